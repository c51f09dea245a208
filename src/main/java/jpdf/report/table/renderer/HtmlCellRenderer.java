package jpdf.report.table.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * HTML cell renderer whose preferred height follows the HTML text
 * wrapped at the current column width.
 */
public class HtmlCellRenderer
  extends ReportDataCellRenderer
  implements WrappedRenderer
{
  /**
   * The same Dimension is returned on every call. Its width is set per rendered HTML cell and its
   * height is recomputed in getPreferredSize.
   */
  private final Dimension PREFERRED_SIZE = new Dimension();
  public HtmlCellRenderer()
  {
    super();
  }
  public Component getTableCellRendererComponent( JTable theTable, Object theValue,
      boolean isSelected, boolean hasFocus, int theRowIndex, int theColIndex )
  {
    TableColumnModel theColumnModel = theTable.getColumnModel();
    Component theRenderer = null;
    View theView = null;

    // Prepare for rendering so views get updated with column width.
    theRenderer = super.getTableCellRendererComponent( theTable, theValue, isSelected,
        hasFocus, theRowIndex, theColIndex );
    // This view exists only when the label's current text is HTML.
    theView = ( View )getClientProperty( javax.swing.plaf.basic.BasicHTML.propertyKey );

    // If HTML, provide current column width so preferred height is correct.
    if ( theView != null )
      PREFERRED_SIZE.width = theColumnModel.getColumn( theColIndex ).getWidth();

    return theRenderer;
  }
  public Dimension getPreferredSize()
  {
    View theView = ( View )getClientProperty( javax.swing.plaf.basic.BasicHTML.propertyKey );

    if ( theView == null )
      return super.getPreferredSize();

    PREFERRED_SIZE.height = computeRequiredHeight( theView, PREFERRED_SIZE.width );

    // Zero comes back when the measurement failed. The label's own
    // preferred size is then used.
    if ( PREFERRED_SIZE.height > 0 )
      return PREFERRED_SIZE;

    else
      return super.getPreferredSize();
  }

  /**
   * Returns the required height that the parameter View needs to 
   * fully render a JLabel of the specified column WIDTH contain
   * the HTML text in the parameter View.
   */
  private int computeRequiredHeight( View theView, int theColWidth )
  {
    Rectangle theRectagle = new Rectangle();
    Insets theInsets = getInsets();
    int theLastCharTop = 0;
    int theCharBottom = 0;
    int theMaxCharBottom = 0;
    // Offset of the last character in the document.
    int theCharOffset = theView.getEndOffset() - 1;
    int theRequiredHeight = 0;

    // Insets are removed so the text wraps within the area inside the border.
    theColWidth -= ( theInsets.left + theInsets.right );

    // The very large height leaves the width as the only limit on wrapping.
    theView.setSize( theColWidth, 10000 );

    // The bottom edge of the last character, plus a fifth of its
    // height, is taken as the height needed for the entire HTML.
    try
      {
        theRectagle = ( Rectangle )theView.modelToView( theCharOffset, theRectagle,
            Position.Bias.Forward );
        theLastCharTop = theRectagle.y;
        // Example: a last character at y 30 with height 15 gives 30 + 15 + 3 = 48.
        theCharBottom = theRectagle.y + theRectagle.height + theRectagle.height / 5;
        theMaxCharBottom = theCharBottom;
      }

    catch ( Exception theEx )
      {
        return 0;
      }

    // The insets are added to the measured text height.
    return theMaxCharBottom + ( theInsets.top + theInsets.bottom );
  }
}
