package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * A layout manager that arranges components in a row, using each component's preferred width.  The components are
 * constrained in vertical size to the height of the container that the layout manager is managing.
 */
public class FullHeightRowLayout extends AbstractLayoutManager {
    /**
     * Arranges visible children left to right at their preferred widths. Each child gets the full
     * inner height of the container, so its preferred height never changes its size here.
     */
    private int horizontalAligment = SwingConstants.CENTER;
    private int horizontalGap      = 0;

    /**
     * Construct a FullHeightRowLayout object with default attributes.
     */
    public FullHeightRowLayout() {
        this(SwingConstants.CENTER, 0);
    }

    /**
     * Construct a FullHeightRowLayout object with a specified horizontal alignment and default attributes.
     *
     * @param theHorizontalAlignment The horizontal alignment of the components within the layout.
     * @see #getHorizontalAlignment()
     * @see #setHorizontalAlignment(int)
     */
    public FullHeightRowLayout(int theHorizontalAlignment) {
        this(theHorizontalAlignment, 0);
    }

    /**
     * Construct a FullHeightRowLayout object with a specified horizontal alignment and horizontal gap.
     *
     * @param theHorizontalAlignment The horizontal alignment of the components within the layout.
     * @param theHorizontalGap       The horizontal gap between the layout components.
     * @see #getHorizontalAlignment()
     * @see #getHorizontalGap()
     * @see #setHorizontalAlignment(int)
     * @see #setHorizontalGap(int)
     */
    public FullHeightRowLayout(int theHorizontalAlignment, int theHorizontalGap) {
        setHorizontalGap(theHorizontalGap);
        setHorizontalAlignment(theHorizontalAlignment);
    }

    /**
     * Get the horizontal alignment of the components within the layout.
     *
     * @return The horizontal alignment of the components within the layout.  This is one of the SwingConstants
     *         values CENTER, LEFT or RIGHT.
     * @see #setHorizontalAlignment(int)
     */
    public int getHorizontalAlignment() {
        return horizontalAligment;
    }

    /**
     * Get the horizontal gap between the layout components.
     *
     * @return The horizontal gap between the layout components.
     * @see #setHorizontalGap(int)
     */
    public int getHorizontalGap() {
        return horizontalGap;
    }

    /**
     * Layout the components that belong to a specified container.
     *
     * @param theContainer The container that holds the components to be laid out.
     */
    public void layoutContainer(Container theContainer) {
        // Holds the AWT tree lock so the child list and bounds stay consistent while sizes are set
        // and read back.
        synchronized(theContainer.getTreeLock()) {
            Component[] theComponentList   = theContainer.getComponents();
            Dimension   thePreferredSize   = null;
            Insets      theInsets          = theContainer.getInsets();
            // This is the usable size inside the insets. In a 100-pixel-high container with top
            // and bottom insets of 5 each, every visible child is made 90 pixels high.
            int         theMaxHeight       = theContainer.getHeight() - (theInsets.top + theInsets.bottom);
            int         theMaxWidth        = theContainer.getWidth() - (theInsets.left + theInsets.right);
            int         theUsedWidth       = 0;
            int         theRowHeight       = 0;
            int         theVisibleCount    = 0;

            // Loop through the components to determine how much space will be used
            for(int ii = 0;ii < theComponentList.length;ii++) {
                if(theComponentList[ii].isVisible()){
                    thePreferredSize = theComponentList[ii].getPreferredSize();
                    // The size must be set in this pass because moveComponents reads each width
                    // back with getSize instead of asking for the preferred size again.
                    theComponentList[ii].setSize(thePreferredSize.width, theMaxHeight);
                    // A gap goes only between components. Widths 40, 50 and 60 with a gap of 5
                    // give a used width of 160.
                    if(theVisibleCount++ > 0)
                        theUsedWidth += horizontalGap;
                    theUsedWidth += thePreferredSize.width;
                    theRowHeight = Math.max(theRowHeight, thePreferredSize.height);
                }
            }

            // Now move the components into their correct position on the row.
            moveComponents(theComponentList, theInsets, theMaxWidth, theMaxWidth - theUsedWidth, theRowHeight);
        }
    }

    /**
     * Calculate the minimum layout size for a specified container.  The minimum layout size is the sum of the minimum component sizes
     * (when laid out horizontally), the horizontal gaps separating the components, and the container insets.
     *
     * @param theContainer The container who's minimum layout size to calculate.
     */
    public Dimension minimumLayoutSize(Container theContainer) {
        Dimension theRequiredSize;

        synchronized(theContainer.getTreeLock()) {
            Component[] theComponentList  = theContainer.getComponents();
            theRequiredSize               = new Dimension(0, 0);
            Dimension   theMinimumSize    = null;
            Insets      theInsets         = theContainer.getInsets();
            int         theVisibleCount   = 0;

            for(int ii = 0;ii < theComponentList.length;ii++) {
                if(theComponentList[ii].isVisible()) {
                    theMinimumSize         = theComponentList[ii].getMinimumSize();
                    theRequiredSize.height = Math.max(theRequiredSize.height, theMinimumSize.height);
                    // The gap goes between visible components, counted, so a leading zero-width
                    // component still gets the gap that moveComponents adds after it.
                    // preferredLayoutSize follows the same rule.
                    if(theVisibleCount++ > 0)
                        theRequiredSize.width += horizontalGap;
                    theRequiredSize.width                   += theMinimumSize.width;
                }
            }
            // Insets are added once, after the loop, so an empty or all-hidden container reports
            // exactly its insets.
            theRequiredSize.width  += theInsets.left + theInsets.right;
            theRequiredSize.height += theInsets.top  + theInsets.bottom;
        }
        return(theRequiredSize);
    }

