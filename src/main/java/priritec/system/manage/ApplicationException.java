package priritec.system.manage;

/**
 * Application Exceptions represent errors having the following characteristics:
 *
 * 1. They have meaning to the end user.
 *
 * 2. They usually are caused by user input, and not run-time error conditions.
 *
 * 3. The application is usually in an active basis when the error occurs, and is
 * able to fail gracefully.
 *
 * 4. The system cannot typically recover automatically from such an error.
 *
 * 5. There is no point in trying to continue processing any operation where one
 * of these errors occur.
 *
 * 6. The user may need to change input data and try operation again.
 *
 * Thus, the basic strategy in the case of where one of these errors occur is to
 * support the following on behalf of the end user:
 *
 * 1. Stop current operation, if necessary.
 *
 * 2. Notifiy the user of the error, in such a manner that he or she can take
 * error correction action.
 *
 * 3. Log the error, along with any detail that will help to understand what
 * caused the error.
 *
 * 4. Return to a known, stable state, waiting on the next user action.
 *
 * Even though there is no exception data structure related to this class, it is
 * considered an "extended exception" for the print package. This is because
 * there is some structure to the data, which can be retrieved by the
 * accessor methods (getXxx).
 *
 * Also note that a structured exception approach is being taken. In particular,
 * this means that this class has hard-coded factory methods (the constructor is
 * not visible directly to calling clients).
 */
public class ApplicationException extends Exception implements Diagnostic {

    // Class Constants
    /**
     * Indicates warning level off exception. These exceptions are the least
     * severe, and generally are the least unexpected.
     */
    protected static final int LOW_SEVERITY = 0;
    /**
     * Indicates medium exception, and defines errors from normal processing, but
     * not fatal. These errors are more unexpected than warnings.
     */
    protected static final int MEDIUM_SEVERITY = 1;
    /**
     * Indicates fatal exception. These are the most serious errors, and
     * essentially cause all processing to stop.
     */
    protected static final int HIGH_SEVERITY = 2;

    // Instance Variables of the Class
    /**
     * Indicates whetheer this is a warning, error, or critical error.
     */
    protected final int SEVERITY_LEVEL;
    /**
     * Provides a detail and precise explanaiton of this error.
     */
    protected final String DETAILED_EXPLANATION;

    // Constructors of the Class
    /**
     * Constructor for the ApplicationException object.
     */
    protected ApplicationException(String theMessage, String theDetailedExplanation, int theSeverityLevel) {
        // Protected so that instances come only from the static factories, which fix the severity
        // to one of the three constants. The detailed explanation may be null.
        super(theMessage);

        SEVERITY_LEVEL = theSeverityLevel;
        DETAILED_EXPLANATION = theDetailedExplanation;
    }

    /**
     * Constructor for the ApplicationException object.
     */
    protected ApplicationException(Throwable theSourceThrowable, String theMessage,
            String theDetailedExplanation, int theSeverityLevel) {
        // Same as the message-only constructor, but keeps the source throwable as the cause so
        // that getCause and the printed stack trace show it.
        super(theMessage, theSourceThrowable);

        SEVERITY_LEVEL = theSeverityLevel;
        DETAILED_EXPLANATION = theDetailedExplanation;
    }

