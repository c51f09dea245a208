package priritec.gui.constant;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Standard values shared by the panels of the user interface.
 */
public final class UserInterfaceConstant {

    /**
     * The border that frames a display area, such as an HTML view or a preview.
     */
    public static final Border DEFAULT_BORDER = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

    /**
     * Only constants: not to be instantiated.
     */
    private UserInterfaceConstant() {
    }
}
