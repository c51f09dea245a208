/*
 * Turns print media data (paper sizes, margins, page formats, tray names, printer errors) into
 * localized display text, and holds the shared static unit and number-format state that this text
 * uses. Units either follow the print locale (metric locales get millimeters, others inches) or
 * are fixed by the inch and millimeter setters. Every unit or locale change rebuilds the shared
 * NumberFormat, with one fraction digit for inches and none for millimeters. The formatting
 * methods read the current units on each call, so their output follows the most recent setter.
 */
package jpdf.manage;

import java.awt.print.PageFormat;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.swing.Icon;

import jpdf.utility.PrintUtility;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

/**
 * The unqualified getLocalizedString, setLocalizationLocale, isMetricLocale and
 * RESOURCE_URL_PREFIX references come from BasicLocalizationManager; the private constructor
 * leaves only static use.
 */
public class ResourceAdministrator extends BasicLocalizationManager {
	/**
	 * Tray names are looked up as this prefix plus the trimmed tray name, falling back to the bare
	 * name.
	 */
	private static final String SOURCE_KEY_PREFIX = "source.";
	/**
	 * Size names are looked up as this prefix plus the size name with spaces turned into '-' and
	 * '#' into 'n'.
	 */
	private static final String SIZE_KEY_PREFIX = "size.";

    private static final int FRACTIONAL_DIGITS_INCH = 1;
    private static final int FRACTIONAL_DIGITS_MM = 0;

	/**
	 * The unit codes record whether units follow the locale (local) or were set explicitly; they
	 * are separate from the MediaSize unit constants kept in mediaSizeUnits.
	 */
	private static final int MEDIA_UNITS_LOCAL_CODE = 0;

	private static final int MEDIA_UNITS_INCH_CODE = 1;

	private static final int MEDIA_UNITS_MILLI_CODE = 2;
    
    private static NumberFormat mediaSizeFormat = null;
    /**
     * Holds a MediaSize unit constant (INCH or MM) once class setup has run; the initial value is
     * replaced at once, because the code starts as local and setPrintLocale then derives units
     * from the locale.
     */
    private static int mediaSizeUnits = MEDIA_UNITS_LOCAL_CODE;
    private static int mediaSizeUnitsCode = MEDIA_UNITS_LOCAL_CODE;
    private static Locale printLocale = null;
	
    static {
    	// This block sits after the field initializers, which run first in text order; above them,
    	// the "= null" initializers would wipe the format it builds.
    	setPrintLocale(Locale.getDefault());
    }
	
	/**
	 * Prevents instantiation.
	 */
	private ResourceAdministrator() {}
	
	/**
	 * Nothing is shown when the key has no localized message; otherwise the title comes from the
	 * "title.printerError" key.
	 */
	public static void displayPrinterError(String theErrorMessageLookupKey) {
		String theErrorMessage = getLocalizedString(theErrorMessageLookupKey);
		String theErrorTitle = null;
		if (theErrorMessage != null) {
			theErrorTitle = getLocalizedString("title.printerError");
			BasicUserNotificationManager.displayErrorMessage(
				theErrorTitle, theErrorMessage, true);
		}
	}
        
    /**
     * The shared format is always non-null after class setup, so this overload rounds (for
     * example, 215.9 mm shows as "216").
     */
    public static String formMediaSizeString(
    		float thePrintPageWidth, float thePrintPageHeight) {
    	return formMediaSizeString(
    		thePrintPageWidth, thePrintPageHeight, getMediaSizeFormat());
    }
    
    public static String formMediaSizeString(
    		float thePrintPageWidth, float thePrintPageHeight,
    		NumberFormat theMediaSizeFormat) {
    	String theSizeString = null;
    	// A null format prints raw floats, for example "210.0 x 297.0" followed by the units
    	// label.
    	if (theMediaSizeFormat == null) {
    		theSizeString =
    			thePrintPageWidth + " x " + thePrintPageHeight
    			+ " " + getMediaSizeUnitsString();
    	} else {
    		theSizeString =
    			theMediaSizeFormat.format(thePrintPageWidth) + " x "
    			+  theMediaSizeFormat.format(thePrintPageHeight)
    			+ " " + getMediaSizeUnitsString();
    	}
    	return theSizeString;
    }
    
