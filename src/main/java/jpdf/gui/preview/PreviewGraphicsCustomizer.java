package jpdf.gui.preview;

import java.awt.Graphics2D;

/**
 * A printable that implements this interface may adjust the graphics that a preview renders a
 * page image with, before its <code>print</code> method is called with that graphics.
 */
public interface PreviewGraphicsCustomizer
{
    /**
     * Customizes the graphics that a preview page image is painted with.
     *
     * @param thePreviewGraphics the graphics of the page image, already scaled to the zoom
     *        factor.
     * @return the graphics to print the page with; may be the given one.
     */
    Graphics2D customizePreviewGraphics(Graphics2D thePreviewGraphics);
}
