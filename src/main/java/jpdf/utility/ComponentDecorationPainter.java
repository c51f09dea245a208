/*
 * Paints one Swing component as a page decoration on a single page. print shifts the graphics
 * origin by the caller's shifts, an optional horizontal alignment offset, the OffsetLeft
 * attribute, the left indent and the top margin. It then either sizes the component to the
 * available width or computes a fit scale factor, and paints it through the inherited
 * paintComponent, clipped to its preferred size. The preferred size is captured once in the
 * constructor and fixes both the clip and the reported height. The indent and margins are plain
 * fields read during print, so they must be set before it is called.
 */
package jpdf.utility;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.swing.JComponent;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.FloatSyntax;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.CloneableGenericComponentPrinter;

/*
 *
 *  Prints a component located above the page to decorate it.
 *
 *  It is used as a page decoration painter, which does not
 *  require multi page printing.
 *
 *
 */
public class ComponentDecorationPainter  extends CloneableGenericComponentPrinter
        implements PageDecorationPainter {

    /**
     * One empty attribute set, built once and passed by the two-argument constructor to every
     * instance made through it.
     */
    private static final PrintRequestAttributeSet ATTRIBUTE_SET = buildAttributeSet();

    private final Rectangle CLIP_RECTANGLE;
    private final Dimension PREFERRED_SIZE;
    /**
     * A grid of one page across and one down, since the decoration is painted as a single page.
     */
    private final Dimension PAGE_GRID_SIZE = new Dimension(1, 1);
    private final boolean SIZE_TO_FIT_WIDTH;
    private int leftIndent = 0;
    private int topMargin = 0;
    private int bottomMargin = 0;

    public ComponentDecorationPainter(JComponent theComponent, boolean isToSizeToFitWidth) {

        this(theComponent, ATTRIBUTE_SET, isToSizeToFitWidth);
    }

    public ComponentDecorationPainter(JComponent theComponent,
                                           PrintRequestAttributeSet theAttributeSet,
                                           boolean isToSizeToFitWidth) {
        super(theComponent, "Page Decoration", 1, false, true);

        // Later changes to the component's preferred size do not reach the clip or the reported
        // height.
        PREFERRED_SIZE = theComponent.getPreferredSize();
        CLIP_RECTANGLE = new Rectangle(0, 0, PREFERRED_SIZE.width, PREFERRED_SIZE.height);
        SIZE_TO_FIT_WIDTH = isToSizeToFitWidth;
        setAttributeSet(theAttributeSet);
        setToPrintPageDecorations(false);  // do not call ourselves recursively ...
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getLeftIndent() {
        return leftIndent;
    }

    
    /**
     * Answers the height of the decoration, including the top and
     * bottom margins.
     *
     *
     */
    public int getRequiredHeight(int theAvailableWidth,
                                 PrintParameterHolder thePrintParamHolder) {
        // The available width and parameter holder do not affect the result; preferred height 40
        // with margins 6 and 4 gives 50.
        return PREFERRED_SIZE.height + getTopMargin() + getBottomMargin();
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int print(Graphics2D the2DGraphics, int theAvailableWidth,
                     int theXShift, int theYShift,
                     PrintParameterHolder thePrintParamHolder) {

        AffineTransform theOriginalTransform = the2DGraphics.getTransform();
        AttributeSet theAttributeSet = getAttributeSet();
        JComponent theTargetComponent = (JComponent)TARGET_COMPONENT;
        Rectangle theOriginalClip = the2DGraphics.getClipBounds();
        float theHorizontalAlignmentFactor = 0.0f;
        float theVerticalAlignmentFactor = 0.0f;
        float theScaleFactor = 1.0f;

        
        theHorizontalAlignmentFactor =
                AlignmentFactorHorizontal.getAlignmentFactor(theAttributeSet);

        // The alignment shift applies only when the component is narrower than the space;
        // available width 500, preferred width 300 and factor 0.5 shift it by 100.
        if (theHorizontalAlignmentFactor > 0.0f &&
                PREFERRED_SIZE.width < theAvailableWidth) {

            theXShift += (int)((theAvailableWidth - PREFERRED_SIZE.width) * theHorizontalAlignmentFactor);
        }

        // The offset in inches is multiplied by 72 to get points, and adding 0.5 before the int
        // cast rounds non-negative values; for example, 0.3 inch gives 21.6 + 0.5 = 22.1, which
        // becomes 22.
        theXShift += (int)(OffsetLeft.getOffset(theAttributeSet,
                Size2DSyntax.INCH, 0.0f) * 72.0f + 0.5f);

        theXShift += getLeftIndent();
        theYShift += getTopMargin();
        // The translation moves the origin for all later painting, which is why the transform is
        // saved first and restored afterward.
        the2DGraphics.translate(theXShift, theYShift);

        // When sizing to fit the width, the scale factor stays at 1.0.
        if (SIZE_TO_FIT_WIDTH) {
            sizeToAvailableWidth(theTargetComponent, theAvailableWidth);
        }
        else {
            theScaleFactor = computeScaleFactor(theTargetComponent, theAttributeSet, theAvailableWidth);
        }

        paintComponent(the2DGraphics, CLIP_RECTANGLE, PREFERRED_SIZE.width,
                PREFERRED_SIZE.height, theScaleFactor, PAGE_GRID_SIZE, 0, 0,
                theHorizontalAlignmentFactor, theVerticalAlignmentFactor,
                false);

        // Restoring both the transform and the clip leaves the caller's graphics as they were, so
        // the next painter is not shifted or clipped.
        the2DGraphics.setTransform(theOriginalTransform);
        the2DGraphics.setClip(theOriginalClip);

        // Reports the height consumed, margins included, so the caller can place the following
        // content.
        return getRequiredHeight(theAvailableWidth, thePrintParamHolder);
    }

    public void setBottomMargin(int theMargin) {
        bottomMargin = theMargin;
    }

    public void setLeftIndent(int theIndent) {
        leftIndent = theIndent;
    }

    public void setTopMargin(int theMargin) {
        topMargin = theMargin;
    }

    private static PrintRequestAttributeSet buildAttributeSet() {

        return new HashPrintRequestAttributeSet();
    }


    /** Returns the scale factor to use when printing the component. */
    private float computeScaleFactor(JComponent theTargetComponent,
                                     AttributeSet theAttributeSet,
                                     int theAvailableWidth) {

        FloatSyntax theScaleFactorAttribute = null;
        float theScaleFactor = 1.0f;
        float theMinimumScaleFactor = 0.01f;
        float theMaximumScaleFactor = 99.0f;


        // When fit-to-pages is not selected, the component prints at its natural size.
        if (!FitToPagesSelected.isFitSelected(theAttributeSet)) {
            return theScaleFactor;  // scale factor is always 1.0
        }

        // Example: available width 450 and preferred width 600 give 0.75, which is then kept
        // within the minimum (0.01 unless overridden by ScaleFactorMin) and the maximum (99.0
        // unless overridden by ScaleFactorMax). A zero preferred width with a positive available
        // width gives infinity, which the maximum clamp reduces.
        theScaleFactor = (float)theAvailableWidth / PREFERRED_SIZE.width;

        // One FloatSyntax variable is reused for both the minimum and the maximum lookup.
        theScaleFactorAttribute =
                (ScaleFactorMin)theAttributeSet.get(ScaleFactorMin.class);

        if (theScaleFactorAttribute != null) {
            theMinimumScaleFactor = theScaleFactorAttribute.getValue();
        }

        theScaleFactorAttribute =
                (ScaleFactorMax)theAttributeSet.get(ScaleFactorMax.class);

        if (theScaleFactorAttribute != null) {
            theMaximumScaleFactor = theScaleFactorAttribute.getValue();
        }

        if (theScaleFactor < theMinimumScaleFactor) {
            theScaleFactor = theMinimumScaleFactor;
        }
        else if (theScaleFactor > theMaximumScaleFactor) {
            theScaleFactor = theMaximumScaleFactor;
        }

        return theScaleFactor;
    }
}
