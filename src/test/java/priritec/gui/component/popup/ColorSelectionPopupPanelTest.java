/*
 * Checks that pressing the combo's inner button opens its popup after the combo is enabled again.
 * The whole test runs inside invokeAndWait, so every Swing call happens on the event thread, and
 * the frame is disposed in finally, so a failed assertion leaves no window open.
 */
package priritec.gui.component.popup;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The color combo opens its popup on a press of its button. Runs on the event thread.
 */
class ColorSelectionPopupPanelTest {

    @Test
    void aPressOpensThePopupAfterTheComboIsEnabledAgain() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ColorSelectionPopupPanel theCombo = new ColorSelectionPopupPanel(
                    new Color[] { Color.RED, Color.GREEN, Color.BLUE }, 1, 0);
            JFrame theFrame = new JFrame();
            JButton theButton = null;

            theFrame.add(theCombo);
            theFrame.pack();
            theFrame.setVisible(true);
            try {
                // The loop keeps the last JButton child it finds; if there is none, theButton
                // stays null and the dispatch below throws NullPointerException.
                for (Component theComponent : theCombo.getComponents()) {
                    if (theComponent instanceof JButton) {
                        theButton = (JButton) theComponent;
                    }
                }
                theCombo.setEnabled(true);
                // A left-button press at (5, 5) is dispatched straight to the button, so its mouse
                // listeners run without a real pointer; the frame is already visible, which
                // isShowing needs to turn true.
                theButton.dispatchEvent(new MouseEvent(theButton, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));

                assertTrue(theCombo.POPUP_COMPONENT.isShowing());
            }
            finally {
                theFrame.dispose();
            }
        });
    }
}
