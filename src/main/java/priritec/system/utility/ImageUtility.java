package priritec.system.utility;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * Builds filtered copies of icons. Setting canFilterIndexColorModel lets RGBImageFilter filter the
 * color table of an indexed image instead of every pixel. That works only because these filters
 * ignore x and y.
 */
public class ImageUtility {

   /**
    * Replaces all alpha values in an image map with a supplied constant value.  Useful for fading
    * out a Component.  Not true transparency, of course, but it has the end result of fading out
    * the object.
    */
   public static class AlphaFilter extends RGBImageFilter {

      // The full mask to be applied to transparent color bytes; doesn't change so we precompute it now.
      private final int ALPHA_MASK;

      /**
       * Creates an image filter for the given alpha value.
       * @param theAlpha The alpha value to be set on all colors in the image.
       */
      public AlphaFilter(final int theAlpha) {

         // Alpha is moved into the top byte, for example 128 becomes 0x80000000.
         if((theAlpha >= 0) && (theAlpha <= 255)) {
            ALPHA_MASK = ((theAlpha << 24) & 0xFF000000);
            canFilterIndexColorModel = true;
         }
         else {
            String theMsg =
               "Alpha must be between 0 and 255.  Invalid Alpha: " + theAlpha;
            throw new IllegalArgumentException(theMsg);
         }
      }

      // RGBImageFilter Implementation ------------------------------------------------------------

      /**
       * Overrides RGBImageFilter.filterRGB().
       * @return The pixel with its alpha replaced.
       * @see java.awt.image.RGBImageFilter#filterRGB(int, int, int)
       */
      public int filterRGB(int theX, int theY, int theRGB) {
         // The low 24 RGB bits are kept and the alpha byte is replaced.
         return (theRGB & 0x00FFFFFF) | ALPHA_MASK;
      }
   }

   /**
    * Incrementally modifies the alpha in an image.
    */
   public static class AlphaIncrementFilter extends RGBImageFilter {

      private final int ALPHA_INCREMENT;

      /**
       * Creates an image filter for the given alpha increment; the increment can be positive or
       * negative, and will always stay within range.
       */
      public AlphaIncrementFilter(int theAlphaIncrement) {

         // Results are clamped to 0..255 in filterRGB anyway. This check only bounds the increment
         // itself.
         if((theAlphaIncrement >= -245) && (theAlphaIncrement <= 245)) {
            ALPHA_INCREMENT = theAlphaIncrement;
            canFilterIndexColorModel = true;
         }
         else {
            String theMsg =
               "Alpha must be between -245 and 245.  Invalid Alpha Increment: " +
               theAlphaIncrement;
            throw new IllegalArgumentException(theMsg);
         }
      }

      // RGBImageFilter Implementation ------------------------------------------------------------

      /**
       * Overrides RGBImageFilter.filterRGB().
       * @return The pixel with its alpha incremented and clamped to 0..255.
       * @see java.awt.image.RGBImageFilter#filterRGB(int, int, int)
       */
      public int filterRGB(int theX, int theY, int theRGB) {

         // The unsigned shift gives 0..255. For pixel 0xFF123456, >>> 24 gives 255, while >> 24
         // would give -1.
         int theAlpha = (theRGB >>> 24);
         int theAlphaMask = 0;

         theAlpha += ALPHA_INCREMENT;

         // For example, alpha 200 with increment 100 gives 300, which is clamped to 255.
         if(theAlpha < 0) {
            theAlpha = 0;
         }
         else if(theAlpha > 255) {
            theAlpha = 255;
         }

         theAlphaMask = ((theAlpha << 24) & 0xFF000000);

         return (theRGB & 0x00FFFFFF) | theAlphaMask;
      }
   }

   /**
    * Replaces pixels that exactly equal the old color with the new color. Both colors are stored
    * as fully opaque.
    */
   public static class ColorSwapFilter extends RGBImageFilter {

      private int oldColorRGB = 0;
      private int newColorRGB = 0;

      public ColorSwapFilter(Color theOldColor, Color theNewColor){

         super();

         canFilterIndexColorModel = true;

         setOldColor(theOldColor);
         setNewColor(theNewColor);
      }

      /**
       * Overrides RGBImageFilter.filterRGB().
       * @return The new color if the pixel matches the old color, otherwise the pixel unchanged.
       * @see java.awt.image.RGBImageFilter#filterRGB(int, int, int)
       */
      public int filterRGB(int theX, int theY, int theRGB) {

         // This compares all 32 bits including alpha. Because oldColorRGB is forced opaque, only
         // fully opaque pixels can match.
         if(theRGB == oldColorRGB) {
            theRGB = newColorRGB;
         }

         return theRGB;
      }

      public void setNewColor(Color theColor) {

         // The shift binds tighter than |, so this is getRGB() | 0xFF000000, which forces alpha to
         // 255.
         this.newColorRGB = (theColor.getRGB() | 0x000000FF << 24);
      }

      public void setOldColor(Color theColor) {

         this.oldColorRGB = (theColor.getRGB() | 0x000000FF << 24);
      }
   }

   // Ctor ----------------------------------------------------------------------------------------

   /**
    * Private because ImageUtility doesn't have to be instantiated.
    */
   private ImageUtility() {
   }


   // Public --------------------------------------------------------------------------------------

   /**
    * Creates a disabled look for a component icon.
    */
   public static ImageIcon createDisabledImageIcon(final ImageIcon theIcon) {

      // Brightened gray at a gray percentage of 90.
      return createGrayScaleImageIcon(theIcon, true, 90);
   }

   /**
    * Creates a filtered icon.
    */
   public static ImageIcon createFilteredImageIcon(final ImageIcon theIcon, final ImageFilter theFilter) {

      FilteredImageSource theImageSource = null;

      theImageSource = new FilteredImageSource(theIcon.getImage().getSource(), theFilter);

      // Returns a new icon. The source icon's image is not modified.
      return new ImageIcon(Toolkit.getDefaultToolkit().createImage(theImageSource));
   }

   /**
    * Creates a gray-scale version of an icon.
    */
   public static ImageIcon createGrayScaleImageIcon(final ImageIcon theIcon, boolean isToBeBrightened, int theGrayPercentage) {

      // See the GrayFilter JavaDoc for the meaning of the arguments.
      GrayFilter theFilter = new GrayFilter(isToBeBrightened, theGrayPercentage);

      return createFilteredImageIcon(theIcon, theFilter);
   }

   /**
    * Creates a copy of the icon with the alpha of every pixel shifted up or down by the given
    * increment, clamped to 0..255.
    *
    * @param theIcon
    * @param theAlphaIncrement The amount, between -245 and 245, added to each pixel's alpha.
    *
    */
   public static ImageIcon createIncrementedTransparencyImageIcon(final ImageIcon theIcon, final int theAlphaIncrement) {

      // The constructor throws IllegalArgumentException for increments outside -245..245, before
      // any image is created.
      AlphaIncrementFilter theFilter = new AlphaIncrementFilter(theAlphaIncrement);

      return createFilteredImageIcon(theIcon, theFilter);
   }

   /**
    * Creates a copy of the icon with the alpha of every pixel set to the given value.
    *
    * @param theAlpha A value 0..255 that indicates the opaqueness of the Component Image.  Low
    * numbers mean more transparence.
    *
    */
   public static ImageIcon createTransparentImageIcon(final ImageIcon theIcon, final int theAlpha) {

      AlphaFilter theFilter = new AlphaFilter(theAlpha);

      return createFilteredImageIcon(theIcon, theFilter);
   }
}
