package priritec.gui.component.combo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.NoFieldSpinner;
import priritec.gui.plaf.WindowsPlafPainter;
import priritec.gui.utility.KeyboardActionUtility;
import priritec.system.constant.SystemConstant;

/*
*   A <code>NumericInputComboBox</code> is an editable combo box 
*   whose values are comprised solely of numbers.
*/


public class NumericInputComboBox extends PopupListenerComboBox
{

/*******************************************************************************
*   Private Classes                                                            *
*******************************************************************************/

// The class used to render rounded values
private static class RoundingCellRenderer extends DefaultListCellRenderer
{

/**
 * Number items are shown rounded to whole numbers, so 12.5 shows as "13". Other items keep the
 * default rendering.
 */
public Component getListCellRendererComponent(JList theList, 
                                              Object theCellValue, 
                                              int theCellIndex, 
                                              boolean isSelected, 
                                              boolean cellHasFocus)
{

    float theValue = 0;

// Allow normal rendering to set color, etc
    super.getListCellRendererComponent(theList, 
                                       theCellValue,
                                       theCellIndex,
                                       isSelected,
                                       cellHasFocus);

// Set the text to the rounded cell item value
    if( theCellValue instanceof Number )
    {
        theValue = ((Number) theCellValue).floatValue();
        setText(Integer.toString(Math.round(theValue)));
    }

    return(this);
}
}

/*******************************************************************************
*   Private Classes ('Private' use)                                            *
*******************************************************************************/

    private class IncrementSpinner extends NoFieldSpinner implements ChangeListener
    {


/*******************************************************************************
*   Private Variables                                                          *
*******************************************************************************/

// Instance variable used to store the Spinner increment value
    private float increment = 0;

// Instance variable used to check for an unchanged value upon receiving a 
// ChangeEvent
    private int valueBeforeChange = 0;


/*******************************************************************************
*   Constructors                                                               *
*******************************************************************************/

private IncrementSpinner(float theIncrement)
{

// Instantiate the Spinner capable of incrementing by some value
    super(false);

// Set the increment value
    setIncrement(theIncrement);

// Capture the primitive integer value
    valueBeforeChange = ((Integer) getValue()).intValue();

// Set listener to increment the indexing value upon change when necessary
    addChangeListener(this);
}


/*******************************************************************************
*   Protected Instance Methods                                                 *
*******************************************************************************/

public void stateChanged(ChangeEvent theEvent)
{

    // Only the direction of the spinner's integer value is used. A rise adds the increment and any
    // other change subtracts it. For example, with an increment of 0.5, a spinner move from 3 to 4
    // adds 0.5 to the combo value.
    float theIncrement = 0;
    int theNewValue = 0;

// Obtain this Spinner's increment
    theIncrement = getIncrement();

// Obtain the new value encapsulated by the Spinner
// NOTE:  This value is Integer due to use of a Spinner model
    theNewValue = ((Integer) getValue()).intValue();

// Change the value if necessary
    NumericInputComboBox.this.incrementValue(theNewValue > valueBeforeChange ? theIncrement
                                                                             : -theIncrement);

// Indicate the new integer value
    valueBeforeChange = theNewValue;

// Request the focus back from the Spinner in order to render the ComboBox
// "pressed"
    NumericInputComboBox.this.requestFocus();
}


/*******************************************************************************
*   Protected Accessors                                                        *
*******************************************************************************/

protected float getIncrement()
{
    return(increment);
}


/*******************************************************************************
*   Protected Mutators                                                         *
*******************************************************************************/

protected void setIncrement(float theIncrement)
{
    increment = theIncrement;
}
}

/*******************************************************************************
*   Private Variables                                                          *
*******************************************************************************/

