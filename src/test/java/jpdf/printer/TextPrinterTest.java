/*
 * Tests a text printer's paging by printing a 300-line text into page images, and a 10-line text
 * through its page count and print calls. Each printer is given an attribute set before it is
 * used, and the page images come from the shared printer test support.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;

import org.junit.jupiter.api.Test;

class TextPrinterTest {

    /**
     * Builds a text with the given number of lines, each ending in a newline, so that 300 gives
     * 300 rows to lay out.
     */
    private static String buildText(int theLineCount) {
        StringBuilder theText = new StringBuilder();

        for (int ii = 0; ii < theLineCount; ii++) {
            theText.append("line ").append(ii).append('\n');
        }
        return theText.toString();
    }

    @Test
    void printsATextOnAsManyPagesAsItsLinesNeed() throws Exception {
        PageFormat thePageFormat = new PageFormat();
        TextPrinter thePrinter = new TextPrinter(buildText(300), "Text");
        TextPrinter theShortPrinter = new TextPrinter(buildText(10), "Short");
        List<BufferedImage> thePages = null;

        thePrinter.setAttributeSet(new HashPrintRequestAttributeSet());
        theShortPrinter.setAttributeSet(new HashPrintRequestAttributeSet());
        thePages = PrinterTestSupport.printPages(thePrinter, thePageFormat);

        // 11 point lines, 12 high, on a 648 point high imageable area: about 53 lines a page.
        assertEquals(6, thePages.size());
        assertEquals(6, thePrinter.getPageCount());
        // At about 53 lines a page, five pages take about 265 lines and leave about 35 for the
        // sixth, so that page must still hold black text.
        assertTrue(PrinterTestSupport.countPixels(thePages.get(5), Color.BLACK) > 0);
        // Ten lines fit on one page, so the page at index 1 does not exist and print returns
        // NO_SUCH_PAGE; an existing page image only serves as the drawing target.
        assertEquals(1, theShortPrinter.computePageCount(thePageFormat));
        assertEquals(Printable.NO_SUCH_PAGE,
            theShortPrinter.print(thePages.get(0).createGraphics(), thePageFormat, 1));
    }
}
