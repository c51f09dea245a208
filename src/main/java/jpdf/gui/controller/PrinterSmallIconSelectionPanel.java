package jpdf.gui.controller;

import java.awt.Graphics;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.ImageIcon;

import priritec.system.manage.IconRetriever;

/**
 * This class extends a <CODE>{@link AbstractPrintServiceSelectorPanel}</CODE> by
 * displaying the list of available print services as small icons, where each
 * small icon contains a small printer icon with the corresponding print service
 * name displayed to its right.
 *
 * @see PrinterIconSelectionPanel
 * @see AbstractPrinterIconSelectionPanel
 * @see AbstractPrintServiceSelectorPanel
 */
public class PrinterSmallIconSelectionPanel extends AbstractPrinterIconSelectionPanel {

    // -- Class constants --

    /**
     * Default column count for this <CODE>PrinterSmallIconSelectionPanel</CODE>.
     */
    private static final int DEFAULT_COL_COUNT = 3;

    /**
     * Default viewport row count for this
     * <CODE>PrinterSmallIconSelectionPanel</CODE>.
     */
    private static final int DEFAULT_VIEWPORT_ROW_COUNT = 3;

    // -- End of class constants --

    // -- Inner classes --

    /**
     * This class displays a printer icon with the corresponding name displayed
     * to the right (of the icon). If there is only one column, then the entire
     * name is displayed; otherwise, the name is truncated to the maximum name
     * length.
     */
    private static class PrinterIconLabel extends AbstractPrinterIconSelectionPanel.AbstractPrinterIconLabel {

        // -- Class constants --

        /**
         * Maximum number of characters in any name associated with a small icon
         * -- when there is more than one column in this panel.
         */
        private static final int MAX_NAME_LENGTH = 45;

        // -- End of class constants --

        /**
         * The default constructor.
         *
         * @param theContainingPanel
         *            The <CODE>PrinterSmallIconSelectionPanel</CODE> that
         *            contains this icon label.
         * @param thePrintService
         *            The print service represented by this icon label.
         * @param theIcon
         *            The icon to display for all supported print services.
         * @param isToTruncatePrinterName
         *            If <CODE>true</CODE> then method truncates the supplied
         *            printer name to maximum length. This flag is
         *            <CODE>false</CODE> when there is only one column and
         *            therefore the entire name is to be displayed.
         */
        private PrinterIconLabel(PrinterSmallIconSelectionPanel theContainingPanel,
                PrintService thePrintService, ImageIcon theIcon, boolean isToTruncatePrinterName) {
            // computeLabelText is static because the text is needed as a superclass constructor
            // argument, before this label exists.
            super(theContainingPanel, thePrintService, theIcon, computeLabelText(thePrintService, isToTruncatePrinterName));
        }

        /**
         * Override paint() method to check if this printer is the default by
         * circling the default printer icon.
         *
         * @param theGraphics
         *            Default graphics context.
         */
        @Override
        public void paint(Graphics theGraphics) {
            // Diameter passed to paintCheckCircle, in pixels; the large-icon panel uses 13.
            final int CIRCLE_SIZE = 10;

            // The position follows the icon width rather than the label width, because the label
            // also holds the name to the icon's right. A 16-pixel-wide icon gives 14.
            int theXPos = getIcon().getIconWidth() - 2;

            // The superclass paints first so the circle is drawn on top; it appears only while
            // DEFAULT is set.
            super.paint(theGraphics);
            if (DEFAULT) {
                paintCheckCircle(theGraphics, CIRCLE_SIZE, theXPos, 0);
            }
        }

        /**
         * Compute the label text for a print service, truncating the name to the
         * maximum name length if requested.
         */
        private static String computeLabelText(PrintService thePrintService, boolean isToTruncatePrinterName) {
            String thePrinterName = AbstractPrintServiceSelectorPanel.getPrintServiceDisplayName(thePrintService);

            // Truncated names are 42 characters plus "..." (45 in all), and a name of exactly 45
            // characters is kept whole. The text is plain, not HTML, so the name stays on one
            // line.
            if (isToTruncatePrinterName && thePrinterName.length() > (MAX_NAME_LENGTH)) {
                thePrinterName = thePrinterName.substring(0, MAX_NAME_LENGTH - 3) + "...";
            }
            return thePrinterName;
        }
    }

    // -- End of inner classes --

