package jpdf.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;

import org.junit.jupiter.api.Test;

import jpdf.gui.controller.AbstractPrintServiceSetterPanel;

class PrintInfoHolderTest {

    private static PrintService createService(String theName) {
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
                new Class<?>[] {PrintService.class},
                (theProxy, theMethod, theArgs) -> {
                    switch (theMethod.getName()) {
                        case "getName": return theName;
                        case "toString": return theName;
                        case "hashCode": return System.identityHashCode(theProxy);
                        case "equals": return theProxy == theArgs[0];
                        default: return null;
                    }
                });
    }

    @Test
    void theSelectionGoesThroughTheDialogsPrintServiceSetter() {
        PrintService theFirst = createService("first");
        PrintService theSecond = createService("second");
        AbstractPrintServiceSetterPanel theSetter = new AbstractPrintServiceSetterPanel("printer") { };
        PrintInfoHolder theHolder = new PrintInfoHolder(null, null);
        List<PrintService> theSeen = new ArrayList<>();

        // The dialog hands its service to the holder; the setter must show it.
        theHolder.setValues(new HashPrintRequestAttributeSet(), DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                theSetter, theFirst);
        assertSame(theFirst, theSetter.getSelectedPrintService());

        theSetter.initializePrintOptions(theHolder);
        theSetter.addSelectionObserver(theInfoHolder -> theSeen.add(theInfoHolder.getSelectedPrintService()));

        // A service chosen elsewhere (e.g. the select print service dialog) is selected in the
        // setter, and observers read the new one from the holder.
        theHolder.setSelectedPrintService(theSecond);
        assertSame(theSecond, theSetter.getSelectedPrintService());
        assertEquals(List.of(theSecond), theSeen);

        // A selection made in the setter is what the holder reports.
        theSetter.setSelectedPrintService(theFirst);
        assertSame(theFirst, theHolder.getSelectedPrintService());
    }
}
