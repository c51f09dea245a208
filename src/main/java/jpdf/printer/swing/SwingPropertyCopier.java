package jpdf.printer.swing;

import javax.swing.JComponent;

/**
 * Copies the properties that show on screen (font, colors, border, opacity,
 * enabled state, orientation, tool tip) from a component to another one, e.g.
 * to the clone of a component that is printed.
 */
public final class SwingPropertyCopier {

    private SwingPropertyCopier() {
    }

    /**
     * Copies the visible properties of a component to another component.
     *
     * @param theSource the component copied.
     * @param theTarget the component receiving the properties.
     */
    public static void copyComponentVisibleProperties(JComponent theSource, JComponent theTarget) {
        theTarget.setFont(theSource.getFont());
        theTarget.setForeground(theSource.getForeground());
        theTarget.setBackground(theSource.getBackground());
        theTarget.setBorder(theSource.getBorder());
        theTarget.setOpaque(theSource.isOpaque());
        theTarget.setEnabled(theSource.isEnabled());
        theTarget.setComponentOrientation(theSource.getComponentOrientation());
        theTarget.setToolTipText(theSource.getToolTipText());
    }
}
