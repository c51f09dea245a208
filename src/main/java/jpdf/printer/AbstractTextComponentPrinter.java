package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

import jpdf.ability.Unscalable;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintManager;
import jpdf.printer.text.ViewUtility;
import jpdf.utility.PageDecorationUtility;

/**
 * The base class for printing classes that are used for 
 * printing instances of text components such as 
 * JTextArea.
 * 
 * This class provides support for multi-page
 * printing by breaking the text component into
 * page-sized slices.
 */
//
// If the Border is a UIResource, then it is assumed
// that Insets.bottom is added to the text component height.
//
public abstract class AbstractTextComponentPrinter extends AbstractComponentPrinter {

    /**
     * A holder class to facilitate storage and retrieval of
     * information about a character on a page. 
     */
    static class PageBreakInfoHolder {
        /** 
         * View rectangle of the character.  
         * This rectangle is within the 
         * coordinate system of the text component.
         */
        Rectangle breakCharViewRectangle = new Rectangle();
        
        /** offset of the character. */
        int       breakCharOffset = 0;
        
        /**
         * @return the bottom of the character in the
         *  text component coordinate system.
         */
        public int getCharBottom () {
            // The last pixel row the character occupies, inclusive. For example, y 100 with height
            // 12 gives 111.
            return breakCharViewRectangle.y + breakCharViewRectangle.height - 1;
        }
        
        /** 
         * Initialize this holder with values in 'theInfoHolder'
         */
        public void setValues(PageBreakInfoHolder theInfoHolder) {
            // A new rectangle, so this holder does not share the source holder's rectangle object.
            breakCharViewRectangle = new Rectangle(theInfoHolder.breakCharViewRectangle);
            breakCharOffset = theInfoHolder.breakCharOffset;
        }
        
        @Override
        public String toString() {
            return breakCharViewRectangle + ", " + "CharOffset=" + breakCharOffset;
        }
    }

    /** The original size of the text component that is being printed. */
    private Dimension originalSize = null;
    
    /** The y-offset of the end of the text on each page row. */
    private int [] textEndYOffset = new int [10];
    
    /** The maximum empty space at the bottom of a printed page. */
    private int maxEmptySpaceAtPageBottom = 2*72;
    
    /** The size of the empty space at the bottom of the last page. */
    private int emptySpaceAtLastPageBottom = 0;
    
    /** Indicates whether to force shapes for glyph printing. */
    private static boolean toForceShapesForGlyphPrinting = false;
    
    /** Indicates whether to use glyph drawing for painting a glyph. */
    private static boolean toUseGlyphDrawing = true;
    
    /**
     * Indicates whether to use Swing's Graphics2D rendering
     * to print unscalables.  If yes, then the rendering 
     * hint KEY_FRACTIONALMETRICS is set to VALUE_FRACTIONALMETRICS_ON.
     */
    private static boolean toUseSwingRenderingForJ4Unscalables = false;
    
    /**
     * A constructor that associates this class as the printer
     * object for the specified text component.
     * 
     * @param theTextComponent
     *        The text component that this printing class is
     *        assoicated with.
     *@param theTitle
     *        The title of the text component, which is usually
     *        derived from the component's primary content. 
     *        If a text component does not have any content,
     *        then the title may be null.
     */
    public AbstractTextComponentPrinter(
            JTextComponent theTextComponent,
            String         theTitle      ) 
    {
        super (theTextComponent, theTitle, true);
        // The size at construction is kept as the original size. It is restored when scaling to
        // fit the page width.
        setOriginalSize(theTextComponent.getSize());
    }
    
    /**
     * @return Returns the emptySpaceAtLastPageBottom.
     */
    @Override
    public int getEmptySpaceAtLastPageBottom() {
        // Stays 0 until computePageGridSize reaches its last page.
        return emptySpaceAtLastPageBottom;
    }

    /**
     * @return Returns the toForceShapesForGlyphPrinting.
     */
    public static boolean isToForceShapesForGlyphPrinting() {
        return toForceShapesForGlyphPrinting;
    }

    /**
     * @return Returns the toUseGlyphDrawing.
     */
    public static boolean isToUseGlyphDrawing() {
        return toUseGlyphDrawing;
    }
    
    /**
     * @return Returns the toUseSwingRenderingForJ4Unscalables.
     */
    public static boolean isToUseSwingRenderingForJ4Unscalables() {
        return toUseSwingRenderingForJ4Unscalables;
    }

    /**
     * Sets the margins of the target text component.
     * 
     * @param theMargins 
     *        The new margins.
     */
    public void setMargin(Insets theMargins) {
        ((JTextComponent)TARGET_COMPONENT).setMargin(theMargins);
    }

    /**
     * @return Returns the maxEmptySpaceAtPageBottom.
     */
    public int getMaxEmptySpaceAtPageBottom() {
        return maxEmptySpaceAtPageBottom;
    }
    
    /**
     * Sets the maximum empty space at the bottom of a page.
     * 
     * @param theMaxSpace
     *        The new value for maximum empty space at
     *        the bottom of the page.
     */
    public void setMaxEmptySpaceAtPageBottom(int theMaxSpace) {
        // Not validated. The value is used as the empty-space limit for each page break.
        this.maxEmptySpaceAtPageBottom = theMaxSpace;
    }

