package jpdf.gui.preview2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Titled;
import jpdf.ability.Unscalable;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupPrintDialogFactory;
import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;
import jpdf.gui.preview2.toolbar.DialogControlToolbarPanel;
import jpdf.gui.preview2.toolbar.DialogFactoryToolbarPanel;
import jpdf.gui.preview2.toolbar.PageLayoutToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageOrientationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageSetupToolbarPanel;
import jpdf.gui.preview2.toolbar.ScaleFactorToolbarPanel;
import jpdf.gui.preview2.toolbar.ZoomFactorToolbarPanel;
import jpdf.help.PrintableHelpButton;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.TextPrinter;
import jpdf.report.ReportPrinter;

import priritec.gui.dialog.BasicDialog;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

/*******************************************************************************
*
* The <b>PreviewPrintableDialog</b> class provides a dialog for displaying the
* contents of a fully navigable attribute set printable on-screen for
* previewing purposes. The dialog provides detailed page navigation, as well as
* functionality for displaying the page setup and print dialogs.
*
*******************************************************************************/

public class PreviewPrintableDialog extends BasicDialog {
   /************************************************************************
   * A nested {@code WindowListener} class that is used to detect
   * the dialog opened event that occurs when the dialog is opened. When
   * it occurs, the {@code initializeDisplay} method of the preview control
   * panel is invoked. It also detects the dialog closed event and invokes
   * methods of the enclosing {@code PreviewPrintableDialog} class to save
   * the current size and location of the dialog as the default size and
   * location, respectively, if previous size/location retention is enabled.
   ************************************************************************/
   private static class WindowOpenCloseListener extends WindowAdapter {
      public void windowOpened(WindowEvent theEvent) {
         PreviewPrintableDialog theDialog;
         theDialog = (PreviewPrintableDialog)theEvent.getSource();
         // This runs once the window is opened, after the constructor and show() have added every
         // tool bar.
         theDialog.PREVIEW_CONTROL_PANEL.initializeDisplay();
      }

      public void windowClosed(WindowEvent theEvent) {
         PreviewPrintableDialog theDialog;
         theDialog = (PreviewPrintableDialog)theEvent.getSource();
         // This runs after dispose, when the dialog still reports its last size and location. The
         // flag is read at close time, so turning it on while a dialog is open still saves that
         // dialog's geometry.
         if (isToUsePreviousSizeLocation()) {
            theDialog.saveSizeAsDefault();
            theDialog.saveLocationAsDefault();
         }
      }
   } // Nested class WindowOpenCloseListener.

   /************************************************************************
   * A nested {@code AbstractPreviewToolbarPanel} subclass that is
   * used to provide a help button on the toolbar panel in the preview dialog.
   * This panel is only used if the help button display flag is set to true.
   ************************************************************************/
   private static class HelpToolBarPanel extends AbstractPreviewToolbarPanel {
      private HelpToolBarPanel(PreviewPrintableDialog theDialog) {
         super(theDialog.getPreviewControlPanel());

         setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
         add(createHelpButton(theDialog));
      }

      private PrintableHelpButton createHelpButton(PreviewPrintableDialog
       theDialog) {
         Locale theLocale;
         String theHelpTitle = null;

         theLocale = theDialog.DIALOG_LOCALE;
         if (theLocale == null) {
            theHelpTitle = theDialog.getTitle() + " - Help Information";
         }
         else {
            theHelpTitle = theDialog.getTitle() + " - " +
             ResourceAdministrator.getLocalizedString("help");
         }

         return(PrintableHelpButton.createHelpButton(theDialog.getClass(),
          null, theLocale, theHelpTitle, false));
      }
   } // Nested class HelpToolBarPanel.

   private class PreviewPageDownAction extends AbstractAction {
      /**
       * A beep sounds whenever the control panel reports that navigation did not happen.
       */
      public void actionPerformed(ActionEvent theEvent) {
         if (!(getPreviewControlPanel().
          navigateToPageNext(theEvent.getSource()))) BasicResourceManager.beep();
      }

   } // Nested class PreviewPageDownAction.

   private class PreviewPageUpAction extends AbstractAction {
      public void actionPerformed(ActionEvent theEvent) {
         if (!(getPreviewControlPanel().
          navigateToPagePrevious(theEvent.getSource()))) BasicResourceManager.beep();
      }

   } // Nested class PreviewPageUpAction.

   private class PreviewPageFirstAction extends AbstractAction {
      public void actionPerformed(ActionEvent theEvent) {
         // Page index 0 is the first page.
         if (!(getPreviewControlPanel().navigateToPage(theEvent.getSource(),
          0))) BasicResourceManager.beep();
      }

   } // Nested class PreviewPageFirstAction.

   private class PreviewPageLastAction extends AbstractAction {
      public void actionPerformed(ActionEvent theEvent) {
         if (!(getPreviewControlPanel().navigateToPageLast(theEvent.getSource()))) BasicResourceManager.beep();
      }

   } // Nested class PreviewPageLastAction.

   // Class variables.
   private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;
   /**
    * The size and location are read in initializeContents, so changes affect only dialogs
    * constructed afterwards. The observer, autohide and audible flags are likewise read during
    * construction. The help, close-after-print and state flags are read when a dialog is shown or
    * prints.
    */
   private static Dimension defaultDisplaySize = null;
   private static Point defaultDisplayLocation = null;
   private static boolean toUsePreviousSizeLocation = false;
   private static boolean toUsePreviousState = true;
   private static boolean toCloseAfterPrint = true;
   private static boolean pageNavigationAudible = false;
   private static boolean toDisplayHelpButton = false;
   private static boolean toAllowToolBarAutohide = true;

   // Manages the preview state (page layout, zoom factor, etc.).
   private static final
    PreviewPrintableControlPanel.PreviewState PREVIEW_STATE = new
    PreviewPrintableControlPanel.PreviewState(1.0F);

   // Instance variables.

   /***************************
   * The preview control panel.
   ***************************/
   private final PreviewPrintableControlPanel PREVIEW_CONTROL_PANEL;

   /******************************************************
   * Contains information about the printable and service.
   ******************************************************/
   private final PrintInfoHolder INFO_HOLDER;

   // The current dialog locale; may be set to null to use no locale.
   private final Locale DIALOG_LOCALE;

