package jpdf.gui.preview;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintableViewer;
import jpdf.utility.PrintUtility;

/**
 * An overview of all pages of a {@link Printable}, see {@link OverviewPageableControlPanel}. The
 * pages are laid out with the page format of the print attributes of the print info holder
 * (a default page format without one).
 */
public class OverviewPrintableControlPanel extends OverviewPageableControlPanel
    implements PrintableViewer
{
    private Printable printable = null;

    /**
     * Creates an empty overview with English text.
     *
     * @param theName the name of the panel.
     * @param theMultiPageZoomFactor the zoom factor of the page grid.
     * @param theSinglePageZoomFactor the zoom factor of a page shown alone.
     */
    public OverviewPrintableControlPanel(String theName, float theMultiPageZoomFactor,
                                         float theSinglePageZoomFactor)
    {
        super(theName, null, null, theMultiPageZoomFactor, theSinglePageZoomFactor);
    }

    /**
     * Creates an empty overview.
     *
     * @param theLocale the locale of the text; <code>null</code> for English text.
     * @param theMultiPageZoomFactor the zoom factor of the page grid.
     * @param theSinglePageZoomFactor the zoom factor of a page shown alone.
     */
    public OverviewPrintableControlPanel(Locale theLocale, float theMultiPageZoomFactor,
                                         float theSinglePageZoomFactor)
    {
        super("Overview", theLocale, null, theMultiPageZoomFactor, theSinglePageZoomFactor);
    }

    /**
     * Returns the shown printable.
     *
     * @return the printable, or <code>null</code> before one is set.
     */
    public Printable getPrintable()
    {
        return printable;
    }

    /**
     * Shows the pages of a printable.
     *
     * @param thePrintable the printable to show.
     */
    public void setPrintable(Printable thePrintable)
    {
        printable = thePrintable;
        setPageable(null);
    }

    /**
     * Lays the printable out again, for instance after the print attributes changed.
     */
    @Override
    public void updateDisplay()
    {
        if (printable != null) loadContent(null);
        super.updateDisplay();
    }

    /**
     * Shows the printable with the page format of the print attributes.
     */
    @Override
    protected void loadContent(Pageable thePageable)
    {
        PrintRequestAttributeSet theAttributeSet =
            (getPrintInfoHolder() == null) ? null : getPrintInfoHolder().getAttributeSet();
        PageFormat thePageFormat = (theAttributeSet == null) ? new PageFormat()
            : PrintUtility.createPageFormat(theAttributeSet);

        if (printable == null) return;
        getPageImageDisplayPanel().setPrintable(printable, thePageFormat);
    }
}
