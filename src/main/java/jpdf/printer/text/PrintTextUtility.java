package jpdf.printer.text;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

/** 
 *
 * Public class <code>PrintTextUtility</code> is used to compute, draw and print
 * Text in 2D. e.g. computeWidth(), computeStringWidth(), drawGlyphVector(),
 * getGlyphVectorLogicalWidth(), etc.
 * All methods are class methods.
 *
 */

public final class PrintTextUtility {
  
  // ------ Class Constants
  protected static final FontRenderContext FONT_RENDERER_CONTEXT =
      new FontRenderContext(
          null, // Transformation
          false, // AntiAliased
          true); // UseFractionalMetrics
  
  //------------------------------------------------------------------
  
  private PrintTextUtility() {
  } // End of PrintTextUtility.PrintTextUtility()
  
  /**
   * Calculates the character offset relative to the given segment,
   * such that the width of the text in that offset is as close as possible
   * to the given available width, without splitting any character in the
   * middle. This method is based on the computation of the glyph positions
   * in the specified glyph vector.
   * @param theSegment Text segment to calculate its length.
   * @param theGlyphVector Glyph vector relative to the given segment.
   * @param theAvailableWidth Available length to fit the given segment.
   * @return Offset relative to the given segment (0..theSegment.count);
   */
  public static int calculateFitOffset(Segment theSegment,
                                       GlyphVector theGlyphVector,
                                       int theAvailableWidth) {
    // The result counts chars from the segment start, in the range 0 to theSegment.count.
    double theGlyphX = 0;
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    int theFitGlyphIndex = theGlyphVectorLength - 1, theFitCharOffset = 0;
    
    if(theAvailableWidth <= 0) {
      return 0; // No space available to draw
    }
    // Compares against the rounded-up end of the last glyph, so a width equal to that pixel keeps
    // the whole segment.
    if(theAvailableWidth >= getLastGlyphEndX(theGlyphVector)) {
      return theSegment.count; // Enough space for all the Segment
    }
    
    // Check which glyph position is greater than the available width:
    for(int ii = 1; ii < theGlyphVectorLength; ii++) {
      // Glyph ii is the first glyph whose start lies beyond the width, so glyph ii - 1 is the last
      // one starting inside it. For example, with glyph starts 0, 7, 14, 21 and width 15, glyph 3
      // stops the loop. The fit glyph is 2, and offset 2 means only the first two chars are kept.
      theGlyphX = theGlyphVector.getGlyphPosition(ii).getX();
      if(theGlyphX > theAvailableWidth) {
        theFitGlyphIndex = ii - 1;
        break;
      }
    }
    
    // Got the index of the fit glyph. Find out the fit char offset
    // relative to the segment:
    theFitCharOffset = theGlyphVector.getGlyphCharIndex(theFitGlyphIndex);
    
    // Return one after the tab because tab glyph may result in smaller length:
    if(theFitCharOffset < theSegment.count - 1) {
      if(theSegment.array[theSegment.offset + theFitCharOffset + 1] == '\t') {
        theFitCharOffset++;
      }
    }
    return theFitCharOffset;
  } // End of PrintTextUtility.calculateFitOffset(Segment, GlyphVector, int)

