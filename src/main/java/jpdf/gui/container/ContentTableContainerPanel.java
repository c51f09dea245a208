package jpdf.gui.container;

import java.util.Locale;

import javax.swing.JTable;

import jpdf.gui.controller.SplitColumnsPanel;
import jpdf.printer.TableComponentPrinter;

/**
 * Types of options when printing a table.
 */
public class ContentTableContainerPanel extends AbstractContentContainerPanel {

    /**
     * Constructs the container.
     *
     * @param theLocale  the locale, null for the English texts and the name "Content"
     * @param theOptions the construction options
     */
    public ContentTableContainerPanel(Locale theLocale, ConstructionOptions theOptions) {
        super(theLocale, theOptions, true, "Table", HIGHLIGHT_SELECTIONS,
                (theControllerLocale, isUpdated) -> (theControllerLocale == null)
                        ? new SplitColumnsPanel(isUpdated)
                        : new SplitColumnsPanel(theControllerLocale, isUpdated));
    }

    /**
     * Creates the container for a table printer.
     *
     * @param thePrinter           the printer, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentTableContainerPanel createInstance(TableComponentPrinter thePrinter, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentTableContainerPanel(theLocale, new ConstructionOptions(thePrinter, theMinScaleFactor,
                theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight));
    }

    /**
     * Creates the container for a table.
     *
     * @param theTable             the table, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentTableContainerPanel createInstance(JTable theTable, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentTableContainerPanel(theLocale, new ConstructionOptions(theTable, theMinScaleFactor,
                theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight));
    }
}
