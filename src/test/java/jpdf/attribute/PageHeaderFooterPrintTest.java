/*
 * Tests that page header and footer attributes fill in their markers from a PrintParameterHolder
 * when printed. Each attribute is rendered into a white page-strip image, and the pixel arrays are
 * compared with those of an attribute built with the filled-in text already in place. Printing
 * with a null holder gives the unreplaced rendering, which the tests use as the "markers kept"
 * reference. A footer is checked against a header printed higher by the footer's required height.
 * PageHeadHtml is also sent through Java serialization, and the copy must print the same.
 */
package jpdf.attribute;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

import jpdf.manage.PrintParameterHolder;

class PageHeaderFooterPrintTest {

    private static final int PAGE_WIDTH = 500;
    private static final int PAGE_HEIGHT = 80;

    /**
     * Fixed values let the expected strings be written out by hand: title "Quarterly Sales", page
     * 3 of 7, and a scale of 0.75, which the expected text shows as "75%".
     */
    private static PrintParameterHolder createHolder() {
        PrintParameterHolder theHolder = new PrintParameterHolder();

        theHolder.title = "Quarterly Sales";
        theHolder.date = new Date(1234567890000L);
        theHolder.pageNo = 3;
        theHolder.pageCount = 7;
        theHolder.scaleFactor = 0.75f;
        return theHolder;
    }

    /** Prints the attribute into a white image of a page strip, 10 points in from the left. */
    private static int[] print(PageHeaderFooterAttribute theAttribute, int theYShift, PrintParameterHolder theHolder) {
        // The pixels come back row by row, PAGE_WIDTH per row, so two prints count as equal only
        // when every pixel matches.
        BufferedImage theImage = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D theGraphics = theImage.createGraphics();

        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
        // The printable width is PAGE_WIDTH minus 20, so 480, starting at x 10, which leaves a
        // 10-point margin on each side.
        theAttribute.print(theGraphics, PAGE_WIDTH - 20, 10, theYShift, theHolder);
        theGraphics.dispose();
        return theImage.getRGB(0, 0, PAGE_WIDTH, PAGE_HEIGHT, null, 0, PAGE_WIDTH);
    }

    @Test
    void notesPrintTheirMarkersReplacedAndFootersEndAtTheirYShift() {
        PrintParameterHolder theHolder = createHolder();
        // The expected date and time are built with the holder's own formats, so the expected text
        // matches whatever the formats produce in the current locale.
        String theDateAndTime = theHolder.getDateFormat().format(theHolder.date) + " "
                                + theHolder.getTimeFormat().format(theHolder.date);
        PageHeadNotes theHeader = new PageHeadNotes("[-T-]", "Page [-p-] of [-n-]", "[-d-] [-t-] [-s-]");
        PageHeadNotes theExpected = new PageHeadNotes("Quarterly Sales", "Page 3 of 7", theDateAndTime + " 75%");
        PageFootNotes theFooter = new PageFootNotes("[-T-]", "Page [-p-] of [-n-]", "[-d-] [-t-] [-s-]");
        int[] thePrinted = print(theHeader, 5, theHolder);
        // The footer's height is needed for the footer check: the footer's bottom edge is at 75
        // (80 minus 5), so a header printed at 75 minus this height must produce the same pixels.
        int theFooterHeight = theFooter.getRequiredHeight(PAGE_WIDTH - 20, theHolder);

        assertTrue(Arrays.equals(print(theExpected, 5, null), thePrinted));
        assertFalse(Arrays.equals(print(theHeader, 5, null), thePrinted), "markers left as they are");
        // A footer is given its bottom edge.
        assertTrue(Arrays.equals(print(theHeader, PAGE_HEIGHT - 5 - theFooterHeight, theHolder),
                                 print(theFooter, PAGE_HEIGHT - 5, theHolder)));
        // The no-replace title keeps the markers, however the string was built.
        theHolder.title = new String(PrintParameterHolder.NO_REPLACE_FLAG);
        // With the no-replace title, printing with the holder must give exactly the pixels of
        // printing with a null holder.
        assertTrue(Arrays.equals(print(theHeader, 5, null), print(theHeader, 5, theHolder)));
    }

    @Test
    void htmlHeaderPrintsItsMarkersReplacedAndKeepsThemForTheNextPage() throws Exception {
        PageHeadHtml theHeader = new PageHeadHtml("<HTML><B>[-T-]</B> page [-p-] of [-n-]</HTML>");
        PageHeadHtml theExpected = new PageHeadHtml("<HTML><B>Quarterly Sales</B> page 3 of 7</HTML>");
        // The copy is taken before any printing, so it serializes the header while it still holds
        // its markers.
        PageHeadHtml theCopy = (PageHeadHtml) roundTrip(theHeader);
        int[] thePrinted = print(theHeader, 5, createHolder());

        assertTrue(Arrays.equals(print(theExpected, 5, createHolder()), thePrinted));
        // This print uses the same header object as the filled-in print above, so it differs from
        // thePrinted only if that print put the marker text back.
        assertFalse(Arrays.equals(print(theHeader, 5, null), thePrinted), "markers restored after printing");
        // The label is not serialized: a deserialized header builds its own.
        assertTrue(Arrays.equals(thePrinted, print(theCopy, 5, createHolder())));
    }

    /**
     * Writes the object to an in-memory byte array and reads it back, so the result holds only the
     * state that serialization carries.
     */
    private static Object roundTrip(Object theObject) throws Exception {
        ByteArrayOutputStream theBytes = new ByteArrayOutputStream();

        try (ObjectOutputStream theOut = new ObjectOutputStream(theBytes)) {
            theOut.writeObject(theObject);
        }
        try (ObjectInputStream theIn = new ObjectInputStream(new ByteArrayInputStream(theBytes.toByteArray()))) {
            return theIn.readObject();
        }
    }

    @Test
    void htmlHeaderKeepsItsMarkersForTheNoReplaceTitleHoweverItWasBuilt() {
        PageHeadHtml theHeader = new PageHeadHtml("<HTML><B>[-T-]</B> page [-p-] of [-n-]</HTML>");
        PrintParameterHolder theHolder = createHolder();

        // The flag is wrapped in a new String, so the title is a separate object with the same
        // contents as the constant.
        theHolder.title = new String(PrintParameterHolder.NO_REPLACE_FLAG);
        assertTrue(Arrays.equals(print(theHeader, 5, null), print(theHeader, 5, theHolder)));
    }
}
