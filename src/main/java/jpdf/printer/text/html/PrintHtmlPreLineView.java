/*
 * Lays out a paragraph of preformatted HTML text without wrapping it. Layout is always handed
 * nearly the largest int as its width, so each row keeps a whole line, and the minimum span equals
 * the preferred span, so a parent cannot squeeze the view narrower. The view aligns left on the x
 * axis, stretches only horizontally and always reports itself visible. When the paragraph has no
 * TabSet, tab stops fall at fixed multiples of eight character widths from the tab base; otherwise
 * the superclass tab rules apply.
 */
package jpdf.printer.text.html;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;
import javax.swing.text.View;
import javax.swing.text.html.ParagraphView;

public class PrintHtmlPreLineView
    extends ParagraphView
{
    //. CONSTANTS ======================================

    private static final int CHARS_PER_TAB = 8;

    //. CONSTRUCTORS ===================================

    public PrintHtmlPreLineView(Element theElement)
    {
        super(theElement);
    }

    //. ACCESSORS ======================================
    //. METHODS ========================================

    public float getAlignment(int theAxis)
    {
        // Content is pinned to the left edge horizontally, while the y axis keeps the paragraph's
        // usual alignment.
        if (theAxis == View.X_AXIS)
        {
            return 0.0f;
        }
        else
        {
            return super.getAlignment(theAxis);
        }
    }



    public float getMinimumSpan(int theAxis)
    {
        // Reporting the preferred span as the minimum stops a parent from shrinking this view
        // below its unwrapped width.
        return getPreferredSpan(theAxis);
    }



    public int getResizeWeight(int theAxis)
    {
        // Only the x axis takes extra space a parent hands out; any axis other than X or Y is
        // rejected.
        switch (theAxis)
        {
            case View.X_AXIS:
                return 1;

            case View.Y_AXIS:
                return 0;

            default:
                throw new IllegalArgumentException("Invalid axis: " + theAxis);
        }
    }



    public boolean isVisible()
    {
        return true;
    }



    public float nextTabStop(float theTabX, int theTabOffset)
    {
        if (getTabSet() == null)
        //~ No tabs are specified, so use fixed pre-formatted tab stops.
        {
            return getPreTabStop(theTabX);
        }
        else
        //~ Standard TabSet was specified, so keep to those rules.
        {
            return super.nextTabStop(theTabX, theTabOffset);
        }
    }



    protected void layout(int theWidth, int theHeight)
    {
        // Passing Integer.MAX_VALUE - 1 instead of the real width means no row ever runs out of
        // room, so lines are never wrapped; the height passes through unchanged.
        super.layout(Integer.MAX_VALUE - 1, theHeight);
    }



    private float getPreTabStop(float theTabX)
    {
        FontMetrics theFontMetrics = null;
        Document theDocument = getDocument();
        Font theFont = null;

        int theTabBase = (int) getTabBase();
        int theTabXOffset = (int) theTabX - theTabBase;
        // Without a StyledDocument the character width stays at CHARS_PER_TAB (8), giving a tab
        // width of 64.
        int theCharWidth = CHARS_PER_TAB;
        int theTabWidth = 0;

        if (theDocument instanceof StyledDocument)
        {
            theFont = ((StyledDocument) theDocument).getFont(getAttributes());
            theFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(theFont);
            theCharWidth = theFontMetrics.charWidth('W');
        }

        theTabWidth = CHARS_PER_TAB * theCharWidth;

        // Example: a 'W' width of 7 gives a tab width of 56; a tab at x = 130 with base 10 has
        // offset 120, 120 / 56 = 2, so the stop is 3 * 56 + 10 = 178. An x already on a stop still
        // advances a full tab width.
        return ((theTabXOffset / theTabWidth) + 1) * theTabWidth + theTabBase;
    }
}
