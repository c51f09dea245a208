package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.PrintService;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_2_ContainerPanel;
import jpdf.gui.container.General_2i_ContainerPanel;
import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
 * A tabbed print dialog with a general tab, a job options tab and an embedded print 
 * preview tab.
 *
 */
public class OverviewPrintDialog2 extends TabbedPrintDialog
		implements InitializableDisplay
{
	// class constants
	private static final int PREVIEW_PANEL_INDEX = 2;
	
	/**
	 * Constructs a new print dialog box with the specified parent owner and default title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Frame</CODE> ancestor of 
	 *	the <CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 */
	public OverviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable)
	{
		this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"));
	}


	
	/**
	 * Constructs a new print dialog box with the specified parent owner and title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Frame</CODE> ancestor of the 
	 *	<CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 * @param theTitle the desired title to display in the dialog box.
	 */
	public OverviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle)
	{
		// The controller list is built by a static helper because it must exist before the
		// superclass constructor runs.
		super(theOwner, theTitle, thePrintable, buildControllerList());

		// update the parent title if required
		if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar())
		{
			// Runs after super, because the title bar belongs to the dialog just constructed.
			displayPrintServiceInTitleBar();
		}
	}


	
	/**
	 * Constructs a new print dialog box with the specified parent owner and default title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Dialog</CODE> ancestor of 
	 *	the <CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 */
	public OverviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable)
	{
		this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"));
	}


	
	/**
	 * Constructs a new print dialog box with the specified parent owner and title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Dialog</CODE> ancestor of the 
	 *	<CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 * @param theTitle the desired title to display in the dialog box.
	 */
	public OverviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle)
	{
		// The controller list is built by a static helper because it must exist before the
		// superclass constructor runs.
		super(theOwner, theTitle, thePrintable, buildControllerList());

		// update the parent title if required
		if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar())
		{
			displayPrintServiceInTitleBar();
		}
	}


	/**
	 * Prepares the dialog for display to the user. This method should be called prior to 
	 * showing the dialog.
	 */
	public void initializeDisplay()
	{
		// Local Variables
		InitializableDisplay theInitializableDisplay = null;
		
		
		// get the preview controller
		theInitializableDisplay = (InitializableDisplay)getPrintOptionsController(PREVIEW_PANEL_INDEX);
		
		// update the preview
		theInitializableDisplay.initializeDisplay();
	}


	// primary helper method for constructors
	private static PrintOptionsController[] buildControllerList()
	{
		// Tab order is general, job options, then preview. The preview must stay at index 2,
		// because initializeDisplay fetches it by PREVIEW_PANEL_INDEX and casts it to
		// InitializableDisplay.
		PrintOptionsController[] theOptionsConrollerList = new PrintOptionsController[3];
		// The default print service is used only by the icon-based general tab.
		PrintService thePrintService = PrintManager.getDefaultPrintService();
		// Uses the JVM default locale, not one taken from the owner window.
		Locale theLocale = Locale.getDefault();
		boolean isToUsePrinterIcons = PrintDialogPreferences.isToUsePrintServiceSelectionIcons();
		boolean isToUseSmallIcons = PrintDialogPreferences.isToUseSmallPrintServiceIcons();
		// Small icons take their grid size from preferences. Large icons always use a single row
		// of 4 columns.
		int theIconCols = (isToUseSmallIcons) ? PrintDialogPreferences.getSmallIconColCount() : 4;
		int theIconRows = (isToUseSmallIcons) ? PrintDialogPreferences.getSmallIconRowCount() : 1; 
		
		// create the general tab
		if (isToUsePrinterIcons)
		{
			theOptionsConrollerList[0] = new General_2i_ContainerPanel(theLocale, 
					thePrintService, true, true, theIconRows, theIconCols, isToUseSmallIcons);
		}
		else
		{
			theOptionsConrollerList[0] = new General_2_ContainerPanel(theLocale, true, true);
		}


		// create the job options tab
		theOptionsConrollerList[1] = new JobOptions_1_ContainerPanel(theLocale);
		
		// create the preview panel
		theOptionsConrollerList[PREVIEW_PANEL_INDEX] = createPreviewControlPanel();

		return (theOptionsConrollerList);
	}


	
}
