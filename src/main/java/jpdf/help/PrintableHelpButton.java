/*
 * Help button whose dialog adds printing, and optionally print preview, to the help viewer.
 * createHelpButton derives the help file base name from a class name, and the constructors pass
 * that name to the HelpButton base. When the base class asks for a dialog, createHelpDisplayDialog
 * builds a PrintableHelpDisplayDialog for a Dialog or Frame owner, loads the help URL and shows it
 * if asked.
 */
package jpdf.help;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import priritec.help.HelpButton;
import priritec.help.HelpDisplayDialog;

public class PrintableHelpButton extends HelpButton {


    /**
     * Passed to every dialog this button creates, and decides whether that dialog gets a print
     * preview button.
     */
    private final boolean PREVIEW_ALLOWED;


    public PrintableHelpButton(String theHelpFileName, String theHelpTitle, boolean isPreviewAllowed) {
        // No locale is given here, so the base class gets a null locale and the default tooltip.
        super(theHelpFileName, null, theHelpTitle, getDefaultTooltip());
        PREVIEW_ALLOWED = isPreviewAllowed;
    }


    public PrintableHelpButton(String theHelpFileName, Locale theLocale, boolean isPreviewAllowed) {
        super(theHelpFileName, theLocale);
        PREVIEW_ALLOWED = isPreviewAllowed;
    }


    public PrintableHelpButton(String theHelpFileName, Locale theLocale, String theHelpTitle, boolean isPreviewAllowed) {
        super(theHelpFileName, theLocale, theHelpTitle);
        PREVIEW_ALLOWED = isPreviewAllowed;
    }


    /**
     * Builds the help file base name from the simple class name, then the optional suffix, then
     * "Help"; a null locale uses the constructor without a locale.
     */
    public static PrintableHelpButton createHelpButton(Class theClass, String theSuffix, Locale theLocale, String theHelpTitle,
        boolean isPreviewAllowed) {

        PrintableHelpButton theButton = null;
        String theClassName = theClass.getName();
        int theLastPeriodPos = theClassName.lastIndexOf('.');

        // For example, class a.b.MyDialog with suffix "Print" gives "MyDialogPrintHelp". A name
        // without a period gives lastIndexOf -1, so the whole name is kept.
        theClassName = theClassName.substring(theLastPeriodPos + 1);

        if (theLocale == null) {
            if (theSuffix != null)
                theButton = new PrintableHelpButton(theClassName + theSuffix + "Help",
                    theHelpTitle, isPreviewAllowed);
            else
                theButton = new PrintableHelpButton(theClassName + "Help",
                    theHelpTitle, isPreviewAllowed);
        }
        else {
            if (theSuffix != null)
                theButton = new PrintableHelpButton(theClassName + theSuffix + "Help",
                    theLocale, theHelpTitle, isPreviewAllowed);
            else
                theButton = new PrintableHelpButton(theClassName + "Help",
                    theLocale, theHelpTitle, isPreviewAllowed);
        }

        return theButton;

    }


    /**
     * Creates the dialog unshown, with a null help file name, then loads the URL itself so the
     * page loads before the dialog is shown.
     */
    protected HelpDisplayDialog createHelpDisplayDialog(Window theParentWindow, Locale theLocale,
        String theDialogTitle, URL theHelpFileUrl, boolean isToBeShown) {

        HelpDisplayDialog theDialog = null;

        if (theParentWindow instanceof Dialog) {
            // Passes a null size and false for showing, so display is left to isToBeShown below.
            theDialog = new PrintableHelpDisplayDialog((Dialog) theParentWindow, theDialogTitle, null, theLocale,
                null, false, PREVIEW_ALLOWED);
        }
        else if (theParentWindow instanceof Frame) {
            theDialog = new PrintableHelpDisplayDialog((Frame) theParentWindow, theDialogTitle, null, theLocale,
                null, false, PREVIEW_ALLOWED);
        }
        else {
            // Any other owner, including a null one, since instanceof is false for null, is
            // rejected.
            String theMsg = "The Help Dialog owner window must be a Dialog or Frame.\nInvalid Owner Window: " +
                theParentWindow;
            throw new IllegalArgumentException(theMsg);
        }

        theDialog.loadUrl(theHelpFileUrl);
        if (isToBeShown)
            theDialog.show();

        return theDialog;

    }


}
