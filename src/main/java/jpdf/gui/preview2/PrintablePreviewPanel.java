package jpdf.gui.preview2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import jpdf.ability.Unscalable;
import jpdf.gui.preview.PreviewGraphicsCustomizer;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.PageGridPrintable;
import jpdf.printer.AbstractComponentListPrinter;

import priritec.system.constant.SystemConstant;
import priritec.system.utility.SystemUtility;

/**
 * Provides a customized display of a {@link FullyNavigableAttributeSetPrintable}; all drawing occurs in the paint()
 * method.
 */
class PrintablePreviewPanel extends AbstractPageDisplayPanel
{
    /**
     * Denotes that this object is yet to paint itself for the first time and is cleared after the first paint
     */
    private static boolean beforeFirstPaint = true;

    /**
     * Reused rectangle holding the printable area of the page being painted
     */
    private final Rectangle PAGE_PRINTABLE_RECTANGLE = new Rectangle();

    /**
     * Provides a link to the controlling (owning) object.
     */
    private final PreviewPrintableControlPanel CONTROL_PANEL;

    /**
     * This Printable that provides that controlling contents for this preview
     */
    private FullyNavigableAttributeSetPrintable previewPrintable = null;

    /**
     * defines the way pages are displayed in relation to one another - true: adjacent pages are not displayed
     * simultaneously; false: Up to the full number of pages of interest are displayed simultaneously
     */
    private boolean descretePageDisplay = true;

    /**
     * Decides whether a full page row is displayed
     */
    private boolean fullPageRowDisplay = false;

    /**
     * Tracks whether zoomed-to-fit-width has been globally set
     */
    private boolean fitWidthZoomSelected = false;

    /**
     * Tracks whether zoomed-to-fit-page has been globally set
     */
    private boolean fitPageZoomSelected = false;

    /**
     * decides whether this printable is scalable
     */
    private boolean printableScalable = true;

    /**
     * Keeps track of the last page displayed
     *
     * @see  #displayPage(int)
     */
    private int requestedPageIndex = 0;

    /**
     * Tracks the number of page columns in a full page row
     */
    private int pageColumnCount = 2;

    /**
     * Specifies the number of times the system waits for the printable to be ready to paint itself
     */
    private int paginationWaitCount = 0;

    public PrintablePreviewPanel(PreviewPrintableControlPanel theControlPanel, FullyNavigableAttributeSetPrintable thePrintable)
    {
        // This is assigned first because render errors raised while the printable is being set are
        // routed to the control panel.
        CONTROL_PANEL = theControlPanel;
        setPreviewPrintable(thePrintable, 0);

        /*
         * ensure good startup sizing
         */

        updatePanelSize();
    }

    /**
     * Displays the specified page
     *
     * @param   thePageIndex  the page to be displayed
     *
     * @return  the point in this panel where the given page begins
     */
    public Point displayPage(int thePageIndex)
    {
        /*
         * initialize
         */

        Point theDisplayPoint = new Point();
        int thePageCount = getPrintablePageCount();
        int thePageInsetWidth = getPageInsetWidth();

        /*
         * validate
         */

        if (thePageCount == 0)
        {
            // With no pages, (0,0) is returned and the requested page is left unchanged.
            return theDisplayPoint;
        }

        // Out-of-range indices are clamped rather than rejected, so next/previous at either end
        // stays on the first or last page.
        if (thePageIndex < 0)
        {
            thePageIndex = 0;
        }
        else if (thePageIndex >= thePageCount)
        {
            thePageIndex = thePageCount - 1;
        }

        /*
         * display the page
         */

        setRequestedPageIndex(thePageIndex);
        refreshDisplay();
        computePageStartPoint(thePageIndex, PAGE_SPATIAL_INFO, theDisplayPoint);
        // The inset is subtracted so the margin before the page stays visible. For the first page
        // this yields (0,0).
        theDisplayPoint.x = theDisplayPoint.x - thePageInsetWidth;
        theDisplayPoint.y = theDisplayPoint.y - thePageInsetWidth;

        /*
         * keep the display at the left edge when the panel is wider than its preferred width
         */

        if (theDisplayPoint.x > 0)
        {
            // When the panel has been stretched wider than its content, the horizontal position is
            // pinned to 0 so the view does not shift sideways.
            if (getWidth() > getPreferredSize().width)
            {
                theDisplayPoint.x = 0;
            }
        }

        /*
         * return the current displayed page
         */

        return theDisplayPoint;
    }

    /**
     * Increments the currently displayed page by one; If a full page row is displayed and the view width is at least the
     * width of this panel, the display advances to the first page of the next page row instead; Incrementing beyond the
     * last page has no effect
     *
     * @param   theViewRectangle  the currently visible view rectangle
     *
     * @return  the point in this panel where the displayed page begins
     */
    public Point displayPageNext(Rectangle theViewRectangle)
    {
        /*
         * get values
         */

        boolean isFullRowWisible = false;
        int theNextPageIndex = getRequestedPageIndex() + 1;
        int thePageCount = getPrintablePageCount();

        /*
         * validate
         */

        if (thePageCount == 0)
        {
            return new Point();
        }

        /*
         * decide whether display the next desired page or a full page row
         */

        if (isFullPageRowDisplay())
        {
            // Whole-row stepping applies only when the full panel width is visible. Otherwise
            // stepping goes page by page, so a partly visible row can be walked through.
            isFullRowWisible = (theViewRectangle.width >= getWidth());

            if (isFullRowWisible)
            {
                int thePageRowIndex = getRequestedPageRowIndex();
                int thePageColCount = getDisplayPageColumnCount();
                int theRowFirstPageIndex = thePageRowIndex * thePageColCount;

                // With 2 columns and requested page 5, the row is 2, its first page is 4, and the
                // next page is 6. displayPage clamps this past the last page.
                theNextPageIndex = theRowFirstPageIndex + thePageColCount;
            }
        }

        return displayPage(theNextPageIndex);
    }

    /**
     * Decrements the currently displayed page by one; If a full page row is displayed and the view width is at least the
     * width of this panel, the display moves back to the first page of the previous page row instead; Decrementing below
     * the first page has no effect
     *
     * @param   theViewRectangle  the currently visible view rectangle
     *
     * @return  the point in this panel where the displayed page begins
     */
    public Point displayPagePrevious(Rectangle theViewRectangle)
    {
        /*
         * get values
         */

        boolean isFullRowWisible = false;
        int thePrevPageIndex = getRequestedPageIndex() - 1;
        int thePageCount = getPrintablePageCount();

        /*
         * validate
         */

        if (thePageCount == 0)
        {
            return new Point();
        }

        /*
         * define the decrementable page (or page row)
         */

        if (isFullPageRowDisplay())
        {
            isFullRowWisible = (theViewRectangle.width >= getWidth());

            if (isFullRowWisible)
            {
                int thePageRowIndex = getRequestedPageRowIndex();
                int thePageColCount = getDisplayPageColumnCount();
                int theRowFirstPageIndex = thePageRowIndex * thePageColCount;

                // With 2 columns and requested page 5, this gives 4 - 2 = 2. On row 0 it gives a
                // negative index, which displayPage clamps to 0.
                thePrevPageIndex = theRowFirstPageIndex - thePageColCount;
            }
        }

        /*
         * display the desired page
         */

        return displayPage(thePrevPageIndex);
    }

    /**
     * Returns the page layout of this preview
     *
     * @return  the page layout of this preview
     */
    public PageLayout getPageLayout()
    {
        PageLayout theLayout = PageLayout.SINGLE_PAGE;

        // The mapping is: discrete with full row gives SINGLE_ROW; neither flag gives SINGLE_COL;
        // full row without discrete gives FULL_GRID; otherwise SINGLE_PAGE. setPageLayout applies
        // the inverse mapping.
        if (isDescretePageDisplay() && isFullPageRowDisplay())
        {
            theLayout = PageLayout.SINGLE_ROW;
        }
        else if (!isDescretePageDisplay() && !isFullPageRowDisplay())
        {
            theLayout = PageLayout.SINGLE_COL;
        }
        else if (!isDescretePageDisplay() && isFullPageRowDisplay())
        {
            theLayout = PageLayout.FULL_GRID;
        }

        return theLayout;
    }

