package priritec.gui.utility;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Gives the buttons, labels and tabs of a window mnemonics that are all different. One generator
 * is used for all the panels of a window, so that no letter is used twice in it. A mnemonic is a
 * letter or digit of the text, preferably the first of a word; a text whose letters are all taken
 * gets no mnemonic.
 */
public class UniqueMnemonicGenerator {

    /**
     * The largest number of mnemonics given out.
     */
    private final int CAPACITY;

    /**
     * The mnemonic characters (upper case) already given out.
     */
    private final Set<Character> USED_MNEMONIC_SET = new HashSet<Character>();

    /**
     * Creates a generator.
     *
     * @param theCapacity the largest number of mnemonics to give out; the components met after
     * that get none.
     */
    public UniqueMnemonicGenerator(int theCapacity) {
        CAPACITY = theCapacity;
    }

    /**
     * Gives mnemonics to the visible buttons, to the visible labels that label another component
     * and to the tabs of the tabbed panes within the container, at any depth, in the order of the
     * components.
     *
     * @param theContainer the container, such as a panel of buttons.
     */
    public void setPanelMnemonics(Container theContainer) {
        Component[] theComponentList = null;

        if (theContainer == null) {
            return;
        }
        theComponentList = theContainer.getComponents();
        for (int ii = 0; ii < theComponentList.length; ii++) {
            if (!theComponentList[ii].isVisible()) {
                continue;
            }
            if (theComponentList[ii] instanceof AbstractButton) {
                setButtonMnemonic((AbstractButton) theComponentList[ii]);
            }
            else if (theComponentList[ii] instanceof JLabel) {
                setLabelMnemonic((JLabel) theComponentList[ii]);
            }
            else if (theComponentList[ii] instanceof JTabbedPane) {
                setTabbedPaneMnemonics((JTabbedPane) theComponentList[ii]);
            }
            if (theComponentList[ii] instanceof Container) {
                setPanelMnemonics((Container) theComponentList[ii]);
            }
        }
    }

    /**
     * Gives mnemonics to the titles of the tabs of the tabbed pane.
     *
     * @param theTabbedPane the tabbed pane.
     */
    public void setTabbedPaneMnemonics(JTabbedPane theTabbedPane) {
        String theTitle = null;
        int theIndex = 0;

        for (int ii = 0; ii < theTabbedPane.getTabCount(); ii++) {
            theTitle = theTabbedPane.getTitleAt(ii);
            theIndex = takeMnemonicIndex(theTitle);
            if (theIndex >= 0) {
                theTabbedPane.setMnemonicAt(ii, Character.toUpperCase(theTitle.charAt(theIndex)));
                theTabbedPane.setDisplayedMnemonicIndexAt(ii, theIndex);
            }
            else {
                theTabbedPane.setMnemonicAt(ii, 0);
            }
        }
    }

    /**
     * Gives a mnemonic to the button, or removes its mnemonic when none is left for its text.
     */
    private void setButtonMnemonic(AbstractButton theButton) {
        String theText = theButton.getText();
        int theIndex = takeMnemonicIndex(theText);

        if (theIndex >= 0) {
            theButton.setMnemonic(Character.toUpperCase(theText.charAt(theIndex)));
            theButton.setDisplayedMnemonicIndex(theIndex);
        }
        else {
            theButton.setMnemonic(0);
        }
    }

    /**
     * Gives a mnemonic to the label if it labels another component, which then gets the focus
     * when the mnemonic is pressed.
     */
    private void setLabelMnemonic(JLabel theLabel) {
        String theText = null;
        int theIndex = 0;

        if (theLabel.getLabelFor() == null) {
            return;
        }
        theText = theLabel.getText();
        theIndex = takeMnemonicIndex(theText);
        if (theIndex >= 0) {
            theLabel.setDisplayedMnemonic(Character.toUpperCase(theText.charAt(theIndex)));
            theLabel.setDisplayedMnemonicIndex(theIndex);
        }
        else {
            theLabel.setDisplayedMnemonic(0);
        }
    }

    /**
     * Finds the index, in the text, of a mnemonic not given out yet, and records it as given
     * out. The first letter or digit of a word is preferred to any other. HTML texts get none,
     * since their mnemonic cannot be underlined.
     *
     * @return the index, or -1 when the text gets no mnemonic.
     */
    private int takeMnemonicIndex(String theText) {
        int theIndex = -1;

        if ((theText == null) || (USED_MNEMONIC_SET.size() >= CAPACITY)
                || theText.regionMatches(true, 0, "<html>", 0, 6)) {
            return -1;
        }
        for (int ii = 0; (ii < theText.length()) && (theIndex < 0); ii++) {
            if (isFreeMnemonic(theText.charAt(ii))
                    && ((ii == 0) || !Character.isLetterOrDigit(theText.charAt(ii - 1)))) {
                theIndex = ii;
            }
        }
        for (int ii = 0; (ii < theText.length()) && (theIndex < 0); ii++) {
            if (isFreeMnemonic(theText.charAt(ii))) {
                theIndex = ii;
            }
        }
        if (theIndex >= 0) {
            USED_MNEMONIC_SET.add(Character.valueOf(Character.toUpperCase(theText.charAt(theIndex))));
        }
        return theIndex;
    }

    /**
     * Tells whether the character can serve as a mnemonic (a Latin letter or a digit, whose key
     * code is its upper case) and has not been given out yet.
     */
    private boolean isFreeMnemonic(char theCharacter) {
        char theUpperCase = Character.toUpperCase(theCharacter);

        return (((theUpperCase >= 'A') && (theUpperCase <= 'Z')) || ((theUpperCase >= '0') && (theUpperCase <= '9')))
               && !USED_MNEMONIC_SET.contains(Character.valueOf(theUpperCase));
    }
}
