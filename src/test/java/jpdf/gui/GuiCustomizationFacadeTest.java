/*
 * Sets customisation switches on GuiCustomizationFacade, PrintDialogPreferences and
 * PrintCustomizationFacade. It then opens real setup, print and preview dialogs and inspects their
 * component trees, and runs a print job to see the status and observer settings take effect. Swing
 * is driven through the DialogDriver helpers, which build and inspect components on the event
 * dispatch thread and poll until windows appear, close or reach a state. After each test the
 * changed values are set back and all windows are disposed, so one test's settings and windows
 * don't reach the next.
 */
package jpdf.gui;

import static jpdf.gui.dialog.DialogDriver.countPostScriptFiles;
import static jpdf.gui.dialog.DialogDriver.findAll;
import static jpdf.gui.dialog.DialogDriver.onEdt;
import static jpdf.gui.dialog.DialogDriver.waitOnEdtUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.gui.container.JobOptions_1_ContainerPanel;
import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.gui.controller.BannerPagePanel;
import jpdf.gui.controller.CoverPagePanel;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.dialog.SetupDialog;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.help.PrintableHelpButton;
import jpdf.help.PrintableHelpDisplayDialog;
import jpdf.manage.CoverPagePrintableFactory;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintInfoStateObserver;
import jpdf.manage.PrintJobObserver;
import jpdf.manage.PrintJobStatusDialog;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.TextPrinter;
import priritec.system.manage.BasicApplicationManager;

/**
 * The customisation settings as a program makes them before showing its dialogs: each one is
 * read from the dialog that it names.
 */
class GuiCustomizationFacadeTest {

    /**
     * The Printable flavor that the setup and print dialogs are opened for.
     */
    private static final DocFlavor FLAVOR = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

    /**
     * A fresh folder per test; the first test writes its own help page here and points the help
     * URL prefix at it.
     */
    @TempDir
    Path helpFolder;

    @BeforeAll
    static void startEnvironment() throws Exception {
        // Initialized only when BasicApplicationManager reports that it is not yet, so an
        // environment that already exists is not set up twice.
        if (!BasicApplicationManager.isInitialized()) {
            PrintManager.initializeEnvironment();
        }
    }

    /**
     * Captured when JUnit creates the test instance, before the test body replaces the factory, so
     * restoreDefaults can put the same object back.
     */
    private final CoverPagePrintableFactory coverPageFactory = PrintCustomizationFacade.getCoverPagePrintableFactory();

    /**
     * Captured the same way; the second test replaces this observer with a list collector.
     */
    private final PrintInfoStateObserver infoStateObserver = PrintCustomizationFacade.getPrintInfoStateObserver();

    /**
     * Runs after each test whatever its outcome; the cover page factory and info state observer
     * get back the objects captured in the fields.
     */
    @AfterEach
    void restoreDefaults() throws Exception {
        GuiCustomizationFacade.setAttributeSetUpdateObserver(null);
        GuiCustomizationFacade.setDialogHelpButtonDisplayed(false);
        GuiCustomizationFacade.setToDisplayPrintDialogsCenteredOnScreen(false);
        GuiCustomizationFacade.setDialogToAllowReverseOrientations(false);
        GuiCustomizationFacade.setMediaListDisplayedWithDimensions(false);
        GuiCustomizationFacade.setMarginSpinnerIncrementInch(0.1f);
        GuiCustomizationFacade.setToAllowMinimumMargins(true);
        GuiCustomizationFacade.setToAllowUniformMargins(true);
        GuiCustomizationFacade.setDialogHelpUrlPrefix(ResourceAdministrator.RESOURCE_URL_PREFIX);
        PrintDialogPreferences.setToDisplayPrintServiceInTitleBar(false);
        PrintDialogPreferences.setToDisplayPrintServicePropertiesButton(true);
        PrintDialogPreferences.setToIncludeBannerPageController(true);
        PrintDialogPreferences.stripPrinterNamePrefix(null);
        PrintCustomizationFacade.setCoverPagePrintableFactory(coverPageFactory);
        PrintCustomizationFacade.setPrintInfoStateObserver(infoStateObserver);
        GuiCustomizationFacade.setPreviewWindowZoomFactor(1.0f);
        PrintCustomizationFacade.setToSubmitTestJob(false);
        PrintCustomizationFacade.setStatusDialogParentFrame(null);
        PrintCustomizationFacade.setStatusDialogModalByDefault(false);
        PrintCustomizationFacade.setStatusDisplayedByDefault(false);
        // Disposes every window on the event dispatch thread, including owner frames and any
        // dialog left open by a failed assertion.
        onEdt(() -> {
            for (Window theWindow : Window.getWindows()) {
                theWindow.dispose();
            }
            return null;
        });
    }

