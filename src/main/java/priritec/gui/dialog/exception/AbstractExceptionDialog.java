/*
 * Defines a modal dialog base that shows a Throwable to the user and lets them copy, print or
 * abort on it. The constructor only stores the throwable and resolves localized labels, falling
 * back to English text if the lookup fails. Subclasses then call the protected builders for the
 * info panel, causal-chain selector, status label, trace area and button panel, and assemble them.
 * The trace text area and status label are each created once and then updated later. Copy builds a
 * full report from the stored throwable and its whole cause chain; picking an entry in the chain
 * selector rewrites the trace area with that one throwable's stack. pack() caps the dialog at 85%
 * of the screen.
 */
package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jpdf.manage.PrintManager;
import jpdf.printer.ExceptionTracePrinter;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.StandardBorderFactory;
import priritec.gui.component.button.AbstractButtonPanel;
import priritec.gui.constant.FontConstant;
import priritec.gui.dialog.BasicDialog;
import priritec.gui.manage.BasicUserNotificationManager;
import priritec.gui.utility.UIUtility;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.Diagnostic;
import priritec.system.utility.StringUtility;
import priritec.system.utility.SystemUtility;

/**
 * Holds the throwable being shown, the localized strings, and the lazily built trace area and
 * status label, which the inner button and selector classes reach through the enclosing instance.
 */
