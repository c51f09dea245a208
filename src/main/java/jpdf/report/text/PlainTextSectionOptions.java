package jpdf.report.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;

import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;

import priritec.system.utility.FileReadUtility;
import priritec.system.utility.StringUtility;

//-----------------------------------------------------------------------------
//ACCESS: PUBLIC
//-----------------------------------------------------------------------------

/**An options class for creating sections whose content consists of
   plain text.
 */
public class PlainTextSectionOptions extends AbstractSectionOptions {

    /* Data Members */
    //-------------------------------------------------------------------------
    public static final int MINIMUM_TAB_STOP_INTERVAL = 8;

    /**
     * The constructor's line array is stored as is and passed to every panel built from these
     * options, so all of those panels share one array. A null or empty array is not checked here.
     */
    public final String[] SECTION_TEXT_LINE;

    //**************************************************************************
    //INNER CLASSES
    //**************************************************************************

    /**A class for displaying a text line array in the section.
     */
    public static class ReportTextPanel  extends PlainTextPanel {
        /* Constructors */
        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PUBLIC
        //**********************************************************************

        /**Constructor with properties from section options.
           @param theSectionOptions The report section options.
         */
        public ReportTextPanel(PlainTextSectionOptions theSectionOptions) {
            // The panel takes the font, line height and bottom adjustment as values when it is
            // built. Setter calls on the options after this point reach only panels built later.
            super(theSectionOptions.SECTION_TEXT_LINE,
                  theSectionOptions.getSectionFont(),
                  theSectionOptions.getLineHeight(),
                  theSectionOptions.getPageBottomAdjustment());

            //sets the name
            setName(
                  theSectionOptions.computeContentComponentName(this));

            //sets the section text color
            setForeground(theSectionOptions.getSectionTextColor());

            //sets the Tab Stops
            setTabExpander(theSectionOptions.getTabExpander());
        }

    }

    /**A class for displaying a text line array in the section
       where the lines can wrap.
     */
    public static class ReportWrappedTextPanel  extends WrappedPlainTextPanel {
        /* Constructors */
        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PUBLIC
        //**********************************************************************

        /**Constructor with properties from section options.
           @param theSectionOptions The report section options.
         */
        public ReportWrappedTextPanel(PlainTextSectionOptions theSectionOptions) {
            // This panel gets the same settings as the unwrapped panel, plus the alignment. Only
            // this variant receives an alignment, because the options refuse non-left alignments
            // while wrapping is off.
            super(theSectionOptions.SECTION_TEXT_LINE,
                  theSectionOptions.getSectionFont(),
                  theSectionOptions.getLineHeight(),
                  theSectionOptions.getPageBottomAdjustment());

            //sets the name
            setName(
                  theSectionOptions.computeContentComponentName(this));

            //sets the section text color
            setForeground(theSectionOptions.getSectionTextColor());

            //sets the Tab Stops
            setTabExpander(theSectionOptions.getTabExpander());

            //sets the Text Alignment
            setTextAlignment(theSectionOptions.getTextAlignment());
        }

    }

    /**A simple TabExpander Implementation.
     */
    private static class BasicTabExpander implements TabExpander {

        /* Data Members */
        //---------------------------------------------------------------------
        private final int TAB_STOP_INTERVAL;

        //**********************************************************************
        //INNER CLASS METHODS
        //**********************************************************************

        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PRIVATE
        //**********************************************************************

        /**Constructor with the interval for the tab stops.
           @param theTabStopInterval The tab stops have a uniform interval.
         */
        private BasicTabExpander(int theTabStopInterval) {
            // The check runs before the field is set, so no expander exists with an interval below
            // the minimum. Zero and negative intervals are refused here, which also keeps
            // nextTabStop from dividing by zero.
            if (theTabStopInterval < MINIMUM_TAB_STOP_INTERVAL) {
                String theMsg = "Invalid Tab Stop Interval: " + theTabStopInterval
                                + ". " + " Must " + "be at least "
                                + MINIMUM_TAB_STOP_INTERVAL + ". ";
                throw new IllegalArgumentException(theMsg);
            }
            TAB_STOP_INTERVAL = theTabStopInterval;
        }

        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PUBLIC
        //**********************************************************************

