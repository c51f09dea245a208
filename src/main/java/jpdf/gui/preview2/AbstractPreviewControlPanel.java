/*
 * Base Swing panel that acts as a print options controller: it offers itself as the display
 * component and keeps the PrintInfoHolder passed to initializePrintOptions for subclasses to read.
 * getPrintInfoHolder returns null until that call or setPrintInfoHolder runs.
 */
package jpdf.gui.preview2;

import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;

public abstract class AbstractPreviewControlPanel extends JPanel
implements PrintOptionsController
{
	private PrintInfoHolder printInfoHolder = null;
	
	public AbstractPreviewControlPanel(String theName, LayoutManager theLayout)
	{
		super(theLayout);
		
		this.setName(theName);
	}
	
	
	/**
	 * Returns itself as the JComponent that the PreviewPrintableControlPanel
	 * should display a PrintOptionsController.
	 */
	public JComponent getDisplayComponent()
	{
    	return this;
    }
    
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
    	this.setPrintInfoHolder(theInfoHolder);
    }
    
    /**
     * Always returns true and ignores the holder, so updates never fail here; a subclass can
     * override this to apply its own options.
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
    	return true;
    }
    
  //********************************************************
  // Accessors, mutators
  
    protected PrintInfoHolder getPrintInfoHolder()
    {
    	return this.printInfoHolder;
    }
    
    
    protected void setPrintInfoHolder(PrintInfoHolder theInfoHolder)
    {
    	this.printInfoHolder = theInfoHolder;
    }
}
