package jpdf.ability;

/**
 * A tree that decides where the page breaks fall when it is printed, by moving
 * the last rows of a page to the next page.
 */
public interface PageBreakAdjusterTree {

    /**
     * Returns by how many rows the candidate page break should be moved up.
     *
     * @param thePageRowIndex The row index of the page in the page grid, counting from zero.
     * @param theLastPageNodeIndex The index of the last row on the page.
     * @param thePageNodeCount The number of rows on the page.
     * @param theScaleFactor The scale factor used to print the tree.
     * @param theEmptySpaceAtBottom The empty space remaining at the bottom of the page.
     * @return The number of rows to move the page break up; zero keeps the candidate break.
     */
    int adjustCandidatePageBreakNode(int thePageRowIndex, int theLastPageNodeIndex,
            int thePageNodeCount, float theScaleFactor, int theEmptySpaceAtBottom);
}
