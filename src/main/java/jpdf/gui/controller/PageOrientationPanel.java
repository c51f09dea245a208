package jpdf.gui.controller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.util.Locale;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.ResourceAdministrator;

/**
 * The page orientation panel: portrait or landscape and, when reverse orientations
 * are included, reverse portrait and reverse landscape.
 * <P>
 * Attribute used: ORIENTATION_REQUESTED (OrientationRequested).
 * <P>
 * With setToUseReverseForLandscape(true), choosing "Landscape" requests reverse
 * landscape. A change of the orientation is passed on at once to the dialog's
 * margins panel, since it changes the printable area, and then written into the
 * info holder given to initializePrintOptions and shown by the containing display.
 *
 * @see PageMarginsPanel
 */
public class PageOrientationPanel extends AbstractRadioButtonPanel
{
    /** Draws a small page with a bar along the top edge of its content. */
    private static class PageIcon implements Icon
    {
        /** The page color of the selected orientation. */
        private static final Color SELECTED_PAGE_COLOR = new Color(184, 207, 229);

        /** The icon's width and height. */
        private final int WIDTH;
        private final int HEIGHT;

        /** The orientation drawn: one of the button indexes. */
        private final int ORIENTATION_INDEX;

        /**
         * Creates the icon of the given size for the given orientation.
         */
        private PageIcon(int theIconWidth, int theOrientationIndex)
        {
            boolean isLandscape = (theOrientationIndex == LANDSCAPE_INDEX)
                    || (theOrientationIndex == REVERSE_LANDSCAPE_INDEX);
            int theShortSide = (theIconWidth * 3) / 4;

            WIDTH = isLandscape ? theIconWidth : theShortSide;
            HEIGHT = isLandscape ? theShortSide : theIconWidth;
            ORIENTATION_INDEX = theOrientationIndex;
        }

        public int getIconWidth()
        {
            return WIDTH;
        }

        public int getIconHeight()
        {
            return HEIGHT;
        }

        public void paintIcon(Component theComponent, Graphics theGraphics, int theX, int theY)
        {
            int theBar = Math.max(2, WIDTH / 6);

            boolean isSelected = (theComponent instanceof AbstractButton)
                    && ((AbstractButton) theComponent).isSelected();

            theGraphics.setColor(isSelected ? SELECTED_PAGE_COLOR : Color.WHITE);
            theGraphics.fillRect(theX, theY, WIDTH - 1, HEIGHT - 1);
            theGraphics.setColor(theComponent.isEnabled() ? Color.DARK_GRAY : Color.GRAY);
            theGraphics.drawRect(theX, theY, WIDTH - 1, HEIGHT - 1);
            // The bar marks where the top of the content lies on the sheet.
            switch (ORIENTATION_INDEX)
            {
                case LANDSCAPE_INDEX:
                    theGraphics.fillRect(theX + 2, theY + 2, theBar, HEIGHT - 4);
                    break;
                case REVERSE_PORTRAIT_INDEX:
                    theGraphics.fillRect(theX + 2, theY + HEIGHT - 2 - theBar, WIDTH - 4, theBar);
                    break;
                case REVERSE_LANDSCAPE_INDEX:
                    theGraphics.fillRect(theX + WIDTH - 2 - theBar, theY + 2, theBar, HEIGHT - 4);
                    break;
                default:
                    theGraphics.fillRect(theX + 2, theY + 2, WIDTH - 4, theBar);
                    break;
            }
        }
    }


    /** Button index of portrait. */
    private static final int PORTRAIT_INDEX = 0;

    /** Button index of landscape. */
    private static final int LANDSCAPE_INDEX = 1;

    /** Button index of reverse portrait (only with reverse orientations). */
    private static final int REVERSE_PORTRAIT_INDEX = 2;

    /** Button index of reverse landscape (only with reverse orientations). */
    private static final int REVERSE_LANDSCAPE_INDEX = 3;

    /** Whether "Landscape" requests reverse landscape. */
    private static boolean toUseReverseForLandscape = false;


