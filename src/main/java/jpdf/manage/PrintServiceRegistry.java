package jpdf.manage;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * Static methods for marking PrintService objects as unavailable and for
 * looking up the remaining ones.
 */
public final class PrintServiceRegistry {
    private PrintServiceRegistry() {}
    /**
     * At most this many names can be unregistered; later calls to unregisterPrintService do not
     * store the name.
     */
    private static final int            REG_ARRAY_SIZE                    = 7;
    /**
     * Only the first unregisteredPrintServiceCount entries hold names. Matching is by exact,
     * case-sensitive service name.
     */
    private static final String[]       UNREGISTERED_PRINT_SERVICE_NAME   = new String[REG_ARRAY_SIZE];
    private static       int            unregisteredPrintServiceCount     = 0;
    static {
        PrintService[] thePrintServiceList = null;
        PrintService   theDefaultPrintService = null;
        boolean isOnLinux = false;
        String  theOperatingSystemName = null;

        // Runs once at class load. On Linux, when the lookup lists no service but a default
        // exists, the default is registered so later lookups can list it.
        theOperatingSystemName = System.getProperty("os.name").toLowerCase();
        isOnLinux = theOperatingSystemName.indexOf("linux") >= 0;
        //On Linux, register the default printer when no print service is listed
        if(isOnLinux) {
            thePrintServiceList = PrintServiceLookup.lookupPrintServices(null, null);
            if(thePrintServiceList.length == 0) {
                theDefaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
                if(theDefaultPrintService != null) {
                    PrintServiceLookup.registerService(theDefaultPrintService);
                    System.out.println( "\n  >>>[PrintServiceRegistry] Register Default Printer: " + theDefaultPrintService.getName() );
                }//close if(theDefaultPrintService != null)
            }//close if(thePrintServiceList.length == 0)
        }//close if(isOnLinux)
    }//close static

    /**
     * Only services not unregistered are considered. Ties keep the first found, and an empty
     * string is returned when there are none.
     */
    public static final String getLongestPrintServiceName(/*void*/) {
        PrintService[] thePrinterList = lookupPrintServices(null, null);
	String theName = null;
        String theLongestName   = "";
	int theLongestNameLength = 0;
	for(int ii = 0; ii < thePrinterList.length; ii++) {
            theName = thePrinterList[ii].getName();
            if( theName.length() > theLongestNameLength ) {
                theLongestNameLength = theName.length();
                theLongestName       = theName;
            }
        }//close for(int ii = 0; ii < thePrinterList.length; ii++) {

	return theLongestName;
    }//close public static final String getLongestPrintServiceName() {

    /**
     * Returns the number of print services available on the current system.  This
     * method provides the caller with the ability to find how many print services are
     * currently available without having to know the system query calls or perform
     * query operations on the system.
     *
     * @return The number of print services found on the current system minus the
     *         number of unregistered print service names.
     */
    public static final int getPrintServiceCount(/*void*/) {
        // Uses the unfiltered lookup minus the number of stored names, whether or not each name
        // matches a listed service.
        return PrintServiceLookup.lookupPrintServices(null, null).length - getUnregisteredPrintServiceCount( );
    }//close public static final int getPrintServiceCount(/*void*/)

    public static boolean isUnregistered( PrintService thePrintService ) {
        String thePsName = null;
        int theUnregPsCount = 0;

        // A null service is never treated as unregistered.
        if(thePrintService == null) {
            return false;
        }

        thePsName = thePrintService.getName();
        theUnregPsCount = getUnregisteredPrintServiceCount( );
        for(int ii = 0; ii < theUnregPsCount; ii++) {
            if( thePsName.equals(UNREGISTERED_PRINT_SERVICE_NAME[ii] ) ) {
                return true;
            }
        }
        return false;
    }//close public static boolean isUnregistered( PrintService thePrintService )


