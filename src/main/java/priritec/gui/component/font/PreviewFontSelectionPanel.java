package priritec.gui.component.font;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import priritec.gui.constant.UserInterfaceConstant;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicLocalizationManager;

/**
 * <p>
 *   A component for selecting fonts from what's available on the system, along with a built-in preview area.
 *   The preview area is suitable for situations when it's important to the user to see how the font shall look.
 * </p>
 */
public class PreviewFontSelectionPanel extends AbstractFontSelectionPanel {

  // Instance variables.
  /** The preview label. */
  private JLabel previewLabel = null;

  // Constructors.
  /**
   * Constructs a font selection panel using the given font, no selection observer (<CODE>observer</CODE>),
   * and without including missing glyph fonts.  You can assume that the selected font is the one passed in.
   * "<CODE>Font</CODE>" will appear as the border title for this panel, so this is suitable for use
   * in applications running on English locales.
   * @param theInitialFont Font that is to appear selected first.
   */
  public PreviewFontSelectionPanel(Font theInitialFont)
  {
    // The border title is fixed English text and a null locale selects the built-in English
    // strings. No observer is set, nothing is informed, fonts with missing glyphs are left out,
    // and the layout is not height-minimized.
    this(null, "Font", theInitialFont, null, false, PreviewFontSelectionPanel.createDefaultOptions(false), false);

    return;
  }

  /**
   * Constructs a font selection panel using the given locale for titles and other labels, font, no
   * selection observer (<CODE>observer</CODE>), and without including missing glyph fonts.
   * You can assume that the selected font is the one passed in.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   * @param theTitle The connected titled border title.  Set to <CODE>null</CODE> to use no text. 
   * @param theInitialFont Font that is to appear selected first.
   */
  public PreviewFontSelectionPanel(Locale theLocale, String theTitle, Font theInitialFont)
  {
    this(theLocale, theTitle, theInitialFont, null, false, PreviewFontSelectionPanel.createDefaultOptions(false), false);

    return;
  }

  /**
   * Constructs a font selection panel using the given locale for titles and other labels, font, selection
   * observer (<CODE>observer</CODE>) notification flag, and choice of whether to include missing glyph fonts.  The
   * selected font will assume to be the one passed in.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   * @param theTitle The connected titled border title.  Set to <CODE>null</CODE> to use no text. 
   * @param theInitialFont Font that is to appear selected first.
   * @param theSelectionObserver Observer for when the font this component manages is changed.
   * @param isObserverInformed Flag indicating whether the font selection observer is informed during the installation
   *        of this component.
   * @param isToIncludeMissingGlyphFonts If <CODE>true</CODE>, this option will enable the look for and inclusion of fonts
   *        that have missing glyphs.  If <CODE>false</CODE>, only fonts that are fully populated will be available for selection.
   */
  public PreviewFontSelectionPanel(Locale theLocale, String theTitle, Font theInitialFont, SelectionObserver theSelectionObserver,
                                   boolean isObserverInformed, boolean isToIncludeMissingGlyphFonts)
  {
    this(theLocale, theTitle, theInitialFont, theSelectionObserver, isObserverInformed,
         PreviewFontSelectionPanel.createDefaultOptions(isToIncludeMissingGlyphFonts), false);

    return;
  }
  
  /**
   * Constructs a font selection panel using the given locale for titles and other labels, font, selection
   * observer (<CODE>observer</CODE>) notification flag, and option selection holder. The selected font will assume to be the one passed in.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   * @param theTitle The connected titled border title.  Set to <CODE>null</CODE> to use no text. 
   * @param theInitialFont Font that is to appear selected first.
   * @param theSelectionObserver Observer for when the font this component manages is changed.
   * @param isObserverInformed Flag indicating whether the font selection observer is informed during the installation
   *        of this component.
   * @param theOptions Holder for configuration options.
   */
  public PreviewFontSelectionPanel(Locale theLocale, String theTitle, Font theInitialFont, SelectionObserver theSelectionObserver,
                                   boolean isObserverInformed, OptionsHolder theOptions)
  {
    this(theLocale, theTitle, theInitialFont, theSelectionObserver, isObserverInformed, theOptions, false);

    return;
  }

  /**
   * Constructs a font selection panel using the given locale for titles and other labels, font, selection
   * observer (<CODE>observer</CODE>) notification flag, option selection holder, and minimized height flag.
   * The selected font will assume to be the one passed in.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   * @param theTitle The connected titled border title.  Set to <CODE>null</CODE> to use no text. 
   * @param theInitialFont Font that is to appear selected first.
   * @param theSelectionObserver Observer for when the font this component manages is changed.
   * @param isObserverInformed Flag indicating whether the font selection observer is informed during the installation
   *        of this component.
   * @param theOptions Holder for configuration options.
   * @param isToMinimizeHeight Flag indicating whether the font list and the font options are laid out
   *        with a row layout, which minimizes the panel's height.
   */
  public PreviewFontSelectionPanel(Locale theLocale, String theTitle, Font theInitialFont, SelectionObserver theSelectionObserver,
                                   boolean isObserverInformed, OptionsHolder theOptions, boolean isToMinimizeHeight)
  {
    // The base panel is built with its no-argument constructor; the layout is set later in
    // initializeContents.
    super();

    // Contents must come first: previewLabel only exists once createPreviewLabel has run, and
    // getSelectedFont and handleFontChange both dereference it.
    initializeContents(theLocale, theTitle, theOptions, isToMinimizeHeight);
    initializeState(theInitialFont, theSelectionObserver, isObserverInformed);

    return;
  }

