package jpdf.gui.preview;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JLabel;

import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.system.manage.BasicResourceManager;

/**
 * Base class of the preview control panels of a {@link ViewWindow}: shows one page at a time,
 * with first, previous, next and last page buttons and the page number in the toolbar. The
 * zoom starts as set in {@link PreviewCustomizationFacade}: fitted to the window or at the
 * preview window zoom factor.
 */
public abstract class AbstractPreviewControlPanel extends AbstractViewControlPanel
{
    /**
     * A toolbar button that goes to another page.
     */
    private class NavigationButton extends AbstractToolBarButton
    {
        private final int DIRECTION;

        /**
         * @param theDirection -2 first, -1 previous, 1 next, 2 last page.
         */
        private NavigationButton(int theDirection, String theIconFileName, String theToolTipText)
        {
            super(theIconFileName, theToolTipText);
            DIRECTION = theDirection;
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            int thePageIndex = getCurrentPageIndex() + DIRECTION;

            if (DIRECTION == -2) thePageIndex = 0;
            else if (DIRECTION == 2) thePageIndex = getPageCount() - 1;
            if (navigateToPage(thePageIndex))
            {
                if (PreviewCustomizationFacade.isPageNavigationAudible()) BasicResourceManager.playPageTurn();
            }
            else if (PreviewCustomizationFacade.isPageNavigationAudible())
            {
                BasicResourceManager.beep();
            }
        }
    }

    /** Goes to the first page. */
    protected final AbstractToolBarButton PAGE_FIRST_BUTTON;

    /** Goes to the previous page. */
    protected final AbstractToolBarButton PAGE_PREVIOUS_BUTTON;

    /** Goes to the next page. */
    protected final AbstractToolBarButton PAGE_NEXT_BUTTON;

    /** Goes to the last page. */
    protected final AbstractToolBarButton PAGE_LAST_BUTTON;

    /** Shows the current page number and the page count. */
    protected final JLabel PAGE_NUMBER_LABEL = new JLabel();

    private final String PAGE_TEXT;
    private final String OF_TEXT;

    /**
     * Creates the panel.
     *
     * @param theName the name of the panel.
     * @param theLocale the locale of the toolbar text; <code>null</code> for English text.
     * @param isWithToolBar whether the toolbar is shown.
     */
    public AbstractPreviewControlPanel(String theName, Locale theLocale, boolean isWithToolBar)
    {
        super(theName, new PrintablePreviewPanel(), isWithToolBar);

        if (theLocale == null)
        {
            PAGE_TEXT = "Page";
            OF_TEXT = "of";
            PAGE_FIRST_BUTTON = new NavigationButton(-2, "preview/pageFirst.png", "First Page");
            PAGE_PREVIOUS_BUTTON = new NavigationButton(-1, "preview/pagePrevious.png", "Previous Page");
            PAGE_NEXT_BUTTON = new NavigationButton(1, "preview/pageNext.png", "Next Page");
            PAGE_LAST_BUTTON = new NavigationButton(2, "preview/pageLast.png", "Last Page");
        }
        else
        {
            PAGE_TEXT = ResourceAdministrator.getLocalizedString("page");
            OF_TEXT = ResourceAdministrator.getLocalizedString("of");
            PAGE_FIRST_BUTTON = new NavigationButton(-2, "preview/pageFirst.png",
                ResourceAdministrator.getLocalizedString("firstPage"));
            PAGE_PREVIOUS_BUTTON = new NavigationButton(-1, "preview/pagePrevious.png",
                ResourceAdministrator.getLocalizedString("previousPage"));
            PAGE_NEXT_BUTTON = new NavigationButton(1, "preview/pageNext.png",
                ResourceAdministrator.getLocalizedString("nextPage"));
            PAGE_LAST_BUTTON = new NavigationButton(2, "preview/pageLast.png",
                ResourceAdministrator.getLocalizedString("lastPage"));
        }

        addToolBarComponent(PAGE_FIRST_BUTTON, false, false);
        addToolBarComponent(PAGE_PREVIOUS_BUTTON, false, false);
        addToolBarComponent(PAGE_NUMBER_LABEL, false, false);
        addToolBarComponent(PAGE_NEXT_BUTTON, false, false);
        addToolBarComponent(PAGE_LAST_BUTTON, false, false);

        if (PreviewCustomizationFacade.isPreviewWindowZoomToFit())
            getPageImageDisplayPanel().configureToTrackContainerSize();
        else
            getPageImageDisplayPanel().setZoomFactor(PreviewCustomizationFacade.getPreviewWindowZoomFactor());
        handlePageNavigation();
    }

    /**
     * Renders a page at the current zoom factor.
     *
     * @param thePageIndex the zero-based page index.
     * @return the page image, or <code>null</code> if there is no such page.
     */
    public BufferedImage createPageImage(int thePageIndex)
    {
        return getPageImageDisplayPanel().createPageImage(thePageIndex,
            getPageImageDisplayPanel().getZoomFactor());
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
     * Shows the page number and enables the buttons that can move.
     */
    @Override
    protected void handlePageNavigation()
    {
        int thePageIndex = getCurrentPageIndex();
        int thePageCount = getPageCount();

        // The constructor of the base class runs this before the controls exist.
        if (PAGE_LAST_BUTTON == null) return;
        PAGE_NUMBER_LABEL.setText(" " + PAGE_TEXT + " " + (thePageCount == 0 ? 0 : thePageIndex + 1)
                                  + " " + OF_TEXT + " " + thePageCount + " ");
        PAGE_FIRST_BUTTON.setEnabled(thePageIndex > 0);
        PAGE_PREVIOUS_BUTTON.setEnabled(thePageIndex > 0);
        PAGE_NEXT_BUTTON.setEnabled(thePageIndex + 1 < thePageCount);
        PAGE_LAST_BUTTON.setEnabled(thePageIndex + 1 < thePageCount);
    }
}
