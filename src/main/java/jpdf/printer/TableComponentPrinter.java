/*
 * Prints a JTable across a grid of pages. By default the table printed is a clone of the one
 * passed in, so the screen table is left alone. The table is hosted in a private scroll pane so
 * that its column header, row header and corner can be painted beside it, and a row-number view is
 * built when no row header exists. prepareForPrinting applies the grid, selected-row and
 * column-width attributes to the table. computePageGridSize then fills pageEndTableXOffset and
 * pageEndTableYOffset with the scaled end of the table on each page column and page row.
 * printTargetComponent reads those arrays to translate and clip each page's slice before painting
 * headers, table and frames, so every printed page depends on the latest grid computation.
 */
package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.lang.reflect.Constructor;

import javax.print.attribute.AttributeSet;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jpdf.ability.CloneableViewTable;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SelectedRows;
import jpdf.attribute.SizeColumnsToFitData;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.diagnostics.JpdfNotEnoughPageSpaceException;
import jpdf.diagnostics.JpdfRuntimeException;
import jpdf.printer.swing.PrintSwingUtility;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.utility.PageDecorationUtility;
import jpdf.wrap.SelectedRowTableModelWrapper;

import priritec.gui.component.table.RowNumberTable;
import priritec.gui.plaf.PlafPainter;

//This class is not thread safe and instances should not be shared by
//more than one thread.
public class TableComponentPrinter extends AbstractComponentPrinter {

    /**
     * Handed to setMinimumOffsets in the constructor; printTargetComponent also never lets the row
     * header width fall below one unit, and uses one unit when row headers are not printed at all.
     */
    public static final int MINIMUM_ROW_HEADER_WIDTH = 1;

    /**
     * The printed table's only container. Its column header, row header and upper-left corner are
     * what the printing code paints beside the table, and doLayout runs its sizing again whenever
     * column widths change.
     */
    private final CloneHostScrollPane CONTAINING_SCROLL_PANE;

    /**
     * This class is specifically built to have only one table to contain.
     */
    private static class CloneHostScrollPane extends JScrollPane {

        /**
         * Both scroll bars are turned off so the viewport takes the whole pane and no space is
         * held back for bars; the pane and table are then sized at once by prepareForDisplay.
         */
        public CloneHostScrollPane(final JTable theTable) {
            super(theTable, VERTICAL_SCROLLBAR_NEVER,
                    HORIZONTAL_SCROLLBAR_NEVER);
            prepareForDisplay(theTable);

            // When the RUNNING_VM_1_4 flag is set, the pane is also added to a new JPanel so that
            // it has a parent container; the panel itself is not kept anywhere.
            if (RUNNING_VM_1_4) {
                final JPanel theParentPanel = new JPanel();
                theParentPanel.add(this);
            }
        }

        /**
         * Sizes the table and this scroll pane to the table's preferred size,
         * using the total column width as the width, and lays them out again.
         */
        private void prepareForDisplay(final JTable theTable) {
            final TableColumnModel theColModel = theTable.getColumnModel();
            final Dimension thePreferredSize = theTable.getPreferredSize();

            // The preferred width becomes the sum of the column widths, so after any width change
            // the table and pane fit the columns exactly; for example, columns of 80, 120 and 50
            // give a width of 250, whatever the old preferred width was.
            thePreferredSize.width = theColModel.getTotalColumnWidth();
            theTable.setPreferredSize(thePreferredSize);

            setPreferredSize(thePreferredSize);
            setSize(thePreferredSize);

            // Double buffering is switched off here as well as on the table in
            // configureForPrinting, so painting goes straight to the graphics that is passed in.
            setDoubleBuffered(false);
            // addNotify makes the pane displayable without a window; invalidating the table and
            // then validating the tree lays out the viewport and headers at the new size.
            // validateTree must run while holding the tree lock, hence the synchronized block.
            addNotify();

            theTable.invalidate();
            synchronized (getTreeLock()) {
                validateTree();
            }
        }
    }//end CloneHostScrollPane class

    /**
     * A throwaway model that setModelKeepSelections puts on both the table and its column model
     * while the data model is swapped, so the original selection models are not touched by the
     * swap; the same instance serves rows and columns.
     */
    private final ListSelectionModel EMPTY_SELECTION_MODEL = new DefaultListSelectionModel();
    /**
     * The table's row and column selection models as they were at construction;
     * setModelKeepSelections puts both back for highlighting, and
     * configureToDisplaySelectedRowsOnly puts the row model back.
     */
    private final ListSelectionModel ORIGINAL_SELECTION_MODEL, ORIGINAL_COL_SELECTION_MODEL;
    /**
     * The data model the table held at construction; configureToDisplayAllRows sets it back after
     * the selected-row wrapper has been in use.
     */
    private final TableModel ORIGINAL_DATA_MODEL;
    /**
     * The table size whose width computePageGridSize uses. doLayout updates both fields of this
     * same Dimension in place, so the field is final but its contents change.
     */
    private final Dimension ORIGINAL_SIZE;
    /**
     * Widths applied by sizeTableToFitPageWidth or setColumnWidthsToFitData are not stored here,
     * so a later print with neither fit attribute goes back to these values.
     */
    private final int[] ORIGINAL_COL_WIDTHS;

    /**
     * The strategy that sizeTableToFitPageWidth asks to fit the columns into the page width;
     * setColumnResizer refuses null, so this field always holds a resizer.
     */
    private TableColumnResizer columnResizer = new DefaultTableColumnResizer();
    /**
     * Cleared by setSelectedRowsNotAllowed and never set back by this class; while it is false,
     * prepareForPrinting prints all rows even when the SelectedRows attribute asks for selections
     * only.
     */
    private boolean selectedRowsAllowed = true;

    /**
     * The row header currently installed on the scroll pane, either rowHeaderViewAll or
     * rowHeaderViewSelected. It stays null until prepareForPrinting installs one, so before that
     * the size and header code sees no row header.
     */
    private JViewport rowHeaderView = null;
    /**
     * The row header used for all rows: the scroll pane's own row header if it had one at
     * construction, otherwise a new row-number view.
     */
    private JViewport rowHeaderViewAll = null;
    /**
     * The row header used when only selected rows are printed; createRowHeaderViewSelected makes
     * it the first time it is needed, after which it is reused.
     */
    private JViewport rowHeaderViewSelected = null;
    /**
     * Created lazily by getTableModelSelected and reused on every later selected-row print.
     */
    private TableModel tableModelSelected = null;

    /**
     * For each page column, the scaled x offset at which that page's slice of the table ends,
     * counted from the table's left edge; for example {600, 1200, 1500} for three page columns.
     * updateNextPageEndTableXOffset grows it five slots at a time.
     */
    private int[] pageEndTableXOffset = new int[5];

    /**
     * The default of -1 turns off splitting a row because of empty space; see
     * setMaxEmptySpaceAtPageBottom for the accepted values.
     */
    private int maxEmptySpaceAtPageBottom = -1;
    /**
     * For each page row, the scaled y offset at which that page's slice of the table ends, counted
     * from the table top; page row r prints from entry r-1 minus one down to entry r. It is grown
     * through expandOffsetArray when more page rows are needed.
     */
    private int[] pageEndTableYOffset = new int[10];
    /**
     * Set at the end of each y-offset calculation to the height left unused on the last page row.
     */
    private int emptySpaceAtLastPageBottom = 0;

    /**
     * These three fields (maximum, minimum and extra column width) are handed to
     * setColumnWidthsToFitData by prepareForPrinting when the SizeColumnsToFitData attribute is
     * set.
     */
    private int fitColWidthMaximum = 216;
    private int fitColWidthMinimum = 10;
    private int fitColWidthExtra = 3;


    /**
     * Same as the four-argument constructor with cloning and configuration both turned on.
     */
    public TableComponentPrinter(final JTable theTableComponent, final String theTitle) {
        this(theTableComponent, theTitle, true, true);
    }

    /**
     * With isToCloneView false, the given table itself is printed and changed: prepareForPrinting
     * sets its model, selection models, grid lines and column widths. Being placed in the new
     * scroll pane also moves it out of any container it was in, since an AWT component has only
     * one parent.
     */
    public TableComponentPrinter(JTable theTableComponent, String theTitle,
                                 boolean isToCloneView, boolean isToConfigureForPrinting) {

        super((isToCloneView) ? cloneTableView(theTableComponent): theTableComponent,
                theTitle, true);

        // The pane is built before ORIGINAL_SIZE is read, because its constructor resizes the
        // table to its column total and lays it out.
        CONTAINING_SCROLL_PANE = new CloneHostScrollPane((JTable)TARGET_COMPONENT);

        // Component.getSize returns a new Dimension, so doLayout can later change this object
        // without changing the table.
        ORIGINAL_SIZE = TARGET_COMPONENT.getSize();

        //  Get Start Selection Model for Row and Columns
        ORIGINAL_DATA_MODEL = ((JTable)TARGET_COMPONENT).getModel();
        ORIGINAL_SELECTION_MODEL = ((JTable)TARGET_COMPONENT).getSelectionModel();
        ORIGINAL_COL_SELECTION_MODEL = ((JTable)TARGET_COMPONENT).getColumnModel().getSelectionModel();

        // Indexed by model column, restored by restoreOriginalColumnWidths and updated by
        // setColumnWidth and setColumnWidths.
        ORIGINAL_COL_WIDTHS = new int[((JTable)TARGET_COMPONENT).getModel().getColumnCount()];
        // The loop walks view columns and stores each width under its model index, so a reordered
        // table still lines widths up with model columns; slots for model columns absent from the
        // view stay 0.
        for (int ii = 0; ii < ((JTable)TARGET_COMPONENT).getColumnCount(); ii++) {
            final TableColumn theCol = ((JTable)TARGET_COMPONENT).getColumnModel().getColumn(ii);
            ORIGINAL_COL_WIDTHS[theCol.getModelIndex()] = theCol.getPreferredWidth();
        }

        // Selection-only printing is blocked unless the table allows row selection and has at
        // least one selected row, or already shows only selected rows.
        if (!isSelectedRowsAllowed( ((JTable)TARGET_COMPONENT) )) {
            setSelectedRowsNotAllowed();
        }

        // initializeRowHeaderViewAll reads CONTAINING_SCROLL_PANE, so it has to run after the pane
        // is built.
        initializeRowHeaderViewAll();

        setMinimumOffsets(MINIMUM_ROW_HEADER_WIDTH, 1, 0, 1);

        // A cloned table was already configured inside cloneTableView, so only an uncloned table
        // is configured here, and only when the caller asks.
        if (!isToCloneView && isToConfigureForPrinting) {
            configureForPrinting(theTableComponent);
        }
    }

    /**
     * Builds a new DefaultTableColumnModel with one TableColumn per view column, in view order,
     * each pointing at the same model column and taking the original's renderers, widths and
     * header value. The column margin, the column selection flag and the selected view columns are
     * copied too. For example, a view showing model columns 2, 0 and 1 yields columns with model
     * indices 2, 0 and 1.
     */
    public static TableColumnModel cloneTableColumnModel(final JTable theOriginalTable) {
        final TableColumnModel theOrigColModel;
        final TableColumnModel theCloneColModel;
        final ListSelectionModel theCloneColSelectionModel;

        TableColumn theNewColumn = null;
        TableColumn theOldColumn = null;

        int[] theColSelects;
        int ii, theColCount;

        theCloneColModel = new DefaultTableColumnModel();
        theOrigColModel =        theOriginalTable.getColumnModel();
        theCloneColSelectionModel = theCloneColModel.getSelectionModel();

        theColSelects =  theOrigColModel.getSelectedColumns();
        theColCount = theOriginalTable.getColumnCount();

        theCloneColModel.setColumnSelectionAllowed(theOrigColModel.getColumnSelectionAllowed());
        theCloneColModel.setColumnMargin(theOrigColModel.getColumnMargin());

        //  Replicate Columns
        //  Make a new column for each original column and copy its details
        for (ii = 0; ii < theColCount; ii++) {
           // The new column gets the model index behind this view position, so the clone keeps the
           // original's on-screen column order.
           theNewColumn = new TableColumn(theOriginalTable.convertColumnIndexToModel(ii));
           theCloneColModel.addColumn(theNewColumn);

           theOldColumn = theOrigColModel.getColumn(ii);

           theNewColumn.setCellRenderer       (theOldColumn.getCellRenderer());
           theNewColumn.setHeaderRenderer     (theOldColumn.getHeaderRenderer());
           theNewColumn.setPreferredWidth     (theOldColumn.getPreferredWidth());
           theNewColumn.setWidth              (theOldColumn.getWidth());
           theNewColumn.setHeaderValue        (theOldColumn.getHeaderValue());
        }

        //  Replicate original selections
        for (ii = 0; ii < theColSelects.length; ii++) {
            // getSelectedColumns gives view indices, and the clone has the same view order, so
            // each selected column stays selected.
            theCloneColSelectionModel.addSelectionInterval(theColSelects[ii], theColSelects[ii]);
        }

        return theCloneColModel;
    }

