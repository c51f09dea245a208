/*
 * Fills a javax.print PrintRequestAttributeSet with the layout used for printed forms, reports and
 * report tables, and holds shared defaults for section titles, content font and table
 * customization. The overloads taking plain margins or flags each build a PageOptionsInches or
 * PageOptionsMillimeters object and pass it to the overload that takes that object. That overload
 * writes orientation and margins through PrintUtility.updateAttributeSet, sets or clears the top
 * offset, then adds the form or report attributes, both of which first add the common ones. All
 * state is static and shared by every caller, and changing the content font also moves the global
 * table font when the two still match.
 */
package jpdf.report;

import java.awt.Color;
import java.awt.Font;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.UIManager;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TableGridHorizontal;
import jpdf.attribute.TableGridVertical;
import jpdf.attribute.UseBackgroundColor;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.GlobalTableCustomizer;
import jpdf.utility.PrintUtility;

/**
 * 
 * @DESCRIPTION
 *
 * ReportStandardizer manages standardization of printed report output.
 * 
 */
public class ReportStandardizer {
	
	/**
	 * Orientation, horizontal centering and content frame shared by both unit variants; only the
	 * report path reads centerAlignedContent and pageContentFrame, while the form path always
	 * aligns left with no frame attribute of its own.
	 */
	protected static abstract class AbstractPageOptions {
		public boolean landscapePage = false;
		public boolean centerAlignedContent = true;
		public boolean pageContentFrame = false;
		
		public AbstractPageOptions(boolean isLandscapePage) {
			landscapePage = isLandscapePage;
		}
	}
	
	public static class PageOptionsInches extends AbstractPageOptions {
		
		/**
		 * These defaults are per-instance final fields rather than static constants, so they are
		 * reached through an object; a top offset of 0 makes the attribute methods remove any
		 * OffsetTop rather than add one.
		 */
		public final float DEFAULT_MARGIN_WIDTH_INCHES = 0.5f;
		public final float DEFAULT_TOP_OFFSET_WIDTH_INCHES = 0.0f; // No top offset by default
		public float topMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		public float leftMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		public float bottomMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		public float rightMarginInInches = DEFAULT_MARGIN_WIDTH_INCHES;
		public float topOffsetInInches = DEFAULT_TOP_OFFSET_WIDTH_INCHES;
		
		public PageOptionsInches(boolean isLandscapePage) {
			super(isLandscapePage);
		}
		
		/**
		 * Puts the same margin on all four sides, so new PageOptionsInches(false, 0.75f) gives
		 * 0.75 inch top, left, bottom and right.
		 */
		public PageOptionsInches(boolean isLandscapePage, float thePageMarginInInches) {
			this(isLandscapePage,
					thePageMarginInInches,
					thePageMarginInInches,
					thePageMarginInInches,
					thePageMarginInInches);
		}
		
		public PageOptionsInches(boolean isLandscapePage,
				float theTopMarginInches,
				float theLeftMarginInches,
				float theBottomMarginInches,
				float theRightMarginInches) {
			super(isLandscapePage);
			topMarginInInches = theTopMarginInches;
			leftMarginInInches = theLeftMarginInches;
			bottomMarginInInches = theBottomMarginInches;
			rightMarginInInches = theRightMarginInches;
		}
	}
	
	public static class PageOptionsMillimeters extends AbstractPageOptions {
		
		/**
		 * Margins here are whole millimeters, so fractions of a millimeter cannot be expressed;
		 * the default 15 applies on every side unless a constructor overrides it.
		 */
		public final int DEFAULT_MARGIN_WIDTH_MILLIMETERS = 15;
		public final int DEFAULT_TOP_OFFSET_WIDTH_MILLIMETERS = 0;
		public int topMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		public int leftMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		public int bottomMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		public int rightMarginInMillimeters = DEFAULT_MARGIN_WIDTH_MILLIMETERS;
		public int topOffsetInMillimeters = DEFAULT_TOP_OFFSET_WIDTH_MILLIMETERS;
		
		public PageOptionsMillimeters(boolean isLandscapePage) {
			super(isLandscapePage);
		}
		
