package jpdf.printer.swing;

/**
 * Marks a component that must be printed as it is: when a component tree is
 * configured for printing ({@link PrintSwingUtility#configureForPrinting}),
 * such a component and the components it holds are left unchanged.
 */
public interface DoNotPrintConfigure {
}
