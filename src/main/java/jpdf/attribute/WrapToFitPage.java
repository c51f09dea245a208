package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the lines of printed text are wrapped to the width of
 * the page.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class WrapToFitPage extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that lines are wrapped to the page width.
     */
    public static final WrapToFitPage TRUE = new WrapToFitPage(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final WrapToFitPage FALSE = new WrapToFitPage(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private WrapToFitPage(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no WrapToFitPage attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether lines are wrapped to the page width, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToWrap(final AttributeSet theAttributeSet) {
        WrapToFitPage theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (WrapToFitPage) theAttributeSet.get(WrapToFitPage.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  WrapToFitPage.class.
     */
    @Override
    public final Class getCategory() {
        return WrapToFitPage.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@wrap-to-fit-page".
     */
    @Override
    public final String getName() {
        return "@wrap-to-fit-page";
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