    /**
     * A CloneableViewTable clones itself; any other table is rebuilt by reflection and has its
     * display properties copied. Either way the clone gets the original's current size, preferred
     * column widths and the print configuration.
     */
    public static JTable cloneTableView(final JTable theOriginalTable) {
        JTable theCloneTable;

        if (theOriginalTable instanceof CloneableViewTable) {
            theCloneTable = ((CloneableViewTable)theOriginalTable).cloneView();

            // When cloneView hands back the original's own column model, a copy is put in its
            // place, so width and order changes on the clone do not reach the screen table.
            if (theCloneTable.getColumnModel() == theOriginalTable.getColumnModel()) {
                //assume it is shared and not cloned
                theCloneTable.setColumnModel(cloneTableColumnModel(theOriginalTable));
            }
        }
        else {
            //attempt to clone with reflections.
            theCloneTable = createTableClone(theOriginalTable);
            setTableComponentCloneProperties(theOriginalTable, theCloneTable);
        }

        // The clone takes the original's current size before its columns are set to their
        // preferred widths.
        theCloneTable.setSize(theOriginalTable.getWidth(),
                            theOriginalTable.getHeight());

        PrintTableUtility.setToPreferredColumnWidths(theCloneTable);

        //  Prepare the new table for printing
        configureForPrinting(theCloneTable);

        return theCloneTable;
    }

    /**
     * The default Object renderer is replaced only when it is a UIResource, meaning it was
     * installed by the look and feel; a renderer set by application code is kept. No renderer is
     * replaced at all when RUNNING_VM_1_4 is set.
     */
    public static void configureForPrinting(final JTable theCloneTable) {
        TableCellRenderer theCellRenderer = null;

        theCloneTable.setDoubleBuffered(false);

        //  Attempts to use the custom print renderer as needed
        if (!RUNNING_VM_1_4) {
                theCellRenderer = theCloneTable.getDefaultRenderer(Object.class);

                if (theCellRenderer instanceof UIResource) {
                    theCellRenderer = PrintSwingUtility.buildPrintTableCellRenderer(theCellRenderer);
                    theCloneTable.setDefaultRenderer(Object.class, theCellRenderer);
                }
        }

        // With automatic column creation off, later setModel calls, such as the swap to the
        // selected-row model, keep the existing columns, widths and order. With auto resize off,
        // JTable leaves column widths as set instead of spreading them over the table width.
        theCloneTable.setAutoCreateColumnsFromModel(false);
        theCloneTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        PlafPainter.getPlafPainter().prepareToPrint(theCloneTable);
    }

    /**
     * ORIGINAL_COL_WIDTHS is not updated here, so a later print without a fit attribute returns to
     * the cached widths; doLayout brings the pane and ORIGINAL_SIZE in line with the copied
     * widths.
     */
    public void copyColumnWidths(final JTable theOriginalTable) {
        final JTable theTargetTable = ((JTable)TARGET_COMPONENT);
        PrintTableUtility.copyColumnWidths(theOriginalTable, theTargetTable);
        doLayout();
    }

    /**
     * Any method that changes column widths or row-number offsets ends here. The pane re-sizes the
     * table to its column total, and the table's resulting size is recorded in ORIGINAL_SIZE,
     * whose width computePageGridSize uses.
     */
    public void doLayout() {
        final JTable theTargetTable = ((JTable)TARGET_COMPONENT);

        CONTAINING_SCROLL_PANE.prepareForDisplay(theTargetTable);
        ORIGINAL_SIZE.width = theTargetTable.getWidth();
        ORIGINAL_SIZE.height = theTargetTable.getHeight();
    }

    @Override
    public int getEmptySpaceAtLastPageBottom() {
        return emptySpaceAtLastPageBottom;
    }

    public int getFitColWidthExtra() {
        return fitColWidthExtra;
    }

    public int getFitColWidthMaximum() {
        return fitColWidthMaximum;
    }

    public int getFitColWidthMinimum() {
        return fitColWidthMinimum;
    }

    @Override
    public int getFitScalingSupportCode() {
        return 2;
    }

    /**
     * If greater than 0, a row that does not fit on a page is split across
     * pages whenever more than this space would otherwise be left empty at
     * the bottom of the page.  A negative value turns this off.
     */
    public int getMaxEmptySpaceAtPageBottom() {
        return maxEmptySpaceAtPageBottom;
    }

    /**
     * Starts from the table's current size and adds the column header height when column headers
     * are included and a header component exists, and the installed row header's width when row
     * headers are included. For example, a 500 by 800 table with a 20-high column header and a
     * 30-wide row header gives 530 by 820.
     */
    @Override
    public Dimension getTargetComponentPrintSize() {
        final JTable theTargetTable = ((JTable)TARGET_COMPONENT);
        final Dimension thePrintSize;
        final AttributeSet theAttributeSet = getAttributeSet();
        JViewport theHeaderView = null;
        Component theHeaderComponent = null;
        boolean isToPrintRowHeaders;
        boolean isToPrintColHeaders;


        //  Use the current size, rather than the preferred size, for the
        //  print calculation.
        thePrintSize = theTargetTable.getSize();

        isToPrintRowHeaders = RowHeaders.isToInclude(theAttributeSet);
        isToPrintColHeaders = ColumnHeaders.isToInclude(theAttributeSet);

        //  Add height for column headers as needed
        if (isToPrintColHeaders) {
            theHeaderView = CONTAINING_SCROLL_PANE.getColumnHeader();
            if (theHeaderView != null) {
                theHeaderComponent = theHeaderView.getView();
                if (theHeaderComponent != null) {
                    thePrintSize.height += theHeaderComponent.getHeight();
                }
            }
        }

        //  Add width for row headers as needed
        if (isToPrintRowHeaders) {
            // Only the row header installed by prepareForPrinting counts; before that
            // getRowHeaderView is null and no width is added.
            theHeaderView = getRowHeaderView();
            if (theHeaderView != null) {
                theHeaderComponent = theHeaderView.getView();
                if (theHeaderComponent != null) {
                    thePrintSize.width += theHeaderComponent.getWidth();
                }
            }
        }

        return thePrintSize;
    }

    public boolean isSelectedRowsAllowed() {
        return selectedRowsAllowed;
    }

    /**
     * True when row selection is allowed and at least one row is selected, or when the table's
     * model is already the selected-row wrapper.
     */
    public static boolean isSelectedRowsAllowed(final JTable theTable) {
        return (theTable.getRowSelectionAllowed() && theTable.getSelectedRowCount() > 0)
                || isDisplayingOnlySelectedRows(theTable);
    }

    /**
     * Refuses null so that sizeTableToFitPageWidth always has a resizer to call.
     */
    public void setColumnResizer(TableColumnResizer theColResizer) {
        if (theColResizer == null) {
            throw new IllegalArgumentException(
                    "The Table Column Resizer cannot be NULL.");
        }
        columnResizer = theColResizer;
    }

    /**
     * @param theModelColIndex model column-based index
     */
    public void setColumnWidth(final int theModelColIndex, final int theWidth) {
        final JTable theTargetTable = ((JTable)TARGET_COMPONENT);
        final TableColumnModel theColModel = theTargetTable.getColumnModel();
        TableColumn theCol = null;
        int theColIndex = 0;

        // convertColumnIndexToView gives -1 for a model column that is not shown in the view.
        theColIndex = theTargetTable.convertColumnIndexToView(theModelColIndex);
        theCol = theColModel.getColumn(theColIndex);
        theCol.setPreferredWidth(theWidth);
        theCol.setWidth(theWidth);

        //  Update original column width cache array
        ORIGINAL_COL_WIDTHS[theModelColIndex] = theWidth;

        doLayout();
    }

    /**
     * @param theModelColWidth the widths, indexed by model column
     */
    public void setColumnWidths(final int[] theModelColWidth) {
        final JTable theTargetTable= ((JTable)TARGET_COMPONENT);
        final TableColumnModel theColModel = theTargetTable.getColumnModel();
        int theColCount;
        int theModelColIndex;


        // Bounds the cache loop by both the array length and the number of columns in the view.
        theColCount = Math.min(theModelColWidth.length, theColModel.getColumnCount());

        PrintTableUtility.setColumnWidths(theTargetTable, theModelColWidth);

        //              Update original column width cache array
        for (theModelColIndex = 0; theModelColIndex < theColCount; theModelColIndex++) {
            ORIGINAL_COL_WIDTHS[theModelColIndex] = theModelColWidth[theModelColIndex];
        }

        doLayout();
    }

    /**
     * These widths are not written to ORIGINAL_COL_WIDTHS, so the next print without a fit
     * attribute goes back to the cached widths.
     */
    public void setColumnWidthsToFitData(final int theMinColWidth,
                                         final int theMaxColWidth,
                                         final int theExtraWidth) {
        PrintTableUtility.setColumnWidthsToFitData((JTable)TARGET_COMPONENT,
                theMinColWidth, theMaxColWidth, theExtraWidth);
        doLayout();
    }

    /**
     * Returns true only when the table's flag actually differed; the scroll pane follows the table
     * so the two stay in step.
     */
    @Override
    public boolean setDoubleBuffered(final boolean isDoubleBuffered) {
        final JTable theTargetTable= ((JTable)TARGET_COMPONENT);
        boolean isChanged = false;

        if (theTargetTable.isDoubleBuffered() != isDoubleBuffered) {
            theTargetTable.setDoubleBuffered(isDoubleBuffered);

            CONTAINING_SCROLL_PANE.setDoubleBuffered(isDoubleBuffered);
            isChanged = true;
        }// end if

        return isChanged;
    }

    public void setFitColWidthExtra(final int theExtraWidth) {
        fitColWidthExtra = theExtraWidth;
    }

    public void setFitColWidthMaximum(final int theMaxWidth) {
        fitColWidthMaximum = theMaxWidth;
    }

    public void setFitColWidthMinimum(final int theMinWidth) {
        fitColWidthMinimum = theMinWidth;
    }

    /**
     * Values from 0 to 36 inclusive are rejected: 36 throws, 37 is stored. A negative value turns
     * off the empty-space split, but the multi-row-height layout still splits a row that leaves a
     * page empty when the page is taller than its fixed limit.
     */
    public void setMaxEmptySpaceAtPageBottom(final int theMaxSpace) {
        final int MIN_VALUE = 36;

        if (theMaxSpace >= 0 && theMaxSpace <= MIN_VALUE) {
            throw new IllegalArgumentException("The Max Space must be negative or greater than "+
                    MIN_VALUE+".");
        }//end if

        maxEmptySpaceAtPageBottom = theMaxSpace;
    }

    /**
     * Sets the row number offset on the cached row number headers.
     *
     * @param theOffset the offset of the row number to give a starting
     * representation.
     * @param theMaxFitValue passed on to the row number tables as the
     * maximum value their row numbers must fit.
     */
    public void setRowNumberOffset(final int theOffset, final int theMaxFitValue) {
        JViewport theRowHeaderView = null;
        Component theView = null;
        boolean isOffsetChanged = false;

        // The all-rows header is updated even while the selected-rows header is installed, so
        // switching views later keeps the same numbering.
        theRowHeaderView = getRowHeaderViewAll();

        //Update the row header cached for the printing of all the rows
        if (theRowHeaderView != null) {
            theView = theRowHeaderView.getView();
            if (theView instanceof RowNumberTable) {
                ((RowNumberTable)theView).setRowNumberOffset(theOffset, theMaxFitValue);
                isOffsetChanged = true;
            }//end if
        }//end if

        //Update the header used for the rows, should we print only the selections
        theRowHeaderView = getRowHeaderViewSelected();
        if (theRowHeaderView != null) {
            theView = theRowHeaderView.getView();
            if (theView instanceof RowNumberTable) {
                ((RowNumberTable)theView).setRowNumberOffset(theOffset, theMaxFitValue);
                isOffsetChanged = true;
            }//end if
        }//end if

        if (isOffsetChanged) {
            doLayout();
        }//end if
    }

    public void setSelectedRowsNotAllowed() {
        selectedRowsAllowed = false;
    }

    /**
     * Copies grid, spacing, row height, selection colours and renderers from the original table to
     * a clone built by reflection, then copies the component and header properties. A clone of a
     * headerless table gets no header either.
     */
    public static void setTableComponentCloneProperties(final JTable theOriginalTable,
                                                        final JTable theClone) {
        JTableHeader theOriginalTableHeader, theCloneTableHeader;
        TableCellRenderer theObjectClassRenderer, theRenderer;
        TableModel theOriginalTableModel;

        Class theColClass;
        int theColCount;
        int ii, theRowCount;

        theObjectClassRenderer = null;
        theRenderer = null;
        theOriginalTableModel = theOriginalTable.getModel();
        theOriginalTableHeader = theOriginalTable.getTableHeader();
        theCloneTableHeader = null;

        theColClass = null;
        theColCount = theOriginalTable.getColumnCount();

        theClone.setAutoResizeMode(       theOriginalTable.getAutoResizeMode());
        theClone.setGridColor(            theOriginalTable.getGridColor());
        theClone.setIntercellSpacing(     theOriginalTable.getIntercellSpacing());
        theClone.setRowHeight(            theOriginalTable.getRowHeight());
        theClone.setSelectionBackground(  theOriginalTable.getSelectionBackground());
        theClone.setSelectionForeground(  theOriginalTable.getSelectionForeground());
        theClone.setShowHorizontalLines(  theOriginalTable.getShowHorizontalLines());
        theClone.setShowVerticalLines(    theOriginalTable.getShowVerticalLines());

        // Per-row heights are copied only when the rows differ; otherwise the single setRowHeight
        // call above already covers every row.
        if (!PrintTableUtility.isSingleRowHeightTable(theOriginalTable)) {
            //  Copy the individual row heights
            theRowCount = theOriginalTable.getRowCount();

            for (ii = 0; ii < theRowCount; ii++) {
                theClone.setRowHeight(ii, theOriginalTable.getRowHeight(ii));
            }
        }

        theObjectClassRenderer = theOriginalTable.getDefaultRenderer(Object.class);
        theClone.setDefaultRenderer(Object.class, theObjectClassRenderer);

        for (ii = 0; ii < theColCount; ii++) {
            theColClass = theOriginalTableModel.getColumnClass(ii);
            if (theColClass != Object.class) {
                //ignore registering the Object one, it is already set above
                theRenderer = theOriginalTable.getDefaultRenderer(theColClass);

                //check for identity since the renderer found here may just
                //be the Object.class renderer of the original table
                if (theRenderer != theObjectClassRenderer) {
                    theClone.setDefaultRenderer(theColClass, theRenderer);
                }//end if
            }
        }

        setComponentCloneProperties(theOriginalTable, theClone, true);

        // Copies the properties of the TableHeader
        if (theOriginalTableHeader != null) {
            theCloneTableHeader = theClone.getTableHeader();
            setComponentCloneProperties(theOriginalTableHeader, theCloneTableHeader, true);
            theCloneTableHeader.setDefaultRenderer(theOriginalTableHeader.getDefaultRenderer());
        }
        else {
            // A null header on the original leaves the clone with none, so its scroll pane has no
            // column header and every column-header height used in printing comes out 0.
            theClone.setTableHeader(null);
        }
    }


