package jpdf.gui.container;

import java.util.Locale;

import javax.swing.JTree;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.ContentBorderPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.controller.PageContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.TreeComponentPrinter;

/**
 * Types of options when printing a tree.
 */
public class ContentTreeContainerPanel extends AbstractContentContainerPanel {

    /** Slot positions in the controller array, not display order. */
    private static final int SCALE_FACTOR_PANEL_INDEX = 0;
    private static final int OFFSET_PANEL_INDEX = 1;
    private static final int PAGE_FRAME_PANEL_INDEX = 2;
    private static final int CONTENT_FRAME_PANEL_INDEX = 3;
    private static final int PAGE_CONTENT_FRAME_PANEL_INDEX = 4;
    private static final int HILITE_SELECTIONS_PANEL_INDEX = 5;
    private static final int USE_BACKGROUND_PANEL_INDEX = 6;
    private static final int BACKGROUND_ON_PAGE_PANEL_INDEX = USE_BACKGROUND_PANEL_INDEX + 1;
    private static final int CONTENT_BORDER_PANEL_INDEX = BACKGROUND_ON_PAGE_PANEL_INDEX + 1;
    private static final int PANEL_COUNT = CONTENT_BORDER_PANEL_INDEX + 1;

    /**
     * Constructs the container.
     *
     * @param theLocale  the locale, null for the English texts and the name "Content"
     * @param theOptions the construction options
     */
    public ContentTreeContainerPanel(Locale theLocale, ConstructionOptions theOptions) {
        super((theLocale == null) ? "Content" : ResourceAdministrator.getLocalizedString("content"),
                buildControllerList(theLocale, theOptions), "Tree");
        initializeContentLayout(theLocale, theOptions, SCALE_FACTOR_PANEL_INDEX, OFFSET_PANEL_INDEX,
                PAGE_FRAME_PANEL_INDEX);
    }

    /**
     * Creates the container for a tree printer.
     *
     * @param thePrinter           the printer, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentTreeContainerPanel createInstance(TreeComponentPrinter thePrinter, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentTreeContainerPanel(theLocale, new ConstructionOptions(thePrinter, theMinScaleFactor,
                theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight));
    }

    /**
     * Creates the container for a tree.
     *
     * @param theTree             the tree, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentTreeContainerPanel createInstance(JTree theTree, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentTreeContainerPanel(theLocale, new ConstructionOptions(theTree, theMinScaleFactor,
                theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight));
    }

    /**
     * Builds the controllers. Slots of options not included stay null.
     */
    private static PrintOptionsController[] buildControllerList(Locale theLocale, ConstructionOptions theOptions) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];
        boolean isUpdated = theOptions.updatedImmediately;

        if (theLocale == null) {
            theList[SCALE_FACTOR_PANEL_INDEX] = new ScaleFactorPanel(theOptions.minScaleFactor,
                    theOptions.maxScaleFactor, isUpdated, true, theOptions.toMinimizeHeight);
            theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(isUpdated, 1, true);
            theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(isUpdated);
            theList[CONTENT_FRAME_PANEL_INDEX] = new ContentFramePanel(isUpdated);
            theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = new PageContentFramePanel(isUpdated);
            theList[HILITE_SELECTIONS_PANEL_INDEX] = new HighlightSelectionsPanel(isUpdated);
            if (theOptions.useBackgroundOptionIncluded) {
                theList[USE_BACKGROUND_PANEL_INDEX] = new UseBackgroundColorPanel(isUpdated);
            }
            if (theOptions.backgroundOnPageOptionIncluded) {
                theList[BACKGROUND_ON_PAGE_PANEL_INDEX] = new BackgroundColorOnPagePanel(isUpdated);
            }
            if (theOptions.borderOptionsIncluded) {
                theList[CONTENT_BORDER_PANEL_INDEX] = new ContentBorderPanel(isUpdated);
            }
        } else {
            theList[SCALE_FACTOR_PANEL_INDEX] = new ScaleFactorPanel(theLocale, theOptions.minScaleFactor,
                    theOptions.maxScaleFactor, isUpdated, true, theOptions.toMinimizeHeight);
            theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(theLocale, isUpdated, 1, true);
            theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theLocale, isUpdated);
            theList[CONTENT_FRAME_PANEL_INDEX] = new ContentFramePanel(theLocale, isUpdated);
            theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = new PageContentFramePanel(theLocale, isUpdated);
            theList[HILITE_SELECTIONS_PANEL_INDEX] = new HighlightSelectionsPanel(theLocale, isUpdated);
            if (theOptions.useBackgroundOptionIncluded) {
                theList[USE_BACKGROUND_PANEL_INDEX] = new UseBackgroundColorPanel(theLocale, isUpdated);
            }
            if (theOptions.backgroundOnPageOptionIncluded) {
                theList[BACKGROUND_ON_PAGE_PANEL_INDEX] = new BackgroundColorOnPagePanel(theLocale, isUpdated);
            }
            if (theOptions.borderOptionsIncluded) {
                theList[CONTENT_BORDER_PANEL_INDEX] = new ContentBorderPanel(theLocale, isUpdated);
            }
        }
        return theList;
    }
}
