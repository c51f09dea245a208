package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.text.ParseException;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

/**
 * The copies panel: the number of copies and whether they are collated. Collation can
 * be chosen only for more than one copy. The subclasses lay the controls out.
 * <P>
 * Attributes used: COPIES (Copies), SHEET_COLLATE (SheetCollate).
 * <P>
 * A number of copies that cannot be read is rejected with an InputDataException.
 */
public abstract class CopySpecificationPanel extends AbstractPrintOptionsControllerPanel
        implements PrintServiceSelectionObserver
{
    /**
     * The copies controls in a titled border: the number of copies on the first row,
     * the collate check box (and its icon) on the second.
     */
    public static class TitledLayout extends CopySpecificationPanel
    {
        /**
         * Constructs a non-localized panel.
         *
         * @param isWithCollateIcon true to show an icon of the collation beside the check box
         */
        public TitledLayout(boolean isWithCollateIcon)
        {
            this(null, isWithCollateIcon);
        }


        /**
         * Constructs a localized panel, or a non-localized one for a null locale.
         *
         * @param theLocale the locale, or null
         * @param isWithCollateIcon true to show an icon of the collation beside the check box
         */
        public TitledLayout(Locale theLocale, boolean isWithCollateIcon)
        {
            super(theLocale);
            JPanel theContentPanel = new JPanel(new GridLayout(2, 1, 0, 2));
            JPanel theCollatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            JPanel theCopiesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

            theCopiesPanel.add(PrintComponentFactory.buildLabeledComponentPanel(
                    (theLocale == null) ? "Number of Copies:"
                            : ResourceAdministrator.getLocalizedString("copies.number"),
                    -1, getCopiesSpinner(),
                    DEFAULT_LABEL_CONTROL_GAP));
            theCollatePanel.add(getCollateCheckBox());
            if (isWithCollateIcon)
            {
                theCollatePanel.add(new JLabel(new CollateIcon(getCollateCheckBox())));
            }
            theContentPanel.add(theCopiesPanel);
            theContentPanel.add(theCollatePanel);
            initializeBorderLayoutContents(theContentPanel, getName());
        }
    }


    /** Draws two sets of three pages, in collated or uncollated order. */
    private static class CollateIcon implements Icon
    {
        /** The size of one page. */
        private static final int PAGE_WIDTH = 12;
        private static final int PAGE_HEIGHT = 16;

        /** The check box whose state is drawn. */
        private final JCheckBox COLLATE_CHECK_BOX;

        private CollateIcon(JCheckBox theCollateCheckBox)
        {
            COLLATE_CHECK_BOX = theCollateCheckBox;
        }

        public int getIconWidth()
        {
            return (2 * PAGE_WIDTH) + 8 + (2 * 4 * 2);
        }

        public int getIconHeight()
        {
            return PAGE_HEIGHT + 8;
        }

        public void paintIcon(Component theComponent, Graphics theGraphics, int theX, int theY)
        {
            boolean isCollated = COLLATE_CHECK_BOX.isSelected();
            int theSetX = theX;

            theGraphics.setFont(new Font("Dialog", Font.PLAIN, 9));
            for (int theSet = 0; theSet < 2; theSet++)
            {
                // Pages are drawn from the back of the stack to its front.
                for (int thePage = 2; thePage >= 0; thePage--)
                {
                    int thePageX = theSetX + (thePage * 4);
                    int thePageY = theY + (thePage * 4);
                    // Collated: each set is 1,2,3; uncollated: the first stack holds 1,1,2 ...
                    int theNumber = isCollated ? (thePage + 1) : (((theSet * 3) + thePage) / 2) + 1;

                    theGraphics.setColor(Color.WHITE);
                    theGraphics.fillRect(thePageX, thePageY, PAGE_WIDTH, PAGE_HEIGHT);
                    theGraphics.setColor(COLLATE_CHECK_BOX.isEnabled() ? Color.DARK_GRAY : Color.GRAY);
                    theGraphics.drawRect(thePageX, thePageY, PAGE_WIDTH, PAGE_HEIGHT);
                    theGraphics.drawString(String.valueOf(theNumber), thePageX + 3, thePageY + 11);
                }
                theSetX += PAGE_WIDTH + 8 + 8;
            }
        }
    }


    /** Enables the collate check box for more than one copy, and redraws its icon. */
    private class CopiesChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent theEvent)
        {
            updateCollateEnabled();
        }
    }


    /** The largest number of copies when the print service gives none. */
    private static final int DEFAULT_MAXIMUM_COPIES = 999;

    /** Whether the texts are localized. */
    private final boolean LOCALIZED;

    /** The number of copies. */
    private final JSpinner COPIES_SPINNER;

    /** Whether the copies are collated. */
    private final JCheckBox COLLATE_CHECK_BOX;


    /**
     * Constructs the controls; the subclass lays them out.
     *
     * @param theLocale the locale, or null for English texts
     */
    protected CopySpecificationPanel(Locale theLocale)
    {
        super((theLocale == null) ? "Copies" : ResourceAdministrator.getLocalizedString("copies"));
        LOCALIZED = (theLocale != null);
        COPIES_SPINNER = new JSpinner(new SpinnerNumberModel(1, 1, DEFAULT_MAXIMUM_COPIES, 1));
        COLLATE_CHECK_BOX = new JCheckBox(LOCALIZED
                ? ResourceAdministrator.getLocalizedString("copies.collate") : "Collate");
        COPIES_SPINNER.addChangeListener(new CopiesChangeListener());
        COLLATE_CHECK_BOX.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent theEvent)
            {
                repaint();
            }
        });
        updateCollateEnabled();
    }


    /**
     * Returns the collate check box.
     *
     * @return the check box
     */
    public JCheckBox getCollateCheckBox()
    {
        return COLLATE_CHECK_BOX;
    }


    /**
     * Returns the number of copies spinner.
     *
     * @return the spinner
     */
    public JSpinner getCopiesSpinner()
    {
        return COPIES_SPINNER;
    }


    /**
     * Shows the number of copies (1 when the set has none) and the collation of the
     * holder's attribute set, and follows the print service selection.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
        Copies theCopies = (Copies) theAttributeSet.get(Copies.class);

        selectedPrintService(theInfoHolder);
        COPIES_SPINNER.setValue(Integer.valueOf((theCopies == null) ? 1 : theCopies.getValue()));
        COLLATE_CHECK_BOX.setSelected(SheetCollate.COLLATED.equals(theAttributeSet.get(SheetCollate.class)));
        updateCollateEnabled();
        theInfoHolder.getPrintServiceSetter().addSelectionObserver(this);
    }


    /**
     * Limits the number of copies to what the newly selected print service supports.
     *
     * @param theInfoHolder the print information
     */
    public void selectedPrintService(PrintInfoHolder theInfoHolder)
    {
        PrintService thePrintService = theInfoHolder.getSelectedPrintService();
        SpinnerNumberModel theModel = (SpinnerNumberModel) COPIES_SPINNER.getModel();
        Object theSupported = null;
        int theMaximum = DEFAULT_MAXIMUM_COPIES;

        if (thePrintService != null)
        {
            theSupported = thePrintService.getSupportedAttributeValues(Copies.class,
                    theInfoHolder.getDocFlavor(), null);
        }
        if (theSupported instanceof CopiesSupported)
        {
            int[][] theRanges = ((CopiesSupported) theSupported).getMembers();
            theMaximum = theRanges[theRanges.length - 1][1];
        }
        theModel.setMaximum(Integer.valueOf(theMaximum));
        if (((Integer) theModel.getValue()).intValue() > theMaximum)
        {
            theModel.setValue(Integer.valueOf(theMaximum));
        }
    }


    /**
     * Writes the number of copies and, for more than one copy, the collation.
     *
     * @param theInfoHolder the print information
     * @return true
     * @throws InputDataException if the number of copies typed cannot be read or is out
     *      of range
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) throws InputDataException
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
        int theCopyCount = 0;

        try
        {
            COPIES_SPINNER.commitEdit();
        }
        catch (ParseException theEx)
        {
            throw new InputDataException(
                    ((JSpinner.DefaultEditor) COPIES_SPINNER.getEditor()).getTextField(),
                    LOCALIZED ? ResourceAdministrator.getLocalizedString("copies.errorTitle")
                              : "Invalid Number of Copies",
                    LOCALIZED ? ResourceAdministrator.getLocalizedString("copies.errorMessage")
                              : "Please enter a number of copies from 1 up to "
                                + ((SpinnerNumberModel) COPIES_SPINNER.getModel()).getMaximum() + ".");
        }
        theCopyCount = ((Integer) COPIES_SPINNER.getValue()).intValue();
        theAttributeSet.add(new Copies(theCopyCount));
        if (theCopyCount > 1)
        {
            theAttributeSet.add(COLLATE_CHECK_BOX.isSelected() ? SheetCollate.COLLATED
                                                              : SheetCollate.UNCOLLATED);
        }
        else
        {
            theAttributeSet.remove(SheetCollate.class);
        }
        return true;
    }



    /**
     * Enables the collate check box only for more than one copy.
     */
    private void updateCollateEnabled()
    {
        COLLATE_CHECK_BOX.setEnabled(((Integer) COPIES_SPINNER.getValue()).intValue() > 1);
        repaint();
    }
}
