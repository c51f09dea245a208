package jpdf.gui;

/**
 * A display that is initialized once it is shown, for example a dialog when
 * its window has been opened.
 */
public interface InitializableDisplay {

    /**
     * Initializes the display.
     */
    void initializeDisplay();
}