    public static final PrintService lookupDefaultPrintService(/*void*/) {
        PrintService theDefaultPrintService = null;
        PrintService[] thePrintServiceList = null;
        boolean isOnLinux = false;
        String theOperatingSystemName = null;

        // An unregistered system default is swapped for the first service not unregistered. On
        // Linux, a remaining null falls back to the first filtered service. Null is returned when
        // nothing is found.
        theDefaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
        if((theDefaultPrintService != null) && isUnregistered(theDefaultPrintService)) {
            theDefaultPrintService = getFirstAvailablePrintService( );
        }

        if(theDefaultPrintService == null) {
            theOperatingSystemName = System.getProperty("os.name").toLowerCase();
            isOnLinux = theOperatingSystemName.indexOf("linux") >= 0;
            if(isOnLinux) {
                thePrintServiceList = lookupPrintServices(null, null);
                if((thePrintServiceList != null) && (thePrintServiceList.length > 0)) {
                    theDefaultPrintService = thePrintServiceList[0];
                }//close  if((thePrintServiceList != null) && (thePrintServiceList.length > 0))
            }//close if(isOnLinux)
        }//close if(theDefaultPrintService == null)
        return theDefaultPrintService;
    }//close public static final PrintService lookupDefaultPrintService(/*void*/)

    public static final MultiDocPrintService[] lookupMultiDocPrintServices(DocFlavor[] theFlavors, AttributeSet theAttributeSet) {
        MultiDocPrintService[] thePrintServiceList  = null;
        thePrintServiceList = PrintServiceLookup.lookupMultiDocPrintServices(theFlavors, theAttributeSet);
        // The cast holds because the filter either returns the lookup's own MultiDocPrintService[]
        // or builds a new array of that type.
        thePrintServiceList = (MultiDocPrintService[]) removeUnregisteredPrintServices( thePrintServiceList, true );
	return thePrintServiceList;
    }//close public static final MultiDocPrintService[] lookupMultiDocPrintServices(DocFlavor[] theFlavors, AttributeSet theAttributeSet)

    public static PrintService lookupPrintService(String theName) {
        // Only services not unregistered are searched, so an unregistered name gives null, as does
        // a null or unknown name.
        PrintService[] thePrintServiceList = lookupPrintServices(null, null);
        PrintService   thePrintService = null;

        for(int ii = 0; ii < thePrintServiceList.length; ii++) {
            if(thePrintServiceList[ii].getName().equals( theName ) ) {
                thePrintService = thePrintServiceList[ii];
                break;
            }
        }//close for(int ii = 0; ii < thePrintServiceList.length; ii++)

        return thePrintService;
    }//close public static PrintService lookupPrintService(String theName)


    public static PrintService lookupPrintServiceEvenIfUnregisted(String theName) {
        // Searches the unfiltered lookup, so unregistered services are found too.
        PrintService[] thePrintServiceList = PrintServiceLookup.lookupPrintServices(null, null);
        PrintService   thePrintService = null;

        for(int ii = 0; ii < thePrintServiceList.length; ii++) {
            if(thePrintServiceList[ii].getName().equals( theName ) ) {
                thePrintService = thePrintServiceList[ii];
                break;
            }
        }//close for(int ii = 0; ii < thePrintServiceList.length; ii++)

        return thePrintService;
    }//close public static PrintService lookupPrintServiceEvenIfUnregisted(String theName)


    /**
     * Returns the list of print services that support the specified flavor and attributes,
     * leaving out the unregistered print services.
     * <p>For example, if the user wants to print using flavor
     * <code>DocFlavor.INPUT_STREAM.PNG</code>, this method should return all
     * print services that support that flavor.
     *
     * @param theFlavor The flavor parameter represents the DocFlavor to be used
     * to look up available print services.
     * @param theAttributeSet This value represents the attribute set used in the current
     * look up operation.
     * @return The list of PrintService objects that support the specified flavor and attributes.
     * @see javax.print.DocFlavor
     */
    public static final PrintService[] lookupPrintServices(DocFlavor theFlavor, AttributeSet theAttributeSet) {
        PrintService[] thePrintServiceList  = null;
        thePrintServiceList = PrintServiceLookup.lookupPrintServices(theFlavor, theAttributeSet);
        thePrintServiceList = removeUnregisteredPrintServices( thePrintServiceList, false );
	return thePrintServiceList;
    }//close public static final PrintService[] lookupPrintServices(DocFlavor theFlavor, AttributeSet theAttributeSet)

