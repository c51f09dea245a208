/*
 * Prints a list of plain-text rows as pages, with page decorations around them. Rows come from a
 * string split into lines, a given array, or a file or URL read line by line. computePageCount
 * works out how many rows fit on each page and stores the first row index of each page in
 * PAGE_FIRST_LINE_INDEX and the total in pageCount. print computes this once, when pageCount is
 * still -1, then draws the decorations and hands the page's slice of rows to printPage, which
 * depends on that stored index list.
 */
package jpdf.printer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.net.URL;
import java.util.ArrayList;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.text.JTextComponent;

import jpdf.attribute.ContentFont;
import jpdf.attribute.ForegroundColor;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;

import priritec.gui.constant.FontConstant;
import priritec.system.utility.FileReadUtility;
import priritec.system.utility.StringUtility;

public class TextPrinter extends AbstractPrinter implements FullyNavigableAttributeSetPrintable {
    /* Private Constants */
    private static final String TAB_REPLACEMENT_STRING = "  ";
    /**
     * Serves both as the "do not rescale the font" marker in printComponentText and as the scale
     * passed to printPageDecorations.
     */
    private static final float NO_SCALE_FACTOR = 1f;
    
    //Indicates the index of the first line of each page.
    private final ArrayList PAGE_FIRST_LINE_INDEX;
    /**
     * Passed to ContentFont.getFont as the fallback for the attribute set's content font, both
     * when measuring line height and when drawing.
     */
    private final Font DEFAULT_FONT;
    /**
     * Each element is drawn as one printed row; the array passed in is kept as it is.
     */
    private final String[] PRINT_TEXT_ARRAY;
    //-1 until computePageCount has been called.
    private int pageCount = -1;
    //Index of the page that has been printed at print(Graphics, PageFormat, int theIndex) time.
  	private int printedPageIndex = -1;
    
    /**
     * Creates a new instance of TextPrinter
     */
    public TextPrinter(String theText, String theTitle) {
        // TAB_REPLACEMENT_STRING (two spaces) is passed to the line splitter, and the null font
        // makes the main constructor fall back to 11-point courier.
        this(StringUtility.getLineArray(theText, TAB_REPLACEMENT_STRING), null, theTitle);
    }
    
    /**
     * Creates a new instance of TextPrinter
     */
    public TextPrinter(String theText, Font theDefaultFont, String theTitle) {
        this(StringUtility.getLineArray(theText, TAB_REPLACEMENT_STRING), theDefaultFont, theTitle);
    }
    
    public TextPrinter(String[] theTextArray, Font theDefaultFont, String theTitle) {
        super(theTitle);
        // Sets only the initial list capacity, at about one page per 50 lines with a floor of 5:
        // 120 lines gives 2, raised to 5, while 1000 lines gives 20.
        int thePageCountEstimate = theTextArray.length / 50;
        
        if (thePageCountEstimate < 5) {
            thePageCountEstimate = 5;
        }
        
        PAGE_FIRST_LINE_INDEX = new ArrayList(thePageCountEstimate);
        PRINT_TEXT_ARRAY = theTextArray;
        
        if (theDefaultFont == null) {
            theDefaultFont = new Font("courier", Font.PLAIN, 11);
        }
        
        DEFAULT_FONT = theDefaultFont;
        setMinimumOffsets(1, 2, 2, 0);
    }
    
    public static TextPrinter createFileTextPrinter(String theFileName) {
        return createFileTextPrinter(theFileName, theFileName);
    }
    
    public static TextPrinter createFileTextPrinter(String theFileName, String theTitle) {
        TextPrinter thePrinter = null;
        String[] theFileLineArray = null;
        
        try {
            theFileLineArray = FileReadUtility.readLineArray(theFileName);
        } catch (Exception theEx) {
            // A read failure is reported to PrintManager and leaves the array null, so the method
            // returns null and callers must check for it, as printFileText does.
            PrintManager.handleException(theEx);
        }
        
        //The new TextPrinter will use DEFAULT_FIXED_FONT with a specific size.  
        if (theFileLineArray != null) {
            thePrinter = new TextPrinter(theFileLineArray, FontConstant.DEFAULT_FIXED_FONT.deriveFont(10F), theTitle);
        }
    
        return thePrinter;
    }
    
