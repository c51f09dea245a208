package priritec.system.manage;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.JOptionPane;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.file.NamePatternFileFilter;
import priritec.system.log.BasicLogManager;
import priritec.system.utility.SystemUtility;

/**
 * Provides services for managing the basic application functionality of logging
 * failures, control exits, etc.
 *
 * @see BasicLogManager
 * @see BasicResourceManager
 */
public class BasicApplicationManager {
    // Static Inner Classes of the Class
    
    /**
     * Error Handler which logs the detected errors.
     */
    public static class LogErrorHandler implements ErrorHandler {
        // Instance Methods of the Class
        
        /**
         * Indicates the messages display for errors detected when processing data
         * on behalf of the user (e.g. batch data entry).
         *
         * @param theTitle The dialog box dialog title.
         * @param theMsg The context specific error message to display.
         */
        @Override
        public void displayErrorMessage(String theTitle, String theMsg) {
            // Shows the message without logging it. Only handleError and handleUncaughtError go to
            // the log.
            BasicUserNotificationManager.displayErrorMessage(theTitle, theMsg);
        }
        
        /**
         * Handles exceptions thrown during operation of the application as the
         * result of user directed operations (thus not uncaught). These are
         * logged.
         *
         * @param theEx The exception to be handled.
         * @param isShownToUser A flag indicating whether this condition relates to
         * a user interface related operation, in which case it is reported to the
         * user.
         */
        @Override
        public void handleError(Throwable theEx, boolean isShownToUser) {
            // The flag is passed on to the log manager, which decides whether the user also sees
            // the error.
            BasicLogManager.logException(theEx,
                                         isShownToUser);
        }
        
        /**
         * Handles uncaught exceptions thrown during operation of the application
         * (those the application author neglected to manage) by logging them.
         *
         * @param theEx The exception to be handled.
         */
        @Override
        public void handleUncaughtError(Throwable theEx) {
            BasicLogManager.logUncaughtException(theEx);
        }
    }
    
    /**
     * Error Handler which reports the detected errors to the user without
     * logging them.
     */
    public static class NoLogErrorHandler implements ErrorHandler {
        // Instance Methods of the Class
        
        /**
         * Indicates the messages display for errors detected when processing data
         * on behalf of the user (e.g. batch data entry).
         *
         * @param theTitle The dialog box dialog title.
         * @param theMsg The context specific error message to display.
         */
        @Override
        public void displayErrorMessage(String theTitle, String theMsg) {
            BasicUserNotificationManager.displayErrorMessage(theTitle, theMsg);
        }

        /**
         * Handles exceptions thrown during operation of the application as the
         * result of user directed operations (thus not uncaught). These are
         * displayed to the user only if flagged as shown to the user.
         *
         * @param theEx The exception to be handled.
         * @param isShownToUser A flag indicating whether this condition relates to
         * a user interface related operation, in which case it is reported to the
         * user.
         */
        @Override
        public void handleError(Throwable theEx,
                                boolean isShownToUser) {
            // When the flag is false, the error is neither shown nor logged. It is dropped.
            if (isShownToUser) {
                BasicUserNotificationManager.displayException_System(theEx);
            }
        }
        
        /**
         * Handles uncaught exceptions thrown during operation of the application
         * (those the application author neglected to manage).
         *
         * @param theEx The exception to be handled.
         */
        @Override
        public void handleUncaughtError(Throwable theEx) {
            BasicUserNotificationManager.displayException_Uncaught(theEx);
        }
    }
    
    /**
     * Error Handler which only shares the consequences of the detected error to
     * the console.
     */
    public static class ConsoleErrorHandler implements ErrorHandler {
        // Instance Methods of the Class
        /**
         * Indicates the messages display for errors detected when processing data
         * on behalf of the user (e.g. batch data entry).
         *
         * @param theTitle The dialog box dialog title.
         * @param theMsg The context specific error message to display.
         */
        @Override
        public void displayErrorMessage(String theTitle, String theMsg) {
            // Console-only handler. Nothing is shown in a dialog or written to the log.
            System.out.println("\n*** ERROR: " + theTitle);
            System.out.println("------------------------------------------------");
            System.out.println(theMsg + "\n");
        }

