package jpdf.utility;

import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/**
 * A PageDecorationPainter paints a decoration, such as a page subheader, in a
 * horizontal band of a page. The band spans the available width and is as
 * high as the painter requires.
 */
public interface PageDecorationPainter {

    /**
     * Returns the height that the decoration needs when laid out for the
     * given width.
     *
     * @param theAvailableWidth the width of the band, in points.
     * @param thePrintParamHolder the parameters of the page being printed
     * (page number, count, title...), may be null.
     * @return the height required, in points; 0 when nothing is to be painted.
     */
    int getRequiredHeight(int theAvailableWidth, PrintParameterHolder thePrintParamHolder);

    /**
     * Paints the decoration with its top left corner at the given shift.
     *
     * @param the2DGraphics the graphics context of the page.
     * @param theAvailableWidth the width of the band, in points.
     * @param theXShift the left edge of the band.
     * @param theYShift the top edge of the band.
     * @param thePrintParamHolder the parameters of the page being printed, may be null.
     * @return the height used, in points.
     */
    int print(Graphics2D the2DGraphics, int theAvailableWidth, int theXShift, int theYShift,
            PrintParameterHolder thePrintParamHolder);
}
