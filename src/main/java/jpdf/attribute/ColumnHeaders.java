package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the column headers of a printed table are included.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class ColumnHeaders extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the column headers are printed.
     */
    public static final ColumnHeaders TRUE = new ColumnHeaders(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final ColumnHeaders FALSE = new ColumnHeaders(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private ColumnHeaders(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no ColumnHeaders attribute.
     *
     * @return  <code>true</code>.
     */
    public static boolean getDefaultValue() {
        return true;
    }


    /**
     * Answers whether the column headers are printed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToInclude(final AttributeSet theAttributeSet) {
        ColumnHeaders theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ColumnHeaders) theAttributeSet.get(ColumnHeaders.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ColumnHeaders.class.
     */
    @Override
    public final Class getCategory() {
        return ColumnHeaders.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@column-headers".
     */
    @Override
    public final String getName() {
        return "@column-headers";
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
