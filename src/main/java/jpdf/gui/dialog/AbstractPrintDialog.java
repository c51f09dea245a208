package jpdf.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Fidelity;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Unscalable;
import jpdf.attribute.CloneableValueAttribute;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSelector;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.PrintableAreaUpdateObserver;
import jpdf.gui.PrintableViewer;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.preview.ViewWindow;
import jpdf.help.PrintableHelpButton;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.PrintUtility;

import priritec.gui.constant.ButtonConstant;
import priritec.gui.dialog.AbstractBasicActionDialog;
import priritec.gui.layout.HelpRowLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.utility.FontScaler;
import priritec.gui.utility.UniqueMnemonicGenerator;
import priritec.gui.utility.WindowUtility;

public abstract class AbstractPrintDialog extends AbstractBasicActionDialog {
   public static class DialogState {
      /**
       * Starts as initializing. It moves to awaiting input when the window opens, to processing
       * while inputs are applied, and to dismissed when the window closes. Only the enclosing
       * dialog can change it.
       */
      private int state = AbstractPrintDialog.STATE_INITIALIZING;

      public boolean isInitilizing() {
         return state == AbstractPrintDialog.STATE_INITIALIZING;
      }

      public boolean isAwaitingInput() {
         return state == AbstractPrintDialog.STATE_AWAITING_INPUT;
      }

      public boolean isProcessingInput() {
         return state == AbstractPrintDialog.STATE_PROCESSING_INPUT;
      }

      public boolean isDismissed() {
         return state == AbstractPrintDialog.STATE_DISMISSED;
      }

      private void setState(int theState) {
         state = theState;
      }
   }

   private class DialogButton extends JButton {
      protected DialogButton(String theButtonText) {
         super(theButtonText);
        
         setPreferredSize(AbstractPrintDialog.BUTTON_SIZE);

         // ActionButton, ApplyButton and CancelButton rely on this to register themselves as their
         // own listener. The other constructor takes an outside listener instead.
         if (this instanceof ActionListener) {
            addActionListener((ActionListener) this);
         }
      }
      
      protected DialogButton(String theButtonText, ActionListener theActionListener) {
         super(theButtonText);
         
         setPreferredSize(AbstractPrintDialog.BUTTON_SIZE);
         
         /** Register the given action listener. */
         addActionListener(theActionListener);
      }      
   }

   protected class ActionButton extends DialogButton implements ActionListener {
      protected ActionButton(String theButtonText) {
         super(theButtonText);
      }

      public void actionPerformed(ActionEvent theEvent) {
         try {
            // ActionButton passes true and ApplyButton passes false, which is the only difference
            // between their presses.
            performButtonAction(true);
         }
         catch (Throwable theThrowable) {
            PrintManager.handleException(theThrowable);
         }
      }
   }

   protected class ApplyButton extends DialogButton implements ActionListener {
      private final ActionListener CHAINED_ACTION_LISTENER;
      
      protected ApplyButton(String theButtonText, ActionListener theChainedActionListener) {
         super(theButtonText);
         CHAINED_ACTION_LISTENER = theChainedActionListener;
      }

      public void actionPerformed(ActionEvent theEvent) {
         try {
            performButtonAction(false);
            
            // The chained listener runs only after performButtonAction returns normally. An
            // exception from either call goes to PrintManager.handleException.
            if (CHAINED_ACTION_LISTENER != null) {
               CHAINED_ACTION_LISTENER.actionPerformed(theEvent);
            }
         }
         catch (Throwable theThrowable) {
            PrintManager.handleException(theThrowable);
         }         
      }
   }

   protected class CancelButton extends DialogButton implements ActionListener {
      protected CancelButton(String theButtonText) {
         super(theButtonText);
      }

      public void actionPerformed(ActionEvent theEvent) {
         try {
            // Closes without applying, so the target attribute set is left untouched.
            AbstractPrintDialog.this.remove();
         }
         catch (Throwable theThrowable) {
            PrintManager.handleException(theThrowable);
         }
      }
   }

   public static class ButtonPanel extends JPanel {
   }

   private class PreviewPageDownAction extends AbstractAction {
      public void actionPerformed(ActionEvent theEvent) {
         Window theOwnerWindow = AbstractPrintDialog.this.getOwner();
         
         if (theOwnerWindow instanceof ViewWindow) {
            ((ViewWindow) theOwnerWindow).navigateToNext();
         }
      }
   }

   private class PreviewPageUpAction extends AbstractAction {
      public void actionPerformed(ActionEvent theEvent) {
         Window theOwnerWindow = AbstractPrintDialog.this.getOwner();
         
         if (theOwnerWindow instanceof ViewWindow) {
            ((ViewWindow) theOwnerWindow).navigateToPrevious();
         }
      }
   }

