package jpdf.report.table;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.report.decoration.AbstractReportTitleBuilder;
import jpdf.report.decoration.TitleOptions;

/**
 * The SegmentedReportTable provides means to split a given table into
 * multiple segments and present the output of each segment as a separate
 * table.  Each segmented table may be preceded by markers such as a Title
 * indicating the table segment, and followed by markers such as a
 * total line.
 */
public class SegmentedReportTable extends ReportTable {

	/**
	 * This is empty for the full-table instance, and otherwise the key column's name followed by
	 * ": ".
	 */
	private final String SEGMENT_TITLE_PREFIX;

	// Used as the segement title value when one column is segmented and it
	// contains a null value in the segment row.
	private static String nullSegmentTitleString = "[-none-]";


	/**
	 * A builder for decorating a segmented table with a title.
	 */
	public static class SegmentTitleBuilder extends AbstractReportTitleBuilder {
		public SegmentTitleBuilder(TitleOptions theOptions) {
			super(true, theOptions);
		}


		/**
		 * Builds a title to decorate the segmented report table.
		 */
		public JComponent buildDecorationComponent(ArrayList theReportComponentList,
												 JComponent theDecoratedComponent) {
			SegmentedReportTable theSegmentTable = null;
			String theTitleText = null;
			String theMsg = null;

			// A null component fails with a NullPointerException while the message is built, not
			// with this exception.
			if (!(theDecoratedComponent instanceof SegmentedReportTable)) {
				theMsg = "This component is not a Segmented Report Table: " +
						 theDecoratedComponent.getClass().getName();
				throw new IllegalArgumentException(theMsg);
			}
			theSegmentTable = (SegmentedReportTable) theDecoratedComponent;

			// The title is the prefix, the value and a trailing space, e.g. "Region: East ". The
			// full-table instance has an empty prefix and the value "[-All-]".
			theTitleText = theSegmentTable.getSegmentTitlePrefix() +
						   theSegmentTable.getSegmentTitleValue() + ' ';

			return buildTitlePanel(theTitleText);
		}
	}


	/**
	 * The DataModel is a TableModel used to display a segment for the
	 * specified TableData.  It uses the specified TableData as its source.
	 * Its row count is the number of rows in the segment and its column
	 * count is the table's column count less the number of segmentation columns.
	 */
	private static class DataModel extends AbstractTableModel {

		private final TableData FULL_TABLE_DATA;
		private final int SEGMENTATION_LEVEL;

		private String segmentTitleValue = null;

		private int startIndex = 0;
		private int endIndex = -1;


		/**
		 * Instantiate the DataModel using the specified TableSectionOptions.
		 * @param theSegmentOptions Contains the TableData and options to create
		 * the residual table data model.
		 */
		private DataModel(SegmentedTableSectionOptions theSegmentOptions) {
			FULL_TABLE_DATA = theSegmentOptions.TABLE_DATA;

			SEGMENTATION_LEVEL = 0;
			startIndex = 0;
			// The model covers every row. With no data the end is -1 and the row count is 0.
			endIndex = FULL_TABLE_DATA.getRowCount() - 1;
			segmentTitleValue = "[-All-]";
		}


		/**
		 * Instantiate the DataModel using the specified TableSectionOptions and
		 * starting data model row.
		 * @param theSegmentOptions Contains the TableData and options to create
		 * the residual table data model.
		 * @param theStartIndex The table row at which the residual model is to
		 * start.
		 * @param theSegLevel Segmentation level of column to be segmented.  The
		 * left-most column having a segmentation level of 1.
		 */
		private DataModel(SegmentedTableSectionOptions theSegmentOptions,
						  int theStartIndex, int theSegLevel) {
			FULL_TABLE_DATA = theSegmentOptions.TABLE_DATA;
			SEGMENTATION_LEVEL = theSegLevel;

			startIndex = theStartIndex;

			// The title comes from this level's key column in the segment's first row. A null
			// value leaves the title null, and it is shown later as the null segment title string.
			if (FULL_TABLE_DATA.getValueAt(theStartIndex, theSegLevel -1) != null) {
				segmentTitleValue = FULL_TABLE_DATA.getValueAt(theStartIndex,
											theSegLevel -1).toString();
			}
			endIndex = findEndIndex(theStartIndex, theSegLevel);
		}


