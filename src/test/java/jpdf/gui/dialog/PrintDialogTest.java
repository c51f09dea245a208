/*
 * Tests the print dialog in four cases. A page range typed into the range controller is committed
 * to the caller's set and limits a real print job to those pages. A malformed range is refused
 * with a message. The printer-icon grid's column count follows the preferences, and a dialog shown
 * a second time carries one help button. open builds a dialog for the default print service and
 * the printable flavor and shows it, and enterRange edits the range panel through DialogDriver.
 * Tests that change a static preference save it first and restore it in finally, because those
 * settings outlive a single test.
 */
package jpdf.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GridLayout;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jpdf.gui.controller.AbstractPrinterIconSelectionPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.help.PrintableHelpButton;
import jpdf.manage.PrintManager;

class PrintDialogTest {

    @BeforeAll
    static void start() throws Exception {
        DialogDriver.startEnvironment();
    }

    private static PrintDialog open(PrintRequestAttributeSet theSet) throws Exception {
        // The caller's set is handed in as is, so a test can read afterwards what the dialog
        // committed into it.
        PrintDialog theDialog = DialogDriver.onEdt(() -> new PrintDialog((java.awt.Frame) null, "Print", null,
                theSet, PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, true));

        DialogDriver.show(theDialog);
        return theDialog;
    }

    private static List<File> listFiles(File theFolder) {
        File[] theFiles = theFolder.listFiles();

        // A null from listFiles, for a missing or unreadable folder, becomes an empty list. The
        // copy into an ArrayList makes the result mutable, which the removeAll in the print test
        // needs.
        return new ArrayList<>((theFiles == null) ? List.of() : Arrays.asList(theFiles));
    }

    /** Chooses "Pages" in the range controller and types the ranges. */
    private static void enterRange(PrintDialog theDialog, String theRanges) throws Exception {
        DialogDriver.onEdt(() -> {
            PrintPageRangePanel theRangePanel = (PrintPageRangePanel) theDialog.getPrintOptionsContainerPanel()
                    .getPrintOptionsController(PrintPageRangePanel.class);
            // Index 1 is the "Pages" choice. The text field filled next is the first one find
            // returns inside the range panel.
            DialogDriver.findAll(theRangePanel, JRadioButton.class).get(1).doClick();
            DialogDriver.find(theRangePanel, JTextField.class).setText(theRanges);
            return null;
        });
    }

