package jpdf.report.table;

import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.printer.DefaultTableColumnResizer;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.table.renderer.FormattedCellRenderer;
import jpdf.report.table.renderer.HtmlCellRenderer;
import jpdf.report.table.renderer.TableCellCustomizer;
import jpdf.report.table.renderer.TextAreaCellRenderer;
import jpdf.report.table.renderer.WrappedRenderer;

/**
 *
 * The <CODE>TableSectionOptions</CODE> class holds the options for a report
 * section consisting of tabular data: the table data, the decorations placed
 * above and below the table, the column renderers, the customizers, the
 * maximum column widths and the column resize weights.
 */
public class TableSectionOptions extends AbstractSectionOptions {

    /**
     * The model containing the data for each cell in the table.
     */
    public final TableData TABLE_DATA;
    /**
     * Each decoration builder may be null, and then nothing is added for it in
     * addSectionTableComponents().
     */
    private ReportDecorationBuilder tableHeaderBuilder = null; // Decoration(s) to be placed immediately before
                                                               // the table (above it)
    private ReportDecorationBuilder tableFooterBuilder = null; // Decoration(s) to be placed immediately after the
                                                               // table (below it)
    private TableCellRenderer[] columnRendererList = null; // Column renderers that have been customized
    private TableCellRenderer[] columnHeaderRendererList = null; // Column header renderers that have been
                                                                 // customized
    private TableCustomizer tableCustomizer = null; // Customizer for a particular report
    private TableCellCustomizer tableCellCustomizer = null; // Customizer for a particular cell
    private boolean rowHeightToFit = false; // Set to true when the row height is to be set to fit the renderer
    /**
     * This stays null until weights are set. setColResizeable() then fills the existing array in
     * place.
     */
    private float[] columnResizeWeights = null; // Array identifying the column(s) that is resizable
    /**
     * This stays null until a width is set. It is passed on unchanged, possibly null, to
     * setColumnWidthsToFit().
     */
    private int[] maxColumnWidths = null; // Maximum width for each column
    private int tableBottomMargin = 0; // Distance to space between the table and the following decoration (footer)

    /**
     * Creates a <CODE>TableSectionOptions</CODE> for the specified table data.
     * 
     * @param theAttributeSet
     *            The print request attributes for the section.
     * @param theTableData
     *            The data to be displayed in the report.
     * @param theTableFooterBuilder
     *            The builder for the decoration(s) to be placed immediately
     *            after the table (below it).
     */
    public TableSectionOptions(PrintRequestAttributeSet theAttributeSet, TableData theTableData,
            ReportDecorationBuilder theTableFooterBuilder) {
        super(theAttributeSet);

        // The per-column arrays created later in this class are all sized from this model's column
        // count.
        TABLE_DATA = theTableData;
        tableFooterBuilder = theTableFooterBuilder;
    }

    /**
     * Adds each component of the table report to the specified component array
     * list (e.g., page title, table, page footer, ect.).
     * This method is called by the page formatter as part of an automated
     * generation of the report page.
     * 
     * @param theComponentList
     *            The component list for the report page.
     * @return The number of components in the section.
     */
    @Override
    public int addSectionComponents(ArrayList theComponentList) {
        // A new ReportTable is built on each call.
        return addSectionComponents(theComponentList, new ReportTable(this));
    }

    /**
     * Builds an array of maximum column widths with every element set to the
     * specified width.
     * 
     * @param theMaxWidth
     *            The maximum column width for each column.
     * @param theArrayLength
     *            The number of elements in the array.
     */
    public static int[] buildMaxColumnWidthsArray(int theMaxWidth, int theArrayLength) {
        // A negative length makes the array creation throw NegativeArraySizeException.
        int[] theArray = new int[theArrayLength]; // Array of maximum column widths

        Arrays.fill(theArray, theMaxWidth);

        return (theArray);
    }

    /**
     * Adds any user-defined customizations to the report table.
     * Usually the customizations fall into the
     * format of renderers for each column in the table report.
     * 
     * @param theTable
     *            The table to be customized.
     * @see #getTableCellCustomizer()
     * @see #getTableCustomizer()
     */
    public void customizeReportTable(ReportTable theTable) {
        // Passing 0 and 0 for the two segmentation values makes them equal, so the cell customizer
        // is always set for a whole table.
        customizeReportTable(theTable, true, isRowHeightToFit(), 0, 0);
    }

