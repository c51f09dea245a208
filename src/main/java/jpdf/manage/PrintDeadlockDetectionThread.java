package jpdf.manage;

import java.awt.EventQueue;

import javax.swing.SwingUtilities;

import jpdf.printer.AbstractPrinter;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.utility.SystemUtility;

/**
 *  The thread that detects a print job thread that is dead-locked
 *  with the AWT Event Dispatch Thread,  stops it,  and optionally
 *  re-submits the print job.
 */
class PrintDeadlockDetectionThread extends Thread
{
// --------------------------------------------------------------------------
//
//  Private Instance Constants
//
// --------------------------------------------------------------------------


	/**  The thread that is printing the job.
	 */
    private final PrintJobAdministrator.PrintJobThread  PRINT_JOB_THREAD;


	/**  The AWT Event Dispatch Thread that created this thread.
	 */
    private final Thread		AWT_THREAD;


    /**  The message displayed to the user if the print job is canceled
	 *   due to a dead-locked thread.
	 */
    private final String       USER_MESSAGE;


    /**  True if displaying the specified user message.
	 */
    private final boolean      DISPLAY_USER_MESSAGE;


    /**  True if automatically re-submitting the canceled print job.
	 */
    private final boolean      AUTO_RESUBMIT_PRINT_JOB;


    /**  True if displaying console status messages.
	 */
    private final boolean      DISPLAY_CONSOLE_MESSAGES;


// --------------------------------------------------------------------------
//
//  Package Level Constructors
//
// --------------------------------------------------------------------------


    /**  Initializes all fields and starts the detection thread.
	 *
	 *   @throws IllegalArgumentException if the current Thread is not
	 *      the AWT Event Dispatch Thread.
	 *
	 *   @see java.awt.EventQueue#isDispatchThread
	 */
    public PrintDeadlockDetectionThread(
		PrintJobAdministrator.PrintJobThread	thePrintJobThread,
		boolean			isToDisplayUserMessage,
		boolean			isToAutoResubmitPrintJob,
		boolean			isToDisplayConsoleMessages,
		String			theUserMessage)
    {
		// This must run on the Event Dispatch Thread because AWT_THREAD is taken from the current
		// thread and is the thread watched.
		super("Print Job Deadlock Detection Thread");

		// Verify that this class is being called from inside
		// the AWT Event Dispatch Thread.

		if (!EventQueue.isDispatchThread())
		{
            String theMsg =
				"The current thread is not the AWT"
				+ " Event Dispatch Thread: " + Thread.currentThread();

            throw new IllegalArgumentException(theMsg);
		}

		// The default is filled in only when the message is displayed. Otherwise USER_MESSAGE may
		// stay null, which is never shown.
		if (isToDisplayUserMessage &&
		    (theUserMessage == null))
		{
			// Display the standard dead-locked user message.

			theUserMessage = "Print Job thread deadlock detected.";
		}

		AWT_THREAD = Thread.currentThread();
		PRINT_JOB_THREAD = thePrintJobThread;
		USER_MESSAGE = theUserMessage;
		DISPLAY_USER_MESSAGE = isToDisplayUserMessage;
		AUTO_RESUBMIT_PRINT_JOB = isToAutoResubmitPrintJob;
		DISPLAY_CONSOLE_MESSAGES = isToDisplayConsoleMessages;

		// Give the print job thread time to start
		// before running the deadlock detection thread.

		if (!thePrintJobThread.isAlive())
		{
			// Without this pause, run() could find the job thread not yet alive and exit at once.
			// If it is still not alive after 100 ms, that still happens.
			SystemUtility.pauseThreadMilliSeconds(100);
		}

		// Run the deadlock detection thread.

		start();
    }


// --------------------------------------------------------------------------
//
//  Package Level Methods
//
// --------------------------------------------------------------------------


