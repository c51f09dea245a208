package jpdf.report.table;

/**
 * This is the default class responsible for implementing reasonable
 * table slicing.  The basis for the default set of rules is that each row
 * comes after the preceding row and data should occur in groups if the
 * leftmost columns are considered.  </P>
 */

public class DefaultTableSlicer
	implements TableSlicer {
// ==================== CONSTANTS ====================
	private final TableData TABLE_DATA;
	/**
	 * Number of leftmost columns used for grouping. It is at least 1 and fewer than the table's
	 * columns.
	 */
	private final int SLICE_COLUMN_COUNT;

// ==================== INSTANCE VARIABLES ====================
	private boolean toRemoveRepeatingValues = true;

// ==================== CONSTRUCTORS ====================
	/**
	 * @param theTableData the table data to slice.  It is not permissible
	 *   for the data to be null.
	 * @param theSliceColCount the number of columns to use in deciding
	 *   where to slice.
	 */

	public DefaultTableSlicer(TableData theTableData, int theSliceColCount) {
		String theMsg = null;

		if (theSliceColCount < 1) {
			theMsg = "The number of Slice Columns must be greater than "
					 + "zero.";
			throw new IllegalArgumentException(theMsg);
		}

		// A null table data throws NullPointerException here. The strict less-than keeps at least
		// one column that is not a slice column.
		if (theSliceColCount >= theTableData.getColumnCount()) {
			theMsg = "The number of Slice Columns must be less than the "
					 + "number of columns in the table";
			throw new IllegalArgumentException(theMsg);
		}

		TABLE_DATA = theTableData;
		SLICE_COLUMN_COUNT = theSliceColCount;
	}

// ==================== PUBLIC METHODS ====================
	/**
	 * Compute the Content Name.
	 * @return the string containing the name of the last sliced column
	 *   and the value of the table cell in the same row as the slice.
	 *   For example, if the table is grouped at the first and second
	 *   columns then the name is the name of column two and the
	 *   content is the value of the cell in column two and the slice
	 *   row.
	 */

	public String computeSliceContentName(SlicedReportTable theTable) {
		int theStartRowIndex = theTable.getSliceFirstRowIndex();
		// With 2 slice columns this uses column 1, e.g. "Region: East", taken from the slice's
		// first row.
		int theLastSliceColumn = getLevelCount() - 1;		

		return TABLE_DATA.getColumnName(theLastSliceColumn) + ": "
			   + TABLE_DATA.getValueAt(theStartRowIndex, theLastSliceColumn);
	}

	public String computeSliceHeaderText(SlicedReportTable theTable) {
		// Not used
		return null;
	}

	/**
	 * This implementation is intended to provide information in the
	 * header about the sliced columns.  If there is only one slice
	 * level then a null value is returned.  Similarly, if the slice
	 * level is the lowest level then null is returned.  Otherwise, the
	 * names and values (in the slice start row) of the columns before
	 * the column preceding the slice level are returned.
	 * @param theTable the table to slice.
	 * @return the names and values of the columns less than the
	 *   slice column.
	 */

	public String computeSliceStartDivisionName(SlicedReportTable theTable) {
		StringBuffer theStringBuffer = null;
		int theLevelCount = getLevelCount();
		int theStartRowIndex = theTable.getSliceFirstRowIndex();
		int theSliceLevel = 0;
		int theSliceLevelLessOne = 0;

		if (theLevelCount == 1) {
			return null;
		}

		theSliceLevel = computeSliceLevel(theTable);

		// There is no division name when the slice is at the deepest level.
		if (theSliceLevel == theLevelCount) {
			return null;
		}

		theStringBuffer = new StringBuffer(64);
		theSliceLevelLessOne = theSliceLevel - 1;

		// Lists columns 0 to sliceLevel - 2: a slice level of 3 lists columns 0 and 1. A null cell
		// in those columns is shown as "null".
		for (int ii = 0; ii < theSliceLevelLessOne; ii++) {
			theStringBuffer.append(TABLE_DATA.getColumnName(ii) + ": "
								   + TABLE_DATA.getValueAt(theStartRowIndex,
														   ii)
								   + "  ");
		}

		return theStringBuffer.toString();
	}

	/**
	 * The first row of the table is always level 1. Otherwise the level is one more than the index
	 * of the first slice column whose value differs from the preceding row's value. If no column
	 * differs, the level stays 1.
	 */
	public int computeSliceLevel(SlicedReportTable theTable) {
		int theSliceLevel = 1;
		int theStartRowIndex = theTable.getSliceFirstRowIndex();
		int thePrecedingRowIndex = theStartRowIndex - 1;
		
		if (theStartRowIndex == 0) {
			return theSliceLevel;
		}

		// Compare the slice start row with the preceding row, column by
		// column
		for (int ii = 0; ii < SLICE_COLUMN_COUNT; ii++) {
			// Example: rows (A,X) then (A,Y) give level 2, because column 0 matches and column 1
			// differs.
			if (isSame(TABLE_DATA.getValueAt(theStartRowIndex, ii),
					   TABLE_DATA.getValueAt(thePrecedingRowIndex, ii)) == false) {
				// The SliceLevel is one more than the index of the first
				// column that differs
				theSliceLevel = ii + 1;
				break;
			}
		}

		return theSliceLevel;
	}

	/**
	 * Find the last row of the run of rows starting at theSliceStartIndex
	 * that have the same values in the slice columns.
	 * @param theSliceStartIndex the start row for the slice.
	 * @return the last row index for which there is the same value in
	 *   the leftmost SLICE_COLUMN_COUNT columns.  If no change is found
	 *   then the last row in the table is returned.
	 */

	public int findSliceEndIndex(int theSliceStartIndex) {
		int theRowCount = TABLE_DATA.getRowCount();
		int theEndIndex = -1;

		// Stops at the first row whose slice columns differ from its predecessor in any column. If
		// rows 0 to 2 match and row 3 differs, a start of 0 returns 2.
		for (int ii = theSliceStartIndex + 1; ii < theRowCount; ii++) {
			for (int jj = 0; jj < SLICE_COLUMN_COUNT; jj++) {
				if (isSame(TABLE_DATA.getValueAt(ii, jj),
						   TABLE_DATA.getValueAt(ii - 1, jj)) == false) {
					theEndIndex = ii - 1;
					break;
				}
			}

			if (theEndIndex >= 0) {
				break;
			}
		}

		// No change found: the slice runs to the last row. A table with no rows returns -1.
		if (theEndIndex < 0) {
			theEndIndex = theRowCount - 1;
		}

		return theEndIndex;
	}


	public int getLevelCount() {
		return SLICE_COLUMN_COUNT;
	}

	/**
	 * Get the "raw" table data used to construct this object.
	 * @return the table data.
	 */

	public TableData getTableData() {
		return TABLE_DATA;
	}

	public boolean isToRemoveRepeatingValues() {
		return toRemoveRepeatingValues;
	}

	public void prepareDataForPrinting() {
		int theSlicedColumnCount = 0;

		// Only the leftmost slice columns are processed, and only while the flag is true, which is
		// the default.
		if (isToRemoveRepeatingValues()) {
			theSlicedColumnCount = getLevelCount();

			for (int ii = 0; ii < theSlicedColumnCount; ii++) {
				TABLE_DATA.removeRepeatingValues(ii);
			}
		}
	}

	public void setToRemoveRepeatingValues(boolean isToRemove) {
		toRemoveRepeatingValues = isToRemove;
	}


// ==================== PROTECTED METHODS ====================
	protected boolean isSame(Object theFirstValue, Object theSecondValue) {
		// Use NULL as a legitimate value
		if ((theFirstValue == null) && (theSecondValue == null)) {
			return true;
		}

		if ((theFirstValue == null) || (theSecondValue == null)) {
			return false;
		}

		// Same rule as elsewhere: case-insensitive comparison of the string forms, with null equal
		// only to null.
		return theFirstValue.toString().equalsIgnoreCase(
			theSecondValue.toString());
	}

};
