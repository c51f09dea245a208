package jpdf.report.table;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 *
 * The <CODE>TableData</CODE> is an implementation of the <CODE>TableModel</CODE>
 * interface that stores table data in an array.
 *
 * @see TableModel
 *
 */
public class TableData implements TableModel {

   /**
    * An array of one dimension containing the names of the columns.
    */
   private final String[] COLUMN_NAMES;

   /**
    * An array of two dimensions containing the data for the cells 
    * in the table.
    */
   private final Object[][] CELL_VALUES;

   /**
    * Creates a TableData with the column names and data of the
    * specified result set.
    * @param theResultSet The result set that provides the column names and
    *                     the data for each table cell.
    *                     The cursor should be positioned before the first row of
    *                     retrieved data.
    * @param isToCloseResultSet <CODE>true</CODE> if the result set should
    *                           be closed after the data is stored;
    *                           <CODE>false</CODE> if the result set should not
    *                           be closed after the data is stored.
    * @param theRowCountEstimate An estimate of the number of rows returned in the
    *                             result set.  This value is used to most efficiently
    *                             create the internal array of cell values     
    */
   public TableData(ResultSet theResultSet, boolean isToCloseResultSet, int theRowCountEstimate)
                    throws SQLException {
      // The names are read from the same result set's metadata, so their count always equals its
      // column count and the count check in the delegated constructor passes.
      this(getColumnNames(theResultSet), theResultSet, isToCloseResultSet, theRowCountEstimate);
   }

   /**
    * Creates a TableData with the specified column names and data
    * when building the table model from a result set.
    * @param theColumnNames The array of column names; its length must match
    *                       the number of columns in the result set.
    * @param theResultSet The result set that provides the data for each table cell.
    *                     The cursor should be positioned before the first row of
    *                     retrieved data.
    * @param isToCloseResultSet <CODE>true</CODE> if the result set should
    *                           be closed after the data is stored;
    *                           <CODE>false</CODE> if the result set should not
    *                           be closed after the data is stored.
    * @param theRowCountEstimate An estimate of the number of rows returned in the
    *                             result set.  This value is used to most efficiently
    *                             create the internal array of cell values
    */
   public TableData(String[] theColumnNames, ResultSet theResultSet, boolean isToCloseResultSet,
                    int theRowCountEstimate ) throws SQLException {
      String theMsg          = null; // Error Message
      int theColCount        = 0;    // Number of columns in the result set

      if ( theColumnNames == null ) {
         theMsg = "The Column Names array cannot be NULL.";
         throw new IllegalArgumentException( theMsg );
      }

      if ( theColumnNames.length == 0 ) {
         theMsg = "The Column Names array cannot be empty.";
         throw new IllegalArgumentException( theMsg );
      }

      if ( theResultSet == null ) {
         theMsg = "The Result Set cannot be NULL.";
         throw new IllegalArgumentException( theMsg );
      }

      // Validate the Result Set.  It must be positioned before the first row
      // and it must not be empty
      if ( !( theResultSet.isBeforeFirst() ) ) {
         // isBeforeFirst() returns false both when the cursor has already moved and when the
         // result set has no rows, so this one check rejects either case.
         theMsg = "The Result Set cursor must be positioned before the first row, ";
         theMsg += "and the Result Set cannot be empty.";
         throw new IllegalArgumentException( theMsg );
      }

      // Get the number of columns in the result set
      theColCount = getColumnCount( theResultSet );
      // ... and verify that it is the same as in the column name array
      if ( theColumnNames.length != theColCount ) {
         theMsg = "The number of Column Names (" + theColumnNames.length + ") ";
         theMsg += "must be the same as the number of columns in the Result Set (";
         theMsg += theColCount + ").";
         throw new IllegalArgumentException( theMsg );
      }

      // The caller's array is kept as is, so later changes the caller makes to it show up in
      // getColumnName().
      COLUMN_NAMES = theColumnNames;

      // Every remaining row is read here, which leaves the cursor after the last row. The result
      // set is closed only when isToCloseResultSet is true.
      CELL_VALUES = buildDataArrayFromResultSet( theResultSet, theRowCountEstimate, theColCount,
                                                 isToCloseResultSet );
   }