    /**
     * This method sets various properties of 'theClone' to those
     *  of 'theOriginalTextComponent'.
     */
    public static void setTextComponentCloneProperties(
            JTextComponent theOriginalTextComponent,
            JTextComponent theClone                 ) 
    {
        theClone.setMargin(theOriginalTextComponent.getMargin());
        
        theClone.setEditable(theOriginalTextComponent.isEditable());
        theClone.setSelectedTextColor(theOriginalTextComponent.getSelectedTextColor());
        theClone.setSelectionColor(theOriginalTextComponent.getSelectionColor());
        theClone.setDisabledTextColor(theOriginalTextComponent.getDisabledTextColor());
        setComponentCloneProperties(theOriginalTextComponent, theClone, false);
    }

    /**
     * Has no effect when running on a 1.4 VM.
     * @param isToForce The toForceShapesForGlyphPrinting to set.
     */
    public static void setToForceShapesForGlyphPrinting(boolean isToForce) {
        // On a 1.4 VM the flag keeps its current value, which starts as false.
        if (!RUNNING_VM_1_4) {
            toForceShapesForGlyphPrinting = isToForce;
        }
    }

    /**
     * @param isToUseGlyphDrawing The toUseGlyphDrawing to set.
     */
    public static void setToUseGlyphDrawing(boolean isToUseGlyphDrawing) {
        toUseGlyphDrawing = isToUseGlyphDrawing;
    }

    /**
     * @param isToUseSwingRendering The toUseSwingRenderingForJ4Unscalables to set.
     */
    public static void setToUseSwingRenderingForJ4Unscalables(boolean isToUseSwingRendering) {
        toUseSwingRenderingForJ4Unscalables = isToUseSwingRendering;
    }
    
    /**
     * Sizes the component to the specified width and to the
     * height of its text plus its insets.
     *
     * @param theTextComponent 
     *        The textComponent being sized.
     * @param theInsets 
     *        The top, left, bottom and right insets of 'theTextComponent'.
     * @param theWidth 
     *        The width to which the component is sized, before scaling.
     * @param theScaleFactor
     *        The scaling factor to which the target component must scaled.
     * @return the new height of the component.
     */
    public static int sizeComponentToWidth(
            JTextComponent theTextComponent, 
            Insets         theInsets,
            int            theWidth,
            float          theScaleFactor) 
    {
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        Rectangle        theRectangle = null;
        Document         theDoc       = theTextComponent.getDocument();
        int              theDocLength = theDoc.getLength();
        // Converts the page width into component units. For example, 540 at scale 0.75 gives 720.
        int              theScaledWidth = (int)(theWidth/theScaleFactor);
        int              theHeight    = 0;
        int              theBottom    = 0;
        //-------------------------------------------------------
        
        if (theDocLength == 0) {
            // With no text, the component collapses to zero height, and no model offset is looked
            // up since the last offset would be -1.
            theTextComponent.setSize(theScaledWidth, 0);
            
            return 0;
        }
        
        // A provisional height set at the new width before the views are queried. The real height
        // replaces it at the end.
        theTextComponent.setSize(theScaledWidth, 18 + 4);  // add 18 for breking view
        
        try {
            // The last character's rectangle is used only if the root view yields no positive
            // bottom.
            theRectangle = theTextComponent.modelToView(theDocLength-1);
        }
        catch (Throwable theEx) {
            PrintManager.handleException(theEx);
        }
        
        theBottom = getLastChildViewBottom(theTextComponent);
        
        // getLastChildViewBottom returns -1 for a null allocation and 0 when there are no
        // children. Both fall back to the last character.
        if (theBottom <= 0)
            theBottom = theRectangle.y + theRectangle.height;
        
        // For example, a bottom of 500 with top and bottom insets of 4 gives a height of 508.
        theHeight = theBottom + theInsets.bottom + theInsets.top; 
        
        theTextComponent.setSize(theScaledWidth, theHeight);
        
        return theHeight;
    }

    /**
     * This method performs any adjustment that may be necessary to
     * the page break specified by 'theCandidatePageBreak'.  Subclasses
     * should override this method when they want to fine-tune page
     * breaks.
     * 
     * @param theTextComponent
     *        The text area being broken into pages.
     * @param thePageRowIndex
     *        The row index of the page.
     * @param thePageStartYOffset
     *        The y-offset of the text of the page.
     * @param theCandidatePageBreak
     *        The y-offset of the candidate page break to be adjusted.
     * @param theMaximumPageBreak
     *        The maximum allowable page break offset.  
     *        'theCandidatePageBreak' cannot be higher than this
     *        value;
     */
    protected int adjustCandidatePageBreak(
            JTextComponent theTextComponent,
            int            thePageRowIndex,
            int            thePageStartYOffset,
            int            theCandidatePageBreak,
            int            theMaximumPageBreak   ) 
    {
        // The default keeps the candidate unchanged. The caller clamps whatever is returned to lie
        // above the page start and at most theMaximumPageBreak.
        return theCandidatePageBreak;
    }
    
