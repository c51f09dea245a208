/*
 * Checks that each dialog with a preview next to its setup tabs commits a landscape choice to its
 * attribute set. It also checks that the side preview reacts to a landscape click and to a header
 * note before the dialog is confirmed. Each case builds its dialog from a list of makers, shows
 * it, changes options, presses the action button and waits for the close, so the dialogs run one
 * after another. PreviewDialogsTest supplies the printer and the landscape step that other dialog
 * tests share.
 */
package jpdf.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.List;
import java.util.concurrent.Callable;

import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.printer.TableComponentPrinter;

/**
 * The dialogs whose preview stands beside the option tabs, and the first content preview dialog.
 */
class PreviewSetupContentDialogsTest {

    @BeforeAll
    static void start() throws Exception {
        DialogDriver.startEnvironment();
    }

    @Test
    void theContentPreviewDialogsCommitAChangedOrientation() throws Exception {
        // One maker per dialog variant. Each maker calls createPrinter itself, so no dialog shares
        // a printer with the one before it.
        List<Callable<AbstractPrintDialog>> theMakers = List.of(
            () -> new PreviewSetupContentDialog2((Frame) null, PreviewDialogsTest.createPrinter()),
            () -> PreviewSetupContentDialog.createPrintableContentDialog((Frame) null,
                    PreviewDialogsTest.createPrinter()),
            () -> SetupContentPreviewPrintDialog.createPrintableContentDialog((Frame) null,
                    PreviewDialogsTest.createPrinter()));

        for (Callable<AbstractPrintDialog> theMaker : theMakers) {
            // The maker runs only here, so each pass of the loop gets a new dialog.
            AbstractPrintDialog theDialog = DialogDriver.onEdt(theMaker);

            DialogDriver.show(theDialog);
            PreviewDialogsTest.chooseLandscape(theDialog);
            DialogDriver.pressAction(theDialog);
            // The set is read only after the dialog has closed, once the action button has had its
            // effect.
            DialogDriver.waitClosed(theDialog);

            // The simple class name is the failure message, so it tells which of the three dialogs
            // did not commit landscape.
            assertEquals(OrientationRequested.LANDSCAPE,
                    theDialog.getPrintRequestAttributeSet().get(OrientationRequested.class),
                    theDialog.getClass().getSimpleName());
        }
    }

    @Test
    void theSidePreviewFollowsALandscapeClickAndAHeaderNoteAtOnce() throws Exception {
        // Each maker builds its own 120-row, four-column table, which the asserts below expect to
        // fill three portrait or four landscape pages.
        List<Callable<AbstractPrintDialog>> theMakers = List.of(
            () -> new PreviewSetupContentDialog2((Frame) null, new TableComponentPrinter(new JTable(120, 4), "Table")),
            () -> PreviewSetupContentDialog.createPrintableContentDialog((Frame) null,
                    new TableComponentPrinter(new JTable(120, 4), "Table")));

        for (Callable<AbstractPrintDialog> theMaker : theMakers) {
            AbstractPrintDialog theDialog = DialogDriver.onEdt(theMaker);
            String theName = theDialog.getClass().getSimpleName();

            DialogDriver.show(theDialog);
            PreviewPrintableControlPanel thePreview =
                    DialogDriver.find(theDialog.getContentPane(), PreviewPrintableControlPanel.class);
            // Three pages before the landscape click and four after it show that the side preview
            // repaginates without the action button being pressed.
            assertEquals(3, (int) DialogDriver.onEdt(thePreview::getPageCount), theName);
            PreviewDialogsTest.chooseLandscape(theDialog);
            assertEquals(4, (int) DialogDriver.onEdt(thePreview::getPageCount), theName);

            DialogDriver.onEdt(() -> {
                Notes_3_ContainerPanel theNotes =
                        DialogDriver.find(theDialog.getContentPane(), Notes_3_ContainerPanel.class);
                // Index 1 is the center header field, as the expected PageHeadNotes with empty
                // left and right parts shows.
                DialogDriver.findAll(theNotes, JTextField.class).get(1).setText("Monthly report");
                return null;
            });
            // The preview's own set already holds the note, checked before any action press.
            assertEquals(new PageHeadNotes("", "Monthly report", ""),
                    thePreview.getPrintAttributeSet().get(PageHeaderAttribute.class), theName);
            // The dialog is confirmed and closed so that this pass leaves no dialog showing when
            // the next maker runs.
            DialogDriver.pressAction(theDialog);
            DialogDriver.waitClosed(theDialog);
        }
    }
}
