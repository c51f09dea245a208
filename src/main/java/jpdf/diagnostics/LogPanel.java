/*
 * Provides a Swing panel that shows a scrolling, monospaced text log under a toolbar, and doubles
 * as an error handler that writes throwables into that log. Callers append text through the
 * display methods, which always write, or the log methods, which write only while the logging flag
 * is on. The toolbar's Log menu calls the static report builders, which query print services and
 * format their printers, attributes, doc flavors and media as text. That text then goes through
 * displayOperationMessage into the shared text area. Font size, colors and the logging flag live
 * both in the text area or fields and in toolbar controls, and the setters keep the two in step.
 * Printing builds one attribute set and uses it both to build a component printer for the text
 * area and to send the job through PrintManager.
 */
package jpdf.diagnostics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.RootPaneContainer;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.attribute.PageFootNotes;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.UseBackgroundColor;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;
import jpdf.utility.PrintUtility;

import priritec.gui.component.popup.ColorPopupPanelFactory;
import priritec.gui.component.popup.ColorSelectionPopupPanel;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.UneditableSpinner;
import priritec.gui.component.text.TwoToneSelectionCaret;
import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.gui.component.toolbar.ToolbarContainerPanel;
import priritec.gui.layout.RowLayout;
import priritec.gui.manage.BasicUserNotificationManager;
import priritec.gui.plaf.PlafPainter;
import priritec.system.manage.ErrorHandler;
import priritec.system.manage.IconRetriever;
import priritec.system.utility.StringUtility;
import priritec.system.utility.SystemUtility;

/**
 * This is a simple text log for printing debugging information.
 *
 */
public class LogPanel extends JPanel implements ErrorHandler
{
	/**
	 * Title for attribute-set reports, used by both the Log menu action and the
	 * default-print-attributes button; the leading space indents it in the log.
	 */
	public static final String LOG_ATTRIBUTES_LABEL = " Selected Print Attributes (JPDF attributes begin with '@'.):" ;

    /**
     * Text area that keeps its caret color equal to its text color and scrolls newly appended text
     * into view.
     */
    private static class LogTextArea extends JTextArea
    {
        private LogTextArea()
        {
            setBackground(Color.WHITE) ;
            setForeground(Color.BLACK) ;
            setOpaque(true) ;
            setCaret(new TwoToneSelectionCaret()) ;
            setFont(new Font("Monospaced", Font.PLAIN, 12)) ;
            // The log starts with a banner line and a separator ending in a newline, so the first
            // appended text begins on its own line; eraseLog removes this banner too.
            setText("Start Log " + new Date() + "\n==============================================\n") ;
        }
    
        /**
         * Override to scroll to bottom of the display.
         *
         * @param theNewText
         *            the string to append to the end of the existing text in this object.
         */
        public void append(String theNewText)
        {
            // The length before appending marks where the new text begins, so scrollToBottom can
            // bring the start of the new block back into view.
            int theDocLength = getDocument().getLength() ;
            super.append(theNewText) ;
            scrollToBottom(theDocLength) ;
        }
    
        /**
         * Over-ridden to set the caret color to the same as the general foreground color.
         *
         * @param theColor
         *            the new foreground color value.
         */
        public void setForeground(Color theColor)
        {
            super.setForeground(theColor) ;
            setCaretColor(theColor) ;
        }
    
        /**
         * Scrolls to the end of the document, then to the old end. If the appended block is taller
         * than the viewport, the second call scrolls back up so the first new line is shown. If
         * the block fits, the old position is already visible and the second call changes nothing.
         * With an empty document nothing is scrolled.
         */
        private void scrollToBottom(int theOldDocLength)
        {
            Rectangle theCharRectangle = null ;
            int theNewDocLength = getDocument().getLength() ;
    
            if (theNewDocLength > 0)
            {
                try
                {
                    // modelToView can return null before the area has been laid out, hence the
                    // null checks before each scroll.
                    theCharRectangle = modelToView(theNewDocLength) ;
    
                    if (theCharRectangle != null)
                    {
                        scrollRectToVisible(theCharRectangle) ;
                    }
    
                    theCharRectangle = modelToView(theOldDocLength) ;
    
                    if (theCharRectangle != null)
                    {
                        scrollRectToVisible(theCharRectangle) ;
                    }
                }
                catch (Throwable theEx)
                {
                    // Scrolling is best-effort; failures are ignored.
                }
            }
    
            return ;
        }
    }

    /**
     * The single text area that every display and log method writes to and that printContents
     * prints; as a field initializer it exists before the constructor builds the layout.
     */
    private final LogTextArea LOG_TEXT_AREA = new LogTextArea() ;

    /**
     * Created in a field initializer so that it already exists when addPrintLogButton runs during
     * construction.
     */
    private final PrintLogButton PRINT_LOG_BUTTON = new PrintLogButton() ;
    /**
     * The popup, spinner, menu button and checkbox fields stay null unless the matching add method
     * runs in addControls, so the setters and menu helpers check for null before using them.
     */
    private ColorSelectionPopupPanel backgroundColorPopup = null ;
    private ColorSelectionPopupPanel foregroundColorPopup = null ;
    private PopupMenuButton logOperationMenuButton = null ;
    private JSpinner fontSizeSpinner = null ;
    private JCheckBox loggingCheckBox = null ;
    /**
     * When false, logMessage, logAttributeSet and logDialogDisplay write nothing; the display
     * methods ignore this flag. It starts true to match the checkbox, which is also created
     * selected.
     */
    private boolean logging = true ;
    /**
     * When true, handleError logs and reports every error, not only those flagged to be shown to
     * the user.
     */
    private boolean toDisplayAllErrors = false ;

    /**
     * The whole layout, with the toolbar and the scrolling text area, is built here, so the panel
     * is complete once the constructor returns.
     */
    public LogPanel()
    {
        initializeContents() ;
        
        return ;
    }
    
