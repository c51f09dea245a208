package priritec.gui.utility;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Static helpers that place windows on the screen.
 */
public final class WindowUtility {

    /**
     * Only static methods: not to be instantiated.
     */
    private WindowUtility() {
    }

    /**
     * Computes the location that centers the window, at its current size, on the usable screen
     * area. A window larger than that area is placed at its top left corner.
     *
     * @param theWindow the window to place.
     * @return the location of the window.
     */
    public static Point computeNewWindowLocation(Window theWindow) {
        Rectangle theScreenBounds = getScreenBounds();

        return keepOnScreen(new Point(theScreenBounds.x + (theScreenBounds.width - theWindow.getWidth()) / 2,
                                      theScreenBounds.y + (theScreenBounds.height - theWindow.getHeight()) / 2),
                            theWindow, theScreenBounds);
    }

    /**
     * Computes the location that centers the window over its owner, kept within the usable screen
     * area. Without an owner showing on the screen, the window is centered on the screen.
     *
     * @param theOwner the window that owns the window to place; may be null.
     * @param theWindow the window to place.
     * @return the location of the window.
     */
    private static Point computeNewWindowLocation(Window theOwner, Window theWindow) {
        Rectangle theOwnerBounds = null;

        if ((theOwner == null) || !theOwner.isShowing()) {
            return computeNewWindowLocation(theWindow);
        }
        theOwnerBounds = theOwner.getBounds();
        return keepOnScreen(new Point(theOwnerBounds.x + (theOwnerBounds.width - theWindow.getWidth()) / 2,
                                      theOwnerBounds.y + (theOwnerBounds.height - theWindow.getHeight()) / 2),
                            theWindow, getScreenBounds());
    }

    /**
     * Centers the window on the usable screen area.
     *
     * @param theWindow the window to place.
     */
    public static void setNewWindowLocation(Window theWindow) {
        theWindow.setLocation(computeNewWindowLocation(theWindow));
    }

    /**
     * Centers the window over its owner, or on the screen when there is no owner showing.
     *
     * @param theOwner the window that owns the window to place; may be null.
     * @param theWindow the window to place.
     */
    public static void setNewWindowLocation(Window theOwner, Window theWindow) {
        theWindow.setLocation(computeNewWindowLocation(theOwner, theWindow));
    }

    /**
     * Returns the screen area that windows can use, which leaves out task bars.
     */
    private static Rectangle getScreenBounds() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    /**
     * Moves the location so that the window lies within the screen area, its top left corner first.
     */
    private static Point keepOnScreen(Point theLocation, Window theWindow, Rectangle theScreenBounds) {
        theLocation.x = Math.min(theLocation.x, theScreenBounds.x + theScreenBounds.width - theWindow.getWidth());
        theLocation.y = Math.min(theLocation.y, theScreenBounds.y + theScreenBounds.height - theWindow.getHeight());
        theLocation.x = Math.max(theLocation.x, theScreenBounds.x);
        theLocation.y = Math.max(theLocation.y, theScreenBounds.y);
        return theLocation;
    }
}
