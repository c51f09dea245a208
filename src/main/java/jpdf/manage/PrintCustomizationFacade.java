package jpdf.manage;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JFrame;

import jpdf.ability.Selector;
import jpdf.printer.AbstractPrinter;
import jpdf.wrap.PageStatusPrintableWrapper;

/**
 *  Contains static methods that can be used to customize print job behavior.
 */
public class PrintCustomizationFacade
{
// --------------------------------------------------------------------------
//
//  Private Constructors
//
// --------------------------------------------------------------------------


    /**  Prevents the instantiation of this class.
	 */
    private PrintCustomizationFacade()
    {
    }


// --------------------------------------------------------------------------
//
//  Public Class Methods
//
// --------------------------------------------------------------------------


    /**  Adds an observer to all subsequently submitted print jobs.
	 */
    public static void addPrintJobObserver(PrintJobObserver theObserver)
    {
        // Stored at class level in AbstractPrintJobThread, so the observer applies to every later
        // job, not just one caller's.
        AbstractPrintJobThread.addJobObserver(theObserver);
    }


    /**  Adds a status observer to all subsequently submitted print jobs.
	 */
    public static void addPrintJobStatusObserver(
		PrintJobStatusObserver theObserver)
    {
        AbstractPrintJobThread.addJobStatusObserver(theObserver);
    }


    /**  Configures printing to check for a "dead-locked" print job,
	 *   displaying the default user message when one is detected.
	 *
	 *   @param thePrintTargetSelector a Selector for the print target,
	 *      such as a printer or file.
	 *
	 *   @see #configureForDeadlockDetection(Selector, boolean,
	 *      boolean, boolean, String)
	 */
    public static void configureForDeadlockDetection(
		Selector		thePrintTargetSelector)
    {
        // Defaults are: show the user message with the default text (null), do not resubmit, and
        // print no console messages. The detection thread then shows "Print Job thread deadlock
        // detected."
        configureForDeadlockDetection(
            thePrintTargetSelector,
            true,
            false,
            false,
            null);
    }


    /**  Configures printing to check for a "dead-locked" print job.
	 *
	 *   @param thePrintTargetSelector a Selector for the print target,
	 *      such as a printer or file.
	 *
	 *   @param isToDisplayUserMessage true to display a message to the
	 *      user when a deadlock is detected.
	 *
	 *   @param isToAutoResubmitPrintJob true to resubmit the print
	 *      job once after it was canceled due to a deadlock.
	 *
	 *   @param isToDisplayConsoleMessages true to display status messages
	 *      on the console.
	 *
	 *   @param theUserMessage the message displayed to the user,  or null
	 *      for the default message.
	 */
    public static void configureForDeadlockDetection(
		Selector		thePrintTargetSelector,
		boolean			isToDisplayUserMessage,
		boolean			isToAutoResubmitPrintJob,
		boolean			isToDisplayConsoleMessages,
		String			theUserMessage)
    {
        // With auto-resubmit, the detection thread resubmits a job at most once.
        PrintJobAdministrator.configureForDeadlockDetection(
            thePrintTargetSelector,
            isToDisplayUserMessage,
            isToAutoResubmitPrintJob,
            isToDisplayConsoleMessages,
            theUserMessage);
    }


    /**  Configures the default PrintJobObserver and PrintJobStatusObserver
	 *   to log printing events to the console,  plus configures
	 *   AbstractPrinter to log debugging information.
	 *
	 *   @see #configureToLogPrintingEvents(String)
	 */
    public static void configureToLogPrintingEvents()
    {
        configureToLogPrintingEvents(System.out);
    }


    /**  Configures the default PrintJobObserver and PrintJobStatusObserver
	 *   to log printing events to the specified file,  plus configures
	 *   AbstractPrinter to log debugging information.
	 *
	 *   @see #configureToLogPrintingEvents()
	 */
    public static void configureToLogPrintingEvents(String theFileName)
        throws FileNotFoundException
    {
        // Auto-flush is on so each logged line reaches the file without closing the stream, which
        // is never closed here. An existing file is truncated, and FileNotFoundException is thrown
        // if the file cannot be opened for writing.
        PrintStream thePrintStream = new PrintStream(
                new FileOutputStream(theFileName), true);

        configureToLogPrintingEvents(thePrintStream);
    }


    /**  Configures the default PrintJobObserver and PrintJobStatusObserver
	 *   to log printing events to the PrintStream,  plus configures
	 *   AbstractPrinter to log debugging information.
	 *
	 *   @see #configureToLogPrintingEvents()
	 */
    public static void configureToLogPrintingEvents(PrintStream thePrintStream)
    {
        // Each call creates and adds new observers and a new encloser. Nothing here removes those
        // added by earlier calls.
        addPrintJobObserver(new BasicPrintJobObserver(thePrintStream));

        addPrintJobStatusObserver(
            new BasicPrintJobStatusObserver(thePrintStream, null, false));

        // Add a Printable Encloser that wraps a
		// PageStatusPrintableWrapper around every Printable object
		// that is printed.

        PrintManager.addPrintableEncloser(
            new PageStatusPrintableWrapper.Encloser(true));

        // Enable debugging traces of the printing.

        AbstractPrinter.setToDebugPrinting(true);
    }


