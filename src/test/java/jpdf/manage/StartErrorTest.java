/*
 * Checks two ways the print environment's start can go wrong. The first test calls the start again
 * on a worker thread after ManageTestSupport.initialize. It polls the open windows for the warning
 * dialog, checks the dialog's title, message and type, and closes it on the event thread. It then
 * checks that the worker ended without throwing and that the first start's error handler and
 * status setting are still in force. The second test copies the class file of the nested
 * StartWithoutPrinter into a temporary folder, runs it in a new JVM, and looks for the
 * no-print-service message in that process's output.
 */
package jpdf.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.diagnostics.BasicErrorHandler;
import jpdf.diagnostics.JpdfNoPrintServiceException;

import priritec.system.manage.BasicApplicationManager;

/** The errors of the start: a second start, and a machine without a printer. */
class StartErrorTest {

    @Test
    void aSecondStartWarnsAndKeepsTheFirst() throws Exception {
        PrintManager.EnvironmentOptions theOptions = new PrintManager.EnvironmentOptions();
        List<Throwable> theFailures = new ArrayList<>();
        // The call is expected to stay inside initializeEnvironment until its warning is closed,
        // so it runs off the test thread, which must stay free to find and close the dialog;
        // anything it throws is kept for the assertion after join.
        Thread theStart = new Thread(() -> {
            try {
                PrintManager.initializeEnvironment(theOptions);
            } catch (Throwable theEx) {
                theFailures.add(theEx);
            }
        });
        JDialog theWarning = null;
        JOptionPane thePane = null;

        ManageTestSupport.initialize();
        // Both options are set to values that the final assertions do not expect, which is how
        // those assertions show that the second call took none of them.
        theOptions.errorHandler = new BasicErrorHandler(false);
        theOptions.statusDisplayedByDefault = true;
        theStart.start();
        // Polls every 100 ms for at most 100 rounds, about 10 seconds, for any showing JDialog; if
        // none appears theWarning stays null and the getTitle call below fails the test.
        for (int ii = 0; ii < 100 && theWarning == null; ii++) {
            Thread.sleep(100);
            for (Window theWindow : Window.getWindows()) {
                if (theWindow instanceof JDialog && theWindow.isShowing()) {
                    theWarning = (JDialog) theWindow;
                }
            }
        }
        assertEquals("JPDF Environment Initialization", theWarning.getTitle());
        // A dialog made from a JOptionPane holds the option pane as the first child of its content
        // pane, which is how the message and the message type are reached.
        thePane = (JOptionPane) theWarning.getContentPane().getComponent(0);
        assertTrue(thePane.getMessage().toString().startsWith("The JPDF Environment is already initialized."));
        assertEquals(JOptionPane.WARNING_MESSAGE, thePane.getMessageType());
        // Disposing on the event dispatch thread closes the dialog so the blocked start call can
        // return; without it the join below would run out its time.
        SwingUtilities.invokeAndWait(theWarning::dispose);

        // join waits at most 10 seconds, so isAlive is what tells whether the call really
        // returned.
        theStart.join(10000);
        assertFalse(theStart.isAlive());
        assertEquals(List.of(), theFailures);
        // The options of the second call are ignored.
        assertSame(ManageTestSupport.RECORDING_HANDLER, BasicApplicationManager.getErrorHandler());
        assertFalse(PrintManager.isStatusDisplayedByDefault());
    }

    /** Starts the environment in a JVM whose class path holds the library only: no printer is installed. */
    static class StartWithoutPrinter {
        /**
         * Each outcome prints exactly one line, and System.exit ends the JVM whatever threads the
         * start left alive, so the parent's read reaches the end of the stream.
         */
        public static void main(String[] theArgs) {
            try {
                PrintManager.initializeEnvironment();
                System.out.println("started");
            } catch (JpdfNoPrintServiceException theEx) {
                System.out.println("no print service: " + theEx.getMessage());
            } catch (Throwable theEx) {
                System.out.println("failed: " + theEx);
            }
            System.exit(0);
        }
    }

    @Test
    void withoutAPrinterTheStartFails(@TempDir File theFolder) throws Exception {
        // Turns the binary class name into a resource path:
        // jpdf.manage.StartErrorTest$StartWithoutPrinter becomes
        // jpdf/manage/StartErrorTest$StartWithoutPrinter.class.
        String theClassFile = StartWithoutPrinter.class.getName().replace('.', '/') + ".class";
        File theCopy = new File(theFolder, theClassFile);
        // The code source location is the jar or class folder PrintManager was loaded from; only
        // that location and the copied class go on the child's class path, so the other test
        // classes are absent.
        String theLibrary = new File(PrintManager.class.getProtectionDomain().getCodeSource().getLocation().toURI())
            .getPath();
        Process theProcess = null;
        String theOutput = null;

        // Files.copy neither creates parent folders nor replaces an existing target, so the
        // package folders are made first.
        theCopy.getParentFile().mkdirs();
        try (InputStream theStream = StartErrorTest.class.getClassLoader().getResourceAsStream(theClassFile)) {
            Files.copy(theStream, theCopy.toPath());
        }
        // The child runs on the same Java installation as the test; merging stderr into stdout
        // puts everything, including any stack trace, into the one stream that is read.
        theProcess = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            theLibrary + File.pathSeparator + theFolder.getPath(), StartWithoutPrinter.class.getName())
            .redirectErrorStream(true).start();
        // Reading to the end of the stream before waitFor keeps the child from blocking on a full
        // pipe; the read returns once the child exits and its output closes.
        theOutput = new String(theProcess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(theProcess.waitFor(60, TimeUnit.SECONDS));
        // A fresh exception supplies the expected message text, and the whole output is the
        // failure message, so any other line the child printed shows up.
        assertTrue(theOutput.contains("no print service: " + new JpdfNoPrintServiceException().getMessage()), theOutput);
    }
}
