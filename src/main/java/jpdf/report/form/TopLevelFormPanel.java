package jpdf.report.form;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Form panel of fixed width and height whose children are placed at explicit rectangles computed
 * from FORM_WIDTH. The sizes are final, so a different form size needs a new panel.
 */
public class TopLevelFormPanel
	extends FixedFormPanel {
// ==================== CONSTANTS ====================
	public final int FORM_WIDTH;
	public final int FORM_HEIGHT;
	public final int FORM_ROW_HEIGHT;

// ==================== CONSTRUCTORS ====================
	public TopLevelFormPanel(int theFormWidth, int theFormHeight,
							 int theFormRowHeight) {
		super();

		FORM_WIDTH = theFormWidth;
		FORM_HEIGHT = theFormHeight;
		FORM_ROW_HEIGHT = theFormRowHeight;

		setPreferredSize(new Dimension(FORM_WIDTH, FORM_HEIGHT));
	}

// ==================== PUBLIC METHODS ====================
	/**
	 * Add a component aligned horizontally with no offset.
	 * @param theComponent the component to add.
	 * @param theY the y location of the component.
	 * @param theAlignment the horizontal alignment (one of the
	 *   SwingConstants.* values).  If an invalid value is specified
	 *   then an IllegalArgumentException is thrown.
	 */

	public void addAlignedComponent(JComponent theComponent, int theY,
									int theAlignment) {
		addAlignedComponent(theComponent, theY, theAlignment, 0);
	}

	/**
	 * Add a component aligned horizontally with a specified offset.
	 * @param theComponent the component to add.
	 * @param theY the y location of the component.
	 * @param theAlignment the horizontal alignment (one of the
	 *   SwingConstants.* values).  Only the LEFT, CENTER and RIGHT
	 *   values are acceptable.  The method will throw an
	 *   IllegalArgumentException if an invalid value is specified
	 * @param theOffset an offset from left or right to add.  The
	 *   offset values is ignored for centered components.
	 * @throws IllegalArgumentException if theAlignment is not a
	 *   valid value (as defined in SwingConstants.* values).
	 */

	public void addAlignedComponent(JComponent theComponent, int theY,
									int theAlignment, int theOffset) {
		Dimension theComponentSize = theComponent.getPreferredSize();
		int theX = 0;

		if (theAlignment == SwingConstants.CENTER) {
			// The offset is ignored here. Integer division drops the odd pixel: with a width of
			// 600 and a component of 201, x is 199.
			theX = (FORM_WIDTH - theComponentSize.width) / 2;
		} else if (theAlignment == SwingConstants.RIGHT) {
			// The offset is measured in from the right edge: with a width of 600, a component of
			// 200 and an offset of 10, x is 390.
			theX = FORM_WIDTH - theComponentSize.width - theOffset;
		} else if (theAlignment == SwingConstants.LEFT) {
			theX = theOffset;
		} else {
			String theMsg = "Invalid Alignment: " + theAlignment + "\n  "
							+ "Must be one of: "
							+ "SwingConstants.LEFT, SwingConstants.CENTER, "
							+ "or SwingConstants.RIGHT";

			throw new IllegalArgumentException(theMsg);
		}

		// The component is placed at the preferred size it reports at the time of this call.
		add(theComponent, new Rectangle(theX, theY, theComponentSize.width,
				theComponentSize.height));
	}

	/**
	 * Add a component that stretches across the form and is horizontally
	 * aligned on the left.
	 * @param theY the location of the component.
	 * @param theHeight the height of the area to put the component in.
	 */

	public void addFullWidth(JComponent theComponent, int theY, int theHeight) {
		add(theComponent, new Rectangle(0, theY, FORM_WIDTH, theHeight));
	}

	public void addFullWidthRow(JComponent theComponent, int theY) {
		// Same as addFullWidth, with the height fixed to FORM_ROW_HEIGHT.
		add(theComponent, new Rectangle(0, theY, FORM_WIDTH, FORM_ROW_HEIGHT));
	}

	public void addHorizontalDividerLine(Stroke theStroke, Color theColor,
										 int theY) {
		Line2D theLine = null;

		theLine = new Line2D.Float(0, theY, FORM_WIDTH, theY);

		addBackgroundDraw(theColor, theStroke, theLine);
	}

	public void addVerticalBisectLine(Stroke theStroke, Color theColor,
									  int theYStart, int theLineLength) {
		Line2D theLine = null;
		int theX = FORM_WIDTH / 2;
		// The end point is inclusive: a start of 100 and a length of 50 end at 149, so the line
		// spans exactly theLineLength pixels.
		int theYEnd = theYStart + theLineLength - 1;

		theLine = new Line2D.Float(theX, theYStart, theX, theYEnd);

		addBackgroundDraw(theColor, theStroke, theLine);
	}

};
