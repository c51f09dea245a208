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
import jpdf.wrap.AbstractPrintableWrapper;

/**
 * Turns a cover page and a Printable into one Pageable. The cover goes first, and the wrapped
 * Printable sees indices shifted down by one.
 */
class CoverPagePrintableWrapper extends AbstractPrintableWrapper implements Pageable
{
    private PrintRequestAttributeSet PRINT_ATTRIBUTE_SET;

    private PageFormat COVER_PAGE_FORMAT, TARGET_PAGE_FORMAT;

    private Printable COVER_PAGE_PRINTABLE;

    private int FIRST_PAGE_INDEX;


//=====================================================================//


    public CoverPagePrintableWrapper(Printable theCoverPagePrintable,
                                     Printable theTargetPrintable,
                                     PrintRequestAttributeSet theAttributeSet)
    {
        super(theTargetPrintable);


        COVER_PAGE_PRINTABLE = theCoverPagePrintable;
        // Built from the caller's set, before the page ranges are shifted.
        TARGET_PAGE_FORMAT = PrintUtility.createPageFormat(theAttributeSet);
        // Must run before FIRST_PAGE_INDEX is set, since the identity check below tells whether a
        // new set came back.
        PRINT_ATTRIBUTE_SET = derivePrintAttributeSet(theAttributeSet);


        if (COVER_PAGE_PRINTABLE instanceof AttributeSetPrintable)
        {
            AttributeSet theCoverAttributeSet =
                ((AttributeSetPrintable) COVER_PAGE_PRINTABLE).getAttributeSet();

            // Same attributes as AttributeSetPrintable instance.
            COVER_PAGE_FORMAT = PrintUtility.createPageFormat(theCoverAttributeSet);
        }//end if
        else // ((COVER_PAGE_PRINTABLE instanceof AttributeSetPrintable) == false)
        {
            // Default PageFormat.
            COVER_PAGE_FORMAT = new PageFormat();
        }//end else-if

        
        // The same object means no ranges needed shifting and the cover is index 0. Otherwise the
        // cover sits just before the first requested page. Example: range 4-4 becomes 4-5, the
        // cover prints at index 3 and index 4 prints wrapped index 3.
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
     * wrapper, which is always unknown since the wrapped
     * <code>Printable</code> does not report its page count.
     * @return <code>Pageable.UNKNOWN_NUMBER_OF_PAGES</code>.
     */
    public int getNumberOfPages()
    {
        // Stays unknown, so printing goes on until print returns NO_SUCH_PAGE.
        return Pageable.UNKNOWN_NUMBER_OF_PAGES;
    }


    /**
     * Return the <code>PageFormat</code> for a page number. If the
     * page number reference is for the cover page, return the
     * <code>PageFormat</code> of the cover page. Otherwise, return
     * the <code>PageFormat</code> created from the print attributes
     * of the wrapped <code>Printable</code>.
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


        // Every page other than the cover shares this one format.
        return TARGET_PAGE_FORMAT;
    }


    /**
     * Return the <code>Printable</code> instance responsible for
     * rendering the page specified by the whole number page index
     * parameter. This is always this wrapper, which renders both
     * the cover page and the pages of the wrapped
     * <code>Printable</code>.
     *
     */
     public Printable getPrintable(int thePageIndex)
     {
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
        int theReturnValue = 0;


//==================================================//


        try
        {
            if (thePageIndex == FIRST_PAGE_INDEX)
            {
                // Always page 0 of the cover printable, whatever index the cover sits at.
                theReturnValue = COVER_PAGE_PRINTABLE.print(theGraphics, thePageFormat, 0);

                if (theReturnValue == Printable.NO_SUCH_PAGE)
                {
                    String theMsg =
                        "The Cover Page Printable was not able to print the Cover Page (Page Index " +
                        FIRST_PAGE_INDEX + ").";
                    // Reported through the catch below; the returned NO_SUCH_PAGE then ends the
                    // job.
                    throw new PrinterException(theMsg);
                }//end if

            }//end if
            else // (thePageIndex != FIRST_PAGE_INDEX)
            {
                // The wrapped printable sees its own indices from 0, and its NO_SUCH_PAGE ends the
                // document.
                thePageIndex--;

                theReturnValue = TARGET_PRINTABLE.print(theGraphics, thePageFormat, thePageIndex);
            }//end else-if

        }//end try
        catch (PrinterException theEx)
        {
            // Cover and wrapped-page failures are both reported and stop printing.
            PrintManager.handleException(theEx);
            theReturnValue = Printable.NO_SUCH_PAGE;
        }//end catch


        return theReturnValue;
    }


    /**
     * Returns the caller's set when it has no PageRanges or an empty one. Otherwise it returns a
     * copy whose ranges are shifted up by one and take in the cover slot.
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
            thePrintPages[ii][0]++;
            thePrintPages[ii][1]++;
        }//end for


        // The lowest range starts one lower again so that it covers the cover slot.
        thePrintPages[0][0]--;


        theAttributeSet = new HashPrintRequestAttributeSet(theAttributeSet);
        // add replaces the copied PageRanges, because a set holds one attribute per category.
        theAttributeSet.add(new PageRanges(thePrintPages));


        return theAttributeSet;
    }


    private int getFirstPageIndex(PrintRequestAttributeSet theAttributeSet)
    {
        PageRanges thePageRanges =
            (PageRanges) theAttributeSet.get(PageRanges.class);


        // The lowest page number minus one is the cover's zero-based index. The set always has
        // PageRanges here.
        return (thePageRanges.next(-1) - 1);
    }


}
