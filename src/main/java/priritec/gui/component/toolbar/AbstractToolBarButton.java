package priritec.gui.component.toolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.RGBImageFilter;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

import priritec.gui.constant.ButtonConstant;
import priritec.gui.utility.UIUtility;
import priritec.system.manage.BasicResourceManager;
import priritec.system.utility.ImageUtility;

/************************************************************************************************************
 * <code>AbstractToolBarButton</code> is an abstract {@link JButton} class that 
 * is useful for creating <code>JButton</code>s used in {@link AbstractToolBar}s.
 * It provides the following features that are typical for <code>JButton</code>s
 * in <code>AbstractToolBar</code>s. <BR>
 * <UL> 
 * 	<LI>	Provides animation effect by tweaking the colors of the
 * 			specified submitted image.</LI>
 * 	<LI> 	If the current look and feel is used in the GUI, then no image
 * 			shift, paint border and paint background will occur when a
 * 			mouse event occurs on the button.</LI>
 * 	<LI>	Component size is fixed.</LI>
 * </UL>
 *
 ************************************************************************************************************/
public abstract class AbstractToolBarButton extends JButton implements ActionListener
{
	/***********************************************************
	 * 
	 * A  private mouse event adapter class used to capture
	 * mouse events for the AbstractToolBarButton class.
	 * 
	 ***********************************************************/
	private static class MouseEventListener extends MouseAdapter
	{
		/**************************************************************************
		 * 
		 * Mouse entered code:<BR>
		 * <UL>
		 * 	<LI>	Changes button icon to the mouse over icon.</LI>
		 * 	<LI>	Changes button border.</LI>
		 * 	<LI>	Sets mouseOver flag.</LI>
		 * </UL>
		 **************************************************************************/
		@Override
		public void mouseEntered(MouseEvent theEvent)
		{
			// One shared listener serves every button, so the button is taken from the event
			// source. The cast holds because only initializeContents registers this listener, and
			// only on this class.
			final AbstractToolBarButton theButton	=	(AbstractToolBarButton) theEvent.getSource();
			
			// A disabled button gets no hover highlight and mouseOver stays false, so pressing it
			// never shifts the icon.
			if (theButton.isEnabled()) 
			{
				theButton.mouseOver = true;
				// Hover shows the unfiltered icon as given; the filtered BUTTON_ICON is the
				// resting image.
				theButton.setIcon(theButton.MOUSE_OVER_ICON);
				theButton.setBorderPainted(true);
	    	    // Opaque makes the mouse-over background preset in initializeContents visible.
	    	    // mouseExited turns it off again.
	    	    theButton.setOpaque(true);
			}
		}

		/**************************************************************************
		 * 
		 * Mouse exited code:<BR>
		 * <UL>
		 * 	<LI>	Changes button icon to the normal icon.</LI>
		 * 	<LI>	Changes button border.</LI>
		 * 	<LI>	Restores icon shift.</LI>
		 * </UL>
		 **************************************************************************/
		@Override
		public void mouseExited(MouseEvent theEvent)
		{
			// This runs even when the button is disabled, so a button disabled while hovered still
			// drops its highlight and mouseOver flag on exit.
			final AbstractToolBarButton theButton	=	(AbstractToolBarButton) theEvent.getSource();
			
    	    theButton.setIcon(theButton.BUTTON_ICON);
			theButton.setBorderPainted(false);
	    	theButton.setOpaque(false);
	    	theButton.mouseOver = false;
		}

		/**************************************************************************
		 * 
		 * Mouse pressed code:<BR>
		 * <UL>
		 * 	<LI>	Changes button background color.</LI>
		 * 	<LI>	Shifts icon.</LI>
		 * </UL>
		 **************************************************************************/
		@Override
		public void mousePressed(MouseEvent theEvent)
		{
			final AbstractToolBarButton theButton	=	(AbstractToolBarButton) theEvent.getSource();
			
			if (theButton.isEnabled())
			{
				// The color is read from the static field at each press, so
				// setMousePressedBackgroundColor takes effect on existing buttons immediately.
				theButton.setBackground(AbstractToolBarButton.mousePressedBackgroundColor);
				// Together with mouseOver this flag drives the 1-pixel icon shift in
				// paintComponent.
				theButton.mousePressed = true;
	        } 
		}

