package jpdf.manage;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.CoverPage;
import jpdf.attribute.FileDestinationType;
import jpdf.gui.preview.PrintablePreviewPanel;
import jpdf.utility.PrintUtility;

/**
 *  The implementation to print a {@link java.awt.print.Pageable Pageable} or
 *  {@link java.awt.print.Printable Printable} object to
 *  {@link javax.imageio.ImageIO} image files.
 */
class ImageFilePrintJobThread extends AbstractPrintJobThread
{
    /**  The factor by which to scale pages when printing
	 *   to either PNG or JPG image files.
	 *   The default value is 1.0f.
	 */
    private static float zoomFactor = 1.0f;


// --------------------------------------------------------------------------
//
//  Package Level Constructors
//
// --------------------------------------------------------------------------


    /**  Initializes all class fields and starts the print job thread.
	 */
    ImageFilePrintJobThread(
            String                      thePrintJobTitle,
            Object                      theTargetObject,
            PrintService                thePrintService,
            PrintRequestAttributeSet    thePrintAttributeSet,
            Doc                         theDoc,
            PrintManager.PrintJobOptions thePrintJobOptions)
    {
        // start() comes last so run() only begins after the superclass constructor has set all
        // fields.
        super(
            thePrintJobTitle,
            theTargetObject,
            thePrintService,
            thePrintAttributeSet,
            theDoc,
            thePrintJobOptions);

        // Start the print job thread.

        start();
    }


// --------------------------------------------------------------------------
//
//  Package Level Methods
//
// --------------------------------------------------------------------------


    /**  Returns the factor by which to scale pages when printing
	 *   to a JPEG or PNG file.
	 *   The default value is 1.0f.
	 *
	 *   @see #setZoomFactor
	 */
    public static float getZoomFactor()
    {
        return zoomFactor;
    }


    /**  Returns true if the specified destination is handled by this class.
	 */
    public static boolean isHandled(FileDestinationType theDestinationType)
    {
        return (theDestinationType == FileDestinationType.JPEG_IMAGE_FILE ||
                theDestinationType == FileDestinationType.PNG_IMAGE_FILE);
    }


    /**  Prints the {@link java.awt.print.Printable Printable} or
	 *   {@link java.awt.print.Pageable Pageable} object to image files.
	 */
    public void run()
    {
        FileDestinationType theDestinationType;
        Destination         theDestination = null;
        String              theStatusMsg = null;
        String              theFilePath = null;
        String              theFileExtension = null;
        boolean             isCompleted = false;
        boolean             isJpegFormat = false;
        boolean             isWithCoverPage = false;
        int                 thePos = 0;

        // Inform all observers that the job has been submitted.

        informObserversJobSubmitted(false);

        // Retrieve the destination.

        theDestination = (Destination)
            PRINT_ATTRIBUTE_SET.get(Destination.class);

        // This exception ends the job thread after observers were told the job was submitted, so
        // they never receive a finished notification.
        if (theDestination == null)
        {
            theStatusMsg = "The Destination was not specified.";

            throw new IllegalArgumentException(theStatusMsg);
        }

        // Retrieve the file destination type.

        theDestinationType = (FileDestinationType)
            PRINT_ATTRIBUTE_SET.get(FileDestinationType.class);

        // isHandled returns false for null, so a missing FileDestinationType attribute also lands
        // here.
        if (!isHandled(theDestinationType))
        {
            theStatusMsg = "Neither JPEG nor PNG was specified"
                + " as the destintation type.";

            throw new IllegalArgumentException(theStatusMsg);
        }

        // Set a flag to indicate whether to output JPEG or PNG format files.

        isJpegFormat =
            (theDestinationType == FileDestinationType.JPEG_IMAGE_FILE);

        // Set a flag to indicate whether to attempt to
        // print a prior,  separate cover page.

        isWithCoverPage =
            (PrintCustomizationFacade.getCoverPagePrintableFactory() != null) &&
            CoverPage.isToPrintCoverPage(PRINT_ATTRIBUTE_SET);

        // Create the base image file path.

        theFilePath = theDestination.getURI().getPath();

        thePos = theFilePath.lastIndexOf('.');

        // Only a dot after the last '/' starts an extension, and a dot at position 0 does not
        // count. "/out/report.png" splits into "/out/report" and ".png", while "/out.d/report"
        // keeps its whole path with no extension. URI paths always use '/', whatever the platform
        // separator is.
        if ((thePos > 0) && (thePos > theFilePath.lastIndexOf('/')))
        {
            // Separate the extension from the file path.

            theFileExtension = theFilePath.substring(thePos);

            theFilePath = theFilePath.substring(0, thePos);
        }
        else
        {
            // Don't use an extension.

            theFileExtension = "";
        }

        // Display the status dialog box.

        displayStatusDialog();

        // Update the dialog box status message.

        PrintJobAdministrator.updatePrintJobStatus(
            PrintJobMessenger.getStartingJobMsg());

        // Print the Pageable or Printable object to the image files.

        if (TARGET_OBJECT instanceof Pageable)
        {
            // Print a Pageable object.

            isCompleted = printPageable(
                (Pageable) TARGET_OBJECT,
                theFilePath,
                theFileExtension,
                isJpegFormat,
                isWithCoverPage);
        }
        else
        {
            // Print a Printable object.

            isCompleted = printPrintable(
                (Printable) TARGET_OBJECT,
                theFilePath,
                theFileExtension,
                isJpegFormat,
                isWithCoverPage);
        }

        // The dialog is closed before observers hear that the job finished.
        closeStatusDialog();

        // Inform all observers whether the job finished or was canceled.

        theStatusMsg = (isCompleted ?
            PrintJobMessenger.getCompletedJobMsg() :
            PrintJobMessenger.getCanceledJobMsg());

        // Both page loops return false only on cancellation. A page that fails to write ends its
        // loop, but the job is still reported as completed.
        informObserversJobFinished(isCompleted, theStatusMsg);
    }


