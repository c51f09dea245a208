package jpdf.printer.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This utility class provides methods to perform miscellaneous
 * functions related to javax.swing.JTable. This class cannot be instantiated.
 *
 */
public class PrintTableUtility
{
  /**
   * This constructor is private since this class should not be instantiated.
   */
  private PrintTableUtility()
  {
  }
  /**
   * A utility method to copy the order of columns in one JTable to another.
   * This method accesses the table model column indices = as a means of
   * equivalence.
   * @param theOriginalTable The table with the actual column order to be used.
   * @param theCloneTable The table which will be setup with the same
   * column order.
   * @exception IllegalArgumentException if the two tables to copy the column
   * order to have inequal column counts.
   */
  static public void copyColumnOrder(JTable theOriginalTable, JTable theCloneTable)
  {
    // Columns are matched by model index, so the clone must hold a column for every model index of
    // the original. Otherwise the view lookup yields -1 and the move fails.
    int     theColCount = theOriginalTable.getColumnCount();
    int     theModelIndex = 0;
    int     theViewIndex = 0;


    if (theColCount != theCloneTable.getColumnCount()) {
      String   theMsg = "These tables do not have equal column counts: "
                        + theColCount + " != " + theCloneTable.getColumnCount();
      throw new IllegalArgumentException(theMsg);
    }

    // Working left to right leaves the positions before ii already final, so the wanted column is
    // always found at ii or to its right. Example: the original shows model columns 2,0,1 and the
    // clone shows 0,1,2. At ii 0 the clone's column 2 moves to the front, giving 2,0,1, and the
    // later steps move nothing.
    for (int ii = 0; ii < theColCount; ii++) {
      theModelIndex = theOriginalTable.convertColumnIndexToModel(ii);
      theViewIndex = theCloneTable.convertColumnIndexToView(theModelIndex);

      if (theViewIndex != ii) {
        // moveColumn shifts the columns in between by one place, so the clone's view index is
        // looked up again on every pass.
        theCloneTable.moveColumn(theViewIndex, ii);
      }
    }
  }

  /**
   * A utility method to copy the widths of the column in one JTable to
   * another. The widths are copied between the tables' column models.
   * @param theOriginalTable The table with the actual column widths.
   * @param theCloneTable The table which will receive the column widths.
   * @exception IllegalArgumentException if the two tables have unequal
   * column counts.
   */
  static public void copyColumnWidths(  JTable theOriginalTable,
                                        JTable theCloneTable)
  {
    // Only the counts are compared. The widths are then copied by view position, not matched by
    // model index.
    if (theOriginalTable.getColumnCount()
        != theCloneTable.getColumnCount()) {
      String   theMsg = "These tables do not have equal column counts: "
                        + theOriginalTable.getColumnCount() + " != "
                        + theCloneTable.getColumnCount();

      throw new IllegalArgumentException(theMsg);
    }

    copyColumnWidths( theOriginalTable.getColumnModel(),
                      theCloneTable.getColumnModel());
  }

  /**
   * This method can be used in cases where a "clone" table does not
   * utilize the same column model or table model as the original but
   * you have created the two tables so that they each have the same column
   * count and column headers. The widths are copied by the position of each
   * column within its column model.
   * @param theOriginalColumnModel The column model with the actual column widths.
   * @param theCloneColumnModel The column model which will receive the column widths.
   * @throws IllegalArgumentException if the two models do not have equal column counts.
   */
  static public void copyColumnWidths(  TableColumnModel theOriginalColumnModel,
                                        TableColumnModel theCloneColumnModel)
  {
    TableColumn theCloneCol = null;
    int         theActualWidth = 0;
    int         theColCount = theOriginalColumnModel.getColumnCount();


    if (theColCount != theCloneColumnModel.getColumnCount()) {
      String   theMsg = "These models do not have equal column counts: "
                        + theColCount + " != " + theCloneColumnModel.getColumnCount();
      throw new IllegalArgumentException(theMsg);
    }

    // Columns are paired by their position in each model, so matching headers must sit at the same
    // positions.
    for (int ii = 0; ii < theColCount; ii++) {
      theActualWidth = theOriginalColumnModel.getColumn(ii).getWidth();
      theCloneCol = theCloneColumnModel.getColumn(ii);
      // Setting both the current and the preferred width keeps the copied width when the table
      // later lays out its columns from preferred widths.
      theCloneCol.setWidth(theActualWidth);
      theCloneCol.setPreferredWidth(theActualWidth);
    }
  }

