package priritec.gui.component.popup;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Builds color selection popups that set a color of a component: each color the user selects,
 * or that is selected through {@link ColorSelectionPopupPanel#selectColor(Color, boolean)}, is
 * set on the component at once.
 */
public final class ColorPopupPanelFactory
{
    /** The colors offered for a background: light colors, white first. */
    private static final Color[] BACKGROUND_COLOR_LIST = new Color[] {
        Color.WHITE, new Color(0xF0, 0xF0, 0xF0), Color.LIGHT_GRAY, new Color(0xFF, 0xFF, 0xCC),
        new Color(0xFF, 0xE0, 0xC0), new Color(0xFF, 0xD0, 0xD0), new Color(0xE0, 0xD0, 0xFF),
        new Color(0xCC, 0xE5, 0xFF), new Color(0xCC, 0xFF, 0xFF), new Color(0xCC, 0xFF, 0xCC),
        Color.GRAY, Color.BLACK };

    /** The colors offered for a foreground: dark colors, black first. */
    private static final Color[] FOREGROUND_COLOR_LIST = new Color[] {
        Color.BLACK, Color.DARK_GRAY, Color.GRAY, new Color(0x80, 0x00, 0x00), Color.RED,
        new Color(0xC0, 0x60, 0x00), new Color(0x80, 0x80, 0x00), new Color(0x00, 0x80, 0x00),
        new Color(0x00, 0x80, 0x80), Color.BLUE, new Color(0x00, 0x00, 0x80),
        new Color(0x80, 0x00, 0x80) };

    /** The number of rows of the swatch grids. */
    private static final int ROW_COUNT = 2;

    private ColorPopupPanelFactory()
    {
        // only static methods; cannot be instantiated
    }

    /**
     * Builds a popup that sets the background color of a component. The component's current
     * background is selected first, added to the list if it is not there.
     *
     * @param theComponent the component whose background is set.
     * @return the popup.
     */
    public static ColorSelectionPopupPanel buildBackgroundColorInstance(final JComponent theComponent)
    {
        ColorSelectionPopupPanel thePopupPanel = new ColorSelectionPopupPanel(BACKGROUND_COLOR_LIST, ROW_COUNT, 0);

        // Selected before the listener is added, so building the popup changes nothing.
        thePopupPanel.selectColor(theComponent.getBackground(), true);
        thePopupPanel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                ColorSelectionPopupPanel theSource = (ColorSelectionPopupPanel) theEvent.getSource();
                theComponent.setBackground(theSource.getSelectedColor());
            }
        });

        return thePopupPanel;
    }

    /**
     * Builds a popup that sets the foreground color of a component. The component's current
     * foreground is selected first, added to the list if it is not there.
     *
     * @param theComponent the component whose foreground is set.
     * @return the popup.
     */
    public static ColorSelectionPopupPanel buildForegroundColorInstance(final JComponent theComponent)
    {
        ColorSelectionPopupPanel thePopupPanel = new ColorSelectionPopupPanel(FOREGROUND_COLOR_LIST, ROW_COUNT, 0);

        thePopupPanel.selectColor(theComponent.getForeground(), true);
        thePopupPanel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                ColorSelectionPopupPanel theSource = (ColorSelectionPopupPanel) theEvent.getSource();
                theComponent.setForeground(theSource.getSelectedColor());
            }
        });

        return thePopupPanel;
    }
}
