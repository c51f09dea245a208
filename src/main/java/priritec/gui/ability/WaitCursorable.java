package priritec.gui.ability;

/**
 * A window (or component) that can show the wait cursor while it is busy, and the default cursor
 * again when it is done.
 */
public interface WaitCursorable {

    /**
     * Shows the default cursor.
     */
    void setDefaultCursor();

    /**
     * Shows the wait cursor.
     */
    void setWaitCursor();
}
