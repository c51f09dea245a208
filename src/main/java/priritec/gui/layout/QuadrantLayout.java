package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.Serializable;

/**
 * A layout manager that arranges components of a container in quadrants relative to the center of the containter.
 * When laying out the container, the QuadrantLayout algorithm uses the preferred size to determine the width of the
 * columns and the height of the rows.
 */
public class QuadrantLayout implements ConstraintLayoutManager, Serializable {
    /**
     * Holds up to four children, one per quadrant. Column 1 width and row 1 height come from the
     * west and north preferred sizes, and the east column and south row take whatever space is
     * left. Hidden children count as absent.
     */
    private static final long serialVersionUID = 120;
    public static final String NORTH_WEST = "NW";
    public static final String NORTH_EAST = "NE";
    public static final String SOUTH_WEST = "SW";
    public static final String SOUTH_EAST = "SE";

    private Component   northEastComponent = null;
    private Component   northWestComponent = null;
    private Component   southEastComponent = null;
    private Component   southWestComponent = null;
    private int         horizontalGap      = 0;
    private int         verticalGap        = 0;

    /**
     * Constructor for the quadrant layout manager.
     */
    public QuadrantLayout() {
        this(0, 0);
    }

    /**
     * Constructs a quadrant layout manager with the given horizontal and vertical gap.
     *
     * @param theHorizontalGap The horizontal gap variable.
     * @param theVerticalGap   The vertical gap variable.
     */
    public QuadrantLayout(int theHorizontalGap, int theVerticalGap) {
        setHorizontalGap(theHorizontalGap);
        setVerticalGap(theVerticalGap);
    }

    /**
     * Adds a layout component to the specified container using the specified constraints (NW, NE, SE, or SW).
     * If theConstraint is not one of the four supported constraints, an IllegalArgumentException is thrown.
     *
     * @param theConstraint The child component location constraint.
     * @param theComponent  The component to add.
     *
     * @see #getConstraints(Component)
     */
    public void addLayoutComponent(String theConstraint, Component theComponent) {
        String theMsg = null;

        // Holds the AWT tree lock so slot assignment does not interleave with a layout pass
        // reading the slots.
        synchronized(theComponent.getTreeLock()) {
             // Each constraint holds one component, so adding another under the same constraint
             // replaces it. The replaced component is no longer positioned or reported by
             // getConstraints. A null constraint throws NullPointerException from equals, not
             // IllegalArgumentException.
             if(theConstraint.equals(NORTH_EAST))
                 northEastComponent = theComponent;
             else if(theConstraint.equals(NORTH_WEST))
                 northWestComponent = theComponent;
             else if(theConstraint.equals(SOUTH_EAST))
                 southEastComponent = theComponent;
             else if(theConstraint.equals(SOUTH_WEST))
                 southWestComponent = theComponent;
             else {
                theMsg = "Cannot add to layout - Unknown Constraint: " + theConstraint;
                throw(new IllegalArgumentException(theMsg));
            }
        }
    }

    /**
     * Returns the layout position constraint for the specified component.  If the component was added to the layout by specifying
     * a constraint of NE, NW, SE or SW, the same constraint will be returned here.  If the component is not part of the
     * layout, <code>null</code> is returned.
     *
     * @param theComponent The component whose constraint to return.
     * @return The constraint for the requested component.
     */
    public Object getConstraints(Component theComponent) {
        // Checks run in NE, NW, SE, SW order, so a component added under two constraints reports
        // the first of these.
        if(theComponent == northEastComponent)
            return(NORTH_EAST);
        else if(theComponent == northWestComponent)
            return(NORTH_WEST);
        else if(theComponent == southEastComponent)
            return(SOUTH_EAST);
        else if(theComponent == southWestComponent)
            return(SOUTH_WEST);
        else
            return(null);
    }

    /**
     * @return The horizontal gap variable.
     */
    public int getHorizontalGap() {
        return(horizontalGap);
    }

    /**
     * @return The vertical gap variable.
     */
    public int getVerticalGap() {
        return(verticalGap);
    }

