package jpdf.report.table;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Provides a wrapper around the javax.swing.JTable class that facilitates
 * "sliced table" printing.
 * @see SlicedTableSectionOptions
 */
public class SlicedReportTable
extends ReportTable
{
   /**
    * Exposes a window of rows startIndex..endIndex (both inclusive) of the full table data,
    * re-based so that row 0 is startIndex.
    */
   private static class DataModel
   extends AbstractTableModel
   {
      private final TableData FULL_TABLE_DATA;
      
      /** The index (based upon the full table data) at which this slice starts */
      private int startIndex = 0;
      
      /** The index (based upon the full table data) at which this slice ends */
      private int endIndex = -1;
      
      private DataModel(SlicedTableSectionOptions theSliceOptions){
         super();
         FULL_TABLE_DATA = theSliceOptions.TABLE_DATA;
         startIndex = 0;
         // The whole-table view covers every row. For an empty table endIndex is -1, which gives 0
         // rows.
         endIndex = FULL_TABLE_DATA.getRowCount()-1;
      }
      
      private DataModel(SlicedTableSectionOptions theSliceOptions, int theStartIndex){
         super();
         FULL_TABLE_DATA = theSliceOptions.TABLE_DATA;
         startIndex = theStartIndex;
         // The slicer decides where this slice ends. It must return an index of at least
         // theStartIndex, or the slice has no rows.
         endIndex = theSliceOptions.TABLE_SLICER.findSliceEndIndex(theStartIndex); 
         return;
      }

      @Override
      public int getRowCount(){
         // Inclusive bounds: rows 10 through 14 give 5 rows.
         return endIndex-startIndex+1;
      }
      
      @Override
      public int getColumnCount(){
         return FULL_TABLE_DATA.getColumnCount();
      }
      
      @Override
      public String getColumnName(int theColIndex){
         return FULL_TABLE_DATA.getColumnName(theColIndex);
      }
      
      @Override
      public Object getValueAt(int theRowIndex, int theColIndex){
         // Row indexes are shifted into the full table, so row 0 of this slice is full-table row
         // startIndex.
         return FULL_TABLE_DATA.getValueAt(startIndex+theRowIndex,theColIndex);
      }
      
   }
   
   /**
    * The level of slicing at which this table will go
    */
   private final int SLICE_LEVEL;

   /**
    * The name of the division (as defined by the SliceOptions.TABLE_SLICER)
    * at which this slice starts.
    */
   private final String SLICE_START_DIVISION_NAME;
   
   public SlicedReportTable(SlicedTableSectionOptions theSliceOptions){
      // The whole-table instance is used only to lay out column widths and drive slicing. It has
      // no slice level or division name.
      super(new DataModel(theSliceOptions));
      SLICE_LEVEL = 0;
      SLICE_START_DIVISION_NAME = null;
      theSliceOptions.customizeReportTable(this,true,false,0,0);
      return;
   }

   private SlicedReportTable(SlicedTableSectionOptions theSliceOptions,int theStartRowIndex){
      super(new DataModel(theSliceOptions, theStartRowIndex));
      // The slicer reads this table after super() has installed the slice model, so the slice's
      // row range is already available.
      SLICE_LEVEL = theSliceOptions.TABLE_SLICER.computeSliceLevel(this);
      SLICE_START_DIVISION_NAME = 
         theSliceOptions.TABLE_SLICER.computeSliceStartDivisionName(this);
      setName(theSliceOptions.TABLE_SLICER.computeSliceContentName(this));
      theSliceOptions.customizeReportTable(this,
                                        false,
                                        theSliceOptions.isRowHeightToFit(),
                                        0,
                                        0);
      return;
   }

   /**
    * Retrieves the start index (based upon the TableData for the entire table)
    * at which this slice starts.
    */
   public int getSliceFirstRowIndex(){
      return ((DataModel)getModel()).startIndex;
   }
   
   /**
    * Retrieves the end index (based upon the TableData for the entire table)
    * at which the current slice ends.  This is the last row printed for a
    * slice.
    */
   public int getSliceLastRowIndex(){
      return ((DataModel)getModel()).endIndex;
   }
   
   /**
    * The level of slicing at which this table slice goes.
    */
   public int getSliceLevel(){
      return SLICE_LEVEL;
   }

   /**
    * Splits this table into slices and adds each slice table and its
    * associated decoration to a component list.
    * <p>
    * The slice options contains information about header and footer formatting
    */
   protected void addSlicedTableComponents(SlicedTableSectionOptions theSliceOptions,
                                           ArrayList theComponentList){

      SlicedReportTable theSliceTable = null;
      int[] theColWidths = getColumnWidths();
      int theEndRowIndex = getRowCount()-1;
      
      // Each slice starts right after the previous slice's last row. The loop ends only if every
      // slice covers at least one row.
      for(int theStartRowIndex=0;theStartRowIndex<=theEndRowIndex;){
         theSliceTable = 
            new SlicedReportTable(theSliceOptions,theStartRowIndex);
         //IMPORTANT: the column widths need to be resized to the same size for all slices
         theSliceTable.setColumnWidths(theColWidths);
         // Read after setColumnWidths but before the slice is handed off, so the next start index
         // comes from this slice's model.
         theStartRowIndex = theSliceTable.getSliceLastRowIndex()+1;
         theSliceOptions.addSectionTableComponents(theComponentList,theSliceTable);
      }
      
      return;
   }
   
   /**
    * Gets the name of the sub-division that was being processed when this
    * table started.
    */
   String getStartDivisionName(){
      return SLICE_START_DIVISION_NAME;
   }
   
   /**
    * Widths come from the whole-table layout, so every slice prints with the same column
    * positions.
    */
   private int[] getColumnWidths(){
      TableColumnModel theColModel = getColumnModel();
      int[] theColWidths = new int[getColumnCount()];
      
      for(int ii=0;ii<theColWidths.length;ii++){
         theColWidths[ii] = theColModel.getColumn(ii).getWidth();
      }
      
      return theColWidths;
   }
   
   /**
    * Sets the preferred and current column widths
    */
   private void setColumnWidths(int[] theColWidths){
      TableColumnModel theColModel = getColumnModel();
      TableColumn theCol = null;
      int theColCount = getColumnCount();
      
      for(int ii=0;ii<theColCount;ii++){
         theCol = theColModel.getColumn(ii);  
         
         // Both the preferred and the current width are set, so later layout of the slice table
         // does not override the shared widths.
         theCol.setPreferredWidth(theColWidths[ii]);
         theCol.setWidth(theColWidths[ii]);
      }
      
      return;
   }
}
