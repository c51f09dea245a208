package jpdf.ability;

import javax.swing.JComponent;

/**
 * A {@link JComponent} that makes its own clone for printing, in place of the
 * clone a printer would otherwise build.
 */
public interface CloneableViewComponent {

    /**
     * Returns a clone of this component that shows the same view and may be
     * laid out and printed without changing this component.
     *
     * @return The clone.
     */
    JComponent cloneView();
}