  /**
   * A utility method to duplicate the JTable row heights of one table to another.
   * @param theSourceTable The table to use as a reference for setting the row
   * heights.
   * @param theTargetTable The table to set the row heights.
   * @exception IllegalArgumentException if the two tables to copy the row heights
   * between have unequal row counts.
   */
  static public void copyRowHeights(JTable theSourceTable, JTable theTargetTable)
  {
    // Row indices are view rows of each table, copied one to one.
    int   theRowCount = theSourceTable.getRowCount();

    if (theRowCount != theTargetTable.getRowCount()) {
      String   theMsg = "These tables do not have equal row counts: "
                        + theRowCount + " != " + theTargetTable.getRowCount();
      throw new IllegalArgumentException(theMsg);
    }

    for (int ii = 0; ii < theRowCount; ii++) {
      // Setting a per-row height leaves the table's default row height unchanged.
      theTargetTable.setRowHeight(ii, theSourceTable.getRowHeight(ii));
    }
  }

  /**
   * Creates an array of the table columns maximum widths. The array index simply
   * maps to the column index (in the table model) of the column with the
   * same value.
   * @param theTable The table for which to obtain the column maximum widths.
   * @return A non null array of size equal to the number of columns in the table.
   */
  static public int[] getColumnMaxWidthsInModel( JTable    theTable)
  {
    TableColumnModel  theColModel = theTable.getColumnModel();
    int               theColCount = theColModel.getColumnCount();
    int               theModelIndex = 0;
    int[]             theWidths = new int[ theColCount];


    // Values are stored by model index, so every model index must be below the column count. A
    // column model that leaves out some model columns would index past the array. Example: view
    // order of model columns 2,0,1 with maximums 100,50,75 gives 50,75,100.
    for (int ii = 0; ii < theColCount; ii++) {
      theModelIndex = theTable.convertColumnIndexToModel(ii);
      theWidths[ theModelIndex] = theColModel.getColumn(ii).getMaxWidth();
    }

    return theWidths;
  }

  /**
   * Creates an array of the table columns minimum widths. The array index simply
   * maps to the column index (in the table model) of the column with the
   * same value.
   * @param theTable The table for which to obtain the column minimum widths.
   * @return A non null array of size equal to the number of columns in the table.
   */
  static public int[] getColumnMinWidthsInModel(  JTable theTable)
  {
    TableColumnModel  theColModel = theTable.getColumnModel();
    int               theColCount = theColModel.getColumnCount();
    int               theModelIndex = 0;
    int[]             theWidths = new int[theColCount];

    // Filled by model index, exactly like the maximum widths.
    for (int ii = 0; ii < theColCount; ii++) {
      theModelIndex = theTable.convertColumnIndexToModel(ii);
      theWidths[ theModelIndex] = theColModel.getColumn(ii).getMinWidth();
    }

    return theWidths;
  }

  /**
   * Creates an array of the table columns preferred widths. The array index simply
   * maps to the column index of the table. This value may not be the same as
   * the value required to print the table.
   * @param theTable The table for which to obtain the column preferred widths.
   * @return A non null array of size equal to the number of columns in the table.
   */
  static public int[] getColumnPreferredWidths(  JTable theTable)
  {
    TableColumnModel      theColModel = theTable.getColumnModel();
    int                   theColCount = theColModel.getColumnCount();
    int[]                 theWidths = new int[theColCount];

    // Indexed by view position, unlike getColumnPreferredWidthsInModel, which reorders by model
    // index.
    for (int ii = 0; ii < theColCount; ii++) {
      theWidths[ii] = theColModel.getColumn(ii).getPreferredWidth();
    }

    return theWidths;
  }

