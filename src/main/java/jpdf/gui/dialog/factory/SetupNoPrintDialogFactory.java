package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;

/**
 * A factory that builds the content setup dialog but no print dialog: the preview prints at once
 * on the selected print service.
 */
public class SetupNoPrintDialogFactory extends AbstractSetupPrintDialogFactory {

    @Override
    public AbstractPrintDialog buildPrintDialog(Dialog theOwner, Locale theLocale,
            PrintRequestAttributeSet theAttributeSet, PrintService thePrintService, DocFlavor theDocFlavor) {
        return null;
    }

    @Override
    public boolean isPrintDialogBuilt() {
        return false;
    }
}
