package priritec.gui.component.spinner;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner that shows only its two arrow buttons, without a field for its value. It is placed
 * beside another component, such as a combo box, which the arrows step up and down; listeners
 * read the direction of the step from the change of the spinner's Integer value. The value is
 * unbounded, so the arrows never stop.
 */
public class NoFieldSpinner extends JSpinner
{
    /**
     * Constructs the spinner with an unbounded Integer value starting at 0.
     *
     * @param isFocusable whether the spinner takes the focus; false leaves the focus on the
     * component it steps.
     */
    public NoFieldSpinner(boolean isFocusable)
    {
        super(new SpinnerNumberModel(Integer.valueOf(0), null, null, Integer.valueOf(1)));

        setFocusable(isFocusable);
    }

    /**
     * Creates the editor: an empty panel with no width, as high as a text field, so the spinner
     * is as high as the component beside it and as wide as its arrow buttons.
     *
     * @param theModel the spinner model.
     * @return the empty editor.
     */
    protected JComponent createEditor(SpinnerModel theModel)
    {
        JPanel theEditor = new JPanel();
        int theHeight = new JTextField().getPreferredSize().height;

        theEditor.setOpaque(false);
        theEditor.setPreferredSize(new Dimension(0, theHeight));

        return theEditor;
    }
}
