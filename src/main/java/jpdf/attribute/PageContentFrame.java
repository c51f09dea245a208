package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether a frame is printed around the content area of each page.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class PageContentFrame extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the content area is framed.
     */
    public static final PageContentFrame TRUE = new PageContentFrame(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final PageContentFrame FALSE = new PageContentFrame(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private PageContentFrame(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no PageContentFrame attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the content area is framed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToPrintPageContentFrame(final AttributeSet theAttributeSet) {
        PageContentFrame theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (PageContentFrame) theAttributeSet.get(PageContentFrame.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  PageContentFrame.class.
     */
    @Override
    public final Class getCategory() {
        return PageContentFrame.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@page-content-frame".
     */
    @Override
    public final String getName() {
        return "@page-content-frame";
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
