package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 *  Specifies the vertical alignment factor for the
 *  content area of table cells.
 *  <p>
 *  An alignment factor of 0.0 indicates top alignment, 0.5
 *  indicates center alignment, and 1.0 indicates bottom alignment.
 *  Values less than 0.0 or greater than 1.0 are invalid.
 *  <p>
 *  If the Attribute is not specified, the default value of
 *  the Attribute category is used.  The default value normally
 *  is false (meaning top-aligned), but if
 *  <code>setDefaultCenterAlignment(true)</code> is called,
 *  the default value becomes <code>center aligned</code>.
 *
 *  @see AlignmentFactorHorizontal
 */
public class AlignmentFactorVertical extends FloatSyntax implements PrintRequestAttribute {
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   *  Indicates whether the default alignment for cells is center
   *  rather than top.
   */
  private static boolean defaultCenterAlignment = false;



/**
 *  Constructs a new Alignment Factor Vertical attribute.
 *
 *  @param  theAlignmentFactor  Alignment Factor value.
 *
 *  @exception  IllegalArgumentException  (Unchecked exception) Thrown if
 *    the value of <i>theAlignmentFactor</i> is less than 0 or
 *    greater than 1.
 */
public AlignmentFactorVertical
  ( final float         theAlignmentFactor )
  {
  // The range check can only follow this call, because Java requires the superclass constructor to
  // run first. The bounds 0.0 and 1.0 themselves are accepted.
  super ( theAlignmentFactor );

  if ( theAlignmentFactor < 0.0f  ||  theAlignmentFactor > 1.0f )
    throw new IllegalArgumentException
    ( "Invalid Vertical Alignment Factor"
        + " (" + theAlignmentFactor + ")."
        + "  The Alignment Factor must be between 0.0 and 1.0." );

  }  //  End of constructor AlignmentFactorVertical()



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Compares this Alignment Factor Vertical to the specified object.
 * The result is <tt>true</tt> if and only if the argument is not
 * <tt>null</tt> and is an Alignment Factor Vertical object with the same
 * Float value; otherwise the result is <tt>false</tt>.
 *
 * @param theObject  Object to which to compare this Alignment Factor
 *                    Vertical.
 *
 * @return  <tt>true</tt> if <tt>theObject</tt> is equivalent to this
 *          Alignment Factor Vertical, <tt>false</tt> otherwise.
 *
 * @see  #hashCode()
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  // FloatSyntax.equals accepts any FloatSyntax, so without this test a horizontal factor of 0.5
  // would equal a vertical factor of 0.5.
  if ( !(theObject instanceof AlignmentFactorVertical) )
    return false;

  return super.equals ( theObject );
  }  //  End of equals()



/**
 *  Returns the Alignment Factor Vertical value
 *  in the given Attribute Set, or, if absent, the
 *  default value of the attribute category
 *  (see setDefaultCenterAlignment()).
 *
 *  @param  theAttributeSet     Attribute set.  May be null.
 *
 *  @return  Alignment factor vertical value for the given
 *    Attribute Set is returned.
 */
public static float getAlignmentFactor
  ( final AttributeSet  theAttributeSet )
  {
  // The shared default is read on every call, so a later setDefaultCenterAlignment changes the
  // result for every set lacking this attribute: 0.5 when centered, else 0.0 (top).
  return getAlignmentFactor
    ( theAttributeSet,
      isDefaultCenterAlignment() ? 0.5f : 0.0f
    );
  }  //  End of getAlignmentFactor()



/**
 *  Returns the Alignment Factor Vertical value
 *  in the given Attribute Set, or, if absent, the
 *  given default value.
 *
 *  @param  theAttributeSet     Attribute set.  May be null.
 *  @param  theDefault          Default value to use if the
 *    value is not present in the Attribute Set.
 *
 *  @return  Alignment factor vertical value for the given
 *    Attribute Set is returned.
 */
public static float getAlignmentFactor
  ( final AttributeSet  theAttributeSet,
    final float         theDefault )
  {
  AlignmentFactorVertical
    theAlignmentAttribute = null;
  float                         theAlignmentFactor = theDefault;

  // A null set is allowed and yields the given default.
  if ( theAttributeSet != null )
    {
    // Attribute sets are keyed by category, and this class names itself as its category, so the
    // cast matches the stored entry.
    theAlignmentAttribute
      = (AlignmentFactorVertical)theAttributeSet.get
          ( AlignmentFactorVertical.class );

    if ( theAlignmentAttribute != null )
      theAlignmentFactor = theAlignmentAttribute.getValue();
    }  //  End if we were given an Attribute Set.

  return theAlignmentFactor;
  }  //  End of getAlignmentFactor()



/**
 *  Returns the Alignment Factor Vertical Attribute category (the
 *  AlignmentFactorVertical class itself).
 *
 *  @return  AlignmentFactorVertical.class.
 */
@Override
public final Class getCategory()
  {
  // Final, so subclasses stay in this category and replace, rather than join, a vertical factor in
  // an attribute set.
  return AlignmentFactorVertical.class;
  }


/**
 *  Returns the name of the AlignmentFactorVertical Attribute.
 *
 *  @return  "@alignment-factor-vertical".
 */
@Override
public final String getName()
  {
  return "@alignment-factor-vertical";
  }


/**
 *  Indicates whether the Alignment Factor
 *  attribute defaults to <code>center alignment</code>.
 *  If the return value is <code>true</code>, the
 *  default vertical Alignment Factor value is 0.5
 *  (center-aligned).  If the return value is
 *  <code>false</code>, the
 *  default vertical Alignment Factor value is 0.0
 *  (top-aligned).  The initial setting for the
 *  attribute is <code>false</code> (align top).
 *
 *  @return  <code>true</code> if the default is
 *    center alignment,
 *    <code>false</code> if the default is top alignment.
 */
public static boolean isDefaultCenterAlignment() {
  return defaultCenterAlignment;
  }



/**
 *  Set the default value of the category.
 *
 *  @param  isDefaultCenter  <code>true</code> if the default is
 *    center alignment,
 *    <code>false</code> if the default is
 *    top alignment.
 */
public static void setDefaultCenterAlignment
  ( final boolean       isDefaultCenter )
  {
  // This static flag is shared by all callers. It changes only the fallback value, never a factor
  // already stored in an attribute set.
  defaultCenterAlignment = isDefaultCenter;
  }


}  //  End of class AlignmentFactorVertical
