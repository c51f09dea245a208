package jpdf.manage;

import javax.print.PrintService;

/**
 * Is told when the print settings that are to be kept change, so that it can
 * save them (for instance in the preferences of the application) and restore
 * them at the next start.  It is set with
 * {@link PrintCustomizationFacade#setPrintInfoStateObserver(PrintInfoStateObserver)}.
 */
public interface PrintInfoStateObserver {

    /**
     * Called when a print service has been made the default print service.
     *
     * @param thePrintService  The new default print service.
     */
    void defaultedPrintService(PrintService thePrintService);

}
