package jpdf.utility;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.PrintPageOddEven;
import jpdf.attribute.RequestMediaSizeName;
import jpdf.manage.PrintServiceRegistry;
import jpdf.printable.PageCountPrintable;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.wrap.AbstractPrintableWrapper;

/**
 * The class contains utility methods for use with the Printing API.
 */
public class PrintUtility {

    // Fields
    public static MediaSize DEFAULT_MEDIA_SIZE;
    /**
     * The static initializer sets this and DEFAULT_MEDIA_SIZE together, so that the size matches
     * the name.
     */
    public static MediaSizeName DEFAULT_MEDIA_SIZE_NAME;

    /**
     * Approximately 1 / 25.4, so 25.4 mm converts to about 1.0 in.
     */
    public static final float MM_TO_INCH_CONVERSION_FACTOR = 0.03937008F;


    /** Initialize static class fields */
    static {

        MediaSize theDefaultMediaSize = null;
        PrintService theDefaultPrintService = null;
        Media theDefaultMedia = null;

        theDefaultPrintService = PrintServiceRegistry.lookupDefaultPrintService();

        // Obtain the default media size from the system's default print service
        if (theDefaultPrintService != null) {
            try {

                // The default Media may be a tray or other non-size value, in which case no size
                // is derived. getMediaSizeForName can also return null for a name without a
                // registered size.
                theDefaultMedia = (Media) theDefaultPrintService.getDefaultAttributeValue(Media.class);

                if (theDefaultMedia instanceof MediaSizeName) {
                    theDefaultMediaSize = MediaSize.getMediaSizeForName((MediaSizeName) theDefaultMedia);
                }
            } catch (Throwable theEx) {
                // Do nothing
            }
        }

        // Select an appropriate default media size based on the configured
        // print service or the system's default locale
        if ((theDefaultMedia == null) || (theDefaultMediaSize == null)) {

            // Used whenever the service yields no usable size name. A locale with an empty country
            // code gets A4.
            if (isLetterPageSizeLocale(Locale.getDefault())) {
                DEFAULT_MEDIA_SIZE_NAME = MediaSizeName.NA_LETTER;
                DEFAULT_MEDIA_SIZE = MediaSize.NA.LETTER;
            } else {
                DEFAULT_MEDIA_SIZE_NAME = MediaSizeName.ISO_A4;
                DEFAULT_MEDIA_SIZE = MediaSize.ISO.A4;
            }

        } else {
            DEFAULT_MEDIA_SIZE_NAME = (MediaSizeName) theDefaultMedia;
            DEFAULT_MEDIA_SIZE = theDefaultMediaSize;
        }
    }


    /**
     * The inner class represents the comparator for sorting print services.
     */
    private static class PrintServiceNameComparator implements Comparator {

        /* Methods */

        @Override
        public int compare(Object theObject1, Object theObject2) {
        	
            if (theObject1 instanceof PrintService) {
                theObject1 = ((PrintService) theObject1).getName();
            }
            if (theObject2 instanceof PrintService) {
                theObject2 = ((PrintService) theObject2).getName();
            }

            // Non-service objects are compared by their string form. A null element would throw
            // NullPointerException.
            return theObject1.toString().compareToIgnoreCase(theObject2.toString());
        } //End compare
        
    } //End Class


    /** Private constructor to prevent instance creation */
    private PrintUtility() {
        // Do nothing
    }


    /**
     * Adds the default page format attributes to the given attribute set.
     * <p>
     * The default attributes have a portrait orientation, the default media
     * size, and a fixed margin (0.5 inch or 12 millimeters).
     * 
     * @param theAttributeSet the print request attribute set that is to be
     *            updated with the presets
     */
    public static void addDefaultPageFormatAttributes(final AttributeSet theAttributeSet) {

    	final boolean IS_LANDSCAPE = false;

        // Reserve a 0.50 inch margin
        final float MARGIN_INCHES = 0.5F;
        
    	// Used instead of MARGIN_INCHES for A4. 12 mm is about 0.472 in.
    	final int MARGIN_MM = 12;

        // Add the default media size name attribute
        theAttributeSet.add(DEFAULT_MEDIA_SIZE_NAME);

        // Update the attribute set with default printable area and orientation
        if (DEFAULT_MEDIA_SIZE_NAME == MediaSizeName.ISO_A4) {
            // The int overload takes millimeters, and the float overload below takes inches.
            updateAttributeSet(IS_LANDSCAPE, MARGIN_MM, theAttributeSet, false);
        } else {
            updateAttributeSet(IS_LANDSCAPE, MARGIN_INCHES, theAttributeSet, false);
        }
        
    } //End addDefaultPageFormatAttributes(AttributeSet)


