/*
 * Static helpers shared by the windows that preview or overview printable pages. Factory methods
 * build toolbar buttons whose actions call back into a ViewWindow, and other helpers build control
 * panels, window titles, print tooltips and the PrintInfoHolder those windows start from. Two
 * static settings, the attribute-set observer and the help-button flag, are process-wide, so any
 * window using this class sees whatever was last set. OrientationSelectionPanel's updateDisplay
 * refreshes the window's control panel and then tells that observer, if one is set. The remaining
 * helpers size a window to its content, copy the toolbar buttons into a popup menu, add help and
 * apply-to-all buttons, and save one rendered page as an image file.
 */
package jpdf.gui.preview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Titled;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.help.PrintableHelpButton;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.pageable.AttributeSetListPageable;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.popupmenu.PopupMenuMouseListener;
import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;

/**
* This class stores common methods used by classes that display the contents
* of page graphics ({@link java.awt.print.Printable Printable} or {@link
* java.awt.print.Pageable Pageable} objects).
*/
public class ViewWindowAdministrator {
/*--------------------------- NESTED CLASSES -----------------------------*/
   private static class ToolBarButtonMenuItem extends JMenuItem {
   /**
    * The tooltip text and icon are copied once, here, and the button itself is registered as the
    * item's action listener, so choosing the menu item runs the same actionPerformed as clicking
    * the button.
    */
   private ToolBarButtonMenuItem(AbstractToolBarButton theButton) {
      super(theButton.getToolTipText(), theButton.getIcon());
      this.addActionListener(theButton); }}

   /**
    * Each button below holds the window it acts on and forwards its click to one ViewWindow
    * method. The Locale overloads take their label from ResourceAdministrator instead of the fixed
    * English text; the locale value is not read here.
    */
   private static class CloseButton extends AbstractToolBarButton {
   private ViewWindow VIEW_WINDOW;
   protected CloseButton(ViewWindow theViewWindow) {
      super("remove.gif", "Close"); VIEW_WINDOW = theViewWindow; }
   protected CloseButton(ViewWindow theViewWindow, Locale theLocale) {
      super("remove.gif", ResourceAdministrator.getLocalizedString("close"));
      VIEW_WINDOW = theViewWindow; }
   public void actionPerformed(ActionEvent theEvent) {
      VIEW_WINDOW.dispose(); }}

   private static class MaximizeButton extends AbstractToolBarButton {
   private ViewWindow VIEW_WINDOW;
   protected MaximizeButton(ViewWindow theViewWindow) {
      super("preview/windowMaximize.png", "Maximize");
      VIEW_WINDOW = theViewWindow; }
   protected MaximizeButton(ViewWindow theViewWindow, Locale theLocale) {
      super("preview/windowMaximize.png",
         ResourceAdministrator.getLocalizedString("maximize"));
      VIEW_WINDOW = theViewWindow; }
   public void actionPerformed(ActionEvent theEvent) {
      VIEW_WINDOW.maximize(); }}

   private static class SizeToFitButton extends AbstractToolBarButton {
   private ViewWindow VIEW_WINDOW;
   protected SizeToFitButton(ViewWindow theViewWindow) {
      super("preview/windowRestore.png", "Size To Fit");
      VIEW_WINDOW = theViewWindow; }
   protected SizeToFitButton(ViewWindow theViewWindow, Locale theLocale) {
      super("preview/windowRestore.png",
         ResourceAdministrator.getLocalizedString("sizeToFit"));
      VIEW_WINDOW = theViewWindow; }
   public void actionPerformed(ActionEvent theEvent) {
      VIEW_WINDOW.sizeToFit(); }}

   private static class PageSetupButton extends AbstractToolBarButton {
   private ViewWindow VIEW_WINDOW;
   protected PageSetupButton(ViewWindow theViewWindow) {
      super("preview/pageSetup.png", "Page Setup...");
      VIEW_WINDOW = theViewWindow; }
   protected PageSetupButton(ViewWindow theViewWindow, Locale theLocale) {
      super("preview/pageSetup.png",
         (ResourceAdministrator.getLocalizedString("pageSetup") + "..."));
      VIEW_WINDOW = theViewWindow; }
   public void actionPerformed(ActionEvent theEvent) {
      VIEW_WINDOW.displayPageSetupDialog(); }}

