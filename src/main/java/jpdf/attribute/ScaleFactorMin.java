package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies the smallest factor by which the content may be scaled when
 * printed, which limits the factor computed to fit the content to pages.
 */
public class ScaleFactorMin extends FloatSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new minimum scale factor attribute.
     *
     * @param theScaleFactor  Scale factor, 1.0 meaning unscaled.
     *
     * @exception IllegalArgumentException  (Unchecked exception) Thrown if
     *   <i>theScaleFactor</i> is not greater than 0.
     */
    public ScaleFactorMin(final float theScaleFactor) {
        super(theScaleFactor);

        if (!(theScaleFactor > 0.0f)) {
            throw new IllegalArgumentException("Invalid minimum scale factor (" + theScaleFactor + ")."
                + "  The scale factor must be greater than 0.");
        }
    }


    /**
     * Compares this attribute to the given object: equal only to a
     * ScaleFactorMin of the same value.
     *
     * @param theObject  Object to compare to.
     *
     * @return  <code>true</code> if equal, <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object theObject) {
        // FloatSyntax.equals accepts any FloatSyntax of the same value.
        if (!(theObject instanceof ScaleFactorMin)) {
            return false;
        }

        return super.equals(theObject);
    }


    /**
     * Returns a hash code, that of the float value.
     *
     * @return  Hash code.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }


    /**
     * Returns the minimum scale factor in the given attribute set, or, if absent,
     * the given default value.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Value to return if the set holds no ScaleFactorMin.
     *
     * @return  The minimum scale factor.
     */
    public static float getScaleFactorMin(final AttributeSet theAttributeSet, final float theDefault) {
        ScaleFactorMin theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ScaleFactorMin) theAttributeSet.get(ScaleFactorMin.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ScaleFactorMin.class.
     */
    @Override
    public final Class getCategory() {
        return ScaleFactorMin.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@scale-factor-min".
     */
    @Override
    public final String getName() {
        return "@scale-factor-min";
    }

}
