package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.BackgroundColorOnPage;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of whether the content's background color fills the whole page.
 * <P>
 * Attribute used: BackgroundColorOnPage.
 */
public class BackgroundColorOnPagePanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public BackgroundColorOnPagePanel(boolean isUpdatedImmediately)
    {
        super("Background Color On Page", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public BackgroundColorOnPagePanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("backgroundColorOnPage"), isUpdatedImmediately);
    }


    /**
     * Answers, from the attribute set, whether the content's background color fills the whole page.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return BackgroundColorOnPage.isBackgroundColorOnPage(theAttributeSet);
    }


    /**
     * Writes the BackgroundColorOnPage attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? BackgroundColorOnPage.TRUE : BackgroundColorOnPage.FALSE);
    }
}
