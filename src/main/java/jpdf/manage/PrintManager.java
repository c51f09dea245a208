package jpdf.manage;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JOptionPane;

import jpdf.ability.JumpBackwardAble;
import jpdf.ability.PrintImageUsable;
import jpdf.ability.Titled;
import jpdf.ability.Unscalable;
import jpdf.attribute.CoverPage;
import jpdf.attribute.PrintPageOddEven;
import jpdf.diagnostics.BasicErrorHandler;
import jpdf.diagnostics.BasicLoggingErrorHandler;
import jpdf.diagnostics.DiagnosticsManager;
import jpdf.diagnostics.JpdfDiagnosticsException;
import jpdf.diagnostics.JpdfException;
import jpdf.diagnostics.JpdfNoPrintServiceException;
import jpdf.diagnostics.JpdfUnexpectedInitializationException;
import jpdf.diagnostics.JpdfUnsupportedJreVersionException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.controller.AbstractColorPanel;
import jpdf.printable.AttributeSetPrintable;
import jpdf.printable.PrintableImagePrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.printable.ValidatingPrintable;
import jpdf.printer.AbstractPrinter;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;
import jpdf.wrap.OddEvenPagePrintableWrapper;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.gui.component.text.StyledEditorToolBarPanel;
import priritec.help.HelpButton;
import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

/**
 * The <code>PrintManager</code> is an <code>Abstract Class</code> that serves
 * as the master class for the JPDF Additions.
 * It is used to initialize a JPDF environment and submit print requests.
 *
 * It determines the print service for each print request.
 * It shuts down the environment on a user defined note.
 * It handles or delegates encountered exceptions.
 *
 * The clients must initialize the environment using one of the following:
 * <ul>
 * <li><code>initializeEnviroment ()</code></li>
 * <li><code>initializeEnviroment (EnvironmentOptions)</code></li>
 * </ul>
 *
 * The clients may shutdown the environment using:
 * <ul>
 * <li><code>shutdownEnvironment ()</code></li>
 * </ul>
 *
 * The clients submit print requests using one of the
 * <code>printPrintable()</code> or <code>printPageable()</code> methods.
 * These methods may be called
 * as often as desired to print multiple or different items in the same
 * JPDF environment.
 *
 * The clients may peruse the current settings as needed using any of the
 * following methods:
 *   <ul>
 *   <li><code>getDefaultPrintAttributes ()</code></li>
 *   <li><code>getDefaultPrintService ()</code></li>
 *   </ul>
 * The clients may alter the current settings as needed using any of the
 * following methods:
 *   <ul>
 *   <li><code>resetDefaultAttributeSet ()</code></li>
 *   <li><code>resetDefaults ()</code></li>
 *   <li><code>setDefaultPrintAttributes ()</code></li>
 *   <li><code>setDefaultPrintService ()</code></li>
 *   </ul>
 *
 * <b><i>Default Print Attribute Maintenance:</i></b>
 * By default, JPDF offers and maintains a single default
 * <code>Attribute Set</code> to the clients.  This single attribute set
 * may be used to print all <code>Printables</code> and
 * <code>Pageables</code> that do not already make usage of a viable
 * <code>Attribute Set</code>.
 *
 */
public abstract class PrintManager {

/*
 *****************************************************************
 *      INNER CLASSES
 *****************************************************************
 */

/**
 * The <code>EnvironmentOptions</code> are a collection of optional
 * JPDF environment settings.
 *
 */
public static class EnvironmentOptions {
    /* Implementation Note:
     * Please keep all methods in
     * <code>PrintManager.initializeEnviroment(EnvironmentOptions)</code>
     * aligned with the class documentation.
     */

    /**
     * Constructs an <code>EnvironmentOptions</code> where each option
     * is preset to its default value.
     */
    public EnvironmentOptions () {
        // Each public field below keeps its Java default (null or false) until the caller sets it.
        // initializeEnvironment reads these fields and may write errorHandler and logFileName back
        // into this object.
        super ();
    }

    /**
     * When left null, initializeEnvironment picks a handler from logFileName: a BasicErrorHandler
     * if no file name is given, otherwise a BasicLoggingErrorHandler.
     */
    public ErrorHandler errorHandler = null;
    public boolean statusDisplayedByDefault = false;
    public boolean toHandleUncaughtExceptions = false;
    public boolean toLogUncaughtExceptions = false;
    public boolean toShowUncaughtExceptionsToUser = false;
    /**
     * A non-null name alone decides whether the default handler logs entries. It is also passed on
     * to BasicApplicationManager.initialize.
     */
    public String logFileName = null;
    public String logFilePath = null;
    public String herald = null;
    /**
     * Diagnostics run only when this is true. toRunQuickDiagnostics has no effect unless this flag
     * is also set.
     */
    public boolean toRunDiagnostics = false;
    public boolean toRunQuickDiagnostics = false;

} // end of EnvironmentOptions inner class.


/**
 * The <code>PrintJobOptions</code> are a collection of optional
 * JPDF print job settings.
 *
 */
public static class PrintJobOptions {

    /**
     * The observer is the only option that clone leaves out, so copies made through
     * getDefaultPrintJobOptions never carry one. setAttributeValues does copy it.
     */
    private PrintJobObserver printJobObserver = null;
    /**
     * Defaults to true, so a job using default options makes its print service the new default
     * unless the caller turns this off.
     */
    private boolean printServiceSavedAsDefault = true;
    private boolean statusDialogDisplayed = false;
    private boolean statusDialogModal = false;

    /**
     * Constructs a <code>PrintJobOptions</code> where each option
     * is preset to its default value.
     */
    public PrintJobOptions () {
        super ();
    }

    /**
     * Copies these options.  The <code>PrintJobObserver</code>
     * is not copied.
     */
    public Object clone () {
        // The object destination.
        PrintJobOptions theClone = null;

        // The copy starts with a null observer. Only the three flags are carried over, so a cloned
        // options object reports to no PrintJobObserver until one is set.
        theClone = new PrintJobOptions ();

        theClone.setPrintServiceSavedAsDefault
            (isPrintServiceSavedAsDefault ());
        theClone.setStatusDialogDisplayed (isStatusDialogDisplayed ());
        theClone.setStatusDialogModal (isStatusDialogModal ());

        return theClone;
    } // clone ()

    public boolean isPrintServiceSavedAsDefault () {
        return printServiceSavedAsDefault;
    } // isPrintServiceSavedAsDefault ()


    public boolean isStatusDialogDisplayed () {
        return statusDialogDisplayed;
    } // isStatusDialogDisplayed ()


    public PrintJobObserver getPrintJobObserver () {
        return printJobObserver;
    } // getPrintJobObserver ()


    public boolean isStatusDialogModal () {
        return statusDialogModal;
    } // isStatusDialogModal ()


    public void setPrintJobObserver
                    (PrintJobObserver theObserver) {
        printJobObserver = theObserver;
    } // setPrintJobObserver (PrintJobObserver)


    public void setPrintServiceSavedAsDefault
                    (boolean isSavedAsDefault) {
        printServiceSavedAsDefault = isSavedAsDefault;
    } // setPrintServiceSavedAsDefault (boolean)


    public void setStatusDialogDisplayed (boolean isDisplayed) {
        statusDialogDisplayed = isDisplayed;
    } // setStatusDialogDisplayed (boolean)


    public void setStatusDialogModal (boolean isModal) {
        statusDialogModal = isModal;
    } // setStatusDialogModal (boolean)


    private void setAttributeValues (PrintJobOptions theOptions) {
        // Set attributes from given options;
        printJobObserver = theOptions.getPrintJobObserver ();
        // Unlike clone, this copies the observer as well. Defaults set through
        // setDefaultPrintJobOptions can therefore hold an observer that getDefaultPrintJobOptions
        // copies will not return.
        printServiceSavedAsDefault =
                theOptions.isPrintServiceSavedAsDefault ();
        statusDialogDisplayed = theOptions.isStatusDialogDisplayed ();
        statusDialogModal = theOptions.isStatusDialogModal ();
    } // setAttributeValues (PrintJobOptions)

} // end of PrintJobOptions inner class.


/*
 *****************************************************************
 *      INTERFACES
 *****************************************************************
 */

/**
 * If an implementing object is added to the JPDF environment via
 * {@link PrintManager#addPrintableEncloser(PrintableEncloser)},
 * that <code>PrintableEncloser</code> object will receive control
 * of each <code>Printable</code> in order to potentially deploy an
 * <code>EnclosedPrintable</code> as the print request continues
 * through the JPDF system.
 *
 * <br><br>
 * This process allows the client application to take action before
 * and after the printing process of each <code>Printable</code>.
 *
 */
public interface PrintableEncloser {

    /**
     * Wraps each <code>Printable</code> in order to potentially
     * deploy an <code>EnclosedPrintable</code> as the print request
     * continues through the JPDF system.  This method will be called
     * for each <code>Printable</code> print request.
     *
     * @param thePrintable the <code>Printable</code> to be wrapped.
     *
     * @return the wrapping <code>EnclosedPrintable</code> for
     *         the given <code>Printable</code>.
     *         This returned object will be utilized for all
     *         further processing.
     */
    public Printable wrapPrintable (Printable thePrintable);

} // end of PrintableEncloser inner interface.

/*
 *****************************************************************
 *      DATA CONTAINERS
 *****************************************************************
 */


    /** the <code>PrintJobOptions</code> default options. **/
    private static final PrintJobOptions DEFAULT_PRINT_JOB_OPTIONS =
        new PrintJobOptions ();

    /** a registery of <code>PrintableEncloser</code> objects. **/
    private static final Vector PRINTABLE_ENCLOSER_LIST =
        new Vector (4);


    /** the <code>CoverPagePrintable</code> factory. **/
    private static CoverPagePrintableFactory coverPagePrintableFactory = new
        DefaultCoverPagePrintable.Factory ();


