package priritec.gui.component.spinner;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

import priritec.gui.plaf.PlafPainter;

/**
 * A spinner whose value cannot be typed: it changes only through the arrow buttons and the up
 * and down keys. Its field still takes the focus; the PlafPainter highlights the field while it
 * has the focus and paints the focus rectangle, as for a combo box.
 */
public class UneditableSpinner extends JSpinner
{
    /**
     * Constructs the spinner and lets the PlafPainter customize it.
     *
     * @param theModel the model of the spinner's values.
     */
    public UneditableSpinner(SpinnerModel theModel)
    {
        super(theModel);

        PlafPainter.getPlafPainter().customizeComponent(this);
    }

    /**
     * Paints the spinner, with the field's colors prepared by the PlafPainter and the focus
     * rectangle when the field has the focus.
     *
     * @param theGraphics the graphics context.
     */
    public void paint(Graphics theGraphics)
    {
        PlafPainter thePlafPainter = PlafPainter.getPlafPainter();

        thePlafPainter.prepareToPaint(theGraphics, this);

        super.paint(theGraphics);

        if (getTextField().isFocusOwner())
        {
            thePlafPainter.paintFocusRectangle(theGraphics, this);
        }
    }

    /**
     * Creates the default editor of the model with a field that cannot be edited. This also
     * applies to the editor made when the model is replaced. The spinner is repainted when the
     * field gains or loses the focus.
     *
     * @param theModel the spinner model.
     * @return the editor.
     */
    protected JComponent createEditor(SpinnerModel theModel)
    {
        JComponent theEditor = super.createEditor(theModel);
        JFormattedTextField theTextField = ((JSpinner.DefaultEditor) theEditor).getTextField();

        theTextField.setEditable(false);

        // The highlight and focus rectangle depend on the field's focus, so the whole spinner is
        // repainted when it changes.
        theTextField.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent theEvent)
            {
                repaint();
            }

            public void focusLost(FocusEvent theEvent)
            {
                repaint();
            }
        });

        return theEditor;
    }

    /**
     * @return the field of the editor.
     */
    private JFormattedTextField getTextField()
    {
        return ((JSpinner.DefaultEditor) getEditor()).getTextField();
    }
}
