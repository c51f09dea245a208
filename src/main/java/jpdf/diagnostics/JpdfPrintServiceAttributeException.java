package jpdf.diagnostics;

import javax.print.PrintService;

/**
 * An exception thrown as part of a {@link PrintDiagnostics} process,
 * when a {@link PrintService} throws an unexpected Throwable while the requesting
 * the value of a {@link Attribute} that has been designated as a Supported Attribute
 * for the PrintService.
 * Receiving an unexpected exception may likely indicate problems with the printer, its 
 * printer driver, or the print service implementation.
 */
public class JpdfPrintServiceAttributeException extends JpdfUnexpectedException {

public final PrintService PRINT_SERVICE; // The PrintService that generated the exception.
/**
 * A raw Class, as passed to the constructor; it holds the category whose value lookup failed.
 */
public final Class ATTRIBUTE_CLASS;      // The Attribute class the PrintService was requested to return.
private final boolean IS_WARNING;  // Flag specifying whether this exception represents a print warning.

/**
 * Constructor that accepts a PrintService, the Class of the Attribute that was being requested,
 * and the actual Throwable thrown.
 * 
 * @param thePrintService    The PrintService that generated the exception.
 * @param theAttributeClass  The Class of the Attribute that was being requested.
 * @param theException       The Throwable thrown by the PrintService.
 * @param isWarning          Flag specifying whether this exception represents a print warning.
 */    
public JpdfPrintServiceAttributeException(PrintService thePrintService, 
                                          Class theAttributeClass, 
                                          Throwable theException,
                                          boolean isWarning
                                         ) {
    // thePrintService and theAttributeClass must both be non-null, because getName is called on
    // each while building the message. The attribute's fully qualified class name goes on the
    // second line, for example "...the javax.print.attribute.standard.Copies attribute."
    super("Unexpected exception thrown while obtaining Print Service info: " +
          thePrintService.getName()+
          "\nError occurred attempting to get the value of "+
          "the "+theAttributeClass.getName()+" attribute.", 
          theException
         );
    PRINT_SERVICE = thePrintService;
    ATTRIBUTE_CLASS = theAttributeClass;
    IS_WARNING = isWarning;
}

/**
 * Returns true if this exception represents a print warning.
 */
public boolean isWarning() {
    // Set by the caller for each instance rather than fixed, so the same failure can be reported
    // as either a warning or an error.
    return(IS_WARNING);
}

} // End public class JpdfPrintServiceAttributeException extends JpdfUnexpectedException
