package jpdf.gui.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds the labeled component panels used by the print option panels. Each label
 * is attached to its component (setLabelFor), so that enabling or disabling an
 * option panel also greys its label.
 */
public final class PrintComponentFactory
{
    /** The vertical gap between a top label and its component. */
    private static final int TOP_LABEL_GAP = 2;


    /** No instances: all methods are static. */
    private PrintComponentFactory()
    {
    }


    /**
     * Lays out the given panel with a label on the left and the component beside it.
     *
     * @param thePanel the panel to lay out
     * @param theLabelText the label text
     * @param theLabelWidth the preferred label width, or a value below 1 for its natural width
     * @param theComponent the labeled component
     * @param theGap the horizontal gap between the label and the component
     */
    public static void arrangeLabeledComponentContents(JPanel thePanel, String theLabelText,
                                                       int theLabelWidth, JComponent theComponent,
                                                       int theGap)
    {
        thePanel.setLayout(new BorderLayout(theGap, 0));
        thePanel.add(createLabel(theLabelText, theLabelWidth, theComponent), BorderLayout.WEST);
        thePanel.add(theComponent, BorderLayout.CENTER);
    }


    /**
     * Lays out the given panel with a label on the left, the component in the middle and a
     * trailing component (such as a button) on the right.
     *
     * @param thePanel the panel to lay out
     * @param theLabelText the label text
     * @param theLabelWidth the preferred label width, or a value below 1 for its natural width
     * @param theComponent the labeled component
     * @param theTrailingComponent the component placed after the labeled one
     * @param theGap the horizontal gap between the parts
     */
    public static void arrangeLabeledComponentContents(JPanel thePanel, String theLabelText,
                                                       int theLabelWidth, JComponent theComponent,
                                                       JComponent theTrailingComponent, int theGap)
    {
        arrangeLabeledComponentContents(thePanel, theLabelText, theLabelWidth, theComponent, theGap);
        thePanel.add(theTrailingComponent, BorderLayout.EAST);
    }


    /**
     * Builds a panel with a label on the left and the component beside it.
     *
     * @param theLabelText the label text
     * @param theLabelWidth the preferred label width, or a value below 1 for its natural width
     * @param theComponent the labeled component
     * @param theGap the horizontal gap between the label and the component
     * @return the new panel
     */
    public static JPanel buildLabeledComponentPanel(String theLabelText, int theLabelWidth,
                                                    JComponent theComponent, int theGap)
    {
        JPanel thePanel = new JPanel();
        arrangeLabeledComponentContents(thePanel, theLabelText, theLabelWidth, theComponent, theGap);
        return thePanel;
    }


    /**
     * Builds a panel with a label above the component.
     *
     * @param theLabelText the label text
     * @param theComponent the labeled component
     * @param isCentered true to center the label and component horizontally within the panel,
     *      false to stretch them over its width
     * @return the new panel
     */
    public static JPanel buildTopLabeledComponentPanel(String theLabelText, JComponent theComponent,
                                                       boolean isCentered)
    {
        JPanel theLabeledPanel = new JPanel(new BorderLayout(0, TOP_LABEL_GAP));
        JPanel thePanel = null;

        theLabeledPanel.add(createLabel(theLabelText, -1, theComponent), BorderLayout.NORTH);
        theLabeledPanel.add(theComponent, BorderLayout.CENTER);
        if (isCentered)
        {
            thePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            thePanel.add(theLabeledPanel);
        }
        else
        {
            thePanel = theLabeledPanel;
        }
        return thePanel;
    }


    /**
     * Creates a label attached to the given component.
     */
    private static JLabel createLabel(String theLabelText, int theLabelWidth, JComponent theComponent)
    {
        JLabel theLabel = new JLabel(theLabelText);
        Dimension theSize = null;

        theLabel.setLabelFor(theComponent);
        if (theLabelWidth > 0)
        {
            theSize = theLabel.getPreferredSize();
            theSize.width = theLabelWidth;
            theLabel.setPreferredSize(theSize);
        }
        return theLabel;
    }
}
