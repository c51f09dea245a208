package jpdf.utility;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Vector;

import priritec.system.utility.StringUtility;

/**
 * This is a <code>DelimitedFileUtility</code> contains 
 * various methods for working with delimited files.
 */
public class DelimitedFileUtility {

    // Constructors
    private DelimitedFileUtility() {}

    // Public Methods
    /**
     * This will convert the
     * values in the specified range of columns that are Strings.
     * to Date objects.  If a column fails to parse, it will silently
     * be ignored.
     */
    public static void convertToDate(
        Object[][] theArray,
        int theFirstCol,
        int theLastCol,
        DateFormat theDateFormat) {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        // theArray must have at least one row. The range is clamped to the width of row 0, so on a
        // 5-column array a request for 2..10 becomes 2..4.
        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        // Checked after clamping, so first 7 and last 10 on a 5-column array become 7 and 4, and
        // the call throws.
        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                if (theArray[theRow][theCol] != null) {

                    try {

                        // Every non-null cell in the range must be a String, or the cast throws
                        // ClassCastException, which is not caught. An unparseable String stays in
                        // place. DateFormat.parse reads from the start of the text and may ignore
                        // trailing characters.
                        theArray[theRow][theCol] =
                            theDateFormat.parse((String) theArray[theRow][theCol]);
                    }
                    catch (ParseException theEx) {

                    }
                }
            }
        }
    }

    /**
     * This will convert the
     * values in the specified range of columns that are Strings.
     * to Date objects.  If a column fails to parse, it will stop
     * the operation and throw the exception.
     */
    public static void convertToDateValid(
        Object[][] theArray,
        int theFirstCol,
        int theLastCol,
        DateFormat theDateFormat) throws ParseException {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        // The range is clamped to row 0's width, and a negative first column becomes 0, as in
        // convertToDate.
        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                if (theArray[theRow][theCol] != null) {

                    // Cells converted before the failing one keep their Date values, so after a
                    // ParseException the array is partly converted.
                    theArray[theRow][theCol] =
                        theDateFormat.parse((String) theArray[theRow][theCol]);
                }
            }
        }
    }

    /**
     * This will convert the
     * values in the specified range of columns that are Strings.
     * to Float objects.  If a column fails to parse, it will silently
     * be ignored.
     */
    public static void convertToFloat(Object[][] theArray, int theFirstCol, int theLastCol) {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        // The range is clamped to row 0's width, so theArray needs at least one row.
        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                if (theArray[theRow][theCol] != null) {

                    try {

                        // Float parsing trims surrounding whitespace. A value that fails stays a
                        // String, so a column can end up mixing Float and String.
                        theArray[theRow][theCol] = new Float((String) theArray[theRow][theCol]);
                    }
                    catch (NumberFormatException theEx) {

                    }
                }
            }
        }
    }

    /**
     * This will convert the
     * values in the specified range of columns that are Strings.
     * to Float objects.  If a column fails to parse, it will stop
     * the operation and throw the exception.
     */
    public static void convertToFloatValid(Object[][] theArray, int theFirstCol, int theLastCol)
        throws NumberFormatException {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        // The range is clamped to row 0's width, so theArray needs at least one row.
        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                if (theArray[theRow][theCol] != null) {
                    // On NumberFormatException the cells converted earlier stay Float, so the
                    // array is left partly converted.
                    theArray[theRow][theCol] = new Float((String) theArray[theRow][theCol]);
                }
            }
        }
    }

    /**
     * This will convert the
     * values in the specified range of columns that are Strings.
     * to Integer objects.  If a column fails to parse, it will silently
     * be ignored.
     */
    public static void convertToInteger(Object[][] theArray, int theFirstCol, int theLastCol) {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        // The range is clamped to row 0's width, so theArray needs at least one row.
        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                if (theArray[theRow][theCol] != null) {

                    try {
                        // Integer parsing does not trim whitespace and rejects values outside the
                        // int range, so " 40" or "3000000000" stays a String.
                        theArray[theRow][theCol] = new Integer((String) theArray[theRow][theCol]);
                    }
                    catch (NumberFormatException theEx) {

                    }
                }
            }
        }
    }

    /**
     * This will convert the
     * values in the specified range of columns that are Strings.
     * to Integer objects.  If a column fails to parse, it will stop
     * the operation and throw the exception.
     */
    public static void convertToIntegerValid(Object[][] theArray, int theFirstCol, int theLastCol)
        throws NumberFormatException {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        // The range is clamped to row 0's width, so theArray needs at least one row.
        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                if (theArray[theRow][theCol] != null) {
                    // On NumberFormatException the cells converted earlier stay Integer, so the
                    // array is left partly converted.
                    theArray[theRow][theCol] = new Integer((String) theArray[theRow][theCol]);
                }
            }
        }
    }

    /**
     * This will convert any elements in the 
     * specified range of columns which have the 
     * value <i>theOldValue</i> to the new value 
     * <i>theNewValue</i>.
     * 
     * <p>If the value of <i>theOldValue</i> is 
     * <code>null</code>, this will replace all
     * <code>null</code> values.
     */
    public static void convertToValue(
        Object[][] theArray,
        int theFirstCol,
        int theLastCol,
        Object theOldValue,
        Object theNewValue) {

        int theCol = 0;
        int theRow = 0;
        String theMsg = null;

        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        // A null theOldValue is handled apart because a null cell has no equals method to call.
        if (theOldValue == null) {

            for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

                for (theRow = 0; theRow < theArray.length; theRow++) {

                    if (theArray[theRow][theCol] == null) {
                        theArray[theRow][theCol] = theNewValue;
                    }
                }
            }
        }
        else {

            for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

                for (theRow = 0; theRow < theArray.length; theRow++) {

                    // Matching uses the cell's equals, so the types must agree: an Integer 40 does
                    // not match the String "40". Every matched cell receives the same theNewValue
                    // reference.
                    if (theArray[theRow][theCol] != null
                        && theArray[theRow][theCol].equals(theOldValue)) {

                        theArray[theRow][theCol] = theNewValue;
                    }
                }
            }
        }
    }

    /**
     * This reads a text file, from the specified file 
     * name, that contains data delimited with the 
     * specified delimiter character.  For example, a 
     * comma-delimited data file where the data appears as, 
     * Hank,Smith,40 :
     * 
     * <p><pre style="font-size: 12px; border:2px solid black; width: 150px; padding: 15px;">
     * Hank,Smith,40
     * </pre>
     * 
     * Could be represented as,
     * 
     * <pre>
     * private String[ ][ ] theData =
     * {
     *     { "Hank", "Smith", "40" }
     * };
     * </pre>
     * 
     * <p>The data will be transfered to a two-dimensional 
     * array of rows and columns.  If the file does not contain 
     * the same number of values, per row, that is specified, 
     * then trailing nulls will be placed at the end of the 
     * row.
     * 
     * <p>How the data is represented internally
     *     is shown below.
     * 
     * <h3>Row/Col Representation</h3>
     * <br clear="all" />
     * <table cellspacing=0 cellpadding=10 style="width:520pt;">
     *     <tr>
     *         <td style="border-bottom:1pt solid black;
     *                    border-right:1pt solid black;
     *                    background-color:#EEEEEE;">
     *         </td>
     *         <td style="border-bottom:1pt solid black;
     *                    border-right:1pt solid black;
     *                    background-color:#EEEEEE;">
     *             <b>0</b>
     *         </td>
     *         <td style="border-bottom:1pt solid black;
     *                    border-right:1pt solid black;
     *                    background-color:#EEEEEE;">
     *             <b>1</b>
     *         </td>
     *         <td style="border-bottom:1pt solid black;
     *                    border-right:1pt solid black;
     *                    background-color:#EEEEEE;">
     *             <b>2</b>
     *         </td>
     *         <td style="border-bottom:1pt solid black;
     *                    background-color:#EEEEEE;">
     *             etc
     *         </td>
     *     </tr>
     *     <tr>
     *         <td style="border-right:1pt solid black;">
     *             <b>0</b>
     *         </td>
     *         <td style="border-right:1pt solid black;">
     *             Hank
     *         </td>
     *         <td style="border-right:1pt solid black;">
     *             Smith
     *         </td>
     *         <td style="border-right:1pt solid black;">
     *             40
     *         </td>
     *     </tr>
     * </table>
     * <br clear="all" />
     *
     * @param theFileName The name of the file.
     * @param theDelimiterChar The delimiter character.
     * @param theValuesPerLine The number of values per line.
     * @param isToSkipFirstLine Whether or not to skip the first line.
     * @return The values from the file.
     * @throws IOException If the file cannot be 
     *     read.
     * @see #readFirstLine(String, char) readFirstLine
     */
    public static Object[][] readDataArray(
        String theFileName,
        char theDelimiterChar,
        int theValuesPerLine,
        boolean isToSkipFirstLine) throws IOException {

        // FileReader decodes the file with the platform default charset.
        return readDataArray(
            new FileReader(theFileName),
            theDelimiterChar,
            theValuesPerLine,
            isToSkipFirstLine);
    }

    public static Object[][] readDataArray(
        URL theFileUrl,
        char theDelimiterChar,
        int theValuesPerLine,
        boolean isToSkipFirstLine) throws IOException {

        // The stream opened from the URL is closed when the private readDataArray closes its
        // reader.
        return readDataArray(
            new InputStreamReader(theFileUrl.openStream()),
            theDelimiterChar,
            theValuesPerLine,
            isToSkipFirstLine);
    }

    public static String[] readFirstLine(String theFileName, char theDelimiterChar)
        throws IOException {
        return readFirstLine(new FileReader(theFileName), theDelimiterChar);
    }

    public static String[] readFirstLine(URL theFileUrl, char theDelimiterChar)
        throws IOException {

        return readFirstLine(
            new InputStreamReader(theFileUrl.openStream()),
            theDelimiterChar);
    }

    /**
     * This will remove any enclosing double quotes if 
     * they exist for the values in the specified range 
     * of columns.
     */
    public static void removeEnlosingQuotes(
        Object[][] theArray,
        int theFirstCol,
        int theLastCol) {

        int theCol = 0;
        int theRow = 0;
        String theValue = null;
        int theValueLength = 0;
        int theLastCharIndex = 0;
        String theMsg = null;

        if (theLastCol >= theArray[0].length) {
            theLastCol = theArray[0].length - 1;
        }

        if (theFirstCol < 0) {
            theFirstCol = 0;
        }

        if (theFirstCol > theLastCol) {
            theMsg = "The First Col (" + theFirstCol + ") cannot be greater than the ";
            theMsg += "Last Col (" + theLastCol + ")";
            throw new IllegalArgumentException(theMsg);
        }

        for (theCol = theFirstCol; theCol <= theLastCol; theCol++) {

            for (theRow = 0; theRow < theArray.length; theRow++) {

                // Only String cells are touched. Dates, numbers and nulls pass through unchanged.
                if (theArray[theRow][theCol] instanceof String) {

                    theValue = (String) theArray[theRow][theCol];
                    theValueLength = theValue.length();

                    // Requiring two characters keeps a lone quote from counting as both the
                    // opening and the closing quote.
                    if (theValueLength >= 2) {

                        theLastCharIndex = theValueLength - 1;

                        if ((theValue.charAt(0) == '"')
                            && (theValue.charAt(theLastCharIndex) == '"')) {

                            // Only one outer pair is removed. A value of just two quote characters
                            // becomes the empty string, and a value wrapped in two pairs keeps its
                            // inner pair.
                            theArray[theRow][theCol] = theValue.substring(1, theLastCharIndex);
                        }
                    }
                }
            }
        }
    }

    // Private Methods
    private static Object[][] readDataArray(
        Reader theReader,
        char theDelimiterChar,
        int theValuesPerLine,
        boolean isToSkipFirstLine) throws IOException {

        LineNumberReader theLineReader = null;
        Vector theLineValueList = new Vector(30);
        String theLine = null;

        theLineReader = new LineNumberReader(theReader);

        try {
            // The skipped line is read before the blank-line test, so a blank first line is the one
            // skipped.
            if (isToSkipFirstLine) {
                theLineReader.readLine();
            }

            while ((theLine = theLineReader.readLine()) != null) {

                // Trimming applies to the whole line only. Whitespace-only lines are dropped rather
                // than turned into all-null rows.
                theLine = theLine.trim();

                if (theLine.length() > 0) {
                    theLineValueList.add(StringUtility.parseDelimitedString(
                        theLine,
                        theDelimiterChar,
                        true));
                }
            }
        }
        finally {
            // This closes the reader that the public overloads opened, so their callers never close
            // it themselves.
            theLineReader.close();
        }

        return transferReadValuesToArray(theLineValueList, theValuesPerLine);
    }

    private static String[] readFirstLine(Reader theReader, char theDelimiterChar)
        throws IOException {

        LineNumberReader theLineReader = null;
        String[] theDelimitedValues = null;
        String theLine = null;

        theLineReader = new LineNumberReader(theReader);

        try {
            theLine = theLineReader.readLine();

            // Returns null, not an empty array, when the file is empty or its first line is blank.
            if (theLine != null) {

                theLine = theLine.trim();

                if (theLine.length() > 0) {
                    theDelimitedValues =
                        StringUtility.parseDelimitedString(theLine, theDelimiterChar, true);
                }
            }
        }
        finally {
            theLineReader.close();
        }

        return theDelimitedValues;
    }

    private static Object[][] transferReadValuesToArray(
        Vector theReadValueList,
        int theValuesPerLine) {

        Object[][] theDelimitedValuesArray = null;
        String[] theLineValues = null;
        int theValueCount = 0;

        if (theReadValueList.size() > 0) {

            // Every row gets the same width, so the row-0 width that the column methods clamp
            // against holds for every row. A negative theValuesPerLine throws
            // NegativeArraySizeException here.
            theDelimitedValuesArray = new Object[theReadValueList.size()][theValuesPerLine];

            for (int ii = 0; ii < theDelimitedValuesArray.length; ii++) {

                // Each element is the String[] produced for one line. Extra values past
                // theValuesPerLine are dropped and missing ones stay null. With 3 per line, a line
                // split into 2 values gives {a, b, null}, and one split into 4 keeps only the
                // first 3.
                theLineValues = (String[]) theReadValueList.elementAt(ii);
                theValueCount =
                    (theLineValues.length < theValuesPerLine) ? theLineValues.length
                        : theValuesPerLine;

                for (int jj = 0; jj < theValueCount; jj++) {
                    theDelimitedValuesArray[ii][jj] = theLineValues[jj];
                }
            }
        }
        else {
            // With no non-blank lines the result has zero rows. The convert and quote methods read
            // theArray[0], so they cannot take this result.
            theDelimitedValuesArray = new String[0][0];
        }

        return theDelimitedValuesArray;
    }

}
