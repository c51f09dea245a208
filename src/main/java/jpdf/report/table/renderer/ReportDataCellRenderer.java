package jpdf.report.table.renderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import jpdf.report.table.CustomizableCellTable;

/**
 * The default renderer of the data cells of a report table. Each cell is
 * rendered with the font and colors of the table (the selection colors for a
 * selected cell) and keeps the border of the renderer, then the table may
 * customize it (see {@link CustomizableCellTable}), so nothing a customizer
 * changed for one cell carries over to the next.
 */
public class ReportDataCellRenderer extends DefaultTableCellRenderer {

    /** The border of report cells: a small empty margin around the cell text. */
    public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(1, 2, 1, 2);

    /** The renderer's own border while a customizer's border for the last cell is set, else null. */
    private Border ownBorder = null;

    /** Creates a renderer with the default border. */
    public ReportDataCellRenderer() {
        super();
        setBorder(DEFAULT_BORDER);
    }

    /**
     * Configures this renderer for a cell: the table's font and colors, the
     * value's text, then the table's cell customization.
     */
    public Component getTableCellRendererComponent(JTable theTable, Object theValue,
            boolean isSelected, boolean hasFocus, int theRowIndex, int theColIndex) {
        setFont(theTable.getFont());
        if (ownBorder != null) {
            setBorder(ownBorder);
            ownBorder = null;
        }

        if (isSelected) {
            setForeground(theTable.getSelectionForeground());
            setBackground(theTable.getSelectionBackground());
        } else {
            setForeground(theTable.getForeground());
            setBackground(theTable.getBackground());
        }

        setValue(theValue);

        // Let the table customize the cell, if supported.
        if (theTable instanceof CustomizableCellTable) {
            Border theBorder = getBorder();

            ((CustomizableCellTable) theTable).customizeCell(theRowIndex, theColIndex, this);
            if (getBorder() != theBorder) {
                ownBorder = theBorder;
            }
        }

        return this;
    }
}
