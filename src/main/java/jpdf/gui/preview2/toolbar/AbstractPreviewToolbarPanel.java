/*
 * Base class for the preview's toolbar panels, which share one preview control panel and a common
 * border. buildMenuItemList mirrors the panel's current buttons as menu items. Plain buttons
 * become items that fire the button's action. Toggle buttons become check-box items in one group,
 * and these follow the button's selection while they are displayed.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jpdf.gui.preview2.MenuItemFactory;
import jpdf.gui.preview2.PreviewPrintableControlPanel;

import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.gui.component.toolbar.AbstractToolBarToggleButton;
import priritec.gui.layout.RowLayout;

public abstract class AbstractPreviewToolbarPanel
  extends JPanel
  implements MenuItemFactory
{
  // =======================================================
  // Static Variables
  // =======================================================

  public static final Border DEFAULT_BORDER;

  // =======================================================
  // Initializers
  // =======================================================

  static {
    // The outer border is a one-pixel line on the right edge only. Inside it, 1, 4, 1 and 3 pixels
    // of empty space pad the top, left, bottom and right.
    Color theLineColor = new Color(0, 99, 99);
    Border theOuterBorder =
    BorderFactory.createMatteBorder(0, 0, 0, 1, theLineColor);
    Border theInnerBorder = BorderFactory.createEmptyBorder(1, 4, 1, 3);

    DEFAULT_BORDER = BorderFactory.createCompoundBorder(theOuterBorder,
                     theInnerBorder);
  }

  // =======================================================
  // Inner Classes
  // =======================================================

  private static class ToolBarButtonMenuItem extends JMenuItem {

    private ToolBarButtonMenuItem(AbstractToolBarButton theButton) {
      // Uses the button's tooltip as the item's label and its mouse-over icon as the item's icon;
      // the button itself receives the item's action events.
      super(theButton.getToolTipText(), theButton.getMouseOverIcon());
      addActionListener(theButton);
    }
  }

  private static class ToolBarToggleButtonMenuItem extends JCheckBoxMenuItem
    implements ItemListener
  {

    private final AbstractToolBarToggleButton TOGGLE_BUTTON;

    private ToolBarToggleButtonMenuItem(
      AbstractToolBarToggleButton theButton,
      ButtonGroup theButtonGroup)
    {
      super(theButton.getToolTipText(), theButton.getMouseOverIcon(),
            theButton.isSelected());
      // Because the item joins the group, checking it unchecks any other toggle item built in the
      // same call.
      theButtonGroup.add(this);
      addActionListener(theButton);
      // The menu item follows the toolbar button while it is displayed; that keeps the group's
      // single checked item in step.
      this.TOGGLE_BUTTON = theButton;
    }

    /**
     * Syncs with the button each time the item is shown, then starts listening to it. removeNotify
     * stops listening, so the button keeps no listener for a hidden item.
     */
    public void addNotify() {
      super.addNotify();
      if (TOGGLE_BUTTON.isSelected()) {
        setSelected(true);
      }
      TOGGLE_BUTTON.addItemListener(this);
    }

    public void removeNotify() {
      TOGGLE_BUTTON.removeItemListener(this);
      super.removeNotify();
    }

    public void itemStateChanged(ItemEvent theEvent) {
      // Only selection is copied from the button; deselection follows from the group when another
      // item becomes checked.
      if (theEvent.getStateChange() == ItemEvent.SELECTED) {
        setSelected(true);
      }
    }
  }

  // =======================================================
  // Instance Variables
  // =======================================================

  final PreviewPrintableControlPanel PREVIEW_CONTROL_PANEL;

  // =======================================================
  // Constructors & Initializers
  // =======================================================

  public AbstractPreviewToolbarPanel(
    PreviewPrintableControlPanel thePreviewControlPanel)
  {
    this(thePreviewControlPanel, new RowLayout(2));
  }

  public AbstractPreviewToolbarPanel(
    PreviewPrintableControlPanel thePreviewControlPanel,
    LayoutManager theLayout)
  {
    super(theLayout);
    this.PREVIEW_CONTROL_PANEL = thePreviewControlPanel;
    // Every toolbar panel gets DEFAULT_BORDER unless a subclass replaces it later.
    setBorder(DEFAULT_BORDER);
  }

  // =======================================================
  // Public Instance Methods
  // =======================================================

  public JMenuItem[] buildMenuItemList() {
    AbstractToolBarToggleButton theToolBarToggleButton = null;
    AbstractToolBarButton theToolBarButton = null;
    // The component list is read at call time, so call this after the controls are added.
    // Component order sets menu order, and components that are neither kind of button are skipped.
    Component[] theToolBarComponentList = getComponents();
    ArrayList theMenuItems = new ArrayList(4);
    // Each call creates its own group, so each menu built has its own set with one checked item.
    ButtonGroup theButtonGroup = new ButtonGroup();

    for (int ii = 0; ii < theToolBarComponentList.length; ii++) {
      if (theToolBarComponentList[ii] instanceof AbstractToolBarButton) {
        theToolBarButton =
        (AbstractToolBarButton)theToolBarComponentList[ii];
        theMenuItems.add(new ToolBarButtonMenuItem(theToolBarButton));

      }
      else if (theToolBarComponentList[ii] instanceof
               AbstractToolBarToggleButton) {
        theToolBarToggleButton =
        (AbstractToolBarToggleButton)theToolBarComponentList[ii];
        theMenuItems.add(new ToolBarToggleButtonMenuItem(
                           theToolBarToggleButton, theButtonGroup));
      }
    }
    return (JMenuItem[])theMenuItems.toArray(new JMenuItem[]{});
  }

  // =======================================================
  // Protected Instance Methods
  // =======================================================

  protected PreviewPrintableControlPanel getPreviewControlPanel() {
    return PREVIEW_CONTROL_PANEL;
  }
}
