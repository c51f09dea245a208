/*
 * Tests two ways of splitting a report table on key columns. Slicing makes one table for each run
 * of equal values. Segmenting makes a titled table for each key and drops the key column. Each
 * test builds a small region, city and amount table and wraps it in a sliced or segmented section.
 * It then builds a report printer, checks its components, and most tests also print it and check
 * the text.
 */
package jpdf.report.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportTestSupport;

class SlicedAndSegmentedTableTest {

    /**
     * Rows come in region runs: East twice, West twice, North once, so splitting on the region
     * gives three groups.
     */
    private static TableData buildData() {
        return new TableData(new String[] {"Region", "City", "Amount"}, new Object[][] {
            {"East", "Lyon", 1}, {"East", "Paris", 2}, {"West", "Brest", 3}, {"West", "Nantes", 4},
            {"North", "Lille", 5}});
    }

    @Test
    void printsOneTablePerSliceWithoutRepeatedValues() throws Exception {
        TableData theData = buildData();
        ReportPrinter thePrinter = ReportFactory.createReportPrinter("Sliced",
            new SlicedTableSectionOptions(ReportTestSupport.buildReportAttributes(), theData, 1));
        ReportTestSupport.Printed thePrinted = ReportTestSupport.print(thePrinter);

        // One table for each region run; component 1 is the West slice, holding Brest and Nantes.
        assertEquals(3, thePrinter.getComponentCount());
        assertEquals("Region: West", thePrinter.getComponent(1).getName());
        assertEquals(2, ((SlicedReportTable) thePrinter.getComponent(1)).getRowCount());
        // The slice column keeps only the first value of each run.
        assertNull(theData.getValueAt(1, 0));
        assertEquals(1, thePrinted.count("East"));
        assertTrue(thePrinted.text().contains("Nantes") && thePrinted.text().contains("Lille"), thePrinted.text());
    }

    @Test
    void printsEachSegmentUnderItsTitleWithoutTheSegmentColumn() throws Exception {
        ReportPrinter thePrinter = ReportFactory.createReportPrinter("Segmented",
            new SegmentedTableSectionOptions(ReportTestSupport.buildReportAttributes(), buildData(), 1));
        ReportTestSupport.Printed thePrinted = ReportTestSupport.print(thePrinter);

        // A title and a table per region.
        assertEquals(6, thePrinter.getComponentCount());
        // West's table keeps City and Amount, 2 of the 3 columns.
        assertEquals(2, ((SegmentedReportTable) thePrinter.getComponent(3)).getColumnCount());
        for (String theText : new String[] {"Region: East", "Region: West", "Region: North", "Paris", "Lille"}) {
            assertTrue(thePrinted.text().contains(theText), theText + " in " + thePrinted.text());
        }
        // Only the titles name the region: the tables leave the segment column out.
        assertEquals(3, thePrinted.count("Region"), thePrinted.text());
    }

    @Test
    void givesEachSliceTheLevelOfTheFirstColumnThatChanges() throws Exception {
        TableData theData = new TableData(new String[] {"Region", "City", "Amount"}, new Object[][] {
            {"East", "Lyon", 1}, {"East", "Paris", 2}, {"West", "Paris", 3}});
        // Row 0 opens the first slice. Row 1 keeps East but changes Lyon to Paris. Row 2 changes
        // East to West while Paris stays.
        ReportPrinter thePrinter = ReportFactory.createReportPrinter("Sliced",
            new SlicedTableSectionOptions(ReportTestSupport.buildReportAttributes(), theData, 2));

        assertEquals(3, thePrinter.getComponentCount());
        // Only the city changes: a second-level slice. Then the region changes: a top-level one.
        assertEquals(2, ((SlicedReportTable) thePrinter.getComponent(1)).getSliceLevel());
        assertEquals(1, ((SlicedReportTable) thePrinter.getComponent(2)).getSliceLevel());
    }

    @Test
    void printsSegmentsWhoseUpperKeyIsNull() throws Exception {
        // The first two rows have a null region, so rows must be grouped under a null key without
        // failing.
        TableData theData = new TableData(new String[] {"Region", "City", "Amount"}, new Object[][] {
            {null, "Lyon", 1}, {null, "Paris", 2}, {"West", "Brest", 3}});
        ReportTestSupport.Printed thePrinted = ReportTestSupport.print(ReportFactory.createReportPrinter("Segmented",
            new SegmentedTableSectionOptions(ReportTestSupport.buildReportAttributes(), theData, 2)));

        assertTrue(thePrinted.text().contains("Paris") && thePrinted.text().contains("Brest"), thePrinted.text());
    }

    @Test
    void takesOneResizeWeightPerColumnASegmentPrints() throws Exception {
        SegmentedTableSectionOptions theSection = new SegmentedTableSectionOptions(
            ReportTestSupport.buildReportAttributes(), buildData(), 1);

        // Region is the segment column, so City and Amount are printed.
        theSection.setColumnResizeWeights(new float[] {1f, 0f});
        // Printing completes and shows Nantes, so the two weights are accepted for the two printed
        // columns.
        assertTrue(ReportTestSupport.print(ReportFactory.createReportPrinter("Segmented", theSection))
            .text().contains("Nantes"));
    }
}
