package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

/**
 * Displays the pages of a {@link Pageable}, or of a {@link Printable} with one page format, as
 * page images; {@link #createPageImage(Printable, PageFormat, int, float)} renders one page
 * into an image for any caller.
 */
public class PrintablePreviewPanel extends AbstractPageImageDisplayPanel
{
    /** The most pages probed when a printable does not tell its page count. */
    private static final int MAX_PROBED_PAGE_COUNT = 10000;

    private Pageable pageable = new Book();

    /**
     * Creates a panel that shows nothing until a pageable or printable is set.
     */
    public PrintablePreviewPanel()
    {
    }

    /**
     * Renders a page of a printable into a new image: a white page with a one-dot black
     * outline, scaled by the zoom factor. A printable that is a {@link PreviewGraphicsCustomizer}
     * may adjust the graphics first.
     *
     * @param thePrintable the printable to render.
     * @param thePageFormat the page format to render the page with.
     * @param thePageIndex the zero-based page index.
     * @param theZoomFactor the zoom factor, 1.0 for one pixel per 1/72 inch.
     * @return the page image, or <code>null</code> if the printable has no such page.
     * @throws PrinterException if the printable fails to print the page.
     */
    public static BufferedImage createPageImage(Printable thePrintable, PageFormat thePageFormat,
                                                int thePageIndex, float theZoomFactor)
        throws PrinterException
    {
        int theImageWidth = Math.round((float)thePageFormat.getWidth() * theZoomFactor) + 2;
        int theImageHeight = Math.round((float)thePageFormat.getHeight() * theZoomFactor) + 2;
        BufferedImage theImage = new BufferedImage(theImageWidth, theImageHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D theGraphics = theImage.createGraphics();
        Graphics2D thePrintGraphics = theGraphics;
        int thePrintReturn = Printable.NO_SUCH_PAGE;

        try
        {
            theGraphics.setColor(Color.WHITE);
            theGraphics.fillRect(0, 0, theImageWidth, theImageHeight);
            theGraphics.setColor(Color.BLACK);
            theGraphics.drawRect(0, 0, theImageWidth - 1, theImageHeight - 1);
            theGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            theGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                         RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            theGraphics.translate(1, 1);
            theGraphics.scale(theZoomFactor, theZoomFactor);
            if (thePrintable instanceof PreviewGraphicsCustomizer)
            {
                thePrintGraphics = ((PreviewGraphicsCustomizer)thePrintable).customizePreviewGraphics(theGraphics);
            }
            thePrintReturn = thePrintable.print(thePrintGraphics, thePageFormat, thePageIndex);
        }
        finally
        {
            if (thePrintGraphics != theGraphics) thePrintGraphics.dispose();
            theGraphics.dispose();
        }

        return (thePrintReturn == Printable.PAGE_EXISTS) ? theImage : null;
    }

    /**
     * Returns the number of pages of a printable, probing page by page where the printable
     * does not tell it.
     *
     * @param thePrintable the printable.
     * @param thePageFormat the page format to print with.
     * @return the page count.
     */
    static int computePageCount(Printable thePrintable, PageFormat thePageFormat)
    {
        BufferedImage theScratchImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        int thePageCount = PrintUtility.computePrintablePageCount(thePrintable);

        if (thePageCount >= 0) return thePageCount;
        for (thePageCount = 0; thePageCount < MAX_PROBED_PAGE_COUNT; thePageCount++)
        {
            Graphics2D theGraphics = theScratchImage.createGraphics();
            try
            {
                if (thePrintable.print(theGraphics, thePageFormat, thePageCount) != Printable.PAGE_EXISTS) break;
            }
            catch (PrinterException theEx)
            {
                PrintManager.handleException(theEx);
                break;
            }
            finally
            {
                theGraphics.dispose();
            }
        }
        return thePageCount;
    }

    /**
     * Returns the displayed pageable.
     *
     * @return the pageable; empty until one is set.
     */
    public Pageable getPageable()
    {
        return pageable;
    }

    /**
     * Returns the number of pages of the displayed pageable.
     */
    @Override
    public int getPageCount()
    {
        return pageable.getNumberOfPages();
    }

    /**
     * Returns the page format of a page of the displayed pageable.
     */
    @Override
    public PageFormat getPageFormat(int thePageIndex)
    {
        return pageable.getPageFormat(thePageIndex);
    }

    /**
     * Shows the pages of a pageable.
     *
     * @param thePageable the pageable to show.
     */
    public void setPageable(Pageable thePageable)
    {
        pageable = thePageable;
        refreshDisplay();
    }

    /**
     * Shows the pages of a printable, all with one page format.
     *
     * @param thePrintable the printable to show.
     * @param thePageFormat the page format of its pages.
     */
    public void setPrintable(Printable thePrintable, PageFormat thePageFormat)
    {
        Book theBook = new Book();

        theBook.append(thePrintable, thePageFormat, computePageCount(thePrintable, thePageFormat));
        setPageable(theBook);
    }

    /**
     * Renders a page of the displayed pageable; a failure is reported and gives no image.
     */
    @Override
    protected BufferedImage createPageImage(int thePageIndex, float theZoomFactor)
    {
        try
        {
            return createPageImage(pageable.getPrintable(thePageIndex),
                                   pageable.getPageFormat(thePageIndex), thePageIndex, theZoomFactor);
        }
        catch (PrinterException theEx)
        {
            PrintManager.handleException(theEx);
            return null;
        }
    }
}