        /**
         * Handles exceptions thrown during operation of the application as the
         * result of user directed operations (thus not uncaught). These are
         * written to the console at the time they occur.
         *
         * @param theEx The exception to be handled.
         * @param isShownToUser A flag indicating whether this condition relates to
         * a user interface related operation, in which case it is reported to the
         * user.
         */
        @Override
        public void handleError(Throwable theEx,
                                boolean isShownToUser) {
            // Prints the error whatever the value of isShownToUser.
            System.out.println("\n*** ERROR: " + theEx);
            System.out.println("------------------------------------------------");
            theEx.printStackTrace(System.out);
        }
        
        /**
         * Handles uncaught exceptions thrown during operation of the application
         * (those the application author neglected to manage).
         *
         * @param theEx The exception to be handled.
         */
        @Override
        public void handleUncaughtError(Throwable theEx) {
            System.out.println("\n*** UNCAUGHT ERROR: " + theEx);
            System.out.println("------------------------------------------------");
            theEx.printStackTrace(System.out);
        }
    }
    
    /**
     * Default abort handler, which handles start up issues in addition to run time
     * issues. If the exception argument implements Diagnostic, its detailed
     * explanation is shown. If the log file name is provided, the exception is
     * written to an abort file.
     */
    public static class DefaultAbortHandler implements AbortHandler {
        // Instance Methods of the Class
        /**
         * Handles aborts that occur during application startup, before all other
         * facilities may have been initialized.
         *
         * @param theAbortMessage The abort message to display.
         * @param theLogFileNameWithoutExtension Fully qualified name of the log
         * file in which details related to the exception are to be logged.
         * @param theEx The exception to be handled.
         */
        @Override
        public void handleStartAbort(String theAbortMessage,
                                     String theLogFileNameWithoutExtension, Throwable theEx) {
            // This method always ends the JVM with exit code 99. The catch-all below ensures that
            // a failure while writing the file or showing the dialog cannot skip the exit.
            PrintStream theAbortLogFile = null;
            String theLogFileName = null;
            String theMsg = null;
            String theLogFileMsg = "";
            String theStackTrace = null;

            try {

                // Write error information
                theStackTrace = SystemUtility.getThrowableCausalStackTrace(theEx,
                                                                           9999);
                // The abort message is printed both before and after the full causal trace, so it
                // stays visible at the end of a long console dump.
                System.out.println("\n\n" + "===================================\n"
                                   + theAbortMessage + "\n" + "===================================\n");
                System.out.println(theStackTrace);
                System.out.println("\n\n" + "===============================\n"
                                   + theAbortMessage + "\n" + "===============================\n");

                // Log abort information
                if (theLogFileNameWithoutExtension != null) {
                    // The abort file is named from the base name plus ".abort". For example, "App"
                    // becomes the qualified name of "App.abort".
                    theLogFileName = BasicLogManager.buildQualifiedLogFileName(
                            theLogFileNameWithoutExtension + ".abort");
                    // Auto-flush is on, so the println below reaches the file even though the
                    // stream is never closed before System.exit.
                    theAbortLogFile = new PrintStream(new FileOutputStream(theLogFileName), true);
                    theAbortLogFile.println(theStackTrace);
                    // This is an HTML fragment, because it is placed inside the HTML dialog text
                    // below.
                    theLogFileMsg = ("<FONT color=\"#0000ff\">"
                                     + "Error information has been written to file: " + theLogFileName + "</FONT>");
                }

                // Show abort information in message box
                if (theEx instanceof Diagnostic) {
                    // A Diagnostic is shown with its explanation and at most 12 stack frames. The
                    // console and the file got up to 9999 levels of the causal trace.
                    theMsg = ((Diagnostic) theEx).getDetailedExplanation(true, 12);
                } else {
                    theMsg = theEx.getMessage();
                }
                // Fallback order for the dialog text: message, then toString, then class name.
                if (theMsg == null) {
                    theMsg = theEx.toString();
                }
                if (theMsg == null) {
                    theMsg = theEx.getClass().getName();
                }
                // Newlines become <BR> because the dialog text is rendered as HTML, where plain
                // newlines would collapse.
                theMsg = theMsg.replaceAll("\n", "<BR>");
                // A message text starting with <HTML> is rendered by Swing as HTML rather than as
                // plain text.
                theMsg = ("<HTML> <B>A Fatal Error has occurred: " + theEx.getClass().getName()
                          + "<HR><B>"
                          + theMsg + "</B><HR>"
                          + theLogFileMsg + "</B></HTML>");

                Toolkit.getDefaultToolkit().beep();
                // A null parent centres the dialog on the screen. It blocks until the user
                // dismisses it, and only then does the JVM exit.
                JOptionPane.showMessageDialog(null,
                                              theMsg,
                                              "Fatal Error",
                                              JOptionPane.ERROR_MESSAGE);
            } catch (Throwable theAbortEx) {
                // Ignore errors on abort
            }
            System.exit(99);
        }

