package jpdf.gui.preview2;

/**
 * An observer that a {@link PreviewPrintableControlPanel} informs when its current page or its
 * page count may have changed. The control panel registers every toolbar component that
 * implements this interface.
 */
public interface PageNavigationObserver
{
    /**
     * Called with the current page and the page count of the preview.
     *
     * @param thePageIndex the zero-based index of the current page.
     * @param thePageCount the number of pages of the previewed printable.
     */
    void handlePageNavigation(int thePageIndex, int thePageCount);
}
