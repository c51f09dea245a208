package jpdf.gui;

import javax.print.PrintService;

/**
 * A controller of a print dialog that sets the print service to print with and
 * informs its observers when the selection changes.
 */
public interface PrintServiceSetter {

    /**
     * Adds an observer to inform when a print service is selected.
     *
     * @param theObserver The observer.
     */
    void addSelectionObserver(PrintServiceSelectionObserver theObserver);

    /**
     * Returns the selected print service.
     *
     * @return The selected print service.
     */
    PrintService getSelectedPrintService();

    /**
     * Informs every observer of the current selection.
     */
    void informSelectionObservers();

    /**
     * Selects a print service.
     *
     * @param thePrintService The print service; null selects the default print service.
     * @return The print service selected.
     */
    PrintService setSelectedPrintService(PrintService thePrintService);
}
