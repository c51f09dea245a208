package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.PrintService_1_ContainerPanel;
import jpdf.gui.container.PrintService_1i_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.manage.BasicUserNotificationManager;

/**
 * Dialog used to select a Print Service.
 */
public class SelectPrintServiceDialog extends AbstractPrintDialog {

    /**
     * Inner Options class that allows user to specify whether or not to use icons alongside 
     * the available print services when choosing a print service, as well as the dimensions of those icons.
     */
    public static class Options {
        /**
         * Whether to use icons.  
         * Defaults to whether  {@link PrintDialogPreferences#isToUsePrintServiceSelectionIcons()}.
         */
        public boolean useIcons = false;

        /**
         * Whether to use small icons.  Defaults to the value of  {@link PrintDialogPreferences#isToUseSmallPrintServiceIcons()}.
         */
        public boolean useSmallIcons = false;

        /**
         * Number of Columns used to display Small Icons.  Can be between 1 and 3 (inclusive). 
         */
        public int smallIconColCount = SelectPrintServiceDialog.getDefaultSmallIconColCount();

        /**
         * Number of Rows used to display Small Icons.  Can be between 3 and 8 (inclusive).
         */
        public int smallIconRowCount = SelectPrintServiceDialog.getDefaultSmallIconRowCount();;

        /**
        * The no-argument Constructor.
         * When no arguments are used, the specification of whether or not to use Icons 
         * should default to the value of <code>PrintDialogPreferences.isToUsePrintServiceSelectionIcons()</code>
         * and the specification of whether or no to the use small icons 
         * should default to the value of <code>PrintDialogPreferences.isToUseSmallPrintServiceIcons()</code>.
        */
        public Options() {
            // The preferences are read when the Options is created, not when the dialog is shown.
            // A later change to the preferences does not affect an existing Options.
            this(PrintDialogPreferences.isToUsePrintServiceSelectionIcons(),
                    PrintDialogPreferences.isToUseSmallPrintServiceIcons());
        }

        /**
         * Creates an Options instance.
         * @param isToUseIcons  whether to use icons alongside the choices
         *                      for print services
         */
        public Options(boolean isToUseIcons) {
            // Only the icon flag comes from the caller. The small-icon flag still follows the
            // stored preference.
            this(isToUseIcons, PrintDialogPreferences.isToUseSmallPrintServiceIcons());
        }

        /**
         * Creates an Options instance.  Setting <code>isToUseIcons</code> to <code>true</code>
         * and <code>isToUseSmallIcons</code> to <code>false</code> will result in a large 5 column x 2 row icon grid.  
         * Setting both values to <code>true</code> will result in a <code>smallIconColCount</code> x
         * <code>smallIconRowCount</code> icon grid.
         * @param isToUseIcons  whether to use icons alongside the choices
         *                      for print services
         * @param isToUseSmallIcons  whether to use smalls icons alongside the choices
         *                      for print services, only valid if <code>isToUseIcons</code> is also true.
         */
        public Options(boolean isToUseIcons, boolean isToUseSmallIcons) {
            // This overwrites the field initializer's false. The grid counts keep the static
            // defaults read when the field initializers ran, so a later setDefaultSmallIcon*Count
            // call does not reach this instance.
            this.useIcons = isToUseIcons;
            this.useSmallIcons = isToUseSmallIcons;
        }

    } // End Inner Class Options


    /**
     * Returns the default number of columns (small icons) that will be displayed.
     * @return  the default number of columns (small icons) that will be displayed
     */
    public static int getDefaultSmallIconColCount () {
        return defaultSmallIconColCount;
    }

    /**
     * Returns the default number of rows (small icons) that will be displayed.
     * @return  the default number of rows (small icons) that will be displayed
     */
    public static int getDefaultSmallIconRowCount () {
        return defaultSmallIconRowCount;
    }

    /**
     * Sets the default number of columns (small icons) that will be displayed.
     * @param theColCount  the default number of columns (small icons) that will be displayed
     * @throws IllegalArgumentException if <code>theColCount</code> is less than 1 or greater than 3.
     */
    public static void setDefaultSmallIconColCount (int theColCount) {
        // Validate before assigning, so a rejected value leaves the previous default in place.
        validateSmallIconColCount(theColCount);
        defaultSmallIconColCount = theColCount;
    }

