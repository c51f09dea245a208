package jpdf.report.table.renderer;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableColumnModel;

import jpdf.printer.TextAreaPrinter;
import jpdf.report.table.CustomizableCellTable;

/**
 * A word-wrapping text area used as a cell renderer. The same instance is configured and returned
 * for every cell.
 */
public class TextAreaCellRenderer
  extends JTextArea
  implements WrappedRenderer
{
  public TextAreaCellRenderer()
  {
    setLineWrap( true );
    setWrapStyleWord( true );
    setBorder( ReportDataCellRenderer.DEFAULT_BORDER );
    setOpaque( true );

    // Configure the text area for cell printing.
    TextAreaPrinter.configureForPrinting( this );

    // Clears any fixed preferred size so the size follows the text and the width set per cell.
    setPreferredSize( null );
  }

  public Component getTableCellRendererComponent( JTable theTable, Object theValue,
      boolean isSelected, boolean hasFocus, int theRowIndex, int theColIndex )
  {
    TableColumnModel theColumnModel = theTable.getColumnModel();

    // Width is one less than the column. The large height leaves wrapping governed by width alone.
    setSize( theColumnModel.getColumn( theColIndex ).getWidth() - 1, 10121 );

    // Values must be String or null; any other type throws ClassCastException.
    setText( ( String )theValue );
    setFont( theTable.getFont() );
    setForeground( theTable.getForeground() );
    // Clears the background and border, so a color or border a customizer set for an earlier cell
    // does not carry over.
    setBackground( null );
    setBorder( ReportDataCellRenderer.DEFAULT_BORDER );

    // Let the table customize the cell, if supported.
    if ( theTable instanceof CustomizableCellTable )
      ( ( CustomizableCellTable )theTable ).customizeCell( theRowIndex, theColIndex, this );

    return this;
  }

  /**
   * it does nothing.
   */
  public void invalidate()
  {
  }

  /**
   * it does nothing.
   */
  public void repaint( long theUpdateTime, int theX, int theY, int theWidth, int theHeight )
  {
  }

  /**
   * it does nothing.
   */
  public void repaint( Rectangle theRectangle )
  {
  }

  /**
   * it does nothing.
   */
  public void repaint()
  {
  }

  /**
   * it does nothing.
   */
  public void revalidate()
  {
  }

  /**
   * it does nothing.
   */
  public void validate()
  {
  }
}
