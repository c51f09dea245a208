package jpdf.utility;

import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;

/**
 * The class AttributeClassifier sorts the print attributes into groups by what
 * they control.
 */
public class AttributeClassifier {

    /**
     * The categories of the attributes that decorate a page as a whole, rather
     * than its content: header, footer, their date and time formats, page
     * frame, content frame, page background and the offsets of the content.
     */
    private static final Class[] PAGE_DECORATION_ATTRIBUTE_CLASSES = {
        PageHeaderAttribute.class,
        PageFooterAttribute.class,
        HeaderFooterDateFormat.class,
        HeaderFooterTimeFormat.class,
        PageFrame.class,
        PageContentFrame.class,
        BackgroundColorOnPage.class,
        OffsetLeft.class,
        OffsetRight.class,
        OffsetTop.class,
    };

    /** No instances; static methods only. */
    private AttributeClassifier() {
    }

    /**
     * Gets the categories of the page decoration attributes.
     *
     * @return a new array of the attribute categories that decorate a page.
     */
    public static Class[] getPageDecorationAttributeClasses() {
        return PAGE_DECORATION_ATTRIBUTE_CLASSES.clone();
    }
}
