package jpdf.gui.preview;

import jpdf.gui.preview2.PreviewPrintableDialog;

/**
 * Holds the customizable settings of the preview and overview displays. Settings that the
 * {@link PreviewPrintableDialog} has are passed on to it; the others are kept here and read by
 * the preview and overview control panels of this package. All methods are static.
 */
public final class PreviewCustomizationFacade
{
    /** The overview initially selects the default pages: those of the print page ranges, else all. */
    public static final int SELECT_DEFAULT_PAGES = 0;

    /** The overview initially selects all pages. */
    public static final int SELECT_ALL_PAGES = 1;

    /** The overview initially selects the first page. */
    public static final int SELECT_FIRST_PAGE = 2;

    /** The overview initially selects the first row of pages. */
    public static final int SELECT_FIRST_ROW_OF_PAGES = 3;

    private static boolean overviewToDisplayPleaseWaitMessage = true;
    private static int overviewInitialSelection = SELECT_DEFAULT_PAGES;
    private static int overviewWindowFixedColumnCount = 0;
    private static boolean pageNavigationAudible = false;
    private static float previewMaximumFitZoomFactor = 0.0f;
    private static float previewWindowZoomFactor = 1.0f;
    private static boolean previewWindowZoomToFit = false;
    private static boolean viewWindowToUsePreviousSizeLocation = false;

    private PreviewCustomizationFacade()
    {
    }

    /**
     * Returns how the overview initially selects its pages.
     *
     * @return one of the <code>SELECT_</code> constants.
     */
    public static int getOverviewInitialSelection()
    {
        return overviewInitialSelection;
    }

    /**
     * Returns the fixed number of page columns of the overview.
     *
     * @return the column count, or 0 or less to fit the columns to the window width.
     */
    public static int getOverviewWindowFixedColumnCount()
    {
        return overviewWindowFixedColumnCount;
    }

    /**
     * Returns the largest zoom factor that a "zoom to fit" may compute.
     *
     * @return the maximum fit zoom factor, or 0 or less for no limit.
     */
    public static float getPreviewMaximumFitZoomFactor()
    {
        return previewMaximumFitZoomFactor;
    }

    /**
     * Returns the zoom factor that preview windows start with.
     *
     * @return the zoom factor, 1.0 for 100%.
     */
    public static float getPreviewWindowZoomFactor()
    {
        return previewWindowZoomFactor;
    }

    /**
     * Returns whether the overview shows a "please wait" message while page images are made.
     *
     * @return <code>true</code> if the message is shown.
     */
    public static boolean isOverviewToDisplayPleaseWaitMessage()
    {
        return overviewToDisplayPleaseWaitMessage;
    }

    /**
     * Returns whether page navigation is audible.
     *
     * @return <code>true</code> if a page turn sound is played.
     */
    public static boolean isPageNavigationAudible()
    {
        return pageNavigationAudible;
    }

    /**
     * Returns whether preview windows start zoomed to fit the page into the window.
     *
     * @return <code>true</code> to fit the page, <code>false</code> to use the zoom factor.
     */
    public static boolean isPreviewWindowZoomToFit()
    {
        return previewWindowZoomToFit;
    }

    /**
     * Returns whether view windows open with the size and location of the last one closed.
     *
     * @return <code>true</code> to reuse the previous size and location.
     */
    public static boolean isViewWindowToUsePreviousSizeLocation()
    {
        return viewWindowToUsePreviousSizeLocation;
    }

    /**
     * Sets whether the overview shows a "please wait" message while page images are made.
     *
     * @param isToDisplay <code>true</code> to show the message.
     */
    public static void setOverviewToDisplayPleaseWaitMessage(boolean isToDisplay)
    {
        overviewToDisplayPleaseWaitMessage = isToDisplay;
    }

    /**
     * Makes overviews initially select all pages.
     */
    public static void setOverviewToInitiallySelectAllPages()
    {
        overviewInitialSelection = SELECT_ALL_PAGES;
    }

    /**
     * Makes overviews initially select the default page selection.
     */
    public static void setOverviewToInitiallySelectDefaultPages()
    {
        overviewInitialSelection = SELECT_DEFAULT_PAGES;
    }

    /**
     * Makes overviews initially select the first page.
     */
    public static void setOverviewToInitiallySelectFirstPage()
    {
        overviewInitialSelection = SELECT_FIRST_PAGE;
    }

    /**
     * Makes overviews initially select the first row of pages.
     */
    public static void setOverviewToInitiallySelectFirstRowOfPages()
    {
        overviewInitialSelection = SELECT_FIRST_ROW_OF_PAGES;
    }

    /**
     * Sets the fixed number of page columns of the overview.
     *
     * @param theFixedColCount the column count, or 0 or less to fit the columns to the window.
     */
    public static void setOverviewWindowFixedColumnCount(int theFixedColCount)
    {
        overviewWindowFixedColumnCount = theFixedColCount;
    }

    /**
     * Sets whether page navigation is audible, in the preview dialog as well.
     *
     * @param isAudible <code>true</code> to play a page turn sound.
     */
    public static void setPageNavigationAudible(boolean isAudible)
    {
        pageNavigationAudible = isAudible;
        PreviewPrintableDialog.setPageNavigationAudible(isAudible);
    }

    /**
     * Sets whether the preview dialog closes after printing.
     *
     * @param isToClose <code>true</code> to close the dialog after printing.
     */
    public static void setPreviewDialogToCloseAfterPrint(boolean isToClose)
    {
        PreviewPrintableDialog.setToCloseAfterPrint(isToClose);
    }

    /**
     * Sets the largest zoom factor that a "zoom to fit" may compute.
     *
     * @param theMaxZoomFactor the maximum fit zoom factor, or 0 or less for no limit.
     */
    public static void setPreviewMaximumFitZoomFactor(float theMaxZoomFactor)
    {
        previewMaximumFitZoomFactor = theMaxZoomFactor;
    }

    /**
     * Sets the zoom factor that preview windows and the preview dialog start with.
     *
     * @param theZoomFactor the zoom factor, 1.0 for 100%.
     */
    public static void setPreviewWindowZoomFactor(float theZoomFactor)
    {
        previewWindowZoomFactor = theZoomFactor;
        PreviewPrintableDialog.setInitialZoomFactor(theZoomFactor);
    }

    /**
     * Sets whether preview windows start zoomed to fit the page into the window. With
     * <code>true</code> the preview dialog starts with the "fit page" zoom as well.
     *
     * @param isToZoomFit <code>true</code> to fit the page, <code>false</code> to use the zoom
     *        factor.
     */
    public static void setPreviewWindowZoomToFit(boolean isToZoomFit)
    {
        previewWindowZoomToFit = isToZoomFit;
        if (isToZoomFit) PreviewPrintableDialog.setInitialZoomFitPage();
    }

    /**
     * Sets whether view windows and the preview dialog open with the size and location of the
     * last one closed.
     *
     * @param isToUsePrevious <code>true</code> to reuse the previous size and location.
     */
    public static void setViewWindowToUsePreviousSizeLocation(boolean isToUsePrevious)
    {
        viewWindowToUsePreviousSizeLocation = isToUsePrevious;
        PreviewPrintableDialog.setToUsePreviousSizeLocation(isToUsePrevious);
    }
}