	/**  Checks whether the print job thread is dead-locked with the
	 *   AWT Event Dispatch Thread.  A dead-locked print job thread is
	 *   canceled and stopped,  and the print job is optionally re-submitted.
	 */
    public void run()
    {
		PrintJobAdministrator.PrintJobThread thePrintJobThread = PRINT_JOB_THREAD;
		Thread.State theAwtThreadState = null;
		Thread.State thePrintThreadState = null;
		boolean      isDeadlocked = false;
		int          theResubmitCount = 0;
		int          theLoopCount = 0;
		int			 theResubmitMax = 0;

		if (AUTO_RESUBMIT_PRINT_JOB)
		{
			// Resubmit the print job once after it is canceled.

			theResubmitMax = 1;
		}

		if (DISPLAY_CONSOLE_MESSAGES)
		{
			System.out.println(
				"\n[PrintDeadlockDetectionThread] - start.");
		}

		// Wait until the print job thread is dead-locked
		// with the AWT Event Dispatch Thread,
		// or the job thread is completed.

		while (thePrintJobThread.isAlive())
		{
			// Deadlock is inferred from two separate state samples, not from lock ownership. The
			// states only need to coincide at one 200 ms sample.
			theAwtThreadState = AWT_THREAD.getState();
			thePrintThreadState = thePrintJobThread.getState();

			// The print job thread may be either blocked or
			// waiting when running in a deadlock,  while the
			// AWT Event Dispatch Thread is blocked.

			isDeadlocked =
				(theAwtThreadState == Thread.State.BLOCKED) &&
				((thePrintThreadState == Thread.State.BLOCKED) ||
				(thePrintThreadState == Thread.State.WAITING));

			if (isDeadlocked)
			{
				if (DISPLAY_CONSOLE_MESSAGES)
				{
					System.out.println(
						"[PrintDeadlockDetectionThread] - DEADLOCK detected."
						+ "\n    theAwtThreadState: " + theAwtThreadState
						+ "\n    thePrintThreadState: " + thePrintThreadState
						+ "\n    Is Alive: " + thePrintJobThread.isAlive());
				}

				// Cancel and kill the dead-locked job thread
				// to free-up the AWT thread.

				thePrintJobThread.cancelPrintJob();
				// Stopping the thread releases the monitors it holds, which frees the blocked
				// Event Dispatch Thread. The job is canceled first so it is marked canceled before
				// it dies. Runtimes that no longer stop threads get an interrupt instead, which
				// frees a job thread that waits.
				try
				{
					thePrintJobThread.stop();
				}
				catch (UnsupportedOperationException theEx)
				{
					thePrintJobThread.interrupt();
				}

				if (DISPLAY_CONSOLE_MESSAGES)
				{
					System.out.println(
						"[PrintDeadlockDetectionThread] - Print Job Stopped.");
				}

				// With no auto-resubmit the maximum is 0, so the first deadlock ends monitoring.
				// With auto-resubmit, the second deadlock ends it.
				if (theResubmitCount >= theResubmitMax)
				{
					if (DISPLAY_USER_MESSAGE)
					{
						// Display a notification message to the user.

						displayUserMessage();
					}

					break;
				}

				// Wait before re-submitting the print job.

				SystemUtility.pauseThreadMilliSeconds(2000);

				if (DISPLAY_CONSOLE_MESSAGES)
				{
					System.out.println(
						"[PrintDeadlockDetectionThread] - Resubmitting Print Job.");
				}

				// Resubmit the same print job.

				thePrintJobThread = new PrintJobAdministrator.PrintJobThread(thePrintJobThread);

				++theResubmitCount;

				// Resetting the count gives the resubmitted job its own full checking window.
				theLoopCount = 0;

				if (DISPLAY_CONSOLE_MESSAGES)
				{
					System.out.println(
						"[PrintDeadlockDetectionThread] - New Print Job submitted."
						+ "\n    Is Alive: " + thePrintJobThread.isAlive());
				}
			}

			SystemUtility.pauseThreadMilliSeconds(200);

			// 250 passes of 200 ms make about 50 seconds, plus any resubmit pauses. After that the
			// job runs unwatched.
			if (++theLoopCount > 250)
			{
				// Stop checking after about 50 seconds.

				break;
			}
		}

		if (DISPLAY_CONSOLE_MESSAGES)
		{
			System.out.println(
				"[PrintDeadlockDetectionThread] - exit."
				+ "  Detection loop count: " + theLoopCount);
		}
    }


// --------------------------------------------------------------------------
//
//  Private Methods
//
// --------------------------------------------------------------------------


    /**  Displays the user message.
	 */
    private void displayUserMessage()
    {
		Runnable theDisplayRunnable = null;

		theDisplayRunnable =
        new Runnable()
        {
        	public void run()
    		{
				// PRINT_JOB_THREAD is the first job, so its name is used even after a resubmit.
				String theJobName = PRINT_JOB_THREAD.getJobName();
				String theDialogTitle = PrintJobMessenger.getFailedJobMsg();
				String theMsg = null;

				theMsg = AbstractPrinter.replaceNameMarker(
					USER_MESSAGE,
					theJobName);

				BasicUserNotificationManager.displayErrorMessage(
			   		theDialogTitle,
			   		theMsg,
			   		true);
			}
		};

		// Execute the above routine from within the AWT
		// Event Dispatch Thread to provide thread safety.

		SwingUtilities.invokeLater(theDisplayRunnable);
    }
}
