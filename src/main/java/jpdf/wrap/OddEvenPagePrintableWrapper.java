package jpdf.wrap;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.standard.PageRanges;

import jpdf.manage.PrintManager;

/**
 * The Class OddEvenPagePrintableWrapper is a {@link Printable} Wrapper
 * class that prints either the odd or even pages depending on the value in the
 * constructor.
 */
public class OddEvenPagePrintableWrapper extends AbstractPrintableWrapper {

    /** The PrintPageRanges that are to be printed. */
    private final PageRanges PRINT_PAGE_RANGES;

    /** If this Printable wrapper should print the even pages. */
    private final boolean PRINT_EVEN_ONLY;

    /** The last page printed index acquired from the page ranges. */
    private int lastPagePrintedIndex = -1;

    /** The last page index passed in during the print method. */
    private int lastPagePassedInIndex = -1;

    /**
     * Instantiates a new odd even page printable wrapper.
     *
     * @param theTargetPrintable the Printable to be wrapped printing only those pages
     * specified.
     * @param thePrintPageRanges the PageRanges to indicate which pages to be printed.
     * If null is specified, every other page of
     * {@code theTargetPrintable} is printed, starting from
     * the first odd or even page.
     * @param isToPrintEvenOnly indicates whether only the even pages are to be
     * printed.  If this parameter is false, then only the
     * odd pages are to be printed.
     */
    public OddEvenPagePrintableWrapper(Printable theTargetPrintable, PageRanges thePrintPageRanges,
            boolean isToPrintEvenOnly) {
        super(theTargetPrintable);
        PRINT_PAGE_RANGES = thePrintPageRanges;
        PRINT_EVEN_ONLY = isToPrintEvenOnly;
    }

    /*
         * (non-Javadoc)
         *
         * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
         */
    @Override
    public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
        int thePageIndexToPrint = 0;
        int thePageNumberToPrint = 0;
        int theReturnValue = 0;

        // Printing may ask for the same page index more than once. Reusing the index chosen last
        // time keeps the page ranges from being advanced again.
        if (thePageIndex == lastPagePassedInIndex) {
            thePageIndexToPrint = lastPagePrintedIndex;
        } else if (PRINT_PAGE_RANGES == null){
            // Without ranges, index n maps to page index 2n for odd pages or 2n + 1 for even ones.
            // For example, index 2 gives 4 (page 5) or 5 (page 6).
            thePageIndexToPrint = 2 * thePageIndex + (PRINT_EVEN_ONLY ? 1 : 0);
        } else {
            // Ranges hold 1-based page numbers, so lastPagePrintedIndex + 1 is the number last
            // printed. next returns the first number after it, or -1 when none is left; the first
            // call asks for next(0).
            thePageNumberToPrint = PRINT_PAGE_RANGES.next(lastPagePrintedIndex + 1);

            if (thePageNumberToPrint < 0) {
                return Printable.NO_SUCH_PAGE;
            }

            // Skips numbers of the wrong parity. With ranges 1-6 and even only, 1 is skipped and
            // page 2 (index 1) is printed.
            while (isEven(thePageNumberToPrint) != PRINT_EVEN_ONLY) {
                thePageNumberToPrint = PRINT_PAGE_RANGES.next(thePageNumberToPrint);
                if (thePageNumberToPrint < 0) {
                    return Printable.NO_SUCH_PAGE;
                }
            }

            thePageIndexToPrint = thePageNumberToPrint - 1;
        }

        try {
            theReturnValue = TARGET_PRINTABLE.print(theGraphics, thePageFormat, thePageIndexToPrint);
        } catch (PrinterException theEx) {
            // A failure ends the job by reporting no such page.
            PrintManager.handleException(theEx);
            theReturnValue = Printable.NO_SUCH_PAGE;
        }

        // This state is kept across calls and never reset, so each job needs a new wrapper.
        lastPagePassedInIndex = thePageIndex;
        lastPagePrintedIndex = thePageIndexToPrint;

        return theReturnValue;
    }

    /**
     * Indicates whether the value in {@code theNumber} is even.
     *
     * @param theNumber the positive integer representing the page number.
     * @return
     *   <ul>
     *     <li><b>true</b> if {@code theNumber} is even.</li>
     *     <li><b>false</b> if {@code theNumber} is odd.</li>
     *   </ul>
     */
    private boolean isEven(int theNumber) {
        return theNumber % 2 == 0;
    }

}
