package jpdf.printer.text;

import javax.swing.text.GlyphView;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * The editor kit of text panes that are printed: when glyph drawing is on, the
 * text views measure and draw text through a {@link PrintGlyphPainter}
 * ({@link PrintGlyphForceShapesPainter} when shapes are forced).
 */
public class PrintStyledTextEditorKit extends StyledEditorKit implements PrintEditorKit {

    private final boolean TO_USE_GLYPH_DRAWING;
    private final boolean TO_FORCE_SHAPES;

    /**
     * Creates the kit.
     *
     * @param isToUseGlyphDrawing whether text is drawn through glyph vectors.
     * @param isToForceShapes whether the glyph vectors are shaped by
     *        {@link PrintGlyphForceShapesPainter}.
     */
    public PrintStyledTextEditorKit(boolean isToUseGlyphDrawing, boolean isToForceShapes) {
        TO_USE_GLYPH_DRAWING = isToUseGlyphDrawing;
        TO_FORCE_SHAPES = isToForceShapes;
    }

    @Override
    public ViewFactory getViewFactory() {
        GlyphView.GlyphPainter thePainter = PrintGlyphPainter.createPainter(TO_USE_GLYPH_DRAWING, TO_FORCE_SHAPES);

        return ViewUtility.createGlyphPainterViewFactory(super.getViewFactory(), thePainter);
    }

    @Override
    public Object clone() {
        return new PrintStyledTextEditorKit(TO_USE_GLYPH_DRAWING, TO_FORCE_SHAPES);
    }
}