   private static class PrintButton extends AbstractToolBarButton {
   private ViewWindow VIEW_WINDOW;
   protected PrintButton(ViewWindow theViewWindow, String theToolTipText) {
      super("preview/print.png", theToolTipText);
      VIEW_WINDOW = theViewWindow; }
   public void actionPerformed(ActionEvent theEvent) {
      // The print button has no label of its own; the caller supplies the tooltip, such as the one
      // computeDefaultPrintButtonToolTip builds.
      VIEW_WINDOW.performPrintAction(); }}

   /**
    * Wraps a single PageOrientationPanel as this panel's first child and keeps it in step with the
    * window's PrintInfoHolder attribute set.
    */
   protected static class OrientationSelectionPanel
         extends JPanel implements UpdatableDisplay {
   private ViewWindow VIEW_WINDOW;
   protected OrientationSelectionPanel(ViewWindow theViewWindow,
         Locale theLocale, boolean isRowLayout) {
      super(new FlowLayout(FlowLayout.LEFT, 0, 0));
      VIEW_WINDOW = theViewWindow;
      initializeContents(theLocale, isRowLayout); }
   /**
    * Shows the wait cursor only if the window implements WaitCursorable. The control panel is
    * redrawn before the observer is told, so an observer that reads the display sees the new
    * state.
    */
   public void updateDisplay() {
      PrintInfoHolder theInfoHolder = VIEW_WINDOW.getPrintInfoHolder();
      PrintRequestAttributeSet theAttributeSet =
         theInfoHolder.getAttributeSet();
      boolean isWaitCursorable = (VIEW_WINDOW instanceof WaitCursorable);
      if (isWaitCursorable)
         ((WaitCursorable) VIEW_WINDOW).setWaitCursor();
      VIEW_WINDOW.getViewControlPanel().updateDisplay();
      informAttributeUpdateUpdateObsever(theAttributeSet, VIEW_WINDOW);
      if (isWaitCursorable)
         ((WaitCursorable) VIEW_WINDOW).setDefaultCursor(); }
   /**
    * The reverse-landscape flag is read from the current attribute set and stored in
    * PageOrientationPanel's static setting before selectRadioButton runs, so the selection is made
    * under the current reverse setting.
    */
   protected void updateSelection() {
      PrintInfoHolder theInfoHolder = VIEW_WINDOW.getPrintInfoHolder();
      PrintRequestAttributeSet theAttributeSet =
         theInfoHolder.getAttributeSet();
      // Relies on initializeContents having added the orientation panel as child 0; adding another
      // component first would break this cast.
      PageOrientationPanel thePageOrientationPanel =
         (PageOrientationPanel) getComponent(0);
      boolean isReverseOrientation =
         PageOrientationPanel.isReverse(theAttributeSet);
      PageOrientationPanel.setToUseReverseForLandscape(
         isReverseOrientation);
      thePageOrientationPanel.selectRadioButton(theAttributeSet); }
   private void initializeContents(Locale theLocale,
         boolean isRowLayout) {
      // The orientation panel is built without its reverse option or a titled border, with
      // 20-pixel-wide icons.
      final boolean REVERSE_INCLUDED = false;
      final boolean BORDER_TITLE_INCLUDED = false;
      final int ICON_WIDTH = 20;
      PrintInfoHolder theInfoHolder = VIEW_WINDOW.getPrintInfoHolder();
      PrintRequestAttributeSet theAttributeSet =
         theInfoHolder.getAttributeSet();
      PageOrientationPanel thePageOrientationPanel = null;
      LayoutManager theLayout = null;
      boolean isReverseOrientation =
         PageOrientationPanel.isReverse(theAttributeSet);
      // With isRowLayout false the layout stays null and is passed to PageOrientationPanel as
      // null.
      if (isRowLayout)
         theLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
      thePageOrientationPanel =
         new PageOrientationPanel(theLocale, "Orientation",
         REVERSE_INCLUDED, ICON_WIDTH, BORDER_TITLE_INCLUDED, theLayout);
      add(thePageOrientationPanel);
      // The static reverse flag is set before initializePrintOptions so the initial options are
      // read with the matching setting.
      PageOrientationPanel.setToUseReverseForLandscape(
         isReverseOrientation);
      thePageOrientationPanel.initializePrintOptions(theInfoHolder); }}
/*---------------------------- STATIC FIELDS -----------------------------*/
   private static AttributeSetUpdateObserver
      ATTRIBUTE_SET_UPDATE_OBSERVER = null;
   /**
    * Defaults to false; changing it through setToDisplayHelpButton affects every window that
    * checks isToDisplayHelpButton afterwards.
    */
   private static boolean TO_DISPLAY_HELP_BUTTON = false;
/*------------------------------ METHODS ---------------------------------*/
   public static AbstractToolBarButton
         createCloseButton(ViewWindow theWindow) {
      // Overloads without a Locale give English labels; those with a Locale look the label up
      // through ResourceAdministrator.
      return new CloseButton(theWindow); }
   public static AbstractToolBarButton
         createCloseButton(ViewWindow theWindow, Locale theLocale) {
      return new CloseButton(theWindow, theLocale); }
   public static AbstractToolBarButton
         createMaximizeButton(ViewWindow theWindow) {
      return new MaximizeButton(theWindow); }
   public static AbstractToolBarButton
         createMaximizeButton(ViewWindow theWindow, Locale theLocale) {
      return new MaximizeButton(theWindow, theLocale); }
   public static AbstractToolBarButton
         createPageSetupButton(ViewWindow theWindow) {
      return new PageSetupButton(theWindow); }
   public static AbstractToolBarButton
         createPageSetupButton(ViewWindow theWindow, Locale theLocale) {
      return new PageSetupButton(theWindow, theLocale); }
   public static AbstractToolBarButton createPrintButton(
         ViewWindow theWindow, String theToolTipText) {
      return new PrintButton(theWindow, theToolTipText); }
   public static AbstractToolBarButton
         createSizeToFitButton(ViewWindow theWindow) {
      return new SizeToFitButton(theWindow); }
   public static AbstractToolBarButton
         createSizeToFitButton(ViewWindow theWindow, Locale theLocale) {
      return new SizeToFitButton(theWindow, theLocale); }
/*----------------------------------------------------------------------*/
   public static AttributeSetUpdateObserver getAttributeSetUpdateObserver() {
      // Returns null until setAttributeSetUpdateObserver has been called.
      return ATTRIBUTE_SET_UPDATE_OBSERVER; }

