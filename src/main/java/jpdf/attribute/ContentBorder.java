package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the border of the printed component is printed with it.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class ContentBorder extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the component's border is printed.
     */
    public static final ContentBorder TRUE = new ContentBorder(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final ContentBorder FALSE = new ContentBorder(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private ContentBorder(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no ContentBorder attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the component's border is printed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToPrintBorder(final AttributeSet theAttributeSet) {
        ContentBorder theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ContentBorder) theAttributeSet.get(ContentBorder.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ContentBorder.class.
     */
    @Override
    public final Class getCategory() {
        return ContentBorder.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@content-border".
     */
    @Override
    public final String getName() {
        return "@content-border";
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
