package jpdf.wrap;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The Class SelectedRowTableModelWrapper is a {@link TableModel} that shows
 * only the rows of a table that were selected when the wrapper was made, in
 * the order the table displays them. Every call is forwarded to the table's
 * model of that time, with the row mapped to the selected row.
 */
public class SelectedRowTableModelWrapper extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** The table model whose selected rows are shown. */
    private final TableModel TARGET_MODEL;

    /** The model indices of the selected rows. */
    private final int[] SELECTED_ROWS;

    /**
     * Instantiates a new selected row table model wrapper. The table's model
     * and its selected rows are taken now; later changes of the selection are
     * not followed.
     *
     * @param theTable the table whose model and selected rows are used.
     */
    public SelectedRowTableModelWrapper(JTable theTable) {
        int[] theViewRows = theTable.getSelectedRows();

        TARGET_MODEL = theTable.getModel();
        SELECTED_ROWS = new int[theViewRows.length];

        for (int ii = 0; ii < theViewRows.length; ii++) {
            SELECTED_ROWS[ii] = theTable.convertRowIndexToModel(theViewRows[ii]);
        }
    }

    @Override
    public Class<?> getColumnClass(int theColumnIndex) {
        return TARGET_MODEL.getColumnClass(theColumnIndex);
    }

    @Override
    public int getColumnCount() {
        return TARGET_MODEL.getColumnCount();
    }

    @Override
    public String getColumnName(int theColumnIndex) {
        return TARGET_MODEL.getColumnName(theColumnIndex);
    }

    /**
     * Gets the number of selected rows.
     */
    @Override
    public int getRowCount() {
        return SELECTED_ROWS.length;
    }

    @Override
    public Object getValueAt(int theRowIndex, int theColumnIndex) {
        return TARGET_MODEL.getValueAt(SELECTED_ROWS[theRowIndex], theColumnIndex);
    }

    @Override
    public boolean isCellEditable(int theRowIndex, int theColumnIndex) {
        return TARGET_MODEL.isCellEditable(SELECTED_ROWS[theRowIndex], theColumnIndex);
    }

    @Override
    public void setValueAt(Object theValue, int theRowIndex, int theColumnIndex) {
        TARGET_MODEL.setValueAt(theValue, SELECTED_ROWS[theRowIndex], theColumnIndex);
    }
}
