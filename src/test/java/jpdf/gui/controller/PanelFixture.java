package jpdf.gui.controller;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.PrintManager;

import priritec.system.manage.BasicApplicationManager;

/**
 * Builds the print information the option panels work on, as a dialog does: an attribute
 * set, the stand-in printer selected in a print service setter.
 */
final class PanelFixture {

    private PanelFixture() {
    }

    /** Starts the library once, and returns a holder of the given attributes. */
    static PrintInfoHolder holder(PrintRequestAttributeSet theAttributeSet) throws Exception {
        if (!BasicApplicationManager.isInitialized()) {
            PrintManager.initializeEnvironment();
        }
        return new PrintInfoHolder(theAttributeSet, DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                new AbstractPrintServiceSetterPanel("Printer") { },
                PrintServiceLookup.lookupDefaultPrintService());
    }

    /** Returns a holder of a new attribute set holding the given attributes. */
    static PrintInfoHolder holder(javax.print.attribute.PrintRequestAttribute... theAttributes)
            throws Exception {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        for (javax.print.attribute.PrintRequestAttribute theAttribute : theAttributes) {
            theSet.add(theAttribute);
        }
        return holder(theSet);
    }

    /** Returns the components of the given type in the container's tree, in order. */
    static <T> List<T> find(Container theContainer, Class<T> theType) {
        List<T> theList = new ArrayList<>();
        for (Component theComponent : theContainer.getComponents()) {
            if (theType.isInstance(theComponent)) {
                theList.add(theType.cast(theComponent));
            }
            if (theComponent instanceof Container) {
                theList.addAll(find((Container) theComponent, theType));
            }
        }
        return theList;
    }
}
