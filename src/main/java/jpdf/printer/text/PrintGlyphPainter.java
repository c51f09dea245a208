package jpdf.printer.text;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;

import javax.swing.text.Document;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * A glyph painter that measures and draws text through glyph vectors laid out
 * with fractional metrics, independent of the screen's font metrics, so that
 * text is measured on screen as it is printed.
 * <p>
 * The glyph vector of a run of text is built by {@link #loadText}, which a
 * subclass may override to build vectors it handles better.
 */
public class PrintGlyphPainter extends GlyphView.GlyphPainter {

    private final boolean TO_FORCE_SHAPES;

    /**
     * Creates a glyph painter.
     *
     * @param isToForceShapes whether the painter forces the shaping of glyph
     *        vectors (done by subclasses that build their own vectors).
     */
    public PrintGlyphPainter(boolean isToForceShapes) {
        TO_FORCE_SHAPES = isToForceShapes;
    }

    /** Returns whether this painter forces the shaping of glyph vectors. */
    public boolean isToForceShapes() {
        return TO_FORCE_SHAPES;
    }

    @Override
    public float getSpan(GlyphView theView, int theP0, int theP1, TabExpander theTabExpander, float theX) {
        if (theP1 <= theP0) {
            return 0f;
        }
        return PrintTextUtility.getLastGlyphEndX(
            loadViewText(theView, new Segment(), theP0, theP1, theTabExpander, (int) theX));
    }

    @Override
    public float getHeight(GlyphView theView) {
        LineMetrics theMetrics = getLineMetrics(theView);

        return theMetrics.getAscent() + theMetrics.getDescent() + theMetrics.getLeading();
    }

    @Override
    public float getAscent(GlyphView theView) {
        return getLineMetrics(theView).getAscent();
    }

    @Override
    public float getDescent(GlyphView theView) {
        return getLineMetrics(theView).getDescent();
    }

    @Override
    public void paint(GlyphView theView, Graphics theGraphics, Shape theAllocation, int theP0, int theP1) {
        Rectangle theBounds = theAllocation.getBounds();
        TabExpander theTabExpander = theView.getTabExpander();
        int theX = theBounds.x;
        int theY = theBounds.y + Math.round(getAscent(theView));

        if (theP1 <= theP0) {
            return;
        }
        // A part of the view starts after the text before it in the view.
        if (theP0 > theView.getStartOffset()) {
            theX += (int) getSpan(theView, theView.getStartOffset(), theP0, theTabExpander, theBounds.x);
        }
        PrintTextUtility.drawGlyphVector(
            loadViewText(theView, new Segment(), theP0, theP1, theTabExpander, theX), theX, theY, theGraphics);
    }

    @Override
    public Shape modelToView(GlyphView theView, int thePos, Position.Bias theBias, Shape theAllocation) {
        Rectangle theBounds = theAllocation.getBounds();
        int theX = theBounds.x;

        if (thePos > theView.getStartOffset()) {
            theX += (int) getSpan(theView, theView.getStartOffset(), Math.min(thePos, theView.getEndOffset()),
                theView.getTabExpander(), theBounds.x);
        }
        return new Rectangle(theX, theBounds.y, 0, theBounds.height);
    }

    @Override
    public int viewToModel(GlyphView theView, float theX, float theY, Shape theAllocation,
            Position.Bias[] theBiasReturn) {
        Rectangle theBounds = theAllocation.getBounds();
        int theP0 = theView.getStartOffset();
        int theP1 = theView.getEndOffset();
        Segment theSegment = new Segment();
        GlyphVector theGlyphVector = null;

        theBiasReturn[0] = Position.Bias.Forward;
        if (theP1 <= theP0) {
            return theP0;
        }
        theGlyphVector = loadViewText(theView, theSegment, theP0, theP1, theView.getTabExpander(), theBounds.x);
        return theP0 + PrintTextUtility.calculateTextOffsetAtX(
            theSegment, theGlyphVector, (int) (theX - theBounds.x), true);
    }

    @Override
    public int getBoundedPosition(GlyphView theView, int theP0, float theX, float theLength) {
        int theP1 = theView.getEndOffset();
        Segment theSegment = new Segment();
        GlyphVector theGlyphVector = null;

        if (theP1 <= theP0) {
            return theP0;
        }
        theGlyphVector = loadViewText(theView, theSegment, theP0, theP1, theView.getTabExpander(), (int) theX);
        return theP0 + PrintTextUtility.calculateFitOffset(theSegment, theGlyphVector, (int) theLength);
    }

    /**
     * Loads the text between two offsets of a document into a segment, unless
     * the segment already holds them, and returns its glyph vector with the
     * tabs expanded from a start position.
     *
     * @param theSegment the segment receiving the text.
     * @param theDocument the document.
     * @param theStartOffset the first offset.
     * @param theEndOffset the offset after the last char.
     * @param theFont the font of the text.
     * @param theTabExpander the tab expander, may be null.
     * @param theStartXPos the x position where the text starts.
     * @param theGlyphVector the glyph vector of the text already in the segment.
     * @return the glyph vector of the text.
     */
    protected GlyphVector loadText(Segment theSegment, Document theDocument,
                                   int theStartOffset, int theEndOffset, Font theFont,
                                   TabExpander theTabExpander, int theStartXPos,
                                   GlyphVector theGlyphVector) {
        return PrintTextUtility.loadText(theSegment, theDocument, theStartOffset, theEndOffset, theFont,
            theTabExpander, theStartXPos, theGlyphVector);
    }

    // Loads the text of a view part into a new glyph vector. The segment is
    // marked empty first, so the text is always read.
    private GlyphVector loadViewText(GlyphView theView, Segment theSegment, int theP0, int theP1,
            TabExpander theTabExpander, int theStartXPos) {
        theSegment.offset = -1;
        theSegment.count = -1;
        return loadText(theSegment, theView.getDocument(), theP0, theP1, theView.getFont(),
            theTabExpander, theStartXPos, null);
    }

    private static LineMetrics getLineMetrics(GlyphView theView) {
        return theView.getFont().getLineMetrics("Xg", PrintTextUtility.FONT_RENDERER_CONTEXT);
    }

    /**
     * Draws text through this painter's glyph vectors; used by plain text views.
     *
     * @return the x position after the text.
     */
    static int drawText(Graphics theGraphics, Document theDocument, Font theFont, TabExpander theTabExpander,
            int theX, int theY, int theP0, int theP1) {
        Segment theSegment = new Segment();

        if (theP1 <= theP0) {
            return theX;
        }
        theSegment.offset = -1;
        return PrintTextUtility.drawGlyphVector(
            PrintTextUtility.loadText(theSegment, theDocument, theP0, theP1, theFont, theTabExpander, theX, null),
            theX, theY, theGraphics);
    }

    /** Returns the painter for the given drawing options, null meaning Swing's own painter. */
    static GlyphView.GlyphPainter createPainter(boolean isToUseGlyphDrawing, boolean isToForceShapes) {
        if (!isToUseGlyphDrawing) {
            return null;
        }
        return isToForceShapes ? new PrintGlyphForceShapesPainter() : new PrintGlyphPainter(false);
    }
}
