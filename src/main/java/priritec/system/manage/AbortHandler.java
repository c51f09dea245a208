package priritec.system.manage;

/**
 * Handles the errors that end the application, both during its start and while it runs.
 *
 * @see BasicApplicationManager#setAbortHandler(AbortHandler)
 */
public interface AbortHandler
{
    /**
     * Handles an abort that occurs while the application is running.
     *
     * @param theAbortMessage the abort message to display.
     * @param theLogFileNameWithoutExtension the name of the log file in which details of the
     * exception are written, or null for none.
     * @param theEx the exception that caused the abort.
     * @param isUserRequestedAbort whether the user chose to abort, so no error is presented.
     */
    void handleAbort(String theAbortMessage, String theLogFileNameWithoutExtension,
                     Throwable theEx, boolean isUserRequestedAbort);

    /**
     * Handles an abort that occurs during the start of the application, before all other
     * facilities may have been initialized.
     *
     * @param theAbortMessage the abort message to display.
     * @param theLogFileNameWithoutExtension the name of the log file in which details of the
     * exception are written, or null for none.
     * @param theEx the exception that caused the abort.
     */
    void handleStartAbort(String theAbortMessage, String theLogFileNameWithoutExtension,
                          Throwable theEx);
}
