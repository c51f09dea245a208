/*
 * Holds the state of one print job that runs on its own thread: the title, target object, print
 * service, attribute set, Doc and the DocPrintJob created from the service at construction.
 * Progress messages go to an optional status dialog and to process-wide status observers.
 * Submission and completion notices go to the job's own observer, or to every registered job
 * observer when the job has none. Cancellation sets a one-way flag, closes the dialog and asks the
 * job to cancel. Print exceptions caused by a printer abort after cancellation are ignored; all
 * others are passed to PrintManager.
 */
package jpdf.manage;

import java.awt.print.PrinterAbortException;
import java.net.URI;
import java.util.Vector;

import javax.print.CancelablePrintJob;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;

import jpdf.diagnostics.JpdfPrintJobException;
import jpdf.diagnostics.JpdfUnexpectedException;

public abstract class AbstractPrintJobThread extends Thread
{
    /**
     * Vector methods lock on each call, so observers can be added or removed from any thread. Each
     * notification loop below iterates an array copy of the list taken once before it iterates.
     */
    private static final Vector JOB_OBSERVER_LIST = new Vector(3);
    /**
     * Every job's status updates reach every observer in this list, even when the job has its own
     * PRINT_JOB_OBSERVER.
     */
    private static final Vector JOB_STATUS_OBSERVER_LIST = new Vector(3);


    /**
     * Title sent to every observer and shown by toString; getJobName falls back to it only when
     * the attribute set has no JobName.
     */
    final String PRINT_JOB_TITLE;

    final Object TARGET_OBJECT;

    final PrintService PRINT_SERVICE;

    final PrintRequestAttributeSet PRINT_ATTRIBUTE_SET;

    final Doc PRINT_DOC;

    /**
     * Created once in the constructor from PRINT_SERVICE; cancelPrintJob can cancel it only if the
     * service returned a CancelablePrintJob.
     */
    final DocPrintJob PRINT_JOB;

    /**
     * Null when the options turn the dialog off, so each method that uses it checks for null
     * first.
     */
    private final PrintJobStatusDialog PRINT_JOB_STATUS_DIALOG;

    /**
     * When not null, this observer alone receives submission and completion notices, and the
     * registered job observers are skipped for this job.
     */
    private final PrintJobObserver PRINT_JOB_OBSERVER;


    /**
     * Set only by cancelPrintJob and never reset, so it stays true even if the underlying cancel
     * failed.
     */
    private boolean printJobCancelled = false;



    AbstractPrintJobThread(final String thePrintJobTitle, final Object theTargetObject,
                           PrintService thePrintService,
                           PrintRequestAttributeSet thePrintAttributeSet, Doc theDoc,
                           PrintManager.PrintJobOptions thePrintJobOptions)
    {
        // Every job thread gets this same name; toString is what carries the job title.
        super("JPDF Print Job");

        PRINT_JOB_TITLE = thePrintJobTitle;

        TARGET_OBJECT = theTargetObject;

        PRINT_SERVICE = thePrintService;

        PRINT_ATTRIBUTE_SET = thePrintAttributeSet;

        PRINT_DOC = theDoc;


//===========================================================================================//


        // Create print job.
        PRINT_JOB = PRINT_SERVICE.createPrintJob();


        //=================================//
        //[= INITIALISE JOB OBSERVER/DIALOG =]//
        //=================================//

        PRINT_JOB_OBSERVER = thePrintJobOptions.getPrintJobObserver();

        // The dialog is built last and is handed this object while construction is still running;
        // displayStatusDialog shows it later.
        PRINT_JOB_STATUS_DIALOG = (thePrintJobOptions.isStatusDialogDisplayed() ?
                createStatusDialog(thePrintJobOptions.isStatusDialogModal()) :
                null
        );
    }


//===========================================================================================//


    public String getJobName()
    {
        JobName theJobName = null;


        // A JobName attribute wins over the constructor title, e.g. JobName "Invoice" with title
        // "Doc 1" returns "Invoice"; observers still receive "Doc 1".
        theJobName = (JobName) PRINT_ATTRIBUTE_SET.get(JobName.class);

        if (theJobName == null)
        {
            return PRINT_JOB_TITLE;
        }
        else
        {
            return theJobName.getValue();
        }
    }


    /**
     * Returns null for a null category or one that is not a PrintRequestAttribute subtype, e.g.
     * Copies.class is looked up but String.class returns null at once.
     */
    public PrintRequestAttribute getPrintAttribute(Class theAttributeCategory)
    {
        if (theAttributeCategory == null)
        {
            return null;
        }

        if (!PrintRequestAttribute.class.isAssignableFrom(theAttributeCategory))
        {
            return null;
        }


        return ((PrintRequestAttribute) PRINT_ATTRIBUTE_SET.get(theAttributeCategory));
    }


