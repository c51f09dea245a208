package priritec.gui.component.table;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * A one-column table numbering the rows of another table, to be shown as that table's row
 * header. Row i shows the number offset + i + 1, so a table printed in parts can continue the
 * numbering of an earlier part. Its rows are as high as those of the numbered table when made,
 * and its column is just wide enough for the largest number it must fit.
 */
public class RowNumberTable extends JTable
{
    /** The space left on each side of a number, inside the cell border. */
    private static final int NUMBER_PADDING = 3;

    /**
     * The model of the numbers; its row count follows the numbered table.
     */
    private class RowNumberModel extends AbstractTableModel
    {
        public int getColumnCount()
        {
            return 1;
        }

        public String getColumnName(int theColumn)
        {
            return "";
        }

        public int getRowCount()
        {
            return NUMBERED_TABLE.getRowCount();
        }

        public Object getValueAt(int theRow, int theColumn)
        {
            return Integer.valueOf(rowNumberOffset + theRow + 1);
        }
    }

    /**
     * Renders the numbers centered, in the cell font and with the cell border, which are kept
     * on the renderer itself so they can be read back from it.
     */
    private static class RowNumberRenderer extends DefaultTableCellRenderer
    {
        private Font cellFont = null;
        private Border cellBorder = null;

        private RowNumberRenderer()
        {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                                                       boolean hasFocus, int theRow, int theColumn)
        {
            super.getTableCellRendererComponent(theTable, theValue, isSelected, false, theRow, theColumn);

            // The base renderer takes the table's font and a focus border; the cell's own replace
            // them.
            setFont(cellFont);
            setBorder(cellBorder);

            return this;
        }
    }

    /** The table whose rows are numbered. */
    private final JTable NUMBERED_TABLE;

    /** The renderer of the numbers. */
    private final RowNumberRenderer RENDERER = new RowNumberRenderer();

    /** The number of the first row, less one. */
    private int rowNumberOffset = 0;

    /** The largest number the column must fit. */
    private int maxFitValue = 0;

    /**
     * Constructs the row number table of a table, with the font and border of the table's
     * header cells.
     *
     * @param theNumberedTable the table whose rows are numbered.
     * @param isSelectionShared whether this table shares the row selection of the numbered
     * table, so that selecting a number selects its row; otherwise rows cannot be selected here.
     */
    public RowNumberTable(JTable theNumberedTable, boolean isSelectionShared)
    {
        super();

        JTableHeader theHeader = theNumberedTable.getTableHeader();

        NUMBERED_TABLE = theNumberedTable;

        setModel(new RowNumberModel());
        setDefaultRenderer(Object.class, RENDERER);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setShowGrid(false);
        setFocusable(false);

        if (isSelectionShared)
        {
            setSelectionModel(theNumberedTable.getSelectionModel());
        }
        else
        {
            setRowSelectionAllowed(false);
        }

        copyRowHeights();

        RENDERER.cellFont = (theHeader != null) ? theHeader.getFont() : theNumberedTable.getFont();
        RENDERER.cellBorder = UIManager.getBorder("TableHeader.cellBorder");
        RENDERER.setFont(RENDERER.cellFont);
        RENDERER.setBorder(RENDERER.cellBorder);

        maxFitValue = getRowCount();
        updateColumnWidth();
    }

    /**
     * @return the number of the first row, less one.
     */
    public int getRowNumberOffset()
    {
        return rowNumberOffset;
    }

    /**
     * Sets the border of the number cells.
     *
     * @param theBorder the border, or null for none.
     */
    public void setCellBorder(Border theBorder)
    {
        RENDERER.cellBorder = theBorder;
        RENDERER.setBorder(theBorder);
        updateColumnWidth();
    }

    /**
     * Sets the font of the numbers.
     *
     * @param theFont the font.
     */
    public void setCellFont(Font theFont)
    {
        RENDERER.cellFont = theFont;
        RENDERER.setFont(theFont);
        updateColumnWidth();
    }

    /**
     * Sets the offset of the numbers; the column is sized for the last number.
     *
     * @param theOffset the number of the first row, less one.
     */
    public void setRowNumberOffset(int theOffset)
    {
        setRowNumberOffset(theOffset, theOffset + getRowCount());
    }

    /**
     * Sets the offset of the numbers and the largest number the column must fit, such as the
     * last number of all the parts of a table printed in parts, so every part has the same width.
     *
     * @param theOffset the number of the first row, less one.
     * @param theMaxFitValue the largest number the column must fit.
     */
    public void setRowNumberOffset(int theOffset, int theMaxFitValue)
    {
        rowNumberOffset = theOffset;
        maxFitValue = theMaxFitValue;
        updateColumnWidth();
    }

    /**
     * Gives each row the height of the same row of the numbered table.
     */
    private void copyRowHeights()
    {
        setRowMargin(NUMBERED_TABLE.getRowMargin());
        setRowHeight(NUMBERED_TABLE.getRowHeight());

        for (int ii = 0; ii < getRowCount(); ii++)
        {
            if (NUMBERED_TABLE.getRowHeight(ii) != getRowHeight())
            {
                setRowHeight(ii, NUMBERED_TABLE.getRowHeight(ii));
            }
        }
    }

    /**
     * Makes the column just wide enough for the largest number, its padding and the cell border.
     */
    private void updateColumnWidth()
    {
        TableColumn theColumn = getColumnModel().getColumn(0);
        FontMetrics theFontMetrics = getFontMetrics((RENDERER.cellFont != null) ? RENDERER.cellFont : getFont());
        Insets theInsets = (RENDERER.cellBorder != null) ? RENDERER.cellBorder.getBorderInsets(RENDERER)
                                                         : new Insets(0, 0, 0, 0);
        int theWidth = theFontMetrics.stringWidth(Integer.toString(maxFitValue))
                       + theInsets.left + theInsets.right + 2 * NUMBER_PADDING;

        theColumn.setMinWidth(theWidth);
        theColumn.setMaxWidth(theWidth);
        theColumn.setPreferredWidth(theWidth);
        theColumn.setWidth(theWidth);
        setPreferredScrollableViewportSize(getPreferredSize());

        revalidate();
        repaint();
    }
}
