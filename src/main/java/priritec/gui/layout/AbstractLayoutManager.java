package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Base of the layout managers that place the components of a container by their order alone, with
 * no constraints. Adding and removing components needs no bookkeeping, and the minimum size is the
 * preferred size unless a subclass computes its own. Subclasses lay out the container and compute
 * its preferred size.
 */
public abstract class AbstractLayoutManager implements LayoutManager, Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 120L;

    /**
     * Does nothing: the components are laid out in the order of the container.
     *
     * @param theName the name given with the component; ignored.
     * @param theComponent the component added.
     */
    public void addLayoutComponent(String theName, Component theComponent) {
    }

    /**
     * Returns the preferred size of the container, which is also its minimum size unless a
     * subclass overrides this method.
     *
     * @param theContainer the container to be laid out.
     * @return the minimum size of the container.
     */
    public Dimension minimumLayoutSize(Container theContainer) {
        return preferredLayoutSize(theContainer);
    }

    /**
     * Does nothing: the layout keeps no reference to the components.
     *
     * @param theComponent the component removed.
     */
    public void removeLayoutComponent(Component theComponent) {
    }
}
