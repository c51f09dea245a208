package jpdf.manage;

import java.net.URI;

import javax.print.PrintService;

/**
 * Is told when a print job is submitted and when it is finished.  Observers
 * are registered with
 * {@link PrintCustomizationFacade#addPrintJobObserver(PrintJobObserver)}, or
 * given to a single job by its print job options.
 *
 * @see BasicPrintJobObserver
 */
public interface PrintJobObserver {

    /**
     * Called when a print job has finished, successfully or not.
     *
     * @param thePrintService  The print service that ran the job.
     * @param theDestinationUri  The URI the job was printed to, or null if it
     *        went to the print service itself.
     * @param thePrintJobTitle  The title of the job.
     * @param isSuccessful  <code>true</code> if the job completed successfully.
     * @param theCompletionMsg  The message describing how the job ended.
     */
    void finishedPrintJob(PrintService thePrintService, URI theDestinationUri,
                          String thePrintJobTitle, boolean isSuccessful,
                          String theCompletionMsg);


    /**
     * Called when a print job has been submitted.
     *
     * @param thePrintService  The print service that runs the job.
     * @param theDestinationUri  The URI the job is printed to, or null if it
     *        goes to the print service itself.
     * @param thePrintJobTitle  The title of the job.
     * @param isTestPrintJob  <code>true</code> if the job is a printer test.
     */
    void submittedPrintJob(PrintService thePrintService, URI theDestinationUri,
                           String thePrintJobTitle, boolean isTestPrintJob);

}
