/*
 * Prints numbered pages on the default printer and reads the texts back from the PostScript it
 * writes into a folder named by a system property. Each test points that property at its own
 * temporary folder before it runs and restores the previous value afterwards. The print helper
 * waits for the job, finds the PostScript, returns one text per printed page and deletes the file
 * so a later print in the same test finds only its own output. The cases cover copies, several
 * pages a sheet, odd or even pages within page ranges, cover pages, printable enclosers and
 * printing through page images.
 */
package jpdf.manage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.PageRanges;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.ability.PrintImageUsable;
import jpdf.attribute.CoverPage;
import jpdf.attribute.PrintPageOddEven;
import jpdf.manage.ManageTestSupport.JobWatcher;
import jpdf.manage.ManageTestSupport.NumberedPages;
import jpdf.utility.PrintUtility;

/** Print jobs through printPrintable / printPageable, read back from the stand-in printer's PostScript. */
class PrintJobsTest {

    /**
     * System property naming the folder where the default printer's PostScript output is awaited.
     */
    private static final String FOLDER_PROPERTY = "jpdf.standin.printer.dir";

    @TempDir
    File folder;

    private String previousFolder;

    @BeforeAll
    static void initialize() throws Exception {
        ManageTestSupport.initialize();
    }

    @BeforeEach
    void useOwnFolder() {
        // The previous value is kept so restoreFolder can put it back.
        previousFolder = System.getProperty(FOLDER_PROPERTY);
        System.setProperty(FOLDER_PROPERTY, folder.getPath());
    }

    @AfterEach
    void restoreFolder() {
        // An unset property is cleared instead, since System.setProperty throws on a null value.
        if (previousFolder == null) {
            System.clearProperty(FOLDER_PROPERTY);
        } else {
            System.setProperty(FOLDER_PROPERTY, previousFolder);
        }
        ManageTestSupport.assertNoErrors();
    }

    private static PrintRequestAttributeSet newSet() {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();

        PrintUtility.addDefaultPageFormatAttributes(theSet);
        return theSet;
    }

    /** Prints on the default printer, waits for the end of the job and returns the text of each page. */
    private List<String> print(Printable thePrintable, PrintRequestAttributeSet theSet) throws Exception {
        JobWatcher theWatcher = new JobWatcher();
        File theFile = null;

        PrintManager.printPrintable(thePrintable, theSet, null, theWatcher.options());
        assertTrue(theWatcher.await());
        assertTrue(theWatcher.successful);
        // The job has ended, but its file is awaited in the folder before it is read.
        theFile = ManageTestSupport.awaitPostScriptIn(folder);
        try {
            // The page count comes from the file, so the list has one text per page actually
            // printed.
            return ManageTestSupport.readPageTexts(theFile, ManageTestSupport.countPostScriptPages(theFile));
        } finally {
            // Deleted so the next print in the same test cannot find this file again.
            theFile.delete();
        }
    }

    @Test
    void printsEveryPageWithTheCopiesAsked() throws Exception {
        PrintRequestAttributeSet theSet = newSet();
        JobWatcher theWatcher = new JobWatcher();
        File theFile = null;

        theSet.add(new Copies(2));
        PrintManager.printPrintable(new NumberedPages(3), theSet, null, theWatcher.options());
        assertTrue(theWatcher.await());
        theFile = ManageTestSupport.awaitPostScriptIn(folder);
        assertEquals(List.of("Page 1", "Page 2", "Page 3"), ManageTestSupport.readPageTexts(theFile, 3));
        // The printer makes the copies: the pages go once, with the copy count for the device.
        assertEquals(3, ManageTestSupport.countPostScriptPages(theFile));
        assertTrue(ManageTestSupport.awaitPostScript(theFile).contains("/NumCopies 2"));
    }

    @Test
    void printsSeveralPagesOnASheetForPrintablesThatCanJumpBack() throws Exception {
        PrintRequestAttributeSet theSet = newSet();
        // The method reference hides NumberedPages behind a plain Printable, so the job cannot
        // tell it may revisit earlier pages.
        Printable theForwardOnly = new NumberedPages(3)::print;
        List<String> theSheets = null;

        theSet.add(new NumberUp(2));
        // Two pages a sheet over three pages gives two sheets: pages 1 and 2 together, then page 3
        // alone.
        theSheets = print(new NumberedPages(3), theSet);
        // Two pages side by side on a landscape sheet, which PostScript draws turned on the paper.
        assertEquals(2, theSheets.size());
        assertTrue(theSheets.get(0).contains("Page 1") && theSheets.get(0).contains("Page 2"), theSheets.get(0));
        assertEquals("Page 3", theSheets.get(1));
        // A printable that cannot go back to an earlier page is printed one page a sheet.
        assertEquals(List.of("Page 1", "Page 2", "Page 3"), print(theForwardOnly, theSet));
    }

    @Test
    void printsOddOrEvenPagesWithinThePageRanges() throws Exception {
        PrintRequestAttributeSet theSet = newSet();

        // Even pages of five are pages 2 and 4.
        theSet.add(PrintPageOddEven.EVEN_ONLY);
        assertEquals(List.of("Page 2", "Page 4"), print(new NumberedPages(5), theSet));
        theSet.add(PrintPageOddEven.ODD_ONLY);
        // Within pages 2 to 5, odd means odd page numbers, 3 and 5, not the first and third pages
        // of the range, which would be 2 and 4.
        theSet.add(new PageRanges(2, 5));
        assertEquals(List.of("Page 3", "Page 5"), print(new NumberedPages(5), theSet));
        // Without the odd or even filter the range 2 to 5 of six pages remains.
        theSet.remove(PrintPageOddEven.class);
        assertEquals(List.of("Page 2", "Page 3", "Page 4", "Page 5"), print(new NumberedPages(6), theSet));
    }

