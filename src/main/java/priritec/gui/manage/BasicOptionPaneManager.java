package priritec.gui.manage;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import priritec.gui.utility.YesNoCancelSelection;
import priritec.system.manage.BasicResourceManager;

/**
 * Includes various static utility methods to display JOptionPanes.
 */
public final class BasicOptionPaneManager
{
	// -----------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------

	private BasicOptionPaneManager()
	{
		// this is only a class of static utility methods; cannot be instantiated
	}

	// -----------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------

	/**
	 * Displays a dialog to the user and asks for the user to input a String.
	 * The input value is never empty or null.
	 *
	 * @param theParentWindow The parent window of the dialog.
	 * @param theTitle The title of the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @return The input value, never null or empty; null if the dialog was
	 * canceled.
	 * @see JOptionPane.
	 */
	public static String displayInputDialog(Window theParentWindow, String theTitle, String theMsg)
	{
		// Empty or whitespace-only input returns null, the same as Cancel, so callers cannot tell
		// the two apart.
		return displayInputDialog(theParentWindow, theTitle, theMsg, null,
				true, true);
	}

	/**
	 * Displays a dialog to the user and asks for the user to input a String.
	 *
	 * @param theParentWindow The parent window of the dialog.
	 * @param theTitle The title of the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @return The input value; null if the dialog was canceled.
	 * @param theInitialValue The initial value of the input, which can be null.
	 * @param isNullReturnedForEmptyValue If the input value is empty, then null is
	 * returned.
	 * @param isValueTrimmed If true the returned input value will be trimmed.
	 * @see JOptionPane.
	 */
	public static String displayInputDialog(Window theParentWindow, String theTitle,
		String theMsg, String theInitialValue, boolean isNullReturnedForEmptyValue,
		boolean isValueTrimmed)
	{
		JOptionPane theOptionPane = null;
		String theInputValue = null;
		Object theSelectedOption = null;

		//create the option pane
		theOptionPane = createInputOptionPane(theMsg, theInitialValue);

		//display the option pane dialog
		displayOptionPaneDialog(theParentWindow, theTitle, theOptionPane, true);

		//check if the OK option was selected
		if( !isOptionSelected(theOptionPane, JOptionPane.OK_OPTION) ) {
			// Anything other than OK returns null here, including closing the window, because
			// isOptionIndex is false for a null or non-Integer value.
			return null; //the Canceled option was selected
		}

		//set the input value
		theInputValue = (String)theOptionPane.getInputValue();
		// The initial value may be null, so guard before trimming.
		if (theInputValue != null) {
			//modify the input value if necessary
			if( isValueTrimmed ) theInputValue = theInputValue.trim();
			// The emptiness test always trims, even when isValueTrimmed is false. With
			// isNullReturnedForEmptyValue true and trimming off, "   " gives null, but " a " is
			// returned as " a ".
			if( isNullReturnedForEmptyValue && (theInputValue.trim()).equals("") )
				theInputValue = null;
		}

		// The result can be "" when isNullReturnedForEmptyValue is false.
		return theInputValue;
	}

	/**
	 * Displays the specified message to the user.
	 *
	 * @param theParentWindow The parent window of the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 */
	public static void displayMessageDialog(Window theParentWindow, String theTitle, String theMsg)
	{
		// The defaults here are an information icon, no beep, and a modal dialog.
		displayMessageDialog(theParentWindow, theTitle, theMsg,
				JOptionPane.INFORMATION_MESSAGE, false, true);
	}

	/**
	 * Displays the specified message to the user.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param isBeepSounded Before the dialog appears, a beep is sounded.
	 */
	public static void displayMessageDialog(Window theParentWindow, String theTitle, String theMsg,
			boolean isBeepSounded)
	{
		displayMessageDialog(theParentWindow, theTitle, theMsg,
				JOptionPane.INFORMATION_MESSAGE, isBeepSounded, true);
	}

	/**
	 * Displays the specified message to the user.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param isBeepSounded Before the dialog appears, a beep is sounded.
	 * @param isModal If true, the dialog is modal.
	 */
	public static void displayMessageDialog(Window theParentWindow, String theTitle, String theMsg,
			boolean isBeepSounded, boolean isModal)
	{
		displayMessageDialog(theParentWindow, theTitle, theMsg,
				JOptionPane.INFORMATION_MESSAGE, isBeepSounded, isModal);
	}

