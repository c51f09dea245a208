package jpdf.attribute;

import java.awt.Color;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies the color in which printed text content (such as plain text) is
 * printed.
 */
public class ForegroundColor extends ColorSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new foreground color attribute.
     *
     * @param theColor  Color of the content.
     */
    public ForegroundColor(final Color theColor) {
        super(theColor);
    }


    /**
     * Returns the foreground color in the given attribute set, or, if absent,
     * the given default color.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Color to return if the set holds no ForegroundColor.
     *
     * @return  The foreground color.
     */
    public static Color getColor(final AttributeSet theAttributeSet, final Color theDefault) {
        ForegroundColor theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ForegroundColor) theAttributeSet.get(ForegroundColor.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ForegroundColor.class.
     */
    @Override
    public final Class getCategory() {
        return ForegroundColor.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@foreground-color".
     */
    @Override
    public final String getName() {
        return "@foreground-color";
    }

}
