/*
 * Prints exactly one page, the one chosen by printPageIndex; a request for any other index gets
 * NO_SUCH_PAGE. For that page it prepares, draws decorations in page coordinates, then moves the
 * origin to the imageable area and applies the attribute set's scale factor before the subclass
 * paints. getPageCount always reports 1, while the display page count may be larger.
 */
package jpdf.printable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;

import jpdf.ability.ContentAlignable;
import jpdf.attribute.ScaleFactor;
import jpdf.printer.AbstractPrinter;

public abstract class AbstractPageContentPrintable extends AbstractPrinter implements ContentAlignable {
	private int printPageIndex = 0;
	
	public AbstractPageContentPrintable(String theTitle) {
		super(theTitle);
	}
	
	public AbstractPageContentPrintable(String theTitle, AttributeSet theAttributeSet) {
		super(theTitle, theAttributeSet);
	}
	
	/**
	 * The display page count goes to the decorations, and the print page index picks which page of
	 * the job gets output.
	 */
	public AbstractPageContentPrintable(String theTitle, int theDisplayPageCount, int thePrintPageIndex) {
		super(theTitle);
		setDisplayPageCount(theDisplayPageCount);
		setPrintPageIndex(thePrintPageIndex);
	}
	
	public AbstractPageContentPrintable(String theTitle, AttributeSet theAttributeSet, int theDisplayPageCount, int thePrintPageIndex) {
		super(theTitle, theAttributeSet);
		setDisplayPageCount(theDisplayPageCount);
		setPrintPageIndex(thePrintPageIndex);
	}
	
	@Override
	public int getPageCount() {
		return 1;
	}
	
	/** Return the zero-based index of the page to print.
	 */
	public int getPrintPageIndex() {
		return printPageIndex;
	}

	/** Return whether the contents are horizontally aligned within the page. */
	@Override
	public boolean isHorizontallyAlignable() {
		return true;
	}

	/** Return whether the contents are vertically aligned within the page. */
	@Override
	public boolean isVerticallyAlignable() {
		return true;
	}

	@Override
	public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
		Graphics2D the2DGraphics = (Graphics2D) theGraphics;
		AttributeSet theAttributeSet = getAttributeSet();
		// 1f is passed as the default when the attribute set gives no scale factor.
		float theScaleFactor = ScaleFactor.getScaleFactor(theAttributeSet, 1f);
			
		if (thePageIndex != getPrintPageIndex()) {
			return NO_SUCH_PAGE;
		}

		// Preparation runs only for the matching page index and comes before any drawing.
		prepareForPrinting(thePageFormat, theAttributeSet);

		// Print page numbers, borders, margin lines, etc.
		printPageDecorations(
			the2DGraphics, thePageFormat, thePageIndex, getDisplayPageCount(), theScaleFactor);
		
		// Translate graphics to page's printable area.
		the2DGraphics.translate((int) thePageFormat.getImageableX(), (int) thePageFormat.getImageableY());
				
		// The scale follows the translate, so content is scaled about the imageable origin: with
		// scale 0.5 and origin (72,72), content at (100,0) lands at (122,72). The origin offsets
		// are cut to int before translating.
		if (theScaleFactor != 1.0f) {
			the2DGraphics.scale(theScaleFactor, theScaleFactor);
		}

		paintPageContents(the2DGraphics, thePageFormat, thePageIndex, theAttributeSet, theScaleFactor);

		return PAGE_EXISTS;
	}

	public void setPrintPageIndex(int theIndex) {
		printPageIndex = theIndex;
	}

	protected abstract void paintPageContents(
		Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageIndex,
		AttributeSet theAttributeSet, float theScaleFactor);

}