public abstract class
	AbstractExceptionDialog extends BasicDialog {

//------------------------------------------------------------------------------
//Constants.
//------------------------------------------------------------------------------
private static final int PRINT_HEADER_HEIGHT = 60;

//------------------------------------------------------------------------------
//Static and Instance  Fields.
//------------------------------------------------------------------------------
//Static.
private static String errorInformationPrefix = null;

//Instance.
protected final String PRINT;
protected final String COPY;
protected final String ABORT;
protected final String CLOSE;
	// Localized button labels.

private final String PRINT_TOOLTIP;
private final String COPY_TOOLTIP;
private final String ABORT_TOOLTIP;
private final String CLOSE_TOOLTIP;
	// Localized button tooltips.

private final String CAUSED_BY;
private final String CAUSAL_CHAIN;
	// Localized labels.

private final Throwable DISPLAY_THROWABLE;
	// The exception to be displayed.

private JTextArea traceTextArea = null;
	// Shared by subclasses.

private JLabel statusLabel = null;
	// Shared by subclasses.

//------------------------------------------------------------------------------
//Constructors.
//------------------------------------------------------------------------------
public AbstractExceptionDialog(Frame theParent,
	Throwable theThrowable) {
	// Derives the title before calling the main constructor: an ApplicationException supplies its
	// own title, and any other throwable gets the localized "System Exception" text.
	this(theParent, theThrowable,
		getThrowableTitle(theThrowable));
}

/**
 * Builds no components; a subclass must call the create methods itself, and it must call
 * createStatusLabel before setStatusText has any visible effect.
 */
public AbstractExceptionDialog(Frame theParent,
	Throwable theThrowable, String theTitle) {
	super(theParent, theTitle, null, true, 2);

	//Local Variables.
	String thePrintLabel = null;
	String thePrintTooltip = null;
	String theCopyLabel = null;
	String theCopyTooltip = null;
	String theAbortLabel = null;
	String theAbortTooltip = null;
	String theCloseLabel = null;
	String theCloseTooltip = null;
	String theCausedByLabel = null;
	String theCausalChainLabel = null;

	//Set display throwable.
	DISPLAY_THROWABLE = theThrowable;

	//Set button labels and tooltips.
	try {
		// Any failure in these lookups sends every label, including ones already fetched, to the
		// English defaults in the catch. The finally block then assigns each final field exactly
		// once from the locals.
		thePrintLabel = BasicLocalizationManager.getLocalizedString(
			"exDialog.printError");
		thePrintTooltip = BasicLocalizationManager.getLocalizedString(
			"exDialog.printError.tooltip");

		theCopyLabel = BasicLocalizationManager.getLocalizedString(
			"exDialog.copyError");
		theCopyTooltip = BasicLocalizationManager.getLocalizedString(
			"exDialog.copyError.tooltip");

		theAbortLabel = BasicLocalizationManager.getLocalizedString(
			"exDialog.abort");
		theAbortTooltip = BasicLocalizationManager.getLocalizedString(
			"exDialog.abort.tooltip");

		theCloseLabel = BasicLocalizationManager.getLocalizedString(
			"exDialog.close");
		theCloseTooltip = BasicLocalizationManager.getLocalizedString(
			"exDialog.close.tooltip");

		// Upper-cased because it is used as a standalone heading between traces, for example
		// "CAUSED BY: java.io.IOException: ...".
		theCausedByLabel = BasicLocalizationManager.
			getLocalizedString("causedBy").toUpperCase();
		theCausalChainLabel = BasicLocalizationManager.getLocalizedString(
			"exDialog.msg.causalChain");
	}
	catch (Throwable theEx) {
		//In case something goes wrong using the BasicLocalizationManager.
		thePrintLabel = "Print Error";
		thePrintTooltip = "Prints the error information to the default printer.";

		theCopyLabel = "Copy Error";
		theCopyTooltip = "Copies the error information to the clipboard.";

		theAbortLabel = "Abort";
		theAbortTooltip = "Aborts the application.";

		theCloseLabel = "Close";
		theCloseTooltip = "Closes this dialog.";

		theCausedByLabel = "CAUSED BY"; //Used outside of a sentence.
		theCausalChainLabel = "Causal Chain";
	}
	finally {
		//Save button labels and labels.
		PRINT = thePrintLabel;
		PRINT_TOOLTIP = thePrintTooltip;

		COPY = theCopyLabel;
		COPY_TOOLTIP = theCopyTooltip;

		ABORT = theAbortLabel;
		ABORT_TOOLTIP = theAbortTooltip;

		CLOSE = theCloseLabel;
		CLOSE_TOOLTIP = theCloseTooltip;

		CAUSED_BY = theCausedByLabel;
		CAUSAL_CHAIN = theCausalChainLabel;
	}
}

//------------------------------------------------------------------------------
public void
appendTraceString(String theTraceString) {
	//Append a string to the trace text area.
	this.getTraceTextArea().append(theTraceString + '\n');
}
/* End appendTraceString() */

//------------------------------------------------------------------------------
//Static accessors.
//------------------------------------------------------------------------------
public static Icon
buildThrowableIcon(Throwable theThrowable) {
	//Local variables.
	String theIconKey = null;

	//Check theThrowable...
	if (theThrowable instanceof Diagnostic) {
		//...use the warning icon, if this is a warning.
		if (((Diagnostic)theThrowable).isWarning()) {
			// Only a Diagnostic that reports itself as a warning gets the warning icon; every
			// other throwable, including null, falls through to the error icon. Both keys are
			// standard look-and-feel entries, and UIManager returns null if the current look and
			// feel lacks one.
			theIconKey = "OptionPane.warningIcon";
		}
		else {
			theIconKey = "OptionPane.errorIcon";
		}

	}
	else {
		//...use the error icon.
		theIconKey = "OptionPane.errorIcon";
	}

	//Return the icon.
	return UIManager.getIcon(theIconKey);
}
/* End buildThrowableIcon() */

//------------------------------------------------------------------------------
public static String
getErrorInformationPrefix() {
	// Static, so one prefix is shared by every exception dialog in the process; null means the
	// copied report starts directly with the system lines.
	return AbstractExceptionDialog.errorInformationPrefix;
}

public static void
setErrorInformationPrefix(String thePrefix) {
	AbstractExceptionDialog.errorInformationPrefix = thePrefix;
}
/* End setErrorInformationPrefix() */

//------------------------------------------------------------------------------
//Public instance methods.
//------------------------------------------------------------------------------
public void
pack() {
	//Local variables.
	boolean isVisible = this.isVisible();
	Dimension theDialogSize = null;
	Dimension theScreenSize = UIUtility.getScreenSize();
	// Limits are 85% of the screen, so a 1920x1080 screen gives a maximum of 1632x918.
	int theMaxWidth = (int)(theScreenSize.width * 0.85);
	int theMaxHeight = (int)(theScreenSize.height * 0.85);
	int theDialogWidth = 0;
    int theDialogHeight = 0;
    boolean isWidthTruncated = false;
    boolean isHeightTruncated = false;

	//Does dialog need to be hidden for pack (below) to work?
	if (isVisible == true) {
		// The dialog is shown again at the end only if it was visible on entry, so a hidden dialog
		// stays hidden.
		this.setVisible(false);
	}

	//Pack this dialog.
	super.pack();

	//Constrain dialog size.
	theDialogSize = this.getSize();
	theDialogWidth = theDialogSize.width;
	theDialogHeight = theDialogSize.height;

	//Check widths and heights.
	if (theDialogWidth > theMaxWidth) {
		theDialogWidth = theMaxWidth;
		isWidthTruncated = true;
	}

	if (theDialogHeight > theMaxHeight) {
		theDialogHeight = theMaxHeight;
		isHeightTruncated = true;
	}

	if (isWidthTruncated || isHeightTruncated) {
		//Resize to constrain scroll panel with.
		if (isWidthTruncated) {
			// A capped width means a horizontal scroll bar will appear, so 20 pixels are added to
			// the height, and the reverse applies for a capped height. For example, a packed size
			// of 2000x700 on a 1920x1080 screen becomes 1632x720.
			theDialogHeight += 20; //scroll bar height.
		}

		if (isHeightTruncated) {
			theDialogWidth += 20; //scroll bar width.
		}

		this.setSize(theDialogWidth, theDialogHeight);
	}

	//Reset location.
	WindowUtility.setNewWindowLocation(this);

	//Set visible.
	if (isVisible == true) {
		this.setVisible(true);
	}
}
/* End pack() */

//------------------------------------------------------------------------------
//Protected instance methods.
//------------------------------------------------------------------------------
protected String
buildExceptionMessage(Throwable theThrowable) {
	//Local variables.
	String theMsg = null;
	// Prefers a Diagnostic's detailed explanation over getMessage, and falls back to the plain
	// message when the explanation is null.
	String theDetailedExplanation = null;

	//Check theThrowable.
	if (theThrowable instanceof Diagnostic) {
		theDetailedExplanation =
			((Diagnostic)theThrowable).getDetailedExplanation();

		if (theDetailedExplanation == null) {
			theMsg = theThrowable.getMessage();
		}
		else {
			theMsg = theDetailedExplanation;
		}
	}
	else {
		theMsg = theThrowable.getMessage();
	}

	// Never returns null: a missing message becomes the empty string so callers can concatenate or
	// test it freely.
	if (theMsg == null) {
		theMsg = "";
	}

	return theMsg;
}
/* End buildExceptionMessage() */

//------------------------------------------------------------------------------
protected JLabel
buildIconLabel(Icon theIcon, int theMargin) {
	//Local variables.
	JLabel theLabel = new JLabel(theIcon);

	//Set margin, if non-zero.
	if (theMargin > 0) {
		// A zero or negative margin leaves the label with its default border.
		theLabel.setBorder(StandardBorderFactory.buildMarginBorder(theMargin));
	}

	return theLabel;
}
/* End buildIconLabel() */

//------------------------------------------------------------------------------
protected JPanel
createButtonPanel() {
	// Default panel includes the Abort button.
	return this.createButtonPanel(true);
}

protected JPanel
createButtonPanel(boolean isAbortButtonIncluded) {
	//Constants.
	//button width plus horizontal insets.
	final int FIXED_BUTTON_WIDTH =
		AbstractButtonPanel.DEFAULT_BUTTON_SIZE.width + 10;

	//Local variables.
	JPanel theButtonPanel = new JPanel(
		new FlowLayout(FlowLayout.CENTER, 8, 8));
	Dimension theButtonSize = null;
	JButton[] theButtonList = null;
	int theMaxWidth = 0;
	int thePreferredWidth = 0;

	//Check isAbortButtonIncluded.
	if (isAbortButtonIncluded == true) {
		// Order is fixed: Copy, Print, Abort (when included), Close.
		theButtonList = new JButton[4]; //4 button panel.
		theButtonList[0] = new CopyErrorButton();
		theButtonList[1] = new PrintErrorButton();
		theButtonList[2] = new AbortButton();
		theButtonList[3] = new CloseButton();
	}
	else {
		theButtonList = new JButton[3]; //3 button panel.
		theButtonList[0] = new CopyErrorButton();
		theButtonList[1] = new PrintErrorButton();
		theButtonList[2] = new CloseButton();
	}

	//Calculate button size.
	for (int ii = 0; ii < theButtonList.length; ii++) {
		// Finds the widest preferred width among the buttons to decide whether any label overflows
		// the fixed width.
		thePreferredWidth = theButtonList[ii].getPreferredSize().width;
		if (thePreferredWidth > theMaxWidth) {
			theMaxWidth = thePreferredWidth;
		}
	}

	// If any label is wider than the fixed width, all buttons get 12 extra pixels of height so the
	// overflowing label has room for another line; otherwise the default height is kept.
	if (theMaxWidth > FIXED_BUTTON_WIDTH) {
		theButtonSize = new Dimension(
				FIXED_BUTTON_WIDTH,
				AbstractButtonPanel.DEFAULT_BUTTON_SIZE.height + 12);
	}
	else {
		theButtonSize = new Dimension(
			FIXED_BUTTON_WIDTH,
			AbstractButtonPanel.DEFAULT_BUTTON_SIZE.height);
	}

	//Format and add buttons.
	for (int ii = 0; ii < theButtonList.length; ii++) {
		// The same Dimension goes to every button, so all buttons in the row match.
		theButtonList[ii].setPreferredSize(theButtonSize);
		theButtonPanel.add(theButtonList[ii]);
	}

	//Return button panel.
	return theButtonPanel;
}

//------------------------------------------------------------------------------
protected JPanel
createExceptionInfoPanel(Throwable theThrowable) {
	//Local variables.
	String theExceptionType = null;

	// A trailing space is appended to the type before it is placed after "Type: ".
	theExceptionType = ApplicationException.getThrowableType(theThrowable) + " ";
	return this.createExceptionInfoPanel(theExceptionType,
		this.buildExceptionMessage(theThrowable));
}

protected JPanel
createExceptionInfoPanel(String theExceptionType, String theExceptionMessage) {
	//Local variables.
	JPanel theInfoPanel = new JPanel();
	JPanel theTopSubpanel = new JPanel();
	JPanel theBottonSubpanel = new JPanel();
	JLabel theLabel = null;
	String theLabelText = null;
	boolean isFormattedWithHtml = false;

	//Layouts.
	theInfoPanel.setLayout(new BorderLayout(7, 7));
	theTopSubpanel.setLayout(new BorderLayout(7, 7));
	theBottonSubpanel.setLayout(new BorderLayout());

	//Exception type and time.
	theLabelText = BasicLocalizationManager.getLocalizedString("type", "Type") +
		": " + theExceptionType;
	// Type sits on the left and the current clock time on the right. The time is when this panel
	// is built, not when the throwable was created.
	theLabel = new JLabel(theLabelText);
	theLabel.setFont(FontConstant.SMALL_FONT);
	theTopSubpanel.add(theLabel, BorderLayout.WEST);

	theLabelText = BasicLocalizationManager.getLocalizedString("time", "Time") +
		": " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date());
	theLabel = new JLabel(theLabelText);
	theLabel.setFont(FontConstant.SMALL_FONT);
	theTopSubpanel.add(theLabel, BorderLayout.EAST);

	//Exception message. (message may contain HTML)
	if (theExceptionMessage != null) {
		// The check is loose: any message containing both '<' and '>' anywhere, such as "a < b and
		// c > d", is treated as HTML. A null message is treated as plain text.
		isFormattedWithHtml = theExceptionMessage.indexOf('<') >= 0 &&
			theExceptionMessage.indexOf('>') >= 0;
	}

	if (isFormattedWithHtml) {
		// The text is wrapped in HTML tags so the JLabel renders the markup instead of showing it
		// literally.
		theBottonSubpanel.add(new JLabel("<HTML>" + theExceptionMessage + "</HTML>"),
			BorderLayout.WEST);
	}
	else {
		// Plain text goes into a non-editable, transparent text area so long messages can span
		// several lines.
		theBottonSubpanel.add(this.createMessageTextArea(theExceptionMessage),
			BorderLayout.WEST);
	}

	//Add subpanels.
	theInfoPanel.add(theTopSubpanel, BorderLayout.NORTH);
	theInfoPanel.add(theBottonSubpanel, BorderLayout.CENTER);

	//Return theInfoPanel.
	return theInfoPanel;
}
/* End createExceptionInfoPanel() */

