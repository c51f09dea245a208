/*
 * Prints a throwable's trace under the title "Preview Error", with a red HTML page header that
 * carries a message supplied by the caller. The header reaches the superclass through a print
 * attribute set, which is built before the superclass constructor runs.
 */
package jpdf.gui.preview2;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageHeadHtml;
import jpdf.printer.ExceptionTracePrinter;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;

class ErrorTracePrintable extends ExceptionTracePrinter {

  public ErrorTracePrintable(
    Throwable theThrowable,
    String theMessage
  ) {
    // The attribute set comes from a static helper because a constructor argument must be computed
    // before the instance exists.
    super(theThrowable, "Preview Error", createPrintAttributeSet(theMessage));
  }

  // =======================================================
  // Private Utilities
  // =======================================================

  private static PrintRequestAttributeSet createPrintAttributeSet(
    String theMessage
  ) {
    PrintRequestAttributeSet theAttributeSet = null;
    String theHtml = null;

    theAttributeSet = AttributeSetFactory.buildNew(
                      true,
                      PrintUtility.DEFAULT_MEDIA_SIZE_NAME,
                      0.4F);
    theHtml = "<HTML><FONT color='red'>*** ERROR: " +
              theMessage +
              "</FONT></HTML>";
    theAttributeSet.add(new PageHeadHtml(theHtml));
    return theAttributeSet;
  }
}
