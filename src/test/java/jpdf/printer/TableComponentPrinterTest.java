/*
 * Checks a table printer. The cases are splitting over pages with column headers repeated on each
 * page, printing only the selected rows, and the effect of scale and fit-to-pages settings.
 * Further cases cover column widths when the view order differs from the model order, an empty
 * table with no header, and rows taller than a page. Most tests set an attribute set and read
 * computePageCount; the first one also renders the pages and finds the headers by their color.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.SelectedRows;

class TableComponentPrinterTest {

    /**
     * One default format shared by the tests, which only pass it to the printers.
     */
    private static final PageFormat PAGE_FORMAT = new PageFormat();

    // A table whose header cells are magenta, so a header is seen on a page image.
    private static JTable buildTable(int theRowCount) {
        DefaultTableModel theModel = new DefaultTableModel(theRowCount, 3);
        JTable theTable = null;

        for (int ii = 0; ii < theRowCount; ii++) {
            theModel.setValueAt("row " + ii, ii, 0);
        }
        theTable = new JTable(theModel);
        // The renderer ignores the table and the cell state and returns an opaque magenta label,
        // so any magenta pixel on a page comes from a header cell.
        theTable.getTableHeader().setDefaultRenderer((theT, theValue, isSelected, hasFocus, theRow, theCol) -> {
            JLabel theLabel = new JLabel(String.valueOf(theValue));

            theLabel.setOpaque(true);
            theLabel.setBackground(Color.MAGENTA);
            return theLabel;
        });
        // The table is never shown, so it gets its preferred size here to have a layout to print
        // from.
        theTable.setSize(theTable.getPreferredSize());
        return theTable;
    }

    private static TableComponentPrinter buildPrinter(JTable theTable, PrintRequestAttributeSet theAttributeSet) {
        TableComponentPrinter thePrinter = new TableComponentPrinter(theTable, "Table", false, true);

        // Both attributes are added to the caller's set, which is therefore changed; each caller
        // passes a new set.
        theAttributeSet.add(ColumnHeaders.TRUE);
        theAttributeSet.add(ContentHeadersOnEveryPage.TRUE);
        thePrinter.setAttributeSet(theAttributeSet);
        return thePrinter;
    }

    private static int countPages(JTable theTable, PrintRequestAttributeSet theAttributeSet) {
        // computePageCount lays out the pages without drawing them, which is enough for tests that
        // only compare counts.
        return buildPrinter(theTable, theAttributeSet).computePageCount(PAGE_FORMAT);
    }

    @Test
    void printsATableAcrossPagesWithHeadersOnEveryPage() throws Exception {
        TableComponentPrinter thePrinter = buildPrinter(buildTable(300), new HashPrintRequestAttributeSet());
        List<BufferedImage> thePages = PrinterTestSupport.printPages(thePrinter, PAGE_FORMAT);

        assertTrue(thePages.size() >= 3, "pages: " + thePages.size());
        // getPageCount, read after printing, must equal the number of images printPages collected
        // before the printable stopped answering PAGE_EXISTS.
        assertEquals(thePrinter.getPageCount(), thePages.size());
        // Every page must show magenta, so the header is repeated and not drawn only at the top of
        // the table.
        for (BufferedImage thePage : thePages) {
            assertTrue(PrinterTestSupport.countPixels(thePage, Color.MAGENTA) > 0);
        }
        // The cells keep the table's white background, not the look and feel's label color.
        assertEquals(0, PrinterTestSupport.countPixels(thePages.get(0), UIManager.getColor("Label.background")));
        // Five rows fit on one page, so with the same settings a short table gives exactly one
        // page.
        assertEquals(1, countPages(buildTable(5), new HashPrintRequestAttributeSet()));
    }

    @Test
    void selectedRowsOnlyPrintFewerPages() {
        JTable theTable = buildTable(300);
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

        // Both ends of the interval are included, so rows 10 to 14, five rows, are selected.
        theTable.setRowSelectionInterval(10, 14);
        theAttributeSet.add(SelectedRows.TRUE);
        // With SelectedRows only those five rows are laid out, so the 300-row table needs one
        // page.
        assertEquals(1, countPages(theTable, theAttributeSet));
    }

    @Test
    void scaleFactorAndFitToPagesChangeThePageCount() {
        int theFullCount = countPages(buildTable(300), new HashPrintRequestAttributeSet());
        PrintRequestAttributeSet theHalfScale = new HashPrintRequestAttributeSet();
        PrintRequestAttributeSet theFitOnePage = new HashPrintRequestAttributeSet();

        // At half scale each row takes half the height, so fewer pages are expected.
        theHalfScale.add(new ScaleFactor(0.5f));
        // Both the requested fit of one page by one and the flag that selects fitting are added.
        theFitOnePage.add(new FitToPages(1, 1));
        theFitOnePage.add(FitToPagesSelected.TRUE);
        assertTrue(countPages(buildTable(300), theHalfScale) < theFullCount);
        // A table is fitted one page wide, whatever its height: this narrow one grows to the page
        // width, so it needs more pages.
        assertTrue(countPages(buildTable(300), theFitOnePage) > theFullCount);
    }

    @Test
    void columnsFillTheFitWidthWhenTheTableIsWiderThanItsColumnsWant() {
        // DefaultTableModel(5, 3) gives three columns with Swing's default preferred width of 75,
        // 225 in all.
        JTable theTable = new JTable(new DefaultTableModel(5, 3));

        // Three columns that want 75 each, in a table laid out 400 wide.
        theTable.setSize(400, 100);
        // The columns total 225, less than the 300 asked for, so they are widened; the total must
        // then be exactly 300 and not the table's 400.
        assertTrue(new DefaultTableColumnResizer().sizeColumnsToFitWidth(theTable, 300));
        assertEquals(300, theTable.getColumnModel().getTotalColumnWidth());
    }

    @Test
    void printsAnEmptyTableWithoutATableHeader() {
        JTable theTable = new JTable(new DefaultTableModel(0, 3));

        // With no header there is no header height to add, and zero rows must still give one page.
        theTable.setTableHeader(null);
        assertEquals(1, countPages(theTable, new HashPrintRequestAttributeSet()));
    }

    @Test
    void restoresEachMovedColumnToItsOwnWidth() {
        JTable theTable = new JTable(new DefaultTableModel(5, 3));
        TableColumnModel theColModel = theTable.getColumnModel();
        TableComponentPrinter thePrinter = null;

        // Moving a column changes only the order in the column model; each TableColumn keeps its
        // model index.
        theTable.moveColumn(0, 2);
        theTable.setSize(theTable.getPreferredSize());
        thePrinter = new TableComponentPrinter(theTable, "Table", false, true);
        // Model columns 0, 1 and 2 are shown in the view as 2, 0 and 1.
        thePrinter.setColumnWidths(new int[] {60, 110, 160});
        thePrinter.setAttributeSet(new HashPrintRequestAttributeSet());
        thePrinter.computePageCount(PAGE_FORMAT);
        // getColumn takes a view index: view 0 holds model 1 and gets 110, view 1 holds model 2
        // and gets 160, and view 2 holds model 0 and gets 60, so the widths were given in model
        // order and applied by model index.
        assertEquals(110, theColModel.getColumn(0).getPreferredWidth());
        assertEquals(160, theColModel.getColumn(1).getPreferredWidth());
        assertEquals(60, theColModel.getColumn(2).getPreferredWidth());
    }

    @Test
    void keepsTheWidthsOfMovedColumnsNoWidthWasSetFor() {
        JTable theTable = new JTable(new DefaultTableModel(5, 3));
        TableColumnModel theColModel = theTable.getColumnModel();

        // Widths are set by model column, 50, 100 and 150, before the move.
        theColModel.getColumn(0).setPreferredWidth(50);
        theColModel.getColumn(1).setPreferredWidth(100);
        theColModel.getColumn(2).setPreferredWidth(150);
        theTable.moveColumn(0, 2);
        theTable.setSize(theTable.getPreferredSize());
        countPages(theTable, new HashPrintRequestAttributeSet());
        // After the move, view columns 0, 1 and 2 hold models 1, 2 and 0, so 100, 150 and 50 show
        // that each column kept its own width through the page count.
        assertEquals(100, theColModel.getColumn(0).getPreferredWidth());
        assertEquals(150, theColModel.getColumn(1).getPreferredWidth());
        assertEquals(50, theColModel.getColumn(2).getPreferredWidth());
    }

    @Test
    void splitsASecondTallRowOnAPageFromItsOwnTop() {
        JTable theTable = new JTable(new DefaultTableModel(4, 3));
        TableComponentPrinter thePrinter = new TableComponentPrinter(theTable, "Table", false, true);
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        int theTotalHeight = 0;

        // The rows add up to 100 + 1000 + 600 + 100 = 1800 points, more than two pages of the
        // default 648-point imageable height.
        theTable.setRowHeight(0, 100);
        theTable.setRowHeight(1, 1000);
        theTable.setRowHeight(2, 600);
        theTable.setRowHeight(3, 100);
        theAttributeSet.add(ColumnHeaders.FALSE);
        thePrinter.setMaxEmptySpaceAtPageBottom(72);
        thePrinter.setAttributeSet(theAttributeSet);
        // Row 1 is split on pages 1 and 2, row 2 on pages 2 and 3.
        assertEquals(3, thePrinter.computePageCount(PAGE_FORMAT));
        // The heights printed on the three pages must add up to all 1800 points, so the split rows
        // are neither lost nor printed twice.
        for (int ii = 0; ii < 3; ii++) {
            theTotalHeight += thePrinter.getComponentHeightOnPage(ii);
        }
        assertEquals(1800, theTotalHeight);
    }
}
