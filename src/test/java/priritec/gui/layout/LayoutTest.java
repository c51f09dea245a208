/*
 * Checks each layout by giving a container a fixed size with setSize and adding null-layout panels
 * whose only size is a preferred size. doLayout is then called directly, and every child's bounds
 * are compared with values worked out from those sizes, the gaps and the insets. No frame or peer
 * is involved, so the results depend only on the layout code.
 */
package priritec.gui.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

/**
 * The layouts of the toolkit laying out a container: each test builds a container of a fixed size
 * and checks where its components end up.
 */
class LayoutTest {

    /**
     * A child whose preferred size is the only size a layout can read; a preferred height of 0
     * marks the component that the row layout stretches.
     */
    private static JPanel box(int theWidth, int theHeight) {
        JPanel thePanel = new JPanel(null);
        thePanel.setPreferredSize(new java.awt.Dimension(theWidth, theHeight));
        return thePanel;
    }

    /**
     * setSize rather than a preferred size, because doLayout arranges children within the
     * container's actual size.
     */
    private static JPanel container(LayoutManager theLayout, int theWidth, int theHeight) {
        JPanel theContainer = new JPanel(theLayout);
        theContainer.setSize(theWidth, theHeight);
        return theContainer;
    }

    private static void assertBounds(int theX, int theY, int theWidth, int theHeight, Component theComponent) {
        assertEquals(new Rectangle(theX, theY, theWidth, theHeight), theComponent.getBounds());
    }

    @Test
    void rowLayoutCentersTheRowAndStretchesComponentsWithNoPreferredHeight() {
        JPanel theContainer = container(new RowLayout(SwingConstants.CENTER, 5), 200, 50);
        JPanel theSmall = box(30, 10);
        JPanel theMedium = box(40, 20);
        JPanel theStretched = box(50, 0);
        JPanel theHidden = box(70, 10);

        theContainer.add(theSmall);
        theContainer.add(theHidden);
        theContainer.add(theMedium);
        theContainer.add(theStretched);
        theHidden.setVisible(false);
        theContainer.doLayout();

        // 30 + 5 + 40 + 5 + 50 = 130 used, so the row starts 35 pixels in; hidden ones take nothing.
        assertBounds(35, 20, 30, 10, theSmall);
        // Each box is centred vertically in the 50 pixels: (50 - 10) / 2 = 20 and (50 - 20) / 2 =
        // 15, while the one preferring height 0 gets the full height from y 0. Along the row, 35 +
        // 30 + 5 = 70 and 70 + 40 + 5 = 115.
        assertBounds(70, 15, 40, 20, theMedium);
        assertBounds(115, 0, 50, 50, theStretched);
    }

    @Test
    void colLayoutShrinksItsShrinkingComponentWhenTheColumnOverflows() {
        ColLayout theLayout = new ColLayout(SwingConstants.TOP, SwingConstants.LEFT, 4);
        JPanel theContainer = container(theLayout, 100, 60);
        JPanel theFirst = box(50, 20);
        JPanel theShrinking = box(60, 30);
        JPanel theLast = box(30, 25);

        theContainer.add(theFirst);
        theContainer.add(theShrinking);
        theContainer.add(theLast);
        theLayout.setShrinkingComponent(theShrinking);
        theContainer.doLayout();

        // 20 + 4 + 30 + 4 + 25 = 83 needs 23 more than the 60 available.
        assertBounds(0, 0, 50, 20, theFirst);
        // The 23 pixels come off the 30 of the shrinking box, leaving 7; the last box then starts
        // at 24 + 7 + 4 = 35 and ends at 60. Aligned LEFT, every box sits at x 0 with its
        // preferred width.
        assertBounds(0, 24, 60, 7, theShrinking);
        assertBounds(0, 35, 30, 25, theLast);

        // Centred and limited to the width, the shrunk column fills the 60 pixels exactly, so it
        // starts at 0, and the wide shrinking component keeps inside the 100 pixels.
        theLayout = new ColLayout(SwingConstants.CENTER, SwingConstants.LEFT, 4, true);
        // setLayout replaces the old ColLayout on the same container; setShrinkingComponent is
        // called again because the setting belongs to each layout instance.
        theContainer.setLayout(theLayout);
        theShrinking.setPreferredSize(new Dimension(150, 30));
        theLayout.setShrinkingComponent(theShrinking);
        theContainer.doLayout();
        assertBounds(0, 0, 50, 20, theFirst);
        // Only the shrinking box's width changed, so the overflow is still 23 and the heights
        // match the first layout.
        assertBounds(0, 24, 100, 7, theShrinking);
        assertBounds(0, 35, 30, 25, theLast);
    }

    @Test
    void quadrantLayoutSizesColumnOneAndRowOneFromTheWestAndNorthComponents() {
        JPanel theContainer = container(new QuadrantLayout(10, 5), 200, 100);
        JPanel theNorthWest = box(50, 20);
        JPanel theNorthEast = box(30, 15);
        JPanel theSouthWest = box(60, 10);
        JPanel theSouthEast = box(10, 10);

        theContainer.add(theNorthWest, QuadrantLayout.NORTH_WEST);
        theContainer.add(theNorthEast, QuadrantLayout.NORTH_EAST);
        theContainer.add(theSouthWest, QuadrantLayout.SOUTH_WEST);
        theContainer.add(theSouthEast, QuadrantLayout.SOUTH_EAST);
        theContainer.doLayout();

        // The west components are 50 and 60 wide and column one is 60; the north ones are 20 and
        // 15 high and row one is 20. After the gaps of 10 and 5, the east column starts at 70 and
        // takes 200 - 70 = 130, and the south row starts at 25 and takes 100 - 25 = 75.
        assertBounds(0, 0, 60, 20, theNorthWest);
        assertBounds(70, 0, 130, 20, theNorthEast);
        assertBounds(0, 25, 60, 75, theSouthWest);
        assertBounds(70, 25, 130, 75, theSouthEast);
        // getConstraints gives back the name a component was added with; an unknown name such as
        // Middle is refused with IllegalArgumentException when the component is added.
        assertEquals(QuadrantLayout.SOUTH_WEST, ((QuadrantLayout) theContainer.getLayout()).getConstraints(theSouthWest));
        assertThrows(IllegalArgumentException.class, () -> theContainer.add(box(1, 1), "Middle"));
    }

