package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractPrinter;

/**
 * The check box panel of the frame drawn around the printed component itself.
 * <P>
 * This option is not an attribute of the request: it is the printers' common setting
 * AbstractPrinter.isToPrintContentFrame(), which this panel shows and sets.
 */
public class ContentFramePanel extends AbstractCheckBoxPanel
{
    /**
     * Constructs a non-localized panel.
     *
     * @param isUpdatedImmediately true to write each change at once
     */
    public ContentFramePanel(boolean isUpdatedImmediately)
    {
        super("Content Frame", isUpdatedImmediately);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isUpdatedImmediately true to write each change at once
     */
    public ContentFramePanel(Locale theLocale, boolean isUpdatedImmediately)
    {
        super(ResourceAdministrator.getLocalizedString("contentFrame"), isUpdatedImmediately);
    }


    /**
     * Answers whether the printers draw the content frame.
     *
     * @param theAttributeSet the attribute set (not read)
     * @return true if the content frame is drawn
     */
    protected boolean isOptionSelected(PrintRequestAttributeSet theAttributeSet)
    {
        return AbstractPrinter.isToPrintContentFrame();
    }


    /**
     * Sets whether the printers draw the content frame.
     *
     * @param theAttributeSet the attribute set (not written)
     * @param isSelected true to draw the content frame
     */
    protected void updateOption(PrintRequestAttributeSet theAttributeSet, boolean isSelected)
    {
        AbstractPrinter.setToPrintContentFrame(isSelected);
    }
}
