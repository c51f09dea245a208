package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.General_1_ContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_1_ContainerPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
Provides a <em>Print dialog</em> that gives access to setting print options, to browsing a document to
print, and to previewing a printable document in a customized fashion.
*/
public class SetupContentPreviewPrintDialog2 extends TabbedPrintDialog implements InitializableDisplay {
    /** @serial
    Determines that a preview UI control is immediately updated. */
    private static final boolean UPDATE_IMMEDIATELY = true;

    /** @serial
    Determines that a preview UI control is not minimized in terms of height. */
    private static final boolean MINIMIZE_HEIGHT = false;

    /** @serial
    The index position of the controller that displays notes to be printed ({@value SetupContentPreviewPrintDialog2#NOTES_PANEL_INDEX}). */
    private static final int NOTES_PANEL_INDEX = 3;

    /** @serial
    The index position of the controller that displays a preview to be printed ({@value SetupContentPreviewPrintDialog2#PREVIEW_PANEL_INDEX}). */
    private static final int PREVIEW_PANEL_INDEX = 4;

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Frame</em> and <em>Printable</em> are
    non-<em>null</em>. The Dialog is titled by the localized string associated with the
    <code>"title.printDialog"</code> key.
    
    @param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
    displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    */
    public SetupContentPreviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable, PrintOptionsController theContentOptionsController) {
        // Passes on to the titled constructor with the title from the "title.printDialog" key.
        this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"), theContentOptionsController);
	}

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Frame</em> and <em>Printable</em> are
    non-<em>null</em>.
    
    @param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
    displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    @param theTitle the localized title of the dialog.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    */
    public SetupContentPreviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle, PrintOptionsController theContentOptionsController) {
        // thePrintable must be non-null: its attribute set is read while building the controller
        // list, before super runs, so a null printable throws NullPointerException before any
        // dialog exists. Unlike SetupContentPreviewPrintDialog, the printable itself goes to the
        // superclass, and there is no locale, service or flavor parameter.
        super(theOwner, theTitle, thePrintable, buildControllerList(thePrintable.getAttributeSet(), theContentOptionsController));

        // Checked after super, once the superclass has built the dialog whose title this changes.
        // The preference is read once per construction.
        if ( PrintDialogPreferences.isToDisplayPrintServiceInTitleBar() ) {
            displayPrintServiceInTitleBar();
        }
    }

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Dialog</em> and <em>Printable</em> are
    non-<em>null</em>. The Dialog is titled by the localized string associated with the
    <code>"title.printDialog"</code> key.
    
    @param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
    displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    */
    public SetupContentPreviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable, PrintOptionsController theContentOptionsController) {
        // Passes on to the titled constructor with the title from the "title.printDialog" key.
        this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"), theContentOptionsController);
	}

    /**
    Constructs a <em>Print dialog</em> that contains a variety of panels allowing control over print
    options, including printing attributes, orientation, and pagination; a panel allowing a variety
    of preview actions that affect a document's layout and appearance, and that also displays a
    preview of the printable to be printed; and a panel for notes to be printed.
    <p>
    It assumes the specified owner <em>Dialog</em> and <em>Printable</em> are
    non-<em>null</em>.
    
    @param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
    displayed.
    @param thePrintable the object that will be called to render pages to be viewed and printed.
    @param theTitle the localized title of the dialog.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    */
    public SetupContentPreviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle, PrintOptionsController theContentOptionsController) {
        // The same null-printable rule applies: the attribute set is read before super runs.
        super(theOwner, theTitle, thePrintable, buildControllerList(thePrintable.getAttributeSet(), theContentOptionsController));

        // Same title-bar check as the Frame form, made after super.
        if ( PrintDialogPreferences.isToDisplayPrintServiceInTitleBar() ) {
            displayPrintServiceInTitleBar();
        }
    }

    /**
	Completely sets up and constructs an instance of this class, based on the <em>Printable</em>
	specified, whose page(s) are those to be displayed by the contents of the <em>Dialog</em>
	constructed.
	<p>
	It assumes the specified owner <em>Frame</em> and <em>Printable</em> are
	non-<em>null</em>. The Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key. The default locale is used to
	determine localization modes. The specified <em>PrintRequestAttributeSet</em> defining the
	initial attributes and options of the controllers displayed the dialog is fetched from the
	printable. The options container is the one returned by the <em>createOptionsContainer()</em>
	method of the <em>ContentDialogAdministrator</em> class, using the specified printable as a
	parameter.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
	@param thePrintable the object that will be called to render pages to be viewed and printed.
	*/
    public static SetupContentPreviewPrintDialog2 createPrintableContentDialog(Frame theOwner,
                                                                              FullyNavigableAttributeSetPrintable thePrintable)
	{
        AbstractContentContainerPanel theContainer = null;

        // Uses Locale.getDefault(), the same locale buildControllerList always uses, so the
        // content container and the other panels share one locale.
        theContainer = ContentDialogAdministrator.createOptionsContainer(Locale.getDefault(), thePrintable.getAttributeSet(),
                                                                         thePrintable, UPDATE_IMMEDIATELY, MINIMIZE_HEIGHT);
        // The container becomes slot 2 of the controller list.
        return new SetupContentPreviewPrintDialog2(theOwner, thePrintable, theContainer);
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
	printable. The options container is the one returned by the <em>createOptionsContainer()</em>
	method of the <em>ContentDialogAdministrator</em> class, using the specified printable as a
	parameter.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
	@param thePrintable the object that will be called to render pages to be viewed and printed.
	*/
    public static SetupContentPreviewPrintDialog2 createPrintableContentDialog(Dialog theOwner,
                                                                              FullyNavigableAttributeSetPrintable thePrintable)
	{
        AbstractContentContainerPanel theContainer = null;

        // Default locale, matching the locale of the other panels in the list.
        theContainer = ContentDialogAdministrator.createOptionsContainer(Locale.getDefault(), thePrintable.getAttributeSet(),
                                                                         thePrintable, UPDATE_IMMEDIATELY, MINIMIZE_HEIGHT);
        // The container becomes slot 2 of the controller list.
        return new SetupContentPreviewPrintDialog2(theOwner, thePrintable, theContainer);
	}

    /**
	Initializes the displays of the notes and preview controllers of this object.
	*/
    @Override
    public void initializeDisplay() {
        InitializableDisplay theInitializableDisplay = null;

        // Requires the controllers at slots 3 and 4 to implement InitializableDisplay, or the
        // casts throw ClassCastException. Notes are initialized before the preview.
        theInitializableDisplay = (InitializableDisplay) getPrintOptionsController(NOTES_PANEL_INDEX);
        theInitializableDisplay.initializeDisplay();
        theInitializableDisplay = (InitializableDisplay) getPrintOptionsController(PREVIEW_PANEL_INDEX);
        theInitializableDisplay.initializeDisplay();
    }

    /**
    Builds and returns an array of <em>PrintOptionsController</em>s for initializing a
    <em>Print dialog</em> that contains a variety of <em>PrintOptionsController</em>s providing
    options for appearance, layout, setup and preview.
    @param theAttributeSet a <em>PrintRequestAttributeSet</em> defining the initial attributes and
    options of the controllers displayed the dialog; can be empty or <em>null</em>.
    @param theContentOptionsController the panel allowing the setup of content-specific options for
    adjusting the appearance of content, such as one created by
    <em>ContentDialogAdministrator.createOptionsContainer()</em>.
    @return the array of initialized <em>PrintOptionsController</em>s.
    */
    private static PrintOptionsController[] buildControllerList(PrintRequestAttributeSet theAttributeSet, PrintOptionsController theContentOptionsController) {
        final boolean BROWSE_BUTTON_BELOW = false;
        Notes_3_ContainerPanel.ConstructionOptions theNotesContainerOptions = null;
        // Five slots; notes in 3 and preview in 4 must match NOTES_PANEL_INDEX and
        // PREVIEW_PANEL_INDEX.
        PrintOptionsController[] theConrollerList = new PrintOptionsController[5];
        // Always the default locale, so unlike SetupContentPreviewPrintDialog there is no
        // null-locale branch.
        Locale theLocale = Locale.getDefault();
        boolean isToAllowReverseOrientations = false;

        // Read on each build, so a changed preference applies only to dialogs built afterwards.
        isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

        theNotesContainerOptions = new Notes_3_ContainerPanel.ConstructionOptions(true);

        theConrollerList[0] = new General_1_ContainerPanel(theLocale, BROWSE_BUTTON_BELOW);
        theConrollerList[1] = new PageSetup_1_ContainerPanel(theLocale, isToAllowReverseOrientations);
        theConrollerList[2] = theContentOptionsController;
        theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet, theLocale, theNotesContainerOptions);
        // Called from a static method, so createPreviewControlPanel must itself be static. Its
        // result must sit at PREVIEW_PANEL_INDEX.
        theConrollerList[PREVIEW_PANEL_INDEX] = createPreviewControlPanel();

        return theConrollerList;
	}
}
