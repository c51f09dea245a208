/*
 * Tests how a report table renders its cells: number formats, a wrapped text column, HTML cells, a
 * row colored by a column value, a wrapping renderer given without a width, and borders set for
 * single cells by a customizer. Most tests build the table through a report section and a report
 * printer, then print it and look for the rendered text or count colored pixels in page images.
 * The border test instead calls prepareRenderer on the built table.
 */
package jpdf.report.table.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.print.PageFormat;
import java.text.DecimalFormat;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

import org.junit.jupiter.api.Test;

import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportTestSupport;
import jpdf.report.table.ReportTable;
import jpdf.report.table.TableData;
import jpdf.report.table.TableSectionOptions;

class CellRendererTest {

    /**
     * This color is set only through the colorizer below, so its pixels in the page images come
     * from the late row.
     */
    private static final Color LATE_COLOR = new Color(255, 160, 0);

    @Test
    void printsFormattedWrappedAndHtmlCellsAndColorsRowsByValue() throws Exception {
        TableData theData = new TableData(new String[] {"Order", "Note", "Detail", "Amount", "State"}, new Object[][] {
            {"A-1", "delivered to the back door of the warehouse after the second reminder", "<html><b>Rush</b> order",
                1234.5, "late"},
            {"A-2", "ok", "<html><i>Normal</i></html>", 8, "done"}});
        TableSectionOptions theSection = new TableSectionOptions(ReportTestSupport.buildReportAttributes(), theData, null);
        ReportPrinter thePrinter = null;
        ReportTable theTable = null;
        ReportTestSupport.Printed thePrinted = null;

        // Turns 1234.5 into 1,234.50 and 8 into 8.00.
        theSection.setColumnFormat(3, new DecimalFormat("#,##0.00"));
        // Wraps the note column at 90, which the test reads back as the column's width; the long
        // note needs several lines, so its row grows taller.
        theSection.setColumnToWrap(1, 90);
        // Column 2 holds strings that start with <html>; they are rendered as HTML at width 120,
        // so no tag reaches the printed text.
        theSection.setColumnRendererForHtml(2, 120);
        // Rows whose column 4 value is "late" get LATE_COLOR; here that is row 0 only.
        theSection.setTableCellCustomizer(new ColumnValueRowColorizer(new String[] {"late"}, new Color[] {LATE_COLOR}, 4));
        thePrinter = ReportFactory.createReportPrinter("Orders", theSection);
        // The section has no header or footer titles, so the table is component 0.
        theTable = (ReportTable) thePrinter.getComponent(0);
        thePrinted = ReportTestSupport.print(thePrinter);

        // The wrapped note makes its row taller than the other.
        assertEquals(90, theTable.getColumnModel().getColumn(1).getWidth());
        assertTrue(theTable.getRowHeight(0) > 2 * theTable.getRowHeight(1),
            theTable.getRowHeight(0) + " / " + theTable.getRowHeight(1));
        for (String theText : new String[] {"1,234.50", "8.00", "warehouse", "reminder", "Rush", "Normal"}) {
            assertTrue(thePrinted.text().contains(theText), theText + " in " + thePrinted.text());
        }
        assertFalse(thePrinted.text().contains("<b>"), thePrinted.text());
        // Only the late row is colored, on every one of its cells.
        assertTrue(ReportTestSupport.countPixels(ReportTestSupport.printPages(thePrinter, new PageFormat()), LATE_COLOR)
            > 2000);
    }

    @Test
    void printsAColumnGivenAWrappingRendererWithoutAMaximumWidth() throws Exception {
        TableData theData = new TableData(new String[] {"Order", "Note"}, new Object[][] {
            {"A-1", "delivered to the back door"}, {"A-2", "ok"}});
        TableSectionOptions theSection = new TableSectionOptions(ReportTestSupport.buildReportAttributes(), theData, null);
        ReportTestSupport.Printed thePrinted = null;

        // The wrapping renderer is set directly, with no width of the kind setColumnToWrap gives;
        // printing must still succeed and show the note.
        theSection.setColumnRenderer(1, new TextAreaCellRenderer());
        thePrinted = ReportTestSupport.print(ReportFactory.createReportPrinter("Orders", theSection));

        assertTrue(thePrinted.text().contains("back door"), thePrinted.text());
    }

    @Test
    void aBorderSetForOneCellDoesNotCarryOverAndARendererKeepsItsOwnBorder() throws Exception {
        Border theMarkBorder = BorderFactory.createLineBorder(Color.RED, 3);
        TableData theData = new TableData(new String[] {"Order", "Amount", "Note"},
            new Object[][] {{"A-1", 5, "a"}, {"A-2", 8, "b"}});
        TableSectionOptions theSection = new TableSectionOptions(ReportTestSupport.buildReportAttributes(), theData, null);
        // The renderer's own border is saved before the table uses it, so the test can later check
        // that this border comes back.
        FormattedCellRenderer theAmountRenderer =
            FormattedCellRenderer.buildNumberFormatInstance(new DecimalFormat("0.00"), 6);
        Border theAmountBorder = theAmountRenderer.getBorder();
        ReportTable theTable = null;

        theSection.setColumnRenderer(1, theAmountRenderer);
        theSection.setColumnToWrap(2, 90);
        // The customizer marks row 0 only and sets no border on other rows, so any border a cell
        // shows there must come from its renderer.
        theSection.setTableCellCustomizer((theCustomizedTable, theRowIndex, theColIndex, theComponent) -> {
            if (theRowIndex == 0) {
                theComponent.setBorder(theMarkBorder);
            }
        });
        // prepareRenderer is called in row order, row 0 first, so a border left over from row 0
        // would still show in row 1.
        theTable = (ReportTable) ReportFactory.createReportPrinter("Orders", theSection).getComponent(0);

        // Only the first row is marked; each later cell gets back its renderer's own border.
        for (int theColIndex = 0; theColIndex < 3; theColIndex++) {
            assertEquals(theMarkBorder, ((JComponent) theTable.prepareRenderer(
                theTable.getCellRenderer(0, theColIndex), 0, theColIndex)).getBorder());
        }
        // Column 0 and the wrapped column 2 go back to DEFAULT_BORDER, while the amount column
        // gets back its renderer's own border.
        assertEquals(ReportDataCellRenderer.DEFAULT_BORDER,
            ((JComponent) theTable.prepareRenderer(theTable.getCellRenderer(1, 0), 1, 0)).getBorder());
        assertEquals(theAmountBorder,
            ((JComponent) theTable.prepareRenderer(theTable.getCellRenderer(1, 1), 1, 1)).getBorder());
        assertEquals(ReportDataCellRenderer.DEFAULT_BORDER,
            ((JComponent) theTable.prepareRenderer(theTable.getCellRenderer(1, 2), 1, 2)).getBorder());
    }
}
