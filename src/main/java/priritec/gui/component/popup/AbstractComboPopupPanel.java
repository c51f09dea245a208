package priritec.gui.component.popup;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import priritec.gui.layout.AbstractLayoutManager;
import priritec.gui.plaf.PlafPainter;
import priritec.gui.utility.KeyboardActionUtility;

/**
 *  This class is the base class for <code>PopupPanel</code>
 *  implementations which make up the widgets which behave like
 *  combo boxes.
 */
public abstract class AbstractComboPopupPanel
       extends AbstractPopupPanel
{
        //============================================================
        // DATA MEMBERS
        //============================================================

    /** If the Enter key should bring up the popup */
    private static boolean displayedWithEnterKey = false;

        //............................................................

    /** The listener for mouse actions */
    private final MouseActionListener MOUSE_LISTENER =
                            new MouseActionListener();

        //............................................................

    /** The panel which displays the currently selected value
     *  of this combo widget
     */
    private final SelectedValuePanel SELECTED_VALUE_PANEL;

        //............................................................

    /** The button which toggles the displaying of the popup.
     *  It handles some of the events of the combo, particularly
     *  the mouse press events
     */
    private final JButton POPUP_BUTTON = createPopupButton();

        //............................................................

    /** The separator between the selected value display and
     *  the button for toggling the popup
     */
    private final JSeparator DIVIDER =
                        new JSeparator(SwingConstants.VERTICAL);

        //............................................................

    /** The list of registered listeners which will be notified
     *  whenever the current value is changed
     */
    private final ArrayList ACTION_LISTENER_LIST =
                        new ArrayList(3);

        //============================================================
        // INNER CLASSES
        //============================================================

    /** Class implementation of the panel which displays the
     *  currently selected value, and controls the focus show/hide
     *  of this widget.
     */
    public class SelectedValuePanel extends JPanel implements FocusListener
    {
            //========================================================
            // DATA MEMBERS
            //========================================================

            private final RepaintRunnable DELAYED_REPAINTER =
                                        new RepaintRunnable();

            //========================================================
            // CONSTRUCTION
            //========================================================

        private SelectedValuePanel(JComponent theValueDisplayComponent)
        {
            super(new BorderLayout());

            enableEvents(AWTEvent.FOCUS_EVENT_MASK);
            setOpaque(false);
            // getValueDisplayComponent and setEnabled read child 0, so the display component must
            // be the first child.
            add(theValueDisplayComponent);
            theValueDisplayComponent.addMouseListener(MOUSE_LISTENER);
            addFocusListener(this);
        }

            //========================================================
            // PUBLIC METHODS
            //========================================================

        public void focusGained(FocusEvent theEvent)
        {
            // The repaint is queued rather than done now, so the focus manager already reports
            // this panel as focus owner when paint() checks isFocusOwner().
            SwingUtilities.invokeLater(DELAYED_REPAINTER);
        }

        public void focusLost(FocusEvent theEvent)
        {
            repaint();
        }

        protected void processFocusEvent(FocusEvent theEvent)
        {
            Component theOppositeComponent = null;
            boolean isFocusLost = theEvent.getID() == FocusEvent.FOCUS_LOST;
            boolean isTemporary = theEvent.isTemporary();

            super.processFocusEvent(theEvent);

            // Only a permanent focus loss while the popup is showing can hide it. Temporary
            // losses, such as window deactivation, keep it open. So does focus moving into the
            // popup component itself.
            if ((isPopupVisible()) && (isFocusLost) && (!isTemporary))
            {
                theOppositeComponent = theEvent.getOppositeComponent();

                if (!isInPopupComponent(theOppositeComponent))
                {
                    AbstractComboPopupPanel.this.hidePopup();
                }
            }

            // The focus rectangle is drawn by the enclosing combo's paint(), so the whole combo is
            // repainted, not just this panel.
            AbstractComboPopupPanel.this.repaint();
        }

        public void setEnabled(boolean isEnabled)
        {
            super.setEnabled(isEnabled);

            // The mouse listener sits on the display component at index 0. The count check covers
            // a panel with no child.
            if (getComponentCount() > 0)
            {
                if (isEnabled)
                {
                    getComponent(0).removeMouseListener(MOUSE_LISTENER);
                    getComponent(0).addMouseListener(MOUSE_LISTENER);
                }
                else
                {
                    getComponent(0).removeMouseListener(MOUSE_LISTENER);
                }
            }
        }
    }

        //............................................................

    /** Class implementation of the action which should be taken when
     *  the enter key is pressed and popup should be shown
     */
    private class EnterKeyAction extends AbstractAction
    {
            //========================================================
            // ACTION INTERFACE
            //========================================================

        public void actionPerformed(ActionEvent theEvent)
        {
            // Enter selects the current popup value when the popup is showing; otherwise it opens
            // the popup.
            if (isPopupVisible())
            {
                performPopupValueSelection();
            }
            else
            {
                showPopup();
            }
        }
    }

        //............................................................

    /** Class implementation of the action which should be taken when
     *  the down arrow key is pressed
     */
    private class DownKeyAction extends AbstractAction
    {
            //========================================================
            // ACTION INTERFACE
            //========================================================

        public void actionPerformed(ActionEvent theEvent)
        {
            // Down moves within the popup when showing; otherwise it opens the popup.
            if (isPopupVisible())
            {
                performPopupDownNavigation();
            }
            else
            {
                showPopup();
            }
        }
    }

        //............................................................

    /** Class implementation of the listener which will be notified
     *  whenever the mouse is pressed or released on the value
     *  display panel or the popup button
     */
    private class MouseActionListener extends MouseAdapter
    {
            //========================================================
            // MOUSE ADAPTER OVERRIDES
            //========================================================

        public void mousePressed(MouseEvent theEvent)
        {
            // Visibility is read before toggling, so a press that closes the popup hands focus
            // back to the value panel. isPopupVisible stays true for 100 ms after the popup closes
            // itself. A press arriving in that window therefore counts as visible and does not
            // reopen the popup.
            boolean isVisible = isPopupVisible();

            togglePopupDisplay();

            theEvent.consume();

            if (isVisible)
            {
                getSelectedValuePanel().requestFocus();
            }
        }

        public void mouseReleased(MouseEvent theEvent)
        {
            Component thePressedComponent = (Component)theEvent.getSource();
            Point theReleasePoint = theEvent.getPoint();
            Point thePopupPoint = null;

            theEvent.consume();

            if (!isPopupVisible())
            {
                return;
            }

            // Supports press, drag and release. A release inside the pressed component (value
            // display or popup button) leaves the popup open, so a plain click only toggles it.
            if ((theReleasePoint.x >= 0) &&
                (theReleasePoint.y >= 0) &&
                (theReleasePoint.x < thePressedComponent.getWidth()) &&
                (theReleasePoint.y < thePressedComponent.getHeight()))
            {
                return;
            }

            // A release outside the pressed component is tested against the popup's bounds.
            // Example: on a 20x20 button, a release at (5, 30) is outside the button, so it is
            // converted to popup coordinates. If it lands inside the popup the value there is
            // selected; anywhere else the popup hides.
            thePopupPoint = SwingUtilities.convertPoint(thePressedComponent,
                                                        theReleasePoint,
                                                        POPUP_COMPONENT);

            if ((thePopupPoint.x >= 0) &&
                (thePopupPoint.y >= 0) &&
                (thePopupPoint.x < POPUP_COMPONENT.getWidth()) &&
                (thePopupPoint.y < POPUP_COMPONENT.getHeight()))
            {
                performPopupValueSelection();
            }
            else
            {
                hidePopup();
            }
        }
    }

        //............................................................

    /** Class implementation of the layout manager used by this widget
     */
    private class ComboPopupLayoutManager extends AbstractLayoutManager
    {
            //========================================================
            // DATA MEMBERS
            //========================================================

        /** The width of the popup button */
        private static final int BUTTON_WIDTH = 17;

        /** The width of the gap to use between components */
        private static final int GAP = 1;

            //========================================================
            // LAYOUT MANAGER OVERRIDES
            //========================================================

        public Dimension preferredLayoutSize(Container theComboBox)
        {
            Dimension thePreferredSize =
                            SELECTED_VALUE_PANEL.getPreferredSize();
            Insets theInsets = theComboBox.getInsets();

            // Preferred width adds the insets, the 17 px button and one gap to the value panel's
            // width. Example: a 100 px panel, insets of 2 on each side and a 2 px divider give 100
            // + 4 + 18 + 3 = 125.
            thePreferredSize.width +=
                    theInsets.left + theInsets.right + BUTTON_WIDTH + GAP;
            thePreferredSize.height = thePreferredSize.height +
                                theInsets.top + theInsets.bottom;

            if (DIVIDER.isVisible())
            {
                thePreferredSize.width +=
                    DIVIDER.getPreferredSize().width + GAP;
            }

            return thePreferredSize;
        }

        public void layoutContainer(Container theComboBox)
        {
            Insets theInsets = theComboBox.getInsets();
            int theWidth = theComboBox.getWidth();
            int theHeight = theComboBox.getHeight();
            int theAvailableHeight =
                    theHeight - (theInsets.top + theInsets.bottom);
            int thePreferredWidth = 0;
            int theXPos = 0;

            // Components are placed from the right edge leftward. Example: width 125 with a right
            // inset of 2 puts the button at x = 106 and a 2 px divider at x = 103.
            theXPos = theWidth - (theInsets.right + BUTTON_WIDTH);
            POPUP_BUTTON.setBounds(theXPos,
                                             theInsets.top,
                                             BUTTON_WIDTH,
                                             theAvailableHeight);

            if (DIVIDER.isVisible())
            {
                thePreferredWidth = DIVIDER.getPreferredSize().width;
                theXPos -= (thePreferredWidth + GAP);
                DIVIDER.setBounds(theXPos,
                                            theInsets.top,
                                            thePreferredWidth,
                                            theAvailableHeight);
            }

            // The value panel starts at the left inset. Its width is the x position left by the
            // button and divider, minus GAP and the left inset.
            SELECTED_VALUE_PANEL.setBounds(theInsets.left,
                                           theInsets.top,
                                           theXPos - GAP - theInsets.left,
                                           theAvailableHeight);
        }
    }

        //............................................................

    /** Class implementation of the listener to focus gained events
     *  which passes the focus on to the selected value panel, or
     *  back to the previous component when coming from that panel
     */
    private class FocusGainedListener extends FocusAdapter
    {
            //========================================================
            // DATA MEMBERS
            //========================================================

        private final KeyboardFocusManager FOCUS_MANAGER =
                            KeyboardFocusManager.getCurrentKeyboardFocusManager();

            //========================================================
            // FOCUS ADAPTER OVERRIDES
            //========================================================

        public void focusGained(FocusEvent theEvent)
        {
            // The combo itself passes focus on. When focus comes back from the value panel
            // (backward traversal), it moves on to the previous component instead of bouncing into
            // the value panel again.
            if (theEvent.getOppositeComponent() ==
                    SELECTED_VALUE_PANEL)
            {
                FOCUS_MANAGER.focusPreviousComponent();
            }
            else
            {
                SELECTED_VALUE_PANEL.requestFocus();
            }
        }
    }

        //............................................................

    /** Class implementation of the runnable which delays a repaint
     *  on the UI Event queue so that the focus manager will be
     *  aware of the new component having focus when that is the case
     */
    private class RepaintRunnable implements Runnable
    {
            //========================================================
            // RUNNABLE OVERRIDES
            //========================================================

        public void run()
        {
            try
            {
                // This runs on the event dispatch thread through invokeLater, so the sleep holds
                // up other events for about 100 ms. Anything thrown by the sleep is ignored and
                // the repaint still happens.
                Thread.sleep(100);
            }
            catch (Throwable theError)
            {}

            AbstractComboPopupPanel.this.repaint();
        }
    }

        //============================================================
        // CONSTRUCTION
        //============================================================

    /** Constructor taking the component which will be displayed
     *  within the combo panel and which will display the component
     *  showing the value which is pointed to currently
     *
     *  @param theValueDisplayComponent the initial value to be
     *                                  displayed by this popup panel
     *  @param thePopupComponent the component which is the popup
     */
    public AbstractComboPopupPanel(JComponent theValueDisplayComponent,
                                   JComponent thePopupComponent)
    {
        super(thePopupComponent);

        SELECTED_VALUE_PANEL =
            new SelectedValuePanel(theValueDisplayComponent);

        // This abstract method is called from the constructor, so implementations run before the
        // subclass's own fields are initialized.
        addPopupNavigationKeyboardActions(SELECTED_VALUE_PANEL);
        initializeContents();
        configureContents(theValueDisplayComponent);

        // Look-and-feel customization runs last, after all children, layout and key bindings
        // exist.
        PlafPainter.getPlafPainter().customizeComponent(this);
    }

        //============================================================
        // PUBLIC METHODS
        //============================================================

    /** Adds a component to be notified whenever a value
     *  selection is made from this popup
     *
     *  @param theListener the listener to add
     */
    public void addActionListener(ActionListener theListener)
    {
        // Duplicates are kept. removeActionListener removes one occurrence at a time.
        ACTION_LISTENER_LIST.add(theListener);
    }

        //............................................................

    /** Provides the divider between the display panel and the
     *  popup button
     *
     *  @return it
     */
    public JSeparator getDivider()
    {
        return DIVIDER;
    }

        //............................................................

    /** Provides the popup button which toggles the displaying
     *  of the popup
     *
     *  @return it
     */
    public JButton getPopupButton()
    {
        return POPUP_BUTTON;
    }

        //............................................................

    /** Provides the panel which displays the currently selected
     *  value from this popup
     *
     *  @return it
     */
    public SelectedValuePanel getSelectedValuePanel()
    {
        return SELECTED_VALUE_PANEL;
    }

        //............................................................

    /** Causes the popup to be rendered non-visible
     */
    public void hidePopup()
    {
        // Read before hiding. Focus returns to the value panel only when no outside component has
        // been recorded as taking focus away from the popup.
        Component theLostFocusToComponent = getLostFocusTo();

        super.hidePopup();
        // Escape is bound only while the popup is showing: showPopup enables it here, hidePopup
        // disables it.
        KeyboardActionUtility.disableFocusedKeyboardAction(SELECTED_VALUE_PANEL,
                                                           ESCAPE_KEYSTROKE);

            // return the focus to the value panel unless it was
            // lost to some other component
        if (theLostFocusToComponent == null)
        {
            getSelectedValuePanel().requestFocus();
        }

        repaint();
    }

        //............................................................

    /** Informs whether or not the popup should be displayed
     *  when this component has focus and the enter key is
     *  pressed or released
     *
     *  @return it
     */
    public static boolean isDisplayedWithEnterKey()
    {
        return displayedWithEnterKey;
    }

        //............................................................

    /** Informs whether or not this widget is focusable
     *
     *  @return it
     */
    public boolean isFocusable()
    {
        // Focusability is that of the value panel; setFocusable also changes only the value panel.
        return SELECTED_VALUE_PANEL.isFocusable();
    }

        //............................................................

    /** Override to always do a custom paint process
     *  so that component can be properly rendered by plaf painter
     *
     *  @param theGraphics the graphics resource configured to paint
     *                     this component
     */
    public void paint(Graphics theGraphics)
    {
        PlafPainter thePlafPainter = PlafPainter.getPlafPainter();

        thePlafPainter.prepareToPaint(theGraphics,
                                      this);

        super.paint(theGraphics);

        // The focus rectangle is drawn on the whole combo whenever its value panel owns focus.
        if (SELECTED_VALUE_PANEL.isFocusOwner())
        {
            thePlafPainter.paintFocusRectangle(theGraphics,
                                               this);
        }
    }

        //............................................................

    /** Removes a component from being notified whenever a value
     *  selection is made from this popup
     *
     *  @param theListener the listener to remove
     */
    public void removeActionListener(ActionListener theListener)
    {
        ACTION_LISTENER_LIST.remove(theListener);
    }

        //............................................................

    /** Update background color of this component and of the
     *  display component too
     *
     *  @param theColor the new background color
     */
    public void setBackground(Color theColor)
    {
        super.setBackground(theColor);

        // Background, font and foreground setters can run from the superclass constructors, before
        // SELECTED_VALUE_PANEL is assigned. This check skips the display component until the panel
        // exists.
        if (SELECTED_VALUE_PANEL != null)
        {
            getValueDisplayComponent().setBackground(theColor);
        }
    }

        //............................................................

    /** Sets if the popup should be displayed when this panel has
     *  focus and the enter key is pressed or released
     *
     *  @param isDisplayed if the popup should be displayed
     */
    public static void setDisplayedWithEnterKey(boolean isDisplayed)
    {
        // Shared by every combo. Takes effect for instances constructed after the call.
        displayedWithEnterKey = isDisplayed;
    }

        //............................................................

    /** Sets if this widget is enabled or not
     *
     *  @param isEnabled if this widget is enabled
     */
    public void setEnabled(boolean isEnabled)
    {
        super.setEnabled(isEnabled);

        SELECTED_VALUE_PANEL.setEnabled(isEnabled);
        POPUP_BUTTON.setEnabled(isEnabled);

        // The mouse listener is taken off while disabled, so presses on the button do not toggle
        // the popup.
        if (isEnabled)
        {
            POPUP_BUTTON.removeMouseListener(MOUSE_LISTENER);
            POPUP_BUTTON.addMouseListener(MOUSE_LISTENER);
        }
        else
        {
            POPUP_BUTTON.removeMouseListener(MOUSE_LISTENER);
        }
    }

        //............................................................

    /** Sets if this widget is focusable
     *
     *  @param isFocusable if this widget is focusable
     */
    public void setFocusable(boolean isFocusable)
    {
        SELECTED_VALUE_PANEL.setFocusable(isFocusable);
    }

        //............................................................

    /** Sets the font of this panel and of the display component too
     *
     *  @param theFont the new font
     */
    public void setFont(Font theFont)
    {
        super.setFont(theFont);

        // Same rule as setBackground: during superclass construction SELECTED_VALUE_PANEL is still
        // null.
        if (SELECTED_VALUE_PANEL != null)
        {
            getValueDisplayComponent().setFont(theFont);
        }
    }

        //............................................................

    /** Update foreground color of this panel and of the display
     *  component too
     *
     *  @param theColor the new foreground color
     */
    public void setForeground(Color theColor)
    {
        super.setForeground(theColor);

        // Same rule as setBackground: during superclass construction SELECTED_VALUE_PANEL is still
        // null.
        if (SELECTED_VALUE_PANEL != null)
        {
            getValueDisplayComponent().setForeground(theColor);
        }
    }

        //............................................................

    /** Changes the preferred height of this widget
     *  Modifies: widget appearance
     *
     *  @param thePreferredHeight the new preferred height
     */
    public void setPreferredHeight(int thePreferredHeight)
    {
        Dimension thePreferredSize = getPreferredSize();

        thePreferredSize.height = thePreferredHeight;

        // Once set, the preferred size no longer follows the layout manager. The width kept is the
        // one in effect at this call.
        setPreferredSize(thePreferredSize);
    }

        //............................................................

    /** Changes the preferred width of this widget
     *  Modifies: widget appearance
     *
     *  @param thePreferredWidth the new preferred width
     */
    public void setPreferredWidth(int thePreferredWidth)
    {
        Dimension thePreferredSize = getPreferredSize();

        thePreferredSize.width = thePreferredWidth;

        setPreferredSize(thePreferredSize);
    }

        //............................................................

    /** Sets the tool tip text
     *
     *  @param theText the text to set as the tool tip
     */
    public void setToolTipText(String theText)
    {
        POPUP_BUTTON.setToolTipText(theText);
        DIVIDER.setToolTipText(theText);
        getValueDisplayComponent().setToolTipText(theText);
    }

        //............................................................

    /** Causes the popup to be rendered visible
     */
    public void showPopup()
    {
        // Focus goes to the value panel first. super.showPopup may then move it to the popup's
        // first focusable component.
        if (SELECTED_VALUE_PANEL.isFocusable())
        {
            SELECTED_VALUE_PANEL.requestFocus();
        }

        super.showPopup();
        KeyboardActionUtility.enableFocusedKeyboardAction(SELECTED_VALUE_PANEL,
                                                          ESCAPE_KEYSTROKE,
                                                          ESCAPE_ACTION_NAME);
        repaint();
    }

        //============================================================
        // METHODS TO BE IMPLEMENTED BY SUBCLASSES
        //============================================================

    /** Adds the keyboard actions which the user can use to navigate
     *  the popup panel when the combo value display panel has focus
     *
     *  @param theValuePanel the combo value display panel
     */
    protected abstract void addPopupNavigationKeyboardActions(SelectedValuePanel theValuePanel);

        //============================================================
        // HELPER METHODS
        //============================================================

    /** Provides the value display component
     *
     *  @return it
     */
    protected JComponent getValueDisplayComponent()
    {
            // NOTE:  we assume that the value display component
            //        is at location 0 within the panel and
            //        it is what is returned here
        return (JComponent)SELECTED_VALUE_PANEL.getComponent(0);
    }

        //............................................................

    /** Notifies all registered listeners that a value has been
     *  selected from this combo popup
     */
    protected void notifyListeners()
    {
        ActionEvent theEvent =
            new ActionEvent(this,
                            ActionEvent.ACTION_PERFORMED,
                            null);
        // The event's source is this combo and its command is null. Listeners are called in the
        // order added, and a listener added twice is called twice.
        int theListenerCount = ACTION_LISTENER_LIST.size();

        for (int ii = 0; ii < theListenerCount; ii++)
        {
            ((ActionListener)ACTION_LISTENER_LIST.get(ii)).actionPerformed(theEvent);
        }
    }

        //............................................................

    /** Performs navigation within the popup panel when down
     *  navigation is requested for the combo value display panel
     */
    protected abstract void performPopupDownNavigation();

        //............................................................

    /** Performs a value selection within the popup panel
     */
    protected abstract void performPopupValueSelection();

        //............................................................

    /** Adds the keyboard actions which the user can use to navigate
     *  and select from the popup panel
     */
    private void addKeyboardActions()
    {
        AbstractAction theAction = null;
        String theActionName = null;
        int theKeyCode = 0;

        // The static flag is read only at construction. Changing it later affects combos built
        // afterward, not existing ones.
        if (isDisplayedWithEnterKey())
        {
            theAction = new EnterKeyAction();
            theActionName = "handleEnterKey";
            theKeyCode = KeyEvent.VK_ENTER;

            KeyboardActionUtility.addFocusedKeyboardAction(SELECTED_VALUE_PANEL,
                                                           theActionName,
                                                           theKeyCode,
                                                           theAction);
        }

        theAction = new DownKeyAction();
        theActionName = "handleDownKey";
        theKeyCode = KeyEvent.VK_DOWN;
        KeyboardActionUtility.addFocusedKeyboardAction(SELECTED_VALUE_PANEL,
                                                       theActionName,
                                                       theKeyCode,
                                                       theAction);

            // add escape key
        KeyboardActionUtility.addFocusedKeyboardAction(SELECTED_VALUE_PANEL,
                                                       ESCAPE_ACTION_NAME,
                                                       ESCAPE_KEYSTROKE,
                                                       HIDE_POPUP_ACTION);
        // Registered once, then disabled until showPopup enables it.
        KeyboardActionUtility.disableFocusedKeyboardAction(SELECTED_VALUE_PANEL,
                                                           ESCAPE_KEYSTROKE);
    }

        //............................................................

    /** Configures the value display component as required by this
     *  combo popup panel
     *
     *  @param theValueDisplayComponent the component to modify
     */
    private void configureContents(JComponent theValueDisplayComponent)
    {
        if (!theValueDisplayComponent.isPreferredSizeSet())
        {
            // Without a preferred size of its own, the display component takes the popup button's,
            // which sets the value panel's preferred size.
            theValueDisplayComponent.setPreferredSize(POPUP_BUTTON.getPreferredSize());
        }
    }

        //............................................................

    /** Creates the popup button
     *
     *  @return it
     */
    private JButton createPopupButton()
    {
        JButton theButton =
                    PlafPainter.getPlafPainter().buildComboPopupButton();

        // MOUSE_LISTENER is declared above POPUP_BUTTON, and field initializers run in order, so
        // the listener already exists when this runs.
        theButton.addMouseListener(MOUSE_LISTENER);

        return theButton;
    }

        //............................................................

    /** Initializes the components shown in this panel
     */
    private void initializeContents()
    {
        Border theBorder = UIManager.getBorder("ComboBox.border");

        setLayout(new ComboPopupLayoutManager());

        setBorder(theBorder);

        add(SELECTED_VALUE_PANEL);
        add(DIVIDER);
        add(POPUP_BUTTON);

        addKeyboardActions();

        addFocusListener(new FocusGainedListener());
    }
}
