package jpdf.utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import jpdf.manage.PrintParameterHolder;

/**
 * The class StringDecorationPainter is a {@link PageDecorationPainter} that
 * paints one line of text, left aligned, in a given font and color, with a
 * margin above and below it. Without text it needs no height and paints
 * nothing.
 */
public class StringDecorationPainter implements PageDecorationPainter {

    /** Measures text as an unscaled graphics does. */
    private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, false, false);

    /** The space above the text, in points. */
    private final int TOP_MARGIN;

    /** The space below the text, in points. */
    private final int BOTTOM_MARGIN;

    /** The font of the text. */
    private final Font FONT;

    /** The text painted, or null for none. */
    private String stringText = null;

    /** The color of the text. */
    private Color stringColor = Color.BLACK;

    /**
     * Instantiates a new string decoration painter, without text.
     *
     * @param theTopMargin the space above the text, in points.
     * @param theBottomMargin the space below the text, in points.
     * @param theFont the font of the text.
     */
    public StringDecorationPainter(int theTopMargin, int theBottomMargin, Font theFont) {
        TOP_MARGIN = theTopMargin;
        BOTTOM_MARGIN = theBottomMargin;
        FONT = theFont;
    }

    /**
     * Returns the height of the text line and its margins, or 0 without text.
     */
    @Override
    public int getRequiredHeight(int theAvailableWidth, PrintParameterHolder thePrintParamHolder) {
        if (stringText == null || stringText.length() == 0) {
            return 0;
        }

        return TOP_MARGIN + (int) Math.ceil(getLineMetrics().getHeight()) + BOTTOM_MARGIN;
    }

    /**
     * Paints the text below the top margin, without changing the font and
     * color of the graphics.
     *
     * @return the height used, as {@link #getRequiredHeight(int, PrintParameterHolder)}.
     */
    @Override
    public int print(Graphics2D the2DGraphics, int theAvailableWidth, int theXShift, int theYShift,
            PrintParameterHolder thePrintParamHolder) {
        int theHeight = getRequiredHeight(theAvailableWidth, thePrintParamHolder);
        Font theOriginalFont = null;
        Color theOriginalColor = null;

        if (theHeight == 0) {
            return 0;
        }

        theOriginalFont = the2DGraphics.getFont();
        theOriginalColor = the2DGraphics.getColor();
        the2DGraphics.setFont(FONT);
        the2DGraphics.setColor(stringColor);
        the2DGraphics.drawString(stringText, theXShift,
            theYShift + TOP_MARGIN + (int) Math.ceil(getLineMetrics().getAscent()));
        the2DGraphics.setFont(theOriginalFont);
        the2DGraphics.setColor(theOriginalColor);

        return theHeight;
    }

    /**
     * Sets the color of the text.
     *
     * @param theColor the text color.
     */
    public void setStringColor(Color theColor) {
        stringColor = theColor;
    }

    /**
     * Sets the text to paint.
     *
     * @param theText the text, or null to paint nothing.
     */
    public void setStringText(String theText) {
        stringText = theText;
    }

    /** Returns the line metrics of the text in the font. */
    private LineMetrics getLineMetrics() {
        return FONT.getLineMetrics(stringText, FONT_RENDER_CONTEXT);
    }
}
