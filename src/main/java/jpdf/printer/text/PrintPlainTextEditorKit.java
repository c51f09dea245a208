package jpdf.printer.text;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.WrappedPlainView;

/**
 * The editor kit of editor panes holding plain text that are printed: lines
 * are wrapped at word boundaries and, when glyph drawing is on, drawn through
 * glyph vectors laid out with fractional metrics.
 */
public class PrintPlainTextEditorKit extends DefaultEditorKit implements PrintEditorKit {

    private final boolean TO_USE_GLYPH_DRAWING;

    /**
     * Creates the kit.
     *
     * @param isToUseGlyphDrawing whether text is drawn through glyph vectors.
     */
    public PrintPlainTextEditorKit(boolean isToUseGlyphDrawing) {
        TO_USE_GLYPH_DRAWING = isToUseGlyphDrawing;
    }

    @Override
    public ViewFactory getViewFactory() {
        return new ViewFactory() {
            @Override
            public View create(Element theElement) {
                return TO_USE_GLYPH_DRAWING ? new PrintTextAreaUI.GlyphWrappedPlainView(theElement, true)
                    : new WrappedPlainView(theElement, true);
            }
        };
    }
}
