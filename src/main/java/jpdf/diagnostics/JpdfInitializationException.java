package jpdf.diagnostics;

/**
 * A common abstract base class for the exceptions that stop the JPDF
 * environment from being initialized
 * (see {@link jpdf.manage.PrintManager#initializeEnvironment()}).
 */
public abstract class JpdfInitializationException extends JpdfException {

/**
 * Constructor that accepts a message.
 *
 * @param theMessage  The message to be displayed to the user.
 */
public JpdfInitializationException(String theMessage) {
    super(theMessage);
}

/**
 * Constructor that accepts a message and the Throwable that caused this exception.
 *
 * @param theMessage  The message to be displayed to the user.
 * @param theCause    The Throwable that caused this exception.
 */
public JpdfInitializationException(String theMessage, Throwable theCause) {
    super(theMessage, theCause);
}

} // End public abstract class JpdfInitializationException extends JpdfException
