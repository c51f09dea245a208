package priritec.gui.component.html;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;
import javax.swing.text.html.StyleSheet;

import priritec.system.constant.SystemConstant;
import priritec.system.utility.ColorUtility;

/**
 * A JEditorPane that specifies SynchronousEditorKit as its editor kit. In
 * addition, this pane has convenience methods for applying CSS style rules that
 * get to the style sheet behind the document.
 * 
 * Documents created by this pane load synchronously, including their images.
 * 
 */
public class SynchronousLoadEditorPane extends JEditorPane {

	/** This is the default base font size index. */
	private static final int DEFAULT_BASE_FONT_SIZE_INDEX = 4;

	/** The editor kit to be used. */
	private final SynchronousEditorKit EDITOR_KIT = (SynchronousEditorKit) getEditorKit();

	/**
	 * This class is the HTML factory that synchronously loads its images. It is
	 * typically used with SynchronousEditorKit.
	 * 
	 * @see SynchronousEditorKit
	 */
	private static class SynchronousViewFactory extends HTMLEditorKit.HTMLFactory {

		/**
		 * Obtain the view for the specified element and assure that an image
		 * view won't get loaded asynchronously.
		 * 
		 * @param theElement
		 *            Element to get the view for.
		 * 
		 * @return View that is created for the specified element.
		 */
		public View create(Element theElement) {
			// HTMLFactory builds the view first. Only ImageView instances are then switched to
			// synchronous loading, so an image is read while its view is created rather than in
			// the background.
			View theView = super.create(theElement);

			if (theView instanceof ImageView) {
				((ImageView) theView).setLoadsSynchronously(true);
			}

			return theView;
		}
	}

	/**
	 * This class is the HTML editor kit that synchronously loads its images by
	 * having a SynchronousViewFactory as its view factory and by having
	 * documents created as synchronous ones via the
	 * <code>createDefaultDocument()</code> method.
	 * 
	 * @see SynchronousViewFactory
	 */
	private static class SynchronousEditorKit extends HTMLEditorKit {

		/** View factory of the editor kit. */
		private final SynchronousViewFactory VIEW_FACTORY = new SynchronousViewFactory();

		/** Keeps the index of the base font size. */
		private int baseFontSizeIndex = DEFAULT_BASE_FONT_SIZE_INDEX;

		/**
		 * Create a synchronous editor kit by specifying the base font size
		 * index.
		 * 
		 * @param theBaseFontSizeIndex
		 *            Index of the base font size to be used.
		 */
		private SynchronousEditorKit(int theBaseFontSizeIndex) {
			setBaseFontSizeIndex(theBaseFontSizeIndex);
		}

		/**
		 * Create a document that has its asynchronous loading priority to be
		 * invalid (i.e. synchronous loading).
		 * 
		 * @return Created document.
		 */
		public Document createDefaultDocument() {
			HTMLDocument theDocument = (HTMLDocument) super.createDefaultDocument();
			// A negative priority marks the document for synchronous loading, so setPage reads the
			// content on the calling thread and returns only once it is in the document.
			theDocument.setAsynchronousLoadPriority(-1);

			// The index is read when the document is created. Changing it later does not alter
			// documents that already exist.
			theDocument.getStyleSheet().setBaseFontSize(getBaseFontSizeIndex());

			return theDocument;
		}

		/**
		 * Get the view factory of the editor kit which always loads the images
		 * synchronously regardless of the setting in its documents.
		 */
		public ViewFactory getViewFactory() {
			// One factory instance serves every document of this kit. Image views come out
			// synchronous whatever load priority a document carries.
			return VIEW_FACTORY;
		}

		/** Get the index of the base font size being used. */
		private int getBaseFontSizeIndex() {
			return baseFontSizeIndex;
		}

		/**
		 * Set the base font size index to be used.
		 * 
		 * @param theIndex
		 *            Font size index to use.
		 */
		private void setBaseFontSizeIndex(int theIndex) {
			baseFontSizeIndex = theIndex;
		}
	}

	/** Create an empty editor with the default base font size index. */
	public SynchronousLoadEditorPane() {
		this(DEFAULT_BASE_FONT_SIZE_INDEX);
	}

	/**
	 * Create an empty editor with a specified font size.
	 * 
	 * @param theBaseFontSizeIndex
	 *            Index of base font size.
	 */
	public SynchronousLoadEditorPane(int theBaseFontSizeIndex) {
		// This only stores the index. The document the pane already holds keeps the size it was
		// created with. Documents created later by setPage or loadHtml use the new index.
		EDITOR_KIT.setBaseFontSizeIndex(theBaseFontSizeIndex);
	}

