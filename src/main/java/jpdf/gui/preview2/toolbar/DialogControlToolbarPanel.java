/*
 * A toolbar panel holding three buttons that act on the preview dialog: size to fit, maximize and
 * close, each delegating directly to the dialog. Labels are English literals when no locale is
 * given and localized lookups otherwise. The panel takes its control panel from the dialog.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarButton;

public class DialogControlToolbarPanel
  extends AbstractPreviewToolbarPanel
{
  // =======================================================
  // Instance Variables
  // =======================================================

  protected final AbstractToolBarButton SIZE_TO_FIT_BUTTON;
  protected final AbstractToolBarButton MAXIMIZE_BUTTON;
  protected final AbstractToolBarButton CLOSE_BUTTON;

  private final PreviewPrintableDialog PREVIEW_DIALOG;

  // =======================================================
  // Inner Classes
  // =======================================================

  private class CloseButton extends AbstractToolBarButton {

    public CloseButton() {
      super("remove.gif", "Close");
    }

    /**
     * theLocale only selects this constructor; the label is looked up by key.
     */
    public CloseButton(Locale theLocale) {
      super("remove.gif",
            ResourceAdministrator.getLocalizedString("close"));
    }

    public void actionPerformed(ActionEvent theEvent) {
      // Closing disposes the whole dialog, not only this panel.
      PREVIEW_DIALOG.dispose();
    }
  }

  private class MaximizeButton extends AbstractToolBarButton {

    public MaximizeButton() {
      super("preview/windowMaximize.png", "Maximize");
    }

    public MaximizeButton(Locale theLocale) {
      super("preview/windowMaximize.png",
            ResourceAdministrator.getLocalizedString("maximize"));
    }

    public void actionPerformed(ActionEvent theEvent) {
      PREVIEW_DIALOG.maximize();
    }
  }

  private class SizeToFitButton extends AbstractToolBarButton {

    public SizeToFitButton() {
      super("preview/windowRestore.png", "Size To Fit");
    }

    public SizeToFitButton(Locale theLocale) {
      super("preview/windowRestore.png",
            ResourceAdministrator.getLocalizedString("sizeToFit"));
    }

    public void actionPerformed(ActionEvent theEvent) {
      PREVIEW_DIALOG.sizeToFit();
    }
  }

  // =======================================================
  // Constructors & Initializers
  // =======================================================

  public DialogControlToolbarPanel(PreviewPrintableDialog thePreviewDialog) {
    // A null locale selects the buttons with English labels.
    this(thePreviewDialog, null);
  }

  public DialogControlToolbarPanel(
    PreviewPrintableDialog thePreviewDialog,
    Locale theLocale)
  {
    // The control panel is read from the dialog at construction.
    super(thePreviewDialog.getPreviewControlPanel());
    PREVIEW_DIALOG = thePreviewDialog;
    if (theLocale == null) {
      SIZE_TO_FIT_BUTTON = new SizeToFitButton();
      MAXIMIZE_BUTTON = new MaximizeButton();
      CLOSE_BUTTON = new CloseButton();
    }
    else {
      SIZE_TO_FIT_BUTTON = new SizeToFitButton(theLocale);
      MAXIMIZE_BUTTON = new MaximizeButton(theLocale);
      CLOSE_BUTTON = new CloseButton(theLocale);
    }
    // Runs after all three fields are assigned. A subclass that overrides addControls runs its
    // override before its own fields are initialized, because Java runs subclass initializers
    // after this constructor.
    addControls();
  }

  // =======================================================
  // Initialization Utilities
  // =======================================================

  protected void addControls() {
    // The order in which the buttons are added is the order buildMenuItemList uses for the menu
    // items.
    add(SIZE_TO_FIT_BUTTON);
    add(MAXIMIZE_BUTTON);
    add(CLOSE_BUTTON);
  }
}
