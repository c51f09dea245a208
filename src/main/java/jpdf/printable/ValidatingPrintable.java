package jpdf.printable;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * A <code>Printable</code> that checks whether it can be printed with a page
 * format before a job is submitted or a preview is changed.
 */
public interface ValidatingPrintable extends Printable {

    /**
     * Checks whether this printable can be printed with the given page format.
     *
     * @param thePageFormat The page format to check.
     * @throws Exception When this printable cannot be printed with the page format.
     */
    void validate(PageFormat thePageFormat) throws Exception;
}
