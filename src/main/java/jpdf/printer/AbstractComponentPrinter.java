package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.print.attribute.AttributeSet;
import javax.swing.DebugGraphics;
import javax.swing.JComponent;
import javax.swing.border.Border;

import jpdf.ability.FitScalabilityCoded;
import jpdf.ability.PrintImageUsable;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentBorder;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.FloatSyntax;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.attribute.UseBackgroundColor;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.PageGridPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.printer.swing.SwingPropertyCopier;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

import priritec.gui.utility.UIUtility;
import priritec.system.utility.SystemUtility;

import sun.print.PeekGraphics;

/**
  * Prints an AWT/Swing component on multiple printer pages taking into
  * account the scale factor.
  */
public abstract class AbstractComponentPrinter extends AbstractPrinter 
   implements FullyNavigableAttributeSetPrintable, PageGridPrintable,
      ResetablePrintable, FitScalabilityCoded
{
   /** Client property key, set to Boolean.TRUE when the component was cloned for printing. */
   public static final String PRINT_CLONE_PROPERTY_KEY = "JpdfPrintClone";

   /**
    * Pixels removed from the available fit size. Half of this value offsets the clip in print.
    */
   private static final int DEFAULT_FIT_SPACE_REDUCTION = 2;

   /** Class for holding scale factor information. */
   protected static class ScaleFactorInfoHolder
   {
      /** Holds the actual scale factor used. */
      public float scaleFactor = 1f;
      
      /** Holds the pixels removed from component width or height so that
          the content fits on page.   Half of this value is used to offset
          the clip when printing fitted content.  */
      public int  fitSpaceReduction= DEFAULT_FIT_SPACE_REDUCTION;

      /** On return from computeScaleFactor, if > 0 indicates
          that specified number of pages wide was used to compute scale factor.*/
      public int  fitsPagesWide= 0;

      /** On return from computeScaleFactor, if > 0 indicates
          that specified number of pages high was used to compute scale factor.*/
      public int  fitsPagesHigh= 0;

      /**
       * Restores every field to its default.
       */
      protected void resetDefaults()
      {
         scaleFactor       = 1f;
         fitsPagesWide     = 0;
         fitsPagesHigh     = 0;
         fitSpaceReduction = DEFAULT_FIT_SPACE_REDUCTION;
      }

      /**
       * Sets a fixed factor and clears the fit flags, so the content is not treated as fitted.
       */
      protected void setToFixedScaleFactor(float theScaleFactor)
      {
         scaleFactor      = theScaleFactor;
         fitsPagesWide    = 0;
         fitsPagesHigh    = 0;
         fitSpaceReduction= DEFAULT_FIT_SPACE_REDUCTION;
      }
   }

   static class ContinuationStringPainter
   {
      private final Color STRING_COLOR;
      private final String STRING_TEXT;
      private Font stringFont= null;
      private final Font BASE_FONT;
      private float scaleFactor= -1f;
  
      public ContinuationStringPainter(String theText, Font theFont, Color theColor,
         String thePrinterTitle)
      {
         // The title marker is replaced once, here. The component name is looked up on every
         // paint, so a renamed component shows its new name on later pages.
         STRING_TEXT= PrintParameterHolder.replaceAll(theText, 
            "[-T-]", thePrinterTitle);
         STRING_COLOR= theColor;
         stringFont= theFont;
         BASE_FONT= theFont;
      }

      public int getRequiredHeight(float theScaleFactor) 
      {
         float theFontSize= 0f;

         // The derived font is cached and rebuilt only when the scale factor changes. The initial
         // -1 forces a rebuild on the first call. The size is clamped to 8..12. Example: a 14 pt
         // font at scale 0.5 gives 7, raised to 8, so the height is 8 + 3 = 11.
         if ( theScaleFactor != scaleFactor )
         {
            theFontSize= BASE_FONT.getSize() * theScaleFactor;
            if      ( theFontSize > 12f )
               theFontSize= 12f;
            else if ( theFontSize < 8f )
               theFontSize= 8f;
            stringFont= BASE_FONT.deriveFont(theFontSize);
            scaleFactor= theScaleFactor;
         }
         else theFontSize= stringFont.getSize();

         // The height is the font size plus 3 pixels, truncated to int.
         return (int) (theFontSize + 3f);
      }

      public int getUsedHeight()
      {
         // Before any getRequiredHeight call this passes -1. That gives a negative size, clamped
         // to 8, so the result is 11, and -1 is cached as the scale factor.
         return getRequiredHeight(scaleFactor);
      }
 
      public void paintContinuationString(AbstractComponentPrinter thePrinter,
         Graphics2D the2DGraphics, Rectangle theContentRectangle)
      {
         FontMetrics theFontMetrics= null;
         int  theXPos= 0;
         int  theYPos= 0;

         the2DGraphics.setColor(STRING_COLOR);
         the2DGraphics.setFont(stringFont);
         theFontMetrics= the2DGraphics.getFontMetrics();
         theXPos= theContentRectangle.x + 2;
         // The y position is the text baseline. Adding the ascent less 2 places the top of the
         // text near the top of the content rectangle.
         theYPos= theContentRectangle.y + theFontMetrics.getAscent() - 2;
         the2DGraphics.drawString(buildContinuationString(thePrinter), 
            theXPos, theYPos);
      }

      private String buildContinuationString(AbstractComponentPrinter thePrinter)
      {
         String theComponentName= thePrinter.getTargetComponent().getName();

         return AbstractPrinter.replaceNameMarker(STRING_TEXT, theComponentName);
      }
   }

   // member fields

   private ContinuationStringPainter continuationPainter= null;
   
   /** Holds the component to be printed. */
   protected final Component TARGET_COMPONENT;
    
   /** Holds the page grid size. Both width and height
       are initialized to -1, which indicates that the page grid size has
       not been computed yet. */
   protected final Dimension PAGE_GRID_SIZE= new Dimension(-1, -1);

   protected final Dimension EXTRA_SPACE= new Dimension();

   /** Used internally, initialized by every computeScaleFactor call, holds scale factor information. */
   protected final ScaleFactorInfoHolder SCALE_FACTOR_INFO_HOLDER= new ScaleFactorInfoHolder();

   private Border targetComponentBorder= null;

   private Color targetComponentBackgroundColor= null;

   private Color pageBackgroundColor= null;

   /**
    * -1 until a page grid has been computed.
    */
   private int pageCount= -1;

   private int printedPageIndex= -1;

   private int emptySpaceAtFirstPageTop= 0;

   /**
    * -1 means no forced page width.
    */
   private int forcePagesWide= -1;
   private int printPageIndexOffset= 0;

   /** Pause used by print method before the page grid size is computed. */
   private int pausePrintThreadMilliseconds= 20;

   // constructor

   public AbstractComponentPrinter(Component theComponentToBePrinted, 
      String theTitle, boolean isComponentClone)
   {
      this(theComponentToBePrinted, theTitle, 
         PrintManager.getDefaultPrintAttributes(), isComponentClone);
   }

   public AbstractComponentPrinter(Component theComponentToBePrinted, 
      String theTitle, AttributeSet theAttributeSet, boolean isComponentClone)
   {
      super(theTitle, theAttributeSet);

      TARGET_COMPONENT= theComponentToBePrinted;
      // The original background and border are kept here because prepareForPrinting replaces them
      // on the component (white, or no border) depending on the attributes.
      setTargetComponentBackgroundColor(TARGET_COMPONENT.getBackground());
      if ( TARGET_COMPONENT instanceof JComponent )
      {
         setTargetComponentBorder(((JComponent) TARGET_COMPONENT).getBorder());
         // The client property marks a component created only for printing.
         if ( isComponentClone )
         {
            ((JComponent) TARGET_COMPONENT).putClientProperty(PRINT_CLONE_PROPERTY_KEY, 
               Boolean.TRUE);
         }
      }
      // Runs after the fields are set. A component with a zero or negative width or height is
      // given its preferred size before any grid or scale computation.
      validateComponent(theComponentToBePrinted, theTitle);

      // print with image only when the component supports it
      setToPrintWithImage(TARGET_COMPONENT instanceof PrintImageUsable);
   }

   public int computePageCount()
   {
      PageFormat thePageFormat= PrintUtility.createPageFormat(getAttributeSet());

      return computePageCount(thePageFormat);
   }

   @Override
   public int computePageCount(PageFormat thePageFormat)
   {
      // Clears any stale grid so it is always recomputed for this page format.
      resetState();
      computePageGridSize(thePageFormat);

      return getPageCount();
   }

   /**
     * Computes page grid width and height using specified PageFormat.
     *
     * @param thePageFormat the PageFormat to use (never null)
     * @return the required page grid size
     */
   @Override
   public Dimension computePageGridSize(PageFormat thePageFormat)
   {      
      AttributeSet theAttributeSet= getAttributeSet();

      // JPDF options and attributes must be updated before any calculations
      DECORATION_OPTIONS.pageIndex= -99;
      // prepareForPrinting changes the background and border and revalidates the layout, which can
      // change sizes, so it must run before the grid is computed.
      prepareForPrinting(thePageFormat, theAttributeSet);

      computePageGridSize(thePageFormat, theAttributeSet, PAGE_GRID_SIZE);
      // The page count is the grid area, for example 3 wide x 2 high = 6 pages.
      setPageCount(PAGE_GRID_SIZE.width * PAGE_GRID_SIZE.height);

      return PAGE_GRID_SIZE;
   }

   /**
    * Returns the empty space at the bottom of the last page.
    */
   public abstract int getEmptySpaceAtLastPageBottom();

   /** Class can support fitting to selected pages width and height.
    *  This base class returns 0.   Subclasses must return non-zero 
    *  value to indicate fit is supported.
    *
    * @see jpdf.ability.FitScalabilityCoded
    */
   @Override
   public int getFitScalingSupportCode()  { return 0; }

   /**
    * Returns the page background color, may be different than the target
    * component background color.
    */
   public Color getPageBackgroundColor()
   {
      // Without an explicit page color, the page uses the component's background color.
      if ( pageBackgroundColor != null )    return pageBackgroundColor;
      else
         return getTargetComponentBackgroundColor();
   }

   @Override
   public int getPageCount()   { return pageCount; }
   
   /**
    * Returns 0-based page index of the last printed page.  -1 if not defined yet.
    */
   @Override
   public int getPrintedPageIndex()    { return printedPageIndex; }

   /**
    * Returns the component to be printed.
    */
   public Component getTargetComponent()  { return TARGET_COMPONENT; }

   /**
    * Returns the background color used by the target component.
    */
   public Color getTargetComponentBackgroundColor()
   {
      return targetComponentBackgroundColor;
   }

   /**
    * Returns the border to be printed around the target component, or null 
    * if no border.
    */
   public Border getTargetComponentBorder()   { return targetComponentBorder; }

   /**
    *  Returns the target component size, used for computing
    *  page grid and page count. 
    */
   public Dimension getTargetComponentPrintSize()    
   {
      return TARGET_COMPONENT.getSize();
   }

   /**
    * Returns the scale factor used to print the component (result of most recent
    * use of computeScaleFactor).
    */
   @Override
   public float getScaleFactor()
   {
      return SCALE_FACTOR_INFO_HOLDER.scaleFactor;
   }

   /** Class can support background color.
    *  Subclasses can override this method to indicate
    *  if background color is supported.
    *
    * @return true meaning we do support background
    */
   public boolean isBackgroundColorSupported()    { return true; } 

   /** Return true if border control is supported.
     */
   public boolean isBorderControlAllowed()
   {
      return isBorderSupported() && getTargetComponentBorder() != null;
   }

   /**
    * Returns true if target component is double buffered.
    */
   public boolean isDoubleBuffered()    { return TARGET_COMPONENT.isDoubleBuffered(); }

   /**
    *  Prints content on specified page.
    *  See java.awt.print class API for method description.
    */
   @Override
   public int print(Graphics theGraphics, PageFormat thePageFormat, 
      int thePageIndex)
   {
      PrintCustomizer thePrintCustomizer = getPrintCustomizer();
      AttributeSet    theAttributeSet= getAttributeSet();
      Graphics2D      the2DGraphics= (Graphics2D) theGraphics;
      Rectangle       theClipRegion= null;
      float           theScaleFactor= 0f;
      int             thePageRowIndex= 0;
      int             thePageColIndex= 0;
      int             thePageCount= 0;

      if ( isToDebugPrinting() )
      {
         String theStatusMsg= getClass().getName()
            + " printing " + TARGET_COMPONENT.getClass().getName();
         updatePrintJobStatus(theStatusMsg);
      }

      // A cancelled job ends before any page state changes.
      if ( PrintManager.isPrintJobCancelled() ) return NO_SUCH_PAGE;

      // When recomputing, the print thread first pauses for the configured time. A pause of 0 or
      // less skips it.
      if ( isToComputePageGridSize(theGraphics, thePageIndex) )
      {
         int thePauseMilliseconds= getPausePrintThreadMilliseconds();

         if ( thePauseMilliseconds > 0 ) 
            SystemUtility.pauseThreadMilliSeconds(thePauseMilliseconds);

         computePageGridSize(thePageFormat);
      }
      thePageCount= PAGE_GRID_SIZE.width * PAGE_GRID_SIZE.height;

      // offset page index
      thePageIndex+= getPrintPageIndexOffset();

      // The offset is added before the bounds check, so the grid pages skipped by the offset are
      // not printed. Pages run row by row: with a grid 3 wide, index 4 is row 1, column 1. Index 0
      // keeps row 0, column 0 from the initial values.
      if ( thePageIndex >= thePageCount )    return NO_SUCH_PAGE;
      else if ( thePageIndex > 0 )
      {
         thePageRowIndex= thePageIndex / PAGE_GRID_SIZE.width;
         thePageColIndex= thePageIndex % PAGE_GRID_SIZE.width;
      }

      // A customizer may replace the graphics. Everything that follows, including decorations and
      // content, is drawn on the graphics it returns.
      if ( thePrintCustomizer != null )
         the2DGraphics= thePrintCustomizer.
            customizePrint(the2DGraphics, thePageFormat,
               thePageIndex, this, theAttributeSet, PRINT_PARAM_HOLDER);

      // compute scale factor
      theScaleFactor= computeScaleFactor(thePageFormat, theAttributeSet, 
         SCALE_FACTOR_INFO_HOLDER);

      // The scale factor must be computed first, because decorations report it through the
      // parameter holder.
      printPageDecorations(the2DGraphics, theAttributeSet, thePageFormat,
         thePageIndex, getDisplayPageCount(), theScaleFactor); // uses scale factor

      // fitsPagesWide and fitsPagesHigh are never both non-zero after computeScaleFactor, so only
      // one axis is shifted. The shift is half the space removed for fitting, 2 / 2 = 1 pixel.
      // When the scale factor was clamped, both are 0 and the clip stays as it is.
      if ( SCALE_FACTOR_INFO_HOLDER.fitsPagesWide != 0 )
      {
         theClipRegion= the2DGraphics.getClipBounds();
         theClipRegion.x+= SCALE_FACTOR_INFO_HOLDER.fitSpaceReduction / 2;
         the2DGraphics.setClip(theClipRegion);
      }
      else if ( SCALE_FACTOR_INFO_HOLDER.fitsPagesHigh != 0 )
      {
         theClipRegion= the2DGraphics.getClipBounds();
         theClipRegion.y+= SCALE_FACTOR_INFO_HOLDER.fitSpaceReduction / 2;
         the2DGraphics.setClip(theClipRegion);
      }
      printTargetComponent(the2DGraphics, thePageRowIndex, thePageColIndex, 
         theAttributeSet, theScaleFactor); // uses scale factor

      setPrintedPageIndex(thePageIndex);

      // A cancel during painting reports the page as missing, which stops the job.
      return (PrintManager.isPrintJobCancelled())? NO_SUCH_PAGE: PAGE_EXISTS;
   }

   /**
    * Clears internal state.
    */
   @Override
   public void reset()    {  resetState(); }

   /**
    * Update clone properties to match original component.
    * Static utility method can be used by independent print classes to set properties.
    * The following properties are set:
    *   <ul>
    *      <li>visible properties via SwingPropertyCopier
    *      <li>background via setBackground(theOriginalComponent.getBackground()) unless 
    *          theOriginalComponent is transparent
    *      <li>opaque, always set to true
    *   </ul>
    *
    * @param theOriginalComponent original component, the one on the screen
    * @param theClone = cloned component, used to print
    * @param isToUseBackgroundEvenIfNotOpaque false uses parent container 
    *   opaque background if theOriginalComponent is not opaque
    */
   public static void setComponentCloneProperties(JComponent theOriginalComponent,
      JComponent theClone, boolean isToUseBackgroundEvenIfNotOpaque)
   {
      Container theOpaqueParentContainer= null;

      SwingPropertyCopier.copyComponentVisibleProperties(theOriginalComponent, theClone);

      // A non-opaque original takes the background of its nearest opaque parent, or white if there
      // is none, unless the flag forces its own color.
      if ( theOriginalComponent.isOpaque() ||  isToUseBackgroundEvenIfNotOpaque )
         theClone.setBackground(theOriginalComponent.getBackground());
      else
      {
         theOpaqueParentContainer= UIUtility.getOpaqueParentContainer(theOriginalComponent);
         if ( theOpaqueParentContainer != null )
            theClone.setBackground(theOpaqueParentContainer.getBackground());
         else // just set it to white
            theClone.setBackground(Color.white);
      }
      // The clone is always opaque so it paints the background chosen above.
      theClone.setOpaque(true);
   }

   /**
    * Sets the continuation text to be painted when component overflows
    * on to next page because it is too tall.
    * The string is painted near the top left corner of the content.
    * The marker <code>[-T-]</code> is replaced with the printer title,
    * name markers with the component name.
    *
    * Uses a font that is same as the component's font but italic
    * and whose size is increased by 1.
    * 
    * @param theText the text to be painted
    * @param theColor the text color when painted
    */
   public void setContinuationText(String theText, Color theColor)
   {
      Font theFont= getTargetComponent().getFont();

      // Italic, one point larger than the component font.
      theFont= theFont.deriveFont(Font.ITALIC, theFont.getSize()+1);   
      setContinuationPainter(new ContinuationStringPainter(theText, theFont, theColor, getTitle()));
   }

   /**
    * Sets the continuation text to be painted when component overflows
    * on to next page because it is too tall.
    * The string is painted near the top left corner of the content.
    * The marker <code>[-T-]</code> is replaced with the printer title,
    * name markers with the component name.
    * Uses an italic version of the component's font.
    *
    * @param theText the text to be painted
    * @param theColor the text color when painted
    * @param theFontSize the font size to use
    */
   public void setContinuationText(String theText, Color theColor, int theFontSize)
   {
      Font theFont= getTargetComponent().getFont();

      theFont= theFont.deriveFont(Font.ITALIC, theFontSize);   
      setContinuationPainter(new ContinuationStringPainter(theText, theFont, theColor, getTitle()));
   }

   /**
    * Sets the continuation text to be painted when component overflows
    * on to next page because it is too tall.
    * The string is painted near the top left corner of the content.
    * The marker <code>[-T-]</code> is replaced with the printer title,
    * name markers with the component name.
    *
    * @param theText the text to be painted
    * @param theColor the text color when painted
    * @param theFont the text font when painted
    */
   public void setContinuationText(String theText, Color theColor, Font theFont)
   {
      setContinuationPainter(new ContinuationStringPainter(theText, theFont, theColor, getTitle()));
   }

   /**
    * Changes target component double buffering.
    *
    * @return true if double buffering was changed for target component
    */
   public boolean setDoubleBuffered(boolean isDoubleBufferred)
   {
      boolean isChanged= false;

      // Only Swing components can change double buffering. Plain AWT targets always return false.
      if ( TARGET_COMPONENT instanceof JComponent )
         if ( TARGET_COMPONENT.isDoubleBuffered() != isDoubleBufferred )
         {
            ((JComponent) TARGET_COMPONENT).setDoubleBuffered(isDoubleBufferred);
            isChanged= true;
         }

      return isChanged;
   }

   /** 
    * Changes the page background color, by default it is the same as the target component.
    * If this is set to Color.White no background is printed.
    */
   public void setPageBackgroundColor(Color theColor)
   {
      pageBackgroundColor= theColor;
   }

   /**
    * Changes the background color used for the target component.
    * Set in constructor to the component background.
    */
   public void setTargetComponentBackgroundColor(Color theColor)
   {
      targetComponentBackgroundColor= theColor;
   }

   /**
    * Changes the border to be drawn around the target component
    * when printing content.
    * No border is drawn when null.
    */
   public void setTargetComponentBorder(Border theNewBorder)
   {
      targetComponentBorder= theNewBorder;
   }

   // protected methods

   /**
    * Computes the required page grid width and height for selected paper and attributes.
    * This method MUST be overriden by subclasses.
    * Subclass implementations can ignore parameter thePageFormat in favor
    * of parameter theAttributeSet.
    *
    * @param thePageFormat should never be null
    * @param theAttributeSet the attribute set to use
    * @param thePageGridSize the page grid size to be computed and updated
    *  -- both width and height dimension fields must be updated with value >= 1
    */
   protected abstract void computePageGridSize(PageFormat thePageFormat,
      AttributeSet theAttributeSet, Dimension thePageGridSize);

   /**
    * Computes and returns the target component scale factor value and stores 
    * returned value in theScaleFactorInfoHolder.scaleFactor. 
    * 
    * <ul>
    *   <li> When fit scaling is supported and selected, the scale factor is
    *        computed so that the content fits on the selected pages.
    *   <li> Otherwise the ScaleFactor attribute is used if specified.
    * </ul>
    *
    * The result is limited by the ScaleFactorMin and ScaleFactorMax attributes
    * (defaults 0.01 and 99).
    *
    * @param thePageFormat the page format used for printing, never null
    * @param theAttributeSet the attributes to be used for printing, 
    *  can be null meaning no scaling
    * @param theScaleFactorInfoHolder holder updated with scale factor information
    */
   protected float computeScaleFactor(PageFormat thePageFormat,
      AttributeSet theAttributeSet, ScaleFactorInfoHolder theScaleFactorInfoHolder)
   {
      FitToPages         theFitToPagesAttribute= null;
      FloatSyntax        theScaleFactorAttribute= null;
      Dimension          theTargetPrintSize= getTargetComponentPrintSize();
      boolean            isToFitPages= false;
      boolean            isFitScalingSupported = false;
      float              theScaleFactor= 1f;
      float              theHorizontalScaleFactor= 0f;
      float              theVerticalScaleFactor= 0f;
      float              theMinimumScaleFactor= 0.01f;
      float              theMaximumScaleFactor= 99f;
      int                thePagesWide= 1;
      int                thePagesHigh= 1;
      int                theAvailableWidth= 0;
      int                theAvailableHeight= 0;
      int                theFitScalingSupportCode= getFitScalingSupportCode();

      isFitScalingSupported= (theFitScalingSupportCode != 0);

      // Each call starts from a fixed factor of 1 with the fit flags cleared, so no fit data from
      // an earlier call is left in the holder.
      theScaleFactorInfoHolder.setToFixedScaleFactor(theScaleFactor);

      // With a null attribute set the factor stays 1 and no min/max limits apply.
      if ( theAttributeSet != null )
      {
         if ( isFitScalingSupported )
            isToFitPages= FitToPagesSelected.isFitSelected(theAttributeSet);
         if ( isToFitPages )
         {
            // Support codes: 2 means one page wide with unlimited height, 3 fits width only, 4
            // fits height only. Any other non-zero code uses both FitToPages values, which default
            // to 1 x 1 when the attribute is absent.
            if ( theFitScalingSupportCode == 2 )
               // one page wide, unlimited pages high
            {
               thePagesWide= 1;
               thePagesHigh= 99999;
            }
            else   
            {
               theFitToPagesAttribute= (FitToPages) theAttributeSet.get(FitToPages.class);
               if ( theFitToPagesAttribute != null )
               {
                  thePagesWide= theFitToPagesAttribute.getWidth();
                  thePagesHigh= theFitToPagesAttribute.getHeight();
               }
               if ( theFitScalingSupportCode == 3 ) // fit to width only
                  // infinite pages high allows scaling to any required vertical size
                  thePagesHigh= 99999;
               else if ( theFitScalingSupportCode == 4 ) // fit to height only
                  // infinite pages wide allows scaling to any required horizontal size
                  thePagesWide= 99999;
            }
            theAvailableWidth= PageDecorationUtility.computeAvailablePageWidth(thePageFormat,
               theAttributeSet, DECORATION_OPTIONS, 1);
            // The usable width spans all selected pages, less the fit reduction. Example: 500 per
            // page and 2 pages wide gives 998.
            theAvailableWidth= (theAvailableWidth * thePagesWide) - DEFAULT_FIT_SPACE_REDUCTION;
            // Integer division. When there are more than 10 times as many pages high as wide,
            // height is treated as unlimited, so width alone limits the scale. Example: 99999 / 1
            // > 10. In the fit-to-height case pages wide is 99999, the ratio is 0 and the real
            // height is computed.
            if ( (thePagesHigh / thePagesWide) > 10 )
               // enough pages high to allow full height usage
               theAvailableHeight= 999999;
            else
            {
               theAvailableHeight= computeTotalAvailableHeight(thePageFormat, theAttributeSet, 1, thePagesHigh);
               theAvailableHeight-= DEFAULT_FIT_SPACE_REDUCTION;
            }
            theHorizontalScaleFactor= (float) theAvailableWidth / theTargetPrintSize.width;
            theVerticalScaleFactor= (float) theAvailableHeight / theTargetPrintSize.height;

            // The smaller factor is the one under which the content fits both ways. Only that
            // limiting direction is recorded in the holder. On a tie the vertical factor is used.
            if ( theHorizontalScaleFactor < theVerticalScaleFactor )
            {
               // use horizontal scale factor
               theScaleFactor= theHorizontalScaleFactor;
               theScaleFactorInfoHolder.fitsPagesWide= thePagesWide;
               theScaleFactorInfoHolder.fitsPagesHigh= 0;
            }
            else
            {
               // use vertical scale factor
               theScaleFactor= theVerticalScaleFactor;
               theScaleFactorInfoHolder.fitsPagesWide= 0;
               theScaleFactorInfoHolder.fitsPagesHigh= thePagesHigh;
            }
         }
         else
         {
            theScaleFactorAttribute= (ScaleFactor) theAttributeSet.get(ScaleFactor.class);
            if ( theScaleFactorAttribute != null )
               theScaleFactor= theScaleFactorAttribute.getValue();
         }
         // limit scale factor to min and max
         theScaleFactorAttribute= (ScaleFactorMin) theAttributeSet.get(ScaleFactorMin.class);
         if ( theScaleFactorAttribute != null )
            theMinimumScaleFactor= theScaleFactorAttribute.getValue();
         theScaleFactorAttribute= (ScaleFactorMax) theAttributeSet.get(ScaleFactorMax.class);
         if ( theScaleFactorAttribute != null )
            theMaximumScaleFactor= theScaleFactorAttribute.getValue();
         // A clamped factor no longer matches the selected pages, so the fit flags are cleared and
         // print does not shift the clip.
         if ( theScaleFactor < theMinimumScaleFactor )
         {
            theScaleFactor= theMinimumScaleFactor;
            theScaleFactorInfoHolder.fitsPagesWide= 0;
            theScaleFactorInfoHolder.fitsPagesHigh= 0;
         }
         else if ( theScaleFactor > theMaximumScaleFactor )
         {
            theScaleFactor= theMaximumScaleFactor;
            theScaleFactorInfoHolder.fitsPagesWide= 0;
            theScaleFactorInfoHolder.fitsPagesHigh= 0;
         }
      }

      theScaleFactorInfoHolder.scaleFactor= theScaleFactor;
      return theScaleFactor;
   }

   /**
    * Draws a rectangle around the whole content.
    * Must be called while the2DGraphics' clip is 
    * set to content to be printed.
    * Rectangle is drawn with the specified color 1 pixel outside
    * the target component print size.
    */
   protected void drawContentFrame(Graphics2D the2DGraphics, Color theColor)
   {
      Rectangle  theClipRegion= the2DGraphics.getClipBounds();
      Dimension  theTargetPrintSize= getTargetComponentPrintSize();

      if ( theTargetPrintSize.width > 0 && theTargetPrintSize.height > 0 )
      {
         // The clip is widened first so the frame drawn just outside the content is not clipped.
         // It is restored afterwards.
         the2DGraphics.setClip(theClipRegion.x - 2, theClipRegion.y - 2,
            theClipRegion.width + 3, theClipRegion.height + 4);
         the2DGraphics.setColor(theColor);
         // The rectangle runs from -1 to width + 1, one pixel outside the content on every side.
         // Example: width 100 draws vertical lines at x = -1 and x = 100.
         the2DGraphics.drawRect(-1, -1, theTargetPrintSize.width + 1, theTargetPrintSize.height + 1);
         the2DGraphics.setClip(theClipRegion);
      }
   }

   /**
    * Draws a rectangle around content about to be printed on current page.
    * Must be called while the2DGraphics' clip is 
    * set to content to be printed.
    * Rectangle is drawn with the specified color around the clip region,
    * limited to the target component print size.
    */
   protected void drawPageContentFrame(Graphics2D the2DGraphics, Color theColor)
   {
      Rectangle  theClipRegion= the2DGraphics.getClipBounds();
      Rectangle  thePageContentFrame= null;
      Dimension  theTargetPrintSize= getTargetComponentPrintSize();
      int        theMaxX= 0;
      int        theMaxY= 0;

      thePageContentFrame= new Rectangle(theClipRegion);
      theMaxX= thePageContentFrame.x + thePageContentFrame.width;
      // The frame is trimmed at the component's right and bottom edges. Example: clip x 400, width
      // 300 (ends at 700) with component width 600 gives a frame width of 200.
      if ( theTargetPrintSize.width < theMaxX )
         thePageContentFrame.width-= theMaxX - theTargetPrintSize.width;
      theMaxY= thePageContentFrame.y + thePageContentFrame.height;
      if ( theTargetPrintSize.height < theMaxY )
         thePageContentFrame.height-= theMaxY - theTargetPrintSize.height;
      // The clip is widened to let the frame line show. The original clip is restored afterwards.
      the2DGraphics.setClip(theClipRegion.x - 2, theClipRegion.y - 2,
         theClipRegion.width + 4, theClipRegion.height + 4);
      the2DGraphics.setColor(theColor);
      the2DGraphics.draw(thePageContentFrame);
      the2DGraphics.setClip(theClipRegion);
   }

   /**
    * Returns the height of the component on the requested page.
    * Used by getLastPageHeightUsed to compute the last page height.
    * This method is abstract, must be implemeneted by each subclass.
    */
   protected abstract int getComponentHeightOnPage(int thePageIndex);

   /**
    * Returns the empty space that begins at top of first page, 0 by default.
    */
   protected int getEmptySpaceAtFirstPageTop()
   {
      return emptySpaceAtFirstPageTop;
   }

   /**
    * Returns the last page height used,
    * last page height may be limited to amount of contents
    * available for last page.
    *
    * @return last page height
    *    or 0 if current printer page grid is not yet defined.
    */
   protected int getLastPageHeightUsed()
   {
      ContinuationStringPainter theContinuationPainter= getContinuationPainter();
      // The last grid row is the last page checked. With no grid computed the index is -1 and the
      // result is 0.
      int                       theLastPageIndex= PAGE_GRID_SIZE.height - 1;
      int                       theUsedHeight= 0;

      if ( theLastPageIndex < 0 ) return 0;

      // The first-page top space counts only when the grid has a single row. The continuation
      // string counts only on later rows.
      if ( theLastPageIndex == 0 )
         theUsedHeight= getEmptySpaceAtFirstPageTop();
      theUsedHeight+= DECORATION_OPTIONS.minimumOffsets.top 
         + getComponentHeightOnPage(theLastPageIndex);
      if ( theLastPageIndex > 0 && theContinuationPainter != null )
          theUsedHeight+= theContinuationPainter.getUsedHeight();
      return theUsedHeight;
   }

   /**
    * Returns the title of the component/window/frame/dialog.
    */
   protected static String getTitleForComponent(Component theComponent)
   {
      String theTitle= null;

      if (theComponent instanceof Window)
      {
         if ( theComponent instanceof Dialog )
         {
            theTitle= ((Dialog) theComponent).getTitle();
            // An empty Dialog or Frame title falls back to the class name. Components that are not
            // windows use getName, which may be null.
            if ( theTitle.equals("") ) 
               theTitle= theComponent.getClass().getName();
         }
         else if ( theComponent instanceof Frame )
         {
            theTitle= ((Frame) theComponent).getTitle();
            if ( theTitle.equals("") ) 
               theTitle= theComponent.getClass().getName();
         }
         else theTitle= theComponent.getClass().getName();
      } else theTitle= theComponent.getName();

      return theTitle;
   }
   
   /** Class CAN support border control.
    *  Base class supports border control by using Swing method getBorder and
    *  setBorder.    Subclasses can override this method.
    *
    * @return true meaning we do support border control
    */
   protected boolean isBorderSupported()  { return true; } 

   /**
    * Paints the target component on the graphics.
    * Used by print method.   Can be overriden by subclasses.
    */
   protected void paintTargetComponent(Graphics2D the2DGraphics)
   {
      if ( isToDebugPrintingDetailed() )
         updatePrintJobStatusMethod("paintTargetComponent");
      TARGET_COMPONENT.paint(the2DGraphics);
   }

   /**
    * Prepares the target component background and border for printing.
    * 
    * @param thePageFormat page format to use
    * @param theAttributeSet the attributes to use
    */
   @Override
   protected void prepareForPrinting(PageFormat thePageFormat,
      AttributeSet theAttributeSet)
   {
      Container  theParent     = null;
      Border     theBorder     = null;
      Color      theBackgroundColor= null;

      super.prepareForPrinting(thePageFormat, theAttributeSet);

      if ( isBackgroundColorSupported() )
      {
         // When backgrounds are not used the component is painted on white. The stored original
         // color is kept either way.
         if ( UseBackgroundColor.isToUseBackgroundColor(theAttributeSet) )
            theBackgroundColor= getTargetComponentBackgroundColor();
         else theBackgroundColor= Color.white;
         TARGET_COMPONENT.setBackground(theBackgroundColor);
      }

      if ( isBorderSupported() )
      {
         // No border is set unless the attribute asks for one. The cast requires a JComponent
         // target whenever isBorderSupported returns true.
         if ( ContentBorder.isToPrintBorder(theAttributeSet) )
            theBorder= getTargetComponentBorder();
         ((JComponent) TARGET_COMPONENT).setBorder(theBorder);

         theParent= TARGET_COMPONENT.getParent();
         if ( theParent != null )
         {
            // Re-lays out the component through its parent so the border change takes effect
            // before sizes are measured. A component with no parent is not revalidated.
            TARGET_COMPONENT.invalidate();
            theParent.validate();
         }
      }
   }

   /**
    * Printer page decorations are printed at this point using
    * PageDecorationUtility methods.
    * Can be overridden by a subclass.
    *
    * @param the2DGraphics the current graphics
    * @param theAttributeSet the attributes that determine what decorations
    *        are required; can be null
    * @param thePageFormat the PageFormat object to be used
    * @param thePageIndex the page index is neeed when drawing decorations
    * @param thePageCount the total printable page count
    * @param theScaleFactor the scale factor used to print content
    */
   protected void printPageDecorations(Graphics2D the2DGraphics,
      AttributeSet theAttributeSet, PageFormat thePageFormat,
      int thePageIndex, int thePageCount, float theScaleFactor)
   {
      String[] theHeadNoteList= null;
      Color thePageBackgroundColor= getPageBackgroundColor();
      boolean isToPrintDecorations= isToPrintPageDecorations();

      // The page background is filled only when decorations are on, the color is not white, and
      // the attribute asks for it.
      if ( isToPrintDecorations && isBackgroundColorSupported() &&
          ! thePageBackgroundColor.equals(Color.white) && 
          BackgroundColorOnPage.isBackgroundColorOnPage(theAttributeSet) )

         PageDecorationUtility.fillBackground(the2DGraphics, 
            thePageFormat, thePageBackgroundColor);

      // With decorations off, the decoration code still runs so the option holders are updated,
      // but it draws into a wrapper. Only the local reference changes; the caller's graphics is
      // left as it was.
      if ( ! isToPrintDecorations )
         the2DGraphics= new NoDrawGraphics2DWrapper(the2DGraphics);

      // JPDF option holders need updating, at least page index and count
      // for decorations to be correct
      if ( theAttributeSet == null )
      {
         // With no attribute set, the standard head notes are the component class name, the title
         // and the date.
         theHeadNoteList= new String[3];
         theHeadNoteList[0]= TARGET_COMPONENT.getClass().getName();
         theHeadNoteList[1]= PRINT_PARAM_HOLDER.title;
         theHeadNoteList[2]= PRINT_PARAM_HOLDER.date.toString();
         PageDecorationUtility.printStandardPageDecorations(
            the2DGraphics, thePageFormat,
            DECORATION_OPTIONS, theHeadNoteList, null);
      } else
      {
         // Page numbers are 1-based: index 0 with no display offset shows page 1.
         PRINT_PARAM_HOLDER.pageNo= thePageIndex + 1 + getDisplayPageNumberOffset();
         PRINT_PARAM_HOLDER.pageCount= thePageCount;
         PRINT_PARAM_HOLDER.scaleFactor= theScaleFactor;
         PRINT_PARAM_HOLDER.pageGridWidth= PAGE_GRID_SIZE.width;
         PageDecorationUtility.printStandardPageDecorations(
            the2DGraphics, theAttributeSet, thePageFormat,
            DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
      }
   }

   /**
    * Prints the target component content with respect to scale factor
    * and current page context (row and column indexes) in page grid.
    *
    * @param the2DGraphics Graphics2D used to draw.
    * @param thePageRowIndex the current 0-based page row index
    * @param thePageColIndex the current 0-based page col index
    * @param theAttributeSet contains print attributes, useful when
    *     attribute information is needed.
    * @param theScaleFactor the scale factor used
    */
   protected abstract void printTargetComponent(Graphics2D the2DGraphics, 
      int thePageRowIndex, int thePageColIndex, AttributeSet theAttributeSet,
      float theScaleFactor);

   /**
    * Clears internal state.
    */
   protected void resetState()
   {
      // -1 marks the grid, the page count and the printed index as not yet computed.
      PAGE_GRID_SIZE.width= -1;
      PAGE_GRID_SIZE.height= -1;
      setPageCount(-1);
      setPrintedPageIndex(-1);
   }

   /**
    * Updates first page top empty space.
    */
   protected void setEmptySpaceAtFirstPageTop(int theEmptySpace)
   {
      emptySpaceAtFirstPageTop= theEmptySpace;
   }

   /**
    * Modifies int[] argument according to bottomInsetHeight and page height.
    * @param theYOffsetArray array to update to contain y offset of "pages"
    * on the image.   Uses theLastPageIndex to update appropriate index in
    * array.   It must hold an entry past theLastPageIndex:  an array
    * expanded here is not seen by the caller.
    * @param theLastPageIndex the index of the last page processed
    * @param theRemainingHeightOnLastPage the height available on last page
    * @param theBottomInsetHeight the bottom inset for last page
    * @param theExtraSpace the additional height to include on the
    * last page
    *
    * @return the new last page index, incremented when the bottom inset
    * overflows the last page
    */
   protected static int updateYOffsetArray_BottomInset(int[] theYOffsetArray,
      int theLastPageIndex, int theRemainingHeightOnLastPage, 
      int theBottomInsetHeight, int theExtraSpace)
   {
      int theBottomInsetOverflow= 0;

      // Example: 10 pixels remain and the inset is 25, so 15 overflows. The current entry grows by
      // 25 - 16 = 9, and a new page entry starts 16 below it.
      theBottomInsetOverflow= theBottomInsetHeight - theRemainingHeightOnLastPage;
      if ( theBottomInsetOverflow > 0 )
      {
         theYOffsetArray[theLastPageIndex]+= theBottomInsetHeight - (theBottomInsetOverflow + 1);
         theLastPageIndex++;
         if ( theLastPageIndex >= theYOffsetArray.length ) 
            theYOffsetArray= expandOffsetArray(theYOffsetArray, 1);
         theYOffsetArray[theLastPageIndex]= theYOffsetArray[theLastPageIndex-1] +
            theBottomInsetOverflow + 1;
      } else
      {
         // With no overflow, the extra space is capped at the height remaining on the page.
         // Example: 30 remaining and 50 extra adds inset + 30.
         if ( theRemainingHeightOnLastPage < theExtraSpace ) 
            theExtraSpace= theRemainingHeightOnLastPage;
         theYOffsetArray[theLastPageIndex]+= theBottomInsetHeight + theExtraSpace;
      }

      return theLastPageIndex;
   }

   /**
    * Uses Swing debug graphics for target component, logging to a file.
    */
   protected void useDebugGraphicsForTargetComponent()
   {
      String theFileName= null;
      String theClassName= getClass().getName();
      int    theDotPos= theClassName.lastIndexOf('.');

      // Debug graphics is refused for a double-buffered target. The error goes to the exception
      // handler and nothing changes.
      if ( isDoubleBuffered() )
      {
         String theMsg= 
            "Debug Graphics cannot be used with a Double Buffered component.";
         PrintManager.handleException(new IllegalStateException(theMsg));
         return;
      }

      // The log file is named after the simple class name and is created in the working directory.
      if ( theDotPos > 0 ) theClassName= theClassName.substring(theDotPos+1);
      theFileName= theClassName + ".DebugGraphics.log";
      try
      {
         DebugGraphics.setLogStream(new PrintStream(
            new FileOutputStream(theFileName)));
         ((JComponent) TARGET_COMPONENT).
            setDebugGraphicsOptions(DebugGraphics.LOG_OPTION);
      } catch (Exception theEx)
      {
         PrintManager.handleException(theEx);
      }
   }

   /**
    * Closes the Swing debug graphics log stream.
    */
   protected void useNormalGraphicsForTargetComponent()
   {
      PrintStream theLogStream= null;

      try
      {
         // Only the log stream is closed. The component's debug graphics options are left
         // unchanged.
         theLogStream= DebugGraphics.logStream();
         if ( theLogStream != null )
            theLogStream.close();
      } catch (Exception theEx) 
      {
         PrintManager.handleException(theEx);
      }
   }

   /**
    * Returns the continuation string painter, may be null.
    */
   ContinuationStringPainter getContinuationPainter()    
   { 
      return continuationPainter; 
   }

   /**
    * Calculates continuation string height, based on the supplied scale factor.
    * @param theScaleFactor the scale factor to use
    */
   int getContinuationTextHeight(float theScaleFactor) 
   {
      ContinuationStringPainter theContinuationPainter= getContinuationPainter();
      int theHeight= 0;

      // Returns 0 when no continuation painter is set.
      if ( theContinuationPainter != null ) 
         theHeight= theContinuationPainter.getRequiredHeight(theScaleFactor);   
      return theHeight;
   }

   /**
    * Returns force pages wide.
    * @return the forcePagesWide, -1 indicates don't care
    * @see #setForcePagesWide(int)
    */
   int getForcePagesWide()
   {
      return forcePagesWide;
   }
   
   /**
    * Returns pause duration used by print method. 
    */
   int getPausePrintThreadMilliseconds()         
   { 
      return pausePrintThreadMilliseconds; 
   }

   /**
    *  Returns the print page index offset.
    */
   int getPrintPageIndexOffset()
   {
      return printPageIndexOffset;
   }

   /**
    * Paints the continuation string, if non null.
    */
   void paintContinuationString(Graphics2D the2DGraphics,
      Rectangle theContentRectangle, float theScaleFactor)
   {
      ContinuationStringPainter theContinuationPainter= getContinuationPainter();

      if ( theContinuationPainter != null ) 
      {
         theContinuationPainter.paintContinuationString(this, the2DGraphics, theContentRectangle);
         // The graphics is moved down by the string height so the content that follows is drawn
         // below the string. The translation stays on the graphics for the caller.
         the2DGraphics.translate(0, theContinuationPainter.getRequiredHeight(theScaleFactor));
      }
   }

   /**
    * Sets the continuation painter, null is allowed and means no continuation string
    * is to be printed.
    */
   void setContinuationPainter(ContinuationStringPainter thePainter) 
   { 
      continuationPainter= thePainter; 
   }

   /**
    *  Sets pause duration used by print method. 
    *  @param thePauseMilliseconds the pause length in milliseconds, values <= 0 skip
    *     pause, 20 is default.
    *  @see AbstractComponentPrinter#getPausePrintThreadMilliseconds()
    */
   void setPausePrintThreadMilliseconds(int thePauseMilliseconds)
   {
      pausePrintThreadMilliseconds= thePauseMilliseconds;
   }

   /**
    *  Sets the print page index offset used by print method. 
    *  <br>
    *  @param theOffset the offset to use, this is added to index used as new
    *   display page no offset thus affecting displayed printed page number.
    *  @see AbstractComponentPrinter#getPrintPageIndexOffset()
    */
   void setPrintPageIndexOffset(int theOffset)
   {
      printPageIndexOffset= theOffset;
      // The display offset is the negative of the index offset, so page numbers count from the
      // caller's index. Example: with offset 3, print(…, 0) prints grid page 3 labelled 3 + 1 - 3
      // = 1.
      setDisplayPageNumberOffset(-theOffset);
   }

   /**
    * Sets force pages wide.
    * @param thePagesWide pages across the page, -1 means don't use
    * @see #getForcePagesWide()
    */
   void setForcePagesWide(int thePagesWide)  { forcePagesWide= thePagesWide; }

   /**
    * The grid is rebuilt when it has not been computed yet, and also when page 0 is painted
    * through sun.print.PeekGraphics, so each such pass starts from a fresh grid.
    */
   private boolean isToComputePageGridSize(Graphics theGraphics, int thePageIndex)
   {
      // A width of -1 means the grid has not been computed since the last reset.
      if ( PAGE_GRID_SIZE.width < 0 ) return true;
      else if ( thePageIndex == 0 &&
                (theGraphics instanceof PeekGraphics) )    return true;
      return false;
   }

   private void setPageCount(int thePageCount)      
   { 
      pageCount= thePageCount; 
   }

   private void setPrintedPageIndex(int thePageIndex)     
   { 
      printedPageIndex= thePageIndex; 
   }

   private void validateComponent(Component theComponentToBePrinted, String theTitle)
   {
      Dimension theComponentSize= theComponentToBePrinted.getSize();

      // Only a non-positive size is replaced. A size that is already positive is kept.
      if ( theComponentSize.width <= 0 || theComponentSize.height <= 0 )
         theComponentToBePrinted.setSize(theComponentToBePrinted.getPreferredSize());
   }
}
