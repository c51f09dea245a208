package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTable;

import jpdf.ability.Unscalable;

/**
 * A {@link TableComponentPrinter} that does not scale: its content is always printed at scale
 * 1, whatever the scale and fit-to-pages attributes say. The PrinterFactory
 * builds it when scaling printers are turned off.
 */
public class UnscalableTableComponentPrinter extends TableComponentPrinter implements Unscalable {

    /**
     * Creates an unscalable printer of a table, printing a clone of the table view.
     *
     * @param theTableComponent the table to print.
     * @param theTitle the title of the printer.
     */
    public UnscalableTableComponentPrinter(JTable theTableComponent, String theTitle) {
        super(theTableComponent, theTitle);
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