//------------------------------------------------------------------------------
protected JPanel
createExceptionSelectionPanel(Throwable theThrowable) {
	//Local Variables.
	JPanel thePanel = new JPanel();
	// Holds the raw Throwable objects, so the combo shows each one's toString and the listener can
	// cast the selection back.
	JComboBox theComboBox = new JComboBox();
	int theChainLength = 0;

	//Load causal chain into combo box.
	while (theThrowable != null) {
		// Inserting at index 0 reverses the chain. For A caused by B caused by C, the items end up
		// as [C, B, A], root cause first and the outermost throwable last.
		theComboBox.insertItemAt(theThrowable, 0);
		theThrowable = theThrowable.getCause();
	}

	//Check causal chain length.
	theChainLength = theComboBox.getItemCount();
	// With no cause there is nothing to choose, so the panel is returned empty and hidden; callers
	// can still add it unconditionally.
	if (theChainLength <= 1) {
		//No causal chain. Don't display combo box.
		thePanel.setVisible(false);
	}
	else {
		//A causal chain exists. Display combo box.
		thePanel.setLayout(new BoxLayout(thePanel, BoxLayout.X_AXIS));
		thePanel.add(new JLabel("  " + CAUSAL_CHAIN + ": "));
		// The last index (the outermost throwable, the one normally shown) is selected before the
		// listener is attached. That selection therefore does not trigger writeExceptionTrace
		// during construction.
		thePanel.add(theComboBox);

		//Select last item in causal chain.
		theComboBox.setSelectedIndex(theChainLength - 1);

		//Add listener.
		theComboBox.addActionListener(new ExceptionSelectionListener());
	}

	//Return thePanel.
	return thePanel;
}

