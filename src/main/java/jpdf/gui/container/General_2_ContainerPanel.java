package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.manage.ResourceAdministrator;

/**
 * The General tab with the printer chosen from a list: printer, printer information, print to
 * file, page range, odd/even pages and copies.
 */
public class General_2_ContainerPanel extends AbstractGeneralContainerPanel {

    /**
     * Constructor with English texts and the name "General".
     *
     * @param isWithCollateIcon    whether the copies show the collate icon
     * @param isWithPageMultiRange whether several page ranges may be entered
     */
    public General_2_ContainerPanel(boolean isWithCollateIcon, boolean isWithPageMultiRange) {
        super("General", buildListSelectionControllerList(null, isWithCollateIcon, isWithPageMultiRange,
                BorderLayout.SOUTH));
        initializeContents(null, isWithPageMultiRange);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale            the locale
     * @param isWithCollateIcon    whether the copies show the collate icon
     * @param isWithPageMultiRange whether several page ranges may be entered
     */
    public General_2_ContainerPanel(Locale theLocale, boolean isWithCollateIcon, boolean isWithPageMultiRange) {
        super(ResourceAdministrator.getLocalizedString("tab.general"),
                buildListSelectionControllerList(theLocale, isWithCollateIcon, isWithPageMultiRange,
                        BorderLayout.SOUTH));
        initializeContents(theLocale, isWithPageMultiRange);
    }

    /**
     * The printer area takes the CENTER region; the range and copies sit in SOUTH.
     */
    private void initializeContents(Locale theLocale, boolean isWithPageMultiRange) {
        initializeListSelectionContents(theLocale, BorderLayout.CENTER, BorderLayout.SOUTH, isWithPageMultiRange);
    }
}
