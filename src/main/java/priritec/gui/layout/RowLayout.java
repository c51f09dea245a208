package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * The <code>RowLayout</code> class positions the
 * components of a Container in a single row of components
 * and sizes them to their preferred sizes.
 */
public class RowLayout extends AbstractLayoutManager {

        //
        // Data Members
        //
        private int horizontalAligment;
        private int verticalAlignment;
        private int horizontalGap;

        //
        // Constructors
        //

        /**
         * Constructs a new RowLayout with a
         * centered alignment and a default 0-pixel horizontal
         * gap between components.
         */
        public RowLayout ()
        {
                // Same as center horizontal and center vertical alignment with no gap.
                this (SwingConstants.CENTER, 0, 0);
        }

        /**
         * Constructs a new RowLayout with the
         * specified alignment and a default 0-pixel horizontal
         * gap between components.
         * @param theHorizontalAlignment a box with north orientation as
         * specified by the static fields of center (0), left (2),
         * or right (4) from the SwingConstants class
         */
        public RowLayout (int theHorizontalAlignment)
        {
                this (theHorizontalAlignment, 0, 0);
        }

        /**
         * Constructs a new RowLayout with the
         * specified alignment and the specified
         * horizontal gap between components.
         * @param theHorizontalAlignment a box with north orientation as
         * specified by the static fields of center (0), left (2),
         * or right (4) from the SwingConstants class
         * @param theHorizontalGap an int valued horizontal gap
         */
        public RowLayout (int theHorizontalAlignment, int theHorizontalGap)
        {
                // The middle argument is the vertical alignment, so this form always centers
                // vertically (0 is SwingConstants.CENTER).
                this (theHorizontalAlignment, 0, theHorizontalGap);
        }

        /**
         * Constructs a new RowLayout with the
         * specified alignment and the specified
         * horizontal gap between components.
         * @param theHorizontalAlignment a box with north orientation as
         * specified by the static fields of center (0), left (2),
         * or right (4) from the SwingConstants class
         * @param theVerticalAlignment a box with north orientation as
         * specified by the static fields of top (1), bottom (3),
         * or center (0) from the SwingConstants class
         * @param theHorizontalGap an int valued horizontal gap
         */
        public RowLayout (int theHorizontalAlignment,
                          int theVerticalAlignment,
                          int theHorizontalGap)
        {
                // Fields get defaults first, then the public setters store the given values
                // unchecked; any vertical value other than TOP or BOTTOM is laid out as centered.
                this.horizontalAligment = SwingConstants.CENTER;
                this.verticalAlignment = SwingConstants.CENTER;
                this.horizontalGap = 0;
                setHorizontalGap(theHorizontalGap);
                setHorizontalAlignment(theHorizontalAlignment);
                setVerticalAlignment(theVerticalAlignment);
        }

        //
        // Operators
        //

        /**
        * Returns the alignment. This will be one
        * of the static fields 'center' (0), 'left' (2),
        * or 'right' (4) from the SwingConstants class.
        * The default is 'center'.
        * @return the alignment
        */
        public int getHorizontalAlignment ()
        {
                return horizontalAligment;
        }

        /**
        * Returns the horizontal gap. The default is 0.
        * @return an int valued horizontal gap
        */
        public int getHorizontalGap ()
        {
                return horizontalGap;
        }

        /**
        * Returns the vertical alignment. This will be one
        * of the static fields 'center' (0), 'top' (1),
        * or 'bottom' (3) from the SwingConstants class.
        * The default is 'center'.
        * @return the vertical alignment
        */
        public int getVerticalAlignment ()
        {
                return verticalAlignment;
        }


        //
        // Start of LayoutManager interface
        //

