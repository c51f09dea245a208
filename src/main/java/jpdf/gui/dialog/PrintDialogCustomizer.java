package jpdf.gui.dialog;

/**
 * A printable that adapts the print dialogs built for it, for example by disabling the
 * controllers of options it always sets itself. The content dialogs call it once built.
 */
public interface PrintDialogCustomizer {

    /**
     * Adapts a print dialog built for this printable.
     *
     * @param theDialog the dialog, fully constructed but not yet shown
     */
    void customizePrintDialog(AbstractPrintDialog theDialog);
}
