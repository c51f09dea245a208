package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.print.PrintService;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarButton;

/**
 * Toolbar panel of the preview dialog holding the page setup and print buttons, which show the
 * dialogs that the preview dialog's dialog factory builds.
 */
public class DialogFactoryToolbarPanel extends AbstractPreviewToolbarPanel
{
    /**
     * Shows the page setup dialog of the preview dialog.
     */
    private class PageSetupButton extends AbstractToolBarButton
    {
        private PageSetupButton(String theToolTipText)
        {
            super("preview/pageSetup.png", theToolTipText);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            PREVIEW_DIALOG.displayPageSetupDialog();
        }
    }

    /**
     * Performs the print action of the preview dialog.
     */
    private class PrintButton extends AbstractToolBarButton
    {
        private PrintButton(String theToolTipText)
        {
            super("preview/print.png", theToolTipText);
        }

        public void actionPerformed(ActionEvent theEvent)
        {
            PREVIEW_DIALOG.performPrintAction();
        }
    }

    /** The page setup button, or <code>null</code> if page setup is not included. */
    protected final AbstractToolBarButton PAGE_SETUP_BUTTON;

    /** The print button, or <code>null</code> if printing is not included. */
    protected final AbstractToolBarButton PRINT_BUTTON;

    private final PreviewPrintableDialog PREVIEW_DIALOG;

    /**
     * Creates the toolbar.
     *
     * @param thePreviewDialog the preview dialog whose dialogs the buttons show.
     * @param theLocale the locale of the tool tips; <code>null</code> for English text.
     * @param isPageSetupIncluded whether the page setup button is included.
     * @param isPrintIncluded whether the print button is included.
     */
    public DialogFactoryToolbarPanel(PreviewPrintableDialog thePreviewDialog, Locale theLocale,
                                     boolean isPageSetupIncluded, boolean isPrintIncluded)
    {
        super(thePreviewDialog.getPreviewControlPanel());
        PREVIEW_DIALOG = thePreviewDialog;

        if (!isPageSetupIncluded)
            PAGE_SETUP_BUTTON = null;
        else if (theLocale == null)
            PAGE_SETUP_BUTTON = new PageSetupButton("Page Setup...");
        else
            PAGE_SETUP_BUTTON = new PageSetupButton(
                ResourceAdministrator.getLocalizedString("pageSetup") + "...");

        if (isPrintIncluded)
            PRINT_BUTTON = new PrintButton(computePrintButtonToolTip(theLocale));
        else
            PRINT_BUTTON = null;

        if (PAGE_SETUP_BUTTON != null) add(PAGE_SETUP_BUTTON);
        if (PRINT_BUTTON != null) add(PRINT_BUTTON);
    }

    /**
     * Sets the tool tip of the print button, if there is one.
     *
     * @param theToolTip the new tool tip text.
     */
    public void setPrintButtonToolTipText(String theToolTip)
    {
        if (PRINT_BUTTON != null) PRINT_BUTTON.setToolTipText(theToolTip);
    }

    /**
     * Computes the print button's tool tip: "Print..." when the dialog factory builds a print
     * dialog, else "Print (service name)" naming the selected print service.
     */
    private String computePrintButtonToolTip(Locale theLocale)
    {
        PrintService theSelectedPrintService =
            PREVIEW_DIALOG.getPrintInfoHolder().getSelectedPrintService();
        boolean isPrintDialogBuilt = PREVIEW_DIALOG.getDialogFactory().isPrintDialogBuilt();
        String thePrintText = (theLocale == null) ? "Print"
            : ResourceAdministrator.getLocalizedString("print");

        if (isPrintDialogBuilt) return thePrintText + "...";
        return thePrintText + " (" + theSelectedPrintService.getName() + ")";
    }
}
