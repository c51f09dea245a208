package priritec.gui.component;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Builds the standard borders used by the components of the toolkit.
 */
public final class StandardBorderFactory
{
    private StandardBorderFactory()
    {
        // only static methods; cannot be instantiated
    }

    /**
     * Builds an empty border that leaves the same margin on all four sides.
     *
     * @param theMargin the margin, in pixels.
     * @return the border.
     */
    public static Border buildMarginBorder(int theMargin)
    {
        return BorderFactory.createEmptyBorder(theMargin, theMargin, theMargin, theMargin);
    }
}
