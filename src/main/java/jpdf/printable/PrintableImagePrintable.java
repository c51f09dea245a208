package jpdf.printable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/** PrintableImagePrintable provides a Printable that prints to a
 * buffered image before sending the image to the target printer.
 * 
 */
public class PrintableImagePrintable
	implements Printable
{
	private final Printable TARGET_PRINTABLE;
	private final float SCALE_FACTOR;

	// Cached page image.
	private Image pageImage = null;
	
	/** Create a new PrintableImagePrintable.
	 * This constructor will use "high" resolution scaling of 2.0.
	 * @param theTargetPrintable Printable whose printing is targeted at an image.
	 */
	public PrintableImagePrintable(Printable theTargetPrintable) {
		this(theTargetPrintable, true);
	}
	
	/** Create a new PrintableImagePrintable.
	 * @param theTargetPrintable Printable whose printing is targeted at an image.
	 * @param isToUseHighResolution Whether the image scaling should be "high" quality.
	 */
	public PrintableImagePrintable(Printable theTargetPrintable, boolean isToUseHighResolution) {
		TARGET_PRINTABLE = theTargetPrintable;
		SCALE_FACTOR = isToUseHighResolution ? 2.0f : 1.0f;
	}

	/** Call the target printer's print, draw the target page
	 * to an image, then draw the image to the real graphics object.
	 * @see Printable#print
	 */
	@Override
	public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex)
		throws PrinterException
	{
		Graphics2D thePrintGraphics = (Graphics2D) theGraphics;
		Graphics2D theImageGraphics = null;
		Image thePageImage = getPageImage();
		float thePrintScaleFactor = 1.0f;
		int theImageWidth = 0;
		int theImageHeight = 0;
		int thePrintReturn = PAGE_EXISTS;
		
		// Rounds up to whole pixels. For example, 595.28 points at scale 2 gives 1190.56, which
		// becomes 1191.
		theImageWidth = (int) (thePageFormat.getWidth() * SCALE_FACTOR + 0.99);
		theImageHeight = (int) (thePageFormat.getHeight() * SCALE_FACTOR + 0.99);
		
		// The image is created on the first call and reused for later pages of the same size. A
		// page format of another size gets a new image.
		if (thePageImage == null || thePageImage.getWidth(null) != theImageWidth
				|| thePageImage.getHeight(null) != theImageHeight) {
			thePageImage = createPageImage(thePrintGraphics, theImageWidth, theImageHeight);
		}

		theImageGraphics = (Graphics2D) thePageImage.getGraphics();
		// Clearing to white stops an earlier page's content from showing through on the reused
		// image.
		theImageGraphics.setColor(Color.WHITE);
		theImageGraphics.fillRect(0, 0, theImageWidth, theImageHeight);
		if (SCALE_FACTOR != 1.0) {
			theImageGraphics.scale(SCALE_FACTOR, SCALE_FACTOR);
		}
		// Set after scaling, so the printer clip is read in page coordinates.
		theImageGraphics.setClip(thePrintGraphics.getClip());

		// Print to the image graphics.
		try {
			thePrintReturn = TARGET_PRINTABLE.print(theImageGraphics, thePageFormat, thePageIndex);
		} finally {
			// The image graphics are disposed even when the target throws.
			theImageGraphics.dispose();
		}

		// Write image to graphics.
		if (thePrintReturn == PAGE_EXISTS) {
			// Only a page that exists is copied. NO_SUCH_PAGE is returned without drawing
			// anything.
			if (SCALE_FACTOR != 1.0) {
				// Undoes the oversizing, so a 1224-pixel image drawn at 0.5 fills 612 points.
				thePrintScaleFactor = 1.0f / SCALE_FACTOR;
				thePrintGraphics.scale(thePrintScaleFactor, thePrintScaleFactor);
			}
			thePrintGraphics.drawImage(thePageImage, 0, 0, Color.WHITE, null);
		}

		return thePrintReturn;
	}

	/** Return a new buffered image to draw the page to. */
	private Image createPageImage(Graphics2D thePrintGraphics, int theImageWidth, int theImageHeight) {
		GraphicsConfiguration theGraphicsConfig = null;

		theGraphicsConfig = thePrintGraphics.getDeviceConfiguration();
		pageImage = theGraphicsConfig.createCompatibleImage(theImageWidth, theImageHeight);
		return pageImage;
	}
	
	/** Return image used to draw the pages to. */
	private Image getPageImage() {
		return pageImage;
	}
}