        /* (non-Javadoc)
           @see javax.swing.text.TabExpander#nextTabStop(float, int)
         */
        public float nextTabStop(float theTabX, int theTabCharOffset) {
            // Rounds the position down to the current stop and moves one interval on, so a tab
            // that sits exactly on a stop still advances. With an interval of 8, x = 13 gives (1 +
            // 1) * 8 = 16, and x = 16 gives (2 + 1) * 8 = 24. The character offset is ignored.
            return ((int) (theTabX / TAB_STOP_INTERVAL) + 1)
                   * TAB_STOP_INTERVAL;
        }

    }

    /**A simple TabExpander Implementation for a list of Tab Stops.
     */
    private static class ListTabExpander implements TabExpander {

        /* Data Members */
        //---------------------------------------------------------------------
        private final int[] TAB_STOP;

        //**********************************************************************
        //INNER CLASS METHODS
        //**********************************************************************

        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PRIVATE
        //**********************************************************************

        /**Constructor with an array of the tab stop locations.
           @param theTabStopLocations An array with Integers for the locations
              of the tab stops.  The locations must go in ascending order.
         */
        private ListTabExpander(int[] theTabStopLocations) {
            // Only the gaps are validated. An empty or single-element array passes, and a null
            // array fails with a NullPointerException at the loop. A descending pair gives a
            // negative gap and a repeated stop gives a zero gap, both below the minimum, so the
            // ascending order stated above is enforced here. Example: {10, 20, 25} fails on the
            // gap of 5.
            int theTabStopInterval = 0;

            //verifies the locations are in ascending order
            for (int ii=1; ii < theTabStopLocations.length; ii++) {
                //gets the distance between the last tab stop
                //and the current tab stop
                theTabStopInterval = theTabStopLocations[ii]
                                     - theTabStopLocations[ii -1];

                //if the interval is less than the minimum allowed
                //throws an exception
                if (theTabStopInterval < MINIMUM_TAB_STOP_INTERVAL) {
                    String theMsg = "Invalid Tab Stop Interval: "
                                    + theTabStopInterval + ".  Must "
                                    + "be at least "
                                    + MINIMUM_TAB_STOP_INTERVAL + ". ";
                    throw new IllegalArgumentException(theMsg);
                }
            }

            // The caller's array is kept by reference, not copied.
            TAB_STOP = theTabStopLocations;
        }

        //---------------------------------------------------------------------
        //**********************************************************************
        //ACCESS: PUBLIC
        //**********************************************************************

        /* (non-Javadoc)
           @see javax.swing.text.TabExpander#nextTabStop(float, int)
         */
        public float nextTabStop(float theTabX, int theTabCharOffset) {
            // Starts from the current position, so a tab advances by nothing when no stop lies
            // beyond it, including when the list is empty.
            float theNextStop = theTabX;
            for (int ii=0; ii < TAB_STOP.length; ii++) {
                // The test is strictly greater, so a tab exactly on a stop moves to the next one.
                // The first match is the nearest stop only because the constructor enforces
                // ascending order.
                if (TAB_STOP[ii] > theTabX) {
                    theNextStop = TAB_STOP[ii];
                    break;
                }
            }
            return theNextStop;
        }

    }

    /* Data Members */
    //-------------------------------------------------------------------------
    private TabExpander tabExpander = null;

    private Font sectionFont = ReportStandardizer.getDefaultSectionContentFont();
    private Color sectionTextColor = Color.BLACK;

    //a boolean to determine whether to wrap the text
    private boolean toWrapText = true;

    /**
     * -1 means no explicit height; see getLineHeight. setLineHeight refuses values of 4 or less,
     * so once a height is set the field never returns to a negative value.
     */
    private int lineHeight = -1;

    /**
     * This value is passed to the panels unchecked, and any sign is accepted.
     */
    private int pageBottomAdjustment = 0;

    /**
     * Left is the only alignment allowed for unwrapped text, so with this default
     * setToWrapText(false) works on fresh options.
     */
    private int textAlignment = StyleConstants.ALIGN_LEFT;

