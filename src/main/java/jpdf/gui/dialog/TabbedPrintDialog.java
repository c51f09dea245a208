package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.TabPaneContainerPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.printable.AttributeSetPrintable;

import priritec.gui.utility.UniqueMnemonicGenerator;

/**
 * A print dialog showing each of its option controllers on a tab of its own.
 */
public abstract class TabbedPrintDialog extends AbstractPrintDialog {

    /**
     * Constructs a tabbed dialog for a printable, with its attribute set, the default locale and
     * the default print service.
     *
     * @param theOwner          the owner frame
     * @param theTitle          the title
     * @param thePrintable      the printable, whose attribute set the dialog edits
     * @param theControllerList the controllers, each shown on a tab
     */
    public TabbedPrintDialog(Frame theOwner, String theTitle, AttributeSetPrintable thePrintable,
            PrintOptionsController[] theControllerList) {
        super(theOwner, theTitle, thePrintable, new TabPaneContainerPanel(theControllerList));
    }

    /**
     * Constructs a tabbed dialog.
     *
     * @param theOwner                    the owner frame
     * @param theTitle                    the title
     * @param theSize                     the size, may be null
     * @param theLocale                   the locale, null for English texts
     * @param thePrintRequestAttributeSet the attribute set to edit
     * @param theSelectedPrintService     the print service selected first
     * @param theDocFlavor                the flavor of the document to print
     * @param theControllerList           the controllers, each shown on a tab
     * @param theAdditionalInfoObject     an object passed on in the print information
     */
    public TabbedPrintDialog(Frame theOwner, String theTitle, Dimension theSize, Locale theLocale,
            PrintRequestAttributeSet thePrintRequestAttributeSet, PrintService theSelectedPrintService,
            DocFlavor theDocFlavor, PrintOptionsController[] theControllerList, Object theAdditionalInfoObject) {
        super(theOwner, theTitle, theSize, theLocale, thePrintRequestAttributeSet, theSelectedPrintService,
                theDocFlavor, new TabPaneContainerPanel(theControllerList), theAdditionalInfoObject);
    }

    /**
     * Constructs a tabbed dialog for a printable, with its attribute set, the default locale and
     * the default print service.
     *
     * @param theOwner          the owner dialog
     * @param theTitle          the title
     * @param thePrintable      the printable, whose attribute set the dialog edits
     * @param theControllerList the controllers, each shown on a tab
     */
    public TabbedPrintDialog(Dialog theOwner, String theTitle, AttributeSetPrintable thePrintable,
            PrintOptionsController[] theControllerList) {
        super(theOwner, theTitle, thePrintable, new TabPaneContainerPanel(theControllerList));
    }

    /**
     * Constructs a tabbed dialog.
     *
     * @param theOwner                    the owner dialog
     * @param theTitle                    the title
     * @param theSize                     the size, may be null
     * @param theLocale                   the locale, null for English texts
     * @param thePrintRequestAttributeSet the attribute set to edit
     * @param theSelectedPrintService     the print service selected first
     * @param theDocFlavor                the flavor of the document to print
     * @param theControllerList           the controllers, each shown on a tab
     * @param theAdditionalInfoObject     an object passed on in the print information
     */
    public TabbedPrintDialog(Dialog theOwner, String theTitle, Dimension theSize, Locale theLocale,
            PrintRequestAttributeSet thePrintRequestAttributeSet, PrintService theSelectedPrintService,
            DocFlavor theDocFlavor, PrintOptionsController[] theControllerList, Object theAdditionalInfoObject) {
        super(theOwner, theTitle, theSize, theLocale, thePrintRequestAttributeSet, theSelectedPrintService,
                theDocFlavor, new TabPaneContainerPanel(theControllerList), theAdditionalInfoObject);
    }

    /**
     * Assigns unique mnemonics to the buttons, the tabs and the controls, packs the dialog, lets
     * the subclass adjust the packed sizes and displays it.
     */
    @Override
    public void show() {
        UniqueMnemonicGenerator theMnemonicGenerator = new UniqueMnemonicGenerator(30);
        TabPaneContainerPanel theContainer = (TabPaneContainerPanel) getPrintOptionsContainerPanel();

        theMnemonicGenerator.setPanelMnemonics(getButtonPanel());
        theMnemonicGenerator.setTabbedPaneMnemonics(theContainer.getTabbedPane());
        theMnemonicGenerator.setPanelMnemonics(theContainer);
        pack();
        resizeAfterFirstPack();
        super.show();
    }

    /**
     * Creates the preview controller of a preview tab.
     *
     * @return the new preview controller
     */
    protected static PreviewPrintableControlPanel createPreviewControlPanel() {
        return PreviewPrintableControlPanel.createEmbeddableInstance(getAttributeSetUpdateObserver(), true);
    }

    /**
     * Called once the dialog is packed, before it is shown, to adjust sizes that need a laid-out
     * dialog. Does nothing by default.
     */
    protected void resizeAfterFirstPack() {
    }
}