    /**
     * Default constructor for <CODE>PrinterSmallIconSelectionPanel</CODE>.
     *
     * @param theName
     *            Name for this <CODE>PrinterSmallIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     */
    public PrinterSmallIconSelectionPanel(String theName, PrintService theDefaultPrintService) {
        super(null, theName, theDefaultPrintService, DEFAULT_COL_COUNT, DEFAULT_VIEWPORT_ROW_COUNT);
    }

    /**
     * Construct a <CODE>PrinterSmallIconSelectionPanel</CODE> with a specified
     * number of columns.
     *
     * @param theName
     *            Name for this <CODE>PrinterSmallIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     * @param theColCount
     *            Specified column count.
     * @param theVisibleRowCont
     *            Specified viewport row count. Note that the actual row count may
     *            be greater to ensure that there are at least a minimum number
     *            of rows.
     */
    public PrinterSmallIconSelectionPanel(String theName, PrintService theDefaultPrintService, int theColCount,
            int theVisibleRowCont) {
        super(null, theName, theDefaultPrintService, theColCount, theVisibleRowCont);
    }

    /**
     * Default constructor for <CODE>PrinterSmallIconSelectionPanel</CODE>.
     *
     * @param theLocale
     *            The default locale.
     * @param theName
     *            Name for this <CODE>PrinterSmallIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     */
    public PrinterSmallIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService) {
        super(theLocale, theName, theDefaultPrintService, DEFAULT_COL_COUNT, DEFAULT_VIEWPORT_ROW_COUNT);
    }

    /**
     * Construct a <CODE>PrinterSmallIconSelectionPanel</CODE> with a specified
     * number of columns.
     *
     * @param theLocale
     *            The default locale.
     * @param theName
     *            Name for this <CODE>PrinterSmallIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     * @param theColCount
     *            Specified column count.
     */
    public PrinterSmallIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService,
            int theColCount) {
        super(theLocale, theName, theDefaultPrintService, theColCount, DEFAULT_VIEWPORT_ROW_COUNT);
    }

    /**
     * Construct a <CODE>PrinterSmallIconSelectionPanel</CODE> with a specified
     * number of columns and specified number of visible rows.
     *
     * @param theLocale
     *            The default locale.
     * @param theName
     *            Name for this <CODE>PrinterSmallIconSelectionPanel</CODE>.
     * @param theDefaultPrintService
     *            Initial print service. If <CODE>null</CODE> then the first
     *            print service is selected.
     * @param theColCount
     *            Specified column count.
     * @param theVisibleRowCont
     *            Specified viewport row count. Note that the actual row count may
     *            be greater to ensure that there are at least a minimum number
     *            of rows.
     */
    public PrinterSmallIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService,
            int theColCount, int theVisibleRowCont) {
        super(theLocale, theName, theDefaultPrintService, theColCount, theVisibleRowCont);
    }

    /**
     * This method populates this object's remaining <CODE>PrinterIconLabel</CODE>
     * objects, which represent the selectable print service names.
     *
     * @param thePrintServiceList
     *            The list of supported print services.
     * @param theDefaultPrintService
     *            The default print service.
     * @return The index of the default print service, or minus one (1) if the
     *         default print service is not in the list of supported print
     *         services.
     */
    @Override
    protected int loadPrinterIcons(PrintService[] thePrintServiceList, PrintService theDefaultPrintService) {
        PrinterIconLabel theIconLabel = null;
        // One small icon instance is shared by every label.
        ImageIcon thePrinterIcon = IconRetriever.getPrinterSmallIcon();
        // Only a single-column layout shows names in full.
        boolean isToTruncatePrinterName = (getColumnCount() > 1);
        int theDefaultIconIndex = -1;

        // The returned index is the position in the given array. If several labels report being
        // the default, the last one wins; an empty array returns -1.
        for (int ii = 0; ii < thePrintServiceList.length; ii++) {
            theIconLabel = new PrinterIconLabel(this, thePrintServiceList[ii], thePrinterIcon, isToTruncatePrinterName);
            add(new PrinterIconPanel(theIconLabel, false));
            if (theIconLabel.isDefault()) {
                theDefaultIconIndex = ii;
            }
        }
        return theDefaultIconIndex;
    }

    /**
     * Get the minimum row count for this panel.
     *
     * @return A minimum row count of two (2).
     */
    @Override
    int getMinimumRowCount() {
        // This method is package-private, so it overrides the base method only because this class
        // is in the same package. The constructors' visible row count can be raised to reach this
        // minimum.
        return 2;
    }
}
