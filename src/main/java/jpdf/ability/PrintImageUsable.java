package jpdf.ability;

/**
 * Marks a component or <code>Printable</code> that may be printed through an
 * image of its pages rather than by drawing it directly on the printer graphics.
 */
public interface PrintImageUsable {
}
