/*
 * Static helpers that check the platform's print services, record the problems they find and write
 * plain-text diagnostic files into the current working directory. runDiagnostics probes every
 * service found by PrintServiceLookup, and runQuickDiagnostics probes only the default or first
 * one. Both send any failing services to writeBadPrinterFile, then write a print-service report
 * and an error report when problems exist. The bad-service file is the only state shared between
 * calls: a later unregisterBadPrintServices reads it back through getBadPrintServiceNames. Each
 * file writer opens with the header from buildEnvironmentInfoString and prints its own failures to
 * standard output instead of throwing.
 */
package jpdf.diagnostics;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;

import priritec.gui.dialog.exception.AbstractExceptionDialog;
import priritec.system.utility.SystemUtility;

/**
 * Not instantiable: the private constructor below leaves only the static entry points.
 */
public class DiagnosticsManager
{
  //===================================================================================================================
  //---------------------------------------------------------------------------------------------------------Constants
  //===================================================================================================================

  private static final String BAD_PRINT_SERVICE_FILE_NAME = "JPDF_BadPrintService.txt";


  //===================================================================================================================
  //----------------------------------------------------------------------------------------------------Static Methods
  //===================================================================================================================

  private DiagnosticsManager()
  {
  }


  /**
   * Delegates to PrintDebugger with false as the second argument; writeAttributeSetToFile makes
   * the same call for its file body.
   */
  public static String buildAttributeSetString(AttributeSet theAttributeSet)
  {
    return PrintDebugger.buildPrintAttributeSetMessage(theAttributeSet, false);
  }


  /**
   * Builds the header block every diagnostics file starts with: the title, a rule line, the
   * product line, operating system and Java runtime from system properties, and the current time
   * as printed by Date.toString. Each line ends with the platform line separator.
   */
  public static String buildEnvironmentInfoString( String theTitle )
  {
    String NL = System.getProperty("line.separator");
    return theTitle + NL
            + "---------------------------------------" + NL
            + "JPDF " + "2.0.0" + NL
            + "Operating System: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + NL
            + "    Java Runtime: " + System.getProperty("java.vendor") + " " + System.getProperty("java.version") + NL
            + "            Time: " + new Date() + NL;
  }


  /**
   * A null owner means no lostOwnership callback is registered. Any failure, for example the
   * HeadlessException that getSystemClipboard throws in a headless environment, goes to
   * PrintManager.handleException and never reaches the caller.
   */
  public static void copyToClipboard(String theString )
  {
    Clipboard theClipboard = null;

    try
    {
      theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      theClipboard.setContents(new StringSelection(theString), null);
    }
    catch (Throwable theEx)
    {
      PrintManager.handleException(theEx);
    }
  }

  /**
   * Reads the file written by writeBadPrinterFile and returns its non-blank lines in file order,
   * without trimming them. Returns null, not an empty array, when the file is missing or
   * unreadable or holds only blank lines. Read errors are swallowed, and an error after some names
   * were read also yields null, because the array is built only on reaching end of file. Example:
   * the text "PrinterA\n\nPrinterB\n\n" gives {"PrinterA", "PrinterB"}.
   */
  public static String[] getBadPrintServiceNames()
  {
    LineNumberReader theInputFile = null;
    Vector<String> theNameVector = new Vector<String>(5);
    String[] theBadPrintServiceNames = null;
    String thePsName = null;
    int theBadPrinterCount = 0;

    try
    {
      theInputFile = new LineNumberReader(new FileReader(BAD_PRINT_SERVICE_FILE_NAME));

      while (true)
      {
        thePsName = theInputFile.readLine();
        if (thePsName == null)
        {
          // With no names found the result stays null.
          if (theBadPrinterCount > 0)
          {
            // The counter always equals the vector size, so toArray fills the supplied array
            // exactly.
            theBadPrintServiceNames = theNameVector.toArray(new String[theBadPrinterCount]);
          }

          theInputFile.close();
          break;
        }

        // Skips blank or whitespace-only lines, including the trailing empty line that
        // writeBadPrinterFile appends. Kept names keep any surrounding spaces.
        if (thePsName.trim().length() > 0)
        {
          theNameVector.add(thePsName);
          theBadPrinterCount++;
        }
      }
    }
    catch (Throwable theEx)
    {
    }

    return theBadPrintServiceNames;
  }


