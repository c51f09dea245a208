package jpdf.report.form.text;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.border.Border;

import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.swing.DoNotPrintConfigure;

import priritec.gui.component.html.SynchronousLoadEditorPane;

/**
 * Editor pane showing HTML from a string or a URL. Every instance is transparent and marked for
 * printing.
 */
public class HtmlFormEditorPane
	extends SynchronousLoadEditorPane
	implements DoNotPrintConfigure {

// ==================== CONSTRUCTORS ====================
	/**
	 * Create an instance from the given HTML using the specified
	 * font -- with no border.
	 * @param theHtml the HTML to use.
	 * @param theDefaultFont the default font to use.
	 */
	public HtmlFormEditorPane(String theHtml, Font theDefaultFont) {
		// A null border means the pane has no border.
		this(theHtml, theDefaultFont, null);
	}

	/**
	 * Create an instance from the given HTML using the specified
	 * font and border.
	 * @param theHtml the HTML to use.
	 * @param theDefaultFont the default font to use -- if null the default
	 *   font is used.
	 * @param theBorder the border to use -- if null then no border is used.
	 */

	public HtmlFormEditorPane(String theHtml, Font theDefaultFont,
							  Border theBorder) {
		super(theHtml, theDefaultFont);
		initializeContents(theBorder);
	}

	/**
	 * Create an instance from a URL using the specified
	 * font and no border.  Since the loading of the URL may fail, this
	 * constructor is declared private so that it can only be used by
	 * the static factory methods.
	 * @param theUrl the URL of the HTML to use.
	 * @param theDefaultFont the default font to use -- if null the default
	 *   font is used.
	 */

	private HtmlFormEditorPane(URL theUrl, Font theDefaultFont)
		throws IOException {
		// This constructor can throw, so it is used only by the URL factory, which replaces a
		// failure with an error-message pane.
		super(theUrl, theDefaultFont);
		initializeContents(null);
	}

// ==================== PUBLIC METHODS ====================
	/**
	 * Create a component for a file that contains the HTML to show.
	 * @param theHtmlFile the file with the HTML.
	 * @param theDefaultFont the font to use -- this specifies both the
	 *   default font and the font to derive from when HTML markers are
	 *   encountered.
	 * @return the component for displaying the HTML.  If the file could
	 *   not be loaded then a component with an error message is created.
	 */

	public static HtmlFormEditorPane createInstance(File theHtmlFile,
													Font theDefaultFont) {
		HtmlFormEditorPane theHtmlFormEditorPane = null;
		String theMsg = null;

		try {
			// Only the conversion to a URL is caught here. Load failures are handled inside the
			// URL factory, so this method never returns null.
			theHtmlFormEditorPane = createInstance(theHtmlFile.toURL(),
												   theDefaultFont);
		} catch (MalformedURLException theEx) {
			theMsg = "<H2><FONT color='red'>***ERROR -- Could not open "
					 + "File: " + theHtmlFile + "</FONT></H2>"
					 + "<BR><TT>" + theEx + "</TT>";

			theHtmlFormEditorPane = new HtmlFormEditorPane(theMsg,
														   theDefaultFont);
		}

		return theHtmlFormEditorPane;
	}

	/**
	 * Create a component for a URL that contains the HTML to show.
	 * @param theHtmlUrl the URL with the HTML.
	 * @param theDefaultFont the font to use -- this specifies both the
	 *   default font and the font to derive from when HTML markers are
	 *   encountered.
	 * @return the component for displaying the HTML.  If the URL could
	 *   not be loaded then a component with an error message is created.
	 */

	public static HtmlFormEditorPane createInstance(URL theHtmlUrl,
													Font theDefaultFont) {
		HtmlFormEditorPane theHtmlFormEditorPane = null;
		String theMsg = null;

		try {
			theHtmlFormEditorPane =
				new HtmlFormEditorPane(theHtmlUrl, theDefaultFont);
		} catch (Throwable theEx) {
			theMsg = "<H2><FONT color='red'>***ERROR -- Could not open "
					 + "URL: " + theHtmlUrl + "</FONT></H2>"
					 + "<BR><TT>" + theEx + "</TT>";

			theHtmlFormEditorPane = new HtmlFormEditorPane(theMsg,
														   theDefaultFont);
		}

		return theHtmlFormEditorPane;
	}

	public int sizeToWidth(int theWidth) {
		// The pane's current insets are passed, so the border chosen at construction counts toward
		// the sizing.
		return AbstractTextComponentPrinter.sizeComponentToWidth(
			this, getInsets(), theWidth, 1.0f);
	}

// ==================== PRIVATE METHODS ====================
	private void initializeContents(Border theBorder) {
		// Shared by all constructors, so panes built from a string, a URL or an error message are
		// configured alike.
		setBorder(theBorder);

		// Do not paint a background
		setOpaque(false);

		// this component is printable
		putClientProperty("JpdfPrintClone", Boolean.TRUE);

		// Configure the pane for printing
		EditorPanePrinter.configureForPrinting(this, false);
	}

};
