package priritec.gui.utility;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Static helpers that bind, unbind and rebind the keyboard actions that a component performs
 * while it has the focus (its {@link JComponent#WHEN_FOCUSED} input map).
 */
public final class KeyboardActionUtility {

    /**
     * The action name that binds a key stroke to nothing. A key stroke bound to it is not handled
     * by the component, so the key bindings of its ancestors and of its window handle it instead.
     */
    private static final String NO_ACTION_NAME = "none";

    /**
     * Only static methods: not to be instantiated.
     */
    private KeyboardActionUtility() {
    }

    /**
     * Binds the key, pressed without modifiers, to the action while the component has the focus.
     *
     * @param theComponent the component.
     * @param theActionName the name under which the action is registered.
     * @param theKeyCode the key code, such as KeyEvent.VK_ENTER.
     * @param theAction the action performed.
     */
    public static void addFocusedKeyboardAction(JComponent theComponent, String theActionName,
                                                int theKeyCode, Action theAction) {
        addFocusedKeyboardAction(theComponent, theActionName, KeyStroke.getKeyStroke(theKeyCode, 0), theAction);
    }

    /**
     * Binds the key stroke to the action while the component has the focus.
     *
     * @param theComponent the component.
     * @param theActionName the name under which the action is registered.
     * @param theKeyStroke the key stroke.
     * @param theAction the action performed.
     */
    public static void addFocusedKeyboardAction(JComponent theComponent, String theActionName,
                                                KeyStroke theKeyStroke, Action theAction) {
        theComponent.getActionMap().put(theActionName, theAction);
        theComponent.getInputMap(JComponent.WHEN_FOCUSED).put(theKeyStroke, theActionName);
    }

    /**
     * Stops the component from handling the key, pressed without modifiers, while it has the focus.
     *
     * @param theComponent the component.
     * @param theKeyCode the key code, such as KeyEvent.VK_HOME.
     */
    public static void disableFocusedKeyboardAction(JComponent theComponent, int theKeyCode) {
        disableFocusedKeyboardAction(theComponent, KeyStroke.getKeyStroke(theKeyCode, 0));
    }

    /**
     * Stops the component from handling the key stroke while it has the focus. The action stays
     * registered, so {@link #enableFocusedKeyboardAction} can bind it again.
     *
     * @param theComponent the component.
     * @param theKeyStroke the key stroke.
     */
    public static void disableFocusedKeyboardAction(JComponent theComponent, KeyStroke theKeyStroke) {
        theComponent.getInputMap(JComponent.WHEN_FOCUSED).put(theKeyStroke, NO_ACTION_NAME);
    }

    /**
     * Stops the component from handling the page navigation keys (Page Up and Page Down, alone or
     * with Control), as a combo box does to move its selection, so that the page navigation of
     * the window handles them.
     *
     * @param theComponent the component, usually a combo box.
     */
    public static void disablePageNavigationKeyActions(JComponent theComponent) {
        final int[] theKeyCodeList = { KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN };
        final int[] theModifierList = { 0, KeyEvent.CTRL_DOWN_MASK };
        KeyStroke theKeyStroke = null;

        for (int ii = 0; ii < theKeyCodeList.length; ii++) {
            for (int jj = 0; jj < theModifierList.length; jj++) {
                theKeyStroke = KeyStroke.getKeyStroke(theKeyCodeList[ii], theModifierList[jj]);
                // A combo box binds these keys for its ancestors' focus; the field within it for
                // its own.
                theComponent.getInputMap(JComponent.WHEN_FOCUSED).put(theKeyStroke, NO_ACTION_NAME);
                theComponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                            .put(theKeyStroke, NO_ACTION_NAME);
            }
        }
    }

    /**
     * Binds the key stroke again, while the component has the focus, to an action registered
     * earlier under the name given.
     *
     * @param theComponent the component.
     * @param theKeyStroke the key stroke.
     * @param theActionName the name under which the action was registered.
     */
    public static void enableFocusedKeyboardAction(JComponent theComponent, KeyStroke theKeyStroke,
                                                   String theActionName) {
        theComponent.getInputMap(JComponent.WHEN_FOCUSED).put(theKeyStroke, theActionName);
    }
}