    /**
     * Returns the start point of the given page within this component in the current page layout
     *
     * @param   thePageIndex  the index of interest
     *
     * @return  the start point of the given page within this component
     */
    public Point getPageStartPoint(int thePageIndex)
    {
        Point theStartPoint = new Point();

        computePageStartPoint(thePageIndex, PAGE_SPATIAL_INFO, theStartPoint);

        return theStartPoint;
    }

    /**
     * Returns the number of pages in this preview printable
     *
     * @see  #setPreviewPrintable(FullyNavigableAttributeSetPrintable, int)
     */
    public int getPrintablePageCount()
    {
        return getPreviewPrintable().getPageCount();
    }

    /**
     * Returns the desired page of interest
     */
    public int getRequestedPageIndex()
    {
        return requestedPageIndex;
    }

    /**
     * Returns the desired page row of interest; This number is zero-based
     *
     * @see  #getRequestedPageIndex()
     * @see  #getDisplayPageColumnCount()
     */
    public int getRequestedPageRowIndex()
    {
        // The column count is 1 unless a full page row is displayed, so outside row layouts this
        // equals the page index.
        return getRequestedPageIndex() / getDisplayPageColumnCount();
    }

    /**
     * Determines if zoomed-to-fit-page has been globally set
     *
     * @return  {@code true} if the zoom of this page is "fit page" and {@code false} if it is some other value
     */
    public boolean isFitPageZoomSelected()
    {
        return fitPageZoomSelected;
    }

    /**
     * Determines if zoomed-to-fit-width has been globally set
     *
     * @return  {@code true} if the zoom of this page is "fit width" and {@code false} if it is some other value
     */
    public boolean isFitWidthZoomSelected()
    {
        return fitWidthZoomSelected;
    }

    /**
     * Paints the background and then the visible pages with Swing double buffering temporarily disabled
     */
    @Override
    public void paint(Graphics theGraphics)
    {
        /*
         * initialize
         */

        RepaintManager theRepaintManager = RepaintManager.currentManager(null);
        Graphics2D theGraphics2D = (Graphics2D)theGraphics;
        boolean isOriginallyDoubleBuffering = false;

        /*
         * don't attempt any repaints while not ready for painting
         */

        if (!isReadyForPainting())
        {
            return;
        }

        /*
         * wait (a limited number of times) for the pagination to finish before painting
         */

        if (isToPaintPageImage())
        {
            int theWaitCount = getPaginationWaitCount();

            // A negative page count is treated as pagination not yet done. Each attempt blocks the
            // painting thread for 100 ms, skips all painting including the background, and
            // schedules another repaint. There are at most 25 attempts, about 2.5 s, before
            // painting goes ahead anyway.
            if ((getPrintablePageCount() < 0) && (theWaitCount < 25))
            {
                SystemUtility.pauseThreadMilliSeconds(100);
                setPaginationWaitCount(theWaitCount + 1);
                repaintLater();
                return;
            }
            else
            {
                // The counter is reset both when pagination is ready and when the limit is hit, so
                // a later unfinished pagination gets a fresh 25 attempts.
                setPaginationWaitCount(0);
            }
        }

        /*
         * fill the background, mark the back rectangle, etc.
         */

        super.paint(theGraphics2D);

        /*
         * paint the printable on top of the background
         */

        if (isToPaintPageImage())
        {
            /*
             * set the repaint manager for single buffering since pages are rendered into their own images
             */

            isOriginallyDoubleBuffering = theRepaintManager.isDoubleBufferingEnabled();

            // The RepaintManager is shared by all components, so double buffering is switched off
            // only for the duration of this paint and switched back on only if it was on before.
            if (isOriginallyDoubleBuffering)
            {
                theRepaintManager.setDoubleBufferingEnabled(false);
            }

            /*
             * paint all pages that are currently visible
             */

            paintPrintableVisiblePages(theGraphics2D);

            /*
             * reset the repaint manager
             */

            if (isOriginallyDoubleBuffering)
            {
                theRepaintManager.setDoubleBufferingEnabled(true);
            }
        }

        /*
         * on the first paint, schedule another repaint when running on a 1.6-level or later virtual machine
         */

        if (isBeforeFirstPaint())
        {
            if (!SystemConstant.RUNNING_VM_1_4)
            {
                // switching double buffering off above replaced the window's buffer strategy, which
                // loses what the window showed, so the whole window is painted again
                SwingUtilities.invokeLater(() -> SwingUtilities.getRoot(this).repaint());
            }

            // The flag is static, so the first paint of any instance clears it for every later
            // instance as well.
            PrintablePreviewPanel.unsetBeforeFirstPaint();
        }
    }

    /**
     * Sets the page layout for this display and refreshes the display for the current page reference; This method
     * performs the following actions -
     *
     * <ol>
     *   <li>set the zoom factor
     *   <li>set the panel size
     *   <li>display the page
     * </ol>
     *
     * @param   theLayout            the layout to be used in this preview
     * @param   theViewRectangle     the currently visible view size in the caller's coordinate system
     *
     * @return  the point in this panel where the displayed page begins
     */
    public Point setPageLayout(PageLayout theLayout, Rectangle theViewRectangle)
    {
        /*
         * set page layout
         */

        if (theLayout == PageLayout.SINGLE_PAGE)
        {
            setDescretePageDisplay(true);
            setFullPageRowDisplay(false);
        }
        else if (theLayout == PageLayout.SINGLE_ROW)
        {
            setDescretePageDisplay(true);
            setFullPageRowDisplay(true);
        }
        else if (theLayout == PageLayout.SINGLE_COL)
        {
            setDescretePageDisplay(false);
            setFullPageRowDisplay(false);
        }
        else
        {
            setDescretePageDisplay(false);
            setFullPageRowDisplay(true);
        }

        /*
         * set zoom and panel size, if required
         */

        if (isFitWidthZoomSelected())
        {
            setZoomFitWidth(theViewRectangle);
        }
        else if (isFitPageZoomSelected())
        {
            setZoomFitPage(theViewRectangle);
        }
        else
        {
            // Without a fit mode the zoom is kept and only the size is recomputed for the new
            // layout.
            updatePanelSize(theViewRectangle);
        }

        /*
         * show the desired page and return
         */

        return displayPage(getRequestedPageIndex());
    }

    /**
     * Sets the zoom factor for this Preview that reflects how much to zoom in or out on the current page
     *
     * @param  theZoomFactor  the zoom factor
     */
    @Override
    public void setZoomFactor(float theZoomFactor)
    {
        /*
         * if not scalable -- ignore the zoom factor
         */

        if (!isPrintableScalable())
        {
            // The zoom of an unscalable printable never changes. The panel is only sized here if
            // it has not been sized yet.
            if (getWidth() == 0)
            {
                updatePanelSize(); // ensures that this component is at least sized properly
            }

            return;
        }

        /*
         * if it's the same as the current value then no need to proceed
         */

        if (theZoomFactor == getZoomFactor())
        {
            return;
        }

        /*
         * set zoom factor
         */

        super.setZoomFactor(theZoomFactor);

        /*
         * update the panel size
         */

        updatePanelSize();

        /*
         * an explicit zoom factor clears the fit flags
         */

        setFitPageZoomSelected(false);
        setFitWidthZoomSelected(false);
    }

