/*
 * Stand-in for the Windows look and feel's toggle button UI, which only Windows JDKs carry. It paints
 * as the basic toggle button UI, so that PrintWinXPToggleButtonUI compiles and runs on other systems.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicToggleButtonUI;

public class WindowsToggleButtonUI extends BasicToggleButtonUI {
}
