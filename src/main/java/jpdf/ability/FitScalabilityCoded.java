package jpdf.ability;

/**
 * A printer that tells which kind of fit-to-pages scaling it supports.
 *
 * <p>Support codes: 0 means no fit scaling; 1 fits to the pages wide and high
 * given by the FitToPages attribute; 2 fits one page wide with unlimited height;
 * 3 fits the width only; 4 fits the height only.</p>
 */
public interface FitScalabilityCoded {

    /**
     * Returns the fit scaling support code (see the class description).
     *
     * @return The support code; 0 when fit scaling is not supported.
     */
    int getFitScalingSupportCode();

    /**
     * Returns the scale factor in effect, which for fit scaling is the computed one.
     *
     * @return The scale factor, 1.0 for 100%.
     */
    float getScaleFactor();
}