	/**
	 * Create a pane for the specified URL with the default font.
	 * 
	 * @param theUrl
	 *            URL to be loaded into this pane.
	 * 
	 * @exception IOException
	 *                if IO problems occur during content retrieval.
	 */
	public SynchronousLoadEditorPane(URL theUrl) throws IOException {
		this(theUrl, DEFAULT_BASE_FONT_SIZE_INDEX);
	}

	/**
	 * Create a pane for the specified URL with a specified font size.
	 * 
	 * @param theUrl
	 *            URL to be loaded into this pane.
	 * 
	 * @param theBaseFontSizeIndex
	 *            Index of base font size.
	 * 
	 * @exception IOException
	 *                if IO problems occur during content retrieval.
	 */
	public SynchronousLoadEditorPane(URL theUrl, int theBaseFontSizeIndex) throws IOException {
		this(theBaseFontSizeIndex);
		// This runs after the index is stored, so the document that setPage creates picks up
		// theBaseFontSizeIndex.
		setPage(theUrl);
	}

	/**
	 * Create a pane with the specified HTML text input while using the default
	 * font.
	 * 
	 * @param theHtmlText
	 *            HTML text to be used.
	 */
	public SynchronousLoadEditorPane(String theHtmlText) {
		// The text is parsed into a document during this call, before the line below runs. That
		// line only affects documents created later.
		super("text/html", theHtmlText);
		EDITOR_KIT.setBaseFontSizeIndex(DEFAULT_BASE_FONT_SIZE_INDEX);
	}

	/**
	 * Use the specified text and the font.
	 * 
	 * @param theHtmlText
	 *            HTML text to be displayed.
	 * 
	 * @param theDefaultFont
	 *            Font for the base CSS style of the body. <b>This font must not have
	 *            CSS rule like "12pt" appended to its family name.</b>
	 */
	public SynchronousLoadEditorPane(String theHtmlText, Font theDefaultFont) {
		this(theHtmlText);
		// This is called after the text is in place, so the BODY rule lands in the document that
		// holds it.
		initializeToUseFont(theDefaultFont);
	}

	/**
	 * Create a pane for the specified URL while using the specified font.
	 * 
	 * @param theUrl
	 *            URL to be loaded.
	 * 
	 * @param theDefaultFont
	 *            Font for the base CSS style of the body. <b>This font must not have
	 *            CSS rule like "12pt" appended to its family name.</b>
	 * 
	 * @exception IOException
	 *                if IO problems occur during content retrieval.
	 */
	public SynchronousLoadEditorPane(URL theUrl, Font theDefaultFont) throws IOException {
		this(theUrl);
		// This is called after the page is loaded, so the BODY rule lands in the loaded document
		// rather than an earlier one.
		initializeToUseFont(theDefaultFont);
	}

	/**
	 * Add CSS (Cascading Style Sheet) rule to this document. For more
	 * information on HTML StyleSheet, refer to StyleSheet javadoc.
	 * 
	 * @param theRule
	 *            CSS rule to be applied to the current document.
	 */
	public void addCssRuleToDoc(String theRule) {
		// The rule goes into the current document's style sheet. A document created later, for
		// example by loadHtml, does not carry it.
		StyleSheet theStyleSheet = ((HTMLDocument) getDocument()).getStyleSheet();
		theStyleSheet.addRule(theRule);
	}

	/**
	 * Get the rule for setting the text color of CSS to specified color without
	 * the selector part.
	 * 
	 * @param theColor
	 *            Color to be set as CSS text setting attribute.
	 * 
	 * @return String like <tt> COLOR: #00228c; </tt>.
	 */
	public static String buildCssForColor(Color theColor) {
		// The leading and trailing spaces let the result be appended to other declarations inside
		// a rule body.
		return " COLOR: #" + ColorUtility.toHexString(theColor) + "; ";
	}

	/**
	 * Build CSS for specifying font. It returns CSS for <b>FONT-FAMILY, FONT-SIZE,
	 * FONT-WEIGHT if the font is bold, and FONT-STYLE if the font is
	 * italic</b>. Hence, while numerous style modifiers for fonts can be used,
	 * only the ones listed above will be reflected.
	 * 
	 * @param theFont
	 *            Font to be used for CSS.
	 * 
	 * @return CSS attribute rules applying the specified font to selected
	 *         element(s).
	 */
	public static String buildCssForFont(Font theFont) {
		StringBuffer theBuffer = new StringBuffer(48);
		// The name is written unquoted, exactly as the Font holds it. Example: a bold 12 pt Dialog
		// font gives FONT-FAMILY: Dialog; FONT-SIZE: 12pt; FONT-WEIGHT: bold; with a trailing
		// space.
		theBuffer.append("FONT-FAMILY: " + theFont.getName() + "; ");
		theBuffer.append("FONT-SIZE: " + theFont.getSize() + "pt; ");
		if (theFont.isBold()) {
			theBuffer.append("FONT-WEIGHT: bold; ");
		}
		if (theFont.isItalic()) {
			theBuffer.append("FONT-STYLE: italic; ");
		}

		return theBuffer.toString();
	}

