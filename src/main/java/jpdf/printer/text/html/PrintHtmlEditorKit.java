package jpdf.printer.text.html;

import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

import jpdf.printer.text.PrintEditorKit;
import jpdf.printer.text.PrintGlyphForceShapesPainter;
import jpdf.printer.text.PrintGlyphPainter;
import jpdf.printer.text.ViewUtility;

/**
 * The editor kit of editor panes holding HTML that are printed: when glyph
 * drawing is on, the text views measure and draw text through a
 * {@link PrintGlyphPainter} ({@link PrintGlyphForceShapesPainter} when shapes
 * are forced); when optimized, the lines of preformatted text are laid out by
 * {@link PrintHtmlPreLineView}, never wrapped.
 */
public class PrintHtmlEditorKit extends HTMLEditorKit implements PrintEditorKit {

    private final boolean TO_USE_GLYPH_DRAWING;
    private final boolean TO_FORCE_SHAPES;
    private final boolean TO_OPTIMIZE;
    // Integer.MAX_VALUE while the content is not wrapped to a page width.
    private int availablePageWidth = Integer.MAX_VALUE;

    /**
     * Creates the kit.
     *
     * @param isToUseGlyphDrawing whether text is drawn through glyph vectors.
     * @param isToForceShapes whether the glyph vectors are shaped by
     *        {@link PrintGlyphForceShapesPainter}.
     * @param isToOptimize whether preformatted lines use {@link PrintHtmlPreLineView}.
     */
    public PrintHtmlEditorKit(boolean isToUseGlyphDrawing, boolean isToForceShapes, boolean isToOptimize) {
        TO_USE_GLYPH_DRAWING = isToUseGlyphDrawing;
        TO_FORCE_SHAPES = isToForceShapes;
        TO_OPTIMIZE = isToOptimize;
    }

    /**
     * Returns the width, in unscaled points, that the content is laid out in
     * when printed; Integer.MAX_VALUE when it is not wrapped to the page.
     */
    public int getAvailablePageWidth() {
        return availablePageWidth;
    }

    /**
     * Sets the width, in unscaled points, that the content is laid out in when
     * printed, set by the printer for each page format.
     */
    public void setAvailablePageWidth(int theWidth) {
        availablePageWidth = theWidth;
    }

    @Override
    public ViewFactory getViewFactory() {
        GlyphView.GlyphPainter thePainter = null;
        final ViewFactory theHtmlFactory = super.getViewFactory();
        ViewFactory theFactory = theHtmlFactory;

        if (TO_USE_GLYPH_DRAWING) {
            thePainter = TO_FORCE_SHAPES ? new PrintGlyphForceShapesPainter() : new PrintGlyphPainter(false);
        }
        if (TO_OPTIMIZE) {
            theFactory = new ViewFactory() {
                @Override
                public View create(Element theElement) {
                    // The lines of a <pre> element are implied paragraphs of it.
                    Element theParent = theElement.getParentElement();

                    if (theParent != null
                        && theElement.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.IMPLIED
                        && theParent.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.PRE) {
                        return new PrintHtmlPreLineView(theElement);
                    }
                    return theHtmlFactory.create(theElement);
                }
            };
        }
        return ViewUtility.createGlyphPainterViewFactory(theFactory, thePainter);
    }

    @Override
    public Object clone() {
        return new PrintHtmlEditorKit(TO_USE_GLYPH_DRAWING, TO_FORCE_SHAPES, TO_OPTIMIZE);
    }
}
