package priritec.gui.component.popupmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import priritec.gui.plaf.PlafPainter;

/**
 * A button that shows a popup menu below itself when pressed. The menu items are added through
 * the button. The button may show a down arrow after its text, telling the user that it opens a
 * menu.
 */
public class PopupMenuButton extends JButton
{
    /** The menu shown by this button. */
    private final JPopupMenu POPUP_MENU = new JPopupMenu();

    /**
     * Constructs the button and lets the PlafPainter customize it.
     *
     * @param theText the text of the button.
     * @param isArrowShown whether a down arrow is shown after the text.
     */
    public PopupMenuButton(String theText, boolean isArrowShown)
    {
        super(theText);

        if (isArrowShown)
        {
            setIcon(PlafPainter.getPlafPainter().buildButtonDownArrowIcon());
            // The arrow follows the text.
            setHorizontalTextPosition(SwingConstants.LEADING);
        }

        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                showPopupMenu();
            }
        });

        PlafPainter.getPlafPainter().customizeComponent(this);
    }

    /**
     * Adds a menu item performing the given action, named after the action.
     *
     * @param theAction the action.
     * @return the menu item added.
     */
    public JMenuItem addPopupMenuItem(Action theAction)
    {
        return POPUP_MENU.add(theAction);
    }

    /**
     * Adds a menu item performing the given action, with the given text.
     *
     * @param theAction the action.
     * @param theText the text of the menu item.
     * @return the menu item added.
     */
    public JMenuItem addPopupMenuItem(Action theAction, String theText)
    {
        JMenuItem theMenuItem = new JMenuItem(theAction);

        // The text is set after the action, which would otherwise give the item its own name.
        theMenuItem.setText(theText);

        return POPUP_MENU.add(theMenuItem);
    }

    /**
     * Adds a menu item.
     *
     * @param theMenuItem the menu item.
     * @return the menu item added.
     */
    public JMenuItem addPopupMenuItem(JMenuItem theMenuItem)
    {
        return POPUP_MENU.add(theMenuItem);
    }

    /**
     * Adds a separator after the items added so far.
     */
    public void addPopupMenuSeparator()
    {
        POPUP_MENU.addSeparator();
    }

    /**
     * @return the menu shown by this button.
     */
    public JPopupMenu getPopupMenu()
    {
        return POPUP_MENU;
    }

    /**
     * Shows the menu just below this button.
     */
    public void showPopupMenu()
    {
        POPUP_MENU.show(this, 0, getHeight());
    }
}
