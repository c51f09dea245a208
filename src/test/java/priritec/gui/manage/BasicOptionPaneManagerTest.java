/*
 * Each case starts a daemon thread through answerWhenShown, then calls the blocking
 * BasicOptionPaneManager method on the test thread. The helper polls for a showing JDialog with
 * the shared title, pauses, and queues its answer on the event thread, after which the modal call
 * returns the result under test. Buttons are found by the texts UIManager gives for the current
 * look and feel, so no wording is hard-coded.
 */
package priritec.gui.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import priritec.gui.utility.YesNoCancelSelection;

/**
 * The option panes answered as a user would: a helper thread waits for the modal dialog and
 * presses one of its buttons (or closes it) on the event thread.
 */
class BasicOptionPaneManagerTest {

    private static final String TITLE = "Option Pane Test";

    /** Answers the next showing dialog titled TITLE with the action given. */
    private static void answerWhenShown(Consumer<JDialog> theAnswer) {
        Thread theThread = new Thread(() -> {
            // At most 200 polls 50 ms apart, about 10 seconds; if no matching dialog shows in that
            // time, the thread ends without answering.
            for (int ii = 0; ii < 200; ii++) {
                for (Window theWindow : Window.getWindows()) {
                    if ((theWindow instanceof JDialog) && theWindow.isShowing()
                            && TITLE.equals(((JDialog) theWindow).getTitle())) {
                        // A press before the pane has finished showing may be lost: let it settle.
                        pause(300);
                        SwingUtilities.invokeLater(() -> theAnswer.accept((JDialog) theWindow));
                        return;
                    }
                }
                pause(50);
            }
        });
        // A daemon thread, so a helper that never finds its dialog cannot keep the JVM running
        // after the tests.
        theThread.setDaemon(true);
        theThread.start();
    }

    private static void pause(long theMillis) {
        try {
            Thread.sleep(theMillis);
        }
        catch (InterruptedException theEx) {
            // Catching the exception clears the interrupt flag, so it is set again; any later
            // sleep in the loop then returns at once.
            Thread.currentThread().interrupt();
        }
    }

    private static Consumer<JDialog> press(String theButtonTextKey) {
        // If no button carries that text, find returns null and the click throws
        // NullPointerException on the event thread.
        return theDialog -> find(theDialog, AbstractButton.class, UIManager.getString(theButtonTextKey)).doClick();
    }

    /**
     * A depth-first search that returns the first component of the class whose text matches; with
     * theText null, any component of the class matches. The text check casts to AbstractButton, so
     * a non-null text only works for button classes.
     */
    private static <T extends Component> T find(Container theContainer, Class<T> theClass, String theText) {
        for (Component theComponent : theContainer.getComponents()) {
            if (theClass.isInstance(theComponent)
                    && ((theText == null) || theText.equals(((AbstractButton) theComponent).getText()))) {
                return theClass.cast(theComponent);
            }
            if (theComponent instanceof Container) {
                T theFound = find((Container) theComponent, theClass, theText);
                if (theFound != null) {
                    return theFound;
                }
            }
        }
        return null;
    }

    private static YesNoCancelSelection askYesNoCancel(Consumer<JDialog> theAnswer) {
        answerWhenShown(theAnswer);
        return BasicOptionPaneManager.displayYesNoCancelDialog(null, TITLE, "Save the changes?", false);
    }

    @Test
    void yesNoCancelDialogTellsWhichAnswerWasChosen() {
        YesNoCancelSelection theYes = askYesNoCancel(press("OptionPane.yesButtonText"));
        YesNoCancelSelection theNo = askYesNoCancel(press("OptionPane.noButtonText"));
        YesNoCancelSelection theCancel = askYesNoCancel(press("OptionPane.cancelButtonText"));
        // The fourth assertion shows that closing the window is answered like Cancel.
        YesNoCancelSelection theClosed = askYesNoCancel(theDialog ->
            theDialog.dispatchEvent(new WindowEvent(theDialog, WindowEvent.WINDOW_CLOSING)));

        // describe lists the yes, no and cancel flags in that order, so each answer sets exactly
        // one of them.
        assertEquals("true false false", describe(theYes));
        assertEquals("false true false", describe(theNo));
        assertEquals("false false true", describe(theCancel));
        assertEquals("false false true", describe(theClosed));
    }

    private static String describe(YesNoCancelSelection theSelection) {
        return theSelection.isYesSelected() + " " + theSelection.isNoSelected() + " " + theSelection.isCancelSelected();
    }

    private static String typeAndPress(String theText, String theButtonTextKey) {
        answerWhenShown(theDialog -> {
            // The text is set in the first text field found, and the button is pressed in the same
            // event-thread task.
            find(theDialog, JTextField.class, null).setText(theText);
            press(theButtonTextKey).accept(theDialog);
        });
        return BasicOptionPaneManager.displayInputDialog(null, TITLE, "Name:");
    }

    @Test
    void inputDialogTrimsTheValueAndGivesNullForBlankOrCancelledInput() {
        // Surrounding blanks are trimmed; input that is all blanks gives null, just as Cancel
        // does.
        assertEquals("Report", typeAndPress("  Report ", "OptionPane.okButtonText"));
        assertNull(typeAndPress("   ", "OptionPane.okButtonText"));
        assertNull(typeAndPress("Report", "OptionPane.cancelButtonText"));
    }
}