		public PageOptionsMillimeters(boolean isLandscapePage, int thePageMarginsInMillimeters) {
			this(isLandscapePage,
					thePageMarginsInMillimeters,
					thePageMarginsInMillimeters,
					thePageMarginsInMillimeters,
					thePageMarginsInMillimeters);
		}
		
		public PageOptionsMillimeters(boolean isLandscapePage,
				int theTopMarginMillimeters,
				int theLeftMarginMillimeters,
				int theBottomMarginMillimeters,
				int theRightMarginMillimeters) {
			super(isLandscapePage);
			topMarginInMillimeters = theTopMarginMillimeters;
			leftMarginInMillimeters = theLeftMarginMillimeters;
			bottomMarginInMillimeters = theBottomMarginMillimeters;
			rightMarginInMillimeters = theRightMarginMillimeters;
		}
		
	}
	
	/**
	 * Defaults give column headers, both grid lines, no row numbers and no width fitting;
	 * addReportTableAttributes turns every field into a TRUE or FALSE attribute, so each one is
	 * always written.
	 */
	public static class TableOptions {
		public boolean colHeaders = true;
		public boolean rowNumbers = false;
		public boolean horizontalGridLines = true;
		public boolean verticalGridLines = true;
		public boolean sizeToFitPageWidth = false;
		
		public TableOptions() {}
		
		/**
		 * Only the grid lines are set here; colHeaders stays true, rowNumbers false and
		 * sizeToFitPageWidth false until changed on the object.
		 */
		public TableOptions(
				boolean isWithHorizontalGridLines,
				boolean isWithVerticalGridLines) {
			horizontalGridLines = isWithHorizontalGridLines;
			verticalGridLines = isWithVerticalGridLines;
		}
	}
	
	/**
	 * Section titles use the 16-point bold font and subsection titles the 12-point one; the header
	 * and footer options of each level share the same Font object.
	 */
	public static final Font DEFAULT_SECTION_TITLE_FONT =
		new Font("Sans Serif", Font.BOLD, 16);
	public static final Font DEFAULT_SUBSECTION_TITLE_FONT =
		new Font("Sans Serif", Font.BOLD, 12);
	
	// The -OPTIONS members should only be changed using the setAll-version methods below
	private static final TitleOptions SECTION_HEADER_TITLE_OPTIONS =
		new TitleOptions(DEFAULT_SECTION_TITLE_FONT, 10, 5);
	private static final TitleOptions SECTION_FOOTER_TITLE_OPTIONS =
		new TitleOptions(DEFAULT_SECTION_TITLE_FONT, 5, 5);
	private static final TitleOptions SUBSECTION_HEADER_TITLE_OPTIONS =
		new TitleOptions(DEFAULT_SUBSECTION_TITLE_FONT, 5, 5);
	private static final TitleOptions SUBSECTION_FOOTER_TITLE_OPTIONS =
		new TitleOptions(DEFAULT_SUBSECTION_TITLE_FONT, 1, 1);
	
	/**
	 * Mutable, and compared by identity in setDefaultSectionContentFont to decide whether the
	 * table font should follow it.
	 */
	private static Font defaultSectionContentFont =
		new Font("Sans Serif", Font.PLAIN, 10);
	/**
	 * Shared by every report that asks for it; it can be replaced as a whole through
	 * setGlobalTableCustomizer.
	 */
	private static GlobalTableCustomizer globalTableCustomizer = new GlobalTableCustomizer();
	
	/**
	 * Only static members are used, so no instance is ever created.
	 */
	private ReportStandardizer() {}
	
	// CONFIGURE ATTRIBUTES
	
	private static void addCommonPrintAttributes(PrintRequestAttributeSet theAttributeSet, String thePrintJobName) {
		// A null locale in JobName means the default locale; each add replaces any earlier value
		// of the same attribute category, so reusing a set overwrites rather than duplicates.
		theAttributeSet.add(new JobName(thePrintJobName, null));
		theAttributeSet.add(UseBackgroundColor.TRUE);
		theAttributeSet.add(BackgroundColorOnPage.FALSE);
		theAttributeSet.add(HeaderFooterDateFormat.MEDIUM);
		theAttributeSet.add(HeaderFooterTimeFormat.SHORT);
	}
	
