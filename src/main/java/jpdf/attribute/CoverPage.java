package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether a cover page is printed before the pages of a print job.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class CoverPage extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that a cover page is printed first.
     */
    public static final CoverPage TRUE = new CoverPage(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final CoverPage FALSE = new CoverPage(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private CoverPage(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no CoverPage attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether a cover page is printed first, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToPrintCoverPage(final AttributeSet theAttributeSet) {
        CoverPage theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (CoverPage) theAttributeSet.get(CoverPage.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  CoverPage.class.
     */
    @Override
    public final Class getCategory() {
        return CoverPage.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@cover-page".
     */
    @Override
    public final String getName() {
        return "@cover-page";
    }


    /**
     * Returns the FALSE instance.
     *
     * @return  {@link #FALSE}.
     */
    @Override
    protected BooleanSyntax getFalseInstance() {
        return FALSE;
    }


    /**
     * Returns the TRUE instance.
     *
     * @return  {@link #TRUE}.
     */
    @Override
    protected BooleanSyntax getTrueInstance() {
        return TRUE;
    }

}
