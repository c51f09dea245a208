package jpdf.wrap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * The Class EllipsisEliminatorGraphics2DWrapper is a {@link Graphics2D} that
 * measures text as the screen does.
 * <p>
 * Components are laid out on screen. Text measured on a printer or scaled
 * graphics can come out wider than the room the layout gave it, and a
 * component that measures its text on the graphics it paints on then cuts the
 * text and ends it with "...". This wrapper answers the font metrics of an
 * unscaled image graphics, which measures as the screen layout did, and
 * forwards every other call to the Graphics2D it wraps.
 */
public class EllipsisEliminatorGraphics2DWrapper extends Graphics2DWrapper {

    /** An unscaled graphics on an image, used only to measure fonts. */
    private static final Graphics2D MEASURING_GRAPHICS =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    /**
     * Instantiates a new ellipsis eliminator graphics wrapper.
     *
     * @param theTargetGraphics the Graphics2D to which drawing is forwarded.
     */
    public EllipsisEliminatorGraphics2DWrapper(Graphics2D theTargetGraphics) {
        super(theTargetGraphics);
    }

    /**
     * Creates a copy of the target graphics, wrapped in a new EllipsisEliminatorGraphics2DWrapper.
     */
    @Override
    public Graphics create() {
        return new EllipsisEliminatorGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create());
    }

    /**
     * Gets the screen metrics of the current font.
     */
    @Override
    public FontMetrics getFontMetrics() {
        return getFontMetrics(getFont());
    }

    /**
     * Gets the screen metrics of the given font.
     */
    @Override
    public FontMetrics getFontMetrics(Font theFont) {
        synchronized (MEASURING_GRAPHICS) {
            return MEASURING_GRAPHICS.getFontMetrics(theFont);
        }
    }
}
