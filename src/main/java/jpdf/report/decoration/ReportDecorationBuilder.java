package jpdf.report.decoration;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Builds the decoration component (a title, a statistics table...) that a
 * report section places above or below its content.
 */
public interface ReportDecorationBuilder {

    /**
     * Builds a decoration component for a report component.
     *
     * @param theReportComponentList the list of the report components built so
     *        far; the decoration is not added to it by this method.
     * @param theDecoratedComponent the component that the decoration decorates,
     *        or <code>null</code> when the decoration is for a whole section of
     *        several components.
     * @return the decoration component.
     */
    JComponent buildDecorationComponent(ArrayList theReportComponentList,
                                        JComponent theDecoratedComponent);
}