    /**
     * Constructs a printable area according to the given media size using
     * default (zero) margins.
     * 
     * @param theMediaSize the reference media size used to construct the
     *            printable area
     * @return the constructed printable area
     */
    public static MediaPrintableArea buildPrintableArea(final MediaSize theMediaSize) {
        // With zero margins the printable area covers the whole media size.
        return buildPrintableArea(theMediaSize, 0, 0, 0, 0, false, false);
    }
    
    
    /**
     * Constructs a printable area according to the given media size and margins.
     * 
     * @param theMediaSize the reference media size used to construct the
     *            printable area
     * @param theTopMarginMillimeters the specified top margin in millimeters
     * @param theLeftMarginMillimeters the specified left margin in millimeters
     * @param theBottomMarginMillimeters the specified bottom margin in
     *            millimeters
     * @param theRightMarginMillimeters the specified right margin in
     *            millimeters
     * @param isLandscape the flag indicating if the margins are specified for
     *            landscape orientation
     * @param isReverseOrientation the flag indicating if the margins are
     *            specified for the reverse orientation
     * @return the constructed printable area
     */
    public static MediaPrintableArea buildPrintableArea(final MediaSize theMediaSize, final int theTopMarginMillimeters,
            final int theLeftMarginMillimeters, final int theBottomMarginMillimeters, final int theRightMarginMillimeters, 
            final boolean isLandscape, final boolean isReverseOrientation) {

        return buildPrintableArea(theMediaSize, convertToInches(theTopMarginMillimeters),
                        convertToInches(theLeftMarginMillimeters), convertToInches(theBottomMarginMillimeters),
                        convertToInches(theRightMarginMillimeters), isLandscape, isReverseOrientation);
        
    } //End buildPrintableArea(MediaSize, int, int, int, int, boolean, boolean)


    /**
     * Constructs a printable area according to the given media size and margins.
     * 
     * @param theMediaSize the reference media size used to construct the
     *            printable area
     * @param theTopMarginInches the top margin in inches
     * @param theLeftMarginInches the left margin in inches
     * @param theBottomMarginInches the bottom margin in inches
     * @param theRightMarginInches the right margin in inches
     * @param isLandscape the flag indicating if the margins are specified for
     *            landscape orientation
     * @param isReverseOrientation the flag indicating if the margins are
     *            specified for the reverse orientation
     * @return the constructed printable area
     */
    public static MediaPrintableArea buildPrintableArea(final MediaSize theMediaSize, final float theTopMarginInches,
            final float theLeftMarginInches, final float theBottomMarginInches, final float theRightMarginInches,
            final boolean isLandscape, final boolean isReverseOrientation) {

        float theStartX;
        float theStartY;
        float theWidth;
        float theHeight;
        // All coordinates and margins below are in inches, matching the inch-based float overload.
        final int theMarginUnits = MediaSize.INCH;

        // Determine the (width, height) of the specified media size
        final float theMediaWidth = theMediaSize.getX(theMarginUnits);
        final float theMediaHeight = theMediaSize.getY(theMarginUnits);

        theWidth = 0;
        theHeight = 0;
        theStartX = 0;
        theStartY = 0;

        // Compute (start(x, y), width, height) for the printable area
        if (isLandscape) {

            // In landscape the media keeps its portrait width and height, so the top and bottom
            // margins shrink the width and the left and right margins shrink the height. Only the
            // start corner differs between normal and reverse orientation.
            if (isReverseOrientation) {

                theStartX = theBottomMarginInches;
                theStartY = theLeftMarginInches;
                theWidth = theMediaWidth - (theTopMarginInches + theBottomMarginInches);
                theHeight = theMediaHeight - (theLeftMarginInches + theRightMarginInches);
                
            } else {

                theStartX = theTopMarginInches;
                theStartY = theRightMarginInches;
                theWidth = theMediaWidth - (theTopMarginInches + theBottomMarginInches);
                theHeight = theMediaHeight - (theLeftMarginInches + theRightMarginInches);
            }

        } else { // Portrait mode

            if (isReverseOrientation) {
                
                theStartX = theRightMarginInches;
                theStartY = theBottomMarginInches;
                theWidth = theMediaWidth - (theLeftMarginInches + theRightMarginInches);
                theHeight = theMediaHeight - (theTopMarginInches + theBottomMarginInches);

            } else {

                theStartX = theLeftMarginInches;
                theStartY = theTopMarginInches;
                theWidth = theMediaWidth - (theLeftMarginInches + theRightMarginInches);
                theHeight = theMediaHeight - (theTopMarginInches + theBottomMarginInches);
            }
        }

        // MediaPrintableArea rejects a negative start or a width or height that is not positive.
        // Margins that add up to the media size or more therefore throw IllegalArgumentException.
        // For example, A4 (about 8.27 x 11.69 in) with 0.5 in portrait margins gives (0.5, 0.5,
        // 7.27, 10.69).
        return new MediaPrintableArea(theStartX, theStartY, theWidth, theHeight, theMarginUnits);

    } //End buildPrintableArea(MediaSize, float, float, float, float, boolean, boolean)