  /**
   * Returns the char index, relative to the given segment, of the glyph in
   * the given glyph vector whose pixel coordinates are intersected by the
   * given theTargetX.
   * @param theSegment Text segment whose count is returned when the given
   * theTargetX is at or beyond the end of the last glyph.
   * @param theGlyphVector Glyph vector relative to the given segment.
   * @param theTargetX The pixel X coordinate that needs to be intersected
   * in the glyph vector.
   * @param isToRound If true, the nearer of the two surrounding glyphs is
   * taken; otherwise the first one.
   * @return Char index of the glyph intersected by the given theTargetX.
   */
  public static int calculateTextOffsetAtX(Segment theSegment,
      GlyphVector theGlyphVector,
      int theTargetX,
      boolean isToRound) {
    double theGlyphX = 0, theLastX = 0;
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    int theTargetGlyphIndex = theGlyphVectorLength - 1;
    
    // Any target at or left of 0 maps to the first char.
    if(theTargetX <= 0) {
      return 0; // Left most
    }
    if(theTargetX >= getLastGlyphEndX(theGlyphVector)) {
      return theSegment.count; // Right most
    }
    
    for(int ii = 1; ii < theGlyphVectorLength; ii++) {
      theGlyphX = theGlyphVector.getGlyphPosition(ii).getX();
      // The first interval is [0, x of glyph 1) because theLastX starts at 0. Each interval
      // includes its left end and excludes its right end.
      if(theTargetX >= theLastX && theTargetX < theGlyphX) {
        // Found the glyph:
        if(isToRound) {
          // A tie goes to the later glyph. For example, with glyphs at 10 and 16, a target of 13
          // gives 3 against 3 and picks the later glyph, while a target of 12 picks the earlier
          // one.
          if(theTargetX - theLastX < theGlyphX - theTargetX) {
            theTargetGlyphIndex = ii - 1; // near to first
          } else {
            theTargetGlyphIndex = ii; // near to last
          }
        } else {
          theTargetGlyphIndex = ii - 1; // take the first
        }
        break;
      }
      theLastX = theGlyphX;
    }
    // If no interval matched, the last glyph index is used.
    return theGlyphVector.getGlyphCharIndex(theTargetGlyphIndex);
  } // End of PrintTextUtility.calculateTextOffsetAtX(...)

  /**
   * Computes and returns the specified Font's maximum Required Width of the
   * given character arrays.
   * @param theFont Font used to measure the text.
   * @param theCharArrayList Character arrays to compute the required width.
   * @return Greatest Required Width among the specified character arrays.
   */
  public static int computeRequiredWidth(Font theFont,
      char[][] theCharArrayList) {
    int theLineCount = theCharArrayList.length;
    int theMaxRequiredWidth = 0, theRequiredWidth = 0;
    
    // An empty array gives 0. Each width is rounded up, so the maximum is in whole pixels.
    for(int ii = 0; ii < theLineCount; ii++) {
      theRequiredWidth = computeWidth(theFont, theCharArrayList[ii]);
      if(theRequiredWidth > theMaxRequiredWidth) {
        theMaxRequiredWidth = theRequiredWidth;
      }
    } // End of For-Loop
    return theMaxRequiredWidth;
  } // End of PrintTextUtility.computeRequiredWidth(Font, char[][])
  
  /**
   * Computes and returns the specified Font's maximum Required Width of the
   * given Strings.
   * @param theFont Font used to measure the text.
   * @param theStringList Strings to compute the required width.
   * @return Greatest Required Width among the specified Strings.
   */
  public static int computeRequiredWidth(Font theFont,
      String[] theStringList) {
    int theLineCount = theStringList.length;
    int theMaxRequiredWidth = 0, theRequiredWidth = 0;
    
    // An empty array gives 0. Each width is rounded up, so the maximum is in whole pixels.
    for(int ii = 0; ii < theLineCount; ii++) {
      theRequiredWidth = computeWidth(theFont, theStringList[ii]);
      if(theRequiredWidth > theMaxRequiredWidth) {
        theMaxRequiredWidth = theRequiredWidth;
      }
    } // End of For-Loop
    return theMaxRequiredWidth;
  } // End of PrintTextUtility.computeRequiredWidth(Font, String[])

  /**
   * Returns the specified Font's Required Width of the given
   * character String.
   * @param theFont Font used to measure the text.
   * @param theString Character string to compute the required width.
   * @return Computed Required Width of the specified character string.
   */
  public static int computeStringWidth(Font theFont, String theString) {
    // All measurements use the same render context with fractional metrics. Widths from every
    // method are therefore comparable, and they are fractional before rounding.
    GlyphVector theGlyphVector = theFont.createGlyphVector(
        FONT_RENDERER_CONTEXT,
        theString);
    return getGlyphVectorLogicalWidth(theGlyphVector);
  } // End of PrintTextUtility.computeStringWidth(Font, String)

  /**
   * Computes and returns the specified character array's Required Width.
   * @param theFont Font used to measure the text.
   * @param theCharArray Character array to calculate its length.
   * @return Computed Required Width of the specified character array.
   */
  public static int computeWidth(Font theFont, char[] theCharArray) {
    GlyphVector theGlyphVector =
        theFont.createGlyphVector(FONT_RENDERER_CONTEXT, theCharArray);
    return getGlyphVectorLogicalWidth(theGlyphVector);
  } // End of PrintTextUtility.computeWidth(Font, char[])