    @Test
    void putsACoverPageBeforeAPrintableAndAPageable() throws Exception {
        PrintRequestAttributeSet theSet = newSet();
        Book theBook = new Book();
        JobWatcher theWatcher = new JobWatcher();
        File theFile = null;
        List<String> theTexts = null;

        theSet.add(CoverPage.TRUE);
        // The cover page comes first and names the printer; the two pages follow it.
        theTexts = print(new NumberedPages(2), theSet);
        assertEquals(3, theTexts.size());
        assertTrue(theTexts.get(0).contains("PostScript Printer"), theTexts.get(0));
        assertEquals(List.of("Page 1", "Page 2"), theTexts.subList(1, 3));

        // A Book of two pages in the default page format gives a cover that counts two pages.
        theBook.append(new NumberedPages(2), PrintUtility.createPageFormat(theSet), 2);
        PrintManager.printPageable(theBook, theSet, null, theWatcher.options());
        assertTrue(theWatcher.await());
        theFile = ManageTestSupport.awaitPostScriptIn(folder);
        theTexts = ManageTestSupport.readPageTexts(theFile, ManageTestSupport.countPostScriptPages(theFile));
        assertEquals(3, theTexts.size());
        assertTrue(theTexts.get(0).contains("Pages: 2"), theTexts.get(0));
        assertEquals(List.of("Page 1", "Page 2"), theTexts.subList(1, 3));
    }

    @Test
    void putsTheCoverPageOfAPageableJustBeforeItsPageRanges() throws Exception {
        PrintRequestAttributeSet theSet = newSet();
        Book theBook = new Book();
        JobWatcher theWatcher = new JobWatcher();
        File theFile = null;
        List<String> theTexts = null;

        theBook.append(new NumberedPages(4), PrintUtility.createPageFormat(theSet), 4);
        theSet.add(CoverPage.TRUE);
        // Only pages 2 and 3 of four are printed, and the cover counts those two.
        theSet.add(new PageRanges(2, 3));
        PrintManager.printPageable(theBook, theSet, null, theWatcher.options());
        assertTrue(theWatcher.await());
        theFile = ManageTestSupport.awaitPostScriptIn(folder);
        theTexts = ManageTestSupport.readPageTexts(theFile, ManageTestSupport.countPostScriptPages(theFile));
        // The job asks for the format of index 0, a page of the book below the cover's index 1.
        assertEquals(3, theTexts.size());
        assertTrue(theTexts.get(0).contains("Pages: 2"), theTexts.get(0));
        assertEquals(List.of("Page 2", "Page 3"), theTexts.subList(1, 3));
    }

    @Test
    void letsARegisteredEncloserWrapEveryPrintable() throws Exception {
        // The encloser draws its mark only after a page that exists, and returns the wrapped
        // result unchanged so NO_SUCH_PAGE still ends the job.
        PrintManager.PrintableEncloser theEncloser = thePrintable -> (theGraphics, thePageFormat, thePageIndex) -> {
            int theResult = thePrintable.print(theGraphics, thePageFormat, thePageIndex);

            if (theResult == Printable.PAGE_EXISTS) {
                theGraphics.setColor(Color.BLACK);
                theGraphics.setFont(new Font(Font.SERIF, Font.PLAIN, 36));
                theGraphics.drawString("Enclosed", (int) thePageFormat.getImageableX() + 20,
                    (int) thePageFormat.getImageableY() + 200);
            }
            return theResult;
        };

        PrintManager.addPrintableEncloser(theEncloser);
        try {
            assertEquals(List.of("Page 1 Enclosed", "Page 2 Enclosed"), print(new NumberedPages(2), newSet()));
        } finally {
            // The removal reports true for a registered encloser; afterwards the next job prints
            // its page without the mark.
            assertTrue(PrintManager.removePrintableEncloser(theEncloser));
        }
        assertEquals(List.of("Page 1"), print(new NumberedPages(1), newSet()));
    }

    /** Pages that ask to be printed through an image. */
    static class ImagePages extends NumberedPages implements PrintImageUsable {
        ImagePages(int thePageCount) {
            super(thePageCount);
        }
    }

    @Test
    void printsAPrintImageUsableThroughImagesOfItsPages() throws Exception {
        JobWatcher theWatcher = new JobWatcher();
        File theFile = null;
        String thePostScript = null;

        PrintManager.printPrintable(new ImagePages(2), newSet(), null, theWatcher.options());
        assertTrue(theWatcher.await());
        theFile = ManageTestSupport.awaitPostScriptIn(folder);
        thePostScript = ManageTestSupport.awaitPostScript(theFile);
        assertEquals(2, ManageTestSupport.countPostScriptPages(theFile));
        // The text arrives as pixels of an image, not as text.
        assertEquals("", ManageTestSupport.readText(theFile).trim());
        // The PostScript carries the page as image data.
        assertTrue(thePostScript.contains("image"));
    }
}
