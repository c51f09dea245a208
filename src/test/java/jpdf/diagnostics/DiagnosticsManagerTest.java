/*
 * Tests the diagnostics of the printing environment: a broken printer built as a dynamic proxy,
 * the files the diagnostics write, the attribute-set file and the diagnostics dialog. Tests that
 * write into the working directory call runChild, which starts main in a child JVM inside a
 * temporary "work" folder, with its output sent to a file. main prints tagged lines ("QUICK",
 * "FILES", "THROWN", "LOOKUP", "DEFAULT") that the test then searches for. A second run, given an
 * argument, does a plain start over a bad-service file the test wrote beforehand. The dialog test
 * runs in this JVM and closes the modal dialog from a helper thread.
 */
package jpdf.diagnostics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

/**
 * The diagnostics files are written into the working directory, which a running JVM cannot change:
 * the runs that write them go in a child JVM started in a temporary folder.
 */
class DiagnosticsManagerTest {

    /**
     * This is the name the proxy reports, and the test expects it as the first line of the
     * bad-service file.
     */
    static final String BROKEN_PRINTER = "Broken Test Printer";

    /** A printer that fails every query, as a broken driver does. */
    static PrintService createBrokenService() {
        // Only getName, toString, equals and hashCode give an answer; every other PrintService
        // method throws, so every query the diagnostics make on this printer fails.
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
            new Class<?>[] {PrintService.class},
            (theProxy, theMethod, theArgs) -> {
                switch (theMethod.getName()) {
                    case "getName":
                    case "toString":
                        return BROKEN_PRINTER;
                    case "equals":
                        // Identity equality means a proxy equals only itself, which keeps it
                        // consistent with the constant hash code below.
                        return theProxy == theArgs[0];
                    case "hashCode":
                        // A constant hash is valid because only the same proxy object is ever
                        // equal.
                        return 7;
                    default:
                        throw new IllegalStateException("printer driver not responding");
                }
            });
    }

    /**
     * The child JVM: quick diagnostics on the stand-in printer, then a program start with full
     * diagnostics after a broken printer joined the lookup. Prints what the program saw.
     */
    public static void main(String[] theArgs) throws Exception {
        // Any argument at all selects the plain-start path used by
        // theBadServiceFileNeverRemovesTheLastPrinter.
        if (theArgs.length > 0) {
            // A plain start, with the bad-service file that the test wrote.
            PrintManager.initializeEnvironment();
            printLookup();
            // System.exit ends the child JVM even while Swing or printing threads are still alive.
            System.exit(0);
        }
        // This runs before the broken printer is registered, so the test expects "null" and an
        // empty working folder right after it.
        System.out.println("QUICK " + DiagnosticsManager.runQuickDiagnostics());
        System.out.println("FILES " + Arrays.toString(new File(".").list()));
        // The broken printer is registered only after the quick run, so only the full diagnostics
        // meet it.
        PrintServiceLookup.registerService(createBrokenService());

        PrintManager.EnvironmentOptions theOptions = new PrintManager.EnvironmentOptions();
        theOptions.toRunDiagnostics = true;
        try {
            // With toRunDiagnostics set, the problems found are gathered into a
            // JpdfDiagnosticsException; the test expects exactly one, for the broken printer.
            PrintManager.initializeEnvironment(theOptions);
            System.out.println("THROWN none");
        } catch (JpdfDiagnosticsException theEx) {
            System.out.println("THROWN " + theEx.getJpdfExceptionCount() + " "
                + theEx.getJpdfExceptionList()[0].getClass().getSimpleName());
        }
        printLookup();
        System.exit(0);
    }

    private static void printLookup() {
        List<String> theNames = new ArrayList<>();
        for (PrintService theService : PrintServiceRegistry.lookupPrintServices(null, null)) {
            theNames.add(theService.getName());
        }
        System.out.println("LOOKUP " + theNames);
        System.out.println("DEFAULT " + PrintManager.getDefaultPrintService().getName());
    }

    /**
     * Runs {@link #main} in a child JVM whose working directory is the folder "work" of the given
     * folder, and returns what it printed.
     */
    private static String runChild(Path theDirectory, String... theArgs) throws Exception {
        List<String> theCommand = new ArrayList<>();
        // The output goes to a file, not a pipe, so the child cannot stall on a full pipe buffer,
        // and what it printed can still be read after a timeout.
        Path theOutput = theDirectory.resolve("child-output.txt");

        // The working directory has to exist before the process starts in it.
        Files.createDirectories(theDirectory.resolve("work"));
        theCommand.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        // These exports open the desktop module's internal print and Motif packages to code on the
        // class path in the child.
        theCommand.add("--add-exports");
        theCommand.add("java.desktop/sun.print=ALL-UNNAMED");
        theCommand.add("--add-exports");
        theCommand.add("java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED");
        theCommand.add("-Djpdf.standin.printer.dir=" + theDirectory);
        theCommand.add("-cp");
        theCommand.add(classPath());
        theCommand.add(DiagnosticsManagerTest.class.getName());
        theCommand.addAll(Arrays.asList(theArgs));
        // The working directory is "work", so every diagnostics file written to the current
        // directory lands there.
        Process theProcess = new ProcessBuilder(theCommand).directory(theDirectory.resolve("work").toFile())
            .redirectErrorStream(true).redirectOutput(theOutput.toFile()).start();
        // On timeout the child is killed, and what it printed so far goes into the failure
        // message.
        if (!theProcess.waitFor(60, TimeUnit.SECONDS)) {
            theProcess.destroyForcibly();
            throw new AssertionError("The child JVM did not end: " + Files.readString(theOutput));
        }
        return Files.readString(theOutput);
    }

    /** The class path of the tests: the JUnit launcher's own loader, else the JVM's. */
    private static String classPath() {
        // When the test loader is a URLClassLoader, its URLs are put ahead of java.class.path,
        // because the launcher may load test classes from entries the JVM class path lacks.
        if (DiagnosticsManagerTest.class.getClassLoader() instanceof URLClassLoader) {
            List<String> thePaths = new ArrayList<>();
            for (URL theUrl : ((URLClassLoader) DiagnosticsManagerTest.class.getClassLoader()).getURLs()) {
                // Going through a URI turns a file URL into a path and decodes escapes such as
                // "%20".
                thePaths.add(new File(URI.create(theUrl.toString())).getPath());
            }
            thePaths.add(System.getProperty("java.class.path"));
            return String.join(File.pathSeparator, thePaths);
        }
        return System.getProperty("java.class.path");
    }

    @Test
    void diagnosticsRecordABrokenPrinterWhichTheLookupThenLeavesOut(@TempDir Path theDirectory) throws Exception {
        // With no arguments the child takes the full-diagnostics path.
        String theOutput = runChild(theDirectory);
        Path theWork = theDirectory.resolve("work");

        assertTrue(theOutput.contains("QUICK null"), theOutput);
        assertTrue(theOutput.contains("FILES []"), "a clean run writes no file: " + theOutput);
        assertTrue(theOutput.contains("THROWN 1 JpdfPrintServiceDiagnosticException"), theOutput);
        assertTrue(theOutput.contains("LOOKUP [Stand-in PostScript Printer]"), theOutput);
        assertTrue(theOutput.contains("DEFAULT Stand-in PostScript Printer"), theOutput);

        // The bad-service file lists the broken printer's name, followed by an empty line.
        assertEquals(List.of(BROKEN_PRINTER, ""),
            Files.readAllLines(theWork.resolve("JPDF_BadPrintService.txt")));
        String theErrors = Files.readString(theWork.resolve("JPDF_error_diagnostics.txt"));
        assertTrue(theErrors.startsWith("JPDF Error Diagnostics"), theErrors);
        assertTrue(theErrors.contains("printer driver not responding"), theErrors);
        String theDump = Files.readString(theWork.resolve("JPDF_PrintService_diagnostics.txt"));
        assertTrue(theDump.contains("Platform Default Printer: Stand-in PostScript Printer"), theDump);
        assertTrue(theDump.contains("* * *  END  * * *"), theDump);
    }

    @Test
    void theBadServiceFileNeverRemovesTheLastPrinter(@TempDir Path theDirectory) throws Exception {
        Files.createDirectories(theDirectory.resolve("work"));
        Files.writeString(theDirectory.resolve("work/JPDF_BadPrintService.txt"), "Stand-in PostScript Printer\n\n");

        String theOutput = runChild(theDirectory, "plain-start");

        assertTrue(theOutput.contains("LOOKUP [Stand-in PostScript Printer]"), theOutput);
    }

    @Test
    void attributeSetFileHoldsTheSortedAttributes(@TempDir Path theDirectory) throws Exception {
        HashPrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        theSet.add(new JobName("Quarterly", null));
        theSet.add(new Copies(3));
        File theFile = theDirectory.resolve("attributes.txt").toFile();

        // The attributes are expected in sorted order: "copies" comes before "job-name" even
        // though the job name was added first.
        DiagnosticsManager.writeAttributeSetToFile(theSet, theFile.getPath());

        String theText = Files.readString(theFile.toPath());
        assertTrue(theText.startsWith("JPDF Print Attribute Set File"), theText);
        assertTrue(theText.indexOf("copies : 3") < theText.indexOf("job-name : Quarterly"), theText);
    }

    @Test
    void dialogShowsEachProblem() throws Exception {
        // One diagnostic of each kind, so the dialog text is expected to contain both "Warning"
        // and "Error".
        JpdfDiagnosticsException theDiagnostics = new JpdfDiagnosticsException();
        theDiagnostics.addJpdfException(new JpdfPrintServiceDiagnosticException(createBrokenService(),
            new IllegalStateException("printer driver not responding")));
        theDiagnostics.addJpdfException(new JpdfNoPrintServiceException());
        AtomicReference<String> theShownText = new AtomicReference<>();
        // The closer must be started before the dialog is built, because the constructor does not
        // return until the dialog is closed.
        Thread theCloser = new Thread(() -> theShownText.set(closeDialog()));

        theCloser.start();
        // The dialog is modal: the constructor returns once it is closed.
        new DiagnosticsDialog(theDiagnostics, "Diagnostics", "Intro text", "Closing text", new Dimension(600, 400));
        // The join has a time limit, so the test goes on to its asserts even if the closer never
        // found the dialog.
        theCloser.join(10000);

        String theText = theShownText.get();
        assertTrue(theText.contains("Intro text") && theText.contains("Closing text"), theText);
        assertTrue(theText.contains("printer driver not responding"), theText);
        assertTrue(theText.contains("Warning") && theText.contains("Error"), theText);
    }

    /** Waits for the diagnostics dialog, returns its text and presses its OK button. */
    private static String closeDialog() {
        try {
            // Polls up to 100 times, 100 ms apart, about 10 seconds in all, and returns null if
            // the dialog never shows.
            for (int ii = 0; ii < 100; ii++) {
                Thread.sleep(100);
                for (Window theWindow : Window.getWindows()) {
                    if (theWindow instanceof DiagnosticsDialog && theWindow.isShowing()) {
                        AtomicReference<String> theText = new AtomicReference<>();
                        // The text is read and the button clicked on the event thread, where Swing
                        // components are meant to be used.
                        SwingUtilities.invokeAndWait(() -> {
                            JEditorPane thePane = find(theWindow, JEditorPane.class);
                            theText.set(textOf(thePane));
                            // Clicking OK closes the modal dialog, which lets the constructor on
                            // the test thread return.
                            find(theWindow, JButton.class, "OK").doClick();
                        });
                        return theText.get();
                    }
                }
            }
        } catch (Exception theEx) {
            throw new IllegalStateException(theEx);
        }
        return null;
    }

    private static String textOf(JEditorPane thePane) {
        try {
            // Reads the document's full text, from offset 0 to its length.
            return thePane.getDocument().getText(0, thePane.getDocument().getLength());
        } catch (Exception theEx) {
            throw new IllegalStateException(theEx);
        }
    }

    /** The first component of the type in the container's tree. */
    static <T extends Component> T find(Container theContainer, Class<T> theType) {
        return find(theContainer, theType, null);
    }

    /** The first component of the type, with the text when one is given (a button), in the container's tree. */
    static <T extends Component> T find(Container theContainer, Class<T> theType, String theText) {
        // Searches depth-first in component order: a child is checked before its own children, and
        // the first match anywhere is returned.
        for (Component theChild : theContainer.getComponents()) {
            if (theType.isInstance(theChild)
                && (theText == null || theText.equals(((AbstractButton) theChild).getText()))) {
                return theType.cast(theChild);
            }
            if (theChild instanceof Container) {
                T theFound = find((Container) theChild, theType, theText);
                if (theFound != null) {
                    return theFound;
                }
            }
        }
        return null;
    }
}
