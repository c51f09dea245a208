package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTree;

import jpdf.ability.Unscalable;

/**
 * A {@link TreeComponentPrinter} that does not scale: its content is always printed at scale
 * 1, whatever the scale and fit-to-pages attributes say. The PrinterFactory
 * builds it when scaling printers are turned off.
 */
public class UnscalableTreeComponentPrinter extends TreeComponentPrinter implements Unscalable {

    /**
     * Creates an unscalable printer of a tree, printing a clone of the tree view.
     *
     * @param theTreeComponent the tree to print.
     * @param theTitle the title of the printer.
     */
    public UnscalableTreeComponentPrinter(JTree theTreeComponent, String theTitle) {
        super(theTreeComponent, theTitle);
    }

    /**
     * Returns 1 and sets the holder to a fixed scale factor of 1: this printer
     * never scales.
     */
    @Override
    protected float computeScaleFactor(PageFormat thePageFormat, AttributeSet theAttributeSet,
            ScaleFactorInfoHolder theScaleFactorInfoHolder) {
        theScaleFactorInfoHolder.setToFixedScaleFactor(1f);
        return 1f;
    }

    /** Returns 0: fitting to pages, which scales, is not supported. */
    @Override
    public int getFitScalingSupportCode() {
        return 0;
    }
}
