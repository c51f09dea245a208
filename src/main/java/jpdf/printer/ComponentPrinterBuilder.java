package jpdf.printer;

import javax.swing.JComponent;

/**
 * Builds the printer of a component, for printers and pageables of component
 * lists. A component that is itself a ComponentPrinterBuilder builds its own
 * printer.
 *
 * @see DefaultComponentPrinterBuilder
 */
public interface ComponentPrinterBuilder {

    /**
     * Builds a printer for a component.
     *
     * @param theComponent the component to print.
     * @param theTitle the title of the printer.
     * @return the printer.
     */
    AbstractComponentPrinter buildComponentPrinter(JComponent theComponent, String theTitle);
}
