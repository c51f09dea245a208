package jpdf.printer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.AttributeSet;

import jpdf.attribute.ContentFont;
import jpdf.attribute.ForegroundColor;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.PageDecorationUtility;

/**
 * Prints the elements of an array one per row, each row as high as the
 * content font's line, page after page with the page decorations. The font is
 * the ContentFont attribute's, or the default content font. A subclass says
 * how an element is drawn on its row.
 */
public abstract class AbstractArrayPrinter extends AbstractPrinter implements FullyNavigableAttributeSetPrintable,
        ResetablePrintable {

    /** The font of the rows when the attributes name none. */
    public final Font DEFAULT_CONTENT_FONT;

    private final Object[] ELEMENT_ARRAY;
    // Index of the first element of each page.
    private final List<Integer> PAGE_FIRST_ELEMENT_INDEX = new ArrayList<Integer>();
    // -1 until computePageCount has run.
    private int pageCount = -1;
    private int printedPageIndex = -1;

    /**
     * Creates a printer of an array.
     *
     * @param theElementArray the elements, one per row.
     * @param theDefaultFont the font of the rows when the attributes name none.
     * @param theTitle the title of the printer.
     */
    protected AbstractArrayPrinter(Object[] theElementArray, Font theDefaultFont, String theTitle) {
        super(theTitle);
        ELEMENT_ARRAY = theElementArray;
        DEFAULT_CONTENT_FONT = theDefaultFont;
    }

    /** Returns the number of elements printed. */
    public int getElementCount() {
        return ELEMENT_ARRAY.length;
    }

    /** Returns an element printed. */
    public Object getElement(int theIndex) {
        return ELEMENT_ARRAY[theIndex];
    }

    /**
     * Computes the pages: each holds as many rows as fit in the height left by
     * its decorations, at least one.
     */
    @Override
    public int computePageCount(PageFormat thePageFormat) {
        AttributeSet theAttributeSet = getAttributeSet();
        int theRowHeight = computeRowHeight(theAttributeSet);
        int theUsedCount = 0;
        int theFitCount = 0;

        PAGE_FIRST_ELEMENT_INDEX.clear();
        pageCount = 0;
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
        while (theUsedCount < ELEMENT_ARRAY.length) {
            PRINT_PARAM_HOLDER.pageNo++;
            theFitCount = PageDecorationUtility.computeAvailablePageHeight(
                thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER) / theRowHeight;
            PAGE_FIRST_ELEMENT_INDEX.add(Integer.valueOf(theUsedCount));
            theUsedCount += Math.max(theFitCount, 1);
            pageCount++;
        }
        return pageCount;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getPrintedPageIndex() {
        return printedPageIndex;
    }

    @Override
    public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
        Graphics2D the2DGraphics = (Graphics2D) theGraphics;
        AttributeSet theAttributeSet = getAttributeSet();
        Font theFont = ContentFont.getFont(theAttributeSet, DEFAULT_CONTENT_FONT);
        FontMetrics theFontMetrics = null;
        Rectangle theClip = null;
        int theRowHeight = computeRowHeight(theAttributeSet);
        int theLastIndex = 0;
        int theYPos = 0;

        if (PrintManager.isPrintJobCancelled()) {
            return NO_SUCH_PAGE;
        }
        if (pageCount == -1) {
            computePageCount(thePageFormat);
        }
        if (thePageIndex >= pageCount) {
            return NO_SUCH_PAGE;
        }
        printPageDecorations(the2DGraphics, thePageFormat, thePageIndex, getDisplayPageCount(), 1f);
        theClip = the2DGraphics.getClipBounds();
        theLastIndex = (thePageIndex < pageCount - 1)
            ? PAGE_FIRST_ELEMENT_INDEX.get(thePageIndex + 1).intValue() : ELEMENT_ARRAY.length;
        the2DGraphics.setFont(theFont);
        the2DGraphics.setColor(ForegroundColor.getColor(theAttributeSet, Color.BLACK));
        theFontMetrics = the2DGraphics.getFontMetrics();
        for (int ii = PAGE_FIRST_ELEMENT_INDEX.get(thePageIndex).intValue(); ii < theLastIndex; ii++) {
            paintElement(the2DGraphics, ELEMENT_ARRAY[ii], ii,
                new Rectangle(theClip.x, theClip.y + theYPos, theClip.width, theRowHeight), theFontMetrics);
            theYPos += theRowHeight;
        }
        printedPageIndex = thePageIndex;
        return PrintManager.isPrintJobCancelled() ? NO_SUCH_PAGE : PAGE_EXISTS;
    }

    /** Forgets the pages computed, so they are computed again. */
    @Override
    public void reset() {
        pageCount = -1;
        printedPageIndex = -1;
    }

    /**
     * Draws an element on its row. The graphics has the content font and
     * foreground color set.
     *
     * @param the2DGraphics the page graphics.
     * @param theElement the element.
     * @param theIndex the index of the element in the array.
     * @param theRowBounds the row, in page coordinates.
     * @param theFontMetrics the metrics of the content font.
     */
    protected abstract void paintElement(Graphics2D the2DGraphics, Object theElement, int theIndex,
            Rectangle theRowBounds, FontMetrics theFontMetrics);

    // The height of a row: the content font's size plus one point.
    private int computeRowHeight(AttributeSet theAttributeSet) {
        return ContentFont.getFont(theAttributeSet, DEFAULT_CONTENT_FONT).getSize() + 1;
    }
}