    /**
     * Component 0 is the toolbar because initializeContents adds it before the scroll pane; the
     * new control is appended after the built-in ones.
     */
    public void addControl(JComponent theControlComponent)
    {
        ((JPanel)getComponent(0)).add(theControlComponent) ;
    }
    
    /**
     * These menu helpers add to the Log menu only when it was created during construction;
     * otherwise they do nothing.
     */
    public void addLogOperationMenuItem(Action theMenuItemAction)
    {
        PopupMenuButton theLogOperationMenuButton = getLogOperationMenuButton() ;       
        
        if (theLogOperationMenuButton != null)
        {
            theLogOperationMenuButton.addPopupMenuItem(theMenuItemAction) ;
        }
    }
    
    public void addLogOperationMenuItem(JMenuItem theMenuItem)
    {
        PopupMenuButton theLogOperationMenuButton = getLogOperationMenuButton() ;       
        
        if (theLogOperationMenuButton != null)
        {
            theLogOperationMenuButton.addPopupMenuItem(theMenuItem) ;
        }
    }
    
    public void addLogOperationMenuSeparator()
    {
        PopupMenuButton theLogOperationMenuButton = getLogOperationMenuButton() ;       
        
        if (theLogOperationMenuButton != null)
        {
            theLogOperationMenuButton.addPopupMenuSeparator() ;
        }
    }
    
    /**
     * Lists every print service the registry finds when given no flavor and no attributes.
     */
    public static String buildPrinterListString()
    {
        return buildPrinterListString(PrintServiceRegistry.lookupPrintServices(null, null)) ;
    }

    /**
     * One block per service: its string form, an optional [MultiDoc] tag, a [Default] tag when its
     * name matches the default service's name, an underline and then its attribute set. The
     * initial buffer capacity of 50 characters per service is only a sizing hint.
     */
    public static String buildPrinterListString(PrintService[] thePrintServiceList)
    {
        final String NL = System.getProperty("line.separator") ;
        PrintService theDefaultPrintService = PrintManager.getDefaultPrintService() ;
        // A null service array throws here, before any per-entry error handling.
        StringBuffer theListString = new StringBuffer(thePrintServiceList.length * 50) ;
        AttributeSet thePrintServiceAttributes = null ;

        // Sorting is done in place, so the caller's array is reordered as well.
        Arrays.sort(thePrintServiceList, StringUtility.getCaseInsensitiveStringComparator()) ;
        
        for (int ii = 0; ii < thePrintServiceList.length; ii++)
        {
            try
            {
                // Any failure inside one entry is caught below, so the rest of the list is still
                // built and the failing entry ends with an error line and a stack trace.
                theListString.append(NL + "  " + thePrintServiceList[ii].toString()) ;

                if (thePrintServiceList[ii] instanceof MultiDocPrintService)
                {
                    theListString.append(" [MultiDoc] ") ;
                }

                if (theDefaultPrintService.getName().equals(thePrintServiceList[ii].getName()))
                {
                    theListString.append(" [Default] ") ;
                }

                theListString.append(NL + "  ------------------------------------------") ;

                thePrintServiceAttributes = thePrintServiceList[ii].getAttributes() ;
                // Formatting matches PrintDebugger.buildPrintAttributeSetMessage with its flag set
                // to false, the same form that displayAttributeSet uses.
                theListString.append(PrintDebugger.buildPrintAttributeSetMessage(thePrintServiceAttributes, false) + NL) ;
            }
            catch (Throwable theEx)
            {
                // The error text is appended after whatever part of the entry was already written,
                // and the loop goes on to the next service.
                theListString.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;
            }
        }

        return theListString.toString() ;
    }

    /**
     * Builds a report of each supported attribute category and its default value, one line per
     * category in the form class name, a space, and the default value in square brackets. The
     * service's name heads the report only when isToIncludePrinterName is true.
     */
    public static String buildPrinterSupportedAttributesString(PrintService thePrintService, boolean isToIncludePrinterName)
    {
        final String NL = System.getProperty("line.separator") ;
        MediaPrintableArea thePrintableArea = null ;
        StringBuffer thePrintServiceInfo = new StringBuffer(512) ;
        Comparator theSortComparator = StringUtility.getCaseInsensitiveStringComparator() ;
        Object[] theInfoList = null ;
        String thePrintableAreaString = null ;
        String theCategoryClassName = null ;
        Class theCategoryClass = null ;

        if (isToIncludePrinterName)
        {
            thePrintServiceInfo.append(thePrintService.toString()) ;
        }

        thePrintServiceInfo.append(NL + NL + "    Supported Attributes [default value]" + NL
            + "    ----------------------------------------") ;

        try
        {
            // If the category list can't be fetched or sorted, the report is returned at once with
            // only the header and an error.
            theInfoList = thePrintService.getSupportedAttributeCategories() ;
            Arrays.sort(theInfoList, theSortComparator) ;
        }
        catch (Throwable theEx)
        {
            thePrintServiceInfo.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;

            return thePrintServiceInfo.toString() ;
        }

        for (int ii = 0; ii < theInfoList.length; ii++)
        {
            try
            {
                // Categories are Class objects, so they are cast back before their default values
                // are looked up.
                theCategoryClass = (Class) theInfoList[ii] ;
                theCategoryClassName = theCategoryClass.getName() ;
                thePrintServiceInfo.append(NL + "    " + theCategoryClassName + " [") ;

                // The printable-area default is formatted in the units set by
                // ResourceAdministrator instead of its default string form.
                if (theInfoList[ii] == MediaPrintableArea.class)
                  {
                    thePrintableArea = (MediaPrintableArea)thePrintService.getDefaultAttributeValue(theCategoryClass) ;
                    thePrintableAreaString = thePrintableArea.toString(ResourceAdministrator.getMediaSizeUnits(),
                      ResourceAdministrator.getMediaSizeUnitsString()) ;
                    thePrintServiceInfo.append(thePrintableAreaString + "]") ;
                } 
                else
                  {
                    // String concatenation prints a null default as the text null, without
                    // throwing.
                    thePrintServiceInfo.append(thePrintService.getDefaultAttributeValue(theCategoryClass) + "]") ;
                }
            }
            catch (Throwable theEx)
            {
                // A failure for one category is recorded and the loop goes on, so one category
                // can't hide the others.
                thePrintServiceInfo.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;
            }
        }

        return thePrintServiceInfo.toString() ;
    }

