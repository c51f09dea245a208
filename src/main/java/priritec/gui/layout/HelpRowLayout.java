package priritec.gui.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

import priritec.help.HelpButton;

/**
 * A subclass of the RowLayout which implements the desired relative positioning of the HelpButton.  If the row
 * containing the HelpButton is centered within the container then the HelpButton is treated as an outlier: the
 * rest of the row is centered and the HelpButton is placed at the left or right edge of the row.  If the row is
 * left-justified and ends with the HelpButton, the HelpButton is placed at the far right hand side of the row.  If
 * the row is right-justified and starts with the HelpButton, the HelpButton is placed at the far left hand side.
 *
 * <p><hr><blockquote><pre>
 * <b>Failure Conditions:</b> If a multiple number of HelpButton's are specified in the row then only the
 * the first one ends up in the correct location.  All others just get placed in the normal component order
 * that the row layout builds.
 * </pre><hr>
 *
 */
public class HelpRowLayout extends RowLayout
{

    /**
     * Construct a HelpRowLayout object with a specified horizontal alignment and horizontal gap.
     *
     * @param theHorizontalAlignment The horizontal alignment of the components within the layout.
     * @param theHorizontalGap       The horizontal gap between the layout components.
     *
     * @see #getHorizontalAlignment()
     * @see #getHorizontalGap()
     * @see #setHorizontalAlignment(int)
     * @see #setHorizontalGap(int)
     */
    public HelpRowLayout(final int theHorizontalAlignment, final int theHorizontalGap)
    {
        super(theHorizontalAlignment, 0, theHorizontalGap);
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
    protected void moveComponents(final Component[] theComponentList, final Insets theContainerInsets, final int theTotalWidth, int theExcessWidth, final int theRowHeight) {
        // Only a HelpButton at the first or the last position is special. CENTER checks the first
        // position and then the last, LEFT checks only the last, and RIGHT checks only the first.
        // Every other component is placed in list order and centered vertically in theRowHeight.
        Component theComponent = null;
        Dimension theComponentSize = new Dimension();
        final int theStartXPos = theContainerInsets.left;
        final int theStartYPos = theContainerInsets.top;
        final int theVerticalAlignment = getVerticalAlignment();
        int theXPos = 0;
        int theYPos = 0;
        int theFirstIndex = 0;
        int theLastIndex = theComponentList.length - 1;
        int theHelpButtonWidth = 0;
        final int theHorizontalGap = getHorizontalGap();
        // Both checks index the array directly, so the list must hold at least one component. With
        // a single HelpButton both flags are true.
        final boolean isHelpFirst = theComponentList[theFirstIndex] instanceof HelpButton;
        final boolean isHelpLast = theComponentList[theLastIndex] instanceof HelpButton;

        //  Branch based on the alignment mode.
        switch(getHorizontalAlignment()) {
            //  Centered
            case SwingConstants.CENTER:
                //  If the first component in the list is the HelpButton then...
                if(isHelpFirst)
                {
                    //  Grab the width of the HelpButton.
                    theHelpButtonWidth    = theComponentList[theFirstIndex].getPreferredSize().width;

                    //  Substract out the HelpButton so that the remainder of the components centered properly.  Also leave space
                    //  to hold the HelpButton as it is located when the XPos pointer is set.
                    theExcessWidth       += theHelpButtonWidth + theHorizontalGap;
                    // Suppose the excess counted the HelpButton and its gap: inner width 400, used
                    // width 300 including a 50-wide HelpButton, gap 10. The excess becomes 160 and
                    // the row starts 80 in. The remaining 240 pixels then end 80 from the right
                    // edge, centered as if the HelpButton were absent.
                    theFirstIndex         = 1;
                }
                //  Else the HelpButton needs to be the last component in the list, so do the same steps as above, but for the last
                //  component in the list.
                else if(isHelpLast)
                {
                    // This branch is reached only when the first component is not a HelpButton.
                    // With HelpButtons at both ends, only the first one is moved out of the run.
                    theHelpButtonWidth    = theComponentList[theLastIndex].getPreferredSize().width;
                    theExcessWidth       += theHelpButtonWidth + theHorizontalGap;
                    theLastIndex         -= 1;
                }

                //  Set the starting pointer for the component placement.
                theXPos = theStartXPos + (theExcessWidth / 2);

                //  Loop through and set the components appropriately
                for(int ii = theFirstIndex; ii <= theLastIndex; ii++)
                {
                    if(theComponentList[ii].isVisible())
                    {
                        theComponentList[ii].getSize(theComponentSize);
                        // Centers the component vertically in the row. A row height of 30 and a
                        // component height of 20 give a 5-pixel offset. A component taller than
                        // the row gets a negative offset.
                        theYPos = theStartYPos + (theRowHeight - theComponentSize.height) / 2;
                        theComponentList[ii].setLocation(theXPos, theYPos);
                        theXPos += theComponentSize.width + theHorizontalGap;
                    }
                }

                //  If the first component is the HelpButton then place it at the left-most side of the row.
                if(isHelpFirst)
                {
                    // The HelpButton is placed after the loop, at the left inset, outside the
                    // centered run. A hidden one is left where it is.
                    if(theComponentList[0].isVisible())
                    {
                        theComponentList[0].getSize(theComponentSize);
                        theYPos = theStartYPos + (theRowHeight - theComponentSize.height) / 2;
                        theComponentList[0].setLocation(theStartXPos, theYPos);
                    }
                }
                //  Else if the last component is the HelpButton then place it at the far right size of the row.
                else if(isHelpLast)
                {
                    // theLastIndex was reduced before the loop and must be restored to reach the
                    // HelpButton.
                    theLastIndex = theComponentList.length - 1;

                    if(theComponentList[theLastIndex].isVisible())
                    {
                        theComponentList[theLastIndex].getSize(theComponentSize);
                        // This puts the HelpButton's right edge on the right inset. It uses the
                        // preferred width captured earlier, not the current size.
                        theXPos = theStartXPos + theTotalWidth - theHelpButtonWidth;
                        theYPos = theStartYPos + (theRowHeight - theComponentSize.height) / 2;
                        theComponentList[theLastIndex].setLocation(theXPos, theYPos);
                    }
                }
                break;

            //  Left justified
            case SwingConstants.LEFT:
                //  If the last component is the HelpButton then shift it far to the right at the end...
                if(isHelpLast)
                {
                    // Unlike CENTER, the excess is not adjusted: the rest of the row stays flush
                    // left and only the trailing HelpButton moves.
                    theHelpButtonWidth    = theComponentList[theLastIndex].getPreferredSize().width;
                    theLastIndex         -= 1;
                }

                //  Set the start location of the row set to the head (left-edge) of the layout.
                theXPos = theStartXPos;

                //  Loop through and set the components appropriately
                for(int ii = 0; ii <= theLastIndex; ii++)
                {
                    // This loop starts at 0, so a HelpButton first in a LEFT row is placed in
                    // normal order.
                    if(theComponentList[ii].isVisible())
                    {
                        theComponentList[ii].getSize(theComponentSize);
                        theYPos = theStartYPos + ((theRowHeight - theComponentSize.height) / 2);
                        theComponentList[ii].setLocation(theXPos, theYPos);
                        theXPos += theComponentSize.width + theHorizontalGap;
                    }
                }

                //  If the last component is the HelpButton then place it at the right-most location of the layout.
                if(isHelpLast)
                {
                    theLastIndex = theComponentList.length - 1;

                    if(theComponentList[theLastIndex].isVisible())
                    {
                        theComponentList[theLastIndex].getSize(theComponentSize);
                        theXPos = theStartXPos + theTotalWidth - theHelpButtonWidth;
                        theYPos = theStartYPos + (theRowHeight - theComponentSize.height) / 2;
                        theComponentList[theLastIndex].setLocation(theXPos, theYPos);
                    }
                }
                break;

            //  Right justified
            case SwingConstants.RIGHT:
                //  If the first listed component is the HelpButton then start the row one component in and default it to
                //  the head (left-edge) of the layout.  This is a special case since the default layout functionality will
                //  just move it to the FAR right-hand side of the layout.
                if(isHelpFirst)
                {
                    theHelpButtonWidth    = theComponentList[0].getPreferredSize().width;
                    // Growing the excess keeps the rest of the row ending at the right inset. With
                    // inner width 400, used width 300 including a 50-wide HelpButton, and gap 10,
                    // the excess is 160. The run then spans 160 to 400, while the HelpButton goes
                    // to the left inset.
                    theExcessWidth       += theHelpButtonWidth + theHorizontalGap;
                    theFirstIndex         = 1;
                }

                //  Set the row start pointer at the position of the excess (the space leftover if the row up to this point
                //  were right justified).
                theXPos = theStartXPos + theExcessWidth;

                //  Loop through and set the components appropriately
                for(int ii = theFirstIndex; ii <= theLastIndex; ii++)
                {
                    // A trailing HelpButton in a RIGHT row gets no special handling and stays at
                    // the end of the run.
                    if(theComponentList[ii].isVisible())
                    {
                        theComponentList[ii].getSize(theComponentSize);
                        theYPos = theStartYPos + ((theRowHeight - theComponentSize.height) / 2);
                        theComponentList[ii].setLocation(theXPos, theYPos);
                        theXPos += theComponentSize.width + theHorizontalGap;
                    }
                }

                //  If the first listed component is the HelpButton then set its position the layout's left-edge.
                if(isHelpFirst && theComponentList[0].isVisible())
                {
                    theComponentList[0].getSize(theComponentSize);
                    theYPos = theStartYPos + ((theRowHeight - theComponentSize.height) / 2);
                    theComponentList[0].setLocation(theStartXPos, theYPos);
                }
                break;
        }

    }
}