        /**
         * Handles exceptions thrown during operation of the application.
         *
         * @param theAbortMessage The abort message to display.
         * @param theLogFileNameWithoutExtension Fully qualified name of the log
         * file in which details related to the exception are to be logged.
         * @param theEx The exception to be handled.
         * @param isUserRequestedAbort Specifies whether the user explicitly chose
         * to abort execution of the application (so no error message is presented
         * to the user).
         */
        @Override
        public void handleAbort(String theAbortMessage,
                                String theLogFileNameWithoutExtension, Throwable theEx,
                                boolean isUserRequestedAbort) {
            String theLogFileName = null;

            // A user-requested abort shows no dialog. It writes the trace to the abort file,
            // prints the message to the console, and exits through exit().
            if (isUserRequestedAbort) {

                // User selected abort - simply log the request
                if (theLogFileNameWithoutExtension != null) {
                    theLogFileName = BasicLogManager.buildQualifiedLogFileName(
                            theLogFileNameWithoutExtension
                            + ".abort");
                    try {
                        // Any failure opening or writing the abort file is ignored, so that the
                        // exit below still happens.
                        theEx.printStackTrace(new PrintStream(
                                new FileOutputStream(theLogFileName), true));
                    } catch (Throwable theAbortEx) {
                        // Ignore errors on abort
                    }
                }

                System.out.println(
                        "\n\n" + "===============================\n"
                        + theAbortMessage + "\n" + "===============================\n");
                // Exiting through exit() terminates the log before the JVM ends.
                exit(-10);
            } else {
                // Any other abort is handled like a startup abort: console, abort file, dialog,
                // then exit code 99.
                this.handleStartAbort(theAbortMessage,
                                      theLogFileNameWithoutExtension, theEx);
            }
        }
    }
    // Class Constants and Variables

    private static AbortHandler abortHandler = new DefaultAbortHandler();
    /**
     * These are the defaults until initialize or a setter replaces them. With no setup, errors are
     * only shown to the user and are not logged.
     */
    private static ErrorHandler errorHandler = new NoLogErrorHandler();
    /**
     * Set only through setInitialized. The initialize methods set it only when isToMarkInitialized
     * is true.
     */
    private static boolean initialized = false;

    // Static Methods of the Class
    /**
     * Aborts the application through the current abort handler.
     *
     * @param theLogFileNameWithoutExtension Fully qualified name of the log file
     * in which details related to the exception are to be logged.
     * @param theEx The exception to be handled.
     * @param theAbortMessage The abort message to display.
     * @param isUserRequestedAbort Specifies whether the user explicitly chose to
     * abort execution of the application (so no error message is presented to the
     * user).
     */
    public static void abort(String theLogFileNameWithoutExtension,
                             Throwable theEx, String theAbortMessage,
                             boolean isUserRequestedAbort) {
        // Argument order differs between this method and the handler call. The message comes first
        // in handleAbort.
        getAbortHandler().handleAbort(theAbortMessage,
                                      theLogFileNameWithoutExtension, theEx, isUserRequestedAbort);
    }

    /**
     * Handles aborts that occur during application startup, before all other
     * facilities may have been initialized.
     *
     * @param theLogFileNameWithoutExtension fully qualified name of the log file
     * in which details related to the exception are to be logged.
     * @param theEx The exception to be handled.
     */
    public static void abortStart(String theLogFileNameWithoutExtension,
                                  Throwable theEx) {
        // This always uses the fixed message "Critical system startup error", whatever the cause.
        getAbortHandler().handleStartAbort("Critical system startup error",
                                           theLogFileNameWithoutExtension, theEx);
    }

