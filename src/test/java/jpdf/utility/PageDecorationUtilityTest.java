/*
 * Checks that printStandardPageDecorations draws a header at the top and a footer at the bottom of
 * a default page format, then shrinks the content rectangle by their heights, the gaps and a left
 * offset, and clips the graphics to that rectangle. Header and Footer add each print call to the
 * shared printed list, so the test can check where and how wide each was drawn. The two
 * computeAvailable methods are then expected to return the same height and width as the rectangle.
 */
package jpdf.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.junit.jupiter.api.Test;

import jpdf.attribute.OffsetLeft;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.manage.PrintParameterHolder;

class PageDecorationUtilityTest {

    /** Where each decoration was asked to print: "name x y width". */
    private final List<String> printed = new ArrayList<>();

    /**
     * Asks for 20 points and reports 20 printed, which gives the top inset of 20 + 6 = 26 in the
     * expected rectangle.
     */
    private class Header implements PageHeaderAttribute {
        @Override public int getRequiredHeight(int theWidth, PrintParameterHolder theHolder) { return 20; }
        @Override public int print(Graphics2D theGraphics, int theWidth, int theX, int theY,
                PrintParameterHolder theHolder) {
            printed.add("header " + theX + " " + theY + " " + theWidth);
            return 20;
        }
        @Override public Class getCategory() { return PageHeaderAttribute.class; }
        @Override public String getName() { return "header"; }
    }

    /**
     * Asks for 10 points and reports 10 printed, which gives the bottom inset of 10 + 6 = 16.
     */
    private class Footer implements PageFooterAttribute {
        @Override public int getRequiredHeight(int theWidth, PrintParameterHolder theHolder) { return 10; }
        @Override public int print(Graphics2D theGraphics, int theWidth, int theX, int theY,
                PrintParameterHolder theHolder) {
            printed.add("footer " + theX + " " + theY + " " + theWidth);
            return 10;
        }
        @Override public Class getCategory() { return PageFooterAttribute.class; }
        @Override public String getName() { return "footer"; }
    }

    @Test
    void decorationsTakeTheirRoomAndLeaveTheContentClipped() {
        // Letter portrait with 1 inch margins: imageable area (72, 72, 468, 648).
        PageFormat thePageFormat = new PageFormat();
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        theSet.add(new Header());
        theSet.add(new Footer());
        // The expected rectangle treats 0.5 as inches at 72 points each: 0.5 × 72 = 36 points
        // taken from the left of the content.
        theSet.add(new OffsetLeft(0.5f, true));
        PageDecorationUtility.DecorationOptions theOptions = new PageDecorationUtility.DecorationOptions();
        // 612 × 792 is letter size at one pixel per point, matching the default PageFormat, so the
        // clip bounds compare directly in points.
        Graphics2D theGraphics = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics();
        PrintParameterHolder theHolder = new PrintParameterHolder();

        PageDecorationUtility.printStandardPageDecorations(theGraphics, theSet, thePageFormat, theOptions, theHolder);

        // Header 20 + gap 6 at the top, footer 10 + gap 6 at the bottom, 36 points on the left.
        Rectangle theExpected = new Rectangle(72 + 36, 72 + 26, 468 - 36, 648 - 26 - 16);
        // Worked out: x 108, y 98, width 432, height 648 − 26 − 16 = 606.
        assertEquals(theExpected, theOptions.pageContentRectangle);
        assertEquals(theExpected, theGraphics.getClipBounds());
        // Both decorations get the full imageable x 72 and width 468, so the left offset narrows
        // only the content; the footer's y of 720 is 72 + 648, the bottom of the imageable area.
        assertEquals(List.of("header 72 72 468", "footer 72 720 468"), printed);
        assertEquals(theExpected.height,
            PageDecorationUtility.computeAvailablePageHeight(thePageFormat, theSet, theOptions, theHolder));
        assertEquals(theExpected.width,
            PageDecorationUtility.computeAvailablePageWidth(thePageFormat, theSet, theOptions, 0));
    }
}
