package jpdf.diagnostics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.manage.PrintManager;
import jpdf.printer.PrinterTestSupport;

import priritec.gui.component.spinner.UneditableSpinner;
import priritec.gui.dialog.exception.SystemExceptionDialog;
import priritec.system.log.BasicLogManager;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

/** The log window as a program opens it: in a frame or a dialog, as the error handler of the environment. */
class LogPanelTest {

    /**
     * The handler in place before these tests, put back by closeLogFrame.
     */
    private static ErrorHandler originalHandler;
    /**
     * The frame and panel are shared by all tests in the class, so the tests see each other's
     * logged text.
     */
    private static JFrame logFrame;
    private static LogPanel logPanel;

    @BeforeAll
    static void openLogFrame() throws Exception {
        // The frame is built and shown on the event thread, and its LogPanel is looked up
        // afterwards.
        SwingUtilities.invokeAndWait(() -> {
            logFrame = LogPanel.createContainingLogFrame("JPDF Log", 20, 20, 700, 500);
            logFrame.setVisible(true);
        });
        logPanel = DiagnosticsManagerTest.find(logFrame.getContentPane(), LogPanel.class);
        originalHandler = BasicApplicationManager.getErrorHandler();
        // If another test in the same JVM has already set up the environment, only the handler is
        // swapped in.
        if (!BasicApplicationManager.isInitialized()) {
            PrintManager.EnvironmentOptions theOptions = new PrintManager.EnvironmentOptions();
            theOptions.errorHandler = logPanel;
            PrintManager.initializeEnvironment(theOptions);
        } else {
            BasicApplicationManager.setErrorHandler(logPanel);
        }
        // Turns off the default status display for the print jobs these tests start.
        PrintManager.setStatusDisplayedByDefault(false);
    }

    @AfterAll
    static void closeLogFrame() throws Exception {
        BasicApplicationManager.setErrorHandler(originalHandler);
        SwingUtilities.invokeAndWait(logFrame::dispose);
    }

    private static String logText(Component theWindow) throws Exception {
        AtomicReference<String> theText = new AtomicReference<>();
        // Reads the first JTextArea found in the window, on the event thread.
        SwingUtilities.invokeAndWait(() ->
            theText.set(DiagnosticsManagerTest.find((Container) theWindow, JTextArea.class).getText()));
        return theText.get();
    }

    @Test
    void logWindowsShowTheLoggedMessages() throws Exception {
        HashPrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        theSet.add(new Copies(2));
        AtomicReference<JDialog> theDialog = new AtomicReference<>();

        logPanel.logMessage("Printing started");
        // While logging is off, logMessage is dropped but displayMessage still appears, as the
        // asserts below expect.
        logPanel.setLogging(false);
        logPanel.logMessage("Muted message");
        logPanel.displayMessage("Displayed anyway");
        logPanel.setLogging(true);
        String theText = logText(logFrame);
        assertTrue(theText.startsWith("Start Log "), theText);
        // Each message is expected on its own line, after the "Start Log" header.
        assertTrue(theText.contains("Printing started\nDisplayed anyway\n"), theText);
        assertFalse(theText.contains("Muted message"), theText);

        SwingUtilities.invokeAndWait(() -> {
            // The dialog is owned by the log frame and gets its own LogPanel.
            theDialog.set(LogPanel.createContainingLogDialog(logFrame, "Dialog Log", 40, 40, 500, 400));
            theDialog.get().setVisible(true);
        });
        LogPanel theDialogPanel = DiagnosticsManagerTest.find(theDialog.get().getContentPane(), LogPanel.class);
        theDialogPanel.logAttributeSet(LogPanel.LOG_ATTRIBUTES_LABEL, theSet);
        theText = logText(theDialog.get());
        SwingUtilities.invokeAndWait(theDialog.get()::dispose);
        // The label is followed by an empty line, then each attribute tab-indented as "name :
        // value".
        assertTrue(theText.contains(LogPanel.LOG_ATTRIBUTES_LABEL + "\n\n\tcopies : 2"), theText);
        assertFalse(logText(logFrame).contains("copies"), "each window has its own log");
    }

    @Test
    void fontSizeFieldDrawsItsValueInTheTextColor() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Everything runs on the event thread, because the block paints and reads Swing
            // components.
            UneditableSpinner theSpinner = DiagnosticsManagerTest.find(logFrame.getContentPane(), UneditableSpinner.class);
            Component theField = ((JSpinner.DefaultEditor) theSpinner.getEditor()).getTextField();
            BufferedImage theImage = new BufferedImage(theSpinner.getWidth(), theSpinner.getHeight(), BufferedImage.TYPE_INT_RGB);

