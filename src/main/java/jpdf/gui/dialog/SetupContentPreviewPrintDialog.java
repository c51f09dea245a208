package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.General_1_ContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_1_ContainerPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;

/**
Provides a <em>Print dialog</em> that gives access to setting print options, to browsing a document to
print, and to previewing a printable document in a customized fashion.
*/
public class SetupContentPreviewPrintDialog extends TabbedPrintDialog implements InitializableDisplay {
    /** @serial
    Determines that a preview UI control is immediately updated. */
    private static final boolean UPDATE_IMMEDIATELY = true;

    /** @serial
    Determines that a preview UI control is not minimized in terms of height. */
    private static final boolean MINIMIZE_HEIGHT = false;

    /** @serial
    The type of content. */
    private final String CONTENT_TYPE;

    /** @serial
    The index position of the controller that displays notes to be printed ({@value SetupContentPreviewPrintDialog#NOTES_PANEL_INDEX}). */
    private static final int NOTES_PANEL_INDEX = 3;

    /** @serial
    The index position of the controller that displays a preview to be printed ({@value SetupContentPreviewPrintDialog#PREVIEW_PANEL_INDEX}). */
    private static final int PREVIEW_PANEL_INDEX = 4;

    /**
     * Shared by every instance of this class. Each dialog copies it into its preview panel when
     * built and writes the panel's state back after being shown, so preview settings carry over
     * from one dialog to the next. Because it is static and mutable, every dialog of this class
     * that is shown overwrites it.
     */
    private static final PreviewPrintableControlPanel.PreviewState PREVIEW_CONTROL_STATE = new PreviewPrintableControlPanel.PreviewState();

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Frame</em> is non-<em>null</em>. The
    Dialog is titled by the localized string associated with the
    <code>"title.printDialog"</code> key.
    
    @param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
    displayed.
    @param theLocale the <em>Locale</em> determining the localization mode used by the dialogs and
    UI components of this dialog's chain of related UI controller classes; uses the default
    <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
    @param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
    service, or a default print service.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    @param theContentType the string representing the type of content that is to be printed/displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    */
    public SetupContentPreviewPrintDialog(Frame theOwner,
                                          Locale theLocale,
                                          PrintRequestAttributeSet theAttributeSet,
                                          PrintService theSelectedPrintService,
                                          DocFlavor theDocFlavor,
                                          PrintOptionsController theContentOptionsController,
                                          String theContentType,
                                          Printable thePrintable)
    {
        // Passes on to the titled constructor with the title from the "title.printDialog" key, so
        // all constructors end in the same super call and initializeContents step.
        this(theOwner, ResourceAdministrator.getLocalizedString("title.printDialog"), theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor, theContentOptionsController, theContentType, thePrintable);
	}

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Frame</em> is non-<em>null</em>.
    
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
    @param theTitle the localized title of the dialog.
    @param theLocale the <em>Locale</em> determining the localization mode used by the dialogs and
    UI components of this dialog's chain of related UI controller classes; uses the default
    <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
    @param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
    service, or a default print service.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    @param theContentType the string representing the type of content that is to be printed/displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    */
    public SetupContentPreviewPrintDialog(Frame theOwner,
                                          String theTitle,
                                          Locale theLocale,
                                          PrintRequestAttributeSet theAttributeSet,
                                          PrintService theSelectedPrintService,
                                          DocFlavor theDocFlavor,
                                          PrintOptionsController theContentOptionsController,
                                          String theContentType,
                                          Printable thePrintable)
    {
        // buildControllerList must be static, because an argument to super cannot use the instance
        // still under construction. The null arguments are handed to TabbedPrintDialog as they
        // stand.
        super(theOwner, theTitle, null, theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor, buildControllerList(theLocale, theAttributeSet, theContentOptionsController), null);
        // CONTENT_TYPE can be set only once super has returned, so any code run by the superclass
        // constructor would see it as null.
        CONTENT_TYPE = theContentType;
        // Must run after super, because the controller list is held by the superclass and
        // initializeContents looks up the preview panel at PREVIEW_PANEL_INDEX.
        initializeContents(thePrintable);
    }

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Dialog</em> is non-<em>null</em>. The
    Dialog is titled by the localized string associated with the
    <code>"title.printDialog"</code> key.
    
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
    @param theLocale the <em>Locale</em> determining the localization mode used by the dialogs and
    UI components of this dialog's chain of related UI controller classes; uses the default
    <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
    @param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
    service, or a default print service.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    @param theContentType the string representing the type of content that is to be printed/displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    */
    public SetupContentPreviewPrintDialog(Dialog theOwner,
                                          Locale theLocale,
                                          PrintRequestAttributeSet theAttributeSet,
                                          PrintService theSelectedPrintService,
                                          DocFlavor theDocFlavor,
                                          PrintOptionsController theContentOptionsController,
                                          String theContentType,
                                          Printable thePrintable)
    {
        // Same as the Frame form: takes the title from the "title.printDialog" key and passes on
        // to the titled constructor.
        this(theOwner, ResourceAdministrator.getLocalizedString("title.printDialog"), theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor, theContentOptionsController, theContentType, thePrintable);
	}

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Dialog</em> is non-<em>null</em>.
    
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
    @param theTitle the localized title of the dialog.
    @param theLocale the <em>Locale</em> determining the localization mode used by the dialogs and
    UI components of this dialog's chain of related UI controller classes; uses the default
    <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
    @param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
    service, or a default print service.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    @param theContentType the string representing the type of content that is to be printed/displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    */
    public SetupContentPreviewPrintDialog(Dialog theOwner,
                                          String theTitle,
                                          Locale theLocale,
                                          PrintRequestAttributeSet theAttributeSet,
                                          PrintService theSelectedPrintService,
                                          DocFlavor theDocFlavor,
                                          PrintOptionsController theContentOptionsController,
                                          String theContentType,
                                          Printable thePrintable)
    {
        // buildControllerList is static for the same reason as in the Frame constructor: a super
        // argument cannot use this instance.
        super(theOwner, theTitle, null, theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor, buildControllerList(theLocale, theAttributeSet, theContentOptionsController), null);
        CONTENT_TYPE = theContentType;
        // Runs last, after the superclass holds the controller list that the preview lookup
        // indexes into.
        initializeContents(thePrintable);
    }

