package jpdf.diagnostics;

/**
 * An initialization exception thrown when an unexpected Throwable is caught by the JPDF 
 * during initialization.
 */
public class JpdfUnexpectedInitializationException extends JpdfInitializationException {

/**
 * Constructor that accepts a Throwable.
 */    
public JpdfUnexpectedInitializationException(Throwable theException) {
    // theException must be non-null, because its class name is appended to the message.
    super("Unexpected exception thrown while initializing the JPDF environment: "+
          "\n\t  "+theException.getClass().getName(), theException);
}

/**
 * Returns a detailed explanation of this exception suitable for viewing in a Swing dialog.
 */
public String getDetailedExplanation() {
    Throwable theCause = getCause();
    // Unlike JpdfUnexpectedException, this does not use the stored message. The text is fixed, and
    // only the cause varies.
    return( "The following unexpected exception was thrown while initializing"+
            " the JPDF environment: "+
            "<P><CODE>&nbsp;&nbsp;"+theCause+"</CODE>"
          );
}

/**
 * Returns a detailed explanation of this exception suitable for viewing in a Swing dialog.
 *
 * @param isWithTrace        Flag specifying whether to include spacially-formatted 
 *                            trace information
 * @param theMaxTraceLength  The maximum number of lines to include in the trace information.
 */
public String getDetailedExplanation(boolean isWithTrace, int theMaxTraceLength) {
    Throwable theCause = getCause();
    // The trace HTML is placed inside the CODE element, after the bold and underlined cause.
    return( "The following unexpected exception was thrown while initializing"+
            " the JPDF environment: "+
            "<P><CODE><B>&nbsp;&nbsp;<U>"+theCause+"</U></B>" + 
            getExceptionTraceHtml(theCause, theMaxTraceLength)+"</CODE>"
          );
}

} // End public class JpdfUnexpectedInitializationException extends JpdfInitializationException
