package jpdf.attribute;

import java.text.DateFormat;

import javax.print.attribute.EnumSyntax;

/**
 *  Base class for formatting dates and times.  Date and time format
 * values represent one of the generic formats provided by
 * {@link java.text.DateFormat}.
 * Each date and time format value specifies one of four local style
 * patterns according to the constant values defined in class
 * {@link java.text.DateFormat}.
 * <P>
 * The four style patterns are the following:
 * <OL TYPE=1>
 * <LI>
 * Short
 *
 * <LI>
 * Medium
 *
 * <LI>
 * Long
 *
 * <LI>
 * Full
 * </OL>
 *
 * @see java.text.DateFormat
 */
public abstract class DateTimeFormatSyntax extends EnumSyntax {
    /**
     * Enumeration indices of the date and time format styles.
     */
    public static final int SHORT_INDEX = 0, MEDIUM_INDEX = 1, LONG_INDEX = 2, FULL_INDEX = 3;

    /**
     * String values for the date / time format styles.
     */
    final static String[] ENUM_STRING_TABLE = {
        "Short", // SHORT_INDEX
        "Medium", // MEDIUM_INDEX
        "Long", // LONG_INDEX
        "Full" }; // FULL_INDEX

  /**
   * DateFormat style constant for each enumeration index.
   */
  final static int[] STYLE = {
      DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG,
      DateFormat.FULL };

  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 142;



/**
 * Construct a new date and time format enumeration value
 * with the given integer value.
 *
 * @param  theEnumIndex  Enumeration setting index.
 */
protected DateTimeFormatSyntax
  ( final int           theEnumIndex )
  {
  super (theEnumIndex);
  }



/**
 *  Returns the DateFormat style for the given enumeration value.
 */
public static int getDateTimeStyle
  ( final int           theIndex)
  {
  // theIndex must be one of the *_INDEX constants, 0 to 3; other values throw
  // ArrayIndexOutOfBoundsException. STYLE, ENUM_STRING_TABLE and these indices must stay in the
  // same order.
  return STYLE[theIndex];
  }



/**
 *  Returns the DateFormat style for this enumeration value.
 */
public int getDateTimeStyle () {
  // The enum value is the index into STYLE, e.g. MEDIUM_INDEX (1) gives DateFormat.MEDIUM.
  return STYLE[getValue()];
  }


/**
 * Returns the string table for class DateTimeFormatSyntax.
 *
 * @return  The string table for the superclass.
 */
@Override
protected String[] getStringTable() {
  // EnumSyntax.toString looks the value up in this table. No value table is supplied here, so a
  // serialized subclass needs its own getEnumValueTable for EnumSyntax.readResolve to succeed.
  return ENUM_STRING_TABLE;
  }


}  //  End of class DateTimeFormatSyntax
