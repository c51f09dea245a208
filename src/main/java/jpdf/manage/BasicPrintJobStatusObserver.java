package jpdf.manage;

import java.io.PrintStream;
import java.text.DateFormat;

import priritec.system.constant.SystemConstant;

/**
 * <p>Describes print job statuses to a <code>PrintStream</code> as they occur.
 * Each message is prefixed with the time that it was recorded and it may
 * optionally include the title of job that it pertains to.</p>
 */
public class BasicPrintJobStatusObserver extends AbstractEventLogger
implements PrintJobStatusObserver
{
    /**
     * Every status line begins with this indent, placed before the time prefix.
     */
    private static final String INDENT = "  ";

    /**
     * Fixed at construction. It chooses between "<title> - <message>" and the bare message.
     */
    protected final boolean INCLUDE_JOB_TITLE;


    /**
     * <p>Constructs a <code>BasicPrintJobStatusObserver</code> using the standard
     * <code>System.out</code> stream and the standard time format. The argument,
     * <code>isJobTitleIncluded</code>, indicates whether the job title should be
     * relayed with each status message.</p>
     *
     * @param isJobTitleIncluded - indicates whether the job title should be relayed
     *        with each status message.
     *
     */
    public BasicPrintJobStatusObserver(final boolean isJobTitleIncluded)
    {
        this(System.out, isJobTitleIncluded);
    }


    /**
     * <p>Constructs a <code>BasicPrintJobStatusObserver</code> using the standard
     * <code>System.out</code> stream and the specified time format. THe argument,
     * <code>isJobTitleIncluded</code>, indicates whether the job title should be
     * relayed with each status message.</p>
     *
     * @param theJobTimeFormat - the format that use when displaying the times of
     *        events.
     * @param isJobTitleIncluded - indicates whether the job title should be relayed
     *        with each status message.
     *
     */
    public BasicPrintJobStatusObserver(final DateFormat theJobTimeFormat,
                                       boolean isJobTitleIncluded)
    {
        this(System.out, theJobTimeFormat, isJobTitleIncluded);
    }


    /**
     * <p>Constructs a <code>BasicPrintJobStatusObserver</code> using the specified
     * <code>PrintStream</code> and the standard time format. THe argument,
     * <code>isJobTitleIncluded</code>, indicates whether the job title should be
     * relayed with each status message.</p>
     *
     * @param thePrintStream - the <code>PrintStream</code> to which this observer
     *        object will write logging messages.
     * @param isJobTitleIncluded - indicates whether the job title should be relayed
     *        with each status message.
     *
     */
    public BasicPrintJobStatusObserver(PrintStream thePrintStream, boolean isJobTitleIncluded)
    {
        super(thePrintStream, DateFormat.getTimeInstance());

        INCLUDE_JOB_TITLE = isJobTitleIncluded;
    }


    /**
     * <p>Constructs a <code>BasicPrintJobStatusObserver</code> using the specified
     * <code>PrintStream</code> and the specified time format. THe argument,
     * <code>isJobTitleIncluded</code>, indicates whether the job title should be
     * relayed with each status message.</p>
     *
     * @param thePrintStream - the <code>PrintStream</code> to which this
     *        observer object will write logging messages.
     * @param theJobTimeFormat - the format that use when displaying the times of
     *        events.
     * @param isJobTitleIncluded - indicates whether the job title should be relayed
     *        with each status message.
     */
    public BasicPrintJobStatusObserver(PrintStream thePrintStream, DateFormat theJobTimeFormat,
                                       boolean isJobTitleIncluded)
    {
        super(thePrintStream, theJobTimeFormat);

        INCLUDE_JOB_TITLE = isJobTitleIncluded;
    }


//===============================================================================//


    /**
     * <p>Prints a status message received from the method <code>updatePrintJobStatus
     * </code>. The message is indented; a leading newline in the status message is
     * written before the indent, and any newline characters are translated to the
     * system line separator.</p>
     *
     * <p>This implementation writes the job status messages using a
     * <code>PrintStream</code>.</p>
     *
     * @param thePrintJobTitle - the title given to this print job instance.
     * @param theStatusMsg - the status message relayed through the method
     *        <code>updatePrintJobStatus</code>.
     *
     * @see jpdf.manage.PrintJobStatusObserver#statussedPrintJob(String, String)
     */
    public void statussedPrintJob(String thePrintJobTitle, String theStatusMsg)
    {
        // theStatusMsg must be non-null and hold at least one character, because its first
        // character is read.
        String theMsg = null;


//================================//


        // Does the status message start with a new line character?
        if (theStatusMsg.charAt(0) == '\n')
        {
            // A leading '\n' is dropped and written as a line break before the indent, so the
            // break comes before the prefixed line rather than inside it. Example: "\nPage 2" for
            // job "Report" gives a line break, then "  <prefix>Report - Page 2".
            if (INCLUDE_JOB_TITLE)
            {
                theMsg = (SystemConstant.NL + INDENT + buildMsgPrefix() + thePrintJobTitle + " - " +
                    theStatusMsg.substring(1));
            }
            else // INCLUDE_JOB_TITLE == false
            {
                theMsg = (SystemConstant.NL + INDENT + buildMsgPrefix() + theStatusMsg.substring(1));
            }
        }
        else // ((theStatusMsg.charAt(0) == '\n') == false)
        {
            if (INCLUDE_JOB_TITLE)
            {
                theMsg = (INDENT + buildMsgPrefix() + thePrintJobTitle + " - " + theStatusMsg);
            }
            else  // INCLUDE_JOB_TITLE == false
            {
                theMsg = (INDENT + buildMsgPrefix() + theStatusMsg);
            }
        }


        // Appropriately translate newline characters.
        if (theMsg.indexOf('\n') >= 0)
        {
            // The index check skips the regular-expression replace when there is no '\n'.
            // String.replaceAll treats '$' and '\' in the replacement specially.
            theMsg = theMsg.replaceAll("\n", SystemConstant.NL);
        }


        // println adds one more line separator after the message.
        PRINT_STREAM.println(theMsg);
    }


}
