package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.CoverPage;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel that asks for a cover page printed before the job.
 * <P>
 * Attribute used: CoverPage.
 */
public class CoverPagePanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     */
    public CoverPagePanel()
    {
        super("Cover Page", false);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public CoverPagePanel(Locale theLocale)
    {
        super(ResourceAdministrator.getLocalizedString("coverPage"), false);
    }


    /**
     * Answers whether the attribute set asks for a cover page.
     *
     * @param theAttributeSet the attribute set
     * @return true if a cover page is printed
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return CoverPage.isToPrintCoverPage(theAttributeSet);
    }


    /**
     * Writes the CoverPage attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to print a cover page
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? CoverPage.TRUE : CoverPage.FALSE);
    }
}
