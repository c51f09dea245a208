package jpdf.report.table;

/**
 * <p>This subclass of {@link TableData TableData} maps its columns onto
 * a selected subset of the underlying columns. </p>
 */

public class MappedColumnTableData
	extends TableData {
// ==================== CONSTANTS ====================
	private final int[] COLUMN_MAP;

// ==================== CONSTRUCTORS ====================
	/**
	 * @param theColumnNames the column names.  The length specifies the
	 *   number of columns.
	 * @param theTableValues the array of values to display.  It is not
	 *   permissible for the array to be null.
	 * @param theColumnMap an array that identifies the subset of
	 *   columns to use.  Each element of the array is the column of the
	 *   table to use.  For example, { 3, 1, 2 } states to use columns
	 *   3, 1, and 2.
	 */

	public MappedColumnTableData(String[] theColumnNames,
								 Object[][] theTableValues,
								 int[] theColumnMap) {
		// The base constructor runs on the full arrays before the map is checked, because super
		// must come first.
		super(theColumnNames, theTableValues);

		String theMsg = null;

		if (theColumnMap == null) {
			theMsg = "The Column Map array cannot be NULL.";

			throw new IllegalArgumentException(theMsg);
		}

		if (theColumnMap.length == 0) {
			theMsg = "The Column Map array cannot be empty.";

			throw new IllegalArgumentException(theMsg);
		}

		// Each entry must lie in 0 to theColumnNames.length - 1. Duplicates are allowed, so { 0, 0
		// } shows column 0 twice.
		for (int ii = 0; ii < theColumnMap.length; ii++) {
			if ((theColumnMap[ii] < 0)
				|| (theColumnMap[ii] >= theColumnNames.length)) {
				theMsg = "The Column Map array contains an invlid value: "
						 + theColumnMap[ii];

				throw new IllegalArgumentException(theMsg);
			}
		}

		// The array is kept by reference, so later changes made to it by the caller change the
		// mapping.
		COLUMN_MAP = theColumnMap;
	}

// ==================== PUBLIC METHODS ====================
	public int getColumnCount() {
		// The count is the map length, not the name count: 5 names with the map { 3, 1, 2 } give 3
		// columns.
		return COLUMN_MAP.length;
	}

	/**
	 * Get the column name for the specified column.
	 * @param theColumnIndex the index of the column based on the
	 *   column map.
	 * @return the name of the column in the specified column map entry.
	 */

	public String getColumnName(int theColumnIndex) {
		// Mapped index 0 with { 3, 1, 2 } reads column 3. An index outside the map throws
		// ArrayIndexOutOfBoundsException.
		return super.getColumnName(COLUMN_MAP[theColumnIndex]);
	}

	/**
	 * Get the value for the specified column.
	 * @param theRowIndex the index of the row.
	 * @param theColumnIndex the index of the column based on the
	 *   column map.
	 * @return the value for the table at the specified location.
	 */

	public Object getValueAt(int theRowIndex, int theColumnIndex) {
		return super.getValueAt(theRowIndex, COLUMN_MAP[theColumnIndex]);
	}

	public void removeRepeatingValues(int theColumnIndex) {
		// This acts on the column in the underlying table, so every mapped column that points at
		// it is affected.
		super.removeRepeatingValues(COLUMN_MAP[theColumnIndex]);
	}

	public void replaceNullValues(int theColumnIndex, Object theReplacement) {
		super.replaceNullValues(COLUMN_MAP[theColumnIndex], theReplacement);
	}

	/**
	 * Set the value for a specified column.
	 * @param theValue the new value for the table at the specified
	 *   location.
	 * @param theRowIndex the index of the row.
	 * @param theColumnIndex the index of the column based on the
	 *   column map.  If the index is out of range then an
	 *   ArrayIndexOutOfBoundsException is thrown.
	 */

	public void setValueAt(Object theValue, int theRowIndex, 
						   int theColumnIndex) {
		super.setValueAt(theValue, theRowIndex, COLUMN_MAP[theColumnIndex]);
	}

};
