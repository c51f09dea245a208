package priritec.system.utility;

import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import priritec.system.manage.BasicApplicationManager;

/**
 * This class contains useful utility methods for string and character
 * manipulation.
 */
public class StringUtility
{

    /**
     * All members are static, and the private constructor keeps the class from being instantiated.
     */
    private StringUtility()
    {
    }

    /**
     * Breaks line using the standard Java carriage return character '\n' so
     * that a line does not exceed a maximum size.
     * No following blanks are added to all string lines.
     *
     * @param theString        The string to break.
     * @param theBreakSize     The maximum size of a line before adding a
     *                         line break '\n'.
     * @return The broken string.
     */
    public static String breakString(String theString, int theBreakSize)
    {
        // With an empty prefix, continuation lines after an inserted break start at the left
        // margin.
        return breakString(theString, theBreakSize, "");
    }

    /**
     * Breaks line using the standard Java carriage return character '\n' so
     * that a line does not exceed a maximum size.  Following the break, will
     * be concatenated the String defined by the <CODE>theNewLinePrefix</CODE>
     * parameter to make data line up.
     *
     * @param theString        The string to break.
     * @param theBreakSize     The maximum size of a line before adding a
     *                         line break '\n'.
     * @param theNewLinePrefix String that will get concatenated to the next
     *                         line, after the break has occurred.
     * @return The broken string.
     */
    public static String breakString(String theString,
                                     int    theBreakSize,
                                     String theNewLinePrefix)
    {
        // A long line is wrapped at the last space within the first theBreakSize characters, or
        // cut hard if there is no such space. The prefix follows only breaks inserted here, never
        // newlines already in the text, and its length does not count toward the break size.
        // Example: "ab cdef" with size 4 gives "ab \ncdef", and the space stays at the end of the
        // first line. "abcdefghij" with size 4 gives "abcd\nefgh\nij".
        StringBuffer theBrokenString   = null;
        String       theStringRemainder= theString;
        String       theMsg            = null;
        boolean      isNewBreakNeeded  = false;
        int          theBreakPos       = 0;
        int          theStringLength   = 0;

        // A null string comes back as null rather than as an empty string.
        if (theString == null) return theString;

        // A size below 2 is reported through the application manager, and the text comes back
        // unchanged instead of throwing.
        if (theBreakSize < 2)
        {
            theMsg ="ERROR: [StringUtility.breakString] The Break Size " +
                    "parameter value can not be less than 2.";
            BasicApplicationManager.displayDataErrorMessage(theMsg);
            return theString;
        }

        // The extra 8 characters are only a starting capacity. The buffer grows if more breaks or
        // longer prefixes are needed.
        theBrokenString = new StringBuffer(theString.length() + 8);

        // A remainder of theBreakSize characters or fewer is appended whole after the loop, so the
        // last line is never split.
        while (theStringRemainder.length() > theBreakSize)
        {
            /* First check for possible existing line breaks. */
            theBreakPos = theStringRemainder.indexOf('\n');

            // With no newline left, the end of the remainder stands in as the break position, so
            // the length test below forces a new break.
            if (theBreakPos < 0)
                theBreakPos = theStringRemainder.length();

            /* If no existing line break was found, the found position is
             * greater than the breake size (say 20), let's see if we find
             * a space character in the string between 20 (break size) and
             * 0.  This way, we break on a space character. */
            if (theBreakPos > theBreakSize)
            {
                // This is reached only when no existing newline ends a line of at most
                // theBreakSize characters. An earlier newline is kept as the break and needs no
                // extra '\n'.
                isNewBreakNeeded = true;
                // The scan runs backward from the last character that fits, so the break lands on
                // the rightmost space in the allowed range.
                for (int ii = theBreakSize - 1; ii >= 0; ii--)
                {
                    if (theStringRemainder.charAt(ii) == ' ')
                    {
                        theBreakPos = ii;
                        break;
                    }
                }

                // With no space in range, the cut comes after index theBreakSize-1, so the line
                // holds exactly theBreakSize characters.
                if (theBreakPos >= theBreakSize)
                    theBreakPos = theBreakSize -1;
            }

            /* The +1 is added so that we include the linefeed or the space
             * character in the returned substring. */
            theBrokenString.append(theStringRemainder.substring(0,
                                                                theBreakPos+1));

            // The appended substring already ends with the chosen newline or space. Only a break
            // created here adds a '\n' and the prefix.
            if (isNewBreakNeeded)
                theBrokenString.append("\n" + theNewLinePrefix);

            // Skips past the consumed newline or space so that it does not start the next line.
            theStringRemainder = theStringRemainder.substring(theBreakPos+1);
            isNewBreakNeeded = false;
        }

        theBrokenString.append(theStringRemainder);

        return theBrokenString.toString();
    }

