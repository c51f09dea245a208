package jpdf.report.form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * A panel laid out as a fixed form: each child is added with a
 * {@link Rectangle} constraint (<code>add(theComponent, theRectangle)</code>)
 * and keeps those bounds; a child added without one keeps the bounds it is
 * given. Shapes such as divider lines can be drawn on the panel's background,
 * under the children.
 */
public class FixedFormPanel extends JPanel {

    /** Places each component at the rectangle it was added with. */
    private static class FixedFormLayout implements LayoutManager2 {

        private final HashMap<Component, Rectangle> BOUNDS = new HashMap<>();

        /**
         * Records the bounds of a component added with a Rectangle and gives them to it at once,
         * so a form that is only printed, never laid out, shows its components in place. Any
         * other component keeps its own bounds.
         */
        public void addLayoutComponent(Component theComponent, Object theConstraints) {
            if (theConstraints instanceof Rectangle) {
                BOUNDS.put(theComponent, new Rectangle((Rectangle) theConstraints));
                theComponent.setBounds((Rectangle) theConstraints);
            }
        }

        public void addLayoutComponent(String theName, Component theComponent) {
        }

        public float getLayoutAlignmentX(Container theTarget) {
            return 0.0f;
        }

        public float getLayoutAlignmentY(Container theTarget) {
            return 0.0f;
        }

        public void invalidateLayout(Container theTarget) {
        }

        public void layoutContainer(Container theParent) {
            Component[] theComponents = theParent.getComponents();
            Rectangle theBounds = null;

            for (int ii = 0; ii < theComponents.length; ii++) {
                theBounds = BOUNDS.get(theComponents[ii]);
                if (theBounds != null) {
                    theComponents[ii].setBounds(theBounds);
                }
            }
        }

        public Dimension maximumLayoutSize(Container theTarget) {
            return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        public Dimension minimumLayoutSize(Container theParent) {
            return preferredLayoutSize(theParent);
        }

        /** The union of the children's rectangles, from the panel origin. */
        public Dimension preferredLayoutSize(Container theParent) {
            Component[] theComponents = theParent.getComponents();
            Rectangle theBounds = null;
            Dimension theSize = new Dimension(0, 0);

            for (int ii = 0; ii < theComponents.length; ii++) {
                theBounds = BOUNDS.get(theComponents[ii]);
                if (theBounds != null) {
                    theSize.width = Math.max(theSize.width, theBounds.x + theBounds.width);
                    theSize.height = Math.max(theSize.height, theBounds.y + theBounds.height);
                }
            }
            return theSize;
        }

        public void removeLayoutComponent(Component theComponent) {
            BOUNDS.remove(theComponent);
        }
    }

    /** A shape drawn on the background with its color and stroke. */
    private static class BackgroundDraw {
        private final Color COLOR;
        private final Stroke STROKE;
        private final Shape SHAPE;

        private BackgroundDraw(Color theColor, Stroke theStroke, Shape theShape) {
            COLOR = theColor;
            STROKE = theStroke;
            SHAPE = theShape;
        }
    }

    private final ArrayList<BackgroundDraw> BACKGROUND_DRAWS = new ArrayList<>();

    /** Creates an empty form panel. */
    public FixedFormPanel() {
        super();
        setLayout(new FixedFormLayout());
    }

    /**
     * Adds a shape drawn on the background of the form, under its components.
     *
     * @param theColor the color of the shape.
     * @param theStroke the stroke with which the shape is drawn.
     * @param theShape the shape, in the coordinates of this panel.
     */
    public void addBackgroundDraw(Color theColor, Stroke theStroke, Shape theShape) {
        BACKGROUND_DRAWS.add(new BackgroundDraw(theColor, theStroke, theShape));
        repaint();
    }

    /** Paints the background, then the background shapes. */
    protected void paintComponent(Graphics theGraphics) {
        Graphics2D the2DGraphics = null;
        BackgroundDraw theDraw = null;

        super.paintComponent(theGraphics);

        the2DGraphics = (Graphics2D) theGraphics.create();
        for (int ii = 0; ii < BACKGROUND_DRAWS.size(); ii++) {
            theDraw = BACKGROUND_DRAWS.get(ii);
            the2DGraphics.setColor(theDraw.COLOR);
            the2DGraphics.setStroke(theDraw.STROKE);
            the2DGraphics.draw(theDraw.SHAPE);
        }
        the2DGraphics.dispose();
    }
}