    /** the default <code>PrintRequestAttributeSet</code>. **/
    private static PrintRequestAttributeSet defaultPrintAttributes = null;


    /** the <code>PrintInfoStateObserver</code>. **/
    private static PrintInfoStateObserver infoStateObserver = null;


    /** the last known (i.e., current) default <code>PrintService</code>. **/
    private static PrintService defaultPrintService = null;


    /** status: is the printer media currently being preloaded? **/
    private static boolean preloadingMedia = false;


/*
 *****************************************************************
 *      CLASS MEMBERS
 *****************************************************************
 */

/**
 * Initializes the PrintManager class.
 *
 */
    static {
        // Runs once, when the class loads, so a default service and attribute set exist before any
        // client call. If no default print service is found, defaultPrintService and
        // defaultPrintAttributes stay null, and initializeEnvironment then stops with
        // JpdfNoPrintServiceException.
        resetDefaults ();
    } // PrintManager class initialization


/*
 *****************************************************************
 *      CONSTRUCTOR
 *****************************************************************
 */

/**
 * Constructs a <code>PrintManager</code>.
 */
    private PrintManager () {}


/*
 *****************************************************************
 *      CLASS METHODS
 *****************************************************************
 */

    /**
     * Adds a <code>PrintableEncloser</code> to this JPDF environment.
     * If an implementing object is added via this method,
     * that <code>PrintableEncloser</code> object will receive control
     * of each <code>Printable</code> in order to potentially deploy an
     * <code>EnclosedPrintable</code> as the print request continues
     * through the JPDF system.
     *
     * <br><br>
     * This process allows the client application to take action before
     * and after the printing process of each <code>Printable</code>.
     *
     * @param thePrintableEncloser the <code>PrintableEncloser</code> to add.
     */
    public static void addPrintableEncloser
                (PrintableEncloser thePrintableEncloser) {
        // Enclosers are kept in registration order and duplicates are not rejected. An encloser
        // added twice wraps each Printable twice. enclosePrintable calls every entry, so the
        // encloser must not be null.
        PRINTABLE_ENCLOSER_LIST.add (thePrintableEncloser);
    } // addPrintableEncloser (PrintableEncloser)


    /**
     * Builds a <code>PrintRequestAttributeSet</code> populated with the given
     * options and default values that are likely to be usable
     * for printing.
     *
     * <br><br>
     * The attribute set is built using the given options
     * and appropriate defaults for other parameters.
     *
     * @param isLandscape should the print job be oriented in landscape
     *                    or portrait mode?
     * @param theMarginInches the margins for printing in inches.
     *
     * @return <code>PrintRequestAttributeSet</code>
     *         populated with the desired values.
     */
    public static PrintRequestAttributeSet buildAttributeSet
                                                    (boolean isLandscape,
                                                     float theMarginInches) {
        // the new attribute set.
        PrintRequestAttributeSet theNewAttributeSet = null;

        // Build a populated attribute set,
        theNewAttributeSet =
            AttributeSetFactory.buildFromDefaultAttributeSet
                                    (isLandscape, theMarginInches);

        // The float overload reads the margin as inches. A call such as buildAttributeSet(true,
        // 10) picks the int overload and means 10 mm, while buildAttributeSet(true, 10f) means 10
        // inches. A double literal like 0.5 does not compile; write 0.5f.
        return theNewAttributeSet;
    }  // buildAttributeSet (boolean isLandscape, float theMarginInches)


    /**
     * Builds a <code>PrintRequestAttributeSet</code> populated with the given
     * options and default values that are likely to be usable
     * for printing.
     *
     * <br><br>
     * The attribute set is built using the given options
     * and appropriate defaults for other parameters.
     *
     * @param isLandscape should the print job be oriented in landscape
     *                    or portrait mode?
     * @param theMarginMillimeters the margins for printing in millimeters.
     *
     * @return <code>PrintRequestAttributeSet</code>
     *         populated with the desired values.
     */
    public static PrintRequestAttributeSet buildAttributeSet
                                                    (boolean isLandscape,
                                                     int theMarginMillimeters) {
        // the new attribute set.
        PrintRequestAttributeSet theNewAttributeSet = null;

        // Build a populated attribute set,
        theNewAttributeSet =
            AttributeSetFactory.buildFromDefaultAttributeSet
                                    (isLandscape, theMarginMillimeters);

        // The int overload reads the margin as millimetres. Integer literals resolve here, not to
        // the inch overload.
        return theNewAttributeSet;
    } // buildAttributeSet (boolean isLandscape, int theMarginMillimeters)


    /**
     * Cancels the current printer's print job.
     *
     */
    public static void cancelPrintJob () {
        PrintJobAdministrator.cancelPrintJob ();

    } // cancelPrintJob.


    /**
     * Closes the current printer's print job dialog.
     *
     */
    public static void closeStatusDialog () {
        PrintJobAdministrator.closeStatusDialog ();
    } // closeStatusDialog.


    /**
     * Computes the print job title for the given print target.
     *
     * @param thePrintTarget the object that is the subject
     *                       of the print request.
     *
     * @return <code>String</code> containing the print job title for the
     *                             given print target.
     */
    public static String computePrintJobTitle (Object thePrintTarget) {
        // The job's title.
        String theTitle = null;

        // Titled is tested first, so a Frame or Dialog that implements Titled reports its Titled
        // title. Frame and Dialog are tested before Component because they are Components too, and
        // their getName value is not their title.
        if (thePrintTarget instanceof Titled) {
            theTitle = ((Titled) thePrintTarget).getTitle ();
        }
        else if (thePrintTarget instanceof Frame) {
            theTitle = ((Frame) thePrintTarget).getTitle ();
        }
        else if (thePrintTarget instanceof Dialog) {
            theTitle = ((Dialog) thePrintTarget).getTitle ();
        }
        else if (thePrintTarget instanceof Component) {
            // For other components the component name stands in for a title. An unnamed component
            // falls back to its class name, for example "javax.swing.JPanel". A null target fails
            // with NullPointerException in the getClass call.
            theTitle = ((Component) thePrintTarget).getName ();
            if (theTitle == null) {
                // Use the class name.
                theTitle = thePrintTarget.getClass ().getName ();
            }
        }
        else {
            // Use the class name.
            theTitle = thePrintTarget.getClass ().getName ();
        }

        return theTitle;
    } // computePrintJobTitle (Object)


    /**
     * Gets the default attribute set used to print
     * <code>Printables</code> and <code>Pageables</code> that do not
     * already make usage of a viable <code>Attribute Set</code>.
     *
     * @return <code>PrintRequestAttributeSet</code>. This set
     *          can be altered to implement any
     *          changes to the printed document's appearance that may be
     *          desired.
     */
    public static PrintRequestAttributeSet getDefaultPrintAttributes () {
        // Returns the shared live set, not a copy. Changes made through it affect every later job
        // that falls back to the default set. resetDefaultAttributeSet and
        // setDefaultPrintAttributes replace the reference, so a set obtained earlier is then no
        // longer the default.
        return defaultPrintAttributes;
    } // getDefaultPrintAttributes ()


    /**
     * Gets a copy of the default <code>PrintJobOptions</code> set used
     * to print <code>Printables</code> and <code>Pageables</code>.
     * Altering the copy does not change the defaults; use
     * {@link #setDefaultPrintJobOptions(PrintJobOptions)} for that.
     *
     * @return <code>a copy of the default PrintJobOptions</code>.
     *
     * @see PrintManager.PrintJobOptions
     */
    public static PrintJobOptions getDefaultPrintJobOptions () {
        // Returns a clone, so callers can change the copy without touching the shared defaults.
        // The copy never holds the default options' PrintJobObserver, because clone does not copy
        // it.
        return (PrintJobOptions) DEFAULT_PRINT_JOB_OPTIONS.clone ();
    } // getDefaultPrintJobOptions ()


    /**
     * Gets the default <code>PrintService</code> set used to
     * print the document.
     *
     * @return <code>PrintService</code>.
     */
    public static PrintService getDefaultPrintService () {
        // Null when the class initializer found no default service and none has been set since.
        return defaultPrintService;
    } // getDefaultPrintService ()


    /**
     * Handles a caught exception by passing it to the
     * {@link BasicApplicationManager}, which uses the
     * <code>ErrorHandler</code> installed via
     * {@link #initializeEnvironment(EnvironmentOptions)}.
     *
     * <br><br>
     * NOTE: The print job is canceled.
     *
     * @param theEx the exception treated.
     */
    public static void handleException (Throwable theEx) {
        // Handle throwable as an uncaught exception.
        handleException (theEx, true, true);
    } // handleException (Throwable)


    /**
     * Handles a caught exception by passing it to the
     * {@link BasicApplicationManager}, which uses the
     * <code>ErrorHandler</code> installed via
     * {@link #initializeEnvironment(EnvironmentOptions)}.
     *
     * <br><br>
     * NOTE: The print job is canceled.
     *
     * @param theEx the exception treated.
     * @param isShownToUser should the exception be shown to the user
     *                      in addition to being logged?
     */
    public static void handleException (Throwable theEx, boolean isShownToUser) {
        // Handle throwable as an uncaught exception.
        handleException (theEx, isShownToUser, true);
    } // handleException (Throwable, boolean)


    /**
     * Handles a caught exception.
     *
     * @param theEx the exception treated.
     * @param isShownToUser should the exception be shown to the user
     *                      in addition to being logged?
     * @param isToCancelPrintJob should the print job be canceled?
     */
    public static void handleException (Throwable theEx, boolean isShownToUser,
                                        boolean isToCancelPrintJob) {

        // The job is cancelled before the error is reported, so it has already stopped when the
        // error handler runs. The one- and two-argument forms always cancel.
        if (isToCancelPrintJob) {
            // Cancel the current print job.
            cancelPrintJob ();
        }

        // Handle throwable as an uncaught exception.
        BasicApplicationManager.handleError (theEx, isShownToUser);
    } // handleException (Throwable, boolean, boolean)


