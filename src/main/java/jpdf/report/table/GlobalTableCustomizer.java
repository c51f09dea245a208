/*
 * Holds table styling settings with defaults and applies them to a JTable in one customizeTable
 * call. The call sets font, foreground, grid color and, if present, spacing and row height on the
 * table, then the renderer, font and foreground on its header. Setters only store values, and each
 * call reads the current settings, so a later change reaches a table only through another call.
 * The nested renderer gives header cells a bold font, a white background and black rules above and
 * below.
 */
package jpdf.report.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import jpdf.report.ReportStandardizer;
import jpdf.report.table.renderer.BasicReportCellRenderer;

/**
 * This class provides standard behavior for
 * customizing JTable components.
 */

public class GlobalTableCustomizer
	implements TableCustomizer {
// ==================== CLASS INNER CLASSES ====================
	public static class DefaultTableHeaderCellRenderer
		extends BasicReportCellRenderer {

		// Create a table header cell with left justification
		public DefaultTableHeaderCellRenderer() {
			// The no-argument form means left-aligned text with no extra space below the border.
			this(SwingConstants.LEFT);
		}

		public DefaultTableHeaderCellRenderer(int theHorizontalAlignment) {
			this(theHorizontalAlignment, 0);
		}

		public DefaultTableHeaderCellRenderer(int theHorizontalAlignment,
											  int theBottomMargin) {
			// Add top and bottom borders and an inset on the left
			super(SwingConstants.BOTTOM);

			setHorizontalAlignment(theHorizontalAlignment);
			setBorder(createBorder(Color.BLACK, theBottomMargin));
			setBackground(Color.WHITE);

			// Use a bold font
			setFont(ReportStandardizer.getDefaultSectionContentFont()
					.deriveFont(Font.BOLD));
		}

		private Border createBorder(Color theColor, int theBottomMargin) {
			final int LEFT_INSET = 2;

			// Layers from outside in: an optional empty bottom margin, then 3-pixel rules on top
			// and bottom, then a 2-pixel empty inset on the left before the text.
			Border theBorder = BorderFactory.createMatteBorder(3, 0, 3, 0,
															   theColor);
			Border theLeftInsetBorder =
				BorderFactory.createEmptyBorder(0, LEFT_INSET, 0, 0);
			Border theMarginBorder = null;

			theBorder = BorderFactory.createCompoundBorder(theBorder,
														   theLeftInsetBorder);

			// A margin of zero or less adds no layer; a margin of 4 leaves 4 empty pixels below
			// the lower rule.
			if (theBottomMargin > 0) {
				theMarginBorder =
					BorderFactory.createEmptyBorder(0, 0, theBottomMargin, 0);

				theBorder = BorderFactory.createCompoundBorder(theMarginBorder,
															   theBorder);
			}

			return theBorder;
		}
	}

// ==================== PRIVATE INSTANCE VARIABLES ====================
	private TableCellRenderer tableHeaderCellRenderer =
		new DefaultTableHeaderCellRenderer();
	/**
	 * Null spacing and row height mean customizeTable leaves the table's own values in place.
	 */
	private Dimension tableIntercellSpacing = null;
	private Integer tableRowHeight = null;
	private Color tableForegroundColor = Color.BLACK;
	private Color tableHeaderForegroundColor = Color.BLACK;
	private Color tableGridColor = Color.LIGHT_GRAY;
	private Font tableFont =
		ReportStandardizer.getDefaultSectionContentFont();
	/**
	 * A null header font makes customizeTable derive one from the table font.
	 */
	private Font tableHeaderFont = null;

// ==================== PUBLIC METHODS ====================
	public void customizeTable(JTable theTable) {
		TableCellRenderer theRenderer = null;
		JTableHeader theTableHeader = theTable.getTableHeader();
		Dimension theIntercellSpacing = getTableIntercellSpacing();
		Integer theRowHeight = getTableRowHeight();
		Font theFont = null;
		Color theColor = null;
		int theFontSize = 0;

		// The table font is set first because the derived header font reads it back from the
		// table.
		theTable.setFont(getTableFont());
		theTable.setForeground(getTableForegroundColor());
		theTable.setGridColor(getTableGridColor());

		if (theIntercellSpacing != null) {
			theTable.setIntercellSpacing(theIntercellSpacing);
		}

		if (theRowHeight != null) {
			theTable.setRowHeight(theRowHeight.intValue());
		}

		if (theTableHeader != null) {
			// Set the table column headers.

			// First get the desired cell renderer
			theRenderer = getTableHeaderCellRenderer();

			if (theRenderer == null) {
				// no renderer configured so keep the header's default
				theRenderer = theTableHeader.getDefaultRenderer();
			}

			theFont = getTableHeaderFont();

			if (theFont == null) {
				theFont = deriveHeaderFont(theTable.getFont());
			}

			theColor = getTableHeaderForegroundColor();

			// Apply the color and font to the renderer itself as well
			if (theRenderer instanceof JLabel) {
				((JLabel)theRenderer).setForeground(theColor);
				((JLabel)theRenderer).setFont(theFont);
			}

			// The header itself gets the same font and foreground, even when the renderer is not a
			// JLabel and was not restyled above.
			theTableHeader.setDefaultRenderer(theRenderer);
			theTableHeader.setForeground(theColor);
			theTableHeader.setFont(theFont);
		}
	}

	public Font getTableFont() {
		return tableFont;
	}

	public Color getTableForegroundColor() {
		return tableForegroundColor;
	}

	public Color getTableGridColor() {
		return tableGridColor;
	}

	public TableCellRenderer getTableHeaderCellRenderer() {
		return tableHeaderCellRenderer;
	}

	public Font getTableHeaderFont() {
		return tableHeaderFont;
	}

	public Color getTableHeaderForegroundColor() {
		return tableHeaderForegroundColor;
	}

	public Dimension getTableIntercellSpacing() {
		return tableIntercellSpacing;
	}

	public Integer getTableRowHeight() {
		return tableRowHeight;
	}

	public void setTableFont(Font theFont) {
		tableFont = theFont;
	}

	public void setTableForegroundColor(Color theColor) {
		tableForegroundColor = theColor;
	}


	public void setTableGridColor(Color theColor) {
		tableGridColor = theColor;
	}

	/**
	 * A null renderer is allowed: customizeTable then keeps the header's current default renderer,
	 * restyling it only if it is a JLabel.
	 */
	public void setTableHeaderCellRenderer(TableCellRenderer theRenderer) {
		tableHeaderCellRenderer = theRenderer;
	}

	public void setTableHeaderFont(Font theFont) {
		tableHeaderFont = theFont;
	}

	public void setTableHeaderForegroundColor(Color theColor) {
		tableHeaderForegroundColor = theColor;
	}

	public void setTableIntercellSpacing(Dimension theSpacing) {
		tableIntercellSpacing = theSpacing;
	}

	public void setTableRowHeight(Integer theHeight) {
		tableRowHeight = theHeight;
	}

// ==================== PRIVATE METHODS ====================
	private Font deriveHeaderFont(Font theTableFont) {
		int theFontSize = 0;

		// Example: a 10-point table font yields an 11-point bold header font; with no table font
		// the report section font is the base.
		if (theTableFont == null) {
			theTableFont = ReportStandardizer.getDefaultSectionContentFont();
		}

		theFontSize = theTableFont.getSize() + 1;

		return theTableFont.deriveFont(Font.BOLD, theFontSize);
	}

};