    /**
     * Performs the following actions -
     *
     * <ol>
     *   <li>sets the zoom to "fit page" given the curently visible view size
     *   <li>sets the panel size for the new zoom factor
     * </ol>
     *
     * @param   theViewRectangle  the currently visible view size in the caller's coordinate system
     *
     * @return  the actual zoom factor that was set
     *
     * @see     #updatePanelSize(Rectangle)
     * @see     #setZoomFactor(float)
     */
    public float setZoomFitPage(Rectangle theViewRectangle)
    {
        float theZoomFactor = 1.0f;

        /*
         * initialize
         */

        float theHorizontalZoomFactor = 0;
        float theVerticalZoomFactor = 0;
        int theColCount = getDisplayPageColumnCount();
        int theAvailablePageWidth = 0;
        int theRequiredPageWidth = 0;
        int theAvailablePageHeight = 0;
        int theRequiredPageHeight = 0;
        int thePageInsetWidth = getPageInsetWidth();

        /*
         * if not scalable -- set zoom factor to 1.0 and return
         */

        if (!isPrintableScalable())
        {
            if (getWidth() == 0)
            {
                // For an unscalable printable this call takes the early branch of setZoomFactor,
                // which only sizes the panel and leaves the zoom as it is.
                setZoomFactor(1.0f); // ensures that this component is at least sized properly
            }

            return 1.0f;
        }

        /*
         * compute the zoom only when the view has been sized
         */

        if (theViewRectangle.width > 0)
        {
            /*
             * compute horizontal zoom to fit page width; including the trailing rectangle
             */

            super.setZoomFactor(1.0f);
            // The available width is the view width minus one inset per column, the leading inset,
            // and 2 dots for the outline. For a view of 1000, inset 10 and 2 columns, this is 1000
            // - 20 - 10 - 2 = 968. With two pages 612 wide, 968 / 1224 gives a zoom of about 0.79.
            theAvailablePageWidth = theViewRectangle.width - (thePageInsetWidth * theColCount) - thePageInsetWidth - 2;
            theRequiredPageWidth = theColCount * PAGE_SPATIAL_INFO.scaledPageWidth;
            theHorizontalZoomFactor = (float)theAvailablePageWidth / theRequiredPageWidth;

            /*
             * compute vertical zoom to fit page height; including the trailing rectangle
             */

            theAvailablePageHeight = theViewRectangle.height - (2 * thePageInsetWidth) - 2;
            theRequiredPageHeight = PAGE_SPATIAL_INFO.scaledPageHeight;
            // Only one row of height is fitted, even in layouts with many rows.
            theVerticalZoomFactor = (float)theAvailablePageHeight / theRequiredPageHeight;

            /*
             * determine fit page factor
             */

            theZoomFactor = (theHorizontalZoomFactor < theVerticalZoomFactor) ? theHorizontalZoomFactor : theVerticalZoomFactor;

            /*
             * apply the computed zoom factor
             */

            super.setZoomFactor(theZoomFactor);

            /*
             * resize the panel for the new zoom factor
             */

            updatePanelSize(theViewRectangle);
        }

        /*
         * set the fit flags
         */

        setFitPageZoomSelected(true);
        setFitWidthZoomSelected(false);

        /*
         * return the zoom factor that was set
         */

        return theZoomFactor;
    }

    /**
     * Performs the following actions -
     *
     * <ol>
     *   <li>sets the zoom to "fit width" given the curently visible view size
     *   <li>sets the panel size for the new zoom factor
     * </ol>
     *
     * @param   theViewRectangle  the currently visible view size in the caller's coordinate system
     *
     * @return  the actual zoom factor that was set
     *
     * @see     #updatePanelSize(Rectangle)
     * @see     #setZoomFactor(float)
     */
    public float setZoomFitWidth(Rectangle theViewRectangle)
    {
        float theZoomFactor = 1.0f;

        /*
         * initialize
         */

        int theColCount = getDisplayPageColumnCount();
        int theAvailablePageWidth = 0;
        int theRequiredPageWidth = 0;
        int thePageInsetWidth = getPageInsetWidth();

        /*
         * if not scalable -- set zoom factor to 1.0 and return
         */

        if (!isPrintableScalable())
        {
            if (getWidth() == 0)
            {
                setZoomFactor(1.0f); // ensures that this component is at least sized properly
            }

            return 1.0f;
        }

        /*
         * compute the zoom only when the view has been sized
         */

        if (theViewRectangle.width > 0)
        {
            /*
             * compute horizontal zoom to fit page width; including the trailing rectangle
             */

            super.setZoomFactor(1.0f);
            // This is the same width budget as in setZoomFitPage. For a view of 1000, inset 10 and
            // 1 column: (1000 - 10 - 10 - 2) / 612 is about 1.6.
            theAvailablePageWidth = theViewRectangle.width - (thePageInsetWidth * theColCount) - thePageInsetWidth - 2;
            theRequiredPageWidth = theColCount * PAGE_SPATIAL_INFO.scaledPageWidth;
            theZoomFactor = (float)theAvailablePageWidth / theRequiredPageWidth;

            /*
             * apply the computed zoom factor
             */

            super.setZoomFactor(theZoomFactor);

            /*
             * resize the panel for the new zoom factor
             */

            updatePanelSize(theViewRectangle);
        }

        /*
         * set the fit flags
         */

        setFitPageZoomSelected(false);
        setFitWidthZoomSelected(true);

        /*
         * return the zoom factor that was set
         */

        return theZoomFactor;
    }

    /**
     * Computes the preferred size of this preview panel for the desired layout of pages specified by <code>theColCount</code> and
     * <code>theRowCount</code>
     *
     * @param   theColCount  the number of columns
     * @param   theRowCount  the number of rows
     *
     * @return  the preferred size of this panel for the desired number of display page cells
     */
    Dimension computePanelSize(int theColCount, int theRowCount)
    {
        /*
         * locals
         */

        int thePageInsetWidth = getPageInsetWidth();
        int theWidth = 0;
        int theHeight = 0;

        /*
         * compute desired size
         */

        theWidth = theColCount
                   * (PAGE_SPATIAL_INFO.scaledPageWidth + thePageInsetWidth) + thePageInsetWidth;
        theHeight = theRowCount
                    * (PAGE_SPATIAL_INFO.scaledPageHeight + thePageInsetWidth) + thePageInsetWidth;

        /*
         * return
         */

        return new Dimension(theWidth, theHeight);
    }

    /**
     * Returns the bitmapped content of the page specified; This class uses the {@link #PAGE_FORMAT} instance of
     * {@link java.awt.print.PageFormat} to define the size of the page image
     *
     * @param   thePageIndex       the page of interest
     * @param   isWithDropShadow   {@code true} indicates that the image is enlarged by the page inset width to leave room
     *                             for a drop shadow; {@code false} indicates that the image is only two dots larger than
     *                             the scaled page width and height
     *
     * @return  the page image or {@code null} if no page was printed
     */
    BufferedImage createPageImage(int thePageIndex, boolean isWithDropShadow)
    {
        /*
         * initialize
         */

        final int INSET_WIDTH = getPageInsetWidth();

        BufferedImage theImage = null;
        Graphics2D theImageGraphics = null;
        int theImageWidth = 0;
        int theImageHeight = 0;
        // This starts as NO_SUCH_PAGE so that an exception during printing also leads to a null
        // image.
        int thePrintReturn = Printable.NO_SUCH_PAGE;

        /*
         * no page requested
         */

        if (thePageIndex == -1)
        {
            // -1 denotes no page. Other indices are passed to the printable as given.
            return null;
        }

        /*
         * create buffered page image
         */

        if (isWithDropShadow)
        {
            // The image is enlarged by one inset on the right and bottom to leave room for the
            // drop shadow.
            theImageWidth = PAGE_SPATIAL_INFO.scaledPageWidth + INSET_WIDTH;
            theImageHeight = PAGE_SPATIAL_INFO.scaledPageHeight + INSET_WIDTH;
        }
        else
        {
            /*
             * no inset will provide simple, one dot wide, black page outline
             */

            theImageWidth = PAGE_SPATIAL_INFO.scaledPageWidth + 2;
            theImageHeight = PAGE_SPATIAL_INFO.scaledPageHeight + 2;
        }

        theImage = createBufferedImage(theImageWidth, theImageHeight);
        theImageGraphics = (Graphics2D)theImage.getGraphics();

        try
        {
            /*
             * paint the page into the image
             */

            thePrintReturn = paintPageOntoImage(
                    theImageGraphics, getPreviewPrintable(), PAGE_SPATIAL_INFO, PAGE_FORMAT, PRINTABLE_RECTANGLE, thePageIndex,
                    theImageWidth, theImageHeight);
        }
        catch (Throwable theEx)
        {
            // The exception is handed to the control panel and the image is then discarded below.
            handlePageRenderException(getPreviewPrintable(), thePageIndex, theEx);
        }

        /*
         * discard the image because no print happened
         */

        if (thePrintReturn == Printable.NO_SUCH_PAGE)
        {
            theImage = null;
        }

        /*
         * close the image graphics and return
         */

        theImageGraphics.dispose();

        return theImage;
    }

