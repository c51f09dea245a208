package jpdf.diagnostics;

import jpdf.manage.AbstractPrintJobThread;

/**
 * An exception thrown as unexpected Throwable thrown by a {@link AbstractPrintJobThread Print Job}.
 */
public class JpdfPrintJobException extends JpdfUnexpectedException {

public final AbstractPrintJobThread PRINT_JOB_THREAD; // The PrintJob that generated the exception.
private final boolean IS_WARNING;  // Flag specifying whether this exception represents a print warning.

/**
 * Constructor that accepts a Throwable.
 * 
 * @param thePrintJobThread  The PrintJobThread that generated the exception.
 * @param theException       The Throwable thrown by a Print Job.
 * @param isWarning          Flag specifying whether this exception represents a print warning.
 */    
public JpdfPrintJobException(AbstractPrintJobThread thePrintJobThread, 
                             Throwable theException,
                             boolean isWarning 
                            ) {
    // Delegates with a null explanation, which the full constructor turns into no extra text.
    this(thePrintJobThread, theException, null, isWarning);
}

/**
 * Full constructor that accepts a Throwable and an additional explanation message.
 * 
 * @param thePrintJobThread      The PrintJobThread that generated the exception.
 * @param theException           The Throwable thrown by a Print Job.
 * @param theExplanationMessage  Optional additional explanation message.
 * @param isWarning              Flag specifying whether this exception represents a print warning.
 */    
public JpdfPrintJobException(AbstractPrintJobThread thePrintJobThread, 
                             Throwable theException, 
                             String theExplanationMessage,
                             boolean isWarning
                            ) {
    // thePrintJobThread must be non-null, because getJobName is called while building the message.
    // A non-null explanation goes on its own line. For example, job "Report" with "Out of paper"
    // gives "...'Report' Print Job.  \nOut of paper".
    super("Unexpected exception thrown while processing the '"+thePrintJobThread.getJobName()+
          "' Print Job."+"  "+
          ((theExplanationMessage == null) ? "" : "\n"+theExplanationMessage), 
          theException
         );
    PRINT_JOB_THREAD = thePrintJobThread;
    IS_WARNING = isWarning;
}

/**
 * Returns true if this exception represents a print warning.
 */
public boolean isWarning() {
    // Chosen by the caller for each instance, unlike the sibling exceptions here that always
    // return true.
    return(IS_WARNING);
}

} // End public class JpdfPrintJobException extends JpdfUnexpectedException
