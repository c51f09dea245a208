package jpdf.attribute;

import java.awt.Font;
import java.io.Serializable;

/**
 *  Base class of printer attribute values having a single Java font.
 */
public abstract class FontSyntax implements Serializable, Cloneable {
  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 120;

  /**
   *  Font value.
   */
  private Font                      value = null;


/**
 * Construct a new font syntax with the given font attribute.
 *
 * @param  theValue  Font value.  May be null.
 */
protected FontSyntax
  ( final Font        theValue )
  {
  // A null font is stored as given. equals and hashCode then throw NullPointerException, while
  // toString yields "null".
  value = theValue;
  }  //  End of constructor



//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Determine if this font is equal to the given object.
 * The result is true if and only if the argument is not null
 * and is a FontSyntax object with the same Font value.
 *
 * @param  theObject  Object to compare to.
 *
 * @return  True if <i>theObject</i> is equal to this object;
 *          false otherwise.
 *
 * @exception  NullPointerException  (Unchecked exception) Thrown if
 *   this object's font value is null.
 */
@Override
public boolean equals
  ( final Object        theObject )
  {
  if ( !(theObject instanceof FontSyntax) ) return false;

  // Only the font is compared, so different FontSyntax subclasses holding equal fonts are equal.
  return value.equals ( ((FontSyntax)theObject).getValue() );
  }  //  End of equals()



/**
 * Get the font value.
 *
 * @return  Font value.  May be null only if the subclass allows.
 */
public Font getValue()  {
  return value;
  }



/**
 * Returns a hash code for the font.
 *
 * @return  Hash code.
 */
@Override
public int hashCode() {
  // Consistent with equals, which also looks only at the font.
  return value.hashCode();
  }



/**
 * Returns a string version of the font, per {@link java.awt.Font}.
 *
 * @return  String value.
 */
@Override
public String toString() {
  return "" + value;
  }


}  //  End of class FontSyntax
