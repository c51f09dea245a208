package jpdf.gui.controller;

import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * This class is the Quality tab component of the Print Specification Panel.
 */
public class QualitySpecificationPanel extends AbstractRadioButtonPanel implements PrintServiceSelectionObserver {

    // -- Class constants --

    /**
     * Radio button list index for the draft print quality radio button.
     */
    private static final int DRAFT_INDEX = 0;

    /**
     * Radio button list index for the normal print quality radio button.
     */
    private static final int NORMAL_INDEX = 1;

    /**
     * Radio button list index for the high print quality radio button.
     */
    private static final int HIGH_INDEX = 2;

    // -- End of class constants --

    /**
     * Construct a <CODE>QualitySpecificationPanel</CODE> using the default
     * locale and the default title.
     */
    public QualitySpecificationPanel() {
        // With no locale, both the title and the button labels are fixed English text.
        this(null, "Quality");
    }

    /**
     * Construct a <CODE>QualitySpecificationPanel</CODE> using a specified
     * locale and the default title.
     *
     * @param theLocale
     *            Specified locale.
     */
    public QualitySpecificationPanel(Locale theLocale) {
        this(theLocale, ResourceAdministrator.getLocalizedString("quality.title"));
    }

    /**
     * Construct a <CODE>QualitySpecificationPanel</CODE> using the default
     * locale and a specified title.
     *
     * @param theName
     *            Name or title for this panel.
     */
    public QualitySpecificationPanel(String theName) {
        this(null, theName);
    }

    /**
     * Construct a <CODE>QualitySpecificationPanel</CODE> using a specified
     * locale and a specified title.
     *
     * @param theLocale
     *            Specified locale.
     * @param theName
     *            Name or title for this panel.
     */
    public QualitySpecificationPanel(Locale theLocale, String theName) {
        super(theName);
        // Buttons start disabled with Normal selected. They become usable only after
        // selectedPrintService reports the service's supported values.
        initializeBorderLayoutContents(createContentPanel(theLocale), theName);
    }

    /**
     * This method takes the given print info and initializes the components
     * contained within this panel.
     *
     * @param theInfoHolder Container for all significant print objects used
     * during the printing process.
     */
    @Override
    public void initializePrintOptions(PrintInfoHolder theInfoHolder) {
        PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();
        PrintService thePrintService = null;
        PrintQuality theQualityAttribute = null;
        JRadioButton[] theRadioButtonArray = null;

        int theButtonIndex = 0;

        // A quality already in the request takes precedence; the service default is consulted only
        // when the request has none.
        theQualityAttribute = (PrintQuality) thePrintRequestAttributeSet.get(PrintQuality.class);
        if (theQualityAttribute == null) {
            thePrintService = theInfoHolder.getSelectedPrintService();
            // getDefaultAttributeValue gives null when the service has no default. In that case
            // the current selection, Normal at first, stays.
            theQualityAttribute = (PrintQuality) thePrintService.getDefaultAttributeValue(PrintQuality.class);
        }

        if (theQualityAttribute != null) {
            theRadioButtonArray = getButtonList();
            // Matched by identity against the three standard constants; any other value leaves the
            // selection unchanged.
            if (theQualityAttribute == PrintQuality.DRAFT) {
                theRadioButtonArray[DRAFT_INDEX].setSelected(true);
            } else if (theQualityAttribute == PrintQuality.NORMAL) {
                theRadioButtonArray[NORMAL_INDEX].setSelected(true);
            } else if (theQualityAttribute == PrintQuality.HIGH) {
                theRadioButtonArray[HIGH_INDEX].setSelected(true);
            }
        }

        /*
         * Register to receive print service selection change notifications.
         */
        theInfoHolder.getPrintServiceSetter().addSelectionObserver(this);
    }

    /**
     * This method is invoked after a different print service becomes the selected
     * print service.
     *
     * @param theInfoHolder Container for all significant print objects used
     * during the printing process.
     */
    @Override
    public void selectedPrintService(PrintInfoHolder theInfoHolder) {
        DocFlavor theDocFlavor = theInfoHolder.getDocFlavor();
        PrintQuality[] theQualityArray = null;
        JRadioButton[] theRadioButtonArray = getButtonList();
        PrintService theSelectedPrintService = theInfoHolder.getSelectedPrintService();

        int theButtonIndex = 0;

        /*
         * Set all panel buttons to be disabled.
         */
        for (int ii = 0; ii < theRadioButtonArray.length; ii++) {
            // Everything is disabled first, so no button stays enabled from the previously
            // selected service.
            theRadioButtonArray[ii].setEnabled(false);
        }

        // No attribute set is passed, so support is judged by service and flavor alone. A null
        // result leaves all three buttons disabled.
        theQualityArray = (PrintQuality[]) theSelectedPrintService.getSupportedAttributeValues(PrintQuality.class, theDocFlavor, null);
        if (theQualityArray != null) {

            /*
             * Update panel by enabling only those buttons that reflect supported
             * print quality values.
             */
            for (int ii = 0; ii < theQualityArray.length; ii++) {
                if (theQualityArray[ii] == PrintQuality.DRAFT) {
                    theRadioButtonArray[DRAFT_INDEX].setEnabled(true);
                } else if (theQualityArray[ii] == PrintQuality.NORMAL) {
                    theRadioButtonArray[NORMAL_INDEX].setEnabled(true);
                } else if (theQualityArray[ii] == PrintQuality.HIGH) {
                    theRadioButtonArray[HIGH_INDEX].setEnabled(true);
                }
            }
        }

        /*
         * If the currently selected button is not supported, select the Normal
         * button if it is enabled.
         */
        theButtonIndex = getSelectedButtonIndex();
        // A negative index means no button is selected. When Normal is also unsupported, the
        // disabled button stays selected, and updatePrintOptions then removes the quality from the
        // request.
        if (theButtonIndex >= 0) {
            if (!theRadioButtonArray[theButtonIndex].isEnabled()) {
                if (theRadioButtonArray[NORMAL_INDEX].isEnabled()) {
                    theRadioButtonArray[NORMAL_INDEX].setSelected(true);
                }
            }
        }
    }