   public static boolean isToDisplayHelpButton() {
      return TO_DISPLAY_HELP_BUTTON; }
/*----------------------------------------------------------------------*/
   public static void setAttributeSetUpdateObserver(
         AttributeSetUpdateObserver theObserver) {
      // The observer is stored in a static field, so it replaces any earlier one for all windows;
      // passing null turns notification off.
      ATTRIBUTE_SET_UPDATE_OBSERVER = theObserver; }

   public static void setToDisplayHelpButton(boolean isToDisplay) {
      TO_DISPLAY_HELP_BUTTON = isToDisplay; }
/*--------------------------- PACKAGE METHODS ----------------------------*/
   static void addApplyAllButton(AbstractPrintDialog PAGE_SETUP_DIALOG,
         OverviewPageableControlPanel CONTROL_PANEL,
         AttributeSetListPageable OVERVIEW_PAGEABLE) {
   // Builds the listener for an extra page-setup button that applies the dialog's settings to
   // every page of the overview pageable rather than one.
   ActionListener theApplyAllActionListener = null;
      theApplyAllActionListener =
         new ActionListener() {
         public void actionPerformed(ActionEvent theEvent) {
         PrintRequestAttributeSet theUpdatedAttributeSet = null;
         PrintRequestAttributeSet thePageableAttributeSet = null;
         int thePageCount = 0;
            // The dialog's inputs must be written into its attribute set first, or
            // getPrintRequestAttributeSet would return the previous values.
            PAGE_SETUP_DIALOG.applyInputsToAttributeSet();
            theUpdatedAttributeSet =
               PAGE_SETUP_DIALOG.getPrintRequestAttributeSet();
            thePageCount = OVERVIEW_PAGEABLE.getNumberOfPages();
            // The page count is read again after each page, so if updating a page's attributes
            // changes how many pages there are, the loop follows the new count; pages added ahead
            // of the index are also updated.
            for (int thePageIndex = 0; thePageIndex < thePageCount;
                  thePageCount = OVERVIEW_PAGEABLE.getNumberOfPages(),
                  thePageIndex++) {
               thePageableAttributeSet =
                  OVERVIEW_PAGEABLE.getPageAttributeSet(thePageIndex);
               // addAll replaces any attribute of the same category already in the page's set and
               // keeps the others, so only the settings the dialog holds change.
               thePageableAttributeSet.addAll(theUpdatedAttributeSet);
               OVERVIEW_PAGEABLE.updatedPageAttributeSet(
                  thePageableAttributeSet); }
            // The control panel is redrawn once, after all pages are updated.
            CONTROL_PANEL.updateDisplay(); }};
      PAGE_SETUP_DIALOG.addButton(
         ResourceAdministrator.getLocalizedString("apply") + " *",
         theApplyAllActionListener, 6); }

