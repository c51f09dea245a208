package jpdf.manage;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 *  The implementation to print a {@link java.awt.print.Pageable Pageable} or
 *  {@link java.awt.print.Printable Printable} object to a
 *  PDF file via Ghostscript.
 */
class PdfFilePrintJobThread extends AbstractGhostscriptPrintJobThread
{
// --------------------------------------------------------------------------
//
//  Current Class Constructors
//
// --------------------------------------------------------------------------


    /**  Initializes all class fields.
	 */
    public PdfFilePrintJobThread(String thePrintJobTitle,
        Object                      theTargetObject,
        PrintService                thePrintService,
        PrintRequestAttributeSet    thePrintAttributeSet,
        Doc                         theDoc,
        PrintManager.PrintJobOptions thePrintJobOptions)
    {
        super(
            thePrintJobTitle,
            theTargetObject,
            thePrintService,
            thePrintAttributeSet,
            theDoc,
            thePrintJobOptions);
    }


// --------------------------------------------------------------------------
//
//  Current Class Methods
//
// --------------------------------------------------------------------------


    /**  Spools the {@link java.awt.print.Printable Printable} or
	 *   {@link java.awt.print.Pageable Pageable} object to a file.
	 *
	 *   @throws IllegalStateException if PDF printing is not allowed.
	 *
	 *   @see #isPdfPrintingAllowed
	 */
    public void run()
    {
        // This check happens when the job thread runs, not when it is constructed. The exception
        // ends the thread before super.run() does any work.
        if (!isPdfPrintingAllowed())
        {
            throw new IllegalStateException("PDF Printing is not allowed.");
        }

        super.run();
    }


// --------------------------------------------------------------------------
//
//	Current Class Protected Methods
//
// --------------------------------------------------------------------------


    protected String getGhostscriptOuputDeviceName()
    {
        // pdfwrite is the Ghostscript device that produces PDF output.
        return "pdfwrite";
    }


    protected String getGhostscriptConversionOptions()
    {
        // Ghostscript accepts '#' in place of '=' in -d switches. This sets the output's PDF
        // compatibility level to 1.4.
        return "-dCompatibilityLevel#1.4";
    }
}
