package jpdf.gui;

/**
 * Is informed when a print service has been selected in a print dialog.
 */
public interface PrintServiceSelectionObserver {

    /**
     * Called after a print service has been selected.
     *
     * @param theInfoHolder The info holder of the dialog, which holds the selected print service.
     */
    void selectedPrintService(PrintInfoHolder theInfoHolder);
}
