package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.SetupContentDialog;

/**
 * Builds the page setup and print dialogs that a preview dialog shows. The page setup dialog is
 * the content setup dialog chosen by the printable; subclasses decide on the print dialog.
 */
public abstract class AbstractSetupPrintDialogFactory {

    /**
     * Builds the page setup dialog: a content setup dialog whose content options fit the
     * printable.
     *
     * @param theOwner         the owner, the preview dialog
     * @param theLocale        the locale, null for English texts
     * @param theAttributeSet  the attribute set to edit
     * @param thePrintService  the print service selected first
     * @param theDocFlavor     the flavor of the document
     * @param thePrintable     the printable previewed
     *
     * @return the page setup dialog, not yet shown
     */
    public AbstractPrintDialog buildPageSetupDialog(Dialog theOwner, Locale theLocale,
            PrintRequestAttributeSet theAttributeSet, PrintService thePrintService, DocFlavor theDocFlavor,
            Printable thePrintable) {
        return SetupContentDialog.createPrintableContentDialog(theOwner, theLocale, theAttributeSet,
                thePrintService, theDocFlavor, thePrintable);
    }

    /**
     * Builds the print dialog, if this factory builds one.
     *
     * @param theOwner        the owner, the preview dialog
     * @param theLocale       the locale, null for English texts
     * @param theAttributeSet the attribute set to edit
     * @param thePrintService the print service selected first
     * @param theDocFlavor    the flavor of the document
     *
     * @return the print dialog, not yet shown, or null when the printing goes ahead without one
     */
    public abstract AbstractPrintDialog buildPrintDialog(Dialog theOwner, Locale theLocale,
            PrintRequestAttributeSet theAttributeSet, PrintService thePrintService, DocFlavor theDocFlavor);

    /**
     * Tells whether this factory builds a print dialog.
     *
     * @return true when buildPrintDialog returns a dialog
     */
    public abstract boolean isPrintDialogBuilt();
}
