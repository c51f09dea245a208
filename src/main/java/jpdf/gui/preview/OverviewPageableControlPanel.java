package jpdf.gui.preview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Pageable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JLabel;

import jpdf.manage.ResourceAdministrator;

/**
 * An overview of all pages of a {@link Pageable}: the pages are shown small in a grid, where a
 * click selects or deselects a page and a double click shows that page alone at the single page
 * zoom factor (and a double click on it returns to the grid). The number of grid columns, the
 * initial selection and the "please wait" message follow {@link PreviewCustomizationFacade}.
 */
public class OverviewPageableControlPanel extends AbstractViewControlPanel
{
    private final float MULTI_PAGE_ZOOM_FACTOR;
    private final float SINGLE_PAGE_ZOOM_FACTOR;
    private final JLabel STATUS_LABEL = new JLabel(" ");
    private final String PLEASE_WAIT_TEXT;
    private boolean singlePageDisplayed = false;
    /** Whether the first row of pages is selected again once the overview is laid out. */
    private boolean firstRowPending = false;

    /**
     * Creates the overview with English text.
     *
     * @param thePageable the pageable to show.
     * @param theMultiPageZoomFactor the zoom factor of the page grid.
     * @param theSinglePageZoomFactor the zoom factor of a page shown alone.
     */
    public OverviewPageableControlPanel(Pageable thePageable, float theMultiPageZoomFactor,
                                        float theSinglePageZoomFactor)
    {
        this("Overview", null, thePageable, theMultiPageZoomFactor, theSinglePageZoomFactor);
    }

    /**
     * Creates the overview.
     *
     * @param theLocale the locale of the text; <code>null</code> for English text.
     * @param thePageable the pageable to show.
     * @param theMultiPageZoomFactor the zoom factor of the page grid.
     * @param theSinglePageZoomFactor the zoom factor of a page shown alone.
     */
    public OverviewPageableControlPanel(Locale theLocale, Pageable thePageable,
                                        float theMultiPageZoomFactor, float theSinglePageZoomFactor)
    {
        this("Overview", theLocale, thePageable, theMultiPageZoomFactor, theSinglePageZoomFactor);
    }