  /**
   * Computes and returns the specified String's Required Width.
   * @param theFont Font used to measure the text.
   * @param theString String to calculate its length.
   * @return Computed Required Width of the specified String.
   */
  public static int computeWidth(Font theFont, String theString) {
    GlyphVector theGlyphVector = theFont.createGlyphVector(
        FONT_RENDERER_CONTEXT,
        theString);
    return getGlyphVectorLogicalWidth(theGlyphVector);
  } // End of PrintTextUtility.computeWidth(Font, String)
  
  /**
   * Creates and returns a GlyphVector object for the specified character array.
   * If tab characters are defined within the array, later on the method
   * updateGlyphVectorPositions() should be called to update the horizontal
   * positionings of the glyphs that follow each tab.
   * @param theFont Font used to calculate the glyph vector.
   * @param theCharArray Character Array, whose glyph positions should be
   * calculated.
   * @return GlyphVector for the specified character Array, assuming that it
   * starts on the left-most position.
   */
  public static GlyphVector createGlyphVector(Font theFont,
      char[] theCharArray) {
    GlyphVector theGlyphVector = null;

    theGlyphVector =
        theFont.createGlyphVector(FONT_RENDERER_CONTEXT, theCharArray);
    // Default layout sets positions from the font advances only. Tabs are left unexpanded until
    // updateGlyphVectorPositions is called.
    theGlyphVector.performDefaultLayout();

    return theGlyphVector;
  } // End of PrintTextUtility.createGlyphVector(Font, char[])
  
  /**
   * Creates and returns a GlyphVector object for the specified String.
   * If tab characters are defined within the String, later on the method
   * updateGlyphVectorPositions() should be called to update the horizontal
   * positionings of the glyphs that follow each tab.
   * @param theFont Font used to calculate the glyph vector.
   * @param theString String, whose glyph positions should be calculated.
   * @return GlyphVector for the specified String, assuming that it starts on
   * the left-most position.
   */
  public static GlyphVector createGlyphVector(Font theFont, String theString) {
    GlyphVector theGlyphVector = null;

    theGlyphVector =
        theFont.createGlyphVector(FONT_RENDERER_CONTEXT, theString);
    // Default layout sets positions from the font advances only. Tabs are left unexpanded until
    // updateGlyphVectorPositions is called.
    theGlyphVector.performDefaultLayout();

    return theGlyphVector;
  } // End of PrintTextUtility.createGlyphVector(Font, String)
  
  /**
   * Creates and returns a GlyphVector object for the specified Segment.
   * If tab characters are defined within the segment, later on the method
   * updateGlyphVectorPositions() should be called to update the horizontal
   * positionings of the glyphs that follow each tab.
   * @param theFont Font used to calculate the glyph vector.
   * @param theSegment Text segment, whose glyph positions should be calculated.
   * @return GlyphVector for the specified Segment, assuming that it starts on
   * the left-most position.
   */
  public static GlyphVector createGlyphVector(Font theFont,
      Segment theSegment) {
    GlyphVector theGlyphVector = null;

    theGlyphVector =
        theFont.createGlyphVector(FONT_RENDERER_CONTEXT, theSegment);
    // Default layout sets positions from the font advances only. Tabs are left unexpanded until
    // updateGlyphVectorPositions is called.
    theGlyphVector.performDefaultLayout();

    return theGlyphVector;
  } // End of PrintTextUtility.createGlyphVector(Font, Segment)
  
  /**
   * Creates and returns a GlyphVector object for the specified Segment, with
   * the glyph positions following each tab updated by the given tab expander.
   * @param theFont Font used to calculate the glyph vector.
   * @param theSegment Text segment, whose glyph positions should be calculated.
   * @param theTabExpander TabExpander object, used to update tabs' positions;
   * may be null.
   * @return GlyphVector for the specified Segment, assuming that it starts on
   * the left-most position.
   */
  public static GlyphVector createGlyphVector(Font theFont,
      Segment theSegment,
      TabExpander theTabExpander) {
    GlyphVector theGlyphVector = null;

    theGlyphVector =
        theFont.createGlyphVector(FONT_RENDERER_CONTEXT, theSegment);
    // Tab expansion needs the default positions first, because each shift is measured from them.
    theGlyphVector.performDefaultLayout();

    // Get the shift needed to update the many glyph x positionings because of
    // the existence of the tab characters:
    if(theTabExpander != null) {
      // With a null expander, the default layout is kept and tabs take only their font advance.
      updateGlyphVectorPositions(theSegment, theGlyphVector, theTabExpander);
    }

    return theGlyphVector;
  } // End of PrintTextUtility.createGlyphVector(Font, Segment, TabExpander)
  
