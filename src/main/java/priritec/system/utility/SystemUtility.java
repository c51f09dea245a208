package priritec.system.utility;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import priritec.system.manage.BasicApplicationManager;

/**
 * Static helpers for system properties, object comparison, class names, resource paths, stack
 * traces and thread pauses.
 */
public class SystemUtility
{
    /**
     * Builds a banner with the title and current date, then the OS name and version and the VM
     * vendor, name and version between two rules. Each line ends with the platform line separator.
     */
    public  static String buildHeraldString(String theApplicationTitle)
    {
        String NL = System.getProperty("line.separator");
        Properties theSystemProperties = null;
        String     theHerald           = null;
        String     theOs               = null;
        String     theVm               = null;

        // System.getProperties can throw SecurityException under a security manager, and both
        // fields then show "???". A property that is merely missing prints as "null".
        try
        {
            theSystemProperties = System.getProperties();
            theOs = theSystemProperties.getProperty("os.name") + " " + theSystemProperties.getProperty("os.version");
            theVm = theSystemProperties.getProperty("java.vm.vendor") + " " +
                    theSystemProperties.getProperty("java.vm.name")   + " " +
                    theSystemProperties.getProperty("java.vm.version");
        }
        catch (Exception theEx)
        {
            theOs = "???";
            theVm = "???";
        }

        // Date.toString gives the current time in the default time zone.
        theHerald = theApplicationTitle + " " + new Date() + NL +
                    "===================================================================="+ NL +
                    "OS: " + theOs + NL +
                    "VM: " + theVm + NL +
                    "===================================================================="+ NL;

        return theHerald;
    }


    /**
     * Compares the values of two objects assuming they are Date objects.
     * If one of the object is null, then it is given a value less than the
     * non null object.  If both objects are null, they are given a value
     * equal to each other.
     *
     * @param theObject1 First object to compare.
     *
     * @param theObject2 Second object to compare.
     *
     * @return Returns -1 if theObject1 < theObject2, 1 if
     *         theObject1 > theObject2, and 0 if theObject1 is equal to
     *         theObject2 based on ascending order.
     *
     * @exception java.lang.ClassCastException Thrown when an expected class was not
     *                                found when casting an object.
     */
    public static int compareDateObjects(Object theObject1, Object theObject2)
                      throws java.lang.ClassCastException
    {
        // Nulls sort before any date. A non-null argument that is not a Date throws
        // ClassCastException at the cast below. The result is only ever -1, 0 or 1.
        Date theDate1 = null;
        Date theDate2 = null;


        if (theObject1 == null  &&  theObject2 == null)
            return 0;
        else
        if (theObject1 == null)
            return -1;
        else
        if (theObject2 == null)
            return 1;


        theDate1 = (Date)theObject1;
        theDate2 = (Date)theObject2;

        if (theDate1.before(theDate2))
            return -1;
        else
        if (theDate1.after(theDate2))
            return 1;

        return 0;
    }



    /**
     * Compares the numeric values of two objects.
     * If one of the object is null, then it is given a value less than the
     * non null object.  If both objects are null, they are given a value
     * equal to each other.
     *
     * @param theObject1 First object to compare.
     *
     * @param theObject2 Second object to compare.
     *
     * @return Returns -1 if theObject1 < theObject2, 1 if
     *         theObject1 > theObject2, and 0 if theObject1 is equal to
     *         theObject2 based on ascending order.
     *
     * @exception java.lang.NumberFormatException Thrown when an expected
     *            number was was not found when casting an object.
     */
    public static int compareNumericObjects(Object theObject1, Object theObject2)
                      throws java.lang.NumberFormatException
    {
        // Each argument's trimmed toString is parsed as a double, so "10" and " 1e1 " compare
        // equal and Integer, String or BigDecimal values can be mixed. Nulls sort first, and text
        // that does not parse throws NumberFormatException.
        String theString1 = null;
        String theString2 = null;

        double theNumber1 = 0;
        double theNumber2 = 0;

        if (theObject1 == null  &&  theObject2 == null)
            return 0;
        else
        if (theObject1 == null)
            return -1;
        else
        if (theObject2 == null)
            return 1;


        theString1 = theObject1.toString().trim();
        theString2 = theObject2.toString().trim();

        theNumber1 = new Double(theString1).doubleValue();
        theNumber2 = new Double(theString2).doubleValue();

        // If either value is NaN, both tests fail, so NaN compares equal to everything.
        if (theNumber1 < theNumber2)
            return -1;
        else
        if (theNumber1 > theNumber2)
            return 1;

        return 0;
    }


