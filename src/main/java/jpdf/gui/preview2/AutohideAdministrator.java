package jpdf.gui.preview2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Support class for a JComponent that wants to hide or display itself dynamically
 * based on events in a parent component.
 */
class AutohideAdministrator
{
	/**
	 * Keeps only the SPACER or the target registered in the NORTH slot.
	 */
	private class AutoHideBorderLayout extends BorderLayout
	{
        /**
           Intercept the NORTH addition in the Preview2 Content Panel and replace with the SPACER.
           This hides the View Toolbar until the mouse is over the spacer.
         */
        @Override
        public void addLayoutComponent(Component theComponent, Object theConstraints)
        {
      	  // Compares by reference, so only the BorderLayout.NORTH constant, or a literal equal to
      	  // it, is caught.
      	  if (theConstraints != BorderLayout.NORTH)
      	  {
      		  super.addLayoutComponent(theComponent, theConstraints);
      	  }
      	  else
      	  {
      		  // A component added as NORTH is never registered itself. The SPACER takes its slot,
      		  // so adding the target in NORTH sets up the autohide.
      		  super.addLayoutComponent(AutohideAdministrator.this.SPACER, theConstraints);
      	  }
        }

        /**
	       Lays out the container in the specified panel.
        */
        @Override
        public void layoutContainer(Container theTargetContainer)
        {
      	  super.layoutContainer(theTargetContainer);

      	  // With autohide off, the plain border layout applies.
      	  if (!AutohideAdministrator.this.isAutohideOn())
      	  {
      		return;
      	  }

      	  Dimension thePSize = 
      			  AutohideAdministrator.this.AUTOHIDE_TARGET.getPreferredSize();
      	  Insets theInsets = theTargetContainer.getInsets();
      	  int theWidth = 
      		  theTargetContainer.getWidth() - (theInsets.left + theInsets.right);

      	  // Resize the View Selection to allow proper height calculation.
      	  AutohideAdministrator.this.AUTOHIDE_TARGET.setSize(theWidth,100);
      	  
      	  thePSize = AutohideAdministrator.this.AUTOHIDE_TARGET.getPreferredSize();

      	  // Set the Autohide target to fully expanded size in north location
      	  AutohideAdministrator.this.AUTOHIDE_TARGET.setBounds(
      			  theInsets.left, theInsets.top, theWidth, thePSize.height);

      	  // Set the SPACER to the hidden size in the north coming on top of the View Selection.
      	  AutohideAdministrator.this.SPACER.setBounds(
      			  theInsets.left, theInsets.top, theWidth, HIDDEN_HEIGHT);
      	  
        }
        
        private void configureAutohide(boolean isOn)
        {
           AutohideAdministrator.this.SPACER.setVisible(isOn);
           AutohideAdministrator.this.AUTOHIDE_TARGET.setVisible(!isOn);
           
           // Registering in NORTH replaces whichever component held that slot.
           super.addLayoutComponent(
        		        (isOn ? AutohideAdministrator.this.SPACER : AutohideAdministrator.this.AUTOHIDE_TARGET),
                      BorderLayout.NORTH);
        }
    }
	
	
	
	/**
	 * Listener to hide the View Radio Button Panel.
	 */
	private class AutoHideMouseEventListener extends MouseAdapter
	{
		/** Mouse Exited from the View panel */
		@Override
        public void mouseExited(MouseEvent theEvent)
		{
			int theTargetWidth = AutohideAdministrator.this.AUTOHIDE_TARGET.getWidth();
			int theTargetHeight = AutohideAdministrator.this.AUTOHIDE_TARGET.getHeight();
			int theMouseX = theEvent.getX();
			int theMouseY = theEvent.getY();
			
			// Only Custom Hiding
			if (! AutohideAdministrator.this.isAutohideOn())
			{
				return;
			}
			
			// A top-edge exit (y < 0) does not hide the target. Only left, right or bottom exits
			// do.
			if (theMouseX <= 0		// left
				|| theMouseX >= theTargetWidth	// right
				|| theMouseY >= theTargetHeight)	// bottom
			{
				AutohideAdministrator.this.hide();
			}
		}
	}
	
	/**
	 * MouseListener implementation for listening on a SPACER to make the View Selection Panel visible.
	 */
	private class ShowMouseEventListener extends MouseAdapter
	{
		/** Mouse Entered into the Spacer area */
		@Override
        public void mouseEntered( MouseEvent theEvent )
		{
			// Discard mouse entry to spacer when false == AUTOHIDE_ON as the view
				// selection panel should already be visible.
				if ( ! AutohideAdministrator.this.AUTOHIDE_TARGET.isVisible()
						&& AutohideAdministrator.this.isAutohideOn() )
				{
					AutohideAdministrator.this.show();
				}
		}
	}
	
	/**
	 * MouseListener that hides the autohide target when the mouse enters a registered component.
	 */
	private class HideMouseEventListener extends MouseAdapter
	{
		/** If Mouse Enters into the Preview2 Content Panel then the View Selection Panel will be hidden. */
		@Override
        public void mouseEntered( MouseEvent theEvent )
		{
			// Only hide when the target is visible and autohide is on.
				if ( AutohideAdministrator.this.AUTOHIDE_TARGET.isVisible()
						&& AutohideAdministrator.this.isAutohideOn() )
				{
					AutohideAdministrator.this.hide();
				}
		}
	}
	
	private class AutoHideSpacePanel extends JPanel
	{
		private AutoHideSpacePanel(JComponent theAutoHideTarget)
		{
			// Null layout, since the spacer has no children.
			super(null);
			super.setPreferredSize(new Dimension(50, HIDDEN_HEIGHT));
			this.setBackground(Color.ORANGE);
			this.setOpaque(true);
			// Shares the target's border so the collapsed strip matches the target.
			this.setBorder(theAutoHideTarget.getBorder());
			this.addMouseListener(new ShowMouseEventListener());
		}
		