    /**
     * Constructs a non-localized panel named "Orientation".
     */
    public PageOrientationPanel()
    {
        this(null, "Orientation");
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public PageOrientationPanel(Locale theLocale)
    {
        this(theLocale, ResourceAdministrator.getLocalizedString("orientation"));
    }


    /**
     * Constructs a non-localized panel with the given name.
     *
     * @param theName the panel's name and border title
     */
    public PageOrientationPanel(String theName)
    {
        this(null, theName);
    }


    /**
     * Constructs a non-localized panel named "Orientation".
     *
     * @param isReverseIncluded true to offer the reverse orientations
     */
    public PageOrientationPanel(boolean isReverseIncluded)
    {
        this(null, "Orientation", isReverseIncluded, 0, true, null);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param isReverseIncluded true to offer the reverse orientations
     */
    public PageOrientationPanel(Locale theLocale, boolean isReverseIncluded)
    {
        this(theLocale, ResourceAdministrator.getLocalizedString("orientation"), isReverseIncluded,
             0, true, null);
    }


    /**
     * Constructs a panel with a border title and no icons. Reverse orientations are
     * included as PrintDialogPreferences says.
     *
     * @param theLocale the locale, or null for English labels
     * @param theName the panel's name and border title
     */
    public PageOrientationPanel(Locale theLocale, String theName)
    {
        this(theLocale, theName, PrintDialogPreferences.isToAllowReverseOrientations(), 0, true, null);
    }


    /**
     * Constructs a panel.
     *
     * @param theLocale the locale, or null for English labels
     * @param theName the panel's name and border title
     * @param isReverseIncluded true to offer the reverse orientations
     * @param theIconWidth the width of the page icons beside the buttons, 0 for none
     * @param isBorderTitleIncluded true to frame the panel with a titled border
     * @param theLayout the layout of the buttons, or null for one column
     */
    public PageOrientationPanel(Locale theLocale, String theName, boolean isReverseIncluded,
                                int theIconWidth, boolean isBorderTitleIncluded,
                                LayoutManager theLayout)
    {
        super(theName, true);
        JRadioButton[] theButtonList = createButtonList(theLocale, isReverseIncluded, theIconWidth);
        JPanel theButtonPanel = (theLayout == null)
                ? createVerticalRadioButtonsPanel(theButtonList, theButtonList.length)
                : createRadioButtonsPanel(theButtonList, theLayout);

        initializeBorderLayoutContents(theButtonPanel, isBorderTitleIncluded ? theName : null);
    }


    /**
     * Answers whether the attribute set requests a landscape page (normal or reverse).
     *
     * @param theAttributeSet the attribute set, may be null
     * @return true for landscape
     */
    public static boolean isLandscape(AttributeSet theAttributeSet)
    {
        Object theOrientation = getOrientation(theAttributeSet);
        return (theOrientation == OrientationRequested.LANDSCAPE)
                || (theOrientation == OrientationRequested.REVERSE_LANDSCAPE);
    }


    /**
     * Answers whether the attribute set requests a reverse orientation.
     *
     * @param theAttributeSet the attribute set, may be null
     * @return true for reverse portrait or reverse landscape
     */
    public static boolean isReverse(AttributeSet theAttributeSet)
    {
        Object theOrientation = getOrientation(theAttributeSet);
        return (theOrientation == OrientationRequested.REVERSE_LANDSCAPE)
                || (theOrientation == OrientationRequested.REVERSE_PORTRAIT);
    }


    /**
     * Answers whether "Landscape" requests reverse landscape.
     *
     * @return true if reverse landscape is used for landscape
     */
    public static boolean isToUseReverseForLandscape()
    {
        return toUseReverseForLandscape;
    }


    /**
     * Sets whether "Landscape" requests reverse landscape, for every panel.
     *
     * @param isToUseReverse true to use reverse landscape for landscape
     */
    public static void setToUseReverseForLandscape(boolean isToUseReverse)
    {
        toUseReverseForLandscape = isToUseReverse;
    }


    /**
     * Selects the button of the holder's orientation.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        selectRadioButton(theInfoHolder.getAttributeSet());
        initializeUpdatableContainer(theInfoHolder);
    }


    /**
     * Selects the button matching the attribute set's orientation (portrait when it has
     * none). Without reverse buttons, a reverse orientation selects its plain button.
     *
     * @param theAttributeSet the attribute set
     */
    public void selectRadioButton(AttributeSet theAttributeSet)
    {
        JRadioButton[] theButtonList = getButtonList();
        boolean isWithReverse = (theButtonList.length > REVERSE_LANDSCAPE_INDEX);
        int theIndex = isLandscape(theAttributeSet) ? LANDSCAPE_INDEX : PORTRAIT_INDEX;

        if (isWithReverse && isReverse(theAttributeSet)
                && !((theIndex == LANDSCAPE_INDEX) && isToUseReverseForLandscape()))
        {
            theIndex = (theIndex == LANDSCAPE_INDEX) ? REVERSE_LANDSCAPE_INDEX : REVERSE_PORTRAIT_INDEX;
        }
        setSelectedButtonIndex(theIndex);
    }


    /**
     * Writes the selected orientation into the holder's attribute set.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
        OrientationRequested theOrientation = null;

        switch (getSelectedButtonIndex())
        {
            case LANDSCAPE_INDEX:
                theOrientation = isToUseReverseForLandscape()
                        ? OrientationRequested.REVERSE_LANDSCAPE : OrientationRequested.LANDSCAPE;
                break;
            case REVERSE_PORTRAIT_INDEX:
                theOrientation = OrientationRequested.REVERSE_PORTRAIT;
                break;
            case REVERSE_LANDSCAPE_INDEX:
                theOrientation = OrientationRequested.REVERSE_LANDSCAPE;
                break;
            default:
                theOrientation = OrientationRequested.PORTRAIT;
                break;
        }
        theAttributeSet.add(theOrientation);
        return true;
    }


    /**
     * Passes a new orientation on to the dialog's margins panel, so that the printable area
     * fits it before the orientation is written at once and shown.
     */
    @Override
    protected void updateImmediately()
    {
        informPrintableAreaUpdateObserver();
        super.updateImmediately();
    }


    /**
     * Returns the orientation of the attribute set, or null.
     */
    private static Object getOrientation(AttributeSet theAttributeSet)
    {
        return (theAttributeSet == null) ? null : theAttributeSet.get(OrientationRequested.class);
    }


    /**
     * Creates the radio buttons, in index order.
     */
    private JRadioButton[] createButtonList(Locale theLocale, boolean isReverseIncluded,
                                            int theIconWidth)
    {
        JRadioButton[] theButtonList = new JRadioButton[isReverseIncluded ? 4 : 2];

        if (theLocale == null)
        {
            theButtonList[PORTRAIT_INDEX] = new JRadioButton("Portrait");
            theButtonList[LANDSCAPE_INDEX] = new JRadioButton("Landscape");
        }
        else
        {
            theButtonList[PORTRAIT_INDEX] =
                    new JRadioButton(ResourceAdministrator.getLocalizedString("orientation.portrait"));
            theButtonList[LANDSCAPE_INDEX] =
                    new JRadioButton(ResourceAdministrator.getLocalizedString("orientation.landscape"));
        }
        if (isReverseIncluded)
        {
            if (theLocale == null)
            {
                theButtonList[REVERSE_PORTRAIT_INDEX] = new JRadioButton("Reverse Portrait");
                theButtonList[REVERSE_LANDSCAPE_INDEX] = new JRadioButton("Reverse Landscape");
            }
            else
            {
                theButtonList[REVERSE_PORTRAIT_INDEX] = new JRadioButton(
                        ResourceAdministrator.getLocalizedString("orientation.reversePortrait"));
                theButtonList[REVERSE_LANDSCAPE_INDEX] = new JRadioButton(
                        ResourceAdministrator.getLocalizedString("orientation.reverseLandscape"));
            }
        }
        for (int ii = 0; ii < theButtonList.length; ii++)
        {
            getButtonGroup().add(theButtonList[ii]);
            if (theIconWidth > 0)
            {
                // The page icon replaces the radio mark, and shows the selection itself.
                theButtonList[ii].setIcon(new PageIcon(theIconWidth, ii));
            }
        }
        theButtonList[PORTRAIT_INDEX].setSelected(true);
        return theButtonList;
    }
}
