package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.ContentFontPanel;
import jpdf.gui.controller.ForegroundColorPopupPanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.FullHeightRowLayout;
import priritec.gui.layout.RowLayout;

/**
 * The class ContentFontContainerPanel provides a container for the font
 * related Print Options components of the page content.
 */
public class ContentFontContainerPanel extends AbstractContentContainerPanel {
	// Definition of the index values
	private static final int PAGE_FRAME_PANEL_INDEX = 0;
	/**
	 * These indices fix each controller's slot. The listener and layout code cast slots by these
	 * numbers, so both buildControllerList variants must keep each type in its slot or a
	 * ClassCastException follows.
	 */
	private static final int FONT_PANEL_INDEX = 1;
	private static final int OFFSET_PANEL_INDEX = 2;
	private static final int COLOR_PANEL_INDEX = 3;
	/**
	 * Array length; a new controller needs its own index below this count.
	 */
	private static final int PANEL_COUNT = 4;

	/**
	 * The class SelectedFontColorActionListener passes the selected color to the
	 * font display component.
	 */
	private class SelectedFontColorActionListener implements ActionListener {
		/**
		 * Action processor to update the selected color to the font display
		 * component.
		 * 
		 * @param theEvent the triggering event
		 */
		@Override
		public void actionPerformed(ActionEvent theEvent) {
			PrintOptionsController[] theControllerList;
			ForegroundColorPopupPanel theColorController;
			ContentFontPanel theFontController;
			Color theSelectedColor;

			theControllerList = getPrintOptionsControllerList();
			theColorController = null;
			theFontController = null;
			theSelectedColor = null;

			// Copies the chosen color into the font panel's display so the shown text uses it.
			theColorController = (ForegroundColorPopupPanel) theControllerList[COLOR_PANEL_INDEX];
			theSelectedColor = theColorController.getSelectedColor();
			theFontController = (ContentFontPanel) theControllerList[FONT_PANEL_INDEX];
			theFontController.setFontDisplayColor(theSelectedColor);
		}
	}

	/**
	 * Public constructor using the default name "Content".
	 * 
	 * @param theDefaultFont the default font of the text. If it is null, the font
	 *                       is searched from the document during initialization
	 * 
	 * @param theOptions The Construction Options, see Documentation for Details
	 */
	public ContentFontContainerPanel(Font theDefaultFont, final ConstructionOptions theOptions) {
		// This title is not localized; only the Locale constructor reads it from
		// ResourceAdministrator.
		this("Content", theDefaultFont, theOptions);
	}

	/**
	 * Public constructor using a localized name.
	 * 
	 * @param theLocale      the locale
	 * @param theDefaultFont the default font of the text. If it is null, the font
	 *                       is searched from the document during initialization
	 * @param theOptions     The Construction Options, see Documentation for Details
	 */
	public ContentFontContainerPanel(Locale theLocale, Font theDefaultFont, final ConstructionOptions theOptions) {
		// Initialize the super class first
		super(ResourceAdministrator.getLocalizedString("content"), buildControllerList(theLocale, theDefaultFont, theOptions), "Font");

		// Initialize the content
		initializeContents(theLocale, theOptions);
	}

	/**
	 * Public constructor using a given name.
	 * 
	 * @param theName        the title of the panel
	 * @param theDefaultFont the default font of the text. If it is null, the font
	 *                       is searched from the document during initialization.
	 * @param theOptions     The Construction Options, see Documentation for Details.
	 */
	public ContentFontContainerPanel(final String theName, Font theDefaultFont, final ConstructionOptions theOptions) {
		// Initialize the super class first
		super(theName, buildControllerList(theDefaultFont, theOptions), "Font");

		// Initialize the content
		initializeContents(null, theOptions);
	}

