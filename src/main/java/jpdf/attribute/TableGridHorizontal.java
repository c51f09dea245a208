package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the horizontal grid lines of a printed table are printed.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class TableGridHorizontal extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the horizontal grid lines are printed.
     */
    public static final TableGridHorizontal TRUE = new TableGridHorizontal(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final TableGridHorizontal FALSE = new TableGridHorizontal(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private TableGridHorizontal(final boolean theValue) {
        super(theValue);
    }


    /**
     * Answers whether the horizontal grid lines are printed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Value to answer when the set holds no TableGridHorizontal attribute.
     *
     * @return  The value of the attribute in the set, or <i>theDefault</i> if absent.
     */
    public static boolean isToPrintGrid(final AttributeSet theAttributeSet, final boolean theDefault) {
        TableGridHorizontal theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (TableGridHorizontal) theAttributeSet.get(TableGridHorizontal.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  TableGridHorizontal.class.
     */
    @Override
    public final Class getCategory() {
        return TableGridHorizontal.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@table-grid-horizontal".
     */
    @Override
    public final String getName() {
        return "@table-grid-horizontal";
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