    /**
     * Displays a context error message indicting the problem when processing data
     * on behalf of the user (e.g. batch data entry).
     *
     * @param theMsg The context specific error message to display.
     */
    public static void displayDataErrorMessage(String theMsg) {
        getErrorHandler().displayErrorMessage("Invalid Data Input", theMsg);
    }

    /**
     * Indicates the messages display for errors detected when processing data on
     * behalf of the user (e.g. batch data entry).
     *
     * @param theTitle - Title of the error dialog box.
     * @param theMsg - The context specific error message to display.
     */
    public static void displayErrorMessage(String theTitle, String theMsg) {
        getErrorHandler().displayErrorMessage(theTitle, theMsg);
    }

    /**
     * Establish all exception handling.
     *
     * @param theLogFileNameWithoutExtension Name of the log file to contain
     * exception log, with ".error" added.
     */
    public static void establishUncaughtExceptionHandling(String theLogFileNameWithoutExtension) {
        String theErrorLogFileName = null;
        int theFileNameIndex = 0;

        // Log uncaught exceptions
        if (theLogFileNameWithoutExtension == null) {
            // With no base name, stderr is still wrapped, but no indexed error log file is chosen
            // here.
            System.setErr(new UncaughtExceptionPrintStream());
        } else {

            // Redirect stderr to the next indexed error log file
            theFileNameIndex = computeErrorLogIndex(theLogFileNameWithoutExtension);
            // The error log name is the base name, the next free index, then ".error". For
            // example, "App" with index 3 gives "App.3.error".
            theLogFileNameWithoutExtension = theLogFileNameWithoutExtension + "."
                    + theFileNameIndex + ".error";
            theErrorLogFileName = BasicLogManager.buildQualifiedLogFileName(
                                                  theLogFileNameWithoutExtension);

            try {
                System.setErr(new UncaughtExceptionPrintStream(theErrorLogFileName));
            } catch (FileNotFoundException theEx) {
                // This goes to whichever error handler is current at this moment. During
                // initialize, that is the handler set before the call, not the one being passed
                // in.
                handleError(theEx, true);
            }
        }
    }

    /**
     * Exits the JVM after closing the log.
     *
     * @param theReturnCode Return code to pass to the Java Runtime, assuming all
     * succeeds.
     */
    public static void exit(int theReturnCode) {

        // Close logging
        if (BasicLogManager.isInitialized()) {
            // "Exit..." is logged only when logging was initialized. terminate is called either
            // way.
            BasicLogManager.logMessage("\nExit...");
        }
        BasicLogManager.terminate();

        // Terminate JVM with the given return code
        System.exit(theReturnCode);
    }

    /**
     * Gets the Abort Handler to be used when errors are encountered which lead to
     * application termination.
     *
     * @return AbortHandler The abort handler.
     */
    public static AbortHandler getAbortHandler() {
        return abortHandler;
    }

    /**
     * Gets the error handler currently being used.
     *
     * @return ErrorHandler The error handler being used.
     */
    public static ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Handles exceptions thrown during operation of the application as the result
     * of user directed operations.  These are reported to the user immediately at
     * the time they occur.
     *
     * @param theError The exception to be handled.
     */
    public static void handleError(Throwable theError) {
        // Unlike the two-argument overload, this does not reset the wait cursor before passing the
        // error on.
        getErrorHandler().handleError(theError,
                                      true);
    }

    /**
     * Handles exceptions thrown during operation of the application as the result
     * of user directed operations.  These are reported to the user immediately at
     * the time they occur.
     *
     * @param theError The exception to be handled.
     * @param isShownToUser A flag indicating whether this condition relates to a
     * user interface related operation, in which case it is reported to the user.
     */
    public static void handleError(Throwable theError, boolean isShownToUser) {
        Window theFocusedWindow = null;

        // Reset cursor so it does not stay in the 'wait' state
        if (isShownToUser) {
            // The focused window may be null, or may not support WaitCursorable. In both cases the
            // cursor is left as it is.
            theFocusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
            if (theFocusedWindow instanceof WaitCursorable) {
                ((WaitCursorable) theFocusedWindow).setDefaultCursor();
            }
        }

        getErrorHandler().handleError(theError,
                                      isShownToUser);
    }

