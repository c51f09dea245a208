package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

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
import jpdf.printer.AbstractComponentPrinter;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullHeightRowLayout;

/**
 * The base of the containers that group the Print Options controllers of the page content
 * (scale, offsets, frames, fonts...). Each content container names the type of content it
 * handles ("Text", "Font", "Table"...), which the dialogs use for their help topics.
 */
public abstract class AbstractContentContainerPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * The options a content container is built with: the range of the scale factor, the update
     * mode of the controllers, the height mode of the layout and which optional controllers are
     * included.
     */
    public static class ConstructionOptions {
        /** The smallest scale factor offered. */
        public float minScaleFactor = 0.2f;

        /** The largest scale factor offered. */
        public float maxScaleFactor = 4.0f;

        /** Whether the controllers apply each change at once (for a live preview). */
        public boolean updatedImmediately = false;

        /** Whether the controllers are laid out side by side to keep the panel low. */
        public boolean toMinimizeHeight = false;

        /** Whether the controller for printing the component's border is included. */
        public boolean borderOptionsIncluded = true;

        /** Whether the controller for printing the component's background color is included. */
        public boolean useBackgroundOptionIncluded = true;

        /** Whether the controller for the background color of the whole page is included. */
        public boolean backgroundOnPageOptionIncluded = true;

        /**
         * Constructs options with the default scale range.
         *
         * @param isUpdatedImmediately whether the controllers apply each change at once
         * @param isToMinimizeHeight   whether to keep the panel low
         */
        public ConstructionOptions(boolean isUpdatedImmediately, boolean isToMinimizeHeight) {
            updatedImmediately = isUpdatedImmediately;
            toMinimizeHeight = isToMinimizeHeight;
        }

        /**
         * Constructs options with a given scale range.
         *
         * @param theMinScaleFactor    the smallest scale factor offered
         * @param theMaxScaleFactor    the largest scale factor offered
         * @param isUpdatedImmediately whether the controllers apply each change at once
         * @param isToMinimizeHeight   whether to keep the panel low
         */
        public ConstructionOptions(float theMinScaleFactor, float theMaxScaleFactor,
                boolean isUpdatedImmediately, boolean isToMinimizeHeight) {
            this(isUpdatedImmediately, isToMinimizeHeight);
            minScaleFactor = theMinScaleFactor;
            maxScaleFactor = theMaxScaleFactor;
        }

        /**
         * Constructs options for the component printed by a given printer. The border option is
         * included only when the printed component has a border; a null printer includes it.
         *
         * @param thePrinter           the printer of the component, may be null
         * @param theMinScaleFactor    the smallest scale factor offered
         * @param theMaxScaleFactor    the largest scale factor offered
         * @param isUpdatedImmediately whether the controllers apply each change at once
         * @param isToMinimizeHeight   whether to keep the panel low
         */
        public ConstructionOptions(AbstractComponentPrinter thePrinter, float theMinScaleFactor,
                float theMaxScaleFactor, boolean isUpdatedImmediately, boolean isToMinimizeHeight) {
            this(theMinScaleFactor, theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight);
            if (thePrinter != null) {
                borderOptionsIncluded = (thePrinter.getTargetComponentBorder() != null);
            }
        }

        /**
         * Constructs options for a given component. The border option is included only when the
         * component has a border; a null component includes it.
         *
         * @param theComponent         the component to print, may be null
         * @param theMinScaleFactor    the smallest scale factor offered
         * @param theMaxScaleFactor    the largest scale factor offered
         * @param isUpdatedImmediately whether the controllers apply each change at once
         * @param isToMinimizeHeight   whether to keep the panel low
         */
        public ConstructionOptions(Component theComponent, float theMinScaleFactor,
                float theMaxScaleFactor, boolean isUpdatedImmediately, boolean isToMinimizeHeight) {
            this(theMinScaleFactor, theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight);
            if (theComponent instanceof JComponent) {
                borderOptionsIncluded = (((JComponent) theComponent).getBorder() != null);
            }
        }

    }

    /**
     * Creates a controller that only one type of content offers (for example the highlighting of
     * selections), in English when the locale is null.
     */
    protected interface TypeControllerFactory {
        /**
         * Creates the controller.
         *
         * @param theLocale            the locale, null for the English texts
         * @param isUpdatedImmediately whether the controller applies each change at once
         *
         * @return the new controller
         */
        PrintOptionsController create(Locale theLocale, boolean isUpdatedImmediately);
    }

    /** Creates the controller for highlighting the selections, which tables and trees offer. */
    protected static final TypeControllerFactory HIGHLIGHT_SELECTIONS = (theLocale, isUpdated) ->
            (theLocale == null) ? new HighlightSelectionsPanel(isUpdated) : new HighlightSelectionsPanel(theLocale, isUpdated);

    /**
     * Slot positions in a list built by buildContentControllerList, not display order. The
     * controllers of the content type follow the page content frame; the background and border
     * controllers close the list.
     */
    private static final int SCALE_FACTOR_PANEL_INDEX = 0;
    private static final int OFFSET_PANEL_INDEX = 1;
    private static final int PAGE_FRAME_PANEL_INDEX = 2;
    private static final int CONTENT_FRAME_PANEL_INDEX = 3;
    private static final int PAGE_CONTENT_FRAME_PANEL_INDEX = 4;
    private static final int FIRST_TYPE_PANEL_INDEX = 5;

    /** The type of content handled, for example "Text". */
    private final String CONTENT_TYPE;

    /**
     * Constructs a content container.
     *
     * @param theName           the title of the panel
     * @param theControllerList the controllers held
     * @param theContentType    the type of content handled, for example "Text"
     */
    public AbstractContentContainerPanel(String theName, PrintOptionsController[] theControllerList,
            String theContentType) {
        super(theName, theControllerList);
        CONTENT_TYPE = theContentType;
    }

    /**
     * Constructs a content container named "Content" (localized when a locale is given) with the
     * controllers of buildContentControllerList, laid out by initializeContentLayout.
     *
     * @param theLocale          the locale, null for the English texts
     * @param theOptions         the construction options
     * @param isForComponent     whether the component options (frames, background, border) are
     *                           included, or only those of a basic printable
     * @param theContentType     the type of content handled, for example "Table"
     * @param theTypeControllers the controllers only this type of content offers, in slot order
     */
    protected AbstractContentContainerPanel(Locale theLocale, ConstructionOptions theOptions,
            boolean isForComponent, String theContentType, TypeControllerFactory... theTypeControllers) {
        this((theLocale == null) ? "Content" : ResourceAdministrator.getLocalizedString("content"),
                buildContentControllerList(theLocale, theOptions, isForComponent, theTypeControllers),
                theContentType);
        initializeContentLayout(theLocale, theOptions, SCALE_FACTOR_PANEL_INDEX, OFFSET_PANEL_INDEX,
                PAGE_FRAME_PANEL_INDEX);
    }

    /**
     * Builds the controllers of a component's content: scale, offsets and page frame; for a
     * component also the content frame, the page content frame, the controllers of the content
     * type, and the background and border controllers the options include. Slots of options not
     * included stay null; the list always has a slot for each of them.
     *
     * @param theLocale          the locale, null for the English texts
     * @param theOptions         the construction options
     * @param isForComponent     whether the component options are included
     * @param theTypeControllers the controllers only this type of content offers, in slot order
     *
     * @return the controller list
     */
    private static PrintOptionsController[] buildContentControllerList(Locale theLocale,
            ConstructionOptions theOptions, boolean isForComponent, TypeControllerFactory[] theTypeControllers) {
        int theUseBackgroundIndex = FIRST_TYPE_PANEL_INDEX + theTypeControllers.length;
        int theBackgroundOnPageIndex = theUseBackgroundIndex + 1;
        int theContentBorderIndex = theBackgroundOnPageIndex + 1;
        PrintOptionsController[] theList = new PrintOptionsController[theContentBorderIndex + 1];
        boolean isUpdated = theOptions.updatedImmediately;

        if (theLocale == null) {
            theList[SCALE_FACTOR_PANEL_INDEX] = new ScaleFactorPanel(theOptions.minScaleFactor,
                    theOptions.maxScaleFactor, isUpdated, true, theOptions.toMinimizeHeight);
            theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(isUpdated, 1, true);
            theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(isUpdated);
        } else {
            theList[SCALE_FACTOR_PANEL_INDEX] = new ScaleFactorPanel(theLocale, theOptions.minScaleFactor,
                    theOptions.maxScaleFactor, isUpdated, true, theOptions.toMinimizeHeight);
            theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(theLocale, isUpdated, 1, true);
            theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theLocale, isUpdated);
        }
        if (!isForComponent) {
            return theList;
        }
        theList[CONTENT_FRAME_PANEL_INDEX] = (theLocale == null) ? new ContentFramePanel(isUpdated)
                : new ContentFramePanel(theLocale, isUpdated);
        theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = (theLocale == null) ? new PageContentFramePanel(isUpdated)
                : new PageContentFramePanel(theLocale, isUpdated);
        for (int ii = 0; ii < theTypeControllers.length; ii++) {
            theList[FIRST_TYPE_PANEL_INDEX + ii] = theTypeControllers[ii].create(theLocale, isUpdated);
        }
        if (theOptions.useBackgroundOptionIncluded) {
            theList[theUseBackgroundIndex] = (theLocale == null) ? new UseBackgroundColorPanel(isUpdated)
                    : new UseBackgroundColorPanel(theLocale, isUpdated);
        }
        if (theOptions.backgroundOnPageOptionIncluded) {
            theList[theBackgroundOnPageIndex] = (theLocale == null) ? new BackgroundColorOnPagePanel(isUpdated)
                    : new BackgroundColorOnPagePanel(theLocale, isUpdated);
        }
        if (theOptions.borderOptionsIncluded) {
            theList[theContentBorderIndex] = (theLocale == null) ? new ContentBorderPanel(isUpdated)
                    : new ContentBorderPanel(theLocale, isUpdated);
        }
        return theList;
    }

    /**
     * Gets the type of content handled by this container, for example "Text" or "Table".
     *
     * @return the content type
     */
    public String getContentType() {
        return CONTENT_TYPE;
    }

    /**
     * Creates the titled panel that lists option controllers one below the other.
     *
     * @param theLocale the locale, null for the English title
     *
     * @return the empty options panel
     */
    protected JPanel createOptionsPanel(Locale theLocale) {
        return createOptionsPanel(new ColLayout(SwingConstants.TOP), theLocale);
    }

    /**
     * Creates the titled panel for option controllers with a given layout.
     *
     * @param theLayout the layout of the panel
     * @param theLocale the locale, null for the English title
     *
     * @return the empty options panel
     */
    protected JPanel createOptionsPanel(LayoutManager theLayout, Locale theLocale) {
        JPanel thePanel = new JPanel(theLayout);

        thePanel.setBorder(createTitledBorder((theLocale == null) ? "Options"
                : ResourceAdministrator.getLocalizedString("options")));
        return thePanel;
    }

    /**
     * Creates the titled panel holding the scale controller. The title border lets the dialogs
     * hide the whole scale group for printables that cannot be scaled.
     *
     * @param theScaleController the scale controller
     * @param theLocale          the locale, null for the English title
     *
     * @return the scale panel
     */
    protected JPanel createScalePanel(PrintOptionsController theScaleController, Locale theLocale) {
        JPanel thePanel = new JPanel(new BorderLayout());

        thePanel.setBorder(createTitledBorder((theLocale == null) ? "Scale"
                : ResourceAdministrator.getLocalizedString("scale")));
        thePanel.add(theScaleController.getDisplayComponent(), BorderLayout.CENTER);
        return thePanel;
    }

    /**
     * Lays out the content controllers the way the text container does: the scale group, the
     * offsets and the panel of the other options. With toMinimizeHeight they stand side by side,
     * otherwise the scale group sits above the offsets and the options.
     *
     * @param theLocale           the locale, null for English titles
     * @param theOptions          the construction options
     * @param theScaleIndex       the slot of the scale controller
     * @param theOffsetIndex      the slot of the offsets controller
     * @param theFirstOptionIndex the first slot of the other options; empty slots are skipped
     */
    protected void initializeContentLayout(Locale theLocale, ConstructionOptions theOptions,
            int theScaleIndex, int theOffsetIndex, int theFirstOptionIndex) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        JPanel theOptionsPanel = createOptionsPanel(theLocale);
        JPanel theSubPanel = null;

        addPrintOptionDisplayComponents(theOptionsPanel, theFirstOptionIndex, 9999);
        setBorder(EMPTY_BORDER);
        if (theOptions.toMinimizeHeight) {
            setLayout(new FullHeightRowLayout(SwingConstants.LEFT, 7));
            add(createScalePanel(theControllerList[theScaleIndex], theLocale));
            add(theControllerList[theOffsetIndex].getDisplayComponent());
            add(theOptionsPanel);
        } else {
            setLayout(new BorderLayout(7, 7));
            add(createScalePanel(theControllerList[theScaleIndex], theLocale), BorderLayout.NORTH);
            theSubPanel = new JPanel(new BorderLayout(7, 7));
            theSubPanel.add(theControllerList[theOffsetIndex].getDisplayComponent(), BorderLayout.CENTER);
            theSubPanel.add(theOptionsPanel, BorderLayout.EAST);
            add(theSubPanel, BorderLayout.CENTER);
        }
    }

    /**
     * Creates a titled border; AbstractPrintDialog finds a controller's group by it.
     *
     * @param theTitle the title
     *
     * @return the border
     */
    static Border createTitledBorder(String theTitle) {
        return BorderFactory.createTitledBorder(theTitle);
    }
}