		/**
		 * Return the index of the last row for this segment.  The endIndex is
		 * inclusive.
		 */
		private int findEndIndex(int theStartIndex, int theSegLevel) {
			int theRowCount = FULL_TABLE_DATA.getRowCount();
			int theEndIndex = -1;

			// A segment ends at the row before the first row where any key column up to this level
			// differs from the row above. With keys in column 0 of A, A, B, start 0 and level 1,
			// row 2 differs, so the end is 1. Rows with equal keys must be adjacent, or they form
			// separate segments.
			for (int ii=theStartIndex + 1; ii<theRowCount; ii++) {
			   for (int jj=0; jj<theSegLevel; jj++) {
					if (!isSame(FULL_TABLE_DATA.getValueAt(ii, jj),
								FULL_TABLE_DATA.getValueAt(ii-1, jj))) {
							theEndIndex = ii - 1;
							break;
					}
				}
				if (theEndIndex >= 0)  {
					break;
				}
			}

			// If no change is found, the segment runs to the last row. Because all higher-level
			// key columns are compared too, a nested segment never runs past its parent's last
			// row.
			if (theEndIndex < 0) {
				theEndIndex = theRowCount - 1;
			}
			return theEndIndex;
		}


		private boolean isSame(Object theFirstValue, Object theSecondValue) {
			if (theFirstValue == null && theSecondValue == null) {
				return true;
			}
			if (theFirstValue == null || theSecondValue == null) {
				return false;
			}
			// Values match by text, ignoring case, so "East" and "EAST" share a segment. Null
			// matches only null.
			return (theFirstValue.toString()).equalsIgnoreCase(
												   theSecondValue.toString());
		}


		public int getRowCount() {
			// The end is inclusive, so start 3 and end 5 give 3 rows.
			return (endIndex - startIndex + 1);
		}


		/**
		 * Get the column count for this curtailed TableModel.
		 */
		public int getColumnCount() {
			// The key columns up to this level are dropped from the left. Five columns at level 2
			// leave 3, and column 0 here reads full column 2.
			return FULL_TABLE_DATA.getColumnCount() - SEGMENTATION_LEVEL;
		}


		/**
		 * Return the name of the specified column, counted past the
		 * segmentation columns.
		 */
		public String getColumnName(int theColIndex) {
			return FULL_TABLE_DATA.getColumnName(theColIndex +
												 SEGMENTATION_LEVEL);
		}


		/**
		 * Return the data value at the the specified cell coordinates.
		 */
		public Object getValueAt(int theRow, int theColumn) {
			   return FULL_TABLE_DATA.getValueAt(startIndex + theRow,
												 theColumn + SEGMENTATION_LEVEL);
		}
	}


	/**
	 * Instantiate the SegmentedReportTable using the specified
	 * SegmentedTableSectionOptions.  This instantiation covers the full table
	 * data and does not itself produce segmented tables.
	 *
	 * @param theSegmentOptions The options for this segmented table.
	 */
	public SegmentedReportTable(SegmentedTableSectionOptions theSegmentOptions){
		super(new DataModel(theSegmentOptions));
		SEGMENT_TITLE_PREFIX = "";

		theSegmentOptions.customizeReportTable(this, true, false,
											   0, theSegmentOptions.SEGMENTATION_COLUMNS);
	}



	/**
	 * Instantiate the SegmentedReportTable using the specified
	 * SegmentedTableSectionOptions and starting row.
	 * @param theSegmentOptions Contains the table data and all table options
	 *							for this segmented table.
	 * @param theStartIndex The index of the table row at which the residual
	 * model is to start.
	 * @param theSegColCount Number of columns in this table that perform as
	 *						 segmentation keys.  The left-most column has
	 *						 segmentation level of 1.
	 * @param theSegLevel Segmentation level of the column that generates this
	 * table.  The left-most column having a segmentation level of 1.
	 */
	private SegmentedReportTable(SegmentedTableSectionOptions theSegmentOptions,
								 int theStartIndex, int theSegColCount,
								 int theSegLevel) {
		super(new DataModel(theSegmentOptions, theStartIndex, theSegLevel));
		
		// Gen the Segment Title Prefix
		SEGMENT_TITLE_PREFIX = theSegmentOptions.TABLE_DATA.getColumnName(theSegLevel-1) + ": ";
		// The name is fixed at construction, e.g. "Region: East", so changing the null title
		// string later does not rename existing tables.
		setName(SEGMENT_TITLE_PREFIX + getSegmentTitleValue());


		// Only the innermost level is customized, since only those tables are added to the
		// component list.
		if (theSegLevel == theSegColCount) {
			theSegmentOptions.customizeReportTable(this, false, theSegmentOptions.isRowHeightToFit(),
													theSegLevel, theSegColCount);
		}
	}