    /**
     * Returns the first showing window of the type, or null. Window.getWindows lets the test reach
     * dialogs that the code under test opened itself.
     */
    private static <W extends Window> W showing(Class<W> theType) {
        for (Window theWindow : Window.getWindows()) {
            if (theType.isInstance(theWindow) && theWindow.isShowing()) {
                return theType.cast(theWindow);
            }
        }
        return null;
    }

    @Test
    void settingsReachTheSetupPrintAndPreviewDialogs() throws Exception {
        // The file name is the page that the setup dialog's help button is expected to load.
        Files.writeString(helpFolder.resolve("SetupDialogHelp.html"), "<html><body>Own setup help</body></html>");
        ResourceAdministrator.setMediaSizeUnitsInches();
        GuiCustomizationFacade.setDialogHelpButtonDisplayed(true);
        // A file URI of the temp folder, so the help page is read from disk.
        GuiCustomizationFacade.setDialogHelpUrlPrefix(helpFolder.toUri().toString());
        GuiCustomizationFacade.setToDisplayPrintDialogsCenteredOnScreen(true);
        GuiCustomizationFacade.setDialogToAllowReverseOrientations(true);
        GuiCustomizationFacade.setMediaListDisplayedWithDimensions(true);
        GuiCustomizationFacade.setMarginSpinnerIncrementInch(0.25f);
        GuiCustomizationFacade.setToAllowMinimumMargins(false);
        GuiCustomizationFacade.setToAllowUniformMargins(false);
        List<Object> theUpdaters = new ArrayList<>();
        // Collects the second argument of each observer call; the OK press below should add
        // exactly one, the dialog itself.
        GuiCustomizationFacade.setAttributeSetUpdateObserver((theSet, theUpdater) -> theUpdaters.add(theUpdater));

        SetupDialog theDialog = onEdt(() -> {
            JFrame theOwner = new JFrame("Owner");
            // The owner sits in the top left corner, so a dialog centred over it would lie far
            // from the screen centre that is checked below.
            theOwner.setBounds(0, 0, 200, 100);
            theOwner.setVisible(true);
            return new SetupDialog(theOwner, "Setup", null, new HashPrintRequestAttributeSet(),
                    PrintManager.getDefaultPrintService(), FLAVOR);
        });
        // Made displayable first, so the window system has settled its size before it is placed.
        onEdt(() -> {
            theDialog.pack();
            return null;
        });
        Thread.sleep(300);
        // Posted without waiting, so the test thread goes on even while show has not returned.
        SwingUtilities.invokeLater(theDialog::show);
        // Only horizontal centres are compared, within 2 pixels. The maximum window bounds leave
        // out screen areas such as task bars.
        Rectangle theScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Centred on the screen, not over the owner in the corner.
        waitOnEdtUntil(() -> theDialog.isShowing()
                && (Math.abs(theScreen.getCenterX() - theDialog.getBounds().getCenterX()) <= 2.0));

        onEdt(() -> {
            PageOrientationPanel theOrientation = findAll(theDialog.getContentPane(), PageOrientationPanel.class).get(0);
            // Four orientation buttons are expected once reverse orientations are allowed:
            // portrait and landscape plus their reversed forms.
            assertEquals(4, findAll(theOrientation, JRadioButton.class).size());

            PageSizePanel theSize = findAll(theDialog.getContentPane(), PageSizePanel.class).get(0);
            String theItem = findAll(theSize, JComboBox.class).get(0).getSelectedItem().toString();
            // With dimensions shown, the selected media entry must contain at least one digit; the
            // item text goes into the failure message.
            assertTrue(theItem.matches(".*\\d.*"), theItem);

            PageMarginsPanel theMargins = findAll(theDialog.getContentPane(), PageMarginsPanel.class).get(0);
            JSpinner theSpinner = findAll(theMargins, JSpinner.class).get(0);
            // The first margin spinner steps by the 0.25-inch increment set above.
            assertEquals(0.25f, ((SpinnerNumberModel) theSpinner.getModel()).getStepSize().floatValue(), 0.001f);
            // With minimum and uniform margins both disallowed, the margins panel is expected to
            // hold no check box.
            assertTrue(findAll(theMargins, JCheckBox.class).isEmpty());

            findAll(theDialog.getContentPane(), PrintableHelpButton.class).get(0).doClick();
            return null;
        });
        // The help button reads the page under the prefix set through the facade.
        waitOnEdtUntil(() -> {
            // The help dialog can show before its page has loaded, so the text is polled; a
            // missing dialog or viewer counts as not yet.
            PrintableHelpDisplayDialog theHelp = showing(PrintableHelpDisplayDialog.class);
            JEditorPane theViewer = (theHelp == null) ? null
                    : findAll(theHelp.getContentPane(), JEditorPane.class).get(0);
            try {
                return (theViewer != null)
                        && theViewer.getDocument().getText(0, theViewer.getDocument().getLength()).contains("Own setup help");
            } catch (Exception theEx) {
                // A failure while reading the document counts as not loaded yet rather than ending
                // the wait.
                return false;
            }
        });

        // OK publishes the committed settings to the observer.
        SwingUtilities.invokeLater(() -> findAll(theDialog.getContentPane(), JButton.class).stream()
                .filter(theButton -> theButton.getClass().getSimpleName().equals("ActionButton"))
                .findFirst().get().doClick());
        // Waited for because the click was only posted, not run to completion.
        waitOnEdtUntil(() -> !theDialog.isShowing());
        // The dialog is its own updater, and the observer was called just once.
        assertEquals(List.of(theDialog), theUpdaters);

        // The print dialog.
        PrintService theService = PrintManager.getDefaultPrintService();
        // Print dialog switches: service name in the title, no properties button, no banner page
        // panel.
        PrintDialogPreferences.setToDisplayPrintServiceInTitleBar(true);
        PrintDialogPreferences.setToDisplayPrintServicePropertiesButton(false);
        PrintDialogPreferences.setToIncludeBannerPageController(false);
        // The printer list shows only what follows the last delimiter of a name.
        PrintDialogPreferences.stripPrinterNamePrefix(Character.valueOf(' '));
        // A factory that returns null for every request; one cover page panel is still expected.
        PrintCustomizationFacade.setCoverPagePrintableFactory(
                (theTitle, theTarget, theAttributes, thePrintService) -> null);
        // Built with no owner frame and never shown; only its components are inspected.
        PrintDialog thePrintDialog = onEdt(() -> new PrintDialog((Frame) null, "Print", null,
                new HashPrintRequestAttributeSet(), theService, FLAVOR, true));

        onEdt(() -> {
            // The title must begin with "Print " and end with the service name.
            assertTrue(thePrintDialog.getTitle().startsWith("Print ")
                    && thePrintDialog.getTitle().endsWith(theService.getName()), thePrintDialog.getTitle());
            AbstractPrintServiceSelectorPanel theSelector =
                    findAll(thePrintDialog.getContentPane(), AbstractPrintServiceSelectorPanel.class).get(0);
            assertNull(theSelector.getPropertiesButton());
            assertNotNull(findAll(thePrintDialog.getContentPane(), JobOptions_1_ContainerPanel.class).get(0));
            assertTrue(findAll(thePrintDialog.getContentPane(), BannerPagePanel.class).isEmpty());
            assertEquals(1, findAll(thePrintDialog.getContentPane(), CoverPagePanel.class).size());
            PrinterSelectionPanel thePrinters = findAll(thePrintDialog.getContentPane(), PrinterSelectionPanel.class).get(0);
            // lastIndexOf gives -1 for a name without a space, so the whole name is expected then;
            // for "Floor A" only "A" is expected.
            assertEquals(theService.getName().substring(theService.getName().lastIndexOf(' ') + 1),
                    findAll(thePrinters, JComboBox.class).get(0).getSelectedItem().toString());
            return null;
        });

        // The preview dialog.
        GuiCustomizationFacade.setPreviewWindowZoomFactor(0.5f);
        // The zoom factor is set before the preview dialog is built, then read back from its
        // control panel.
        PreviewPrintableDialog thePreview = onEdt(() -> new PreviewPrintableDialog(null,
                new TableComponentPrinter(new JTable(3, 3), "Table"), "Preview", null, theService, false, true));
        assertEquals(0.5f, onEdt(() -> thePreview.getPreviewControlPanel().getZoomFactor()), 0.001f);
    }

