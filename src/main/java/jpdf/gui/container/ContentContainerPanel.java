package jpdf.gui.container;

import java.awt.Component;
import java.awt.print.Printable;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JWindow;

import jpdf.printer.AbstractComponentPrinter;

/**
 * Types of options when printing a component, or a printable that is no component at all
 * (a basic printable: scale, offsets and page frame only).
 */
public class ContentContainerPanel extends AbstractContentContainerPanel {

    /**
     * Constructs the container.
     *
     * @param theLocale       the locale, null for the English texts and the name "Content"
     * @param theOptions      the construction options
     * @param isForComponent  whether the component options (frames, background, border) are
     *                        included, or only those of a basic printable
     */
    public ContentContainerPanel(Locale theLocale, ConstructionOptions theOptions, boolean isForComponent) {
        super(theLocale, theOptions, isForComponent, isForComponent ? "Component" : "Printable");
    }

    /**
     * Creates the container for a printable that is no component.
     *
     * @param thePrintable         the printable (not used for the options)
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentContainerPanel createInstanceForBasicPrintable(Printable thePrintable, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        return new ContentContainerPanel(theLocale, new ConstructionOptions(theMinScaleFactor, theMaxScaleFactor,
                isUpdatedImmediately, isToMinimizeHeight), false);
    }

    /**
     * Creates the container for a component printable: a component itself, or a component
     * printer. The border option is offered only when the component has a border.
     *
     * @param thePrintable         the printable, may be null
     * @param theLocale            the locale, null for English texts
     * @param theMinScaleFactor    the smallest scale factor offered
     * @param theMaxScaleFactor    the largest scale factor offered
     * @param isUpdatedImmediately whether each change is applied at once
     * @param isToMinimizeHeight   whether to keep the panel low
     *
     * @return the new container
     */
    public static ContentContainerPanel createInstanceForComponentPrintable(Printable thePrintable, Locale theLocale,
            float theMinScaleFactor, float theMaxScaleFactor, boolean isUpdatedImmediately,
            boolean isToMinimizeHeight) {
        ConstructionOptions theOptions = null;

        if (thePrintable instanceof AbstractComponentPrinter) {
            theOptions = new ConstructionOptions((AbstractComponentPrinter) thePrintable, theMinScaleFactor,
                    theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight);
        } else if ((thePrintable instanceof JComponent) || (thePrintable instanceof JDialog)
                || (thePrintable instanceof JFrame) || (thePrintable instanceof JWindow)) {
            theOptions = new ConstructionOptions((Component) thePrintable, theMinScaleFactor,
                    theMaxScaleFactor, isUpdatedImmediately, isToMinimizeHeight);
        } else {
            theOptions = new ConstructionOptions(theMinScaleFactor, theMaxScaleFactor, isUpdatedImmediately,
                    isToMinimizeHeight);
        }
        return new ContentContainerPanel(theLocale, theOptions, true);
    }
}