	/**
	 * Displays the specified message to the user.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param theMessageType One of JOptionPane.ERROR_MESSAGE,
	 * INFORMATION_MESSAGE, WARNING_MESSAGE, or QUESTION_MESSAGE.
	 * @param isBeepSounded Before the dialog appears, a beep is sounded.
	 */
	public static void displayMessageDialog(Window theParentWindow, String theTitle, String theMsg,
			int theMessageType, boolean isBeepSounded)
	{
		displayMessageDialog(theParentWindow, theTitle, theMsg,
				theMessageType, isBeepSounded, true);
	}

	/**
	 * Displays the specified message to the user.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param theMessageType One of JOptionPane.ERROR_MESSAGE,
	 * INFORMATION_MESSAGE, WARNING_MESSAGE, or QUESTION_MESSAGE.
	 * @param isBeepSounded Before the dialog appears, a beep is sounded.
	 * @param isModal If true, the dialog is modal.
	 */
	public static void displayMessageDialog(Window theParentWindow, String theTitle, String theMsg,
		int theMessageType, boolean isBeepSounded, boolean isModal)
	{
		JOptionPane theOptionPane = null;

		// The beep is sounded before the pane is built and shown, so it comes ahead of the dialog.
		if( isBeepSounded ) BasicResourceManager.beep();
		theOptionPane = new JOptionPane(theMsg, theMessageType);
		// When isModal is false, this returns as soon as the dialog is shown, not when the user
		// dismisses it.
		displayOptionPaneDialog(theParentWindow, theTitle, theOptionPane, isModal);
	}

	/**
	 * Displays a dialog and asks the user a question with the ability to answer
	 * Yes, No, or Cancel.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param isWarning If true, the question is displayed as a warning.
	 * @return The selection telling whether Yes or No was chosen; neither is set
	 * if the dialog was canceled or closed.
	 */
	public static YesNoCancelSelection displayYesNoCancelDialog(Window theParentWindow,
		String theTitle, String theMsg, boolean isWarning)
	{
		Object theSelectedOption = null;

		// Cancel is allowed, and the dialog is a warning or a plain question, never an error.
		theSelectedOption = displayQuestionDialog(theParentWindow, theTitle, theMsg,
				true, false, isWarning);

		// Both flags are false for Cancel (2), for CLOSED_OPTION (-1) or for a null value. At most
		// one of them can be true.
		return new YesNoCancelSelection(
			isOptionIndex(theSelectedOption, JOptionPane.YES_OPTION),
			isOptionIndex(theSelectedOption, JOptionPane.NO_OPTION));
	}

	/**
	 * Displays a dialog and asks the user a yes or no question.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param isWarning If true, the question is displayed as a warning.
	 * @return true if the Yes/Ok option was selected, otherwise false.
	 */
	public static boolean displayYesNoDialog(Window theParentWindow,
		String theTitle, String theMsg, boolean isWarning)
	{
		Object theSelectedOption = null;

		theSelectedOption = displayQuestionDialog(theParentWindow, theTitle, theMsg,
				false, false, isWarning);

		// JOptionPane.YES_OPTION equals OK_OPTION (0). No and closing the window both give false.
		return isOptionIndex(theSelectedOption, JOptionPane.YES_OPTION);
	}

	/**
	 * Displays an error dialog and asks the user a yes or no question.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @return true if the Yes/Ok option was selected, otherwise false.
	 */
	public static boolean displayYesNoErrorDialog(Window theParentWindow,
		String theTitle, String theMsg)
	{
		Object theSelectedOption = null;

		// isError is true, so displayQuestionDialog always beeps and uses the error icon. The
		// isWarning value is then ignored.
		theSelectedOption = displayQuestionDialog(theParentWindow, theTitle, theMsg,
				false, true, false);

		return isOptionIndex(theSelectedOption, JOptionPane.YES_OPTION);
	}

	// -----------------------------------------------------------------
	// Private Utility Methods
	// -----------------------------------------------------------------

