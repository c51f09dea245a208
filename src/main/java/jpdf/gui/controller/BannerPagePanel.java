package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobSheets;
import javax.swing.JCheckBox;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * The check box panel that asks the printer for a banner page (job sheet) before the
 * job. The check box is enabled only for a print service that supports job sheets.
 * <P>
 * Attribute used: JOB_SHEETS (JobSheets.STANDARD or JobSheets.NONE).
 */
public class BannerPagePanel extends AbstractPrintOptionsControllerPanel
        implements PrintServiceSelectionObserver
{
    /** The banner page check box. */
    private final JCheckBox BANNER_CHECK_BOX;


    /**
     * Constructs a non-localized panel.
     *
     * @param theBorderLayoutConstraint where the check box is placed in this panel's
     *      BorderLayout
     */
    public BannerPagePanel(String theBorderLayoutConstraint)
    {
        this("Banner Page", theBorderLayoutConstraint);
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     * @param theBorderLayoutConstraint where the check box is placed in this panel's
     *      BorderLayout
     */
    public BannerPagePanel(Locale theLocale, String theBorderLayoutConstraint)
    {
        this(ResourceAdministrator.getLocalizedString("bannerPage"), theBorderLayoutConstraint);
    }


    /**
     * Constructs the panel with the given check box text.
     */
    private BannerPagePanel(String theText, String theBorderLayoutConstraint)
    {
        super(theText);
        BANNER_CHECK_BOX = new JCheckBox(theText);
        setLayout(new BorderLayout());
        add(BANNER_CHECK_BOX, theBorderLayoutConstraint);
    }


    /**
     * Shows whether the holder's attribute set asks for a banner page; with no JobSheets
     * attribute the selected print service's default decides.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        Object theJobSheets = theInfoHolder.getAttributeSet().get(JobSheets.class);
        PrintService thePrintService = theInfoHolder.getSelectedPrintService();

        if ((theJobSheets == null) && (thePrintService != null))
        {
            theJobSheets = thePrintService.getDefaultAttributeValue(JobSheets.class);
        }
        BANNER_CHECK_BOX.setSelected(JobSheets.STANDARD.equals(theJobSheets));
        selectedPrintService(theInfoHolder);
        theInfoHolder.getPrintServiceSetter().addSelectionObserver(this);
    }


    /**
     * Enables the check box only when the newly selected print service supports job sheets.
     *
     * @param theInfoHolder the print information
     */
    public void selectedPrintService(PrintInfoHolder theInfoHolder)
    {
        PrintService thePrintService = theInfoHolder.getSelectedPrintService();

        BANNER_CHECK_BOX.setEnabled((thePrintService != null)
                && thePrintService.isAttributeCategorySupported(JobSheets.class));
    }


    /**
     * Writes JobSheets.STANDARD or JobSheets.NONE; for a print service without job sheets
     * the attribute is removed.
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();

        if (!BANNER_CHECK_BOX.isEnabled())
        {
            theAttributeSet.remove(JobSheets.class);
        }
        else
        {
            theAttributeSet.add(BANNER_CHECK_BOX.isSelected() ? JobSheets.STANDARD : JobSheets.NONE);
        }
        return true;
    }
}