    /**
     * Hook asked after each page row is filled how many rows to push to the next page, given the
     * page row index, the last row on the page, the number of rows on the page, the scale and the
     * empty space at the bottom. It returns 0 here, so pages keep every row that fits; callers cap
     * any answer so at least one row stays.
     */
    protected int adjustCandidatePageBreakRow(final JTable theTable,
                                            final int thePageRowIndex,
                                            final int theLastTableRowIndexOnPage,
                                            final int theTableRowCountOnPage,
                                            final float theScaleFactor,
                                            final int theEmptySpaceAtBottom) {
        return 0;
    }

    /**
     * Fixes the table's height first: the UI's preferred height, or 0 for an empty table. It then
     * fills the y offsets with the single- or multi-row-height layout and the x offsets by one of
     * three width rules, writing the page counts into PAGE_GRID_SIZE. The scale factor it computes
     * is also stored in SCALE_FACTOR_INFO_HOLDER, which getComponentHeightOnPage reads later.
     */
    @Override
    protected void computePageGridSize(final PageFormat thePageFormat,
                                      final AttributeSet theAttributeSet,
                                      final Dimension PAGE_GRID_SIZE) {
        JViewport theColHeaderView = null;
        JViewport theRowHeaderView = null;

        final JTable theTargetTable;

        int theAvailableWidth, theScaledTableWidth, theScaledPrintWidth;
        int theHeight;

        boolean isToSplitColumns, isHeaderOnEveryPage;
        boolean isEmptyTable;
        boolean isToPrintRowHeaders, isToPrintColHeaders;

        float theScaleFactor;

        theTargetTable = ((JTable)TARGET_COMPONENT);

        isToSplitColumns = SplitColumns.isToSplitColumns(theAttributeSet);
        isHeaderOnEveryPage = ContentHeadersOnEveryPage.isOnEveryPage(theAttributeSet);

        // An empty table still produces a 1 by 1 grid, and the y-offset layout is skipped for it.
        isEmptyTable = (theTargetTable.getRowCount() == 0);

        isToPrintRowHeaders = RowHeaders.isToInclude(theAttributeSet);
        isToPrintColHeaders = ColumnHeaders.isToInclude(theAttributeSet);

        theScaleFactor = computeScaleFactor(thePageFormat, theAttributeSet,
                SCALE_FACTOR_INFO_HOLDER);

        theAvailableWidth = theScaledTableWidth = theScaledPrintWidth = 0;
        theHeight = 0;


        // No rows and no printable column header means there is nothing to lay out, so the method
        // returns before any x offsets are computed.
        if (isEmptyTable) {
            //An empty table still takes a single page
            PAGE_GRID_SIZE.width = 1;
            PAGE_GRID_SIZE.height = 1;

            if (!isToPrintColHeaders) {
                return;
            }
            else if (CONTAINING_SCROLL_PANE.getColumnHeader() == null
                    || CONTAINING_SCROLL_PANE.getColumnHeader().getView() == null
                    || CONTAINING_SCROLL_PANE.getColumnHeader().getView().getHeight() == 0) {
                return;
            }

            // An empty table whose header is printed takes the header's width and zero height, so
            // the width rules below still place the header across page columns.
            theTargetTable.setSize(CONTAINING_SCROLL_PANE.getColumnHeader().getView().getWidth(), 0);
        }
        else {
            //Use the UI's preferred height, which accounts for rows of
            //differing heights.
            theHeight = theTargetTable.getUI().getPreferredSize(theTargetTable).height;
            // The width comes from ORIGINAL_SIZE, which doLayout keeps equal to the column total
            // after width changes.
            theTargetTable.setSize(ORIGINAL_SIZE.width, theHeight);
        }


        // The same available width feeds both the y layouts and the x layouts below.
        theAvailableWidth = PageDecorationUtility.computeAvailablePageWidth(
                thePageFormat, theAttributeSet, DECORATION_OPTIONS, 0);


        if (!isEmptyTable) {

            if (isToPrintColHeaders) {
                theColHeaderView = CONTAINING_SCROLL_PANE.getColumnHeader();
            }

            //Determines the page height [page vertical offset structure]
            if (PrintTableUtility.isSingleRowHeightTable(theTargetTable)) {
                PAGE_GRID_SIZE.height = updatePageEndTableYOffsetArray_SingleRowHeight(
                        thePageFormat, theAttributeSet,
                        theColHeaderView, isHeaderOnEveryPage,
                        theAvailableWidth, theScaleFactor);
            }
            else {
                PAGE_GRID_SIZE.height = updatePageEndTableYOffsetArray_MultiRowHeight(
                        thePageFormat, theAttributeSet,
                        theColHeaderView, isHeaderOnEveryPage,
                        theAvailableWidth, theScaleFactor);
            }//end if
        }//end if

        //Round the scaled widths up
        theScaledPrintWidth = ((int)(getTargetComponentPrintSize().width * theScaleFactor + .999F));
        // Adding .999 before truncating rounds up any real fraction: 401 units at scale 0.75 give
        // 300.75, then 301.749, then 301; an exact 300.0 stays 300.
        theScaledTableWidth = ((int)(theTargetTable.getWidth() * theScaleFactor + .999F));

        // When the scale makes the whole width fit one page, the single page column ends at the
        // scaled table width, and the width left over beside the printed content goes into
        // EXTRA_SPACE for alignment; for example, 560 available and 530 printed leave 30.
        if (SCALE_FACTOR_INFO_HOLDER.fitsPagesWide == 1) {
            PAGE_GRID_SIZE.width = 1;
            pageEndTableXOffset[0] = theScaledTableWidth;
            EXTRA_SPACE.width = theAvailableWidth - theScaledPrintWidth;
        }
        else if (getForcePagesWide() == 1 && theScaledPrintWidth > theAvailableWidth) {
            // When one page column is forced but the table is too wide, the slice ends at the
            // available width less the row header and 2 reserved units, and whatever lies past it
            // is clipped off.
            PAGE_GRID_SIZE.width = 1;
            pageEndTableXOffset[0] = theAvailableWidth;

            //Note:  2 is reserved space with usage of Rowheader
            if (isToPrintRowHeaders) {
                pageEndTableXOffset[0] -= computeScaledRowHeaderWidth(theScaleFactor) + 2;
            }

            EXTRA_SPACE.width = 2;
        }
        else {
            // Otherwise the width is broken into page columns, either at any point or only between
            // columns, depending on the SplitColumns attribute.
            if (isToPrintRowHeaders) {
                theRowHeaderView = getRowHeaderView();
            }

            //Determine the width of EACH print
            if (isToSplitColumns) {
                PAGE_GRID_SIZE.width = updatePageEndTableXOffsetArray_SplitCols(
                        thePageFormat, theAttributeSet,
                        theRowHeaderView, isHeaderOnEveryPage,
                        theAvailableWidth, theScaleFactor);
            }
            else {
                PAGE_GRID_SIZE.width = updatePageEndTableXOffsetArray_NoSplitCols(
                        thePageFormat, theAttributeSet,
                        theRowHeaderView, isHeaderOnEveryPage,
                        theAvailableWidth, theScaleFactor);
            }
        }
    }

    /**
     * Returns where, inside a row that does not fit, the current page should stop. By default that
     * is just above the page bottom: start plus remaining minus 1. When the row's tallest cell is
     * drawn by a JTextArea, the cut falls between text lines and is capped at the row's height.
     */
    protected float computeRowSplitLocation(final JTable theTargetTable,
                                            final int theRowIndex,
                                            final float theScaleFactor,
                                            final float thePageStartSplitLocation,
                                            final float theRemainingPageHeight) {
        Component theTallestColRenderer = null;
        JTextArea theTextAreaRenderer;
        float theRowSplitLocation = thePageStartSplitLocation
                                                   + theRemainingPageHeight -1.0F;
        float theLineHeight = 0F;

        int theRowActualHeight;
        int theTallestColIndex = 0, theTopInset=0;
        int theFitLines = 0;

        theTallestColIndex = PrintTableUtility.getTallestColIndexForRow(
                                                     theTargetTable, theRowIndex);
        theTallestColRenderer = PrintTableUtility.getRendererComponent(theTargetTable,
                                                theRowIndex, theTallestColIndex);

        //Split a text area row between two of its lines
        if (theTallestColRenderer instanceof JTextArea) {
            theTextAreaRenderer = (JTextArea)theTallestColRenderer;

            if (thePageStartSplitLocation == 0F) {
                theTopInset = theTextAreaRenderer.getInsets().top;
            }

            theLineHeight = theTextAreaRenderer.getFontMetrics(
                                 theTextAreaRenderer.getFont()).getHeight()*theScaleFactor;

            // For example, at scale 1 with a page start of 0, remaining 100, a top inset of 2 and
            // a line height of 14, (100 - 2) / 14 gives 7 lines and a location of 2 + 0 + 98 + 1 =
            // 101; on the next page, starting at 101 with no inset, 100 / 14 gives 7 again and a
            // location of 200.
            theFitLines = (int)((theRemainingPageHeight-theTopInset) / theLineHeight);

            theRowSplitLocation = theTopInset + thePageStartSplitLocation
                                         + theFitLines * theLineHeight+ 1.0F;

            theRowActualHeight = theTargetTable.getRowHeight(theRowIndex);

            // The cut never goes past the row's own height, so the last page of a split row ends
            // at the row bottom.
            if (theRowSplitLocation > theRowActualHeight) {
                theRowSplitLocation = theRowActualHeight;
            }
        }
        return theRowSplitLocation;
    }

    /**
     * Mirrors the header rules in printTargetComponent, using the y offsets and the scale from the
     * last grid computation. For example, with offsets {464, 928} and a 21-unit header repeated on
     * every page, page 0 is 485 high and page 1 is 21 + 464 = 485.
     */
    @Override
    protected int getComponentHeightOnPage(final int thePageIndex) {
        final AttributeSet theAttributeSet = getAttributeSet();
        final float theScaleFactor = SCALE_FACTOR_INFO_HOLDER.scaleFactor;

        int theColHeaderHeight = 0;
        int theHeightOnPage = 0;

        // Indices outside the last computed grid give 0 rather than reading stale offsets.
        if (thePageIndex < 0 || thePageIndex >= PAGE_GRID_SIZE.height) {
            return 0;
        }

        //this is really just a simplified form of the printTargetComponent
        if (ColumnHeaders.isToInclude(theAttributeSet)
               && (thePageIndex == 0
               || ContentHeadersOnEveryPage.isOnEveryPage(theAttributeSet))) {
            theColHeaderHeight = computeScaledColHeaderHeight(theScaleFactor);
        }

        // Page 0 starts at the table top, so its height is the first end offset itself.
        if (thePageIndex == 0) {
            theHeightOnPage = theColHeaderHeight + pageEndTableYOffset[0];
        }
        else {
            theHeightOnPage = theColHeaderHeight
                 + (pageEndTableYOffset[thePageIndex] - pageEndTableYOffset[thePageIndex-1]);
        }
        return theHeightOnPage;
    }

    @Override
    protected boolean isBorderSupported() {
        return false;
    }

