package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the headers of the printed content (such as the column
 * headers of a table) are repeated on every page, rather than printed on
 * the first page only.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class ContentHeadersOnEveryPage extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the headers are printed on every page.
     */
    public static final ContentHeadersOnEveryPage TRUE = new ContentHeadersOnEveryPage(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final ContentHeadersOnEveryPage FALSE = new ContentHeadersOnEveryPage(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private ContentHeadersOnEveryPage(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no ContentHeadersOnEveryPage attribute.
     *
     * @return  <code>true</code>.
     */
    public static boolean getDefaultValue() {
        return true;
    }


    /**
     * Answers whether the headers are printed on every page, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isOnEveryPage(final AttributeSet theAttributeSet) {
        ContentHeadersOnEveryPage theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ContentHeadersOnEveryPage) theAttributeSet.get(ContentHeadersOnEveryPage.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ContentHeadersOnEveryPage.class.
     */
    @Override
    public final Class getCategory() {
        return ContentHeadersOnEveryPage.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@content-headers-on-every-page".
     */
    @Override
    public final String getName() {
        return "@content-headers-on-every-page";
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
