package jpdf.gui.container;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.dialog.AbstractPrintDialog;

/**
 * A container for a preview dialog: the first controller (the preview) fills the panel, and the
 * other controllers are tabs above it, beside the dialog's buttons.
 */
public class TopTabPaneContainerPanel extends TabPaneContainerPanel {

    /** The panel above the preview, holding the tabs and the dialog's buttons. */
    private final JPanel TOP_PANEL = new JPanel(new BorderLayout(7, 7));

    /** The dialog's buttons, once added. */
    private AbstractPrintDialog.ButtonPanel dialogButtonPanel = null;

    /**
     * Constructs the container.
     *
     * @param theControllerList the controllers: the preview first, then those shown on tabs
     */
    public TopTabPaneContainerPanel(PrintOptionsController[] theControllerList) {
        super("TopTabPane", theControllerList, 1);
        TOP_PANEL.add(getTabbedPane(), BorderLayout.CENTER);
        setLayout(new BorderLayout(7, 7));
        add(TOP_PANEL, BorderLayout.NORTH);
        add(theControllerList[0].getDisplayComponent(), BorderLayout.CENTER);
    }

    /**
     * Places the dialog's buttons on the right of the tabs.
     *
     * @param theButtonPanel the dialog's button panel
     */
    public void addDialogButtonPanel(AbstractPrintDialog.ButtonPanel theButtonPanel) {
        dialogButtonPanel = theButtonPanel;
        TOP_PANEL.add(theButtonPanel, BorderLayout.EAST);
    }

    /**
     * Gets the dialog's buttons.
     *
     * @return the button panel, null until added
     */
    public AbstractPrintDialog.ButtonPanel getDialogButtonPanel() {
        return dialogButtonPanel;
    }
}