   /**
    * The help title is the window title plus an English suffix when no locale is given, or plus
    * the localized "help" string otherwise. The help content is looked up by the window's class.
    */
   static void addHelpButton(ViewWindow theWindow,
         Locale theLocale, boolean isToAddToolBarSeparator) {
   PrintableHelpButton theButton = null;
   String theHelpTitle = null;
      if (theLocale == null)
         theHelpTitle = theWindow.getTitle() + " - Help Information";
      else
         theHelpTitle = theWindow.getTitle() + " - " +
            ResourceAdministrator.getLocalizedString("help");
      theButton =
         PrintableHelpButton.createHelpButton(theWindow.getClass(), null,
         theLocale, theHelpTitle, false);
      // The separator flag from the caller decides whether a separator precedes the help button on
      // the toolbar.
      theWindow.getViewControlPanel().addToolBarComponent(theButton,
         isToAddToolBarSeparator, false); }

   /**
    * Mirrors every AbstractToolBarButton on the toolbar panel, in toolbar order, as a right-click
    * menu on the page display panel. Other toolbar components are skipped.
    */
   static void addToolBarPopupMenu(
         AbstractViewControlPanel theViewControlPanel,
         JPanel theToolBarPanel) {
   AbstractPageImageDisplayPanel theDisplayPanel = null;
   AbstractToolBarButton theToolBarButton = null;
   JPopupMenu thePopupMenu = new JPopupMenu();
   Component[] theToolBarComponentList =
         theToolBarPanel.getComponents();
   boolean isToAddPopupMenu = false;
      for (int ii = 0; ii < theToolBarComponentList.length; ii++)
         if (theToolBarComponentList[ii] instanceof AbstractToolBarButton) {
            theToolBarButton =
               (AbstractToolBarButton) theToolBarComponentList[ii];
            thePopupMenu.add(new ToolBarButtonMenuItem(theToolBarButton));
            isToAddPopupMenu = true; }
      // The popup is attached only if at least one button was found, so a toolbar without buttons
      // gives no empty menu.
      if (isToAddPopupMenu) {
         theDisplayPanel = theViewControlPanel.getPageImageDisplayPanel();
         PopupMenuMouseListener.addToComponent(theDisplayPanel,
            thePopupMenu); }}

   /**
    * Example: with no locale and a dialog shown the tooltip is "Print..."; with no dialog and a
    * service named P it is "Print (P)". When no dialog is shown the service name is read, so
    * theSelectedPrintService must not be null then.
    */
   static String computeDefaultPrintButtonToolTip(Locale theLocale,
         boolean isPrintDialogDisplayed,
         PrintService theSelectedPrintService) {
   String theToolTip = null;
      if (theLocale == null)
         if (isPrintDialogDisplayed)
            theToolTip = "Print...";
         else
            theToolTip = "Print (" + theSelectedPrintService.getName() + ")";
      else
         if (isPrintDialogDisplayed)
            theToolTip =
               ResourceAdministrator.getLocalizedString("print") + "...";
         else
            theToolTip = ResourceAdministrator.getLocalizedString("print") +
               " (" + theSelectedPrintService.getName() + ")";
      return theToolTip; }

   /**
    * The four title helpers differ only in the localized prefix and in whether a Pageable or a
    * Printable is passed; both reach computeWindowTitle as an Object.
    */
   static String computeOverviewWindowTitle(Pageable thePageable) {
      return computeWindowTitle(
         ResourceAdministrator.getLocalizedString("printOverview"),
         thePageable); }

   static String computeOverviewWindowTitle(Printable thePrintable) {
      return computeWindowTitle(
         ResourceAdministrator.getLocalizedString("printOverview"),
         thePrintable); }

   static String computePreviewWindowTitle(Pageable thePageable) {
      return computeWindowTitle(
         ResourceAdministrator.getLocalizedString("printPreview"),
         thePageable); }

