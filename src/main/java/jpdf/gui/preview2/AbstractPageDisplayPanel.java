package jpdf.gui.preview2;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.swing.JPanel;

import jpdf.gui.controller.PageOrientationPanel;
import jpdf.utility.PrintUtility;

import priritec.gui.ability.WaitCursorable;

/**
 * Base panel for page previews. It holds the current page format, its printable rectangle and
 * their scaled sizes, plus the paint helpers and display colours that the concrete panels share.
 */
abstract class AbstractPageDisplayPanel extends JPanel
{
	/**
	 *  Dots per inch to scale format settings for ScreenDisplay.
	 */
	static public final float SCREEN_SCALE_FACTOR = 72.0f;
	
	/**
	 * Constant to represent no page in an object like the PageIndexHolder.
	 */
	static public final int NO_PAGE_INDEX = -1;

    /**
       Holds spatial information for a page at a particular zoomFactor.
     */
    static class PageSpatialInfo
    {    	
    	/**
    	 * All values are pixels at zoomFactor. At 1.0 one pixel is one 1/72-inch unit of the
    	 * PageFormat, so a 612-wide page shows 612 pixels wide.
    	 */
    	public float zoomFactor = 1.0f;
    	public int scaledPageWidth = 0, scaledPageHeight = 0;
    	public int scaledPrintableStartX = 0, scaledPrintableStartY = 0;
    	public int scaledPrintableWidth = 0, scaledPrintableHeight = 0;
    	
    	public PageSpatialInfo()
    	{
    	}

    	///   Updates all the PageSpatialInfo values.
    	private void updateInfo(PageFormat thePageFormat, Rectangle thePrintableRectangle,
    							float theZoomFactor)
    	{
    		float theScaledDelta = 0.0f;
    		// Page sizes are truncated here, while the scaled values below are rounded.
    		int thePageWidth    = (int)thePageFormat.getWidth();
    		int thePageHeight   = (int)thePageFormat.getHeight();
    		int theFarMargin = 0;	// Print Width - Far Right Printable X
    		
    		this.zoomFactor    = theZoomFactor;
    		this.scaledPageWidth  = Math.round(thePageWidth * theZoomFactor);
    		this.scaledPageHeight = Math.round(thePageHeight * theZoomFactor);
    		
    		this.scaledPrintableStartX = Math.round(thePrintableRectangle.x * theZoomFactor);
    		this.scaledPrintableStartY = Math.round(thePrintableRectangle.y * theZoomFactor);
    		this.scaledPrintableWidth = Math.round(thePrintableRectangle.width * theZoomFactor);
    		this.scaledPrintableHeight = Math.round(thePrintableRectangle.height * theZoomFactor);
    		
    		// X Adjustments
    		theFarMargin = thePageWidth - (thePrintableRectangle.x + thePrintableRectangle.width);
    		// Compares the right margin with the left one in scaled pixels. A result between -1
    		// and +1 means the margins are equal or nearly so, and rounding may have made them
    		// differ on screen.
    		theScaledDelta = (theFarMargin - thePrintableRectangle.x) * theZoomFactor;
    		
    		// If only value lies between -1 and +1 can still adjust. Else leave be.
    		if ((theScaledDelta < 1.0f) && (theScaledDelta > -1.0f))
    		{
    			// Example: page 100, x 10, width 80, so both margins are 10. At zoom 0.33 that
    			// gives page 33, startX 3, width 26 and a far margin of 4. The width grows to 27
    			// so both margins show as 3. The width moves by one pixel at most.
    			theFarMargin = scaledPageWidth - (this.scaledPrintableStartX + this.scaledPrintableWidth);
    			if (this.scaledPrintableStartX > theFarMargin)
    				this.scaledPrintableWidth--;
    			else if (this.scaledPrintableStartX < theFarMargin)
    				this.scaledPrintableWidth++;
    		}
    		
    		// Y Adjustments
    		theFarMargin = thePageHeight - ((thePrintableRectangle.y) + thePrintableRectangle.height);
    		theScaledDelta = (theFarMargin - thePrintableRectangle.y) * theZoomFactor;
    		
    		if ((theScaledDelta < 1.0f) && (theScaledDelta > -1.0f))
    		{
    			// Same one-pixel correction as for X, keeping the top and bottom margins equal.
    			theFarMargin = scaledPageHeight - (this.scaledPrintableStartY + this.scaledPrintableHeight);
    			if (this.scaledPrintableStartY > theFarMargin)
    				this.scaledPrintableHeight--;
    			else if (this.scaledPrintableStartY < theFarMargin)
    				this.scaledPrintableHeight++;
    		}
    	}
    }
    
