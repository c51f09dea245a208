package priritec.gui.component.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer for the header cells of a table that wraps the header's own default renderer: it
 * hands every cell to the wrapped renderer, and a PlafPainter may extend it to adjust the
 * component the wrapped renderer returns. It is set as the header's default renderer by whoever
 * asked the PlafPainter for it.
 */
public class TableCellRendererWrapper implements TableCellRenderer
{
    /** The table whose header cells are rendered. */
    protected final JTable TABLE;

    /** The renderer wrapped: the header's default renderer when this wrapper was made. */
    protected final TableCellRenderer WRAPPED_RENDERER;

    /**
     * Constructs a wrapper of the default renderer of the table's header, or of a plain
     * renderer when the table has no header.
     *
     * @param theTable the table.
     */
    public TableCellRendererWrapper(JTable theTable)
    {
        JTableHeader theHeader = theTable.getTableHeader();

        TABLE = theTable;
        WRAPPED_RENDERER = ((theHeader != null) && (theHeader.getDefaultRenderer() != null))
                           ? theHeader.getDefaultRenderer() : new DefaultTableCellRenderer();
    }

    /**
     * Returns the component of the wrapped renderer for the cell.
     *
     * @return the rendering component.
     */
    public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                                                   boolean hasFocus, int theRow, int theColumn)
    {
        return WRAPPED_RENDERER.getTableCellRendererComponent(theTable, theValue, isSelected,
                                                              hasFocus, theRow, theColumn);
    }

    /**
     * @return the renderer wrapped.
     */
    public TableCellRenderer getWrappedRenderer()
    {
        return WRAPPED_RENDERER;
    }
}
