/*
 * Prints two numbered pages to a file destination of each kind through PrintManager.printPrintable
 * and checks what lands in the temporary folder. Every test goes through printToFile, which builds
 * a request set from the default page format, a Destination URI and a FileDestinationType, then
 * blocks on a JobWatcher until the job ends and asserts it succeeded. The Ghostscript test must
 * prepare Ghostscript printing before its PDF and TIFF jobs. The image test changes the
 * process-wide zoom factor and restores it in a finally block so later jobs print at full size.
 */
package jpdf.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.attribute.FileDestinationType;
import jpdf.manage.ManageTestSupport.JobWatcher;
import jpdf.manage.ManageTestSupport.NumberedPages;
import jpdf.utility.PrintUtility;

/** Printing to a printer file, to PDF and TIFF through Ghostscript, and to PNG and JPEG page images. */
class PrintFilesTest {

    /**
     * JUnit gives each test a fresh folder, so output names such as job.pdf or page_1.png never
     * meet files from another test.
     */
    @TempDir
    File folder;

    @BeforeAll
    static void initialize() throws Exception {
        ManageTestSupport.initialize();
    }

    @AfterEach
    void noErrors() {
        // Fails the test if ManageTestSupport recorded any error during it, including errors
        // raised on job threads after the assertions passed.
        ManageTestSupport.assertNoErrors();
    }

    /** Prints two numbered pages to a file of the given type and waits for the end of the job. */
    private JobWatcher printToFile(File theFile, FileDestinationType theType) throws Exception {
        // The set starts from the default page format; the Destination then names the output file
        // and the FileDestinationType chooses its format.
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        JobWatcher theWatcher = new JobWatcher();

        PrintUtility.addDefaultPageFormatAttributes(theSet);
        theSet.add(new Destination(theFile.toURI()));
        theSet.add(theType);
        // The watcher's options carry it into the job, and await blocks until the job reports its
        // end; on failure the recorded events become the assertion message.
        PrintManager.printPrintable(new NumberedPages(2), theSet, null, theWatcher.options());
        assertTrue(theWatcher.await(), "the job did not end");
        assertTrue(theWatcher.successful, theWatcher.events.toString());
        return theWatcher;
    }

    @Test
    void printsAPrinterFileToItsDestination() throws Exception {
        File theFile = new File(folder, "job.prn");
        JobWatcher theWatcher = printToFile(theFile, FileDestinationType.PRINTER_FILE);

        // Observers must be told the destination itself as the finished URI.
        assertEquals(theFile.toURI(), theWatcher.finishedUri);
        // Two numbered pages must give two PostScript pages whose texts read back in order.
        assertEquals(2, ManageTestSupport.countPostScriptPages(theFile));
        assertEquals(List.of("Page 1", "Page 2"), ManageTestSupport.readPageTexts(theFile, 2));
    }

