package jpdf.manage;

import javax.print.Doc;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.RepaintManager;

import jpdf.ability.Selector;
import jpdf.attribute.FileDestinationType;

import priritec.system.utility.SystemUtility;

/*
	An abstract class that provides methods essential to the printing of PDF documents. Methods for dispensing 
	common messages that can be providing reports on the status of the print job are provided.
*/

public abstract class PrintJobAdministrator
{
	/**
	 * Static flags are shared by every job in the JVM. While this is true, submitPrintJob sends
	 * every job to TestPrintJobThread, whatever the destination.
	 */
	private static boolean toSubmitTestJob = false;
	private static boolean printJobCancellationSupported = true;

	/**
	 * There is one shared instance. configureForDeadlockDetection overwrites its fields in place,
	 * and PrintJobThread reads them in its constructor, so changes apply only to jobs constructed
	 * afterwards.
	 */
	private final static DeadlockDetectionSettings DEADLOCK_DETECTION_SETTINGS = new DeadlockDetectionSettings();
	/**
	 * Used as the initial userMessage, and again whenever configureForDeadlockDetection is passed
	 * a null message.
	 */
	private static String DEFAULT_DEADLOCK_USER_MSG = "The '[-N-]' Print Job failed.  Please try again.  Contact Technical Support if the problem persists.";

//	Constructor of the PrintJobAdministrator class.

	private PrintJobAdministrator()
	{
	}

/*	Closes the status dialog (if any) of the current print job thread.
*/

	public static void closeStatusDialog()
	{
		// These static helpers act on the calling thread. Called from any thread that is not an
		// AbstractPrintJobThread, such as the Swing event thread, they do nothing.
		Thread theCurrentThread = Thread.currentThread();

		if (theCurrentThread instanceof AbstractPrintJobThread)
			((AbstractPrintJobThread)theCurrentThread).closeStatusDialog();
	}

/*	Return a String that is provided to indicate the print job was cancelled.

	@return		A String that is provided to indicate the print job was cancelled.
*/

	public static String getCanceledJobMsg()
	{
		return PrintJobMessenger.getCanceledJobMsg();
	}

/*	Return a String that is provided to indicate the print job had successfully completed.

	@return		A String that is provided to indicate the print job had successfully completed.
*/

	public static String getCompletedJobMsg()
	{
		return PrintJobMessenger.getCompletedJobMsg();
	}

/*	Return a String that is provided to indicate that data transfer to the printer was completed.

	@return		A String that is provided to indicate that data transfer to the printer was completed.
*/

	public static String getDataTransferCompletedJobMsg()
	{
		return PrintJobMessenger.getDataTransferCompletedJobMsg();
	}

/*	Return a String that is provided to indicate the destination of the print job.

	@return		A String that is provided to indicate the destination of the print job.
*/

	public static String getDestinationMsg()
	{
		return PrintJobMessenger.getDestinationMsg();
	}

/*	Return a String that is provided to indicate the print job had unsuccessfully completed.

	@return		A String that is provided to indicate the print job had unsuccessfully completed.
*/

	public static String getFailedJobMsg()
	{
		return PrintJobMessenger.getFailedJobMsg();
	}

/*	Return a String that is provided to indicate the printer currently selected to process the print job.

	@return		A String that is provided to indicate the printer currently selected to process the print job.
*/

	public static String getPrinterMsg()
	{
		return PrintJobMessenger.getPrinterMsg();
	}

/*	Return a String that is provided to indicate that the print job was currently being processed.

	@return		A String that is provided to indicate that the print job was currently being processed.
*/

	public static String getPrintingMsg()
	{
		return PrintJobMessenger.getPrintingMsg();
	}

/*	Return a String that is provided to indicate that the indicated page was currently being printed, 
	with the page number being displayed at the end of the returned String.

	@return		A String that is provided to indicate that the indicated page was currently being printed, 
				with the page number being displayed at the end of the returned String
*/

