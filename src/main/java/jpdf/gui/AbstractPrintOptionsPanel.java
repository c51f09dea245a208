package jpdf.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jpdf.gui.dialog.AbstractPrintDialog;

import priritec.gui.ability.InputFocusable;
import priritec.gui.ability.WaitCursorable;
import priritec.gui.manage.BasicUserNotificationManager;

/**
 * This abstract class provides methods that support panels
 * used within the JPDF print system.
 *
 */
public abstract class AbstractPrintOptionsPanel extends JPanel
        implements PrintOptionsController
{

    /**
     * This FocusListener is used to alert the user that a particular
     * panel input component has incorrect data.  The component's
     * background and foreground colors are set to "hilight" that the
     * component needs appropriate data.  The colors are reset when the
     * component loses focus.
     */
    static class ErrorComponentFocusListener extends FocusAdapter
    {
        /**
         * Recorded before the constructor applies the highlight, so they hold the colors to
         * restore. A second listener built while the highlight is still showing would record
         * yellow and red as its originals.
         */
        private final Color ORIGINAL_BACKGROUND;
        private final Color ORIGINAL_FOREGROUND;


        /**
         * Store the component's current background and foreground as the
         * originals to restore when the focus is lost.  Force an attention
         * "hilight" to call attention to the component by setting its
         * background and foreground appropriately.
         *
         * @param theErrorComponent the component that has incorrect data
         */
        public ErrorComponentFocusListener(Component theErrorComponent)
        {
            // Must run before the highlight below, or the highlight colors would be saved as the
            // originals.
            ORIGINAL_BACKGROUND = theErrorComponent.getBackground();
            ORIGINAL_FOREGROUND = theErrorComponent.getForeground();

            // The highlight is applied at construction, whether or not the listener is ever
            // attached.
            theErrorComponent.setBackground(Color.YELLOW);
            theErrorComponent.setForeground(Color.RED);
        }


        /**
         * Restore the component's original background and foreground.  Then,
         * remove this FocusListener from the component.
         *
         * @param theEvent the representation of the loss of focus event
         */
        public void focusLost(FocusEvent theEvent)
        {
            // The source is the component this listener was added to, so the cast holds.
            Component theErrorComponent = (Component)theEvent.getSource();

            theErrorComponent.setBackground(ORIGINAL_BACKGROUND);
            theErrorComponent.setForeground(ORIGINAL_FOREGROUND);
            // One-shot: the highlight is cleared on the first focus loss, and later focus changes
            // leave the colors alone.
            theErrorComponent.removeFocusListener(this);
        }
    }


    /**
     * Placeholder controller with no content or behavior. isEmptyControllerPanel recognizes it by
     * this type.
     */
    private static class EmptyControllerPanel
            extends AbstractPrintOptionsPanel
    {
        public EmptyControllerPanel(String theName)
        {
            super(theName);
        }


        /**
         * This method does nothing.
         *
         * @param theInfoHolder the PrintInfoHolder to be initialized
         */
        public void initializePrintOptions(PrintInfoHolder theInfoHolder)
        {

        }


        /**
         * Since this panel does nothing, just return true for this method.
         *
         * @param theInfoHolder the PrintInfoHolder containing the selected page list
         * @return true for this method
         */
        public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
        {
            // Never rejects an update, so an empty panel cannot block the dialog.
            return true;
        }
    }


    /**
     * The default horizontal gap to use as a unit of measure for
     * separating child panels and components when laying out this
     * container.
     */
    public static final int DEFAULT_HORIZONTAL_GAP = 7;

    /**
     * The default vertical gap to use as a unit of measure for
     * separating child panels and components when laying out this
     * container.
     */
    public static final int DEFAULT_VERTICAL_GAP = 7;

    /**
     * The default offset of this panel's child component's
     * positions.
     */
    protected static final int DEFAULT_CONTENT_OFFSET = 3;

    /**
     * The default gap between a JLabel and the JComponent that
     * it identifies.
     */
    protected static final int DEFAULT_LABEL_CONTROL_GAP = 4;

    /**
     * The default empty border to use wherever these components
     * might have default (gap) widths to define.
     */
    protected static final Border EMPTY_BORDER
            = BorderFactory.createEmptyBorder(DEFAULT_VERTICAL_GAP,
            DEFAULT_HORIZONTAL_GAP,
            DEFAULT_VERTICAL_GAP,
            DEFAULT_HORIZONTAL_GAP);



    /**
     * This constructor does nothing but set the given name.
     *
     * @param theName the Option's name
     */
    public AbstractPrintOptionsPanel(String theName)
    {
        setName(theName);
    }


    /**
     * Build empty panel to manage for controlling options so these
     * options can be removed from the view.
     */
    public static PrintOptionsController buildEmptyControllerPanel(String theName)
    {
        // A new instance is returned on each call. Callers detect it through
        // isEmptyControllerPanel, not by identity.
        return (new EmptyControllerPanel(theName));
    }


    /**
     * This method acts as a wrapper for <code>focusOnFirstInputComponent(Container)</code>
     * applied to this panel.
     */
    public boolean focusOnFirstInputComponent()
    {
        return focusOnFirstInputComponent(this);
    }


    /**
     * This method is used to give focus to the first InputFocusable
     * object encountered when checking all the container's
     * components in the order they exist in the array retrieved
     * from the container.  If a container is encountered during
     * the search for InputFocusable objects, a recursive call is made
     * to continue the search in that container.  This method <code>MUST
     * be done on the Event Dispatch Thread</code>.
     *
     * @param theContainer the container whose components are to be searched
     *      for the focus attribute
     * @return true if the focus is requested on an InputFocusable component
     */
    public static boolean focusOnFirstInputComponent(Container theContainer)
    {
        // Only direct children. Nested containers are searched by the recursive calls below.
        Component[] theComponentList = theContainer.getComponents();

        for (int ii=0; ii < theComponentList.length; ii++)
        {
            // A disabled child is skipped together with its whole subtree, even if some of its
            // descendants are enabled.
            if (theComponentList[ii].isEnabled())
            {
                if ((theComponentList[ii] instanceof JPanel)
                        || (theComponentList[ii] instanceof Box))
                {
                    // An InputFocusable panel or box takes the focus as a whole, and its children
                    // are not searched.
                    if (theComponentList[ii] instanceof InputFocusable)
                    {
                        theComponentList[ii].requestFocus();
                        return true;
                    }
                    else
                    {
                        // Nothing focusable inside, so the search goes on with the next sibling.
                        if (focusOnFirstInputComponent((Container)theComponentList[ii]))
                        {
                            return true;
                        }
                    }
                }
                //All JScrollPane instances have EXACTLY ONE JViewport
                else if ((theComponentList[ii] instanceof JScrollPane)
                        || (theComponentList[ii] instanceof JViewport))
                {
                    // The scroll pane itself never takes the focus. Only its viewport's view can,
                    // and only if that view is a panel, a box or a focusable component.
                    if (focusOnFirstInputComponent((Container)theComponentList[ii]))
                    {
                        return true;
                    }
                }
                //Need to make sure the input component is focusable so it doesn't
                //  catch the focus request.
                else if (!(theComponentList[ii] instanceof JLabel)
                        && theComponentList[ii].isFocusable())
                {
                    // Any other enabled, focusable, non-label component qualifies, buttons
                    // included. True means focus was requested, not that it was granted.
                    theComponentList[ii].requestFocus();
                    return true;
                }
            }
        }
        // Also reached for an empty container or one whose children are all disabled.
        return false;
    }


    /**
     * Since this class extends a JPanel from which to provide
     * the implementation for concrete PrintOptionsController implementations,
     * this method returns this panel
     *
     * @return this panel
     */
    public JComponent getDisplayComponent()
    {
        return this;
    }


    /**
     * Traverse the component tree to located the JLabel that
     * identifies the input widget and return its preferred
     * width.  If no JLabel is found, a width of -1 is returned.
     *
     * @return -1 if no JLabel identified, otherwise the width of
     *      the JLabel
     */
    public int getLabelPreferredWidth()
    {
        // Depth-first search for the first JLabel. Only JPanel children are entered, not Box or
        // JScrollPane.
        Component[] theComponentList = getComponents();

        int thePreferredWidth = -1;
        for (int ii=0; ii < theComponentList.length; ii++)
        {
            if (theComponentList[ii] instanceof JLabel)
            {
                thePreferredWidth = ((JLabel)theComponentList[ii]).getPreferredSize().width;
                break;
            }
            else if (theComponentList[ii] instanceof JPanel)
            {
                // The static overload has already added 2 to a positive width, so its result is
                // returned as is and an 80-pixel label one panel deep comes back as 82.
                thePreferredWidth = getLabelPreferredWidth((JPanel)theComponentList[ii]);
                // Any result other than -1 ends the search, including a zero-width label.
                if (thePreferredWidth >= 0)
                {
                    return thePreferredWidth;
                }
            }
        }

        // Leaves the -1 "not found" result and a zero width unchanged. Example: a direct 80-pixel
        // label gives 82.
        if (thePreferredWidth > 0)
        {
            thePreferredWidth += 2;
        }
        return thePreferredWidth;
    }


    /**
     * Traverse the component tree to located the JLabel that
     * identifies the input widget and return its preferred
     * width.  If no JLabel is found, a width of -1 is returned.
     *
     * @param theContainerPanel the JPanel whose components are
     *      are checked for the width of the JLabel.
     * @return -1 if no JLabel identified, otherwise the width of
     *      the JLabel
     */
    public static int getLabelPreferredWidth(JPanel theContainerPanel)
    {
        // Same search and padding as the instance method, but starting from the given panel.
        Component[] theComponentList = theContainerPanel.getComponents();

        int thePreferredWidth = -1;
        for (int ii=0; ii < theComponentList.length; ii++)
        {
            if (theComponentList[ii] instanceof JLabel)
            {
                thePreferredWidth = ((JLabel)theComponentList[ii]).getPreferredSize().width;
                break;
            }
            else if (theComponentList[ii] instanceof JPanel)
            {
                thePreferredWidth = getLabelPreferredWidth((JPanel)theComponentList[ii]);
                if (thePreferredWidth >= 0)
                {
                    return thePreferredWidth;
                }
            }
        }

        if (thePreferredWidth > 0)
        {
            thePreferredWidth += 2;
        }
        return thePreferredWidth;
    }


    /**
     * Handle the InputDataException by attaching a FocusListener to the
     * component causing the exception and restoring its original colors
     * when this component loses focus.  The component is then focused,
     * the error message is displayed to the user, and the FocusListener
     * is attached.
     *
     * @param theEx the InputDataException
     */
    public static void handleInputDataException(InputDataException theEx)
    {
        ErrorComponentFocusListener theErrorFocusListener = null;

        // Building the listener highlights the component at once.
        theErrorFocusListener = new ErrorComponentFocusListener(theEx.INPUT_COMPONENT);
        // Focus is requested before the message is shown, so the highlighted field is the one the
        // user returns to.
        theEx.INPUT_COMPONENT.requestFocus();
        BasicUserNotificationManager
                .displayErrorMessage(theEx.TITLE, theEx.getMessage(), false);
        // Attached last, so focus changes while the message is displayed do not yet clear the
        // highlight. The first focus loss after this line restores the colors.
        theEx.INPUT_COMPONENT.addFocusListener(theErrorFocusListener);
    }


    /**
     * Verify whether this is an empty option panel or not for
     * purposes of building this panel
     *
     * @return true if this is an empty controller panel
     */
    public boolean isEmptyControllerPanel()
    {
        // Only instances made by buildEmptyControllerPanel match, because the subclass is private.
        return (this instanceof EmptyControllerPanel);
    }


    /**
     * Enable/disable all input components contained by this panel
     * and change the look of these components to match the
     * enabled status of this panel.
     * <P>
     * Note: In order to ensure that the component's look and feel
     * correctly reflects its enabled setting, this method must be
     * called after the component is added to its container and
     * after the L&F for the container's top-level ancestor is
     * set.
     *
     * @param isEnabled the enabled status for this panel
     */
    public void setEnabled(boolean isEnabled)
    {
        // The panel is set first and then its contents. Labels are changed only when they are
        // attached to a component through setLabelFor.
        super.setEnabled(isEnabled);
        setInputEnabled(this, isEnabled);
    }


    /**
     * Traverse the component tree to located the JLabel that
     * identifies the input widget and set its preferred width.
     *
     * @param thePreferredWidth the width to set the Label to
     */
    public void setLabelPreferredWidth(int thePreferredWidth)
    {
        // Sets the width exactly as given, with no padding removed. A width read with
        // getLabelPreferredWidth and written back here grows by 2.
        Component[] theComponentList = getComponents();

        Dimension thePreferredSize = null;
        for (int ii=0; ii < theComponentList.length; ii++)
        {
            if (theComponentList[ii] instanceof JLabel)
            {
                thePreferredSize = ((JLabel)theComponentList[ii]).getPreferredSize();
                // The label keeps its current preferred height, and from here on its preferred
                // size is fixed instead of computed.
                thePreferredSize.width = thePreferredWidth;
                ((JLabel)theComponentList[ii]).setPreferredSize(thePreferredSize);
                break;
            }
            else if (theComponentList[ii] instanceof JPanel)
            {
                // Stops only once a nested panel reports that it found a label. Otherwise later
                // siblings are still searched.
                if (setLabelPreferredWidth((JPanel)theComponentList[ii], thePreferredWidth))
                {
                    break;
                }
            }
        }
    }


    /**
     * Traverse the component tree to located the JLabel that
     * identifies the input widget and set its preferred width.
     *
     * @param thePreferredWidth the width to set the Label to
     * @param theContainerPanel the JPanel whose components are
     *      are checked for the specific Label.
     * @return true if the desired label is found and the preferred
     *      width is set
     */
    public static boolean setLabelPreferredWidth(JPanel theContainerPanel,
                                                 int thePreferredWidth)
    {
        Component[] theComponentList = theContainerPanel.getComponents();

        Dimension thePreferredSize = null;
        boolean isWidthSet = false;
        // The loop condition ends the search as soon as a label anywhere below has been set.
        for (int ii=0; (ii < theComponentList.length) && !isWidthSet; ii++)
        {
            if (theComponentList[ii] instanceof JLabel)
            {
                thePreferredSize = ((JLabel)theComponentList[ii]).getPreferredSize();
                thePreferredSize.width = thePreferredWidth;
                ((JLabel)theComponentList[ii]).setPreferredSize(thePreferredSize);
                isWidthSet = true;
            }
            else if (theComponentList[ii] instanceof JPanel)
            {
                isWidthSet = setLabelPreferredWidth((JPanel)theComponentList[ii], thePreferredWidth);
            }
        }
        return isWidthSet;
    }


    /**
     * Set the preferred of the JComponent to the given height while
     * retaining its current width.
     *
     * @param theComponent the component whose preferred height is to be modified
     * @param thePreferredHeight the height of the component to set
     */
    public static void setPreferredHeight(JComponent theComponent,
                                          int thePreferredHeight)
    {
        // The current width is kept. From here on the preferred size is fixed instead of computed.
        Dimension thePreferredSize = theComponent.getPreferredSize();
        thePreferredSize.height = thePreferredHeight;
        theComponent.setPreferredSize(thePreferredSize);
    }


    /**
     * Set the preferred of the JComponent to the given width while
     * retaining its current height.
     *
     * @param theComponent the component whose preferred width is to be modified
     * @param thePreferredWidth the width of the component to set
     */
    public static void setPreferredWidth(JComponent theComponent,
                                         int thePreferredWidth)
    {
        Dimension thePreferredSize = theComponent.getPreferredSize();
        thePreferredSize.width = thePreferredWidth;
        theComponent.setPreferredSize(thePreferredSize);
    }


    /**
     * Set the cursor to "wait" and also return the container
     * whose cursor was changed.  If not WaitCursorable container
     * exists, return null.
     *
     * @return the WaitCursorable instance or null if none exists
     */
    protected WaitCursorable displayWaitCursor()
    {
        WaitCursorable theWaitCursorable = null;
        Container theTopLevelContainer = null;

        // Null when the panel has no top-level ancestor yet, so nothing changes and null is
        // returned.
        theTopLevelContainer = getTopLevelAncestor();
        if (theTopLevelContainer instanceof WaitCursorable)
        {
            theWaitCursorable = (WaitCursorable)theTopLevelContainer;
            // The caller owns restoring the cursor through the returned instance.
            theWaitCursorable.setWaitCursor();
        }
        return theWaitCursorable;
    }


    /**
     * Set the cursor to "wait" and also return the container
     * whose cursor was changed.  If not WaitCursorable container
     * exists, return null.  The given number of seconds must be
     * greater than 0.
     *
     * @param theWaitSeconds the number of seconds to wait before
     *      returning to the default cursor
     * @return the WaitCursorable instance or null if none exists
     */
    protected WaitCursorable displayWaitCursor(int theWaitSeconds)
    {
        // must be a constant since used by the anonymous class
        final int WAIT_SECONDS = theWaitSeconds;
        final WaitCursorable WAIT_CURSORABLE;

        Container theTopLevelContainer = null;
        Thread theRunThread = null;

        theTopLevelContainer = getTopLevelAncestor();
        if (theTopLevelContainer instanceof WaitCursorable)
        {
            WAIT_CURSORABLE = (WaitCursorable)theTopLevelContainer;
            WAIT_CURSORABLE.setWaitCursor();

            Runnable theCursorRunnable = new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Seconds are converted to milliseconds: 3 gives 3000. A negative value,
                        // or one above 2147483 that overflows the int product, makes sleep throw
                        // IllegalArgumentException. That exception is not caught here, so the
                        // cursor is not restored.
                        Thread.sleep(WAIT_SECONDS * 1000);
                    }
                    catch (InterruptedException theEx)
                    {}
                    WAIT_CURSORABLE.setDefaultCursor();
                }
            };
            theRunThread = new Thread(theCursorRunnable);
            theRunThread.setPriority(Thread.MIN_PRIORITY);
            // Returns at once. The cursor is reset by this thread after the delay, without the
            // caller doing anything.
            theRunThread.start();
        }
        else
        {
            WAIT_CURSORABLE = null;
        }
        // Null when the top-level ancestor is not WaitCursorable. In that case no thread is
        // started.
        return WAIT_CURSORABLE;
    }


    /**
     * A convenience method for use by subclass instances of this
     * class to receive the PrintInfoHolder instance associated with
     * the containing print dialog.
     *
     * @return the instance of PrintInfoHolder used by the containing dialog
     */
    protected PrintInfoHolder getPrintInfoHolder()
    {
        PrintInfoHolder theInfoHolder = null;

        // Null for a panel not yet placed in a window. The holder is also null unless that window
        // is an AbstractPrintDialog.
        Window theContainingWindow = SwingUtilities.getWindowAncestor(this);

        if (theContainingWindow instanceof AbstractPrintDialog)
        {
            theInfoHolder = ((AbstractPrintDialog)theContainingWindow).getPrintInfoHolder();
        }
        return theInfoHolder;
    }


    /**
     * Traverse the container's components to turn input on/off for
     * all components that have labels for identification purpose.
     * Note that this method is recursively invoked on nested
     * containers (currently just JPanel and Box).
     * <p>
     * JScrollPane components are traversed through their viewport.
     *
     * @param theContainer the container of the components to turn
     *      input on or off
     * @param isEnabled true to turn the components on, false to
     *      turn them off
     */
    protected static void setInputEnabled(Container theContainer, boolean isEnabled)
    {
        Component[] theComponents = theContainer.getComponents();

        for (int ii=0; ii < theComponents.length; ii++)
        {
            if (theComponents[ii] instanceof JScrollPane)
            {
                //The scroll pane's content lives in its viewport
                JScrollPane theScroller = (JScrollPane)theComponents[ii];
                // The viewport's children are handled by the same rules. Neither the scroll pane
                // nor the viewport is enabled or disabled itself.
                setInputEnabled(theScroller.getViewport(), isEnabled);
            }
            else if (theComponents[ii] instanceof JLabel)
            {
                if (((JLabel)theComponents[ii]).getLabelFor() != null)
                {
                    theComponents[ii].setEnabled(isEnabled);
                }
            }
            else
            {
                // Every other component, buttons and containers included, is switched. Only JPanel
                // and Box are searched further.
                theComponents[ii].setEnabled(isEnabled);
                if ((theComponents[ii] instanceof JPanel)
                        || (theComponents[ii] instanceof Box))
                {
                    setInputEnabled((Container)theComponents[ii], isEnabled);
                }
            }
        }
    }

}
