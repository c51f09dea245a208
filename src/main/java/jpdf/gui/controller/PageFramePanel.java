package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.PageFrame;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of a frame drawn around each page.
 * <P>
 * Attribute used: PageFrame.
 */
public class PageFramePanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public PageFramePanel(boolean isUpdatedImmediately)
    {
        super("Page Frame", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public PageFramePanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("pageFrame"), isUpdatedImmediately);
    }


    /**
     * Answers whether the attribute set asks for a frame drawn around each page.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return PageFrame.isToPrintPageFrame(theAttributeSet);
    }


    /**
     * Writes the PageFrame attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? PageFrame.TRUE : PageFrame.FALSE);
    }
}