    /**
     * Runs before the grid is computed for a print. It applies the grid-line attributes, switches
     * between all rows and selected rows, then sizes the columns; the column sizing comes last
     * because it works on the rows now in the model.
     */
    @Override
    protected void prepareForPrinting(final PageFormat thePageFormat,
                                      final AttributeSet theAttributeSet) {
        final JTable theTargetTable = ((JTable)TARGET_COMPONENT);

        boolean isToHiliteSelections = false;
        final boolean isToPrintOnlySelectedRows = SelectedRows.isToPrintSelectedRows(theAttributeSet);
        final boolean isShowingHorizontalLines, isShowingVerticalLines;
        boolean isToPrintHorizontalLines = false, isToPrintVerticalLines = false;


        // The table's own grid settings are read before anything changes and are passed with the
        // attribute set to TableGridHorizontal and TableGridVertical to decide which lines print.
        isShowingHorizontalLines = theTargetTable.getShowHorizontalLines();
        isShowingVerticalLines = theTargetTable.getShowVerticalLines();

        super.prepareForPrinting(thePageFormat, theAttributeSet);

        isToPrintHorizontalLines = TableGridHorizontal.isToPrintGrid(theAttributeSet,
                                                                     isShowingHorizontalLines);
        isToPrintVerticalLines = TableGridVertical.isToPrintGrid(theAttributeSet,
                                                                 isShowingVerticalLines);
        theTargetTable.setShowHorizontalLines(isToPrintHorizontalLines);
        theTargetTable.setShowVerticalLines(isToPrintVerticalLines);

        // Selected-row printing needs both the attribute and the constructor-time permission; in
        // every other case all rows print, with the original selections highlighted only when
        // HighlightSelections asks for it.
        if (isSelectedRowsAllowed() && isToPrintOnlySelectedRows) {
            configureToDisplaySelectedRowsOnly(theTargetTable);
        }
        else {
            //ensure the original model back is set on the clone if it has changed
            isToHiliteSelections = HighlightSelections.isToHighlightSelections(theAttributeSet);
            configureToDisplayAllRows(theTargetTable, isToHiliteSelections);
        }//end if

        //  DO THE FIT WIDTH AND THE FIT COLUMN PACK
        if (SizeToFitPageWidth.isToSizeToFitWidth(theAttributeSet)) {
            // Fitting to the page width wins over fitting to the data. With neither attribute set,
            // the cached widths are restored, undoing any fit from an earlier print.
            sizeTableToFitPageWidth(thePageFormat, theAttributeSet, theTargetTable);
        }
        else if (SizeColumnsToFitData.isToSizeToFitData(theAttributeSet)) {
            setColumnWidthsToFitData(getFitColWidthMinimum(),
                                    getFitColWidthMaximum(),
                                    getFitColWidthExtra());
        }
        else {
            restoreOriginalColumnWidths();
        }
    }

    /**
     * Works out which slice of the table this page shows, the header sizes, whether each header
     * appears, and the horizontal alignment shift, then hands everything to printTargetTable. For
     * example, with y offsets {464, 928}, page row 1 starts at 463 and prints 928 - 463 = 465
     * units of table.
     */
    @Override
    protected void printTargetComponent(final Graphics2D the2DGraphics,
                                        final int thePageRowIndex,
                                        final int thePageColIndex,
                                        final AttributeSet theAttributeSet,
                                        final float theScaleFactor) {
        Component theRowHeaderComponent;
        Component theColHeaderComponent;

        JViewport theHeaderView;

        final boolean isHeaderOnEveryPage = ContentHeadersOnEveryPage.isOnEveryPage(theAttributeSet);
        final boolean isToSplitCols = SplitColumns.isToSplitColumns(theAttributeSet);
        final boolean isToPrintRowHeaders;
        final boolean isToPrintColHeaders;

        float theHorizontalAlignmentFactor = 0.0F;

        int thePrintYStart;
        int thePrintTableHeight, thePrintTableWidth;
        int theColHeaderHeight = 0, theRowHeaderWidth = 0;
        int theAlignmentXShift;
        int theRequiredWidth;


        if (isToDebugPrintingDetailed()) {
            updatePrintJobStatusMethod("printTargetComponent");
        }

        theAlignmentXShift = theRequiredWidth = 0;

        theRowHeaderComponent= theColHeaderComponent = null;
        theHeaderView = null;

        isToPrintColHeaders = ColumnHeaders.isToInclude(theAttributeSet);
        isToPrintRowHeaders = RowHeaders.isToInclude(theAttributeSet);
        thePrintYStart = thePrintTableHeight = thePrintTableWidth = 0;

        // The first page row is moved down by the empty space asked for at its top, by changing
        // the shared DECORATION_OPTIONS rectangle itself.
        if (thePageRowIndex == 0) {
            DECORATION_OPTIONS.pageContentRectangle.y += getEmptySpaceAtFirstPageTop();
        }//end if

        theHorizontalAlignmentFactor = AlignmentFactorHorizontal.getAlignmentFactor(theAttributeSet);

        //startY computations
        if (thePageRowIndex > 0) {
            //Start one unit above the end of the previous page
           thePrintYStart =  pageEndTableYOffset[thePageRowIndex-1] - 1;
        }

        //This is the table height that will be printed onto the page
        thePrintTableHeight = pageEndTableYOffset[thePageRowIndex] - thePrintYStart;
        //This is the table width that will be printed onto the page
        thePrintTableWidth = pageEndTableXOffset[thePageColIndex];
        // The slice width is the difference of adjacent end offsets: with {600, 1200, 1500}, page
        // column 2 prints 300 units.
        if (thePageColIndex > 0) {
            thePrintTableWidth -= pageEndTableXOffset[thePageColIndex-1];
        }

        if (isToPrintColHeaders) {
            theHeaderView = CONTAINING_SCROLL_PANE.getColumnHeader();

            if (theHeaderView != null) {
                theColHeaderComponent = theHeaderView.getView();

                if (theColHeaderComponent != null) {
                    // The height is measured even when the header is then dropped from later
                    // pages; printTargetTable only adds it to the y shift on page row 0 in that
                    // case.
                    theColHeaderHeight  = (int)(theColHeaderComponent.getHeight() * theScaleFactor + 0.5F);

                    if (!isHeaderOnEveryPage && thePageRowIndex > 0) {
                        theColHeaderComponent = null;
                    }//end if
                }//end if
            }//end if
        }//end if

        if (isToPrintRowHeaders) {
            theHeaderView = getRowHeaderView();

            if (theHeaderView != null) {
                theRowHeaderComponent = theHeaderView.getView();
                theRowHeaderWidth = (int)(theRowHeaderComponent.getWidth() * theScaleFactor + 0.5F);

                if (!isHeaderOnEveryPage && thePageColIndex > 0) {
                    theRowHeaderComponent = null;
                }//end if
            }//end if

            // A width of at least one unit means that, on pages where the row header width is
            // added to the x shift, the table starts at least one unit in from the content edge.
            if (theRowHeaderWidth < 1) {
                theRowHeaderWidth = 1; //ensure at least one
                                        //single pixel wide
            }
        }
        else {
            theRowHeaderWidth = 1;
        }

        // With split columns, only the first page column is shifted, by the saved EXTRA_SPACE
        // share; otherwise each page is aligned on its own by the space its slice and row header
        // leave free.
        if (theHorizontalAlignmentFactor > 0.0F) {
            if (isToSplitCols) {
                if (thePageColIndex == 0) {
                    theAlignmentXShift = (int)(EXTRA_SPACE.width * theHorizontalAlignmentFactor);
                }
            }
            else {
                theRequiredWidth = thePrintTableWidth;

                if (theRowHeaderComponent != null) {
                    theRequiredWidth += theRowHeaderWidth;
                }

                // For example, a content width of 560, a 400-unit slice and a 30-unit row header
                // need 430, so an alignment factor of 0.5 gives a shift of (560 - 430) * 0.5 = 65.
                theAlignmentXShift = (int)((DECORATION_OPTIONS.pageContentRectangle.width-theRequiredWidth)
                                       * theHorizontalAlignmentFactor);
            }
        }

        printTargetTable(the2DGraphics, thePageRowIndex, thePageColIndex,
                                isHeaderOnEveryPage,
                                theScaleFactor, theAlignmentXShift,
                                DECORATION_OPTIONS.pageContentRectangle,
                                thePrintTableWidth, thePrintTableHeight,
                                thePrintYStart,
                                theColHeaderHeight, theColHeaderComponent,
                                theRowHeaderWidth, theRowHeaderComponent,
                                isToSplitCols);
    }

    /**
     * Returns the column header height at the given scale, rounded to the nearest unit, or 0 when
     * there is no column header component.
     */
    private int computeScaledColHeaderHeight(final float theScaleFactor) {
        Component theHeaderComponent = null;
        JViewport theHeaderView = null;
        int theScaledHeaderHeight = 0;


        theHeaderView= CONTAINING_SCROLL_PANE.getColumnHeader();
        if (theHeaderView != null) {
            theHeaderComponent = theHeaderView.getView();

            if (theHeaderComponent != null) {
                theScaledHeaderHeight = (int)(theHeaderComponent.getHeight()
                                                    * theScaleFactor + 0.5F);
            }//end if
        }//end if

        return theScaledHeaderHeight;
    }

    /**
     * Adds one unit to the header width before scaling, as the column-splitting code does; for
     * example, 40 at scale 0.75 gives 41 * 0.75 = 30.75, then 31 after rounding.
     */
    private int computeScaledRowHeaderWidth(final float theScaleFactor) {
        Component theHeaderComponent = null;
        JViewport theHeaderView = null;
        int theScaledHeaderWidth = 0;
        int theHeaderWidth = 0;


        theHeaderView = getRowHeaderView();
        if (theHeaderView != null) {
            theHeaderComponent = theHeaderView.getView();

            if (theHeaderComponent != null) {
                theHeaderWidth = theHeaderComponent.getWidth() + 1;
                theScaledHeaderWidth = (int)(theHeaderWidth * theScaleFactor + 0.5F);
            }//end if
        }//end if

        return theScaledHeaderWidth;
    }

    /**
     * The original model goes back in while the selection models are swapped around it, and the
     * all-rows header is installed.
     */
    private void configureToDisplayAllRows(final JTable theTargetTable, final boolean isToHiliteSelections) {
        setModelKeepSelections(theTargetTable, ORIGINAL_DATA_MODEL, isToHiliteSelections);
        setRowHeaderView(getRowHeaderViewAll());
    }

    /**
     * Swaps in the selected-row wrapper with no selection shown, and installs a selected-rows
     * header when an all-rows header exists.
     */
    private void configureToDisplaySelectedRowsOnly(JTable theTargetTable) {
        TableModel theSelectedRowModel;
        JViewport theAllRowHeaderView = getRowHeaderViewAll();
        JViewport theSelectedRowHeaderView = null;


        // The original row selection is put back on the table before the selected-row model is
        // obtained from it and set.
        theTargetTable.setSelectionModel(ORIGINAL_SELECTION_MODEL);

        theSelectedRowModel = getTableModelSelected(theTargetTable);
        setModelKeepSelections(theTargetTable, theSelectedRowModel, false);

        // The selected-rows header is built once, from the all-rows one, and reused on later
        // prints.
        if (theAllRowHeaderView != null) {
            theSelectedRowHeaderView = getRowHeaderViewSelected();
            if (theSelectedRowHeaderView == null) {
                theSelectedRowHeaderView = createRowHeaderViewSelected(theTargetTable);
            }//end if
            setRowHeaderView(theSelectedRowHeaderView);
        }//end if
    }

    /**
     * Creates a viewport holding a row number table for the given table.
     *
     * @param theFont the cell font, if not null
     * @param isToSetBorder whether theBorder is set as the cell border
     * @param theBorder the cell border
     * @param theRowNumberOffset the offset of the row number to give a
     * starting representation, if greater than 0
     */
    private static JViewport createRowNumberHeaderView(final JTable theTargetTable,
                                                       final Font theFont,
                                                       final boolean isToSetBorder,
                                                       final Border theBorder,
                                                       final int theRowNumberOffset) {
        final RowNumberTable theRowNumberTable =
                        new RowNumberTable(theTargetTable, false);
        final JTableHeader theTableHeader = theTargetTable.getTableHeader();
        final JViewport theRowHeaderView = new JViewport();
        final Dimension theSize;

        // The size is measured before any offset is applied, so the viewport and table keep the
        // size measured without it.
        theSize = theRowNumberTable.getPreferredSize();

        //See if you need to update its offset
        if (theRowNumberOffset > 0) {
            theRowNumberTable.setRowNumberOffset(theRowNumberOffset);
        }//end if

        theRowHeaderView.setView(theRowNumberTable);
        theRowHeaderView.setViewSize(theSize);
        theRowNumberTable.setSize(theSize);

        //  Make sure the foreground and background match
        //  with the table's header
        if (theTableHeader != null) {
            theRowNumberTable.setForeground(theTableHeader.getForeground());
            theRowNumberTable.setBackground(theTableHeader.getBackground());
        }//end if

        if (theFont != null) {
            theRowNumberTable.setCellFont(theFont);
        }//end if

        if (isToSetBorder) {
            theRowNumberTable.setCellBorder(theBorder);
        }//end if

        // addNotify and validate lay out the row-number table without a window, so it can be
        // painted straight away.
        theRowHeaderView.addNotify();
        theRowNumberTable.invalidate();
        theRowHeaderView.validate();

        return theRowHeaderView;
    }

