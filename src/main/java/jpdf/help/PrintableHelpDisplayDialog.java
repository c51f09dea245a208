/*
 * Help viewer dialog with a Print button and, when allowed, a Print Preview button that print the
 * HTML viewer's content. Both buttons build a component printer from the static attribute set,
 * which every instance shares and which is set once from PrintManager defaults. The constructors
 * pass false for showing to the base class, add the toolbar buttons, and only then show the
 * dialog. A missing help file is replaced by an HTML note that names the file expected.
 */
package jpdf.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.factory.SetupNoPrintDialogFactory;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;

import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.help.HelpDisplayDialog;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.IconRetriever;

public class PrintableHelpDisplayDialog extends HelpDisplayDialog {


    /**
     * Shared by every instance; a change through setPrintAttributeSet applies to later prints and
     * previews from all help dialogs.
     */
    private static PrintRequestAttributeSet printAttributeSet = null;


    /**
     * Prints the viewer's content, with the wait cursor shown for the duration.
     */
    private class PrintButton extends AbstractToolBarButton {


        public PrintButton() {
            super(IconRetriever.getPrinterSmallIcon(), "Print");
        }


        public PrintButton(Locale theLocale) {
            super(IconRetriever.getPrinterSmallIcon(), BasicLocalizationManager.getLocalizedString("print"));
        }


        public void actionPerformed(ActionEvent theEvent) {

            setWaitCursor();
            // The cursor goes back to default only after printContents returns.
            printContents();
            setDefaultCursor();

        }


    }


    /**
     * Opens a preview of the viewer's content in a separate preview dialog.
     */
    private class PrintPreviewButton extends AbstractToolBarButton {


        public PrintPreviewButton() {
            super(IconRetriever.getPrintPreviewIcon(), "Print Preview");
        }


        public PrintPreviewButton(Locale theLocale) {
            super(IconRetriever.getPrintPreviewIcon(), BasicLocalizationManager.getLocalizedString("printPreview"));
        }


        public void actionPerformed(ActionEvent theEvent) {
            printPreviewContents();
        }


    }


    static {
        // Runs once when the class loads, before any instance can print.
        setPrintAttributeSet(PrintManager.getDefaultPrintAttributes());
    }


    public PrintableHelpDisplayDialog(Dialog theOwnerDialog, String theHelpHtmlFile, boolean isToBeShown,
        boolean isPreviewAllowed) {

        // Defaults to the title "Help Information", with a null size and a null locale, which
        // selects the English button labels.
        this(theOwnerDialog, "Help Information", null, null, theHelpHtmlFile, isToBeShown, isPreviewAllowed);

    }


    public PrintableHelpDisplayDialog(Dialog theOwnerDialog, String theDialogTitle, Dimension theDialogSize,
        Locale theLocale, String theHelpHtmlFile, boolean isToBeShown, boolean isPreviewAllowed) {

        // Showing is suppressed in the base class so that the toolbar buttons exist before the
        // dialog first appears.
        super(theOwnerDialog, theDialogTitle, theDialogSize, theLocale, theHelpHtmlFile, false);

        initializeContents(theLocale, isPreviewAllowed);

        if (isToBeShown)
            show();

    }


    public PrintableHelpDisplayDialog(Frame theOwnerFrame, String theHelpHtmlFile, boolean isToBeShown,
        boolean isPreviewAllowed) {

        this(theOwnerFrame, "Help Information", null, null, theHelpHtmlFile, isToBeShown, isPreviewAllowed);

    }


    public PrintableHelpDisplayDialog(Frame theOwnerFrame, String theDialogTitle, Dimension theDialogSize, Locale theLocale,
        String theHelpHtmlFile, boolean isToBeShown, boolean isPreviewAllowed) {

        super(theOwnerFrame, theDialogTitle, theDialogSize, theLocale, theHelpHtmlFile, false);

        initializeContents(theLocale, isPreviewAllowed);

        if (isToBeShown)
            show();

    }


    /**
     * The same set is handed to both the printer builder and the print call, so a change here
     * affects both.
     */
    public static PrintRequestAttributeSet getPrintAttributeSet() {
        return (printAttributeSet);
    }


    public static void setPrintAttributeSet(PrintRequestAttributeSet theAttributeSet) {
        printAttributeSet = theAttributeSet;
    }


    private AbstractComponentPrinter createComponentPrinter(PrintRequestAttributeSet theAttributeSet) {
        // Prints the HTML_VIEWER component under the job name "Help Dialog".
        return (PrinterFactory.buildComponentPrinter(HTML_VIEWER, "Help Dialog", theAttributeSet));
    }


