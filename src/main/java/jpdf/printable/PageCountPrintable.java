package jpdf.printable;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * A <code>Printable</code> that knows how many pages it prints.
 */
public interface PageCountPrintable extends Printable {

    /**
     * Computes the number of pages for the given page format and keeps it as the
     * current page count.
     *
     * @param thePageFormat The page format to print with.
     * @return The number of pages.
     */
    int computePageCount(PageFormat thePageFormat);

    /**
     * Returns the page count last computed.
     *
     * @return The page count, or -1 when it is not known yet.
     */
    int getPageCount();
}