   /**
    * Creates a TableData with the specified column names and data.
    * @param theColumnNames The array of column names for the report.
    * @param theTableValues The values for each cell in the table.
    */
   public TableData(String[] theColumnNames, Object[][] theTableValues) {
      String theMsg = null; // Error Message
      
      if ( theColumnNames == null ) {
         theMsg = "The Column Names array cannot be NULL.";
         throw new IllegalArgumentException( theMsg );
      }
      
      if ( theColumnNames.length == 0 ) {
         theMsg = "The Column Names array cannot be empty.";
         throw new IllegalArgumentException( theMsg );
      }

      if ( theTableValues == null ) {
         theMsg = "The Table Values array cannot be NULL.";
         throw new IllegalArgumentException( theMsg );
      }
      
      if ( theTableValues.length == 0 ) {
         theMsg = "The Table Values array cannot be empty.";
         throw new IllegalArgumentException( theMsg );
      }                  

      // Only the first row is measured. Every other row must have the same length, or getValueAt()
      // fails on the shorter rows.
      if ( theColumnNames.length != theTableValues[0].length ) {
         theMsg = "The number of Column Names (" + theColumnNames.length + ") ";
         theMsg += "must be the same as the number of columns in the ";
         theMsg += "Table Values array (" + theTableValues[0].length + ").";
         throw new IllegalArgumentException( theMsg );         
      }
      
      COLUMN_NAMES = theColumnNames;
      // The caller's array is kept as is, so setValueAt(), removeRepeatingValues() and
      // replaceNullValues() write into it.
      CELL_VALUES  = theTableValues;
   }   
   

   /**
    * Registers a listener for table model changes.  Listeners are ignored.
    * @param theListener the <B>TableModelListener</B> to add
    */
   @Override
   public void addTableModelListener(TableModelListener theListener) {
   }

   /**
    * Returns the most specific superclass for all the cell values
    * in the column.  This is used by the JTable to set up a 
    * default cell renderer and editor. 
    * @param theColumnIndex The index of the column. 
    */             
   @Override
   public Class getColumnClass(int theColumnIndex) {
      // Every column reports Object, so a JTable uses its generic Object renderer and editor
      // whatever the actual cell types are.
      return Object.class;
   }

   /**
    * Returns the number of columns in the model.  A JTable uses this 
    * method to determine how many columns it should create and display 
    * by default. 
    * @return the number of columns in the model 
    */      
   @Override
   public int getColumnCount() {
      // The column count comes from the names, not from the rows. The constructors make the two
      // agree for the first row.
      return( COLUMN_NAMES.length );
   }      

   /**
    * Returns the name of a column in the model. 
    * @param theColumnIndex The index of the column.
    */      
   @Override
   public String getColumnName(int theColumnIndex) {
      return( COLUMN_NAMES[theColumnIndex] );
   }      

   /**
    * Returns the number of rows in the model.  A JTable uses this 
    * method to determine how many rows it should display.  This method 
    * should be quick, as it is called frequently during rendering.
    * @return the number of rows in the model
    */      
   @Override
   public int getRowCount() {
      // Both constructors reject an empty table, so this is at least one.
      return( CELL_VALUES.length );
   }      

   /**
    * Returns the value for the cell at theColumnIndex and theRowIndex. 
    * @param   theRowIndex	 the row whose value is to be queried 
    * @param   theColumnIndex 	 the column whose value is to be queried 
    * @return the value Object at the specified cell 
    */      
   @Override
   public Object getValueAt(int theRowIndex, int theColumnIndex) {
      return( CELL_VALUES[theRowIndex] [theColumnIndex] );
   }      

   /**
    * Returns true if the value for the cell at theRowIndex and theColumnIndex
    * can be modified. 
    * @param   theRowIndex	 the row whose value is to be queried 
    * @param   theColumnIndex 	 the column whose value is to be queried 
    * @return true
    */      
   @Override
   public boolean isCellEditable(int theRowIndex, int theColumnIndex) {
      // Every cell can be set through setValueAt()
      return( true );
   }
   
