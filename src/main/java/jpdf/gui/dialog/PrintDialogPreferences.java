package jpdf.gui.dialog;

import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.manage.PrintServiceRegistry;

/**
 * Class for holding user preferences for
 * a {@link jpdf.gui.dialog.PrintDialog PrintDialog}.
 * Provided options include:
 * <ul style='font-family:"Courier New"; font-size:8pt;'>
 *   <li>{@link #isToAllowReverseOrientations()  To Allow Reverse Orientations}</li>
 *   <li>{@link #isToDisplayPrintServicePropertiesButton()  To Display Print Service Properties Button}</li>
 *   <li>{@link #isToDisplayPrintServiceInTitleBar()  To Display Print Service In Dialog Title Bar}</li>
 *   <li>{@link #isToIncludeBannerPageController()  To Include Banner Page  [User Set Property]}</li>
 *   <li>{@link #isToUsePrintServiceSelectionIcons()  To Use Print Service Selection Icons  [User Set Property]}</li>
 *   <li>{@link #isToUseTextPaneHeadersFooters()  To Use Text Pane Headers/Footers  [User Set Property]}</li>
 * </ul>
 *
 */
public class PrintDialogPreferences {
	/**
	 * All values are static and process-wide. The dialogs read them while building their
	 * controllers, so a change affects only dialogs built afterwards.
	 */
	private static boolean toAllowReverseOrientations = false;
	private static boolean toUsePrintServiceSelectionIcons = false;
	private static boolean toUseTextPaneHeadersFooters = false;
	private static boolean toIncludeBannerPageController = true;
	private static boolean toDisplayPrintServiceInTitleBar = false;
	private static boolean toDisplayPrintServicePropertiesButton = true;
	/**
	 * Defaults lie within the ranges the setters enforce: columns 1 to 3, rows 3 to 8.
	 */
	private static int smallIconPrintServiceCount = 7;
	private static int smallIconColCount = 2;
	private static int smallIconRowCount = 4;
	/**
	 * Returns <i>the count of columns to display with a small icon</i>.
	 * The default value is two (2). Small icons are used if the total
	 * number of Print Services is <i>greater than or equal to</i>
	 * {@link #getSmallIconPrintServiceCount()}.
	 * @return  <i>the count of columns to display for a small icon</i>.
	 * @see #getSmallIconRowCount
	 * @see #setSmallIconColCount
	 * @see #isToUseSmallPrintServiceIcons
	 * @see #getSmallIconPrintServiceCount
	 */
	public static int getSmallIconColCount() {
		return smallIconColCount;
	}
	/**
	 * Returns <i>the smallIcon limit</i>.
	 * The default value is seven (7).
	 * 
	 * @return  <i>the smallIcon limit for Print Service icons lists</i>.
	 * @see #isToUseSmallPrintServiceIcons
	 */
	public static int getSmallIconPrintServiceCount() {
		return smallIconPrintServiceCount;
	}
	/**
	 * Returns <i>the count of rows to display with a small icon</i>.
	 * The default value is four (4).
	 * 
	 * @return  <i>the count of rows to display for a small icon</i>.
	 * @see #getSmallIconColCount
	 * @see #setSmallIconRowCount
	 * @see #isToUseSmallPrintServiceIcons
	 */
	public static int getSmallIconRowCount() {
		return  smallIconRowCount;
	}
	/**
	 * Returns <i>whether or not to allow Reverse Orientations</i> (to a user's page setup).
	 * The default value is <i style="font-family:Garamond;">false</i>.
	 * @return  <i>whether or not to allow Reverse Orientations</i>.
	 */
	public static boolean isToAllowReverseOrientations() {
		return toAllowReverseOrientations;
	}
	/**
	 * Returns <i>whether or not to display the Print Service in the (print) dialogs title bar</i>.
	 * The default value is <i style="font-family:Garamond;">false</i> implying that
	 * a (print) dialog's default title is used.
	 * @return  <i>whether or not to display the Print Service in the (print) dialog's title bar</i>.
	 * @see #isToDisplayPrintServicePropertiesButton
	 */
	public static boolean isToDisplayPrintServiceInTitleBar() {
		return toDisplayPrintServiceInTitleBar;
	}
	/**
	 * Returns <i>whether or not to display the Print Service Properties</i>.
	 * The default value is <i style="font-family:Garamond;">true</i>.
	 * 
	 * @return  <i>whether or not to display the Print Service Properties</i>.
	 * @see #isToDisplayPrintServiceInTitleBar()
	 * @see #setToDisplayPrintServicePropertiesButton(boolean)
	 */
	public static boolean isToDisplayPrintServicePropertiesButton() {
		return toDisplayPrintServicePropertiesButton;
	}
	/**
	 * Returns whether to include the banner page controller; the default is true.
	 */
	public static boolean isToIncludeBannerPageController() {
		return toIncludeBannerPageController;
	}
	/**
	 * Returns <i>whether or not to use (Print Service) selection icons</i>.
	 * The default value is <i style="font-family:Garamond;">false</i>.
	 * 
	 * @return  <i>whether or not to use (Print Service) selection icons</i>.
	 * @see #setToUsePrintServiceSelectionIcons
	 * @see #isToUseSmallPrintServiceIcons
	 */
	public static boolean isToUsePrintServiceSelectionIcons() {
		return toUsePrintServiceSelectionIcons;
	}
	/**
	 * Returns <i>whether or not the small icon algorithm has been satisfied</i>.
	 * The default limit is seven (7).
	 * @return  <i>whether or not the small icon algorithm has been satisfied</i>.
	 * @see #getSmallIconPrintServiceCount
	 */
	public static boolean isToUseSmallPrintServiceIcons() {
		// Computed on every call from the current registry count, not cached. With the default
		// limit of 7, seven services give true and six give false.
		return PrintServiceRegistry.getPrintServiceCount() >=
				getSmallIconPrintServiceCount();
	}
	/**
	 * Returns <i>whether or not to use text panes for headers and footers</i> for a print job.
	 * The default value is <i style="font-family:Garamond;">false</i>.
	 * 
	 * @return  <i>whether or not to use text panes for headers and footers</i>.
	 */
	public static boolean isToUseTextPaneHeadersFooters() {
		return toUseTextPaneHeadersFooters;
	}
	/**
	 * Sets <i>the count of columns to display for a smallIcon</i>.
	 * The default value is two (2).  Valid range is limited to
	 * one (1) <= <i>small icon column count</i> <= three (3).
	 * @param  theColCount  <i>the count of coumns to display for a smallIcon</i>.
	 * @throws IllegalArgumentException  if <i>small icon column count</i> is less than one (1) or
	 * or greater than three (3).
	 * @see #getSmallIconColCount
	 * @see #setSmallIconRowCount
	 */
	public static void setSmallIconColCount(int theColCount) {
		// Out-of-range values throw and leave the previous count in place.
		if (theColCount >= 1 && theColCount <= 3) {
			smallIconColCount = theColCount;
		} else {
			String theMsg = "Invalid Column Count: " +
					theColCount +
					".  Must be between 1 and 3 (inclusive).";
			throw new IllegalArgumentException(theMsg);
		}
	}
	/**
	 * Sets <i>the smaillIcon limit</i> for Print Service icons lists.
	 * The default value is seven (7).
	 * @param  theCount  <i>the smallIcon limit</i>.
	 * @see #isToUsePrintServiceSelectionIcons
	 * @see #setSmallIconRowCount
	 * @see #setSmallIconColCount
	 * @see #getSmallIconPrintServiceCount
	 */
	public static void setSmallIconPrintServiceCount(int theCount) {
		// Not range checked. Zero or a negative value makes isToUseSmallPrintServiceIcons true for
		// any non-negative service count.
		smallIconPrintServiceCount = theCount;
	}
	/**
	 * Sets <i>the count of rows to display for a smallIcon</i>.
	 * The default value is four (4).  Valid range is limited to
	 * three (3) <= <i>small icon row count</i> <= eight (8).
	 * @param  theRowCount  <i>the count of rows to display for a smallIcon</i>.
	 * @throws IllegalArgumentException  if <i>small icon row count</i> is less than three (3) or
	 * or greater than eight (8).
	 * @see #getSmallIconColCount
	 * @see #setSmallIconRowCount
	 */
	public static void setSmallIconRowCount(int theRowCount) {
		// Out-of-range values throw and leave the previous count in place.
		if (theRowCount >= 3 && theRowCount <= 8) {
			smallIconRowCount = theRowCount;
		} else {
			String theMsg = "Invalid Row Count: " +
					theRowCount +
					".  Must be between 3 and 8 (inclusive).";
			throw new IllegalArgumentException(theMsg);
		}
	}
	/**
	 * Sets <i>whether or not to allow Reverse Orientations</i>.
	 * The default value is <i style="font-family:Garamond;">false</i>.
	 * @param  isToAllowReverse  <i>whether or not to allow Reverse Orientations</i>.
	 */
	public static void setToAllowReverseOrientations(boolean isToAllowReverse) {
		toAllowReverseOrientations = isToAllowReverse;
	}
	/**
	 * Sets <i>whether or not to display the Print Service in the (print) dialog's title bar</i>.
	 * The default value is <i style="font-family:Garamond;">false</i> implying that
	 * a (print) dialog's default title is used.
	 * @param  isToDisplay  <i>whether or not to display the Print Service in the title bar</i>.
	 * @see #isToDisplayPrintServiceInTitleBar
	 * @see #setToDisplayPrintServicePropertiesButton
	 */
	public static void setToDisplayPrintServiceInTitleBar(boolean isToDisplay) {
		toDisplayPrintServiceInTitleBar = isToDisplay;
	}
	/**
	 * Sets <i>whether or not to display the Print Service Properties</i>.
	 * The default value is <i style="font-family:Garamond;">true</i>.
	 * 
	 * @param  isToDisplay  <i>whether or not to display the Print Service
	 *         Properties</i>.
	 * @see #setToDisplayPrintServiceInTitleBar(boolean)
	 * @see #isToDisplayPrintServicePropertiesButton()
	 */
	public static void setToDisplayPrintServicePropertiesButton(boolean isToDisplay) {
		toDisplayPrintServicePropertiesButton = isToDisplay;
	}
	/**
	 * Sets <i>whether or not to include the banner page selection option</i>.
	 * The default value is <i style="font-family:Garamond;">true</i>.
	 * 
	 * @param  isToInclude  <i>whether or not to include the banner page selection option</i>.
	 */
	public static void setToIncludeBannerPageController(boolean isToInclude) {
		toIncludeBannerPageController = isToInclude;
	}
	/**
	 * Sets <i>whether or not to show the native printer properties dialog</i>.
	 * 
	 * @param  isToShowNative  <i>whether or not to show the native printer properties dialog</i>.
	 * @see #setToDisplayPrintServicePropertiesButton
	 * @see #setToUsePrintServiceSelectionIcons
	 */
	public static void setToShowNativePrinterPropertiesDialog(boolean isToShowNative) {
		// The setting is held by the selector panel rather than this class, so there is no
		// matching getter here.
		AbstractPrintServiceSelectorPanel.setToShowNativePropertiesDialog(isToShowNative);
	}
	/**
	 * Sets <i>whether or not to use an array of (Print Service) icons</i>
	 * to display available Print Services.
	 * @param  isToUseIcons  <i>whether or not to use (Print Service) icons</i>.
	 * @see #setSmallIconPrintServiceCount
	 * @see #setSmallIconColCount
	 * @see #setSmallIconRowCount
	 */
	public static void setToUsePrintServiceSelectionIcons(boolean isToUseIcons) {
		toUsePrintServiceSelectionIcons = isToUseIcons;
	}
	/**
	 * Sets <i>whether or not to use text panes for holding headers and footers</i> during a print job.
	 * The default value is <i style="font-family:Garamond;">false</i>.
	 * 
	 * @param  isToUseTextPane  <i>whether or not to use text panes for holding headers and footers</i>.
	 */
	public static void setToUseTextPaneHeadersFooters(boolean isToUseTextPane) {
		toUseTextPaneHeadersFooters = isToUseTextPane;
	}
	/**
	 * Tells the Print Service radio button on the Print Dialog
	 * to scrub the \\ prefix from the Service name that
	 * normally precedes it.
	 * @see #stripPrinterNamePrefix(Character)
	 */
	public static void stripPrinterNamePrefix() {
		// Same as passing a backslash to the overload below.
		stripPrinterNamePrefix(new Character('\\'));
	}
	/**
	 * Tells the Print Service radio button on the Print Dialog
	 * to scrub the character prefix from the Service name that
	 * normally precedes it.
	 * @param theDelimiterCharacter  the prefix delimiter character.
	 * @see #stripPrinterNamePrefix()
	 */
	public static void stripPrinterNamePrefix(Character theDelimiterCharacter) {
		// Set on the selector panel class itself, so it applies to every selector panel rather
		// than one dialog.
		AbstractPrintServiceSelectorPanel.setPrefixDelimiterCharacter(theDelimiterCharacter);
	}
}
