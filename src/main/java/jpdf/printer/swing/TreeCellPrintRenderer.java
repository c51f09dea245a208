package jpdf.printer.swing;

import java.awt.Dimension;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The tree cell renderer of printed trees: it copies the look of a tree's
 * default renderer, never clips its text to an ellipsis, and asks for a little
 * more width than on screen, since printed text may be wider, though never
 * more than the page width allows.
 */
public class TreeCellPrintRenderer extends DefaultTreeCellRenderer {

    /** The extra width, in points, asked for the text of each cell. */
    private static final int EXTRA_WIDTH = 4;

    private int maximumWidth = -1;

    /**
     * Creates a renderer looking like another one.
     *
     * @param theRenderer the renderer copied.
     */
    public TreeCellPrintRenderer(DefaultTreeCellRenderer theRenderer) {
        setLeafIcon(theRenderer.getLeafIcon());
        setOpenIcon(theRenderer.getOpenIcon());
        setClosedIcon(theRenderer.getClosedIcon());
        setTextSelectionColor(theRenderer.getTextSelectionColor());
        setTextNonSelectionColor(theRenderer.getTextNonSelectionColor());
        setBackgroundSelectionColor(theRenderer.getBackgroundSelectionColor());
        setBackgroundNonSelectionColor(theRenderer.getBackgroundNonSelectionColor());
        setBorderSelectionColor(theRenderer.getBorderSelectionColor());
        setFont(theRenderer.getFont());
    }

    /** Installs the no-clip label UI whatever the look and feel. */
    @Override
    public void updateUI() {
        super.updateUI();
        setUI(new NoClipPrintLabel.NoClipLabelUI());
    }

    /**
     * Sets the page width the cells must fit in.
     *
     * @param theAvailableWidth the width available on a page, in points.
     * @param theScaleFactor the scale factor the tree is printed with.
     */
    public void setPrintParameters(int theAvailableWidth, float theScaleFactor) {
        maximumWidth = (theScaleFactor > 0f) ? (int) (theAvailableWidth / theScaleFactor) : theAvailableWidth;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension theSize = super.getPreferredSize();

        if (theSize != null) {
            theSize.width += EXTRA_WIDTH;
            if (maximumWidth > 0 && theSize.width > maximumWidth) {
                theSize.width = maximumWidth;
            }
        }
        return theSize;
    }
}