    /**
     * Lays out the specified container.
     *
     * @param theContainer The container that holds the components to be laid out.
     */
    public void layoutContainer(Container theContainer) {
        int                 theTop       = 0;
        int                 theBottom    = 0;
        int                 theLeft      = 0;
        int                 theRight     = 0;
        int                 theRow1Height = 0;
        int                 theCol1Width = 0;
        int                 theCol2XPos  = 0;
        int                 theRow2YPos  = 0;
        Insets              theInsets   = null;
        Dimension           theContainerSize = null;
        Dimension           thePreferredSize = null;
        Component           theComponent = null;

        synchronized(theContainer.getTreeLock()) {
            theContainerSize = theContainer.getSize();
            theInsets        = theContainer.getInsets();

            theTop    = theInsets.top;
            // theBottom and theRight are coordinates, not sizes. A container 300 wide with side
            // insets of 5 gives theLeft 5 and theRight 295.
            theBottom = theContainerSize.height - theInsets.bottom;
            theLeft   = theInsets.left;
            theRight  = theContainerSize.width - theInsets.right;

            // Allocate the two rows and two columns.
            if((theComponent = getChildComponent(NORTH_WEST)) != null) {
                thePreferredSize = theComponent.getPreferredSize();
                theRow1Height    = thePreferredSize.height;
                theCol1Width     = thePreferredSize.width;
            }
            if((theComponent = getChildComponent(NORTH_EAST)) != null) {
                thePreferredSize = theComponent.getPreferredSize();
                if( thePreferredSize.height > theRow1Height )
                    theRow1Height = thePreferredSize.height;
            }
            if((theComponent = getChildComponent(SOUTH_WEST)) != null) {
                thePreferredSize = theComponent.getPreferredSize();
                if( thePreferredSize.width > theCol1Width )
                    theCol1Width = thePreferredSize.width;
            }

            // The gap is added only when column 1 has width, so with no visible west children the
            // east ones start at the left inset. A left inset of 5, a column width of 100 and a
            // gap of 10 put column 2 at 115.
            theCol2XPos = theLeft + theCol1Width;
            if( theCol1Width > 0 )
                theCol2XPos += getHorizontalGap();
            theRow2YPos = theTop + theRow1Height;
            if( theRow1Height > 0 )
                theRow2YPos += getVerticalGap();

            // Now position the components.
            //  NW
            if((theComponent = getChildComponent(NORTH_WEST)) != null)
                theComponent.setBounds(theLeft, theTop, theCol1Width, theRow1Height);
            //  NE
            if((theComponent = getChildComponent(NORTH_EAST)) != null)
                theComponent.setBounds(theCol2XPos, theTop, theRight - theCol2XPos, theRow1Height);
            //  SW
            if((theComponent = getChildComponent(SOUTH_WEST)) != null)
                theComponent.setBounds(theLeft, theRow2YPos, theCol1Width, theBottom - theRow2YPos);
            //  SE
            if((theComponent = getChildComponent(SOUTH_EAST)) != null)
                theComponent.setBounds(theCol2XPos, theRow2YPos, theRight - theCol2XPos, theBottom - theRow2YPos);
        }
    }

    /**
     * Calculate the minimum layout size for a specified container.  The minimum layout size is the sum of the minimum component sizes as well
     * as the inset sizes for the top, bottom, left, and right sides.  To this the gaps between rows and columns are added to the value.
     *
     * @param theContainer The container who's minimum layout size to calculate.
     */
    public Dimension minimumLayoutSize(Container theContainer) {
        int               theRow1Height     = 0;
        int               theRow2Height     = 0;
        int               theCol1Width      = 0;
        int               theCol2Width      = 0;
        int               theLayoutWidth    = 0;
        int               theLayoutHeight   = 0;
        Dimension         theComponentSize  = null;
        Component         theComponent      = null;
        Dimension         theReturnSize     = null;
        Insets            theInsets         = null;

        synchronized(theContainer.getTreeLock()) {
            theInsets = theContainer.getInsets();

            // Unlike layoutContainer, all four quadrants count here, including SE. Each row and
            // each column uses the larger of its two members.
            if((theComponent = getChildComponent(NORTH_WEST)) != null) {
                theComponentSize = theComponent.getMinimumSize();
                theRow1Height    = theComponentSize.height;
                theCol1Width     = theComponentSize.width;
            }
            if((theComponent = getChildComponent(NORTH_EAST)) != null) {
                theComponentSize = theComponent.getMinimumSize();
                if( theComponentSize.height > theRow1Height )
                    theRow1Height = theComponentSize.height;
                theCol2Width = theComponentSize.width;
            }
            if((theComponent = getChildComponent(SOUTH_WEST)) != null) {
                theComponentSize = theComponent.getMinimumSize();
                theRow2Height = theComponentSize.height;
                if( theComponentSize.width > theCol1Width )
                    theCol1Width = theComponentSize.width;
            }
            if((theComponent = getChildComponent(SOUTH_EAST)) != null) {
                theComponentSize = theComponent.getMinimumSize();
                if( theComponentSize.height > theRow2Height )
                    theRow2Height = theComponentSize.height;
                if( theComponentSize.width > theCol2Width )
                    theCol2Width = theComponentSize.width;
            }

            theLayoutWidth  = theCol1Width  + theCol2Width;
            theLayoutHeight = theRow1Height + theRow2Height;

            // A gap is added only when both rows, or both columns, have nonzero size. Rows of 20
            // and 30 with a gap of 4 and top and bottom insets of 2 give a height of 58; with row
            // 2 empty the height is 24.
            if((theRow1Height > 0) && (theRow2Height > 0))
                theLayoutHeight += getVerticalGap();
            if((theCol1Width > 0) && (theCol2Width > 0))
                theLayoutWidth += getHorizontalGap();

            theLayoutWidth  += theInsets.left + theInsets.right;
            theLayoutHeight += theInsets.top + theInsets.bottom;

            theReturnSize = new Dimension(theLayoutWidth, theLayoutHeight);
        }
        return(theReturnSize);
    }