    /**
     * Computes the page count of the specified printable object.
     * 
     * @param thePrintable the printable containing the pages to be printed
     * @return the page count of the printable object in consideration; the
     *         method returns -1 if the page count cannot be determined
     */
    public static int computePrintablePageCount(final Printable thePrintable) {
        // -1 is returned for any printable type that is not handled below.
        int thePageCount = -1;

        // Count the number of pages in the printable object
        if (thePrintable instanceof PageCountPrintable) {

            // Specifically handle pageable objects
            thePageCount = ((PageCountPrintable) thePrintable).getPageCount();

            // Component printers are asked to compute their count only when getPageCount reports
            // -1, meaning unknown.
            if (thePrintable instanceof AbstractComponentPrinter) {
                if (thePageCount == -1) {
                    thePageCount = ((AbstractComponentPrinter) thePrintable).computePageCount();
                }
            } else if (thePrintable instanceof AbstractComponentListPrinter) {
                if (thePageCount == -1) {
                    thePageCount = ((AbstractComponentListPrinter) thePrintable).computePageCount();
                }
            }

        } else if (thePrintable instanceof AbstractPrintableWrapper) {
            thePageCount = ((AbstractPrintableWrapper) thePrintable).computePageCount();
        }

        return thePageCount;
        
    } //End computePrintablePageCount(Printable)


    /**
     * Computes the page count for the pages that are actually printed.
     * 
     * @param theAttributeSet the attribute set that contains the relevant
     *            attributes
     * @param theTotalPageCount the total number of pages
     * @return the number of pages that are actually printed
     */
    public static int computePrintPageCount(final AttributeSet theAttributeSet, final int theTotalPageCount) {
        return computePrintPageCount(theAttributeSet, theTotalPageCount, true);
    }


    /**
     * Computes the page count for the pages that are actually printed.
     * 
     * @param theAttributeSet the attribute set that contains the relevant
     *            attributes
     * @param theTotalPageCount the total number of pages
     * @param isToConsiderNumberUp the flag indicating whether the number up
     *            attribute is to be considered in the count
     * @return the number of pages that are actually printed
     */
	public static int computePrintPageCount(final AttributeSet theAttributeSet, final int theTotalPageCount,
			final boolean isToConsiderNumberUp) {

		PrintPageOddEven theOddEvenAttribute = null;
		PageRanges thePageRangesAttribute = null;
		NumberUp theNumberUpAttribute = null;

		int thePrintPageCount = 0;
		int thePageNo = -1;
		int theNumberUpCount = 1;

		// Obtain relevant attributes
		theOddEvenAttribute = (PrintPageOddEven) theAttributeSet.get(PrintPageOddEven.class);
		thePageRangesAttribute = (PageRanges) theAttributeSet.get(PageRanges.class);
		if (isToConsiderNumberUp) {
			theNumberUpAttribute = (NumberUp) theAttributeSet.get(NumberUp.class);
		}

		// Determine the number of pages to be printed
		if ((theOddEvenAttribute == null) && (thePageRangesAttribute == null)) {
			thePrintPageCount = theTotalPageCount;
		} else if ((theOddEvenAttribute != null) && (thePageRangesAttribute != null)) {
			// PageRanges.next(-1) yields the first page in the ranges, and each call yields the
			// next page, ending with -1. Every listed page is counted whether or not it lies
			// within theTotalPageCount.
			while ((thePageNo = thePageRangesAttribute.next(thePageNo)) != -1) {
				if (theOddEvenAttribute.isToPrint(thePageNo)) {
					thePrintPageCount++;
				}
			}
		} else if (thePageRangesAttribute != null) {
			while ((thePageNo = thePageRangesAttribute.next(thePageNo)) != -1) {
				thePrintPageCount++;
			}
		} else {
			// With only the odd/even attribute set, half the pages are counted, rounded down, and
			// ODD_ONLY adds the extra page of an odd total. For example, 7 pages give 3 pages, or
			// 4 with ODD_ONLY. Any value other than ODD_ONLY gets the rounded-down half.
			thePrintPageCount = theTotalPageCount / 2;

			if (theOddEvenAttribute == PrintPageOddEven.ODD_ONLY) {
				if (!PrintPageOddEven.isEven(theTotalPageCount)) {
					thePrintPageCount++;
				}
			}
		}

		if (theNumberUpAttribute != null) {
			theNumberUpCount = theNumberUpAttribute.getValue();

			if (theNumberUpCount > 1) {
				// This is a ceiling division, because a partly filled sheet still prints. For
				// example, 7 pages printed 2-up give 4 sheets.
				if ((thePrintPageCount % theNumberUpCount) == 0) {
					thePrintPageCount = thePrintPageCount / theNumberUpCount;
				} else {
					thePrintPageCount = (thePrintPageCount / theNumberUpCount) + 1;
				}
			}
		}

		return thePrintPageCount;

	} //End computePrintPageCount(AttributeSet, int, boolean)


