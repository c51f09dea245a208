package priritec.system.manage;

/**
 * Handles the errors that the application reports through BasicApplicationManager: error
 * messages for the user, errors caught by the application and uncaught errors.
 *
 * @see BasicApplicationManager#setErrorHandler(ErrorHandler)
 */
public interface ErrorHandler
{
    /**
     * Displays an error message detected when processing data on behalf of the user.
     *
     * @param theTitle the title of the message.
     * @param theMsg the message to display.
     */
    void displayErrorMessage(String theTitle, String theMsg);

    /**
     * Handles an exception thrown as the result of an operation of the application.
     *
     * @param theEx the exception to handle.
     * @param isShownToUser whether the error relates to a user operation and is to be reported
     * to the user.
     */
    void handleError(Throwable theEx, boolean isShownToUser);

    /**
     * Handles an exception that the application did not catch.
     *
     * @param theEx the exception to handle.
     */
    void handleUncaughtError(Throwable theEx);
}
