package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.ButtonGroup;

import jpdf.gui.preview2.PageLayout;
import jpdf.gui.preview2.PageLayoutObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarToggleButton;

/**
 * Page layout toolbar: one toggle button for each {@link PageLayout}, of which the one matching
 * the preview's layout is selected.
 */
public class PageLayoutToolbarPanel extends AbstractPreviewToolbarPanel
    implements PageLayoutObserver
{
    /**
     * A toggle button that sets one page layout on the preview.
     */
    private class PageLayoutButton extends AbstractToolBarToggleButton
    {
        private final PageLayout PAGE_LAYOUT;

        private PageLayoutButton(PageLayout thePageLayout, String theIconFileName,
                                 String theToolTipText)
        {
            super(theIconFileName, theToolTipText);
            PAGE_LAYOUT = thePageLayout;
        }

        /**
         * Sets the layout on the preview. The button stays selected; an action coming from a menu
         * item selects it here.
         */
        public void actionPerformed(ActionEvent theEvent)
        {
            if (theEvent.getSource() != this)
            {
                setSelected(true);
            }
            PREVIEW_CONTROL_PANEL.setPageLayout(PageLayoutToolbarPanel.this, PAGE_LAYOUT);
        }
    }

    /** Selects the single page layout. */
    protected final AbstractToolBarToggleButton SINGLE_PAGE_BUTTON;

    /** Selects the single row layout. */
    protected final AbstractToolBarToggleButton SINGLE_ROW_BUTTON;

    /** Selects the single column layout. */
    protected final AbstractToolBarToggleButton SINGLE_COL_BUTTON;

    /** Selects the full grid layout. */
    protected final AbstractToolBarToggleButton FULL_GRID_BUTTON;

    /**
     * Creates the toolbar with English tool tips.
     *
     * @param thePreviewControlPanel the preview control panel whose layout is set.
     */
    public PageLayoutToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel)
    {
        this(thePreviewControlPanel, null);
    }

    /**
     * Creates the toolbar.
     *
     * @param thePreviewControlPanel the preview control panel whose layout is set.
     * @param theLocale the locale of the tool tips; <code>null</code> for English text.
     */
    public PageLayoutToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel,
                                  Locale theLocale)
    {
        super(thePreviewControlPanel);

        if (theLocale == null)
        {
            SINGLE_PAGE_BUTTON = new PageLayoutButton(PageLayout.SINGLE_PAGE,
                "preview/layoutSinglePage.png", "Single Page");
            SINGLE_ROW_BUTTON = new PageLayoutButton(PageLayout.SINGLE_ROW,
                "preview/layoutSingleRow.png", "Single Row");
            SINGLE_COL_BUTTON = new PageLayoutButton(PageLayout.SINGLE_COL,
                "preview/layoutSingleColumn.png", "Single Column");
            FULL_GRID_BUTTON = new PageLayoutButton(PageLayout.FULL_GRID,
                "preview/layoutFullGrid.png", "Full Grid");
        }
        else
        {
            SINGLE_PAGE_BUTTON = new PageLayoutButton(PageLayout.SINGLE_PAGE,
                "preview/layoutSinglePage.png",
                ResourceAdministrator.getLocalizedString("singlePage"));
            SINGLE_ROW_BUTTON = new PageLayoutButton(PageLayout.SINGLE_ROW,
                "preview/layoutSingleRow.png",
                ResourceAdministrator.getLocalizedString("singleRow"));
            SINGLE_COL_BUTTON = new PageLayoutButton(PageLayout.SINGLE_COL,
                "preview/layoutSingleColumn.png",
                ResourceAdministrator.getLocalizedString("singleColumn"));
            FULL_GRID_BUTTON = new PageLayoutButton(PageLayout.FULL_GRID,
                "preview/layoutFullGrid.png",
                ResourceAdministrator.getLocalizedString("fullGrid"));
        }

        addControls();
        handlePageLayoutChange(thePreviewControlPanel.getPageLayout());
    }

    /**
     * Selects the button of the given layout.
     *
     * @param thePageLayout the layout now in effect.
     */
    public void handlePageLayoutChange(PageLayout thePageLayout)
    {
        if (PageLayout.SINGLE_PAGE.equals(thePageLayout))
            SINGLE_PAGE_BUTTON.setSelected(true);
        else if (PageLayout.SINGLE_ROW.equals(thePageLayout))
            SINGLE_ROW_BUTTON.setSelected(true);
        else if (PageLayout.SINGLE_COL.equals(thePageLayout))
            SINGLE_COL_BUTTON.setSelected(true);
        else if (PageLayout.FULL_GRID.equals(thePageLayout))
            FULL_GRID_BUTTON.setSelected(true);
    }

    /**
     * Groups the buttons so that one is selected, and adds them in toolbar order.
     */
    protected void addControls()
    {
        ButtonGroup theButtonGroup = new ButtonGroup();

        theButtonGroup.add(SINGLE_PAGE_BUTTON);
        theButtonGroup.add(SINGLE_ROW_BUTTON);
        theButtonGroup.add(SINGLE_COL_BUTTON);
        theButtonGroup.add(FULL_GRID_BUTTON);

        add(SINGLE_PAGE_BUTTON);
        add(SINGLE_ROW_BUTTON);
        add(SINGLE_COL_BUTTON);
        add(FULL_GRID_BUTTON);
    }
}