   private static class DialogStateListener extends WindowAdapter {
      /**
       * Invoked when the dialog has been opened.<br>
       * Invokes initializing of the dialog display if
       * the {@link InitializableDisplay} interface is implemented.
       *
       * @param  theEvent The window event.
       */
      public void windowOpened(WindowEvent theEvent) {
         // The cast holds because this listener is added only by initializeDialogState, to the
         // dialog itself.
         AbstractPrintDialog theDialog = (AbstractPrintDialog) theEvent.getSource();
         
         /** Invoke initializing of the dialog display, if specified. */
         if (theDialog instanceof InitializableDisplay) {
            ((InitializableDisplay) theDialog).initializeDisplay();
         }
         
         // Awaiting input is set only after initializeDisplay has returned.
         theDialog.STATE.setState(STATE_AWAITING_INPUT);
      }
      
      public void windowClosed(WindowEvent theEvent) {
         AbstractPrintDialog theDialog = (AbstractPrintDialog) theEvent.getSource();         
         // Fetched before the dismissed state is set. A ResetablePrintable is reset so it can be
         // reused after the dialog closes.
         Printable theViewPrintable = theDialog.getViewPrintable();
         
         theDialog.STATE.setState(STATE_DISMISSED);
         
         if (theViewPrintable instanceof ResetablePrintable) {
            ((ResetablePrintable) theViewPrintable).reset();
         }
      }
   }

   private class PrintServiceTitleSetter implements PrintServiceSelectionObserver {
      private final String BASE_TITLE;
      
      private PrintServiceTitleSetter() {
         // Captures the title as it is now. For a title "Print" and a service named "Laser", the
         // result is "Print " plus the localized word plus " Laser". The setter must already have
         // a non-null selected service.
         BASE_TITLE = AbstractPrintDialog.this.getTitle() + " " + ResourceAdministrator.getLocalizedString("printTo") + " ";
         
         /** Set the initial title.  */
         setDialogTitle(AbstractPrintDialog.this.getPrintServiceSetter().getSelectedPrintService());
      }
      
      public void selectedPrintService(PrintInfoHolder theInfoHolder) {
         setDialogTitle(theInfoHolder.getSelectedPrintService());
      }
      
      private void setDialogTitle(PrintService theSelectedPrintService) {
         AbstractPrintDialog.this.setTitle(BASE_TITLE + theSelectedPrintService.getName());
      }
   }

   /** Button size. */
   private static final Dimension BUTTON_SIZE = new Dimension();

   /** dialog dialogState values. */
   private static final int STATE_INITIALIZING = 0;
   private static final int STATE_AWAITING_INPUT = 1;
   private static final int STATE_PROCESSING_INPUT = 2;
   private static final int STATE_DISMISSED = 3;

   /** Settings shared by all print dialogs. */
   private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;
   /**
    * These settings are shared by all print dialogs. A change affects dialogs built or shown after
    * it, not those already shown.
    */
   private static int buttonAlignment = SwingConstants.CENTER;
   private static boolean toDisplayHelpButton = false;
   private static boolean toCenterOnScreen = false;


   /** Used to represent the locality of the dialog, and recommended to be used for lookups. */
   protected final Locale DIALOG_LOCALE;

   /** Used to convey various information, to observers. */
   private final PrintInfoHolder INFO_HOLDER;
   private final PrintableAreaUpdateObserver PRINTABLE_AREA_UPDATE_OBSERVER;
   private final DialogState STATE = new DialogState();
   

   private PrintRequestAttributeSet printRequestAttributeSet = null;
   private AbstractPrintOptionsContainerPanel printOptionsContainerPanel = null;
   private boolean toUpdateDefaultPrintService = true;
   private boolean displayingPrintServiceInTitleBar = false;
   private boolean helpButtonAdded = false;

   /** Initialize the class constants. */
   static {
      // The int cast truncates. A width factor of 1.25 gives 112.5, so the width is 112.
      BUTTON_SIZE.width = (int) (90f * FontScaler.WIDTH_FACTOR);
      BUTTON_SIZE.height =  (int) (ButtonConstant.STANDARD_TEXT_BUTTON_HEIGHT * FontScaler.HEIGHT_FACTOR);
   }


   /** Constructors. */
   public AbstractPrintDialog(Frame theOwner, String theTitle, AttributeSetPrintable thePrintable, AbstractPrintOptionsContainerPanel thePrintOptionsContainerPanel) {
      // The printable's own attribute set becomes the target. setViewPrintable runs only after
      // construction, because it needs the container panel and INFO_HOLDER.
      this(theOwner, theTitle, null, Locale.getDefault(), thePrintable.getAttributeSet(), PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, thePrintOptionsContainerPanel, null);
      setViewPrintable(thePrintable);
   }