	/**
	 * Converts the specified number to inches as defined in the conversion
	 * formula: 1 inch = 25.4 mm.
	 * 
	 * @param theMillimeters the value expressed in mm
	 * @return the converted value as a floating point number expressed in inches
	 */
	public static float convertToInches(final int theMillimeters) {
		// Only whole millimeters are accepted. For example, 12 mm gives about 0.472 in.
		return theMillimeters * MM_TO_INCH_CONVERSION_FACTOR;
	}


	/**
	 * Creates and returns the default page format for printing, which may be
	 * used as a starting point for configuration purposes.
	 * 
	 * @param theAttributeSet the print request attribute set that contains the
	 *            relevant page format information
	 * @return the created page format
	 */
	public static PageFormat createPageFormat(final AttributeSet theAttributeSet) {
		PageFormat thePageFormat = new PageFormat();

		updatePageFormat(theAttributeSet, thePageFormat);

		return thePageFormat;
	}


	/**
	 * Returns the media size from the specified attribute set, which may be
	 * processed and obtained from the standard Media print request attribute
	 * or the JPDF-specific RequestMediaSizeName attribute.
	 * 
	 * @param theAttributeSet the print request attribute set specifying the
	 *            media size
	 * @return the media size
	 */
	public static MediaSize getMediaSize(final AttributeSet theAttributeSet) {

		MediaSizeName theMediaSizeName = getMediaSizeName(theAttributeSet);
		MediaSize theMediaSize = null;

		if (theMediaSizeName != null) {
			// A null name gives a null size. This can only happen through a RequestMediaSizeName,
			// since the Media path falls back to DEFAULT_MEDIA_SIZE_NAME.
			theMediaSize = RequestMediaSizeName.getMediaSize(theMediaSizeName);
		}

		return theMediaSize;
	}


	/**
	 * Returns the media size name from the specified attribute set, which is
	 * obtained from either the JPDF-specific RequestMediaSizeName attribute or
	 * the standard Media print request attribute.
	 * 
	 * @param theAttributeSet the print request attribute set specifying the
	 *            media size
	 * @return the media size name
	 */
	public static MediaSizeName getMediaSizeName(final AttributeSet theAttributeSet) {

		RequestMediaSizeName theRequestMediaSizeName = null;
		MediaSizeName theMediaSizeName = null;
		Media theMedia = null;

		// A RequestMediaSizeName, when present, takes precedence over the standard Media
		// attribute.
		theRequestMediaSizeName = (RequestMediaSizeName) theAttributeSet.get(RequestMediaSizeName.class);

		if (theRequestMediaSizeName != null) {
			theMediaSizeName = theRequestMediaSizeName.getMediaSizeName();
		} else {
			theMedia = (Media) theAttributeSet.get(Media.class);

			if (theMedia instanceof MediaSizeName) {
				theMediaSizeName = (MediaSizeName) theMedia;
			}
			else {
				// Used when Media is absent or is not a size name, for example a tray.
				theMediaSizeName = DEFAULT_MEDIA_SIZE_NAME;
			}
		}

		return theMediaSizeName;
	}


	/**
	 * Returns the first supported printable area for the print service in
	 * consideration.
	 * 
	 * @param thePrintService the print service that provides the supported
	 *            printable attribute values
	 * @param theAttributeSet the print request attribute set containing a valid
	 *            media size name, which is the basis for the comparison
	 * @param theDocFlavor the document flavor containing print data in a format
	 *            supported by this service
	 * @return the printable area supported by the given service
	 */
	public static MediaPrintableArea getSupportedPrintableArea(final PrintService thePrintService,
			final AttributeSet theAttributeSet, final DocFlavor theDocFlavor) {

		MediaPrintableArea thePrintableArea = null;
		Object theSupportedValues = null;
		String theMsg = null;

		// Verify that the given attribute set is suitable for comparison
		if (!(theAttributeSet.get(Media.class) instanceof MediaSizeName)) {
			theMsg = "The Printable Area cannot be determined because the given Attribute Set does "
					+ "not specify the Media Size.";

			throw new IllegalArgumentException(theMsg);
		}

		// Obtain the supported values for the printable area
		theSupportedValues = thePrintService.getSupportedAttributeValues(
				MediaPrintableArea.class, theDocFlavor, theAttributeSet);

		// Get the first printable area from the array of supported values
		if ((theSupportedValues instanceof MediaPrintableArea[]) &&
				(((Object[]) theSupportedValues).length > 0)) {

			// Returns null when the service reports no value or does not report an array of areas.
			thePrintableArea = ((MediaPrintableArea[]) theSupportedValues)[0];
		}

		return thePrintableArea;
	}


