package jpdf.manage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import priritec.system.constant.SystemConstant;
import priritec.system.utility.SystemUtility;

/**
 * The subclass of {@link PrintJobAdministrator.PrintJobThread} that prints to a PostScript
 * file and converts it with the Ghostscript executable to another format.
 */
abstract class AbstractGhostscriptPrintJobThread extends PrintJobAdministrator.PrintJobThread {

    
    /*
    Class
    */
    /**
     * Thread to collect the Ghostscript process error output.
     */
    private class ErrorOutputGobbler extends Thread {


        /*
        Constants
        */
        /**
         * The error stream from Ghostscript.
         */
        private InputStream ERROR_STREAM;
        /**
         * The buffer to store the errors.
         */
        private StringBuffer ERROR_BUFFER = new StringBuffer(64);


        /*
        Constructor
        */
        private ErrorOutputGobbler(InputStream theErrorStream) { ERROR_STREAM = theErrorStream; }

        
        /*
        Methods
        */
        @Override
        public void run() {
        BufferedReader theBufferedReader = null;
        String theLine = null;
        String theMsg = null;

            //Read the error output of the Ghostscript process
            try {
                theBufferedReader = new BufferedReader( new InputStreamReader(ERROR_STREAM) );
                while( (theLine = theBufferedReader.readLine()) != null ) {
                    // readLine() strips line terminators, so one is added back to keep the lines
                    // separate in the failure message.
                    ERROR_BUFFER.append(theLine + '\n');
                }
            }//end try
            catch (IOException theEx) {
                theMsg = "An error occured processing the Ghostscript output.";
                // A read failure is reported here. The text buffered so far is kept for the
                // failure message.
                handleUnexpectedException(theEx, theMsg, true, true);
            }
            finally {
                try {
                    ERROR_STREAM.close();
                } catch (IOException theCloseEx) {}
            }//end finally
        
        }//end method run()

    }//end Class ErrorOutputGobbler


/*
Class Variables
*/
/**
 * The TIFF format type to be used in creating a TIFF image with Ghostscript.
 */
private static GhostscriptPrintingOptions.TiffFileType tiffFileType = null;
/**
 * The name of Ghostscript printer queue this print job will be submitted to.
 */
private static String ghostscriptPrinterName = null;
/**
 * The location of the Ghostscript executable for converting PostScript 
 * to another format. This is either empty or ends with a "\" or "/".
 */
private static String ghostscriptExePath = null;
/**
 * The name of the Ghostscript executable for converting PostScript 
 * to another format.
 */
private static String ghostscriptExeName = null;
/**
 * If {@code true}, printing the generated PDF using Ghostscript is allowed.
 */
private static boolean pdfPrintingAllowed = false;
/**
 * If {@code true} the generated PostScript file will be deleted after conversion. 
 */
private static boolean toDeletePostscriptFile  = true;
/**
 * If {@code true} the Ghostscript commands will be printed to the console. 
 */
private static boolean toEchoGhostscriptCommands  = false;
/**
 * The number of dots per inch when converting PostScript to TIFF.
 */
private static int tiffImageResolution = 0;


/*
Instance Levels
*/
/**
 * The destination that indicates where the converted file should be created. For example, this could be a
 * file where the Ghostscript output should be sent.
 */
private final Destination CONVERTED_FILE_DESTINATION;

/**
 * The {@code Destination} on the disk of the PostScript file to be created.
 */
private final Destination POSTSCRIPT_DESTINATION;

/**
 * The informative message passed to the listeners after the Ghostscript conversion is finished. This 
 * information may be an error message.
 */
private String jobFinishedMsg;

/**
 * Indicates whether the print job finished successfully.
 */
private boolean jobFinishedSeccessfully;

/**
 * Set last in the constructor. PrintJobThread starts this thread from its own constructor, before
 * the fields of this class are set, so run() waits for it. The fields above have no initializers,
 * which would run after the thread has started and could wipe a result it has already stored.
 */
private volatile boolean constructed;


/*
Constructor
*/
/**
 * Constructs a thread for a Ghostscript print job.
 * 
 * @see PrintJobAdministrator.PrintJobThread#PrintJobThread(String, Object, PrintService,
 * PrintRequestAttributeSet, Doc, jpdf.manage.PrintManager.PrintJobOptions) 
 */
public AbstractGhostscriptPrintJobThread(String thePrintJobTitle, Object theTargetObject, 
        PrintService thePrintService, PrintRequestAttributeSet thePrintAttributeSet, 
        Doc theDoc, PrintManager.PrintJobOptions thePrintJobOptions) {
    
    //Invoke the superclass.
    super(thePrintJobTitle, theTargetObject, getPostscriptPrintService(), 
        createPostscriptAttributeSet(thePrintAttributeSet), theDoc, thePrintJobOptions);
    
    //Get the converted file destination from the original attribute set.
    CONVERTED_FILE_DESTINATION = (Destination)thePrintAttributeSet.get(Destination.class);
    
    //Get the PostScript destination from the copied attribute set.
    POSTSCRIPT_DESTINATION = (Destination) PRINT_ATTRIBUTE_SET.get(Destination.class);

    constructed = true;
    }//end Constructor
        
    
/*
Class Methods
*/
/**
 * Returns the TIFF format type to be used in creating a TIFF image with Ghostscript.
 * 
 * @return the TIFF format type for TIFF output.
 */
public static GhostscriptPrintingOptions.TiffFileType getTiffFileType() { return tiffFileType; }

/**
 * Returns the number of dots per inch when converting PostScript to TIFF.
 * 
 * @return the number of dots per inch when converting PostScript to TIFF.
 */
public static int getTiffImageResolution() { return tiffImageResolution; }

/**
 * Returns {@code true} if printing the generated PDF using Ghostscript is enabled.
 * 
 * @return {@code true} if printing the generated PDF using Ghostscript is enabled.
 */
public static boolean isPdfPrintingAllowed() { return pdfPrintingAllowed; }

/**
 * Returns {@code true} if the PostScript file will be deleted after conversion. 
 * 
 * @return {@code true} if the PostScript file will be deleted after conversion.
 */
public static boolean isToDeletePostscriptFile() { return toDeletePostscriptFile; }

/**
 * Returns {@code true} if the Ghostscript commands will be printed. 
 * 
 * @return {@code true} if the Ghostscript commands will be printed.
 */
public static boolean isToEchoGhostscriptCommands() { return toEchoGhostscriptCommands; }

/**
 * Prepares for Ghostscript conversion.
 * 
 * @param theOptions are the Ghostscript settings. If no executable path is given, the
 * Ghostscript program must be located in the environment PATH. The TIFF image resolution
 * must be between 72 and 600 dots per inch.
 * @throws Exception if the Ghostscript settings have any problems.
 */
public static void prepareForGhostscriptPrinting(GhostscriptPrintingOptions theOptions) 
        throws Exception {

String theGhostscriptExePath = theOptions.ghostscriptExePath;
String theGhostscriptExeName = theOptions.ghostscriptExeName;
String theGhostscriptPrinterName = theOptions.ghostscriptPrinterName;
String theMsg = null;
File theGsExeFile = null;
char theLastChar = ' ';

        //Disable Ghostscript in case of error
        setPdfPrintingAllowed(false);
        
        //Check paramters.
        if (theGhostscriptPrinterName == null) {
            throw new Exception("The Ghostscript printer name must be specified.");
        }
        // The limits are inclusive: 72 and 600 are accepted, while 71 and 601 are rejected.
        if (theOptions.tiffImageResolutionDpi < GhostscriptPrintingOptions.MIN_TIFF_IMAGE_RESOLUTION_DPI || theOptions.tiffImageResolutionDpi > GhostscriptPrintingOptions.MAX_TIFF_IMAGE_RESOLUTION_DPI) {
            theMsg = "The TIFF Image Resolution must be between 72 and 600.";
            throw  new Exception(theMsg);
        }//end if TIFF Image Resolution invalid
        
        //Get the Ghostscript executable name
        if (theGhostscriptExeName == null) {
            //Set to default of the operating system.
            theGhostscriptExeName = (SystemConstant.RUNNING_ON_WINDOWS)?
                "gswin32c.exe" : "gs";
        }//end if Ghostscript executable is null
        
        // A given path is normalised to end with a separator. For example "/opt/gs/bin" becomes
        // "/opt/gs/bin/". Only a given path is checked for the executable. Without one, the
        // executable is found through PATH when the command runs.
        if (theGhostscriptExePath != null && !theGhostscriptExePath.isEmpty()) {
            //Ensure that the path ends with "/" or "\".
            theLastChar = theGhostscriptExePath.charAt(theGhostscriptExePath.length() - 1);
            // A path ending in either kind of slash is left alone. Otherwise the platform
            // separator is appended.
            if (theLastChar != '/' && theLastChar != '\\') {
                theGhostscriptExePath += File.separator;
            }//end if Path does not end with a slash of any form
                
            //Check that the directory and executable exist.
            theGsExeFile = new File(theGhostscriptExePath + theGhostscriptExeName);
            if (!theGsExeFile.exists()) {
                theMsg = "The Ghostscript executable does not exist: " + theGsExeFile;
                throw new Exception(theMsg);
            }//end if GS is defined but GS.exe does not exist
        }//end if GS Path is not null
        else {
            // A null path is stored as empty so that buildConversionCommand() and
            // buildWorkingDir() can concatenate it directly.
            theGhostscriptExePath = "";
        }//end else GS Path is null
            
        //Check the printer name
        if (PrintServiceRegistry.
                lookupPrintServiceEvenIfUnregisted(theGhostscriptPrinterName) == null) {
            theMsg = "The Ghostscript printer does not exist: " + theGhostscriptPrinterName;
            throw new Exception(theMsg);
        }//end if GS Printer Name does not exist
            
        // Unregistering happens only after the lookup succeeded. Jobs still find the printer later
        // because getPostscriptPrintService() also looks it up even if it is unregistered.
        if (theOptions.toUnregisterPrinter) {
            //Remove this printer from the list.
            PrintServiceRegistry.unregisterPrintService(theGhostscriptPrinterName);
        }//end if toUnregisterPrinter
        
        //Accept the new settings.
        setGhostscriptPrinterName(theGhostscriptPrinterName);
        // Settings are stored only after every check has passed. A failed call leaves PDF printing
        // disabled, because it was switched off at the start, while the earlier path, name and
        // printer values stay in place.
        setGhostscriptExePath(theGhostscriptExePath);
        setGhostscriptExeName(theGhostscriptExeName);
        setPdfPrintingAllowed(theOptions.toAllowPdfPrinting);
        setTiffFileType(theOptions.tiffFileType);
        setTiffImageResolution(theOptions.tiffImageResolutionDpi);
        setToEchoGhostscriptCommands(theOptions.toEchoGhostscriptCommands);
        setToDeletePostscriptFile(theOptions.toDeletePostscriptFile);
        
    }//end method prepareForGhostscriptPrinting()


/*
Instance Methods
*/
/**
 * Runs the print job generating the PostScript file and then converts it with
 * Ghostscript to the destination file.
 * 
 * @throws IllegalStateException if PDF printing is not allowed.
 */
@Override
public void run() {
File thePostscriptFile = null;
boolean isPdfFileExisting = false;

    while (!constructed) {
        Thread.onSpinWait();
    }
    
    // The check comes before super.run(), so no PostScript file is produced when PDF printing is
    // disabled. The exception ends this thread.
    if (!isPdfPrintingAllowed()) {
        throw new IllegalStateException("PDF Printing is not allowed.");
    }//end if PDF Printing is disabled.
    
    //Run the job generating the Postscript file.
    super.run();

    // File(URI) accepts only an absolute, hierarchical file URI. The PostScript destination comes
    // from createPostscriptDestination().
    thePostscriptFile = new File(POSTSCRIPT_DESTINATION.getURI());

    // A cancelled job is never converted. Any PostScript already written is removed, and no
    // observer is notified from this method.
    if (isPrintJobCancelled()) {
        //Ensure that the Postscript file was deleted.
        if (thePostscriptFile.exists()) {
            deletePostscriptFile(thePostscriptFile);
        }//end if Postscript file exists.
        return;
    }//end if isPrintJobCancelled
    else {
        //Generated PostScript file will be converted to the Destination file.
        isPdfFileExisting = convertPostscriptToDestinationFile();
        
        // The PostScript file is kept whenever conversion fails, even if deletion is enabled.
        if (isPdfFileExisting && isToDeletePostscriptFile()) {
            deletePostscriptFile(thePostscriptFile);
        }//end if isToDeletePostscriptFile()
        
    }//end else isPrintJobCancelled

    //The superclass will close the status dialog.
    super.closeStatusDialog();
    
    // jobFinishedMsg is only set by the overriding informObserversJobFinished(). A null message
    // means no completion was reported while the PostScript was printed, so nothing is forwarded.
    // A failed conversion also forwards nothing from here.
    if (isPdfFileExisting && jobFinishedMsg != null) {
        //Ghostscript finished converting the PostScript file.
        
        //Add the Destination to the Job Attributes and inform observers that the
        //Ghostscript job finished.
        PRINT_ATTRIBUTE_SET.add(CONVERTED_FILE_DESTINATION);
        // The super. prefix is required here. An unqualified call would reach the override below,
        // which only stores the result. The converted destination is added first so observers see
        // the final output file, not the PostScript file.
        super.informObserversJobFinished(jobFinishedSeccessfully, jobFinishedMsg);
    }//end if jobFinished
    
    }//end method run()


/**
 * Specifies if the intermediate Postscript file should be deleted after Ghostscript conversion. 
 * 
 * @param isToDelete {@code true} deletes the Postscript file.
 */
public static void setToDeletePostscriptFile(boolean isToDelete) {
    // This static setting applies to every Ghostscript job that runs afterwards.
    toDeletePostscriptFile = isToDelete;
}

/**
 * Specifies if the commands sent to Ghostscript should be echoed to the console. 
 * 
 * @param isToEcho {@code true} echoes the commands.
 */
public static void setToEchoGhostscriptCommands(boolean isToEcho) {
    // This static setting applies to every Ghostscript job that runs afterwards.
    toEchoGhostscriptCommands = isToEcho;
}


/*
Overridden
*/
/**
 * Overrides the superclass so the status dialog remains after conversion.
 */
@Override
protected void closeStatusDialog() {}


/**
 * Stores the job result so the registered listeners can be informed after the
 * Ghostscript conversion has finished.
 * 
 * @param isSuccessful will be {@code true} if the job finished successfully.
 * @param theCompletionMsg is the message describing how the job finished.
 */
@Override
protected void informObserversJobFinished(boolean isSuccessful, String theCompletionMsg) {
    //When the PostScript is converted to the intended format, the listeners will be
    //notified of whether it finished.
    jobFinishedSeccessfully = isSuccessful;
    // The completion reported while printing the PostScript is held back here. run() forwards it
    // only after Ghostscript has produced the converted file.
    jobFinishedMsg = theCompletionMsg;
}//end method informObserversJobFinished()


/**
 * Returns the code to be inserted in a Ghostscript command for the Ghostscript
 * output device to invoke.
 * 
 * @return the the code to be inserted in a Ghostscript command for the Ghostscript
 * output device to invoke.
 */
protected abstract String getGhostscriptOuputDeviceName();

/**
 * Returns additional options that should be included in a Ghostscript command.
 * These are placed between the output file option and <code>" -f "</code> as inserted in 
 * {@link #buildConversionCommand()}.
 */
protected abstract String getGhostscriptConversionOptions();


/*
Private Methods
*/
/**
 * Returns the command for executing the appropriate conversion from the
 * PostScript created by this thread to another format.
 * 
 * @return the command for executing the appropriate conversion from the
 * PostScript.
 */
private List<String> buildConversionCommand() {
// getPath() returns the decoded path, so escapes such as %20 become spaces. For
// "file:/C:/out/a.pdf" the path is "/C:/out/a.pdf".
String theOutputFileName = CONVERTED_FILE_DESTINATION.getURI().getPath();
String thePostscriptFileName = POSTSCRIPT_DESTINATION.getURI().getPath();
// This is either empty or ends with a separator, so it can be joined directly with the executable
// name.
String theGsPath = getGhostscriptExePath();
List<String> theCmd = null;

    if (SystemConstant.RUNNING_ON_WINDOWS) {
        //Remove a preceding slash.
        if (theOutputFileName.charAt(0) == '/') {
            // On Windows the leading slash before the drive letter is removed, for example
            // "/C:/out/a.pdf" becomes "C:/out/a.pdf".
            theOutputFileName = theOutputFileName.substring(1);
        }//end if the file name begins with a slash
        if (thePostscriptFileName.charAt(0) == '/') {
            thePostscriptFileName = thePostscriptFileName.substring(1);
        }//end if the file name begins with a slash
    }//end if Windows
    
    //Options and their values are separated with "#" instead of "=". Each argument is its own
    //array element, so names with spaces need no quotes on any system.
    theCmd = new ArrayList<String>(Arrays.asList(theGsPath + getGhostscriptExeName(),
        "-q", "-dSAFER", "-dNOPAUSE", "-dBATCH", "-sDEVICE#" + getGhostscriptOuputDeviceName(),
        "-sOutputFile#" + theOutputFileName));
    theCmd.addAll(Arrays.asList(getGhostscriptConversionOptions().trim().split("\\s+")));
    theCmd.addAll(Arrays.asList("-f", thePostscriptFileName));
    
    // Example: /opt/gs/bin/gs -q -dSAFER -dNOPAUSE -dBATCH -sDEVICE#<device>
    // -sOutputFile#/tmp/a.pdf <options> -f /tmp/a.ps
    return theCmd;
        
    }//end method buildConversionCommand()


/**
 * Returns the directory from which the Ghostscript command should be executed. In Windows,
 * this is the Ghostscript executable path followed by <code>"..\lib"</code>.
 * 
 * @return the directory from which the Ghostscript command should be executed, or
 * {@code null} if not running on Windows.
 */
private File buildWorkingDir() {
File theWorkingDir = null;

    if (SystemConstant.RUNNING_ON_WINDOWS) {
        // The lib directory is taken relative to the executable's directory, for example
        // "C:\gs\bin\" gives "C:\gs\bin\..\lib". With an empty path it is "..\lib", relative to
        // the current directory. A null directory makes exec use the current directory.
        theWorkingDir = new File( getGhostscriptExePath() + "..\\lib");
    }//end if Windows
    
    return theWorkingDir;
    
    }//end method buildWorkingDir()


/**
 * Converts the PostScript created by this thread to the format of the
 * Ghostscript output device. 
 * 
 * @return {@code true} if the conversion succeeded; {@code false} if an error has occured.
 */
private boolean convertPostscriptToDestinationFile() {
ErrorOutputGobbler theErrorGobbler = null;
Process theProcess = null;
List<String> theCmd = buildConversionCommand();
String theMsg = null;
File theWorkingDir = buildWorkingDir();
boolean isConvertedSuccessfully = false;
boolean isToEchoToConsole = isToEchoGhostscriptCommands();
int theReturnCode = 0;
        
        try {
            //Display information to the user.
            theMsg = ResourceAdministrator.getLocalizedString(
                    "pdfConversion.starting");
            PrintJobAdministrator.updatePrintJobStatus(theMsg);
            
            //Give the user the exact Ghostscript command for debugging.
            if (isToEchoToConsole) {
                System.out.println("\n  >>>Ghostscript\n\t" + String.join(" ", theCmd));
                if (theWorkingDir != null) {
                    System.out.println("  >>>Ghostscript Working Directory: " + theWorkingDir);
                }//end if
                System.out.println();
            }//end if isToEchoGhostscriptCommands
        
            //Execute the command, storing the error output stream.
            theProcess = Runtime.getRuntime().exec(theCmd.toArray(new String[0]), null, theWorkingDir);

            // Standard error is drained on its own thread while this thread reads standard output.
            // If either pipe filled up unread, Ghostscript could block and waitFor() would never
            // return.
            theErrorGobbler = new ErrorOutputGobbler( theProcess.getErrorStream() );
            theErrorGobbler.start();

            //Log the normal output stream.
            gobbleConversionOutput(theProcess.getInputStream(), isToEchoToConsole);
            
            //Ghostscript's process has finished.
            theReturnCode = theProcess.waitFor();
            theErrorGobbler.join();
            // Only a zero exit code counts as success.
            isConvertedSuccessfully = (theReturnCode == 0);
            
            if (!isConvertedSuccessfully) {
                //Ghostscript returned an error.
                theMsg = ResourceAdministrator.getLocalizedString(
                        "pdfConversion.failedReturnCode");
                theMsg = theMsg + ": " + theReturnCode;
                // Captured error text follows the return code, for example "<failed text>: 1\n
                // <error lines>".
                if (theErrorGobbler.ERROR_BUFFER.length() > 0) {
                    //Add the error output to the status message.
                    theMsg = theMsg + "\n " + theErrorGobbler.ERROR_BUFFER;
                }//end if the Ghostscript error is not empty
                
                // The exception is thrown so the failure goes through the same catch block as exec
                // errors. That block posts the failure status and calls
                // handleUnexpectedException().
                throw new Exception(theMsg);
            }//end if Ghostscript failed
            
            //Display information to the user.
            theMsg = ResourceAdministrator.getLocalizedString(
                    "pdfConversion.completed");
            PrintJobAdministrator.updatePrintJobStatus(theMsg);
            
        }//end try Ghostscript was successfully
        catch (Exception theEx) {
            //Ghostscript failed.

            theMsg = ResourceAdministrator.getLocalizedString(
                    "pdfConversion.failed");
            PrintJobAdministrator.updatePrintJobStatus(theMsg);
            
            handleUnexpectedException(theEx);
            // This is reset because the exception may come after a zero return code, for example
            // while fetching the completion message.
            isConvertedSuccessfully = false;
        }//end catch
        finally {
            if (theProcess != null) {
                theProcess.destroy();
                try {
                    theProcess.getOutputStream().close();
                    theProcess.getInputStream().close();
                } catch (IOException theCloseEx) {}
            }//end if process was started
        }//end finally

        return isConvertedSuccessfully;
        
    }//end method convertPostscriptToDestinationFile()
  
    
    /**
     * Returns a new attribute set for printing from which a PostScript file will be created.
     * @param theAttributeSet is the original attribute set, which is copied and not changed.
     */
    private static PrintRequestAttributeSet createPostscriptAttributeSet(
            PrintRequestAttributeSet theAttributeSet) {
        
            //Create the new attributes for the PrintJobThread invoked by the superclass.
            theAttributeSet = new HashPrintRequestAttributeSet(theAttributeSet);
            // The set is copied so the caller's set keeps its original Destination. add() replaces
            // the copied Destination, because an attribute set holds one value per category.
            theAttributeSet.add( createPostscriptDestination(theAttributeSet) );
            
            return theAttributeSet;

    }//end method createPostscriptAttributeSet


