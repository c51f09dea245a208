/*
 * Checks margin fixing against a printer whose printable area runs past the right edge of the
 * page. A proxy service answers only getSupportedAttributeValues, and builds the area from the
 * requested media size. The test reads back the fixed area and the widened margin width. It also
 * checks that a null service gives a null area, or the width unchanged.
 */
package jpdf.diagnostics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Proxy;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import org.junit.jupiter.api.Test;

class MinimumMarginFixerTest {

    /** A printer whose printable area reaches 0.1 inch beyond the right edge of any page. */
    private static PrintService createOverreachingService() {
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
            new Class<?>[] {PrintService.class},
            (theProxy, theMethod, theArgs) -> {
                // Any other method called on the service gets null.
                if (!theMethod.getName().equals("getSupportedAttributeValues")) {
                    return null;
                }
                // Index 2 is the AttributeSet parameter of getSupportedAttributeValues; its Media
                // must be a MediaSizeName with a known size.
                MediaSize theSize = MediaSize.getMediaSizeForName(
                    (MediaSizeName) ((AttributeSet) theArgs[2]).get(Media.class));
                // For Letter the area is 8.1 by 10.5 inches at (0.5, 0.2), so the margins are 0.5
                // left, -0.1 right, 0.2 top and 0.3 bottom.
                return new MediaPrintableArea[] {new MediaPrintableArea(0.5f, 0.2f,
                    theSize.getX(MediaSize.INCH) - 0.4f, theSize.getY(MediaSize.INCH) - 0.5f, MediaSize.INCH)};
            });
    }

    @Test
    void negativeMinimumMarginsAreFixedAndWidenTheMarginWidth() {
        PrintService theService = createOverreachingService();
        MediaPrintableArea theArea = MinimumMarginFixer.getFixedPrintableArea(theService, MediaSizeName.NA_LETTER);

        // Letter is 8.5 x 11 inches: the right margin of -0.1 becomes 0.25, the others stay.
        assertEquals(0.5f, theArea.getX(MediaSize.INCH), 0.001f);
        assertEquals(0.2f, theArea.getY(MediaSize.INCH), 0.001f);
        assertEquals(8.5f - 0.5f - 0.25f, theArea.getWidth(MediaSize.INCH), 0.001f);
        assertEquals(11f - 0.2f - 0.3f, theArea.getHeight(MediaSize.INCH), 0.001f);
        assertNull(MinimumMarginFixer.getFixedPrintableArea(null, MediaSizeName.NA_LETTER));

        // The widest fixed minimum margin is the left one, 0.5 inch.
        assertEquals(0.5f, MinimumMarginFixer.getFixedMarginWidth(theService, 0.33f), 0.001f);
        // A requested width above every fixed margin comes back as it is.
        assertEquals(0.75f, MinimumMarginFixer.getFixedMarginWidth(theService, 0.75f), 0.001f);
        // Compared exactly: with no service the value passes through untouched.
        assertEquals(0.33f, MinimumMarginFixer.getFixedMarginWidth(null, 0.33f));
    }
}
