/*
 * Builds a two-slot controller array, a two-row printer selection and a printer information panel,
 * and hands it to the base container. It then stacks the selection above the information inside a
 * titled frame. The builder is static because it runs as an argument to super, before the instance
 * exists; initializeContents later reads the same list back through getPrintOptionsControllerList.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * A print service panel with the printer chosen from a list and the printer information below
 * it.
 */
public class PrintService_1_ContainerPanel extends AbstractPrintOptionsContainerPanel {

    /** Slot positions in the controller array. */
    private static final int PRINTER_SEL_PANEL_INDEX = 0;
    /**
     * Both slots are filled in either branch of buildControllerList, so the layout code needs no
     * null checks.
     */
    private static final int PRINTER_INFO_PANEL_INDEX = 1;
    private static final int PANEL_COUNT = 2;

    /**
     * Constructor with English texts.
     */
    public PrintService_1_ContainerPanel() {
        super("Print Service", buildControllerList(null));
        initializeContents(null);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale the locale
     */
    public PrintService_1_ContainerPanel(Locale theLocale) {
        // The title is looked up by its resource key alone; theLocale only reaches the
        // controllers' own texts.
        super(ResourceAdministrator.getLocalizedString("printService"), buildControllerList(theLocale));
        initializeContents(theLocale);
    }

    private static PrintOptionsController[] buildControllerList(Locale theLocale) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];

        // A null locale selects the constructors with built-in English texts.
        if (theLocale == null) {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.TwoRowLayout("Printer", -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(-1, 0);
        } else {
            theList[PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.TwoRowLayout(theLocale, -1);
            theList[PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel(theLocale, -1, 0);
        }
        return theList;
    }

    private void initializeContents(Locale theLocale) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();

        setLayout(new BorderLayout(7, 7));
        // CompoundBorder puts the empty border outside, so the titled frame is inset from the
        // panel edge.
        setBorder(new CompoundBorder(EMPTY_BORDER, BorderFactory.createTitledBorder(getName())));
        add(theControllerList[PRINTER_SEL_PANEL_INDEX].getDisplayComponent(), BorderLayout.NORTH);
        add(theControllerList[PRINTER_INFO_PANEL_INDEX].getDisplayComponent(), BorderLayout.CENTER);
    }
}