    /**  Sets the factor by which to scale pages when printing
	 *   to a JPEG or PNG file.
	 *   The default value is 1.0f.
	 *
	 *   @throws IllegalArgumentException if the factor is not
	 *      between 0.1 and 4.0.
	 *
	 *   @see #getZoomFactor
	 */
    public static void setZoomFactor(float theZoomFactor)
    {
        // Verify the parameter

        if ((theZoomFactor < 0.1f) || (theZoomFactor > 4.0f))
        {
            // Both bounds are inclusive, so 0.1 and 4.0 themselves are accepted.
            String theMsg = "The Zoom Factor must be between 0.1 and 4.0.";

            throw new IllegalArgumentException(theMsg);
        }

        // The factor is static, so it applies to every image job that starts printing after this
        // call. Jobs already printing keep the value they read.
        zoomFactor = theZoomFactor;
    }


// --------------------------------------------------------------------------
//
//  Class Private Methods -- Prints a Pageable or Printable object to files.
//
// --------------------------------------------------------------------------


    /**  Creates the output file for the specified page index.
	 */
    private File createOutputFileForPage(
	String		theFilePath,
	String		theFileExtension,
	int			thePageIndex,
	boolean		isWithCoverPage,
	boolean		isCoverPage)
    {
        int thePageNo = 0;

        // Add the page number to the file name.

        if (isWithCoverPage)
        {
            // With a cover page the first page written is numbered 0 and later pages keep their
            // zero-based index; without one, numbers are the index plus 1. For example, indexes 0,
            // 1, 2 give "_0", "_1", "_2" with a cover page and "_1", "_2", "_3" without. With page
            // ranges starting at page 3 and a cover page, index 2 gives "_0" and index 3 gives
            // "_3".
            thePageNo = (isCoverPage ? 0 : thePageIndex);
        }
        else
        {
            thePageNo = thePageIndex + 1;
        }

        return (new File(theFilePath + '_' + thePageNo + theFileExtension));
    }


    /**  Gets the PageFormat for the given page index from a Pageable object.
	 *
	 *   @return null if the requested PageFormat is not retrieved.
	 */
    private PageFormat getPageFormat(Pageable thePageable, int thePageIndex)
    {
        PageFormat thePageFormat = null;

        // Pageable.getPageFormat throws IndexOutOfBoundsException past the last page. Returning
        // null lets the callers end their page loop there.
        try
        {
            thePageFormat = thePageable.getPageFormat(thePageIndex);
        }
        catch (IndexOutOfBoundsException theEx) {}

        return (thePageFormat);
    }


    /**  Gets the Printable for the given page index from a Pageable object.
	 *
	 *   @return null if the requested Printable is not retrieved.
	 */
    private Printable getPagePrintable(Pageable thePageable, int thePageIndex)
    {
        Printable thePrintable = null;

        // Past the last page, Pageable.getPrintable throws IndexOutOfBoundsException. Returning
        // null lets the callers end their loop there.
        try
        {
            // Return the requested Printable object.

            thePrintable = thePageable.getPrintable(thePageIndex);
        }
        catch (IndexOutOfBoundsException theEx) {}

        return (thePrintable);
    }


