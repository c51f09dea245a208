package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.standard.PageRanges;
import javax.swing.JComponent;
import javax.swing.JTextField;

import jpdf.gui.InputDataException;
import jpdf.manage.ResourceAdministrator;

/**
 * The page range panel that takes several ranges, such as "1-3, 5, 8-10".
 * <P>
 * Attribute used: PAGE_RANGES (PageRanges; no attribute for all pages).
 * <P>
 * Input that PageRanges cannot read (or a page below 1) is rejected with an
 * InputDataException.
 */
public class PrintPageMultiRangePanel extends PrintPageRangePanel
{
    /** The ranges text field. */
    private JTextField rangesField;


    /**
     * Constructs a non-localized panel.
     */
    public PrintPageMultiRangePanel()
    {
        super(null, "Print Range");
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public PrintPageMultiRangePanel(Locale theLocale)
    {
        super(theLocale, ResourceAdministrator.getLocalizedString("printRange"));
    }


    /**
     * Creates the ranges text field.
     *
     * @return the text field
     */
    protected JComponent createRangeInputComponent()
    {
        rangesField = createRangeField();
        rangesField.setColumns(12);
        return rangesField;
    }


    /**
     * Shows the page ranges as text, such as "1-3,5".
     *
     * @param thePageRanges the page ranges
     */
    protected void displayPageRanges(PageRanges thePageRanges)
    {
        rangesField.setText(thePageRanges.toString());
    }


    /**
     * Reads the page ranges of the text field.
     *
     * @return the page ranges
     * @throws InputDataException if the text is not a valid list of page ranges
     */
    protected PageRanges readPageRanges() throws InputDataException
    {
        try
        {
            return new PageRanges(rangesField.getText().trim());
        }
        catch (IllegalArgumentException theEx)
        {
            throw createInputDataException(rangesField);
        }
    }
}