	/**
	 * Build a rule for setting the font of CSS to specified one.
	 * 
	 * @param theSelector
	 *            Selector for the style rule. Example: "BODY".
	 * 
	 * @param theFont
	 *            Font to be set as CSS text setting attribute.
	 * 
	 * @return String like <tt>BODY {FONT-FAMILY: Dialog; FONT-SIZE: 14pt; FONT-WEIGHT: bold; }</tt>.
	 */
	public static String buildCssRuleForFont(String theSelector, Font theFont) {
		StringBuffer theBuffer = new StringBuffer(48);
		// These are the same declarations as buildCssForFont, wrapped in a selector block.
		// Example: BODY with a plain 10 pt Serif font gives BODY {FONT-FAMILY: Serif; FONT-SIZE:
		// 10pt; }
		theBuffer.append(theSelector + " {FONT-FAMILY: " + theFont.getName() + "; ");
		theBuffer.append("FONT-SIZE: " + theFont.getSize() + "pt; ");
		if (theFont.isBold()) {
			theBuffer.append("FONT-WEIGHT: bold; ");
		}
		if (theFont.isItalic()) {
			theBuffer.append("FONT-STYLE: italic; ");
		}
		theBuffer.append("}");

		return theBuffer.toString();
	}

	/**
	 * Get the currently associated editor kit which is a
	 * SynchronousEditorKit.
	 * 
	 * @param theContentType
	 *            Type of content to check. This class only allows
	 *            <tt>text/html</tt>.
	 * 
	 * @return Editor kit associated with this editor pane.
	 * 
	 * @throws IllegalArgumentException
	 *             if content type is not <tt>text/html</tt>.
	 * 
	 * @see SynchronousEditorKit
	 */
	public EditorKit getEditorKitForContentType(String theContentType) {
		String theMsg = null;
		// The match is exact and case-sensitive. Any other type throws instead of switching kits,
		// and a null type throws NullPointerException.
		if (!theContentType.equals("text/html")) {
			theMsg = "This class is customized to HTML content.";
			theMsg += "\n" + "Invalid Content Type: " + theContentType;

			throw new IllegalArgumentException(theMsg);
		}

		// Every accepted type yields the same kit, so its base font size index survives content
		// type changes. During the JEditorPane constructor this field is still null, because field
		// initializers run only after super() returns.
		return EDITOR_KIT;
	}

	/**
	 * Load the editor pane with the specified HTML string and base URL. A new
	 * default document is created and set before the text is applied.
	 * 
	 * @param theHtml
	 *            HTML source.
	 * 
	 * @param theBase
	 *            Document base URL to be used.
	 */
	public void loadHtml(String theHtml, URL theBase) {
		HTMLDocument theDoc = null;
		// The document is created through the kit, so it loads synchronously and uses the stored
		// base font size. Style rules added to the previous document are left behind.
		theDoc = (HTMLDocument) getEditorKit().createDefaultDocument();

		setDocument(theDoc);
		// The base is set before the text is parsed so that relative URLs, such as image sources,
		// resolve against it.
		theDoc.setBase(theBase);
		setText(theHtml);
	}

	/** Replace the default editor kit of the base class. */
	protected EditorKit createDefaultEditorKit() {
		return new SynchronousEditorKit(DEFAULT_BASE_FONT_SIZE_INDEX);
	}

	/**
	 * Initialize this pane to use a font.
	 * 
	 * @param theDefaultFont
	 *            Font to be used.
	 */
	private void initializeToUseFont(Font theDefaultFont) {
		// A null font leaves both the pane font and the style sheet untouched. The client property
		// below is still applied.
		if (theDefaultFont != null) {
			setFont(theDefaultFont);
			addCssRuleToDoc(buildCssRuleForFont("BODY", theDefaultFont));
		}

		// This is skipped when RUNNING_VM_1_4 is true. With the property set, the pane's font and
		// foreground are used for text whose style gives none.
		if (!SystemConstant.RUNNING_VM_1_4) {
			putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		}
	}
}