    /**
     * Builds a sorted list of the service's supported doc flavors, one per line in their string
     * form, with the same header and error handling as the attribute report.
     */
    public static String buildPrinterSupportedDocFlavorsString(PrintService thePrintService, boolean isToIncludePrinterName)
    {
        final String NL = System.getProperty("line.separator") ;
        StringBuffer thePrintServiceInfo = new StringBuffer(512) ;
        Comparator theSortComparator = StringUtility.getCaseInsensitiveStringComparator() ;
        Object[] theInfoList = null ;

        if (isToIncludePrinterName)
        {
            thePrintServiceInfo.append(thePrintService.toString()) ;
        }

        thePrintServiceInfo.append(NL + NL + "    Supported Doc Flavors" + NL + "    ----------------------------------------") ;

        try
        {
            theInfoList = thePrintService.getSupportedDocFlavors() ;
            Arrays.sort(theInfoList, theSortComparator) ;
        }
        catch (Throwable theEx)
        {
            thePrintServiceInfo.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;

            return thePrintServiceInfo.toString() ;
        }

        for (int ii = 0; ii < theInfoList.length; ii++)
        {
            try
            {
                // Each flavor is written as it is, with no attribute or default value.
                thePrintServiceInfo.append(NL + "    " + theInfoList[ii]) ;
            }
            catch (Throwable theEx)
            {
                thePrintServiceInfo.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;
            }
        }

        return thePrintServiceInfo.toString() ;
    }

    /**
     * Builds a report of supported media. Each media size name is followed by its minimum margins,
     * when a printable area can be found for it; other media values are written in their string
     * form.
     */
    public static String buildPrinterSupportedMediaString(PrintService thePrintService, boolean isToIncludePrinterName)
    {
        final String NL = System.getProperty("line.separator") ;
        MediaPrintableArea thePrintableArea = null ;
        AttributeSet theAttributeSet = new HashPrintRequestAttributeSet() ;
        StringBuffer thePrintServiceInfo = new StringBuffer(512) ;
        // One NumberFormat is shared by every margin line; its fraction digits are set once, after
        // the media list is fetched.
        NumberFormat theNumberFormat = NumberFormat.getInstance() ;
        MediaSizeName theMediaSizeName = null ;
        Object[] theInfoList = null ;
        String theMinimumMargins = null ;

        if (isToIncludePrinterName)
        {
            thePrintServiceInfo.append(thePrintService.toString()) ;
        }

        thePrintServiceInfo.append(NL + NL + "    Supported Media" + NL + "    ----------------------------------------") ;
        
        try
        {
            // Media values are sorted with the class-string comparator, not the case-insensitive
            // one used by the other reports.
            theInfoList = (Media[]) thePrintService.getSupportedAttributeValues(Media.class, null, null) ;
            Arrays.sort(theInfoList, StringUtility.getClassStringComparator()) ;
            // Margins keep three fraction digits in inches and one in other units, so a value of
            // 0.25 stays 0.25 in inches, while a millimetre value of 6.35 is shown as 6.4.
            theNumberFormat.setMaximumFractionDigits(ResourceAdministrator.isUsingInches() ? 3 : 1) ;
        }
        catch (Throwable theEx)
        {
            thePrintServiceInfo.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;

            return thePrintServiceInfo.toString() ;
        }

        for (int ii = 0; ii < theInfoList.length; ii++)
        {
            try
            {
                thePrintServiceInfo.append(NL + "    " + theInfoList[ii].getClass().getName() + " : ") ;

                // Only MediaSizeName values get a printable-area lookup, since margins are derived
                // from a named paper size.
                if (theInfoList[ii] instanceof MediaSizeName)
                {
                    theMediaSizeName = (MediaSizeName) theInfoList[ii] ;
                    thePrintServiceInfo.append(ResourceAdministrator.getMediaSizeName(theMediaSizeName, true, false)) ;
                    // A HashAttributeSet holds one value per category, and MediaSizeName belongs
                    // to the Media category, so each add replaces the previous size and the set
                    // always holds just the current media.
                    theAttributeSet.add(theMediaSizeName) ;
                    // The printable area is looked up for this size on this service; a null result
                    // means no margins line is written.
                    thePrintableArea = PrintUtility.getSupportedPrintableArea(thePrintService, theAttributeSet, null) ;

                    if (thePrintableArea != null)
                    {
                        theMinimumMargins = ResourceAdministrator.getMarginsString(theMediaSizeName, thePrintableArea, theNumberFormat);
                        thePrintServiceInfo.append(NL + "      Mimimum Margins: " + theMinimumMargins) ;
                    }
                }
                else
                {
                    // Non-size media, such as tray values, are written in their string form only.
                    thePrintServiceInfo.append(theInfoList[ii].toString()) ;
                }
            }
            catch (Throwable theEx)
            {
                thePrintServiceInfo.append(NL + NL + "**** ERROR: " + SystemUtility.getThrowableStackTrace(theEx, 10, true)) ;
            }
        }

        return thePrintServiceInfo.toString() ;
    }

