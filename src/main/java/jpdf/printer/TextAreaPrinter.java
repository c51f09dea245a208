package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;

import jpdf.ability.CloneableViewTextArea;
import jpdf.printer.swing.PrintTextComponentUtility;
import jpdf.printer.text.PrintTextAreaUI;

/**
*<p> Implementation of AbstractTextComponentPrinter for JTextAreas. The JTextArea to be printed is usually
* cloned and the clone is configured for printing using a PrintTextAreaUI.</p>
*
 */
public class TextAreaPrinter extends AbstractTextComponentPrinter {

	/**
 *<p> Name of the client property that identifies a JTextArea as not being suitable for fit-width scaling.</p>
*
 */
	final public static String NO_FIT_WIDTH_SCALE_PROPERTY_KEY = "JPDF_NoFitWidthScale";


	/**
 *<p> Indicates whether a fit-width scaling is allowed for this Printer.</p>
*
*
 * <p> @see #isFitWidthScalingAllowed</p>
*
 */
	private boolean fitWidthScalingAllowed = true;


	/**
 *<p> Standard constructor. Clones theOriginalTextArea using cloneTextAreaView.</p>
*
*<p> @param theOriginalTextArea the JTextArea whose View is to be printed.</p>
*<p> @param theTitle the String to be used as the title property of this Printer.</p>
*
 * <p> @see #TextAreaPrinter(JTextArea, JTextArea, String)</p>
*
 */
	public TextAreaPrinter(JTextArea theOriginalTextArea, String theTitle) {
		// The clone is made before the delegated constructor runs, so the printer only ever works
		// on the clone.
		this(theOriginalTextArea, cloneTextAreaView(theOriginalTextArea), theTitle);
	}


	/**
*<p> Configures this Printer to work on theViewClone of theOriginalTextArea, configuring theViewClone
* for printing using configureCloneForPrinting(theOriginalTextArea, theViewClone).</p>
*
 * <p> @see #cloneTextAreaView(JTextArea)</p>
*
 * <p> @see #configureCloneForPrinting(JTextArea, JTextArea)</p>
*
 */
	public TextAreaPrinter(JTextArea theOriginalTextArea, JTextArea theViewClone, String theTitle) {
		// The clone is the printed target; the original is read only for its properties and
		// selection.
		super(theViewClone, theTitle);
		configureCloneForPrinting(theOriginalTextArea, theViewClone);
		// The size is recorded after configuring, so it is the print layout size rather than the
		// on-screen size.
		setOriginalSize(theViewClone.getSize());

		// Fit-width scaling is disabled if the original carries the NO_FIT_WIDTH_SCALE_PROPERTY_KEY property
		Object theProperty = theOriginalTextArea.getClientProperty(NO_FIT_WIDTH_SCALE_PROPERTY_KEY);

		// The property is matched by reference; an autoboxed true or Boolean.valueOf(true) gives
		// this same instance.
		if (theProperty == Boolean.TRUE)
			setFitWidthScalingAllowed(false);
	}


	/**
 *<p> This constructor allows control over whether theTextArea is cloned and whether it is configured
* for printing.</p>
*
*<p> @param theTextArea the original JTextArea to be printed.</p>
*<p> @param theTitle the String to be used as the title property of this Printer.</p>
*<p> @param isToClone a boolean indicating whether a clone of theTextArea's View should be printed instead of
* theTextArea.</p>
*<p> @param isToConfigureForPrinting a boolean indicating whether a non-cloned TextArea should be configured
* for printing. It is ignored if isToClone is true.</p>
*
*
 * <p> @see #cloneTextAreaView</p>
*
 * <p> @see #configureForPrinting</p>
*
 */
	public TextAreaPrinter(JTextArea theTextArea, String theTitle, boolean isToClone, boolean isToConfigureForPrinting) {
		// Without cloning, theTextArea itself is printed, and configuring it for printing changes
		// its UI, size and double buffering in place.
		super(isToClone ? cloneTextAreaView(theTextArea) : theTextArea, theTitle);

		if (isToClone) {
			configureCloneForPrinting(theTextArea, (JTextArea) TARGET_COMPONENT);
			setOriginalSize(TARGET_COMPONENT.getSize());
		} else if (isToConfigureForPrinting) {
			configureForPrinting(theTextArea);
			// When neither flag is set, no original size is recorded here.
			setOriginalSize(theTextArea.getSize());
		}

		// Fit-width scaling is disabled if the text area carries the NO_FIT_WIDTH_SCALE_PROPERTY_KEY property
		Object theProperty = theTextArea.getClientProperty(NO_FIT_WIDTH_SCALE_PROPERTY_KEY);

		if (theProperty == Boolean.TRUE)
			setFitWidthScalingAllowed(false);
	}


