package jpdf.printer;

import java.awt.Component;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.ability.Unscalable;

/**
 * A {@link GenericComponentPrinter} that does not scale: its content is always printed at scale
 * 1, whatever the scale and fit-to-pages attributes say. The PrinterFactory
 * builds it when scaling printers are turned off.
 */
public class UnscalableGenericComponentPrinter extends GenericComponentPrinter implements Unscalable {

    /**
     * Creates an unscalable printer of any component.
     *
     * @param theComponentToBePrinted the component to print.
     * @param theTitle the title of the printer.
     * @param thePrintMode the print mode, as for GenericComponentPrinter.
     */
    public UnscalableGenericComponentPrinter(Component theComponentToBePrinted, String theTitle, int thePrintMode) {
        super(theComponentToBePrinted, theTitle, thePrintMode);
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
