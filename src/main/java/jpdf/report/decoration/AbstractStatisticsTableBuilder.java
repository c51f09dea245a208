package jpdf.report.decoration;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;

import jpdf.report.table.renderer.BasicReportCellRenderer;

/** <p>The abstract <code>ReportComponentBuilder</code> subclass from which
  * builders for {@link StatisticsTable} instances should be derived.</p>
  *
  * <p><code>AbstractStatisticsTableBuilder</code> provides methods that assist
  * in building {@link StatisticsTable}s that decorate a data table.</p>
  */
public abstract class AbstractStatisticsTableBuilder extends AbstractReportDecorationBuilder
{
	/** Builds single-cell statistics tables that display a title for a data table. */
	public static class TitleBuilder extends AbstractStatisticsTableBuilder
	{
		/**
		 * Also read by RowCountBuilder, which puts this text in front of the row count.
		 */
		public final String TITLE_TEXT;
		private final TitleOptions TITLE_OPTIONS;
		private final int VERTICAL_ALIGNMENT;
	
		public TitleBuilder(boolean isHeaderBuilder, String theTitleText,
										TitleOptions theTitleOptions,
										int theVerticalAlignment)
		{
			super(isHeaderBuilder);
			TITLE_TEXT = theTitleText;
			TITLE_OPTIONS = theTitleOptions;
			VERTICAL_ALIGNMENT = theVerticalAlignment;
		}
	
		public JComponent buildDecorationComponent(ArrayList theReportComponentList,
													   JComponent theDecoratedComponent)
		{
			BasicReportCellRenderer theRenderer = null;
			StatisticsTable theStatisticsTable = null;
			// The decorated component must be a JTable, or this cast throws ClassCastException.
			JTable theDataTable = (JTable) theDecoratedComponent;
			int theRowHeight = 0;
	
			// A single entry in the widths array is column 0, so the one title column spans the
			// whole preferred width of the data table. If that width is zero, building throws
			// IllegalArgumentException.
			theStatisticsTable = buildStatisticsTable(theDataTable, 1, new int[] {0});
	
			theRenderer = new BasicReportCellRenderer(TITLE_OPTIONS, VERTICAL_ALIGNMENT);
			// This is a table-wide default, so it does not take the place of any renderer already
			// set on the column.
			theStatisticsTable.setDefaultRenderer(Object.class, theRenderer);
	
			//the row is as high as the title font plus its top and bottom insets.
			theRowHeight = TITLE_OPTIONS.getFont().getSize() + TITLE_OPTIONS.getTopInset() 
									+ TITLE_OPTIONS.getBottomInset();
			// For example, a font size of 12 with insets of 4 and 6 gives a row height of 22.
			theStatisticsTable.setRowHeight(theRowHeight);
	
			// Set last so that subclasses can compute the text from the data table as it is at
			// build time.
			theStatisticsTable.setCellValue(0, 0, getTitleText(theDataTable));
	
			return theStatisticsTable;
		}
	
		/** The method that derived classes can override to compute the text
		  * displayed in the statistics table used to decorate the data table. This class just
		  * returns the value of the <code>TITLE_TEXT</code> data member (i.e. it is
		  * constant for this class). Classes such as the <code>RowCountBuilder</code>
		  * use the data table passed as an argument to compute the text of the title. */
		protected String getTitleText(JTable theDataTable)
		{
			return TITLE_TEXT;
		}
	}
	
	/** A title builder whose title is the prefix text followed by the number
	  * of rows in the data table. */
	public static class RowCountBuilder extends AbstractStatisticsTableBuilder.TitleBuilder
	{
		public RowCountBuilder(boolean isHeaderBuilder, String thePrefix,
										TitleOptions theTitleOptions,
										int theVerticalAlignment)
		{
			super(isHeaderBuilder, thePrefix, theTitleOptions, theVerticalAlignment);
		}
	
		protected String getTitleText(JTable theDataTable)
		{
			// With the prefix "Rows: " and 25 rows, the title is "Rows: 25". A null prefix is
			// written out as "null".
			return (TITLE_TEXT + theDataTable.getRowCount());
		}
	}
	public AbstractStatisticsTableBuilder()
	{
		// With no argument, the builder produces a footer.
		this(false);
	}

	public AbstractStatisticsTableBuilder(boolean isHeaderBuilder)
	{
		super(isHeaderBuilder);
	}

	/** A factory method that returns a table having one column for each column in
	  * theDataTable, with the column widths copied from the data table.
	  * @param theDataTable The data table that is the subject of the statistics.
	  * @param theRowCount The number of rows to use when constructing the statistics table.
	  * @return The table in which to display statistics about theDataTable.
	  */
	public StatisticsTable buildStatisticsTable(JTable theDataTable, int theRowCount)
	{
		StatisticsTable theStatisticsTable = null;
		theStatisticsTable = new StatisticsTable(HEADER_BUILDER, theDataTable, theRowCount);
		applyBackgroundColor(theStatisticsTable);
		// The print gap under the table follows this builder's bottom margin.
		theStatisticsTable.setPrintGapBelow(getBottomMargin());

		return theStatisticsTable;
	}

	/** A factory method that returns a table having one column for each entry in
	  * theColWidths.
	  * @param theDataTable The data table that is the subject of the statistics.
	  * @param theRowCount The number of rows to use when constructing the statistics table.
	  * @param theColWidths The widths of the statistics table columns. The width at index
	  * 0 is ignored and computed so the total width matches the data table width.
	  * A width at index K, where K is from 1 to theColWidths.length - 1, that is not positive
	  * is taken from a column of the data table.
	  * @return The table in which to display statistics about theDataTable.
	  */
	public StatisticsTable buildStatisticsTable(JTable theDataTable, int theRowCount, int[] theColWidths)
	{
		StatisticsTable theStatisticsTable = null;
		theStatisticsTable = new StatisticsTable(HEADER_BUILDER, theDataTable, theRowCount, theColWidths);
		applyBackgroundColor(theStatisticsTable);
		theStatisticsTable.setPrintGapBelow(getBottomMargin());

		return theStatisticsTable;
	}

	/** Changes the background color of theStatisticsTable to the background color
	  * of this builder object. If the background color of this builder is
	  * <code>null</code>, theStatisticsTable is not opaque. Otherwise,
	  * the table is opaque and its background color is set. */
	private void applyBackgroundColor(StatisticsTable theStatisticsTable)
	{
		Color theBackgroundColor = getBackgroundColor();

		// Without a color, the table is not opaque, so whatever is behind the decoration shows
		// through.
		if (theBackgroundColor == null) {
			theStatisticsTable.setOpaque(false);
		} else {
			theStatisticsTable.setOpaque(true);
			theStatisticsTable.setBackground(theBackgroundColor);
		}
	}
}
