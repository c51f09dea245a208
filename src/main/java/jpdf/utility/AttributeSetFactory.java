package jpdf.utility;

import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.manage.PrintManager;

/**
 * The class AttributeSetFactory builds print request attribute sets that are
 * ready for printing: a media size, an orientation and a printable area.
 */
public class AttributeSetFactory {

    /** No instances; static methods only. */
    private AttributeSetFactory() {
    }

    /**
     * Builds a copy of the default print attribute set of the
     * {@link PrintManager}, in the given orientation. The printable area of the
     * default set is kept.
     *
     * @param isLandscape whether the pages are printed in landscape orientation.
     * @return the new attribute set.
     */
    public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean isLandscape) {
        PrintRequestAttributeSet theAttributeSet =
            new HashPrintRequestAttributeSet(PrintManager.getDefaultPrintAttributes());
        PageFormat thePageFormat = PrintUtility.createPageFormat(theAttributeSet);

        thePageFormat.setOrientation(isLandscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        PrintUtility.updateAttributeSet(thePageFormat, theAttributeSet, false);

        return theAttributeSet;
    }

    /**
     * Builds a copy of the default print attribute set of the
     * {@link PrintManager}, in the given orientation and with the same margin
     * on every side.
     *
     * @param isLandscape whether the pages are printed in landscape orientation.
     * @param theMarginInches the margin, in inches.
     * @return the new attribute set.
     */
    public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean isLandscape,
            float theMarginInches) {
        PrintRequestAttributeSet theAttributeSet =
            new HashPrintRequestAttributeSet(PrintManager.getDefaultPrintAttributes());

        PrintUtility.updateAttributeSet(isLandscape, theMarginInches, theAttributeSet, false);

        return theAttributeSet;
    }

    /**
     * Builds a copy of the default print attribute set of the
     * {@link PrintManager}, in the given orientation and with the same margin
     * on every side.
     *
     * @param isLandscape whether the pages are printed in landscape orientation.
     * @param theMarginMillimeters the margin, in millimeters.
     * @return the new attribute set.
     */
    public static PrintRequestAttributeSet buildFromDefaultAttributeSet(boolean isLandscape,
            int theMarginMillimeters) {
        return buildFromDefaultAttributeSet(isLandscape, PrintUtility.convertToInches(theMarginMillimeters));
    }

    /**
     * Builds a new attribute set holding only a media size, an orientation and
     * the same margin on every side.
     *
     * @param isLandscape whether the pages are printed in landscape orientation.
     * @param theMediaSizeName the media size; null means the default media size.
     * @param theMarginInches the margin, in inches.
     * @return the new attribute set.
     */
    public static PrintRequestAttributeSet buildNew(boolean isLandscape, MediaSizeName theMediaSizeName,
            float theMarginInches) {
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

        theAttributeSet.add(theMediaSizeName == null ? PrintUtility.DEFAULT_MEDIA_SIZE_NAME : theMediaSizeName);
        PrintUtility.updateAttributeSet(isLandscape, theMarginInches, theAttributeSet, false);

        return theAttributeSet;
    }
}
