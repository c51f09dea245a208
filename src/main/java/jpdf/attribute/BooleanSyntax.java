package jpdf.attribute;

import java.io.Serializable;

/**
 * Class BooleanSyntax is an abstract base class providing the common
 * implementation of all attributes whose value is a Boolean-valued logical
 * value.
 * <P>
 * The string version of the value is 'true' or 'false'.
 * <P>
 * Subclasses provide a TRUE and a FALSE instance; on deserialization,
 * {@link #readResolve() readResolve()} returns the matching one, similar to the
 * {@link javax.print.attribute.EnumSyntax EnumSyntax} class.
 */
abstract public class BooleanSyntax implements Serializable, Cloneable {

  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   * The boolean value of this logical value.
   */
  private final boolean VALUE;



/**
 * Construct a new logical value with the given boolean value.
 * @param  theValue  Boolean value for this logical value object.
 */
protected BooleanSyntax(final boolean theValue) {
  // No check is made here. readResolve later maps the value to the subclass's TRUE or FALSE
  // instance.
  VALUE = theValue;
  }



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Determine if this logical value is equal to the given object.
 * The result is true if and only if the argument is this very object.
 * @param  theObject  Object to compare to.
 * @return  True if this logical value is identical to <CODE>theObject</CODE>;
 *          false otherwise.
 */
@Override
public boolean equals(final Object theObject) {
  // Identity is enough only while each subclass keeps one TRUE and one FALSE instance. readResolve
  // keeps deserialized copies from breaking this.
  return (theObject == this);
  }



/**
 *  Returns the default Boolean value for this subclass
 * of BooleanSyntax, true for all types.
 */
public static boolean getDefaultValue() {
  // Static, so subclasses can hide it but not override it. A call through BooleanSyntax always
  // yields true.
  return true;
  }



/**
 * Get the boolean value of this logical value.
 * @return  Boolean value.
 */
public boolean getValue() {
  return VALUE;
  }


/**
 * Returns a hash code for the logical value.
 * @return  Hash code.
 */
@Override
public int hashCode() {
  // True hashes to 1 and false to 0, so identical objects share a hash, as identity equality
  // requires.
  return VALUE ? 1 : 0;
  }


/**
 * Returns the string version of the logical value.
 * @return  String value.
 */
@Override
public String toString() {
  return "" + VALUE;
  }



//*********************************************************************
//*                                 *
//*         Protected Methods       *
//*                                 *
//*********************************************************************


/**
 * Returns the FALSE instance of this subclass of BooleanSyntax.
 *
 * @return  False instance.
 */
protected abstract BooleanSyntax getFalseInstance();



/**
 * Returns the TRUE instance of this subclass of BooleanSyntax.
 *
 * @return  True instance.
 */
protected abstract BooleanSyntax getTrueInstance();



/**
 * Resolves a deserialized logical value to a  subclass instance when this
 * object is read from an object input stream.  It returns the TRUE or FALSE
 * instance as appropriate for the boolean value.
 *
 * @see  javax.print.attribute.EnumSyntax
 */
protected Object readResolve() {
  // Serialization calls this on the object just read, so the stream copy is dropped in favour of
  // the shared instance.
  return (getValue() ? getTrueInstance() : getFalseInstance());
  }


}  //  End of class BooleanSyntax
