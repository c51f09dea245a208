package priritec.gui.component.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.RGBImageFilter;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicToggleButtonUI;

import priritec.gui.constant.ButtonConstant;
import priritec.gui.utility.UIUtility;
import priritec.system.manage.BasicResourceManager;
import priritec.system.utility.ImageUtility;

/************************************************************************************************************
 * <CODE>AbstractToolBarToggleButton</CODE> is an abstract
 * {@link JToggleButton} class that is useful for
 * creating {@link JToggleButton}s used as toolbar buttons. It
 * provides the following features that are typical for toolbar
 * toggle buttons:
 * 
 * <UL>
 * <LI>Provides animation effect by tweaking the colors of the
 * specified submitted image.</LI>
 * <LI>If the current look and feel is used in the GUI, then no image
 * shift, paint border and paint background will occur when a
 * mouse event occurs on the button.</LI>
 * </UL>
 * 
 ************************************************************************************************************/
public abstract class AbstractToolBarToggleButton extends JToggleButton implements ActionListener
{
    /***********************************************************
     * 
     * A private mouse event adapter class used to capture mouse
     * events for the AbstractToolBarToggleButton class.
     * 
     ***********************************************************/
    private static class MouseEventListener extends MouseAdapter
    {
        /**************************************************************************
         * 
         * Mouse entered code:
         * <UL>
         * <LI>Changes button icon to the mouse over icon.</LI>
         * <LI>Changes button border.</LI>
         * <LI>Changes button background color based on selection
         * state and mouse pressed state.</LI>
         * <LI>Sets mouseOver flag.</LI>
         * </UL>
         * 
         **************************************************************************/
        @Override
        public void mouseEntered(final MouseEvent theEvent)
        {
            // One shared listener serves every toggle button, so the button comes from the event
            // source. Only initializeContents registers it, and only on this class.
            final AbstractToolBarToggleButton theButton = (AbstractToolBarToggleButton) theEvent.getSource();

            // Sets mouseOver flag
            theButton.mouseOver = true;
            
            // Do not handle mouse events if the button is not enabled
            if (!theButton.isEnabled()) 
            {
                // Exit the method
                return;
            }
            
            // Re-entering while the button is still held, as in a drag that left and came back,
            // restores the pressed look instead of the hover look.
            if (theButton.mousePressed) 
            {
                theButton.setBorderPainted(true);
                theButton.setOpaque(true);
                theButton.setBackground(AbstractToolBarButton.getMousePressedBackgroundColor());
            }
            else 
            {
                // A selected button keeps its selected look on hover; only unselected buttons
                // highlight.
                if (!theButton.isSelected()) 
                {
                    theButton.configureMouseover();
                }
            }
        }

        /**************************************************************************
         * 
         * Mouse exited code:
         * <UL>
         * <LI>Changes button icon to the normal icon.</LI>
         * <LI>Changes button border.</LI>
         * <LI>Restores button background color.</LI>
         * <LI>Restores icon shift.</LI>
         * </UL>
         * 
         **************************************************************************/
        @Override
        public void mouseExited(final MouseEvent theEvent)
        {
            final AbstractToolBarToggleButton theButton = (AbstractToolBarToggleButton) theEvent.getSource();

            // The flag is cleared before the enabled check, so paintComponent stops shifting even
            // on a disabled button.
            theButton.mouseOver = false;
            
            // Do not handle mouse events if the button is not enabled
            if (!theButton.isEnabled()) 
            {
                // Exit the method
                return;
            }
            
            // Leaving while held drops the pressed color. A selected button returns to the
            // selected background and an unselected one to its resting look.
            if (theButton.mousePressed) 
            {
                if (theButton.isSelected()) 
                {
                    theButton.setBackground(selectedBackgroundColor);
                }
                else 
                {
                    theButton.configureUnselected();
                }
            }
            else 
            {
                // Selected buttons keep their selected look when the cursor leaves.
                if (!theButton.isSelected()) 
                {
                    theButton.setIcon(theButton.BUTTON_ICON);
                    theButton.setBorderPainted(false);
                    theButton.setOpaque(false);
                }
            }
        }

