/*
 * Drives HtmlBrowserDialog from the test thread. Every dialog call runs on the event thread
 * through onEventThread or invokeAndWait. awaitPage then polls until the viewer's page URL ends in
 * the expected file name. The pages are written into a JUnit temporary folder, so the relative
 * link in first.html resolves to second.html in the same folder. One test checks that the Previous
 * and Next buttons, found by their tooltips, enable and disable as the history moves. The other
 * checks the text shown for a file that doesn't exist.
 */
package priritec.gui.component.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The browser dialog as a reader uses it: a link is followed, then Previous and Next walk the
 * navigation history. Pages load in the background, so each step waits for its page.
 */
class HtmlBrowserDialogTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards.
     */
    @TempDir
    Path folder;

    /**
     * Searches the component tree depth first and returns the first button whose tooltip matches,
     * or null if none does; the test would then fail when it uses the null button.
     */
    private static AbstractButton findButton(Container theContainer, String theToolTip) {
        for (Component theComponent : theContainer.getComponents()) {
            if ((theComponent instanceof AbstractButton)
                    && theToolTip.equals(((AbstractButton) theComponent).getToolTipText())) {
                return (AbstractButton) theComponent;
            }
            if (theComponent instanceof Container) {
                AbstractButton theFound = findButton((Container) theComponent, theToolTip);
                if (theFound != null) {
                    return theFound;
                }
            }
        }
        return null;
    }

    /**
     * Runs the task on the event thread, waits for it and returns its result. A checked exception
     * is wrapped in an unchecked one because the Runnable can't throw it, and invokeAndWait then
     * passes it back to the caller wrapped in InvocationTargetException.
     */
    private static <T> T onEventThread(Callable<T> theTask) throws Exception {
        AtomicReference<T> theResult = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                theResult.set(theTask.call());
            }
            catch (Exception theEx) {
                throw new IllegalStateException(theEx);
            }
        });
        return theResult.get();
    }

    /** Waits until the dialog shows a page whose file has the given name, and returns its URL. */
    private static URL awaitPage(HtmlBrowserDialog theDialog, String theFileName) throws Exception {
        // Tries 100 times with 50 ms between tries, about 5 seconds in all, before the test fails.
        for (int ii = 0; ii < 100; ii++) {
            URL thePage = onEventThread(() -> theDialog.HTML_VIEWER.getPage());
            // The URL is null until a page has loaded. Matching on "/" plus the name keeps a
            // longer name such as xfirst.html from counting.
            if ((thePage != null) && thePage.getPath().endsWith("/" + theFileName)) {
                return thePage;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(theFileName + " was not loaded");
    }

    private Path page(String theName, String theBody) throws IOException {
        return Files.writeString(folder.resolve(theName), "<html><body>" + theBody + "</body></html>");
    }

    @Test
    void followedLinkCanBeLeftWithPreviousAndReturnedToWithNext() throws Exception {
        Path theFirst = page("first.html", "<a href=\"second.html\">on</a>");
        URL theSecondUrl = page("second.html", "second page").toUri().toURL();
        // The dialog is built on the event thread and is given the first page as a file path
        // string.
        HtmlBrowserDialog theDialog = onEventThread(
                () -> new HtmlBrowserDialog((Frame) null, "Help", theFirst.toString(), false));
        AbstractButton thePrevious = findButton(theDialog.getContentPane(), "Previous");
        AbstractButton theNext = findButton(theDialog.getContentPane(), "Next");

        URL theFirstUrl = awaitPage(theDialog, "first.html");
        // On the first page there is nothing to go back to.
        assertFalse(thePrevious.isEnabled());

        // The user clicks the link.
        SwingUtilities.invokeAndWait(() -> theDialog.HTML_VIEWER.fireHyperlinkUpdate(
                new HyperlinkEvent(theDialog.HTML_VIEWER, HyperlinkEvent.EventType.ACTIVATED, theSecondUrl)));
        assertEquals(theSecondUrl, awaitPage(theDialog, "second.html"));
        assertTrue(thePrevious.isEnabled());
        assertFalse(theNext.isEnabled());

        // doClick runs on the event thread like every other Swing call here; the page then loads
        // in the background, so awaitPage waits for it.
        SwingUtilities.invokeAndWait(thePrevious::doClick);
        assertEquals(theFirstUrl, awaitPage(theDialog, "first.html"));
        assertFalse(thePrevious.isEnabled());
        assertTrue(theNext.isEnabled());

        SwingUtilities.invokeAndWait(theNext::doClick);
        assertEquals(theSecondUrl, awaitPage(theDialog, "second.html"));
        assertFalse(theNext.isEnabled());
        // Disposing the dialog keeps its window from outliving the test.
        SwingUtilities.invokeAndWait(theDialog::dispose);
    }

    @Test
    void missingFileShowsAnErrorPageNamingTheFile() throws Exception {
        Path theMissing = folder.resolve("missing.html");

        // The document is read in the same event-thread task right after loadFile, without
        // waiting, so the test relies on the error page being in place when loadFile returns.
        String theText = onEventThread(() -> {
            HtmlBrowserDialog theDialog = new HtmlBrowserDialog((Frame) null, "Help");
            theDialog.loadFile(theMissing.toString());
            String theShown = theDialog.HTML_VIEWER.getDocument().getText(0,
                    theDialog.HTML_VIEWER.getDocument().getLength());
            theDialog.dispose();
            return theShown;
        });

        // The shown text is passed as the failure message, so a failing run shows what the viewer
        // displayed.
        assertTrue(theText.contains("This HTML File does not exist"), theText);
        assertTrue(theText.contains("missing.html"), theText);
    }
}
