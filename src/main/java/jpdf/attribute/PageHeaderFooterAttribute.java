package jpdf.attribute;

import java.awt.Graphics2D;

import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.PrintParameterHolder;

/**
 * An attribute that prints a header or a footer on every page.  The markers
 * of {@link PrintParameterHolder} (title, date, time, page number, page count,
 * scale) in its text are replaced by the values of the page being printed.
 *
 * @see PageHeaderAttribute
 * @see PageFooterAttribute
 */
public interface PageHeaderFooterAttribute extends PrintRequestAttribute {

    /**
     * Returns the height that the header or footer needs when printed in the
     * given width.
     *
     * @param theAvailableWidth  Width available on the page.
     * @param thePrintParamHolder  Information on the page being printed;
     *   may be null.
     *
     * @return  Required height.
     */
    int getRequiredHeight(int theAvailableWidth, PrintParameterHolder thePrintParamHolder);


    /**
     * Prints the header or footer.
     *
     * @param the2DGraphics  Graphics context of the page.
     * @param theAvailableWidth  Width available; nothing is printed beyond it.
     * @param theXShift  Left edge of the header or footer.
     * @param theYShift  Top edge of a header, bottom edge of a footer.
     * @param thePrintParamHolder  Information on the page being printed,
     *   used to replace the markers; may be null, in which case the markers
     *   are printed as they are.
     *
     * @return  Used height.
     */
    int print(Graphics2D the2DGraphics, int theAvailableWidth, int theXShift, int theYShift,
              PrintParameterHolder thePrintParamHolder);

}