        /**************************************************************************
         * 
         * Mouse pressed code:
         * <UL>
         * <LI>Changes button background color.</LI>
         * <LI>Shifts icon.</LI>
         * </UL>
         * 
         **************************************************************************/
        @Override
        public void mousePressed(final MouseEvent theEvent)
        {
            final AbstractToolBarToggleButton theButton = (AbstractToolBarToggleButton) theEvent.getSource();

            // Do not handle mouse events if the button is not enabled
            if (!theButton.isEnabled()) 
            {
                // Exit the method
                return;
            }
            
            // Together with mouseOver, set by mouseEntered, this flag drives the 1-pixel shift in
            // paintComponent.
            theButton.mousePressed = true;
            theButton.setBorderPainted(true);
            theButton.setOpaque(true);
            // The pressed color is read from AbstractToolBarButton at each press, so both button
            // kinds share it.
            theButton.setBackground(AbstractToolBarButton.getMousePressedBackgroundColor());
        }

        /**************************************************************************
         * 
         * Mouse released code:
         * <UL>
         * <LI>Restores icon shift.</LI>
         * <LI>Updates the selection look if the mouse is over the button.</LI>
         * </UL>
         * 
         **************************************************************************/
        @Override
        public void mouseReleased(final MouseEvent theEvent)
        {
            final AbstractToolBarToggleButton theButton = (AbstractToolBarToggleButton) theEvent.getSource();
            ButtonGroup theGroup = null;

            // This is cleared even on a disabled button, so a button disabled mid-press does not
            // stay in the pressed state.
            theButton.mousePressed = false;
            
            // On a release outside the button, mouseExited has already reset the look, so nothing
            // is restyled here.
            if (theButton.mouseOver) 
            {
                // This cast assumes the model extends DefaultButtonModel, as the default
                // JToggleButton model does. Any other model type fails it.
                theGroup = ((DefaultButtonModel) theButton.getModel()).getGroup();

                // If the button is part of a group and there are more than one-button
                // make sure that no others are selected
                if (theGroup != null && theGroup.getButtonCount() > 1)
                {
                    // In a group of two or more, a release always leaves this button selected. The
                    // setSelected override then restyles the other group members.
                    theButton.setSelected(true);
                }
                else 
                {
                    // This reapplies the current state through the override, so the pressed
                    // background is replaced by the selected or unselected look.
                    theButton.setSelected(theButton.isSelected());
                }
            }
        }
    }

    /***************************************************************************
     * 
     * CONSTANTS
     * 
     ***************************************************************************/
    private static final MouseEventListener     MOUSE_LISTENER  = new MouseEventListener();
    /**
     * One UI delegate is shared by all instances. updateUI installs it when the current look and
     * feel is not used.
     */
    private static final BasicToggleButtonUI    PRIVATE_UI      = new BasicToggleButtonUI();

    /***************************************************************************
     * 
     * STATIC PRIVATE DATA
     * 
     ***************************************************************************/

    /**
     * Background color when button is selected.
     */
    private static Color selectedBackgroundColor = Color.WHITE;

    /***************************************************************************
     * 
     * PRIVATE DATA
     * 
     ***************************************************************************/

    /**
     * Mouse over icon.
     */
    private final ImageIcon MOUSE_OVER_ICON;

    /**
     * Normal button icon.
     */
    private final ImageIcon BUTTON_ICON;

    /**
     * Is using look and feel.
     */
    private final boolean   IS_USING_LOOK_AND_FEEL;

    /**
     * Mouse over state flag, <CODE>true</CODE> if the mouse is over the
     * button.
     */
    private boolean         mouseOver       = false;

    /**
     * Mouse pressed state flag, <CODE>true</CODE> if mouse is pressed over
     * the button.
     */
    private boolean         mousePressed    = false;

