package priritec.gui.layout;

import java.awt.Component;
import java.awt.LayoutManager;

/**
 * A layout manager that places each component by the constraint (a position name) given when the
 * component was added to the container.
 */
public interface ConstraintLayoutManager extends LayoutManager {

    /**
     * Returns the constraint under which the specified component was added.
     *
     * @param theComponent the component to look up.
     * @return the constraint of the component, or null if the layout does not hold it.
     */
    Object getConstraints(Component theComponent);
}
