package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether only the selected rows of a printed table are printed.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class SelectedRows extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that only the selected rows are printed.
     */
    public static final SelectedRows TRUE = new SelectedRows(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final SelectedRows FALSE = new SelectedRows(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private SelectedRows(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no SelectedRows attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether only the selected rows are printed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToPrintSelectedRows(final AttributeSet theAttributeSet) {
        SelectedRows theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (SelectedRows) theAttributeSet.get(SelectedRows.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  SelectedRows.class.
     */
    @Override
    public final Class getCategory() {
        return SelectedRows.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@selected-rows".
     */
    @Override
    public final String getName() {
        return "@selected-rows";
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
