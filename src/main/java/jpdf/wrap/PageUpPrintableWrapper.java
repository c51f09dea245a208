package jpdf.wrap;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

/**
 * The Class PageUpPrintableWrapper is a {@link Printable} Wrapper class that
 * prints several logical pages of the wrapped Printable on each physical
 * sheet (N-up printing).
 * <p>
 * The sheet is divided into a grid of equal cells, filled left to right and
 * top to bottom with the logical pages in order, each scaled to fit its cell
 * and centered in it. A count that is a square (4, 9, 16) keeps the
 * orientation of the logical pages; any other count (2, 6, 8) turns the sheet,
 * so that for example two portrait pages stand side by side on a landscape
 * sheet.
 * <p>
 * The page ranges of the request select the logical pages; the odd or even
 * choice does not apply to N-up printing. The wrapper does this work itself,
 * so its {@link #getPhysicalAttributeSet() physical attribute set}, with which
 * the sheets are printed, holds neither the page ranges nor the number up.
 */
public class PageUpPrintableWrapper extends AbstractPrintableWrapper {

    /** The attribute set with which the physical sheets are printed. */
    private final PrintRequestAttributeSet PHYSICAL_ATTRIBUTE_SET;

    /** The page format of the logical pages, from the request attribute set. */
    private final PageFormat LOGICAL_PAGE_FORMAT;

    /** The page ranges of the logical pages to print, or null for all. */
    private final PageRanges PAGE_RANGES;

    /** The number of logical pages on a sheet. */
    private final int NUMBER_UP;

    /** The smaller side of the grid of cells, in cells. */
    private final int GRID_SHORT_SIDE;

    /** The larger side of the grid of cells, in cells. */
    private final int GRID_LONG_SIDE;

    /**
     * Instantiates a new N-up printable wrapper.
     *
     * @param theTargetPrintable the Printable whose pages are printed several to a sheet.
     * @param theRequestAttributeSet the attribute set of the print request, which describes
     * the logical pages and selects them.
     * @param theNumberUp the number of logical pages on a sheet, 2 or more.
     */
    public PageUpPrintableWrapper(Printable theTargetPrintable, PrintRequestAttributeSet theRequestAttributeSet,
            int theNumberUp) {
        super(theTargetPrintable);

        int theShortSide = (int) Math.sqrt(theNumberUp);

        // The short side is the largest factor not above the square root: 2 gives 1 x 2, 4 gives
        // 2 x 2, 6 gives 2 x 3.
        while (theNumberUp % theShortSide != 0) {
            theShortSide--;
        }

        NUMBER_UP = theNumberUp;
        GRID_SHORT_SIDE = theShortSide;
        GRID_LONG_SIDE = theNumberUp / theShortSide;
        LOGICAL_PAGE_FORMAT = PrintUtility.createPageFormat(theRequestAttributeSet);
        PAGE_RANGES = (PageRanges) theRequestAttributeSet.get(PageRanges.class);

        PHYSICAL_ATTRIBUTE_SET = new HashPrintRequestAttributeSet(theRequestAttributeSet);
        PHYSICAL_ATTRIBUTE_SET.remove(NumberUp.class);
        PHYSICAL_ATTRIBUTE_SET.remove(PageRanges.class);

        if (GRID_SHORT_SIDE != GRID_LONG_SIDE) {
            PHYSICAL_ATTRIBUTE_SET.add(LOGICAL_PAGE_FORMAT.getOrientation() == PageFormat.PORTRAIT
                ? OrientationRequested.LANDSCAPE : OrientationRequested.PORTRAIT);
        }
    }

    /**
     * Gets the attribute set with which the physical sheets are to be printed:
     * the request set without number up and page ranges, turned when the grid
     * is not square.
     *
     * @return the physical attribute set.
     */
    public PrintRequestAttributeSet getPhysicalAttributeSet() {
        return PHYSICAL_ATTRIBUTE_SET;
    }

    /**
     * Prints the logical pages of one sheet.
     *
     * @return PAGE_EXISTS if the sheet holds at least one logical page,
     * NO_SUCH_PAGE otherwise or on a printing error.
     */
    @Override
    public int print(Graphics theGraphics, PageFormat thePageFormat, int theSheetIndex) {
        boolean isLandscapeGrid = thePageFormat.getImageableWidth() >= thePageFormat.getImageableHeight();
        int theColumnCount = isLandscapeGrid ? GRID_LONG_SIDE : GRID_SHORT_SIDE;
        int theRowCount = isLandscapeGrid ? GRID_SHORT_SIDE : GRID_LONG_SIDE;
        double theCellWidth = thePageFormat.getImageableWidth() / theColumnCount;
        double theCellHeight = thePageFormat.getImageableHeight() / theRowCount;
        double theLogicalWidth = LOGICAL_PAGE_FORMAT.getWidth();
        double theLogicalHeight = LOGICAL_PAGE_FORMAT.getHeight();
        double theScale = Math.min(theCellWidth / theLogicalWidth, theCellHeight / theLogicalHeight);
        Graphics2D theCellGraphics = null;
        int theLogicalPageIndex = 0;
        int theReturnValue = 0;

        for (int ii = 0; ii < NUMBER_UP; ii++) {
            theLogicalPageIndex = findLogicalPageIndex(theSheetIndex * NUMBER_UP + ii);

            if (theLogicalPageIndex < 0) {
                return (ii == 0) ? Printable.NO_SUCH_PAGE : Printable.PAGE_EXISTS;
            }

            theCellGraphics = (Graphics2D) theGraphics.create();
            // The logical page is centered in its cell.
            theCellGraphics.translate(
                thePageFormat.getImageableX() + (ii % theColumnCount) * theCellWidth
                    + (theCellWidth - theLogicalWidth * theScale) / 2,
                thePageFormat.getImageableY() + (ii / theColumnCount) * theCellHeight
                    + (theCellHeight - theLogicalHeight * theScale) / 2);
            theCellGraphics.scale(theScale, theScale);
            theCellGraphics.clip(new Rectangle2D.Double(0, 0, theLogicalWidth, theLogicalHeight));

            try {
                theReturnValue = TARGET_PRINTABLE.print(theCellGraphics, LOGICAL_PAGE_FORMAT, theLogicalPageIndex);
            } catch (PrinterException theEx) {
                // A failure ends the job by reporting no such page.
                PrintManager.handleException(theEx);
                return Printable.NO_SUCH_PAGE;
            } finally {
                theCellGraphics.dispose();
            }

            // The target has no more pages: the sheet ends here, or does not exist if it is empty.
            if (theReturnValue == Printable.NO_SUCH_PAGE) {
                return (ii == 0) ? Printable.NO_SUCH_PAGE : Printable.PAGE_EXISTS;
            }
        }

        return Printable.PAGE_EXISTS;
    }

    /**
     * Finds the index of the logical page printed in the given place, counting
     * only the pages that the page ranges select.
     *
     * @param thePlace the zero-based place of the page among the selected pages.
     * @return the zero-based page index, or -1 when the ranges hold no page for that place.
     */
    private int findLogicalPageIndex(int thePlace) {
        int thePageNumber = 0;

        if (PAGE_RANGES == null) {
            return thePlace;
        }

        // Page ranges hold 1-based page numbers; next answers -1 after the last one.
        for (int ii = 0; ii <= thePlace && thePageNumber >= 0; ii++) {
            thePageNumber = PAGE_RANGES.next(thePageNumber);
        }

        return (thePageNumber < 0) ? -1 : thePageNumber - 1;
    }
}
