package jpdf.gui;

import java.awt.Component;

/**
 * Thrown by a {@link PrintOptionsController} when the user has entered data that
 * cannot be used. It names the input component, so that the dialog can mark it
 * and give it the focus, and the title of the message shown to the user.
 */
public class InputDataException extends Exception {

    /** For serialization compatibility. */
    private static final long serialVersionUID = 1L;

    /** The component that holds the wrong input. */
    public final Component INPUT_COMPONENT;

    /** The title of the message shown to the user. */
    public final String TITLE;

    /**
     * Creates an exception for a wrong input.
     *
     * @param theInputComponent The component that holds the wrong input.
     * @param theTitle The title of the message shown to the user.
     * @param theMessage The message shown to the user.
     */
    public InputDataException(Component theInputComponent, String theTitle, String theMessage) {
        super(theMessage);
        INPUT_COMPONENT = theInputComponent;
        TITLE = theTitle;
    }
}
