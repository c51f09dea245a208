package priritec.gui.mouse;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import priritec.system.manage.BasicResourceManager;

/**
 * Pans the view of a scroll pane when the user drags it with the left mouse button, as if the
 * view were moved by hand. While the view is larger than the viewport, the mouse shows an open
 * hand over it, and a closed hand while dragging.
 */
public class ScrollPaneMouseDragger extends MouseAdapter implements ContainerListener {

    /**
     * The cursor shown over a view that can be dragged.
     */
    private static Cursor draggableCursor = null;

    /**
     * The cursor shown while the view is being dragged.
     */
    private static Cursor draggingCursor = null;

    /**
     * The viewport whose view is panned.
     */
    private final JViewport VIEWPORT;

    /**
     * The point where the drag started, on the screen; null while not dragging.
     */
    private Point dragStartPoint = null;

    /**
     * The view position when the drag started.
     */
    private Point dragStartViewPosition = null;

    /**
     * Creates a dragger for the viewport of the scroll pane.
     */
    private ScrollPaneMouseDragger(JScrollPane theScrollPane) {
        VIEWPORT = theScrollPane.getViewport();
    }

    /**
     * Makes the view of the scroll pane draggable, also when the view is replaced later.
     *
     * @param theScrollPane the scroll pane.
     */
    public static void makeDraggable(JScrollPane theScrollPane) {
        ScrollPaneMouseDragger theDragger = new ScrollPaneMouseDragger(theScrollPane);

        theDragger.listenTo(theDragger.VIEWPORT);
        if (theDragger.VIEWPORT.getView() != null) {
            theDragger.listenTo(theDragger.VIEWPORT.getView());
        }
        theDragger.VIEWPORT.addContainerListener(theDragger);
    }

    /**
     * Starts listening to a new view of the viewport.
     *
     * @param theEvent the event.
     */
    public void componentAdded(ContainerEvent theEvent) {
        listenTo(theEvent.getChild());
    }

    /**
     * Stops listening to a view taken out of the viewport.
     *
     * @param theEvent the event.
     */
    public void componentRemoved(ContainerEvent theEvent) {
        theEvent.getChild().removeMouseListener(this);
        theEvent.getChild().removeMouseMotionListener(this);
    }

    /**
     * Pans the view by the distance the mouse moved since the drag started, within the view.
     *
     * @param theEvent the event.
     */
    public void mouseDragged(MouseEvent theEvent) {
        Point theScreenPoint = null;
        Dimension theViewSize = null;
        Dimension theExtentSize = null;
        int theX = 0;
        int theY = 0;

        if (dragStartPoint == null) {
            return;
        }
        theScreenPoint = theEvent.getLocationOnScreen();
        theViewSize = VIEWPORT.getViewSize();
        theExtentSize = VIEWPORT.getExtentSize();
        theX = dragStartViewPosition.x - (theScreenPoint.x - dragStartPoint.x);
        theY = dragStartViewPosition.y - (theScreenPoint.y - dragStartPoint.y);
        theX = Math.max(0, Math.min(theX, theViewSize.width - theExtentSize.width));
        theY = Math.max(0, Math.min(theY, theViewSize.height - theExtentSize.height));
        VIEWPORT.setViewPosition(new Point(theX, theY));
    }

    /**
     * Shows the open hand when the mouse enters a view that can be dragged.
     *
     * @param theEvent the event.
     */
    public void mouseEntered(MouseEvent theEvent) {
        if (dragStartPoint == null) {
            updateCursor(theEvent.getComponent());
        }
    }

    /**
     * Starts a drag with the left button, when the view is larger than the viewport.
     *
     * @param theEvent the event.
     */
    public void mousePressed(MouseEvent theEvent) {
        if (SwingUtilities.isLeftMouseButton(theEvent) && isDraggable()) {
            dragStartPoint = theEvent.getLocationOnScreen();
            dragStartViewPosition = VIEWPORT.getViewPosition();
            theEvent.getComponent().setCursor(getDraggingCursor());
        }
    }

    /**
     * Ends the drag.
     *
     * @param theEvent the event.
     */
    public void mouseReleased(MouseEvent theEvent) {
        if (dragStartPoint != null) {
            dragStartPoint = null;
            dragStartViewPosition = null;
            updateCursor(theEvent.getComponent());
        }
    }

    /**
     * Returns the open hand cursor, created once.
     */
    private static synchronized Cursor getDraggableCursor() {
        if (draggableCursor == null) {
            draggableCursor = BasicResourceManager.createDraggableCursor();
        }
        return draggableCursor;
    }

    /**
     * Returns the closed hand cursor, created once.
     */
    private static synchronized Cursor getDraggingCursor() {
        if (draggingCursor == null) {
            draggingCursor = BasicResourceManager.createDraggingCursor();
        }
        return draggingCursor;
    }

    /**
     * Tells whether the view is larger than the viewport, so that dragging moves it.
     */
    private boolean isDraggable() {
        Dimension theViewSize = null;
        Dimension theExtentSize = null;

        if (VIEWPORT.getView() == null) {
            return false;
        }
        theViewSize = VIEWPORT.getViewSize();
        theExtentSize = VIEWPORT.getExtentSize();
        return (theViewSize.width > theExtentSize.width) || (theViewSize.height > theExtentSize.height);
    }

    /**
     * Listens to the mouse over the component.
     */
    private void listenTo(Component theComponent) {
        theComponent.addMouseListener(this);
        theComponent.addMouseMotionListener(this);
    }

    /**
     * Shows the open hand over the component if the view can be dragged, else the cursor of its
     * parent.
     */
    private void updateCursor(Component theComponent) {
        theComponent.setCursor(isDraggable() ? getDraggableCursor() : null);
    }
}
