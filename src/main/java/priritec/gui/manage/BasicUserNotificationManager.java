package priritec.gui.manage;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JOptionPane;

import priritec.gui.dialog.exception.SystemExceptionDialog;
import priritec.gui.dialog.exception.UncaughtExceptionDialog;
import priritec.system.manage.BasicResourceManager;
import priritec.system.utility.StringUtility;

/**
 * Contains some standard methods for sending information to the user, such
 * as messages, warnings, and errors.
 * <ul><li>
 * An error dialog is used to inform the user about an exception or error.
 * It is used for a more serious message than a warning dialog.
 * </li><li>
 * A warning dialog is used to inform the user about a problem.
 * </li><li>
 * A message dialog is used to inform the user about a non-error message or a
 * non-warning message.  For example, it can inform the user that a task has
 * successfully been performed.
 * </li></ul>
 * Many of the methods in this class use the most active top-level window
 * as the parent of the dialog.
 */
public class BasicUserNotificationManager
{
	// -----------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------

	private static final int MSG_BREAK_LENGTH = 80;
	/**
	 * Defaults to true, so soundErrorTone() beeps until setToUseBellForErrorTone(false) is called.
	 * This is shared static state across the whole application.
	 */
	private static boolean toUseBellForErrorTone = true;

	// -----------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------

	private BasicUserNotificationManager()
	{
		// this is only a class of static utility methods; cannot be instantiated
	}

	// -----------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------

	/**
	 * Displays the specified error message to the user (the message is not
	 * automatically broken up).
	 *
	 * @param theTitle The title of the dialog.
	 * @param theMsg The error message to display to the user.
	 */
	public static void displayErrorMessage(String theTitle, String theMsg)
	{
		// The message is passed through unchanged, with no line breaking.
		displayErrorMessage(theTitle, theMsg, false);
	}

	/**
	 * Displays the specified error message to the user.
	 *
	 * @param theTitle The title of the dialog.
	 * @param theMsg The error message to display to the user.
	 * @param isToBreakMessage If the message is longer than MSG_BREAK_LENGTH
	 * number of characters, then the message will be broken up into lines.
	 */
	public static void displayErrorMessage(String theTitle, String theMsg,
		boolean isToBreakMessage)
	{
		//break the message into smaller lines
		if( isToBreakMessage )
			theMsg = StringUtility.breakString(theMsg, MSG_BREAK_LENGTH);

		//send the message to the BasicOptionPaneManager
		BasicOptionPaneManager.displayMessageDialog(
				getFocusedWindow(), theTitle, theMsg, JOptionPane.ERROR_MESSAGE, true);
	}

	/**
	 * Displays the specified error message to the user indicating that there
	 * was invalid data input.
	 *
	 * @param theMsg The error message to display to the user.
	 */
	public static void displayError_InvalidData(String theMsg)
	{
		displayErrorMessage("Invalid Data Input", theMsg, false);
	}

	/**
	 * Displays an error message to the user indicating that the specified
	 * method is not implemented.
	 *
	 * @param theObject Is the object whose class name is shown with the method.
	 * @param theMethod Is the method that is not implemented.
	 */
	public static void displayError_MethodNotImplemented(Object theObject, String theMethod)
	{
		// theObject must not be null. Example: a String and "x" give "java.lang.String.x".
		String theMsg = theObject.getClass().getName()+"."+theMethod;
		displayErrorMessage("Method Not Implemented", theMsg, false);
	}

	/**
	 * Displays the specified error message to the user indicating that the object
	 * or method is not implemented.  The specified message will explain what is
	 * not implemented.
	 *
	 * @param theMsg The error message to display to the user.
	 */
	public static void displayError_NotImplemented(String theMsg)
	{
		displayErrorMessage("Not Implemented", theMsg, false);
	}

	/**
	 * Displays the specified program error message to the user.
	 *
	 * @param theMsg The error message to display to the user.
	 */
	public static void displayError_Program(String theMsg)
	{
		displayErrorMessage("Program Error", theMsg, false);
	}

