package jpdf.attribute;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import jpdf.manage.PrintParameterHolder;

/**
 * Superclass of page headers and footers made of one line of three notes:
 * the first printed left aligned, the second centered and the third right
 * aligned.  The markers of {@link PrintParameterHolder} in the notes (such as
 * [-T-] for the title, [-d-] for the date, [-p-] for the page number) are
 * replaced by the values of the page being printed.
 */
public abstract class PageNotesSyntax extends StringArraySyntax
    implements PageHeaderFooterAttribute
{
    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * Font in which the notes are printed.
     */
    private static final Font NOTE_FONT = new Font("SansSerif", Font.PLAIN, 9);

    /**
     * Space, in points, above and below the line of notes.
     */
    private static final int NOTE_PADDING = 1;


    /**
     * Constructs a line of three notes.
     *
     * @param theLeftNote  Note printed at the left; may be empty.
     * @param theCenterNote  Note printed in the center; may be empty.
     * @param theRightNote  Note printed at the right; may be empty.
     */
    protected PageNotesSyntax(final String theLeftNote, final String theCenterNote,
                              final String theRightNote)
    {
        super(new String[] {theLeftNote, theCenterNote, theRightNote});
    }


    /**
     * Compares this attribute to the given object: equal only to an attribute
     * of the same class with the same notes.
     *
     * @param theObject  Object to compare to.
     *
     * @return  <code>true</code> if equal, <code>false</code> otherwise.
     */
    @Override
    public boolean equals(final Object theObject)
    {
        // StringArraySyntax.equals would also accept a footer with the same notes as a header.
        if ((theObject == null) || (theObject.getClass() != getClass()))
            return false;

        return super.equals(theObject);
    }


    /**
     * Returns a hash code, that of the notes.
     *
     * @return  Hash code.
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }


    /**
     * Returns the note printed at the left.
     *
     * @return  Left note, with its markers.
     */
    public String getLeftNote()
    {
        return getArrayElementValue(0);
    }


    /**
     * Returns the note printed in the center.
     *
     * @return  Center note, with its markers.
     */
    public String getCenterNote()
    {
        return getArrayElementValue(1);
    }


    /**
     * Returns the note printed at the right.
     *
     * @return  Right note, with its markers.
     */
    public String getRightNote()
    {
        return getArrayElementValue(2);
    }


    /**
     * Returns the height of the line of notes, which does not depend on the
     * width or on the page.
     *
     * @param theAvailableWidth  Width available on the page.
     * @param thePrintParamHolder  Information on the page being printed; may be null.
     *
     * @return  Required height.
     */
    @Override
    public int getRequiredHeight(final int theAvailableWidth,
                                 final PrintParameterHolder thePrintParamHolder)
    {
        final LineMetrics theLineMetrics =
            NOTE_FONT.getLineMetrics("Xg", new FontRenderContext(null, false, false));

        return (int)Math.ceil(theLineMetrics.getHeight()) + 2 * NOTE_PADDING;
    }


    /**
     * Prints the line of notes with its markers replaced.
     *
     * @param the2DGraphics  Graphics context of the page.
     * @param theAvailableWidth  Width available; nothing is printed beyond it.
     * @param theXShift  Left edge of the line.
     * @param theYShift  Top edge of a header, bottom edge of a footer.
     * @param thePrintParamHolder  Information on the page being printed; if
     *   null, or if its title is {@link PrintParameterHolder#NO_REPLACE_FLAG},
     *   the markers are printed as they are.
     *
     * @return  Used height.
     */
    @Override
    public int print(final Graphics2D the2DGraphics, final int theAvailableWidth,
                     final int theXShift, final int theYShift,
                     final PrintParameterHolder thePrintParamHolder)
    {
        final int theHeight = getRequiredHeight(theAvailableWidth, thePrintParamHolder);
        final Font theOriginalFont = the2DGraphics.getFont();
        final Color theOriginalColor = the2DGraphics.getColor();
        final Shape theOriginalClip = the2DGraphics.getClip();
        final boolean isToReplaceMarkers = (thePrintParamHolder != null)
            && !PrintParameterHolder.NO_REPLACE_FLAG.equals(thePrintParamHolder.title);
        final int theTop = (this instanceof PageFooterAttribute) ? (theYShift - theHeight) : theYShift;
        final int theCenterStart = theXShift + (theAvailableWidth / 3);
        final int theCenterWidth = theAvailableWidth / 3;
        FontMetrics theFontMetrics = null;
        String theNote = null;
        int theBaseline = 0;

        the2DGraphics.setFont(NOTE_FONT);
        the2DGraphics.setColor(Color.BLACK);
        // Notes longer than their share are cut at the edges of the line.
        the2DGraphics.clipRect(theXShift, theTop, theAvailableWidth, theHeight);
        theFontMetrics = the2DGraphics.getFontMetrics();
        theBaseline = theTop + NOTE_PADDING + theFontMetrics.getAscent();

        for (int ii = 0; ii < 3; ii++)
        {
            theNote = getArrayElementValue(ii);
            if (theNote == null || theNote.length() == 0)
                continue;

            if (isToReplaceMarkers)
                theNote = thePrintParamHolder.replaceMarkers(theNote);

            if (ii == 0)
                the2DGraphics.drawString(theNote, theXShift, theBaseline);
            else if (ii == 1)
                the2DGraphics.drawString(theNote,
                    theCenterStart + (theCenterWidth - theFontMetrics.stringWidth(theNote)) / 2,
                    theBaseline);
            else
                the2DGraphics.drawString(theNote,
                    theXShift + theAvailableWidth - theFontMetrics.stringWidth(theNote),
                    theBaseline);
        }

        the2DGraphics.setClip(theOriginalClip);
        the2DGraphics.setColor(theOriginalColor);
        the2DGraphics.setFont(theOriginalFont);

        return theHeight;
    }

}
