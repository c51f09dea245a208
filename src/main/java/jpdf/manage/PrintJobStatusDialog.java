package jpdf.manage;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.dialog.ProcessStatusDisplayDialog;
import priritec.gui.utility.UIUtility;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.IconRetriever;

/*
	Class that provides the ability to generate a dialog for displaying the status of a submitted print job.
*/

public class PrintJobStatusDialog extends ProcessStatusDisplayDialog
{
	/**
	 * This fixed width is passed to the base dialog for every print job dialog.
	 */
	private static final int DIALOG_WIDTH = 280;

	/**
	 * Only constructors without an explicit offset use this value. Changing it affects dialogs
	 * created afterwards, not ones already shown.
	 */
	private static int defaultVerticalScreenOffset = -40;
	/**
	 * This is shared by all dialogs and stays null until setParentFrame is called.
	 */
	private static JFrame parentFrame = null;

	private AbstractPrintJobThread printJobThread = null;

/*	Constructor for the PrintJobStatusDialog class.

	@param		thePrintJobThread			The thread that is running the job.
*/

	public PrintJobStatusDialog(AbstractPrintJobThread thePrintJobThread)
	{
		// By default the dialog is non-modal, is shown immediately and allows cancellation.
		this(thePrintJobThread, false, true, true, getDefaultVerticalScreenOffset());
	}

/*	Constructor for the PrintJobStatusDialog class.

	@param		thePrintJobThread			The thread that is running the job.
	@param		isModal						Whether the dialog is modal or non-modal.
	@param		isShown						Whether the dialog should be shown immediately.
	@param		isCancelAllowed				Whether the cancellation of print job is allowed.
*/

	public PrintJobStatusDialog(AbstractPrintJobThread thePrintJobThread, boolean isModal, boolean isShown, boolean isCancelAllowed)
	{
		this(thePrintJobThread, isModal, isShown, isCancelAllowed, getDefaultVerticalScreenOffset());
	}

/*	Constructor for the PrintJobStatusDialog class.

	@param		thePrintJobThread			The thread that is running the job.
	@param		isModal						Whether the dialog is modal or non-modal.
	@param		isShown						Whether the dialog should be shown immediately.
	@param		isCancelAllowed				Whether the cancellation of print job is allowed.
	@param		theVerticalScreenOffset		The offset from the center of the screen that the dialog should reside.
*/

	public PrintJobStatusDialog(AbstractPrintJobThread thePrintJobThread, boolean isModal, boolean isShown, boolean isCancelAllowed, int theVerticalScreenOffset)
	{
		// The cancel panel is left out (null) when cancellation is not allowed. The title is read
		// from the thread, so thePrintJobThread must not be null. The printing message is read
		// once, at construction.
		super(getParentFrame(), PrintJobMessenger.getPrintingMsg(), DIALOG_WIDTH, theVerticalScreenOffset, IconRetriever.getPrinterSmallIcon(), isModal, createTitlePanel(thePrintJobThread.PRINT_JOB_TITLE), (isCancelAllowed == true) ? createCancelButtonPanel() : null, false, isShown);

		// This is assigned only after the base constructor returns, so it is still null during
		// that constructor.
		printJobThread = thePrintJobThread;
	}

/*	Return the default offset of the dialog from the center of the screen.

	@return		The default offset of the dialog from the center of the screen.
*/

	public static int getDefaultVerticalScreenOffset()
	{
		return defaultVerticalScreenOffset;
	}

/*	Return the parent frame of the modal dialogs.

	@return		The parent frame of the modal dialogs.
*/

	public static JFrame getParentFrame()
	{
		return parentFrame;
	}

/*	Set the default offset of the dialog from the center of the screen.  The default value is used when the dialog is constructed without 
	specifying a vertical screen offset.

	@param		theOffset						The default offset of the dialog from the center of the screen.
*/

	public static void setDefaultVerticalScreenOffset(int theOffset)
	{
		defaultVerticalScreenOffset = theOffset;
	}

/*	Set the parent frame of the modal dialog.

	@param		theFrame		The parent frame of the modal dialog.
*/

	public static void setParentFrame(JFrame theFrame)
	{
		parentFrame = theFrame;
	}

/*	Return a panel containing a cancel button that provides the user with the ability to cancel the current print job.

	@return							A panel containing a cancel button.
*/

	private static JPanel createCancelButtonPanel()
	{
		JPanel thePanel = null;
		JButton theButton = null;
		String theButtonText = null;

		try
		{
			// If the localization lookup throws, the button falls back to fixed English text.
			theButtonText = BasicLocalizationManager.getLocalizedString("printJob.abort");
		}
		catch (Throwable theEx)
		{
			theButtonText = "Abort Print Job";
		}

		thePanel = new JPanel();
		theButton = new JButton(theButtonText, IconRetriever.getRemoveButtonIcon());
		// The listener holds no state and finds its dialog through the button's ancestors, so each
		// dialog gets its own panel.
		theButton.addActionListener(new CancelButtonEventListener());

		thePanel.add(theButton);

		return thePanel;
	}

/*	Return a panel containing the supplied title that will be inserted toward the top of the dialog.

	@param		theTitle		The title that will be inserted toward the top of the dialog.
	@return						A panel containing the supplied title.
*/

	private static JPanel createTitlePanel(String theTitle)
	{
		JPanel thePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

		thePanel.add(new JLabel(theTitle));

		return thePanel;
	}

/*	Return the thread that is running the job.

	@return		The thread that is running the job.
*/

	private AbstractPrintJobThread getPrintJobThread()
	{
		return printJobThread;
	}

/*	CancelButtonEventListener is a listener for the cancel button displayed in the print job status dialog.
*/

	private static class CancelButtonEventListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent theEvent)
		{
			JButton theButton = (JButton)theEvent.getSource();
			PrintJobStatusDialog theDialog = null;

			theDialog = (PrintJobStatusDialog)UIUtility.getAncestorOfClass(theButton, PrintJobStatusDialog.class);

			// If the button is not inside a PrintJobStatusDialog, nothing happens.
			if (theDialog != null)
			{
				// This runs on the Swing event thread, so it cancels through the dialog's own
				// thread reference. The static cancelPrintJob would act on the calling thread
				// instead.
				theDialog.getPrintJobThread().cancelPrintJob();
				theDialog.remove();
			}
		}
	}
}
