package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Paints something (a line, a text...) in a gap between two components of an
 * {@link AbstractComponentListPrinter}.
 *
 * @see AbstractComponentListPrinter#setGapPainter(int, GapPainter)
 */
public interface GapPainter {

    /**
     * Returns whether the gap is also painted when it falls at the bottom of a
     * page, below the last component of the page.
     */
    boolean isToPaintAtPageBottom();

    /**
     * Paints the contents of a gap.
     *
     * @param thePrinter the list printer owning the gap.
     * @param theGapIndex the index of the gap (the gap below the component of that index).
     * @param the2DGraphics the page graphics.
     * @param thePageFormat the page format.
     * @param theGapTopYPos the y position, in page coordinates, of the top of the gap.
     */
    void paintGapContents(AbstractComponentListPrinter thePrinter, int theGapIndex, Graphics2D the2DGraphics,
            PageFormat thePageFormat, int theGapTopYPos);

    /** Sets whether the gap is also painted at the bottom of a page. */
    void setToPaintAtPageBottom(boolean isToPaint);
}
