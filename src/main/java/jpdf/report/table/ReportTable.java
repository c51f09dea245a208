package jpdf.report.table;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jpdf.ability.PrintGapGettable;
import jpdf.printer.TableRowResizer;
import jpdf.printer.swing.PrintTableUtility;
import jpdf.report.table.renderer.ReportDataCellRenderer;
import jpdf.report.table.renderer.TableCellCustomizer;
import jpdf.report.table.renderer.WrappedRenderer;

/**
 * The ReportTable defines a table component (JTable) for a report.  A table
 * in a report is typically formatted differently than a table presented on
 * the screen.  ReportTable provides the default formatting for a report
 * table and supports further customization of a non-default table format.
 */
public class ReportTable extends JTable implements PrintGapGettable,
                                                   CustomizableCellTable,
         TableRowResizer {

    private TableCellCustomizer cellCustomizer = null;

    /**
     * There is no gap below the table until one is set.
     */
    private int printGapBelow = 0;


    /**
     * Instantiate a report table using a TableSectionOptions.
     * @param theTableOptions A object containing a TableModel of the
     * table data and any table attributes.
     */
    public ReportTable(TableSectionOptions theTableOptions) {
        // Defaults are applied before the options customize the table, so any renderer or setting
        // the options supply replaces the defaults instead of being overwritten by them.
        super(theTableOptions.TABLE_DATA);
        initialize();
        theTableOptions.customizeReportTable(this);
    }


    /**
     * Instantiate a report table using row and column counts.
     * @param theRowCount The number of rows.
     * @param theColCount The number of columns.
     */
	protected ReportTable(int theRowCount, int theColCount) {
		super(theRowCount, theColCount);
        initialize();
	}


    /**
     * Instantiate a report table using a TableModel.
     * @param theDataModel A TableModel containing the table data.
     */
    protected ReportTable(TableModel theDataModel) {
        super(theDataModel);
        initialize();
    }


    /**
      * Customize the renderer for the specified cell.
      */
	public void customizeCell(int theRowIndex, int theColIndex,
							  JComponent theCellRendererComponent) {
		TableCellCustomizer theCellCustomizer = getCellCustomizer();

        // Without a customizer the renderer component is left as the renderer built it.
        if (theCellCustomizer == null) {
            return;
        }
        theCellCustomizer.customizeTableCell(this, theRowIndex, theColIndex,
                                             theCellRendererComponent);
	}


	public int getPrintGapBelow() {
		return printGapBelow;
	}


    /**
		 * Returns a customizer to customze the rendering of individual cells.
     */
	public TableCellCustomizer getCellCustomizer() {
		return cellCustomizer;
	}


    /**
     * Report tables are not intended to be editied.  This override ensures
     * that the table cells are not accidentally modified.
     * @param theRowIndex The row index of the cell in question.
     * @param theColIndex The column index of the cell in question.
     */
	public boolean isCellEditable(int theRowIndex, int theColIndex) {
		// This is always false, whatever the model reports, so no cell editor is ever started.
		return false;
	}


	public void setPrintGapBelow(int theGap) {
		printGapBelow = theGap;
	}


    /**
		 * Set a customizer to customze the rendering of individual cells.
     */
	public void setCellCustomizer(TableCellCustomizer theCustomizer) {
		cellCustomizer = theCustomizer;
	}


    /**
     * Set the row heights to fit the data contained in each tabel row.
     * @param theTable The table whose rows are to be resized.
     * @return True if the rows were resized, false otherwise.
     */
    public boolean resizeRows(JTable theTable) {

		// Without a wrapping renderer the row heights are left untouched and false is reported.
		if (!isToResizeRows()) {
            return false;
        }
        setRowHeightsToFit();
		return true;
    }


    /**
     * Return true if this table requires rows to be resized, false otherwise.
     */
    protected boolean isToResizeRows() {
        TableColumnModel theColModel = getColumnModel();
        TableColumn theCol = null;

        boolean isToResize = false;

        int theColCount = getColumnCount();
        for (int ii=0; ii<theColCount; ii++) {
            theCol = theColModel.getColumn(ii);
            // A wrapping renderer in either the cell or the header of any one column is enough,
            // and the first match ends the scan.
            if (theCol.getCellRenderer() instanceof WrappedRenderer  ||
                theCol.getHeaderRenderer() instanceof WrappedRenderer) {

                isToResize = true;
                break;
            }
        }
        return isToResize;
    }


    /**
     * Sets the column widths to fit the column data.  Maximum column widths
     * are set according to the widths specified in maxColumnWidths.
     *
     * @param theMaxColumnWidths An array of integers whose length is equal to
     * the number of columns and which specifies the maximum width allowed for
     * the corresponding column.  Set to null to use a maximum width of 999
     * for every column.
     */
    protected void setColumnWidthsToFit(int[] theMaxColumnWidths) {

        // A null array caps every column at 999.
        if (theMaxColumnWidths == null) {
            PrintTableUtility.setColumnWidthsToFitData(this, 0, 999, 3);
        }else {
            PrintTableUtility.setColumnWidthsToFitData(this, 0,
                     theMaxColumnWidths, 3);
        }
    }


    /**
     * Set the row heights to fit the data contained in each table row.
     */
    protected void setRowHeightsToFit() {
            PrintTableUtility.setRowHeightsToFitData(this);
    }


    /**
     * Setup the table defaults.  These defaults may be changed if required
     * after table construction.
     */
    private void initialize() {
		DefaultTableCellRenderer theDefaultRenderer = null;

        setOpaque(true);
        // With auto resize off, the widths set by the fit and copy methods stay as set instead of
        // being stretched or shrunk to fill the table's width.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // This renderer is used for any column whose class has no more specific default renderer,
        // because JTable falls back through the class hierarchy to Object.
        setDefaultRenderer(Object.class, new ReportDataCellRenderer());
    }
}
