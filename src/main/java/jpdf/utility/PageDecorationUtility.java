package jpdf.utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.Size2DSyntax;

import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeaderFooterAttribute;
import jpdf.manage.PrintParameterHolder;

/**
 * The class PageDecorationUtility draws the standard decorations of a printed
 * page (background, page frame, header, subheader, footer) and computes the
 * rectangle that is left for the page content.
 * <p>
 * The header is printed at the top of the imageable area, the subheader painter
 * below it and the footer at the bottom. The content rectangle lies between
 * them, moved in by the left, right and top offsets of the attribute set, and
 * never nearer to the imageable edges than the minimum offsets of the
 * decoration options.
 */
public class PageDecorationUtility {

    /** The space, in points, kept between a header or footer and the content. */
    public static final int DECORATION_GAP = 6;

    /** The color of the line drawn above the footer. */
    private static final Color FOOTER_LINE_COLOR = Color.GRAY;

    /** The stroke of the line drawn above the footer. */
    private static final BasicStroke FOOTER_LINE_STROKE = new BasicStroke(0.5f);

    /** The stroke of the frame drawn around the imageable area. */
    private static final BasicStroke PAGE_FRAME_STROKE = new BasicStroke(1.0f);

    /** The font of head and foot notes given as plain strings. */
    private static final Font NOTE_FONT = new Font("SansSerif", Font.PLAIN, 9);

    /**
     * The class DecorationOptions holds the decoration state of one printer:
     * what it paints beside the attribute set and what the last decoration
     * computed.
     */
    public static class DecorationOptions {

        /**
         * The rectangle, in page coordinates, left for the content of the page
         * last decorated. Printers read and adjust it after the decorations are
         * printed.
         */
        public Rectangle pageContentRectangle = new Rectangle();

        /** The painter of a band printed under the header, or null for none. */
        public PageDecorationPainter pageSubheaderPainter = null;

        /**
         * The index of the page the printer last decorated, kept by the
         * printer; a negative value means none since its last layout.
         */
        public int pageIndex = -1;

        /** The least space, in points, kept between the imageable edges and the content. */
        public Insets minimumOffsets = new Insets(0, 0, 0, 0);
    }

    /** No instances; static methods only. */
    private PageDecorationUtility() {
    }

    /**
     * Computes the height left for the content of a page.
     *
     * @param thePageFormat the page format of the page.
     * @param theAttributeSet the attribute set holding the decoration attributes, may be null.
     * @param theOptions the decoration options of the printer.
     * @param thePrintParamHolder the parameters of the page (number, count...), may be null.
     * @return the available height, in points.
     */
    public static int computeAvailablePageHeight(PageFormat thePageFormat, AttributeSet theAttributeSet,
            DecorationOptions theOptions, PrintParameterHolder thePrintParamHolder) {
        return computeContentRectangle(thePageFormat, theAttributeSet, theOptions, thePrintParamHolder).height;
    }

    /**
     * Computes the width left for the content of a page. The width is the same
     * on every page.
     *
     * @param thePageFormat the page format of the page.
     * @param theAttributeSet the attribute set holding the decoration attributes, may be null.
     * @param theOptions the decoration options of the printer.
     * @param thePageNo the number of the page, which the width does not depend on.
     * @return the available width, in points.
     */
    public static int computeAvailablePageWidth(PageFormat thePageFormat, AttributeSet theAttributeSet,
            DecorationOptions theOptions, int thePageNo) {
        return (int) thePageFormat.getImageableWidth() - getLeftInset(theAttributeSet, theOptions)
            - getRightInset(theAttributeSet, theOptions);
    }

    /**
     * Fills the imageable area of the page with the given color.
     *
     * @param the2DGraphics the graphics context of the page.
     * @param thePageFormat the page format of the page.
     * @param theColor the background color.
     */
    public static void fillBackground(Graphics2D the2DGraphics, PageFormat thePageFormat, Color theColor) {
        Color theOriginalColor = the2DGraphics.getColor();

        the2DGraphics.setColor(theColor);
        the2DGraphics.fill(getImageableRectangle(thePageFormat));
        the2DGraphics.setColor(theOriginalColor);
    }