    /**
     * Returns the array of floating point numbers storing the resize weights
     * for each column in the report table.
     */
    public float[] getColumnResizeWeights() {
        // The internal array itself is returned, not a copy, so changes the caller makes to it
        // take effect here.
        return (columnResizeWeights);
    }

    /**
     * Returns the maximum column widths for the table.
     */
    public int[] getMaxColumnWidths() {
        // The internal array itself is returned, not a copy, and it is null until a maximum width
        // is set.
        return (maxColumnWidths);
    }

    /**
     * Returns the distance at the bottom of the table (measured in pixels) to
     * space between the table and the following decoration (e.g., the footer).
     */
    public int getTableBottomMargin() {
        return (tableBottomMargin);
    }

    /**
     * Returns the cell customizer that is applied to the table report.
     */
    public TableCellCustomizer getTableCellCustomizer() {
        return (tableCellCustomizer);
    }

    /**
     * Returns the number of columns in the table.
     */
    public int getTableColumnCount() {
        return (TABLE_DATA.getColumnCount());
    }

    /**
     * Returns the customizer that is applied to the table report.
     */
    public TableCustomizer getTableCustomizer() {
        return (tableCustomizer);
    }

    /**
     * Returns the decoration(s) immediately after the table (below it).
     */
    public ReportDecorationBuilder getTableFooterBuilder() {
        return (tableFooterBuilder);
    }

    /**
     * Returns the decoration(s) immediately before the table (above it).
     */
    public ReportDecorationBuilder getTableHeaderBuilder() {
        return (tableHeaderBuilder);
    }

    /**
     * Returns <CODE>true</CODE> if the table row height is to be adjusted to fit the
     * largest height for any renderer across all cells in the row;
     * <CODE>false</CODE> if the row height is not to be adjusted.
     */
    public boolean isRowHeightToFit() {
        return (rowHeightToFit);
    }

    /**
     * Sets the specified <CODE>Format</CODE> for the specified table column.
     * The format is used by a <CODE>FormattedCellRenderer</CODE> to display the
     * contents of the column cells.
     * 
     * @param theColIndex
     *            The index for the column to be formatted.
     * @param theFormat
     *            The format for the contents of the column cells.
     */
    public void setColumnFormat(int theColIndex, Format theFormat) {
        // This replaces any renderer already set for the column, including a wrap or HTML
        // renderer. The max width and the row-fit setting stay as they were.
        setColumnRenderer(theColIndex, new FormattedCellRenderer(theFormat));
    }

    /**
     * Sets the specified cell renderer as the header renderer for the specified
     * column.
     * 
     * @param theColIndex
     *            The column for which the header renderer is to
     *            be set.
     * @param theRenderer
     *            The renderer to be applied to that column.
     */
    public void setColumnHeaderRenderer(int theColIndex, TableCellRenderer theRenderer) {
        // The list is created on first use with one slot per column, so an index outside 0 to
        // count - 1 throws ArrayIndexOutOfBoundsException.
        getColumnHeaderRendererList()[theColIndex] = theRenderer;
    }

    /**
     * Sets the specified cell renderer as the renderer for the specified column
     * (for every cell in that column).
     * 
     * @param theColIndex
     *            The column for which the renderer is to be applied.
     * @param theRenderer
     *            The renderer to be applied to that column.
     */
    public void setColumnRenderer(int theColIndex, TableCellRenderer theRenderer) {
        getColumnRendererList()[theColIndex] = theRenderer;
    }

    /**
     * Sets the specified column to render it contents as HTML.
     * 
     * @param theColIndex
     *            The column for which the contents are to be rendered
     *            using the HTML renderer.
     * @param theColumnWidth
     *            The width of the column (measured in pixels).
     */
    public void setColumnRendererForHtml(int theColIndex, int theColumnWidth) {
        TableCellRenderer[] theColRendererList = null; // Current array of renderers for each column

        theColRendererList = getColumnRendererList();
        // The HTML renderer replaces any renderer already set for this column.
        theColRendererList[theColIndex] = new HtmlCellRenderer();
        setMaxColumnWidth(theColIndex, theColumnWidth);
        // Row fitting stays on even if the column renderer is replaced later.
        setRowHeightToFit(true);
    }