	/**
	 * Returns the status indicating if paper sizes specific to the given locale
	 * are imperial.
	 * 
	 * @param theLocale the system's current locale
	 * @return <code>true</code> if paper sizes for the given locale
	 *         are imperial, <code>false</code> otherwise
	 */
	public static boolean isLetterPageSizeLocale(final Locale theLocale) {
		String theCountry = theLocale.getCountry();

		// Only the country code is checked. The language is ignored.
		return theCountry.equals("US") || theCountry.equals("CA") || theCountry.equals("MX");
	}


	/**
	 * Returns the media size name that best matches the size (width, height)
	 * parameters of the given paper or <code>null</code> if a suitable media
	 * size name cannot be found.
	 * 
	 * @param thePaper the paper corresponding to the requested media size
	 * @return the media size name matching the given size parameters
	 */
	public static MediaSizeName lookupMediaSizeName(final Paper thePaper) {
		MediaSizeName theMediaSizeName = null;
		float[] theSize = null;
		float theWidthInches = 0.0F;
		float theHeightInches = 0.0F;

		// Convert the paper size (width, height) from points to inches
		theWidthInches = (float) thePaper.getWidth() / 72.0F;
		theHeightInches = (float) thePaper.getHeight() / 72.0F;

		// Get the default media size, expressed in inches
		theSize = DEFAULT_MEDIA_SIZE.getSize(MediaSize.INCH);

		// If the given paper size corresponds to the default media size,
		// return the default media size name; otherwise, search through all
		// media size names
		if ((theWidthInches == theSize[0]) && (theHeightInches == theSize[1])) {
			theMediaSizeName = DEFAULT_MEDIA_SIZE_NAME;
		} else {
			theMediaSizeName = MediaSize.findMedia(theWidthInches, theHeightInches, MediaSize.INCH);
		}

		return theMediaSizeName;
	}


	/**
	 * Returns the media size name that best matches the size (width, height)
	 * parameters of the given page format or <code>null</code> if a suitable
	 * media size name cannot be found.
	 * 
	 * @param thePageFormat the page format corresponding to the requested media size
	 * @return the media size name matching the given size parameters
	 */
	public static MediaSizeName lookupMediaSizeName(final PageFormat thePageFormat) {
		return lookupMediaSizeName(thePageFormat.getPaper());
	}


	/**
	 * Removes the attributes from the given attribute set that are not
	 * supported by the specified print service.
	 * 
	 * @param thePrintService the print service used to verify the supported
	 *            attributes
	 * @param theFlavor the document flavor containing print data in a format
	 *            supported by this service
	 * @param theAttributeSet the attribute set potentially containing
	 *            unsupported attributes for removal
	 */
	public static void removeUnsupportedAttributes(final PrintService thePrintService,
			final DocFlavor theFlavor, final AttributeSet theAttributeSet) {

		Attribute[] theAttributeArray = theAttributeSet.toArray();

		// Remove all attributes that are not supported
		for (int ii = 0; ii < theAttributeArray.length; ii++) {
			// Iterates over a snapshot array because entries are removed from the set during the
			// loop. Each check is made against the set as it stands at that point, so earlier
			// removals can affect later results.
			if (!thePrintService.isAttributeValueSupported(
					theAttributeArray[ii], theFlavor, theAttributeSet)) {
				theAttributeSet.remove(theAttributeArray[ii]);
			}
		}
	}


	/**
	 * Shifts the origin of the printing context so that the page content is
	 * centered horizontally on the page and placed at a third of the free
	 * space vertically.
	 * <p>
	 * If the page content exceeds the width of a given page, only the
	 * imageable X offset is applied along the X axis. Similarly, only the
	 * imageable Y offset is applied along the Y axis if the height exceeds the
	 * page's available height.
	 * 
	 * @param the2DGraphics the graphics context for drawing to which the
	 *            transformation is applied
	 * @param thePageFormat the page format containing the relevant page format
	 *            information
	 * @param theBoundingRectangle the region that bounds the document section
	 *            to be modified
	 */
	public static void shiftContentToCenter(final Graphics2D the2DGraphics, final PageFormat thePageFormat,
			final Rectangle2D.Float theBoundingRectangle) {

		int theImageableWidth = (int) thePageFormat.getImageableWidth();
		int theImageableHeight = (int) thePageFormat.getImageableHeight();
		int theXShift = (int) thePageFormat.getImageableX();
		int theYShift = (int) thePageFormat.getImageableY();

		// If content exceeds the size of a given page format, then do not
		// apply additional translation along that axis
		if (theImageableWidth > theBoundingRectangle.width) {
			// Centers horizontally and subtracts the content's own X offset, so the content's left
			// edge lands at the computed position. The casts truncate to whole points. For
			// example, an imageable width of 468 and a 400-wide box at x=10 add 34 - 10 = 24.
			theXShift += ((int) ((theImageableWidth - theBoundingRectangle.width) / 2.0F))
					- (int) theBoundingRectangle.x;
		}
		if (theImageableHeight > theBoundingRectangle.height) {
			// Vertically the content is placed one third of the way into the free space. For
			// example, an imageable height of 648 and a 600-high box at y=0 add 16.
			theYShift += ((int) ((theImageableHeight - theBoundingRectangle.height) / 3.0F))
					- (int) theBoundingRectangle.y;
		}

		// Shift the origin of the printing context
		the2DGraphics.translate(theXShift, theYShift);
	}