    /********************************************************************************************
     * 
     * Constructor. Creates the button with given icon name, tooltip text and default size using 
     * the {@link BasicResourceManager} to retrieve the image icon.
     * 
     * @param theIconFileName the file name of the image to use for the
     *            icon
     * @param theToolTipText the tooltip text for the button.
     * 
     ********************************************************************************************/
    public AbstractToolBarToggleButton(final String theIconFileName,
                                       final String theToolTipText)
    {
        this(null,
             BasicResourceManager.getIconResource(theIconFileName),
             theToolTipText,
             ButtonConstant.SMALL_ICON_BUTTON_SIZE,
             false);
    }

    /********************************************************************************************
     * 
     * Constructor. This constructor creates and initializes the button with the supplied 
     * parameters using a default animation effect for the button.
     * 
     * @param theIcon the image to use for the button
     * @param theToolTipText the text to use for tool tip
     * 
     ********************************************************************************************/
    public AbstractToolBarToggleButton(final ImageIcon theIcon, 
                                       final String theToolTipText)
    {
        this(null,
             theIcon,
             theToolTipText,
             ButtonConstant.SMALL_ICON_BUTTON_SIZE,
             false);
    }

    /********************************************************************************************
     * 
     * Constructor. This constructor creates and initializes the button with the supplied parameters 
     * using a default animation effect for the button.
     * 
     * @param theIcon the image to use for the button
     * @param theToolTipText the text to use for tool tip
     * @param isFocusable <CODE>true</CODE> if button is focusable,
     *            <CODE>false</CODE> otherwise.
     * 
     ********************************************************************************************/
    public AbstractToolBarToggleButton(final ImageIcon theIcon, 
                                       final String theToolTipText, 
                                       final boolean isFocusable)
    {
        this(null, theIcon, theToolTipText, ButtonConstant.SMALL_ICON_BUTTON_SIZE, isFocusable);
    }

    /********************************************************************************************
     * 
     * Public constructor. This constructor creates and initializes the button with the supplied
     * parameters using a default animation effect for the button.
     * 
     * @param theText		the text to use for the button
     * @param theIcon		the image to use for the button
     * @param theToolTipText the text to use for tool tip
     * @param theSize		the size of the button
     * @param isFocusable <CODE>true</CODE> if button is focusable,
     *            <CODE>false</CODE> otherwise.
     * 
     ********************************************************************************************/
    public AbstractToolBarToggleButton(final String theText,
                                       final ImageIcon theIcon,
                                       final String theToolTipText,
                                       final Dimension theSize,
                                       final boolean isFocusable)
    {
        // The look and feel mode and the animation filter are shared with AbstractToolBarButton
        // and read once here. Later changes to either only affect toggle buttons created
        // afterwards.
        RGBImageFilter theImageFilter = null;

        // Uses the current look and feel
        IS_USING_LOOK_AND_FEEL = AbstractToolBarButton.isToUseCurrentLookAndFeel();

        // Create mouse over button icon
        MOUSE_OVER_ICON = theIcon;
        if (MOUSE_OVER_ICON != null)
        {
            // If using look and feel, no custom button icons
            if (IS_USING_LOOK_AND_FEEL)
                BUTTON_ICON = MOUSE_OVER_ICON;
            else
            {
                // A null filter leaves the resting icon and the hover icon identical.
                theImageFilter = AbstractToolBarButton.getImageAnimationFilter();

                if (theImageFilter != null)
                    BUTTON_ICON = ImageUtility.createFilteredImageIcon(MOUSE_OVER_ICON, theImageFilter); // Create
                                                                                                         // filtered
                                                                                                         // icon
                else
                    BUTTON_ICON = MOUSE_OVER_ICON;
            }
        }
        else
            BUTTON_ICON = null;

        // Initialize the contents of the button
        initializeContents(theText, BUTTON_ICON, theToolTipText, theSize, isFocusable, IS_USING_LOOK_AND_FEEL);
    }

    /********************************************************************************************
     * 
     * Returns the mouse over icon.
     * 
     * @return The mouse over icon.
     * 
     ********************************************************************************************/
    public ImageIcon getMouseOverIcon()
    {
        return MOUSE_OVER_ICON;
    }

