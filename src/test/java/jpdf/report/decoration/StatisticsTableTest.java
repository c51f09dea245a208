/*
 * Tests the statistics rows printed under a report table and the column statistics behind them. A
 * builder subclass fills a four-row statistics table with labels and the total, average, minimum
 * and maximum of the amount column. The report places this table as a footer under the data table,
 * and a row-count builder supplies the header. The second test shows that the statistics read only
 * the rows a row filter keeps.
 */
package jpdf.report.decoration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.ReportTestSupport;
import jpdf.report.table.TableData;
import jpdf.report.table.TableSectionOptions;

class StatisticsTableTest {

    // Rows of totals, averages, minimums and maximums of the amount column.
    private static class SummaryBuilder extends AbstractStatisticsTableBuilder {
        public JComponent buildDecorationComponent(ArrayList theReportComponentList, JComponent theDataTable) {
            JTable theTable = (JTable) theDataTable;
            // Four rows, one for each statistic. Every value is computed from the data table
            // before it is placed in column 1, beside its label in column 0.
            StatisticsTable theStatistics = buildStatisticsTable(theTable, 4);
            // Counting 10, 20.5 and 4 and skipping "n/a" gives a total of 34.5, an average of 34.5
            // / 3 = 11.5, a minimum of 4 and a maximum of 20.5.
            Float[] theValues = {StatisticsTable.computeColumnTotal(theTable, 1),
                StatisticsTable.computeColumnAverage(theTable, 1), StatisticsTable.computeColumnMinimum(theTable, 1),
                StatisticsTable.computeColumnMaximum(theTable, 1)};
            String[] theLabels = {"Total", "Average", "Minimum", "Maximum"};

            for (int ii = 0; ii < theValues.length; ii++) {
                theStatistics.setCellValue(ii, 0, theLabels[ii]);
                theStatistics.setCellValue(ii, 1, theValues[ii]);
            }
            // This format makes 34.5 print as 34.50 and 4 print as 4.00.
            theStatistics.setColumnFormat(1, new DecimalFormat("0.00"));
            return theStatistics;
        }
    }

    @Test
    void printsTotalsAveragesMinimumsAndMaximumsUnderATable() throws Exception {
        TableData theData = new TableData(new String[] {"Item", "Amount"},
            new Object[][] {{"Envelopes", 10}, {"Ink", 20.5f}, {"Paper", 4}, {"Desk", "n/a"}});
        TableSectionOptions theSection = new TableSectionOptions(ReportTestSupport.buildReportAttributes(), theData,
            new SummaryBuilder());
        ReportPrinter thePrinter = null;
        ReportTestSupport.Printed thePrinted = null;

        // A centered header that prints the row count after its prefix: with four data rows,
        // "Rows: 4".
        theSection.setTableHeaderBuilder(new AbstractStatisticsTableBuilder.RowCountBuilder(true, "Rows: ",
            ReportStandardizer.getSubsectionHeaderTitleOptions(), SwingConstants.CENTER));
        thePrinter = ReportFactory.createReportPrinter("Statistics", theSection);
        thePrinted = ReportTestSupport.print(thePrinter);

        // Components 0, 1 and 2 are the header decoration, the data table and the statistics
        // footer.
        assertTrue(((ReportDecoration) thePrinter.getComponent(0)).isHeader());
        assertTrue(((ReportDecoration) thePrinter.getComponent(2)).isFooter());
        // The text cell is left out of every statistic.
        for (String theText : new String[] {"Rows: 4", "Envelopes", "Total 34.50", "Average 11.50",
                "Minimum 4.00", "Maximum 20.50"}) {
            assertTrue(thePrinted.text().replaceAll("\\s+", " ").contains(theText), theText + " in " + thePrinted.text());
        }
        // Column 0 holds only text, so no value is counted and the total is null rather than zero.
        assertNull(StatisticsTable.computeColumnTotal((JTable) thePrinter.getComponent(1), 0));
    }

    @Test
    void summarizesTheRowsTheTableShows() {
        JTable theTable = new JTable(new DefaultTableModel(new Object[][] {{"Envelopes", 2}, {"Ink", 4}, {"Paper", 9}},
            new Object[] {"Item", "Amount"}));
        TableRowSorter<TableModel> theSorter = new TableRowSorter<>(theTable.getModel());

        // Keeps only the rows whose Item matches Ink or Paper, which hides Envelopes and its
        // amount of 2.
        theSorter.setRowFilter(RowFilter.regexFilter("Ink|Paper", 0));
        theTable.setRowSorter(theSorter);
        // Only 4 and 9 count, giving an average of 6.5 and a total of 13. With the hidden 2, the
        // minimum would be 2 and the total 15.
        assertEquals(6.5f, StatisticsTable.computeColumnAverage(theTable, 1));
        assertEquals(9f, StatisticsTable.computeColumnMaximum(theTable, 1));
        assertEquals(4f, StatisticsTable.computeColumnMinimum(theTable, 1));
        assertEquals(13f, StatisticsTable.computeColumnTotal(theTable, 1));
    }
}
