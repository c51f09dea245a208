package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the columns of a printed table that do not fit the page
 * width are continued on further pages, rather than scaled to the page.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class SplitColumns extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that columns are split across pages.
     */
    public static final SplitColumns TRUE = new SplitColumns(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final SplitColumns FALSE = new SplitColumns(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private SplitColumns(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no SplitColumns attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether columns are split across pages, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToSplitColumns(final AttributeSet theAttributeSet) {
        SplitColumns theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (SplitColumns) theAttributeSet.get(SplitColumns.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  SplitColumns.class.
     */
    @Override
    public final Class getCategory() {
        return SplitColumns.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@split-columns".
     */
    @Override
    public final String getName() {
        return "@split-columns";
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
