package jpdf.gui.preview2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Unscalable;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintableViewer;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.preview2.toolbar.AbstractPageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageFormatDisplayToolbarPanel;
import jpdf.gui.preview2.toolbar.PageLayoutToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationFieldToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.ZoomFactorToolbarPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.ValidatingPrintable;
import jpdf.utility.PrintUtility;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.popupmenu.PopupMenuMouseListener;
import priritec.gui.component.toolbar.ToolbarContainerPanel;
import priritec.gui.mouse.ScrollPaneMouseDragger;
import priritec.system.constant.SystemConstant;

/**
 * A preview control panel that displays a
 * {@link FullyNavigableAttributeSetPrintable} and implements the
 * {@link PrintableViewer} interface.<br><br>
 * 
 * To activate the mouse-triggered hiding of the toolbars, the {@code
 * isAutohideAllowed} parameter of one of the constructor methods
 * must be set to <em>true</em>.<br>
 * 
 * Properties, such as the page layout or zoom factor, can be set and
 * retrieved on an individual basis, using the appropriate methods, or they
 * can be stored and applied as a single {@link PreviewState} object by using
 * the {@code storePreviewState} and {@code setPreviewState} methods. The
 * {@code setPreviewState} method will fire the correct events to inform
 * observers about changes to the configuration parameters.
 */
