package jpdf.manage;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;

import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PrintUtility;

/**
 * Presents a cover page followed by the pages of another Pageable as one Pageable. Wrapped page i
 * prints at index i when i is below the cover's index, else at index i + 1, and this object prints
 * every page itself.
 */
class CoverPagePageableWrapper implements Pageable, Printable
{
    private PrintRequestAttributeSet PRINT_ATTRIBUTE_SET;

    private PageFormat COVER_PAGE_FORMAT;

    private Printable COVER_PAGE_PRINTABLE;

    private Pageable TARGET_PAGEABLE;

    private int FIRST_PAGE_INDEX;


//=====================================================================//


    public CoverPagePageableWrapper(Printable theCoverPagePrintable,
                                    Pageable theTargetPageable,
                                    PrintRequestAttributeSet theAttributeSet)
    {
        COVER_PAGE_PRINTABLE = theCoverPagePrintable;
        TARGET_PAGEABLE = theTargetPageable;
        // Must run before FIRST_PAGE_INDEX is set, because that value depends on whether a new set
        // came back.
        PRINT_ATTRIBUTE_SET = derivePrintAttributeSet(theAttributeSet);


        // The cover uses a page format built from its own attributes when it has them, otherwise a
        // default PageFormat.
        if (COVER_PAGE_PRINTABLE instanceof AttributeSetPrintable)
        {
            AttributeSet theCoverAttributeSet =
                ((AttributeSetPrintable) COVER_PAGE_PRINTABLE).getAttributeSet();

            // Same attributes as AttributeSetPrintable instance.
            COVER_PAGE_FORMAT = PrintUtility.createPageFormat(theCoverAttributeSet);
        }
        else // ((COVER_PAGE_PRINTABLE instanceof AttributeSetPrintable) == false)
        {
            // Default PageFormat.
            COVER_PAGE_FORMAT = new PageFormat();
        }//end else-if

        
        // The same object means there were no ranges to shift, so the cover is index 0. Example:
        // ranges 3-5 become 3-6, so the cover prints at index 2 and indices 3 to 5 print wrapped
        // pages 3 to 5.
        if (PRINT_ATTRIBUTE_SET == theAttributeSet)
        {
            FIRST_PAGE_INDEX = 0;
        }//end if
        else // (PRINT_ATTRIBUTE_SET != theAttributeSet)
        {
             FIRST_PAGE_INDEX = getFirstPageIndex(PRINT_ATTRIBUTE_SET);
        }//end else-if
    }


//=====================================================================//


    /**
     * Return the number of pages in the <code>Pageable</code>
     * wrapper.
     * @return the number of pages in this <code>Pageable</code>.
     */
    public int getNumberOfPages()
    {
        int thePageCount = TARGET_PAGEABLE.getNumberOfPages();

        // Add the cover page unless the wrapped Pageable's page count
        // is unknown.
        if (thePageCount != Pageable.UNKNOWN_NUMBER_OF_PAGES)
        {
             // UNKNOWN_NUMBER_OF_PAGES must pass through unchanged; adding one would turn it into
             // a count of zero.
             thePageCount++;
        }//end if


        return thePageCount;
    }


    /**
     * Return the <code>PageFormat</code> for a page number based
     * on the <code>PageFormat</code> of the <code>Pageable</code>.
     * If the whole number page reference corresponds to a page in
     * the wrapped <code>Pageable</code>, return the
     * <code>PageFormat</code> from that <code>Pageable</code>.
     * Otherwise, if the page number reference is for the cover
     * page, then return the <code>PageFormat</code> of the
     * cover page.
     *
     * @param thePageIndex The zero-based index of the page whose
     * <code>PageFormat</code> is being requested.  Pages are not
     * necessarily requested in sequential order.
     *
     * @return The <code>PageFormat</code> describing the size and
     * orientation.
     */
    public PageFormat getPageFormat(int thePageIndex)
    {
        if (thePageIndex == FIRST_PAGE_INDEX)
        {
            // Return the PageFormat for the cover page.
            return COVER_PAGE_FORMAT;
        }//end if
        else // (thePageIndex != FIRST_PAGE_INDEX)
        {
            // An index below the cover is the wrapped page of that index; one above it maps to the
            // wrapped page one below it.
            return TARGET_PAGEABLE.getPageFormat(((thePageIndex < FIRST_PAGE_INDEX) ?
                                                  thePageIndex : (thePageIndex - 1)));
        }//end else-if
    }


