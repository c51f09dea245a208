package jpdf.printer.swing;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A label whose text is never clipped to an ellipsis ("...") when it is
 * slightly wider than the label, as happens when a label sized on screen is
 * printed with other font metrics: the text is laid out in an area widened to
 * the text's width.
 */
public class NoClipPrintLabel extends JLabel {

    /** The label UI laying out the whole text, however narrow the label. */
    static class NoClipLabelUI extends BasicLabelUI {

        @Override
        protected String layoutCL(JLabel theLabel, FontMetrics theFontMetrics, String theText, Icon theIcon,
                Rectangle theViewRectangle, Rectangle theIconRectangle, Rectangle theTextRectangle) {
            int theRequiredWidth = 0;

            // HTML text is rendered by a view and never clipped to an ellipsis.
            if (theText != null && theLabel.getClientProperty("html") == null) {
                theRequiredWidth = SwingUtilities.computeStringWidth(theFontMetrics, theText);
                if (theIcon != null) {
                    theRequiredWidth += theIcon.getIconWidth() + theLabel.getIconTextGap();
                }
                if (theRequiredWidth > theViewRectangle.width) {
                    theViewRectangle.width = theRequiredWidth + 1;
                }
            }
            return super.layoutCL(theLabel, theFontMetrics, theText, theIcon, theViewRectangle,
                theIconRectangle, theTextRectangle);
        }
    }

    /** Creates a label with no text. */
    public NoClipPrintLabel() {
        super();
    }

    /** Creates a label showing a text. */
    public NoClipPrintLabel(String theText) {
        super(theText);
    }

    /** Installs the no-clip label UI whatever the look and feel. */
    @Override
    public void updateUI() {
        setUI(new NoClipLabelUI());
    }
}