    /**  Return the factory that creates cover page Printable objects,
	 *   if printing a cover page is allowed.
	 *
	 *   @see #setCoverPagePrintableFactory
	 */
    public static CoverPagePrintableFactory getCoverPagePrintableFactory()
    {
        // Null means no cover page is possible. Image file jobs check this before honouring the
        // CoverPage attribute.
        return (PrintManager.getCoverPagePrintableFactory());
    }


    /**  Returns the current PrintInfoStateObserver,
	 *   or null if none has been set.
	 *
	 *   @see #setPrintInfoStateObserver
	 */
    public static PrintInfoStateObserver getPrintInfoStateObserver()
    {
        return (PrintManager.getPrintInfoStateObserver());
    }


    /**  Returns all PrintJobObservers used to notify objects
	 *   about print jobs.
	 */
    static PrintJobObserver[] getPrintJobObservers()
    {
        return (AbstractPrintJobThread.getJobObservers());
    }


    /**  Returns all PrintJobStatusObservers used to notify objects
	 *   about the print job status.
	 */
    static PrintJobStatusObserver[] getPrintJobStatusObservers()
    {
        return (AbstractPrintJobThread.getJobStatusObservers());
    }


    /**  Returns true if PDF printing is allowed,
	 *   false otherwise.
	 *
	 *   @see #prepareForPdfPrinting(String,String,String,boolean)
	 *   @see #prepareForPdfPrinting(String,String,String,boolean,boolean)
	 */
    public static boolean isPdfPrintingAllowed()
    {
        return (AbstractGhostscriptPrintJobThread.isPdfPrintingAllowed());
    }


    /**  Returns true if the PrintJobStatusDialog is initially displayed,
	 *   false otherwise.
	 *
	 *   @see #setStatusDisplayedByDefault
	 */
    public static boolean isStatusDisplayedByDefault()
    {
        return (PrintManager.isStatusDisplayedByDefault());
    }


    /**  Returns true if TIFF printing is allowed,  i.e. a TIFF file type
	 *   is available for Ghostscript printing.
	 *
	 *   @see #prepareForGhostscriptPrinting
	 *
	 *   @see #isPdfPrintingAllowed
	 */
    public static boolean isTiffPrintingAllowed()
    {
        // This depends only on whether a TIFF file type is set. It is independent of
        // isPdfPrintingAllowed.
        return (
            AbstractGhostscriptPrintJobThread.getTiffFileType() != null);
    }


    /**
	 *  Enables printing to PDF via Ghostscript.
	 *
	 *  @param theGhostscriptExePath the path of the Ghostscript
	 *  	command line executable.
	 *
	 *  @param theGhostscriptPrinterName the name of the Ghostscript printer.
	 *
	 *  @param theGhostscriptExeName the name of the Ghostscript
     *      executable file without the path name.
	 *
	 *  @param isToUnregisterPrinter true if unregistering the printer,
	 *      false otherwise
	 *
	 *  @see #prepareForGhostscriptPrinting
	 */
    public static void prepareForPdfPrinting(
            String                  theGhostscriptExePath,
            String                  theGhostscriptPrinterName,
            String                  theGhostscriptExeName,
            boolean                 isToUnregisterPrinter)
        throws Exception
    {
        GhostscriptPrintingOptions theOptions =
            new GhostscriptPrintingOptions();

        theOptions.ghostscriptExePath = theGhostscriptExePath;
        theOptions.ghostscriptPrinterName = theGhostscriptPrinterName;
        theOptions.ghostscriptExeName = theGhostscriptExeName;
        theOptions.toUnregisterPrinter = isToUnregisterPrinter;

        // Options not set above keep their GhostscriptPrintingOptions defaults.
        prepareForGhostscriptPrinting(theOptions);
    }


    /**  Extends the first variant of this method by specifying
	 *   whether to echo the Ghostscript commands.
	 *
	 *   @see #prepareForPdfPrinting(String,String,String,boolean)
	 */
    public static void prepareForPdfPrinting(
            String                  theGhostscriptExePath,
            String                  theGhostscriptPrinterName,
            String                  theGhostscriptExeName,
            boolean                 isToUnregisterPrinter,
            boolean                 isToEchoGhostscriptCommands)
        throws Exception
    {
        GhostscriptPrintingOptions theOptions =
            new GhostscriptPrintingOptions();

        theOptions.ghostscriptExePath = theGhostscriptExePath;
        theOptions.ghostscriptPrinterName = theGhostscriptPrinterName;
        theOptions.ghostscriptExeName = theGhostscriptExeName;
        theOptions.toUnregisterPrinter = isToUnregisterPrinter;
        // This is the only option that differs from the four-argument variant.
        theOptions.toEchoGhostscriptCommands = isToEchoGhostscriptCommands;

        prepareForGhostscriptPrinting(theOptions);
    }


