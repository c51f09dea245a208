/*
 * Builds the general tab of the print dialog: printer choice, printer information, page range,
 * copies, odd/even pages and output to file. A static buildControllerList fills a seven-slot
 * controller array before the superclass constructor runs, choosing small or regular printer icons
 * and a single or multi page range. initializeContents reads the array back with the same index
 * constants. It puts the printer area in the centre and the range and copy area at the bottom,
 * then links the file type controller to the file output controller. The localized and plain paths
 * differ only in whether a locale reaches each controller and where the tab title comes from.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrinterIconSelectionPanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FileOutputPanel;
import jpdf.gui.controller.PrintPageMultiRangePanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.gui.controller.PrinterIconSelectionPanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSmallIconSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * Types of options that are always included in the General Tab
 **/

public class General_2i_ContainerPanel 
    extends AbstractGeneralContainerPanel
{
    /**
     * Slots of the controller array, each chained from the previous one; the order fixes positions
     * only, since initializeContents decides where each control appears.
     */
    private final static int PRINTER_SEL_PANEL_INDEX = 0;
    private final static int PRINTER_INFO_PANEL_INDEX = PRINTER_SEL_PANEL_INDEX + 1;
    private final static int RANGE_PANEL_INDEX = PRINTER_INFO_PANEL_INDEX + 1;
    private final static int COPY_PANEL_INDEX = RANGE_PANEL_INDEX + 1;
    private final static int TO_FILE_PANEL_INDEX = COPY_PANEL_INDEX + 1;
    private final static int PRINT_ODD_EVEN_PANEL_INDEX = TO_FILE_PANEL_INDEX + 1;
    private final static int TO_FILE_TYPE_PANEL_INDEX = PRINT_ODD_EVEN_PANEL_INDEX + 1;


    /**
     * Array length: seven slots, indices 0 to 6.
     */
    private final static int PANEL_COUNT = TO_FILE_TYPE_PANEL_INDEX  + 1;

    /**
     * Typical constructor
     **/
    public General_2i_ContainerPanel(   PrintService theSelectedPrintService,
                                        boolean isWithCollateIcon,
                                        boolean isWithPageMultiRange,
                                        int thePrinterIconColCount,
                                        int thePrinterIconRowCount,
                                        boolean isToUseSmallPrinterIcons)

    {
        // This constructor takes the icon column count before the row count, while the other two
        // take row before column; the call swaps them so each count reaches the matching
        // parameter. The literal name General means no locale is used anywhere.
        this("General", 
                theSelectedPrintService, 
                isWithCollateIcon, 
                isWithPageMultiRange,
                thePrinterIconRowCount,
                thePrinterIconColCount, 
                isToUseSmallPrinterIcons);
    }

    /**
     * Typical constructor for an easily localized panel
     **/
    public General_2i_ContainerPanel(java.util.Locale theLocale, 
                                        PrintService theSelectedPrintService,
                                        boolean isWithCollateIcon,
                                        boolean isWithPageMultiRange,
                                        int thePrinterIconRowCount,
                                        int thePrinterIconColCount,
                                        boolean isToUseSmallPrinterIcons)

    {
        // The tab title comes from the tab.general resource key, and the same locale is handed to
        // every controller.
        super( ResourceAdministrator.getLocalizedString ("tab.general"),
               buildControllerList(theLocale,
                                   theSelectedPrintService, 
                                   isWithCollateIcon, 
                                   isWithPageMultiRange,
                                   thePrinterIconRowCount,
                                   thePrinterIconColCount,
                                   isToUseSmallPrinterIcons));
        initializeContents(theLocale, isWithPageMultiRange);
    }

    public General_2i_ContainerPanel(String theName,
                                PrintService theSelectedPrintService, 
                                boolean isWithCollateIcon,
                                boolean isWithPageMultiRange,
                                int thePrinterIconRowCount,
                                int thePrinterIconColCount,
                                boolean isToUseSmallPrinterIcons)

    {
        super( theName,
               buildControllerList(theSelectedPrintService, 
                                    isWithCollateIcon, 
                                    isWithPageMultiRange,
                                    thePrinterIconRowCount,
                                    thePrinterIconColCount,
                                    isToUseSmallPrinterIcons));
        // A null locale reaches the layout helpers on this plain-name path.
        initializeContents(null, isWithPageMultiRange);
    }


    /**
     * Asks the printer selection controller to recompute its icon column count. The cast relies on
     * slot 0 holding an AbstractPrinterIconSelectionPanel, which is the type expected of both icon
     * panels the builders put there.
     */
    public void setPrinterIconColCountToFit()
    {
        AbstractPrinterIconSelectionPanel thePrinterSelectionPanel = null;

        thePrinterSelectionPanel =
            (AbstractPrinterIconSelectionPanel)getPrintOptionsControllerList()[PRINTER_SEL_PANEL_INDEX];

        thePrinterSelectionPanel.setColCountToFit();
    }

    /**
     * Builds the array without a locale. Every slot is filled whatever the flags are, so no slot
     * here is ever null. The printer panel is named Printer and receives the column count before
     * the row count.
     */
    private static PrintOptionsController[] buildControllerList(PrintService theSelectedPrintService,
                                                        boolean isWithCollateIcon,
                                                        boolean isWithPageMultiRange,
                                                        int thePrinterIconRowCount,
                                                        int thePrinterIconColCount,
                                                        boolean isToUseSmallPrinterIcons)

    {
        PrintOptionsController[] theList = null;

        theList = new PrintOptionsController[PANEL_COUNT];

        // Small versus regular icons changes only the panel class; both receive the same name,
        // print service and counts.
        if (isToUseSmallPrinterIcons)
        {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSmallIconSelectionPanel("Printer", 
                                                           theSelectedPrintService, 
                                                           thePrinterIconColCount,
                                                           thePrinterIconRowCount);
        }
        else
        {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterIconSelectionPanel("Printer", 
                                                           theSelectedPrintService, 
                                                           thePrinterIconColCount,
                                                           thePrinterIconRowCount);
        }
        // A multi-range panel or a single-range panel occupies the same slot; the layout code
        // learns which one was chosen only through the flag it is passed.
        if (isWithPageMultiRange)
        {
            theList[RANGE_PANEL_INDEX] = new PrintPageMultiRangePanel();
        }
        else
        {
            theList[RANGE_PANEL_INDEX] = new PrintPageRangePanel();
        }
        theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(-1,  
                                                                    0);
        theList[COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout(isWithCollateIcon);
        theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(BorderLayout.SOUTH);
        theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel();
        theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel();

        return theList;
    }

    /**
     * Locale-aware twin of the builder above, with the same slots and choices; the printer panel
     * name stays the literal Printer here as well.
     */
    private static PrintOptionsController[] buildControllerList(Locale theLocale, 
                                                      PrintService theSelectedPrintService,
                                                      boolean isWithCollateIcon,
                                                      boolean isWithPageMultiRange,
                                                      int thePrinterIconRowCount,
                                                      int thePrinterIconColCount,
                                                      boolean isToUseSmallPrinterIcons)

    {
        PrintOptionsController[] theList = null;

        theList = new PrintOptionsController[PANEL_COUNT];

        if (isToUseSmallPrinterIcons)
        {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSmallIconSelectionPanel(theLocale,"Printer", 
                                                           theSelectedPrintService, 
                                                           thePrinterIconColCount,
                                                           thePrinterIconRowCount);
        }
        else
        {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterIconSelectionPanel(theLocale,"Printer", 
                                                           theSelectedPrintService, 
                                                           thePrinterIconColCount,
                                                           thePrinterIconRowCount);
        }
        if (isWithPageMultiRange)
        {
            theList[RANGE_PANEL_INDEX] = new PrintPageMultiRangePanel(theLocale);
        }
        else
        {
            theList[RANGE_PANEL_INDEX] = new PrintPageRangePanel(theLocale);
        }
        theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(
                                                            theLocale,
                                                            -1,  
                                                            0);
        theList[COPY_PANEL_INDEX] 
            = new CopySpecificationPanel.TitledLayout(theLocale,isWithCollateIcon);
        theList[TO_FILE_PANEL_INDEX] = new FileOutputPanel(theLocale,BorderLayout.SOUTH);
        theList[TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel(theLocale);
        theList[PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel(theLocale);

        return theList;
    }

    /**
     * Lays out the controllers fetched from the superclass. They must be the array built by
     * buildControllerList, because it is indexed with the same constants. theLocale is null on the
     * plain-name path.
     */
    private void initializeContents(Locale theLocale, boolean isWithPageMultiRange)
    {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        FileDestinationTypePanel theFileTypePanel = null;
        FileOutputPanel           theToFilePanel = null;//Just to watch for file type changes!
        JPanel thePanel = null;

        setLayout(new BorderLayout(7, 
                                   7));
        setBorder(EMPTY_BORDER);

        // The printer area combines the selection, file output, file type and printer information
        // controllers; as the BorderLayout centre it receives any extra space.
        thePanel = createPrinterIconsPanel(theControllerList[PRINTER_SEL_PANEL_INDEX],
                                           theControllerList[TO_FILE_PANEL_INDEX],
                                           theControllerList[TO_FILE_TYPE_PANEL_INDEX],
                                           theControllerList[PRINTER_INFO_PANEL_INDEX],
                                           theLocale);
        add(thePanel, BorderLayout.CENTER);

        // The range, copies and odd/even controllers form the bottom strip; the multi-range flag
        // tells the helper which kind of range controller sits in slot 2.
        thePanel = createRangeCopyOptionsPanel(theControllerList[RANGE_PANEL_INDEX],
                                               theControllerList[COPY_PANEL_INDEX],
                                               theControllerList[PRINT_ODD_EVEN_PANEL_INDEX],
                                               isWithPageMultiRange);
        add(thePanel, BorderLayout.SOUTH);

        // The casts rely on slots 6 and 4 holding the FileDestinationTypePanel and FileOutputPanel
        // that both builders always create.
        theFileTypePanel = (FileDestinationTypePanel)theControllerList[TO_FILE_TYPE_PANEL_INDEX];
        theToFilePanel = (FileOutputPanel)theControllerList[TO_FILE_PANEL_INDEX];
        theFileTypePanel.setSelectionObserver(theToFilePanel);//watches for file type changes!
    }
}
