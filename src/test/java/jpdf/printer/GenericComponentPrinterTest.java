/*
 * Checks a generic component printer. It must split a tall panel over several pages and frame each
 * page's content in black only when PageContentFrame is set. It must still draw that frame when it
 * prints through an image onto printer graphics. A panel of zero height must still give one page.
 * Frames are found by counting black pixels, which a white, empty panel on a white page never
 * produces.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import jpdf.attribute.PageContentFrame;
import jpdf.wrap.Graphics2DWrapper;

class GenericComponentPrinterTest {

    /**
     * The panel has no children and a white background, so any black pixel on a page comes from
     * the printer's own drawing; it is sized directly because it is never laid out in a window.
     */
    private static List<BufferedImage> printPanel(boolean isWithPageContentFrame) throws Exception {
        JPanel thePanel = new JPanel();
        GenericComponentPrinter thePrinter = null;
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

        thePanel.setBackground(Color.WHITE);
        thePanel.setSize(200, 1500);
        thePrinter = new GenericComponentPrinter(thePanel, "Panel");
        // The attribute is always set explicitly, so the result does not depend on whatever
        // default the printer has.
        theAttributeSet.add(isWithPageContentFrame ? PageContentFrame.TRUE : PageContentFrame.FALSE);
        thePrinter.setAttributeSet(theAttributeSet);
        return PrinterTestSupport.printPages(thePrinter, new PageFormat());
    }

    @Test
    void printsAComponentOnPagesAndFramesTheirContentWhenAsked() throws Exception {
        List<BufferedImage> thePlainPages = printPanel(false);
        List<BufferedImage> theFramedPages = printPanel(true);

        // 1500 points high on 648 point high pages.
        assertEquals(3, thePlainPages.size());
        assertEquals(0, PrinterTestSupport.countPixels(thePlainPages.get(0), Color.BLACK));
        // More than 400 black pixels need more than a stray mark, which a line around the content
        // area provides.
        assertTrue(PrinterTestSupport.countPixels(theFramedPages.get(0), Color.BLACK) > 400);
    }

    /** The graphics of a page that a printer job hands over, on which the printer prints through an image. */
    private static class PrinterPageGraphics extends Graphics2DWrapper implements PrinterGraphics {
        PrinterPageGraphics(Graphics2D theTargetGraphics) {
            super(theTargetGraphics);
        }

        /**
         * Returns null because there is no job; implementing PrinterGraphics is what marks these
         * graphics as a printer's.
         */
        public PrinterJob getPrinterJob() {
            return null;
        }
    }

    @Test
    void framesThePageContentWhenPrintingThroughAnImage() throws Exception {
        JPanel thePanel = new JPanel();
        GenericComponentPrinter thePrinter = null;
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        PageFormat thePageFormat = new PageFormat();
        BufferedImage thePage = new BufferedImage((int) thePageFormat.getWidth(), (int) thePageFormat.getHeight(),
            BufferedImage.TYPE_INT_RGB);
        Graphics2D theGraphics = thePage.createGraphics();

        thePanel.setBackground(Color.WHITE);
        thePanel.setSize(200, 1500);
        // With USE_IMAGE and graphics that implement PrinterGraphics, the frame must still reach
        // the page when the content is drawn through an image.
        thePrinter = new GenericComponentPrinter(thePanel, "Panel", GenericComponentPrinter.USE_IMAGE);
        theAttributeSet.add(PageContentFrame.TRUE);
        thePrinter.setAttributeSet(theAttributeSet);
        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRect(0, 0, thePage.getWidth(), thePage.getHeight());
        // Prepared like the pages of printPages, so any black pixel can only come from this print
        // call.
        theGraphics.setClip(0, 0, thePage.getWidth(), thePage.getHeight());
        // The assertion below reads thePage, so it relies on the wrapper passing the drawing on to
        // the graphics it wraps.
        thePrinter.print(new PrinterPageGraphics(theGraphics), thePageFormat, 0);
        assertTrue(PrinterTestSupport.countPixels(thePage, Color.BLACK) > 400);
    }

    @Test
    void printsAComponentWithNoHeightOnOnePage() throws Exception {
        JPanel thePanel = new JPanel();
        GenericComponentPrinter thePrinter = null;

        // Both the preferred and the actual height are zero, so the printer gets no content height
        // from either, yet one page is still expected.
        thePanel.setPreferredSize(new Dimension(200, 0));
        thePanel.setSize(200, 0);
        thePrinter = new GenericComponentPrinter(thePanel, "Panel");
        thePrinter.setAttributeSet(new HashPrintRequestAttributeSet());
        assertEquals(1, PrinterTestSupport.printPages(thePrinter, new PageFormat()).size());
    }
}
