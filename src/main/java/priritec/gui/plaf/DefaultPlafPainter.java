package priritec.gui.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.spinner.UneditableSpinner;

/**
 * Paints the specialized components for any look and feel that has no painter of its own: solid
 * arrows in the control text color (the shadow color when disabled) and a plain focus rectangle
 * in the focus color. The painters of the other look and feels build on it.
 */
public class DefaultPlafPainter extends PlafPainter {

    /**
     * The directions in which an arrow points.
     */
    protected static final int UP = 0;
    protected static final int DOWN = 1;
    protected static final int LEFT = 2;
    protected static final int RIGHT = 3;

    /**
     * Creates the painter, with the focus color of the buttons.
     */
    public DefaultPlafPainter() {
        super();
    }

    /**
     * Gives the spinner the colors of a text field, which its field takes while it has no focus.
     *
     * @param theUneditableSpinner the spinner.
     */
    public void customizeComponent(UneditableSpinner theUneditableSpinner) {
        theUneditableSpinner.setBackground(getDefaultTextFieldBackground());
        theUneditableSpinner.setForeground(UIManager.getColor("TextField.foreground"));
    }

    /**
     * Paints the down arrow, of the standard height, at the center of the button.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     */
    public void paintButtonDownArrow(Graphics theGraphics, AbstractButton theButton) {
        paintCenteredArrow(theGraphics, theButton, DOWN);
    }

    /**
     * Paints a down arrow of the height given, whose top row starts at the point given and is
     * 2 * theArrowHeight - 1 pixels wide.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     * @param theArrowHeight the height of the arrow.
     * @param theX the left-most x of the arrow.
     * @param theY the top y of the arrow.
     */
    public void paintButtonDownArrow(Graphics theGraphics, AbstractButton theButton,
                                     int theArrowHeight, int theX, int theY) {
        paintArrow(theGraphics, theButton, DOWN, theArrowHeight, theX, theY);
    }

    /**
     * Paints the left arrow, of the standard height, at the center of the button.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     */
    public void paintButtonLeftArrow(Graphics theGraphics, AbstractButton theButton) {
        paintCenteredArrow(theGraphics, theButton, LEFT);
    }

    /**
     * Paints the right arrow, of the standard height, at the center of the button.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     */
    public void paintButtonRightArrow(Graphics theGraphics, AbstractButton theButton) {
        paintCenteredArrow(theGraphics, theButton, RIGHT);
    }

    /**
     * Paints the up arrow, of the standard height, at the center of the button.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     */
    public void paintButtonUpArrow(Graphics theGraphics, AbstractButton theButton) {
        paintCenteredArrow(theGraphics, theButton, UP);
    }

    /**
     * Paints the focus rectangle of an arrow button, 2 pixels inside its edges.
     *
     * @param theGraphics the graphics context.
     * @param theButton the button.
     */
    public void paintFocusRectangle(Graphics theGraphics, AbstractArrowButton theButton) {
        paintFocusRectangle(theGraphics, theButton, 2, 2, 5, 5);
    }

    /**
     * Paints a focus rectangle whose top left corner is at the point given and which is smaller
     * than the component by the width and height given: (0, 0, 1, 1) follows the edges of the
     * component.
     *
     * @param theGraphics the graphics context.
     * @param theComponent the component.
     * @param theX the left of the rectangle.
     * @param theY the top of the rectangle.
     * @param theWidth by how much the rectangle is narrower than the component.
     * @param theHeight by how much the rectangle is lower than the component.
     */
    public void paintFocusRectangle(Graphics theGraphics, JComponent theComponent,
                                    int theX, int theY, int theWidth, int theHeight) {
        Color theOldColor = theGraphics.getColor();

        theGraphics.setColor(getFocusColor());
        drawFocusRectangle(theGraphics, theX, theY,
                           theComponent.getWidth() - theWidth, theComponent.getHeight() - theHeight);
        theGraphics.setColor(theOldColor);
    }

