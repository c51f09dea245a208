/*
 * Drives FileOutputPanel and FileDestinationTypePanel through print to file. The test picks a file
 * type and starts the file panel's update on a pool thread. It finds the modal file chooser among
 * the open windows and answers it by typing a name and pressing a button on the event dispatch
 * thread. The helpers at the end poll the window list on that thread until a chooser or option
 * pane shows. The test then waits on the future for the update's true or false result.
 */
package jpdf.gui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import jpdf.attribute.FileDestinationType;
import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.gui.PrintInfoHolder;

/**
 * Print to file and its file type. updatePrintOptions asks for the file in a modal file chooser,
 * so it runs on its own thread while the test answers the chooser as a user would.
 */
@Timeout(60)
class FileOutputPanelsTest {

    @TempDir
    Path folder;

    @Test
    void printToFileWritesTheChosenFileAndFileType() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder();
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        FileOutputPanel theFilePanel = new FileOutputPanel("South");
        FileDestinationTypePanel theTypePanel = new FileDestinationTypePanel();
        JComboBox<?> theTypes = PanelFixture.find(theTypePanel, JComboBox.class).get(0);
        // The file need not exist; the chooser is answered with its path by name.
        File theFile = folder.resolve("report.png").toFile();

        // As a dialog joins them: the type panel tells the file panel, the printer's panels are told
        // of the selected printer.
        theTypePanel.setSelectionObserver(theFilePanel);
        // The fixture's holder is expected to carry an AbstractPrintServiceSetterPanel as its
        // setter.
        AbstractPrintServiceSetterPanel theSetter = (AbstractPrintServiceSetterPanel) theHolder.getPrintServiceSetter();
        theSetter.initializePrintOptions(theHolder);
        theFilePanel.initializePrintOptions(theHolder);
        theTypePanel.initializePrintOptions(theHolder);
        // Called after all three are initialized, so both panels see the selected printer.
        theSetter.informSelectionObservers();

        // The set holds no Destination, so print to file starts enabled but off.
        assertTrue(theFilePanel.getPrintToFileCheckBox().isEnabled());
        assertFalse(theFilePanel.getPrintToFileCheckBox().isSelected());
        theFilePanel.getPrintToFileCheckBox().doClick();
        select(theTypes, "PNG Image File");
        // Started before the chooser is looked for, since the update blocks until the chooser
        // closes.
        CompletableFuture<Boolean> theUpdate = updateOnOwnThread(theFilePanel, theHolder);
        JFileChooser theChooser = showingChooser();
        // The printer's default file is offered with the extension of the chosen type.
        assertEquals("out.png", theChooser.getSelectedFile().getName());
        // Accepting the new path ends the update with true.
        answer(theChooser, theFile.getPath(), approveText(theChooser));
        assertTrue(theUpdate.get(20, TimeUnit.SECONDS));
        // The type panel writes its type after the file panel has written the destination.
        theTypePanel.updatePrintOptions(theHolder);

        // Destination and RequestDestinationFile both carry the chosen file's URI.
        assertEquals(new Destination(theFile.toURI()), theSet.get(Destination.class));
        assertEquals(new RequestDestinationFile(theFile.toURI()), theSet.get(RequestDestinationFile.class));
        assertSame(RequestFileDestination.TRUE, theSet.get(RequestFileDestination.class));
        assertSame(FileDestinationType.PNG_IMAGE_FILE, theSet.get(FileDestinationType.class));