    /**
     * Sets the default number of rows (small icons) that will be displayed.
     * @param theRowCount  the default number of rows (small icons) that will be displayed
     * @throws IllegalArgumentException if <code>theRowCount</code> is less than 3 or greater than 8.
     */
    public static void setDefaultSmallIconRowCount (int theRowCount) {
        // Validate before assigning, so a rejected value leaves the previous default in place.
        validateSmallIconRowCount(theRowCount);
        defaultSmallIconRowCount = theRowCount;
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Frame as the parent, 
     * the "selectPrintService" properties title, 
     * {@link PrintManager#getDefaultPrintService()} as the selected print service, 
     * {@link PrintManager#getDefaultPrintAttributes()} as the print request attribute set
     * <code>DocFlavor.SERVICE_FORMATTED.PRINTABLE</code> as the document flavor,
     * and <code>Locale.getDefault()</code> as the Locale.
     * @param theOwner  window from which this dialog is displayed
     */
    public SelectPrintServiceDialog(Frame theOwner) {
        // This goes through the locale constructor, so the title is the localized
        // "selectPrintService" string and the Options come from the preferences.
        this(theOwner, Locale.getDefault(), PrintManager.getDefaultPrintAttributes(),
             PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Frame and Options as the parent and the "selectPrintService" properties title.
     * @param theOwner  window from which this dialog is displayed
     * @param theOptions  Options whether to display Icons.
     */
    public SelectPrintServiceDialog(Frame theOwner, Options theOptions) {
        // The given Options replace the preference-based defaults; all other arguments are the
        // PrintManager defaults.
        this(theOwner, ResourceAdministrator.getLocalizedString("selectPrintService"), Locale.getDefault(),
             PrintManager.getDefaultPrintAttributes(), PrintManager.getDefaultPrintService(),
             DocFlavor.SERVICE_FORMATTED.PRINTABLE, theOptions);
    }

    /**
     * Creates a SelectPrintServiceDialog with the specified Frame, locale, selected print service, print request attribute set
     * and document flavor, and the "selectPrintService" properties title.
     * @param theOwner  window from which this dialog is displayed
     * @param theLocale  Locale used in formatting, if relevant.
     * @param thePrintRequestAttributeSet  a print request attribute set.
     * @param theSelectedPrintService  the print service to select by default.
     */
    public SelectPrintServiceDialog(Frame theOwner, Locale theLocale,
                                    PrintRequestAttributeSet thePrintRequestAttributeSet,
                                    PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        // new Options() reads the icon preferences at this moment.
        this(theOwner, ResourceAdministrator.getLocalizedString("selectPrintService"), theLocale,
             thePrintRequestAttributeSet, theSelectedPrintService, theDocFlavor, new Options());
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Frame, title, locale, selected print service and print request attribute set as the parent.
     * @param theOwner  window from which this dialog is displayed
     * @param theTitle  the title to use for the Select Print Service dialog.
     * @param theLocale  Locale used in formatting, if specified by a user.
     * @param thePrintRequestAttributeSet  a print request attribute set.
     * @param theSelectedPrintService  the print service to select by default.
     */
    public SelectPrintServiceDialog(Frame theOwner, String theTitle, Locale theLocale,
                                    PrintRequestAttributeSet thePrintRequestAttributeSet,
                                    PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        this(theOwner, theTitle, theLocale, thePrintRequestAttributeSet, theSelectedPrintService,
             theDocFlavor, new Options());
    }

    /**
     * Creates a SelectPrintServiceDialog with the specified Frame, title, locale, selected print service and print request attribute set as the parent.
     * @param theOwner  window from which this dialog is displayed
     * @param theTitle  the title to use for the Select Print Service dialog.
     * @param theLocale  Locale used in formatting, if specified by a user.
     * @param thePrintRequestAttributeSet  a print request attribute set.
     * @param theSelectedPrintService  the print service to select by default.
     * @param theOptions  Options whether to display Icons.
     */
    public SelectPrintServiceDialog(Frame theOwner, String theTitle, Locale theLocale,
                                    PrintRequestAttributeSet thePrintRequestAttributeSet,
                                    PrintService theSelectedPrintService, DocFlavor theDocFlavor,
                                    Options theOptions) {
        // buildControllerContainer has to be static because it is evaluated as a super(...)
        // argument, before this instance exists.
        super(theOwner, theTitle, null, theLocale, thePrintRequestAttributeSet,
              theSelectedPrintService, theDocFlavor,
              buildControllerContainer(theLocale, theSelectedPrintService, theOptions), null);
    }

    /**
     * Creates a SelectPrintServiceDialog with the specified Dialog as the parent, <code>Locale.getDefault()</code>,
     * the "selectPrintService" properties title, 
     * {@link PrintManager#getDefaultPrintService()} as the selected print service, 
     * {@link PrintManager#getDefaultPrintAttributes()} as the print request attribute set.
     * @param theOwner  window from which this dialog is displayed
     */
    public SelectPrintServiceDialog(Dialog theOwner) {
        // Same defaults as the Frame-owned constructor, but owned by a Dialog.
        this(theOwner, Locale.getDefault(), PrintManager.getDefaultPrintAttributes(),
             PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Dialog and Options as the parent and the "selectPrintService" properties title.
     * @param theOwner  window from which this dialog is displayed
     * @param theOptions  Options when displaying Print Selection Icons.
     */
    public SelectPrintServiceDialog(Dialog theOwner, Options theOptions) {
        this(theOwner, ResourceAdministrator.getLocalizedString("selectPrintService"), Locale.getDefault(),
             PrintManager.getDefaultPrintAttributes(), PrintManager.getDefaultPrintService(),
             DocFlavor.SERVICE_FORMATTED.PRINTABLE, theOptions);
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Dialog, locale, selected print service, print request attribute set
     * and document flavor, and the "selectPrintService" properties title.
     * @param theOwner  window from which this dialog is displayed
     * @param theLocale  Locale used in formatting, if relevant.
     * @param thePrintRequestAttributeSet  a print request attribute set.
     * @param theSelectedPrintService  the print service to select by default.
     */
    public SelectPrintServiceDialog(Dialog theOwner, Locale theLocale,
                                    PrintRequestAttributeSet thePrintRequestAttributeSet,
                                    PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        this(theOwner, ResourceAdministrator.getLocalizedString("selectPrintService"), theLocale,
             thePrintRequestAttributeSet, theSelectedPrintService, theDocFlavor, new Options());
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Dialog, title, locale, selected print service and print request attribute set as the parent.
     * @param theOwner  window from which this dialog is displayed
     * @param theTitle  the title to use for the Select Print Service dialog.
     * @param theLocale  Locale used in formatting, if specified by a user.
     * @param thePrintRequestAttributeSet  a print request attribute set.
     * @param theSelectedPrintService  the print service to select by default.
     * @param theDocFlavor  document flavor.
     */
    public SelectPrintServiceDialog(Dialog theOwner, String theTitle, Locale theLocale,
                                    PrintRequestAttributeSet thePrintRequestAttributeSet,
                                    PrintService theSelectedPrintService, DocFlavor theDocFlavor) {
        this(theOwner, theTitle, theLocale, thePrintRequestAttributeSet, theSelectedPrintService,
             theDocFlavor, new Options());
    }


    /**
     * Creates a SelectPrintServiceDialog with the specified Dialog, title, locale, selected print service and print request attribute set as the parent.
     * @param theOwner  window from which this dialog is displayed
     * @param theTitle  the title to use for the Select Print Service dialog.
     * @param theLocale  Locale used in formatting, if specified by a user.
     * @param thePrintRequestAttributeSet  a print request attribute set.
     * @param theSelectedPrintService  the print service to select by default.
     * @param theOptions  Options whether to display Icons.
     */
    public SelectPrintServiceDialog(Dialog theOwner, String theTitle, Locale theLocale,
                                    PrintRequestAttributeSet thePrintRequestAttributeSet,
                                    PrintService theSelectedPrintService, DocFlavor theDocFlavor,
                                    Options theOptions) {
        // Same construction path as the Frame-owned variant, so Options are validated the same way
        // before the superclass runs.
        super(theOwner, theTitle, null, theLocale, thePrintRequestAttributeSet,
              theSelectedPrintService, theDocFlavor,
              buildControllerContainer(theLocale, theSelectedPrintService, theOptions), null);
    }


    /**
     * Convenience method for creating a button that when clicked, will display a SelectPrintserviceDialog,
     * with the label "Print Service..." if no locale is given, or else the localized "printService" label.
     * @param theLocale  the locale to use when displaying the dialog, if <code>null</code>, then
     *                   no formatting is performed.
     * @return  a button that when clicked, will display a SelectPrintserviceDialog
     */
    public static JButton createDialogDisplayButton(final Locale theLocale) {
        String theButtonLabel = null;
        if (theLocale == null) {
            // With no locale the label is a fixed English string. With a locale, the localized
            // "printService" string plus an ellipsis is used.
            theButtonLabel = "Print Service...";
        } else {
            theButtonLabel = ResourceAdministrator.getLocalizedString("printService") + "...";
        }

        return createDialogDisplayButton(theLocale, theButtonLabel);
    }


    /**
     * Convenience method for creating a button that when clicked, will display a SelectPrintserviceDialog.
     * If the parent container is an AbstractPrintDialog, the print info holder selected print service
     * will be set to the selected print service chosen in the dialog, by the dialog
     * when the Select Print Service Dialog is closed.
     * @param theLocale  the locale to use when displaying the dialog, if <code>null</code>, then
     *                   no formatting is performed.
     * @param theButtonLabel  the label for the button.
     * @return  a button that when clicked, will display a SelectPrintserviceDialog
     */
    public static JButton createDialogDisplayButton(Locale theLocale, String theButtonLabel) {
        // Copied into a final local so the anonymous listener can capture it.
        final Locale LOCALE = theLocale;

        JButton theButton = new JButton(theButtonLabel);
        theButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent theEvent) {
                    SelectPrintServiceDialog theDialog = null;
                    PrintInfoHolder theInfoHolder = null;
                    AbstractPrintDialog theContainingPrintDialog = null;
                    PrintService theSelectedPrintService = null;

                    // The window is looked up from the event source at click time, not when the
                    // button is created. The button therefore acts on whichever print dialog holds
                    // it when it is clicked.
                    JButton theButton = (JButton)theEvent.getSource();
                    Window theContainingWindow = SwingUtilities.windowForComponent(theButton);

                    String theMsg = null;

                    // The new dialog is seeded from the containing dialog's info holder, so
                    // attributes, flavor and current selection carry over.
                    if (theContainingWindow instanceof AbstractPrintDialog) {
                        theContainingPrintDialog = (AbstractPrintDialog)theContainingWindow;
                        theInfoHolder = theContainingPrintDialog.getPrintInfoHolder();

                        theSelectedPrintService = theInfoHolder.getSelectedPrintService();

                        // The containing dialog becomes the owner, and the Dialog-owner
                        // constructor with default Options is used. A null LOCALE picks the
                        // locale-less panels.
                        theDialog =
                                new SelectPrintServiceDialog(theContainingPrintDialog, LOCALE, theInfoHolder.getAttributeSet(),
                                        theSelectedPrintService,
                                        theInfoHolder.getDocFlavor());

                        // The choice is written only into the containing dialog's info holder
                        // below, with updating of the default print service turned off.
                        theDialog.setToUpdateDefaultPrintService(false);
                        theDialog.show();

                        // The selection is read after show() returns. A null result leaves the
                        // holder's current service unchanged.
                        theSelectedPrintService = theDialog.getSelectedPrintService();
                        if (theSelectedPrintService != null) {
                            theInfoHolder.setSelectedPrintService(theSelectedPrintService);
                        }
                    } else {
                        // Outside an AbstractPrintDialog no dialog is shown. The user is notified
                        // instead, with the containing window's class name in the message.
                        theMsg =
                                "This button must be displayed within an Abstract Print Service Dialog.\n" +
                                "The containing window is not an Abstract Print Service Dialog: \n     " +
                                theContainingWindow.getClass().getName();
                        BasicUserNotificationManager.displayException_System(new Exception(theMsg));
                    }
                }

            });

        return theButton;
    }


    /**
     * The defaults must stay inside the validated ranges (columns 1 to 3, rows 3 to 8). Otherwise
     * every small-icon Options built with defaults would be rejected in buildControllerContainer.
     */
    private static int defaultSmallIconColCount = 3;

    private static int defaultSmallIconRowCount = 4;

    /**
     * Displays the dialog.
     */
    @Override
    public void show() {
        final int NORMAL_MNEMONIC_LENGTH = 20;
        int theWidth = 0;

        // Mnemonics are assigned before pack(), so layout is computed with the final labels.
        setUniqueMnemonics(NORMAL_MNEMONIC_LENGTH);

        // The width must be adjusted after pack(), because pack() sets the size from the preferred
        // size and would discard an earlier setSize.
        pack();

        // Widen the packed dialog slightly
        theWidth = this.getWidth() + 30;

        // Only the width grows by 30. For example, a packed 400 x 250 dialog is shown at 430 x
        // 250.
        this.setSize(theWidth, this.getHeight());
        super.show();
    }

    /**
     * Initializes the dialog contents, by laying out the dialog specific content panel above
     * an OK/Cancel button panel.  The dialog is made resizable when print service selection icons are in use.
     * @param theLocale  the locale, if specified by the user
     * @param theContentPanel  panel that will contain dialog specific contents.  This should be positioned above, directly above,
     *          the supplied button panel.
     */
    @Override
    protected void initializeDialogContents(Locale theLocale,
                                            AbstractPrintOptionsContainerPanel theContentPanel) {

        // Resizability follows the global preference, not the Options given to the constructor. A
        // dialog built with Options(true) stays fixed-size while the preference is false.
        if (PrintDialogPreferences.isToUsePrintServiceSelectionIcons()) {
            setResizable(true);
        }
        // The content panel sits above the OK/Cancel panel.
        addDialogContents(theContentPanel, createButtonPanelOkCancel(theLocale));
    }

    /**
     * Builds the controller (panel) to be used for selecting the print service.
     * <br><br>The caller indicates whether icons should 
     * be displayed alongside print service choice through <code>theOptions</code>.
     * @param theLocale  the locale
     * @param thePrintService  the default print service
     * @param theOptions  Options for configuring controller panel
     * @return  the controller (panel) to be used for selecting the print service
     */
    private static AbstractPrintOptionsContainerPanel buildControllerContainer (Locale theLocale, PrintService thePrintService, Options theOptions) {
        AbstractPrintOptionsContainerPanel theContainerPanel = null;

        int theIconCols = 5;
        int theIconRows = 2;

        // Small-icon counts are checked only when both flags are set, since only then are they
        // used. With large icons the grid is always 5 columns by 2 rows, and out-of-range counts
        // in the Options are ignored. A null Options throws NullPointerException here.
        if (theOptions.useIcons && theOptions.useSmallIcons) {
            theIconCols = theOptions.smallIconColCount;
            theIconRows = theOptions.smallIconRowCount;
            
            // Options fields are public and can be set after construction, so they are checked
            // again here. Because this runs inside the super(...) arguments, a bad count makes the
            // constructor throw IllegalArgumentException before any dialog exists.
            validateSmallIconColCount(theIconCols);
            validateSmallIconRowCount(theIconRows);
        }

        // A null locale selects the panel constructors that take no locale. Otherwise the locale
        // is passed through to the panel.
        if (theLocale == null) {
            // useSmallIcons only has an effect when useIcons is true. Without icons the plain
            // panel is built and both grid counts are dropped.
            if (theOptions.useIcons) {
                theContainerPanel = new PrintService_1i_ContainerPanel(thePrintService, theIconCols, theIconRows, theOptions.useSmallIcons);
            } else {
                theContainerPanel = new PrintService_1_ContainerPanel();
            }

        } else {
            if (theOptions.useIcons) {
                theContainerPanel = new PrintService_1i_ContainerPanel(theLocale, thePrintService,
                                                                       theIconCols, theIconRows, theOptions.useSmallIcons);
            } else {
                theContainerPanel = new PrintService_1_ContainerPanel(theLocale);
            }
        }
        return theContainerPanel;
    }



    /**
     * Validates the specified column count, throwing IllegalArgumentException if invalid.
     * @param theColCount  the column count to validate
     * @throws IllegalArgumentException if <code>theColCount</code> is less than 1 or greater than 3.
     */
    private static void validateSmallIconColCount (int theColCount) {
        // Both bounds are inclusive: 1, 2 and 3 pass, while 0 and 4 throw.
        if ((theColCount < 1) || (theColCount > 3)) {
            String theMsg = "Invalid Column Count: " + theColCount +  ".  Must be between 1 and 3 (inclusive).";
            throw new IllegalArgumentException(theMsg);
        }
    }


    /**
     * Validates the specified row count, throwing IllegalArgumentException if invalid.
     * @param theRowCount  the row count to validate
     * @throws IllegalArgumentException if <code>theRowCount</code> is less than 3 or greater than 8.
     */
    private static void validateSmallIconRowCount (int theRowCount) {
        // Both bounds are inclusive: 3 through 8 pass, while 2 and 9 throw.
        if ((theRowCount < 3) || (theRowCount > 8)) {
            String theMsg = "Invalid Row Count: " + theRowCount +  ".  Must be between 3 and 8 (inclusive).";
            throw new IllegalArgumentException(theMsg);
        }
    }


}
