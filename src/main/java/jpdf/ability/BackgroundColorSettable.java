package jpdf.ability;

import java.awt.Color;

/**
 * A component whose background color may be set for printing.
 *
 * <p>A component printer that clones its component supports a page background
 * color only when the component is <code>BackgroundColorSettable</code>.</p>
 */
public interface BackgroundColorSettable {

    /**
     * Sets the background color of this component.
     *
     * @param theColor The new background color.
     */
    void setBackground(Color theColor);
}