    /**
     * Returns the index of the last whitespace at or before the specified
     * index.
     *
     * @param theString The String to search in.
     * @param theStartIndex The index from which to search backwards.
     * @return The index if found, -1 otherwise.
     */
    public static int findLastWhitespaceIndex(String theString,
                                              int    theStartIndex)
    {
        // -1 is returned for null or empty input, and also for a negative start index, because the
        // loop then never runs.
        int thePos = -1;

        if (theString == null || theString.length() == 0)
            return thePos;

        // A start index past the end is clamped to the last character rather than rejected.
        if (theStartIndex >= theString.length())
           theStartIndex = theString.length() - 1;

        for (int ii = theStartIndex; ii >= 0; ii--)
        {
            // Tabs, newlines and any other Character.isWhitespace character count, not just ' '.
            if (Character.isWhitespace(theString.charAt(ii)))
            {
                thePos = ii;
                break;
            }
        }

        return thePos;
    }

    /**
     * Finds the specified string in an array.  Allows case insensitive
     * comparison if desired.
     *
     * @param theFindString         The string to find.
     * @param theVector             The array to search in.
     * @param isCaseSensitive       Determines whether the search is case
     *                              sensitive.
     * @return The position of the string in the array or -1 if not found.
     */
    public static int findStringInVector(String   theFindString,
                                         String[] theVector,
                                         boolean  isCaseSensitive)
    {
        // The search string and every array element must be non-null. Both are trimmed, so " Name
        // " matches "name" in a case-insensitive search. When there are duplicates, the first
        // match wins.
        int theFountAtPos = -1;

        theFindString = theFindString.trim();

        if (isCaseSensitive)
        {
            for (int ii = 0; ii < theVector.length; ii++)
            {
                if (theFindString.equals(theVector[ii].trim()))
                {
                    theFountAtPos = ii;
                    break;
                }
            }
        }
        else
        {
            for (int ii = 0; ii < theVector.length; ii++)
            {
                if (theFindString.equalsIgnoreCase(theVector[ii].trim()))
                {
                    theFountAtPos = ii;
                    break;
                }
            }
        }

        return theFountAtPos;
    }

    /**
     * Returns an instance of a comparator for comparing strings in a
     * case insensitive manner when inserting strings in a sorted collection.
     *
     * @return Object to use for comparison.
     */
    public static Comparator getCaseInsensitiveStringComparator()
    {
        // A new comparator is created on each call.
        return new CaseInsensitiveStringComparator();
    }

    /**
     * Returns the number of occurrences of a character in a String.
     *
     * @param theString The String to search in.
     * @param theChar The character to search for.
     * @return The number of occurrences.
     */
    public static int getCharOccurenceCount(String theString, char theChar)
    {
        int theCount = 0;
        // A null string throws NullPointerException here.
        int theStringLength = theString.length();

        for (int ii=0; ii < theStringLength; ii++)
        {
            if (theString.charAt(ii) == theChar)
            {
                theCount++;
            }
        }

        return theCount;
    }

    /**
     * Returns an instance of a comparator for comparing class objects
     * when inserting them in a sorted collection.
     *
     * @return Object to use for comparison.
     */
    public static Comparator getClassStringComparator()
    {
        return new ClassStringComparator();
    }

    /**
     * Returns an array of the string lines found in the specified string.  New
     * lines are defined by '\n' characters.  Lines are NOT trimmed of spaces
     * at the end.
     *
     * @param theString The string from which lines are to be extracted.
     * @return An array of the lines found in the source string.
     */
    public static String[] getLineArray(String theString)
    {
        // The text is split on '\n' only, so a '\r' before it stays at the end of the line. A
        // trailing newline adds no empty last line: "a\n\nb\n" gives ["a", "", "b"]. Null gives an
        // empty array, while "" gives one empty line.
        Vector  theLineList    = null;
        int     theStartPos    = 0;
        int     theEndPos      = -1;
        int     theLastCharIndex = 0;

        if (theString == null)
            return new String[0];
        if (theString.length() == 0)
            return new String[] {theString};

        theLastCharIndex = theString.length() - 1;
        theLineList = new Vector();

        while (true)
        {
            theEndPos = theString.indexOf('\n', theStartPos);

            if (theEndPos < 0)
            {
                // The final piece is added only when characters follow the last newline.
                if (theStartPos <= theLastCharIndex)
                    theLineList.add(theString.substring(theStartPos));
                break;
            }

            theLineList.add(theString.substring(theStartPos, theEndPos));
            theStartPos = theEndPos +1;
        }

        return (String[]) theLineList.toArray(new String[theLineList.size()]);
    }