	/**
	   Spatial information of the page at the current zoom factor.
	 */
	final PageSpatialInfo PAGE_SPATIAL_INFO = new PageSpatialInfo();
    
	
    /**
      The page format as set from the Updating the Page Format.
     */
	final PageFormat PAGE_FORMAT = new PageFormat();
	
	/**
	  Last rectangle used from Printable to indicate the printable area.
	 */
	final Rectangle PRINTABLE_RECTANGLE = new Rectangle();
	
	// Color to highlight the margins
	/**
	 *  The color used to fill the margin area around the printable area.
	 */
	private static Color marginHighlightColor = new Color(0xFF, 0xFF, 0x85);
	
	/**
	 Color used for the panel area less the pages and shadows.
	 */
	private static Color panelBachgroundColor = new Color(0xB1, 0xB1, 0xBC);
	
	/**
	 * Color used for the shadow of each page displayed.
	 */
	private static Color pageShadowColor = new Color(0x42, 0x42, 0x42);
	
	/**
	 *  Width of inset around the unscaled zoomed page. Units: pixels
	 */
	private static int pageInsetWidth = 10;  // max 20
	
	/**
	 * Width of the shadow to the bottom right of each page. Units: pixels
	 */
	private static int pageShadowWidth = 4;
	
	/**
	 * Placeholder until allocateBufferedImage needs a bigger image.
	 */
	private BufferedImage scratchBufferedImage = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
	
	private boolean highlightingMargins = false;	
	private boolean toPaintPageImage = true;
	/**
	 * Set only through setReadyForPainting and never cleared in this class.
	 */
	private boolean readyForPainting = false;
	
	
	/**
	 * Creates an  abstract display suitable for displaying
	 * the pages from a PageSourceable, either as 
	 * entire printed pages, or accessible components.
	 */
	public AbstractPageDisplayPanel()
	{
		super();
		
		// The colour is read once here, so later calls to setPanelBackgroundColor leave existing
		// panels unchanged.
		this.setBackground(this.getPanelBackgroundColor());
		this.setOpaque(true);
	}
	
	/**
	 The color used to highlight the margins of each page displayed.
	 
	 @return the color used to highlight the margins.
	 */
	static public Color getMarginHighlightColor()
	{
		return marginHighlightColor;
	}

	/**
	  Returns the width of the inset around the page displayed.
	  Min Value = 0
	  Max Value = 20
	  
	  @return the page inset width. Units = pixels. 
	*/
	static public int getPageInsetWidth()
	{
		return pageInsetWidth;
	}
	
	
	/**
	 * The color of the page shadow that was set.
	 * 
	 * @return the color of the page shadow if drawn.
	*/
	static public Color getPageShadowColor()
	{
		return pageShadowColor;
	}
	
	
	/**
	  Returns the width of the page shadow to the bottom right of each page.
	  Min Value = 0
	  Max Value = 10;
	  
	  @return the page shadow width. Units = pixels. 
	*/
	static public int getPageShadowWidth()
	{
		return pageShadowWidth;
	}
		
		
	/**
	 * Color used for the panel area less the pages and shadows.
	 * 
     * @return the set background color
	 */	
	 static public Color getPanelBackgroundColor()
	 {
		 return panelBachgroundColor;
	 }
	
	/**
	 * Are the printable margin area inside the page being highlighted or not?
	 * 
	 * @return highlighting the margins on pages paints
	 */
	public boolean isHighlightingMargins()
	{
		return this.highlightingMargins;
	}
	
	/**
	 * Returns the zoom of each page.
	 * 
	 * @return zoom factor:
	 * 
	 * - 0.5 = 50%, 1.0 = 100%, 2.0 = 200%
	 */
	public float getZoomFactor()
	{
		return PAGE_SPATIAL_INFO.zoomFactor;
	}
		
	
	/**
	*  Set the margins to be highlight on pages.
	*/
	public void setHighlightingMargins(boolean isHighlighting)
	{
		this.highlightingMargins = isHighlighting;
		this.refreshDisplay();
	}

	
	/**
	*  Set the color for highlighting the margins in the page.
	*/
	static public void setMarginHighlightColor(Color theColor)
	{
		// Static, so it applies to every panel. No repaint is triggered.
		marginHighlightColor = theColor;
	}
	
