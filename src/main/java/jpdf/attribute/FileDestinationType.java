package jpdf.attribute;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies the destination file type.
 */
public class FileDestinationType  extends EnumSyntax
    implements PrintRequestAttribute
{
  /**
   * public constants interpreted as file destination types by this subclass of EnumSyntax.
   */
  public static final FileDestinationType
    PRINTER_FILE = new FileDestinationType(0),
    JPEG_IMAGE_FILE = new FileDestinationType(1),
    PNG_IMAGE_FILE = new FileDestinationType(2),
    PDF_FILE = new FileDestinationType(3),
    TIFF_FILE = new FileDestinationType(4);

  /**
   * Stores enum values in associated Class-Array.
   * This is used by getEnumValueTable().
   */
  private static final FileDestinationType[] ENUM_VALUE_TABLE
      = { PRINTER_FILE, JPEG_IMAGE_FILE, PNG_IMAGE_FILE, PDF_FILE, TIFF_FILE };

  /**
   * String values for the <code>FileDestinationType</code> constants.
   */
  private static final String[] ENUM_STRING_TABLE = {
        "Printer File",         // PRINTER_FILE
        "JPEG Image File",      // JPEG_IMAGE_FILE
        "PNG Image File",       // PNG_IMAGE_FILE
        "PDF File",             // PDF_FILE
        "TIFF Image File"       // TIFF_FILE
  };

  /**
   *  For serialization compatibility.
   */
  private static final long serialVersionUID = 150;



/**
 * Construct a new file destination type enumeration value
 * with the given integer value.
 *
 * @param  theEnumIndex  Enumeration setting index.
 */
private FileDestinationType
  ( final int           theEnumIndex )
  {
  // Private, so the five constants are the only instances. EnumSyntax.readResolve maps
  // deserialized copies back onto them through ENUM_VALUE_TABLE.
  super (theEnumIndex);
  }


//*********************************************************************
//*                                 *
//*         Public Methods          *
//*                                 *
//*********************************************************************


/**
 * Returns the file destination type Attribute category
 * (the FileDestinationType class itself).
 *
 * @return  FileDestinationType.class.
 */
@Override
public final Class getCategory() {
  // Final, so all destination types share one category and replace each other in an attribute set.
  return FileDestinationType.class;
  }



/**
 * Returns the name of the FileDestinationType Attribute.
 *
 * @return  "@file-destination-type".
 */
@Override
public final String getName() {
  return "@file-destination-type";
  }



/**
 *  Indicates whether this destination is an image type.
 *
 *  @return  Returns <code>true</code> if this destination type is an
 *    image format.
 */
public final boolean isPrintToImage () {
   // Identity comparison holds because of the single-instance rule. PRINTER_FILE and PDF_FILE are
   // not image types.
   return this == JPEG_IMAGE_FILE
     || this == PNG_IMAGE_FILE
     || this == TIFF_FILE;
   }





//*********************************************************************
//*                                 *
//*         Protected Methods       *
//*                                 *
//*********************************************************************


/**
 * Returns the string table for class FileDestinationType.
 *
 * @return  String table.
 */
@Override
protected String[] getStringTable() {
  // Entry n names the constant with value n, e.g. 3 gives "PDF File". The order must match
  // ENUM_VALUE_TABLE and the constructor arguments.
  return ENUM_STRING_TABLE;
  }



/**
 * Returns the enumeration value table for class FileDestinationType.
 *
 * @return  Enumeration value table.
 */
@Override
protected EnumSyntax[] getEnumValueTable() {
  // Deserialization resolves value n to entry n here, so a new constant needs an entry at the same
  // place in both tables.
  return ENUM_VALUE_TABLE;
  }


}  //  End of class FileDestinationType
