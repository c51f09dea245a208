package jpdf.printer.swing;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import jpdf.printer.text.PrintTextUtility;

/**
 * This utility class provides a set of static methods that can
 * be used when printing javax.swing.text.JTextComponent instances.
 *
 */
public final class PrintTextComponentUtility {
  /**
   * Computes the width required to display the text associated with the
   * given text component. This is the maximum width of the lines in the
   * JTextArea plus its left and right insets and the caret's pixel.
   * @param theTextArea The text component to use when making the calculations.
   * @exception BadLocationException if the internal text call to the text
   * component throws this exception.
   * @return The width that would be required by the text component to
   * display the text.
   */
  static public int computeRequiredWidth(JTextArea    theTextArea)
  throws BadLocationException
  {
    Insets theInsets      = theTextArea.getInsets();
    String theLineString  = null;
    Font   theFont        = theTextArea.getFont();
    // Lines here are the text's newline-separated lines, not the visual lines produced by
    // wrapping. An empty area still has one line, so the result is then just the insets.
    int theLineCount      = theTextArea.getLineCount();
    int theMaxRequiredWidth = 0;
    int theRequiredWidth    = 0;
    int theLineStartOffset  = 0;
    int theLineLength       = 0;
    for (int ii = 0; ii < theLineCount; ii++)
    {
      theLineStartOffset  = theTextArea.getLineStartOffset(ii);
      // A line's end offset is the start of the next line, so the measured text includes its
      // trailing newline where there is one.
      theLineLength       = theTextArea.getLineEndOffset(ii)
        - theLineStartOffset;

      theLineString       = theTextArea.getText(  theLineStartOffset,
          theLineLength);
      theRequiredWidth  = PrintTextUtility.computeWidth(theFont,
                                                        theLineString);

      if (theRequiredWidth > theMaxRequiredWidth) {
        theMaxRequiredWidth = theRequiredWidth;
      }
    } // end for scanning through lines

    // Insets are added once, after the widest line is found, not once per line. So is the
    // pixel that Swing keeps for the caret when it lays the lines out for the preferred size.
    theMaxRequiredWidth += theInsets.left + theInsets.right + 1;

    return theMaxRequiredWidth;
  } // end method computeRequiredWidth
} // end class PrintTextComponentUtility
