package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

import priritec.gui.plaf.PlafPainter;

/**
 * A button that shows only an arrow, such as the popup button of a combo. The button paints its
 * background and border as any button does; the arrow is painted by the subclass, and the focus
 * rectangle by the PlafPainter of the current look and feel.
 */
public abstract class AbstractArrowButton extends JButton
{
    /** The preferred width and height of an arrow button, that of a combo popup button. */
    private static final int STANDARD_SIZE = 17;

    /**
     * Constructs the arrow button and lets the PlafPainter customize it.
     *
     * @param isContentAreaFilled whether the button fills its area with the button background, as
     * a combo popup button does; false leaves only the arrow on the parent's background.
     */
    public AbstractArrowButton(boolean isContentAreaFilled)
    {
        super();

        setContentAreaFilled(isContentAreaFilled);
        setMargin(new Insets(0, 0, 0, 0));
        // The look and feel does not paint the focus; paintComponent has the PlafPainter do it.
        setFocusPainted(false);

        PlafPainter.getPlafPainter().customizeComponent(this);
    }

    /**
     * Returns the preferred size; unless one was set, an arrow button is 17 pixels square.
     *
     * @return the preferred size.
     */
    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet())
        {
            return super.getPreferredSize();
        }

        return new Dimension(STANDARD_SIZE, STANDARD_SIZE);
    }

    /**
     * Paints the button, then its arrow, then the focus rectangle when the button has the focus.
     *
     * @param theGraphics the graphics context.
     */
    protected void paintComponent(Graphics theGraphics)
    {
        super.paintComponent(theGraphics);

        paintArrow(theGraphics);

        if (hasFocus())
        {
            PlafPainter.getPlafPainter().paintFocusRectangle(theGraphics, this);
        }
    }

    /**
     * Paints the arrow of this button.
     *
     * @param theGraphics the graphics context.
     */
    protected abstract void paintArrow(Graphics theGraphics);
}
