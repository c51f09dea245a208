package jpdf.gui.preview2.toolbar;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.controller.AbstractPrintOptionsControllerPanel;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.popup.AbstractComboPopupPanel;

/**
 * Provides a toolbar panel that sets the following print options:
 * <br> -- Page orientation
 * <br> -- Page margins 
 */
public class PageSetupToolbarPanel extends PageOrientationToolbarPanel {
    
    //******************************************************************************
    // INNER CLASSES
    //******************************************************************************
    
    /**
     * Defines a combo popup panel for containing controls that manipulate the
     * page margins of the preview.
     */
    private class MarginsComboPopup extends AbstractComboPopupPanel {
        
        /**
         * Creates the popup with the value label and the margins controller as its contents.
         */
        public MarginsComboPopup() {
            // MARGINS_CONTROLLER must already be assigned, because createValueLabel reads its
            // name. addMarginControls is therefore called only after that field is set.
            super(createValueLabel(), MARGINS_CONTROLLER);
            
            setFocusable(true);
        }

        /**
         * @inheritDoc
         */
        @Override
        protected void performPopupValueSelection() {
            //Nothing to do here, since there is no associated list
        }
        
        /**
         * @inheritDoc
         */
        @Override
        protected void performPopupDownNavigation() {
            //Nothing to do here, since there is no associated list
        }
        
        /**
         * @inheritDoc
         */
        @Override
        protected void addPopupNavigationKeyboardActions(
                              SelectedValuePanel theSelectedValuePanel) {
            //Nothing to do here, since there is no associated list
        }
        
        /**
         * @inheritDoc
         */
        @Override
        public void hidePopup() {
            super.hidePopup();
            
            // The preview highlights margins exactly while the popup is shown.
            PREVIEW_CONTROL_PANEL.setHighlightingMargins(false);
        }
        
        /**
         * @inheritDoc
         */
        @Override
        public void showPopup() {
            super.showPopup();
            
            PREVIEW_CONTROL_PANEL.setHighlightingMargins(true);
        }
    }
    
    /**
     * Provides the panel that updates the margins in any given print attribute set.
     */
    private class MarginsControllerPanel extends PageMarginsPanel {
        
        /** Flag indicating that an update to margins is from the external world */
        private boolean externalUpdate = false;
        
        /**
         * Refer to {@link PageMarginsPanel#PageMarginsPanel()}.
         */
        private MarginsControllerPanel() {
            super();
            
            // While the flag is true, updatePrintableArea returns without notifying the preview,
            // so loading values from INFO_HOLDER is not reported back as a user edit.
            externalUpdate = true;
            initializePrintOptions(INFO_HOLDER);
            updatePrintOptions(INFO_HOLDER);
            // The flag is reset so that later edits in this panel reach the preview.
            externalUpdate = false;
        }
        
        /**
         * Refer to {@link PageMarginsPanel#PageMarginsPanel(java.util.Locale)}.
         */
        private MarginsControllerPanel(Locale theLocale) {
            super(theLocale);
            
            externalUpdate = true;
            initializePrintOptions(INFO_HOLDER);
            updatePrintOptions(INFO_HOLDER);
            externalUpdate = false;
        }
        
        /**
         * Overrides the base method so that the preview is notified of margin changes
         * made in this panel. 
         * <br>NOTE: The informObserver parameter is ignored since it is always set to false 
         * when calling the base method.
         */
        @Override
        protected void updatePrintableArea(PrintInfoHolder theInfoHolder, 
                                           AbstractPrintOptionsControllerPanel.MarginValuesHolder theValueHolder, 
                                           boolean isToHandleException, boolean isToInformObserver) {
            // False is passed for the observer flag; the preview is notified below instead.
            super.updatePrintableArea(theInfoHolder, theValueHolder, isToHandleException, false);
            
            //Updates coming from outside are not reported back to the preview
            if (externalUpdate) {
                return;
            }
            
            //With uniform margins, only report the update once all margins match
            if (isUniformMarginsSelected()) {
                // Intermediate states where not all margins match yet are not reported to the
                // preview.
                if (theValueHolder.areAllMarginsSame()) {
                    // The outer toolbar panel, not this inner panel, is passed as the source of
                    // the update.
                    PREVIEW_CONTROL_PANEL.handleAttributeSetUpdate(PageSetupToolbarPanel.this);
                }
            }
            else {
                PREVIEW_CONTROL_PANEL.handleAttributeSetUpdate(PageSetupToolbarPanel.this);
            }
        }
        
        /**
         * Called when the page orientation changes, so that the printable area is 
         * recomputed for the new orientation.
         * @param theNewOrientationAttribute The new orientation
         */
        private void handlePageOrientationChange(OrientationRequested theNewOrientationAttribute) {
            PrintRequestAttributeSet theAttributeSet = null;
            AbstractPrintOptionsControllerPanel.MarginValuesHolder theMarginValues = null;
            
            theAttributeSet = INFO_HOLDER.getAttributeSet();
            // Margins must be computed while the set still holds the old orientation. Computing
            // them after the add below would read them under the new orientation.
            theMarginValues = computeMarginValues(theAttributeSet, null);
            
            //Make sure orientation is updated with new one to be set, not old as it might currently be
            theAttributeSet.add(theNewOrientationAttribute);
            
            //Apply the margins computed before the change to the new orientation
            super.updatePrintableArea(INFO_HOLDER, theMarginValues, true, false);
        }
        