   /*******************************************************************
   * The factory used to construct the print and page setup dialogs.
   ******************************************************************/
   private AbstractSetupPrintDialogFactory dialogFactory = new
    SetupPrintDialogFactory();

   /*****************************************************************
   * Specifies whether the default print service should be updated if
   * a print dialog is displayed. Initially set to True.
   *****************************************************************/
   private boolean savingPrintDefaults = true;

   /************************************************************
   * Specifies whether to print the displayed material (if any).
   * Initially set to True.
   ************************************************************/
   private boolean toPrintDisplayedMaterial = true;

   // Set to true only if the dialog is closed due to a print request.
   private boolean closedDueToPrintRequest = false;

   // Set to true once the help tool bar panel is added, so a dialog shown again keeps one.
   private boolean helpToolBarAdded = false;

   // Constructors.

   public PreviewPrintableDialog(JFrame theParentFrame,
    FullyNavigableAttributeSetPrintable thePrintable) {
      this(theParentFrame, thePrintable, computeWindowTitle(thePrintable),
       Locale.getDefault(), PrintManager.getDefaultPrintService(), true, true);
   }

   public PreviewPrintableDialog(JFrame theParentFrame,
    FullyNavigableAttributeSetPrintable thePrintable, boolean
    isPageSetupIncluded, boolean isPrintIncluded) {
      this(theParentFrame, thePrintable, computeWindowTitle(thePrintable),
       Locale.getDefault(), PrintManager.getDefaultPrintService(),
       isPageSetupIncluded, isPrintIncluded);
   }

   public PreviewPrintableDialog(JFrame theParentFrame,
    FullyNavigableAttributeSetPrintable thePrintable, PrintService
    theSelectedPrintService, boolean isPageSetupIncluded, boolean
    isPrintIncluded) {
      this(theParentFrame, thePrintable, computeWindowTitle(thePrintable),
       Locale.getDefault(), theSelectedPrintService, isPageSetupIncluded,
       isPrintIncluded);
   }

   public PreviewPrintableDialog(JFrame theParentFrame,
    FullyNavigableAttributeSetPrintable thePrintable, String theTitle, Locale
    theLocale, PrintService theSelectedPrintService, boolean
    isPageSetupIncluded, boolean isPrintIncluded) {
      // A null parent is swapped for the active frame only for the superclass. initializeContents
      // still receives the original, possibly null, parent.
      super(theParentFrame != null ? theParentFrame : getActiveFrame(),
       theTitle, null, true, 2);
      DIALOG_LOCALE = theLocale;
      // The info holder must exist before the control panel, which receives it. thePrintable must
      // not be null, since its attribute set is read here.
      INFO_HOLDER = createInfoHolder(thePrintable.getAttributeSet(),
       theSelectedPrintService, DocFlavor.SERVICE_FORMATTED.PRINTABLE);
      PREVIEW_CONTROL_PANEL = new PreviewPrintableControlPanel("Preview2",
       thePrintable, INFO_HOLDER, getAttributeSetUpdateObserver(),
       isToAllowToolBarAutohide());
      // Contents come first, then tool bars, and the shared preview state is applied last, once
      // the tool bars are in place.
      initializeContents(theParentFrame, thePrintable);
      // addToolBars and the create methods it calls can be overridden, and they run from this
      // constructor before any subclass field initializers. Overrides must not rely on subclass
      // fields.
      addToolBars(isPageSetupIncluded, isPrintIncluded);
      PREVIEW_CONTROL_PANEL.setPreviewState(PREVIEW_STATE);
   }

   // Class methods.

   /*************************************************************************
   * Gets the attribute set update observer that is notified when a the page
   * setup actions button of the preview dialog is pressed.
   *
   * @return The attribute set update observer, or null if no observer exists.
   *************************************************************************/
   public static AttributeSetUpdateObserver getAttributeSetUpdateObserver() {
      return(attributeSetUpdateObserver);
   }

   /*******************************************************
   * Gets the default display location of print preview
   * dialogs created in the current session, or null if
   * no location is set.
   *******************************************************/
   public static Point getDefaultDisplayLocation() {
      return(defaultDisplayLocation);
   }

   /*******************************************************************
   * Gets the default size of print preview dialogs created in the
   * current session. A negative width or height value will be treated
   * as an offset value from the right or bottom of the screen,
   * respectively. The default is null, which means that the dialog will
   * be displayed in full-screen mode.
   *******************************************************************/
   public static Dimension getDefaultDisplaySize() {
      return(defaultDisplaySize);
   }

   // Instance methods

   /*******************************************************************
   * Builds and displays the page setup dialog, and applies its settings
   * if its action button is pressed.
   *******************************************************************/
   public void displayPageSetupDialog() {
      AbstractPrintDialog theDialog = null;

      setWaitCursor();
      theDialog = preparePageSetupDialog();
      // The cursor is reset before show, so the wait cursor covers only building the dialog.
      setDefaultCursor();
      theDialog.show();
      // The Apply button applies settings while the dialog is still open. Pressing the action
      // button applies them once more after it closes.
      if (theDialog.isActionButtonPressed()) {
         handlePageSetupActionButtonPress(theDialog);
      }
   }

   /************************************************
   * Gets the factory that builds print dialogs for
   * the preview dialog's print button.
   ************************************************/
   public AbstractSetupPrintDialogFactory getDialogFactory() {
      return(dialogFactory);
   }

   /*********************************************************
   * Gets the preview control panel that displays the result
   * of rendering a printable on the screen rather than on
   * a physical media, such as a printer page.
   *********************************************************/
   public PreviewPrintableControlPanel getPreviewControlPanel() {
      return(PREVIEW_CONTROL_PANEL);
   }

   /*******************************************
   * Gets the printable being displayed in the
   * dialog for preview display purpose.
   *******************************************/
   public FullyNavigableAttributeSetPrintable getPrintable() {
      PreviewPrintableControlPanel theControlPanel = null;
      theControlPanel = getPreviewControlPanel();
      return(theControlPanel.getPreviewPrintable());
   }

   /************************************************************
   * Gets the print information holder for this dialog. The info
   * holder provides access to the printable attribute set, the
   * currently selected print service, and the doc flavor used
   * to print the printable.
   ************************************************************/
   public PrintInfoHolder getPrintInfoHolder() {
      return(INFO_HOLDER);
   }