	/**
 *<p> @return a View clone of theOriginalTextArea. If theOriginalTextArea is an instance of
 * CloneableViewTextArea, its cloneView is used; otherwise a new instance is created sharing its Document.
 * The clone gets the size and selection bounds of theOriginalTextArea.</p>
*
 * <p> @see CloneableViewTextArea#cloneView()</p>
*
 */
	public static JTextArea cloneTextAreaView(JTextArea theOriginalTextArea) {
		JTextArea theClone = null;

		if (theOriginalTextArea instanceof CloneableViewTextArea)
			theClone = ((CloneableViewTextArea) theOriginalTextArea).cloneView();
		else {
			theClone = createTextAreaClone(theOriginalTextArea);
			setTextAreaCloneProperties(theOriginalTextArea, theClone);
		}
		// The size is set before the selection bounds
		theClone.setSize(theOriginalTextArea.getSize());
		theClone.setSelectionEnd(theOriginalTextArea.getSelectionEnd());
		theClone.setSelectionStart(theOriginalTextArea.getSelectionStart());
		return theClone;
	}


	/**
 *<p> Configures theCloneTextArea for printing, keeping its current selection bounds.</p>
*
 */
	public static void configureForPrinting(JTextArea theCloneTextArea) {
		configureForPrinting(theCloneTextArea, theCloneTextArea.getSelectionStart(), theCloneTextArea.
				                   getSelectionEnd());
	}


	/**
 *<p> Convenience factory method for building a Printer from a file.</p>
*
*
 * <p> @param theFile the File to be printed.</p>
*<p> @param thePrinterTitle the Printer's title.</p>
*
*<p> @see jpdf.printer.TextAreaPrinter#TextAreaPrinter(JTextArea, String, boolean, boolean)</p>
*
 */
	public static TextAreaPrinter createInstanceForFile(File theFile, String thePrinterTitle, Font theFont, Border theBorder, Color theForegroundColor, Color theBackgroundColor) throws IOException {
		TextAreaPrinter thePrinter = null;
		JTextArea theTextArea = new JTextArea();

		if (theFont != null)
			theTextArea.setFont(theFont);

		if (theBorder != null)
			theTextArea.setBorder(theBorder);

		if (theForegroundColor != null)
			theTextArea.setForeground(theForegroundColor);

		if (theBackgroundColor != null)
			theTextArea.setBackground(theBackgroundColor);
		// try-with-resources closes the reader even if read fails; an IOException propagates and
		// no printer is built. FileReader uses the platform default charset.
		try (FileReader theReader = new FileReader(theFile)) {
			theTextArea.read(theReader, null);
		}
		// The text area is freshly built and used nowhere else, so it is configured in place
		// rather than cloned.
		thePrinter = new TextAreaPrinter(theTextArea, thePrinterTitle, false, true);
		return thePrinter;
	}


	/**
 *<p> @return 2 if isFitWidthScalingAllowed returns true, 0 otherwise.</p>
*
 */
	@Override
	public int getFitScalingSupportCode() {
		if (isFitWidthScalingAllowed())
			return 2;
		else
			return 0;
	}


	/**
 *<p> @return true if fit-width scaling is allowed for this Printer and the original size width is
 * 1440 or less.</p>
*
 */
	public boolean isFitWidthScalingAllowed() {
		// Both conditions must hold: the per-printer flag and a recorded width of at most 1440.
		return fitWidthScalingAllowed && isFitWidthScalingAllowed(getOriginalSize());
	}