	/**
	 * Add this segmented table and all segmented table sub-components to the
	 * table component list.
	 * @param theSegmentOptions Contains the table data and all table
	 *          options for this segmented table.
	 * @param theComponentList A list to which the segmented tables are added.
	 * @param theSegColCount The number of columns in the table that produce
	 * segments, i.e. produce sub tables.
	 */
	public void addSegmentedTableComponents(SegmentedTableSectionOptions theSegmentOptions,
											ArrayList theComponentList, int theSegColCount) {
		// Segmentation starts at level 1 over all rows of this table, whose row indices match the
		// full data's when this is the full-table instance.
		int SEGMENTATION_LEVEL = 1;
		int START_ROW_INDEX = 0;
		int END_ROW_INDEX = getRowCount() - 1;

		// Widths are taken once from this full-width table, key columns included, and shared by
		// every innermost segment.
		int theColWidths[] = getColumnWidths();

		addSegmentedTableComponents(theSegmentOptions, theComponentList,
									theColWidths, theSegColCount,
									SEGMENTATION_LEVEL, START_ROW_INDEX,
									END_ROW_INDEX);
	}


	/**
	 * Return the String used to indicate a null Segment Title value.
	 */
	public static String getNullSegmentTitleString() {
		return nullSegmentTitleString;
	}


	/**
	 * The segmentation level of a table describes the column's processing order.
	 * The left-most column has a segmentation level of one and the segmentation
	 * level increases with each further right placed column.  A column with
	 * segmentation level of zero is not a segmentation column, but table columns
	 * with segmentation levels are treated as segmentation columns.
	 */
	public int getSegmentationLevel() {
		// This assumes the model is still the DataModel set at construction; replacing the model
		// makes this cast fail.
		return ((DataModel) getModel()).SEGMENTATION_LEVEL;
	}


	/**
	 * Return the segment title prefix.  The segment title consists of this
	 * prefix followed by the segment value.
	 */
	public String getSegmentTitlePrefix() {
		return SEGMENT_TITLE_PREFIX;
	}


	/**
	 * Return the segment value.  If the value is null, it is replaced with
	 * the text in nullSegmentTitleString.  The value is read from the
	 * underlying TableModel.
	 */
	public String getSegmentTitleValue() {
		String theValue = ((DataModel) getModel()).segmentTitleValue;
		if (theValue == null) {
			theValue = getNullSegmentTitleString();
		}
		return theValue;
	}


	/**
	 * Set the String used to indicate a null Segment Title value.
	 */
	public static void setNullSegmentTitleString(String theString) {
		// This field is static, so the replacement applies to every segmented table titled or
		// built after the call.
		nullSegmentTitleString = theString;
	}


	/**
	 * Build a content name for this segmented table continuation.  A segmented
	 * table is a continuation if it not the first table segment.
	 */
	String buildContinuationStringContentName() {
		DataModel theModel = (DataModel) getModel();
		StringBuffer theStringBuffer = new StringBuffer(64);

		int theStartIndex = theModel.startIndex;
		int theSegmentationLevelLessOne = theModel.SEGMENTATION_LEVEL - 1;
		for (int ii=0; ii<theSegmentationLevelLessOne; ii++) {
			// This lists each key column above this level with its value from the segment's first
			// row. For example, level 3 gives "Region: East  City: Lyon  ", while levels 0 and 1
			// add nothing.
			Object theKeyValue = theModel.FULL_TABLE_DATA.getValueAt(theStartIndex, ii);
			theStringBuffer.append(theModel.FULL_TABLE_DATA.getColumnName(ii) +
								   ": " + (theKeyValue == null ? getNullSegmentTitleString() :
								   theKeyValue.toString()) + "  ");
		}
		return (theStringBuffer.toString());
	}