    /**
     * Margins are derived in the current units: right = media width - (printable width + left),
     * bottom = media height - (printable height + top); for example, width 210 mm with x 10 and
     * printable width 190 gives right 10. The result is "?" when the name has no known MediaSize,
     * and thePrintableArea is read only in the other case.
     */
    public static String getMarginsString(
    		MediaSizeName theMediaSizeName, MediaPrintableArea thePrintableArea,
    		NumberFormat theNumberFormat) {
        MediaSize theMediaSize = MediaSize.getMediaSizeForName(theMediaSizeName);
        String theMarginsString = null;
        float theTopMargin = 0;
        float theLeftMargin = 0;
        float theBottomMargin = 0;
        float theRightMargin = 0;
        int theUnits = getMediaSizeUnits();

        if (theMediaSize != null) {
            theTopMargin = thePrintableArea.getY(theUnits);
            theLeftMargin = thePrintableArea.getX(theUnits);
            theRightMargin = (theMediaSize.getX(theUnits)
            		- (thePrintableArea.getWidth(theUnits) + theLeftMargin));
            theBottomMargin = (theMediaSize.getY(theUnits)
            		- (thePrintableArea.getHeight(theUnits) + theTopMargin));
            if (theNumberFormat == null) {
            	theMarginsString = "(top=" + theTopMargin + ", left="
            			+ theLeftMargin + ", right=" + theRightMargin + ", bottom="
            			+ theBottomMargin + ")";
            } else {
            	theMarginsString = "(top=" + theNumberFormat.format(theTopMargin) + ", left="
            			+ theNumberFormat.format(theLeftMargin) + ", right="
            			+ theNumberFormat.format(theRightMargin) + ", bottom="
            			+ theNumberFormat.format(theBottomMargin) + ")";
            }
        } else {
        	theMarginsString = "?";
        }
        return theMarginsString;
    }
    
    public static NumberFormat getMediaSizeFormat() {
    	return mediaSizeFormat;
    }
    
   /** Return a human-readable name for given <code>MediaSizeName</code> object.
    * @param theMediaSizeName MediaSizeName to retrieve a human-readable media size name for.
    */
    public static String getMediaSizeName(MediaSizeName theMediaSizeName) {
        return getMediaSizeName(theMediaSizeName, false, false);
    }
    
    /** Return a human-readable name for given <code>MediaSizeName</code> object.
     * @param theMediaSizeName MediaSizeName to retrieve a human-readable media size name for.
     * @param isToAppendSize Whether the size should be included in return string or not.
     * @param isToFormatSize If <code>isToAppendSize</code> is <code>true</code>: Whether the display
     * 		of size should be formatted with this class' <code>mediaSizeFormat</code>, or whether
     * 		the size values should be shown unformatted. Not used if <code>isToAppendSize</code> is
     * 		<code>false</code>.
     */
    public static String getMediaSizeName(
    		MediaSizeName theMediaSizeName, boolean isToAppendSize, boolean isToFormatSize) {
    	MediaSize theMediaSize = null;
        String theMediaSizeNameString = null;
        String theLookupKey = null;

        // A null name falls back to PrintUtility.DEFAULT_MEDIA_SIZE_NAME.
        if (theMediaSizeName == null) {
            theMediaSizeName = PrintUtility.DEFAULT_MEDIA_SIZE_NAME;
        }

        // Attempt to find an "official" localized string name.
        theMediaSizeNameString = theMediaSizeName.toString();
        theLookupKey = SIZE_KEY_PREFIX + theMediaSizeNameString.replace(' ', '-').replace('#', 'n');
        // The raw name is passed as the fallback when no localized text exists for the key.
        theMediaSizeNameString = getLocalizedString(theLookupKey, theMediaSizeNameString);

        // Dimensions are appended when requested, except in formatted mode when the localized name
        // already contains " x ". They are always given in portrait order.
        if (isToAppendSize
        		&& (!isToFormatSize || (theMediaSizeNameString.indexOf(" x ") < 0))) {
            theMediaSize = MediaSize.getMediaSizeForName(theMediaSizeName);
            if (theMediaSize  != null) {
            	theMediaSizeNameString = theMediaSizeNameString
            			+ " ("
            			+ getMediaSizeString(theMediaSize, false, isToFormatSize)
            			+ ")";
            }
        }
        return theMediaSizeNameString;
    }