    /**
     * Method to create a dialog that contains an instance of a Log Panel.
     *
     * @param theOwner
     *            the frame that will own the dialog.
     * @param theTitle
     *            the title of the dialog.
     * @param theXPos
     *            the x position of the dialog.
     * @param theYPos
     *            the y position of the dialog.
     * @param theWidth
     *            the width of the dialog.
     * @param theHeight
     *            the height of the dialog.
     * @return the dialog containing the Log Panel.
     */
    public static JDialog createContainingLogDialog(JFrame theOwner, String theTitle, int theXPos, int theYPos, int theWidth, int theHeight)
    {
        // A new panel is made for each call. The dialog is non-modal and not yet visible, so the
        // caller must show it.
        return new LogPanel().createLogDialog(theOwner, theTitle, theXPos, theYPos, theWidth, theHeight) ;
    }

    /**
     * Method to create a frame that contains an instance of a Log Panel.
     *
     * @param theTitle
     *            the title of the frame.
     * @param theXPos
     *            the x position of the frame.
     * @param theYPos
     *            the y position of the frame.
     * @param theWidth
     *            the width of the frame.
     * @param theHeight
     *            the height of the frame.
     * @return the frame containing the Log Panel.
     */
    public static JFrame createContainingLogFrame(String theTitle, int theXPos, int theYPos, int theWidth, int theHeight)
    {
        return new LogPanel().createLogFrame(theTitle, theXPos, theYPos, theWidth, theHeight) ;
    }

    /**
     * Creates a dialog that contains this log panel.
     *
     * @param theOwner
     *            the frame that will own the dialog.
     * @param theTitle
     *            the title of the dialog.
     * @param theXPos
     *            the x position of the dialog.
     * @param theYPos
     *            the y position of the dialog.
     * @param theWidth
     *            the width of the dialog.
     * @param theHeight
     *            the height of the dialog.
     * @return the dialog that contains this log panel.
     */
    public JDialog createLogDialog(JFrame theOwner, String theTitle, int theXPos, int theYPos, int theWidth, int theHeight)
    {
        // The false argument makes the dialog non-modal, so the rest of the application stays
        // usable while the log is open.
        JDialog theLogDialog = new JDialog(theOwner, theTitle, false) ;
    
        // A component can have only one parent, so adding this panel to a new window takes it out
        // of any window it was in before.
        theLogDialog.getContentPane().add(this) ;
        theLogDialog.setLocation(theXPos, theYPos) ;
        theLogDialog.setSize(theWidth, theHeight) ;
    
        return theLogDialog ;
    }

    /**
     * Creates a frame that contains this log panel.
     *
     * @param theTitle
     *            the title of the frame.
     * @param theXPos
     *            the x position of the frame.
     * @param theYPos
     *            the y position of the frame.
     * @param theWidth
     *            the width of the frame.
     * @param theHeight
     *            the height of the frame.
     * @return the frame that contains this log panel.
     */
    public JFrame createLogFrame(String theTitle, int theXPos, int theYPos, int theWidth, int theHeight)
    {
        JFrame theLogFrame = new JFrame(theTitle) ;
    
        theLogFrame.getContentPane().add(this) ;
        theLogFrame.setLocation(theXPos, theYPos) ;
        theLogFrame.setSize(theWidth, theHeight) ;
    
        return theLogFrame ;
    }

    /**
     * Uses the plain style: dark red text on a transparent background.
     */
    public static JLabel createStatusLabel(String theStatusText)
    {
        return createStatusLabel(theStatusText, false) ;
    }

    /**
     * The reversed style paints yellow text on an opaque dark-red background. Both styles use the
     * dark-red line border, the shared bold label font and centered text.
     */
    public static JLabel createStatusLabel(String theStatusText, boolean isReverseColored)
    {
        JLabel theStatusLabel = new JLabel(theStatusText) ;

        // Opaque must be set, or the label doesn't paint its background and the reversed colors
        // would not show.
        if (isReverseColored)
        {
            theStatusLabel.setBackground(STATUS_LABEL_COLOR) ;
            theStatusLabel.setForeground(REVERSE_STATUS_LABEL_COLOR) ;
            theStatusLabel.setOpaque(true) ;
        }
        else
        {
            theStatusLabel.setForeground(STATUS_LABEL_COLOR) ;
        }

        theStatusLabel.setFont(STATUS_LABEL_FONT) ;
        theStatusLabel.setBorder(BorderFactory.createLineBorder(STATUS_LABEL_COLOR));
        theStatusLabel.setHorizontalAlignment(SwingConstants.CENTER) ;

        return theStatusLabel ;
    }

    /**
     * Logs an attribute set to the text area. The formatting of the attributes is equivalent to that of the method
     * {@link PrintDebugger#buildPrintAttributeSetMessage(AttributeSet, boolean) PrintDebugger.buildPrintAttributeSetMessage()}.
     *
     * @param theLabel
     *            a label for the title of the message block, or null if none is needed.
     * @param theAttributeSet
     *            the set of attributes to display.
     */
    public void displayAttributeSet(String theLabel, AttributeSet theAttributeSet)
    {
        // Unlike logAttributeSet, this always writes to the log, whatever the logging flag.
        String theAttributeSetMessage = null ;

        theAttributeSetMessage = PrintDebugger.buildPrintAttributeSetMessage(theAttributeSet, false) ;
        displayOperationMessage(theLabel, theAttributeSetMessage, false) ;
    }

    /**
     * Displays an error message to the user and logs it.
     *
     * @param theTitle
     *            the title of the message.
     * @param theMsg
     *            the text of the message.
     */
    public void displayErrorMessage(String theTitle, String theMsg)
    {
        // The user notification comes first, then the same title and message go into the log under
        // an ERROR marker.
        BasicUserNotificationManager.displayErrorMessage(theTitle, theMsg) ;
        LOG_TEXT_AREA.append("\n*** ERROR: " + theTitle + "\n------------------------------------------------\n" + theMsg + "\n") ;

        return ;
    }

