/*
 * Checks how a component list printer places several text areas on shared pages, how the text-only
 * list printer starts a new page after a long area, and that printing one page index draws that
 * page. Each page count from computePageCount is also compared with the number of images
 * PrinterTestSupport.printPages renders, so counting and printing must agree.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ComponentListPrinterTest {

    /**
     * Builds an area with one short numbered line per count, starting at 0, so its height grows
     * with the count; the tests rely on 150 lines running past one page of the default format.
     */
    private static JTextArea buildTextArea(int theLineCount) {
        StringBuilder theText = new StringBuilder();

        for (int ii = 0; ii < theLineCount; ii++) {
            theText.append("line ").append(ii).append('\n');
        }
        return new JTextArea(theText.toString());
    }

    @Test
    void printsComponentsOneAfterTheOtherSharingPages() throws Exception {
        PageFormat thePageFormat = new PageFormat();
        ComponentListPrinter thePrinter = new ComponentListPrinter(
            new JComponent[] {buildTextArea(5), buildTextArea(5), buildTextArea(150)},
            new HashPrintRequestAttributeSet(), "List", 10);
        // getComponentPrinter(2) is the printer of the long area on its own; if the list needs no
        // more pages than that, the short areas took no page of their own.
        int theLongCount = thePrinter.getComponentPrinter(2).computePageCount(thePageFormat);
        int thePageCount = thePrinter.computePageCount(thePageFormat);

        // The short areas share the first page of the long one.
        assertTrue(theLongCount >= 2);
        assertEquals(theLongCount, thePageCount);
        assertEquals(thePageCount, PrinterTestSupport.printPages(thePrinter, thePageFormat).size());
    }

    @Test
    void printsTextComponentsStartingANewPageAfterALongOne() throws Exception {
        PageFormat thePageFormat = new PageFormat();
        TextComponentListPrinter thePrinter = null;
        int thePageCount = 0;
        int theAvailableSpace = 0;

        // Lengthen the long area until its last page leaves room for the one-line area below the
        // gap of 32 points, but no more than the 144 points under which a text list starts a new page.
        for (int theLineCount = 150; theAvailableSpace <= 40 || theAvailableSpace > 144; theLineCount++) {
            thePrinter = new TextComponentListPrinter(new JTextComponent[] {buildTextArea(theLineCount), buildTextArea(1)},
                new HashPrintRequestAttributeSet(), "List", true);
            thePageCount = thePrinter.computePageCount(thePageFormat);
            // Read after computePageCount, which has laid out the long area's pages and so knows
            // the space left on its last page.
            theAvailableSpace = thePrinter.getComponentPrinter(0).getEmptySpaceAtLastPageBottom() - 32;
        }

        // The one-line area would fit in that space, yet it must take a page of its own, one more
        // than the long area's pages.
        assertEquals(thePrinter.getComponentPrinter(0).getPageCount() + 1, thePageCount);
        assertEquals(thePageCount, PrinterTestSupport.printPages(thePrinter, thePageFormat).size());
    }

    @Test
    void printsTheRequestedPageOfAComponentIntoATransparentImage() throws Exception {
        PageFormat thePageFormat = new PageFormat();
        ComponentListPrinter thePrinter = new ComponentListPrinter(new JComponent[] {buildTextArea(150)},
            new HashPrintRequestAttributeSet(), "List", 10);
        List<BufferedImage> thePages = PrinterTestSupport.printPages(thePrinter, thePageFormat);
        // A page-sized ARGB target, so printing into it can be compared pixel by pixel with the
        // images printPages made.
        BufferedImage theImage = new BufferedImage(thePages.get(1).getWidth(), thePages.get(1).getHeight(),
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D theGraphics = theImage.createGraphics();
        int theSecondPageDiff = 0;
        int theFirstPageDiff = 0;

        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRect(0, 0, theImage.getWidth(), theImage.getHeight());
        // Filled white and clipped to the whole image, just as printPages prepares each page, so
        // both renderings start out the same.
        theGraphics.setClip(0, 0, theImage.getWidth(), theImage.getHeight());
        assertEquals(Printable.PAGE_EXISTS, thePrinter.print(theGraphics, thePageFormat, 1));
        for (int yy = 0; yy < theImage.getHeight(); yy++) {
            for (int xx = 0; xx < theImage.getWidth(); xx++) {
                // Alpha is masked off so only the colors are compared, since this target has alpha
                // and the pages from printPages do not.
                int theRgb = theImage.getRGB(xx, yy) & 0xFFFFFF;
                theSecondPageDiff += (theRgb != (thePages.get(1).getRGB(xx, yy) & 0xFFFFFF)) ? 1 : 0;
                theFirstPageDiff += (theRgb != (thePages.get(0).getRGB(xx, yy) & 0xFFFFFF)) ? 1 : 0;
            }
        }
        // The image shows the second page, not the first.
        assertTrue(theSecondPageDiff < theFirstPageDiff, theSecondPageDiff + " vs " + theFirstPageDiff);
    }
}
