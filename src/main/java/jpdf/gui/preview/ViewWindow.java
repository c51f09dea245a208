package jpdf.gui.preview;

import jpdf.gui.PrintInfoHolder;

/**
 * A window of the caller's own that shows the pages of a printable or pageable in an
 * {@link AbstractViewControlPanel}. {@link ViewWindowAdministrator} builds its toolbar buttons
 * and helpers against this interface, and a print or page setup dialog owned by such a window
 * passes its page navigation keys on to it. A <code>JDialog</code> or <code>JFrame</code>
 * subclass already has {@link #dispose()} and {@link #getTitle()}.
 */
public interface ViewWindow
{
    /**
     * Shows the page setup dialog and applies its settings to the displayed material.
     */
    void displayPageSetupDialog();

    /**
     * Closes the window and releases its resources.
     */
    void dispose();

    /**
     * Returns the print information of the displayed material.
     *
     * @return the print info holder of this window.
     */
    PrintInfoHolder getPrintInfoHolder();

    /**
     * Returns the window title.
     *
     * @return the title.
     */
    String getTitle();

    /**
     * Returns the control panel that displays the pages.
     *
     * @return the view control panel of this window.
     */
    AbstractViewControlPanel getViewControlPanel();

    /**
     * Makes the window occupy the entire screen.
     */
    void maximize();

    /**
     * Shows the next page.
     */
    void navigateToNext();

    /**
     * Shows the previous page.
     */
    void navigateToPrevious();

    /**
     * Prints the displayed material, showing a print dialog first where one is used.
     */
    void performPrintAction();

    /**
     * Sizes the window to fit the displayed page.
     */
    void sizeToFit();
}