	/**
	 * Creates an input JOptionPane (which has a text field for input) to display
	 * to the user.
	 */
	private static JOptionPane createInputOptionPane(String theMsg, String theInitialValue)
	{
		JOptionPane theOptionPane = null;

		theOptionPane = new JOptionPane(theMsg,
				JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
		// Input must be wanted so that the pane shows a text field. Without it there is no value
		// to read back.
		theOptionPane.setWantsInput(true);
		theOptionPane.setInputValue(theInitialValue);
		// The initial selection value is what the text field shows first. The input value is set
		// too, so it holds the initial value before the user edits.
		theOptionPane.setInitialSelectionValue(theInitialValue);

		return theOptionPane;
	}

	/**
	 * Displays the specified JOptionPane to the user.
	 *
	 * @param theParentComponent The parent component for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theOptionPane The JOptionPane to display to the user.
	 * @param isModal If true, the dialog is modal.
	 */
	private static void displayOptionPaneDialog(Component theParentComponent, String theTitle,
		JOptionPane theOptionPane, boolean isModal)
	{
		JDialog theDialog = null;

		// A dialog from createDialog is modal by default. The next line overrides that.
		theDialog = theOptionPane.createDialog(theParentComponent, theTitle);
		theDialog.setModal(isModal);
		// For a modal dialog this blocks until it is dismissed. Callers read getValue() only after
		// this, and they rely on the modal case to see the user's choice.
		theDialog.setVisible(true);
	}

	/**
	 * Displays a question dialog and returns the user's button selection value, which
	 * should be either JOptionPane.YES_OPTION, JOptionPane.NO_OPTION,
	 * JOptionPane.CANCEL_OPTION, JOptionPane.OK_OPTION, or JOptionPane.CLOSED_OPTION.
	 *
	 * @param theParentWindow The parent window for the dialog.
	 * @param theTitle The title for the dialog.
	 * @param theMsg The message for the dialog to display to the user.
	 * @param isCancelAllowed If true, then the user will be able to answer
	 * Yes, No, or Cancel, otherwise the user can only answer Yes or No.
	 * @param isError If true, the dialog is an error dialog.
	 * @param isWarning If true (and isError is false), the dialog is a warning dialog.
	 * @return 0 is returned for YES_OPTION; 1 is returned for NO_OPTION; 2 is returned
	 * for CANCEL_OPTION; JOptionPane.CLOSED_OPTION (which is -1) is returned if the
	 * user closes the dialog.
	 */
	private static Object displayQuestionDialog(Window theParentWindow, String theTitle, String theMsg,
		boolean isCancelAllowed, boolean isError, boolean isWarning)
	{
		JOptionPane theOptionPane = null;
		int theMessageType = JOptionPane.QUESTION_MESSAGE;
		int theOptionType = JOptionPane.YES_NO_OPTION;

		// Error and warning both beep. Error takes precedence when both flags are set.
		if( isError || isWarning ) {
			BasicResourceManager.beep();
			theMessageType = isError? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE;
		}
		if( isCancelAllowed ) theOptionType = JOptionPane.YES_NO_CANCEL_OPTION;
		theOptionPane = new JOptionPane(theMsg, theMessageType, theOptionType);
		displayOptionPaneDialog(theParentWindow, theTitle, theOptionPane, true);

		// This is only meaningful because the dialog above is always modal. The value is null if
		// the user closed the window.
		return theOptionPane.getValue();
	}

	/**
	 * Returns whether or not the option object is the specified option index.
	 *
	 * @param theOptionObject The option object selected by the user; this should be an
	 * integer representing the option (i.e. either JOptionPane.YES_OPTION,
	 * JOptionPane.NO_OPTION, JOptionPane.CANCEL_OPTION, JOptionPane.OK_OPTION, or
	 * JOptionPane.CLOSED_OPTION).
	 * @param theOptionIndex Is the option index represented by the option object.
	 * @return true is returned if the option object is the specified option index,
	 * otherwise false is returned.
	 */
	private static boolean isOptionIndex(Object theOptionObject, int theOptionIndex)
	{
		//check if the option object represents the specified index
		if (theOptionObject == null) return false;
		// Values that are not Integer, such as JOptionPane.UNINITIALIZED_VALUE, never match any
		// option.
		if( !(theOptionObject instanceof Integer) ) return false;
		return ((Integer)theOptionObject).intValue() == theOptionIndex;
	}

	/**
	 * Returns whether the specified option is selected in the option pane.
	 *
	 * @param theOptionPane Is the option pane that the user just made a selection in.
	 * @param theOptionIndex Is the option index that the user may have selected.
	 * @return true is returned if the specified option index is selected, otherwise
	 * false is returned.
	 */
	private static boolean isOptionSelected(JOptionPane theOptionPane, int theOptionIndex)
	{
		return isOptionIndex(theOptionPane.getValue(), theOptionIndex);
	}

}