    /* Constructors */
    //-------------------------------------------------------------------------
    //**********************************************************************
    //ACCESS: PUBLIC
    //**********************************************************************

    /**Constructor with a report title and a plain text file as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderTitle The header title for the section--also, the
          title of the section.
       @param theTextFile A file that contains the text that will be
          displayed.
       @exception java.io.IOException An IOException will occur if
          there is an error in reading the file.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public PlainTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                   String theHeaderTitle,
                                   File theTextFile)
    throws IOException {
        // FileReader decodes the file with the platform default charset. A null file fails with a
        // NullPointerException before the delegated constructor runs.
        this(theAttributeSet, theHeaderTitle,
             FileReadUtility.readLineArray(new FileReader(theTextFile)));
    }

    /**Constructor with a report title and a string as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderTitle The header title for the section--also, the
          title of the section.
       @param theSectionText A String that contains the text that will be
          displayed.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public PlainTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                   String theHeaderTitle,
                                   String theSectionText) {
        this(theAttributeSet, theHeaderTitle,
             StringUtility.getLineArray(theSectionText));
    }

    /**Constructor with a report title and a line array as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderTitle The header title for the section--also, the
          title of the section.
       @param theSectionLineText The String array with the section text.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public PlainTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                   String theHeaderTitle,
                                   String[] theSectionLineText) {
        // The title goes to the superclass first; the text lines are then stored unchanged.
        super(theAttributeSet, theHeaderTitle);
        SECTION_TEXT_LINE = theSectionLineText;
    }


    /**Constructor with header/footer title builders and a plain text
       file as a source for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderBuilder The header builder for the section report.
       @param theFooterBuilder The footer builder for the section report.
       @param theTextFile A file that contains the text that will be
          displayed.
       @exception java.io.IOException An IOException will occur if
          there is an error in reading the file.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public PlainTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                   ReportDecorationBuilder theHeaderBuilder,
                                   ReportDecorationBuilder theFooterBuilder,
                                   File theTextFile)
    throws IOException {
        this(theAttributeSet, theHeaderBuilder, theFooterBuilder,
             FileReadUtility.readLineArray(new FileReader(theTextFile)));
    }

    /**Constructor with header/footer title builders and a string as a source
       for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderBuilder The header builder for the section report.
       @param theFooterBuilder The footer builder for the section report.
       @param theSectionText A String that contains the text that will be
          displayed.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public PlainTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                   ReportDecorationBuilder theHeaderBuilder,
                                   ReportDecorationBuilder theFooterBuilder,
                                   String theSectionText) {
        this(theAttributeSet, theHeaderBuilder, theFooterBuilder,
             StringUtility.getLineArray(theSectionText));
    }

    /**Constructor with header/footer title builders and a line array as a
       source for the section content.
       @param theAttributeSet The attribute set with the page attributes.
       @param theHeaderBuilder The header builder for the section report.
       @param theFooterBuilder The footer builder for the section report.
       @param theSectionLineText The String array with the section text.
       @exception java.lang.NullPointerException A NullPointerException
          will occur if the given PrintRequestAttributeSet is null.
     */
    public PlainTextSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                   ReportDecorationBuilder theHeaderBuilder,
                                   ReportDecorationBuilder theFooterBuilder,
                                   String[] theSectionLineText) {
        super(theAttributeSet, theHeaderBuilder, theFooterBuilder);
        SECTION_TEXT_LINE = theSectionLineText;
    }

    /* Methods */
    //-------------------------------------------------------------------------
    //**********************************************************************
    //ACCESS: PRIVATE
    //**********************************************************************

    /**Gets the TabExpander for the text section.
       @return The tab expander.
     */
    private TabExpander getTabExpander() {
        return tabExpander;
    }

    /**Sets the tab expander.
       @param theTabExpander The tab expander.
     */
    private void setTabExpander(TabExpander theTabExpander) {
        tabExpander = theTabExpander;
    }

    //**********************************************************************
    //ACCESS: PUBLIC
    //**********************************************************************

    /* (non-Javadoc)
       @see jpdf.report.SectionOptions#addSectionComponents(java.util.ArrayList)
     */
    public int addSectionComponents(ArrayList theComponentList) {
        // Each call builds a new panel from the settings current at that moment.
        return addSectionComponents(theComponentList,
                                    buildSectionTextPanel());
    }

    /**Adds a value to the line height.
       @param theLineHeightDelta The desired change to the line height.
       @return The new line height value.
     */
    public int addToLineHeight(int theLineHeightDelta) {
        // Works from the effective height, so with no explicit height the delta is added to the
        // font's metric height. The sum goes through setLineHeight, so a result of 4 or less
        // throws and the old height stays. Example: a metric height of 15 and a delta of -3 store
        // and return 12.
        int theLineHeight = getLineHeight() + theLineHeightDelta;
        setLineHeight(theLineHeight);
        return theLineHeight;
    }

    /**Gets the line height for the text components.
       @return The line height.
       @see #setLineHeight(int)
     */
    public int getLineHeight() {
        // Any negative value counts as unset. The height is then measured from the current section
        // font on every call, so changing the font changes the result until an explicit height is
        // set.
        if (lineHeight < 0) {
            return Toolkit.getDefaultToolkit().getFontMetrics(
                         getSectionFont()).getHeight();
        } else {
            return lineHeight;
        }
    }

    /**Gets the the bottom adjustment in pixels.
       @return The page break adjustment.
       @see #setPageBottomAdjustment(int)
     */
    public int getPageBottomAdjustment() {
        return pageBottomAdjustment;
    }

    /**Gets the font of the section.
       @return The section font.
     */
    public Font getSectionFont() {
        return sectionFont;
    }

    /**Gets the color of the section text.
       @return The section text color.
     */
    public Color getSectionTextColor() {
        return sectionTextColor;
    }

    /**Gets the text alignment for the section.
       @return The section's text alignment.
     */
    public int getTextAlignment() {
        return textAlignment;
    }

    /**Returns whether the text is to wrap.
       @return TRUE if the text is to wrap.
     */
    public boolean isToWrapText() {
        return toWrapText;
    }

    /**Sets the line height for the text components.
       @param theLineHeight The line height in pixels.
       @exception java.lang.IllegalArgumentException An
          IllegalArgumentException will occur if the line height is
          less than or equal to 4.
     */
    public void setLineHeight(int theLineHeight) {
        // The bound is exclusive: 5 is the smallest accepted height.
        int theMinimumHeight = 4;
        if (theLineHeight <= theMinimumHeight) {
            throw new IllegalArgumentException("The Line Height must be "
                                               + "greater than "
                                               + theMinimumHeight + ".");
        } else {
            lineHeight = theLineHeight;
        }
    }

    /**Sets the the bottom adjustment in pixels.
       @param theAdjustment The adjustment in pixels.
     */
    public void setPageBottomAdjustment(int theAdjustment) {
        pageBottomAdjustment = theAdjustment;
    }

    /**Sets the font of the section text.
       @param theFont The section font.
     */
    public void setSectionFont(Font theFont) {
        sectionFont = theFont;
    }

    /**Sets the color of the section text.
       @param theColor The section text color.
     */
    public void setSectionTextColor(Color theColor) {
        sectionTextColor = theColor;
    }

    /**Sets the location of the Tab Stops uniformly placed along
       the page.
       @param theTabStopInterval The interval between the tabs.
       @exception java.lang.IllegalArgumentException An
          IllegalArgumentException will occur if the Tab Stop
          Interval is less than the Minimum Tab Stop Interval,
          #MINIMUM_TAB_STOP_INTERVAL.
     */
    public void setTabStops(int theTabStopInterval) {
        // The expander is built and checked before it is stored, so an invalid interval leaves the
        // previous tab stops in place. Tab stops set here replace any set through the array
        // overload, and the reverse holds too.
        setTabExpander(new BasicTabExpander(theTabStopInterval));
    }

    /**Sets the location of the Tab Stops.
       @param theTabStopLocations An array containing the x axis locations
          on the page for the tab stops in ascending order.
       @exception java.lang.IllegalArgumentException An
          IllegalArgumentException will occur if the distance between the
          any two consecutive tabs stops is less than the
          Minimum Tab Stop Interval, #MINIMUM_TAB_STOP_INTERVAL.
     */
    public void setTabStops(int[] theTabStopLocations) {
        // If a gap is invalid, the exception comes from the constructor and the previous tab stops
        // stay.
        setTabExpander(new ListTabExpander(theTabStopLocations));
    }

    /**Sets whether the text of the text panel is to wrap.
       @param isToWrap True if the text line should wrap.
       @exception java.lang.IllegalArgumentException An
          IllegalArgumentException will occur if the text
          is currently set to non-LEFT alignment because
          all non-LEFT alignments require the text to be
          wrapped.
     */
    public void setToWrapText(boolean isToWrap) {
        // Wrapping and alignment constrain each other: non-left alignments need wrapped text. To
        // turn wrapping off after choosing another alignment, first set the alignment to left
        // while wrapping is still on.
        String theMsg = null;
        if (!isToWrap) {
            if (getTextAlignment() != StyleConstants.ALIGN_LEFT) {
                theMsg = "The text must be wrapped for the "
                         + "currently specified alignment: "
                         + getAlignmentTitle()
                         + ".  The alignment must be set to LEFT "
                         + "before Wrap Text can be set to "
                         + "FALSE.";
                throw new IllegalArgumentException(theMsg);
            }
        }
        toWrapText = isToWrap;
    }

    /**Sets the text alignment of the text panel.
       @param theAlignment The alignment value from those
          specified in the StyleConstants class.
       @exception java.lang.IllegalArgumentException An
          IllegalArgumentException will occur if the given
          alignment value is not valid or text is not
          wrapped.
     */
    public void setTextAlignment(int theAlignment) {
        //if it is valid
        String theMsg = null;
        // Only the four StyleConstants alignment values are accepted. While wrapping is off every
        // one of them is refused, left included, so alignment can be changed only while the text
        // wraps.
        if ((theAlignment == StyleConstants.ALIGN_CENTER)
                || (theAlignment == StyleConstants.ALIGN_JUSTIFIED)
                || (theAlignment == StyleConstants.ALIGN_LEFT)
                || (theAlignment == StyleConstants.ALIGN_RIGHT)) {
            //if the text is not to be wrapped, throws and exception
            //as this is not an allowed condition
            if (!isToWrapText()) {
                theMsg = "The Text Alignemnt cannot be set "
                         + "for unwrapped text.";
                throw new IllegalArgumentException(theMsg);
            } else {
                textAlignment = theAlignment;
            }
        } else {
            theMsg = "Invalid Alignment value (" + theAlignment + ").  "
                     + "Must be equal to one of "
                     + "the constants defined in "
                     + "javax.swing.text.StyleConstants.";
            throw new IllegalArgumentException(theMsg);
        }
    }

    //**********************************************************************
    //ACCESS: PROTECTED
    //**********************************************************************

    /**Constructs a text panel for the section text.
       @return The text panel with the text for the section.
     */
    protected JPanel buildSectionTextPanel() {
        //if the text is to wrap, get the wrapped panel
        if (isToWrapText()) {
            // The wrap choice is read at build time, so changing it later does not alter panels
            // already built.
            return new ReportWrappedTextPanel(this);
        }
        return new ReportTextPanel(this);
    }

    //**********************************************************************
    //ACCESS: PRIVATE
    //**********************************************************************

    /**Gets the title for the current text alignment
     */
    private String getAlignmentTitle() {
        int theTextAlignment = getTextAlignment();
        if (theTextAlignment == StyleConstants.ALIGN_LEFT) {return "Left";}
        if (theTextAlignment == StyleConstants.ALIGN_CENTER) {return "Center";}
        if (theTextAlignment == StyleConstants.ALIGN_RIGHT) {return "Right";}
        if (theTextAlignment == StyleConstants.ALIGN_JUSTIFIED) {return "Justify";}
        // This is reached only for a value outside the four alignments, and setTextAlignment never
        // stores such a value.
        return "???";
    }
}
