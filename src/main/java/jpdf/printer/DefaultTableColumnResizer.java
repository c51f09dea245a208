package jpdf.printer;

import java.util.Arrays;

import javax.swing.JTable;

import jpdf.printer.swing.PrintTableUtility;

/**
 * The default Column Resizer used by the components in the jpdf.printer package.
 */
public class DefaultTableColumnResizer implements TableColumnResizer {
    
    
    /**
     * Both sentinels are negative, so they cannot collide with a real column index; the index
     * constructor requires zero or more.
     */
    private final int RESIZE_ALL_COLS_EVENLY = -99;
    private final int USE_WEIGHTS = -88;
    
    
    private final float[] COL_RESIZE_WEIGHTS;
    private final int RESIZE_COL_INDEX; //// The column index, USE_WEIGHTS if columns are resized according to the column weights, or RESIZE_ALL_COLS_EVENLY
    
    
    /**
     * This spreads every width change evenly over all columns.
     */
    public DefaultTableColumnResizer() {
        COL_RESIZE_WEIGHTS = null;
        RESIZE_COL_INDEX = RESIZE_ALL_COLS_EVENLY;
    }
    
    
    /**
     * This puts the whole width change on one column. An index beyond the column count is clamped
     * to the last column at resize time.
     */
    public DefaultTableColumnResizer( int theResizeColIndex ) {
        if (theResizeColIndex < 0) {
            throw new IllegalArgumentException("The Column Index cannot be less than zero.");
        }
        
        COL_RESIZE_WEIGHTS = null;
        RESIZE_COL_INDEX = theResizeColIndex;
    }
    
    
    public DefaultTableColumnResizer( float[] theResizeColWeights ) {
        validateResizeWeights(theResizeColWeights);
        
        // The weights are copied so later changes to the caller's array do not alter them.
        COL_RESIZE_WEIGHTS = new float[ theResizeColWeights.length ];
        for (int ii = 0; ii < theResizeColWeights.length; ii++) {
            COL_RESIZE_WEIGHTS[ii] = theResizeColWeights[ii];
        }
        
        RESIZE_COL_INDEX = USE_WEIGHTS;
    }
    
    
    /**
     * Sizes the table columns to fill the specified width.  The width change is spread
     * over the columns either evenly, entirely on a single column, or according to a
     * specified weight list.  If the weight list does not match the column count, the
     * width change is spread evenly.
     * 
     * @param theTargetTable The table whose columns are to be resized. 
     * @param theFitWidth The width to which the table is to be fitted. 
     * @return Returns true if the table required resizing.
     */
    @Override
    public boolean sizeColumnsToFitWidth( JTable theTargetTable, int theFitWidth ) {
        float SCALE_FACTOR = 1.0f;

        boolean isAdjusted = false;
        float[] theResizeWeights = null;
        int[] theColWidths = null;
        int theTableWidth = theTargetTable.getWidth();
        int theColCount = theTargetTable.getColumnCount();
        int theDelta = 0;
        int thePixelAdjustment = 0;
        int theColWidthAdjustment = 0;
        int theColWidthSum = 0;
        
        // Example: a table 600 wide fitted to 640 gives a delta of +40.
        theDelta = theFitWidth - theTableWidth; //// Compute the amount of whitespace (+) or overlap (-)
        if (theDelta == 0) { //// No change is required
            return false;
        }
        
        theResizeWeights = computeResizeWeights(theColCount);

        // Adjustments start from the preferred widths, so the delta is measured from their sum.
        theColWidths = PrintTableUtility.getColumnPreferredWidthsInModel(theTargetTable); //// This array is initialized to contain the preferred widths
        theDelta = theFitWidth;
        for (int ii = 0; ii < theColCount; ii++) {
            theDelta -= theColWidths[ii];
        }
        for (int ii = 0; ii < theColCount; ii++) {
            //// Descriptive math model:
            //// If the column has a weight value of 0.10, and we have a delta of 25
            //// This means that we add 2.5 (truncated to 2) to the column width
            theColWidthAdjustment = (int)(theDelta * theResizeWeights[ii]);
            // The cast truncates toward zero, so a delta of -25 with weight 0.10 gives -2, not -3.
            theColWidths[ii] += theColWidthAdjustment;
            theColWidthSum += theColWidths[ii]; //// Just in case we need to make a slight pixel adjustment to reach the final sum
        } //// Finished adjusting all of the columns
        
        // We cannot guarantee that the adjustment matches precisely, due to roundoff errors
        // So, we will determine the sum of the modified columns, and compare them to the fit width
        // Then, fix any slight difference in one pixel movements per column (starting at front).
        theDelta = theFitWidth - theColWidthSum; //// The difference remaining after roundoff
        // Example: preferred widths 200, 200 and 200 with delta +40, evenly weighted, give +13
        // each (13.33 truncated). That sums to 639 against 640, so one pixel goes to the first
        // column.
        if (theDelta >= 0) {
            thePixelAdjustment = 1;
        } else {
            thePixelAdjustment = -1;
            theDelta = -theDelta; //// Use a positive number
        }
        
        // Any residual beyond one pixel per column is left unapplied.
        if (theDelta > theColCount) {
             theDelta = theColCount;
        } //// At most, one pixel per column
        
        for (int ii = 0; ii < theDelta; ii++) { //// Delta limits the number of adjusted columns
            theColWidths[ii] += thePixelAdjustment;
        } //// Finished making necessary pixel adjustments
        
        PrintTableUtility.setColumnWidths( theTargetTable, theColWidths );

        return true; //// Successfully modified the table column's size
    }
    
    
   /**
    * Each weight must lie in 0.0..1.0, and the sum must fall strictly between 0.995 and 1.005.
    * Example: {0.33, 0.33, 0.33} sums to 0.99 and is rejected, while {0.333, 0.333, 0.334} passes.
    */
   public static void validateResizeWeights(float[] theResizeColWeights) {
       String theMsg = null; 
       float theSum = 0;
       
        for (int ii = 0; ii < theResizeColWeights.length; ii++) { // Verifies that resize weights are reasonable
               if ((theResizeColWeights[ii] < 0.0f) || (theResizeColWeights[ii] > 1.0f)) {
                    theMsg = "The Column Resize Weights must be between 0.0 and 1.0.  Invalid weight: " + theResizeColWeights[ii];
                    throw new IllegalArgumentException(theMsg);
               } //// Verified that the resize weight values are acceptable

               theSum += theResizeColWeights[ii];
        } //// Finished verifying that the weight values are acceptable
            
        if ((theSum <= 0.995) || (theSum >= 1.005)) { //// Allow a small margin of error
           theMsg = "The sum of the Column Resize Weights must equal 1.0.  Invalid weight sum: " + theSum;
           throw new IllegalArgumentException(theMsg);
        }
    }


