/*
 * Exercises the setup dialogs against the default print service and the printable flavor. The
 * plain setup dialog must commit landscape, and after Cancel it must leave the caller's
 * orientation alone. The content setup dialog must commit a header note and a text scale, pick its
 * content tab and help suffix from the printer's type, and let a list printer disable the wrap
 * option. The print-service selection dialog must return the service picked in its combo box. Each
 * dialog is built and edited through DialogDriver and checked after it closes, or disposed unshown
 * when only its construction is tested.
 */
package jpdf.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.ScaleFactor;
import jpdf.gui.container.ContentContainerPanel;
import jpdf.gui.container.ContentTableContainerPanel;
import jpdf.gui.container.ContentTextContainerPanel;
import jpdf.gui.container.ContentTreeContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.manage.PrintManager;
import jpdf.printer.ComponentListPrinter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.TextAreaPrinter;
import jpdf.printer.TreeComponentPrinter;

class SetupDialogsTest {

    /**
     * The service-formatted Printable flavor, shared by every dialog built in these tests.
     */
    private static final DocFlavor FLAVOR = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

    @BeforeAll
    static void start() throws Exception {
        DialogDriver.startEnvironment();
    }

    @Test
    void theSetupDialogCommitsTheChosenOrientation() throws Exception {
        // The set starts empty, so the assertion can pass only if the dialog puts the orientation
        // in.
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        SetupDialog theDialog = DialogDriver.onEdt(() -> new SetupDialog((Frame) null, "Setup", null, theSet,
                PrintManager.getDefaultPrintService(), FLAVOR));

        DialogDriver.show(theDialog);
        DialogDriver.onEdt(() -> {
            PageOrientationPanel thePanel = (PageOrientationPanel) theDialog.getPrintOptionsContainerPanel()
                    .getPrintOptionsController(PageOrientationPanel.class);
            // The button is found by its label rather than its index, so the order of the radio
            // buttons does not matter.
            for (JRadioButton theButton : DialogDriver.findAll(thePanel, JRadioButton.class)) {
                if ("Landscape".equals(theButton.getText())) {
                    theButton.doClick();
                }
            }
            return null;
        });
        DialogDriver.pressAction(theDialog);
        DialogDriver.waitClosed(theDialog);

        assertTrue(theDialog.isActionButtonPressed());
        // The caller's own set holds LANDSCAPE after the action, so the dialog commits into the
        // set it was given.
        assertEquals(OrientationRequested.LANDSCAPE, theSet.get(OrientationRequested.class));
    }

    @Test
    void cancellingTheSetupDialogAfterALandscapeClickLeavesTheCallersSetPortrait() throws Exception {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        // PORTRAIT is set first so the check can tell an untouched set from one that Cancel
        // changed.
        theSet.add(OrientationRequested.PORTRAIT);
        SetupDialog theDialog = DialogDriver.onEdt(() -> new SetupDialog((Frame) null, "Setup", null, theSet,
                PrintManager.getDefaultPrintService(), FLAVOR));

        DialogDriver.show(theDialog);
        PreviewDialogsTest.chooseLandscape(theDialog);
        // Cancel is found by its text and queued with invokeLater, so the test thread goes on to
        // wait for the close.
        SwingUtilities.invokeLater(() -> DialogDriver.findAll(theDialog.getContentPane(), JButton.class).stream()
                .filter(theButton -> "Cancel".equals(theButton.getText())).findFirst().get().doClick());
        DialogDriver.waitClosed(theDialog);

        // Cancel must leave the PORTRAIT put in above, even though landscape was clicked in the
        // dialog.
        assertEquals(OrientationRequested.PORTRAIT, theSet.get(OrientationRequested.class));
    }

    @Test
    void theContentSetupDialogCommitsAHeaderNoteEnteredOnTheNotesTab() throws Exception {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        // The printer's type chooses the content tab, as the content-tab test below shows. The
        // table's size plays no part in the header check.
        TableComponentPrinter thePrinter = new TableComponentPrinter(new JTable(3, 3), "Table");
        SetupContentDialog theDialog = DialogDriver.onEdt(() -> SetupContentDialog.createPrintableContentDialog(
                (Frame) null, null, theSet, PrintManager.getDefaultPrintService(), FLAVOR, thePrinter));

        DialogDriver.show(theDialog);
        DialogDriver.onEdt(() -> {
            // Controller 2 is the notes tab, which follows the content tab that the content-tab
            // test finds at index 1.
            Notes_3_ContainerPanel theNotes = (Notes_3_ContainerPanel) theDialog.getPrintOptionsController(2);
            // The header's left, center and right fields come first.
            DialogDriver.findAll(theNotes, JTextField.class).get(1).setText("Monthly report");
            return null;
        });
        DialogDriver.pressAction(theDialog);
        DialogDriver.waitClosed(theDialog);

        // Only the center part was typed, so the left and right parts come back as empty strings.
        assertEquals(new PageHeadNotes("", "Monthly report", ""), theSet.get(PageHeaderAttribute.class));
    }