    // Factory Methods of the Class
    /**
     * Creates a critical error - this is a fatal error.
     *
     * @param theMessage Name of the message.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createCriticalError(String theMessage) {
        // Factory overloads that take no detailed explanation store null, so
        // getDetailedExplanation() returns null for them.
        return new ApplicationException(theMessage, null, HIGH_SEVERITY);
    }

    /**
     * Creates a critical error - this is a fatal error.
     *
     * @param theMessage Name of the message.
     * @param theDetailedExplanation Detailed name of the explanation.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createCriticalError(String theMessage, String theDetailedExplanation) {
        return new ApplicationException(theMessage, theDetailedExplanation, HIGH_SEVERITY);
    }

    /**
     * Creates a critical error - this is a fatal error.
     *
     * @param theSourceThrowable The source throwable for this critical error.
     * @param theMessage Name of the message.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createCriticalError(Throwable theSourceThrowable, String theMessage) {
        return new ApplicationException(theSourceThrowable, theMessage, null, HIGH_SEVERITY);
    }

    /**
     * Creates a critical error - this is a fatal error.
     *
     * @param theSourceThrowable The source throwable for this critical error.
     * @param theMessage Name of the message.
     * @param theDetailedExplanation Detailed name of the explanation.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createCriticalError(Throwable theSourceThrowable, String theMessage,
            String theDetailedExplanation) {
        return new ApplicationException(theSourceThrowable, theMessage, theDetailedExplanation, HIGH_SEVERITY);
    }

    /**
     * Creates an error - this is an error which occurred in the normal and
     * anticipated path of processing.
     *
     * @param theMessage Name of the message.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createError(String theMessage) {
        return new ApplicationException(theMessage, null, MEDIUM_SEVERITY);
    }

    /**
     * Creates an error - this is an error which occurred in the normal and
     * anticipated path of processing.
     *
     * @param theMessage Name of the message.
     * @param theDetailedExplanation Detailed name of the explanation.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createError(String theMessage, String theDetailedExplanation) {
        return new ApplicationException(theMessage, theDetailedExplanation, MEDIUM_SEVERITY);
    }

    /**
     * Creates an error - this is an error which occurred in the normal and
     * anticipated path of processing.
     *
     * @param theSourceThrowable The source throwable for this error.
     * @param theMessage Name of the message.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createError(Throwable theSourceThrowable, String theMessage) {
        return new ApplicationException(theSourceThrowable, theMessage, null, MEDIUM_SEVERITY);
    }

    /**
     * Creates an error - this is an error which occurred in the normal and
     * anticipated path of processing.
     *
     * @param theSourceThrowable The source throwable for this error.
     * @param theMessage Name of the message.
     * @param theDetailedExplanation Detailed name of the explanation.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createError(Throwable theSourceThrowable, String theMessage,
            String theDetailedExplanation) {
        return new ApplicationException(theSourceThrowable, theMessage, theDetailedExplanation, MEDIUM_SEVERITY);
    }

    /**
     * Creates a warning - this is an issue which is will afffect the infrequent
     * path of processing.
     *
     * @param theMessage Name of the message.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createWarning(String theMessage) {
        return new ApplicationException(theMessage, null, LOW_SEVERITY);
    }

    /**
     * Creates a warning - this is an issue which is will afffect the infrequent
     * path of processing.
     *
     * @param theMessage Name of the message.
     * @param theDetailedExplanation Detailed name of the explanation.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createWarning(String theMessage, String theDetailedExplanation) {
        return new ApplicationException(theMessage, theDetailedExplanation, LOW_SEVERITY);
    }

    /**
     * Creates a warning - this is an issue which is will afffect the infrequent
     * path of processing.
     *
     * @param theSourceThrowable The source throwable for this warning.
     * @param theMessage Name of the message.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createWarning(Throwable theSourceThrowable, String theMessage) {
        return new ApplicationException(theSourceThrowable, theMessage, null, LOW_SEVERITY);
    }

    /**
     * Creates a warning - this is an issue which is will afffect the infrequent
     * path of processing.
     *
     * @param theSourceThrowable The source throwable for this warning.
     * @param theMessage Name of the message.
     * @param theDetailedExplanation Detailed name of the explanation.
     * @return ApplicationException The application exception created.
     */
    public static ApplicationException createWarning(Throwable theSourceThrowable, String theMessage,
            String theDetailedExplanation) {
        return new ApplicationException(theSourceThrowable, theMessage, theDetailedExplanation, LOW_SEVERITY);
    }

    /**
     * Gets the basic detailed explanation associated with this exception.
     *
     * @return String The detailed explanation.
     */
    @Override
    public String getDetailedExplanation() {
        return DETAILED_EXPLANATION;
    }

