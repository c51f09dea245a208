package priritec.help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import priritec.gui.constant.ButtonConstant;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

/**
 * A class to provide a button to display help information.
 * <p>
 * This class extends generic component {@code JButton}. 
 * The button caption is the help topic icon.
 * If user clicks the button, it will create a {@code HelpDisplayDialog} dialog
 * with the help file specified for {@code HELP_FILE_NAME} field.
 * </p>
 * <p><b>Note:</b>
 * <blockquote><code>
 * New window is not opened every time user clicks the button. The same window
 * which is already opened will be reused. If the window has been closed,
 * a new one will be opened when user clicks again.
 * </code></blockquote>
 * </p>
 * 
 * <p><b>Localization Note:</b><br /><blockquote><code>
 * Contents of HTML file to be displayed can be localized by the constructor
 * {@code HelpButton(String, java.util.Locale)}.
 * However, they have to follow a rule, i.e. name of HTML file becomes 
 * <code>help_{2-chars language code}.html</code>, e.g. for German is 
 * <code>help_de.html</code>. For English no suffix is added, i.e.
 * <code>help.html</code>.
 * </code></blockquote><br />
 * For alternative method to provide other language HTMLs, please refer to
 * {@code HelpDisplayDialog}.
 * </p>
 *
 */
public class HelpButton extends JButton implements ActionListener {

  /**
   * A window listener to reset the relation between this class and the window
   * of {@code HelpDisplayDialog} when it is closed.
   */
  private class HelpCloseWindowListener extends WindowAdapter {
    /**
     * Only a close request from the window system, such as the title-bar close box, reaches this
     * method. Clearing the reference makes the next click build a new dialog. A dialog hidden or
     * disposed by other means stays referenced, and the next click reuses it.
     */
    public void windowClosing(WindowEvent theEvent) {
      HelpButton.this.setHelpDisplayDialog(null);
    }
  }

  /**
   * Loaded once when the class loads and shared by every help button.
   */
  private static final Icon ICON = IconRetriever.getHelpTopicIcon();
  /**
   * This single Dimension is returned by every button's getPreferredSize, so callers must not
   * modify it.
   */
  private static final Dimension PREFERRED_SIZE = new Dimension(
      18 + ButtonConstant.PLAF_ADJUST_X, 19 + ButtonConstant.PLAF_ADJUST_Y);

  /**
   * Default text to set as tool tip text of the help button.
   */
  private static String defaultTooltip = "Display Help Information";

  /**
   * A information string to build full URL entry using the help file name
   * given within this class.
   */
  private static String helpFileUrlPrefix = BasicResourceManager.RESOURCE_URL_PREFIX;

  /**
   * A constant string to define the title to be shown
   * as the title of the HelpDisplayDialog dialog.
   */
  private final String HELP_TITLE;

  /**
   * A constant string to define the name of the html file 
   * that create the help description in the HelpDisplayDialog dialog.
   */
  private final String HELP_FILE_NAME;

  /**
   * A constant variable <code>java.util.Locale</code> is used in this class
   * to indicates what locale of help file to be show.
   * Null value indicated default.
   */
  private final Locale LOCALE;

  /**
   * A reference to the dialog to display the help information.
   * It needs to be here for re-using the same window again and again instead
   * of creating a new one when the button is clicked again and again.
   */
  private HelpDisplayDialog helpDisplayDialog = null;

  /**
   * Constructs a help button with specified help file name.
   * <p>
   * Instances constructed by this constructor uses default resource prefix and
   * default tooltip text.
   * </p>
   * 
   * @param theHelpFileName file name without file extension (e.g. "help.xml" 
   * is not acceptable -> "help" is the correct name)
   */
  public HelpButton(String theHelpFileName) {
    // The tooltip is read from defaultTooltip now, so a later setDefaultTooltip call affects only
    // buttons created after it. A null locale gives the file name "name.html" and a null title
    // gives "Help Information".
    this(theHelpFileName, null, null, getDefaultTooltip());
  }

  //-------------------------------------------------------------------------

  /**
   * Constructs a help button with specified help file name and locales.
   * @param theHelpFileName file name without file extension (e.g. "help.xml" 
   * is not acceptable -> "help" is the correct name)
   * @param theLocale locale of the help file and the dialog
   */
  public HelpButton(String theHelpFileName, Locale theLocale) {
    // Unlike the one-argument constructor, the tooltip comes from the localized "displayHelp"
    // string, not from defaultTooltip.
    this(theHelpFileName, theLocale, null,
        BasicLocalizationManager.getLocalizedString("displayHelp"));
  }

  //-------------------------------------------------------------------------

  /**
   * Constructs a help button with specified help file name, locale
   * and dialog title.
   * @param theHelpFileName file name without file extension (e.g. "help.xml" 
   * is not acceptable -> "help" is the correct name)
   * @param theLocale locale of the help file and the dialog
   * @param theHelpTitle the title of the help dialog
   */
  public HelpButton(String theHelpFileName, Locale theLocale,
      String theHelpTitle) {
    this(theHelpFileName, theLocale, theHelpTitle,
        BasicLocalizationManager.getLocalizedString("displayHelp"));
  }