    /**
     * Initializes the JPDF environment using defaults.
     *
     * @exception JpdfException if the JPDF environment could not be fully
     *                          initialized.
     */
    public static void initializeEnvironment ()
        throws JpdfException {

        // Invoke the primary initialization method.
        initializeEnvironment (new EnvironmentOptions ());

    } // initializeEnvironment ()


    /**
     * Initializes the JPDF environment.
     *
     * <br><br>
     * If no <code>ErrorHandler</code> is given, a default one is installed
     * for handling by the {@link BasicApplicationManager}.
     *
     * @param theOptions <code>EnvironmentOption</code> to use.
     * @exception JpdfUnsupportedJreVersionException if the JRE version
     *            is not supported.
     * @exception JpdfNoPrintServiceException if there is no printer on the
     *            local system.
     * @exception JpdfException if the JPDF environment could not be fully
     *                          initialized.
     */
    public static void initializeEnvironment (EnvironmentOptions theOptions)
        throws JpdfException {

        // Any Diagnostics failure.
        JpdfDiagnosticsException theDiagnosticsException = null;

        // Error message.
        String theMsg = null;

        // Is the JPDF environment already initialized?
        if (BasicApplicationManager.isInitialized ()) {

            // A second call does not throw. It beeps, shows a warning dialog and returns, leaving
            // the environment as the first call set it and ignoring the new options.
            theMsg = ("The JPDF Environment is already initialized." + "\n" +
                      "The PrintManager.initializeEnvironment()" +
                      " method must be called only once." + "\n");

            // Beep Please.
            Toolkit.getDefaultToolkit().beep ();

            JOptionPane.showMessageDialog (null,
                                           theMsg, "JPDF Environment Initialization",
                                           JOptionPane.WARNING_MESSAGE);

            // Get out!
            return;
        } // Already initialized.

        // Show the current version.
        System.out.println ("JPDF version \"2.0.0\"\n");


        //***************************************
        // verify that the JRE version is supported.
        //***************************************
        if (! JpdfUnsupportedJreVersionException.isJreVersionSupported ()) {
            // The JRE check comes before the printer check and before any environment state is
            // changed, so an unsupported JRE leaves nothing half initialized.
            throw new JpdfUnsupportedJreVersionException ();
        }

        //***************************************
        // is there a local printer?
        //***************************************
        if (getDefaultPrintService () == null) {
            // This relies on the default service found by the class initializer, or on one set
            // since. No print service lookup happens here.
            throw new JpdfNoPrintServiceException ();
        }

        // Any Throwable from this block, including runtime errors, leaves as
        // JpdfUnexpectedInitializationException. BasicApplicationManager.setInitialized(true) is
        // the last step, so if an earlier step fails the initialized flag is not set by this
        // method.
        try {

            //***************************************
            // set the log file path, if any.
            //***************************************
            if (theOptions.logFilePath != null) {
                // Set before BasicApplicationManager.initialize, so the log file name given below
                // is placed under this path.
                BasicLogManager.setLogFilePath (theOptions.logFilePath);
            }

            //***************************************
            // set the error handler as needed.
            //***************************************
            if (theOptions.errorHandler == null) {

                // A log file name alone selects the logging handler. Both default handlers receive
                // the same show-to-user flag.
                if (theOptions.logFileName == null) {
                    theOptions.errorHandler =
                        new BasicErrorHandler
                            (theOptions.toShowUncaughtExceptionsToUser);
                }
                else {
                    //***************************************
                    // use a handler that logs entries.
                    //***************************************
                    theOptions.errorHandler =
                        new BasicLoggingErrorHandler
                            (theOptions.toShowUncaughtExceptionsToUser);
                }
            }
            else {
                //***************************************
                // use the specified handler.
                //***************************************

                //***************************************
                // Provide a default log file name as needed.
                //***************************************
                if (theOptions.errorHandler instanceof
                    BasicLoggingErrorHandler) {

                    // A caller-supplied BasicLoggingErrorHandler with no file name gets the name
                    // "BasicLoggingErrorHandler" before it reaches
                    // BasicApplicationManager.initialize. Other caller-supplied handlers leave
                    // logFileName as given, possibly null.
                    if (theOptions.logFileName == null) {
                        //***************************************
                        //use the BasicLoggingErrorHandler default.
                        //***************************************
                        theOptions.logFileName = "BasicLoggingErrorHandler";
                    }
                }
            }

            //***************************************
            //initialize the environment.
            //***************************************
            BasicApplicationManager.initialize
                (theOptions.herald, theOptions.logFileName,
                 theOptions.errorHandler, theOptions.toHandleUncaughtExceptions,
                 theOptions.toLogUncaughtExceptions, false);

            //***************************************
            // prepare the log manager to display errors to user if necessary.
            //***************************************
            BasicLogManager.setToShowUncaughtExceptionToUser
                (theOptions.toShowUncaughtExceptionsToUser);

            //***************************************
            // initialize the diagnostics.
            //***************************************
            DiagnosticsManager.initialize ();

            //***************************************
            // set any default properties.
            //***************************************
            setStatusDisplayedByDefault (theOptions.statusDisplayedByDefault);

            //***************************************
            // set internal default properties.
            //***************************************
            //***************************************
            // Insure that the HelpButtons will work properly.
            //***************************************
            HelpButton.setHelpFileUrlPrefix (ResourceAdministrator.RESOURCE_URL_PREFIX);

            //***************************************
            // Set the default foreground colors of the styled editors.
            //***************************************
            StyledEditorToolBarPanel.setDefaultForegroundColorList
                (AbstractColorPanel.DEFAULT_FOREGROUND_COLOR_LIST);

            //***************************************
            // flag as initialized.
            //***************************************
            BasicApplicationManager.setInitialized (true);
        }  //  end try.
        catch (Throwable theEx) {
            // The original failure travels as the cause of the wrapper exception.
            throw new JpdfUnexpectedInitializationException (theEx);
        } // end catch.

        //***************************************
        // run the diagnostics, if requested (quick or full).
        //***************************************
        if (theOptions.toRunDiagnostics) {
            // Diagnostics run outside the try block, so their failures are returned as
            // JpdfDiagnosticsException, not wrapped, and the environment is already flagged as
            // initialized when they run. A quick run is chosen only when full diagnostics are also
            // requested.
            if (theOptions.toRunQuickDiagnostics) {
                theDiagnosticsException =
                    DiagnosticsManager.runQuickDiagnostics ();
            }
            else {
                theDiagnosticsException =
                    DiagnosticsManager.runDiagnostics ();
            }
        }

        //***************************************
        // Remove ill-functioning printer services.
        //***************************************
        DiagnosticsManager.unregisterBadPrintServices ();

        //***************************************
        // Throw any diagnostics exception.
        //***************************************
        if (theDiagnosticsException != null) {
            // Thrown only after unregisterBadPrintServices has run, so bad services are removed
            // even when diagnostics report a failure. Bad services are removed even when no
            // diagnostics were requested. The environment stays initialized after this throw.
            throw theDiagnosticsException;
        }

    } // initializeEnvironment (EnvironmentOptions)


    /**
     * Determines if the print job has been canceled.
     *
     * @return <code>true</code> if the print job was canceled.
     */
    public static boolean isPrintJobCancelled () {
        // Reflects the state kept by PrintJobAdministrator, which cancelPrintJob and
        // handleException also change.
        return PrintJobAdministrator.isPrintJobCancelled ();
    } // isPrintJobCancelled ()


    /**
     * Loads a <code>PrintRequestAttributeSet</code> into the default
     * print attribute set.
     *
     * @param thePrintAttributes <code>PrintRequestAttributeSet</code> containing
     *                             the print job characteristics to be used for
     *                             all clients that do not already make
     *                             usage of a viable <code>Attribute Set</code>.
     * @param isToEmptyFirst should the set be completely replaced with this one
     *                       or should it be built with these attributes
     *                       added into the existing set?  Either way, the
     *                       given attributes will replace any previous values
     *                       of the same class if they exist.
     */
    public static void loadDefaultPrintAttributes
                            (PrintRequestAttributeSet thePrintAttributes,
                             boolean isToEmptyFirst) {
        // Clearing first replaces the contents of the existing set object without creating a new
        // one, so references returned earlier by getDefaultPrintAttributes see the change. addAll
        // replaces any attribute of the same category already in the set.
        if (isToEmptyFirst) {
            // Empty the set.
            defaultPrintAttributes.clear ();
        }

        // Add all of these attributes to the set.
        defaultPrintAttributes.addAll (thePrintAttributes);

    } // loadDefaultPrintAttributes (PrintRequestAttributeSet, boolean)


    /**
     * Pre-loads the media for the default print service in
     * a thread with low priority.
     *
     */
    public static void preloadPrintServiceMediaOnThread () {

        // Load the current default print service.
        preloadPrintServiceMediaOnThread (getDefaultPrintService ());

    } // preloadPrintServiceMediaOnThread ()


