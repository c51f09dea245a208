/*
 * Stand-in printer (a device stand-in, for tests and the example only; never in the library jar).
 * These machines have no printer: this javax.print lookup provider, registered in
 * META-INF/services/javax.print.PrintServiceLookup, serves one StandInPrintService, which is also the
 * default print service.
 */
package standin.printer;

import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * Looks up the one stand-in printer.
 */
public class StandInPrintServiceLookup extends PrintServiceLookup {
    private static final StandInPrintService SERVICE = new StandInPrintService();

    @Override
    public PrintService[] getPrintServices(DocFlavor theFlavor, AttributeSet theAttributes) {
        List<PrintService> theServices = new ArrayList<>();

        for (PrintService theService : getPrintServices()) {
            if ((theFlavor == null || theService.isDocFlavorSupported(theFlavor))
                    && (theAttributes == null
                        || theService.getUnsupportedAttributes(theFlavor, theAttributes) == null)) {
                theServices.add(theService);
            }
        }
        return theServices.toArray(new PrintService[0]);
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] {SERVICE};
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] theFlavors, AttributeSet theAttributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return SERVICE;
    }
}
