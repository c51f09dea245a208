package jpdf.printer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;

import javax.print.attribute.AttributeSet;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import jpdf.ability.CloneableViewEditorPane;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintManager;
import jpdf.printer.text.PrintEditorKit;
import jpdf.printer.text.PrintPlainTextEditorKit;
import jpdf.printer.text.PrintRtfEditorKit;
import jpdf.printer.text.html.HtmlViewUtility;
import jpdf.printer.text.html.PrintHtmlEditorKit;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.component.html.SynchronousLoadEditorPane;

/**
 * This class is used to print the contents of a {@link JEditorPane} object.
 * This class can print HTML (<i>text/html</i>), rich-text (<i>text/rtf</i>),
 * or plain text (<i>text/plain</i>) content.
 * 
 * <p>
 * <b>NOTE:</b> This class <b>cannot</b> be used to print a 
 * {@link JTextPane}.<p>
 * 
 * @see JEditorPane
 * 
 */
public class EditorPanePrinter extends AbstractTextComponentPrinter {

	/**
	 * Constructs a new <code>EditorPanePrinter</code> object for printing
	 * the contents of the specified <code>JEditorPane</code>.
	 * <p>
	 * The contents will be printed based on the current print attributes
	 * of the <code>EditorPanePrinter</code>. See 
	 * <code>setAttributeSet(...)</code>
	 * for more information on print attributes.
	 * <p>
	 * A clone of the <code>JEditorPane</code> is created via
	 * {@link #cloneEditorPaneView(JEditorPane)} and configured for printing.
	 * 
	 * @param theOriginalEditorPane The <code>JEditorPane</code> object to print.
	 * 
	 * @param theTitle Title of the print job.
	 *
	 * @throws IllegalArgumentException If the <code>JEditorPane</code> is a
	 * <code>JTextPane</code>.
	 *
	 */
	public EditorPanePrinter(JEditorPane theOriginalEditorPane, String theTitle) {
		// The clone is made before the other constructor runs, so the printer renders the clone
		// and the caller's pane keeps its own editor kit.
		this(theOriginalEditorPane, cloneEditorPaneView(theOriginalEditorPane), theTitle);
	}


	
	/**
	 * Constructs a new <code>EditorPanePrinter</code> object for printing
	 * the contents of the specified <code>JEditorPane</code>.
	 * <p>
	 * The contents will be printed based on the current print attributes
	 * of the <code>EditorPanePrinter</code>. See 
	 * <code>setAttributeSet(...)</code>
	 * for more information on print attributes.
	 * 
	 * @param theOriginalEditorPane The <code>JEditorPane</code> object to print.
	 * 
	 * @param theViewClone Clone of <code>theOriginalEditorPane</code>.
	 * <i>MUST be</i> of the same <code>EditorKit</code> as
	 * <code>theOriginalEditorPane</code>.
	 * 
	 * @param theTitle Title of the print job.
	 *
	 */
	public EditorPanePrinter(
		JEditorPane theOriginalEditorPane,
		JEditorPane theViewClone,
		String theTitle) {
		super(theViewClone, theTitle);
		// Both panes are checked, and only after the super call, because the super call must come
		// first.
		if(theOriginalEditorPane instanceof JTextPane ||
			theViewClone instanceof JTextPane) {
			throw new IllegalArgumentException(
				"This Printer cannot be used to print JTextPane's.");
		}
		// The clone is configured with optimization on (see the two-argument overload).
		configureCloneForPrinting(theOriginalEditorPane, theViewClone);
	}

	
	/**
	 * Constructs a new <code>EditorPanePrinter</code> object for printing
	 * the contents of the specified <code>JEditorPane</code>.
	 * <p>
	 * The contents will be printed based on the current print attributes
	 * of the <code>EditorPanePrinter</code>. See 
	 * <code>setAttributeSet(...)</code>
	 * for more information on print attributes.
	 * 
	 * @param theEditorPane The <code>JEditorPane</code> object to print.
	 * 
	 * @param theTitle Title of the print job.
	 *
	 * @param isToClone If <code>true</code>, then the <code>JEditorPane</code>
	 * used to render the view will be a clone of <code>theEditorPane</code>.
	 * Otherwise, the original <code>theEditorPane</code> will be used to render
	 * the view.
	 * 
	 * @param isToConfigureForPrinting If <code>true</code>, then the specified
	 * <code>JEditorPane</code> will be configured for printing via
	 * {@link #configureForPrinting(JEditorPane,boolean)}.
	 * <p>
	 * If <code>isToClone</code> is <code>true</code>, this argument is ignored
	 * and the clone is configured for printing instead.
	 * 
	 * @see #configureForPrinting(JEditorPane,boolean)
	 *
	 */
	public EditorPanePrinter(
		JEditorPane theEditorPane,
		String theTitle,
		boolean isToClone,
		boolean isToConfigureForPrinting) {
		// Whichever pane is passed up here becomes TARGET_COMPONENT; the branches below act on
		// that same pane.
		super(
			(isToClone? cloneEditorPaneView(theEditorPane) : theEditorPane), 
			theTitle);
		if(isToClone) {
			// When cloning, isToConfigureForPrinting is ignored. The clone is always configured,
			// with optimization off.
			configureCloneForPrinting(theEditorPane, (JEditorPane)TARGET_COMPONENT, false);
		}
		else if(isToConfigureForPrinting) {
			// No clone exists here, so the caller's pane itself gets a print editor kit.
			configureForPrinting(theEditorPane, false);
		}
	}
		