    /**
     * Calculate the preferred layout size for a specified container.  The preferred layout size is the sum of the preferred component sizes as well
     * as the inset sizes for the top, bottom, left, and right sides.  To this the gaps between rows and columns are added to the value.
     *
     * @param theContainer The container who's preferred layout size to calculate.
     */
    public Dimension preferredLayoutSize(Container theContainer) {
        int               theRow1Height     = 0;
        int               theRow2Height     = 0;
        int               theCol1Width      = 0;
        int               theCol2Width      = 0;
        int               theLayoutWidth    = 0;
        int               theLayoutHeight   = 0;
        Dimension         theComponentSize  = null;
        Component         theComponent      = null;
        Dimension         theReturnSize     = null;
        Insets            theInsets         = null;

        synchronized(theContainer.getTreeLock()) {
            theInsets = theContainer.getInsets();

            if((theComponent = getChildComponent(NORTH_WEST)) != null) {
                theComponentSize = theComponent.getPreferredSize();
                theRow1Height    = theComponentSize.height;
                theCol1Width     = theComponentSize.width;
            }
            if((theComponent = getChildComponent(NORTH_EAST)) != null) {
                theComponentSize = theComponent.getPreferredSize();
                if( theComponentSize.height > theRow1Height )
                    theRow1Height = theComponentSize.height;
                theCol2Width = theComponentSize.width;
            }
            if((theComponent = getChildComponent(SOUTH_WEST)) != null) {
                theComponentSize = theComponent.getPreferredSize();
                theRow2Height = theComponentSize.height;
                if( theComponentSize.width > theCol1Width )
                    theCol1Width = theComponentSize.width;
            }
            if((theComponent = getChildComponent(SOUTH_EAST)) != null) {
                theComponentSize = theComponent.getPreferredSize();
                if( theComponentSize.height > theRow2Height )
                    theRow2Height = theComponentSize.height;
                if( theComponentSize.width > theCol2Width )
                    theCol2Width = theComponentSize.width;
            }

            theLayoutWidth  = theCol1Width  + theCol2Width;
            theLayoutHeight = theRow1Height + theRow2Height;

            // Same rules as minimumLayoutSize, applied to preferred sizes.
            if((theRow1Height > 0) && (theRow2Height > 0))
                theLayoutHeight += getVerticalGap();
            if((theCol1Width > 0) && (theCol2Width > 0))
                theLayoutWidth += getHorizontalGap();

            theLayoutWidth  += theInsets.left + theInsets.right;
            theLayoutHeight += theInsets.top + theInsets.bottom;

            theReturnSize = new Dimension(theLayoutWidth, theLayoutHeight);
        }
        return(theReturnSize);
    }

    /**
     * Removes the specified component from the layout.
     *
     * @param theComponent The component to remove.
     */
    public void removeLayoutComponent(Component theComponent) {
        synchronized(theComponent.getTreeLock()) {
            // A component held in no slot is ignored, and only the first matching slot in NE, NW,
            // SE, SW order is cleared.
            if(theComponent == northEastComponent)
                northEastComponent = null;
            else if(theComponent == northWestComponent)
                northWestComponent = null;
            else if(theComponent == southEastComponent)
                southEastComponent = null;
            else if(theComponent == southWestComponent)
                southWestComponent = null;
        }
    }

    /**
     * Sets the horizontal gap between components.
     *
     * @param theHorizontalGap The horizontal gap between components.
     *
     * @see #getHorizontalGap()
     */
    public void setHorizontalGap(int theHorizontalGap) {
        horizontalGap = theHorizontalGap;
    }

    /**
     * Sets the vertical gap between components.
     *
     * @param theVerticalGap The vertical gap between components.
     *
     * @see #getVerticalGap()
     */
    public void setVerticalGap(int theVerticalGap) {
        verticalGap = theVerticalGap;
    }

    /**
     * Returns the string representation of the quadrant layout's values.
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return(getClass().getName() + "[hgap=" + horizontalGap + ", vgap=" + verticalGap + "]");
    }

    /**
     * Returns the visible component that is associated with the specified constraint.
     *
     * @param theConstraint The child component location constraint.
     * @return The component that is associated with the specified constraint or <code>null</code> if none is found or it is not visible.
     */
    private Component getChildComponent(String theConstraint) {
        Component theChildComponent = null;

        // Compares by reference, so only the constant fields match, and every caller in this class
        // passes those constants. Any other constraint yields null.
        if( theConstraint == NORTH_EAST )
            theChildComponent = northEastComponent;
        else if( theConstraint == NORTH_WEST )
            theChildComponent = northWestComponent;
        else if( theConstraint == SOUTH_EAST )
            theChildComponent = southEastComponent;
        else if( theConstraint == SOUTH_WEST )
            theChildComponent = southWestComponent;
        // Hidden children read as absent, so their row or column collapses and its gap is dropped.
        if( theChildComponent != null && !theChildComponent.isVisible())
            theChildComponent = null;
        return( theChildComponent );
    }
}
