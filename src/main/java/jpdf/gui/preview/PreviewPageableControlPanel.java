package jpdf.gui.preview;

import java.awt.print.Pageable;
import java.util.Locale;

/**
 * A preview control panel that shows the pages of a {@link Pageable}, one at a time, each with
 * its own page format.
 */
public class PreviewPageableControlPanel extends AbstractPreviewControlPanel
{
    /**
     * Creates the panel with English toolbar text.
     *
     * @param thePageable the pageable to show.
     */
    public PreviewPageableControlPanel(Pageable thePageable)
    {
        this(null, thePageable);
    }

    /**
     * Creates the panel.
     *
     * @param theLocale the locale of the toolbar text; <code>null</code> for English text.
     * @param thePageable the pageable to show.
     */
    public PreviewPageableControlPanel(Locale theLocale, Pageable thePageable)
    {
        super("Preview", theLocale, true);

        getPageImageDisplayPanel().setPageable(thePageable);
        handlePageNavigation();
    }

    /**
     * Returns the shown pageable.
     *
     * @return the pageable.
     */
    public Pageable getPageable()
    {
        return getPageImageDisplayPanel().getPageable();
    }
}
