/*
 * Prints through the environment's print path and counts the pages in the PostScript files that
 * appear in a watched folder. The environment is started once for the class and shut down after
 * all tests. For each print call, the number of .ps files is counted first, the call is run, and
 * the folder is polled until the count changes. The newest file's page markers are then counted.
 * The count taken before each call is what marks the new file, so the calls must not overlap.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.JPanel;

import jpdf.manage.PrintManager;

class PrintJobTest {

    @BeforeAll
    static void initialize() throws Exception {
        PrintManager.initializeEnvironment();
        // Set right after the start, so every job in this class runs with the status display off
        // by default.
        PrintManager.setStatusDisplayedByDefault(false);
    }

    @AfterAll
    static void shutdown() {
        PrintManager.shutdownEnvironment();
    }

    // Waits for the stand-in printer's next PostScript file and returns its page count.
    private static int printAndCountPages(Runnable thePrintCall) throws Exception {
        // The folder comes from a system property and falls back to the JVM's temporary folder.
        File theFolder = new File(System.getProperty("jpdf.standin.printer.dir", System.getProperty("java.io.tmpdir")));
        // Counted before the call, so a change in the count marks the file that this call wrote.
        int theFileCount = countFiles(theFolder);
        File[] theFiles = null;
        String thePostScript = null;

        thePrintCall.run();
        // Waits at most about 30 seconds, 300 rounds of 100 ms, for the number of files to change.
        for (int ii = 0; ii < 300 && countFiles(theFolder) == theFileCount; ii++) {
            Thread.sleep(100);
        }
        theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        // Sorting by modification time puts the newest file last, and that is the one read.
        java.util.Arrays.sort(theFiles, (theA, theB) -> Long.compare(theA.lastModified(), theB.lastModified()));
        // The job writes its file to the end before the next one can start.
        Thread.sleep(1500);
        thePostScript = new String(Files.readAllBytes(theFiles[theFiles.length - 1].toPath()), StandardCharsets.ISO_8859_1);
        // With limit -1 the trailing empty parts are kept, so the parts less one equal the
        // markers: text with three "%%Page: " markers splits into four parts and gives 3.
        return thePostScript.split("%%Page: ", -1).length - 1;
    }

    private static int countFiles(File theFolder) {
        File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        // listFiles returns null when the folder is missing or unreadable, which counts as no
        // files.
        return (theFiles == null) ? 0 : theFiles.length;
    }

    @Test
    void printsATextPrinterOnTheDefaultPrinter() throws Exception {
        StringBuilder theText = new StringBuilder();
        TextPrinter thePrinter = null;

        for (int ii = 0; ii < 120; ii++) {
            theText.append("line ").append(ii).append('\n');
        }
        thePrinter = new TextPrinter(theText.toString(), "Job");
        final TextPrinter thePrinted = thePrinter;
        // The printer's own attribute set goes with it, so the job runs with the settings the
        // printer was built with.
        assertEquals(3, printAndCountPages(() -> PrintManager.printPrintable(thePrinted, thePrinted.getAttributeSet())));
    }

    @Test
    void printsAFileTextAndASinglePageComponentFromTheirPublicCalls() throws Exception {
        File theFile = File.createTempFile("text", ".txt");
        StringBuilder theText = new StringBuilder();
        JPanel thePanel = new JPanel();

        for (int ii = 0; ii < 30; ii++) {
            theText.append("file line ").append(ii).append('\n');
        }
        Files.write(theFile.toPath(), theText.toString().getBytes(StandardCharsets.ISO_8859_1));
        // The file is removed when the JVM ends, well after the job has read it.
        theFile.deleteOnExit();
        // The text is printed with its own attribute set, which PrintManager accepts.
        assertEquals(1, printAndCountPages(() -> TextPrinter.printFileText(theFile.getPath())));
        thePanel.setBackground(Color.WHITE);
        // At 3000 points the panel is far taller than a page, so a count of one shows it was
        // printed on a single page and not split.
        thePanel.setSize(300, 3000);
        assertEquals(1, printAndCountPages(() -> SinglePageGenericComponentPrinter.printComponent(thePanel, "Single")));
    }
}