//------------------------------------------------------------------------------
protected JLabel
createStatusLabel() {
	// The label is stored in the field so setStatusText can change it later. Calling this again
	// replaces the stored label.
	String theStatusMsg = null;

	theStatusMsg =	BasicLocalizationManager.getLocalizedString(
		"exDialog.msg.errorOccurred", "An error has occurred.");
	statusLabel = new JLabel(theStatusMsg);

	statusLabel.setForeground(Color.BLUE);
	statusLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD));
	statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

	return statusLabel;
}

//------------------------------------------------------------------------------
protected Throwable
getDisplayThrowable() {
	return this.DISPLAY_THROWABLE;
}

//------------------------------------------------------------------------------
protected JLabel
getStatusLabel() {
	return statusLabel;
}

//------------------------------------------------------------------------------
protected JTextArea
getTraceTextArea() {
	// Created lazily on first use and then reused, so every write method and appendTraceString
	// operate on the same text area.
	if (traceTextArea == null) {
		traceTextArea = new JTextArea();

		traceTextArea.setFont(FontConstant.DEFAULT_FIXED_FONT);
		traceTextArea.setForeground(Color.black);
		traceTextArea.setBackground(new Color(244, 233, 233));
		traceTextArea.setEditable(false);
		traceTextArea.setOpaque(true);
	}

	return traceTextArea;
}

