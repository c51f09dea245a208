package jpdf.printable;

import java.awt.print.Printable;

/**
 * A <code>Printable</code> that keeps state while it prints and can be reset so
 * that it may be printed or previewed again.
 */
public interface ResetablePrintable extends Printable {

    /**
     * Resets the printing state of this printable.
     */
    void reset();
}
