package priritec.gui.component.font;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The font selection panels build the selected font from their controls and tell their observer
 * of each change. Runs on the event thread.
 */
class FontSelectionPanelTest {

    @Test
    void simplePanelSelectsTheInitialFontAndFollowsItsControls() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<Font> theSeen = new ArrayList<>();
            SimpleFontSelectionPanel thePanel = new SimpleFontSelectionPanel(new Font("Serif", Font.BOLD, 20),
                    theSeen::add);

            // The simple panel keeps only the name and size.
            assertEquals(new Font("Serif", Font.PLAIN, 20), thePanel.getSelectedFont());
            assertTrue(theSeen.isEmpty());

            thePanel.getFontSizeSpinner().setValue(Integer.valueOf(22));
            assertEquals(new Font("Serif", Font.PLAIN, 22), thePanel.getSelectedFont());
            assertEquals(List.of(new Font("Serif", Font.PLAIN, 22)), theSeen);

            assertFalse(thePanel.selectFont(new Font("No Such Font Family", Font.PLAIN, 22)));
            assertEquals("Serif", thePanel.getSelectedFont().getName());
        });
    }

    @Test
    void previewPanelRestrictsTheSizeAndShowsTheStyle() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<Font> theSeen = new ArrayList<>();
            PreviewFontSelectionPanel thePanel = new PreviewFontSelectionPanel(null, "Font",
                    new Font("SansSerif", Font.BOLD, 200), theSeen::add, true, false);

            // The default options allow sizes from 4 to 128; the observer hears of the initial font.
            assertEquals(new Font("SansSerif", Font.BOLD, 128), thePanel.getSelectedFont());
            assertEquals(List.of(thePanel.getSelectedFont()), theSeen);

            thePanel.getItalicCheckBox().setSelected(true);
            assertEquals(new Font("SansSerif", Font.BOLD | Font.ITALIC, 128), thePanel.getSelectedFont());
            assertEquals(thePanel.getSelectedFont(), theSeen.get(theSeen.size() - 1));
        });
    }
}
