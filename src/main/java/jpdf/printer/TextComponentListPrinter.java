package jpdf.printer;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.text.JTextComponent;

/**
 * Prints a list of text components one after another, each through its own
 * AbstractTextComponentPrinter, with one attribute set built per component from the shared set.
 */
public class TextComponentListPrinter extends AbstractComponentListPrinter {
    /* Private Constants */
    private static final int DEFAULT_GAP = 32;
    private static final int START_NEW_PAGE_GAP = 144;

    /* Constructor. */
    /**
     * Creates a new instance of TextComponentListPrinter
     * @param theTextComponentList JTextComponent[]
     * @param theAttributeSet PrintRequestAttributeSet
     * @param theTitle String
     * @param isToCloneComponents boolean If true, each printer works on a clone view of its component.
     * Otherwise each printer works on the component itself.
     */
    public TextComponentListPrinter(JTextComponent[] theTextComponentList, PrintRequestAttributeSet theAttributeSet, String theTitle, 
                                    boolean isToCloneComponents) {
        // A null component list throws NullPointerException here, before any printer is built; the
        // gap array is sized from the component count.
        this(theTextComponentList, theAttributeSet, theTitle, isToCloneComponents, buildGapArray(DEFAULT_GAP, theTextComponentList.length));

    }

    /**
     * Creates a new instance of TextComponentListPrinter
     * @param theTextComponentList JTextComponent[]
     * @param theAttributeSet PrintRequestAttributeSet
     * @param theTitle String
     * @param isToCloneComponents boolean
     * @param thePrinterGap int gap used between every printer
     */
    public TextComponentListPrinter(JTextComponent[] theTextComponentList, PrintRequestAttributeSet theAttributeSet, String theTitle, 
                                    boolean isToCloneComponents, int thePrinterGap) {
        this(theTextComponentList, theAttributeSet, theTitle, isToCloneComponents, buildGapArray(thePrinterGap, theTextComponentList.length));

    }

    /**
     * Creates a new instance of TextComponentListPrinter
     * @param theTextComponentList JTextComponent[] List of JTextComponent instances.  
     * @param theAttributeSet PrintRequestAttributeSet
     * @param theTitle String Title for printout
     * @param isToCloneComponents boolean If true, each printer works on a clone view of its component.
     * Otherwise each printer works on the component itself.
     * @param thePrinterGapArray int[]
     */
    public TextComponentListPrinter(JTextComponent[] theTextComponentList, PrintRequestAttributeSet theAttributeSet, String theTitle, 
	   			            	   boolean isToCloneComponents, int[] thePrinterGapArray) {
    	// The printer list and attribute set array are both sized by the component count and kept
    	// in component order.
    	super(buildPrinterList(theTextComponentList, isToCloneComponents), buildAttributeSetArray(theAttributeSet, theTextComponentList.length), 
    		    theTitle, thePrinterGapArray, 0);
        setStartNewPageHeight(START_NEW_PAGE_GAP);
    }
    
    /**
     * Builds one printer per component, at the same index; an empty component list gives an empty
     * printer list.
     */
    private static AbstractTextComponentPrinter[] buildPrinterList(JTextComponent[] theTextComponentList, boolean isToCloneComponents) {
    	AbstractTextComponentPrinter[] thePrinterList = null;
    	// Every printer gets this fixed title, not the printout title passed to the constructor.
    	String theTitle = "List Item";
    	
        thePrinterList = new AbstractTextComponentPrinter[theTextComponentList.length];
        // When cloning, only the component is passed; otherwise it is passed as both original and
        // view, so the printer works on the component itself.
        if (isToCloneComponents) {
        	for (int ii = 0 ; ii < theTextComponentList.length ; ++ii) {
        		thePrinterList[ii] = PrinterFactory.buildTextComponentPrinter(theTextComponentList[ii], theTitle, null);
        	}
        } else {
        	for (int ii = 0 ; ii < theTextComponentList.length ; ++ii) {
        		thePrinterList[ii] = PrinterFactory.buildTextComponentPrinter(theTextComponentList[ii], 
                                                                                                            theTextComponentList[ii], theTitle, null);
        	}
        }
        
        return thePrinterList;
    }	
}