    public static TextPrinter createFileTextPrinter(URL theFileURL, String theTitle) {
        TextPrinter thePrinter = null;
        String[] theFileLineArray = null;
        
        try {
            theFileLineArray = FileReadUtility.readLineArray(theFileURL);
        } catch (Exception theEx) {
            PrintManager.handleException(theEx);
        }
        
        //The new TextPrinter will use DEFAULT_FIXED_FONT with a specific size.  
        if (theFileLineArray != null) {
            thePrinter = new TextPrinter(theFileLineArray, FontConstant.DEFAULT_FIXED_FONT.deriveFont(10F), theTitle);
        }
    
        return thePrinter;
    }
    
    public static void printComponentText(JTextComponent theTextComponent, String theTitle) {
        printComponentText(theTextComponent, theTitle, NO_SCALE_FACTOR);
    }
    
    //Note : only the plain text of the component is printed, styles are ignored.
    public static void printComponentText(JTextComponent theTextComponent, String theTitle, float theFontScaleFactor) {
        PrintRequestAttributeSet theAttributeSet = null;
        TextPrinter thePrinter = null;
        Font theFont = theTextComponent.getFont();
        float theFontSize = 0f;
        
        theAttributeSet = AttributeSetFactory.buildFromDefaultAttributeSet(true);
        
        // Exact float comparison, so a factor of exactly 1 keeps the component's font as is; a
        // 12-point font with factor 1.5 becomes 18f.
        if (theFontScaleFactor != NO_SCALE_FACTOR) {
            theFontSize = theFont.getSize() * theFontScaleFactor;
            theFont = theFont.deriveFont(theFontSize);
        }
        
        // getText supplies only the plain characters, so styles are lost and the text goes through
        // the same line splitting as any string.
        thePrinter = new TextPrinter(theTextComponent.getText(), theFont, theTitle);
        thePrinter.setAttributeSet(theAttributeSet);
        PrintManager.printPrintable(thePrinter, theAttributeSet);
    }
    
    public static void printFileText(String theFileName) {
        PrintRequestAttributeSet theAttributeSet = null;
        
        TextPrinter thePrinter = createFileTextPrinter(theFileName);
        if (thePrinter != null) {
            theAttributeSet = AttributeSetFactory.buildFromDefaultAttributeSet(true);
            PrintUtility.updateAttributeSet(true, 0.5f, 0.5f, 0.3f, 0.3f, theAttributeSet, false);
            thePrinter.setAttributeSet(theAttributeSet);
            PrintManager.printPrintable(thePrinter, theAttributeSet);
        }
    }
    
