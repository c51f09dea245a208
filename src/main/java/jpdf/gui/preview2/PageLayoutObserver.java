package jpdf.gui.preview2;

/**
 * An observer that a {@link PreviewPrintableControlPanel} informs after its page layout has
 * changed. The control panel registers every toolbar component that implements this interface.
 */
public interface PageLayoutObserver
{
    /**
     * Called after the page layout of the preview has changed.
     *
     * @param thePageLayout the new page layout.
     */
    void handlePageLayoutChange(PageLayout thePageLayout);
}
