package jpdf.wrap;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import priritec.gui.dialog.BasicDialog;

/**
 * The Class AliasPrintServiceWrapper is a {@link PrintService}
 * Wrapper class that is intended to be a higher-level surrogate for the
 * Printer by being allowed to declare a more specialized name and having the
 * ability to include a less complicated ServiceUIFactory than that defined in
 * the Printer.
 */
public class AliasPrintServiceWrapper extends PrintServiceWrapper {

    /**
     * A copy of the target's attributes, taken once in the constructor. Later changes on the
     * target do not show here, and the setters below change only this copy.
     */
    private final PrintServiceAttributeSet ATTRIBUTE_SET;
    private final String NAME;

    /** The PrintService's ServiceUIFactory. */
    private ServiceUIFactory serviceUIFactory = null;

    /**
     * The Class BasicServiceUIFactory allows for a JComponent or a
     * {@link JDialog} to be used for a ServiceUI.
     */
    public static class BasicServiceUIFactory extends ServiceUIFactory {

        /**
         * The PrintService to which this ServiceUIFactory is tied to for
         * creating a modifiable PrintService's ServiceUI.
         */
        protected final PrintService PRINT_SERVICE;

        /**
         * Instantiates a new basic service UI factory.
         *
         * @param thePrintService the PrintService from with information will be used.
         */
        public BasicServiceUIFactory(PrintService thePrintService) {
            PRINT_SERVICE = thePrintService;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.print.ServiceUIFactory#getUI(int, java.lang.String)
         */
        @Override
        public Object getUI(int theRole, String theUiClassName) {
            Object theUiObject = null;
            String theMsg = null;
            if (JDIALOG_UI.equals(theUiClassName)) {
                theUiObject = createDialogUi(theRole);
            } else if (JCOMPONENT_UI.equals(theUiClassName)) {
                theUiObject = createPanelUi(theRole);
            } else {
                theMsg = new StringBuilder().append("Invalid UI Class Name: ").append(theUiClassName).append("\n")
                        .append("This Service UI Factory supports only the following UI Class Names:").append("\n   ")
                        .append(JDIALOG_UI).append(" and ").append(JCOMPONENT_UI).toString();
                // Any other name, including null, is rejected instead of being answered with null.
                throw new IllegalArgumentException(theMsg);
            }
            return theUiObject;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.print.ServiceUIFactory#getUIClassNamesForRole(int)
         */
        @Override
        public String[] getUIClassNamesForRole(int theRole) {
            // The same two names are offered for every role, so page setup and print get the same
            // kinds of UI.
            return new String[] { JDIALOG_UI, JCOMPONENT_UI };
        }

        /**
         * Creates a modal dialog UI containing this UI Factory's Panel UI,
         * owned by the currently active Dialog or Frame.
         *
         * @param theRole the ServiceUI Role that declares whether the dialog is for
         * a Page Setup dialog or a Print Dialog
         * @return the JDialog containing this UI Factory's Panel UI.
         * @throws IllegalStateException if the active window is neither a
         * Dialog nor a Frame.
         */
        protected JDialog createDialogUi(int theRole) {
            Dimension SIZE = new Dimension(300, 150);
            // This is the wrapped service's name. A factory built by setTestServiceUIFactory gets
            // the wrapper, so the title then shows the alias.
            String TITLE = PRINT_SERVICE.getName() + " Properties";
            BasicDialog theDialog = null;
            // A null active window fails both instanceof checks below and ends in the
            // IllegalStateException.
            Window theActiveWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            String theMsg = null;

            if (theActiveWindow instanceof Dialog) {
                theDialog = new BasicDialog((Dialog) theActiveWindow, TITLE, SIZE, true,
                        WindowConstants.DISPOSE_ON_CLOSE);
            } else if (theActiveWindow instanceof Frame) {
                theDialog = new BasicDialog((Frame) theActiveWindow, TITLE, SIZE, true,
                        WindowConstants.DISPOSE_ON_CLOSE);
            } else {
                theMsg = "A Dialog or Frame must be the Active Window.";
                throw new IllegalStateException(theMsg);
            }

            // Each dialog gets its own new panel, since a Swing component can sit in only one
            // container.
            theDialog.getContentPane().add(createPanelUi(theRole));

            return theDialog;
        }

        /**
         * Create a UI Panel for a modifiable PrintService.
         *
         * @param theRole the ServiceUI Role that declares whether the panel is for
         * a Page Setup dialog or a Print Dialog
         * @return the JPanel representing the UI used to modify this AliasPrintServiceWrapper.
         */
        protected JPanel createPanelUi(int theRole) {
            JPanel thePanel = new JPanel();
            thePanel.add(new JLabel("Test Print Service Properties"));
            return thePanel;
        }

    }

    /**
     * Instantiates a new alias print service wrapper.
     *
     * @param theAlias a String used as the name of this PrintService wrapper.
     * @param theTargetPrintService the PrintService to which method calls will be
     * forwarded or provide default values for attributes
     * requested in methods like {@link #getAttributes()}.
     */
    public AliasPrintServiceWrapper(String theAlias, PrintService theTargetPrintService) {
        super(theTargetPrintService);
        NAME = theAlias;
        ATTRIBUTE_SET = new HashPrintServiceAttributeSet(theTargetPrintService.getAttributes());
        // Starts with the target's factory, which may be null when the target offers no UI.
        // setServiceUIFactory or setTestServiceUIFactory replace it.
        setServiceUIFactory(theTargetPrintService.getServiceUIFactory());
    }

    /**
     * Adds the PrintServiceAttribute {@code theAttribute} to the modifiable attributes
     * requested in methods like {@link #getAttributes()}.
     *
     * @param theAttribute a PrintServiceAttribute to be added to or replaced
     * within the modifiable attribute set of this
     * PrintService.
     */
    public void addAttribute(PrintServiceAttribute theAttribute) {
        // An attribute whose category is already present replaces the old one, so this also
        // overrides values copied from the target.
        ATTRIBUTE_SET.add(theAttribute);
    }

    /**
     * Gets the attribute for the {@link Class} {@code theCategory} from the
     * modifiable attributes requested in methods like
     * {@link #getAttributes()}.
     *
     * @param theCategory a Class within the modifiable attributes that match the
     * PrintServiceAttributes defined in the target PrintService.
     * @return a PrintServiceAttribute from the modifiable attribute set of this
     * PrintService, or null if the category is not present.
     */
    @Override
    public PrintServiceAttribute getAttribute(Class theCategory) {
        // Reads only the local copy, never the target, so added or replaced attributes win.
        return (PrintServiceAttribute) ATTRIBUTE_SET.get(theCategory);
    }

    /**
     * Gets an unmodifiable view of the modifiable attribute set for this
     * PrintService.
     *
     */
    @Override
    public PrintServiceAttributeSet getAttributes() {
        // Callers cannot change the set through this view, yet the view follows later add calls on
        // this wrapper.
        return AttributeSetUtilities.unmodifiableView(ATTRIBUTE_SET);
    }

    /**
     * Gets the alias name of this PrintService.
     *
     * @return the name of this PrintService as defined in the wrapping
     * constructor.
     */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Gets the ServiceUI Factory that was set for this Alias PrintService
     * wrapper, initially the target PrintService's ServiceUIFactory.
     *
     */
    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return serviceUIFactory;
    }