    FullyNavigableAttributeSetPrintable getPreviewPrintable()
    {
        return previewPrintable;
    }

    /**
     * Determines the number of columns this preview panel uses to display a single page row
     *
     * @return  the number of columns to display a single page row
     *
     * @see     #getDisplayPageRowCount()
     */
    int getDisplayPageColumnCount()
    {
        /*
         * locals
         */

        int theColCount = 1;

        /*
         * if the page row is being displayed then the column count is the previously computed page column count;
         * otherwise default to 1
         */

        if (isFullPageRowDisplay())
        {
            // The stored column count applies only in row layouts; SINGLE_PAGE and SINGLE_COL use
            // 1.
            theColCount = getPageColumnCount();
        }

        return theColCount;
    }

    /**
     * Determines the total number of page rows required to display the pages in this preview 
     *
     * @return  the number of page rows required to display all pages
     *
     * @see     #getDisplayPageColumnCount()
     */
    int getDisplayPageRowCount()
    {
        /*
         * initialize
         */
        
        int theRowCount = 0;
        int theColCount = 0;
        int thePageCount = 0;
        
        /*
         * discrete display uses a single row; otherwise the row count follows from the page count and the column count
         */
        
        if (isDescretePageDisplay())
        {
            // Discrete layouts show one row at a time, so the count is 1 regardless of the page
            // count.
            theRowCount = 1;
        }
        else
        {
            thePageCount = getPrintablePageCount();    

            if (isFullPageRowDisplay())
            {
                theColCount = getDisplayPageColumnCount();
                // This is ceiling division. 7 pages in 2 columns give 3, and the check below
                // raises it to 4.
                theRowCount = thePageCount / theColCount;
                
                if ((theRowCount  * theColCount) < thePageCount)
                {
                    theRowCount = theRowCount + 1;
                }
            }
            else
            {
                theRowCount = thePageCount;
            }
        }
        
        return theRowCount;
    }

    /**
     * Determines the page to show after the view has been scrolled
     *
     * @param   theViewRectangle  the rectangle that is the visible portion of the view
     *
     * @return  the index of the page to show
     */
    int handleScroll(Rectangle theViewRectangle)
    {
        /*
         * determine scrolling edge cases
         */

        boolean isAtTop = (theViewRectangle.y == 0);
        boolean isAtBottom = (theViewRectangle.y + theViewRectangle.height >= getHeight());
        boolean isAtLeft = (theViewRectangle.x == 0);

        /*
         * determine requested page index
         */

        int theRequestedPageIndex = 0;

        if (isSinglePageDisplay())
        {
            /*
             * no scrolling ... just use current page index
             */

            theRequestedPageIndex = getRequestedPageIndex();
        }
        else
        {
            /*
             * scrolling
             */

            int theTestX = 0;
            int theTestY = 0;

            if (isAtLeft)
            {
                // At the left edge, a fixed x of 72 inside the first column is tested instead of
                // the view centre.
                theTestX = 72;
            }
            else
            {
                theTestX = (int)(theViewRectangle.x + (theViewRectangle.width / 2.0f));
            }

            // When the whole panel fits in the view, both isAtTop and isAtBottom are true. The
            // upper test point is then used, so the top page wins rather than the bottom one.
            if (isAtBottom && !isAtTop)
            {
                // When scrolled fully down, the point is tested 20 dots above the bottom edge so
                // the last page can become the requested page. Elsewhere it is tested one third
                // down the view.
                theTestY = theViewRectangle.y + theViewRectangle.height - 20;
            }
            else
            {
                theTestY = (int)(theViewRectangle.y + (theViewRectangle.height / 3.0f));
            }

            theRequestedPageIndex = determineDisplayPageAt(theTestX, theTestY);
            // This has a side effect: scrolling changes the requested page used by next/previous
            // navigation and by setPageLayout.
            setRequestedPageIndex(theRequestedPageIndex);
        }

        /*
         * return the requested page index
         */

        return theRequestedPageIndex;
    }

    /**
     * Sets the printable for this Preview, updates the page format from the printable's attribute set and displays the
     * given page if the printable has any pages
     *
     * @param  thePrintable  the printable to be used in this preview
     * @param  thePageIndex  the page to be displayed
     */
    void setPreviewPrintable(FullyNavigableAttributeSetPrintable thePrintable, int thePageIndex)
    {
        /*
         * initilize
         */

        int thePageCount = 0;

        // This must be assigned before updatePageFormat, which reads the printable through
        // getPreviewPrintable.
        this.previewPrintable = thePrintable;
        // A printable marked Unscalable disables every zoom change and fractional metrics.
        printableScalable = !(thePrintable instanceof Unscalable);

        /*
         * set the page format
         */

        this.updatePageFormat(thePrintable.getAttributeSet());

        /*
         * calculate the page count for the given printable and determine whether page images are to be painted
         */

        thePageCount = thePrintable.computePageCount(PAGE_FORMAT);
        // With no pages, page images are not painted and the requested page is left unchanged.
        setToPaintPageImage(thePageCount > 0);
        if (thePageCount > 0)
        {
            displayPage(thePageIndex);
        }

        /*
         * ensure good startup sizing
         */

        refreshDisplay();
    }

    /**
     * Updates the page format via {@code super.updatePageFormat(PrintRequestAttributeSet)} and sets the page column count
     * for the current printable
     */
    @Override
    PageFormat updatePageFormat(PrintRequestAttributeSet thePrintRequestAttributeSet)
    {
        final FullyNavigableAttributeSetPrintable thePreviewPrintable = this.getPreviewPrintable();

        /*
         * initialize
         */

        PageFormat thePageFormat = null;
        Dimension thePageGridSize = null;
        int thePageCount = 0;
        int thePageColCount = 0;

        /*
         * reset the page format via the super method
         */

        thePageFormat = super.updatePageFormat(thePrintRequestAttributeSet);

        /*
         * determine the page count and column count for this printable; a PageGridPrintable uses its grid width (at
         * least 2) as the column count, other printables use 2
         */

        if (thePreviewPrintable instanceof PageGridPrintable)
        {
            thePageGridSize = ((PageGridPrintable)thePreviewPrintable).computePageGridSize(thePageFormat);
            thePageCount = thePageGridSize.width * thePageGridSize.height;
            // A grid printable gets one column per grid column, but at least 2. Its page count is
            // grid width times grid height, for example 3 x 2 = 6.
            thePageColCount = (thePageGridSize.width >= 2) ? thePageGridSize.width : 2;
        }
        else
        {
            thePageCount = thePreviewPrintable.computePageCount(thePageFormat);
            thePageColCount = 2;
        }

        /*
         * use a single column when there are fewer than two pages
         */

        if (thePageCount < 2)
        {
            // With fewer than two pages the row layouts collapse to a single column, so fit-width
            // sizes one page to the view.
            thePageColCount = 1;
        }

        setPageColumnCount(thePageColCount);

        /*
         * return the page format
         */

        return thePageFormat;
    }

