package jpdf.gui;

import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.PrintManager;

/**
 * Holds what a print job needs and what the controllers of a print dialog or
 * preview fill in: the print request attribute set, the doc flavor, the selected
 * print service and the {@link PrintServiceSetter} of the dialog, if any.
 *
 * <p>When a print service setter is held, the selected print service is the one
 * of the setter: reading it asks the setter, and selecting a service selects it
 * in the setter, which informs its observers.</p>
 */
public class PrintInfoHolder {

    /** An object the dialog passes on to its controllers; may be null. */
    private final Object ADDITIONAL_INFO_OBJECT;

    /** The state of the dialog that owns this holder; null outside a dialog. */
    private final AbstractPrintDialog.DialogState DIALOG_STATE;

    private PrintRequestAttributeSet attributeSet = null;
    private DocFlavor docFlavor = null;
    private PrintServiceSetter printServiceSetter = null;
    private PrintService selectedPrintService = null;

    /**
     * Creates an empty holder for a print dialog; its values are set later with
     * {@link #setValues(PrintRequestAttributeSet, DocFlavor, PrintServiceSetter, PrintService)}.
     *
     * @param theAdditionalInfoObject An object passed on to the controllers; may be null.
     * @param theDialogState The state of the dialog that owns this holder.
     */
    public PrintInfoHolder(Object theAdditionalInfoObject, AbstractPrintDialog.DialogState theDialogState) {
        ADDITIONAL_INFO_OBJECT = theAdditionalInfoObject;
        DIALOG_STATE = theDialogState;
    }

    /**
     * Creates a holder with the given values.
     *
     * @param theAttributeSet The print request attribute set.
     * @param theDocFlavor The doc flavor to print with.
     * @param thePrintServiceSetter The print service setter; null gives a plain one.
     * @param theSelectedPrintService The selected print service.
     */
    public PrintInfoHolder(PrintRequestAttributeSet theAttributeSet, DocFlavor theDocFlavor,
            PrintServiceSetter thePrintServiceSetter, PrintService theSelectedPrintService) {
        this(null, null);
        setValues(theAttributeSet, theDocFlavor, thePrintServiceSetter, theSelectedPrintService);
    }

    /**
     * Returns the object the dialog passes on to its controllers.
     *
     * @return The additional info object; may be null.
     */
    public Object getAdditionalInfoObject() {
        return ADDITIONAL_INFO_OBJECT;
    }

    /**
     * Returns the print request attribute set.
     *
     * @return The attribute set.
     */
    public PrintRequestAttributeSet getAttributeSet() {
        return attributeSet;
    }

    /**
     * Returns the state of the dialog that owns this holder.
     *
     * @return The dialog state; null when the holder does not belong to a dialog.
     */
    public AbstractPrintDialog.DialogState getDialogState() {
        return DIALOG_STATE;
    }

    /**
     * Returns the doc flavor to print with.
     *
     * @return The doc flavor.
     */
    public DocFlavor getDocFlavor() {
        return docFlavor;
    }

    /**
     * Returns the print service setter.
     *
     * @return The print service setter; null when there is none.
     */
    public PrintServiceSetter getPrintServiceSetter() {
        return printServiceSetter;
    }

    /**
     * Returns the selected print service: the one of the print service setter,
     * when there is one.
     *
     * @return The selected print service.
     */
    public PrintService getSelectedPrintService() {
        if (printServiceSetter != null) {
            return printServiceSetter.getSelectedPrintService();
        }
        return selectedPrintService;
    }

    /**
     * Sets the print request attribute set.
     *
     * @param theAttributeSet The attribute set.
     */
    public void setAttributeSet(PrintRequestAttributeSet theAttributeSet) {
        attributeSet = theAttributeSet;
    }

    /**
     * Selects a print service. When there is a print service setter, the service
     * is selected in it, and the setter informs its observers of a change.
     *
     * @param thePrintService The print service.
     */
    public void setSelectedPrintService(PrintService thePrintService) {
        if (printServiceSetter != null) {
            thePrintService = printServiceSetter.setSelectedPrintService(thePrintService);
        }
        selectedPrintService = thePrintService;
    }

    /**
     * Sets all values of this holder.
     *
     * @param theAttributeSet The print request attribute set.
     * @param theDocFlavor The doc flavor to print with.
     * @param thePrintServiceSetter The print service setter; null gives a plain one.
     * @param theSelectedPrintService The selected print service.
     */
    public void setValues(PrintRequestAttributeSet theAttributeSet, DocFlavor theDocFlavor,
            PrintServiceSetter thePrintServiceSetter, PrintService theSelectedPrintService) {
        attributeSet = theAttributeSet;
        docFlavor = theDocFlavor;
        // Without a dialog's setter, a plain one keeps the selection, so that option panels can
        // observe it as they do in a dialog.
        printServiceSetter = (thePrintServiceSetter != null) ? thePrintServiceSetter : new PlainPrintServiceSetter();
        setSelectedPrintService(theSelectedPrintService);
    }

    /**
     * The print service setter of a holder that was given none: it keeps the selected print service
     * and informs its observers when the selection changes.
     */
    private class PlainPrintServiceSetter implements PrintServiceSetter {
        private final List<PrintServiceSelectionObserver> OBSERVERS = new ArrayList<>();
        private PrintService selectedService = null;

        @Override
        public void addSelectionObserver(PrintServiceSelectionObserver theObserver) {
            OBSERVERS.add(theObserver);
        }

        @Override
        public PrintService getSelectedPrintService() {
            return selectedService;
        }

        @Override
        public void informSelectionObservers() {
            for (PrintServiceSelectionObserver theObserver : new ArrayList<>(OBSERVERS)) {
                theObserver.selectedPrintService(PrintInfoHolder.this);
            }
        }

        @Override
        public PrintService setSelectedPrintService(PrintService thePrintService) {
            if (thePrintService == null) {
                thePrintService = PrintManager.getDefaultPrintService();
            }
            if (thePrintService != selectedService) {
                selectedService = thePrintService;
                informSelectionObservers();
            }
            return thePrintService;
        }
    }
}
