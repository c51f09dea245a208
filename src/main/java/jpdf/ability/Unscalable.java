package jpdf.ability;

/**
 * Marks a <code>Printable</code> whose contents cannot be scaled.
 *
 * <p>The preview offers no zoom or scale controls for such a printable, draws it
 * without fractional metrics, and N-up printing is not applied to it.</p>
 */
public interface Unscalable {
}
