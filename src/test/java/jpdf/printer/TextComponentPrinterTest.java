/*
 * Checks text component printers built by PrinterFactory. The cases are wrapped printing of plain,
 * styled, HTML and RTF text over several pages, line breaking that keeps glyphs inside the
 * printable width, and printers that do not scale ignoring the scale factor. A further case checks
 * how PrintTextUtility finds the last character that fits a width. The print helper renders every
 * page and compares the count with the printer's own page count. The factory's scaling switch is
 * static state, so it is reset after each test.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jpdf.ability.Unscalable;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.WrapToFitPage;
import jpdf.printer.text.PrintTextUtility;

class TextComponentPrinterTest {

    private static final PageFormat PAGE_FORMAT = new PageFormat();

    /**
     * Each line is the prefix, its number and a fixed phrase, ended by the separator, so the same
     * helper builds plain lines, HTML paragraphs or RTF lines; with a space as separator the lines
     * run together into one paragraph.
     */
    private static String buildLines(String thePrefix, int theLineCount, String theSeparator) {
        StringBuilder theText = new StringBuilder();

        for (int ii = 0; ii < theLineCount; ii++) {
            theText.append(thePrefix).append(ii).append(" some words to fill the line").append(theSeparator);
        }
        return theText.toString();
    }

    private static List<BufferedImage> print(JTextComponent theComponent, PrintRequestAttributeSet theAttributeSet)
            throws Exception {
        // Only the abstract printer type is used, so the tests do not depend on which printer
        // class the factory picks for each component.
        AbstractTextComponentPrinter thePrinter =
            PrinterFactory.buildTextComponentPrinter(theComponent, "Text", theAttributeSet);
        List<BufferedImage> thePages = PrinterTestSupport.printPages(thePrinter, PAGE_FORMAT);

        // Every call checks that the pages counted match the pages printed.
        assertEquals(thePrinter.getPageCount(), thePages.size());
        return thePages;
    }

    private static PrintRequestAttributeSet wrapAttributes() {
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();

        theAttributeSet.add(WrapToFitPage.TRUE);
        return theAttributeSet;
    }

    @AfterEach
    void restoreScalingPrinters() {
        // Runs after each test, failed ones included, so turning scaling off in one test does not
        // carry over to the next.
        PrinterFactory.setToBuildScalingPrinters(true);
    }

    @Test
    void printsTextAreasTextPanesHtmlAndRtfWrappedToThePage() throws Exception {
        JTextArea theTextArea = new JTextArea(buildLines("area line ", 200, "\n"));
        JTextPane theTextPane = new JTextPane();
        JEditorPane theHtmlPane = new JEditorPane("text/html",
            "<html><body>" + buildLines("<p>html paragraph ", 150, "</p>") + "</body></html>");
        // In RTF, \par ends a paragraph, so each of the 150 lines becomes a paragraph of its own.
        JEditorPane theRtfPane = new JEditorPane("text/rtf", "{\\rtf1\\ansi " + buildLines("rtf line ", 150, "\\par ") + "}");
        List<BufferedImage> thePages = null;

        theTextArea.setLineWrap(true);
        theTextPane.setText(buildLines("pane line ", 200, "\n"));
        for (JTextComponent theComponent : new JTextComponent[] {theTextArea, theTextPane, theHtmlPane, theRtfPane}) {
            thePages = print(theComponent, wrapAttributes());
            // The class name in the message tells which of the four components failed.
            assertTrue(thePages.size() >= 2, theComponent.getClass() + ": " + thePages.size());
            // Text is drawn on the last page too.
            assertTrue(PrinterTestSupport.countPixels(thePages.get(thePages.size() - 1), Color.WHITE)
                < thePages.get(0).getWidth() * thePages.get(0).getHeight());
        }
    }

    @Test
    void wrappedPlainTextIsBrokenByTheGlyphWidthsItIsDrawnWith() throws Exception {
        // With a space as separator the 40 numbered phrases form one long paragraph that must be
        // wrapped to fit.
        JTextArea theTextArea = new JTextArea(buildLines("", 40, " "));
        JEditorPane thePlainPane = new JEditorPane("text/plain", buildLines("", 40, " "));
        // The last pixel column inside the imageable area: the default offset of 72 plus the width
        // of 468, less 1, gives x = 539.
        int theRightEdgeX = (int) (PAGE_FORMAT.getImageableX() + PAGE_FORMAT.getImageableWidth()) - 1;

        theTextArea.setLineWrap(true);
        for (JTextComponent theComponent : new JTextComponent[] {theTextArea, thePlainPane}) {
            // At this size the glyphs are wider than the screen metrics say; the area wraps chars, the pane words.
            theComponent.setFont(new Font(Font.DIALOG, Font.PLAIN, 13));
            for (BufferedImage thePage : print(theComponent, wrapAttributes())) {
                for (int yy = 0; yy < thePage.getHeight(); yy++) {
                    // No line is cut by the right edge of the printable area.
                    assertEquals(Color.WHITE.getRGB(), thePage.getRGB(theRightEdgeX, yy),
                        theComponent.getClass() + " at y " + yy);
                }
            }
        }
    }

    @Test
    void unscalablePrintersIgnoreTheScaleFactor() throws Exception {
        PrintRequestAttributeSet theAttributeSet = wrapAttributes();
        JTextArea theTextArea = new JTextArea(buildLines("line ", 200, "\n"));
        int theScaledCount = 0;

        // At half scale more lines fit on each page, so the scaled printer needs fewer pages.
        theAttributeSet.add(new ScaleFactor(0.5f));
        theScaledCount = print(new JTextArea(buildLines("line ", 200, "\n")), theAttributeSet).size();
        // restoreScalingPrinters turns this back on after the test.
        PrinterFactory.setToBuildScalingPrinters(false);
        assertTrue(PrinterFactory.buildTextComponentPrinter(theTextArea, "T", theAttributeSet) instanceof Unscalable);
        // The same set, with its 0.5 factor, now gives more pages, so the factor was not applied.
        assertTrue(print(theTextArea, theAttributeSet).size() > theScaledCount);
    }

    @Test
    void fitsAllButTheLastCharWhenTheWidthEndsInsideIt() {
        Segment theSegment = new Segment("abcd".toCharArray(), 0, 4);
        // The render context has no transform and no antialiasing and uses fractional metrics,
        // which is the third argument.
        GlyphVector theGlyphVector = new Font(Font.MONOSPACED, Font.PLAIN, 12).createGlyphVector(
            new FontRenderContext(null, false, true), theSegment.array);
        // One less than where the last glyph ends, so the width stops inside d and only a, b and c
        // fit, giving offset 3.
        int theWidth = PrintTextUtility.getLastGlyphEndX(theGlyphVector) - 1;

        assertEquals(3, PrintTextUtility.calculateFitOffset(theSegment, theGlyphVector, theWidth));
        // The offset at that x, with the last argument false, must be the same 3 as the fit.
        assertEquals(3, PrintTextUtility.calculateTextOffsetAtX(theSegment, theGlyphVector, theWidth, false));
    }
}