        /**
        * Lays out the specified container.
        * @param theContainer the container to be laid out
        */
        public void layoutContainer (Container theContainer)
        {
                // The AWT tree lock keeps the child list and their sizes from changing while sizes
                // are set here and read back in moveComponents.
                synchronized(theContainer.getTreeLock()) {
                        Component[] theComponentList = theContainer.getComponents();

                        // Each visible child is sized in this pass before moveComponents runs,
                        // because moveComponents positions children by reading those sizes back.
                        Dimension thePreferredSize = null;

                        Insets theInsets = theContainer.getInsets();

                        // The inner height is the row height; it is negative when the insets
                        // exceed the container height.
                        int theMaxHeight =
                                (theContainer.getHeight() -
                                (theInsets.top + theInsets.bottom));

                        int theMaxWidth =
                                (theContainer.getWidth() -
                                (theInsets.left + theInsets.right));

                        // Used width sums the visible preferred widths plus a gap between them,
                        // e.g. widths 30, 40, 50 with gap 5 give 130. The excess is the inner
                        // width minus that and may be negative; with an inner width of 200 the
                        // excess is 70, and a centered row starts 35 pixels in.
                        int theUsedWidth = 0, theExcessWidth = 0, theVisibleCount = 0;


                        //
                        // Arrange components should try and maintain
                        // preferred size
                        //
                        for (int ii=0;ii < theComponentList.length;ii++) {
                                // Hidden components get neither size nor position and take no
                                // width or gap.
                                if (theComponentList[ii].isVisible()) {
                                        //
                                        // Determine the preferred size
                                        //
                                        thePreferredSize = theComponentList[ii].getPreferredSize();

                                        // A preferred height of zero is read as a request to fill
                                        // the row. A nonzero height is kept even when it is taller
                                        // than the row, so centered or bottom placement then
                                        // starts above the top inset.
                                        if (thePreferredSize.height == 0) {
                                                //
                                                // Stretch this component to the full row height
                                                //
                                                theComponentList[ii].setSize(thePreferredSize.width, theMaxHeight);
                                        }
                                        else {
                                                //
                                                // Maintain preferred size
                                                //
                                                theComponentList[ii].setSize(thePreferredSize.width,
                                                                             thePreferredSize.height);
                                        }

                                        //
                                        // Check to see if this is the first component
                                        //
                                        if (theVisibleCount++ > 0)
                                                theUsedWidth += horizontalGap;

                                        //
                                        // Set the used width
                                        //
                                        theUsedWidth += thePreferredSize.width;
                                }
                        }

                        //
                        // Check if there are any excess width
                        //
                        theExcessWidth = theMaxWidth - theUsedWidth;

                        //
                        // Arrange the components
                        //
                        moveComponents(theComponentList,
                                       theInsets,
                                       theMaxWidth,
                                       theExcessWidth,
                                       theMaxHeight);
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

                        Component[] theComponentList = theContainer.getComponents();

                        // Starts at zero, so a container with no visible children reports only its
                        // insets.
                        Dimension theRequiredSize = new Dimension(0,0);

                        Dimension theMinimumSize = null;

                        Insets theInsets = theContainer.getInsets();
                        int theVisibleCount = 0;

                        for (int ii=0;ii < theComponentList.length;ii++) {
                                // Width sums the minimum widths, with a gap between visible
                                // components; height is the tallest minimum height.
                                if (theComponentList[ii].isVisible()) {
                                        //
                                        // Determine the minimum size
                                        //
                                        theMinimumSize = theComponentList[ii].getMinimumSize();

                                        //
                                        // Get the max height
                                        //
                                        theRequiredSize.height =
                                                Math.max(theRequiredSize.height,
                                                         theMinimumSize.height);

                                        //
                                        // Check to see if this is the first component
                                        //
                                        if (theVisibleCount++ > 0)
                                                theRequiredSize.width += horizontalGap;

                                        //
                                        // Set the used width
                                        //
                                        theRequiredSize.width += theMinimumSize.width;
                                }

                        }


                        //
                        // Add the insets
                        //
                        theRequiredSize.width +=
                                (theInsets.left + theInsets.right);
                        theRequiredSize.height +=
                                (theInsets.top + theInsets.bottom);


                        return (theRequiredSize);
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

                        Component[] theComponentList = theContainer.getComponents();

                        Dimension theRequiredSize = new Dimension(0,0);

                        Dimension thePreferredSize = null;

                        Insets theInsets = theContainer.getInsets();
                        int theVisibleCount = 0;

                        for (int ii=0;ii < theComponentList.length;ii++) {
                                // Mirrors minimumLayoutSize with preferred sizes, so it matches
                                // the widths layoutContainer uses; preferred 30x10 and 40x20 with
                                // gap 5 and insets of 2 on each side give 79x24.
                                if (theComponentList[ii].isVisible()) {
                                        //
                                        // Determine the preferred size
                                        //
                                        thePreferredSize = theComponentList[ii].getPreferredSize();

                                        //
                                        // Get the max height
                                        //
                                        theRequiredSize.height =
                                                Math.max(theRequiredSize.height,
                                                         thePreferredSize.height);

                                        //
                                        // Check to see if this is the first component
                                        //
                                        if (theVisibleCount++ > 0)
                                                theRequiredSize.width += horizontalGap;

                                        //
                                        // Set the used width
                                        //
                                        theRequiredSize.width += thePreferredSize.width;
                                }

                        }


                        //
                        // Add the insets
                        //
                        theRequiredSize.width +=
                                (theInsets.left + theInsets.right);
                        theRequiredSize.height +=
                                (theInsets.top + theInsets.bottom);

                        return (theRequiredSize);
                }

        }

        //
        // End LayoutManager interface
        //

        /**
        * Sets the alignment.
        * @param theAlignment one of 'center' (0), 'left' (2),
        * or 'right' (4) from the SwingConstants class.
        * The default is 'center'.
        */
        public void setHorizontalAlignment (int theAlignment)
        {
                horizontalAligment = theAlignment;
        }

        /**
        * Sets the horizontal gap. The default is 0.
        * @param theHorizontalGap an int valued horizontal gap
        */
        public void setHorizontalGap (int theHorizontalGap)
        {
                horizontalGap = theHorizontalGap;
        }

