package jpdf.wrap;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

/**
 * The Class PrintServiceWrapper is a {@link PrintService} that forwards every
 * call to the PrintService it wraps. Subclasses override the calls whose
 * answers they change.
 */
public class PrintServiceWrapper implements PrintService {

    /** The PrintService to which calls are forwarded. */
    protected final PrintService TARGET_PRINT_SERVICE;

    /**
     * Instantiates a new print service wrapper.
     *
     * @param theTargetPrintService the PrintService to which calls are forwarded.
     */
    public PrintServiceWrapper(PrintService theTargetPrintService) {
        TARGET_PRINT_SERVICE = theTargetPrintService;
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener theListener) {
        TARGET_PRINT_SERVICE.addPrintServiceAttributeListener(theListener);
    }

    /**
     * Creates a print job of the wrapped PrintService.
     */
    @Override
    public DocPrintJob createPrintJob() {
        return TARGET_PRINT_SERVICE.createPrintJob();
    }

    /**
     * A wrapper equals another wrapper of the same class around an equal PrintService.
     */
    @Override
    public boolean equals(Object theObject) {
        if (theObject == null || theObject.getClass() != getClass()) {
            return false;
        }

        return TARGET_PRINT_SERVICE.equals(((PrintServiceWrapper) theObject).TARGET_PRINT_SERVICE);
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> theCategory) {
        return TARGET_PRINT_SERVICE.getAttribute(theCategory);
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        return TARGET_PRINT_SERVICE.getAttributes();
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> theCategory) {
        return TARGET_PRINT_SERVICE.getDefaultAttributeValue(theCategory);
    }

    @Override
    public String getName() {
        return TARGET_PRINT_SERVICE.getName();
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return TARGET_PRINT_SERVICE.getServiceUIFactory();
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return TARGET_PRINT_SERVICE.getSupportedAttributeCategories();
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> theCategory, DocFlavor theFlavor,
            AttributeSet theAttributes) {
        return TARGET_PRINT_SERVICE.getSupportedAttributeValues(theCategory, theFlavor, theAttributes);
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return TARGET_PRINT_SERVICE.getSupportedDocFlavors();
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor theFlavor, AttributeSet theAttributes) {
        return TARGET_PRINT_SERVICE.getUnsupportedAttributes(theFlavor, theAttributes);
    }

    /**
     * The hash code of the name, so that wrappers that are equal by name hash alike.
     */
    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> theCategory) {
        return TARGET_PRINT_SERVICE.isAttributeCategorySupported(theCategory);
    }

    @Override
    public boolean isAttributeValueSupported(Attribute theAttributeValue, DocFlavor theFlavor,
            AttributeSet theAttributes) {
        return TARGET_PRINT_SERVICE.isAttributeValueSupported(theAttributeValue, theFlavor, theAttributes);
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor theFlavor) {
        return TARGET_PRINT_SERVICE.isDocFlavorSupported(theFlavor);
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener theListener) {
        TARGET_PRINT_SERVICE.removePrintServiceAttributeListener(theListener);
    }

    @Override
    public String toString() {
        return "Wrapper : " + TARGET_PRINT_SERVICE.getName();
    }
}
