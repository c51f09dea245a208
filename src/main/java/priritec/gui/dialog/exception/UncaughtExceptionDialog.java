package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import priritec.system.manage.BasicLocalizationManager;

/**
 * Shows an exception that no code caught while the program ran: its type, message and time, with
 * the stack traces of the whole causal chain in view at once. A cause can be picked to see its
 * trace alone. The user can copy or print the error information, close the dialog or abort the
 * program.
 */
public class UncaughtExceptionDialog extends AbstractExceptionDialog {

    /**
     * Creates and shows the dialog; it is modal, so this returns once the dialog is closed.
     *
     * @param theParent the parent frame; may be null.
     * @param theThrowable the uncaught exception; cannot be null.
     */
    public UncaughtExceptionDialog(Frame theParent, Throwable theThrowable) {
        super(theParent, theThrowable,
              BasicLocalizationManager.getLocalizedString("exDialog.title.uncaughtEx", "Uncaught Exception"));

        // The contents come first, the trace is written into them, and pack() sizes the dialog to
        // them before it is shown.
        initializeContents(theThrowable);
        writeExceptionTraceWithCause(theThrowable);

        pack();
        display(theParent);
    }

    /**
     * Creates the summary: the icon for the exception beside its type, time and message, above the
     * status line.
     */
    private JPanel createSummaryPanel(Throwable theThrowable) {
        JPanel thePanel = new JPanel(new BorderLayout(5, 5));
        Box theBox = Box.createHorizontalBox();

        theBox.add(buildIconLabel(buildThrowableIcon(theThrowable), SwingConstants.NORTH_WEST));
        theBox.add(Box.createHorizontalStrut(5));
        theBox.add(createExceptionInfoPanel(theThrowable));
        theBox.add(Box.createHorizontalStrut(5));

        thePanel.add(theBox, BorderLayout.CENTER);
        thePanel.add(createStatusLabel(), BorderLayout.SOUTH);
        return thePanel;
    }

    /**
     * Creates the trace panel: the causal chain selector (hidden when there is no cause) above the
     * trace.
     */
    private JPanel createTracePanel(Throwable theThrowable) {
        JPanel thePanel = new JPanel(new BorderLayout(5, 5));

        thePanel.add(createExceptionSelectionPanel(theThrowable), BorderLayout.NORTH);
        thePanel.add(new JScrollPane(getTraceTextArea()), BorderLayout.CENTER);
        return thePanel;
    }

    /**
     * Lays out the summary above, the trace in the center, which takes the extra height when the
     * dialog is enlarged, and the buttons below.
     */
    private void initializeContents(Throwable theThrowable) {
        Container theContentPane = getContentPane();

        setResizable(true);
        theContentPane.add(createSummaryPanel(theThrowable), BorderLayout.NORTH);
        theContentPane.add(createTracePanel(theThrowable), BorderLayout.CENTER);
        theContentPane.add(createButtonPanel(true), BorderLayout.SOUTH);
    }
}