    /**
     * Identifies the specified column as the only resizable column.
     * 
     * @param theColIndex
     *            The column for which the resize weight is nonzero.
     */
    public void setColumnResizeable(int theColIndex) {
        // The last valid index is one less than the column count. For 4 columns and index 2 the
        // weights become {0, 0, 1, 0}.
        setColResizeable(theColIndex, TABLE_DATA.getColumnCount() - 1);
    }

    /**
     * Sets the array of floating point numbers that specify how the extra width
     * is to be allocated between the columns in the report table.
     * 
     * @param theColResizeWeights
     *            An array of values that represent the width
     *            resize proportion to be allocated to each column in the table.
     *            Its length must match the number of table columns.
     */
    public void setColumnResizeWeights(float[] theColResizeWeights) {
        String theMsg = null; // Error message

        // A null array throws NullPointerException here, before any check on the values.
        if (theColResizeWeights.length != TABLE_DATA.getColumnCount()) {
            theMsg = "The number of Resize Weights (" + theColResizeWeights.length + ") ";
            theMsg += "must be the same as the number of table columns (";
            theMsg += TABLE_DATA.getColumnCount() + ").";
            throw new IllegalArgumentException(theMsg);
        }

        // The values are checked before they are stored, so a rejected array never replaces the
        // current one.
        setColResizeWeights(theColResizeWeights);
    }

    /**
     * Sets the specified column to wrap the text of each cell using a
     * <CODE>TextAreaCellRenderer</CODE>, with the specified column width.
     * 
     * @param theColIndex
     *            The index of the column for which the column width
     *            is specified.
     * @param theColumnWidth
     *            The column width for the specified column.
     */
    public void setColumnToWrap(int theColIndex, int theColumnWidth) {
        TableCellRenderer[] theColRendererList = null; // Current array of renderers for each column

        theColRendererList = getColumnRendererList();
        theColRendererList[theColIndex] = new TextAreaCellRenderer();
        // The given width becomes this column's maximum width. setWrappedColumnWidths() later
        // applies it to columns whose renderer is a WrappedRenderer.
        setMaxColumnWidth(theColIndex, theColumnWidth);
        setRowHeightToFit(true);
    }

    /**
     * Sets the maximum column width for the specified column when displaying the
     * contents for the table.
     * 
     * @param theColIndex
     *            The index of the column to be resized.
     * @param theMaxWidth
     *            The maximum width for the specified column.
     */
    public void setMaxColumnWidth(int theColIndex, int theMaxWidth) {
        // First, create the array of maximum column widths if it has not
        // been created
        if (maxColumnWidths == null) {
            // The array's length is fixed at the column count when it is first created. Columns
            // that are never set keep 9999 as their limit.
            maxColumnWidths = buildMaxColumnWidthsArray(9999, getTableColumnCount());
        }

        // An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
        maxColumnWidths[theColIndex] = theMaxWidth;
    }

    /**
     * Sets the maximum column width for all columns when displaying the contents
     * for the table.
     * 
     * @param theMaxWidth
     *            The maximum width for every column.
     */
    public void setMaxColumnWidths(int theMaxWidth) {
        int theColCount = getTableColumnCount();

        // First, create the array of maximum column widths if it has not
        // been created
        if (maxColumnWidths == null) {
            // When the array is first built here, every column gets the same limit.
            maxColumnWidths = buildMaxColumnWidthsArray(theMaxWidth, theColCount);
        }

        else {
            // The existing array is overwritten in place. An array passed to
            // setMaxColumnWidths(int[]) is kept by reference, so the caller's array changes too.
            for (int ii = 0; ii < maxColumnWidths.length; ii++) {
                maxColumnWidths[ii] = theMaxWidth;
            }
        }
    }

    /**
     * Sets the maximum column widths for each column in the table when
     * displaying the contents for the table.
     * 
     * @param theMaxWidths
     *            The array of maximum column widths for the table.
     */
    public void setMaxColumnWidths(int[] theMaxWidths) {
        int theColCount = getTableColumnCount();
        String theMsg = null; // Error message

        // The array is kept by reference, not copied, so later changes to it by the caller or by
        // setMaxColumnWidth() affect both.
        if (theMaxWidths.length != theColCount) {
            theMsg = "The number of Max Width values (" + theMaxWidths.length + ") does not ";
            theMsg += "match the number of columns in the table (" + theColCount + ").";
            throw (new IllegalArgumentException(theMsg));
        }

        // Replace any existing array of maximum widths
        maxColumnWidths = theMaxWidths;
    }

