/*
 * Builds a print setup dialog whose content is a top tab pane holding four option controllers: a
 * page preview, page setup, a content panel for the printable, and notes. The static builders
 * assemble the controller array before the superclass constructor runs, and the index constants
 * tie each tab position to its controller so later lookups can cast by index. Static flags and a
 * shared preview state carry choices across dialog instances. The toolbar and full-screen flags
 * are read when a dialog is built and shown, and the preview zoom and layout are restored on
 * construction and stored back after show returns.
 */
package jpdf.gui.dialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_4_ContainerPanel;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.container.TopTabPaneContainerPanel;
import jpdf.gui.preview2.PageLayout;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import priritec.gui.utility.UIUtility;
import priritec.gui.utility.UniqueMnemonicGenerator;

public class PreviewSetupContentDialog2 extends AbstractPrintDialog
		implements InitializableDisplay, UpdatableDisplay {
	/**
	 * Passed to both the page setup panel and the content container so that their changes are
	 * applied at once.
	 */
	private static final boolean UPDATE_IMMEDIATELY = true;
	private static final boolean MINIMIZE_HEIGHT = true;
	/**
	 * Positions in the controller array filled by buildControllerList; every
	 * getPrintOptionsController lookup and cast in this class depends on each slot holding the
	 * matching panel type.
	 */
	private static final int PREVIEW_PANEL_INDEX = 0;
	private static final int PAGE_SETUP_PANEL_INDEX = 1;
	private static final int CONTENT_PANEL_INDEX = 2;
	private static final int NOTES_PANEL_INDEX = 3;
	/**
	 * Moves focus to the first input on the selected tab once the window is activated after being
	 * shown, then removes itself so each registration acts only once.
	 */
	private static class DialogOpenListener extends WindowAdapter {
		public void windowActivated(WindowEvent theEvent) {
			// The listener is only registered by show on this dialog, so the event source is
			// always this dialog type.
			PreviewSetupContentDialog2 theDialog = (PreviewSetupContentDialog2) theEvent.getSource();
			TopTabPaneContainerPanel theContentPanel =
					(TopTabPaneContainerPanel) theDialog.getPrintOptionsContainerPanel();
			JTabbedPane theTabbedPane = theContentPanel.getTabbedPane();
			Component theSelectedComponent = theTabbedPane.getSelectedComponent();
			TabPaneContainerPanel.focusOnFirstInputComponent(theSelectedComponent);
			theDialog.removeWindowListener(this);
		}
	}
	/**
	 * Shared by every instance: each toolbar dialog applies it when built and overwrites it after
	 * show returns, so zoom and layout carry over to the next dialog. The static block seeds
	 * single-column layout at fit-width zoom for the first one.
	 */
	private static final PreviewPrintableControlPanel.PreviewState
			PREVIEW_STATE = new PreviewPrintableControlPanel.PreviewState();
	/**
	 * Both flags are static and are read during construction (size, toolbars, preview panel), so
	 * they must be set before a dialog is created to take effect on it.
	 */
	private static boolean toDisplayFullScreenSized = false;
	private static boolean toDisplayPreviewToolbars = false;
	/**
	 * Instance initializers run after the superclass constructor returns, so the controller array
	 * is already in place here. A content type of abc yields -abc-, which is returned as the help
	 * button suffix.
	 */
	private final String CONTENT_TYPE =
			'-' + getContentContainerPanel().getContentType() + '-';
	/**
	 * Fixed for each dialog at construction, so show stores the preview state only when toolbars
	 * were actually added, even if the static flag changes later.
	 */
	private final boolean PREVIEW_WITH_TOOLBAR;
	static {
		PREVIEW_STATE.pageLayout = PageLayout.SINGLE_COL;
		PREVIEW_STATE.fitWidthZoomSelected = true;
	}
	public PreviewSetupContentDialog2(Frame theOwner,
			FullyNavigableAttributeSetPrintable thePrintable)
	{
		this(theOwner,
				thePrintable,
				ResourceAdministrator.getLocalizedString("title.setupDialog"));
	}
	public PreviewSetupContentDialog2(Frame theOwner,
			FullyNavigableAttributeSetPrintable thePrintable,
			String theTitle)
	{
		super(theOwner, theTitle, thePrintable,
				buildOptionsContainer(thePrintable));
		// Sizing must follow the superclass constructor because computeInitialDialogSize packs the
		// dialog and measures the content panel already added to it.
		setSize(computeInitialDialogSize());
		setLocation(0, 0);
		setViewPrintable(thePrintable);
		PREVIEW_WITH_TOOLBAR = isToDisplayPreviewToolbars();
		// With toolbars, the standard set is added and the shared zoom and layout are applied.
		// Without them, a navigation toolbar is still added, but with its controls hidden.
		if (PREVIEW_WITH_TOOLBAR) {
			addPreviewToolBars();
			getPreviewControlPanel().setPreviewState(PREVIEW_STATE);
		} else {
			addHiddenPageNavigationToolBar();
		}
	}
	public PreviewSetupContentDialog2(Dialog theOwner,
			FullyNavigableAttributeSetPrintable thePrintable)
	{
		this(theOwner,
				thePrintable,
				ResourceAdministrator.getLocalizedString("title.setupDialog"));
	}
	public PreviewSetupContentDialog2(Dialog theOwner,
			FullyNavigableAttributeSetPrintable thePrintable,
			String theTitle)
	{
		super(theOwner, theTitle, thePrintable,
				buildOptionsContainer(thePrintable));
		setSize(computeInitialDialogSize());
		setLocation(0, 0);
		setViewPrintable(thePrintable);
		PREVIEW_WITH_TOOLBAR = isToDisplayPreviewToolbars();
		if (PREVIEW_WITH_TOOLBAR) {
			addPreviewToolBars();
			getPreviewControlPanel().setPreviewState(PREVIEW_STATE);
		} else {
			addHiddenPageNavigationToolBar();
		}
	}
	/**
	 * Initializes only the notes and preview controllers, notes first; each must implement
	 * InitializableDisplay or the cast throws.
	 */
	public void initializeDisplay() {
		InitializableDisplay theInitializableDisplay = null;
		theInitializableDisplay =
				 (InitializableDisplay) getPrintOptionsController(NOTES_PANEL_INDEX);
		theInitializableDisplay.initializeDisplay();
		theInitializableDisplay =
				 (InitializableDisplay) getPrintOptionsController(PREVIEW_PANEL_INDEX);
		theInitializableDisplay.initializeDisplay();
	}
	public static boolean isToDisplayFullScreenSized() {
		return toDisplayFullScreenSized;
	}
	public static boolean isToDisplayPreviewToolbars() {
		return toDisplayPreviewToolbars;
	}
	public static void setToDisplayFullScreenSized(boolean isFullScreen) {
		toDisplayFullScreenSized = isFullScreen;
	}
	public static void setToDisplayPreviewToolbars(boolean isToDisplay) {
		toDisplayPreviewToolbars = isToDisplay;
	}
	public void show() {
		// One generator covers the buttons, the preview controls and the tab titles so that
		// mnemonics assigned across the three do not repeat.
		UniqueMnemonicGenerator theMnemonicGenerator = new UniqueMnemonicGenerator(30);
		TopTabPaneContainerPanel theContentPanel =
				(TopTabPaneContainerPanel) getPrintOptionsContainerPanel();
		JTabbedPane theTabbedPane = theContentPanel.getTabbedPane();
		PreviewPrintableControlPanel thePreviewControlPanel = getPreviewControlPanel();
		theMnemonicGenerator.setPanelMnemonics(getButtonPanel());
		theMnemonicGenerator.setPanelMnemonics(thePreviewControlPanel);
		theMnemonicGenerator.setTabbedPaneMnemonics(theTabbedPane);
		// Registered before showing so the activation event is not missed.
		addWindowListener(new DialogOpenListener());
		// Full-screen mode uses showInPlace instead of the normal show.
		if (isToDisplayFullScreenSized()) {
			showInPlace();
		} else {
			super.show();
		}
		// Reached after the show call returns; the preview's current zoom and layout are copied
		// into the shared state for the next dialog.
		if (PREVIEW_WITH_TOOLBAR) {
			thePreviewControlPanel.storePreviewState(PREVIEW_STATE);
		}
	}
	public void updateDisplay() {
		getPreviewControlPanel().updateDisplay();
	}
	/**
	 * Puts the button panel inside the tab container instead of handing it to the superclass,
	 * which receives null; getButtonPanel reads it back from that container.
	 */
	protected void addDialogContents(
			JComponent theCenterComponent,
			AbstractPrintDialog.ButtonPanel theButtonPanel)
	{
		TopTabPaneContainerPanel theContainer = 
				(TopTabPaneContainerPanel) theCenterComponent;
		theContainer.addDialogButtonPanel(theButtonPanel);
		super.addDialogContents(theContainer, null);
	}
	protected void addPreviewToolBars() {
		getPreviewControlPanel().addStandardToolBars(DIALOG_LOCALE);
	}
	/**
	 * Full-screen mode uses the whole screen. Otherwise, pack lays the components out so the
	 * content panel height is real. The width stays the packed width, and the height is four times
	 * the content panel height, capped at screen height minus 144. A 150-pixel panel on a 768
	 * screen gives 600; a 200-pixel panel gives 800, clipped to 624.
	 */
	protected Dimension computeInitialDialogSize() {
		Dimension theScreenSize  = UIUtility.getScreenSize();
		Dimension thePackedSize = null;
		Dimension theInitialSize = null;
		int theMaxHeight = 0;
		if (isToDisplayFullScreenSized()) {
			theInitialSize = theScreenSize;
		} else {
			theInitialSize = new Dimension();
			pack();
			thePackedSize = getSize();
			theInitialSize.width = thePackedSize.width;
			theInitialSize.height = getContentContainerPanel().getHeight() * 4;
			theMaxHeight = theScreenSize.height - 144;
			if (theInitialSize.height > theMaxHeight) {
				theInitialSize.height = theMaxHeight;
			}
		}
		return theInitialSize;
	}
	protected AbstractPrintDialog.ButtonPanel getButtonPanel() {
		TopTabPaneContainerPanel theContainer =
				(TopTabPaneContainerPanel) getPrintOptionsContainerPanel();
		return theContainer.getDialogButtonPanel();
	}
	protected String getHelpButtonSuffix() {
		return CONTENT_TYPE;
	}
	protected void initializeDialogContents(Locale theLocale,
			AbstractPrintOptionsContainerPanel theContentPanel)
	{
		addDialogContents(theContentPanel,
				createButtonPanelOkCancel(theLocale));
	}
	/**
	 * The toolbar is built with the audible-navigation setting from PreviewPrintableDialog, then
	 * its navigation controls are hidden and its border removed before it is added.
	 */
	private void addHiddenPageNavigationToolBar() {
		PreviewPrintableControlPanel theControlPanel = getPreviewControlPanel();
		PageNavigationToolbarPanel theToolBar = null;
		theToolBar = new PageNavigationToolbarPanel(theControlPanel,
				DIALOG_LOCALE, PreviewPrintableDialog.isPageNavigationAudible());
		theToolBar.setPageNavigationControlsVisible(false);
		theToolBar.setBorder(null);
		theControlPanel.addToolBarComponent(theToolBar, false);
	}
	/**
	 * Fills a four-slot array by the index constants. The preview panel is created fresh, the
	 * given content controller goes in slot two, and page setup and notes use locale-taking
	 * constructors only when a locale is given. Reverse orientations follow PrintDialogPreferences
	 * at build time.
	 */
	private static PrintOptionsController[] buildControllerList(
			Locale theLocale,
			PrintRequestAttributeSet theAttributeSet,
			PrintOptionsController theContentController)
	{
		final boolean UPDATE_WHEN_CHANGED = true;
		final boolean TABBED_ARRANGEMENT = true;
		final boolean PREVIEW_INCLUDED = false;
		final boolean PRINTER_SELECTION_INCLUDED = true;
		Notes_3_ContainerPanel.ConstructionOptions theNotesOptions = null;
		PrintOptionsController[] theConrollerList =
				new PrintOptionsController[4];
		boolean isToAllowReverseOrientations = false;
		// Notes options: update on change, tabbed arrangement, no embedded preview, printer
		// selection included, and the final option off.
		theNotesOptions = new Notes_3_ContainerPanel.ConstructionOptions(
				UPDATE_WHEN_CHANGED,
				TABBED_ARRANGEMENT,
				PREVIEW_INCLUDED,
				PRINTER_SELECTION_INCLUDED,
				false);
		isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();
		theConrollerList[PREVIEW_PANEL_INDEX] = 
				createPreviewControlPanel();
		theConrollerList[CONTENT_PANEL_INDEX] = 
				theContentController;
		if (theLocale == null) {
			theConrollerList[PAGE_SETUP_PANEL_INDEX] =
					new PageSetup_4_ContainerPanel(
							isToAllowReverseOrientations,
							UPDATE_IMMEDIATELY);
			theConrollerList[NOTES_PANEL_INDEX] = 
					new Notes_3_ContainerPanel(theAttributeSet,
							theNotesOptions);		
		} else {
			theConrollerList[PAGE_SETUP_PANEL_INDEX] =
					new PageSetup_4_ContainerPanel(theLocale,
							isToAllowReverseOrientations,
							UPDATE_IMMEDIATELY);
			theConrollerList[NOTES_PANEL_INDEX] = 
					new Notes_3_ContainerPanel(theAttributeSet,
							theLocale,
							theNotesOptions);
		}
		return theConrollerList;
	}
	/**
	 * Static because it runs as a superclass constructor argument before the instance exists. It
	 * uses the default locale, creates the content container from the printable and its attribute
	 * set, and wraps the full controller list in a top tab pane.
	 */
	private static AbstractPrintOptionsContainerPanel buildOptionsContainer(
			FullyNavigableAttributeSetPrintable thePrintable)
	{
		AbstractContentContainerPanel theContentController = null;
		PrintRequestAttributeSet theAttributeSet =
				thePrintable.getAttributeSet();
		PrintOptionsController[] theControllerList = null;
		Locale theLocale = Locale.getDefault();
		theContentController = ContentDialogAdministrator.createOptionsContainer(
				theLocale,
				thePrintable.getAttributeSet(),
				thePrintable,
				UPDATE_IMMEDIATELY,
				MINIMIZE_HEIGHT);
		theControllerList = buildControllerList(theLocale,
				theAttributeSet,
				theContentController);
		return new TopTabPaneContainerPanel(theControllerList);
	}
	/**
	 * Toolbar support follows the static flag at creation. The panel starts in single-column
	 * layout at fit-width zoom, matching the shared state's defaults.
	 */
	private static PreviewPrintableControlPanel createPreviewControlPanel() {
		PreviewPrintableControlPanel thePreviewPanel = null;
		thePreviewPanel = new PreviewPrintableControlPanel(
				"preview2",
				getAttributeSetUpdateObserver(),
				isToDisplayPreviewToolbars());
		thePreviewPanel.setPageLayout(null, PageLayout.SINGLE_COL);
		thePreviewPanel.setZoomFactorFitWidth(null);
		return thePreviewPanel;
	}
	private AbstractContentContainerPanel getContentContainerPanel() {
		return (AbstractContentContainerPanel)
				getPrintOptionsController(CONTENT_PANEL_INDEX);
	}
	private PreviewPrintableControlPanel getPreviewControlPanel() {
		return (PreviewPrintableControlPanel)
				getPrintOptionsController(PREVIEW_PANEL_INDEX);
	}
}
