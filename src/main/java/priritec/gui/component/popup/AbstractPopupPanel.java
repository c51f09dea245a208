package priritec.gui.component.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import priritec.gui.utility.KeyboardActionUtility;
import priritec.gui.utility.UIUtility;

/**
 *  This class is the base class for popup panels.  It provides
 *  a popup panel shown or hidden based upon calls to toggle its
 *  popup display, or to show or hide.  It is expected that listeners
 *  to various events which trigger popup display should call the
 *  methods <code>showPopup()</code>, <code>hidePopup()</code>,
 *  <code>togglePopupDisplay()</code>, or <code>isPopupVisible()</code>
 */
public abstract class AbstractPopupPanel
       extends JPanel
{
        //============================================================
        // INNER CLASSES
        //============================================================

    /** Class implementation of the panel action which will hide
     *  the popup panel
     */
    private class HidePopupAction extends AbstractAction
    {
            //========================================================
            // ACTION INTERFACE
            //========================================================

        public void actionPerformed(ActionEvent theEvent)
        {
            // The visibility guard keeps repeated Escape presses from hiding again.
            if (isPopupVisible())
            {
                hidePopup();
            }
        }
    }

        //............................................................

    /** Class implementation of the panel action which will show
     *  the popup panel
     */
    private class ShowPopupAction extends AbstractAction
    {
            //========================================================
            // ACTION INTERFACE
            //========================================================

        public void actionPerformed(ActionEvent theEvent)
        {
            if (!isPopupVisible())
            {
                showPopup();
            }
        }
    }

        //............................................................

    /** Class implementation of the panel action which will toggle
     *  the popup display
     */
    private class TogglePopupDisplayAction extends AbstractAction
    {
            //========================================================
            // ACTION INTERFACE
            //========================================================

        public void actionPerformed(ActionEvent theEvent)
        {
            togglePopupDisplay();
        }
    }

        //............................................................

    /** Class implementation of popup which has hideTime
     */
    private class PrivatePopup extends JPopupMenu
    {
            //========================================================
            // DATA MEMBERS
            //========================================================

        /** The time when this popup was last hidden */
        long hideTime = 0;

            //========================================================
            // POPUP OVERRIDES
            //========================================================

        public void setVisible(boolean isVisible)
        {
            // Any close that goes through setVisible(false), including Swing closing the menu on
            // its own, records the time and runs hidePopup so subclass cleanup happens. hidePopup
            // ends in setInvisible, which calls JPopupMenu.setVisible directly, so this override
            // is not re-entered.
            if (!isVisible)
            {
                hideTime = new Date().getTime();
                hidePopup();
            }

            super.setVisible(isVisible);
        }

            //========================================================
            // NEW METHODS
            //========================================================

        public void setInvisible(boolean isToResetTime)
        {
            // With true, the time is cleared so isPopupVisible reports false at once. With false,
            // an earlier timestamp is left as it was.
            if (isToResetTime)
            {
                popup.hideTime = 0;
            }

            super.setVisible(false);
        }
    }

        //............................................................

    /** Class implementation of the listener to focus lost events
     *  which will hide the popup panel when appropriate
     */
    private class FocusLostListener extends FocusAdapter
    {
            //========================================================
            // FOCUS ADAPTER OVERRIDE
            //========================================================

        public void focusLost(FocusEvent theEvent)
        {
            Component theOppositeComponent = theEvent.getOppositeComponent();

            // When focus leaves for a component outside the popup, the popup hides and that
            // component gets focus. A null opposite, as when focus goes to another window, is
            // recorded as null with no request.
            if (!isInPopupComponent(theOppositeComponent))
            {
                popup.setVisible(false);

                if (theOppositeComponent != null)
                {
                    theOppositeComponent.requestFocus();
                }

                setLostFocusTo(theOppositeComponent);
            }
        }
    }

        //============================================================
        // DATA MEMBERS
        //============================================================

    /** An instance of the escape keystroke */
    static final KeyStroke ESCAPE_KEYSTROKE =
                            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                                                   0);

    /** The name of the escape action */
    static final String ESCAPE_ACTION_NAME = "hidePopup";

    //............................................................

    /** The popup component */
    protected final JComponent POPUP_COMPONENT;

        //............................................................

    /** The listener which hides the popup when focus leaves it */
    private final FocusLostListener FOCUS_LOST_LISTENER =
                                        new FocusLostListener();

        //............................................................

    /** The first focusable component of the popup component, or
     *  <code>null</code> if there is none
     */
    private final JComponent FIRST_FOCUSABLE_COMPONENT;

        //............................................................
    /** The action which hides the popup */
    final HidePopupAction HIDE_POPUP_ACTION =
                            new HidePopupAction();

        //............................................................
    /** The popup bearer */
    private PrivatePopup popup = new PrivatePopup();

        //............................................................

    /** The component to which the focus was lost recently */
    private Component lostFocusTo = null;

        //============================================================
        // CONSTRUCTION
        //============================================================

    /** Constructor taking the component which will be displayed
     *  within the popup panel
     *
     *  @param thePopupComponent the popup component
     */
    public AbstractPopupPanel(JComponent thePopupComponent)
    {
        POPUP_COMPONENT = thePopupComponent;

        popup.add(POPUP_COMPONENT);
        thePopupComponent.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        // The size is set now because computePopupDisplayLocation reads getWidth and getHeight,
        // which are 0 before any layout. The size is measured only at construction.
        thePopupComponent.setSize(thePopupComponent.getPreferredSize());
        FIRST_FOCUSABLE_COMPONENT =
                addFocusListener(thePopupComponent,
                                 null);

        if (FIRST_FOCUSABLE_COMPONENT != null)
        {
            // Makes the popup a focus cycle root only when it has a focusable child, so traversal
            // stays inside it.
            thePopupComponent.setFocusCycleRoot(true);
        }
    }

        //============================================================
        // PUBLIC METHODS
        //============================================================

    /** Causes the popup to be rendered non-visible
     */
    public void hidePopup()
    {
        popup.setInvisible(false);
    }

        //............................................................

    /** Informs whether or not this popup panel is visible
     *
     *  @return it
     */
    public boolean isPopupVisible()
    {
        long theTime = 0;

        if (popup.isVisible())
        {
            return true;
        }

        theTime = new Date().getTime();

        // For 100 ms after a setVisible(false) close, the popup still counts as visible. Example:
        // hidden at t = 1000 and checked at t = 1060 gives 60 < 100, so true. A press that caused
        // the close then does not reopen it.
        return ((theTime - popup.hideTime) < 100);
    }

        //............................................................

    /** Causes the popup to be rendered visible
     */
    public void showPopup()
    {
        Point theDisplayPoint = null;

        theDisplayPoint = computePopupDisplayLocation();
        popup.show(this,
                   theDisplayPoint.x,
                   theDisplayPoint.y);

        if (FIRST_FOCUSABLE_COMPONENT != null)
        {
            // After showing, focus moves into the popup so its focus-lost listeners can hide it
            // when focus leaves.
            FIRST_FOCUSABLE_COMPONENT.requestFocus();
        }
    }

        //............................................................

    /** Causes the popup display to be set to its opposite
     *  condition; if visible it will be hidden, and if hidden it
     *  will be shown
     */
    public void togglePopupDisplay()
    {
        if (isPopupVisible())
        {
            hidePopup();
        }
        else
        {
            showPopup();
        }
    }

        //============================================================
        // PROTECTED METHODS
        //============================================================

    /** Causes the popup to be rendered non-visible immediately
     */
    protected void hidePopupImmediate()
    {
        popup.setInvisible(true);
    }

        //............................................................

    /** Informs whether or not the given component is in the
     *  popup component
     *
     *  @param theComponent the component to check for popup ownership
     *  @return whether or not the given component is in the popup
     */
    protected boolean isInPopupComponent(Component theComponent)
    {
        if (theComponent == POPUP_COMPONENT)
        {
            return true;
        }

        // Walks up the parent chain. A null component returns false.
        while (theComponent != null)
        {
            theComponent = theComponent.getParent();

            if (theComponent == POPUP_COMPONENT)
            {
                return true;
            }
        }

        return false;
    }

        //============================================================
        // PRIVATE METHODS
        //============================================================

    /** Provides the component to which the focus was lost recently
     *
     *  @return the component
     */
    Component getLostFocusTo()
    {
        return lostFocusTo;
    }

        //............................................................

    /** Recursively adds the focus listener to any components within
     *  the component provided if they do not handle their own
     *  lose of focus
     *
     *  @param thePopupComponent the container to traverse
     *  @param theFirstFocusableComponent the first focusable component
     *                                    found so far, or null
     *  @return the first focusable component
     */
    private JComponent addFocusListener(Component thePopupComponent, JComponent theFirstFocusableComponent)
    {
       // The cast requires a Container. Labels are skipped. Focusable text components and buttons
       // get the listener and Escape binding and are not descended into. Other containers,
       // including non-focusable buttons, are searched depth-first. The first match becomes the
       // focus target.
       Component[] theComponentList =
                ((Container)thePopupComponent).getComponents();

        for (int ii = 0; ii < theComponentList.length; ii++)
        {
            if (theComponentList[ii] instanceof JLabel)
            {
                // this component does not handle focus events
            }
            else if (((theComponentList[ii] instanceof JTextComponent) ||
                      (theComponentList[ii] instanceof AbstractButton)) &&
                     (theComponentList[ii].isFocusable()))
            {
                if (theFirstFocusableComponent == null)
                {
                    theFirstFocusableComponent = (JComponent)theComponentList[ii];
                }

                theComponentList[ii].addFocusListener(FOCUS_LOST_LISTENER);
                KeyboardActionUtility.addFocusedKeyboardAction((JComponent)theComponentList[ii],
                                                               ESCAPE_ACTION_NAME,
                                                               ESCAPE_KEYSTROKE,
                                                               HIDE_POPUP_ACTION);
            }
            else if (theComponentList[ii] instanceof Container)
            {
                theFirstFocusableComponent =
                        addFocusListener((Container)theComponentList[ii],
                                         theFirstFocusableComponent);
            }
        }

        return theFirstFocusableComponent;
    }

        //............................................................

    /** Computes the ideal location for this popup so that it appears
     *  underneath this component and is fully shown within the screen
     *  viewing area if possible
     *
     *  @return the location to set
     */
    private Point computePopupDisplayLocation()
    {
            // the minimum room to leave between the popup and the
            // edge of the screen
        final int SCREEN_MARGIN = 5;

        Dimension theScreenSize = UIUtility.getScreenSize();
        Point theScreenPoint = null;
        Point thePopupPoint = new Point(0, 0);
        int thePopupWidth = POPUP_COMPONENT.getWidth();
        int thePopupHeight = POPUP_COMPONENT.getHeight();
        int theOverflow = 0;

        theScreenPoint = getLocationOnScreen();
        theScreenPoint.y += getHeight();

            // check if the popup will fit underneath the panel,
            // if so display it underneath the panel
        if (theScreenPoint.y +
            thePopupHeight + SCREEN_MARGIN <= theScreenSize.height)
        {
            // Coordinates are relative to this panel, as popup.show expects. Example: screen
            // height 1024, panel bottom at screen y 900, popup height 150. Then 900 + 150 + 5 =
            // 1055 > 1024, so the popup goes above at y = -150.
            thePopupPoint.y += getHeight();
        }
            // if not display the panel above the desired location
        else
        {
            thePopupPoint.y -= thePopupHeight;
        }

            // check if there is not enough room to the right
            // for the entire panel
        theOverflow = theScreenPoint.x + thePopupWidth + SCREEN_MARGIN
                            - theScreenSize.width;

            // if there is not enough room then move the popup
            // to the left as required to place it as far to
            // the right as possible
        if (theOverflow > 0)
        {
            // Example: screen x 1800, popup width 200, screen width 1920 gives 1800 + 200 + 5 -
            // 1920 = 85, so x = -85.
            thePopupPoint.x -= theOverflow;
        }

        return thePopupPoint;
    }

        //............................................................

    /** Sets the component to which the focus was lost
     *
     *  @param theComponent the component
     */
    private void setLostFocusTo(Component theComponent)
    {
        lostFocusTo = theComponent;
    }
}
