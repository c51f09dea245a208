package jpdf.gui;

/**
 * Is informed when the printable area (page size, orientation or margins) of a
 * print dialog has been changed.
 */
public interface PrintableAreaUpdateObserver {

    /**
     * Called after the printable area has been changed.
     *
     * @param theInfoHolder The info holder of the dialog.
     */
    void updatedPrintableArea(PrintInfoHolder theInfoHolder);
}
