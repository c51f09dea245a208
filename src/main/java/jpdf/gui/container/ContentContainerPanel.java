package jpdf.gui.container;

import java.awt.Component;
import java.awt.print.Printable;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JWindow;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.ContentBorderPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.PageContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentPrinter;

/**
 * Types of options when printing a component, or a printable that is no component at all
 * (a basic printable: scale, offsets and page frame only).
 */
public class ContentContainerPanel extends AbstractContentContainerPanel {

    /** Slot positions in the controller array, not display order. */
    private static final int SCALE_FACTOR_PANEL_INDEX = 0;
    private static final int OFFSET_PANEL_INDEX = 1;
    private static final int PAGE_FRAME_PANEL_INDEX = 2;
    private static final int CONTENT_FRAME_PANEL_INDEX = 3;
    private static final int PAGE_CONTENT_FRAME_PANEL_INDEX = 4;
    private static final int USE_BACKGROUND_PANEL_INDEX = 5;
    private static final int BACKGROUND_ON_PAGE_PANEL_INDEX = 6;
    private static final int CONTENT_BORDER_PANEL_INDEX = 7;
    private static final int PANEL_COUNT = CONTENT_BORDER_PANEL_INDEX + 1;

    /**
     * Constructs the container.
     *
     * @param theLocale       the locale, null for the English texts and the name "Content"
     * @param theOptions      the construction options
     * @param isForComponent  whether the component options (frames, background, border) are
     *                        included, or only those of a basic printable
     */
    public ContentContainerPanel(Locale theLocale, ConstructionOptions theOptions, boolean isForComponent) {
        super((theLocale == null) ? "Content" : ResourceAdministrator.getLocalizedString("content"),
                buildControllerList(theLocale, theOptions, isForComponent),
                isForComponent ? "Component" : "Printable");
        initializeContentLayout(theLocale, theOptions, SCALE_FACTOR_PANEL_INDEX, OFFSET_PANEL_INDEX,
                PAGE_FRAME_PANEL_INDEX);
    }

    /**
     * Creates the container for a printable that is no component.
     *
     * @param thePrintable         the printable (not used for the options)
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentContainerPanel createInstanceForBasicPrintable(Printable thePrintable, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentContainerPanel(theLocale, new ConstructionOptions(theMinScaleFactor, theMaxScaleFactor,
                isUpdatedImmediately, isToMinimizeHeight), false);
    }

    /**
     * Creates the container for a component printable: a component itself, or a component
     * printer. The border option is offered only when the component has a border.
     *
     * @param thePrintable         the printable, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentContainerPanel createInstanceForComponentPrintable(Printable thePrintable, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        ConstructionOptions theOptions = null;

        if (thePrintable instanceof AbstractComponentPrinter) {
            theOptions = new ConstructionOptions((AbstractComponentPrinter) thePrintable, theMinScaleFactor,
                    theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight);
        } else if ((thePrintable instanceof JComponent) || (thePrintable instanceof JDialog)
                || (thePrintable instanceof JFrame) || (thePrintable instanceof JWindow)) {
            theOptions = new ConstructionOptions((Component) thePrintable, theMinScaleFactor,
                    theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight);
        } else {
            theOptions = new ConstructionOptions(theMinScaleFactor, theMaxScaleFactor, isUpdatedImmediately,
                    isToMinimizeHeight);
        }
        return new ContentContainerPanel(theLocale, theOptions, true);
    }

    /**
     * Builds the controllers. Slots of options not included stay null.
     */
    private static PrintOptionsController[] buildControllerList(Locale theLocale, ConstructionOptions theOptions,
            boolean isForComponent) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];
        boolean isUpdated = theOptions.updatedImmediately;

        if (theLocale == null) {
            theList[SCALE_FACTOR_PANEL_INDEX] = new ScaleFactorPanel(theOptions.minScaleFactor,
                    theOptions.maxScaleFactor, isUpdated, true, theOptions.toMinimizeHeight);
            theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(isUpdated, 1, true);
            theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(isUpdated);
            if (isForComponent) {
                theList[CONTENT_FRAME_PANEL_INDEX] = new ContentFramePanel(isUpdated);
                theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = new PageContentFramePanel(isUpdated);
                if (theOptions.useBackgroundOptionIncluded) {
                    theList[USE_BACKGROUND_PANEL_INDEX] = new UseBackgroundColorPanel(isUpdated);
                }
                if (theOptions.backgroundOnPageOptionIncluded) {
                    theList[BACKGROUND_ON_PAGE_PANEL_INDEX] = new BackgroundColorOnPagePanel(isUpdated);
                }
                if (theOptions.borderOptionsIncluded) {
                    theList[CONTENT_BORDER_PANEL_INDEX] = new ContentBorderPanel(isUpdated);
                }
            }
        } else {
            theList[SCALE_FACTOR_PANEL_INDEX] = new ScaleFactorPanel(theLocale, theOptions.minScaleFactor,
                    theOptions.maxScaleFactor, isUpdated, true, theOptions.toMinimizeHeight);
            theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(theLocale, isUpdated, 1, true);
            theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theLocale, isUpdated);
            if (isForComponent) {
                theList[CONTENT_FRAME_PANEL_INDEX] = new ContentFramePanel(theLocale, isUpdated);
                theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = new PageContentFramePanel(theLocale, isUpdated);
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
        }
        return theList;
    }
}
