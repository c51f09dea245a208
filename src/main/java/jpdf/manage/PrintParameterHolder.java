package jpdf.manage;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Special Display and Print Parameter Holder class
 *
 * <p>This class understands the following special tokens:
 *     <ul>
 *     <li>[-d-] -- means print Date String
 *     <li>[-t-] -- means print Time String
 *     <li>[-p-] -- means print Page Number String
 *     <li>[-n-] -- means print Total Page Count String
 *     <li>[-s-] -- means the current scale string
 *     <li>[-T-] -- means the title text holder value
 *     <li>[-pr-] -- means print Page Row Number String
 *     <li>[-pc-] -- means print Page Col Number String
 *     </ul>
 * </p>
 * <p>Tokens can be replaced in plain strings, in an AbstractDocument, or in a
 * DefaultStyledDocument.  In the styled version the replaced text keeps the
 * character attributes found at the start of the token.
 * </p>
 */
public class PrintParameterHolder {
    /**
     * The default start token string.  This value is the beginning of all Date and
     * time expansion tokens in a text string.
     */
    private static final String MARKER_PREFIX = "[-";

    /**
     * The default end token string.  This value is the ending of all Date and time
     * expansion tokens in a text string.
     */
    private static final String MARKER_SUFFIX = "-]";

    /**
     * The default Date token string.  This value represents the Date animate expression
     * in a text string.  Defined surrounded by bracket characters with a "d".
     * For example, [-d-] would be the Date token.
     */
    public static final String DATE_MARKER = MARKER_PREFIX + 'd' + MARKER_SUFFIX;

    /**
     * The default Page Count token string.  This value represents the Page Count animate expression
     * in a text string.  Defined surrounded by bracket characters with a "n".
     * For example, [-n-] would be the Page Count token.
     */
    public static final String PAGE_COUNT_MARKER = MARKER_PREFIX + 'n' + MARKER_SUFFIX;

    /**
     * The default Page Number token string.  This value represents the Page Number animate expression
     * in a text string.  Defined surrounded by bracket characters with a "p".
     * For example, [-p-] would be the Page Number token.
     */
    public static final String PAGE_NUMBER_MARKER = MARKER_PREFIX + 'p' + MARKER_SUFFIX;

    /**
     * Two-letter code; [-p-] never matches inside [-pr-] or [-pc-], because [-p-] needs "-]" right
     * after the "p", so the order of the passes does not matter between these tokens.
     */
    public static final String PAGE_ROW_NUMBER_MARKER = MARKER_PREFIX + "pr" + MARKER_SUFFIX;

    public static final String PAGE_COL_NUMBER_MARKER = MARKER_PREFIX + "pc" + MARKER_SUFFIX;


    /**
     * The default Scale token string.  This value represents the Scale animate expression
     * in a text string.  Defined surrounded by bracket characters with a "s".
     * For example, [-s-] would be the Scale token.
     */
    public static final String SCALE_MARKER = MARKER_PREFIX + 's' + MARKER_SUFFIX;

    /**
     * The default Time token string.  This value represents the Time animate expression
     * in a text string.  Defined surrounded by bracket characters with a "t".
     * For example, [-t-] would be the Time token.
     */
    public static final String TIME_MARKER = MARKER_PREFIX + 't' + MARKER_SUFFIX;

    /**
     * The default Title token string.  This value represents a substitution of the
     * title value in the header or footer line.  Defined surrounded by bracket
     * characters with a "T". For example, [-T-] would be the Title token.
     */
    public static final String TITLE_MARKER = MARKER_PREFIX + 'T' + MARKER_SUFFIX;

    /**
     * The functionality implementation requires the use of a string for performing the token
     * substitution functionality.  This string value is utilized when a substitution for a
     * specific token string should not be performed.  For example, when the Date substitution
     * is not required for a particular document.
     */
    public static final String NO_REPLACE_FLAG = "[[No Replace]]";

    /**
     * Holds the replacement strings computed from the current values of a
     * PrintParameterHolder instance.
     */
    private static class ReplacementStringHolder {

        /**
         * A date string used as the date functional value.  This string contains a date string
         * formatted according to the date style determined by the parameters of the holding
         * class.  The value is utilized in the token substitution for Date token expressions.
         *
         * @see PrintParameterHolder#setDateStyle(int)
         */
        private String dateString = null;