    /**
     * Builds the selected-rows header so it looks like the all-rows one: the font and border of
     * its first cell's renderer, when that renderer is a JLabel, and its current row-number
     * offset. When the all-rows view is not a RowNumberTable, the same view serves both cases. The
     * caller only reaches this when rowHeaderViewAll is not null.
     */
    private JViewport createRowHeaderViewSelected(final JTable theTargetTable) {
        TableCellRenderer theAllRowHeaderRenderer = null;
        JViewport theAllRowHeaderView = getRowHeaderViewAll();
        Component theAllRowHeaderComponent = null;
        Font theFont = null;
        Border theBorder = null;
        int theRowNumberOffset = 0;


        // getCellRenderer(0, 0) reads the first cell's renderer, so the font and border copied
        // come from that cell.
        theAllRowHeaderComponent = theAllRowHeaderView.getView();

        //The instance of would fail both on the null condition and failure case
        if (theAllRowHeaderComponent instanceof RowNumberTable) {
            theAllRowHeaderRenderer = ((JTable)theAllRowHeaderComponent).getCellRenderer(0, 0);

            if (theAllRowHeaderRenderer instanceof JLabel) {
                theFont = ((JLabel)theAllRowHeaderRenderer).getFont();
                theBorder = ((JLabel)theAllRowHeaderRenderer).getBorder();
            }//end if

            //Update this offset to the new view instance
            theRowNumberOffset = ((RowNumberTable)theAllRowHeaderComponent).getRowNumberOffset();

            rowHeaderViewSelected = createRowNumberHeaderView(
                                            theTargetTable, theFont,
                                            true /*isToSetBorder*/, theBorder,
                                            theRowNumberOffset);
        }
        else {
            //Header is not a row number table, so just leave as is.
            rowHeaderViewSelected = theAllRowHeaderView;
        }//end if

        return rowHeaderViewSelected;
    }

    /**
     * Builds a same-class table over the shared data model, gives it its own column model when
     * needed, copies the column order and widths, then copies the row selection model and the
     * column selections.
     */
    private static JTable createTableClone(final JTable theOriginalTable) {
        final ListSelectionModel theOriginalRowSelectionModel;
        final TableColumnModel theOriginalColumnModel;
        TableColumnModel theCloneColumnModel;
        TableColumn theCloneCol;

        JTable theCloneTable;

        int[] theColumnSelections;
        int theColCount;
        int ii;


        theOriginalRowSelectionModel = theOriginalTable.getSelectionModel();
        theOriginalColumnModel = theOriginalTable.getColumnModel();

        theCloneTable = null;
        theCloneColumnModel = null;
        theCloneCol = null;


        theColumnSelections = theOriginalColumnModel.getSelectedColumns();
        theColCount = theOriginalTable.getColumnCount();

        theCloneTable = createTableCloneWithSameModel(theOriginalTable);
        theCloneColumnModel = theCloneTable.getColumnModel();

        //Use a cloned column model if the clone shares the original's one
        //or does not have the same number of columns.
        if (theCloneColumnModel == theOriginalColumnModel
              || theCloneColumnModel.getColumnCount() != theColCount) {
              // A new column model is used when the clone shares the original's one or ends up
              // with a different number of columns, such as one built from the model with hidden
              // columns restored.
              theCloneColumnModel = cloneTableColumnModel(theOriginalTable);
              theCloneTable.setColumnModel(theCloneColumnModel);
        }

        //  Make sure the original column arrangement is set to the clone's
        PrintTableUtility.copyColumnOrder(theOriginalTable, theCloneTable);

        // With auto resize off on the original, its exact current widths are copied; otherwise the
        // clone turns auto resize off and each column takes its preferred width.
        if (theOriginalTable.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF) {
            //Make sure to reset original column widths if the original
            //was not using auto resize
            PrintTableUtility.copyColumnWidths(theOriginalColumnModel, theCloneColumnModel);
        }
        else {
            //  Size Clone Table columns to their preferred widths
            theCloneTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            for (ii = 0; ii < theColCount; ii++) {
               theCloneCol = theCloneColumnModel.getColumn(ii);
               theCloneCol.setWidth(theCloneCol.getPreferredWidth());
            }//end for
        }

        // The original row selection model object itself is set on the clone, so the two tables
        // share it.
        restoreSelections(theCloneTable, theOriginalRowSelectionModel,
                          theColumnSelections);

        return theCloneTable;
    }

    /**
     * Creates a table of the original table's class that shares its model,
     * falling back to a plain JTable if no usable constructor is found.
     */
    private static JTable createTableCloneWithSameModel(final JTable theOriginalTable) {
        TableColumnModel theCloneColumnModel;
        final Class theOriginalTableClass;
        Constructor theConstructor;

        JTable theCloneTable;

        Object[] theArgList;
        Class[] theArgClassList;


        theOriginalTableClass = theOriginalTable.getClass();
        theConstructor = null;
        theArgList = null;
        theArgClassList = null;


        // Constructors are tried in a fixed order: (TableModel), then no arguments followed by
        // setModel, then (TableModel, TableColumnModel) with a cloned column model, and finally a
        // plain JTable. Any exception, including one thrown inside a constructor, moves on to the
        // next choice.
        try {
            theArgClassList = new Class[] {TableModel.class};
            theConstructor = theOriginalTableClass.getConstructor(theArgClassList);
            theArgList = new Object[] {theOriginalTable.getModel()};

            theCloneTable = (JTable)theConstructor.newInstance(theArgList);

            return theCloneTable;
        }
        catch(Exception theEx) {
            try {
               theArgClassList = new Class[0];
               theConstructor = theOriginalTableClass.getConstructor(theArgClassList);
               theArgList = new Object[0];

               theCloneTable = (JTable)theConstructor.newInstance(theArgList);

               //  Use this model instead of the default
               //ensure to set the auto create flag first since a call to
               //setModel may cause it to generate automatically the columns.
               theCloneTable.setAutoCreateColumnsFromModel(false);
               theCloneTable.setModel(theOriginalTable.getModel());

               return theCloneTable;
            }
            catch(Exception theEx1) {
               try {
                    theArgClassList = new Class[] {TableModel.class, TableColumnModel.class};
                    theConstructor = theOriginalTableClass.getConstructor(theArgClassList);

                    // This constructor gets a copy of the column model so that it never shares the
                    // original's one.
                    theCloneColumnModel = cloneTableColumnModel(theOriginalTable);
                    theArgList = new Object[] {theOriginalTable.getModel(),
                                               theCloneColumnModel};

                    theCloneTable = (JTable)theConstructor.newInstance(theArgList);
                    return theCloneTable;
                }
                catch(Exception theEx2) {
                   // The last resort is a plain JTable, so the subclass's own painting is lost but
                   // a table over the same model is always returned.
                   theCloneColumnModel = cloneTableColumnModel(theOriginalTable);
                   theCloneTable = new JTable(theOriginalTable.getModel(), theCloneColumnModel);

                   return theCloneTable;
                }
            }
        }  // end try-catch
    }

    /**
     * Draws up to two black frames. One surrounds this page's clip widened to take in the headers;
     * the other surrounds the whole table and its headers in table coordinates, so only its parts
     * inside the widened clip appear.
     */
    private void drawTableFrames(final Graphics2D the2DGraphics,
                                 final JTable theTargetTable,
                                 int theRowHeaderWidth,
                                 int theColHeaderHeight,
                                 final float theScaleFactor,
                                 final float theUnscaleFactor,
                                 final boolean isScaled) {
        Rectangle theClipRegion = null;
        Rectangle theFrame = null;

        if (isToPrintPageContentFrame()) {
            theClipRegion = the2DGraphics.getClipBounds();
            theFrame = new Rectangle(theClipRegion);

            // For example, a clip of (0, 463, 400, 465) with a 31-unit row header and a 21-unit
            // column header gives a frame of (-32, 442, 432, 486).
            theFrame.x -= theRowHeaderWidth + 1;
            theFrame.width += theRowHeaderWidth + 1;
            theFrame.y -= theColHeaderHeight;
            theFrame.height += theColHeaderHeight;


            //Widen the clip slightly so the frame lines are not cut off
            the2DGraphics.setClip(theFrame.x-2, theFrame.y-2, theFrame.width+4, theFrame.height+4);

            //Draw this rectangular frame around the entire page
            the2DGraphics.setColor(Color.BLACK);
            the2DGraphics.draw(theFrame);

            //Reset the clipped back
            the2DGraphics.setClip(theClipRegion);
        }

        //  Draw as Basic Frame
        if (isToPrintContentFrame()) {
            // The clip is widened by the headers plus a few units so that frame lines just outside
            // the table are not cut off.
            theClipRegion = the2DGraphics.getClipBounds();

            theClipRegion.x -= theRowHeaderWidth+2;
            theClipRegion.y -= theColHeaderHeight+3;
            theClipRegion.width += theRowHeaderWidth+3;
            theClipRegion.height += theColHeaderHeight+4;

            the2DGraphics.setClip(theClipRegion);


            // The scale set here is not undone in this method.
            if (isScaled) {
                the2DGraphics.scale(theScaleFactor, theScaleFactor);
            }

            theFrame = theClipRegion;

            //ColHeaderHeight, RowHeaderWidth are in scaled dimension, so unscale them
            theRowHeaderWidth *= theUnscaleFactor;
            // The compound assignments truncate back to int: a 21-unit header at scale 0.8 becomes
            // 21 * 1.25 = 26.25, then 26.
            theColHeaderHeight *= theUnscaleFactor;


            //Shift back by the header width and height
            theFrame.x = -(theRowHeaderWidth+1);
            // The frame starts one unit outside the headers and spans the whole unscaled table,
            // whatever slice this page prints.
            theFrame.y = -(theColHeaderHeight+1);

            theFrame.width = theTargetTable.getWidth() + theRowHeaderWidth+1;
            theFrame.height = theTargetTable.getHeight() + theColHeaderHeight+1;


            //Draw this rectangular frame around the entire table
            the2DGraphics.setColor(Color.BLACK);
            the2DGraphics.draw(theFrame);
        }//end if
    }

    /**
     * Returns the scroll pane only when the table's parent is a viewport whose own parent is a
     * JScrollPane; any other nesting gives null.
     */
    private static JScrollPane getContainingScrollPane(final JTable theTable) {
        Container theParent = theTable.getParent();
        boolean isInScrollPane = false;

        if (theParent instanceof JViewport) {
            theParent = theParent.getParent();
            isInScrollPane = theParent instanceof JScrollPane;
        }

        return (isInScrollPane) ? (JScrollPane)theParent : null;
    }

    private JViewport getRowHeaderView() {
        return rowHeaderView;
    }

    private JViewport getRowHeaderViewAll() {
        return rowHeaderViewAll;
    }

    private JViewport getRowHeaderViewSelected() {
        return rowHeaderViewSelected;
    }

    private TableColumnResizer getColumnResizer() {
        return columnResizer;
    }

    /**
     * Lazy instantiated since currently it can ONLY be used with this class
     * instance's JTable (theTargetTable).
     */
    private TableModel getTableModelSelected(final JTable theTargetTable) {
        // Later calls return the first wrapper whatever table is passed, which is why it is tied
        // to this printer's one table.
        if (tableModelSelected == null) {
            tableModelSelected = new SelectedRowTableModelWrapper(theTargetTable);
        }

        return tableModelSelected;
    }

    /**
     * Prefers an existing row header on the scroll pane; the new row-number view is built with no
     * font, no border and no offset.
     */
    private void initializeRowHeaderViewAll() {
        rowHeaderViewAll = CONTAINING_SCROLL_PANE.getRowHeader();

        if (rowHeaderViewAll == null) {
            //Cache the RowHeader view
            rowHeaderViewAll = createRowNumberHeaderView(
                        (JTable)TARGET_COMPONENT,
                        null, false/*isToSetBorder*/, null/*theBorder*/,
                        0/*RowNumberOffset*/);
        }
    }

    /**
     * Tells whether the table's model is the wrapper that shows only the
     * selected rows.
     */
    private static boolean isDisplayingOnlySelectedRows(final JTable theTargetTable) {
        return theTargetTable.getModel() instanceof SelectedRowTableModelWrapper;
    }

