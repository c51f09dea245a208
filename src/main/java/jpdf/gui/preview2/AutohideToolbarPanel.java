package jpdf.gui.preview2;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.ImageIcon;

import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;

import priritec.gui.component.toolbar.AbstractToolBarToggleButton;
import priritec.system.manage.BasicResourceManager;

/**
* Configures the toolbar pin button set-up for a visually based printing application.
 */
class AutohideToolbarPanel extends AbstractPreviewToolbarPanel
{
	/**
	 * Selected means pinned, which means autohide is off.
	 */
	private class PinToolBarsButton extends AbstractToolBarToggleButton
	{
		public PinToolBarsButton()
		{
			super(UNSELECTED_ICON, "Pin Toolbars");
		}
		
	    /**
	     * The locale is ignored. The label is the same as for the default constructor.
	     */
	    public PinToolBarsButton(Locale theLocale)
	    {
	    	super(UNSELECTED_ICON, "Pin Toolbars");
	    }
	      
	    /** Turns on or off the Autohide setting.  The Autohidden Component and
	        Parent are contained by the preview2 instance. */
        @Override
        public void actionPerformed(ActionEvent theEvent)
        {
           // Reads the button's current selection as the pinned state and enables autohide when it
           // is not pinned.
           AutohideToolbarPanel.this.getPreviewControlPanel().enableAutoHide(
        		    AutohideToolbarPanel.this, (! isSelected()));
        }
        
        /** Changes the image on the button. */
        @Override
        public void setSelected(boolean isSelected)
        {
           super.setSelected(isSelected);
           this.setIcon(isSelected ?  SELECTED_ICON : UNSELECTED_ICON);
        }
	}
	
	private static final ImageIcon SELECTED_ICON =	// pushPinIn.png = Autohide off
			BasicResourceManager.getIconResource("preview/pushPinIn.png");
	private static final ImageIcon UNSELECTED_ICON =	// pushPinOut.png = Autohide on
			BasicResourceManager.getIconResource("preview/pushPinOut.png");
	
	private final AbstractToolBarToggleButton PIN_BUTTON = new PinToolBarsButton();
	
	
	public AutohideToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel)
	{
		this(thePreviewControlPanel, null);
	}
	
	/**
	 * theLocale is not used. The pin button is always built by the default constructor.
	 */
	public AutohideToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel, Locale theLocale)
	{
		super(thePreviewControlPanel);

		this.addControls();
	}
	
	/**
	 * Configures the elements within this toolbar when first set up, or any other time needed.
	 */
	public void configure(boolean isAutohideEnabled)
	{        	
		// Inverted: when autohide is enabled, the pin shows as unselected (pushed out).
		this.PIN_BUTTON.setSelected(! isAutohideEnabled);
	}
	
	protected void addControls()
	{
		this.add(this.PIN_BUTTON);
	}
}
