/*
 * Colors cell backgrounds by looking up one column's value. The constructor pairs each value with
 * a color in a map. customizeTableCell then reads the key column of the row being rendered and, on
 * a match, sets that color on the renderer component for each column from the first colored index
 * onward.
 */
package jpdf.report.table.renderer;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JTable;

public class ColumnValueRowColorizer
  implements TableCellCustomizer
{
  private final HashMap COLOR_LOOKUP;
  private final boolean IS_STRING_VALUE_ARRAY;
  private final int VALUE_COLUMN_INDEX;
  private int firstColoredColumnIndex = 0;

  public ColumnValueRowColorizer( Object[] theValues, Color[] theColors, int theValueColumnIndex )
  {
    if ( theValues.length != theColors.length )
      {
        String theMsg = "The number of Values (" + theValues.length +
            ") and Colors (" + theColors.length + ") must be the same.";
        throw new IllegalArgumentException( theMsg );
      }

    // With a String array the lookup key is the cell value's toString, so a cell holding the
    // Integer 5 matches the String "5". With any other array the cell object itself must equal a
    // key.
    this.IS_STRING_VALUE_ARRAY = theValues instanceof String[];
    this.VALUE_COLUMN_INDEX = theValueColumnIndex;
    this.COLOR_LOOKUP = new HashMap( theValues.length );

    for ( int ii = 0; ii < theValues.length; ii++ )
      {
        if ( theColors[ii] == null )
          {
            String theMsg = "The Colors array cannot contain NULL values.";

            throw new IllegalArgumentException( theMsg );
          }

        // A value listed twice keeps the color of its later occurrence, because put replaces the
        // earlier entry; a null value is a valid key.
        this.COLOR_LOOKUP.put( theValues[ ii ], theColors[ ii ] );
      }
  }

  /**
   * Changes the row background color if the row's value matches one
   * of the pre-selected values.
   */
  public void customizeTableCell( JTable theTable, int theRowIndex, int theColIndex,
      JComponent theCellRendererComponent )
  {
    Color theColor = null;
    Object theColValue = null;

    // Columns left of this index keep the renderer's own background, and the default of 0 colors
    // the whole row.
    if ( theColIndex < getFirstColoredColumnIndex() )
      return;

    theColValue = theTable.getValueAt( theRowIndex, this.VALUE_COLUMN_INDEX );

    if ( this.IS_STRING_VALUE_ARRAY )
      {
        if ( theColValue != null )
          theColor = ( Color )COLOR_LOOKUP.get( theColValue.toString() );

        else
          theColor = ( Color )COLOR_LOOKUP.get( null );
      }
    else
      theColor = ( Color )COLOR_LOOKUP.get( theColValue );

    if ( theColor != null )
      theCellRendererComponent.setBackground( theColor );
  }

  public int getFirstColoredColumnIndex()
  {
    return this.firstColoredColumnIndex;
  }

  public void setFirstColoredColumnIndex( int theColIndex )
  {
    this.firstColoredColumnIndex = theColIndex;
  }
}