    public boolean isPrintJobCancelled()
    {
        return printJobCancelled;
    }


//===========================================================================================//


    public String toString()
    {
        return (getClass().getName() + " [" + PRINT_JOB_TITLE + "]");
    }


//===========================================================================================//


    static void addJobObserver(final PrintJobObserver theObserver)
    {
        // Duplicates are not checked, so an observer added twice is notified twice per event.
        JOB_OBSERVER_LIST.add(theObserver);
    }


    static void addJobStatusObserver(PrintJobStatusObserver theObserver)
    {
        JOB_STATUS_OBSERVER_LIST.add(theObserver);
    }


    /**
     * Synchronized together with the flag check, so only the first call acts and later or
     * concurrent calls do nothing.
     */
    synchronized void cancelPrintJob()
    {
        JpdfPrintJobException theJpdfEx = null;
        String theMsg = null;


//==================================================//


        if (!printJobCancelled)
        {
            printJobCancelled = true;

            // The dialog is closed before the cancel request, so it disappears even if the request
            // fails or the job cannot be cancelled.
            closeStatusDialog();


            // Cancel print job.
            if ((PRINT_JOB instanceof CancelablePrintJob) &&
                (PrintJobAdministrator.isPrintJobCancellationSupported()))
            {
                try
                {
                    ((CancelablePrintJob) PRINT_JOB).cancel();
                }
                catch (PrintException theEx)
                {
                    theMsg = "An error occured attempting to cancel the Print Job.";
                    theJpdfEx = new JpdfPrintJobException(this, theEx, theMsg, true);
                    // The failed cancel is logged as a warning; both false flags keep it from the
                    // user and stop PrintManager from starting another cancel.
                    PrintManager.handleException(theJpdfEx, false, false);
                }
            }
        }
    }


    void closeStatusDialog()
    {
        if (PRINT_JOB_STATUS_DIALOG != null)
        {
            PRINT_JOB_STATUS_DIALOG.remove();
        }
    }


    void displayStatusDialog()
    {
        if ((PRINT_JOB_STATUS_DIALOG != null) &&
            (!PRINT_JOB_STATUS_DIALOG.isShowing()))
        {
            // Skipped while the dialog is already showing, so repeated calls do not open it again.
            PRINT_JOB_STATUS_DIALOG.showOnThreadIfModal();
        }
    }


    static PrintJobObserver[] getJobObservers()
    {
        // The returned array is a copy, so observers added or removed during a notification loop
        // do not affect that loop; an empty list gives a zero-length array.
        return ((PrintJobObserver[])
            JOB_OBSERVER_LIST.toArray(new PrintJobObserver[0]));
    }


    static PrintJobStatusObserver[] getJobStatusObservers()
    {
        return ((PrintJobStatusObserver[])
            JOB_STATUS_OBSERVER_LIST.toArray(new PrintJobStatusObserver[0]));
    }


    PrintJobStatusDialog getStatusDialog()
    {
        return PRINT_JOB_STATUS_DIALOG;
    }


    /**
     * Only a PrinterAbortException cause seen after cancelPrintJob is ignored. For example, an
     * abort while the flag is still false, or any other cause, is reported as a shown,
     * job-cancelling error.
     */
    void handlePrintException(PrintException theException)
    {
        Throwable theCause = theException.getCause();
        boolean isDueToCancel = false;


//============================================================================================//


        /*
         * Set a different flag if this print exception is due to a job cancellation.
         */
        if (theCause instanceof PrinterAbortException)
        {
            // True if the print job has been cancelled.
            isDueToCancel = isPrintJobCancelled();
        }


        /*
         * Handle the exception that has occured if it is not due to a job
         * cancellation.
         */
        if (!isDueToCancel)
        {
            handleUnexpectedException(theException);
        }
    }


    void handleUnexpectedException(Throwable theException)
    {
        // With no explanation and not a warning, the error is shown to the user and the job is
        // cancelled.
        handleUnexpectedException(theException, null, false, true);
    }


    void handleUnexpectedException(Throwable theException, String theExplanation,
                                   boolean isWarning, boolean isShownToUser)
    {
        JpdfUnexpectedException theJpdfEx = null;
        // Warnings leave the job running, while errors ask PrintManager to cancel it.
        boolean isToCancelPrintJob = !isWarning;


//================================================//


        // Create an exception that can provide a print job description.
        theJpdfEx = new JpdfPrintJobException(this, theException, theExplanation, isWarning);


        // The wrapper exception carries this thread so the report can describe the job.
        PrintManager.handleException(theJpdfEx, isShownToUser, isToCancelPrintJob);
    }


