/*
 * Label whose text is an HTML fragment, wrapped in HTML tags by every constructor, and whose
 * painting can be enlarged or shrunk. setScaleFactor stores a factor held to 0.2–2.0, and
 * paintComponent reads it on each repaint to scale the graphics around the inherited painting.
 */
package jpdf.report.form.label;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.border.Border;

/**
 * HtmlFormLabel is a FormLabel for which the text is HTML. The
 * content may be drawn scaled by a scale factor.
 */

public class HtmlFormLabel
	extends FormLabel {
// ==================== INSTANCE VARIABLES ====================
	private float scaleFactor = 1.0f;

// ==================== CONSTRUCTORS ====================
	public HtmlFormLabel(String theHtml) {
		// Each constructor wraps the fragment the same way, so callers pass body markup only:
		// "Total: <b>5</b>" becomes "<HTML>Total: <b>5</b></HTML>".
		super("<HTML>" + theHtml + "</HTML>");
	}

	public HtmlFormLabel(String theHtml, int theHorizontalAlignment) {
		super("<HTML>" + theHtml + "</HTML>", theHorizontalAlignment);
	}

	public HtmlFormLabel(String theHtml, Border theBorder) {
		super("<HTML>" + theHtml + "</HTML>", theBorder);
	}

	public HtmlFormLabel(String theHtml, Color theBackgroundColor) {
		super("<HTML>" + theHtml + "</HTML>", theBackgroundColor);
	}

	public HtmlFormLabel(String theHtml, Border theBorder,
						 Color theBackgroundColor ) {
		super("<HTML>" + theHtml + "</HTML>", theBorder, theBackgroundColor);
	}

	public HtmlFormLabel(String theHtml, Font theFont) {
		super("<HTML>" + theHtml + "</HTML>", theFont);
	}


// ==================== PUBLIC METHODS ====================
	public float getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(float theScaleFactor) {
		// Both bounds are accepted; 0.1 or 2.5 throws and leaves the current factor unchanged.
		if ((theScaleFactor < 0.2) || (theScaleFactor > 2.0)) {
			String theMsg = "The Scale Factor must be between 0.2 and 2.0.";
			throw new IllegalArgumentException(theMsg);
		}

		scaleFactor = theScaleFactor;
	}


// ==================== PROTECTED METHODS ====================
	protected void paintComponent(Graphics theGraphics) {
		Graphics2D the2DGraphics = (Graphics2D)theGraphics;
		AffineTransform theOriginalTransform = the2DGraphics.getTransform();
		float theScaleFactor = getScaleFactor();

		// A factor of exactly 1.0 paints without changing the transform.
		if (theScaleFactor == 1.0) {
			super.paintComponent(theGraphics);
			return;
		}

		theOriginalTransform = the2DGraphics.getTransform();

		// Set the scale factors
		the2DGraphics.scale(theScaleFactor, theScaleFactor);

		// The inherited painting draws through the same Graphics, so a factor of 0.5 makes it half
		// size; the transform is restored afterward so later painting is not scaled.
		super.paintComponent(theGraphics);

		// Restore the original AffineTransform
		the2DGraphics.setTransform(theOriginalTransform);
	}
};