    /**
     * Computes the size of the grid of pages needed to print 
     * this printer's target component.
     * 
     * @param PAGE_GRID_SIZE returned. 
     */
    @Override
    protected void computePageGridSize(PageFormat thePageFormat, AttributeSet theAttributeSet, Dimension PAGE_GRID_SIZE) {
        //--------------------------------------------------------
        // Local variables
        //--------------------------------------------------------
        // continuation fields
        AbstractComponentPrinter.ContinuationStringPainter theContinuationPainter = getContinuationPainter();
        
        // Other fields
        JTextComponent     theTextComponent  = (JTextComponent)TARGET_COMPONENT;
        Insets             theInsets         = theTextComponent.getInsets();
        Document           theDocument       = theTextComponent.getDocument();
        Dimension          theTextComponentSize      = null;
        boolean            isToWrapToFitPage = WrapToFitPage.isToWrap(theAttributeSet);
        boolean            isScaledToFitPageWidth = false;
        float              theScaleFactor    = 0;
        int                thePageBottomYOffset= 0;
        int                theMaxEmptySpace  = getMaxEmptySpaceAtPageBottom();
        int                theAvailableWidth = 0;
        int                theAvailableHeight = 0;
        int                theScaledSpaceHeight = 0;
        int                theGridRowIndex   = -1;
        int                thePageGridWidth  = 1;
        int                theTextEndYOffset = 0;
        int                theLastPageUsedHeight = 0;
        int                thePageStartYOffset   = 0;
        //--------------------------------------------------------
        
        //--------------------------------------------------------
        // Determine whether the text component is being 
        //  scaled to fit the page's width
        //--------------------------------------------------------
        isScaledToFitPageWidth = 
            FitToPagesSelected.isFitSelected(theAttributeSet) && (getFitScalingSupportCode() == 2);
        theTextComponentSize = new Dimension(getOriginalSize());
        
        if (isScaledToFitPageWidth) {
            //--------------------------------------------------------
            // Reset the dimension of 'theTextComponent' to its original size.
            //--------------------------------------------------------
            theTextComponent.setSize(theTextComponentSize);
            // Restores the size captured at construction before the scale factor is computed.
            theTextComponent.setPreferredSize(theTextComponentSize);
        }
        //--------------------------------------------------------
        
        //--------------------------------------------------------
        // Compute the scaling correction for scale to width print option
        //--------------------------------------------------------
        theScaleFactor = computeScaleFactor(thePageFormat, theAttributeSet, SCALE_FACTOR_INFO_HOLDER);
        //--------------------------------------------------------
        if (theDocument.getLength() == 0) {
            // An empty document always prints as a single page with a zero-size component.
            PAGE_GRID_SIZE.width  = 1;
            PAGE_GRID_SIZE.height = 1;
            TARGET_COMPONENT.setSize(0,0);
            
            return;
        }
        
        theAvailableWidth = 
            PageDecorationUtility.computeAvailablePageWidth(thePageFormat, theAttributeSet, DECORATION_OPTIONS, 0);
        
        // Printing one page wide implies wrapping the text to the page width.
        if (getForcePagesWide() == 1) {
            isToWrapToFitPage = true;
        }
        
        //--------------------------------------------------------
        // Check to see if 'theTextComponent' has a zero width or zero height.
        // Force wrap if there is a data error.
        //--------------------------------------------------------
        if (isToWrapToFitPage == false && 
            (theTextComponentSize.width == 0 || theTextComponentSize.height == 0)) {
            // An original size with zero width or height cannot be paginated unwrapped, so
            // wrapping is forced.
            isToWrapToFitPage = true;
        }
        //--------------------------------------------------------
            
        if (!isScaledToFitPageWidth) {
            if (isToWrapToFitPage) {
                // A wrapped component gets the page width converted to component units. An
                // unwrapped one keeps its original width at scale 1, so only its height is
                // recomputed.
                sizeComponentToWidth(theTextComponent, theInsets, theAvailableWidth, theScaleFactor);
            }
            else {
                sizeComponentToWidth(
                    theTextComponent, theInsets, theTextComponentSize.width, 1.0f);
            }
            
            // The recomputed size becomes both the preferred size and the height that is paginated
            // below.
            theTextComponentSize = theTextComponent.getSize();
            theTextComponent.setPreferredSize(theTextComponentSize); 
        }
        
        //--------------------------------------------------------
        // Adjust for the bottom inset when theTextComponent
        //  uses a UI Border.
        //--------------------------------------------------------
        if (theTextComponent.getBorder() instanceof UIResource) {
            // Removes the bottom inset from the height being paginated, converted to component
            // units. For example, an inset of 3 at scale 0.5 removes 6.
            theTextComponentSize.height -= (int)(theInsets.bottom/theScaleFactor);
        }
        //--------------------------------------------------------
        
        //-------------------------------------------------------
        // Assign print parameters that are likely to change in the
        //  page decoration calculation loop.
        //-------------------------------------------------------
        PRINT_PARAM_HOLDER.scaleFactor    = theScaleFactor;
        // The page number starts at the display offset and is incremented before each page's
        // height is computed. The first page is therefore offset + 1.
        PRINT_PARAM_HOLDER.pageNo         = getDisplayPageNumberOffset();
        //-------------------------------------------------------
        
        do {
            // Starts from -1, so the first pass handles row 0.
            theGridRowIndex++;
            
            //-------------------------------------------------------
            // Compute the space available for this page
            //-------------------------------------------------------
            PRINT_PARAM_HOLDER.pageNo++;    
                
            // Recomputed for every page because PRINT_PARAM_HOLDER's page number changes each
            // pass.
            theAvailableHeight = 
                PageDecorationUtility.computeAvailablePageHeight(
                    thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER); 
                
            if (theGridRowIndex == 0) {
                // The first page loses the reserved top space. Later pages lose the continuation
                // string's height when a continuation painter exists.
                theAvailableHeight -= getEmptySpaceAtFirstPageTop();
            }
            else if (theContinuationPainter != null) {
                theAvailableHeight -= 
                    theContinuationPainter.getRequiredHeight(theScaleFactor);
            }
                
            // Converts the page's available height to component units, rounding half up. For
            // example, 650 at scale 0.75 gives 866.67 + 0.5, which truncates to 867.
            theScaledSpaceHeight = (int)(theAvailableHeight/theScaleFactor+.5f);
            //-------------------------------------------------------
            
            //-------------------------------------------------------
            // If the bottom offset of the rest of text component
            // falls within the remaining space of this page,
            // make this page the last page.
            //-------------------------------------------------------
            if (thePageBottomYOffset + theScaledSpaceHeight >= theTextComponentSize.height) {
                //-------------------------------------------------------
                if (theGridRowIndex >= this.textEndYOffset.length)
                    this.textEndYOffset = expandOffsetArray(this.textEndYOffset, 1);
                //-------------------------------------------------------
                
                this.textEndYOffset[theGridRowIndex] = theTextComponentSize.height;
                
                //-------------------------------------------------------
                // Compute empty space at the bottom of this page
                //------------------------------------------------------- 
                theLastPageUsedHeight = this.textEndYOffset[theGridRowIndex];
                
                // The last page's used height is its end minus the previous page's end. For
                // example, a height of 2000 with a previous end of 1500 gives 500, which becomes
                // 375 in page units at scale 0.75.
                if (theGridRowIndex > 0) 
                    theLastPageUsedHeight -= this.textEndYOffset[theGridRowIndex-1];
                
                theLastPageUsedHeight = (int)(theLastPageUsedHeight*theScaleFactor+0.5f);
                
                setEmptySpaceAtLastPageBottom(
                    theAvailableHeight - theLastPageUsedHeight);
                //-------------------------------------------------------
                
                //-------------------------------------------------------
                // Compute the number of pages needed for the width
                //-------------------------------------------------------
                if (isToWrapToFitPage == false) {
                    // Converted to component units. This overwrites the local only on the final
                    // iteration, since the method returns right after.
                    theAvailableWidth = (int)(theAvailableWidth/theScaleFactor);
                    
                    if (theTextComponentSize.width > theAvailableWidth) {
                        // Rounds the page count up. For example, a width of 1500 against 720 gives
                        // 2.08, which becomes 3 pages wide.
                        thePageGridWidth = 
                            (int)((float)theTextComponentSize.width/theAvailableWidth + 0.999f);
                    }
                }
                //-------------------------------------------------------
                
                //-------------------------------------------------------
                // Set the page grid size and then return
                //-------------------------------------------------------
                PAGE_GRID_SIZE.width  = thePageGridWidth;
                // The row index is zero-based, so the row count is one more.
                PAGE_GRID_SIZE.height = theGridRowIndex+1;
                
                return;
                //-------------------------------------------------------
            }
            //-------------------------------------------------------
            
            //-------------------------------------------------------
            // The rest of page that is not the last page.
            // Define page break.
            //-------------------------------------------------------
            thePageBottomYOffset += theScaledSpaceHeight;
            
            // A page starts one unit below the previous page's end. Row 0 keeps a start of 0.
            if (theGridRowIndex > 0) 
                thePageStartYOffset = this.textEndYOffset[theGridRowIndex-1] + 1;
            
            theTextEndYOffset = 
                computePageBreakYOffset(
                    theTextComponent, 
                    theMaxEmptySpace,
                    theScaledSpaceHeight,
                    theScaleFactor,
                    thePageStartYOffset,
                    thePageBottomYOffset,
                    theGridRowIndex                );
            //------------------------------------------------------
            
            //-------------------------------------------------------
            // Check the result of computePageBreakYOffset()
            //-------------------------------------------------------
            if (theTextEndYOffset <= thePageStartYOffset)
                theTextEndYOffset = thePageBottomYOffset;
            //-------------------------------------------------------
            
            //-------------------------------------------------------
            // Adjust the candidate page break to the final page break
            //-------------------------------------------------------
            theTextEndYOffset = 
                adjustCandidatePageBreak(
                    theTextComponent, 
                    theGridRowIndex, 
                    thePageStartYOffset, 
                    theTextEndYOffset, 
                    thePageBottomYOffset    );
            
            //-------------------------------------------------------
            // Check bondary conditions
            //-------------------------------------------------------
            if (theTextEndYOffset <= thePageStartYOffset ||
                theTextEndYOffset > thePageBottomYOffset)
            {
                // Keeps the break in the range from page start + 1 to page bottom. This means each
                // page end is at least the previous end + 2, so the ends strictly increase from
                // page to page.
                theTextEndYOffset = thePageBottomYOffset;   
            }
            //-------------------------------------------------------
                
            if (theGridRowIndex >= this.textEndYOffset.length)
                this.textEndYOffset = 
                    expandOffsetArray(this.textEndYOffset, theTextComponentSize.height, theTextEndYOffset);
            
            this.textEndYOffset[theGridRowIndex] = theTextEndYOffset;
            
            // The next page's bottom is measured from the chosen break, not from the unadjusted
            // page bottom. This way text pushed below a break is counted on the following page.
            thePageBottomYOffset = this.textEndYOffset[theGridRowIndex];
        }
        while (true);
    }