    void informObserversJobFinished(boolean isSuccessful, String theCompletionMsg)
    {
        PrintJobObserver theJobObserver = null;
        Destination theDestination = null;
        URI theDestinationUri = null;
        PrintJobObserver[] theJobObservers = getJobObservers();
        int theObserverCount = theJobObservers.length;


//===========================================================================================//


        theDestination = (Destination) PRINT_ATTRIBUTE_SET.get(Destination.class);

        // Without a Destination attribute the URI stays null, which tells observers the job went
        // to the printer itself.
        if (theDestination != null)
        {
            theDestinationUri = theDestination.getURI();
        }


        // The completion message is passed through unchanged, and the success flag is not used to
        // pick which observers get it.
        if (PRINT_JOB_OBSERVER != null)
        {
            PRINT_JOB_OBSERVER.finishedPrintJob(PRINT_SERVICE, theDestinationUri,
                PRINT_JOB_TITLE, isSuccessful, theCompletionMsg);
        }
        else
        {
            // No observer was given for this job, so notify all registered job observers.
            for (int ii = 0; (ii < theObserverCount); ii++)
            {
                theJobObserver = theJobObservers[ii];
                theJobObserver.finishedPrintJob(PRINT_SERVICE, theDestinationUri, PRINT_JOB_TITLE,
                    isSuccessful, theCompletionMsg);
            }
        }
    }


    /**
     * Uses the same destination lookup and observer choice as informObserversJobFinished; the test
     * flag is passed through unchanged.
     */
    void informObserversJobSubmitted(final boolean isTestPrintJob)
    {
        PrintJobObserver theJobObserver = null;
        Destination theDestination = null;
        URI theDestinationUri = null;
        PrintJobObserver[] theJobObservers = getJobObservers();
        int theObserverCount = theJobObservers.length;


//===========================================================================================//


        theDestination = (Destination) PRINT_ATTRIBUTE_SET.get(Destination.class);

        if (theDestination != null)
        {
            theDestinationUri = theDestination.getURI();
        }


// Notify job observers of job submission.

        if (PRINT_JOB_OBSERVER != null)
        {
            // Receives PRINT_JOB_TITLE rather than getJobName, so a JobName attribute is not seen
            // here.
            PRINT_JOB_OBSERVER.submittedPrintJob(PRINT_SERVICE, theDestinationUri,
                PRINT_JOB_TITLE, isTestPrintJob);
        }
        else
        {
            // No observer was given for this job, so notify all registered job observers.
            for (int ii = 0; (ii < theObserverCount); ii++)
            {
                theJobObserver = theJobObservers[ii];
                theJobObserver.submittedPrintJob(PRINT_SERVICE, theDestinationUri,
                    PRINT_JOB_TITLE, isTestPrintJob);
            }
        }
    }


//===========================================================================================//


    boolean isStatusDialogModal()
    {
        // Reports false when no dialog was created, whatever modal option was asked for.
        if (PRINT_JOB_STATUS_DIALOG == null)
        {
            return false;
        }


        return PRINT_JOB_STATUS_DIALOG.isModal();
    }


    static boolean removeJobObserver(final PrintJobObserver theObserver)
    {
        // Returns false if the observer was never registered; if it was added twice, one call
        // removes only the first entry.
        return JOB_OBSERVER_LIST.remove(theObserver);
    }


    static boolean removeJobStatusObserver(PrintJobStatusObserver theObserver)
    {
        return JOB_STATUS_OBSERVER_LIST.remove(theObserver);
    }


//===========================================================================================//


    void updatePrintJobStatus(String theStatusMsg)
    {
        // Updates run on the caller's thread: the dialog first, then each registered status
        // observer with PRINT_JOB_TITLE. PRINT_JOB_OBSERVER is not told of status changes.
        PrintJobStatusDialog theStatusDialog = null;
        PrintJobStatusObserver theStatusObserver = null;
        int theObserverCount = 0;


//================================//


        // Update status dialog.
        theStatusDialog = getStatusDialog();

        if (theStatusDialog != null)
        {
            theStatusDialog.displayProgressMessage(theStatusMsg);
        }


// Update job status observers.

        PrintJobStatusObserver[] theStatusObservers = getJobStatusObservers();
        theObserverCount = theStatusObservers.length;

        // Loops over the copy taken above, so an observer may remove itself while being notified.
        for (int ii = 0; (ii < theObserverCount); ii++)
        {
            theStatusObserver = theStatusObservers[ii];
            theStatusObserver.statussedPrintJob(PRINT_JOB_TITLE, theStatusMsg);
        }
    }


//===========================================================================================//


    private PrintJobStatusDialog createStatusDialog(final boolean isModal)
    {
        // The dialog receives this thread together with the modal choice; the last two flags are
        // fixed here for every job.
        return (new PrintJobStatusDialog(this, isModal, false, true));
    }


}