  /**
   * Draws the given GlyphVector theGlyphVector at pixel coordinates (theX,
   * theY) using the specified theGraphics, Graphics2D context.
   * This method returns the horizontal pixel coordinate of the end of the
   * GlyphVector, theX + getLastGlyphEndX(theGlyphVector)
   * This method does not check for proper characters order. The user must
   * correct character order before building the GlyphVector.
   * This method does not expand tab characters.
   * @param theGlyphVector GlyphVector to draw.
   * @param theX x coordinate in Graphics context where to draw the character
   * array (left-most corner).
   * @param theY y coordinate in Graphics context where to draw the character
   * array (y is throughout the text's baseline).
   * @param theGraphics Graphics context where to draw the character Array.
   * @return x coordinate in pixels, representing the end after the
   * GlyphVector drawing.
   */
  public static int drawGlyphVector(GlyphVector theGlyphVector,
                                    int theX,
                                    int theY,
                                    Graphics theGraphics) {
    // Draw Text Now:
    ((Graphics2D)theGraphics).drawGlyphVector(theGlyphVector, theX, theY);
    // The end is rounded up to a whole pixel, so consecutive draws chained on this value never
    // overlap.
    return theX + getLastGlyphEndX(theGlyphVector);
  } // End of PrintTextUtility.drawGlyphVector(GlyphVector, int, int Graphics)

  /**
   * Draws the given theSegment as tabbed text starting from pixel theX using
   * the specified theGraphics object and theTabExpander.
   * This method returns the horizontal pixel coordinate of the end of the
   * segment, given (theX + getLastGlyphEndX(theGlyphVector)).
   * @param theSegment Character array to be drawn.
   * @param theGlyphVector Corresponding glyph vector, used to compute the
   * returned end position.
   * @param theX x coordinate in Graphics context where to draw the character
   * array (left-most corner).
   * @param theY y coordinate in Graphics context where to draw the character
   * array (y is throughout the text's baseline).
   * @param theGraphics Graphics context where to draw the character Array.
   * @param theTabExpander TabExpander object to expand properly any tab
   * character.
   * @param theStartOffset Starting offset of the text in the document, passed
   * to the tab expander.
   * @return x coordinate in pixels, representing the end after the
   * GlyphVector drawing.
   */
  public static int drawSegment(Segment theSegment,
                                GlyphVector theGlyphVector,
                                int theX,
                                int theY,
                                Graphics theGraphics,
                                TabExpander theTabExpander,
                                int theStartOffset) {
    // Swing lays out and draws the text itself here. The returned end comes from theGlyphVector
    // instead, so it matches the drawing only when that vector was built from the same segment
    // with the same tab expansion.
    Utilities.drawTabbedText(theSegment,
                             theX,
                             theY,
                             theGraphics,
                             theTabExpander,
                             theStartOffset);
    return theX + getLastGlyphEndX(theGlyphVector);
  } // End of PrintTextUtility.drawSegment(Segment, GlyphVector, ...)
  
