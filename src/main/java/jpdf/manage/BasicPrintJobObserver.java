package jpdf.manage;

import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.text.DateFormat;

import javax.print.PrintService;

import priritec.system.constant.SystemConstant;

/**
 * <p>Writes events to a <code>PrintStream</code> as they occur. Each message is
 * prefixed with the time that it was recorded and contains the title of the job that it
 * pertains to.</p>
 */
public class BasicPrintJobObserver extends AbstractEventLogger implements PrintJobObserver
{
    /**
     * <p>Constructs a <code>BasicPrintJobObserver</code> that uses the standard
     * <code>System.out</code> stream and the standard time format.</p>
     *
     */
    public BasicPrintJobObserver()
    {
        this(System.out);
    }


    /**
     * <p>Constructs a <code>BasicPrintJobObserver</code> that uses the standard
     * <code>System.out</code> stream and the specified time format.</p>
     *
     * @param theJobTimeFormat - the format that use when displaying the times of
     *        events.
     *
     */
    public BasicPrintJobObserver(final DateFormat theJobTimeFormat)
    {
        this(System.out, theJobTimeFormat);
    }


    /**
     * <p>Constructs a <code>BasicPrintJobObserver</code> that uses the specified
     * <code>PrintStream</code> and the standard time format.</p>
     *
     * @param thePrintStream - the <code>PrintStream</code> to which this observer
     *        object will write logging messages.
     *
     */
    public BasicPrintJobObserver(final PrintStream thePrintStream)
    {
        super(thePrintStream, DateFormat.getTimeInstance());
    }


    /**
     * <p>Constructs a <code>BasicPrintJobObserver</code> that uses the specified
     * <code>PrintStream</code> and the specified time format.</p>
     *
     * @param thePrintStream - the <code>PrintStream</code> to which this
     *        observer object will write logging messages.
     * @param theJobTimeFormat - the format that use when displaying the times of
     *        events.
     */
    public BasicPrintJobObserver(final PrintStream thePrintStream, DateFormat theJobTimeFormat)
    {
        super(thePrintStream, theJobTimeFormat);
    }


//===============================================================================//


    /**
     * <p>Posts a message stating that a print job has finished. The message states
     * the completion message and the job's title, followed on a second line by the
     * printer or URI destination to which it was sent for printing. The details
     * presented on the second line vary depending on whether the job was sent to a
     * printer or a URI.</p>
     *
     * <p>This implementation writes the message using a <code>PrintStream</code>.</p>
     *
     * @param thePrintService - the <code>PrintService</code> that was responsible
     *        for managing the print job.
     * @param theDestinationUri - the URI to which the job was sent if it was printed
     *        to a URI.
     * @param thePrintJobTitle - the title given to this print job.
     * @param isSuccessful - true if the job was completed successfully, and false
     *        if it was not.
     * @param theCompletionMsg - the message written at this job's completion.
     *
     * @see jpdf.manage.PrintJobObserver#finishedPrintJob(PrintService, URI, String,
     *      boolean, String)
     */
    public void finishedPrintJob(PrintService thePrintService, URI theDestinationUri,
                                 String thePrintJobTitle, boolean isSuccessful,
                                 String theCompletionMsg)
    {
        String theMsg = null;
        String theDestinationMsg = null;


//================================//


        theDestinationMsg = buildDestinationMsg(thePrintService, theDestinationUri);

        // Example: completion "Done" and title "Report" give "Done: Report", then a line of two
        // tabs and the destination text. The trailing line break plus println leaves a blank line
        // after each finished job.
        theMsg = theCompletionMsg + ": " + thePrintJobTitle + SystemConstant.NL +
                 "\t\t" + theDestinationMsg + SystemConstant.NL
        ;

        writePrintJobMessage(theMsg, false);
    }