	/**
	 * Returns a clone of the specified <code>JEditorPane</code>.
	 * <p>
	 * If the specified <code>JEditorPane</code> implements
	 * {@link CloneableViewEditorPane} then the method
	 * {@link CloneableViewEditorPane#cloneView()
	 * CloneableViewEditorPane.cloneView()} is called on
	 * <code>theOriginalEditorPane</code> to create the clone.
	 * <p>
	 * Otherwise, the JPDF builtin mechanism is used to create the clone.
	 * 
	 * @param theOriginalEditorPane <code>JEditorPane</code> to clone.
	 * 
	 * @return A clone of the specified <code>JEditorPane</code>.
	 * 
	 */
	public static JEditorPane cloneEditorPaneView(
		JEditorPane theOriginalEditorPane) {
		JEditorPane theClone = null;
		// A pane that clones itself skips setEditorPaneCloneProperties; only size and selection
		// are copied for it below.
		if(theOriginalEditorPane instanceof CloneableViewEditorPane) {
			// CloneableViewEditorPane will clone itself.
			theClone = ((CloneableViewEditorPane)theOriginalEditorPane).cloneView();
		}
		else {
			// We must create the clone.
			theClone = createEditorPaneClone(theOriginalEditorPane);
			setEditorPaneCloneProperties(theOriginalEditorPane, theClone);
		}
		// The clone gets the original's size, so its layout starts from the same width as the
		// original.
		theClone.setSize(theOriginalEditorPane.getSize());
		// The end is set before the start. A new start is kept at or before the current end, so on
		// a fresh clone setting the start first could pull it back to the old end.
		theClone.setSelectionEnd(theOriginalEditorPane.getSelectionEnd());
		theClone.setSelectionStart(theOriginalEditorPane.getSelectionStart());
		return theClone;
	}

	
	/**
	 * Configures the specified <code>JEditorPane</code> for printing.
	 *NOTE: The specified <code>JEditorPane</code> will be <b>modified</b>
	 * (see below).
	 * <p>
	 * This method configures the <code>JEditorPane</code> for printing by
	 * changing the <code>EditorKit</code> to a non-Swing <code>EditorKit</code>,
	 * unless it already uses a {@link PrintEditorKit}.
	 * <p>
	 * For HTML views, the method of JPDF is to replace the <code>EditorKit</code>
	 * with {@link PrintHtmlEditorKit}.<p>
	 * For RTF views, the method of JPDF is to replace the <code>EditorKit</code>
	 * with {@link PrintRtfEditorKit}.<p>
	 * For plain-text views, the method of JPDF is to replace the <code>EditorKit</code>
	 * with  {@link PrintPlainTextEditorKit}.<p>
	 * 
	 * @param theEditorPane <code>JEditorPane</code> to configure for printing.
	 * The contents of this <code>JEditorPane</code> will not be changed, but
	 * the <code>JEditorPane</code> itself may be.
	 * 
	 * @param isToOptimize Passed on to the {@link PrintHtmlEditorKit}.
	 * 
	 */
	public static void configureForPrinting(JEditorPane theEditorPane, boolean isToOptimize) {
		// The pane serves as both original and clone. Its kit type decides the print kit, and its
		// own document and selection are saved and put back.
		configureCloneForPrinting(theEditorPane, theEditorPane, isToOptimize);
	}