  /**
   * Finds a proper char (blank/tab) index relative to the given segment,
   * whose offset in the glyph vector is closest to the given theAvailableWidth.
   * This is useful when filling a text area with contents proper to its size.
   * @param theSegment Text segment where to break.
   * @param theGlyphVector Glyph vector calculated from the given segment (must
   * be for the same segment).
   * @param theAvailableWidth Available width, where to fill text.
   * @return Char index relative to the given segment where to break.
   */
  public static int findBreakIndex(Segment theSegment, GlyphVector theGlyphVector,
      int theAvailableWidth) {
    boolean isBlankFound = false;
    double thePosition = 0;
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    int theCharIndex = -1;
    
    // An empty or one-char segment always breaks at index 0.
    if(theSegment.count <= 1) {
      return 0; // At most one char left
    }
    
    // If everything fits, the result is the index of the last char, not the count.
    thePosition = getLastGlyphEndX(theGlyphVector);
    if(thePosition <= theAvailableWidth) {
      return theSegment.count - 1;  // All Char Available
    }
    
    // Check which glyph position is greater than the available width:
    for(int ii = 1; ii < theGlyphVectorLength; ii++) {
      thePosition = theGlyphVector.getGlyphPosition(ii).getX();
      if(thePosition > theAvailableWidth) {
        theCharIndex = theGlyphVector.getGlyphCharIndex(ii - 1);
        break;
      }
    }
    // If never reached the right since all glyph positions are in or at
    // theAvailableWidth, then we should break at the last character position:
    if(theCharIndex < 0) {
      // This fallback breaks before the last char, at index count - 2.
      theCharIndex = theSegment.count - 2;
    }
    
    // Find out a char that is a tab or a blank:
    for(int ii = theSegment.offset + theCharIndex; ii >= theSegment.offset;
        ii--) {
      if(theSegment.array[ii] == ' ' || theSegment.array[ii] == '\t') {
        theCharIndex = ii - theSegment.offset;
        isBlankFound = true;
        break;
      }
    }
    // When no blank exists, the result is one before the fit index. A fit index of 0 gives -1.
    if(!isBlankFound) {
      // Prefer to miss one char in the end:
      theCharIndex--;
    }
    return theCharIndex;
  } // End of PrintTextUtility.findBreakIndex(Segment, GlyphVector, int)
  
  /**
   * Returns the horizontal pixel coordinate of the end of the glyph at the
   * given theGlyphIndex, in the given glyph vector theGlyphVector, computed
   * from its position and advance.
   * @param theGlyphVector GlyphVector from where the end of the glyph will
   * be computed.
   * @param theGlyphIndex Index of the glyph; 0 is returned if negative.
   * @return glyph end x, in pixels.
   */
  public static int getGlyphEndX(GlyphVector theGlyphVector, int theGlyphIndex) {
    // A negative glyph index leaves the end at 0.
    int theEndX = 0;

    // A glyph may be invisible, but labeled with an advance width:
    if(theGlyphIndex >= 0) {
      // Rounds the fractional end up to a whole pixel by adding .99 and truncating. For example,
      // position 10.2 plus advance 5.3 is 15.5, and 15.5 + .99 gives 16. An exact 15.0 stays 15.
      // The advance is used because a glyph with no visible shape still takes up width.
      theEndX =
          (int)(theGlyphVector.getGlyphPosition(theGlyphIndex).getX() +
              theGlyphVector.getGlyphMetrics(theGlyphIndex).getAdvance() +
              .99f);
    }
    return theEndX;
  } // End of PrintTextUtility.getGlyphEndX(GlyphVector, int);
  
  /**
   * Returns the horizontal pixel coordinate of the end of the visual last
   * glyph, in the given glyph vector theGlyphVector. The value returned by this
   * method may be greater than getGlyphVectorLogicalWidth(theGlyphVector),
   * if a value of advance of last glyph is greater than the last glyph bounds.
   * @param theGlyphVector GlyphVector from where the end of the last glyph will
   * be computed.
   * @return last glyph end x, in pixels.
   */
  public static int getLastGlyphEndX(GlyphVector theGlyphVector) {
    // For an empty glyph vector the index is -1, and getGlyphEndX returns 0.
    return getGlyphEndX(theGlyphVector, theGlyphVector.getNumGlyphs() - 1);
  } // End of getLastGlyphEndX(GlyphVector);

