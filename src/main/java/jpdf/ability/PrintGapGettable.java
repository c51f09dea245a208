package jpdf.ability;

/**
 * A component that tells the gap to leave below it when it is printed in a list
 * of components.
 */
public interface PrintGapGettable {

    /**
     * Returns the gap to leave below this component when printing.
     *
     * @return The gap below, in points (1/72 inch).
     */
    int getPrintGapBelow();
}
