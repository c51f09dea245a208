package jpdf.report.form.label;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * A label of a fixed form. A label given a background color is opaque, others are not.
 */
public class FormLabel extends JLabel {

    /** Creates a label showing a text. */
    public FormLabel(String theText) {
        super(theText);
        setOpaque(false);
    }

    /**
     * Creates a label showing a text with a horizontal alignment.
     *
     * @param theHorizontalAlignment a SwingConstants value.
     */
    public FormLabel(String theText, int theHorizontalAlignment) {
        this(theText);
        setHorizontalAlignment(theHorizontalAlignment);
    }

    /** Creates a label showing a text with a border. */
    public FormLabel(String theText, Border theBorder) {
        this(theText);
        setBorder(theBorder);
    }

    /** Creates an opaque label showing a text on a background color. */
    public FormLabel(String theText, Color theBackgroundColor) {
        this(theText);
        setBackground(theBackgroundColor);
        setOpaque(true);
    }

    /** Creates an opaque label showing a text with a border on a background color. */
    public FormLabel(String theText, Border theBorder, Color theBackgroundColor) {
        this(theText, theBackgroundColor);
        setBorder(theBorder);
    }

    /** Creates a label showing a text in a font. */
    public FormLabel(String theText, Font theFont) {
        this(theText);
        setFont(theFont);
    }
}
