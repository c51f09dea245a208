package priritec.gui.component.combo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The percentage combo box as the zoom and transparency controls use it: typed values, the
 * increment spinner and a narrowed range keep the value within its range. Runs on the event
 * thread; the range error dialog is answered by a helper thread.
 */
class PercentageInputComboBoxTest {

    private static final float DELTA = 0.0001f;

    private final List<String> dialogTitles = new ArrayList<>();

    /** Presses the button of every error dialog that shows, remembering its title. */
    private void answerDialogs() {
        Thread theThread = new Thread(() -> {
            for (int ii = 0; ii < 100; ii++) {
                for (Window theWindow : Window.getWindows()) {
                    if ((theWindow instanceof JDialog) && theWindow.isShowing()) {
                        dialogTitles.add(((JDialog) theWindow).getTitle());
                        SwingUtilities.invokeLater(() -> findButton((JDialog) theWindow).doClick());
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                }
                catch (InterruptedException theEx) {
                    return;
                }
            }
        });
        theThread.setDaemon(true);
        theThread.start();
    }

    private static AbstractButton findButton(Container theContainer) {
        for (Component theComponent : theContainer.getComponents()) {
            if (theComponent instanceof AbstractButton) {
                return (AbstractButton) theComponent;
            }
            if (theComponent instanceof Container) {
                AbstractButton theFound = findButton((Container) theComponent);
                if (theFound != null) {
                    return theFound;
                }
            }
        }
        return null;
    }

    private static void type(PercentageInputComboBox theComboBox, String theText) {
        JTextField theField = (JTextField) theComboBox.getEditor().getEditorComponent();
        theField.setText(theText);
        theField.postActionEvent();
    }

    @Test
    void typedAndSteppedValuesStayWithinTheRange() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PercentageInputComboBox theComboBox = new PercentageInputComboBox(
                    new float[] { 0.1f, 0.25f, 0.5f, 1.0f, 2.0f, 5.0f }, 0.2f, 4.0f, "Zoom");
            JPanel thePanel = theComboBox.createContainingSpinnerPanel(0.10f);
            JSpinner theSpinner = (JSpinner) thePanel.getComponent(1);
            int[] theActionCount = new int[1];

            // Values outside the range are left out of the list.
            assertEquals(4, theComboBox.getItemCount());
            theComboBox.addActionListener(theEvent -> theActionCount[0]++);

            type(theComboBox, "150%");
            assertEquals(1.5f, theComboBox.getValue(), DELTA);
            assertTrue(theActionCount[0] > 0);

            // Text that is no number puts the last valid value back.
            type(theComboBox, "abc");
            assertEquals(1.5f, theComboBox.getValue(), DELTA);
            assertEquals("150%", ((JTextField) theComboBox.getEditor().getEditorComponent()).getText());

            // Out of range: an error is shown and the value stays.
            answerDialogs();
            type(theComboBox, "500");
            assertEquals(1.5f, theComboBox.getValue(), DELTA);
            assertEquals(List.of("Invalid Zoom"), dialogTitles);

            // One step of the spinner's up arrow adds the increment.
            theSpinner.setValue(theSpinner.getNextValue());
            assertEquals(1.6f, theComboBox.getValue(), DELTA);
            theSpinner.setValue(theSpinner.getPreviousValue());
            assertEquals(1.5f, theComboBox.getValue(), DELTA);

            // Narrowing the range moves the value to the nearest bound.
            theComboBox.setValueRange(0.5f, 1.2f);
            assertEquals(1.2f, theComboBox.getValue(), DELTA);
        });
    }

    @Test
    void anOutOfRangeValueShowsTheErrorWhenTheComboHasNoValueName() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            NumericInputComboBox theComboBox = new NumericInputComboBox(new float[] { 8, 10, 12 }, true);
            JTextField theField = (JTextField) theComboBox.getEditor().getEditorComponent();

            theComboBox.setValue(10);
            theComboBox.setValueRange(8, 12);
            answerDialogs();
            theField.setText("50");
            theField.postActionEvent();

            assertEquals(1, dialogTitles.size());
            assertEquals(10, theComboBox.getValue(), DELTA);
        });
    }

    @Test
    void anOutOfRangePercentageShowsTheErrorWhenTheComboHasNoValueName() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PercentageInputComboBox theComboBox = new PercentageInputComboBox(new float[] { 0.5f, 1.0f, 2.0f });

            theComboBox.setValue(1.0f);
            theComboBox.setValueRange(0.5f, 2.0f);
            answerDialogs();
            type(theComboBox, "500");

            assertEquals(1, dialogTitles.size());
            assertEquals(1.0f, theComboBox.getValue(), DELTA);
        });
    }
}
