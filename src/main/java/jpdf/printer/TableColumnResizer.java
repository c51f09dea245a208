package jpdf.printer;

import javax.swing.JTable;

/**
 * Resizes the columns of a table so it fits a width, when a table is printed
 * sized to fit the page width.
 *
 * @see DefaultTableColumnResizer
 * @see TableComponentPrinter#setColumnResizer(TableColumnResizer)
 */
public interface TableColumnResizer {

    /**
     * Resizes the columns of a table so that their widths add up to a width.
     *
     * @param theTargetTable the table.
     * @param theFitWidth the width to fit, in points.
     * @return true if a column width changed.
     */
    boolean sizeColumnsToFitWidth(JTable theTargetTable, int theFitWidth);
}