    // The resize weights are float values that have a sum of 1.0.  Large values
    // relative to the other weight values in the list indicate that a large portion
    // of the width change is to be applied to the column.  For example, we discover
    // that the table is to be resized to be ten pixels larger.  And we have the following
    // weight list: { 0.1, 0.2, 0.7 }.  Using a simple percentage algorithm, it is clear
    // that the third column width accounts for 70% of the width change.  Thus, it would
    // be adjusted by seven pixels.
    private float[] computeResizeWeights(int theColCount) {
        float[] theResizeWeights = null;
        int theResizeColIndex = 0;
        
                    
            if (RESIZE_COL_INDEX == USE_WEIGHTS) { //// A list of column weights was provided
                // A weight list of the wrong length falls back to even weights rather than
                // failing.
                if (COL_RESIZE_WEIGHTS.length == theColCount) {
                    theResizeWeights = COL_RESIZE_WEIGHTS; // No array copy is required (the resize object should not modify this value)
                } else { // The resize weight list count does not match
                    theResizeWeights = new float[theColCount];
                    Arrays.fill(theResizeWeights, (1.0f / theColCount)); //// Fill in default weights (each column is given the same proportion)
                }
            } else if (RESIZE_COL_INDEX >= 0) { //// A specific column index was specified (possibly greater than the current number of available columns)    
                theResizeColIndex = RESIZE_COL_INDEX;
                // Example: index 5 on a three-column table resizes column 2.
                if (theResizeColIndex >= theColCount) {
                    theResizeColIndex = theColCount - 1;
                } //// Finished limiting the range of the specified column index
                    
                theResizeWeights = new float[theColCount];
                Arrays.fill(theResizeWeights, 0.0f); //// Set the default weights
                if (theColCount > 0) {
                    theResizeWeights[theResizeColIndex] = 1.0f; //// The only resizing is to be applied to the indicated column
                }
            } else { //// RESIZE_ALL_COLS_EVENLY option
                theResizeWeights = new float[theColCount];
                Arrays.fill(theResizeWeights, (1.0f / theColCount)); //// Fill in default weights (each column is given the same proportion)
            } //// Finished determining the column resize weights
            
            return theResizeWeights;
    }
 
    
}
