package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_1_ContainerPanel;
import jpdf.gui.container.PageSetup_1_ContainerPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
Provides a <em>Print dialog</em> that gives access to setting print options, to browsing a document to
print, and to previewing a printable document in a customized fashion.
*/
public class SetupPreviewPrintDialog2 extends TabbedPrintDialog implements InitializableDisplay {
	/** @serial
	The index position of the controller that displays a preview to be printed ({@value SetupPreviewPrintDialog2#PREVIEW_PANEL_INDEX}). */
	private static final int PREVIEW_PANEL_INDEX = 2;

    /**
	Constructs a <em>Print dialog</em> containing a variety of panels allowing control over
	print options, including printing attributes, orientation, and pagination; and a panel allowing a
	variety of preview actions that affect a document's layout and appearance, and that also
	displays a preview of the printable to be printed.
	<p>
	It assumes the specified owner <em>Frame</em> and <em>Printable</em> are
	non-<em>null</em>. The Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
    @param thePrintable the object that will be called to render pages to be viewed.
	*/
	public SetupPreviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable) {
		// Passes on to the titled constructor with the title from the "title.printDialog" key.
		this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"));
	}

    /**
	Constructs a <em>Print dialog</em> that contains a variety of panels allowing control
	over print options including the printing attributes, orientation, and pagination; and a panel
	allowing a variety of preview actions that affect a document's layout and appearance, and that
	also displays a preview of the printable to be printed.
	<p>
	It assumes the specified owner <em>Frame</em> and <em>Printable</em> are
	non-<em>null</em>.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
    @param thePrintable the object that will be called to render pages to be viewed.
    @param theTitle the localized title of the dialog.
	*/
	public SetupPreviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle) {
		// No content options or notes panel is built, so the list has three entries and the
		// printable goes straight to the superclass.
		super(theOwner, theTitle, thePrintable, buildControllerList());

		// Checked after super, once the dialog exists; the preference is read once per
		// construction.
		if ( PrintDialogPreferences.isToDisplayPrintServiceInTitleBar() ) {
			displayPrintServiceInTitleBar();
		}
	}

    /**
	Constructs a <em>Print dialog</em> containing a variety of panels allowing control over
	print options, including printing attributes, orientation, and pagination; and a panel allowing a
	variety of preview actions that affect a document's layout and appearance, and that also
	displays a preview of the printable to be printed.
	<p>
	It assumes the specified owner <em>Dialog</em> and <em>Printable</em> are
	non-<em>null</em>. The Dialog is titled by the localized string associated with the
	<code>"title.printDialog"</code> key.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
    @param thePrintable the object that will be called to render pages to be viewed.
	*/
	public SetupPreviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable) {
		// Passes on to the titled constructor with the title from the "title.printDialog" key.
		this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"));
	}

    /**
	Constructs a <em>Print dialog</em> that contains a variety of panels allowing control
	over print options including the printing attributes, orientation, and pagination; and a panel
	allowing a variety of preview actions that affect a document's layout and appearance, and that
	also displays a preview of the printable to be printed.
	<p>
	It assumes the specified owner <em>Dialog</em> and <em>Printable</em> are
	non-<em>null</em>.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
    @param thePrintable the object that will be called to render pages to be viewed.
    @param theTitle the localized title of the dialog.
	*/
	public SetupPreviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle) {
		// Same three-entry list as the Frame form.
		super(theOwner, theTitle, thePrintable, buildControllerList());

		if ( PrintDialogPreferences.isToDisplayPrintServiceInTitleBar() ) {
			displayPrintServiceInTitleBar();
		}
	}

	/**
	Initializes the target of the preview function of this object.
	*/
	@Override
	public void initializeDisplay() {
		// Only the preview panel is initialized, because this dialog has no notes panel.
		getPreviewControlPanel().initializeDisplay();
	}

	/**
	Builds and returns an array of <em>PrintOptionsController</em>s for initializing a
	<em>Print dialog</em> that contains a variety of <em>PrintOptionsController</em>s providing
	options for setup and preview.
	
	@return the array of initialized <em>PrintOptionsController</em>s.
	*/
    private static PrintOptionsController[] buildControllerList() {
		// True here, whereas the content dialogs pass false for the same flag.
		final boolean BROWSE_BUTTON_BELOW = true;
        // Three slots: 0 general, 1 page setup, 2 preview, where slot 2 must match
        // PREVIEW_PANEL_INDEX.
        PrintOptionsController[] theOptionsConrollerList = new PrintOptionsController[3];
		Locale theLocale = Locale.getDefault();
		// Read on each build, so it applies to dialogs built afterwards.
		boolean isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

        theOptionsConrollerList[0] = new General_1_ContainerPanel(theLocale, BROWSE_BUTTON_BELOW);
        theOptionsConrollerList[1] = new PageSetup_1_ContainerPanel(theLocale, isToAllowReverseOrientations);
		// getPreviewControlPanel casts this to the jpdf.gui.preview2 class, so
		// createPreviewControlPanel must return that type and not the jpdf.gui.preview one.
		theOptionsConrollerList[PREVIEW_PANEL_INDEX] = createPreviewControlPanel();

        return theOptionsConrollerList;
	}
	
    private PreviewPrintableControlPanel getPreviewControlPanel() {
        // Indexes the container's controller array directly; PREVIEW_PANEL_INDEX must stay below
        // the list length of 3.
        return (PreviewPrintableControlPanel) getPrintOptionsContainerPanel().getPrintOptionsControllerList()[PREVIEW_PANEL_INDEX];
    }
}