    private IncrementSpinner incrementSpinner = null;

/*******************************************************************************
*   Constructors                                                               *
*******************************************************************************/

public NumericInputComboBox(float[] theValueList, boolean isToRound)
{
    // theValueList must not be empty, because its last element sizes the editor. The list is
    // therefore expected in ascending order.
    this(theValueList, 
         (isToRound ? new RoundingCellRenderer() : null),
         new NumericComboBoxEditor(NumericInputComboBox.computeEditorColCount(theValueList[theValueList.length-1], isToRound),
                                   null,
                                   isToRound));
}

public NumericInputComboBox(float[] theValueList, String theValueName, boolean isToRound)
{
    this(theValueList, 
         (isToRound ? new RoundingCellRenderer() : null),
         new NumericComboBoxEditor(NumericInputComboBox.computeEditorColCount(theValueList[theValueList.length-1], isToRound),
                                   theValueName, isToRound));
}

public NumericInputComboBox(float[]theValueList, 
                            float theMinimum, 
                            float theMaximum, 
                            String theValueName,
                            boolean isToRound)
{
    // Values outside the range are dropped before the model is built. The editor width comes from
    // the maximum rather than from the list.
    this(removeValuesOutsideRange(theValueList, theMinimum, theMaximum),
         (isToRound ? new RoundingCellRenderer() : null),
         new NumericComboBoxEditor(NumericInputComboBox.computeEditorColCount(theMaximum, isToRound),
                                   theMinimum,
                                   theMaximum,
                                   theValueName,
                                   isToRound));
}

/**
 * Subclasses supply their own renderer and editor. The editor must be a NumericComboBoxEditor,
 * because the public getters and setters cast to it.
 */
protected NumericInputComboBox(float[] theValueList, 
                               ListCellRenderer theRenderer,
                               NumericComboBoxEditor theEditor)
{
    initializeContents(theValueList, theRenderer, theEditor);
}


/*******************************************************************************
*   Public Instance Methods                                                    *
*******************************************************************************/

/*
*   Defaults the Dimension of the ComboBox to the height of the Spinner
*   in the returned Panel
*
*   NOTE:  When running on a 1.6 VM with the Windows XP style, the ComboBox
*          keeps its own (empty) border; otherwise the Panel takes over the
*          ComboBox border.
*/
public JPanel createContainingSpinnerPanel(float theSpinnerIncrement)
{

    // This can only be called once per combo box, because a second call throws from
    // createIncrementSpinner. The zero-gap FlowLayout places the combo box and spinner side by
    // side with no space between them.
    IncrementSpinner theSpinner = createIncrementSpinner(theSpinnerIncrement);
    Dimension theComboSize = this.getPreferredSize();
    Dimension theSpinnerSize = theSpinner.getPreferredSize();
    JPanel thePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

    // The combo box height is forced to the spinner height so the two line up.
    theComboSize.height = theSpinnerSize.height;

    this.setPreferredSize(theComboSize);

// Render the border differently if the aforementioned case occurs
    if (SystemConstant.RUNNING_VM_1_6
        && WindowsPlafPainter.isUsingXpStyle())
    {
        // A one-pixel empty border is kept so the combo box keeps its inset in this case.
        setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    }
    else
    {
    
// Set the thePanel property to resemble this ComboBox
        thePanel.setBorder(getBorder());
    
// Remove the border from this ComboBox in order to avoid carry-over
        this.setBorder(null);
    }

// Add the ComboBox to the Panel
    thePanel.add(this);
// Add the Spinner to the Panel
    thePanel.add(theSpinner);

    return(thePanel);
}

/**
*   Removes key actions to allow other components to receive key events
*   and action by those components when the user presses the page down/up
*   keys.
**/
public void disablePageNavigationKeyActions()
{

// Obtain the ComboBoxEditorComponent
    final JComponent theEditorComponent = (JComponent) getEditor().getEditorComponent();

// Disable those key strokes which cause Page Down/Up traversal to happen
    KeyboardActionUtility.disablePageNavigationKeyActions(this);

// Disable HOME/END key support
    KeyboardActionUtility.disableFocusedKeyboardAction(theEditorComponent, KeyEvent.VK_HOME);
    KeyboardActionUtility.disableFocusedKeyboardAction(theEditorComponent, KeyEvent.VK_END);
}

public float getMaximumValue()
{
    return(((NumericComboBoxEditor) getEditor()).getMaximum());
}

public float getMinimumValue()
{
    return(((NumericComboBoxEditor) getEditor()).getMinimum());
}

/**
 * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative one. With
 * no valid value, callers get a tiny positive number.
 */
public float getValue()
{
    return(getValue(Float.MIN_VALUE));
}

public float getValue(float theDefaultValue)
{

    // getItem may rewrite the editor text as a side effect when that text does not parse.
    Float theValueFloat = (Float) getEditor().getItem();

    if (theValueFloat == null)
    {
        return(theDefaultValue);
    }
    else
    {
    
        return(theValueFloat.floatValue());
    }
}

public void incrementValue(float theValueIncrement)
{
    // With no valid value, the step starts from Float.MIN_VALUE, so an increment of 1 gives about
    // 1.
    setValue(getValue() + theValueIncrement);
}

/**
 * This reads the model selection, not the editor text, so it is false after unsetValue.
 */
public boolean isValueSet()
{
    return(getModel().getSelectedItem() != null);
}

/**
 * Bounds are inclusive and order is kept. For example, {0.5, 1, 2, 5} with a range of 1 to 2 gives
 * {1, 2}. When nothing is removed, the same array instance is returned rather than a copy.
 */
public static float[] removeValuesOutsideRange(float[] theValueList, float theMinimumValue, float theMaximumValue)
{

    float[] theNewValueList = null;

    int theRemovalCount = 0;
    int theIndex = 0;

    String theMsg = null;
    
// Check for valid range
    if (theMinimumValue >= theMaximumValue)
    {
        theMsg = "Invalid  range: " + theMinimumValue + " - " + theMaximumValue;
        throw new IllegalArgumentException(theMsg);
    }

// Get number of items to be removed
    for (int ii = 0; ii < theValueList.length; ii++)
    {
        if ((theValueList[ii] < theMinimumValue) || (theValueList[ii] > theMaximumValue))
        {
            theRemovalCount++;
        }
    }

// Do nothing if no items are to be removed
    if (theRemovalCount == 0)
    {
        return(theValueList);
    }
    
// Create the new value list
    theNewValueList = new float[theValueList.length - theRemovalCount];

// Copy/Capture only items within the specified range
    for (int ii = 0; ii < theValueList.length; ii++)
    {
        if ((theValueList[ii] >= theMinimumValue) && (theValueList[ii] <= theMaximumValue))
        {
            theNewValueList[theIndex] = theValueList[ii];
            theIndex++;
        }
    }

    return(theNewValueList);
}


/**
 * The spinner is only updated if createContainingSpinnerPanel has already created it.
 */
public void setEnabled(boolean isEnabled)
{

// Obtain the Spinner
    IncrementSpinner theSpinner  = getIncrementSpinner();

// Indicate the ComboBox state
    super.setEnabled(isEnabled);

// If it exists, indicate the state of the Spinner
    if (theSpinner != null)
    {
        theSpinner.setEnabled(isEnabled);
    }
}

public void setErrorMessageTitle(String theTitle)
{
    ((NumericComboBoxEditor)getEditor()).setErrorMessageTitle(theTitle);
}

public void setRangeMessageTemplate(String theTemplate)
{
    ((NumericComboBoxEditor)getEditor()).setRangeMessageTemplate(theTemplate);
}

public void setValue(float theValue)
{
    this.setSelectedItem(new Float(theValue));
}

/**
 * The current value must be read before the model is replaced. A new DefaultComboBoxModel built
 * from an array selects its first item. The old value is restored even when it is not in the new
 * list. If nothing valid was set, Float.MIN_VALUE is what gets restored.
 */
public void setValueList(float[] theValueList, boolean isToMaintainCurrentValue)
{

    Float[] theObjectList = new Float[theValueList.length];
    float theCurrentValue = 0;

    if (isToMaintainCurrentValue)
    {
        theCurrentValue = getValue();
    }

    for (int ii = 0; ii < theValueList.length; ii++)
    {
        theObjectList[ii] = new Float(theValueList[ii]);
    }

    setModel(new DefaultComboBoxModel(theObjectList));

    if (isToMaintainCurrentValue)
    {
        setValue(theCurrentValue);
    }
}

/**
 * The current value is read before the range changes. An invalid range throws from the editor
 * before any value changes. An out-of-range value is moved to the nearest bound, so a value of 12
 * with a range of 1 to 10 becomes 10.
 */
public void setValueRange(float theMinimum, float theMaximum)
{

    float theCurrentValue = getValue(Float.NaN);

// Set the value range in the Editor
    ((NumericComboBoxEditor) getEditor()).setValueRange(theMinimum, theMaximum);

// If the current value is outside the desired range, change it to the next
// appropriate edge value
    if (theCurrentValue < theMinimum)
    {
        setValue(theMinimum);
    }
    else if (theCurrentValue > theMaximum)
    {
        setValue(theMaximum);
    }
}

/*
*   Effectively sets to 'Null' the currently selected value
*/
public void unsetValue()
{
// Set the selected item to 'Null'
    getModel().setSelectedItem(null);

// Clear the contents of the Editor
    ((NumericComboBoxEditor) getEditor()).clear();
}


/*******************************************************************************
*   Protected Instance Methods                                                 *
*******************************************************************************/

protected void setSpinnerIncrement(float theSpinnerIncrement)
{

    // Without a spinner this does nothing.
    IncrementSpinner theSpinner  = getIncrementSpinner();

    if (theSpinner != null)
    {
        theSpinner.setIncrement(theSpinnerIncrement);
    }
}


/*******************************************************************************
*   Private Static Methods                                                     *
*******************************************************************************/

private static int computeEditorColCount(float theMaxValue, boolean isToRound)
{

    // The width is one column more than the printed maximum, with a floor of 4. With rounding, a
    // maximum of 250 gives "250" plus 1, which is 4. Without rounding, it gives "250.0" plus 1,
    // which is 6. A rounded maximum of 5 gives 2, which is raised to 4. The int cast truncates the
    // fraction.
    final int MINIMUM = 4;

    int theColCount = 0;

    if (isToRound)
    {
        theColCount = Integer.toString((int) theMaxValue).length() + 1;
    }
    else
    {
        theColCount = Float.toString(theMaxValue).length() + 1;
    }

    if (theColCount < MINIMUM)
    {
        theColCount = MINIMUM;
    }

    return(theColCount);
}


/*******************************************************************************
*   Private Instance Methods                                                   *
*******************************************************************************/

private IncrementSpinner createIncrementSpinner(float theSpinnerIncrement)
{

    String theMsg = null;

    // Only one spinner is kept, because setEnabled and setSpinnerIncrement act on this single
    // stored instance.
    if (incrementSpinner != null)
    {
        theMsg = "The Increment Spinner already exists.  It cannot be created again.";
        throw new IllegalArgumentException(theMsg);
    }

    incrementSpinner = new IncrementSpinner(theSpinnerIncrement);

    return(incrementSpinner);
}

private IncrementSpinner getIncrementSpinner()
{
    return(incrementSpinner);
}

/**
 * The renderer and editor are installed before the control becomes editable and before the model
 * is built, so the first item is shown through them. A null renderer or editor keeps the Swing
 * default. Passing false leaves the first list item selected.
 */
private void initializeContents(float[] theValueList, 
                                ListCellRenderer theRenderer,
                                ComboBoxEditor theEditor)
{

    if (theRenderer != null)
    {
        setRenderer(theRenderer);
    }

    if (theEditor != null)
    {
        setEditor(theEditor);
    }

    setEditable(true);
    
    setValueList(theValueList, false);
}


}