  /**
   * Creates an array of the table column preferred widths. The values are placed in the
   * array based on their model index.
   * @param theTable The table for which to obtain the column preferred widths.
   * @return A non null array of size equal to the number of columns in the table.
   */
  static public int[] getColumnPreferredWidthsInModel(  JTable theTable)
  {
    TableColumnModel    theColModel = theTable.getColumnModel();
    int                 theColCount = theColModel.getColumnCount();
    int                 theModelIndex = 0;
    int[]               theWidths = new int[ theColCount];


    // Uses the same model-index placement as getColumnMaxWidthsInModel.
    for (int ii = 0; ii < theColCount; ii++) {
      theModelIndex = theTable.convertColumnIndexToModel(ii);
      theWidths[ theModelIndex] =
        theColModel.getColumn(ii).getPreferredWidth();
    }
    return theWidths;
  }

  /**
   * Creates an array of the table column widths. The array index simply
   * maps to the column index of the table. This value may not be the same as
   * the value required to print the table.
   * @param theTable The table for which to obtain the column widths.
   * @return A non null array of size equal to the number of columns in the table.
   */
  static public int[] getColumnWidths( JTable    theTable)
  {
    TableColumnModel  theColModel = theTable.getColumnModel();
    int               theColCount = theColModel.getColumnCount();
    int[]             theWidths = new int[theColCount];

    // Indexed by view position, so the result changes when the user drags columns.
    for (int ii = 0; ii < theColCount; ii++) {
      theWidths[ii] = theColModel.getColumn(ii).getWidth();
    }

    return theWidths;
  }

  /**
   * Obtains the Component that will be used to render the data element
   * at the given table position using the table's cell renderer.
   * If you want to determine the height, you can call getPreferredSize
   * on the Component returned.
   * @param theTable The table to use when acquiring the applicable cell renderer
   * to use with the table cell between the identified row and column indices.
   * @param theRowIndex The table view row index in reference to the given
   * table.
   * @param theColIndex The table view column index in reference to the
   * given table.
   * @return The Component that will be used by the table to draw itself.
   */
  static public Component getRendererComponent(JTable theTable, int theRowIndex,
      int theColIndex)
  {
    TableCellRenderer theCellRenderer = null;
    Component         theRendererComponent = null;
    Object            theCellValue = null;


    // The value and the renderer are both looked up by view row and view column.
    theCellValue = theTable.getValueAt(theRowIndex, theColIndex);

    theCellRenderer = theTable.getCellRenderer(theRowIndex, theColIndex);

    // Passing false for selected and focused renders the cell in its plain, unselected look.
    // Renderers often return one shared component for every cell, so read its size before asking
    // for another cell.
    theRendererComponent =
      theCellRenderer.getTableCellRendererComponent(  theTable,
          theCellValue,
          false,
          false,
          theRowIndex,
          theColIndex);
    return theRendererComponent;
  }

  /**
   * Finds the column with the tallest preferred height
   * for the given row of the given JTable.
   * @param theTable The table in which to search for the tallest column
   * within a row.
   * @param theRowIndex The table view row index to search within.
   * @return The column index with the tallest preferred height in the given
   * row view, or -1 if there are no columns in the table.
   * @exception NullPointerException if the table is null.
   * @exception IndexOutOfBoundsException if the row index is not valid.
   * @see #getRendererComponent
   */
  static public int getTallestColIndexForRow(   JTable  theTable,
      int     theRowIndex)
  {
    Component theCellRenderer = null;
    int       theColCount = theTable.getColumnCount();
    // Starting below zero lets even a zero-height first cell become the answer. The result stays
    // -1 only when there are no columns.
    int       theTallestColIndex = -1;
    int       theMaxCellHeight = -1;
    int       theCellHeight = 0;


    for (int theColIndex = 0; theColIndex < theColCount; theColIndex++) {
      theCellRenderer = getRendererComponent(theTable, theRowIndex, theColIndex);
      theCellHeight = theCellRenderer.getPreferredSize().height;

      // The strict comparison keeps the leftmost column when heights tie.
      if (theCellHeight > theMaxCellHeight) {
        theTallestColIndex = theColIndex;
        theMaxCellHeight = theCellHeight;
      }
    }

    return theTallestColIndex;
  }