	/**
	 * Public static method to create a new Print Options Panel.
	 * 
	 * @param theLocale             the Locale to use for this container
	 * @param isUpdatedImmediately  the updated immediately flag
	 * @param theDefaultFont        the default font of the text. If it is null,
	 *                              the font is searched from the document during
	 *                              initialization
	 * @param isToMinimizeHeight    the default height of the Panel to create
	 * 
	 * @return the new instance
	 */
	public static ContentFontContainerPanel createInstance(Locale theLocale, Font theDefaultFont, boolean isUpdatedImmediately, boolean isToMinimizeHeight) {
		ContentFontContainerPanel theContainer;
		ConstructionOptions theOptions;

		theContainer = null;
		theOptions = null;

		theOptions = new ConstructionOptions(isUpdatedImmediately, isToMinimizeHeight);
		// A null locale selects the constructors without a Locale, giving the fixed title
		// "Content".
		if (theLocale == null) {
			theContainer = new ContentFontContainerPanel(theDefaultFont, theOptions);
		} else {
			theContainer = new ContentFontContainerPanel(theLocale, theDefaultFont, theOptions);
		}
		return theContainer;
	}

	/**
	 * Builds the controller list.
	 * 
	 * @param theDefaultFont the default font of the text. If it is null, the font
	 *                       is searched from the document during initialization
	 * @param theOptions     The Construction Options, see Documentation for Details.
	 * 
	 * @return the array of Print Options Controllers
	 */
	private static PrintOptionsController[] buildControllerList(final Font theDefaultFont, final ConstructionOptions theOptions) {
		PrintOptionsController[] theList;

		theList = new PrintOptionsController[PANEL_COUNT];
		theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theOptions.updatedImmediately);
		theList[FONT_PANEL_INDEX] = new ContentFontPanel(theDefaultFont, theOptions.updatedImmediately);
		theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(theOptions.updatedImmediately, 1, true);
		theList[COLOR_PANEL_INDEX] = new ForegroundColorPopupPanel(theOptions.updatedImmediately, true);