    /**
     * Pre-loads the media for the given print service in
     * a thread with low priority.
     *
     * <br><br>
     * {@link #waitForMediaPreload()} may be used to wait for
     * the pre-load to complete.
     *
     * @param thePrintService <code>PrintService</code> whose
     *                        supported media should be loaded.
     */
    public static void preloadPrintServiceMediaOnThread (final PrintService thePrintService) {

        // Copy the reference for the runnable.
        final PrintService PRINT_SERVICE = thePrintService;

        // Create a runnable
        Runnable thePreloadRunnable = null;

        // The thread instantiation.
        Thread theRunThread = null;


        // The preload flag is set before the new thread starts, so a waitForMediaPreload call
        // made right after this method returns waits for the preload. A null service fails on
        // the new thread, not in the caller. The flag is cleared when the lookup ends, even if it
        // throws. The thread gets priority 1, which is Thread.MIN_PRIORITY.
        thePreloadRunnable = new Runnable () {

            // Asking the service for its supported Media values is what loads them. The returned
            // array is discarded.
            public void run () {
                    // Start preloading.
                    setPreloadingMedia (true);
                    try {
                        // Load the service with the supported medias.
                        PRINT_SERVICE.getSupportedAttributeValues
                                (Media.class, null, null);
                    }
                    finally {
                        // Finished loading.
                        setPreloadingMedia (false);
                    }
            } // run ()
        }; // Runnable ()

        // Add it to the Thread.
        theRunThread = new Thread (thePreloadRunnable);

        // Establish a low priority type "1" for background work.
        theRunThread.setPriority (1);

        // Flag the preload before the thread runs.
        setPreloadingMedia (true);

        // GO!
        theRunThread.start ();

    } // preloadPrintServiceMediaOnThread (PrintService)


    /**
     * Initiates a print job for a given <code>Pageable</code> target using a
     * <code>PrintInfoHolder</code> which is expected to be built with
     * interactive print dialogs.  The default print options will be
     * used.
     *
     * The attributes created by the dialogs and utilized herein must
     * be supported by the designated print services.
     *
     * @param thePageableTarget the target object requiring printing.
     * @param theInfoHolder the print information packet.
     */
    public static void printPageable (Pageable thePageableTarget,
                                      PrintInfoHolder theInfoHolder) {

        // The shared DEFAULT_PRINT_JOB_OPTIONS object itself is passed, not a copy, so its
        // observer and flags apply to this job.
        printPageable (thePageableTarget,
                       theInfoHolder.getAttributeSet (),
                       theInfoHolder.getSelectedPrintService (),
                       DEFAULT_PRINT_JOB_OPTIONS);

    } //  printPageable (Pageable, PrintInfoHolder)


    /**
     * Initiates a print job for a given <code>Pageable</code> target using a
     * <code>PrintInfoHolder</code> which is expected to be built with
     * interactive print dialogs.  The given print job options will be
     * used.
     *
     * The attributes created by the dialogs and utilized herein must
     * be supported by the designated print services.
     *
     * @param thePageableTarget the target object requiring printing.
     * @param theInfoHolder the print information packet.
     * @param thePrintJobOptions the print options.
     */
    public static void printPageable (Pageable thePageableTarget,
                                      PrintInfoHolder theInfoHolder,
                                      PrintJobOptions thePrintJobOptions) {

        printPageable (thePageableTarget,
                       theInfoHolder.getAttributeSet (),
                       theInfoHolder.getSelectedPrintService (),
                       thePrintJobOptions);

    } //  printPageable (Pageable, PrintInfoHolder, PrintJobOptions)


    /**
     * Initiates a print job for a given <code>Pageable</code> target with a
     * given <code>PrintRequestAttributeSet</code> and
     * <code>PrintService</code>.  The given print job options will be
     * used.
     *
     * The attributes and print service must be supported
     * by each other.
     *
     * @param thePageableTarget the target object requiring printing.
     * @param theAttributeSet the attributes utilized during printing.
     * @param thePrintService destination printer.
     * @param thePrintJobOptions the print options.
     */
    public static void printPageable (Pageable thePageableTarget,
                                      PrintRequestAttributeSet theAttributeSet,
                                      PrintService thePrintService,
                                      PrintJobOptions thePrintJobOptions) {

        // Coverpage-specific object.
        CoverPagePrintableFactory theCPPrintableFactory = null;

        // The doc to be printed.
        SimpleDoc theDoc = null;

        // The cover page printable.
        Printable theCPPrintable = null;

        // Get a title for this print job.
        String thePrintJobTitle = computePrintJobTitle (thePageableTarget);

        //***************************************
        // insure that Pageable has an attribute set.
        //***************************************
       if ( theAttributeSet == null) {
            // If the default set is also null, the null is passed on to the cover page check and
            // the submitter.
            theAttributeSet = getDefaultPrintAttributes ();
       }

        //***************************************
        // Insure a print service exists.
        //***************************************
        if (thePrintService == null) {
            // Falls back to the last known default service. If no default was ever found, the job
            // goes to the submitter with a null service.
            thePrintService = getDefaultPrintService ();
        }

        //***************************************
        // Does this object need to print a cover page?
        //***************************************
        if (! (thePageableTarget instanceof CoverPagePrintableWrapper )) {
            // One may need to print a cover page.
            theCPPrintableFactory = getCoverPagePrintableFactory ();
            // Reached only when the target is not already a CoverPagePrintableWrapper.
            // printPrintable passes its cover-page wrapper to this method, and the test keeps it
            // from getting a second cover page. Setting the factory to null turns cover pages off
            // even when the attribute set asks for one. The job title was computed from the target
            // before any wrapping. Once a cover page is added, the wrapper's attribute set, not
            // the caller's, goes to the submitter. The service is saved as default only after the
            // job has been handed to the submitter.
            if (theCPPrintableFactory != null) {
                // A hook exists,
                if (CoverPage.isToPrintCoverPage (theAttributeSet)) {
                    // and a cover page is requested, create it,
                    theCPPrintable =
                        theCPPrintableFactory.buildCoverPagePrintable
                                (thePrintJobTitle,
                                 thePageableTarget, theAttributeSet,
                                 thePrintService);
                    // enclose actual pageable,
                    thePageableTarget = new CoverPagePageableWrapper
                                                    (theCPPrintable,
                                                     thePageableTarget,
                                                     theAttributeSet);
                    // then use the wrapper's attribute set.
                    theAttributeSet =
                        ((CoverPagePageableWrapper) thePageableTarget).
                        getPrintAttributeSet ();
                }
            }
        }

        // Create a doc using the object.
        theDoc = new SimpleDoc (thePageableTarget,
                                DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);

        //***************************************
        // Print it!
        //***************************************
        PrintJobAdministrator.submitPrintJob
            (thePrintJobTitle, thePageableTarget,
             thePrintService, theAttributeSet,
             theDoc, thePrintJobOptions);

        //***************************************
        // Save as default was requested; do so.
        //***************************************
        if (thePrintJobOptions.isPrintServiceSavedAsDefault ()) {
            // Save it as default print service.
            setDefaultPrintService (thePrintService);
        }

    } //  printPageable (Pageable, PrintRequestAttributeSet, PrintService,
      //                 PrintJobOptions)


    /**
     * Initiates a print job for a given <code>Printable</code>
     * with the default printer.
     * If the given <code>Printable</code> is an
     * <code>AttributeSetPrintable</code>, its attribute set is used;
     * otherwise the default attribute set is used.
     * All print options will be the defaults.
     *
     * If the given <code>Printable</code> is
     * a <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * @param thePrintable the target object requiring printing.
     */
    public static void printPrintable (Printable thePrintable) {

        // The request's desired attributes.
        PrintRequestAttributeSet theAttributeSet = null;

        // Is an attribute set available;
        if (thePrintable instanceof AttributeSetPrintable) {
            // When the Printable carries its own set, that exact object must be used, because the
            // master printPrintable rejects any other set by identity. Otherwise null is passed
            // and the master method falls back to the default set.
            theAttributeSet =
                ((AttributeSetPrintable) thePrintable).getAttributeSet ();
        }

        printPrintable (thePrintable, theAttributeSet, null,
                        DEFAULT_PRINT_JOB_OPTIONS);

    } // printPrintable (Printable)