    /**
     * Determines the grid column and row indices for the given page
     *
     * @param   thePageIndex  the page of interest
     *
     * @return  the (column, row) grid indices for the given page in this preview; Both sets of indices are zero-based
     */
    private Point computePageCellIndices(int thePageIndex)
    {
        /*
         * initialize
         */

        int theColCount = getDisplayPageColumnCount();
        int theColIndex = 0;
        int theRowIndex = 0;

        /*
         * determine the page's grid cell indices
         */

        if (isDescretePageDisplay()) // one page or page row displayed at a time
        {
            if (isFullPageRowDisplay()) // SINGLE_ROW mode
            {
                theRowIndex = thePageIndex / theColCount;
                theColIndex = thePageIndex - (theRowIndex * theColCount);
                // SINGLE_ROW keeps the column position within the row but forces the row to 0,
                // because only one row is on screen at a time. With 3 columns, page 7 gives row 2
                // and column 1, and it is drawn in cell (1,0).
                theRowIndex = 0;
            }
            else // SINGLE_PAGE mode
            {
                theRowIndex = 0;
                theColIndex = 0;
            }
        }
        else // all pages displayed
        {
            if (isFullPageRowDisplay()) // FULL_GRID mode
            {
                theRowIndex = thePageIndex / theColCount;
                theColIndex = thePageIndex - (theRowIndex * theColCount);
            }
            else // SINGLE_COL mode
            {
                theRowIndex = thePageIndex;
                theColIndex = 0;
            }
        }

        /*
         * return a point for the computed grid cell indices
         */

        return new Point(theColIndex, theRowIndex);
    }

    /**
     * Identifies the page in the zeroth grid cell (upper-left grid cell) for the current state of this preview; This
     * method is typically used to obtain control parameters for the {@link #determineDisplayPageAt(int, int)} method
     *
     * @return  the page in the zeroth grid cell
     */
    private int computePageIndexInFirstCell()
    {
        /*
         * initialize
         */

        int thePageIndex = 0;

        /*
         * in discrete display the first cell holds the first page of the requested row or the requested page; otherwise
         * it holds the first page
         */

        if (isDescretePageDisplay())
        {
            if (isFullPageRowDisplay()) // SINGLE_ROW mode
            {
                int thePageRowIndex = getRequestedPageRowIndex();

                // In SINGLE_ROW the first cell holds the first page of the requested row. With 3
                // columns and requested page 7, this is page 6.
                thePageIndex = thePageRowIndex * getDisplayPageColumnCount();
            }
            else // SINGLE_PAGE mode
            {
                thePageIndex = getRequestedPageIndex();
            }
        }

        // Continuous layouts always start at page 0.
        return thePageIndex;
    }

    /**
     * Computes the start poiont in this component of the upper left corner of the given page in the <i>current</i> page
     * layout ; The page spatial information of interest must correctly reflect the given page
     *
     * @param  thePageIndex  the page index of interest
     * @param  thePageInfo   the spatial information in which the start point should be computed
     * @param  theStartPoint the desired page's start point (top-left) is returned in this object
     */
    private void computePageStartPoint(int thePageIndex, AbstractPageDisplayPanel.PageSpatialInfo thePageInfo, Point theStartPoint)
    {
        /*
         * initialize
         */

        Point thePageCellIndices = computePageCellIndices(thePageIndex);
        int theColIndex = thePageCellIndices.x;
        int theRowIndex = thePageCellIndices.y;
        int thePageInsetWidth = getPageInsetWidth();

        /*
         * compute the page start point
         */

        theStartPoint.x = (thePageInsetWidth + (theColIndex * (thePageInfo.scaledPageWidth + thePageInsetWidth)));
        theStartPoint.y = (thePageInsetWidth + (theRowIndex * (thePageInfo.scaledPageHeight + thePageInsetWidth)));
    }

    /**
     * Computes the preferred size of this preview panel required to display all pages in the current page layout
     *
     * @return  the preferred size of this panel for the desired number of display page cells
     */
    private Dimension computePanelSize()
    {
        /*
         * initialize
         */

        Dimension theSize = null;
        Point thePageCellIndices = null;
        int theTotalPageCount = getPrintablePageCount();
        int theLastPageIndex = theTotalPageCount - 1;
        int theColCount = 0;
        int theRowCount = 0;

        /*
         * compute desired size
         */

        if (theLastPageIndex >= 0)
        {
            /*
             * compute the the required orthogonal (column /row) counts in order to display ALL pages in this preview
             * printable
             */

            thePageCellIndices = computePageCellIndices(theLastPageIndex);
            theColCount = getDisplayPageColumnCount();
            // The row count comes from the last page's cell. In discrete layouts that row is
            // always 0, so the height is one row.
            theRowCount = thePageCellIndices.y + 1;

            // With 3 pages and 4 columns the width is reduced to 3 columns so no empty cells are
            // reserved.
            if (theColCount > theTotalPageCount) // fewer pages than columns
            {
                theColCount = theTotalPageCount;
            }

            /*
             * compute the full unscrolled panel size
             */

            theSize = computePanelSize(theColCount, theRowCount);
        }
        else
        {
            // An empty or unpaginated printable gives a zero-sized panel.
            theSize = new Dimension(0, 0);
        }

        /*
         * return
         */

        return theSize;
    }

    /**
     * Identifies the page displayed at the given panel coordinates in the current page layout; the result is limited to
     * the last page of the printable
     *
     * @param   theAtX  the horizontal offset (in panel coordinates) of interest
     * @param   theAtY  the vertical offset (in panel coordinates) of interest
     *
     * @return  the page at the given offset coordinates
     */
    private int determineDisplayPageAt(int theAtX, int theAtY)
    {
        /*
         * initialize
         */

        int thePageIndexInFirstCell = 0;
        int thePageRowIndex = 0;
        int thePageColIndex = 0;
        int thePageIndex = 0;
        int thePageColumnCount = getDisplayPageColumnCount();
        int thePageInsetWidth = getPageInsetWidth();

        /*
         * calculate the page indices
         */

        thePageIndexInFirstCell = computePageIndexInFirstCell();

        // Whole cells are counted as page plus one inset. With a scaled height of 792 and an inset
        // of 10, a cell is 802, so y = 1700 gives row 2.
        thePageRowIndex = theAtY / (PAGE_SPATIAL_INFO.scaledPageHeight + thePageInsetWidth);
        thePageColIndex = theAtX / (PAGE_SPATIAL_INFO.scaledPageWidth + thePageInsetWidth);

        /*
         * force the computed column index to be within current page extents ... this handles scrolling to the right when
         * the last row is not full
         */

        if (thePageColIndex >= thePageColumnCount)
        {
            // Clamps a test point that lies right of the last column, for example in the padding
            // added when the panel is wider than its content.
            thePageColIndex = thePageColumnCount - 1;
        }

        /*
         * compute and return the page index
         */

        thePageIndex = thePageIndexInFirstCell + (thePageRowIndex * thePageColumnCount) + thePageColIndex;

        // The result is clamped to the last page. With zero pages this yields -1.
        if (thePageIndex >= getPrintablePageCount())
        {
            thePageIndex = getPrintablePageCount() - 1;
        }

        return thePageIndex;
    }

