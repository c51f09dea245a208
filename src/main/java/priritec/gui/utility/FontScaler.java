package priritec.gui.utility;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Factors by which sizes designed for the standard 12 point font are scaled for the font of the
 * look and feel, current when this class loads, so that text fits in fixed size components when
 * the user's fonts are larger.
 */
public final class FontScaler {

    /**
     * The font size that the standard sizes were designed for.
     */
    private static final float STANDARD_FONT_SIZE = 12f;

    /**
     * The factor for widths: the size of the button font over the standard size.
     */
    public static final float WIDTH_FACTOR;

    /**
     * The factor for heights: the size of the button font over the standard size.
     */
    public static final float HEIGHT_FACTOR;

    static {
        Font theFont = UIManager.getFont("Button.font");

        if (theFont == null) {
            theFont = (new JLabel()).getFont();
        }
        WIDTH_FACTOR = theFont.getSize2D() / STANDARD_FONT_SIZE;
        HEIGHT_FACTOR = WIDTH_FACTOR;
    }

    /**
     * Only constants: not to be instantiated.
     */
    private FontScaler() {
    }
}