  /**
   * This method checks to see if the table only has a single row height.
   * @param theTable The table for which to obtain the non-uniform row height
   * heights.
   * @return true if all the rows in the table have the same height; false
   * otherwise.
   */
  static public boolean isSingleRowHeightTable(JTable theTable)
  {
    // Stays true for an empty table, since no row can differ.
    boolean   isSingleRowHeight = true;
    // This is the default row height, which per-row heights set with setRowHeight(row, height) do
    // not change.
    int       theSingleRowHeight = theTable.getRowHeight();
    int       theRowCount = theTable.getRowCount();

    // Small tables are checked row by row; larger ones by their total height.
    if (theRowCount < 25) {
      for (int ii = 0; ii < theRowCount; ii++) {
        if (theTable.getRowHeight(ii) != theSingleRowHeight) {
          isSingleRowHeight = false;
          break;
        }
      }
    } else {
      // Larger tables are not read row by row. The answer relies on the preferred height equalling
      // the default height times the row count, so 30 rows of 16 pixels must give 480.
      isSingleRowHeight = (theTable.getPreferredSize().height ==
                           (theSingleRowHeight * theRowCount));
    }

    return isSingleRowHeight;
  }

  /**
   * A utility method to print the column widths of the given table.
   * @param theTable The table in which to obtain the column width
   * values.
   * @param thePrefix The text printed before the widths.
   */
  static public void printColumnWidths( JTable    theTable,
      String  thePrefix)
  {
    // Widths are printed by view position, to standard output.
    int[]   theWidths = getColumnWidths(theTable);

    System.out.print(thePrefix);

    for (int ii = 0; ii < theWidths.length; ii++) {
      System.out.print("  [" + ii + "]: " + theWidths[ii]);
    }

    System.out.println();
  }

  /**
   * A utility method to print the row heights of the given table.
   * @param theTable The table in which to obtain the row height
   * values.
   * @param thePrefix The text printed before the heights.
   */
  static public void printRowHeights(  JTable    theTable,
                                       String  thePrefix)
  {
    int   theRowCount = theTable.getRowCount();


    System.out.print(thePrefix);

    for (int ii = 0; ii < theRowCount; ii++) {
      System.out.print("  [" + ii + "]: " + theTable.getRowHeight(ii));
    }

    System.out.println();
  }

  /**
   * Sets the JTable internal columns widths based on an array of sizes
   * that correspond to the model indices of the table columns
   * (versus the view indices of the table's columns). The entries in this
   * array do not need to take account of the view positions of the columns
   * in the table. If the array has less entries than there are columns in
   * the table, the columns missing entries will be left as they were; extra
   * entries are ignored.
   * @param theTable The table for which to set the column widths.
   * @param theModelColWidth The width for each table column to use, indexed
   * by the column model index.
   */
  static public void setColumnWidths(JTable theTable, int[] theModelColWidth)
  {
    TableColumnModel  theColModel = theTable.getColumnModel();
    TableColumn       theCol = null;
    int               theColIndex = 0;
    // Only the shorter of the array and the column count is used, so extra entries are ignored and
    // trailing columns keep their widths.
    int               theColCount = Math.min( theModelColWidth.length,
                                              theColModel.getColumnCount());


    for (int theModelColIndex = 0; theModelColIndex < theColCount; theModelColIndex++) {
      // Every model index below that count must be shown in the table. A hidden model column has
      // no view index, and getColumn then fails.
      theColIndex = theTable.convertColumnIndexToView(theModelColIndex);
      theCol = theColModel.getColumn(theColIndex);
      // The preferred width is set too, so the width survives the next column layout.
      theCol.setPreferredWidth(theModelColWidth[theModelColIndex]);
      theCol.setWidth(theModelColWidth[theModelColIndex]);
    }
  }

  /**
   * A utility method to resize a JTable's column widths to equal their data.
   * This method will resize the table's column widths so that each
   * column has a width equal to the largest of its rendered header and cell
   * values (plus the extra width and the column margin), limited by the
   * given minimum and maximum widths.
   *
   * @param theTable The table for which to determine and set the column
   * widths.
   * @param theMinColWidth The minimum width to set for a column.
   * @param theMaxColWidth The maximum width to set for a column,
   * if the calculated size exceeds this value.
   * @param theExtraWidth The amount of extra width to add to the column.
   */
  static public void setColumnWidthsToFitData(JTable theTable,
      int theMinColWidth,
      int theMaxColWidth,
      int theExtraWidth)
  {
    // One slot per view column, each holding the same maximum.
    int[]         theMaxColWidthArray = new int[ theTable.getColumnCount()];
    Arrays.fill(theMaxColWidthArray, theMaxColWidth);
    setColumnWidthsToFitData( theTable,
                              theMinColWidth,
                              theMaxColWidthArray,
                              theExtraWidth);
  }