  /**
   * Only passes the product string to AbstractExceptionDialog; no state of this class is touched.
   */
  public static void initialize()
  {
    AbstractExceptionDialog.setErrorInformationPrefix("JPDF 2.0.0");
  }


  /**
   * Full check: looks up every print service, probes each one through examinePrintServices and
   * gathers the problems into one JpdfDiagnosticsException. Returns null when nothing was found.
   * Otherwise it returns the non-empty collection after writing JPDF_error_diagnostics.txt. When
   * any service failed its probe, the bad-service file and JPDF_PrintService_diagnostics.txt are
   * rewritten as well. A Throwable from the lookup or the probing is wrapped as a
   * JpdfUnexpectedException, and the run still goes on to the file writing and the return.
   */
  public static JpdfDiagnosticsException runDiagnostics()
  {
    JpdfPrintServiceDiagnosticException[] thePsExceptionList = null;
    JpdfDiagnosticsException theDiagnosticsException = new JpdfDiagnosticsException();
    PrintService[] thePrintServiceList = null;
    String thePrintServiceName = null;
    boolean isPrintServiceListEmpty = false;
    int theBadPrinterCount = 0;

    System.out.println("Running JPDF Diagnostics");

    try
    {
      thePrintServiceList = PrintServiceLookup.lookupPrintServices(null, null);
      // A null or zero-length lookup result is recorded as a single JpdfNoPrintServiceException,
      // and no service is probed.
      isPrintServiceListEmpty = (thePrintServiceList == null || thePrintServiceList.length == 0);

      if (isPrintServiceListEmpty)
      {
        theDiagnosticsException.addJpdfException(new JpdfNoPrintServiceException());
      }
      else
      {
        // A null result here means every service answered all of its probe queries.
        thePsExceptionList = examinePrintServices(thePrintServiceList);
        if (thePsExceptionList != null)
        {
          // The count is set before the loop, so the service report below is written even if a
          // later step in this block throws.
          theBadPrinterCount = thePsExceptionList.length;
          for (int ii = 0; ii < thePsExceptionList.length; ii++)
          {
            thePrintServiceName = thePsExceptionList[ii].PRINT_SERVICE.getName();
            System.out.println("  >>>[DiagnosticsManager] Bad Printer: " + thePrintServiceName);
            theDiagnosticsException.addJpdfException(thePsExceptionList[ii]);
          }

          // Overwrites the bad-service file with only this run's failing names;
          // unregisterBadPrintServices reads it later.
          writeBadPrinterFile(thePsExceptionList);
        }
      }
    }
    catch (Throwable theEx)
    {
      // Unexpected failures join the same collection, so they also make the result non-null and
      // are written to the error file.
      theDiagnosticsException.addJpdfException(new JpdfUnexpectedException(theEx));
    }

    // The full service report queries every service again and is written only when at least one
    // service failed.
    if (theBadPrinterCount > 0)
    {
      writePrintServiceDiagnosticsFile();
    }

    // An empty collection becomes null, so callers test the return value against null instead of
    // checking a count.
    if (theDiagnosticsException.getJpdfExceptionCount() == 0)
    {
      theDiagnosticsException = null;
      System.out.println("  No problems found.");
    }
    else
    {
      writeDiagnosticsFile(theDiagnosticsException);
    }

    return theDiagnosticsException;
  }