	/**
	 * Sorts the list of print services by name, ignoring case.
	 * 
	 * @param thePrintServiceList the list of print services to be sorted
	 */
	public static void sortPrintServiceList(final PrintService[] thePrintServiceList) {
		// Sorts the given array in place.
		Arrays.sort(thePrintServiceList, new PrintServiceNameComparator());
	}


	/**
	 * Updates the given attribute set so that it reflects the specified page
	 * format.
	 * 
	 * @param thePageFormat the page format containing the relevant seed values
	 * @param theAttributeSet the print request attribute set that is updated
	 *            with extracts from the given page format
	 * @param isClearedFirst the flag indicating whether the attribute set must
	 *            be cleared of other attributes before adding new ones
	 */
	public static void updateAttributeSet(final PageFormat thePageFormat,
			final AttributeSet theAttributeSet, final boolean isClearedFirst) {

		MediaSizeName theMediaSizeName = null;
		Paper thePaper = thePageFormat.getPaper();
		int thePageFormatOrientation = thePageFormat.getOrientation();

		// Clear or selectively remove attributes
		if (isClearedFirst) {
			theAttributeSet.clear();
		} else {
			// A RequestMediaSizeName takes precedence over Media in getMediaSizeName, so it is
			// dropped here to let the media size name added below be the one that is read back.
			theAttributeSet.remove(RequestMediaSizeName.class);
		}

		// Update print job attributes
		if (thePageFormatOrientation == PageFormat.LANDSCAPE) {
			// Both LANDSCAPE and REVERSE_LANDSCAPE are recorded as OrientationRequested.LANDSCAPE,
			// so updatePageFormat turns a REVERSE_LANDSCAPE format back into LANDSCAPE.
			theAttributeSet.add(OrientationRequested.LANDSCAPE);
		} else if (thePageFormatOrientation == PageFormat.REVERSE_LANDSCAPE) {
			theAttributeSet.add(OrientationRequested.LANDSCAPE);
		} else {
			theAttributeSet.add(OrientationRequested.PORTRAIT);
		}

		// Add the imageable area information
		theAttributeSet.add(new MediaPrintableArea((float) thePaper.getImageableX() / 72,
						(float) thePaper.getImageableY() / 72, (float) thePaper.getImageableWidth() / 72,
						(float) thePaper.getImageableHeight() / 72, MediaSize.INCH));

		// Find and add the media size name that corresponds to the page format
		theMediaSizeName = lookupMediaSizeName(thePageFormat);
		// AttributeSet.add replaces any existing value of the same category, so older Media and
		// area values are overwritten.
		theAttributeSet.add(theMediaSizeName == null ? DEFAULT_MEDIA_SIZE_NAME : theMediaSizeName);
	}


