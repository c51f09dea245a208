package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ButtonGroup;

import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarToggleButton;

/**
 * Provides a toolbar panel that sets the orientation of pages in the document.
 * <br>NOTE: Pay attention to when the constructor of the superclass is called 
 * and when controls are initialized within the class.
 */
public class PageOrientationToolbarPanel extends AbstractPreviewToolbarPanel 
        implements AttributeSetChangeObserver {
        
    //******************************************************************************
    // SUBCLASSES for buttons
    //******************************************************************************
    
    /**
     * Represents the button that selects or deselects a portrait page orientation.
     */
    private class PortraitOrientationButton extends AbstractToolBarToggleButton {
        
        /**
         * Refer to {@link AbstractToolBarToggleButton#AbstractToolBarToggleButton(String, String)}.
         */
        public PortraitOrientationButton() {
            super("preview/orientationPortrait.png", "Portrait");
        }
        
        /**
         * Refer to {@link AbstractToolBarToggleButton#AbstractToolBarToggleButton(String, String)}.
         */
        public PortraitOrientationButton(Locale theLocale) {
            // The locale argument is not read here; the label text comes from
            // ResourceAdministrator.
            super("preview/orientationPortrait.png", 
                  ResourceAdministrator.getLocalizedString("orientation.portrait"));
        }
        
        /**
         * Implementation of the abstract method in 
         * {@link AbstractToolBarToggleButton#actionPerformed(ActionEvent)}
         * that handles the reporting of a user selection.
         * <br>NOTE: This button can no longer be deselected once it is selected. One of the
         * orientation buttons in the toolbar needs to be selected at all times.
         */
        @Override
        public void actionPerformed(ActionEvent theEvent) {
            OrientationRequested theOrientationAttribute = null;
            
            // Whether the reversed constant is used depends on the last attribute set seen by
            // handleAttributeSetChange, so a reversed orientation stays reversed when the user
            // switches buttons.
            theOrientationAttribute = (isToUseReverseOrientations() ? 
                                       OrientationRequested.REVERSE_PORTRAIT : 
                                       OrientationRequested.PORTRAIT);
            
            // Subclasses may override addOrientationAttribute. PageSetupToolbarPanel does, to
            // recompute margins before the preview is notified.
            addOrientationAttribute(theOrientationAttribute);
            
            //Make sure button is always selected. 
            if (theEvent.getSource() != this) {
                // An action from another source does not select this toggle itself, so it is
                // selected here to keep one orientation button selected.
                this.setSelected(true);
            }
        }
    }
    
    /**
     * Represents the button that selects or deselects a landscape page orientation.
     */
    private class LandscapeOrientationButton extends AbstractToolBarToggleButton {
        
        /**
         * Refer to {@link AbstractToolBarToggleButton#AbstractToolBarToggleButton(String, String)}.
         */
        public LandscapeOrientationButton() {
            super("preview/orientationLandscape.png", "Landscape");
        }
        
        /**
         * Refer to {@link AbstractToolBarToggleButton#AbstractToolBarToggleButton(String, String)}.
         */
        public LandscapeOrientationButton(Locale theLocale) {
            super("preview/orientationLandscape.png", 
                  ResourceAdministrator.getLocalizedString("orientation.landscape"));
        }
        
        /**
         * Implementation of the abstract method in 
         * {@link AbstractToolBarToggleButton#actionPerformed(ActionEvent)}
         * that handles the reporting of a user selection.
         * <br>NOTE: This button can no longer be deselected once it is selected. One of the
         * orientation buttons in the toolbar needs to be selected at all times.
         */
        @Override
        public void actionPerformed(ActionEvent theEvent) {
            OrientationRequested theOrientationAttribute = null;
            
            // Same choice as in the portrait button: the reverse flag picks REVERSE_LANDSCAPE over
            // LANDSCAPE.
            theOrientationAttribute = (isToUseReverseOrientations() ? 
                                       OrientationRequested.REVERSE_LANDSCAPE : 
                                       OrientationRequested.LANDSCAPE);
            
            addOrientationAttribute(theOrientationAttribute);
            
            //Make sure button is always selected. 
            if (theEvent.getSource() != this) {
                // Forces selection for actions from other sources, so one orientation button stays
                // selected.
                this.setSelected(true);
            }
        }
    }
    
    //******************************************************************************
    // ATTRIBUTES
    //******************************************************************************
    
    /** The button that represents the portrait orientation */
    protected final AbstractToolBarToggleButton PORTRAIT_BUTTON;
    
    /** The button that represents the landscape orientation */
    protected final AbstractToolBarToggleButton LANDSCAPE_BUTTON;
    
    /** 
     * Flag indicating whether or not the current source attribute set that is being used has
     * reverse orientations. This value only comes into play when the attributes for orientations
     * are added back to the source attribute set.
     */
    private boolean toUseReverseOrientations = false;
    
    //******************************************************************************
    // CONSTRUCTORS
    //******************************************************************************
    
    /**
     * Refer to {@link #PageOrientationToolbarPanel(PreviewPrintableControlPanel, Locale)}.
     */
    public PageOrientationToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel) {
        // The superclass constructor runs before PORTRAIT_BUTTON and LANDSCAPE_BUTTON are
        // assigned, so nothing reached from it may use these fields.
        super(thePreviewControlPanel);
        
        PORTRAIT_BUTTON = new PortraitOrientationButton();
        LANDSCAPE_BUTTON = new LandscapeOrientationButton();
        
        // addControls must follow the button assignments, since it adds both fields to a button
        // group and to this panel.
        addControls();
        // This call is dynamically dispatched. In PageSetupToolbarPanel the override runs here,
        // before that subclass has assigned its own final fields, which is why that override
        // checks for null.
        handleAttributeSetChange(thePreviewControlPanel.getPrintAttributeSet());
    }

    /**
     * This is the constructor to be called by classes extending from this class.
     * Subclasses should take note of this and avoid calling methods that depend on those 
     * of subclasses for their implementation.
     * This class manages orientations-based buttons.
     * @param thePreviewControlPanel The preview control that we are to interact with
     * @param theLocale The locale to use with components in the toolbar
     */
    public PageOrientationToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel, 
                                       Locale theLocale) {
        super(thePreviewControlPanel);
        
        PORTRAIT_BUTTON = new PortraitOrientationButton(theLocale);
        LANDSCAPE_BUTTON = new LandscapeOrientationButton(theLocale);
        
        addControls();
        handleAttributeSetChange(thePreviewControlPanel.getPrintAttributeSet());
    }

    //******************************************************************************
    // METHODS implementing INTERFACES
    //******************************************************************************
    
    /**
     * Implementation of the method in {@link AttributeSetChangeObserver#handleAttributeSetChange(PrintRequestAttributeSet)}
     * that refreshes the page orientation state based on the attribute settings in the source attribute set.
     */
    @Override
    public void handleAttributeSetChange(PrintRequestAttributeSet theAttributeSet) {
        OrientationRequested theOrientationAttribute = null;
        
        // get returns null when the set holds no orientation attribute.
        theOrientationAttribute = 
            (OrientationRequested)theAttributeSet.get(OrientationRequested.class);
        
        // The two portrait values and null (the default) select portrait; any other value selects
        // landscape. Within the button group, selecting one button deselects the other.
        if (theOrientationAttribute == null ||
            theOrientationAttribute == OrientationRequested.PORTRAIT ||
            theOrientationAttribute == OrientationRequested.REVERSE_PORTRAIT) {
            PORTRAIT_BUTTON.setSelected(true);
        }
        else {
            // Because of the button group, exactly one orientation button is selected after this
            // method.
            LANDSCAPE_BUTTON.setSelected(true);
        }
        
        //Save the flag indicating whether reverse orientations are being used
        setToUseReverseOrientations(
          theOrientationAttribute == OrientationRequested.REVERSE_PORTRAIT || 
          theOrientationAttribute == OrientationRequested.REVERSE_LANDSCAPE);
    }
    
    //******************************************************************************
    // HELPER METHODS
    //******************************************************************************
    
    /**
     * Populates the GUI controls of this panel.
     */
    protected void addControls() {
        ButtonGroup theButtonGroup = null;
        
        // ButtonGroup.add registers the group with each button's model, so the group stays
        // reachable without a field.
        theButtonGroup = new ButtonGroup();
        theButtonGroup.add(PORTRAIT_BUTTON);
        theButtonGroup.add(LANDSCAPE_BUTTON);
        
        // Add order fixes the toolbar order: portrait, then landscape. Subclass controls come
        // after these.
        add(PORTRAIT_BUTTON);
        add(LANDSCAPE_BUTTON);
    }
    
    /**
     * This method adds the provided attribute to the source attribute set
     * that is used by this panel and then notifies all interested parties
     * of the update.
     * @param theAttribute The attribute to add
     */
    protected void addOrientationAttribute(OrientationRequested theAttribute) {
        // An attribute set holds one value per category, so this replaces any orientation already
        // in the set.
        PREVIEW_CONTROL_PANEL.getPrintAttributeSet().add(theAttribute);
        // This panel is passed as the source of the update.
        PREVIEW_CONTROL_PANEL.handleAttributeSetUpdate(this);
    }

    //******************************************************************************
    // UTILITY METHODS
    //******************************************************************************
    
    /**
     * @return Refer to {@link #toUseReverseOrientations}
     */
    private boolean isToUseReverseOrientations() {
        return toUseReverseOrientations;
    }

    /**
     * Sets the current value for {@link #toUseReverseOrientations}.
     * @param isToUseReverseOrientations The new value for {@link #toUseReverseOrientations}
     */
    private void setToUseReverseOrientations(boolean isToUseReverseOrientations) {
        this.toUseReverseOrientations = isToUseReverseOrientations;
    }

}
