package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;

/**
 * Base class of the control panels that show page images in a scroll pane, with a toolbar
 * above: the preview and overview panels of a {@link ViewWindow}. As a print options controller
 * it shows the pages again when the print options change.
 */
public abstract class AbstractViewControlPanel
    extends jpdf.gui.preview2.AbstractPreviewControlPanel
    implements UpdatableDisplay
{
    /** The panel that shows the page images. */
    private final AbstractPageImageDisplayPanel PAGE_IMAGE_DISPLAY_PANEL;

    /** The scroll pane around the page images. */
    private final JScrollPane DISPLAY_SCROLL_PANE;

    /** The toolbar above the pages. */
    private final JPanel TOOL_BAR_PANEL = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));

    /**
     * Creates the panel.
     *
     * @param theName the name of the panel.
     * @param theDisplayPanel the panel that shows the page images.
     * @param isWithToolBar whether the toolbar is shown.
     */
    public AbstractViewControlPanel(String theName, AbstractPageImageDisplayPanel theDisplayPanel,
                                    boolean isWithToolBar)
    {
        super(theName, new BorderLayout());

        PAGE_IMAGE_DISPLAY_PANEL = theDisplayPanel;
        DISPLAY_SCROLL_PANE = new JScrollPane(theDisplayPanel);
        DISPLAY_SCROLL_PANE.getVerticalScrollBar().setUnitIncrement(10);
        DISPLAY_SCROLL_PANE.getHorizontalScrollBar().setUnitIncrement(10);
        if (isWithToolBar) add(TOOL_BAR_PANEL, BorderLayout.NORTH);
        add(DISPLAY_SCROLL_PANE, BorderLayout.CENTER);
    }

    /**
     * Adds a component to the toolbar.
     *
     * @param theComponent the component to add.
     * @param isToAddSeparator whether a separator is placed before the component.
     * @param isToAddAtStart whether the component goes before the other toolbar components
     *        rather than after them.
     */
    public void addToolBarComponent(Component theComponent, boolean isToAddSeparator,
                                    boolean isToAddAtStart)
    {
        int theIndex = isToAddAtStart ? 0 : -1;

        if (isToAddSeparator && TOOL_BAR_PANEL.getComponentCount() > 0)
        {
            JSeparator theSeparator = new JSeparator(SwingConstants.VERTICAL);
            theSeparator.setPreferredSize(new Dimension(2, 20));
            TOOL_BAR_PANEL.add(theSeparator, theIndex);
            if (isToAddAtStart) theIndex = 0;
        }
        TOOL_BAR_PANEL.add(theComponent, theIndex);
        TOOL_BAR_PANEL.revalidate();
    }

    /**
     * Returns the index of the current page.
     *
     * @return the zero-based index of the current page.
     */
    public int getCurrentPageIndex()
    {
        return PAGE_IMAGE_DISPLAY_PANEL.getCurrentPageIndex();
    }

    /**
     * Returns the scroll pane around the page images.
     *
     * @return the display scroll pane.
     */
    public JScrollPane getDisplayScrollPane()
    {
        return DISPLAY_SCROLL_PANE;
    }

    /**
     * Returns the panel that shows the page images.
     *
     * @return the page image display panel.
     */
    public AbstractPageImageDisplayPanel getPageImageDisplayPanel()
    {
        return PAGE_IMAGE_DISPLAY_PANEL;
    }

    /**
     * Returns the number of pages shown.
     *
     * @return the page count.
     */
    public int getPageCount()
    {
        return PAGE_IMAGE_DISPLAY_PANEL.getPageCount();
    }

    /**
     * Returns the toolbar above the pages.
     *
     * @return the toolbar panel.
     */
    public JPanel getToolBarPanel()
    {
        return TOOL_BAR_PANEL;
    }

    /**
     * Keeps the print info holder and shows the pages again.
     */
    @Override
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        super.initializePrintOptions(theInfoHolder);
        updateDisplay();
    }

    /**
     * Goes to a page.
     *
     * @param thePageIndex the zero-based page index.
     * @return <code>true</code> if the current page changed.
     */
    public boolean navigateToPage(int thePageIndex)
    {
        boolean isChanged = PAGE_IMAGE_DISPLAY_PANEL.setCurrentPageIndex(thePageIndex);

        if (isChanged) handlePageNavigation();
        return isChanged;
    }

    /**
     * Goes to the next page.
     *
     * @return <code>true</code> if there was a next page.
     */
    public boolean navigateToNext()
    {
        return navigateToPage(getCurrentPageIndex() + 1);
    }

    /**
     * Goes to the previous page.
     *
     * @return <code>true</code> if there was a previous page.
     */
    public boolean navigateToPrevious()
    {
        return navigateToPage(getCurrentPageIndex() - 1);
    }

    /**
     * Shows the pages again, for instance after their attributes changed.
     */
    public void updateDisplay()
    {
        PAGE_IMAGE_DISPLAY_PANEL.refreshDisplay();
        handlePageNavigation();
    }

    /**
     * Called after the current page or the page count may have changed; does nothing here.
     * Subclasses update their page controls.
     */
    protected void handlePageNavigation()
    {
    }
}
