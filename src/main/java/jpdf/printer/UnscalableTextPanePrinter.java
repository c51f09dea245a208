package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTextPane;

import jpdf.ability.Unscalable;

/**
 * A {@link TextPanePrinter} that does not scale: its content is always printed at scale
 * 1, whatever the scale and fit-to-pages attributes say. The PrinterFactory
 * builds it when scaling printers are turned off.
 */
public class UnscalableTextPanePrinter extends TextPanePrinter implements Unscalable {

    /**
     * Creates an unscalable printer of a text component, printing a clone of its view.
     *
     * @param theOriginalTextPane the component to print.
     * @param theTitle the title of the printer.
     */
    public UnscalableTextPanePrinter(JTextPane theOriginalTextPane, String theTitle) {
        super(theOriginalTextPane, theTitle);
    }

    /**
     * Creates an unscalable printer of a text component, printing a given clone of its view.
     *
     * @param theOriginalTextPane the component to print.
     * @param theViewClone the clone of the component that is printed.
     * @param theTitle the title of the printer.
     */
    public UnscalableTextPanePrinter(JTextPane theOriginalTextPane, JTextPane theViewClone, String theTitle) {
        super(theOriginalTextPane, theViewClone, theTitle);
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
