package priritec.gui.component.text;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * A caret whose selection stays visible when the text component loses the focus, painted in two
 * tones: the component's selection color while it has the focus, and a paler tone, halfway
 * between the selection color and the background, while it does not. The user can thus still see
 * what is selected, for example to copy it from a menu, and tell whether the text has the focus.
 */
public class TwoToneSelectionCaret extends DefaultCaret
{
    /**
     * Paints the selection in the tone that matches the focus of the component.
     */
    private class TwoTonePainter extends DefaultHighlighter.DefaultHighlightPainter
    {
        private TwoTonePainter()
        {
            super(null);
        }

        public Color getColor()
        {
            JTextComponent theComponent = getComponent();
            Color theSelectionColor = theComponent.getSelectionColor();
            Color theBackground = theComponent.getBackground();

            if (theComponent.hasFocus() || (theSelectionColor == null) || (theBackground == null))
            {
                return theSelectionColor;
            }

            return new Color((theSelectionColor.getRed() + theBackground.getRed()) / 2,
                             (theSelectionColor.getGreen() + theBackground.getGreen()) / 2,
                             (theSelectionColor.getBlue() + theBackground.getBlue()) / 2);
        }
    }

    /** The painter of the selection. */
    private final Highlighter.HighlightPainter PAINTER = new TwoTonePainter();

    /**
     * Shows the selection in the focused tone.
     *
     * @param theEvent the focus event.
     */
    public void focusGained(FocusEvent theEvent)
    {
        super.focusGained(theEvent);

        repaintComponent();
    }

    /**
     * Keeps the selection visible, in the paler tone.
     *
     * @param theEvent the focus event.
     */
    public void focusLost(FocusEvent theEvent)
    {
        super.focusLost(theEvent);

        setSelectionVisible(true);
        repaintComponent();
    }

    /**
     * @return the two-tone painter of the selection.
     */
    protected Highlighter.HighlightPainter getSelectionPainter()
    {
        return PAINTER;
    }

    /**
     * Repaints the component, so its selection takes the tone of the new focus state.
     */
    private void repaintComponent()
    {
        if (getComponent() != null)
        {
            getComponent().repaint();
        }
    }
}
