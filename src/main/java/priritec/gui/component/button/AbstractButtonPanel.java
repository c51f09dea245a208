package priritec.gui.component.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.constant.ButtonConstant;
import priritec.gui.utility.UIUtility;

/**
 * Base panel for a row of buttons. When built with a dialog, HideParentButtonEventListener hides
 * that dialog.
 */
public abstract class AbstractButtonPanel extends JPanel
{
    
// Class constant used as the default large button size
    public static final Dimension DEFAULT_BUTTON_SIZE = 
                                            ButtonConstant.BIG_BUTTON_SIZE;

// Class constant used as the default icon button size
    public static final Dimension DEFAULT_ICON_SIZE = 
                                            ButtonConstant.SMALL_ICON_BUTTON_SIZE;


/*******************************************************************************
*   Protected Classes ('Package' visibility for use by sub-classes)            *
*******************************************************************************/

    protected class HideParentButtonEventListener implements ActionListener 
    {


    /**
     * This only hides the dialog and never disposes it. A panel built with the no-argument
     * constructor has a null parent, so this action does nothing.
     */
    public void actionPerformed(ActionEvent theEvent) 
    {

        if (parentDialog != null) 
        {
            parentDialog.setVisible(false);
        }
    }
}


/*******************************************************************************
*   Private Variables                                                          *
*******************************************************************************/
    
// Instance variable used to access the parent dialog
    private JDialog parentDialog = null;
    
    
/*******************************************************************************
*   Constructors                                                               *
*******************************************************************************/

public AbstractButtonPanel()
{
    super();
}

public AbstractButtonPanel(JDialog theParent)
{

    super();

    this.parentDialog = theParent;
}

/********************************************************************************
*   Static Methods                                                              *
********************************************************************************/

public static JButton createBigButton(String theLabel, ActionListener theListener) {

    return createButton(theLabel, theListener, ButtonConstant.BIG_BUTTON_SIZE);
}

/**
 * A null size leaves the button at its preferred size. A non-null size is fixed through UIUtility.
 */
public static JButton createButton(String theLabel, 
                                   ActionListener theListener,
                                   Dimension theButtonSize) 
{
    
    JButton theButton = new JButton(theLabel);

// If necessary, make the Button a fixed size
    if (theButtonSize != null) {
        UIUtility.setFixedSize(theButton, theButtonSize);
    }

    theButton.addActionListener(theListener);

    return(theButton);
}

public static JButton createMediumButton(String theLabel, ActionListener theListener) 
{
    return createButton(theLabel, theListener, ButtonConstant.MEDIUM_BUTTON_SIZE);
}

public static JButton createSmallButton(String theLabel, ActionListener theListener) 
{

    return createButton(theLabel, theListener, ButtonConstant.SMALL_BUTTON_SIZE);
}

/*******************************************************************************
*   Public Methods                                                              *
*******************************************************************************/

// NOTE:  This method will only locate the Buttons on the highest level of the
//        receiving Panel
public JButton[] getButtons()
{
    return getButtonsInContainer(this);
}

// NOTE:  This method will only locate the Buttons on the highest level of the
//        parent Container that is passed in
public static JButton[] getButtonsInContainer(Container theContainer)
{

// Obtain all of the Components in the Container
    Component[] theComponentList = theContainer.getComponents();
    JButton theButton = null;
// Create a List used to store the Buttons found while iterating through the 
// Components and initialize its size
    Vector theButtonList = new Vector(6);

// Iterate through the Components searching for the Buttons
    for (int ii=0;ii<theComponentList.length;ii++)
    {
    // If the Component is a Button, capture it
        if (theComponentList[ii] instanceof JButton)
        {
        // Add the Button to the List
            theButtonList.add(theComponentList[ii]);
        }
    }

// Recast the List to return the appropriate array
    return((JButton[]) theButtonList.toArray(new JButton[theButtonList.size()]));
}

/**
 * Only the first top-level button whose text equals the label is changed. Later buttons with the
 * same label keep their state.
 */
public void setButtonEnabled(String theButtonLabel, boolean isEnabled)
{

// Obtain the Buttons in the Panel
    JButton[] theButtonList = getButtons();
    
// Iterate through the Buttons searching for the Button with a given label
    for (int ii = 0; ii < theButtonList.length; ii++)
    {
// If the Button label matches the label of the desired Button, state found
        if (Objects.equals(theButtonList[ii].getText(), theButtonLabel))
        {
    // Enable or disable the Button as desired
            theButtonList[ii].setEnabled(isEnabled);
    // Exit the loop
            break;
        }
    }
    
}

/**
 * Swing does not pass a container's enabled state down to its children, so each top-level button
 * is set here. Buttons inside nested containers are not reached.
 */
public void setEnabled(boolean isEnabled)
{

// Obtain the Buttons in the Panel
    JButton[] theButtonList = getButtons();

// Set the state of the panel
    super.setEnabled(isEnabled);
    
// Set the state of all of the Buttons to match the state of the panel
    for (int ii = 0; ii < theButtonList.length; ii++)
    {
        theButtonList[ii].setEnabled(isEnabled);
    }
}

/**
 * Icon buttons are matched by tool tip rather than text, and only the first match is changed. With
 * isBorderAffected, border painting follows the enabled state, so a disabled icon button is drawn
 * without a border.
 */
public void setIconButtonEnabled(String theButtonToolTip, boolean isEnabled, boolean isBorderAffected) {

// Obtain the Buttons in the Panel
    JButton[] theButtonList = getButtons();
    
// Iterate through the Buttons searching for the Button with a given Tool Tip
    for (int ii = 0; ii < theButtonList.length; ii++) {

// If the Button Tool Tip matches the Tool Tip of the desired Button, state found
        if (Objects.equals(theButtonList[ii].getToolTipText(), theButtonToolTip)) {

// Enable or disable the Button as desired
            theButtonList[ii].setEnabled(isEnabled);

// If allowed, enable or disable the border painting as well
            if (isBorderAffected) {
                theButtonList[ii].setBorderPainted(isEnabled);
            }

// Exit the loop
            break;
        }
    }
}

}
