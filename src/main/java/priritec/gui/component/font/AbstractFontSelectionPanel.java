package priritec.gui.component.font;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.UneditableSpinner;
import priritec.system.manage.BasicLocalizationManager;

/**
 * The base of the panels for selecting a font among those installed on the system. It builds the
 * controls the subclasses lay out: a combo box of font family names, a font size spinner and bold
 * and italic check boxes. Once {@link #initializeState(Font, SelectionObserver, boolean)} has run,
 * every change of a control calls {@link #handleFontChange(boolean)}, where the subclass builds
 * the selected font and may tell its {@link SelectionObserver}.
 */
public abstract class AbstractFontSelectionPanel extends JPanel
{
    /**
     * An observer told of each font the user selects.
     */
    public interface SelectionObserver
    {
        /**
         * Tells the observer the font now selected.
         *
         * @param theFont the selected font.
         */
        void selectedFont(Font theFont);
    }

    /**
     * Holds the options of the font controls.
     */
    public static class OptionsHolder
    {
        /** Whether fonts that cannot display all letters and digits are offered. */
        public boolean includeMissingGlyphFonts;

        /** Whether the font size can be typed in the size spinner. */
        public boolean sizeEditable;

        /** The smallest font size offered. */
        public int minimumFontSize;

        /** The largest font size offered. */
        public int maximumFontSize;

        /** The step of the size spinner. */
        public int fontSizeStep;

        /**
         * Constructs the options.
         *
         * @param isToIncludeMissingGlyphFonts whether fonts with missing glyphs are offered.
         * @param isSizeEditable whether the font size can be typed.
         * @param theMinimumFontSize the smallest font size offered.
         * @param theMaximumFontSize the largest font size offered.
         * @param theFontSizeStep the step of the size spinner.
         */
        public OptionsHolder(boolean isToIncludeMissingGlyphFonts, boolean isSizeEditable,
                             int theMinimumFontSize, int theMaximumFontSize, int theFontSizeStep)
        {
            includeMissingGlyphFonts = isToIncludeMissingGlyphFonts;
            sizeEditable = isSizeEditable;
            minimumFontSize = theMinimumFontSize;
            maximumFontSize = theMaximumFontSize;
            fontSizeStep = theFontSizeStep;
        }
    }

    /**
     * The characters a font must display to count as fully populated: the letters and digits.
     */
    private static final String GLYPH_TEST_STRING =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** The size a new size spinner starts at, before a font is selected. */
    private static final int INITIAL_FONT_SIZE = 12;

    /** The font family names, all of them and those fully populated, built on first use. */
    private static String[] allFontNameList = null;
    private static String[] populatedFontNameList = null;

    private JComboBox fontNameComboBox = null;
    private JSpinner fontSizeSpinner = null;
    private final JCheckBox BOLD_CHECK_BOX = new JCheckBox();
    private final JCheckBox ITALIC_CHECK_BOX = new JCheckBox();
    private JPanel fontOptionsPanel = null;
    private SelectionObserver selectionObserver = null;

    /**
     * Constructs the panel with a flow layout; the subclass may set another.
     */
    protected AbstractFontSelectionPanel()
    {
        super();
    }

    /**
     * Constructs the panel with the given layout.
     *
     * @param theLayout the layout of the panel.
     */
    protected AbstractFontSelectionPanel(LayoutManager theLayout)
    {
        super(theLayout);
    }

    /**
     * Returns the font currently selected by this panel.
     *
     * @return the selected font.
     */
    public abstract Font getSelectedFont();

    /**
     * Selects the given font in the controls of this panel, if possible.
     *
     * @param theFont the font to select.
     * @return whether the font's name could be selected.
     */
    public abstract boolean selectFont(Font theFont);

    /**
     * Called whenever the selection of a control changes, and once by initializeState.
     *
     * @param isObserverInformed whether the selection observer is to be told of the new font.
     */
    protected abstract void handleFontChange(boolean isObserverInformed);

    /**
     * Creates the combo box of font family names. Only one is created per panel.
     *
     * @param theLocale the locale of the tool tip; null for English.
     * @param isToIncludeMissingGlyphFonts whether fonts that cannot display all letters and
     * digits are listed.
     * @return the combo box.
     */
    protected JComboBox createFontNameComboBox(Locale theLocale, boolean isToIncludeMissingGlyphFonts)
    {
        fontNameComboBox = new JComboBox(getFontNameList(isToIncludeMissingGlyphFonts));
        fontNameComboBox.setToolTipText((theLocale == null) ? "Font Name"
            : BasicLocalizationManager.getLocalizedString("fontName"));

        return fontNameComboBox;
    }

