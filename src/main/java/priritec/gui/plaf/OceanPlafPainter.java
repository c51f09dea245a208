package priritec.gui.plaf;

/**
 * Paints the specialized components for the Metal look and feel with its Ocean theme, whose
 * buttons change their look when the mouse rolls over them.
 */
public class OceanPlafPainter extends MetalPlafPainter {

    /**
     * Creates the painter.
     */
    public OceanPlafPainter() {
        super();
    }

    /**
     * Ocean buttons are animated when the mouse rolls over them.
     *
     * @return true.
     */
    public boolean isButtonRolloverAnimated() {
        return true;
    }
}