    /**
     * Determines the indices of the pages in the given range that intersect the given clip
     *
     * @param   thePageInfo        static page information
     * @param   theClip            the rectangle of the current panel that defines the pages that are visible
     * @param   theFirstPageIndex  the first page that should be considered for determining whether a page requires painting
     *                             in the current page layout ; Pages outside of this range are ignored; Note that this
     *                             parameter must be a valid page index in the current printable
     * @param   theLastPageIndex   the last page that should be considered for determining whether a page requires painting
     *                             in the current page layout ; Pages outside of this range are ignored; Note that this
     *                             parameter must be a valid page index in the current printable
     *
     * @return  a list of indices of all pages that are visible on this preview panel for the given page range sorted from
     *          the lowest page index to the highest; The first array value contaning a {@code -1} terminates the list of
     *          visible page indices; If no pages are in the given range, then a zero length array is returned; The array
     *          grows as needed to hold all visible pages
     */
    private int[] determineVisiblePageIndices(AbstractPageDisplayPanel.PageSpatialInfo thePageInfo, Rectangle theClip,
                                              int theFirstPageIndex, int theLastPageIndex)
    {
        /*
         * initialize
         */

        Rectangle thePageRectangle = null;
        Point theStartPoint = new Point();
        int[] theVisiblePageIndices = null;
        // Both ends of the range are inclusive. A range of 4 to 7 gives 4 pages.
        int thePageCount = (theLastPageIndex - theFirstPageIndex) + 1;
        int theArrayIndex = 0;
        int thePageInsetWidth = getPageInsetWidth();

        /*
         * validate
         */

        if (thePageCount <= 0)
        {
            // An empty or reversed range yields a zero-length array. This includes a last index of
            // -1 when the printable has no pages.
            return new int[0];
        }

        // The initial capacity is the smaller of the range size and 10, and the array grows by 10
        // when full. Unused slots hold -1, which callers treat as the end of the list.
        theVisiblePageIndices = new int[(thePageCount > 10) ? 10 : thePageCount];
        Arrays.fill(theVisiblePageIndices, -1);

        /*
         * instantiate the page rectangle to simplify rectangle intersection identifications
         */

        thePageRectangle = new Rectangle(
                thePageInfo.scaledPageWidth + thePageInsetWidth, thePageInfo.scaledPageHeight + thePageInsetWidth);

        /*
         * identify all pages that appear on this paint clip
         */

        for (int ii = theFirstPageIndex; ii <= theLastPageIndex; ii++)
        {
            computePageStartPoint(ii, thePageInfo, theStartPoint);
            // Starting one dot up and left, with the rectangle one inset wider and taller than the
            // page, makes the outline and the drop-shadow area count as part of the page.
            thePageRectangle.x = theStartPoint.x - 1; // the minus one ensures inclusion of page borders
            thePageRectangle.y = theStartPoint.y - 1; // the minus one ensures inclusion of page borders

            if (thePageRectangle.intersects(theClip))
            {
                /*
                 * create new integer array if current array is full
                 */

                if (theArrayIndex >= theVisiblePageIndices.length)
                {
                    // The new slots stay -1 so the terminator rule still holds after growing.
                    int[] theNewArray = new int[theVisiblePageIndices.length + 10];
                    Arrays.fill(theNewArray, -1);

                    for (int jj = 0; jj < theVisiblePageIndices.length; jj++)
                    {
                        theNewArray[jj] = theVisiblePageIndices[jj];
                    }

                    theVisiblePageIndices = theNewArray;
                }

                /*
                 * add this page to the output array
                 */

                theVisiblePageIndices[theArrayIndex] = ii;
                theArrayIndex++;
            }
        }

        /*
         * return the array of page indices that appear on the paint clip
         */

        return theVisiblePageIndices;
    }

    private int getPageColumnCount()
    {
        return pageColumnCount;
    }

    /**
     * Gets the number of times the {@link #paint(Graphics)} has waited for the printable to be ready to paint itself
     *
     * @return  the wait counter for this method
     */
    private int getPaginationWaitCount()
    {
        return paginationWaitCount;
    }

    /**
     * Handles errors that occur during rendering of a page in a preview panel
     *
     * @param  thePrintable  the printable causing the exception
     * @param  thePageIndex  the page index on which the exception occured
     * @param  theEx         the exception
     */
    private void handlePageRenderException(FullyNavigableAttributeSetPrintable thePrintable, int thePageIndex, Throwable theEx)
    {
        /*
         * locals
         */

        UnexpectedPreviewPrintableException theWrappedEx = null;

        /*
         * handle the page render exception via the owning panel
         */

        theWrappedEx = new UnexpectedPreviewPrintableException(thePrintable, thePageIndex, theEx);
        // Errors are wrapped with the printable and page index and passed to the owning control
        // panel.
        CONTROL_PANEL.handlePreviewException(theWrappedEx);
    }

    /**
     * Determines whether this object is yet to paint itself for the first time
     *
     * @return {@code true} if the first paint has not yet occurred and {@code false} if it has
     */
    private static boolean isBeforeFirstPaint()
    {
        return beforeFirstPaint;
    }

    private boolean isDescretePageDisplay()
    {
        return descretePageDisplay;
    }

    private boolean isFullPageRowDisplay()
    {
        return fullPageRowDisplay;
    }

    private boolean isPrintableScalable()
    {
        return printableScalable;
    }

    /**
     * Identifies whether this preview displays only one page at a time or uses a multiple-page layout
     *
     * @return  {@code true} if this preview display only one page at a time and {@code false} if it uses a multiple-page
     *          layout
     */
    private boolean isSinglePageDisplay()
    {
        // Only SINGLE_PAGE counts as single-page; SINGLE_ROW shows several pages.
        return isDescretePageDisplay() && !isFullPageRowDisplay();
    }

    /**
     * Checks the inputted printable's page scaling ability to determine whether fractional matrics should be used for
     * component 's graphics
     *
     * @param   thePrintable  the printable to be checked for scalability
     *
     * @return  {@code true} if fractional metrics should be used and {@code false} otherwise
     */
    private static boolean isToUseFractionalMetrics(Printable thePrintable)
    {
        // Fractional metrics are used unless the printable is marked Unscalable.
        return !(thePrintable instanceof Unscalable);
    }

    /**
     * Paints the given page number onto the provided image graphics using the provided page format
     *
     * @param   theImageGraphics        the image graphics onto which the given page should be painted
     * @param   thePrintable            the printable to paint
     * @param   thePageInfo             the spatial information for the given page
     * @param   thePageFormat           the page layout information in which the page should be painted
     * @param   thePrintableRectangle   the page printable rectangle
     * @param   thePageIndex            the page to paint
     * @param   theImageWidth           the image's pixel width
     * @param   theImageHeight          the image's pixel height
     *
     * @return  the printable return value
     *
     * @throws  Throwable  if any exception occurs during printing into the image
     */
    private static int paintPageOntoImage(Graphics2D theImageGraphics, Printable thePrintable, AbstractPageDisplayPanel.PageSpatialInfo
                                          thePageInfo, PageFormat thePageFormat, Rectangle thePrintableRectangle, int thePageIndex, int theImageWidth, int theImageHeight) throws Throwable
    {
        /*
         * initialize
         */

        final Color BACKGROUND_COLOR = Color.WHITE;
        final boolean HIGHLIGHT_MARGINS = false;
        final int PAGE_OFFSET = 1;
        RepaintManager theRepaintManager = RepaintManager.currentManager(null);
        boolean isOriginallyDoubleBuffering = theRepaintManager.isDoubleBufferingEnabled();
        int thePrintReturn = Printable.PAGE_EXISTS;

        /*
         * set the repaint manager for single buffering since this component does its own double buffering
         */

        if (isOriginallyDoubleBuffering)
        {
            theRepaintManager.setDoubleBufferingEnabled(false);
        }

        try
        {
            /*
             * fill the background
             */

            theImageGraphics.setColor(BACKGROUND_COLOR);
            theImageGraphics.fillRect(0, 0, theImageWidth, theImageHeight);

            /*
             * paint the background rectangle, etc.
             */

            paintScaledPage(theImageGraphics, thePageInfo, HIGHLIGHT_MARGINS, new Point(PAGE_OFFSET, PAGE_OFFSET));

            /*
             * allow page drawing
             */

            theImageGraphics.setColor(Color.BLACK);
            // The translate is applied before the scale, so the one-dot PAGE_OFFSET stays one
            // device pixel, matching the unscaled offset given to paintScaledPage above.
            theImageGraphics.translate(PAGE_OFFSET, PAGE_OFFSET);
            theImageGraphics.scale(thePageInfo.zoomFactor, thePageInfo.zoomFactor);

            if (thePrintable instanceof PreviewGraphicsCustomizer)
            {
                // The customizer may return a different Graphics2D. The rendering hints and the print
                // call use that returned one.
                theImageGraphics = ((PreviewGraphicsCustomizer)thePrintable).customizePreviewGraphics(theImageGraphics);
            }

            setPageImageRenderingHints(theImageGraphics, isToUseFractionalMetrics(thePrintable));

            thePrintReturn = thePrintable.print(theImageGraphics, thePageFormat, thePageIndex);
        }
        finally
        {
            /*
             * reset the repaint manager
             */

            if (isOriginallyDoubleBuffering)
            {
                theRepaintManager.setDoubleBufferingEnabled(true);
            }
        }

        /*
         * return
         */

        return thePrintReturn;
    }

