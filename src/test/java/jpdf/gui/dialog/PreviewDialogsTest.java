/*
 * Drives the preview print dialogs through DialogDriver and checks that edits in their option
 * panels reach the caller's attribute set when the action button is pressed, and that moving to a
 * preview tab first validates the other tabs. Each dialog is built on the event thread, shown
 * modally from invokeLater, edited through controller panels looked up by class, then closed with
 * its action button. The caller's set and the working copy in the dialog's PrintInfoHolder are
 * checked separately. The library is started once for the class before any dialog is built.
 */
package jpdf.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.List;
import java.util.concurrent.Callable;

import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.printer.TableComponentPrinter;

class PreviewDialogsTest {

    @BeforeAll
    static void start() throws Exception {
        DialogDriver.startEnvironment();
    }

    /**
     * Each dialog gets its own new 40 by 4 table, so no printer object is shared between dialogs.
     */
    static TableComponentPrinter createPrinter() {
        return new TableComponentPrinter(new JTable(40, 4), "Table");
    }

    static void chooseLandscape(AbstractPrintDialog theDialog) throws Exception {
        DialogDriver.onEdt(() -> {
            PageOrientationPanel thePanel = (PageOrientationPanel) theDialog.getPrintOptionsContainerPanel()
                    .getPrintOptionsController(PageOrientationPanel.class);
            // The landscape button is picked by its label, compared without regard to case, and
            // every matching button is clicked.
            for (JRadioButton theButton : DialogDriver.findAll(thePanel, JRadioButton.class)) {
                if ("Landscape".equals(theButton.getText()) || "landscape".equalsIgnoreCase(theButton.getText())) {
                    theButton.doClick();
                }
            }
            return null;
        });
    }

    private static void enterRange(AbstractPrintDialog theDialog, String theRange) throws Exception {
        DialogDriver.onEdt(() -> {
            PrintPageRangePanel theRangePanel = (PrintPageRangePanel) theDialog.getPrintOptionsContainerPanel()
                    .getPrintOptionsController(PrintPageRangePanel.class);
            // The second radio button switches the panel from all pages to a typed range before
            // the first text field receives the range text.
            DialogDriver.findAll(theRangePanel, JRadioButton.class).get(1).doClick();
            DialogDriver.find(theRangePanel, JTextField.class).setText(theRange);
            return null;
        });
    }

    @Test
    void theSetupPreviewDialogsCommitAChangedOrientation() throws Exception {
        // Two ways of building a setup preview dialog are covered: the factory for printable
        // content and the plain constructor.
        List<Callable<AbstractPrintDialog>> theMakers = List.of(
            () -> SetupContentPreviewPrintDialog2.createPrintableContentDialog((Frame) null, createPrinter()),
            () -> new SetupPreviewPrintDialog2((Frame) null, createPrinter()));

        for (Callable<AbstractPrintDialog> theMaker : theMakers) {
            AbstractPrintDialog theDialog = DialogDriver.onEdt(theMaker);

            DialogDriver.show(theDialog);
            chooseLandscape(theDialog);
            // The press is only queued on the event thread, so waitClosed is what holds the test
            // until the dialog has committed and closed.
            DialogDriver.pressAction(theDialog);
            DialogDriver.waitClosed(theDialog);

            // The dialog's class name is the assertion message, so a failure names the dialog that
            // lost the orientation.
            assertEquals(OrientationRequested.LANDSCAPE,
                    theDialog.getPrintRequestAttributeSet().get(OrientationRequested.class),
                    theDialog.getClass().getSimpleName());
        }
    }

    @Test
    void thePrintPreviewDialogsCommitTheChosenRange() throws Exception {
        List<Callable<AbstractPrintDialog>> theMakers = List.of(
            () -> new OverviewPrintDialog2((Frame) null, createPrinter()),
            () -> new PreviewPrintDialog2((Frame) null, createPrinter()));

        for (Callable<AbstractPrintDialog> theMaker : theMakers) {
            AbstractPrintDialog theDialog = DialogDriver.onEdt(theMaker);

            DialogDriver.show(theDialog);
            // A single page number "1" is stored as the range 1 to 1.
            enterRange(theDialog, "1");
            DialogDriver.pressAction(theDialog);
            DialogDriver.waitClosed(theDialog);

            assertTrue(theDialog.isActionButtonPressed());
            assertEquals(new PageRanges(1, 1), theDialog.getPrintRequestAttributeSet().get(PageRanges.class),
                    theDialog.getClass().getSimpleName());
        }
    }

    @Test
    void thePreviewTabShowsTheOtherTabsOnlyWhenTheirEntriesAreValid() throws Exception {
        AbstractPrintDialog theDialog = DialogDriver.onEdt(
            () -> SetupContentPreviewPrintDialog2.createPrintableContentDialog((Frame) null, createPrinter()));
        JTabbedPane theTabs = ((TabPaneContainerPanel) theDialog.getPrintOptionsContainerPanel()).getTabbedPane();

        DialogDriver.show(theDialog);
        chooseLandscape(theDialog);
        DialogDriver.onEdt(() -> {
            // With a content controller the preview is tab index 4; selecting it applies the
            // panels to the working copy, as the next assertion shows.
            theTabs.setSelectedIndex(4);
            return null;
        });
        // The preview shows the working copy; the caller's set changes only with Print.
        assertEquals(OrientationRequested.LANDSCAPE,
                theDialog.getPrintInfoHolder().getAttributeSet().get(OrientationRequested.class));
        assertNotEquals(OrientationRequested.LANDSCAPE,
                theDialog.getPrintRequestAttributeSet().get(OrientationRequested.class));

        DialogDriver.onEdt(() -> {
            theTabs.setSelectedIndex(0);
            return null;
        });
        enterRange(theDialog, "x");
        // The tab switch is queued rather than run through onEdt because the modal error box it
        // raises would block a waiting call; closeErrorMessage waits for that box on the test
        // thread instead.
        javax.swing.SwingUtilities.invokeLater(() -> theTabs.setSelectedIndex(4));

        assertFalse(DialogDriver.closeErrorMessage().isEmpty());
        // After the error the selection goes back to the first tab, where the bad range was
        // entered.
        assertEquals(0, (int) DialogDriver.onEdt(theTabs::getSelectedIndex));
        DialogDriver.onEdt(() -> {
            // No button closes this dialog, so remove is called on the event thread to take it
            // down.
            theDialog.remove();
            return null;
        });
    }

    @Test
    void thePreviewTabAfterAnEmptyControllerSlotStillChecksTheOtherTabs() throws Exception {
        // A null controller leaves the content slot empty, so every later tab, the preview
        // included, moves down by one index.
        AbstractPrintDialog theDialog = DialogDriver.onEdt(() -> new SetupContentPreviewPrintDialog2((Frame) null,
                createPrinter(), (PrintOptionsController) null));
        JTabbedPane theTabs = ((TabPaneContainerPanel) theDialog.getPrintOptionsContainerPanel()).getTabbedPane();

        DialogDriver.show(theDialog);
        enterRange(theDialog, "x");
        // Without a content controller the preview is the fourth tab.
        SwingUtilities.invokeLater(() -> theTabs.setSelectedIndex(3));

        assertFalse(DialogDriver.closeErrorMessage().isEmpty());
        // Even with the shifted indices, the bad range is caught and the first tab stays selected.
        assertEquals(0, (int) DialogDriver.onEdt(theTabs::getSelectedIndex));
        DialogDriver.onEdt(() -> {
            theDialog.remove();
            return null;
        });
    }
}
