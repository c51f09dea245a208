package jpdf.wrap;

import java.awt.print.Printable;

import jpdf.ability.Titled;
import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

/**
 * The Class AbstractPrintableWrapper is the base of the {@link Printable}
 * wrappers: a Printable that prints by calling another Printable, the target,
 * and adds to or changes what the target prints. Its title is the target's.
 */
public abstract class AbstractPrintableWrapper implements Printable, Titled {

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

    /**
     * Gets the title of the wrapped Printable, as a print job would name it.
     *
     * @return the title of the target.
     */
    public String getTitle() {
        return PrintManager.computePrintJobTitle(TARGET_PRINTABLE);
    }
}
