package jpdf.report.decoration;

import jpdf.printer.GapPainter;

/**
 * A report component that decorates the content of a report section: a header
 * placed above it (a title, a statistics table...) or a footer placed below it.
 * The {@link jpdf.report.ReportPrinter} keeps footers with the end of their
 * section, leaves decorations out of continuous row numbering and continuation
 * text, and paints the gap below a decoration with its gap painter.
 */
public interface ReportDecoration {

    /**
     * Returns the painter of the gap below this decoration, or <code>null</code>
     * if the gap is left empty.
     */
    GapPainter getGapPainter();

    /**
     * Returns <code>true</code> if this decoration is placed below the component
     * that it decorates.
     */
    boolean isFooter();

    /**
     * Returns <code>true</code> if this decoration is placed above the component
     * that it decorates.
     */
    boolean isHeader();
}
