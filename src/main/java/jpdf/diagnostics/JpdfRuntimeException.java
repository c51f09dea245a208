package jpdf.diagnostics;

/**
 * An unchecked RuntimeException thrown by JPDF that wraps a JpdfException as its cause.
 */
public class JpdfRuntimeException extends RuntimeException {

/**
 * Constructor that accepts a JpdfException that will be the cause or root Throwable.
 */
public JpdfRuntimeException(JpdfException theCause) {
    // Wraps a checked JpdfException so it can pass through code that cannot declare it.
    super(theCause);
}

/**
 * Constructor that accepts a String &amp; JpdfException. 
 */
public JpdfRuntimeException(String theMessage, JpdfException theCause) {
    super(theMessage, theCause);
}

/**
 * Returns the cause or root Throwable that caused this exception 
 * as a JpdfException.
 */
public JpdfException getCausalJpdfException() {
    // The cast holds for any cause set by these constructors, since both accept only a
    // JpdfException. A null cause returns null.
    return( (JpdfException)getCause() );
}

} // End public class JpdfRuntimeException extends RuntimeException
