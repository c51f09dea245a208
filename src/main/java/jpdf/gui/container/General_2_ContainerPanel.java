package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FileOutputPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * The General tab with the printer chosen from a list: printer, printer information, print to
 * file, page range, odd/even pages and copies.
 */
public class General_2_ContainerPanel extends AbstractGeneralContainerPanel {

    /** Slot positions in the controller array, not display order. Every slot is filled. */
    private static final int PRINTER_SEL_PANEL_INDEX = 0;
    private static final int PRINTER_INFO_PANEL_INDEX = 1;
    private static final int RANGE_PANEL_INDEX = 2;
    private static final int COPY_PANEL_INDEX = 3;
    private static final int TO_FILE_PANEL_INDEX = 4;
    private static final int PRINT_ODD_EVEN_PANEL_INDEX = 5;
    private static final int TO_FILE_TYPE_PANEL_INDEX = 6;
    private static final int PANEL_COUNT = 7;

    /**
     * Constructor with English texts and the name "General".
     *
     * @param isWithCollateIcon    whether the copies show the collate icon
     * @param isWithPageMultiRange whether several page ranges may be entered
     */
    public General_2_ContainerPanel(boolean isWithCollateIcon, boolean isWithPageMultiRange) {
        super("General", buildControllerList(null, isWithCollateIcon, isWithPageMultiRange));
        initializeContents(null, isWithPageMultiRange);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale            the locale
     * @param isWithCollateIcon    whether the copies show the collate icon
     * @param isWithPageMultiRange whether several page ranges may be entered
     */
    public General_2_ContainerPanel(Locale theLocale, boolean isWithCollateIcon, boolean isWithPageMultiRange) {
        super(ResourceAdministrator.getLocalizedString("tab.general"),
                buildControllerList(theLocale, isWithCollateIcon, isWithPageMultiRange));
        initializeContents(theLocale, isWithPageMultiRange);
    }

    private static PrintOptionsController[] buildControllerList(Locale theLocale, boolean isWithCollateIcon,
            boolean isWithPageMultiRange) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];

        if (theLocale == null) {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout("Printer", -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(-1, 0);
            theList[RANGE_PANEL_INDEX] = isWithPageMultiRange ? new PrintPageMultiRangePanel() : new PrintPageRangePanel();
            theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(isWithCollateIcon);
            theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(BorderLayout.SOUTH);
            theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel();
            theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel();
        } else {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout(theLocale, -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(theLocale, -1, 0);
            theList[RANGE_PANEL_INDEX] = isWithPageMultiRange ? new PrintPageMultiRangePanel(theLocale)
                    : new PrintPageRangePanel(theLocale);
            theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(theLocale, isWithCollateIcon);
            theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(theLocale, BorderLayout.SOUTH);
            theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel(theLocale);
            theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel(theLocale);
        }
        return theList;
    }

    /**
     * The printer area takes the CENTER region; the range and copies sit in SOUTH.
     */
    private void initializeContents(Locale theLocale, boolean isWithPageMultiRange) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();

        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
        add(createPrinterPanel(theControllerList[PRINTER_SEL_PANEL_INDEX], theControllerList[TO_FILE_PANEL_INDEX],
                theControllerList[TO_FILE_TYPE_PANEL_INDEX], theControllerList[PRINTER_INFO_PANEL_INDEX], theLocale),
                BorderLayout.CENTER);
        add(createRangeCopyOptionsPanel(theControllerList[RANGE_PANEL_INDEX], theControllerList[COPY_PANEL_INDEX],
                theControllerList[PRINT_ODD_EVEN_PANEL_INDEX], isWithPageMultiRange), BorderLayout.SOUTH);
        // The file output panel follows changes of the chosen file type.
        ((FileDestinationTypePanel) theControllerList[TO_FILE_TYPE_PANEL_INDEX])
                .setSelectionObserver((FileOutputPanel) theControllerList[TO_FILE_PANEL_INDEX]);
    }
}