        /**
         * A time string used as the time functional value.  This string contains a time string
         * formatted according to the time style determined by the parameters of the holding
         * class.  The value is utilized in the token substitution for Time token expressions.
         *
         * @see PrintParameterHolder#setTimeStyle(int)
         */
        private String timeString = null;

        /**
         * A page number string used as the current page number functional value.  The value
         * is utilized in the token substitution for Page Number token expressions.
         */
        private String pageNumberString = null;

        /**
         * A scale string used as the current scale functional value.  This string contains the
         * scale factor as a percentage.  The value is utilized in the token
         * substitution for Scale token expressions.
         */
        private String scaleString = null;

        /**
         * A string containing the total number of the pages in the document.  The value is
         * utilized in the token substitution for Total Page Count token expressions.
         */
        private String pageCountString = null;

        /**
         * One-based row of the current page in a grid pageGridWidth pages wide.
         */
        private String pageRowNoString = null;

        /**
         * One-based column of the current page in the same grid.
         */
        private String pageColNoString = null;

        /**
         * All values are taken once per replaceMarkers call, so every token in one call sees the
         * same snapshot, even if fields change during the replacement. Both formatters are given
         * date, so date has to be set before any non-empty text is replaced.
         */
        private ReplacementStringHolder(PrintParameterHolder PARAM_HOLDER) {
            dateString = PARAM_HOLDER.dateFormat.format(PARAM_HOLDER.date);
            timeString = PARAM_HOLDER.timeFormat.format(PARAM_HOLDER.date);
            // Scale goes to a whole percent, e.g. 1.25F gives "125%" and 0.755F rounds to "76%".
            pageNumberString = Integer.toString(PARAM_HOLDER.pageNo);
            //Scale Factor in 100ths -- HARDCODED
            scaleString = Integer.toString(Math.round(PARAM_HOLDER.scaleFactor * 100.0F)) + '%';
            //A negative page count means the count is unknown
            pageCountString = (PARAM_HOLDER.pageCount >= 0) ? Integer.toString(PARAM_HOLDER.pageCount) : "???";

            // Example: pageNo 7 with pageGridWidth 3 gives row 3 and column 1.
            pageRowNoString = Integer.toString(PARAM_HOLDER.getPageRowNo());
            pageColNoString = Integer.toString(PARAM_HOLDER.getPageColNo());
        }
    }//close private static class ReplacementStringHolder

    /**
     * A date object used as the date and time functional value.  The value is formatted
     * with the date and time formats and utilized in the token substitution for Date and
     * Time token expressions.
     *
     * @see #setDateStyle(int)
     */
    public Date date = null;

    /**
     * A string value that contains a Title String intended to displayed in the Header and
     * Footer line of the PDF Document.  The value is utilized in the token substitution for
     * Title token expressions.
     */
    public String title = "";

    /**
     * An integer value that is intended to be the current page number of the active page viewed.
     */
    public int pageNo = 0;

    /**
     * An integer value that is intended to be the total number of pages in the document.
     */
    public int pageCount = 0;

    /**
     * Number of pages per grid row, used as a divisor by getPageRowNo and getPageColNo, so it must
     * not be zero.
     */
    public int pageGridWidth = 1;

    /**
     * A float value representing the current scale factor; it is utilized in the token
     * substitution for Scale token expressions.
     */
    public float scaleFactor = 1.0F;

    /**
     * The DateFormat object value managed and utilized for formatting date string values.
     * This object defaults to the default format  retrieved from the
     * ResourceAdministrator.getDateFormat method.
     *
     * @see #setDateStyle(int)
     * @see #getDateFormat()
     */
    private DateFormat dateFormat = ResourceAdministrator.getDateFormat();

    /**
     * The DateFormat object value managed and utilized for formatting time string values.
     * This object defaults to the default format retrieved from the
     * ResourceAdministrator.getTimeFormat method.
     *
     * @see #setTimeStyle(int)
     * @see #getTimeFormat()
     */
    private DateFormat timeFormat = ResourceAdministrator.getTimeFormat();

    /**
     * Returns the current date format that is being utilized in the Class.  The main reason
     * for this method is to allow the caller to work with the formatter in same the package
     * without having to access the objet indirectly through the encapsulated data.
     *
     * @return the instance of the DateFormat object utilized by this class for the formatting date
     * @see #setDateStyle(int)
     * @see #date
     */
    public DateFormat getDateFormat() {
        // The formatter itself is returned, so changes made through it affect later replacements.
        return dateFormat;
    }