    /**
     * Returns an array of the string lines found in the specified string.  New
     * lines are defined by '\n' characters.  Lines are NOT trimmed of spaces
     * at the end.  All '\t' characters, except those in the last line, are
     * replaced with the tab replacement string.
     *
     * @param theString The string from which lines are to be extracted.
     * @param theTabReplacementString The String that is to replace Tabs in the
     *                                source string;
     * @return An array of the lines found in the source string.
     */
    public static String[] getLineArray(String theString, 
                                        String theTabReplacementString)
    {
        // Splitting follows the same rules as the single-argument version. The replacement goes
        // through String.replaceAll, so '$' and '\' in theTabReplacementString are read as group
        // references and escapes.
        Vector  theLineList    = null;
        int     theStartPos    = 0;
        int     theEndPos      = -1;
        int     theLastCharIndex = 0;

        if (theString == null)
            return new String[0];
        if (theString.length() == 0)
            return new String[] {theString};

        theLastCharIndex = theString.length() - 1;
        theLineList = new Vector();

        while (true)
        {
            theEndPos = theString.indexOf('\n', theStartPos);

            if (theEndPos < 0)
            {
                // The piece after the final newline is added without tab replacement.
                if (theStartPos <= theLastCharIndex)
                    theLineList.add(theString.substring(theStartPos));
                break;
            }

            theLineList.add(theString.substring(theStartPos, theEndPos)
                                      .replaceAll("\t", theTabReplacementString));
            theStartPos = theEndPos +1;
        }

        return (String[]) theLineList.toArray(new String[theLineList.size()]);
    }

    /**
     * Returns an array of the string lines found in the specified string.  New
     * lines are defined by '\n' characters.  Lines are NOT trimmed of spaces
     * at the end.
     *
     * @param theString The string from which lines are to be extracted.
     * @param theMaxLines The maximum number of lines to extract.  Remaining
     *                     data are thrown away.
     * @return An array of the lines found in the source string.
     */
    public static String[] getLineArray(String theString,
                                        int    theMaxLines)
    {
        // Splitting follows the same rules as the single-argument version, capped by theMaxLines.
        // Example: "a\nb\nc" with a maximum of 2 gives ["a", "b"].
        Vector  theLineList      = null;
        int     theStartPos      = 0;
        int     theEndPos        = -1;
        int     theLineCount     = 0;
        int     theLastCharIndex = 0;

        if (theString == null)
            return new String[0];
        if (theString.length() == 0)
            return new String[] {theString};

        theLastCharIndex = theString.length() - 1;
        theLineList = new Vector();

        while (true)
        {
            theEndPos = theString.indexOf('\n', theStartPos);

            if (theEndPos < 0)
            {
                if (theStartPos <= theLastCharIndex)
                    theLineList.add(theString.substring(theStartPos));
                break;
            }

            theLineList.add(theString.substring(theStartPos, theEndPos));
            // Only newline-terminated lines are counted, and a maximum of 0 or less still yields
            // the first line. The last line without a newline is added only when the cap was not
            // reached.
            if (++theLineCount >= theMaxLines)
                break;

            theStartPos = theEndPos +1;
        }

        return (String[]) theLineList.toArray(new String[theLineList.size()]);
    }