    /**
     * Returns a {@code Destination} with the URI for the PostScript based on the
     * {@code Destination} of the given attribute set. The final file extension is replaced
     * with "{@code .ps}"; if there is none, "{@code .ps}" is appended.
     * 
     * @param theAttributeSet is the attribute set whose {@code Destination} the PostScript
     * destination is based on.
     * @return a {@code Desination} for the PostScript, or {@code null} if the URI is invalid.
     */
    private static Destination createPostscriptDestination(PrintRequestAttributeSet theAttributeSet) { 
    Destination thePostscriptDestination = null;
    Destination thePdfDestination = null;
    String thePdfUriString = null;
    String thePostscriptUriString = null;
    int theDotPos = 0;
        
        thePdfDestination = (Destination)theAttributeSet.get(Destination.class);
        thePdfUriString = thePdfDestination.getURI().toString();
        
        //Re-use its name;
        theDotPos = thePdfUriString.lastIndexOf('.');
        // Only the text after the last dot in the final path segment is replaced.
        // "file:/tmp/out.pdf" gives "file:/tmp/out.ps", and "file:/tmp/out" gives
        // "file:/tmp/out.ps".
        if (theDotPos > 0 && theDotPos > thePdfUriString.lastIndexOf('/')) {
            //An extension is found
            thePostscriptUriString = thePdfUriString.substring(0, theDotPos) + ".ps";
        }//end if dot found
        else {
            //Just add the ".ps".
            thePostscriptUriString = thePdfUriString + ".ps";
        }//end else no dot

        try {
            // An unparsable URI is reported and null is returned.
            thePostscriptDestination = new Destination(new URI(thePostscriptUriString));
        }//end try
        catch (Exception theEx) {
            //Report an invalid URI.
            PrintManager.handleException(theEx);
        }//end catch
        
        return thePostscriptDestination;

    }//end method createPostscriptDestination