    /**
     * Returns the color of the line drawn above page footers, also used by gap painters.
     *
     * @return the footer line color.
     */
    public static Color getFooterLineColor() {
        return FOOTER_LINE_COLOR;
    }

    /**
     * Returns the stroke of the line drawn above page footers, also used by gap painters.
     *
     * @return the footer line stroke.
     */
    public static BasicStroke getFooterLineStroke() {
        return FOOTER_LINE_STROKE;
    }

    /**
     * Draws a horizontal line across the imageable width at the given height,
     * indented by the given offset at both ends.
     *
     * @param the2DGraphics the graphics context of the page.
     * @param thePageFormat the page format of the page.
     * @param theColor the line color.
     * @param theStroke the line stroke.
     * @param theYPos the height of the line, in page coordinates.
     * @param theHorizontalOffset the indent at each end, in points.
     */
    public static void printHorizontalLineAt(Graphics2D the2DGraphics, PageFormat thePageFormat, Color theColor,
            BasicStroke theStroke, int theYPos, int theHorizontalOffset) {
        Color theOriginalColor = the2DGraphics.getColor();
        Stroke theOriginalStroke = the2DGraphics.getStroke();
        int theStartX = (int) thePageFormat.getImageableX() + theHorizontalOffset;
        int theEndX = (int) (thePageFormat.getImageableX() + thePageFormat.getImageableWidth()) - theHorizontalOffset;

        the2DGraphics.setColor(theColor);
        the2DGraphics.setStroke(theStroke);
        the2DGraphics.drawLine(theStartX, theYPos, theEndX, theYPos);
        the2DGraphics.setColor(theOriginalColor);
        the2DGraphics.setStroke(theOriginalStroke);
    }

    /**
     * Prints the decorations that the attribute set asks for (page frame,
     * header, subheader, footer), stores the content rectangle in the options
     * and clips the graphics to it.
     *
     * @param the2DGraphics the graphics context of the page.
     * @param theAttributeSet the attribute set holding the decoration attributes, may be null.
     * @param thePageFormat the page format of the page.
     * @param theOptions the decoration options of the printer.
     * @param thePrintParamHolder the parameters of the page (number, count, title...).
     */
    public static void printStandardPageDecorations(Graphics2D the2DGraphics, AttributeSet theAttributeSet,
            PageFormat thePageFormat, DecorationOptions theOptions, PrintParameterHolder thePrintParamHolder) {
        Rectangle theImageableArea = getImageableRectangle(thePageFormat);
        PageHeaderFooterAttribute theHeader = getHeader(theAttributeSet);
        PageHeaderFooterAttribute theFooter = getFooter(theAttributeSet);
        PageDecorationPainter theSubheaderPainter = theOptions.pageSubheaderPainter;
        Rectangle theContentRectangle =
            computeContentRectangle(thePageFormat, theAttributeSet, theOptions, thePrintParamHolder);
        int theYPos = theImageableArea.y;

        if (PageFrame.isToPrintPageFrame(theAttributeSet)) {
            drawPageFrame(the2DGraphics, theImageableArea);
        }

        if (theHeader != null) {
            theYPos += theHeader.print(the2DGraphics, theImageableArea.width, theImageableArea.x, theYPos,
                thePrintParamHolder) + DECORATION_GAP;
        }

        if (theSubheaderPainter != null) {
            theSubheaderPainter.print(the2DGraphics, theImageableArea.width, theImageableArea.x, theYPos,
                thePrintParamHolder);
        }

        if (theFooter != null) {
            int theFooterBottom = theImageableArea.y + theImageableArea.height;
            int theFooterHeight = theFooter.print(the2DGraphics, theImageableArea.width, theImageableArea.x,
                theFooterBottom, thePrintParamHolder);

            printHorizontalLineAt(the2DGraphics, thePageFormat, FOOTER_LINE_COLOR, FOOTER_LINE_STROKE,
                theFooterBottom - theFooterHeight - DECORATION_GAP / 2, 0);
        }

        finishDecorations(the2DGraphics, theOptions, theContentRectangle);
    }