public class PreviewPrintableControlPanel extends AbstractPreviewControlPanel
	implements InitializableDisplay, UpdatableDisplay, PrintableViewer {
	
	/**
	 * Holds a number of preview properties. Objects of this class are
	 * filled by the {@link #storePreviewState(PreviewState)} method and
	 * applied by the {@link #setPreviewState(PreviewState)} method of the 
	 * {@code PreviewPrintableControlPanel} class. 
	 */
	public static class PreviewState implements Serializable {
		/** The object serialization ID. */
		private static final long serialVersionUID = 200L;
		
		/**
		 * The current page layout.
		 * @see PreviewPrintableControlPanel#getPageLayout() 
		 * @see PreviewPrintableControlPanel#setPageLayout(Object, PageLayout)
		 */
		public PageLayout pageLayout = PageLayout.SINGLE_PAGE;
		
		/**
		 * Whether the "fit width" zoom is turned on.
		 * @see PreviewPrintableControlPanel#setZoomFactorFitWidth(Object)
		 */
		public boolean fitWidthZoomSelected = false;
		
		/**
		 * Whether the "fit page" zoom is turned on.
		 * @see PreviewPrintableControlPanel#setZoomFactorFitPage(Object)
		 */
		public boolean fitPageZoomSelected = false;
		
		/**
		 * The zoom factor. Used only if the {@code fitWidthZoomSelected} 
		 * and the {@code fitPageZoomSelected} properties are <em>false</em>.
		 * @see PreviewPrintableControlPanel#setZoomFactor(Object, float)
		 */
		public float zoomFactor = 1f;
		
		/**
		 * Whether automatic toolbar hiding is enabled.
		 * @see PreviewPrintableControlPanel#enableAutoHide(Object, boolean)
		 */
		public boolean autoHideEnabled = false;
		
		/**
		 * Creates a new {@code PreviewState} object.
		 */
		public PreviewState() {
		}
		
		/**
		 * Creates a new {@code PreviewState} object with a specific zoom
		 * factor.
		 * 
		 * @param theZoomFactor the preview zoom factor.
		 */
		public PreviewState(float theZoomFactor) {
			// This constructor sets the given zoom factor and clears both fit flags, so
			// setPreviewState applies the factor.
			zoomFactor = theZoomFactor;
			
			fitWidthZoomSelected = false;
			fitPageZoomSelected = false;
		}
		
		/**
		 * Creates and returns a human-readable representation
		 * of this object.
		 * 
		 * @return a human-readable representation of this object. Never
		 *   <em>null</em>.
		 */
		@Override public String toString() {
			// The text starts with a line break, one property per line.
			return 
				"\n  pageLayout = " + pageLayout +
				"\n  fitWidthZoomSelected = " + fitWidthZoomSelected + 
				"\n  fitPageZoomSelected = " + fitPageZoomSelected +
				"\n  zoomFactor = " + zoomFactor + 
				"\n  autohideToolbars = " + autoHideEnabled;
		}		
	}
	
	/**
	 * Holds preview related information needed to ensure that the
	 * view remains relatively stable with respect to the current
	 * page when the zoom factor changes.
	 */
	private static class PreviewInfoHolder {
		/**
		 * The left upper corner of the current page.
		 */
		private Point currentPageStartPoint = null;
		
		/**
		 * The current view position of the preview.
		 */
		private Point currentViewPoint = null;
		
		/**
		 * The current zoom factor.
		 */
		private float zoomFactor = 0;
		
		/**
		 * The index of the current page.
		 */
		private int currentPageIndex = -1;
		
		/**
		 * Creates a new {@code PreviewInfoHolder} object.
		 * 
		 * @param theControlPanel the {@code PreviewPrintableControlPanel}
		 *   to collect the preview information from.
		 */
		private PreviewInfoHolder(PreviewPrintableControlPanel theControlPanel) {
			// This snapshot must be taken before the zoom, layout or page format changes. It keeps
			// the old page index, the page's old start point, the old view position and the old
			// zoom factor, and computeNewViewPosition compares these against the new state.
			currentPageIndex = theControlPanel.getCurrentPageIndex();
			currentPageStartPoint = 
				theControlPanel.PREVIEW_PANEL.getPageStartPoint(
				currentPageIndex
			);
			currentViewPoint = theControlPanel.getViewPosition();
			zoomFactor = theControlPanel.getZoomFactor();
		}
		
		/**
		 * Computes the view position needed to maintain as much
		 * of the current view as possible after a zoom factor change. The 
		 * vertical offset into the current page is scaled by the ratio of
		 * the new to the old zoom factor.
		 * 
		 * @param theControlPanel the {@code 
		 *   PreviewPrintableControlPanel} to compute the new view position
		 *   for.
		 * @return the computed view position.
		 */
		private Point computeNewViewPosition(PreviewPrintableControlPanel 
			theControlPanel) {
			Point theNewViewPoint = theControlPanel.getViewPosition();
			float theNewZoomFactor = theControlPanel.getZoomFactor();
			float theZoomRatio = 0;
			int thePageYOffset = 0;
			
			// The new position starts from where the remembered page begins under the new zoom and
			// layout. It must therefore be computed only after the zoom change has been applied to
			// the preview panel.
			theNewViewPoint = theControlPanel.PREVIEW_PANEL.getPageStartPoint(
				currentPageIndex
			);
			// The vertical offset of the old view into the current page is scaled by the zoom
			// ratio and added to the page's new start point. For example, at an old zoom of 1.0
			// the page starts at y 1000 and the view at y 1200, an offset of 200. At a new zoom of
			// 2.0 the page starts at y 2000, so the new view y is 2000 + 200 * 2 = 2400. The x
			// coordinate is the page's new start x, so the horizontal scroll offset is not
			// preserved.
			theZoomRatio = theNewZoomFactor / zoomFactor;
			thePageYOffset = currentViewPoint.y - currentPageStartPoint.y;
			theNewViewPoint.y += (int)(thePageYOffset * theZoomRatio);
			return theNewViewPoint;
		}		
	}
	
	/**
	 * A <code>ChangeListener</code> implementation that recognizes scroll,
	 * size and shape changes to the print preview viewport. Scroll changes 
	 * will initiate 
	 * a page navigation event. Size and shape changes will be handled according
	 * to the current zoom type, if any.
	 * 
	 * @see #stateChanged(ChangeEvent)
	 */
	private class ViewportChangeListener implements ChangeListener {
		private Rectangle previousViewRect = null;

		/**
		 * Process scroll state changes after they happen.
		 *
		 * @param theEvent the {@code ChangeEvent} object.
		 */
		@Override public void stateChanged(ChangeEvent theEvent) {
			Rectangle theViewRectangle = getViewportRectangle();
			boolean isScroll = true;
			boolean isWidthChange = true;
			boolean isHeightChange = true;
			int theOldPageIndex = 0;
			int theNewPageIndex = 0;
			
			// A programmatic navigation positions the viewport and informs observers itself. Here
			// the rectangle is only recorded, so that the next user scroll is compared against the
			// position navigation produced and no duplicate page-navigation event or zoom refit is
			// triggered.
			if (isNavigatingToPage()) {
				previousViewRect = theViewRectangle;
								
				return;
			}
			
			// On the first event there is no previous rectangle, so scroll, width and height
			// changes are all assumed and every check below runs once.
			if (previousViewRect != null) {
				isScroll = (theViewRectangle.x != previousViewRect.x) ||
					(theViewRectangle.y != previousViewRect.y);

				isWidthChange = (theViewRectangle.width != 
					previousViewRect.width);
				isHeightChange = (theViewRectangle.height != 
					previousViewRect.height);
			}

			// Viewport events that move or resize nothing are ignored.
			if (!isScroll && !isWidthChange && !isHeightChange) return;
			
			// Fit-width zoom only has to be recomputed when the width changes, since vertical
			// scrolling or a height change leaves it valid. Fit-page zoom depends on both
			// dimensions.
			if (PREVIEW_PANEL.isFitWidthZoomSelected()) {
				if (isWidthChange) {
					PreviewPrintableControlPanel.this.setZoomFactorFitWidth(
						PreviewPrintableControlPanel.this
					);
				}
			} else if (PREVIEW_PANEL.isFitPageZoomSelected()) {
				if (isWidthChange || isHeightChange) {
					PreviewPrintableControlPanel.this.setZoomFactorFitPage(
						PreviewPrintableControlPanel.this
					);
				}
			}

			theOldPageIndex = getCurrentPageIndex();
			// The preview panel derives the current page from the visible rectangle. Observers
			// hear about it only when that page actually differs from the one before the event.
			theNewPageIndex = PREVIEW_PANEL.handleScroll(theViewRectangle);
			if (theNewPageIndex != theOldPageIndex) {
				informObserversPageNavigated(
					PreviewPrintableControlPanel.this, theNewPageIndex
				);
			}
			// The rectangle is stored after all handling, so the next event is compared against
			// the state this event produced.
			previousViewRect = theViewRectangle;
		}
	}
	
	/**
	 * The JPopupMenu implementation used by the application.
	 */
	private static class PreviewPopupMenu extends JPopupMenu {
		
		/**
		 * Creates a new {@code PreviewPopupMenu} object.
		 */
		private PreviewPopupMenu() {
			setBorder(BorderFactory.createLineBorder(
				AbstractPageDisplayPanel.getPageShadowColor(), 3)
			);
		}
	}
	
	/**
	 * The {@link AttributeSetUpdateObserver} instance that will be 
	 * informed about attribute set changes by this object. Only changes 
	 * triggered by 
	 * out-of-dialog user actions will be communicated. A 
	 * <em>null</em> {@code AttributeSetUpdateObserver} will be ignored.
	 */
	private final AttributeSetUpdateObserver ATTRIBUTE_SET_UPDATE_OBSERVER;
	
	/**
	 * The {@code ToolbarContainerPanel} that contains all registered toolbars.
	 */
	private final ToolbarContainerPanel TOOLBAR_CONTAINER_PANEL;

	/**
	 * The component that displays the preview.
	 */
	private final PrintablePreviewPanel PREVIEW_PANEL;
	
	/** Makes the preview panel scrollable. */
	private final JScrollPane PREVIEW_SCROLL_PANE;

	/**
	 * The toolbar used to hide and restore to visible the
	 * content of the toolbar panel.
	 */
	private final AutohideToolbarPanel AUTOHIDE_TOOLBAR;
	
	/** 
	 * Watches for mouse movements to hide or show the toolbars.
	 */
	private final AutohideAdministrator AUTOHIDE_ADMINISTRATOR;
	
	/**
	 * A list of the AttributeSetChangeObserver-implementing objects that have 
	 * been registered for this preview.
	 */
	private final ArrayList ATTRIBUTE_SET_CHANGE_OBSERVER_LIST = 
		new ArrayList(4);
		
	/**
	 * The list of registered {@code ZoomFactorChangeObserver} objects.
	 */
	private final ArrayList ZOOM_FACTOR_CHANGE_OBSERVER_LIST = new ArrayList(4);
	
	/**
	 * The list of registered {@code PageNavigationObserver} objects.
	 */
	private final ArrayList PAGE_NAVIGATION_OBSERVER_LIST = new ArrayList(4);
	
	/**
	 * The list of registered {@code PageLayoutObserver} objects.
	 */
	private final ArrayList PAGE_LAYOUT_CHANGE_OBSERVER_LIST = 
		new ArrayList(4);
	
	/** The pop-up menu. */
	private final PreviewPopupMenu POPUP_MENU = new PreviewPopupMenu();
	
	/** Whether we are programmatically navigating to a page. */
	private boolean navigatingToPage = false;
	
	/**
	 * Whether the pop-up-menu listener has been added to the preview panel.
	 */
	private boolean popupMenuListenerAdded = false;
	
	/**
	 * Creates a new {@code PreviewPrintableControlPanel} object that
	 * initially previews a {@code NothingPrintable}.
	 * 
	 * @param theName the name of this panel.
	 * @param theAttributeSetUpdateObserver the {@code
	 *   AttributeSetUpdateObserver} instance that will be informed about
	 *   attribute set changes by this object. Only changes triggered by 
	 *   out-of-dialog user actions will be communicated. A 
	 *   <em>null</em> {@code AttributeSetUpdateObserver} will be ignored.
	 * @param isAutohideAllowed if <em>true</em>, the toolbars will
	 *   be hidden by default and restored to visible if the mouse hovers
	 *   over them. Note: By default, this functionality will be inactive
	 *   until {@link #enableAutoHide(Object, boolean)} is called with
	 *   <em>true</em> as its second parameter.
	 */
	public PreviewPrintableControlPanel(String theName,
		AttributeSetUpdateObserver theAttributeSetUpdateObserver,
		boolean isAutohideAllowed) {
		this(theName, new NothingPrintable(), null, 
			theAttributeSetUpdateObserver, isAutohideAllowed
		);
	}
	
	/**
	 * Creates a new {@code PreviewPrintableControlPanel} object.
	 * 
	 * @param theName the name of this panel.
	 * @param thePrintable the {@code FullyNavigableAttributeSetPrintable} 
	 *   instance to preview.
	 * @param thePrintInfoHolder the {@code PrintInfoHolder} object to
	 *   easily store and retrieve important print values in.
	 * @param theAttributeSetUpdateObserver the {@code
	 *   AttributeSetUpdateObserver} instance that will be informed about
	 *   attribute set changes by this object. Only changes triggered by 
	 *   out-of-dialog user actions will be communicated. A 
	 *   <em>null</em> {@code AttributeSetUpdateObserver} will be ignored.
	 * @param isAutohideAllowed if <em>true</em>, the toolbars will
	 *   be hidden by default and restored to visible if the mouse hovers
	 *   over them. Note: By default, this functionality will be inactive
	 *   until {@link #enableAutoHide(Object, boolean)} is called with
	 *   <em>true</em> as its second parameter.
	 */
	public PreviewPrintableControlPanel(
		String theName, FullyNavigableAttributeSetPrintable thePrintable, 
		PrintInfoHolder thePrintInfoHolder, AttributeSetUpdateObserver 
		theAttributeSetUpdateObserver, boolean isAutohideAllowed) {
		super(theName, null);
		
		TOOLBAR_CONTAINER_PANEL = 
			new ToolbarContainerPanel(AbstractPageDisplayPanel.getPageShadowColor());
		ATTRIBUTE_SET_UPDATE_OBSERVER = theAttributeSetUpdateObserver;
		
		if (isAutohideAllowed) {
			AUTOHIDE_ADMINISTRATOR = new AutohideAdministrator(
				this, TOOLBAR_CONTAINER_PANEL
			);
			
			AUTOHIDE_TOOLBAR = new AutohideToolbarPanel(this, Locale.getDefault());
		} else {
			AUTOHIDE_ADMINISTRATOR = null;
			AUTOHIDE_TOOLBAR = null;
			
			// Only without auto-hide does this panel set a BorderLayout here. The NORTH and CENTER
			// constraints below and the SOUTH constraint in createEmbeddableInstance rely on that
			// layout.
			setLayout(new BorderLayout());
		}
		
		setPrintInfoHolder(thePrintInfoHolder);
		
		PREVIEW_PANEL = new PrintablePreviewPanel(this, thePrintable);
		
		// Except on a 1.6 VM, the preview may paint at once. On 1.6 this is deferred to
		// initializeDisplay, which runs after the display has been set up.
		if (!SystemConstant.RUNNING_VM_1_6) {
			PREVIEW_PANEL.setReadyForPainting();
		}
		
		PREVIEW_SCROLL_PANE = createDisplayScrollPane(PREVIEW_PANEL);
		// The listener is attached only after PREVIEW_SCROLL_PANE is assigned, because its handler
		// reads the viewport through that field.
		PREVIEW_SCROLL_PANE.getViewport().addChangeListener(
			new ViewportChangeListener()
		);
		add(TOOLBAR_CONTAINER_PANEL, BorderLayout.NORTH);
		add(PREVIEW_SCROLL_PANE, BorderLayout.CENTER);
		
		if (isAutohideAllowed) {
			// These components will hide/restore the toolbars.
			AUTOHIDE_ADMINISTRATOR.addHideMouseListener(PREVIEW_SCROLL_PANE);
			AUTOHIDE_ADMINISTRATOR.addHideMouseListener(PREVIEW_PANEL);
			
			AUTOHIDE_ADMINISTRATOR.setHideFocusComponent(this);
			
			// With auto-hide allowed, the toolbars start hidden, and the auto-hide toolbar is both
			// a registered toolbar and the container's end component.
			TOOLBAR_CONTAINER_PANEL.setVisible(false);
			addToolBarComponent(AUTOHIDE_TOOLBAR);
			TOOLBAR_CONTAINER_PANEL.setEndComponent(AUTOHIDE_TOOLBAR);
		}
	}
	
	/**
	 * Adds a {@code JMenuItem} object to the pop-up menu.
	 * 
	 * @param theMenuItem the {@code JMenuItem} object.
	 *
	 * @see JPopupMenu#add(javax.swing.JMenuItem)
	 */
	public void addPopupMenuItem(JMenuItem theMenuItem) {
		POPUP_MENU.add(theMenuItem);
		
		addPopupMenuListener();
	}
	
	/**
	 * Adds a {@code JMenuItem} object to the pop-up menu
	 * at a specific index.
	 * 
	 * @param theMenuItem the {@code JMenuItem} object.
	 * @param theItemIndex an integer specifying the position at
	 *   which to add the component, 
	 *   where 0 means first.
	 *
	 * @see javax.swing.JPopupMenu#insert(java.awt.Component, int) 
	 */
	public void addPopupMenuItem(JMenuItem theMenuItem, int theItemIndex) {
		POPUP_MENU.insert(theMenuItem, theItemIndex);
		
		addPopupMenuListener();
	}

	/**
	 * Adds the menu items of a {@code MenuItemFactory} object to the
	 * pop-up menu.
	 * 
	 * @param theMenuItemFactory the {@code MenuItemFactory} object.
	 * @param isToAddSeparator whether to add a {@code JPopupMenu.Separator}
	 *   to the pop-up menu before the new menu items.
	 *   
	 * @throws NullPointerException if the passed {@code MenuItemFactory}
	 *   is <em>null</em>.
	 */
	public void addPopupMenuItems(MenuItemFactory theMenuItemFactory, 
		boolean isToAddSeparator) {
		JMenuItem[] theMenuItemList = theMenuItemFactory.buildMenuItemList();
		
		// A null or empty item list returns early, adding neither a separator nor the menu
		// listener.
		if (theMenuItemList == null || theMenuItemList.length == 0) return;
		
		// A separator is never placed at the top of an empty menu.
		if ((POPUP_MENU.getComponentCount() > 0) && isToAddSeparator) {
			POPUP_MENU.addSeparator();
		}
		
		for (int ii = 0; ii < theMenuItemList.length; ii++) {
			POPUP_MENU.add(theMenuItemList[ii]);
		}
		addPopupMenuListener();
	}
	
	/**
	 * Adds a {@code JPopupMenu.Separator} object to the end of the pop-up
	 * menu.
	 * 
	 * @see javax.swing.JPopupMenu#addSeparator() 
	 */
	public void addPopupMenuSeparator() {
		// Separators do not install the pop-up listener; only added menu items do.
		POPUP_MENU.addSeparator();
	}
	
	
	/**
	 * Adds a {@code JPopupMenu.Separator} object to the pop-up menu at a
	 * specific position.
	 * 
	 * @param theItemIndex an integer specifying the position at
	 *   which to add the component, 
	 *   where 0 means first.
	 * @see javax.swing.JPopupMenu#insert(java.awt.Component, int)
	 */
	public void addPopupMenuSeparator(int theItemIndex) {
		POPUP_MENU.insert(new JPopupMenu.Separator(), theItemIndex);
	}
	
	/**
	 * Adds the standard preview toolbars to this control panel.
	 * 
	 * @param theLocale the {@code Locale} object to use.
	 */
	public void addStandardToolBars(Locale theLocale) {
		FullyNavigableAttributeSetPrintable thePrintable = 
			getPreviewPrintable();
		JComponent theToolBar = null;
		
		// The navigation toolbar stays out of the pop-up menu, while the layout toolbar
		// contributes its items.
		theToolBar = new PageNavigationToolbarPanel(
			this, theLocale, PreviewPrintableDialog.isPageNavigationAudible()
		);
		addToolBarComponent(theToolBar, false);

		theToolBar = new PageLayoutToolbarPanel(this, theLocale);
		addToolBarComponent(theToolBar, true);

		// Unscalable printables get no zoom toolbar.
		if (!(thePrintable instanceof Unscalable)) {
			theToolBar = new ZoomFactorToolbarPanel(this, theLocale);
			addToolBarComponent(theToolBar, false);
		}		
	}
	
	/**
	 * Adds a {@code JComponent} object to the toolbar and registers 
	 * it as a potential observer using the {@link
	 * #registerObserver(Object)} method.
	 * 
	 * @param theToolBarComponent the {@code JComponent} object. This component
	 *   will be added 
	 *   after the currently present toolbars.
	 * @see #addToolBarComponent(javax.swing.JComponent, boolean, int)
	 */
	public void addToolBarComponent(JComponent theToolBarComponent) {
		addToolBarComponent(theToolBarComponent, false, 9999);
	}
	
	/**
	 * Adds a {@code JComponent} object to the toolbar, registers 
	 * it as a potential observer using the {@link #registerObserver(Object)}
	 * method.
	 * 
	 * @param theToolBarComponent the {@code JComponent} object. This component
	 *   will be added 
	 *   after the currently present toolbars.
	 * @param isToAddToPopupMenu if <em>true</em>, this object will be added
	 *   to the pop-up menu as well, provided it is a {@code MenuItemFactory}
	 *   implementor.
	 * @see #addToolBarComponent(javax.swing.JComponent, boolean, int)
	 */
	public void addToolBarComponent(JComponent theToolBarComponent,
		boolean isToAddToPopupMenu) {
		addToolBarComponent(theToolBarComponent, isToAddToPopupMenu, 9999);
	}

	/**
	 * Adds a {@code JComponent} object to the toolbar at a specific index value,
	 * registers it as a potential observer using the 
	 * {@link #registerObserver(Object)} method.
	 * 
	 * @param theToolBarComponent the {@code JComponent} object.
	 * @param isToAddToPopupMenu if <em>true</em>, this object will be added
	 *   to the pop-up menu as well, provided it is a {@code MenuItemFactory}
	 *   implementor.
	 * @param theIndex the integer, from 0 to the current number of toolbars,
	 *   that will be used as the position of the new toolbar component. If
	 *   a negative index value is used, the index is calculated by adding
	 *   the index value to the toolbar count. For example, an index of -1
	 *   would place the toolbar before the last toolbar. Out-of-range
	 *   values are clamped.
	 */
	public void addToolBarComponent(JComponent theToolBarComponent,
		boolean isToAddToPopupMenu, int theIndex) {
		int theComponentCount = TOOLBAR_CONTAINER_PANEL.getComponentCount();
		
		// A negative index counts from the end. With 3 toolbars, -1 becomes 2 and inserts before
		// the last one, while -5 becomes -2 and is clamped to 0. Indexes past the end, such as the
		// 9999 used by the shorter overloads, are clamped to the count and append.
		if (theIndex < 0) theIndex = getToolBarCount() + theIndex;
		if (theIndex < 0) theIndex = 0;
		else if (theIndex > theComponentCount) theIndex = theComponentCount;
		
		TOOLBAR_CONTAINER_PANEL.add(theToolBarComponent, theIndex);
		// Every component is offered for registration. Objects implementing no observer interface
		// are ignored, and nothing prevents the same object from being registered, and notified,
		// twice.
		registerObserver(theToolBarComponent);
		
		if (isToAddToPopupMenu &&
			(theToolBarComponent instanceof MenuItemFactory)) {
			addPopupMenuItems((MenuItemFactory)theToolBarComponent, true);
		}		
	}
	
	/**
	 * Creates a standard instance of a {@code PreviewPrintableControlPanel} 
	 * used in an embedded environment.
	 * 
	 * @param theAttributeSetUpdateObserver the {@code 
	 *   AttributeSetUpdateObserver} instance that will be notified 
	 *   of updates to the attribute set not caused by the dialog.
	 * @param isToIncludeToolBars whether to include
	 *   the page format and page navigation tool bars at the bottom
	 *   of the panel.
	 * @return a newly created {@code PreviewPrintableControlPanel} instance.
	 *   Never <em>null</em>.
	 */
	public static PreviewPrintableControlPanel createEmbeddableInstance(
		AttributeSetUpdateObserver theAttributeSetUpdateObserver, 
		boolean isToIncludeToolBars) {
		AbstractPageNavigationToolbarPanel thePageNavToolBar = null;
		PageFormatDisplayToolbarPanel thePageFormatToolBar = null;
		PreviewPrintableControlPanel thePreviewPanel = null;
		JPanel theToolBarContainerPanel = null;
		Locale theLocale = Locale.getDefault();
		String theTitle = ResourceAdministrator.getLocalizedString("preview");
		boolean isPageNavAudible = false;
		
		// Auto-hide is off here, so the panel uses BorderLayout and the SOUTH constraint below is
		// valid.
		thePreviewPanel = new PreviewPrintableControlPanel(
			theTitle, theAttributeSetUpdateObserver, false
		);
		// Null setters exclude no observer, and none are registered yet at this point.
		thePreviewPanel.setPageLayout(null, PageLayout.SINGLE_COL);
		thePreviewPanel.setZoomFactorFitWidth(null);
		thePreviewPanel.setPreferredSize(new Dimension(200, 200));
		isPageNavAudible = 
			PreviewPrintableDialog.isPageNavigationAudible();
		thePageNavToolBar = 
			new PageNavigationFieldToolbarPanel(thePreviewPanel, theLocale, 
				isPageNavAudible);
		thePageNavToolBar.setBorder(null);
		// The navigation toolbar is registered as an observer in either case, but it is added to
		// the panel only when the toolbars are included.
		thePreviewPanel.registerObserver(thePageNavToolBar);

		if (isToIncludeToolBars) {
			thePageFormatToolBar = 
				new PageFormatDisplayToolbarPanel(thePreviewPanel, theLocale);
			thePageFormatToolBar.setBorder(null);
			
			thePreviewPanel.registerObserver(thePageFormatToolBar);
			
			theToolBarContainerPanel = new JPanel(new BorderLayout());
			theToolBarContainerPanel.setBorder(
				BorderFactory.createEmptyBorder(4, 0, 0, 0)
			);
			theToolBarContainerPanel.add(thePageFormatToolBar, BorderLayout.WEST);
			theToolBarContainerPanel.add(thePageNavToolBar, BorderLayout.EAST);
			
			thePreviewPanel.add(theToolBarContainerPanel, BorderLayout.SOUTH);
		}
		
		return thePreviewPanel;
	}
	
	/**
	 * Creates a new {@code BufferedImage} object containing the preview page
	 * image.
	 * 
	 * @param thePageIndex the zero-based index of the page.
	 * @param isWithDropShadow whether to include the page shadow in the image.
	 * @return the image as a new {@code BufferedImage} object.
	 */
	public BufferedImage createPageImage(int thePageIndex, 
		boolean isWithDropShadow) {
		return PREVIEW_PANEL.createPageImage(thePageIndex, isWithDropShadow);
	}
	
	/**
	 * Returns the index of the current page.
	 * 
	 * @return the current page index from {@code 0} to {@code 
	 *   getPageCount() - 1}.
	 */
	public int getCurrentPageIndex() {
		return PREVIEW_PANEL.getRequestedPageIndex();
	}
	
	/**
	 * Returns the number of pages of the previewed printable.
	 * 
	 * @return the page count.
	 */
	public int getPageCount() {
		return PREVIEW_PANEL.getPrintablePageCount();
	}
	
	/**
	 * Returns the current {@code PageLayout} object.
	 * 
	 * @return the current {@code PageLayout} object.
	 */
	public PageLayout getPageLayout() {
		return PREVIEW_PANEL.getPageLayout();
	}

	/**
	 * Returns the preview's {@code FullyNavigableAttributeSetPrintable}.
	 * 
	 * @return the {@code FullyNavigableAttributeSetPrintable} object.
	 */
	public FullyNavigableAttributeSetPrintable getPreviewPrintable() {
		return PREVIEW_PANEL.getPreviewPrintable();
	}
	   
    /**
     * Overridden to return the {@code FullyNavigableAttributeSetPrintable} 
	 * currently loaded in this control panel.
     * 
     * @return the {@code FullyNavigableAttributeSetPrintable} instance.
     * @see PreviewPrintableControlPanel#getPreviewPrintable()
     */
    @Override public Printable getPrintable() {
		return PREVIEW_PANEL.getPreviewPrintable();
    }
	
	/**
	 * Returns the preview's {@code PrintRequestAttributeSet}.
	 * 
	 * @return the {@code PrintRequestAttributeSet} of the current preview.
	 */
	public PrintRequestAttributeSet getPrintAttributeSet() {
		return PREVIEW_PANEL.getPreviewPrintable().getAttributeSet();
	}	
		
	/**
	 * Returns a reference to the toolbar component at the specified index.
	 * 
	 * @param theIndex an integer specifying the logical position of the 
	 *   component within the toolbar, where 0 is the first position.
	 * @return the {@code JComponent} at the specified position or 
	 *   <em>null</em> if an invalid index was specified.
	 */
	public JComponent getToolBarComponent(int theIndex) {
		JComponent theToolBar = null;					

		if (theIndex >= 0 && theIndex < getToolBarCount()) {
			theToolBar = (JComponent)TOOLBAR_CONTAINER_PANEL.getComponent(theIndex);
		}
		
		return theToolBar;
	}
	
	/**
	 * Examines the toolbar and returns the first component found with the
	 * specified class.
	 * 
	 * @param theToolBarClass the class to examine.
	 * @return the first matching toolbar, or <em>null</em> if none was found.
	 */
	public JComponent getToolBarComponent(Class theToolBarClass) {
		JComponent theToolBar = null;					
		Component theComponent = null;
		int theComponentCount = TOOLBAR_CONTAINER_PANEL.getComponentCount();
		
		for (int ii = 0; ii < theComponentCount; ii++) {
			theComponent = TOOLBAR_CONTAINER_PANEL.getComponent(ii);
			
			// Only the exact class matches; subclasses of the given class are not found.
			if (theComponent.getClass() == theToolBarClass) {
				theToolBar = (JComponent)theComponent;
				
				break;
			}
		}
		
		return theToolBar;
	}
	
	/**
	 * Returns the number of toolbars currently installed on the panel.
	 * 
	 * @return the number of installed toolbar components.
	 */
	public int getToolBarCount() {
		return TOOLBAR_CONTAINER_PANEL.getComponentCount();
	}
	
	/**
	 * Returns the current zoom factor.
	 * 
	 * @return the zoom factor.
	 */
	public float getZoomFactor() {
		return PREVIEW_PANEL.getZoomFactor();
	}	
		
	/**
	 * Applies the current attribute set to the preview and notifies the
	 * registered observers.
	 *   
	 * @param theUpdater the {@code Object} to be skipped during observer
	 *   notification, or <em>null</em>.
	 */
	public void handleAttributeSetUpdate(Object theUpdater) {
		FullyNavigableAttributeSetPrintable thePreviewPrintable = 
			getPreviewPrintable();
		PrintRequestAttributeSet theAttributeSet = 
			getPrintAttributeSet();
		// The snapshot is taken before the page format changes so that a zoom change caused by the
		// new format can keep the view on the current page.
		PreviewInfoHolder theOldInfoHolder = 
			new PreviewInfoHolder(this);
		PageFormat thePageFormat = null;
		float theNewZoomFactor = 0;
		
		// A ValidatingPrintable gets to reject the page format built from the attribute set before
		// the preview is touched.
		if (thePreviewPrintable instanceof ValidatingPrintable) {
			try {
				thePageFormat = PrintUtility.createPageFormat(theAttributeSet);
				
				((ValidatingPrintable)thePreviewPrintable).validate(thePageFormat);
			} catch (Exception theEx) {		
				PrintManager.handleException(theEx);
				
				// On rejection, the attribute set is rewritten from the page format the preview
				// panel still holds. Observers are then notified with a null updater so that all
				// of them, including the one that made the rejected change, show the restored
				// values. The method returns before the wait cursor is set.
				PrintUtility.updateAttributeSet(
					PREVIEW_PANEL.PAGE_FORMAT, theAttributeSet, false
				);
				informObserversAttributeSetUpdated(null);
				
				return;
			}
		}
		
		Window theWindow = SwingUtilities.windowForComponent(this);
		if (theWindow instanceof WaitCursorable) {
			((WaitCursorable)theWindow).setWaitCursor();
		}
			
		thePageFormat = PREVIEW_PANEL.updatePageFormat(theAttributeSet);
		// The current layout is reapplied so the view is repositioned for the new page format and
		// page observers receive the possibly changed page index and page count.
		setPageLayout(theUpdater, PREVIEW_PANEL.getPageLayout());
		
		PREVIEW_PANEL.refreshDisplay();		
		
		informObserversAttributeSetUpdated(theUpdater);
		
		theNewZoomFactor = getZoomFactor();
		// A new page format can change the zoom factor when a fit zoom is in effect, so zoom
		// observers are informed only if the factor differs from the snapshot.
		if (theNewZoomFactor != theOldInfoHolder.zoomFactor) {
			informObserversZoomFactorChanged(
				theUpdater, theOldInfoHolder, theNewZoomFactor,
				isFitWidthZoomSelected(), isFitPageZoomSelected()
			);
		}
		
		// The external observer is told only about updates with a named updater that is not a
		// print dialog. Null updaters, such as setPrintable and updateDisplay, and changes made
		// inside a dialog are not echoed back.
		if ((ATTRIBUTE_SET_UPDATE_OBSERVER != null) && (theUpdater != null) &&
			!(theUpdater instanceof AbstractPrintDialog)) {
			ATTRIBUTE_SET_UPDATE_OBSERVER.updatedAttributeSet(
				theAttributeSet, theUpdater
			);
		}
		
		if (theWindow instanceof WaitCursorable) {
			((WaitCursorable)theWindow).setDefaultCursor();
		}
	}
	
	/**
	 * Performs initializations that need to be done after the display has
	 * been set up.
	 */
	@Override public void initializeDisplay() {
		// This is the other half of the VM 1.6 branch in the constructor: painting is enabled and
		// the display refreshed only now.
		if (SystemConstant.RUNNING_VM_1_6) {
			PREVIEW_PANEL.setReadyForPainting();
			PREVIEW_PANEL.refreshDisplay();
		}
		
		requestFocus();
	}

	/**
	 * Returns whether this preview has been configured to zoom such that
	 * the entire page fits onto the screen.
	 * 
	 * @return <em>true</em> if the "Fit Page" zoom is in effect.
	 */
	public boolean isFitPageZoomSelected() {
		return PREVIEW_PANEL.isFitPageZoomSelected();
	}

	/**
	 * Returns whether this preview has been configured to zoom such that
	 * the page fits horizontally exactly within the available window width.
	 * 
	 * @return whether the "Fit Page Width" zoom is turned on.
	 */
	public boolean isFitWidthZoomSelected() {
		return PREVIEW_PANEL.isFitWidthZoomSelected();
	}
	
	/**
	 * Indicates whether this panel can be painted in an optimized manner.
	 * Optimized drawing is disabled while the auto-hide toolbar container
	 * is visible, since it may overlap the preview.
	 * 
	 * @return an indication of whether the preview can be painted
	 *   in an optimized way.
	 * @see JComponent#isOptimizedDrawingEnabled()
	 */
	@Override public boolean isOptimizedDrawingEnabled() {
		// While the auto-hide toolbar container is shown, it may overlap the preview, so Swing
		// must not assume non-overlapping children when painting.
		return (AUTOHIDE_ADMINISTRATOR == null) || 
			!TOOLBAR_CONTAINER_PANEL.isVisible();
	}
	
	/**
	 * Navigates to the page with the specified index. 
	 * 
	 * @param theNavigator the {@code Object} that should not be 
	 *   informed about this navigation, or <em>null</em>.
	 * @param thePageIndex the zero-based index of the page to 
	 *   display. 
	 * @return <em>true</em> if the current page actually changed.
	 */
	public boolean navigateToPage(Object theNavigator, int thePageIndex) {
		int theOldPageIndex = getCurrentPageIndex();
		int theNewPageIndex = 0;
		Point theDisplayPoint = null;
		boolean isPageChanged = false;
		
		// While the flag is set, the viewport listener only records rectangles. Page observers are
		// informed here instead, and only when the current page actually changed.
		setNavigatingToPage(true);
		
		theDisplayPoint = PREVIEW_PANEL.displayPage(thePageIndex);
		setViewPosition(theDisplayPoint);
		
		theNewPageIndex = getCurrentPageIndex();
		isPageChanged = (theOldPageIndex != theNewPageIndex);
		if (isPageChanged) {
			informObserversPageNavigated(theNavigator, theNewPageIndex);
		}

		setNavigatingToPage(false);
		
		return isPageChanged;		
	}
	
	/**
	 * Navigates to the last page. 
	 * 
	 * @param theNavigator the {@code Object} that should not be 
	 *   informed about this navigation, or <em>null</em>.
	 * @return <em>true</em> if the current page actually changed.
	 */
	public boolean navigateToPageLast(Object theNavigator) {
		// With a page count of zero this requests index -1.
		return navigateToPage(theNavigator, getPageCount() - 1);
	}
	
	/**
	 * Navigates to the next page. 
	 * 
	 * @param theNavigator the {@code Object} that should not be 
	 *   informed about this navigation, or <em>null</em>.
	 * @return <em>true</em> if the current page actually changed.
	 */
	public boolean navigateToPageNext(Object theNavigator) {		
		int theOldPageIndex = getCurrentPageIndex();
		int theNewPageIndex = 0;
		Point theDisplayPoint = null;
		boolean isPageChanged = false;
		
		setNavigatingToPage(true);
		
		// Next and previous are resolved from the visible rectangle, not just from the stored page
		// index, so they step relative to what is on screen.
		theDisplayPoint = PREVIEW_PANEL.displayPageNext(getViewportRectangle());
		setViewPosition(theDisplayPoint);
		
		theNewPageIndex = getCurrentPageIndex();
		isPageChanged = (theOldPageIndex != theNewPageIndex);
		if (isPageChanged) {
			informObserversPageNavigated(theNavigator, theNewPageIndex);
		}

		setNavigatingToPage(false);
		
		return isPageChanged;
	}
	
	/**
	 * Navigates to the previous page. 
	 * 
	 * @param theNavigator the {@code Object} that should not be 
	 *   informed about this navigation, or <em>null</em>.
	 * @return <em>true</em> if the current page actually changed.
	 */
	public boolean navigateToPagePrevious(Object theNavigator) {		
		int theOldPageIndex = getCurrentPageIndex();
		int theNewPageIndex = 0;
		Point theDisplayPoint = null;
		boolean isPageChanged = false;
		
		setNavigatingToPage(true);
		
		theDisplayPoint = PREVIEW_PANEL.displayPagePrevious(getViewportRectangle());
		setViewPosition(theDisplayPoint);
		
		theNewPageIndex = getCurrentPageIndex();
		isPageChanged = (theOldPageIndex != theNewPageIndex);
		if (isPageChanged) {
			informObserversPageNavigated(theNavigator, theNewPageIndex);
		}
		
		setNavigatingToPage(false);
		
		return isPageChanged;
	}
	
	/**
	 * Whether to highlight the page margins.
	 * 
	 * @param isHighlighting if <em>true</em>, the margins will be
	 *   highlighted.
	 */
	public void setHighlightingMargins(boolean isHighlighting) {
		PREVIEW_PANEL.setHighlightingMargins(isHighlighting);
	}
	
	/**
	 * Changes the page layout property of this preview and triggers a
	 * callback for all objects that have registered to receive such callbacks;
	 * except for the {@code PageLayoutObserver} instance passed into this
	 * method.
	 * 
	 * @param theSetter the {@code Object} that should not be 
	 *   informed about this change. This should either be
	 *   <em>null</em> or the {@code PageLayoutObserver} object that issues 
	 *   this 
	 *   method call.
	 * @param thePageLayout the new {@code PageLayout} object.
	 * @see #registerObserver(Object)
	 */
	public void setPageLayout(Object theSetter, PageLayout thePageLayout) {
		PreviewInfoHolder theOldInfoHolder = new PreviewInfoHolder(this);
		Rectangle theViewRectangle = getViewportRectangle();
		Point theDisplayPoint = null;
		boolean isLayoutChanging = false;
		
		// This is an identity comparison; only a different PageLayout object counts as a change
		// and fires layout observers.
		isLayoutChanging = (thePageLayout != PREVIEW_PANEL.getPageLayout());
		
		theDisplayPoint = PREVIEW_PANEL.setPageLayout(
			thePageLayout, theViewRectangle
		);

		// The view is moved to the point returned by the preview panel when the layout changed. It
		// is also moved when the current view rectangle reaches beyond the panel, for example
		// after the panel shrank under the same layout.
		if (isLayoutChanging || !isValidView(theViewRectangle)) {
			setViewPosition(theDisplayPoint);
		}
		
		if (isLayoutChanging) {
			informObserversPageLayoutChanged(theSetter, thePageLayout);
		}

        /*
         * ALWAYS UPDATE PAGE INDEX
         */
        informObserversPageNavigated(null);

		// Fit zooms are recomputed by the new layout, so zoom observers are told the resulting
		// factor. The view is then repositioned if that factor differs from the snapshot.
		if (PREVIEW_PANEL.isFitWidthZoomSelected() ||
			PREVIEW_PANEL.isFitPageZoomSelected()) {
			informObserversZoomFactorChanged(
				null, theOldInfoHolder, getZoomFactor(),
				isFitWidthZoomSelected(), isFitPageZoomSelected()
			);
		}
	}	
	
	/**
	 * Configures a preview using a {@code PreviewState} object, for example
	 * one that was filled by calling {@link #storePreviewState(PreviewState)}.
	 * This method will notify registered observers about any
	 * preview changes caused by the method.
	 * 
	 * @param thePreviewState the {@code PreviewState} object to use.
	 * @see #storePreviewState(PreviewState) 
	 * @see PreviewState
	 */
	public void setPreviewState(PreviewState thePreviewState) {
		// The layout is changed only when it differs, so unchanged state fires no layout event.
		if (thePreviewState.pageLayout != getPageLayout()) {
			setPageLayout(this, thePreviewState.pageLayout);
		}
		
		// Fit width takes precedence over fit page when both flags are set, and the stored zoom
		// factor is used only when neither is set. A null state throws NullPointerException.
		if (thePreviewState.fitWidthZoomSelected) {
			setZoomFactorFitWidth(this);
		} else if (thePreviewState.fitPageZoomSelected) {
			setZoomFactorFitPage(this);
		} else if (thePreviewState.zoomFactor != getZoomFactor()) {
			setZoomFactor(this, thePreviewState.zoomFactor);
		}
				
		enableAutoHide(this, thePreviewState.autoHideEnabled);
	}

	/**
	 * Implementation of the {@code PrintableViewer} interface
	 * method.
	 * 
	 * @param thePrintable the {@code Printable} instance. This implementation
	 *   only accepts instances of class {@code FullyNavigableAttributeSetPrintable}.
	 * @throws IllegalArgumentException if the passed {@code Printable} is
	 *   not a {@code FullyNavigableAttributeSetPrintable}.
	 * @see #handlePreviewException(java.lang.Throwable)
	 */
	@Override public void setPrintable(Printable thePrintable) {
		FullyNavigableAttributeSetPrintable theAttributeSetPrintable = null;
		
		// A null printable also fails this instanceof test and is rejected with
		// IllegalArgumentException.
		if (!(thePrintable instanceof FullyNavigableAttributeSetPrintable)) {
			String theMsg = "This dialog can only be used with a " +
				"FullyNavigableAttributeSetPrintable.\n Invalid Printable: " + 
				thePrintable;
			throw new IllegalArgumentException(theMsg);
		}
		
		theAttributeSetPrintable = (FullyNavigableAttributeSetPrintable)thePrintable;
		// The print info holder receives the new attribute set before the preview switches
		// printables, so both refer to the same set when the update below runs.
		getPrintInfoHolder().setAttributeSet(
			theAttributeSetPrintable.getAttributeSet()
		);
		PREVIEW_PANEL.setPreviewPrintable(theAttributeSetPrintable, 0);
		// A null updater notifies every observer and keeps the external attribute-set observer
		// from being called.
		handleAttributeSetUpdate(null);
	}

	/**
	 * Changes the zoom factor property of this preview and triggers a
	 * callback for all objects that have registered for such callbacks.
	 * If the zoom factor changes, the view position is adjusted so that
	 * the current page stays in view.
	 * 
	 * @param theChanger the {@code Object} that should not be 
	 *   informed about this change. This should in general be
	 *   <em>null</em>.
	 * @param theNewZoomFactor the new zoom factor.
	 * @see #registerObserver(Object)
	 */
	public void setZoomFactor(Object theChanger, float theNewZoomFactor) {
		PreviewInfoHolder theOldInfoHolder = new PreviewInfoHolder(this);
		
		// A manual zoom returns both scroll bars to as-needed, undoing the fixed policies set by
		// the fit zooms.
		PREVIEW_SCROLL_PANE.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
		PREVIEW_SCROLL_PANE.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
		);
		
		PREVIEW_PANEL.setZoomFactor(theNewZoomFactor);		
		
		// Both fit flags are reported as false, since an explicit zoom factor ends any fit mode.
		informObserversZoomFactorChanged(
			theChanger, theOldInfoHolder, theNewZoomFactor, false, false
		);
	}
		
	/**
	 * Defines the preview zoom factor such that an entire page is 
	 * visible in the viewport.
	 * 
	 * @param theChanger the {@code Object} that should not be 
	 *   informed about this change. For example, if this method is called
	 *   by a {@code ZoomFactorChangeObserver} instance, it can
	 *   avoid being notified about a change it caused itself. This should 
	 *   in general be <em>null</em> unless the calling code implements 
	 *   the {@code ZoomFactorChangeObserver} interface.
	 * @return the computed preview zoom factor.
	 */
	public float setZoomFactorFitPage(Object theChanger) {
		PreviewInfoHolder theOldInfoHolder = new PreviewInfoHolder(this);
		float theNewZoomFactor = 0;
		
		PREVIEW_SCROLL_PANE.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
		);
		// Scroll bar visibility is fixed before the fit zoom is computed, so the new zoom cannot
		// make a bar appear or disappear and change the viewport size the zoom was derived from.
		PREVIEW_SCROLL_PANE.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
		);
		
		theNewZoomFactor = PREVIEW_PANEL.setZoomFitPage(getViewportRectangle());
		
		informObserversZoomFactorChanged(
			theChanger, theOldInfoHolder, theNewZoomFactor, false, true
		);
		
		return theNewZoomFactor;
	}
		
	/**
	 * Defines the preview zoom factor such that it will always fill all
	 * available horizontal space in the viewport, at the expense of a 
	 * vertical viewport scroll maybe being required.
	 * 
	 * @param theChanger the {@code Object} that should not be 
	 *   informed about this change. For example, if this method is called
	 *   by a {@code ZoomFactorChangeObserver} instance, it can
	 *   avoid being notified about a change it caused itself. This should 
	 *   in general be <em>null</em> unless the calling code implements 
	 *   the {@code ZoomFactorChangeObserver} interface.
	 * @return the computed preview zoom factor.
	 */
	public float setZoomFactorFitWidth(Object theChanger) {
		PreviewInfoHolder theOldInfoHolder = new PreviewInfoHolder(this);
		float theNewZoomFactor = 0;
		
		PREVIEW_SCROLL_PANE.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
		);
		PREVIEW_SCROLL_PANE.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
		);
		
		theNewZoomFactor = PREVIEW_PANEL.setZoomFitWidth(getViewportRectangle());
		
		informObserversZoomFactorChanged(
			theChanger, theOldInfoHolder, theNewZoomFactor, true, false
		);
		
		return theNewZoomFactor;
	}
	
	/**
	 * Stores this preview's configuration parameters in a {@link PreviewState} 
	 * object.
	 * 
	 * @param thePreviewState the {@code PreviewState} object to update
	 *   with preview property values.
	 * @throws NullPointerException if the passed {@code PreviewState} object
	 *   is <em>null</em>.
	 * @see #setPreviewState(PreviewState) 
	 * @see PreviewState
	 */
	public void storePreviewState(PreviewState thePreviewState) {
		// A null state throws NullPointerException.
		thePreviewState.pageLayout = getPageLayout();
		thePreviewState.fitWidthZoomSelected = isFitWidthZoomSelected();
		thePreviewState.fitPageZoomSelected = isFitPageZoomSelected();
		thePreviewState.zoomFactor = getZoomFactor();
		thePreviewState.autoHideEnabled = isAutoHideEnabled();
	}
	
	/**
	 * Implementation of the method defined by the {@code UpdatableDisplay}
	 * interface.
	 * 
	 * @see #handleAttributeSetUpdate(Object)
	 */
	@Override public void updateDisplay() {
		handleAttributeSetUpdate(null);
	}
	
	/**
	 * Enables or disables the auto-hide function. Holds the toolbars in a
	 * collapsed state as much as possible. Does nothing if auto-hide was
	 * not allowed at construction time.
	 * 
	 * @param theEnabler the {@code Object} that issues this call. If it is
	 *   the auto-hide toolbar itself, that toolbar is not reconfigured.
	 * @param isEnabled <em>true</em> if the toolbars are to be
	 *   hidden and restored to visibility by the mouse-over method.
	 */
	void enableAutoHide(Object theEnabler, boolean isEnabled) {
		// This does nothing when auto-hide was not allowed at construction, since then both
		// auto-hide fields are null.
		if (AUTOHIDE_ADMINISTRATOR == null) return;
		
		// The auto-hide toolbar is reconfigured only when the administrator reports a change, and
		// never when that toolbar is the caller, which avoids a call back into the toolbar that
		// triggered this.
		if (AUTOHIDE_ADMINISTRATOR.setAutohideOn(isEnabled)) {
			if (theEnabler != AUTOHIDE_TOOLBAR) {
				AUTOHIDE_TOOLBAR.configure(isEnabled);
			}
		}
	}
	
	/**
	 * Handles an error that was detected while initializing the dialog.
	 * After assigning a {@code ErrorTracePrintable} instance to the panel,
	 * this method will indirectly cause the {@code 
	 * PrintManager.handleException} method to be called.
	 * 
	 * @param ERROR The {@code Throwable} object to process.
	 * @throws NullPointerException if the passed {@code Throwable} object
	 *   is <em>null</em>.
	 * @see PrintManager#handleException(java.lang.Throwable) 
	 */
	void handlePreviewException(final Throwable ERROR) {
		// The error trace printable replaces the preview first, so the failed content is not left
		// on display. A null error throws NullPointerException when its message is read.
		setPrintable(new ErrorTracePrintable(ERROR, ERROR.getMessage()));
		
		/*
		 * The exception is handled later on the event dispatch thread, so
		 * that the error message is shown after the pending events that set
		 * up the preview have been processed.
		 */
		Runnable theRunnable = new Runnable() { 
			@Override public void run() {
				PrintManager.handleException(ERROR);
			}
		};
		SwingUtilities.invokeLater(theRunnable);
	}
	
	/**
	 * Returns whether the auto-hide/auto-show function is being applied
	 * to the toolbar.
	 * 
	 * @return <em>true</em> if the auto-hide/show function
	 *   is in effect.
	 */
	boolean isAutoHideEnabled() {
		if (AUTOHIDE_ADMINISTRATOR == null) return false;
		
		return AUTOHIDE_ADMINISTRATOR.isAutohideOn();
	}
	
	/**
	 * Sets the preferred size of this panel so that a single page at a
	 * zoom factor of 1 fits completely into the preview. If a "fit" zoom
	 * is in effect, it is reapplied afterwards.
	 * 
	 * @param theHeightIncrement an integer that will be added to the 
	 *   generated preferred height.
	 * @param isToInformObservers if <em>true</em>, will inform observers
	 *   of any zoom factor changes.
	 */
	void setPreferredSizeToFitPage(int theHeightIncrement, 
		boolean isToInformObservers) {
		PreviewInfoHolder theOldInfoHolder = new PreviewInfoHolder(this);
		
		Dimension theSinglePageSize = null;
		Dimension theOldPreferredSize = PREVIEW_PANEL.getPreferredSize();
		Dimension thePreferredSize = null;
		boolean isFitPageZoomed = false;
		boolean isFitWidthZoomed = false;
		
		int theColCount = 1;
		
		isFitPageZoomed = PREVIEW_PANEL.isFitPageZoomSelected();
		isFitWidthZoomed = PREVIEW_PANEL.isFitWidthZoomSelected();
		
		if (isFitPageZoomed || isFitWidthZoomed) {
			// The preview panel's zoom is set directly, without notifying observers, so that a fit
			// mode can be measured at zoom 1. The fit zoom is reapplied at the end of this method.
			PREVIEW_PANEL.setZoomFactor(1);
			theColCount = PREVIEW_PANEL.getDisplayPageColumnCount();
		}
		
		// The size covers one row of pages. That row has a single column unless a fit zoom is
		// active, in which case the layout's column count is used. For example, a 600 by 800 page
		// without a fit zoom gives 605 by 805.
		theSinglePageSize = PREVIEW_PANEL.computePanelSize(theColCount, 1);
		
		if (isFitPageZoomed || isFitWidthZoomed) {
			theSinglePageSize.height += 10;
		} else {
			theSinglePageSize.width += 5;
			theSinglePageSize.height += 5;
		}
		
		// The preview panel's preferred size is replaced temporarily, and this panel's own
		// preferred size is cleared, so that getPreferredSize computes a size that includes the
		// toolbars around a single page. The old preview size is restored afterwards.
		PREVIEW_PANEL.setPreferredSize(theSinglePageSize);
		setPreferredSize(null);
		
		thePreferredSize = getPreferredSize();
		thePreferredSize.width = theSinglePageSize.width;
		
		// When the single page is no taller than the preview panel's previous preferred height, 25
		// pixels are added to the width.
		if (theSinglePageSize.height <= theOldPreferredSize.height) {
			thePreferredSize.width += 25;
		}
		
		thePreferredSize.height += theHeightIncrement;
		setPreferredSize(thePreferredSize);
		
		PREVIEW_PANEL.setPreferredSize(theOldPreferredSize);
		
		// The fit zoom that was suspended above is recomputed for the new viewport. Observers
		// learn the result only when isToInformObservers is true.
		if (isFitPageZoomed || isFitWidthZoomed) {
			if (isFitPageZoomed) {
				PREVIEW_PANEL.setZoomFitPage(getViewportRectangle());				
			} else {
				PREVIEW_PANEL.setZoomFitWidth(getViewportRectangle());
			}
			
			if (isToInformObservers) {
				informObserversZoomFactorChanged(
					null, theOldInfoHolder, getZoomFactor(), isFitWidthZoomed,
					isFitPageZoomed
				);
			}
		}	
	}

	/**
	 * Adds a pop-up-menu listener to the preview panel, provided it has
	 * not been added yet. 
	 */
	private void addPopupMenuListener() {
		// The mouse listener is installed once, on the first added item, however many items
		// follow.
		if (!isPopupMenuListenerAdded()) {
			PopupMenuMouseListener.addToComponent(PREVIEW_PANEL, POPUP_MENU);
			setPopupMenuListenerAdded();
		}
	}
	
	/**
	 * Creates and returns a {@code JScrollPane} object that will
	 * contain and scroll the specified {@code AbstractPageDisplayPanel}
	 * object.
	 *
	 * @param theDisplayPanel the {@code AbstractPageDisplayPanel} object to
	 *   be placed in the {@code JScrollPane} object.
	 * @return the created scroll pane.
	 */
	private static JScrollPane createDisplayScrollPane(
		AbstractPageDisplayPanel theDisplayPanel) {
		final JScrollPane SCROLL_PANE = new JScrollPane(theDisplayPanel);
		final int UNIT_INCREMENT = 5;
		
		AbstractAction theAction = null;
		// WHEN_IN_FOCUSED_WINDOW makes the arrow keys scroll the preview whenever its window has
		// focus, not only when the scroll pane does.
		InputMap theInputMap = SCROLL_PANE.getInputMap(
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		ActionMap theActionMap = SCROLL_PANE.getActionMap();
		String theActionName = null;
				
		SCROLL_PANE.getVerticalScrollBar().setUnitIncrement(UNIT_INCREMENT);
		SCROLL_PANE.getHorizontalScrollBar().setUnitIncrement(UNIT_INCREMENT);

		theActionName = "arrowDown";
		theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), theActionName);		
		theAction = new AbstractAction(theActionName) {
			@Override public void actionPerformed(ActionEvent theEvent) {
				JScrollBar theScrollBar =  SCROLL_PANE.getVerticalScrollBar();
				
				// JScrollBar.setValue clamps to the scroll bar's range, so repeated key presses
				// stop at either end.
				theScrollBar.setValue(theScrollBar.getValue() + UNIT_INCREMENT);
			}						
		};
		theActionMap.put(theActionName, theAction);
		
		theActionName = "arrowUp";
		theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), theActionName);		
		theAction = new AbstractAction(theActionName) {
			@Override public void actionPerformed(ActionEvent theEvent) {
				JScrollBar theScrollBar =  SCROLL_PANE.getVerticalScrollBar();
				
				theScrollBar.setValue(theScrollBar.getValue() - UNIT_INCREMENT);
			}						
		};
		theActionMap.put(theActionName, theAction);

		theActionName = "arrowRight";
		theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), theActionName);		
		theAction = new AbstractAction(theActionName) {
			@Override public void actionPerformed(ActionEvent theEvent) {
				JScrollBar theScrollBar =  SCROLL_PANE.getHorizontalScrollBar();
				
				theScrollBar.setValue(theScrollBar.getValue() + UNIT_INCREMENT);
			}						
		};
		theActionMap.put(theActionName, theAction);

		theActionName = "arrowLeft";
		theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), theActionName);		
		theAction = new AbstractAction(theActionName) {
			@Override public void actionPerformed(ActionEvent theEvent) {
				JScrollBar theScrollBar =  SCROLL_PANE.getHorizontalScrollBar();
				
				theScrollBar.setValue(theScrollBar.getValue() - UNIT_INCREMENT);
			}						
		};
		theActionMap.put(theActionName, theAction);
		
		/*
		 * Enables panning the view by dragging with the mouse.
		 */
		ScrollPaneMouseDragger.makeDraggable(SCROLL_PANE);
		
		return SCROLL_PANE;
	}
	
	/**
	 * Returns the current viewport rectangle of this control panel.
	 * 
	 * @return the current viewport rectangle.
	 */
	private Rectangle getViewportRectangle() {
		// JViewport.getViewRect returns a new Rectangle on each call, so the listener can keep the
		// returned rectangle as its previous one.
		return PREVIEW_SCROLL_PANE.getViewport().getViewRect();
	}
	
	/**
	 * Returns the current view position of this control panel.
	 * 
	 * @return the current view position.
	 */
	private Point getViewPosition() {
		return PREVIEW_SCROLL_PANE.getViewport().getViewPosition();
	}
	
	/**
	 * Notifies handlers registered as AttributeSetChangeObserver objects.
	 * 
	 * @param theUpdater the {@code Object} to be skipped during the
	 *   notification, or <em>null</em>.
	 */	
	private void informObserversAttributeSetUpdated(Object theUpdater) {
		AttributeSetChangeObserver theAttributeSetChangeObserver = null;
		PrintRequestAttributeSet theAttributeSet = getPrintAttributeSet();
		int theCount = 0;
		
		theCount = ATTRIBUTE_SET_CHANGE_OBSERVER_LIST.size();
		
		for (int ii = 0; ii < theCount; ii++) {
			theAttributeSetChangeObserver = 
				(AttributeSetChangeObserver)ATTRIBUTE_SET_CHANGE_OBSERVER_LIST.get(ii);

			// Exclusion is by identity, which lets the object that caused the change avoid being
			// notified of it.
			if (theAttributeSetChangeObserver != theUpdater) {
				theAttributeSetChangeObserver.handleAttributeSetChange(theAttributeSet);
			}
		}		
	}	
	
	/**
	 * Informs the registered {@code PageLayoutObserver} objects about a 
	 * page layout change.
	 * 
	 * @param theSetter the {@code Object} to be excluded from the 
	 *   notification.
	 * @param thePageLayout the {@code PageLayout} value to submit 
	 *   with the notification.
	 */
	private void informObserversPageLayoutChanged(Object theSetter,
		PageLayout thePageLayout) {
		PageLayoutObserver thePageLayoutObserver = null;
		int theCount = 0;
		
		theCount = PAGE_LAYOUT_CHANGE_OBSERVER_LIST.size();
		
		for (int ii = 0; ii < theCount; ii++) {
			thePageLayoutObserver = 
				(PageLayoutObserver)PAGE_LAYOUT_CHANGE_OBSERVER_LIST.get(ii);

			if (thePageLayoutObserver != theSetter) {
				thePageLayoutObserver.handlePageLayoutChange(thePageLayout);
			}
		}
	}	
	
	/**
	 * Informs registered {@code PageNavigationObserver} objects that
	 * the page index of this control has changed.
	 * 
	 * @param theNavigator the {@code Object} to be excluded from the 
	 *   notification.
	 */
	private void informObserversPageNavigated(Object theNavigator) {
		informObserversPageNavigated(
			theNavigator, getCurrentPageIndex(), getPageCount()
		);
	}

	/**
	 * Informs registered {@code PageNavigationObserver} objects that
	 * the page index of this control has changed.
	 * 
	 * @param theNavigator the {@code Object} to be excluded from the 
	 *   notification.
	 * @param thePageIndex the new page navigation property to submit 
	 *   with the notification.
	 */
	private void informObserversPageNavigated(Object theNavigator, int
		thePageIndex) {
		informObserversPageNavigated(
			theNavigator, thePageIndex, getPageCount()
		);
	}
	
	/**
	 * Informs registered {@code PageNavigationObserver} objects that
	 * the page index of this control has changed.
	 * 
	 * @param theNavigator the {@code Object} to be excluded from the 
	 *   notification.
	 * @param thePageIndex the new page navigation property to submit 
	 *   with the notification.
	 * @param thePageCount the page count to submit.
	 */
	private void informObserversPageNavigated(Object theNavigator, int
		thePageIndex, int thePageCount) {
		PageNavigationObserver thePageNavigationObserver = null;
		int theCount = 0;
		
		theCount = PAGE_NAVIGATION_OBSERVER_LIST.size();
		
		for (int ii = 0; ii < theCount; ii++) {
			thePageNavigationObserver = 
				(PageNavigationObserver)PAGE_NAVIGATION_OBSERVER_LIST.get(ii);

			if (thePageNavigationObserver != theNavigator) {
				thePageNavigationObserver.handlePageNavigation(
					thePageIndex, thePageCount
				);
			}
		}		
	}
	
	/**
	 * Informs registered {@code ZoomFactorChangeObserver} 
	 * objects that the zoom factor of this panel has changed.
	 * 
	 * @param theChanger the {@code Object} to be excluded from the 
	 *   notification.
	 * @param theOldInfoHolder the {@code PreviewInfoHolder} object that
	 *   contains information needed to ensure that the view remains 
	 *   relatively stable around the current page when the 
	 *   zoom factor changes.
	 * @param theNewZoomFactor the value of the new zoom factor property
	 *   to submit with the notification.
	 * @param isFitWidthSelected the new "fit page width" property to
	 *   submit with the notification.
	 * @param isFitPageSelected the new "fit page" property to
	 *   submit with the notification.
	 */
	private void informObserversZoomFactorChanged(Object theChanger,
		PreviewInfoHolder theOldInfoHolder, float theNewZoomFactor,
		boolean isFitWidthSelected, boolean isFitPageSelected) {
		ZoomFactorChangeObserver theZoomFactorChangeObserver = null;
		int theCount = 0;
		
		theCount = ZOOM_FACTOR_CHANGE_OBSERVER_LIST.size();
		
		for (int ii = 0; ii < theCount; ii++) {
			theZoomFactorChangeObserver = 
				(ZoomFactorChangeObserver)ZOOM_FACTOR_CHANGE_OBSERVER_LIST.get(ii);

			if (theZoomFactorChangeObserver != theChanger) {
				theZoomFactorChangeObserver.handleZoomFactorChange(
					theNewZoomFactor, isFitWidthSelected, isFitPageSelected
				);
			}
		}
		
		// Exact float comparison: the view is repositioned only when the zoom really changed, and
		// only after all observers have been told. A call with an unchanged zoom still notifies
		// observers but leaves the view where it is.
		if (theNewZoomFactor != theOldInfoHolder.zoomFactor) {
			setViewPosition(theOldInfoHolder.computeNewViewPosition(this));
		}
	}
	
	/**
	 * Returns whether we are programmatically navigating to a page.
	 * 
	 * @return <em>true</em> if a page display is in progress.
	 */
	private boolean isNavigatingToPage() {
		return navigatingToPage;
	}
	
	/**
	 * Returns whether the pop-up menu listener has been activated.
	 * 
	 * @return whether pop-up menu listener has been activated.
	 */
	private boolean isPopupMenuListenerAdded() {
		return popupMenuListenerAdded;
	}
	
	/**
	 * Returns whether the view rectangle lies within the width and height
	 * of the preview panel.
	 * 
	 * @param theViewRectangle the rectangle to examine.
	 * @return whether the view rectangle does not extend beyond the panel.
	 */
	private boolean isValidView(Rectangle theViewRectangle) {
		int thePanelWidth = PREVIEW_PANEL.getWidth();
		int thePanelHeight = PREVIEW_PANEL.getHeight();
		// The extents are the last covered pixel. For example, a view at x 0 with width 800 ends
		// at 799, which is within an 800-wide panel.
		int theXExtend = theViewRectangle.x + theViewRectangle.width - 1;
		int theYExtend = theViewRectangle.y + theViewRectangle.height - 1;
		
		return (theXExtend < thePanelWidth) && (theYExtend < thePanelHeight);
	}
	
	/**
	 * Checks the passed {@code Object} to determine if it is an instance
	 * of a class that implements one of the four observer interfaces for
	 * this panel, and registers the passed {@code Object} with this
	 * preview as appropriate.
	 * 
	 * @param theObserver the {@code Object} to register.
	 */
	private void registerObserver(Object theObserver) {
		// An object implementing several observer interfaces is added to each matching list.
		// Because instanceof is false for null, no list ever holds null, so a null excluded object
		// in the inform methods skips nobody.
		if (theObserver instanceof AttributeSetChangeObserver) {
			ATTRIBUTE_SET_CHANGE_OBSERVER_LIST.add(theObserver);
		}
			
		if (theObserver instanceof ZoomFactorChangeObserver) {
			ZOOM_FACTOR_CHANGE_OBSERVER_LIST.add(theObserver);
		}
		if (theObserver instanceof PageNavigationObserver) {
			PAGE_NAVIGATION_OBSERVER_LIST.add(theObserver);
		}
		if (theObserver instanceof PageLayoutObserver) {
			PAGE_LAYOUT_CHANGE_OBSERVER_LIST.add(theObserver);
		}
	}
	
	
	/**
	 * Sets a flag indicating that we are programmatically navigating to a 
	 * page.
	 * 
	 * @param isNavigating if <em>true</em>, a programmatic page navigation
	 *   is in progress.
	 */
	private void setNavigatingToPage(boolean isNavigating) {
		navigatingToPage = isNavigating;
	}
	
	/**
	 * Indicates that the pop-up menu listener has been activated.
	 */
	private void setPopupMenuListenerAdded() {
		popupMenuListenerAdded = true;
	}
	
	/**
	 * Sets the view position of this control panel. The position is
	 * clamped so that the viewport does not extend beyond the bounds of
	 * the preview panel.
	 * 
	 * @param thePositionPoint the new view position.
	 * @throws NullPointerException if the passed {@code Point} object
	 *   is <em>null</em>.
	 */	
	private void setViewPosition(Point thePositionPoint) {
		// The passed point is clamped in place. For example, with a panel 1000 high and a viewport
		// 400 high, a y of 800 exceeds the panel by 200 and becomes 600. When the viewport is
		// larger than the panel, the result would be negative and becomes 0.
		Rectangle theVieportRectangle = getViewportRectangle();
		int thePanelWidth = PREVIEW_PANEL.getWidth();
		int thePanelHeight = PREVIEW_PANEL.getHeight();
		
		if (thePositionPoint.x < 0) {
			thePositionPoint.x = 0;
		} else if (thePositionPoint.x + theVieportRectangle.width > thePanelWidth) {
			thePositionPoint.x -= thePositionPoint.x + theVieportRectangle.width -
				thePanelWidth;
			
			if (thePositionPoint.x < 0) thePositionPoint.x = 0;
		}

		if (thePositionPoint.y < 0) {
			thePositionPoint.y = 0;
		} else if (thePositionPoint.y + theVieportRectangle.height > thePanelHeight) {
			thePositionPoint.y -= thePositionPoint.y + theVieportRectangle.height - 
				thePanelHeight;
			
			if (thePositionPoint.y < 0) thePositionPoint.y = 0;
		}
		
		PREVIEW_SCROLL_PANE.getViewport().setViewPosition(thePositionPoint);
	}
}
