package jpdf.report.decoration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.ability.PrintGapGettable;
import jpdf.printer.GapPainter;

/**
 * Base of the builders of report titles: a title is a panel, as wide as the
 * page, that shows one line of text with the font, color, alignment and insets
 * of the builder.
 */
public abstract class AbstractReportTitleBuilder extends AbstractReportDecorationBuilder {

    /**
     * The decoration panel that shows a title. It is printed as wide as the page
     * (see {@link jpdf.report.AbstractSectionOptions#isDecorationPanel(JComponent)}).
     */
    public static class TitlePanel extends JPanel implements ReportDecoration, PrintGapGettable {

        private final boolean HEADER;
        private final int PRINT_GAP_BELOW;
        private GapPainter gapPainter = null;

        /**
         * Creates a title panel.
         *
         * @param isHeader <code>true</code> for a header, <code>false</code> for a footer.
         * @param theTitleLabel the label showing the title text.
         * @param theBackgroundColor the background, or <code>null</code> for a panel that is not opaque.
         * @param theTopInset the space, in points, above the label text.
         * @param theBottomInset the space, in points, below the label text.
         * @param thePrintGapBelow the gap, in points, left below the panel when printed.
         */
        public TitlePanel(boolean isHeader, JLabel theTitleLabel, Color theBackgroundColor,
                          int theTopInset, int theBottomInset, int thePrintGapBelow) {
            super(new BorderLayout());
            HEADER = isHeader;
            PRINT_GAP_BELOW = thePrintGapBelow;

            // The insets go around the label: a printer sets its own border on the panel it prints.
            theTitleLabel.setBorder(BorderFactory.createEmptyBorder(theTopInset, 0, theBottomInset, 0));

            if (theBackgroundColor == null) {
                setOpaque(false);
            } else {
                setOpaque(true);
                setBackground(theBackgroundColor);
            }

            add(theTitleLabel, BorderLayout.CENTER);
        }

        /** Returns the gap painter set by {@link #setGapPainter}, or <code>null</code>. */
        public GapPainter getGapPainter() {
            return gapPainter;
        }

        /** Returns the gap, in points, left below this title when printed. */
        public int getPrintGapBelow() {
            return PRINT_GAP_BELOW;
        }

        /** Returns <code>true</code> if this title is a footer. */
        public boolean isFooter() {
            return !HEADER;
        }

        /** Returns <code>true</code> if this title is a header. */
        public boolean isHeader() {
            return HEADER;
        }

        /** Sets the painter of the gap below this title. */
        public void setGapPainter(GapPainter theGapPainter) {
            gapPainter = theGapPainter;
        }
    }

    private final Color TITLE_COLOR;
    private final Font TITLE_FONT;
    private final int ALIGNMENT;
    private final int TOP_INSET;
    private final int BOTTOM_INSET;

    /**
     * Creates a builder of titles rendered with the given options; the
     * background color of the options becomes the background color of the builder.
     *
     * @param isHeaderBuilder <code>true</code> to build headers, <code>false</code> to build footers.
     * @param theOptions the rendering options of the titles.
     */
    public AbstractReportTitleBuilder(boolean isHeaderBuilder, TitleOptions theOptions) {
        this(isHeaderBuilder, theOptions.getForegroundColor(), theOptions.getFont(),
             theOptions.getHorizontalAlignment(), theOptions.getTopInset(), theOptions.getBottomInset());
        setBackgroundColor(theOptions.getBackgroundColor());
    }

    /**
     * Creates a builder of titles rendered with the given properties and no background.
     *
     * @param isHeaderBuilder <code>true</code> to build headers, <code>false</code> to build footers.
     * @param theTitleColor the color of the title text.
     * @param theTitleFont the font of the title text.
     * @param theAlignment the horizontal alignment of the title text (a SwingConstants value).
     * @param theTopInset the space, in points, above the title text.
     * @param theBottomInset the space, in points, below the title text.
     */
    public AbstractReportTitleBuilder(boolean isHeaderBuilder, Color theTitleColor, Font theTitleFont,
                                      int theAlignment, int theTopInset, int theBottomInset) {
        super(isHeaderBuilder);
        TITLE_COLOR = theTitleColor;
        TITLE_FONT = theTitleFont;
        ALIGNMENT = theAlignment;
        TOP_INSET = theTopInset;
        BOTTOM_INSET = theBottomInset;
    }

    /**
     * Builds a title panel that shows the given text.
     *
     * @param theTitleText the text of the title.
     * @return the title panel, a {@link ReportDecoration}.
     */
    protected JComponent buildTitlePanel(String theTitleText) {
        JLabel theTitleLabel = new JLabel(theTitleText);

        theTitleLabel.setFont(TITLE_FONT);
        theTitleLabel.setForeground(TITLE_COLOR);
        theTitleLabel.setHorizontalAlignment(ALIGNMENT);
        theTitleLabel.setOpaque(false);

        return new TitlePanel(HEADER_BUILDER, theTitleLabel, getBackgroundColor(),
                              TOP_INSET, BOTTOM_INSET, getBottomMargin());
    }
}