    /**
     * Equality depends only on the exact class and the alias, not on the wrapped service. Two
     * aliases of different printers with the same name are equal.
     */
    @Override
    public boolean equals(Object theObject) {
        if (theObject == null) {
            return false;
        }
        
        // An exact class match means a subclass instance never equals an instance of this class.
        if (theObject.getClass() != getClass()) {
            return false;
        }
        
        return NAME.equals(((AliasPrintServiceWrapper) theObject).getName());
    }

    /**
     * Sets the PrinterIsAcceptingJobs attribute in the modifiable
     * attributes requested in methods like {@link #getAttributes()}.
     *
     * @param isAccepting the new printer is accepting jobs
     */
    public void setPrinterAcceptingJobs(boolean isAccepting) {
        // Replaces any earlier accepting state, including the one copied from the target.
        ATTRIBUTE_SET.add(isAccepting ? PrinterIsAcceptingJobs.ACCEPTING_JOBS : PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS);
    }

    /**
     * Specify a different Printer Information.
     *
     * @param theInfo a String representing a description of the Printer as a whole.
     */
    public void setPrinterInfo(String theInfo) {
        // A null locale makes the text use the default locale.
        ATTRIBUTE_SET.add(new PrinterInfo(theInfo, null));
    }

    /**
     * Specify a different Printer Make and Model.
     *
     * @param theMakeAndModel a String representing the Make and Model of the Printer.
     */
    public void setPrinterMakeAndModel(String theMakeAndModel) {
        ATTRIBUTE_SET.add(new PrinterMakeAndModel(theMakeAndModel, null));
    }

    /**
     * Sets the ServiceUI Factory for this Alias PrintService wrapper that gets
     * used instead using the target PrintService's ServiceUIFactory.
     *
     * @param theUIFactory the desired ServiceUI factory for this
     * AliasPrintServiceWrapper.
     */
    public void setServiceUIFactory(ServiceUIFactory theUIFactory) {
        this.serviceUIFactory = theUIFactory;
    }

    /**
     * Sets the ServiceUI Factory for this Alias PrintService wrapper to that
     * of the {@link BasicServiceUIFactory}.
     */
    public void setTestServiceUIFactory() {
        // The factory is built on this wrapper, not on the target, so its dialog title uses the
        // alias name.
        setServiceUIFactory(new BasicServiceUIFactory(this));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "Alias : " + NAME;
    }
}