    @Test
    void theChosenRangeIsCommittedAndOnlyThosePagesArePrinted() throws Exception {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        PrintDialog theDialog = open(theSet);
        File theOutputFolder = new File(System.getProperty("jpdf.standin.printer.dir"));
        // Pages 0 to 2 exist and any higher index is NO_SUCH_PAGE, so a job with no range would
        // print three pages.
        Printable theThreePages = (theGraphics, thePageFormat, thePageIndex) -> {
            theGraphics.drawString("page " + (thePageIndex + 1), 100, 100);
            return (thePageIndex < 3) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
        };
        List<File> theFiles = null;
        String theOutput = null;
        // Deadline for the polling loop below, thirty seconds from now.
        long theEnd = System.currentTimeMillis() + 30000;

        enterRange(theDialog, "2-3");
        DialogDriver.pressAction(theDialog);
        DialogDriver.waitClosed(theDialog);

        assertTrue(theDialog.isActionButtonPressed());
        // The committed attribute equals a PageRanges built from the same text, so the typed
        // ranges reach the caller's set.
        assertEquals(new PageRanges("2-3"), theSet.get(PageRanges.class));

        // Earlier jobs may have left files in the folder: only the new one is read.
        List<File> theOldFiles = listFiles(theOutputFolder);
        // The dialog's print info holder carries the committed range into the job.
        PrintManager.printPrintable(theThreePages, theDialog.getPrintInfoHolder());
        // Polls every 200 ms until a file that was not there before the job appears, or until the
        // deadline passes.
        do {
            Thread.sleep(200);
            theFiles = listFiles(theOutputFolder);
            theFiles.removeAll(theOldFiles);
        } while (theFiles.isEmpty() && (System.currentTimeMillis() < theEnd));
        // A one-second pause gives the newly listed file time to be written out before it is read.
        Thread.sleep(1000);
        // ISO-8859-1 maps every byte to one char, so binary bytes in the PostScript cannot make
        // decoding fail.
        theOutput = Files.readString(theFiles.get(0).toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // Counts the PostScript page markers. Split with limit -1 keeps trailing empty parts, so n
        // markers give n + 1 parts. For pages 2 and 3 that is 3 parts, hence 2.
        assertEquals(2, theOutput.split("%%Page:", -1).length - 1);
    }

    @Test
    void aMalformedRangeIsRefusedWithAMessageAndTheSetIsLeftUnchanged() throws Exception {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        PrintDialog theDialog = open(theSet);

        enterRange(theDialog, "3-x");
        DialogDriver.pressAction(theDialog);

        // A non-empty result from closing the error message shows that a message appeared before
        // the dialog is inspected.
        assertFalse(DialogDriver.closeErrorMessage().isEmpty());
        // The dialog stays open, the action counts as not pressed and the set has no PageRanges,
        // so the refusal comes before anything is committed.
        assertTrue(DialogDriver.onEdt(theDialog::isShowing));
        assertFalse(theDialog.isActionButtonPressed());
        assertNull(theSet.get(PageRanges.class));
        DialogDriver.onEdt(() -> {
            // The dialog is still showing, so the test removes it itself.
            theDialog.remove();
            return null;
        });
    }

    @Test
    void withoutALocaleTheLargePrinterIconsStandInFourColumns() throws Exception {
        // Saved so the finally block can put the global preference back for later tests.
        boolean isUsingIcons = PrintDialogPreferences.isToUsePrintServiceSelectionIcons();

        PrintDialogPreferences.setToUsePrintServiceSelectionIcons(true);
        try {
            int theColumns = DialogDriver.onEdt(() -> {
                // The dialog is built but never shown. Only the icon panel's layout in its content
                // pane is read.
                PrintDialog theDialog = new PrintDialog((java.awt.Frame) null, "Print", null,
                        new HashPrintRequestAttributeSet(), PrintManager.getDefaultPrintService(),
                        DocFlavor.SERVICE_FORMATTED.PRINTABLE, false);
                AbstractPrinterIconSelectionPanel theIcons = DialogDriver.find(theDialog.getContentPane(),
                        AbstractPrinterIconSelectionPanel.class);
                // Disposed at once, since only the GridLayout object is read after this.
                theDialog.dispose();
                return ((GridLayout) theIcons.getLayout()).getColumns();
            });
            // Expected columns are the small-icon count when small icons are preferred, and
            // otherwise four for the large icons.
            assertEquals(PrintDialogPreferences.isToUseSmallPrintServiceIcons()
                    ? PrintDialogPreferences.getSmallIconColCount() : 4, theColumns);
        } finally {
            PrintDialogPreferences.setToUsePrintServiceSelectionIcons(isUsingIcons);
        }
    }

    @Test
    void aDialogShownAgainKeepsOneHelpButton() throws Exception {
        boolean isDisplayingHelp = AbstractPrintDialog.isToDisplayHelpButton();

        AbstractPrintDialog.setToDisplayHelpButton(true);
        try {
            PrintDialog theDialog = open(new HashPrintRequestAttributeSet());

            // Closing and then showing the same instance again is the case under test, and the
            // buttons are counted after the second show.
            DialogDriver.pressAction(theDialog);
            DialogDriver.waitClosed(theDialog);
            // show is queued with invokeLater and the test then polls isShowing, so the test
            // thread is not held while show runs.
            SwingUtilities.invokeLater(theDialog::show);
            DialogDriver.waitOnEdtUntil(theDialog::isShowing);

            // Exactly one help button after the second show; two would mean that showing again
            // added another.
            assertEquals(1, (int) DialogDriver.onEdt(
                    () -> DialogDriver.findAll(theDialog.getContentPane(), PrintableHelpButton.class).size()));
            DialogDriver.onEdt(() -> {
                theDialog.remove();
                return null;
            });
        } finally {
            AbstractPrintDialog.setToDisplayHelpButton(isDisplayingHelp);
        }
    }
}