    /**
     * Creates a panel holding a label and the combo box of font family names.
     *
     * @param theLocale the locale of the label; null for English.
     * @param isToIncludeMissingGlyphFonts whether fonts that cannot display all letters and
     * digits are listed.
     * @return the panel.
     */
    protected JPanel createFontListPanel(Locale theLocale, boolean isToIncludeMissingGlyphFonts)
    {
        JPanel thePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        thePanel.add(new JLabel((theLocale == null) ? "Font:"
            : BasicLocalizationManager.getLocalizedString("fontName") + ':'));
        thePanel.add(createFontNameComboBox(theLocale, isToIncludeMissingGlyphFonts));

        return thePanel;
    }

    /**
     * Creates the panel of font options: the size spinner and the bold and italic check boxes.
     * The spinner and check boxes are created even when left out of the panel.
     *
     * @param theLocale the locale of the labels; null for English.
     * @param theLayout the layout of the panel.
     * @param isSizeIncluded whether the size spinner is placed in the panel.
     * @param isStyleIncluded whether the bold and italic check boxes are placed in the panel.
     * @param theOptions the size range and step, and whether the size can be typed.
     * @return the panel.
     */
    protected JPanel createFontOptionsPanel(Locale theLocale, LayoutManager theLayout,
                                            boolean isSizeIncluded, boolean isStyleIncluded,
                                            OptionsHolder theOptions)
    {
        JSpinner theSpinner = null;
        int theInitialSize = Math.max(theOptions.minimumFontSize,
                                      Math.min(INITIAL_FONT_SIZE, theOptions.maximumFontSize));

        fontOptionsPanel = new JPanel(theLayout);

        theSpinner = createFontSizeSpinner(theInitialSize, theOptions.minimumFontSize,
                                           theOptions.maximumFontSize, theOptions.fontSizeStep,
                                           theLocale, theOptions.sizeEditable);

        if (isSizeIncluded)
        {
            fontOptionsPanel.add(new JLabel((theLocale == null) ? "Size:"
                : BasicLocalizationManager.getLocalizedString("fontSize") + ':'));
            fontOptionsPanel.add(theSpinner);
        }

        BOLD_CHECK_BOX.setText((theLocale == null) ? "Bold"
            : BasicLocalizationManager.getLocalizedString("bold"));
        ITALIC_CHECK_BOX.setText((theLocale == null) ? "Italic"
            : BasicLocalizationManager.getLocalizedString("italic"));

        if (isStyleIncluded)
        {
            fontOptionsPanel.add(BOLD_CHECK_BOX);
            fontOptionsPanel.add(ITALIC_CHECK_BOX);
        }

        return fontOptionsPanel;
    }

    /**
     * Creates the font size spinner. Only one is created per panel.
     *
     * @param theInitialSize the size shown first.
     * @param theMinimumSize the smallest size.
     * @param theMaximumSize the largest size.
     * @param theStep the step of the arrows.
     * @param theLocale the locale of the tool tip; null for English.
     * @param isEditable whether the size can be typed; otherwise only the arrows change it.
     * @return the spinner.
     */
    protected JSpinner createFontSizeSpinner(int theInitialSize, int theMinimumSize, int theMaximumSize,
                                             int theStep, Locale theLocale, boolean isEditable)
    {
        SpinnerNumberModel theModel = new SpinnerNumberModel(theInitialSize, theMinimumSize,
                                                             theMaximumSize, theStep);

        fontSizeSpinner = isEditable ? new JSpinner(theModel) : new UneditableSpinner(theModel);
        fontSizeSpinner.setToolTipText((theLocale == null) ? "Font Size"
            : BasicLocalizationManager.getLocalizedString("fontSize"));

        return fontSizeSpinner;
    }

    /**
     * @return the bold check box.
     */
    protected JCheckBox getBoldCheckBox()
    {
        return BOLD_CHECK_BOX;
    }

    /**
     * @return the combo box of font family names, once created.
     */
    protected JComboBox getFontNameComboBox()
    {
        return fontNameComboBox;
    }

    /**
     * @return the panel of font options, once created.
     */
    protected JPanel getFontOptionsPanel()
    {
        return fontOptionsPanel;
    }

    /**
     * @return the font size spinner, once created.
     */
    protected JSpinner getFontSizeSpinner()
    {
        return fontSizeSpinner;
    }

    /**
     * @return the italic check box.
     */
    protected JCheckBox getItalicCheckBox()
    {
        return ITALIC_CHECK_BOX;
    }

