package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.KeyboardActionUtility;

/**
 * The printer selection panel is part of the print dialog.
 */
public class PrinterSelectionPanel extends AbstractPrintServiceSelectorPanel {

    // -- Inner classes --

    /**
     * This class is strictly a wrapper for <CODE>PrintService</CODE> objects so
     * that they can be displayed in a <CODE>JComboBox</CODE> selection list.
     */
    private static class PrintServiceItem {

        // -- Instance variables --

        /**
         * The print service.
         */
        protected final PrintService PRINT_SERVICE;

        // -- End of instance variables --

        // -- Constructor --

        /**
         * Construct a <CODE>PrintServiceItem</CODE> for a supplied print service.
         * @param thePrintService The print service for which this item is a
         * wrapper.
         */
        protected PrintServiceItem(PrintService thePrintService) {
            // The wrapper does not override equals, so items compare by identity;
            // selectPrintService therefore matches on the wrapped service instead.
            PRINT_SERVICE = thePrintService;
        }

        // -- End of constructor --

        /**
         * Returns the friendly name of a print service.
         * @return The print service's friendly name.
         */
        @Override
        public String toString() {
            // The default JComboBox renderer shows an item's toString, so this is the text the
            // user sees for each entry.
            return AbstractPrintServiceSelectorPanel.getPrintServiceDisplayName(PRINT_SERVICE);
        }
    }

    /**
     * This class represents the print service selection component.
     */
    private class PrintServiceSelectionComboBox extends JComboBox implements ActionListener {

        // -- Constructor --

        /**
         * Construct a <CODE>PrintServiceSelectionComboBox</CODE> using default
         * settings.
         */
        private PrintServiceSelectionComboBox() {
            // The box listens to itself, so it is notified both for user choices and for
            // programmatic selection.
            addActionListener(this);
        }

        // -- End of constructor --

        /**
         * This method responds to ActionEvent objects.
         * @param theEvent The fired ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent theEvent) {
            // This is the same combo box that fired the event.
            JComboBox theSelectionComboBox = getPrinterSelectionComboBox();
            PrintServiceItem theSelectedPrintServiceItem = null;

            theSelectedPrintServiceItem = (PrintServiceItem) theSelectionComboBox.getSelectedItem();
            // The superclass version is called directly because the override here calls
            // selectPrintService. Its setSelectedIndex fires another action event, which would
            // re-enter this method without end.
            PrinterSelectionPanel.super.setSelectedPrintService(theSelectedPrintServiceItem.PRINT_SERVICE);
        }

        /**
         * This method attempts to select a given print service from the list.
         * If a match is not found, then no change is made.
         *
         * @param thePrintService Print service being looked for in the list.
         * @return A boolean value indicating whether a match was found and the
         * corresponding print service was set as selected.
         */
        private boolean selectPrintService(PrintService thePrintService) {
            PrintServiceItem thePrintServiceItem = null;
            int theItemCount = getItemCount();
            boolean isSelected = false;

            /*
             * Iterate through list but break if selection criterion matches the
             * desired object
             */
            for (int ii = 0; ii < theItemCount; ii++) {
                thePrintServiceItem = (PrintServiceItem) getItemAt(ii);
                // Compared with equals, so an equal service matches even when it is a different
                // instance. A null argument matches nothing, leaving the selection unchanged and
                // returning false.
                if (thePrintServiceItem.PRINT_SERVICE.equals(thePrintService)) {

                    /*
                     * Assign selection by index; the previously selected object is
                     * deselected.
                     */
                    setSelectedIndex(ii);
                    // The first matching entry wins.
                    isSelected = true;
                    break;
                }
            }
            return isSelected;
        }
    }

    // -- End of inner classes --

    public static class OneRowLayout extends PrinterSelectionPanel {

        // -- Constructors --

        /**
         * Construct a <CODE>OneRowLayout</CODE> with a specified label width in
         * pixels.
         *
         * @param theLabelWidth Specified label width.
         */
        public OneRowLayout(int theLabelWidth) {
            // Without a locale the label is the fixed English "Printer"; the locale variants look
            // it up under "printService".
            this(null, "Printer", theLabelWidth);
        }