   /**
    * Removes repeating values in the specified column.  A value is cleared when it
    * equals (ignoring case) the last kept value directly above it.  Values which
    * repeat a value from an earlier, non-adjacent run are not cleared.  For example,
    * if the original column contains these values:
    * <OL>
    *    <LI>First Shop</LI>
    *    <LI>First Shop</LI>
    *    <LI>Second Shop</LI>
    *    <LI>Second Shop</LI>
    *    <LI>Third Shop</LI>
    *    <LI>Second Shop</LI>
    * </OL>
    * <P>
    * then this is the result in the first column obtained by calling
    * <CODE>removeRepeatingValues( 0 )</CODE>: 
    * <OL>
    *    <LI>First Shop</LI>
    *    <LI>(null)</LI>
    *    <LI>Second Shop</LI>
    *    <LI>(null)</LI>
    *    <LI>Third Shop</LI>
    *    <LI>Second Shop</LI>
    * </OL>
    * 
    * @param theColumnIndex The index of the column for which repeating values 
    *                       are to be removed.
    */
   public void removeRepeatingValues(int theColumnIndex) {
      String thePreviousValue = null;
      String theCurrentValue  = null;
      String theMsg           = null;

      // All rows are checked before any value is cleared, so a null cell throws without leaving
      // the column half changed.
      for ( int ii = 0; ii < CELL_VALUES.length; ii++ ) {
         if ( CELL_VALUES[ii] [theColumnIndex] == null ) {
            theMsg  = "The column from which repeating values are to be removed ";
            theMsg += "cannot contain NULL values.";
            throw new IllegalArgumentException( theMsg );
         }
      }   // end for

      // Row 0 always exists, because both constructors reject an empty table.
      thePreviousValue = CELL_VALUES[0] [theColumnIndex].toString();

      for ( int ii = 1; ii < CELL_VALUES.length; ii++ ) {
         theCurrentValue = CELL_VALUES[ii] [theColumnIndex].toString();

         // Cells are compared by toString() and without case, so "SHOP" and "shop" count as
         // repeats. So do an Integer 5 and the String "5".
         if ( theCurrentValue.equalsIgnoreCase( thePreviousValue ) ) {
            // The cleared cells are left null, so calling this method again on the same column
            // throws at the null check above.
            CELL_VALUES[ii] [theColumnIndex] = null;
         }

         else {
            // The kept value changes only on a new value. For "A", "a", "A", "B" the result is
            // "A", null, null, "B".
            thePreviousValue = CELL_VALUES[ii] [theColumnIndex].toString();
         }
      }   // end for

   }
      
   /**
    * Removes a listener previously added with addTableModelListener(). 
    * @param   theListener 	the TableModelListener to remove
    */         
   @Override
   public void removeTableModelListener(TableModelListener theListener) {
   }      
   
   /**
    * Replaces all null values in the specified column with the specified value.
    * @param theColumnIndex The index of the column.
    * @param theReplacement The replacement value.
    */
   public void replaceNullValues(int theColumnIndex, Object theReplacement) {
      // A null replacement leaves the column unchanged.
      for ( int ii = 0; ii < CELL_VALUES.length; ii++ ) {
         if ( CELL_VALUES[ii] [theColumnIndex] == null ) {
            CELL_VALUES[ii] [theColumnIndex] = theReplacement;
         }
      }   
   }
   
   /**
    * Sets the value in the cell at theColumnIndex and theRowIndex to theValue. 
    * @param   theValue 	 the new value 
    * @param   theRowIndex 	 the row whose value is to be changed 
    * @param   theColumnIndex 	 the column whose value is to be changed 
    */         
   @Override
   public void setValueAt(Object theValue, int theRowIndex, int theColumnIndex) {
      CELL_VALUES[theRowIndex] [theColumnIndex] = theValue;
   }            

