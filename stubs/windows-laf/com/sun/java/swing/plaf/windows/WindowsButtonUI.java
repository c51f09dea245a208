/*
 * Stand-in for the Windows look and feel's button UI, which only Windows JDKs carry. It paints as the
 * basic button UI, so that PrintWinXPButtonUI compiles and runs on other systems.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicButtonUI;

public class WindowsButtonUI extends BasicButtonUI {
}