   /*******************************************************************************
   * Indicates whether the dialog was closed due to a print action performed
   * by the user.
   *
   * @return true if the print dialog is closed due to print request, or false if
   * it is not.
   *******************************************************************************/
   public boolean isClosedDueToPrintRequest() {
      return(closedDueToPrintRequest);
   }

   /*****************************************************************************
   * Gets the flag value that determines whether the user of the preview dialog
   * can hear an audio notification when page navigation cannot proceed.
   *****************************************************************************/
   public static boolean isPageNavigationAudible() {
      return(pageNavigationAudible);
   }

   /*******************************************************************
   * Gets the flag value that specifies whether the default print service
   * should be updated if the user chooses to print the material.
   *
   * @return true if the print defaults will be saved, or false if not.
   *******************************************************************/
   public boolean isSavingPrintDefaults() {
      return(savingPrintDefaults);
   }

   /*******************************************************************************
   * Gets the flag value that specifies whether the preview tool bar is allowed
   * to autohide.
   *
   * @return true if the tool bar is allowed to autohide; false if it is not
   * allowed.
   *******************************************************************************/
   public static boolean isToAllowToolBarAutohide() {
      return(toAllowToolBarAutohide);
   }

   /***********************************************************************
   * Gets the flag value that specifies whether the dialog will close in
   * response to a print action. The default setting for this flag is true.
   *
   * @return true if the dialog will close after print is selected,
   * or false if it is not.
   ***********************************************************************/
   public static boolean isToCloseAfterPrint() {
      return(toCloseAfterPrint);
   }

   /*****************************************************************************
   * Gets the flag value that specifies whether the dialog presents an additional
   * toolbar panel containing a help button. This tool bar panel is not included
   * in the default set of tool bar panels. The default setting for this flag is
   * false.
   *
   * @return true if the additional toolbar panel is included in the dialog
   * to provide a help button, or false if it is not included.
   *****************************************************************************/
   public static boolean isToDisplayHelpButton() {
      return(toDisplayHelpButton);
   }

   /******************************************************************************
   * Gets the flag value that specifies whether the dialog will print displayed
   * material in response to a print action.
   ******************************************************************************/
   public boolean isToPrintDisplayedMaterial() {
      return(toPrintDisplayedMaterial);
   }

   /******************************************************************************
   * Gets the flag value that indicates whether the size and location of the
   * dialog will be set to the size and location of the last print preview
   * dialog closed by the user. The default is false, meaning that print preview
   * dialogs employ the default full-screen display.
   ******************************************************************************/
   public static boolean isToUsePreviousSizeLocation() {
      return(toUsePreviousSizeLocation);
   }

   /*****************************************************************************
   * Gets the flag value that specifies whether the preview state of a shown
   * dialog is stored as the initial state of subsequent dialogs.
   *****************************************************************************/
   public static boolean isToUsePreviousState() {
      return(toUsePreviousState);
   }

   /*****************************************************************************
   * Make the dialog occupy the entire screen.
   *****************************************************************************/
   public void maximize() {
      Dimension theScreenSize = UIUtility.getScreenSize();
      setSize(theScreenSize);
      // The dialog is placed at 0,0 with the full screen size, and validate lays the contents out
      // again for the new size.
      setLocation(0, 0);
      validate();
   }

   /*******************************************************************************
   * Performs the print action, which entails displaying the print dialog if
   * the dialog factory builds one, closing the preview dialog (if requested),
   * printing any displayed material (if requested) and updating the default
   * print service if directed.
   *******************************************************************************/
   public void performPrintAction() {
      AbstractPrintDialog thePrintDialog = null;
      PrintService theSelectedPrintService = INFO_HOLDER.getSelectedPrintService();
      Locale theLocale = DIALOG_LOCALE;
      boolean isPrintRequested = true;
      boolean isToSaveDefaults = isSavingPrintDefaults();
      boolean isToDisplayDialog = true;

      // The wait cursor covers only building the print dialog. It is reset before show, so the
      // user never sees it while the dialog is open.
      setWaitCursor();
      thePrintDialog = getDialogFactory().buildPrintDialog(this,
       theLocale, INFO_HOLDER.getAttributeSet(), theSelectedPrintService,
       INFO_HOLDER.getDocFlavor());
      // A factory that builds no print dialog yields null. isPrintRequested then stays true, so
      // printing goes ahead at once with the service already in the info holder.
      isToDisplayDialog = thePrintDialog != null;
      setDefaultCursor();
      if (isToDisplayDialog) {
         // When a print dialog is shown, that dialog is told whether to update the default print
         // service. The else-if at the end covers only the case with no dialog.
         thePrintDialog.setToUpdateDefaultPrintService(isToSaveDefaults);
         thePrintDialog.addPreviewNavigationActions();
         // Alt with Page Up, Page Down, Home or End pressed in the print dialog pages the preview
         // behind it.
         addPreviewNavigationActions(thePrintDialog);
         thePrintDialog.show();
         // Cancelling the print dialog leaves isPrintRequested false: nothing below runs and the
         // preview stays open.
         isPrintRequested = thePrintDialog.isActionButtonPressed();
      }
      if (isPrintRequested) {
         /***************************************************************
         * If a print dialog was displayed, the print service selected in
         * it becomes the info holder's selected print service; otherwise
         * the previously selected print service is kept.
         ***************************************************************/
         if (isToDisplayDialog) {
            theSelectedPrintService = thePrintDialog.getSelectedPrintService();
            handlePrintServiceSelection(theSelectedPrintService);
         }
         // The flag is set before dispose so anything reacting to the close can already read it.
         // Disposing happens before printing, so the preview window is gone while the job is sent.
         if (isToCloseAfterPrint()) {
            setClosedDueToPrintRequest(true);
            dispose();
         }
         if (isToPrintDisplayedMaterial()) {
            // The service is stored again so the info holder holds the one actually used, even
            // when no dialog was shown and handlePrintServiceSelection did not run.
            INFO_HOLDER.setSelectedPrintService(theSelectedPrintService);
            printDisplayedMaterial(isToSaveDefaults);
         }
         else if (!isToDisplayDialog && isToSaveDefaults) {
            // Reached only when nothing is printed here and no dialog took the save flag, so the
            // default is set directly to the held service.
            PrintManager.setDefaultPrintService(theSelectedPrintService);
         }
      }
   }