    /**
     * Paints the upper-left corner, then the column header, then the row header, each under its
     * own translation, clip and scale. The clip is restored after each header. The shifts passed
     * in are copies, so changes here stay local and printTargetTable applies its own header shifts
     * afterwards.
     */
    private void paintTableHeaders(final Graphics2D the2DGraphics,
                                   final Component theColHeaderComponent,
                                   final Component theRowHeaderComponent,
                                   int theXShift,
                                   int theYShift,
                                   final int theColHeaderHeight,
                                   final int theRowHeaderWidth,
                                   final boolean isHeaderOnEveryPage,
                                   final int thePageColIndex,
                                   final int thePrintYStart,
                                   final int thePrintTableWidth,
                                   final int thePrintTableHeight,
                                   final float theScaleFactor,
                                   final float theUnscaleFactor,
                                   final boolean isScaled) {
        final Rectangle theOriginalClipRegion = the2DGraphics.getClipBounds();

        Component theCornerComponent;
        final boolean isColHeaderPrinted;
        final boolean isRowHeaderPrinted;

        if (isToDebugPrintingDetailed()) {
            updatePrintJobStatusMethod("paintTableHeaders");
        }

        theCornerComponent = null;
        isColHeaderPrinted = (theColHeaderComponent != null);
        isRowHeaderPrinted = (theRowHeaderComponent != null);

        //  First Paint the Upper Left CORNER, only if both headers are printed
        if (isColHeaderPrinted && isRowHeaderPrinted) {

            // The corner is painted at the current origin, which is the content origin plus the
            // alignment shift.
            theCornerComponent = CONTAINING_SCROLL_PANE.getCorner(JScrollPane.UPPER_LEFT_CORNER);

            if (theCornerComponent != null) {
                if (isScaled) {
                    the2DGraphics.scale(theScaleFactor, theScaleFactor);
                }

                theCornerComponent.paint(the2DGraphics);

                if (isScaled) {
                    the2DGraphics.scale(theUnscaleFactor, theUnscaleFactor);
                }
            }//end if
        }//end if

        //  Paint Column Header
        if (isColHeaderPrinted) {

            // For example, on page column 1 with a previous end of 600 and a 31-unit row header,
            // the shift becomes -600 + 31 = -569; the clip then starts at 569 + 31 = 600 in
            // shifted space, which is 31 units into the page, just right of the row header.
            if (isRowHeaderPrinted) {
                //shift right past the row header
                theXShift += theRowHeaderWidth;

                the2DGraphics.translate(theXShift, 0);

                //The clipRegion for the x must be the start of the table, so subtract
                //the x shift which was previously added for the col header to work correctly
                the2DGraphics.clipRect(-theXShift+theRowHeaderWidth, 0,
                        thePrintTableWidth,
                        theColHeaderHeight + 10 /*for cushion and engulf last lines*/);
            }
            else {
                the2DGraphics.translate(theXShift, 0);

                //The clipRegion for the x must be the start of the table, so subtract
                //the x shift which was previously added for the col header to work correctly
                the2DGraphics.clipRect(-theXShift, 0, thePrintTableWidth,
                        theColHeaderHeight+ 10 /*for cushion and engulf last lines*/);
            }

            if (isScaled) {
                the2DGraphics.scale(theScaleFactor, theScaleFactor);
            }

            theColHeaderComponent.paint(the2DGraphics);

            if (isScaled) {
                the2DGraphics.scale(theUnscaleFactor, theUnscaleFactor);
            }

            //Reset the translation matrix back
            the2DGraphics.translate(-theXShift, 0);
            //Restore the clip after drawing table's column header
            the2DGraphics.setClip(theOriginalClipRegion);
        }//if

        //  Paint Row Header
        if (isRowHeaderPrinted) {

            // The y shift is minus the slice start plus the column header height, and the clip
            // from thePrintYStart maps back to the point just below the column header, so only the
            // row numbers of this slice appear.
            if (isColHeaderPrinted) {
                theYShift += theColHeaderHeight;
            }

            the2DGraphics.translate(0, theYShift);

            the2DGraphics.clipRect(0, thePrintYStart, theRowHeaderWidth + 10,
            thePrintTableHeight);

            if (isScaled) {
                the2DGraphics.scale(theScaleFactor, theScaleFactor);
            }

            theRowHeaderComponent.paint(the2DGraphics);

            if (isScaled) {
                the2DGraphics.scale(theUnscaleFactor, theUnscaleFactor);
            }

            //Reset the translation matrix back
            the2DGraphics.translate(0, -theYShift);
            //Restore the clip after drawing table's row header
            the2DGraphics.setClip(theOriginalClipRegion);
        }//end if
    }

    /**
     * Translates to the content origin plus the alignment shift, paints the headers, then shifts
     * past whichever headers appear on this page, clips to the page's slice, paints the table at
     * scale and finally draws the frames.
     */
    private void printTargetTable(final Graphics2D the2DGraphics,
                                  final int thePageRowIndex,
                                  final int thePageColIndex,
                                  final boolean isHeaderOnEveryPage,
                                  final float theScaleFactor,
                                  float theAlignmentXShift,
                                  final Rectangle theContentRectangle,
                                  final int thePrintTableWidth,
                                  final int thePrintTableHeight,
                                  final int thePrintYStart,
                                  int theColHeaderHeight,
                                  final Component theColHeaderComponent,
                                  int theRowHeaderWidth,
                                  final Component theRowHeaderComponent,
                                  final boolean isToSplitCols){

        final JTable theTargetTable;

        float theUnscaleFactor = 1F;
        boolean isScaled;
        int theXShift, theYShift;
        int thePrintXHeaderOffset;


        theXShift = theYShift = 0;
        theUnscaleFactor = 1.0F/theScaleFactor;
        isScaled = (theScaleFactor != 1.0F);

        theTargetTable = ((JTable)TARGET_COMPONENT);

        if (isToDebugPrintingDetailed()) {
            updatePrintJobStatusMethod("printTargetTable");
        }

        // Pages after the first page row get the continuation string, whose height the y layouts
        // already took off the page.
        if (thePageRowIndex > 0) {
            paintContinuationString(the2DGraphics, theContentRectangle, theScaleFactor);
        }

        //The horizontal alignment is applied through this translation.
        the2DGraphics.translate(theContentRectangle.x + theAlignmentXShift, theContentRectangle.y);

        // A negative shift by the previous page's end brings this page's slice to the left edge;
        // page column 0 needs none.
        if (thePageColIndex > 0) {
            theXShift = -pageEndTableXOffset[thePageColIndex-1];
        }

        // Likewise the slice's first row is moved up to the top; for example, a start of 463
        // shifts the table up by 463.
        theYShift = -thePrintYStart;

        paintTableHeaders(the2DGraphics,
                          theColHeaderComponent,
                          theRowHeaderComponent,
                          theXShift,
                          theYShift,
                          theColHeaderHeight,
                          theRowHeaderWidth,
                          isHeaderOnEveryPage,
                          thePageColIndex,
                          thePrintYStart,
                          thePrintTableWidth,
                          thePrintTableHeight,
                          theScaleFactor,
                          theUnscaleFactor,
                          isScaled);

        //  Paint Actual Table
        //       1.  Shifts past the RowHeader width, if printed on this page
        //       2.  Shifts past the ColumnHeader height, if printed on this page
        //       3.  Cuts Off part of Table that is not to be PRINTED
        thePrintXHeaderOffset = 0;
        // With headers on every page, both shifts always include the header sizes; otherwise the
        // column header counts only on page row 0 and the row header only on page column 0.
        if (isHeaderOnEveryPage) {
              theXShift += theRowHeaderWidth;
              theYShift += theColHeaderHeight;

              //used for the clip
              thePrintXHeaderOffset = theRowHeaderWidth;
        }
        else {
              if (thePageRowIndex == 0) {
                 theYShift += theColHeaderHeight;
              }

              if (thePageColIndex == 0) {
                  theXShift += theRowHeaderWidth;
                  //used for the clip
                  thePrintXHeaderOffset = theRowHeaderWidth;
              }
        }

        the2DGraphics.translate(theXShift, theYShift);

        // In the shifted space this clip maps back to the point just right of the row header and
        // just below the column header, so only this page's slice of the table is painted.
        the2DGraphics.clipRect(-theXShift+thePrintXHeaderOffset,
                               thePrintYStart,
                               thePrintTableWidth,
                               thePrintTableHeight);

        if (isScaled) {
            the2DGraphics.scale(theScaleFactor, theScaleFactor);
        }

        paintTargetComponent(the2DGraphics);

        if (isScaled) {
            the2DGraphics.scale(theUnscaleFactor, theUnscaleFactor);
        }

        // Frames take in only the headers actually painted on this page.
        if (theRowHeaderComponent == null) {
            theRowHeaderWidth = 0;
        }

        if (theColHeaderComponent == null) {
            theColHeaderHeight = 0;
        }

        drawTableFrames(the2DGraphics, theTargetTable, theRowHeaderWidth,
                        theColHeaderHeight, theScaleFactor,
                        theUnscaleFactor, isScaled);
    }

    /**
     * Sets the columns of the target table back to the cached original widths.
     */
    private void restoreOriginalColumnWidths() {
        final JTable theTable = ((JTable)TARGET_COMPONENT);
        final TableColumnModel theColModel = theTable.getColumnModel();
        TableColumn theCol;
        int ii, theColCount;

        theCol = null;

        theColCount = theColModel.getColumnCount();

        for (ii = 0; ii < theColCount; ii++) {

           theCol = theColModel.getColumn(ii);

           // Model indices map each view column to its cached width, so reordered columns get the
           // right value; a model column that was hidden at construction gets 0.
           theCol.setPreferredWidth(ORIGINAL_COL_WIDTHS[theCol.getModelIndex()]);
           theCol.setWidth(ORIGINAL_COL_WIDTHS[theCol.getModelIndex()]);
        }

        doLayout();
    }

    /**
     * Gives the table the original row selection model object and adds each original selected
     * column index to the table's column selection.
     */
    private static void restoreSelections(final JTable theTable,
                                          final ListSelectionModel theOriginalRowSelectionModel,
                                          final int[] theOriginalColSelections) {

        final ListSelectionModel theColSelectionModel = theTable.getColumnModel().getSelectionModel();

        int ii;

        // The row selection model is shared, not copied.
        theTable.setSelectionModel(theOriginalRowSelectionModel);

        for (ii = 0; ii < theOriginalColSelections.length; ii++) {
            theColSelectionModel.addSelectionInterval(theOriginalColSelections[ii],theOriginalColSelections[ii]);
        }
    }

    private void setEmptySpaceAtLastPageBottom(final int theEmptySpace) {
        emptySpaceAtLastPageBottom = theEmptySpace;
    }

    /**
     * Both selection models are first replaced by the empty one, so whatever setModel does to the
     * selection lands on the throwaway model. The originals go back only when highlighting is
     * asked for; otherwise the table prints with nothing selected.
     */
    private void setModelKeepSelections(final JTable theTable,
                                        final TableModel theModel,
                                        final boolean isToHiliteOriginalSelections) {
        final TableColumnModel theColumnModel = theTable.getColumnModel();

        //Remove old selection for the table models (row and col) first
        theTable.setSelectionModel(EMPTY_SELECTION_MODEL);
        theColumnModel.setSelectionModel(EMPTY_SELECTION_MODEL);

        // Columns stay as they are here when autoCreateColumnsFromModel is off, as
        // configureForPrinting sets it.
        theTable.setModel(theModel);

        //Reset ONLY and if the selection had to be highlighted.
        //set the original row and col selection models
        if (isToHiliteOriginalSelections) {
            theTable.setSelectionModel(ORIGINAL_SELECTION_MODEL);
            theColumnModel.setSelectionModel(ORIGINAL_COL_SELECTION_MODEL);
        }
    }

    /**
     * The field and the scroll pane's row header are always set together, so getRowHeaderView
     * matches what the pane paints.
     */
    private void setRowHeaderView(final JViewport theView) {
        rowHeaderView = theView;
        CONTAINING_SCROLL_PANE.setRowHeader(theView);
    }

    /**
     * Resizes the columns to fit the available page width and, if the table
     * can resize its rows, its rows too.
     */
    private void sizeTableToFitPageWidth(final PageFormat thePageFormat,
                                         final AttributeSet theAttributeSet,
                                         final JTable theTargetTable) {
        final float SCALE_FACTOR = 1F;
        final TableColumnResizer theColumnResizer = getColumnResizer();
        JViewport theRowHeaderView;
        Component theRowHeaderComponent;

        boolean isWidthChanged, isRowResized;
        int theAvailableWidth;

        isWidthChanged = isRowResized = false;
        theRowHeaderView = null;
        theRowHeaderComponent = null;
        theAvailableWidth = 0;

        // For example, 600 available, less the 2-unit margin, less a 40-unit row header, leaves
        // 558 for the columns: computeScaledRowHeaderWidth(1) returns 41, and one is added back.
        theAvailableWidth = PageDecorationUtility.computeAvailablePageWidth(
                                thePageFormat, theAttributeSet, DECORATION_OPTIONS, 0);

        //Do not occupy every single unit
        theAvailableWidth -= 2;

        if (RowHeaders.isToInclude(theAttributeSet)) {
            //Use the unscaled row header width
            theAvailableWidth -= computeScaledRowHeaderWidth(SCALE_FACTOR) - 1;
        }

        isWidthChanged = theColumnResizer.sizeColumnsToFitWidth(theTargetTable,
                                                                theAvailableWidth);

        //Let a table that can resize its rows do so, and copy the new row
        //heights to the row number header
        if (theTargetTable instanceof TableRowResizer) {
            ((TableRowResizer)theTargetTable).resizeRows(theTargetTable);
            isRowResized = true;

            theRowHeaderView = getRowHeaderView();
            if (theRowHeaderView != null) {
                theRowHeaderComponent = theRowHeaderView.getView();

                if (theRowHeaderComponent instanceof RowNumberTable) {
                    // The row heights are copied so that row numbers stay level with their resized
                    // rows.
                    PrintTableUtility.copyRowHeights(theTargetTable, (RowNumberTable)theRowHeaderComponent);
                }//end if
            }//end if
        }//end if

        // doLayout runs only when the resizer reported a change or rows were resized.
        if (isWidthChanged || isRowResized) {
            doLayout();
        }
    }

    private void updateNextPageEndTableXOffset(final int theArrayIndex,
                                               final int theOffset) {
         // Grows the array through expandOffsetArray with 5 as the extra amount when the index
         // reaches its length.
         if (theArrayIndex >= pageEndTableXOffset.length) {
             pageEndTableXOffset = expandOffsetArray(pageEndTableXOffset, 5);
         }
         pageEndTableXOffset[theArrayIndex] = theOffset;
    }

