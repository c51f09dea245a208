package jpdf.attribute;

import java.net.URI;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.URISyntax;

/**
 * Specifies the file last chosen for printing to a file.  Unlike the
 * {@link javax.print.attribute.standard.Destination Destination} attribute,
 * it does not make a job print to the file: it is kept in the attribute set,
 * while printing to a file is off (see {@link RequestFileDestination}), so
 * that the same file is offered again.
 */
public class RequestDestinationFile extends URISyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new destination file attribute.
     *
     * @param theUri  URI of the file.
     *
     * @exception NullPointerException  (Unchecked exception) Thrown if
     *   <i>theUri</i> is null.
     */
    public RequestDestinationFile(final URI theUri) {
        super(theUri);
    }


    /**
     * Compares this attribute to the given object: equal only to a
     * RequestDestinationFile of the same URI.
     *
     * @param theObject  Object to compare to.
     *
     * @return  <code>true</code> if equal, <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object theObject) {
        return (theObject instanceof RequestDestinationFile) && super.equals(theObject);
    }


    /**
     * Returns a hash code, that of the URI.
     *
     * @return  Hash code.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  RequestDestinationFile.class.
     */
    @Override
    public final Class getCategory() {
        return RequestDestinationFile.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@request-destination-file".
     */
    @Override
    public final String getName() {
        return "@request-destination-file";
    }

}