   /*************************************************************************
   * Sets the attribute set update observer that is notified when a the page
   * setup actions button of the preview dialog is pressed.
   *
   * @param theObserver The attribute set update observer.
   *************************************************************************/
   public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver
    theObserver) {
      attributeSetUpdateObserver = theObserver;
   }

   /*******************************************************
   * Sets the default location of print preview dialogs
   * created thereafter in the current session.
   *
   * @param theLocation The default location (upper left-hand corner) of print
   * preview dialogs thereafter created, or null for no default location.
   *******************************************************/
   public static void setDefaultDisplayLocation(Point theLocation) {
      defaultDisplayLocation = theLocation;
   }

   /*****************************************************************************
   * Sets the default left and top positions of dialogs to be subsequently
   * instantiated in the current session.
   *
   * @param theX The default left-hand position of print preview dialogs
   * created thereafter in the current session.
   * @param theY The default top position of print preview dialogs created
   * thereafter in the current session.
   *****************************************************************************/
   public static void setDefaultDisplayLocation(int theX, int theY) {
      defaultDisplayLocation = new Point(theX, theY);
   }

   /*************************************************************
   * Sets the dimensions of print preview dialogs to be created
   * in the current session.
   *
   * @param theSize The default display size of print preview
   * dialogs created thereafter in the current session, or null
   * for the full-screen size.
   *************************************************************/
   public static void setDefaultDisplaySize(Dimension theSize) {
      defaultDisplaySize = theSize;
   }

   /*****************************************************************************
   * Sets the default display width and height of dialogs to be subsequently
   * instantiated in the current session.
   *
   * @param theWidth The default width of print preview dialogs created
   * thereafter in the current session.
   * @param theHeight The default height of print preview dialogs created
   * thereafter in the current session.
   *****************************************************************************/
   public static void setDefaultDisplaySize(int theWidth, int theHeight) {
      // Negative values are offsets from the screen edge: (-100, -100) on a 1920 by 1080 screen
      // gives 1820 by 980.
      defaultDisplaySize = new Dimension(theWidth, theHeight);
   }

   /************************************************
   * Sets the factory that builds print dialogs for
   * the preview dialog's print and page setup
   * buttons (if any), and updates the print button
   * tool tip accordingly.
   *
   * @param theDialogFactory The factory that builds
   * print dialogs such as the page setup dialog and
   * the print dialog.
   ************************************************/
   public void setDialogFactory(AbstractSetupPrintDialogFactory theDialogFactory) {
      dialogFactory = theDialogFactory;
      // The tool tip depends on the factory. It ends in "..." when a print dialog is built;
      // otherwise it names the selected service.
      setPrintButtonToolTipText(computeDefaultPrintButtonToolTip(DIALOG_LOCALE));
   }

   /*******************************************************************************
   * Sets the page layout that dialogs created thereafter initially use.
   *******************************************************************************/
   public static void setInitialPageLayout(PageLayout thePageLayout) {
      PREVIEW_STATE.pageLayout = thePageLayout;
   }

   /*******************************************************************************
   * Sets the zoom factor that dialogs created thereafter initially use.
   *******************************************************************************/
   public static void setInitialZoomFactor(float theZoomFactor) {
      // The fit-page and fit-width flags are left unchanged.
      PREVIEW_STATE.zoomFactor = theZoomFactor;
   }

   /*******************************************************************************
   * Flags the "Fit Page" zoom as initially selected to ensure that the entire
   * page is initially visible when the dialog is opened.
   *******************************************************************************/
   public static void setInitialZoomFitPage() {
      // The two fit flags are set as a pair, so at most one is selected.
      PREVIEW_STATE.fitWidthZoomSelected = false;
      PREVIEW_STATE.fitPageZoomSelected = true;
   }

   /*******************************************************************************
   * Flags the "Fit Width" zoom as initially selected.
   *******************************************************************************/
   public static void setInitialZoomFitWidth() {
      PREVIEW_STATE.fitWidthZoomSelected = true;
      PREVIEW_STATE.fitPageZoomSelected = false;
   }

   /***************************************************************
   * Sets the flag indicating whether the user of the preview dialog
   * can hear an audio notification when page navigation cannot
   * proceed.
   *
   * @param isAudible A flag indicating whether audio is
   * enabled. The default value is false, which indicates that an
   * audio notification is not provided.
   ***************************************************************/
   public static void setPageNavigationAudible(boolean isAudible) {
      pageNavigationAudible = isAudible;
   }

   /**************************************************************
   * Sets the tool tip text of the print button, a member of the
   * dialog factory tool bar panel, to the specified tool tip text.
   **************************************************************/
   public void setPrintButtonToolTipText(String theToolTip) {
      DialogFactoryToolbarPanel theToolBar = null;
      theToolBar = (DialogFactoryToolbarPanel)getPreviewControlPanel().
       getToolBarComponent(DialogFactoryToolbarPanel.class);
      // No panel exists when neither dialog was included or createDialogFactoryToolBar returned
      // null; the call then does nothing.
      if (theToolBar != null) theToolBar.setPrintButtonToolTipText(theToolTip);
   }

   /*******************************************************************
   * Sets the flag value that specifies whether the default print service
   * should be updated if the user chooses to print the material.
   *
   * @param isSaving The flag value.
   *******************************************************************/
   public void setSavingPrintDefaults(boolean isSaving) {
      savingPrintDefaults = isSaving;
   }

   /*******************************************************************************
   * Specifies whether the preview tool bar is allowed to autohide.
   *
   * @param isToAllow The auto-hide flag value; set to true by default.
   *******************************************************************************/
   public static void setToAllowToolBarAutohide(boolean isToAllow) {
      toAllowToolBarAutohide = isToAllow;
   }

   /***********************************************************************
   * Sets the flag value that specifies whether the print preview dialog
   * will close automatically in response to a print action. The default
   * setting for this flag is true.
   *
   * @param isToClose The flag value.
   ***********************************************************************/
   public static void setToCloseAfterPrint(boolean isToClose) {
      toCloseAfterPrint = isToClose;
   }

   /******************************************************************
   * Sets the flag value that determines whether an additional toolbar
   * panel containing a help button is displayed in the dialog. This
   * toolbar panel is not included in the default set of toolbar panels.
   *
   * @param isToDisplay The flag value. The default setting for this
   * flag is false.
   ******************************************************************/
   public static void setToDisplayHelpButton(boolean isToDisplay) {
      toDisplayHelpButton = isToDisplay;
   }

   /******************************************************************************
   * Sets the flag value that indicates whether the size and location of the
   * dialog will be set to the size and location of the last print preview
   * dialog closed by the user. The default is false, which causes the dialog
   * to be displayed in full-screen mode. Setting the flag to false also clears
   * the default display size and location.
   ******************************************************************************/
   public static void setToUsePreviousSizeLocation(boolean isToUsePrevious) {
      toUsePreviousSizeLocation = isToUsePrevious;
      // Turning the flag off also drops the saved geometry. If it is turned back on, dialogs start
      // full screen until one closes.
      if (!isToUsePrevious) {
         setDefaultDisplaySize(null);
         setDefaultDisplayLocation(null);
      }
   }

   public static void setToUsePreviousState(boolean isToUsePrevious) {
      toUsePreviousState = isToUsePrevious;
   }

   /***************************************************************************
   * Sets the flag value that indicates whether the dialog will print the
   * displayed material in response to a print action.
   *
   * @param isToPrint The flag value; set to true by default.
   ***************************************************************************/
   public void setToPrintDisplayedMaterial(boolean isToPrint) {
      toPrintDisplayedMaterial = isToPrint;
   }

   /*********************************************************************
   * Displays the preview dialog on the screen. This method overrides the
   * superclass method to add the help button tool bar panel prior to the
   * dialog being shown if the isToDisplayHelpButton flag is set to true,
   * and stores the preview state afterwards if previous state retention
   * is enabled.
   *********************************************************************/
   public void show() {
      HelpToolBarPanel theToolBar = null;
      if (isToDisplayHelpButton() && ! helpToolBarAdded) {
         // The help panel is added here rather than in addToolBars. It therefore comes after every
         // other tool bar and follows the flag's value at the first show, not at construction.
         theToolBar = new HelpToolBarPanel(this);
         getPreviewControlPanel().addToolBarComponent(theToolBar, false);
         helpToolBarAdded = true;
      }

      super.show();
      // The state is copied into the shared PREVIEW_STATE after super.show() returns. Every later
      // constructor applies that object, so with the flag false, later dialogs get whatever it
      // held last.
      if (isToUsePreviousState()) PREVIEW_CONTROL_PANEL.
       storePreviewState(PREVIEW_STATE);
   }

   /************************************************************************
   * Set the size of the preview panel window to fit the first page. If
   * the width and height of the window exceed the size of the screen or
   * are too small, they are adjusted for the screen margin space or to a
   * minimum value, respectively.
   ************************************************************************/
   public void sizeToFit() {
      final int MINIMUM_WIDTH = 400;      // Minimum width
      final int MINIMUM_HEIGHT = 300;     // Minimum height
      final int MARGIN_SPACE = 80;        // Area around border of screen

      PreviewPrintableControlPanel theControlPanel = getPreviewControlPanel();
      Dimension theScreenSize = UIUtility.getScreenSize();
      Dimension theFitSize = null;
      // The current page is saved because the fit is computed from page 0; it is restored at the
      // end.
      int thePageIndex = theControlPanel.getCurrentPageIndex();

      // Sizing is done in two passes, false then true, with a pack after each. Both passes use
      // page 0, not the page on display.
      theControlPanel.setPreferredSizeToFitPage(0, false);
      pack();
      theControlPanel.setPreferredSizeToFitPage(0, true);
      pack();

      theFitSize = getSize();
      // Minimums are applied before the screen cap, so the cap wins on a small screen. On an 800
      // by 600 screen, a packed 1000 by 250 becomes 720 by 300. On a 420 wide screen the width
      // ends at 340, below the 400 minimum.
      if (theFitSize.width < MINIMUM_WIDTH) theFitSize.width = MINIMUM_WIDTH;
      if (theFitSize.height < MINIMUM_HEIGHT) theFitSize.height = MINIMUM_HEIGHT;
      if (theFitSize.width > (theScreenSize.width - MARGIN_SPACE)) {
         theFitSize.width = theScreenSize.width - MARGIN_SPACE;
      }
      if (theFitSize.height > (theScreenSize.height - MARGIN_SPACE)) {
         theFitSize.height = theScreenSize.height - MARGIN_SPACE;
      }
      setSize(theFitSize);
      // The location is computed after the final size is set, so the placement uses that size.
      setLocation(WindowUtility.computeNewWindowLocation(this));

      // Return to the page displayed before resizing.
      theControlPanel.navigateToPage(null, thePageIndex);
   }

   /*********************************************************************************
   * Writes to the specified file an image representing the page at the specified
   * index.
   *
   * @param theFile The file to which the image of the rendered page is written.
   * @param thePageIndex The index of the page to write to the image.
   * @param isJpeg Indicates whether the image is to be written as a JPEG image;
   * otherwise a PNG image is written.
   * @param isWithDropShadow A flag indicating whether the page image should be
   * generated with a simulated drop shadow.
   * @return true if the operation succeeded, or false if it did not.
   * @throws IOException if an I/O error occurs during the image writing operation.
   *********************************************************************************/
   public boolean writePageImageFile(File theFile, int thePageIndex, boolean
    isJpeg, boolean isWithDropShadow) throws IOException {
      BufferedImage theImage = null;
      String theImageFormat = (isJpeg) ? "jpg" : "png";
      boolean isFileWritten = false;

      theImage = getPreviewControlPanel().createPageImage(thePageIndex,
       isWithDropShadow);
      // With no image, nothing is written.
      if (theImage == null) return(false);
      // ImageIO.write returns false when no registered writer accepts this image in the chosen
      // format. It replaces any existing file at that path.
      isFileWritten = ImageIO.write(theImage, theImageFormat, theFile);
      return(isFileWritten);
   }

   // Overridable methods.

   /************************************************************************
    * Adds the tool bars to the preview dialog. A tool bar is not added if
    * its <code>create</code> method returns null.
    *
    * @param isPageSetupIncluded Set to true if the page setup dialog
    * should be included; set to false if the page setup dialog will not
    * be provided.
    * @param isPrintIncluded Set to true if the print dialog should be
    * included; set to false if the print dialog will not be provided.
    *
    * @return The number of tool bars added to the preview dialog.
    ***********************************************************************/
   protected int addToolBars(boolean isPageSetupIncluded, boolean
    isPrintIncluded) {
      PreviewPrintableControlPanel theControlPanel = getPreviewControlPanel();
      FullyNavigableAttributeSetPrintable thePrintable;
      thePrintable = theControlPanel.getPreviewPrintable();

      JComponent theToolBar = null;
      boolean isScalablePrintable = false;
      int theToolBarCount = 0;

      // Unscalable printables get neither the zoom nor the scale tool bar.
      isScalablePrintable = !(thePrintable instanceof Unscalable);

      theToolBar = createPageNavigationToolBar(theControlPanel);
      if (theToolBar != null) {
         theControlPanel.addToolBarComponent(theToolBar, false);
         theToolBarCount++;
      }

      theToolBar = createPageLayoutToolBar(theControlPanel);
      if (theToolBar != null) {
         theControlPanel.addToolBarComponent(theToolBar, true);
         theToolBarCount++;
      }

      if (isScalablePrintable) {
         theToolBar = createZoomFactorToolBar(theControlPanel);
         if (theToolBar != null) {
            theControlPanel.addToolBarComponent(theToolBar, true);
            theToolBarCount++;
         }
      }

      if (isPageSetupIncluded) {
         theToolBar = createPageSetupToolBar(theControlPanel);
         if (theToolBar != null) {
            theControlPanel.addToolBarComponent(theToolBar, false);
            theToolBarCount++;
         }
      }

      // No scale tool bar for a text printer or report printer.
      if (isPageSetupIncluded && isScalablePrintable &&
       !(thePrintable instanceof TextPrinter) &&
       !(thePrintable instanceof ReportPrinter)) {
         theToolBar = createScaleFactorToolBar(theControlPanel);
         if (theToolBar != null) {
            theControlPanel.addToolBarComponent(theToolBar, false);
            theToolBarCount++;
         }
      }

      if (isPageSetupIncluded || isPrintIncluded) {
         // This panel is built only if at least one of the two dialogs is offered. Otherwise
         // setPrintButtonToolTipText finds no panel.
         theToolBar = createDialogFactoryToolBar(isPageSetupIncluded, isPrintIncluded);
         if (theToolBar != null) {
            theControlPanel.addToolBarComponent(theToolBar, true);
            theToolBarCount++;
         }
      }

      theToolBar = createDialogControlToolBar();
      if (theToolBar != null) {
         theControlPanel.addToolBarComponent(theToolBar, true);
         theToolBarCount++;
      }

      // A scalable printable that is neither a TextPrinter nor a ReportPrinter, with both dialogs
      // included and no create method returning null, gets seven tool bars. An Unscalable one with
      // neither dialog gets three: navigation, page layout and dialog control.
      return(theToolBarCount);
   }

   /**************************************************************
    * Creates the tool bar containing the dialog control buttons.
    * Subclasses may override this method to provide a different
    * tool bar or disable the creation of the tool bar by having
    * the method return null.
    **************************************************************/
   protected DialogControlToolbarPanel createDialogControlToolBar() {
      return(new DialogControlToolbarPanel(this, DIALOG_LOCALE));
   }

   /**************************************************************************
    * Creates the tool bar containing the page setup and/or print buttons
    * that are used to display the page setup and print dialogs. This tool
    * bar panel will be included in the default dialog if either of the
    * boolean inputs are set to true.<p>
    *
    * Subclasses may override this method to provide a different tool bar
    * or to return null to cause the tool bar not to be included in the
    * dialog display.
    *
    * @param isPageSetupIncluded Set to true if the page setup dialog
    * should be included; set to false if the page setup dialog will not
    * be provided.
    * @param isPrintIncluded Set to true if the print dialog should be
    * included; set to false if the print dialog will not be provided.
    **************************************************************************/
   protected DialogFactoryToolbarPanel createDialogFactoryToolBar(boolean
    isPageSetupIncluded, boolean isPrintIncluded) {
      return(new DialogFactoryToolbarPanel(this, DIALOG_LOCALE, isPageSetupIncluded, isPrintIncluded));
   }

   /*****************************************************************
    * Creates the tool bar containing the page layout panel.<p>
    *
    * Subclasses may override this method to provide a different
    * tool bar or to return null to cause the tool bar not to be
    * included in the dialog display.
    *****************************************************************/
   protected PageLayoutToolbarPanel createPageLayoutToolBar(PreviewPrintableControlPanel
    theControlPanel) {
      return(new PageLayoutToolbarPanel(theControlPanel, DIALOG_LOCALE));
   }

   /*****************************************************************
    * Creates the tool bar used to navigate among the pages of a
    * printable.
    *****************************************************************/
   protected PageNavigationToolbarPanel createPageNavigationToolBar(PreviewPrintableControlPanel
    theControlPanel) {
      return(new PageNavigationToolbarPanel(theControlPanel, DIALOG_LOCALE,
       isPageNavigationAudible()));
   }

   /*****************************************************************
    * Creates the tool bar used to change the page orientation. It is
    * not added by the default {@link #addToolBars addToolBars}
    * implementation.
    *****************************************************************/
   protected PageOrientationToolbarPanel createPageOrientationToolBar(PreviewPrintableControlPanel
    theControlPanel) {
      return(new PageOrientationToolbarPanel(theControlPanel, DIALOG_LOCALE));
   }

   /*****************************************************************
    * Creates the tool bar containing the page setup button.<p>
    *
    * Subclasses may override this method to provide a different tool
    * bar or to return null to cause the tool bar not to be included
    * in the dialog display.
    *****************************************************************/
   protected PageSetupToolbarPanel createPageSetupToolBar(PreviewPrintableControlPanel
    theControlPanel) {
      return(new PageSetupToolbarPanel(INFO_HOLDER, theControlPanel,
       DIALOG_LOCALE));
   }

   /*****************************************************************
    * Creates the tool bar used to set the page scale factor.<p>
    *
    * Subclasses may override this method to provide a different
    * tool bar or to return null to cause the tool bar not to be
    * included in the dialog display.
    *****************************************************************/
   protected ScaleFactorToolbarPanel createScaleFactorToolBar(PreviewPrintableControlPanel
    theControlPanel) {
      return(new ScaleFactorToolbarPanel(theControlPanel, DIALOG_LOCALE));
   }

   /*****************************************************************
    * Creates the tool bar used to set the zoom factor of the
    * preview display.
    *****************************************************************/
   protected ZoomFactorToolbarPanel createZoomFactorToolBar(PreviewPrintableControlPanel
    theControlPanel) {
      return(new ZoomFactorToolbarPanel(theControlPanel, DIALOG_LOCALE));
   }

   /**********************************************************************
   * Prints the displayed printable using the print info holder's
   * attribute set and selected print service.
   **********************************************************************/
   protected void printDisplayedMaterial(boolean isToSavePrintDefaults) {
      FullyNavigableAttributeSetPrintable thePrintable = null;
      thePrintable = getPreviewControlPanel().getPreviewPrintable();
      // This uses whatever service and attributes the info holder holds at this point;
      // performPrintAction stores the chosen service there first.
      PrintManager.printPrintable(thePrintable, INFO_HOLDER, isToSavePrintDefaults);
   }

   // Private methods.

   // Adds the four default navigation actions to the specified print dialog to allow
   // actions invoked on the print dialog to be passed thru to the preview dialog.
   private void addPreviewNavigationActions(AbstractPrintDialog thePrintDialog) {
      JRootPane theRootPane = thePrintDialog.getRootPane();
      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane makes these bindings fire whichever
      // component of the dialog holds focus. Each action name links one input map entry to one
      // action map entry; reusing a name replaces the earlier binding.
      InputMap theInputMap = theRootPane.getInputMap(JComponent.
       WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      ActionMap theActionMap = theRootPane.getActionMap();
      String theActionName = null;

      theActionName = "previewPageDown";
      // Only the Alt combinations are bound, which leaves the plain keys to the dialog's own
      // components.
      theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,
       KeyEvent.ALT_MASK), theActionName);
      theActionMap.put(theActionName, new PreviewPageDownAction());
      theActionName = "previewPageUp";
      theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
       KeyEvent.ALT_MASK), theActionName);
      theActionMap.put(theActionName, new PreviewPageUpAction());
      theActionName = "previewPageFirst";
      theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
       KeyEvent.ALT_MASK), theActionName);
      theActionMap.put(theActionName, new PreviewPageFirstAction());
      theActionName = "previewPageEnd";
      theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END,
       KeyEvent.ALT_MASK), theActionName);
      theActionMap.put(theActionName, new PreviewPageLastAction());
   }

   /*****************************************************************************
    * Computes the default tool tip text for the print button in the dialog factory
    * tool bar.
    *
    * @param theLocale The dialog locale: enter null to use English tool tip text,
    * or a locale to use localized text.
    *****************************************************************************/
   private String computeDefaultPrintButtonToolTip(Locale theLocale) {
      PrintService theSelectedPrintService = null;
      String theToolTip = null;
      boolean isPrintDialogDisplayed = getDialogFactory().isPrintDialogBuilt();

      theSelectedPrintService = INFO_HOLDER.getSelectedPrintService();
      // A null locale gives English text, as in HelpToolBarPanel. When the factory builds no print
      // dialog, the selected print service is named in the text and must not be null.
      if (theLocale == null) {
         if (isPrintDialogDisplayed) theToolTip = "Print...";
         else theToolTip = "Print (" + theSelectedPrintService.getName() + ")";
      }
      else {
         if (isPrintDialogDisplayed) theToolTip = ResourceAdministrator.
          getLocalizedString("print") + "...";
         else theToolTip = ResourceAdministrator.getLocalizedString("print") +
          " (" + theSelectedPrintService.getName() + ")";
      }

      return(theToolTip);
   }

   /*****************************************************************
    * Computes the window title for the preview dialog. If the
    * printable being previewed implements the Titled interface,
    * then that title (truncated if longer than 40 characters) is
    * appended to the localized default title.
    *****************************************************************/
   private static String computeWindowTitle(FullyNavigableAttributeSetPrintable
    thePrintable) {
      // This method is static because it runs inside the this(...) argument lists, before the
      // instance exists.
      String theWindowTitle = ResourceAdministrator.
       getLocalizedString("printPreview");
      String theMaterialTitle = null;

      if (thePrintable instanceof Titled) {
         theMaterialTitle = ((Titled)thePrintable).getTitle();
         // A title over 40 characters keeps its first 39 and gains "...", so a 50 character title
         // becomes 42 characters long. A title of exactly 40 is kept whole. getTitle must not
         // return null, since length() is called on it.
         if (theMaterialTitle.length() > 40) {
            theMaterialTitle = theMaterialTitle.substring(0, 39) + "...";
         }
         theWindowTitle += " - " + theMaterialTitle;
      }

      return(theWindowTitle);
   }

   /*****************************************************************
    * Creates the info holder that will be used to hold and update the
    * print service. A null print service is replaced by the default
    * print service, and a null attribute set by an empty one.
    *
    * @param theAttributeSet The print attribute set.
    * @param theSelectedPrintService The selected print service.
    * @param theDocFlavor The doc flavor used to print the printable.
    *****************************************************************/
   private static PrintInfoHolder createInfoHolder(PrintRequestAttributeSet
    theAttributeSet, PrintService theSelectedPrintService, DocFlavor
    theDocFlavor) {
      if (theSelectedPrintService == null) {
         theSelectedPrintService = PrintManager.getDefaultPrintService();
      }
      if (theAttributeSet == null) {
         theAttributeSet = new HashPrintRequestAttributeSet();
      }
      return(new PrintInfoHolder(theAttributeSet, theDocFlavor, null, theSelectedPrintService));
   }

   /*****************************************************************
    * Handles the page setup Apply or OK button being pressed in the
    * page setup dialog. The method updates the attribute set and the
    * print service for the control panel, respectively.
    *****************************************************************/
   private void handlePageSetupActionButtonPress(AbstractPrintDialog
    thePageSetupDialog) {
      getPreviewControlPanel().handleAttributeSetUpdate(thePageSetupDialog);
      handlePrintServiceSelection(thePageSetupDialog.getPrintService());
   }

   // Sets the new print service as the info holder's selected print service if it
   // has indeed changed from the old print service. Note that the default print
   // service is _not_ reset by this routine.
   private void handlePrintServiceSelection(PrintService theNewPrintService)
    {
      PrintService theOldPrintService = INFO_HOLDER.getSelectedPrintService();

      // This compares references, not equals. A null new service replaces the old one like any
      // other value.
      if (theNewPrintService != theOldPrintService) {
         INFO_HOLDER.setSelectedPrintService(theNewPrintService);
      }
   }

   // Initialize the dialog contents.
   private void initializeContents(JFrame theParentFrame,
    FullyNavigableAttributeSetPrintable thePrintable) {
      Dimension theDisplaySize = getDefaultDisplaySize();
      Dimension theScreenSize = UIUtility.getScreenSize();
      Point theDisplayLocation = getDefaultDisplayLocation();

      // Without a default size the dialog takes up the full screen. Negative
      // size values act as offsets from the right and bottom of the screen,
      // respectively, and size values that are too small are assigned a
      // minimum size.
      if (theDisplaySize == null) theDisplaySize = theScreenSize;
      else {
         // Negative sizes are offsets from the screen edge: on a 1280 by 1024 screen, a default of
         // (-100, -60) becomes 1180 by 964. The Dimension changed here is the one returned by
         // getDefaultDisplaySize, so later dialogs read the resolved values.
         if (theDisplaySize.width < 0) {
            theDisplaySize.width = theScreenSize.width + theDisplaySize.width;
         }
         if (theDisplaySize.height < 0) {
            theDisplaySize.height = theScreenSize.height +
             theDisplaySize.height;
         }
         // The 200 floor is applied after the offset. An offset larger than the screen, such as
         // -1400 on a 1280 wide screen, therefore gives 200 rather than a negative width.
         if (theDisplaySize.width < 200) theDisplaySize.width = 200;
         if (theDisplaySize.height < 200) theDisplaySize.height = 200;
      }
      setSize(theDisplaySize.width, theDisplaySize.height);
      // The location only needs to be set if the dialog does not take up
      // the full screen.
      if (theDisplaySize != theScreenSize) {
         // The test above compares references. It is true whenever any default size is set, even
         // one equal to the screen size; only a null default skips positioning. initializeContents
         // gets the parent exactly as passed to the constructor, so it may be null here.
         if (theDisplayLocation == null) {
            WindowUtility.setNewWindowLocation(theParentFrame, this);
         }
         else setLocation(theDisplayLocation.x, theDisplayLocation.y);
      }

      setResizable(true);
      // DISPOSE_ON_CLOSE makes closing the window deliver windowClosed, which saves size and
      // location.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      // Add the control panel that manages the display of the fully navigable
      // attribute set printable.
      getContentPane().add(PREVIEW_CONTROL_PANEL, BorderLayout.CENTER);
      // The listener is static and takes the dialog from the event source. Its cast holds because
      // it is registered only on this dialog.
      addWindowListener(new WindowOpenCloseListener());
   }

   /****************************************************************************
    * Builds the page setup dialog, with an Apply button and the preview
    * navigation actions added.
    ****************************************************************************/
   private AbstractPrintDialog preparePageSetupDialog() {
      // This is final so the Apply listener below can capture it.
      final AbstractPrintDialog PAGE_SETUP_DIALOG = getDialogFactory().buildPageSetupDialog(
       this, DIALOG_LOCALE, INFO_HOLDER.getAttributeSet(),
       INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor()
       , getPreviewControlPanel().getPreviewPrintable());
      PreviewPrintableControlPanel theControlPanel = getPreviewControlPanel();
      ActionListener theApplyActionListener = null;
      final Printable thePrintable = theControlPanel.getPreviewPrintable();
      String theText = null;

      theApplyActionListener = new ActionListener() {
         public void actionPerformed(ActionEvent theEvent) {
            // Apply updates the preview without closing the page setup dialog.
            handlePageSetupActionButtonPress(PAGE_SETUP_DIALOG);
         }
      };
      theText = ResourceAdministrator.getLocalizedString("apply");
      PAGE_SETUP_DIALOG.addApplyButton(theText, theApplyActionListener);
      // These are the same Alt navigation keys given to the print dialog.
      addPreviewNavigationActions(PAGE_SETUP_DIALOG);

      // Hide the scaling controls if the printable does not provide scaling.
      if (thePrintable instanceof Unscalable) {
         PAGE_SETUP_DIALOG.setScaleControlsVisible(false);
      }

      return(PAGE_SETUP_DIALOG);
   }

   /***************************************************************************
   * Saves the dialog location as the default initialized location. This
   * method is invoked when a {@code WindowEvent.WINDOW_CLOSED} event occurs in
   * the dialog, as the user may have rearranged the window. The default
   * location is created if it does not already exist; otherwise, it is
   * modified to reflect the new location.
   ***************************************************************************/
   private void saveLocationAsDefault() {
      Point theDefaultLocation = getDefaultDisplayLocation();

      if (theDefaultLocation == null) {
         setDefaultDisplayLocation(getLocation());
      }
      else {
         // The stored Point is changed in place rather than replaced. A Point passed to
         // setDefaultDisplayLocation, or obtained from getDefaultDisplayLocation, follows the last
         // closed dialog's position.
         theDefaultLocation.x = getX();
         theDefaultLocation.y = getY();
      }
   }

   /***************************************************************************
   * Saves the dialog size as the default initialized size. This method is
   * invoked when a {@code WindowEvent.WINDOW_CLOSED} event occurs in the
   * dialog, as the user may have changed the dialog size. The default size
   * is created if it does not already exist; otherwise, it is modified to
   * reflect the new size.
   ***************************************************************************/
   private void saveSizeAsDefault() {
      Dimension theDefaultSize = getDefaultDisplaySize();

      if (theDefaultSize == null) {
         // The first save stores the Dimension from getSize. Later saves overwrite its fields in
         // place, so a Dimension given to setDefaultDisplaySize is changed too, and any negative
         // offset in it is replaced by the actual size.
         setDefaultDisplaySize(getSize());
      }
      else {
         theDefaultSize.width = getWidth();
         theDefaultSize.height = getHeight();
      }
   }

   /***************************************************************************
   * Sets the flag that indicates whether the dialog was closed due to a
   * print action performed by the user.
   *
   * @param isClosedDueToPrint true if the dialog is closed due to a print
   * action, or false if it is not.
   ***************************************************************************/
   private void setClosedDueToPrintRequest(boolean isClosedDueToPrint) {
      closedDueToPrintRequest = isClosedDueToPrint;
   }
} // Class PreviewPrintableDialog.