    /**
     * Example: pageNo 5 with width 3 gives (4 % 3) + 1 = 2. With the default pageNo 0 the
     * remainder is -1, so the column is 0.
     */
    public int getPageColNo() {
        return ((pageNo - 1) % pageGridWidth) + 1;
    }

    /**
     * Example: pageNo 5 with width 3 gives (4 / 3) + 1 = 2. Division truncates toward zero, so
     * pageNo 0 still gives row 1.
     */
    public int getPageRowNo() {
        return ((pageNo - 1) / pageGridWidth) + 1;
    }

    /**
     * Returns the current time format that is being utilized in the Class.  The main reason
     * for this method is to allow the caller to work with the formatter in same the package
     * without having to access the objet indirectly through the encapsulated data.
     * @see #setTimeStyle(int)
     * @see #date
     * @return the instance of the DateFormat object utilized by this class for the formatting time
     */
    public DateFormat getTimeFormat() {
        return timeFormat;
    }

    /**
     * Replaces all instances of a target string in a source string with the specified
     * string.  For example, calling
     * <code>replaceAll()</code> with theOriginalString = "ABBC", theTarget = "B",
     * and theReplacement = "X", will return "AXXC".</p>
     *
     * @param theOriginalString The string value to replace target on
     * @param theTarget The target to replace.  This value allows for the caller to specify
     *        that wants to replace.
     * @param theReplacement The replacement string value used in replacing.  This value
     *        provides the application with the replacement value allowing the method
     *        to provide a general purpose replacement function not reliant on specific
     *        values.
     *
     * @return The replaced string of the original string after being modified
     *         to include the original string where all instances of the match have been replaced
     *         with the replacement.
     */
    public static String replaceAll(String theOriginalString, String theTarget, String theReplacement) {
        // theTarget must be non-empty, since the scan moves forward by the target length. A null
        // replacement is appended as the text "null".
        StringBuffer          theBuffer      = new StringBuffer();
        int startIndex     = 0;
        int oldIndex       = 0;

        // The search resumes after each match, so replacement text is never rescanned and matches
        // do not overlap, e.g. "AAA" with target "AA" and replacement "X" gives "XA".
        while( (oldIndex = theOriginalString.indexOf(theTarget,startIndex)) >= 0) {
            theBuffer.append(theOriginalString.substring(startIndex,oldIndex));
            theBuffer.append(theReplacement);
            startIndex = oldIndex + theTarget.length();
        }

        // Appends the text after the last match, or the whole string when nothing matched.
        theBuffer.append(theOriginalString.substring(startIndex));
        return theBuffer.toString();
    }

    /**
     * Performs the special string token replacement in the specified String.  The string passed into the
     * method is not changed, and the return value is a new String instance with the replaced tokens.
     *
     * @param theOriginalText the Original String value
     * @return the updated String where all tokens are replaced.  An empty string is returned
     * unchanged.
     */
    public String replaceMarkers( String theOriginalText ) {
        // theOriginalText must not be null. Empty text returns before the snapshot is built, so
        // date and the formatters are not used for it.
        ReplacementStringHolder STRING_HOLDER = null;
        if(theOriginalText.length() == 0) {
            return theOriginalText;
        }

        STRING_HOLDER = new ReplacementStringHolder(this);
        // Each pass works on the output of the one before it. So a title holding "[-pr-]" or
        // "[-pc-]" is expanded by the later passes, while "[-d-]" inside a title stays literal.
        theOriginalText = replaceMarkerInString(theOriginalText, DATE_MARKER, STRING_HOLDER.dateString);
        theOriginalText = replaceMarkerInString(theOriginalText, TIME_MARKER, STRING_HOLDER.timeString);
        theOriginalText = replaceMarkerInString(theOriginalText, PAGE_NUMBER_MARKER, STRING_HOLDER.pageNumberString);
        theOriginalText = replaceMarkerInString(theOriginalText, PAGE_COUNT_MARKER, STRING_HOLDER.pageCountString);
        theOriginalText = replaceMarkerInString(theOriginalText, SCALE_MARKER, STRING_HOLDER.scaleString);
        // Title comes straight from the field, not the snapshot.
        theOriginalText = replaceMarkerInString(theOriginalText, TITLE_MARKER, this.title);

        theOriginalText = replaceMarkerInString(theOriginalText, PAGE_ROW_NUMBER_MARKER, STRING_HOLDER.pageRowNoString);
        theOriginalText = replaceMarkerInString(theOriginalText, PAGE_COL_NUMBER_MARKER, STRING_HOLDER.pageColNoString);

        return theOriginalText;
    }//close public String replaceMarkers( String theOriginalText )

