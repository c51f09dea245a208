package jpdf.gui.preview2;

import javax.swing.JMenuItem;

/**
 * A source of menu items, such as a preview toolbar whose controls are offered in the pop-up
 * menu of the preview as well.
 *
 * @see PreviewPrintableControlPanel#addPopupMenuItems(MenuItemFactory, boolean)
 */
public interface MenuItemFactory
{
    /**
     * Builds new menu items.
     *
     * @return the new menu items; may be empty.
     */
    JMenuItem[] buildMenuItemList();
}
