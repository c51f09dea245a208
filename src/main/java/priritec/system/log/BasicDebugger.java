package priritec.system.log;

/**
 * Writes debug messages to the log of BasicLogManager. Debug messages are built with
 * DebugMessageConstructor; callers build them only while {@link #isDebugging()} is true, to avoid
 * the cost of building them otherwise. Subclasses add static methods for their own subjects.
 */
public class BasicDebugger
{
    /** Whether debug mode is on. */
    private static boolean debugging = false;

    /**
     * Only subclasses, which hold static methods, extend this class.
     */
    protected BasicDebugger()
    {
    }

    /**
     * @return whether debug mode is on.
     */
    public static boolean isDebugging()
    {
        return debugging;
    }

    /**
     * Writes a debug message, prefixed as a debug message, to the log.
     *
     * @param theMessage the message.
     */
    public static void logMessage(String theMessage)
    {
        logMessage(theMessage, false);
    }

    /**
     * Writes a debug message, prefixed as a debug message, to the log.
     *
     * @param theMessage the message.
     * @param isTraced whether the current stack trace follows the message.
     */
    public static void logMessage(String theMessage, boolean isTraced)
    {
        BasicLogManager.logDebugMessage(DebugMessageConstructor.buildDebugLogMessage(theMessage, isTraced));
    }

    /**
     * Writes a message to the log as it is, without a prefix.
     *
     * @param theMessage the message.
     */
    public static void logMessageAsIs(String theMessage)
    {
        BasicLogManager.logDebugMessage(theMessage);
    }

    /**
     * Turns debug mode on or off.
     *
     * @param isDebugging whether debug mode is on.
     */
    public static void setDebugging(boolean isDebugging)
    {
        debugging = isDebugging;
    }
}
