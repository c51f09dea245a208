package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.ScaleFactor;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The scale panel: the scale of the printed content in percent, between a minimum and
 * a maximum, with an optional slider. A new scale switches fitting to pages off.
 * <P>
 * Attributes used: ScaleFactor (1.0 for 100%), FitToPagesSelected.
 * <P>
 * A scale typed that cannot be read or lies outside the range is rejected with an
 * InputDataException.
 */
public class ScaleFactorPanel extends AbstractPrintOptionsControllerPanel
{
    /** Keeps spinner and slider together, and writes a new scale at once when asked. */
    private class ScaleChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent theEvent)
        {
            int thePercent = getScalePercent();

            if (theEvent.getSource() == SCALE_SLIDER)
            {
                thePercent = SCALE_SLIDER.getValue();
                if (thePercent != getScalePercent())
                {
                    SCALE_SPINNER.setValue(Integer.valueOf(thePercent));
                }
            }
            else
            {
                if ((SCALE_SLIDER != null) && (SCALE_SLIDER.getValue() != thePercent))
                {
                    SCALE_SLIDER.setValue(thePercent);
                }
                updateImmediately();
            }
        }
    }


    /** Whether the texts are localized. */
    private final boolean LOCALIZED;

    /** The smallest and largest scale, in percent. */
    private final int MINIMUM_PERCENT;
    private final int MAXIMUM_PERCENT;

    /** The scale in percent. */
    private final JSpinner SCALE_SPINNER;

    /** The slider of the scale, or null. */
    private final JSlider SCALE_SLIDER;


    /**
     * Constructs a non-localized panel.
     *
     * @param theMinScaleFactor the smallest scale (1.0 for 100%)
     * @param theMaxScaleFactor the largest scale
     * @param isUpdatedImmediately true to write each change at once
     * @param isWithSlider true to add a slider to the scale field
     * @param isToMinimizeHeight true to place field and slider in one row, false to place
     *      the slider below the field
     */
    public ScaleFactorPanel(float theMinScaleFactor, float theMaxScaleFactor,
                            boolean isUpdatedImmediately, boolean isWithSlider,
                            boolean isToMinimizeHeight)
    {
        this(null, theMinScaleFactor, theMaxScaleFactor, isUpdatedImmediately, isWithSlider,
             isToMinimizeHeight);
    }


    /**
     * Constructs a localized panel, or a non-localized one for a null locale.
     *
     * @param theLocale the locale, or null
     * @param theMinScaleFactor the smallest scale (1.0 for 100%)
     * @param theMaxScaleFactor the largest scale
     * @param isUpdatedImmediately true to write each change at once
     * @param isWithSlider true to add a slider to the scale field
     * @param isToMinimizeHeight true to place field and slider in one row, false to place
     *      the slider below the field
     */
    public ScaleFactorPanel(Locale theLocale, float theMinScaleFactor, float theMaxScaleFactor,
                            boolean isUpdatedImmediately, boolean isWithSlider,
                            boolean isToMinimizeHeight)
    {
        super((theLocale == null) ? "Scale" : ResourceAdministrator.getLocalizedString("scale"),
              isUpdatedImmediately);
        JPanel theFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, DEFAULT_LABEL_CONTROL_GAP, 0));
        ScaleChangeListener theListener = new ScaleChangeListener();

        LOCALIZED = (theLocale != null);
        MINIMUM_PERCENT = Math.round(theMinScaleFactor * 100f);
        MAXIMUM_PERCENT = Math.round(theMaxScaleFactor * 100f);
        SCALE_SPINNER = new JSpinner(new SpinnerNumberModel(clampPercent(100), MINIMUM_PERCENT,
                                                            MAXIMUM_PERCENT, 5));
        SCALE_SLIDER = isWithSlider ? new JSlider(MINIMUM_PERCENT, MAXIMUM_PERCENT, getScalePercent()) : null;

        theFieldPanel.add(SCALE_SPINNER);
        theFieldPanel.add(new JLabel("%"));
        SCALE_SPINNER.addChangeListener(theListener);
        setLayout(new BorderLayout(DEFAULT_LABEL_CONTROL_GAP, DEFAULT_LABEL_CONTROL_GAP));
        add(theFieldPanel, isToMinimizeHeight ? BorderLayout.WEST : BorderLayout.NORTH);
        if (SCALE_SLIDER != null)
        {
            SCALE_SLIDER.addChangeListener(theListener);
            add(SCALE_SLIDER, BorderLayout.CENTER);
        }
    }


    /**
     * Returns the scale shown, in percent.
     *
     * @return the scale in percent
     */
    public int getScalePercent()
    {
        return ((Integer) SCALE_SPINNER.getValue()).intValue();
    }


    /**
     * Shows the scale of the holder's attribute set (100% when it has none), brought into
     * the range of this panel.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        float theScaleFactor = ScaleFactor.getScaleFactor(theInfoHolder.getAttributeSet(), 1f);

        SCALE_SPINNER.setValue(Integer.valueOf(clampPercent(Math.round(theScaleFactor * 100f))));
        initializeUpdatableContainer(theInfoHolder);
    }


    /**
     * Writes a scale that differs from the attribute set's, and then switches fitting to
     * pages off. An unchanged scale changes nothing.
     *
     * @param theInfoHolder the print information
     * @return true
     * @throws InputDataException if the scale typed cannot be read or is out of range
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) throws InputDataException
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
        int theOldPercent = Math.round(ScaleFactor.getScaleFactor(theAttributeSet, 1f) * 100f);

        try
        {
            SCALE_SPINNER.commitEdit();
        }
        catch (ParseException theEx)
        {
            throw new InputDataException(
                    ((JSpinner.DefaultEditor) SCALE_SPINNER.getEditor()).getTextField(),
                    LOCALIZED ? ResourceAdministrator.getLocalizedString("scale.errorTitle")
                              : "Invalid Scale",
                    LOCALIZED ? ResourceAdministrator.getLocalizedString("scale.errorMessage")
                              : "Please enter a scale from " + MINIMUM_PERCENT + "% to "
                                + MAXIMUM_PERCENT + "%.");
        }
        if (getScalePercent() != theOldPercent)
        {
            theAttributeSet.add(new ScaleFactor(getScalePercent() / 100f));
            theAttributeSet.add(FitToPagesSelected.FALSE);
        }
        return true;
    }


    /**
     * Brings a percentage into the range of this panel.
     */
    private int clampPercent(int thePercent)
    {
        return Math.max(MINIMUM_PERCENT, Math.min(MAXIMUM_PERCENT, thePercent));
    }
}
