package priritec.gui.utility;

/**
 * The answer given to a question that can be answered Yes, No or Cancel. When neither Yes nor No
 * was chosen, the question was cancelled (or its dialog closed).
 */
public class YesNoCancelSelection {

    /**
     * Whether Yes was chosen.
     */
    private final boolean YES_SELECTED;

    /**
     * Whether No was chosen.
     */
    private final boolean NO_SELECTED;

    /**
     * Creates the answer.
     *
     * @param isYesSelected true if Yes was chosen.
     * @param isNoSelected true if No was chosen.
     */
    public YesNoCancelSelection(boolean isYesSelected, boolean isNoSelected) {
        YES_SELECTED = isYesSelected;
        NO_SELECTED = isNoSelected;
    }

    /**
     * @return true if the question was cancelled: neither Yes nor No was chosen.
     */
    public boolean isCancelSelected() {
        return !YES_SELECTED && !NO_SELECTED;
    }

    /**
     * @return true if No was chosen.
     */
    public boolean isNoSelected() {
        return NO_SELECTED;
    }

    /**
     * @return true if Yes was chosen.
     */
    public boolean isYesSelected() {
        return YES_SELECTED;
    }
}