    /**
     * Compares the whole String values found in the toString() value of
     * two objects.
     *
     * @param theObject1 First object to compare.
     *
     * @param theObject2 Second object to compare.
     *
     * @param isCaseSensitiveCompare Determines if comparison is sensitive
     *                                to a differene in case.
     *
     * @return Returns -1 if theObject1 < theObject2, 1 if
     *         theObject1 > theObject2, and 0 if theObject1 is equal to
     *         theObject2 based on ascending order.
     */
    public static int compareObjects(Object  theObject1,
                                     Object  theObject2,
                                     boolean isCaseSensitiveCompare)
    {
        // Compares toString values, with nulls sorting first.
        String theString1            = null;
        String theString2            = null;
        int    theComparisonResult   = 0;

        if (theObject1 == null  &&  theObject2 == null)
            return 0;
        else
        if (theObject1 == null)
            return -1;
        else
        if (theObject2 == null)
            return 1;


        if (isCaseSensitiveCompare)
        {
            theString1 = theObject1.toString();
            theString2 = theObject2.toString();
        }
        else
        {
            // toUpperCase uses the default locale, so the case-insensitive order can depend on it.
            theString1 = theObject1.toString().toUpperCase();
            theString2 = theObject2.toString().toUpperCase();
        }

        // compareTo returns a character or length difference, which is reduced to -1, 0 or 1
        // below.
        theComparisonResult = theString1.compareTo(theString2);

        if (theComparisonResult < 0)
            return -1;
        else
        if (theComparisonResult > 0)
            return 1;

        return 0;
    }


    /**
     * Returns an Enumeration object containing all the objects in the array
     * received as a parameter.
     *
     * @param theArray The array to convert to an enumeration object.
     * @return An enumeration object.
     */
    public static Enumeration getArrayEnumeration(Object[] theArray)
    {
        // Arrays.asList is a view of the array, so changes to elements not yet enumerated are
        // seen.
        return Collections.enumeration(Arrays.asList(theArray));
    }

    /**
     * Returns the <CODE>Class</CODE> object corresponding to the class
     * name passed as a parameter.
     *
     * @param theClassName The class name to get the Class object from.
     * @return The <CODE>Class</CODE> objects or <B>null</B> if class name
     *         was invalid.
     */
    public static Class getClass(String theClassName)
    {

      // Class.forName also initializes the class. A failure is reported through the application
      // manager and null is returned, so callers must check for null.
      try {
         return Class.forName(theClassName);
      } catch (Exception theEx)
      {
        String theMsg = "ERROR: [SystemUtility.getClass] Could not get " +
                        "class: " + theClassName;

        BasicApplicationManager.displayDataErrorMessage(theMsg);
      }

      return null;
    }

    /**
     * Returns the class name (without the package name if any) of the
     * object passed.
     *
     * @param theObject The object to get the class name from.
     * @return The class name.
     */
    public static String getClassName(Object theObject)
    {
        // A null object gives a null name.
        String theClassName = null;

        if (theObject != null)
        {
            theClassName = getClassName(theObject.getClass());
        }

        return theClassName;
    }

    /**
     * Returns the class name (without the package name if any) of the
     * class passed.
     *
     * @param theClass The class to get the class name from.
     * @return The class name.
     */
    public static String getClassName(Class theClass)
    {
        String theClassName = null;

        if (theClass != null)
        {
            theClassName = theClass.getName();
            // Everything up to the last '.' is dropped. A nested class keeps its "Outer$Inner"
            // form, and a name with no package comes back whole because lastIndexOf gives -1.
            theClassName = theClassName.substring(
                              theClassName.lastIndexOf('.') +1);
        }

        return theClassName;
    }