	int getFirstRowIndex() {
		return ((DataModel) getModel()).startIndex;
	}


	int getLastRowIndex() {
		return ((DataModel) getModel()).endIndex;
	}


	/**
	 * Recursively splits the specified SegmentedReportTable into multiple
	 * tables.  The prepared table is added to the Component list.  Headers and
	 * footers are added to this segmented table and its sub-segmented tables
	 * when such headers and footers are defined (not null).
	 * @param theSegmentOptions Contains the table data and all table options
	 *		  for this segmented table.
	 * @param theComponentList A list to which the segmented tables are added.
	 * @param theColWidths A list containing the widths for each table column.
	 * @param theSegColCount Number of columns in the table that produce
	 *		  segments, i.e. produce sub tables.
	 * @param theSegLevel Segmentation level of column to be segmented.  The
	 *		  left-most column having a segmentation level of 1.
	 * @param theStartRowIndex First row index into the table model for the
	 *		  current segment.
	 * @param theEndRowIndex Last table row index into the table model for the
	 *		  current segment.
	 */
	private void addSegmentedTableComponents(SegmentedTableSectionOptions theSegmentOptions,
											 ArrayList theComponentList,
											 int theColWidths[],
											 int theSegColCount,
											 int theSegLevel,
											 int theStartRowIndex,
											 int theEndRowIndex) {
		SegmentedReportTable theSegmentTable = null;

		// Each pass builds the sibling segment that starts at the next unclaimed row. The end
		// index never falls below the start, so every pass advances.
		while (theStartRowIndex <= theEndRowIndex) {
			theSegmentTable = new SegmentedReportTable(theSegmentOptions,
													   theStartRowIndex,
													   theSegColCount,
													   theSegLevel);

			// Further segmentation columns remain, so split this segment again.
			if (theSegLevel < theSegColCount) {
				// The header goes before the nested segments and the footer after them, so the
				// list reads header, sub-tables, footer. This intermediate table is never added
				// itself.
				theSegmentOptions.addSegmentHeaderComponent(theComponentList,
															theSegmentTable);
				theSegmentTable.addSegmentedTableComponents(theSegmentOptions,
															theComponentList,
															theColWidths,
															theSegColCount,
															theSegLevel + 1,
                                                            theStartRowIndex,
                                                            theSegmentTable.getLastRowIndex());
				theSegmentOptions.addSegmentFooterComponent(theComponentList,
															theSegmentTable);
			}
			else {
				// Set the column widths to be same as full table.
				theSegmentTable.setColumnWidths(theColWidths);

				theSegmentOptions.addSegmentHeaderComponent(theComponentList,
															theSegmentTable);
				theComponentList.add(theSegmentTable);

				theSegmentOptions.addSegmentFooterComponent(theComponentList,
															theSegmentTable);
			}
			theStartRowIndex = theSegmentTable.getLastRowIndex() + 1;
		}
	}


	/**
	 * Get the column width for each column in the table.  They are used to
	 * set the sub-tables columns to the same widths as the main sub-table.
	 */
	private int[] getColumnWidths() {
		TableColumnModel theColModel = getColumnModel();

		int theColWidths[] = new int[getColumnCount()];
		for (int ii=0; ii<theColWidths.length; ii++) {
			 theColWidths[ii] = theColModel.getColumn(ii).getWidth();
		}
		return theColWidths;
	}


	/**
	 * Set the column width for each column in the table to the passed width.
	 * This method is called to ensure that all sub-tables have the same column
	 * widths as the main table.
	 */
	private void setColumnWidths(int theColWidths[]) {
		TableColumnModel theColModel = getColumnModel();
		TableColumn theCol = null;

		int theColCount = getColumnCount();
		// The full widths include the dropped key columns, so they are matched from the right.
		// Five widths for 3 columns give an offset of 2, and column 0 takes width 2.
		int theDiff = theColWidths.length - theColCount;
		for (int ii=0; ii<theColCount; ii++) {
			theCol = theColModel.getColumn(ii);
			// Both the preferred and the current width are set, so the copied width holds
			// whichever one the layout reads.
			theCol.setPreferredWidth(theColWidths[ii+theDiff]);
			theCol.setWidth(theColWidths[ii+theDiff]);
		}
	}
}
