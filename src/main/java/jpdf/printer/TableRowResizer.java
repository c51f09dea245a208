package jpdf.printer;

import javax.swing.JTable;

/**
 * A table that can set its row heights to fit their contents; the
 * TableComponentPrinter lets it do so after its columns were resized to fit
 * the page width.
 */
public interface TableRowResizer {

    /**
     * Sets the row heights of a table to fit their contents.
     *
     * @param theTable the table.
     * @return true if a row height changed.
     */
    boolean resizeRows(JTable theTable);
}
