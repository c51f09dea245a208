package jpdf.printer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.ability.BackgroundColorSettable;
import jpdf.ability.CloneableViewComponent;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.manage.PrintManager;
import jpdf.printer.swing.PrintSwingUtility;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.utility.UIUtility;

/**
 * An Object which can be used to print any JComponent which implements the
 * {@link CloneableViewComponent} interface.
 * 
 * <p>By default a copy of the original JComponent is made, and that copy is
 * used to print the component.  The copy is configured for printing in a
 * host panel which is never displayed on the screen.</p>
 * 
 * <p>If the {@link SizeToFitPageWidth} attribute is active in the Attribute
 * Set, the printed component is sized to the available page width before the
 * page grid size is computed.</p>
 * 
 */
public class CloneableGenericComponentPrinter extends GenericComponentPrinter  {
    
    
    /**
     * Off-screen parent for a component being prepared for printing. It gets a native peer through
     * addNotify but is never placed in a window, so layout and preferred-size queries work without
     * anything appearing on screen.
     */
    private static class CloneHostPanel extends JPanel {
        public CloneHostPanel( JComponent theClone ) {
            // Left alignment with zero gaps puts the single child at the panel's origin with no
            // padding around it.
            super( new FlowLayout(FlowLayout.LEFT, 0, 0) );
            
            // Container.add detaches the component from any parent it already has, so a component
            // passed here leaves its previous hierarchy.
            add( theClone );
            
            // Double buffering is switched off so painting goes straight into the supplied
            // Graphics rather than through an off-screen buffer.
            setDoubleBuffered(false);
            
            // We do not want this panel to be displayed on the screen
            // so we do not add it to the containment hierarchy.
            //
            // However, we need it to have a "peer" so that operations
            // like layout (validation) and preferred size calculation
            // are available.  Thus, we will call addNotify to get the
            // peer built.
            addNotify();
            
            // The component we really care about is the cloned
            // JComponent which was added to this JPanel.  We need to
            // ensure that the clone is laid out.
            //
            // Start by telling it that it needs to do it's layout.
            theClone.invalidate();
            
            // Now lock the component tree, and do the validation.
            // The cloned component will be laid out as the validation
            // cascades down through the containment hierarchy.
            synchronized( getTreeLock() ) {
                // validateTree expects the caller to hold the AWT tree lock.
                validateTree();
            }
        }
    }

    
    /**
     * Creates a clone-based Component Printer for printing the specified
     * JComponent.
     * 
     * <p>The JComponent must be a non-null object which implements the
     * {@link CloneableViewComponent} interface.</p>
     * 
     * <p>The component which is maintained by this printer is the clone of
     * the original View component, and not the View component itself.  This 
     * is accessed via the {@link #TARGET_COMPONENT} field.
     * 
     * @param theComponentToBePrinted The data view component which is to
     * be printed (the cloned copy of this component will actually be printed).
     */
    public CloneableGenericComponentPrinter(final JComponent theComponentToBePrinted) {
        // Defaults are print mode 1, cloning on and print configuration on. Mode 1 is the
        // non-image mode, since the boolean constructors map false to 1.
        this(theComponentToBePrinted, getTitleForComponent(theComponentToBePrinted),
                1, true, true);
    }
    
    
    /**
     * Creates a clone-based Component Printer for printing the specified
     * JComponent and print job title.
     * 
     * @param theComponentToBePrinted The data view component which is to
     * be printed (the cloned copy of this component will actually be printed).
     * @param theTitle The title of the print job.
     */
    public CloneableGenericComponentPrinter(final JComponent theComponentToBePrinted, final String theTitle) {
        this(theComponentToBePrinted, theTitle, 1, true, true);
    }
    
    
    /**
     * Creates a clone-based Component Printer for printing the specified
     * JComponent.
     * 
     * @param theComponentToBePrinted The data view component which is to
     * be printed (the cloned copy of this component will actually be printed).
     * @param theTitle The title of the print job.
     * @param thePrintMode The print mode which is to be used by this Printer.
     */
    public CloneableGenericComponentPrinter(final JComponent theComponentToBePrinted, final String theTitle, final int thePrintMode) {
        this(theComponentToBePrinted, theTitle, thePrintMode, true, true);
    }
    
    
    /**
     * Creates a clone-based Component Printer for printing the specified
     * JComponent.
     * 
     * @param theComponentToBePrinted The data view component which is to
     * be printed (the cloned copy of this component will actually be printed).
     * @param theTitle The title of the print job.
     * @param isToUseImage If true, the image print mode will be used to render
     * the component.
     */
    public CloneableGenericComponentPrinter(final JComponent theComponentToBePrinted, final String theTitle, final boolean isToUseImage) {
        // Image printing is print mode 0; otherwise mode 1 is used.
        this(theComponentToBePrinted, theTitle,
                isToUseImage ? 0 : 1,
                true, true);
    }
    

