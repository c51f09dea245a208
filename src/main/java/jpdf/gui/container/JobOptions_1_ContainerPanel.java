package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.BannerPagePanel;
import jpdf.gui.controller.CoverPagePanel;
import jpdf.gui.controller.JobNameInputPanel;
import jpdf.gui.controller.QualitySpecificationPanel;
import jpdf.gui.controller.UserNameInputPanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

/**
 * The job options tab: print quality and the job attributes (banner page, cover page, job name
 * and user name).
 */
public class JobOptions_1_ContainerPanel extends AbstractPrintOptionsContainerPanel {

    /** Slot positions in the controller array, not display order. */
    private static final int QUALITY_PANEL_INDEX = 0;
    private static final int JOB_NAME_PANEL_INDEX = 1;
    private static final int USER_NAME_PANEL_INDEX = 2;
    private static final int BANNER_PAGE_PANEL_INDEX = 3; // only with the banner page preference
    private static final int COVER_PAGE_PANEL_INDEX = 4; // only with a cover page factory
    private static final int PANEL_COUNT = 5;

    /** The column count of the job and user name fields, so the two line up. */
    private static final int NAME_FIELD_COLS = 20;

    /**
     * Constructor with English texts and the name "Options".
     */
    public JobOptions_1_ContainerPanel() {
        super("Options", buildControllerList(null));
        initializeContents(null);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale the locale
     */
    public JobOptions_1_ContainerPanel(Locale theLocale) {
        super(ResourceAdministrator.getLocalizedString("tab.options"), buildControllerList(theLocale));
        initializeContents(theLocale);
    }

    private static PrintOptionsController[] buildControllerList(Locale theLocale) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];

        if (theLocale == null) {
            theList[QUALITY_PANEL_INDEX] = new QualitySpecificationPanel();
            theList[JOB_NAME_PANEL_INDEX] = new JobNameInputPanel(-1, NAME_FIELD_COLS);
            theList[USER_NAME_PANEL_INDEX] = new UserNameInputPanel(-1, NAME_FIELD_COLS);
            if (PrintDialogPreferences.isToIncludeBannerPageController()) {
                theList[BANNER_PAGE_PANEL_INDEX] = new BannerPagePanel(BorderLayout.CENTER);
            }
            if (PrintCustomizationFacade.getCoverPagePrintableFactory() != null) {
                theList[COVER_PAGE_PANEL_INDEX] = new CoverPagePanel();
            }
        } else {
            theList[QUALITY_PANEL_INDEX] = new QualitySpecificationPanel(theLocale);
            theList[JOB_NAME_PANEL_INDEX] = new JobNameInputPanel(theLocale, -1, NAME_FIELD_COLS);
            theList[USER_NAME_PANEL_INDEX] = new UserNameInputPanel(theLocale, -1, NAME_FIELD_COLS);
            if (PrintDialogPreferences.isToIncludeBannerPageController()) {
                theList[BANNER_PAGE_PANEL_INDEX] = new BannerPagePanel(theLocale, BorderLayout.CENTER);
            }
            if (PrintCustomizationFacade.getCoverPagePrintableFactory() != null) {
                theList[COVER_PAGE_PANEL_INDEX] = new CoverPagePanel(theLocale);
            }
        }
        return theList;
    }

    /**
     * The quality choice sits on top, the titled job attributes below it, each at its preferred
     * height.
     */
    private void initializeContents(Locale theLocale) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        JPanel theJobPanel = new JPanel(new BorderLayout());
        JPanel theInnerPanel = new JPanel();
        JPanel theColumnPanel = new JPanel(new BorderLayout(7, 7));
        int theWidth = 0;

        // Job and user name labels get the wider of their two widths.
        theWidth = Math.max(((AbstractPrintOptionsPanel) theControllerList[JOB_NAME_PANEL_INDEX]).getLabelPreferredWidth(),
                ((AbstractPrintOptionsPanel) theControllerList[USER_NAME_PANEL_INDEX]).getLabelPreferredWidth());
        if (theWidth > 0) {
            ((AbstractPrintOptionsPanel) theControllerList[JOB_NAME_PANEL_INDEX]).setLabelPreferredWidth(theWidth);
            ((AbstractPrintOptionsPanel) theControllerList[USER_NAME_PANEL_INDEX]).setLabelPreferredWidth(theWidth);
        }

        theJobPanel.setBorder(BorderFactory.createTitledBorder((theLocale == null) ? "Job Attributes"
                : ResourceAdministrator.getLocalizedString("jobAttributes")));
        addPrintOptionDisplayComponents(theInnerPanel, JOB_NAME_PANEL_INDEX, 9999);
        theInnerPanel.setLayout(new GridLayout(theInnerPanel.getComponentCount(), 1, 0, 3));
        theJobPanel.add(theInnerPanel, BorderLayout.NORTH);

        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
        theColumnPanel.add(theControllerList[QUALITY_PANEL_INDEX].getDisplayComponent(), BorderLayout.NORTH);
        theColumnPanel.add(theJobPanel, BorderLayout.CENTER);
        add(theColumnPanel, BorderLayout.NORTH);
    }
}