    /**
     * Sets the property that specifies whether the row height is to be
     * automatically adjusted to fit the highest height among
     * the renderer for all cells in the row. If
     * the row height is to be adjusted, the method
     * <CODE>setRowHeightsToFit</CODE> of the table is executed after the table is
     * customized.  The default is <CODE>false</CODE>.
     * 
     * @param isToFit
     *            <CODE>true</CODE> if the row height is to be set to fit the
     *            contents of the row; <CODE>false</CODE> if the row height is
     *            not to be modified.
     */
    public void setRowHeightToFit(boolean isToFit) {
        rowHeightToFit = isToFit;
    }

    /**
     * Sets the distance at the bottom of the table (measured in pixels) to space
     * between the table and the following decoration (e.g., the footer).
     * 
     * @param theMargin
     *            The distance at the bottom of the table
     *            (measured in pixels) to space between the table and the following
     *            decoration.
     */
    public void setTableBottomMargin(int theMargin) {
        tableBottomMargin = theMargin;
    }

    /**
     * Sets the customizer to be applied to each cell of the table report.
     * 
     * @param theCustomizer
     *            The object used to customize the table cells.
     */
    public void setTableCellCustomizer(TableCellCustomizer theCustomizer) {
        tableCellCustomizer = theCustomizer;
    }

    /**
     * Sets the customizer to be applied to the table report.
     * 
     * @param theCustomizer
     *            The object used to customize the table.
     */
    public void setTableCustomizer(TableCustomizer theCustomizer) {
        tableCustomizer = theCustomizer;
    }

    /**
     * Sets the decoration(s) immediately after the table (below it) with the
     * specified container for the decoration(s).
     * 
     * @param theBuilder
     *            The builder for the decoration(s) to be placed
     *            immediately after the table (below it).
     */
    public void setTableFooterBuilder(ReportDecorationBuilder theBuilder) {
        tableFooterBuilder = theBuilder;
    }

    /**
     * Sets the decoration(s) immediately before the table (above it) with the
     * specified container for the decoration(s).
     * 
     * @param theBuilder
     *            The builder for the decoration(s) to be placed
     *            immediately before the table (above it).
     */
    public void setTableHeaderBuilder(ReportDecorationBuilder theBuilder) {
        tableHeaderBuilder = theBuilder;
    }

    /**
     * Adds each component of the table report to the specified component array
     * list (e.g., page title, table, page footer, ect.).
     * This method is called by the page formatter as part of an automated
     * generation of the report page.
     * 
     * @param theComponentList
     *            The component list for the report page.
     * @param theReportTable
     *            The table to be built.
     * @return The number of components in the section.
     */
    protected int addSectionComponents(ArrayList theComponentList, ReportTable theReportTable) {
        ReportDecorationBuilder theDecorationBuilder = null; // Decoration builder
        JComponent theDecorationComponent = null; // Component for the decoration (e.g., title)
        // This index marks where the section starts in the list. The section header is later
        // inserted here, ahead of the table header.
        int theInitialComponentCount = theComponentList.size(); // Count of the components already in the
                                                                // page
        int theSectionComponentCount = 0; // Number of components in the section

        // Add the table between the header and footer decorations, if any
        addSectionTableComponents(theComponentList, theReportTable);

        // Add the section header
        theDecorationBuilder = getSectionHeaderBuilder();

        if (theDecorationBuilder != null) {
            // The table components are already in the list when the section header is built, so
            // the builder sees them even though the header ends up before them.
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent(theComponentList, theReportTable);
            // Inserting at the start index places the section header before the table header, the
            // table and the table footer.
            theComponentList.add(theInitialComponentCount, theDecorationComponent);
        }

        // Add the section footer
        theDecorationBuilder = getSectionFooterBuilder();

        if (theDecorationBuilder != null) {
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent(theComponentList, theReportTable);
            // The section footer is appended after the table footer.
            theComponentList.add(theDecorationComponent);
        }

        // The count covers the table, its header and footer, and the section header and footer,
        // but not components that were in the list before.
        theSectionComponentCount = theComponentList.size() - theInitialComponentCount;

        return (theSectionComponentCount);
    }

