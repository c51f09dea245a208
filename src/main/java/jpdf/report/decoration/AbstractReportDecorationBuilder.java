package jpdf.report.decoration;

import java.awt.Color;

/**
 * Base of the builders of report decorations. A builder builds either headers
 * or footers, and gives what it builds its background color and the margin
 * left below it.
 */
public abstract class AbstractReportDecorationBuilder implements ReportDecorationBuilder {

    /** <code>true</code> if this builder builds headers, <code>false</code> for footers. */
    public final boolean HEADER_BUILDER;

    /** <code>null</code> means that the decorations built are not opaque. */
    private Color backgroundColor = null;

    /** The gap, in points, left below the decorations built. */
    private int bottomMargin = 0;

    /**
     * Creates a builder of headers or footers.
     *
     * @param isHeaderBuilder <code>true</code> to build headers, <code>false</code> to build footers.
     */
    public AbstractReportDecorationBuilder(boolean isHeaderBuilder) {
        HEADER_BUILDER = isHeaderBuilder;
    }

    /** Returns the background color of the decorations built, or <code>null</code> if they have none. */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /** Returns the gap, in points, left below the decorations built. */
    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Sets the background color of the decorations built.
     *
     * @param theColor the color, or <code>null</code> for decorations that are not opaque.
     */
    public void setBackgroundColor(Color theColor) {
        backgroundColor = theColor;
    }

    /**
     * Sets the gap left below the decorations built.
     *
     * @param theMargin the gap, in points.
     */
    public void setBottomMargin(int theMargin) {
        bottomMargin = theMargin;
    }
}