    /*
     * Calcule le nombre de pages d'impression et determine le nombre de lignes par page.
     *
     * Determine le nombre de page pour la totalite du texte multi-pages à imprimer
     */
    public int computePageCount(PageFormat thePageFormat) {
        AttributeSet theAttributeSet = getAttributeSet();
        int thePageAvailableHeight = 0;
        int theUsedLineCount = 0;
        int thePageFitLineCount = 0;
        int theLineHeight = 0;
        int theExtraSpace = 2;

        //Also reset page count.
        PAGE_FIRST_LINE_INDEX.clear();
        // Clearing both the index list and the count makes a second call, for example with another
        // page format, start from scratch instead of adding to old pages.
        pageCount = 0;
        
        // Empty or null text yields zero pages, so print then answers NO_SUCH_PAGE even for page
        // index 0.
        if (PRINT_TEXT_ARRAY == null || PRINT_TEXT_ARRAY.length == 0) {
            return pageCount;
        }
        
        theLineHeight = computeValidLineHeight(theAttributeSet);

        //Important : It is necessary to set here the page number context used by page decorations.
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
        
        //Calcul le nombre de page d'impression et determine le nombre de lignes par page (en fonction du FontSize ).
        while (theUsedLineCount < PRINT_TEXT_ARRAY.length) {
            // The page number is raised before each page's height is measured, so the decorations
            // are sized for the number that page will show.
            PRINT_PARAM_HOLDER.pageNo++;

            //Il faut deduire la place prise par les elements de decoration
            thePageAvailableHeight = PageDecorationUtility.computeAvailablePageHeight(thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
            // Example: an available height of 700 becomes 698, and with a line height of 12 that
            // fits 698 / 12 = 58 rows.
            thePageAvailableHeight -= theExtraSpace;
            thePageFitLineCount = thePageAvailableHeight / theLineHeight;

            // Forcing at least one row per page makes every pass through the loop move forward,
            // even when decorations leave no room.
            if (thePageFitLineCount < 1) {
                thePageFitLineCount = 1;
            }
            
            // With 130 rows and 58 rows per page, the starts recorded are 0, 58 and 116, giving 3
            // pages, the last one holding 14 rows.
            PAGE_FIRST_LINE_INDEX.add(new Integer(theUsedLineCount));
            theUsedLineCount += thePageFitLineCount;
            ++pageCount;
        }
        
        return pageCount;
    }
    
    public final Font getDefaultFont() {
        return DEFAULT_FONT;
    }
    
    public int getPageCount() {
        return pageCount;
    }
    
    public int getPrintedPageIndex() {
        return printedPageIndex;
    }
    
    public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {      
        Graphics2D the2DGraphics = (Graphics2D)theGraphics;
        int thePageCount = 0;
        
        if (PrintManager.isPrintJobCancelled()) {
            return NO_SUCH_PAGE;
        }
        
        thePageCount = getPageCount();
        // The count is computed only on the first call; later calls reuse it even if the page
        // format changes.
        if (thePageCount == -1) {
            //Note that computePageCount sets new page count.
            thePageCount = computePageCount(thePageFormat);
        }
        
        if (thePageIndex >= thePageCount) {
            return NO_SUCH_PAGE;
        }
        
        printPageDecorations(the2DGraphics, thePageFormat, thePageIndex, thePageCount, NO_SCALE_FACTOR);
        printPage(the2DGraphics, thePageIndex);
        setPrintedPageIndex(thePageIndex);
        
        // Cancellation is checked again after drawing, so a job cancelled during this page stops
        // here.
        return PrintManager.isPrintJobCancelled() ? NO_SUCH_PAGE : PAGE_EXISTS;
    }
    
    protected int computeLineHeight(AttributeSet theAttributeSet, Font theFont) {
        // A protected hook that subclasses can override; its result is still clamped by
        // computeValidLineHeight.
        return theFont.getSize() + 1;
    }
    
    private int computeValidLineHeight(AttributeSet theAttributeSet) { 
        Font theFont = ContentFont.getFont(theAttributeSet, DEFAULT_FONT);
        int theLineHeight = computeLineHeight(theAttributeSet, theFont);
        
        // Keeps the line height between 5 and three times the font size. For example, a 2-point
        // font gives 3, which is raised to 5, and an override returning 40 for a 10-point font is
        // cut to 30.
        if (theLineHeight < 5) {
            theLineHeight = 5;
        } else if (theLineHeight > (3 * theFont.getSize())) {
            theLineHeight = 3 * theFont.getSize();
        }
        
        return theLineHeight;
    }
    
    //Simply prints text, each row being a String element of PRINT_TEXT_ARRAY.
    private void printPage(Graphics2D the2DGraphics, int thePageIndex) {
        AttributeSet theAttributeSet = getAttributeSet();
        FontMetrics theFontMetrics = null;
        Rectangle theClip = the2DGraphics.getClipBounds();
        
        Font theFont = null;
        
        int theLineHeight = computeValidLineHeight(theAttributeSet);
        
        //Print text
        int theXPos = 0;
        int theYPos = 0;
        int theFirstLineIndex = 0;
        int theLastLineIndex = 0;
            
        //la translation (en X,Y) de départ pour chaque page depend de la position du clip dans la feuille !
        the2DGraphics.translate(theClip.x, theClip.y);
        
        theFont = ContentFont.getFont(theAttributeSet, DEFAULT_FONT);
        theFontMetrics = the2DGraphics.getFontMetrics(theFont);
        // Putting the first baseline at the maximum ascent minus one keeps the tallest glyphs of
        // the first row inside the top of the clip.
        theYPos = theFontMetrics.getMaxAscent() - 1;
        theFirstLineIndex = ((Integer)PAGE_FIRST_LINE_INDEX.get(thePageIndex)).intValue();
        
        // Any page but the last ends one row before the next page's first row. With starts 0, 58
        // and 116, page 1 prints rows 58 to 115, and the last page runs to the end of the array.
        if (thePageIndex < (getPageCount() - 1)) {
            theLastLineIndex = ((Integer)PAGE_FIRST_LINE_INDEX.get(thePageIndex + 1)).intValue() - 1;
        } else {
            theLastLineIndex = PRINT_TEXT_ARRAY.length - 1;
        }

        the2DGraphics.setColor(ForegroundColor.getColor(theAttributeSet, Color.BLACK));
        the2DGraphics.setFont(theFont);
        for (int theIndex = theFirstLineIndex ; theIndex <= theLastLineIndex ; theIndex++) {
            // Every row starts at x 0 and moves down by the clamped line height; rows are drawn as
            // given, with no wrapping.
            the2DGraphics.drawString(PRINT_TEXT_ARRAY[theIndex], theXPos, theYPos);
            theYPos += theLineHeight;
        }
    }
    
    private void setPrintedPageIndex(int thePageIndex) {
    	printedPageIndex = thePageIndex;
    }
}
