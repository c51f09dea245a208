/*
 * Builds a tabbed print dialog from two or three option controllers: a general panel for printer
 * selection, a job options panel and, when the layout tab is requested, a number-up panel. The
 * controller array is built statically and passed to the superclass. The number-up tab's name is
 * then captured, and the dialog registers itself as that panel's selection observer, so each
 * number-up choice rewrites the tab title. PrintDialogPreferences decides whether printer icons
 * are used, the icon grid size and whether the print service appears in the title bar.
 */
package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTabbedPane;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.General_2_ContainerPanel;
import jpdf.gui.container.General_2i_ContainerPanel;
import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.controller.NumberUpPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 * Class that displays a stylized
 * {@link java.awt.print.PrinterJob#printDialog PrinterJob.printDialog}.
 *
 */
public class PrintDialog extends TabbedPrintDialog
		implements NumberUpPanel.SelectionObserver
{
	/**
	 * Placed around the page count inside an HTML title so the count shows in blue after the tab
	 * name.
	 */
	private static final String NUMBER_UP_PREFIX = " <FONT color='#0000FF'>(";
	private static final String NUMBER_UP_SUFFIX = ")</FONT>";
	/**
	 * Slot positions in the controller array; the NUMBER_UP_INDEX slot exists only when the layout
	 * tab is included.
	 */
	private static final int GENERAL_INDEX = 0;
	private static final int OPTIONS_INDEX = 1;
	private static final int NUMBER_UP_INDEX = 2;
	/**
	 * Null when there is no layout tab; resizeAfterFirstPack relies on that null to skip the
	 * number-up panel.
	 */
	private final String NUMBER_UP_TITLE;
	public PrintDialog(Frame theOwner,
			PrintRequestAttributeSet thePrintRequestAttributeSet,
			boolean isLayoutTabIncluded)
	{
		// Uses the default locale, the print manager's default service and the service-formatted
		// printable flavor.
		this(theOwner, Locale.getDefault(),
				thePrintRequestAttributeSet,
				PrintManager.getDefaultPrintService(),
				DocFlavor.SERVICE_FORMATTED.PRINTABLE,
				isLayoutTabIncluded);
	}
	public PrintDialog(Frame theOwner,
			Locale theLocale,
			PrintRequestAttributeSet thePrintRequestAttributeSet,
			PrintService theSelectedPrintService,
			DocFlavor theDocFlavor,
			boolean isLayoutTabIncluded)
	{
		this(theOwner,
				ResourceAdministrator.getLocalizedString("title.printDialog"),
				theLocale,
				thePrintRequestAttributeSet,
				theSelectedPrintService,
				theDocFlavor,
				isLayoutTabIncluded);
	}
	public PrintDialog(Frame theOwner,
			String theTitle,
			Locale theLocale,
			PrintRequestAttributeSet thePrintRequestAttributeSet,
			PrintService theSelectedPrintService,
			DocFlavor theDocFlavor,
			boolean isLayoutTabIncluded)
	{
		super(theOwner,
				theTitle,
				null,
				theLocale,
				thePrintRequestAttributeSet,
				theSelectedPrintService,
				theDocFlavor,
				buildControllerList(theLocale,
						theSelectedPrintService,
						isLayoutTabIncluded),
				null);
		// Read after the superclass constructor, once the controllers are installed, so the tab
		// name comes from the number-up panel itself.
		NUMBER_UP_TITLE = (isLayoutTabIncluded) ?
				getPrintOptionsController(NUMBER_UP_INDEX).getName() : null;
		initializeContents(isLayoutTabIncluded);
	}
	public PrintDialog(Dialog theOwner,
			PrintRequestAttributeSet thePrintRequestAttributeSet,
			boolean isLayoutTabIncluded)
	{
		this(theOwner, Locale.getDefault(),
				thePrintRequestAttributeSet,
				PrintManager.getDefaultPrintService(),
				DocFlavor.SERVICE_FORMATTED.PRINTABLE,
				isLayoutTabIncluded);
	}
	public PrintDialog(Dialog theOwner,
			Locale theLocale,
			PrintRequestAttributeSet thePrintRequestAttributeSet,
			PrintService theSelectedPrintService,
			DocFlavor theDocFlavor,
			boolean isLayoutTabIncluded)
	{
		this(theOwner,
				ResourceAdministrator.getLocalizedString("title.printDialog"),
				theLocale,
				thePrintRequestAttributeSet,
				theSelectedPrintService,
				theDocFlavor,
				isLayoutTabIncluded);
	}
	public PrintDialog(Dialog theOwner,
			String theTitle,
			Locale theLocale,
			PrintRequestAttributeSet thePrintRequestAttributeSet,
			PrintService theSelectedPrintService,
			DocFlavor theDocFlavor,
			boolean isLayoutTabIncluded)
	{
		super(theOwner,
				theTitle,
				null,
				theLocale,
				thePrintRequestAttributeSet,
				theSelectedPrintService,
				theDocFlavor,
				buildControllerList(theLocale,
						theSelectedPrintService,
						isLayoutTabIncluded),
				null);
		NUMBER_UP_TITLE = (isLayoutTabIncluded) ?
				getPrintOptionsController(NUMBER_UP_INDEX).getName() : null;
		initializeContents(isLayoutTabIncluded);
	}
	/**
	 * Animates the Number Up tab's title according to the selected <i>Number-Up</i>.
	 * @param  thePageCount  the number of "pages on a page."
	 * @see NumberUpPanel.SelectionObserver
	 */
	public void selectedNumberUp(int thePageCount) {
		TabPaneContainerPanel thePrintOptionsContainer = null;
		JTabbedPane theTabbedPane = null;
		String theTabTitle = null;
		// A count of one restores the plain name. Otherwise, with a tab named Layout and a count
		// of 4, the title becomes an HTML string showing Layout followed by (4) in blue.
		if (thePageCount == 1) {
			theTabTitle = NUMBER_UP_TITLE;
		} else {
			theTabTitle = new StringBuilder().
					append("<HTML>").
					append(NUMBER_UP_TITLE).
					append(NUMBER_UP_PREFIX).
					append(thePageCount).
					append(NUMBER_UP_SUFFIX).
					append("</HTML>").
					toString();
		}
		thePrintOptionsContainer = 
				(TabPaneContainerPanel) getPrintOptionsContainerPanel();
		theTabbedPane = thePrintOptionsContainer.getTabbedPane();
		theTabbedPane.setTitleAt(NUMBER_UP_INDEX, theTabTitle);
	}
	/**
	 * Squares the number-up preview to its height when that tab exists. For the icon-based general
	 * panel, the dialog is packed again before the icon column count is fitted, so the fit works
	 * from laid-out sizes.
	 */
	protected void resizeAfterFirstPack() {
		PrintOptionsController theGeneralPanel =
				getPrintOptionsController(GENERAL_INDEX);
		NumberUpPanel theNumberUpPanel = null;
		if (NUMBER_UP_TITLE != null) {
			theNumberUpPanel = (NumberUpPanel) getPrintOptionsController(NUMBER_UP_INDEX);
			theNumberUpPanel.squarePreviewToHeight();
		}
		if (theGeneralPanel instanceof General_2i_ContainerPanel) {
			pack();
			((General_2i_ContainerPanel) theGeneralPanel)
					.setPrinterIconColCountToFit();
		}
	}
	/**
	 * The array has three slots with the layout tab, otherwise two. With small icons, the column
	 * and row counts come from the preferences (2 and 4 by default); otherwise they are 4 and 1.
	 * Icons are small once the registered print service count reaches the small-icon limit, seven
	 * by default, so eight services give small icons and three give large ones.
	 */
	private static PrintOptionsController[] buildControllerList(
			Locale theLocale,
			PrintService thePrintService,
			boolean isLayoutTabIncluded)
	{
		PrintOptionsController[] theOptionsConrollerList = null;
		boolean isToUsePrinterIcons = PrintDialogPreferences.isToUsePrintServiceSelectionIcons();
		boolean isToUseSmallIcons = PrintDialogPreferences.isToUseSmallPrintServiceIcons();
		int theIconCols = (isToUseSmallIcons) ? PrintDialogPreferences.getSmallIconColCount() : 4;
		int theIconRows = (isToUseSmallIcons) ? PrintDialogPreferences.getSmallIconRowCount() : 1;
		theOptionsConrollerList = new PrintOptionsController[
				(isLayoutTabIncluded) ? 3 : 2];
		// Without a locale, the constructors that take none are used; both branches build the same
		// panel types.
		if (theLocale == null) {
			if (isToUsePrinterIcons) {
				 theOptionsConrollerList[GENERAL_INDEX] =
						new General_2i_ContainerPanel(thePrintService,
								true, true,
								theIconCols,
								theIconRows,
								isToUseSmallIcons);
			} else {
				theOptionsConrollerList[GENERAL_INDEX] =
						new General_2_ContainerPanel(true, true);
			}
			theOptionsConrollerList[OPTIONS_INDEX] =
					new JobOptions_1_ContainerPanel();
			if (isLayoutTabIncluded) {
				theOptionsConrollerList[NUMBER_UP_INDEX] =
						new NumberUpPanel();
			}
		} else {
			if (isToUsePrinterIcons) {
				 theOptionsConrollerList[GENERAL_INDEX] =
						new General_2i_ContainerPanel(theLocale,
								thePrintService,
								true, true,
								theIconRows,
								theIconCols,
								isToUseSmallIcons);
			} else {
				theOptionsConrollerList[GENERAL_INDEX] =
						new General_2_ContainerPanel(theLocale, true, true);
			}
			theOptionsConrollerList[OPTIONS_INDEX] =
					new JobOptions_1_ContainerPanel(theLocale);
			if (isLayoutTabIncluded) {
				theOptionsConrollerList[NUMBER_UP_INDEX] =
						new NumberUpPanel(theLocale);
			}
		}
		return theOptionsConrollerList;
	}
	/**
	 * Registers this dialog as the number-up observer so that selectedNumberUp runs on each
	 * selection, then shows the print service in the title bar if the preference asks for it.
	 */
	private void initializeContents(boolean isLayoutTabIncluded) {
		NumberUpPanel theNumberUpPanel = null;
		if (isLayoutTabIncluded) {
			theNumberUpPanel = (NumberUpPanel) getPrintOptionsController(NUMBER_UP_INDEX);
			theNumberUpPanel.setSelectionObserver(this);
		}
		if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar()) {
			displayPrintServiceInTitleBar();
		}
	}
}
