package jpdf.report.table;

/**
 * This class slices the table at a single level.  This is the simplest type
 * of slicing and displays the table contents as a single set of broken
 * tables (i.e. from the top of the table to the bottom).  Call 
 * {@link #computeSliceHeaderText(SlicedReportTable theTable)}
 * to determine whether a header label should precede any part of the
 * the table.
 * </p>
 * The derived class must define the behavior associated with the
 * {@link #findSliceEndIndex(int theSliceStartIndex)} and
 * {@link #computeSliceContentName(SlicedReportTable theTable)} methods.
 */

abstract public class AbstractOneLevelTableSlicer
	implements TableSlicer {
// ==================== CONSTANTS ====================
	private final TableData TABLE_DATA;
	/**
	 * When true, computeSliceHeaderText returns the content name; when false it returns null.
	 */
	private final boolean COMPUTE_HEADER_TEXT;

// ==================== CONSTRUCTORS ====================
	/**
	 * @param theTableData the table data to slice.
	 * @param isToComputeHeaderText whether the computeSliceHeaderText
	 *   should display the content name.
	 */

	public AbstractOneLevelTableSlicer(TableData theTableData,
									   boolean isToComputeHeaderText) {
		TABLE_DATA = theTableData;
		COMPUTE_HEADER_TEXT = isToComputeHeaderText;
	}

// ==================== PUBLIC METHODS ====================
	/**
	 * This implementation provides the same behavior as
	 * {@link #computeSliceContentName(SlicedReportTable theTable)}
	 * if header text is to be computed, otherwise returns null.
	 * @param theTable the table to slice.
	 */

	public String computeSliceHeaderText(SlicedReportTable theTable) {
		// A null result means no header label precedes that part of the table.
		return COMPUTE_HEADER_TEXT ?computeSliceContentName(theTable) : null;
	}

	/**
	 * This implementation always returns null.
	 * @param theTable the table to slice.
	 * @return null.
	 */

	public String computeSliceStartDivisionName(SlicedReportTable theTable) {
		return null;
	}

	public int computeSliceLevel(SlicedReportTable theTable) {
		// There is only one level, so every slice is level 1 whatever the table holds. This
		// matches getLevelCount.
		return 1;
	}

	/**
	 * This implementation always returns 1.
	 * @return 1.
	 */

	public int getLevelCount() {
		return 1;
	}

	/**
	 * Get the "raw" table data used to construct this object.
	 * @return the table data.
	 */

	public TableData getTableData() {
		return TABLE_DATA;
	}

	/**
	 * This implementation does nothing.
	 */

	public void prepareDataForPrinting() {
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

		// Values are compared by their string form, ignoring case. "ABC" equals "abc", and the
		// number 5 equals the string "5". Null equals only null.
		return theFirstValue.toString().equalsIgnoreCase(
			theSecondValue.toString());
	}

};
