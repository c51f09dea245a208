package jpdf.wrap;

import java.awt.print.Printable;

import jpdf.utility.PrintUtility;

/**
 * The Class AbstractPrintableWrapper is the base of the {@link Printable}
 * wrappers: a Printable that prints by calling another Printable, the target,
 * and adds to or changes what the target prints.
 */
public abstract class AbstractPrintableWrapper implements Printable {

    /** The Printable wrapped by this wrapper. */
    protected final Printable TARGET_PRINTABLE;

    /**
     * Instantiates a new printable wrapper.
     *
     * @param theTargetPrintable the Printable to be wrapped.
     */
    public AbstractPrintableWrapper(Printable theTargetPrintable) {
        TARGET_PRINTABLE = theTargetPrintable;
    }

    /**
     * Computes the page count of the wrapped Printable.
     *
     * @return the page count of the target, or -1 if it cannot be determined.
     */
    public int computePageCount() {
        return PrintUtility.computePrintablePageCount(TARGET_PRINTABLE);
    }

    /**
     * Gets the wrapped Printable.
     *
     * @return the Printable wrapped by this wrapper.
     */
    public Printable getTargetPrintable() {
        return TARGET_PRINTABLE;
    }
}