    /**
     * Logs an exception and its stack trace.
     *
     * @param theEx
     *            the exception to display.
     * @param theTitle
     *            the title for the message.
     */
    public void displayException(Throwable theEx, String theTitle)
    {
        // Only this throwable's own stack frames are written, one per line; its causes are not
        // walked.
        StackTraceElement[] theTrace = theEx.getStackTrace() ;

        LOG_TEXT_AREA.append("\n*** " + theTitle + ": " + theEx + "\n------------------------------------------------\n") ;

        for (int ii = 0; ii < theTrace.length; ii++)
        {
            LOG_TEXT_AREA.append(theTrace[ii].toString() + '\n') ;
        }

        return ;
    }

    /**
     * Displays a text message to the log.
     *
     * @param theMessage
     *            the message to display.
     */
    public void displayMessage(String theMessage)
    {
        LOG_TEXT_AREA.append(theMessage + "\n") ;

        return ;
    }

    /**
     * Displays a general operation message in the log.
     *
     * @param theOperationTitle
     *            the title of the operation.
     * @param theOperationMessage
     *            the text of the operation message.
     * @param isToIndentMessage
     *            whether to indent the text of the message.
     */
    public void displayOperationMessage(String theOperationTitle, String theOperationMessage, boolean isToIndentMessage)
    {
        // A null title leaves no title line, so the message comes straight after the opening rule.
        // Any other title ends with a newline, plus a tab when indenting. For example, title
        // Printers and message a newline b, when indented, become Printers newline tab a newline
        // tab b between the two rules.
        if (theOperationTitle == null)
        {
            theOperationTitle = "" ;
        }
        else
        {
            theOperationTitle += (isToIndentMessage ? "\n\t" : "\n") ;
        }

        if (isToIndentMessage)
        {
            // Indenting calls replaceAll on the message, so the message must not be null when
            // isToIndentMessage is true. The replacement text holds real newline and tab
            // characters, not regex escapes.
            theOperationMessage = theOperationMessage.replaceAll("\n", "\n\t") ;
        }

        // Each block is framed by rules of equals signs, so separate operations stay apart in the
        // log.
        LOG_TEXT_AREA.append("\n==============================================\n" + theOperationTitle + theOperationMessage
            + "\n==============================================\n") ;

        return ;
    }

    /**
     * Displays the list of print services to the log text area.
     *
     * @param theLabel
     *            the label to use.
     * @param thePrintServiceList
     *            the array of currently available printers.
     */
    public void displayPrinterList(String theLabel, PrintService[] thePrintServiceList)
    {
        // The array is sorted in place by buildPrinterListString before it is formatted.
        displayOperationMessage(theLabel, buildPrinterListString(thePrintServiceList), false) ;

        return ;
    }

    public void displayPrinterSupportedAttributes(String theLabel, PrintService thePrintService)
    {
        String thePrintServiceInfo = buildPrinterSupportedAttributesString(thePrintService, true) ;
        displayOperationMessage(theLabel, thePrintServiceInfo, false) ;
    }

    public void displayPrinterSupportedDocFlavors(String theLabel, PrintService thePrintService)
    {
        String thePrintServiceInfo = buildPrinterSupportedDocFlavorsString(thePrintService, true) ;
        displayOperationMessage(theLabel, thePrintServiceInfo, false) ;
    }

    public void displayPrinterSupportedMedia(String theLabel, PrintService thePrintService)
    {
        String thePrintServiceInfo = buildPrinterSupportedMediaString(thePrintService, true) ;
        displayOperationMessage(theLabel, thePrintServiceInfo, false) ;
    }

    /**
     * Clears the log of all text.
     */
    public void eraseLog()
    {
        // The opening banner is cleared as well, so the log is left fully empty.
        LOG_TEXT_AREA.setText("") ;

        return ;
    }

    /**
     * Gets the current background color of the log.
     *
     * @return the current background color of the log.
     */
    public Color getLogBackgroundColor()
    {
        return LOG_TEXT_AREA.getBackground() ;
    }

    /**
     * Gets the current font of the log.
     *
     * @return the current log font.
     */
    public Font getLogFont()
    {
        return LOG_TEXT_AREA.getFont() ;
    }

    /**
     * Gets the current foreground color of the log.
     *
     * @return the current foreground color of the log.
     */
    public Color getLogForegroundColor()
    {
        return LOG_TEXT_AREA.getForeground() ;
    }

    /**
     * {@inheritDoc}
     */
    public void handleError(Throwable theEx, boolean isShownToUser)
    {
        // Errors that are neither marked for the user nor covered by the display-all flag are
        // dropped entirely; they are neither shown nor logged.
        if (isShownToUser || isToDisplayAllErrors())
        {
            BasicUserNotificationManager.displayException_System(theEx) ;
            displayException(theEx, "ERROR") ;
        }

        return ;
    }

    /**
     * {@inheritDoc}
     */
    public void handleUncaughtError(Throwable theEx)
    {
        // Uncaught errors are always reported and logged, whatever the display-all flag.
        BasicUserNotificationManager.displayException_Uncaught(theEx) ;
        displayException(theEx, "UNCAUGHT ERROR") ;

        return ;
    }

    public boolean isLogging()
    {
        return logging ;
    }

    public boolean isToDisplayAllErrors()
    {
        return toDisplayAllErrors ;
    }

    /**
     * Logs an attribute set to the text area, if logging is turned on. The formatting of the attributes is equivalent to
     * that of the method {@link PrintDebugger#buildPrintAttributeSetMessage(AttributeSet, boolean)
     * PrintDebugger.buildPrintAttributeSetMessage()}.
     *
     * @param theLabel
     *            a label for the title of the message block, or null if none is needed.
     * @param theAttributeSet
     *            the set of attributes to display.
     */
    public void logAttributeSet(String theLabel, AttributeSet theAttributeSet)
    {
        String theAttributeSetMessage = null ;

        // The attribute set is formatted only when logging is on, so no formatting work is done
        // while logging is off.
        if (isLogging())
        {
            theAttributeSetMessage = PrintDebugger.buildPrintAttributeSetMessage(theAttributeSet, false) ;
            displayOperationMessage(theLabel, theAttributeSetMessage, false) ;
        }

        return ;
    }