    /********************************************************************************************
     * 
     * Returns the background color of the button when it is selected, i.e. toggled on.
     * 
     * @return The background color of the button when it is selected,
     *         i.e. toggled on.
     * 
     ********************************************************************************************/
    public static Color getSelectedBackgroundColor()
    {
        return selectedBackgroundColor;
    }

    /********************************************************************************************
     * 
     * Enables/Disables the button. If the button is disabled and not using the look and feel 
     * button colors then the border is reset and the button is set to be not opaque.
     * 
     * @param isEnabled <CODE>true</CODE> to enable the button,
     *            <CODE>false</CODE> otherwise.
     * 
     ********************************************************************************************/
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // Super runs first so that isEnabled already reports the new state to the mouse listener.
        super.setEnabled(isEnabled);

        // Disabling hides the border and background in every state, including a selected button's.
        if (!IS_USING_LOOK_AND_FEEL && !isEnabled)
        {
            // Forces the mouse over/release effect to be off
            setBorderPainted(false);
            setOpaque(false);
        }
        else if (!IS_USING_LOOK_AND_FEEL && isSelected())
        {
            // Restores the selected look that disabling turned off
            configureSelected();
        }
    }

    /********************************************************************************************
     * 
     * Changes the color of the button according to its selection state. When selected, the
     * other toolbar toggle buttons of its group are configured as unselected.
     * 
     * @param isSelected <CODE>true</CODE> if the button is to be
     *            selected, <CODE>false</CODE> if the button is to be
     *            unselected.
     * 
     ********************************************************************************************/
    @Override
    public void setSelected(boolean isSelected)
    {
        AbstractButton theOtherButton   = null;
        ButtonGroup theGroup            = null;
        Enumeration<AbstractButton> theEnum                 = null;

        // Super runs first so the model, and through it any ButtonGroup, is updated before the
        // look is applied.
        super.setSelected(isSelected);

        // Just call the super set selected if using look and feel
        if (IS_USING_LOOK_AND_FEEL)
            return;

        // Only handle custom look and feel
        if (isSelected)
        {
            // If the button is selected, set to the new look
            configureSelected();

            // Loop through all other buttons and make sure
            // that they have the selected/unselected buttons
            // set up properly
            theGroup = ((DefaultButtonModel) getModel()).getGroup();

            // ButtonGroup deselects the previous member through its model, which bypasses that
            // button's setSelected override. The other toolbar toggle buttons are therefore
            // restyled here.
            if (theGroup != null)
            {
                theEnum = theGroup.getElements();
                while (theEnum.hasMoreElements()) 
                {
                    // Every other toolbar toggle button in the group is reset, selected or not.
                    // Members of other button types are left as they are.
                    theOtherButton = (AbstractButton) theEnum.nextElement();
                    if ((theOtherButton != this) && (theOtherButton instanceof AbstractToolBarToggleButton)) 
                    {
                        // Call the unselected configuration for the button
                        ((AbstractToolBarToggleButton) theOtherButton).configureUnselected();
                    }
                }
            }
        }
        else
        {
            // Set up the button with unselected look
            configureUnselected();
        }
    }

    /********************************************************************************************
     * 
     * Sets the background color of the button when it is selected, i.e. toggled on.
     * 
     * @param theColor the background color of the button when it is
     *            selected, i.e. toggled on.
     * 
     ********************************************************************************************/
    public static void setSelectedBackgroundColor(final Color theColor)
    {
        // configureSelected and mouseExited read this at each restyle, so existing buttons pick it
        // up the next time they change state.
        selectedBackgroundColor = theColor;
    }

    /********************************************************************************************
     * 
     * Paints the component.
     * 
     ********************************************************************************************/
    @Override
    public void paintComponent(Graphics theGraphics)
    {
        // The shift applies only while the button is pressed and the cursor is still over it.
        final boolean SHIFT_REQUIRED    = (mouseOver && mousePressed);
        final int     PRESSED_SHIFT     = 1;

        // Just call the super class paint component method if using look
        // and feel
        if (IS_USING_LOOK_AND_FEEL)
            super.paintComponent(theGraphics);
        else
        {
            // Shift image if required
            if (SHIFT_REQUIRED)
                theGraphics.translate(PRESSED_SHIFT, PRESSED_SHIFT);

            // Background, icon and text move 1 pixel right and down. The translation is reversed
            // afterwards so later painting with the same Graphics is not offset.
            super.paintComponent(theGraphics);

            // Undo translation
            if (SHIFT_REQUIRED)
                theGraphics.translate(-PRESSED_SHIFT, -PRESSED_SHIFT);
        }
    }

    /********************************************************************************************
     * 
     * Updates the button to reflect the current look and feel.
     * 
     ********************************************************************************************/
    @Override
    public void updateUI()
    {
        // The JToggleButton constructor calls this before instance fields are set, so the static
        // flag is read instead of IS_USING_LOOK_AND_FEEL.
        if (AbstractToolBarButton.isToUseCurrentLookAndFeel())
            super.updateUI();
        else
            setUI(PRIVATE_UI);
    }

    /********************************************************************************************
     * 
     * Configures the button as moused over. Only used with custom look and feel.
     * 
     ********************************************************************************************/
    private void configureMouseover()
    {
        // Sets mouse over border colour
        setIcon(MOUSE_OVER_ICON);
        setBorderPainted(true);
        setOpaque(true);
        // Hover shows the unfiltered icon on the shared mouse-over background.
        setBackground(AbstractToolBarButton.getMouseOverBackgroundColor());
    }

    /********************************************************************************************
     * 
     * Configures the button as selected. Only used with custom look and feel.
     * 
     ********************************************************************************************/
    private void configureSelected()
    {
        // Set to selected colours
        setIcon(MOUSE_OVER_ICON);
        setBorderPainted(true);
        setOpaque(true);
        // The selected look differs from hover only in its background color.
        setBackground(selectedBackgroundColor);
    }

    /********************************************************************************************
     * 
     * Configures the button as not selected. Only used with custom look and feel.
     * 
     ********************************************************************************************/
    private void configureUnselected()
    {
        // Set to un-selected colours
        setIcon(BUTTON_ICON);
        // The background is preset to the hover color while the button is not opaque, so becoming
        // opaque on hover shows the right color.
        setBackground(AbstractToolBarButton.getMouseOverBackgroundColor());
        setOpaque(false);
        setBorderPainted(false);
    }

    /********************************************************************************************
     * 
     * Initializes the contents of the button.
     * 
     * @param theText the text to display on the button
     * @param theIcon the image of the button
     * @param theToolTipText the tooltip text for the button
     * @param theSize the size of the button
     * @param isFocusable flag indicating whether the button should be
     *            focusable
     * @param isToUseLAF <CODE>true</CODE> use the current look and feel
     *            for the button, <CODE>false</CODE> otherwise
     * 
     ********************************************************************************************/
    private void initializeContents(final String theText,
                                    final Icon theIcon,
                                    final String theToolTipText,
                                    final Dimension theSize,
                                    final boolean isFocusable,
                                    final boolean isToUseLAF)
    {
        // Make the button not focusable unless otherwise specified
        this.setFocusable(isFocusable);

        setText(theText);
        setIcon(theIcon);

        // Set button specific properties
        setToolTipText(theToolTipText);

        // Set the button to be a fixed size for all modes,
        // normally this is in conjuction with a default icon,
        // i.e. the icon is not always used
        UIUtility.setFixedSize(this, theSize);

        // Clicks are delivered to the subclass's own actionPerformed.
        addActionListener(this);

        // Set the border at mouse press
        if (!isToUseLAF)
        {
            setBorderPainted(false);
            // The border color is fixed here; a later setMouseOverBorderColor call does not change
            // existing buttons.
            setBorder(BorderFactory.createLineBorder(AbstractToolBarButton.getMouseOverBorderColor(), 1));
            setOpaque(false);
            // The hover color is set now, while the button is not opaque, so mouseEntered only has
            // to make it opaque.
            setBackground(AbstractToolBarButton.getMouseOverBackgroundColor());

            // Add mouse event to this entity
            this.addMouseListener(MOUSE_LISTENER);
        }
    }
}
