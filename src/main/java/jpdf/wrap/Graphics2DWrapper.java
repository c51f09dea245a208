/*
 * Forwards each Graphics2D call to one target graphics and keeps no drawing state of its own.
 * Every getter reports the target's current state and every setter changes it, so the wrapper and
 * any other holder of the same target see the same clip, transform, font and colours. Subclasses
 * change behaviour by overriding single calls. They keep their own kind by overriding create,
 * because painting code commonly draws through graphics it gets from create. Disposing a wrapper
 * disposes its target.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * The Class Graphics2DWrapper is a {@link Graphics2D} that forwards every call
 * to the Graphics2D it wraps, the target. Subclasses override the calls whose
 * effect they change. {@link #create()} wraps the new target graphics in a new
 * Graphics2DWrapper; subclasses override it to keep their own kind.
 */
public class Graphics2DWrapper extends Graphics2D {

    /** The Graphics2D to which calls are forwarded. */
    protected final Graphics2D TARGET_GRAPHICS;

    /**
     * Instantiates a new graphics wrapper.
     *
     * @param theTargetGraphics the Graphics2D to which calls are forwarded.
     */
    public Graphics2DWrapper(Graphics2D theTargetGraphics) {
        // The reference is kept as given, not copied, so state set through the wrapper and through
        // other references to the target is one state. A null target is accepted here and only
        // fails with a NullPointerException on the first forwarded call.
        TARGET_GRAPHICS = theTargetGraphics;
    }