    @Test
    void settingsReachThePrintJobs() throws Exception {
        // PostScript files in this folder are counted before and after the job; the folder comes
        // from a system property or else the temp directory.
        File theFolder = new File(System.getProperty("jpdf.standin.printer.dir", System.getProperty("java.io.tmpdir")));
        int theFileCount = countPostScriptFiles(theFolder);
        JFrame theFrame = onEdt(() -> new JFrame("Application"));
        TextPrinter thePrinter = new TextPrinter("one line", "One page");
        AtomicReference<PrintJobStatusDialog> theStatus = new AtomicReference<>();
        // Synchronized so that additions from the job observer and reads on the test thread don't
        // interleave.
        List<String> theEvents = java.util.Collections.synchronizedList(new ArrayList<>());
        PrintJobObserver theWatcher = new PrintJobObserver() {
            @Override
            public void finishedPrintJob(PrintService theService, URI theUri, String theTitle, boolean isSuccessful,
                    String theMsg) {
                theEvents.add("finished " + isSuccessful);
            }

            @Override
            public void submittedPrintJob(PrintService theService, URI theUri, String theTitle, boolean isTest) {
                theEvents.add("submitted " + isTest);
            }
        };

        List<PrintService> theDefaulted = new ArrayList<>();

        // Collects each service the info state observer is told about; setting the default service
        // should inform it exactly once.
        PrintCustomizationFacade.setPrintInfoStateObserver(theDefaulted::add);
        PrintCustomizationFacade.setDefaultPrintService(PrintManager.getDefaultPrintService());
        assertEquals(List.of(PrintManager.getDefaultPrintService()), theDefaulted);

        // The job observer is removed in finally so it gets no events after this test;
        // restoreDefaults sets back the other settings.
        try {
            PrintCustomizationFacade.addPrintJobObserver(theWatcher);
            // Status shown by default, modal, and owned by the application frame, with the job
            // turned into a test job.
            PrintCustomizationFacade.setStatusDisplayedByDefault(true);
            PrintCustomizationFacade.setStatusDialogModalByDefault(true);
            PrintCustomizationFacade.setStatusDialogParentFrame(theFrame);
            PrintCustomizationFacade.setToSubmitTestJob(true);
            PrintManager.printPrintable(thePrinter, thePrinter.getAttributeSet());
            // Polls until a status dialog shows and keeps it for the checks that follow.
            waitOnEdtUntil(() -> {
                theStatus.set(showing(PrintJobStatusDialog.class));
                return theStatus.get() != null;
            });
            assertSame(theFrame, theStatus.get().getOwner());
            assertTrue(theStatus.get().isModal());
            // The print became a simulated test job, which the user cancels from its status dialog.
            assertEquals(List.of("submitted true"), theEvents);
            onEdt(() -> {
                // The first button in the status dialog is taken as its cancel button.
                findAll(theStatus.get().getContentPane(), JButton.class).get(0).doClick();
                return null;
            });
            // Waits for the finished event that follows the cancel.
            waitOnEdtUntil(() -> theEvents.size() == 2);
            assertEquals("finished false", theEvents.get(1));
            // The cancelled test job left no PostScript file in the folder.
            assertEquals(theFileCount, countPostScriptFiles(theFolder));
        } finally {
            PrintCustomizationFacade.removePrintJobObserver(theWatcher);
        }
    }

}
