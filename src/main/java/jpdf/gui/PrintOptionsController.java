package jpdf.gui;

import javax.swing.JComponent;

/**
 * A part of a print dialog that shows some print options and controls them:
 * it shows the options of a {@link PrintInfoHolder} and writes the user's
 * choices back into it.
 */
public interface PrintOptionsController {

    /**
     * Returns the component that displays this controller.
     *
     * @return The display component.
     */
    JComponent getDisplayComponent();

    /**
     * Returns the name of this controller, which its dialog shows as a title.
     *
     * @return The name.
     */
    String getName();

    /**
     * Shows the options held by the given info holder.
     *
     * @param theInfoHolder The info holder of the dialog.
     */
    void initializePrintOptions(PrintInfoHolder theInfoHolder);

    /**
     * Writes the options chosen by the user into the given info holder.
     *
     * @param theInfoHolder The info holder of the dialog.
     * @return Whether the dialog may proceed; false when the user gave up an input.
     * @throws InputDataException When an input is not valid.
     */
    boolean updatePrintOptions(PrintInfoHolder theInfoHolder) throws InputDataException;
}