        /**
        * Sets the vertical alignment.
        * @param theAlignment one of 'center' (0), 'top' (1),
        * or 'bottom' (3) of the static fields from the
        * SwingConstants class.
        * The default is 'center'.
        */
        public void setVerticalAlignment (int theAlignment)
        {
                verticalAlignment = theAlignment;
        }

        /**
         * Returns the String representation of this object and its values.
         * @return a String representation of this object
         */
        public String toString()
        {
                String theAlignmentString = null;

                // Reports the gap and horizontal alignment only; vertical alignment is not
                // included.
                switch (getHorizontalAlignment()) {
                case SwingConstants.CENTER:
                        theAlignmentString = ",halign=center";
                        break;

                case SwingConstants.RIGHT:
                        theAlignmentString = ",halign=right";
                        break;

                case SwingConstants.LEFT:
                        theAlignmentString = ",halign=left";
                        break;

                default:
                        break;
                }

                return (getClass().getName() +
                        "[hgap=" +
                        getHorizontalGap() +
                        theAlignmentString +
                        "]");
        }

        //
        // Utility methods
        //

        /**
        * Move the specified components to their proper location
        * @param theComponentList the list of components
        * @param theContainerInsets the insets for the container
        * @param theTotalWidth the total width available
        * @param theExcessWidth the excess width available
        * @param theRowHeight the target row height
        */
        protected void moveComponents(Component[] theComponentList,
                                      Insets theContainerInsets,
                                      int theTotalWidth,
                                      int theExcessWidth,
                                      int theRowHeight)
        {
                // One Dimension is reused; getSize fills it in place for each child instead of
                // allocating a new one.
                Dimension theComponentSize = new Dimension();

                int theVerticalAlignment = getVerticalAlignment();

                //
                // Find out where to place the components
                //
                int theStartXPos = theContainerInsets.left;
                // Vertical placement is measured from the top inset; theRowHeight already excludes
                // both vertical insets.
                int theStartYPos = theContainerInsets.top;
                int theXPos = 0, theYPos = 0;

                //
                // Determine the starting component location
                //
                switch (getHorizontalAlignment()) {
                case SwingConstants.CENTER:
                        // Integer division drops an odd pixel: an excess of 71 starts the row 35
                        // pixels in, and a negative excess moves the row left of the inset.
                        theXPos = (theStartXPos + (theExcessWidth / 2));
                        break;

                case SwingConstants.RIGHT:
                        // All excess goes before the first component, so the row ends at the inner
                        // right edge.
                        theXPos = (theStartXPos + theExcessWidth);
                        break;

                case SwingConstants.LEFT:
                        theXPos = theStartXPos;
                        break;

                default:
                        break;
                }


                // Any vertical alignment other than TOP or BOTTOM falls through to the centered
                // branch.
                if (theVerticalAlignment == SwingConstants.TOP) {
                        //
                        // All components start at the top
                        //
                        for (int ii=0;ii < theComponentList.length;ii++) {
                                // Each visible child advances the next x by its width plus the
                                // gap, so the gap after the last one is never used.
                                if (theComponentList[ii].isVisible()) {

                                        //
                                        // Position the component
                                        //
                                        theComponentList[ii].getSize(theComponentSize);

                                        //
                                        // Note: components <= preferred size due to prev logic
                                        //
                                        theComponentList[ii].setLocation (theXPos, theStartYPos);

                                        //
                                        // Compute next component start point
                                        //
                                        theXPos +=
                                                (theComponentSize.width + horizontalGap);
                                }
                        }
                }
                else if (theVerticalAlignment == SwingConstants.BOTTOM) {
                        //
                        // All components start at the bottom
                        //
                        for (int ii=0;ii < theComponentList.length;ii++) {
                                // The bottom edge lines up with the inner bottom: row 50, height
                                // 20 and top inset 3 give y 33.
                                if (theComponentList[ii].isVisible()) {

                                        //
                                        // Position the component
                                        //
                                        theComponentList[ii].getSize(theComponentSize);

                                        //
                                        // Note: components <= preferred size due to prev logic
                                        //
                                        theYPos = (theStartYPos +
                                                   (theRowHeight - theComponentSize.height));
                                        theComponentList[ii].setLocation (theXPos, theYPos);

                                        //
                                        // Compute next component start point
                                        //
                                        theXPos +=
                                                (theComponentSize.width + horizontalGap);
                                }
                        }
                }
                else {
                        //
                        // All components start at the center
                        //
                        for (int ii=0;ii < theComponentList.length;ii++) {
                                // Centering rounds down: row 25 and height 10 give an offset of 7.
                                if (theComponentList[ii].isVisible()) {

                                        //
                                        // Position the component
                                        //
                                        theComponentList[ii].getSize(theComponentSize);

                                        //
                                        // Note: components <= preferred size due to prev logic
                                        //
                                        theYPos = (theStartYPos +
                                                   ((theRowHeight - theComponentSize.height) / 2));

                                        theComponentList[ii].setLocation (theXPos, theYPos);

                                        //
                                        // Compute next component start point
                                        //
                                        theXPos +=
                                                (theComponentSize.width + horizontalGap);
                                }
                        }
                }
        }
}