	public static String getPrintingPageMsg()
	{
		return PrintJobMessenger.getPrintingPageMsg();
	}

/*	Return the title of the print job being processed.

	@return		The title of the print job processed.
*/

	public static String getPrintJobTitle()
	{
		// Stays null when the caller is not a print job thread.
		Thread theCurrentThread = Thread.currentThread();
		String theTitle = null;

		if (theCurrentThread instanceof AbstractPrintJobThread)
			theTitle = ((AbstractPrintJobThread)theCurrentThread).PRINT_JOB_TITLE;

		return theTitle;
	}

/*	Return a String that is provided to indicate that the print job cannot be completed until user interaction is 
	involved.

	@return		A String that is provided to indicate that the print job cannot be completed until user interaction is 
				provided.
*/

	public static String getRequiresAttentionJobMsg()
	{
		return PrintJobMessenger.getRequiresAttentionJobMsg();
	}

/*	Return a String that is provided to indicate that the print job was starting to be processed.

	@return		A String that is provided to indicate that the print job was starting to be processed.
*/

	public static String getStartingJobMsg()
	{
		return PrintJobMessenger.getStartingJobMsg();
	}

/*	Determine whether the cancellation of print jobs are supported.  If supported, the status dialog will contain 
	a button that provides the user the ability to cancel the current print job.

	@return		true if the cancellation of print jobs are supported.
*/

	public static boolean isPrintJobCancellationSupported()
	{
		return printJobCancellationSupported;
	}

/*	Determine whether the user has requested that the current print job be cancelled.

	@return		true if the user had requested to cancel the current print job.
*/

	public static boolean isPrintJobCancelled()
	{
		Thread theCurrentThread = Thread.currentThread();
		// Stays false when the caller is not a print job thread, so the caller is told the job was
		// not cancelled.
		boolean isCancelled = false;

		if (theCurrentThread instanceof AbstractPrintJobThread)
			isCancelled = ((AbstractPrintJobThread)theCurrentThread).isPrintJobCancelled();

		return isCancelled;
	}

/*	Determine whether the test print job has been requested.

	@return		Whether the test print job has been requested
*/

	public static boolean isToSubmitTestJob()
	{
		return toSubmitTestJob;
	}

/*	Set the status of supporting the cancellation of print jobs.  If supported, the status dialog will contain 
	a button that provides the user the ability to cancel the current print job.

	@param		isSupported			The status of supporting the cancellation of print jobs.
*/

	public static void setPrintJobCancellationSupported(boolean isSupported)
	{
		printJobCancellationSupported = isSupported;
	}

/*	Set whether the test print job has been requested

	@param		isTest		Whether the test print job has been requested
*/

	public static void setToSubmitTestJob(boolean isTest)
	{
		toSubmitTestJob = isTest;
	}

/*	Status update hook for the current print job thread; passes the status on to that thread.

	@param		theStatusMsg		The status of the print job.
*/

	public static void updatePrintJobStatus(String theStatusMsg)
	{
		Thread theCurrentThread = Thread.currentThread();

		if (theCurrentThread instanceof AbstractPrintJobThread)
			((AbstractPrintJobThread)theCurrentThread).updatePrintJobStatus(theStatusMsg);
	}

/*	Cancel the current print job.
*/

	static void cancelPrintJob()
	{
		// This cancels only the job run by the calling thread. Code on another thread must call
		// cancelPrintJob on the thread object itself.
		Thread theCurrentThread = Thread.currentThread();

		if (theCurrentThread instanceof AbstractPrintJobThread)
			((AbstractPrintJobThread)theCurrentThread).cancelPrintJob();
	}