		return theList;
	}

	/**
	 * Builds the controller list.
	 * 
	 * @param theLocale      the locale
	 * @param theDefaultFont theDefaultFont the default font of the text. If it is
	 *                       null, the font is searched from the document during
	 *                       initialization
	 * @param theOptions     The Construction Options, see Documentation for Details.
	 *                       
	 * @return the array of Print Options Controllers
	 */
	private static PrintOptionsController[] buildControllerList(Locale theLocale, final Font theDefaultFont, final ConstructionOptions theOptions) {
		PrintOptionsController[] theList;

		theList = new PrintOptionsController[PANEL_COUNT];
		theList[PAGE_FRAME_PANEL_INDEX] = new PageFramePanel(theLocale, theOptions.updatedImmediately);
		theList[FONT_PANEL_INDEX] = new ContentFontPanel(theLocale, theDefaultFont, theOptions.updatedImmediately);
		theList[OFFSET_PANEL_INDEX] = new OffsetsContainerPanel.DiamondLayout(theLocale, theOptions.updatedImmediately, 1, true);
		theList[COLOR_PANEL_INDEX] = new ForegroundColorPopupPanel(theLocale, theOptions.updatedImmediately, true);

		return theList;
	}

	/**
	 * Creates the center panel.
	 * 
	 * @param theLocale         the locale
	 * @param theControllerList the controller list
	 * 
	 * @return the center panel
	 */
	private JPanel createCenterPanel(Locale theLocale, PrintOptionsController[] theControllerList) {
		ContentFontPanel theFontPanel;
		JPanel theInnerPanel;
		JPanel theCenterPanel;

		// First create the sub panels
		theFontPanel = createFontPanel(theControllerList, false);
		theCenterPanel = null;
		theInnerPanel = null;

		// Now create the inner panel that contains the offset panel on the
		// left hand side and the options panel on the right hand side
		theInnerPanel = new JPanel(new BorderLayout(7, 7));
		// The offset controller sits on the left and the page frame options to its right. The
		// color controller gets no place of its own because createFontPanel puts it inside the
		// font panel.
		theInnerPanel.add(theControllerList[OFFSET_PANEL_INDEX].getDisplayComponent(), BorderLayout.WEST);
		theInnerPanel.add(createOptionsPanel(theLocale, theControllerList), BorderLayout.CENTER);

		// Now create the center panel that contains the font panel in the north and
		// the inner panel in the center
		theCenterPanel = new JPanel(new BorderLayout(7, 7));
		theCenterPanel.add(theFontPanel, BorderLayout.NORTH);
		theCenterPanel.add(theInnerPanel, BorderLayout.CENTER);
		return theCenterPanel;
	}

	/**
	 * Creates the font panel.
	 * 
	 * @param theControllerList  the controller list
	 * @param isToMinimizeHeight the flag indicating whether to minimize the height
	 * 
	 * @return the content font panel
	 */
	private ContentFontPanel createFontPanel(PrintOptionsController[] theControllerList, boolean isToMinimizeHeight) {
		ContentFontPanel theFontPanel;

		// Get the font panel
		theFontPanel = null;
		// Relies on the font controller's display component being a ContentFontPanel, otherwise
		// this cast fails.
		theFontPanel = (ContentFontPanel) theControllerList[FONT_PANEL_INDEX].getDisplayComponent();

		// Set the preferred size of the font panel
		if (!isToMinimizeHeight) {
			// Only the height matters here: in the default layout the font panel sits in a
			// BorderLayout NORTH slot, whose width follows the container, so the width of 10 has
			// no effect there.
			theFontPanel.setPreferredSize(new Dimension(10, 150));
		}

		// Now attach the controller panel with the color popup menu
		theFontPanel.addFontOptionsControl(theControllerList[COLOR_PANEL_INDEX].getDisplayComponent());
		return theFontPanel;
	}

	/**
	 * Creates the options panel, which consists of the Page Frame Panel.
	 * 
	 * @param theLocale         the locale
	 * @param theControllerList the controller list
	 * 
	 * @return the j panel
	 */
	private JPanel createOptionsPanel(Locale theLocale, PrintOptionsController[] theControllerList) {
		RowLayout theLayout;
		JPanel thePanel;

		// Create the options panel with its row layout
		theLayout = new RowLayout(2, 1, 7);
		thePanel = createOptionsPanel(theLayout, theLocale);
		thePanel.add(theControllerList[PAGE_FRAME_PANEL_INDEX].getDisplayComponent());
		return thePanel;
	}

	/**
	 * Initializes the content of the Container.
	 */
	private void initializeContents(Locale theLocale, final ConstructionOptions theOptions) {
		PrintOptionsController[] theControllerList;
		ForegroundColorPopupPanel theColorController;

		theControllerList = getPrintOptionsControllerList();
		theColorController = null;
		setBorder(EMPTY_BORDER);

		// Now fill the panel depending on the parameter flag
		if (theOptions.toMinimizeHeight) {
			// Place the single panels side by side with the FullHeightRowLayout
			setLayout(new FullHeightRowLayout(2, 7));
			// Side by side in the order font, offsets, page frame options. createFontPanel gets
			// true, so no preferred height of 150 is set in this mode.
			add(createFontPanel(theControllerList, true));
			add(theControllerList[OFFSET_PANEL_INDEX].getDisplayComponent());
			add(createOptionsPanel(theLocale, theControllerList));
		} else {
			// Create the desired BorderLayout and the single panels
			// with the BorderLayout
			setLayout(new BorderLayout(0, 7));
			// Only NORTH is filled, so the content keeps its preferred height and any extra space
			// stays empty below it.
			add(createCenterPanel(theLocale, theControllerList), BorderLayout.NORTH);
		}
		// Registered after the panels are built. Each constructor runs initializeContents once, so
		// every instance gets exactly one listener, and each color action then updates the font
		// display.
		theColorController = (ForegroundColorPopupPanel) theControllerList[COLOR_PANEL_INDEX];
		theColorController.addActionListener(new SelectedFontColorActionListener());
	}

}
