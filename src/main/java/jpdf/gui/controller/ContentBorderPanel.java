package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ContentBorder;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of whether the content's own border is printed.
 * <P>
 * Attribute used: ContentBorder.
 */
public class ContentBorderPanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public ContentBorderPanel(boolean isUpdatedImmediately)
    {
        super("Content Border", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public ContentBorderPanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("contentBorder"), isUpdatedImmediately);
    }


    /**
     * Answers, from the attribute set, whether the content's own border is printed.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return ContentBorder.isToPrintBorder(theAttributeSet);
    }


    /**
     * Writes the ContentBorder attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? ContentBorder.TRUE : ContentBorder.FALSE);
    }
}
