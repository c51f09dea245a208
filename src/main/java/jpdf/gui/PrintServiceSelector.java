package jpdf.gui;

import javax.print.DocFlavor;
import javax.print.PrintService;

/**
 * A {@link PrintServiceSetter} that lets the user choose the print service from
 * a list.
 */
public interface PrintServiceSelector extends PrintServiceSetter {

    /**
     * Fills the list with every print service available.
     */
    void initializeSelectionList();

    /**
     * Fills the list with the print services that support the given doc flavor.
     *
     * @param theDocFlavor The doc flavor; null for any.
     */
    void initializeSelectionList(DocFlavor theDocFlavor);

    /**
     * Fills the list with the given print services.
     *
     * @param thePrintServiceList The print services to offer.
     */
    void initializeSelectionList(PrintService[] thePrintServiceList);
}