    /**
     * Prints plain head and foot notes, stores the content rectangle in the
     * options and clips the graphics to it. This form is used where there is
     * no attribute set.
     * <p>
     * Each array is printed on one line: the first note left aligned, the last
     * one right aligned and those between centered in their share of the width.
     *
     * @param the2DGraphics the graphics context of the page.
     * @param thePageFormat the page format of the page.
     * @param theOptions the decoration options of the printer.
     * @param theHeadNoteList the notes at the top of the page, may be null.
     * @param theFootNoteList the notes at the bottom of the page, may be null.
     */
    public static void printStandardPageDecorations(Graphics2D the2DGraphics, PageFormat thePageFormat,
            DecorationOptions theOptions, String[] theHeadNoteList, String[] theFootNoteList) {
        Rectangle theImageableArea = getImageableRectangle(thePageFormat);
        Rectangle theContentRectangle = new Rectangle(theImageableArea);
        FontMetrics theFontMetrics = the2DGraphics.getFontMetrics(NOTE_FONT);
        int theNoteHeight = theFontMetrics.getHeight() + DECORATION_GAP;
        int theTop = 0;
        int theBottom = 0;

        if (theHeadNoteList != null && theHeadNoteList.length > 0) {
            printNoteLine(the2DGraphics, theFontMetrics, theHeadNoteList, theImageableArea.x,
                theImageableArea.y + theFontMetrics.getAscent(), theImageableArea.width);
            theTop = theNoteHeight;
        }

        if (theFootNoteList != null && theFootNoteList.length > 0) {
            printNoteLine(the2DGraphics, theFontMetrics, theFootNoteList, theImageableArea.x,
                theImageableArea.y + theImageableArea.height - theFontMetrics.getDescent(), theImageableArea.width);
            theBottom = theNoteHeight;
        }

        theTop = Math.max(theTop, theOptions.minimumOffsets.top);
        theBottom = Math.max(theBottom, theOptions.minimumOffsets.bottom);
        theContentRectangle.x += theOptions.minimumOffsets.left;
        theContentRectangle.width -= theOptions.minimumOffsets.left + theOptions.minimumOffsets.right;
        theContentRectangle.y += theTop;
        theContentRectangle.height -= theTop + theBottom;

        finishDecorations(the2DGraphics, theOptions, theContentRectangle);
    }

    /**
     * Computes the content rectangle of a page in page coordinates.
     */
    private static Rectangle computeContentRectangle(PageFormat thePageFormat, AttributeSet theAttributeSet,
            DecorationOptions theOptions, PrintParameterHolder thePrintParamHolder) {
        Rectangle theRectangle = getImageableRectangle(thePageFormat);
        PageHeaderFooterAttribute theHeader = getHeader(theAttributeSet);
        PageHeaderFooterAttribute theFooter = getFooter(theAttributeSet);
        Insets theMinimum = theOptions.minimumOffsets;
        int theWidth = theRectangle.width;
        int theLeft = getLeftInset(theAttributeSet, theOptions);
        int theRight = getRightInset(theAttributeSet, theOptions);
        int theTop = 0;
        int theBottom = 0;

        if (theHeader != null) {
            theTop += theHeader.getRequiredHeight(theWidth, thePrintParamHolder) + DECORATION_GAP;
        }

        if (theOptions.pageSubheaderPainter != null) {
            theTop += theOptions.pageSubheaderPainter.getRequiredHeight(theWidth, thePrintParamHolder);
        }

        theTop += toPoints(OffsetTop.getOffset(theAttributeSet, Size2DSyntax.INCH, 0f));
        theTop = Math.max(theTop, theMinimum.top);

        if (theFooter != null) {
            theBottom = theFooter.getRequiredHeight(theWidth, thePrintParamHolder) + DECORATION_GAP;
        }

        theBottom = Math.max(theBottom, theMinimum.bottom);

        theRectangle.x += theLeft;
        theRectangle.width -= theLeft + theRight;
        theRectangle.y += theTop;
        theRectangle.height -= theTop + theBottom;

        return theRectangle;
    }

