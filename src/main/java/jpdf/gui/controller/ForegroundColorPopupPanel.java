package jpdf.gui.controller;

import java.awt.Color;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ForegroundColor;
import jpdf.manage.ResourceAdministrator;

/**
 * The color popup panel of the color in which the content's text is printed (black
 * when the request names none).
 * <P>
 * Attribute used: ForegroundColor.
 */
public class ForegroundColorPopupPanel extends AbstractColorPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     * @param isWithLabel true to put a label before the color popup
     */
    public ForegroundColorPopupPanel(boolean isUpdatedImmediately, boolean isWithLabel)
    {
        super("Text Color", isWithLabel ? "Color:" : null, DEFAULT_FOREGROUND_COLOR_LIST,
              isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     * @param isWithLabel true to put a label before the color popup
     */
    public ForegroundColorPopupPanel(Locale theLocale, boolean isUpdatedImmediately,
                                     boolean isWithLabel)
    {
        super(ResourceAdministrator.getLocalizedString("textColor"),
              isWithLabel ? ResourceAdministrator.getLocalizedString("colorLabel") : null,
              DEFAULT_FOREGROUND_COLOR_LIST, isUpdatedImmediately);
    }


    /**
     * Returns the text color of the attribute set, black for none.
     *
     * @param theAttributeSet the attribute set
     * @return the color
     */
    protected Color getColor(PrintRequestAttributeSet theAttributeSet)
    {
        return ForegroundColor.getColor(theAttributeSet, Color.BLACK);
    }


    /**
     * Writes the ForegroundColor attribute.
     *
     * @param theAttributeSet the attribute set
     * @param theColor the color chosen
     */
    protected void updateColor(PrintRequestAttributeSet theAttributeSet, Color theColor)
    {
        theAttributeSet.add(new ForegroundColor(theColor));
    }
}