    /**
     * Initiates a print job for a given <code>Printable</code>
     * with the given printer.
     * If the given <code>Printable</code> is an
     * <code>AttributeSetPrintable</code>, its attribute set is used;
     * otherwise the default attribute set is used.
     * All print options will be the defaults.
     *
     * If the given <code>Printable</code> is
     * a <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * @param thePrintable the target object requiring printing.
     * @param thePrintService destination printer.
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintService thePrintService) {

        // The request's desired attributes.
        PrintRequestAttributeSet theAttributeSet = null;

        // Is an attribute set available;
        if (thePrintable instanceof AttributeSetPrintable) {
            // Same rule as the one-argument form: an AttributeSetPrintable's own set, otherwise
            // null so the master method supplies the default.
            theAttributeSet =
                ((AttributeSetPrintable) thePrintable).getAttributeSet ();
        }

        printPrintable (thePrintable, theAttributeSet, thePrintService,
                        DEFAULT_PRINT_JOB_OPTIONS);

    } // printPrintable (Printable, PrintService)


    /**
     * Initiates a print job for a given <code>Printable</code> target
     * with a <code>PrintRequestAttributeSet</code>
     * and the default printer.
     * The attributes must be supported
     * by that service.  All print options will be the defaults.
     *
     * If the given <code>Printable</code> is a
     * <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * @param thePrintable the target object requiring printing.
     * @param theAttributeSet the attributes utilized during printing.
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintRequestAttributeSet theAttributeSet) {

        // For an AttributeSetPrintable, a non-null set that is not that Printable's own object
        // makes the master method throw IllegalArgumentException.
        printPrintable (thePrintable, theAttributeSet, null,
                        DEFAULT_PRINT_JOB_OPTIONS);

    } // printPrintable (Printable, PrintRequestAttributeSet)


    /**
     * Initiates a print job for a given <code>Printable</code> target with a
     * <code>PrintRequestAttributeSet</code> and <code>PrintService</code>.
     * All print options will be the defaults.
     *
     * If the given <code>Printable</code> is a
     * <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * The attributes and print service must be supported
     * by each other.
     *
     * @param thePrintable the target object requiring printing.
     * @param theAttributeSet the attributes utilized during printing.
     * @param thePrintService destination printer.
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintRequestAttributeSet theAttributeSet,
                                       PrintService thePrintService) {

        printPrintable (thePrintable, theAttributeSet, thePrintService,
                        DEFAULT_PRINT_JOB_OPTIONS);

    } // printPrintable (Printable, PrintRequestAttributeSet, PrintService)


    /**
     * Initiates a print job for a given <code>Printable</code> target using a
     * <code>PrintInfoHolder</code> which is expected to be built with
     * interactive print dialogs.  All print options will be the defaults.
     *
     * If the given <code>Printable</code> is a
     * <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * The attributes created by the dialogs and utilized herein must
     * be supported by the designated print services.
     *
     * @param thePrintable the target object requiring printing.
     * @param theInfoHolder the print information packet.
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintInfoHolder theInfoHolder) {
        // The shared default options object is passed directly, not a copy.
        printPrintable (thePrintable, theInfoHolder, DEFAULT_PRINT_JOB_OPTIONS);

    } //  printPrintable (Printable, PrintInfoHolder)


    /**
     * Initiates a print job for a given <code>Printable</code> target using a
     * <code>PrintInfoHolder</code> which is expected to be built with
     * interactive print dialogs.
     *
     * If the given <code>Printable</code> is a
     * <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * The attributes created by the dialogs and utilized herein must
     * be supported by the designated print services.
     *
     * @param thePrintable the target object requiring printing.
     * @param theInfoHolder the print information packet.
     * @param thePrintJobOptions the print options.
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintInfoHolder theInfoHolder,
                                       PrintJobOptions thePrintJobOptions) {

        // Attribute sets for this print request.
        PrintRequestAttributeSet theAttributeSet = null;

        // Is an attribute set available;
        if (thePrintable instanceof AttributeSetPrintable) {
             // The Printable's own set takes precedence over the set from the dialogs. The master
             // method accepts no other set object for an AttributeSetPrintable.
             theAttributeSet =
                ((AttributeSetPrintable) thePrintable).getAttributeSet ();
        }
        else {
             theAttributeSet = theInfoHolder.getAttributeSet ();
        }

        printPrintable (thePrintable,
                        theAttributeSet,
                        theInfoHolder.getSelectedPrintService (),
                        thePrintJobOptions);

    } //  printPrintable (Printable, PrintInfoHolder, PrintJobOptions)


    /**
     * Initiates a print job for a given <code>Printable</code> target with a
     * given <code>PrintRequestAttributeSet</code> and
     * <code>PrintService</code>.
     *
     * If the given <code>Printable</code> is a
     * <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * The attributes and print service must be supported
     * by each other.
     *
     * @param theRequestPrintable the target object requiring printing.
     * @param theRequestAttributeSet the attributes utilized during printing.
     *                               If the given
     *                               <code>AttributeSetPrintable</code>
     *                               has an attribute set it must be
     *                               the given attribute set.
     * @param thePrintService destination printer.
     * @param thePrintJobOptions the print options.
     */
    public static void printPrintable (Printable theRequestPrintable,
                                       PrintRequestAttributeSet theRequestAttributeSet,
                                       PrintService thePrintService,
                                       PrintJobOptions thePrintJobOptions) {

        // Coverpage-specific objects.
        CoverPagePrintableFactory theCPPrintableFactory = null;
        // The printable is reset first, so it is rewound before validation and wrapping. An
        // AbstractPrinter's own choice decides image printing; any other printable uses an image
        // only if it is PrintImageUsable. Wrapping order matters: image wrapper, then enclosers,
        // then N-up or odd/even wrapper, then cover page. Each layer wraps the result of the one
        // before.
        CoverPagePrintableWrapper theCPPageable         = null;

        // Attribute sets for this print request.
        PrintRequestAttributeSet thePrintAttributeSet   = null;

        // Telltale results from attribute set.
        PrintPageOddEven thePrintPages                  = null;

        // The doc to be printed.
        SimpleDoc theDoc                                = null;

        // The object for printing.
        Printable thePrintPrintable                     = theRequestPrintable;

        // The cover page printable.
        Printable theCPPrintable                        = null;

        // The page ranges from attribute set.
        PageRanges thePageRanges                        = null;

        // The page format from attribute set.
        PageFormat thePageFormat                        = null;

        // The N-up attribute held by the request set.
        NumberUp theNumberUpAttribute                   = null;

        // The title of this print job.
        String thePrintJobTitle                         = null;

        // Use an exact image of the image generating object?
        boolean isToUseImage                            = false;

        // Was a PageUpWrapper deployed?
        boolean isPageUpWrapperDeployed                 = false;

        // The N-up value held by the request set.
        int theNumberUpCount                            = 0;


        //***************************************
        // Rewind the given object (as needed).
        //***************************************
        if (theRequestPrintable instanceof ResetablePrintable) {
            ((ResetablePrintable) theRequestPrintable).reset ();
        }

        //***************************************
        // Determine whether the object should be printed via an image.
        //***************************************
        if (thePrintPrintable instanceof AbstractPrinter) {
            // The printer determines what to do.
            isToUseImage =
                ((AbstractPrinter) thePrintPrintable).isToPrintWithImage ();
        }
        else {
            // Otherwise the object's capability decides.
            isToUseImage = thePrintPrintable instanceof PrintImageUsable;
        }

        //***************************************
        // Wrap the object to print it via an image.
        //***************************************
        if (isToUseImage) {
            // Use the object using a wrapper.
            thePrintPrintable =
                new PrintableImagePrintable (thePrintPrintable);
        }

        //***************************************
        // insure that the request has an attribute set.
        //***************************************
        if ( theRequestAttributeSet == null) {
            // A null set is filled from the AttributeSetPrintable's own set or from the default
            // set. Because of this, the identity check below always passes when null was given.
            if (theRequestPrintable instanceof AttributeSetPrintable) {
                // The Printable holds the set; take it from the Printable.
                theRequestAttributeSet =
                    ((AttributeSetPrintable) theRequestPrintable).getAttributeSet ();
            }
            else {
                // The shared default set is used as is, not copied.
                theRequestAttributeSet = getDefaultPrintAttributes ();
            }
        }

        // Initialize the attributeset actually used for printing.
        thePrintAttributeSet = theRequestAttributeSet;

        //***************************************
        // does the Printable and the attribute set reference each
        // other?
        //***************************************
        if ((theRequestPrintable instanceof AttributeSetPrintable) &&
            (theRequestAttributeSet !=
            ((AttributeSetPrintable)
                theRequestPrintable).getAttributeSet ())) {
            // Compared by reference (!=), not by equals, so an equal copy of the Printable's set
            // is still rejected. This runs after reset() but before anything is submitted.
            String theMsg = "The Attribute Set used to print an Attribute Set" +
                            " Printable must be the Attribute Set" +
                            " referenced by that Printable.";

            // Thrown to the caller, not passed to handleException, so no print job is cancelled.
            throw new IllegalArgumentException (theMsg);
        }

        //***************************************
        // if the printable can be validated by page format,
        // do so now.
        //***************************************
        if (thePrintPrintable instanceof ValidatingPrintable) {
            // Validation uses a PageFormat built from the request set, not from any N-up physical
            // set. It applies to the printable as possibly wrapped for image printing.
            try {
                // Generate the PageFormat from the given attribute set.
                thePageFormat =
                    PrintUtility.createPageFormat (theRequestAttributeSet);
                // Give it to the target.
                ((ValidatingPrintable) thePrintPrintable).validate (thePageFormat);

            }
            catch (Exception theEx) {
                // Report the error and get out.
                handleException (theEx);
                // The exception goes to handleException(Throwable), which cancels the current job
                // and reports the error to the user. Nothing is submitted and the default service
                // is not changed.
                return;
            }
        }

        //***************************************
        // Insure a print service exists.
        //***************************************
        if (thePrintService == null) {
            // By this point validation has already run, and it does not depend on the service.
            thePrintService = getDefaultPrintService ();
        }


        //***************************************
        // Do PrintableEncloser objects need to be invoked?
        //***************************************
        if (PRINTABLE_ENCLOSER_LIST.size () > 0)
            // Let each encloser wrap the printable.
            thePrintPrintable = enclosePrintable (thePrintPrintable);


        //***************************************
        // Is N-up printing requested and supported?
        //***************************************
        // A PageUpWrapper is required.
        theNumberUpAttribute =
                (NumberUp) thePrintAttributeSet.get (NumberUp.class);
        // Enclosers have already wrapped the printable when this runs, so an N-up wrapper encloses
        // the enclosed printable, not the other way round. The N-up value is read from the request
        // set, which at this point is the same object as the print set.
        if (theNumberUpAttribute != null) {
            // Support is judged on the request printable as given, not on its wrappers. It must be
            // JumpBackwardAble and not Unscalable.
            if (isNumberUpSupported (theRequestPrintable)) {

                theNumberUpCount =
                            theNumberUpAttribute.getValue ();

                // A NumberUp of 1 builds no wrapper and leaves odd/even handling below in effect.
                // For 4-up, the wrapper gets the count 4 and supplies its own physical attribute
                // set.
                if (theNumberUpCount >= 2) {
                    // One page per sheet needs no wrapper.

                    // Wrap the object.
                    thePrintPrintable =
                        new PageUpPrintableWrapper
                            (thePrintPrintable, theRequestAttributeSet,
                             theNumberUpCount);

                    // Collect the actual print request set from the wrapper.
                    thePrintAttributeSet =
                        ((PageUpPrintableWrapper) thePrintPrintable).
                                getPhysicalAttributeSet ();

                    // From here the print set is the wrapper's physical set. The request set is
                    // still used below for odd/even and cover page decisions.
                    isPageUpWrapperDeployed = true;
                }
            }
        }

        // Check for odd /even page printing, if no N-up has been deployed.
        if (! isPageUpWrapperDeployed) {
            // Is odd or and even page requested?
            thePrintPages = (PrintPageOddEven)
                theRequestAttributeSet.get (PrintPageOddEven.class);
            // Skipped when an N-up wrapper was deployed, so odd/even has no effect on N-up jobs.
            // Any value other than EVEN_ONLY passes false to the wrapper. The PageRanges value may
            // be null.
            if (thePrintPages != null) {
                // Get Page Ranges control.
                thePageRanges = (PageRanges)
                    theRequestAttributeSet.get (PageRanges.class);

                // Wrap the Printable in the given context.
                thePrintPrintable =
                    new OddEvenPagePrintableWrapper
                        (thePrintPrintable, thePageRanges,
                         thePrintPages == PrintPageOddEven.EVEN_ONLY);
            }
        }

        // Get a title for this print job.
        thePrintJobTitle = computePrintJobTitle (thePrintPrintable);

        //***************************************
        // Does this object need to print a cover page?
        //***************************************
        theCPPrintableFactory = getCoverPagePrintableFactory ();
        // The title was computed from the final, possibly wrapped, printable, not from the request
        // printable. A cover page job is handed to printPageable, which recomputes the title from
        // the cover-page wrapper. printPageable skips a second cover page because the wrapper is a
        // CoverPagePrintableWrapper, and it also saves the service as default when asked, so in
        // that path setDefaultPrintService can run twice with the same service. The cover page
        // decision reads the request set; the wrapper receives the physical print set.
        if (theCPPrintableFactory != null) {
            // A hook exists,
            if (CoverPage.isToPrintCoverPage (theRequestAttributeSet)) {
                // and a cover page is requested, create it,

                theCPPrintable =
                    theCPPrintableFactory.buildCoverPagePrintable
                            (thePrintJobTitle,
                             thePrintPrintable, theRequestAttributeSet,
                             thePrintService);
                // enclose actual pageable,
                theCPPageable = new CoverPagePrintableWrapper
                                                (theCPPrintable,
                                                 thePrintPrintable,
                                                 thePrintAttributeSet);
                // Print it!  Let the submitter adjust attributes as needed.
                printPageable (theCPPageable,
                               theCPPageable.getPrintAttributeSet (),
                               thePrintService, thePrintJobOptions);

            }
            else {
                // Create a doc using the object.
                theDoc = new SimpleDoc (thePrintPrintable,
                                        DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                                        null);

                //***************************************
                // Print it!
                //***************************************
                PrintJobAdministrator.submitPrintJob
                        (thePrintJobTitle, thePrintPrintable,
                         thePrintService, thePrintAttributeSet,
                         theDoc, thePrintJobOptions);
            }
        }
        else {
            // Create a doc using the object.
            theDoc = new SimpleDoc (thePrintPrintable,
                                    DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                                    null);

            //***************************************
            // Print it!
            //***************************************
            PrintJobAdministrator.submitPrintJob
                    (thePrintJobTitle, thePrintPrintable,
                     thePrintService, thePrintAttributeSet,
                     theDoc, thePrintJobOptions);
        }


        //***************************************
        // Save as default was requested; do so.
        //***************************************
        if (thePrintJobOptions.isPrintServiceSavedAsDefault ()) {
            // Save it as default print service.
            setDefaultPrintService (thePrintService);
        }

    } // printPrintable (Printable, PrintRequestAttributeSet, PrintService,
      //                  PrintJobOptions)


