package priritec.gui.component.combo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * A combo box editor whose text field input is checked before the combo box takes it. When the
 * user presses Enter in the field, or the field loses the focus, the subclass validates the text
 * through {@link #validateTextInput()}; only valid input is passed on to the combo box, which
 * listens to this editor's action events. Invalid input is put right by the subclass, typically
 * by restoring the previous valid value.
 */
public abstract class AbstractComboBoxEditor implements ComboBoxEditor
{
    /** The text field in which the value is edited. */
    private final JTextField EDITOR_TEXT_FIELD;

    /** The listeners, usually the combo box, told when valid input is committed. */
    private final ArrayList ACTION_LISTENER_LIST = new ArrayList(2);

    /**
     * Constructs the editor.
     *
     * @param theColCount the number of columns of the text field, which sets its width.
     */
    public AbstractComboBoxEditor(int theColCount)
    {
        EDITOR_TEXT_FIELD = new JTextField(theColCount);

        EDITOR_TEXT_FIELD.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                commitTextInput();
            }
        });

        // This listener is added before the combo box UI adds its own, so the text is checked
        // and put right before the UI compares it with the selected item.
        EDITOR_TEXT_FIELD.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent theEvent)
            {
                if (!theEvent.isTemporary())
                {
                    commitTextInput();
                }
            }
        });
    }

    /**
     * Adds a listener told when valid input is committed.
     *
     * @param theListener the listener.
     */
    public void addActionListener(ActionListener theListener)
    {
        ACTION_LISTENER_LIST.add(theListener);
    }

    /**
     * @return the text field of this editor.
     */
    public Component getEditorComponent()
    {
        return EDITOR_TEXT_FIELD;
    }

    /**
     * Removes a listener added by {@link #addActionListener(ActionListener)}.
     *
     * @param theListener the listener.
     */
    public void removeActionListener(ActionListener theListener)
    {
        ACTION_LISTENER_LIST.remove(theListener);
    }

    /**
     * Selects all the text of the field.
     */
    public void selectAll()
    {
        EDITOR_TEXT_FIELD.selectAll();
        EDITOR_TEXT_FIELD.requestFocus();
    }

    /**
     * Validates the text of the field and, when it is valid, tells the listeners so that the
     * combo box takes the edited value.
     *
     * @return whether the text was valid.
     */
    protected boolean commitTextInput()
    {
        boolean isValid = validateTextInput();

        if (isValid)
        {
            // The text field is the source, as the combo box only accepts events from its editor
            // or the editor's component.
            ActionEvent theEvent = new ActionEvent(EDITOR_TEXT_FIELD, ActionEvent.ACTION_PERFORMED,
                                                   EDITOR_TEXT_FIELD.getText());
            Object[] theListenerList = ACTION_LISTENER_LIST.toArray();

            for (int ii = 0; ii < theListenerList.length; ii++)
            {
                ((ActionListener) theListenerList[ii]).actionPerformed(theEvent);
            }
        }

        return isValid;
    }

    /**
     * @return the text field of this editor.
     */
    protected JTextField getEditorTextField()
    {
        return EDITOR_TEXT_FIELD;
    }

    /**
     * Validates the text of the field. Invalid text is put right here, for example by restoring
     * the previous valid value.
     *
     * @return whether the text is a new valid value to commit.
     */
    protected abstract boolean validateTextInput();
}
