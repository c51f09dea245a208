package jpdf.printer.text;

import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Static helpers working on the views of text components, used to find where
 * printed text is broken into pages.
 */
public class ViewUtility {

    /** Static methods only; subclasses add helpers for particular documents. */
    protected ViewUtility() {
    }

    /**
     * Returns a view factory creating the views of another factory, and giving
     * every text (glyph) view a glyph painter.
     *
     * @param theFactory the factory creating the views.
     * @param thePainter the painter of the text views; null keeps Swing's own.
     * @return the factory.
     */
    public static ViewFactory createGlyphPainterViewFactory(final ViewFactory theFactory,
            final GlyphView.GlyphPainter thePainter) {
        if (thePainter == null) {
            return theFactory;
        }
        return new ViewFactory() {
            @Override
            public View create(Element theElement) {
                View theView = theFactory.create(theElement);

                if (theView instanceof GlyphView) {
                    ((GlyphView) theView).setGlyphPainter(thePainter);
                }
                return theView;
            }
        };
    }

    /**
     * Returns the offset, between two offsets included, of the character whose
     * view rectangle reaches lowest (largest bottom y); on a tie the later one.
     * Offsets before the document start are ignored.
     *
     * @param theTextComponent the text component.
     * @param theFirstOffset the first offset looked at.
     * @param theLastOffset the last offset looked at.
     * @return the offset found, or the first offset, at least 0, if none is looked at.
     * @throws BadLocationException if an offset is past the document end.
     */
    public static int getLowestBottomCharOffset(JTextComponent theTextComponent, int theFirstOffset,
            int theLastOffset) throws BadLocationException {
        Rectangle theRectangle = null;
        int theLowestOffset = Math.max(theFirstOffset, 0);
        int theLowestBottom = Integer.MIN_VALUE;

        for (int ii = theLowestOffset; ii <= theLastOffset; ii++) {
            theRectangle = theTextComponent.modelToView(ii);
            if (theRectangle != null && theRectangle.y + theRectangle.height >= theLowestBottom) {
                theLowestBottom = theRectangle.y + theRectangle.height;
                theLowestOffset = ii;
            }
        }
        return theLowestOffset;
    }

    /**
     * Returns the view before a view in its parent, or null if it is the first
     * one or has no parent.
     */
    public static View getPrecedingSiblingView(View theView) {
        View theParent = theView.getParent();

        if (theParent != null) {
            for (int ii = 1; ii < theParent.getViewCount(); ii++) {
                if (theParent.getView(ii) == theView) {
                    return theParent.getView(ii - 1);
                }
            }
        }
        return null;
    }

    /**
     * Returns the text of the document that a view shows.
     *
     * @throws BadLocationException if the view's range is not in the document.
     */
    public static String getViewText(View theView) throws BadLocationException {
        int theStart = theView.getStartOffset();
        int theEnd = Math.min(theView.getEndOffset(), theView.getDocument().getLength());

        return (theEnd > theStart) ? theView.getDocument().getText(theStart, theEnd - theStart) : "";
    }
}
