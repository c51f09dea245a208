package jpdf.utility;

import java.awt.Graphics2D;

import jpdf.manage.PrintParameterHolder;

/**
 * The class TwinDecorationPainter is a {@link PageDecorationPainter} made of
 * two painters: the first paints at the top of the band and the second right
 * below it.
 */
public class TwinDecorationPainter implements PageDecorationPainter {

    /** The painter at the top. */
    private final PageDecorationPainter FIRST_PAINTER;

    /** The painter below the first. */
    private final PageDecorationPainter SECOND_PAINTER;

    /**
     * Instantiates a new twin decoration painter.
     *
     * @param theFirstPainter the painter at the top.
     * @param theSecondPainter the painter below the first.
     */
    public TwinDecorationPainter(PageDecorationPainter theFirstPainter, PageDecorationPainter theSecondPainter) {
        FIRST_PAINTER = theFirstPainter;
        SECOND_PAINTER = theSecondPainter;
    }

    /**
     * Returns the sum of the heights of both painters.
     */
    @Override
    public int getRequiredHeight(int theAvailableWidth, PrintParameterHolder thePrintParamHolder) {
        return FIRST_PAINTER.getRequiredHeight(theAvailableWidth, thePrintParamHolder)
            + SECOND_PAINTER.getRequiredHeight(theAvailableWidth, thePrintParamHolder);
    }

    /**
     * Paints the first painter, then the second below the height the first used.
     *
     * @return the height used by both.
     */
    @Override
    public int print(Graphics2D the2DGraphics, int theAvailableWidth, int theXShift, int theYShift,
            PrintParameterHolder thePrintParamHolder) {
        int theFirstHeight = FIRST_PAINTER.print(the2DGraphics, theAvailableWidth, theXShift, theYShift,
            thePrintParamHolder);

        return theFirstHeight + SECOND_PAINTER.print(the2DGraphics, theAvailableWidth, theXShift,
            theYShift + theFirstHeight, thePrintParamHolder);
    }
}
