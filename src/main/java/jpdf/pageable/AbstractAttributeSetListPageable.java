package jpdf.pageable;

import java.awt.print.PageFormat;
import java.util.Arrays;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Titled;

/**
 * Base of the {@link AttributeSetListPageable} implementations: holds the title
 * of the pageable and the print attribute set of the whole job, and builds the
 * title and attribute set lists for its parts.
 */
public abstract class AbstractAttributeSetListPageable implements AttributeSetListPageable, Titled {

    /** The attribute set of the whole print job; may be null. */
    private PrintRequestAttributeSet printAttributeSet;

    /** The title of this pageable. */
    private String title = null;

    /**
     * Creates a pageable with the given print attribute set.
     *
     * @param thePrintAttributeSet The attribute set of the whole print job; may be null.
     */
    protected AbstractAttributeSetListPageable(final PrintRequestAttributeSet thePrintAttributeSet) {
        printAttributeSet = thePrintAttributeSet;
    }

    /**
     * Builds a list holding the given attribute set once for each part, so that
     * every part is printed with the job's attribute set and an update of that
     * set reaches every part.
     *
     * @param theAttributeSet The attribute set.
     * @param theCount The number of parts.
     * @return The attribute set list.
     */
    protected static PrintRequestAttributeSet[] buildAttributeSetList(
            final PrintRequestAttributeSet theAttributeSet, final int theCount) {
        PrintRequestAttributeSet[] theAttributeSetList = new PrintRequestAttributeSet[theCount];

        Arrays.fill(theAttributeSetList, theAttributeSet);
        return theAttributeSetList;
    }

    /**
     * Builds a list of new page formats, one for each part; their values are set
     * later from the attribute sets of the parts.
     *
     * @param theCount The number of parts.
     * @return The page format list.
     */
    protected static PageFormat[] buildPageFormatList(final int theCount) {
        PageFormat[] thePageFormatList = new PageFormat[theCount];

        for (int ii = 0; ii < theCount; ii++) {
            thePageFormatList[ii] = new PageFormat();
        }
        return thePageFormatList;
    }

    /**
     * Builds a list holding the given title once for each part.
     *
     * @param theTitle The title.
     * @param theCount The number of parts.
     * @return The title list.
     */
    protected static String[] buildTitleList(final String theTitle, final int theCount) {
        String[] theTitleList = new String[theCount];

        Arrays.fill(theTitleList, theTitle);
        return theTitleList;
    }

    /**
     * Returns the attribute set of the whole print job.
     *
     * @return The print attribute set; may be null.
     */
    public PrintRequestAttributeSet getPrintAttributeSet() {
        return printAttributeSet;
    }

    /**
     * Returns the title of this pageable.
     *
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the attribute set of the whole print job.
     *
     * @param thePrintAttributeSet The print attribute set.
     */
    public void setPrintAttributeSet(final PrintRequestAttributeSet thePrintAttributeSet) {
        printAttributeSet = thePrintAttributeSet;
    }

    /**
     * Sets the title of this pageable.
     *
     * @param theTitle The title.
     */
    public void setTitle(final String theTitle) {
        title = theTitle;
    }
}
