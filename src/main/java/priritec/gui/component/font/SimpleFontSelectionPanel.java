package priritec.gui.component.font;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.layout.RowLayout;

/**
 * <p>
 *   A component for selecting fonts from what's available on the system.  The fonts you'll get will depend
 *   on the fonts that are installed on the computer you're using.
 * </p>
 * <p>
 *   This component makes use of a row layout.
 * </p>
 */
public class SimpleFontSelectionPanel extends AbstractFontSelectionPanel {

  // Instance variables.
  /** The currently selected font, as determined by the selection criteria. */
  private Font selectedFont = null;

  // Constructors.
  /**
   * Constructs a font selection panel using the given initial selected font and selection observer
   * (<CODE>observer</CODE>), without informing the observer during installation.
   * @param theInitialFont Font that is to appear selected first.
   * @param theSelectionObserver Observer for when the font this component manages is changed.
   */
  public SimpleFontSelectionPanel(Font theInitialFont, SelectionObserver theSelectionObserver)
  {
    this(theInitialFont, theSelectionObserver, false);

    return;
  }

  /**
   * Constructs a font selection panel using the given initial selected font, selection observer
   * (<CODE>observer</CODE>), and notification flag.
   * @param theInitialFont Font that is to appear selected first.
   * @param theSelectionObserver Observer for when the font this component manages is changed.
   * @param isObserverInformed Flag indicating whether the font selection observer is informed during the installation
   *        of this component.
   */
  public SimpleFontSelectionPanel(Font theInitialFont, SelectionObserver theSelectionObserver, boolean isObserverInformed)
  {
    // The row layout is handed to the base panel, and initializeContents adds the two inner panels
    // to it in order.
    super(new RowLayout(0, 5));

    // The spinner and combo box must exist before initializeState and createSelectedFont read
    // them.
    this.initializeContents();
    this.initializeState(theInitialFont, theSelectionObserver, isObserverInformed);

    // Assuming the initial font didn't generate the currently selected font, create one.
    if (this.getSelectedFont() == null)
    {
      // This keeps getSelectedFont non-null after construction even when initializeState produced
      // no font.
      this.setSelectedFont(this.createSelectedFont());
    }

    return;
  }

  // Public methods for AbstractFontSelectionPanel.
  /**
   * Returns the font that is currently being selected by this font selection panel.
   * @return The currently selected font.  <CODE>null</CODE> if no fonts with the current selection criteria could be found.
   */
  public Font getSelectedFont()
  {
    return this.selectedFont;
  }

  /**
   * Selects the speciffed font for this component, if possible.
   * @param theFont The font to select in this component.
   * @return Flag indicating whether the font was selected.  If the specified font could not be selected
   *         (say because it isn't among the list of fonts), this method will return <CODE>false</CODE>.
   */
  public boolean selectFont(Font theFont)
  {
    // Bold and italic are ignored, because this panel only ever builds PLAIN fonts.
    this.getFontSizeSpinner().setValue(new Integer(theFont.getSize()));

    return this.selectFontName(theFont);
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

    theSelectedFont = this.createSelectedFont();
    // The font is stored before the observer is told, so getSelectedFont matches what the observer
    // receives.
    this.setSelectedFont(theSelectedFont);

    // Notify any selection observers of the update.
    if (isObserverInformed)
    {
      this.informSelectionObserver(theSelectedFont);
    }

    return;
  }

  // Private methods.
  /*
   * Creates the selected font based on the current selection criteria of this component.
   */
  private Font createSelectedFont()
  {
    // The casts require the combo box items to be Strings and the spinner values to be Integers;
    // the style is always PLAIN.
    return new Font((String) this.getFontNameComboBox().getSelectedItem(), Font.PLAIN, ((Integer) this.getFontSizeSpinner().getValue()).intValue());
  }

  /*
   * Initializes the contents of this panel.
   */
  private void initializeContents()
  {
    JPanel theInnerPanel = null;

    // Create the component that includes a font size spinner.
    theInnerPanel = new JPanel(new RowLayout(0, 1));
    theInnerPanel.add(new JLabel(" Font Size:"));
    theInnerPanel.add(this.createFontSizeSpinner(14, 8, 99, 1, null, false));
    this.add(theInnerPanel);

    // Create the component that includes a font name combo box.
    theInnerPanel = new JPanel(new RowLayout(0, 1));
    theInnerPanel.add(new JLabel(" Font Name:"));
    theInnerPanel.add(this.createFontNameComboBox(null, false));
    this.add(theInnerPanel);

    return;
  }

  /*
   * Sets the currently selected font that represents this component.
   * @param theFont The new selected font.
   */
  private void setSelectedFont(Font theFont)
  {
    this.selectedFont = theFont;

    return;
  }

}