  /** 
   * Returns the last glyph index, in the given glyph vector, such that its char
   * index is not greater than the given theCharIndex.
   * If the given character index correspond to a glyph, then that glyph index
   * should be returned. If no glyph has been found from theCharIndex, then -1
   * is returned.
   * 
   * @param theGlyphVector GlyphVector from where to find a proper glyph index.
   * @param theCharIndex Relative char index, such that it should not be greater
   * than all returned glyph indices.
   * @return last glyph index whose char index is not greater than theCharIndex.
   */
  public static int getLastGlyphIndexForChar(GlyphVector theGlyphVector,
      int theCharIndex) {
    String theMsg = null;
    int theLastGlyphIndex = theGlyphVector.getNumGlyphs() - 1;
    int theLastGlyphCharIndex = theGlyphVector.getGlyphCharIndex(theLastGlyphIndex);
    int theLastGlyphIndexForChar = -1;

    // Char indices outside 0 to the last glyph's char index are rejected before any search.
    if(theCharIndex < 0) {
      theMsg = "Invalid Char Index (" + theCharIndex + ") - cannot be less " +
          "than zero.";
      throw new IllegalArgumentException(theMsg);
    }
    if(theCharIndex > theLastGlyphCharIndex) {
      theMsg = "Invalid Char Index (" + theCharIndex + ") - cannot be greater" +
          " than the " + "last glyph char index (" + theLastGlyphCharIndex +
          ").";
      throw new IllegalArgumentException(theMsg);
    }

    // The last glyph is returned directly, so the loop below only has to find a later glyph whose
    // char index is greater.
    if(theLastGlyphCharIndex == theCharIndex) {
      return theLastGlyphIndex;
    }
    // Otherwise check each greater glyph char index:
    for(int ii = theCharIndex; ii <= theLastGlyphIndex; ii++) {
      // Check if we passed the given char index:
      if(theGlyphVector.getGlyphCharIndex(ii) > theCharIndex) {
        // The glyph just before the first glyph past theCharIndex is the last one whose char index
        // does not exceed it.
        theLastGlyphIndexForChar = ii - 1;
        break;
      }
    }
    // If no greater char index was found, theLastGlyphIndexForChar is still
    // its initial -1:
    return theLastGlyphIndexForChar;
  } // End of PrintTextUtility.getLastGlyphIndexForChar(GlyphVector, int);
  
  /**
   * Computes and returns the logical width of the given GlyphVector object,
   * rounded up to whole pixels.
   * @param theGlyphVector GlyphVector whose logical width should be returned.
   * @return Logical width of the specified GlyphVector
   */
  public static int getGlyphVectorLogicalWidth(GlyphVector theGlyphVector) {
    // Logical bounds include the advance of trailing blanks. A width of 12.3 becomes 13.
    return(int) (theGlyphVector.
             getLogicalBounds().getWidth() + .99f);
  } // End of PrintTextUtility.getGlyphVectorLogicalWidth(GlyphVector)
  
  /**
   * Computes and returns the visible width of the given GlyphVector object.
   * @param theGlyphVector GlyphVector whose visible width should be returned.
   * @return Visible width of the specified GlyphVector
   */
  public static int getGlyphVectorVisibleWidth(GlyphVector theGlyphVector) {
    int theVisibleWidth = (int) (theGlyphVector.
                                 getVisualBounds().getWidth() + .99f);
    // The rounding alone only lifts widths above -0.99 to 0. For example, -2.0 + .99 truncates to
    // -1, which this clamps to 0.
    if(theVisibleWidth < 0) {
      theVisibleWidth = 0; // Some fonts may have zero or negative Visual Bounds
    }
    return theVisibleWidth;
  } // End of PrintTextUtility.getGlyphVectorVisibleWidth(GlyphVector)

  /**
   * Returns true if there is a space or tab included within the given
   * theCharCount number of characters from the start of the given segment.
   * @param theSegment Segment to be scanned for space character.
   * @param theCharCount Number of characters to be scanned.
   * @return true if there is a space or tab character within the given
   * theCharCount characters of the segment.
   */
  public static boolean isSpaceCharPresent(Segment theSegment,
                                           int theCharCount) {
    int theLastOffset = 0;
    boolean isSpacePresent = false;
    
    // The scan is limited to the segment. A count of zero or less scans nothing and returns false.
    if(theCharCount >= theSegment.count) {
      theCharCount = theSegment.count; 
    }
    // theLastOffset is inclusive. For offset 5 and count 3, the scan covers array indices 5 to 7.
    theLastOffset = theSegment.offset + theCharCount - 1;
    for(int ii = theSegment.offset; ii <= theLastOffset; ii++) {
      if(theSegment.array[ii] == ' ' || theSegment.array[ii] == '\t') {
        isSpacePresent = true;
        break;
      }
    } // End of For-Loop
    return isSpacePresent;
  } // End of PrintTextUtility.isSpaceCharPresent(...)
  
