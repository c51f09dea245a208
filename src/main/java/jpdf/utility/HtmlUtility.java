package jpdf.utility;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import priritec.gui.component.html.SynchronousLoadEditorPane;
import priritec.system.utility.ColorUtility;

/**
 * This is an <code>HtmlUtility</code> contains 
 * various methods for working with HTML text.
 */
public class HtmlUtility {

    // Constructors
    private HtmlUtility() {}

    // Public Static Methods
    /**
     * This returns the HTML string for the specified color.
     * 
     * @param theColor The color to return the HTML string value.
     * @return The HTML string value for the specified color.
     */
    public static String toColorString(Color theColor) {
        // The String operand makes this concatenation, so the char '#' is prefixed rather than
        // added numerically.
        return '#' + ColorUtility.toHexString(theColor);
    }

    /**
     * This returns the CSS string representing 
     * the font.
     */
    public static String toCssStyleString(Font theFont) {

        return SynchronousLoadEditorPane.buildCssForFont(theFont);
    }

    /**
     * This returns the URL string for the specified file, 
     * throwing a <code>FileNotFoundException</code> if 
     * the file does not exist.
     */
    public static String toUrlString(String theFileReference) throws IOException {

        File theFile = new File(theFileReference);
        String theMsg = null;

        // exists() is also true for directories, so a directory reference passes this check.
        if (!theFile.exists()) {

            // getCanonicalPath can throw, so the absolute path is the fallback and the message
            // still names the file.
            try {
                theMsg = theFile.getCanonicalPath();
            }
            catch (Throwable theEx) {
                theMsg = theFile.getAbsolutePath();
            }

            throw new FileNotFoundException(theMsg);
        }

        return theFile.toURL().toString();
    }

}
