package priritec.gui.constant;

import java.awt.Font;

/**
 * Standard fonts shared by the dialogs and the printers.
 */
public final class FontConstant {

    /**
     * The bold dialog font of the standard size, used for messages.
     */
    public static final Font BOLD_DIALOG_FONT = new Font(Font.DIALOG, Font.BOLD, 12);

    /**
     * A small plain dialog font, used for secondary information.
     */
    public static final Font SMALL_FONT = new Font(Font.DIALOG, Font.PLAIN, 10);

    /**
     * A big bold font, used for titles.
     */
    public static final Font BIG_BOLD_FONT = new Font(Font.DIALOG, Font.BOLD, 16);

    /**
     * The fixed width font, used for traces and plain text files.
     */
    public static final Font DEFAULT_FIXED_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);

    /**
     * Only constants: not to be instantiated.
     */
    private FontConstant() {
    }
}