    @Test
    void tripletLayoutGivesTheCenterWhatTheSidesLeave() {
        JPanel theContainer = container(new TripletLayout(4), 300, 40);
        JPanel theLeft = box(60, 20);
        JPanel theCenter = box(100, 30);
        JPanel theRight = box(50, 10);

        theContainer.add(theLeft, TripletLayout.LEFT);
        theContainer.add(theCenter, TripletLayout.CENTER);
        theContainer.add(theRight, TripletLayout.RIGHT);
        theContainer.doLayout();

        // The sides keep their preferred widths at the edges: the right starts at 300 - 50 = 250,
        // and the centre starts at 60 + 4 = 64 and takes 300 - 60 - 50 - 2 * 4 = 182. Vertically
        // each is centred in 40: (40 - 20) / 2 = 10, (40 - 30) / 2 = 5, (40 - 10) / 2 = 15.
        assertBounds(0, 10, 60, 20, theLeft);
        assertBounds(64, 5, 182, 30, theCenter);
        assertBounds(250, 15, 50, 10, theRight);
    }

    @Test
    void dividingFlowLayoutWrapsRowsAndShowsTheSeparatorOnlyBetweenRows() {
        JPanel theContainer = container(new DividingFlowLayout(FlowLayout.LEFT, 5, 10), 100, 100);
        JPanel theFirst = box(40, 10);
        JPanel theSecond = box(40, 20);
        JSeparator theSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        JPanel theThird = box(40, 10);
        JSeparator theTrailingSeparator = new JSeparator(SwingConstants.HORIZONTAL);

        theContainer.add(theFirst);
        theContainer.add(theSecond);
        theContainer.add(theSeparator);
        theContainer.add(theThird);
        theContainer.add(theTrailingSeparator);
        theContainer.doLayout();

        // The first row is 20 high; the third box wraps to a second row 10 below it.
        assertBounds(0, 5, 40, 10, theFirst);
        assertBounds(45, 0, 40, 20, theSecond);
        assertBounds(0, 30, 40, 10, theThird);
        assertTrue(theSeparator.isVisible());
        // The separator gets the container's whole width of 100 rather than its own preferred
        // width; the one added last is hidden because no row follows it.
        assertBounds(0, 24, 100, 10, theSeparator);
        assertFalse(theTrailingSeparator.isVisible());
    }

    @Test
    void simpleOverlayLayoutStacksComponentsInsideTheInsets() {
        JPanel theContainer = container(new SimpleOverlayLayout(), 100, 100);
        JPanel theWide = box(140, 20);
        JPanel theTall = box(50, 40);

        theContainer.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        theContainer.add(theWide);
        theContainer.add(theTall);
        theContainer.doLayout();

        // Each child starts at the 2-pixel inset. The 140-wide box is cut to 100 - 2 - 2 = 96,
        // while the 50 x 40 one keeps its preferred size, so children are capped by the inner area
        // and not stretched to it.
        assertBounds(2, 2, 96, 20, theWide);
        assertBounds(2, 2, 50, 40, theTall);
    }

    @Test
    void dividingFlowLayoutCountsTheLeftInsetOnlyOnce() {
        JPanel theContainer = container(new DividingFlowLayout(FlowLayout.LEFT, 5, 10), 100, 100);
        JPanel theFirst = box(40, 10);
        JPanel theSecond = box(45, 20);

        theContainer.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        theContainer.add(theFirst);
        theContainer.add(theSecond);
        theContainer.doLayout();

        // 40 + 5 + 45 = 90 fits in the 90 pixels inside the border, so both share the first row.
        assertBounds(10, 5, 40, 10, theFirst);
        assertBounds(55, 0, 45, 20, theSecond);
    }

    @Test
    void dividingFlowLayoutAsksForOneRowBeforeItIsSized() {
        // There is no setSize, so the container is still 0 wide; the preferred size puts all three
        // boxes in one row, 40 + 5 + 40 + 5 + 40 = 130 wide and 20 high, the height of the
        // tallest.
        JPanel theContainer = new JPanel(new DividingFlowLayout(FlowLayout.LEFT, 5, 10));

        theContainer.add(box(40, 10));
        theContainer.add(box(40, 20));
        theContainer.add(box(40, 10));

        assertEquals(new Dimension(130, 20), theContainer.getPreferredSize());
    }

    @Test
    void fullColLayoutGivesTheSpareHeightToTheLastVisibleComponent() {
        JPanel theContainer = container(new FullColLayout(5), 100, 100);
        JPanel theFirst = box(40, 20);
        JPanel theSecond = box(40, 30);
        JPanel theHidden = box(40, 10);

        theContainer.add(theFirst);
        theContainer.add(theSecond);
        theContainer.add(theHidden);
        theHidden.setVisible(false);
        theContainer.doLayout();

        // 20 + 5 + 30 = 55 used, so the second box grows by 45 to reach the bottom.
        assertBounds(0, 0, 100, 20, theFirst);
        assertBounds(0, 25, 100, 75, theSecond);
    }
}