	/**
	 * Creates and displays a SystemExceptionDialog with the specified Throwable.
	 * This dialog is for more serious exceptions, such as errors.
	 *
	 * @param theEx Is the Throwable exception or error to display in the dialog.
	 * @see priritec.gui.dialog.exception.SystemExceptionDialog
	 */
	public static void displayException_System(Throwable theEx)
	{
		// The parent is the default Frame, not the focused window. It is null when no frame is
		// showing.
		new SystemExceptionDialog(getDefaultParentFrame(), theEx);
	}

	/**
	 * Creates and displays a UncaughtExceptionDialog with the specified Throwable.
	 * This is used when an uncaught exception occurs during the execution of
	 * the program.
	 *
	 * @param theEx Is the Throwable exception or error to display in the dialog.
	 * @see priritec.gui.dialog.exception.UncaughtExceptionDialog
	 */
	public static void displayException_Uncaught(Throwable theEx)
	{
		// Same parent rule as displayException_System: it may be null when no frame is showing.
		new UncaughtExceptionDialog(getDefaultParentFrame(), theEx);
	}

	/**
	 * Displays the specified informative message (i.e. non-error message) to
	 * the user.  The specified title is displayed as the title of the dialog
	 * window.
	 *
	 * @param theTitle The title of the dialog.
	 * @param theMsg The informative message to display to the user.
	 */
	public static void displayInfoMessage(String theTitle, String theMsg)
	{
		// Unlike BasicOptionPaneManager's own defaults, info messages here are non-modal and
		// silent, so this returns without waiting for the user.
		BasicOptionPaneManager.displayMessageDialog(
				getFocusedWindow(), theTitle, theMsg, false, false);
	}

	/**
	 * Displays the specified informative message (i.e. non-error message) to the
	 * user.
	 *
	 * @param theTitle The title of the dialog.
	 * @param theMsg The informative message to display to the user.
	 * @param isBeepSounded Immediately before displaying the message, the
	 * BasicResourceManager.beep() method is called.
	 */
	public static void displayInfoMessage(String theTitle, String theMsg, boolean isBeepSounded)
	{
		// Non-modal, so the call does not wait for the dialog to close.
		BasicOptionPaneManager.displayMessageDialog(
				getFocusedWindow(), theTitle, theMsg, isBeepSounded, false);
	}

	/**
	 * Displays the specified informative message (i.e. non-error message) to the
	 * user.
	 *
	 * @param theTitle The title of the dialog.
	 * @param theMsg The informative message to display to the user.
	 * @param isBeepSounded Immediately before displaying the message, the
	 * BasicResourceManager.beep() method is called.
	 * @param isModal If true, the dialog is modal.
	 */
	public static void displayInfoMessage(String theTitle,
			String theMsg, boolean isBeepSounded, boolean isModal)
	{
		BasicOptionPaneManager.displayMessageDialog(
				getFocusedWindow(), theTitle, theMsg, isBeepSounded, isModal);
	}

	/**
	 * Displays the specified informative message (i.e. non-error message) to the
	 * user.
	 *
	 * @param theTitle The title of the dialog.
	 * @param theMsg The informative message to display to the user.
	 * @param isBeepSounded Immediately before displaying the message, the
	 * BasicResourceManager.beep() method is called.
	 * @param isModal If true, the dialog is modal.
	 * @param isToBreakMessage If the message is longer than MSG_BREAK_LENGTH
	 * number of characters, then the message will be broken up into lines.
	 */
	public static void displayInfoMessage(String theTitle, String theMsg,
		boolean isBeepSounded, boolean isModal, boolean isToBreakMessage)
	{
		//break the message into smaller lines
		if( isToBreakMessage )
			theMsg = StringUtility.breakString(theMsg, MSG_BREAK_LENGTH);

		//send the message to the BasicOptionPaneManager
		BasicOptionPaneManager.displayMessageDialog(
				getFocusedWindow(), theTitle, theMsg, isBeepSounded, isModal);
	}

	/**
	 * Displays the specified warning message to the user.  The title of the
	 * dialog is automatically set to "Warning".
	 *
	 * @param theMsg The warning message to display to the user.
	 */
	public static void displayWarningMessage(String theMsg)
	{
		// By default the message is not broken into lines.
		displayWarningMessage(theMsg, false);
	}

