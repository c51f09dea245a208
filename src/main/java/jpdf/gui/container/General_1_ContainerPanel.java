package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FileOutputPanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * The General tab of the preview dialogs: printer chosen from a list, printer information, print
 * to file, a single page range, odd/even pages and copies.
 */
public class General_1_ContainerPanel extends AbstractGeneralContainerPanel {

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
     * @param isBrowseButtonBelow whether the file browse button sits below the file name, else
     *                            beside it
     */
    public General_1_ContainerPanel(boolean isBrowseButtonBelow) {
        super("General", buildControllerList(null, isBrowseButtonBelow));
        initializeContents(null);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale           the locale
     * @param isBrowseButtonBelow whether the file browse button sits below the file name, else
     *                            beside it
     */
    public General_1_ContainerPanel(Locale theLocale, boolean isBrowseButtonBelow) {
        super(ResourceAdministrator.getLocalizedString("tab.general"), buildControllerList(theLocale, isBrowseButtonBelow));
        initializeContents(theLocale);
    }

    private static PrintOptionsController[] buildControllerList(Locale theLocale, boolean isBrowseButtonBelow) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];
        String theBrowseButtonPlace = isBrowseButtonBelow ? BorderLayout.SOUTH : BorderLayout.EAST;

        if (theLocale == null) {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout("Printer", -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(-1, 0);
            theList[RANGE_PANEL_INDEX] = new PrintPageRangePanel();
            theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(true);
            theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(theBrowseButtonPlace);
            theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel();
            theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel();
        } else {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout(theLocale, -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(theLocale, -1, 0);
            theList[RANGE_PANEL_INDEX] = new PrintPageRangePanel(theLocale);
            theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(theLocale, true);
            theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(theLocale, theBrowseButtonPlace);
            theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel(theLocale);
            theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel(theLocale);
        }
        return theList;
    }

    /**
     * The printer area sits in NORTH, the range and copies below it.
     */
    private void initializeContents(Locale theLocale) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();

        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
        add(createPrinterPanel(theControllerList[PRINTER_SEL_PANEL_INDEX], theControllerList[TO_FILE_PANEL_INDEX],
                theControllerList[TO_FILE_TYPE_PANEL_INDEX], theControllerList[PRINTER_INFO_PANEL_INDEX], theLocale),
                BorderLayout.NORTH);
        add(createRangeCopyOptionsPanel(theControllerList[RANGE_PANEL_INDEX], theControllerList[COPY_PANEL_INDEX],
                theControllerList[PRINT_ODD_EVEN_PANEL_INDEX], false), BorderLayout.CENTER);
        // The file output panel follows changes of the chosen file type.
        ((FileDestinationTypePanel) theControllerList[TO_FILE_TYPE_PANEL_INDEX])
                .setSelectionObserver((FileOutputPanel) theControllerList[TO_FILE_PANEL_INDEX]);
    }
}