    @Override
    protected int getComponentHeightOnPage(int thePageIndex) {
        int theHeight = 0;
        
        // The result is in page units. An index outside the computed rows gives 0.
        if (thePageIndex >= 0  && thePageIndex < PAGE_GRID_SIZE.height) {
            if (thePageIndex == 0)
                theHeight = this.textEndYOffset[0];
            else 
                theHeight = this.textEndYOffset[thePageIndex] - this.textEndYOffset[thePageIndex-1]; 
            
            // For example, ends 800 and 1600 at scale 0.75 give 600 for each page.
            return 
                (int)(theHeight * SCALE_FACTOR_INFO_HOLDER.scaleFactor + 0.5f);
        }
        else 
            return 0;
    }
    
    protected int[] getTextEndYOffsetArray () {
        // Returns the live array that computePageGridSize fills, not a copy.
        return textEndYOffset;
    }
    
    /**
     * Prepares the target component for printing.
     * 
     * A derived class of this class should override this method
     *  to make any modification to the target component
     *  prior to the printing of the target component.
     * @param thePageFormat 
     *        The page format associated with the
     *        page to be drawn.
     * @param theAttributeSet 
     *        Header, footer and print option
     *        attributes associated with the page to be
     *        drawn.
     */
    @Override
    protected void prepareForPrinting(
            PageFormat    thePageFormat, 
            AttributeSet  theAttributeSet) 
    {
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        JTextComponent theTextComponent     = (JTextComponent)TARGET_COMPONENT;
        boolean        isToHiliteSelections = HighlightSelections.isToHighlightSelections(theAttributeSet);
        //-------------------------------------------------------
        
        //-------------------------------------------------------
        // Selections are made visible only when highlighting
        //  of selections is requested.
        //-------------------------------------------------------
        super.prepareForPrinting(thePageFormat, theAttributeSet);
        theTextComponent.getCaret().setSelectionVisible(isToHiliteSelections);
    }
    
