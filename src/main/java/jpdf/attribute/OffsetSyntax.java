package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * The base of the offset attributes ({@link OffsetLeft}, {@link OffsetRight}, {@link OffsetTop}):
 * an extra space at one side of the content area of each page, inside the page margins. An
 * offset equals only an offset of its own category with the same length.
 */
public abstract class OffsetSyntax extends LengthSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new offset attribute.
     *
     * @param theOffset  Offset length.
     * @param isInInches  <code>true</code> if <i>theOffset</i> is in inches,
     *   <code>false</code> if it is in millimeters.
     *
     * @exception IllegalArgumentException  (Unchecked exception) Thrown if
     *   <i>theOffset</i> is negative.
     */
    protected OffsetSyntax(final float theOffset, final boolean isInInches) {
        super(theOffset, isInInches);
    }


    /**
     * Compares this attribute to the given object: equal only to an
     * instance of this attribute's category of the same length.
     *
     * @param theObject  Object to compare to.
     *
     * @return  <code>true</code> if equal, <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object theObject) {
        // LengthSyntax.equals accepts any LengthSyntax of the same length.
        if (!getCategory().isInstance(theObject)) {
            return false;
        }

        return super.equals(theObject);
    }


    /**
     * Returns a hash code, that of the length.
     *
     * @return  Hash code.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }


    /**
     * Returns the offset of the given category in the given attribute set,
     * in the given units, or, if absent, the given default value.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theCategory  The offset category, such as OffsetLeft.class.
     * @param theUnitsConversionFactor  Micrometers per unit of the result,
     *   such as {@link javax.print.attribute.Size2DSyntax#INCH} or
     *   {@link javax.print.attribute.Size2DSyntax#MM}.
     * @param theDefault  Value to return if the set holds no such offset.
     *
     * @return  The offset in the given units.
     */
    static float getOffset(final AttributeSet theAttributeSet, final Class<? extends OffsetSyntax> theCategory,
                           final int theUnitsConversionFactor, final float theDefault) {
        OffsetSyntax theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = theCategory.cast(theAttributeSet.get(theCategory));
        }

        return (theAttribute == null) ? theDefault : theAttribute.getLength(theUnitsConversionFactor);
    }

}
