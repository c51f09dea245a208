package priritec.gui.component.popupmenu;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu where the user makes the platform's popup gesture on a component, such as a
 * right click. Platforms differ on whether the gesture is the press or the release of the mouse
 * button, so both are checked.
 */
public class PopupMenuMouseListener extends MouseAdapter
{
    /** The menu shown. */
    private final JPopupMenu POPUP_MENU;

    /**
     * Constructs the listener.
     *
     * @param thePopupMenu the menu to show.
     */
    public PopupMenuMouseListener(JPopupMenu thePopupMenu)
    {
        POPUP_MENU = thePopupMenu;
    }

    /**
     * Adds a listener showing the given menu to the given component.
     *
     * @param theComponent the component.
     * @param thePopupMenu the menu to show.
     * @return the listener added.
     */
    public static PopupMenuMouseListener addToComponent(Component theComponent, JPopupMenu thePopupMenu)
    {
        PopupMenuMouseListener theListener = new PopupMenuMouseListener(thePopupMenu);

        theComponent.addMouseListener(theListener);

        return theListener;
    }

    /**
     * Shows the menu if the press is the popup gesture.
     *
     * @param theEvent the mouse event.
     */
    public void mousePressed(MouseEvent theEvent)
    {
        showPopupMenuIfTriggered(theEvent);
    }

    /**
     * Shows the menu if the release is the popup gesture.
     *
     * @param theEvent the mouse event.
     */
    public void mouseReleased(MouseEvent theEvent)
    {
        showPopupMenuIfTriggered(theEvent);
    }

    /**
     * Shows the menu at the mouse position when the event is the popup gesture.
     *
     * @param theEvent the mouse event.
     */
    private void showPopupMenuIfTriggered(MouseEvent theEvent)
    {
        if (theEvent.isPopupTrigger())
        {
            POPUP_MENU.show(theEvent.getComponent(), theEvent.getX(), theEvent.getY());
        }
    }
}