//------------------------------------------------------------------------------
protected void
setStatusText(String theText) {
	//Local variables.
	JLabel theStatusLabel = this.getStatusLabel();

	// Does nothing until createStatusLabel has been called, so button actions are harmless in a
	// subclass without a status line.
	if (theStatusLabel != null) {
		theStatusLabel.setText(theText);
	}
}
/* End setStatusText() */

//------------------------------------------------------------------------------
protected void
writeExceptionTrace(Throwable theThrowable) {
	//Local variables.
	JTextArea theTraceTextArea = this.getTraceTextArea();
	// Replaces any previous text with the given throwable's own stack only; causes are not
	// included here.
	int theLineCount = 0;

	//Set text of trace text area.
	theTraceTextArea.setText(SystemUtility.getThrowableStackTrace(theThrowable));

	//Constrain text area rows.
	theLineCount = theTraceTextArea.getLineCount();
	// Short traces get at least 5 rows. For longer ones, rows are set to 0 so the text area's
	// preferred height follows its content, and pack() then caps the result.
	if (theLineCount < 5) {
		theTraceTextArea.setRows(5);
	}
	else {
		//Set panel to expand to document size.
		theTraceTextArea.setRows(0);
	}
}
/* End writeExceptionTrace() */

//------------------------------------------------------------------------------
protected void
writeExceptionTraceWithCause(Throwable theThrowable) {
	//Local variables.
	JTextArea theTraceTextArea = this.getTraceTextArea();

	//Write throwable.
	theTraceTextArea.setText(theThrowable +
		"\n---------------------------------------------------------------\n" +
		SystemUtility.getThrowableStackTrace(theThrowable));

	//Write causal chain.
	theThrowable = theThrowable.getCause();
	// Writes the throwable and then each cause under a CAUSED_BY heading, in the same layout used
	// by buildErrorInformationString. Unlike writeExceptionTrace, it leaves the row count
	// unchanged.
	while (theThrowable != null) {
		theTraceTextArea.append("\n " + CAUSED_BY + ": " + theThrowable +
			"\n---------------------------------------------------------------\n" +
			SystemUtility.getThrowableStackTrace(theThrowable));
		theThrowable = theThrowable.getCause();
	}
}
/* End writeExceptionTraceWithCause() */