	/**
	 * Creates a <code>EditorPanePrinter</code> instance that uses its own private
	 * <code>JEditorPane</code> to render the given HTML. No clone is made.
	 * 
	 * @param theHtmlString HTML to be rendered.
	 * 
	 * @param thePrinterTitle Title of the print job.
	 * 
	 */
	public static EditorPanePrinter createInstanceForHtml(
		String theHtmlString,
		String thePrinterTitle) {
		SynchronousLoadEditorPane theEditorPane = null;
		theEditorPane = new SynchronousLoadEditorPane(theHtmlString);
		// No clone is made and optimization is off; the private pane itself gets the print editor
		// kit.
		return new EditorPanePrinter(theEditorPane, thePrinterTitle, false, true);
	}

	
	/**
	 * Creates a <code>EditorPanePrinter</code> instance that uses its own private
	 * <code>JEditorPane</code> to render the HTML page referenced by the specified
	 * URL. No clone is made.
	 * 
	 * @param theHtmlPageUrl URL to the HTML page to be rendered.
	 * 
	 * @param thePrinterTitle Title of the print job.
	 * 
	 * @throws IOException
	 * 
	 */
	public static EditorPanePrinter createInstanceForHtml(
		URL theHtmlPageUrl,
		String thePrinterTitle) throws IOException {
		SynchronousLoadEditorPane theEditorPane = null;
		theEditorPane = new SynchronousLoadEditorPane(theHtmlPageUrl);
		// Same as the String overload, except the page is read from the URL, which may throw
		// IOException.
		return new EditorPanePrinter(theEditorPane, thePrinterTitle, false, true);
	}

	
	/**
	 * @return <code>true</code> if the <code>JEditorPane</code> contains HTML.
	 * 
	 */
	public boolean isEditorPaneContentHtml() {
		return isEditorPaneContentHtml((JEditorPane)(TARGET_COMPONENT));
	}
	

	/**
	 * @return <code>true</code> if the specified <code>JEditorPane</code> contains HTML.
	 * 
	 */
	public static boolean isEditorPaneContentHtml(JEditorPane theEditorPane) {
		// The kit is taken from the pane's UI, so the answer reflects whatever kit the pane now
		// has installed.
		EditorKit theEditorKit = theEditorPane.getUI().getEditorKit(theEditorPane);
		return (theEditorKit instanceof HTMLEditorKit);
	}
	

	/**
	 * Copies the clone properties of the original <code>JEditorPane</code>
	 * to the clone.
	 * <p>
	 * See <code>AbstractTextComponentPrinter.setTextComponentCloneProperties(...)</code>.
	 * 
	 */
	public static void setEditorPaneCloneProperties(JEditorPane theOriginalEditorPane, JEditorPane theClone) {
		setTextComponentCloneProperties(theOriginalEditorPane, theClone);
	}

	
	/**
	 * Specifies that candidate page breaks will be adjusted so as to avoid
	 * breaking a table row.
	 * <p>
	 * If the content is not HTML, then an {@link IllegalArgumentException}
	 * is thrown.
	 * 
	 */
	public void setToAdjustPageBreaks() {
		// HTML is checked now so that a wrong call fails here and not later while pages are being
		// laid out.
		if(!isEditorPaneContentHtml()) {
			String theMsg = "Only HTML content can have adjusted page breaks.";
			throw new IllegalArgumentException(theMsg);
		}
		toAdjustPageBreaks = true;
	}


