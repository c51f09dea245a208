package jpdf.report.table.renderer;

import javax.swing.table.TableCellRenderer;

/**
 * A cell renderer whose text wraps within the column width, so the rows of a
 * table using it are resized to fit their contents.
 *
 * @see jpdf.report.table.ReportTable#resizeRows(javax.swing.JTable)
 */
public interface WrappedRenderer extends TableCellRenderer {
}
