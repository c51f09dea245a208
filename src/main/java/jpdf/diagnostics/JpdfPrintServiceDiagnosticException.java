package jpdf.diagnostics;

import javax.print.PrintService;

/**
 * An exception thrown as part of a {@link DiagnosticsManager} process,
 * when a {@link PrintService} throws an unexpected Throwable 
 * Receiving an unexpected exception may likely indicate problems with the printer, its 
 * printer driver, or the print service implementation.
 * If a {@link PrintService} is troublesome, it may cause additional problems or 
 * crashes when it is processed or selected for printing.
 */
public class JpdfPrintServiceDiagnosticException extends JpdfUnexpectedException {

public final PrintService PRINT_SERVICE; // The PrintService that generated the exception.

/**
 * Constructor that accepts a PrintService and the actual Throwable thrown.
 * 
 * @param thePrintService    The PrintService that generated the exception.
 * @param theException       The Throwable thrown by the PrintService.
 */    
public JpdfPrintServiceDiagnosticException(PrintService thePrintService, 
                                           Throwable theException) {
    // thePrintService must be non-null, because its name is read while building the message. The
    // Throwable is kept as the cause, which getDetailedExplanation prints.
    super("Unexpected exception thrown while obtaining Print Service info: " +
          thePrintService.getName()+
          "\nThis error may cause additional errors to occur if this Print Service "+
          "\nis selected for printing or other purposes.", 
          theException
         );
    PRINT_SERVICE = thePrintService;
}

/**
 * Returns true indicating that this exception represents a print warning.
 */    
public boolean isWarning() {
    // Always a warning, whatever cause the service threw.
    return(true);
}

} // End public class JpdfPrintServiceDiagnosticException extends JpdfUnexpectedException
