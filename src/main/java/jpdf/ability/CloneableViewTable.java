package jpdf.ability;

import javax.swing.JTable;

/**
 * A {@link JTable} that makes its own clone for printing, in place of the
 * clone a printer would otherwise build.
 */
public interface CloneableViewTable {

    /**
     * Returns a clone of this component that shows the same view and may be
     * laid out and printed without changing this component.
     *
     * @return The clone.
     */
    JTable cloneView();
}