    /**
     * Paints the given page at the given start point; the printable area within the paint clip is rendered into a
     * temporary image which is then drawn onto the paint graphics
     *
     * @param   thePaintGraphics             the graphics on which the given page should be painted
     * @param   thePrintable                 the printable to paint
     * @param   thePageIndex                 the page index
     * @param   thePageInfo                  static page information
     * @param   isToUseFractionalMetrics     decides whether fractional metrics rendering hints are applied to the page
     *                                       image
     * @param   isToHighlightMargins         decides whether a margin fill should be applied
     * @param   thePageStartPoint            the point in {@code thePaintGraphics} at which the given page begins
     * @param   thePanelPaintClip            the rectangle "cut out" of the current panel size that must be painted
     *
     * @return  <code>true</code> if the page was printed or nothing needed painting; <code>false</code> if the printable
     *          reported that the page does not exist
     *
     * @throws  Throwable  if any exception occurs during printing
     */
    private boolean paintPrintablePage(Graphics2D thePaintGraphics, Printable thePrintable, int thePageIndex,
                                       AbstractPageDisplayPanel.PageSpatialInfo thePageInfo, boolean isToUseFractionalMetrics, boolean isToHighlightMargins, Point thePageStartPoint,
                                       Rectangle thePanelPaintClip) throws Throwable
    {
        /*
         * initialize
         */

        BufferedImage theImage = null;
        Graphics2D theImageGraphics = null;
        Rectangle theImageRectangle = null;
        int thePrintReturn = Printable.PAGE_EXISTS;

        /*
         * fill background
         */

        paintScaledPage(thePaintGraphics, thePageInfo, isToHighlightMargins, thePageStartPoint);

        /*
         * determine the rectangle in which this page should be painted; the intersection is empty if no painting is to
         * take place
         */

        PAGE_PRINTABLE_RECTANGLE.x = thePageInfo.scaledPrintableStartX + thePageStartPoint.x;
        PAGE_PRINTABLE_RECTANGLE.y = thePageInfo.scaledPrintableStartY + thePageStartPoint.y;
        PAGE_PRINTABLE_RECTANGLE.width = thePageInfo.scaledPrintableWidth;
        PAGE_PRINTABLE_RECTANGLE.height = thePageInfo.scaledPrintableHeight;
        // An empty intersection means this page's printable area lies outside the repaint region.
        // This counts as success, so the loop goes on.
        theImageRectangle = PAGE_PRINTABLE_RECTANGLE.intersection(thePanelPaintClip);

        /*
         * paint only when a nonzero-width intersection could be found
         */

        if ((theImageRectangle.width <= 0) || (theImageRectangle.height <= 0))
        {
            return true;
        }

        /*
         * construct a transient image into which the page is rendered
         */

        theImage = allocateBufferedImage(theImageRectangle.width, theImageRectangle.height);
        theImageGraphics = (Graphics2D)theImage.getGraphics();

        theImageGraphics.setColor(Color.WHITE);
        theImageGraphics.fillRect(0, 0, theImage.getWidth(), theImage.getHeight());
        setPageImageRenderingHints(theImageGraphics, isToUseFractionalMetrics);
        theImageGraphics.setColor(Color.BLACK);
        // The translate is done in device pixels before the scale, so it maps the panel point at
        // the image rectangle's origin to image (0,0). For a page start of (10,10) and an image
        // rectangle at (50,60) this translates by (-40,-50).
        theImageGraphics.translate(thePageStartPoint.x - theImageRectangle.x, thePageStartPoint.y - theImageRectangle.y); // start painting at page start
        theImageGraphics.scale(thePageInfo.zoomFactor, thePageInfo.zoomFactor); // zoom according to the zoom factor
        // This clip is set after the scale, so PRINTABLE_RECTANGLE is read in unscaled page units,
        // not panel pixels.
        theImageGraphics.setClip(PRINTABLE_RECTANGLE);

        /*
         * carry out the page print on the image graphics; if the printable is a list printer then invoke its
         * printPreview(...) method
         */

        if (thePrintable instanceof AbstractComponentListPrinter)
        {
            // List printers get the page start, the image rectangle and the zoom so they can
            // render only the visible part.
            thePrintReturn = ((AbstractComponentListPrinter)thePrintable).printPreview(
                    theImageGraphics, PAGE_FORMAT, thePageIndex, thePageStartPoint, theImageRectangle, thePageInfo.zoomFactor);
        }
        else
        {
            thePrintReturn = thePrintable.print(theImageGraphics, PAGE_FORMAT, thePageIndex);
        }

        theImageGraphics.dispose();

        /*
         * draw the image at the paint clip origin, but not before the top-left edge of the printable rectangle
         */

        int theDrawImageAtX = thePanelPaintClip.x;
        int theDrawImageAtY = thePanelPaintClip.y;

        // Taking the larger of the clip origin and the printable origin gives the origin of the
        // intersection the image was sized for. For clip x 0 and printable x 42 the image is drawn
        // at 42; for clip x 100 it is drawn at 100.
        if (theDrawImageAtX < PAGE_PRINTABLE_RECTANGLE.x)
        {
            theDrawImageAtX = PAGE_PRINTABLE_RECTANGLE.x;
        }

        if (theDrawImageAtY < PAGE_PRINTABLE_RECTANGLE.y)
        {
            theDrawImageAtY = PAGE_PRINTABLE_RECTANGLE.y;
        }

        /*
         * prepare to paint the image onto the target component graphics using a temporary clip limited to the printable
         * rectangle
         */

        Rectangle theClipRect = PAGE_PRINTABLE_RECTANGLE.intersection(thePanelPaintClip);

        thePaintGraphics.setClip(theClipRect);

        /*
         * paint the subimage on the target component graphics
         */

        thePaintGraphics.drawImage(theImage, theDrawImageAtX, theDrawImageAtY, this);
        // Restores the clip to the paint clip bounds so the next page in the loop is not limited
        // to this page's printable area.
        thePaintGraphics.setClip(thePanelPaintClip);

        /*
         * return the result of the print
         */

        return thePrintReturn == Printable.PAGE_EXISTS;
    }

