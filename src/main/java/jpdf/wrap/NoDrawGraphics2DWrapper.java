/*
 * Stands in for a graphics during a pass that must run paint code without marking the page. Its
 * drawing, filling, clearing and area-copying calls are empty, while every state call and getter
 * falls through to the inherited forwarding. Because state calls still reach the target, setting a
 * colour, clip or transform on this wrapper changes the target itself, unlike calls on a copy from
 * create.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;

/**
 * The Class NoDrawGraphics2DWrapper is a {@link Graphics2D} that draws
 * nothing. It forwards the state calls (clip, transform, font, color, hints,
 * metrics) to the Graphics2D it wraps, so code can run its layout and
 * measuring on it, and leaves the page as it was. The image drawing calls
 * answer that the image is complete.
 */
public class NoDrawGraphics2DWrapper extends Graphics2DWrapper {

    /**
     * Instantiates a new no-draw graphics wrapper.
     *
     * @param theTargetGraphics the Graphics2D whose state is used and which is never drawn on.
     */
    public NoDrawGraphics2DWrapper(Graphics2D theTargetGraphics) {
        // The target still serves state, metrics and dispose, so it must be a live graphics even
        // though nothing is drawn on it.
        super(theTargetGraphics);
    }

    /**
     * Creates a copy of the target graphics, wrapped in a new NoDrawGraphics2DWrapper.
     */
    @Override
    public Graphics create() {
        // Returning a no-draw copy keeps children that paint through create from drawing on the
        // target's copy. Each drawing call that Graphics2DWrapper forwards has an empty override
        // here, so a drawing call added there needs one here as well.
        return new NoDrawGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create());
    }

    /**
     * Skipped because it would paint the rectangle in the background colour.
     */
    @Override
    public void clearRect(int theX, int theY, int theWidth, int theHeight) {
    }

    /**
     * Skipped because it would move pixels already on the target.
     */
    @Override
    public void copyArea(int theX, int theY, int theWidth, int theHeight, int theDx, int theDy) {
    }

    @Override
    public void draw(Shape theShape) {
    }

    @Override
    public void draw3DRect(int theX, int theY, int theWidth, int theHeight, boolean isRaised) {
    }

    @Override
    public void drawArc(int theX, int theY, int theWidth, int theHeight, int theStartAngle, int theArcAngle) {
    }

    @Override
    public void drawBytes(byte[] theData, int theOffset, int theLength, int theX, int theY) {
    }

    @Override
    public void drawChars(char[] theData, int theOffset, int theLength, int theX, int theY) {
    }

    /**
     * The glyph vector is ignored, though it may have been built with the target's font render
     * context.
     */
    @Override
    public void drawGlyphVector(GlyphVector theGlyphVector, float theX, float theY) {
    }

    @Override
    public boolean drawImage(Image theImage, AffineTransform theTransform, ImageObserver theObserver) {
        // True tells the caller the image is complete, so the observer is never notified and no
        // caller waits for more image data.
        return true;
    }

    /**
     * This form has no answer to give, so the empty body is enough.
     */
    @Override
    public void drawImage(BufferedImage theImage, BufferedImageOp theOperation, int theX, int theY) {
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, ImageObserver theObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, Color theBackgroundColor,
            ImageObserver theObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, int theWidth, int theHeight,
            ImageObserver theObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, int theWidth, int theHeight,
            Color theBackgroundColor, ImageObserver theObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image theImage, int theDx1, int theDy1, int theDx2, int theDy2, int theSx1,
            int theSy1, int theSx2, int theSy2, ImageObserver theObserver) {
        return true;
    }

    @Override
    public boolean drawImage(Image theImage, int theDx1, int theDy1, int theDx2, int theDy2, int theSx1,
            int theSy1, int theSx2, int theSy2, Color theBackgroundColor, ImageObserver theObserver) {
        return true;
    }

    @Override
    public void drawLine(int theX1, int theY1, int theX2, int theY2) {
    }

    @Override
    public void drawOval(int theX, int theY, int theWidth, int theHeight) {
    }

    @Override
    public void drawPolygon(int[] theXPoints, int[] theYPoints, int thePointCount) {
    }

    @Override
    public void drawPolygon(Polygon thePolygon) {
    }

    @Override
    public void drawPolyline(int[] theXPoints, int[] theYPoints, int thePointCount) {
    }

    @Override
    public void drawRect(int theX, int theY, int theWidth, int theHeight) {
    }

    @Override
    public void drawRenderableImage(RenderableImage theImage, AffineTransform theTransform) {
    }

    @Override
    public void drawRenderedImage(RenderedImage theImage, AffineTransform theTransform) {
    }

    @Override
    public void drawRoundRect(int theX, int theY, int theWidth, int theHeight, int theArcWidth,
            int theArcHeight) {
    }

    /**
     * The iterator is never read, so its position stays where the caller left it.
     */
    @Override
    public void drawString(AttributedCharacterIterator theIterator, float theX, float theY) {
    }

    @Override
    public void drawString(AttributedCharacterIterator theIterator, int theX, int theY) {
    }

    @Override
    public void drawString(String theString, float theX, float theY) {
    }

    /**
     * Text calls are empty too. Any measuring the caller did beforehand through getFontMetrics
     * still went to the target.
     */
    @Override
    public void drawString(String theString, int theX, int theY) {
    }

    @Override
    public void fill(Shape theShape) {
    }

    @Override
    public void fill3DRect(int theX, int theY, int theWidth, int theHeight, boolean isRaised) {
    }

    @Override
    public void fillArc(int theX, int theY, int theWidth, int theHeight, int theStartAngle, int theArcAngle) {
    }

    @Override
    public void fillOval(int theX, int theY, int theWidth, int theHeight) {
    }

    @Override
    public void fillPolygon(int[] theXPoints, int[] theYPoints, int thePointCount) {
    }

    @Override
    public void fillPolygon(Polygon thePolygon) {
    }

    /**
     * Fills are empty as well, so a background a component paints before its content leaves no
     * mark either.
     */
    @Override
    public void fillRect(int theX, int theY, int theWidth, int theHeight) {
    }

    @Override
    public void fillRoundRect(int theX, int theY, int theWidth, int theHeight, int theArcWidth,
            int theArcHeight) {
    }
}
