package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;

import jpdf.attribute.PrintPageOddEven;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

/**
 * The panel that chooses whether all pages, only the odd pages or only the even pages
 * are printed.
 * <P>
 * Attribute used: PrintPageOddEven (no attribute for all pages).
 */
public class PrintPageOddEvenPanel extends AbstractPrintOptionsControllerPanel
{
    /** Item index of all pages. */
    private static final int ALL_INDEX = 0;

    /** Item index of the odd pages. */
    private static final int ODD_INDEX = 1;

    /** Item index of the even pages. */
    private static final int EVEN_INDEX = 2;

    /** The choice of pages. */
    private final JComboBox ODD_EVEN_COMBO_BOX;


    /**
     * Constructs a non-localized panel.
     */
    public PrintPageOddEvenPanel()
    {
        this("Print:", new String[] {"All Pages", "Odd Pages", "Even Pages"});
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public PrintPageOddEvenPanel(Locale theLocale)
    {
        this(ResourceAdministrator.getLocalizedString("printOddEven"),
             new String[] {ResourceAdministrator.getLocalizedString("printAllPages"),
                           ResourceAdministrator.getLocalizedString("printOddPages"),
                           ResourceAdministrator.getLocalizedString("printEvenPages")});
    }


    /**
     * Constructs the panel: the label, then the choice.
     */
    private PrintPageOddEvenPanel(String theLabelText, String[] theItemList)
    {
        super(theLabelText);
        ODD_EVEN_COMBO_BOX = new JComboBox(theItemList);
        PrintComponentFactory.arrangeLabeledComponentContents(this, theLabelText, -1,
                ODD_EVEN_COMBO_BOX, DEFAULT_LABEL_CONTROL_GAP);
    }


    /**
     * Shows the choice of the holder's attribute set.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        Object theOddEven = theInfoHolder.getAttributeSet().get(PrintPageOddEven.class);
        int theIndex = ALL_INDEX;

        if (theOddEven == PrintPageOddEven.ODD_ONLY)
        {
            theIndex = ODD_INDEX;
        }
        else if (theOddEven == PrintPageOddEven.EVEN_ONLY)
        {
            theIndex = EVEN_INDEX;
        }
        ODD_EVEN_COMBO_BOX.setSelectedIndex(theIndex);
    }


    /**
     * Writes the choice: PrintPageOddEven.ODD_ONLY or EVEN_ONLY, or no attribute for all
     * pages.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();

        switch (ODD_EVEN_COMBO_BOX.getSelectedIndex())
        {
            case ODD_INDEX:
                theAttributeSet.add(PrintPageOddEven.ODD_ONLY);
                break;
            case EVEN_INDEX:
                theAttributeSet.add(PrintPageOddEven.EVEN_ONLY);
                break;
            default:
                theAttributeSet.remove(PrintPageOddEven.class);
                break;
        }
        return true;
    }
}
