/*
 * Drives a help button inside real Swing windows, running each step on the event dispatch thread
 * through onEdt and polling through waitOnEdtUntil, because the help page loads after the click
 * returns. The first test checks that the dialog opens once, loads its page, prints a file into a
 * folder and opens a preview. The second test checks the built-in page and a tool bar with only
 * Print. The environment is started once per JVM, and every window is disposed after each test, so
 * showing() only finds dialogs of the running test.
 */
package jpdf.help;

import static jpdf.gui.dialog.DialogDriver.countPostScriptFiles;
import static jpdf.gui.dialog.DialogDriver.findAll;
import static jpdf.gui.dialog.DialogDriver.onEdt;
import static jpdf.gui.dialog.DialogDriver.waitOnEdtUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import priritec.system.manage.BasicApplicationManager;

/**
 * The help button as a print dialog uses it: a click opens the help viewer on a page from the
 * resources, whose Print and Print Preview buttons print and preview it; a help file that is
 * missing gives the built-in page naming the file.
 */
class PrintableHelpButtonTest {

    @BeforeAll
    static void startEnvironment() throws Exception {
        // Another test class in the same JVM may already have started the environment.
        if (!BasicApplicationManager.isInitialized()) {
            PrintManager.initializeEnvironment();
        }
        // Set after the check in both cases, so it holds even when another class did the
        // initialisation.
        PrintManager.setStatusDisplayedByDefault(false);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // This also closes the modal preview that the first test leaves open, and the owner
        // windows.
        onEdt(() -> {
            for (Window theWindow : Window.getWindows()) {
                theWindow.dispose();
            }
            return null;
        });
    }

    /**
     * Tool bar buttons are found by exact tooltip; the first match in findAll order wins, and null
     * means there is no such button.
     */
    private static AbstractButton button(Container theRoot, String theToolTip) {
        for (AbstractButton theButton : findAll(theRoot, AbstractButton.class)) {
            if (theToolTip.equals(theButton.getToolTipText())) {
                return theButton;
            }
        }
        return null;
    }

    /**
     * Returns the first showing window of the type in Window.getWindows() order, or null if none
     * is showing.
     */
    private static <W extends Window> W showing(Class<W> theType) {
        for (Window theWindow : Window.getWindows()) {
            if (theType.isInstance(theWindow) && theWindow.isShowing()) {
                return theType.cast(theWindow);
            }
        }
        return null;
    }

    private static String text(JEditorPane thePane) throws Exception {
        // The whole document, from offset 0 to its length; a BadLocationException is passed on as
        // Exception.
        return thePane.getDocument().getText(0, thePane.getDocument().getLength());
    }

    @Test
    void helpPageFromTheResourcesOpensAndIsPrintedAndPreviewed() throws Exception {
        // New files in this folder are counted before and after Print to see that a job was
        // written.
        File thePrinterFolder = new File(System.getProperty("jpdf.standin.printer.dir",
                System.getProperty("java.io.tmpdir")));
        JFrame theFrame = onEdt(() -> new JFrame("Owner"));
        PrintableHelpButton theButton = onEdt(() -> {
            // Together with the asserts below, null and true give PrintDialogHelp.html and a Print
            // Preview button; the second test shows that "Setup" and false give
            // PrintDialogSetupHelp.html and Print only.
            PrintableHelpButton theHelpButton = PrintableHelpButton.createHelpButton(PrintDialog.class, null, null,
                    "Print - Help", true);
            theFrame.add(theHelpButton);
            theFrame.pack();
            // The task returns after the click, so the dialog is looked up in a separate EDT task.
            theHelpButton.doClick();
            return theHelpButton;
        });
        PrintableHelpDisplayDialog theDialog = onEdt(() -> showing(PrintableHelpDisplayDialog.class));
        assertNotNull(theDialog);
        assertEquals("Print - Help", theDialog.getTitle());
        JEditorPane theViewer = onEdt(() -> findAll(theDialog.getContentPane(), JEditorPane.class).get(0));
        // The page loads asynchronously: the URL is checked first, then the text.
        waitOnEdtUntil(() -> (theViewer.getPage() != null) && theViewer.getPage().toString().endsWith("jpdf/resources/PrintDialogHelp.html"));
        waitOnEdtUntil(() -> {
            try {
                return text(theViewer).contains("press Print");
            } catch (Exception theEx) {
                // Reading the text can fail while the document is still being replaced; that
                // counts as not loaded yet.
                return false;
            }
        });

        // A second click raises the same dialog.
        onEdt(() -> {
            theButton.doClick();
            return null;
        });
        // The click must not add a second showing help dialog.
        assertEquals(1, onEdt(() -> (int) java.util.Arrays.stream(Window.getWindows())
                .filter(theWindow -> theWindow instanceof PrintableHelpDisplayDialog && theWindow.isShowing()).count()));

        // This baseline makes files from earlier jobs irrelevant.
        int theFileCount = countPostScriptFiles(thePrinterFolder);
        onEdt(() -> {
            button(theDialog.getContentPane(), "Print").doClick();
            return null;
        });
        // Polls up to 300 × 100 ms = 30 s until the count changes.
        for (int ii = 0; ii < 300 && countPostScriptFiles(thePrinterFolder) == theFileCount; ii++) {
            Thread.sleep(100);
        }
        assertEquals(theFileCount + 1, countPostScriptFiles(thePrinterFolder));

        // The preview is modal, so it is opened without waiting and then closed.
        SwingUtilities.invokeLater(() -> button(theDialog.getContentPane(), "Print Preview").doClick());
        // The test only checks that the preview appears; closeWindows disposes it.
        waitOnEdtUntil(() -> showing(PreviewPrintableDialog.class) != null);
    }

    @Test
    void missingHelpFileShowsTheBuiltInPageNamingTheFile() throws Exception {
        // The owner is never shown; it only holds the button.
        JDialog theOwner = onEdt(() -> new JDialog((JFrame) null, "Owner"));
        onEdt(() -> {
            PrintableHelpButton theButton = PrintableHelpButton.createHelpButton(PrintDialog.class, "Setup", null,
                    "Help", false);
            theOwner.add(theButton);
            theButton.doClick();
            return null;
        });
        PrintableHelpDisplayDialog theDialog = onEdt(() -> showing(PrintableHelpDisplayDialog.class));
        // Read without waiting, so the built-in page must already be set when the click returns.
        String theText = onEdt(() -> text(findAll(theDialog.getContentPane(), JEditorPane.class).get(0)));

        // The file name is the class name, then "Setup", then "Help.html".
        assertTrue(theText.contains("PrintDialogSetupHelp.html"), theText);
        assertTrue(theText.contains("JPDF Dialog Help"), theText);
        // Without preview allowed only Print is added to the tool bar.
        assertNotNull(onEdt(() -> button(theDialog.getContentPane(), "Print")));
        assertNull(onEdt(() -> button(theDialog.getContentPane(), "Print Preview")));
    }
}
