package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies the largest factor by which the content may be scaled when
 * printed, which limits the factor computed to fit the content to pages.
 */
public class ScaleFactorMax extends FloatSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new maximum scale factor attribute.
     *
     * @param theScaleFactor  Scale factor, 1.0 meaning unscaled.
     *
     * @exception IllegalArgumentException  (Unchecked exception) Thrown if
     *   <i>theScaleFactor</i> is not greater than 0.
     */
    public ScaleFactorMax(final float theScaleFactor) {
        super(theScaleFactor);

        if (!(theScaleFactor > 0.0f)) {
            throw new IllegalArgumentException("Invalid maximum scale factor (" + theScaleFactor + ")."
                + "  The scale factor must be greater than 0.");
        }
    }


    /**
     * Compares this attribute to the given object: equal only to a
     * ScaleFactorMax of the same value.
     *
     * @param theObject  Object to compare to.
     *
     * @return  <code>true</code> if equal, <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object theObject) {
        // FloatSyntax.equals accepts any FloatSyntax of the same value.
        if (!(theObject instanceof ScaleFactorMax)) {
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
     * Returns the maximum scale factor in the given attribute set, or, if absent,
     * the given default value.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Value to return if the set holds no ScaleFactorMax.
     *
     * @return  The maximum scale factor.
     */
    public static float getScaleFactorMax(final AttributeSet theAttributeSet, final float theDefault) {
        ScaleFactorMax theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ScaleFactorMax) theAttributeSet.get(ScaleFactorMax.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ScaleFactorMax.class.
     */
    @Override
    public final Class getCategory() {
        return ScaleFactorMax.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@scale-factor-max".
     */
    @Override
    public final String getName() {
        return "@scale-factor-max";
    }

}
