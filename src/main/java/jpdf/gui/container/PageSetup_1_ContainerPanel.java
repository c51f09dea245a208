package jpdf.gui.container;

import java.util.Locale;

/**
 * The page setup tab beside a General tab: page size, orientation and margins.
 */
public class PageSetup_1_ContainerPanel extends PageSetup_2_ContainerPanel {

    /**
     * Constructor with English texts and the name "Page Setup".
     *
     * @param isToAllowReverseOrientations whether the reverse orientations are offered
     */
    public PageSetup_1_ContainerPanel(boolean isToAllowReverseOrientations) {
        super(isToAllowReverseOrientations, false);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale                    the locale
     * @param isToAllowReverseOrientations whether the reverse orientations are offered
     */
    public PageSetup_1_ContainerPanel(Locale theLocale, boolean isToAllowReverseOrientations) {
        super(theLocale, isToAllowReverseOrientations, false);
    }
}
