package jpdf.printable;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * A <code>Printable</code> whose pages form a grid: columns of pages across the
 * width of the content and rows of pages down its height.
 */
public interface PageGridPrintable extends Printable {

    /**
     * Computes the page grid for the given page format.
     *
     * @param thePageFormat The page format to print with.
     * @return The number of pages wide (width) and high (height).
     */
    Dimension computePageGridSize(PageFormat thePageFormat);
}
