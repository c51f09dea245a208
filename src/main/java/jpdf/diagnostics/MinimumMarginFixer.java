package jpdf.diagnostics;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.utility.PrintUtility;

/**
 * Fixes the minimum margins that a {@link PrintService} reports.  Some
 * printer drivers report a printable area that reaches beyond the physical
 * page, which gives negative minimum margins (see
 * {@link JpdfInvalidMinimumMarginsException}); here each negative margin is
 * replaced by {@link #FIXED_MINIMUM_MARGIN_INCHES}, so that the printable area
 * lies within the page.
 */
public class MinimumMarginFixer {

/**
 * The margin, in inches, that replaces a negative minimum margin.
 */
public static final float FIXED_MINIMUM_MARGIN_INCHES = 0.25f;


/**
 * No instances; static methods only.
 */
private MinimumMarginFixer() {
}


/**
 * Returns the printable area that the print service supports for the given
 * media, with negative margins replaced by the fixed minimum margin.
 *
 * @param thePrintService   The print service; may be null.
 * @param theMediaSizeName  The media; may be null.
 *
 * @return  The fixed printable area, or null if the service or the media is
 *          null, the media has no size, or the service reports no printable area.
 */
public static MediaPrintableArea getFixedPrintableArea(PrintService thePrintService,
                                                       MediaSizeName theMediaSizeName) {
    PrintRequestAttributeSet theAttributeSet = null;
    MediaPrintableArea thePrintableArea = null;
    MediaSize theMediaSize = null;
    float[] theMargins = null;
    boolean isFixed = false;

    if (thePrintService == null || theMediaSizeName == null) {
        return null;
    }

    theMediaSize = MediaSize.getMediaSizeForName(theMediaSizeName);
    if (theMediaSize == null) {
        return null;
    }

    theAttributeSet = new HashPrintRequestAttributeSet();
    theAttributeSet.add(theMediaSizeName);
    thePrintableArea = PrintUtility.getSupportedPrintableArea(thePrintService, theAttributeSet, null);
    if (thePrintableArea == null) {
        return null;
    }

    theMargins = computeMargins(theMediaSize, thePrintableArea);
    for (int ii = 0; ii < theMargins.length; ii++) {
        if (theMargins[ii] < 0f) {
            theMargins[ii] = FIXED_MINIMUM_MARGIN_INCHES;
            isFixed = true;
        }
    }

    if (!isFixed) {
        return thePrintableArea;
    }

    return PrintUtility.buildPrintableArea(theMediaSize, theMargins[0], theMargins[1],
                                           theMargins[2], theMargins[3], false, false);
}


/**
 * Returns the given margin width, widened as needed to the largest (fixed)
 * minimum margin of the print service for the default media, so that a page
 * with this margin on every side can be printed whole.
 *
 * @param thePrintService  The print service; may be null.
 * @param theMarginWidth   The wanted margin width, in inches.
 *
 * @return  The margin width to use, in inches: <i>theMarginWidth</i> if the
 *          service has no larger minimum margin or reports none.
 */
public static float getFixedMarginWidth(PrintService thePrintService, float theMarginWidth) {
    MediaSizeName theMediaSizeName = PrintUtility.DEFAULT_MEDIA_SIZE_NAME;
    MediaPrintableArea thePrintableArea = getFixedPrintableArea(thePrintService, theMediaSizeName);
    float[] theMargins = null;
    float theFixedWidth = theMarginWidth;

    if (thePrintableArea == null) {
        return theMarginWidth;
    }

    theMargins = computeMargins(MediaSize.getMediaSizeForName(theMediaSizeName), thePrintableArea);
    for (int ii = 0; ii < theMargins.length; ii++) {
        theFixedWidth = Math.max(theFixedWidth, theMargins[ii]);
    }

    return theFixedWidth;
}


/**
 * Computes the margins, in inches, that a printable area leaves on a page
 * in portrait orientation.
 *
 * @return  The top, left, bottom and right margins.
 */
private static float[] computeMargins(MediaSize theMediaSize, MediaPrintableArea thePrintableArea) {
    final int theUnits = MediaPrintableArea.INCH;
    final float theX = thePrintableArea.getX(theUnits);
    final float theY = thePrintableArea.getY(theUnits);

    return new float[] {
        theY,
        theX,
        theMediaSize.getY(theUnits) - (theY + thePrintableArea.getHeight(theUnits)),
        theMediaSize.getX(theUnits) - (theX + thePrintableArea.getWidth(theUnits))
    };
}

} // End public class MinimumMarginFixer
