package jpdf.printer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.ContentAlignable;
import jpdf.ability.FitScalabilityCoded;
import jpdf.ability.PrintGapGettable;
import jpdf.ability.Selector;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.FitToPages;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.WrapToFitPage;
import jpdf.gui.controller.SplitColumnsPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.PrintDialogCustomizer;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.AttributeClassifier;
import jpdf.utility.PageDecorationPainter;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

import priritec.gui.constant.FontConstant;
import priritec.gui.layout.ColLayout;
import priritec.gui.utility.UIUtility;
import priritec.system.utility.SystemUtility;

/**
 * An Abstract Printer that supports printing of a List of Components.
 *
 */
public abstract class AbstractComponentListPrinter extends AbstractPrinter
		implements FullyNavigableAttributeSetPrintable, ResetablePrintable, PrintDialogCustomizer, ContentAlignable,
				   FitScalabilityCoded {

	// -------------
	// INNER CLASSES
	// -------------

	/**
	 * GapPainter that draws a Line in the gap.
	 */
	public static class LineGapPainter
			implements GapPainter {

		private final Color LINE_COLOR;
		private final BasicStroke LINE_STROKE;
		private final int LINE_HORIZONTAL_OFFSET;
		private final int LINE_VERTICAL_OFFSET;
		private boolean toPaintAtPageBottom = false;

		public LineGapPainter() {
			this(PageDecorationUtility.getFooterLineColor(), PageDecorationUtility.getFooterLineStroke(), 10, -1);
		}

		/**
		 * Specifies the vertical offset of the line from the top of the gap; a negative
		 * value centers the line in the gap.
		 */
		public LineGapPainter(int theVerticalOffset) {
			this(PageDecorationUtility.getFooterLineColor(), PageDecorationUtility.getFooterLineStroke(), 10, theVerticalOffset);
		}

		public LineGapPainter(Color theLineColor, int theVerticalOffset) {
			this(theLineColor, PageDecorationUtility.getFooterLineStroke(), 10, theVerticalOffset);
		}

		public LineGapPainter(Color theLineColor, float theLineThickness, int theHorizontalOffset, int theVerticalOffset) {
			this(theLineColor, new BasicStroke(theLineThickness), theHorizontalOffset, theVerticalOffset);
		}

		public LineGapPainter(Color theLineColor, BasicStroke theLineStroke, int theHorizontalOffset, int theVerticalOffset) {
			LINE_COLOR = theLineColor;
			LINE_STROKE = theLineStroke;
			LINE_HORIZONTAL_OFFSET = theHorizontalOffset;
			LINE_VERTICAL_OFFSET = theVerticalOffset;
		}

		@Override
		public boolean isToPaintAtPageBottom() {
			return toPaintAtPageBottom;
		}

		@Override
		public void paintGapContents(AbstractComponentListPrinter thePrinter, int theGapIndex, Graphics2D the2DGraphics,
									 PageFormat thePageFormat, int theGapTopYPos) {
			int theYPos = theGapTopYPos;

			if (LINE_VERTICAL_OFFSET >= 0) {
				theYPos += LINE_VERTICAL_OFFSET;
			} else {
				// A negative vertical offset puts the line just above the middle of the gap.
				// Example: a gap of 12 gives 12 / 2 - 1 = 5 Points below the gap's top.
				theYPos += (thePrinter.getGapHeight(theGapIndex) / 2) - 1;
			}
			PageDecorationUtility.printHorizontalLineAt(the2DGraphics, thePageFormat, LINE_COLOR, LINE_STROKE, theYPos, LINE_HORIZONTAL_OFFSET);
		}

		/**
		 * Sets whether this LineGapPainter should also draw its line in the gap below the
		 * last Component on a page; the default is False.
		 * @param isToPaint True, if the line should also be printed at the bottom of pages;
		 * false, otherwise.
		 */
		public void setToPaintAtPageBottom(boolean isToPaint) {
			toPaintAtPageBottom = isToPaint;
		}

	}

	/**
	 * GapPainter that draws a String in the gap.
	 */
	public static class StringGapPainter
			implements GapPainter {

		private final String STRING_TEXT;
		private final Color STRING_COLOR;
		private final Font STRING_FONT;
		private final int VERTICAL_OFFSET;
		private final int HORIZONTAL_OFFSET;
		private final int HORIZONTAL_ALIGNMENT;
		private boolean toPaintAtPageBottom = false;

		public StringGapPainter(String theText) {
			this(theText, Color.BLACK, FontConstant.BIG_BOLD_FONT, 0, 0, SwingConstants.LEFT);
		}

		public StringGapPainter(String theText, int theHorizontalOffset) {
			this(theText, Color.BLACK, FontConstant.BIG_BOLD_FONT, theHorizontalOffset, 0, SwingConstants.LEFT);
		}

		/**
		 * Same as two argument constructor, but text is horizontally aligned within the
		 * imageable area according to theHorizontalAlignment.
		 * @param theHorizontalAlignment SwingConstants.LEFT, SwingConstants.CENTER, or
		 * SwingConstants.RIGHT.
		 */
		public StringGapPainter(String theText, int theHorizontalOffset, int theHorizontalAlignment) {
			this(theText, Color.BLACK, FontConstant.BIG_BOLD_FONT, theHorizontalOffset, 0, theHorizontalAlignment);
		}

		public StringGapPainter(String theText, int theHorizontalOffset, int theVerticalOffset, int theHorizontalAlignment) {
			this(theText, Color.BLACK, FontConstant.BIG_BOLD_FONT, theHorizontalOffset, theVerticalOffset, theHorizontalAlignment);
		}

		/**
		 * Constructor for a StringGapPainter that will print text at the top of the gap.
		 * @param theText Text to be printed at every gap.
		 * @param theColor The Color with which the text should be drawn.
		 * @param theFont The Font with which the text should be drawn.
		 * @param theHorizontalOffset How many Points to the right of the aligned position
		 * the text should begin.
		 * @param theVerticalOffset How many Points below the top of the gap the text should
		 * be drawn (a negative value draws the text above the top of the gap).
		 * @param theHorizontalAlignment The horizontal alignment of the string within
		 * the imageable area of the page.  Allowed values are:
		 * <ul>
		 *   <li><tt>SwingConstants.LEFT   </tt> = Left-align the string within the imageable area (default) </li>
		 *   <li><tt>SwingConstants.CENTER </tt> = Center the string within the imageable area                </li>
		 *   <li><tt>SwingConstants.RIGHT  </tt> = Right-align the string with the imageable area             </li>
		 * </ul>
		 * Note that the theHorizontalOffset value is always applied to the result of
		 * the theHorizontalAlignment value.
		 */
		public StringGapPainter(String theText, Color theColor, Font theFont, int theHorizontalOffset, int theVerticalOffset, int theHorizontalAlignment) {
			// Any other alignment is rejected here, so paintGapContents treats every value that is
			// neither LEFT nor CENTER as RIGHT.
			if ((theHorizontalAlignment != SwingConstants.LEFT)
				&&
				(theHorizontalAlignment != SwingConstants.CENTER)
				&&
				(theHorizontalAlignment != SwingConstants.RIGHT)) {
				String theMsg = "Invalid Horizontal Alignment.  Must be SwingConstants.LEFT, SwingConstants.CENTER, or SwingConstants.RIGHT.";
				throw new IllegalArgumentException(theMsg);
			}
			STRING_TEXT = theText;
			STRING_COLOR = theColor;
			STRING_FONT = theFont;
			HORIZONTAL_OFFSET = theHorizontalOffset;
			VERTICAL_OFFSET = theVerticalOffset;
			HORIZONTAL_ALIGNMENT = theHorizontalAlignment;
		}

		@Override
		public boolean isToPaintAtPageBottom() {
			return toPaintAtPageBottom;
		}

		@Override
		public void paintGapContents(AbstractComponentListPrinter thePrinter, int theGapIndex, Graphics2D the2DGraphics,
									 PageFormat thePageFormat, int theGapTopYPos) {
			FontMetrics theFontMetrics = the2DGraphics.getFontMetrics(STRING_FONT);
			int theFrameOffset = 2;
			int theImageableWidth = 0;
			int theImageableX = (int) thePageFormat.getImageableX();
			int theStringWidth = 0;
			int theXPos = 0;
			int theYPos = 0;

			// Example: imageable x 72, width 468 and a string 100 wide. Left gives 74, center
			// gives 72 + 184 = 256, and right gives 72 + 368 - 4 = 436. HORIZONTAL_OFFSET is added
			// to each of these.
			if (HORIZONTAL_ALIGNMENT == SwingConstants.LEFT) {
				theXPos = theImageableX + theFrameOffset;
			} else {
				theImageableWidth = (int) thePageFormat.getImageableWidth();
				theStringWidth = theFontMetrics.stringWidth(STRING_TEXT);

				if (HORIZONTAL_ALIGNMENT == SwingConstants.CENTER) {
					theXPos = theImageableX + ((theImageableWidth - theStringWidth) / 2);
				} else {
					theXPos = theImageableX + theImageableWidth - theStringWidth;
					theXPos -= (2 * theFrameOffset);
				}
			}
			theXPos += HORIZONTAL_OFFSET;

			// The baseline sits one ascent below the gap's top, so the top of the text lines up
			// with the gap before VERTICAL_OFFSET is applied.
			theYPos = theGapTopYPos + theFontMetrics.getAscent() + VERTICAL_OFFSET;

			the2DGraphics.setColor(STRING_COLOR);
			the2DGraphics.setFont(STRING_FONT);
			the2DGraphics.drawString(STRING_TEXT, theXPos, theYPos);
		}

		/**
		 * Sets whether this StringGapPainter should also draw its string in the gap below the
		 * last Component on a page; the default is False.
		 * @param isToPaint True, if the string should also be printed at the bottom of pages;
		 * false, otherwise.
		 */
		public void setToPaintAtPageBottom(boolean isToPaint) {
			toPaintAtPageBottom = isToPaint;
		}

	}

	/**
	 * Settings for controlling the behavior of a Printer in this List.
	 */
	static class PrinterControlInfo {

		// ------------------
		// INSTANCE VARIABLES
		// ------------------

		private GapPainter painter = null;
		/**
		 * The gap in Points below this Printer's Component. A negative gap can come only from a
		 * constructor's gap array, because setGapHeight rejects negatives.
		 */
		private int gap = 0;
		/**
		 * The zero-based page index, within the whole list, of this Printer's first page. It is
		 * set by computePageCount.
		 */
		private int startPageIndex = 0;
		/**
		 * The default requires more than 72 Points of free space after the gap for the next
		 * Component to share the page.
		 */
		private int startNewPageHeight = 72;

	}

	/**
	 * JPanel utility class that hosts the List of Components for which this Printer
	 * was constructed.
	 */
	private static class ComponentListHostPanel
			extends JPanel {

		public ComponentListHostPanel(AbstractComponentPrinter[] thePrinterList) {
			super(new ColLayout(1, 2, 0, false));
			initilizeContents(thePrinterList);
		}

		private void addComponent(JComponent theComponent) {
			JScrollPane theParentScrollPane = null;

			// A table inside a scroll pane is hosted through that scroll pane, and both are
			// invalidated. Adding a Component to this panel takes it out of its previous parent.
			if (theComponent instanceof JTable) {
				theParentScrollPane = UIUtility.getParentScrollPane(theComponent);

				if (theParentScrollPane != null) {
					add(theParentScrollPane);
					theParentScrollPane.invalidate();
				} else {
					add(theComponent);
				}
			} else {
				add(theComponent);
			}
			theComponent.invalidate();
		}

		private void initilizeContents(AbstractComponentPrinter[] thePrinterList) {

			for (int ii = 0; ii < thePrinterList.length; ii++) {
				addComponent((JComponent) thePrinterList[ii].getTargetComponent());
			}
			// addNotify and validateTree under the tree lock lay out the Components even though
			// the panel is never shown.
			setDoubleBuffered(false);
			addNotify();

			synchronized (getTreeLock()) {
				validateTree();
			}
		}

	}

	// ----------------
	// STATIC CONSTANTS
	// ----------------

	/**
	 * Special marker value to indicate that the associated Component should always
	 * be printed at the top of a new page.
	 */
	public static final int START_NEW_PAGE = -1;

	/**
	 * Special marker value to indicate that the associated Component should be
	 * printed at the top of a new page only if it does not fit in the remaining
	 * empty space.
	 */
	public static final int START_NEW_PAGE_IF_NOT_FIT = -91;

	/**
	 * This is added to every prepared attribute set so that each Printer fits one page wide.
	 */
	static private final FitToPages FIT_TO_PAGES_ONE_WIDE = new FitToPages(1, 999);

	// ------------------
	// INSTANCE VARIABLES
	// ------------------

	private final AbstractComponentPrinter[] PRINTER_LIST;
	private final PrinterControlInfo[] CONTROL_INFO;
	private final boolean USING_INDEPENDENT_ATTRIBUTE_SETS;
	private final int PRIMARY_PRINTER_INDEX;
	private PageDecorationPainter pageSubheaderPainter = null;
	private int pageCount = -1;
	private int printedPageIndex = -1;

	// --------------
	// CONSTRUCTORS
	// --------------

	/**
	 * Same as other constructor, but uses the same PrintRequestAttributeSet for all
	 * Printers in the List, and the same gap below every Component.
	 * @param thePrinterList The Printers comprising the Printer list.
	 * @param theAttributeSet The PrintRequestAttribute to be used to control all
	 *        Printers.
	 * @param theTitle The Title of this Printer.
	 * @param theGap The gap, in Points, below each Component.
	 * @param thePrimaryPrinterIndex The index of the primary Printer; the primary
	 *        Printer's attribute set will control some of the high-level parameters.
	 */
	public AbstractComponentListPrinter(AbstractComponentPrinter[] thePrinterList, PrintRequestAttributeSet theAttributeSet,
										String theTitle, int theGap, int thePrimaryPrinterIndex) {
		this(thePrinterList, buildAttributeSetArray(theAttributeSet, thePrinterList.length),
			 theTitle, buildGapArray(theGap, thePrinterList.length), thePrimaryPrinterIndex);
	}

	/**
	 * Same as other constructor, but uses the same PrintRequestAttributeSet for all
	 * Printers in the List.
	 * @param thePrinterList The Printers comprising the Printer list.
	 * @param theAttributeSet The PrintRequestAttribute to be used to control all
	 *        Printers.
	 * @param theTitle The Title of this Printer.
	 * @param thePrinterGapArray The gaps, in Points, below each Component; a Printer
	 *        next to a negative gap is not treated as sharing a page.
	 * @param thePrimaryPrinterIndex The index of the primary Printer; the primary
	 *        Printer's attribute set will control some of the high-level parameters.
	 */
	public AbstractComponentListPrinter(AbstractComponentPrinter[] thePrinterList, PrintRequestAttributeSet theAttributeSet,
										String theTitle, int[] thePrinterGapArray, int thePrimaryPrinterIndex) {
		this(thePrinterList, buildAttributeSetArray(theAttributeSet, thePrinterList.length),
			 theTitle, thePrinterGapArray, thePrimaryPrinterIndex);
	}

	/**
	 * Create a Printer to print the List of JComponents provided.
	 * <p>
	 * The passed attribute set controls the settings of the associated Printers.
	 * @param thePrinterList The Printers comprising the Printer list.
	 * @param theAttributeSetList The PrintRequestAttribute settings corresponding
	 *        to the Printers being managed.
	 * @param theMainTitle The Title of this Printer.
	 * @param thePrinterGapArray The gaps, in Points, below each Component; a Printer
	 *        next to a negative gap is not treated as sharing a page.
	 * @param thePrimaryPrinterIndex The index of the primary Printer; the primary
	 *        Printer's attribute set will control some characteristics.
	 */
	public AbstractComponentListPrinter(AbstractComponentPrinter[] thePrinterList, PrintRequestAttributeSet[] theAttributeSetList,
										String theMainTitle, int[] thePrinterGapArray, int thePrimaryPrinterIndex) {
		super(theMainTitle, null);
		if (thePrinterList == null) {
			String theMsg = "The Printer List cannot be null.";
			throw new IllegalArgumentException(theMsg);
		}
		if (thePrinterList.length == 0) {
			String theMsg = "The Printer List must contain at least one Printer.";
			throw new IllegalArgumentException(theMsg);
		}
		if ((thePrimaryPrinterIndex < 0) || (thePrimaryPrinterIndex >= thePrinterList.length)) {
			String theMsg = "Invalid Primary Printer Index: " + thePrimaryPrinterIndex;
			throw new IllegalArgumentException(theMsg);
		}
		if (theAttributeSetList.length != thePrinterList.length) {
			String theMsg = "The Attribute Set List must have the same length as the Printer List.";
			throw new IllegalArgumentException(theMsg);
		}
		// PRINTER_LIST must be assigned before initializeState runs, because the sharing array and
		// the control info are sized from it.
		CONTROL_INFO = new PrinterControlInfo[thePrinterList.length];
		PRINTER_LIST = thePrinterList;
		PRIMARY_PRINTER_INDEX = thePrimaryPrinterIndex;
		// The sets count as independent unless every entry is the same instance as the first.
		// Equal contents in separate instances still count as independent.
		USING_INDEPENDENT_ATTRIBUTE_SETS = !(isSingleAttributeSet(theAttributeSetList));
		// Each attribute set is prepared from the Printers' current attribute sets. The Printers
		// receive the new sets only in the loop that follows.
		initializeState(theAttributeSetList, theMainTitle, thePrinterGapArray, !USING_INDEPENDENT_ATTRIBUTE_SETS);

		PageFormat thePageFormat = null;
		// All Printers are prepared with the one PageFormat built from the primary Printer's
		// attribute set.
		thePageFormat = PrintUtility.createPageFormat(theAttributeSetList[PRIMARY_PRINTER_INDEX]);

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			PRINTER_LIST[ii].setAttributeSet(theAttributeSetList[ii]);
			PRINTER_LIST[ii].prepareForPrinting(thePageFormat, theAttributeSetList[ii]);
			PRINTER_LIST[ii].setPausePrintThreadMilliseconds(0);
		}
		// The panel is not kept. Building it lays out the target Components so they have sizes
		// before pages are counted.
		new ComponentListHostPanel(thePrinterList); // This is used to validate the Components.
	}

	/**
	 * Computes the page count using a PageFormat built from the primary attribute set.
	 * @return The total number of pages.
	 */
	public int computePageCount() {
		PageFormat thePageFormat = PrintUtility.createPageFormat(getAttributeSet());

		return computePageCount(thePageFormat);
	}

	@Override
	public int computePageCount(PageFormat thePageFormat) {
		AttributeSet theAttributeSet = null;
		int theTotalPageCount = 0;
		int theEmptySpaceAtTop = 0;
		int thePreviousIndex = 0;

		// Page counts are rebuilt from scratch, so every Printer is reset first. Independent
		// attribute sets and observers are then brought up to date before any Printer counts
		// pages, so the counts see the primary Printer's current settings.
		reset();
		theAttributeSet = getPrimaryPrinter().getAttributeSet();
		PRINT_PARAM_HOLDER.setDateStyle(HeaderFooterDateFormat.getDateStyle(theAttributeSet));
		PRINT_PARAM_HOLDER.setTimeStyle(HeaderFooterTimeFormat.getTimeStyle(theAttributeSet));

		if (USING_INDEPENDENT_ATTRIBUTE_SETS) {
			updateIndependentAttributeSets();
		}
		informAttributeSetUpdateObservers(theAttributeSet);
		theTotalPageCount = PRINTER_LIST[0].computePageCount(thePageFormat);

		for (int ii = 1; ii < PRINTER_LIST.length; ii++) {
			thePreviousIndex = ii - 1;
			// A Printer's first page follows the preceding Printer's pages. If it may share that
			// Printer's last page, it starts one page earlier and the total drops by one. Example:
			// Printer 0 has 3 pages (indexes 0 to 2) and Printer 1 has 2 pages and shares. Printer
			// 1 starts at 0 + 3 - 1 = 2, and the total is 3 + 2 - 1 = 4.
			CONTROL_INFO[ii].startPageIndex = CONTROL_INFO[thePreviousIndex].startPageIndex
											  + PRINTER_LIST[thePreviousIndex].getPageCount();

			if (!(isToStartNewPage(thePreviousIndex))) { // Start on the last page of the preceding Printer.
				// The next Printer's top margin is the height already used on the shared page,
				// plus the gap, plus one Point. Example: 400 used and a gap of 12 give 413. This
				// must be set before the next Printer's computePageCount, which is called on line
				// 485.
				theEmptySpaceAtTop = PRINTER_LIST[thePreviousIndex].getLastPageHeightUsed()
									 + getGapHeight(thePreviousIndex) + 1;
				PRINTER_LIST[ii].setEmptySpaceAtFirstPageTop(theEmptySpaceAtTop);
				CONTROL_INFO[ii].startPageIndex--;
				theTotalPageCount--;
			} else {
				PRINTER_LIST[ii].setEmptySpaceAtFirstPageTop(0);
			}
			PRINTER_LIST[ii].setDisplayPageNumberOffset(CONTROL_INFO[ii].startPageIndex);
			theTotalPageCount += PRINTER_LIST[ii].computePageCount(thePageFormat);
		}
		setPageCount(theTotalPageCount);
		return theTotalPageCount;
	}

	public void configureForContinuousTableRowNumbering(Selector thePrinterSelector) {
		TableComponentPrinter theTablePrinter = null;
		JTable theTargetTable = null;
		int theFirstTablePrinterIndex = -1;
		int theTotalTableRowCount = 0;
		int theTableRowOffset = 0;
		int theTablePrinterCount = 0;

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			if (  (PRINTER_LIST[ii] instanceof TableComponentPrinter)
				  &&
				  (thePrinterSelector.isSelected(PRINTER_LIST[ii]))) {
				theTargetTable = (JTable) PRINTER_LIST[ii].getTargetComponent();
				theTotalTableRowCount += theTargetTable.getRowCount();
				theTablePrinterCount++;

				if (theFirstTablePrinterIndex < 0) {
					theFirstTablePrinterIndex = ii;
				}
			}
		}

		// With no selected table, or only one, the row numbering is left as it is.
		if (theTablePrinterCount <= 1) {
			return;
		}
		for (int ii = theFirstTablePrinterIndex; ii < PRINTER_LIST.length; ii++) {
			if (  (PRINTER_LIST[ii] instanceof TableComponentPrinter)
				  &&
				  (thePrinterSelector.isSelected(PRINTER_LIST[ii]))) {
				theTablePrinter = (TableComponentPrinter) PRINTER_LIST[ii];
				theTargetTable = (JTable) PRINTER_LIST[ii].getTargetComponent();
				// Each table is numbered after the rows of the selected tables before it. Example:
				// tables of 10 and 5 rows get offsets 0 and 10, each with a total of 15.
				theTablePrinter.setRowNumberOffset(theTableRowOffset, theTotalTableRowCount);
				theTableRowOffset += theTargetTable.getRowCount();
			}
		}
	}

	// -----------------------------------------------
	// PrintDialogCustomizer INTERFACE IMPLEMENTATIONS
	// -----------------------------------------------

	@Override
	public void customizePrintDialog(AbstractPrintDialog theDialog) {

		// A PrintDialog is left unchanged. Other dialogs always lose the wrap control, because
		// WrapToFitPage is always forced on.
		if (theDialog instanceof PrintDialog) {
			return;
		}
		theDialog.setControllerEnabled(WrapToFitPagePanel.class, false);

		// These two conditions are the ones under which prepareAttributeSet forces SplitColumns
		// on, so the dialog does not offer to change it.
		if (  (isSharingPage(PRIMARY_PRINTER_INDEX))
			  ||
			  (isSharedAttributeSet(getAttributeSet()))) {
			theDialog.setControllerEnabled(SplitColumnsPanel.class, false);
		}
	}

	@Override
	public PrintRequestAttributeSet getAttributeSet() {
		return getPrimaryPrinter().getAttributeSet();
	}

	/**
	 * Returns the number of Printers managed by this List.
	 * @return The number of Printers.
	 */
	public int getComponentCount() {
		return PRINTER_LIST.length;
	}

	/**
	 * Returns the indicated Component.
	 * @param theComponentIndex The index of the Component.
	 * @return The Component.
	 */
	public JComponent getComponent(int theComponentIndex) {
		return (JComponent) PRINTER_LIST[theComponentIndex].getTargetComponent();
	}

	/**
	 * Returns the index of the indicated Component.
	 * @param theComponent The Component.
	 * @return The index of the Component, or -1 if the Component is not in the List.
	 */
	public int getComponentIndex(JComponent theComponent) {
		int theComponentIndex = -1;

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			if (PRINTER_LIST[ii].getTargetComponent() == theComponent) {
				theComponentIndex = ii;
				break;
			}
		}
		return theComponentIndex;
	}

	/**
	 * Returns the indicated Printer managed by this List.
	 * @return The Component's Printer.
	 */
	public AbstractComponentPrinter getComponentPrinter(int theComponentIndex) {
		return PRINTER_LIST[theComponentIndex];
	}

	/**
	 * Returns the indicated Component's Printer, or null if the Component is not in
	 * the list.
	 * @param theComponent The Component whose Printer should be returned.
	 * @return The Component's Printer.
	 */
	public AbstractComponentPrinter getComponentPrinter(JComponent theComponent) {
		int theComponentIndex = getComponentIndex(theComponent);

		if (theComponentIndex < 0) {
			return null;
		} else {
			return PRINTER_LIST[theComponentIndex];
		}
	}

	/**
	 * Returns the index of the primary Printer.
	 * @return The zero-based index of the primary Printer.
	 */
	public int getPrimaryComponentIndex() {
		return PRIMARY_PRINTER_INDEX;
	}

	/**
	 * Returns this Printer's primary Component.
	 * @return The primary Component.
	 */
	public JComponent getPrimaryComponent() {
		return (JComponent) getPrimaryPrinter().getTargetComponent();
	}

	/**
	 * Returns this Printer's primary Component Printer.
	 * @return The primary Component's Printer.
	 */
	public AbstractComponentPrinter getPrimaryPrinter() {
		return PRINTER_LIST[PRIMARY_PRINTER_INDEX];
	}

	public Color getPageBackgroundColor() {
		return getPrimaryPrinter().getPageBackgroundColor();
	}

	public void setPageBackgroundColor(Color theColor) {
		getPrimaryPrinter().setPageBackgroundColor(theColor);
	}

	@Override
	public int getFitScalingSupportCode() {
		int theFitSupportCode = getPrimaryPrinter().getFitScalingSupportCode();

		// The primary Printer's codes 1, 2 and 3 are all reported as 2. Any other code is reported
		// as 0.
		if  (  (theFitSupportCode == 1)
			   ||
			   (theFitSupportCode == 2)
			   ||
			   (theFitSupportCode == 3)) {
			return 2;
		} else {
			return 0;
		}
	}

	@Override
	public float getScaleFactor() {
		return getPrimaryPrinter().SCALE_FACTOR_INFO_HOLDER.scaleFactor;
	}

	@Override
	public boolean isHorizontallyAlignable() {
		return true;
	}

	@Override
	public boolean isVerticallyAlignable() {
		return false;
	}

	/**
	 * Returns the height of the specified gap.
	 * @param theGapIndex The zero-based index of the gap.
	 * @return The height of the gap, in Points.
	 */
	public int getGapHeight(int theGapIndex) {
		return CONTROL_INFO[theGapIndex].gap;
	}

	@Override
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Returns the index of the page most recently printed.  Zero represents the
	 * first page; when this Printer is reset, this value is set to -1.
	 * @return The index of the page most recently printed.
	 */
	@Override
	public int getPrintedPageIndex() {
		return printedPageIndex;
	}

	/**
	 * Returns the empty space, in Points, that must remain below the preceding
	 * Component for the indicated Component to start on the same page.
	 * @param theComponentIndex The index of the Component.
	 * @return The start new page height, or one of the special marker values.
	 */
	public int getStartNewPageHeight(int theComponentIndex) {
		return CONTROL_INFO[theComponentIndex].startNewPageHeight;
	}

	/**
	 * Indicates whether this List manages Printers that use different Attribute
	 * settings.
	 * @return True, if the Printers manage their own Attribute sets; false, if the
	 * Printers are sharing a single Attribute set instance.
	 */
	public boolean isUsingIndependentAttributeSets() {
		return USING_INDEPENDENT_ATTRIBUTE_SETS;
	}

	@Override
	public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
		PrintCustomizer thePrintCustomizer = getPrintCustomizer();
		Graphics2D the2DGraphics = (Graphics2D) theGraphics;
		AffineTransform theOriginalTransform = the2DGraphics.getTransform();
		Rectangle theOriginalClip = the2DGraphics.getClipBounds();
		Rectangle theDecorationClip = null;
		boolean isLastPrinterPagePrinted = false;
		int thePageCount = getPageCount();
		int thePrinterPageIndex = 0;
		int thePrinterIndex = 0;
		int theReturnCode = Printable.PAGE_EXISTS;
		int thePageHeaderHeight = 0;

		// -1 means the count has not been computed since the last reset.
		if (thePageCount == -1) { // The page count has not been computed yet.
			SystemUtility.pauseThreadMilliSeconds(200);
			thePageCount = computePageCount(thePageFormat);
		}
		// This runs before the bounds check. An index past the page count maps to the last Printer
		// and does not throw, because the count is already computed.
		thePrinterIndex = getPrinterIndexForPage(thePageIndex);

		if (thePageIndex >= thePageCount) {
			return Printable.NO_SUCH_PAGE;
		}
		if (thePrintCustomizer != null) {
			the2DGraphics = thePrintCustomizer.customizePrint(the2DGraphics, thePageFormat, thePageIndex, this,
															  getPrimaryPrinter().getAttributeSet(), PRINT_PARAM_HOLDER);
		}
		printPageDecorations(the2DGraphics, thePageFormat, thePageIndex, getDisplayPageCount());
		theDecorationClip = DECORATION_OPTIONS.pageContentRectangle;

		// For transparent-image graphics, the Printer is picked from the clip's top y, not from
		// the page alone, and only that one Printer is drawn.
		if (isTransparentImageGraphics(the2DGraphics)) { // This code path is for transparent images.
			thePrinterIndex = getPrinterIndexForPage(thePageIndex, theOriginalClip.y, theDecorationClip.y);
			thePrinterPageIndex = thePageIndex - CONTROL_INFO[thePrinterIndex].startPageIndex;

			theReturnCode = printMaterial(theGraphics, thePageFormat, thePrinterPageIndex, thePrinterIndex, "transparent image");
			return theReturnCode;
		}
		thePrinterPageIndex = thePageIndex - CONTROL_INFO[thePrinterIndex].startPageIndex;
		// This is the height of the header area above the content rectangle. Gap positions are
		// measured from below it.
		thePageHeaderHeight = theDecorationClip.y - theOriginalClip.y;

		the2DGraphics.setTransform(theOriginalTransform);
		the2DGraphics.setClip(theOriginalClip);
		theReturnCode = printMaterial(theGraphics, thePageFormat, thePrinterPageIndex, thePrinterIndex, null);

		if (theReturnCode == Printable.PAGE_EXISTS) {
			isLastPrinterPagePrinted = (PRINTER_LIST[thePrinterIndex].getPageCount() == thePrinterPageIndex + 1);

			// After the first Printer on the page, every following Printer whose start page equals
			// this page is drawn on the same page. The loop stops at the first Printer starting
			// later and steps the index back so it names the last Printer drawn.
			while (thePrinterIndex < PRINTER_LIST.length - 1) { // If possible, print remaining Components on the same page.
				thePrinterIndex++;

				if (CONTROL_INFO[thePrinterIndex].startPageIndex != thePageIndex) {
					thePrinterIndex--;
					break;
				}
				// The transform and clip are restored before each gap and each Printer, so each
				// one draws from the page's original coordinates.
				the2DGraphics.setTransform(theOriginalTransform);
				the2DGraphics.setClip(theOriginalClip);
				printGapContents(thePrinterIndex - 1, the2DGraphics, thePageFormat, thePageHeaderHeight, false, 0);
				theReturnCode = printMaterial(theGraphics, thePageFormat, 0, thePrinterIndex, null);

				// A Printer that begins on this page has finished on it only if it has exactly one
				// page. Only then is its bottom gap painted.
				isLastPrinterPagePrinted = (PRINTER_LIST[thePrinterIndex].getPageCount() == 1);
				thePrinterPageIndex = 0;
			}
			if (isLastPrinterPagePrinted) { // Paint the gap below the last Component on this page.
				the2DGraphics.setTransform(theOriginalTransform);
				the2DGraphics.setClip(theOriginalClip);
				printGapContents(thePrinterIndex, the2DGraphics, thePageFormat, thePageHeaderHeight, true, thePrinterPageIndex);
			}
			setPrintedPageIndex(thePageIndex);
		}
		return theReturnCode;
	}

	@Override
	public void reset() {
		// -1 marks the page count and the printed page as unknown, until computePageCount and
		// print set them again.
		setPageCount(-1);
		setPrintedPageIndex(-1);

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			PRINTER_LIST[ii].reset();
		}
	}

	@Override
	public void setAttributeSet(PrintRequestAttributeSet theAttributeSet) {

		// PRINTER_LIST is null only while the superclass constructor runs, before the final fields
		// are assigned. Such a call goes to the superclass.
		if (PRINTER_LIST == null) {
			super.setAttributeSet(theAttributeSet);
		} else if (USING_INDEPENDENT_ATTRIBUTE_SETS) {
			// Only the primary Printer takes the new set. Its page decoration settings reach the
			// other Printers when computePageCount runs.
			prepareAttributeSet(theAttributeSet, isSharingPage(PRIMARY_PRINTER_INDEX));
			getPrimaryPrinter().setAttributeSet(theAttributeSet);
		} else {
			prepareAttributeSet(theAttributeSet, true);

			for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
				PRINTER_LIST[ii].setAttributeSet(theAttributeSet);
			}
		}
	}

	/**
	 * Sets the number of Points to be inserted between the Printers managed
	 * by this List.
	 * @param theGap The number of Points to insert; this value must be zero or
	 *               greater, and cannot be greater than 999.
	 * @see #setGapHeight(int,int)
	 */
	public void setGapHeight(int theGap) {
		// The bounds here also keep gaps from going negative after construction, so a Printer's
		// sharing cannot be switched off this way.
		if (theGap < 0) {
			String theMsg = "Invalid Gap Height: " + theGap + ".  Must be zero or greater.";
			throw new IllegalArgumentException(theMsg);
		}
		if (theGap > 999) {
			String theMsg = "Invalid Gap Height: " + theGap + ".  Must not exceed 999.";
			throw new IllegalArgumentException(theMsg);
		}

		for (int ii = 0; ii < CONTROL_INFO.length; ii++) {
			CONTROL_INFO[ii].gap = theGap;
		}
	}

	/**
	 * Sets the height of the specified gap.
	 * @param theGapIndex The zero-based index of the gap.
	 * @param theGap The height of the gap, in Points; this value must be zero or
	 * greater, and cannot be greater than 999.
	 * @see #setGapHeight(int)
	 */
	public void setGapHeight(int theGapIndex, int theGap) {
		if (theGap < 0) {
			String theMsg = "Invalid Gap Height: " + theGap + ".  Must be zero or greater.";
			throw new IllegalArgumentException(theMsg);
		}
		if (theGap > 999) {
			String theMsg = "Invalid Gap Height: " + theGap + ".  Must not exceed 999.";
			throw new IllegalArgumentException(theMsg);
		}
		CONTROL_INFO[theGapIndex].gap = theGap;
	}

	/**
	 * Sets an object that should draw something at the gaps, i.e., in the areas, if any,
	 * between the Printers.  The same GapPainter is used for each gap.
	 * @param thePainter The object that should paint something at each gap, or null if nothing
	 * should be painted.
	 * @see #setGapPainter(int,GapPainter)
	 */
	public void setGapPainter(GapPainter thePainter) {
		for (int ii = 0; ii < CONTROL_INFO.length; ii++) {
			CONTROL_INFO[ii].painter = thePainter;
		}
	}

	/**
	 * Sets a GapPainter for this List that will be responsible for drawing something in
	 * the gap following the indicated Printer index.
	 * @param theGapIndex The Printer index, starting with zero.
	 * @param thePainter The GapPainter to be invoked.
	 * @see #setGapPainter(GapPainter)
	 */
	public void setGapPainter(int theGapIndex, GapPainter thePainter) {
		CONTROL_INFO[theGapIndex].painter = thePainter;
	}

	public void setStartNewPageHeight(int theMinimumHeight) {
		for (int ii = 0; ii < CONTROL_INFO.length; ii++) {
			CONTROL_INFO[ii].startNewPageHeight = theMinimumHeight;
		}
	}

	/**
	 * Sets the minimum empty space that must remain below the preceding Component, after
	 * its gap, for the indicated Component to be printed on the same page.  If no more than
	 * this space remains, the indicated Component will be printed at the top of the next page.
	 * Special marker values exist for always starting the indicated Component at the top of a
	 * new page, or to start the indicated Component on a new page only when that Component
	 * would not fit at the bottom of the current page; see the constants
	 * {@link AbstractComponentListPrinter#START_NEW_PAGE} and
	 * {@link AbstractComponentListPrinter#START_NEW_PAGE_IF_NOT_FIT}.
	 * @param theHeight How many Points at the bottom of the preceding Component must be present
	 * for the indicated Component to be printed on the same page.  If set to
	 * {@link AbstractComponentListPrinter#START_NEW_PAGE}, it means that the Component should
	 * always start a new page.
	 * @see #setStartNewPageHeight(int)
	 */
	public void setStartNewPageHeight(int theComponentIndex, int theHeight) {
		// Negative heights are accepted only as the two marker values.
		if ((theHeight < 0) && (theHeight != START_NEW_PAGE) && (theHeight != START_NEW_PAGE_IF_NOT_FIT)) {
			String theMsg = "Invalid Start New Page Height: " + theHeight + ".  Must be zero or greater.";
			throw new IllegalArgumentException(theMsg);
		}
		CONTROL_INFO[theComponentIndex].startNewPageHeight = theHeight;
	}

	/**
	 * Builds an array containing identical values for use by the
	 * AttributeSet constructor.
	 * @param theAttributeSet The element used to fill the array.
	 * @param theArrayLength The length of the array.
	 * @return An array of identical PrintRequestAttributeSets.
	 */
	protected static PrintRequestAttributeSet[] buildAttributeSetArray(PrintRequestAttributeSet theAttributeSet, int theArrayLength) {
		PrintRequestAttributeSet[] theArray = new PrintRequestAttributeSet[theArrayLength];

		for (int ii = 0; ii < theArrayLength; ii++) {
			theArray[ii] = theAttributeSet;
		}
		return theArray;
	}

	/**
	 * Builds an array containing values for use by the AttributeSet constructor.
	 * @param theComponentList The List of Components for which the array is being
	 * built; for any JComponent that is also a PrintGapGettable, the return value
	 * of PrintGapGettable#getPrintGapBelow will be used as the array element, and
	 * theDefaultGap will be used for the remaining Components that aren't a
	 * PrintGapGettable.
	 * @param theDefaultGap The value placed into the gap array in every position
	 * that isn't for a PrintGapGettable.
	 * @return The gap array.
	 */
	protected static int[] buildGapArray(JComponent[] theComponentList, int theDefaultGap) {
		int[] theGapArray = new int[theComponentList.length];

		for (int ii = 0; ii < theComponentList.length; ii++) {
			if (theComponentList[ii] instanceof PrintGapGettable) {
				theGapArray[ii] = ((PrintGapGettable) theComponentList[ii]).getPrintGapBelow();
			} else {
				theGapArray[ii] = theDefaultGap;
			}
		}
		return theGapArray;
	}

	/**
	 * Builds an array containing identical values for use by the AttributeSet
	 * constructor.
	 * @param theArrayLength The length of the array.
	 * @return An array of identical elements.
	 */
	protected static int[] buildGapArray(int theGap, int theArrayLength) {
		int[] theGapArray = new int[theArrayLength];

		for (int ii = 0; ii < theArrayLength; ii++) {
			theGapArray[ii] = theGap;
		}
		return theGapArray;
	}

	/**
	 * Returns the Printer responsible for printing the indicated page index.
	 * An invalid page index results in the last Printer being returned.
	 * @param thePageIndex The zero-based page index.
	 * @return The Printer responsible for printing the indicated page index, or
	 * the last Printer in the List, if the page index is invalid.
	 */
	protected AbstractComponentPrinter getPrinterForPage(int thePageIndex) {
		return PRINTER_LIST[getPrinterIndexForPage(thePageIndex)];
	}

	/**
	 * Returns the index of the first Printer that draws contents on the indicated page
	 * index.  An invalid page index results in the last Printer being returned.  The page
	 * count must have been computed before this method is invoked.
	 * @param thePageIndex The zero-based page index.
	 * @return The index of the Printer that is responsible for drawing the contents of the
	 * indicated page index.
	 * @see #getPrinterForPage(int)
	 */
	protected int getPrinterIndexForPage(int thePageIndex) {
		int thePrinterIndex = PRINTER_LIST.length - 1; // Default return value.

		// Start page indexes are only valid after computePageCount, so -1 here is an error.
		if (getPageCount() == -1) {
			String theMsg = "The Page Count must be computed before this method can be invoked.";
			throw new IllegalStateException(theMsg);
		}
		// This returns the first Printer whose pages reach past the index. A Printer that shares a
		// page starts on its predecessor's last page, so that page maps to the predecessor.
		// Example: with start indexes {0, 2} and page counts {3, 2}, page 2 returns 0 and page 3
		// returns 1. An index past the end returns the last Printer.
		for (int ii = 0; ii < CONTROL_INFO.length; ii++) {
			if ((CONTROL_INFO[ii].startPageIndex + PRINTER_LIST[ii].getPageCount()) > thePageIndex) {
				thePrinterIndex = ii;
				break;
			}
		}
		return thePrinterIndex;
	}

	/**
	 * Indicates whether the Printer following thePreviousComponentIndex should start on a new
	 * page.  This is invoked within {@link #computePageCount(java.awt.print.PageFormat)} and
	 * centralizes the logic for that threshold determination process.
	 * @param thePreviousComponentIndex The index of the Printer preceding the Printer that may
	 * or may not have to start on a new page.
	 * @return True, if the Printer must start on a new page; false, if the Printer can start
	 * on the preceding Printer's last page.
	 */
	protected boolean isToStartNewPage(int thePreviousComponentIndex) {
		// The decision uses the previous Printer's space left on its last page, less the gap below
		// it. Example: 100 Points left and a gap of 12 leave 88. With the default height of 72, 88
		// <= 72 is false and the page is shared. With 80 left, 68 <= 72 forces a new page.
		int theGap = CONTROL_INFO[thePreviousComponentIndex].gap;
		int theNextComponentIndex = thePreviousComponentIndex + 1;
		int theStartNewPageHeight = getStartNewPageHeight(theNextComponentIndex);
		int theEmptySpace = 0;
		int theAvailableEmptySpace = 0;
		int theRequiredHeight = 0;

		if (theStartNewPageHeight == START_NEW_PAGE) {
			return true;
		}
		theEmptySpace = PRINTER_LIST[thePreviousComponentIndex].getEmptySpaceAtLastPageBottom();
		theAvailableEmptySpace = theEmptySpace - theGap;

		// For this marker the whole print height of the next Component must fit in the available
		// space. Otherwise it starts a new page.
		if (theStartNewPageHeight == START_NEW_PAGE_IF_NOT_FIT) {
			theRequiredHeight = PRINTER_LIST[theNextComponentIndex].getTargetComponentPrintSize().height;

			return (theRequiredHeight > theAvailableEmptySpace);
		} else {
			return (theAvailableEmptySpace <= theStartNewPageHeight);
		}
	}

	/**
	 * Print whatever needs to be printed at the top or the bottom of pages.
	 * @param the2DGraphics The Graphics to use for drawing.
	 * @param thePageFormat The PageFormat of theGraphic's printing area.
	 * @param thePageIndex The index of the page being printed.
	 * @param thePageCount The number of pages that will be printed.
	 */
	protected void printPageDecorations(Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageIndex, int thePageCount) {
		AbstractComponentPrinter thePrimaryPrinter = getPrimaryPrinter();
		AttributeSet theAttributeSet = thePrimaryPrinter.getAttributeSet();
		Color theBackgroundColor = thePrimaryPrinter.getPageBackgroundColor();
		boolean isToPrintDecorations = isToPrintPageDecorations();
		float theScaleFactor = thePrimaryPrinter.SCALE_FACTOR_INFO_HOLDER.scaleFactor;

		// The page is filled only when decorations are on, the Printer supports a background, the
		// color is not white, and the attribute set carries the background setting.
		if (  (isToPrintDecorations)
			  &&
			  (thePrimaryPrinter.isBackgroundColorSupported())
			  &&
			  (!(theBackgroundColor.equals(Color.WHITE)))
			  &&
			  (BackgroundColorOnPage.isBackgroundColorOnPage(theAttributeSet)) // Only fill if Background Color setting is included in the Attribute Set.
				) {
			PageDecorationUtility.fillBackground(the2DGraphics, thePageFormat, theBackgroundColor);
		}
		DECORATION_OPTIONS.pageSubheaderPainter = getPageSubheaderPainter();

		// Decorations are still laid out through a non-drawing wrapper, so
		// DECORATION_OPTIONS.pageContentRectangle is computed either way.
		if (!isToPrintDecorations) { // The caller wants to use this method to compute the content rectangle.
			the2DGraphics = new NoDrawGraphics2DWrapper(the2DGraphics);
		}
		// Pages are numbered from one, plus the display offset. Example: index 0 with offset 0
		// prints page 1.
		PRINT_PARAM_HOLDER.pageNo = thePageIndex + 1 + getDisplayPageNumberOffset();
		PRINT_PARAM_HOLDER.pageCount = thePageCount;
		PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;
		PRINT_PARAM_HOLDER.pageGridWidth = 1;
		PageDecorationUtility.printStandardPageDecorations(the2DGraphics, theAttributeSet, thePageFormat, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
	}

	/**
	 * Specifies a PageDecorationPainter that should be used to paint a subheader on each
	 * page.  This method must be invoked <b>after</b> the Printers are passed here, and
	 * <b>before</b> the Printers are printed.
	 * @param thePainter The PageDecorationPainter to use to paint a subheader on each page,
	 * or null to indicate that no subheader should be used.
	 */
	protected void setPageSubheaderPainter(PageDecorationPainter thePainter) {
		pageSubheaderPainter = thePainter;
		DECORATION_OPTIONS.pageSubheaderPainter = thePainter;

		// Each Printer gets the same painter, so its own content layout reserves the subheader
		// space.
		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			PRINTER_LIST[ii].DECORATION_OPTIONS.pageSubheaderPainter = thePainter;
		}
	}

	/**
	 * Builds a boolean array indicating which Printers can potentially share a page.
	 * @param thePrinterGapArray The array establishing the way gaps will be treated.
	 * @return The boolean array as noted above.
	 */
	private boolean[] buildSharingPageArray(int[] thePrinterGapArray) {
		boolean[] isSharingPage = new boolean[PRINTER_LIST.length];
		int theLastIndex = PRINTER_LIST.length - 1;

		// Example: gaps {12, -1, 0} for three Printers give {true, true, false}. The last gap in
		// the array never affects sharing. A one-element gap array marks no Printer as sharing.
		if (thePrinterGapArray.length == 1) {
			isSharingPage[0] = false;
		} else {
			isSharingPage[0] = (thePrinterGapArray[0] >= 0);
			isSharingPage[theLastIndex] = (thePrinterGapArray[theLastIndex - 1] >= 0);

			for (int ii = 1; ii < theLastIndex; ii++) { // A Printer can share a page if the gap above or below it is not negative.
				isSharingPage[ii] = (thePrinterGapArray[ii] >= 0) || (thePrinterGapArray[ii - 1] >= 0);
			}
		}
		return isSharingPage;
	}

	private PageDecorationPainter getPageSubheaderPainter() {
		return pageSubheaderPainter;
	}

	/**
	 * This walks the Printers on the page, adding each one's height and then its gap, starting
	 * from the decoration's y. The first Printer whose running total reaches theYOffset is
	 * returned. Example: decoration y 50 and heights 200 and 300 with a gap of 10. A y of 260
	 * passes 250, reaches 560, and returns the second Printer on the page.
	 */
	private int getPrinterIndexForPage(int thePageIndex, int theYOffset, int thePageDecorationYOffset) {
		int thePrinterIndex = PRINTER_LIST.length - 1;
		int theUsedHeight = thePageDecorationYOffset;

		for (int ii = 0; ii < CONTROL_INFO.length; ii++) {
			if ((CONTROL_INFO[ii].startPageIndex + PRINTER_LIST[ii].getPageCount()) <= thePageIndex) {
				continue;
			}
			for (int jj = ii; jj < CONTROL_INFO.length; jj++) {
				theUsedHeight += PRINTER_LIST[jj].getComponentHeightOnPage(thePageIndex);

				if (theUsedHeight >= theYOffset) {
					thePrinterIndex = jj;
					return thePrinterIndex;
				}
				theUsedHeight += getGapHeight(jj);
			}
			// This runs only if no Printer on the page reached theYOffset. The exception is
			// reported and the last Printer is returned.
			String theMsg = "Should not ever get to this code.";
			PrintManager.handleException(new Exception(theMsg), false, false);
			assert false : theMsg;
			break;
		}
		return thePrinterIndex;
	}

	/**
	 * Informs every Printer that is an AttributeSetUpdateObserver that the primary
	 * PrintRequestAttributeSet has been updated.
	 * @param thePrimaryAttributeSet The attribute set that has been updated.
	 */
	private void informAttributeSetUpdateObservers(AttributeSet thePrimaryAttributeSet) {
		AttributeSetUpdateObserver theObserver = null;

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			if (PRINTER_LIST[ii] instanceof AttributeSetUpdateObserver) {
				theObserver = (AttributeSetUpdateObserver) PRINTER_LIST[ii];
				theObserver.updatedAttributeSet(thePrimaryAttributeSet, this);
			}
		}
	}

	/**
	 * Initializes the rest of this List's State Data.
	 * @param theAttributeSetList The List of PrintRequestAttributeSets for Printers
	 * @param theTitle The title of this Printer.
	 * @param thePrinterGapArray The array establishing the way gaps will be treated.
	 * @param isSingleAttributeSet true, if all Printers share the same Attribute set;
	 * false, if each Printer has its own AttributeSet.
	 */
	private void initializeState(PrintRequestAttributeSet[] theAttributeSetList, String theTitle,
								 int[] thePrinterGapArray, boolean isSingleAttributeSet) {
		// A Printer may share a page when the gap above or below it is not negative.
		boolean[] isSharingPage = buildSharingPageArray(thePrinterGapArray);
		int theLength = 0;

		// A single shared set is prepared once and always gets SplitColumns.
		if (isSingleAttributeSet) {
			prepareAttributeSet(theAttributeSetList[0], true);
		} else {
			for (int ii = 0; ii < theAttributeSetList.length; ii++) {
				prepareAttributeSet(theAttributeSetList[ii], isSharingPage[ii]);
			}
		}

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			CONTROL_INFO[ii] = new PrinterControlInfo();
			// The list draws page decorations once per page, so the individual Printers must not
			// draw them.
			PRINTER_LIST[ii].setToPrintPageDecorations(false);

			if (isSharingPage[ii]) {
				// Printers that may share a page are held to one page wide so that they stack
				// vertically.
				PRINTER_LIST[ii].setForcePagesWide(1);
			}
		}
		theLength = PRINTER_LIST.length;

		// Gaps without a matching entry in a shorter array stay at 0.
		if (thePrinterGapArray.length < theLength) {
			theLength = thePrinterGapArray.length;
		}

		for (int ii = 0; ii < theLength; ii++) {
			CONTROL_INFO[ii].gap = thePrinterGapArray[ii];
		}
	}

	private boolean isSharedAttributeSet(AttributeSet theAttributeSet) {
		int theUseCount = 0;

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			// Sets are compared by identity, and the method returns true once two Printers hold
			// the same instance.
			if (theAttributeSet == PRINTER_LIST[ii].getAttributeSet()) {
				if (++theUseCount > 1) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isSharingPage(int thePrinterIndex) {
		int theLastIndex = PRINTER_LIST.length - 1;

		// Like buildSharingPageArray, but this reads the current gaps, which setGapHeight may have
		// changed since construction.
		if (thePrinterIndex == 0) {
			return getGapHeight(0) >= 0;
		} else if (thePrinterIndex == theLastIndex) {
			return getGapHeight(theLastIndex - 1) >= 0;
		} else {
			return ((getGapHeight(thePrinterIndex) >= 0) || (getGapHeight(thePrinterIndex - 1) >= 0));
		}
	}

	private static boolean isSingleAttributeSet(PrintRequestAttributeSet[] theAttributeSetList) {

		// Sets are compared by identity. A one-element list always counts as a single set.
		for (int ii = 1; ii < theAttributeSetList.length; ii++) {
			if (theAttributeSetList[ii] != theAttributeSetList[0]) {
				return false;
			}
		}
		return true;
	}

	private void prepareAttributeSet(AttributeSet theAttributeSet, boolean isSharingPage) {
		// This matches isVerticallyAlignable, which returns false.
		theAttributeSet.remove(AlignmentFactorVertical.class); // Vertical alignment is not supported.
		theAttributeSet.add(FIT_TO_PAGES_ONE_WIDE);
		theAttributeSet.add(WrapToFitPage.TRUE);

		// Columns are split whenever the Printer may share a page or the set is used by more than
		// one Printer.
		if ((isSharingPage) || (isSharedAttributeSet(theAttributeSet))) {
			theAttributeSet.add(SplitColumns.TRUE);
		}
	}

	/**
	 * Paints the contents of the indicated gap, if a GapPainter is set for it.  A gap at the
	 * bottom of a page is only painted if its GapPainter asks for it.
	 */
	private void printGapContents
		(int theGapIndex, Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageHeaderHeight, boolean isAtPageBottom, int thePrinterPageIndex) {
		GapPainter thePainter = CONTROL_INFO[theGapIndex].painter;
		int theEmptySpaceAtTop = 0;
		int theGapTopYPos = 0;

		if (thePainter == null) {
			return;
		}
		// A gap below the last Component on a page is skipped unless its painter asks to be
		// painted there.
		if (isAtPageBottom) {
			if (!(thePainter.isToPaintAtPageBottom())) {

				return;
			}
			// At a page bottom, the gap starts right below this Printer's content on that page.
			// On the Printer's first page, the content is offset by its first-page top margin.
			if (thePrinterPageIndex == 0) {
				theEmptySpaceAtTop = PRINTER_LIST[theGapIndex].getEmptySpaceAtFirstPageTop();
			}
			theGapTopYPos = ((int) thePageFormat.getImageableY()) + thePageHeaderHeight + theEmptySpaceAtTop +
							PRINTER_LIST[theGapIndex].getComponentHeightOnPage(thePrinterPageIndex);
		} else {
			// A gap between two Printers on one page ends where the next Printer's top margin
			// ends. Subtracting the gap gives the gap's top. Example: imageable y 36, header 20,
			// next margin 413 and gap 12 give 36 + 20 + 413 - 12 = 457.
			theEmptySpaceAtTop = PRINTER_LIST[theGapIndex + 1].getEmptySpaceAtFirstPageTop();
			theGapTopYPos = ((int) thePageFormat.getImageableY()) + thePageHeaderHeight + theEmptySpaceAtTop - getGapHeight(theGapIndex);
		}
		thePainter.paintGapContents(this, theGapIndex, the2DGraphics, thePageFormat, theGapTopYPos);
	}

	private int printMaterial(Graphics theGraphics, PageFormat thePageFormat, int thePrinterPageIndex, int thePrinterIndex, String theMaterialType) {
		String theStatusMsg = null;
		boolean isDebug = isToDebugPrinting();
		int theReturnCode = Printable.PAGE_EXISTS;

		if (isDebug) {

			// Only messages are built when debugging. The Printer is called the same way either
			// way.
			if (theMaterialType == null) {
				theMaterialType = "component";
			}
			theStatusMsg = getClass().getName() + " printing " + theMaterialType + " at index " + thePrinterIndex;
			updatePrintJobStatus(theStatusMsg);
		}
		theReturnCode = PRINTER_LIST[thePrinterIndex].print(theGraphics, thePageFormat, thePrinterPageIndex);

		if (isDebug) {

			if (theMaterialType == null) {
				theMaterialType = "component";
			}
			theStatusMsg = "Return Code: " + ((theReturnCode == Printable.NO_SUCH_PAGE) ? "NO_SUCH_PAGE" : "PAGE_EXISTS");
			updatePrintJobStatus(theStatusMsg);
		}
		return theReturnCode;
	}

	/**
	 * Captures the parameter passed.
	 * @param thePageCount The parameter passed to the method as noted above.
	 */
	private void setPageCount(int thePageCount) {
		pageCount = thePageCount;
	}

	/**
	 * Captures the parameter passed.
	 * @param thePageIndex The parameter passed to the method as noted above.
	 */
	private void setPrintedPageIndex(int thePageIndex) {
		printedPageIndex = thePageIndex;
	}

	/**
	 * Updates the Attribute sets for all Printers managed by this List.  This is
	 * used when independent Attribute sets are being used, to ensure that any Page
	 * Decoration settings of the primary Printer's AttributeSet are replicated in
	 * the remaining Printers.
	 */
	private void updateIndependentAttributeSets() {
		AttributeSet thePrimaryAttributeSet = getPrimaryPrinter().getAttributeSet();
		AttributeSet thePageDecAttributeSet = new HashAttributeSet();
		AttributeSet thePrinterAttributeSet = null;
		Attribute theAttribute = null;
		Class[] thePageDecAttributeClassList = null;

		/* The Offset Left and Offset Right settings are not copied to the other Printers.
		 */
		thePageDecAttributeClassList = AttributeClassifier.getPageDecorationAttributeClasses();

		for (int ii = 0; ii < thePageDecAttributeClassList.length; ii++) {
			// The left and right offsets stay per Printer. All other page decoration attributes
			// present in the primary set are copied.
			if  (  (thePageDecAttributeClassList[ii] != OffsetLeft.class)
				   &&
				   (thePageDecAttributeClassList[ii] != OffsetRight.class)) {
				theAttribute = thePrimaryAttributeSet.get(thePageDecAttributeClassList[ii]);

				if (theAttribute != null) {
					thePageDecAttributeSet.add(theAttribute);
				}
			}
		}

		for (int ii = 0; ii < PRINTER_LIST.length; ii++) {
			if (ii == PRIMARY_PRINTER_INDEX) {
				continue;
			}
			thePrinterAttributeSet = PRINTER_LIST[ii].getAttributeSet();

			// Printers that hold the primary set's instance already have these values.
			if (thePrinterAttributeSet == thePrimaryAttributeSet) {
				continue;
			}
			// Adding an attribute replaces any value of the same category already in the Printer's
			// set.
			thePrinterAttributeSet.addAll(thePageDecAttributeSet);
		}
	}

	private static class VerticalOffsetInfo {
		boolean aboveTop = false;
		boolean belowBottom = false;
		boolean inEmptyGap = false;
		int printerIndex = 0;

		/**
		 * -1 means that no Printer has been found. The flags describe where the offset fell.
		 */
		void reset() {
			aboveTop = false;
			belowBottom = false;
			inEmptyGap = false;
			printerIndex = -1;
		}
	}

	/**
	 * These holders are reused by every preview call. computeYOffsetInfo resets them each time.
	 */
	private VerticalOffsetInfo offset_1_Info = new VerticalOffsetInfo();
	private VerticalOffsetInfo offset_2_Info = new VerticalOffsetInfo();

	public int printPreview(Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageIndex,
							Point thePageStartPoint, Rectangle thePreviewRectangle, float theZoomFactor) {
		AffineTransform theOriginalTransform = the2DGraphics.getTransform();
		PrintCustomizer thePrintCustomizer = getPrintCustomizer();
		Rectangle theOriginalClip = the2DGraphics.getClipBounds();
		Rectangle theDecorationClip = null;
		int thePageCount = getPageCount();
		int theReturnValue = Printable.PAGE_EXISTS;

		if (thePageCount == -1) { // The page count has not been computed yet.
			thePageCount = computePageCount(thePageFormat);
		}

		if (thePageIndex >= thePageCount) {
			return Printable.NO_SUCH_PAGE;
		}
		if (thePrintCustomizer != null) {
			the2DGraphics = thePrintCustomizer.customizePrint(the2DGraphics, thePageFormat, thePageIndex, this,
															  getPrimaryPrinter().getAttributeSet(), PRINT_PARAM_HOLDER);
		}
		printPageDecorations(the2DGraphics, thePageFormat, thePageIndex, getDisplayPageCount());
		theDecorationClip = DECORATION_OPTIONS.pageContentRectangle;

		theReturnValue = printPreviewContent(the2DGraphics, thePageFormat, thePageIndex, thePageStartPoint, thePreviewRectangle, theZoomFactor, theOriginalTransform, theOriginalClip, theDecorationClip);
		return theReturnValue;
	}

	private int printPreviewContent(Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageIndex, Point thePageStartPoint, Rectangle thePreviewRectangle, float theZoomFactor, AffineTransform theOriginalTransform, Rectangle theOriginalClip, Rectangle theDecorationClip) {
		int theFirstPrinterOnPageIndex = getPrinterIndexForPage(thePageIndex);
		int thePageHeaderHeight = 0;

		thePageHeaderHeight = theDecorationClip.y - theOriginalClip.y;

		// The preview rectangle is converted to page coordinates by removing the page origin and
		// dividing by the zoom. Example: rectangle y 300, page start y 100 and zoom 2 give a top
		// of 100.
		int theY1 = thePreviewRectangle.y - thePageStartPoint.y;
		int theY2 = thePreviewRectangle.y + thePreviewRectangle.height - 1 - thePageStartPoint.y;
		theY1 = (int) (theY1 / theZoomFactor);
		theY2 = (int) (theY2 / theZoomFactor);

		// If the whole visible band lies above the content area, with two Points of slack, only
		// the decorations are drawn.
		if (theY2 < (theDecorationClip.y - 2)) {
			return Printable.PAGE_EXISTS;
		}
		theY1 -= theDecorationClip.y;
		theY2 -= theDecorationClip.y;
		computeYOffsetInfo(thePageIndex, theFirstPrinterOnPageIndex, theY1, false, offset_1_Info);

		if (offset_1_Info.belowBottom) {
			return Printable.PAGE_EXISTS;
		}
		computeYOffsetInfo(thePageIndex, theFirstPrinterOnPageIndex, theY2, true, offset_2_Info);

		if (offset_2_Info.belowBottom) {
			return Printable.PAGE_EXISTS;
		}

		// The top of the band lies in the space before the next Printer, so drawing starts at that
		// Printer. If the bottom of the band maps to the same preceding index, the band shows only
		// empty gap and nothing is drawn.
		if (offset_1_Info.inEmptyGap) {

			if (offset_1_Info.printerIndex == offset_2_Info.printerIndex) {
				return Printable.PAGE_EXISTS;
			}
			offset_1_Info.printerIndex++;
		}

		if (offset_1_Info.aboveTop) {
			offset_1_Info.printerIndex = theFirstPrinterOnPageIndex;
		}

		// -1 is left when the bottom offset lies above the first Printer. The range then collapses
		// to the first Printer chosen.
		if (offset_2_Info.printerIndex < 0) {
			offset_2_Info.printerIndex = offset_1_Info.printerIndex;
		}

		// Only the Printers that overlap the visible band are drawn, each at its own page index
		// relative to its start page.
		for (int ii = offset_1_Info.printerIndex; ii <= offset_2_Info.printerIndex; ii++) {
			int thePrinterPageIndex = thePageIndex - CONTROL_INFO[ii].startPageIndex;
			PRINTER_LIST[ii].print(the2DGraphics, thePageFormat, thePrinterPageIndex);
			the2DGraphics.setTransform(theOriginalTransform);
			the2DGraphics.setClip(theOriginalClip);

			// The gap below a Printer counts as a page-bottom gap when no later Printer starts on
			// this page.
			boolean isAtPageBottom = (ii == PRINTER_LIST.length - 1) ||
									 (CONTROL_INFO[ii + 1].startPageIndex > thePageIndex);
			printGapContents(ii, the2DGraphics, thePageFormat, thePageHeaderHeight, isAtPageBottom, thePrinterPageIndex);
		}
		return Printable.PAGE_EXISTS;
	}

	/**
	 * This classifies a y offset, relative to the content area, against the Printers on the page.
	 * The result is above the first Printer, inside a Printer's area, in the space before a
	 * Printer, or below the last one. With isToReturnPrecedingPrinterIndex, the cases past an area
	 * report the preceding Printer's index instead of a flag.
	 */
	private void computeYOffsetInfo(int thePageIndex, int theFirstPrinterOnPageIndex, int theYOffset, boolean isToReturnPrecedingPrinterIndex, VerticalOffsetInfo theOffsetInfo) {
		int thePrinterAreaStartY = 0;
		int thePrinterAreaEndY = 0;
		int theLastPrinterIndex = CONTROL_INFO.length - 1;

		theOffsetInfo.reset();

		for (int ii = theFirstPrinterOnPageIndex; ii <= theLastPrinterIndex; ii++) {

			if (CONTROL_INFO[ii].startPageIndex > thePageIndex) {

				if (isToReturnPrecedingPrinterIndex) {
					theOffsetInfo.printerIndex = ii - 1;
				} else {
					theOffsetInfo.belowBottom = true;
				}
				return;
			}
			int thePrinterPageIndex = thePageIndex - CONTROL_INFO[ii].startPageIndex;

			// The start y is set only on a Printer's first page. On a continuation page the first
			// Printer keeps the previous value, which is 0 the first time through. Example: a top
			// margin of 413 gives a start of 411.
			if (thePrinterPageIndex == 0) {
				thePrinterAreaStartY = PRINTER_LIST[ii].getEmptySpaceAtFirstPageTop() - 2;
			}
			// The area is widened by 3 Points. Continuation pages add the continuation text
			// height. A gap counts as part of the area only when a painter draws into it, and the
			// last Printer's gap never counts.
			thePrinterAreaEndY = thePrinterAreaStartY + PRINTER_LIST[ii].getComponentHeightOnPage(thePrinterPageIndex) + 3;

			if (thePrinterPageIndex > 0) {
				thePrinterAreaEndY += PRINTER_LIST[ii].getContinuationTextHeight(1.0f);
			}

			if ((ii < theLastPrinterIndex) && (CONTROL_INFO[ii].painter != null)) {
				thePrinterAreaEndY += CONTROL_INFO[ii].gap;
			}

			// With the extra 2 Points, the start margin totals 4 Points above the top margin.
			if (theYOffset < thePrinterAreaStartY - 2) {

				if (ii == theFirstPrinterOnPageIndex) {
					theOffsetInfo.aboveTop = true;

					return;
				}
				theOffsetInfo.printerIndex = ii - 1;

				if (!(isToReturnPrecedingPrinterIndex)) {
					theOffsetInfo.inEmptyGap = true;
				}
				return;
			} else if (theYOffset < thePrinterAreaEndY) {
				theOffsetInfo.printerIndex = ii;
				return;
			}
		}

		// No Printer area contained the offset, so it lies past the last Printer on the page.
		if (isToReturnPrecedingPrinterIndex) {
			theOffsetInfo.printerIndex = CONTROL_INFO.length - 1;
		} else {
			theOffsetInfo.belowBottom = true;
		}
	}

}