    /**
     * theMediaSize must be non-null. Landscape swaps the axes, so Letter in inches gives "8.5 x
     * 11" in portrait and "11 x 8.5" in landscape.
     */
    public static String getMediaSizeString(
            MediaSize theMediaSize, boolean isLandscape, boolean isToFormatSize) {
    	NumberFormat theMediaSizeFormat = isToFormatSize ? getMediaSizeFormat() : null;
        float thePrintPageWidth = 0;
        float thePrintPageHeight = 0;
        int theUnits = getMediaSizeUnits();

        if (isLandscape) {
        	thePrintPageWidth = theMediaSize.getY(theUnits);
        	thePrintPageHeight = theMediaSize.getX(theUnits);
        } else {
        	thePrintPageWidth = theMediaSize.getX(theUnits);
        	thePrintPageHeight = theMediaSize.getY(theUnits);
        }
        return formMediaSizeString(thePrintPageWidth, thePrintPageHeight, theMediaSizeFormat);
    }
    	
	public static int getMediaSizeUnits() {
		return mediaSizeUnits;
	}
    
    public static String getMediaSizeUnitsString() {
    	// Any unit other than MM gets the inch label.
    	return ((getMediaSizeUnits() == MediaSize.MM)
    			? getLocalizedString("millimeterShort")
    			: getLocalizedString("inchShort"));
    }
        
	public static String getMediaSourceName(MediaTray theMediaTray) {
		// theMediaTray must be non-null; surrounding spaces are trimmed before the key is built.
		String theLookupKey = theMediaTray.toString().trim();
		return getLocalizedString(SOURCE_KEY_PREFIX + theLookupKey, theLookupKey);
	}
	
	public static String getMediaSourceNameAutoSelect() {
		String theLookupKey = "auto-select";
		return getLocalizedString(SOURCE_KEY_PREFIX + theLookupKey, theLookupKey);
	}
	
	/**
	 * Return a <code>String</code> representation of given PageFormat.
	 * @param thePageFormat PageFormat for which to return a <code>String</code> representation.
	 * @return A String representation of thePageFormat.
	 */
	public static String getPageFormatString(PageFormat thePageFormat) {
		// Create String with the format information.
		NumberFormat theSizeFormat = getMediaSizeFormat();
		String theString = null;
		// Points per inch.
		float theDivisor = 72.0f;

		// Convert to points per millimeter if using metric units.
		if (!isUsingInches()) {
			// PageFormat values are in points (1/72 inch), so millimeters need 72 / 25.4, about
			// 2.835 points per mm; a width of 612 points becomes 8.5 in or about 215.9 mm, which
			// formats as "216".
			theDivisor /= 25.4f;
		}

		// Create format string.
		theString =
			(
				"Orientation: "
				+ "" + ((thePageFormat.getOrientation() == PageFormat.LANDSCAPE) ? "Landscape" : "Portrait") + "\n"
					+ "Size: " + theSizeFormat.format(thePageFormat.getWidth() / theDivisor) + " x " + theSizeFormat.format(thePageFormat.getHeight() / theDivisor)
					+ " " + getMediaSizeUnitsString() + "\n"
				+ "Printable: (" + theSizeFormat.format(thePageFormat.getImageableX() / theDivisor) + "," + theSizeFormat.format(thePageFormat.getImageableY() / theDivisor) + ")"
					+ "->(" + theSizeFormat.format(thePageFormat.getImageableWidth() / theDivisor) + "," + theSizeFormat.format(thePageFormat.getImageableHeight() / theDivisor) + ") "
					+ getMediaSizeUnitsString()
			);

		return theString;
	}
	
	public static String getPrintableAreaSizeString(MediaPrintableArea thePrintableArea) {
		// Create format string.
		return thePrintableArea.toString(getMediaSizeUnits(), getMediaSizeUnitsString());
	}
	