    /**
     * Return the <code>Printable</code> instance responsible for
     * rendering the page specified by the whole number page index
     * parameter. This is always this wrapper, which renders both
     * the cover page and the pages of the wrapped
     * <code>Pageable</code>.
     *
     */
     public Printable getPrintable(int thePageIndex)
     {
         // Returning this keeps the index shift inside print().
         return this;
     }


    /**
     * @return Returns the PRINT_ATTRIBUTE_SET.
     */
    public PrintRequestAttributeSet getPrintAttributeSet()
    {
        return PRINT_ATTRIBUTE_SET;
    }


//=====================================================================//


    public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex)
    {
        Printable thePagePrintable = null;
        int theReturnValue = 0;


//==================================================//


        try
        {
            if (thePageIndex == FIRST_PAGE_INDEX)
            {
                // The cover printable is always asked for its own page 0, whatever index the cover
                // sits at.
                theReturnValue = COVER_PAGE_PRINTABLE.print(theGraphics, thePageFormat, 0);

                if (theReturnValue == Printable.NO_SUCH_PAGE)
                {
                    String theMsg =
                        "The Cover Page Printable was not able to print the Cover Page (Page Index " +
                        FIRST_PAGE_INDEX + ").";
                    // Thrown only to reach the catch below, which reports it and returns
                    // NO_SUCH_PAGE, ending the job.
                    throw new PrinterException(theMsg);
                }//end if

            }//end if
            else // (thePageIndex != FIRST_PAGE_INDEX)
            {
                // Indices below the cover are the wrapped Pageable's own pages.
                if (thePageIndex > FIRST_PAGE_INDEX)
                {
                    thePageIndex--;
                }//end if

                thePagePrintable = TARGET_PAGEABLE.getPrintable(thePageIndex);

                theReturnValue = thePagePrintable.print(theGraphics, thePageFormat, thePageIndex);
            }//end else-if

        }//end try
        catch (PrinterException theEx)
        {
            // Failures on the cover and on wrapped pages are both reported, then NO_SUCH_PAGE
            // stops printing.
            PrintManager.handleException(theEx);
            theReturnValue = Printable.NO_SUCH_PAGE;
        }//end catch


        return theReturnValue;
    }


    /**
     * Returns the given set itself when it has no PageRanges or an empty one. Otherwise it returns
     * a copy with shifted ranges and leaves the given set unchanged.
     */
    private PrintRequestAttributeSet derivePrintAttributeSet(PrintRequestAttributeSet theAttributeSet)
    {
        PageRanges thePageRanges = (PageRanges) theAttributeSet.get(PageRanges.class);
        int[][] thePrintPages = (int[][]) null;


//=============================================================//


        if (thePageRanges == null)
        {
            return theAttributeSet;
        }//end if


        thePrintPages = thePageRanges.getMembers();


        if (thePrintPages.length == 0)
        {
            return theAttributeSet;
        }//end if


        // Shift the ranges past the cover page, which is inserted before the first page.
        for (int ii = 0; ii < thePrintPages.length; ii++)
        {
            // Each 1-based range moves up by one, since the cover takes one slot before the
            // wrapped pages. Example: ranges 1-2 and 5-6 become 2-3 and 6-7.
            thePrintPages[ii][0]++;
            thePrintPages[ii][1]++;
        }//end for


        // Widening the lowest range back by one takes in the cover slot just before the first
        // requested page, so 2-3 and 6-7 become 1-3 and 6-7. This relies on getMembers listing
        // ranges in ascending order, as its canonical form does.
        thePrintPages[0][0]--;


        theAttributeSet = new HashPrintRequestAttributeSet(theAttributeSet);
        theAttributeSet.add(new PageRanges(thePrintPages));


        return theAttributeSet;
    }


    private int getFirstPageIndex(PrintRequestAttributeSet theAttributeSet)
    {
        PageRanges thePageRanges =
            (PageRanges) theAttributeSet.get(PageRanges.class);


        // next(-1) is the lowest page number in the set, and minus one gives the cover's
        // zero-based index. Only called with a derived set, which always holds PageRanges.
        return (thePageRanges.next(-1) - 1);
    }
    
    
}