    /**
     * Returns an array of array of the string character lines found in the
     * specified string.  New lines are defined by '\n' characters.
     *
     * @param theString The string from which lines are to be extracted.
     * @return An array of the lines found in the source string.
     */
    public static char[][] getLineCharArray(String theString)
    {
        // Unlike getLineArray, an empty string gives zero lines rather than one empty line. The
        // splitting rules are otherwise the same.
        Vector  theLineList      = null;
        int     theStartPos      = 0;
        int     theEndPos        = -1;
        int     theLastCharIndex = 0;

        if (theString == null)
            return new char[0][0];
        if (theString.length() == 0)
            return new char[0][0];

        theLastCharIndex = theString.length() - 1;
        theLineList = new Vector();

        while (true)
        {
            theEndPos = theString.indexOf('\n', theStartPos);

            if (theEndPos < 0)
            {
                if (theStartPos <= theLastCharIndex)
                    theLineList.add(theString.substring(theStartPos).toCharArray());
                break;
            }

            theLineList.add(theString.substring(theStartPos,
                                                theEndPos).toCharArray());

            theStartPos = theEndPos +1;
        }

        // A zero-length template is enough, because Vector.toArray allocates an array of the right
        // size.
        return (char[][]) theLineList.toArray(new char[0][0]);
    }

    /**
     * Returns the number of lines in a carriage return separated string.
     *
     * @param theString The string to verify.
     * @return The number of lines in a carriage return separated string.
     */
    public static int getLineCount(String theString)
    {
        // Null counts as 0 lines and "" as 1. Example: "a\nb" gives 2, "a\nb\n" also gives 2, and
        // "\n" gives 1.
        int theCount = 0;
        int thePos   = 0;

        if (theString != null)
        {
            // One line exists before any newline, and each newline found starts another.
            theCount = 1;
            thePos = theString.indexOf('\n');

            while (thePos >= 0)
            {
                theCount++;
                thePos = theString.indexOf('\n', thePos+1);
            }

            /* Subtract one if the last character in the string is a
             * carriage return. */
            if (theCount > 1  &&
                theString.charAt(theString.length() -1) == '\n')
            {
                theCount--;
            }
        }

        return theCount;
    }

    /**
     * Returns the lines between the specified line number.
     *
     * @param theString The string from which lines are to be extracted.
     * @param theFirstLine The first line to retreive (has a value of 1 not 0).
     * @param theLastline The last line to retreive.
     *
     * @return The subset of the lines found in the source string.
     */
    public static String getLines(String theString,
                                       int    theFirstLine,
                                       int    theLastline)
    {
        // Both bounds are 1-based and inclusive. The text is cut at the last line first so that
        // the first-line offset still counts from the start. Example: "a\nb\nc\nd" with 2 and 3
        // gives "b\nc\n", ending with a newline.
        return getLinesStartingFrom(getLinesUpTo(theString, theLastline),
                                             theFirstLine);
    }


    /**
     * This returns a String consisting of line from the String parameter,
     * from the specified starting line until the end of the data is reached.
     *
     * @param theString The string from which to extract the data.
     * @param theFirstLine The line from which to include data.  The first line
     *                     number starts at value 1.
     *
     * @return Subset of the String requested.
     */
    public static String getLinesStartingFrom(String theString,
                                              int    theFirstLine)
    {
        // Null or blank input gives "".
        int thePos = -1;

        if (isEmptyString(theString))
            return "";

        // Trimming drops leading blank lines, so line 1 is the first line with visible text.
        theString = theString.trim();

        // This guarantees a terminating newline, so the result always ends with '\n' and the last
        // line is found like the others.
        if (theString.charAt(theString.length() -1) != '\n')
            theString += '\n';

        /* First find the 1st position to start including data from. */
        if (theFirstLine > 1)
        {
            // Each pass moves to the newline that ends line ii. A first line of 1 or less keeps
            // everything.
            for (int ii=1; ii < theFirstLine; ii++)
            {
                thePos = theString.indexOf('\n', thePos+1);
                // Asking for a line past the end gives "".
                if (thePos < 0)  return "";
            }
        }

        return theString.substring(thePos+1);
    }


    /**
     * This returns a String consisting of line from the String parameter,
     * up to and including the specified line number.
     *
     * @param theString The string from which to extract the data.
     * @param theLastLine The line to include data up to.  The first line
     *                      number starts at value 1.
     *
     * @return Subset of the String requested.
     */
    public static String getLinesUpTo(String theString,
                                      int    theLastLine)
    {
        int thePos = -1;

        // Null or blank input gives "", and so does a last line below 1.
        if (isEmptyString(theString))
            return "";

        if (theLastLine < 1)
            return "";

        // As in getLinesStartingFrom, trimming drops leading blank lines before lines are counted.
        theString = theString.trim();

        if (theString.charAt(theString.length() -1) != '\n')
            theString += '\n';

        for (int ii=1; ii <= theLastLine; ii++)
        {
            thePos = theString.indexOf('\n', thePos+1);
            // When fewer lines exist than requested, the whole trimmed text comes back with the
            // appended '\n'. Otherwise the newline ending theLastLine is left out. Example:
            // "a\nb\nc" with 2 gives "a\nb", and with 4 gives "a\nb\nc\n".
            if (thePos < 0)  return theString;
        }

        return theString.substring(0, thePos);
    }