    /**
     * Restricts a font size to the range of the size spinner. For example, with a range of 4 to
     * 128, a size of 200 gives 128 and a size of 2 gives 4.
     *
     * @param theFontSize the font size.
     * @return the nearest size within the range.
     */
    protected int getRestrictedFontSize(int theFontSize)
    {
        SpinnerNumberModel theModel = (SpinnerNumberModel) getFontSizeSpinner().getModel();
        int theMinimum = ((Integer) theModel.getMinimum()).intValue();
        int theMaximum = ((Integer) theModel.getMaximum()).intValue();

        return Math.max(theMinimum, Math.min(theFontSize, theMaximum));
    }

    /**
     * Tells the selection observer, if any, of the selected font.
     *
     * @param theFont the selected font.
     */
    protected void informSelectionObserver(Font theFont)
    {
        if (selectionObserver != null)
        {
            selectionObserver.selectedFont(theFont);
        }
    }

    /**
     * Selects the initial font, builds the selected font through handleFontChange, then starts
     * listening to the controls. It runs once the controls exist.
     *
     * @param theInitialFont the font selected first; null keeps the controls as they are.
     * @param theSelectionObserver the observer of the selection, or null.
     * @param isObserverInformed whether the observer is told of the initial font.
     */
    protected void initializeState(Font theInitialFont, SelectionObserver theSelectionObserver,
                                   boolean isObserverInformed)
    {
        selectionObserver = theSelectionObserver;

        if (theInitialFont != null)
        {
            selectFont(theInitialFont);
        }

        handleFontChange(isObserverInformed);

        // The listeners are added last, so setting up the initial font tells no one.
        addControlListeners();
    }

    /**
     * Selects the name of the given font in the combo box of font family names, or else its
     * family when the name is a face of that family, such as "DejaVu Sans Bold". The family of a
     * font unknown to the system is a fallback font, which is not selected.
     *
     * @param theFont the font.
     * @return whether the font's name or family is in the list and now selected.
     */
    protected boolean selectFontName(Font theFont)
    {
        JComboBox theComboBox = getFontNameComboBox();
        String theName = theFont.getName();
        String theFamily = theFont.getFamily();
        String[] theCandidateList = theName.startsWith(theFamily) ? new String[] { theName, theFamily }
                                                                  : new String[] { theName };

        for (int ii = 0; ii < theCandidateList.length; ii++)
        {
            for (int jj = 0; jj < theComboBox.getItemCount(); jj++)
            {
                if (theComboBox.getItemAt(jj).equals(theCandidateList[ii]))
                {
                    theComboBox.setSelectedIndex(jj);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Makes every change of a control call handleFontChange and tell the observer.
     */
    private void addControlListeners()
    {
        ItemListener theItemListener = new ItemListener()
        {
            public void itemStateChanged(ItemEvent theEvent)
            {
                handleFontChange(true);
            }
        };

        if (getFontNameComboBox() != null)
        {
            getFontNameComboBox().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent theEvent)
                {
                    handleFontChange(true);
                }
            });
        }

        if (getFontSizeSpinner() != null)
        {
            getFontSizeSpinner().addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent theEvent)
                {
                    handleFontChange(true);
                }
            });
        }

        BOLD_CHECK_BOX.addItemListener(theItemListener);
        ITALIC_CHECK_BOX.addItemListener(theItemListener);
    }

    /**
     * Returns the font family names of the system, built once for each choice.
     *
     * @param isToIncludeMissingGlyphFonts whether fonts that cannot display all letters and
     * digits are included.
     * @return the font family names.
     */
    private static synchronized String[] getFontNameList(boolean isToIncludeMissingGlyphFonts)
    {
        ArrayList thePopulatedList = null;
        Font theFont = null;

        if (allFontNameList == null)
        {
            allFontNameList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        }

        if (isToIncludeMissingGlyphFonts)
        {
            return allFontNameList;
        }

        if (populatedFontNameList == null)
        {
            thePopulatedList = new ArrayList(allFontNameList.length);

            for (int ii = 0; ii < allFontNameList.length; ii++)
            {
                theFont = new Font(allFontNameList[ii], Font.PLAIN, INITIAL_FONT_SIZE);

                // canDisplayUpTo answers -1 when every character can be displayed.
                if (theFont.canDisplayUpTo(GLYPH_TEST_STRING) == -1)
                {
                    thePopulatedList.add(allFontNameList[ii]);
                }
            }

            populatedFontNameList = (String[]) thePopulatedList.toArray(new String[thePopulatedList.size()]);
        }

        return populatedFontNameList;
    }
}