    /**
     * Gets the explanation associated with this exception, optionally including
     * the stack trace (stopping after the specified number of levels)..
     *
     * @param isWithTrace Indicates whether the stack trace is to be included.
     * @param theMaxTraceLength Indicates maximum number of stack trace levels to
     * include.
     * @return String The explanation associated with this exception.
     */
    @Override
    public String getDetailedExplanation(boolean isWithTrace, int theMaxTraceLength) {
        // Builds the explanation plus up to theMaxTraceLength stack frames of this exception. The
        // frames of any cause are not included.
        StackTraceElement[] theTrace = null;
        StringBuffer theBuffer = null;
        String getDetailedExplanation = DETAILED_EXPLANATION;
        int theDepth = theMaxTraceLength;

        if (isWithTrace) {
            theTrace = this.getStackTrace();
            // The depth is the smaller of the frame count and the requested maximum. For example,
            // 30 frames with a maximum of 12 gives 12 lines, and 5 frames with a maximum of 12
            // gives 5 lines.
            if (theTrace.length < theMaxTraceLength) {
                theDepth = theTrace.length;
            }

            // The initial capacity assumes about 50 characters per frame. The buffer still grows
            // if the frames are longer.
            theBuffer = new StringBuffer(50 * theDepth);
            for (int ii = 0; ii < theDepth; ii++) {
                // Each frame goes on its own line, prefixed with "  >", directly after the
                // explanation text.
                theBuffer.append("\n  >" + theTrace[ii].toString());
            }
            // String concatenation turns a null explanation into the text "null" here. Without a
            // trace the raw field, which may be null, is returned.
            getDetailedExplanation = getDetailedExplanation + theBuffer.toString();
        }

        return getDetailedExplanation;
    }

    /**
     * Gets the label of the severity of the exception, which can readily be
     * displayed.
     *
     * @return String The severity label of the exception.
     */
    public String getSeverityLabel() {
        String theSeverityLabel = null;

        // Only LOW_SEVERITY and MEDIUM_SEVERITY are tested. Every other value, including
        // HIGH_SEVERITY, is labelled "critical error".
        if (SEVERITY_LEVEL == LOW_SEVERITY) {
            theSeverityLabel = "warning";
        } else if (SEVERITY_LEVEL == MEDIUM_SEVERITY) {
            theSeverityLabel = "error";
        } else {
            theSeverityLabel = "critical error";
        }

        return theSeverityLabel;
    }

    /**
     * Gets the title of any throwable, being the source exception of an error
     * thrown during execution.
     *
     * @param theThrowable The source throwable for which to provide a title.
     * @return String The title related to the throwable.
     */
    public static String getThrowableTitle(Throwable theThrowable) {
        String theTitle = null;

        // A null throwable fails the instanceof test and gets the generic "System Exception"
        // title.
        if (theThrowable instanceof ApplicationException) {
            theTitle = ((ApplicationException) theThrowable).getTitle();
        } else {
            theTitle = "System Exception";
        }

        return theTitle;
    }

    /**
     * Gets the exception type for any throwable.
     *
     * @param theThrowable The source throwable for which to provide a title.
     * @return String The exception type related to the throwable.
     */
    public static String getThrowableType(Throwable theThrowable) {
        String theType = null;
        ApplicationException theApplicationError = null;

        // Application exceptions are named by their severity, for example "Application Exception
        // (warning)". All other throwables are named by their fully qualified class name.
        if (theThrowable instanceof ApplicationException) {
            theType = "Application Exception (" + ((ApplicationException) theThrowable).getSeverityLabel() + ")";
        } else {
            theType = theThrowable.getClass().getName();
        }

        return theType;
    }

    /**
     * Gets the title suitable for a dialog box, indicating the nature of this
     * exception.
     *
     * @return String The title to use for the dialog box.
     */
    @Override
    public String getTitle() {
        String theTitle = null;

        // As in getSeverityLabel, anything that is neither a warning nor an error falls through to
        // the critical title.
        if (isWarning()) {
            theTitle = "Application Warning";
        } else if (isError()) {
            theTitle = "Application Error";
        } else {
            theTitle = "Critical Application Error";
        }

        return theTitle;
    }

    /**
     * Determines whether this application exception is a critical error.
     *
     * @return boolean Whether this is a critical error.
     */
    public boolean isCriticalError() {
        return SEVERITY_LEVEL == HIGH_SEVERITY;
    }

    /**
     * Determines whether this application exception is an error.
     *
     * @return boolean Whether this is an error.
     */
    public boolean isError() {
        return SEVERITY_LEVEL == MEDIUM_SEVERITY;
    }

    /**
     * Determines whether this application exception is a warning.
     *
     * @return boolean Whether this is a warning.
     */
    @Override
    public boolean isWarning() {
        return SEVERITY_LEVEL == LOW_SEVERITY;
    }
}