    /**  Enables printing via Ghostscript.
	 *
	 *   @param theOptions the GhostscriptPrintingOptions object that
	 *   	contains all parameters that specify the printing options.
	 *
	 *   @see #prepareForPdfPrinting(String,String,String,boolean)
	 *
	 *   @see GhostscriptPrintingOptions
	 */
    public static void prepareForGhostscriptPrinting(
		GhostscriptPrintingOptions	theOptions)
    	throws Exception
    {
        // Any failure during preparation reaches the caller as the declared Exception.
        AbstractGhostscriptPrintJobThread.
            prepareForGhostscriptPrinting(theOptions);
    }


    /**  Removes a previously added observer.
	 *
	 *   @return True if a matching observer was found and removed,
	 *   	otherwise false if no matching observer was found.
	 */
    public static boolean removePrintJobObserver(PrintJobObserver theObserver)
    {
        return (AbstractPrintJobThread.removeJobObserver(theObserver));
    }


    /**  Removes a previously added observer.
	 *
	 *   @return True if a matching observer was found and removed,
	 *   	otherwise false if no matching observer was found.
	 */
    public static boolean removePrintJobStatusObserver(
		PrintJobStatusObserver theObserver)
    {
        return (AbstractPrintJobThread.removeJobStatusObserver(theObserver));
    }


    /**  Sets the factory that creates cover page Printable objects
	 *   if printing a cover page is allowed,  or null if no cover page
	 *   can be printed.
	 *
	 *   @see #getCoverPagePrintableFactory
	 */
    public static void setCoverPagePrintableFactory(
            CoverPagePrintableFactory   theFactory)
    {
        // Passing null turns off cover pages for image file jobs, which require a non-null factory
        // before they number a cover page.
        PrintManager.setCoverPagePrintableFactory(theFactory);
    }


    /**  Sets the default PrintRequestAttributeSet used when printing.
	 */
    public static void setDefaultPrintAttributes(
            PrintRequestAttributeSet thePrintAttributes)
    {
        PrintManager.setDefaultPrintAttributes(thePrintAttributes);
    }


    /**  Sets the default PrintService used when printing.
	 */
    public static void setDefaultPrintService(PrintService thePrintService)
    {
        PrintManager.setDefaultPrintService(thePrintService);
    }


    /**  Sets the PrintInfoStateObserver that is used to save and
	 *   restore the print attributes.
	 *
	 *   @see #getPrintInfoStateObserver()
	 */
    public static void setPrintInfoStateObserver(PrintInfoStateObserver theObserver)
    {
        PrintManager.setPrintInfoStateObserver(theObserver);
    }


	/**  Sets the factor by which to scale pages when printing
	 *   to a JPEG or PNG file.
	 *
	 *   @throws IllegalArgumentException if the factor is not
	 *      between 0.1 and 4.0.
	 */
    public static void setPrintToImageZoomFactor(float theZoomFactor)
    {
        // ImageFilePrintJobThread does the range check and throws for values outside 0.1 to 4.0.
        // The value is static, so it affects later jobs from every caller.
        ImageFilePrintJobThread.setZoomFactor(theZoomFactor);
    }


    /**  Sets whether,  by default,  the
	 *   {@link jpdf.manage.PrintJobStatusDialog PrintJobStatusDialog }
	 *   should be modal.
	 *
	 *   @see #setStatusDialogParentFrame(JFrame)
	 */
    public static void setStatusDialogModalByDefault(boolean isModal)
    {
        PrintManager.setStatusDialogModalByDefault(isModal);
    }


    /**  Sets the parent Frame for the PrintJobStatusDialog.
	 *
	 *   @see #setStatusDialogModalByDefault(boolean)
	 *   @see jpdf.manage.PrintJobStatusDialog#setParentFrame(JFrame)
	 */
    public static void setStatusDialogParentFrame(JFrame theParentFrame)
    {
        PrintJobStatusDialog.setParentFrame(theParentFrame);
    }


    /**  Sets whether,  by default,  the
	 *   {@link jpdf.manage.PrintJobStatusDialog PrintJobStatusDialog }
	 *   should be displayed.
	 *
	 *   @see #isStatusDisplayedByDefault
	 */
    public static void setStatusDisplayedByDefault(boolean isDisplayed)
    {
        PrintManager.setStatusDisplayedByDefault(isDisplayed);
    }


    /**
     * Sets whether to submit a test print job.
	 */
    public static void setToSubmitTestJob(boolean isTest)
    {
		PrintJobAdministrator.setToSubmitTestJob(isTest);
    }
}
