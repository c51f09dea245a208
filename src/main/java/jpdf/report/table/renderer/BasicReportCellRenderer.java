package jpdf.report.table.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jpdf.report.decoration.TitleOptions;

/**
 * A cell renderer that shows the text of the value with its own font, colors,
 * alignment and border, whatever the table: used for table headers and for
 * the title cells of statistics tables.
 */
public class BasicReportCellRenderer extends JLabel implements TableCellRenderer {

    /**
     * Creates an opaque renderer with the default report cell border.
     *
     * @param theVerticalAlignment the vertical alignment of the text (a SwingConstants value).
     */
    public BasicReportCellRenderer(int theVerticalAlignment) {
        super();
        setVerticalAlignment(theVerticalAlignment);
        setBorder(ReportDataCellRenderer.DEFAULT_BORDER);
        setOpaque(true);
    }

    /**
     * Creates a renderer that renders its text as a title with the given options:
     * their font, colors and horizontal alignment, with their top and bottom
     * insets as margins. Without a background color the renderer is not opaque.
     *
     * @param theOptions the title options.
     * @param theVerticalAlignment the vertical alignment of the text (a SwingConstants value).
     */
    public BasicReportCellRenderer(TitleOptions theOptions, int theVerticalAlignment) {
        this(theVerticalAlignment);
        Color theBackgroundColor = theOptions.getBackgroundColor();

        setFont(theOptions.getFont());
        setForeground(theOptions.getForegroundColor());
        setHorizontalAlignment(theOptions.getHorizontalAlignment());
        setBorder(BorderFactory.createEmptyBorder(theOptions.getTopInset(), 2,
                                                  theOptions.getBottomInset(), 2));

        if (theBackgroundColor == null) {
            setOpaque(false);
        } else {
            setBackground(theBackgroundColor);
        }
    }

    /** Shows the text of the value (nothing for <code>null</code>) and returns this renderer. */
    public Component getTableCellRendererComponent(JTable theTable, Object theValue,
            boolean isSelected, boolean hasFocus, int theRowIndex, int theColIndex) {
        setText((theValue == null) ? "" : theValue.toString());
        return this;
    }
}
