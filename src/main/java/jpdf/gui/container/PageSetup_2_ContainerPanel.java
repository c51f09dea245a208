package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * The page setup tab of the content setup dialog: printer selection (optional), page size,
 * orientation and margins.
 */
public class PageSetup_2_ContainerPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Slot positions in the controller array, not display order; the other page setup tabs
     * build their lists here too.
     */
    static final int PRINTER_SEL_PANEL_INDEX = 0; // empty without a printer selection
    static final int PAGE_SIZE_PANEL_INDEX = 1;
    static final int ORIENTATION_PANEL_INDEX = 2;
    static final int MARGINS_PANEL_INDEX = 3;
    private static final int PANEL_COUNT = 4;

    /**
     * Constructor with English texts and the name "Page Setup".
     *
     * @param isToAllowReverseOrientations whether the reverse orientations are offered,
     * @param isPrinterSelectionIncluded   whether the printer selection is included; a dialog
     *                                     without another printer selection needs it
     */
    public PageSetup_2_ContainerPanel(boolean isToAllowReverseOrientations,
            boolean isPrinterSelectionIncluded) {
        super("Page Setup", buildControllerList(null, isToAllowReverseOrientations, isPrinterSelectionIncluded));
        initializeContents();
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale                    the locale
     * @param isToAllowReverseOrientations whether the reverse orientations are offered,
     * @param isPrinterSelectionIncluded   whether the printer selection is included; a dialog
     *                                     without another printer selection needs it
     */
    public PageSetup_2_ContainerPanel(Locale theLocale, boolean isToAllowReverseOrientations,
            boolean isPrinterSelectionIncluded) {
        super(ResourceAdministrator.getLocalizedString("tab.pageSetup"),
                buildControllerList(theLocale, isToAllowReverseOrientations, isPrinterSelectionIncluded));
        initializeContents();
    }

    /**
     * Builds the controllers of a page setup tab. The printer selection slot stays empty when it
     * is not included.
     *
     * @param theLocale                    the locale, null for the English texts
     * @param isToAllowReverseOrientations whether the reverse orientations are offered
     * @param isPrinterSelectionIncluded   whether the printer selection is included
     *
     * @return the controller list
     */
    static PrintOptionsController[] buildControllerList(Locale theLocale,
            boolean isToAllowReverseOrientations, boolean isPrinterSelectionIncluded) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];

        if (theLocale == null) {
            if (isPrinterSelectionIncluded) {
                theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout("Printer", -1);
            }
            theList[PAGE_SIZE_PANEL_INDEX] = new PageSizePanel();
            theList[ORIENTATION_PANEL_INDEX] = new PageOrientationPanel(null, "Orientation",
                    isToAllowReverseOrientations, 0, true, null);
            theList[MARGINS_PANEL_INDEX] = new PageMarginsPanel();
        } else {
            if (isPrinterSelectionIncluded) {
                theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout(theLocale, -1);
            }
            theList[PAGE_SIZE_PANEL_INDEX] = new PageSizePanel(theLocale);
            theList[ORIENTATION_PANEL_INDEX] = new PageOrientationPanel(theLocale,
                    ResourceAdministrator.getLocalizedString("orientation"), isToAllowReverseOrientations, 0, true, null);
            theList[MARGINS_PANEL_INDEX] = new PageMarginsPanel(theLocale);
        }
        return theList;
    }

    /**
     * The printer selection (when included) and the page size sit on top, the orientation and
     * the margins side by side below them.
     */
    private void initializeContents() {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        JPanel theNorthPanel = new JPanel(new BorderLayout(7, 7));
        JPanel theCenterPanel = new JPanel(new BorderLayout(7, 7));

        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
        if (theControllerList[PRINTER_SEL_PANEL_INDEX] != null) {
            theNorthPanel.add(theControllerList[PRINTER_SEL_PANEL_INDEX].getDisplayComponent(), BorderLayout.NORTH);
        }
        theNorthPanel.add(theControllerList[PAGE_SIZE_PANEL_INDEX].getDisplayComponent(), BorderLayout.CENTER);
        theCenterPanel.add(theControllerList[ORIENTATION_PANEL_INDEX].getDisplayComponent(), BorderLayout.WEST);
        theCenterPanel.add(theControllerList[MARGINS_PANEL_INDEX].getDisplayComponent(), BorderLayout.CENTER);
        add(theNorthPanel, BorderLayout.NORTH);
        add(theCenterPanel, BorderLayout.CENTER);
    }
}