    /**
     * Creates a clone-based Component Printer for printing the specified
     * JComponent.
     * 
     * @param theComponentToBePrinted The data view component which is to
     * be printed (the cloned copy of this component will actually be printed).
     * @param theTitle The title of the print job.
     * @param isToUseImage If true, the image print mode will be used to render
     * the component.
     * @param isToClone If true, the component must be cloned.
     * @param isToConfigureForPrinting If true and the clone parameter is false, the
     * component itself will be configured for printing.  If the clone parameter is
     * true, the clone will be configured for printing, and this parameter is ignored.
     */
    public CloneableGenericComponentPrinter(final JComponent theComponentToBePrinted, final String theTitle, 
            final boolean isToUseImage, final boolean isToClone, final boolean isToConfigureForPrinting) {
        this(theComponentToBePrinted, theTitle,
                isToUseImage ? 0 : 1,
                isToClone, isToConfigureForPrinting);
    }
    

    /**
     * Creates a clone-based Component Printer for printing the specified
     * JComponent.
     * 
     * <p>If the component is to be cloned, it must be a non-null object which
     * implements the {@link CloneableViewComponent} interface.</p>
     * 
     * <p>The component which is maintained by this printer is the clone of
     * the original View component, and not the View component itself.  This 
     * is accessed via the {@link #TARGET_COMPONENT} field.
     * 
     * @param theComponentToBePrinted The data view component which is to
     * be printed (the cloned copy of this component will actually be printed).
     * @param theTitle The title of the print job.
     * @param thePrintMode The print mode which is to be used by this Printer.
     * @param isToClone If true, the component must be cloned.
     * @param isToConfigureForPrinting If true and the clone parameter is false, the
     * component itself will be configured for printing.  If the clone parameter is
     * true, the clone will be configured for printing, and this parameter is ignored.
     */
    public CloneableGenericComponentPrinter(final JComponent theComponentToBePrinted, final String theTitle, final int thePrintMode,
            final boolean isToClone, final boolean isToConfigureForPrinting) {
        // The clone must exist before the superclass constructor runs, because it becomes the
        // target component. cloneGenericComponent already configures the clone, so the configure
        // flag only matters when not cloning.
        super( (isToClone ? cloneGenericComponent(theComponentToBePrinted) : theComponentToBePrinted), theTitle, thePrintMode, true);
        
        if (!isToClone && isToConfigureForPrinting) {
            // This moves the original into a hidden host panel, detaching it from any parent it
            // had.
            configureForPrinting(theComponentToBePrinted);
        }
    }
    
    
    /**
     * Produces a cloned version of a {@link CloneableViewComponent} which has
     * been configured for printing and sized to its preferred size.
     * 
     * @param theOriginalComponent The component to be printed.
     * @return A clone of the original component, configured for printing.
     * 
     * @throws IllegalArgumentException If the component does not implement the
     * {@link CloneableViewComponent} interface.
     */
    public static JComponent cloneGenericComponent(final JComponent theOriginalComponent) {
        JComponent theClone = null;
        String theMsg = null;
        
        // The component is rejected before any cloning is attempted.
        if (!(theOriginalComponent instanceof CloneableViewComponent)) {
            theMsg = "The Cloneable Generic Component Printer can only be used to "
                    + "print components which implement the CloneableViewComponent interface.";
            throw new IllegalArgumentException(theMsg);
        } //// Confirmed that the argument is a CloneableViewComponent
        
        try {
            theClone = ((CloneableViewComponent) theOriginalComponent).cloneView();
        } catch (Exception theEx) {
            PrintManager.handleException(theEx);
        } //// Finished cloning action
        
        // Configuring places the clone in its own host panel and lays it out, so its preferred
        // size is meaningful in the next step.
        configureForPrinting(theClone);
        
        // This step is performed after the clone has been
        // added to it's temporary host panel and laid out there.
        theClone.setSize( theClone.getPreferredSize() );
        
        return theClone;
    }
    

