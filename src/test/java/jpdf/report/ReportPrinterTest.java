/*
 * Tests report printing from end to end. Sections built from an array, a result set, plain text
 * and HTML are combined into one report printer, printed, and read back as text. A second test
 * turns a comma-separated file into table data and prints it as a one-section report. Every check
 * looks for the expected words in the printed text.
 */
package jpdf.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.print.attribute.PrintRequestAttributeSet;

import org.junit.jupiter.api.Test;

import jpdf.report.table.TableData;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.text.HtmlSectionOptions;
import jpdf.report.text.TextSectionOptions;
import jpdf.utility.DelimitedFileUtility;

class ReportPrinterTest {

    // A result set over fixed rows: only what TableData reads from it.
    private static ResultSet buildResultSet(String[] theNames, Object[][] theRows) {
        // A one-element array holds the cursor so that the lambda can change it; -1 means the
        // cursor is before the first row.
        int[] theRow = {-1};
        // getColumnCount returns the number of names; any other call returns the name at its
        // 1-based column argument, so index 2 gives "Stock".
        ResultSetMetaData theMetaData = (ResultSetMetaData) Proxy.newProxyInstance(
            ResultSetMetaData.class.getClassLoader(), new Class<?>[] {ResultSetMetaData.class},
            (theProxy, theMethod, theArgs) -> theMethod.getName().equals("getColumnCount")
                ? theNames.length : theNames[(Integer) theArgs[0] - 1]);

        return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] {ResultSet.class},
            (theProxy, theMethod, theArgs) -> switch (theMethod.getName()) {
                // True only while the cursor has not moved and at least one row exists, as a
                // non-empty result set behaves.
                case "isBeforeFirst" -> theRow[0] == -1 && theRows.length > 0;
                case "getMetaData" -> theMetaData;
                // Moves the cursor first, then reports whether it is still on a row: with two rows
                // it returns true, true, then false.
                case "next" -> ++theRow[0] < theRows.length;
                // Reads the current row at the 1-based column index, so column 1 of the first row
                // gives "Widget".
                case "getObject" -> theRows[theRow[0]][(Integer) theArgs[0] - 1];
                // Any other call returns null, so only the cases above can be relied on.
                default -> null;
            });
    }

    @Test
    void printsTableTextAndHtmlSectionsWithTitles() throws Exception {
        PrintRequestAttributeSet theAttributeSet = ReportTestSupport.buildReportAttributes();
        TableSectionOptions theArraySection = new TableSectionOptions(theAttributeSet,
            new TableData(new String[] {"City", "Sales"}, new Object[][] {{"Lyon", 12}, {"Nantes", 7}}), null);
        TableSectionOptions theQuerySection = new TableSectionOptions(theAttributeSet,
            new TableData(buildResultSet(new String[] {"Product", "Stock"},
                new Object[][] {{"Widget", 3}, {"Gadget", 5}}), true, 2), null);
        TextSectionOptions theTextSection = new TextSectionOptions(theAttributeSet, "Notes", "Figures are provisional");
        HtmlSectionOptions theHtmlSection = new HtmlSectionOptions(theAttributeSet,
            "<html><body><b>Summary</b> of the year</body></html>");
        ReportPrinter thePrinter = null;
        ReportTestSupport.Printed thePrinted = null;

        theArraySection.setSectionHeaderTitle("Sales by city");
        theArraySection.setSectionFooterTitle("End of sales");
        theQuerySection.setSectionHeaderTitle("Stock query");
        thePrinter = ReportFactory.createReportPrinter(new ReportOptions("Annual report"),
            new AbstractSectionOptions[] {theArraySection, theQuerySection, theTextSection, theHtmlSection}, 1);
        thePrinted = ReportTestSupport.print(thePrinter);

        // Header, table and footer; header and table; header and text; the HTML pane.
        assertEquals(8, thePrinter.getComponentCount());
        // Component 4 is the query section's table: the first section takes components 0 to 2, and
        // the query section's header is component 3.
        assertEquals(4, thePrinter.getPrimaryComponentIndex());
        assertEquals(1, thePrinted.pageCount());
        for (String theText : new String[] {"Sales by city", "Lyon", "Nantes", "End of sales", "Stock query",
                "Widget", "Gadget", "Notes", "Figures are provisional", "Summary of the year"}) {
            assertTrue(thePrinted.text().contains(theText), theText + " in " + thePrinted.text());
        }
    }

    @Test
    void printsADelimitedFileAsAReportTable() throws Exception {
        File theFile = File.createTempFile("fruit", ".csv");
        Object[][] theData = null;
        ReportTestSupport.Printed thePrinted = null;

        // A header line and three data rows, written as ISO-8859-1.
        Files.write(theFile.toPath(), "Fruit,Boxes\nApple,3\nBanana,12\nCherry,40\n".getBytes(StandardCharsets.ISO_8859_1));
        theFile.deleteOnExit();
        theData = DelimitedFileUtility.readDataArray(theFile.getPath(), ',', 2, true);
        DelimitedFileUtility.convertToInteger(theData, 1, 1);
        // The column names come from the file's first line, "Fruit" and "Boxes".
        thePrinted = ReportTestSupport.print(ReportFactory.createReportPrinter("Fruit",
            new TableSectionOptions(ReportTestSupport.buildReportAttributes(),
                new TableData(DelimitedFileUtility.readFirstLine(theFile.getPath(), ','), theData), null)));

        // Three rows mean the header line is not part of the data. The assertion on 40 passes only
        // if the Cherry box count is now an Integer rather than the text read from the file.
        assertEquals(3, theData.length);
        assertEquals(40, theData[2][1]);
        for (String theText : new String[] {"Fruit", "Boxes", "Apple", "Banana", "Cherry", "40"}) {
            assertTrue(thePrinted.text().contains(theText), theText + " in " + thePrinted.text());
        }
    }
}
