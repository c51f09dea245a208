package jpdf.printer.text;

import java.awt.Font;
import java.awt.font.GlyphVector;
import java.util.ArrayList;

import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 *
 * This class contains some common logic involved in determining line breaks
 * for wrapped text.
 *
 */

public final class WrapTextUtility
{
    //. CLASS ==========================================

    public static class LogicalLineInfoHolder
    {
        //. ATTRIBUTES =====================================

        public Segment logicalLineSegment = new Segment();
        public int lineWidth = 0;
        public boolean lastLogicalLine = false;

        //. CONSTRUCTORS ===================================

        public LogicalLineInfoHolder()
        {
        }

        /**
         * Builds a line record from a break result of { break offset, width }. The count is
         * inclusive of the break character, so start 10 and break 19 give count 10. An empty char
         * array always yields a zero-length segment flagged as the last line.
         */
        private LogicalLineInfoHolder(char[] theCharArray, int theStartOffset,
            int[] theBreakOffsetAndLineWidth)
        {
            logicalLineSegment.array = theCharArray;

            if (theCharArray.length == 0)
            {
                logicalLineSegment.offset = 0;
                logicalLineSegment.count = 0;
                lineWidth = 0;
                lastLogicalLine = true;
            }
            else
            {
                logicalLineSegment.offset = theStartOffset;
                logicalLineSegment.count = (theStartOffset >= theCharArray.length) ? 0
                    : theBreakOffsetAndLineWidth[0] - theStartOffset + 1;
                lineWidth = theBreakOffsetAndLineWidth[1];
                int theLastCharOffset = (logicalLineSegment.offset + logicalLineSegment.count) - 1;
                // True when the segment's last character reaches the final index of the physical
                // line.
                lastLogicalLine = (theLastCharOffset >= (theCharArray.length - 1));
            }
        }
    }

    //. CONSTRUCTORS ===================================

    private WrapTextUtility()
        //~ Ideally there should be no use for an instance of this class. Strictly static.
    {}

    //. METHODS ========================================



    public static void breakString(Font theFont, char[] thePhysicalLineCharArray,
        TabExpander theTabExpander, int theAvailableWidth, ArrayList theBreaks)
    {
        //. DEFINE VARIABLES ===============================

        LogicalLineInfoHolder theLineInfoHolder = null;

        GlyphVector theGlyphVector = null;
        Segment theSegment = null;
        int[] theBreakOffsetAndLineWidth = null;
        int theBreakOffset = 0;
        int theSpaceCount = 0;

        //. EXECUTIVE LOGIC ================================

        //. Create a logical line Segment based upon the physical line characters.

        theSegment = new Segment(thePhysicalLineCharArray, 0, thePhysicalLineCharArray.length);

        // Each pass appends exactly one LogicalLineInfoHolder to theBreaks. The loop ends only
        // through the break below.
        while (true)
        //~ Break this String into successive logical line chunks.
        {
            //. Create a GlyphVector based upon the current logical line String.

            theGlyphVector = PrintTextUtility.createGlyphVector(theFont, theSegment,
                theTabExpander);

            //. Define a LogicalLineInfoHolder containing the current break info.

            theBreakOffsetAndLineWidth = getBreakOffsetAndLineWidth(theSegment, theGlyphVector,
                theAvailableWidth);
            theLineInfoHolder = new LogicalLineInfoHolder(thePhysicalLineCharArray,
                theSegment.offset, theBreakOffsetAndLineWidth);

            theBreaks.add(theLineInfoHolder);

            //. If the last character of the added line Segment was the last
            //  character of the physical line, then we've parsed the entire line.

            theBreakOffset = theBreakOffsetAndLineWidth[0];

            // For an empty physical line the break offset is 0 and length - 1 is -1, so one entry
            // is added and the loop ends.
            if (theBreakOffset >= (thePhysicalLineCharArray.length - 1))
            {
                break;
            }

            //. Position the character Segment past any spaces occurring
            //  after the break.

            theSegment.offset = theBreakOffset + 1;
            theSegment.count = thePhysicalLineCharArray.length - theSegment.offset;

            theSpaceCount = 0;

            // Only spaces are skipped here, not tabs, so the next logical line may still start
            // with a tab. If only spaces remain, the count drops to 0 and the next pass takes the
            // zero-count branch of getBreakOffsetAndLineWidth.
            for (int ii = 0; ii < theSegment.count; ii ++)
            {
                if (!(theSegment.array[theSegment.offset + ii] == ' '))
                {
                    break;
                }

                theSpaceCount ++;
            }

            theSegment.offset += theSpaceCount;
            theSegment.count -= theSpaceCount;
        }
    }



    /**
     * Converts the segment-relative index from findBreakIndex into an offset into the shared char
     * array.
     */
    public static int findBreakOffset(Segment theSegment,
        GlyphVector theGlyphVector, int theAvailableWidth)
    {
        return
            theSegment.offset +
            PrintTextUtility.findBreakIndex(theSegment, theGlyphVector, theAvailableWidth);
    }



    /**
     * Returns { absolute break offset, width of the visible text up to that break }. An empty
     * segment gives { segment offset, 0 }.
     */
    public static int[] getBreakOffsetAndLineWidth(Segment theSegment,
        GlyphVector theGlyphVector, int theAvailableWidth)
    {
        //. DEFINE VARIABLES ===============================

        int[] theOffsetAndWidth = new int[2];
        int theGlyphIndex = 0;

        int theLastVisibleCharOffset = 0;
        int theSegmentCharIndex = 0;

        //. EXECUTIVE LOGIC ================================

        if (theSegment.count == 0)
        {
            theOffsetAndWidth[0] = theSegment.offset;
            theOffsetAndWidth[1] = 0;
            return theOffsetAndWidth;
        }

        //. Find the break offset of the current logical line chunk.

        theOffsetAndWidth[0] = findBreakOffset(theSegment, theGlyphVector, theAvailableWidth);

        //. Determine the width of the current logical line chunk.

        theLastVisibleCharOffset = theOffsetAndWidth[0];

        // Walks back over trailing spaces and tabs so they add no width. For "ab  " at offset 0
        // with a break at 3, the last visible offset becomes 1. If the chunk is all whitespace, it
        // ends at offset - 1, giving index -1.
        for (int ii = theLastVisibleCharOffset; ii >= theSegment.offset; ii --)
        //~ Loop backward from the break offset.
        {
            if (!(theSegment.array[ii] == ' '
            || theSegment.array[ii] == '\t'))
            //~ If we've hit the first non-white space char, then this is the
            //. last visible character in this logical line.
            {
                break;
            }

            theLastVisibleCharOffset --;
        }

        // The glyph vector was built from this segment, so glyph lookups need an index relative to
        // the segment, not to the array.
        theSegmentCharIndex = theLastVisibleCharOffset - theSegment.offset;

        // When the last visible character is also the segment's last, the whole glyph vector's
        // visible width is used instead of one glyph's end x.
        if (theSegmentCharIndex >= (theSegment.count - 1))
        //~ We've reached the end of the visible Glyphs, so skip to the
        //. GlyphVector's total visual bounds.
        {
            theOffsetAndWidth[1] = PrintTextUtility.getGlyphVectorVisibleWidth(theGlyphVector);
        }
        else
        {
            theGlyphIndex = PrintTextUtility.getLastGlyphIndexForChar(theGlyphVector,
                theSegmentCharIndex);
            theOffsetAndWidth[1] = PrintTextUtility.getGlyphEndX(theGlyphVector, theGlyphIndex);
        }

        //. Return the calculated offset and width.

        return theOffsetAndWidth;
    }
}
