package jpdf.diagnostics;

import java.awt.print.PageFormat;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.IntegerSyntax;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.MediaPrintableArea;

import jpdf.manage.PrintServiceRegistry;

import priritec.system.log.BasicDebugger;

/**
 * A class containing static utility methods used for logging 
 * printing-related error messages.
 */
public class PrintDebugger extends BasicDebugger {

/**
 * A private class used by the static buildPrintAttributeSetMessage method
 * used to alphabetize the list of attributes in the AttributeSet.
 */
private static class AttributeComparator implements Comparator {
    /**
     * Compares Attributes, as a means of sorting them alphabetically by name.
     *
     * @return value as specified by the Comparator interface.
     */
    public int compare(Object theObject1, Object theObject2){
        // Compares names ignoring case, so "copies" and "Copies" compare as 0. Arrays.sort on
        // objects is stable, so such ties keep their toArray order.
        return( ((Attribute)theObject1).getName().compareToIgnoreCase(((Attribute)theObject2).getName()) );
    }
    /**
     * Tests if the specified object is this Comparator.
     *
     * @return true if the specified object is this Comparator.
     */
    public boolean equals(Object theObject){
        // Identity equality: two instances of this comparator are never equal, which the
        // Comparator contract allows.
        return(theObject == this);
    }
}


/**
 * The private constructor -- to disallow instantiation of this class.
 */    
private PrintDebugger() {
    // Note that the private constructor is simply to disallow instantiation of this class.
}

/**
 * Constructs a String reporting the name and value of all Attributes in the AttributeSet.
 *
 * @param theAttributeSet   The AttributeSet.
 * @param isHeaderIncluded  Flag specifying whether a header line is prepended to the message.
 *
 * @return the message.
 */
public static String buildPrintAttributeSetMessage(AttributeSet theAttributeSet, 
                                                   boolean isHeaderIncluded) {
    // Uses the platform line separator, unlike the other log methods here, which use "\n".
    String NL = System.getProperty("line.separator");
    Attribute[] theAttributeArray = theAttributeSet.toArray();
    // The initial capacity assumes about 32 characters per attribute; for example, 10 attributes
    // start at 320, and the buffer grows as needed.
    StringBuffer theMsgBuffer = new StringBuffer(theAttributeSet.size() * 32);

    if (isHeaderIncluded) {
        theMsgBuffer.append(NL+"[*Print Attribute Set*] "+theAttributeSet.toString());
    }
    // Sorted alphabetically, ignoring case, so the output order does not depend on the set's
    // iteration order.
    Arrays.sort(theAttributeArray, new AttributeComparator());

    for (int ii = 0; ii < theAttributeArray.length; ii++) {
        theMsgBuffer.append(NL+"\t"+theAttributeArray[ii].getName()+" : ");
        // The checks run in this order. An attribute matching none of them falls back to its
        // toString. Both size forms are printed in inches.
        if (theAttributeArray[ii] instanceof TextSyntax) {
            theMsgBuffer.append(((TextSyntax)theAttributeArray[ii]).getValue());
        } else if (theAttributeArray[ii] instanceof IntegerSyntax) {
            theMsgBuffer.append(((IntegerSyntax)theAttributeArray[ii]).getValue());
        } else if (theAttributeArray[ii] instanceof Size2DSyntax) {
            theMsgBuffer.append(((Size2DSyntax)theAttributeArray[ii]).toString(Size2DSyntax.INCH,
                                                                               " inches"
                                                                              )
                               );
        } else if (theAttributeArray[ii] instanceof MediaPrintableArea) {
            MediaPrintableArea theMPA = (MediaPrintableArea)theAttributeArray[ii];
            // MediaPrintableArea is not a Size2DSyntax, so it needs its own branch to be printed
            // in inches.
            theMsgBuffer.append(theMPA.toString(MediaPrintableArea.INCH, " inches"));
        } else {
            theMsgBuffer.append(theAttributeArray[ii].toString());
        }
    }
    return(theMsgBuffer.toString());
}

/**
 * Logs a PageFormat message.
 *
 * @param thePageFormat  The PageFormat.
 */
public static void logPageFormat(PageFormat thePageFormat) {
    // Logs only the imageable origin and size, in points; the paper size and orientation are not
    // included.
    logMessageAsIs("\nPage Format: "+
                   thePageFormat.getImageableX()   +" "+
                   thePageFormat.getImageableY()   +" "+
                   thePageFormat.getImageableWidth()+" "+
                   thePageFormat.getImageableHeight()  
                  );
}

/**
 * Logs a message reporting the {@link PrintService#getDefaultAttributeValue default attribute value} 
 * for a given {@link Attribute} class.
 *
 * @param thePrintService  The PrintService.
 * @param theCatagory      The Attribute category class.
 */
public static void logDefaultAttributeValue(PrintService thePrintService, Class theCatagory) {
    // Null when the service has no default for the category; this is logged as <null> rather than
    // failing.
    Object theAttributeValue = thePrintService.getDefaultAttributeValue(theCatagory);
    String theMsg = "\nDefault Attribute Value for "+theCatagory.getName()+" = ";
    
    if (theAttributeValue != null) {
        theMsg += "\n\t"+theAttributeValue.getClass().getName() + " : "+theAttributeValue;
    } else {
        theMsg += "<null>";
    }
    logMessageAsIs(theMsg);
}

/**
 * Logs a message reporting the name and value of all Attributes in the AttributeSet.
 *
 * @param theAttributeSet  The AttributeSet.
 */
public static void logPrintAttributeSet(AttributeSet theAttributeSet) {
    logMessageAsIs(buildPrintAttributeSetMessage(theAttributeSet, true));
}

/**
 * Logs a message of all {@link PrintService supported} {@link Attribute} categories for the specified PrintService.
 *
 * @param thePrintService  The PrintService.
 */
public static void logPrintServiceSupportedAttributes(PrintService thePrintService) {
    Class[] theSupportedCatagories = thePrintService.getSupportedAttributeCategories();
    // The capacity assumes 64 characters for each category plus one slot for the header; for
    // example, 9 categories start at 640.
    StringBuffer theMsgBuffer = new StringBuffer(64 * (theSupportedCatagories.length + 1));
    Object theAttributeValue = null;

    theMsgBuffer.append("[* Supported Attributes for Print Service: "+
                        thePrintService.getName()+
                        " *] "
                       );
    // Entries are numbered from 0, in the order the service returns them, and are not sorted.
    for (int ii = 0; ii < theSupportedCatagories.length; ii++) {
        theMsgBuffer.append("\n  "+
                            ii+
                            ".\t"+
                            theSupportedCatagories[ii]+
                            " = "
                           );
        // A non-null default is cast to Attribute in order to print its name.
        theAttributeValue = thePrintService.getDefaultAttributeValue(theSupportedCatagories[ii]);
        
        if (theAttributeValue != null) {
            theMsgBuffer.append(((Attribute)theAttributeValue).getName()+" : "+theAttributeValue);
        } else {
            theMsgBuffer.append("<null>");
        }
    }
    logMessageAsIs(theMsgBuffer.toString());
}

/**
 * Logs a message of all {@link DocFlavor Doc Flavors} supported by all available PrintServices.
 */
public static void logPrintServiceSupportedFlavors() {
    // If no services are returned, nothing is logged.
    PrintService[] thePrintServiceList = PrintServiceRegistry.lookupPrintServices(null, null);
    for (int ii = 0; ii < thePrintServiceList.length; ii++) {
        logPrintServiceSupportedFlavors(thePrintServiceList[ii]);
    }
}

/**
 * Logs a message of all {@link DocFlavor Doc Flavors} supported for the specified PrintService.
 *
 * @param thePrintService  The PrintService.
 */
public static void logPrintServiceSupportedFlavors(PrintService thePrintService) {
    DocFlavor[] theSupportedFlavors = thePrintService.getSupportedDocFlavors();
    // The capacity assumes 32 characters for each flavor plus one slot for the header; for
    // example, 4 flavors start at 160.
    StringBuffer theMsgBuffer = new StringBuffer(32 * (theSupportedFlavors.length + 1));

    theMsgBuffer.append("[* Supported Doc Flavors for Print Service: "+
                        thePrintService.getName()+
                        " *] "
                       );
    // Flavors are numbered from 0, in the service's own order.
    for (int ii = 0; ii < theSupportedFlavors.length; ii++) {
        theMsgBuffer.append("\n  "+
                            ii+
                            ".\t"+
                            theSupportedFlavors[ii]
                           );
    }
    logMessageAsIs(theMsgBuffer.toString());
}

} // End public class PrintDebugger
