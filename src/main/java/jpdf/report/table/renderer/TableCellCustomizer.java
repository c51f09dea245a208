package jpdf.report.table.renderer;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Customizes the rendering of individual cells of a report table, for example
 * coloring a row by one of its values.
 *
 * @see ColumnValueRowColorizer
 * @see jpdf.report.table.CustomizableCellTable
 */
public interface TableCellCustomizer {

    /**
     * Customizes the renderer component of a cell.
     *
     * @param theTable the table of the cell.
     * @param theRowIndex the row of the cell.
     * @param theColIndex the column of the cell.
     * @param theCellRendererComponent the component that renders the cell.
     */
    void customizeTableCell(JTable theTable, int theRowIndex, int theColIndex,
                            JComponent theCellRendererComponent);
}