  // Public methods for AbstractFontSelectionPanel.
  /**
   * Returns the font that is currently being selected by this font selection panel.
   * @return The currently selected font.  <CODE>null</CODE> if no fonts with the current selection criteria could be found.
   */
  public Font getSelectedFont()
  {
    // The preview label's font is the only record of the selection; updatePreviewLabel is what
    // sets it.
    return this.getPreviewLabel().getFont();
  }

  // Public methods.
  /**
   * Selects the speciffed font for this component, if possible.
   * @param theFont The font to select in this component.
   * @return Flag indicating whether the font was selected.  If the specified font could not be selected
   *         (say because it isn't among the list of fonts), this method will return <CODE>false</CODE>.
   */
  public boolean selectFont(Font theFont)
  {
    int theFontSize = 0;

    // The spinner gets getRestrictedFontSize's result rather than theFont's own size, so the
    // selected size is the one that result gives.
    theFontSize = this.getRestrictedFontSize(theFont.getSize());

    // Style and size are applied before the name and stay applied even when selectFontName returns
    // false; the return value reports only the name.
    this.getBoldCheckBox().setSelected(theFont.isBold());
    this.getItalicCheckBox().setSelected(theFont.isItalic());
    this.getFontSizeSpinner().setValue(new Integer(theFontSize));

    return this.selectFontName(theFont);
  }

  /**
   * Sets the background of the preview area to that of the given color.
   * @param theColor The desired background color.
   */
  public void setPreviewBackgroundColor(Color theColor)
  {
    // The colour goes on the label's parent, the preview panel, because a JLabel is not opaque by
    // default and would not paint its own background.
    this.getPreviewLabel().getParent().setBackground(theColor);

    return;
  }

  /**
   * Sets the color of the font shown in the preview area to that of the given color.
   * @param theColor The desired font color.
   */
  public void setPreviewFontColor(Color theColor)
  {
    this.getPreviewLabel().setForeground(theColor);

    return;
  }

  /**
   * Sets the preferred height of the preview panel.  The preferred width is taken from the font options panel.
   * This method helps users of this class fine tune the UI to look better.
   * @param theHeight The desired height (in pixels) for the preview panel.
   */
  public void setPreviewPanelPreferredHeight(int theHeight)
  {
    JPanel thePreviewPanel = null;
    int theWidth = 0;

    // The cast relies on the label's parent being the JPanel built in createPreviewPanel.
    thePreviewPanel = (JPanel) this.getPreviewLabel().getParent();
    // The width is read once, at call time; later changes to the options panel's preferred size do
    // not resize the preview panel.
    theWidth = this.getFontOptionsPanel().getPreferredSize().width;
    thePreviewPanel.setPreferredSize(new Dimension(theWidth, theHeight));

    return;
  }

  // Protected methods for AbstractFontSelectionPanel
  /**
   * Callback method for when a font selection change occurs for this component.
   * Subclasses may override this method to do what they need for when a font
   * selection change occurs.
   * @param isObserverInformed Flag indicating whether the font selection observer should be informed of the change.
   */
  protected void handleFontChange(boolean isObserverInformed)
  {
    Font theSelectedFont = null;

    // The label is updated before the observer is told, so getSelectedFont already returns the new
    // font during the notification.
    theSelectedFont = this.updatePreviewLabel();

    // Notify any selection observers of the update.
    if (isObserverInformed)
    {
      this.informSelectionObserver(theSelectedFont);
    }

    return;
  }

  // Private methods.
  /*
   * Creates the UI control panel.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   * @param theOptions Holder for configuration options.
   * @param isToMinimizeHeight Flag indicating whether the font list and the font options are laid out
   *        with a row layout, which minimizes the panel's height.
   */
  private JPanel createControlPanel(Locale theLocale, OptionsHolder theOptions, boolean isToMinimizeHeight)
  {
    JPanel theControlPanel = null;
    JPanel theOptionsPanel = null;

    // Create the panel used for holding the font selection controls.
    if (isToMinimizeHeight)
    {
      // A minimized height puts the list and options under a row layout; the NORTH and SOUTH
      // constraints below only place them one above the other in the BorderLayout case.
      theControlPanel = new JPanel(new RowLayout(2, 5));
    }
    else
    {
      theControlPanel = new JPanel(new BorderLayout());
    }

    // Create the components that make-up the controls.
    theOptionsPanel = this.createFontOptionsPanel(theLocale, new FlowLayout(), true, true, theOptions);

    // theOptions must not be null, since its includeMissingGlyphFonts field is read here.
    theControlPanel.add(this.createFontListPanel(theLocale, theOptions.includeMissingGlyphFonts), BorderLayout.NORTH);
    theControlPanel.add(theOptionsPanel, BorderLayout.SOUTH);

    return theControlPanel;
  }