	/**
	 * A null selector leaves deadlock detection off for new jobs, because PrintJobThread checks
	 * the selector before creating a detection thread.
	 */
	static void configureForDeadlockDetection(Selector thePrintTargetSelector, boolean isToDisplayUserMessage, boolean isToAutoResubmitPrintJob, boolean isToDisplayConsoleMessages, String theUserMessage)
	{
		final DeadlockDetectionSettings DDS = DEADLOCK_DETECTION_SETTINGS;

		DDS.targetSelector = thePrintTargetSelector;

		DDS.toDisplayUserMessage = isToDisplayUserMessage;
		DDS.toAutoResubmitPrintJob = isToAutoResubmitPrintJob;
		DDS.toDisplayConsoleMessages = isToDisplayConsoleMessages;

		if (theUserMessage == null)
			theUserMessage = DEFAULT_DEADLOCK_USER_MSG;

		DDS.userMessage = theUserMessage;
	}

/*	Create a new print job which a new thread is spawned to manage.

	@param		thePrintJobTitle	The title of the print job in process.
	@param		theTargetObject		The target object that is to be printed, which is the PDF document.
	@param		thePrintService		The printing service required in order to process the print job.
	@param		theAttributeSet		The attribute set containing the printing options and settings chosen by the user.
	@param		theDoc				The object containing information describing the PDF document.
	@param		thePrintJobOptions	Object that specifies the options to use for printing.
*/

	static void submitPrintJob(String thePrintJobTitle, Object theTargetObject, PrintService thePrintService, PrintRequestAttributeSet theAttributeSet, Doc theDoc, PrintManager.PrintJobOptions thePrintJobOptions)
	{
		FileDestinationType theDestinationType = null;
		Destination theDestination = null;
		boolean isHandledByPrintToImageThread = false;

		// The test flag takes priority over any Destination attribute.
		if (isToSubmitTestJob() == true)
		{
			submitTestPrintJob(thePrintJobTitle, theTargetObject, thePrintService, theAttributeSet, theDoc, thePrintJobOptions);
		}
		else
		{
			// The file destination type is read only when a Destination attribute is present.
			// Without one, theDestinationType stays null and the job goes to the plain
			// PrintJobThread.
			theDestination = (Destination)theAttributeSet.get(Destination.class);

			if (theDestination != null)
			{
				theDestinationType = (FileDestinationType)theAttributeSet.get(FileDestinationType.class);
				isHandledByPrintToImageThread = ImageFilePrintJobThread.isHandled(theDestinationType);
			}

			// The image-thread check runs before the PDF and TIFF checks, so any type that
			// ImageFilePrintJobThread.isHandled accepts never reaches those branches.
			if (isHandledByPrintToImageThread == true)
			{
				// Each thread's constructor starts the thread, so no reference is kept here.
				new ImageFilePrintJobThread(thePrintJobTitle, theTargetObject, thePrintService, theAttributeSet, theDoc, thePrintJobOptions);
			}
			else if (theDestinationType == FileDestinationType.PDF_FILE)
			{
				new PdfFilePrintJobThread(thePrintJobTitle, theTargetObject, thePrintService, theAttributeSet, theDoc, thePrintJobOptions);
			}
			else if (theDestinationType == FileDestinationType.TIFF_FILE)
			{
				new TiffFilePrintJobThread(thePrintJobTitle, theTargetObject, thePrintService, theAttributeSet, theDoc, thePrintJobOptions);
			}
			else
			{
				new PrintJobThread(thePrintJobTitle, theTargetObject, thePrintService, theAttributeSet, theDoc, thePrintJobOptions);
			}
		}
	}

/*	Create a test print job which a new thread is spawned to manage.

	@param		thePrintJobTitle	The title of the print job in process.
	@param		theTargetObject		The target object that is to be printed, which is the PDF document.
	@param		thePrintService		The printing service required in order to process the print job.
	@param		theAttributeSet		The attribute set containing the printing options and settings chosen by the user.
	@param		theDoc				The object containing information describing the PDF document.
	@param		thePrintJobOptions	Object that specifies the options to use for printing.
*/

	static void submitTestPrintJob(String thePrintJobTitle, Object theTargetObject, PrintService thePrintService, PrintRequestAttributeSet theAttributeSet, Doc theDoc, PrintManager.PrintJobOptions thePrintJobOptions)
	{
		new TestPrintJobThread(thePrintJobTitle, theTargetObject, thePrintService, theAttributeSet, theDoc, thePrintJobOptions);
	}