    /**
     * Performs the special token replacement in the specified AbstractDocument.
     *
     * @param theDocument the abstract document value to replace text on
     */
    public void replaceMarkers( AbstractDocument theDocument ) {
        // The document is changed in place. An empty document returns before the snapshot is
        // built.
        ReplacementStringHolder STRING_HOLDER = null;
        if( theDocument.getLength() == 0) {
            return;
        }

        STRING_HOLDER = new ReplacementStringHolder(this);
        // Same order as the String version, with the same effect on tokens that appear inside
        // earlier replacement values.
        replaceMarkerInDocument(theDocument, DATE_MARKER, STRING_HOLDER.dateString);
        replaceMarkerInDocument(theDocument, TIME_MARKER, STRING_HOLDER.timeString);
        replaceMarkerInDocument(theDocument, PAGE_NUMBER_MARKER, STRING_HOLDER.pageNumberString);
        replaceMarkerInDocument(theDocument, PAGE_COUNT_MARKER, STRING_HOLDER.pageCountString);
        replaceMarkerInDocument(theDocument, SCALE_MARKER, STRING_HOLDER.scaleString);
        replaceMarkerInDocument(theDocument, TITLE_MARKER, this.title);

        replaceMarkerInDocument(theDocument, PAGE_ROW_NUMBER_MARKER, STRING_HOLDER.pageRowNoString);
        replaceMarkerInDocument(theDocument, PAGE_COL_NUMBER_MARKER, STRING_HOLDER.pageColNoString);
    }//close public void replaceMarkers( AbstractDocument theDocument )


    /**
    * Performs the special token replacement in the specified DefaultStyledDocument,
    * keeping the character attributes of each replaced token.
    *
    * @param theDocument the styled document value to replace text on
    */
    public void replaceMarkers( DefaultStyledDocument theDocument ) {
        // Empty document returns before the snapshot is built.
        ReplacementStringHolder STRING_HOLDER = null;
        if( theDocument.getLength() == 0) {
            return;
        }

        STRING_HOLDER = new ReplacementStringHolder(this);
        replaceMarkerInDocumentStyled(theDocument, DATE_MARKER, STRING_HOLDER.dateString);
        replaceMarkerInDocumentStyled(theDocument, TIME_MARKER, STRING_HOLDER.timeString);
        replaceMarkerInDocumentStyled(theDocument, PAGE_NUMBER_MARKER, STRING_HOLDER.pageNumberString);
        replaceMarkerInDocumentStyled(theDocument, PAGE_COUNT_MARKER, STRING_HOLDER.pageCountString);
        replaceMarkerInDocumentStyled(theDocument, SCALE_MARKER, STRING_HOLDER.scaleString);
        replaceMarkerInDocumentStyled(theDocument, TITLE_MARKER, this.title);

        replaceMarkerInDocumentStyled(theDocument, PAGE_ROW_NUMBER_MARKER, STRING_HOLDER.pageRowNoString);
        replaceMarkerInDocumentStyled(theDocument, PAGE_COL_NUMBER_MARKER, STRING_HOLDER.pageColNoString);
    }//close public void replaceMarkers( DefaultStyledDocument theDocument )

    /**
     * Sets the current dates style formatter to the specified style value.
     *
     * @param dateStyle The date style constant determining the format style setting of the Date formatter.
     */
    public void setDateStyle( int dateStyle ) {
        // The locale is read at the time of this call; later changes to the default locale do not
        // affect this formatter.
        dateFormat = DateFormat.getDateInstance(dateStyle, Locale.getDefault() );
    }//close public void setDateStyle( int dateStyle )

    /**
     * Sets the current time style formatter to the specified style value.
     *
     * @param timeStyle The time style constant determining the format style setting of the Time formatter.
     */
    public void setTimeStyle( int timeStyle ) {
        timeFormat = DateFormat.getTimeInstance(timeStyle, Locale.getDefault() );
    }//close public void setTimeStyle( int timeStyle )