            // The font-size spinner is expected to start at 12.
            assertEquals(Integer.valueOf(12), theSpinner.getValue());
            theSpinner.paint(theImage.getGraphics());
            assertFalse(theField.getForeground().equals(theField.getBackground()), "unfocused: " + theField.getForeground());
            // Pixels of the text color must be found inside the field's own bounds of the painted
            // image.
            assertTrue(PrinterTestSupport.countPixels(theImage.getSubimage(theField.getX(), theField.getY(),
                theField.getWidth(), theField.getHeight()), theField.getForeground()) > 0, "the value is drawn in the text color");
        });
    }

    @Test
    void errorsShownToTheUserAreLoggedByTheHandler() throws Exception {
        AtomicReference<String> theDialogTitle = new AtomicReference<>();
        // The closer waits for the SystemExceptionDialog that the failed trace write opens, and
        // records its title.
        Thread theCloser = new Thread(() -> theDialogTitle.set(closeWindow(SystemExceptionDialog.class)));

        assertSame(logPanel, BasicApplicationManager.getErrorHandler());
        // According to the last assert, an error handled through this call is not shown to the
        // user and is not logged.
        PrintManager.handleException(new IllegalStateException("toner low"), false, false);
        theCloser.start();
        // A trace file that cannot be created is reported to the user through the error handler.
        ThreadTracer.writeStackTraces(new File("/nonexistent-folder/traces.txt").getPath(), false);
        theCloser.join(10000);

        assertNotNull(theDialogTitle.get(), "the exception dialog opened");
        String theText = logText(logFrame);
        assertTrue(theText.contains("*** ERROR: java.io.FileNotFoundException: /nonexistent-folder/traces.txt"), theText);
        assertFalse(theText.contains("toner low"), "an error not shown to the user is not logged");
    }

    @Test
    void printLogButtonPrintsTheLog() throws Exception {
        // The same folder property the child JVMs are given, falling back to the temporary folder.
        File theFolder = new File(System.getProperty("jpdf.standin.printer.dir", System.getProperty("java.io.tmpdir")));
        // Files are counted before the click, so a new file shows up as a higher count.
        int theFileCount = countPostScriptFiles(theFolder);

        logPanel.logMessage("Quarterly report sent to the printer");
        SwingUtilities.invokeAndWait(() -> {
            for (Component theButton : allComponents(logPanel)) {
                // The button is matched by its simple class name, since its type is not referenced
                // here.
                if (theButton.getClass().getSimpleName().equals("PrintLogButton")) {
                    ((AbstractButton) theButton).doClick();
                }
            }
        });
        File thePostScript = null;
        // Polls up to 300 times, 100 ms apart, about 30 seconds in all.
        for (int ii = 0; ii < 300 && thePostScript == null; ii++) {
            Thread.sleep(100);
            File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
            if (theFiles.length > theFileCount) {
                // The newest file by modification time is taken to be the printed log.
                Arrays.sort(theFiles, (theA, theB) -> Long.compare(theA.lastModified(), theB.lastModified()));
                thePostScript = theFiles[theFiles.length - 1];
            }
        }
        assertNotNull(thePostScript, "the log was printed");
        // Waits up to about 10 seconds for "%%EOF", the PostScript end comment. ISO-8859-1 is used
        // because it decodes any byte.
        for (int ii = 0; ii < 100 && !Files.readString(thePostScript.toPath(), StandardCharsets.ISO_8859_1).contains("%%EOF"); ii++) {
            Thread.sleep(100);
        }
        // Whitespace is collapsed because Ghostscript's text output breaks lines and spaces by
        // layout.
        String theText = readText(thePostScript).replaceAll("\\s+", " ");
        assertTrue(theText.contains("Quarterly report sent to the printer"), theText);
        // The frame title is expected in the printout as its foot note.
        assertTrue(theText.contains("JPDF Log"), "with its foot note: " + theText);
    }

    @Test
    void printDebuggerWritesToTheLogFile(@TempDir Path theDirectory) throws Exception {
        HashPrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        theSet.add(new Copies(4));
        PrintService theService = PrintManager.getDefaultPrintService();

        // The path is set before initialize, and the log file is named "PrintDebug.log".
        BasicLogManager.setLogFilePath(theDirectory.toString());
        BasicLogManager.initialize("PrintDebug", "Print debugger test");
        try {
            PrintDebugger.logPrintAttributeSet(theSet);
            PrintDebugger.logPageFormat(new PageFormat());
            PrintDebugger.logDefaultAttributeValue(theService, Copies.class);
            PrintDebugger.logPrintServiceSupportedAttributes(theService);
            PrintDebugger.logPrintServiceSupportedFlavors();
        } finally {
            BasicLogManager.terminate();
            BasicLogManager.setLogFilePath(null);
        }

        String theLog = Files.readString(theDirectory.resolve("PrintDebug.log"));
        assertTrue(theLog.contains("[*Print Attribute Set*]") && theLog.contains("\tcopies : 4"), theLog);
        // A default PageFormat is expected to log its imageable x, y, width and height as these
        // four numbers.
        assertTrue(theLog.contains("Page Format: 72.0 72.0 468.0 648.0"), theLog);
        assertTrue(theLog.contains("Default Attribute Value for javax.print.attribute.standard.Copies = "
            + "\n\tjavax.print.attribute.standard.Copies : 1"), theLog);
        assertTrue(theLog.contains("[* Supported Attributes for Print Service: " + theService.getName()), theLog);
        assertTrue(theLog.contains("[* Supported Doc Flavors for Print Service: " + theService.getName()), theLog);
    }

    @Test
    void threadTracerWritesTheUserThreads(@TempDir Path theDirectory) throws Exception {
        CountDownLatch theRelease = new CountDownLatch(1);
        // The worker blocks on the latch, so it is in the WAITING state when the traces are taken.
        Thread theWorker = new Thread(() -> {
            try {
                theRelease.await();
            } catch (InterruptedException theEx) {
            }
        }, "report-worker");
        ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
        File theFile = theDirectory.resolve("traces.txt").toFile();

        theWorker.start();
        try {
            // Spins until the worker waits, so its trace shows WAITING and its lambda frame.
            while (theWorker.getState() != Thread.State.WAITING) {
                Thread.sleep(10);
            }
            // With false, daemon threads are left out, as the Reference Handler check below
            // expects.
            ThreadTracer.writeStackTraces(new PrintStream(theBytes, true), false);
            // This call includes daemon threads and writes later, so the file is polled below.
            ThreadTracer.writeStackTraces(theFile.getPath(), true, 100);
            String theTraces = theBytes.toString();
            assertTrue(theTraces.contains("\"report-worker\"  priority=5 Thread id=" + theWorker.getId() + " WAITING\n"), theTraces);
            assertTrue(theTraces.contains("LogPanelTest.lambda$threadTracerWritesTheUserThreads"), theTraces);
            assertTrue(theTraces.contains("threadTracerWritesTheUserThreads"), "the calling thread too");
            assertFalse(theTraces.contains("\"Reference Handler\""), "no daemon threads");

            // The delayed request writes later, from its own thread.
            for (int ii = 0; ii < 50 && !Files.readString(theFile.toPath()).contains("\"Reference Handler\" daemon"); ii++) {
                Thread.sleep(100);
            }
            String theFileTraces = Files.readString(theFile.toPath());
            assertTrue(theFileTraces.contains("\"Reference Handler\" daemon priority="), theFileTraces);
            assertTrue(theFileTraces.contains("\"ThreadTracer\" "), theFileTraces);
        } finally {
            // Releasing the latch in finally lets the worker end even when an assert fails.
            theRelease.countDown();
        }
    }

    /**
     * Flattens the tree depth-first, each child listed before its descendants.
     */
    private static List<Component> allComponents(Container theContainer) {
        List<Component> theList = new ArrayList<>();
        for (Component theChild : theContainer.getComponents()) {
            theList.add(theChild);
            if (theChild instanceof Container) {
                theList.addAll(allComponents((Container) theChild));
            }
        }
        return theList;
    }

    private static int countPostScriptFiles(File theFolder) {
        File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        // listFiles returns null when the folder does not exist or cannot be read; that case
        // counts as zero.
        return theFiles == null ? 0 : theFiles.length;
    }

    /** Waits for a showing window of the type, disposes it and returns its title. */
    private static String closeWindow(Class<? extends Dialog> theType) {
        try {
            // Polls up to 100 times, 100 ms apart, and returns null if no such window shows.
            for (int ii = 0; ii < 100; ii++) {
                Thread.sleep(100);
                for (Window theWindow : Window.getWindows()) {
                    if (theType.isInstance(theWindow) && theWindow.isShowing()) {
                        String theTitle = ((Dialog) theWindow).getTitle();
                        // Disposes on the event thread and waits until that is done.
                        SwingUtilities.invokeAndWait(theWindow::dispose);
                        return theTitle;
                    }
                }
            }
        } catch (Exception theEx) {
            throw new IllegalStateException(theEx);
        }
        return null;
    }

    /** The text of a PostScript file, read by Ghostscript. */
    private static String readText(File theFile) throws Exception {
        // The txtwrite device writes the extracted text to standard output ("-"); -dNOPAUSE and
        // -dBATCH make Ghostscript run without prompting and then exit. "gs" must be on the path.
        Process theProcess = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=txtwrite",
            "-sOutputFile=-", theFile.getPath()).redirectErrorStream(true).start();
        String theOutput = new String(theProcess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is read in full before waitFor, so the process cannot stall on a full pipe.
        theProcess.waitFor();
        return theOutput;
    }
}