		/**************************************************************************
		 * 
		 * Mouse released code:<BR>
		 * <UL>
		 * 	<LI>	Restores button background color.</LI>
		 * 	<LI>	Restores icon shift.</LI>
		 * </UL>
		 **************************************************************************/
		@Override
		public void mouseReleased(MouseEvent theEvent)
		{
			final AbstractToolBarButton theButton	=	(AbstractToolBarButton) theEvent.getSource();
			
			// This returns to the hover color, not the resting look. If the cursor has already
			// left, the button is not opaque and the color stays hidden.
			theButton.setBackground(AbstractToolBarButton.mouseOverBackgroundColor);
			theButton.mousePressed = false;
			
		}
	}
	
	/***********************************************************
	 * 
	 * Apply a default animated image that slightly shades
	 * an image when mouse cursor moves over it.
	 * 
	 ***********************************************************/
	private static class AnimationFilter extends RGBImageFilter 
	{
	    /**
	     * Lowers each pixel's alpha by 60 (0x3C). For example, an opaque pixel at 255 becomes 195,
	     * and one at 40 drops to 0.
	     */
	    private static final int ALPHA_INCREMENT	=	-0x3C;
		
		/**************************************************************************
		 * 
		 * Public constructor. Initializes the alpha filter.
		 * 
		 **************************************************************************/
		public AnimationFilter() 
		{
			// The result depends only on the RGB value and never on the pixel position, so
			// RGBImageFilter may filter the color table of an indexed image once instead of every
			// pixel.
			canFilterIndexColorModel = true;
		}
		
		/**************************************************************************
		 * 
		 * Method overriden from RGBImageFilter.
		 * This method filters one pixel of the icon image. A defualt animation
		 * effect is used to provide a shading/fading effect. This method works
		 * by adjusting all the color components of the pixel to the range
		 * 0 to 235. Then the alpha is incremented to provide the shading effect.
		 * 
		 * @param theX		the x coordinate of the pixel
		 * @param theY		the y coordinate of the pixel
		 * @param theRGB	the RGB value of the pixel.  
		 * 
		 **************************************************************************/
	    @Override
		public int filterRGB(int theX, int theY, int theRGB) 
		{
		    final int	MAX			 	=	235;
			// The unsigned shift yields alpha as 0 to 255, with no sign extension from the top
			// bit.
			int			theAlpha		=	theRGB >>> 24;
		    int			theRed 			=	(theRGB >> 16) & 0xFF;
		    int			theGreen 		=	(theRGB >> 8)  & 0xFF;
		    int 		theBlue 		= 	(theRGB >> 0)  & 0xFF;
		    
		    // Each channel is capped at 235 so that pure white is dimmed slightly. For example,
		    // red 250 becomes 235 and red 100 is unchanged.
		    if (theRed > MAX)
		    	theRed	=	MAX;
		    
		    if (theGreen > MAX)
		    	theGreen =	MAX;
		    
			if (theBlue > MAX)
				theBlue	=	MAX;
			
			// Clamping keeps alpha within one byte before it is packed back into the top eight
			// bits.
			theAlpha	+=	ALPHA_INCREMENT;
		    if (theAlpha < 0)
		        theAlpha	=	0x0;
		    else if (theAlpha > 0xFF)
		        theAlpha	=	0xFF;
		      
		    return ((theAlpha & 0xFF) << 24) | ((theRed & 0xFF) << 16) | ((theGreen & 0xFF) << 8)  | (theBlue & 0xFF);
		}
	}
	
	/***************************************************************************
	 * 
	 * CONSTANTS
	 * 
	 ***************************************************************************/
	private static final MouseEventListener	MOUSE_LISTENER	=	new MouseEventListener();
	/**
	 * One UI delegate is shared by all instances. It is installed by updateUI whenever the current
	 * look and feel is not used.
	 */
	private static final BasicButtonUI		PRIVATE_UI		=	new BasicButtonUI();
	