    /** Draws a frame around the imageable area. */
    private static void drawPageFrame(Graphics2D the2DGraphics, Rectangle theImageableArea) {
        Color theOriginalColor = the2DGraphics.getColor();
        Stroke theOriginalStroke = the2DGraphics.getStroke();

        the2DGraphics.setColor(Color.BLACK);
        the2DGraphics.setStroke(PAGE_FRAME_STROKE);
        // The frame lies just inside the area so that the clip of a printer does not cut it.
        the2DGraphics.drawRect(theImageableArea.x, theImageableArea.y, theImageableArea.width - 1,
            theImageableArea.height - 1);
        the2DGraphics.setColor(theOriginalColor);
        the2DGraphics.setStroke(theOriginalStroke);
    }

    /** Stores the content rectangle in the options and clips the graphics to it. */
    private static void finishDecorations(Graphics2D the2DGraphics, DecorationOptions theOptions,
            Rectangle theContentRectangle) {
        // The rectangle object is kept, since printers hold and adjust the one of the options.
        theOptions.pageContentRectangle.setBounds(theContentRectangle);
        the2DGraphics.setClip(theContentRectangle);
    }

    /** Returns the footer of the attribute set, or null. */
    private static PageHeaderFooterAttribute getFooter(AttributeSet theAttributeSet) {
        return (theAttributeSet == null) ? null
            : (PageHeaderFooterAttribute) theAttributeSet.get(PageFooterAttribute.class);
    }

    /** Returns the header of the attribute set, or null. */
    private static PageHeaderFooterAttribute getHeader(AttributeSet theAttributeSet) {
        return (theAttributeSet == null) ? null
            : (PageHeaderFooterAttribute) theAttributeSet.get(PageHeaderAttribute.class);
    }

    /** Returns the space between the left imageable edge and the content, in points. */
    private static int getLeftInset(AttributeSet theAttributeSet, DecorationOptions theOptions) {
        return Math.max(toPoints(OffsetLeft.getOffset(theAttributeSet, Size2DSyntax.INCH, 0f)),
            theOptions.minimumOffsets.left);
    }

    /** Returns the space between the content and the right imageable edge, in points. */
    private static int getRightInset(AttributeSet theAttributeSet, DecorationOptions theOptions) {
        return Math.max(toPoints(OffsetRight.getOffset(theAttributeSet, Size2DSyntax.INCH, 0f)),
            theOptions.minimumOffsets.right);
    }

    /** Returns the imageable area of the page format, in whole points. */
    private static Rectangle getImageableRectangle(PageFormat thePageFormat) {
        return new Rectangle((int) thePageFormat.getImageableX(), (int) thePageFormat.getImageableY(),
            (int) thePageFormat.getImageableWidth(), (int) thePageFormat.getImageableHeight());
    }

    /** Converts inches to whole points, rounded. */
    private static int toPoints(float theInches) {
        return (int) (theInches * 72.0f + 0.5f);
    }

    /** Prints a line of notes on the given baseline. */
    private static void printNoteLine(Graphics2D the2DGraphics, FontMetrics theFontMetrics, String[] theNoteList,
            int theX, int theBaseline, int theWidth) {
        Font theOriginalFont = the2DGraphics.getFont();
        Color theOriginalColor = the2DGraphics.getColor();
        int theShareWidth = theWidth / theNoteList.length;
        int theLastIndex = theNoteList.length - 1;
        int theNoteX = 0;
        int theNoteWidth = 0;

        the2DGraphics.setFont(NOTE_FONT);
        the2DGraphics.setColor(Color.BLACK);

        for (int ii = 0; ii < theNoteList.length; ii++) {
            if (theNoteList[ii] == null) {
                continue;
            }

            theNoteWidth = theFontMetrics.stringWidth(theNoteList[ii]);

            if (ii == 0) {
                theNoteX = theX;
            } else if (ii == theLastIndex) {
                theNoteX = theX + theWidth - theNoteWidth;
            } else {
                theNoteX = theX + theShareWidth * ii + (theShareWidth - theNoteWidth) / 2;
            }

            the2DGraphics.drawString(theNoteList[ii], theNoteX, theBaseline);
        }

        the2DGraphics.setFont(theOriginalFont);
        the2DGraphics.setColor(theOriginalColor);
    }
}
