package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

/**
 * The rendering options of a report title: its font, colors, horizontal
 * alignment and the insets above and below its text.
 * The text is black and left aligned, with no background color, until changed.
 *
 * @see jpdf.report.ReportStandardizer#getSectionHeaderTitleOptions()
 */
public class TitleOptions {

    private final Font FONT;
    private final int TOP_INSET;
    private final int BOTTOM_INSET;

    /** <code>null</code> means that the title has no background of its own. */
    private Color backgroundColor = null;
    private Color foregroundColor = Color.BLACK;
    private int horizontalAlignment = SwingConstants.LEFT;

    /**
     * Creates the options of a title.
     *
     * @param theFont the font of the title text.
     * @param theTopInset the space, in points, above the title text.
     * @param theBottomInset the space, in points, below the title text.
     */
    public TitleOptions(Font theFont, int theTopInset, int theBottomInset) {
        FONT = theFont;
        TOP_INSET = theTopInset;
        BOTTOM_INSET = theBottomInset;
    }

    /** Returns the background color of the title, or <code>null</code> if it has none. */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /** Returns the space, in points, below the title text. */
    public int getBottomInset() {
        return BOTTOM_INSET;
    }

    /** Returns the font of the title text. */
    public Font getFont() {
        return FONT;
    }

    /** Returns the color of the title text. */
    public Color getForegroundColor() {
        return foregroundColor;
    }

    /** Returns the horizontal alignment of the title text (a SwingConstants value). */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /** Returns the space, in points, above the title text. */
    public int getTopInset() {
        return TOP_INSET;
    }

    /**
     * Sets the background color of the title.
     *
     * @param theColor the color, or <code>null</code> for no background.
     */
    public void setBackgroundColor(Color theColor) {
        backgroundColor = theColor;
    }

    /**
     * Sets the color of the title text.
     *
     * @param theColor the color.
     */
    public void setForegroundColor(Color theColor) {
        foregroundColor = theColor;
    }
}