    /**
     * Logs a dialog display message to the text area, if logging is turned on.
     *
     * @param theDialogTitle
     *            the title of the dialog.
     */
    public void logDialogDisplay(String theDialogTitle)
    {
        String theLogText = null ;

        // The blank lines and a dashed rule put a visual break in the log before each dialog
        // entry.
        theLogText = "\n\n -------------------------------------------------------\n" + " Display: " + theDialogTitle ;
        logMessage(theLogText) ;

        return ;
    }

    /**
     * Logs a general text message to the text area, if logging is turned on.
     *
     * @param theMessage
     *            the message to be logged.
     */
    public void logMessage(String theMessage)
    {
        // Logging is checked at the time of each call, so turning the checkbox off stops log calls
        // at once.
        if (isLogging())
        {
            LOG_TEXT_AREA.append(theMessage + '\n') ;
        }

        return ;
    }

    /**
     * {@inheritDoc} Requests focus for the log panel by giving focus to the log text area.
     */
    public void requestFocus()
    {
        // Focus goes to the text area so that caret movement, selection and copy keys act on the
        // log text.
        LOG_TEXT_AREA.requestFocus() ;
    }

    public void setLogBackgroundColor(Color theColor)
    {
        // When the background popup exists, the color is set through it, so the popup's selection
        // and the text area stay in step. Under the GTK look and feel that popup is never created,
        // so the color is applied directly.
        ColorSelectionPopupPanel theColorPopup = getBackgroundColorPopup() ;

        if (theColorPopup != null)
        {
            // The true argument is passed along to the popup, which is expected to apply the
            // chosen color to the text area it was built for.
            theColorPopup.selectColor(theColor, true) ;
        }
        else
        {
            LOG_TEXT_AREA.setBackground(theColor) ;
        }
    }

    /**
     * @param theFont
     *            the new font of the log.
     */
    public void setLogFont(Font theFont)
    {
        JSpinner theSpinner = getFontSizeSpinner() ;

        // The font is applied first, so that when the spinner's listener fires it finds the sizes
        // equal and doesn't set the font again.
        LOG_TEXT_AREA.setFont(theFont) ;

        if (theSpinner != null)
        {
            // The spinner shows the font's integer point size; a fractional size is truncated by
            // getSize.
            theSpinner.setValue(new Integer(theFont.getSize())) ;
        }
    }

    public void setLogForegroundColor(Color theColor)
    {
        ColorSelectionPopupPanel theColorPopup = getForegroundColorPopup() ;

        if (theColorPopup != null)
        {
            theColorPopup.selectColor(theColor, true) ;
        }
        else
        {
            LOG_TEXT_AREA.setForeground(theColor) ;
        }
    }

    public void setLogging(boolean isLogging)
    {
        JCheckBox theLoggingCheckBox = getLoggingCheckBox() ;

        // The field is set first, so setting the checkbox below leaves the two in agreement. A
        // programmatic setSelected fires no ActionEvent, so this doesn't call back into
        // setLogging.
        logging = isLogging ;
        
        if (theLoggingCheckBox != null)
        {
            theLoggingCheckBox.setSelected(isLogging) ;
        }
    }

    public void setToDisplayAllErrors(boolean istoDisplay)
    {
        toDisplayAllErrors = istoDisplay ;
    }

    /**
     * The popup is built around the text area, so picking a color in it changes the log background
     * directly.
     */
    protected void addBackgroundColorPopup(JPanel thePanel)
    {
        this.backgroundColorPopup = ColorPopupPanelFactory.buildBackgroundColorInstance(LOG_TEXT_AREA);
        thePanel.add(backgroundColorPopup) ;
        backgroundColorPopup.setToolTipText("Select Log Background Color") ;
        
        return ;
    }

    /**
     * The call order sets the left-to-right order of the toolbar: Log menu, Erase, Logging
     * checkbox, font size, foreground color, background color and Print.
     */
    protected void addControls(JPanel thePanel)
    {
        addLogOperationMenuButton(thePanel) ;
        addEraseLogButton(thePanel) ;
        addLoggingCheckBox(thePanel) ;
        addFontSizeSpinner(thePanel) ;
        addForegroundColorPopup(thePanel) ;
        // Leaving out the background popup here is what makes setLogBackgroundColor fall back to
        // setting the text area itself.
        if (!PlafPainter.isUsingGtkLookAndFeel())
        {
          addBackgroundColorPopup(thePanel) ;
        }
        // The print button is a field created in its initializer, so it is added here as it
        // stands, not built anew.
        addPrintLogButton(thePanel) ;

        return ;
    }
    