	/**
 *<p> @return true if theTextArea's preferred width is 1440 or less.</p>
*
 */
	public static boolean isFitWidthScalingAllowed(JTextArea theTextArea) {
		// This overload tests the preferred size, while the instance method tests the recorded
		// original size.
		return isFitWidthScalingAllowed(theTextArea.getPreferredSize());
	}


	/**
 *<p> Sets whether fit-width scaling is allowed for this Printer.</p>
*
 * <p> @see #isFitWidthScalingAllowed</p>
*
 */
	public void setFitWidthScalingAllowed(boolean isAllowed) {
		fitWidthScalingAllowed = isAllowed;
	}


	/**
 *<p> Copies the LineWrap and WrapStyleWord properties of theOriginalTextArea to theClone, followed by
 * the generic text component clone properties.</p>
*
*<p> @param theOriginalTextArea the TextArea whose properties are the ones to be assumed.</p>
*<p> @param theClone the new TextArea whose properties are to be set.</p>
*
 */
	public static void setTextAreaCloneProperties(JTextArea theOriginalTextArea, JTextArea theClone) {
		theClone.setLineWrap(theOriginalTextArea.getLineWrap());
		theClone.setWrapStyleWord(theOriginalTextArea.getWrapStyleWord());
		setTextComponentCloneProperties(theOriginalTextArea, theClone);
	}


	/**
 *<p> Configures theClone of theOriginalTextArea for printing. If theClone shares the Document of
 * theOriginalTextArea, it gets a new Document with a copy of the text.</p>
*
 * <p> @see #configureForPrinting(JTextArea)</p>
*
 */
	protected void configureCloneForPrinting(JTextArea theOriginalTextArea, JTextArea theClone) {
		// The UI is read before any change, because its editor kit supplies the replacement
		// Document.
		TextUI theCloneUi = theClone.getUI();

		EditorKit theCloneEditorKit = theCloneUi.getEditorKit(theClone);

		// Only a clone that shares the original's Document gets its own copy. Afterwards the
		// printout is a snapshot of the text, and later edits to the original do not reach it.
		if (theOriginalTextArea.getDocument() == theClone.getDocument()) {
			theClone.setDocument(theCloneEditorKit.createDefaultDocument());
			theClone.setText(theOriginalTextArea.getText());
		}

		// The selection offsets still fit, because the copied text is identical to the original.
		configureForPrinting(theClone, theOriginalTextArea.getSelectionStart(), 
				                 theOriginalTextArea.getSelectionEnd());
	}


	@Override
	int computePageBreakYOffset(JTextComponent theTextComponent, int theMaxEmptySpace, int theScaledSpaceHeight, float theScaleFactor, int thePageTopYOffset, int thePageBottomYOffset, int theGridRowIndex) {
		Rectangle theViewRectangle = null;
		Point thePageBottomPoint = new Point(0, thePageBottomYOffset);
		int theViewRectangleBottom = 0;
		int thePointCharOffset = 0;

		// Probe a point slightly right of the left inset, on the page bottom line
		thePageBottomPoint.x = theTextComponent.getInsets().left + 8;

		// The character offset nearest the probe point locates the line that lies on the page
		// bottom.
		thePointCharOffset = theTextComponent.viewToModel(thePageBottomPoint);

		try {
			theViewRectangle = theTextComponent.modelToView(thePointCharOffset);
		}
		catch (BadLocationException theError) {
			// If the offset cannot be mapped back to a rectangle, the page breaks at the raw
			// bottom offset.
			return thePageBottomYOffset;
		}

		// Move the line rectangle down until it reaches the page bottom, then back up until it starts above it
		theViewRectangleBottom = theViewRectangle.y + theViewRectangle.height - 1;

		// Each step moves by one line height, so the rectangle stays on line boundaries. Example:
		// y 700, height 16, bottom 715, page bottom 740. The first loop reaches y 732 with bottom
		// 747; the second leaves it there, since 732 is not greater than 740.
		while (theViewRectangleBottom < thePageBottomYOffset) {
			theViewRectangle.y += theViewRectangle.height;
			theViewRectangleBottom += theViewRectangle.height;
		}

		while (theViewRectangle.y > thePageBottomYOffset) {
			theViewRectangle.y -= theViewRectangle.height;
			theViewRectangleBottom -= theViewRectangle.height;
		}

		return computeTextEndYOffset(theViewRectangle, theMaxEmptySpace, theScaledSpaceHeight, 
				                           thePageBottomYOffset);
	}


