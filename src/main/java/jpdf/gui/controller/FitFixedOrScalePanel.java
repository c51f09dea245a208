package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The choice between fitting the content to a fixed number of pages (one page wide)
 * and printing it at the scale of a ScaleFactorPanel. The scale panel is usable only
 * while the scale is chosen. The subclasses lay the choice out.
 * <P>
 * Attributes used: FitToPages (1 page wide), FitToPagesSelected, and those of the
 * scale panel.
 */
public abstract class FitFixedOrScalePanel extends AbstractRadioButtonPanel
{
    /**
     * The choice in two rows: the fit button, then the scale button with the scale panel,
     * framed by a titled border.
     */
    public static class TwoRowLayout extends FitFixedOrScalePanel
    {
        /**
         * Constructs a non-localized panel.
         *
         * @param theFitText the text of the fit button
         * @param theScalePanel the scale panel
         * @param isUpdatedImmediately true to write each change at once
         */
        public TwoRowLayout(String theFitText, ScaleFactorPanel theScalePanel,
                            boolean isUpdatedImmediately)
        {
            this(null, theFitText, theScalePanel, isUpdatedImmediately);
        }


        /**
         * Constructs a localized panel, or a non-localized one for a null locale.
         *
         * @param theLocale the locale, or null
         * @param theFitText the text of the fit button
         * @param theScalePanel the scale panel
         * @param isUpdatedImmediately true to write each change at once
         */
        public TwoRowLayout(Locale theLocale, String theFitText, ScaleFactorPanel theScalePanel,
                            boolean isUpdatedImmediately)
        {
            super(theLocale, theFitText, theScalePanel, isUpdatedImmediately);
            JPanel theContentPanel = new JPanel(new GridLayout(2, 1, 0, 2));
            JPanel theScaleRowPanel = new JPanel(new BorderLayout(DEFAULT_LABEL_CONTROL_GAP, 0));
            JRadioButton[] theButtonList = getButtonList();

            theScaleRowPanel.add(theButtonList[SCALE_INDEX], BorderLayout.WEST);
            theScaleRowPanel.add(theScalePanel.getDisplayComponent(), BorderLayout.CENTER);
            theContentPanel.add(theButtonList[FIT_INDEX]);
            theContentPanel.add(theScaleRowPanel);
            initializeBorderLayoutContents(theContentPanel, getName());
        }
    }


    /** Enables the scale panel only while the scale is chosen. */
    private class ChoiceListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            updateScalePanelEnabled();
        }
    }


    /** Button index of fitting to one page wide. */
    protected static final int FIT_INDEX = 0;

    /** Button index of the scale. */
    protected static final int SCALE_INDEX = 1;

    /** The fixed fit: one page wide, any number of pages high. */
    private static final FitToPages FIT_ONE_PAGE_WIDE = new FitToPages(1, 999);

    /** The scale panel. */
    private final ScaleFactorPanel SCALE_PANEL;


    /**
     * Constructs the buttons; the subclass lays them out.
     *
     * @param theLocale the locale, or null for English texts
     * @param theFitText the text of the fit button
     * @param theScalePanel the scale panel
     * @param isUpdatedImmediately true to write each change at once
     */
    protected FitFixedOrScalePanel(Locale theLocale, String theFitText,
                                   ScaleFactorPanel theScalePanel, boolean isUpdatedImmediately)
    {
        super((theLocale == null) ? "Scale" : ResourceAdministrator.getLocalizedString("scale"),
              isUpdatedImmediately);
        JRadioButton[] theButtonList = new JRadioButton[2];
        ChoiceListener theListener = new ChoiceListener();

        SCALE_PANEL = theScalePanel;
        theButtonList[FIT_INDEX] = new JRadioButton(theFitText);
        theButtonList[SCALE_INDEX] = new JRadioButton((theLocale == null)
                ? "Scale:" : ResourceAdministrator.getLocalizedString("scaleLabel"));
        for (int ii = 0; ii < theButtonList.length; ii++)
        {
            getButtonGroup().add(theButtonList[ii]);
            theButtonList[ii].addActionListener(theListener);
        }
        theButtonList[SCALE_INDEX].setSelected(true);
        // Records the buttons; the subclass places them.
        createVerticalRadioButtonsPanel(theButtonList, 2);
    }


    /**
     * Returns the scale panel.
     *
     * @return the scale panel
     */
    public ScaleFactorPanel getScaleFactorPanel()
    {
        return SCALE_PANEL;
    }


    /**
     * Chooses fitting when the holder's attribute set has fitting to pages selected,
     * the scale otherwise.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        initializeUpdatableContainer(theInfoHolder);
        setSelectedButtonIndex(FitToPagesSelected.isFitSelected(theInfoHolder.getAttributeSet())
                ? FIT_INDEX : SCALE_INDEX);
        updateScalePanelEnabled();
    }


    /**
     * Sets the enabled state of the buttons and, while the scale is chosen, of the scale
     * panel.
     *
     * @param isEnabled true to enable
     */
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);
        updateScalePanelEnabled();
    }


    /**
     * Writes the choice: fitting one page wide, or the scale of the scale panel with
     * fitting switched off.
     *
     * @param theInfoHolder the print information
     * @return true
     * @throws InputDataException if the scale panel rejects its input
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) throws InputDataException
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();

        if (getSelectedButtonIndex() == FIT_INDEX)
        {
            theAttributeSet.add(FIT_ONE_PAGE_WIDE);
            theAttributeSet.add(FitToPagesSelected.TRUE);
        }
        else
        {
            SCALE_PANEL.updatePrintOptions(theInfoHolder);
            theAttributeSet.add(FitToPagesSelected.FALSE);
        }
        return true;
    }


    /**
     * Enables the scale panel only while this panel is enabled and the scale is chosen.
     */
    private void updateScalePanelEnabled()
    {
        if (SCALE_PANEL != null)
        {
            SCALE_PANEL.setEnabled(isEnabled() && (getSelectedButtonIndex() == SCALE_INDEX));
        }
    }
}