    /**
     * Removes a <code>PrintableEncloser</code> from this JPDF environment.
     *
     * @param thePrintableEncloser the <code>PrintableEncloser</code> to remove.
     *
     * @return whether the given <code>PrintableEncloser</code> was
     *         previously in the registry; <code>false</code> otherwise.
     */
    public static boolean removePrintableEncloser
                (PrintableEncloser thePrintableEncloser) {
        // Removes only the first entry equal to the argument under equals. A duplicate
        // registration leaves the other copies in place.
        return PRINTABLE_ENCLOSER_LIST.removeElement (thePrintableEncloser);
    } // removePrintableEncloser (PrintableEncloser)


    /**
     * Removes the first <code>PrintableEncloser</code> instance of the
     * given class from this JPDF environment.
     *
     * @param thePrintableEncloserClass the <code>Class</code> of the
     *                                  <code>PrintableEncloser</code> to
     *                                  remove.
     *
     * @return whether an equivalent <code>PrintableEncloser</code> was
     *         previously in the registry; <code>false</code> otherwise.
     */
    public static boolean removePrintableEncloser
                (Class thePrintableEncloserClass) {
        // Matches the exact runtime class only; instances of subclasses are not removed.
        Object theListItem = null;
        int theListLength = PRINTABLE_ENCLOSER_LIST.size ();

        for (int ii = 0; ii < theListLength; ii++) {
            theListItem = PRINTABLE_ENCLOSER_LIST.elementAt (ii);
            // Every entry must be non-null, since getClass is called on each.
            if (theListItem.getClass () == thePrintableEncloserClass) {
                // A match!  Remove it and return.
                PRINTABLE_ENCLOSER_LIST.removeElementAt (ii);
                // Returning right after the removal keeps the cached length and index from going
                // stale after the Vector shifts.
                return true;
            }
        }

        return false;
    } // removePrintableEncloser (Class)


    /**
     * Resets the default attribute set used to print
     * <code>Printables</code> and <code>Pageables</code> that do not
     * already make usage of a viable <code>Attribute Set</code>
     * to the default values.
     *
     * <br><br>
     * NOTE:  No changes are made to the default Printer.
     */
    public static void resetDefaultAttributeSet () {
        // Create and set a new default attribute set.
        setDefaultPrintAttributes
                        (createDefaultPrintAttributes (getDefaultPrintService ()));
    } // resetDefaultAttributeSet ()


    /**
     * Resets the default print service and attribute set used to
     * print the document, if a default print service is found.
     *
     */
    public static void resetDefaults () {
        // The default print service.
        PrintService theDefaultPrintService = null;

        // Get the default print service.
        theDefaultPrintService =
            PrintServiceRegistry.lookupDefaultPrintService ();
        // When no default service is found, both the service and the attribute set keep their
        // previous values. They are not reset to null.
        if (theDefaultPrintService != null) {
            // Got service; use it.
            setDefaultPrintService (theDefaultPrintService);
            // Create and set a new default attribute set.
            setDefaultPrintAttributes
                (createDefaultPrintAttributes (theDefaultPrintService));
       }
    } // resetDefaults ()


    /**
     * Sets a new default printer attribute set.
     *
     * @param thePrintAttributes <code>PrintRequestAttributeSet</code> containing
     *                             the print job characteristics to be used for
     *                             all clients that do not already make
     *                             usage of a viable <code>Attribute Set</code>.
     */
    public static void setDefaultPrintAttributes
                            (PrintRequestAttributeSet thePrintAttributes) {
        // Replaces the reference; the given object becomes the live shared default without
        // copying. Null is accepted here.
        defaultPrintAttributes = thePrintAttributes;
    } // setDefaultPrintAttributes (PrintRequestAttributeSet)


    /**
     * Sets default options used to print <code>Printables</code>
     * and <code>Pageables</code>.  The values of the given options
     * are copied into the default options.
     *
     * @param theOptions  <code>The new default PrintJobOptions</code>.
     *
     * @see PrintManager.PrintJobOptions
     */
    public static void setDefaultPrintJobOptions (PrintJobOptions theOptions) {
        // Copies the values into the existing shared object, including the observer. Callers that
        // passed DEFAULT_PRINT_JOB_OPTIONS directly see the new values.
        DEFAULT_PRINT_JOB_OPTIONS.setAttributeValues (theOptions);
    } // setDefaultPrintJobOptions (PrintJobOptions)


    /**
     * Sets a new default <code>PrintService</code>.
     *
     * @param thePrintService <code>PrintService</code> used to
     *                        print the document.
     */
    public static void setDefaultPrintService (PrintService thePrintService) {

        // Can this printer be used?
        if (! PrintServiceRegistry.isUnregistered (thePrintService)) {
             // Save the service as the default.
            defaultPrintService = thePrintService;
            // Inform the observer as needed.
            informObserverDefaultPrintServiceSet (thePrintService);
        }
    } // setDefaultPrintService (PrintService)


    /**
     * Shutsdown the JPDF environment.
     *
     */
    public static void shutdownEnvironment () {
        // The log message uses the platform line separator, while the console fallback uses "\n".
        // BasicLogManager.terminate is called whether or not the log manager was initialized.
        String NL = System.getProperty ("line.separator");

        // Say that the environment was shutdown.
        if (BasicLogManager.isInitialized ()) {
            BasicLogManager.logMessage
                (NL + "Exit...");
        }
        else {
            System.out.println ("\n" + "Exit.");
        }

        // Get out!
        BasicLogManager.terminate ();
    } // shutdownEnvironment ()


    /**
     * Submits a test print job using the current default settings.
     *
     */
    public static void submitTestPrintJob () {
        // The shared default options are passed directly, so their observer and flags apply to the
        // test job.
        submitTestPrintJob (DEFAULT_PRINT_JOB_OPTIONS);
    } // submitTestPrintJob ()


    /**
     * Submits a test print job to the default print service.
     *
     * @param thePrintJobOptions the <code>PrintJobOptions</code>
     *                           for this test print job.
     */
    public static void submitTestPrintJob (PrintJobOptions thePrintJobOptions) {
        // No Printable or Doc is supplied; the job thread reads the default attribute set. The
        // service saved-as-default flag is passed along, but this method does not call
        // setDefaultPrintService.
        PrintJobAdministrator.submitTestPrintJob
                        ("Test", null, getDefaultPrintService (),
                         getDefaultPrintAttributes (), null, thePrintJobOptions);
    } // submitTestPrintJob (PrintJobOptions)


