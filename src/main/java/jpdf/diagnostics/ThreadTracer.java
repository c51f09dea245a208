package jpdf.diagnostics;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;

import jpdf.manage.PrintManager;

/**
 * A utility class that prints stack traces of all the currently executing 
 * <I>user</I> threads to the specified PrintStream.
 *
 * This utility class will <I>block</I> the calling thread until the request to 
 * generate the stack traces is completed. 
 * If the request is to be delayed or is to be completed asynchronously from the
 * calling thread, {@link  #writeStackTraces(java.io.PrintStream, boolean , int)} should
 * be called.
 */
public class ThreadTracer {
	
	/**
	 * A private helper class object that accepts the <I>write stack traces</I> request
	 * and fulfills it after a specified amount of time has passed.
	 */
	private static class DelayedRunnable implements Runnable {
		/**
		 * All three fields are final, so the background thread sees the values set at
		 * construction.
		 */
		private final PrintStream PRINT_STREAM;    // The PrintStream where the stack traces are to be written.
		private final boolean IS_TO_INCLUDE_DAEMONS;  // Flag specifying whether or not to include <I>daemon</I> threads in stack traces.
		private final int DELAY_MILLISECONDS;         // The delay period to wait until generating the stack traces.
		
		/**
		 * Constructor that accepts the 'write stack traces' request.
		 *
		 * @param thePrintStream      The PrintStream where the stack traces are to be written.
		 * @param isToIncludeDaemons  Flag specifying whether or not to include <I>daemon</I> threads in stack traces.
		 * @param theDelayMilliseconds  The delay period (in milliseconds) to wait until generating the stack traces.
		 */
		private DelayedRunnable(PrintStream thePrintStream, boolean isToIncludeDaemons, int theDelayMilliseconds) {
			PRINT_STREAM = thePrintStream;
			IS_TO_INCLUDE_DAEMONS = isToIncludeDaemons;
			DELAY_MILLISECONDS = theDelayMilliseconds;
		}

		/**
		 * Calls Thread.sleep() to wait for the specified delay period, then generates 
		 * the requested stack traces.
		 */
		public void run() {
			try {
				// A zero delay returns at once. A negative delay makes sleep throw
				// IllegalArgumentException, which ends this thread without writing anything.
				Thread.sleep(DELAY_MILLISECONDS);
			}catch(InterruptedException theEx) {
			}
			// An interrupt only cuts the wait short; the traces are still written.
			writeStackTraces(PRINT_STREAM, IS_TO_INCLUDE_DAEMONS);
		}
		
	} // End private static class DelayedRunnable implements Runnable
	
	/**
	 * Immediately prints stack traces of all <I>user</I> threads to System.out.
	 *
	 * @param isToIncludeDaemons  Flag specifying whether or not to include <I>daemon</I> threads in the stack traces.
	 */
	public static void writeStackTraces(boolean isToIncludeDaemons) {
		writeStackTraces(System.out, isToIncludeDaemons);
	}

	/**
	 * Immediately prints stack traces of all <I>user</I> threads to the named (output location) file.
	 *
	 * @param theFileName         The output location file.
	 * @param isToIncludeDaemons  Flag specifying whether or not to include <I>daemon</I> threads in the stack traces.
	 */
	public static void writeStackTraces(String theFileName, boolean isToIncludeDaemons) {
		PrintStream thePrintStream = null;
		try {
			// PrintStream(String) creates the file or truncates an existing one.
			// FileNotFoundException is passed to PrintManager instead of being thrown to the
			// caller.
			thePrintStream = new PrintStream(theFileName);
			writeStackTraces(thePrintStream, isToIncludeDaemons);
		}catch(FileNotFoundException theEx) {
			PrintManager.handleException(theEx, true);
		}finally {
			if(thePrintStream != null)
				thePrintStream.close();
		}
	}

