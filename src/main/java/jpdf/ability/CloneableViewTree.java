package jpdf.ability;

import javax.swing.JTree;

/**
 * A {@link JTree} that makes its own clone for printing, in place of the
 * clone a printer would otherwise build.
 */
public interface CloneableViewTree {

    /**
     * Returns a clone of this component that shows the same view and may be
     * laid out and printed without changing this component.
     *
     * @return The clone.
     */
    JTree cloneView();
}