        /**
         * Construct a <CODE>OneRowLayout</CODE> with a specified label width in
         * pixels and specified locale.
         *
         * @param theLocale Specified locale.
         * @param theLabelWidth Specified label width.
         */
        public OneRowLayout(Locale theLocale, int theLabelWidth) {
            this(theLocale, ResourceAdministrator.getLocalizedString("printService"), theLabelWidth);
        }

        /**
         * Default constructor.
         *
         * @param theName Name of this object.
         * @param theLabelWidth Default label width in pixels. This value is used to
         * set the preferred size of the label.
         */
        public OneRowLayout(String theName, int theLabelWidth) {
            this(null, theName, theLabelWidth);
        }

        /**
         * Default constructor.
         *
         * @param theName Name of this object.
         * @param theLabelWidth Default label width in pixels. This value is used to
         * set the preferred size of the label.
         * @param theLocale The default locale.
         */
        public OneRowLayout(Locale theLocale, String theName, int theLabelWidth) {
            super(theLocale, theName);

            // getPropertiesButton can return null, in which case the row is arranged without a
            // button.
            JButton thePropertiesPanel = getPropertiesButton();

            if (thePropertiesPanel == null) {
                PrintComponentFactory.arrangeLabeledComponentContents(this, theName, theLabelWidth, getPrinterSelectionComboBox(), 4);
            } else {
                PrintComponentFactory.arrangeLabeledComponentContents(this, theName, theLabelWidth, getPrinterSelectionComboBox(), thePropertiesPanel, 4);
            }
        }
    }

    /**
     * The label and selection list occupy the top row, and the Properties button, when present,
     * sits on a second row below.
     */
    public static class TwoRowLayout extends PrinterSelectionPanel {

        // -- Constructors --

        /**
         * Construct a <CODE>TwoRowLayout</CODE> with a specified label width in
         * pixels.
         *
         * @param theLabelWidth Specified label width.
         */
        public TwoRowLayout(int theLabelWidth) {
            this(null, "Printer", theLabelWidth);
        }

        /**
         * Construct a <CODE>TwoRowLayout</CODE> with a specified label width in
         * pixels and specified locale.
         *
         * @param theLocale Specified locale.
         * @param theLabelWidth Specified label width.
         */
        public TwoRowLayout(Locale theLocale, int theLabelWidth) {
            this(theLocale, ResourceAdministrator.getLocalizedString("printService"), theLabelWidth);
        }

        /**
         * Default constructor.
         *
         * @param theName Name of this object.
         * @param theLabelWidth Default label width in pixels. This value is used to
         * set the preferred size of the label.
         */
        public TwoRowLayout(String theName, int theLabelWidth) {
            this(null, theName, theLabelWidth);
        }

        /**
         * Default constructor.
         *
         * @param theName Name of this object.
         * @param theLabelWidth Default label width in pixels. This value is used to
         * set the preferred size of the label.
         * @param theLocale The default locale.
         */
        public TwoRowLayout(Locale theLocale, String theName, int theLabelWidth) {
            super(theLocale, theName);
            initializeContents(theName, theLabelWidth);
        }

        // -- Protected methods --

        /**
         * Convenience method to create the properties button panel.
         * @return A <CODE>JPanel</CODE> containing this panel's Properties button.
         */
        protected JPanel createPropertiesButtonPanel() {
            // Zero gaps and right alignment keep the button flush with the panel's right edge.
            // This expects a non-null button; it is only called after that check.
            JPanel thePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

            thePanel.add(getPropertiesButton());
            return thePanel;
        }

        // -- Private methods --

