package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

import jpdf.gui.PrintInfoHolder;

/**
 * The base of the option panels made of one check box that switches a boolean print
 * option on or off. The subclass reads the option from an attribute set and writes it
 * back.
 */
public abstract class AbstractCheckBoxPanel extends AbstractPrintOptionsControllerPanel
{
    /** Writes a change at once when the panel is updated immediately. */
    private class CheckBoxListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            updateImmediately();
        }
    }


    /** The check box of the option. */
    private final JCheckBox CHECK_BOX;


    /**
     * Constructs the panel. Its name is the check box text.
     *
     * @param theCheckBoxText the check box text
     * @param isUpdatedImmediately true to write each change at once
     */
    protected AbstractCheckBoxPanel(String theCheckBoxText, boolean isUpdatedImmediately)
    {
        super(theCheckBoxText, isUpdatedImmediately);
        CHECK_BOX = new JCheckBox(theCheckBoxText);
        CHECK_BOX.addActionListener(new CheckBoxListener());
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(CHECK_BOX);
    }


    /**
     * Returns the check box.
     *
     * @return the check box
     */
    public JCheckBox getCheckBox()
    {
        return CHECK_BOX;
    }


    /**
     * Shows the option of the holder's attribute set.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        initializeUpdatableContainer(theInfoHolder);
        CHECK_BOX.setSelected(isOptionSelected(theInfoHolder.getAttributeSet()));
    }


    /**
     * Writes the check box state into the holder's attribute set.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        updateOption(theInfoHolder.getAttributeSet(), CHECK_BOX.isSelected());
        return true;
    }


    /**
     * Answers whether the option is on in the attribute set.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected abstract boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet);


    /**
     * Writes the option into the attribute set.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected abstract void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected);
}
