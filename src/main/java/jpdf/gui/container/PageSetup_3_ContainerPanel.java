package jpdf.gui.container;

import java.util.Locale;

/**
 * The single panel of the setup dialog: printer selection, page size, orientation and margins.
 */
public class PageSetup_3_ContainerPanel extends PageSetup_2_ContainerPanel {

    /**
     * Constructor with English texts and the name "Page Setup".
     *
     * @param isToAllowReverseOrientations whether the reverse orientations are offered
     */
    public PageSetup_3_ContainerPanel(boolean isToAllowReverseOrientations) {
        super(isToAllowReverseOrientations, true);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theLocale                    the locale
     * @param isToAllowReverseOrientations whether the reverse orientations are offered
     */
    public PageSetup_3_ContainerPanel(Locale theLocale, boolean isToAllowReverseOrientations) {
        super(theLocale, isToAllowReverseOrientations, true);
    }
}
