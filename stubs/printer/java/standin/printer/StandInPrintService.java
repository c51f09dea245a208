/*
 * Stand-in printer (a device stand-in, for tests and the example only; never in the library jar).
 * A PostScript printer: its jobs hand the Doc on to the JDK's PostScript StreamPrintService and write
 * the PostScript to the request's Destination when it holds one, else to a new file in the folder that
 * the system property jpdf.standin.printer.dir names (the temporary folder when unset).
 * PrintServiceLookup.registerService refuses a StreamPrintService, so this plain PrintService delegates.
 */
package standin.printer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.QueuedJobCount;
import javax.print.event.PrintServiceAttributeListener;

/**
 * The stand-in printer.
 */
public class StandInPrintService implements PrintService {
    /** The printer's name. */
    public static final String NAME = "Stand-in PostScript Printer";

    /** The output format of the JDK's stream print service that the jobs use. */
    static final String POSTSCRIPT = "application/postscript";

    private final List<PrintServiceAttributeListener> listeners = new ArrayList<>();

    /**
     * Creates the JDK's PostScript stream print service for a flavor, writing to the given stream, or
     * returns null where it does not take that flavor.
     */
    static StreamPrintService createStreamService(DocFlavor theFlavor, java.io.OutputStream theStream) {
        StreamPrintServiceFactory[] theFactories =
                StreamPrintServiceFactory.lookupStreamPrintServiceFactories(theFlavor, POSTSCRIPT);

        return (theFactories.length == 0) ? null : theFactories[0].getPrintService(theStream);
    }

    /** A PostScript stream service that writes nowhere, asked what the printer supports. */
    private static StreamPrintService template() {
        return createStreamService(DocFlavor.SERVICE_FORMATTED.PRINTABLE, new ByteArrayOutputStream());
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public DocPrintJob createPrintJob() {
        return new StandInDocPrintJob(this);
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener theListener) {
        if (theListener != null) {
            listeners.add(theListener);
        }
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener theListener) {
        listeners.remove(theListener);
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        PrintServiceAttributeSet theSet = new HashPrintServiceAttributeSet();

        theSet.add(new PrinterName(NAME, null));
        theSet.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        theSet.add(new QueuedJobCount(0));
        theSet.add(ColorSupported.SUPPORTED);
        return theSet;
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> theCategory) {
        return theCategory.cast(getAttributes().get(theCategory));
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return template().getSupportedDocFlavors();
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor theFlavor) {
        return Arrays.asList(getSupportedDocFlavors()).contains(theFlavor);
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        List<Class<?>> theCategories = new ArrayList<>(Arrays.asList(template().getSupportedAttributeCategories()));

        theCategories.add(Destination.class);
        return theCategories.toArray(new Class<?>[0]);
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> theCategory) {
        return theCategory == Destination.class || template().isAttributeCategorySupported(theCategory);
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> theCategory) {
        if (theCategory == Destination.class) {
            return new Destination(new java.io.File(outputFolder(), "out.ps").toURI());
        }
        return template().getDefaultAttributeValue(theCategory);
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> theCategory, DocFlavor theFlavor,
            AttributeSet theAttributes) {
        if (theCategory == Destination.class) {
            return getDefaultAttributeValue(theCategory);
        }
        return template().getSupportedAttributeValues(theCategory, theFlavor, theAttributes);
    }

    @Override
    public boolean isAttributeValueSupported(Attribute theAttribute, DocFlavor theFlavor, AttributeSet theAttributes) {
        if (theAttribute instanceof Destination) {
            return "file".equals(((Destination) theAttribute).getURI().getScheme());
        }
        return template().isAttributeValueSupported(theAttribute, theFlavor, theAttributes);
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor theFlavor, AttributeSet theAttributes) {
        AttributeSet theUnsupported = new HashAttributeSet();

        if (theAttributes != null) {
            for (Attribute theAttribute : theAttributes.toArray()) {
                if (!isAttributeCategorySupported(theAttribute.getCategory())
                        || !isAttributeValueSupported(theAttribute, theFlavor, theAttributes)) {
                    theUnsupported.add(theAttribute);
                }
            }
        }
        return theUnsupported.isEmpty() ? null : theUnsupported;
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }

    /** The folder that jobs without a Destination write to. */
    static java.io.File outputFolder() {
        java.io.File theFolder = new java.io.File(System.getProperty("jpdf.standin.printer.dir",
                System.getProperty("java.io.tmpdir")));

        theFolder.mkdirs();
        return theFolder;
    }

    @Override
    public boolean equals(Object theObject) {
        return theObject instanceof StandInPrintService;
    }

    @Override
    public int hashCode() {
        return NAME.hashCode();
    }

    @Override
    public String toString() {
        return NAME;
    }
}
