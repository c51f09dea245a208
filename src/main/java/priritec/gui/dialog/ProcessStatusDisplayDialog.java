package priritec.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A small dialog that shows the progress of a process running on another thread, such as a print
 * job: an icon beside the progress message, with an optional panel above (such as a title) and
 * below (such as a cancel button). It stands at a fixed width, centered on the screen, moved up or
 * down by an offset. The process updates the message and removes the dialog when it ends.
 */
public class ProcessStatusDisplayDialog extends BasicDialog {

    /**
     * Shows the progress message.
     */
    private final JLabel MESSAGE_LABEL;

    /**
     * The offset of the dialog's center from the screen's center, in pixels down.
     */
    private final int VERTICAL_SCREEN_OFFSET;

    /**
     * True once the process has removed the dialog, so that a thread that has not yet shown it
     * leaves it hidden.
     */
    private volatile boolean isRemoved = false;

    /**
     * Creates the dialog.
     *
     * @param theParentFrame the owner; may be null.
     * @param theMessage the title of the dialog, which is also the first progress message.
     * @param theWidth the width of the dialog; its height fits its contents.
     * @param theVerticalScreenOffset how far below the center of the screen the center of the dialog
     * stands (negative: above).
     * @param theIcon the icon shown beside the message; may be null.
     * @param isModal true for a modal dialog.
     * @param theTopPanel the panel shown above the message, or null for none.
     * @param theBottomPanel the panel shown below the message, or null for none.
     * @param isCloseAllowed true if the user may close the dialog from its window; else only the
     * process (or a control in a panel) removes it.
     * @param isShown true to show the dialog at once.
     * @see #showOnThreadIfModal()
     */
    public ProcessStatusDisplayDialog(Frame theParentFrame, String theMessage, int theWidth,
                                      int theVerticalScreenOffset, Icon theIcon, boolean isModal,
                                      JPanel theTopPanel, JPanel theBottomPanel,
                                      boolean isCloseAllowed, boolean isShown) {
        super(theParentFrame, theMessage, null, isModal,
              isCloseAllowed ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
        MESSAGE_LABEL = new JLabel(theMessage, theIcon, SwingConstants.LEFT);
        VERTICAL_SCREEN_OFFSET = theVerticalScreenOffset;
        initializeContents(theWidth, theTopPanel, theBottomPanel);
        // A show already under way when the process removes the dialog still opens it: close it.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent theEvent) {
                if (isRemoved) {
                    dispose();
                }
            }
        });
        if (isShown) {
            showOnThreadIfModal();
        }
    }

    /**
     * Shows a new progress message. It may be called from any thread.
     *
     * @param theMessage the message.
     */
    public void displayProgressMessage(final String theMessage) {
        if (SwingUtilities.isEventDispatchThread()) {
            MESSAGE_LABEL.setText(theMessage);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MESSAGE_LABEL.setText(theMessage);
                }
            });
        }
    }

    /**
     * Marks the dialog removed, then hides and disposes it.
     */
    public void remove() {
        isRemoved = true;
        super.remove();
    }

    /**
     * Shows the dialog without holding up the calling thread: a modal dialog is shown from a new
     * thread, which waits until the dialog is removed, unless it was removed first; any other
     * dialog is shown directly.
     */
    public void showOnThreadIfModal() {
        Thread theThread = null;

        if (isModal()) {
            theThread = new Thread(new Runnable() {
                public void run() {
                    if (!isRemoved) {
                        setVisible(true);
                    }
                }
            }, "ProcessStatusDisplay");
            theThread.setDaemon(true);
            theThread.start();
        }
        else {
            setVisible(true);
        }
    }

    /**
     * Lays out the panels and the message, sizes the dialog to the width given and places it.
     */
    private void initializeContents(int theWidth, JPanel theTopPanel, JPanel theBottomPanel) {
        JPanel theContentPanel = new JPanel(new BorderLayout(5, 5));
        Rectangle theScreenBounds = null;

        theContentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        MESSAGE_LABEL.setIconTextGap(8);
        if (theTopPanel != null) {
            theContentPanel.add(theTopPanel, BorderLayout.NORTH);
        }
        theContentPanel.add(MESSAGE_LABEL, BorderLayout.CENTER);
        if (theBottomPanel != null) {
            theContentPanel.add(theBottomPanel, BorderLayout.SOUTH);
        }
        getContentPane().add(theContentPanel, BorderLayout.CENTER);
        setResizable(false);
        pack();
        setSize(theWidth, getHeight());

        theScreenBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setLocation(theScreenBounds.x + (theScreenBounds.width - getWidth()) / 2,
                    theScreenBounds.y + (theScreenBounds.height - getHeight()) / 2 + VERTICAL_SCREEN_OFFSET);
    }
}
