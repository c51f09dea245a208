package jpdf.diagnostics;

/**
 * A JpdfException thrown by a JPDF class when it catches an unexpected Throwable 
 * while attempting a JPDF operation.
 * The original unexpected exception is wrapped in this exception as its cause.
 */
public class JpdfUnexpectedException extends JpdfException {

/**
 * Constructor that accepts a Throwable.
 * 
 * @param theException  The Throwable to wrap in this exception.
 */    
public JpdfUnexpectedException(Throwable theException) {
    // theException must be non-null. The message ends with the cause's class name on a
    // tab-indented line, for example "...operation.\n\t  java.lang.NullPointerException".
    super("An unexpected exception was thrown while attempting a JPDF operation."+
          "\n\t  "+theException.getClass().getName(), theException);
}

/**
 * Constructor that accepts a message and a Throwable.
 *
 * @param theMessage    The exception message
 * @param theException  The Throwable to wrap in this exception.
 */    
public JpdfUnexpectedException(String theMessage, Throwable theException) {
    super(theMessage, theException);
}

/**
 * Returns a detailed explanation of this exception suitable for viewing in a Swing dialog.
 */
public String getDetailedExplanation() {
    Throwable theCause = getCause();
    // replaceAll takes a regex, and "\\n" matches each newline, so multi-line messages become HTML
    // line breaks. A null cause is printed as the text "null".
    return( getMessage().replaceAll("\\n", "<BR>") + 
            "<P><B>Unexpected exception:</B> "+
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
    // Same layout as the no-argument form, but the cause is bold and underlined and is followed by
    // its trace HTML, capped at theMaxTraceLength lines.
    Throwable theCause = getCause();
    return( getMessage().replaceAll("\\n", "<BR>") + 
            "<P><B>Unexpected exception:</B> "+
            "<P><CODE><B>&nbsp;&nbsp;<U>"+theCause+"</U></B>" + 
            getExceptionTraceHtml(theCause, theMaxTraceLength)+"</CODE>"
          );
}

} // End public class JpdfUnexpectedException extends JpdfException