		/** Prevent showing if View Selection Panel is visible. */
		@Override
        public void paint(Graphics theGraphics)
		{
			// The spacer sits under the expanded target, so it paints only while the target is
			// hidden.
			if (! AutohideAdministrator.this.AUTOHIDE_TARGET.isVisible())
		    {
				super.paint(theGraphics);
		    }
		}
	} 
	
	private static final int HIDDEN_HEIGHT = 8;
	private static final int SLEEP_TIME = 4;
	private static final int HEIGHT_DELTA = 6;   // The increase or decrease in pixels
	    
	
	private final AutoHideBorderLayout AUTOHIDE_HIDE_LAYOUT = new AutoHideBorderLayout();
	private final HideMouseEventListener HIDE_MOUSE_LISTENER = new HideMouseEventListener();
	private final AutoHideSpacePanel SPACER;
	private final JComponent AUTOHIDE_TARGET;
	
	private JComponent focusComponent = null;	// null or component that wants the display back if it has it
	
	private boolean autohideOn = true;	// when true component autohides itself, else it displays itself.

	public AutohideAdministrator(JComponent theAutoHideParent, JComponent theAutoHideTarget)
	{
		this.SPACER = new AutoHideSpacePanel(theAutoHideTarget);
		this.AUTOHIDE_TARGET = theAutoHideTarget;
		
		// Replace with SPACER in the layout when Auto Hiding
		theAutoHideParent.add(this.SPACER, "???"); // "???" = replace me.  can used anything
		theAutoHideParent.setLayout(this.AUTOHIDE_HIDE_LAYOUT);
		
		this.AUTOHIDE_TARGET.addMouseListener(new AutoHideMouseEventListener());    // Tool Bar
	}
	
	
	/**
	  Add a mouselistener to hide the auto hide target.
	*/
	public void addHideMouseListener(JComponent theComponent)
	{
		theComponent.addMouseListener(this.HIDE_MOUSE_LISTENER);
	}
	
	/**
	 * Returns either null or the last JComponent that wants the focus back once shown.
	 */
	public JComponent getHideFocusComponent()
	{
		return this.focusComponent;
	}
	
	/**
	  Convenience method to hide the AUTOHIDE TARGET with animation.
	 */
	public void hide()
	{
		JComponent theFocusComponent = this.getHideFocusComponent();
		int theWidth = this.AUTOHIDE_TARGET.getWidth();
		int theCurrentHeight = this.AUTOHIDE_TARGET.getHeight();
		int theHeight = theCurrentHeight;
		
		// Blocks the calling thread for SLEEP_TIME per step. Example: from height 50 it sets 50,
		// 44, 38, 32, 26, 20, 14, then stops at 8.
		while (theHeight > HIDDEN_HEIGHT)
		{
			this.AUTOHIDE_TARGET.setSize(theWidth, theHeight);
			
			try
			{
				// An interrupt is swallowed and the animation goes on, which clears the thread's
				// interrupt status.
				Thread.sleep(SLEEP_TIME);
			}
			catch (InterruptedException theEx)
			{
				// Ignore;
			}
			theHeight -= HEIGHT_DELTA;
		}
		this.AUTOHIDE_TARGET.setVisible(false);
		if (theFocusComponent != null)
		{
			theFocusComponent.requestFocus();
		}
	}
	
	
	/**
	  Autohide is turned on.
	  
	 */
	public boolean isAutohideOn()
	{
		return this.autohideOn;
	}
	
	
	
	/**
	  Set the Autohide state.
	  
	  @param isOn Whether the autohide is on or not
	  @return true for set to new state and false for no change to state
	*/
	public boolean setAutohideOn(boolean isOn)
	{
		JComponent theFocusComponent = null;

		// Returns false when the state does not change, leaving layout and focus alone.
		if (this.autohideOn == isOn)
		{
			return false;
		}

		this.autohideOn = isOn;
		this.AUTOHIDE_HIDE_LAYOUT.configureAutohide(isOn);

		// When auto hiding, return the focus to the hide focus component
		if (isOn)
		{
			theFocusComponent = this.getHideFocusComponent();
			if (theFocusComponent != null)
			{
				theFocusComponent.requestFocus();
			}
		}

		return true;
	}
	
	/**
	 * Sets the last JComponent that wants the focus back once hidden is shown.
	 */
	public void setHideFocusComponent(JComponent theComponent)
	{
		this.focusComponent = theComponent;
	}
	
	/**
	   Convenience method to show the AUTOHIDE_TARGET with animation.
	 */
	public void show()
	{
		int theFinalHeight = 0;
	    int theWidth = this.AUTOHIDE_TARGET.getWidth();
	    int theCurrentHeight = this.AUTOHIDE_TARGET.getHeight();
	    int theHeight = theCurrentHeight;

	    // Made visible first so the preferred size is read and the growth can be seen.
	    this.AUTOHIDE_TARGET.setVisible(true);
	    theFinalHeight = this.AUTOHIDE_TARGET.getPreferredSize().height;
	    while (theHeight < theFinalHeight)
	    {
	      this.AUTOHIDE_TARGET.setSize(theWidth, theHeight);

	      try
	      {
	        Thread.sleep(SLEEP_TIME);
	      }
	      catch(InterruptedException theEx)
	      {
	        // Ignore
	      }
	      theHeight += HEIGHT_DELTA;
	    } // end while
	    
	    // Ends at exactly the preferred height, since the steps of HEIGHT_DELTA can overshoot or
	    // fall short.
	    this.AUTOHIDE_TARGET.setSize(theWidth, theFinalHeight);
	}
}