    /**
     * <code>Thread Method</code> that blocks while the media is
     * being preloaded, for at most about five seconds.  After that
     * the preload state is cleared.
     *
     */
    public static void waitForMediaPreload () {

        // The loop allows up to 50 checks, 100 ms apart, for a limit of about 50 × 100 = 5000 ms.
        int ii = 0;

        if (! isPreloadingMedia ()) {
            // Nothing needed. Get out.
            return;
        }

        // Wait for the media to preload.
        for (ii = 0; ii < 50; ii++) {
            // An interrupt is swallowed and the wait goes on, so interrupting the waiting thread
            // does not shorten the wait.
            try {
                // Wait 100 milliseconds.
                Thread.sleep (100);
            }
            catch (Exception theEx) {;}

            // After the last check the flag is cleared even if the preload thread is still
            // running. That thread later sets it to false again when it finishes.
            if (! isPreloadingMedia ()) {
                // Wait is over.
                return;
            }
        } // for ii

    // Get out.
    setPreloadingMedia (false);

    } // waitForMediaPreload ()


/*
 *****************************************************************
 *      JPDF-INTERNAL CLASS METHODS
 *****************************************************************
 */

    /**
     * Sets the default modal status.
     * If the print operation displays a status dialog, this method
     * sets whether the dialog is modal. Not modal is the default.
     *
     * @param isModal is the dialog modal?
     */
    static void setStatusDialogModalByDefault (boolean isModal) {
        // Changes the shared defaults in place, so it affects every overload that passes
        // DEFAULT_PRINT_JOB_OPTIONS or a copy made afterwards.
        DEFAULT_PRINT_JOB_OPTIONS.setStatusDialogModal (isModal);
    } // setStatusDialogModalByDefault (boolean)


/*
 *****************************************************************
 *      JPDF-INTERNAL:  CLASS HELPER METHODS
 *****************************************************************
 */

    /**
     * Creates the default print attributes.
     *
     * @param thePrintService the appropriate print service (unused).
     *
     * @return standard <code>PrintRequestAttributeSet</code>.
     */
    private static PrintRequestAttributeSet createDefaultPrintAttributes
                                                        (PrintService thePrintService) {
        // Create the attribute set.
        PrintRequestAttributeSet thePrintAttributes =
            new HashPrintRequestAttributeSet ();

        //***************************************
        // Add the default page format attributes.
        //***************************************
        PrintUtility.addDefaultPageFormatAttributes (thePrintAttributes);

        // Add the Job Tag.
        thePrintAttributes.add (new JobName ("JPDF", null));

        // The service parameter is not read; every default set is the same. Each job using this
        // set carries the job name "JPDF" unless the set is changed. The null locale selects the
        // default locale.
        return thePrintAttributes;

    } // createDefaultPrintAttributes (PrintService)


    /**
     * Wraps the given <code>Printable</code> with each registered
     * <code>PrintableEncloser</code> as the print request continues
     * through the JPDF system.
     *
     * @param thePrintable the <code>Printable</code> subject to enclosures.
     *
     * @return wrapping <code>Printable</code>.
     */
    private static Printable enclosePrintable (Printable thePrintable) {
        // The object of interest.
        PrintableEncloser theEncloser = null;
        // The enclosing object.
        Printable theEnclosedPrintable = thePrintable;
        // The encloser registered first wraps first and ends up innermost. The one registered last
        // is outermost. With an empty list, the Printable comes back unchanged.
        int theListLength = PRINTABLE_ENCLOSER_LIST.size ();

        for (int ii= 0; ii < theListLength; ii++) {
            theEncloser =
                (PrintableEncloser) PRINTABLE_ENCLOSER_LIST.elementAt (ii);
            theEnclosedPrintable =
                theEncloser.wrapPrintable (theEnclosedPrintable);
        }

        return theEnclosedPrintable;

    } // enclosePrintable (Printable)


    /**
     * Informs the <code>PrintInfoStateObserver</code> that
     * the default <code>PrintService</code> has been set.
     *
     * @param thePrintService the new default.
     */
    private static void informObserverDefaultPrintServiceSet
                                            (PrintService thePrintService) {
        // Get the observer.
        PrintInfoStateObserver theObserver = getPrintInfoStateObserver ();
        if (theObserver != null) {
            // Only one observer is supported; it is called only when setDefaultPrintService
            // accepts a service.
            theObserver.defaultedPrintService (thePrintService);
        }
    } // informObserverDefaultPrintServiceSet (PrintService)


    /**
     * Is N-up printing supported for the given <code>Printable</code>?
     *
     * @param thePrintTarget the object to examine.
     *
     * @return whether the given <code>Printable</code> supports N-up printing.
     */
    private static boolean isNumberUpSupported (Object thePrintTarget) {
        // The Printable test matters only because the parameter is typed Object. Callers in this
        // class always pass a Printable.
        return ((thePrintTarget instanceof Printable) &&
                (! (thePrintTarget instanceof Unscalable)) &&
                (thePrintTarget instanceof JumpBackwardAble));
    } // isNumberUpSupported (Object)


    /**
     * Synchronization <code>Method</code>:
     * returns the media preload state.
     * @return <code>boolean</code>
     */
    private static synchronized boolean isPreloadingMedia () {
        // Static synchronized methods lock on PrintManager.class, so the preload thread's writes
        // are seen by waitForMediaPreload.
        return preloadingMedia;
    } // isPreloadingMedia ()


    /**
     * Synchronization <code>Method</code>:
     * Sets the media preload status.
     * @param isPreloading the flag.
     */
    private static synchronized void setPreloadingMedia (boolean isPreloading) {
        preloadingMedia = isPreloading;
    } // setPreloadingMedia


/*
 *****************************************************************
 *      GETTERS
 *****************************************************************
 */

    /**
     * Gets the <code>CoverPagePrintableFactory</code> utilized
     * by the JPDF environment.
     *
     * @return <code>CoverPagePrintableFactory</code>, or
     *         <code>null</code> if none.
     */
    public static CoverPagePrintableFactory getCoverPagePrintableFactory () {
        // Null when a client has set no factory. Then no cover page is ever printed, whatever the
        // attribute set asks for.
        return coverPagePrintableFactory;
    } // getCoverPagePrintableFactory ()


    /**
     * Gets the <code>PrintInfoStateObserver</code> used
     * by the JPDF environment.
     *
     * @return <code>PrintInfoStateObserver</code> or <code>null</code> if
     *         none.
     */
    public static PrintInfoStateObserver getPrintInfoStateObserver () {
        return infoStateObserver;
    } // getPrintInfoStateObserver ()


/*
 *****************************************************************
 *      SETTERS
 *****************************************************************
 */

    /**
     * Checks whether a status dialog should be displayed during
     * a print operation by default.
     *
     * @return a flag indicating if the dialog should be displayed.
     */
    public static boolean isStatusDisplayedByDefault () {
        return DEFAULT_PRINT_JOB_OPTIONS.isStatusDialogDisplayed ();
    } // isStatusDisplayedByDefault ()


    /**
     * Sets the factory to use in building
     * <code>CoverPagePrintable</code> objects
     * to be utilized for <code>Printables</code>.
     *
     * <br><br>
     * NOTE:  The default factory is a
     * <code>DefaultCoverPagePrintable.Factory</code>.
     *
     * @param theFactory the factory.
     */
    public static void setCoverPagePrintableFactory
                            (CoverPagePrintableFactory theFactory) {
        // Passing null turns off cover pages for both Printables and Pageables.
        coverPagePrintableFactory = theFactory;
    } // setCoverPagePrintableFactory ()


    /**
     * Sets the <code>PrintInfoStateObserver</code> used
     * by the JPDF environment.
     *
     * @param theObserver the observer.
     */
    public static void setPrintInfoStateObserver
                (PrintInfoStateObserver theObserver) {
        // Replaces any previous observer; only one is kept.
        infoStateObserver = theObserver;
    } // setPrintInfoStateObserver (PrintInfoStateObserver)


    /**
     * Sets a default flag indicating if a status dialog should be displayed
     * to the user during print jobs that use the default print options.
     *
     * @param isDisplayed the flag.
     */
    public static void setStatusDisplayedByDefault (boolean isDisplayed) {
        // Changes the shared defaults in place. Jobs already handed to the submitter with those
        // defaults may also see it, since they hold the same object.
        DEFAULT_PRINT_JOB_OPTIONS.setStatusDialogDisplayed (isDisplayed);
    } // setStatusDisplayedByDefault (boolean)


    /**
     * Submits a test print job using the current default settings
     * and the given status dialog options.
     *
     * @param isStatusDialogDisplayed should the dialog
     *                                be displayed or not?
     * @param isStatusDialogModal is the dialog modal?
     */
    public static void submitTestPrintJob (boolean isStatusDialogDisplayed,
                                           boolean isStatusDialogModal) {

        // the print jobs options.
        PrintJobOptions thePrintJobOptions = getDefaultPrintJobOptions ();

        //***************************************
        // Set non-default print job options tags.
        //***************************************
        thePrintJobOptions.setStatusDialogDisplayed (isStatusDialogDisplayed);
        // Starts from a copy of the defaults, so the saved-as-default flag comes from the defaults
        // and no PrintJobObserver is attached.
        thePrintJobOptions.setStatusDialogModal (isStatusDialogModal);

        // Send it to the worker methods.
        submitTestPrintJob (thePrintJobOptions);

    } // submitTestPrintJob (boolean, boolean)


