package jpdf.gui.controller;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;

import jpdf.gui.PrintInfoHolder;

import priritec.gui.component.popup.ColorSelectionPopupPanel;

/**
 * The base of the option panels that choose a color from a popup of color swatches.
 * The subclass reads the color from an attribute set and writes it back. Listeners
 * added with addActionListener are told of each color chosen.
 */
public abstract class AbstractColorPanel extends AbstractPrintOptionsControllerPanel
{
    /** Writes a new color at once when the panel is updated immediately. */
    private class ColorSelectionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            updateImmediately();
        }
    }


    /**
     * The colors offered for printing text and other foregrounds: black first, then dark
     * colors. The styled editors of the library offer the same ones.
     */
    public static final Color[] DEFAULT_FOREGROUND_COLOR_LIST = new Color[] {
        Color.BLACK, Color.DARK_GRAY, Color.GRAY, new Color(0x80, 0x00, 0x00),
        Color.RED, new Color(0xC0, 0x60, 0x00), new Color(0x80, 0x80, 0x00),
        new Color(0x00, 0x80, 0x00), new Color(0x00, 0x80, 0x80), Color.BLUE,
        new Color(0x00, 0x00, 0x80), new Color(0x80, 0x00, 0x80) };

    /** The number of rows of the swatch grid. */
    private static final int SWATCH_ROW_COUNT = 2;

    /** The color popup. */
    private final ColorSelectionPopupPanel COLOR_POPUP;


    /**
     * Constructs the panel: the label (if any), then the color popup.
     *
     * @param theName the panel's name
     * @param theLabelText the label text, or null for no label
     * @param theColorList the colors offered
     * @param isUpdatedImmediately true to write each change at once
     */
    protected AbstractColorPanel(String theName, String theLabelText, Color[] theColorList,
                                 boolean isUpdatedImmediately)
    {
        super(theName, isUpdatedImmediately);
        JLabel theLabel = null;

        COLOR_POPUP = new ColorSelectionPopupPanel(theColorList, SWATCH_ROW_COUNT, 0);
        COLOR_POPUP.addActionListener(new ColorSelectionListener());
        setLayout(new FlowLayout(FlowLayout.LEFT, DEFAULT_LABEL_CONTROL_GAP, 0));
        if (theLabelText != null)
        {
            theLabel = new JLabel(theLabelText);
            theLabel.setLabelFor(COLOR_POPUP);
            add(theLabel);
        }
        add(COLOR_POPUP);
    }


    /**
     * Adds a listener told of each color chosen.
     *
     * @param theListener the listener
     */
    public void addActionListener(ActionListener theListener)
    {
        COLOR_POPUP.addActionListener(theListener);
    }


    /**
     * Returns the color chosen.
     *
     * @return the color
     */
    public Color getSelectedColor()
    {
        return COLOR_POPUP.getSelectedColor();
    }


    /**
     * Selects the color of the holder's attribute set (added to the swatches when it is
     * not among them).
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        COLOR_POPUP.selectColor(getColor(theInfoHolder.getAttributeSet()), true);
        initializeUpdatableContainer(theInfoHolder);
    }


    /**
     * Writes the color chosen into the holder's attribute set.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        updateColor(theInfoHolder.getAttributeSet(), getSelectedColor());
        return true;
    }


    /**
     * Returns the color of the attribute set (or its default).
     *
     * @param theAttributeSet the attribute set
     * @return the color
     */
    protected abstract Color getColor(PrintRequestAttributeSet theAttributeSet);


    /**
     * Writes the color into the attribute set.
     *
     * @param theAttributeSet the attribute set
     * @param theColor the color chosen
     */
    protected abstract void updateColor(PrintRequestAttributeSet theAttributeSet, Color theColor);
}
