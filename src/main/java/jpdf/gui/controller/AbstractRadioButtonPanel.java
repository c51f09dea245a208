package jpdf.gui.controller;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The base of the option panels that offer one choice out of a group of radio
 * buttons. The subclass creates the buttons (added to getButtonGroup()) and lays
 * them out with createVerticalRadioButtonsPanel or createHorizontalRadioButtonsPanel,
 * which also record them as the button list.
 */
public abstract class AbstractRadioButtonPanel extends AbstractPrintOptionsControllerPanel
{
    /** Writes a new selection at once when the panel is updated immediately. */
    private class SelectionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            updateImmediately();
        }
    }


    /** The group keeping one button selected. */
    private final ButtonGroup BUTTON_GROUP = new ButtonGroup();

    /** The radio buttons, in index order. */
    private JRadioButton[] buttonList = new JRadioButton[0];


    /**
     * Constructs a panel that is not updated immediately.
     *
     * @param theName the panel's name
     */
    public AbstractRadioButtonPanel(String theName)
    {
        super(theName);
    }


    /**
     * Constructs a panel.
     *
     * @param theName the panel's name
     * @param isUpdatedImmediately true to write each new selection at once
     */
    public AbstractRadioButtonPanel(String theName, boolean isUpdatedImmediately)
    {
        super(theName, isUpdatedImmediately);
    }


    /**
     * Returns the group of the radio buttons.
     *
     * @return the button group
     */
    protected ButtonGroup getButtonGroup()
    {
        return BUTTON_GROUP;
    }


    /**
     * Returns the radio buttons, in index order.
     *
     * @return the button list
     */
    protected JRadioButton[] getButtonList()
    {
        return buttonList;
    }


    /**
     * Returns the index of the selected button.
     *
     * @return the index, or -1 when no button is selected
     */
    protected int getSelectedButtonIndex()
    {
        for (int ii = 0; ii < buttonList.length; ii++)
        {
            if (buttonList[ii].isSelected())
            {
                return ii;
            }
        }
        return -1;
    }


    /**
     * Selects the button at the given index.
     *
     * @param theIndex the index of the button to select
     */
    protected void setSelectedButtonIndex(int theIndex)
    {
        buttonList[theIndex].setSelected(true);
    }


    /**
     * Lays the buttons out in columns of the given number of rows, and records them as
     * the button list.
     *
     * @param theButtonList the radio buttons
     * @param theRowCount the number of rows
     * @return the panel holding the buttons
     */
    protected JPanel createVerticalRadioButtonsPanel(JRadioButton[] theButtonList, int theRowCount)
    {
        return createRadioButtonsPanel(theButtonList, new GridLayout(theRowCount, 0, 7, 0));
    }


    /**
     * Lays the buttons out in rows of the given number of columns, and records them as
     * the button list.
     *
     * @param theButtonList the radio buttons
     * @param theColCount the number of columns
     * @return the panel holding the buttons
     */
    protected JPanel createHorizontalRadioButtonsPanel(JRadioButton[] theButtonList, int theColCount)
    {
        return createRadioButtonsPanel(theButtonList, new GridLayout(0, theColCount, 7, 0));
    }


    /**
     * Adds the buttons to a new panel with the given layout, and records them as the
     * button list.
     *
     * @param theButtonList the radio buttons
     * @param theLayout the layout of the panel
     * @return the panel holding the buttons
     */
    protected JPanel createRadioButtonsPanel(JRadioButton[] theButtonList, LayoutManager theLayout)
    {
        JPanel thePanel = new JPanel(theLayout);
        SelectionListener theListener = new SelectionListener();

        buttonList = theButtonList;
        for (int ii = 0; ii < theButtonList.length; ii++)
        {
            thePanel.add(theButtonList[ii]);
            theButtonList[ii].addActionListener(theListener);
        }
        return thePanel;
    }
}
