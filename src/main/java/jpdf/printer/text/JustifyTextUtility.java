package jpdf.printer.text;

import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;

import javax.swing.text.Segment;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class JustifyTextUtility {

	private JustifyTextUtility() {
	}

	// Justifies the passed GlyphVector by extending spaces and then as a last resort
	// expanding the glyphs themselves.
	public static void justifyGlyphVector(Segment theLineSegment, GlyphVector theGlyphVector, 
			                              int theJustifyWidth, int theMaxSpaceExpansion) {	    
	    // Pixels still missing. Example: justify width 300 and measured width 280 give 20.
	    int theRequiredExpansion = 0;
	    
	    //
	    // Check if the GlyphVector needs to be expanded.
	    //
	    theRequiredExpansion = theJustifyWidth - getGlyphVectorWidth(theLineSegment, theGlyphVector);
	    // Lines already at or past the width are left as they are; nothing is ever shrunk.
	    if (theRequiredExpansion <= 0) {
	        return;
	    }
	    
	    //
	    // "Expand" the line string by extending spaces.
	    //
	    expandSpaces(theLineSegment, theGlyphVector, theRequiredExpansion, theMaxSpaceExpansion);
	    
	    //
	    // Check if the GlyphVector needs to be expanded and use
	    // last resort to expand the glyphs themselves.
	    //
	    theRequiredExpansion = theJustifyWidth - getGlyphVectorWidth(theLineSegment, theGlyphVector);
	    // Space expansion is capped per space, so a remainder may still be missing and has to be
	    // measured again.
	    if (theRequiredExpansion <= 0) {
	        return;
	    }

        // Last resort expand the glyphs.
        expandGlyphs(theLineSegment, theGlyphVector, theRequiredExpansion);
	}

    // Last resort justification. Expand the glyphs themselves. The first glyphs are
    // moved by 2 pixels each if needed, the remaining ones by 1 pixel each.
    private static void expandGlyphs(Segment theLineSegment, GlyphVector theGlyphVector,
                                     int theRequiredExpansion) {
        Point2D theGlyphPoint = null;
        
        int theGlyphCount = theGlyphVector.getNumGlyphs();
        int theExpandGlyphCount = theGlyphCount;
        int theExpandTwoPixGlyphCount = 0;
        int theShift = 0;

        // If the number of glyphs to be expanded exceed the number of
        // available glyphs, expand the remaining glyphs by up to 2pixels.
        if (theExpandGlyphCount > theRequiredExpansion) {
            theExpandGlyphCount = theRequiredExpansion;
        }        
        if (theRequiredExpansion > theExpandGlyphCount) {
            theExpandTwoPixGlyphCount = theRequiredExpansion - theExpandGlyphCount;
        }
        
        // Starts at 1 so glyph 0 keeps its position. The shift accumulates, so every later glyph
        // carries all earlier steps.
        for (int ii = 1; ii < theGlyphCount; ii++) {
            if (ii <= theExpandGlyphCount) {
                theShift += (ii <= theExpandTwoPixGlyphCount ? 2 : 1);
            }
            theGlyphPoint = theGlyphVector.getGlyphPosition(ii);
            theGlyphPoint.setLocation(theGlyphPoint.getX() + theShift, theGlyphPoint.getY());
            theGlyphVector.setGlyphPosition(ii, theGlyphPoint);

        }
    }

    // Expands all spaces contained in the passed string. Then it loops over theGlyphVector
    // and adjusts the glyph positions an all chars starting left to right.
    private static void expandSpaces(Segment theLineSegment, GlyphVector theGlyphVector, 
                                   int theRequiredExpansion, int theMaxSpaceExpansion) {

        Point2D theGlyphPoint = null;

        // Array that holds the accumulated additional shift for each space character.
        // Each array entry must be added to all succeeding chars.
        int[] thePostSpaceShift = null;

        int theGlyphCount = 0;
        int theCharIndex = 0;
        int theShift = 0;
        int theSpaceIndex = 0;
        int theExpandableSpaceCount = 0;
        int theSpaceExpansion = 0;
        int theRoundOffExpansionSpaces = 0;
        
        int theLastExpandableSpaceIndex = -1;
        int theLastVisibleCharIndex = -1;
        int theFirstVisibleCharIndex = -1;
        
        // This is an index into the segment's array, not relative to the segment start.
        int theLastCharIndex = theLineSegment.offset + theLineSegment.count - 1;
        
        //
        // Find the index of the segment's last visible character 
        //
        for ( int ii = theLastCharIndex; ii >= theLineSegment.offset; ii--) {
            // Tabs count as invisible here, but only ' ' is ever expanded.
            if (theLineSegment.array[ii] != ' ' && theLineSegment.array[ii] != '\t') {
                theLastVisibleCharIndex = ii;
                break;
            }
        }
        
        // If the string to expand contains nothing but spaces, bail out. 
        if (theLastVisibleCharIndex < 0) {
            return;
        }
        
        //
        // Find the first visible character 
        //
        for ( int ii = theLineSegment.offset; ii <= theLastVisibleCharIndex; ii++) {
            if (theLineSegment.array[ii] != ' ' && theLineSegment.array[ii] != '\t') {
                theFirstVisibleCharIndex = ii;
                break;
            }
        }

        //
        // Find the last expandable space character from right to left.
        //
        for ( int ii = theLastVisibleCharIndex - 1; ii >= theFirstVisibleCharIndex; ii--) {
            if (theLineSegment.array[ii] == ' ') {
                theLastExpandableSpaceIndex = ii;
                break;
            }
        }
        
        // If the string contains no expandable space characters, bail out. 
        if (theLastExpandableSpaceIndex < 0) {
            return;
        }

        //
        // Count the number of expandable space characters.
        //
        theExpandableSpaceCount = 0;
        for ( int ii = 0 + theFirstVisibleCharIndex; ii <= theLastExpandableSpaceIndex; ii++) {
            if (theLineSegment.array[ii] == ' ') {
                theExpandableSpaceCount++;
            }
        }

        //
        // Now determine how many pixels to add to each expandable space.
        //
        theSpaceExpansion = (int) ((float) theRequiredExpansion / theExpandableSpaceCount);
        if (theSpaceExpansion >= theMaxSpaceExpansion) {
            theSpaceExpansion =  theMaxSpaceExpansion;
        }
        else {
            // Some of the spaces can be expanded 1 more than theSpaceExpansion.
            theRoundOffExpansionSpaces = theRequiredExpansion - (theSpaceExpansion * theExpandableSpaceCount);
        }

        //
        // Start at the first visible char to calculate the additional shift for each segment space.
        //
        thePostSpaceShift = new int[theExpandableSpaceCount];
        // The shifts are cumulative. For 23 px over 5 spaces they are 5, 10, 15, 19 and 23.
        theSpaceIndex = -1;
        for ( int ii = theFirstVisibleCharIndex; ii <= theLastExpandableSpaceIndex; ii++) {
            if (theLineSegment.array[ii] == ' ') {
                if (++theSpaceIndex == 0) {
                    thePostSpaceShift[theSpaceIndex] = theSpaceExpansion;
                }
                else {
                    thePostSpaceShift[theSpaceIndex] = thePostSpaceShift[theSpaceIndex - 1] + theSpaceExpansion;
                }
                if (theSpaceIndex < theRoundOffExpansionSpaces) {
                    thePostSpaceShift[theSpaceIndex]++;
                }
            }
        }
        
        //
        // Now loop through theGlyphVector and adjust all glyph positions an all chars
        // starting at the first visible char.
        //
        theGlyphCount = theGlyphVector.getNumGlyphs();
        theShift = 0;  // Reset shift.
        theSpaceIndex = -1;
        for (int ii = 0; ii < theGlyphCount; ii++) {

            // Compute the offset of the Character in theLineString.
            theCharIndex = theLineSegment.offset + theGlyphVector.getGlyphCharIndex(ii);
            if (theCharIndex < theFirstVisibleCharIndex) {
                continue;
            }

            // Stop at the last visible character. Trailing spaces remain unexpanded.
            if (theCharIndex > theLastVisibleCharIndex) {
                break;
            }

            // The shift is applied before it is updated, so a space glyph keeps its place and its
            // widening moves only the glyphs after it.
            if (theShift > 0) {
                theGlyphPoint = theGlyphVector.getGlyphPosition(ii);
                theGlyphPoint.setLocation(theGlyphPoint.getX() + theShift, theGlyphPoint.getY());
                theGlyphVector.setGlyphPosition(ii, theGlyphPoint);
            }

            // Update the current shift, if the current char is a space.		    	    
            if (theLineSegment.array[theCharIndex] == ' ') {
                theSpaceIndex++;
                // Only spaces between the first and last visible chars reach this point, which
                // matches the array size counted above.
                theShift = thePostSpaceShift[theSpaceIndex];
            }
        }
    }

    // Returns the width of the passed GlyphVector. The leading and trailing
    // tabs and spaces of the string are skipped.
    private static int getGlyphVectorWidth(Segment theLineSegment, GlyphVector theGlyphVector) {
        // Leading whitespace counts toward the width through the start x of the first visible
        // glyph.
        return getGlyphVectorVisibleStartX(theLineSegment, theGlyphVector) +
               PrintTextUtility.getGlyphVectorVisibleWidth(theGlyphVector);
    }

    // Computes the x-offset of the first visible char of the line when Java
    // draws the string starting at x-pos 0. Java's drawing functions take
    // the leading spaces before drawing the first char. Since PrintGlyphPainter
    // wants to permanently remove all leading spaces from the drawing point it
    // needs to know where java would actually draw the first visible char.
    private static int getGlyphVectorVisibleStartX(Segment theLineSegment, GlyphVector theGlyphVector) {
        Point2D theGlyphPoint = null;
        int theGlyphCount = 0;
        int theFirstVisibleCharIndex = -1;
        int theLastCharIndex = theLineSegment.offset + theLineSegment.count - 1;

        int theCharIndex = 0;
        int theStartX = 0;

        //
        // Find the index of the first visible character.
        //
        for (int ii = theLineSegment.offset; ii <= theLastCharIndex; ii++) {
            if (theLineSegment.array[ii] != ' ' && theLineSegment.array[ii] != '\t') {
                theFirstVisibleCharIndex = ii;
                break;
            }
        }

        // No visible char found, or the first visible char is at array index 0.
        if (theFirstVisibleCharIndex <= 0) {
            return 0;
        }
        
        // 
        // Loop over the glyphs and find the x-position of the first visible character.
        //
        theGlyphCount = theGlyphVector.getNumGlyphs();
        for (int ii = 0; ii < theGlyphCount; ii++) {
            // Compute the offset of the Character in theLineString.
            theCharIndex = theLineSegment.offset + theGlyphVector.getGlyphCharIndex(ii);
            
            // Check if this Is the first Glyph of the FirstVisibleChar.
            if (theCharIndex >= theFirstVisibleCharIndex) {
                // Compute x-pos of first visible char. Since we deal with
                // positive values only, rounding up will be fine.
                theGlyphPoint = theGlyphVector.getGlyphPosition(ii);
                // Example: 12.3 becomes 13 and 12.0 stays 12. Values less than 0.01 above a whole
                // number are not rounded up.
                theStartX = (int) (theGlyphPoint.getX() + 0.99);
                break;
            }

        }
        return theStartX;
    }

}