	/**
	 * Defaults apply until configureForDeadlockDetection is called. Because targetSelector starts
	 * as null, detection starts off.
	 */
	private static class DeadlockDetectionSettings
	{
		private Selector targetSelector = null;
		private String userMessage = DEFAULT_DEADLOCK_USER_MSG;
		private boolean toDisplayUserMessage = true;
		private boolean toAutoResubmitPrintJob = false;
		private boolean toDisplayConsoleMessages = false;
	}

/*	PrintJobThread is responsible for creating and managing a status dialog for the purpose of keeping the user 
	informed about the status and progress of a submitted print job.  PrintJobThread is also responsible for 
	submitting the print job to the selected printer and determining if the print job is successfully completed or if 
	an error has occurred.
*/

	static class PrintJobThread extends AbstractPrintJobThread
	{
		/**
		 * Constructor for the PrintJobThread class.
		 *
		 * @param		thePrintJobTitle		The title of the print job in process.
		 * @param		theTargetObject			The target object that is to be printed, which is the PDF document.
		 * @param		thePrintService			The printing service required in order to process the print job.
		 * @param		thePrintAttributeSet	The attribute set containing the printing options and settings chosen by 
		 *										the user.
		 * @param		theDoc					The object containing information describing the PDF document.
		 * @param		thePrintJobOptions		Object that specifies the options to use for printing.
		 */

		public PrintJobThread(String thePrintJobTitle, Object theTargetObject, PrintService thePrintService, PrintRequestAttributeSet thePrintAttributeSet, Doc theDoc, PrintManager.PrintJobOptions thePrintJobOptions)
		{
			super(thePrintJobTitle, theTargetObject, thePrintService, thePrintAttributeSet, theDoc, thePrintJobOptions);

			// The job thread is already running when the detection thread is created. If creating
			// the detection thread fails, the failure is reported but the print job carries on.
			start();

			// Detection is set up only for targets that the configured selector accepts.
			if (DEADLOCK_DETECTION_SETTINGS.targetSelector != null && DEADLOCK_DETECTION_SETTINGS.targetSelector.isSelected(theTargetObject))
			{
				try
				{
					new PrintDeadlockDetectionThread(this, DEADLOCK_DETECTION_SETTINGS.toDisplayUserMessage, DEADLOCK_DETECTION_SETTINGS.toAutoResubmitPrintJob, DEADLOCK_DETECTION_SETTINGS.toDisplayConsoleMessages, DEADLOCK_DETECTION_SETTINGS.userMessage);
				}
				catch (Throwable theEx)
				{
					String theMsg = null;

					theMsg = "An error occured attempting to instantiate the Print Job Deadlock Detection Thread.";

					handleUnexpectedException(theEx, theMsg, true, true);
				}
			}
		}

		/**
		 * Constructor for the PrintJobThread class that is based on another PrintJobThread object.
		 *
		 * @param		theOriginal			The original PrintJobThread object to use as a template for creating 
		 *									this new PrintJobThread object.
		 */

		PrintJobThread(PrintJobThread theOriginal)
		{
			// The resubmitted job reuses the original's target, service and attributes. Its title
			// gets " - resubmit." appended, and its Doc is rebuilt by createNewDoc. Of the
			// options, only the status dialog settings are carried over.
			super(theOriginal.PRINT_JOB_TITLE + " - resubmit.", theOriginal.TARGET_OBJECT, theOriginal.PRINT_SERVICE, theOriginal.PRINT_ATTRIBUTE_SET, createNewDoc(theOriginal.PRINT_DOC), derivePrintJobOptions(theOriginal));

			// The original job's dialog is closed before the resubmitted job starts and opens its
			// own.
			theOriginal.closeStatusDialog();

			// The suffix keeps the resubmitted thread's name distinct from the original's.
			setName(getName() + " - deadlock resubmit.");
			start();
		}

	// Public methods

/*		Displays the status dialog and submits the print job to the printer, with double buffering disabled 
		while printing.
*/

