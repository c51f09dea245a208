package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * The <code>SimpleOverlayLayout</code> class places all
 * components of a Container on top of each other at the
 * container's top-left inset and sizes them to their preferred
 * sizes, limited to the available width.
 */
public class SimpleOverlayLayout implements LayoutManager, Serializable {

        //
        // Constants
        //

        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 160L;


        //
        // Constructors
        //
        public SimpleOverlayLayout ()
        {
                //
                // Nothing to do
                //
        }


        //
        // Start of LayoutManager interface
        //

        /**
         * Adds the specified component with the specified name to
         * the layout.
         * @param theName the component name
         * @param theComponent the component to be added
         */
        public void addLayoutComponent(String theName, Component theComponent)
        {
        }


        /**
         * Lays out the specified container.
         * @param theContainer the container to be laid out
         */
        public void layoutContainer (Container theContainer)
        {
                // All visible children share the same origin at the top-left inset, so they
                // overlap; none is stretched to fill the container.
                synchronized(theContainer.getTreeLock()) {
                        Component[] theComponentList = theContainer.getComponents();

                        Dimension thePreferredSize = null;

                        Insets theInsets = theContainer.getInsets();

                        // Only the width is bounded; a taller preferred height is kept and may
                        // reach past the bottom inset.
                        int theMaxWidth =
                                (theContainer.getWidth() -
                                (theInsets.left + theInsets.right));


                        //
                        // Arrange components should try and maintain
                        // preferred size
                        //
                        for (int ii=0;ii < theComponentList.length;ii++) {
                                if (theComponentList[ii].isVisible()) {
                                        //
                                        // Determine the preferred size
                                        //
                                        thePreferredSize = theComponentList[ii].getPreferredSize();

                                        //
                                        // Make sure the preferred size is not too large
                                        //
                                        if (thePreferredSize.width > theMaxWidth) {
                                                // Width is clamped to the inner width; an inner
                                                // width of 100 and a preferred width of 140 give
                                                // 100.
                                                thePreferredSize.width = theMaxWidth;
                                        }

                                        //
                                        // Size and Place the component
                                        //
                                        theComponentList[ii].setBounds(theInsets.left,
                                                                       theInsets.top,
                                                                       thePreferredSize.width,
                                                                       thePreferredSize.height);

                                }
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
                // The minimum is always zero, ignoring children and insets, so the container may
                // be shrunk to nothing.
                return (new Dimension(0,0));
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

                        Dimension thePreferredSize = null;

                        Insets theInsets = theContainer.getInsets();

                        // Width and height maxima are taken independently across visible children
                        // and then the insets are added; children 80x20 and 50x40 with insets of 2
                        // give 84x44.
                        int theMaxWidth = 0;
                        int theMaxHeight = 0;

                        for (int ii=0;ii < theComponentList.length;ii++) {
                                if (theComponentList[ii].isVisible()) {
                                        //
                                        // Determine the preferred size
                                        //
                                        thePreferredSize = theComponentList[ii].getPreferredSize();

                                        //
                                        // Get the max widths and heights
                                        //
                                        if (thePreferredSize.width > theMaxWidth) {
                                                theMaxWidth = thePreferredSize.width;
                                        }

                                        if (thePreferredSize.height > theMaxHeight) {
                                                theMaxHeight = thePreferredSize.height;
                                        }
                                }

                        }

                        thePreferredSize = new Dimension(theMaxWidth +
                                                         theInsets.left +
                                                         theInsets.right,
                                                         theMaxHeight +
                                                         theInsets.top +
                                                         theInsets.bottom);


                        return (thePreferredSize);
                }
        }



        /**
         * Removes the specified component from this layout.
         * @param theComponent the component to be removed
         */
        public void removeLayoutComponent(Component theComponent)
        {
        }
}