  /**
   * A utility method to resize a JTable's column widths to equal their data.
   * This method will resize the table's column widths so that each
   * column has a width equal to the largest of its rendered header and cell
   * values (plus the extra width and the column margin), limited by the
   * given minimum and maximum widths.
   *
   * @param theTable The table for which to determine and set the column
   * widths.
   * @param theMinColWidth The minimum width to set for a column.
   * @param theMaxColWidth The maximum width to set for each column, if the
   * calculated size exceeds this value. An entry in the array is based upon
   * the view index of the column in the table.
   * @param theExtraWidth The amount of extra width to add to the column.
   * @exception IllegalArgumentException if the array length differs from the
   * number of columns in the table.
   */
  static public void setColumnWidthsToFitData(JTable theTable,
      int theMinColWidth,
      int[] theMaxColWidth,
      int theExtraWidth)
  {
    TableCellRenderer theDefaultHeaderRenderer = null;
    TableCellRenderer theCellRenderer = null;
    JTableHeader      theHeader = theTable.getTableHeader();
    TableColumnModel  theColumnModel = theTable.getColumnModel();
    TableModel        theDataModel = theTable.getModel();
    Component         theRenderComponent = null;
    Object            theCellValue = null;
    String            theMsg = null;
    int               theColumnMargin = theColumnModel.getColumnMargin();
    int               theRowCount = theDataModel.getRowCount();
    int               theColCount = theColumnModel.getColumnCount();
    int               theRequiredWidth;

    // The maximum array is indexed by view position, not by model index.
    if (theMaxColWidth.length != theColCount) {
      theMsg = "The length of the Maximum Column Width array ("
               + theMaxColWidth.length + ") is not the same as the number"
               + " of columns in the table (" + theColCount + ").";
      throw new IllegalArgumentException(theMsg);
    }

    // A table without a header still sizes its columns from the cell data alone.
    if (theHeader != null) {
      theDefaultHeaderRenderer = theHeader.getDefaultRenderer();
    }

    // Iterate over the columns from the last to the first
    for ( int theColIndex = theColCount - 1; theColIndex >= 0;
          theColIndex--) {
      TableColumn theColumn = theColumnModel.getColumn(theColIndex);
      // The column model index is needed to access the data model
      int theColModelIndex = theColumn.getModelIndex();
      // -1 marks that nothing has been measured yet. A column with no header renderer and no rows
      // keeps its current width.
      theRequiredWidth = -1;

      // We first look for a custom renderer on the column,
      // if there isn't one, we will just go with the default for the header.
      theCellRenderer = theColumn.getHeaderRenderer();

      if (theCellRenderer == null) {
        theCellRenderer = theDefaultHeaderRenderer;
      }

      if (theCellRenderer != null) {
        // Row -1 tells the renderer it is drawing the header rather than a data cell.
        theRenderComponent =
          theCellRenderer.getTableCellRendererComponent(  theTable,
              theColumn.getHeaderValue(),
              false,
              false,
              -1,
              theColIndex);
        theRequiredWidth = theRenderComponent.getPreferredSize().width;
      }

      // Now iterate over all the rows making sure that the column amount is
      // greater than all the cell components.

      for (int theRowIndex = theRowCount - 1; theRowIndex >= 0; theRowIndex--) {
        // The data model is read by model column while the renderer is chosen by view column, so a
        // moved column still pairs each value with its own renderer.
        theCellValue = theDataModel.getValueAt(theRowIndex,
                                               theColModelIndex);

        theCellRenderer = theTable.getCellRenderer(theRowIndex, theColIndex);
        theRenderComponent =
          theCellRenderer.getTableCellRendererComponent(  theTable,
              theCellValue,
              false,
              false,
              theRowIndex,
              theColIndex);

        theRequiredWidth = Math.max( theRequiredWidth,
                                     theRenderComponent.getPreferredSize().width);
      }

      // A width is only known if there is a header renderer or at least one row
      if (theRequiredWidth >= 0) {
        // Example: a header 40 wide and a widest cell 55 wide, with extra width 4 and column
        // margin 1, give 60. That value is then held between the minimum and the maximum.
        theRequiredWidth += theExtraWidth + theColumnMargin;

        // Now see if the new width either exceeds the maximum for the
        // column or is less than the minimum for the column.
        if (theRequiredWidth > theMaxColWidth[theColIndex]) {
          // The maximum is tested first, so a calculated width above it is cut to it even when the
          // minimum is larger.
          theRequiredWidth = theMaxColWidth[theColIndex];
        } else if (theRequiredWidth < theMinColWidth) {
          theRequiredWidth = theMinColWidth;
        }
        // The preferred width is set as well as the width, so the fitted width survives the next
        // column layout.
        theColumn.setPreferredWidth(theRequiredWidth);
        theColumn.setWidth(theRequiredWidth);
      }
    }
  } // end method setColumnWidthsToFitData