  /**
   * Loads the text between the given offsets of the given Document into
   * theSegment, unless the segment already matches them, and returns a glyph
   * vector for it. A new glyph vector, with tab positions updated, is created
   * whenever the text is reloaded; otherwise the given theGlyphVector is
   * returned.
   * @param theStartOffset Starting offset in the document.
   * @param theEndOffset Ending offset in the document.
   * @return Properly initialized glyph vector.
   */
  public static GlyphVector loadText(Segment theSegment,
                                     Document theDocument,
                                     int theStartOffset,
                                     int theEndOffset,
                                     Font theFont,
                                     TabExpander theTabExpander,
                                     int theStartXPos,
                                     GlyphVector theGlyphVector) {
    int theTextLength = theEndOffset - theStartOffset;
    
    // Check if the current loaded segment can be reused for the rest of the
    // text:
    if(theSegment.offset != theStartOffset || theSegment.count != theTextLength) {
      try {
        theDocument.getText(theStartOffset, theTextLength, theSegment);
        theGlyphVector = createGlyphVector(theFont, theSegment);
        updateGlyphVectorPositions(theSegment, theGlyphVector, theTabExpander,
            theStartXPos);
      } catch(BadLocationException theEx) {
        // A document read failure is rethrown as BadRangeError, carrying both offsets.
        throw new BadRangeError("Can't get document text.", theStartOffset,
            theEndOffset);
      }
    }
    return theGlyphVector;
  } // End of PrintTextUtility.loadText(...)
  
  /**
   * Shifts the locations of all the glyphs in the given GlyphVector by the
   * given theShift amount.
   * @param theGlyphVector GlyphVector to shift its glyph locations.
   * @param theShift Shift value needed to update each existing glyph location.
   */
  public static void shiftGlyphVectorPositions(GlyphVector theGlyphVector,
                                               int theShift) {
    Point2D theGlyphPoint = null;
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    
    for(int ii = 0; ii < theGlyphVectorLength; ii++) {
      theGlyphPoint = theGlyphVector.getGlyphPosition(ii);
      // The moved point is written back with setGlyphPosition so that the glyph vector holds the
      // new location. The y coordinate is kept.
      theGlyphPoint.setLocation(theGlyphPoint.getX() + theShift,
                                theGlyphPoint.getY());
      theGlyphVector.setGlyphPosition(ii, theGlyphPoint);
    } // End of For-Loop
  } // End of PrintTextUtility.shiftGlyphVectorPositions(..)
  
  /**
   * Updates the glyph vector positions using the given theTabExpander, with
   * the text assumed to start at horizontal position 0. The glyphs following
   * each tab are shifted to the tab stop returned by the tab expander.
   * @param theTabExpander Object that expands tabs.
   */
  public static void updateGlyphVectorPositions(Segment theSegment,
                                                GlyphVector theGlyphVector,
                                                TabExpander theTabExpander) {
    // Position 0 is used as the start, so tab stops are computed as if the text began at the left
    // edge.
    updateGlyphVectorPositions(theSegment, theGlyphVector, theTabExpander, 0);
  } // End of PrintTextUtility.updateGlyphVectorPositions(Segment, GlyphVector, TabExpander)
  
