package priritec.gui.constant;

import java.awt.Dimension;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Standard button sizes shared by the dialogs, button panels and tool bars.
 * The sizes are shared objects: callers must not modify them.
 */
public final class ButtonConstant {

    /**
     * The height of a standard button holding one line of text.
     */
    public static final int STANDARD_TEXT_BUTTON_HEIGHT = 25;

    /**
     * The size of a big text button, such as the buttons of a dialog.
     */
    public static final Dimension BIG_BUTTON_SIZE = new Dimension(110, STANDARD_TEXT_BUTTON_HEIGHT);

    /**
     * The size of a medium text button.
     */
    public static final Dimension MEDIUM_BUTTON_SIZE = new Dimension(90, STANDARD_TEXT_BUTTON_HEIGHT);

    /**
     * The size of a small text button.
     */
    public static final Dimension SMALL_BUTTON_SIZE = new Dimension(70, STANDARD_TEXT_BUTTON_HEIGHT);

    /**
     * The size of a button showing a small (16 x 16) icon, such as a tool bar button.
     */
    public static final Dimension SMALL_ICON_BUTTON_SIZE = new Dimension(24, 24);

    /**
     * The extra width that the button border of the look and feel, current when this class loads,
     * needs around an icon: the Motif border is the widest, the Windows one a little wider than
     * the others.
     */
    public static final int PLAF_ADJUST_X;

    /**
     * The extra height that the button border of the look and feel needs around an icon.
     *
     * @see #PLAF_ADJUST_X
     */
    public static final int PLAF_ADJUST_Y;

    static {
        LookAndFeel theLookAndFeel = UIManager.getLookAndFeel();
        String theId = (theLookAndFeel == null) ? "" : theLookAndFeel.getID();

        if ("Motif".equals(theId)) {
            PLAF_ADJUST_X = 4;
            PLAF_ADJUST_Y = 4;
        }
        else if ("Windows".equals(theId)) {
            PLAF_ADJUST_X = 2;
            PLAF_ADJUST_Y = 2;
        }
        else {
            PLAF_ADJUST_X = 0;
            PLAF_ADJUST_Y = 0;
        }
    }

    /**
     * Only constants: not to be instantiated.
     */
    private ButtonConstant() {
    }
}
