package jpdf.report.table;

/**
 * Decides how the rows of a table are split into slices, each printed as a
 * table of its own, and what is printed with each slice.
 *
 * @see SlicedTableSectionOptions
 * @see DefaultTableSlicer
 */
public interface TableSlicer {

    /**
     * Returns the name of the content of a slice, used as the name of the slice
     * table (for instance in continuation text).
     *
     * @param theTable the slice table.
     */
    String computeSliceContentName(SlicedReportTable theTable);

    /**
     * Returns the text of the header printed above a slice, or <code>null</code>
     * if the slice has no header.
     *
     * @param theTable the slice table.
     */
    String computeSliceHeaderText(SlicedReportTable theTable);

    /**
     * Returns the level of a slice: 1 for a slice starting a division of the
     * top-most level, and so on.
     *
     * @param theTable the slice table.
     */
    int computeSliceLevel(SlicedReportTable theTable);

    /**
     * Returns the name of the division in which a slice starts, used as
     * continuation text, or <code>null</code> if there is none.
     *
     * @param theTable the slice table.
     */
    String computeSliceStartDivisionName(SlicedReportTable theTable);

    /**
     * Returns the index, in the table data, of the last row of the slice that
     * starts at the given row.
     *
     * @param theSliceStartIndex the index of the first row of the slice.
     */
    int findSliceEndIndex(int theSliceStartIndex);

    /** Returns the number of slice levels. */
    int getLevelCount();

    /** Returns the table data that this slicer slices. */
    TableData getTableData();

    /**
     * Prepares the table data for printing, once every slice has been built.
     */
    void prepareDataForPrinting();
}