    /**
     * Adds the table header decoration, the table and the table footer
     * decoration to the specified component array list. The section header and
     * footer decorations are not added.
     * 
     * @param theComponentList
     *            The component list for the report page.
     * @param theReportTable
     *            The table to be built.
     * @return The number of components added.
     */
    int addSectionTableComponents(ArrayList theComponentList, ReportTable theReportTable) {
        ReportDecorationBuilder theDecorationBuilder = null; // Decoration builder
        JComponent theDecorationComponent = null; // Component for the decoration (e.g., title)
        int theInitialComponentCount = theComponentList.size(); // Count of the components already in the
                                                                // page
        int theTableComponentCount = 0; // Number of components in the table (segment)

        // Add the table header
        theDecorationBuilder = getTableHeaderBuilder();

        if (theDecorationBuilder != null) {
            // The header builder receives the list before the table is added to it.
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent(theComponentList, theReportTable);
            theComponentList.add(theDecorationComponent);
        }

        // Add the table
        theComponentList.add(theReportTable);

        // Add the table footer (if any decorations exist)
        theDecorationBuilder = getTableFooterBuilder();

        if (theDecorationBuilder != null) {
            // The footer builder receives the list with the table already in it.
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent(theComponentList, theReportTable);
            theComponentList.add(theDecorationComponent);
        }

        theTableComponentCount = theComponentList.size() - theInitialComponentCount;

        return (theTableComponentCount);
    }

    /**
     * Adds any user-defined customizations to the report table.
     * Usually the customizations fall into the
     * format of renderers for each column in the table report.
     * 
     * @param theTable
     *            The table that is to be customized.
     * @param isToFitCols
     *            <CODE>true</CODE> if the columns are to be resized to fit
     *            the width; <BR>
     *            <CODE>false</CODE> if the columns are to keep the natural
     *            width.
     * @param isToFitRows
     *            <CODE>true</CODE> if the rows are to be resized to fit the
     *            height; <BR>
     *            <CODE>false</CODE> if the rows are to keep the natural
     *            height.
     * @param theSegmentationLevel
     *            The offset of the table segment's first column within
     *            the full table.
     * @param theSegmentationColCount
     *            The segmentation level at which the cell customizer is
     *            applied.
     * @see #getTableCellCustomizer()
     * @see #getTableCustomizer()
     */
    void customizeReportTable(ReportTable theTable, boolean isToFitCols, boolean isToFitRows,
            int theSegmentationLevel, int theSegmentationColCount) {
        TableCustomizer theCustomizer = null; // Customizer built for the report
        int[] theMaxColWidths = getMaxColumnWidths(); // Maximum column widths

        // The name is set before any customizer runs.
        theTable.setName(computeTableName(theTable));

        // Establish the margins for the table
        theTable.setPrintGapBelow(getTableBottomMargin());

        // The cell customizer is set only when the two values are equal. The public overload
        // passes 0 and 0, so it is always set there.
        if (theSegmentationLevel == theSegmentationColCount) {
            theTable.setCellCustomizer(getTableCellCustomizer());
        }

        // Apply the global customizer
        theCustomizer = ReportStandardizer.getGlobalTableCustomizer();

        if (theCustomizer != null) {
            // The global customizer runs first, so the column renderers and the report's own
            // customizer can override what it sets.
            theCustomizer.customizeTable(theTable);
        }

        // Set the formatting and rendering for the table columns
        setColumnRenderers(theTable, theSegmentationLevel);

        // Apply the customizer specified for the individual report (definition
        // class)
        theCustomizer = getTableCustomizer();

        if (theCustomizer != null) {
            // The report's customizer runs after the column renderers, so it can replace them.
            theCustomizer.customizeTable(theTable);
        }

        // Set the column widths to fit, limited by the maximum widths
        if (isToFitCols) {
            // The width limits may be null when no maximum width was set.
            theTable.setColumnWidthsToFit(theMaxColWidths);
        }

        // This runs after column fitting, so wrapped columns end up at their given widths and not
        // at their fitted widths.
        setWrappedColumnWidths(theTable, theMaxColWidths, theSegmentationLevel);

        if (isToFitRows) {
            // Rows are fitted last, once every column width is final.
            theTable.setRowHeightsToFit();
        }
    }

