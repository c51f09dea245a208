package jpdf.manage;

import java.util.Locale;

/*
	Utility class that provides public methods which return the most commonly used and generic status messages 
	pertaining to Java Print Jobs.  Messages are localized based on the current Locale.
*/

public abstract class PrintJobMessenger
{
	/**
	 * Records the locale the cached messages were loaded in. It is captured when the class is
	 * first loaded.
	 */
	private static Locale localizationLocale = Locale.getDefault();

	/**
	 * A null field means the message has not been loaded yet, or was cleared after the default
	 * locale changed. Each getter reloads its message on its next call.
	 */
	private static String canceledJobMsg = null;
	private static String completedJobMsg = null;
	private static String dataTransferCompletedMsg = null;
	private static String destinationMsg = null;
	private static String failedJobMsg = null;
	private static String printerMsg = null;
	private static String printingMsg = null;
	private static String printingPageMsg = null;
	private static String requiresAttentionMsg = null;
	private static String startingJobMsg = null;

/*	Constructor of the PrintJobMessenger class.
*/

	private PrintJobMessenger()
	{
	}

/*	Return a String that is provided to indicate the print job was cancelled.

	@return		A String that is provided to indicate the print job was cancelled.
*/

	public static synchronized String getCanceledJobMsg()
	{
		// Validation runs before the null check, so a message cached under the old locale is
		// cleared and then reloaded in the new one.
		validatePrintJobMessages();

		if (canceledJobMsg == null)
			canceledJobMsg = ResourceAdministrator.getLocalizedString("printJob.canceled");

		return canceledJobMsg;
	}

/*	Return a String that is provided to indicate the print job had successfully completed.

	@return		A String that is provided to indicate the print job had successfully completed.
*/

	public static synchronized String getCompletedJobMsg()
	{
		validatePrintJobMessages();

		if (completedJobMsg == null)
			completedJobMsg = ResourceAdministrator.getLocalizedString("printJob.completed");

		return completedJobMsg;
	}

/*	Return a String that is provided to indicate that data transfer to the printer was completed.

	@return		A String that is provided to indicate that data transfer to the printer was completed.
*/

	public static synchronized String getDataTransferCompletedJobMsg()
	{
		validatePrintJobMessages();

		if (dataTransferCompletedMsg == null)
			dataTransferCompletedMsg = ResourceAdministrator.getLocalizedString("printJob.dataTransferCompleted");

		return dataTransferCompletedMsg;
	}

/*	Return a String that is provided to indicate the destination.

	@return		A String that is provided to indicate the destination.
*/

	public static synchronized String getDestinationMsg()
	{
		validatePrintJobMessages();

		if (destinationMsg == null)
			destinationMsg = ResourceAdministrator.getLocalizedString("destination") + ": ";

		return destinationMsg;
	}

/*	Return a String that is provided to indicate the print job had unsuccessfully completed.

	@return		A String that is provided to indicate the print job had unsuccessfully completed.
*/

	public static synchronized String getFailedJobMsg()
	{
		validatePrintJobMessages();

		if (failedJobMsg == null)
			failedJobMsg = ResourceAdministrator.getLocalizedString("printJob.failed");

		return failedJobMsg;
	}

/*	Return a String that is provided to indicate the printer.

	@return		A String that is provided to indicate the printer.
*/

	public static synchronized String getPrinterMsg()
	{
		validatePrintJobMessages();

		if (printerMsg == null)
			printerMsg = ResourceAdministrator.getLocalizedString("printJob.printer");

		return printerMsg;
	}

/*	Return a String that is provided to indicate that the print job is currently being processed.

	@return		A String that is provided to indicate that the print job is currently being processed.
*/

	public static synchronized String getPrintingMsg()
	{
		validatePrintJobMessages();

		if (printingMsg == null)
			printingMsg = ResourceAdministrator.getLocalizedString("printJob.printing");

		return printingMsg;
	}

/*	Return a String that is provided to indicate that the indicated page is currently being printed, 
	with the page number being displayed at the end of the returned String.

	@return		A String that is provided to indicate that the indicated page is currently being printed, 
				with the page number being displayed at the end of the returned String
*/

	public static synchronized String getPrintingPageMsg()
	{
		validatePrintJobMessages();

		if (printingPageMsg == null)
			printingPageMsg = ResourceAdministrator.getLocalizedString("printJob.printingPage");

		return printingPageMsg;
	}

/*	Return a String that is provided to indicate that the print job cannot be completed until user interaction is provided.

	@return		A String that is provided to indicate that the print job cannot be completed until user interaction is provided.
*/

	public static synchronized String getRequiresAttentionJobMsg()
	{
		validatePrintJobMessages();

		if (requiresAttentionMsg == null)
			requiresAttentionMsg = ResourceAdministrator.getLocalizedString("printJob.requiresAttention");

		return requiresAttentionMsg;
	}

/*	Return a String that is provided to indicate that the print job will commence processing.

	@return		A String that is provided to indicate that the print job will commence processing.
*/

	public static synchronized String getStartingJobMsg()
	{
		validatePrintJobMessages();

		if (startingJobMsg == null)
			startingJobMsg = ResourceAdministrator.getLocalizedString("printJob.starting");

		return startingJobMsg;
	}

/*	Return the locale used for localizing messages.

	@return		The locale used for localizing messages.
*/

	private static Locale getLocalizationLocale()
	{
		return localizationLocale;
	}

/*	Set the locale used for localizing messages.

	@param		theLocale			The locale to use for localizing messages.
*/

	private static void setLocalizationLocale(Locale theLocale)
	{
		localizationLocale = theLocale;
	}

/*	Clear the cached messages if the default locale has changed since they were localized.
*/

	private static void validatePrintJobMessages()
	{
		// When the default locale differs from the recorded one, all cached messages are cleared
		// and the new locale is recorded. Every getter then reloads its message on its next call.
		Locale theDefaultLocale = Locale.getDefault();

		if (getLocalizationLocale() != theDefaultLocale)
		{
			synchronized (PrintJobMessenger.class)
			{
				canceledJobMsg = null;
				completedJobMsg = null;
				dataTransferCompletedMsg = null;
				destinationMsg = null;
				failedJobMsg = null;
				printerMsg = null;
				printingMsg = null;
				printingPageMsg = null;
				requiresAttentionMsg = null;
				startingJobMsg = null;

				setLocalizationLocale(theDefaultLocale);
			}
		}
	}
}
