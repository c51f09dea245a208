package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether a frame is printed around the printable area of each page.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class PageFrame extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the printable area is framed.
     */
    public static final PageFrame TRUE = new PageFrame(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final PageFrame FALSE = new PageFrame(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private PageFrame(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no PageFrame attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the printable area is framed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToPrintPageFrame(final AttributeSet theAttributeSet) {
        PageFrame theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (PageFrame) theAttributeSet.get(PageFrame.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  PageFrame.class.
     */
    @Override
    public final Class getCategory() {
        return PageFrame.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@page-frame".
     */
    @Override
    public final String getName() {
        return "@page-frame";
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
