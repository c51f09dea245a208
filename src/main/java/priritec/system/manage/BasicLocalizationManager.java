package priritec.system.manage;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import priritec.system.utility.SystemUtility;

/**
 * Provides services for externalizing localized strings and otherwise providing
 * formats that are local specific.	 A resource bundle is used, otherwise
 * consistent with the approach for other resources.
 *
 * @see BasicResourceManager
 */
public class BasicLocalizationManager {
    // Class Constants and Variables

    /**
     * Provides the URL prefix of the localization resource file.
     */
    public static final String RESOURCE_URL_PREFIX;

    /**
     * Base name for all localization resources.
     */
    private static final String LOCALIZATION_RESOURCE_BASE_NAME = "jpdf.resources.print";
    /**
     * The fields below are filled by the static initializer through setLocalizationLocale, using
     * the default locale.
     */
    private static ResourceBundle localizationResourceBundle;
    private static NumberFormat numberFormat = null;
    private static DateFormat dateFormat = null;
    private static DateFormat timeFormat = null;
    private static int dateStyle = DateFormat.MEDIUM;
    private static int timeStyle = DateFormat.MEDIUM;

    // Static Initialization of the Class
    static {
        // This maps the bundle base name to a class path file. For example, "jpdf.resources.print"
        // becomes "jpdf/resources/print.properties".
        String theResourceFile = LOCALIZATION_RESOURCE_BASE_NAME.replace('.', '/') + ".properties";
        String theMsg = null;

        // Compute location of the resource
        RESOURCE_URL_PREFIX = SystemUtility.getResourceUrlPrefix(theResourceFile);

        // A missing properties file is treated as a startup abort, with the abort file named after
        // this class. With the default abort handler, the JVM ends here. If another abort handler
        // returns, setLocalizationLocale still runs.
        if (RESOURCE_URL_PREFIX == null) {
            theMsg = "The Localization Resource File (" + theResourceFile + ") could not be found.\n"
                    + "This may indicate that the CLASSPATH is not correct.";

            // If this cannot occur, this system cannot initialize
            BasicApplicationManager.abortStart("BasicLocalizationManager", new Exception(theMsg));
        }

        // Initialize resource to default Locale
        setLocalizationLocale(Locale.getDefault());
    }

    // Static Methods of the Class
    /**
     * Formats the date using the current date style.
     *
     * @param theDate The date to be formatted.
     * @return String The formatted date.
     */
    public static String formatAsDate(Date theDate) {
        return getDateFormat().format(theDate);
    }

    /**
     * Formats the time using the current time style.
     *
     * @param theDate The date to be formatted.
     * @return String The formatted time.
     */
    public static String formatAsTime(Date theDate) {
        return getTimeFormat().format(theDate);
    }

    /**
     * Gets the date format currently active.
     *
     * @return DateFormat The date format currently active.
     */
    public static DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Gets the date style currently active.
     *
     * @return int The date style currently active.
     */
    public static int getDateStyle() {
        return dateStyle;
    }

    /**
     * Gets the localized string for the given key.
     *
     * @param theLookupKey Key value to be looked up in the localization resource
     * bundle.
     * @return String The localized string.
     */
    public static String getLocalizedString(String theLookupKey) {
        String theLocalizedString = null;

        try {
            // A missing key is turned into an IllegalArgumentException that names the key and the
            // bundle.
            theLocalizedString = localizationResourceBundle.getString(theLookupKey);
        } catch (MissingResourceException theEx) {
            String theMsg = "Missing Localization Resource Key: "
                    + theLookupKey
                    + "\nIn Resource Bundle: "
                    + localizationResourceBundle;
            throw new IllegalArgumentException(theMsg);
        }

        return theLocalizedString;
    }

    /**
     * Gets the localized string for the given key, or the default value if the
     * key is missing.
     *
     * @param theLookupKey Key value to be looked up in the localization resource
     * bundle.
     * @param theDefaultValue The default localized string.
     * @return String The localized string.
     */
    public static String getLocalizedString(String theLookupKey,
            String theDefaultValue) {
        String theLocalizedString = null;

        try {
            theLocalizedString = localizationResourceBundle.getString(theLookupKey);
        } catch (MissingResourceException theEx) {
            // Only a missing key falls back to the default, which may itself be null.
            theLocalizedString = theDefaultValue;
        }

        return theLocalizedString;
    }

    /**
     * Gets the number formatter currently being used.
     *
     * @return NumberFormat The number formatter currently being used.
     */
    public static NumberFormat getNumberFormat() {
        return numberFormat;
    }

    /**
     * Gets the time format currently active.
     *
     * @return DateFormat The time format currently active.
     */
    public static DateFormat getTimeFormat() {
        return timeFormat;
    }

    /**
     * Gets the time style currently active.
     *
     * @return int The time style currently active.
     */
    public static int getTimeStyle() {
        return timeStyle;
    }