	/**
	 * Adjusts the specified <i>candidate</i> page break offset so that
	 * a table row does not break across pages, if page break adjustment
	 * was requested via {@link #setToAdjustPageBreaks()}.
	 * 
	 */
	@Override
	protected int adjustCandidatePageBreak(
		JTextComponent theTextComponent,
		int thePageRowIndex,
		int thePageStartYOffset,
		int theCandidatePageBreak,
		int theMaximumPageBreak) {
		// The candidate stays as it is unless setToAdjustPageBreaks() was called.
		if(!isToAdjustPageBreaks()) {
			return theCandidatePageBreak;
		}
		return HtmlViewUtility.adjustCandidatePageBreak(
			theTextComponent,
			thePageRowIndex,
			theCandidatePageBreak,
			theMaximumPageBreak);
	}
	
	
	/**
	 * For a PrintHtmlEditorKit, this tells the kit the layout width in unscaled view units before
	 * the base grid size is computed. Example: page width 540 minus insets 4+4 gives 532; at scale
	 * 0.5 the kit gets 1064. With wrapping off the width starts at Integer.MAX_VALUE, and the
	 * float-to-int cast caps any overflowing quotient at Integer.MAX_VALUE.
	 */
	@Override
	protected void computePageGridSize(
		PageFormat thePageFormat,
		AttributeSet theAttributeSet,
		Dimension PAGE_GRID_SIZE) {
		JEditorPane theEditorPane = (JEditorPane)TARGET_COMPONENT;
		EditorKit theEditorKit = theEditorPane.getUI().getEditorKit(theEditorPane);
		Insets theInsets = null;
		float theScaleFactor = 0;
		int theAvailableWidth = 0;
		if(theEditorKit instanceof PrintHtmlEditorKit) {
			if(WrapToFitPage.isToWrap(theAttributeSet)) {
				theAvailableWidth = PageDecorationUtility.computeAvailablePageWidth(
					thePageFormat,
					theAttributeSet,
					DECORATION_OPTIONS,
					0);
				theInsets = theEditorPane.getInsets();
				theAvailableWidth -= (theInsets.left + theInsets.right);
			}
			else {
				theAvailableWidth = Integer.MAX_VALUE;
			}
			theScaleFactor = computeScaleFactor(
				thePageFormat,
				theAttributeSet,
				SCALE_FACTOR_INFO_HOLDER);
			theAvailableWidth = (int)(theAvailableWidth / theScaleFactor);
			((PrintHtmlEditorKit)theEditorKit).setAvailablePageWidth(theAvailableWidth);
		}
		// The kit width is set before the base computation runs.
		super.computePageGridSize(thePageFormat, theAttributeSet, PAGE_GRID_SIZE);
	}
	
	
	/**
	 * Calls
	 * {@link #configureCloneForPrinting(JEditorPane,JEditorPane,boolean)
	 * configureCloneForPrinting(...)} with <code>isToOptimize=true</code>.
	 * 
	 */
	protected void configureCloneForPrinting(
		JEditorPane theOriginalEditorPane,
		JEditorPane theClone) {
		configureCloneForPrinting(theOriginalEditorPane, theClone, true);	
	}


	/**
	 * The probing search is used only when the component holds HTML and a table lies at the page
	 * bottom. Every other case uses the base break.
	 */
	@Override
	int computePageBreakYOffset(
		JTextComponent theTextComponent,
		int theMaxEmptySpace,
		int theScaledSpaceHeight,
		float theScaleFactor,
		int thePageTopYOffset,
		int thePageBottomYOffset,
		int theGridRowIndex) {
		if(isEditorPaneContentHtml((JEditorPane)theTextComponent) &&
			HtmlViewUtility.isTablePresent(theTextComponent, thePageBottomYOffset)) {
			return computePageBreakYOffset_html(
				theTextComponent,
				theMaxEmptySpace,
				theScaledSpaceHeight,
				theScaleFactor,
				thePageTopYOffset,
				thePageBottomYOffset,
				theGridRowIndex);
		}
		else {
			return super.computePageBreakYOffset(
				theTextComponent,
				theMaxEmptySpace,
				theScaledSpaceHeight,
				theScaleFactor,
				thePageTopYOffset,
				thePageBottomYOffset,
				theGridRowIndex);
		}				
	}


