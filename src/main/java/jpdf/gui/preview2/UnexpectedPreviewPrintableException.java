/*
 * Wraps a throwable raised while a printable was being previewed, and records which printable and
 * which page failed so handlers can read them from the public fields. The message names the
 * printable's class, the 1-based page number and the class of the cause.
 */
package jpdf.gui.preview2;

import java.awt.print.Printable;

import jpdf.diagnostics.JpdfUnexpectedException;

public class UnexpectedPreviewPrintableException extends JpdfUnexpectedException {

  // =======================================================
  // Instance Variables
  // =======================================================

  public final Printable ERROR_PRINTABLE;
  public final int ERROR_PAGE_INDEX;

  // =======================================================
  // Constructors & Initializers
  // =======================================================

  public UnexpectedPreviewPrintableException(
    Printable thePrintable,
    int thePageIndex,
    Throwable theCausalException
  ) {
    super(buildMessage(thePrintable, thePageIndex, theCausalException),
          theCausalException);
    // Kept alongside the cause so a handler can act on the failing printable and page without
    // parsing the message.
    this.ERROR_PRINTABLE = thePrintable;
    this.ERROR_PAGE_INDEX = thePageIndex;
  }

  // =======================================================
  // Private Utilities
  // =======================================================

  private static String buildMessage(
    Printable thePrintable,
    int thePageIndex,
    Throwable theException
  ) {
    // thePrintable and theException must be non-null, since their classes are read here. A page
    // index of 4 appears as "page 5" in the text.
    return new StringBuilder()
           .append("An unexpected exception was thrown while the ")
           .append(thePrintable.getClass().getName())
           .append(" was attempting to preview ")
           .append("page ")
           .append(thePageIndex + 1)
           .append(".")
           .append("\n\t  ")
           .append(theException.getClass().getName())
           .toString();
  }
}
