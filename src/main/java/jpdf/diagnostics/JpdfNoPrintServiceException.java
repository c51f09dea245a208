package jpdf.diagnostics;

/**
 * An initialization exception thrown when no printer (no default
 * {@link javax.print.PrintService PrintService}) is found on the local system,
 * so that the JPDF cannot print.  It is also reported by the diagnostics when
 * the system has no printer at all.
 */
public class JpdfNoPrintServiceException extends JpdfInitializationException {

/**
 * No parameter constructor.
 */
public JpdfNoPrintServiceException() {
    super("No printer is installed on this system.");
}

/**
 * Returns a detailed explanation of this exception suitable for viewing in a Swing dialog.
 */
public String getDetailedExplanation() {
    return("The JPDF (Java Print Dialog Framework) found no printer on this system.<P>"+
           "Install a printer, or make one of the installed printers the default printer, "+
           "then start the application again."
          );
}

} // End public class JpdfNoPrintServiceException extends JpdfInitializationException
