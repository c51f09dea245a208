package jpdf.printable;

import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A <code>Printable</code> that holds the attribute set it is printed with.
 *
 * <p>A job that prints an <code>AttributeSetPrintable</code> must use that very
 * attribute set object.</p>
 */
public interface AttributeSetPrintable extends Printable {

    /**
     * Returns the attribute set this printable is printed with.
     *
     * @return The attribute set.
     */
    PrintRequestAttributeSet getAttributeSet();

    /**
     * Sets the attribute set this printable is printed with.
     *
     * @param theAttributeSet The new attribute set.
     */
    void setAttributeSet(PrintRequestAttributeSet theAttributeSet);
}