        /**
         * Handles the fact that the attribute set has been updated outside of this panel.
         */
        private void handleExternalAttributeSetUpdate() {
            // Suppresses notification so that a change coming from the preview is not sent back to
            // it.
            externalUpdate = true;
            initializePrintOptions(INFO_HOLDER);
            externalUpdate = false;
        }
        
    }
    
    //******************************************************************************
    // ATTRIBUTES
    //******************************************************************************
    
    /**
     * The panel that controls and sets up the margins in the preview 
     * pages. Note that a print info holder is needed when using this panel.
     */
    private final MarginsControllerPanel MARGINS_CONTROLLER;
    
    /** 
     * Provides access to print settings in the current preview panel.
     */
    private final PrintInfoHolder INFO_HOLDER;
    
    //******************************************************************************
    // CONSTRUCTORS
    //******************************************************************************
    
    /**
     * Refer to {@link #PageSetupToolbarPanel(PrintInfoHolder, PreviewPrintableControlPanel, Locale)}.
     */
    public PageSetupToolbarPanel(PrintInfoHolder thePrintInfoHolder, 
                                 PreviewPrintableControlPanel thePreviewControlPanel) {
        // A null locale selects the margins controller constructor without a locale.
        this(thePrintInfoHolder, thePreviewControlPanel, null);
    }
    
    /**
     * This is the constructor to be called by classes extending from this class.
     * Subclasses should take note of this and avoid calling methods that depend on those 
     * of subclasses for their implementation.
     * This class manages page orientation- and page margins-based buttons.
     * @param thePrintInfoHolder The print info holder.
     * @param thePreviewControlPanel The preview control panel to interact with.
     * @param theLocale The locale to use with components in the toolbar
     */
    public PageSetupToolbarPanel(PrintInfoHolder thePrintInfoHolder, 
                                 PreviewPrintableControlPanel thePreviewControlPanel, 
                                 Locale theLocale) {
        // The superclass constructor calls handleAttributeSetChange, overridden here, while
        // INFO_HOLDER and MARGINS_CONTROLLER are still null. It also adds the orientation buttons,
        // so the margin controls follow them.
        super(thePreviewControlPanel, theLocale);
        
        // This must be set before the margins controller is created, because its constructors read
        // INFO_HOLDER.
        INFO_HOLDER = thePrintInfoHolder;
        
        //Use the localized constructor only when a locale is given
        if (theLocale == null) {
            MARGINS_CONTROLLER = new MarginsControllerPanel();
        }
        else {
            MARGINS_CONTROLLER = new MarginsControllerPanel(theLocale);
        }
        
        // This comes after MARGINS_CONTROLLER is assigned, because the popup and its label read
        // that field.
        addMarginControls();
    }
    
    //******************************************************************************
    // METHODS implementing INTERFACES
    //******************************************************************************
    
    /**
     * @inheritDoc
     * <br>Also calls the base method so as update page orientation-based buttons.
     */
    @Override
    public void handleAttributeSetChange(PrintRequestAttributeSet theAttributeSet) {
        super.handleAttributeSetChange(theAttributeSet);
        
        //The base constructor calls this before the margins controller exists
        if (MARGINS_CONTROLLER != null) {
            // Reloads the margin fields from INFO_HOLDER, without notifying the preview.
            MARGINS_CONTROLLER.handleExternalAttributeSetUpdate();  
        }
    }
    
    //******************************************************************************
    // HELPER METHODS
    //******************************************************************************
    
    /**
     * Adds the controls that manage the page margins setting in the 
     * current page.
     */
    protected void addMarginControls() {
        JPanel theOuterPanel = null;
        
        //Wrap the popup in a panel with a small horizontal border
        theOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Adds 2 pixels of empty space left and right, and none top and bottom.
        theOuterPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        
        theOuterPanel.add(new MarginsComboPopup());
        
        add(theOuterPanel);
    }
    
    /**
     * Handles the case in which page orientation is changed and also lets 
     * the margins panel know about this.
     * @param theAttribute The attribute to add (a page orientation)
     */
    @Override 
    protected void addOrientationAttribute(OrientationRequested theAttribute) {
        // This must run before the super call, which notifies the preview. The margins and the
        // orientation in INFO_HOLDER's set are then already updated when the preview refreshes.
        MARGINS_CONTROLLER.handlePageOrientationChange(theAttribute);
        
        super.addOrientationAttribute(theAttribute);
    }
    
    /**
     * Creates the label shown in the popup, displaying the name of the 
     * margins controller and the media size units.
     * @return The label
     */
    private JLabel createValueLabel() {
        JLabel theLabel = null;
        String theText = null;
        
        // For example, a name "Margins" and a units string "mm" give "Margins (mm)".
        theText = (MARGINS_CONTROLLER.getName() + " (" + 
                   ResourceAdministrator.getMediaSizeUnitsString() + ")");
        
        theLabel = new JLabel(theText);
        // 2 pixels top and bottom, 3 pixels left and right.
        theLabel.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
        // Pins the preferred size to the size computed now, so later layout uses this fixed value.
        theLabel.setPreferredSize(theLabel.getPreferredSize());
        
        return theLabel;
    }
    
}