    /**
     * Returns the String representation of the current object instance.<p>Currently,
     * this method returns all of the current Instance values of the class.  This implementation
     * of toString( ) provides the caller with the ability to check the current setting of the
     * Formatter class instance, including the scale factor.</p>
     *
     * @return the String representation of the current object value
     */
    @Override
    public String toString() {
        // The formatters are not included in this text.
        return super.getClass().getName() + " -- " +
               "Date: " + date + ", " +
               "Title: " + title + ", " +
               "Page No.: " + pageNo + ", " +
               "Page Count: " + pageCount + ", " +
               "Page Grid Width: " + pageGridWidth + ", " +
               "Scale Factor: " + scaleFactor;
    }//close public String toString()

    /**
     * Replaces every occurrence of the marker in the document in place; the inserted text gets no
     * attributes. A null replacement counts as length 0 and only removes the marker.
     */
    protected void replaceMarkerInDocument(AbstractDocument theDocument, String theMarker, String theReplacement) {
	int theMarkerLength   = theMarker.length();
	int currentFoundAtOffset = 0;
	int findStartOffset = 0;
	int theReplacementLength = (theReplacement == null) ? 0 : theReplacement.length();

        // The length is read on every pass because each replacement grows or shrinks the document.
        while(findStartOffset < theDocument.getLength()) {
            currentFoundAtOffset = findString( theDocument, theMarker, findStartOffset);
            if(currentFoundAtOffset < 0) {
                break;
            } else {
                try {
                    theDocument.replace(currentFoundAtOffset, theMarkerLength, theReplacement, null);
                } catch ( BadLocationException anEx ) {
                    PrintManager.handleException( anEx, false, false );
                }
            }
            //Continue the search after the inserted replacement text
            findStartOffset = currentFoundAtOffset + theReplacementLength;
        }//close while(findStartOffset < theDocument.getLength())
    }//close protected void replaceMarkerInDocument

    /**
     * Replaces every occurrence of the marker in the styled document, giving the
     * replacement text the character attributes found at the start of the marker.
     */
    protected void replaceMarkerInDocumentStyled(DefaultStyledDocument theDocument, String theMarker, String theReplacement) {
	int theMarkerLength   = theMarker.length();
	int currentFoundAtOffset = 0;
        AttributeSet replaceAttributeSet = null;
	int findStartOffset = 0;
	int theReplacementLength = (theReplacement == null) ? 0 : theReplacement.length();

        // The length is read on every pass because each replacement changes it.
        while(findStartOffset < theDocument.getLength()) {
            currentFoundAtOffset = findString( theDocument, theMarker, findStartOffset);
            if(currentFoundAtOffset < 0) {
                break;
            } else {
                try {
                    //Note that as defined here, the replacement string always takes on the styling
                    //of the first character in the current token
                    replaceAttributeSet = theDocument.getCharacterElement( currentFoundAtOffset ).getAttributes();
                    theDocument.replace(currentFoundAtOffset, theMarkerLength, theReplacement, replaceAttributeSet);
                } catch ( BadLocationException anEx ) {
                    PrintManager.handleException( anEx, false, false );
                }
            }
            //Continue the search after the inserted replacement text
            findStartOffset = currentFoundAtOffset + theReplacementLength;
        }//close while(findStartOffset < theDocument.getLength())
    }//close protected void replaceMarkerInDocumentStyled


    /**
     * All String replacements in replaceMarkers go through this method, so a subclass can change
     * them here.
     */
    protected String replaceMarkerInString(String theString,  String theMarker,  String theReplacement) {
        return replaceAll( theString, theMarker, theReplacement );
    }//close protected String replaceMarkerInString(String theString,  String theMarker,  String theReplacement)


    /**
     * Returns the document offset of the first occurrence of the string at or after
     * the start position, or a negative value if it is not found.
     */
    private int findString(AbstractDocument theDocument, String theFindString, int theDocStartPos) {
	// Searches a copy of the text from the start position to the end. -99 is returned when nothing
	// is found, the start is at or past the end, or the text cannot be read.
	String theDocumentText = null;
        int theDocumentLength = theDocument.getLength();
	int foundAtOffset = -99;

        if(theDocStartPos < theDocumentLength) {
            try {
                    theDocumentText = theDocument.getText( theDocStartPos,  (theDocumentLength - theDocStartPos) );
                    foundAtOffset = theDocumentText.indexOf(theFindString);
                    if(foundAtOffset >= 0) {
                        //Need to convert found offset from doc text to document offset
                        foundAtOffset = foundAtOffset + theDocStartPos;
                    }
            } catch ( BadLocationException anEx ) {
                PrintManager.handleException( anEx, false, false );
            }
        }

	return foundAtOffset;
    }
}//close public class PrintParameterHolder