    /**
    Completely sets up and constructs an instance of this class, based on the <em>Printable</em>
    specified, whose page(s) are those to be displayed by the contents of the <em>Dialog</em>
    constructed.
	<p>
	It assumes the specified owner <em>Frame</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key. The default locale is used to
	determine localization modes. The specified <em>PrintRequestAttributeSet</em> defining the
	initial attributes and options of the controllers displayed the dialog is fetched from the
	<em>AttributeSetPrintable</em>. A default printer is used. The options container is the one
	returned by the <em>createOptionsContainer()</em> method of the <em>ContentDialogAdministrator</em>
	class, using the specified printable as a parameter.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
	@param thePrintable an attribute-set-providing printable to configure the dialog with and to use
	for the dialog's preview panel, to render the document to be viewed and eventually printed.
	*/
    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Frame theOwner,
                                                                              AttributeSetPrintable thePrintable)
	{
        // thePrintable must be non-null, because its attribute set is read before any dialog
        // exists. The default print service and the service-formatted PRINTABLE flavor fill the
        // parameters the longer overload takes.
        return createPrintableContentDialog(theOwner, Locale.getDefault(), thePrintable.getAttributeSet(),
                                            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, thePrintable);
	}

    /**
	Completely sets up and constructs an instance of this class, based on the <em>Printable</em>
	specified, whose page(s) are those to be displayed by the contents of the <em>Dialog</em>
	constructed.
	<p>
	It assumes the specified owner <em>Frame</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key. The options container is the one
	returned by the <em>createOptionsContainer()</em> method of the <em>ContentDialogAdministrator</em>
	class, using the specified printable as a parameter.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
    @param theLocale the <em>Locale</em> determining the localization mode used by the dialogs and
    UI components of this dialog's chain of related UI controller classes; uses the default
    <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
	@param thePrintService the <em>PrintService</em> initially selected.
	@param theDocFlavor the <em>DocFlavor</em> for this document, such as
	<code>DocFlavor.SERVICE_FORMATTED.PRINTABLE</code>.
	@param thePrintable the printable to use for the dialog's preview panel,
	to render the document to be viewed and eventually printed.
	*/
    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Frame theOwner,
                                                                              Locale theLocale,
                                                                              PrintRequestAttributeSet theAttributeSet,
                                                                              PrintService thePrintService,
                                                                              DocFlavor theDocFlavor,
                                                                              Printable thePrintable)
	{
        SetupContentPreviewPrintDialog theDialog = null;
        AbstractContentContainerPanel theContainer = null;
        String theContentType = null;

        // The content options container is built first, because the dialog needs its content type
        // and it becomes slot 2 of the controller list. UPDATE_IMMEDIATELY (true) and
        // MINIMIZE_HEIGHT (false) are passed on unchanged.
        theContainer = ContentDialogAdministrator.createOptionsContainer(theLocale, theAttributeSet, thePrintable, UPDATE_IMMEDIATELY, MINIMIZE_HEIGHT);
        // Wraps the container's content type in hyphens, so "text" becomes "-text-" and a null
        // type becomes "-null-". The char '-' joins as text only because the next operand is a
        // String; '-' + '-' on its own would add the two char values as integers.
        theContentType = '-' + theContainer.getContentType() + '-';
        // The same locale and attribute set go to both the container and the dialog, so both start
        // from the same attributes.
        theDialog = new SetupContentPreviewPrintDialog(theOwner, theLocale, theAttributeSet, thePrintService, theDocFlavor, theContainer, theContentType, thePrintable);
        return theDialog;
	}

    /**
    Completely sets up and constructs an instance of this class, based on the <em>Printable</em>
    specified, whose page(s) are those to be displayed by the contents of the <em>Dialog</em>
    constructed.
	<p>
	It assumes the specified owner <em>Dialog</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key. The default locale is used to
	determine localization modes. The specified <em>PrintRequestAttributeSet</em> defining the
	initial attributes and options of the controllers displayed the dialog is fetched from the
	<em>AttributeSetPrintable</em>. A default printer is used. The options container is the one
	returned by the <em>createOptionsContainer()</em> method of the <em>ContentDialogAdministrator</em>
	class, using the specified printable as a parameter.
	
	@param theOwner the non-<em>null</em> - <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
	@param thePrintable an attribute-set-providing printable to configure the dialog with and to use
	for the dialog's preview panel, to render the document to be viewed and eventually printed.
	*/
    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Dialog theOwner,
                                                                               AttributeSetPrintable thePrintable)
	{
        // thePrintable must be non-null, because its attribute set is read here. The default
        // service and the PRINTABLE flavor are supplied as in the Frame form.
        return createPrintableContentDialog(theOwner, Locale.getDefault(), thePrintable.getAttributeSet(),
                                            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, thePrintable);
	}

    /**
	Completely sets up and constructs an instance of this class, based on the <em>Printable</em>
	specified, whose page(s) are those to be displayed by the contents of the <em>Dialog</em>
	constructed.
	<p>
	It assumes the specified owner <em>Dialog</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key. The options container is the one
	returned by the <em>createOptionsContainer()</em> method of the <em>ContentDialogAdministrator</em>
	class, using the specified printable as a parameter.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
    @param theLocale the <em>Locale</em> determining the localization mode used by the dialogs and
    UI components of this dialog's chain of related UI controller classes; uses the default
    <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
	@param thePrintService the <em>PrintService</em> initially selected.
	@param theDocFlavor the <em>DocFlavor</em> for this document, such as
	<code>DocFlavor.SERVICE_FORMATTED.PRINTABLE</code>.
	@param thePrintable the printable to use for the dialog's preview panel,
	to render the document to be viewed and eventually printed.
	*/
    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Dialog theOwner,
                                                                              Locale theLocale,
                                                                              PrintRequestAttributeSet theAttributeSet,
                                                                              PrintService thePrintService,
                                                                              DocFlavor theDocFlavor,
                                                                              Printable thePrintable)
	{
        SetupContentPreviewPrintDialog theDialog = null;
        AbstractContentContainerPanel theContainer = null;
        String theContentType = null;

        // Built before the dialog so that its content type can be read and the container can fill
        // controller slot 2.
        theContainer = ContentDialogAdministrator.createOptionsContainer(theLocale, theAttributeSet, thePrintable, UPDATE_IMMEDIATELY, MINIMIZE_HEIGHT);
        // Same wrapping as the Frame form: a content type of "text" yields "-text-".
        theContentType = '-' + theContainer.getContentType() + '-';
        // Receives the same locale and attribute set that the container was built with.
        theDialog = new SetupContentPreviewPrintDialog(theOwner, theLocale, theAttributeSet, thePrintService, theDocFlavor, theContainer, theContentType, thePrintable);
        return theDialog;
	}

    /**
	Initializes the displays of the notes and preview controllers of this object.
	*/
    @Override
    public void initializeDisplay() {
        InitializableDisplay theInitializableDisplay = null;

        // The cast requires the controller at NOTES_PANEL_INDEX to implement InitializableDisplay;
        // any other type there throws ClassCastException.
        theInitializableDisplay = (InitializableDisplay) getPrintOptionsController(NOTES_PANEL_INDEX);
        theInitializableDisplay.initializeDisplay();
        // The same requirement applies at PREVIEW_PANEL_INDEX. The notes panel is always
        // initialized before the preview panel.
        theInitializableDisplay = (InitializableDisplay) getPrintOptionsController(PREVIEW_PANEL_INDEX);
        theInitializableDisplay.initializeDisplay();
    }

    /** Displays this <em>Dialog</em>, then stores the preview control state for later dialogs.
	*/        
	@Override
	public void show() {
        // The cast inside getPreviewControlPanel depends on buildControllerList keeping the
        // preview panel in slot PREVIEW_PANEL_INDEX.
        PreviewPrintableControlPanel thePreviewControlPanel = getPreviewControlPanel();

        // Set on every call, before super.show(), so the size is already in place when the dialog
        // becomes visible.
        thePreviewControlPanel.setPreferredSize(new Dimension(111, 111));

        setDefaultCursor();
        super.show();
        // Runs only once super.show() has returned; for a modal dialog that is when it closes, so
        // the state saved is what the user left. It is saved whichever way the dialog was closed,
        // and the next dialog built by this class starts from it.
        thePreviewControlPanel.storePreviewState(PREVIEW_CONTROL_STATE);
    }
	
    /**
    Builds and returns an array of <em>PrintOptionsController</em>s for initializing a
    <em>Print dialog</em> that contains a variety of <em>PrintOptionsController</em>s providing
    options for appearance, layout, setup and preview.
    @param theLocale the <em>Locale</em> used by the dialog and this dialog's chain of related
    UI components; uses the default <em>Locale</em> if <em>null</em>.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    @return the array of initialized <em>PrintOptionsController</em>s.
    */
    private static PrintOptionsController[] buildControllerList(Locale theLocale,
                                                                PrintRequestAttributeSet theAttributeSet,
                                                                PrintOptionsController theContentOptionsController)
	{
        // Local flags passed to the panel constructors below. Browse button not below (false);
        // preview with its tool bar (true).
        final boolean BROWSE_BUTTON_BELOW = false;
        final boolean PREVIEW_WITH_TOOLBAR = true;
        final boolean UPDATED_IMMEDIATELY = true;
        Notes_3_ContainerPanel.ConstructionOptions theNotesContainerOptions = null;
        // Five slots in a fixed order: 0 general, 1 page setup, 2 content options, 3 notes, 4
        // preview. Slots 3 and 4 must stay in step with NOTES_PANEL_INDEX and PREVIEW_PANEL_INDEX,
        // which initializeDisplay, show and initializeContents cast against.
        PrintOptionsController[] theConrollerList = new PrintOptionsController[5];
        boolean isToAllowReverseOrientations = false;

        // The preference is read each time a list is built, so a change affects dialogs built
        // later, not one already open.
        isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

        theNotesContainerOptions = new Notes_3_ContainerPanel.ConstructionOptions(true);

        // A null locale selects the constructors without a Locale argument instead of passing null
        // down. Both branches fill the same five slots in the same order.
        if ( theLocale == null ) {
            theConrollerList[0] = new General_1_ContainerPanel(BROWSE_BUTTON_BELOW);
            theConrollerList[1] = new PageSetup_1_ContainerPanel(isToAllowReverseOrientations);
            // The caller's controller is stored by reference in slot 2.
            theConrollerList[2] = theContentOptionsController;
            // The attribute set, which may be null or empty, reaches the notes panel unchanged.
            theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet, theNotesContainerOptions);
            theConrollerList[PREVIEW_PANEL_INDEX] = PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), PREVIEW_WITH_TOOLBAR);
        } else {
            theConrollerList[0] = new General_1_ContainerPanel(theLocale, BROWSE_BUTTON_BELOW);
            theConrollerList[1] = new PageSetup_1_ContainerPanel(theLocale, isToAllowReverseOrientations);
            theConrollerList[2] = theContentOptionsController;
            // Same as the null-locale branch, except that the given locale is passed to all but the preview.
            theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet, theLocale, theNotesContainerOptions);
            theConrollerList[PREVIEW_PANEL_INDEX] = PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), PREVIEW_WITH_TOOLBAR);
        }

        return theConrollerList;
	}
	
    private PreviewPrintableControlPanel getPreviewControlPanel() {
        // Assumes slot PREVIEW_PANEL_INDEX holds a jpdf.gui.preview2.PreviewPrintableControlPanel;
        // any other type there throws ClassCastException.
        return (PreviewPrintableControlPanel) getPrintOptionsController(PREVIEW_PANEL_INDEX);
    }

    private void initializeContents(Printable thePrintable) {
        // Restores the state saved by the most recent show() of any dialog of this class. Before
        // any dialog has been shown, it holds whatever a new PreviewState starts with.
        getPreviewControlPanel().setPreviewState(PREVIEW_CONTROL_STATE);

        // The preference is read once, at construction.
        if ( PrintDialogPreferences.isToDisplayPrintServiceInTitleBar() ) {
            displayPrintServiceInTitleBar();
        }

        // Comes after the control state has been restored.
        setViewPrintable(thePrintable);
    }
}
