package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies whether a print job is requested to be printed to a file rather
 * than to the printer.  The file itself is given by
 * {@link RequestDestinationFile}.
 * <p>
 * There are only two instances, {@link #TRUE} and {@link #FALSE}, which
 * callers may compare by identity; deserialization resolves to them.
 */
public class RequestFileDestination extends BooleanSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * The value meaning that the job is printed to a file.
     */
    public static final RequestFileDestination TRUE = new RequestFileDestination(true);

    /**
     * The value meaning the opposite of {@link #TRUE}.
     */
    public static final RequestFileDestination FALSE = new RequestFileDestination(false);


    /**
     * Constructs one of the two instances.
     *
     * @param theValue  Boolean value of the instance.
     */
    private RequestFileDestination(final boolean theValue) {
        super(theValue);
    }


    /**
     * Returns the value used when an attribute set holds no RequestFileDestination attribute.
     *
     * @return  <code>false</code>.
     */
    public static boolean getDefaultValue() {
        return false;
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  RequestFileDestination.class.
     */
    @Override
    public final Class getCategory() {
        return RequestFileDestination.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@request-file-destination".
     */
    @Override
    public final String getName() {
        return "@request-file-destination";
    }


    /**
     * Returns the FALSE instance.
     *
     * @return  {@link #FALSE}.
     */
    @Override
    protected BooleanSyntax getFalseInstance() {
        return FALSE;
    }


    /**
     * Returns the TRUE instance.
     *
     * @return  {@link #TRUE}.
     */
    @Override
    protected BooleanSyntax getTrueInstance() {
        return TRUE;
    }

}
