/*
 * Holds the settings for printing through Ghostscript as public mutable fields, with defaults
 * filled in by the constructor. The TIFF output format is chosen from a fixed set of TiffFileType
 * constants, each carrying a Ghostscript device name.
 */
package jpdf.manage;

public class GhostscriptPrintingOptions {

  /**
   * These bounds are declared here, but nothing in this class checks tiffImageResolutionDpi
   * against the 72 to 600 range.
   */
  public static final int DEFAULT_TIFF_IMAGE_RESOLUTION_DPI = 300;
  public static final int MIN_TIFF_IMAGE_RESOLUTION_DPI = 72;
  public static final int MAX_TIFF_IMAGE_RESOLUTION_DPI = 600;


  public String ghostscriptExePath;
  public String ghostscriptExeName;
  public String ghostscriptPrinterName;
  public boolean toUnregisterPrinter;
  public boolean toAllowPdfPrinting;
  /**
   * Null by default, so no TIFF format is selected until a caller sets one.
   */
  public TiffFileType tiffFileType;
  public int tiffImageResolutionDpi;
  public boolean toEchoGhostscriptCommands;
  public boolean toDeletePostscriptFile;


  public GhostscriptPrintingOptions( ) {
    ghostscriptExePath = null;
    ghostscriptExeName = null;
    ghostscriptPrinterName = null;
    toUnregisterPrinter = false;
    // By default PDF printing is allowed, the PostScript file is deleted and commands are not
    // echoed.
    toAllowPdfPrinting = true;
    tiffFileType = null;
    tiffImageResolutionDpi = DEFAULT_TIFF_IMAGE_RESOLUTION_DPI;
    toEchoGhostscriptCommands = false;
    toDeletePostscriptFile = true;

  }  //***  constructor



  /**
   * Typesafe enumeration: the private constructor means only these ten instances exist, so they
   * can be compared by identity.
   */
  public static class TiffFileType {

    public static final TiffFileType TIFF_GRAY = new TiffFileType("tiffgray");
    public static final TiffFileType TIFF_12NC = new TiffFileType("tiff12nc");
    public static final TiffFileType TIFF_24NC = new TiffFileType("tiff24nc");
    public static final TiffFileType TIFF_32NC = new TiffFileType("tiff32nc");
    public static final TiffFileType TIFF_CRLE = new TiffFileType("tiffcrle");
    public static final TiffFileType TIFF_G3 = new TiffFileType("tiffg3");
    public static final TiffFileType TIFF_G32D = new TiffFileType("tiffg32d");
    public static final TiffFileType TIFF_G4 = new TiffFileType("tiffg4");
    public static final TiffFileType TIFF_LZW = new TiffFileType("tifflzw");
    public static final TiffFileType TIFF_PACK = new TiffFileType("tiffpack");

    /**
     * Ghostscript device name, readable only within this package.
     */
    final String GHOSTSCRIPT_DEVICE;


    private TiffFileType(String theGhostsciptDevice) {
      GHOSTSCRIPT_DEVICE = theGhostsciptDevice;
    }  //***  constructor


    @Override
    public String toString( ) {
      // Shows the device name, for example "TiffFileType [tiffg4]".
      return "TiffFileType [" + GHOSTSCRIPT_DEVICE + "]";
    }  //***  toString( )

  }  //***  inner class

}  //***  class
