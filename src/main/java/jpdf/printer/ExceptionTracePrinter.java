package jpdf.printer;

import java.net.URL;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JEditorPane;

import jpdf.attribute.PageHeadNotes;
import jpdf.diagnostics.JpdfException;
import jpdf.manage.PrintManager;
import jpdf.utility.PrintUtility;

import priritec.gui.component.html.SynchronousLoadEditorPane;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

/**
 * This class is used to print an exception stack trace.
 * 
 * @see EditorPanePrinter
 * 
 */
public class ExceptionTracePrinter extends EditorPanePrinter {
	
	/**
	 * Constructs a new <code>ExceptionTracePrinter</code> object that will
	 * print the specified <code>Throwable</code> with the specified title.
	 * 
	 * @param theThrowable The <code>Throwable</code> to print.
	 * 
	 * @param theTitle Title for the print job.
	 *
	 */
	public ExceptionTracePrinter(Throwable theThrowable, String theTitle) {
		// This passes the shared default set, and the next constructor adds this title's JobName
		// into that set. Later jobs that use the defaults therefore carry the latest title.
		this(theThrowable, theTitle, PRINT_ATTRIBUTE_SET);
	}
	

	/**
	 * Constructs a new <code>ExceptionTracePrinter</code> object that will
	 * print the specified <code>Throwable</code> with the specified title
	 * and print-request attributes.
	 * 
	 * @param theThrowable The <code>Throwable</code> to print.
	 * 
	 * @param theTitle Title for the print job.
	 *
	 */
	public ExceptionTracePrinter(
		Throwable theThrowable,
		String theTitle,
		PrintRequestAttributeSet theAttributeSet) {
		// The generated pane is private to this printer, so it is configured in place without a
		// clone.
		super(
			createExceptionTraceEditorPane(theThrowable),
			theTitle,
			false,
			true);
		ORIGINAL_THROWABLE = theThrowable;
		// An attribute set holds one value per category, so this replaces any earlier JobName.
		theAttributeSet.add(new JobName(theTitle, null));
		setAttributeSet(theAttributeSet);
	}

	
	/**
	 * Adds the specified <code>PrintRequestAttributeSet</code>
	 * to the <code>PrintRequestAttributeSet</code> that is by default used
	 * to print an exception trace.
	 * <p>
	 * See the class code for details of the current default print attributes.
	 * 
	 * @param theNewAttributes Attributes to be added.
	 * 
	 */
	public static void addPrintAttributes(PrintRequestAttributeSet theNewAttributes) {
		// Values in categories already present are replaced; the rest of the defaults remain.
		PRINT_ATTRIBUTE_SET.addAll(theNewAttributes);	
	}
	

	/**
	 * This method prints the specified <code>Throwable</code> with the
	 * specified job title.
	 * <p>
	 * Default print attributes are used. See the class code for details.
	 * 
	 * @param theThrowable <code>Throwable</code> to be printed.
	 * 
	 * @param theTitle Print-job title.
	 * 
	 */
	public static void printTrace(Throwable theThrowable, String theTitle) {
		// The same shared set serves both as the printer's attributes and as the job's request
		// attributes.
		PrintManager.printPrintable(new ExceptionTracePrinter(theThrowable, theTitle),
				PRINT_ATTRIBUTE_SET);	
	}

	
	/**
	 * Sets the <code>PrintRequestAttributeSet</code> that is by default used
	 * to print an exception trace.
	 * <p>
	 * See the class code for details of the current default print attributes.
	 * 
	 * @param theNewAttributes Attributes to be used.
	 * 
	 */
	public static void setPrintAttributeSet(PrintRequestAttributeSet theNewAttributes) {
		// The field is final, so the defaults are replaced in place. The built-in defaults are
		// gone after this call.
		PRINT_ATTRIBUTE_SET.clear();
		PRINT_ATTRIBUTE_SET.addAll(theNewAttributes);	
	}
	

	//=========================================================================
	// ExceptionTracePrinter --> PRIVATE METHODS.
	//=========================================================================
	
	
	private static JEditorPane createExceptionTraceEditorPane(Throwable theThrowable) {
		// String concatenation writes a null message as the text "null".
		StringBuffer theHtml = new StringBuffer(512);
		String theCausedByLabel = null;
		URL theIconUrl = BasicResourceManager.getResourceURL("error.gif");
		theHtml.append("<HTML>" +
			"<TABLE BGCOLOR='#EDEFDF' BORDER='1' WIDTH='100%'>" +
			"<TR>" +
			"<TD WIDTH='60'><CENTER><H1><IMG SRC='" + theIconUrl + "'>" +
			"</H1></CENTER></TD>" +
				"<TD>" +
				"<FONT face='sansserif'>" +
				"Type: " + theThrowable.getClass().getName() + "<BR>" +
				"<B>" + theThrowable.getMessage() + "</B>" +
				"</FONT>" +
				"</TD>" +
				"</TR>" +
				"</TABLE>" +
				"<FONT size='-2'><TT>" +
				"<P><B>" + theThrowable + "</B>" +
				JpdfException.getExceptionTraceHtml(theThrowable, 99));
		theCausedByLabel = BasicLocalizationManager.getLocalizedString("causedBy", "Caused By");
		// Each cause in the chain gets its own labelled trace section, appended after the
		// top-level one.
		for(theThrowable = theThrowable.getCause();
			theThrowable != null;
			theThrowable = theThrowable.getCause()) {
			theHtml.append("<P><B>" + theCausedByLabel + ": " + theThrowable + "</B>" +
				JpdfException.getExceptionTraceHtml(theThrowable, 99));
		}
		theHtml.append("</FONT></TT><BR>" +
				"</HTML>");
		return new SynchronousLoadEditorPane(theHtml.toString());
	}


	private static PrintRequestAttributeSet createPrintAttributeSet() {
		PrintRequestAttributeSet theAttributeSet = new HashPrintRequestAttributeSet();
		String theDateAndTimeMarker = null;
		// Builds the default set once, when the class is loaded.
		PrintUtility.updateAttributeSet(true, 0.5f, 0.33f, 0.33f, 0.33f, theAttributeSet, false);
		theDateAndTimeMarker = "[-d-] [-t-]";
		theAttributeSet.add(new PageHeadNotes("[-T-]", "", theDateAndTimeMarker));
		return theAttributeSet;
	}
	

	//=========================================================================
	// ExceptionTracePrinter --> PRIVATE CONSTANTS.
	//=========================================================================
	
	
	private static final PrintRequestAttributeSet PRINT_ATTRIBUTE_SET = createPrintAttributeSet();

	
	private final Throwable ORIGINAL_THROWABLE;

}
