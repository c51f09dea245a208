package priritec.gui.plaf;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.AbstractButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Paints the specialized components for the classic Windows look: black arrows that look etched
 * when disabled, and dotted focus rectangles.
 */
public class WindowsPlafPainter extends DefaultPlafPainter {

    /**
     * Creates the painter.
     */
    public WindowsPlafPainter() {
        super();
    }

    /**
     * Tells whether the Windows look and feel is in use with the visual styles of Windows XP and
     * later turned on (the desktop theme is active and not switched off with swing.noxp).
     *
     * @return true if the Windows look and feel draws in the XP style.
     */
    public static boolean isUsingXpStyle() {
        LookAndFeel theLookAndFeel = UIManager.getLookAndFeel();

        if ((theLookAndFeel == null) || (theLookAndFeel.getClass() != WindowsLookAndFeel.class)
                || (System.getProperty("swing.noxp") != null)) {
            return false;
        }
        return Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive"));
    }

    /**
     * Draws a dotted focus rectangle.
     *
     * @param theGraphics the graphics context.
     * @param theX the left of the rectangle.
     * @param theY the top of the rectangle.
     * @param theWidth the width of the rectangle, as drawRect takes it.
     * @param theHeight the height of the rectangle, as drawRect takes it.
     */
    protected void drawFocusRectangle(Graphics theGraphics, int theX, int theY, int theWidth, int theHeight) {
        BasicGraphicsUtils.drawDashedRect(theGraphics, theX, theY, theWidth + 1, theHeight + 1);
    }

    /**
     * Paints the arrow; a disabled arrow is painted in the highlight color, then in the shadow
     * color one pixel up and to the left, so that it looks etched.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     * @param theDirection UP, DOWN, LEFT or RIGHT.
     * @param theArrowHeight the depth of the arrow.
     * @param theX the left of the arrow.
     * @param theY the top of the arrow.
     */
    protected void paintArrow(Graphics theGraphics, AbstractButton theButton, int theDirection,
                              int theArrowHeight, int theX, int theY) {
        Color theOldColor = theGraphics.getColor();

        if (!theButton.isEnabled() && (CONTROL_LIGHT_HIGHLIGHT_COLOR != null)) {
            theGraphics.setColor(CONTROL_LIGHT_HIGHLIGHT_COLOR);
            fillTriangle(theGraphics, theDirection, theArrowHeight, theX + 1, theY + 1);
        }
        theGraphics.setColor(getArrowColor(theButton));
        fillTriangle(theGraphics, theDirection, theArrowHeight, theX, theY);
        theGraphics.setColor(theOldColor);
    }
}
