package jpdf.ability;

/**
 * Selects objects of interest, for example the print targets to watch for
 * deadlocks or the table printers to number continuously.
 */
public interface Selector {

    /**
     * Tells whether the given object is selected.
     *
     * @param theObject The object to examine.
     * @return Whether the object is selected.
     */
    boolean isSelected(Object theObject);
}
