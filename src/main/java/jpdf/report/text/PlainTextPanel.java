/*
 * Panel that paints plain text from an array of character lines at a fixed line height. Every
 * constructor converts its input to one char array per line and ends in the char[][] constructor,
 * which checks the arguments and computes the text width once. The preferred size is that width,
 * and the line height times the line count, plus insets. Painting draws only the lines around the
 * clip, and adjustCandidatePageBreakOffset measures the partial line at a candidate break, less
 * the page-bottom adjustment, so no partial line ends a page.
 */
package jpdf.report.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

import jpdf.ability.PageBreakAdjuster;
import jpdf.printer.text.PrintTextUtility;

import priritec.system.utility.FileReadUtility;
import priritec.system.utility.StringUtility;

class PlainTextPanel
  extends JPanel
  implements PageBreakAdjuster
{
  public final Font TEXT_FONT;
  private final Dimension PREFERRED_SIZE = new Dimension();
  /**
   * Held as passed in, one char array per line; fillLineSegment and getLineCharArray hand out
   * these arrays directly.
   */
  private final char[][] LINE_CHAR_ARRAY;
  /**
   * Both the constructor and setLineHeight keep its magnitude below the line height.
   */
  private final int PAGE_BOTTOM_ADJUSTEMENT;
  /**
   * Computed once at construction; getPreferredSize reuses it.
   */
  private final int REQUIRED_TEXT_WIDTH;
  private TabExpander tabExpander = null;
  private int lineHeight = 0;

  public PlainTextPanel( File theTextFile, Font theTextFont, int theLineHeight,
      int thePageBottomAdjustment )
    throws IOException
  {
    this( FileReadUtility.readLineCharArray( new FileReader( theTextFile ) ), theTextFont,
        theLineHeight, thePageBottomAdjustment );
  }

  public PlainTextPanel( String theText, Font theTextFont, int theLineHeight,
      int thePageBottomAdjustment )
  {
    this( StringUtility.getLineCharArray( theText ), theTextFont, theLineHeight,
        thePageBottomAdjustment );
  }

  public PlainTextPanel( String[] theLineText, Font theTextFont, int theLineHeight,
      int thePageBottomAdjustment )
  {
    this( convertToCharArrays( theLineText ), theTextFont, theLineHeight, thePageBottomAdjustment );
  }

  public PlainTextPanel( char[][] theLineCharArray, Font theTextFont, int theLineHeight,
      int thePageBottomAdjustment )
  {
    String theMsg = null;

    // Parameter checks.
    if ( theLineCharArray == null )
      {
        theMsg = "The Line Char Array array cannot be NULL.";
        throw new IllegalArgumentException( theMsg );
      }

    if ( theTextFont == null )
      {
        theMsg = "The Text Font cannot be NULL.";
        throw new IllegalArgumentException( theMsg );
      }

    // A line height of 5 or more is required, and the page-bottom adjustment must stay strictly
    // within plus or minus the line height, for example at most 9 in magnitude for a height of 10.
    if ( theLineHeight <= 4 )
      {
        theMsg = "The Line Height must be greater than 4.";
        throw new IllegalArgumentException( theMsg );
      }

    if ( Math.abs( thePageBottomAdjustment ) >= theLineHeight )
      {
        theMsg = "The Page Bottom Adjustment (" + thePageBottomAdjustment + ") must "
            + "be less than the Line Height (" + theLineHeight + ").";
        throw new IllegalArgumentException( theMsg );
      }

    // Initialize constants.
    this.LINE_CHAR_ARRAY = theLineCharArray;
    this.TEXT_FONT = theTextFont;
    // Assigned before setLineHeight is called below, because that method checks the line height
    // against this field.
    this.PAGE_BOTTOM_ADJUSTEMENT = thePageBottomAdjustment;

    // Initialize variables
    setLineHeight( theLineHeight );
    this.REQUIRED_TEXT_WIDTH = PrintTextUtility.computeRequiredWidth( TEXT_FONT,
        LINE_CHAR_ARRAY );

    // Initialize Colors.
    setForeground( Color.black );
    setBackground( Color.white );
  }

  /**
   * Returns the recommended offset for a page-break at
   * the specified CANDIDATE VIEW OFFSET.
   */
  public int adjustCandidatePageBreakOffset( int thePageRowIndex, int thePageBreakOffset,
      float theScaleFactor, int thePageAvailableHeight )
  {
    float theStartYOffset = 0f;
    float theTextBreakOffset = 0f;
    float theAdjustment = 0f;
    float theScaledLineHeight = 0f;
    int theLineFitCount = 0;

    // Scale the top-inset for the component.
    theStartYOffset = this.getInsets().top;
    // The inset is in unscaled component units, while the candidate break offset is in scaled
    // units, so the inset is scaled to match.
    theStartYOffset *= theScaleFactor;

    theScaledLineHeight = this.getLineHeight() * theScaleFactor;

    // Compute the page-break adjustment so no 
    // partial text lines are at the bottom of a page.
    theTextBreakOffset = thePageBreakOffset - theStartYOffset;
    theLineFitCount = ( int )( theTextBreakOffset / theScaledLineHeight );
    // Example: top inset 2, scale 0.5, line height 20 and candidate offset 106 give a start of 1,
    // a scaled line height of 10, 105 units of text, 10 whole lines and a remainder of 5, which is
    // 10 unscaled units. With a page-bottom adjustment of 2 the result is (int)(10 - 2 + 0.5) = 8.
    theAdjustment = ( theTextBreakOffset - ( theLineFitCount * theScaledLineHeight ) )
        / theScaleFactor;

    // Now adjust the page break up slightly so that a pixel does not appear
    // at the bottom of a page.
    return ( int )( theAdjustment - this.PAGE_BOTTOM_ADJUSTEMENT + 0.5f /*rounding*/);
  }

  public static char[][] convertToCharArrays( String[] theLineText )
  {
    // Each element must be non-null, because toCharArray is called on it; an empty array yields a
    // panel with no lines.
    char[][] theLineCharArray = new char[ theLineText.length ][];

    for ( int ii = 0; ii < theLineText.length; ii++ )
      theLineCharArray[ ii ] = theLineText[ ii ].toCharArray();

    return theLineCharArray;
  }

  /**
   * Returns the number of text lines.
   */
  public int getLineCount()
  {
    return this.LINE_CHAR_ARRAY.length;
  }

  public int getLineHeight()
  {
    return this.lineHeight;
  }

  public String getLineString( int theLineIndex )
  {
    return new String( this.LINE_CHAR_ARRAY[ theLineIndex ] );
  }

  public Dimension getPreferredSize()
  {
    Insets theInsets = this.getInsets();

    // The same Dimension object is returned on every call and overwritten each time, so a caller
    // that keeps it sees later values.
    this.PREFERRED_SIZE.width = theInsets.left + theInsets.right + getRequiredTextWidth();
    this.PREFERRED_SIZE.height = theInsets.top + theInsets.bottom + getRequiredTextHeight();

    return this.PREFERRED_SIZE;
  }

  /**
   * Returns the text height for this component.
   */
  public int getRequiredTextHeight()
  {
    // Example: 12 lines at height 14 need 168 units, and zero lines need 0.
    return getLineHeight() * getLineCount();
  }

  /**
   * Returns the text width for this component.
   */
  public int getRequiredTextWidth()
  {
    return this.REQUIRED_TEXT_WIDTH;
  }

  public TabExpander getTabExpander()
  {
    return this.tabExpander;
  }

  public boolean isOpaque()
  {
    // Always opaque, because paintComponent first lets the superclass paint the background.
    return true;
  }

  public void setLineHeight( int theLineHeight )
  {
    String theMsg = null;

    if ( theLineHeight <= 4 )
      {
        theMsg = "The Line Height must be greater than 4.";

        throw new IllegalArgumentException( theMsg );
      }

    if ( Math.abs( this.PAGE_BOTTOM_ADJUSTEMENT ) >= theLineHeight )
      {
        theMsg = "The Line Height must be greater then the Page Bottom Adjustment " + "("
            + this.PAGE_BOTTOM_ADJUSTEMENT + ").";
        throw new IllegalArgumentException( theMsg );
      }

    this.lineHeight = theLineHeight;
  }

  public void setTabExpander( TabExpander theTabExpander )
  {
    this.tabExpander = theTabExpander;
  }
  protected void addImpl( Component theComponent, Object theConstraints, int theIndex )
  {
    String theMsg = null;

    theMsg = "Components cannot be added to this panel.";

    // The panel draws its text itself, so every add call fails.
    throw new UnsupportedOperationException( theMsg );
  }
  protected void paintComponent( Graphics theGraphics )
  {
    Rectangle theClip = theGraphics.getClipBounds();
    int theLastLineIndex = getLineCount() - 1;
    int thePaintFirstLineIndex = 0;
    int thePaintLastLineIndex = 0;
    int theLineHeight = getLineHeight();

    // Paint the background color first.
    super.paintComponent( theGraphics );

    // Start one line above the clip and paint a couple of extra
    // lines past it.
    if ( theClip.y > 0 )
      {
        thePaintFirstLineIndex = theClip.y / theLineHeight;

        if ( thePaintFirstLineIndex > 0 )
          thePaintFirstLineIndex--;
      }

    thePaintLastLineIndex = thePaintFirstLineIndex + ( theClip.height / theLineHeight ) + 2;

    // The cap keeps indices inside the array. With no lines the last index is -1 and nothing is
    // painted, and a clip below the text also leaves the range empty.
    if ( thePaintLastLineIndex > theLastLineIndex )
      thePaintLastLineIndex = theLastLineIndex;

    // Now paint the visible characters within the clip.
    theGraphics.setColor( getForeground() );
    // The color is set on the Graphics here because paintText sets no color itself.
    paintText( ( Graphics2D )theGraphics, thePaintFirstLineIndex, thePaintLastLineIndex );
  }

  protected void paintText( Graphics2D the2DGraphics, int thePaintFirstLineIndex,
      int thePaintLastLineIndex )
  {
    TabExpander theTabExpander = getTabExpander();
    GlyphVector theGlyphVector = null;
    FontMetrics theFontMetrics = the2DGraphics.getFontMetrics( TEXT_FONT );
    Segment theLineSegment = new Segment();
    Insets theInsets = this.getInsets();
    int theFontAscent = theFontMetrics.getAscent();
    int theX = theInsets.left;
    // Lines are drawn at their baselines, so the first baseline sits one ascent below the top
    // inset, and each following line is one line height lower.
    int theY = theInsets.top + theFontAscent;
    int theLineHeight = getLineHeight();

    theY += thePaintFirstLineIndex * theLineHeight;

    // Paint the text for each line.
    for ( int ii = thePaintFirstLineIndex; ii <= thePaintLastLineIndex; ii++ )
      {
        // One Segment is reused for every line, and only its array, offset and count are replaced.
        fillLineSegment( ii, theLineSegment );
        theGlyphVector = PrintTextUtility.createGlyphVector( TEXT_FONT, theLineSegment,
            theTabExpander );

        PrintTextUtility.drawGlyphVector( theGlyphVector, theX, theY, the2DGraphics );
        theY += theLineHeight;
      }
  }

  /** 
   * Populates the parameter Segment with the specified text line.
   */
  private void fillLineSegment( int theLineIndex, Segment theSegment )
  {
    theSegment.array = this.LINE_CHAR_ARRAY[ theLineIndex ];
    theSegment.offset = 0;
    theSegment.count = this.LINE_CHAR_ARRAY[ theLineIndex ].length;
  }

  char[] getLineCharArray( int theLineIndex )
  {
    return this.LINE_CHAR_ARRAY[ theLineIndex ];
  }
}
