package jpdf.printer;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

/**
 * Prints a list of components one after the other, building the printer of
 * each component with a {@link ComponentPrinterBuilder}. A component that is
 * itself a ComponentPrinterBuilder builds its own printer.
 * <p>
 * The components must have been created for printing only: the default
 * builder prints them without cloning them.
 */
public class ComponentListPrinter extends AbstractComponentListPrinter {

    /**
     * Creates a printer of a list of components, all printed with the same
     * attributes and separated by the same gap, with the default builder.
     *
     * @param theComponentList the components to print.
     * @param theAttributeSet the attributes used by every printer of the list.
     * @param theTitle the title of this printer.
     * @param theGap the gap, in points, below each component.
     */
    public ComponentListPrinter(JComponent[] theComponentList, PrintRequestAttributeSet theAttributeSet,
            String theTitle, int theGap) {
        this(theComponentList, 0, theTitle,
             buildAttributeSetArray(theAttributeSet, theComponentList.length),
             buildGapArray(theGap, theComponentList.length), new DefaultComponentPrinterBuilder());
    }

    /**
     * Creates a printer of a list of components.
     *
     * @param theComponentList the components to print.
     * @param thePrimaryComponentIndex the index of the primary component, whose
     *        printer's attributes control the whole list.
     * @param theTitle the title of this printer; it is also the title of each
     *        component printer.
     * @param theAttributeSetList the attributes of each component.
     * @param thePrinterGapArray the gap, in points, below each component; a
     *        negative gap makes the next component start a new page.
     * @param theBuilder the builder of the component printers.
     */
    public ComponentListPrinter(JComponent[] theComponentList, int thePrimaryComponentIndex, String theTitle,
            PrintRequestAttributeSet[] theAttributeSetList, int[] thePrinterGapArray,
            ComponentPrinterBuilder theBuilder) {
        super(buildPrinterList(theComponentList, theTitle, theBuilder), theAttributeSetList, theTitle,
              thePrinterGapArray, thePrimaryComponentIndex);
    }

    // Builds one printer per component.
    private static AbstractComponentPrinter[] buildPrinterList(JComponent[] theComponentList, String theTitle,
            ComponentPrinterBuilder theBuilder) {
        AbstractComponentPrinter[] thePrinterList = new AbstractComponentPrinter[theComponentList.length];

        for (int ii = 0; ii < theComponentList.length; ii++) {
            if (theComponentList[ii] instanceof ComponentPrinterBuilder) {
                thePrinterList[ii] =
                    ((ComponentPrinterBuilder) theComponentList[ii]).buildComponentPrinter(theComponentList[ii], theTitle);
            } else {
                thePrinterList[ii] = theBuilder.buildComponentPrinter(theComponentList[ii], theTitle);
            }
        }
        return thePrinterList;
    }
}
