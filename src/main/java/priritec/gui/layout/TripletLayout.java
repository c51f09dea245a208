package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.Serializable;

/**
 * The <code>TripletLayout</code> class is a utility layout manager that arranges
 * the components such that one will be placed on the left, one will occupy
 * the middle, and one will be placed on the right.
 *
 * The left and right components keep their preferred sizes and are
 * attached to the left and right borders.
 *
 * The middle component takes up all remaining width and keeps its
 * preferred height.
 *
 * All components are centered vertically.
 */
public class TripletLayout implements ConstraintLayoutManager, Serializable {

        //
        // Constants
        //

        /**
         * Placement in the left-side
         */
        public final static String LEFT="Left";

        /**
         * Placement in the middle
         */
        public final static String CENTER="Center";

        /**
         * Placement in the right-side
         */
        public final static String RIGHT="Right";

        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 120L;


        //
        // Data members
        //
        private Component leftComponent = null;
        /**
         * Each slot holds one reference; adding another component with the same constraint
         * replaces it, and the earlier one is no longer positioned by this layout.
         */
        private Component centerComponent = null;
        private Component rightComponent = null;

        /**
         * Applied once after the right and once after the left component, and only when that
         * component is present and visible.
         */
        private int horizontalGap = 0;


        //
        // Constructors
        //

        /**
         * Construct a triplet layout manager with no gap.
         */
        public TripletLayout()
        {
                this(0);
        }

        /**
         * Construct a triplet layout manager with the given gap
         * between components.
         * @param theHorizontalGap the gap between components.
         */
        public TripletLayout(int theHorizontalGap)
        {
                setHorizontalGap(theHorizontalGap);
        }

        /**
        * Adds the specified component to the layout.
        * @param theConstraint the information about the layout constraints
        * @param theComponent the component
        */
        public void addLayoutComponent (String theConstraint, Component theComponent)
        {
                String theMsg = null;

                // getTreeLock returns the shared AWT tree lock, so this is serialised with the
                // layout and size methods that lock through the container.
                synchronized(theComponent.getTreeLock()) {

                        //
                        // If no constraint is given default to the center
                        //
                        if (theConstraint == null) {
                                // A null constraint means center, so adding without a constraint
                                // fills the middle.
                                theConstraint = CENTER;
                        }

                        // Matched with equals and case-sensitive; any other string throws
                        // IllegalArgumentException and leaves every slot unchanged.
                        if (theConstraint.equals(CENTER)) {
                                this.centerComponent = theComponent;
                        }
                        else if (theConstraint.equals(LEFT)) {
                                this.leftComponent = theComponent;
                        }
                        else if (theConstraint.equals(RIGHT)) {
                                this.rightComponent = theComponent;
                        }
                        else {
                                theMsg = "Cannot add to layout - Unknown Constraint: " +
                                        theConstraint;
                                throw (new IllegalArgumentException(theMsg));
                        }
                }
        }

        /**
         * Returns the constraints for a specified component in the
         * default container.
         * @param theComponent the component to be queried
         * @return the constraints for the specified component
         */
        public Object getConstraints(Component theComponent)
        {
                Object theConstraints = null;

                // Identity match in left, center, right order; a component held in more than one
                // slot reports the first, and an unknown one gives null.
                if (theComponent == this.leftComponent) {
                        theConstraints = TripletLayout.LEFT;
                }
                else if (theComponent == this.centerComponent) {
                        theConstraints = TripletLayout.CENTER;
                }
                else if (theComponent == this.rightComponent) {
                        theConstraints = TripletLayout.RIGHT;
                }

                //
                // If not a match then null constraints
                //
                return (theConstraints);
        }

        /**
         * Returns the horizontal gap.  The default is 0.
         * @return an int specifying the horizontal gap
         * @see #setHorizontalGap
         */
        public int getHorizontalGap ()
        {
                return (horizontalGap);
        }