	/**
	 Set the width of the inset around each page displayed.
	 Min Value = 0
	 Max Value = 20
	 Caution: can throw exception is width is greater than 20.
	 
	 @param theWidth the page inset width. Units = pixels. 
	*/
	static public void setPageInsetWidth(int theWidth)
	{
		// Only the upper bound is checked. The value is shared by all panels.
		if (theWidth > 20)
		{
			String theMsg = "The Page Inset Width cannot exceed 20.";
			throw new IllegalArgumentException(theMsg);
		}
		pageInsetWidth = theWidth;
	}
	
	
	/**
	 * Sets the color of the page shadow if drawn.
	 * 
	@param theColor color to make the page shadow.
	*/
	static public void setPageShadowColor(Color theColor)
	{
		pageShadowColor = theColor;
	}
	
	
	/**
	  Set width of shadow to the bottom right of the border.
	  Min Value = 0
	  Max Value = 10;
	  Can throw an exception if shadow width is exceeded max allowed.
	  
	 @param theWidth the page shadow width. Units = pixels. 
	*/
	static public void setPageShadowWidth(int theWidth)
	{
		// Only the upper bound is checked. The value is shared by all panels.
		if (theWidth > 10)
		{
			String theMsg = "The Page Shadow Width cannot exceed 10.";
			throw new IllegalArgumentException(theMsg);
		}
		pageShadowWidth = theWidth;
	}
	
	
	/**
	 * Set the color to be used for the panel area less the pages and shadows.
	 * 
	 * @param theColor the color to use for the panel background
	 */
	static public void setPanelBackgroundColor(Color theColor)
	{
		panelBachgroundColor = theColor;
	}
	

  /**
   *  Used as a place to construct pages to eventually paint onto the screen.
   *  Also used as a place to paint a copy of the scaled page view and translate 
   *  the scrolls to their new positions.
   */
   BufferedImage allocateBufferedImage(int theImageWidth, int theImageHeight)
   {
	 // The returned image is shared and reused, and may be larger than requested. Callers must use
	 // only the area they asked for, must not rely on old contents, and must not keep it across
	 // another call. Example: with an 800x600 scratch image, a 5x5 request replaces it with a new
	 // 5x5 image.
	 int theScratchWidth = this.scratchBufferedImage.getWidth();
	 int theScratchHeight = this.scratchBufferedImage.getHeight();
	 
	 // Reallocate when the scratch image is too small, or when it is large
	 // and the requested image is tiny, so memory is not held needlessly.
	 if (
		     (theScratchWidth < theImageWidth)
		  || (theScratchHeight < theImageHeight) 
		  || ((theScratchWidth > 500) && (theScratchHeight > 500) 
		         && ((theImageWidth < 10) || (theImageHeight < 10))
		     )
	     )
	 {
		 this.scratchBufferedImage = new BufferedImage(theImageWidth, theImageHeight, BufferedImage.TYPE_INT_RGB);
	 }
	 
	 return this.scratchBufferedImage;
   }
   
   BufferedImage createBufferedImage(int theImageWidth, int theImageHeight)
   {
	   // Unlike allocateBufferedImage, this returns a new unshared image every time.
	   return new BufferedImage(theImageWidth, theImageHeight, BufferedImage.TYPE_INT_RGB);
   }
   
   /**
    Sets the wait cursor on the top level ancestor if it is WaitCursorable.
	
	@return The WaitCursorable that had its cursor set for waiting, or null. 
   */
   WaitCursorable displayWaitCursor()
   {
  	 // Returns null when there is no top-level ancestor or it is not WaitCursorable. Restoring the
  	 // cursor is left to the caller.
  	 WaitCursorable theWaitCursorable = null;
  	 Container theTopLevelContainer = null;
  	 
  	 theTopLevelContainer = this.getTopLevelAncestor();
  	 if (theTopLevelContainer instanceof WaitCursorable)
  	 {
  		 theWaitCursorable = (WaitCursorable)theTopLevelContainer;
  		 theWaitCursorable.setWaitCursor();
  	 }
  	 
  	 return theWaitCursorable;
   }
   
   BufferedImage getScratchBufferedImage()
   {
	   return this.scratchBufferedImage;
   }
   
   boolean isReadyForPainting()
   {
	   return this.readyForPainting;
   }
   
   
   boolean isToPaintPageImage()
   {
	   return this.toPaintPageImage;
   }
   