    /**  Prints the Printable for the given page index to the
	 *   appropriate image file.
	 *
	 *   @return 0 if the page image file was written,  otherwise 1.
	 */
    private int printPage(
            Printable               thePagePrintable,
            PageFormat              thePageFormat,
            int                     thePageIndex,
            float                   theZoomFactor,
            boolean                 isJpegFormat,
            String                  theFilePath,
            String                  theFileExtension,
            boolean                 isWithCoverPage,
            boolean                 isCoverPage)
    {
        File   theOutputFile = null;
        int    theReturnCode = 0;

        // Create the next output file.

        theOutputFile = createOutputFileForPage(
            theFilePath,
            theFileExtension,
            thePageIndex,
            isWithCoverPage,
            isCoverPage);

        if (!writePageImageFile(
                theOutputFile,
                thePagePrintable,
                thePageFormat,
                thePageIndex,
                theZoomFactor,
                isJpegFormat))
        {
            // Any nonzero code makes both callers stop printing further pages.
            theReturnCode = 1;
        }

        return (theReturnCode);
    }


    /**  Prints a Pageable object by writing the Printable pages that are
	 *   available to image files.
	 *
	 *   @return false if the print job was canceled.
	 *
	 *   @see #printPrintable
	 */
    private boolean printPageable(
            Pageable                thePageable,
            String                  theFilePath,
            String                  theFileExtension,
            boolean                 isJpegFormat,
            boolean                 isWithCoverPage)
    {
        PageRanges          thePageRangesAttribute = null;
        PageFormat          thePageFormat = null;
        Printable           thePrintable = null;
        boolean             isCancelled = false;
        // The first page actually written is the one numbered as the cover page. The flag is
        // cleared after every page, so only that first file gets number 0.
        boolean             isCoverPage = isWithCoverPage;
        float               theZoomFactor = getZoomFactor();
        // PageRanges.next returns the first listed page above its argument, or -1 when none is
        // left. Starting from -1 therefore yields the first page in the ranges.
        int                 thePageNum = -1;
        int                 thePageIndex = 0;
        int                 theReturnCode = 0;

        thePageRangesAttribute = (PageRanges)
            PRINT_ATTRIBUTE_SET.get(PageRanges.class);

        if (thePageRangesAttribute != null)
        {
            // Retrieve the next Printable object.

            while (((thePageNum = thePageRangesAttribute.next(thePageNum))
                    != -1))
            {
                // The PageRanges attribute has the first page number as 1,
				// whereas the Pageable object expects the first page
				// index to be 0.

                thePageIndex = (thePageNum - 1);

                thePrintable = getPagePrintable(thePageable, thePageIndex);

                // A range that reaches past the Pageable's last page stops the whole loop at the
                // first missing page rather than skipping it.
                if (thePrintable == null)
                {
                    break;
                }

                thePageFormat = getPageFormat(thePageable, thePageIndex);

                if (thePageFormat == null)
                {
                    break;
                }

                // Convert the current page index to a BufferedImage
				// and output it to the next file.

                theReturnCode = printPage(
                    thePrintable,
                    thePageFormat,
                    thePageIndex,
                    theZoomFactor,
                    isJpegFormat,
                    theFilePath,
                    theFileExtension,
                    isWithCoverPage,
                    isCoverPage);

                // Return whether the job has been canceled.

                    if (isPrintJobCancelled())
                {
                    // Cancellation is tested after the page is written, so the page in progress is
                    // kept. It is also tested before the write result, so a canceled job reports
                    // canceled even if that page failed.
                    isCancelled = true;

                    break;
                }

                if (theReturnCode != 0)
                {
                    // Writing the page image file failed.

                    break;
                }

                // Ensure that the cover page is only printed first.

                isCoverPage = false;
            }
        }
        else
        {
            // Try to print all pages in the Pageable object if the PageRanges
			// attribute has not been specified.

            while (theReturnCode == 0)
            {
                thePrintable = getPagePrintable(thePageable, thePageIndex);

                if (thePrintable == null)
                {
                    break;
                }

                thePageFormat = getPageFormat(thePageable, thePageIndex);

                if (thePageFormat == null)
                {
                    break;
                }

                theReturnCode = printPage(
                    thePrintable,
                    thePageFormat,
                    thePageIndex,
                    theZoomFactor,
                    isJpegFormat,
                    theFilePath,
                    theFileExtension,
                    isWithCoverPage,
                    isCoverPage);

                // Return whether the job has been canceled.

                if (isPrintJobCancelled())
                {
                    isCancelled = true;

                    break;
                }

                ++thePageIndex;

                isCoverPage = false;
            }
        }

        return (!isCancelled);
    }


