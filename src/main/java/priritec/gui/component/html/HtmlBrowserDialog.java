package priritec.gui.component.html;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.gui.dialog.BasicDialog;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

/**
 * @(#)HtmlBrowserDialog.java
 * This dialog window displays the contents of an HTML file.
 */
public class HtmlBrowserDialog extends BasicDialog
	implements HtmlViewerPane.PageLoadObserver {
	
/* ATTRIBUTES */ 
	private static  final Dimension DEFAULT_SIZE = new Dimension(800, 450); 
	private static  final	boolean		IS_MODAL		= false;
	private static 			   boolean 	
		htmlNavigationAudible      = true,
		toIncludeRefreshButton = false;
	private static			 int fontSizeIndex = HtmlViewerPane.DEFAULT_FONT_SIZE_INDEX;

	protected final HtmlViewerPane HTML_VIEWER;
	private   final UrlNavigationHistory	URL_HISTORY = new UrlNavigationHistory();

	private   final BiggerFontButton	    BIGGER_FONT_BUTTON;
	private   final SmallerFontButton		SMALLER_FONT_BUTTON;
	private   final NextButton				NEXT_BUTTON;
	private   final PrevButton				PREV_BUTTON;
	
/* CONSTRUCTORS */
	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerDialog 	the dialog window which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 */
	public HtmlBrowserDialog(final Dialog theOwnerDialog, final String theDialogTitle) {
		// Builds an empty dialog that stays hidden until setVisible is called.
		this(theOwnerDialog, theDialogTitle, DEFAULT_SIZE, null, null, false);
	}

	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerDialog 	the dialog window which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 * @param theHtmlFile	 		the name of the HTML file whose contents are to be viewed.
	 */
	public HtmlBrowserDialog(final Dialog		theOwnerDialog, 
								             final String theDialogTitle,
								             final String theHtmlFile) {
		// Giving a file shows the dialog at once.
		this(theOwnerDialog, theDialogTitle, DEFAULT_SIZE, null, theHtmlFile, true);
	}

	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerDialog 	the dialog window which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 * @param theHtmlFile	 		the name of the HTML file whose contents are to be viewed.
	 * @param isToBeShown  		true, if this dialog is to be viewed; false, otherwise.
	 */
	public HtmlBrowserDialog(final Dialog		theOwnerDialog, 
								             final String 		theDialogTitle,
								             final String 		theHtmlFile,
								             final boolean 		isToBeShown) {
		this(theOwnerDialog, theDialogTitle, DEFAULT_SIZE, null, theHtmlFile, isToBeShown);
	}

	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerDialog 	the dialog window which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 * @param theDialogSize  	the size of this dialog.
	 * @param theLocale 				the locale to be used.
	 * @param theHtmlFile	 		the name of the HTML file whose contents are to be viewed.
	 * @param isToBeShown  		true, if this dialog is to be viewed; false, otherwise.
	 */
	public HtmlBrowserDialog(final Dialog		 theOwnerDialog, 
								             final String 	 theDialogTitle,
								             final Dimension theDialogSize,
								             final Locale		 theLocale,
								             final String 	 theHtmlFile,
								             final boolean	 isToBeShown) {
		// Both owner variants build the same contents, and a null size falls back to the shared
		// DEFAULT_SIZE. The dialog is non-modal, so its owner stays usable while it is open.
		super(theOwnerDialog, theDialogTitle, 
				  (theDialogSize == null)? DEFAULT_SIZE : theDialogSize,
				  IS_MODAL, 2);
		// Passing this as the load observer makes every page change call loadedHtmlPage. The font
		// size starts at the index left by the last removed dialog.
		HTML_VIEWER = new HtmlViewerPane(true, this, getFontSizeIndex());
		HTML_VIEWER.setMargin(new Insets(0, 0, 0, 0));
		HTML_VIEWER.addHyperlinkListener(new LinkListener());
		// With no locale the buttons get fixed English labels; otherwise their labels come from
		// BasicLocalizationManager.
		if (theLocale == null) {
			BIGGER_FONT_BUTTON  = new  BiggerFontButton();
			SMALLER_FONT_BUTTON = new SmallerFontButton();
			NEXT_BUTTON 		    = new NextButton();
			PREV_BUTTON 		    = new PrevButton();
		}
		else {
			BIGGER_FONT_BUTTON  = new   BiggerFontButton(theLocale);
			SMALLER_FONT_BUTTON = new SmallerFontButton(theLocale);
			NEXT_BUTTON 		    = new NextButton(theLocale);
			PREV_BUTTON 		    = new PrevButton(theLocale);
		}
		// The buttons must exist before initializeContents, which places them in the tool bar.
		// Loading must follow it, since loadUrl enables the history buttons, and showing comes
		// last, after the page has been requested.
		initializeContents(theLocale);
		if (theHtmlFile != null)
			loadFile(theHtmlFile);
		if (isToBeShown) {
			setVisible(true);
		}
	}
	
	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerFrame 	the frame which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 */
	public HtmlBrowserDialog(final Frame theOwnerFrame, final String theDialogTitle) {
		this(theOwnerFrame, theDialogTitle, DEFAULT_SIZE, null, null, false);
	}

	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerFrame 	the frame which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 * @param theHtmlFile	 		the name of the HTML file whose contents are to be viewed.
	 */
	public HtmlBrowserDialog(final Frame theOwnerFrame, 
								             final String theDialogTitle,
								             final String theHtmlFile) {
		this(theOwnerFrame, theDialogTitle, DEFAULT_SIZE, null, theHtmlFile, true);
	}

	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerFrame 	the frame which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 * @param theHtmlFile	 		the name of the HTML file whose contents are to be viewed.
	 * @param isToBeShown  		true, if this dialog is to be viewed; false, otherwise.
	 */
	public HtmlBrowserDialog(final Frame  theOwnerFrame, 
								             final String theDialogTitle,
								             final String theHtmlFile,
								             final boolean isToBeShown) {
		this(theOwnerFrame, theDialogTitle, DEFAULT_SIZE, null, theHtmlFile, isToBeShown);
	}

	/** 
	 * Constructs this manager for the contents of the HTML
	 * file being displayed.
	 * @param theOwnerFrame 	the frame which owns this dialog window.
	 * @param theDialogTitle 	the title of this dialog window.
	 * @param theDialogSize  	the size of this dialog.
	 * @param theLocale 		the locale to be used.
	 * @param theHtmlFile	 	the name of the HTML file whose contents are to be viewed.
	 * @param isToBeShown  		true, if this dialog is to be viewed; false, otherwise.
	 */
	public HtmlBrowserDialog(final Frame 	  theOwnerFrame,  
								             final String 	theDialogTitle,
								             final Dimension theDialogSize,
								             final Locale		theLocale,
								             final String 	theHtmlFile,
								             final boolean 	isToBeShown) {
		super(theOwnerFrame, theDialogTitle, 
				  (theDialogSize == null)? DEFAULT_SIZE : theDialogSize,
				  IS_MODAL, 2);
		HTML_VIEWER = new HtmlViewerPane(true, this, getFontSizeIndex());
		HTML_VIEWER.setMargin(new Insets(0, 0, 0, 0));
		HTML_VIEWER.addHyperlinkListener(new LinkListener());
		if (theLocale == null) {
			BIGGER_FONT_BUTTON  = new  BiggerFontButton();
			SMALLER_FONT_BUTTON = new SmallerFontButton();
			NEXT_BUTTON 		    = new NextButton();
			PREV_BUTTON 		    = new PrevButton();
		}
		else {
			BIGGER_FONT_BUTTON  = new   BiggerFontButton(theLocale);
			SMALLER_FONT_BUTTON = new SmallerFontButton(theLocale);
			NEXT_BUTTON 		    = new NextButton(theLocale);
			PREV_BUTTON 		    = new PrevButton(theLocale);
		}
		initializeContents(theLocale);
		if (theHtmlFile != null)
			loadFile(theHtmlFile);
		if (isToBeShown) {
			setVisible(true);
		}
	}
	
/* METHODS */
	/**
	 * Adds the specified component to the tool bar.
	 */
	public void addToolBarComponent(final JComponent theComponent) {
		JPanel theToolBarPanel = getToolBarPanel();
		if (theToolBarPanel != null) {
			theToolBarPanel.add(theComponent);
		}
	}

	/**
	 * @return true, if button navigation is audible; false, otherwise.
	 */
	public static boolean isHtmlNavigationAudible() {
		return htmlNavigationAudible;
	}

	/**
	 * @return true, if the refresh button is included; false, otherwise.
	 */
	public static boolean isToIncludeRefreshButton() {
		return toIncludeRefreshButton;
	}
	
	/**
	 * @see priritec.gui.component.html.HtmlViewerPane.PageLoadObserver#loadedHtmlPage(java.net.URL)
	 */
	public void loadedHtmlPage(final URL thePage) {
		// Called through the viewer's page property change; it resets the wait cursor set by the
		// font and refresh buttons.
		setDefaultCursor();
	}

	/**
	 * Loads the specified HTML file, displaying an error message
	 * if its name does not form a valid URL.
	 */
	public void loadFile(String theFileName) { 
		if (theFileName.charAt(0) == '/') {
			// For UNIX systems.
			theFileName = "file://localhost" + theFileName;
		}
		else {
			// For Windows systems.
			theFileName = "file://localhost/" + theFileName;
		}
		try {
			loadUrl(new URL(theFileName), true);
		}
		catch ( MalformedURLException theEx ) {
			// Only malformed names are handled here; read errors are reported by loadUrl.
			setDefaultCursor();
			handleException( new Exception("Invalid HTML File URL: " + theFileName));
		} 
	}
	
	/**
	 * Loads the specified URL and records it in the navigation history.
	 */
	public void loadUrl(final URL theFileUrl) {
		loadUrl(theFileUrl, true);
	}

	/**
	 * Removes this dialog, remembering its size and font size index.
	 */
	public void remove() {
		// DEFAULT_SIZE is one shared object, so writing into it makes every dialog built later
		// without an explicit size open at the size this one had when removed.
		DEFAULT_SIZE.width  = getWidth();
		DEFAULT_SIZE.height = getHeight();
		// The static index carries the reader's font choice to the next dialog, whose viewer
		// starts at it.
		setFontSizeIndex(HTML_VIEWER.getBaseFontSizeIndex());
		super.remove();
	}

	/**
	 * Turns audibleNavigation on or off.
	 */
	public static void setHtmlNavigationAudible(final boolean isAudiable) {
		htmlNavigationAudible = isAudiable;
	}

	/**
	 * Turns the include refresh button flag on or off.
	 */
	public static void setToIncludeRefreshButton(final boolean isToInclude) {
		toIncludeRefreshButton = isToInclude;
	}	


	/**
	 * Returns a text description  (using HTML tags)
	 * of the contents of a stack trace.
	 */
	protected String buildHtmlExceptionTrace(final Throwable theEx) {
		final StackTraceElement[] theStackTrace = theEx.getStackTrace();
		// Capacity assumes about 50 characters per frame; an empty trace yields an empty string.
		final StringBuffer theErrorString =
			new StringBuffer(theStackTrace.length * 50);

		for (int ii = 0; ii < theStackTrace.length; ii++) {
			theErrorString.append("<BR>&nbsp;&nbsp;" + 
				theStackTrace[ii].toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		return (theErrorString.toString());
	}

	/**
	 * Displays the message for an error which occurred
	 * when attempting to display the HTML page.
	 */
	protected void displayErrorMessage(final String theMessage)
	{
		// Sound a bell.
		Toolkit.getDefaultToolkit().beep();
		final String theHtmlString = 
			"<HTML>" +
			"<HEAD>" +
				"<TITLE> HTML Display Error </TITLE>" +
			"</HEAD>" +
			"<BODY BGCOLOR=\"#dfdfdf\">" +
				"<FONT FACE=\"Arial\" COLOR=\"#ff0000\" SIZE=\"+0\"><B>"
					+ theMessage + "</B>" +
				"</FONT>" +
			"</BODY>" +
			"</HTML>";
		// theMessage is inserted as HTML without escaping, so callers may embed tags such as <BR>,
		// and any markup in an exception text is rendered too.
		HTML_VIEWER.loadHtml(theHtmlString);
	}

	/**
	 * Handles a general Exception in the method calling loadUrl()
	 * by displaying the exception.
	 */
	protected void handleException(final Throwable theEx)
	{
		displayErrorMessage("Error: " + theEx.toString());
	}

	/**
	 * Displays a message indicating that the HTML file does not exist.
	 */
	protected void handleException(final FileNotFoundException theEx,
								   				  	     final String theHtmlFile) 
	{
		displayErrorMessage("<BR>This HTML File does not exist: &nbsp;"
			+ "<FONT FACE=\"Monospaced\" SIZE=\"+0\" COLOR=\"#000000\">"
			+ theHtmlFile + "</FONT>" );
	}

	/**
	 * Handles a general Exception, displaying the exception
	 * and, possibly, the URL Address which caused the problem.
	 */
	protected void handleException(final Throwable theEx, final URL theUrl)
	{
		String theErrorString = null;

		theErrorString = "URL: " + theUrl + 
					"<BR>Error: " + theEx.toString();
		
		// When no URL is known the message reads "URL: null", and the stack trace is appended in a
		// smaller font.
		if (theUrl == null) {
			// Without a URL, the stack trace is displayed as well.
			theErrorString += ("<BR><FONT SIZE=\"-1\">" +
				buildHtmlExceptionTrace(theEx) + "</FONT>"); 
		}
		displayErrorMessage(theErrorString);
	}

	/**
	 * Loads the specified URL
	 * and displays the appropriate message in the window.
	 */
	protected void loadUrl(final URL theFileUrl, final boolean isToRecordNavigation) {
		// The flag is read on every load, so changing it takes effect at once for all open
		// dialogs.
		if (isHtmlNavigationAudible()) {
			BasicResourceManager.click();
		}
		try  {
			HTML_VIEWER.loadUrl(theFileUrl);
		}
		catch ( FileNotFoundException theEx ) {
			setDefaultCursor();
			handleException(theEx, theFileUrl.getFile());
		}
		catch( IOException theEx ) {
			setDefaultCursor();
			handleException(theEx, theFileUrl);
		}
		// The URL is recorded even when the load failed and an error page is shown. Previous and
		// Next pass false so that stepping through the history adds no entries. Any recorded
		// navigation always leaves Next disabled.
		if (isToRecordNavigation) {
			URL_HISTORY.recordNavigation(theFileUrl);
			PREV_BUTTON.setEnabled(URL_HISTORY.isPreviousAllowed());
			NEXT_BUTTON.setEnabled(false);
		}
	}
	
	/**
	 * Returns the panel which contains the tool bar and the HTML display.
	 */
	private JPanel createCentralPanel(final Locale theLocale) {
		final JPanel thePanel = new JPanel(new BorderLayout(2, 2));
		thePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		thePanel.add(createToolBarPanel(theLocale), BorderLayout.NORTH);
		thePanel.add(HTML_VIEWER.createContainingDisplayPanel(), BorderLayout.CENTER);
		return thePanel;
	}

	/**
	 * Returns the tool bar panel which contains the navigation and font buttons.
	 */
	private JPanel createToolBarPanel(final Locale theLocale) {
		final JPanel thePanel = new JPanel(new RowLayout(2, 3));
		thePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		thePanel.add(PREV_BUTTON);
		thePanel.add(NEXT_BUTTON);
		// The flag is read only here, so changing it affects only dialogs constructed afterwards.
		if (isToIncludeRefreshButton()) {
			thePanel.add((theLocale == null)? 
					         new RefreshButton() : new RefreshButton(theLocale));
		}
		thePanel.add(SMALLER_FONT_BUTTON);
		thePanel.add(BIGGER_FONT_BUTTON);
		return thePanel;
	}

	/**
	 * @return the fontSizeIndex
	 */
	private static int getFontSizeIndex() {
		return fontSizeIndex;
	}

	/**
	 * Returns the toolbar panel.
	 */
	private JPanel getToolBarPanel() {
		// Relies on the layout built by initializeContents. The central panel must be the first
		// component of the content pane, and the tool bar must have been added to it before the
		// HTML display. Adding anything to the content pane ahead of it, or calling this before
		// initializeContents, breaks these casts.
		final JPanel thePanel = 
			(JPanel)getContentPane().getComponent(0);
		return (JPanel)thePanel.getComponent(0);
	}

	/**
	 * Initializes the contents of the frame.
	 */
	private void initializeContents(final Locale theLocale) {
		setResizable(true);
		getContentPane().add(createCentralPanel(theLocale), BorderLayout.CENTER);
	}
	
	/**
	 * @param theSizeIndex the size value to set.
	 */
	private static void setFontSizeIndex(final int theSizeIndex) {
		fontSizeIndex = theSizeIndex;
	}

	/**
	 * This class enables the user to view the
	 * next page in the navigation history.
	 */
	private class NextButton extends AbstractToolBarButton {
		
		/** 
		 * Constructs the button.  
		 */
		public NextButton() {
			super(IconRetriever.getArrowRightIcon(), "Next");
			setEnabled(false);
		}

		/** 
		 * Constructs the button.  
		 */
		public NextButton(final Locale theLocale) {
			super(IconRetriever.getArrowRightIcon(), 
					  BasicLocalizationManager.getLocalizedString("page.next"));
			setEnabled(false);
		}
		
		/**
		 * Loads the next URL from the history.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
			final URL theUrl = URL_HISTORY.getNextUrl(true);
			if (theUrl != null) {
				loadUrl(theUrl, false);
				// Having moved forward, there is always a page behind, so Previous is enabled.
				PREV_BUTTON.setEnabled(true);
				NEXT_BUTTON.setEnabled(URL_HISTORY.isNextAllowed());
			}
		}	
	}

	/**
	 * This class enables the user to view the
	 * previous page in the navigation history.
	 */
	private class PrevButton extends AbstractToolBarButton {

		/** 
		 * Constructs the button.  
		 */
		public PrevButton() {
			super(IconRetriever.getArrowLeftIcon(), "Previous");
			setEnabled(false);
		}
		/** 
		 * Constructs the button.  
		 */
		public PrevButton(final Locale theLocale) {
			super(IconRetriever.getArrowLeftIcon(), 
					  BasicLocalizationManager.getLocalizedString("page.previous"));
			setEnabled(false);
		}
		
		/**
		 * Loads the previous URL from the history.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
			final URL theUrl = URL_HISTORY.getPreviousUrl(true);
			if (theUrl != null) {
				loadUrl(theUrl, false);
				PREV_BUTTON.setEnabled(URL_HISTORY.isPreviousAllowed());
				// Having moved back, there is always a page ahead, so Next is enabled.
				NEXT_BUTTON.setEnabled(true);
			}
		}	
	}
	
	/**
	 * This class enables the user to reduce the font to be displayed by decreasing
	 * the base font size.
	 */
	private class SmallerFontButton extends AbstractToolBarButton {

		/** 
		 * Constructs the button.  
		 */
		public SmallerFontButton() {
			super(IconRetriever.getFontSmallerIcon(), "Smaller Font");
		}

		/** 
		 * Constructs the button.  
		 */
		public SmallerFontButton(final Locale theLocale) {
			super(IconRetriever.getFontSmallerIcon(), 
					  BasicLocalizationManager.getLocalizedString("smallerFont"));
		}

		
		/**
		 * Sets the next smaller font size and reloads the contents of the displayed page.
		 * Deactivate this button after setting the font to the smallest font size.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
			setWaitCursor();
			try {
				// The viewer returns false once the smallest index is reached, which disables this
				// button; going from 2 to 1 returns false. On an IOException the enabled state is
				// left as it was. Any step down leaves room to grow, so the other button is always
				// re-enabled.
				setEnabled(HTML_VIEWER.decrementBaseFontSizeIndex());
			}
			catch (IOException theEx) {
				setDefaultCursor();
				handleException(theEx);
			}
			BIGGER_FONT_BUTTON.setEnabled(true);
			// Without a loaded page no load notification resets the cursor.
			if (HTML_VIEWER.getPage() == null) {
				setDefaultCursor();
			}
		}	
	}

	/**
	 * This class enables the user to enlarge the font to be displayed by increasing
	 * the base font size.
	 */
	private class BiggerFontButton extends AbstractToolBarButton {
		
		
		/** 
		 * Constructs the button.  
		 */
		public BiggerFontButton() {
			super(IconRetriever.getFontBiggerIcon(), "Bigger Font");
		}

		/** 
		 * Constructs the button.  
		 */
		public BiggerFontButton(final Locale theLocale) {
			super(IconRetriever.getFontBiggerIcon(), 
					  BasicLocalizationManager.getLocalizedString("biggerFont"));
		}
		
		/**
		 * Sets the next larger font size and reloads the contents of the displayed page.
		 * Deactivate this button after setting the font to the largest font size.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
			setWaitCursor();
			try {
				// This mirrors the smaller font button: going from 6 to 7 returns false and
				// disables this button, and the smaller button is always re-enabled.
				setEnabled(HTML_VIEWER.incrementBaseFontSizeIndex());
			}
			catch (IOException theEx) {
				setDefaultCursor();
				handleException(theEx);
			}
			SMALLER_FONT_BUTTON.setEnabled(true);
			if (HTML_VIEWER.getPage() == null) {
				// Without a loaded page no load notification resets the cursor.
				setDefaultCursor();
			}
		}
	}
	
	/**
	 * This class enables the user to reload the contents of the displayed page.
	 */
	private class RefreshButton extends AbstractToolBarButton {
		
		/** 
		 * Constructs the button.  
		 */
		public RefreshButton() {
			super(IconRetriever.getRefreshIcon(), "Refresh");
		}

		/** 
		 * Constructs the button.  
		 */
		public RefreshButton(final Locale theLocale) {
			super(IconRetriever.getRefreshIcon(), 
					  BasicLocalizationManager.getLocalizedString("refresh"));
		}
		
		/**
		 * Reloads the contents of the displayed page.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
			setWaitCursor();
			try {
				HTML_VIEWER.refreshContents();
			}
			catch (IOException theEx) {
				setDefaultCursor();
				handleException(theEx);
			}
			// Without a loaded page no load notification resets the cursor.
			if (HTML_VIEWER.getPage() == null) {
				setDefaultCursor();
			}
		}
	}
	
	/**
	 * This listener reacts to hyperlinks when indicated by the user.
	 */
	private class LinkListener extends AbstractHtmlLinkListener { 
		/**
		 * Resets the contents of the dislay area to the specified
		 * URL location.
		 */
		protected void processClickedLinkUrl(final URL theUrl) {
			// Link clicks go through the recording loadUrl, so each one becomes a history entry.
			loadUrl(theUrl);
		}
	}
	
}