    /**
     * Prints the target component onto the Graphics2D context
     * associated with the specified print parameters.
     * 
     * @param the2DGraphics 
     *        An instance of the Graphics2D geometry.
     * @param thePageRowIndex 
     *        The row index of the page where the target
     *        component is being rendered.  It is assumed that the
     *        value of this parameter is greater than or equal to
     *        zero.
     * @param thePageColIndex 
     *        The column index of the caller's page grid.
     *        It is assumed that the value of this parameter is 
     *        greater than or equal to zero.
     * @param theAttributeSet
     *        Header, footer and print option
     *        attributes associated with a print request.
     * @param theScaleFactor 
     *        The factor to which the target component is
     *        being scaled.                      
     */
    @Override
    protected void printTargetComponent(
            Graphics2D     the2DGraphics, 
            int            thePageRowIndex, 
            int            thePageColIndex, 
            AttributeSet   theAttributeSet, 
            float          theScaleFactor   ) 
    {
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        Rectangle   theContentRectangle = DECORATION_OPTIONS.pageContentRectangle;
        // Entries are those stored by computePageGridSize. thePageRowIndex must be less than the
        // number of rows computed there.
        int[]       theEndYOffset       = getTextEndYOffsetArray();
        int         theXShift           = 0;
        // Captured before the content rectangle's height is replaced below.
        int         theCRHeightLimit    = theContentRectangle.height+2; 
        double      theYShift           = 0;
        //-------------------------------------------------------        
        
        //-------------------------------------------------------
        // Use fractional metrics for unscalables when Swing
        //  rendering is requested on a 1.4 VM.
        //-------------------------------------------------------
        if (RUNNING_VM_1_4 && (this instanceof Unscalable) && isToUseSwingRenderingForJ4Unscalables()) {
            // Applied only on a 1.4 VM, only for Unscalable printers, and only when the static
            // flag is set.
            the2DGraphics.setRenderingHint(
                RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }
        //-------------------------------------------------------
            
        if (thePageRowIndex > 0)
            paintContinuationString(
                the2DGraphics, theContentRectangle, theScaleFactor);
        //-------------------------------------------------------
        // The page content rectagle is adjusted by
        //  replacing its height with the stored page
        //  height.
        //-------------------------------------------------------
        theContentRectangle.height = theEndYOffset[thePageRowIndex];
        
        // The slice height in component units. Row 0 covers offsets 0 through its end, so an end
        // of 799 gives 800. A later row with ends 799 and 1599 gives 1599 - 799 - 1 = 799.
        if (thePageRowIndex > 0) 
            theContentRectangle.height =
                theContentRectangle.height - 
                theEndYOffset[thePageRowIndex-1] - 1;
        else 
            theContentRectangle.height++;
                
        // Later rows add 0.8 before truncating, while row 0 truncates. At scale 0.75, 799 becomes
        // 600 on a later row, and 800 becomes 600 on row 0.
        if (theScaleFactor != 1.0f) {
            if (thePageRowIndex > 0) 
                theContentRectangle.height = (int)(theContentRectangle.height*theScaleFactor + 0.8f);
            else 
                theContentRectangle.height = (int)(theContentRectangle.height*theScaleFactor);
        }
                
        // The slice is never taller than the content rectangle plus 2.
        if (theContentRectangle.height > theCRHeightLimit)
            theContentRectangle.height = theCRHeightLimit; 
        //-------------------------------------------------------
        
        //-------------------------------------------------------
        // Clip the area in which the target component is drawn
        //-------------------------------------------------------
        if (thePageRowIndex == 0) 
            theContentRectangle.y += getEmptySpaceAtFirstPageTop();
        
        // On the first page both the clip and the translation start below the reserved top space,
        // because y was moved first.
        the2DGraphics.setClip(theContentRectangle);
        //-------------------------------------------------------
        
        //-------------------------------------------------------
        // Translate the origin of the Graphics2D to the origin
        //  of the target component's next slice space and shift 
        //  the origin to the component's upper-left corner.
        //-------------------------------------------------------
        theXShift = theContentRectangle.x - theContentRectangle.width*thePageColIndex;
        // Column n shifts left by n content widths. With x 36 and width 540, column 2 gives 36 -
        // 1080 = -1044.
        theYShift = theContentRectangle.y;
        
        // Shifts later pages up by the previous page's end, converted to page units, plus 1.5. For
        // example, with a previous end of 799, scale 0.75 and content y 72, the shift is 72 - 1.5
        // - 599.25 = -528.75.
        if (thePageRowIndex > 0) {
            theYShift -= 1.5;  
            theYShift -= theEndYOffset[thePageRowIndex-1]*theScaleFactor;
        }
            
        // Translating before scaling keeps the shifts in page units while the component paints in
        // its own units.
        the2DGraphics.translate(theXShift, theYShift); 
            
        if (theScaleFactor != 1.0f) 
            the2DGraphics.scale(theScaleFactor, theScaleFactor);
        //-------------------------------------------------------
        
        //-------------------------------------------------------
        // Paint the target component
        //-------------------------------------------------------
        paintTargetComponent(the2DGraphics);
        //-------------------------------------------------------
        
        //-------------------------------------------------------
        // Paint the content frame around the target component
        //  of this page.
        //-------------------------------------------------------
        if (isToPrintPageContentFrame())
            drawPageContentFrame(the2DGraphics, Color.BLACK);
        
        if (isToPrintContentFrame())
            drawContentFrame(the2DGraphics, Color.BLACK);
        //-------------------------------------------------------
    }
    
    
    /**
     * Compute and return the page break offset, which is the offset
     * where text is broken into two pages, from the view rectangle
     * of the character at the bottom of the page.
     *   
     * @param theCharViewRectangle 
     *        The view rectangle of the character at the page break.
     * @param theMaxEmptySpace 
     *        The maximum amount of empty space that
     *        is allowed at the bottom of a page.
     * @param theScaledSpaceHeight 
     *        The available scaled height of a page.
     * @param thePageBottomYOffset 
     *        The text component's Y offset at the bottom
     *        of a page
     */
    int computeTextEndYOffset(
            Rectangle theCharViewRectangle,
            int       theMaxEmptySpace,
            int       theScaledSpaceHeight,
            int       thePageBottomYOffset ) 
    {
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        int theViewRectangleBottom = theCharViewRectangle.y +
                                     theCharViewRectangle.height - 1;
        // Worked examples with page bottom 1000, maximum empty space 144 and scaled space 864. A
        // character at y 990 with height 20 (bottom 1009) crosses the bottom but starts only 10
        // above it, so the break is 989 and the character moves to the next page. A character at y
        // 980 with height 15 (bottom 994) fits, giving 996. A character at y 1005 gives 1002. Any
        // character taller than 844 gives 1000.
        int theTextEndYOffset  = 0;
        
        //-------------------------------------------------------
        // Set page break:
        //   1) If the height of the character is higher than
        //      the scaled available space height of the page less 20,
        //      assign the page break at the bottom of the page. 
        //   2) If the bottom of the character is greater than the 
        //      page's bottom and the top of the character is
        //      more than the maximum empty space above the page's
        //      bottom, assign the bottom of the page as the page
        //      break.
        //   3) If the bottom of the character is less than or
        //      equal to the page's bottom, assign the page break
        //      just below the bottom of the character.
        //   4) If the top of the charcater is greater than the
        //      page's bottom, assign the page break just below
        //      the page's bottom.
        //   5) Otherwise assign the page break just above the
        //      top of the character.
        //-------------------------------------------------------
        if (theCharViewRectangle.height > theScaledSpaceHeight - 20)
            theTextEndYOffset = thePageBottomYOffset;
        else if (theViewRectangleBottom > thePageBottomYOffset &&
                thePageBottomYOffset - theCharViewRectangle.y > theMaxEmptySpace)
            theTextEndYOffset = thePageBottomYOffset;
        else if (thePageBottomYOffset >= theViewRectangleBottom)
            theTextEndYOffset = theViewRectangleBottom + 2;
        else if (theCharViewRectangle.y > thePageBottomYOffset)
            theTextEndYOffset = thePageBottomYOffset + 2;
        else 
            theTextEndYOffset = theCharViewRectangle.y - 1;
        //-------------------------------------------------------
        
        return theTextEndYOffset;
    }
    
    
    /**
     * Computes the y-offset at which 'theTextComponent' is broken
     * at the bottom of a page.
     *
     * The row of characters at the bottom of the page is sampled
     *  at a fixed x increment. At each point, the character's view
     *  bottom is collected and the character with the lowest bottom
     *  is recorded. Sampling stops early once a character's view
     *  bottom reaches the page's bottom.
     *
     * @param theTextComponent 
     *        The text component being used to compute the bottom offset
     *        of this method's caller.
     * @param theMaxEmptySpace 
     *        The maximum amount of empty space that is allowed at the
     *        bottom of a page.
     * @param theScaledSpaceHeight 
     *        The available scaled height of a page.
     * @param thePageBottomYOffset 
     *        The text component's Y offset at the bottom of a page
     */
    int computePageBreakYOffset(
            JTextComponent theTextComponent,
            int            theMaxEmptySpace,
            int            theScaledSpaceHeight,
            float          theScaleFactor,
            int            thePageTopYOffset,
            int            thePageBottomYOffset,
            int            theGridRowIndex      ) 
    {
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        PageBreakInfoHolder theInfoHolder     = new PageBreakInfoHolder();
        PageBreakInfoHolder theTempInfoHolder = new PageBreakInfoHolder();
        Rectangle           theViewRectangle  = null;
        
        Point               thePageBottomPoint       = new Point(0, thePageBottomYOffset);
        int                 theViewRectangleBottom   = 0;
        int                 theMaxBottom      = -1;
        int                 theComponentWidth = theTextComponent.getWidth();      
        // Samples start one unit right of the left inset and step by 72. For a width of 600 with a
        // left inset of 4, they fall at x = 5, 77, ..., 581, which is nine samples.
        int                 theXIncrement     = 72;
        //-------------------------------------------------------
        
        thePageBottomPoint.x = theTextComponent.getInsets().left + 1;
        while (thePageBottomPoint.x < theComponentWidth) {
            computeBreakCharInfo(theTextComponent, thePageBottomPoint, theTempInfoHolder);
            theViewRectangle = theTempInfoHolder.breakCharViewRectangle;
            theViewRectangleBottom = theViewRectangle.y + theViewRectangle.height - 1;
            
            if (theViewRectangleBottom > theMaxBottom) { 
                // Copies the values instead of sharing the temporary holder. The temporary holder
                // is refilled on every sample.
                theInfoHolder.setValues(theTempInfoHolder);
                
                // Stops once a sampled character's bottom is within 4 units of the page bottom,
                // for example a bottom of 996 or more when the page bottom is 1000. That character
                // was already copied into theInfoHolder, so it decides the break.
                if (theViewRectangleBottom + 5 > thePageBottomPoint.y)
                    break;   // One fast exit.
                
                // The maximum is raised only when sampling continues. A later sample replaces the
                // kept character only if its bottom is strictly lower.
                theMaxBottom = theViewRectangleBottom;
            }
            
            thePageBottomPoint.x += theXIncrement; 
        }
        
        theViewRectangle = theInfoHolder.breakCharViewRectangle;
        
        return computeTextEndYOffset(
            theViewRectangle, theMaxEmptySpace, theScaledSpaceHeight, thePageBottomYOffset); 
    }

    /**
     * Returns the stored reference, not a copy.
     */
    Dimension getOriginalSize() {
        return originalSize;
    }

    void setOriginalSize(Dimension theSize) {
        this.originalSize = theSize;
    }

    /**
     * This method finds the character under the specified point at the
     * bottom of the page and the character with the lowest bottom to its
     * left, and stores the one to break at in 'theInfoHolder'.
     */
    private static void computeBreakCharInfo(
                JTextComponent      theTextComponent, 
                Point               thePageBottomPoint,  
                PageBreakInfoHolder theInfoHolder        ) 
    {
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        Rectangle        theViewRectangle           = null;
        Rectangle        theLeftRectangle           = null;
        Rectangle        thePointRectangle          = null;
        boolean          isLeftSpanningPageBottom   = false;
        boolean          isPointSpanningPageBottom  = false;
        
        int              theLeftCharOffset         = 0;
        int              thePointCharOffset         = 0;
        int              theLeftBottom              = 0;
        int              theCharBottom             = 0;
        int              theFirstChar               = 0;
        //-------------------------------------------------------
        
        //-------------------------------------------------------
        // Get the character that is under the bottom edge of the page.
        //-------------------------------------------------------
        thePointCharOffset = theTextComponent.viewToModel(thePageBottomPoint);
        
        try {
            thePointRectangle = theTextComponent.modelToView(thePointCharOffset);
            theCharBottom    = thePointRectangle.y + thePointRectangle.height - 1;
            // Looks back over at most 20 characters before the one under the point when searching
            // for the lowest bottom.
            theFirstChar = thePointCharOffset - 20;  
            
            theLeftCharOffset = 
                ViewUtility.getLowestBottomCharOffset(
                    theTextComponent, theFirstChar, thePointCharOffset-1);
            theLeftRectangle = theTextComponent.modelToView(theLeftCharOffset);
            theLeftBottom    = theLeftRectangle.y + theLeftRectangle.height - 1;
            // A rectangle spans the page bottom when its top is at or above the bottom y and its
            // last row is at or below it.
            isLeftSpanningPageBottom  = theLeftRectangle.y <= thePageBottomPoint.y && 
                                        theLeftBottom        >= thePageBottomPoint.y;
            isPointSpanningPageBottom = thePointRectangle.y <= thePageBottomPoint.y &&
                                        theCharBottom        >= thePageBottomPoint.y;
            
            // When both rectangles span the page bottom, or neither does, they are merged: the
            // smaller top and the larger height. For example, left y 990 h 14 and point y 992 h 20
            // give y 990 h 20. The offset is that of the character with the lower bottom, and the
            // point character wins a tie.
            if (isLeftSpanningPageBottom && isPointSpanningPageBottom || 
               !isLeftSpanningPageBottom && !isPointSpanningPageBottom) {
                // theLeftRectangle itself becomes the merged rectangle. Its height is read on the
                // next line before being overwritten, and only its y has changed at that point.
                theViewRectangle = theLeftRectangle;
                theViewRectangle.y = Math.min(theLeftRectangle.y, thePointRectangle.y);
                theViewRectangle.height = Math.max(theLeftRectangle.height, thePointRectangle.height);
                
                theInfoHolder.breakCharViewRectangle = theViewRectangle;
                
                if (theCharBottom >= theLeftBottom)
                    theInfoHolder.breakCharOffset = thePointCharOffset;
                else 
                    theInfoHolder.breakCharOffset = theLeftCharOffset;
            }
            else if (isLeftSpanningPageBottom) {
                // Only the left character crosses the page bottom, so it is the break character.
                theInfoHolder.breakCharViewRectangle = theLeftRectangle;          
                theInfoHolder.breakCharOffset        = theLeftCharOffset;
            }
            else  {
                // Only the point character crosses the page bottom.
                theInfoHolder.breakCharViewRectangle = thePointRectangle;
                theInfoHolder.breakCharOffset        = thePointCharOffset;
            }
        }
        catch (BadLocationException theEx) {
            // On a bad offset the holder keeps whatever values it held before this call.
            PrintManager.handleException(theEx);
        }
        //-------------------------------------------------------
    }

    /**
     * This method returns the bottom of the allocation of the last
     *  child of the first child of the component's root view,
     *  -1 if that allocation is null, or 0 if there are no children.
     */
    private static int getLastChildViewBottom(JTextComponent theTextComponent) 
    { 
        //-------------------------------------------------------
        // Local variables
        //-------------------------------------------------------
        Rectangle theRectangle         = null;
        // The component's UI must be a BasicTextUI, or this cast throws ClassCastException.
        View      theRootView          = ((BasicTextUI) theTextComponent.getUI()).
                                             getRootView(theTextComponent);
        // Assumes the root view has at least one child.
        View      theRootViewFirstChild= theRootView.getView(0);
        
        int       theBottom            = 0;
        int       theChildCount        = 0;
        //-------------------------------------------------------      
        
        //-------------------------------------------------------
        // Find the rectangle of the last child of the root's first child.
        //-------------------------------------------------------
        theChildCount = theRootViewFirstChild.getViewCount();
        
        if (theChildCount > 0) {
            // The allocation is computed against an empty parent rectangle at the origin.
            theRectangle = (Rectangle)theRootViewFirstChild.getChildAllocation(
                                            theChildCount - 1, new Rectangle());
            if (theRectangle == null) 
                theBottom = -1;  
            else 
                theBottom = theRectangle.y + theRectangle.height;
        } 
        //-------------------------------------------------------
        
        return theBottom;
    } 
    
    /**
     * @param theEmptySpace The emptySpaceAtLastPageBottom to set.
     */
    private void setEmptySpaceAtLastPageBottom(int theEmptySpace) {
        this.emptySpaceAtLastPageBottom = theEmptySpace;
    }
}
