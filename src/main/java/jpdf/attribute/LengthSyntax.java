package jpdf.attribute;

import java.io.Serializable;

/**
 * Abstract Class <code>LengthSyntax</code> is the abstract base class of
 * non-negative length-valued attributes, stored in micrometers.
 */
public abstract class LengthSyntax
  implements Serializable, Cloneable
{
  /**
   * Multiplier for Millimeter to Micrometer conversions.
   */
  public static final int MM = 1000;

  /**
   * Multiplier for Inch to Micrometer conversions.
   */
  public static final int INCH = 25400;

  /**
   * For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   * This attribute's length value in microns.
   */
  private final int MICRONS;



/**
 * Construct a new length value with the given <I>length</I> value,
 *  interpreted as either inches or millimeters.
 *
 * @param  theLength      Length value.
 * @param  isInInches     <code>true</code> if <i>theLength</i> is in inches,
 *                          <code>false</code> if <I>theLength</I> is in millimeters.
 *
 * @exception  IllegalArgumentException  (Unchecked exception) Thrown if
 *   <i>theLength</i> is negative.
 *
 */
protected LengthSyntax
  ( final float         theLength,
    final boolean       isInInches )
  {
  // Inches scale by 25400 and millimetres by 1000, e.g. 0.5 inch is stored as 12700 micrometres.
  this ( theLength, (isInInches ? INCH: MM) );
  }  //  End of constructor


/**
 * Construct a new length value with the given length scaling factor
 * and given <I>length</I> value.
 *
 * @param  theLength      Length value.
 * @param  theUnitsConversionFactor
 *                        Factor to convert the length value
 *                        in <i>theLength</i> to micrometers, e.g.:
 *                          25400 if the length value is in inches;
 *                          1000 if the length value is in millimeters.
 *
 * @exception  IllegalArgumentException  (Unchecked exception) Thrown if
 *   <i>theLength</i> or <i>theUnitsConversionFactor</i> is negative.
 *
 */
protected LengthSyntax
  ( final float         theLength,
    final int           theUnitsConversionFactor )
  {
  // Negative lengths are rejected first, which makes the +0.5f truncation below round half up
  // correctly.
  if ( theLength < 0.0f )
    throw new IllegalArgumentException
      ( "The Length cannot be less than zero.");

  // A factor of 0 passes this check and stores 0 micrometres for any length.
  if ( theUnitsConversionFactor < 0 )
    throw new IllegalArgumentException
      ( "The Units Conversion Factor cannot be less than zero.");

  // Rounds to whole micrometres, e.g. with a factor of 1, 2.5 stores 3 and 2.4 stores 2. Products
  // above Integer.MAX_VALUE (about 84,546 inches) saturate to Integer.MAX_VALUE under Java's
  // float-to-int narrowing.
  MICRONS = (int)( (theLength * theUnitsConversionFactor) + 0.5f);
  }  //  End of constructor



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Determines if this LengthSyntax is equal to the given object.
 * The two are equal if the given object is not null, is an
 * instance of class LengthSyntax, and has the same value.
 *
 * @param  theObject  Object to test.
 *
 * @return  True if <CODE>theObject</CODE> is equal to this object, otherwise false.
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  if ( !(theObject instanceof LengthSyntax) ) return false;

  // Compares rounded micrometres only, so 1 inch equals 25.4 mm (both 25400), and the concrete
  // subclass is not checked.
  return MICRONS == ((LengthSyntax)theObject).getLengthInMicrons();
  }  //  End of equals()



/**
 * Returns this length object's length value, expressed as indicated.
 *
 * @param  isInInches     <code>true</code> if the returned result is in inches,
 *                          <code>false</code> if the result is in millimeters.
 *
 * @return  Float length value.
 */
public float getLength
  ( final boolean     isInInches )
  {
  // e.g. 25400 micrometres returns 1.0 for inches and 25.4 for millimetres.
  return convertFromMicrometers
    ( MICRONS,
      (isInInches ? INCH : MM)
    );
  }  //  End of getLength()



/**
 * Returns this length value, scaled by the scaling factor given.
 *
 * @param theUnitsConversionFactor
 *     Number of micrometers per unit of the returned value.
 *
 * @return  Length value on basis of the given scale factor.
 *
 * @exception  IllegalArgumentException  Thrown if
 *   <i>theUnitsConversionFactor</i> is negative.
 *
 */
public float getLength
  ( final int           theUnitsConversionFactor )
  {
  return convertFromMicrometers(MICRONS, theUnitsConversionFactor);
  }  //  End of getLength()



/**
 * Returns a hash code value for this LengthSyntax
 * object, which is the length value in microns.
 *
 * @return  Hash code.
 */
@Override
public  int hashCode() {
  // Equal micrometre values give equal hashes, matching equals.
  return MICRONS;
  }   //  End of hashCode()



/**
 * Returns a string version of this LengthSyntax object. The result is the
 * length value, in microns and inches.
 *
 * @return  String value.
 */
@Override
public String toString() {
  StringBuilder  theStringBuf = new StringBuilder(20);

  // e.g. 12700 micrometres gives "12700 um (0.5 inches)".
  theStringBuf.append ( MICRONS )
    .append ( " um" )
    .append ( " (" )
    .append ( convertFromMicrometers(MICRONS, INCH) )
    .append ( " inches)" );

  return theStringBuf.toString();
  }  //  End of toString()



//*********************************************************************
//*                                 *
//*         Protected Methods       *
//*                                 *
//*********************************************************************


/**
 * Returns this LengthSyntax object's length value in microns.
 *
 * @return  Length value in microns.
 *
 */
protected int getLengthInMicrons() {
  return MICRONS;
  }



//*********************************************************************
//*                                 *
//*         Private Methods         *
//*                                 *
//*********************************************************************


/**
 * Converts the length given in microns to the length for a scaling factor
 * as specified.
 *
 * @param  theMicrons     Length value in microns (micrometer).
 * @param  theFactor      Factor to convert length value, e.g.
 *                          25400 to convert values to inches,
 *                          1000 to convert values to mm.
 *
 * @return Float length value.
 *
 * @exception  IllegalArgumentException  Thrown if
 *    <i>theFactor</i> is negative.
 */
private static float convertFromMicrometers
  ( final int           theMicrons,
    final int           theFactor )
  {
  // Zero passes this check. Dividing by it yields Infinity, or NaN for a zero length, under float
  // division.
  if ( theFactor < 0 )
    throw new IllegalArgumentException
      ( "The Units Conversion Factor cannot be less than zero.");

  return ((float)theMicrons / theFactor);
  }  //  End of convertFromMicrometers()


}  //  End of class LengthSyntax