   /**
    * Adds data from the result set to the table array.
    * @param theResultSet    The result set containing the report data.
    * @param theArray        The ArrayList (initially empty) containing the array of Object
    *                        arrays, each containing the cell values for the report.
    * @param theFieldCount   The number of columns (or fields) in the result set.    
    */
   private static void addResultSetDataToArray(ResultSet theResultSet, ArrayList theArray,
                                              int theFieldCount) throws SQLException {
      Object[] theReportRow = null; // Array of the data in a table row

   
      while ( theResultSet.next() ) {
         // A new array is made for each row, so rows never share storage.
         theReportRow = new Object[theFieldCount];
         
         // JDBC columns are numbered from 1 and the row array from 0, so result set column 1 goes
         // into element 0.
         for ( int ii = 1; ii <= theFieldCount; ii++ ) {
            theReportRow[ii - 1] = theResultSet.getObject( ii );
         }
         
         theArray.add( theReportRow );            
      }
   }

   
   /**
    * Builds the array containing the data for the cells in the table.
    * @param theResultSet A <CODE>ResultSet</CODE> containing the 
    *                     data to be input to the report.  The cursor
    *                     of the result set should be positioned before the
    *                     first row.
    * @param theRowCountEstimate An estimate of the number of rows returned in
    *                            the result set.    
    * @param theColumnCount  The number of columns (or fields) in the result set.
    * @param isToCloseResultSet <CODE>true</CODE> to be sure to close the result
    *                           set after building the data array;
    *                           <CODE>false</CODE> to be sure to not close the
    *                           result set after building the data array.   
    */
   private static Object[][] buildDataArrayFromResultSet(ResultSet theResultSet, 
                                                         int theRowCountEstimate,
                                                         int theColumnCount, 
                                                         boolean isToCloseResultSet)
                                                         throws SQLException {
      // The estimate only sets the initial capacity, and the real row count comes from the rows
      // read. A negative estimate makes the ArrayList constructor throw IllegalArgumentException.
      ArrayList  theWorkArray = new ArrayList( theRowCountEstimate ); // Working array of cell values
      Object[][] theDataArray = null;  // Array containing the table data
      int theSize             = 0;       // Size of the data array
      
      try {
         addResultSetDataToArray(theResultSet, theWorkArray, theColumnCount);
      }
      finally {
         // Close the result set if specified.      
         if ( isToCloseResultSet ) {
            // The result set is closed once the rows have been read, or reading has failed, so it
            // is no longer needed for the cell data.
            theResultSet.close();
         }   
      }
   
      // Build the array containing the data for each cell in the table
      theSize = theWorkArray.size();
      // Each element is an Object[] row, so passing a presized Object[][] gives the rows back with
      // that type and no extra copy is needed.
      theDataArray = (Object[][]) theWorkArray.toArray( new Object[theSize][] );

      return( theDataArray );
   }   

   
   /**
    * Returns the number of columns in the result set.
    * @param theResultSet  The <CODE>ResultSet</CODE> for which
    *                      the column count is desired.
    */
   private static int getColumnCount(ResultSet theResultSet) throws SQLException {
      return( theResultSet.getMetaData().getColumnCount() );
   }

   /**
    * Returns an array of the column names returned by the result set.
    * @param theResultSet   The <CODE>ResultSet</CODE> containing the data
    *                       to be input to the report.
    */
   private static String[] getColumnNames(ResultSet theResultSet) throws SQLException {
      ResultSetMetaData theResultSetMetaData = theResultSet.getMetaData(); // Meta data from the result set
      String[] theColNames = null;  // The array of column names
      int theColCount      = theResultSetMetaData.getColumnCount();

      theColNames = new String[theColCount];

      // Get the column names from the result set
      for ( int ii = 0; ii < theColCount; ii++ ) {
         // Metadata columns are numbered from 1 and the array from 0.
         theColNames[ii] = theResultSetMetaData.getColumnName( ii + 1 );
      }

      return( theColNames );
   }   // end getColumnNames
   
   
   
}   // end class TableData
