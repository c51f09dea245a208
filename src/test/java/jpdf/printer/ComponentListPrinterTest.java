package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class ComponentListPrinterTest {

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
        TextComponentListPrinter thePrinter = new TextComponentListPrinter(
            new JTextComponent[] {buildTextArea(150), buildTextArea(5)}, new HashPrintRequestAttributeSet(), "List", true);
        int theLongCount = thePrinter.getComponentPrinter(0).computePageCount(thePageFormat);

        int thePageCount = thePrinter.computePageCount(thePageFormat);

        // The short area follows on the long one's last page, or on a new page if less than 144
        // points are left there.
        assertTrue(thePageCount == theLongCount || thePageCount == theLongCount + 1);
        assertEquals(thePageCount, PrinterTestSupport.printPages(thePrinter, thePageFormat).size());
    }
}