        /**
        * Lays out the specified container.
        * @param theContainer the container to be laid out
        */
        public void layoutContainer (Container theContainer)
        {
                synchronized(theContainer.getTreeLock()) {
                        Dimension theContainerSize = theContainer.getSize();

                        Dimension thePreferredSize = null;

                        Component theComponent = null;

                        Insets theInsets = theContainer.getInsets();

                        int theTop = theInsets.top;
                        int theBottom = (theContainerSize.height - theInsets.bottom);

                        int theLeft = theInsets.left;
                        int theRight = (theContainerSize.width - theInsets.right);

                        int theHorizontalGap = getHorizontalGap();

                        //
                        // Initially assume the overall height
                        //
                        int theOffset = 0;
                        // Each component is centered in the full inner height; a taller one gets a
                        // negative offset and overhangs the top and bottom insets equally.
                        int theCenterHeight = (theBottom - theTop);

                        //
                        // Place the right component first
                        //
                        theComponent = getChildComponent(RIGHT);
                        // Right is placed before left so its preferred width is reserved first;
                        // the center then gets only what lies between the two.
                        if (theComponent  != null) {
                                thePreferredSize = theComponent.getPreferredSize();

                                theOffset =
                                        ((theCenterHeight - thePreferredSize.height) / 2);

                                theComponent.setBounds((theRight - thePreferredSize.width),
                                                       (theTop + theOffset),
                                                       thePreferredSize.width,
                                                       thePreferredSize.height);

                                //
                                // Update the right side
                                //
                                theRight -= (thePreferredSize.width + theHorizontalGap);
                        }

                        //
                        // Place the left component
                        //
                        theComponent = getChildComponent(LEFT);
                        // Left is pinned to the left inset at its preferred size even if that
                        // overlaps the right component.
                        if (theComponent  != null) {
                                thePreferredSize = theComponent.getPreferredSize();

                                theOffset =
                                        ((theCenterHeight - thePreferredSize.height) / 2);

                                theComponent.setBounds(theLeft,
                                                       (theTop + theOffset),
                                                       thePreferredSize.width,
                                                       thePreferredSize.height);
                                //
                                // Update the left side
                                //
                                theLeft += (thePreferredSize.width + theHorizontalGap);
                        }

                        //
                        // Place the center component
                        //
                        theComponent = getChildComponent(CENTER);
                        // The center keeps its preferred height but not its preferred width.
                        if (theComponent  != null) {
                                thePreferredSize = theComponent.getPreferredSize();

                                theOffset =
                                        ((theCenterHeight - thePreferredSize.height) / 2);

                                // Width 300, no insets, gap 4, right 50 and left 60 give a center
                                // at x 64 with width 182; the width goes below zero when the sides
                                // are wider than the container.
                                theComponent.setBounds(theLeft,
                                                       (theTop + theOffset),
                                                       (theRight - theLeft),
                                                       thePreferredSize.height);
                        }
                }
        }


        /**
         * Returns a the minimum dimensions needed to lay out the
         * components contained in the specified target container.
         * @param theContainer the component that needs to be laid out
         * @return a Dimension object containing
         * the minimum dimensions needed to lay out the components
         * contained in the specified target container.
         */
        public Dimension minimumLayoutSize (Container theContainer)
        {
                synchronized(theContainer.getTreeLock()) {

                        Dimension theLayoutSize = new Dimension(0,0);

                        //
                        // Contain the components min/preferred sizes
                        //
                        Dimension theComponentSize = null;

                        Component theComponent = null;
                        Insets theInsets = theContainer.getInsets();

                        int theHorizontalGap = getHorizontalGap();

                        //
                        // Right
                        //
                        theComponent = getChildComponent(RIGHT);
                        // Width sums the side minima plus a gap after each side present; height is
                        // the tallest minimum. Right 50, left 60, center 100 and gap 4 give 218
                        // before insets.
                        if (theComponent  != null) {
                                theComponentSize = theComponent.getMinimumSize();

                                //
                                // Minimum size requires both directions
                                //
                                theLayoutSize.width +=
                                        (theComponentSize.width + theHorizontalGap);
                                theLayoutSize.height =
                                        Math.max(theComponentSize.height,
                                               theLayoutSize.height);
                        }

                        //
                        // Left
                        //
                        theComponent = getChildComponent(LEFT);
                        if (theComponent  != null) {
                                theComponentSize = theComponent.getMinimumSize();

                                //
                                // Minimum size requires both directions
                                //
                                theLayoutSize.width +=
                                        (theComponentSize.width + theHorizontalGap);
                                theLayoutSize.height =
                                        Math.max(theComponentSize.height,
                                               theLayoutSize.height);
                        }

                        //
                        // Center
                        //
                        theComponent = getChildComponent(CENTER);
                        // No gap is added for the center itself, matching layoutContainer, which
                        // only moves the left and right edges by the gap.
                        if (theComponent  != null) {
                                theComponentSize = theComponent.getMinimumSize();

                                //
                                // Minimum size requires both directions
                                //
                                theLayoutSize.width +=
                                        theComponentSize.width;
                                theLayoutSize.height =
                                        Math.max(theComponentSize.height,
                                               theLayoutSize.height);
                        }

                        //
                        // Check the insets
                        //
                        theLayoutSize.width += (theInsets.left + theInsets.right);
                        theLayoutSize.height += (theInsets.top + theInsets.bottom);

                        return (theLayoutSize);
                }
        }


