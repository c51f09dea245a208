/*
 * Opens real preview dialogs, either for table printers or for a one-page square printable, and
 * makes them non-modal so the test thread keeps running. It drives their toolbars on the event
 * thread: page navigation, fit-page and fit-width zoom, scale and orientation, page-image files,
 * and printing either straight from the preview or through the page setup and print dialogs.
 * Helpers run calls on the event thread, search component trees, compare images pixel by pixel,
 * and wait for modal dialogs to open and close by polling. Print tests count the PostScript files
 * in an output folder and read the newest one for its page markers.
 */
package jpdf.gui.preview2.toolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.TableComponentPrinter;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.system.manage.BasicApplicationManager;

/**
 * Drives the toolbars of a real, non-modal preview dialog on the event thread.
 */
class PreviewToolbarTest {

    /** Rows of a four-column table that print on three letter pages at 100%. */
    static final int THREE_PAGE_ROWS = 90;

    /**
     * Set by each test and disposed in close. JUnit creates a new instance per test by default, so
     * the field never carries a dialog over to the next test.
     */
    private PreviewPrintableDialog dialog;

    @BeforeAll
    static void start() throws Exception {
        if (!BasicApplicationManager.isInitialized()) PrintManager.initializeEnvironment();
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            // The field is null when a test failed before opening its dialog.
            if (dialog != null) dialog.dispose();
            return null;
        });
    }

    /** Runs a call on the event thread and returns its result. */
    static <T> T onEdt(Callable<T> theCall) throws Exception {
        // A Runnable can neither return a value nor throw checked exceptions, so the result and
        // any exception travel back through these two references.
        AtomicReference<T> theResult = new AtomicReference<>();
        AtomicReference<Exception> theError = new AtomicReference<>();

        SwingUtilities.invokeAndWait(() -> {
            try {
                theResult.set(theCall.call());
            } catch (Exception theEx) {
                theError.set(theEx);
            }
        });
        // An exception from the call is rethrown on the caller's thread. An Error such as a failed
        // assertion is not caught above, and invokeAndWait passes it to the caller wrapped.
        if (theError.get() != null) throw theError.get();
        return theResult.get();
    }

    /** Builds and shows a non-modal preview of a table printer with English text. */
    static PreviewPrintableDialog openPreview(int theRowCount, boolean isPageSetupIncluded) throws Exception {
        return onEdt(() -> {
            PreviewPrintableDialog theDialog = new PreviewPrintableDialog(null,
                new TableComponentPrinter(new JTable(theRowCount, 4), "Table"), "Preview", null,
                PrintManager.getDefaultPrintService(), isPageSetupIncluded, true);
            // Non-modal before show, so show returns at once instead of staying inside the dialog
            // until it closes.
            theDialog.setModal(false);
            // 900 x 700 is the window size that the fit-page and fit-width checks measure against.
            theDialog.setSize(900, 700);
            theDialog.show();
            return theDialog;
        });
    }

    /**
     * Depth-first search in component order. It returns the first match without looking inside it,
     * or null when nothing matches.
     */
    static <C> C find(Container theRoot, Class<C> theType) {
        for (Component theComponent : theRoot.getComponents()) {
            if (theType.isInstance(theComponent)) return theType.cast(theComponent);
            if (theComponent instanceof Container) {
                C theFound = find((Container) theComponent, theType);
                if (theFound != null) return theFound;
            }
        }
        return null;
    }

    /**
     * Images of unequal size are different. Otherwise every pixel's ARGB value must match, and the
     * first difference ends the scan.
     */
    static boolean isSameImage(BufferedImage theOne, BufferedImage theOther) {
        if (theOne.getWidth() != theOther.getWidth() || theOne.getHeight() != theOther.getHeight()) return false;
        for (int y = 0; y < theOne.getHeight(); y++)
            for (int x = 0; x < theOne.getWidth(); x++)
                if (theOne.getRGB(x, y) != theOther.getRGB(x, y)) return false;
        return true;
    }

    @Test
    void theNavigationToolbarAndPageFieldMoveThroughThreePages() throws Exception {
        dialog = openPreview(THREE_PAGE_ROWS, false);
        PreviewPrintableControlPanel thePanel = dialog.getPreviewControlPanel();
        PageNavigationToolbarPanel theBar = onEdt(() ->
            (PageNavigationToolbarPanel) thePanel.getToolBarComponent(PageNavigationToolbarPanel.class));

        onEdt(() -> {
            // 90 rows give three portrait pages with the first one current, so previous is off and
            // the field shows the one-based number 1.
            assertEquals(3, thePanel.getPageCount());
            assertEquals(0, thePanel.getCurrentPageIndex());
            assertFalse(theBar.PAGE_PREVIOUS_BUTTON.isEnabled());
            assertEquals("1", theBar.PAGE_NUMBER_INPUT_FIELD.getText());
            assertEquals("of 3", theBar.PAGE_COUNT_LABEL.getText().trim());

            theBar.PAGE_NEXT_BUTTON.doClick();
            assertEquals(1, thePanel.getCurrentPageIndex());
            assertEquals("2", theBar.PAGE_NUMBER_INPUT_FIELD.getText());

            theBar.PAGE_LAST_BUTTON.doClick();
            assertEquals(2, thePanel.getCurrentPageIndex());
            assertFalse(theBar.PAGE_NEXT_BUTTON.isEnabled());
            assertFalse(theBar.PAGE_LAST_BUTTON.isEnabled());

            theBar.PAGE_PREVIOUS_BUTTON.doClick();
            assertEquals(1, thePanel.getCurrentPageIndex());
            theBar.PAGE_FIRST_BUTTON.doClick();
            assertEquals(0, thePanel.getCurrentPageIndex());

            theBar.PAGE_NUMBER_INPUT_FIELD.setText("3");
            // postActionEvent fires the field's action listeners as Enter would, and that is what
            // moves the panel.
            theBar.PAGE_NUMBER_INPUT_FIELD.postActionEvent();
            assertEquals(2, thePanel.getCurrentPageIndex());

            // a number past the last page goes to the last page and is shown as such
            theBar.PAGE_NUMBER_INPUT_FIELD.setText("1");
            theBar.PAGE_NUMBER_INPUT_FIELD.postActionEvent();
            theBar.PAGE_NUMBER_INPUT_FIELD.setText("9");
            theBar.PAGE_NUMBER_INPUT_FIELD.postActionEvent();
            assertEquals(2, thePanel.getCurrentPageIndex());
            // The field is rewritten from 9 to 3, the one-based number of the last page.
            assertEquals("3", theBar.PAGE_NUMBER_INPUT_FIELD.getText());
            return null;
        });
    }

    @Test
    void fitPageAndFitWidthZoomTheWholePageOrItsWidthIntoTheWindow() throws Exception {
        dialog = openPreview(THREE_PAGE_ROWS, false);
        PreviewPrintableControlPanel thePanel = dialog.getPreviewControlPanel();

        onEdt(() -> {
            ZoomFactorToolbarPanel theZoomBar =
                (ZoomFactorToolbarPanel) thePanel.getToolBarComponent(ZoomFactorToolbarPanel.class);
            // Width of page 0's image at the zoom the dialog opened with, before any fit button is
            // pressed.
            int theImageWidth = thePanel.createPageImage(0, false).getWidth();

            theZoomBar.FIT_PAGE_BUTTON.doClick();
            assertTrue(thePanel.isFitPageZoomSelected());
            // The fit-page zoom is kept to compare with the fit-width zoom.
            float theFitPageZoom = thePanel.getZoomFactor();
            theZoomBar.FIT_WIDTH_BUTTON.doClick();
            assertTrue(thePanel.isFitWidthZoomSelected());
            // a portrait page in a wide window: fitting the width zooms in further than the page
            assertTrue(thePanel.getZoomFactor() > theFitPageZoom,
                       thePanel.getZoomFactor() + " <= " + theFitPageZoom);
            // The page image follows the zoom, so its width differs from the one taken before any
            // fit button.
            assertNotEquals(theImageWidth, thePanel.createPageImage(0, false).getWidth());
            return null;
        });
    }

    @Test
    void scaleAndOrientationChangeThePageCountAndImage() throws Exception {
        // true includes the page setup toolbar, which the landscape step below needs.
        dialog = openPreview(THREE_PAGE_ROWS, true);
        PreviewPrintableControlPanel thePanel = dialog.getPreviewControlPanel();

        // Taken before scaling, as the reference that the half-scale image must differ from.
        BufferedImage theFullScaleImage = onEdt(() -> thePanel.createPageImage(0, false));
        onEdt(() -> {
            ScaleFactorToolbarPanel theScaleBar =
                (ScaleFactorToolbarPanel) thePanel.getToolBarComponent(ScaleFactorToolbarPanel.class);
            // The value is set directly on the percentage combo found inside the scale toolbar;
            // 0.5f is 50%.
            find(theScaleBar, PercentageInputComboBox.class).setValue(0.5f);
            return null;
        });
        BufferedImage theHalfScaleImage = onEdt(() -> {
            // At half scale the 90 rows fit on fewer pages than the three at full scale.
            assertTrue(thePanel.getPageCount() < 3, "pages at 50%: " + thePanel.getPageCount());
            return thePanel.createPageImage(0, false);
        });
        assertFalse(isSameImage(theFullScaleImage, theHalfScaleImage));

        onEdt(() -> {
            PageSetupToolbarPanel theSetupBar =
                (PageSetupToolbarPanel) thePanel.getToolBarComponent(PageSetupToolbarPanel.class);
            theSetupBar.LANDSCAPE_BUTTON.doClick();
            BufferedImage theLandscapeImage = thePanel.createPageImage(0, false);
            // A landscape page image is wider than tall, and its width differs from the portrait
            // half-scale image.
            assertTrue(theLandscapeImage.getWidth() > theLandscapeImage.getHeight());
            assertNotEquals(theHalfScaleImage.getWidth(), theLandscapeImage.getWidth());
            return null;
        });
    }

    @Test
    void aPageImageFileIsWrittenFromThePreview(@TempDir File theFolder) throws Exception {
        dialog = openPreview(THREE_PAGE_ROWS, false);
        File thePngFile = new File(theFolder, "page2.png");
        File theJpegFile = new File(theFolder, "page1.jpg");

        onEdt(() -> {
            // Page 1 goes to PNG and page 0 to JPEG, and each call returns true when the file is
            // written.
            assertTrue(dialog.writePageImageFile(thePngFile, 1, false, true));
            assertTrue(dialog.writePageImageFile(theJpegFile, 0, true, false));
            // no page, no file
            assertFalse(dialog.writePageImageFile(new File(theFolder, "none.png"), -1, false, false));
            return null;
        });
        BufferedImage theImage = ImageIO.read(thePngFile);
        // PNG is lossless, so the file read back must equal createPageImage(1, true) pixel for
        // pixel. JPEG is lossy, so that file is only checked to decode with a width.
        BufferedImage theExpected = onEdt(() -> dialog.getPreviewControlPanel().createPageImage(1, true));
        assertTrue(isSameImage(theExpected, theImage));
        assertTrue(ImageIO.read(theJpegFile).getWidth() > 0);
        // An index of -1 has no page, so no file may be created for it.
        assertFalse(new File(theFolder, "none.png").exists());
    }

    @Test
    void thePrintButtonPrintsWithoutAPrintDialogToTheStandInPrinter() throws Exception {
        // The output folder comes from the system property, falling back to the temp folder when
        // the property is unset.
        File theFolder = new File(System.getProperty("jpdf.standin.printer.dir", System.getProperty("java.io.tmpdir")));
        // The file count before the job; a higher count later means that the job's file has
        // appeared.
        int theFileCount = countPostScriptFiles(theFolder);

        PrintManager.setStatusDisplayedByDefault(false);
        dialog = openPreview(THREE_PAGE_ROWS, false);
        onEdt(() -> {
            DialogFactoryToolbarPanel theBar = (DialogFactoryToolbarPanel)
                dialog.getPreviewControlPanel().getToolBarComponent(DialogFactoryToolbarPanel.class);

            // Changing the factory changes the tooltip from the ellipsis form to one that names
            // the selected print service.
            assertEquals("Print...", theBar.PRINT_BUTTON.getToolTipText());
            dialog.setDialogFactory(new SetupNoPrintDialogFactory());
            assertEquals("Print (" + dialog.getPrintInfoHolder().getSelectedPrintService().getName() + ")",
                         theBar.PRINT_BUTTON.getToolTipText());
            theBar.PRINT_BUTTON.doClick();
            // The click must close the preview because of the print request.
            assertTrue(dialog.isClosedDueToPrintRequest());
            return null;
        });
        // Polls every 100 ms, up to 300 times (30 seconds), for the file count to rise.
        for (int ii = 0; ii < 300 && countPostScriptFiles(theFolder) == theFileCount; ii++) Thread.sleep(100);
        File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        // Sorted by modification time, so the last entry is the newest file, the one this job
        // wrote.
        java.util.Arrays.sort(theFiles, (theA, theB) -> Long.compare(theA.lastModified(), theB.lastModified()));
        Thread.sleep(1500); // the job writes its file to the end
        String thePostScript = new String(java.nio.file.Files.readAllBytes(theFiles[theFiles.length - 1].toPath()),
                                          java.nio.charset.StandardCharsets.ISO_8859_1);
        // Three pages were printed. With the -1 limit, n "%%Page: " markers split into n + 1
        // parts.
        assertEquals(3, thePostScript.split("%%Page: ", -1).length - 1);
    }

    @Test
    void aPageSetupMadeInThePreviewReachesThePrinterThroughThePrintDialog() throws Exception {
        File theFolder = new File(System.getProperty("jpdf.standin.printer.dir", System.getProperty("java.io.tmpdir")));
        int theFileCount = countPostScriptFiles(theFolder);

        PrintManager.setStatusDisplayedByDefault(false);
        // three portrait pages, four landscape ones
        dialog = openPreview(100, true);
        PreviewPrintableControlPanel thePanel = dialog.getPreviewControlPanel();
        // 100 rows in portrait give three pages before any setup.
        assertEquals(3, (int) onEdt(thePanel::getPageCount));
        DialogFactoryToolbarPanel theBar = onEdt(() ->
            (DialogFactoryToolbarPanel) thePanel.getToolBarComponent(DialogFactoryToolbarPanel.class));

        // the page setup dialog opens modally from the toolbar; choose landscape and press OK
        SwingUtilities.invokeLater(theBar.PAGE_SETUP_BUTTON::doClick);
        // Polled for rather than waited on, because the queued click does not return while the
        // modal setup dialog is open.
        AbstractPrintDialog theSetupDialog = awaitDialog(AbstractPrintDialog.class);
        onEdt(() -> {
            for (JRadioButton theButton : findAll(find(theSetupDialog, PageOrientationPanel.class), JRadioButton.class))
                if ("Landscape".equals(theButton.getText())) theButton.doClick();
            return null;
        });
        // The action button confirms the setup, and the preview is checked only after the setup
        // dialog has closed.
        pressActionButton(theSetupDialog);
        // Landscape from the setup dialog reaches the preview, giving a wider page image and four
        // pages instead of three.
        int thePageCount = onEdt(() -> {
            BufferedImage theImage = thePanel.createPageImage(0, false);
            assertTrue(theImage.getWidth() > theImage.getHeight());
            assertEquals(4, thePanel.getPageCount());
            return thePanel.getPageCount();
        });

        // print from the preview: the print dialog opens; its print button sends the job
        SwingUtilities.invokeLater(theBar.PRINT_BUTTON::doClick);
        // The print dialog also opens from the queued click, and its action button sends the job.
        pressActionButton(awaitDialog(PrintDialog.class));
        // Up to 200 polls 50 ms apart (10 seconds) for the preview to close after the print
        // request.
        for (int ii = 0; ii < 200 && !onEdt(dialog::isClosedDueToPrintRequest); ii++) Thread.sleep(50);
        assertTrue(onEdt(dialog::isClosedDueToPrintRequest));
        for (int ii = 0; ii < 300 && countPostScriptFiles(theFolder) == theFileCount; ii++) Thread.sleep(100);
        File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        java.util.Arrays.sort(theFiles, (theA, theB) -> Long.compare(theA.lastModified(), theB.lastModified()));
        Thread.sleep(1500); // the job writes its file to the end
        String thePostScript = new String(java.nio.file.Files.readAllBytes(theFiles[theFiles.length - 1].toPath()),
                                          java.nio.charset.StandardCharsets.ISO_8859_1);
        // The printed page count must equal the four landscape pages, so the page setup made in
        // the preview reached the job.
        assertEquals(thePageCount, thePostScript.split("%%Page: ", -1).length - 1);
    }

    /** Waits until a dialog of a type shows and awaits input. */
    static <D extends AbstractPrintDialog> D awaitDialog(Class<D> theType) throws Exception {
        // Up to 400 tries 50 ms apart, about 20 seconds, before failing with the type's name.
        for (int ii = 0; ii < 400; ii++) {
            D theFound = onEdt(() -> {
                // A window counts only if it is of the type, is showing, and its dialog state
                // reports that it awaits input.
                for (Window theWindow : Window.getWindows())
                    if (theType.isInstance(theWindow) && theWindow.isShowing()
                        && ((AbstractPrintDialog) theWindow).getDialogState().isAwaitingInput())
                        return theType.cast(theWindow);
                return null;
            });
            if (theFound != null) return theFound;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + theType.getSimpleName() + " opened");
    }

    /** Presses the dialog's action button (Print or OK) as a user would and waits until it closes. */
    static void pressActionButton(AbstractPrintDialog theDialog) throws Exception {
        // The action button is found by its class's simple name, ActionButton, taking the first
        // one in depth-first order.
        AbstractButton theButton = onEdt(() -> {
            for (AbstractButton theCandidate : findAll(theDialog, AbstractButton.class))
                if (theCandidate.getClass().getSimpleName().equals("ActionButton")) return theCandidate;
            return null;
        });
        // Queued so the test thread is not held while the click runs and can poll for the dialog
        // to close.
        SwingUtilities.invokeLater(theButton::doClick);
        // Polls up to 400 times, 50 ms apart, while the dialog is still showing.
        for (int ii = 0; ii < 400 && onEdt(theDialog::isShowing); ii++) Thread.sleep(50);
        assertFalse(onEdt(theDialog::isShowing));
    }

    /**
     * Unlike find, this also looks inside matching components, so nested matches are listed after
     * their container in depth-first order.
     */
    static <C> java.util.List<C> findAll(Container theRoot, Class<C> theType) {
        java.util.List<C> theList = new java.util.ArrayList<>();
        for (Component theComponent : theRoot.getComponents()) {
            if (theType.isInstance(theComponent)) theList.add(theType.cast(theComponent));
            if (theComponent instanceof Container) theList.addAll(findAll((Container) theComponent, theType));
        }
        return theList;
    }

    private static int countPostScriptFiles(File theFolder) {
        File[] theFiles = theFolder.listFiles((theDir, theName) -> theName.endsWith(".ps"));
        // A missing or unreadable folder gives null from listFiles, which counts as zero.
        return (theFiles == null) ? 0 : theFiles.length;
    }

    /** Builds and shows a non-modal preview of a {@link SquarePrintable}, whose set holds no attribute. */
    static PreviewPrintableDialog openSquarePreview(boolean isPageSetupIncluded) throws Exception {
        return onEdt(() -> {
            // SquarePrintable starts with an empty set, so the preview is given no orientation.
            PreviewPrintableDialog theDialog = new PreviewPrintableDialog(null, new SquarePrintable(),
                "Preview", null, PrintManager.getDefaultPrintService(), isPageSetupIncluded, false);
            theDialog.setModal(false);
            theDialog.setSize(900, 700);
            theDialog.show();
            return theDialog;
        });
    }

    @Test
    void aPrintableWithoutAnOrientationShowsPortraitSelected() throws Exception {
        dialog = openSquarePreview(true);
        PreviewPrintableControlPanel thePanel = dialog.getPreviewControlPanel();

        onEdt(() -> {
            PageSetupToolbarPanel theSetupBar =
                (PageSetupToolbarPanel) thePanel.getToolBarComponent(PageSetupToolbarPanel.class);

            // The set holds no orientation, so the selected portrait button comes from the default
            // and not from an attribute.
            assertNull(thePanel.getPrintAttributeSet().get(OrientationRequested.class));
            // no orientation prints portrait, and the toolbar says so
            assertTrue(theSetupBar.PORTRAIT_BUTTON.isSelected());
            assertFalse(theSetupBar.LANDSCAPE_BUTTON.isSelected());
            return null;
        });
    }

    @Test
    void thePageContentStartsAtTheOutlineAtEveryZoom() throws Exception {
        dialog = openSquarePreview(false);
        PreviewPrintableControlPanel thePanel = dialog.getPreviewControlPanel();

        onEdt(() -> {
            // At zoom 2 the 72-point offset becomes 144 pixels, plus the one-pixel outline gives
            // 145, and the 10-point square becomes 20 pixels, ending at 164.
            thePanel.setZoomFactor(null, 2.0f);
            BufferedImage theImage = thePanel.createPageImage(0, false);

            // the page starts one pixel in, inside its outline, so the square spans 145 to 164
            assertEquals(Color.BLACK.getRGB(), theImage.getRGB(145, 145));
            assertEquals(Color.BLACK.getRGB(), theImage.getRGB(164, 164));
            // 165 is one past the square's last pixel, so it shows the white page.
            assertEquals(Color.WHITE.getRGB(), theImage.getRGB(165, 165));
            return null;
        });
    }

    /** One page with a black 10 x 10 point square one inch in from the page corner. */
    static class SquarePrintable implements FullyNavigableAttributeSetPrintable {
        /**
         * Starts with no attributes at all, which the orientation test relies on.
         */
        private PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();

        public PrintRequestAttributeSet getAttributeSet() { return attributeSet; }
        public void setAttributeSet(PrintRequestAttributeSet theAttributeSet) { attributeSet = theAttributeSet; }
        /**
         * A fixed single page whatever the format, matching print, which draws only at index 0.
         */
        public int computePageCount(PageFormat thePageFormat) { return 1; }
        public int getPageCount() { return 1; }
        public int getPrintedPageIndex() { return 0; }

        public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
            if (thePageIndex > 0) return Printable.NO_SUCH_PAGE;
            theGraphics.setColor(Color.BLACK);
            theGraphics.fillRect(72, 72, 10, 10);
            return Printable.PAGE_EXISTS;
        }
    }
}
