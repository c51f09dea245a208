package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.PageSetup_3_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
Provides a <em>Print dialog</em> that gives access soley to setting general print options.

@see SetupContentPreviewPrintDialog
@see SetupContentPreviewPrintDialog2
*/
public class SetupDialog extends AbstractPrintDialog {
    /**
	Constructs a <em>Print dialog</em> containing a single panel allowing control over
	print options including the printing attributes, orientation, and pagination; using a default
	locale and a default printer.
	<p>
	It assumes the specified owner <em>Frame</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.setupDialog"</code> key. The default locale is used to
    determine localization modes. A default printer is assumed as selected.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
	@param theAttributeSet the initial <em>PrintRequestAttributeSet</em>.
	*/
    public SetupDialog(Frame theOwner, PrintRequestAttributeSet theAttributeSet) {
        // Uses the default locale, the default print service and the PRINTABLE service-formatted
        // flavor.
        this(theOwner, Locale.getDefault(), theAttributeSet,PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
	}

    /**
	Constructs a <em>Print dialog</em> containing a single panel allowing control over
	print options including the printing attributes, orientation, and pagination.
	<p>
	It assumes the specified owner <em>Frame</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.setupDialog"</code> key.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
	@param theLocale the <em>Locale</em> determining the localization modes; uses the default
	<em>Locale</em> if <em>null</em>.
	@param theAttributeSet the initial <em>PrintRequestAttributeSet</em>.
	@param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
	service, or a default print service.
	*/
    public SetupDialog(Frame theOwner, Locale theLocale, PrintRequestAttributeSet theAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        // The title comes from "title.setupDialog", not from the "title.printDialog" key used by
        // the tabbed dialogs.
        this(theOwner, ResourceAdministrator.getLocalizedString("title.setupDialog"), theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor);
	}

    /**
	Constructs a <em>Print dialog</em> containing a single panel allowing control over
	print options including the printing attributes, orientation, and pagination.
	<p>
	It assumes the specified owner <em>Frame</em> is non-<em>null</em>.
	
	@param theOwner the non-<em>null</em> <em>Frame</em> from which this <em>Dialog</em> will be
	displayed.
	@param theTitle the localized title of the dialog.
	@param theLocale the <em>Locale</em> determining the localization modes; uses the default
	<em>Locale</em> if <em>null</em>.
	@param theAttributeSet the initial <em>PrintRequestAttributeSet</em>.
	@param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
	service, or a default print service.
	*/
    public SetupDialog(Frame theOwner, String theTitle, Locale theLocale, PrintRequestAttributeSet theAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        // The superclass gets a single container panel, not a controller list. The builder is
        // static because it is a super argument, and the null arguments are passed as they stand.
        super(theOwner, theTitle, null, theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor, buildControllerContainer(theLocale), null);
	}

    /**
	Constructs a <em>Print dialog</em> containing a single panel allowing control over
	print options including the printing attributes, orientation, and pagination; using a default
	locale and a default printer.
	<p>
	It assumes the specified owner <em>Dialog</em> is non-<em>null</em>. The
	Dialog is titled by the localized string associated with the
	<code>"title.setupDialog"</code> key. The default locale is used to
	determine localization modes. A default printer is assumed as selected.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
	@param theAttributeSet the initial <em>PrintRequestAttributeSet</em>.
	*/
    public SetupDialog(Dialog theOwner, PrintRequestAttributeSet theAttributeSet) {
        // Same defaults as the Frame form: default locale, default print service and PRINTABLE
        // flavor.
        this(theOwner, Locale.getDefault(), theAttributeSet,PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
	}

    /**
	Constructs a <em>Print dialog</em> containing a single panel allowing control over
	print options including the printing attributes, orientation, and pagination.
	<p>
	It assumes the specified owner <em>Dialog</em> is non-<em>null</em>.
	The Dialog is titled by the localized string associated with the
	<code>"title.setupDialog"</code> key.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
	@param theLocale the <em>Locale</em> determining the localization modes; uses the default
	<em>Locale</em> if <em>null</em>.
	@param theAttributeSet the initial <em>PrintRequestAttributeSet</em>.
	@param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
	service, or a default print service.
	*/
    public SetupDialog(Dialog theOwner, Locale theLocale, PrintRequestAttributeSet theAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        // The title comes from the "title.setupDialog" key.
        this(theOwner, ResourceAdministrator.getLocalizedString("title.setupDialog"), theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor);
	}

    /**
	Constructs a <em>Print dialog</em> containing a single panel allowing control over
	print options including the printing attributes, orientation, and pagination.
	<p>
	It assumes the specified owner <em>Dialog</em> is non-<em>null</em>.
	
	@param theOwner the non-<em>null</em> <em>Dialog</em> from which this <em>Dialog</em> will be
	displayed.
	@param theTitle the localized title of the dialog.
	@param theLocale the <em>Locale</em> determining the localization modes; uses the default
	<em>Locale</em> if <em>null</em>.
	@param theAttributeSet the initial <em>PrintRequestAttributeSet</em>.
	@param theSelectedPrintService a <em>PrintService</em> fetched with the user's last-selected print
	service, or a default print service.
	*/
    public SetupDialog(Dialog theOwner, String theTitle, Locale theLocale, PrintRequestAttributeSet theAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        // Same single-container construction as the Frame form.
        super(theOwner, theTitle, null, theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor, buildControllerContainer(theLocale), null);
	}

    /** Assigns unique mnemonics, packs and displays this <em>Dialog</em>.
	*/        
	@Override
	public void show() {
        // Mnemonics are set before pack() and pack() runs before super.show(), so the dialog is
        // sized from its final components before it becomes visible.
        setUniqueMnemonics(25);

        // Runs on every show, so the size is recomputed each time.
        pack();

        super.show();
    }

    /**
	Provides the initialization this class adds to the dialog-initialization process. Prepares the
	layout of the dialog's UI components.
	*/
    @Override
    protected void initializeDialogContents(Locale theLocale, AbstractPrintOptionsContainerPanel theContentPanel) {
        // Create buttons to dismiss dialog.
        addDialogContents(theContentPanel, createButtonPanelOkCancel(theLocale));
    }

    private static AbstractPrintOptionsContainerPanel buildControllerContainer(Locale theLocale) {
        AbstractPrintOptionsContainerPanel theContainerPanel = null;
        boolean isToAllowReverseOrientations = false;

        // The preference is read once per dialog built.
        isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

        // A null locale selects the constructor without a Locale argument instead of passing null
        // on.
        if ( theLocale == null ) {
            theContainerPanel = new PageSetup_3_ContainerPanel(isToAllowReverseOrientations);
        } else {
            theContainerPanel = new PageSetup_3_ContainerPanel(theLocale, isToAllowReverseOrientations);
        }

        return theContainerPanel;
    }
}
