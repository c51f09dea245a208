package jpdf.attribute;

import java.awt.Font;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies the font in which printed text content (such as plain text) is
 * printed.
 */
public class ContentFont extends FontSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new content font attribute.
     *
     * @param theFont  Font of the content.
     */
    public ContentFont(final Font theFont) {
        super(theFont);
    }


    /**
     * Returns the content font in the given attribute set, or, if absent, the
     * given default font.
     *
     * @param theAttributeSet  Attribute set.  May be null.
     * @param theDefault  Font to return if the set holds no ContentFont.
     *
     * @return  The content font.
     */
    public static Font getFont(final AttributeSet theAttributeSet, final Font theDefault) {
        ContentFont theAttribute = null;

        if (theAttributeSet != null) {
            theAttribute = (ContentFont) theAttributeSet.get(ContentFont.class);
        }

        return (theAttribute == null) ? theDefault : theAttribute.getValue();
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  ContentFont.class.
     */
    @Override
    public final Class getCategory() {
        return ContentFont.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@content-font".
     */
    @Override
    public final String getName() {
        return "@content-font";
    }

}
