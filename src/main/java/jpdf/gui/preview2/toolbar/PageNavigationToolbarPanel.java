package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarButton;

/**
 * Page navigation toolbar: first and previous page buttons, the page-number field with the page
 * count, and next and last page buttons. The buttons are enabled only where they can move.
 */
public class PageNavigationToolbarPanel extends AbstractPageNavigationToolbarPanel
{
    /**
     * Goes to the first page.
     */
    private class PageFirstButton extends AbstractToolBarButton
    {
        private PageFirstButton(String theToolTipText)
        {
            super("preview/pageFirst.png", theToolTipText);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            navigateToPage(0);
        }
    }

    /**
     * Goes to the previous page.
     */
    private class PagePreviousButton extends AbstractToolBarButton
    {
        private PagePreviousButton(String theToolTipText)
        {
            super("preview/pagePrevious.png", theToolTipText);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            navigateToPagePrevious();
        }
    }

    /**
     * Goes to the next page.
     */
    private class PageNextButton extends AbstractToolBarButton
    {
        private PageNextButton(String theToolTipText)
        {
            super("preview/pageNext.png", theToolTipText);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            navigateToPageNext();
        }
    }

    /**
     * Goes to the last page.
     */
    private class PageLastButton extends AbstractToolBarButton
    {
        private PageLastButton(String theToolTipText)
        {
            super("preview/pageLast.png", theToolTipText);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            navigateToPageLast();
        }
    }

    /** The button that goes to the first page. */
    protected final AbstractToolBarButton PAGE_FIRST_BUTTON;

    /** The button that goes to the previous page. */
    protected final AbstractToolBarButton PAGE_PREVIOUS_BUTTON;

    /** The button that goes to the next page. */
    protected final AbstractToolBarButton PAGE_NEXT_BUTTON;

    /** The button that goes to the last page. */
    protected final AbstractToolBarButton PAGE_LAST_BUTTON;

    /**
     * Creates the toolbar with English tool tips.
     *
     * @param thePreviewControlPanel the preview control panel to navigate.
     * @param isPageNavigationAudible whether a page turn sound is played on navigation.
     */
    public PageNavigationToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel,
                                      boolean isPageNavigationAudible)
    {
        this(thePreviewControlPanel, null, isPageNavigationAudible);
    }

    /**
     * Creates the toolbar.
     *
     * @param thePreviewControlPanel the preview control panel to navigate.
     * @param theLocale the locale of the tool tips; <code>null</code> for English text.
     * @param isPageNavigationAudible whether a page turn sound is played on navigation.
     */
    public PageNavigationToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel,
                                      Locale theLocale, boolean isPageNavigationAudible)
    {
        super(thePreviewControlPanel, theLocale, isPageNavigationAudible);

        if (theLocale == null)
        {
            PAGE_FIRST_BUTTON = new PageFirstButton("First Page");
            PAGE_PREVIOUS_BUTTON = new PagePreviousButton("Previous Page");
            PAGE_NEXT_BUTTON = new PageNextButton("Next Page");
            PAGE_LAST_BUTTON = new PageLastButton("Last Page");
        }
        else
        {
            PAGE_FIRST_BUTTON = new PageFirstButton(
                ResourceAdministrator.getLocalizedString("firstPage"));
            PAGE_PREVIOUS_BUTTON = new PagePreviousButton(
                ResourceAdministrator.getLocalizedString("previousPage"));
            PAGE_NEXT_BUTTON = new PageNextButton(
                ResourceAdministrator.getLocalizedString("nextPage"));
            PAGE_LAST_BUTTON = new PageLastButton(
                ResourceAdministrator.getLocalizedString("lastPage"));
        }

        addControls();
        handlePageNavigation(thePreviewControlPanel.getCurrentPageIndex(),
                             thePreviewControlPanel.getPageCount());
    }

    /**
     * Shows the current page number and the page count, and enables the buttons that can move.
     *
     * @param thePageIndex the zero-based index of the current page.
     * @param thePageCount the number of pages.
     */
    public void handlePageNavigation(int thePageIndex, int thePageCount)
    {
        PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(thePageIndex + 1));
        PAGE_COUNT_LABEL.setText(getPageCountLabelText(thePageCount));

        PAGE_FIRST_BUTTON.setEnabled(thePageIndex > 0);
        PAGE_PREVIOUS_BUTTON.setEnabled(thePageIndex > 0);
        PAGE_NEXT_BUTTON.setEnabled(thePageIndex + 1 < thePageCount);
        PAGE_LAST_BUTTON.setEnabled(thePageIndex + 1 < thePageCount);
    }

    /**
     * Shows or hides the four navigation buttons. The page-number field, the page count and the
     * keyboard bindings stay in effect.
     *
     * @param isVisible whether the buttons are shown.
     */
    public void setPageNavigationControlsVisible(boolean isVisible)
    {
        PAGE_FIRST_BUTTON.setVisible(isVisible);
        PAGE_PREVIOUS_BUTTON.setVisible(isVisible);
        PAGE_NEXT_BUTTON.setVisible(isVisible);
        PAGE_LAST_BUTTON.setVisible(isVisible);
    }

    /**
     * Adds the controls in toolbar order.
     */
    protected void addControls()
    {
        add(PAGE_FIRST_BUTTON);
        add(PAGE_PREVIOUS_BUTTON);
        add(PAGE_NUMBER_INPUT_FIELD);
        add(PAGE_COUNT_LABEL);
        add(PAGE_NEXT_BUTTON);
        add(PAGE_LAST_BUTTON);
    }
}