//------------------------------------------------------------------------------
//Package visible methods.
//------------------------------------------------------------------------------
void
display(Frame theParent) {
	//Sound error tone.
	BasicUserNotificationManager.soundErrorTone();

	//Redisplay parent frame, in case it is waiting.
	if (theParent != null) {
		// A parent that shows a wait cursor is reset to the default cursor so it does not look
		// busy behind the dialog.
		if (theParent instanceof WaitCursorable) {
			((WaitCursorable)theParent).setDefaultCursor();
		}

		// Repainting is requested only when already on the Swing event thread, so off-thread
		// callers skip it.
		if (SwingUtilities.isEventDispatchThread()) {
			theParent.repaint(); //Flush/paint the application window.
		}
	}

	//Display this dialog.
	setVisible(true);
}
/* End display() */

//------------------------------------------------------------------------------
//Private instance methods.
//------------------------------------------------------------------------------
private String
buildErrorInformationHeaderString() {
	//Local variables.
	StringBuffer theBuffer = new StringBuffer(256);
	// When a prefix is set, it opens the report followed by a separator line; after that come the
	// OS, Java runtime and timestamp lines and a blank line.
	String theInfoPrefix = getErrorInformationPrefix();

	//Build error information string.
	if (theInfoPrefix != null) {
		theBuffer.append(theInfoPrefix + "\n" +
			"==============================================\n");
	}

	theBuffer.append(
		"Operating System: " +
			System.getProperty("os.name") + " " +
			System.getProperty("os.version") + '\n' +

		"    Java Runtime: " +
			System.getProperty("java.vendor") + " " +
			System.getProperty("java.version") + '\n' +

		"            Time: " +
			(new Date()) + '\n' +
			'\n');

	return theBuffer.toString();
}
/* End buildErrorInformationHeaderString() */

