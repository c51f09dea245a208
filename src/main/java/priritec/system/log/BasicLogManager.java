package priritec.system.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.UncaughtExceptionPrintStream;
import priritec.system.utility.SystemUtility;

/**
 * All state is static. initialize() must run before anything is logged, because logFile stays null
 * until then.
 */
public class BasicLogManager {
	private static final String
			DEFAULT_LOG_FILE_NAME = "BasicLogManager";

	private static PrintStream
			logFile = null;

	private static String
			logFileName = null,
			logFilePath = "";

	private static boolean
			initialized = false,
			toShowUncaughtExceptionToUser = false;

	/**
	 * Holds the times of the last three uncaught exceptions, oldest at index 0, once at least
	 * three have occurred.
	 */
	private static long[]
		uncaughtExceptionTime = new long[3];

	private static int
			uncaughtExceptionCount = 0;

 /**
  * Builds a qualified Log Mangaer's File Name which has file path
  * in front of the file name material given and extension
  * attached at the back.
  * @param theLogFileNameWithoutExtension file name material excluding file extension
  * @return a file name with its qualified path and file extension
  * 	in String object
  */
 public static String
 		buildQualifiedLogFileName(String theLogFileNameWithoutExtension) {
 		return getLogFilePath() + theLogFileNameWithoutExtension + ".log";
 }

 	/**
 	 * Flush log files by reopening the log file again - no writing activity
 	 * during closing log file and reopenning it, considered as flushing
 	 * data stored in buffer.
 	 */
 	 public static void flushLogFile() {
 		 // The file is reopened in append mode, so content written so far is kept. It is reopened
 		 // only if a stream was open and its close succeeded.
 		 if (closeLogFile()) {
 			openLogFile(getLogFileName(), true);
 		 }
 	 }

 	 /**
 	  * Gets file path denoting location of the log file.
 	  * @return the log file directory path, ending with a separator,
 	  * 	or an empty string for the current directory
 	  */
 	 public static String getLogFilePath() {
 		return logFilePath;
 	}

 	public static void initialize() {
 		 initialize(null, null);
 	}
 	/**
 	 * Creates log file with file name generated from the given name
 	 * and opens the file.
 	 * <p>
 	 * This must be invoked before anything is logged.
 	 * </p>
 	 * @param theLogFileNameWithoutExtension log file name without extension
 	 * @param theHeraldString text of the herald written first into the log
 	 */
 	public static void initialize(String theLogFileNameWithoutExtension,
 			String theHeraldString) {
 		String
				theLogFileName = null,
				theErrorLogFileName = null;

 		if (theLogFileNameWithoutExtension == null)
 			theLogFileNameWithoutExtension = DEFAULT_LOG_FILE_NAME;

 		// The name is built from logFilePath as it is now, so setLogFilePath must be called before
 		// initialize to take effect.
 		theLogFileName = setLogFileName(theLogFileNameWithoutExtension);
 		// Opened without appending, so each initialize truncates an existing log file of the same
 		// name.
 		closeLogFile();
 		openLogFile(theLogFileName, false);

 		if (theHeraldString == null)
 			theHeraldString = "Basic Log Manager";

 		// The herald is written before initialized is set, so it is the first entry in the file.
 		logToFile(SystemUtility.buildHeraldString(theHeraldString));
 		initialized = true;
 	}

 	public static boolean isInitialized() {
 		return initialized;
 	}

 	public static boolean isToShowUncaughtExceptionToUser() {
 		return toShowUncaughtExceptionToUser;
 	}

 	public static void logException(Throwable theEx) {
 		logException(theEx, true);
 	}

 	/**
 	 * logs any message coming from exception handliong by normal methods
 	 * @param theEx the exception to log
 	 * @param isShownToUser whether the exception is also shown to the user
 	 */
 	public static void logException(Throwable theEx, boolean isShownToUser) {

 		// logThrowable aborts application start if the manager is not yet initialized.
 		logThrowable(theEx, "*** SYSTEM ERROR: ", false);

 		if (isShownToUser) {
 			showExceptionToUser(theEx);
 		}
 	}

 	/**
 	 * Writes a message to the log file.
 	 * @param theMessage the message to log
 	 */
 	public static void logMessage(String theMessage) {
 		logToFile(theMessage);
 	}

