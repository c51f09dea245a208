package jpdf.gui;

/**
 * A display that can be brought up to date after the data it shows has changed.
 */
public interface UpdatableDisplay {

    /**
     * Updates the display.
     */
    void updateDisplay();
}