	private static void addFormPrintAttributes(PrintRequestAttributeSet theAttributeSet, String thePrintJobName) {
		addCommonPrintAttributes(theAttributeSet, thePrintJobName);
		// Forms print left-aligned at a fixed 1.0 scale without fitting to pages, so content keeps
		// its natural size.
		theAttributeSet.add(new AlignmentFactorHorizontal(0.0f));
		theAttributeSet.add(FitToPagesSelected.FALSE);
		theAttributeSet.add(new ScaleFactor(1.0f));
	}
	
	private static void addReportPrintAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isCenterAligned,
			boolean isWithContentFrame) {
		// 0.5 places content in the middle of the printable width and 0 against its left edge.
		final float theHorizontalAlignmentFactor = isCenterAligned? 0.5f : 0;
		
		addCommonPrintAttributes(theAttributeSet, thePrintJobName);
		theAttributeSet.add(isWithContentFrame? PageContentFrame.TRUE : PageContentFrame.FALSE);
		theAttributeSet.add(new AlignmentFactorHorizontal(theHorizontalAlignmentFactor));
		// Reports fit to pages and use ScaleFactorMax 1.0, where forms use a fixed ScaleFactor
		// instead.
		theAttributeSet.add(FitToPagesSelected.TRUE);
		theAttributeSet.add(new ScaleFactorMax(1.0f));
	}
	
	/**
	 * Java overload resolution picks the unit from the argument type: 0.5f selects inches here,
	 * while a literal such as 15 selects the millimeter overload below, so an int literal like 1
	 * means 1 mm, not 1 inch.
	 */
	public static void addFormAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName, boolean isLandscapeForm, float thePageMarginsInInches) {
		addFormAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsInches(isLandscapeForm, thePageMarginsInInches));
	}
	
	public static void addFormAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName, boolean isLandscapeForm, int thePageMarginsInMillimeters) {
		addFormAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsMillimeters(isLandscapeForm, thePageMarginsInMillimeters));
	}
	
	/**
	 * Margins go in top, left, bottom, right order, the same order the PageOptions constructors
	 * take.
	 */
	public static void addFormAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeForm,
			float theTopMarginInches, float theLeftMarginInches,
			float theBottomMarginInches, float theRightMarginInches) {
		addFormAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsInches(isLandscapeForm,
						theTopMarginInches, theLeftMarginInches,
						theBottomMarginInches, theRightMarginInches));
	}
	
	public static void addFormAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeForm,
			int theTopMarginMillimeters, int theLeftMarginMillimeters,
			int theBottomMarginMillimeters, int theRightMarginMillimeters) {
		addFormAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsMillimeters(isLandscapeForm,
						theTopMarginMillimeters, theLeftMarginMillimeters,
						theBottomMarginMillimeters, theRightMarginMillimeters));
	}
	
	/**
	 * Orientation and margins are written first, then the top offset, then the form attributes;
	 * the landscape flag and the four margins are the only PageOptions fields besides the top
	 * offset that this path reads.
	 */
	public static void addFormAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			PageOptionsInches thePageOptions) {
		PrintUtility.updateAttributeSet(
				thePageOptions.landscapePage,
				thePageOptions.topMarginInInches,
				thePageOptions.leftMarginInInches,
				thePageOptions.bottomMarginInInches,
				thePageOptions.rightMarginInInches,
				theAttributeSet,
				false);
		// A positive offset such as 0.25 adds OffsetTop(0.25, true), the true flag marking inches;
		// zero or a negative value removes any OffsetTop left from an earlier use of the same set.
		if (thePageOptions.topOffsetInInches > 0) {
			theAttributeSet.add(new OffsetTop(thePageOptions.topOffsetInInches, true));
		}
		else {
			theAttributeSet.remove(OffsetTop.class);
		}
		addFormPrintAttributes(theAttributeSet, thePrintJobName);
	}
	
	public static void addFormAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			PageOptionsMillimeters thePageOptions) {
		PrintUtility.updateAttributeSet(
				thePageOptions.landscapePage,
				thePageOptions.topMarginInMillimeters,
				thePageOptions.leftMarginInMillimeters,
				thePageOptions.bottomMarginInMillimeters,
				thePageOptions.rightMarginInMillimeters,
				theAttributeSet,
				false);
		// Same rule as the inch path, but the false flag on OffsetTop marks the value as
		// millimeters.
		if (thePageOptions.topOffsetInMillimeters > 0) {
			theAttributeSet.add(new OffsetTop(thePageOptions.topOffsetInMillimeters, false));
		}
		else {
			theAttributeSet.remove(OffsetTop.class);
		}
		addFormPrintAttributes(theAttributeSet, thePrintJobName);
	}
	
	/**
	 * Uses all PageOptionsInches defaults: 0.5 inch margins, no top offset, centered content and
	 * no content frame.
	 */
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport) {
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsInches(isLandscapeReport));
	}
	
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport,
			float thePageMarginsInInches) {
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsInches(isLandscapeReport, thePageMarginsInInches));
	}
	
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport,
			int thePageMarginsInMillimeters) {
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				new PageOptionsMillimeters(isLandscapeReport, thePageMarginsInMillimeters));
	}
	
	/**
	 * The constructors take only orientation and margins, so offset, centering and frame are set
	 * on the object afterwards before it is handed on.
	 */
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport,
			boolean isCenterAligned,
			boolean isWithContentFrame,
			float thePageMarginsInInches,
			float theTopOffsetInInches) {
		PageOptionsInches thePageOptions = null;
		thePageOptions = new PageOptionsInches(
				isLandscapeReport,
				thePageMarginsInInches);
		thePageOptions.topOffsetInInches = theTopOffsetInInches;
		thePageOptions.centerAlignedContent = isCenterAligned;
		thePageOptions.pageContentFrame = isWithContentFrame;
		
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				thePageOptions);
	}
	
	/**
	 * The millimeter twin of the method above; passing 0 as the offset clears any existing
	 * OffsetTop.
	 */
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport,
			boolean isCenterAligned,
			boolean isWithContentFrame,
			int thePageMarginsInMillimeters,
			int theTopOffsetInMillimeters) {
		PageOptionsMillimeters thePageOptions = null;
		thePageOptions = new PageOptionsMillimeters(
				isLandscapeReport,
				thePageMarginsInMillimeters);
		thePageOptions.topOffsetInMillimeters = theTopOffsetInMillimeters;
		thePageOptions.centerAlignedContent = isCenterAligned;
		thePageOptions.pageContentFrame = isWithContentFrame;
		
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				thePageOptions);
	}
	
	/**
	 * Per-side inch margins plus the report-only options, all collected in one PageOptionsInches
	 * object.
	 */
	public  static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport,
			boolean isCenterAligned,
			boolean isWithContentFrame,
			float theTopMarginsInInches,
			float theLeftMarginsInInches,
			float theBottomMarginsInInches,
			float theRightMarginsInInches,
			float theTopOffsetInInches) {
		PageOptionsInches thePageOptions = null;
		thePageOptions = new PageOptionsInches(
				isLandscapeReport,
				theTopMarginsInInches,
				theLeftMarginsInInches,
				theBottomMarginsInInches,
				theRightMarginsInInches);
		thePageOptions.topOffsetInInches = theTopOffsetInInches;
		thePageOptions.centerAlignedContent = isCenterAligned;
		thePageOptions.pageContentFrame = isWithContentFrame;
		
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				thePageOptions);
	}
	
	/**
	 * Per-side millimeter margins plus the report-only options, all collected in one
	 * PageOptionsMillimeters object.
	 */
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			boolean isLandscapeReport,
			boolean isCenterAligned,
			boolean isWithContentFrame,
			int theTopMarginsInMillimeters,
			int theLeftMarginsInMillimeters,
			int theBottomMarginsInMillimeters,
			int theRightMarginsInMillimeters,
			int theTopOffsetInMillimeters) {
		PageOptionsMillimeters thePageOptions = null;
		thePageOptions = new PageOptionsMillimeters(
				isLandscapeReport,
				theTopMarginsInMillimeters,
				theLeftMarginsInMillimeters,
				theBottomMarginsInMillimeters,
				theRightMarginsInMillimeters);
		thePageOptions.topOffsetInMillimeters = theTopOffsetInMillimeters;
		thePageOptions.centerAlignedContent = isCenterAligned;
		thePageOptions.pageContentFrame = isWithContentFrame;
		
		addReportAttributes(
				theAttributeSet,
				thePrintJobName,
				thePageOptions);
	}
	
	/**
	 * Follows the same order as addFormAttributes for inches, but ends with the report attributes,
	 * where centering and the content frame come from the options.
	 */
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			PageOptionsInches thePageOptions) {
		PrintUtility.updateAttributeSet(
				thePageOptions.landscapePage,
				thePageOptions.topMarginInInches,
				thePageOptions.leftMarginInInches,
				thePageOptions.bottomMarginInInches,
				thePageOptions.rightMarginInInches,
				theAttributeSet,
				false);
		// For example, topOffsetInInches 0.5 adds OffsetTop(0.5, true), while the default 0 clears
		// it.
		if (thePageOptions.topOffsetInInches > 0) {
			theAttributeSet.add(new OffsetTop(thePageOptions.topOffsetInInches, true));
		}
		else {
			theAttributeSet.remove(OffsetTop.class);
		}
		addReportPrintAttributes(
				theAttributeSet,
				thePrintJobName,
				thePageOptions.centerAlignedContent,
				thePageOptions.pageContentFrame);
	}
	
	/**
	 * Millimeter version of the report path; margins and offset are passed on as whole
	 * millimeters.
	 */
	public static void addReportAttributes(PrintRequestAttributeSet theAttributeSet,
			String thePrintJobName,
			PageOptionsMillimeters thePageOptions) {
		PrintUtility.updateAttributeSet(
				thePageOptions.landscapePage,
				thePageOptions.topMarginInMillimeters,
				thePageOptions.leftMarginInMillimeters,
				thePageOptions.bottomMarginInMillimeters,
				thePageOptions.rightMarginInMillimeters,
				theAttributeSet,
				false);
		if (thePageOptions.topOffsetInMillimeters > 0) {
			theAttributeSet.add(new OffsetTop(thePageOptions.topOffsetInMillimeters, false));
		}
		else {
			theAttributeSet.remove(OffsetTop.class);
		}
		addReportPrintAttributes(
				theAttributeSet,
				thePrintJobName,
				thePageOptions.centerAlignedContent,
				thePageOptions.pageContentFrame);
	}
	
	/**
	 * Adds the standard report table attributes to the given attribute set.
	 * @param theAttributeSet
	 * @param isWithColHeaders
	 * @param isWithRowNumbers
	 * @param isWithHorizontalGridLines
	 * @param isWithVerticalGridLines
	 */
	public static void addReportTableAttributes(PrintRequestAttributeSet theAttributeSet,
			boolean isWithColHeaders,
			boolean isWithRowNumbers,
			boolean isWithHorizontalGridLines,
			boolean isWithVerticalGridLines) {
		// Grid lines come through the constructor and the header flags are set after it;
		// sizeToFitPageWidth keeps its default of false, so this overload never enables width
		// fitting.
		TableOptions theTableOptions = new TableOptions(
				isWithHorizontalGridLines,
				isWithVerticalGridLines);
		theTableOptions.colHeaders = isWithColHeaders;
		theTableOptions.rowNumbers = isWithRowNumbers;
		
		addReportTableAttributes(theAttributeSet, theTableOptions);
	}
	
	public static void addReportTableAttributes(PrintRequestAttributeSet theAttributeSet,
			TableOptions theTableOptions) {
		// Content headers are requested on every page no matter which options are given.
		theAttributeSet.add(ContentHeadersOnEveryPage.TRUE);
		theAttributeSet.add(theTableOptions.colHeaders? ColumnHeaders.TRUE : ColumnHeaders.FALSE);
		theAttributeSet.add(theTableOptions.rowNumbers? RowHeaders.TRUE : RowHeaders.FALSE);
		theAttributeSet.add(theTableOptions.horizontalGridLines? TableGridHorizontal.TRUE : TableGridHorizontal.FALSE);
		theAttributeSet.add(theTableOptions.verticalGridLines? TableGridVertical.TRUE : TableGridVertical.FALSE);
		
		// Width fitting can only be switched on by setting the field on a TableOptions passed to
		// this overload.
		theAttributeSet.add(theTableOptions.sizeToFitPageWidth? SizeToFitPageWidth.TRUE : SizeToFitPageWidth.FALSE);
	}
	
	// ACCESSOR AND MUTATOR METHODS
	
	public static Font getDefaultSectionContentFont() {
		// Returns the shared Font; replace it through setDefaultSectionContentFont so the table
		// font can follow.
		return defaultSectionContentFont;
	}
	
	public static GlobalTableCustomizer getGlobalTableCustomizer() {
		// Returns the current shared customizer, so changes made to it affect every later caller.
		return globalTableCustomizer;
	}
	
	public static TitleOptions getSectionFooterTitleOptions() {
		// Each title-options getter returns the one shared instance, so a setter called on it
		// changes titles for every report.
		return SECTION_FOOTER_TITLE_OPTIONS;
	}
	
	public static TitleOptions getSectionHeaderTitleOptions() {
		return SECTION_HEADER_TITLE_OPTIONS;
	}
	
	public static TitleOptions getSubsectionFooterTitleOptions() {
		return SUBSECTION_FOOTER_TITLE_OPTIONS;
	}
	
	public static TitleOptions getSubsectionHeaderTitleOptions() {
		return SUBSECTION_HEADER_TITLE_OPTIONS;
	}
	
	public static Color getStandardTableHeaderBackgroundColor() {
		// Read from UIManager on each call, so it follows the current look and feel; it is null
		// when the look and feel has no such key.
		return UIManager.getColor("TableHeader.background");
	}
	
	public static void setAllTitleBackgroundColors(Color theColor) {
		// Every title level and position gets the same color in one call.
		SECTION_HEADER_TITLE_OPTIONS.setBackgroundColor(theColor);
		SECTION_FOOTER_TITLE_OPTIONS.setBackgroundColor(theColor);
		SUBSECTION_HEADER_TITLE_OPTIONS.setBackgroundColor(theColor);
		SUBSECTION_FOOTER_TITLE_OPTIONS.setBackgroundColor(theColor);
	}
	
	public static void setAllTitleForegroundColors(Color theColor) {
		// Every title level and position gets the same foreground color in one call.
		SECTION_HEADER_TITLE_OPTIONS.setForegroundColor(theColor);
		SECTION_FOOTER_TITLE_OPTIONS.setForegroundColor(theColor);
		SUBSECTION_HEADER_TITLE_OPTIONS.setForegroundColor(theColor);
		SUBSECTION_FOOTER_TITLE_OPTIONS.setForegroundColor(theColor);
	}
	
	public static void setDefaultSectionContentFont(Font theFont) {
		// Reads the current customizer, which may have been replaced through
		// setGlobalTableCustomizer, and a null customizer here throws NullPointerException.
		GlobalTableCustomizer theGlobalTableCustomizer = ReportStandardizer.getGlobalTableCustomizer();
		// The table font follows the default content font unless it was customized separately
		if (theGlobalTableCustomizer.getTableFont() == defaultSectionContentFont) {
			theGlobalTableCustomizer.setTableFont(theFont);
		}
		// Must come after the comparison, which needs the old font; swapping the order would
		// compare against the new font and stop the table font from following.
		defaultSectionContentFont = theFont;
	}
	
	public static void setGlobalTableCustomizer(
			GlobalTableCustomizer theCustomizer) {
		// A new customizer keeps its own table font; setDefaultSectionContentFont moves that font
		// only if it is the current default font object.
		globalTableCustomizer = theCustomizer;
	}
	
}
