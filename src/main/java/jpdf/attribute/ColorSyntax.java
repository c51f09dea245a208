package jpdf.attribute;

import java.awt.Color;
import java.io.Serializable;

/**
 *  Base class of printer attribute values having a single Java color.
 */
public abstract class ColorSyntax implements Serializable, Cloneable {
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   *  Color value.
   */
  private Color                     value = null;



/**
 * Construct a new color syntax with the given color.
 *
 * @param  theValue  Color value.  May be null.
 */
protected ColorSyntax
  ( final Color       theValue )
  {
  // A null color is stored as given. equals and hashCode then throw NullPointerException, while
  // toString yields "null".
  value = theValue;
  }  //  End of constructor



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Determine if this color is equal to the given object.
 * The result is true if and only if the argument is not null
 * and is a ColorSyntax object with the same Color value.
 *
 * @param  theObject  Object to compare to.
 *
 * @return  True if this object is equal to <CODE>theObject</CODE>;
 *          false otherwise.
 *
 * @exception  NullPointerException  (Unchecked exception) Thrown if
 *   this object's color value is null.
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  if ( !(theObject instanceof ColorSyntax) ) return false;

  // Only the color is compared, so different ColorSyntax subclasses holding equal colors are
  // equal.
  return value.equals ( ((ColorSyntax)theObject).getValue() );
  }  //  End of equals()



/**
 * Get the color value of this coloring.
 *
 * @return  Color value.
 */
public Color getValue()  {
  return value;
  }



/**
 * Returns a hash code for the coloring.
 *
 * @return  Hash code.
 */
@Override
public int hashCode() {
  // Consistent with equals, which also looks only at the color.
  return value.hashCode();
  }



/**
 * Returns a string version of the color, per {@link Color}.
 *
 * @return  String value.
 */
@Override
public String toString() {
  return "" + value;
  }


}  //  End of class ColorSyntax
