package priritec.gui.component.text;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.StyledEditorKit;

import priritec.gui.component.popup.ColorSelectionPopupPanel;

/**
 * A tool bar for a styled text editor, such as a JTextPane: buttons that make the selected text
 * bold, italic or underlined, and a popup that colors it. The colors offered are those of the
 * default foreground color list when the tool bar is made.
 */
public class StyledEditorToolBarPanel extends JPanel
{
    /** The colors offered by the foreground color popup of new tool bars. */
    private static Color[] defaultForegroundColorList = new Color[] {
        Color.BLACK, Color.DARK_GRAY, Color.RED, Color.BLUE, new Color(0x00, 0x80, 0x00) };

    /** The editor whose text is styled. */
    private final JEditorPane EDITOR;

    /** The popup choosing the color of the selected text. */
    private final ColorSelectionPopupPanel FOREGROUND_COLOR_POPUP;

    /**
     * Constructs the tool bar of an editor.
     *
     * @param theEditor the editor; its editor kit must be a StyledEditorKit.
     */
    public StyledEditorToolBarPanel(JEditorPane theEditor)
    {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));

        EDITOR = theEditor;
        FOREGROUND_COLOR_POPUP = new ColorSelectionPopupPanel(getDefaultForegroundColorList(), 1, 0);

        add(createStyleButton(new StyledEditorKit.BoldAction(), "B", Font.BOLD, "Bold"));
        add(createStyleButton(new StyledEditorKit.ItalicAction(), "I", Font.ITALIC, "Italic"));
        add(createStyleButton(new StyledEditorKit.UnderlineAction(), "U", Font.PLAIN, "Underline"));

        FOREGROUND_COLOR_POPUP.setToolTipText("Text Color");
        FOREGROUND_COLOR_POPUP.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                performOnEditor(new StyledEditorKit.ForegroundAction("foreground",
                                    FOREGROUND_COLOR_POPUP.getSelectedColor()));
            }
        });
        add(FOREGROUND_COLOR_POPUP);
    }

    /**
     * @return a copy of the colors offered by the foreground color popup of new tool bars.
     */
    public static Color[] getDefaultForegroundColorList()
    {
        return defaultForegroundColorList.clone();
    }

    /**
     * Sets the colors offered by the foreground color popup of tool bars made from now on.
     *
     * @param theColorList the colors.
     */
    public static void setDefaultForegroundColorList(Color[] theColorList)
    {
        defaultForegroundColorList = theColorList.clone();
    }

    /**
     * @return the editor whose text is styled.
     */
    public JEditorPane getEditor()
    {
        return EDITOR;
    }

    /**
     * Creates a button performing a style action on the editor. It takes no focus, so the
     * editor keeps its selection.
     */
    private JButton createStyleButton(final Action theAction, String theText, int theFontStyle,
                                      String theToolTipText)
    {
        JButton theButton = new JButton(theText);

        theButton.setFont(theButton.getFont().deriveFont(theFontStyle));
        theButton.setToolTipText(theToolTipText);
        theButton.setFocusable(false);
        theButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                performOnEditor(theAction);
            }
        });

        return theButton;
    }

    /**
     * Performs a styled editor action on the editor of this tool bar, then gives it the focus.
     */
    private void performOnEditor(Action theAction)
    {
        theAction.actionPerformed(new ActionEvent(EDITOR, ActionEvent.ACTION_PERFORMED, null));
        EDITOR.requestFocus();
    }
}
