package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the selections of the printed component (selected text,
 * table rows, tree nodes) are printed highlighted.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class HighlightSelections extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that selections are printed highlighted.
     */
    public static final HighlightSelections TRUE = new HighlightSelections(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final HighlightSelections FALSE = new HighlightSelections(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private HighlightSelections(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no HighlightSelections attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether selections are printed highlighted, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToHighlightSelections(final AttributeSet theAttributeSet) {
        HighlightSelections theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (HighlightSelections) theAttributeSet.get(HighlightSelections.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  HighlightSelections.class.
     */
    @Override
    public final Class getCategory() {
        return HighlightSelections.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@highlight-selections".
     */
    @Override
    public final String getName() {
        return "@highlight-selections";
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
