/*
 * Tests a fixed-size form panel holding a right-aligned HTML label, a full-width HTML label row, a
 * full-width editor pane and a thick blue divider. The form is printed through a component printer
 * and read back as text, to check that the HTML is rendered rather than printed as tags. It is
 * then drawn into page images to find the divider's color.
 */
package jpdf.report.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;
import jpdf.report.ReportStandardizer;
import jpdf.report.ReportTestSupport;
import jpdf.report.form.label.HtmlFormLabel;
import jpdf.report.form.text.HtmlFormEditorPane;

class TopLevelFormPanelTest {

    @Test
    void printsAFixedFormWithHtmlLabelsPanesAndLines() throws Exception {
        TopLevelFormPanel theForm = new TopLevelFormPanel(400, 300, 20);
        HtmlFormLabel theTitle = new HtmlFormLabel("<b>Invoice</b> 42");
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        AbstractComponentPrinter thePrinter = null;
        ReportTestSupport.Printed thePrinted = null;

        theForm.setBackground(Color.WHITE);
        theForm.addAlignedComponent(theTitle, 10, SwingConstants.RIGHT, 20);
        theForm.addFullWidthRow(new HtmlFormLabel("Customer: <i>Durand</i>"), 40);
        theForm.addFullWidth(new HtmlFormEditorPane("<p>Payment is due within thirty days.</p>",
            new Font("Serif", Font.PLAIN, 12)), 80, 60);
        theForm.addHorizontalDividerLine(new BasicStroke(3), Color.BLUE, 70);
        ReportStandardizer.addFormAttributes(theAttributeSet, "Form", false, 0.5f);
        thePrinter = PrinterFactory.buildComponentPrinter(theForm, "Form", 1, theAttributeSet);
        thePrinted = ReportTestSupport.print(thePrinter);

        // Layout is run directly so that the title's position can be read.
        theForm.doLayout();
        // A right-aligned title of preferred width w sits at x = 400 − 20 − w; for an 80-pixel
        // title that is 300.
        assertEquals(400 - 20 - theTitle.getPreferredSize().width, theTitle.getX());
        assertEquals(1, thePrinted.pageCount());
        for (String theText : new String[] {"Invoice 42", "Customer: Durand", "Payment is due within thirty days."}) {
            assertTrue(thePrinted.text().contains(theText), theText + " in " + thePrinted.text());
        }
        // The divider is the only component given blue, so this count shows that its 3-pixel
        // stroke is drawn across the form.
        assertTrue(ReportTestSupport.countPixels(ReportTestSupport.printPages(thePrinter, new PageFormat()), Color.BLUE)
            > 500);
    }
}
