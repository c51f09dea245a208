/*
 * Checks that PageUpPrintableWrapper puts several logical pages of a Printable on each physical
 * sheet in row order. It also checks that the wrapper picks the sheet orientation from the number
 * up, leaves NumberUp and PageRanges out of the physical attribute set, and returns NO_SUCH_PAGE
 * after the last sheet. COLORED_PAGES paints each logical page in its own color. printSheet
 * renders one sheet into an image and samples the center of each cell, so each sampled color shows
 * which logical page landed in that cell.
 */
package jpdf.wrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import org.junit.jupiter.api.Test;

import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;

class PageUpPrintableWrapperTest {

    /**
     * Six colors for six logical pages; a color's index is the page index that paints it.
     */
    private static final Color[] PAGE_COLORS =
        {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    /** Fills each of its six logical pages with the color of its index. */
    private static final Printable COLORED_PAGES = (theGraphics, thePageFormat, thePageIndex) -> {
        // Index 6 and above end the logical document.
        if (thePageIndex >= PAGE_COLORS.length) {
            return Printable.NO_SUCH_PAGE;
        }
        // Fills from 0,0 across the whole page format, so every point that the wrapper maps into a
        // cell gets the page's color.
        theGraphics.setColor(PAGE_COLORS[thePageIndex]);
        ((Graphics2D) theGraphics).fill(
            new Rectangle2D.Double(0, 0, thePageFormat.getWidth(), thePageFormat.getHeight()));
        return Printable.PAGE_EXISTS;
    };

    private static PrintRequestAttributeSet buildRequest(int theNumberUp) {
        // Letter media; the number up is added next so that each test sets only that value.
        PrintRequestAttributeSet theSet = AttributeSetFactory.buildNew(false, MediaSizeName.NA_LETTER, 0.5f);
        theSet.add(new NumberUp(theNumberUp));
        return theSet;
    }

    /**
     * Prints one sheet into an image at 72 dpi and returns the colors at the cell centers, row by
     * row, or null when the wrapper reports no such sheet.
     */
    private static Color[] printSheet(PageUpPrintableWrapper theWrapper, int theSheetIndex,
            int theColumns, int theRows) {
        // The sheet's page format comes from the physical set, so the image is the sheet's size in
        // points.
        PageFormat thePageFormat = PrintUtility.createPageFormat(theWrapper.getPhysicalAttributeSet());
        BufferedImage theImage = new BufferedImage((int) thePageFormat.getWidth(),
            (int) thePageFormat.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D theGraphics = theImage.createGraphics();
        // The white background makes a cell that no page filled read as white, as the four-up test
        // expects on its last sheet.
        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRect(0, 0, theImage.getWidth(), theImage.getHeight());

        if (theWrapper.print(theGraphics, thePageFormat, theSheetIndex) == Printable.NO_SUCH_PAGE) {
            return null;
        }

        // The imageable area splits into equal cells; index ii sits in column ii % columns and row
        // ii / columns, and is sampled at its center. Example for 2 × 2: ii = 3 gives column 1,
        // row 1, at x + 1.5 × cell width.
        double theCellWidth = thePageFormat.getImageableWidth() / theColumns;
        double theCellHeight = thePageFormat.getImageableHeight() / theRows;
        Color[] theColors = new Color[theColumns * theRows];
        for (int ii = 0; ii < theColors.length; ii++) {
            theColors[ii] = new Color(theImage.getRGB(
                (int) (thePageFormat.getImageableX() + (ii % theColumns + 0.5) * theCellWidth),
                (int) (thePageFormat.getImageableY() + (ii / theColumns + 0.5) * theCellHeight)));
        }
        return theColors;
    }

    @Test
    void twoUpPutsTwoPagesSideBySideOnATurnedSheet() {
        PageUpPrintableWrapper theWrapper = new PageUpPrintableWrapper(COLORED_PAGES, buildRequest(2), 2);
        PrintRequestAttributeSet thePhysicalSet = theWrapper.getPhysicalAttributeSet();

        // Two up is expected to turn the sheet to landscape, while four up stays portrait, and
        // NumberUp isn't passed on to the physical set.
        assertEquals(OrientationRequested.LANDSCAPE, thePhysicalSet.get(OrientationRequested.class));
        assertNull(thePhysicalSet.get(NumberUp.class));

        // Sheet k is expected to hold logical pages 2k and 2k + 1, left then right.
        Color[][] theExpected = {
            {Color.RED, Color.GREEN}, {Color.BLUE, Color.YELLOW}, {Color.CYAN, Color.MAGENTA}};
        for (int ii = 0; ii < theExpected.length; ii++) {
            Color[] theColors = printSheet(theWrapper, ii, 2, 1);
            assertEquals(theExpected[ii][0], theColors[0], "sheet " + ii + " left");
            assertEquals(theExpected[ii][1], theColors[1], "sheet " + ii + " right");
        }
        // Six pages at two per sheet make three sheets, so sheet index 3 doesn't exist.
        assertNull(printSheet(theWrapper, 3, 2, 1));
    }

    @Test
    void fourUpFillsRowsInOrderAndEndsWithAPartSheet() {
        PageUpPrintableWrapper theWrapper = new PageUpPrintableWrapper(COLORED_PAGES, buildRequest(4), 4);

        assertEquals(OrientationRequested.PORTRAIT,
            theWrapper.getPhysicalAttributeSet().get(OrientationRequested.class));

        Color[] theFirst = printSheet(theWrapper, 0, 2, 2);
        assertEquals(Color.RED, theFirst[0]);
        assertEquals(Color.GREEN, theFirst[1]);
        assertEquals(Color.BLUE, theFirst[2]);
        assertEquals(Color.YELLOW, theFirst[3]);

        // Six pages at four per sheet: the second sheet holds pages 4 and 5 in its top row and
        // leaves the bottom row white.
        Color[] theSecond = printSheet(theWrapper, 1, 2, 2);
        assertEquals(Color.CYAN, theSecond[0]);
        assertEquals(Color.MAGENTA, theSecond[1]);
        assertEquals(Color.WHITE, theSecond[2]);
        assertEquals(Color.WHITE, theSecond[3]);

        assertNull(printSheet(theWrapper, 2, 2, 2));
    }

    @Test
    void pageRangesSelectTheLogicalPages() {
        PrintRequestAttributeSet theRequest = buildRequest(2);
        theRequest.add(new PageRanges(new int[][] {{2, 2}, {4, 6}}));
        PageUpPrintableWrapper theWrapper = new PageUpPrintableWrapper(COLORED_PAGES, theRequest, 2);

        // The wrapper selects the logical pages itself; the physical set is expected to carry no
        // ranges for the sheets.
        assertFalse(theWrapper.getPhysicalAttributeSet().containsKey(PageRanges.class));

        // Pages 2, 4, 5 and 6 are the indexes 1, 3, 4 and 5.
        Color[] theFirst = printSheet(theWrapper, 0, 2, 1);
        assertEquals(Color.GREEN, theFirst[0]);
        assertEquals(Color.YELLOW, theFirst[1]);
        Color[] theSecond = printSheet(theWrapper, 1, 2, 1);
        assertEquals(Color.CYAN, theSecond[0]);
        assertEquals(Color.MAGENTA, theSecond[1]);
        // The four selected pages fill exactly two sheets.
        assertNull(printSheet(theWrapper, 2, 2, 1));
    }
}
