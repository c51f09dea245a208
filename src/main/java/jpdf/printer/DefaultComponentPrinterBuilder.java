package jpdf.printer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;

/**
 * The default Component Printer Builder used by this package.
 * 
 * <p>This builder creates Component Printer objects for components which
 * are not displayed on the screen, choosing a Printer type suited to the
 * type of the component.</p>
 * 
 */
public class DefaultComponentPrinterBuilder implements ComponentPrinterBuilder  {
    
    
    /**
     * Builds a Component Printer for this JComponent.
     * 
     * @param theComponent The component to be printed.
     * @param theTitle The print job title.
     * @return An appropriate Component Printer for this component.
     * 
     * @see #buildNoCloneComponentPrinter
     */
    @Override
    public AbstractComponentPrinter buildComponentPrinter( final JComponent theComponent, final String theTitle ) {
        // Mode 1 is the same default print mode used by CloneableGenericComponentPrinter's
        // single-argument constructor.
        return buildNoCloneComponentPrinter(theComponent, theTitle, 1);
    }
    
    
    /**
     * Builds a Component Printer for this JComponent which does not clone
     * the component.
     * 
     * <p>Tables, trees, text areas, text panes and editor panes get a
     * dedicated Printer; any other component is printed with a
     * {@link CloneableGenericComponentPrinter} which is configured to print
     * the component itself.</p>
     * 
     * <p>Only components which are not currently displayed on the screen
     * are supported.</p>
     * 
     * @param theComponent The component to be printed.
     * @param theTitle The print job title.
     * @param thePrintMode The print mode used for components without a dedicated Printer.
     * @return An appropriate Component Printer for this component.
     * 
     * @throws IllegalStateException If the component is showing on the screen.
     */
    public static AbstractComponentPrinter buildNoCloneComponentPrinter( final JComponent theComponent, final String theTitle,
            final int thePrintMode ) {
        AbstractComponentPrinter thePrinter = null;
        String theMsg = null;
        
        // These printers work on the component itself rather than a copy. The generic path moves
        // the component into a hidden host panel, which would detach it from a visible window.
        if (theComponent.isShowing()) {  //// Check to see if the component appears on the screen
            theMsg = "This method can only be used to create a Printer for a component created solely for printing purposes.  "
                    + "The component to be printed cannot be displayed on the screen.  This component is showing on the screen: " +
                    theComponent.getClass().getName();
            throw new IllegalStateException(theMsg);
        } //// Finished checking to see if the component is displayed
        
        // JTextPane is tested before JEditorPane because it is a subclass. Reversing the order
        // would send text panes to EditorPanePrinter.
        if (theComponent instanceof JTable) {
            thePrinter = new TableComponentPrinter((JTable)theComponent, theTitle, false, true);
        } else if (theComponent instanceof JTree) {
            thePrinter = new TreeComponentPrinter((JTree)theComponent, theTitle);
        } else if (theComponent instanceof JTextArea) {
            thePrinter = new TextAreaPrinter((JTextArea)theComponent, theTitle, false, true);
        } else if (theComponent instanceof JTextPane) {
            thePrinter = new TextPanePrinter( (JTextPane)theComponent, theTitle, false, true );
        } else if (theComponent instanceof JEditorPane) {
            thePrinter = new EditorPanePrinter( (JEditorPane)theComponent, theTitle, false, true );
        } else { //// Any other component type --> use generic component printing
            // Here false turns cloning off and true configures the component itself for printing.
            thePrinter = new CloneableGenericComponentPrinter(theComponent, theTitle, thePrintMode, false, true);
        } //// Finished building the Printer for this component type
        
        return thePrinter;
    }

    
}
