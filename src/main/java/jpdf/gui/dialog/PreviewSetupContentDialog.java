package jpdf.gui.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_4_ContainerPanel;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.container.TopTabPaneContainerPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;

import priritec.gui.utility.UIUtility;
import priritec.gui.utility.UniqueMnemonicGenerator;

/**
 * Print setup dialog whose content is a TopTabPaneContainerPanel of four controller tabs: preview,
 * page setup, the caller's content controller and notes. The dialog's button panel lives inside
 * that container. Preview settings are carried between instances through a static control state.
 */
public class PreviewSetupContentDialog
    extends AbstractPrintDialog
    implements InitializableDisplay,
               UpdatableDisplay
{
    /**
     * Whether displays are updated immediately.
     */
    private static final boolean        UPDATE_IMMEDIATELY              = true;

    /**
     * The index within the top panel of the Preview control.
     */
    private static final int            PREVIEW_PANEL_INDEX             = 0;

    /**
     * The index within the top panel of the Notes component.
     */
    private static final int            NOTES_PANEL_INDEX               = 3;

   /**
    * Simple dialog-opened listener object used to set the focus on the first
    * input component of the selected tab.
    */
   private static class DialogOpenListener
       extends WindowAdapter
   {

       /**
        * Overridden to set the focus.
        *
        * @param theEvent      the window-opened event
        */
       public void windowOpened(WindowEvent theEvent)
       {
           PreviewSetupContentDialog theDialog = null;
           TopTabPaneContainerPanel  theContentPanel = null;
           JTabbedPane               theTabbedPane = null;
           Component                 theSelectedComponent = null;

           // The cast holds because only show() of this class registers this listener, so the
           // event source is always a PreviewSetupContentDialog.
           theDialog = (PreviewSetupContentDialog)theEvent.getSource();

           // The container is always a TopTabPaneContainerPanel, as built by buildContainer.
           theContentPanel = (TopTabPaneContainerPanel)theDialog.getPrintOptionsContainerPanel();
           theTabbedPane = theContentPanel.getTabbedPane();
           theSelectedComponent = theTabbedPane.getSelectedComponent();
           // Only the currently selected tab gets the focus; other tabs are left untouched.
           TabPaneContainerPanel.focusOnFirstInputComponent(theSelectedComponent);

           // Remove this listener so that we don't do this again.
           theDialog.removeWindowListener(this);
       }

       /**
        * Overridden to set the focus when the dialog is shown again after being hidden.
        *
        * @param theEvent      the window-activated event
        */
       public void windowActivated(WindowEvent theEvent)
       {
           windowOpened(theEvent);
       }
   }  // End inner class DialogOpenListener

   /**
    * Static instance that maintains the preview settings between dialog
    * invokations.
    */
   private static final PreviewPrintableControlPanel.PreviewState  PREVIEW_CONTROL_STATE = new PreviewPrintableControlPanel.PreviewState();


    /**
     * Determines whether the next created dialog should cover the entire screen area.
     */
    private static boolean toDisplayFullScreenSized = false;

    //===============================================
    // PRIVATE ATTRIBUTES
    //===============================================
    /** The content type string used as the help button suffix. */
    private final String  CONTENT_TYPE;

    //===============================================
    // CONSTRUCTORS
    //===============================================
    public PreviewSetupContentDialog
    (
        Frame                               theOwner,
        Locale                              theLocale,
        PrintRequestAttributeSet            theAttributeSet,
        PrintService                        theSelectedPrintService,
        DocFlavor                           theDocFlavor,
        AbstractContentContainerPanel       theContentOptionsController,
        String                              theContentType,
        Printable                           thePrintable
    )
    {
        // Delegates with the localized setup-dialog title.
        this
        (
            theOwner,
            ResourceAdministrator.getLocalizedString("title.setupDialog"),
            theLocale,
            theAttributeSet,
            theSelectedPrintService,
            theDocFlavor,
            theContentOptionsController,
            theContentType,
            thePrintable
        );
    }

    public PreviewSetupContentDialog
    (
        Frame                               theOwner,
        String                              theTitle,
        Locale                              theLocale,
        PrintRequestAttributeSet            theAttributeSet,
        PrintService                        theSelectedPrintService,
        DocFlavor                           theDocFlavor,
        AbstractContentContainerPanel       theContentOptionsController,
        String                              theContentType,
        Printable                           thePrintable
    )
    {
        // The container has to exist before the superclass constructor runs, so it is built inside
        // the argument list. That is why buildContainer and buildControllerList are static: no
        // instance state is available yet.
        super
        (
            theOwner,
            theTitle,
            null,
            theLocale,
            theAttributeSet,
            theSelectedPrintService,
            theDocFlavor,
            buildContainer(theLocale, theAttributeSet, theContentOptionsController),
            null
        );

        CONTENT_TYPE = theContentType;

        // Restores the preview settings left by the previous dialog. show() writes them back into
        // the same shared static instance, so every dialog of this class starts from the last
        // one's preview state.
        getPreviewControlPanel().setPreviewState(PREVIEW_CONTROL_STATE);

        // computeInitialDialogSize calls pack(), so it must run after the superclass constructor
        // has added the contents. The dialog is then pinned to the top-left corner so that the
        // reduced height stays on screen.
        setSize(computeInitialDialogSize());
        setLocation(0, 0);
        // The printable is set last, after the dialog has its size and location.
        setViewPrintable(thePrintable);
    }

    public PreviewSetupContentDialog
    (
        Dialog                              theOwner,
        Locale                              theLocale,
        PrintRequestAttributeSet            theAttributeSet,
        PrintService                        theSelectedPrintService,
        DocFlavor                           theDocFlavor,
        AbstractContentContainerPanel       theContentOptionsController,
        String                              theContentType,
        Printable                           thePrintable
    )
    {
        // Delegates with the localized setup-dialog title.
        this
        (
            theOwner,
            ResourceAdministrator.getLocalizedString("title.setupDialog"),
            theLocale,
            theAttributeSet,
            theSelectedPrintService,
            theDocFlavor,
            theContentOptionsController,
            theContentType,
            thePrintable
        );
    }

    public PreviewSetupContentDialog
    (
        Dialog                              theOwner,
        String                              theTitle,
        Locale                              theLocale,
        PrintRequestAttributeSet            theAttributeSet,
        PrintService                        theSelectedPrintService,
        DocFlavor                           theDocFlavor,
        AbstractContentContainerPanel       theContentOptionsController,
        String                              theContentType,
        Printable                           thePrintable
    )
    {
        // As in the Frame-owned constructor, the container is built within the argument list
        // because no instance exists yet.
        super
        (
            theOwner,
            theTitle,
            null,
            theLocale,
            theAttributeSet,
            theSelectedPrintService,
            theDocFlavor,
            buildContainer(theLocale, theAttributeSet, theContentOptionsController),
            null
        );

        CONTENT_TYPE = theContentType;

        // Restores the shared preview settings left by the previous dialog.
        getPreviewControlPanel().setPreviewState(PREVIEW_CONTROL_STATE);

        // Must follow the superclass constructor because sizing packs the added contents.
        setSize(computeInitialDialogSize());
        setLocation(0, 0);
        setViewPrintable(thePrintable);
    }

    /**
     * Creates the default printable content dialog (system defaults) for
     * the given attribute set printable object.
     *
     * <p>The dialog is set to use the panel-layout best suited to the
     * print content panel derived from thePrintable.</p>
     *
     * @param  theOwner     the frame that owns the dialog.
     * @param  thePrintable the printable to be previewed within the dialog.
     */
    public static PreviewSetupContentDialog createPrintableContentDialog
    (
        Frame                       theOwner,
        AttributeSetPrintable       thePrintable
    )
    {
        // Fills in the defaults: the system locale, the printable's own attribute set, the default
        // print service and the service-formatted printable flavor.
        return createPrintableContentDialog
               (
                   theOwner,
                   Locale.getDefault(),
                   thePrintable.getAttributeSet(),
                   PrintManager.getDefaultPrintService(),
                   DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                   thePrintable
               );
    }

    /**
     * Creates the PrintableContentDialog with the given arguments.
     *
     * <p>The dialog is set to use the panel-layout best suited to the
     * print content panel derived from thePrintable.</p>
     *
     * @param  theOwner         the frame that owns the dialog
     * @param  theLocale        the initial locale for localizable components
     * @param  theAttributeSet  attribute set with default print request options
     * @param  thePrintService  the print service to be initially selected in the printer options panel
     * @param  theDocFlavor     the document flavor to be initially used by the print service
     * @param  thePrintable     the printable to be previewed within the dialog.
     */
    public static PreviewSetupContentDialog createPrintableContentDialog
    (
        Frame                   theOwner,
        Locale                  theLocale,
        PrintRequestAttributeSet theAttributeSet,
        PrintService            thePrintService,
        DocFlavor               theDocFlavor,
        Printable               thePrintable
    )
    {
        // Constants.
        final boolean                  MINIMIZE_HEIGHT        = true;
        // Initialized variables.
        AbstractContentContainerPanel theContainer             = null;
        PreviewSetupContentDialog    theDialog                = null;
        Font                           theFont                  = null;
        String                         theContentType           = null;

        // Create the print content panel for the printable.
        theContainer = ContentDialogAdministrator.createOptionsContainer
                       (
                           theLocale,
                           theAttributeSet,
                           thePrintable,
                           MINIMIZE_HEIGHT,
                           true
                       );

        // The string concatenation wraps the content type in hyphens, e.g. "abc" becomes "-abc-".
        // The result becomes the help button suffix returned by getHelpButtonSuffix.
        theContentType = '-' + theContainer.getContentType() + '-';

        theDialog = new PreviewSetupContentDialog
                    (
                        theOwner,
                        theLocale,
                        theAttributeSet,
                        thePrintService,
                        theDocFlavor,
                        theContainer,
                        theContentType,
                        thePrintable
                    );

        return theDialog;
    }

    /**
     * Creates the default printable content dialog (system defaults) for
     * the given attribute set printable object.
     *
     * <p>The dialog is set to use the panel-layout best suited to the
     * print content panel derived from thePrintable.</p>
     *
     * @param  theOwner     the dialog that owns the dialog.
     * @param  thePrintable the printable to be previewed within the dialog.
     */
    public static PreviewSetupContentDialog createPrintableContentDialog
    (
        Dialog                      theOwner,
        AttributeSetPrintable       thePrintable
    )
    {
        // Same defaults as the Frame-owned variant: system locale, the printable's attribute set,
        // default print service and printable flavor.
        return createPrintableContentDialog
               (
                   theOwner,
                   Locale.getDefault(),
                   thePrintable.getAttributeSet(),
                   PrintManager.getDefaultPrintService(),
                   DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                   thePrintable
               );
    }

    /**
     * Creates the PrintableContentDialog with the given arguments.
     *
     * <p>The dialog is set to use the panel-layout best suited to the
     * print content panel derived from thePrintable.</p>
     *
     * @param  theOwner         the dialog that owns the dialog
     * @param  theLocale        the initial locale for localizable components
     * @param  theAttributeSet  attribute set with default print request options
     * @param  thePrintService  the print service to be initially selected in the printer options panel
     * @param  theDocFlavor     the document flavor to be initially used by the print service
     * @param  thePrintable     the printable to be previewed within the dialog.
     */
    public static PreviewSetupContentDialog createPrintableContentDialog
    (
        Dialog                  theOwner,
        Locale                  theLocale,
        PrintRequestAttributeSet theAttributeSet,
        PrintService            thePrintService,
        DocFlavor               theDocFlavor,
        Printable               thePrintable
    )
    {
        // Constants.
        final boolean                  MINIMIZE_HEIGHT        = true;
        // Initialized variables.
        AbstractContentContainerPanel theContainer             = null;
        PreviewSetupContentDialog    theDialog                = null;
        Font                           theFont                  = null;
        String                         theContentType           = null;

        // Create the print content panel for the printable.
        theContainer = ContentDialogAdministrator.createOptionsContainer
                       (
                           theLocale,
                           theAttributeSet,
                           thePrintable,
                           MINIMIZE_HEIGHT,
                           true
                       );

        // Same hyphen wrapping as in the Frame-owned variant; the result is the help button
        // suffix.
        theContentType = '-' + theContainer.getContentType() + '-';

        theDialog = new PreviewSetupContentDialog
                    (
                        theOwner,
                        theLocale,
                        theAttributeSet,
                        thePrintService,
                        theDocFlavor,
                        theContainer,
                        theContentType,
                        thePrintable
                    );

        return theDialog;
    }


    //===============================================
    // ABSTRACT METHOD IMPLEMENTATIONS - InitializableDisplay Interface
    //===============================================
	/**
	 * Allows the panel to initialize its display.
	 */
	public void initializeDisplay()
	{
	    // Both casts require the controllers at these indexes to implement InitializableDisplay,
	    // or a ClassCastException is thrown. Only the notes and preview tabs are initialized here;
	    // the page setup and content tabs are not.
	    InitializableDisplay     theInitializableDisplay            = null;

        // Initialize the Notes tab.
        theInitializableDisplay = (InitializableDisplay)getPrintOptionsController(NOTES_PANEL_INDEX);
        theInitializableDisplay.initializeDisplay();

        // Initialize the Preview tab.
        theInitializableDisplay = (InitializableDisplay)getPrintOptionsController(PREVIEW_PANEL_INDEX);
        theInitializableDisplay.initializeDisplay();
	}

    //===============================================
    // Other Methods.
    //===============================================
    /**
     * Returns whether the dialog window is displayed full screen
     * or as a normal window.
     *
     * @return  false if the dialog displays like a regular window
     *          or true if it is displayed with the maximum possible size (full screen)
     *
     */
    public static boolean isToDisplayFullScreenSized()
    {
        return toDisplayFullScreenSized;
    }

    /**
     * Specifies whether the dialog window will be kept as full screen
     * or if it should be displayed as a normal window from now on
     * (until invoking this method again with a different value).
     *
     * <p>By default (until explicitly changed with this method) the dialog window displays
     *    like a normal window.</p>
     *
     * @param isFullScreen     false if the dialog is to display like a regular window
     *                         or true if displayed with the maximum possible size (full screen)
     *
     */
    public static void setToDisplayFullScreenSized(boolean isFullScreen)
    {
        // This is static and affects every dialog of this class created or shown afterwards.
        // Already constructed dialogs keep the size computed from the value at their construction.
        toDisplayFullScreenSized = isFullScreen;
    }


	/**
	 * Overridden to assign mnemonics and set the focus on the selected tab
	 * when the dialog is opened.
	 */
    public void show()
    {
        // One generator serves the button panel, the preview panel and the tab titles, so its
        // mnemonics are unique across all three. A DialogOpenListener is added on every call and
        // removes itself when the dialog opens or is activated, so repeated shows do not pile up
        // listeners. The full-screen flag is read again here. If it was changed after construction,
        // the size chosen then and the display mode chosen here can disagree.
        UniqueMnemonicGenerator  theMnemonicGenerator     = null;
        TopTabPaneContainerPanel theContentPanel          = null;
        JTabbedPane              theTabbedPane            = null;

        theMnemonicGenerator = new UniqueMnemonicGenerator(30);

        theContentPanel = (TopTabPaneContainerPanel)getPrintOptionsContainerPanel();
        theTabbedPane = theContentPanel.getTabbedPane();

        setDefaultCursor();
        theMnemonicGenerator.setPanelMnemonics(              getButtonPanel());
        theMnemonicGenerator.setPanelMnemonics(              getPreviewControlPanel());
        theMnemonicGenerator.setTabbedPaneMnemonics(         theTabbedPane);

        // Listen for when the dialog is opened.
        addWindowListener(new DialogOpenListener());

        // If indicated for this class, display the dialog to occupy the entire screen.
        if (isToDisplayFullScreenSized() == true) showInPlace();
        else super.show();

        /*
         * Remember to store the current preview control state so that the
         * same settings are used by default next time the dialog is used.
         */
        getPreviewControlPanel().storePreviewState(PREVIEW_CONTROL_STATE);
    }


    //===============================================
    // ABSTRACT METHOD IMPLEMENTATIONS - UpdatableDisplay Interface
    //===============================================
	/**
	 * Allows the panel to re-configure itself if it detects that any part of
	 * the attribute set has been changed by another source.
	 */
	public void updateDisplay()
	{
        // Only the preview panel is refreshed when the attribute set changes elsewhere.
        getPreviewControlPanel().updateDisplay();
    }

    //===============================================
    // OVERRIDDEN METHODS
    //===============================================
   /**
    * Adds the dialog contents to the dialog's content pane using the given
    * center component and the given button panel.
    *
    * <p>Overridden to pass the button panel to the center component used by
    * the dialog.</p>
    *
    * @param  theCenterComponent  the component to be added to the center of
    *                             the dialog
    * @param  theButtonPanel      the button panel to be added to the center
    *                             component.
    */
    protected void addDialogContents
    (
        JComponent          theCenterComponent,
        ButtonPanel         theButtonPanel
     )
    {
        // The cast holds because buildContainer always creates a TopTabPaneContainerPanel. The
        // button panel is placed inside the tabbed container instead of the dialog itself. The
        // superclass therefore receives null so it adds no second button panel. getButtonPanel
        // reads the panel back from the container.
        TopTabPaneContainerPanel theContainer = (TopTabPaneContainerPanel)theCenterComponent;
        theContainer.addDialogButtonPanel(theButtonPanel);
        super.addDialogContents(theContainer, null);
    }

   /**
    * Returns the dialog's initial size (overridable).
    *
    * <p>In full screen mode the initial size is the size of the screen;
    * otherwise it is the packed width and the screen height less 100.</p>
    *
    * @return the dialog's initial size
    * @see priritec.gui.utility.UIUtility#getScreenSize()
    */
    protected Dimension computeInitialDialogSize()
    {
        Dimension theScreenSize = UIUtility.getScreenSize();
        Dimension thePackedSize = null;
        Dimension theInitialSize = null;

        // In full-screen mode the dialog takes the whole screen size with no packing.
        if (isToDisplayFullScreenSized() == true) theInitialSize = theScreenSize;
        // Display this in a normal (unmaximized) window, but in the maximum width
        // required by the window.
        else
        {
            theInitialSize = new Dimension();
            // pack() yields the preferred width, which is kept even if it exceeds the screen
            // width. The packed height is ignored and the screen height less 100 is used. For
            // example, a 1920x1080 screen and a packed size of 800x600 give 800x980.
            pack();
            thePackedSize = getSize();
            theInitialSize.width = thePackedSize.width;
            theInitialSize.height = theScreenSize.height - 100;
        }

        return theInitialSize;
    }

    /**
     * Returns the dialog's button panel.
     *
     * @return  the button panel held by the content container.
     */
    protected ButtonPanel getButtonPanel()
    {
        // The cast holds because the container is always a TopTabPaneContainerPanel. The button
        // panel is the one stored there by addDialogContents.
        TopTabPaneContainerPanel theContainer = (TopTabPaneContainerPanel)getPrintOptionsContainerPanel();
        return theContainer.getDialogButtonPanel();
    }

    /**
     * Returns the help button suffix.
     *
     * @return the content type of the dialog.
     */
    protected String getHelpButtonSuffix()
    {
        return CONTENT_TYPE;
    }

    /**
     * Adds the content panel together with an OK/Cancel button panel.
     *
     * @param  theLocale    the initial locale
     * @param  theContentPanel  the panel containing all controllers
     */
    protected void initializeDialogContents
    (
        Locale                          theLocale,
        AbstractPrintOptionsContainerPanel theContentPanel
    )
    {
        // The content panel is always paired with an OK/Cancel button panel for the given locale.
        addDialogContents(theContentPanel, createButtonPanelOkCancel(theLocale));
    }

    //===============================================
    // PRIVATE METHODS
    //===============================================
    private static AbstractPrintOptionsContainerPanel buildContainer
    (
        Locale                        theLocale,
        PrintRequestAttributeSet      theAttributeSet,
        PrintOptionsController        theContentController
    )
    {
        // Static because it is called from the superclass constructor argument list.
        return new TopTabPaneContainerPanel(buildControllerList(theLocale, theAttributeSet, theContentController));
    }

    private static PrintOptionsController[] buildControllerList
    (
        Locale                        theLocale,
        PrintRequestAttributeSet      theAttributeSet,
        PrintOptionsController        theContentController
    )
    {
        // The notes panel is built with printer selection excluded, while page setup is built with
        // it included, so printer selection appears on one tab only.
        final boolean                                BROWSE_BUTTON_BELOW            = true;
        // Constants.
        final boolean                                PREVIEW_WITH_TOOLBAR           = true;
        final boolean                                UPDATED_IMMEDIATELY            = true;
        final boolean                                UPDATE_WHEN_CHANGED            = true;
        final boolean                                MINIMIZE_HEIGHT                = true;
        final boolean                                TABBED_ARRANGEMENT             = true;
        final boolean                                PREVIEW_INCLUDED               = false;
        final boolean                                PRINTER_SELECTION_INCLUDED     = true;
        Notes_3_ContainerPanel.ConstructionOptions theNotesContainerOptions       = null;
        PrintOptionsController[]                  theConrollerList;
        boolean                                      isToAllowReverseOrientations   = false;

        // The order of this array fixes the controller indexes the rest of the class relies on.
        // The preview panel is at 0 (PREVIEW_PANEL_INDEX), page setup at 1, the caller's content
        // controller at 2 and the notes panel at 3 (NOTES_PANEL_INDEX). Moving an entry breaks the
        // casts in getPreviewControlPanel and initializeDisplay.
        theConrollerList = new PrintOptionsController[4];


        // Get the preference information from the dialog preferences:

        // Get the preference for whether to display the RightToLeft component orientation option.
        isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

        // Construct the contained panels.
        theNotesContainerOptions = new Notes_3_ContainerPanel.ConstructionOptions
                                   (
                                       BROWSE_BUTTON_BELOW,
                                       PREVIEW_WITH_TOOLBAR,
                                       TABBED_ARRANGEMENT,
                                       MINIMIZE_HEIGHT,
                                       !PRINTER_SELECTION_INCLUDED
                                   );

        // A null locale selects the constructors without a locale argument; otherwise every panel
        // receives the given locale. Both branches fill the same four slots in the same order.
        if (theLocale == null)
        {
            // Slot 0 must always hold a PreviewPrintableControlPanel, because
            // getPreviewControlPanel casts to that type.
            theConrollerList[PREVIEW_PANEL_INDEX] = PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), PREVIEW_WITH_TOOLBAR);

            theConrollerList[1] = new PageSetup_4_ContainerPanel
            (
                isToAllowReverseOrientations,
                PRINTER_SELECTION_INCLUDED
            );

            // The caller's content controller is stored as given, between page setup and notes.
            theConrollerList[2] = theContentController;
            theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet, theNotesContainerOptions);
        }
        else
        {
            theConrollerList[PREVIEW_PANEL_INDEX] = PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), PREVIEW_WITH_TOOLBAR);

            theConrollerList[1] = new PageSetup_4_ContainerPanel
            (
                theLocale,
                isToAllowReverseOrientations,
                PRINTER_SELECTION_INCLUDED
            );

            theConrollerList[2] = theContentController;
            theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet, theLocale, theNotesContainerOptions);
        }

        return theConrollerList;
    }

    /**
     * Returns the preview control panel from this dialog.
     *
     * @return  the preview control panel from this dialog.
     */
    private PreviewPrintableControlPanel getPreviewControlPanel()
    {
        // The cast holds because buildControllerList always puts a PreviewPrintableControlPanel at
        // this index.
        return (PreviewPrintableControlPanel)getPrintOptionsController(PREVIEW_PANEL_INDEX);
    }
}
