package jpdf.report.table;

import javax.swing.JComponent;

/**
 * A table that lets its cell renderers have each rendered cell customized
 * (for example colored by a row value) after they configured it.
 *
 * @see jpdf.report.table.renderer.TableCellCustomizer
 */
public interface CustomizableCellTable {

    /**
     * Customizes the renderer component of a cell.
     *
     * @param theRowIndex the row of the cell.
     * @param theColIndex the column of the cell.
     * @param theCellRendererComponent the component that renders the cell.
     */
    void customizeCell(int theRowIndex, int theColIndex, JComponent theCellRendererComponent);
}
