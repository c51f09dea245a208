package jpdf.diagnostics;

import priritec.system.log.BasicLogManager;

/**
 * The error handler that {@link jpdf.manage.PrintManager#initializeEnvironment()}
 * installs when a log file is given: it writes every error to the log file of
 * {@link BasicLogManager} and shows to the user those meant for the user.
 * The log must have been opened (which initializeEnvironment does) before an
 * error is handled.
 */
public class BasicLoggingErrorHandler extends BasicErrorHandler {

/**
 * Constructs a logging error handler.
 *
 * @param isToShowUncaughtExceptionsToUser  <code>true</code> if uncaught
 *   exceptions are to be shown to the user.
 */
public BasicLoggingErrorHandler(boolean isToShowUncaughtExceptionsToUser) {
    super(isToShowUncaughtExceptionsToUser);
}


/**
 * Shows an error message to the user and writes it to the log.
 *
 * @param theTitle  Title of the message.
 * @param theMsg    Text of the message.
 */
@Override
public void displayErrorMessage(String theTitle, String theMsg) {
    BasicLogManager.logMessage(System.getProperty("line.separator") + "*** ERROR: " + theTitle
                               + System.getProperty("line.separator") + theMsg);
    super.displayErrorMessage(theTitle, theMsg);
}


/**
 * Writes an exception and its trace to the log, and shows it to the user if
 * it is meant for the user.
 *
 * @param theEx          The exception.
 * @param isShownToUser  <code>true</code> if the exception is to be shown.
 */
@Override
public void handleError(Throwable theEx, boolean isShownToUser) {
    BasicLogManager.logException(theEx, isShownToUser);
}


/**
 * Writes an uncaught exception and its trace to the log; the log manager
 * shows it to the user when uncaught exceptions are to be shown (see
 * {@link BasicLogManager#setToShowUncaughtExceptionToUser(boolean)}).
 *
 * @param theEx  The uncaught exception.
 */
@Override
public void handleUncaughtError(Throwable theEx) {
    BasicLogManager.logUncaughtException(theEx);
}

} // End public class BasicLoggingErrorHandler extends BasicErrorHandler