	/**
	 * Configures the specified <code>JEditorPane</code> clone for printing.
	 * <p>
	 * This method configures the <code>JEditorPane</code> clone for printing by
	 * changing the <code>EditorKit</code> of the clone to a non-Swing
	 * <code>EditorKit</code>, unless it already uses a {@link PrintEditorKit}.
	 * <p>
	 * For HTML views, the method of JPDF will be to replace the view's
	 * <code>EditorKit</code> with {@link PrintHtmlEditorKit}.<p>
	 * For RTF views, the method of JPDF will be to replace the view's
	 * <code>EditorKit</code> with {@link PrintRtfEditorKit}.<p>
	 * For plain-text views, the method of JPDF will be to replace the view's
	 * <code>EditorKit</code> with  {@link PrintPlainTextEditorKit}.<p>
	 * 
	 * @param theOriginalEditorPane The <code>JEditorPane</code> object to print.
	 * This <code>JEditorPane</code> will not be changed.
	 * 
	 * @param theClone Clone of <code>theOriginalEditorPane</code> that
	 * will be modified by this method to use a non-Swing <code>EditorKit</code>.
	 * 
	 * @param isToOptimize Passed on to the {@link PrintHtmlEditorKit}.
	 * 
	 */
	private static void configureCloneForPrinting(
		JEditorPane theOriginalEditorPane,
		JEditorPane theClone,
		boolean isToOptimize) {
		// Only the clone's kit is examined to decide whether to act, but the original's kit picks
		// the replacement. A clone that already has a PrintEditorKit only has double buffering
		// turned off.
		EditorKit theCloneEditorKit = theClone.getUI().getEditorKit(theClone);
		EditorKit theOriginalEditorKit = null;
		Document theCloneDoc = null;
		boolean isToForceShapes = isToForceShapesForGlyphPrinting();
		boolean isToUseGlyphDrawing = isToUseGlyphDrawing();
		int theSelStart = 0;
		int theSelEnd = 0;
		if(!(theCloneEditorKit instanceof PrintEditorKit)) {
			theSelStart = theOriginalEditorPane.getSelectionStart();
			theSelEnd = theOriginalEditorPane.getSelectionEnd();
			// The document and the selection are saved first. setEditorKit installs the new kit's
			// default document, which would drop the content and reset the selection.
			theCloneDoc = theClone.getDocument();
			theOriginalEditorKit = theOriginalEditorPane.getUI().getEditorKit(theOriginalEditorPane);
			if(theOriginalEditorKit instanceof HTMLEditorKit) {
				theClone.setEditorKit(
					new PrintHtmlEditorKit(
						isToUseGlyphDrawing,
						isToForceShapes,
						isToOptimize));
			}
			else if(theOriginalEditorKit instanceof RTFEditorKit) {
				theClone.setEditorKit(
						new PrintRtfEditorKit(
							isToUseGlyphDrawing,
							isToForceShapes));
			}
			else {
				theClone.setEditorKit(new PrintPlainTextEditorKit(isToUseGlyphDrawing));
			}
			theClone.setDocument(theCloneDoc);
			theClone.setSelectionStart(theSelStart);
			theClone.setSelectionEnd(theSelEnd);
		}
		// This runs on every path, including a clone that already had a print kit.
		theClone.setDoubleBuffered(false);
	}
	

	/**
	 * The kit is cloned, not shared, and the clone gets the original's own Document object, not a
	 * copy. Construction is tried with the public no-arg constructor, then with the public
	 * (Document) constructor, and finally with a plain JEditorPane. The last one does not keep the
	 * original's subclass.
	 */
	private static JEditorPane createEditorPaneClone(JEditorPane theOriginalEditorPane) {
		Document theOriginalDoc = theOriginalEditorPane.getDocument();
		Constructor theConstructor = null;
		JEditorPane theClone = null;
		EditorKit theClonedEditorKit = null;
		Object [] theArgList = null;
		Class [] theArgClassList = null;
		theClonedEditorKit = theOriginalEditorPane.getUI().getEditorKit(theOriginalEditorPane);
		theClonedEditorKit = (EditorKit)(theClonedEditorKit.clone());
		try {
			theArgClassList = new Class [0];
			theConstructor = theOriginalEditorPane.getClass().getConstructor(theArgClassList);
			theArgList = new Object [0];
			theClone = (JEditorPane)(theConstructor.newInstance(theArgList));
			theClone.setEditorKit(theClonedEditorKit);
			theClone.setDocument(theOriginalDoc);
			return theClone;
		}
		catch(Exception theEx) {
			try {
				theArgClassList = new Class[] {Document.class};
				theConstructor = theOriginalEditorPane.getClass().getConstructor(theArgClassList);
				// The throwaway document only satisfies the constructor and is replaced at once by
				// the original document.
				theArgList = new Object[] { new PlainDocument() };
				theClone = (JEditorPane)(theConstructor.newInstance(theArgList));
				theClone.setEditorKit(theClonedEditorKit);
				theClone.setDocument(theOriginalDoc);
				return theClone;
			}
			catch(Exception theEx2) {
				theClone = new JEditorPane();
				theClone.setEditorKit(theClonedEditorKit);
				theClone.setDocument(theOriginalDoc);
				return theClone;
			}
		}
	}


	private boolean isToAdjustPageBreaks() {
		return toAdjustPageBreaks;	
	}
	

