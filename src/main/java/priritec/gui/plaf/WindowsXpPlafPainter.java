package priritec.gui.plaf;

import java.awt.Graphics;

/**
 * Paints the specialized components for the Windows look and feel with the XP visual styles:
 * its buttons change their look when the mouse rolls over them, and its focus rectangles are
 * dotted as in the classic look.
 */
public class WindowsXpPlafPainter extends WindowsPlafPainter {

    /**
     * Creates the painter.
     */
    public WindowsXpPlafPainter() {
        super();
    }

    /**
     * XP style buttons are animated when the mouse rolls over them.
     *
     * @return true.
     */
    public boolean isButtonRolloverAnimated() {
        return true;
    }

    /**
     * Returns the height of the arrows, one less than the classic one, as the XP style draws
     * smaller arrows.
     *
     * @return the height in pixels.
     */
    protected int getStandardArrowHeight() {
        return super.getStandardArrowHeight() - 1;
    }
}
