package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Locale;

import javax.print.attribute.standard.PageRanges;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The page range panel: all pages, or the pages from one number to another.
 * Components can be added below the choice (addComponentBelow).
 * <P>
 * Attribute used: PAGE_RANGES (PageRanges; no attribute for all pages).
 * <P>
 * A range that is not two page numbers from 1 up, the first not above the second, is
 * rejected with an InputDataException.
 */
public class PrintPageRangePanel extends AbstractRadioButtonPanel
{
    /** Selects the range button when a range field gets the focus. */
    private class RangeFocusListener extends FocusAdapter
    {
        public void focusGained(FocusEvent theEvent)
        {
            setSelectedButtonIndex(RANGE_INDEX);
        }
    }


    /** Button index of all pages. */
    protected static final int ALL_INDEX = 0;

    /** Button index of the page range. */
    protected static final int RANGE_INDEX = 1;

    /** Whether the texts are localized. */
    protected final boolean LOCALIZED;

    /** The panel holding the components added below the choice. */
    private final JPanel BELOW_PANEL;

    /** The first page of the range. */
    private JTextField fromField;

    /** The last page of the range. */
    private JTextField toField;


    /**
     * Constructs a non-localized panel.
     */
    public PrintPageRangePanel()
    {
        this(null, "Print Range");
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public PrintPageRangePanel(Locale theLocale)
    {
        this(theLocale, ResourceAdministrator.getLocalizedString("printRange"));
    }


    /**
     * Constructs a panel.
     *
     * @param theLocale the locale, or null for English texts
     * @param theName the panel's name and border title
     */
    protected PrintPageRangePanel(Locale theLocale, String theName)
    {
        super(theName);
        JRadioButton[] theButtonList = new JRadioButton[2];
        JPanel theContentPanel = new JPanel(new BorderLayout(0, 0));
        JPanel theChoicePanel = new JPanel(new GridLayout(2, 1, 0, 0));
        JPanel theRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        LOCALIZED = (theLocale != null);
        theButtonList[ALL_INDEX] = new JRadioButton(LOCALIZED
                ? ResourceAdministrator.getLocalizedString("printRangeAll") : "All");
        theButtonList[RANGE_INDEX] = new JRadioButton(LOCALIZED
                ? ResourceAdministrator.getLocalizedString("printRangePages") : "Pages");
        for (int ii = 0; ii < theButtonList.length; ii++)
        {
            getButtonGroup().add(theButtonList[ii]);
        }
        theButtonList[ALL_INDEX].setSelected(true);
        // Records the buttons; the panel itself is not shown, the buttons are placed below.
        createVerticalRadioButtonsPanel(theButtonList, 2);

        theChoicePanel.add(theButtonList[ALL_INDEX]);
        theRangePanel.add(theButtonList[RANGE_INDEX]);
        theRangePanel.add(createRangeInputComponent());
        theChoicePanel.add(theRangePanel);

        BELOW_PANEL = new JPanel();
        BELOW_PANEL.setLayout(new BoxLayout(BELOW_PANEL, BoxLayout.Y_AXIS));
        theContentPanel.add(theChoicePanel, BorderLayout.CENTER);
        theContentPanel.add(BELOW_PANEL, BorderLayout.SOUTH);
        initializeBorderLayoutContents(theContentPanel, theName);
    }


    /**
     * Adds a component below the page range choice.
     *
     * @param theComponent the component to add
     */
    public void addComponentBelow(JComponent theComponent)
    {
        theComponent.setAlignmentX(LEFT_ALIGNMENT);
        BELOW_PANEL.add(theComponent);
    }


    /**
     * Shows the page ranges of the holder's attribute set: the range choice when there
     * are some, all pages otherwise.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        PageRanges thePageRanges = (PageRanges) theInfoHolder.getAttributeSet().get(PageRanges.class);

        if (thePageRanges == null)
        {
            setSelectedButtonIndex(ALL_INDEX);
        }
        else
        {
            displayPageRanges(thePageRanges);
            setSelectedButtonIndex(RANGE_INDEX);
        }
    }


    /**
     * Writes the chosen page ranges, or removes them for all pages.
     *
     * @param theInfoHolder the print information
     * @return true
     * @throws InputDataException if the range input is not a valid page range
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) throws InputDataException
    {
        if (getSelectedButtonIndex() == RANGE_INDEX)
        {
            theInfoHolder.getAttributeSet().add(readPageRanges());
        }
        else
        {
            theInfoHolder.getAttributeSet().remove(PageRanges.class);
        }
        return true;
    }


    /**
     * Creates the input of the range, placed beside the range button.
     *
     * @return the range input
     */
    protected JComponent createRangeInputComponent()
    {
        JPanel thePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, DEFAULT_LABEL_CONTROL_GAP, 0));
        JLabel theToLabel = new JLabel(LOCALIZED
                ? ResourceAdministrator.getLocalizedString("printRangeTo") : "to");

        fromField = createRangeField();
        toField = createRangeField();
        theToLabel.setLabelFor(toField);
        thePanel.add(fromField);
        thePanel.add(theToLabel);
        thePanel.add(toField);
        return thePanel;
    }


    /**
     * Creates a text field that selects the range choice when it gets the focus.
     *
     * @return the text field
     */
    protected JTextField createRangeField()
    {
        JTextField theField = new JTextField(4);
        theField.addFocusListener(new RangeFocusListener());
        return theField;
    }


    /**
     * Shows the page ranges in the range input: from the first page to the last.
     *
     * @param thePageRanges the page ranges
     */
    protected void displayPageRanges(PageRanges thePageRanges)
    {
        int[][] theMembers = thePageRanges.getMembers();

        fromField.setText(String.valueOf(theMembers[0][0]));
        toField.setText(String.valueOf(theMembers[theMembers.length - 1][1]));
    }



    /**
     * Reads the page ranges of the range input. An empty "to" field means the single page
     * of the "from" field.
     *
     * @return the page ranges
     * @throws InputDataException if the input is not a valid page range
     */
    protected PageRanges readPageRanges() throws InputDataException
    {
        int theFromPage = readPageNumber(fromField);
        int theToPage = (toField.getText().trim().length() == 0)
                ? theFromPage : readPageNumber(toField);

        if (theToPage < theFromPage)
        {
            throw createInputDataException(toField);
        }
        return new PageRanges(theFromPage, theToPage);
    }


    /**
     * Creates the exception that reports an invalid page range.
     *
     * @param theInputComponent the component holding the bad input
     * @return the exception
     */
    protected InputDataException createInputDataException(JComponent theInputComponent)
    {
        return new InputDataException(theInputComponent,
                LOCALIZED ? ResourceAdministrator.getLocalizedString("printRange.errorTitle")
                          : "Invalid Page Range",
                LOCALIZED ? ResourceAdministrator.getLocalizedString("printRange.errorMessage")
                          : "Please enter page numbers from 1 up, the first not above the last.");
    }


    /**
     * Reads a page number from a text field.
     */
    private int readPageNumber(JTextField theField) throws InputDataException
    {
        int thePageNumber = 0;

        try
        {
            thePageNumber = Integer.parseInt(theField.getText().trim());
        }
        catch (NumberFormatException theEx)
        {
            throw createInputDataException(theField);
        }
        if (thePageNumber < 1)
        {
            throw createInputDataException(theField);
        }
        return thePageNumber;
    }
}