    /**
     * Returns the value of the specified parameter found in the specified
     * string array.  Comparison of the parameter name is case insensitive.
     *
     * @param theParameters The array containing the parameters and its value.
     * @param theParameterName The parameter to find.
     * @param theDefaultValue The value returned if parameter is not found
     * or if value is not in array.
     *
     * @return The value found in the array.
     */
    public static String getParameterValue(String[] theParameters,
                                           String   theParameterName,
                                           String   theDefaultValue)
    {
        // The array is read as alternating names and values. The value is the element right after
        // the first element that matches the name, at any index, ignoring case and surrounding
        // spaces.
        int    theParameterPosition = 0;
        String theParameterValue = theDefaultValue;

        theParameterPosition = findStringInVector(theParameterName, theParameters, false);

        // A name found as the last element has no value after it, so the default is kept.
        if (theParameterPosition>=0   &&   theParameters.length > theParameterPosition+1)
        {
             theParameterValue = theParameters[theParameterPosition+1];
        }

        return theParameterValue;
    }

    /**
     * Returns true if the string is null or only contains blanks (the string
     * is trimmed before being verified).
     *
     * @param theString The string to verify.
     * @return true if the string is null or has a blank length.
     */
    public static boolean isEmptyString(String theString)
    {
        // String.trim removes every character up to ' ', so control characters count as blank
        // here, unlike in isWhitespace below.
        if (theString == null)
            return true;

        if (theString.trim().equals(""))
            return true;

        return false;
    }

    /**
     * Checks if the specified string contains characters (from 0 to length-1)
     * that are only whitespaces.
     *
     * @param theString The string to verify.
     *
     * @return Returns tue if the string only contains whitespaces.
     */
    public static boolean isWhitespace(CharSequence theString)
    {
        // An empty sequence returns true, and a null one throws NullPointerException.
        int theStringLength = theString.length();

        for (int ii=0; ii < theStringLength; ii++)
        {
            if (!(Character.isWhitespace(theString.charAt(ii))))
                return false;
        }

        return true;
    }

    /**
     * Parses a String using the delimiter character specified and returns
     * a String array containing the different parts of the String.
     *
     * @param theString The String to parse.
     *
     * @param theDelimiter The delimiter character used for separating
     *                     the different parts.
     *
     * @param isEmptyTokenIncluded Defines if empty tokens (blanks between
     *                             successive delimiters) are included in the
     *                             generated String array.
     *
     * @return The String array containing the parsed parts of the original
     *         delimited string.
     */
    public static String[] parseDelimitedString(String  theString,
                                                char    theDelimiter,
                                                boolean isEmptyTokenIncluded)
    {
        // Null or blank input returns null, not an empty array. Each token is trimmed. Example
        // with ',': "a, ,b," gives ["a", "", "b", ""] with empty tokens included, and ["a", "b"]
        // without them.
        int    theSubStringStartPosition = 0;
        int    theDelimiterPosition      = 0;
        String theSubString              = null;
        Vector theStrings                = new Vector(5);
        String[] theStringArray          = null;

        if (isEmptyString(theString))
            return null;

        do
        {
            theDelimiterPosition = theString.indexOf(theDelimiter,
                                                     theSubStringStartPosition);

            if (theDelimiterPosition < 0)
            {
                /* Last part of the string to add to vector. */
                theSubString = theString.substring(theSubStringStartPosition)
                                        .trim();
            }
            else
            {
                theSubString = theString.substring(theSubStringStartPosition,
                                                   theDelimiterPosition)
                                        .trim();
            }

            if (isEmptyTokenIncluded ||  theSubString.length() > 0)
                theStrings.addElement(theSubString);

            // After the last token the position wraps to 0, but the loop condition ends the loop
            // first.
            theSubStringStartPosition = theDelimiterPosition + 1;

        } while (theDelimiterPosition >= 0);

        theStringArray = (String[])theStrings.toArray(new String[theStrings.size()]);

        return theStringArray;
    }