 	/**
 	 * Logs any uncaught exceptions in the system.
 	 * @param theEx the uncaught exception
 	 */
 	public static void logUncaughtException(Throwable theEx) {
 		// Statistics are updated before the show decision, so this exception counts toward the
 		// three-in-ten-minutes rule.
 		updateUncaughtExceptionStatistics(theEx);

 		logThrowable(theEx, "*** UNCAUGHT EXCEPTION: ", true);

 		/**
 		 * Tough condition as the crash could happen during initialization of
 		 * BasicApplicationManager.
 		 */
 		if (!BasicApplicationManager.isInitialized())
 			BasicApplicationManager.abortStart("BasicLogManager", theEx);

 		if (isToShowUncaughtExceptionToUser(theEx)) {
 			BasicUserNotificationManager.displayException_Uncaught(theEx);
 		}
 	}

 	/**
 	 * Changes the file path - the location directory of the log file.
 	 * <p>
 	 * If the file path is <code>null</code>, empty or ".", it is set to the
 	 * current directory. A missing directory is created.
 	 * </p>
 	 * @param thePath a full path
 	 * @throws IOException if the path is invalid
 	 */
 	public static void setLogFilePath(String thePath)
 			throws IOException {
 		File theDirectory = null;

 		if (thePath == null) {
 			logFilePath = "";
 			return;
 		}
 		if ((thePath.equals("")) || (thePath.equals("."))) {
 			logFilePath = "";
 			return;
 		}

 		theDirectory = new File(thePath);

 		// mkdir creates only the last directory level. If a parent directory is missing, the
 		// isDirectory check below throws IOException.
 		if (!theDirectory.exists()) {
 			theDirectory.mkdir();
 		}

 		if (!theDirectory.isDirectory()) {
 			throw new IOException("Invalid Log File directory path: " + thePath);
 		}

 		/**
 		 * Ensures the path ends with a separator.
 		 */
 		logFilePath = theDirectory.getAbsolutePath();

 		// A trailing separator lets buildQualifiedLogFileName simply concatenate. For example,
 		// "/tmp/logs" becomes "/tmp/logs/", giving "/tmp/logs/app.log".
 		if (logFilePath.charAt(logFilePath.length() - 1) != File.separatorChar)
 			logFilePath += File.separatorChar;

 	}

 	/**
 	 * A function for manually set flag to show uncaught exception.
 	 * @param isToShow a flag value to set
 	 */
 	public static void setToShowUncaughtExceptionToUser(boolean isToShow) {
 		toShowUncaughtExceptionToUser = isToShow;
 	}

 	/**
 	 * Terminates usage of {@code BasicLogManager}.
 	 * <p>
 	 * Any log operations after calling this method are meaningless because
 	 * the log file will be unavailable.
 	 * </p>
 	 */
 	public static void terminate() {
 		closeLogFile();
 	}

 	/**
 	 * Gets the stack trace of the current call, with specified
 	 * index to be the first in the trace.
 	 * <p>
 	 * This method uses a new exception created in this method
 	 * to obtain the stack trace and returns it as a string.
 	 * </p>
 	 * @param theFirstTraceIndex the index of stack trace to be first 
 	 * in the stack trace.
 	 * @return the stack trace String object
 	 */
 	protected static String getTraceString(int theFirstTraceIndex) {
 		return SystemUtility.getThrowableStackTrace(new Exception(), 9999,
 				theFirstTraceIndex, false);
 	}

 	/**
 	 * Writes a debug message to the log file.
 	 * @param theMessage the debug message string
 	 */
 	protected static void logDebugMessage(String theMessage) {
 		/**
 		 * Calles the same method used for manager's message
 		 * for debug manager's message as well.
 		 */
 		logToFile(theMessage);
 	}

 					/*
 					 *  PRIVATE
 					 */

 	private static boolean closeLogFile() {
 		PrintStream theLog = null;
 		boolean isClosed = false;

 		theLog = getLogFile();

 		if (theLog != null) {
 			try {
 				theLog.close();
 				isClosed = true;
 			} catch (Exception theEx) {
 				showExceptionToUser(createLogException(
 						"Could not close log file.", theEx));
 			}
 		}
 		return isClosed;
 	}

 	private static ApplicationException createLogException(String theMsg, Exception theEx) {
 		return ApplicationException.createCriticalError(theEx, theMsg);
 	}


 	private static String
 			getExceptionTraceString(Throwable theTraceEx) {
 		return SystemUtility.getThrowableCausalStackTrace(theTraceEx,
 				9999);
 	}

