package priritec.gui.component.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A combo-like widget for choosing a color from a list. It shows the selected color; its popup
 * shows a grid of color swatches, one per color of the list, and clicking a swatch selects its
 * color. Registered action listeners are told of each selection, made by the user or through
 * {@link #selectColor(Color, boolean)}.
 */
public class ColorSelectionPopupPanel extends AbstractComboPopupPanel
{
    /** The width and height of the color shown on a swatch. */
    private static final int SWATCH_SIZE = 14;

    /** The space between the edge of the value display and its color. */
    private static final int DISPLAY_INSET = 3;

    /**
     * An icon painting a color with a dark outline.
     */
    private static class ColorIcon implements Icon
    {
        private final Color COLOR;

        private ColorIcon(Color theColor)
        {
            COLOR = theColor;
        }

        public int getIconHeight()
        {
            return SWATCH_SIZE;
        }

        public int getIconWidth()
        {
            return SWATCH_SIZE;
        }

        public void paintIcon(Component theComponent, Graphics theGraphics, int theX, int theY)
        {
            theGraphics.setColor(COLOR);
            theGraphics.fillRect(theX, theY, SWATCH_SIZE, SWATCH_SIZE);
            theGraphics.setColor(Color.DARK_GRAY);
            theGraphics.drawRect(theX, theY, SWATCH_SIZE - 1, SWATCH_SIZE - 1);
        }
    }

    /**
     * A button of the popup grid standing for one color. Enter presses it as Space does, and the
     * arrow keys move the focus to the next or previous swatch.
     */
    private static class ColorSwatchButton extends JButton
    {
        private final Color COLOR;

        private ColorSwatchButton(Color theColor)
        {
            super(new ColorIcon(theColor));

            COLOR = theColor;
            setMargin(new Insets(1, 1, 1, 1));
            setToolTipText("RGB " + theColor.getRed() + ", " + theColor.getGreen() + ", " + theColor.getBlue());

            InputMap theInputMap = getInputMap(JComponent.WHEN_FOCUSED);
            theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "pressed");
            theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "released");
            theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "nextSwatch");
            theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "nextSwatch");
            theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "previousSwatch");
            theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "previousSwatch");

            getActionMap().put("nextSwatch", new AbstractAction()
            {
                public void actionPerformed(ActionEvent theEvent)
                {
                    transferFocus();
                }
            });
            getActionMap().put("previousSwatch", new AbstractAction()
            {
                public void actionPerformed(ActionEvent theEvent)
                {
                    transferFocusBackward();
                }
            });
        }
    }

    /**
     * The value display, painting the selected color inside a small margin.
     */
    private static class ColorDisplay extends JComponent
    {
        private Color displayedColor = null;

        protected void paintComponent(Graphics theGraphics)
        {
            int theWidth = getWidth() - 2 * DISPLAY_INSET;
            int theHeight = getHeight() - 2 * DISPLAY_INSET;

            if ((displayedColor != null) && (theWidth > 0) && (theHeight > 0))
            {
                theGraphics.setColor(displayedColor);
                theGraphics.fillRect(DISPLAY_INSET, DISPLAY_INSET, theWidth, theHeight);
                theGraphics.setColor(Color.DARK_GRAY);
                theGraphics.drawRect(DISPLAY_INSET, DISPLAY_INSET, theWidth - 1, theHeight - 1);
            }
        }
    }

    /** Selects the color of the swatch clicked and closes the popup. */
    private final ActionListener SWATCH_LISTENER = new ActionListener()
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            selectSwatch((ColorSwatchButton) theEvent.getSource());
        }
    };

    /** The color selected, or null before any. */
    private Color selectedColor = null;

    /**
     * Constructs the panel. The first color of the list is selected, without telling anyone.
     *
     * @param theColorList the colors to choose from.
     * @param theRowCount the number of rows of the swatch grid; 0 for as many as needed.
     * @param theColumnCount the number of columns of the swatch grid; 0 for as many as needed.
     * For example, 1 row and 0 columns lays all the colors in a single row.
     */
    public ColorSelectionPopupPanel(Color[] theColorList, int theRowCount, int theColumnCount)
    {
        super(new ColorDisplay(), createSwatchGrid(theColorList, theRowCount, theColumnCount));

        Component[] theSwatchList = POPUP_COMPONENT.getComponents();

        // The swatches were made before this panel existed, so they are wired to it now.
        for (int ii = 0; ii < theSwatchList.length; ii++)
        {
            ((ColorSwatchButton) theSwatchList[ii]).addActionListener(SWATCH_LISTENER);
        }

        if (theColorList.length > 0)
        {
            setSelectedColor(theColorList[0]);
        }
    }

    /**
     * @return the colors the user can choose from, in their order in the grid.
     */
    public Color[] getColorList()
    {
        Component[] theSwatchList = POPUP_COMPONENT.getComponents();
        Color[] theColorList = new Color[theSwatchList.length];

        for (int ii = 0; ii < theSwatchList.length; ii++)
        {
            theColorList[ii] = ((ColorSwatchButton) theSwatchList[ii]).COLOR;
        }

        return theColorList;
    }

    /**
     * @return the selected color, or null if none was ever selected.
     */
    public Color getSelectedColor()
    {
        return selectedColor;
    }

    /**
     * Selects a color of the list and tells the listeners.
     *
     * @param theColor the color to select.
     * @param isToBeAddedIfNotPresent whether the color is added to the end of the list when it is
     * not in the list.
     * @return whether the color is now selected; false when it is not in the list and was not
     * to be added.
     */
    public boolean selectColor(Color theColor, boolean isToBeAddedIfNotPresent)
    {
        ColorSwatchButton theSwatch = findSwatch(theColor);

        if (theSwatch == null)
        {
            if (!isToBeAddedIfNotPresent)
            {
                return false;
            }

            theSwatch = new ColorSwatchButton(theColor);
            theSwatch.addActionListener(SWATCH_LISTENER);
            POPUP_COMPONENT.add(theSwatch);
            // The popup's size was measured when it was built, so it is measured again.
            POPUP_COMPONENT.setSize(POPUP_COMPONENT.getPreferredSize());
            POPUP_COMPONENT.validate();
        }

        setSelectedColor(theSwatch.COLOR);
        notifyListeners();

        return true;
    }

    /**
     * The swatch grid already lets the arrow keys move between swatches; nothing is added to the
     * value panel.
     *
     * @param theValuePanel the value panel.
     */
    protected void addPopupNavigationKeyboardActions(SelectedValuePanel theValuePanel)
    {
    }

    /**
     * Moves the focus to the next swatch of the popup.
     */
    protected void performPopupDownNavigation()
    {
        ColorSwatchButton theSwatch = findFocusedSwatch();

        if (theSwatch != null)
        {
            theSwatch.transferFocus();
        }
        else if (POPUP_COMPONENT.getComponentCount() > 0)
        {
            POPUP_COMPONENT.getComponent(0).requestFocus();
        }
    }

    /**
     * Selects the color of the swatch that has the focus, or under the mouse, and closes the
     * popup; with neither, the popup just closes.
     */
    protected void performPopupValueSelection()
    {
        ColorSwatchButton theSwatch = findFocusedSwatch();

        if (theSwatch != null)
        {
            selectSwatch(theSwatch);
        }
        else
        {
            hidePopup();
        }
    }

    /**
     * Builds the grid of swatches shown by the popup.
     */
    private static JPanel createSwatchGrid(Color[] theColorList, int theRowCount, int theColumnCount)
    {
        JPanel theGrid = new JPanel(new GridLayout(theRowCount, theColumnCount, 1, 1));

        for (int ii = 0; ii < theColorList.length; ii++)
        {
            theGrid.add(new ColorSwatchButton(theColorList[ii]));
        }

        return theGrid;
    }

    /**
     * Returns the swatch that has the focus, or else the one under the mouse, or null.
     */
    private ColorSwatchButton findFocusedSwatch()
    {
        Component[] theSwatchList = POPUP_COMPONENT.getComponents();

        for (int ii = 0; ii < theSwatchList.length; ii++)
        {
            if (theSwatchList[ii].isFocusOwner())
            {
                return (ColorSwatchButton) theSwatchList[ii];
            }
        }

        for (int ii = 0; ii < theSwatchList.length; ii++)
        {
            if (((ColorSwatchButton) theSwatchList[ii]).getModel().isRollover())
            {
                return (ColorSwatchButton) theSwatchList[ii];
            }
        }

        return null;
    }

    /**
     * Returns the swatch of the given color, or null if the color is not in the list.
     */
    private ColorSwatchButton findSwatch(Color theColor)
    {
        Component[] theSwatchList = POPUP_COMPONENT.getComponents();

        for (int ii = 0; ii < theSwatchList.length; ii++)
        {
            if (((ColorSwatchButton) theSwatchList[ii]).COLOR.equals(theColor))
            {
                return (ColorSwatchButton) theSwatchList[ii];
            }
        }

        return null;
    }

    /**
     * Selects the color of a swatch, closes the popup and tells the listeners.
     */
    private void selectSwatch(ColorSwatchButton theSwatch)
    {
        setSelectedColor(theSwatch.COLOR);
        hidePopup();
        notifyListeners();
    }

    /**
     * Records the selected color and shows it.
     */
    private void setSelectedColor(Color theColor)
    {
        selectedColor = theColor;
        ((ColorDisplay) getValueDisplayComponent()).displayedColor = theColor;
        getValueDisplayComponent().repaint();
    }
}
