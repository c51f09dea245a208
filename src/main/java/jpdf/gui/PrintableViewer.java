package jpdf.gui;

import java.awt.print.Printable;

/**
 * A controller that shows a <code>Printable</code>, for example a preview.
 */
public interface PrintableViewer {

    /**
     * Returns the printable shown.
     *
     * @return The printable.
     */
    Printable getPrintable();

    /**
     * Sets the printable to show.
     *
     * @param thePrintable The printable.
     */
    void setPrintable(Printable thePrintable);
}