    /**
     * Update the specified print attribute set with settings associated with
     * this panel.
     *
     * @param theInfoHolder
     *            Container for all significant print objects used during the
     *            printing process.
     * @return <CODE>true</CODE> if the update was successful; returns
     *         <CODE>false</CODE>, otherwise.
     */
    @Override
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) {
        PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();

        PrintQuality theQualityInputValue = null;
        PrintQuality theQualityAttributeValue = null;
        JRadioButton[] theRadioButtonArray = getButtonList();

        int theSelectedButtonIndex = 0;

        theSelectedButtonIndex = getSelectedButtonIndex();
        // A selected but disabled button marks a quality the service does not support, so the
        // attribute is left out of the request.
        if (!theRadioButtonArray[theSelectedButtonIndex].isEnabled()) {
            thePrintRequestAttributeSet.remove(PrintQuality.class);
        } else {

            /*
             * See if the quality input value is different than the quality
             * attribute's value. If so, then change it.
             */
            if (theSelectedButtonIndex == DRAFT_INDEX) {
                theQualityInputValue = PrintQuality.DRAFT;
            } else if (theSelectedButtonIndex == NORMAL_INDEX) {
                theQualityInputValue = PrintQuality.NORMAL;
            } else {
                theQualityInputValue = PrintQuality.HIGH;
            }

            theQualityAttributeValue = (PrintQuality) thePrintRequestAttributeSet.get(PrintQuality.class);
            // A missing attribute (null) never equals the input, so it is added. add replaces an
            // existing PrintQuality, since an attribute set keeps one value per category.
            if (!theQualityInputValue.equals(theQualityAttributeValue)) {
                thePrintRequestAttributeSet.add(theQualityInputValue);
            }
        }
        // Always reports success.
        return true;
    }

    // -- Private methods --

    /**
     * This method creates a <CODE>JPanel</CODE> that contains all of the
     * components for the Quality tab panel.
     *
     * @return A <CODE>JPanel</CODE> containing all of the components for the
     * Quality tab panel.
     */
    private JPanel createContentPanel(Locale theLocale) {
        return createVerticalRadioButtonsPanel(createQualityRadioButtonList(theLocale), 3);
    }

    /**
     * Convenience method to create the print quality radio button list.
     *
     * @return An array of radio buttons corresponding to the print quality
     * levels.
     */
    private JRadioButton[] createQualityRadioButtonList(Locale theLocale) {
        // The indices 0, 1 and 2 fix each button's position. initializePrintOptions,
        // selectedPrintService and updatePrintOptions all rely on that mapping.
        JRadioButton[] theRadioButtonList = new JRadioButton[3];
        ButtonGroup theButtonGroup = getButtonGroup();
        String theLocalString = null;

        // A null locale gives fixed English labels; otherwise they come from the resource strings.
        if (theLocale == null) {
            theRadioButtonList[DRAFT_INDEX] = new JRadioButton("Draft");
            theRadioButtonList[NORMAL_INDEX] = new JRadioButton("Normal");
            theRadioButtonList[HIGH_INDEX] = new JRadioButton("High");
        } else {
            theLocalString = ResourceAdministrator.getLocalizedString("quality.draft");
            theRadioButtonList[DRAFT_INDEX] = new JRadioButton(theLocalString);
            theLocalString = ResourceAdministrator.getLocalizedString("quality.normal");
            theRadioButtonList[NORMAL_INDEX] = new JRadioButton(theLocalString);
            theLocalString = ResourceAdministrator.getLocalizedString("quality.high");
            theRadioButtonList[HIGH_INDEX] = new JRadioButton(theLocalString);
        }

        for (int ii = 0; ii < theRadioButtonList.length; ii++) {
            // The shared group keeps at most one of the three selected.
            theButtonGroup.add(theRadioButtonList[ii]);
            // Each button stays disabled until selectedPrintService finds its quality supported.
            theRadioButtonList[ii].setEnabled(false);
        }

        /*
         * Select normal quality by default.
         */
        theRadioButtonList[NORMAL_INDEX].setSelected(true);

        return theRadioButtonList;
    }

    // -- End of private methods --
}