    protected void addEraseLogButton(JPanel thePanel)
    {   
        AbstractButton theControlButton = null ;
        
        theControlButton = new JButton("Erase", IconRetriever.getRemoveButtonIcon()) ;

        // Erasing clears everything, including the start banner, with no confirmation.
        theControlButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                LogPanel.this.eraseLog() ;

                return ;
            }
        }) ;

        thePanel.add(theControlButton) ;

        return ;
    }

    protected void addFontSizeSpinner(JPanel theOuterPanel)
    {   
        // The label and spinner sit together in an inner row panel, so the toolbar treats them as
        // one item.
        JPanel theInnerPanel = new JPanel(new RowLayout(0, 1)) ;

        // The model allows sizes 8 to 99 in steps of 1, and starts at 8 until the next line sets
        // it to the current font size.
        this.fontSizeSpinner = new UneditableSpinner(new SpinnerNumberModel(8, 8, 99, 1)) ;

        // This set happens before the listener is attached, so it doesn't change the font.
        fontSizeSpinner.setValue(new Integer(getLogFont().getSize())) ;

        fontSizeSpinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent theEvent)
            {
                JSpinner theSpinner = (JSpinner) theEvent.getSource() ;
                Font theFont = LogPanel.this.getLogFont() ;
                int theSpinnerValue = ((Integer) theSpinner.getValue()).intValue() ;

                // The guard stops a loop: stepping the spinner from 12 to 14 derives a 14-point
                // font, setLogFont sets the spinner to 14 again, and the listener finds 14 equal
                // to 14 and stops.
                if (theFont.getSize() != theSpinnerValue)
                {
                    LogPanel.this.setLogFont(theFont.deriveFont((float) theSpinnerValue)) ;
                }
            }
        }) ;
        
        theInnerPanel.add(new JLabel(" Font Size:")) ;
        theInnerPanel.add(fontSizeSpinner) ;

        theOuterPanel.add(theInnerPanel) ;

        return ;
    }

    protected void addForegroundColorPopup(JPanel thePanel)
    {   
        this.foregroundColorPopup = ColorPopupPanelFactory.buildForegroundColorInstance(LOG_TEXT_AREA);
        thePanel.add(foregroundColorPopup);
        foregroundColorPopup.setToolTipText("Select Log Foreground Color");
        
        return ;
    }

    protected void addLoggingCheckBox(JPanel thePanel)
    {   
        // Created selected, to match the initial value of the logging field.
        this.loggingCheckBox = new JCheckBox("Logging", true) ;

        loggingCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                JCheckBox theCheckBox = (JCheckBox) theEvent.getSource() ;
                LogPanel.this.setLogging(theCheckBox.isSelected()) ;
            }
        }) ;

        thePanel.add(loggingCheckBox) ;

        return ;
    }
    
    protected void addLogDefaultPrintAttributesButton(JPanel thePanel)
    {   
        AbstractButton theControlButton = null ;
        
        theControlButton = new JButton("Log Default Print Attributes") ;

        theControlButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // Logs the default print attributes, whatever the logging flag, under the shared
                // attributes title.
                LogPanel.this.displayAttributeSet(LOG_ATTRIBUTES_LABEL, PrintManager.getDefaultPrintAttributes()) ;

                return ;
            }
        }) ;

        thePanel.add(theControlButton) ;

        return ;
    }

    protected void addLogDefaultPrintServiceButton(JPanel thePanel)
    {   
        AbstractButton theControlButton = null ;
        
        theControlButton = new JButton("Log Default Print Service") ;

        theControlButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                // The default service is printed in its string form; a null service shows as the
                // text null.
                String theMsg = "\n Selected Print Service: " + PrintManager.getDefaultPrintService() ;
                LogPanel.this.displayMessage(theMsg);

                return ;
            }
        }) ;

        thePanel.add(theControlButton) ;

        return ;
    }

    protected void addLogOperationMenuButton(JPanel thePanel)
    {   
        // The button is stored so that the public menu helpers can add items to it later.
        this.logOperationMenuButton = new PopupMenuButton("Log", true) ;

        thePanel.add(logOperationMenuButton) ;
        
        logOperationMenuButton.addPopupMenuItem(new PrinterListAction(), "Printer List") ;
        logOperationMenuButton.addPopupMenuItem(new SelectedPrintAttributesAction(), "Selected Print Attributes") ;
        logOperationMenuButton.addPopupMenuItem(new SelectedPrinterSupportedAttributesAction(), "Selected Printer - Supported Attributes") ;
        logOperationMenuButton.addPopupMenuItem(new SelectedPrinterSupportedDocFlavorsAction(), "Selected Printer - Supported Doc Flavors") ;
        logOperationMenuButton.addPopupMenuItem(new SelectedPrinterSupportedMediaAction(), "Selected Printer - Supported Media") ;
        logOperationMenuButton.addPopupMenuSeparator() ;
        // Copy places only the current selection on the system clipboard; with no selection it
        // copies nothing.
        logOperationMenuButton.addPopupMenuItem(new CopyLogAction(), "Copy Selection To Clipboard") ;
    }
    
    protected void addPrintLogButton(JPanel thePanel)
    {   
        // Adds the shared print button to the toolbar.
        thePanel.add(PRINT_LOG_BUTTON) ;
    }
    
    /**
     * Factory method for creating the 'control' panel.
     *
     * @return the control panel for this instance.
     */
    protected JPanel createControlPanel()
    {
        // The border adds 4 pixels above and 2 on the other sides.
        ToolbarContainerPanel theControlPanel = null ;
        Border theBorder = null ;

        theBorder = BorderFactory.createEmptyBorder(4, 2, 2, 2) ;
        theControlPanel = new ToolbarContainerPanel(theBorder, 5, 5) ;
        // Controls keep their own heights, not the full row height.
        theControlPanel.setToUseFullRowHeight(false) ;

        addControls(theControlPanel) ;

        return theControlPanel ;
    }
    
    protected void printContents()
    {
        // The same attribute set is used to build the printer and to submit the job, so the page
        // settings agree.
        PrintRequestAttributeSet theAttributeSet = createPrintAttributeSet() ;
        AbstractComponentPrinter theComponentPrinter = createComponentPrinter(theAttributeSet) ;
        
        PrintManager.printPrintable(theComponentPrinter, theAttributeSet) ;      
    }
    
    private AbstractComponentPrinter createComponentPrinter(PrintRequestAttributeSet theAttributeSet)
    {
        AbstractComponentPrinter theComponentPrinter = null ;

        // The printer is built for the log text area. Its target component is then cast to
        // JTextArea and set to wrap lines, which requires the target to be a text area.
        theComponentPrinter = PrinterFactory.buildComponentPrinter(LOG_TEXT_AREA, "Log Panel", theAttributeSet) ;
        ((JTextArea)theComponentPrinter.getTargetComponent()).setLineWrap(true) ;

        return theComponentPrinter ;
    }
    
    private HashPrintRequestAttributeSet createPrintAttributeSet()
    {
        HashPrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
        float theMarginWidth = 0f;

        // Set margins and scale
        theMarginWidth = MinimumMarginFixer.getFixedMarginWidth(PrintManager.getDefaultPrintService(), 0.33f) ;
        // The returned margin width, not the 0.33f request, is what goes into the set along with
        // the other page settings.
        PrintUtility.updateAttributeSet(true, theMarginWidth, theAttributeSet, false) ;
        // Output is scaled to three quarters of its size.
        theAttributeSet.add(new ScaleFactor(0.75f)) ;
        
        // Set other print options
        theAttributeSet.add(WrapToFitPage.TRUE) ;
        // Background color is not printed, so a dark log theme doesn't fill the page.
        theAttributeSet.add(UseBackgroundColor.FALSE) ;
        // The three strings are passed as they stand as the page footnotes for each printed page.
        theAttributeSet.add(new PageFootNotes("JPDF Log", "[-s-]", "[-d-] [-t-]")) ;
        
        return theAttributeSet ;
    }
    
    private ColorSelectionPopupPanel getBackgroundColorPopup()
    {
        return backgroundColorPopup;
    }

    private JSpinner getFontSizeSpinner()
    {
        return fontSizeSpinner ;
    }

    private ColorSelectionPopupPanel getForegroundColorPopup()
    {
        return foregroundColorPopup;
    }

    private JCheckBox getLoggingCheckBox()
    {
        return loggingCheckBox ;
    }

    /**
     * Returns null unless addLogOperationMenuButton ran during construction.
     */
    private PopupMenuButton getLogOperationMenuButton()
    {
        return logOperationMenuButton ;
    }

    /**
     * Initialize contents.
     */
    private void initializeContents()
    {
        // BorderLayout puts the toolbar at the top and lets the log take all the remaining space.
        setLayout(new BorderLayout()) ;
        setOpaque(true) ;

        // The toolbar must be added first, since addControl looks it up as component 0.
        add(createControlPanel(), BorderLayout.NORTH) ;
        // The scroll pane holds the one shared text area, so appended text scrolls within the
        // panel.
        add(new JScrollPane(LOG_TEXT_AREA), BorderLayout.CENTER) ;
    }
    
    private class PrinterListAction extends AbstractAction
    {
        public PrinterListAction()
        {
            return ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            // The registry is queried anew on each click, so printers added since the last click
            // are listed.
            LogPanel.this.displayPrinterList("Printer List:", PrintServiceRegistry.lookupPrintServices(null, null)) ;
            
            return ;
        }
    } 
    
    private class SelectedPrintAttributesAction extends AbstractAction
    {
        public SelectedPrintAttributesAction()
        {
            return ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            LogPanel.this.displayAttributeSet(LOG_ATTRIBUTES_LABEL, PrintManager.getDefaultPrintAttributes()) ;
            
            return ;
        }
    }
    
    private class SelectedPrinterSupportedAttributesAction extends AbstractAction
    {
        public SelectedPrinterSupportedAttributesAction()
        {
            return ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            // Reports on whatever service is the default at the time of the click. The null label
            // leaves no title line, and the report is headed by the printer's own name.
            LogPanel.this.displayPrinterSupportedAttributes(null, PrintManager.getDefaultPrintService()) ;
            
            return ;
        }
    }
    
    private class SelectedPrinterSupportedDocFlavorsAction extends AbstractAction
    {
        public SelectedPrinterSupportedDocFlavorsAction()
        {
            return ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            LogPanel.this.displayPrinterSupportedDocFlavors(null, PrintManager.getDefaultPrintService()) ;
            
            return ;
        }
    }
    
    private class SelectedPrinterSupportedMediaAction extends AbstractAction
    {
        public SelectedPrinterSupportedMediaAction()
        {
            return ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            LogPanel.this.displayPrinterSupportedMedia(null, PrintManager.getDefaultPrintService()) ;
            
            return ;
        }
    }
    
    private class CopyLogAction extends AbstractAction
    {
        public CopyLogAction()
        {
            return ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            // JTextComponent.copy works on the current selection only.
            LOG_TEXT_AREA.copy() ;
            
            return ;
        }
    }
    
    /**
     * Toolbar button that prints the log, with its icon and label, and shows a wait cursor while
     * the print call runs.
     */
    private class PrintLogButton extends AbstractToolBarButton
    {
        private PrintLogButton()
        {
            super(IconRetriever.getPrinterSmallIcon(), "Print Log") ;
        }
        
        public void actionPerformed(ActionEvent theEvent)
        {
            // The panel may live in a frame or a dialog.
            Window theParentWindow = SwingUtilities.windowForComponent(LogPanel.this) ;       
            // JFrame and JDialog both implement RootPaneContainer, so the cast covers both windows
            // made by this class.
            Component theGlassPane = ((RootPaneContainer) theParentWindow).getGlassPane() ;
            
            // The wait cursor and visible glass pane are set before printing and undone after, in
            // reverse order.
            theParentWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)) ;  
            theGlassPane.setVisible(true) ;
            // Printing runs on the event thread, so the window doesn't respond to input until this
            // call returns.
            LogPanel.this.printContents();
            theGlassPane.setVisible(false) ;
            theParentWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) ;
        }
    }
    
    /**
     * The dark red used for the status label border, its plain text and the reversed background.
     */
    private static final Color STATUS_LABEL_COLOR = new Color(188, 44, 44) ;
    private static final Color REVERSE_STATUS_LABEL_COLOR = Color.YELLOW ;
    private static final Font STATUS_LABEL_FONT ;

    /**
     * Runs once at class load, before any static method can build a label, and takes the look and
     * feel's default label font.
     */
    static
    {
        Font theFont = PlafPainter.getPlafPainter().getDefaultLabelFont() ;

        // A font that is already bold is kept as it is; any other font gets a bold derived copy.
        if (!theFont.isBold())
        {
            theFont = theFont.deriveFont(Font.BOLD) ;
        }

        STATUS_LABEL_FONT = theFont ;
    }    
}
