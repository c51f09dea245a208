package jpdf.gui;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.preview.PreviewCustomizationFacade;
import jpdf.gui.preview.ViewWindowAdministrator;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.help.PrintableHelpButton;

/**
 * This class is a facade used to simplify use by specifying multiple
 * setter calls in a single method.  All methods are static so an
 * instance is not required for their use.
 *
 */
public final class GuiCustomizationFacade
{

    /**
     * Set the AttributeSetUpdateObserver so it can be notified
     * with the PrintableAttributeSet whenever this set is
     * modified through the attribute controller interfaces.
     *
     * @param theObserver the observer to be notified of attribute
     *      changes in the interface
     */
    public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver theObserver)
    {
        // Three separate static settings get the same observer. A dialog type left out of this
        // list keeps its previous observer.
        AbstractPrintDialog.setAttributeSetUpdateObserver(theObserver);
        PreviewPrintableDialog.setAttributeSetUpdateObserver(theObserver);
        ViewWindowAdministrator.setAttributeSetUpdateObserver(theObserver);
    }


    /**
     * Modify the display of the print dialog's help button(s).
     *
     * @param isToDisplay true to display the help button, false to hide it
     */
    public static void setDialogHelpButtonDisplayed(boolean isToDisplay)
    {
        // As with the observer, each dialog type holds its own flag, so all three are set to keep
        // them consistent.
        AbstractPrintDialog.setToDisplayHelpButton(isToDisplay);
        PreviewPrintableDialog.setToDisplayHelpButton(isToDisplay);
        ViewWindowAdministrator.setToDisplayHelpButton(isToDisplay);
    }


    /**
     * Modify the URL Prefix that defines where the help files are located
     * by changing the PrintableHelpButton's help file URL prefix.
     *
     * @param thePrefix the String representing the URL prefix to be used
     *      to locate the help files
     */
    public static void setDialogHelpUrlPrefix(String thePrefix)
    {
        // One static prefix shared by every PrintableHelpButton. The value is passed through
        // without any checking here.
        PrintableHelpButton.setHelpFileUrlPrefix(thePrefix);
    }


    /**
     * Specify whether reverse page orientations are allowed when
     * selecting the page's orientation.
     *
     * @param isReverseAllowed true to allow reverse orientations to
     *      be selected, false otherwise
     */
    public static void setDialogToAllowReverseOrientations(boolean isReverseAllowed)
    {
        // Stored in PrintDialogPreferences, so it applies to every print dialog that reads that
        // preference.
        PrintDialogPreferences.setToAllowReverseOrientations(isReverseAllowed);
    }


    /**
     * This method specifies whether the available print services
     * displayed in the JComboBox will have their icons shown, when available,
     * to assist the user in selecting the desired printer.
     *
     * @param isToUseIcons true to display the printer icons, false otherwise
     */
    public static void setDialogToUsePrintServiceSelectionIcons(boolean isToUseIcons)
    {
        // Also a PrintDialogPreferences setting, shared by all print dialogs.
        PrintDialogPreferences.setToUsePrintServiceSelectionIcons(isToUseIcons);
    }


    /**
     * Specify the value to increment the spinner objects of the
     * <code>PageMarginsPanel</code> when measurements are presented in inches.
     *
     * @param theIncrement the new increment value
     */
    public static void setMarginSpinnerIncrementInch(float theIncrement)
    {
        // The inch step is a float, while the millimeter step below is an int. Both are passed on
        // without range checks here.
        PageMarginsPanel.setSpinnerIncrementInch(theIncrement);
    }


    /**
     * Specify the value to increment the spinner objects of the
     * <code>PageMarginsPanel</code> when measurements are presented in
     * millimeters.
     *
     * @param theIncrement the new increment value
     */
    public static void setMarginSpinnerIncrementMillimeter(int theIncrement)
    {
        PageMarginsPanel.setSpinnerIncrementMillimeter(theIncrement);
    }


    /**
     * This method allows the predefined sizes in the media list
     * of the PageSizePanel to include their approximate dimension
     * information.
     *
     * @param isWithDimensions true to display the pre-defined
     *      media sizes with their approximate dimension information
     */
    public static void setMediaListDisplayedWithDimensions(boolean isWithDimensions)
    {
        PageSizePanel.setDisplayedWithDimensions(isWithDimensions);
    }


    /**
     * Indicate whether the minimum values should be used as the
     * default setting for setting margin values.
     *
     * @param isToAllow true if the minimum margin values should
     *      automatically be used, false otherwise
     */
    public static void setToAllowMinimumMargins(boolean isToAllow)
    {
        // Delegated unchanged. What counts as the minimum margin is decided by PageMarginsPanel.
        PageMarginsPanel.setToAllowMinimumMargins(isToAllow);
    }


    /**
     * Specify whether uniform margins, where all margins must
     * have the same value, are allowed to be set and maintained
     * by the implementation of this class.
     *
     * @param isToAllow true to only allow uniform margins, false
     *      to allow non-uniform margins
     */
    public static void setToAllowUniformMargins(boolean isToAllow)
    {
        // The parameter is forwarded as given. Its meaning is whatever PageMarginsPanel assigns to
        // the flag.
        PageMarginsPanel.setToAllowUniformMargins(isToAllow);
    }


    /**
     * Specify that print dialogs should be displayed so they are
     * centered on the screen.  If this option is set to true, print
     * dialogs will always be displayed centered in the screen, even
     * if previous dialogs of the same JVM session were moved to a
     * different location.
     *
     * @param isToCenterOnScreen true to force dialogs to be centered
     *      on the screen, false to allow them to be optionally centered
     *      on the desktop or a given parent or component
     */
    public static void setToDisplayPrintDialogsCenteredOnScreen(boolean isToCenterOnScreen)
    {
        // A single static flag on AbstractPrintDialog, so it affects every print dialog.
        AbstractPrintDialog.setToCenterOnScreen(isToCenterOnScreen);
    }


    /**
     * This method can be used to adjust behavior in the interface when the
     * user selects "Landscape" for the page orientation.  When set to true
     * the reverse version of landscape will be selected instead.
     *
     * @param isLandscapeReversed true to use reverse landscape, false to
     *      allow default behavior
     */
    public static void setToUseReverseForLandscape(boolean isLandscapeReversed)
    {
        // Only the landscape choice in PageOrientationPanel is affected. Reverse orientations in
        // general are controlled by setDialogToAllowReverseOrientations.
        PageOrientationPanel.setToUseReverseForLandscape(isLandscapeReversed);
    }


    /**
     * Indicate whether the "Please Wait" message should be
     * displayed while page images are generated.
     *
     * @param isToDisplay true to display the "Please Wait" message
     */
    public static void setOverviewToDisplayPleaseWaitMessage(boolean isToDisplay)
    {
        // The preview settings from here on are forwarded unchanged to PreviewCustomizationFacade.
        // This class checks no values, so zero or negative numbers reach that class as given.
        PreviewCustomizationFacade.setOverviewToDisplayPleaseWaitMessage(isToDisplay);
    }


    /**
     * Ensure that the window overviews of the printable job will be
     * initially selected with all pages of the print job.
     */
    public static void setOverviewToInitiallySelectAllPages()
    {
        PreviewCustomizationFacade.setOverviewToInitiallySelectAllPages();
    }


    /**
     * Ensure that the window overviews of the printable job will be
     * initially selected with the newly generated default page
     * selection.
     */
    public static void setOverviewToInitiallySelectDefaultPages()
    {
        PreviewCustomizationFacade.setOverviewToInitiallySelectDefaultPages();
    }


    /**
     * Ensure that the initial selection of overview window of the
     * printable job will be initially selected with the first printed
     * page of the newly generated default page selection.
     */
    public static void setOverviewToInitiallySelectFirstPage()
    {
        PreviewCustomizationFacade.setOverviewToInitiallySelectFirstPage();
    }


    /**
     * Ensure that the initial selection of overview window of the
     * printable job will be initially selected with the first row
     * of pages of the newly generated default page selection.
     */
    public static void setOverviewToInitiallySelectFirstRowOfPages()
    {
        PreviewCustomizationFacade.setOverviewToInitiallySelectFirstRowOfPages();
    }


    /**
     * Specify the default number of columns to display when
     * generating the window overview of pages.
     *
     * @param theFixedColCount the number of columns
     */
    public static void setOverviewWindowFixedColumnCount(int theFixedColCount)
    {
        // The column count is passed as is, with no check for zero or negative values.
        PreviewCustomizationFacade.setOverviewWindowFixedColumnCount(theFixedColCount);
    }


    /**
     * Set the representation used when navigating pages of the
     * preview dialog to audible or non-audible.
     *
     * @param isAudible true if page navigation should be audible
     *      and false for a non-audible notification
     */
    public static void setPageNavigationAudible(boolean isAudible)
    {
        PreviewCustomizationFacade.setPageNavigationAudible(isAudible);
    }


    /**
     * Set whether the print preview dialog closes after the print
     * job is spooled to the selected print service.
     *
     * @param isToClose true to close the print preview, false
     *      otherwise
     */
    public static void setPreviewDialogToCloseAfterPrint(boolean isToClose)
    {
        PreviewCustomizationFacade.setPreviewDialogToCloseAfterPrint(isToClose);
    }


    /**
     * Specify the maximum amount to enlarge the zoom factor for
     * the preview window after calculating the fit scale
     * factor.
     *
     * @param theMaxZoomFactor the maximum zoom factor to
     *      use when calculating the zoom to fit parameters
     */
    public static void setPreviewMaximumFitZoomFactor(float theMaxZoomFactor)
    {
        // Caps the computed fit scale. The value is forwarded without checking it against the
        // fixed zoom factor.
        PreviewCustomizationFacade.setPreviewMaximumFitZoomFactor(theMaxZoomFactor);
    }


    /**
     * Specify the zoom value to use when displaying the
     * preview window for the document to be printed.
     *
     * @param theZoomFactor the zoom factor to display the
     *      PrintableDocument
     */
    public static void setPreviewWindowZoomFactor(float theZoomFactor)
    {
        PreviewCustomizationFacade.setPreviewWindowZoomFactor(theZoomFactor);
    }


    /**
     * Configuration to specify whether the PrintableDocument should
     * be displayed based on its full size (false) or whether it
     * should be displayed to fit within the preview window's size.
     *
     * @param isToZoomFit true if the zoom should be set to fit the
     *      window, false if the zoom percentage should be used
     */
    public static void setPreviewWindowZoomToFit(boolean isToZoomFit)
    {
        // When true, the fit calculation is used instead of the fixed zoom factor set through
        // setPreviewWindowZoomFactor.
        PreviewCustomizationFacade.setPreviewWindowZoomToFit(isToZoomFit);
    }


    /**
     * Set the boolean that indicates whether the view windows
     * should be opened with the previous size and location.
     *
     * @param isToUsePrevious true to use the previous size and
     *      location when opening the dialog
     */
    public static void setViewWindowToUsePreviousSizeLocation(boolean isToUsePrevious)
    {
        PreviewCustomizationFacade.setViewWindowToUsePreviousSizeLocation(isToUsePrevious);
    }

}
