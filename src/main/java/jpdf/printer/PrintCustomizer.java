package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.manage.PrintParameterHolder;

/**
 * A hook called by a printer before it prints each page, which may prepare or
 * replace the graphics the page is printed on.
 *
 * @see AbstractPrinter#setPrintCustomizer(PrintCustomizer)
 */
public interface PrintCustomizer {

    /**
     * Called before a page is printed; everything the printer draws on the page
     * (decorations and content) is drawn on the graphics returned.
     *
     * @param the2DGraphics the page graphics.
     * @param thePageFormat the page format.
     * @param thePageIndex the 0-based index of the page.
     * @param thePrinter the printer printing the page.
     * @param theAttributeSet the attributes the page is printed with.
     * @param thePrintParamHolder the print parameters of the printer.
     * @return the graphics to print the page on, the given one or another.
     */
    Graphics2D customizePrint(Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageIndex,
            AbstractPrinter thePrinter, AttributeSet theAttributeSet, PrintParameterHolder thePrintParamHolder);
}