    /**
     * Handles uncaught exceptions thrown during operation of the application
     * (those the application author neglected to manage).
     *
     * @param theError The uncaught exception to be handled.
     */
    public static void handleUncaughtError(Throwable theError) {
        Window theFocusedWindow = null;


        // Reset cursor so it does not stay in the 'wait' state
        theFocusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        if (theFocusedWindow instanceof WaitCursorable) {
            ((WaitCursorable) theFocusedWindow).setDefaultCursor();
        }

        getErrorHandler().handleUncaughtError(theError);
    }

    /**
     * Initialization of the instance for the application.	 This must be the
     * first method call. It is essentially the "main" module of this
     * application.
     *
     * @param theHerald A herald for the log file, indicating what this
     * application "is".
     * @param theLogFileNameWithoutExtension Name of the file to which logging
     * information is to be sent.
     * @param theErrorHandler Class responsible for managing error messages.
     * @param isToHandleUncaughtExceptions A flag indicating whether uncaught
     * exceptions are to be logged.
     * @param isToMarkInitialized A flag indicating whether this is the final
     * initialization step and the basic application manager should be flagged as
     * initialized.
     */
    public static void initialize(String theHerald,
                                  String theLogFileNameWithoutExtension,
                                  ErrorHandler theErrorHandler,
                                  boolean isToHandleUncaughtExceptions,
                                  boolean isToMarkInitialized) {
        // This overload always logs uncaught exceptions when they are handled.
        initialize(theHerald,
                   theLogFileNameWithoutExtension,
                   theErrorHandler,
                   isToHandleUncaughtExceptions,
                   true,
                   isToMarkInitialized);
    }

    /**
     * Initialization of the instance for the application.	 This must be the
     * first method call. It is essentially the "main" module of this
     * application.
     *
     * @param theHerald A herald for the log file, indicating what this
     * application "is".
     * @param theLogFileNameWithoutExtension Name of the file to which logging
     * information is to be sent or null for no logging.
     * @param theErrorHandler Class responsible for managing error messages and/or
     * achieving program termination. If this is an instance of the
     * AbortHandler class, it is used as the abortHandler. If it is NULL and a
     * log file name is provided, a logging error handler is set as the error
     * handler.
     * @param isToHandleUncaughtExceptions A flag indicating whether uncaught
     * exceptions are to be logged.
     * @param isToLogUncaughtExceptions A flag indicating whether uncaught
     * exceptions are to be logged (if uncaught exceptions are to be handled).
     * @param isToMarkInitialized A flag indicating whether this is the final
     * initialization step and the basic application manager should be flagged as
     * initialized.
     */
    public static void initialize(String theHerald,
                                  String theLogFileNameWithoutExtension,
                                  ErrorHandler theErrorHandler, boolean isToHandleUncaughtExceptions,
                                  boolean isToLogUncaughtExceptions, boolean isToMarkInitialized) {
        String theUncaughExceptionLogFile = null;

        // Add abort handler if appropriate
        if (theErrorHandler instanceof AbortHandler) {
            // An error handler that also implements AbortHandler serves both roles. This is set
            // first, so aborts in later steps use it.
            setAbortHandler((AbortHandler) theErrorHandler);
        }

        // Initialize the logging facility
        if (theLogFileNameWithoutExtension != null) {
            // Logging is set up before the uncaught-exception stream, whose index search reads the
            // log directory from BasicLogManager.
            BasicLogManager.initialize(theLogFileNameWithoutExtension, theHerald);
        }

        // Initialize the uncaught exception facility
        if (isToHandleUncaughtExceptions) {
            if (isToLogUncaughtExceptions) {
                // If logging is requested without a log file name, uncaught exceptions go to
                // "UncaughtException.<n>.error". If logging is not requested, null is passed and
                // no indexed file is used.
                theUncaughExceptionLogFile = (theLogFileNameWithoutExtension == null
                                              ? "UncaughtException" : theLogFileNameWithoutExtension);
            }
            establishUncaughtExceptionHandling(theUncaughExceptionLogFile);
        }

        // Insure resouces are available
        BasicResourceManager.initialize();

        // Set the error handler
        if (theErrorHandler != null) {
            // The error handler is replaced last, so failures in the earlier steps are reported
            // through the previous handler. A null handler with no log file keeps the current
            // handler.
            setErrorHandler(theErrorHandler);
        } else if (theLogFileNameWithoutExtension != null) {
            setErrorHandler(new LogErrorHandler());
        }

        if (isToMarkInitialized) {
            setInitialized(true);
        }
    }