    /**
     * Deletes the PostScript file, retrying for up to {@code WAIT_SECONDS}
     * until {@code File.delete()} returns {@code true}.
     * 
     * @param thePostscriptFile is the PostScript file to delete.
     * @return {@code true} if the file is deleted.
     */
    private boolean deletePostscriptFile(File thePostscriptFile) {
    final int WAIT_SECONDS = 8;
    final int PAUSE_MILLISECONDS = 200;
    // 8 * 1000 / 200 = 40 attempts. Each attempt is preceded by a 200 ms pause, so the first
    // delete happens after 200 ms and the last after about 8 seconds.
    final int NUMBER_OF_TRYS = WAIT_SECONDS * 1000 / PAUSE_MILLISECONDS;
    
    boolean isDeleted = false;
    int theTryCount = 0;
    
        //Delete the PostScript file.
        //Allow Ghostscript WAIT_SECONDS to release the file.
        while (theTryCount < NUMBER_OF_TRYS) {
            theTryCount++;
            //Pause
            SystemUtility.pauseThreadMilliSeconds(PAUSE_MILLISECONDS);
            //Try again  
            if (thePostscriptFile.delete()) {
                //It worked.
                isDeleted = true;
                break;
            }//end if the file was deleted
        }//end while

        // A false result means the file still existed after all 40 attempts.
        return isDeleted;
        
    }//end method deletePostscriptFile()


