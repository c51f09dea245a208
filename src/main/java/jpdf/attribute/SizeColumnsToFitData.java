package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the columns of a printed table are resized to fit their
 * data.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class SizeColumnsToFitData extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the columns are sized to their data.
     */
    public static final SizeColumnsToFitData TRUE = new SizeColumnsToFitData(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final SizeColumnsToFitData FALSE = new SizeColumnsToFitData(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private SizeColumnsToFitData(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no SizeColumnsToFitData attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the columns are sized to their data, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToSizeToFitData(final AttributeSet theAttributeSet) {
        SizeColumnsToFitData theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (SizeColumnsToFitData) theAttributeSet.get(SizeColumnsToFitData.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  SizeColumnsToFitData.class.
     */
    @Override
    public final Class getCategory() {
        return SizeColumnsToFitData.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@size-columns-to-fit-data".
     */
    @Override
    public final String getName() {
        return "@size-columns-to-fit-data";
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