    /**
     * Configures a JComponent for use during printing operations.
     * 
     * <p>This method can be used to prepare a JComponent for
     * printing without using a CloneableViewComponent.</p>
     * 
     * @param theComponent The component to be configured for printing.
     */
    public static void configureForPrinting(JComponent theComponent) {
        CloneHostPanel theHostPanel = null;
        
        // The Graphics is captured before the component is moved into the host panel.
        Graphics theGraphics = theComponent.getGraphics();
        
        // We do not want this panel to be displayed on the screen
        // so we do not add it to the containment hierarchy.
        theHostPanel = new CloneHostPanel(theComponent);
        
        // If the component has no Graphics of its own, an off-screen
        // Graphics object is used instead.
        if (theGraphics == null) {
            theGraphics = buildPageCountGraphics();
        } //// Finished building new Graphics object
        
        theComponent.setDoubleBuffered(false);
        
        // Prepare the component for printing
        try {
            PrintSwingUtility.configureForPrinting(theHostPanel, (Graphics2D)theGraphics);
        } finally {
            theGraphics.dispose();
        }
        
    }

    
    /** 
     * Indicates whether or not this Printer supports Background 
     * Colors for its internal component.
     *
     * @return <code>true</code> if the TARGET_COMPONENT 
     * implements the {@link BackgroundColorSettable} interface.
     */
    @Override
    public boolean isBackgroundColorSupported() {
        // When cloning, the target is the clone, so the clone's type decides support.
        return (TARGET_COMPONENT instanceof BackgroundColorSettable);
    }

    
    /**
     * Sizes a JComponent to fit the specified width.
     * 
     * <p>The height is set to the height required to display the component,
     * given the specified width.</p>
     * 
     * @param theComponent The component to be sized.
     * @param theAvailableWidth The width.
     */
    public static void sizeToAvailableWidth(JComponent theComponent, int theAvailableWidth) {
        // A trial height large enough for the component to lay out at the given width without
        // being squeezed vertically.
        final int UNLIMITED_HEIGHT = 9999;
        Container theParent = null;
        int theRequiredHeight = 0;
            
        theComponent.setSize(theAvailableWidth, UNLIMITED_HEIGHT);
        theComponent.doLayout();
      
        theRequiredHeight = UIUtility.computeRequiredHeight(theComponent);
        // Any result above 9979 is treated as reaching the trial limit. Example: width 500 with a
        // computed height of 1200 gives a preferred size of 500 x 1200.
        if (theRequiredHeight > (UNLIMITED_HEIGHT - 20)) {
            // If the amount of required height approaches the limit,
            // we might have some undesirable truncation.  Just set
            // the height to the preferred height.
            theRequiredHeight = theComponent.getPreferredSize().height;
        } //// Did some necessary work to verify the required height
        
        // Fixing the preferred size makes later layout passes keep the fitted width instead of the
        // component's natural width.
        theComponent.setPreferredSize(new Dimension(theAvailableWidth, theRequiredHeight));
        
        theParent = theComponent.getParent();
        // With a parent, the parent is revalidated so it picks up the new preferred size. Without
        // one, the component lays out its own children directly.
        if (theParent != null) {
            theComponent.invalidate();
            theParent.validate();
        } else {
            theComponent.doLayout();
        }

    }
    
   
    /**
     * Computes the grid size required to represent this component on the
     * provided page, using the specified attributes.
     *
     * <p>If the {@link SizeToFitPageWidth} attribute is active, the component
     * is first sized to the available page width.</p>
     * 
     * @param thePageFormat The format of the printed output page.
     * @param theAttributeSet The Attribute Set which is to be used.
     * @param thePageGridSize The Dimension object that is updated to
     * contain the grid dimensions required for the page.
     */
    @Override
    protected void computePageGridSize(PageFormat thePageFormat, AttributeSet theAttributeSet, Dimension thePageGridSize) {
        JComponent theTargetComponent = (JComponent)TARGET_COMPONENT;
        int theAvailableWidth = 0;
        
        // Resizing must come before the superclass computes the grid, so the grid reflects the
        // fitted size.
        if (SizeToFitPageWidth.isToSizeToFitWidth(theAttributeSet)) {
            theAvailableWidth = PageDecorationUtility.computeAvailablePageWidth(thePageFormat, theAttributeSet, DECORATION_OPTIONS, 0);  
            // Example: an available width of 540 becomes 539.
            theAvailableWidth -= 1; //// Just to prevent the possibility of a right edge drawing error
            sizeToAvailableWidth(theTargetComponent, theAvailableWidth); //// Adjust the component's size to fit the available width
        }
        
        super.computePageGridSize(thePageFormat, theAttributeSet, thePageGridSize);
    }

    
    /**
     * Indicates whether this Printer can add a border to this component.
     *
     * @return Always returns <code>true</code>.
     */
    @Override
    protected boolean isBorderSupported() {
        return true; //// Always support the border
    }
    
    
    /**
     * Prepares the provided Graphics2D object to be scaled for printing
     * by turning on fractional font metrics.
     * 
     * @param theGraphics The graphics object to be updated.
     * @return The provided Graphics2D object (which has been updated).
     */
    @Override
    protected Graphics2D prepareScalableGraphics(Graphics2D theGraphics) {
        // Fractional metrics keep glyph advances unrounded, so text widths scale proportionally
        // instead of accumulating pixel rounding.
        theGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        return theGraphics;
    }
    
    
}
