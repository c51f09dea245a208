package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageContentFrame;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of a frame drawn around the content area of each page.
 * <P>
 * Attribute used: PageContentFrame.
 */
public class PageContentFramePanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public PageContentFramePanel(boolean isUpdatedImmediately)
    {
        super("Page Content Frame", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public PageContentFramePanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("pageContentFrame"), isUpdatedImmediately);
    }


    /**
     * Answers whether the attribute set asks for a frame drawn around the content area of each page.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return PageContentFrame.isToPrintPageContentFrame(theAttributeSet);
    }


    /**
     * Writes the PageContentFrame attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? PageContentFrame.TRUE : PageContentFrame.FALSE);
    }
}