  /**
   * Same flow as runDiagnostics, but only one service is probed: the registry's default, or the
   * first listed service when the registry reports none. The full-list lookup is still needed to
   * detect the no-services case and to supply that fallback. Example: with services {A, B} and no
   * default, only A is probed; if A throws, the bad-service file holds just A and the result holds
   * one JpdfPrintServiceDiagnosticException.
   */
  public static JpdfDiagnosticsException runQuickDiagnostics()
  {
    JpdfPrintServiceDiagnosticException[] thePsExceptionList = null;
    JpdfDiagnosticsException theDiagnosticsException = new JpdfDiagnosticsException();
    PrintService[] thePrintServiceList = null;
    PrintService theDefaultPrinter = null;
    String thePrintServiceName = null;
    boolean isPrintServiceListEmpty = false;
    int theBadPrinterCount = 0;

    System.out.println("Running JPDF Quick Diagnostics");

    try
    {
      thePrintServiceList = PrintServiceLookup.lookupPrintServices(null, null);
      isPrintServiceListEmpty = (thePrintServiceList == null || thePrintServiceList.length == 0);

      if (isPrintServiceListEmpty)
      {
        theDiagnosticsException.addJpdfException(new JpdfNoPrintServiceException());
      }
      else
      {
        theDefaultPrinter = PrintServiceRegistry.lookupDefaultPrintService();
        if (theDefaultPrinter == null)
        {
          theDefaultPrinter = thePrintServiceList[0];
        }

        // Replaces the list so that examinePrintServices probes exactly one service.
        thePrintServiceList = new PrintService[] { theDefaultPrinter };

        thePsExceptionList = examinePrintServices(thePrintServiceList);
        if (thePsExceptionList != null)
        {
          theBadPrinterCount = thePsExceptionList.length;
          for (int ii = 0; ii < thePsExceptionList.length; ii++)
          {
            thePrintServiceName = thePsExceptionList[ii].PRINT_SERVICE.getName();
            System.out.println("  >>>[DiagnosticsManager] Bad Printer: " + thePrintServiceName);
            theDiagnosticsException.addJpdfException( thePsExceptionList[ii] );
          }

          writeBadPrinterFile(thePsExceptionList);
        }
      }
    }
    catch ( Throwable theEx )
    {
      theDiagnosticsException.addJpdfException( new JpdfUnexpectedException( theEx ) );
    }

    // Uses the no-argument report, which covers the registry's whole printer list and not only the
    // probed service.
    if (theBadPrinterCount > 0)
    {
      writePrintServiceDiagnosticsFile();
    }

    if (theDiagnosticsException.getJpdfExceptionCount() == 0)
    {
      theDiagnosticsException = null;
      System.out.println("  No problems found.");
    }
    else
    {
      writeDiagnosticsFile(theDiagnosticsException);
    }

    return theDiagnosticsException;
  }


  /**
   * Unregisters, through PrintServiceRegistry, the names recorded by the last diagnostics run.
   * Returns at once when getBadPrintServiceNames gives null (no file, or no names in it). The
   * guard below either unregisters every recorded name or none of them.
   */
  public static void unregisterBadPrintServices()
  {
    String[] theBadPrintServiceNames = getBadPrintServiceNames();
    int thePrintServiceCount = 0;

    if (theBadPrintServiceNames == null)
    {
      return;
    }

    // The count comes from PrintServiceLookup, while unregistering goes through
    // PrintServiceRegistry. Example: 2 recorded names against 3 services unregisters both; 3 names
    // against 3 services unregisters none.
    thePrintServiceCount = PrintServiceLookup.lookupPrintServices(null, null).length;

    // Only unregister when at least one print service would remain.
    if (theBadPrintServiceNames.length < thePrintServiceCount)
    {
      for (int ii = 0; ii < theBadPrintServiceNames.length; ii++)
      {
        System.out.println("  >>>[DiagnosticsManager] Unregister Printer: " + theBadPrintServiceNames[ii]);
        PrintServiceRegistry.unregisterPrintService(theBadPrintServiceNames[ii]);
      }
    }
  }


