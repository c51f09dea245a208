/*
 * Tests the tree printer's page count in three ways: how the expansion attribute changes the rows
 * printed, what a tree that adjusts its own page breaks is told, and how a bottom border inset
 * adds a page. Each test builds a tree and gives the printer an attribute set. It then counts
 * pages either by printing them into images or by computing the count from a default page format.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import jpdf.ability.PageBreakAdjusterTree;
import jpdf.attribute.ContentBorder;
import jpdf.attribute.TreeExpansion;

class TreeComponentPrinterTest {

    // A root with 10 branches of 20 leaves each, all collapsed.
    private static JTree buildTree() {
        DefaultMutableTreeNode theRoot = new DefaultMutableTreeNode("root");

        for (int ii = 0; ii < 10; ii++) {
            DefaultMutableTreeNode theBranch = new DefaultMutableTreeNode("branch " + ii);

            for (int jj = 0; jj < 20; jj++) {
                theBranch.add(new DefaultMutableTreeNode("leaf " + ii + "." + jj));
            }
            theRoot.add(theBranch);
        }
        return new JTree(theRoot);
    }

    /**
     * Prints the test tree with the given expansion and checks that the count the printer reports
     * equals the number of page images, so that both ways of counting agree.
     */
    private static int countPages(TreeExpansion theExpansion) throws Exception {
        TreeComponentPrinter thePrinter = new TreeComponentPrinter(buildTree(), "Tree");
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        int thePageCount = 0;

        // The expansion is the only attribute, so it alone decides which rows are printed.
        theAttributeSet.add(theExpansion);
        thePrinter.setAttributeSet(theAttributeSet);
        thePageCount = PrinterTestSupport.printPages(thePrinter, new PageFormat()).size();
        assertEquals(thePrinter.getPageCount(), thePageCount);
        return thePageCount;
    }

    @Test
    void printsATreeExpandedAsAsked() throws Exception {
        // Collapsed, the 11 rows fit a page; fully expanded, 211 rows do not.
        assertEquals(1, countPages(new TreeExpansion(TreeExpansion.CURRENT_EXPANSION_TYPE)));
        // Fully expanded, the rows are the root, 10 branches and 200 leaves: 1 + 10 + 200 = 211.
        assertTrue(countPages(new TreeExpansion(TreeExpansion.TOTAL_EXPANSION_TYPE)) >= 3);
    }

    // A tree that records what it is told about each page break and moves no row.
    private static class RecordingTree extends JTree implements PageBreakAdjusterTree {
        /**
         * Holds one pair for each break the printer asks about: the index of the page's last row
         * and the number of rows that page holds.
         */
        private final List<int[]> BREAKS = new ArrayList<>();

        RecordingTree(DefaultMutableTreeNode theRoot) {
            super(theRoot);
        }

        public int adjustCandidatePageBreakNode(int thePageRowIndex, int theLastPageNodeIndex,
                int thePageNodeCount, float theScaleFactor, int theEmptySpaceAtBottom) {
            BREAKS.add(new int[] {theLastPageNodeIndex, thePageNodeCount});
            return 0;
        }
    }

    @Test
    void tellsAnAdjustingTreeHowManyRowsThePageHolds() throws Exception {
        DefaultMutableTreeNode theRoot = new DefaultMutableTreeNode("root");
        RecordingTree theTree = null;
        TreeComponentPrinter thePrinter = null;

        for (int ii = 0; ii < 200; ii++) {
            theRoot.add(new DefaultMutableTreeNode("leaf " + ii));
        }
        theTree = new RecordingTree(theRoot);
        thePrinter = new TreeComponentPrinter(theTree, "Tree", false);
        thePrinter.setAttributeSet(new HashPrintRequestAttributeSet());
        // Computing the page count is enough for the printer to ask the tree about its breaks; no
        // page is printed before the recorded pairs are read.
        assertTrue(thePrinter.computePageCount(new PageFormat()) >= 3);
        // The first page holds rows 0 to its last row index.
        assertEquals(theTree.BREAKS.get(0)[0] + 1, theTree.BREAKS.get(0)[1]);
    }

    @Test
    void addsAPageForABottomInsetThatOverflowsTheTenthPage() throws Exception {
        DefaultMutableTreeNode theRoot = new DefaultMutableTreeNode("root");
        PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        JTree theTree = null;
        TreeComponentPrinter thePrinter = null;

        // 40 rows of 16 fill each 648-pixel page: the 10th page holds 39 rows, 24 pixels short of
        // the 40-pixel bottom inset.
        for (int ii = 0; ii < 398; ii++) {
            theRoot.add(new DefaultMutableTreeNode("leaf " + ii));
        }
        // The root is shown with its 398 leaves, which makes 399 rows. Nine full pages take 360 of
        // them and leave 39 rows, or 624 pixels, for the tenth page.
        theTree = new JTree(theRoot);
        theTree.setRowHeight(16);
        // Only the bottom inset is non-zero, so the border adds height after the last row only.
        theTree.setBorder(BorderFactory.createEmptyBorder(0, 0, 40, 0));
        thePrinter = new TreeComponentPrinter(theTree, "Tree", false);
        // With the content border attribute set, the expected count of 11 includes one more page
        // for the inset that the tenth page cannot hold.
        theAttributeSet.add(ContentBorder.TRUE);
        thePrinter.setAttributeSet(theAttributeSet);
        assertEquals(11, thePrinter.computePageCount(new PageFormat()));
    }
}
