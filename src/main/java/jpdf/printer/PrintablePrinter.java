package jpdf.printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.AttributeSet;

import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

/**
 * This class is used to print a {@link Printable} object together with
 * the JPDF page decorations.
 * 
 */
public class PrintablePrinter extends AbstractPrinter {

	/**
	 * Constructs a new <code>PrintablePrinter</code> object for printing
	 * the specified <code>Printable</code> with the specified title.
	 * <p>
	 * The contents will be printed based on the current (default)
	 * print attributes of the <code>PrintablePrinter</code>.
	 * See {@link #getAttributeSet()} for more information on print attributes.
	 * 
	 * @param theTargetPrintable The <code>Printable</code> to print.
	 * 
	 * @param theTitle Title for the print job.
	 * 
	 * @throws IllegalArgumentException If <code>theTargetPrintable</code> is
	 * an {@link AbstractPrinter}.
	 * 
	 */
	public PrintablePrinter(Printable theTargetPrintable, String theTitle) {
		super(theTitle);
		// A target that is itself an AbstractPrinter is refused. The check comes after the super
		// call, which must come first.
		if(theTargetPrintable instanceof AbstractPrinter) {
			String theMsg = "A PrintablePrinter cannot be used to print an AbstractPrinter.";
			throw new IllegalArgumentException(theMsg);
		}
		TARGET_PRINTABLE = theTargetPrintable;
	}

	
	/**
	 * Constructs a new <code>PrintablePrinter</code> object for printing
	 * the specified <code>Printable</code> with the specified title and
	 * print attributes.
	 * <p>
	 * The contents will be printed based on the specified print attributes of
	 * the <code>PrintablePrinter</code>. See 
	 * <code>setAttributeSet(...)</code>
	 * for more information on print attributes.
	 * 
	 * @param theTargetPrintable The <code>Printable</code> to print.
	 * 
	 * @param theTitle Title for the print job.
	 * 
	 * @param theAttributeSet Print attributes of this <code>PrintablePrinter</code>.
	 * 
	 * @throws IllegalArgumentException If <code>theTargetPrintable</code> is
	 * an {@link AbstractPrinter}.
	 * 
	 */
	public PrintablePrinter(
		Printable theTargetPrintable,
		String theTitle,
		AttributeSet theAttributeSet) {
		super(theTitle, theAttributeSet);
		if(theTargetPrintable instanceof AbstractPrinter) {
			String theMsg = "A PrintablePrinter cannot be used to print an AbstractPrinter.";
			throw new IllegalArgumentException(theMsg);
		}
		TARGET_PRINTABLE = theTargetPrintable;
	}
	
	
	/**
	 * Draws the decorations at scale 1.0, then lets the target print inside the clip shrunk by one
	 * pixel on each side. Example: clip 0,0,500,700 becomes 1,1,498,698.
	 */
	@Override
	public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
		Graphics2D the2DGraphics = (Graphics2D)theGraphics;
		AttributeSet theAttributeSet = getAttributeSet();
		Rectangle theClipBounds = null;
		// PageFormat.getPaper returns a copy, so this keeps the values from before
		// updatePageFormat changes them.
		Paper theOriginalPaper = thePageFormat.getPaper();
		int theReturnValue = 0;

		if(PrintManager.isPrintJobCancelled()) {
			// NO_SUCH_PAGE ends the job once it is cancelled.
			return Printable.NO_SUCH_PAGE;
		}
		prepareForPrinting(thePageFormat, theAttributeSet);
		printPageDecorations(
			the2DGraphics,
			thePageFormat,
			thePageIndex,
			getDisplayPageCount(),
			1.0f);
		theClipBounds = the2DGraphics.getClipBounds();
		++theClipBounds.x;
		++theClipBounds.y;
		theClipBounds.width -= 2;
		theClipBounds.height -= 2;
		PrintUtility.updatePageFormat(theClipBounds, thePageFormat);
		try {
			theReturnValue = TARGET_PRINTABLE.print(theGraphics, thePageFormat, thePageIndex);
		}
		catch(PrinterException theEx) {
			PrintManager.handleException(theEx);
			// A target failure is reported and then ends the job instead of propagating.
			theReturnValue = Printable.NO_SUCH_PAGE;
		}
		// must restore it after prior print call...
		thePageFormat.setPaper(theOriginalPaper);
		return theReturnValue;
	}

	
	private final Printable TARGET_PRINTABLE;	// Printable to be printed.

}
