package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the whole page is filled with the background color of the
 * printed content before the page decorations and the content are printed.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class BackgroundColorOnPage extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the page is filled with the background color.
     */
    public static final BackgroundColorOnPage TRUE = new BackgroundColorOnPage(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final BackgroundColorOnPage FALSE = new BackgroundColorOnPage(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private BackgroundColorOnPage(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no BackgroundColorOnPage attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the page is filled with the background color, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isBackgroundColorOnPage(final AttributeSet theAttributeSet) {
        BackgroundColorOnPage theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (BackgroundColorOnPage) theAttributeSet.get(BackgroundColorOnPage.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  BackgroundColorOnPage.class.
     */
    @Override
    public final Class getCategory() {
        return BackgroundColorOnPage.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@background-color-on-page".
     */
    @Override
    public final String getName() {
        return "@background-color-on-page";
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