		@Override
		public void run()
		{
			// Double buffering is turned off only while print() runs. The finally block turns it
			// back on only if it was on at the start, so a setting that was already off stays off.
			RepaintManager theRepaintManager = RepaintManager.currentManager(null);
			boolean isOriginallyDoubleBuffering = theRepaintManager.isDoubleBufferingEnabled();

			informObserversJobSubmitted(false);

			displayStatusDialog();

			updatePrintJobStatus(PrintJobMessenger.getStartingJobMsg());

			// Send print job to printer via the Java Printing API.

			try
			{
				// The listener is attached before print() so that events fired during the call are
				// not missed.
				PRINT_JOB.addPrintJobListener(new PrintJobStatusListener(this));

				if (isOriginallyDoubleBuffering == true)
					theRepaintManager.setDoubleBufferingEnabled(false);

				PRINT_JOB.print(PRINT_DOC, PRINT_ATTRIBUTE_SET);
			}
			catch (PrintException theEx)
			{
				handlePrintException(theEx);
			}
			catch (Throwable theEx)
			{
				handleUnexpectedException(theEx);
			}
			finally
			{
				if (isOriginallyDoubleBuffering == true)
					theRepaintManager.setDoubleBufferingEnabled(true);
			}

			// This runs after print() returns or throws, so the dialog is closed on both success
			// and failure.
			closeStatusDialog();
		}

	// Private methods

/*		Create and return a simple Doc object using the supplied Doc object.

		@param		theDoc			A Doc object containing a PDF file.
		@return						A simple Doc object with identical data used in creating the current print job.
*/

		private static Doc createNewDoc(Doc theDoc)
		{
			// The copy gets no attributes. If reading the print data or building the SimpleDoc
			// throws, the original Doc object is returned unchanged.
			try
			{
				theDoc = new SimpleDoc(theDoc.getPrintData(), theDoc.getDocFlavor(), null);
			}
			catch(Throwable theEx)
			{
			}

			return theDoc;
		}

/*		Derive print job options based on supplied original PrintJobThread object.

		@param		theOriginal			The original PrintJobThread object to use as a template for creating 
										this new PrintJobThread object.
		@return							Print job options with same options specified as those used in creating the 
										current print job.
*/

		private static PrintManager.PrintJobOptions derivePrintJobOptions(PrintJobThread theOriginal)
		{
			PrintManager.PrintJobOptions thePJO = new PrintManager.PrintJobOptions();

			// The original counts as having shown a dialog only if its dialog reference is still
			// non-null at the time of the call.
			thePJO.setStatusDialogDisplayed(theOriginal.getStatusDialog() != null);
			thePJO.setStatusDialogModal(theOriginal.isStatusDialogModal());

			return thePJO;
		}
	}

/*	TestPrintJobThread is used to simulate the processing of a print job.
*/

	private static class TestPrintJobThread extends AbstractPrintJobThread
	{
		/**
		 * Constructor for the TestPrintJobThread class.
		 *
		 * @param		thePrintJobTitle		The title of the print job in process.
		 * @param		theTargetObject			The target object that is to be printed, which is the PDF document.
		 * @param		thePrintService			The printing service required in order to process the print job.
		 * @param		thePrintAttributeSet	The attribute set containing the printing options and settings chosen by 
		 *										the user.
		 * @param		theDoc					The object containing information describing the PDF document.
		 * @param		thePrintJobOptions		Object that specifies the options to use for printing.
		 */

		public TestPrintJobThread(String thePrintJobTitle, Object theTargetObject, PrintService thePrintService, PrintRequestAttributeSet thePrintAttributeSet, Doc theDoc, PrintManager.PrintJobOptions thePrintJobOptions)
		{
			super(thePrintJobTitle, theTargetObject, thePrintService, thePrintAttributeSet, theDoc, thePrintJobOptions);

			start();
		}

	// Public methods

/*		Simulates a print job by reporting the progress of a few pages with a delay between each, 
		stopping early if the job is cancelled.
*/

