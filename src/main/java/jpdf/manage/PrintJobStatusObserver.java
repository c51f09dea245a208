package jpdf.manage;

/**
 * Is told of every status message of a running print job.  Observers are
 * registered with
 * {@link PrintCustomizationFacade#addPrintJobStatusObserver(PrintJobStatusObserver)}.
 *
 * @see BasicPrintJobStatusObserver
 */
public interface PrintJobStatusObserver {

    /**
     * Called for each status message of a print job.
     *
     * @param thePrintJobTitle  The title of the job.
     * @param theStatusMsg  The status message.
     */
    void statussedPrintJob(String thePrintJobTitle, String theStatusMsg);

}
