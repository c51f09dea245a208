package priritec.gui.plaf;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

/**
 * Paints the specialized components for the Metal look and feel with its original (Steel) theme:
 * arrows in the control information color of the theme and focus rectangles in its focus color.
 */
public class MetalPlafPainter extends DefaultPlafPainter {

    /**
     * Creates the painter.
     */
    public MetalPlafPainter() {
        super();
    }

    /**
     * Tells whether the Metal look and feel uses its Ocean theme, the default theme since Java 5.
     *
     * @return true if the current Metal theme is the Ocean theme.
     */
    public static boolean isUsingOceanTheme() {
        return MetalLookAndFeel.getCurrentTheme() instanceof OceanTheme;
    }

    /**
     * Returns the control information color of the theme, or its disabled control color when the
     * button is disabled.
     *
     * @param theButton the button.
     * @return the color.
     */
    protected Color getArrowColor(AbstractButton theButton) {
        return theButton.isEnabled() ? MetalLookAndFeel.getControlInfo() : MetalLookAndFeel.getControlDisabled();
    }

    /**
     * Returns the focus color of the theme.
     *
     * @return the color.
     */
    protected Color getFocusColor() {
        return MetalLookAndFeel.getFocusColor();
    }
}