    /**
     * Calculate the preferred layout size for a specified container.  The preferred layout size is the sum of the preferred component sizes
     * (when laid out horizontally), the horizontal gaps separating the components, and the container insets.
     *
     * @param theContainer The container who's preferred layout size to calculate.
     */
    public Dimension preferredLayoutSize(Container theContainer) {
        Dimension theRequiredSize;

        synchronized(theContainer.getTreeLock()) {
            Component[] theComponentList = theContainer.getComponents();
            theRequiredSize              = new Dimension(0, 0);
            Dimension   thePreferredSize = null;
            Insets      theInsets        = theContainer.getInsets();
            int         theVisibleCount  = 0;

            for(int ii = 0;ii < theComponentList.length;ii++) {
                if(theComponentList[ii].isVisible()) {
                    thePreferredSize        = theComponentList[ii].getPreferredSize();
                    theRequiredSize.height  = Math.max(theRequiredSize.height, thePreferredSize.height);
                    if(theVisibleCount++ > 0)
                        theRequiredSize.width += horizontalGap;
                    theRequiredSize.width  += thePreferredSize.width;
                }
            }
            theRequiredSize.width  += theInsets.left + theInsets.right;
            theRequiredSize.height += theInsets.top  + theInsets.bottom;
        }
        return(theRequiredSize);
    }

    /**
     * Sets the horizontal alignment of the components within the layout.
     *
     * @param theAlignment The horizontal alignment to use.
     * @see #getHorizontalAlignment()
     */
    public void setHorizontalAlignment(int theAlignment) {
        // Only the field changes, and the new alignment applies on the next layoutContainer call.
        // Values other than CENTER, LEFT or RIGHT are accepted.
        horizontalAligment = theAlignment;
    }

    /**
     * Sets the gap between horizontally adjacent components within the layout.
     *
     * @param theHorizontalGap The horizontal gap that exists between adjacent components in the layout.
     * @see #getHorizontalGap()
     */
     public void setHorizontalGap(int theHorizontalGap) {
         horizontalGap = theHorizontalGap;
     }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String theAlignmentString = null;

        switch(getHorizontalAlignment()) {
            case SwingConstants.CENTER:
                theAlignmentString = ",halign=center";
                break;
            case SwingConstants.LEFT:
                theAlignmentString = ",halign=left";
                break;
            case SwingConstants.RIGHT:
                theAlignmentString = ",halign=right";
                break;
        }
        return(getClass().getName() + "[hgap=" + getHorizontalGap() + theAlignmentString + "]");
    }

    /**
     * Move the components within the row to the correct position.
     *
     * @param theComponentList   The components within the row.
     * @param theContainerInsets The insets of the container's surrounding panel in which the layout is managing components.
     * @param theTotalWidth      The total width of the container, minus its insets.
     * @param theExcessWidth     The amount of free space in the container.  If this parameter is positive then the layout was able
     *                           to fit all components within the container.  If negative, then the insufficient room existed within
     *                           the container to hold all components at their preferred size.
     * @param theRowHeight       The height of the row with the highest component's height.
     */
    protected void moveComponents(Component[] theComponentList, Insets theContainerInsets, int theTotalWidth, int theExcessWidth, int theRowHeight) {
        Dimension    theComponentSize = new Dimension();
        int          theStartXPos       = theContainerInsets.left;
        int          theStartYPos       = theContainerInsets.top;
        int          theXPos            = 0;
        int          theYPos            = 0;

        // Any other alignment value leaves theXPos at 0, which is the container's own left edge.
        switch(getHorizontalAlignment()) {
            case SwingConstants.CENTER:
                // Integer division truncates toward zero, so an excess of 7 shifts the row by 3
                // and the extra pixel stays on the right.
                theXPos = theStartXPos + (theExcessWidth / 2);
                break;
            case SwingConstants.LEFT:
                theXPos = theStartXPos;
                break;
            case SwingConstants.RIGHT:
                theXPos = theStartXPos + theExcessWidth;
                break;
        }

        for(int ii = 0;ii < theComponentList.length;ii++) {
            if(theComponentList[ii].isVisible()) {
                theComponentList[ii].getSize(theComponentSize);
                // Every component is placed at the top inset; the vertical fill comes from the
                // height set in layoutContainer.
                theComponentList[ii].setLocation(theXPos, theStartYPos);
                // Hidden components are skipped and take no gap, which matches how the used width
                // was summed.
                theXPos += theComponentSize.width + horizontalGap;
            }
        }
    }
}
