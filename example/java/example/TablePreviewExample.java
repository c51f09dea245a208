package example;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;

/**
 * The example that starts the library (not part of its jar): it initialises the print environment and
 * opens the print preview of a table printer, from which a user can set up the page and print.
 */
public class TablePreviewExample {
    /**
     * Starts the example.
     *
     * @param theArgs Not used.
     * @throws Exception If the preview cannot be shown.
     */
    public static void main(String[] theArgs) throws Exception {
        PrintManager.initializeEnvironment();

        SwingUtilities.invokeAndWait(() -> {
            Object[][] theRows = new Object[120][];
            String[] theColumns = {"Row", "Item", "Quantity", "Price"};

            for (int ii = 0; ii < theRows.length; ii++) {
                theRows[ii] = new Object[] {ii + 1, "Item " + (ii + 1), (ii * 7) % 50, (ii * 13 % 100) + 0.95};
            }
            AbstractComponentPrinter thePrinter =
                    PrinterFactory.buildComponentPrinter(new JTable(theRows, theColumns), "Example table");

            // The preview is modal: this returns when the user closes it.
            new PreviewPrintableDialog(null, thePrinter).show();
        });
        PrintManager.shutdownEnvironment();
        System.exit(0);
    }
}
