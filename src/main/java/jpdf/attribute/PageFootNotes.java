package jpdf.attribute;

/**
 * A page footer made of three notes, printed left aligned, centered and right
 * aligned at the bottom of every page, e.g.
 * <code>new PageFootNotes("Log", "[-s-]", "[-d-] [-t-]")</code> prints the
 * scale in the center and the date and time at the right.
 */
public class PageFootNotes extends PageNotesSyntax implements PageFooterAttribute
{
    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a page footer of three notes.
     *
     * @param theLeftNote  Note printed at the left; may be empty.
     * @param theCenterNote  Note printed in the center; may be empty.
     * @param theRightNote  Note printed at the right; may be empty.
     */
    public PageFootNotes(final String theLeftNote, final String theCenterNote,
                         final String theRightNote)
    {
        super(theLeftNote, theCenterNote, theRightNote);
    }


    /**
     * Returns the category of page footers.
     *
     * @return  PageFooterAttribute.class.
     */
    @Override
    public final Class getCategory()
    {
        return PageFooterAttribute.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@page-foot-notes".
     */
    @Override
    public final String getName()
    {
        return "@page-foot-notes";
    }

}