    @Test
    void theTextContentDialogWithALocaleCommitsTheScaleThePrinterUses() throws Exception {
        TextAreaPrinter thePrinter = new TextAreaPrinter(new JTextArea("text"), "Text");
        // The dialog receives the set that the printer returns, and the scale is read back through
        // the printer afterwards.
        PrintRequestAttributeSet theSet = thePrinter.getAttributeSet();
        // Locale.ENGLISH is passed here, where the other content dialogs in this class pass null.
        SetupContentDialog theDialog = DialogDriver.onEdt(() -> SetupContentDialog.createTextComponentContentDialog(
                (Frame) null, Locale.ENGLISH, theSet, PrintManager.getDefaultPrintService(), FLAVOR));

        DialogDriver.show(theDialog);
        DialogDriver.onEdt(() -> {
            ScaleFactorPanel thePanel = DialogDriver.findAll(theDialog.getContentPane(), ScaleFactorPanel.class).get(0);
            // The spinner takes a percentage, so 50 is read back below as the factor 0.5.
            DialogDriver.findAll(thePanel, JSpinner.class).get(0).setValue(50);
            return null;
        });
        DialogDriver.pressAction(theDialog);
        DialogDriver.waitClosed(theDialog);

        // The 0.001 tolerance allows for float rounding in turning 50 into 0.5.
        assertEquals(0.5f, ScaleFactor.getScaleFactor(thePrinter.getAttributeSet(), 1f), 0.001f);
    }

    @Test
    void theContentTabFollowsTheTypeOfThePrinter() throws Exception {
        // Each row holds a printer, the exact class the content tab at controller 1 must have, and
        // the expected help-button suffix. The last row's printer is a bare Printable lambda with
        // no pages, and the generic content panel is expected for it.
        Object[][] theCases = {
            {new TableComponentPrinter(new JTable(2, 2), "t"), ContentTableContainerPanel.class, "-Table-"},
            {new TreeComponentPrinter(new JTree(), "t"), ContentTreeContainerPanel.class, "-Tree-"},
            {new TextAreaPrinter(new JTextArea("text"), "t"), ContentTextContainerPanel.class, "-Text-"},
            {(java.awt.print.Printable) (theGraphics, theFormat, theIndex) -> java.awt.print.Printable.NO_SUCH_PAGE,
                ContentContainerPanel.class, "-Printable-"},
        };

        for (Object[] theCase : theCases) {
            SetupContentDialog theDialog = DialogDriver.onEdt(() -> SetupContentDialog.createPrintableContentDialog(
                    (Frame) null, null, new HashPrintRequestAttributeSet(), PrintManager.getDefaultPrintService(),
                    FLAVOR, (java.awt.print.Printable) theCase[0]));

            // assertSame on the class makes the match exact, so a subclass of the expected panel
            // would fail.
            assertSame(theCase[1], theDialog.getPrintOptionsController(1).getClass());
            assertEquals(theCase[2], theDialog.getHelpButtonSuffix());
            DialogDriver.onEdt(() -> {
                // The dialogs are only built and disposed, never shown, because the check needs
                // construction alone.
                theDialog.dispose();
                return null;
            });
        }
    }

    @Test
    void aPrintDialogCustomizerPrinterAdaptsTheContentSetupDialog() throws Exception {
        // A list of one text area with its own set; the dialog is given a separate empty set.
        ComponentListPrinter thePrinter = new ComponentListPrinter(new JComponent[] {new JTextArea("text")},
                new HashPrintRequestAttributeSet(), "List", 0);
        SetupContentDialog theDialog = DialogDriver.onEdt(() -> SetupContentDialog.createPrintableContentDialog(
                (Frame) null, null, new HashPrintRequestAttributeSet(), PrintManager.getDefaultPrintService(),
                FLAVOR, thePrinter));

        // The list printer always wraps to fit the page, so the dialog must not offer it.
        assertFalse(((JComponent) theDialog.getPrintOptionsContainerPanel()
                .getPrintOptionsController(WrapToFitPagePanel.class)).isEnabled());
        DialogDriver.onEdt(() -> {
            // Disposed without being shown, as only the controller's enabled state was needed.
            theDialog.dispose();
            return null;
        });
    }

    @Test
    void theSelectPrintServiceDialogReturnsTheChosenPrinter() throws Exception {
        // The service passed to the dialog is also the one picked, so the dialog must hand back
        // that same object.
        PrintService theStandIn = PrintManager.getDefaultPrintService();
        SelectPrintServiceDialog theDialog = DialogDriver.onEdt(() -> new SelectPrintServiceDialog((Frame) null,
                "Select", null, new HashPrintRequestAttributeSet(), theStandIn, FLAVOR,
                new SelectPrintServiceDialog.Options()));

        DialogDriver.show(theDialog);
        DialogDriver.onEdt(() -> {
            // Items are matched when their string form contains the service name. If several items
            // match, the last one stays selected.
            JComboBox theBox = DialogDriver.find(theDialog.getContentPane(), JComboBox.class);
            for (int ii = 0; ii < theBox.getItemCount(); ii++) {
                if (String.valueOf(theBox.getItemAt(ii)).contains(theStandIn.getName())) {
                    theBox.setSelectedIndex(ii);
                }
            }
            return null;
        });
        DialogDriver.pressAction(theDialog);
        DialogDriver.waitClosed(theDialog);

        // assertSame requires the very PrintService object, not merely one with the same name.
        assertSame(theStandIn, theDialog.getSelectedPrintService());
    }
}
