package priritec.system.utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

/**
 * Static file readers. The byte-based methods map each byte to the char with the same code,
 * 0..255, with no charset decoding.
 */
public class FileReadUtility {

   // Ctor ----------------------------------------------------------------------------------------

   private FileReadUtility() {
   }

   // Public --------------------------------------------------------------------------------------

   /**
    * Read the content of the specified file as a char array.
    *
    * @param theFileName The name of the file to be read.<BR>
    *
    * @return A char array as read from the file.
    *
    * @exception Exception If the file does not exist, is a directory, or cannot be read.
    */
   public static char[] readContentCharArray(final String theFileName)
   throws Exception {

      BufferedInputStream theInputFile = null;
      char[]              theCharArray = null;
      String              theMsg = null;
      File                theFile = new File(theFileName);
      int                 theByte = 0;
      int                 theCharIndex = 0;

      // Existence and directory checks come before opening the file, so the caller gets a message
      // naming the file.
      if(!theFile.exists()) {
         theMsg = "The specified input file does not exist: " + theFileName;
         throw new Exception(theMsg);
      }
      if(theFile.isDirectory()) {
         theMsg = "The input file cannot be a directory: " + theFileName;
         throw new Exception(theMsg);
      }

      // The file length is the exact and maximum size.
      theCharArray = new char[(int)theFile.length()];
      theInputFile = new BufferedInputStream(new FileInputStream(theFile));

      while((theByte = theInputFile.read()) >= 0) {
         theCharArray[theCharIndex] = (char)theByte;  // each byte becomes one char
         theCharIndex++;
      }

      theInputFile.close();

      return theCharArray;
   }

   /**
    * Same byte-to-char mapping as readContentCharArray, returned as a String and sized from the
    * file length.
    */
   public static String readContentString(final String theFileName)
   throws Exception {

      BufferedInputStream theInputFile = null;
      StringBuffer        theBuffer = null;
      String              theMsg = null;
      File                theFile = new File(theFileName);
      int                 theByte = 0;

      if(!theFile.exists()) {
         theMsg = "The specified input file does not exist: " + theFileName;
         throw new Exception(theMsg);
      }
      if(theFile.isDirectory()) {
         theMsg = "The input file cannot be a directory: " + theFileName;
         throw new Exception(theMsg);
      }

      // The file length is the exact and maximum size.
      theBuffer = new StringBuffer((int)theFile.length());
      theInputFile = new BufferedInputStream(new FileInputStream(theFile));

      while((theByte = theInputFile.read()) >= 0) {
         theBuffer.append((char)theByte);
      }

      theInputFile.close();

      return theBuffer.toString();
   }

