package jpdf.report.decoration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.print.PageFormat;
import java.text.Format;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.PrintAttributeSetGettable;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.ComponentPrinterBuilder;
import jpdf.printer.GapPainter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.report.table.ReportTable;
import jpdf.report.table.renderer.FormattedCellRenderer;

import priritec.gui.utility.UIUtility;

/** A report table that decorates a data table as a header or footer and
  * displays summaries and calculations of the data in that table.
  * <code>StatisticsTable</code> provides static methods that calculate
  * statistics about the columns of a <code>JTable</code>, and methods to
  * place values into its own cells.
  */
public class StatisticsTable extends ReportTable
									implements PrintAttributeSetGettable, ComponentPrinterBuilder, ReportDecoration
{
	/** The attributes that control how the contents of this table are printed.
	  * This is set to the value returned by {@link #buildPrintAttributeSet()}. */
	private final PrintRequestAttributeSet PRINT_ATTRIBUTE_SET;
	/**
	 * The table whose columns, font and row header this table follows.
	 */
	private final JTable DATA_TABLE;
	/**
	 * true for a header decoration, false for a footer.
	 */
	private final boolean HEADER;
	/**
	 * null means every column width is copied from the data table. Otherwise this holds the
	 * caller's array as given, so column 0 and any non-positive widths are worked out again at
	 * print time.
	 */
	private final int[] COLUMN_WIDTHS;

	/** The <code>TableComponentPrinter</code> subclass that ensures the attributes
	  * of the statistics table match those of their data tables. */
	private class StatisticsTablePrinter extends TableComponentPrinter implements AttributeSetUpdateObserver
	{
		/**
		 * Changed only by updatedAttributeSet and read by prepareForPrinting. Until the first
		 * update arrives it stays false.
		 */
		private boolean sizeToFitWidth = false;

		/** Creates a printer for the statistics table with the given title. */
		private StatisticsTablePrinter(StatisticsTable theTable, String theTitle)
		{
			super(theTable, theTitle, false, true);
		}

		/** Copies selected attributes of <code>theUpdatedAttributeSet</code>
		  * into the attribute set of this printer:
		  * <ul><li>jpdf.attribute.FitToPagesSelected</li>
		  * <li>jpdf.attribute.OffsetLeft</li>
		  * <li>jpdf.attribute.OffsetRight</li>
		  * <li>jpdf.attribute.ScaleFactor</li>
		  * <li>jpdf.attribute.ScaleFactorMax</li>
		  * <li>jpdf.attribute.ScaleFactorMin</li>
		  * <li>jpdf.attribute.AlignmentFactorHorizontal</li></ul>
		  * It also records whether <code>SizeToFitPageWidth</code> is set.
		  * When the updated attribute set includes row headers, the row header
		  * of this table's scroll pane is resized to the width of the data table's
		  * row header; otherwise it is one pixel wide.
		  *
		  * @param theUpdatedAttributeSet The source attribute set.
		  * @param theUpdater The object that updated the attribute set. This implementation ignores that value. */
		public void updatedAttributeSet(AttributeSet theUpdatedAttributeSet, Object theUpdater)
		{
			// Updates go into this printer's own attribute set; the source set is only read.
			AttributeSet theStatsAttributeSet = getAttributeSet();
			Attribute theAttribute = null;
			Component theRowHeader = null;
			Dimension theSize = null;
			// 1 when row headers are excluded. When they are included but the data table has no
			// row header, this becomes 0.
			int theRowHeaderWidth = 1;

			//copy the attributes this printer takes over from the data table's printer.
			theAttribute = theUpdatedAttributeSet.get(FitToPagesSelected.class);
			// An attribute missing from the update leaves the earlier value in place. Nothing is
			// ever removed.
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(OffsetLeft.class);
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(OffsetRight.class);
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(ScaleFactor.class);
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(ScaleFactorMax.class);
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(ScaleFactorMin.class);
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(AlignmentFactorHorizontal.class);
			if (theAttribute != null) {
				theStatsAttributeSet.add(theAttribute);
			}

			theAttribute = theUpdatedAttributeSet.get(SizeToFitPageWidth.class);
			// Compared by identity. Unlike the copied attributes, a missing or different value
			// resets the flag to false.
			sizeToFitWidth = (theAttribute == SizeToFitPageWidth.TRUE);

			if (RowHeaders.isToInclude(theUpdatedAttributeSet)) {
				theRowHeaderWidth = getDataTableRowHeaderWidth();
			}

			theRowHeader = getRowHeaderComponent();
			// With no row header there is nothing to size, but the attributes above have already
			// been copied.
			if (theRowHeader == null) {
				return;
			}
			// The current size is set for the layout in place now. The preferred size is set so
			// that later layouts keep the same width.
			theSize = theRowHeader.getSize();
			theSize.width = theRowHeaderWidth;
			theRowHeader.setSize(theSize);
			theSize = theRowHeader.getPreferredSize();
			theSize.width = theRowHeaderWidth;
			((JComponent) theRowHeader).setPreferredSize(theSize);
		}

		/** Calls the parent's prepareForPrinting(), then, when sizing to fit the
		  * page width, resets the column widths of the statistics table from the
		  * data table and lays the table out again. */
		protected void prepareForPrinting(PageFormat thePageFormat, AttributeSet theAttributeSet)
		{
			StatisticsTable theStatsTable = (StatisticsTable) TARGET_COMPONENT;
			JTable theDataTable = theStatsTable.DATA_TABLE;

			// The widths set below come after the parent's preparation, so they are the ones in
			// effect when this method returns.
			super.prepareForPrinting(thePageFormat, theAttributeSet);

			if (sizeToFitWidth) {
				// A null array means a straight copy of the widths. Otherwise column 0 takes up
				// the difference again, which throws IllegalArgumentException if the data table is
				// no longer wider than the fixed columns.
				if (COLUMN_WIDTHS == null) {
					PrintTableUtility.copyColumnWidths(theDataTable, theStatsTable);
				} else {
					theStatsTable.setColumnWidths(theDataTable, COLUMN_WIDTHS);
				}

				// Lays the table out again so the new widths take effect before printing.
				doLayout();
			}
		}

		/** Returns the component assigned to be the row header for the
		  * scroll pane component that contains the statistics table, or
		  * <code>null</code> if there is none. */
		private Component getRowHeaderComponent()
		{
			JScrollPane theScrollPane = null;
			Component theRowHeaderComponent = null;

			// Looked up on every call, because the table may be moved to a different scroll pane.
			theScrollPane = UIUtility.getParentScrollPane(TARGET_COMPONENT);
			if (theScrollPane == null) { return null; }
			if (theScrollPane.getRowHeader() == null) { return null; }
			return theScrollPane.getRowHeader().getView();
		}

		/** Returns the width of the row header component from the scroll pane of
		  * the data table, or zero if there is none. */
		private int getDataTableRowHeaderWidth()
		{
			JTable theDataTable = null;
			JScrollPane theScrollPane = null;
			Component theRowHeaderComponent = null;

			theDataTable = ((StatisticsTable) TARGET_COMPONENT).DATA_TABLE;
			theScrollPane = UIUtility.getParentScrollPane(theDataTable);

			if (theScrollPane == null) { return 0; }
			if (theScrollPane.getRowHeader() == null) { return 0; }

			theRowHeaderComponent = theScrollPane.getRowHeader().getView();

			if (theRowHeaderComponent == null) { return 0; }

			// The current width, which is 0 until the row header has been laid out.
			return theRowHeaderComponent.getWidth();
		}
	}

	/** The painter for the gap of this decoration; <code>null</code> until set. */
	private GapPainter gapPainter = null;

	/** Create an instance of this class that has one column for each column of theDataTable
	  * and theRowCount rows, with column widths copied from theDataTable. The
	  * value of isHeader is used to specify whether the table is to be used as a report
	  * header or a report footer. */
	public StatisticsTable(boolean isHeader, JTable theDataTable, int theRowCount)
	{
		// The column count is fixed here. Columns added to the data table later are not followed.
		super(theRowCount, theDataTable.getColumnCount());
		HEADER = isHeader;
		DATA_TABLE = theDataTable;
		// Called from the constructor, so a subclass override runs before that subclass's own
		// fields are initialized.
		PRINT_ATTRIBUTE_SET = buildPrintAttributeSet();
		COLUMN_WIDTHS = null; //flags that column widths are taken from the data table when printing.
		setFont(theDataTable.getFont());
		PrintTableUtility.copyColumnWidths(theDataTable, this);
	}

	/** Create an instance of this class that has theRowCount rows and one column for
	  * each entry of theColumnWidths. The value of isHeader is used to specify whether
	  * the table is to be used as a report header or a report footer. */
	public StatisticsTable(boolean isHeader, JTable theDataTable, int theRowCount, int[] theColumnWidths)
	{
		// theColumnWidths must contain at least one entry, because setColumnWidths assigns to
		// index 0.
		super(theRowCount, theColumnWidths.length);
		HEADER = isHeader;
		DATA_TABLE = theDataTable;
		PRINT_ATTRIBUTE_SET = buildPrintAttributeSet();
		COLUMN_WIDTHS = theColumnWidths;
		setFont(theDataTable.getFont());
		setColumnWidths(theDataTable, theColumnWidths);
	}

	/** Returns a printer for this table that follows attribute updates of the
	  * data table's printer. */
	public AbstractComponentPrinter buildComponentPrinter(JComponent theComponent, String theTitle)
	{
		// Every call returns a new printer tied to this table.
		return new StatisticsTablePrinter(this, theTitle);
	}

	/** A convenience method that computes the average of the numeric values contained in data table at the
	  * specified column. If the column does not have numeric values at any row,
	  * <code>null</code> is returned. Values are converted to float before adding them
	  * to the total used to compute the average.
	  * @param theColIndex The index of the column whose values are averaged. */
	public static Float computeColumnAverage(JTable theDataTable, int theColIndex)
	{
		Object theValue = null;
		Float theAverage = null;
		float theValueTotal = 0L;
		int theValueCount = 0;
		int theRowCount = theDataTable.getRowCount();

		for (int ii = 0; ii < theRowCount; ii++) {
			theValue = theDataTable.getValueAt(ii, theColIndex);

			// null and non-numeric cells are skipped and do not count toward the divisor. For the
			// values 2, "n/a" and 4, the average is 3.0.
			if (theValue instanceof Number) {
				theValueTotal += ((Number) theValue).floatValue();
				theValueCount++;
			}
		}

		if (theValueCount > 0) {
			// The sum is kept as a float: 1, 2 and 4 give 7 / 3, which is about 2.3333333.
			theAverage = new Float(theValueTotal / theValueCount);
		}

		return theAverage;
	}

	/** A convenience method that returns the greatest numeric value in the data table at the
	  * specified column. If the column does not have numeric values at any row,
	  * <code>null</code> is returned. Values are converted to float before comparing
	  * them to the maximum value computed.
	  * @param theColIndex The index of the column whose values are searched for a maximum. */
	public static Float computeColumnMaximum(JTable theDataTable, int theColIndex)
	{
		Object theValue = null;
		Float theMaximum = null;
		float theMaximumValue = 0L;
		float theFloatValue = 0L;
		boolean theFirstValueFound = false;
		int theRowCount = theDataTable.getRowCount();

		for (int ii = 0; ii < theRowCount; ii++) {
			theValue = theDataTable.getValueAt(ii, theColIndex);

			if (theValue instanceof Number) {
				// The first numeric value seeds the maximum, so a column with only negative values
				// still gives the right result. The initial 0 is never returned.
				if (theFirstValueFound) {
					theFloatValue = ((Number) theValue).floatValue();

					// Any comparison with NaN is false, so a later NaN is ignored, but a NaN in
					// the first numeric cell stays as the result.
					if (theFloatValue > theMaximumValue) {
						theMaximumValue = theFloatValue;
					}

				} else {
					theMaximumValue = ((Number) theValue).floatValue();
					theFirstValueFound = true;
				}
			}
		}

		if (theFirstValueFound) {
			theMaximum = new Float(theMaximumValue);
		}

		return theMaximum;
	}

	/** A convenience method that returns the least numeric value in the data table at the
	  * specified column. If the column does not have numeric values at any row,
	  * <code>null</code> is returned. Values are converted to float before comparing
	  * them to the minimum value computed.
	  * @param theColIndex The index of the column whose values are searched for a minimum. */
	public static Float computeColumnMinimum(JTable theDataTable, int theColIndex)
	{
		Object theValue = null;
		Float theMinimum = null;
		float theMinimumValue = 0L;
		float theFloatValue = 0L;
		boolean theFirstValueFound = false;
		int theRowCount = theDataTable.getRowCount();

		for (int ii = 0; ii < theRowCount; ii++) {
			theValue = theDataTable.getValueAt(ii, theColIndex);

			if (theValue instanceof Number) {
				if (theFirstValueFound) {
					theFloatValue = ((Number) theValue).floatValue();

					// Same rule as the maximum: a NaN in the first numeric cell is kept, and any
					// later NaN is ignored.
					if (theFloatValue < theMinimumValue) {
						theMinimumValue = theFloatValue;
					}
				} else {
					theMinimumValue = ((Number) theValue).floatValue();
					theFirstValueFound = true;
				}
			}
		}

		if (theFirstValueFound) {
			theMinimum = new Float(theMinimumValue);
		}

		return theMinimum;
	}

	/** A convenience method that computes the total of the numeric values contained in data table at the
	  * specified column. If the column does not have numeric values at any row,
	  * <code>null</code> is returned. Values are converted to float before adding them
	  * to the total computed.
	  * @param theColIndex The index of the column whose values are summed. */
	public static Float computeColumnTotal(JTable theDataTable, int theColIndex)
	{
		Object theValue = null;
		Float theTotal = null;
		float theValueTotal = 0L;
		int theValueCount = 0;
		int theRowCount = theDataTable.getRowCount();

		for (int ii = 0; ii < theRowCount; ii++) {
			theValue = theDataTable.getValueAt(ii, theColIndex);

			if (theValue instanceof Number) {
				theValueTotal += ((Number) theValue).floatValue();
				theValueCount++;
			}
		}

		if (theValueCount > 0) {
			// A column with no numeric cells returns null rather than 0. The values 1.5 and 2.5
			// give 4.0.
			theTotal = new Float(theValueTotal);
		}

		return theTotal;
	}

	/** Returns the gap painter set by {@link #setGapPainter}, or <code>null</code>. */
	public GapPainter getGapPainter()
	{
		return gapPainter;
	}

	/** Returns the <code>PrintRequestAttributeSet</code> used to print this table.
	  * @see #buildPrintAttributeSet()
	  */
	public PrintRequestAttributeSet getPrintAttributeSet()
	{
		return PRINT_ATTRIBUTE_SET;
	}

	/** Returns <code>true</code> if this table is intended to be used as a footer
	  * of its data table. Otherwise, this method returns <code>false</code>. */
	public boolean isFooter()
	{
		return !HEADER;
	}

	/** Returns <code>true</code> if this table is intended to be used as a header
	  * of its data table. Otherwise, this method returns <code>false</code>. */
	public boolean isHeader()
	{
		return HEADER;
	}

	/** Sets the value stored in the specified cell to an <code>Integer</code>
	  * wrapping theValue.
	  * @param theRowIndex The index of the row containing the cell to set.
	  * @param theColIndex The index of the column containing the cell to set.
	  * @param theValue The value that the model of this instance will set at the specified cell. */
	public void setCellValue(int theRowIndex, int theColIndex, int theValue)
	{
		TableModel theModel = getModel();

		theModel.setValueAt(new Integer(theValue), theRowIndex, theColIndex);
	}

	/** Sets the value stored in the specified cell to a <code>Float</code>
	  * wrapping theValue.
	  * @param theRowIndex The index of the row containing the cell to set.
	  * @param theColIndex The index of the column containing the cell to set.
	  * @param theValue The value that the model of this instance will set at the specified cell. */
	public void setCellValue(int theRowIndex, int theColIndex, float theValue)
	{
		TableModel theModel = getModel();

		theModel.setValueAt(new Float(theValue), theRowIndex, theColIndex);
	}

	/** Sets the value stored in the specified cell to theValue by calling
	  * the <code>setValueAt()</code> method of the table's model.
	  * @param theRowIndex The index of the row containing the cell to set.
	  * @param theColIndex The index of the column containing the cell to set.
	  * @param theValue The value that the model of this instance will set at the specified cell. */
	public void setCellValue(int theRowIndex, int theColIndex, Object theValue)
	{
		TableModel theModel = getModel();

		theModel.setValueAt(theValue, theRowIndex, theColIndex);
	}

	/** Sets the horizontal alignment of the text in the cells of the specified column.
	  * The <code>setHorizontalAlignment</code> method of the column's
	  * renderer is called with the <code>theAlignment</code> parameter. */
	public void setColumnAlignment(int theColIndex, int theAlignment)
	{
		FormattedCellRenderer theRenderer = getColumnRenderer(theColIndex);

		// If the column has no renderer of its own, one is created.
		theRenderer.setHorizontalAlignment(theAlignment);
	}

	/** Sets the background color of the cells in the specified column.
	  * @param theColIndex The index of the column to set the cell background color for.
	  * @param theColor The new value of the cell background color for the column. */
	public void setColumnBackgroundColor(int theColIndex, Color theColor)
	{
		FormattedCellRenderer theRenderer = getColumnRenderer(theColIndex);

		theRenderer.setCellBackgroundColor(theColor);
	}

	/** Sets the font of the cells in the specified column to the new value of theFont.
	  * @param theColIndex The index of the column to set the cell font for.
	  * @param theFont The new value of the cell font for the column. */
	public void setColumnFont(int theColIndex, Font theFont)
	{
		FormattedCellRenderer theRenderer = getColumnRenderer(theColIndex);

		theRenderer.setCellFont(theFont);
	}

	/** Sets the foreground color of the cells in the specified column to the new value of theColor.
	  * @param theColIndex The index of the column to set the cell foreground color for.
	  * @param theColor The new value of the cell foreground color for the column. */
	public void setColumnForegroundColor(int theColIndex, Color theColor)
	{
		FormattedCellRenderer theRenderer = getColumnRenderer(theColIndex);

		theRenderer.setCellForegroundColor(theColor);
	}

	/** Sets the format of the cells in the specified column to the new value of
	  * theFormat (see {@link FormattedCellRenderer#setCellFormat}).
	  * @param theColIndex The index of the column to set the cell format for.
	  * @param theFormat The new value of the cell format for the column. */
	public void setColumnFormat(int theColIndex, Format theFormat)
	{
		FormattedCellRenderer theRenderer = getColumnRenderer(theColIndex);

		theRenderer.setCellFormat(theFormat);
	}

	/** Sets the cell renderer for the specified column to theRenderer.
	  * @param theColIndex The index of the column to set the cell renderer for.
	  * @param theRenderer The new cell renderer for the column. */
	public void setColumnRenderer(int theColIndex, FormattedCellRenderer theRenderer)
	{
		TableColumnModel theColModel = getColumnModel();
		TableColumn theCol = theColModel.getColumn(theColIndex);

		// This replaces any renderer set earlier, so alignment, colors, font or format set through
		// the setColumn methods are lost.
		theCol.setCellRenderer(theRenderer);
	}

	/** Sets the gap painter of this decoration. */
	public void setGapPainter(GapPainter theGapPainter)
	{
		gapPainter = theGapPainter;
	}

	/** Constructs the attribute set used to print this table: no horizontal or
	  * vertical grid lines, no column headers, and row headers included.
	  */
	protected PrintRequestAttributeSet buildPrintAttributeSet()
	{
		PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

		theAttributeSet.add(TableGridHorizontal.FALSE);
		theAttributeSet.add(TableGridVertical.FALSE);
		theAttributeSet.add(ColumnHeaders.FALSE);
		// The row header is kept so that the columns of this table can line up with those of a
		// data table that has a row header.
		theAttributeSet.add(RowHeaders.TRUE);

		return theAttributeSet;
	}

	/** Overridden to add an empty, non-opaque panel as the row header component
	  * of the enclosing scroll pane of this table, after the default
	  * configuration of <code>super</code>. */
	protected void configureEnclosingScrollPane()
	{
		JScrollPane theEnclosingScrollPane = null;
		Container theParent = getParent();
		JPanel theEmptyPanel = null;

		// The parent's configuration runs first, and then its row header view is replaced.
		super.configureEnclosingScrollPane();

		if (theParent instanceof JViewport) {
			theParent = theParent.getParent();

			if (theParent instanceof JScrollPane) {
				// With zero gaps and no content, the panel's preferred size is zero until the
				// printer gives it the width of the data table's row header.
				theEmptyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				theEmptyPanel.setOpaque(false);
				theEnclosingScrollPane = (JScrollPane) theParent;
				theEnclosingScrollPane.setRowHeaderView(theEmptyPanel);
			}
		}
	}

	/** Returns the <code>FormattedCellRenderer</code> of the specified column,
	  * creating and assigning a new one if the column has no cell renderer.
	  * This method is called by
	  * {@link #setColumnAlignment(int, int)}, {@link #setColumnBackgroundColor(int, java.awt.Color)},
	  * {@link #setColumnFont(int, java.awt.Font)}, {@link #setColumnForegroundColor(int, java.awt.Color)}
	  * and {@link #setColumnFormat(int, java.text.Format)}.
	  *
	  * @param theColIndex The index of the column whose <code>FormattedCellRenderer</code> is retrieved. */
	private FormattedCellRenderer getColumnRenderer(int theColIndex)
	{
		FormattedCellRenderer theRenderer = null;
		TableColumnModel theColModel = getColumnModel();
		TableColumn theCol = theColModel.getColumn(theColIndex);

		// TableColumn.getCellRenderer returns only the column's own renderer, so a table-wide
		// default renderer gives null here. Any other column renderer type throws
		// ClassCastException.
		theRenderer = (FormattedCellRenderer) theCol.getCellRenderer();

		if (theRenderer == null) {
			theRenderer = new FormattedCellRenderer();
			theCol.setCellRenderer(theRenderer);
		}

		return theRenderer;
	}

	/** Uses the input array, theRequestedColumnWidths, to size the columns of this table
	  * relative to theDataTable.
	  *
	  * <p>A width at index K, K from 1, that is not positive is replaced by the
	  * preferred width of the data table column at the same distance from the last
	  * column (or column zero if that index is negative). The width of column 0 is
	  * set so that all columns together are as wide as the data table's preferred width.</p>
	  *
	  * @exception IllegalArgumentException if the widths of columns 1 and above are
	  * not less than the data table's preferred width. */
	private void setColumnWidths(JTable theDataTable, int[] theRequestedColumnWidths)
	{
		TableColumnModel theDataTableColModel = theDataTable.getColumnModel();
		// Works on a copy, so the caller's array, which is also stored in COLUMN_WIDTHS, keeps its
		// non-positive entries and can be worked out again later.
		int[] theColumnWidths = theRequestedColumnWidths.clone();
		int theTotalColWidths = 0;
		int theDataTableWidth = theDataTable.getPreferredSize().width;
		int theDataTableCols = theDataTable.getColumnCount();
		int theColIndex = 0;

		for (int ii = 1; ii < theColumnWidths.length; ii++) {
			if (theColumnWidths[ii] <= 0) {
				//align the columns of both tables at their right ends
				theColIndex = (theDataTableCols - (theColumnWidths.length - ii));
				if (theColIndex < 0) { theColIndex = 0; }

				theColumnWidths[ii] = theDataTableColModel.getColumn(theColIndex).getPreferredWidth();
			}

			theTotalColWidths += theColumnWidths[ii];
		}

		// The check is strict, so column 0 is always at least 1 pixel wide.
		if (theTotalColWidths >= theDataTableWidth) {
			String theMsg = "The total width of the columns in the Statistics Table ("
								+ theTotalColWidths + ") must be less than the width of the Data Table ("
								+ theDataTableWidth + ").";
			throw new IllegalArgumentException(theMsg);
		}

		// For example, a data table 500 wide with widths 120 and 80 gives column 0 a width of 300.
		theColumnWidths[0] = theDataTableWidth - theTotalColWidths;
		PrintTableUtility.setColumnWidths(this, theColumnWidths);
	}
}
