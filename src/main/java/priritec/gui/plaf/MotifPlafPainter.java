package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;

/**
 * Paints the specialized components for the Motif look and feel: arrows that look raised, filled
 * with the control color, lit on their upper left edges and shaded on their lower right edges,
 * and solid focus rectangles.
 */
public class MotifPlafPainter extends DefaultPlafPainter {

    /**
     * Creates the painter.
     */
    public MotifPlafPainter() {
        super();
    }

    /**
     * Paints a raised arrow: filled in the control color (the shadow color when disabled), with
     * its upper left edges in the highlight color and its lower right edges in the dark shadow
     * color.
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
        Color theFillColor = theButton.isEnabled() ? CONTROL_COLOR : CONTROL_SHADOW_COLOR;
        Color theLightColor = (CONTROL_LIGHT_HIGHLIGHT_COLOR != null) ? CONTROL_LIGHT_HIGHLIGHT_COLOR : Color.white;
        Color theDarkColor = (CONTROL_DARK_SHADOW_COLOR != null) ? CONTROL_DARK_SHADOW_COLOR : Color.black;
        int theDepth = theArrowHeight - 1;
        int theAcross = 2 * theArrowHeight - 2;

        theGraphics.setColor((theFillColor != null) ? theFillColor : theButton.getBackground());
        fillTriangle(theGraphics, theDirection, theArrowHeight, theX, theY);

        switch (theDirection) {
            case UP:
                theGraphics.setColor(theLightColor);
                theGraphics.drawLine(theX, theY + theDepth, theX + theDepth, theY);
                theGraphics.setColor(theDarkColor);
                theGraphics.drawLine(theX + theDepth, theY, theX + theAcross, theY + theDepth);
                theGraphics.drawLine(theX, theY + theDepth, theX + theAcross, theY + theDepth);
                break;
            case DOWN:
                theGraphics.setColor(theLightColor);
                theGraphics.drawLine(theX, theY, theX + theAcross, theY);
                theGraphics.drawLine(theX, theY, theX + theDepth, theY + theDepth);
                theGraphics.setColor(theDarkColor);
                theGraphics.drawLine(theX + theAcross, theY, theX + theDepth, theY + theDepth);
                break;
            case LEFT:
                theGraphics.setColor(theLightColor);
                theGraphics.drawLine(theX, theY + theDepth, theX + theDepth, theY);
                theGraphics.setColor(theDarkColor);
                theGraphics.drawLine(theX + theDepth, theY, theX + theDepth, theY + theAcross);
                theGraphics.drawLine(theX, theY + theDepth, theX + theDepth, theY + theAcross);
                break;
            default:
                theGraphics.setColor(theLightColor);
                theGraphics.drawLine(theX, theY, theX, theY + theAcross);
                theGraphics.drawLine(theX, theY, theX + theDepth, theY + theDepth);
                theGraphics.setColor(theDarkColor);
                theGraphics.drawLine(theX, theY + theAcross, theX + theDepth, theY + theDepth);
                break;
        }
        theGraphics.setColor(theOldColor);
    }
}
