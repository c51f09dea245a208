package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.manage.ResourceAdministrator;

/**
 * The General tab of the preview dialogs: printer chosen from a list, printer information, print
 * to file, a single page range, odd/even pages and copies.
 */
public class General_1_ContainerPanel extends AbstractGeneralContainerPanel {

    /**
     * Constructor with English texts and the name "General".
     *
     * @param isBrowseButtonBelow whether the file browse button sits below the file name, else
     *                            beside it
     */
    public General_1_ContainerPanel(boolean isBrowseButtonBelow) {
        super("General", buildListSelectionControllerList(null, true, false,
                browseButtonPlace(isBrowseButtonBelow)));
        initializeContents(null);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale           the locale
     * @param isBrowseButtonBelow whether the file browse button sits below the file name, else
     *                            beside it
     */
    public General_1_ContainerPanel(Locale theLocale, boolean isBrowseButtonBelow) {
        super(ResourceAdministrator.getLocalizedString("tab.general"),
                buildListSelectionControllerList(theLocale, true, false, browseButtonPlace(isBrowseButtonBelow)));
        initializeContents(theLocale);
    }

    /**
     * Gives the BorderLayout region of the file browse button.
     */
    private static String browseButtonPlace(boolean isBrowseButtonBelow) {
        return isBrowseButtonBelow ? BorderLayout.SOUTH : BorderLayout.EAST;
    }

    /**
     * The printer area sits in NORTH, the range and copies below it.
     */
    private void initializeContents(Locale theLocale) {
        initializeListSelectionContents(theLocale, BorderLayout.NORTH, BorderLayout.CENTER, false);
    }
}