   static String computePreviewWindowTitle(Printable thePrintable) {
      return computeWindowTitle(
         ResourceAdministrator.getLocalizedString("printPreview"),
         thePrintable); }

   /**
    * A null print service falls back to PrintManager's default, and a null attribute set becomes
    * an empty HashPrintRequestAttributeSet, so the holder is built with a service and a set even
    * when the caller gives neither.
    */
   static PrintInfoHolder createInfoHolder(
         PrintRequestAttributeSet theAttributeSet,
         PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
      if (theSelectedPrintService == null)
         theSelectedPrintService = PrintManager.getDefaultPrintService();
      if (theAttributeSet == null)
         theAttributeSet = new HashPrintRequestAttributeSet();
      return new PrintInfoHolder(theAttributeSet,
         theDocFlavor, null, theSelectedPrintService); }

   static OverviewPageableControlPanel
         createOverviewPageableControlPanel(Locale theLocale,
         Pageable thePageable, float theMultiPageZoomFactor,
         float theSinglePageZoomFactor) {
   // A null locale selects the constructor without a Locale; otherwise the locale is passed
   // through. The same choice is made by the three panel factories that follow.
   OverviewPageableControlPanel theControlPanel = null;
      if (theLocale == null)
         theControlPanel = new OverviewPageableControlPanel(thePageable,
            theMultiPageZoomFactor, theSinglePageZoomFactor);
      else
         theControlPanel = new OverviewPageableControlPanel(theLocale,
            thePageable, theMultiPageZoomFactor, theSinglePageZoomFactor);
      return theControlPanel; }

   static OverviewPrintableControlPanel
         createOverviewPrintableControlPanel(Locale theLocale,
            float theMultiPageZoomFactor, float theSinglePageZoomFactor) {
   OverviewPrintableControlPanel theOverviewControlPanel = null;
      if (theLocale == null)
         theOverviewControlPanel =
            new OverviewPrintableControlPanel("Overview",
            theMultiPageZoomFactor, theSinglePageZoomFactor);
      else
         theOverviewControlPanel =
            new OverviewPrintableControlPanel(theLocale,
            theMultiPageZoomFactor, theSinglePageZoomFactor);
      return theOverviewControlPanel; }

   static PreviewPageableControlPanel
         createPreviewPageableControlPanel(Locale theLocale,
            Pageable thePageable) {
   PreviewPageableControlPanel thePreviewControlPanel = null;
      if (theLocale == null)
         thePreviewControlPanel = new PreviewPageableControlPanel(thePageable);
      else
         thePreviewControlPanel =
            new PreviewPageableControlPanel(theLocale, thePageable);
      return thePreviewControlPanel; }