   /**
	  Paint the decoration of the page.
	  
	 @param the2DGraphics
	 @param thePageInfo
	 @param isToHighlightMargins
	 @param theStartPoint
	*/
   static void paintScaledPage(Graphics2D the2DGraphics, PageSpatialInfo thePageInfo,
		   boolean isToHighlightMargins, Point theStartPoint)
   {
	 // Draws in this order: shadow, page, border. The page covers the shadow except a strip
	 // theShadowWidth wide along the right and bottom. Example: a 100x50 page with shadow 4 leaves
	 // a 4-pixel strip at x 100..103 and y 50..53.
	 int theShadowWidth = getPageShadowWidth();
	   
	 the2DGraphics.translate(theStartPoint.x, theStartPoint.y);
	 
	 // Paint the shadow
	 the2DGraphics.setColor(getPageShadowColor());
	 the2DGraphics.fillRect(theShadowWidth, theShadowWidth,
			 thePageInfo.scaledPageWidth, thePageInfo.scaledPageHeight);

     // paint the page
	 if (isToHighlightMargins)
	 {
		 // Show highlighted margin area
		 the2DGraphics.setColor(getMarginHighlightColor());
		 the2DGraphics.fillRect(0, 0, 
				 thePageInfo.scaledPageWidth, thePageInfo.scaledPageHeight);
		 
		 // show just the printable area
		 the2DGraphics.setColor(Color.WHITE);
		 the2DGraphics.fillRect(
				 thePageInfo.scaledPrintableStartX, thePageInfo.scaledPrintableStartY,
				 thePageInfo.scaledPrintableWidth, thePageInfo.scaledPrintableHeight
				 );
	 }
	 else
	 {
		 the2DGraphics.setColor(Color.WHITE);
		 the2DGraphics.fillRect(0, 0,
				 thePageInfo.scaledPageWidth, thePageInfo.scaledPageHeight);			 
	 }
	 
	 // paints border
	 the2DGraphics.setColor(Color.BLACK);	 
	 // Covers pixels -1 through width, so the border lies just outside the page and does not cover
	 // it.
	 the2DGraphics.drawRect(-1, -1,
			 thePageInfo.scaledPageWidth+1, thePageInfo.scaledPageHeight+1);

	 // Reset Origin
	 the2DGraphics.translate(-theStartPoint.x, -theStartPoint.y);

   }
   
   void refreshDisplay()
   {
	  this.repaint();
   }
   
   
   /**
     Sets the Graphics to the correct rendering hints.
     
    @param theImageGraphics
    @param isToUseFractionalMetrics
   */
   static void setPageImageRenderingHints(Graphics2D theImageGraphics,
		   boolean isToUseFractionalMetrics)
   {
	   Object theFractionalMetricsValue = null;
	   
	   theFractionalMetricsValue = (isToUseFractionalMetrics) ?
			   RenderingHints.VALUE_FRACTIONALMETRICS_ON
               : RenderingHints.VALUE_FRACTIONALMETRICS_OFF;
	   // Sets only fractional metrics. Other hints on the graphics are left as they are.
	   theImageGraphics.setRenderingHint(
			       RenderingHints.KEY_FRACTIONALMETRICS, theFractionalMetricsValue);
   }
   
   void setReadyForPainting()
   {
	   this.readyForPainting = true;
   }

   void setToPaintPageImage(boolean isToPaint)
   {
	   this.toPaintPageImage = isToPaint;
   }
   