 	private static PrintStream getLogFile() {
 		return logFile;
 	}

 	private static String getLogFileName() {
 		return logFileName;
 	}

 	private static boolean isToShowUncaughtExceptionToUser(Throwable theEx) {
 		// The flag is sticky: once it is set, by the setter or by the burst rule below, every
 		// later uncaught exception is shown.
 		if (toShowUncaughtExceptionToUser) return true;

 		if (uncaughtExceptionCount < 3) return false;

 		// 600000 ms is 10 minutes. For example, times 0, 120000 and 540000 span 540000 ms, so
 		// showing is switched on.
 		if (uncaughtExceptionTime[2] - uncaughtExceptionTime[0] < 600000) {
 			/**
 			 * If the last 3 uncaught exceptions were thrown within
 			 * 10 minutes, we'll show it to the user.
 			 */
 			toShowUncaughtExceptionToUser = true;
 		}
 		return toShowUncaughtExceptionToUser;
 	}

 	private static void logThrowable(Throwable theEx, String theLabelString,
 		boolean isUncaughtException) {
 		String NL = System.getProperty("line.separator");
 		StringBuffer theMsgBuffer = null;
 		String theMsg = null;
 		String theDetailedExplanation = null;

 		if (!isInitialized()) {

 			 BasicApplicationManager.abortStart("BasicLogManager", theEx);
 		}

 		theMsgBuffer = new StringBuffer(
 				NL + theLabelString + theEx.getMessage());

 		if (theEx instanceof ApplicationException) {
 			theDetailedExplanation = ((ApplicationException)theEx)
 								.getDetailedExplanation();
 			if (theDetailedExplanation != null) {
 				theMsgBuffer.append(NL + theDetailedExplanation);
 			}
 		}

 		theMsgBuffer.append(NL + "================================================= "
 				+ NL + getExceptionTraceString(theEx));

 		theMsg = theMsgBuffer.toString();
 		logToFile(theMsg); // anyway

 		// Only an exception that is not uncaught is echoed to System.err, and only when System.err
 		// is exactly an UncaughtExceptionPrintStream. Subclasses do not match.
 		if ((!isUncaughtException)
 				&& (System.err.getClass() == UncaughtExceptionPrintStream.class)) {
 			((UncaughtExceptionPrintStream)System.err)
 										.printExceptionString(theMsg);
 		}
 	}

 	private static void logToFile(String theMessage) {
 		String NL = System.getProperty("line.separator");
 		PrintStream theLogFile = getLogFile();

 		try {
 			// Before initialize, logFile is null. The resulting NullPointerException is caught and
 			// shown as "Could not write to log file."
 			theLogFile.print(theMessage + NL);
		} catch (Exception theEx) {
			showExceptionToUser(createLogException(
					"Could not write to log file.", theEx));
		}
 	}

 	private static void openLogFile(String theLogFileName,
 			boolean isAppendingToFile) {
 		try {
 			// With autoflush on, each entry is flushed as soon as it is written, because every
 			// entry ends with the line separator.
 			setLogFile(new PrintStream(new FileOutputStream(theLogFileName,
 						isAppendingToFile), true)); // autoflush
 		} catch (IOException theEx) {
 			// On failure, logFile keeps its previous stream.
 			showExceptionToUser(createLogException(
 					"Could not open log file.", theEx));
		}
 	}

 	private static void setLogFile(PrintStream theLogFile) {
 		logFile = theLogFile;
 	}

 	private static String
 			setLogFileName(String theLogFileNameWithoutExtension) {
 		logFileName = buildQualifiedLogFileName(theLogFileNameWithoutExtension);
 		return logFileName;
 }

 	private static void showExceptionToUser(Throwable theEx) {
 		BasicUserNotificationManager.displayException_System(theEx);
 	}

 	private static void updateUncaughtExceptionStatistics(Throwable theEx) {
 		// After the first three exceptions, the timestamps shift left so the array always holds
 		// the three most recent, oldest first.
 		if (uncaughtExceptionCount >= 3) {
 			uncaughtExceptionTime[0] = uncaughtExceptionTime[1];
 			uncaughtExceptionTime[1] = uncaughtExceptionTime[2];
 			uncaughtExceptionTime[2] = System.currentTimeMillis();
 		} else {
 			uncaughtExceptionTime[uncaughtExceptionCount] = System.currentTimeMillis();
 		}
 		uncaughtExceptionCount++;
 	}
 }