   static PreviewPrintableControlPanel
         createPreviewPrintableControlPanel(Locale theLocale) {
   PreviewPrintableControlPanel thePreviewControlPanel = null;
      if (theLocale == null)
         thePreviewControlPanel = PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), true);
      else
         thePreviewControlPanel =
            PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), true);
      return thePreviewControlPanel; }

   /**
    * Sizes the window to its packed content, limited to at least 400 by 300 and at most the screen
    * size less 80 pixels each way. Example: on a 1280 by 800 screen a packed 1400 by 250 window
    * becomes 1200 by 300, with the width marked as maxed.
    */
   static void sizePreviewWindowToFit(Window thePreviewWindow,
         AbstractViewControlPanel theViewControlPanel) {
   final int MINIMUM_WIDTH = 400;
   final int MINIMUM_HEIGHT = 300;
   final int MARGIN_SPACE = 80;
   AbstractPageImageDisplayPanel thePreviewDisplayPanel =
         theViewControlPanel.getPageImageDisplayPanel();
   JScrollPane theDisplayScrollPane =
         theViewControlPanel.getDisplayScrollPane();
   Dimension theScreenSize = UIUtility.getScreenSize();
   Dimension theFitSize = null;
   boolean isMaxWidth = false;
   boolean isMaxHeight = false;
   boolean isToAdjust = false;
   boolean isUsingFitZoomFactor = false;
      // A display panel without a preferred size is treated as fit-to-window; its zoom is applied
      // with resizing first so pack has a content size to measure.
      isUsingFitZoomFactor = !(thePreviewDisplayPanel.isPreferredSizeSet());
      if (isUsingFitZoomFactor)
         thePreviewDisplayPanel.setZoomFactorResize(
            thePreviewDisplayPanel.getZoomFactor(), true);
      thePreviewWindow.pack();
      thePreviewWindow.pack();   // to ensure maximum horizontal & vertical sizes
      theFitSize = thePreviewWindow.getSize();
      if (theFitSize.width < MINIMUM_WIDTH)  // ensure minimum width
         theFitSize.width = MINIMUM_WIDTH;
      if (theFitSize.height < MINIMUM_HEIGHT)   // ensure minimum height
         theFitSize.height = MINIMUM_HEIGHT;
      if (theFitSize.width > (theScreenSize.width - MARGIN_SPACE)) {
         theFitSize.width = theScreenSize.width - MARGIN_SPACE;
         isMaxWidth = true; }
      if (theFitSize.height > (theScreenSize.height - MARGIN_SPACE)) {
         theFitSize.height = theScreenSize.height - MARGIN_SPACE;
         isMaxHeight = true; }
      // Switched to track the container only after measuring and before resizing, so the fit-mode
      // page then follows the window's size instead of its own preferred size.
      if (isUsingFitZoomFactor)
         thePreviewDisplayPanel.configureToTrackContainerSize();
      thePreviewWindow.setSize(theFitSize);
      // The window is placed only after its final size is known, since the new location is
      // computed from the window itself.
      thePreviewWindow.setLocation(
         WindowUtility.computeNewWindowLocation(thePreviewWindow));
      UIUtility.refreshComponentDisplay(theViewControlPanel);
      thePreviewWindow.validate();
      // If a scroll bar still shows in fixed-zoom mode, the window grows by 25 pixels on that axis
      // to make room for it, unless that axis was already capped at the screen. A width under the
      // cap, for example 1190 on a 1280-wide screen, grows to 1215, still at least 55 pixels below
      // the screen width.
      if (!(isUsingFitZoomFactor) &&
            (!(isMaxWidth) && theDisplayScrollPane.getHorizontalScrollBar().
               isVisible())) {
         theFitSize.width += 25;
         isToAdjust = true; }
      if (!(isUsingFitZoomFactor) &&
            (!(isMaxHeight) && theDisplayScrollPane.getVerticalScrollBar().
               isVisible())) {
         theFitSize.height += 25;
         isToAdjust = true; }
      // Resizing, refreshing and validating again happen only when a scroll bar forced a change.
      if (isToAdjust) {
         thePreviewWindow.setSize(theFitSize);
         UIUtility.refreshComponentDisplay(theViewControlPanel);
         thePreviewWindow.validate(); }}

   /**
    * Renders one page through the control panel and writes it as JPEG or PNG. Returns false when
    * the panel gives no image or when ImageIO finds no writer for the format; write failures
    * surface as IOException.
    */
   static boolean writePageImageFile(AbstractPreviewControlPanel
         theViewControlPanel, File theFile, int thePageIndex, boolean isJpeg)
         throws IOException {
   BufferedImage theImage = null;
   String theImageFormat = (isJpeg) ? "jpg" : "png";
   boolean isFileWritten = false;
      theImage = theViewControlPanel.createPageImage(thePageIndex);
      if (theImage == null) return false;
      isFileWritten = ImageIO.write(theImage, theImageFormat, theFile);
      return isFileWritten; }
/*--------------------------- PRIVATE METHODS ----------------------------*/
   private static String computeWindowTitle(
         String theWindowTitlePrefix, Object thePreviewMaterial) {
   String theWindowTitle = theWindowTitlePrefix;
   String theMaterialTitle = null;
      if (thePreviewMaterial instanceof Titled) {
         theMaterialTitle = ((Titled) thePreviewMaterial).getTitle();
         if (theMaterialTitle.length() > 40)
            theMaterialTitle = theMaterialTitle.substring(0, 39) + "...";
         theWindowTitle += " - " + theMaterialTitle; }
      return theWindowTitle; }

   /**
    * Passes the attribute set and the object that changed it to the shared observer; with no
    * observer set nothing happens.
    */
   private static void informAttributeUpdateUpdateObsever(
         AttributeSet theAttributeSet, Object theUpdater) {
   AttributeSetUpdateObserver theObserver =
         getAttributeSetUpdateObserver();
      if (theObserver != null)
         theObserver.updatedAttributeSet(theAttributeSet, theUpdater); }}