  //-------------------------------------------------------------------------

  /**
   * Constructs a help button with specified help file name, locale,
   * dialog title and tooltip text.
   * <p>
   * A help file must be named either "&lt;help file material&gt;.html"
   * for a null locale or an English locale, or 
   * "&lt;help file material&gt;_&lt;language&gt;.html" for other locales.
   * A null title is replaced by "Help Information".
   * </p>
   * @param theHelpFileName file name without file extension (e.g. "help.xml" 
   * is not acceptable -> "help" is the correct name)
   * @param theLocale locale of the help file and the dialog
   * @param theHelpTitle the title of the help dialog
   * @param theToolTip the tooltip text
   */
  public HelpButton(String theHelpFileName, Locale theLocale,
      String theHelpTitle, String theToolTip) {
    super(ICON);
    // With "help" as the name, a null locale gives "help.html", Locale.GERMAN gives
    // "help_de.html", and Locale.US gives "help.html", because English adds no suffix.
    if (theLocale == null)
      HELP_FILE_NAME = theHelpFileName + ".html";
    else
      HELP_FILE_NAME = theHelpFileName
          + HelpButton.getFileNameSuffix(theLocale) + ".html";
    LOCALE = theLocale;

    if (theHelpTitle == null) {
      HELP_TITLE = "Help Information";
    } else {
      HELP_TITLE = theHelpTitle;
    }
    // Runs after every final field is assigned, so the button is fully set up before it can
    // receive a click.
    initializeContents(theToolTip);
  }

  //=========================================================================

  /**
   * Displays the help dialog, or reloads and raises the one already open.
   * <p>
   * Invoked when the button is pressed.
   * </p>
   * @param theEvent an {@code ActionEvent} object
   */
  public void actionPerformed(ActionEvent theEvent) {
    {/* remembering the containing window */
      HelpDisplayDialog theHelpDialog = null;
      String theHelpFileUrlPrefix = null;
      URL theHelpFileUrl = null;

      // This is null while the button is not inside a window. A null owner, or an owner that is
      // neither Dialog nor Frame, makes createHelpDisplayDialog throw IllegalArgumentException.
      Window anOwnerWindow = SwingUtilities.windowForComponent(this);

      // The prefix is read on each click, so setHelpFileUrlPrefix also affects buttons that
      // already exist.
      theHelpFileUrlPrefix = getHelpFileUrlPrefix();

      // If the URL cannot be built, the error is reported and theHelpFileUrl stays null. The
      // dialog is then still created or raised with that null URL.
      try {
        if (theHelpFileUrlPrefix != null) {
          // For example, prefix + "help_de.html". With a null prefix, HELP_FILE_NAME must already
          // be a full URL.
          theHelpFileUrl = new URL(theHelpFileUrlPrefix + HELP_FILE_NAME);
        } else {
          theHelpFileUrl = new URL(HELP_FILE_NAME);
        }
      } catch (Exception theEx) {
        BasicApplicationManager.handleError(theEx);
      }
      //----------------------------------------------------------------------

      {
        // This is always true here. It is passed on so that subclasses overriding
        // createHelpDisplayDialog receive it.
        boolean isHelpToBeShown = true;
        theHelpDialog = getHelpDisplayDialog();

        if (theHelpDialog == null) { /* no dialog open yet */
          theHelpDialog = createHelpDisplayDialog(anOwnerWindow, LOCALE,
              HELP_TITLE, theHelpFileUrl, isHelpToBeShown);

          // The listener is added only when the dialog is created, so each dialog has exactly one
          // listener clearing the reference.
          theHelpDialog.addWindowListener(new HelpButton.HelpCloseWindowListener());
          setHelpDisplayDialog(theHelpDialog);
        } else {
          // The URL is reloaded because the prefix may have changed since the dialog opened. The
          // existing window is raised instead of opening a second one.
          theHelpDialog.loadUrl(theHelpFileUrl);
          theHelpDialog.toFront();
        }
      }
    }
  }

  //=========================================================================
  // PUBLIC CLASS METHODS
  //=========================================================================

  /**
   * Gets the default tooltip text.
   * @return the default tooltip text
   */
  public static String getDefaultTooltip() {
    return defaultTooltip;
  }

  //-------------------------------------------------------------------------

  /**
   * Gets the prefix of file location, which is also known as URL, to be used
   * in building up a full path for loading the HTML help information.
   * @return prefix of file location/URL to be used
   */
  public static String getHelpFileUrlPrefix() {
    return helpFileUrlPrefix;
  }

  //-------------------------------------------------------------------------

  public Dimension getPreferredSize() {
    return PREFERRED_SIZE;
  }

