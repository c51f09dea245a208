package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the content is scaled to fit the number of pages given
 * by the {@link FitToPages} attribute, rather than by the {@link ScaleFactor}.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class FitToPagesSelected extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the content is scaled to fit the pages.
     */
    public static final FitToPagesSelected TRUE = new FitToPagesSelected(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final FitToPagesSelected FALSE = new FitToPagesSelected(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private FitToPagesSelected(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no FitToPagesSelected attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the content is scaled to fit the pages, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isFitSelected(final AttributeSet theAttributeSet) {
        FitToPagesSelected theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (FitToPagesSelected) theAttributeSet.get(FitToPagesSelected.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  FitToPagesSelected.class.
     */
    @Override
    public final Class getCategory() {
        return FitToPagesSelected.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@fit-to-pages-selected".
     */
    @Override
    public final String getName() {
        return "@fit-to-pages-selected";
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
