package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import jpdf.attribute.PageContentFrame;

class GenericComponentPrinterTest {

    private static List<BufferedImage> printPanel(boolean isWithPageContentFrame) throws Exception {
        JPanel thePanel = new JPanel();
        GenericComponentPrinter thePrinter = null;
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

        thePanel.setBackground(Color.WHITE);
        thePanel.setSize(200, 1500);
        thePrinter = new GenericComponentPrinter(thePanel, "Panel");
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
        assertTrue(PrinterTestSupport.countPixels(theFramedPages.get(0), Color.BLACK) > 400);
    }
}
