package jpdf.pageable;

import java.awt.print.Pageable;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A <code>Pageable</code> whose pages are printed with a list of attribute sets:
 * each page has the attribute set of the part it belongs to, and the pageable
 * follows changes made to those sets.
 */
public interface AttributeSetListPageable extends Pageable {

    /**
     * Returns the attribute set the indexed page is printed with.
     *
     * @param thePageIndex The zero-based page index.
     * @return The attribute set of that page.
     * @throws IndexOutOfBoundsException If the page does not exist.
     */
    PrintRequestAttributeSet getPageAttributeSet(int thePageIndex);

    /**
     * Tells this pageable that one of its page attribute sets has been changed,
     * so that page formats and page counts are brought up to date.
     *
     * @param theUpdatedAttributeSet The page attribute set that was changed.
     */
    void updatedPageAttributeSet(PrintRequestAttributeSet theUpdatedAttributeSet);
}