		@Override
		public void run()
		{
			// Callers append the page number to this message, giving "...1", "...2" and "...3".
			String theStatusMsg = PrintJobMessenger.getPrintingPageMsg();
			boolean isCancelled = false;
			// With 3 pages and a 3-second pause each, plus the starting pause, an uncancelled run
			// takes about 3 + 3 × 3 = 12 seconds.
			final int thePageCount = 3;
			final int theDelaySeconds = 3;

			informObserversJobSubmitted(true);

			displayStatusDialog();

			updatePrintJobStatus(PrintJobMessenger.getStartingJobMsg());

			SystemUtility.pauseThread(theDelaySeconds);

			for (int ii = 0; ii < thePageCount; ii++)
			{
				// Cancellation is checked only before each page. A cancel made during the last
				// pause is therefore reported as completed.
				if (isPrintJobCancelled() == true)
				{
					isCancelled = true;

					break;
				}

				updatePrintJobStatus(theStatusMsg + (ii + 1));
				SystemUtility.pauseThread(theDelaySeconds);
			}

			// The dialog is closed before observers are told the result.
			closeStatusDialog();

			theStatusMsg = (isCancelled == true) ? PrintJobMessenger.getCanceledJobMsg() : PrintJobMessenger.getCompletedJobMsg();

			informObserversJobFinished(!isCancelled, theStatusMsg);
		}
	}

/*	PrintJobStatusListener is a listener that listens for notification of print job events from the Java Printing 
	API, and performs appropriate action.
*/

	private static class PrintJobStatusListener implements PrintJobListener
	{
		private final AbstractPrintJobThread PRINT_JOB_THREAD;
		/**
		 * A print service can send more than one finishing event for the same job, for example
		 * printJobCompleted followed by printJobNoMoreEvents. This flag lets only the first of
		 * them reach observers.
		 */
		private boolean printJobFinished = false;

		private PrintJobStatusListener(AbstractPrintJobThread thePrintJobThread)
		{
			PRINT_JOB_THREAD = thePrintJobThread;
		}

		@Override
		public void printDataTransferCompleted(PrintJobEvent theEvent)
		{
			PrintJobAdministrator.updatePrintJobStatus(PrintJobAdministrator.getDataTransferCompletedJobMsg());
		}

		@Override
		public void printJobCompleted(PrintJobEvent theEvent)
		{
			handleJobFinishingEvent(PrintJobAdministrator.getCompletedJobMsg(), true);
		}

		@Override
		public void printJobCanceled(PrintJobEvent theEvent)
		{
			handleJobFinishingEvent(PrintJobAdministrator.getCanceledJobMsg(), false);
		}

		@Override
		public void printJobFailed(PrintJobEvent theEvent)
		{
			handleJobFinishingEvent(PrintJobAdministrator.getFailedJobMsg(), false);
		}

		@Override
		public void printJobNoMoreEvents(PrintJobEvent theEvent)
		{
			// This is counted as success because, for services that do not report completion, this
			// may be the only finishing event they send.
			handleJobFinishingEvent(PrintJobAdministrator.getCompletedJobMsg(), true);
		}

		@Override
		public void printJobRequiresAttention(PrintJobEvent theEvent)
		{
			PrintJobAdministrator.updatePrintJobStatus(PrintJobAdministrator.getRequiresAttentionJobMsg());
		}

		/**
		 * Only the first call has any effect. Any later finishing event is ignored, even one that
		 * reports failure.
		 */
		private void handleJobFinishingEvent(String theMsg, boolean isSuccessful)
		{
			if (isPrintJobFinished() == true)
				return;

			PrintJobAdministrator.updatePrintJobStatus(theMsg);

			PRINT_JOB_THREAD.informObserversJobFinished(isSuccessful, theMsg);

			setPrintJobFinished();
		}

		private boolean isPrintJobFinished()
		{
			return printJobFinished;
		}

		private void setPrintJobFinished()
		{
			printJobFinished = true;
		}
	}
}
