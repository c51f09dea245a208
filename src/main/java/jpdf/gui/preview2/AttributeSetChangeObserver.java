package jpdf.gui.preview2;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * An observer that a {@link PreviewPrintableControlPanel} informs after the attribute set of
 * its previewed printable has changed, so that it can show the new settings. The control panel
 * registers every toolbar component that implements this interface.
 */
public interface AttributeSetChangeObserver
{
    /**
     * Called after the attribute set of the preview has changed.
     *
     * @param theAttributeSet the changed attribute set of the previewed printable.
     */
    void handleAttributeSetChange(PrintRequestAttributeSet theAttributeSet);
}
