package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintManager;
import jpdf.utility.AttributeSetFactory;

/**
*<p> As its name says, this GenericComponentPrinter subclass has been tailored to print the Component
* it is associated with as a single page.</p>
*
 * <p> @see GenericComponentPrinter</p>
*
 */
public class SinglePageGenericComponentPrinter extends GenericComponentPrinter {

	/**
 *<p> Sends theComponentToBePrinted and theTitle to its GenericComponentPrinter superclass.</p>
*
*<p> @param theTitle the title to be initially associated with theComponentToBePrinted, to be used as the
* title property of the Printer.</p>
*
 */
	public SinglePageGenericComponentPrinter(Component theComponentToBePrinted, String theTitle) {
		super(theComponentToBePrinted, theTitle);
	}


	/**
 *<p> Sends theComponentToBePrinted, theTitle, and theAttributeSet to its GenericComponentPrinter
* superclass.</p>
*
*<p> @param theTitle the title to be initially associated with theComponentToBePrinted, to be used as the
* title property of the Printer.</p>
*<p> @param theAttributeSet the AttributeSet of the Printer.</p>
*
 * <p> @see GenericComponentPrinter#GenericComponentPrinter(Component, String, AttributeSet)</p>
*
 */
	public SinglePageGenericComponentPrinter(Component theComponentToBePrinted, String theTitle, AttributeSet theAttributeSet) {
		super(theComponentToBePrinted, theTitle, theAttributeSet);
	}