	/**
	 * Probes the page-bottom line from the left inset plus 11, every 36 pixels. It keeps the
	 * character with the highest top whose last pixel row (y + height - 1) lies below the line.
	 * Example: width 600 and inset 0 give 17 probes at x = 11, 47, ... 587. A top still at
	 * Integer.MAX_VALUE means nothing was found. The caller's point has its x changed.
	 */
	private static PageBreakInfoHolder findHighestNoFitChar(
		JTextComponent theTextComponent,
		int theComponentWidth,
		Point thePageBottomPoint,
		int theGridRowIndex) {
		PageBreakInfoHolder theInfoHolder = new PageBreakInfoHolder();
		Rectangle thePointRectangle = null;
		int thePointCharOffset = 0;
		int theCharBottom = 0;
		
		theInfoHolder.breakCharViewRectangle.y = Integer.MAX_VALUE;
		thePageBottomPoint.x = theTextComponent.getInsets().left + 11;
		try {
			while(thePageBottomPoint.x < theComponentWidth) {
				thePointCharOffset = theTextComponent.viewToModel(thePageBottomPoint);
				thePointRectangle = theTextComponent.modelToView(thePointCharOffset);
				theCharBottom = thePointRectangle.y + thePointRectangle.height - 1;
				if((theCharBottom > thePageBottomPoint.y) &&
					(thePointRectangle.y < theInfoHolder.breakCharViewRectangle.y)) {
					theInfoHolder.breakCharViewRectangle = thePointRectangle;
					theInfoHolder.breakCharOffset = thePointCharOffset;
				}
				thePageBottomPoint.x += 36;
			}
		}
		catch(BadLocationException theEx) {
			// After a BadLocationException, whatever was found before it is returned.
			PrintManager.handleException(theEx);
		}
		return theInfoHolder;	
	}
	
	
	/**
	 * Probes a line shifted by theYDelta, but always compares against the unshifted page bottom.
	 * It keeps the character whose last pixel row is the lowest one above that bottom. When
	 * theYDelta is 0, the caller's own point is probed and its x is changed.
	 */
	private static PageBreakInfoHolder findLowestFitChar(
		JTextComponent theTextComponent,
		int theComponentWidth,
		Point thePageBottomPoint,
		int theGridRowIndex,
		int theYDelta) {
		PageBreakInfoHolder theInfoHolder = new PageBreakInfoHolder();
		Rectangle thePointRectangle = null;
		// set start point based on specified Y offset
		Point theTestPoint = thePageBottomPoint;
		int thePointCharOffset = 0;
		int theCharBottom = 0;
		int theMaxBottom = -1;

		if(theYDelta != 0) {
			theTestPoint = new Point(
				thePageBottomPoint.x,
				(thePageBottomPoint.y + theYDelta));
		}
		theTestPoint.x = theTextComponent.getInsets().left + 11;
		try {
			while(theTestPoint.x < theComponentWidth) {
				thePointCharOffset = theTextComponent.viewToModel(theTestPoint);
				thePointRectangle = theTextComponent.modelToView(thePointCharOffset);
				theCharBottom = thePointRectangle.y + thePointRectangle.height - 1;
				if((theCharBottom < thePageBottomPoint.y) &&
					(theCharBottom > theMaxBottom)) {
					theInfoHolder.breakCharViewRectangle = thePointRectangle;
					theInfoHolder.breakCharOffset = thePointCharOffset;
					theMaxBottom = theCharBottom;
				}
				theTestPoint.x += 36;
			}
		}
		catch(BadLocationException theEx) {
			PrintManager.handleException(theEx);
		}
		return theInfoHolder;	
	}


