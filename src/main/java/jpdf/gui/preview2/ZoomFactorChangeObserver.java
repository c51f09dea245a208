package jpdf.gui.preview2;

/**
 * An observer that a {@link PreviewPrintableControlPanel} informs after its zoom factor or zoom
 * mode has changed. The control panel registers every toolbar component that implements this
 * interface.
 */
public interface ZoomFactorChangeObserver
{
    /**
     * Called after the zoom of the preview has changed.
     *
     * @param theNewZoomFactor the new zoom factor, 1.0 for 100%.
     * @param isFitWidthSelected whether the "fit width" zoom is in effect.
     * @param isFitPageSelected whether the "fit page" zoom is in effect.
     */
    void handleZoomFactorChange(float theNewZoomFactor, boolean isFitWidthSelected,
                                boolean isFitPageSelected);
}
