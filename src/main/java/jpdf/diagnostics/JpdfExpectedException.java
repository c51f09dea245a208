package jpdf.diagnostics;

/**
 * A common abstract base class for all expected Jpdf Exceptions (i.e. normal behavior-related exceptions).
 * 
 */
public abstract class JpdfExpectedException extends JpdfException {

	/**
	 * Only subclasses can construct this; the message is passed unchanged to JpdfException.
	 */
	public JpdfExpectedException(String theMessage) {
		super(theMessage);
	}

}
