package jpdf.printer.text;

import java.awt.Graphics2D;
import java.awt.font.GlyphVector;

import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.View;
import javax.swing.text.WrappedPlainView;

/**
 * The text area UI installed on text areas that are printed: when glyph
 * drawing is on, its views draw text through glyph vectors laid out with
 * fractional metrics, as {@link PrintGlyphPainter} does.
 */
public class PrintTextAreaUI extends BasicTextAreaUI {

    /** A plain (not wrapped) line view drawing text through glyph vectors. */
    static class GlyphPlainView extends PlainView {

        GlyphPlainView(Element theElement) {
            super(theElement);
        }

        @Override
        protected float drawUnselectedText(Graphics2D theGraphics, float theX, float theY, int theP0, int theP1)
                throws BadLocationException {
            theGraphics.setColor(getContainer().isEnabled() ? getContainer().getForeground()
                : ((JTextArea) getContainer()).getDisabledTextColor());
            return PrintGlyphPainter.drawText(theGraphics, getDocument(), getContainer().getFont(), this,
                (int) theX, (int) theY, theP0, theP1);
        }

        @Override
        protected float drawSelectedText(Graphics2D theGraphics, float theX, float theY, int theP0, int theP1)
                throws BadLocationException {
            return drawUnselectedText(theGraphics, theX, theY, theP0, theP1);
        }
    }

    /** A wrapped line view drawing text through glyph vectors, and breaking lines by the same measure. */
    static class GlyphWrappedPlainView extends WrappedPlainView {

        private final boolean TO_WRAP_WORDS;

        GlyphWrappedPlainView(Element theElement, boolean isToWrapWords) {
            super(theElement, isToWrapWords);
            TO_WRAP_WORDS = isToWrapWords;
        }

        @Override
        protected int calculateBreakPosition(int theP0, int theP1) {
            Segment theSegment = new Segment();
            // Tabs are expanded from the x where the lines are drawn: the left inset of the container.
            GlyphVector theGlyphVector = PrintTextUtility.loadText(theSegment, getDocument(), theP0, theP1,
                getContainer().getFont(), this, getContainer().getInsets().left, null);

            if (TO_WRAP_WORDS) {
                // The line ends after the blank found; Swing moves on by one char when none fits.
                return theP0 + PrintTextUtility.findBreakIndex(theSegment, theGlyphVector, getWidth()) + 1;
            }
            return theP0 + PrintTextUtility.calculateFitOffset(theSegment, theGlyphVector, getWidth());
        }

        @Override
        protected float drawUnselectedText(Graphics2D theGraphics, float theX, float theY, int theP0, int theP1)
                throws BadLocationException {
            theGraphics.setColor(getContainer().isEnabled() ? getContainer().getForeground()
                : java.awt.Color.GRAY);
            return PrintGlyphPainter.drawText(theGraphics, getDocument(), getContainer().getFont(), this,
                (int) theX, (int) theY, theP0, theP1);
        }

        @Override
        protected float drawSelectedText(Graphics2D theGraphics, float theX, float theY, int theP0, int theP1)
                throws BadLocationException {
            return drawUnselectedText(theGraphics, theX, theY, theP0, theP1);
        }
    }

    private final boolean TO_USE_GLYPH_DRAWING;

    /**
     * Creates the UI.
     *
     * @param isToUseGlyphDrawing whether text is drawn through glyph vectors;
     *        if not, this UI draws as the basic text area UI does.
     */
    public PrintTextAreaUI(boolean isToUseGlyphDrawing) {
        TO_USE_GLYPH_DRAWING = isToUseGlyphDrawing;
    }

    /** Returns whether text is drawn through glyph vectors. */
    public boolean isToUseGlyphDrawing() {
        return TO_USE_GLYPH_DRAWING;
    }

    @Override
    public View create(Element theElement) {
        JTextArea theTextArea = (JTextArea) getComponent();

        if (!TO_USE_GLYPH_DRAWING) {
            return super.create(theElement);
        }
        if (theTextArea.getLineWrap()) {
            return new GlyphWrappedPlainView(theElement, theTextArea.getWrapStyleWord());
        }
        return new GlyphPlainView(theElement);
    }
}
