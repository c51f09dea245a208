package jpdf.attribute;

import java.io.Serializable;

/**
 * Abstract Class <code>FloatSyntax</code> is the abstract base class of
 * single-float-valued attributes.
 */
abstract public class FloatSyntax
  implements Serializable, Cloneable
{
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   * This attribute's float value.
   */
  private final float VALUE;



/**
 * Construct a new float value with the given <I>float</I> value.
 *
 * @param  theValue  Float value.
 */
protected FloatSyntax
  ( final float         theValue )
  {
  // Any float is stored. Range rules, such as 0.0 to 1.0 for the alignment factors, are checked by
  // subclasses.
  VALUE = theValue;
  }  //  End of constructor FloatSyntax()



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Determines if this FloatSyntax object is equal to the
 * given object. The two are equal if the given object is not null, is an
 * instance of class FloatSyntax, and has the same float
 * value.
 *
 * @param  theObject  Object to test.
 *
 * @return  True if <CODE>theObject</CODE> is equal to this object, otherwise false.
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  // Any two FloatSyntax subclasses with the same value pass here. Subclasses that need their own
  // type add an instanceof test first, as the alignment factors do.
  if ( !(theObject instanceof FloatSyntax) ) return false;

  return VALUE == ((FloatSyntax)theObject).getValue();
  }  //  End of equals()



/**
 * Returns this FloatSyntax object's float value.
 *
 * @return  Float value.
 */
public float getValue () {
  return VALUE;
  }



/**
 * Returns a hash code value for this FloatSyntax
 * object, per {@link Float Float}.
 *
 * @return  Hash code.
 */
@Override
public int hashCode() {
  // The hash follows Float.hashCode, which is derived from the float's bit pattern.
  return new Float(VALUE).hashCode();
  }   //  End of hashCode()



/**
 * Indicates whether this object's float value equals the given value.
 *
 * @param  theValue  Float value.
 *
 * @return  True if the values are equal, otherwise false.
 */
public boolean isEqualValue
  ( final float         theValue )
  {
  // Compares against a primitive without building another attribute object.
  return (VALUE == theValue);
  }   //  End of isEqualValue()



/**
 * Returns a string version of this FloatSyntax object. The result is the
 * string version of the float value, per {@link Float Float}.
 *
 * @return  String value.
 */
@Override
public String toString() {
  return "" + VALUE;
  }



}  //  End of class FloatSyntax
