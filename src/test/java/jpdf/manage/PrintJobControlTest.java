/*
 * Tests job control around PrintManager: the status dialog and its cancel button, status
 * observers, the test job, event logging, the deadlock watchdog, observers that remove themselves
 * while being notified, and waiting for a media preload. A status observer that some tests
 * register stores each update as title and message in statuses, and noErrors unregisters it after
 * every test. Job threads and the test thread meet through CountDownLatch objects with 30 second
 * limits, and Swing components are read or clicked only inside SwingUtilities.invokeAndWait.
 * Global settings a test changes through PrintCustomizationFacade or PrintManager are undone in
 * finally blocks so the next test starts from the defaults.
 */
package jpdf.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jpdf.manage.ManageTestSupport.JobWatcher;
import jpdf.manage.ManageTestSupport.NumberedPages;
import jpdf.printer.AbstractPrinter;
import jpdf.printer.TextPrinter;
import jpdf.wrap.PageStatusPrintableWrapper;

import priritec.gui.dialog.ProcessStatusDisplayDialog;

/** Job status, observers, event logging, cancelling, test jobs and deadlock detection. */
class PrintJobControlTest {

    /**
     * Synchronized because the observer adds from job threads while the test thread reads the
     * list.
     */
    private final List<String> statuses = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each update is stored as "title: message", the form the tests compare against.
     */
    private final PrintJobStatusObserver statusObserver = (theTitle, theMsg) -> statuses.add(theTitle + ": " + theMsg);

    @BeforeAll
    static void initialize() throws Exception {
        ManageTestSupport.initialize();
    }

