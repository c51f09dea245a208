package jpdf.ability;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A component that supplies its own print attribute set, used in place of the
 * attribute set a report section would build for it.
 */
public interface PrintAttributeSetGettable {

    /**
     * Returns the attribute set to print this component with.
     *
     * @return The print attribute set.
     */
    PrintRequestAttributeSet getPrintAttributeSet();
}