   public AbstractPrintDialog(Frame theOwner, String theTitle, Dimension theSize, Locale theLocale, PrintRequestAttributeSet thePrintRequestAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor, AbstractPrintOptionsContainerPanel thePrintOptionsContainerPanel, Object theAdditionalInfoObject) {
      super(theOwner, theTitle, theSize, true);

      INFO_HOLDER = new PrintInfoHolder(theAdditionalInfoObject, STATE);
      DIALOG_LOCALE = theLocale;
      // May be null when the container has no such controller. informPrintableAreaUpdateObserver
      // checks for this.
      PRINTABLE_AREA_UPDATE_OBSERVER = (PrintableAreaUpdateObserver) thePrintOptionsContainerPanel.getPrintOptionsController(PrintableAreaUpdateObserver.class);

      /** Wait for the media preload to complete. */
      PrintManager.waitForMediaPreload();

      // Order matters. initializeDialogState sets printOptionsContainerPanel and fills
      // INFO_HOLDER, and both later steps read them. initializeDialogContents is overridable and
      // runs during construction, before any subclass field initializers.
      initializeDialogState(thePrintRequestAttributeSet, theSelectedPrintService, theDocFlavor, thePrintOptionsContainerPanel);
      initializeDialogContents(theLocale, thePrintOptionsContainerPanel);
      initializeDialogDisplay();
   }


   public AbstractPrintDialog(Dialog theOwner, String theTitle, AttributeSetPrintable thePrintable, AbstractPrintOptionsContainerPanel thePrintOptionsContainerPanel) {
      this(theOwner, theTitle, null, Locale.getDefault(), thePrintable.getAttributeSet(), PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, thePrintOptionsContainerPanel, null);
      setViewPrintable(thePrintable);
   }


   public AbstractPrintDialog(Dialog theOwner, String theTitle, Dimension theSize, Locale theLocale, PrintRequestAttributeSet thePrintRequestAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor, AbstractPrintOptionsContainerPanel thePrintOptionsContainerPanel, Object theAdditionalInfoObject) {
      super(theOwner, theTitle, theSize, true);

      INFO_HOLDER = new PrintInfoHolder(theAdditionalInfoObject, STATE);
      DIALOG_LOCALE = theLocale;
      PRINTABLE_AREA_UPDATE_OBSERVER = (PrintableAreaUpdateObserver) thePrintOptionsContainerPanel.getPrintOptionsController(PrintableAreaUpdateObserver.class);

      /** Wait for the media preload to complete. */
      PrintManager.waitForMediaPreload();

      initializeDialogState(thePrintRequestAttributeSet, theSelectedPrintService, theDocFlavor, thePrintOptionsContainerPanel);
      initializeDialogContents(theLocale, thePrintOptionsContainerPanel);
      initializeDialogDisplay();
   }


   /** Public methods. */
   public JButton addApplyButton(String theButtonText, ActionListener theActionListener) {
      // Returns null, adding nothing, when the content pane has no ButtonPanel.
      ButtonPanel theButtonPanel = getButtonPanel();
      JButton theButton = null;

      if (theButtonPanel != null) {
         theButton = new ApplyButton(theButtonText, theActionListener);
         theButtonPanel.add(theButton);
      }
      
      return theButton;
   }

   /**
    * Requires addDialogContents to have run, so that component 0 of the content pane is the
    * bordered centre panel. A second call replaces the previous bottom component.
    */
   public void addBottomComponent(JComponent theTopComponent) {
      ((JComponent) getContentPane().getComponent(0)).add(theTopComponent, BorderLayout.SOUTH);
   }
   
   /**
    * Add a dialog button with the given action listener.
    * @param  theButtonText The new buttons text.
    * @param  theActionListener The new buttons action listener.
    * @param  theButtonGap The horizontal gap of the button row; ignored if negative.
    * @return The added button.
    */   
   public JButton addButton(String theButtonText, ActionListener theActionListener, int theButtonGap) {
      ButtonPanel theButtonPanel = getButtonPanel();
      JButton theButton = null;

      if (theButtonPanel != null) {
         theButton = new DialogButton(theButtonText, theActionListener);
         theButtonPanel.add(theButton);

         // A negative gap leaves the layout unchanged. Otherwise the button panel's layout must be
         // a RowLayout.
         if (theButtonGap >= 0) {
            ((RowLayout) theButtonPanel.getLayout()).setHorizontalGap(theButtonGap);
         }
      }
      
      return theButton;
   }

