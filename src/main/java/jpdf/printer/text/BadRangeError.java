package jpdf.printer.text;

/**
 * Class that contains an error that is used by the PDF text printing functions
 * when an invalid text range was passed.
 */
public class BadRangeError extends java.lang.Error {

    /*
     *   Constructor
     */

    public BadRangeError(String theMsg, int theRangeStart, int theRangeEnd) {
        // Message format example: "Can't get document text. [Start: 3,   End: 9]".
        super (theMsg + " [Start: " + theRangeStart + ",   End: " + theRangeEnd + "]");
    }
}