    public static void registerService(PrintService thePrintService) {
        // Does not take the name off the unregistered list.
        PrintServiceLookup.registerService(thePrintService);
    }//close public static void registerService(PrintService thePrintService)

    public static void unregisterPrintService(String thePrintServiceName) {
        PrintService thePrintService = getFirstAvailablePrintService( );
        int theIndex = getUnregisteredPrintServiceCount( );

        // When the list is full the name is dropped, but the default check below still runs.
        if(theIndex < UNREGISTERED_PRINT_SERVICE_NAME.length) {
            UNREGISTERED_PRINT_SERVICE_NAME[theIndex] = thePrintServiceName;
            setUnregisteredPrintServiceCount(theIndex + 1);
        }

        // The name is stored first so getFirstAvailablePrintService skips it when it picks the
        // replacement default.
        if(thePrintServiceName.equals( PrintManager.getDefaultPrintService( ).getName( ) )) {
            thePrintService = getFirstAvailablePrintService( );
            if(thePrintService != null) {
                PrintManager.setDefaultPrintService( thePrintService );
            }
        }        
    }//close public static void unregisterPrintService(String thePrintServiceName)

    private static PrintService getFirstAvailablePrintService( ) {
        // Scans the unfiltered lookup and returns the first service whose name is not
        // unregistered, or null.
        PrintService[] thePrintServiceList  = PrintServiceLookup.lookupPrintServices(null, null);

        for(int ii = 0; ii < thePrintServiceList.length; ii++) {
            if(!isUnregistered( thePrintServiceList[ii] )) {
                return thePrintServiceList[ii];
            }
        }
        return null;
    }//close private static PrintService getFirstAvailablePrintService( )

    private static int getUnregisteredPrintServiceCount( ) {
        return unregisteredPrintServiceCount;
    }//close private static int getUnregisteredPrintServiceCount( )

    private static PrintService[] removeUnregisteredPrintServices( PrintService[] thePrintServiceList, boolean isMultiDoc ) {
        PrintService[] theNewPrintServiceList = null;
        int theUnregPsCount = 0;
        int theRegPsIndex = 0;

        // Returns the given array itself when there is nothing to filter.
        if(getUnregisteredPrintServiceCount( ) == 0) {
            return thePrintServiceList;
        }

        if(thePrintServiceList == null) {
            return thePrintServiceList;
        }

        if(thePrintServiceList.length == 0) {
            return thePrintServiceList;
        }

        for(int ii = 0; ii < thePrintServiceList.length; ii++) {
            if(isUnregistered( thePrintServiceList[ii] )) {
                theUnregPsCount++;
            }
        }//close for(int ii = 0; ii < thePrintServiceList.length; ii++)

        if(theUnregPsCount == 0) {
            return thePrintServiceList;
        }

        //The array type must match so the caller can cast back to MultiDocPrintService[]
        if(isMultiDoc) {
            // Example: 5 services with 2 unregistered give a new array of length 3, in the
            // original order.
            theNewPrintServiceList = new MultiDocPrintService[thePrintServiceList.length - theUnregPsCount];
        } else {
            theNewPrintServiceList = new PrintService[thePrintServiceList.length - theUnregPsCount];
        }

        // When every service is unregistered, an empty array is returned.
        if(theNewPrintServiceList.length > 0) {
            for(int ii = 0; ii < thePrintServiceList.length; ii++) {
                if(!isUnregistered( thePrintServiceList[ii] )) {
                    theNewPrintServiceList[theRegPsIndex] = thePrintServiceList[ii];
                    theRegPsIndex++;
                }
            }
        }//close if(theNewPrintServiceList.length > 0)
        return theNewPrintServiceList;
    }//close private static PrintService[] removeUnregisteredPrintServices( PrintService[] thePrintServiceList, boolean isMultiDoc )

    private static void setUnregisteredPrintServiceCount( int theCount ) {
        unregisteredPrintServiceCount = theCount;
    }
}//close public final class PrintServiceRegistry