    /**
     * <p>Posts a message stating that a print job has been submitted. A separator
     * line is written first, followed by a message stating the job's title.</p>
     *
     * <p>This implementation writes the job submission messages using a
     * <code>PrintStream</code>.</p>
     *
     * @param thePrintService - the <code>PrintService</code> that is responsible for
     *        managing the print job.
     * @param theDestinationUri - the URI to which the job is being sent if it is
     *        printing to a URI.
     * @param thePrintJobTitle - the title given to this print job.
     * @param isTestPrintJob - true the current job is for the purpose of testing the
     *        printer, and false if it is not.
     *
     * @see jpdf.manage.PrintJobObserver#submittedPrintJob(PrintService, URI, String,
     *      boolean)
     */
    public void submittedPrintJob(PrintService thePrintService, URI theDestinationUri,
                                  String thePrintJobTitle, boolean isTestPrintJob)
    {
        String theMsg = null;


//================================//


        // Write a separator line to delimit a print job.
        theMsg = (SystemConstant.NL + "=============================================" + SystemConstant.NL);
        // With the leading and trailing breaks plus println, the separator sits between two blank
        // lines and carries no time prefix.
        PRINT_STREAM.println(theMsg);


        // Example: <STARTING JOB MESSAGE>: <JOB TITLE>
        theMsg = (PrintJobMessenger.getStartingJobMsg() + ": " + thePrintJobTitle);


        // The flag is true here. This class ignores it, but an overriding writePrintJobMessage can
        // tell submission messages apart.
        writePrintJobMessage(theMsg, true);
    }


    /**
     * <p>Constructs a <code>String</code> from the specified arguments that
     * describes where the print job is being/has been sent.</p>
     *
     * <p>If the job is being/has been sent to a printer, then the <code>String</code>
     * returned will be constructed from the print service name. However, if the job
     * is being/has been sent to a fax, file or some other URI then the
     * <code>String</code> will be constructed from the <code>URI</code> for this job
     * instead.</p>
     *
     * @param thePrintService - the <code>PrintService</code> that is responsible for
     *        managing the print job.
     * @param theDestinationUri - the URI to which the job is being sent if it is
     *        printing to a URI.
     *
     * @return a <code>String</code> describing where the print job is being sent.
     */
    protected String buildDestinationMsg(PrintService thePrintService, URI theDestinationUri)
    {
        // There are three cases. With no URI, the job went to the printer itself, so the service
        // name is shown. A file URI is shown as a local path, and any other URI is shown as is.
        String theDestinationMsg = "";


//================================//


        // Determine the actual destination that the print job is being sent to.
        if (theDestinationUri == null)
        {
            // thePrintService must not be null on this branch.
            theDestinationMsg = PrintJobMessenger.getPrinterMsg() +
                                thePrintService.getName();
        }
        else if (theDestinationUri.getScheme().equalsIgnoreCase("file"))
        {
            // new File(URI) gives the platform form of the path; for example, "file:/tmp/out.ps"
            // becomes "/tmp/out.ps" on Unix. It throws IllegalArgumentException for a file URI
            // with an authority, query or fragment.
            theDestinationMsg = PrintJobMessenger.getDestinationMsg() +
                                (new File(theDestinationUri));
        }
        else
        {
            theDestinationMsg = PrintJobMessenger.getDestinationMsg() +
                                theDestinationUri;
        }


        return theDestinationMsg;
    }


    /**
     * <p>Appends the specified message to the message prefix and then prints the
     * <code>String</code> to the current <code>PrintStream</code>. The
     * <code>isJobSubmittedMessage</code> argument is ignored by this
     * implementation.</p>
     *
     * @param theJobMessage - the primary message to be logged. This message follows
     * the time of occurrence of the event.
     * @param isJobSubmittedMessage - indicates whether the message to be written
     * concerns the submission of a print job.
     */
    protected void writePrintJobMessage(String theJobMessage, boolean isJobSubmittedMessage)
    {
        // The time prefix always comes first, then the message.
        PRINT_STREAM.println(buildMsgPrefix() + theJobMessage);
    }
}