    /**
     * Returns the specified string without any spaces.
     *
     * @param theString The String to manipulate.
     * @return The modified string.
     */
    public static String removeAllSpaces(String theString)
    {
        // Only ' ' is removed, so tabs and other whitespace stay.
        StringBuffer    theStringBuffer = new StringBuffer();
        StringTokenizer theTokenizer
            = new StringTokenizer(theString, " ", false);

        while (theTokenizer.hasMoreTokens())
        {
            theStringBuffer.append(theTokenizer.nextToken());
        }


        return theStringBuffer.toString();
    }

    /**
     * Replaces all occurrences of the replace string specified in the input string.
     */
    public static StringBuffer replaceAll(StringBuffer theString,
                                          String       theReplaceString,
                                          String       theReplacementString)
    {
        // The buffer passed in is changed in place and also returned. Example: replacing "a" with
        // "aa" in "a" gives "aa" and stops there.
        int theReplacePos = theString.indexOf(theReplaceString);
        int theLength     = theReplaceString.length();

        while (theReplacePos >= 0)
        {
            theString.replace(theReplacePos,
                              theReplacePos + theLength,
                              theReplacementString);

            /* Continue searching after the inserted replacement text. */
            theReplacePos
                = theString.indexOf(theReplaceString,
                                    theReplacePos + theReplacementString.length());
        }

        return theString;
    }

    /**
     * Returns a string of the contents of all the objects in the array as a
     * comma separated message, with "or" before the last element and a
     * period at the end.
     *
     * @param theArray The array containing the objects to display in the
     *                 message as a string.
     * @return String containing the contents of the array formatted as a
     * message.
     */
    public static String toMessageString(Object[] theArray)
    {
        return toMessageString(theArray, "or", ".");
    }

    /**
     * Returns a string of the contents of the array specified.
     *
     * @param theArray    The array containing the objects to display in the
     *                    message as a string.
     * @param theBeforeLast  String is added before the last element in the
     *                       array.
     * @param theAfterLast   String is added after the last element in the
     *                       array.
     * @return String containing the contents of the array formatted as a
     * comma separated message.
     */
    public static String toMessageString(Object[] theArray,
                                               String   theBeforeLast,
                                               String   theAfterLast)
    {
        // With "or" and ".", ["a"] gives "a.", ["a","b"] gives "a or b." and ["a","b","c"] gives
        // "a, b, or c.". A null theBeforeLast falls back to plain commas, and an empty array gives
        // only theAfterLast. The capacity assumes about 10 characters per element.
        StringBuffer theDelimitedString
            = new StringBuffer(10 * theArray.length);

        int theLastIndex = 0;

        if (theArray.length == 1)
        {
            // With a single element, toString is called directly, so a null element throws. In the
            // other branches a null element prints as "null".
            theDelimitedString.append(theArray[0].toString());
        }
        else
        if(theArray.length == 2 )
        {
            if (theBeforeLast == null)
                theDelimitedString.append(theArray[0] + ", " + theArray[1]);
            else
                theDelimitedString.append(theArray[0] + " " + theBeforeLast
                                          + " " + theArray[1]);
        }
        else
        if (theArray.length > 2)
        {
            theLastIndex = theArray.length -1;

            for (int ii=0; ii < theLastIndex; ii++)
            {
                theDelimitedString.append(theArray[ii] + ", ");
            }

            if (theBeforeLast == null)
                theDelimitedString.append(theArray[theLastIndex]);
            else
                theDelimitedString.append(theBeforeLast + ' '
                                          + theArray[theLastIndex]);
        }

        if (theAfterLast != null)
        {
            theDelimitedString.append(theAfterLast);
        }

        return theDelimitedString.toString();
    }