//------------------------------------------------------------------------------
private String
buildErrorInformationString() {
	//Local variables.
	StringBuffer theBuffer = new StringBuffer(2048);
	// Always reports the throwable passed to the constructor and its full cause chain, independent
	// of what the chain selector currently shows in the trace area.
	Throwable theThrowable = DISPLAY_THROWABLE;

	//Construct header.
	theBuffer.append(this.buildErrorInformationHeaderString());

	//Build error information string.
	theBuffer.append(theThrowable +
				"\n---------------------------------------------------------------\n" +
				SystemUtility.getThrowableStackTrace(theThrowable));

	// Walks getCause until null, appending each cause with the same heading and separator as
	// writeExceptionTraceWithCause.
	theThrowable = theThrowable.getCause();
	while (theThrowable != null) {
		theBuffer.append("\n " + CAUSED_BY + ": " + theThrowable +
				"\n---------------------------------------------------------------\n" +
				SystemUtility.getThrowableStackTrace(theThrowable));
		theThrowable = theThrowable.getCause();
	}

	return theBuffer.toString();
}
/* End buildErrorInformationString() */

//------------------------------------------------------------------------------
private JTextArea
createMessageTextArea(String theMsg) {
	//Local variables.
	JTextArea theTextArea = null;

	//Set text for text area.
	theTextArea = new JTextArea(StringUtility.breakString(theMsg, 120));
	// The message has already been passed through StringUtility.breakString with a limit of 120
	// before display.
	theTextArea.setFont(FontConstant.BOLD_DIALOG_FONT);
	theTextArea.setEditable(false);
	theTextArea.setOpaque(false);

	return theTextArea;
}
/* End createMessageTextArea() */

//------------------------------------------------------------------------------
//Private static methods.
//------------------------------------------------------------------------------
private static String
getThrowableTitle(Throwable theThrowable) {
	//Local Variables.
	String theTitle = null;

	//Get dialog title.
	if (theThrowable instanceof ApplicationException) {
		// The title comes from the ApplicationException itself; other throwables get a localized
		// default with an English fallback.
		theTitle = ((ApplicationException)theThrowable).getTitle();
	}
	else {
		theTitle = BasicLocalizationManager.getLocalizedString(
					"exDialog.title.systemEx", "System Exception");
	}

	//Return theTitle.
	return theTitle;
}
/* End getThrowableTitle() */

//------------------------------------------------------------------------------
//Inner Classes.
//------------------------------------------------------------------------------
private class
CopyErrorButton extends JButton implements ActionListener {
	private CopyErrorButton() {
		// The label is wrapped in HTML with CENTER so it is centered within the fixed button size
		// set by createButtonPanel.
		super("<HTML><CENTER>" + COPY + "</CENTER></HTML>");

		this.setToolTipText(COPY_TOOLTIP);
		this.addActionListener(this);
	}

	public void
	actionPerformed(ActionEvent theEvent) {
		//Local variables.
		String theStatusMsg = null;

		// Copies the complete report (header plus the whole chain), not the current text of the
		// trace area, and shows a success or failure message on the status line.
		if (copyToClipboard(AbstractExceptionDialog.this.buildErrorInformationString())) {
			theStatusMsg = BasicLocalizationManager.getLocalizedString("exDialog.copyError.msgOk");
		}
		else {
			theStatusMsg = BasicLocalizationManager.getLocalizedString("exDialog.copyError.msgFail");
		}

		AbstractExceptionDialog.this.setStatusText(theStatusMsg);
	}

	private boolean
	copyToClipboard(String theString) {
		//Local variables.
		Clipboard theClipboard = null;
		boolean isSuccessful = false;

		//Copy to clipboard.
		try {
			// Any failure getting or writing the system clipboard is caught and reported as false,
			// which selects the failure status message.
			theClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			theClipboard.setContents(new StringSelection(theString), null);
			isSuccessful = true;
		}
		catch (Throwable theEx) {
			//Copy failed; report unsuccessful.
		}

		//Return isSuccessful.
		return isSuccessful;
	}
	/* End copyToClipboard() */
}
/* End CopyErrorButton. */

