/*
 * Base class for a toolbar panel that moves the preview between pages and keeps a page-number
 * field and an "of N" label. Keyboard bindings, Enter and focus loss in the field, and the public
 * navigate methods all go through the shared control panel. When the control panel reports that
 * the page changed, handlePageNavigation is called with the new index and page count, and a
 * page-turn sound may play. Keys that cannot move the page beep instead.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

import jpdf.gui.preview2.PageNavigationObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.field.DigitField;
import priritec.gui.utility.KeyboardActionUtility;
import priritec.system.manage.BasicResourceManager;

public abstract class AbstractPageNavigationToolbarPanel
  extends AbstractPreviewToolbarPanel
  implements PageNavigationObserver
{
  // =======================================================
  // Instance Variables
  // =======================================================

  protected final DigitField PAGE_NUMBER_INPUT_FIELD;
  protected final JLabel PAGE_COUNT_LABEL;

  /**
   * Prefix for the page-count label, fixed at construction.
   */
  private final String OF_STRING;
  /**
   * When true, each successful navigation plays a page-turn sound.
   */
  private final boolean PAGE_NAVIGATION_AUDIBLE;

  // =======================================================
  // Inner Classes
  // =======================================================

  private class PageDownAction extends AbstractAction {

    /**
     * Bound to Page Down; beeps instead of navigating when already on the last page, for example
     * index 4 of 5 pages.
     */
    public void actionPerformed(ActionEvent theEvent) {
      if (isForwardNavigationAllowed()) {
        navigateToPageNext();
      }
      else {
        BasicResourceManager.beep();
      }
    }
  }

  private class PageUpAction extends AbstractAction {

    /**
     * Bound to Page Up; on page index 0 it beeps rather than calling the control panel.
     */
    public void actionPerformed(ActionEvent theEvent) {
      if (isBackwardNavigationAllowed()) {
        navigateToPagePrevious();
      }
      else {
        BasicResourceManager.beep();
      }
    }
  }

  private class PageFirstAction extends AbstractAction {

    /**
     * Jumps to index 0 from any later page; on the first page the backward check fails and it
     * beeps.
     */
    public void actionPerformed(ActionEvent theEvent) {
      if (isBackwardNavigationAllowed()) {
        navigateToPage(0);
      }
      else {
        BasicResourceManager.beep();
      }
    }
  }

  private class PageLastAction extends AbstractAction {

    /**
     * Mirrors PageFirstAction: it jumps to the last page unless already there, in which case it
     * beeps.
     */
    public void actionPerformed(ActionEvent theEvent) {
      if (isForwardNavigationAllowed()) {
        navigateToPageLast();
      }
      else {
        BasicResourceManager.beep();
      }
    }
  }

  private class PageNumberAction extends AbstractAction {

    /**
     * Reads the action command as a 1-based page number, so "3" goes to index 2; a null command
     * does nothing. The control panel decides whether the index is accepted.
     */
    public void actionPerformed(ActionEvent theEvent) {
      String theActionCommand = theEvent.getActionCommand();
      int theNewPageIndex = 0;

      if (theActionCommand == null) return;
      theNewPageIndex = Integer.parseInt(theEvent.getActionCommand()) - 1;
      navigateToPage(theNewPageIndex);
    }
  }

  private class PageNumberInputActionListener implements ActionListener {

    /**
     * Pressing Enter in the page-number field validates and applies the typed number.
     */
    public void actionPerformed(ActionEvent theEvent) {
      processPageNumberInput();
    }
  }

  private class PageNumberInputFocusListener extends FocusAdapter {

    /**
     * Leaving the field also applies the typed number, so an edit takes effect without Enter.
     */
    public void focusLost(FocusEvent theEvent) {
      processPageNumberInput();
    }
  }

  // =======================================================
  // Constructors & Initializers
  // =======================================================

  public AbstractPageNavigationToolbarPanel(
    PreviewPrintableControlPanel thePreviewControlPanel,
    Locale theLocale,
    boolean isPageNavigationAudible)
  {
    // The superclass sets PREVIEW_CONTROL_PANEL, which the label and field builders below read for
    // the page count.
    super(thePreviewControlPanel);

    // theLocale only chooses between the English literal and a localized lookup; its value is not
    // passed to getLocalizedString. OF_STRING must be set before the label is built, because
    // getPageCountLabelText reads it.
    if (theLocale == null)
      OF_STRING = "  of ";
    else
      OF_STRING = "  " + ResourceAdministrator.getLocalizedString("of")
                  + " ";

    this.PAGE_COUNT_LABEL = createPageCountLabel();
    this.PAGE_NUMBER_INPUT_FIELD = createPageNumberField(true);
    this.PAGE_NAVIGATION_AUDIBLE = isPageNavigationAudible;

    // The bindings go on the control panel's window-wide input map, so they work wherever focus is
    // within the window.
    addKeyboardActions();
  }

  // =======================================================
  // Public Instance Methods
  // =======================================================

  public void navigateToPage(int thePageIndex) {
    // The control panel is told which observer made the request. Only when it returns true is this
    // toolbar refreshed, and the index and count are read back from the control panel rather than
    // taken from the argument.
    if (PREVIEW_CONTROL_PANEL.navigateToPage(this, thePageIndex)) {
      handlePageNavigation(PREVIEW_CONTROL_PANEL.getCurrentPageIndex(),
                           PREVIEW_CONTROL_PANEL.getPageCount());
      if (PAGE_NAVIGATION_AUDIBLE) BasicResourceManager.playPageTurn();
    }
  }

  public void navigateToPageLast() {
    // Follows the same pattern as navigateToPage: the toolbar refreshes and the sound plays only
    // when the control panel reports success.
    if (PREVIEW_CONTROL_PANEL.navigateToPageLast(this)) {
      handlePageNavigation(PREVIEW_CONTROL_PANEL.getCurrentPageIndex(),
                           PREVIEW_CONTROL_PANEL.getPageCount());
      if (PAGE_NAVIGATION_AUDIBLE) BasicResourceManager.playPageTurn();
    }
  }

  public void navigateToPageNext() {
    if (PREVIEW_CONTROL_PANEL.navigateToPageNext(this)) {
      handlePageNavigation(PREVIEW_CONTROL_PANEL.getCurrentPageIndex(),
                           PREVIEW_CONTROL_PANEL.getPageCount());
      if (PAGE_NAVIGATION_AUDIBLE) BasicResourceManager.playPageTurn();
    }
  }

  public void navigateToPagePrevious() {
    if (PREVIEW_CONTROL_PANEL.navigateToPagePrevious(this)) {
      handlePageNavigation(PREVIEW_CONTROL_PANEL.getCurrentPageIndex(),
                           PREVIEW_CONTROL_PANEL.getPageCount());
      if (PAGE_NAVIGATION_AUDIBLE) BasicResourceManager.playPageTurn();
    }
  }

  // =======================================================
  // Protected Instance Methods
  // =======================================================

  protected boolean isBackwardNavigationAllowed() {
    // True from page index 1 upward; false on the first page.
    return PREVIEW_CONTROL_PANEL.getCurrentPageIndex() > 0;
  }

  protected boolean isForwardNavigationAllowed() {
    // Converts the index to a 1-based number: index 2 of 3 pages gives 3, which is not below 3, so
    // a forward move is refused.
    int theCurrentPageNo = PREVIEW_CONTROL_PANEL.getCurrentPageIndex() +
                           1;

    return theCurrentPageNo < PREVIEW_CONTROL_PANEL.getPageCount();
  }

  // =======================================================
  // Static Utilities
  // =======================================================

  static int computeMaxDigits(int theMaxInputValue) {
    // Number of decimal digits in the value: 0 and 9 give 1, 99 gives 2, 100 gives 3.
    return Integer.toString(Math.max(theMaxInputValue, 1)).length();
  }

  // =======================================================
  // Creational Utilities
  // =======================================================

  JLabel createPageCountLabel() {
    // The label is sized from its text at construction and then padded by 10 pixels of width.
    Dimension theSize = null;
    JLabel thePageCountLabel = null;
    int thePageCount = PREVIEW_CONTROL_PANEL.getPageCount();

    thePageCountLabel = new JLabel(getPageCountLabelText(thePageCount));
    theSize = thePageCountLabel.getPreferredSize();
    theSize.width += 10;
    thePageCountLabel.setPreferredSize(theSize);
    return thePageCountLabel;
  }

  DigitField createPageNumberField(boolean isEnabled) {
    DigitField thePageNumberField = null;
    // For 120 pages computeMaxDigits gives 3, so the field is sized for three digits.
    int theDigitCount = computeMaxDigits(PREVIEW_CONTROL_PANEL.getPageCount());

    thePageNumberField = new DigitField(theDigitCount, true, false);
    thePageNumberField.setEnabled(isEnabled);
    thePageNumberField.addActionListener(new PageNumberInputActionListener
    ());
    thePageNumberField.addFocusListener(new PageNumberInputFocusListener());
    thePageNumberField.setText("1");
    // Home and End are bound window-wide to the first and last page below; this helper receives
    // the same keys for the field while it has focus.
    KeyboardActionUtility.disableFocusedKeyboardAction(thePageNumberField,
        KeyEvent.VK_HOME);
    KeyboardActionUtility.disableFocusedKeyboardAction(thePageNumberField,
        KeyEvent.VK_END);
    return thePageNumberField;
  }

  String getPageCountLabelText(int thePageCount) {
    // With the English text and 12 pages this returns "  of 12 ".
    return OF_STRING + thePageCount + " ";
  }

  // =======================================================
  // Private Utilities
  // =======================================================

  private void addKeyboardActions() {
    AbstractAction theAction = null;
    InputMap theInputMap = PREVIEW_CONTROL_PANEL.getInputMap(
                           JComponent.WHEN_IN_FOCUSED_WINDOW);
    ActionMap theActionMap = PREVIEW_CONTROL_PANEL.getActionMap();
    String theActionName = null;

    // Page Down Key
    theActionName = "pageDown";
    // Each navigation key is bound both plain and with Alt, and both map to one action name.
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                    theActionName);
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,
                                           InputEvent.ALT_MASK),
                    theActionName);
    theActionMap.put(theActionName, new PageDownAction());

    // Page Up Key
    theActionName = "pageUp";
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                    theActionName);
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
                                           InputEvent.ALT_MASK),
                    theActionName);
    theActionMap.put(theActionName, new PageUpAction());

    // Home Key
    theActionName = "pageFirst";
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                    theActionName);
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                                           InputEvent.ALT_MASK),
                    theActionName);
    theActionMap.put(theActionName, new PageFirstAction());

    // End Key
    theActionName = "pageLast";
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),
                    theActionName);
    theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END,
                                           InputEvent.ALT_MASK),
                    theActionName);
    theActionMap.put(theActionName, new PageLastAction());

    // Digit Keys
    theActionName = "pageNumber";
    theAction = new PageNumberAction();
    // VK_0 + ii gives the key codes for digits 1 to 9, because the digit key codes run in
    // sequence. Only Alt+1 to Alt+9 are bound, and all share one action instance.
    for (int ii = 1; ii <= 9; ii++) {
      theInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_0 + ii,
                                             InputEvent.ALT_MASK),
                      theActionName);
      theActionMap.put(theActionName, theAction);
    }
  }

  private void processPageNumberInput() {
    String theInputText = PAGE_NUMBER_INPUT_FIELD.getText();
    int theInputPageIndex = 0;
    int theCurrentPageIndex = PREVIEW_CONTROL_PANEL.getCurrentPageIndex();
    int thePageCount = PREVIEW_CONTROL_PANEL.getPageCount();

    // Blank input causes no navigation; the field is reset to the current 1-based page.
    if (theInputText.trim().length() == 0) {
      PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(theCurrentPageIndex +
                                      1));
    }
    else {
      // Out-of-range numbers are clamped and the field is rewritten. With 12 pages, "40" becomes
      // index 11 shown as "12", and "0" becomes index 0 shown as "1".
      theInputPageIndex = Integer.parseInt(theInputText) - 1;
      if (theInputPageIndex < 0) {
        theInputPageIndex = 0;
        PAGE_NUMBER_INPUT_FIELD.setText("1");
      }
      else if (theInputPageIndex >= thePageCount) {
        theInputPageIndex = thePageCount - 1;
        PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(thePageCount));
      }
      // Navigation happens only when the result differs from the current page, so entering the
      // page already shown does nothing.
      if (theInputPageIndex != theCurrentPageIndex)
        navigateToPage(theInputPageIndex);
    }
  }
}