	/***************************************************************************
	 * 
	 * PRIVATE DATA
	 * 
	 ***************************************************************************/
	
	/**
	 * The RGB image filter to generate animation effect for images.
	 */
	private static RGBImageFilter imageAnimationFilter		=	new AnimationFilter();
	
	/**
	 * The background color of the button when the mouse is over the button.
	 */
	private static Color mouseOverBackgroundColor;

	/**
	 * The background color of the button when the mouse is pressed while on the button.
	 */
	private static Color mousePressedBackgroundColor;
	
	/**
	 * The border color of the button when the mouse is over the button.
	 */
	private static Color mouseOverBorderColor;
	
	/**
	 * Flag indicates whether to use the current look and feel to draw the component.
	 */
	private static boolean toUseCurrentLookAndFeel			=	false;
	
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
	private final boolean	IS_USING_LOOK_AND_FEEL;
	
	/**
	 * Mouse over state flag, <CODE>true</CODE> if mouse is over the button.
	 */
	private boolean 		mouseOver	=	false;
	
	/**
	 * Mouse pressed state flag, <CODE>true</CODE> if mouse is pressed over the button.
	 */
	private boolean  		mousePressed	=	false;

	/***************************************************************************
	 * 
	 * Static initializer. Sets up the colors for mouse over and mouse pressed
	 * events for the button.
	 * 
	 ***************************************************************************/
	static
	{
		// Hover lightens the panel background by 12 per channel and a press darkens it by 24. For
		// example, a panel of (238, 238, 238) gives (250, 250, 250) on hover and (214, 214, 214)
		// when pressed.
		final int	COLOR_DELTA		=	12;
		final int	COLOR_DELTA_2	=	2	*	COLOR_DELTA;
		// These colors are derived once, when the class loads. A look and feel installed later
		// leaves them unchanged unless the setters are called.
		Color		thePanelBackgroundColor	=	null;
		
		// Get proper button colors when in different modes
		thePanelBackgroundColor	=	UIManager.getColor("Panel.background");
		
		// UIManager returns null when the key is absent from the defaults. Gray (128, 128, 128)
		// then gives 140 on hover and 104 when pressed.
		if (thePanelBackgroundColor == null)
			thePanelBackgroundColor	=	Color.GRAY;
		
		// Components are clamped to the valid color range
		mouseOverBackgroundColor	=	new Color(Math.min(255, thePanelBackgroundColor.getRed()	+	COLOR_DELTA),
											  	  Math.min(255, thePanelBackgroundColor.getGreen() 	+ 	COLOR_DELTA),
											  	  Math.min(255, thePanelBackgroundColor.getBlue()	+ 	COLOR_DELTA));
		mouseOverBorderColor		=	Color.GRAY;
		// Subtraction is clamped at 0 just as the addition above is clamped at 255. For example, a
		// channel of 10 gives 0.
		mousePressedBackgroundColor	=	new Color(Math.max(0, thePanelBackgroundColor.getRed()		- 	COLOR_DELTA_2),
											  	  Math.max(0, thePanelBackgroundColor.getGreen()	- 	COLOR_DELTA_2),
											  	  Math.max(0, thePanelBackgroundColor.getBlue()		- 	COLOR_DELTA_2));
	}
	
    /***************************************************************************
     * 
     * Constructor. Creates the button with given icon name, tooltip text and 
     * default size using the BasicResourManager to retrieve the image icon.
     * 
     * @param theIconFileName	the file name of the image to use for the icon
     * @param theToolTipText 	the tooltip text for the button.
     * 
     ***************************************************************************/
    public AbstractToolBarButton(final String theIconFileName, final String theToolTipText)
    {
    	// If the resource lookup yields null, both icons end up null and the button has no icon.
    	this( null,
    		  BasicResourceManager.getIconResource(theIconFileName),
    		  theToolTipText,
    		  ButtonConstant.SMALL_ICON_BUTTON_SIZE,
    		  false);
    }

