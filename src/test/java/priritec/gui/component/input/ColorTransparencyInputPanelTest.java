/*
 * Checks that ColorTransparencyInputPanel starts with the given color index and transparency
 * without telling its observer. It also checks that the panel reports later setColor and
 * setTransparency calls to the observer in order, adds a color that isn't in its list only when
 * asked to, and rejects transparencies outside 0 to 1. Recorder puts both kinds of change into one
 * list, so the test can check their order.
 */
package priritec.gui.component.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The color and transparency panel tells its observer of each change made through it, and of
 * nothing during its construction. Runs on the event thread.
 */
class ColorTransparencyInputPanelTest {

    private static final Color[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };

    /**
     * Transparencies go into the list as Float and colors as Color, so List.of with mixed values
     * compares directly.
     */
    private static class Recorder implements ColorTransparencyInputPanel.ColorChangeObserver {
        final List<Object> changes = new ArrayList<>();

        public void transparencyChanged(float theTransparency) {
            changes.add(theTransparency);
        }

        public void colorChanged(Color theNewColor) {
            changes.add(theNewColor);
        }
    }

    @Test
    void changesReachTheObserver() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Recorder theObserver = new Recorder();
            // Index 1 selects GREEN from COLORS, and 0.25 is the starting transparency; neither
            // may reach the observer.
            ColorTransparencyInputPanel thePanel = new ColorTransparencyInputPanel(theObserver, "Watermark",
                    new FlowLayout(), COLORS, 1, 0.25f);

            assertEquals(Color.GREEN, thePanel.getColor());
            assertEquals(0.25f, thePanel.getTransparency(), 0.0001f);
            assertTrue(theObserver.changes.isEmpty());

            // BLUE is already in the list, so it can be set without adding it, and the call
            // returns true.
            assertTrue(thePanel.setColor(Color.BLUE, false));
            thePanel.setTransparency(0.5f);
            assertEquals(List.of(Color.BLUE, 0.5f), theObserver.changes);
        });
    }

    @Test
    void absentColorIsAddedOnlyWhenAskedAndTransparencyMustBeAFraction() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Recorder theObserver = new Recorder();
            ColorTransparencyInputPanel thePanel = new ColorTransparencyInputPanel(theObserver, null,
                    new FlowLayout(), COLORS, 0, 1.0f);
            Color theOrange = new Color(255, 128, 0);

            // Orange isn't in the list and may not be added, so the call returns false, red stays
            // selected and the observer hears nothing; only the later, allowed change is recorded.
            assertFalse(thePanel.setColor(theOrange, false));
            assertEquals(Color.RED, thePanel.getColor());
            assertTrue(thePanel.setColor(theOrange, true));
            assertEquals(theOrange, thePanel.getColor());
            assertEquals(List.of(theOrange), theObserver.changes);

            // 1.5 is above 1, and the constructor rejects −0.1 too, so the fraction rule holds
            // both at construction and afterwards.
            assertThrows(IllegalArgumentException.class, () -> thePanel.setTransparency(1.5f));
            assertThrows(IllegalArgumentException.class, () -> new ColorTransparencyInputPanel(theObserver, null,
                    new FlowLayout(), COLORS, 0, -0.1f));
        });
    }
}