    /**
     * Method to convert the Enumeration argument into an Object array.
     *
     * @param theEnumeration The enumeration object to convert in an array.
     * @return The object array.
     */
    public static Object[] getEnumerationArray(Enumeration theEnumeration)
    {
        // The enumeration is consumed and is exhausted afterwards.
        Vector theVector = new Vector();
        while (theEnumeration.hasMoreElements())
        {
            theVector.add(theEnumeration.nextElement());
        }

        return theVector.toArray();
     }

    /**
     * Returns the physical path of the resource specified as a parameter.
     *
     * @param theResourceFile The resource name.
     * @return The resource path.
     */
    public static String getResourcePhysicalPath(String theResourceFile)
    {
        String theResourcePathFile = null;
        URL    theResourceUrl      = null;

        // The name is resolved by the class loader that loaded SystemUtility, relative to the
        // classpath root. Null is returned when the resource is not found.
        theResourceUrl = SystemUtility.class.getClassLoader().getResource(theResourceFile);

        if (theResourceUrl == null)
            return null;

        theResourcePathFile = theResourceUrl.getFile();

        // URL.getFile keeps URL encoding such as %20. The file name is cut off and the trailing
        // '/' kept: a resource at file:/opt/app/conf/a.txt gives "/opt/app/conf/". For a resource
        // inside a jar the result is "file:...jar!/dir/" instead.
        return theResourcePathFile.substring(0,
                                             theResourcePathFile.lastIndexOf('/')+1);
    }

    /**
     * Returns the prefix of the URL for the resource specified as a parameter,
     * that is the protocol plus the path portion, (normally equal to "file:/"
     * plus the physical path of the resource) .
     *
     * @param theResourceFile The resource name.
     * @return The URL prefix.
     */
    public static String getResourceUrlPrefix(String theResourceFile)
    {
        String NL = System.getProperty("line.separator");
        String theUrlString = null;
        URL    theResourceUrl      = null;

        theResourceUrl = SystemUtility.class.getClassLoader().getResource(theResourceFile);

        if (theResourceUrl == null)
            return null;

        theUrlString = theResourceUrl.toString();

        // Unlike getResourcePhysicalPath, the protocol is kept. Example: a resource at
        // file:/opt/app/conf/a.txt gives "file:/opt/app/conf/".
        return theUrlString.substring(0, theUrlString.lastIndexOf('/')+1);
    }

    /**
     * Returns the stack trace of the throwable followed by the stack traces
     * of its chain of causes.
     */
    public static String getThrowableCausalStackTrace(Throwable theThrowable,
                                                      int theMaxTraceDepth)
    {
        String     NL = System.getProperty("line.separator");
        Throwable  theCausalThrowable = null;
        String     theTrace = null;
        
        // Each level gets its own class and message header and is trimmed to theMaxTraceDepth
        // independently. The causes follow recursively until getCause returns null.
        theTrace = getThrowableStackTrace(theThrowable, theMaxTraceDepth, true);
        
        /* Get the causal throwable if available. */
        theCausalThrowable =  theThrowable.getCause();
        
        if (theCausalThrowable != null)
        {
            theTrace += NL + "   ---> Caused By: " + NL +
                        getThrowableCausalStackTrace(theCausalThrowable, 
                                                     theMaxTraceDepth);
        }
        
        return theTrace; 
    }

    public static String getThrowableStackTrace(Throwable theThrowable)
    {
        // 9999 acts as an unlimited depth, and no class and message header is added.
        return getThrowableStackTrace(theThrowable, 9999, false);
    }

    public static String getThrowableStackTrace(Throwable theThrowable,
                                                int       theMaxTraceDepth,
                                                boolean   isWithClassMessage)
    {
        // Starts from the top frame, at index 0.
        return getThrowableStackTrace(theThrowable, 
                                      theMaxTraceDepth,
                                      0,
                                      isWithClassMessage);
    }