    /**
     * Returns the name of the Ghostsript executable used to convert the generated
     * PostScript file. Under the Windows operating system, the default is "gswin32c.exe";
     * on other operating systems it is "gs".
     * 
     * @return the name of the Ghostsript executable. 
     */
    private static String getGhostscriptExeName() { return ghostscriptExeName; }

    /**
     * Returns the path of the Ghostsript executable used to convert the generated
     * PostScript file. This is either empty or ends with a <code>"\"</code> or (forward slash).
     * 
     * @return the path of the Ghostsript executable. 
     */
    private static String getGhostscriptExePath() { return ghostscriptExePath; }

    /**
     * Returns the printer name for Ghostscript.
     * 
     * @return the name for the printer that creates the PostScript file.
     */
    private static String getGhostscriptPrinterName() { return ghostscriptPrinterName; }

    /**
     * Returns the postscript print service.
     * @throws IllegalStateException if no postscript print service can be found.
     */
    private static PrintService getPostscriptPrintService() {
    PrintService thePrintService = null;
    String theGSPrinterName = getGhostscriptPrinterName();
    
        // The name stays null until prepareForGhostscriptPrinting() succeeds, so constructing a
        // job before then fails here.
        if (theGSPrinterName == null) {
            throw new IllegalStateException("The name of Ghostscript Printer has not been specified.");
        }//end if no Ghostscript printer
        
        // The lookup must include unregistered services, since prepareForGhostscriptPrinting() may
        // have removed this printer from the list.
        thePrintService = PrintServiceRegistry.lookupPrintServiceEvenIfUnregisted(theGSPrinterName);
        if (thePrintService == null) {
            throw new IllegalStateException("Could not lookup Ghostscript Printer: " + theGSPrinterName);
        }//end if the PostScript printer service could not be found
        
        return thePrintService;

    }//end method getPostscriptPrintService()
        
    
    /**
     * Reads the standard output of the Ghostscript process and displays short
     * lines as progress information.
     */
    private void gobbleConversionOutput(InputStream theInputStream, 
            boolean isToEchoToConsole) 
            throws IOException {
    final String PROGRESS_MSG = ResourceAdministrator.getLocalizedString(
        "pdfConversion.inProgress");
    BufferedReader theBufferedReader = null;
    String theLine = null;
    int theCloseBracketIndex = 0;

        //Read the standard output of the Ghostscript process
        theBufferedReader = new BufferedReader( new InputStreamReader(theInputStream) );
        // This loop runs until Ghostscript closes its standard output, which must happen before
        // waitFor() is reached.
        while( (theLine = theBufferedReader.readLine()) != null ) {
            
            if (isToEchoToConsole) {
                System.out.println("   GS: " + theLine);
            }//end if isToEchoToConsole
            
            // Only the text between "%%[" and the first "]" is kept, for example "%%[abc]%%"
            // becomes "abc". Without a "]" the whole line is kept.
            if (theLine.startsWith("%%[")) {
                //Lines of the form "%%[...]%%"
                theCloseBracketIndex = theLine.indexOf(']');
                if (theCloseBracketIndex > 0) {
                    //Keep only the text between the brackets.
                    theLine = theLine.substring(3, theCloseBracketIndex);
                }//end if ]
            }//end if the line begins with %%[
            
            // Only lines of up to 21 characters become status updates. Longer Ghostscript output
            // is echoed to the console at most.
            if (theLine.length() < 22) {
                //Display this status information to the user.
                PrintJobAdministrator.updatePrintJobStatus(PROGRESS_MSG + " " + theLine);
            }//end if the information is moderately abreviated
            
        }//end while
        
        if (isToEchoToConsole) {
            System.out.println();
        }//end if isToEchoGhostscriptCommands
        
    }//end method gobbleConversionOutput()