    /***************************************************************************
     * 
     * Constructor. This constructor creates and initializes the button with 
     * the supplied parameters using a default animation effect for the button.
     * 
     * @param theIcon			the image to use for the button
     * @param theToolTipText	the text to use for tool tip
     * 
     ***************************************************************************/
    public AbstractToolBarButton(final ImageIcon theIcon, 
    							 final String    theToolTipText)
    {
    	this(null,
    		 theIcon,
    		 theToolTipText,
    		 ButtonConstant.SMALL_ICON_BUTTON_SIZE,
    		 false);
    }
        
    
    /***************************************************************************
     * 
     * Public constructor. This constructor creates and initializes the button 
     * with the supplied parameters using a default animation effect for the 
     * button.
     * 
     * @param theIcon			the image to use for the button
     * @param theToolTipText	the text to use for tool tip
     * @param isFocusable		<CODE>true</CODE> if button is focusable,
     * 							<CODE>false</CODE> otherwise. 
     * 
     ***************************************************************************/
    public AbstractToolBarButton(final ImageIcon theIcon, 
    							 final String    theToolTipText, 
    							 final boolean   isFocusable)
    {
    	this(null,
    		 theIcon,
    		 theToolTipText,
    		 ButtonConstant.SMALL_ICON_BUTTON_SIZE,
    		 isFocusable);
    }
        
    /***************************************************************************
     * 
     * Public constructor. This constructor creates and initializes the button 
     * with the supplied parameters using a default animation effect for the 
     * button.
     * 
     * @param theText			the text to use for the button
     * @param theIcon			the image to use for the button
     * @param theToolTipText	the text to use for tool tip
     * @param theSize			the size of the button
     * @param isFocusable		<CODE>true</CODE> if button is focusable,
     * 							<CODE>false</CODE> otherwise. 
     * 
     ***************************************************************************/
    public AbstractToolBarButton(final String    theText,
                                 final ImageIcon theIcon, 
    							 final String    theToolTipText,
    							 final Dimension theSize,
    							 final boolean   isFocusable)
    {
    	RGBImageFilter	theImageFilter	=	null;
    	
    	// This is a snapshot of the static flag. A later setToUseCurrentLookAndFeel call only
    	// affects buttons created afterwards; this one keeps its listener and painting mode.
    	IS_USING_LOOK_AND_FEEL	=	isToUseCurrentLookAndFeel();
    	
    	// Create mouse over button icon
    	MOUSE_OVER_ICON		=	theIcon;
    	// MOUSE_OVER_ICON always holds the icon as given, and BUTTON_ICON is the resting image
    	// derived from it.
    	if (MOUSE_OVER_ICON != null)
    	{
    	    // If using look and feel, no custom button icons
    	    if (IS_USING_LOOK_AND_FEEL)
    	    	BUTTON_ICON	=	MOUSE_OVER_ICON;
    	    else
    	    {
    	    	// The filter is read once here, so replacing it later does not restyle existing
    	    	// buttons. A null filter makes both icons the same.
    	    	theImageFilter	=	getImageAnimationFilter();
    	    
    	    	if (theImageFilter != null)
    	    		BUTTON_ICON	=	ImageUtility.createFilteredImageIcon(MOUSE_OVER_ICON, theImageFilter);      // Create filtered icon 
    	    	else
    	    		BUTTON_ICON	=	MOUSE_OVER_ICON;
    	    }
    	}
    	else
    		BUTTON_ICON	=	null;
    	
    	// BUTTON_ICON, not the mouse-over icon, is shown first, since the cursor is not over the
    	// new button.
    	initializeContents(theText, BUTTON_ICON, theToolTipText, theSize, isFocusable, IS_USING_LOOK_AND_FEEL);
    }

	/******************************************************************************************
	 * 
	 * Returns the filter that is being used to generate the animation effect.
	 * 
	 * @return	The filter that is being used to generate the animation effect.
	 * 
	 ******************************************************************************************/
	public static RGBImageFilter getImageAnimationFilter() 
	{
		return imageAnimationFilter;
	}
	