    /**
     * Indicates whether initialization of the BasicApplicationManager has been
     * completed.
     *
     * @return boolean Flag indicating whether static initialization of the
     * BasicApplicationManager is completed.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets the Abort Handler to be used for errors which lead to shutdown of the
     * application.
     *
     * @param theAbortHandler The AbortHandler to use in handling the error.
     */
    public static void setAbortHandler(AbortHandler theAbortHandler) {
        // The handlers may never be null, because getters return them for immediate calls.
        if (theAbortHandler == null) {
            throw new IllegalArgumentException(
                    "The Abort Handler cannot be NULL.");
        }
        abortHandler = theAbortHandler;
    }

    /**
     * Sets the error handler to be used when errors are indicated to the user.
     *
     * @param theErrorHandler The ErrorHandler to use in handling the error.
     */
    public static void setErrorHandler(ErrorHandler theErrorHandler) {
        if (theErrorHandler == null) {
            throw new IllegalArgumentException("The Error Handler cannot be NULL.");
        }
        errorHandler = theErrorHandler;
    }

    /**
     * Sets the flag indicating whether static initialization of the
     * BasicApplicationManager is completed.
     *
     * @param isInitialized Flag indicating whether static initialization of the
     * BasicApplicationManager is completed.
     */
    public static void setInitialized(boolean isInitialized) {
        BasicApplicationManager.initialized = isInitialized;
    }

    /**
     * Computes the next version number of the error log.
     *
     * @param theLogFileNameWithoutExtension - Name of the log file.
     * @return int Number of the next logging sequence.
     */
    private static int computeErrorLogIndex(String theLogFileNameWithoutExtension) {
        NamePatternFileFilter theFileFilter = null;
        String theFilePattern = null;
        String theFileName = null;
        String theIndexString = null;
        File[] theErrorLogFileList = null;
        File theLogDir = new File(BasicLogManager.getLogFilePath());
        // This is the offset just past the base name and its dot, where the index digits begin.
        int theNameLenPlusOne = theLogFileNameWithoutExtension.length() + 1;
        int theMaxIndex = -1;
        int theMaxii = -1;
        int theFileIndex = 0;
        int theErrorLogIndex = 0;
        int thePos = 0;

        // Create filter for files
        theFilePattern = (theLogFileNameWithoutExtension + ".*.error" + ".log");
        // Matches names such as "App.<index>.error.log" in the log directory.
        theFileFilter = new NamePatternFileFilter(false, false, theFilePattern);

        // Find the maximum index in the log directory
        theErrorLogFileList = theLogDir.listFiles(theFileFilter);
        // File.listFiles returns null when the directory is missing or cannot be read. In that
        // case the index stays 0.
        if (theErrorLogFileList != null) {
            for (int ii = 0; ii < theErrorLogFileList.length; ii++) {
                theFileName = theErrorLogFileList[ii].getName();
                // The index runs to the next dot. For example, with base "App" and file
                // "App.7.error.log", the offset is 4, the dot is at 5, and the index is "7".
                thePos = theFileName.indexOf(".", theNameLenPlusOne);
                theIndexString = theFileName.substring(theNameLenPlusOne, thePos);
                try {
                    // Names whose index part is not an integer are skipped.
                    theFileIndex = Integer.parseInt(theIndexString);
                    if (theFileIndex > theMaxIndex) {
                        theMaxIndex = theFileIndex;
                        theMaxii = ii;
                    }
                } catch (NumberFormatException theEx) {
                }
            }
        }

        // Compute next index (but empty files do not count, so reuse the last one)
        if (theMaxii >= 0) {
            // If the newest error log is still empty, its index is reused, so runs without errors
            // do not leave a trail of empty files.
            if (theErrorLogFileList[theMaxii].length() == 0) {
                theErrorLogIndex = theMaxIndex;
            } else {
                theErrorLogIndex = (theMaxIndex + 1);
            }
        }

        // This is 0 when no matching file was found.
        return theErrorLogIndex;
    }
}
