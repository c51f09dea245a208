package priritec.gui.component.html;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import priritec.gui.constant.UserInterfaceConstant;

/**
 * @(#)HtmlViewerPane.java
 *
 * This pane displays the contents of an HTML
 * file to an area.
 */
public class HtmlViewerPane extends JEditorPane {

/* ATTRIBUTES */
	public static final int DEFAULT_FONT_SIZE_INDEX = 4,
												  MIN_FONT_SIZE_INDEX = 1,
												  MAX_FONT_SIZE_INDEX = 7;
	private final PageLoadObserver LOAD_OBSERVER;
	
	/**
	 * This index always stays within MIN_FONT_SIZE_INDEX..MAX_FONT_SIZE_INDEX.
	 */
	private	  int   fontSizeIndex = DEFAULT_FONT_SIZE_INDEX;
	
/* NESTED CLASSES */		
	/**
	 * This interface enables us to observe the loading of 
	 * the contents of a page.
	 */
  public interface PageLoadObserver {
  	/** 
  	 * This method enables us to observe the loading of a page.
  	 * @param page 	the URL of the page which has been loaded.
  	 */
  	public void loadedHtmlPage(final URL page);
  }

	/**
	 * Notifies the load listener of a change in the loaded page.
	 */
	private class PageLoadListener implements PropertyChangeListener {
		
		/**
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(final PropertyChangeEvent theEvent) {
			// The listener is registered only when an observer exists, so LOAD_OBSERVER is never
			// null here.
			if (theEvent.getPropertyName() == "page") {
				LOAD_OBSERVER.loadedHtmlPage((URL) theEvent.getNewValue());
			}
		}
	}
	
/* CONSTRUCTORS */	
  /**
   * Sets up the viewer pane.
   */
  public HtmlViewerPane() {
  	this(false, null, DEFAULT_FONT_SIZE_INDEX);
  }
  
  /**
   * Sets up the viewer pane.
   * @param isEnabled 	true, if we are to enable the pane.
   */
  public HtmlViewerPane(final boolean isEnabled) {
  	this(isEnabled, null, DEFAULT_FONT_SIZE_INDEX);
  }
  
  /**
   * Sets up the viewer pane.
   * @param theIsEnabled 	true, if we are to enable the pane.
   * @param theLoadObserver   the object which observes loader page loadings.
   */
  public HtmlViewerPane(final boolean 		theIsEnabled, 
		  							final PageLoadObserver theLoadObserver) {
  	this(theIsEnabled, theLoadObserver, DEFAULT_FONT_SIZE_INDEX);
  }

  /**
   * Sets up the viewer pane.
   * @param theIsEnabled 	true, if we are to enable the pane.
   * @param theLoadObserver   the object which observes loader page loadings.
   * @param theBaseFontSizeIndex	the size of the font to be used. 
   */
  public HtmlViewerPane(final boolean 		theIsEnabled, 
		  							final PageLoadObserver theLoadObserver,
		  							final int							 theBaseFontSizeIndex) {
		LOAD_OBSERVER = theLoadObserver;
  	// Out-of-range indexes are clamped to 1..7, the range StyleSheet.setBaseFontSize accepts.
  	setBaseFontSizeIndex(theBaseFontSizeIndex);
		setEditable(false);
		setEnabled(theIsEnabled);
		setOpaque(true);
		setEditorKit(createEditorKit());
		if (LOAD_OBSERVER != null) {
			addPropertyChangeListener(new PageLoadListener());
		}
  }
  
  /**
   * Adds a rule to the style sheet of the editor kit.
   * StyleSheet is used to loosely control in real time the style used to render an HTML document. 
   * Style specifications can be read from an HTML file by calling loadRules(). 
   * Styles can also be added by calling addRule(). 
   * Selectors are based upon HTML tags, the id attribute, and/or the class attribute. 
   * Here are some examples of valid style rules: 
   * body { margin, top = 18pt, left = 1em } 
   * p { color = 0x4D4D4D, margin, top = 1em, bottom = 1em } 
   * .lighttext { color = 0xFFFFC0 } 
   * pre { font = "Monospaced bold 12" } 
   * These rules match the selectors "body", "p", ".lighttext", and "pre", respectively. 
   * Note that in the property list of a rule, the ; is an in-line margin separator as well.
   * @param theRule   the rule which controls in real time the style applied to
   * 									the rendering of an HTML document.
   */
  public void addCssRule(final String theRule) {
  	StyleSheet theStyleSheet = 
  		((HTMLEditorKit)getEditorKit()).getStyleSheet();
  	theStyleSheet.addRule(theRule);
  }
  
