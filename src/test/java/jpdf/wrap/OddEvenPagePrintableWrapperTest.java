/*
 * Checks that OddEvenPagePrintableWrapper maps its own consecutive indexes onto every other page
 * of a target Printable. The pages come either from a PageRanges or from the start until the
 * target returns NO_SUCH_PAGE. printAll calls the wrapper from index 0 upward and records the
 * target indexes it reaches.
 */
package jpdf.wrap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.standard.PageRanges;

import org.junit.jupiter.api.Test;

class OddEvenPagePrintableWrapperTest {

    /** Prints every page through the wrapper and returns the target page indexes printed. */
    private static List<Integer> printAll(PageRanges thePageRanges, boolean isEvenOnly) {
        List<Integer> thePrinted = new ArrayList<>();
        Printable theTarget = (theGraphics, thePageFormat, thePageIndex) -> {
            // The target has six pages, indexes 0 to 5.
            if (thePageIndex >= 6) {
                return Printable.NO_SUCH_PAGE;
            }
            thePrinted.add(thePageIndex);
            return Printable.PAGE_EXISTS;
        };
        OddEvenPagePrintableWrapper theWrapper =
            new OddEvenPagePrintableWrapper(theTarget, thePageRanges, isEvenOnly);
        BufferedImage theImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        int thePageIndex = 0;

        // Stops at the first result that isn't PAGE_EXISTS, so the recorded list ends where the
        // wrapper reports no further page.
        while (theWrapper.print(theImage.createGraphics(), new PageFormat(), thePageIndex) == Printable.PAGE_EXISTS) {
            thePageIndex++;
        }
        return thePrinted;
    }

    @Test
    void printsOnlyTheChosenPagesOfARange() {
        // PageRanges counts pages from 1, so 2 to 5 are indexes 1 to 4; the odd pages 3 and 5 are
        // indexes 2 and 4, and the even pages 2 and 4 are indexes 1 and 3.
        assertEquals(List.of(2, 4), printAll(new PageRanges(2, 5), false));
        assertEquals(List.of(1, 3), printAll(new PageRanges(2, 5), true));
    }

    @Test
    void withoutRangesPrintsEveryOtherPageToTheEnd() {
        // Without ranges, page 1 (index 0) starts the odd run and page 2 (index 1) starts the even
        // run, each ending at the target's last page.
        assertEquals(List.of(0, 2, 4), printAll(null, false));
        assertEquals(List.of(1, 3, 5), printAll(null, true));
    }
}