  /**
   * Writes one attribute set to the named file: the environment header, an "Attribute Set"
   * heading, then the PrintDebugger text. Creating, writing and closing each have their own
   * handler, which prints a message to standard output and returns. Callers never see an
   * exception, and only a complete run prints "Done.".
   */
  public static void writeAttributeSetToFile(AttributeSet theAttributeSet, String theFileName )
  {
    String NL = System.getProperty("line.separator");
    FileWriter theOutputFile = null;

    try
    {
      theOutputFile = new FileWriter(theFileName);
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: Could not create file: " + theFileName + "\n   " + theEx);
      return;
    }

    System.out.print("\n  Writing Attribute Set File: " + theFileName);

    try
    {
      writeDiagnosticsFileHeader( theOutputFile, "JPDF Print Attribute Set File");

      theOutputFile.write( NL + "Attribute Set" + "\n"
                            + "======================" );

      theOutputFile.write(PrintDebugger.buildPrintAttributeSetMessage(theAttributeSet, false));
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not write to file: " + theFileName + "\n   " + theEx);
      return;
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true) );
      return;
    }

    try
    {
      theOutputFile.close();
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not close the file: " + theFileName + "\n   " + theEx);
      return;
    }

    System.out.println("\n  Done. \n");
  }


  /**
   * Writes the full print-service report to JPDF_PrintService_diagnostics.txt and overwrites any
   * earlier copy. After the header it records the registry's default printer, or "<None>" when
   * there is none, then the printer list. For each printer from PrintServiceRegistry it then
   * writes sections for supported attributes, media and doc flavors, built by LogPanel. Progress
   * dots go to standard output, one per printer in each section. If the printer lookup fails or
   * returns nothing, the file is closed after the header and default-printer line and the method
   * returns.
   */
  public static void writePrintServiceDiagnosticsFile()
  {
    String NL = System.getProperty("line.separator");
    String FILE_NAME = "JPDF_PrintService_diagnostics.txt";
    String UNDERLINE_1 = NL + "  ----------------------------------";
    String UNDERLINE_2 = NL + "================================";
    PrintService[] thePrinterList = null;
    PrintService theDefaultPrinter = null;
    FileWriter theOutputFile = null;
    String thePrinterName = null;
    // Each section heading takes its own new Date(), so consecutive time stamps bracket the
    // queries made between them; only the first line reuses theStartTime.
    DateFormat theTimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    Date theStartTime = new Date();

    try
    {
      theOutputFile = new FileWriter(FILE_NAME);
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: Could not create Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }

    System.out.print("\n  Writing Diagnostic File: " + FILE_NAME );

    try
    {
      writeDiagnosticsFileHeader(theOutputFile, "JPDF Print Service Diagnostics");

      // Default Printer
      theDefaultPrinter = PrintServiceRegistry.lookupDefaultPrintService();
      thePrinterName = (theDefaultPrinter == null) ? "<None>" : theDefaultPrinter.getName();
      theOutputFile.write( NL + "[" + theTimeFormat.format( theStartTime ) + "]"
                              + " Platform Default Printer: " + thePrinterName + NL );

      try
      {
        // This failure is caught separately so that the partly written file is closed before
        // returning.
        thePrinterList = PrintServiceRegistry.lookupPrintServices(null, null);
      }
      catch (Throwable theEx)
      {
        System.out.println( "\n*** ERROR: Could not get printer list. \n   " + theEx );
        theOutputFile.close();
        return;
      }

      if ( thePrinterList == null || thePrinterList.length == 0 )
      {
        System.out.println( "\n*** ERROR: Empty printer list. " );
        theOutputFile.close();
        return;
      }

      // Printer List
      theOutputFile.write( NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Printer List"
                              + UNDERLINE_2 + NL );
      // The printer list text comes from LogPanel, not from thePrinterList.
      theOutputFile.write( LogPanel.buildPrinterListString() );
      System.out.print("\n    >Printer List.");

      // Attribute Sets
      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Supported Print Attributes"
                              + UNDERLINE_2 );
      System.out.print("\n    >Print Attributes ");
      // The three per-printer passes are separate, so the file groups every printer's attributes
      // before any printer's media, and then the doc flavors.
      for ( int ii = 0; ii < thePrinterList.length; ii++ )
      {
        System.out.print(".");

        theOutputFile.write( NL + NL + "  [" + theTimeFormat.format( new Date() ) + "]"
                                + " " + thePrinterList[ii].getName()
                                + UNDERLINE_1 );

        theOutputFile.write( LogPanel.buildPrinterSupportedAttributesString(thePrinterList[ii], false) );
      }

      // Supported Media
      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Supported Media"
                              + UNDERLINE_2);
      System.out.print("\n    >Supported Media ");
      for ( int ii = 0; ii < thePrinterList.length; ii++ )
      {
        System.out.print(".");

        theOutputFile.write( NL + NL + "  [" + theTimeFormat.format( new Date() ) + "]"
                                + " " + thePrinterList[ii].getName()
                                + UNDERLINE_1 );

        theOutputFile.write( LogPanel.buildPrinterSupportedMediaString(thePrinterList[ii], false) );
      }

      // Doc flavors
      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Supported Doc Flavors"
                              + UNDERLINE_2 );
      System.out.print("\n    >Doc Flavors ");
      for ( int ii = 0; ii < thePrinterList.length; ii++ )
      {
        System.out.print(".");

        theOutputFile.write( NL + NL + "  [" + theTimeFormat.format( new Date() ) + "]"
                                + " " + thePrinterList[ii].getName()
                                + UNDERLINE_1 );

        theOutputFile.write( LogPanel.buildPrinterSupportedDocFlavorsString(thePrinterList[ii], false) );
      }

      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " * * *  END  * * *" + NL + NL );

      theOutputFile.close();
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not write to Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true) );
      return;
    }

    try
    {
      theOutputFile.close();
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not close the Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }

    System.out.println("\n  Done. \n");
  }


  /**
   * Single-service form of the report: it uses the same file name and section order but covers
   * only the given service, with no default-printer line and no printer list. Its section rules
   * start with "\n" instead of the platform separator. A null service throws a
   * NullPointerException at getName, which the Throwable handler prints as a stack trace after the
   * header has been written.
   */
  public static void writePrintServiceDiagnosticsFile( PrintService thePrintService )
  {
    String NL = System.getProperty("line.separator");
    String FILE_NAME = "JPDF_PrintService_diagnostics.txt";
    String UNDERLINE_1 = "\n  ----------------------------------";
    String UNDERLINE_2 = "\n================================";
    FileWriter theOutputFile = null;
    String thePrinterName = null;
    DateFormat theTimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    Date theStartTime = new Date();

    try
    {
      theOutputFile = new FileWriter(FILE_NAME);
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: Could not create Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }

    System.out.print("\n  Writing Diagnostic File: " + FILE_NAME );

    try
    {
      writeDiagnosticsFileHeader(theOutputFile, "JPDF Print Service Diagnostics");

      // Printer
      thePrinterName = thePrintService.getName();
      theOutputFile.write( NL + "[" + theTimeFormat.format( theStartTime ) + "]"
                              + " Printer: " + thePrinterName + NL );

      // Attribute Sets
      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Supported Print Attributes"
                              + UNDERLINE_2 );
      System.out.print("\n    >Print Attributes ");
      theOutputFile.write(LogPanel.buildPrinterSupportedAttributesString(thePrintService, false));

      // Supported Media
      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Supported Media"
                              + UNDERLINE_2);
      System.out.print("\n    >Supported Media ");
      theOutputFile.write(LogPanel.buildPrinterSupportedMediaString(thePrintService, false));

      // Doc flavors
      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " Supported Doc Flavors"
                              + UNDERLINE_2 );
      System.out.print("\n    >Doc Flavors ");
      System.out.print(".");
      theOutputFile.write(LogPanel.buildPrinterSupportedDocFlavorsString(thePrintService, false));

      theOutputFile.write( NL + NL + "[" + theTimeFormat.format( new Date() ) + "]"
                              + " * * *  END  * * *" + NL + NL );

      theOutputFile.close();
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not write to Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true) );
      return;
    }

    try
    {
      theOutputFile.close();
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not close the Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }

    System.out.println("\n  Done. \n");
  }


  //===================================================================================================================
  //-----------------------------------------------------------------------------------------------------Utility Methods
  //===================================================================================================================

  private static JpdfPrintServiceDiagnosticException[] examinePrintServices(PrintService[] thePrintServiceList)
  {
    // Probes each service with three queries (supported Media values, doc flavors and attribute
    // categories). Each service that throws becomes a JpdfPrintServiceDiagnosticException holding
    // that service and the cause. Returns null when every service answers, otherwise the failures
    // in list order. Prints one dot per service to standard output. Example: for {A, B, C} where
    // only B throws, the result is a one-element array for B.
    JpdfPrintServiceDiagnosticException[] theExceptionList = null;
    JpdfPrintServiceDiagnosticException thePsException = null;
    PrintService thePrintService = null;
    Vector theExceptionVector = new Vector(5);
    int theBadPrintServiceCount = 0;

    System.out.print("  ");
    for (int ii = 0; ii < thePrintServiceList.length; ii++)
    {
      try
      {
        // Query the print service; any failure marks it as bad.
        System.out.print(".");
        // Assigned before the queries so the catch block records the service that actually failed.
        thePrintService = thePrintServiceList[ii];
        // The query results are discarded; only whether a call throws matters.
        thePrintService.getSupportedAttributeValues(Media.class, null, null);
        thePrintService.getSupportedDocFlavors();
        thePrintService.getSupportedAttributeCategories();
      }
      catch (Throwable theEx)
      {
        thePsException = new JpdfPrintServiceDiagnosticException(thePrintService, theEx);
        theExceptionVector.add(thePsException);
        theBadPrintServiceCount++;
      }
    }

    System.out.println();

    if (theBadPrintServiceCount > 0)
    {
      // The cast is needed because the vector is raw; the counter matches its size, so the array
      // is filled exactly.
      theExceptionList = (JpdfPrintServiceDiagnosticException[]) theExceptionVector.toArray(
                                                                   new JpdfPrintServiceDiagnosticException[theBadPrintServiceCount]);
    }

    return theExceptionList;
  }

  /*  Writes the names of the print services which threw errors to the bad print service file.

  */
  private static void writeBadPrinterFile(JpdfPrintServiceDiagnosticException[] thePsExceptionList)
  {
    FileWriter theOutputFile = null;

    try
    {
      // Overwrites the file with one name per "\n"-terminated line. The trailing blank line is
      // ignored by getBadPrintServiceNames. Failures are printed to standard output, and a later
      // unregister can read an older file or none.
      theOutputFile = new FileWriter(BAD_PRINT_SERVICE_FILE_NAME);

      for (int ii = 0; ii < thePsExceptionList.length; ii++)
      {
        // Each name comes from the PRINT_SERVICE field of the wrapper built in
        // examinePrintServices.
        theOutputFile.write(thePsExceptionList[ii].PRINT_SERVICE.getName() + "\n");
      }
      theOutputFile.write( "\n" );
      theOutputFile.close();
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: Could not write file: " + BAD_PRINT_SERVICE_FILE_NAME + "\n   " + theEx);
      // The writer is closed only if it was opened, and a failure on close is ignored; the message
      // above is the only report.
      if (theOutputFile != null)
      {
        try
        {
          theOutputFile.close();
        }
        catch (IOException theCloseEx)
        {
        }
      }
    }
  }


  /**
   * Writes JPDF_error_diagnostics.txt and overwrites any earlier copy: the header, then for each
   * collected exception a blank line and a stack trace. A JpdfUnexpectedException first gets its
   * own toString and a rule line, and the trace printed is the one of its cause. Every other entry
   * prints its own trace. Problems with the file are printed to standard output, and the method
   * returns.
   */
  private static void writeDiagnosticsFile(JpdfDiagnosticsException theDiagnosticsException)
  {
    String FILE_NAME = "JPDF_error_diagnostics.txt";
    JpdfException[] theErrorList = theDiagnosticsException.getJpdfExceptionList();
    Throwable theCausalException = null;
    PrintWriter theOutputFile = null;

    try
    {
      theOutputFile = new PrintWriter(new FileWriter(FILE_NAME));
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: Could not create Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }

    System.out.print("\n  Writing Diagnostic File: " + FILE_NAME );

    try
    {
      writeDiagnosticsFileHeader(theOutputFile, "JPDF Error Diagnostics");

      for (int ii = 0; ii < theErrorList.length; ii++)
      {
        theOutputFile.write( "\n" );

        // The unexpected-error wrapper adds nothing useful to a trace, so the trace of its cause
        // is printed in its place.
        if (theErrorList[ii] instanceof JpdfUnexpectedException)
        {
          theCausalException = ((JpdfUnexpectedException)theErrorList[ii]).getCause();
          theOutputFile.write( theErrorList[ii] + "\n----------------------------------------------\n" );
        }
        else
        {
          theCausalException = theErrorList[ii];
        }

        theCausalException.printStackTrace(theOutputFile);
      }

      theOutputFile.close();
    }
    catch (java.io.IOException theEx)
    {
      System.out.println("\n*** ERROR: Could not write to Diagnostic File: " + FILE_NAME + "\n   " + theEx);
      return;
    }
    catch (Throwable theEx)
    {
      System.out.println("\n*** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true) );
      return;
    }

    System.out.println("\n  Done. \n");
  }


  /**
   * Takes a Writer so that both the FileWriter and the PrintWriter callers can share the same
   * header.
   */
  private static void writeDiagnosticsFileHeader(Writer theOutputFile, String theTitle) throws java.io.IOException
  {
    theOutputFile.write(buildEnvironmentInfoString(theTitle));
  }
}
