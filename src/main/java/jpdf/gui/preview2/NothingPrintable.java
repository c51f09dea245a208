/*
 * A placeholder printable with no pages: both page counts are zero, the printed page index is
 * NO_PAGE_INDEX, and every print request answers NO_SUCH_PAGE, so nothing is ever drawn. It still
 * offers a fixed attribute set for callers that read one.
 */
package jpdf.gui.preview2;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;

class NothingPrintable implements FullyNavigableAttributeSetPrintable {

  // =======================================================
  // Instance Variables
  // =======================================================

  public static final int NO_PAGE_INDEX = -1;
  /**
   * Built once for each instance with the default media size; getAttributeSet always returns this
   * same set.
   */
  private final PrintRequestAttributeSet ATTRIBUTE_SET =
  AttributeSetFactory.buildNew(
    false,
    PrintUtility.DEFAULT_MEDIA_SIZE_NAME,
    0.5F);

  // =======================================================
  // Constructors & Initializers
  // =======================================================

  public NothingPrintable() {
  }

  // =======================================================
  // Public Instance Methods
  // =======================================================

  public PrintRequestAttributeSet getAttributeSet() {
    return ATTRIBUTE_SET;
  }

  /**
   * Ignores its argument, so getAttributeSet keeps returning the set built at construction.
   */
  public void setAttributeSet(PrintRequestAttributeSet theAttributeSet) {
  }

  public int computePageCount(PageFormat thePageFormat) {
    return 0;
  }

  public int getPageCount() {
    return 0;
  }

  public int getPrintedPageIndex() {
    return NO_PAGE_INDEX;
  }

  public int print(Graphics theGraphics, PageFormat thePageFormat,
                   int thePageIndex) {
    return Printable.NO_SUCH_PAGE;
  }
}
