package jpdf.gui.dialog.factory;

import java.awt.Dialog;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;

/**
 * The default factory of a preview dialog: it builds the content setup dialog and the tabbed
 * print dialog (without the layout tab, as the preview shows the layout).
 */
public class SetupPrintDialogFactory extends AbstractSetupPrintDialogFactory {

    @Override
    public AbstractPrintDialog buildPrintDialog(Dialog theOwner, Locale theLocale,
            PrintRequestAttributeSet theAttributeSet, PrintService thePrintService, DocFlavor theDocFlavor) {
        return new PrintDialog(theOwner, theLocale, theAttributeSet, thePrintService, theDocFlavor, false);
    }

    @Override
    public boolean isPrintDialogBuilt() {
        return true;
    }
}