    /**
     * Draws the focus rectangle, in the color already set; a plain line by default.
     *
     * @param theGraphics the graphics context.
     * @param theX the left of the rectangle.
     * @param theY the top of the rectangle.
     * @param theWidth the width of the rectangle, as drawRect takes it.
     * @param theHeight the height of the rectangle, as drawRect takes it.
     */
    protected void drawFocusRectangle(Graphics theGraphics, int theX, int theY, int theWidth, int theHeight) {
        theGraphics.drawRect(theX, theY, theWidth, theHeight);
    }

    /**
     * Returns the color of the arrow of the button: the control text color, or the shadow color
     * when the button is disabled; the button's own colors stand in for missing ones.
     *
     * @param theButton the button.
     * @return the color.
     */
    protected Color getArrowColor(AbstractButton theButton) {
        Color theColor = theButton.isEnabled() ? CONTROL_TEXT_COLOR : CONTROL_SHADOW_COLOR;

        if (theColor == null) {
            theColor = theButton.isEnabled() ? theButton.getForeground() : theButton.getBackground().darker();
        }
        return theColor;
    }

    /**
     * Returns the color of focus rectangles: the focus color of the look and feel, or the dark
     * shadow color when it has none.
     *
     * @return the color.
     */
    protected Color getFocusColor() {
        if (FOCUS_COLOR != null) {
            return FOCUS_COLOR;
        }
        return (CONTROL_DARK_SHADOW_COLOR != null) ? CONTROL_DARK_SHADOW_COLOR : Color.darkGray;
    }

    /**
     * Paints an arrow as a solid triangle, in the arrow color of the button. The arrow is
     * theArrowHeight deep in its direction and 2 * theArrowHeight - 1 wide across it; the point
     * given is the top left corner of the box that holds it.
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

        theGraphics.setColor(getArrowColor(theButton));
        fillTriangle(theGraphics, theDirection, theArrowHeight, theX, theY);
        theGraphics.setColor(theOldColor);
    }

    /**
     * Fills a triangle, one line of pixels per step of depth, in the current color.
     *
     * @see #paintArrow(Graphics, AbstractButton, int, int, int, int)
     */
    protected static void fillTriangle(Graphics theGraphics, int theDirection, int theArrowHeight,
                                       int theX, int theY) {
        int theLength = 0;

        for (int ii = 0; ii < theArrowHeight; ii++) {
            // The line at depth ii, from the base, is 2 * (theArrowHeight - ii) - 1 long.
            theLength = 2 * (theArrowHeight - ii) - 2;
            switch (theDirection) {
                case UP:
                    theGraphics.drawLine(theX + ii, theY + theArrowHeight - 1 - ii,
                                         theX + ii + theLength, theY + theArrowHeight - 1 - ii);
                    break;
                case DOWN:
                    theGraphics.drawLine(theX + ii, theY + ii, theX + ii + theLength, theY + ii);
                    break;
                case LEFT:
                    theGraphics.drawLine(theX + theArrowHeight - 1 - ii, theY + ii,
                                         theX + theArrowHeight - 1 - ii, theY + ii + theLength);
                    break;
                default:
                    theGraphics.drawLine(theX + ii, theY + ii, theX + ii, theY + ii + theLength);
                    break;
            }
        }
    }

    /**
     * Paints an arrow of the standard height at the center of the button.
     */
    private void paintCenteredArrow(Graphics theGraphics, AbstractButton theButton, int theDirection) {
        int theArrowHeight = getStandardArrowHeight();
        int theAcross = 2 * theArrowHeight - 1;
        int theX = 0;
        int theY = 0;

        if ((theDirection == UP) || (theDirection == DOWN)) {
            theX = (theButton.getWidth() - theAcross) / 2;
            theY = (theButton.getHeight() - theArrowHeight) / 2;
        }
        else {
            theX = (theButton.getWidth() - theArrowHeight) / 2;
            theY = (theButton.getHeight() - theAcross) / 2;
        }
        paintArrow(theGraphics, theButton, theDirection, theArrowHeight, theX, theY);
    }
}