    /**
     * Sets the name of the Ghostscript executable used to convert the generated
     * PostScript file.
     * 
     * @param theExeName the Ghostscript executable name.
     */
    private static void setGhostscriptExeName(String theExeName) { ghostscriptExeName = theExeName; }

    /**
     * Sets the path to the Ghostscript executable. This is either empty or ends with a "\" or "/".
     * 
     * @param theExePath the path to the Ghostscript executable. 
     */
    private static void setGhostscriptExePath(String theExePath) { ghostscriptExePath = theExePath; }

    /**
     * Sets the printer name for Ghostscript.
     * 
     * @param thePrinterName the name of the printer that creates the PostScript file.
     */
    private static void setGhostscriptPrinterName(String thePrinterName) { ghostscriptPrinterName = thePrinterName; }

    /**
     * Specifies if printing the generated PDF using Ghostscript is enabled.
     * @param isAllowed {@code true} allows PDF printing to Ghostscript. 
     */
    private static void setPdfPrintingAllowed(boolean isAllowed) { pdfPrintingAllowed = isAllowed; }

    /**
     * Sets the TIFF format type to be used in creating a TIFF image.
     * @param theTiffType is the TIFF format type.
     */
    private static void setTiffFileType(GhostscriptPrintingOptions.TiffFileType theTiffType) { tiffFileType = theTiffType; }

    /**
     * Sets the number of dots per inch for the TIFF image.
     * @param theResolution is the number of dots per inch for the TIFF image between 72 and 600.
     */
    private static void setTiffImageResolution(int theResolution) { tiffImageResolution = theResolution; }
    
    
}//end class AbstractGhostscriptPrintJobThread
