package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether the printed component is resized (laid out anew) to the
 * width of the page.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class SizeToFitPageWidth extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the component is sized to the page width.
     */
    public static final SizeToFitPageWidth TRUE = new SizeToFitPageWidth(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final SizeToFitPageWidth FALSE = new SizeToFitPageWidth(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private SizeToFitPageWidth(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no SizeToFitPageWidth attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Answers whether the component is sized to the page width, as given by the attribute set.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  The value of the attribute in the set, or
     *          {@link #getDefaultValue()} if absent.
     */
    public static boolean isToSizeToFitWidth(final AttributeSet theAttributeSet) {
        SizeToFitPageWidth theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (SizeToFitPageWidth) theAttributeSet.get(SizeToFitPageWidth.class);
        }

        return (theAttribute == null) ? getDefaultValue() : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  SizeToFitPageWidth.class.
     */
    @Override
    public final Class getCategory() {
        return SizeToFitPageWidth.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@size-to-fit-page-width".
     */
    @Override
    public final String getName() {
        return "@size-to-fit-page-width";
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