    /**
     * Indicates whether a Locale is any metric region (anything except USA).
     *
     * @param theLocale The Locale to check.
     * @return boolean Whether the Locale is a metric Locale.
     */
    public static boolean isMetricLocale(Locale theLocale) {
        // Any locale with country US counts as non-metric, whatever its language. Plain English
        // without a country counts as metric.
        return !Locale.US.getCountry().equals(theLocale.getCountry());
    }

    /**
     * Sets the date style to be used.
     *
     * @param theStyle - Date style to use, which must correspond to one of the
     * constants defined in the DateFormat class.
     */
    public static void setDateStyle(int theStyle) {
        // Only FULL, LONG, MEDIUM or SHORT are accepted. Anything else is rejected before any
        // state changes.
        if ((theStyle != DateFormat.FULL) && (theStyle != DateFormat.LONG)
                && (theStyle != DateFormat.MEDIUM) && (theStyle != DateFormat.SHORT)) {
            throw new IllegalArgumentException("Invalid Date Style: " + theStyle);
        }
        dateStyle = theStyle;
        // This uses the JVM default locale, which setLocalizationLocale keeps in step with the
        // bundle locale.
        setDateFormat(Locale.getDefault(), theStyle);
    }

    /**
     * Sets the Locale to be used for localized resources.
     *
     * @param theLocale - The locale for which to obtain the localization strings.
     * If NULL, the default locale is used.
     * @throws IllegalArgumentException If the Locale does not correspond to a
     * Locale with an implemented resource bundle.
     */
    public static void setLocalizationLocale(Locale theLocale) {
        Locale theDefaultLocale = Locale.getDefault();
        int theUnits = 0;

        // Set locale related state variables to the specified Locale
        if (theLocale == null) {
            // A null locale means the current default locale, so none of the JVM or Swing defaults
            // change.
            theLocale = theDefaultLocale;
        }

        // Get resource bundle for the Locale
        try {
            // The comparison is by reference. An equal but distinct Locale instance still resets
            // the defaults, which has no effect.
            if (theLocale != theDefaultLocale) {
                // The default locale changes before the bundle lookup, so it already holds the new
                // locale if the lookup then fails.
                Locale.setDefault(theLocale);
            }

            // getBundle falls back to more general bundles, and finally the base bundle. It throws
            // only when no candidate exists at all.
            localizationResourceBundle = ResourceBundle.getBundle(
                    LOCALIZATION_RESOURCE_BASE_NAME,
                    theLocale);

            // Set UI locale
            if (theLocale != theDefaultLocale) {
                JComponent.setDefaultLocale(theLocale);
            }

            // Format dates, times and numbers per the Locale
            setDateFormat(theLocale, getDateStyle());
            // Dates and times keep their current styles and are rebuilt only for the new locale.
            setTimeFormat(theLocale, getTimeStyle());
            setNumberFormat(theLocale);
        } catch (MissingResourceException theEx) {
            String theMsg = "The Localization Resource Bundle for this "
                    + "locale could not be found: " + theLocale
                    + "\nResource Bundle Base Name: " + LOCALIZATION_RESOURCE_BASE_NAME;
            throw new IllegalArgumentException(theMsg);
        }
    }

    /**
     * Sets the time style to be used.
     *
     * @param theStyle Time style to use, which must correspond to one of the
     * constants defined in the DateFormat class.
     */
    public static void setTimeStyle(int theStyle) {
        String theMsg = null;

        // This accepts the same four DateFormat style constants as setDateStyle.
        if ((theStyle != DateFormat.FULL) && (theStyle != DateFormat.LONG)
                && (theStyle != DateFormat.MEDIUM) && (theStyle != DateFormat.SHORT)) {
            theMsg = "Invalid Date Style: " + theStyle + "\n"
                    + "Must be one of the constants defined in the "
                    + "java.text.DateFormat class: \n"
                    + "    SHORT, MEDIUM, LONG, or FULL";
            throw new IllegalArgumentException(theMsg);
        }
        timeStyle = theStyle;
        setTimeFormat(Locale.getDefault(), theStyle);
    }

    /**
     * Sets the date format to be used with this Locale.
     *
     * @param theLocale The Locale for which the date format is to be set.
     * @param theStyle Date style to use, which must correspond to one of the
     * constants defined in the DateFormat class.
     */
    private static void setDateFormat(Locale theLocale, int theStyle) {
        dateFormat = DateFormat.getDateInstance(theStyle, theLocale);
    }

    /**
     * Sets the number formatter to be used with this Locale.
     *
     * @param theLocale The Locale for which the number format is to be set.
     */
    private static void setNumberFormat(Locale theLocale) {
        numberFormat = NumberFormat.getInstance(theLocale);
    }

    /**
     * Sets the time format to be used with this Locale.
     *
     * @param theLocale The Locale for which the time format is to be set.
     * @param theStyle Time style to use, which must correspond to one of the
     * constants defined in the DateFormat class.
     */
    private static void setTimeFormat(Locale theLocale, int theStyle) {
        timeFormat = DateFormat.getTimeInstance(theStyle, theLocale);
    }
}