    /**
     * Paints all visible pages for the current preview printable onto the given target graphics
     *
     * @param   thePaintGraphics  the graphics onto which the given page is rendered
     *
     * @return  <code>true</code> if the last page painted was painted successfully; painting stops at the first page that
     *          is not painted successfully
     */
    private boolean paintPrintableVisiblePages(Graphics2D thePaintGraphics)
    {
        /*
         * initialize
         */

        FullyNavigableAttributeSetPrintable thePrintable = getPreviewPrintable();
        Point theStartPoint = new Point();
        Rectangle thePaintClip = thePaintGraphics.getClipBounds();
        boolean isPainted = false;
        boolean isToUseFractionalMetrics = false;
        int[] theVisiblePageIndices = null;
        int thePageIndex = 0;
        int theLastPageIndex = getPrintablePageCount() - 1;

        isToUseFractionalMetrics = isToUseFractionalMetrics(thePrintable);

        /*
         * paint the visible pages of the current layout; any exception is passed to the owning panel
         */

        try
        {
            if (!isDescretePageDisplay()) // continuous pages -- SINGLE_COL or FULL_GRID layout
            {
                /*
                 * paint pages that are visible only
                 */

                theVisiblePageIndices = determineVisiblePageIndices(PAGE_SPATIAL_INFO, thePaintClip, 0, theLastPageIndex);

                for (int ii = 0; ii < theVisiblePageIndices.length; ii++)
                {
                    thePageIndex = theVisiblePageIndices[ii];

                    // -1 marks the end of the visible pages.
                    if (thePageIndex < 0)
                    {
                        return isPainted;
                    }

                    computePageStartPoint(thePageIndex, PAGE_SPATIAL_INFO, theStartPoint);
                    isPainted = paintPrintablePage(
                            thePaintGraphics, thePrintable, thePageIndex, PAGE_SPATIAL_INFO, isToUseFractionalMetrics,
                            isHighlightingMargins(), theStartPoint, thePaintClip);

                    // Painting stops at the first page the printable reports as missing.
                    if (!isPainted)
                    {
                        return isPainted;
                    }
                }
            }
            else if (isFullPageRowDisplay()) // SINGLE_ROW layout
            {
                /*
                 * identify the range of pages on the current row
                 */

                int thePageRowIndex = getRequestedPageRowIndex();
                int thePageColCount = getDisplayPageColumnCount();
                int theRowFirstPageIndex = thePageRowIndex * thePageColCount;
                int theRowLastPageIndex = (theRowFirstPageIndex + thePageColCount) - 1;

                // The last row may be short. With 7 pages and 2 columns, row 3 covers pages 6 to
                // 7, which is clamped to 6.
                if (theRowLastPageIndex > theLastPageIndex)
                {
                    theRowLastPageIndex = theLastPageIndex;
                }

                /*
                 * paint pages that are visible only
                 */

                theVisiblePageIndices = determineVisiblePageIndices(
                    PAGE_SPATIAL_INFO, thePaintClip, theRowFirstPageIndex, theRowLastPageIndex);

                for (int ii = 0; ii < theVisiblePageIndices.length; ii++)
                {
                    thePageIndex = theVisiblePageIndices[ii];

                    if (thePageIndex < 0)
                    {
                        return isPainted;
                    }

                    computePageStartPoint(thePageIndex, PAGE_SPATIAL_INFO, theStartPoint);
                    isPainted = paintPrintablePage(
                            thePaintGraphics, thePrintable, thePageIndex, PAGE_SPATIAL_INFO, isToUseFractionalMetrics,
                            isHighlightingMargins(), theStartPoint, thePaintClip);

                    if (!isPainted)
                    {
                        return isPainted;
                    }
                }
            }
            else // only one page painted -- SINGLE_PAGE layout
            {
                // SINGLE_PAGE paints the requested page without a visibility check.
                // paintPrintablePage skips the printing if it lies outside the clip.
                thePageIndex = getRequestedPageIndex();
                computePageStartPoint(thePageIndex, PAGE_SPATIAL_INFO, theStartPoint);
                isPainted = paintPrintablePage(
                        thePaintGraphics, thePrintable, thePageIndex, PAGE_SPATIAL_INFO, isToUseFractionalMetrics, isHighlightingMargins(),
                        theStartPoint, thePaintClip);
            }
        }
        catch (Throwable theEx)
        {
            // The error is reported against the page being painted when it was raised. The return
            // value keeps the result of the last completed page.
            handlePageRenderException(thePrintable, thePageIndex, theEx);
        }

        /*
         * return the paint success flag
         */

        return isPainted;
    }

    /**
     * Schedules a repaint of this panel on the event dispatch thread
     */
    private void repaintLater()
    {
        Runnable theRun = new Runnable()
        {
            @Override
            public void run()
            {
                repaint();
            }
        };

        // Deferring the repaint lets the current paint return before the next one starts.
        SwingUtilities.invokeLater(theRun);
    }

    /**
     * Sets the page display to be single-page wise or continous
     *
     * @param  isDescrete  {@code true} means only one page at a time is to be displayed and {@code false} means that there
     *                     is no preset limit on the number of pages that may be displayed at once
     *
     * @see    #isDescretePageDisplay()
     * @see    #setFullPageRowDisplay(boolean)
     */
    private void setDescretePageDisplay(boolean isDescrete)
    {
        descretePageDisplay = isDescrete;
    }

    private void setFitPageZoomSelected(boolean isSelected)
    {
        fitPageZoomSelected = isSelected;
    }

    /**
     * Sets whether zoomed-to-fit-width is globally set in this component
     *
     * @param  isSelected  {@code true} sets the "fit-width" zoom flag and {@code false} disables it
     */
    private void setFitWidthZoomSelected(boolean isSelected)
    {
        fitWidthZoomSelected = isSelected;
    }

    /**
     * Sets whether a full page row is displayed simultaneusly
     *
     * @param  isFullRow  {@code true} to display a full page row
     */
    private void setFullPageRowDisplay(boolean isFullRow)
    {
        fullPageRowDisplay = isFullRow;
    }

    private void setPageColumnCount(int theCount)
    {
        pageColumnCount = theCount;
    }

    /**
     * Sets the number of times the {@link #paint(Graphics)} method has waited for the printable to be ready
     *
     * @param  theWaitCount  the wait counter for the given method
     */
    private void setPaginationWaitCount(int theWaitCount)
    {
        paginationWaitCount = theWaitCount;
    }

    private void setRequestedPageIndex(int thePageIndex)
    {
        requestedPageIndex = thePageIndex;
    }

    /**
     * Clears the {@code beforeFirstPaint} flag
     */
    private static void unsetBeforeFirstPaint()
    {
        beforeFirstPaint = false;
    }

    /**
     * Sets the size and preferred size of this panel to the size required to display all pages
     *
     * @return  the panel size just set
     */
    private Dimension updatePanelSize()
    {
        Dimension theSize = computePanelSize();
        
        setSize(theSize);
        setPreferredSize(theSize);
        
        return theSize;
    }

    /**
     * Sets the size of this panel to the size required to display all pages, enlarged to at least the visible view size,
     * and sets the preferred size to the required size
     *
     * @param   theViewRectantle  the currently visible view size in the caller's coordinate system
     *
     * @return  the required panel size (the preferred size just set)
     */
    private Dimension updatePanelSize(Rectangle theViewRectantle)
    {
        Dimension theSize = computePanelSize();
        int theWidth = theSize.width;
        int theHeight = theSize.height;

        if (theWidth < theViewRectantle.width)
        {
            theWidth = theViewRectantle.width;
        }

        if (theHeight < theViewRectantle.height)
        {
            theHeight = theViewRectantle.height;
        }

        // The panel is stretched to fill the view, but the preferred size stays at the content
        // size, so scrolling follows the content and not the view.
        setSize(theWidth, theHeight);
        // displayPage compares width against this preferred size to detect the stretching.
        setPreferredSize(theSize);

        return theSize;
    }

    /**
     * Writes memory usage information to standard output in the form ---- <i>Memory -- Used: xxxx of yyyy :: theClip</i>
     */
    private void memoryInfo(String thePrefix, Rectangle thePaintClip)
    {
        /*
         * locals
         */

        Runtime theRuntime = null;
        long theUsedMem = 0;

        /*
         * get data
         */

        theRuntime = Runtime.getRuntime();
        // Used memory is allocated heap minus its free part.
        theUsedMem = theRuntime.totalMemory() - theRuntime.freeMemory();

        /*
         * dump
         */

        System.out.println(
                thePrefix + "Memory -- Used:" + formatMemoryAmount(theUsedMem, 11) + " of "
                + formatMemoryAmount(theRuntime.totalMemory(), 11) + " :: " + thePaintClip);
    }

    /**
     * Left-pads with spaces to <code>theFormattedLength</code> the formatted <code>theMemoryAmount</code>
     *
     * @param   theMemoryAmount     the amount of memory to be formatted as a string
     * @param   theFormattedLength  the length of the resulting string
     *
     * @return  the amount of memory as a string of <i>xx</i> length
     */
    private String formatMemoryAmount(long theMemoryAmount, int theFormattedLength)
    {
        /*
         * locals
         */

        NumberFormat theNumberFormat = NumberFormat.getIntegerInstance();
        String theMemoryAmountString = theNumberFormat.format(theMemoryAmount);
        int theLength = 0;

        /*
         * format
         */

        if (theMemoryAmountString.length() < theFormattedLength)
        {
            // The amount is left-padded with 19 spaces, and then the last theFormattedLength
            // characters are kept. For "1,234" and a length of 11, this gives six spaces followed
            // by "1,234".
            theMemoryAmountString = "                   " + theMemoryAmountString;
            theLength = theMemoryAmountString.length();
            theMemoryAmountString = theMemoryAmountString.substring(theLength - theFormattedLength, theLength);
        }

        return theMemoryAmountString;
    }
}
