package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies an extra space at the top of the content area of each page,
 * inside the page margins, by which the printed content is shifted down.
 */
public class OffsetTop extends OffsetSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new top offset attribute.
     *
     * @param theOffset  Offset length.
     * @param isInInches  <code>true</code> if <i>theOffset</i> is in inches,
     *   <code>false</code> if it is in millimeters.
     *
     * @exception IllegalArgumentException  (Unchecked exception) Thrown if
     *   <i>theOffset</i> is negative.
     */
    public OffsetTop(final float theOffset, final boolean isInInches) {
        super(theOffset, isInInches);
    }


    /**
     * Returns the top offset in the given attribute set, in the given
     * units, or, if absent, the given default value.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theUnitsConversionFactor  Micrometers per unit of the result,
     *   such as {@link javax.print.attribute.Size2DSyntax#INCH} or
     *   {@link javax.print.attribute.Size2DSyntax#MM}.
     * @param theDefault  Value to return if the set holds no OffsetTop.
     *
     * @return  The offset in the given units.
     */
    public static float getOffset(final AttributeSet theAttributeSet,
                                  final int theUnitsConversionFactor, final float theDefault) {
        return getOffset(theAttributeSet, OffsetTop.class, theUnitsConversionFactor, theDefault);
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  OffsetTop.class.
     */
    @Override
    public final Class getCategory() {
        return OffsetTop.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@offset-top".
     */
    @Override
    public final String getName() {
        return "@offset-top";
    }

}
