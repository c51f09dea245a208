package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jpdf.gui.PrintOptionsController;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.FullHeightRowLayout;

/**
 * The low page setup tab above a preview: printer selection (optional), page size, orientation
 * and margins in one row.
 */
public class PageSetup_4_ContainerPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Constructor with English texts and the name "Page Setup".
     *
     * @param isToAllowReverseOrientations whether the reverse orientations are offered,
     * @param isPrinterSelectionIncluded   whether the printer selection is included; a dialog
     *                                     without another printer selection needs it
     */
    public PageSetup_4_ContainerPanel(boolean isToAllowReverseOrientations,
            boolean isPrinterSelectionIncluded) {
        super("Page Setup", PageSetup_2_ContainerPanel.buildControllerList(null, isToAllowReverseOrientations,
                isPrinterSelectionIncluded));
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
    public PageSetup_4_ContainerPanel(Locale theLocale, boolean isToAllowReverseOrientations,
            boolean isPrinterSelectionIncluded) {
        super(ResourceAdministrator.getLocalizedString("tab.pageSetup"),
                PageSetup_2_ContainerPanel.buildControllerList(theLocale, isToAllowReverseOrientations,
                        isPrinterSelectionIncluded));
        initializeContents();
    }

    /**
     * Keeps the panel low for a tab above a preview: the printer selection over the page size at
     * the top, at their own heights, then the orientation and the margins, side by side at full
     * height.
     */
    private void initializeContents() {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        JPanel theFirstPanel = new JPanel(new BorderLayout(7, 7));
        JPanel theFirstColumnPanel = new JPanel(new BorderLayout());

        setLayout(new FullHeightRowLayout(SwingConstants.LEFT, 7));
        setBorder(EMPTY_BORDER);
        if (theControllerList[PageSetup_2_ContainerPanel.PRINTER_SEL_PANEL_INDEX] != null) {
            theFirstPanel.add(theControllerList[PageSetup_2_ContainerPanel.PRINTER_SEL_PANEL_INDEX]
                    .getDisplayComponent(), BorderLayout.NORTH);
        }
        theFirstPanel.add(theControllerList[PageSetup_2_ContainerPanel.PAGE_SIZE_PANEL_INDEX].getDisplayComponent(),
                BorderLayout.CENTER);
        theFirstColumnPanel.add(theFirstPanel, BorderLayout.NORTH);
        add(theFirstColumnPanel);
        add(theControllerList[PageSetup_2_ContainerPanel.ORIENTATION_PANEL_INDEX].getDisplayComponent());
        add(theControllerList[PageSetup_2_ContainerPanel.MARGINS_PANEL_INDEX].getDisplayComponent());
    }
}