   /**
    * Add a dialog button.
    * @param  theButton The button to be added.
    * @param  isToAddFirst A flag to indicate whether or not to add the button first.
    */
   public void addButton(JButton theButton, boolean isToAddFirst) {
      ButtonPanel theButtonPanel = getButtonPanel();

      if (theButtonPanel != null) {
         if (isToAddFirst) {
            theButtonPanel.add(theButton, 0);
         }
         else {
            theButtonPanel.add(theButton);
         }
      }
   }

   public void addPreviewNavigationActions() {
      // Get the root pane of this dialog to add actions.
      JRootPane theRootPane = getRootPane();
      
      // Get the input and action maps of the root pane.
      InputMap theInputMap = theRootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      ActionMap theActionMap = theRootPane.getActionMap();
      
      // Add a page navigation if being displayed by a preview window.
      String theActionName = null;

      // Navigation keys are bound only when the owner is a ViewWindow. The actions also check the
      // owner before navigating.
      if (getOwner() instanceof ViewWindow) {
         theActionName = "previewPageDown";
         theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.ALT_MASK), theActionName);
         theActionMap.put(theActionName, new PreviewPageDownAction());

         theActionName = "previewPageUp";
         theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK), theActionName);
         theActionMap.put(theActionName, new PreviewPageUpAction());
      }
   }

   /**
    * Same precondition as addBottomComponent. A second call replaces the previous top component.
    */
   public void addTopComponent(JComponent theTopComponent) {
      ((JComponent) getContentPane().getComponent(0)).add(theTopComponent, BorderLayout.NORTH);
   }

   /**
    * Applies the current option inputs to the print request attribute set.
    * @return Whether the application was a success.
    */
   public boolean applyInputsToAttributeSet() {
      PrintRequestAttributeSet theInputAttributeSet = INFO_HOLDER.getAttributeSet();
      PrintRequestAttributeSet theTargetAttributeSet = getPrintRequestAttributeSet();
      Fidelity theFidelityAttribute = null;      
      boolean isToProceed = false;

      STATE.setState(STATE_PROCESSING_INPUT);

      try {
         // Returns false, or throws InputDataException, for unusable inputs. Either way
         // isToProceed stays false and nothing is committed or made default.
         isToProceed = getPrintOptionsContainerPanel().updatePrintOptions(INFO_HOLDER);
      }
      /** Handle any invalid user inputs by informing them. */
      catch (InputDataException theEx) {
         AbstractPrintOptionsPanel.handleInputDataException(theEx);
      }

      if (isToProceed) {
         /** Remove any attributes that are not supported for the selected print service, when fidelity is required. */
         theFidelityAttribute = (Fidelity) theInputAttributeSet.get(Fidelity.class);
         
         // A missing Fidelity attribute compares unequal, so unsupported attributes are pruned
         // only when fidelity is explicitly true. The pruning edits the input set before it is
         // copied into the target.
         if (Fidelity.FIDELITY_TRUE.equals(theFidelityAttribute)) {
            PrintUtility.removeUnsupportedAttributes(INFO_HOLDER.getSelectedPrintService(), INFO_HOLDER.getDocFlavor(), theInputAttributeSet);
         }
         
         /** Commit the new inputs to the target attribute set. */
         theTargetAttributeSet.clear();
         // Clearing first means attributes dropped from the input set are also dropped from the
         // target. The target object itself is kept, so callers holding a reference to it see the
         // committed values.
         theTargetAttributeSet.addAll(theInputAttributeSet);

         /** Set this print service as the default if desired. */
         if (isToUpdateDefaultPrintService()) {
            // The default service changes only after a successful commit, and only when this
            // dialog allows it.
            PrintManager.setDefaultPrintService(getPrintService());
         }
      }

      // Set back to awaiting input whether or not the inputs were accepted. The observer below is
      // informed in both cases, and after rejected input it receives the unchanged target set.
      STATE.setState(STATE_AWAITING_INPUT);
      
      /** Publish the new settings. */
      informAttributeUpdateUpdateObsever(theTargetAttributeSet);

      return isToProceed;
   }

   public void displayPrintServiceInTitleBar() {
      if (! isDisplayingPrintServiceInTitleBar()) {
         // The flag stops a second setter from capturing the already extended title as its base
         // and appending the service name twice.
         getPrintServiceSetter().addSelectionObserver(new PrintServiceTitleSetter());
         displayingPrintServiceInTitleBar = true;
      }
   }

   /**
    * Get the attribute set update observer that is informed when this dialog's attribute set is changed.
    * @return The attribute set update observer.
    */
   public static AttributeSetUpdateObserver getAttributeSetUpdateObserver() {
      return attributeSetUpdateObserver;
   }

    /**
    * Get the dialogs state.
    * @return The dialogs state.
    */
   public DialogState getDialogState() {
      return STATE;
   }   

   /**
    * Get the dialogs print info holder.
    * @return The dialogs print info holder.
    */
   public PrintInfoHolder getPrintInfoHolder() {
      return INFO_HOLDER;
   }

   /**
    * Get the print request attribute set associated with this dialog.
    * @return The print request attribute set used by this dialog.
    */
   public PrintRequestAttributeSet getPrintRequestAttributeSet() {
      return printRequestAttributeSet;
   }

   /**
    * Get the print service held by the dialogs print info holder.
    * @return The print service held by the dialogs print info holder.
    */
   public PrintService getPrintService() {
      return INFO_HOLDER.getSelectedPrintService();
   }

   /**
    * Get the selected print service, if the action button was pressed.
    * @return The selected print service, or null if the action button was not pressed.
    */
   public PrintService getSelectedPrintService() {
      PrintServiceSetter thePrintServiceSetter = null;
      PrintService theSelectedPrintService = null;

      // A dialog closed without the action button, or with no print service setter, yields null.
      if (isActionButtonPressed()) {
         thePrintServiceSetter = getPrintServiceSetter();

         if (thePrintServiceSetter != null) {
            theSelectedPrintService = thePrintServiceSetter.getSelectedPrintService();
         }
      }
      
      return theSelectedPrintService;
   }

   /**
    * Return the view's printable object.
    * @return The printable viewers printable.
    */
   public Printable getViewPrintable() {
      PrintableViewer thePrintableViewer = null;
      Printable thePrintable = null;

      thePrintableViewer = getPrintOptionsContainerPanel().getPrintableViewer();

      if (thePrintableViewer != null) {
         thePrintable = thePrintableViewer.getPrintable();
      }

      return thePrintable;
   }

   public void informPrintableAreaUpdateObserver() {
      if (PRINTABLE_AREA_UPDATE_OBSERVER != null) {
         PRINTABLE_AREA_UPDATE_OBSERVER.updatedPrintableArea(INFO_HOLDER);
      }
   }
   
   /**
    * Get the flag for whether the dialog will have its display centered on screen upon being shown.
    * @return The flag for whether the dialog will have its display centered on screen.
    */
   public static boolean isToCenterOnScreen() {
      return toCenterOnScreen;
   }

   /**
    * Get the flag for whether the help button will be displayed.
    * @return The flag for whether the help button will be displayed.
    */
   public static boolean isToDisplayHelpButton() {
      return toDisplayHelpButton;
   }

   public boolean isToUpdateDefaultPrintService() {
      return toUpdateDefaultPrintService;
   }

   public void setActionButtonText(String theText) {
      ActionButton theActionButton = getActionButton();

      if (theActionButton != null) {
         theActionButton.setText(theText);
      }
   }

   public void setAllControllersEnabled(boolean isEnabled) {
      getPrintOptionsContainerPanel().setAllControllersEnabled(isEnabled, false);
   }

   /**
    * Set the attribute set update observer that is informed when this dialog's attribute set is changed.
    * @param  theObserver The attribute set update observer.
    */
   public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver theObserver) {
      attributeSetUpdateObserver = theObserver;
   }

   public static void setButtonAlignment(int theAlignement) {
      // Any value other than RIGHT or LEFT becomes CENTER. The value is static and applies only to
      // button panels created afterwards.
      if (theAlignement == SwingConstants.RIGHT) {
         buttonAlignment = SwingConstants.RIGHT;
      }
      else if (theAlignement == SwingConstants.LEFT) {
         buttonAlignment = SwingConstants.LEFT;
      }
      else {
         buttonAlignment = SwingConstants.CENTER;
      }
   }

   public void setControllerEnabled(Class theControllerClass, boolean isEnabled) {
      PrintOptionsController theController = null;

      theController = getPrintOptionsContainerPanel().getPrintOptionsController(theControllerClass);

      if (theController != null) {
         ((Component) theController).setEnabled(isEnabled);
      }
   }

   public void setControllerVisible(Class theControllerClass, boolean isVisible) {
      PrintOptionsController theController = null;

      theController = getPrintOptionsContainerPanel().getPrintOptionsController(theControllerClass);

      if (theController != null) {
         ((Component) theController).setVisible(isVisible);
      }
   }

   public void setScaleControlsVisible(boolean isVisible) {
      PrintOptionsController theController = null;
      Container theParentContainer = null;

      theController = getPrintOptionsContainerPanel().getPrintOptionsController(ScaleFactorPanel.class);

      if (theController != null) {
         theParentContainer = ((Container) theController).getParent();

         // Walks up to the nearest ancestor with a TitledBorder and hides that whole group, not
         // just the controller.
         while (theParentContainer != null) {
            /** Find the titled panel for the scaling controller, and set its visibility. */
            if (((JComponent) theParentContainer).getBorder() instanceof TitledBorder) {
               theParentContainer.setVisible(isVisible);
               break;
            }

            theParentContainer = theParentContainer.getParent();
         }
      }
   }

   /**
    * Set the flag for whether the dialog will have its display centered on screen upon being shown.
    * @param  isToCenterOnScreen The flag for whether the dialog will have its display centered on screen.
    */
   public static void setToCenterOnScreen(boolean isToCenterOnScreen) {
      toCenterOnScreen = isToCenterOnScreen;
   }

   /**
    * Set the flag for whether the help button will be displayed.
    * @param  isToDisplay The flag for whether the help button will be displayed.
    */
   public static void setToDisplayHelpButton(boolean isToDisplay) {
      toDisplayHelpButton = isToDisplay;
   }

   public void setToUpdateDefaultPrintService(boolean isToUpdate) {
      toUpdateDefaultPrintService = isToUpdate;
   }

   public void setViewPrintable(Printable thePrintable) {
      PrintableViewer thePrintableViewer = getPrintOptionsContainerPanel().getPrintableViewer();

      if (thePrintableViewer != null) {
         // An AttributeSetPrintable is given the holder's working set, not the caller's target
         // set.
         if (thePrintable instanceof AttributeSetPrintable) {
            ((AttributeSetPrintable) thePrintable).setAttributeSet(getPrintRequestAttributeSetClone());
         }

         thePrintableViewer.setPrintable(thePrintable);

         /** Hide scale controls for unscalable printables. */
         if (thePrintable instanceof Unscalable) {
            // Scale controls are only hidden here. A later scalable printable does not make them
            // visible again.
            setScaleControlsVisible(false);
         }
      }
   }

   /**
    * Show the dialog in the preferred custom manner.
    */
   public void show() {
      /** Add the help button if desired to be displayed. */
      if (isToDisplayHelpButton() && ! helpButtonAdded) {
         addHelpButton();
         helpButtonAdded = true;
      }

      /** Set the current dialogs window to a new location. */
      if (isToCenterOnScreen()) {
         // Centres the dialog on screen. Otherwise it is placed relative to its owner.
         WindowUtility.setNewWindowLocation(this);
      }
      else {
         WindowUtility.setNewWindowLocation(getOwner(), this);
      }

      super.show();
   }

   /**
    * Show the dialog at its current location, without repositioning it.
    */
   public void showInPlace() {
      /** Add the help button if desired to be displayed. */
      if (isToDisplayHelpButton() && ! helpButtonAdded) {
         addHelpButton();
         helpButtonAdded = true;
      }

      super.show();
   }

    /**
    * Protected methods.
    */
   protected void addDialogContents(JComponent theCenterComponent, ButtonPanel theButtonPanel) {
      Container theContentPane = getContentPane();
      JPanel theCenterPanel = new JPanel(new BorderLayout(7, 7));

      theCenterPanel.add(theCenterComponent, BorderLayout.CENTER);
      // The border moves to the wrapping panel, so top and bottom components added later sit
      // inside it too.
      theCenterPanel.setBorder(theCenterComponent.getBorder());
      theCenterComponent.setBorder(null);

      theContentPane.add(theCenterPanel, BorderLayout.CENTER);

      if (theButtonPanel != null) {
         theContentPane.add(theButtonPanel, BorderLayout.SOUTH);
      }
   }

   /**
    * Add the dialogs help button.
    */
   protected void addHelpButton() {
      PrintableHelpButton theButton = null;
      String theHelpTitle = null;
      boolean isPreviewAllowed = true;

      /** Disable preview when displayed by the view window; can not display two at once. */
      isPreviewAllowed = (! (getOwner() instanceof ViewWindow));

      /** Set the help topic title. */
      if (DIALOG_LOCALE == null) {
         theHelpTitle = getTitle() + " - Help Information";
      }
      else {
         theHelpTitle = getTitle() + " - " + ResourceAdministrator.getLocalizedString("help");
      }

      /** Add the help button. */
      theButton = PrintableHelpButton.createHelpButton(getClass(), getHelpButtonSuffix(), DIALOG_LOCALE, theHelpTitle, isPreviewAllowed);
      addButton(theButton, false);
   }

   protected ButtonPanel createButtonPanel(String theActionButtonText, String theCancelButtonText) {
      // Uses the static alignment as it stands when the panel is created.
      return createButtonPanel(theActionButtonText, theCancelButtonText, getButtonAlignment());
   }

   protected ButtonPanel createButtonPanelOkCancel(Locale theLocale) {
      String theOkButtonText = null;
      String theCancelButtonText = null;

      if (theLocale == null) {
         theOkButtonText = "OK";
         theCancelButtonText = "Cancel";
      }
      else {
         theOkButtonText = ResourceAdministrator.getLocalizedString("button.ok");
         theCancelButtonText = ResourceAdministrator.getLocalizedString("button.cancel");
      }

      return createButtonPanel(theOkButtonText, theCancelButtonText, getButtonAlignment());
   }

   protected ButtonPanel createButtonPanelPrintCancel(Locale theLocale) {
      String thePrintButtonText = null;
      String theCancelButtonText = null;

      if (theLocale == null) {
         thePrintButtonText = "Print";
         theCancelButtonText = "Cancel";
      }
      else {
         thePrintButtonText = ResourceAdministrator.getLocalizedString("button.print");
         theCancelButtonText = ResourceAdministrator.getLocalizedString("button.cancel");
      }

      return createButtonPanel(thePrintButtonText, theCancelButtonText, getButtonAlignment());
   }

   /**
    * Create a default print request attribute set.
    * This should be overriden by extensions to provide more appropriate defaults.
    * @param  thePrintService The print service the attribute set should default to.
    * @return The new default print request attribute set.
    */
   protected PrintRequestAttributeSet createDefaultAttributeSet(PrintService thePrintService) {
      return new HashPrintRequestAttributeSet();
   }

   /**
    * Returns the first ActionButton in the button panel, or null when there is no panel or no
    * action button.
    */
   protected ActionButton getActionButton() {
      ButtonPanel theButtonPanel = getButtonPanel();
      Component[] theComponentList = null;
      ActionButton theActionButton = null;

      if (theButtonPanel != null) {
         theComponentList = theButtonPanel.getComponents();

         /** Find the action button. */
         for (int ii = 0; ii < theComponentList.length; ii++) {
            if (theComponentList[ii] instanceof ActionButton) {
               theActionButton = (ActionButton) theComponentList[ii];
               break;
            }
         }
      }
      
      return theActionButton;
   }

   /**
    * Only direct children of the content pane are searched. This gives null when the panel was
    * never added.
    */
   protected ButtonPanel getButtonPanel() {
      Component[] theComponentList = getContentPane().getComponents();
      ButtonPanel thePanel = null;

      /** Get the one and only button panel. */
      for (int ii = 0; ii < theComponentList.length; ii++) {
         if (theComponentList[ii] instanceof ButtonPanel) {
            thePanel = (ButtonPanel) theComponentList[ii];
            break;
         }
      }

      return thePanel;
   }

   /**
    * Get the dialogs help button suffix.
    * This should be overridden by extensions to aid in supplying the topic to the help button.
    * @return The dialogs help button suffix; null by default.
    */
   protected String getHelpButtonSuffix() {
      return null;
   }

   protected AbstractPrintOptionsContainerPanel getPrintOptionsContainerPanel() {
      return printOptionsContainerPanel;
   }

   /**
    * An index outside the controller list throws ArrayIndexOutOfBoundsException.
    */
   protected PrintOptionsController getPrintOptionsController(int theIndex) {
      return getPrintOptionsContainerPanel().getPrintOptionsControllerList()[theIndex];
   }

   /**
    * Get the print request attribute set associated with this dialog.
    * @return A clone of the print request attribute set used by this dialog.
    */
   protected PrintRequestAttributeSet getPrintRequestAttributeSetClone() {
      // Returns whatever the holder holds. After construction, that is the clone made in
      // initializeDialogState.
      return INFO_HOLDER.getAttributeSet();
   }

   protected PrintServiceSetter getPrintServiceSetter() {
      return INFO_HOLDER.getPrintServiceSetter();
   }

   /**
    * Handle an action button press.<br>
    * This implementation applies the input choices to the print service attribute set.
    * @return A boolean representing whether the action was a success.
    */
   protected boolean handleActionButtonPress() {
      boolean isToProceed = applyInputsToAttributeSet();

      // The dialog is removed only when the action button was the one pressed and the inputs were
      // accepted.
      if (isToProceed && isActionButtonPressed()) {
         remove();
      }

      return isToProceed;
   }

    /**
    * Initialize the dialogs contents, including its print options container panel.
    * @param  theLocale The dialogs locale.
    * @param  theContentPanel The dialogs print options container panel.
    */
   protected void initializeDialogContents(Locale theLocale, AbstractPrintOptionsContainerPanel theContentPanel) {
      addDialogContents(theContentPanel, createButtonPanelPrintCancel(theLocale));
   }


   protected void initializeDialogDisplay() {
      PrintServiceSetter thePrintServiceSetter = getPrintServiceSetter();

      if (thePrintServiceSetter instanceof PrintServiceSelector) {
         ((PrintServiceSelector) thePrintServiceSetter).initializeSelectionList(INFO_HOLDER.getDocFlavor());
      }

      getPrintOptionsContainerPanel().initializePrintOptions(INFO_HOLDER);
      // The setter must be non-null here. Observers such as the title setter are told the initial
      // selection only after the options are initialized.
      thePrintServiceSetter.informSelectionObservers();
   }

   /**
    * One generator covers both panels, so mnemonics stay unique across the buttons and the option
    * controls together.
    */
   protected void setUniqueMnemonics(int theCapacity) {
      UniqueMnemonicGenerator theMnemonicGenerator = new UniqueMnemonicGenerator(theCapacity);

      theMnemonicGenerator.setPanelMnemonics(getButtonPanel());
      theMnemonicGenerator.setPanelMnemonics(getPrintOptionsContainerPanel());
   }

   /**
    * Private methods.
    */
   private PrintRequestAttributeSet createAttributeSetClone(PrintService thePrintService, PrintRequestAttributeSet theOriginal) {
      PrintRequestAttributeSet theClone = new HashPrintRequestAttributeSet();
      Attribute[] theAttributeList = theOriginal.toArray();

      /** Duplicate each attribute within the original attribute set. */
      for (int ii = 0; ii < theAttributeList.length; ii++) {
         // Only CloneableValueAttribute instances are copied. Every other attribute is added to
         // the clone as the same instance held by the original.
         if (theAttributeList[ii] instanceof CloneableValueAttribute) {
            theAttributeList[ii] = ((CloneableValueAttribute) theAttributeList[ii]).cloneAttribute();
         }

         /** Add the attribute clone to the new set. */
         theClone.add(theAttributeList[ii]);
      }

      return theClone;
   }

   private ButtonPanel createButtonPanel(String theActionButtonText, String theCancelButtonText, int theAlignment) {
      ButtonPanel thePanel = new ButtonPanel();

      thePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
      thePanel.setLayout(new HelpRowLayout(theAlignment, 12));

      thePanel.add(new ActionButton(theActionButtonText));
      thePanel.add(new CancelButton(theCancelButtonText));

      return thePanel;
   }
   
   private static int getButtonAlignment() {
      return buttonAlignment;
   }

   private void informAttributeUpdateUpdateObsever(AttributeSet theAttributeSet) {
      AttributeSetUpdateObserver theObserver = getAttributeSetUpdateObserver();

      if (theObserver != null) {
         theObserver.updatedAttributeSet(theAttributeSet, this);
      }
   }

   private void initializeDialogState(PrintRequestAttributeSet thePrintRequestAttributeSet, PrintService theSelectedPrintService, DocFlavor theDocFlavor, AbstractPrintOptionsContainerPanel thePrintOptionsContainerPanel) {
      /** Initialize the defaults. */
      if (theSelectedPrintService == null) {
         theSelectedPrintService = PrintManager.getDefaultPrintService();
      }

      if (thePrintRequestAttributeSet == null) {
         thePrintRequestAttributeSet = createDefaultAttributeSet(theSelectedPrintService);
      }

      /** Create a clone of the target attribute set. */
      printRequestAttributeSet = thePrintRequestAttributeSet;
      printOptionsContainerPanel = thePrintOptionsContainerPanel;
      // The caller's set stays in printRequestAttributeSet as the target, while the option panels
      // work on this clone through INFO_HOLDER. The target changes only when
      // applyInputsToAttributeSet succeeds, so cancelling leaves the caller's set as it was.
      thePrintRequestAttributeSet = createAttributeSetClone(theSelectedPrintService, thePrintRequestAttributeSet);

      /** Set the new print info holder. */
      INFO_HOLDER.setValues(thePrintRequestAttributeSet, theDocFlavor, thePrintOptionsContainerPanel.getPrintServiceSetter(), theSelectedPrintService);

      /** Set the window listener for this windows state. */
      addWindowListener(new DialogStateListener());
   }
   
   private boolean isDisplayingPrintServiceInTitleBar() {
      return displayingPrintServiceInTitleBar;
   }
}
