/*
 * Stand-in for the Windows look and feel, which only Windows JDKs carry. It lets PlafPainter compile
 * and run on other systems; it is never supported here, so UIManager does not pick it.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
    @Override
    public String getName() {
        return "Windows";
    }

    @Override
    public String getID() {
        return "Windows";
    }

    @Override
    public String getDescription() {
        return "Stand-in for the Windows look and feel";
    }

    @Override
    public boolean isNativeLookAndFeel() {
        return false;
    }

    @Override
    public boolean isSupportedLookAndFeel() {
        return false;
    }
}
