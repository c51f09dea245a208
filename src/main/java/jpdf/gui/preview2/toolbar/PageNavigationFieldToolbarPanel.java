package jpdf.gui.preview2.toolbar;

import java.util.Locale;

import jpdf.gui.preview2.PreviewPrintableControlPanel;

/**
 * A compact page navigation toolbar holding only the page-number field and the page count; the
 * keyboard bindings of {@link AbstractPageNavigationToolbarPanel} navigate as well.
 */
public class PageNavigationFieldToolbarPanel extends AbstractPageNavigationToolbarPanel
{
    /**
     * Creates the toolbar.
     *
     * @param thePreviewControlPanel the preview control panel to navigate.
     * @param theLocale the locale of the label text; <code>null</code> for English text.
     * @param isPageNavigationAudible whether a page turn sound is played on navigation.
     */
    public PageNavigationFieldToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel,
                                           Locale theLocale, boolean isPageNavigationAudible)
    {
        super(thePreviewControlPanel, theLocale, isPageNavigationAudible);

        add(PAGE_NUMBER_INPUT_FIELD);
        add(PAGE_COUNT_LABEL);
        handlePageNavigation(thePreviewControlPanel.getCurrentPageIndex(),
                             thePreviewControlPanel.getPageCount());
    }

    /**
     * Shows the current page number and the page count.
     *
     * @param thePageIndex the zero-based index of the current page.
     * @param thePageCount the number of pages.
     */
    public void handlePageNavigation(int thePageIndex, int thePageCount)
    {
        PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(thePageIndex + 1));
        PAGE_COUNT_LABEL.setText(getPageCountLabelText(thePageCount));
    }
}