    /*
     * Returns a string of the contents of all the objects in the array,
     * separated by the string passed in as an argument.  Quotes can be
     * added to the string.  This routine uses the objectes <CODE>toString()</CODE>
     * method to get the string representation of each objects in the array.
     * Null elements are skipped.
     *
     * @param theArray The array containing the objects to display in the
     * message as a string.
     *
     * @param theDelimiter The delimiter to display between each elements of
     * the array.
     *
     * @param theQuote The quotes to use for enclosing each element of
     * the array.
     *
     * @return String containing the contents of the array delimited by the
     * value specified.
     */
    public static String toString(Object[] theArray,
                                        String   theDelimiter, 
                                        String   theQuote)
    {
        // Null elements are skipped entirely, along with their delimiter. Example with "," and
        // "'": ["a", null, "b"] gives "'a','b'". An empty or all-null array gives "".
        StringBuffer theDelimitedString = new StringBuffer(10 * theArray.length);
        int theLength = 0;

        if (theQuote != null)
        {
            for (int ii=0; ii < theArray.length; ii++)
            {
                if (theArray[ii] != null)
                    theDelimitedString.append(theQuote + theArray[ii] + theQuote + theDelimiter);
            }
        }
        else
        {
            for (int ii=0; ii < theArray.length; ii++)
            {
                if (theArray[ii] != null)
                    theDelimitedString.append(theArray[ii] + theDelimiter);
            }
        }

        /* Remove the trailing delimiter, if any element was added. */
        theLength = theDelimitedString.length() - theDelimiter.length();
        // The length is negative only when nothing was appended and the delimiter is non-empty,
        // and the buffer is then left empty.
        if (theLength >= 0)
            theDelimitedString.setLength(theLength);


        return theDelimitedString.toString();
    }

    /*
     * Returns a string of the contents of all the objects in the vector,
     * separated by the string passed in as an argument.  Quotes can be
     * added to the string.  This routine uses the objectes <CODE>toString()</CODE>
     * method to get the string representation of each objects in the array.
     *
     * @param theVector The vector containing the objects to display in the
     * message as a string.
     *
     * @param theDelimiter The delimiter to display between each elements of
     * the array.
     *
     * @param theQuote The quotes to use for enclosing each element of
     * the array.
     *
     * @return String containing the contents of the vector delimited by the
     * value specified.
     */
    public static String toString(Vector theVector,
                                  String theDelimiter, 
                                  String theQuote)
    {
        // The vector's elements are copied into an array, so null elements are skipped as in the
        // array version.
        Object[] theArray = theVector.toArray(new Object[theVector.size()]);

        return toString(theArray, theDelimiter, theQuote);
    }

    /**
     * Returns the String corresponding to the hex number String parameter.
     */
    public static String toUnicodeString(String theHexString)
    {

        // Every two hex digits become one char, so the values run from 0 to 255. Example: "4142"
        // gives "AB". The length must be even, because the last substring needs two digits, and a
        // pair that is not hex throws NumberFormatException.
        StringBuffer theOutput = new StringBuffer();
        String        theSubStr = null;
        int           theLength = theHexString.length();
        char          theChar   = '?';

        for (int ii=0; ii < theLength; ii+=2)
        {
            theSubStr = theHexString.substring(ii, ii+2);

            theChar = (char)Integer.parseInt(theSubStr, 16);

            theOutput.append(theChar);
        }

        return theOutput.toString();
    }

   /**
    * Class definition -> CaseInsensitiveStringComparator
    *
    * Comparator for a case insensitive version of String comparison.
    */
    private static class CaseInsensitiveStringComparator // Inner class to implement Comparator
                   implements Comparator         // interface.
    {
        @Override
        public int compare(Object theObject1, Object theObject2)
        {
            // Both objects must be non-null. Their toString values are compared, not the objects
            // themselves.
            return theObject1.toString().compareToIgnoreCase(theObject2.toString());
        }

        @Override
        public boolean equals(Object theObject)
        {
            // Equality is by identity, so two instances are never equal even though they order
            // alike.
            return theObject == this;
        }
    }


  /**
   * Class definition -> ClassStringComparator
   *
   * Comparator for a case insensitive comparison of the class name followed
   * by the String value of objects.
   */
  private static class ClassStringComparator // Inner class to implement Comparator
                 implements Comparator         // interface.
  {
      @Override
      public int compare(Object theObject1, Object theObject2)
      {
          // The fully qualified class name is joined to the toString value with no separator, and
          // the result is compared ignoring case. Example: an Integer holding 5 compares as
          // "java.lang.Integer5".
          String theFirstString  = theObject1.getClass().getName() + theObject1.toString();
          String theSecondString = theObject2.getClass().getName() + theObject2.toString();

          return theFirstString.compareToIgnoreCase(theSecondString);
      }

      @Override
      public boolean equals(Object theObject)
      {
          // Equality is by identity, as in CaseInsensitiveStringComparator.
          return theObject == this;
      }
  }
}