	/**
	 * Displays the specified warning message to the user.  The title of the
	 * dialog is automatically set to "Warning".
	 *
	 * @param theMsg The warning message to display to the user.
	 * @param isToBreakMessage If the message is longer than MSG_BREAK_LENGTH
	 * number of characters, then the message will be broken up into lines.
	 */
	public static void displayWarningMessage(String theMsg, boolean isToBreakMessage)
	{
		//break the message into smaller lines
		if( isToBreakMessage )
			theMsg = StringUtility.breakString(theMsg, MSG_BREAK_LENGTH);

		//send the message to the BasicOptionPaneManager
		BasicOptionPaneManager.displayMessageDialog(getFocusedWindow(),
				"Warning", theMsg, JOptionPane.WARNING_MESSAGE, true);
	}

	/**
	 * Returns whether or not the BasicResourceManager.beep() method is used
	 * when an error tone is sounded.
	 */
	public static boolean isToUseBellForErrorTone()
	{
		// Read on every call to soundErrorTone(), so changes take effect immediately.
		return toUseBellForErrorTone;
	}

	/**
	 * Sets whether or not the BasicResourceManager.beep() method is used
	 * when an error tone is sounded.
	 */
	public static void setToUseBellForErrorTone(boolean isToUseBell)
	{
		BasicUserNotificationManager.toUseBellForErrorTone= isToUseBell;
	}

	/**
	 * This method is suppose to be used to play a (beep) tone.  It is generally
	 * sounded to communicate to the user that an error has occured.
	 */
	public static void soundErrorTone()
	{
		// The flag chooses between the two BasicResourceManager tones. This is the only place the
		// flag is used.
		if( isToUseBellForErrorTone() ) BasicResourceManager.beep();
		else BasicResourceManager.baap();
	}

	/**
	 * This method is suppose to be used to play a tone.  It is generally
	 * sounded to communicate to the user that an operation has occured.
	 */
	public static void soundOperationTone()
	{
		BasicResourceManager.boop();
	}

	// -----------------------------------------------------------------
	// Private Windowing Methods
	// -----------------------------------------------------------------

	/**
	 * Returns the default Frame for this application, which can be used for
	 * dialog parent windows.  The currently active Frame that is showing
	 * its window is returned, otherwise the last showing Frame, which may be null.
	 */
	private static Frame getDefaultParentFrame()
	{
		//get all the frames of the application
		Frame[] theFrameList = Frame.getFrames();
		// Stays null if no frame is showing, and null is then returned.
		Frame theDefaultParentFrame = null;

		//get active frame; hidden frames cannot be the parent of a dialog that is
		//displayed
		for(int ii=0; ii < theFrameList.length; ii++) {
			// Hidden frames are skipped because they cannot serve as a dialog parent. If several
			// frames show and none is active, the last showing one in getFrames() order is kept.
			if( theFrameList[ii].isShowing() ) {
				//found a top level frame, but keep on searching for the active frame
				theDefaultParentFrame = theFrameList[ii];

				//if the frame is active return it
				if( theDefaultParentFrame.isActive() ) return theDefaultParentFrame;
			}
		}

		//return the frame currently saved (which means that the found frame was
		//showing (displaying its window), but not active
		return theDefaultParentFrame;
	}

	/**
	 * Returns the most active window for an application to use as the default
	 * parent window of a dialog.  An attempt is made to retrieve a top-level
	 * window that is active (having keyboard focus) or is showing.
	 */
	private static Window getFocusedWindow()
	{
		Window theWindow = null;

		//get the focused window (if there is one)
		theWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
		// No window in this application has keyboard focus, for example while another application
		// is in front. Fall back to a showing Frame, which may still be null.
		if (theWindow == null) {
			//use our default method of retrieving the focused window
			//(look for an active frame among the showing frames)
			theWindow = getDefaultParentFrame();
		}

		// May be a Dialog or any other Window that holds focus, not only a Frame.
		return theWindow;
	}

}
