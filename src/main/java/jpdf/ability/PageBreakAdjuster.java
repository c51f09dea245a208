package jpdf.ability;

/**
 * A component that adjusts the vertical page breaks chosen when it is printed,
 * for example so that no text line is cut at the bottom of a page.
 */
public interface PageBreakAdjuster {

    /**
     * Returns by how much the candidate page break should be moved up.
     *
     * @param thePageRowIndex The row index of the page in the page grid, counting from zero.
     * @param thePageBreakOffset The candidate page break offset, in scaled units.
     * @param theScaleFactor The scale factor used to print the component.
     * @param thePageAvailableHeight The height available on the page.
     * @return The offset adjustment, in unscaled component units; zero keeps the candidate break.
     */
    int adjustCandidatePageBreakOffset(int thePageRowIndex, int thePageBreakOffset,
            float theScaleFactor, int thePageAvailableHeight);
}