  /**
   * This method scans through the given table's rows and sets the row heights
   * to the minimum required to see each column's data in full, but never
   * below the table's current row height.
   * @param theTable The table in which to determine the required row heights.
   */
  static public void setRowHeightsToFitData(JTable theTable)
  {
    // Read once before any row changes. Per-row heights set below do not alter this default, so
    // every row is fitted against the same floor.
    int MINIMUM_HEIGHT = theTable.getRowHeight();
    int        theColCount = theTable.getColumnCount();
    int        theRowCount = theTable.getRowCount();


    // Iterate over the rows
    for (int ii = 0; ii < theRowCount; ii++) {
      setRowHeightToFitData(  theTable,
                              ii,
                              theColCount,
                              MINIMUM_HEIGHT);
    }

    // Fit the first row once more after all rows are done, when there is one
    if (theRowCount > 0) {
      setRowHeightToFitData(  theTable,
                              0,
                              theColCount,
                              MINIMUM_HEIGHT);
    }
  }

  /**
   * This method turns off the given JTable's auto resizing and sets its
   * column widths to their preferred widths.
   * @param theTable The table for which to set to the preferred column widths.
   */
  static public void setToPreferredColumnWidths(JTable theTable)
  {
    TableColumnModel  theColModel = theTable.getColumnModel();
    TableColumn       theCol = null;
    int               theColCount = theColModel.getColumnCount();

    // Auto resizing goes off first so the table does not spread the columns to fill the available
    // width, which would override the preferred widths.
    theTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    for (int ii = 0; ii < theColCount; ii++) {
      theCol = theColModel.getColumn(ii);
      // Only the width changes here; the preferred widths are used as they stand.
      theCol.setWidth(theCol.getPreferredWidth());
    }
  }

  /**
   * This method preforms the function of {@link #setRowHeightsToFitData}
   * except that it does it for a single row.
   * @see #setRowHeightsToFitData
   */
  static private void setRowHeightToFitData(  JTable theTable,
      int  theRowIndex,
      int  theColCount,
      int  MINIMUM_HEIGHT)
  {
    TableCellRenderer theCellRenderer = null;
    JComponent        theRenComponent = null;
    Dimension         thePreferredSize = null;
    Object            theCellValue = null;
    int               theMaxHeight = 0;

    // The row never ends up shorter than the given floor, even when every cell renders smaller.
    theMaxHeight = MINIMUM_HEIGHT;

    // Iterate over the columns within the row
    for (int jj = 0; jj < theColCount; jj++) {
      theCellRenderer = theTable.getCellRenderer(theRowIndex, jj);
      theCellValue = theTable.getValueAt(theRowIndex, jj);
      // The renderer must return a JComponent, otherwise this cast throws ClassCastException.
      theRenComponent = (JComponent) theCellRenderer.getTableCellRendererComponent(
                          theTable,
                          theCellValue,
                          false,
                          false,
                          theRowIndex,
                          jj);
      thePreferredSize = theRenComponent.getPreferredSize();

      // The row takes the tallest cell's preferred height, with columns visited by view index.
      if (thePreferredSize.height > theMaxHeight) {
        theMaxHeight = thePreferredSize.height;
      }
    }

    theTable.setRowHeight(theRowIndex, theMaxHeight);
  }
}
