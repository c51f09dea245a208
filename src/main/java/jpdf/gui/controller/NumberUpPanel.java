package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.standard.NumberUp;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The layout panel: how many pages are printed on each sheet ("N-up"), with a picture
 * of the sheet. An observer is told of each new choice.
 * <P>
 * Attribute used: NUMBER_UP (NumberUp).
 */
public class NumberUpPanel extends AbstractRadioButtonPanel
{
    /**
     * Observes the choice of the number of pages per sheet.
     */
    public interface SelectionObserver
    {
        /**
         * Tells the observer the number of pages per sheet now chosen.
         *
         * @param thePageCount the number of pages on a sheet
         */
        void selectedNumberUp(int thePageCount);
    }


    /** Draws a sheet divided into its pages, each with its number. */
    private class SheetPreview extends JPanel
    {
        private SheetPreview()
        {
            setPreferredSize(new Dimension(120, 120));
            setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
        }

        protected void paintComponent(Graphics theGraphics)
        {
            super.paintComponent(theGraphics);
            int thePageCount = getSelectedNumberUp();
            int[] theGrid = getGrid(thePageCount);
            int theAvailableWidth = getWidth() - 14;
            int theAvailableHeight = getHeight() - 14;
            // A portrait sheet (width : height = 3 : 4) as large as fits.
            int theSheetHeight = Math.min(theAvailableHeight, (theAvailableWidth * 4) / 3);
            int theSheetWidth = (theSheetHeight * 3) / 4;
            int theSheetX = (getWidth() - theSheetWidth) / 2;
            int theSheetY = (getHeight() - theSheetHeight) / 2;
            int thePageWidth = theSheetWidth / theGrid[0];
            int thePageHeight = theSheetHeight / theGrid[1];

            theGraphics.setColor(Color.WHITE);
            theGraphics.fillRect(theSheetX, theSheetY, theSheetWidth, theSheetHeight);
            theGraphics.setFont(new Font("Dialog", Font.PLAIN, Math.max(8, thePageHeight / 3)));
            for (int ii = 0; ii < thePageCount; ii++)
            {
                int thePageX = theSheetX + ((ii % theGrid[0]) * thePageWidth);
                int thePageY = theSheetY + ((ii / theGrid[0]) * thePageHeight);

                theGraphics.setColor(Color.LIGHT_GRAY);
                theGraphics.drawRect(thePageX + 2, thePageY + 2, thePageWidth - 4, thePageHeight - 4);
                theGraphics.setColor(Color.DARK_GRAY);
                theGraphics.drawString(String.valueOf(ii + 1), thePageX + (thePageWidth / 3),
                                       thePageY + ((thePageHeight * 2) / 3));
            }
            theGraphics.setColor(Color.BLACK);
            theGraphics.drawRect(theSheetX, theSheetY, theSheetWidth, theSheetHeight);
        }
    }


    /** Redraws the sheet and tells the observer of a new choice. */
    private class SelectionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            informSelectionObserver();
        }
    }


    /** The numbers of pages per sheet offered, in button order. */
    private static final int[] NUMBER_UP_LIST = {1, 2, 4, 6, 9, 16};

    /** The picture of the sheet. */
    private final SheetPreview SHEET_PREVIEW = new SheetPreview();

    /** The observer of the choice, or null. */
    private SelectionObserver selectionObserver = null;


    /**
     * Constructs a non-localized panel named "Layout".
     */
    public NumberUpPanel()
    {
        this(null, "Layout", "Pages per Sheet");
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public NumberUpPanel(Locale theLocale)
    {
        this(theLocale, ResourceAdministrator.getLocalizedString("layout"),
             ResourceAdministrator.getLocalizedString("pagesPerSheet"));
    }


    /**
     * Constructs the panel: the buttons in a column, the sheet beside them, framed by a
     * titled border.
     */
    private NumberUpPanel(Locale theLocale, String theName, String theButtonsTitle)
    {
        super(theName);
        JRadioButton[] theButtonList = new JRadioButton[NUMBER_UP_LIST.length];
        JPanel theButtonPanel = null;

        for (int ii = 0; ii < theButtonList.length; ii++)
        {
            theButtonList[ii] = new JRadioButton(String.valueOf(NUMBER_UP_LIST[ii]));
            getButtonGroup().add(theButtonList[ii]);
            theButtonList[ii].addActionListener(new SelectionListener());
        }
        theButtonList[0].setSelected(true);
        theButtonPanel = createVerticalRadioButtonsPanel(theButtonList, theButtonList.length);

        setLayout(new BorderLayout(DEFAULT_HORIZONTAL_GAP, 0));
        setBorder(BorderFactory.createCompoundBorder(EMPTY_BORDER,
                BorderFactory.createTitledBorder(theButtonsTitle)));
        add(theButtonPanel, BorderLayout.WEST);
        add(SHEET_PREVIEW, BorderLayout.CENTER);
    }


    /**
     * Returns the number of pages per sheet chosen.
     *
     * @return the number of pages per sheet
     */
    public int getSelectedNumberUp()
    {
        int theIndex = getSelectedButtonIndex();
        return NUMBER_UP_LIST[(theIndex < 0) ? 0 : theIndex];
    }


    /**
     * Selects the number of pages per sheet of the holder's attribute set (1 when it has
     * none, or a number not offered), and tells the observer.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        NumberUp theNumberUp = (NumberUp) theInfoHolder.getAttributeSet().get(NumberUp.class);
        int theIndex = 0;

        for (int ii = 0; (theNumberUp != null) && (ii < NUMBER_UP_LIST.length); ii++)
        {
            if (NUMBER_UP_LIST[ii] == theNumberUp.getValue())
            {
                theIndex = ii;
            }
        }
        setSelectedButtonIndex(theIndex);
        informSelectionObserver();
    }


    /**
     * Sets the observer told of each new choice.
     *
     * @param theObserver the observer, or null for none
     */
    public void setSelectionObserver(SelectionObserver theObserver)
    {
        selectionObserver = theObserver;
    }


    /**
     * Makes the picture of the sheet as wide as it is high.
     */
    public void squarePreviewToHeight()
    {
        int theHeight = SHEET_PREVIEW.getHeight();

        if (theHeight <= 0)
        {
            theHeight = SHEET_PREVIEW.getPreferredSize().height;
        }
        SHEET_PREVIEW.setPreferredSize(new Dimension(theHeight, theHeight));
        revalidate();
    }


    /**
     * Writes the number of pages per sheet.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        theInfoHolder.getAttributeSet().add(new NumberUp(getSelectedNumberUp()));
        return true;
    }


    /**
     * Returns the columns and rows in which the pages lie on a portrait sheet.
     */
    private static int[] getGrid(int thePageCount)
    {
        int theColCount = (int) Math.ceil(Math.sqrt(thePageCount));
        int theRowCount = (thePageCount + theColCount - 1) / theColCount;

        // More rows than columns on a portrait sheet: 2 pages are 1 x 2, 6 are 2 x 3.
        if (theColCount > theRowCount)
        {
            int theSwap = theColCount;
            theColCount = theRowCount;
            theRowCount = theSwap;
        }
        return new int[] {theColCount, theRowCount};
    }


    /**
     * Redraws the sheet and tells the observer of the choice.
     */
    private void informSelectionObserver()
    {
        SHEET_PREVIEW.repaint();
        if (selectionObserver != null)
        {
            selectionObserver.selectedNumberUp(getSelectedNumberUp());
        }
    }
}
