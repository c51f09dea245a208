package jpdf.gui.controller;

import java.awt.GridLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterLocation;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

/**
 * Shows information about the selected print service: its status (accepting jobs or
 * not), type, location and comment. It follows the print service selection and writes
 * nothing into the request.
 */
public class PrinterInformationPanel extends AbstractPrintOptionsControllerPanel
        implements PrintServiceSelectionObserver
{
    /** Whether the texts are localized. */
    private final boolean LOCALIZED;

    /** The value labels. */
    private final JLabel STATUS_LABEL = new JLabel();
    private final JLabel TYPE_LABEL = new JLabel();
    private final JLabel LOCATION_LABEL = new JLabel();
    private final JLabel COMMENT_LABEL = new JLabel();


    /**
     * Constructs a non-localized panel.
     *
     * @param theLabelWidth the preferred width of the labels, or -1 for their natural width
     * @param theRowGap the vertical gap between the rows
     */
    public PrinterInformationPanel(int theLabelWidth, int theRowGap)
    {
        this(null, theLabelWidth, theRowGap);
    }


    /**
     * Constructs a localized panel, or a non-localized one for a null locale.
     *
     * @param theLocale the locale, or null
     * @param theLabelWidth the preferred width of the labels, or -1 for their natural width
     * @param theRowGap the vertical gap between the rows
     */
    public PrinterInformationPanel(Locale theLocale, int theLabelWidth, int theRowGap)
    {
        super((theLocale == null) ? "Printer Information"
                                  : ResourceAdministrator.getLocalizedString("printerInformation"));
        LOCALIZED = (theLocale != null);
        setLayout(new GridLayout(4, 1, 0, theRowGap));
        add(createRow(LOCALIZED ? ResourceAdministrator.getLocalizedString("printerStatus") : "Status:",
                      theLabelWidth, STATUS_LABEL));
        add(createRow(LOCALIZED ? ResourceAdministrator.getLocalizedString("printerType") : "Type:",
                      theLabelWidth, TYPE_LABEL));
        add(createRow(LOCALIZED ? ResourceAdministrator.getLocalizedString("printerLocation") : "Where:",
                      theLabelWidth, LOCATION_LABEL));
        add(createRow(LOCALIZED ? ResourceAdministrator.getLocalizedString("printerComment") : "Comment:",
                      theLabelWidth, COMMENT_LABEL));
    }


    /**
     * Shows the selected print service's information and follows the selection.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        selectedPrintService(theInfoHolder);
        theInfoHolder.getPrintServiceSetter().addSelectionObserver(this);
    }


    /**
     * Shows the newly selected print service's information.
     *
     * @param theInfoHolder the print information
     */
    public void selectedPrintService(PrintInfoHolder theInfoHolder)
    {
        PrintService thePrintService = theInfoHolder.getSelectedPrintService();
        Attribute theAcceptingJobs = null;

        if (thePrintService == null)
        {
            STATUS_LABEL.setText("");
            TYPE_LABEL.setText("");
            LOCATION_LABEL.setText("");
            COMMENT_LABEL.setText("");
        }
        else
        {
            theAcceptingJobs = thePrintService.getAttribute(PrinterIsAcceptingJobs.class);
            // The status text is the attribute's name: "accepting-jobs" or "not-accepting-jobs".
            if (theAcceptingJobs == null)
            {
                STATUS_LABEL.setText("");
            }
            else
            {
                STATUS_LABEL.setText(LOCALIZED
                        ? ResourceAdministrator.getLocalizedString(theAcceptingJobs.toString())
                        : theAcceptingJobs.toString());
            }
            TYPE_LABEL.setText(getValue(thePrintService.getAttribute(PrinterMakeAndModel.class)));
            LOCATION_LABEL.setText(getValue(thePrintService.getAttribute(PrinterLocation.class)));
            COMMENT_LABEL.setText(getValue(thePrintService.getAttribute(PrinterInfo.class)));
        }
    }


    /**
     * Writes nothing: this panel only shows information.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        return true;
    }


    /**
     * Returns a row: the label, then the value label.
     */
    private JPanel createRow(String theLabelText, int theLabelWidth, JLabel theValueLabel)
    {
        return PrintComponentFactory.buildLabeledComponentPanel(theLabelText, theLabelWidth,
                theValueLabel, DEFAULT_LABEL_CONTROL_GAP);
    }


    /**
     * Returns the text of an attribute, or an empty text for none.
     */
    private static String getValue(Attribute theAttribute)
    {
        return (theAttribute == null) ? "" : theAttribute.toString();
    }
}