        /**
         * Returns a the preferred dimensions for this layout given the
         * components in the specified target container.
         * @param theContainer the component which is to be laid out
         * @return a Dimension object containing
         * the preferred dimensions for this layout given the
         * specified target container.
         */
        public Dimension preferredLayoutSize (Container theContainer)
        {
                synchronized(theContainer.getTreeLock()) {

                        Dimension theLayoutSize = new Dimension(0,0);

                        //
                        // Contain the components min/preferred sizes
                        //
                        Dimension theComponentSize = null;

                        Component theComponent = null;
                        Insets theInsets = theContainer.getInsets();

                        int theHorizontalGap = getHorizontalGap();

                        //
                        // Right
                        //
                        theComponent = getChildComponent(RIGHT);
                        // Same sum as minimumLayoutSize but with preferred sizes, so at exactly
                        // this width layoutContainer gives the center its preferred width.
                        if (theComponent  != null) {
                                theComponentSize = theComponent.getPreferredSize();

                                //
                                // Preferred size requires both directions
                                //
                                theLayoutSize.width +=
                                        (theComponentSize.width + theHorizontalGap);
                                theLayoutSize.height =
                                        Math.max(theComponentSize.height,
                                               theLayoutSize.height);
                        }

                        //
                        // Left
                        //
                        theComponent = getChildComponent(LEFT);
                        if (theComponent  != null) {
                                theComponentSize = theComponent.getPreferredSize();

                                //
                                // Preferred size requires both directions
                                //
                                theLayoutSize.width +=
                                        (theComponentSize.width + theHorizontalGap);
                                theLayoutSize.height =
                                        Math.max(theComponentSize.height,
                                               theLayoutSize.height);
                        }

                        //
                        // Center
                        //
                        theComponent = getChildComponent(CENTER);
                        if (theComponent  != null) {
                                theComponentSize = theComponent.getPreferredSize();

                                //
                                // Preferred size requires both directions
                                //
                                theLayoutSize.width +=
                                        theComponentSize.width;
                                theLayoutSize.height =
                                        Math.max(theComponentSize.height,
                                               theLayoutSize.height);
                        }

                        //
                        // Check the insets
                        //
                        theLayoutSize.width += (theInsets.left + theInsets.right);
                        theLayoutSize.height += (theInsets.top + theInsets.bottom);

                        return (theLayoutSize);
                }
        }

        /**
         * Removes the specified component from this layout.
         * @param theComponent the component to be removed
         */
        public void removeLayoutComponent (Component theComponent)
        {
                synchronized(theComponent.getTreeLock()) {
                        // Only the first slot holding this exact component is cleared.
                        if (theComponent == this.centerComponent) {
                                this.centerComponent = null;
                        }
                        else if (theComponent == this.leftComponent) {
                                this.leftComponent = null;
                        }
                        else if (theComponent == this.rightComponent) {
                                this.rightComponent = null;
                        }
                }
        }

        /**
         * Sets the horizontal gap.  The default is 0.
         * @param theHorizontalGap the horizontal gap
         * @see #getHorizontalGap
         */
        public void setHorizontalGap (int theHorizontalGap)
        {
                horizontalGap = theHorizontalGap;
        }


        /**
         * Returns the String representation of this object and its values.
         * @return a String representation of this object
         */
        public String toString()
        {
                return (getClass().getName() +
                        "[hgap=" +
                        (horizontalGap) +
                        "]");
        }


        //
        // Utility methods
        //

        /**
         * Get the child component for the specified constraint.  This will
         * return null if not visible.
         */
        private Component getChildComponent(String theConstraint)
        {
                Component theChildComponent = null;

                // Compared by reference, so only the LEFT, CENTER and RIGHT constants are
                // recognised; every caller here passes them.
                if (theConstraint == LEFT) {
                        theChildComponent = this.leftComponent;
                }
                else if (theConstraint == CENTER) {
                        theChildComponent = this.centerComponent;
                }
                else if (theConstraint == RIGHT) {
                        theChildComponent = this.rightComponent;
                }

                //
                // Make sure that if not visible that the child component is returned as null
                //
                if (theChildComponent != null) {
                        // A hidden component is treated as absent, so it takes no space and its
                        // gap is not reserved.
                        if (!theChildComponent.isVisible())
                                theChildComponent = null;
                }

                return (theChildComponent);
        }
}
