package jpdf.ability;

import javax.swing.JTextPane;

/**
 * A {@link JTextPane} that makes its own clone for printing, in place of the
 * clone a printer would otherwise build.
 */
public interface CloneableViewTextPane {

    /**
     * Returns a clone of this component that shows the same view and may be
     * laid out and printed without changing this component.
     *
     * @return The clone.
     */
    JTextPane cloneView();
}
