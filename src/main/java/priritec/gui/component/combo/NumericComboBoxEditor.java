package priritec.gui.component.combo;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import priritec.gui.manage.BasicOptionPaneManager;

/*
*   A <code>NumericComboBoxEditor</code> is a <code>ComboBoxEditor</code> 
*   that verifies that its values are numeric.  <code>Float</code>
*   objects are returned by this editor.
*   If an invalid value is entered, the previous value is restored.
*/

public class NumericComboBoxEditor extends AbstractComboBoxEditor
{

/*******************************************************************************
*   Private Variables                                                          *
*******************************************************************************/

// Instance variable used to determine whether or not rounding is to take place
    private final boolean ROUNDING;

// Instance variable used to store the previous valid value
    private Float previousValidValue = null;
// Instance variable used to store the error message title
    private String errorMessageTitle = null;
// Instance variable used to store the range error message template
    private String rangeMessageTemplate = null;
// Instance variable used to indicate if the Editing range has been restricted
    private boolean rangeRestricted = false;

// Instance variables used to store the minimum and maximum allowable values
    private float minimum = 0;
    /**
     * The minimum and maximum are only used once rangeRestricted is set. setValueRange keeps
     * minimum strictly below maximum.
     */
    private float maximum = 0;

    
/*******************************************************************************
*   Constructors                                                               *
*******************************************************************************/

public NumericComboBoxEditor(int theColCount, String theValueName, boolean isToRound)
{
    
    super(theColCount);

    ROUNDING = isToRound;

// If a value name has been specified, set the error message title and the
// range error message template
    if (theValueName != null)
    {
        // With a null value name, the title and template stay null until the setters are called.
        setErrorMessageTitle("Invalid " + theValueName);
        setRangeMessageTemplate("The " + theValueName + " must be between <min>"
                                + " and <max>.");
    }
}

public NumericComboBoxEditor(int theColCount, 
                             float theMinimum, 
                             float theMaximum, 
                             String theValueName,
                             boolean isToRound)
{

    super(theColCount);

    String theMsg = null;

    // This rejects reversed and empty ranges before any field is set, so 5 to 5 throws as well as
    // 6 to 5.
    if (theMinimum >= theMaximum)
    {
        theMsg = "Invalid " + theValueName + " Combo Box range: "
                 + Float.toString(theMinimum) + " - " +  Float.toString(theMaximum);
        throw new IllegalArgumentException(theMsg);
    }

    ROUNDING = isToRound;

// If a value name has been specified, set the error message title and the
// range error message template
    if (theValueName != null)
    {
        setErrorMessageTitle("Invalid " + theValueName);
        setRangeMessageTemplate("The " + theValueName + " must be between <min>"
                                + " and <max>.");
    }

// Set the value range
    setValueRange(theMinimum, theMaximum);
}


/*******************************************************************************
*   Accessors                                                                  *
*******************************************************************************/

public String getErrorMessageTitle()
{
    return(errorMessageTitle);
}

/**
 * Unparsable text is not reported here. The field is reset to the last valid value, and that value
 * is returned, which may be null. No range check is done, so a number that parses is returned as
 * typed.
 */
public Object getItem()
{

    Float theNewObjectValue = null;
    float theFloatNumberValue = 0;

    try
    {
// Parse the Object value from the text field
        theFloatNumberValue = parseInputStringValue(getEditorTextField().getText());
        theNewObjectValue = new Float(theFloatNumberValue);
   }
    catch (NumberFormatException theEx)
    {
// If the input value is not valid, use the previous value
    // Obtain the previous valid value and set the value of the text field
    // to reflect it
        theNewObjectValue = restorePreviousValidValue();
    }

    return(theNewObjectValue);
}

public String getRangeMessageTemplate()
{
    return(rangeMessageTemplate);
}

/**
 * Builds the range error message from the range message template, or from a general one when
 * no template is set (the editor has no value name).
 */
protected String buildRangeMessage(String theMinimum, String theMaximum)
{
    String theMsg = getRangeMessageTemplate();

    if (theMsg == null)
    {
        theMsg = "The value must be between <min> and <max>.";
    }
    theMsg = theMsg.replaceAll("<min>", theMinimum);
    return(theMsg.replaceAll("<max>", theMaximum));
}

/*******************************************************************************
*   Mutators                                                                   *
*******************************************************************************/

public void setErrorMessageTitle(String theTitle)
{
    errorMessageTitle = theTitle;
}

/**
 * Non-Float objects, including null, are ignored and the text is left as it is. A Float that fails
 * isValidNumberValue is also ignored. That covers one equal to the previous value and one out of
 * range, which also shows the error dialog.
 */
public void setItem(Object theValueObject)
{

    float theFloatNumberValue = 0;

    if (theValueObject instanceof Float) 
    {
        theFloatNumberValue = ((Float) theValueObject).floatValue();
        if (isValidNumberValue(theFloatNumberValue))
        {
    // Set the text field to reflect the input value
            getEditorTextField().setText(formatValueForDisplay(theFloatNumberValue));
    // Save the value for future use if necessary
            setPreviousValidValue((Float) theValueObject);
        }
    }
}

public void setRangeMessageTemplate(String theTemplate)
{
    rangeMessageTemplate = theTemplate;
}


/*******************************************************************************
*   Protected Intance Methods                                                  *
*******************************************************************************/

protected void clear()
{

    // Forgetting the previous value lets the next value be accepted even if it is the same number.
    getEditorTextField().setText("");
    setPreviousValidValue(null);
}

protected void displayErrorMessage(String theErrorMessage)
{
    BasicOptionPaneManager.displayMessageDialog(SwingUtilities.getWindowAncestor(getEditorTextField()),
                                                getErrorMessageTitle(),
                                                theErrorMessage,
                                                JOptionPane.ERROR_MESSAGE,
                                                true);
}

/**
 * With rounding, 12.6 shows as "13" and 2.5 as "3". Without rounding, 12.6 shows as "12.6".
 */
protected String formatValueForDisplay(float theValue)
{

    String theFormattedValue = null;

// Create the appropriate string form of the rounded/non-rounded value 
// based upon the formatting scheme to be used
    if (ROUNDING)
    {
        theFormattedValue = Integer.toString(Math.round(theValue));
        
    }
    else
    {
        theFormattedValue = Float.toString(theValue);
    }

    return(theFormattedValue);
}

protected float getMaximum()
{
    return(maximum);
}

protected float getMinimum()
{
    return(minimum);
}

protected Float getPreviousValidValue()
{
    return(previousValidValue);
}

protected boolean isRangeRestricted()
{
    return(rangeRestricted);
}

/**
 * Bounds are inclusive. A range failure shows a modal error dialog as a side effect. A value
 * exactly equal to the previous valid value returns false, so it is not applied again.
 */
protected boolean isValidNumberValue(float theFloatNumberValue)
{
    
    Float thePreviousValue = getPreviousValidValue();

    String theMsg = null;

    boolean isValid = true;

    float theMinimum = 0;
    float theMaximum = 0;
    
// If the Editors range has been restricted, ensure that the value is within the
// Editors range.  If not, display an error message and indicate that the value
// is not valid
    if (isRangeRestricted())
    {
        
        theMinimum = getMinimum();
        theMaximum = getMaximum();
        
        if ((theFloatNumberValue < theMinimum) || (theFloatNumberValue > theMaximum))
        {
            // For example, with a template "The Size must be between <min> and <max>." and a range
            // of 1 to 10, the message reads "between 1.0 and 10.0."
            theMsg = buildRangeMessage(Float.toString(theMinimum), Float.toString(theMaximum));
    
            displayErrorMessage(theMsg);
    
            isValid = false;
        }
    }

// If the value is valid so far, ensure that the value is not the same as the
// previous value
    if (isValid && (thePreviousValue != null))
    {
        // This is an exact float comparison, so 0.1 and 0.10000001 count as different values.
        isValid = (theFloatNumberValue != thePreviousValue.floatValue());
    }

    return(isValid);
}

/**
 * Subclasses override this to accept other input forms. Callers catch only NumberFormatException,
 * so unparsable text must raise that exception.
 */
protected float parseInputStringValue(String theInputString) throws NumberFormatException
{
    return(Float.parseFloat(theInputString));
}

/**
 * This changes only the bounds and does not check the text already in the field against them.
 */
protected void setValueRange(float theMinimum, float theMaximum)
{
    
    String theMsg = null;

    if (theMinimum >= theMaximum)
    {
        theMsg = "Invalid Numeric Combo Box range: " + Float.toString(theMinimum)
                 + " - " +  Float.toString(theMaximum);
        throw new IllegalArgumentException(theMsg);
    }
    
// Indicate that the value range has been restricted
    rangeRestricted = true;

    minimum = theMinimum;
    maximum = theMaximum;
    
}


/*******************************************************************************
*   Protected Abstract Custom Method Implementations                           *
*******************************************************************************/

protected boolean validateTextInput(){

    // Returns false both for unparsable text and for a number equal to the previous one. In either
    // case the field is put back to the previous valid value.
    float theFloatNumberValue = 0;
    boolean isValid = false;

    try
    {
// Attempt to parse the String value into a Float and verify that it is within
// range if necessary
        theFloatNumberValue = parseInputStringValue(getEditorTextField().getText());
        isValid = isValidNumberValue(theFloatNumberValue);
   }
    catch (NumberFormatException theEx)
    {
// If the number is not a valid number, the value remains invalid
    }

// If the input value is not valid, use the previous value
    if (!isValid)
    {
    // Obtain the previous valid value and set the value of the text field
    // to reflect it
        restorePreviousValidValue();
    }

    return(isValid);

}


/*******************************************************************************
*   Private Intance Methods                                                    *
*******************************************************************************/

/*
*   Sets the text field to reflect the previous valid value
*/
private Float restorePreviousValidValue()
{

    JTextField theEditorTextField = getEditorTextField();
    Float thePreviousValue = getPreviousValidValue();
    
    // With no previous value, the field is emptied and null is returned.
    if (thePreviousValue != null)
    {
        theEditorTextField.setText(formatValueForDisplay(thePreviousValue));
    }
    else
    {
    // If there is no previous value to restore, clear the text field
        theEditorTextField.setText("");
    }

    return(thePreviousValue);
}

/*
*   Stores the previous valid value for future use
*/
private void setPreviousValidValue(Float theValue)
{
    previousValidValue = theValue;
}

}
