/*
 * Wraps lines of plain text to the panel's width and paints the wrapped lines with left, center,
 * right or justified alignment. doLayout takes the panel width minus its insets and raises it to
 * at least 180. When that value differs from the cached break width, it stores the new width and
 * rebuilds LOGICAL_LINES by passing each physical line from the superclass to
 * WrapTextUtility.breakString. getLineCount, getLineString and paintText then index these wrapped
 * lines, not the physical ones, so they depend on doLayout having run; until then the list is
 * empty.
 */
package jpdf.report.text;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.GlyphVector;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.text.Segment;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;

import jpdf.printer.text.JustifyTextUtility;
import jpdf.printer.text.PrintTextUtility;
import jpdf.printer.text.WrapTextUtility;
import jpdf.printer.text.WrapTextUtility.LogicalLineInfoHolder;

import priritec.system.utility.FileReadUtility;
import priritec.system.utility.StringUtility;

class WrappedPlainTextPanel extends PlainTextPanel {

    /**
     * Floor for the break width, so a narrow or not yet sized panel still wraps at 180 rather than
     * at a width near zero.
     */
    private final int MINIMUM_BREAK_WIDTH = 180;

    /**
     * Raw list of LogicalLineInfoHolder entries appended by WrapTextUtility.breakString, one per
     * wrapped line; it is cleared and refilled on each rebuild, and every read casts the entry
     * back.
     */
    private final ArrayList LOGICAL_LINES;

    /**
     * -1 marks that no layout has happened yet, which makes getRequiredTextWidth fall back to the
     * superclass measure.
     */
    private int breakWidth = -1;

    private int textAlignment = StyleConstants.ALIGN_LEFT;

    public WrappedPlainTextPanel(File theTextFile, Font theTextFont, int theLineHeight,
                                 int thePageBottomAdjustment)
            throws IOException {
        this(FileReadUtility.readLineArray(new FileReader(theTextFile)),
                theTextFont, theLineHeight, thePageBottomAdjustment);
    }

    public WrappedPlainTextPanel(String theText, Font theTextFont, int theLineHeight,
                                 int thePageBottomAdjustment) {
        this(StringUtility.getLineArray(theText), theTextFont, theLineHeight,
                thePageBottomAdjustment);
    }

    public WrappedPlainTextPanel(String[] theLineText, Font theTextFont, int theLineHeight, int thePageBottomAdjustment) {
        super(theLineText, theTextFont, theLineHeight, thePageBottomAdjustment);
        // Capacity is only a starting size taken from the physical line count; wrapping can add
        // more entries than that.
        LOGICAL_LINES = new ArrayList(theLineText.length);
    }

    /**
     * Example: width 500 with insets 10 and 10 gives 480, while width 100 gives 80, which is
     * raised to 180. Lines are rebuilt only when this value changes, so repeated layouts at the
     * same width keep the existing wrapped lines.
     */
    public void doLayout() {

        Insets theInsets = getInsets();
        int theAvailableWidth = getWidth() - (theInsets.left + theInsets.right);
        int theBreakWidth = getBreakWidth();

        if (theAvailableWidth < MINIMUM_BREAK_WIDTH) {
            theAvailableWidth = MINIMUM_BREAK_WIDTH;
        }

        if (theBreakWidth != theAvailableWidth) {
            theBreakWidth = theAvailableWidth;
            setBreakWidth(theBreakWidth);
            createLogicalLines(theBreakWidth);
        }
    }

    /**
     * Before the first layout this reports the superclass measure; after it, it reports the width
     * the text was wrapped to.
     */
    public int getRequiredTextWidth() {
        int theBreakWidth = getBreakWidth();

        if (theBreakWidth < 0) {
            return super.getRequiredTextWidth();
        }
        else {
            return theBreakWidth;
        }
    }

    /**
     * Counts wrapped lines, not physical ones, so it returns zero until doLayout has built them.
     */
    public int getLineCount() {
        return LOGICAL_LINES.size();
    }