  //-------------------------------------------------------------------------

  /**
   * Sets the default tooltip text.
   * @param theTooltip a default tooltext
   */
  public static void setDefaultTooltip(String theTooltip) {
    defaultTooltip = theTooltip;
  }

  //-------------------------------------------------------------------------

  /**
   * Sets the prefix of file location, which is also known as URL, to be used
   * in building up a full path for loading the HTML help information.
   * <p>
   * This will be added before the name of the help HTML file if it is not null.
   * If null, no prefix is considered and the <i>full</i> URL needs to be given
   * as file name (including leading &quot;protocol://&quot;).
   * </p>
   * @param theUrlPrefix prefix of file location/URL to be used
   */
  public static void setHelpFileUrlPrefix(String theUrlPrefix) {
    helpFileUrlPrefix = theUrlPrefix;
  }

  //=========================================================================
  // PROTECTED METHODS
  //=========================================================================

  /**
   * A function for creating a displaying dialog for help information.
   * @param theParentWindow the <code>Dialog</code> or <code>Frame</code>
   *  object which will be owner of the window to be created, if available
   * @param theLocale the locale for the <code>HelpDisplayDialog</code>
   * @param theDialogTitle the title of the <code>HelpDisplayDialog</code>
   * @param theHelpFileUrl URL of help file to be displayed in the window
   * @param isToBeShown flag to display the <code>HelpDisplayDialog</code>
   * on creation
   * @return a newly created <code>HelpDisplayDialog</code>
   * @throws IllegalArgumentException if the parent window given are NOT 
   * a <code>Dialog</code> or a <code>Frame</code>
   */
  protected HelpDisplayDialog createHelpDisplayDialog(Window theParentWindow,
      Locale theLocale, String theDialogTitle, URL theHelpFileUrl,
      boolean isToBeShown) {
    HelpDisplayDialog theDialog = null;

    if (theParentWindow instanceof Dialog) {
      theDialog = new HelpDisplayDialog((Dialog)theParentWindow,
          theDialogTitle, null, theLocale, null, false);
    } else if (theParentWindow instanceof Frame) {
      theDialog = new HelpDisplayDialog((Frame)theParentWindow,
          theDialogTitle, null, theLocale, null, false);
    } else {
      // Also reached when theParentWindow is null, as happens for a button that is not inside any
      // window.
      String theMsg = "The Help Dialog Owner window must be a Dialog or Frame."
          + "\nInvalid Parent Window: " + theParentWindow;
      throw new IllegalArgumentException(theMsg);
    }
    //------------------------------------------------------------------------
    theDialog.loadUrl(theHelpFileUrl);

    // The URL is loaded before the dialog is shown, so it first appears with its content.
    if (isToBeShown) {
      theDialog.setVisible(true);
    }
    return theDialog;
  }

  //=========================================================================
  // PRIVATE CLASS METHODS
  //=========================================================================

  /**
   * Gets the sub-string to be added at the end of a file name to indicate the
   * language it is for.
   * @param theLocale a <code>java.util.Locale</code> locale object
   * to indicate what locale it is for
   * @return suffix for the file name to indicate its lanaguage
   */
  private static String getFileNameSuffix(Locale theLocale) {
    String theLanguage = theLocale.getLanguage();
    String theSuffix = null;

    // An empty language or English gives no suffix. For example, "fr" gives "_fr", so the file
    // name becomes "help_fr.html".
    if ((theLanguage.length() > 0)
        && (!theLanguage.equals(Locale.ENGLISH.getLanguage()))) {
      theSuffix = "_" + theLanguage;
    } else {
      theSuffix = "";
    }
    return theSuffix;
  }

  //=========================================================================
  // PRIVATE METHODS
  //=========================================================================

  /**
   * Gets the dialog window to be displayed when the help button is pressed.
   * @return the dialog window
   */
  private HelpDisplayDialog getHelpDisplayDialog() {
    return this.helpDisplayDialog;
  }

  //-------------------------------------------------------------------------

  /**
   * A method to initialize necessary contents.
   * <p>
   * This method sets tooltip text using the value given from a parameter,
   * makes the button non-focusable and adds this object as its
   * Action Listener.
   * </p>
   * @param theToolTip a String object containing the tooltip string
   */
  private void initializeContents(String theToolTip) {
    this.setToolTipText(theToolTip);

    // The button cannot take keyboard focus, so clicking it leaves focus on the component that had
    // it.
    this.setFocusable(false);
    // The button is its own listener, so every click runs actionPerformed.
    this.addActionListener(this);

  }

  //-------------------------------------------------------------------------

  /**
   * Sets the dialog window to be displayed when the help button is pressed.
   * 
   * @param theDialog a {@code HelpDisplayDialog} window to be referred
   * inside the class
   */
  private void setHelpDisplayDialog(HelpDisplayDialog theDialog) {
    this.helpDisplayDialog = theDialog;
  }

}