        /**
         * Initialize this object's contents: the labeled selection list and, if
         * present, the Properties button below it.
         */
        private void initializeContents(String theLabelText, int theLabelWidth) {
            JButton thePropertiesButton = getPropertiesButton();

            JPanel theSelectionPanel = null;

            // Five-pixel gaps separate the selection row from the button row.
            setLayout(new BorderLayout(5, 5));

            theSelectionPanel = createLabeledComponentPanel(theLabelText, theLabelWidth, getPrinterSelectionComboBox());
            add(theSelectionPanel, BorderLayout.NORTH);

            if (thePropertiesButton != null) {
                add(createPropertiesButtonPanel(), BorderLayout.CENTER);
            }
        }
    }

    // -- Component references --

    /**
     * Reference to the <CODE>PrintServiceSelectionComboBox</CODE>.
     */
    private PrintServiceSelectionComboBox printerSelectionComboBox = null;

    // -- End of component references --

    // -- Constructor --

    /**
     * Default constructor.
     * @param theLocale The locale.
     * @param theName Name or title of this panel which also serves as its
     * internal name.
     */
    private PrinterSelectionPanel(Locale theLocale, String theName) {
        // Being private, this constructor can only be called by the nested OneRowLayout and
        // TwoRowLayout, so every instance is one of those two layouts.
        super(theLocale, theName);
    }

    // -- End of constructor --

    // -- Public methods --

    /**
     * Since this component is a <CODE>JComboBox</CODE>, disable the following
     * unnecessary keyboard actions: <CODE>KeyEvent.VK_PAGE_DOWN</CODE> and
     * <CODE>KeyEvent.VK_PAGE_UP</CODE>.
     */
    public void disablePageKeys() {
        PrintServiceSelectionComboBox theComboBox = getPrinterSelectionComboBox();

        KeyboardActionUtility.disablePageNavigationKeyActions(theComboBox);
    }

    /**
     * Initialize the print service list by sorting the print services and
     * wrapping each one for display. The currently selected print service is
     * then selected in the list.
     *
     * @param thePrintServiceList List of print services to include in this list.
     */
    @Override
    public void initializeSelectionList(PrintService[] thePrintServiceList) {
        JComboBox theSelectionComboBox = getPrinterSelectionComboBox();
        PrintServiceItem[] thePrintServiceItemList = null;

        // Sorts the caller's array in place, so the caller sees the new order.
        Arrays.sort(thePrintServiceList, PRINT_SERVICE_COMPARATOR);

        thePrintServiceItemList = new PrintServiceItem[thePrintServiceList.length];
        for (int ii = 0; ii < thePrintServiceList.length; ii++) {
            thePrintServiceItemList[ii] = new PrintServiceItem(thePrintServiceList[ii]);
        }
        // A DefaultComboBoxModel built from a non-empty array selects its first item. The next
        // step replaces that with the current selection when it is in the list.
        theSelectionComboBox.setModel(new DefaultComboBoxModel(thePrintServiceItemList));

        /*
         * Initialize default by selecting the given print service.
         */
        setSelectedPrintService(getSelectedPrintService());
    }

    /**
     * Set the selected print service, selecting it from the list if still
     * available.
     *
     * @param thePrintService The print service to designate as selected.
     * @return The selected print service.
     */
    @Override
    public PrintService setSelectedPrintService(PrintService thePrintService) {
        // The superclass may settle on a different service than the one requested, so the combo
        // box follows its result rather than the argument.
        thePrintService = super.setSelectedPrintService(thePrintService);

        getPrinterSelectionComboBox().selectPrintService(thePrintService);

        return thePrintService;
    }

    // -- End of public methods --

    /**
     * Get the <CODE>PrintServiceSelectionComboBox</CODE> associated with this
     * panel, or create it if first request.
     *
     * @return The <CODE>PrintServiceSelectionComboBox</CODE> associated
     * with this panel.
     */
    protected PrintServiceSelectionComboBox getPrinterSelectionComboBox() {
        // Created on first request. The field's explicit null initializer runs after the
        // superclass constructor, so a box created by a call during that constructor would be
        // replaced on the next call.
        if (printerSelectionComboBox == null) {
            printerSelectionComboBox = new PrintServiceSelectionComboBox();
        }
        return printerSelectionComboBox;
    }
}