    /**
     * Creates a copy of the target graphics, wrapped in a new Graphics2DWrapper.
     */
    @Override
    public Graphics create() {
        // The cast needs the target's create to return a Graphics2D, or a ClassCastException is
        // thrown. The copy starts with the target's current clip, transform, colour and font, but
        // later changes to it do not reach this wrapper, and the caller disposes it when done.
        // Graphics.create with bounds calls create() and then translates and clips, so it too
        // yields a wrapper of this kind.
        return new Graphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create());
    }

    @Override
    public void addRenderingHints(Map<?, ?> theHints) {
        // Merges the given hints into the target's hints, keeping any keys not in the map;
        // setRenderingHints below replaces them all instead.
        TARGET_GRAPHICS.addRenderingHints(theHints);
    }

    @Override
    public void clearRect(int theX, int theY, int theWidth, int theHeight) {
        // Clears to the target's background colour, as set by setBackground, not to the current
        // paint.
        TARGET_GRAPHICS.clearRect(theX, theY, theWidth, theHeight);
    }

    @Override
    public void clip(Shape theShape) {
        // Intersects the target's current clip with the shape, so clips only narrow; setClip
        // replaces the clip outright.
        TARGET_GRAPHICS.clip(theShape);
    }

    @Override
    public void clipRect(int theX, int theY, int theWidth, int theHeight) {
        TARGET_GRAPHICS.clipRect(theX, theY, theWidth, theHeight);
    }

    @Override
    public void copyArea(int theX, int theY, int theWidth, int theHeight, int theDx, int theDy) {
        // Copies pixels the target already holds, so the result depends on what was drawn there
        // before this call.
        TARGET_GRAPHICS.copyArea(theX, theY, theWidth, theHeight, theDx, theDy);
    }

    @Override
    public void dispose() {
        // Ends the target itself, so no holder of that target can draw on it afterwards. Graphics
        // from create wrap their own copies and must be disposed separately.
        TARGET_GRAPHICS.dispose();
    }

    @Override
    public void draw(Shape theShape) {
        TARGET_GRAPHICS.draw(theShape);
    }

    @Override
    public void draw3DRect(int theX, int theY, int theWidth, int theHeight, boolean isRaised) {
        TARGET_GRAPHICS.draw3DRect(theX, theY, theWidth, theHeight, isRaised);
    }

    @Override
    public void drawArc(int theX, int theY, int theWidth, int theHeight, int theStartAngle, int theArcAngle) {
        TARGET_GRAPHICS.drawArc(theX, theY, theWidth, theHeight, theStartAngle, theArcAngle);
    }

    @Override
    public void drawBytes(byte[] theData, int theOffset, int theLength, int theX, int theY) {
        TARGET_GRAPHICS.drawBytes(theData, theOffset, theLength, theX, theY);
    }

    @Override
    public void drawChars(char[] theData, int theOffset, int theLength, int theX, int theY) {
        TARGET_GRAPHICS.drawChars(theData, theOffset, theLength, theX, theY);
    }

    @Override
    public void drawGlyphVector(GlyphVector theGlyphVector, float theX, float theY) {
        TARGET_GRAPHICS.drawGlyphVector(theGlyphVector, theX, theY);
    }

    @Override
    public boolean drawImage(Image theImage, AffineTransform theTransform, ImageObserver theObserver) {
        // The boolean is the target's answer: false means the image is not yet fully loaded and
        // the observer will be told as more of it arrives.
        return TARGET_GRAPHICS.drawImage(theImage, theTransform, theObserver);
    }

    @Override
    public void drawImage(BufferedImage theImage, BufferedImageOp theOperation, int theX, int theY) {
        // This form has no observer and returns nothing, so a caller learns nothing about
        // completion from it.
        TARGET_GRAPHICS.drawImage(theImage, theOperation, theX, theY);
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, ImageObserver theObserver) {
        return TARGET_GRAPHICS.drawImage(theImage, theX, theY, theObserver);
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, Color theBackgroundColor,
            ImageObserver theObserver) {
        return TARGET_GRAPHICS.drawImage(theImage, theX, theY, theBackgroundColor, theObserver);
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, int theWidth, int theHeight,
            ImageObserver theObserver) {
        return TARGET_GRAPHICS.drawImage(theImage, theX, theY, theWidth, theHeight, theObserver);
    }

    @Override
    public boolean drawImage(Image theImage, int theX, int theY, int theWidth, int theHeight,
            Color theBackgroundColor, ImageObserver theObserver) {
        return TARGET_GRAPHICS.drawImage(theImage, theX, theY, theWidth, theHeight, theBackgroundColor,
            theObserver);
    }

    /**
     * The first four coordinates are the destination corners and the next four the source corners,
     * and the image is scaled between the two rectangles; all eight pass through in the same
     * order.
     */
    @Override
    public boolean drawImage(Image theImage, int theDx1, int theDy1, int theDx2, int theDy2, int theSx1,
            int theSy1, int theSx2, int theSy2, ImageObserver theObserver) {
        return TARGET_GRAPHICS.drawImage(theImage, theDx1, theDy1, theDx2, theDy2, theSx1, theSy1,
            theSx2, theSy2, theObserver);
    }

    @Override
    public boolean drawImage(Image theImage, int theDx1, int theDy1, int theDx2, int theDy2, int theSx1,
            int theSy1, int theSx2, int theSy2, Color theBackgroundColor, ImageObserver theObserver) {
        return TARGET_GRAPHICS.drawImage(theImage, theDx1, theDy1, theDx2, theDy2, theSx1, theSy1,
            theSx2, theSy2, theBackgroundColor, theObserver);
    }

    @Override
    public void drawLine(int theX1, int theY1, int theX2, int theY2) {
        TARGET_GRAPHICS.drawLine(theX1, theY1, theX2, theY2);
    }

    @Override
    public void drawOval(int theX, int theY, int theWidth, int theHeight) {
        TARGET_GRAPHICS.drawOval(theX, theY, theWidth, theHeight);
    }

    @Override
    public void drawPolygon(int[] theXPoints, int[] theYPoints, int thePointCount) {
        // The arrays and the count reach the target unchecked, so each array must hold at least
        // thePointCount points.
        TARGET_GRAPHICS.drawPolygon(theXPoints, theYPoints, thePointCount);
    }

    @Override
    public void drawPolygon(Polygon thePolygon) {
        TARGET_GRAPHICS.drawPolygon(thePolygon);
    }

    @Override
    public void drawPolyline(int[] theXPoints, int[] theYPoints, int thePointCount) {
        TARGET_GRAPHICS.drawPolyline(theXPoints, theYPoints, thePointCount);
    }

    @Override
    public void drawRect(int theX, int theY, int theWidth, int theHeight) {
        TARGET_GRAPHICS.drawRect(theX, theY, theWidth, theHeight);
    }

    @Override
    public void drawRenderableImage(RenderableImage theImage, AffineTransform theTransform) {
        TARGET_GRAPHICS.drawRenderableImage(theImage, theTransform);
    }

    @Override
    public void drawRenderedImage(RenderedImage theImage, AffineTransform theTransform) {
        // The given transform is composed with the target's current transform, not used in place
        // of it.
        TARGET_GRAPHICS.drawRenderedImage(theImage, theTransform);
    }

    @Override
    public void drawRoundRect(int theX, int theY, int theWidth, int theHeight, int theArcWidth,
            int theArcHeight) {
        TARGET_GRAPHICS.drawRoundRect(theX, theY, theWidth, theHeight, theArcWidth, theArcHeight);
    }

    @Override
    public void drawString(AttributedCharacterIterator theIterator, float theX, float theY) {
        TARGET_GRAPHICS.drawString(theIterator, theX, theY);
    }

    @Override
    public void drawString(AttributedCharacterIterator theIterator, int theX, int theY) {
        TARGET_GRAPHICS.drawString(theIterator, theX, theY);
    }

    @Override
    public void drawString(String theString, float theX, float theY) {
        TARGET_GRAPHICS.drawString(theString, theX, theY);
    }

    @Override
    public void drawString(String theString, int theX, int theY) {
        // Text is drawn by the target with its own font and render context. The ellipsis subclass
        // changes only the metrics it answers, so text measured with those metrics is still drawn
        // here by the target.
        TARGET_GRAPHICS.drawString(theString, theX, theY);
    }

    @Override
    public void fill(Shape theShape) {
        TARGET_GRAPHICS.fill(theShape);
    }

    @Override
    public void fill3DRect(int theX, int theY, int theWidth, int theHeight, boolean isRaised) {
        TARGET_GRAPHICS.fill3DRect(theX, theY, theWidth, theHeight, isRaised);
    }

    @Override
    public void fillArc(int theX, int theY, int theWidth, int theHeight, int theStartAngle, int theArcAngle) {
        TARGET_GRAPHICS.fillArc(theX, theY, theWidth, theHeight, theStartAngle, theArcAngle);
    }

    @Override
    public void fillOval(int theX, int theY, int theWidth, int theHeight) {
        TARGET_GRAPHICS.fillOval(theX, theY, theWidth, theHeight);
    }

    @Override
    public void fillPolygon(int[] theXPoints, int[] theYPoints, int thePointCount) {
        TARGET_GRAPHICS.fillPolygon(theXPoints, theYPoints, thePointCount);
    }

    @Override
    public void fillPolygon(Polygon thePolygon) {
        TARGET_GRAPHICS.fillPolygon(thePolygon);
    }

    @Override
    public void fillRect(int theX, int theY, int theWidth, int theHeight) {
        TARGET_GRAPHICS.fillRect(theX, theY, theWidth, theHeight);
    }

    @Override
    public void fillRoundRect(int theX, int theY, int theWidth, int theHeight, int theArcWidth,
            int theArcHeight) {
        TARGET_GRAPHICS.fillRoundRect(theX, theY, theWidth, theHeight, theArcWidth, theArcHeight);
    }

    @Override
    public Color getBackground() {
        return TARGET_GRAPHICS.getBackground();
    }

    @Override
    public Shape getClip() {
        return TARGET_GRAPHICS.getClip();
    }

    @Override
    public Rectangle getClipBounds() {
        // Returns null when the target has no clip, so callers must handle that case.
        return TARGET_GRAPHICS.getClipBounds();
    }

    @Override
    public Rectangle getClipBounds(Rectangle theRectangle) {
        // Fills and returns the given rectangle, which saves allocating a new one on each call.
        return TARGET_GRAPHICS.getClipBounds(theRectangle);
    }

    @Override
    public Color getColor() {
        return TARGET_GRAPHICS.getColor();
    }

    @Override
    public Composite getComposite() {
        return TARGET_GRAPHICS.getComposite();
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return TARGET_GRAPHICS.getDeviceConfiguration();
    }

    @Override
    public Font getFont() {
        // Besides serving callers, this is how the ellipsis subclass's getFontMetrics() finds the
        // current font.
        return TARGET_GRAPHICS.getFont();
    }

    @Override
    public FontMetrics getFontMetrics() {
        // Here the metrics follow the target's transform and device; the ellipsis subclass answers
        // unscaled metrics instead.
        return TARGET_GRAPHICS.getFontMetrics();
    }

    @Override
    public FontMetrics getFontMetrics(Font theFont) {
        return TARGET_GRAPHICS.getFontMetrics(theFont);
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // Not overridden by the ellipsis subclass, so text measured through this context, for
        // example with TextLayout or GlyphVector, still follows the target's transform.
        return TARGET_GRAPHICS.getFontRenderContext();
    }

    @Override
    public Paint getPaint() {
        return TARGET_GRAPHICS.getPaint();
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key theHintKey) {
        return TARGET_GRAPHICS.getRenderingHint(theHintKey);
    }

    @Override
    public RenderingHints getRenderingHints() {
        return TARGET_GRAPHICS.getRenderingHints();
    }

    @Override
    public Stroke getStroke() {
        return TARGET_GRAPHICS.getStroke();
    }

    @Override
    public AffineTransform getTransform() {
        return TARGET_GRAPHICS.getTransform();
    }

    @Override
    public boolean hit(Rectangle theRectangle, Shape theShape, boolean isOnStroke) {
        // Tests in device space, using the target's transform, clip and stroke.
        return TARGET_GRAPHICS.hit(theRectangle, theShape, isOnStroke);
    }

    @Override
    public boolean hitClip(int theX, int theY, int theWidth, int theHeight) {
        return TARGET_GRAPHICS.hitClip(theX, theY, theWidth, theHeight);
    }

    @Override
    public void rotate(double theTheta) {
        TARGET_GRAPHICS.rotate(theTheta);
    }

    @Override
    public void rotate(double theTheta, double theX, double theY) {
        TARGET_GRAPHICS.rotate(theTheta, theX, theY);
    }

    @Override
    public void scale(double theSx, double theSy) {
        // Composes onto the target's transform. After translate(72, 72) and then scale(0.5, 0.5),
        // the user point (100, 0) maps to (72 + 50, 72 + 0) = (122, 72) on the device.
        TARGET_GRAPHICS.scale(theSx, theSy);
    }

    @Override
    public void setBackground(Color theColor) {
        TARGET_GRAPHICS.setBackground(theColor);
    }

    @Override
    public void setClip(int theX, int theY, int theWidth, int theHeight) {
        TARGET_GRAPHICS.setClip(theX, theY, theWidth, theHeight);
    }

    @Override
    public void setClip(Shape theShape) {
        // Replaces the clip outright, and a null shape removes it; clip above narrows the clip
        // instead.
        TARGET_GRAPHICS.setClip(theShape);
    }

    @Override
    public void setColor(Color theColor) {
        TARGET_GRAPHICS.setColor(theColor);
    }

    @Override
    public void setComposite(Composite theComposite) {
        TARGET_GRAPHICS.setComposite(theComposite);
    }

    @Override
    public void setFont(Font theFont) {
        TARGET_GRAPHICS.setFont(theFont);
    }

    @Override
    public void setPaint(Paint thePaint) {
        TARGET_GRAPHICS.setPaint(thePaint);
    }

    @Override
    public void setPaintMode() {
        TARGET_GRAPHICS.setPaintMode();
    }

    @Override
    public void setRenderingHint(RenderingHints.Key theHintKey, Object theHintValue) {
        TARGET_GRAPHICS.setRenderingHint(theHintKey, theHintValue);
    }

    @Override
    public void setRenderingHints(Map<?, ?> theHints) {
        // Replaces all of the target's hints with the map, unlike addRenderingHints, which merges.
        TARGET_GRAPHICS.setRenderingHints(theHints);
    }

    @Override
    public void setStroke(Stroke theStroke) {
        TARGET_GRAPHICS.setStroke(theStroke);
    }

    @Override
    public void setTransform(AffineTransform theTransform) {
        // Overwrites the whole transform, dropping any base transform the target started with,
        // such as device scaling. translate, scale and transform compose with it instead.
        TARGET_GRAPHICS.setTransform(theTransform);
    }

    @Override
    public void setXORMode(Color theColor) {
        // Later drawing swaps the current colour and the given colour in the pixels it touches,
        // until setPaintMode restores normal painting.
        TARGET_GRAPHICS.setXORMode(theColor);
    }

    @Override
    public void shear(double theShx, double theShy) {
        TARGET_GRAPHICS.shear(theShx, theShy);
    }

    @Override
    public void transform(AffineTransform theTransform) {
        TARGET_GRAPHICS.transform(theTransform);
    }

    @Override
    public void translate(double theTx, double theTy) {
        // The double form keeps fractional offsets, which the int form below cannot express.
        TARGET_GRAPHICS.translate(theTx, theTy);
    }

    @Override
    public void translate(int theX, int theY) {
        // Forwarded as an int call rather than routed through the double form.
        TARGET_GRAPHICS.translate(theX, theY);
    }
}
