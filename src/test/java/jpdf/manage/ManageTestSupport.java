package jpdf.manage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;

import jpdf.ability.JumpBackwardAble;

import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.ErrorHandler;

/** Starts the print environment once per JVM, watches jobs and reads what the stand-in printer wrote. */
final class ManageTestSupport {

    /** The errors that reached the error handler while the tests ran. */
    static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<>());

    /** The error handler of the tests: it records errors instead of showing them. */
    static final ErrorHandler RECORDING_HANDLER = new ErrorHandler() {
        @Override
        public void displayErrorMessage(String theTitle, String theMsg) {
            ERRORS.add(new IllegalStateException(theTitle + ": " + theMsg));
        }

        @Override
        public void handleError(Throwable theEx, boolean isShownToUser) {
            ERRORS.add(theEx);
        }

        @Override
        public void handleUncaughtError(Throwable theEx) {
            ERRORS.add(theEx);
        }
    };

    private ManageTestSupport() {
    }

    /** Initialises the environment as a program does, once, with the recording error handler. */
    static synchronized void initialize() throws Exception {
        if (!BasicApplicationManager.isInitialized()) {
            PrintManager.EnvironmentOptions theOptions = new PrintManager.EnvironmentOptions();

            theOptions.errorHandler = RECORDING_HANDLER;
            PrintManager.initializeEnvironment(theOptions);
        }
        BasicApplicationManager.setErrorHandler(RECORDING_HANDLER);
        PrintManager.setStatusDisplayedByDefault(false);
        ERRORS.clear();
    }

    /** Checks that no error reached the error handler since the last check. */
    static void assertNoErrors() {
        List<Throwable> theErrors = new ArrayList<>(ERRORS);

        ERRORS.removeAll(theErrors);
        if (!theErrors.isEmpty()) {
            AssertionError theFailure = new AssertionError("Errors reported: " + theErrors);

            theErrors.forEach(theFailure::addSuppressed);
            throw theFailure;
        }
    }

    /** A job observer that records the calls and lets a test wait for the end of the job. */
    static class JobWatcher implements PrintJobObserver {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch finished = new CountDownLatch(1);
        volatile URI finishedUri;
        volatile boolean successful;
        volatile String completionMsg;

        @Override
        public void submittedPrintJob(PrintService thePrintService, URI theDestinationUri, String thePrintJobTitle,
                boolean isTestPrintJob) {
            events.add("submitted " + thePrintJobTitle + (isTestPrintJob ? " test" : ""));
        }

        @Override
        public void finishedPrintJob(PrintService thePrintService, URI theDestinationUri, String thePrintJobTitle,
                boolean isSuccessful, String theCompletionMsg) {
            events.add("finished " + thePrintJobTitle + " " + isSuccessful + " " + theCompletionMsg);
            finishedUri = theDestinationUri;
            successful = isSuccessful;
            completionMsg = theCompletionMsg;
            finished.countDown();
        }

        /** Waits for the end of the job; false if it did not end in time. */
        boolean await() throws InterruptedException {
            return finished.await(30, TimeUnit.SECONDS);
        }

        /** Options for one job that report to this watcher and keep the default printer. */
        PrintManager.PrintJobOptions options() {
            PrintManager.PrintJobOptions theOptions = new PrintManager.PrintJobOptions();

            theOptions.setPrintJobObserver(this);
            theOptions.setPrintServiceSavedAsDefault(false);
            return theOptions;
        }
    }

    /** Pages that print "Page n" in a large font; the pages may be asked in any order. */
    static class NumberedPages implements Printable, JumpBackwardAble {
        private final int pageCount;

        NumberedPages(int thePageCount) {
            pageCount = thePageCount;
        }

        @Override
        public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
            if (thePageIndex >= pageCount) {
                return NO_SUCH_PAGE;
            }
            theGraphics.setColor(Color.BLACK);
            theGraphics.setFont(new Font(Font.SERIF, Font.PLAIN, 36));
            theGraphics.drawString("Page " + (thePageIndex + 1), (int) thePageFormat.getImageableX() + 20,
                (int) thePageFormat.getImageableY() + 60);
            return PAGE_EXISTS;
        }
    }

    /** Waits until the stand-in printer has written the whole PostScript file and returns it. */
    static String awaitPostScript(File theFile) throws Exception {
        for (int ii = 0; ii < 300; ii++) {
            if (theFile.isFile()) {
                String thePostScript = new String(Files.readAllBytes(theFile.toPath()), StandardCharsets.ISO_8859_1);

                if (thePostScript.contains("%%EOF")) {
                    return thePostScript;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No PostScript written to " + theFile);
    }

    /** Waits for the one PostScript file that the stand-in printer writes into a folder. */
    static File awaitPostScriptIn(File theFolder) throws Exception {
        for (int ii = 0; ii < 300; ii++) {
            File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));

            if (theFiles != null && theFiles.length == 1) {
                awaitPostScript(theFiles[0]);
                return theFiles[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No PostScript file in " + theFolder);
    }

    /** The number of pages of a PostScript document. */
    static int countPostScriptPages(File theFile) throws Exception {
        return awaitPostScript(theFile).split("%%Page: ", -1).length - 1;
    }

    /** The page count of a PDF file, read by Ghostscript. */
    static int countPdfPages(File theFile) throws Exception {
        return Integer.parseInt(runGhostscript("-q", "-dNODISPLAY", "-dNOSAFER", "-c",
            "(" + theFile.getPath() + ") (r) file runpdfbegin pdfpagecount = quit").trim());
    }

    /** The text of a PostScript or PDF file, page after page, read by Ghostscript. */
    static String readText(File theFile) throws Exception {
        return runGhostscript("-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=txtwrite", "-sOutputFile=-", theFile.getPath());
    }

    /** The text of each page of a PostScript or PDF file. */
    static List<String> readPageTexts(File theFile, int thePageCount) throws Exception {
        List<String> theTexts = new ArrayList<>();

        for (int ii = 1; ii <= thePageCount; ii++) {
            theTexts.add(runGhostscript("-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=txtwrite", "-dFirstPage=" + ii,
                "-dLastPage=" + ii, "-sOutputFile=-", theFile.getPath()).replaceAll("\\s+", " ").trim());
        }
        return theTexts;
    }

    private static String runGhostscript(String... theArgs) throws IOException, InterruptedException {
        List<String> theCommand = new ArrayList<>();
        Process theProcess = null;
        String theOutput = null;

        theCommand.add("gs");
        Collections.addAll(theCommand, theArgs);
        theProcess = new ProcessBuilder(theCommand).redirectErrorStream(true).start();
        theOutput = new String(theProcess.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        theProcess.waitFor();
        return theOutput;
    }
}
