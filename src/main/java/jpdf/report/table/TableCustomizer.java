package jpdf.report.table;

import javax.swing.JTable;

/**
 * Customizes a report table (its fonts, colors, renderers...) once it is built.
 *
 * @see GlobalTableCustomizer
 * @see TableSectionOptions#setTableCustomizer(TableCustomizer)
 */
public interface TableCustomizer {

    /**
     * Customizes a table.
     *
     * @param theTable the table to customize.
     */
    void customizeTable(JTable theTable);
}