    /**
     * Initiates a print job for a given <code>Pageable</code> target using a
     * <code>PrintInfoHolder</code> which is expected to be built with
     * interactive print dialogs.
     *
     * The attributes created by the dialogs and utilized herein must
     * be supported by the designated print services.
     *
     * @param thePageableTarget the target object requiring printing.
     * @param theInfoHolder the print information packet.
     * @param isPrinterSavedAsDefault should the print service used for
     *                                the request be saved as the
     *                                default printer?
     */
    public static void printPageable (Pageable thePageableTarget,
                                      PrintInfoHolder theInfoHolder,
                                      boolean isPrinterSavedAsDefault) {

        // The status dialog is never modal on this path. The flavor from the holder is passed on
        // but not used.
        printPageable (thePageableTarget,
                       theInfoHolder.getAttributeSet (),
                       theInfoHolder.getSelectedPrintService (),
                       theInfoHolder.getDocFlavor (),
                       isPrinterSavedAsDefault,
                       isStatusDisplayedByDefault (),
                       false);

    } //  printPageable (Pageable, PrintInfoHolder, boolean)


    /**
     * Initiates a print job for a given <code>Pageable</code> target with a
     * given <code>PrintRequestAttributeSet</code> and
     * <code>PrintService</code>.
     *
     * The attributes and print service must be supported
     * by each other.
     *
     * @param thePageableTarget the target object requiring printing.
     * @param theAttributeSet the attributes utilized during printing.
     * @param thePrintService destination printer.
     * @param theFlavor the content type; currently ignored.
     * @param isPrinterSavedAsDefault should the print service used for
     *                                the request be saved as the
     *                                default printer?
     * @param isStatusDialogDisplayed should the dialog
     *                                be displayed or not?
     * @param isStatusDialogModal is the dialog modal?
     */
    public static void printPageable (Pageable thePageableTarget,
                                      PrintRequestAttributeSet theAttributeSet,
                                      PrintService thePrintService,
                                      DocFlavor theFlavor,
                                      boolean isPrinterSavedAsDefault,
                                      boolean isStatusDialogDisplayed,
                                      boolean isStatusDialogModal) {

        // the print jobs options.
        PrintJobOptions thePrintJobOptions = new PrintJobOptions ();

        //***************************************
        // Set non-default print job options tags.
        //***************************************
        thePrintJobOptions.setPrintServiceSavedAsDefault (isPrinterSavedAsDefault);
        // Built from new PrintJobOptions, not from the defaults, so no PrintJobObserver is
        // attached and only these three flags are set.
        thePrintJobOptions.setStatusDialogDisplayed (isStatusDialogDisplayed);
        // theFlavor is never read; SimpleDoc always uses the PAGEABLE service-formatted flavor.
        thePrintJobOptions.setStatusDialogModal (isStatusDialogModal);

        // Send it to the master method..
        printPageable (thePageableTarget, theAttributeSet,
                       thePrintService, thePrintJobOptions);

    } //  printPageable (Pageable, PrintRequestAttributeSet, PrintService,
      //                 DocFlavor, boolean, boolean, boolean)


    /**
     * Initiates a print job for a given <code>Printable</code> target
     * with a <code>PrintRequestAttributeSet</code>
     * and <code>PrintService</code>.
     * The print service is saved as the default.
     *
     * The attributes and print service must be supported
     * by each other.
     *
     * If the given <code>Printable</code> is
     * a <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * @param thePrintable the target object requiring printing.
     * @param theAttributeSet the attributes utilized during printing.
     * @param thePrintService destination printer.
     * @param theFlavor the content type; currently ignored.
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintRequestAttributeSet theAttributeSet,
                                       PrintService thePrintService,
                                       DocFlavor theFlavor) {

        // This form always saves the service as default and never makes the status dialog modal.
        printPrintable (thePrintable, theAttributeSet, thePrintService,
                        theFlavor, true,
                        isStatusDisplayedByDefault (), false);

    } // printPrintable (Printable, PrintRequestAttributeSet,
      //                  PrintService, DocFlavor)


    /**
     * Initiates a print request for the default printer
     * for the given parameters.
     * The parameters are used to build the Attribute Set.
     * The printer is not saved as the default.
     *
     * @param  thePrintable the Printable representing the object to print.
     * @param isLandscape should the print job be oriented in landscape
     *                           or portrait mode?
     * @param theMarginInches the margins for printing in inches.
     */
    public static void printPrintable (Printable thePrintable,
                                       boolean isLandscape,
                                       float theMarginInches) {

        // Send it to the master method.
        printPrintable (thePrintable, isLandscape, theMarginInches,
                        isStatusDisplayedByDefault (), false);

    } // printPrintable (Printable, boolean, float)


    /**
     * Initiates a print request for the default printer
     * for the given parameters.
     * The parameters are used to build the Attribute Set.
     * The printer is not saved as the default.
     *
     * @param  thePrintable the Printable representing the object to print.
     * @param isLandscape should the print job be oriented in landscape
     *                           or portrait mode?
     * @param theMarginInches the margins for printing in inches.
     * @param isStatusDialogDisplayed should the dialog
     *                                be displayed or not?
     * @param isStatusDialogModal is the dialog modal?
     */
    public static void printPrintable (Printable thePrintable,
                                       boolean isLandscape,
                                       float theMarginInches,
                                       boolean isStatusDialogDisplayed,
                                       boolean isStatusDialogModal) {

        // The request's desired attributes.
        PrintRequestAttributeSet theAttributeSet = null;

        // Build a populated attribute set,
        theAttributeSet =
            AttributeSetFactory.buildFromDefaultAttributeSet
                                    (isLandscape, theMarginInches);

        // Send it to the worker method.
        printPrintable (thePrintable, theAttributeSet, null, null,
                        false, isStatusDialogDisplayed, isStatusDialogModal);

    } // printPrintable (Printable, boolean, float, boolean, boolean)


    /**
     * Initiates a print job for a given <code>Printable</code> target using a
     * <code>PrintInfoHolder</code> which is expected to be built with
     * interactive print dialogs.
     *
     * The attributes created by the dialogs and utilized herein must
     * be supported by the designated print services.
     *
     * @param thePrintable the target object requiring printing.
     * @param theInfoHolder the print information packet.
     * @param isPrinterSavedAsDefault should the print service used for
     *                                the request be saved as the
     *                                default printer?
     */
    public static void printPrintable (Printable thePrintable,
                                       PrintInfoHolder theInfoHolder,
                                       boolean isPrinterSavedAsDefault) {

        // Attribute sets for this print request.
        PrintRequestAttributeSet theAttributeSet = null;

        // the print jobs options.
        PrintJobOptions thePrintJobOptions = getDefaultPrintJobOptions ();

        // Is an attribute set available;
        if (thePrintable instanceof AttributeSetPrintable) {
             // Starts from a copy of the defaults, so the status dialog flags follow the defaults
             // but no PrintJobObserver is attached. The Printable's own set takes precedence over
             // the holder's.
             theAttributeSet =
                ((AttributeSetPrintable) thePrintable).getAttributeSet ();
        }
        else {
             // Only for printables that carry no set of their own.
             theAttributeSet = theInfoHolder.getAttributeSet ();
        }

        //***************************************
        // Set non-default print job options tags.
        //***************************************
        thePrintJobOptions.setPrintServiceSavedAsDefault (isPrinterSavedAsDefault);

        // Send it to the master method.
        printPrintable (thePrintable,
                        theAttributeSet,
                        theInfoHolder.getSelectedPrintService (),
                        thePrintJobOptions);

    } //  printPrintable (Printable, PrintInfoHolder, boolean)


    /**
     * Initiates a print job for a given <code>Printable</code> target with a
     * given <code>PrintRequestAttributeSet</code> and
     * <code>PrintService</code>.
     *
     * If the given <code>Printable</code> is a
     * <code>ValidatingPrintable</code>, it will be polled for errors.
     *
     * The attributes and print service must be supported
     * by each other.
     *
     * @param theRequestPrintable the target object requiring printing.
     * @param theRequestAttributeSet the attributes utilized during printing.
     *                               If the given
     *                               <code>AttributeSetPrintable</code>
     *                               has an attribute set it must be
     *                               the given attribute set.
     * @param thePrintService destination printer.
     * @param theFlavor the content type; currently ignored.
     * @param isPrinterSavedAsDefault should the print service used for
     *                                the request be saved as the
     *                                default printer?
     * @param isStatusDialogDisplayed should the dialog
     *                                be displayed or not?
     * @param isStatusDialogModal is the dialog modal?
     */
    public static void printPrintable (Printable theRequestPrintable,
                                       PrintRequestAttributeSet theRequestAttributeSet,
                                       PrintService thePrintService,
                                       DocFlavor theFlavor,
                                       boolean isPrinterSavedAsDefault,
                                       boolean isStatusDialogDisplayed,
                                       boolean isStatusDialogModal) {

        // the print jobs options.
        PrintJobOptions thePrintJobOptions = new PrintJobOptions ();

        //***************************************
        // Set non-default print job options tags.
        //***************************************
        thePrintJobOptions.setPrintServiceSavedAsDefault (isPrinterSavedAsDefault);
        // Built from new PrintJobOptions, not from the defaults, so no PrintJobObserver is
        // attached. An AttributeSetPrintable passed through the inch-margin overload fails the
        // identity check in the master method, because that overload always builds a fresh set.
        thePrintJobOptions.setStatusDialogDisplayed (isStatusDialogDisplayed);
        // theFlavor is never read; SimpleDoc always uses the PRINTABLE service-formatted flavor.
        thePrintJobOptions.setStatusDialogModal (isStatusDialogModal);

        // Send it to the master method..
        printPrintable (theRequestPrintable, theRequestAttributeSet,
                        thePrintService, thePrintJobOptions);

    } // printPrintable (Printable, PrintRequestAttributeSet, PrintService,
      //                  DocFlavor, boolean, boolean, boolean)


} // end of PrintManager abstract class.