   /**
    * Greatly customized specification of a string from a file.  This will scan a file until the
    * start delimiter is located, then it will record all characters after that until the end
    * delimiter is located.  The effect is to pull out a custom String from a file that contains
    * plain text with some markup in it.<BR><BR>
    *
    * The search for the start marker and the scan for the end marker are both case in-sensitive.<BR><BR>
    *
    * The string <I>does not</I> include the start or end delimiters.  If the start delimiter is
    * not found this method returns an empty String.<BR><BR>
    *
    * Example usage:  this can scan a file containing &lt;HEADING&gt; and &lt;/HEADING&gt;
    * strings.  Everything between those markers will be returned in a String.<BR><BR>
    *
    * @param theFileName The name of the file to be read.<BR>
    *
    * @param theStartDelimiter The start delimiter.<BR>
    *
    * @param theEndDelimiter The end delimiter.<BR>
    *
    * @param theEstimatedLength The estimated length of the result, used as the initial buffer
    * capacity.<BR>
    *
    * @return A String as read from the file.<BR><BR>
    *
    * @exception Exception If the file does not exist, is a directory, or cannot be read.
    */
   public static String readContentString(final String theFileName,
                                          String       theStartDelimiter,
                                          String       theEndDelimiter,
                                          int          theEstimatedLength)
   throws Exception {

      BufferedInputStream theInputFile = null;
      StringBuffer        theBuffer = null;
      String              theMsg = null;
      File                theFile = new File(theFileName);
      char                theDelimiterChar = '?';  // char value doesn't matter literally
      int                 theByte = 0;
      int                 theDelimiterLength = 0;
      int                 theDelimiterPos = 0;

      if(!theFile.exists()) {
         theMsg = "The specified input file does not exist: " + theFileName;
         throw new Exception(theMsg);
      }
      if(theFile.isDirectory()) {
         theMsg = "The input file cannot be a directory: " + theFileName;
         throw new Exception(theMsg);
      }

      // A negative estimate means "use the file length". An estimate below 100 is raised to 100,
      // so 20 becomes 100.
      if(theEstimatedLength < 0) {
         theEstimatedLength = (int)theFile.length();
      }
      else if(theEstimatedLength < 100) {
         theEstimatedLength = 100;
      }

      theBuffer = new StringBuffer(theEstimatedLength);
      theInputFile = new BufferedInputStream(new FileInputStream(theFile));

      // Both delimiters are upper-cased once. Each file char is upper-cased before comparing,
      // which makes the match case-insensitive. Each delimiter must be non-empty, since charAt(0)
      // throws on an empty string.
      theStartDelimiter   = theStartDelimiter.toUpperCase();
      theEndDelimiter     = theEndDelimiter.toUpperCase();

      // ***********************************************************************************************
      // First scan until start delimiter is located.
      theDelimiterLength = theStartDelimiter.length();
      theDelimiterPos = 0;
      theDelimiterChar = theStartDelimiter.charAt(theDelimiterPos);
      // theDelimiterPos counts consecutive chars matched so far. Reaching the delimiter length
      // means the whole delimiter was found.
      while((theByte = theInputFile.read()) >= 0) {
         if(Character.toUpperCase((char)theByte) != theDelimiterChar) {
            if(theDelimiterPos > 0) {
               // Reset to restart scan of the start delimiter.
               theDelimiterPos = 0;
               theDelimiterChar = theStartDelimiter.charAt(theDelimiterPos);
               if(Character.toUpperCase((char)theByte) == theDelimiterChar) {
                  theDelimiterPos = 1;
                  theDelimiterChar = theStartDelimiter.charAt(theDelimiterPos);
               }
            }
         }
         else {
            theDelimiterPos++;  // point to next char for next scan

            if(theDelimiterPos >= theDelimiterLength) {
               break;  // success
            }

            theDelimiterChar = theStartDelimiter.charAt(theDelimiterPos);
         }
      }

      // End of file came before the full start delimiter. The file is closed and an empty String
      // is returned.
      if(theDelimiterPos < theDelimiterLength) {
         theInputFile.close();
         return "";  // did not find start delimiter in this file
      }

      // ***********************************************************************************************
      // Now scan until end delimiter is located.
      theDelimiterLength = theEndDelimiter.length();
      theDelimiterPos = 0;
      theDelimiterChar = theEndDelimiter.charAt(theDelimiterPos);
      while((theByte = theInputFile.read()) >= 0) {
         // Each char is appended before it is matched, so the buffer ends with the end delimiter
         // when it is found.
         theBuffer.append((char)theByte);

         if(Character.toUpperCase((char)theByte) != theDelimiterChar) {
            if(theDelimiterPos > 0) {
               // Reset to restart scan of the end delimiter.
               theDelimiterPos = 0;
               theDelimiterChar = theEndDelimiter.charAt(theDelimiterPos);
               if(Character.toUpperCase((char)theByte) == theDelimiterChar) {
                  theDelimiterPos = 1;
                  theDelimiterChar = theEndDelimiter.charAt(theDelimiterPos);
               }
            }
         }
         else {
            theDelimiterPos++;  // point to next char for next scan

            if(theDelimiterPos >= theDelimiterLength) {
               break;  // success
            }

            theDelimiterChar = theEndDelimiter.charAt(theDelimiterPos);
         }
      }

      // If the end delimiter was never found, everything from the start delimiter to end of file
      // is returned. For example, "abc</H>" with end "</H>" gives length 7 - 4 = 3, which is
      // "abc".
      if(theDelimiterPos >= theDelimiterLength) {
         // Success: remove end delimiter from string.
         theBuffer.setLength(theBuffer.length() - theDelimiterLength);
      }

      theInputFile.close();

      return theBuffer.toString();
   }