	/**
 *<p> Prepares theTextArea for printing: installs a PrintTextAreaUI if needed, sizes it to its required
 * width and preferred size, and disables double buffering.</p>
*
 */
	private static void configureForPrinting(JTextArea theTextArea, int theSelectionStart, int theSelectionEnd) {
		Dimension theSize = null;
		TextUI theTextAreaUi = theTextArea.getUI();
		boolean isOpaque = false;

		// An area that already has a PrintTextAreaUI keeps it, so configuring twice does not
		// reinstall the UI.
		if (!(theTextAreaUi instanceof PrintTextAreaUI)) {
			// Setting the UI may change the opacity and selection, so they are restored
			isOpaque = theTextArea.isOpaque();
			theTextArea.setUI(new PrintTextAreaUI(isToUseGlyphDrawing()));
			theTextArea.setSelectionEnd(theSelectionEnd);
			theTextArea.setSelectionStart(theSelectionStart);
			theTextArea.setOpaque(isOpaque);
		}

		try {
			// The height here is only temporary; it is replaced by the preferred height three
			// lines below.
			theSize = new Dimension(0, 100876);
			theSize.width = PrintTextComponentUtility.computeRequiredWidth(theTextArea);
			theTextArea.setSize(theSize);
			// The preferred size is read after the width is set, so wrapped text is measured at
			// that width.
			theSize = theTextArea.getPreferredSize();
			// Pinning the preferred size keeps later layout at the size just computed.
			theTextArea.setPreferredSize(theSize);
			theTextArea.setSize(theSize);
		}
		catch (BadLocationException theEx) {
			// On failure only a stack trace is printed: the area keeps whatever size it had, and
			// double buffering is still turned off below.
			theEx.printStackTrace();
		}

		theTextArea.setDoubleBuffered(false);
	}


	/**
*<p> @return an instance of the class of theOriginalTextArea sharing its Document. Creation is attempted
* first using a constructor taking a Document, then the no-argument constructor. Otherwise, a plain
* JTextArea is built.</p>
*
 */
	private static JTextArea createTextAreaClone(JTextArea theOriginalTextArea) {
		Constructor theConstructor = null;
		JTextArea theClone = null;
		Object[] theArgList = null;
		Class[] theArgClassList = null;

		try {
			// getConstructor finds only public constructors; a subclass without a public Document
			// constructor falls through to the no-argument attempt.
			theArgClassList = new Class[] {Document.class};
			theConstructor = theOriginalTextArea.getClass().getConstructor(theArgClassList);
			theArgList = new Object[] {theOriginalTextArea.getDocument()};
			theClone = (JTextArea) theConstructor.newInstance(theArgList);
			return theClone;
		}
		catch (Exception theEx) {
			try {
				theArgClassList = new Class[0];
				theConstructor = theOriginalTextArea.getClass().getConstructor(theArgClassList);
				theArgList = new Object[0];
				theClone = (JTextArea) theConstructor.newInstance(theArgList);
				theClone.setDocument(theOriginalTextArea.getDocument());
				return theClone;
			}
			catch (Exception theEx1) {
				// Last resort: the subclass type is lost, but the Document is still shared.
				theClone = new JTextArea();
				theClone.setDocument(theOriginalTextArea.getDocument());
			}
		}

		return theClone;
	}


	/**
 *<p> @return true if theSize's width is 1440 or less.</p>
*
 */
	private static boolean isFitWidthScalingAllowed(Dimension theSize) {
		// The bound is inclusive: a width of 1440 is allowed, 1441 is not.
		return theSize.width <= 1440;
	}


}