    /**  Prints a Printable object by writing its pages to image files.
	 *
	 *   @return false if the print job was canceled.
	 *
	 *   @see #printPageable
	 */
    private boolean printPrintable(
            Printable               thePrintable,
            String                  theFilePath,
            String                  theFileExtension,
            boolean                 isJpegFormat,
            boolean                 isWithCoverPage)
    {
        PageRanges          thePageRangesAttribute = null;
        PageFormat          thePageFormat = null;
        boolean             isCancelled = false;
        boolean             isCoverPage = isWithCoverPage;
        // The factor is read once, so every page of this job uses the same scale even if
        // setZoomFactor is called meanwhile.
        float               theZoomFactor = getZoomFactor();
        int                 thePageNum = -1;
        int                 thePageIndex = 0;
        int                 theReturnCode = 0;

        // Create the PageFormat used to lay out the Printable object.

        thePageFormat = PrintUtility.createPageFormat(PRINT_ATTRIBUTE_SET);

        // Get the PageRanges attribute that specifies a range of pages
		// to print,  if one exists.

        thePageRangesAttribute = (PageRanges)
            PRINT_ATTRIBUTE_SET.get(PageRanges.class);

        if (thePageRangesAttribute != null)
        {
            while (((thePageNum = thePageRangesAttribute.next(thePageNum))
                    != -1))
            {
                // The PageRanges attribute has the first page number as 1,
				// whereas the Printable object expects the first page
				// index to be 0.

                thePageIndex = (thePageNum - 1);

                // Convert the current page index to a BufferedImage
				// and output it to the next file.

                theReturnCode = printPage(
                    thePrintable,
                    thePageFormat,
                    thePageIndex,
                    theZoomFactor,
                    isJpegFormat,
                    theFilePath,
                    theFileExtension,
                    isWithCoverPage,
                    isCoverPage);

                // Return whether the job has been canceled.

                if (isPrintJobCancelled())
                {
                    isCancelled = true;

                    break;
                }

                if (theReturnCode != 0)
                {
                    // Writing the page image file failed.

                    break;
                }

                // Ensure that the cover page is only printed first.

                isCoverPage = false;
            }
        }
        else
        {
            // Try to print all pages in the Printable object
			// if the PageRanges attribute has not been specified.

            while (theReturnCode == 0)
            {
                // A plain Printable gives no page count, so this loop ends only when a page image
                // is not written or the job is canceled.
                theReturnCode = printPage(
                        thePrintable,
                        thePageFormat,
                        thePageIndex,
                        theZoomFactor,
                        isJpegFormat,
                        theFilePath,
                        theFileExtension,
                        isWithCoverPage,
                        isCoverPage);

                    // Return whether the job has been canceled.

                    if (isPrintJobCancelled())
                {
                    isCancelled = true;

                    break;
                }

                ++thePageIndex;

                isCoverPage = false;
            }
        }

        return (!isCancelled);
    }


    /**  Converts the specified Printable page to an image and then
	 *   writes the image to the specified file in JPEG or PNG format.
	 *
	 *   @return false if the page image was not written.
	 */
    private boolean writePageImageFile(
            File                theFile,
            Printable           thePrintable,
            PageFormat          thePageFormat,
            int                 thePageIndex,
            float               theZoomFactor,
            boolean             isJpeg)
    {
        BufferedImage   theImage = null;
        // These are ImageIO format names. The file extension taken from the destination is not
        // changed to match them.
        String          theImageFormat = (isJpeg ? "jpg" : "png");
        boolean         isFileWritten = false;

        // Throwable is caught, so even an Error from the Printable is passed to
        // handleUnexpectedException and the page reports false instead of ending the thread.
        try
        {
            // Convert the current page index to a BufferedImage.

            theImage = PrintablePreviewPanel.createPageImage(
                thePrintable,
                thePageFormat,
                thePageIndex,
                theZoomFactor);

            if (theImage == null)
            {
                // Converting the Printable to an image failed.

                return (false);
            }

            // Output the BufferedImage to an image file.

            isFileWritten = ImageIO.write(theImage, theImageFormat, theFile);
        }
        catch (Throwable theEx)
        {
            // Handle the unexpected error.

            handleUnexpectedException(theEx);
        }

        // False if the image was not created, if ImageIO.write found no writer for the format, or
        // if an exception was caught.
        return (isFileWritten);
    }
}
