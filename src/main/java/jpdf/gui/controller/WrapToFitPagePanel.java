package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.WrapToFitPage;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of whether text lines are wrapped to fit the page width.
 * <P>
 * Attribute used: WrapToFitPage.
 */
public class WrapToFitPagePanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public WrapToFitPagePanel(boolean isUpdatedImmediately)
    {
        super("Wrap To Fit Page", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public WrapToFitPagePanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("wrapToFitPage"), isUpdatedImmediately);
    }


    /**
     * Answers, from the attribute set, whether text lines are wrapped to fit the page width.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return WrapToFitPage.isToWrap(theAttributeSet);
    }


    /**
     * Writes the WrapToFitPage attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? WrapToFitPage.TRUE : WrapToFitPage.FALSE);
    }
}
