package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the vertical grid lines of a printed table are printed.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class TableGridVertical extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the vertical grid lines are printed.
     */
    public static final TableGridVertical TRUE = new TableGridVertical(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final TableGridVertical FALSE = new TableGridVertical(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private TableGridVertical(final boolean theValue) {
        super(theValue);
    }


    /**
     * Answers whether the vertical grid lines are printed, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Value to answer when the set holds no TableGridVertical attribute.
     *
     * @return  The value of the attribute in the set, or <i>theDefault</i> if absent.
     */
    public static boolean isToPrintGrid(final AttributeSet theAttributeSet, final boolean theDefault) {
        TableGridVertical theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (TableGridVertical) theAttributeSet.get(TableGridVertical.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  TableGridVertical.class.
     */
    @Override
    public final Class getCategory() {
        return TableGridVertical.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@table-grid-vertical".
     */
    @Override
    public final String getName() {
        return "@table-grid-vertical";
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
