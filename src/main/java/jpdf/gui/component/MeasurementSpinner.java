package jpdf.gui.component;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A number spinner for measurements such as margins. It is either integer-based
 * (millimeters) or float-based (inches). Every value written to it is converted to
 * the number type of its model, so an integer-based spinner always holds an
 * Integer and a float-based one a Float.
 */
public class MeasurementSpinner extends JSpinner
{
    /** True for a spinner that holds whole numbers. */
    private final boolean INTEGER_BASED;


    /**
     * Constructs an integer-based spinner.
     *
     * @param theValue the initial value
     * @param theMinimum the smallest allowed value
     * @param theMaximum the largest allowed value
     * @param theStepSize the increment of the arrow buttons
     */
    public MeasurementSpinner(int theValue, int theMinimum, int theMaximum, int theStepSize)
    {
        super(new SpinnerNumberModel(Integer.valueOf(theValue), Integer.valueOf(theMinimum),
                                     Integer.valueOf(theMaximum), Integer.valueOf(theStepSize)));
        INTEGER_BASED = true;
        setEditor(new JSpinner.NumberEditor(this, "0"));
    }


    /**
     * Constructs a float-based spinner, displayed with two decimals.
     *
     * @param theValue the initial value
     * @param theMinimum the smallest allowed value
     * @param theMaximum the largest allowed value
     * @param theStepSize the increment of the arrow buttons
     */
    public MeasurementSpinner(float theValue, float theMinimum, float theMaximum, float theStepSize)
    {
        super(new SpinnerNumberModel(Float.valueOf(theValue), Float.valueOf(theMinimum),
                                     Float.valueOf(theMaximum), Float.valueOf(theStepSize)));
        INTEGER_BASED = false;
        setEditor(new JSpinner.NumberEditor(this, "0.00"));
    }


    /**
     * Returns the text field of the spinner's editor.
     *
     * @return the editor's text field
     */
    public JFormattedTextField getEditorField()
    {
        return ((JSpinner.DefaultEditor) getEditor()).getTextField();
    }


    /**
     * Returns the current value as a float.
     *
     * @return the current value
     */
    public float getFloatValue()
    {
        return ((Number) getValue()).floatValue();
    }


    /**
     * Returns the current value formatted as the editor displays it.
     *
     * @return the formatted value
     */
    public String getFormattedValueString()
    {
        DecimalFormat theFormat = ((JSpinner.NumberEditor) getEditor()).getFormat();
        return theFormat.format(getValue());
    }


    /**
     * Returns the smallest allowed value.
     *
     * @return the minimum as a float
     */
    public float getMinimum()
    {
        return ((Number) getNumberModel().getMinimum()).floatValue();
    }


    /**
     * Answers whether this spinner holds whole numbers.
     *
     * @return true for an integer-based spinner
     */
    public boolean isIntegerBased()
    {
        return INTEGER_BASED;
    }


    /**
     * Sets the smallest allowed value. An integer-based spinner rounds the minimum
     * up, so it never falls below the given one. A current value below the new
     * minimum is raised to it.
     *
     * @param theMinimum the new minimum
     */
    public void setMinimum(float theMinimum)
    {
        Number theMinimumValue = INTEGER_BASED
                ? (Number) Integer.valueOf((int) Math.ceil(theMinimum - 0.001f))
                : (Number) Float.valueOf(theMinimum);

        getNumberModel().setMinimum((Comparable) theMinimumValue);
        if (getFloatValue() < theMinimumValue.floatValue())
        {
            setValue(theMinimumValue);
        }
    }


    /**
     * Sets the value, converted to the number type of this spinner (rounded for
     * an integer-based one).
     *
     * @param theValue the new value, a Number
     */
    @Override
    public void setValue(Object theValue)
    {
        super.setValue(toModelNumber((Number) theValue));
    }


    /**
     * Sets the value to the minimum.
     */
    public void setValueToMinimum()
    {
        setValue(getNumberModel().getMinimum());
    }


    /**
     * Returns the model as a SpinnerNumberModel.
     */
    private SpinnerNumberModel getNumberModel()
    {
        return (SpinnerNumberModel) getModel();
    }


    /**
     * Converts a number to the type held by the model.
     */
    private Number toModelNumber(Number theValue)
    {
        Number theModelValue = null;

        if (INTEGER_BASED)
        {
            theModelValue = (theValue instanceof Integer)
                    ? theValue : Integer.valueOf(Math.round(theValue.floatValue()));
        }
        else
        {
            theModelValue = (theValue instanceof Float)
                    ? theValue : Float.valueOf(theValue.floatValue());
        }
        return theModelValue;
    }
}
