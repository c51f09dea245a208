package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrinterIconSelectionPanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FileOutputPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;

/**
 * The base of the General tab containers: it arranges the printer choice with the printer
 * information and the print-to-file controls, and the page range with the copies.
 */
public abstract class AbstractGeneralContainerPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Slot positions in a list built by buildListSelectionControllerList, not display order.
     * Every slot is filled.
     */
    private static final int PRINTER_SEL_PANEL_INDEX = 0;
    private static final int PRINTER_INFO_PANEL_INDEX = 1;
    private static final int RANGE_PANEL_INDEX = 2;
    private static final int COPY_PANEL_INDEX = 3;
    private static final int TO_FILE_PANEL_INDEX = 4;
    private static final int PRINT_ODD_EVEN_PANEL_INDEX = 5;
    private static final int TO_FILE_TYPE_PANEL_INDEX = 6;
    private static final int PANEL_COUNT = 7;

    /**
     * Constructs a general container.
     *
     * @param theName           the title of the panel
     * @param theControllerList the controllers held
     */
    public AbstractGeneralContainerPanel(String theName, PrintOptionsController[] theControllerList) {
        super(theName, theControllerList);
    }

    /**
     * Builds the controllers of a General tab with the printer chosen from a list: printer
     * selection, printer information, page range, copies, print to file, file type and odd/even
     * pages.
     *
     * @param theLocale            the locale, null for the English texts
     * @param isWithCollateIcon    whether the copies show the collate icon
     * @param isWithPageMultiRange whether several page ranges may be entered
     * @param theBrowseButtonPlace where the file browse button sits beside the file name, a
     *                             BorderLayout region
     *
     * @return the controller list
     */
    protected static PrintOptionsController[] buildListSelectionControllerList(Locale theLocale,
            boolean isWithCollateIcon, boolean isWithPageMultiRange, String theBrowseButtonPlace) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];

        if (theLocale == null) {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout("Printer", -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(-1, 0);
            theList[RANGE_PANEL_INDEX] = isWithPageMultiRange ? new PrintPageMultiRangePanel() : new PrintPageRangePanel();
            theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(isWithCollateIcon);
            theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(theBrowseButtonPlace);
            theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel();
            theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel();
        } else {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout(theLocale, -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(theLocale, -1, 0);
            theList[RANGE_PANEL_INDEX] = isWithPageMultiRange ? new PrintPageMultiRangePanel(theLocale)
                    : new PrintPageRangePanel(theLocale);
            theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(theLocale, isWithCollateIcon);
            theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(theLocale, theBrowseButtonPlace);
            theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel(theLocale);
            theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel(theLocale);
        }
        return theList;
    }

    /**
     * Lays out the controllers of buildListSelectionControllerList: the printer area and the row
     * of the range and copies in two regions of a BorderLayout. The file output panel follows
     * changes of the chosen file type.
     *
     * @param theLocale            the locale, null for the English title
     * @param thePrinterRegion     the BorderLayout region of the printer area
     * @param theRangeRegion       the BorderLayout region of the range and copies
     * @param isWithPageMultiRange whether the range controller is a multi-range one
     */
    protected void initializeListSelectionContents(Locale theLocale, String thePrinterRegion,
            String theRangeRegion, boolean isWithPageMultiRange) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();

        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
        add(createPrinterPanel(theControllerList[PRINTER_SEL_PANEL_INDEX], theControllerList[TO_FILE_PANEL_INDEX],
                theControllerList[TO_FILE_TYPE_PANEL_INDEX], theControllerList[PRINTER_INFO_PANEL_INDEX], theLocale),
                thePrinterRegion);
        add(createRangeCopyOptionsPanel(theControllerList[RANGE_PANEL_INDEX], theControllerList[COPY_PANEL_INDEX],
                theControllerList[PRINT_ODD_EVEN_PANEL_INDEX], isWithPageMultiRange), theRangeRegion);
        ((FileDestinationTypePanel) theControllerList[TO_FILE_TYPE_PANEL_INDEX])
                .setSelectionObserver((FileOutputPanel) theControllerList[TO_FILE_PANEL_INDEX]);
    }

    /**
     * Creates the titled printer area for an icon selection: the icons scroll in the middle, the
     * printer information with the properties button and the print-to-file controls sit below.
     *
     * @param thePrinterSelection the icon selection controller (an AbstractPrinterIconSelectionPanel)
     * @param theToFile           the print-to-file controller
     * @param theToFileType       the file type controller
     * @param thePrinterInfo      the printer information controller
     * @param theLocale           the locale, null for the English title
     *
     * @return the printer area
     */
    protected JPanel createPrinterIconsPanel(PrintOptionsController thePrinterSelection,
            PrintOptionsController theToFile, PrintOptionsController theToFileType,
            PrintOptionsController thePrinterInfo, Locale theLocale) {
        AbstractPrinterIconSelectionPanel theSelectionPanel = (AbstractPrinterIconSelectionPanel) thePrinterSelection;
        JButton thePropertiesButton = theSelectionPanel.getPropertiesButton();
        JPanel thePanel = createPrinterAreaPanel(theLocale);
        JPanel theInfoPanel = new JPanel(new BorderLayout(7, 7));
        JPanel theButtonPanel = new JPanel();
        JPanel theSouthPanel = new JPanel(new BorderLayout(7, 7));

        if (thePropertiesButton != null) {
            theButtonPanel.add(thePropertiesButton);
        }
        theInfoPanel.add(thePrinterInfo.getDisplayComponent(), BorderLayout.CENTER);
        theInfoPanel.add(theButtonPanel, BorderLayout.EAST);

        theSouthPanel.add(theInfoPanel, BorderLayout.CENTER);
        theSouthPanel.add(createToFilePanel(theToFile, theToFileType), BorderLayout.EAST);

        thePanel.add(theSelectionPanel.createContainingScrollPane(), BorderLayout.CENTER);
        thePanel.add(theSouthPanel, BorderLayout.SOUTH);
        return thePanel;
    }

    /**
     * Creates the titled printer area for a list selection: the selection on top, the printer
     * information below it and the print-to-file controls on the right.
     *
     * @param thePrinterSelection the printer selection controller
     * @param theToFile           the print-to-file controller
     * @param theToFileType       the file type controller
     * @param thePrinterInfo      the printer information controller
     * @param theLocale           the locale, null for the English title
     *
     * @return the printer area
     */
    protected JPanel createPrinterPanel(PrintOptionsController thePrinterSelection,
            PrintOptionsController theToFile, PrintOptionsController theToFileType,
            PrintOptionsController thePrinterInfo, Locale theLocale) {
        JPanel thePanel = createPrinterAreaPanel(theLocale);

        thePanel.add(thePrinterSelection.getDisplayComponent(), BorderLayout.NORTH);
        thePanel.add(thePrinterInfo.getDisplayComponent(), BorderLayout.CENTER);
        thePanel.add(createToFilePanel(theToFile, theToFileType), BorderLayout.EAST);
        return thePanel;
    }

    /**
     * Creates the row of the page range, with the odd/even choice below it, and the copies.
     *
     * @param theRange             the page range controller
     * @param theCopies            the copies controller
     * @param theOddEven           the odd/even pages controller
     * @param isWithPageMultiRange whether the range controller is a multi-range one; a single
     *                             range controller takes the odd/even choice inside its own panel
     *
     * @return the range and copies row
     */
    protected JPanel createRangeCopyOptionsPanel(PrintOptionsController theRange,
            PrintOptionsController theCopies, PrintOptionsController theOddEven,
            boolean isWithPageMultiRange) {
        JPanel thePanel = new JPanel(new BorderLayout(7, 7));
        JPanel theOddEvenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 2));
        JComponent theRangePanel = null;

        theOddEvenPanel.add(theOddEven.getDisplayComponent());
        if (isWithPageMultiRange) {
            theRangePanel = new JPanel(new BorderLayout(0, 3));
            theRangePanel.add(theRange.getDisplayComponent(), BorderLayout.CENTER);
            theRangePanel.add(theOddEvenPanel, BorderLayout.SOUTH);
        } else {
            ((PrintPageRangePanel) theRange).addComponentBelow(theOddEvenPanel);
            theRangePanel = theRange.getDisplayComponent();
        }
        thePanel.add(theRangePanel, BorderLayout.CENTER);
        thePanel.add(theCopies.getDisplayComponent(), BorderLayout.EAST);
        return thePanel;
    }

    /**
     * Creates the column of the print-to-file controls.
     *
     * @param theToFile     the print-to-file controller
     * @param theToFileType the file type controller
     *
     * @return the column
     */
    protected JPanel createToFilePanel(PrintOptionsController theToFile, PrintOptionsController theToFileType) {
        JPanel thePanel = new JPanel(new ColLayout());

        thePanel.add(theToFile.getDisplayComponent());
        thePanel.add(theToFileType.getDisplayComponent());
        return thePanel;
    }

    private JPanel createPrinterAreaPanel(Locale theLocale) {
        JPanel thePanel = new JPanel(new BorderLayout(7, 7));
        String theTitle = (theLocale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService");

        thePanel.setBorder(new CompoundBorder(BorderFactory.createTitledBorder(theTitle),
                BorderFactory.createEmptyBorder(0, 5, 5, 5)));
        return thePanel;
    }
}
