/*
 * Checks that the cover wrapper puts a cover page before the pages of a target Printable and moves
 * a requested page range to make room for it. printAll calls the wrapper from a start index until
 * it stops returning PAGE_EXISTS. The COVER and TARGET lambdas write into the shared LAST_PRINTED,
 * so the resulting list records which Printable drew each page and with which index.
 */
package jpdf.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import org.junit.jupiter.api.Test;

class CoverPagePrintableWrapperTest {

    /** Prints the wrapper page by page until it ends; returns what printed each page. */
    private static List<String> printAll(CoverPagePrintableWrapper theWrapper, int theFirstIndex) {
        List<String> thePrinted = new ArrayList<>();
        BufferedImage theImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        int thePageIndex = theFirstIndex;

        // Each page gets a new Graphics; the loop ends at the first result that is not
        // PAGE_EXISTS.
        while (theWrapper.print(theImage.createGraphics(), new PageFormat(), thePageIndex) == Printable.PAGE_EXISTS) {
            // If a page reported PAGE_EXISTS without drawing, the previous entry would be repeated
            // here.
            thePrinted.add(LAST_PRINTED[0]);
            thePageIndex++;
        }
        return thePrinted;
    }

    private static final String[] LAST_PRINTED = new String[1];

    /**
     * The cover never ends on its own, so only the wrapper decides when it is printed.
     */
    private static final Printable COVER = (theGraphics, thePageFormat, thePageIndex) -> {
        LAST_PRINTED[0] = "cover " + thePageIndex;
        return Printable.PAGE_EXISTS;
    };

    private static final Printable TARGET = (theGraphics, thePageFormat, thePageIndex) -> {
        // The target has three pages, indices 0 to 2.
        if (thePageIndex >= 3) {
            return Printable.NO_SUCH_PAGE;
        }
        LAST_PRINTED[0] = "page " + thePageIndex;
        return Printable.PAGE_EXISTS;
    };

    @Test
    void addsTheCoverPageFirst() {
        CoverPagePrintableWrapper theWrapper =
            new CoverPagePrintableWrapper(COVER, TARGET, new HashPrintRequestAttributeSet());

        // Index 0 gives the cover, indices 1 to 3 give target pages 0 to 2, and index 4 reaches
        // target page 3, which returns NO_SUCH_PAGE.
        assertEquals(List.of("cover 0", "page 0", "page 1", "page 2"), printAll(theWrapper, 0));
    }

    @Test
    void putsTheCoverJustBeforeTheFirstRequestedPage() {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        // PageRanges counts from 1, so pages 2-3 are indices 1 and 2.
        theSet.add(new PageRanges(2, 3));
        CoverPagePrintableWrapper theWrapper = new CoverPagePrintableWrapper(COVER, TARGET, theSet);

        // Pages 2-3 become 2-4 with the cover at index 1; the caller's set is left as it was.
        assertEquals("2-4", theWrapper.getPrintAttributeSet().get(PageRanges.class).toString());
        assertEquals("2-3", theSet.get(PageRanges.class).toString());
        // From index 1, the cover is drawn as its page 0; indices 2 and 3 map to target pages 1
        // and 2, and index 4 ends the loop.
        assertEquals(List.of("cover 0", "page 1", "page 2"), printAll(theWrapper, 1));
    }
}