    /**
     * Breaks the pages between columns; a column wider than a page is
     * spread over as many pages as it needs.
     *
     * @return the page grid width
     */
    private int updatePageEndTableXOffsetArray_NoSplitCols(final PageFormat thePageFormat,
                                         final AttributeSet theAttributeSet,
                                         final JViewport theHeaderView,
                                         final boolean isHeaderOnEveryPage,
                                         final int theAvailableWidthOnPage,
                                         final float theScaleFactor) {
        final JTable theTargetTable;
        final TableColumnModel theColumnModel;

        float thePageUsedWidth = 0F;
        float theScaledColumnWidth = 0F;

        int theColumnCount = 0;
        int theAvailableWidth = 0;
        int theScaledHeaderWidth = 0;
        int thePageColNo = 0;
        int theRemainingWidthOnPage = 0;
        int theRemainingColumnWidth = 0;

        theTargetTable = (JTable)TARGET_COMPONENT;
        theColumnModel = theTargetTable.getColumnModel();

        if(theHeaderView != null) {
            // The row header width gets one extra unit before scaling and is rounded to the
            // nearest unit.
            theScaledHeaderWidth = (int)((theHeaderView.getView().getWidth() + 1) * theScaleFactor + 0.5F);
        }

        // A page no wider than the row header gets a single page column and leaves the offsets
        // untouched.
        if (theAvailableWidthOnPage > 0 && theAvailableWidthOnPage > theScaledHeaderWidth) {
            theAvailableWidth = theAvailableWidthOnPage - theScaledHeaderWidth;

            theColumnCount = theColumnModel.getColumnCount();
            thePageUsedWidth = 0F;

            pageEndTableXOffset[0] = 0;

            for (int ii = 0; ii < theColumnCount; ii++) {
                theScaledColumnWidth = theColumnModel.getColumn(ii).getWidth()
                                                                  * theScaleFactor;

                //If the column still fits, add its width to the page's used width
                if (thePageUsedWidth + theScaledColumnWidth  <= theAvailableWidth) {
                    thePageUsedWidth += theScaledColumnWidth;
                }
                else {
                    // Columns are laid out in view order. For example, with 500 available and
                    // columns of 200, 200 and 200, the first two use 400, so the third overflows:
                    // page 0 ends at 400 and the third column starts page 1.
                    pageEndTableXOffset[thePageColNo] = (int)(thePageUsedWidth+0.5F);

                    // A column wider than a page is spread over pages. For example, with 500
                    // available, a 300 column then a 1200 column: page 0 takes the first 200 of
                    // it, page 1 a full 500, and page 2 starts with the last 500.
                    if (theScaledColumnWidth > theAvailableWidth) {
                        //The column is wider than a page; spread it over pages
                        theRemainingWidthOnPage = theAvailableWidth - pageEndTableXOffset[thePageColNo];

                        pageEndTableXOffset[thePageColNo] = theAvailableWidth;

                        theRemainingColumnWidth = (int)(theScaledColumnWidth+0.5F) - theRemainingWidthOnPage;

                        if (!isHeaderOnEveryPage) {
                            theAvailableWidth = theAvailableWidthOnPage;
                        }//end if

                        // The loop stops when the rest fits on one page, so a rest of exactly the
                        // available width stays for the next page.
                        while (theRemainingColumnWidth > theAvailableWidth) {
                            thePageColNo++;

                            updateNextPageEndTableXOffset(thePageColNo, theAvailableWidth);
                            theRemainingColumnWidth -= theAvailableWidth;
                        }//end while

                        thePageColNo++;

                        updateNextPageEndTableXOffset(thePageColNo, 0);
                        thePageUsedWidth = theRemainingColumnWidth;
                    }
                    else {
                        thePageColNo++; //Creates a new page

                        updateNextPageEndTableXOffset(thePageColNo, 0); //Creates a new page

                        //  Reset our used width at this point to that of the one
                        //            column width, of start of new page
                        thePageUsedWidth = theScaledColumnWidth;
                    }//end if

                    //Readjust available width window for this page
                    if (!isHeaderOnEveryPage) {
                        theAvailableWidth = theAvailableWidthOnPage;
                    }//end if
                }
            }//end for

            //set the offset of the remaining used width
            pageEndTableXOffset[thePageColNo] = (int)thePageUsedWidth;

            //Turn the page widths into end offsets
            for (int ii=1; ii <= thePageColNo; ii++) {
                pageEndTableXOffset[ii] += pageEndTableXOffset[ii-1];
            }//end for

           // The widths so far are per page; after the running sum, {300, 500, 500} from the
           // second example becomes the end offsets {500, 1000, 1500}, since the first entry was
           // set to the full available width, and the count returned is the last page index plus
           // one.
           return thePageColNo + 1;
        }

        return 1;
    }

    /**
     * Cuts the table at fixed page widths regardless of column edges. When the row header repeats,
     * every page loses its width; otherwise only the first page does. The spare width is saved in
     * EXTRA_SPACE, and all but the last page end are moved left by the alignment share.
     */
    private int updatePageEndTableXOffsetArray_SplitCols(final PageFormat thePageFormat,
                                      final AttributeSet theAttributeSet,
                                      final JViewport theHeaderView,
                                      final boolean isHeaderOnEveryPage,
                                      int theAvailableWidthOnPage,
                                      final float theScaleFactor) {
        final JTable theTargetTable =  (JTable)TARGET_COMPONENT;

        float theHorizontalAlignmentFactor;
        int theScaledTableWidth, theHeaderWidth, theScaledHeaderWidth;
        int theRequiredWidth, thePageGridWidth, thePreviousPageGridWidth;

        int theTotalAvailableSpace, theOffsetShift;


        theHorizontalAlignmentFactor = 0F;

        theScaledTableWidth = theHeaderWidth = theScaledHeaderWidth = 0;
        theRequiredWidth = thePageGridWidth = 0;
        thePreviousPageGridWidth = -1;
        theTotalAvailableSpace = theOffsetShift = 0;

        // The table width is rounded up, so the last page end covers any fractional unit.
        theScaledTableWidth = ((int)(theTargetTable.getWidth() * theScaleFactor + 0.999F));

        if(theHeaderView != null) {
            //The plus 1 keeps the vertical line of the row header from
            //overlapping the first vertical line of the table.
            theHeaderWidth = theHeaderView.getView().getWidth() + 1;

            //take care of the scaling factor
            theScaledHeaderWidth = ((int)(theHeaderWidth * theScaleFactor + 0.5F));
        }

        // A page no wider than the row header gives a single page column and leaves the offsets
        // alone.
        if (theAvailableWidthOnPage > 0 && theAvailableWidthOnPage > theScaledHeaderWidth) {
            //  Total Requirement Space
            if (isHeaderOnEveryPage) {
                //  Repeat until the page count no longer changes, since every
                //  page adds another header width
                theRequiredWidth = theScaledTableWidth;
                // Dividing by the page width with .999 added rounds up: 1000 of 400 gives 2.5,
                // then 3.499, then 3 pages.
                thePageGridWidth = ((int)(((float)theRequiredWidth) / theAvailableWidthOnPage + 0.999F));

                // Each page adds a header width, which can raise the page count, so this repeats
                // until the count settles. For example, a 1000 table, a 50 header and 400 pages
                // start at 3; 1000 + 150 = 1150 still needs 3, so it stops.
                while (thePageGridWidth != thePreviousPageGridWidth) {
                    thePreviousPageGridWidth = thePageGridWidth;
                    theRequiredWidth = (theScaledTableWidth + thePageGridWidth * theScaledHeaderWidth);
                    thePageGridWidth = ((int)(((float)theRequiredWidth) / theAvailableWidthOnPage + 0.999F));
                }//end while
            }
            else {
                theRequiredWidth = (theScaledHeaderWidth + theScaledTableWidth);

                thePageGridWidth = ((int)(((float)theRequiredWidth) / theAvailableWidthOnPage + .999F));
            }//end if

            //  Update the End Offset Table Page Locations
            pageEndTableXOffset[0] = theAvailableWidthOnPage - theScaledHeaderWidth;

            if (isHeaderOnEveryPage) {
                theAvailableWidthOnPage -= theScaledHeaderWidth;
            }//end if

            for (int ii=1; ii < thePageGridWidth; ii++) {
                updateNextPageEndTableXOffset(ii, pageEndTableXOffset[ii-1] + theAvailableWidthOnPage);
            }//end for

            // The last page always ends at the table width itself, not at a full page.
            pageEndTableXOffset[thePageGridWidth-1] = theScaledTableWidth;

            //Store the amount of space left unused, used for alignment
            theTotalAvailableSpace = thePageGridWidth * theAvailableWidthOnPage;

            if (!isHeaderOnEveryPage) {
                theTotalAvailableSpace -= theScaledHeaderWidth;
            }//end if

            // Continuing the example, three pages of 350 hold 1050, leaving 50 spare; without a
            // repeated header it would be 3 * 400 - 50 - 1000 = 150.
            EXTRA_SPACE.width = theTotalAvailableSpace - theScaledTableWidth;

            theHorizontalAlignmentFactor = AlignmentFactorHorizontal.getAlignmentFactor(theAttributeSet);

            theOffsetShift = (int)(EXTRA_SPACE.width * theHorizontalAlignmentFactor + 0.5F);

            //Shift all page ends but the last to the left by the alignment shift
            if (theOffsetShift > 0) {
                final int theLastOne = thePageGridWidth-1;
                // With alignment 0.5 the shift is 25, so the ends {350, 700, 1000} become {325,
                // 675, 1000}.
                for (int ii=0; ii<theLastOne; ii++) {
                pageEndTableXOffset[ii] -= theOffsetShift;
                }//end for
            }//end if
            return thePageGridWidth;
        }
        return 1;
    }