  /**
   * A convenience method for adding Cascading Style Sheet-like rules.
   * Example:
   * <pre> 
   * 		BodyBorderStyleRule = 
   * 		"body {border-style:outset; border-color:black; padding:0pt; vertical-align:50%} ";
   * 		myHtmlViewerPane.addCssRuleToDoc(BodyBorderStyleRule);
   * </pre>
   * @param theRule  the rule which controls in real time the style applied to
   * 							the rendering of an HTML document.
   */
  public void addCssRuleToDoc(final String theRule) {
  	// Rules go into the current document's style sheet and are lost when loadHtml or a new page
  	// replaces the document; addCssRule targets the kit's sheet instead.
  	final StyleSheet theStyleSheet = 
  		((HTMLDocument)getDocument()).getStyleSheet();
  	theStyleSheet.addRule(theRule);
  }
  
	/**
	 * Constructs the area of the frame which displays HTML messages.
	 */
	public JPanel createContainingDisplayPanel() {
		final JPanel thePanel = new JPanel(new BorderLayout());
		thePanel.setBorder(UserInterfaceConstant.DEFAULT_BORDER);
		thePanel.add(new JScrollPane(this), BorderLayout.CENTER);
		return thePanel;
	}

  /**
   * Decrement the base font size index and return false if we have reached MIN_FONT_SIZE_INDEX.  
   */
  public boolean decrementBaseFontSizeIndex() throws IOException {
  	// At the minimum nothing is reloaded and false is returned. From 2 the index becomes 1, the
  	// page reloads, and false tells the caller no smaller size remains. An IOException from the
  	// reload leaves the index already changed.
  	if (fontSizeIndex > MIN_FONT_SIZE_INDEX) {
  		fontSizeIndex--;
  		refreshContents();
  	}
  	return (fontSizeIndex > MIN_FONT_SIZE_INDEX);
  }
  
	/**
	 * @return the fontSize
	 */
	public int getBaseFontSizeIndex() {
		return fontSizeIndex;
	}

  /**
   * Loads the contents of the specified file and applies the base
   * font size to the style sheet of the loaded document.
   * @param theFileName the name of the file whose contents are to be loaded.
   */
  public void loadFile(final String theFileName) throws IOException {
  	HTMLDocument theDocument = null;

  	if (theFileName.charAt(0) == '/') {
  		// For UNIX systems.
  		setPage(new URL("file://" + theFileName));
  	}
  	else {
  		// For Windows systems.
  		setPage(new URL("file:///" + theFileName));
  	}
  	theDocument = (HTMLDocument)getDocument();
  	theDocument.getStyleSheet().setBaseFontSize(fontSizeIndex);
  }

  /**
   * Replaces the current document with that described by the <code>theHtml</code> string.
   * @param theHtml  the HTML string to be displayed.
   */
  public void loadHtml(final String theHtml) {
  	HTMLDocument theDoc = null;
  	
  	// A fresh document is created so nothing from the previous one, such as its base or page,
  	// carries over. The base font size is set before the text goes in.
  	theDoc = (HTMLDocument)getEditorKit().createDefaultDocument();
  	setDocument(theDoc);
  	theDoc.getStyleSheet().setBaseFontSize(fontSizeIndex);
  	setText(theHtml);
  }

  /**
   * Replaces the current document with that described by the <code>theHtml</code> string,
   * with a base URL.  
   * @param theHtml  the HTML string to be displayed.
   * @param theBase  the base.
   */
  public void loadHtml(final String theHtml, final URL theBase) {
  	HTMLDocument theDoc = null;
  	
  	theDoc = (HTMLDocument)getEditorKit().createDefaultDocument();
  	setDocument(theDoc);
  	theDoc.setBase(theBase);
  	theDoc.getStyleSheet().setBaseFontSize(fontSizeIndex);
  	setText(theHtml);
  }