	/******************************************************************************************
	 * 
	 * Returns the background color of the button when the mouse is over the button.
	 * 
	 * @return	The background color of the button when the mouse is over the button.
	 * 
	 ******************************************************************************************/
	public static Color getMouseOverBackgroundColor() 
	{
		return mouseOverBackgroundColor;
	}

	/******************************************************************************************
	 * 
	 * Returns the border color of the button when the mouse is over the button.
	 * 
	 * @return	The border color of the button when the mouse is over the button.
	 * 
	 ******************************************************************************************/
	public static Color getMouseOverBorderColor() 
	{
		return mouseOverBorderColor;
	}

	/******************************************************************************************
	 * 
	 * Returns the mouse over icon.
	 * 
	 * @return	The mouse over icon.
	 * 
	 ******************************************************************************************/
	public ImageIcon getMouseOverIcon() 
	{
		return MOUSE_OVER_ICON;
	}

	/******************************************************************************************
	 * 
	 * Returns the background color of the button when the mouse is pressed while on the button.
	 * 
	 * @return	The background color of the button when the mouse is pressed while on the button.
	 * 
	 ******************************************************************************************/
	public static Color getMousePressedBackgroundColor() 
	{
		return mousePressedBackgroundColor;
	}
	
	/******************************************************************************************
	 * 
	 * Returns <CODE>true</CODE> if the class uses the current look and feel.
	 *  
	 * @return	<CODE>True</CODE> if the class uses the current look and feel,
	 * 					<CODE>false</CODE> otherwise.
	 * 
	 ******************************************************************************************/
	public static boolean isToUseCurrentLookAndFeel()
	{
		return toUseCurrentLookAndFeel;
	}
	
	/******************************************************************************************
	 * 
	 * Paints the component.
	 * 
	 ******************************************************************************************/
	@Override
	public void paintComponent(Graphics theGraphics) 
	{
	    // The shift applies only while the button is pressed and the cursor is still over it.
	    // Dragging off while holding therefore draws the icon back in place.
	    final boolean	SHIFT_REQUIRED	=	(mouseOver && mousePressed);
	    final int		PRESSED_SHIFT	=	1;
	    
	    // If look and feel is used, use default drawing routine
	    if (IS_USING_LOOK_AND_FEEL)
	    	super.paintComponent(theGraphics);
	    else 
	    {
		    // Shift image if required
		    if (SHIFT_REQUIRED)
		    	theGraphics.translate(PRESSED_SHIFT, PRESSED_SHIFT);
		    
		    // Background, icon and text all move 1 pixel right and down. The translation is
		    // reversed afterwards so later painting with the same Graphics is not offset.
		    super.paintComponent(theGraphics);
		    
	        // Undo translation
	        if (SHIFT_REQUIRED)
	            theGraphics.translate(-PRESSED_SHIFT, -PRESSED_SHIFT);
		}
	}
	
	/******************************************************************************************
	 * 
	 * Enables/Disables the button.  If the button is disabled and not using the look and
	 * feel button colors then the border is reset and the button is set to be not opaque.
	 * 
	 * @param isEnabled	<CODE>true</CODE> to enable the button, <CODE>false</CODE> otherwise.
	 * 
	 ******************************************************************************************/
	@Override
	public void setEnabled(boolean isEnabled)
	{
		// Super runs first so that isEnabled already reports the new state to the mouse listener.
		super.setEnabled(isEnabled);
		
	    // Disabling while hovered would otherwise leave the border and background highlight on.
	    // Enabling does not bring the highlight back until the next mouseEntered.
	    if (!IS_USING_LOOK_AND_FEEL && !isEnabled)
	    {
	        setBorderPainted(false);
	        setOpaque(false);
	    }
	}
	
	/******************************************************************************************
	 * 
	 * Sets the RGB image filter to generate animation effect for images.
	 * 
	 * @param theFilter	the RGB image filter to generate animation effect for images.
	 * 
	 ******************************************************************************************/
	public static void setImageAnimationFilter(final RGBImageFilter theFilter) 
	{
		// Only buttons constructed after this call use the new filter. With null, later buttons
		// show their icon unfiltered.
		imageAnimationFilter	=	theFilter;
	}