  /*
   * Creates the default options.
   * @param isToIncludeMissingGlyphFonts Boolean indicating whether or not to allow users to include fonts that have
   *        missing glyphs.
   */
  static private OptionsHolder createDefaultOptions(boolean isToIncludeMissingGlyphFonts)
  {
    // Only the first argument varies; the rest are fixed defaults shared by every constructor that
    // takes no OptionsHolder.
    return new OptionsHolder(isToIncludeMissingGlyphFonts, true, 0x04, 0x80, 1);
  }

  /*
   * Creates the preview label.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   */
  private JLabel createPreviewLabel(Locale theLocale)
  {
    String theLabelText = null;

    // A non-null locale only switches to the manager's lookup of "msg.fontSample"; the locale
    // value itself is not passed to it.
    if (theLocale == null)
    {
      theLabelText = "Here's a sample of this font.";
    }
    else
    {
      theLabelText = BasicLocalizationManager.getLocalizedString("msg.fontSample");
    }

    // This also stores the label in previewLabel, so it is meant to run once per panel.
    this.previewLabel = new JLabel(theLabelText);
    // The preview text stays black until setPreviewFontColor changes it.
    this.previewLabel.setForeground(Color.BLACK);

    return this.previewLabel;
  }

  /*
   * Creates a panel for holding the preview label.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   */
  private JPanel createPreviewPanel(Locale theLocale)
  {
    JPanel thePreviewPanel = null;
    Border theBorder = null;

    thePreviewPanel = new JPanel(new BorderLayout());
    // The result is a compound border: the default border outside, and 5 pixels of padding inside
    // on the left only.
    theBorder = BorderFactory.createEmptyBorder(0, 5, 0, 0); // Make the padding only on the left-hand side.
    theBorder = BorderFactory.createCompoundBorder(UserInterfaceConstant.DEFAULT_BORDER, theBorder);

    // The default preview background is a light grey, RGB 222, 222, 222, until
    // setPreviewBackgroundColor replaces it.
    thePreviewPanel.setBackground(new Color(0xDE, 0xDE, 0xDE));
    thePreviewPanel.setBorder(theBorder);
    thePreviewPanel.add(this.createPreviewLabel(theLocale), BorderLayout.CENTER);

    return thePreviewPanel;
  }

  /*
   * Returns the preview label.
   */
  private JLabel getPreviewLabel()
  {
    return this.previewLabel;
  }

  /*
   * Initializes the contents of this panel.
   * @param theLocale Locale information.  Set to <CODE>null</CODE> to use English with default settings.
   * @param theTitle The connected titled border title.  Set to <CODE>null</CODE> to use no text. 
   * @param theOptions Holder for configuration options.
   * @param isToMinimizeHeight Flag indicating whether the font list and the font options are laid out
   *        with a row layout, which minimizes the panel's height.
   */
  private void initializeContents(Locale theLocale, String theTitle, OptionsHolder theOptions, boolean isToMinimizeHeight)
  {
    this.setLayout(new BorderLayout());
    // With a null title no border is set at all, not even an empty titled one.
    if (theTitle != null)
    {
      this.setBorder(BorderFactory.createTitledBorder(theTitle));
    }
    // The controls take the top, and the preview panel in CENTER takes whatever height is left.
    this.add(this.createControlPanel(theLocale, theOptions, isToMinimizeHeight), BorderLayout.NORTH);
    this.add(this.createPreviewPanel(theLocale), BorderLayout.CENTER);

    return;
  }

  /*
   * Updates the preview label to refect the current selection criteria of this component.
   * @return The particular at the font selection the preview label represents.
   */
  private Font updatePreviewLabel()
  {
    SelectionObserver theSelectionObserver = null;
    StringBuffer theCodeString = new StringBuffer(40);
    Font theSelectedFont = null;
    boolean isBold = false;
    boolean isItalic = false;

    isBold = this.getBoldCheckBox().isSelected();
    isItalic = this.getItalicCheckBox().isSelected();

    // Get a font to use based on the UI.
    theCodeString.append(this.getFontNameComboBox().getSelectedItem().toString() + '-');
    // With no style the middle field is left out. Examples: "Serif-12", "Serif-BOLD-12",
    // "Serif-BOLDITALIC-12"; Font.decode accepts "bolditalic" as one style word.
    if (isBold || isItalic)
    {
      if (isBold)
      {
        theCodeString.append("BOLD");
      }
      if (isItalic)
      {
        theCodeString.append("ITALIC");
      }
      theCodeString.append('-');
    }
    // Trimming keeps stray spaces in the spinner text out of the size field that Font.decode
    // parses.
    theCodeString.append(this.getFontSizeSpinner().getValue().toString().trim());
    theSelectedFont = Font.decode(theCodeString.toString());

    // Update the preview label.
    this.getPreviewLabel().setFont(theSelectedFont);

    return theSelectedFont;
  }

}