    @AfterEach
    void noErrors() {
        // Unregisters the observer whichever test added it, so it does not keep receiving updates
        // from later jobs.
        PrintCustomizationFacade.removePrintJobStatusObserver(statusObserver);
        ManageTestSupport.assertNoErrors();
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, for a PrintJobStatusDialog that is
     * actually showing; one created but not yet visible is skipped.
     */
    private static PrintJobStatusDialog awaitStatusDialog() throws InterruptedException {
        for (int ii = 0; ii < 100; ii++) {
            for (Window theWindow : Window.getWindows()) {
                if (theWindow instanceof PrintJobStatusDialog && theWindow.isShowing()) {
                    return (PrintJobStatusDialog) theWindow;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No status dialog shown");
    }

    /** Collects the texts of the labels and buttons of a container. */
    private static void collectTexts(Container theContainer, List<String> theTexts, List<AbstractButton> theButtons) {
        // Depth-first over the component tree, so texts come out in component order, the order the
        // dialog test compares; labels are recursed into as well, since JLabel is itself a
        // Container.
        for (Component theComponent : theContainer.getComponents()) {
            if (theComponent instanceof JLabel) {
                theTexts.add(((JLabel) theComponent).getText());
            } else if (theComponent instanceof AbstractButton) {
                theButtons.add((AbstractButton) theComponent);
            }
            if (theComponent instanceof Container) {
                collectTexts((Container) theComponent, theTexts, theButtons);
            }
        }
    }

    @Test
    void showsTheStatusOfAJobAndCancelsItFromTheDialog() throws Exception {
        CountDownLatch theSecondPage = new CountDownLatch(1);
        CountDownLatch theRelease = new CountDownLatch(1);
        NumberedPages thePages = new NumberedPages(3);
        // On the second page (index 1) the printable signals and then blocks until released,
        // holding the job mid-way so its dialog stays open; the 30 second limit keeps a failed
        // test from blocking the job forever.
        Printable thePrintable = (theGraphics, thePageFormat, thePageIndex) -> {
            if (thePageIndex == 1) {
                theSecondPage.countDown();
                try {
                    theRelease.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException theEx) {
                    Thread.currentThread().interrupt();
                }
            }
            return thePages.print(theGraphics, thePageFormat, thePageIndex);
        };
        JobWatcher theWatcher = new JobWatcher();
        PrintManager.PrintJobOptions theOptions = theWatcher.options();
        PrintJobStatusDialog theDialog = null;
        List<String> theTexts = new ArrayList<>();
        List<AbstractButton> theButtons = new ArrayList<>();

        PrintCustomizationFacade.addPrintJobStatusObserver(statusObserver);
        theOptions.setStatusDialogDisplayed(true);
        PrintManager.printPrintable(thePrintable, null, null, theOptions);
        try {
            // Once the second page starts, the job has already posted its starting message.
            assertTrue(theSecondPage.await(30, TimeUnit.SECONDS));
            theDialog = awaitStatusDialog();
            // Read on the event thread, after the status updates posted to it.
            final Container theContent = theDialog.getContentPane();
            // Swing state is read on the event thread, and invokeAndWait runs only after the
            // status updates already queued there.
            SwingUtilities.invokeAndWait(() -> collectTexts(theContent, theTexts, theButtons));
            // The job's title above the last status message, and the button that cancels the job.
            assertEquals(List.of(PrintManager.computePrintJobTitle(thePrintable), PrintJobMessenger.getStartingJobMsg()),
                theTexts);
            // The dialog's only collected button is the one that cancels the job.
            SwingUtilities.invokeAndWait(theButtons.get(0)::doClick);
        } finally {
            // Released in finally so the blocked page returns even if an assertion failed, letting
            // the job reach its end.
            theRelease.countDown();
        }
        assertTrue(theWatcher.await());
        assertFalse(theWatcher.successful);
        // A cancelled job ends unsuccessfully with the cancelled message as its completion text.
        assertEquals(PrintJobMessenger.getCanceledJobMsg(), theWatcher.completionMsg);
        assertFalse(theDialog.isShowing());
        // The status observer saw the starting message first, prefixed with the job's computed
        // title.
        assertEquals(PrintManager.computePrintJobTitle(thePrintable) + ": " + PrintJobMessenger.getStartingJobMsg(),
            statuses.get(0));
        // The job ends in the printer's abort, which is not reported as an error.
        Thread.sleep(1000);
    }

    @Test
    void aModalStatusDialogRemovedBeforeItsThreadShowsItStaysHidden() throws Exception {
        List<ProcessStatusDisplayDialog> theDialogs = new ArrayList<>();

        // A short process removes its dialog while the new thread may not yet have shown it.
        for (int ii = 0; ii < 20; ii++) {
            // Twenty dialogs are created and removed at once to make the race with the showing
            // thread likely to occur.
            theDialogs.add(new ProcessStatusDisplayDialog(null, "Printing", 280, 0, null, true, null, null, false, true));
            theDialogs.get(ii).remove();
        }
        // Gives any thread that was about to show a dialog a second to do so; every dialog must
        // still be hidden.
        Thread.sleep(1000);
        for (ProcessStatusDisplayDialog theDialog : theDialogs) {
            assertFalse(theDialog.isShowing());
        }
    }

    @Test
    void runsATestJobForTheRegisteredObservers() throws Exception {
        JobWatcher theWatcher = new JobWatcher();

        // Both observers are registered globally because the test job is started without job
        // options.
        PrintCustomizationFacade.addPrintJobObserver(theWatcher);
        PrintCustomizationFacade.addPrintJobStatusObserver(statusObserver);
        try {
            PrintManager.submitTestPrintJob();
            assertTrue(theWatcher.await());
        } finally {
            PrintCustomizationFacade.removePrintJobObserver(theWatcher);
        }
        // Exactly two events: the submission of the job titled Test and its successful finish with
        // the completed message.
        assertEquals(List.of("submitted Test test", "finished Test true " + PrintJobMessenger.getCompletedJobMsg()),
            theWatcher.events);
        // The page number is concatenated onto the printing-page message, so the test job's three
        // pages give the message followed by 1, 2 and 3.
        assertEquals(List.of("Test: " + PrintJobMessenger.getStartingJobMsg(),
            "Test: " + PrintJobMessenger.getPrintingPageMsg() + 1, "Test: " + PrintJobMessenger.getPrintingPageMsg() + 2,
            "Test: " + PrintJobMessenger.getPrintingPageMsg() + 3), statuses);
    }

    @Test
    void logsThePrintingEvents() throws Exception {
        ByteArrayOutputStream theLog = new ByteArrayOutputStream();
        JobWatcher theWatcher = new JobWatcher();
        // Plain options without the watcher; it is registered globally below instead.
        PrintManager.PrintJobOptions theOptions = new PrintManager.PrintJobOptions();
        String theText = null;

        // The log stream autoflushes and uses UTF-8, the charset used to read it back.
        PrintCustomizationFacade.configureToLogPrintingEvents(new PrintStream(theLog, true, StandardCharsets.UTF_8));
        PrintCustomizationFacade.addPrintJobObserver(theWatcher);
        try {
            // The printer used here is not saved as the default.
            theOptions.setPrintServiceSavedAsDefault(false);
            // Logging wraps the printer, and the job keeps the printer's own title.
            PrintManager.printPrintable(new TextPrinter("line\n".repeat(120), "Delivery Note"), null, null, theOptions);
            assertTrue(theWatcher.await());
        } finally {
            // Removes every observer, the PageStatusPrintableWrapper encloser and debug printing,
            // undoing the global state this test leaves so later tests see none of it.
            for (PrintJobObserver theObserver : PrintCustomizationFacade.getPrintJobObservers()) {
                PrintCustomizationFacade.removePrintJobObserver(theObserver);
            }
            for (PrintJobStatusObserver theObserver : PrintCustomizationFacade.getPrintJobStatusObservers()) {
                PrintCustomizationFacade.removePrintJobStatusObserver(theObserver);
            }
            PrintManager.removePrintableEncloser(PageStatusPrintableWrapper.Encloser.class);
            AbstractPrinter.setToDebugPrinting(false);
        }
        // Read only after the job ended, so all of its log lines are there.
        theText = theLog.toString(StandardCharsets.UTF_8);
        assertEquals("submitted Delivery Note", theWatcher.events.get(0));
        assertTrue(theText.contains(PrintJobMessenger.getStartingJobMsg() + ": Delivery Note"), theText);
        assertTrue(theText.contains("Start Page 2 using "), theText);
        assertTrue(theText.contains(" Done Page 2.  Return Code: PAGE_EXISTS"), theText);
        assertTrue(theText.contains(PrintJobMessenger.getCompletedJobMsg() + ": Delivery Note"), theText);
        // The log names the printer by the default print service's name.
        assertTrue(theText.contains("Printer: " + PrintManager.getDefaultPrintService().getName()),
            theText);
    }

    /** Pages whose first page holds a lock while it waits for the event thread. */
    static class DeadlockingPages extends NumberedPages {
        /**
         * Shared by the job thread and the event-thread task so that each can wait for the other.
         */
        static final Object LOCK = new Object();
        final CountDownLatch locked = new CountDownLatch(1);

        DeadlockingPages() {
            super(1);
        }

        @Override
        public int print(java.awt.Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
            // Holding the lock while waiting for the event thread closes the cycle when the event
            // thread is itself waiting for this lock.
            synchronized (LOCK) {
                locked.countDown();
                try {
                    SwingUtilities.invokeAndWait(() -> { });
                } catch (Exception theEx) {
                    // Wraps the checked exceptions of invokeAndWait, which print cannot declare.
                    throw new IllegalStateException(theEx);
                }
            }
            return super.print(theGraphics, thePageFormat, thePageIndex);
        }
    }

    @Test
    void stopsAJobDeadlockedWithTheEventThread() throws Exception {
        DeadlockingPages thePages = new DeadlockingPages();
        JobWatcher theWatcher = new JobWatcher();
        PrintManager.PrintJobOptions theOptions = theWatcher.options();
        CountDownLatch theFreed = new CountDownLatch(1);

        // The watchdog closes the status dialog before it stops the job.
        theOptions.setStatusDialogDisplayed(true);
        // The predicate selects only this test's printable for watching.
        PrintCustomizationFacade.configureForDeadlockDetection(theTarget -> theTarget == thePages, false, false, false,
            null);
        try {
            // Jobs to watch are submitted from the event thread, which then waits for the job's lock.
            SwingUtilities.invokeLater(() -> {
                PrintManager.printPrintable(thePages, null, null, theOptions);
                try {
                    thePages.locked.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException theEx) {
                    Thread.currentThread().interrupt();
                }
                synchronized (DeadlockingPages.LOCK) {
                    theFreed.countDown();
                }
            });
            // The event thread gets the lock only after the watchdog has stopped the job thread
            // and the lock was released.
            assertTrue(theFreed.await(30, TimeUnit.SECONDS));
            assertTrue(theWatcher.await());
            assertFalse(theWatcher.successful);
            // The stopped job thread reports its end as an unexpected error.
            for (int ii = 0; ii < 50 && ManageTestSupport.ERRORS.isEmpty(); ii++) {
                Thread.sleep(100);
            }
            assertEquals(1, ManageTestSupport.ERRORS.size());
            // ThreadDeath as the cause shows the job thread was stopped; clearing the list lets
            // noErrors pass.
            assertTrue(ManageTestSupport.ERRORS.get(0).getCause() instanceof ThreadDeath);
            ManageTestSupport.ERRORS.clear();
        } finally {
            // Runs in finally so this test's predicate does not apply to later jobs.
            PrintCustomizationFacade.configureForDeadlockDetection(null, true, false, false, null);
        }
    }

    @Test
    void tellsEveryRegisteredObserverWhenOneRemovesItselfAtTheEndOfAJob() throws Exception {
        // Removes itself inside the notification, before super records the event and releases
        // await.
        JobWatcher theOneShot = new JobWatcher() {
            @Override
            public void finishedPrintJob(PrintService thePrintService, URI theDestinationUri, String thePrintJobTitle,
                    boolean isSuccessful, String theCompletionMsg) {
                PrintCustomizationFacade.removePrintJobObserver(this);
                super.finishedPrintJob(thePrintService, theDestinationUri, thePrintJobTitle, isSuccessful,
                    theCompletionMsg);
            }
        };
        JobWatcher theWatcher = new JobWatcher();
        PrintManager.PrintJobOptions theOptions = new PrintManager.PrintJobOptions();

        theOptions.setPrintServiceSavedAsDefault(false);
        PrintCustomizationFacade.addPrintJobObserver(theOneShot);
        PrintCustomizationFacade.addPrintJobObserver(theWatcher);
        try {
            PrintManager.printPrintable(new NumberedPages(1), null, null, theOptions);
            assertTrue(theOneShot.await());
            // The observer after the one that left is told too.
            assertTrue(theWatcher.await());
            assertTrue(theWatcher.successful);
        } finally {
            // Removal is repeated in finally for the case where the job never reached its end.
            PrintCustomizationFacade.removePrintJobObserver(theOneShot);
            PrintCustomizationFacade.removePrintJobObserver(theWatcher);
        }
    }

    /** A printer whose media lookup takes a second, then runs the given step. */
    private static PrintService slowMediaService(Runnable theAfterLookup) {
        // Every method of the proxy returns null; only getSupportedAttributeValues first sleeps a
        // second and runs the step.
        return (PrintService) Proxy.newProxyInstance(PrintJobControlTest.class.getClassLoader(),
            new Class<?>[] {PrintService.class}, (theProxy, theMethod, theArgs) -> {
                if (theMethod.getName().equals("getSupportedAttributeValues")) {
                    Thread.sleep(1000);
                    theAfterLookup.run();
                }
                return null;
            });
    }

    @Test
    void waitsForAMediaPreloadStartedJustBefore() throws Exception {
        CountDownLatch theLoaded = new CountDownLatch(1);

        // The preload runs on another thread, so waitForMediaPreload must block until the slow
        // lookup ends for the latch to be zero.
        PrintManager.preloadPrintServiceMediaOnThread(slowMediaService(theLoaded::countDown));
        try {
            PrintManager.waitForMediaPreload();
            assertEquals(0, theLoaded.getCount());
        } finally {
            // The preload ends before the next test starts one.
            assertTrue(theLoaded.await(30, TimeUnit.SECONDS));
            Thread.sleep(100);
        }
    }

    @Test
    void aFailedMediaPreloadDoesNotHoldUpTheNextWait() throws Exception {
        CountDownLatch theFailed = new CountDownLatch(1);
        long theStart = 0;

        // The step counts down before throwing, so the test knows the lookup failed.
        PrintManager.preloadPrintServiceMediaOnThread(slowMediaService(() -> {
            theFailed.countDown();
            throw new IllegalStateException("no media list");
        }));
        assertTrue(theFailed.await(30, TimeUnit.SECONDS));
        theStart = System.nanoTime();
        PrintManager.waitForMediaPreload();
        // Under two seconds shows the wait does not block on the failed preload or on a second
        // lookup.
        assertTrue(System.nanoTime() - theStart < TimeUnit.SECONDS.toNanos(2));
    }
}
