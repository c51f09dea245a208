package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SplitColumns;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of whether table columns too wide for a page are split across pages.
 * <P>
 * Attribute used: SplitColumns.
 */
public class SplitColumnsPanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public SplitColumnsPanel(boolean isUpdatedImmediately)
    {
        super("Split Columns", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public SplitColumnsPanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("splitColumns"), isUpdatedImmediately);
    }


    /**
     * Answers, from the attribute set, whether table columns too wide for a page are split across pages.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return SplitColumns.isToSplitColumns(theAttributeSet);
    }


    /**
     * Writes the SplitColumns attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? SplitColumns.TRUE : SplitColumns.FALSE);
    }
}
