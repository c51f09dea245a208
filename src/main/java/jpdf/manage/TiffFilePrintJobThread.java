package jpdf.manage;

import javax.print.Doc;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * TiffFilePrintJobThread provides a print service thread that allows
 * printing a Doc to a TIFF file.
 *
 */
class TiffFilePrintJobThread
	extends AbstractGhostscriptPrintJobThread {

	/** Create a TiffFilePrintJobThread.
	 * @param thePrintJobTitle String displayed for job title in PrintJob.
	 * @param theTargetObject The printable target object.
	 * @param thePrintService PrintService associated with this thread.
	 * @param thePrintAttributeSet PrintRequestAttributeSet to use when printing.
	 * @param theDoc Doc to print.
	 * @param thePrintJobOptions Job options to use during printing.
	 */
	public TiffFilePrintJobThread(
		String thePrintJobTitle, Object theTargetObject,
		PrintService thePrintService,
		PrintRequestAttributeSet thePrintAttributeSet,
		Doc theDoc, PrintManager.PrintJobOptions thePrintJobOptions) {
		super(
			thePrintJobTitle, theTargetObject,
			thePrintService, thePrintAttributeSet, theDoc, thePrintJobOptions);
	}

	/** Starts printing.  Performs some sanity checking before calling super.run.
	 * @see Thread#run
	 */
	@Override
	public void run() {
		// Checked when the thread runs, not when it is built, so a missing TIFF file type fails
		// before any Ghostscript work in super.run.
		if (getTiffFileType() == null) {
			throw new IllegalStateException("TIFF Printing is not allowed.");
		}

		super.run();
	}

	/** Return output device name for conversion process.
	 */
	@Override
	protected String getGhostscriptOuputDeviceName() {
		return getTiffFileType().GHOSTSCRIPT_DEVICE;
	}

	@Override
	protected String getGhostscriptConversionOptions() {
		// Passes the Ghostscript resolution option, e.g. a resolution of 300 gives "-r300".
		return "-r" + getTiffImageResolution();
	}

}
