package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.ResourceAdministrator;

/**
 * Specifies the style (short, medium, long or full) in which the date is
 * printed for the [-d-] marker of page headers and footers.
 *
 * @see jpdf.manage.PrintParameterHolder
 */
public class HeaderFooterDateFormat extends DateTimeFormatSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * Short date style ({@link java.text.DateFormat#SHORT}).
     */
    public static final HeaderFooterDateFormat SHORT = new HeaderFooterDateFormat(SHORT_INDEX);

    /**
     * Medium date style ({@link java.text.DateFormat#MEDIUM}).
     */
    public static final HeaderFooterDateFormat MEDIUM = new HeaderFooterDateFormat(MEDIUM_INDEX);

    /**
     * Long date style ({@link java.text.DateFormat#LONG}).
     */
    public static final HeaderFooterDateFormat LONG = new HeaderFooterDateFormat(LONG_INDEX);

    /**
     * Full date style ({@link java.text.DateFormat#FULL}).
     */
    public static final HeaderFooterDateFormat FULL = new HeaderFooterDateFormat(FULL_INDEX);

    /**
     * The instances, in the order of their enumeration indices.
     */
    private static final HeaderFooterDateFormat[] ENUM_VALUE_TABLE = {SHORT, MEDIUM, LONG, FULL};


    /**
     * Constructs one of the four instances.
     *
     * @param theEnumIndex  One of the *_INDEX constants.
     */
    private HeaderFooterDateFormat(final int theEnumIndex) {
        super(theEnumIndex);
    }


    /**
     * Returns the {@link java.text.DateFormat} date style in the given
     * attribute set, or, if absent, the style currently set in
     * {@link ResourceAdministrator}.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  A DateFormat style constant.
     */
    public static int getDateStyle(final AttributeSet theAttributeSet) {
        HeaderFooterDateFormat theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (HeaderFooterDateFormat) theAttributeSet.get(HeaderFooterDateFormat.class);
        }

        return (theAttribute == null)
            ? ResourceAdministrator.getDateStyle()
            : theAttribute.getDateTimeStyle();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  HeaderFooterDateFormat.class.
     */
    @Override
    public final Class getCategory() {
        return HeaderFooterDateFormat.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@header-footer-date-format".
     */
    @Override
    public final String getName() {
        return "@header-footer-date-format";
    }


    /**
     * Returns the instances, which deserialization resolves to.
     *
     * @return  The enumeration value table.
     */
    @Override
    protected EnumSyntax[] getEnumValueTable() {
        return ENUM_VALUE_TABLE;
    }

}
