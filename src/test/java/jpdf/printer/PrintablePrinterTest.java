/*
 * Checks that a printable printer wraps a caller's Printable and passes it a page format cut down
 * to the content area, while the caller's own format stays unchanged. Also checks that it refuses
 * to wrap a text printer.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.HashPrintRequestAttributeSet;

import org.junit.jupiter.api.Test;

class PrintablePrinterTest {

    @Test
    void printsTheCallersPrintableInsideTheContentArea() throws Exception {
        PageFormat thePageFormat = new PageFormat();
        Rectangle2D[] theSeenArea = new Rectangle2D[1];
        // Answers pages 0 and 1 and records the area of the last page it was asked for, so exactly
        // two pages are expected.
        Printable theTarget = (theGraphics, theFormat, theIndex) -> {
            if (theIndex > 1) {
                return Printable.NO_SUCH_PAGE;
            }
            theSeenArea[0] = new Rectangle2D.Double(theFormat.getImageableX(), theFormat.getImageableY(),
                theFormat.getImageableWidth(), theFormat.getImageableHeight());
            return Printable.PAGE_EXISTS;
        };
        PrintablePrinter thePrinter = new PrintablePrinter(theTarget, "Caller", new HashPrintRequestAttributeSet());

        assertEquals(2, PrinterTestSupport.printPages(thePrinter, thePageFormat).size());
        // Without decorations the content area is the imageable area, less one point on each side;
        // the caller's page format is given back as it was.
        assertEquals(new Rectangle2D.Double(73, 73, 466, 646), theSeenArea[0]);
        // The default imageable X is 72 and is still 72 after printing, so the 73 the caller saw
        // was not left on this object.
        assertEquals(72.0, thePageFormat.getImageableX());
    }

    @Test
    void refusesToPrintAnotherPrinter() {
        TextPrinter theTextPrinter = new TextPrinter("text", "Text");

        // The refusal happens in the constructor, so no printing is needed to get the exception.
        assertThrows(IllegalArgumentException.class, () -> new PrintablePrinter(theTextPrinter, "Printer"));
    }
}