    /**
     * Identifies the specified column as the only resizable column for the given
     * number of columns.
     * 
     * @param theColIndex
     *            The column to be resized.
     * @param theMaxColIndex
     *            The maximum index for the column that can be set
     *            to width-resizable.  This is normally the one less than the number
     *            of columns.
     */
    void setColResizeable(int theColIndex, int theMaxColIndex) {
        float[] theResizeWeights = getColumnResizeWeights();
        String theMsg = null;

        // The valid range is 0 to theMaxColIndex, inclusive.
        if ((theColIndex < 0) || (theColIndex > theMaxColIndex)) {
            theMsg = "Invalid Column Index (" + theColIndex + ").  Must be ";
            theMsg += "between 0 and " + theMaxColIndex + " inclusive.";
            throw new IllegalArgumentException(theMsg);
        }

        // An existing array is reused and keeps its own length. An array from
        // setColumnResizeWeights() is changed in place.
        if (theResizeWeights == null) {
            theResizeWeights = new float[theMaxColIndex + 1];
        }

        // Every other weight is cleared, so only this column takes extra width. For index 1 of 3
        // columns the weights become {0, 1, 0}.
        Arrays.fill(theResizeWeights, 0.0f);
        theResizeWeights[theColIndex] = 1.0f;
        setColResizeWeights(theResizeWeights);
    }

    /**
     * Validates and sets the array of floating point numbers that specify how
     * the extra width is to be allocated between the columns in the report table.
     * 
     * @param theColResizeWeights
     *            An array of values that represent the width
     *            resize proportion to be allocated to each column in the table.
     */
    void setColResizeWeights(float[] theColResizeWeights) {
        // The values are checked before they are stored, so a rejected array never replaces the
        // current one.
        DefaultTableColumnResizer.validateResizeWeights(theColResizeWeights);

        columnResizeWeights = theColResizeWeights;
    }

    /**
     * Returns the name of the table.  The following order in which to
     * look for a valid name is: <BR>
     * <OL>
     * <LI>From the name set via <CODE>setName</CODE>.  If the name
     *     is set to a nonnull value, it is returned.</LI>
     * <LI>From the content name.  If the content name is not null,
     *     it is used for the table name.</LI>
     * <LI>From the table header.  If the table header is a title, the
     *     title is used as the table name.
     * <LI>From the section header.  If the section header is a title, the
     *     title is used as the table name.
     * <LI>Else <CODE>null</CODE>.</LI>       
     * </OL>
     */
    private String computeTableName(ReportTable theTable) {
        ReportDecorationBuilder theHeaderBuilder = null; // Decorations for the table
        String theName = null; // Name assigned to the table

        // A name already set on the table is always used first.
        theName = theTable.getName();

        if (theName != null) {
            return (theName);
        }

        theName = getContentName();

        if (theName != null) {
            return (theName);
        }

        theHeaderBuilder = getTableHeaderBuilder();

        // A null builder fails instanceof, so the search goes on to the section header.
        if (theHeaderBuilder instanceof BasicReportTitleBuilder) {
            theName = ((BasicReportTitleBuilder) theHeaderBuilder).getTitleText();

            // The title text is returned as is, even when null, and the section header is then not
            // consulted.
            return (theName);
        }

        theHeaderBuilder = getSectionHeaderBuilder();

        if (theHeaderBuilder instanceof BasicReportTitleBuilder) {
            theName = ((BasicReportTitleBuilder) theHeaderBuilder).getTitleText();

            return (theName);
        }

        return (null);
    }

    /**
     * Returns the header renderer for the column specified in the index.
     * 
     * @param theColIndex
     *            The column for which a header renderer is desired.
     */
    private TableCellRenderer getColumnHeaderRenderer(int theColIndex) {
        return (getColumnHeaderRendererList()[theColIndex]);
    }

    /**
     * Returns the list of customized (i.e., renderers that have been changed to
     * a non-default) header renderers for the table.
     */
    private TableCellRenderer[] getColumnHeaderRendererList() {
        // The list is created on first use with one slot per column. After that,
        // isColumnHeaderRenderersListEmpty() returns false.
        if (columnHeaderRendererList == null) {
            columnHeaderRendererList = new TableCellRenderer[getTableColumnCount()];
        }

        return (columnHeaderRendererList);
    }

    /**
     * Returns the renderer for the column specified in the index.
     * 
     * @param theColIndex
     *            The column for which a renderer is desired.
     */
    private TableCellRenderer getColumnRenderer(int theColIndex) {
        return (getColumnRendererList()[theColIndex]);
    }

    /**
     * Returns the list of customized (i.e., renderers that have been changed to
     * a non-default) column renderers for the table.
     */
    private TableCellRenderer[] getColumnRendererList() {
        if (columnRendererList == null) {
            // The list is created on first use with one slot per column. After that,
            // isColumnRenderersListEmpty() returns false.
            columnRendererList = new TableCellRenderer[getTableColumnCount()];
        }

        return (columnRendererList);
    }

