package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.UseBackgroundColor;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of whether the content is printed with its background color.
 * <P>
 * Attribute used: UseBackgroundColor.
 */
public class UseBackgroundColorPanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public UseBackgroundColorPanel(boolean isUpdatedImmediately)
    {
        super("Use Background Color", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public UseBackgroundColorPanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("useBackgroundColor"), isUpdatedImmediately);
    }


    /**
     * Answers, from the attribute set, whether the content is printed with its background color.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return UseBackgroundColor.isToUseBackgroundColor(theAttributeSet);
    }


    /**
     * Writes the UseBackgroundColor attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? UseBackgroundColor.TRUE : UseBackgroundColor.FALSE);
    }
}