	/**
*<p> Makes a call to printComponent(theComponent, theTitle, 
* AttributeSetFactory.buildFromDefaultAttributeSet(true), 
* PrintCustomizationFacade.isStatusDisplayedByDefault(), false).</p>
*
*<p> @param theComponent the Component to be printed.</p>
*<p> @param theTitle the title of the Printer.</p>
*
*<p> @see #printComponent(Component, String, PrintRequestAttributeSet, boolean, boolean)</p>
*
 */
	public static void printComponent(Component theComponent, String theTitle) {
		printComponent(theComponent, theTitle, AttributeSetFactory.buildFromDefaultAttributeSet(true), 
				          PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
	}


	/**
 *<p> Makes a call to printComponent(theComponent, getTitleForComponent(theComponent), theAttributeSet, 
* PrintCustomizationFacade.isStatusDisplayedByDefault(), false).</p>
*
 * <p> @see #printComponent(Component, String, PrintRequestAttributeSet, boolean, boolean)</p>
*
 */
	public static void printComponent(Component theComponent, PrintRequestAttributeSet theAttributeSet) {
		printComponent(theComponent, getTitleForComponent(theComponent), theAttributeSet, 
				          PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
	}


	/**
*<p> Makes a call to printComponent(theComponent, theTitle, theAttributeSet, 
* PrintCustomizationFacade.isStatusDisplayedByDefault(), false).</p>
*
*
 * <p> @see PrintCustomizationFacade#isStatusDisplayedByDefault()</p>
*
 */
	public static void printComponent(Component theComponent, String theTitle, PrintRequestAttributeSet theAttributeSet) {
		printComponent(theComponent, theTitle, theAttributeSet, PrintCustomizationFacade.isStatusDisplayedByDefault(), 
				          false);
	}


	/**
*<p> Prints theComponent through PrintManager#printPrintable with theAttributeSet. If theComponent is an
* instance of java.awt.print.Printable, it is printed directly; otherwise a
* SinglePageGenericComponentPrinter is built for it and printed.</p>
*
*<p> @param theComponent the Component to be printed.</p>
*<p> @param theTitle the title of the Printer built for theComponent.</p>
*<p> @param theAttributeSet a PrintRequestAttributeSet to be used in the printing process of theComponent.</p>
*<p> @param isStatusDialogDisplayed a boolean indicating whether a status dialog is to be displayed.</p>
*<p> @param isStatusDialogModal a boolean indicating whether the status dialog is to be modal.</p>
*<p> @see PrintManager</p>
*/
	public static void printComponent(Component theComponent, String theTitle, PrintRequestAttributeSet theAttributeSet, boolean isStatusDialogDisplayed, boolean isStatusDialogModal) {
		SinglePageGenericComponentPrinter theComponentPrinter = null;

		// A Printable component prints itself: theTitle is then unused and no
		// SinglePageGenericComponentPrinter is built.
		if (theComponent instanceof Printable)
			PrintManager.printPrintable((Printable) theComponent, theAttributeSet, null, null, false, 
					                             isStatusDialogDisplayed, isStatusDialogModal);
		else {
			theComponentPrinter = new SinglePageGenericComponentPrinter(theComponent, theTitle);

			// With a null set, setAttributeSet is not called and the printer keeps the set it was
			// constructed with. The possibly null set is still passed to printPrintable below.
			if (theAttributeSet != null)
				theComponentPrinter.setAttributeSet(theAttributeSet);
			PrintManager.printPrintable(theComponentPrinter, theAttributeSet, null, null, false, 
					                             isStatusDialogDisplayed, isStatusDialogModal);
		}

	}


	/**
*<p> Sets the page grid to a single page (one row and one column).</p>
*
 */
	@Override
	protected void computePageGridSize(PageFormat thePageFormat, AttributeSet theAttributeSet, Dimension PAGE_GRID_SIZE) {
		// The page format and attributes are ignored, so the component is always laid out on
		// exactly one page.
		PAGE_GRID_SIZE.width = 1;
		PAGE_GRID_SIZE.height = 1;
	}


	/**
 *<p> Draws the image of the component into the2DGraphics at theClipRegion.</p>
*
*<p> @param theClipRegion the drawing clip region to be used to constraint drawing.</p>
*<p> @param theScaledComponentWidth the width the component will have after its scaling.</p>
*<p> @param theScaledComponentHeight the height the component will have after its scaling.</p>
*<p> @param theScaleFactor the factor corresponding to the scaling to be applied.</p>
*<p> @param thePageGridSize the page grid size.</p>
*<p> @param thePageRowIndex the row in the page grid being handled.</p>
*<p> @param thePageColIndex the column in the page grid being handled.</p>
*<p> @param theHorizontalAlignmentFactor the factor used to align the scaled component horizontally.</p>
*<p> @param theVerticalAlignmentFactor the factor used to align the scaled component vertically.</p>
*<p> @param isWithContentFrame a flag indicating whether a frame is to be drawn around the printed component
* area.</p>
*
 */
	@Override
	protected void drawComponentImage(Graphics2D the2DGraphics, Rectangle theClipRegion, int theScaledComponentWidth, int theScaledComponentHeight, float theScaleFactor, Dimension thePageGridSize, int thePageRowIndex, int thePageColIndex, float theHorizontalAlignmentFactor, float theVerticalAlignmentFactor, boolean isWithContentFrame) {
		Image theImage = null;
		int theXShift = 0;
		int theYShift = 0;

		// EXTRA_SPACE is a shared field that is overwritten on every call, so it must be refreshed
		// before the shifts are derived from it.
		updateExtraSpace(theClipRegion, theScaledComponentWidth, theScaledComponentHeight);
		// The shift is stored negated and negated again by translate below. Example: a clip width
		// of 500, a scaled width of 400 and a factor of 0.5 give an extra space of 100, a shift of
		// -50, and a translation of +50.
		theXShift = -((int) (EXTRA_SPACE.width * theHorizontalAlignmentFactor));
		theYShift = -((int) (EXTRA_SPACE.height * theVerticalAlignmentFactor));
		// The image is sized to the whole clip region, not to the scaled component, and is drawn
		// from offset 0,0.
		theImage = createComponentImage(the2DGraphics, theScaleFactor, 0, 0, 0, 0, theClipRegion.width, 
				                                 theClipRegion.height, isToPrintContentFrame());
		// The translation is left on the2DGraphics after this method returns.
		the2DGraphics.translate(-theXShift, -theYShift);
		the2DGraphics.drawImage(theImage, theClipRegion.x, theClipRegion.y, null);
	}


	/**
*<p> Paints the component into the2DGraphics, aligned within theClipRegion and scaled by theScaleFactor.</p>
*
*<p> @param the2DGraphics the Graphics2D to be used to paint the component.</p>
*<p> @param theClipRegion the drawing clip region to be used to constraint drawing.</p>
*<p> @param theScaledComponentWidth the width the component will have after its scaling.</p>
*<p> @param theScaledComponentHeight the height the component will have after its scaling.</p>
*<p> @param theScaleFactor the factor corresponding to the scaling to be applied.</p>
*<p> @param thePageGridSize the page grid size.</p>
*<p> @param thePageRowIndex the row in the page grid being handled.</p>
*<p> @param thePageColIndex the column in the page grid being handled.</p>
*<p> @param theHorizontalAlignmentFactor the factor used to align the scaled component horizontally.</p>
*<p> @param theVerticalAlignmentFactor the factor used to align the scaled component vertically.</p>
*<p> @param isWithContentFrame a flag indicating whether a frame is to be drawn around the printed component
* area.</p>
*
 * <p> @see #drawComponentImage(Graphics2D, Rectangle, int, int, float, Dimension, int, int, float, float, 
* boolean)</p>
*
 */
	@Override
	protected void paintComponent(Graphics2D the2DGraphics, Rectangle theClipRegion, int theScaledComponentWidth, int theScaledComponentHeight, float theScaleFactor, Dimension thePageGridSize, int thePageRowIndex, int thePageColIndex, float theHorizontalAlignmentFactor, float theVerticalAlignmentFactor, boolean isWithContentFrame) {
		int theXShift = 0;
		int theYShift = 0;

		updateExtraSpace(theClipRegion, theScaledComponentWidth, theScaledComponentHeight);
		// Example: a clip x of 72, an extra width of 100 and a factor of 0.5 give 72 + 50 = 122.
		theXShift = theClipRegion.x + (int) (EXTRA_SPACE.width * theHorizontalAlignmentFactor);

		// When aligned to the left or top edge (factor 0), the content starts one pixel inside the
		// clip: 72 becomes 73.
		if (theHorizontalAlignmentFactor == 0)
			theXShift++;
		theYShift = theClipRegion.y + (int) (EXTRA_SPACE.height * theVerticalAlignmentFactor);

		if (theVerticalAlignmentFactor == 0)
			theYShift++;
		// The clip is set before translating and scaling, so it is in page coordinates and bounds
		// the component to its scaled size. clipRect intersects with any clip already in force.
		the2DGraphics.clipRect(theXShift, theYShift, theScaledComponentWidth, theScaledComponentHeight);
		the2DGraphics.translate(theXShift, theYShift);

		// With a factor of exactly 1, no scale transform is added.
		if (theScaleFactor != 1)
			the2DGraphics.scale(theScaleFactor, theScaleFactor);
		paintTargetComponent(the2DGraphics);

		// The frame is drawn under the same translate and scale as the component, so it follows
		// the component's own coordinates.
		if (isWithContentFrame)
			drawContentFrame(the2DGraphics, Color.BLACK);
	}


	/**
*<p> Updates EXTRA_SPACE.width and EXTRA_SPACE.height using the given clip area and its scaling.</p>
*
*<p> @param theClipRegion theComponent's clip region to be considered.</p>
*<p> @param theScaledComponentWidth theComponent's scaled width.</p>
*<p> @param theScaledComponentHeight theComponent's scaled height.</p>
*
*<p> @see #EXTRA_SPACE</p>
*
 */
	private void updateExtraSpace(Rectangle theClipRegion, int theScaledComponentWidth, int theScaledComponentHeight) {
		// The clamp to 0 means a component larger than the clip is never shifted left or up.
		// Example: a clip width of 500 and a scaled width of 600 give -100, stored as 0, so the
		// component starts at the clip edge and the overflow is cut by the clip.
		EXTRA_SPACE.width = theClipRegion.width - theScaledComponentWidth;

		if (EXTRA_SPACE.width < 0)
			EXTRA_SPACE.width = 0;

		EXTRA_SPACE.height = theClipRegion.height - theScaledComponentHeight;

		if (EXTRA_SPACE.height < 0)
			EXTRA_SPACE.height = 0;
	}


}
