package priritec.gui.utility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.text.JTextComponent;

/**
 * Static helpers for components: sizes, ancestors and refreshing.
 */
public final class UIUtility {

    /**
     * Only static methods: not to be instantiated.
     */
    private UIUtility() {
    }

    /**
     * Computes the height that the component needs to show all of its contents at its current
     * width. A text component gives its preferred height, which its UI computes for the current
     * width; a container gives the bottom of its lowest visible child plus its bottom inset; any
     * other component gives its preferred height. The component should have been sized and laid
     * out first.
     *
     * @param theComponent the component to measure.
     * @return the required height in pixels.
     */
    public static int computeRequiredHeight(Component theComponent) {
        Component[] theComponentList = null;
        Insets theInsets = null;
        int theRequiredHeight = 0;

        if ((theComponent instanceof JTextComponent) || !(theComponent instanceof Container)) {
            return theComponent.getPreferredSize().height;
        }
        theComponentList = ((Container) theComponent).getComponents();
        if (theComponentList.length == 0) {
            return theComponent.getPreferredSize().height;
        }
        for (int ii = 0; ii < theComponentList.length; ii++) {
            if (theComponentList[ii].isVisible()) {
                theRequiredHeight = Math.max(theRequiredHeight,
                                             theComponentList[ii].getY() + theComponentList[ii].getHeight());
            }
        }
        theInsets = ((Container) theComponent).getInsets();
        return theRequiredHeight + theInsets.bottom;
    }

    /**
     * Returns the nearest ancestor of the component that is an instance of the class or of one of
     * its subclasses.
     *
     * @param theComponent the component whose ancestors are searched.
     * @param theClass the class looked for.
     * @return the ancestor, or null if there is none.
     */
    public static Container getAncestorInstanceOfClass(Component theComponent, Class theClass) {
        Container theParent = (theComponent == null) ? null : theComponent.getParent();

        while ((theParent != null) && !theClass.isInstance(theParent)) {
            theParent = theParent.getParent();
        }
        return theParent;
    }

    /**
     * Returns the nearest ancestor of the component whose class is exactly the class given;
     * instances of its subclasses are passed over.
     *
     * @param theComponent the component whose ancestors are searched.
     * @param theClass the class looked for.
     * @return the ancestor, or null if there is none.
     * @see #getAncestorInstanceOfClass(Component, Class)
     */
    public static Container getAncestorOfClass(Component theComponent, Class theClass) {
        Container theParent = (theComponent == null) ? null : theComponent.getParent();

        while ((theParent != null) && (theParent.getClass() != theClass)) {
            theParent = theParent.getParent();
        }
        return theParent;
    }

    /**
     * Returns the nearest scroll pane that contains the component, at any depth.
     *
     * @param theComponent the component whose ancestors are searched.
     * @return the scroll pane, or null if there is none.
     */
    public static JScrollPane getAncestorScrollPane(Component theComponent) {
        return (JScrollPane) getAncestorInstanceOfClass(theComponent, JScrollPane.class);
    }

    /**
     * Returns the nearest opaque ancestor of the component, whose background shows behind a
     * component that is not opaque.
     *
     * @param theComponent the component whose ancestors are searched.
     * @return the opaque ancestor, or null if there is none.
     */
    public static Container getOpaqueParentContainer(Component theComponent) {
        Container theParent = (theComponent == null) ? null : theComponent.getParent();

        while ((theParent != null) && !theParent.isOpaque()) {
            theParent = theParent.getParent();
        }
        return theParent;
    }

    /**
     * Returns the scroll pane whose viewport shows the component itself (the component is the
     * view of the viewport).
     *
     * @param theComponent the component.
     * @return the scroll pane, or null if the component is not the view of a scroll pane.
     */
    public static JScrollPane getParentScrollPane(Component theComponent) {
        Container theParent = theComponent.getParent();
        JScrollPane theScrollPane = null;

        if ((theParent instanceof JViewport) && (theParent.getParent() instanceof JScrollPane)) {
            theScrollPane = (JScrollPane) theParent.getParent();
            // A row or column header viewport also has the scroll pane as parent.
            if (theScrollPane.getViewport() != theParent) {
                theScrollPane = null;
            }
        }
        return theScrollPane;
    }

    /**
     * Returns the size of the screen area that windows can use, which leaves out task bars.
     * Each call returns a new object.
     *
     * @return the usable screen size.
     */
    public static Dimension getScreenSize() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
    }

    /**
     * Lays out the component again and repaints it, after its contents or size changed.
     *
     * @param theComponent the component to refresh.
     */
    public static void refreshComponentDisplay(Component theComponent) {
        theComponent.invalidate();
        theComponent.validate();
        theComponent.repaint();
    }

    /**
     * Fixes the size of the component: its minimum, preferred and maximum sizes all become the
     * size given.
     *
     * @param theComponent the component to size.
     * @param theSize the fixed size.
     */
    public static void setFixedSize(JComponent theComponent, Dimension theSize) {
        theComponent.setMinimumSize(theSize);
        theComponent.setPreferredSize(theSize);
        theComponent.setMaximumSize(theSize);
    }
}
