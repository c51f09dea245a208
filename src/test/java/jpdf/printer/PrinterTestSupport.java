package jpdf.printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

/** Renders printables page by page into images, as a printer job would call them. */
public final class PrinterTestSupport {

    private PrinterTestSupport() {
    }

    /** Prints every page of a printable (at most 50) into an image of the page. */
    public static List<BufferedImage> printPages(Printable thePrintable, PageFormat thePageFormat) throws PrinterException {
        List<BufferedImage> thePages = new ArrayList<>();

        for (int ii = 0; ii < 50; ii++) {
            BufferedImage theImage = new BufferedImage((int) thePageFormat.getWidth(), (int) thePageFormat.getHeight(),
                BufferedImage.TYPE_INT_RGB);
            Graphics2D theGraphics = theImage.createGraphics();

            theGraphics.setColor(Color.WHITE);
            theGraphics.fillRect(0, 0, theImage.getWidth(), theImage.getHeight());
            theGraphics.setClip(0, 0, theImage.getWidth(), theImage.getHeight());
            if (thePrintable.print(theGraphics, thePageFormat, ii) != Printable.PAGE_EXISTS) {
                break;
            }
            thePages.add(theImage);
        }
        return thePages;
    }

    /** Counts the pixels of a page that have a color. */
    public static int countPixels(BufferedImage thePage, Color theColor) {
        int theCount = 0;

        for (int yy = 0; yy < thePage.getHeight(); yy++) {
            for (int xx = 0; xx < thePage.getWidth(); xx++) {
                if ((thePage.getRGB(xx, yy) & 0xFFFFFF) == (theColor.getRGB() & 0xFFFFFF)) {
                    theCount++;
                }
            }
        }
        return theCount;
    }
}