   void setZoomFactor(float theZoomFactor)
   {
	  // Uses the current format and printable rectangle. No repaint is triggered.
	  this.PAGE_SPATIAL_INFO.updateInfo(this.PAGE_FORMAT, PRINTABLE_RECTANGLE, theZoomFactor);
   }
   
   
   /**
	  Set the page format information for the whole Preview2 and revalidate.
	*
    @param thePrintRequestAttributeSet
	@return PageFormat the updated PageFormat for these settings.
	*/
   PageFormat updatePageFormat(PrintRequestAttributeSet thePrintRequestAttributeSet)
   {
      MediaPrintableArea thePrintableArea = null;
      MediaSize theMediaSize = null;
      // PageFormat.getPaper returns a copy, so the changes below take effect only through
      // setPageFormat.
      Paper thePaper = this.PAGE_FORMAT.getPaper();
      boolean isLandscape = false;
      boolean isReverse = false;
      int theUnits = MediaSize.INCH;
      
      // A null set leaves the format, rectangle and display unchanged.
      if (thePrintRequestAttributeSet == null)
      {
         return null;
      }
      
      isLandscape = PageOrientationPanel.isLandscape(thePrintRequestAttributeSet);
      isReverse = PageOrientationPanel.isReverse(thePrintRequestAttributeSet);
      
      // Inches times 72 gives page units. For example, 8.5 x 11 inches becomes 612 x 792.
      theMediaSize = PrintUtility.getMediaSize(thePrintRequestAttributeSet);
      // Page Size
      thePaper.setSize(theMediaSize.getX(theUnits)*SCREEN_SCALE_FACTOR,
            theMediaSize.getY(theUnits)*SCREEN_SCALE_FACTOR);
      
      // Printable Area
      thePrintableArea = 
    		  (MediaPrintableArea)thePrintRequestAttributeSet.get(MediaPrintableArea.class);
      // Without a MediaPrintableArea, the imageable area already on the paper is kept.
      if (thePrintableArea != null)
      {
         thePaper.setImageableArea(
               thePrintableArea.getX(theUnits) * SCREEN_SCALE_FACTOR,
               thePrintableArea.getY(theUnits) * SCREEN_SCALE_FACTOR,
               thePrintableArea.getWidth(theUnits) * SCREEN_SCALE_FACTOR,
               thePrintableArea.getHeight(theUnits) * SCREEN_SCALE_FACTOR);
      }
      
      this.setPageFormat(thePaper, isLandscape, isReverse);
      this.refreshDisplay();
      
      return this.PAGE_FORMAT;
   } // updatePageFormat
   
   
   /** Sets the orientation and paper of the page format and updates the printable rectangle and spatial info. */ 
   private void setPageFormat(Paper thePaper, boolean isLandscape, boolean isReverseOrientation)
   {
      if (isLandscape)
      {
    	  this.PAGE_FORMAT.setOrientation(isReverseOrientation ? PageFormat.REVERSE_LANDSCAPE : PageFormat.LANDSCAPE);
      }
      else
      {
    	  if (isReverseOrientation)
          {
              // Thrown before setPaper, so the format keeps its old paper. Its orientation is
              // already portrait at this point.
              throw new IllegalArgumentException("Reverse Portrait is not supported.");
          }
    	  this.PAGE_FORMAT.setOrientation(PageFormat.PORTRAIT);
      }
      
      this.PAGE_FORMAT.setPaper(thePaper);
      // setPaper must come first, and the spatial info last, because it reads both the format and
      // the rectangle.
      updatePrintableRectangle(thePaper, isLandscape, isReverseOrientation, PRINTABLE_RECTANGLE);
      this.PAGE_SPATIAL_INFO.updateInfo(this.PAGE_FORMAT,
    		  this.PRINTABLE_RECTANGLE, this.getZoomFactor());
      
   } // setPageFormat


   /** Sets the Printable Rectangle to the correct size and location within this Paper. */
   private static void updatePrintableRectangle(Paper thePaper,
         boolean isLandscape, boolean isReverseOrientation, Rectangle theRectangle)
   {
      if (isLandscape) // or Reverse Landscape
      {
         // The Paper is always portrait, so in landscape the imageable width and height swap. The
         // rectangle is in rotated page coordinates.
         theRectangle.width = (int)Math.round(thePaper.getImageableHeight());
         theRectangle.height = (int)Math.round(thePaper.getImageableWidth());
         if (isReverseOrientation)
         {
            // Example: paper 612x792 with an imageable area at x 36, y 18, size 540x756. Landscape
            // gives width 756 and height 540. Reverse gives x 18 and y 612-(540+36) = 36.
            theRectangle.x = (int)Math.round(thePaper.getImageableY());
            theRectangle.y = (int)Math.round(thePaper.getWidth()) -
                  (theRectangle.height + (int)Math.round(thePaper.getImageableX()));
         }
         else
         {
            // With the same paper, landscape gives y 36 and x 792-(756+18) = 18.
            theRectangle.y = (int)Math.round(thePaper.getImageableX());
            theRectangle.x = (int)Math.round(thePaper.getHeight()) -
                  (theRectangle.width + (int)Math.round(thePaper.getImageableY()));
         }
      }
      else  // Portrait
      {
         theRectangle.width = (int)Math.round(thePaper.getImageableWidth());
         theRectangle.height = (int)Math.round(thePaper.getImageableHeight());
         if (isReverseOrientation)
         {
            throw new IllegalArgumentException("Reverse Portrait is not supported.");
         }
         else
         {
            theRectangle.x = (int)Math.round(thePaper.getImageableX());
            theRectangle.y = (int)Math.round(thePaper.getImageableY());
         }
      }
   }
} // end class AbstractPageDisplayPanel
