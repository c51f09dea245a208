package jpdf.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

import jpdf.manage.ResourceAdministrator;

/**
 * Specifies the style (short, medium, long or full) in which the time is
 * printed for the [-t-] marker of page headers and footers.
 *
 * @see jpdf.manage.PrintParameterHolder
 */
public class HeaderFooterTimeFormat extends DateTimeFormatSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;

    /**
     * Short time style ({@link java.text.DateFormat#SHORT}).
     */
    public static final HeaderFooterTimeFormat SHORT = new HeaderFooterTimeFormat(SHORT_INDEX);

    /**
     * Medium time style ({@link java.text.DateFormat#MEDIUM}).
     */
    public static final HeaderFooterTimeFormat MEDIUM = new HeaderFooterTimeFormat(MEDIUM_INDEX);

    /**
     * Long time style ({@link java.text.DateFormat#LONG}).
     */
    public static final HeaderFooterTimeFormat LONG = new HeaderFooterTimeFormat(LONG_INDEX);

    /**
     * Full time style ({@link java.text.DateFormat#FULL}).
     */
    public static final HeaderFooterTimeFormat FULL = new HeaderFooterTimeFormat(FULL_INDEX);

    /**
     * The instances, in the order of their enumeration indices.
     */
    private static final HeaderFooterTimeFormat[] ENUM_VALUE_TABLE = {SHORT, MEDIUM, LONG, FULL};


    /**
     * Constructs one of the four instances.
     *
     * @param theEnumIndex  One of the *_INDEX constants.
     */
    private HeaderFooterTimeFormat(final int theEnumIndex) {
        super(theEnumIndex);
    }


    /**
     * Returns the {@link java.text.DateFormat} time style in the given
     * attribute set, or, if absent, the style currently set in
     * {@link ResourceAdministrator}.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     *
     * @return  A DateFormat style constant.
     */
    public static int getTimeStyle(final AttributeSet theAttributeSet) {
        HeaderFooterTimeFormat theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (HeaderFooterTimeFormat) theAttributeSet.get(HeaderFooterTimeFormat.class);
        }

        return (theAttribute == null)
            ? ResourceAdministrator.getTimeStyle()
            : theAttribute.getDateTimeStyle();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  HeaderFooterTimeFormat.class.
     */
    @Override
    public final Class getCategory() {
        return HeaderFooterTimeFormat.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@header-footer-time-format".
     */
    @Override
    public final String getName() {
        return "@header-footer-time-format";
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
