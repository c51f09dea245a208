package jpdf.gui.container;

import java.util.Locale;

import javax.swing.JTree;

import jpdf.printer.TreeComponentPrinter;

/**
 * Types of options when printing a tree.
 */
public class ContentTreeContainerPanel extends AbstractContentContainerPanel {

    /**
     * Constructs the container.
     *
     * @param theLocale  the locale, null for the English texts and the name "Content"
     * @param theOptions the construction options
     */
    public ContentTreeContainerPanel(Locale theLocale, ConstructionOptions theOptions) {
        super(theLocale, theOptions, true, "Tree", HIGHLIGHT_SELECTIONS);
    }

    /**
     * Creates the container for a tree printer.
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
    public static ContentTreeContainerPanel createInstance(TreeComponentPrinter thePrinter, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentTreeContainerPanel(theLocale, new ConstructionOptions(thePrinter, theMinScaleFactor,
                theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight));
    }

    /**
     * Creates the container for a tree.
     *
     * @param theTree             the tree, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentTreeContainerPanel createInstance(JTree theTree, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentTreeContainerPanel(theLocale, new ConstructionOptions(theTree, theMinScaleFactor,
                theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight));
    }
}
