package jpdf.gui.preview;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Displays page images, either one page at a time or, for an overview, all pages in a grid
 * whose pages can be selected. Page images are made by the subclass at the current zoom factor
 * and kept until the zoom or the content changes.
 */
public abstract class AbstractPageImageDisplayPanel extends JPanel
{
    /** Space in pixels around and between the pages. */
    public static final int PAGE_INSET = 10;

    private static final Color BACKGROUND_COLOR = new Color(128, 128, 128);
    private static final Color SHADOW_COLOR = new Color(64, 64, 64);
    private static final Color SELECTION_COLOR = new Color(0, 99, 204);

    /** The page images made at the current zoom factor, by page index. */
    private final Map<Integer, BufferedImage> PAGE_IMAGE_CACHE = new HashMap<Integer, BufferedImage>();

    /** The selected pages of a grid display. */
    private final BitSet SELECTED_PAGES = new BitSet();

    private float zoomFactor = 1.0f;
    private int currentPageIndex = 0;
    /** 0 for a single page display, -1 for a grid fitted to the width, else the grid columns. */
    private int gridColumnCount = 0;
    private boolean trackingContainerSize = false;
    private boolean pageSelectable = false;

    /**
     * Creates the panel. In a grid display a click on a page makes it the current page and,
     * where pages are selectable, toggles its selection.
     */
    public AbstractPageImageDisplayPanel()
    {
        setBackground(BACKGROUND_COLOR);
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent theEvent)
            {
                handlePageClick(theEvent.getX(), theEvent.getY());
            }
        });
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent theEvent)
            {
                handleResize();
            }
        });
    }

    /**
     * Returns the number of pages.
     *
     * @return the page count, 0 if there is nothing to show.
     */
    public abstract int getPageCount();

    /**
     * Returns the page format of a page.
     *
     * @param thePageIndex the zero-based page index.
     * @return the page format of that page.
     */
    public abstract PageFormat getPageFormat(int thePageIndex);

    /**
     * Makes the image of a page.
     *
     * @param thePageIndex the zero-based page index.
     * @param theZoomFactor the zoom factor, 1.0 for one pixel per 1/72 inch.
     * @return the page image, or <code>null</code> if the page does not exist.
     */
    protected abstract BufferedImage createPageImage(int thePageIndex, float theZoomFactor);

    /**
     * Fits the zoom factor to the size of this panel whenever it is resized, so that a whole
     * page is shown without scroll bars. The preferred size is cleared.
     */
    public void configureToTrackContainerSize()
    {
        trackingContainerSize = true;
        setPreferredSize(null);
        handleResize();
    }

    /**
     * Returns the current page index.
     *
     * @return the zero-based index of the current page.
     */
    public int getCurrentPageIndex()
    {
        return currentPageIndex;
    }

    /**
     * Returns the image of a page at the current zoom factor.
     *
     * @param thePageIndex the zero-based page index.
     * @return the page image, or <code>null</code> if the page does not exist.
     */
    public BufferedImage getPageImage(int thePageIndex)
    {
        BufferedImage theImage = PAGE_IMAGE_CACHE.get(thePageIndex);

        if (theImage == null && thePageIndex >= 0 && thePageIndex < getPageCount())
        {
            theImage = createPageImage(thePageIndex, zoomFactor);
            if (theImage != null) PAGE_IMAGE_CACHE.put(thePageIndex, theImage);
        }
        return theImage;
    }

    /**
     * Returns the selected pages of a grid display.
     *
     * @return the indices of the selected pages in ascending order.
     */
    public int[] getSelectedPageIndices()
    {
        return SELECTED_PAGES.stream().filter(ii -> ii < getPageCount()).toArray();
    }

    /**
     * Returns the zoom factor.
     *
     * @return the zoom factor, 1.0 for 100%.
     */
    public float getZoomFactor()
    {
        return zoomFactor;
    }

    /**
     * Returns whether the zoom factor follows the size of this panel.
     *
     * @return <code>true</code> after {@link #configureToTrackContainerSize()}.
     */
    public boolean isTrackingContainerSize()
    {
        return trackingContainerSize;
    }

    /**
     * Drops the page images, for instance after the content or its attributes changed, and
     * shows the pages again.
     */
    public void refreshDisplay()
    {
        PAGE_IMAGE_CACHE.clear();
        if (currentPageIndex >= getPageCount()) currentPageIndex = Math.max(0, getPageCount() - 1);
        if (trackingContainerSize) handleResize();
        revalidate();
        repaint();
    }

    /**
     * Makes a page the current one and scrolls it into view.
     *
     * @param thePageIndex the zero-based page index.
     * @return <code>true</code> if the current page changed; an index out of range changes
     *         nothing.
     */
    public boolean setCurrentPageIndex(int thePageIndex)
    {
        if (thePageIndex < 0 || thePageIndex >= getPageCount() || thePageIndex == currentPageIndex)
            return false;
        currentPageIndex = thePageIndex;
        if (gridColumnCount == 0)
        {
            if (trackingContainerSize) handleResize();
            revalidate();
            repaint();
        }
        else
        {
            scrollRectToVisible(computePageRectangle(thePageIndex));
            repaint();
        }
        return true;
    }

    /**
     * Shows all pages in a grid, or one page at a time.
     *
     * @param theColumnCount the number of grid columns; 0 for a single page display and less
     *        than 0 for as many columns as fit into the width.
     * @param isPageSelectable whether a click on a grid page toggles its selection.
     */
    public void setGridDisplay(int theColumnCount, boolean isPageSelectable)
    {
        gridColumnCount = (theColumnCount < 0) ? -1 : theColumnCount;
        pageSelectable = isPageSelectable;
        revalidate();
        repaint();
    }

    /**
     * Selects or deselects a page of a grid display.
     *
     * @param thePageIndex the zero-based page index.
     * @param isSelected whether the page is selected.
     */
    public void setPageSelected(int thePageIndex, boolean isSelected)
    {
        SELECTED_PAGES.set(thePageIndex, isSelected);
        repaint();
    }

    /**
     * Sets the zoom factor and shows the pages at it.
     *
     * @param theZoomFactor the zoom factor, 1.0 for 100%.
     */
    public void setZoomFactor(float theZoomFactor)
    {
        setZoomFactorResize(theZoomFactor, false);
    }

    /**
     * Sets the zoom factor and optionally fixes the preferred size of this panel to the size
     * of the pages at that zoom factor. Fixing the size ends tracking the container size.
     *
     * @param theZoomFactor the zoom factor, 1.0 for 100%.
     * @param isToResize whether to fix the preferred size.
     */
    public void setZoomFactorResize(float theZoomFactor, boolean isToResize)
    {
        if (theZoomFactor != zoomFactor) PAGE_IMAGE_CACHE.clear();
        zoomFactor = theZoomFactor;
        if (isToResize)
        {
            trackingContainerSize = false;
            setPreferredSize(computeContentSize());
        }
        revalidate();
        repaint();
    }

    /**
     * Returns the preferred size: a fixed one where set, else the size of the pages at the
     * current zoom factor.
     */
    @Override
    public Dimension getPreferredSize()
    {
        if (isPreferredSizeSet()) return super.getPreferredSize();
        return computeContentSize();
    }

    /**
     * Paints the current page, or all pages of a grid, with a drop shadow.
     */
    @Override
    protected void paintComponent(Graphics theGraphics)
    {
        super.paintComponent(theGraphics);

        int thePageCount = getPageCount();
        Rectangle theClip = theGraphics.getClipBounds();

        for (int ii = 0; ii < thePageCount; ii++)
        {
            if (gridColumnCount == 0 && ii != currentPageIndex) continue;

            Rectangle theRectangle = computePageRectangle(ii);
            if (theClip != null && !theClip.intersects(theRectangle.x, theRectangle.y,
                theRectangle.width + 4, theRectangle.height + 4)) continue;
            BufferedImage theImage = getPageImage(ii);
            if (theImage == null) continue;
            theGraphics.setColor(SHADOW_COLOR);
            theGraphics.fillRect(theRectangle.x + 4, theRectangle.y + 4, theImage.getWidth(), theImage.getHeight());
            theGraphics.drawImage(theImage, theRectangle.x, theRectangle.y, null);
            if (gridColumnCount != 0 && SELECTED_PAGES.get(ii))
            {
                theGraphics.setColor(SELECTION_COLOR);
                theGraphics.drawRect(theRectangle.x - 3, theRectangle.y - 3,
                    theImage.getWidth() + 5, theImage.getHeight() + 5);
                theGraphics.drawRect(theRectangle.x - 2, theRectangle.y - 2,
                    theImage.getWidth() + 3, theImage.getHeight() + 3);
            }
        }
    }

    /**
     * Returns the size of a page at the current zoom factor, plus the page outline.
     */
    private Dimension computeScaledPageSize(int thePageIndex)
    {
        PageFormat thePageFormat = getPageFormat(thePageIndex);

        return new Dimension(Math.round((float)thePageFormat.getWidth() * zoomFactor) + 2,
                             Math.round((float)thePageFormat.getHeight() * zoomFactor) + 2);
    }

    /**
     * Returns the grid cell size: the largest page at the current zoom factor with its inset.
     */
    private Dimension computeCellSize()
    {
        Dimension theCellSize = new Dimension(0, 0);

        for (int ii = 0; ii < getPageCount(); ii++)
        {
            Dimension thePageSize = computeScaledPageSize(ii);
            theCellSize.width = Math.max(theCellSize.width, thePageSize.width + PAGE_INSET);
            theCellSize.height = Math.max(theCellSize.height, thePageSize.height + PAGE_INSET);
        }
        return theCellSize;
    }

    /**
     * Returns the number of grid columns in use.
     */
    int computeColumnCount()
    {
        int theCellWidth = 0;

        if (gridColumnCount > 0) return gridColumnCount;
        theCellWidth = computeCellSize().width;
        if (theCellWidth == 0) return 1;
        return Math.max(1, (getWidth() - PAGE_INSET) / theCellWidth);
    }

    /**
     * Returns the size of everything shown at the current zoom factor.
     */
    private Dimension computeContentSize()
    {
        int thePageCount = getPageCount();
        Dimension theCellSize = null;
        int theColumnCount = 0;

        if (thePageCount == 0) return new Dimension(2 * PAGE_INSET, 2 * PAGE_INSET);
        if (gridColumnCount == 0)
        {
            Dimension thePageSize = computeScaledPageSize(currentPageIndex);
            return new Dimension(thePageSize.width + 2 * PAGE_INSET, thePageSize.height + 2 * PAGE_INSET);
        }
        theCellSize = computeCellSize();
        theColumnCount = Math.min(computeColumnCount(), thePageCount);
        return new Dimension(theColumnCount * theCellSize.width + PAGE_INSET,
            ((thePageCount + theColumnCount - 1) / theColumnCount) * theCellSize.height + PAGE_INSET);
    }

    /**
     * Returns where a page is drawn: its location and its size at the current zoom factor.
     */
    private Rectangle computePageRectangle(int thePageIndex)
    {
        Dimension thePageSize = computeScaledPageSize(thePageIndex);
        Dimension theCellSize = null;
        int theColumnCount = 0;

        if (gridColumnCount == 0)
            return new Rectangle(PAGE_INSET, PAGE_INSET, thePageSize.width, thePageSize.height);
        theCellSize = computeCellSize();
        theColumnCount = computeColumnCount();
        return new Rectangle(PAGE_INSET + (thePageIndex % theColumnCount) * theCellSize.width,
                             PAGE_INSET + (thePageIndex / theColumnCount) * theCellSize.height,
                             thePageSize.width, thePageSize.height);
    }

    /**
     * Makes a clicked grid page the current one and toggles its selection where pages are
     * selectable.
     */
    private void handlePageClick(int theX, int theY)
    {
        if (gridColumnCount == 0) return;
        for (int ii = 0; ii < getPageCount(); ii++)
        {
            if (computePageRectangle(ii).contains(theX, theY))
            {
                currentPageIndex = ii;
                if (pageSelectable) SELECTED_PAGES.flip(ii);
                repaint();
                return;
            }
        }
    }

    /**
     * Fits the zoom factor to the new size when tracking the container size, not above the
     * maximum fit zoom factor of {@link PreviewCustomizationFacade}.
     */
    private void handleResize()
    {
        Container theParent = getParent();
        float theMaxZoomFactor = PreviewCustomizationFacade.getPreviewMaximumFitZoomFactor();
        float theZoomFactor = 0;
        int theWidth = 0;
        int theHeight = 0;

        if (!trackingContainerSize || getPageCount() == 0 || theParent == null) return;
        theWidth = theParent.getWidth() - 2 * PAGE_INSET - 6;
        theHeight = theParent.getHeight() - 2 * PAGE_INSET - 6;
        if (theWidth <= 0 || theHeight <= 0) return;
        PageFormat thePageFormat = getPageFormat(currentPageIndex);
        theZoomFactor = Math.min(theWidth / (float)thePageFormat.getWidth(),
                                 theHeight / (float)thePageFormat.getHeight());
        if (theMaxZoomFactor > 0 && theZoomFactor > theMaxZoomFactor) theZoomFactor = theMaxZoomFactor;
        if (theZoomFactor != zoomFactor)
        {
            PAGE_IMAGE_CACHE.clear();
            zoomFactor = theZoomFactor;
            repaint();
        }
    }
}
