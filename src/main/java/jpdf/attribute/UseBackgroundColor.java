package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the printed component keeps its background color; when
 * not, it is printed on white.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class UseBackgroundColor extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the component keeps its background color.
     */
    public static final UseBackgroundColor TRUE = new UseBackgroundColor(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final UseBackgroundColor FALSE = new UseBackgroundColor(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private UseBackgroundColor(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no UseBackgroundColor attribute.
     *
     * @return  <code>true</code>.
     */
    public static boolean getDefaultValue() {
        return true;
    }


    /**
     * Answers whether the component keeps its background color, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToUseBackgroundColor(final AttributeSet theAttributeSet) {
        UseBackgroundColor theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (UseBackgroundColor) theAttributeSet.get(UseBackgroundColor.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  UseBackgroundColor.class.
     */
    @Override
    public final Class getCategory() {
        return UseBackgroundColor.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@use-background-color".
     */
    @Override
    public final String getName() {
        return "@use-background-color";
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
