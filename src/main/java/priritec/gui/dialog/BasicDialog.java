package priritec.gui.dialog;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.utility.WindowUtility;

/**
 * The base of the dialogs of the toolkit. It is built with its title, size, modality and close
 * operation, shows the wait cursor on request, and is taken off the screen and released by
 * {@link #remove()}, which closing the window calls when its close operation is to dispose.
 */
public class BasicDialog extends JDialog implements WaitCursorable {

    /**
     * Removes the dialog when the user closes its window and the close operation is to dispose,
     * so that what subclasses do on removal is also done then.
     */
    private static class CloseListener extends WindowAdapter {
        public void windowClosing(WindowEvent theEvent) {
            BasicDialog theDialog = (BasicDialog) theEvent.getWindow();

            if (theDialog.getDefaultCloseOperation() == WindowConstants.DISPOSE_ON_CLOSE) {
                theDialog.remove();
            }
        }
    }

    /**
     * Creates a dialog owned by a dialog.
     *
     * @param theOwner the owner; may be null.
     * @param theTitle the title.
     * @param theSize the size, or null to leave the size and location to the subclass (such as by
     * pack()).
     * @param isModal true for a modal dialog.
     * @param theCloseOperation what closing the window does: one of the WindowConstants
     * DO_NOTHING_ON_CLOSE, HIDE_ON_CLOSE and DISPOSE_ON_CLOSE (2).
     */
    public BasicDialog(Dialog theOwner, String theTitle, Dimension theSize, boolean isModal,
                       int theCloseOperation) {
        super(theOwner, theTitle, isModal);
        initializeDialog(theSize, theCloseOperation);
    }

    /**
     * Creates a dialog owned by a frame.
     *
     * @param theOwner the owner; may be null.
     * @param theTitle the title.
     * @param theSize the size, or null to leave the size and location to the subclass (such as by
     * pack()).
     * @param isModal true for a modal dialog.
     * @param theCloseOperation what closing the window does: one of the WindowConstants
     * DO_NOTHING_ON_CLOSE, HIDE_ON_CLOSE and DISPOSE_ON_CLOSE (2).
     */
    public BasicDialog(Frame theOwner, String theTitle, Dimension theSize, boolean isModal,
                       int theCloseOperation) {
        super(theOwner, theTitle, isModal);
        initializeDialog(theSize, theCloseOperation);
    }

    /**
     * Returns the frame of the active window: the window itself if it is a frame, else the frame
     * that owns it, at any depth.
     *
     * @return the frame, or null if no window of this application is active or none of its owners
     * is a frame.
     */
    public static Frame getActiveFrame() {
        Window theWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();

        while ((theWindow != null) && !(theWindow instanceof Frame)) {
            theWindow = theWindow.getOwner();
        }
        return (Frame) theWindow;
    }

    /**
     * Takes the dialog off the screen and releases its resources. A modal dialog returns from
     * show() then. Called from another thread, it hands the release to the event thread and does
     * not wait for it, since dispose() there waits for the event thread, which may be blocked.
     */
    public void remove() {
        setVisible(false);
        if (SwingUtilities.isEventDispatchThread()) {
            dispose();
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dispose();
                }
            });
        }
    }

    /**
     * Shows the default cursor over the dialog.
     */
    public void setDefaultCursor() {
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Shows the wait cursor over the dialog.
     */
    public void setWaitCursor() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Sets the size and the close operation. A dialog given a size is centered over its owner, or
     * on the screen when the owner is not showing.
     */
    private void initializeDialog(Dimension theSize, int theCloseOperation) {
        if (theSize != null) {
            setSize(theSize);
            WindowUtility.setNewWindowLocation(getOwner(), this);
        }
        setDefaultCloseOperation(theCloseOperation);
        addWindowListener(new CloseListener());
    }
}