        // Back to the printer: the chosen file is kept for next time, the destination goes.
        theFilePanel.getPrintToFileCheckBox().doClick();
        select(theTypes, "Printer File");
        // Run directly on the test thread because, with print to file off, no chooser should open;
        // a modal one would block this thread until the 60-second timeout.
        assertTrue(theFilePanel.updatePrintOptions(theHolder));
        theTypePanel.updatePrintOptions(theHolder);
        assertNull(theSet.get(Destination.class));
        assertNull(theSet.get(FileDestinationType.class));
        assertSame(RequestFileDestination.FALSE, theSet.get(RequestFileDestination.class));
        // The file request is kept while the Destination and the type are removed.
        assertEquals(new RequestDestinationFile(theFile.toURI()), theSet.get(RequestDestinationFile.class));
    }

    @Test
    void emptyNameAndDeclinedOverwriteAreRefusedAndCancelKeepsTheRequest() throws Exception {
        // The file already exists, so choosing it again brings up the overwrite question.
        File theExisting = Files.createFile(folder.resolve("old.prn")).toFile();
        // A Destination already in the set turns print to file on at the start.
        PrintInfoHolder theHolder = PanelFixture.holder(new Destination(theExisting.toURI()));
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        FileOutputPanel theFilePanel = new FileOutputPanel("South");

        theFilePanel.initializePrintOptions(theHolder);
        assertTrue(theFilePanel.getPrintToFileCheckBox().isSelected());
        CompletableFuture<Boolean> theUpdate = updateOnOwnThread(theFilePanel, theHolder);
        JFileChooser theChooser = showingChooser();
        // Compared canonically, since the chooser's path and the temp path can differ in form, for
        // example through a symbolic link.
        assertEquals(theExisting.getCanonicalFile(), theChooser.getSelectedFile().getCanonicalFile());

        // An empty name is refused and the chooser stays open.
        answer(theChooser, "", approveText(theChooser));
        assertTrue(onEdt(theChooser::isShowing));
        answer(theChooser, theExisting.getPath(), approveText(theChooser));
        // Declining the overwrite also leaves the chooser open.
        pressInOverwriteQuestion("No");
        assertTrue(onEdt(theChooser::isShowing));
        answer(theChooser, theExisting.getPath(), "Cancel");

        // Cancel ends the update with false, and the set still holds only its original
        // Destination.
        assertFalse(theUpdate.get(20, TimeUnit.SECONDS));
        assertEquals(1, theSet.size());
        assertEquals(new Destination(theExisting.toURI()), theSet.get(Destination.class));
    }

    /**
     * Selects by displayed text; with no match the selection stays as it was, and with several
     * matches the last one wins.
     */
    private static void select(JComboBox<?> theBox, String theText) {
        for (int ii = 0; ii < theBox.getItemCount(); ii++) {
            if (theBox.getItemAt(ii).toString().equals(theText)) {
                theBox.setSelectedIndex(ii);
            }
        }
    }

    private static CompletableFuture<Boolean> updateOnOwnThread(FileOutputPanel thePanel,
            PrintInfoHolder theHolder) {
        // Runs in the common fork-join pool; a checked exception is wrapped, so it surfaces from
        // get as an ExecutionException.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return thePanel.updatePrintOptions(theHolder);
            } catch (Exception theEx) {
                throw new IllegalStateException(theEx);
            }
        });
    }

    /** Waits for the file chooser dialog and returns its chooser. */
    private static JFileChooser showingChooser() throws Exception {
        // If more than one chooser shows, the last one found is returned.
        AtomicReference<JFileChooser> theChooser = new AtomicReference<>();
        waitUntil(() -> {
            for (Window theWindow : Window.getWindows()) {
                if ((theWindow instanceof JDialog) && theWindow.isShowing()) {
                    for (JFileChooser theFound : PanelFixture.find((JDialog) theWindow, JFileChooser.class)) {
                        theChooser.set(theFound);
                    }
                }
            }
            return theChooser.get() != null;
        });
        return theChooser.get();
    }

    /**
     * The chooser's own approve text can be unset; its UI gives the text actually on the button,
     * which depends on the dialog type and the locale.
     */
    private static String approveText(JFileChooser theChooser) {
        return theChooser.getUI().getApproveButtonText(theChooser);
    }

    /**
     * Types a file name into the chooser and presses the button of the given text, without
     * waiting, as the press may open a modal question.
     */
    private static void answer(JFileChooser theChooser, String theName, String theButton) throws Exception {
        SwingUtilities.invokeLater(() -> {
            ((BasicFileChooserUI) theChooser.getUI()).setFileName(theName);
            press(PanelFixture.find(theChooser, JButton.class), theButton);
        });
        // invokeAndWait queues behind the posted task, so this returns once that task has run, or
        // once a modal dialog it opened starts its own event loop.
        onEdt(() -> null);
    }

    /** Waits for the overwrite question and presses one of its buttons. */
    private static void pressInOverwriteQuestion(String theButton) throws Exception {
        AtomicReference<JOptionPane> thePane = new AtomicReference<>();
        waitUntil(() -> {
            for (Window theWindow : Window.getWindows()) {
                if ((theWindow instanceof JDialog) && theWindow.isShowing()) {
                    for (JOptionPane theFound : PanelFixture.find((JDialog) theWindow, JOptionPane.class)) {
                        thePane.set(theFound);
                    }
                }
            }
            return thePane.get() != null;
        });
        // The overwrite question is expected as a warning.
        assertEquals(JOptionPane.WARNING_MESSAGE, thePane.get().getMessageType());
        onEdt(() -> {
            press(PanelFixture.find(thePane.get(), JButton.class), theButton);
            return null;
        });
        // Waits for the question to close, so the next check sees the chooser and not the
        // question.
        waitUntil(() -> !thePane.get().isShowing());
    }

    private static void press(Iterable<JButton> theButtons, String theText) {
        for (JButton theButton : theButtons) {
            if (theText.equals(theButton.getText())) {
                theButton.doClick();
                return;
            }
        }
        // No button has exactly this text.
        throw new AssertionError("no button " + theText);
    }

    /**
     * Runs the call on the event dispatch thread and returns its result. It must not be called
     * from that thread, where invokeAndWait throws an Error. An exception from the call is
     * rethrown here, while an Error such as a failed assertion reaches the caller wrapped in an
     * InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> theCall) throws Exception {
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

    /**
     * Checks the condition on the event dispatch thread every 50 ms for up to 20 seconds; an
     * exception from the condition ends the wait at once.
     */
    private static void waitUntil(Callable<Boolean> theCondition) throws Exception {
        long theEnd = System.currentTimeMillis() + 20000;
        while (!onEdt(theCondition)) {
            if (System.currentTimeMillis() > theEnd) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