	/******************************************************************************************
	 * 
	 * Sets the background color of the button when the mouse is over the button.
	 * 
	 * @param theColor	the background color of the button when the mouse is over the button.
	 * 
	 ******************************************************************************************/
	public static void setMouseOverBackgroundColor(final Color theColor) 
	{
		// The mouse listener reads this on each release, and initializeContents uses it for the
		// initial background of new buttons.
		mouseOverBackgroundColor	=	theColor;
	}
	
	/******************************************************************************************
	 * 
	 * Sets the border color of the button when the mouse is over the button.
	 * 
	 * @param theColor	the border color of the button when the mouse is over the button.
	 * 
	 ******************************************************************************************/
	public static void setMouseOverBorderColor(final Color theColor) 
	{
		// This only affects buttons created later, because each button builds its line border
		// once, at construction.
		mouseOverBorderColor	=	theColor;
	}
	
	/******************************************************************************************
	 * 
	 * Sets the background color of the button when the mouse is pressed while on the button.
	 * 
	 * @param theColor	the background color of the button when the mouse is pressed while on 
	 *  				the button.
	 * 
	 ******************************************************************************************/
	public static void setMousePressedBackgroundColor(final Color theColor) 
	{
		// This is read at each mouse press, for existing and new buttons alike.
		mousePressedBackgroundColor	=	theColor;
	}

	
	/******************************************************************************************
	 * 
	 * If set to <CODE>true</CODE>, this class renders using the current look and feel,
	 * i.e. no custom drawing of the button will occur. If set to <CODE>false</CODE> then
	 * the class uses a custom look and feel to render the button. This is set to <CODE>false</CODE>
	 * by default.
	 * 
	 * @param isToUseLAF <CODE>true</CODE> to render the class using the 
	 * 					 current look and feel, <CODE>false</CODE> to render
	 * 					 using a custom look and feel. 
	 * 
	 ******************************************************************************************/
	public static void setToUseCurrentLookAndFeel(final boolean isToUseLAF) 
	{
	    // Buttons already built keep the mode captured in their constructor. updateUI reads this
	    // flag directly each time it runs.
	    toUseCurrentLookAndFeel	=	isToUseLAF;
	}
	
	/******************************************************************************************
	 * 
	 * Updates the class to reflect the current look and feel.
	 * 
	 ******************************************************************************************/
	@Override
	public void updateUI()
    {
	    // The JButton constructor calls updateUI before instance fields are assigned, so this must
	    // read the static flag rather than IS_USING_LOOK_AND_FEEL.
	    if (isToUseCurrentLookAndFeel())
	        super.updateUI();
	    else
	        setUI(PRIVATE_UI);
    }
	
	/**************************************************************************
	 * 
	 * Initializes the contents of the button.
	 * 
	 * @param theText			the text of the button
	 * @param theIcon			the image of the button
	 * @param theToolTipText	the tooltip text for the button
	 * @param theSize			the size of the button
	 * @param isFocusable		<CODE>true</CODE> if the button is focusable, 
	 * 							<CODE>false</CODE> otherwise.
	 * @param isToUseLAF		<CODE>true</CODE> to use the current look and feel,
	 * 							<CODE>false</CODE> otherwise.
	 * 
	 **************************************************************************/
	private void initializeContents(final String    theText,
	                                final Icon      theIcon,
									final String 	theToolTipText,
									final Dimension theSize,
									final boolean   isFocusable,
									final boolean   isToUseLAF)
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
            // The border and background stay hidden until the mouse listener turns them on. The
            // border color is fixed when the border is created here.
            setBorderPainted(false);
            setBorder(BorderFactory.createLineBorder(getMouseOverBorderColor(), 1));
            setOpaque(false);
            // The background is set now, while the button is not opaque, so the first mouseEntered
            // only has to make it opaque.
            setBackground(getMouseOverBackgroundColor());

        	// Add mouse event to this entity
            this.addMouseListener(MOUSE_LISTENER);
        }
	}
}