	/**
	 * Return an image icon with specified resource name.
	 * @param theIconFileName Name of icon file to return.
	 * @return ImageIcon created with given resource name, or null if there was an exception
	 *     thrown while creating the icon.
	 */
	public static Icon getPrintIconResource(String theIconFileName) {
		Icon theIcon = null;

		try {
			// The URL is RESOURCE_URL_PREFIX plus the file name. Any Throwable, including a
			// malformed URL, goes to PrintManager.handleException and leaves the result null.
			theIcon = BasicResourceManager.getIconFromUrl(new URL(RESOURCE_URL_PREFIX + theIconFileName));

		} catch (Throwable theEx) {
			PrintManager.handleException(theEx);
		}
		return theIcon;
	}

    public static boolean isUsingInches() {
    	return (getMediaSizeUnits() == MediaSize.INCH);
    }
    
	/**
	 * The code becomes non-local, so a later setPrintLocale keeps inches and only updates the
	 * number format. The format still uses printLocale, so separators stay locale-specific.
	 */
	public static void setMediaSizeUnitsInches() {
    	mediaSizeUnitsCode = MEDIA_UNITS_INCH_CODE;
    	setMediaSizeUnits(MediaSize.INCH);
    	setMediaSizeFormat(printLocale, MediaSize.INCH);
    }
	
    /**
     * Units are derived again from the current print locale, and the derived units are returned so
     * the format can match them.
     */
    public static void setMediaSizeUnitsLocal() {
    	mediaSizeUnitsCode = MEDIA_UNITS_LOCAL_CODE;
    	// Uses the current print locale.
    	setMediaSizeFormat(printLocale, setMediaSizeUnits(printLocale));
    }
    
	/**
	 * The code is left non-local, so a later setPrintLocale keeps millimeters rather than deriving
	 * units from the new locale.
	 */
	public static void setMediaSizeUnitsMillimeters() {
    	mediaSizeUnitsCode = MEDIA_UNITS_INCH_CODE;
    	setMediaSizeUnits(MediaSize.MM);
    	setMediaSizeFormat(printLocale, MediaSize.MM);
    }
	
	public static void setPrintLocale(Locale theLocale) {
		int theUnits = MEDIA_UNITS_LOCAL_CODE;
		// A null locale falls back to the JVM default. printLocale is stored before the unit
		// setters, which read it, are called.
		if (theLocale == null) {
			theLocale = Locale.getDefault();
		}
    	printLocale = theLocale;
    	setLocalizationLocale(theLocale);
        
    	// With fixed units, a locale change only rebuilds the format, so inches under
    	// Locale.GERMANY show as "8,5".
    	if (getMediaSizeUnitsCode() == MEDIA_UNITS_LOCAL_CODE) {
    		theUnits = setMediaSizeUnits(theLocale);
    	} else {
    		theUnits = getMediaSizeUnits();
    	}
    	setMediaSizeFormat(theLocale, theUnits);
    }

	private static int getMediaSizeUnitsCode() {
		return mediaSizeUnitsCode;
	}
	
	private static void setMediaSizeFormat(Locale theLocale, int theUnits) {
    	// A new NumberFormat object replaces the old one, so a format taken earlier through
    	// getMediaSizeFormat keeps its old locale and digit settings.
    	mediaSizeFormat = NumberFormat.getInstance(theLocale);
        if (theUnits == MediaSize.INCH) {
            mediaSizeFormat.setMaximumFractionDigits(ResourceAdministrator.FRACTIONAL_DIGITS_INCH);
        } else {
            mediaSizeFormat.setMaximumFractionDigits(ResourceAdministrator.FRACTIONAL_DIGITS_MM);
        }
    }
    
	private static void setMediaSizeUnits(int theUnits) {
		mediaSizeUnits = theUnits;
	}
	
	/**
	 * The units are chosen by isMetricLocale and also returned, so callers can build the matching
	 * format in one step.
	 */
	private static int setMediaSizeUnits(Locale theLocale) {
		int theUnits;
		theUnits = (isMetricLocale(theLocale)
			? MediaSize.MM
			: MediaSize.INCH);
		setMediaSizeUnits(theUnits);
		return theUnits;
	}
	
}