    public static String getThrowableStackTrace(Throwable theThrowable,
                                                int       theMaxTraceDepth,
                                                int       theFirstIncludedIndex,
                                                boolean   isWithClassMessage)
    {
        // theFirstIncludedIndex is a 0-based index into the stack trace array, and
        // theMaxTraceDepth counts frames from there. Example: a trace of 30 frames with 0 and 5
        // lists frames 0 to 4 and then "Trimmed last 25 lines."
        String                 NL = System.getProperty("line.separator");
        StackTraceElement[]    theTraceElementList = theThrowable.getStackTrace();
        StringBuffer           theBuffer = null;
        int                    theBufferSize = 0;
        int                    theLastTraceIndex    = theTraceElementList.length - 1;
        int                    theLastIncludedIndex = theFirstIncludedIndex +
                                                      theMaxTraceDepth - 1;
        
        // A start past the last frame, which includes any empty trace, gives "" without the class
        // header.
        if (theFirstIncludedIndex > theLastTraceIndex)
            return "";
           
        if (theLastIncludedIndex > theLastTraceIndex)
            theLastIncludedIndex = theLastTraceIndex;
            
        /* Find out how big to initialize the buffer.  If the value is 
         * bigger than 10, then it is better to use an initial buffer of size
         * 1024 since then some room is left in case a message must be added 
         * to the trace. */
        theBufferSize = (theLastIncludedIndex <= 10)  
                        ? theLastIncludedIndex * 80 : 1024;
        
        // Example: a last index of 4 gives a capacity of 320 characters, and above 10 a flat 1024
        // is used. This is only a starting capacity.
        theBuffer = new StringBuffer(theBufferSize);

        if (isWithClassMessage)
            theBuffer.append('\t' + theThrowable.getClass().getName()
                             + ": " + theThrowable.getMessage()
                             + NL + "\t-----------------------------------------------------" + NL);
        
        for (int ii = theFirstIncludedIndex; ii <= theLastIncludedIndex; ii++)
        {
            theBuffer.append('\t' + theTraceElementList[ii].toString() + NL);
        }
        
        // Counts only frames after the included range. Frames skipped before theFirstIncludedIndex
        // are not reported.
        if (theLastTraceIndex > theLastIncludedIndex)
        {
            theBuffer.append("\t... Trimmed last "  
                             + (theLastTraceIndex - theLastIncludedIndex) +
                             " lines." + NL);            
        }
            
        return theBuffer.toString();
    }

    public static boolean isVmVersionOrLater(float theVersion)
    {
        String  theVmVersionString = null;
        // Starts as true, so a missing property or any parse failure in the try block reports the
        // VM as new enough.
        boolean isVersionOrLater   = true;
        int     thePos             = 0;

        try
        {
            theVmVersionString = System.getProperty("java.vm.version");

            thePos = theVmVersionString.indexOf('.');
            int theEnd = thePos + 1;
            while (theEnd < theVmVersionString.length() &&
                   Character.isDigit(theVmVersionString.charAt(theEnd)))
                theEnd++;

            theVmVersionString = theVmVersionString.substring(0, theEnd);
            isVersionOrLater = Float.parseFloat(theVmVersionString) >= theVersion;

        }
        catch (Exception theEx)
        {
        }

        return isVersionOrLater;
    }


    /**
     * Pauses the current thread (program) for the specified number of seconds.
     *
     * @param theNumberOfSeconds The number of seconds to wait for.
     */
    public static void pauseThread(int theNumberOfSeconds)
    {
        try
         {
           // The product uses int arithmetic, so counts above 2147483 seconds wrap around. A
           // negative value makes sleep throw IllegalArgumentException, and an interrupt ends the
           // wait early. Both are swallowed and the method simply returns, an interrupt leaving
           // the thread's interrupted status set.
           Thread.sleep(1000 * theNumberOfSeconds);
         }
         catch (java.lang.Exception theEx)
         {
           if (theEx instanceof InterruptedException)
               Thread.currentThread().interrupt();
         }
    }

    /**
     * Pauses the current thread (program) for the specified number of
     * milli seconds.
     */
    public static void pauseThreadMilliSeconds(int theNumberOfMilliSeconds)
    {
        try
         {
           // An interrupt or a negative value returns at once, as in pauseThread, with no
           // exception reaching the caller.
           Thread.sleep(theNumberOfMilliSeconds);
         }
         catch (java.lang.Exception theEx)
         {
           if (theEx instanceof InterruptedException)
               Thread.currentThread().interrupt();
         }
    }
}
