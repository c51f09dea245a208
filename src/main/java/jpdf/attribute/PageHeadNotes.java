package jpdf.attribute;

/**
 * A page header made of three notes, printed left aligned, centered and right
 * aligned at the top of every page, e.g.
 * <code>new PageHeadNotes("[-T-]", "", "[-d-] [-t-]")</code> prints the title
 * at the left and the date and time at the right.
 */
public class PageHeadNotes extends PageNotesSyntax implements PageHeaderAttribute
{
    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a page header of three notes.
     *
     * @param theLeftNote  Note printed at the left; may be empty.
     * @param theCenterNote  Note printed in the center; may be empty.
     * @param theRightNote  Note printed at the right; may be empty.
     */
    public PageHeadNotes(final String theLeftNote, final String theCenterNote,
                         final String theRightNote)
    {
        super(theLeftNote, theCenterNote, theRightNote);
    }


    /**
     * Returns the category of page headers.
     *
     * @return  PageHeaderAttribute.class.
     */
    @Override
    public final Class getCategory()
    {
        return PageHeaderAttribute.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@page-head-notes".
     */
    @Override
    public final String getName()
    {
        return "@page-head-notes";
    }

}
