package jpdf.diagnostics;

import priritec.system.utility.SystemUtility;

/**
 * An initialization exception thrown when the executing JRE version is unsupported
 * by the JPDF.
 * Currently the JPDF requires JRE version 1.4 or later.
 */
public class JpdfUnsupportedJreVersionException extends JpdfInitializationException {

/**
 * A float so it can be passed to SystemUtility.isVmVersionOrLater. 1.4F prints as "1.4" in both
 * messages.
 */
private static final float MINIMUM_JRE_VERSION = 1.4F;


/**
 * No parameter constructor.
 */  
public JpdfUnsupportedJreVersionException() {
    super("The JPDF requires JRE version "+MINIMUM_JRE_VERSION+" or greater.");
}

/**
 * Returns a detailed explanation of this exception suitable for viewing in a Swing dialog.
 */
public String getDetailedExplanation() {
    // The "\n" stays a plain newline here; it is not converted to <BR> as in
    // JpdfUnexpectedException.
    return("The JPDF (Java Print Dialog Framework) requires JRE (Java Runtime Environment) "+
           "version "+MINIMUM_JRE_VERSION+" or greater.\nThe executing JRE Version is: "+
           System.getProperty("java.vm.version")
          );
}

/**
 * Returns true if the version of the executing JRE is generally the same or later
 * than the minimum required JRE version for the JPDF.
 *
 * @return true if the version of the executing JRE is generally the same or later that the minimum required version for the JPDF.
 */
public static boolean isJreVersionSupported() {
    // Static, so callers can check support before any exception is created.
    return( SystemUtility.isVmVersionOrLater(MINIMUM_JRE_VERSION) );
}

} // End public class JpdfUnsupportedJreVersionException extends JpdfInitializationException