	/**
	 * Searches for a break line that does not cut through a text line in a table near the page
	 * bottom. It never breaks below thePageBottomYOffset, and falls back to that offset when the
	 * chosen line would leave more than theMaxEmptySpace blank.
	 */
	private static int computePageBreakYOffset_html(
		JTextComponent theTextComponent,
		int theMaxEmptySpace,
		int theScaledSpaceHeight,
		float theScaleFactor,
		int thePageTopYOffset,
		int thePageBottomYOffset,
		int theGridRowIndex ) {
		PageBreakInfoHolder theInfoHolder_LowestFitChar = null;
		PageBreakInfoHolder theInfoHolder_HighestNoFitChar = null;
		Point thePageBottomPoint = new Point(0, thePageBottomYOffset);
		boolean isBottomAdjustedUp = false;
		int theComponentWidth = theTextComponent.getWidth();
		int thePageBreakYOffset = 0;
		int theLowestFitCharBottom = 0;
		int theYDelta = 0;

		//
		// Search for a fitting character starting from the current
		// Y offset and working up.
		//
		for(int ii = 0; ii < 3; ++ii) {
			// The probe line is tried at 0, 12 and 24 pixels above the page bottom. A result with
			// offset 0 counts as not found. Any retry marks the bottom as adjusted up.
			theInfoHolder_LowestFitChar = findLowestFitChar(
				theTextComponent,
				theComponentWidth,
				thePageBottomPoint,
				theGridRowIndex,
				theYDelta);
			if(theInfoHolder_LowestFitChar.breakCharOffset != 0) {
				break;
			}
			theYDelta -= 12;
			isBottomAdjustedUp = true;
		}
		//
		// Next, check to see if the following character can be used to adjust
		// Y back towards its original position.
		//
		theInfoHolder_HighestNoFitChar = findHighestNoFitChar(
			theTextComponent,
			theComponentWidth,
			thePageBottomPoint,
			theGridRowIndex);

		// The fitting character still reaches below the top of the non-fitting one, as in
		// side-by-side cells with staggered lines. The whole search is then repeated with the line
		// 20 pixels higher, and the results are kept only if that removes the overlap.
		if(theInfoHolder_LowestFitChar.getCharBottom() > theInfoHolder_HighestNoFitChar.breakCharViewRectangle.y) {
			PageBreakInfoHolder theTrialInfoHolder_LowestFitChar = null;
			PageBreakInfoHolder theTrialInfoHolder_HighestNoFitChar = null;
			
			thePageBottomPoint.y -= 20;
			theTrialInfoHolder_LowestFitChar = findLowestFitChar(
				theTextComponent,
				theComponentWidth,
				thePageBottomPoint,
				theGridRowIndex,
				0);
			theTrialInfoHolder_HighestNoFitChar = findHighestNoFitChar(
				theTextComponent,
				theComponentWidth,
				thePageBottomPoint,
				theGridRowIndex);
			if(theTrialInfoHolder_LowestFitChar.getCharBottom() > theTrialInfoHolder_HighestNoFitChar.breakCharViewRectangle.y) {
				// The overlap remains, so the line goes back to its original height.
				thePageBottomPoint.y += 20;
			}
			else {
				theInfoHolder_LowestFitChar = theTrialInfoHolder_LowestFitChar;
				theInfoHolder_HighestNoFitChar = theTrialInfoHolder_HighestNoFitChar;
				isBottomAdjustedUp = false;
			}
		}
		//
		// Adjust to ensure good alignment.
		//
		theLowestFitCharBottom = theInfoHolder_LowestFitChar.getCharBottom();
		// Nothing straddles or sits below the line (this includes the Integer.MAX_VALUE sentinel),
		// so the line itself is used.
		if(theInfoHolder_HighestNoFitChar.breakCharViewRectangle.y >= thePageBottomPoint.y) {
			thePageBreakYOffset = thePageBottomPoint.y;
		}
		else if(theLowestFitCharBottom < theInfoHolder_HighestNoFitChar.breakCharViewRectangle.y) {
			if(isBottomAdjustedUp) {
				thePageBreakYOffset = theLowestFitCharBottom;
			}
			else {
				// Breaks just above the first character that does not fit. Example: fit bottom 688
				// and no-fit top 692 give 691.
				thePageBreakYOffset = theInfoHolder_HighestNoFitChar.breakCharViewRectangle.y - 1;
			}
		}
		else {
			thePageBreakYOffset = theLowestFitCharBottom;
		}
		// The search may have moved the line; the result is clamped so it never lies below the
		// real page bottom.
		if(thePageBreakYOffset > thePageBottomYOffset) {
			thePageBreakYOffset = thePageBottomYOffset;
		}
		else if((thePageBottomYOffset - thePageBreakYOffset) > theMaxEmptySpace) {
			// Example: bottom 700, break 640 and theMaxEmptySpace 50 leave 60 empty, so the break
			// falls back to 700.
			thePageBreakYOffset = thePageBottomYOffset;
		}
		return thePageBreakYOffset;	
	}	
		

	/**
	 * Stays false unless setToAdjustPageBreaks() is called, which allows it only for HTML.
	 */
	private boolean toAdjustPageBreaks = false;
		
}