//------------------------------------------------------------------------------
private class
PrintErrorButton extends JButton implements ActionListener {
	private PrintErrorButton() {
		super("<HTML><CENTER>" + PRINT + "</CENTER></HTML>");

		this.setToolTipText(PRINT_TOOLTIP);
		this.addActionListener(this);
	}

	public void
	actionPerformed(ActionEvent theEvent) {
		//Local variables.
		String theStatusMsg = null;

		//Print error information.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Prints the stored display throwable with the dialog title, whatever the chain selector
		// shows. The wait cursor is set only on this button while the call runs.
		ExceptionTracePrinter.printTrace(
			AbstractExceptionDialog.this.getDisplayThrowable(),
			AbstractExceptionDialog.this.getTitle());
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		theStatusMsg = BasicLocalizationManager.getLocalizedString("exDialog.printError.msg");

		// The status text ends with the name of the default print service reported by
		// PrintManager.
		AbstractExceptionDialog.this.setStatusText(
			theStatusMsg + " " + PrintManager.getDefaultPrintService().getName());
	}
}
/* End PrintErrorButton. */

//------------------------------------------------------------------------------
private class
AbortButton extends JButton implements ActionListener {

	private AbortButton() {
		// ABORT is the localized label resolved in the constructor.
		super("<HTML><CENTER>" + AbstractExceptionDialog.this.ABORT + "</CENTER></HTML>");

		this.setToolTipText(ABORT_TOOLTIP);
		this.addActionListener(this);
	}

	/**
	 * Calls the inherited remove() first, then passes the displayed throwable to
	 * BasicApplicationManager.abort with a fixed source and reason.
	 */
	public void
	actionPerformed(ActionEvent theEvent) {
		//Remove the dialog from view.
		AbstractExceptionDialog.this.remove();

		//Abort the application.
		BasicApplicationManager.abort("AbstractExceptionDialog",
			AbstractExceptionDialog.this.DISPLAY_THROWABLE,
			"User Requested Abort",
			true);
	}
}
/* End AbortButton. */

//------------------------------------------------------------------------------
private class
CloseButton extends JButton implements ActionListener {

	private CloseButton() {
		super("<HTML><CENTER>" + CLOSE + "</CENTER></HTML>");

		this.setToolTipText(CLOSE_TOOLTIP);
		this.addActionListener(this);
	}

	/**
	 * Only calls the inherited remove(); no status or trace state is changed.
	 */
	public void
	actionPerformed(ActionEvent theEvent) {
		//Close this dialog.
		AbstractExceptionDialog.this.remove();
	}
}
/* End CloseButton. */

//------------------------------------------------------------------------------
private class
ExceptionSelectionListener implements ActionListener {
	public void
	actionPerformed(ActionEvent theEvent) {
		//Local variables.
		JComboBox theComboBox = (JComboBox)theEvent.getSource();
		// The cast holds because createExceptionSelectionPanel inserts only Throwables. The trace
		// area is then replaced with just the selected throwable's own stack.
		Throwable theSelectedException = (Throwable)theComboBox.getSelectedItem();

		//Write selected exception trace to trace text area.
		AbstractExceptionDialog.this.writeExceptionTrace(theSelectedException);
	}
}
/* End ExceptionSelectionListener. */
}