    /**
     * Returns <CODE>true</CODE> if the list of custom header renderers has not
     * been created; <BR>
     * <CODE>false</CODE> if the list of custom header renderers has been created.
     */
    private boolean isColumnHeaderRenderersListEmpty() {
        return (columnHeaderRendererList == null);
    }

    /**
     * Returns <CODE>true</CODE> if the list of custom column renderers has not
     * been created; <BR>
     * <CODE>false</CODE> if the list of custom column renderers has been created.
     */
    private boolean isColumnRenderersListEmpty() {
        return (columnRendererList == null);
    }

    /**
     * Sets the customized renderers (e.g., those set with the
     * <CODE>setColumnRenderer</CODE> method) for each table.
     * 
     * @param theTable
     *            The table to be customized.
     * @param theSegmentationLevel
     *            The offset of the table segment's first column within
     *            the full table.
     */
    private void setColumnRenderers(ReportTable theTable, int theSegmentationLevel) {
        TableCellRenderer[] theColRendererList = null; // Current array of renderers for each column
        TableColumnModel theColModel = null; // The table column model
        int theRendererIndex = 0; // Index within the array of column renderers
        int theColCount = theTable.getColumnCount(); // The number of columns in the table segment

        // Renderers might be null if only the header renderers are
        // customized
        if (!isColumnRenderersListEmpty()) {
            theColRendererList = getColumnRendererList();
            theColModel = theTable.getColumnModel();

            for (int ii = 0; ii < theColCount; ii++) {
                // Segment column ii is column ii + theSegmentationLevel of the full table. With
                // level 3, segment column 0 uses renderer 3. The level plus the segment column
                // count must not exceed the full column count.
                theRendererIndex = ii + theSegmentationLevel;

                // A null entry leaves the table's own renderer in place for that column.
                if (theColRendererList[theRendererIndex] != null) {
                    theColModel.getColumn(ii).setCellRenderer(theColRendererList[theRendererIndex]);
                }
            }
        }

        // Header renderers might be null if only the column renderers are
        // customized
        if (!isColumnHeaderRenderersListEmpty()) {
            theColRendererList = getColumnHeaderRendererList();
            theColModel = theTable.getColumnModel();

            for (int ii = 0; ii < theColCount; ii++) {
                theRendererIndex = ii + theSegmentationLevel;

                if (theColRendererList[theRendererIndex] != null) {
                    theColModel.getColumn(ii).setHeaderRenderer(theColRendererList[theRendererIndex]);
                }
            }
        }
    }

    /**
     * Sets the column width for wrapped columns, using the specified width array.
     * Only columns whose renderer is a <CODE>WrappedRenderer</CODE> are changed.
     * 
     * @param theTable
     *            The table to be customized.
     * @param theWidths
     *            The array of widths for each column.
     * @param theSegmentationLevel
     *            The offset of the table segment's first column within
     *            the full table.
     * @see TextAreaCellRenderer
     */
    private void setWrappedColumnWidths(ReportTable theTable, int[] theWidths, int theSegmentationLevel) {
        TableCellRenderer[] theColRendererList = null; // Current array of renderers for each column
        TableColumnModel theColModel = null; // The table column model
        TableColumn theCol = null; // Current table column
        int theRendererIndex = 0; // Index within the array of column renderers
        int theColCount = theTable.getColumnCount(); // The number of columns in the table segment

        // With no custom column renderers, no column is a wrapped column, so no width is changed.
        if (isColumnRenderersListEmpty() || (theWidths == null)) {
            return;
        }

        theColRendererList = getColumnRendererList();
        theColModel = theTable.getColumnModel();

        for (int ii = 0; ii < theColCount; ii++) {
            theRendererIndex = ii + theSegmentationLevel;

            // Check if the renderer is specific to wrapped columns
            if (theColRendererList[theRendererIndex] instanceof WrappedRenderer) {
                theCol = theColModel.getColumn(ii);
                // The widths are indexed by full-table column, like the renderers.
                // setColumnToWrap() always creates the widths array, so columns wrapped through it
                // have an entry.
                theCol.setWidth(theWidths[theRendererIndex]);
                // The preferred width is the one a JTable layout goes back to, so setting only the
                // width would not hold.
                theCol.setPreferredWidth(theWidths[theRendererIndex]);
            }
        }
    }
}