    /**
     * Instead of failing, a missing help file shows explanatory HTML in the viewer, with the
     * expected file name inserted.
     */
    protected void handleException(FileNotFoundException theEx, String theHtmlFile) {

        String theHtmlString = "<HTML><HEAD><TITLE> JPDF Help Information </TITLE></HEAD>" +
        "<BODY><FONT FACE='Arial' COLOR='#000000' SIZE='+0'>" +
        "<CENTER><TABLE BORDER=2 BGCOLOR='#FFEEDD' WIDTH='98%'>" +
        "<TR><TD valign='top'><FONT SIZE=+0><B>NOTE</B></FONT></TD>" +
        "<TD><FONT SIZE=+0>" +
        "The following narrative is being displayed because the Help File for the currently displayed JPDF Dialog was not found.  " +
        "The JPDF does not provide the Help Files -- these must be provided " +
        " by you.  If you want to provide a Help File for this dialog, its name must be: " +
        "<TT><B>" + theHtmlFile + "</B></TT>." +
        "</FONT>" +
        "</TD>" +
        "</TR>" +
        "</TABLE></CENTER>" +
        "<BR>" +
        "<TABLE WIDTH='100%'>" +
        "<TR BGCOLOR='#99EE99'>" +
        "<TD>" +
        "<FONT SIZE=+1 COLOR='#046604'> JPDF Dialog Help </FONT>" +
        "</TD>" +
        "</TR>" +
        "<TR>" +
        "<TD>" +
        "<FONT SIZE=+0>" +
        "The JPDF provides a capability which can be used to display help information to end-users " +
        "of applications which utilize JPDF Dialogs.  You can optionally display a Help Button in the " +
        "JPDF Dialogs utilized by your application.  When the end-user presses this button the contents " +
        "of a HTML Help File is displayed in a Help Dialog (just like the dialog you are now looking at). " +
        "<P>" +
        "HTML Help Files are not provided as part of the JPDF.  These files must be provided by you " +
        "(the application developer) if you wish to utilize this help capability (this allows you to " +
        "provide Help Files which are suitable for your application).  The JPDF allows you to specify the " +
        "location of your Help Files -- they can be stored in a directory or a JAR file.  The name of " +
        "the Help File for each dialog is formed by concatenating the name of the dialog's class, " +
        "'Help', and '.html'.  For example, if the dialog class is 'MyJpdfDialog' then the Help File name " +
        "is <TT>MyJpdfDialogHelp.html</TT>.  An additional component (the two character country code) is " +
        "used in the Help File name if the selected language is not English.  This allows for " +
        "separate Help Files for each language.  In the above example, the Help File name is " +
        "<TT>MyJpdfDialogHelp_es.html</TT> if Spanish is selected as the language." +
        "</FONT><BR>" +
        "</TD>" +
        "</TR>" +
        "</TABLE>" +
        "</FONT>" +
        "</BODY>" +
        "</HTML>";

        // Loads the generated page into the same viewer that the print buttons print, so this note
        // can also be printed.
        HTML_VIEWER.loadHtml(theHtmlString);

    }


    /**
     * The preview button is added before the print button, and only when allowed. The locale only
     * chooses localized labels; the locale object is not passed on.
     */
    private void initializeContents(Locale theLocale, boolean isPreviewAllowed) {

        if (theLocale == null) {
            if (isPreviewAllowed)
                addToolBarComponent(new PrintPreviewButton());
            addToolBarComponent(new PrintButton());
        }
        else {
            if (isPreviewAllowed)
                addToolBarComponent(new PrintPreviewButton(theLocale));
            addToolBarComponent(new PrintButton(theLocale));
        }

    }


    private void printContents() {

        PrintRequestAttributeSet thePrintAttributeSet = getPrintAttributeSet();
        AbstractComponentPrinter theComponentPrinter = createComponentPrinter(thePrintAttributeSet);

        // Prints with the same attribute set used to build the printer.
        PrintManager.printPrintable(theComponentPrinter, thePrintAttributeSet);

    }


    private void printPreviewContents() {

        PrintRequestAttributeSet thePrintAttributeSet = getPrintAttributeSet();
        PreviewPrintableDialog theDialog = null;

        AbstractComponentPrinter theComponentPrinter = createComponentPrinter(thePrintAttributeSet);

        setWaitCursor();

        // Created with a null owner. Its dialog factory and setSavingPrintDefaults(false) set how
        // the preview handles print setup and print defaults.
        theDialog = new PreviewPrintableDialog(null, theComponentPrinter);
        theDialog.setDialogFactory(new SetupNoPrintDialogFactory());
        theDialog.setSavingPrintDefaults(false);

        // The cursor is reset once the preview is built, before it is shown.
        setDefaultCursor();

        theDialog.show();

    }


}