	/**
	 * Updates the given attribute set with the specified orientation and
	 * margin, measured in millimeters.
	 * 
	 * @param isLandscape the flag indicating if the margins are specified for
	 *            landscape orientation
	 * @param theMarginMillimeters the specified margin in millimeters to be added
	 * @param theAttributeSet the print request attribute set that is updated
	 *            with the presets
	 * @param isClearedFirst the flag indicating whether the attribute set must
	 *            be cleared of other attributes before adding new ones
	 */
	public static void updateAttributeSet(final boolean isLandscape, final int theMarginMillimeters,
			final AttributeSet theAttributeSet, final boolean isClearedFirst) {
		
		updateAttributeSet(isLandscape, convertToInches(theMarginMillimeters), theAttributeSet, isClearedFirst);
		
    } //End updateAttributeSet(boolean, int, AttributeSet, boolean)
	
	
	/**
	 * Updates the given attribute set with the specified orientation and
	 * margins, all measured in inches.
	 * 
	 * @param isLandscape the flag indicating if the margins are specified for
	 *            landscape orientation
	 * @param theMarginInches the specified margin in inches to be added
	 * @param theAttributeSet the print request attribute set that is updated
	 *            with the presets
	 * @param isClearedFirst the flag indicating whether the attribute set must
	 *            be cleared of other attributes before adding new ones
	 */
	public static void updateAttributeSet(final boolean isLandscape, final float theMarginInches,
			final AttributeSet theAttributeSet, final boolean isClearedFirst) {
		
		PageFormat thePageFormat = new PageFormat();
		Paper thePaper = null;
		float theMarginWidth = theMarginInches * 72;
		float theTwoMarginWidth = theMarginWidth * 2;
		
		// Update the page format with media size and printable area
		updatePageFormat(theAttributeSet, thePageFormat);

		// Reset the margins
		thePaper = thePageFormat.getPaper();
		// Uniform margin on all four sides, in points. For example, 0.5 in is 36 pt, so Letter
		// (612 x 792 pt) gets an imageable area of (36, 36, 540, 720).
		thePaper.setImageableArea(theMarginWidth, theMarginWidth, 
				thePaper.getWidth() - theTwoMarginWidth, 
				thePaper.getHeight() - theTwoMarginWidth);

		// PageFormat.getPaper returns a copy, so the edited paper only takes effect once it is set
		// back. The same applies to every other getPaper/setPaper pair here.
		thePageFormat.setPaper(thePaper);
		thePageFormat.setOrientation(isLandscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
		
		// Generate new print request attributes (media size and printable area)
		updateAttributeSet(thePageFormat, theAttributeSet, isClearedFirst);
		
    } //End updateAttributeSet(boolean, float, AttributeSet, boolean)
	
	
	/**
	 * Updates the given attribute set with the specified orientation and
	 * margins, all measured in millimeters.
	 * 
	 * @param isLandscape the flag indicating if the margins are specified for
	 *            landscape orientation
	 * @param theTopMarginMillimeters the specified top margin in millimeters to be
	 *            added
	 * @param theLeftMarginMillimeters the specified left margin in millimeters to be
	 *            added
	 * @param theBottomMarginMillimeters the specified bottom margin in millimeters
	 *            to be added
	 * @param theRightMarginMillimeters the specified right margin in millimeters to be
	 *            added
	 * @param theAttributeSet the print request attribute set that is updated
	 *            with the presets
	 * @param isClearedFirst the flag indicating whether the attribute set must
	 *            be cleared of other attributes before adding new ones
	 */
	public static void updateAttributeSet(final boolean isLandscape, final int theTopMarginMillimeters,
			final int theLeftMarginMillimeters, final int theBottomMarginMillimeters, final int theRightMarginMillimeters,
			final AttributeSet theAttributeSet, final boolean isClearedFirst) {
		
		updateAttributeSet(isLandscape, convertToInches(theTopMarginMillimeters), 
				convertToInches(theLeftMarginMillimeters), convertToInches(theBottomMarginMillimeters), 
				convertToInches(theRightMarginMillimeters), theAttributeSet, isClearedFirst);
		
	} //End updateAttributeSet(boolean, int, int, int, int, AttributeSet, boolean)


	/**
	 * Updates the given attribute set with the specified orientation and
	 * margins, all measured in inches.
	 * 
	 * @param isLandscape the flag indicating if the margins are specified for
	 *            landscape orientation
	 * @param theTopMarginInches the specified top margin in inches to be added
	 * @param theLeftMarginInches the specified left margin in inches to be added
	 * @param theBottomMarginInches the specified bottom margin in inches to be
	 *            added
	 * @param theRightMarginInches the specified right margin in inches to be
	 *            added
	 * @param theAttributeSet the print request attribute set that is updated
	 *            with the presets
	 * @param isClearedFirst the flag indicating whether the attribute set must
	 *            be cleared of other attributes before adding new ones
	 */
	public static void updateAttributeSet(final boolean isLandscape, final float theTopMarginInches,
			final float theLeftMarginInches, final float theBottomMarginInches, final float theRightMarginInches,
			final AttributeSet theAttributeSet, final boolean isClearedFirst) {

		PageFormat thePageFormat = new PageFormat();
		Paper thePaper = null;
		float theTopMarginWidth = theTopMarginInches * 72;
		float theLeftMarginWidth = theLeftMarginInches * 72;
		float theBottomMarginWidth = theBottomMarginInches * 72;
		float theRightMarginWidth = theRightMarginInches * 72;
		// Update the page format with media size and printable area
		updatePageFormat(theAttributeSet, thePageFormat);

		thePaper = thePageFormat.getPaper();

		if (isLandscape) {
			// In landscape the top and bottom margins lie along the paper's X axis and the left
			// and right margins along its Y axis. This matches the non-reverse landscape case of
			// buildPrintableArea.
			thePaper.setImageableArea(theTopMarginWidth, theRightMarginWidth,
					thePaper.getWidth() - (theTopMarginWidth + theBottomMarginWidth),
					thePaper.getHeight() - (theLeftMarginWidth + theRightMarginWidth));

			thePageFormat.setPaper(thePaper);
			thePageFormat.setOrientation(PageFormat.LANDSCAPE);
		} else // Portrait mode
		{
			thePaper.setImageableArea(theLeftMarginWidth, theTopMarginWidth,
					thePaper.getWidth() - (theLeftMarginWidth + theRightMarginWidth),
					thePaper.getHeight() - (theTopMarginWidth + theBottomMarginWidth));

			thePageFormat.setPaper(thePaper);
			thePageFormat.setOrientation(PageFormat.PORTRAIT);
		}

		// Generate new print request attributes (media size and printable area)
		updateAttributeSet(thePageFormat, theAttributeSet, isClearedFirst);
	}


	/**
	 * Updates the properties of the destination <code>PageFormat</code> from
	 * the specified <code>PageFormat</code> object.
	 * 
	 * @param theSourcePageFormat the page format from which to copy the
	 *            orientation and paper
	 * @param theTargetPageFormat the page format to update
	 */
	public static void updatePageFormat(final PageFormat theSourcePageFormat,
			final PageFormat theTargetPageFormat) {

		theTargetPageFormat.setOrientation(theSourcePageFormat.getOrientation());
		// getPaper returns a copy, so the target gets its own Paper instance.
		theTargetPageFormat.setPaper(theSourcePageFormat.getPaper());
	}


	/**
	 * Updates the given page format using the contents of the specified
	 * attribute set.
	 * 
	 * @param theAttributeSet the print request attribute set that contains the
	 *            required page format information
	 * @param thePageFormat the page format
	 */
	public static void updatePageFormat(final AttributeSet theAttributeSet, final PageFormat thePageFormat) {

		OrientationRequested theOrientationAttribute = null;
		MediaPrintableArea thePrintableArea = null;
		MediaSize theMediaSize = getMediaSize(theAttributeSet);
		Paper thePaper = thePageFormat.getPaper();

		// Update the orientation of the given page format
		theOrientationAttribute = (OrientationRequested) theAttributeSet.get(OrientationRequested.class);

		// A missing or unrecognized orientation yields PORTRAIT.
		if (theOrientationAttribute == OrientationRequested.LANDSCAPE) {
			thePageFormat.setOrientation(PageFormat.LANDSCAPE);
		} else if (theOrientationAttribute == OrientationRequested.REVERSE_LANDSCAPE) {
			thePageFormat.setOrientation(PageFormat.REVERSE_LANDSCAPE);
		} else {
			thePageFormat.setOrientation(PageFormat.PORTRAIT);
		}

		// Update the paper size
		if (theMediaSize == null) {
			thePaper = new Paper();
		} else {
			thePaper.setSize(theMediaSize.getX(MediaSize.INCH) * 72, theMediaSize.getY(MediaSize.INCH) * 72);

			// Set the media printable area or use the default 1.0 inch margins
			thePrintableArea = (MediaPrintableArea) theAttributeSet.get(MediaPrintableArea.class);

			if (thePrintableArea == null) {
				// With no printable area, a 1 in (72 pt) margin is used on every side. For
				// example, Letter gives (72, 72, 468, 648).
				thePaper.setImageableArea(72, 72, thePaper.getWidth() - 144, thePaper.getHeight() - 144);
			} else {
				thePaper.setImageableArea(thePrintableArea.getX(MediaSize.INCH) * 72, thePrintableArea
						.getY(MediaSize.INCH) * 72, thePrintableArea.getWidth(MediaSize.INCH) * 72, thePrintableArea
						.getHeight(MediaSize.INCH) * 72);
			}
		}

		thePageFormat.setPaper(thePaper);
	}


	/**
	 * Resets the page format according to the specified rectangular region as
	 * the context's current imageable region.
	 * <p>
	 * The parameters of the given rectangle represent points in 1/72 of an
	 * inch. In Portrait orientation the rectangle is applied to the paper as
	 * is. Otherwise the rectangle is rotated onto the paper's axes, so that its
	 * width and height are swapped.
	 * 
	 * @param theImageableRectangle the context's current imageable rectangular region
	 * @param thePageFormat the page format containing the relevant page
	 *            format information
	 */
	public static void updatePageFormat(final Rectangle theImageableRectangle, final PageFormat thePageFormat) {

		Paper thePaper = thePageFormat.getPaper();

		// In portrait the rectangle is already in paper coordinates.
		if (thePageFormat.getOrientation() == PageFormat.PORTRAIT) {
			thePaper.setImageableArea(theImageableRectangle.x, theImageableRectangle.y,
					theImageableRectangle.width, theImageableRectangle.height);
		} else { // Landscape
			// In landscape, PageFormat.getWidth() is the paper height, so this flips the
			// rectangle's horizontal extent onto the paper's Y axis. For example, Letter landscape
			// has width 792, so the rectangle (72, 36, 648, 540) gives theY = 792 - 720 = 72 and a
			// paper area of (36, 72, 540, 648).
			int theY = (int) (thePageFormat.getWidth() - (theImageableRectangle.x + theImageableRectangle.width));
			thePaper.setImageableArea(theImageableRectangle.y, theY, theImageableRectangle.height,
					theImageableRectangle.width);
		}

		thePageFormat.setPaper(thePaper);
	}


} //End PrintUtility