    /**
     * Walks rows of differing heights page by page, adding scaled heights until one overflows. The
     * overflowing row is either split, when too much space would be left empty or nothing fit on a
     * tall page, or moved whole to the next page. Each page's end is accumulated as a float,
     * stored rounded, and the number of page rows is returned.
     */
    private int updatePageEndTableYOffsetArray_MultiRowHeight(final PageFormat thePageFormat,
                            final AttributeSet theAttributeSet,
                            final JViewport theColHeaderView, final boolean isHeaderOnEveryPage,
                            final int theAvailablePageWidth, final float theScaleFactor) {
      // A negative or zero value here leaves only the empty-page rule to trigger splits.
      final int MAX_EMPTY_SPACE_AT_BOTTOM = getMaxEmptySpaceAtPageBottom();
      //4 inches at 72 DPI
      final int MAX_EMPTY_PAGE_HEIGHT = 288;//4*72;

      AbstractComponentPrinter.ContinuationStringPainter theContinuationPainter;
      Component theHeaderComponent;
      JTable theTargetTable;
      boolean isAtTableBottom;
      boolean isRowSplit;
      boolean isFirstRowOnPage;

      float theSplitRowUsedHeight, theScaledRowHeight;
      float theUsedHeightOnPage, theLastPageBottomOffset;
      float theRemainingHeight;
      float theNewSplitRowUsedHeight;

      int theAvaiableHeight, theAvailableHeightOnPage;
      int theScaledHeaderHeight;
      int thePageGridRowIndex;
      int theLastTableRowIndex, theLastTableRowIndexOnPage;
      int ii;//Loop Index;
      int thePageFitCount, theMoveRowCount;
      int theEmptySpaceAtBottom, theLastPageUsedHeight;

      thePageFitCount = 0;
      theHeaderComponent = null;
      theTargetTable = (JTable)TARGET_COMPONENT;

      isAtTableBottom = false;
      isRowSplit = false;
      isFirstRowOnPage = false;

      theEmptySpaceAtBottom = 0;
      theAvaiableHeight = 0;
      theAvailableHeightOnPage = 0;

      theScaledHeaderHeight = 0;
      thePageGridRowIndex = 0;
      theNewSplitRowUsedHeight = 0F;
      theUsedHeightOnPage = 0F;
      theLastPageBottomOffset = 0F;
      theRemainingHeight = 0;
      theLastTableRowIndex = theTargetTable.getRowCount()-1;
      theLastTableRowIndexOnPage = -1;
      theSplitRowUsedHeight = 0F;
      theScaledRowHeight = 0F;

      theLastPageUsedHeight = 0;

      theContinuationPainter = getContinuationPainter();

      if(theColHeaderView != null) {
        theHeaderComponent = theColHeaderView.getView();

        if(theHeaderComponent != null) {
          // The header height is truncated after scaling, then one unit is added.
          theScaledHeaderHeight = ((int)(theHeaderComponent.getHeight() * theScaleFactor)) + 1;
        }//end if
      }//end if

      //Initialize Values for pageGridSize and available Height of the page to be used
      PRINT_PARAM_HOLDER.pageGridWidth = 1;
      // Page numbers start at the display offset and rise by one per page row, because the
      // available height is worked out per page number.
      PRINT_PARAM_HOLDER.pageNo = 1 + getDisplayPageNumberOffset();
      PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;

      theAvaiableHeight = PageDecorationUtility.computeAvailablePageHeight(
                thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);

      //a Fit is denied if even a one row content cannot fit
      theScaledRowHeight = theTargetTable.getRowHeight(0) * theScaleFactor;
      // When the first page cannot hold the header and the first row, the result is one page row
      // and the y offsets are not rewritten.
      if (theAvaiableHeight <= theScaledHeaderHeight + theScaledRowHeight) {
            return 1;
      }

      // The space asked for at the top of the first page is taken off only here; the heights
      // recomputed for later pages do not include it.
      theAvaiableHeight -= getEmptySpaceAtFirstPageTop();

      //BEGIN TABLE ROW TO PAGE ROW LOCATION SETUP (LOCATION OFFSET TABLE CALC)
      isAtTableBottom = (theLastTableRowIndexOnPage >= theLastTableRowIndex);
      while (!isAtTableBottom) {
            // The column header takes space on the first page row, and on every later one only
            // when headers repeat.
            if(thePageGridRowIndex > 0 && !isHeaderOnEveryPage) {
                theAvailableHeightOnPage = theAvaiableHeight;
            }
            else {
                theAvailableHeightOnPage = theAvaiableHeight - theScaledHeaderHeight;
            }//end if

            // Every page row after the first also reserves room for the continuation string.
            if (thePageGridRowIndex > 0 && theContinuationPainter != null) {
                theAvailableHeightOnPage -= theContinuationPainter.getRequiredHeight(theScaleFactor);
            }//end if

            theUsedHeightOnPage = 0F;
            thePageFitCount = 0; //used when moving rows to the next page
            // The index starts one before the page's first row, and this step moves it onto that
            // row, which is the split row itself when the last page ended inside one.
            theLastTableRowIndexOnPage++;
            isFirstRowOnPage = true;
            // On exit the index is the page's last full row, or one past the table end when every
            // remaining row fitted.
            while (theLastTableRowIndexOnPage <= theLastTableRowIndex) {

                theScaledRowHeight = theTargetTable.getRowHeight(theLastTableRowIndexOnPage)
                                            * theScaleFactor;

                //Only the rest of a split row is left for this page
                if (isFirstRowOnPage && isRowSplit) {
                    theScaledRowHeight -= theSplitRowUsedHeight;
                }//end if

                theUsedHeightOnPage += theScaledRowHeight;

                // On overflow the row is taken back out and the index steps back to the last row
                // that fully fits.
                if (theUsedHeightOnPage > theAvailableHeightOnPage) {
                    theUsedHeightOnPage -= theScaledRowHeight;
                    theLastTableRowIndexOnPage--;
                    theRemainingHeight = theAvailableHeightOnPage - theUsedHeightOnPage;

                    // For example, with the maximum set to 72 and 100 units left, the next row is
                    // split; at the default -1 a split happens only when no height is used on the
                    // page and it offers more than 288 units.
                    if ((MAX_EMPTY_SPACE_AT_BOTTOM > 0
                           && theRemainingHeight > MAX_EMPTY_SPACE_AT_BOTTOM)
                        || (theUsedHeightOnPage == 0 && theAvailableHeightOnPage > MAX_EMPTY_PAGE_HEIGHT)) {
                        isRowSplit = true;

                        //Split the row that did not fit
                        theNewSplitRowUsedHeight = computeRowSplitLocation(
                                theTargetTable, theLastTableRowIndexOnPage + 1,
                                theScaleFactor, theSplitRowUsedHeight, theRemainingHeight);

                        // The page gains only the new part of the split row; the split position
                        // carries into the next page so that computeRowSplitLocation can continue
                        // from it.
                        theUsedHeightOnPage += theNewSplitRowUsedHeight - theSplitRowUsedHeight;
                        theSplitRowUsedHeight = theNewSplitRowUsedHeight;
                    }
                    else {
                        // Without a split, the overflowing row moves whole to the next page and no
                        // split position is carried over.
                        isRowSplit = false;
                        theSplitRowUsedHeight = 0F;
                    }// end if

                    break;
                }//end if
                theLastTableRowIndexOnPage++;
                thePageFitCount++;
                isFirstRowOnPage = false;
                theSplitRowUsedHeight = 0F;
            }//end while

            // A page row after the first that holds no height at all could never advance, so the
            // layout is given up with a page-space exception.
            if (theUsedHeightOnPage <= 0F && thePageGridRowIndex > 0) {
                throw new JpdfRuntimeException(new JpdfNotEnoughPageSpaceException());
            }

            // Clamping to the last row covers the case where the inner loop ran past the table
            // end.
            if (theLastTableRowIndexOnPage > theLastTableRowIndex) {
                theLastTableRowIndexOnPage = theLastTableRowIndex;
            }//end if

            isAtTableBottom = (theLastTableRowIndexOnPage >= theLastTableRowIndex);

            //Let subclasses move rows to the next page
            if (!isAtTableBottom && !isRowSplit) {
                theEmptySpaceAtBottom = theAvailableHeightOnPage
                                 - ((int)(theUsedHeightOnPage+0.5F));

                // The hook is not consulted on a split page or on the final page.
                theMoveRowCount = adjustCandidatePageBreakRow(theTargetTable,
                                thePageGridRowIndex, theLastTableRowIndexOnPage,
                                thePageFitCount, theScaleFactor,
                                theEmptySpaceAtBottom);

                //Keep at least one row on the page
                if (theMoveRowCount >= thePageFitCount) {
                    // For example, a page holding five rows and a hook asking to move seven keeps
                    // one row and moves four.
                    theMoveRowCount = thePageFitCount - 1;
                }

                // Each moved row's scaled height is taken off the page, starting from the bottom.
                for (ii = 1; ii <= theMoveRowCount; ii++) {
                    theScaledRowHeight = theTargetTable.getRowHeight(theLastTableRowIndexOnPage)
                                                * theScaleFactor;
                    theUsedHeightOnPage -= theScaledRowHeight;
                    theLastTableRowIndexOnPage--;
                    thePageFitCount--;
                }//end for
            }//end if

            // Page ends accumulate as floats and are rounded only when stored, so rounding errors
            // do not build up across pages.
            theLastPageBottomOffset += theUsedHeightOnPage;

            // The array grows through expandOffsetArray once the page row index reaches its
            // length.
            if (thePageGridRowIndex >= pageEndTableYOffset.length) {
                pageEndTableYOffset = expandOffsetArray(pageEndTableYOffset,
                              theLastTableRowIndex, theLastTableRowIndexOnPage);
            }//end if

            pageEndTableYOffset[thePageGridRowIndex] = ((int)(theLastPageBottomOffset+0.5F));

            thePageGridRowIndex++; //Goto Next

            PRINT_PARAM_HOLDER.pageNo++;

            // The height is worked out again for the next page number, since page decorations can
            // take a different amount of space on each page.
            theAvaiableHeight = PageDecorationUtility.computeAvailablePageHeight(
                    thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
        }

        //Compute the amount of empty space at the bottom of the last page
        theLastPageUsedHeight = pageEndTableYOffset[thePageGridRowIndex-1];

        if (thePageGridRowIndex > 1) {
            theLastPageUsedHeight -= pageEndTableYOffset[thePageGridRowIndex-2];
        }//end if

        // The space left on the last page is its available height minus its own slice, the
        // difference between the last two end offsets.
        setEmptySpaceAtLastPageBottom(theAvailableHeightOnPage-theLastPageUsedHeight);

      return thePageGridRowIndex;
    }


    /**
     * Uses one scaled row height for the whole table, so each page's row count is a division and
     * each end offset follows directly from the last row index, with no running sum. As in the
     * multi-height layout, the hook may move rows, and the count of page rows is returned.
     */
    private int updatePageEndTableYOffsetArray_SingleRowHeight
                           (final PageFormat thePageFormat, final AttributeSet theAttributeSet,
                            final JViewport theColHeaderView, final boolean isHeaderOnEveryPage,
                            final int theAvailablePageWidth, final float theScaleFactor) {
      AbstractComponentPrinter.ContinuationStringPainter theContinuationPainter;
      Component theHeaderComponent;
      JTable theTargetTable;
      boolean isAtTableBottom;

      float theScaledRowHeight;
      int theRowHeight;
      int theAvaiableHeight, theAvailableHeightOnPage;
      int theScaledHeaderHeight;
      int thePageGridRowIndex;
      int theLastTableRowIndex, theLastTableRowIndexOnPage;

      int thePageFitCount, theMoveRowCount;

      int theEmptySpaceAtBottom, theLastPageUsedHeight;

      theHeaderComponent = null;
      theTargetTable = (JTable)TARGET_COMPONENT;
      theContinuationPainter = getContinuationPainter();

      isAtTableBottom = false;

      theScaledRowHeight = 0F;
      // getRowHeight() without an index is the table's single row height, which is valid here
      // because the caller checked that every row is that high.
      theRowHeight = theTargetTable.getRowHeight();
      theAvaiableHeight = 0;
      theAvailableHeightOnPage = 0;

      theScaledHeaderHeight = 0;
      thePageGridRowIndex = 0;
      theLastTableRowIndex = theTargetTable.getRowCount()-1;
      theLastTableRowIndexOnPage = -1;

      thePageFitCount = 0;
      theMoveRowCount = 0;
      theEmptySpaceAtBottom = 0;

      theLastPageUsedHeight = 0;

      theScaledRowHeight = theRowHeight * theScaleFactor;

      if(theColHeaderView != null) {
        theHeaderComponent = theColHeaderView.getView();

        if(theHeaderComponent != null) {
          // The header height is truncated after scaling, then one unit is added, as in the
          // multi-height layout.
          theScaledHeaderHeight = ((int)(theHeaderComponent.getHeight() * theScaleFactor)) + 1;
        }//end if
      }//end if

      //Initialize Values for pageGridSize and available Height of the page to be used
      PRINT_PARAM_HOLDER.pageGridWidth = 1;
      PRINT_PARAM_HOLDER.pageNo = 1 + getDisplayPageNumberOffset();
      PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;

      theAvaiableHeight = PageDecorationUtility.computeAvailablePageHeight(
                thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);

      //a Fit is denied if even a one row content cannot fit
      if (theAvaiableHeight <= theScaledHeaderHeight + theScaledRowHeight) {
            // When the first page cannot hold the header and one row, the result is a single page
            // row with the offsets left as they were.
            return 1;
      }

      // The top space of the first page is taken off only once; the heights recomputed for later
      // pages do not include it.
      theAvaiableHeight -= getEmptySpaceAtFirstPageTop();

      //BEGIN TABLE ROW TO PAGE ROW LOCATION SETUP (LOCATION OFFSET TABLE CALC)
      isAtTableBottom = (theLastTableRowIndexOnPage >= theLastTableRowIndex);
      while (!isAtTableBottom) {
            if(thePageGridRowIndex > 0 && !isHeaderOnEveryPage) {
                theAvailableHeightOnPage = theAvaiableHeight;
            }
            else {
                theAvailableHeightOnPage = theAvaiableHeight - theScaledHeaderHeight;
            }//end if

            if (thePageGridRowIndex > 0 && theContinuationPainter != null) {
                theAvailableHeightOnPage -= theContinuationPainter.getRequiredHeight(theScaleFactor);
            }//end if

            //Compute the amount of rows that can fit on this page
            thePageFitCount = (int)(theAvailableHeightOnPage / theScaledRowHeight);

            //Forces the page fit to be at least 1
            if (thePageFitCount < 1) {
                thePageFitCount = 1;
            }//end if

            // For example, rows of 16 at scale 1 on a 500 page with a 21 header give 479 / 16 = 29
            // rows, so rows 0 to 28 go on page 0; a page too short for one row still takes one.
            theLastTableRowIndexOnPage += thePageFitCount;

            //Make sure we have not gone beyond the end of the table rows
            if (theLastTableRowIndexOnPage > theLastTableRowIndex) {
                    theLastTableRowIndexOnPage = theLastTableRowIndex;
            }//end if

            // The final page row takes whatever rows remain, and the hook is not asked about it.
            isAtTableBottom = (theLastTableRowIndexOnPage >= theLastTableRowIndex);

            //Let subclasses move rows to the next page
            if (!isAtTableBottom) {
                theEmptySpaceAtBottom = theAvailableHeightOnPage
                            - ((int)((thePageFitCount * theScaledRowHeight)));

                    // The space passed to the hook is the page height less the truncated height of
                    // its rows.
                    theMoveRowCount = adjustCandidatePageBreakRow(theTargetTable,
                          thePageGridRowIndex, theLastTableRowIndexOnPage,
                          thePageFitCount, theScaleFactor, theEmptySpaceAtBottom);

                //Keep at least one row on the page
                if (theMoveRowCount >= thePageFitCount) {
                    theMoveRowCount = thePageFitCount - 1;
                }//end if

                // At most fit count minus one rows are moved, so each page keeps at least one row.
                if (theMoveRowCount > 0) {
                    thePageFitCount -= theMoveRowCount;
                    theLastTableRowIndexOnPage -= theMoveRowCount;
                }//end if
            }// end if

            if(thePageGridRowIndex >= pageEndTableYOffset.length) {
                pageEndTableYOffset = expandOffsetArray(pageEndTableYOffset,
                              theLastTableRowIndex, theLastTableRowIndexOnPage);
            }//end if

            // The end offset is the row count times the scaled height, rounded: 29 rows of 16 end
            // at 464, and 58 rows end at 928.
            pageEndTableYOffset[thePageGridRowIndex] = ((int)((theLastTableRowIndexOnPage+1)
                                                               * theScaledRowHeight + 0.5));

            thePageGridRowIndex++; //Goto Next

            PRINT_PARAM_HOLDER.pageNo++;

            // The height is worked out again for the next page number, since page decorations can
            // take a different amount of space on each page.
            theAvaiableHeight = PageDecorationUtility.computeAvailablePageHeight(
                    thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
        }

        //Compute the amount of empty space at the bottom of the last page
        theLastPageUsedHeight = pageEndTableYOffset[thePageGridRowIndex-1];
        if (thePageGridRowIndex > 1) {
            theLastPageUsedHeight -= pageEndTableYOffset[thePageGridRowIndex-2];
        }//end if

        // The space left on the last page is its available height minus its slice; for example,
        // 479 available and 100 used leave 379.
        setEmptySpaceAtLastPageBottom(theAvailableHeightOnPage-theLastPageUsedHeight);

      return thePageGridRowIndex;
    }
}
