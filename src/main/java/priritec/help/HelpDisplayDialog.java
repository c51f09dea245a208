package priritec.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

import priritec.gui.component.html.HtmlBrowserDialog;

/**
 * The dialog that a {@link HelpButton} opens to show help information, written in HTML. It is an
 * HTML browser with page navigation and font size buttons; its tool bar can take more components,
 * and a subclass can show its own page when a help file is missing. A help file per language
 * follows the naming rule described in {@link HelpButton}.
 */
public class HelpDisplayDialog extends HtmlBrowserDialog {

    /**
     * Creates the help dialog, owned by a dialog.
     *
     * @param theOwnerDialog the dialog that owns this one.
     * @param theDialogTitle the title.
     * @param theDialogSize the size, or null for the default size.
     * @param theLocale the locale of the button labels, or null for English labels.
     * @param theHelpHtmlFile the name of the help file to show, or null to show none yet.
     * @param isToBeShown true to show the dialog at once.
     */
    public HelpDisplayDialog(Dialog theOwnerDialog, String theDialogTitle, Dimension theDialogSize,
                             Locale theLocale, String theHelpHtmlFile, boolean isToBeShown) {
        super(theOwnerDialog, theDialogTitle, theDialogSize, theLocale, theHelpHtmlFile, isToBeShown);
    }

    /**
     * Creates the help dialog, owned by a frame.
     *
     * @param theOwnerFrame the frame that owns this dialog.
     * @param theDialogTitle the title.
     * @param theDialogSize the size, or null for the default size.
     * @param theLocale the locale of the button labels, or null for English labels.
     * @param theHelpHtmlFile the name of the help file to show, or null to show none yet.
     * @param isToBeShown true to show the dialog at once.
     */
    public HelpDisplayDialog(Frame theOwnerFrame, String theDialogTitle, Dimension theDialogSize,
                             Locale theLocale, String theHelpHtmlFile, boolean isToBeShown) {
        super(theOwnerFrame, theDialogTitle, theDialogSize, theLocale, theHelpHtmlFile, isToBeShown);
    }
}