  /**
   * Loads the page at the specified URL and applies the base
   * font size to the style sheet of the loaded document.
   * @param theFileUrl the URL whose contents are to be loaded.
   */
  public void loadUrl(final URL theFileUrl) throws IOException {
  	HTMLDocument theDocument = null;
  	
  	// Since JDK 9 setPage opens the page in the background and reports no error, so the page is
  	// opened once here for a missing or unreadable page to throw, as it did before.
  	if (theFileUrl != null) theFileUrl.openStream().close();
  	setPage(theFileUrl);
  	theDocument = (HTMLDocument)getDocument();
  	theDocument.getStyleSheet().setBaseFontSize(fontSizeIndex);
  }

  /**
   * Increments the base font size index and return false if we have reached MAX_FONT_SIZE_INDEX.  
   */
  public boolean incrementBaseFontSizeIndex() throws IOException {
  	// This mirrors decrementBaseFontSizeIndex: from 6 the index becomes 7 and false is returned.
  	if (fontSizeIndex < MAX_FONT_SIZE_INDEX) {
  		fontSizeIndex++;
  		refreshContents();
  	}
  	return (fontSizeIndex < MAX_FONT_SIZE_INDEX);
  }

  /**
   * Reloads the URL or document contents.
   * @throws IOException  if the page cannot be reloaded.
   */
  public void refreshContents() throws IOException {
  	URL thePageUrl = getPage();
  
  	if (thePageUrl != null) {
  		// JEditorPane does not reload a URL that is already displayed, so a blank document is
  		// loaded first. That document has no page, so the following loadUrl reads the page again
  		// with the new base font size.
  		loadHtml("");
  		loadUrl(thePageUrl);
  	}
  	else {
  		// Without a page, the current text is put into a fresh document so the new base font size
  		// applies to it.
  		loadHtml(getText());
  	}
  }

  /**
   * @param theSizeIndex the theSizeIndex to set
   */
  public void setBaseFontSizeIndex(final int theSizeIndex) {
  	// For example, 0 becomes 1 and 9 becomes 7.
  	if (theSizeIndex < MIN_FONT_SIZE_INDEX) {
  		fontSizeIndex = MIN_FONT_SIZE_INDEX;
  	}
  	else if (theSizeIndex > MAX_FONT_SIZE_INDEX) {
  		fontSizeIndex = MAX_FONT_SIZE_INDEX;
  	}
  	else {
  		fontSizeIndex = theSizeIndex;
  	}
  }
  
  /**
   * Sets the currently installed kit for handling 
   * content.
   * @param theEditorKit Installs the editor kit
   */
  public void setEditorKit(EditorKit theEditorKit) {

  	// Any kit that is not an HTMLEditorKit is replaced by one, so the casts to HTMLEditorKit and
  	// HTMLDocument elsewhere hold.
  	if (theEditorKit instanceof HTMLEditorKit) {
  		super.setEditorKit(theEditorKit);
  	}
  	else {
  		super.setEditorKit(createEditorKit());
  	}
  }
  
  /**
   * Returns the amount for a unit increment; vertical scrolling
   * follows the point size of the base font.
   */
  public int getScrollableUnitIncrement(
			final Rectangle theVisibleRect, 
			final int theOrientation, 
			final int theDirection) {
		HTMLDocument theDocument = null;
		int theIncrement = 0;
		final int theExtra   = 4;
		int thePointSize  = 0;
		final int theScaler  = 1;
					
		if (theOrientation == SwingConstants.VERTICAL) {
			theDocument = (HTMLDocument)getDocument();
			thePointSize  = 
					(int)theDocument.getStyleSheet().getPointSize(fontSizeIndex);
			// Vertical steps follow the base font: if its index maps to 14 points, one step
			// scrolls 18 pixels. Horizontal scrolling keeps the default behaviour.
			theIncrement = theScaler * (thePointSize + theExtra);
		}
		else {
			theIncrement = super.getScrollableUnitIncrement(theVisibleRect, theOrientation, theDirection);
		}
		return theIncrement;
	}

	/**
	 * @return the HTMLEditorKit which is to be used for this viewer pane.
	 */
	protected HTMLEditorKit createEditorKit() {
		return new HTMLEditorKit();
	}
}
