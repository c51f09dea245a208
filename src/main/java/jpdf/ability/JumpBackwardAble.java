package jpdf.ability;

/**
 * Marks a <code>Printable</code> whose pages may be requested in any order,
 * including a page index lower than one already printed.
 *
 * <p>N-up printing, which prints several logical pages on one sheet, is only
 * applied to printables that are <code>JumpBackwardAble</code> (and not
 * {@link Unscalable}).</p>
 */
public interface JumpBackwardAble {
}
