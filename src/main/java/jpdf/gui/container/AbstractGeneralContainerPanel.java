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
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;

/**
 * The base of the General tab containers: it arranges the printer choice with the printer
 * information and the print-to-file controls, and the page range with the copies.
 */
public abstract class AbstractGeneralContainerPanel extends AbstractPrintOptionsContainerPanel {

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