    /**
     * Creates the overview.
     *
     * @param theName the name of the panel.
     * @param theLocale the locale of the text; <code>null</code> for English text.
     * @param thePageable the pageable to show; <code>null</code> for none yet.
     * @param theMultiPageZoomFactor the zoom factor of the page grid.
     * @param theSinglePageZoomFactor the zoom factor of a page shown alone.
     */
    protected OverviewPageableControlPanel(String theName, Locale theLocale, Pageable thePageable,
                                           float theMultiPageZoomFactor, float theSinglePageZoomFactor)
    {
        super(theName, new PrintablePreviewPanel(), true);

        MULTI_PAGE_ZOOM_FACTOR = theMultiPageZoomFactor;
        SINGLE_PAGE_ZOOM_FACTOR = theSinglePageZoomFactor;
        PLEASE_WAIT_TEXT = (theLocale == null) ? "Please wait..."
            : ResourceAdministrator.getLocalizedString("pleaseWait") + "...";

        addToolBarComponent(STATUS_LABEL, false, false);
        showPageGrid();
        getPageImageDisplayPanel().addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent theEvent)
            {
                if (theEvent.getClickCount() == 2) toggleSinglePageDisplay();
            }
        });
        getPageImageDisplayPanel().addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent theEvent)
            {
                if (firstRowPending)
                {
                    firstRowPending = false;
                    selectInitialPages();
                }
            }
        });
        if (thePageable != null) setPageable(thePageable);
    }

    /**
     * Returns the panel that shows the pages.
     */
    @Override
    public PrintablePreviewPanel getPageImageDisplayPanel()
    {
        return (PrintablePreviewPanel)super.getPageImageDisplayPanel();
    }

    /**
     * Returns the shown pageable.
     *
     * @return the pageable.
     */
    public Pageable getPageable()
    {
        return getPageImageDisplayPanel().getPageable();
    }

    /**
     * Returns the selected pages.
     *
     * @return the zero-based indices of the selected pages in ascending order.
     */
    public int[] getSelectedPageIndices()
    {
        return getPageImageDisplayPanel().getSelectedPageIndices();
    }

    /**
     * Returns whether a single page is shown rather than the grid.
     *
     * @return <code>true</code> while a page is shown alone.
     */
    public boolean isSinglePageDisplayed()
    {
        return singlePageDisplayed;
    }

    /**
     * Shows the pages of a pageable and selects its pages as set in
     * {@link PreviewCustomizationFacade}.
     *
     * @param thePageable the pageable to show.
     */
    public void setPageable(Pageable thePageable)
    {
        if (PreviewCustomizationFacade.isOverviewToDisplayPleaseWaitMessage())
        {
            STATUS_LABEL.setText(PLEASE_WAIT_TEXT);
            STATUS_LABEL.paintImmediately(STATUS_LABEL.getVisibleRect());
        }
        loadContent(thePageable);
        selectInitialPages();
        STATUS_LABEL.setText(" ");
        handlePageNavigation();
    }

    /**
     * Puts the content into the display panel; a subclass may build the pageable here.
     *
     * @param thePageable the pageable to show.
     */
    protected void loadContent(Pageable thePageable)
    {
        getPageImageDisplayPanel().setPageable(thePageable);
    }

    /**
     * Selects the initial pages: all, the first, the first row, or by default the pages of the
     * {@link PageRanges} of the print attributes (all pages without one).
     */
    protected void selectInitialPages()
    {
        PrintablePreviewPanel theDisplayPanel = getPageImageDisplayPanel();
        int thePageCount = theDisplayPanel.getPageCount();
        int theSelectedCount = thePageCount;
        PageRanges thePageRanges = null;

        for (int ii = 0; ii < thePageCount; ii++) theDisplayPanel.setPageSelected(ii, false);
        switch (PreviewCustomizationFacade.getOverviewInitialSelection())
        {
            case PreviewCustomizationFacade.SELECT_FIRST_PAGE:
                theSelectedCount = 1;
                break;
            case PreviewCustomizationFacade.SELECT_FIRST_ROW_OF_PAGES:
                theSelectedCount = theDisplayPanel.computeColumnCount();
                // Fitted to the width, the columns are known only once the overview is laid out.
                firstRowPending = (theDisplayPanel.getWidth() == 0);
                break;
            case PreviewCustomizationFacade.SELECT_DEFAULT_PAGES:
                thePageRanges = findPageRanges();
                break;
            default:
                break;
        }
        for (int ii = 0; ii < Math.min(theSelectedCount, thePageCount); ii++)
        {
            if (thePageRanges == null || thePageRanges.contains(ii + 1))
                theDisplayPanel.setPageSelected(ii, true);
        }
    }

    /**
     * Returns the page ranges of the print attributes, if any.
     */
    private PageRanges findPageRanges()
    {
        PrintRequestAttributeSet theAttributeSet = null;

        if (getPrintInfoHolder() == null) return null;
        theAttributeSet = getPrintInfoHolder().getAttributeSet();
        if (theAttributeSet == null) return null;
        return (PageRanges)theAttributeSet.get(PageRanges.class);
    }

    /**
     * Shows all pages in the grid at the multi-page zoom factor.
     */
    private void showPageGrid()
    {
        int theColumnCount = PreviewCustomizationFacade.getOverviewWindowFixedColumnCount();

        singlePageDisplayed = false;
        getPageImageDisplayPanel().setGridDisplay((theColumnCount > 0) ? theColumnCount : -1, true);
        getPageImageDisplayPanel().setZoomFactor(MULTI_PAGE_ZOOM_FACTOR);
    }

    /**
     * Switches between the grid and the current page shown alone.
     */
    private void toggleSinglePageDisplay()
    {
        if (singlePageDisplayed)
        {
            showPageGrid();
        }
        else
        {
            singlePageDisplayed = true;
            getPageImageDisplayPanel().setGridDisplay(0, false);
            getPageImageDisplayPanel().setZoomFactor(SINGLE_PAGE_ZOOM_FACTOR);
        }
    }
}
