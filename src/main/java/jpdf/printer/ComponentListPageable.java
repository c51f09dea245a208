package jpdf.printer;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.pageable.AbstractAttributeSetListPageable;
import jpdf.utility.PrintUtility;

/**
 * A Pageable implementation for printing a list of components via multiple
 * Printer instances.
 *
 * <p>This Pageable holds a list of Printable objects.  Each Printable is used to
 * print the contents of one JComponent (a component which is printed by an
 * associated Printer object), and these objects are used in the same order as
 * they are supplied to the Pageable.
 *
 */
public class ComponentListPageable extends AbstractAttributeSetListPageable {
   
    
    /**
     * The component printers which prepare and manage the list of Printable
     * objects.
     */
    protected final AbstractComponentPrinter[] PRINTER_LIST;
    
    
    /**
     * The page format for each Printer in the list.
     */
    protected final PageFormat[] PAGE_FORMAT_LIST;
    
    
    /**
     * The total number of pages contained in this Pageable. 
     */
    private int pageCount = 0;

    
    /**
     * Creates a multi-component Pageable instance.  Components which implement the
     * {@link ComponentPrinterBuilder} interface build their own Printer; the others
     * use a {@link DefaultComponentPrinterBuilder}.  The components
     * will be printed in the order used in the list.
     *
     * @param theComponentList The array of components to be printed.
     * @param theTitle The title used for each Component Printer.
     * @param theAttributeSet The attributes which will be used to build the Pageable.
     */
    public ComponentListPageable( final JComponent[] theComponentList, final String theTitle,
            final PrintRequestAttributeSet theAttributeSet ) {
        // The single title is repeated once per component.
        this(theComponentList, buildTitleList(theTitle, theComponentList.length), theAttributeSet);
    }
    
    
    /**
     * Creates a multi-component Pageable instance.  Components which implement the
     * {@link ComponentPrinterBuilder} interface build their own Printer; the others
     * use a {@link DefaultComponentPrinterBuilder}.  The components
     * will be printed in the order used in the list.
     *
     * @param theComponentList The array of components to be printed.
     * @param theTitleList The list of titles, one for each component (the lengths of the
     * component and title lists must match).
     * @param theAttributeSet The attributes which will be used to build the Pageable.
     */
    public ComponentListPageable( final JComponent[] theComponentList, final String[] theTitleList,
            final PrintRequestAttributeSet theAttributeSet ) {
        this(theComponentList, theTitleList,
                buildAttributeSetList(theAttributeSet, theComponentList.length), 
                new DefaultComponentPrinterBuilder());
        
        // This is recorded after delegation, since the delegated constructor only receives the
        // per-component list.
        setPrintAttributeSet(theAttributeSet);
    }
    
    
    /**
     * Creates a multi-component Pageable instance.  Components which implement the
     * {@link ComponentPrinterBuilder} interface build their own Printer; the others
     * use a {@link DefaultComponentPrinterBuilder}.  The components
     * will be printed in the order used in the list.
     *
     * @param theComponentList The array of components to be printed.
     * @param theTitleList The list of titles, one for each component (the lengths of the
     * component and title lists must match).
     * @param theAttributeSetList A list of attribute sets, each of which corresponds to a
     * single component (the lengths of the component and attribute set lists must match).
     */
    public ComponentListPageable( final JComponent[] theComponentList, final String[] theTitleList,
            final PrintRequestAttributeSet[] theAttributeSetList ) {
        this(theComponentList, theTitleList, theAttributeSetList, new DefaultComponentPrinterBuilder());
    }

    
    /**
     * Creates a multi-component Pageable instance.  If the components do not implement
     * the {@link ComponentPrinterBuilder} interface, the provided builder will be used to produce
     * the Printer instances to use for printing each component.  The components
     * will be printed in the array order.
     *
     * @param theComponentList The array of components to be printed (at least two).
     * @param theTitleList The list of titles, one for each component (the lengths of the
     * component and title lists must match).
     * @param theAttributeSetList A list of attribute sets, each of which corresponds to a
     * single component (the lengths of the component and attribute set lists must match).
     * @param thePrinterBuilder The Component Printer Builder to use (this must be a non-null value).
     */
    public ComponentListPageable( final JComponent[] theComponentList, final String[] theTitleList,
            final PrintRequestAttributeSet[] theAttributeSetList, final ComponentPrinterBuilder thePrinterBuilder ) {
        super( null );
        
        if (theComponentList == null) {
            String theMsg = "The Component List cannot be null.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that component list is available
        // A single component is rejected; at least two are required.
        if (theComponentList.length <= 1) {
            String theMsg = "The Component List must contain at least two elements.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that component list has at least two elements
        if (theTitleList == null) {
            String theMsg = "The Title List cannot be null.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that title list is available
        if (theTitleList.length != theComponentList.length) {
            String theMsg = "The Title List must have the same length as the Component List.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that title list length is correct
        if (theAttributeSetList == null) {
            String theMsg = "The Attribute Set List cannot be null.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that attribute set list is available
        if (theAttributeSetList.length != theComponentList.length) {
            String theMsg = "The Attribute Set List must have the same length as the Component List.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that attribute set list length is correct
        if (thePrinterBuilder == null) {
            String theMsg = "The Component Printer Builder cannot be null.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that printer builder is available
        
        // Order matters: printers first, then one page format per printer. Formats are filled from
        // the attribute sets before page counts are computed, because each count depends on its
        // format.
        PRINTER_LIST = buildComponentPrinterList(theComponentList, theTitleList, thePrinterBuilder); // Set up the printer list
        PAGE_FORMAT_LIST = buildPageFormatList(PRINTER_LIST.length); // Build the page format instances for the printer list
        
        setAttributeSets(PRINTER_LIST, theAttributeSetList, PAGE_FORMAT_LIST); // This initializes the actual page format values
        computePageCount(); // Compute the initial page count value
        
        // The whole job takes the first component's title.
        setTitle(theTitleList[0]); // Updates the title of the list Pageable
    }

    
    /**
     * Returns the number of pages in this multi-component Pageable.
     *
     * @return The number of pages in this Pageable.
     */
    @Override
    public int getNumberOfPages() {
        // This is the cached total set by setPageCount. It changes when updatedPageAttributeSet
        // recounts a printer.
        return pageCount;
    }
    
    
    /**
     * Obtains the Attribute Set of the Printer used to print the indexed page.
     * 
     * @param thePageIndex The relative page index (zero-based).
     * @return The Attribute Set corresponding to that page index, if it exists.
     * 
     * @throws IndexOutOfBoundsException If the specified page index does not
     * exist.
     */
    @Override
    public PrintRequestAttributeSet getPageAttributeSet(final int thePageIndex) {
        // getPrinterIndexForPage throws IndexOutOfBoundsException for an index at or beyond the
        // total page count.
        int thePrinterIndex = getPrinterIndexForPage(thePageIndex);
        
        return PRINTER_LIST[thePrinterIndex].getAttributeSet();
    }

    
    /**
     * Provides the page format used to print the indicated page.
     * 
     * @param thePageIndex The index of the page (zero-based).
     * @return The page format for the specified page, if it exists.
     */
    @Override
    public PageFormat getPageFormat(final int thePageIndex) throws IndexOutOfBoundsException {
        return PAGE_FORMAT_LIST[getPrinterIndexForPage(thePageIndex)];
    }
    
    
    /**
     * Obtains the Printable used to print a specified page in the
     * print job.
     *
     * @param  thePageIndex An index for the page being printed.
     * @return The <code>Printable</code> used to print the indexed page.
     */
    @Override
    public Printable getPrintable( final int thePageIndex ) {
        int thePrinterIndex = getPrinterIndexForPage(thePageIndex);
        
        // The printer itself is the Printable. Its page index offset maps the overall index onto
        // its own pages.
        return PRINTER_LIST[thePrinterIndex];
    }
    
    
    /**
     * Updates this Pageable to use the supplied updated Attribute Set.
     * 
     * @param theUpdatedAttributeSet The Attribute Set for one of the 
     * Printers in the list.
     */
    @Override
    public void updatedPageAttributeSet(final PrintRequestAttributeSet theUpdatedAttributeSet) {
        for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
            // Sets are matched by identity, not equals, so only the exact instance held by a
            // printer triggers an update. A set shared by several printers updates each of them.
            if (PRINTER_LIST[ii].getAttributeSet() == theUpdatedAttributeSet) {
               // The page format is refreshed first because the new page count is computed from
               // it.
               PrintUtility.updatePageFormat( theUpdatedAttributeSet, PAGE_FORMAT_LIST[ii] ); //// This ensures that the next step makes sense
               updatePageCount(ii); //// We have to update the page format to get the new page count
            }
        }
    }

    
    private AbstractComponentPrinter[] buildComponentPrinterList(final JComponent[] theComponentList, 
            final String[] theTitleList, final ComponentPrinterBuilder theBuilder) {
        AbstractComponentPrinter[] thePrinterList = null;

        thePrinterList = new AbstractComponentPrinter[theComponentList.length];
        
        for (int ii = 0; ii < theComponentList.length; ii++) {
            // A component that is itself a builder builds its own printer and receives itself as
            // the component.
            if (theComponentList[ii] instanceof ComponentPrinterBuilder) {
                thePrinterList[ii] = 
                        ((ComponentPrinterBuilder)theComponentList[ii]).buildComponentPrinter(theComponentList[ii], theTitleList[ii]);
            } else {
                thePrinterList[ii] = theBuilder.buildComponentPrinter(theComponentList[ii], theTitleList[ii]);
            }
        }
        
        return thePrinterList;
    }
    
    
    private int computePageCount() {
        int thePageCount = 0;
        
        for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
            // Each printer computes and caches its count here. Later lookups read the cached value
            // through getPageCount.
            thePageCount += PRINTER_LIST[ii].computePageCount(PAGE_FORMAT_LIST[ii]);
        }
        
        setPageCount(thePageCount); //// This completes the job of setting the page count
        return thePageCount;
    }
    
    
    // This method uses the absolute page index to select the correct printer,
    // based on the current page count of each printer.
    private int getPrinterIndexForPage(final int thePageIndex) {
        // Example: page counts 3, 2 and 4 give running totals 3, 5 and 9. Page index 4 maps to
        // printer 1, and index 9 or more throws.
        int thePageCount = 0;
        
        for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
            thePageCount += PRINTER_LIST[ii].getPageCount();
            if (thePageCount > thePageIndex) {
                return ii; //// We have reached the correct printer
            }
        } //// We have looked at all of the printers
        
        throw new IndexOutOfBoundsException("Invalid Page Index: " + thePageIndex); //// We couldn't find a valid page number (it is too large)
    }
    
    
    private void setAttributeSets(AbstractComponentPrinter[] thePrinterList, 
            PrintRequestAttributeSet[] theAttributeSetList, PageFormat[] thePageFormatList) {
        for (int ii = 0; ii < thePrinterList.length; ii++) {
            thePrinterList[ii].setAttributeSet(theAttributeSetList[ii]);
            PrintUtility.updatePageFormat( theAttributeSetList[ii], thePageFormatList[ii] );
        }
    }
    
    
    private void setPageCount(int thePageCount) {
        pageCount = thePageCount;
        
        // This ensures that each component receives the correct page count
        for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
            // Every printer receives the overall total, not its own count.
            PRINTER_LIST[ii].setDisplayPageCount(thePageCount);
        }
        
        // Each successive Printer has a page offset (this print job can contain
        // multiple Printer objects, but a single overall page index controls what
        // gets printed.  The page index offsets make this possible).
        thePageCount = 0;
        // The first printer's offset is not set here. Each later printer is offset by minus the
        // pages before it. Example: counts 3, 2 and 4 give offsets -3 and -5.
        for (int ii = 1; ii < PRINTER_LIST.length; ii++) {
            thePageCount += PRINTER_LIST[ii-1].getPageCount();
            PRINTER_LIST[ii].setPrintPageIndexOffset(  -thePageCount);
        }
    }
    
    
    private int updatePageCount(int thePrinterIndex) {
        int thePageCount = 0;
        
        // Only this printer is recounted; the others keep their cached counts.
        PRINTER_LIST[thePrinterIndex].computePageCount( PAGE_FORMAT_LIST[thePrinterIndex] ); 
        
        for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
            thePageCount += PRINTER_LIST[ii].getPageCount();
        }
        
        // Offsets are recomputed for all printers, since a change in one count shifts every later
        // printer.
        setPageCount(thePageCount); //// This makes sure that all printers have the same page count, and that it is correctly offset for each
        
        return thePageCount;
    }


}
