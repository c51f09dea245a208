package jpdf.attribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.print.attribute.Attribute;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

import jpdf.manage.PrintParameterHolder;
import jpdf.printer.swing.NoClipPrintLabel;

import priritec.gui.plaf.PlafPainter;

/**
 * A content attribute containing a multi-line text element resembling a 
 * report header to be displayed at the top of a printed page.
 * The header consists of a centered title, plus pairs of labels and values,
 * displayed one over the other, on the left and right hand sides of the page.
 * <br/>
 * The title is required, and can be one or more lines long; 
 * multi-line titles that are not already HTML are wrapped in centered HTML.
 * Label and value arrays are required, but may be empty.
 * Values may contain {@code *PJMKR} elements.
 * 
 * <h5>Color Considerations:</h5>
 * A background color may be specified; 
 * a {@code null} background color results in a transparent appearance.  
 * The text color is used for all items within the header.
 */
public class PageReportHeader extends PageComponentSyntax
    implements PageHeaderAttribute
{
    /**
     * Every title, label and value in the header is one of these, each slightly wider than its
     * text needs.
     */
    private static class DisplayLabel extends NoClipPrintLabel
    {
        private DisplayLabel(String theText)
        {
            super(theText);
        }
        
        /** Answers the preferred size for this label.
         *  This is the inherited preferred size, plus a little extra
         *  horizontally.
         *
         *  @return the preferred size of this label
         */         
        @Override
        public Dimension getPreferredSize()
        {   // Add a few extra pixels to the preferred width
            // to help prevent getting too close to the next label
            Dimension theSize = super.getPreferredSize();
            
            // Example: a label whose text measures 80 pixels wide prefers 85.
            theSize.width += 5;
            
            return theSize;
        }
    }
    
    /** The panel for the report header's labels/values.
     */
    private static class HeaderPanel extends JPanel
    {
        private JLabel[] leftValueLabels = null;
        private JLabel[] rightValueLabels = null;
        private JLabel titleLabel = null;
        private String titleDisplayString = null;
        
        private HeaderPanel(
            String theTitle,
            Font theTitleFont,
            Color theTextColor,
            String[] theLeftLabels,
            String[] theLeftValues,
            String[] theRightLabels,
            String[] theRightValues,
            Font theLabelFont,
            Color theBackgroundColor)
        {
            super();

            initializeContents(theTitle, theTitleFont, theTextColor,
                theLeftLabels, theLeftValues, theRightLabels, theRightValues,
                theLabelFont, theBackgroundColor);
        }
        
        /**
         * Only titles containing '\n' can be changed here. This also stores the result in
         * titleDisplayString, which replaceMarkers uses as its base text.
         */
        private String buildTitleDisplayString(String theTitleString)
        {
            String thePrefix = null;
            
            titleDisplayString = theTitleString;
            
                // Determine if the Title String needs to be in HTML
            if (theTitleString.indexOf('\n') >= 0)
            {   // the title consists of multiple lines; see if it's HTML
                thePrefix = theTitleString.trim();
                // Math.min keeps substring in range for short titles: "\nAB" trims to "AB", of
                // which only 2 characters can be taken. The upper-cased prefix makes the "<HTML"
                // test case-insensitive, so "  <html>A\nB" is left as it is.
                thePrefix = thePrefix.substring(0, Math.min(6, thePrefix.length()));
                thePrefix = thePrefix.toUpperCase();
                if (!thePrefix.startsWith("<HTML"))
                {
                    // Example: "Sales\nQ1" becomes "<HTML><CENTER>Sales<BR>Q1</CENTER></HTML>". A
                    // single-line title never reaches this point and is shown as given.
                    titleDisplayString = "<HTML><CENTER>"
                                         + titleDisplayString.
                                           replaceAll("\\n", "<BR>")
                                         +"</CENTER></HTML>";
                }
            }
            
            return titleDisplayString;
        }
        
        private JPanel createLabelValueGridPanel(
            Color theTextColor,
            Font theLabelFont,
            String[] theLabels,
            JLabel[] theValueLabels,
            GridLayout theLabelLayout)
        {
            JPanel theLabelValuePanel = new JPanel(new BorderLayout(0, 0));
            JPanel theLabelPanel = new JPanel(theLabelLayout);
            // Both columns share one GridLayout, so the label column and the value column always
            // have the same row count. Row ii of one lines up with row ii of the other.
            JPanel theValuePanel = new JPanel(theLabelLayout);
            JLabel theLabel = null;
            
            theLabelValuePanel.setBorder(
                BorderFactory.createEmptyBorder(0, 2, 0, 2));
            theLabelValuePanel.setOpaque(false);
            theLabelPanel.setOpaque(false);
            theValuePanel.setOpaque(false);
            
            // theValueLabels must be at least as long as theLabels; buildHeaderComponent ensures
            // the matching lengths.
            for (int ii = 0; ii < theLabels.length; ii++)
            {   // include the label
                theLabel = new DisplayLabel(theLabels[ii]);
                theLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                theLabel.setFont(theLabelFont);
                theLabel.setForeground(theTextColor);
                theLabelPanel.add(theLabel);
                
                    // add the matching value label
                theValuePanel.add(theValueLabels[ii]);
            }
            
            // The label column at WEST takes its preferred width, and the value column at CENTER
            // takes the remaining width.
            theLabelValuePanel.add(theLabelPanel, BorderLayout.WEST);
            theLabelValuePanel.add(theValuePanel, BorderLayout.CENTER);
            
            return theLabelValuePanel;
        }
        
            // Creates a panel with a graphical representation
            // of the label-value information
        private JPanel createLabelValuePanel(
            Color theTextColor,
            Font theLabelFont,
            String[] theLeftLabels,
            String[] theLeftValues,
            String[] theRightLabels,
            String[] theRightValues)
        {
            GridLayout theLabelValueLayout = null;
            JLabel[] theValueLabels = null;
            JPanel theLabelValuePanel = new JPanel(new BorderLayout());
            JPanel theInnerPanel = null;
            int theLabelRowCount = 0;
            
                // make sure every label ends with a space
            for (int ii = 0; ii < theLeftLabels.length; ii++)
            {
                // Labels are padded in place in the caller's arrays, and those same arrays are
                // later stored in the fields. A label that already ends with a space is left
                // alone, so rebuilding from the stored arrays (clone, readResolve) never adds a
                // second space. The length check avoids charAt(-1) on an empty label, which
                // becomes " ".
                if (theLeftLabels[ii].length() == 0
                        || theLeftLabels[ii].charAt(theLeftLabels[ii].length() - 1) 
                        != ' ')
                    theLeftLabels[ii] += ' ';
            }
            
            for (int ii = 0; ii < theRightLabels.length; ii++)
            {
                if (theRightLabels[ii].length() == 0
                        || theRightLabels[ii].charAt(theRightLabels[ii].length() - 1) 
                        != ' ')
                    theRightLabels[ii] += ' ';
            }
            
            theLabelValuePanel.setOpaque(false);
            
            // Both sides share one row count, so left and right rows line up. For example, 3 left
            // pairs and 1 right pair give two 3-row grids, with the single right pair in the top
            // row. If both sides are empty the count is 0, which GridLayout accepts because the
            // column count is 1.
            theLabelRowCount = Math.max(
                theLeftLabels.length, theRightLabels.length);
            
            theLabelValueLayout = 
                new GridLayout(theLabelRowCount, 1, 0, 0);

            // This also stores the labels in leftValueLabels; replaceMarkers later reads that
            // field.
            theValueLabels = createLeftValueLabels(
                theLeftValues, theTextColor, theLabelFont);
            theInnerPanel = createLabelValueGridPanel(
                theTextColor, theLabelFont, theLeftLabels, 
                theValueLabels, theLabelValueLayout);
            // The left block sits against the left edge and the right block against the right
            // edge. The space between them stays empty, so the centered title shows through.
            theLabelValuePanel.add(
                theInnerPanel, BorderLayout.WEST);
            
            theValueLabels = createRightValueLabels(
                theRightValues, theTextColor, theLabelFont);
            theInnerPanel = createLabelValueGridPanel(
                theTextColor, theLabelFont, theRightLabels, 
                theValueLabels, theLabelValueLayout);
            theLabelValuePanel.add(
                theInnerPanel, BorderLayout.EAST);
            
            return theLabelValuePanel;
        }
        
        private JLabel[] createLeftValueLabels(
            String[] theValues, 
            Color theTextColor, 
            Font theLabelFont)
        {
            leftValueLabels = createValueLabels(
                theValues, theTextColor, theLabelFont);
            return leftValueLabels;
        }
        
        private JLabel[] createRightValueLabels(
            String[] theValues, 
            Color theTextColor, 
            Font theLabelFont)
        {
            rightValueLabels = createValueLabels(
                theValues, theTextColor, theLabelFont);
            return rightValueLabels;
        }
        
        private JLabel createTitleLabel(
            Color theTextColor, 
            Font theTitleFont, 
            String theTitleText)
        {
            // buildTitleDisplayString must run before the label exists, since it also sets the
            // display string that replaceMarkers needs.
            titleLabel = new DisplayLabel(buildTitleDisplayString(theTitleText));
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setFont(theTitleFont);
            titleLabel.setForeground(theTextColor);
            return titleLabel;
        }
        
        private JPanel createTitlePanel(
            Color theTextColor, 
            Font theTitleFont, 
            String theTitleText)
        {
            JPanel theTitlePanel = new JPanel(new BorderLayout());
            JLabel theTitleLabel = null;
            
            theTitleLabel = createTitleLabel(
                theTextColor, theTitleFont, theTitleText);
            theTitlePanel.setOpaque(false);
            theTitlePanel.add(theTitleLabel, BorderLayout.CENTER);
            return theTitlePanel;
        }
        
        private JLabel[] createValueLabels(
            String[] theValues, 
            Color theTextColor, 
            Font theLabelFont)
        {
            // The array is sized to the values, so an empty value array yields no value labels.
            // Value labels keep the label's default horizontal alignment.
            JLabel[] theLabels = new DisplayLabel[theValues.length];
            
            for (int ii = 0; ii < theValues.length; ii++)
            {
                theLabels[ii] = new DisplayLabel(theValues[ii]);
                theLabels[ii].setFont(theLabelFont);
                theLabels[ii].setForeground(theTextColor);
            }
            
            return theLabels;
        }

        private JLabel[] getLeftValueLabels()
        {
            return leftValueLabels;
        }

        private JLabel[] getRightValueLabels()
        {
            return rightValueLabels;
        }

        private String getTitleDisplayString()
        {
            return titleDisplayString;
        }

        private JLabel getTitleLabel()
        {
            return titleLabel;
        }

        private void initializeContents(
            String theTitleText,
            Font theTitleFont,
            Color theTextColor,
            String[] theLeftLabels,
            String[] theLeftValues,
            String[] theRightLabels,
            String[] theRightValues,
            Font theLabelFont,
            Color theBackgroundColor)
        {
            // The label-value rows go at NORTH so they keep their preferred height at the top of
            // the header instead of stretching over its full height.
            JPanel theOverlayPanel = new JPanel(new BorderLayout());
            JPanel theLabelValuePanel = null;
                
            // OverlayLayout stacks the title panel and the label-value panel in the same area.
            // Both layers are non-opaque, so each stays visible through the other.
            setLayout(new OverlayLayout(this));
            
            // With no color the panel is non-opaque and nothing is painted behind the text.
            // Otherwise it keeps its default opacity and fills with this color.
            if (theBackgroundColor == null)
                setOpaque(false);
            else
            {
                setBackground(theBackgroundColor);
            }
            
            add(createTitlePanel(theTextColor, theTitleFont, theTitleText));
            
            theOverlayPanel.setOpaque(false);
            theLabelValuePanel = createLabelValuePanel(theTextColor, 
                theLabelFont, theLeftLabels, theLeftValues, 
                theRightLabels, theRightValues);
            theOverlayPanel.add(theLabelValuePanel, BorderLayout.NORTH);
            add(theOverlayPanel);
        }
    }
    
    
    private static transient Color defaultTextColor = Color.BLACK;
    private static transient Color defaultBackgroundColor = null;
    private static transient Font defaultLabelFont;
    private static transient Font defaultTitleFont;
    
    /**
     * This runs once when the class loads. The defaults are read only when a constructor without
     * that argument runs, so later setDefault calls do not change headers already built.
     */
    static
    {
            // Retrieve the currently configured Label Font 
        defaultLabelFont = PlafPainter.getPlafPainter().getDefaultLabelFont();
        
        // Tahoma becomes a plain font named "Sans Serif" at the same size. Any other non-plain
        // label font keeps its face but drops bold and italic.
        if (defaultLabelFont.getName().equalsIgnoreCase("Tahoma"))
            // Use the Sans Serif logical font in place of Tahoma
            defaultLabelFont = 
                new Font("Sans Serif", Font.PLAIN, defaultLabelFont.getSize());
        else if (!defaultLabelFont.isPlain())
            // If not plain, change to be PLAIN
            defaultLabelFont = defaultLabelFont.deriveFont(Font.PLAIN);
        
            // The title is bold and two points larger than the labels
        defaultTitleFont = defaultLabelFont.deriveFont(Font.BOLD, 
            defaultLabelFont.getSize() + 2);
    }
    
    private static final long serialVersionUID = 120L;

    
    /**
     * These hold the constructor arguments, with labels already padded, so markers can be replaced
     * from the original text and the panel rebuilt.
     */
    private final String[] LEFT_LABEL_ARRAY;
    private final String[] RIGHT_LABEL_ARRAY;
    private final String[] LEFT_VALUE_ARRAY;
    private final String[] RIGHT_VALUE_ARRAY;
    
    private final String TITLE_STRING;
    
    private final Font TITLE_FONT;
    private final Font LABEL_FONT;
    
    private final Color TEXT_COLOR;
    private final Color BACKGROUND_COLOR;
    
    
    /** Creates a new Header Attribute with the specified text lines.
     *  The specified Strings may contain {@code *PJMKR} elements,
     *  which are replaced with appropriate information as part of 
     *  the printing process.
     *  <br/>
     *  The default title and label fonts are used, 
     *  along with the default text color and default background color.
     *
     *  @param theTitle the content of the Report Title
     *       - which may be several lines long
     *  @param theLeftLabels an array of labels for values to be displayed 
     *         on the left side of the header
     *  @param theLeftValues an array of values to be displayed on the 
     *         left side of the header
     *  @param theRightLabels an array of labels for values to be displayed 
     *         on the right side of the header
     *  @param theRightValues an array of values to be displayed on the 
     *         right side of the header
     *
     *  @exception IllegalArgumentException is thrown if the Title or 
     *             any of the Label or Value arrays are null or have 
     *             different lengths.
     */
    public PageReportHeader(
        String theTitle,
        String[] theLeftLabels,
        String[] theLeftValues,
        String[] theRightLabels,
        String[] theRightValues)
    {
        this(theTitle, theLeftLabels, theLeftValues, 
             theRightLabels, theRightValues,
             getDefaultTitleFont(), getDefaultLabelFont(), 
             getDefaultTextColor(), getDefaultBackgroundColor());
    }
    
    /** Creates a new Header Attribute with the specified text lines,
     *  with the title and label fonts of the specified sizes. 
     *  The fonts are derived from the default title and label fonts;
     *  the default text color and default background color are used.
     *  The specified Strings may contain {@code *PJMKR} elements,
     *  which are replaced with appropriate information as part of 
     *  the printing process.
     *
     *  @param theTitle the content of the Title
     *  @param theLeftLabels an array of labels for values to be displayed 
     *         on the left side of the header
     *  @param theLeftValues an array of values to be displayed on the 
     *         left side of the header
     *  @param theRightLabels an array of labels for values to be displayed 
     *         on the right side of the header
     *  @param theRightValues an array of values to be displayed on the 
     *         right side of the header
     *  @param theTitleFontSize the point size of the title font
     *  @param theLabelFontSize the point size of the label fields
     *  @exception IllegalArgumentException is thrown if the Title or 
     *             any of the Label or Value arrays are null or have 
     *             different lengths.
     */
    public PageReportHeader(
        String theTitle,
        String[] theLeftLabels,
        String[] theLeftValues,
        String[] theRightLabels,
        String[] theRightValues,
        int theTitleFontSize,
        int theLabelFontSize)
    {
        // The casts to float matter: deriveFont(int) would set the style, while deriveFont(float)
        // sets the point size. Without them, 12 would be taken as a style value.
        this(theTitle, theLeftLabels, theLeftValues, 
             theRightLabels, theRightValues,
             getDefaultTitleFont().deriveFont((float)theTitleFontSize),
             getDefaultLabelFont().deriveFont((float)theLabelFontSize),
             getDefaultTextColor(),
             getDefaultBackgroundColor());
    }
    
    /** Creates a new Header Attribute with the specified text lines,
     *  using the specified Background color.
     *  <br/>
     *  The default title and label fonts are used, along with the 
     *  default text color.
     *  The specified Strings may contain {@code *PJMKR} elements,
     *  which are replaced with appropriate information as part of 
     *  the printing process.
     *
     *  @param theTitle the content of the Title
     *  @param theLeftLabels an array of labels for values to be displayed 
     *         on the left side of the header
     *  @param theLeftValues an array of values to be displayed on the 
     *         left side of the header
     *  @param theRightLabels an array of labels for values to be displayed 
     *         on the right side of the header
     *  @param theRightValues an array of values to be displayed on the 
     *         right side of the header
     *  @param theBackgroundColor the color to be used for the background;
     *         no color is rendered when the color is {@code null}
     *  @exception IllegalArgumentException is thrown if the Title or 
     *             any of the Label or Value arrays are null or have 
     *             different lengths.
     */
    public PageReportHeader(
        String theTitle,
        String[] theLeftLabels,
        String[] theLeftValues,
        String[] theRightLabels,
        String[] theRightValues,
        Color theBackgroundColor)
    {
        this(theTitle, theLeftLabels, theLeftValues, 
             theRightLabels, theRightValues,
             getDefaultTitleFont(), getDefaultLabelFont(), 
             getDefaultTextColor(), theBackgroundColor);
    }
    
    /** Creates a new Header Attribute with the specified text lines,
     *  using the specified fonts and text color. 
     *  <br/>
     *  The default background color is used.
     *  The specified Strings may contain {@code *PJMKR} elements,
     *  which are replaced with appropriate information as part of 
     *  the printing process.
     *
     *  @param theTitle the content of the Title
     *  @param theLeftLabels an array of labels for values to be displayed 
     *         on the left side of the header
     *  @param theLeftValues an array of values to be displayed on the 
     *         left side of the header
     *  @param theRightLabels an array of labels for values to be displayed 
     *         on the right side of the header
     *  @param theRightValues an array of values to be displayed on the 
     *         right side of the header
     *  @param theTitleFont the font to be used for the title
     *  @param theLabelFont the font for the label and value fields
     *  @param theTextColor the color to be used for the text
     *  @exception IllegalArgumentException is thrown if the Title,
     *             either Font, the text color, or 
     *             any of the Label or Value arrays are null, or if the
     *             Label and Value arrays have different lengths.
     */
    public PageReportHeader(
        String theTitle,
        String[] theLeftLabels,
        String[] theLeftValues,
        String[] theRightLabels,
        String[] theRightValues,
        Font theTitleFont,
        Font theLabelFont,
        Color theTextColor)
    {
        this(theTitle, theLeftLabels, theLeftValues, 
             theRightLabels, theRightValues,
             theTitleFont, theLabelFont, theTextColor,
             getDefaultBackgroundColor());
    }
    
    /** Creates a new Header Attribute with the specified text lines,
     *  using the specified fonts, text color, and background color. 
     *  The specified Strings may contain {@code *PJMKR} elements,
     *  which are replaced with appropriate information as part of 
     *  the printing process.
     *
     *  @param theTitle the content of the Title
     *  @param theLeftLabels an array of labels for values to be displayed 
     *         on the left side of the header
     *  @param theLeftValues an array of values to be displayed on the 
     *         left side of the header
     *  @param theRightLabels an array of labels for values to be displayed 
     *         on the right side of the header
     *  @param theRightValues an array of values to be displayed on the 
     *         right side of the header
     *  @param theTitleFont the font to be used for the title
     *  @param theLabelFont the font for the label and value fields
     *  @param theTextColor the color to be used for the text
     *  @param theBackgroundColor the color to be used for the background;
     *         no color is rendered when the color is {@code null}
     *  @exception IllegalArgumentException is thrown if the Title,
     *             either Font, the text color, or 
     *             any of the Label or Value arrays are null, or if the
     *             Label and Value arrays have different lengths.
     */
    public PageReportHeader(
        String theTitle,
        String[] theLeftLabels,
        String[] theLeftValues,
        String[] theRightLabels,
        String[] theRightValues,
        Font theTitleFont,
        Font theLabelFont,
        Color theTextColor,
        Color theBackgroundColor)
    {
        // Validation happens inside buildHeaderComponent because super(...) must come first. An
        // invalid argument therefore throws before any field is assigned.
        super(buildHeaderComponent(theTitle, theTitleFont, theTextColor,
            theLeftLabels, theLeftValues, theRightLabels, theRightValues,
            theLabelFont, theBackgroundColor));
        
        TITLE_STRING = theTitle;
        
        TITLE_FONT = theTitleFont;
        TEXT_COLOR = theTextColor;
        LEFT_LABEL_ARRAY = theLeftLabels;
        LEFT_VALUE_ARRAY = theLeftValues;
        RIGHT_LABEL_ARRAY = theRightLabels;
        RIGHT_VALUE_ARRAY = theRightValues;
        LABEL_FONT = theLabelFont;
        BACKGROUND_COLOR = theBackgroundColor;
    }

    
    /** Creates a clone of this attribute.
     *
     *  @return Clone of this object.
     */
    @Override
    public Attribute cloneAttribute()
    {
        // The clone gets its own newly built header panel but shares the same array objects with
        // this attribute.
        return new PageReportHeader(TITLE_STRING,
            LEFT_LABEL_ARRAY, LEFT_VALUE_ARRAY, 
            RIGHT_LABEL_ARRAY, RIGHT_VALUE_ARRAY,
            TITLE_FONT, LABEL_FONT, TEXT_COLOR, BACKGROUND_COLOR);
    }
    
    /** Gets the default background color to be used 
     *  when drawing the Report Header.  
     *  The initial default is {@code null}, which results in an attribute
     *  having a <i>transparent</i> background.
     *
     *  @return the default color to be used when drawing the Header
     */
    public static Color getDefaultBackgroundColor()
    {
        return defaultBackgroundColor;
    }
    
    /** Gets the default font to be used when drawing the labels 
     *  and values of the Header;
     *  this font is used for all labels existing on the left and right 
     *  sides of the header.
     *  The initial default is a plain form of the Look and Feel 
     *  label font.
     *
     *  @return the default font to be used when drawing 
     *          the labels and values
     */
    public static Font getDefaultLabelFont()
    {
        return defaultLabelFont;
    }
    
    /** Gets the default color to be used 
     *  when drawing the Report Header text.  
     *  The initial default is {@code Color.BLACK}.
     *  Note that custom text colors can be specified for each header.
     *
     *  @return the color to be used when drawing the Header
     */
    public static Color getDefaultTextColor()
    {
        return defaultTextColor;
    }
    
    /** Gets the default font to be used when drawing the title 
     *  of the Header; this font is used for the title which is centered
     *  on the header.
     *  <br/>
     *  The initial default is the default label font in bold,
     *  with an increased font size of two points.
     *
     *  @return the default font to be used when drawing the title
     */
    public static Font getDefaultTitleFont()
    {
        return defaultTitleFont;
    }
    
    /** Returns the category of this class.
     *
     *  @return Class object which is {@code Attribute} or a subinterface.
     */
    @Override
    public final Class getCategory()
    { return PageHeaderAttribute.class; }

    /** Returns the name of this attribute.
     *
     *  @return "@report-header".
     */
    @Override
    public final String getName()
    { return "@report-header"; }
    
    
    /** Specifies the default background color to be used
     *  when drawing a Header.  
     *  A {@code null} value results in a <i>transparent</i>
     *  background for Headers.
     *
     *  @param theColor the color to be used when drawing the Header
     */
    public static void setDefaultBackgroundColor(Color theColor)
    {
        defaultBackgroundColor = theColor;
    }
    
    /** Specifies the default font to be used when drawing the labels
     *  and values of the Header.  
     *
     *  @param theFont the font to be used
     *  @exception IllegalArgumentException is thrown if 
     *             {@code theFont} is {@code null}.
     */
    public static void setDefaultLabelFont(Font theFont)
    {
        if (theFont == null)
            throw new IllegalArgumentException(
                "The Label Font cannot be NULL.");
        
        defaultLabelFont = theFont;
    }
    
    /** Specifies the default color to be used when drawing the text
     *  of the Header.  
     *  Note that custom text colors can be specified for each header.
     *
     *  @param theColor the color to be used when drawing the Header text
     *  @exception IllegalArgumentException is thrown if 
     *             {@code theColor} is {@code null}.
     */
    public static void setDefaultTextColor(Color theColor)
    {
        if (theColor == null)
            throw new IllegalArgumentException(
                "The Text Color cannot be NULL.");
                
        defaultTextColor = theColor;
    }
    
    /** Specifies the default font to be used when drawing the title
     *  of the Header.  
     *
     *  @param theFont the font to be used
     *  @exception IllegalArgumentException is thrown if 
     *             {@code theFont} is {@code null}.
     */
    public static void setDefaultTitleFont(Font theFont)
    {
        if (theFont == null)
            throw new IllegalArgumentException(
                "The Title Font cannot be NULL.");
        
        defaultTitleFont = theFont;
    }

    /** Converts this header to a printable String form.
     *
     *  @return String representation of this header.
     */
    @Override
    public String toString()
    {
        return ("[" + TITLE_STRING + "]");
    }


    /** Replaces the markers in the title and values with actual values
     *  taken from the specified print parameters.
     *  The values are always rebuilt from the original value content.
     *
     *  @param thePrintParamHolder the current <i>Print Parameters</i> 
     *         from which substitute text may be retrieved
     *  @see #restoreMarkers
     */
    @Override
    protected void replaceMarkers(PrintParameterHolder thePrintParamHolder)
    {
        // The cast holds only while the component passed to super is the HeaderPanel built in
        // buildHeaderComponent.
        HeaderPanel theHeaderPanel = (HeaderPanel)TARGET_COMPONENT;
        JLabel[] theValueLabels = null;
        JLabel theTitleLabel = theHeaderPanel.getTitleLabel();
        // The base text is the stored display string, never the label's current text. Replacing
        // the markers again for a later page therefore starts from the unreplaced text, and any
        // HTML wrapper added for multi-line titles is kept.
        String theTitleString = theHeaderPanel.getTitleDisplayString();
        
        theTitleLabel.setText(
            thePrintParamHolder.replaceMarkers(theTitleString));
        
        theValueLabels = theHeaderPanel.getLeftValueLabels();
        
        for (int ii = 0; ii < theValueLabels.length; ii++)
        {   // replace Markers using the saved value content 
            // as the Base String for the replacement
            theValueLabels[ii].setText(
                thePrintParamHolder.replaceMarkers(LEFT_VALUE_ARRAY[ii]));
        }
        
        theValueLabels = theHeaderPanel.getRightValueLabels();
        
        for (int ii = 0; ii < theValueLabels.length; ii++)
        {   // replace Markers using the saved value content 
            // as the Base String for the replacement
            theValueLabels[ii].setText(
                thePrintParamHolder.replaceMarkers(RIGHT_VALUE_ARRAY[ii]));
        }
    }
    
    /** Does nothing for this attribute, since {@link #replaceMarkers}
     *  always works from the original content.
     *
     *  @see #replaceMarkers 
     */
    @Override
    protected void restoreMarkers()
    {
    }


    
    // Validates the arguments and builds the header panel
    private static JComponent buildHeaderComponent(
        String theTitle,
        Font theTitleFont,
        Color theTextColor,
        String[] theLeftLabels,
        String[] theLeftValues,
        String[] theRightLabels,
        String[] theRightValues,
        Font theLabelFont,
        Color theBackgroundColor)
    {
        // Null checks come before the length checks, so reading .length can never hit a null
        // array.
        HeaderPanel theHeaderPanel = null;
        
        if (theTitle == null)
            throw new IllegalArgumentException(
                "The Title must be specified.");
        
        if (theTitleFont == null)
            throw new IllegalArgumentException(
                "The Title Font must be specified.");
        if (theTextColor == null)
            throw new IllegalArgumentException(
                "The Text Color must be specified.");
        
        if (theLeftLabels == null)
            throw new IllegalArgumentException(
                "The Left Labels must be specified.");
        
        if (theLeftValues == null)
            throw new IllegalArgumentException(
                "The Left Values must be specified.");
        
        if (theRightLabels == null)
            throw new IllegalArgumentException(
                "The Right Labels must be specified.");
        
        if (theRightValues == null)
            throw new IllegalArgumentException(
                "The Right Values must be specified.");
        
        if (theLabelFont == null)
            throw new IllegalArgumentException(
                "The Label Font must be specified.");
        
        if (theLeftLabels.length != theLeftValues.length)
            throw new IllegalArgumentException(
                "The Left Labels and Values must be equal.");
        
        if (theRightLabels.length != theRightValues.length)
            throw new IllegalArgumentException(
                "The Left Labels and Values must be equal.");
                
        
        theHeaderPanel = new HeaderPanel(theTitle, theTitleFont, theTextColor,
            theLeftLabels, theLeftValues, theRightLabels, theRightValues,
            theLabelFont, theBackgroundColor);
        // With double buffering off, painting goes straight to the Graphics the panel is given
        // rather than through an offscreen buffer.
        theHeaderPanel.setDoubleBuffered(false);
        // This gives the panel and its children a peer, so they count as displayable although they
        // are never added to a window.
        theHeaderPanel.addNotify();
        return theHeaderPanel;
    }
    
    
    /** Substitutes a newly built Page Report Header for this object
     *  when it is de-serialized, so that its component is rebuilt.
     *
     *  @return a replacement Page Report Header object
     */
    private Object readResolve()
    {
        // The header panel is rebuilt from the stored fields instead of being taken from the
        // stream.
        return new PageReportHeader(TITLE_STRING,
            LEFT_LABEL_ARRAY, LEFT_VALUE_ARRAY, 
            RIGHT_LABEL_ARRAY, RIGHT_VALUE_ARRAY,
            TITLE_FONT, LABEL_FONT, TEXT_COLOR, BACKGROUND_COLOR);
    }
}