	/**
	 * Immediately prints stack traces of all <I>user</I> threads to the specified PrintStream.
	 * Obtains the stack traces and thread information directly from Thread 
	 * and prints the traces to the PrintStream.
	 *
	 * @param thePrintStream      The PrintStream where the stack traces are to be written.
	 * @param isToIncludeDaemons  Flag specifying whether or not to include <I>daemon</I> threads in the stack traces.
	 */
	public static void writeStackTraces(PrintStream thePrintStream, boolean isToIncludeDaemons) {
		StackTraceElement[] theStack = null;
		Thread[] theThreadList = null;
		Thread theThread = null;
		// A single snapshot. Threads started after this call are not listed, and threads that end
		// afterwards still appear.
		Map theThreadStacksMap = Thread.getAllStackTraces();
		Set theKeySet = theThreadStacksMap.keySet();
		// Threads are written in the key set's order and are not sorted.
		theThreadList = (Thread[])theKeySet.toArray(new Thread[0]);

		for(int ii = 0; ii < theThreadList.length; ii++ ) {
			theThread = theThreadList[ii];
			// User threads are always written; daemon threads only when isToIncludeDaemons is
			// true.
			if( (!theThread.isDaemon()) || (isToIncludeDaemons) ) {
				// The header has the form "main"  priority=5 Thread id=1 RUNNABLE. For daemon
				// threads, "daemon" fills the blank between the name and the priority.
				thePrintStream.println("\""+
						theThread.getName()+"\""+
						" "+
						((theThread.isDaemon()) ? "daemon" : "" )+
						" priority="+
						theThread.getPriority()+
						" Thread id="+theThread.getId()+
						" "+
						theThread.getState()
						);
				// The stack comes from the snapshot, while getState above is read live, so the two
				// can disagree for a running thread.
				theStack = (StackTraceElement[])theThreadStacksMap.get(theThread);
				for(int jj=0; jj < theStack.length; jj++)
					thePrintStream.println("\t"+theStack[jj]);
				// A blank line separates one thread from the next.
				thePrintStream.println("");
			}
		}
	}

	/**
	 * Requests the immediate asynchronous queueing of a delayed request to print 
	 * stack traces of all <I>user</I> threads to the specified PrintStream.
	 *
	 * @param thePrintStream        The PrintStream where the stack traces are to be written.
	 * @param isToIncludeDaemons    Flag specifying whether or not to include <I>daemon</I> threads in the stack traces.
	 * @param theDelayMilliseconds  The delay period (in milliseconds) to wait until generating the stack traces.
	 */
	public static void writeStackTraces(PrintStream thePrintStream, 
			boolean isToIncludeDaemons,
			int theDelayMilliseconds) {
		startTracerThread(new DelayedRunnable(thePrintStream, isToIncludeDaemons, theDelayMilliseconds));
	}

	/**
	 * Starts the thread that runs a delayed stack trace request.
	 *
	 * @param theRunnable  The request to run.
	 */
	private static void startTracerThread(Runnable theRunnable) {
		Thread theRunThread = null;
		// The thread is named, so it can be recognised in its own output. It inherits daemon
		// status from the calling thread.
		theRunThread = new Thread(theRunnable, "ThreadTracer");
		// Maximum priority favours running the trace soon after the delay ends.
		theRunThread.setPriority(Thread.MAX_PRIORITY);
		// Returns at once, so the caller is not blocked during the delay.
		theRunThread.start();
	}

	/**
	 * Requests the immediate asynchronous queueing of a delayed request to print 
	 * stack traces of all <I>user</I> threads to the specified The named (output location) 
	 * file.
	 *
	 * @param theFileName           The output location file.
	 * @param isToIncludeDaemons    Flag specifying whether or not to include <I>daemon</I> threads in the stack traces.
	 * @param theDelayMilliseconds  The delay period (in milliseconds) to wait until generating the stack traces.
	 */
	public static void writeStackTraces(String theFileName, 
			boolean isToIncludeDaemons, 
			int theDelayMilliseconds) {
		PrintStream thePrintStream = null;
		try {
			// The file is opened now, before the delay, so a bad path is reported on the calling
			// thread rather than later.
			thePrintStream = new PrintStream(theFileName);
			final PrintStream theFileStream = thePrintStream;
			final Runnable theRunnable = new DelayedRunnable(thePrintStream, isToIncludeDaemons, theDelayMilliseconds);
			// The file's stream is closed once the trace is written.
			startTracerThread(new Runnable() {
				public void run() {
					try {
						theRunnable.run();
					}finally {
						theFileStream.close();
					}
				}
			});
		}catch(FileNotFoundException theEx) {
			PrintManager.handleException(theEx, true);
		}
	}

} // End public class ThreadTracer
