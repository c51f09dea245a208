package jpdf.printable;

import jpdf.ability.JumpBackwardAble;

/**
 * An {@link AttributeSetPrintable} that knows its page count and can print its
 * pages in any order, forward or backward, as a preview needs.
 */
public interface FullyNavigableAttributeSetPrintable
        extends AttributeSetPrintable, PageCountPrintable, JumpBackwardAble {

    /**
     * Returns the index of the page printed last.
     *
     * @return The zero-based index of the page printed last, or -1 when no page was printed.
     */
    int getPrintedPageIndex();
}
