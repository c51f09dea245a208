package jpdf.printer.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.text.PrintTextAreaUI;
import jpdf.wrap.NoDrawGraphics2DWrapper;

/**
 * Static helpers that prepare Swing components for printing: renderers and
 * UIs whose text is measured and drawn the same on screen and on paper.
 */
public final class PrintSwingUtility {

    /**
     * A table cell renderer giving the labels of another renderer the no-clip
     * label UI, so printed cell text is not clipped to an ellipsis.
     */
    private static class PrintTableCellRenderer implements TableCellRenderer {

        private final TableCellRenderer RENDERER;

        private PrintTableCellRenderer(TableCellRenderer theRenderer) {
            RENDERER = theRenderer;
        }

        @Override
        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected,
                boolean hasFocus, int theRow, int theColumn) {
            Component theComponent = RENDERER.getTableCellRendererComponent(
                theTable, theValue, isSelected, hasFocus, theRow, theColumn);

            if (theComponent instanceof JLabel
                && !(((JLabel) theComponent).getUI() instanceof NoClipPrintLabel.NoClipLabelUI)) {
                ((JLabel) theComponent).setUI(new NoClipPrintLabel.NoClipLabelUI());
                // Installing a UI gives the label the look and feel's label colors, which a
                // default renderer would keep for every cell: they are cleared, as its updateUI
                // does, and the cell rendered again.
                if (theComponent instanceof DefaultTableCellRenderer) {
                    theComponent.setForeground(null);
                    theComponent.setBackground(null);
                }
                theComponent = RENDERER.getTableCellRendererComponent(
                    theTable, theValue, isSelected, hasFocus, theRow, theColumn);
            }
            return theComponent;
        }
    }

    private PrintSwingUtility() {
    }

    /**
     * Returns a table cell renderer rendering as the given one, whose cell
     * text is not clipped to an ellipsis when printed.
     */
    public static TableCellRenderer buildPrintTableCellRenderer(TableCellRenderer theRenderer) {
        return (theRenderer instanceof PrintTableCellRenderer) ? theRenderer : new PrintTableCellRenderer(theRenderer);
    }

    /**
     * Returns a tree cell renderer looking like the given one, whose cell text
     * is not clipped to an ellipsis when printed.
     */
    public static TreeCellRenderer buildPrintTreeCellRenderer(DefaultTreeCellRenderer theRenderer) {
        return (theRenderer instanceof TreeCellPrintRenderer) ? theRenderer : new TreeCellPrintRenderer(theRenderer);
    }

    /**
     * Configures the components of a container, and the container, for
     * printing: double buffering off, print renderers for the look and feel's
     * table and tree renderers, the print UI for text areas. A component that
     * is a {@link DoNotPrintConfigure} is left as it is, with its children.
     * The container is then laid out and painted once on a graphics that draws
     * nothing, so that everything painting needs is built.
     *
     * @param theContainer the container of the components printed.
     * @param theGraphics a graphics of the container or of an image.
     */
    public static void configureForPrinting(Container theContainer, Graphics2D theGraphics) {
        configureComponent(theContainer);
        theContainer.validate();
        if (theGraphics != null) {
            Graphics2D theCopy = (Graphics2D) theGraphics.create();
            try {
                theContainer.paint(new NoDrawGraphics2DWrapper(theCopy));
            } finally {
                theCopy.dispose();
            }
        }
    }

    // Configures a component and its children.
    private static void configureComponent(Component theComponent) {
        if (theComponent instanceof DoNotPrintConfigure) {
            return;
        }
        if (theComponent instanceof JComponent) {
            ((JComponent) theComponent).setDoubleBuffered(false);
        }
        if (theComponent instanceof JTable) {
            JTable theTable = (JTable) theComponent;
            TableCellRenderer theRenderer = theTable.getDefaultRenderer(Object.class);

            // Only the look and feel's renderer is replaced; an application's is kept.
            if (theRenderer instanceof UIResource) {
                theTable.setDefaultRenderer(Object.class, buildPrintTableCellRenderer(theRenderer));
            }
        } else if (theComponent instanceof JTree) {
            JTree theTree = (JTree) theComponent;

            if (theTree.getCellRenderer() instanceof DefaultTreeCellRenderer) {
                theTree.setCellRenderer(
                    buildPrintTreeCellRenderer((DefaultTreeCellRenderer) theTree.getCellRenderer()));
            }
        } else if (theComponent instanceof JTextArea) {
            JTextArea theTextArea = (JTextArea) theComponent;
            int theSelectionStart = theTextArea.getSelectionStart();
            int theSelectionEnd = theTextArea.getSelectionEnd();
            boolean isOpaque = theTextArea.isOpaque();

            if (!(theTextArea.getUI() instanceof PrintTextAreaUI)) {
                theTextArea.setUI(new PrintTextAreaUI(AbstractTextComponentPrinter.isToUseGlyphDrawing()));
                theTextArea.setSelectionStart(theSelectionStart);
                theTextArea.setSelectionEnd(theSelectionEnd);
                theTextArea.setOpaque(isOpaque);
            }
        }
        if (theComponent instanceof Container) {
            for (Component theChild : ((Container) theComponent).getComponents()) {
                configureComponent(theChild);
            }
        }
    }
}
