/*
 * Table cell renderer that runs each non-null value through an optional Format before the base
 * renderer displays it. It then overrides the font and colors with any that were set, and widens
 * its preferred size by a padding. The two static factories build right-aligned number renderers
 * whose right border inset reaches a given indent, either with a plain empty border or by padding
 * an existing border through createRightIndentBorder.
 */
package jpdf.report.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FormattedCellRenderer
  extends ReportDataCellRenderer
{
  private Format cellFormat = null;
  private Font cellFont = null;
  private Color cellBackgroundColor = null;
  private Color cellForegroundColor = null;
  private int cellWidthPadding = 0;
  public FormattedCellRenderer()
  {
  }
  public FormattedCellRenderer( Format theFormat )
  {
    this.setCellFormat( theFormat );
  }
  public FormattedCellRenderer( Format theFormat, int theHorizontalAlignment )
  {
    this.setCellFormat( theFormat );
    this.setHorizontalAlignment( theHorizontalAlignment );
  }
  public static FormattedCellRenderer buildNumberFormatInstance( NumberFormat theNumberFormat,
      int theRightIndent )
  {
    FormattedCellRenderer theRenderer = null;
    Border theBorder = null;

    theRenderer = new FormattedCellRenderer( theNumberFormat, SwingConstants.RIGHT );
    // The top, left and bottom insets are fixed at 1 and the right inset is the full indent, so
    // theRightIndent 6 leaves 6 pixels of space to the right of the number.
    theBorder = BorderFactory.createEmptyBorder( 1, 1, 1, theRightIndent );
    theRenderer.setBorder( theBorder );

    return theRenderer;
  }

  public static FormattedCellRenderer buildNumberFormatInstance( NumberFormat theNumberFormat,
      Border theBorder, int theRightIndent )
  {
    FormattedCellRenderer theRenderer = null;

    theRenderer = new FormattedCellRenderer( theNumberFormat, SwingConstants.RIGHT );
    theRenderer.setBorder( theRenderer.createRightIndentBorder( theBorder, theRightIndent ) );

    return theRenderer;
  }

  public Color getCellBackgroundColor()
  {
    return this.cellBackgroundColor;
  }

  public Font getCellFont()
  {
    return this.cellFont;
  }

  public Color getCellForegroundColor()
  {
    return this.cellForegroundColor;
  }

  public Format getCellFormat()
  {
    return this.cellFormat;
  }

  public int getCellWidthPadding()
  {
    return this.cellWidthPadding;
  }
  public Dimension getPreferredSize()
  {
    Dimension theSize = null;

    theSize = super.getPreferredSize();

    // Zero or negative padding leaves the base width as it is.
    if ( cellWidthPadding > 0 )
      theSize.width += cellWidthPadding;

    return theSize;
  }
  public Component getTableCellRendererComponent( JTable theTable, Object theValue,
      boolean isSelected, boolean hasFocus, int theRowIndex, int theColIndex )
  {
    Component theRenderer = null;

    if ( cellFormat != null && theValue != null )
      {
        try
          {
            // The formatted String replaces the value before super renders it. If the Format
            // throws, for example a NumberFormat given a String, the raw value is rendered
            // unchanged.
            theValue = this.cellFormat.format( theValue );
          }
        catch ( Throwable theEx )
          {
            // ignore formatting error
          }
      }

    theRenderer = super.getTableCellRendererComponent( theTable, theValue, isSelected,
        hasFocus, theRowIndex, theColIndex );

    // These are applied after super, so they win over whatever the base renderer set for this
    // cell; a null setting leaves the base renderer's choice in place.
    if ( this.cellFont != null )
      theRenderer.setFont( this.cellFont );

    if ( this.cellForegroundColor != null )
      theRenderer.setForeground( this.cellForegroundColor );

    if ( this.cellBackgroundColor != null )
      theRenderer.setBackground( this.cellBackgroundColor );

    return theRenderer;
  }
  public void setCellBackgroundColor( Color theColor )
  {
    this.cellBackgroundColor = theColor;
  }
  public void setCellFont( Font theFont )
  {
    this.cellFont = theFont;
  }
  public void setCellForegroundColor( Color theColor )
  {
    this.cellForegroundColor = theColor;
  }
  public void setCellFormat( Format theFormat )
  {
    this.cellFormat = theFormat;
  }
  public void setCellWidthPadding( int thePadding )
  {
    this.cellWidthPadding = thePadding;
  }
  private Border createRightIndentBorder( Border theOuterBorder, int theRightIndent )
  {
    Border theInnerBorder = null;
    int theRightInset = theOuterBorder.getBorderInsets( this ).right;

    // Example: an outer border with right inset 2 and an indent of 5 gets an inner empty border of
    // 3, so the compound border's right side totals 5. An outer inset of 5 or more returns the
    // outer border alone.
    if ( theRightInset >= theRightIndent )
      return theOuterBorder;

    theInnerBorder = BorderFactory.createEmptyBorder( 0, 0, 0, theRightIndent - theRightInset );

    return BorderFactory.createCompoundBorder( theOuterBorder, theInnerBorder );
  }
}
