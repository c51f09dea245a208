/*
 * Builds the content tab of the text printing options. It decides which option controllers to
 * create from an ExtendedConstructionOptions object, then arranges their display components. A
 * static buildControllerList fills a fixed-size controller array, indexed by the constants below,
 * before the superclass constructor runs. initializeContents then reads that array back and lays
 * it out, so both must agree on the indices. Optional slots stay null, and the layout code reads
 * each one only under the same flag that filled it. The createInstance factories choose the
 * localized or the plain constructor depending on whether a locale is given.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.ContentBorderPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.FitFixedOrScalePanel;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.controller.PageContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.TextAreaPrinter;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullHeightRowLayout;

/**
 * Types of options when printing Text Content
 **/

public class ContentTextContainerPanel 
    extends AbstractContentContainerPanel
{
    /**
     * Construction options extended with a flag that decides whether the fit-to-one-page-wide
     * control is shown instead of the plain scale control; the flag starts false and only the
     * printer or text-component constructors can turn it on.
     */
    public static class ExtendedConstructionOptions
        extends AbstractContentContainerPanel.ConstructionOptions
    {
        /**
         * Read by both buildControllerList methods and by initializeContents; when true the
         * fit-or-scale controller is built and displayed in place of the bare scale panel.
         */
        public boolean scaleToFitWidthIncluded = false;
        /**
         * Leaves scaleToFitWidthIncluded false, since there is no printer or component to ask.
         */
        public ExtendedConstructionOptions( float theMinScaleFactor,
                                            float theMaxScaleFactor,
                                            boolean isUpdatedImmediately,
                                            boolean isToMinimizeHeight)
        {
            super(  theMinScaleFactor,
                    theMaxScaleFactor,
                    isUpdatedImmediately,
                    isToMinimizeHeight);
        }

        public ExtendedConstructionOptions( AbstractTextComponentPrinter thePrinter,
                                            float theMinScaleFactor,
                                            float theMaxScaleFactor,
                                            boolean isUpdatedImmediately,
                                            boolean isToMinimizeHeight)
        {
            super(  thePrinter,
                    theMinScaleFactor,
                    theMaxScaleFactor,
                    isUpdatedImmediately,
                    isToMinimizeHeight);
            // Only a TextAreaPrinter is asked; any other printer type, or a null printer, keeps
            // the flag false because instanceof fails.
            if (thePrinter instanceof TextAreaPrinter)
            {
                scaleToFitWidthIncluded = 
                        ((TextAreaPrinter)thePrinter).isFitWidthScalingAllowed();
            }
        }

        public ExtendedConstructionOptions( JTextComponent theTextComponent,
                                            float theMinScaleFactor,
                                            float theMaxScaleFactor,
                                            boolean isUpdatedImmediately,
                                            boolean isToMinimizeHeight)
        {
            super(  theTextComponent,
                    theMinScaleFactor,
                    theMaxScaleFactor,
                    isUpdatedImmediately,
                    isToMinimizeHeight);
            // Same rule for components: a JTextArea is checked through the static TextAreaPrinter
            // test, while any other JTextComponent, or null, never gets the fit-width option.
            if (theTextComponent instanceof JTextArea)
            {
                scaleToFitWidthIncluded = 
                    TextAreaPrinter.isFitWidthScalingAllowed((JTextArea)theTextComponent);
            }
        }

        /**
         * Copies the settings of a basic construction options object
         **/
        private ExtendedConstructionOptions( AbstractContentContainerPanel.ConstructionOptions theOptions)
        {
            // Copies the scale limits and the two mode flags through the superclass constructor,
            // then the three inclusion flags field by field; scaleToFitWidthIncluded is not part
            // of the basic options, so it stays false.
            super(  theOptions.minScaleFactor,
                    theOptions.maxScaleFactor,
                    theOptions.updatedImmediately,
                    theOptions.toMinimizeHeight);
            this.borderOptionsIncluded = theOptions.borderOptionsIncluded;
            this.useBackgroundOptionIncluded = theOptions.useBackgroundOptionIncluded;
            this.backgroundOnPageOptionIncluded = theOptions.backgroundOnPageOptionIncluded;
        }
    }

    /**
     * Slots of the controller array; each index is the previous one plus one, so a new controller
     * needs a constant here with the following ones rechained, and PANEL_COUNT follows
     * automatically. The order fixes array positions only; display order is decided by
     * initializeContents and createOptionsPanel.
     */
    private final static int PAGE_FRAME_PANEL_INDEX = 0;
    private final static int SCALE_FACTOR_PANEL_INDEX = PAGE_FRAME_PANEL_INDEX + 1;
    private final static int OFFSET_PANEL_INDEX = SCALE_FACTOR_PANEL_INDEX + 1;
    private final static int WRAP_TO_FIT_PANEL_INDEX = OFFSET_PANEL_INDEX + 1;
    private final static int USE_BACKGROUND_PANEL_INDEX = WRAP_TO_FIT_PANEL_INDEX + 1;
    private final static int BACKGROUND_ON_PAGE_PANEL_INDEX = USE_BACKGROUND_PANEL_INDEX + 1;
    private final static int CONTENT_FRAME_PANEL_INDEX = BACKGROUND_ON_PAGE_PANEL_INDEX + 1;
    private final static int HILITE_SELECTIONS_PANEL_INDEX = CONTENT_FRAME_PANEL_INDEX + 1;
    private final static int PAGE_CONTENT_FRAME_PANEL_INDEX = HILITE_SELECTIONS_PANEL_INDEX + 1;
    private final static int CONTENT_BORDER_PANEL_INDEX = PAGE_CONTENT_FRAME_PANEL_INDEX + 1;
    private final static int FIT_OR_SCALE_PANEL_INDEX = CONTENT_BORDER_PANEL_INDEX + 1;

    /**
     * Array length: eleven slots, indices 0 to 10.
     */
    private final static int PANEL_COUNT = FIT_OR_SCALE_PANEL_INDEX + 1;

    /**
     * Constructor using the default (non-localized) name
     **/
    public ContentTextContainerPanel(ExtendedConstructionOptions theOptions)
    {
        // The name is a literal and no locale is passed, so every sub-controller is built with its
        // non-localized constructor.
        this("Content", theOptions);
    }

    /**
     * Constructor for a localized panel
     **/
    public ContentTextContainerPanel(   java.util.Locale theLocale,
                                    ExtendedConstructionOptions theOptions)
    {
        // The tab title comes from the content resource key, while the locale goes to the
        // sub-controllers; buildControllerList runs as an argument to the superclass constructor,
        // so it has to be static and cannot use instance state.
        super(  ResourceAdministrator.getLocalizedString ("content"),
                buildControllerList(theLocale, theOptions),
                "Text");
        initializeContents(theLocale, theOptions);
    }

    public ContentTextContainerPanel(   String theName,
                                        ExtendedConstructionOptions theOptions)
    {
        super(  theName,
                buildControllerList(theOptions),
                "Text");
        // A null locale is what createScalePanel and createOptionsPanel receive on this plain-name
        // path.
        initializeContents(null, theOptions);
    }

    public static ContentTextContainerPanel createInstance(JTextComponent theTextComponent, 
                                                  java.util.Locale theLocale, 
                                                  float theMinScaleFactor,
                                                  float theMaxScaleFactor,
                                                  boolean isUpdatedImmediately,
                                                  boolean isToMinimizeHeight)
    {
        ContentTextContainerPanel theContainer = null;
        ExtendedConstructionOptions theOptions = null;

        // The options read the fit-width flag from the component before any controller is built.
        theOptions = new ExtendedConstructionOptions(theTextComponent, 
                                            theMinScaleFactor, 
                                            theMaxScaleFactor,
                                            isUpdatedImmediately, 
                                            isToMinimizeHeight);

        // A null locale selects the constructor with the literal name Content; any other locale
        // selects the localized constructor.
        if (theLocale == null)
        {
            theContainer = new ContentTextContainerPanel(theOptions);
        }
        else 
        {
            theContainer = new ContentTextContainerPanel(theLocale, theOptions);
        }
        return theContainer;
    }

    public static ContentTextContainerPanel createInstance(AbstractTextComponentPrinter thePrinter, 
                                                  java.util.Locale theLocale, 
                                                  float theMinScaleFactor,
                                                  float theMaxScaleFactor,
                                                  boolean isUpdatedImmediately,
                                                  boolean isToMinimizeHeight)
    {
        ContentTextContainerPanel theContainer = null;
        ExtendedConstructionOptions theOptions = null;

        // Same as the component-based factory, except the fit-width flag comes from the printer
        // when it is a TextAreaPrinter.
        theOptions = new ExtendedConstructionOptions(thePrinter, 
                                            theMinScaleFactor, 
                                            theMaxScaleFactor,
                                            isUpdatedImmediately, 
                                            isToMinimizeHeight);

        if (theLocale == null)
        {
            theContainer = new ContentTextContainerPanel(theOptions);
        }
        else 
        {
            theContainer = new ContentTextContainerPanel(theLocale, theOptions);
        }
        return theContainer;
    }


    /**
     * Builds the eleven-slot array without a locale. The fit-or-scale, use-background,
     * background-on-page and content-border slots remain null when their flags are false. For
     * example, with only borderOptionsIncluded set, slots 4, 5 and 10 are null and slot 9 holds a
     * ContentBorderPanel.
     */
    private static PrintOptionsController[] buildControllerList(ExtendedConstructionOptions theOptions)
    {
        PrintOptionsController[] theList = null;
        ScaleFactorPanel theScalePanel = null;
        FitFixedOrScalePanel  theFitOrScalePanel = null;
        String theFitText = "Fit To 1 Page Wide"; //not localized

        theList = new PrintOptionsController[PANEL_COUNT];

        // The scale panel is always created, because it is either shown on its own or handed to
        // the fit-or-scale panel below.
        theScalePanel = new ScaleFactorPanel(
                                    theOptions.minScaleFactor, 
                                    theOptions.maxScaleFactor, 
                                    theOptions.updatedImmediately, 
                                    true,
                                    theOptions.toMinimizeHeight);

        if (theOptions.scaleToFitWidthIncluded)
        {
            // The fit-or-scale panel receives this very scale panel instance, so slots 1 and 10
            // refer to controllers that share it; initializeContents adds only one of the two to
            // the layout.
            theFitOrScalePanel = new FitFixedOrScalePanel.TwoRowLayout(theFitText, 
                                                     theScalePanel, 
                                                     theOptions.updatedImmediately);
        }

        theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theOptions.updatedImmediately);
        theList[CONTENT_FRAME_PANEL_INDEX] = new ContentFramePanel(theOptions.updatedImmediately);
        theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = new PageContentFramePanel(theOptions.updatedImmediately);

        // Null here when the fit-width option is off; initializeContents reads this slot only when
        // that flag is true.
        theList[FIT_OR_SCALE_PANEL_INDEX] = theFitOrScalePanel;
        theList[SCALE_FACTOR_PANEL_INDEX] = theScalePanel;
        theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout( theOptions.updatedImmediately, 1,true);
        theList[WRAP_TO_FIT_PANEL_INDEX] = new WrapToFitPagePanel(theOptions.updatedImmediately);
        theList[HILITE_SELECTIONS_PANEL_INDEX] = new HighlightSelectionsPanel(theOptions.updatedImmediately);

        if (theOptions.useBackgroundOptionIncluded)
        {
            theList[USE_BACKGROUND_PANEL_INDEX] = new UseBackgroundColorPanel(theOptions.updatedImmediately);
        }

        if (theOptions.backgroundOnPageOptionIncluded)
        {
            theList[BACKGROUND_ON_PAGE_PANEL_INDEX] = new BackgroundColorOnPagePanel(theOptions.updatedImmediately);
        }

        if (theOptions.borderOptionsIncluded)
        {
            theList[CONTENT_BORDER_PANEL_INDEX] = new ContentBorderPanel(theOptions.updatedImmediately);
        }

        return theList;
    }

    /**
     * Locale-aware twin of the builder above: same slots and the same null rules, but every
     * controller gets the locale. The fit label comes from the fitOnePageWide resource key instead
     * of a fixed English string. Keeping the two builders in step keeps both construction paths
     * showing the same controls.
     */
    private static PrintOptionsController[] buildControllerList(
                            Locale theLocale, 
                            ExtendedConstructionOptions theOptions)
    {
        PrintOptionsController[] theList = null;
        ScaleFactorPanel theScalePanel = null;
        FitFixedOrScalePanel  theFitOrScalePanel = null;
        String theFitText = ResourceAdministrator.getLocalizedString ("fitOnePageWide");

        theList = new PrintOptionsController[PANEL_COUNT];

        theScalePanel = new ScaleFactorPanel(
                                    theLocale,
                                    theOptions.minScaleFactor, 
                                    theOptions.maxScaleFactor, 
                                    theOptions.updatedImmediately, 
                                    true,
                                    theOptions.toMinimizeHeight);

        if (theOptions.scaleToFitWidthIncluded)
        {
            theFitOrScalePanel = new FitFixedOrScalePanel.TwoRowLayout(
                                                    theLocale,
                                                    theFitText, 
                                                    theScalePanel, 
                                                    theOptions.updatedImmediately);
        }

        theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theLocale, theOptions.updatedImmediately);
        theList[CONTENT_FRAME_PANEL_INDEX] = new ContentFramePanel(theLocale, theOptions.updatedImmediately);
        theList[PAGE_CONTENT_FRAME_PANEL_INDEX] = new PageContentFramePanel(theLocale, theOptions.updatedImmediately);

        theList[FIT_OR_SCALE_PANEL_INDEX] = theFitOrScalePanel;
        theList[SCALE_FACTOR_PANEL_INDEX] = theScalePanel;
        theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(theLocale, theOptions.updatedImmediately, 1,true);
        theList[WRAP_TO_FIT_PANEL_INDEX] = new WrapToFitPagePanel(theLocale, theOptions.updatedImmediately);
        theList[HILITE_SELECTIONS_PANEL_INDEX] = new HighlightSelectionsPanel(theLocale, theOptions.updatedImmediately);

        if (theOptions.useBackgroundOptionIncluded)
        {
            theList[USE_BACKGROUND_PANEL_INDEX] = new UseBackgroundColorPanel(theLocale, theOptions.updatedImmediately);
        }

        if (theOptions.backgroundOnPageOptionIncluded)
        {
            theList[BACKGROUND_ON_PAGE_PANEL_INDEX] = new BackgroundColorOnPagePanel(theLocale, theOptions.updatedImmediately);
        }

        if (theOptions.borderOptionsIncluded)
        {
            theList[CONTENT_BORDER_PANEL_INDEX] = new ContentBorderPanel(theLocale, theOptions.updatedImmediately);
        }

        return theList;
    }

    /**
     * Gathers the frame, highlight, wrap, background and border controllers into one panel. In
     * height-minimizing mode they are split into two columns, a BorderLayout centre and east.
     * Otherwise they are added one after another to the panel made by the single-argument
     * createOptionsPanel overload.
     */
    private JPanel createOptionsPanel(Locale theLocale, 
                                       PrintOptionsController[] theControllerList,
                                       ExtendedConstructionOptions theOptions)
    {
        JPanel theOptionsPanel = null;
        JPanel theInnerPanel = null;
        boolean isHilightControllerInSecondCol = false;

        if (theOptions.toMinimizeHeight)
        {
            // The highlight control moves to the second column whenever at least one background
            // option is absent. With both background options and the border included, column one
            // holds the three frame controls plus highlight (4) and column two holds wrap, two
            // background controls and border (4). Dropping one background option leaves column one
            // with 3 and column two with highlight, wrap, one background control and border (4).
            isHilightControllerInSecondCol = !theOptions.useBackgroundOptionIncluded ||
                                             !theOptions.backgroundOnPageOptionIncluded;

            //First column
            theOptionsPanel = createOptionsPanel( new BorderLayout(), theLocale);

            theInnerPanel = new JPanel(new ColLayout(1));
            theInnerPanel.add(theControllerList[PAGE_FRAME_PANEL_INDEX].getDisplayComponent());
            theInnerPanel.add(theControllerList[PAGE_CONTENT_FRAME_PANEL_INDEX].getDisplayComponent());
            theInnerPanel.add(theControllerList[CONTENT_FRAME_PANEL_INDEX].getDisplayComponent());

            if (!isHilightControllerInSecondCol)
            {
                theInnerPanel.add(theControllerList[HILITE_SELECTIONS_PANEL_INDEX].getDisplayComponent());
            }

            theOptionsPanel.add(theInnerPanel, BorderLayout.CENTER);

            //Second column
            theInnerPanel =  new JPanel(new ColLayout(1));
            if (isHilightControllerInSecondCol)
            {
                theInnerPanel.add(theControllerList[HILITE_SELECTIONS_PANEL_INDEX].getDisplayComponent());
            }

            theInnerPanel.add(theControllerList[WRAP_TO_FIT_PANEL_INDEX].getDisplayComponent());
            // Each optional slot is read only under the flag that filled it, because the slot is
            // null otherwise and calling getDisplayComponent on it would throw a
            // NullPointerException.
            if (theOptions.useBackgroundOptionIncluded)
            {
                theInnerPanel.add(theControllerList[USE_BACKGROUND_PANEL_INDEX].getDisplayComponent());
            }
            if (theOptions.backgroundOnPageOptionIncluded)
            {
                theInnerPanel.add(theControllerList[BACKGROUND_ON_PAGE_PANEL_INDEX].getDisplayComponent());
            }
            if (theOptions.borderOptionsIncluded)
            {
                theInnerPanel.add(theControllerList[CONTENT_BORDER_PANEL_INDEX].getDisplayComponent());
            }

            theOptionsPanel.add(theInnerPanel, BorderLayout.EAST);
        }
        else
        {
            // Single-panel layout: every controller goes into one panel in a fixed order, page
            // frame first and content border last when present.
            theOptionsPanel = createOptionsPanel( theLocale);
            theOptionsPanel.add(theControllerList[PAGE_FRAME_PANEL_INDEX].getDisplayComponent()); 
            theOptionsPanel.add(theControllerList[PAGE_CONTENT_FRAME_PANEL_INDEX].getDisplayComponent());
            theOptionsPanel.add(theControllerList[CONTENT_FRAME_PANEL_INDEX].getDisplayComponent());
            theOptionsPanel.add(theControllerList[HILITE_SELECTIONS_PANEL_INDEX].getDisplayComponent());
            theOptionsPanel.add(theControllerList[WRAP_TO_FIT_PANEL_INDEX].getDisplayComponent());
            if (theOptions.useBackgroundOptionIncluded)
            {
                theOptionsPanel.add(theControllerList[USE_BACKGROUND_PANEL_INDEX].getDisplayComponent());
            }
            if (theOptions.backgroundOnPageOptionIncluded)
            {
                theOptionsPanel.add(theControllerList[BACKGROUND_ON_PAGE_PANEL_INDEX
                        ].getDisplayComponent());
            }
            if (theOptions.borderOptionsIncluded)
            {
                theOptionsPanel.add(theControllerList[CONTENT_BORDER_PANEL_INDEX
                                ].getDisplayComponent());
            }
        }
        return theOptionsPanel;
    }

    /**
     * Places the controllers held by the superclass into this panel. It expects
     * getPrintOptionsControllerList to return the array built by buildControllerList, since it
     * indexes it with the same constants. theLocale may be null, which happens on the plain-name
     * path.
     */
    private void initializeContents(Locale theLocale, 
                        ExtendedConstructionOptions theOptions)
    {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        JPanel theSubPanel = null;

        setBorder(EMPTY_BORDER);
       
        // Minimized height uses a FullHeightRowLayout with three children in order: the scale
        // control, the offsets panel and the options panel.
        if (theOptions.toMinimizeHeight)
        {
            //CONTENT PANEL ITEMS
            setLayout(new FullHeightRowLayout(2,7));

            // Exactly one scale control is shown: the fit-or-scale controller when fit-width is
            // allowed, otherwise the scale panel framed by createScalePanel.
            if (theOptions.scaleToFitWidthIncluded)
            {
                add(theControllerList[FIT_OR_SCALE_PANEL_INDEX].getDisplayComponent());
            }
            else
            {
                add(createScalePanel(theControllerList[SCALE_FACTOR_PANEL_INDEX], theLocale));
            }

            add(theControllerList[OFFSET_PANEL_INDEX].getDisplayComponent());
            add(createOptionsPanel(theLocale, theControllerList, theOptions));//should be last (full height)
        }
        else
        {
            // Otherwise a BorderLayout puts the scale control on top, and in the centre a
            // sub-panel with the offsets panel in its middle and the option column to its east.
            setLayout(new BorderLayout(7, 7));
            if (theOptions.scaleToFitWidthIncluded)
            {
                add(theControllerList[FIT_OR_SCALE_PANEL_INDEX].getDisplayComponent(), BorderLayout.NORTH);
            }
            else
            {
                add(createScalePanel(theControllerList[SCALE_FACTOR_PANEL_INDEX], theLocale), BorderLayout.NORTH);
            }

            theSubPanel = new JPanel(new BorderLayout(7, 7));
            theSubPanel.add(theControllerList[OFFSET_PANEL_INDEX].getDisplayComponent(), BorderLayout.CENTER);
            theSubPanel.add(createOptionsPanel(theLocale, theControllerList, theOptions), BorderLayout.EAST);
            add(theSubPanel, BorderLayout.CENTER);//should be last (full height)
        }
    }
}
