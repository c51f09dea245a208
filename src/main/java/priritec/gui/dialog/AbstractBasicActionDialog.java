package priritec.gui.dialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.WindowConstants;

/**
 * The base of the dialogs that the user answers by pressing an action button (such as Print or
 * OK), or else dismisses. Once the dialog is gone, {@link #isActionButtonPressed()} tells whether
 * the action was carried out. Closing the window removes the dialog, as a cancel does.
 */
public abstract class AbstractBasicActionDialog extends BasicDialog {

    /**
     * Whether the action button was pressed and its action succeeded, since the dialog was last
     * shown.
     */
    private boolean actionButtonPressed = false;

    /**
     * Creates a dialog owned by a dialog.
     *
     * @param theOwner the owner; may be null.
     * @param theTitle the title.
     * @param theSize the size, or null to leave the size to the subclass.
     * @param isModal true for a modal dialog.
     */
    public AbstractBasicActionDialog(Dialog theOwner, String theTitle, Dimension theSize, boolean isModal) {
        super(theOwner, theTitle, theSize, isModal, WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Creates a dialog owned by a frame.
     *
     * @param theOwner the owner; may be null.
     * @param theTitle the title.
     * @param theSize the size, or null to leave the size to the subclass.
     * @param isModal true for a modal dialog.
     */
    public AbstractBasicActionDialog(Frame theOwner, String theTitle, Dimension theSize, boolean isModal) {
        super(theOwner, theTitle, theSize, isModal, WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Tells whether the action button was pressed and its action succeeded. While the action is
     * being handled, it tells whether the button pressed is the action button.
     *
     * @return true if the action button was pressed.
     */
    public boolean isActionButtonPressed() {
        return actionButtonPressed;
    }

    /**
     * Shows the dialog, which starts with its action button not pressed.
     */
    public void show() {
        actionButtonPressed = false;
        super.show();
    }

    /**
     * Handles the press of a button, under the wait cursor: the action button, or another button
     * (such as Apply) that performs the same action without ending the dialog. When the action
     * fails, the action button counts as not pressed, so the dialog can still be cancelled.
     *
     * @param isActionButton true if the button pressed is the action button.
     */
    protected void performButtonAction(boolean isActionButton) {
        boolean isSuccessful = false;

        actionButtonPressed = isActionButton;
        setWaitCursor();
        try {
            isSuccessful = handleActionButtonPress();
        }
        finally {
            setDefaultCursor();
            if (!isSuccessful) {
                actionButtonPressed = false;
            }
        }
    }

    /**
     * Performs the action of the button pressed; {@link #isActionButtonPressed()} tells which
     * button it is. The action button usually removes the dialog when its action succeeds.
     *
     * @return true if the action succeeded.
     */
    protected abstract boolean handleActionButtonPress();
}
