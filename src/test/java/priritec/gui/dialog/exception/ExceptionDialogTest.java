/*
 * Drives the two exception dialogs end to end. startEnvironment turns on the handling and display
 * of uncaught exceptions, and the Order annotations run the uncaught case first. That test's
 * finally block puts back System.err and the saved error handler, so the caught case runs as with
 * the default options. Each test finds its dialog by polling Window.getWindows through
 * awaitShowing, reads and clicks components through onEdt, and locates buttons by the simple name
 * of their class rather than by their label.
 */
package priritec.gui.dialog.exception;

import static jpdf.gui.dialog.DialogDriver.countPostScriptFiles;
import static jpdf.gui.dialog.DialogDriver.findAll;
import static jpdf.gui.dialog.DialogDriver.onEdt;
import static jpdf.gui.dialog.DialogDriver.waitOnEdtUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jpdf.diagnostics.BasicErrorHandler;
import jpdf.manage.PrintManager;
import priritec.gui.manage.BasicUserNotificationManager;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

/**
 * The exception dialogs as a program meets them: a caught error shown through the notification
 * manager, and an uncaught one that reaches the user once the environment is asked to show it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExceptionDialogTest {

    /**
     * Captured when the class loads, before startEnvironment runs, so the uncaught test can put
     * System.err back afterwards.
     */
    private static final PrintStream ERR = System.err;

    /** The error handler that later tests are to find again. */
    private static ErrorHandler handler = new BasicErrorHandler(false);

    @BeforeAll
    static void startEnvironment() throws Exception {
        // Either branch leaves handler holding the error handler to restore: the default
        // BasicErrorHandler(false) on a fresh start, or the handler already in place when the
        // environment was started earlier.
        if (!BasicApplicationManager.isInitialized()) {
            PrintManager.EnvironmentOptions theOptions = new PrintManager.EnvironmentOptions();

            // The program asks for uncaught exceptions to be caught and shown to the user.
            theOptions.toHandleUncaughtExceptions = true;
            theOptions.toShowUncaughtExceptionsToUser = true;
            PrintManager.initializeEnvironment(theOptions);
        }
        else {
            // Another test started the environment first: set up what those options ask for.
            handler = BasicApplicationManager.getErrorHandler();
            BasicApplicationManager.initialize(null, null, new BasicErrorHandler(true), true, false, false);
        }
        PrintManager.setStatusDisplayedByDefault(false);
    }

    /**
     * Matches on getSimpleName, so a button is found by its declared class and not by its text;
     * the first match in findAll's order wins, and null means none, so a later doClick would throw
     * NullPointerException.
     */
    private static JButton button(Container theRoot, String theClassName) {
        for (JButton theButton : findAll(theRoot, JButton.class)) {
            if (theButton.getClass().getSimpleName().equals(theClassName)) {
                return theButton;
            }
        }
        return null;
    }

    /**
     * Polls through waitOnEdtUntil until a showing window of the given type exists and returns the
     * first one in Window.getWindows order; the AtomicReference carries the match out of the
     * lambda, which may only capture effectively final variables.
     */
    private static <W extends Window> W awaitShowing(Class<W> theType) throws Exception {
        AtomicReference<W> theFound = new AtomicReference<>();

        waitOnEdtUntil(() -> {
            for (Window theWindow : Window.getWindows()) {
                if (theType.isInstance(theWindow) && theWindow.isShowing()) {
                    theFound.set(theType.cast(theWindow));
                    return true;
                }
            }
            return false;
        });
        return theFound.get();
    }

    /**
     * Kept as a separate method so that the cause's stack trace holds a frame named makeCause,
     * which the trace assertions below look for.
     */
    private static Throwable makeCause() {
        return new IOException("disk gone");
    }

    @Test
    @Order(2)
    void systemExceptionIsShownWithItsCausalChainCopiedAndPrinted() throws Exception {
        // Output files are counted in the folder named by this system property, or in
        // java.io.tmpdir when the property is unset.
        File thePrinterFolder = new File(System.getProperty("jpdf.standin.printer.dir",
                System.getProperty("java.io.tmpdir")));
        Throwable theCause = makeCause();
        Throwable theError = new IllegalStateException("save failed", theCause);

        // The dialog is modal, so it is shown without waiting.
        SwingUtilities.invokeLater(() -> BasicUserNotificationManager.displayException_System(theError));
        SystemExceptionDialog theDialog = awaitShowing(SystemExceptionDialog.class);
        JTextArea theTrace = onEdt(() -> theDialog.getTraceTextArea());
        @SuppressWarnings("unchecked")
        JComboBox<Throwable> theChain = onEdt(() -> findAll(theDialog.getContentPane(), JComboBox.class).get(0));

        // The chain lists the root cause first and selects the error shown.
        assertEquals(2, onEdt(() -> theChain.getItemCount()));
        assertSame(theCause, onEdt(() -> theChain.getItemAt(0)));
        assertSame(theError, onEdt(() -> theChain.getSelectedItem()));
        // With the error selected, the trace shown is its own and holds no makeCause frame;
        // selecting index 0, the cause, switches the text to the cause's trace, which was created
        // inside makeCause.
        assertFalse(onEdt(() -> theTrace.getText()).contains("makeCause"));
        onEdt(() -> {
            theChain.setSelectedIndex(0);
            return null;
        });
        assertTrue(onEdt(() -> theTrace.getText()).contains("makeCause"));

        onEdt(() -> {
            button(theDialog.getContentPane(), "CopyErrorButton").doClick();
            return null;
        });
        // The copy button puts a string on the system clipboard holding the whole chain, with the
        // cause marked CAUSED BY.
        String theCopied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(theCopied.contains("java.lang.IllegalStateException: save failed"), theCopied);
        assertTrue(theCopied.contains("CAUSED BY: java.io.IOException: disk gone"), theCopied);

        assertEquals("<HTML><CENTER>Abort</CENTER></HTML>",
            onEdt(() -> button(theDialog.getContentPane(), "AbortButton").getText()));

        // Counting before the click means exactly one new PostScript file proves one printed job.
        // The loop polls every 100 ms for at most 300 rounds, about 30 seconds, because the file
        // may appear after the click returns.
        int theFileCount = countPostScriptFiles(thePrinterFolder);
        onEdt(() -> {
            button(theDialog.getContentPane(), "PrintErrorButton").doClick();
            return null;
        });
        for (int ii = 0; ii < 300 && countPostScriptFiles(thePrinterFolder) == theFileCount; ii++) {
            Thread.sleep(100);
        }
        assertEquals(theFileCount + 1, countPostScriptFiles(thePrinterFolder));
        // Once printing is done, the status label ends with the name of the default print service.
        assertTrue(onEdt(() -> theDialog.getStatusLabel().getText())
                .endsWith(PrintManager.getDefaultPrintService().getName()));

        onEdt(() -> {
            button(theDialog.getContentPane(), "CloseButton").doClick();
            return null;
        });
        // After Close the dialog is no longer showing.
        assertFalse(onEdt(theDialog::isShowing));
    }

    @Test
    @Order(1)
    void uncaughtExceptionReachesTheUserWithItsWholeChain() throws Exception {
        try {
            // The worker dies of an exception it does not catch, which the environment hands to
            // the uncaught exception dialog; the nested cause gives the chain two members.
            Thread theThread = new Thread(() -> {
                throw new IllegalStateException("worker died", new IllegalArgumentException("bad page"));
            });
            theThread.start();
            UncaughtExceptionDialog theDialog = awaitShowing(UncaughtExceptionDialog.class);
            String theTrace = onEdt(() -> theDialog.getTraceTextArea().getText());

            // The trace begins with the top exception, and its cause follows marked CAUSED BY, the
            // same format the copied text uses in the other test.
            assertTrue(theTrace.startsWith("java.lang.IllegalStateException: worker died"), theTrace);
            assertTrue(theTrace.contains("CAUSED BY: java.lang.IllegalArgumentException: bad page"), theTrace);
            assertNotNull(onEdt(() -> button(theDialog.getContentPane(), "AbortButton")));
            onEdt(() -> {
                button(theDialog.getContentPane(), "CloseButton").doClick();
                return null;
            });
            // The worker is expected to end once the dialog is closed; join waits at most 5
            // seconds, so a thread still held up fails the assertion instead of hanging the test.
            theThread.join(5000);
            assertFalse(theThread.isAlive());
        } finally {
            // Later tests run as with the default options, which show no uncaught exception.
            System.setErr(ERR);
            BasicApplicationManager.setErrorHandler(handler);
        }
    }
}