  /**
   * Updates the glyph vector positions using the given theTabExpander. The
   * glyphs following each tab are shifted to the tab stop returned by the tab
   * expander. theStartX is the horizontal position where the text starts; it
   * is used by the TabExpander object to expand properly the tabs, and the
   * resulting positions are kept relative to it.
   * @param theTabExpander Object that expands tabs; nothing is done if null.
   * @param theStartX Horizontal position where the text starts.
   */
  public static void updateGlyphVectorPositions(Segment theSegment,
                                                GlyphVector theGlyphVector,
                                                TabExpander theTabExpander,
                                                int theStartX) {
    Point2D theGlyphPoint = null;
    double theGlyphX = 0, theTabShift = 0;
    float theTabX = 0;
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    int theTabGlyphIndex = 0, theCharIndex = 0;
    
    // With no expander, tabs keep their font advance.
    if(theTabExpander == null) {
      return;  // Do nothing
    }
    
    for(int ii = 0; ii < theSegment.count; ii++) {
      if(theSegment.array[theSegment.offset + ii] == '\t') {
        // Find current tab glyph offset:
        for(int jj = theTabGlyphIndex; jj < theGlyphVectorLength; jj++) {
          theCharIndex = theGlyphVector.getGlyphCharIndex(jj);
          if(theCharIndex == ii) {
            theTabGlyphIndex = jj;
            break;
          }
        }
        // The tab glyph's position is read after the shifts from earlier tabs have been applied.
        // Each tab stop is therefore computed from the already expanded layout, so the tabs must
        // be handled left to right.
        theGlyphX = theGlyphVector.getGlyphPosition(theTabGlyphIndex).getX();
        // The TabExpander calculates the tab's x position, because the
        // GlyphVector object lacks such info.
        theTabX = theTabExpander.nextTabStop(
                      (float) (theStartX + theGlyphX),
                      theSegment.offset + theCharIndex);
        // The tab expander works in absolute x, but glyph positions stay relative to the start of
        // the text, which is x 0 in the glyph vector.
        theTabX -= theStartX;  // Relative to the text start
        // The tab glyph and every glyph after it are moved so that the tab glyph starts at the
        // stop. For example, with theStartX 100, a tab glyph at x 30 and nextTabStop(130)
        // returning 160, theTabX becomes 60 and the shift is 30.
        theTabShift = theTabX - theGlyphX;
        
        // Found the corresponding glyph position. Shift glyph positions from
        // this position on:
        for(int jj = theTabGlyphIndex; jj < theGlyphVectorLength; jj++) {
          theGlyphPoint = theGlyphVector.getGlyphPosition(jj);
          theGlyphPoint.setLocation(theGlyphPoint.getX() + theTabShift,
                                    theGlyphPoint.getY());
          theGlyphVector.setGlyphPosition(jj, theGlyphPoint);
        }
      }
    } // End of For-Loop
  } // End of PrintTextUtility.updateGlyphVectorPositions(..)

  /**
   * Builds a string describing the glyph positions; the result is not
   * returned.
   */
  static void buildGlyphXPositionsString(GlyphVector theGlyphVector) {
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    // The buffer is sized at about 7 chars per glyph entry. It still grows if more are needed.
    StringBuffer theBuffer = new StringBuffer(theGlyphVectorLength * 7);
    
    theBuffer.append(" >> Glyph Positions: \n     ");
    for(int ii = 0; ii < theGlyphVectorLength; ii++) {
      theBuffer.append(ii + "[" + (int)theGlyphVector.getGlyphPosition(ii)
                     .getX() + "] ");
      // Format It to see something:
      if(ii > 0 && ii % 20 == 0) {
        theBuffer.append("\n     ");
      }
    }
    // Index numGlyphs gives the end position after the last glyph.
    theBuffer.append("end[" + (int)theGlyphVector
                   .getGlyphPosition(theGlyphVectorLength)
                   .getX() + "] ");
  } // End of PrintTextUtility.buildGlyphXPositionsString(theGlyphVector)
  
  /**
   * Builds a string describing the glyph positions and their associated chars.
   * It is used to debug tabs in the document.
   */
  static String buildGlyphXPositionsString(GlyphVector theGlyphVector,
                                           Segment theSegment) {
    int theGlyphVectorLength = theGlyphVector.getNumGlyphs();
    // The buffer is sized at about 8 chars per glyph entry, which allows for the char label.
    StringBuffer theBuffer = new StringBuffer(theGlyphVectorLength * 8);
    String theCharString = null;
    
    theBuffer.append(" >> Glyph Positions: \n     ");
    for(int ii = 0; ii < theGlyphVectorLength; ii++) {
      // Glyph ii is read as char ii, which holds only when glyphs and chars correspond one to one.
      if(theSegment.array[theSegment.offset + ii] == '\t') {
        theCharString = "<tab>";
      } else if(theSegment.array[theSegment.offset + ii] == '\n') {
        theCharString = "<feed>";
      } else {
        theCharString = Character.toString(theSegment.array[theSegment.offset + ii]);
      }
      theBuffer.append(ii + "[" + (int)theGlyphVector.getGlyphPosition(ii)
                     .getX() + "]" + theCharString + " ");
      // Format It to see something:
      if(ii > 0 && ii % 20 == 0) {
        theBuffer.append("\n     ");
      }
    }
    // Index numGlyphs gives the end position after the last glyph.
    theBuffer.append("end[" + (int)theGlyphVector
                   .getGlyphPosition(theGlyphVectorLength)
                   .getX() + "] ");
    return theBuffer.toString();
  } // End of PrintTextUtility.buildGlyphXPositionsString(glyphVector, segment)

} // End of PrintTextUtility.java File
