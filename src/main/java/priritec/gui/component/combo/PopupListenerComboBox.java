package priritec.gui.component.combo;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo box that listens to its own popup list. When the popup opens on an editable combo box,
 * text typed in an AbstractComboBoxEditor is checked and committed first, so the list opens on
 * the value the user entered and invalid input is put right rather than lost.
 */
public class PopupListenerComboBox extends JComboBox implements PopupMenuListener
{
    /**
     * Constructs an empty combo box listening to its popup.
     */
    public PopupListenerComboBox()
    {
        super();

        addPopupMenuListener(this);
    }

    /**
     * Does nothing when the popup is canceled.
     *
     * @param theEvent the popup event.
     */
    public void popupMenuCanceled(PopupMenuEvent theEvent)
    {
    }

    /**
     * Does nothing when the popup closes.
     *
     * @param theEvent the popup event.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent theEvent)
    {
    }

    /**
     * Commits the text being edited before the popup opens.
     *
     * @param theEvent the popup event.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent theEvent)
    {
        ComboBoxEditor theEditor = getEditor();

        if (isEditable() && (theEditor instanceof AbstractComboBoxEditor))
        {
            ((AbstractComboBoxEditor) theEditor).commitTextInput();
        }
    }
}