    @Test
    void convertsThePostScriptToPdfAndTiffWithGhostscript() throws Exception {
        GhostscriptPrintingOptions theOptions = new GhostscriptPrintingOptions();
        File thePdfFile = new File(folder, "job.pdf");
        File theTiffFile = new File(folder, "job.tif");
        JobWatcher theWatcher = null;

        // A printer that does not exist leaves Ghostscript printing off.
        assertThrows(Exception.class,
            () -> PrintCustomizationFacade.prepareForPdfPrinting(null, "No such printer", null, false));
        // The failed preparation must leave PDF printing switched off.
        assertFalse(PrintCustomizationFacade.isPdfPrintingAllowed());

        theOptions.ghostscriptPrinterName = PrintManager.getDefaultPrintService().getName();
        // A gray TIFF at 72 dpi makes a letter page 612 by 792 pixels (8.5 and 11 inches times
        // 72), the sizes checked below.
        theOptions.tiffFileType = GhostscriptPrintingOptions.TiffFileType.TIFF_GRAY;
        theOptions.tiffImageResolutionDpi = 72;
        // This preparation must come before the PDF and TIFF jobs; after it both kinds of printing
        // report as allowed.
        PrintCustomizationFacade.prepareForGhostscriptPrinting(theOptions);
        assertTrue(PrintCustomizationFacade.isPdfPrintingAllowed());
        assertTrue(PrintCustomizationFacade.isTiffPrintingAllowed());

        theWatcher = printToFile(thePdfFile, FileDestinationType.PDF_FILE);
        // Observers hear of the end once the PDF is there; the PostScript in between is gone.
        assertEquals(thePdfFile.toURI(), theWatcher.finishedUri);
        assertEquals(2, ManageTestSupport.countPdfPages(thePdfFile));
        assertEquals(List.of("Page 1", "Page 2"), ManageTestSupport.readPageTexts(thePdfFile, 2));
        // The intermediate PostScript would be named after the PDF, so its absence shows it was
        // removed once the PDF was written.
        assertFalse(new File(folder, "job.ps").exists());
        // A PDF without extension in a dotted folder keeps its PostScript in that folder, and a
        // file named after the folder is left alone.
        assertTrue(new File(folder, "reports.2024").mkdir());
        // A decoy named after the dotted folder: if the intermediate name were cut at the folder's
        // dot, the job would overwrite this file.
        Files.writeString(new File(folder, "reports.ps").toPath(), "kept");
        // The destination has no extension, so any dot in the path belongs to the folder.
        printToFile(new File(folder, "reports.2024/job"), FileDestinationType.PDF_FILE);
        assertEquals(2, ManageTestSupport.countPdfPages(new File(folder, "reports.2024/job")));
        assertEquals("kept", Files.readString(new File(folder, "reports.ps").toPath()));

        printToFile(theTiffFile, FileDestinationType.TIFF_FILE);
        // Try-with-resources closes the stream; getNumImages(true) scans the whole file, so the
        // count of 2 means one image per printed page.
        try (ImageInputStream theStream = ImageIO.createImageInputStream(theTiffFile)) {
            ImageReader theReader = ImageIO.getImageReaders(theStream).next();

            theReader.setInput(theStream);
            assertEquals(2, theReader.getNumImages(true));
            // Letter size at 72 dots per inch.
            assertEquals(612, theReader.getWidth(0));
            assertEquals(792, theReader.getHeight(0));
        }
    }

    /** Counts the dark pixels of an image inside its outline. */
    private static int countDarkPixels(BufferedImage theImage) {
        // Skips a two-pixel border on each side and counts pixels whose lowest byte, the blue
        // channel, is below 128; for gray pixels this equals the brightness.
        int theCount = 0;

        for (int yy = 2; yy < theImage.getHeight() - 2; yy++) {
            for (int xx = 2; xx < theImage.getWidth() - 2; xx++) {
                if ((theImage.getRGB(xx, yy) & 0xFF) < 128) {
                    theCount++;
                }
            }
        }
        return theCount;
    }

    @Test
    void writesAnImageFileForEveryPageAtTheZoomFactor() throws Exception {
        BufferedImage thePage = null;
        BufferedImage theHalfPage = null;

        // One file per page is written with the page number after an underscore, page_1.png and
        // page_2.png here, and none past the last page.
        printToFile(new File(folder, "page.png"), FileDestinationType.PNG_IMAGE_FILE);
        thePage = ImageIO.read(new File(folder, "page_1.png"));
        assertTrue(new File(folder, "page_2.png").isFile());
        assertFalse(new File(folder, "page_3.png").exists());
        // A letter page at one pixel a point, with the text of the page on it.
        assertEquals(612, thePage.getWidth(), 2);
        assertEquals(792, thePage.getHeight(), 2);
        // Over 100 dark pixels shows the page text was drawn, not a blank page.
        assertTrue(countDarkPixels(thePage) > 100);

        // The zoom factor is global, so the finally block restores 1.0 even if this job fails.
        PrintCustomizationFacade.setPrintToImageZoomFactor(0.5f);
        try {
            printToFile(new File(folder, "page.jpg"), FileDestinationType.JPEG_IMAGE_FILE);
        } finally {
            PrintCustomizationFacade.setPrintToImageZoomFactor(1.0f);
        }
        theHalfPage = ImageIO.read(new File(folder, "page_1.jpg"));
        assertTrue(new File(folder, "page_2.jpg").isFile());
        // At 0.5 a page of about 612 by 792 pixels becomes about 306 by 396.
        assertEquals(thePage.getWidth() / 2.0, theHalfPage.getWidth(), 2);
        assertEquals(thePage.getHeight() / 2.0, theHalfPage.getHeight(), 2);
        // The threshold is a quarter of the full-size one because halving both sides leaves a
        // quarter of the area.
        assertTrue(countDarkPixels(theHalfPage) > 25);
    }
}
