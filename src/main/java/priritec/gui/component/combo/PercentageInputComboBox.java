package priritec.gui.component.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/*
*   A <code>PercentageInputComboBox</code> is a <code>NumericInputComboBox</code>
*   whose values are ranged between 'minimum' and 'maximum' percentages.
*/


public class PercentageInputComboBox extends NumericInputComboBox
{


/*******************************************************************************
*   Private Classes                                                            *
*******************************************************************************/

// The class used to render percentage values
private static class PercentageCellRenderer extends DefaultListCellRenderer
{

/**
 * Fractions are shown as whole percentages, so 0.25 shows as "25%" and 0.125 as "13%".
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

// Set the text to the rounded percentage cell item value
    if( theCellValue instanceof Number )
    {
        theValue = ((Number) theCellValue).floatValue();
        setText(Integer.toString(Math.round(theValue * 100)) + "%");
    }

    return(this);
}
}


/*******************************************************************************
*   Constructors                                                               *
*******************************************************************************/

public PercentageInputComboBox(float[] theValueList)
{
    // List values are fractions, such as 0.25 for 25%, to match what the editor parses and stores.
    super(theValueList, new PercentageCellRenderer(), new PercentageComboBoxEditor());
}

public PercentageInputComboBox(float[] theValueList, String theValueName)
{
    super(theValueList, new PercentageCellRenderer(), new PercentageComboBoxEditor(theValueName));
}

//NOTE:  The minimum and maximum should be something like .05, .80, etc.
public PercentageInputComboBox(float[] theValueList, 
                               float theMinimum, 
                               float theMaximum, 
                               String theValueName)
{
    // Filtering uses the same inclusive fraction bounds as the editor. An invalid range throws
    // here before the editor is built.
    super(NumericInputComboBox.removeValuesOutsideRange(theValueList, theMinimum, theMaximum),
          new PercentageCellRenderer(),
          new PercentageComboBoxEditor(theMinimum, theMaximum, theValueName));
}

}
