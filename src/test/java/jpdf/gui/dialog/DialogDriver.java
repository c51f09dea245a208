package jpdf.gui.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jpdf.manage.PrintManager;

/**
 * Drives the print dialogs in tests as a user would: the dialog is built on the event thread,
 * shown modally there (from invokeLater, so the test thread goes on), edited and its buttons
 * pressed on the event thread.
 */
public final class DialogDriver {

    private static boolean started = false;

    private DialogDriver() {
    }

    /** Starts the library once for all dialog tests. */
    static synchronized void startEnvironment() throws Exception {
        if (!started) {
            PrintManager.initializeEnvironment();
            started = true;
        }
    }

    /** Runs a call on the event thread and returns its result. */
    public static <T> T onEdt(Callable<T> theCall) throws Exception {
        AtomicReference<T> theResult = new AtomicReference<>();
        AtomicReference<Exception> theError = new AtomicReference<>();

        SwingUtilities.invokeAndWait(() -> {
            try {
                theResult.set(theCall.call());
            } catch (Exception theEx) {
                theError.set(theEx);
            }
        });
        if (theError.get() != null) {
            throw theError.get();
        }
        return theResult.get();
    }

    /** Shows a modal dialog from the event thread and waits until it awaits input. */
    static void show(AbstractPrintDialog theDialog) throws Exception {
        SwingUtilities.invokeLater(theDialog::show);
        waitUntil(() -> theDialog.isShowing() && theDialog.getDialogState().isAwaitingInput());
        onEdt(() -> null); // let the opening events settle
    }

    /** Presses the action button (Print or OK) as a user would, without waiting. */
    static void pressAction(AbstractPrintDialog theDialog) {
        SwingUtilities.invokeLater(() -> theDialog.getActionButton().doClick());
    }

    /** Waits until the dialog is closed. */
    static void waitClosed(AbstractPrintDialog theDialog) throws Exception {
        waitUntil(() -> !theDialog.isShowing());
        onEdt(() -> null);
    }

    /**
     * Waits for an error message box, closes it and returns its message.
     */
    static String closeErrorMessage() throws Exception {
        AtomicReference<JOptionPane> thePane = new AtomicReference<>();

        waitUntil(() -> {
            for (Window theWindow : Window.getWindows()) {
                if ((theWindow instanceof JDialog) && theWindow.isShowing()) {
                    JOptionPane theOptionPane = find((JDialog) theWindow, JOptionPane.class);
                    if ((theOptionPane != null) && (theOptionPane.getMessageType() == JOptionPane.ERROR_MESSAGE)) {
                        thePane.set(theOptionPane);
                        return true;
                    }
                }
            }
            return false;
        });
        return onEdt(() -> {
            JOptionPane theOptionPane = thePane.get();
            String theMessage = String.valueOf(theOptionPane.getMessage());
            SwingUtilities.getWindowAncestor(theOptionPane).dispose();
            return theMessage;
        });
    }

    /** Finds the first component of a type, depth first. */
    static <C> C find(Container theRoot, Class<C> theType) {
        List<C> theList = findAll(theRoot, theType);

        return theList.isEmpty() ? null : theList.get(0);
    }

    /** Finds every component of a type, depth first. */
    public static <C> List<C> findAll(Container theRoot, Class<C> theType) {
        List<C> theList = new ArrayList<>();

        for (Component theComponent : theRoot.getComponents()) {
            if (theType.isInstance(theComponent)) {
                theList.add(theType.cast(theComponent));
            }
            if (theComponent instanceof Container) {
                theList.addAll(findAll((Container) theComponent, theType));
            }
        }
        return theList;
    }

    /** Waits up to 10 s until a condition, checked on the event thread, holds. */
    public static void waitOnEdtUntil(BooleanSupplier theCondition) throws Exception {
        for (int ii = 0; ii < 200; ii++) {
            if (onEdt(theCondition::getAsBoolean)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    /** Counts the PostScript files that the stand-in printer wrote into a folder. */
    public static int countPostScriptFiles(File theFolder) {
        File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        return (theFiles == null) ? 0 : theFiles.length;
    }

    private static void waitUntil(Callable<Boolean> theCondition) throws Exception {
        long theEnd = System.currentTimeMillis() + 20000;

        while (!theCondition.call()) {
            if (System.currentTimeMillis() > theEnd) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
