package priritec.gui.component.combo;

/*
*   A <code>PercentageComboBoxEditor</code> is a <code>ComboBoxEditor</code> 
*   that verifies that its values are numeric percentages.
*   If an invalid value is entered, the previous value is restored.
*/

public class PercentageComboBoxEditor extends NumericComboBoxEditor
{

/*******************************************************************************
*   Constructors                                                               *
*******************************************************************************/

public PercentageComboBoxEditor()
{
    // The width is fixed at 4 columns, which fits "100%". The rounding flag has no effect on
    // display, because formatValueForDisplay is overridden below.
    super(4, null, true);
}

public PercentageComboBoxEditor(String theValueName)
{
    super(4, theValueName, true);
}

//NOTE:  The minimum and maximum should be something like .05, .80, etc.
public PercentageComboBoxEditor(float theMinimum, float theMaximum, String theValueName)
{
    super(4, theMinimum, theMaximum, theValueName, true);
}


/*******************************************************************************
*   Protected Intance Methods                                                  *
*******************************************************************************/

protected String formatValueForDisplay(float theValue)
{
    // Stored values are fractions. For example, 0.125 becomes 12.5, which rounds to "13%".
    return(Math.round(theValue * 100) + "%");
}

/**
 * This is the same check as the parent class, but the bounds are shown as percentages. The int
 * cast truncates, so a bound of 0.255 is shown as 25.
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
// NOTE:  The Editor considers numbers as fractions such as .05 and 1.00.
//        When displaying the minimum and maximum values to the user, the
//        template shows numbers like '5' and '100' so that the values
//        are more aligned with what the user could reasonably expect
    if (isRangeRestricted())
    {
        
        theMinimum = getMinimum();
        theMaximum = getMaximum();
        
        if ((theFloatNumberValue < theMinimum) || (theFloatNumberValue > theMaximum))
        {
            theMsg = buildRangeMessage(Integer.toString((int) (theMinimum * 100)),
                                       Integer.toString((int) (theMaximum * 100)));
    
            displayErrorMessage(theMsg);
    
            isValid = false;
        }
    }

// If the value is valid so far, ensure that the value is not the same as the
// previous value
    if (isValid && (thePreviousValue != null))
    {
        isValid = (theFloatNumberValue != thePreviousValue.floatValue());
    }

    return(isValid);
}

/**
 * The user types a percentage. For example, " 12.6% " is trimmed to "12.6%", stripped to "12.6",
 * rounded to 13 and divided to give 0.13. Only one trailing '%' is removed. Empty text throws
 * NumberFormatException from parseFloat.
 */
protected float parseInputStringValue(String theInputString) throws NumberFormatException
{

    float theNumericValue = 0;

    int theLastIndex = 0;

// Trim whitespace from the input string
    theInputString = theInputString.trim();

// If the last character is "%", remove the character from the String (for easy parsing)
    theLastIndex = theInputString.length() - 1;
    if ((theLastIndex >= 0) && (theInputString.charAt(theLastIndex) == '%'))
    {
        theInputString = theInputString.substring(0, theLastIndex);
    }

// According to the method contract, any generated NumberFormatException will be
// thrown here
    theNumericValue = Math.round(Float.parseFloat(theInputString))/ (float) 100.0;

    return(theNumericValue);

}

}
