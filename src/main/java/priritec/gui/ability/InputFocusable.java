package priritec.gui.ability;

/**
 * Marks a panel that takes the input focus as a whole: when a container gives the focus to its
 * first input component, such a panel gets it and its children are not searched.
 */
public interface InputFocusable {
}
