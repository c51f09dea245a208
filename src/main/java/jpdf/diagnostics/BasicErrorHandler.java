package jpdf.diagnostics;

import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.ErrorHandler;

/**
 * The error handler that {@link jpdf.manage.PrintManager#initializeEnvironment()}
 * installs when no log file is given: it shows errors to the user and logs
 * nothing.  Errors not meant for the user are dropped; uncaught errors are
 * shown only if so chosen at construction.
 *
 * @see BasicLoggingErrorHandler
 */
public class BasicErrorHandler implements ErrorHandler {

/**
 * Whether uncaught exceptions are shown to the user.
 */
protected final boolean SHOWING_UNCAUGHT_EXCEPTIONS;


/**
 * Constructs an error handler.
 *
 * @param isToShowUncaughtExceptionsToUser  <code>true</code> if uncaught
 *   exceptions are to be shown to the user.
 */
public BasicErrorHandler(boolean isToShowUncaughtExceptionsToUser) {
    SHOWING_UNCAUGHT_EXCEPTIONS = isToShowUncaughtExceptionsToUser;
}


/**
 * Shows an error message to the user.
 *
 * @param theTitle  Title of the message.
 * @param theMsg    Text of the message.
 */
@Override
public void displayErrorMessage(String theTitle, String theMsg) {
    BasicUserNotificationManager.displayErrorMessage(theTitle, theMsg);
}


/**
 * Shows an exception to the user if it is meant for the user.
 *
 * @param theEx          The exception.
 * @param isShownToUser  <code>true</code> if the exception is to be shown.
 */
@Override
public void handleError(Throwable theEx, boolean isShownToUser) {
    if (isShownToUser) {
        BasicUserNotificationManager.displayException_System(theEx);
    }
}


/**
 * Shows an uncaught exception to the user, if uncaught exceptions are to be shown.
 *
 * @param theEx  The uncaught exception.
 */
@Override
public void handleUncaughtError(Throwable theEx) {
    if (SHOWING_UNCAUGHT_EXCEPTIONS) {
        BasicUserNotificationManager.displayException_Uncaught(theEx);
    }
}


} // End public class BasicErrorHandler implements ErrorHandler