   /**
    * Read the content of a text file into a String array.  Assumes one string per line in the file.<BR><BR>
    *
    * @param theFileName The name of the text file.<BR>
    *
    * @return A String array.<BR><BR>
    *
    * @exception IOException In the event of an unrecoverable I/O exception.<BR><BR>
    */
   public static String[] readLineArray(String theFileName)
   throws IOException {

      // Create a Reader into the file and call upon the Reader method.
      return readLineArray(new FileReader(theFileName));
   }

   /**
    * Read the content of a text file into a String array.  Assumes one string per line in the file.<BR><BR>
    *
    * @param theFileUrl A URL to the text file.<BR>
    *
    * @return A String array.<BR><BR>
    *
    * @exception IOException In the event of an unrecoverable I/O exception.<BR>
    *
    * @see #readLineArray(Reader theReader)
    */
   public static String[] readLineArray(URL theFileUrl)
   throws IOException {

      // Create a Reader into the file and call upon the Reader method.
      return readLineArray(new InputStreamReader(theFileUrl.openStream()));
   }

   /**
    * Read the content of a text file into a String array using a supplied Reader.  Assumes one
    * string per line in the file.<BR><BR>
    *
    * @param theReader A Reader into the text file.<BR>
    *
    * @return A String array.<BR><BR>
    *
    * @exception IOException In the event of an unrecoverable I/O exception.<BR><BR>
    */
   public static String[] readLineArray(Reader theReader)
   throws IOException {

      // Line terminators are removed by readLine. Empty input gives a zero-length array. The
      // supplied Reader is closed by this method on every path, and errors from close are ignored.
      LineNumberReader theLineReader  = null;
      Vector           theLineList    = new Vector(60);
      String[]         theLineArray   = null;
      String           theLine        = null;

      try
      {
         theLineReader = new LineNumberReader(theReader);

         while((theLine = theLineReader.readLine()) != null) {
            theLineList.add(theLine);
         }

         // Passing a String[0] makes toArray return a String[] rather than an Object[].
         theLineArray = (String[])theLineList.toArray(new String[0]);
      }
      finally
      {
         if(theLineReader != null) {
            try {theLineReader.close();} catch(IOException theEx) {}
         }
      }

      return theLineArray;
   }

   /**
    * Read the content of a text file into a 2D char array using a supplied Reader.  Assumes one
    * char[] array per line in the file.<BR><BR>
    *
    * @param theReader A Reader into the text file.<BR>
    *
    * @return A 2D char array.<BR><BR>
    *
    * @exception IOException In the event of an unrecoverable I/O exception.<BR><BR>
    */
   public static char[][] readLineCharArray(Reader theReader)
   throws IOException {

      // Same as readLineArray(Reader), but each line is stored as its own char[].
      LineNumberReader theLineReader    = null;
      Vector           theLineList      = new Vector(60);
      char[][]         theLineCharArray = (char[][])null;
      String           theLine          = null;

      try
      {
         theLineReader = new LineNumberReader(theReader);

         while((theLine = theLineReader.readLine()) != null) {
            theLineList.add(theLine.toCharArray());
         }

         theLineCharArray = (char[][])theLineList.toArray(new char[0][]);
      }
      finally
      {
         if(theLineReader != null) {
            try {theLineReader.close();} catch(IOException theEx) {}
         }
      }

      return theLineCharArray;
   }
}
