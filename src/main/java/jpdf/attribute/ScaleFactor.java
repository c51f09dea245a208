package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies the factor by which the content is scaled when printed, 1.0
 * meaning its screen size.  It applies when the content is not fitted to
 * pages (see {@link FitToPagesSelected}).
 */
public class ScaleFactor extends FloatSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new scale factor attribute.
     *
     * @param theScaleFactor  Scale factor, 1.0 meaning unscaled.
     *
     * @exception IllegalArgumentException  (Unchecked exception) Thrown if
     *   <i>theScaleFactor</i> is not greater than 0.
     */
    public ScaleFactor(final float theScaleFactor) {
        super(theScaleFactor);

        if (!(theScaleFactor > 0.0f)) {
            throw new IllegalArgumentException("Invalid scale factor (" + theScaleFactor + ")."
                + "  The scale factor must be greater than 0.");
        }
    }


    /**
     * Compares this attribute to the given object: equal only to a
     * ScaleFactor of the same value.
     *
     * @param theObject  Object to compare to.
     *
     * @return  <code>true</code> if equal, <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object theObject) {
        // FloatSyntax.equals accepts any FloatSyntax of the same value.
        if (!(theObject instanceof ScaleFactor)) {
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
     * Returns the scale factor in the given attribute set, or, if absent,
     * the given default value.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Value to return if the set holds no ScaleFactor.
     *
     * @return  The scale factor.
     */
    public static float getScaleFactor(final AttributeSet theAttributeSet, final float theDefault) {
        ScaleFactor theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ScaleFactor) theAttributeSet.get(ScaleFactor.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ScaleFactor.class.
     */
    @Override
    public final Class getCategory() {
        return ScaleFactor.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@scale-factor".
     */
    @Override
    public final String getName() {
        return "@scale-factor";
    }

}
