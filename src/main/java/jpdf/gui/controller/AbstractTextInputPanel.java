package jpdf.gui.controller;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTextField;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.PrintComponentFactory;

/**
 * The base of the option panels made of a labeled text field holding a text attribute
 * such as the job name. An empty (or blank) field removes the attribute.
 */
public abstract class AbstractTextInputPanel extends AbstractPrintOptionsControllerPanel
{
    /** The text field. */
    private final JTextField TEXT_FIELD;


    /**
     * Constructs the panel: the label, then the text field.
     *
     * @param theLabelText the label text, also the panel's name
     * @param theLabelWidth the preferred label width, or -1 for its natural width
     * @param theColumnCount the number of columns of the text field
     */
    protected AbstractTextInputPanel(String theLabelText, int theLabelWidth, int theColumnCount)
    {
        super(theLabelText);
        TEXT_FIELD = new JTextField(theColumnCount);
        PrintComponentFactory.arrangeLabeledComponentContents(this, theLabelText, theLabelWidth,
                TEXT_FIELD, DEFAULT_LABEL_CONTROL_GAP);
    }


    /**
     * Returns the text field.
     *
     * @return the text field
     */
    public JTextField getTextField()
    {
        return TEXT_FIELD;
    }


    /**
     * Shows the text of the holder's attribute set.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        String theText = getText(theInfoHolder.getAttributeSet());
        TEXT_FIELD.setText((theText == null) ? "" : theText);
    }


    /**
     * Writes the trimmed text into the holder's attribute set, or removes the attribute
     * when the field is blank.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        updateText(theInfoHolder.getAttributeSet(), TEXT_FIELD.getText().trim());
        return true;
    }


    /**
     * Returns the text to show for the attribute set.
     *
     * @param theAttributeSet the attribute set
     * @return the text, or null for none
     */
    protected abstract String getText(PrintRequestAttributeSet theAttributeSet);


    /**
     * Writes the text into the attribute set.
     *
     * @param theAttributeSet the attribute set
     * @param theText the trimmed text; empty to remove the attribute
     */
    protected abstract void updateText(PrintRequestAttributeSet theAttributeSet, String theText);
}
