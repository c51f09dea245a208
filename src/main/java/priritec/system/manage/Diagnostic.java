package priritec.system.manage;

/**
 * A throwable that carries a diagnosis of its own: a title for the dialog that shows it, a
 * detailed explanation and whether it is only a warning. Dialogs and abort handlers prefer this
 * explanation over the plain message.
 */
public interface Diagnostic
{
    /**
     * Gets the detailed explanation of the problem.
     *
     * @return the explanation, or null when there is none.
     */
    String getDetailedExplanation();

    /**
     * Gets the detailed explanation, optionally followed by the stack trace.
     *
     * @param isWithTrace whether the stack trace is appended.
     * @param theMaxTraceLength the most stack trace levels to append.
     * @return the explanation.
     */
    String getDetailedExplanation(boolean isWithTrace, int theMaxTraceLength);

    /**
     * Gets the title suitable for a dialog that reports this problem.
     *
     * @return the title.
     */
    String getTitle();

    /**
     * Tells whether this problem is only a warning rather than an error.
     *
     * @return true for a warning.
     */
    boolean isWarning();
}
