package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.HighlightSelections;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel of whether the selected parts of the content are printed highlighted.
 * <P>
 * Attribute used: HighlightSelections.
 */
public class HighlightSelectionsPanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public HighlightSelectionsPanel(boolean isUpdatedImmediately)
    {
        super("Highlight Selections", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public HighlightSelectionsPanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("highlightSelections"), isUpdatedImmediately);
    }


    /**
     * Answers, from the attribute set, whether the selected parts of the content are printed highlighted.
     *
     * @param theAttributeSet the attribute set
     * @return true if the option is on
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return HighlightSelections.isToHighlightSelections(theAttributeSet);
    }


    /**
     * Writes the HighlightSelections attribute.
     *
     * @param theAttributeSet the attribute set
     * @param isSelected true to switch the option on
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        theAttributeSet.add(isSelected ? HighlightSelections.TRUE : HighlightSelections.FALSE);
    }
}