    public String getLineString(int theLineIndex) {
        return getLineSegment(theLineIndex).toString();
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    /**
     * Only the four StyleConstants alignment values are accepted; any other value throws
     * IllegalArgumentException and leaves the current alignment unchanged.
     */
    public void setTextAlignment(int theAlignment) {

        String theMsg = null;
        if (theAlignment != StyleConstants.ALIGN_CENTER
                && theAlignment != StyleConstants.ALIGN_JUSTIFIED
                && theAlignment != StyleConstants.ALIGN_LEFT
                && theAlignment != StyleConstants.ALIGN_RIGHT) {

            theMsg = "Invalid Alignment value (" + theAlignment + ")."
                    + "  Must be equal to one of " +
                    "the constants defined in " + "javax.swing.text.StyleConstants.";

            throw new IllegalArgumentException(theMsg);
        }

        textAlignment = theAlignment;
    }
    
    /**
     * Draws the wrapped lines from the first to the last index inclusive. The baseline of line i
     * is the top inset plus the font ascent plus i times the line height, so top 5, ascent 12,
     * height 15 and first index 3 give 62. Lines of zero width are not drawn but still advance the
     * baseline, which keeps later lines in their rows.
     */
    protected void paintText(Graphics2D the2DGraphics, int thePaintFirstLineIndex, int thePaintLastLineIndex) {

        // Largest extra spacing justification may add, taken as the font's point size.
        int MAX_SPACE_EXPANSION = TEXT_FONT.getSize();
        
        LogicalLineInfoHolder theLineInfoHolder = null;

        
        TabExpander theTabExpander = getTabExpander();
        GlyphVector theGlyphVector = null;
        FontMetrics theFontMetrics = the2DGraphics.getFontMetrics(TEXT_FONT);
        Insets theInsets = getInsets();
        int theTextAlignment = getTextAlignment();

        final int theFontAscent = theFontMetrics.getAscent();

        int theX = theInsets.left;
        int theY = theInsets.top + theFontAscent;

        final int theBreakWidth = getBreakWidth();
        final int theLineHeight = getLineHeight();

        theY += thePaintFirstLineIndex * theLineHeight;

        if (theTextAlignment == StyleConstants.ALIGN_LEFT) {

            for (int ii = thePaintFirstLineIndex; ii <= thePaintLastLineIndex; ++ii) {

                theLineInfoHolder
                        = (LogicalLineInfoHolder)LOGICAL_LINES.get(ii);

                if (theLineInfoHolder.lineWidth > 0) {

                    theGlyphVector =
                            PrintTextUtility.createGlyphVector(TEXT_FONT, theLineInfoHolder.logicalLineSegment, theTabExpander);

                    PrintTextUtility.drawGlyphVector(theGlyphVector, theX, theY, the2DGraphics);
                }

                theY += theLineHeight;
            }
        }

        else if (theTextAlignment == StyleConstants.ALIGN_CENTER) {

            for (int ii = thePaintFirstLineIndex; ii <= thePaintLastLineIndex; ++ii) {

                theLineInfoHolder
                        = (LogicalLineInfoHolder)LOGICAL_LINES.get(ii);

                if (theLineInfoHolder.lineWidth > 0) {

                    theGlyphVector =
                            PrintTextUtility.createGlyphVector(TEXT_FONT, theLineInfoHolder.logicalLineSegment, theTabExpander);

                    theX = computeX_Center(ii, theInsets.left, theLineInfoHolder.lineWidth, theBreakWidth);

                    PrintTextUtility.drawGlyphVector(theGlyphVector, theX, theY, the2DGraphics);
                }

                theY += theLineHeight;
            }
        }

        else if (theTextAlignment == StyleConstants.ALIGN_RIGHT) {

            for (int ii = thePaintFirstLineIndex; ii <= thePaintLastLineIndex; ++ii) {

                theLineInfoHolder
                        = (LogicalLineInfoHolder)LOGICAL_LINES.get(ii);

                if (theLineInfoHolder.lineWidth > 0) {

                    theGlyphVector =
                            PrintTextUtility.createGlyphVector(TEXT_FONT, theLineInfoHolder.logicalLineSegment, theTabExpander);

                    theX = computeX_Right(ii, theInsets.left, theLineInfoHolder.lineWidth, theBreakWidth);

                    PrintTextUtility.drawGlyphVector(theGlyphVector, theX, theY, the2DGraphics);
                }

                theY += theLineHeight;
            }
        }

        else {

            // Only ALIGN_JUSTIFIED reaches this branch, since setTextAlignment admits no other
            // value.
            for (int ii = thePaintFirstLineIndex; ii <= thePaintLastLineIndex; ++ii) {

                theLineInfoHolder
                        = (LogicalLineInfoHolder)LOGICAL_LINES.get(ii);

                if (theLineInfoHolder.lineWidth > 0) {

                    theGlyphVector =
                            PrintTextUtility.createGlyphVector(TEXT_FONT, theLineInfoHolder.logicalLineSegment, theTabExpander);

                    // The last line of a paragraph and lines of ten characters or fewer are drawn
                    // unstretched at the left inset.
                    if (!theLineInfoHolder.lastLogicalLine
                            && theLineInfoHolder.logicalLineSegment.count > 10) {

                        JustifyTextUtility.justifyGlyphVector
                                (theLineInfoHolder.logicalLineSegment, theGlyphVector, theBreakWidth,
                                        MAX_SPACE_EXPANSION);
                    }

                    PrintTextUtility.drawGlyphVector(theGlyphVector, theX, theY, the2DGraphics);
                }

                theY += theLineHeight;
            }
        }
    }

    private int computeX_Center(int theLineIndex, int theLeftInset,
                                int theLineWidth, int theBreakWidth) {

        int theX = theLeftInset;

        // Lines as wide as or wider than the break width stay at the left inset.
        if (theLineWidth < theBreakWidth) {
            // Example: break width 480 and line width 299 give 181 / 2f = 90.5; the compound
            // assignment narrows this back to int, so x moves by 90.
            theX += (theBreakWidth - theLineWidth) / 2f;
        }

        return theX;
    }

    private int computeX_Right(int theLineIndex, int theLeftInset, int theLineWidth, int theBreakWidth) {

        int theX = theLeftInset;

        if (theLineWidth < theBreakWidth) {
            // Example: break width 480 and line width 300 move x by 180, so the line ends at the
            // left inset plus 480.
            theX += theBreakWidth - theLineWidth;
        }

        return theX;
    }

    private void createLogicalLines(int theBreakWidth) {
        TabExpander theTabExpander = getTabExpander();
        // super is needed here because this class's getLineCount returns the wrapped count, while
        // the loop must visit the physical lines.
        final int thePhysicalLineCount = super.getLineCount();

        LOGICAL_LINES.clear();

        for (int ii = 0; ii < thePhysicalLineCount; ++ii) {

            WrapTextUtility.breakString(TEXT_FONT, getLineCharArray(ii), theTabExpander,
                    theBreakWidth, LOGICAL_LINES);
        }
    }

    /**
     * An index outside the wrapped lines makes ArrayList.get throw IndexOutOfBoundsException.
     */
    private Segment getLineSegment(int theLineIndex) {

        LogicalLineInfoHolder theLineInfoHolder = null;

        
        theLineInfoHolder
                = (LogicalLineInfoHolder)LOGICAL_LINES.get(theLineIndex);

        return theLineInfoHolder.logicalLineSegment;
    }

    private int getBreakWidth() {
        return breakWidth;
    }

    private void setBreakWidth(int theBreakWidth) {
        breakWidth = theBreakWidth;
    }
}
