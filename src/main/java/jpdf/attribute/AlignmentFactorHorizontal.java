package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 *  Specifies the horizontal alignment factor for the
 *  content area of table cells.
 *  <p>
 *  An alignment factor of 0.0 indicates left alignment, 0.5
 *  indicates center alignment, and 1.0 indicates right alignment.
 *  Values less than 0.0 or greater than 1.0 are invalid.
 *  <p>
 *  If the Attribute is not specified, the default value of
 *  the Attribute category is used.  The default value normally
 *  is false (meaning left-aligned), but if
 *  <code>setDefaultCenterAlignment(true)</code> is called,
 *  the default value becomes <code>center aligned</code>.
 *
 *  @see AlignmentFactorVertical
 */
public class AlignmentFactorHorizontal extends FloatSyntax implements PrintRequestAttribute {
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   *  Indicates whether the default alignment for cells is center
   *  rather than left.
   */
  private static boolean defaultCenterAlignment = false;



/**
 *  Constructs a new Alignment Factor Horizontal attribute.
 *
 *  @param  theAlignmentFactor  Alignment Factor value.
 *
 *  @exception  IllegalArgumentException  (Unchecked exception) Thrown if
 *    the value of <i>theAlignmentFactor</i> is less than 0 or
 *    greater than 1.
 */
public AlignmentFactorHorizontal
  ( final float         theAlignmentFactor )
  {
  // The range check can only follow this call, because Java requires the superclass constructor to
  // run first. The bounds 0.0 and 1.0 themselves are accepted.
  super ( theAlignmentFactor );

  if ( theAlignmentFactor < 0.0f  ||  theAlignmentFactor > 1.0f )
    throw new IllegalArgumentException
    ( "Invalid Horizontal Alignment Factor"
        + " (" + theAlignmentFactor + ")."
        + "  The Alignment Factor must be between 0.0 and 1.0." );

  }  //  End of constructor AlignmentFactorHorizontal()



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Compares this Alignment Factor Horizontal to the specified object.
 * The result is <tt>true</tt> if and only if the argument is not
 * <tt>null</tt> and is an Alignment Factor Horizontal object with the same
 * Float value; otherwise the result is <tt>false</tt>.
 *
 * @param theObject  Object to which to compare this Alignment Factor
 *                    Horizontal.
 *
 * @return  <tt>true</tt> if <tt>theObject</tt> is equivalent to this
 *          Alignment Factor Horizontal, <tt>false</tt> otherwise.
 *
 * @see  #hashCode()
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  // FloatSyntax.equals accepts any FloatSyntax, so without this test a vertical factor of 0.5
  // would equal a horizontal factor of 0.5.
  if ( !(theObject instanceof AlignmentFactorHorizontal) ) return false;

  return super.equals ( theObject );
  }  //  End of equals()



/**
 *  Returns the Alignment Factor Horizontal value
 *  in the given Attribute Set, or, if absent, the
 *  default value of the attribute category
 *  (see setDefaultCenterAlignment()).
 *
 *  @param  theAttributeSet     Attribute set.  May be null.
 *
 *  @return  Alignment factor horizontal value for the given
 *    Attribute Set is returned.
 */
public static float getAlignmentFactor
  ( final AttributeSet  theAttributeSet )
  {
  // The shared default is read on every call, so a later setDefaultCenterAlignment changes the
  // result for every set lacking this attribute: 0.5 when centered, else 0.0.
  return getAlignmentFactor
    ( theAttributeSet,
      isDefaultCenterAlignment() ? 0.5f : 0.0f
    );
  }  //  End of getAlignmentFactor()



/**
 *  Returns the Alignment Factor Horizontal value
 *  in the given Attribute Set, or, if absent, the
 *  given default value.
 *
 *  @param  theAttributeSet     Attribute set.  May be null.
 *  @param  theDefault          Default value to use if the
 *    value is not present in the Attribute Set.
 *
 *  @return  Alignment factor horizontal value for the given
 *    Attribute Set is returned.
 */
public static float getAlignmentFactor
  ( final AttributeSet  theAttributeSet,
    final float         theDefault )
  {
  AlignmentFactorHorizontal
    theAlignmentAttribute = null;
  float                         theAlignmentFactor = theDefault;

  // A null set is allowed and yields the given default.
  if ( theAttributeSet != null )
    {
    // Attribute sets are keyed by category, and this class names itself as its category, so the
    // cast matches the stored entry.
    theAlignmentAttribute
      = (AlignmentFactorHorizontal)theAttributeSet.get
          ( AlignmentFactorHorizontal.class );

    if ( theAlignmentAttribute != null )
      theAlignmentFactor = theAlignmentAttribute.getValue();
    }  //  End if we were given an Attribute Set.

  return theAlignmentFactor;
  }  //  End of getAlignmentFactor()



/**
 *  Returns the Alignment Factor Horizontal Attribute category (the
 *  AlignmentFactorHorizontal class itself).
 *
 *  @return  AlignmentFactorHorizontal.class.
 */
@Override
public final Class getCategory()
  {
  // Final, so subclasses stay in this category and replace, rather than join, a horizontal factor
  // in an attribute set.
  return AlignmentFactorHorizontal.class;
  }


/**
 *  Returns the name of the AlignmentFactorHorizontal Attribute.
 *
 *  @return  "@alignment-factor-horizontal".
 */
@Override
public final String getName()
  {
  return "@alignment-factor-horizontal";
  }


/**
 *  Indicates whether the Alignment Factor
 *  attribute defaults to <code>center alignment</code>.
 *  If the return value is <code>true</code>, the
 *  default horizontal Alignment Factor value is 0.5
 *  (center alignment).  If the return value is
 *  <code>false</code>, the
 *  default horizontal Alignment Factor value is 0.0
 *  (left alignment).  The initial setting for the
 *  attribute is <code>false</code> (align left).
 *
 *  @return  <code>true</code> if the default is
 *    center alignment,
 *    <code>false</code> if the default is left alignment.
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
 *    left alignment.
 */
public static void setDefaultCenterAlignment
  ( final boolean       isDefaultCenter )
  {
  // This static flag is shared by all callers. It changes only the fallback value, never a factor
  // already stored in an attribute set.
  defaultCenterAlignment = isDefaultCenter;
  }


}  //  End of class AlignmentFactorHorizontal
