package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the row headers (such as row numbers) of a printed table
 * are included.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class RowHeaders extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the row headers are printed.
     */
    public static final RowHeaders TRUE = new RowHeaders(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final RowHeaders FALSE = new RowHeaders(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private RowHeaders(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no RowHeaders attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the row headers are printed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToInclude(final AttributeSet theAttributeSet) {
        RowHeaders theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (RowHeaders) theAttributeSet.get(RowHeaders.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  RowHeaders.class.
     */
    @Override
    public final Class getCategory() {
        return RowHeaders.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@row-headers".
     */
    @Override
    public final String getName() {
        return "@row-headers";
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
