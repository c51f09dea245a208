/*
 * Provides a preview toolbar panel that shows and edits the print scale through a percentage combo
 * box and, when the preview printable reports fit-scaling support, toggle buttons for a custom
 * factor, fit page and fit width. User edits and button clicks write ScaleFactor, FitToPages and
 * FitToPagesSelected attributes into the control panel's attribute set and then call
 * handleAttributeSetUpdate. Changes coming back through handleAttributeSetChange select the
 * matching button and push the scale into the combo box via setValueExternal. The combo box keeps
 * a flag and the last externally set percentage so that these pushed values are not written back
 * as user edits.
 */
package jpdf.gui.preview2.toolbar;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import jpdf.ability.FitScalabilityCoded;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.gui.dialog.ContentDialogAdministrator;
import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.gui.component.toolbar.AbstractToolBarToggleButton;
import priritec.gui.utility.KeyboardActionUtility;

public class ScaleFactorToolbarPanel extends AbstractPreviewToolbarPanel
                                           implements AttributeSetChangeObserver {

  /* *********************************************************************** */
  /*                                                                         */
  /* attribute and constants                                                 */
  /*                                                                         */
  /* *********************************************************************** */
  protected final ScaleComboBox SCALE_COMBO_BOX;

  /**
   * Null when the preview printable is not FitScalabilityCoded; otherwise always created, whatever
   * the support code, and then only placed in the button group, never added to the panel itself.
   */
  protected final AbstractToolBarToggleButton SCALE_FACTOR_BUTTON;
  /**
   * Created only for fit-scaling support code 1, so it is null for codes 2 and 3 or when there is
   * no fit-scalable printable.
   */
  protected final AbstractToolBarToggleButton FIT_PAGE_BUTTON;
  /**
   * Created for support codes 1, 2 and 3; null for any other code or when there is no fit-scalable
   * printable.
   */
  protected final AbstractToolBarToggleButton FIT_WIDTH_BUTTON;
  protected final JLabel SCALE_LABEL;

  /**
   * The preview printable cast once in the constructor; it is non-null exactly when the scale
   * factor button is non-null, which is what handleAttributeSetChange relies on before calling it.
   */
  private final FitScalabilityCoded FIT_SCALABLE_PRINTABLE;

  /* *********************************************************************** */
  /*                                                                         */
  /* special dummy subclasses                                                */
  /*                                                                         */
  /* *********************************************************************** */
  private class ScaleComboBox extends PercentageInputComboBox
                                    implements ActionListener {

    /**
     * True only for the duration of setValueExternal, so action events fired by that programmatic
     * setValue are ignored.
     */
    private boolean externalScaleSet;
    /**
     * Rounded percentage of the last value pushed from outside, or -1 after a user change has been
     * handled; -1 matches no real percentage, so the next user change is always treated as new.
     */
    private int lastSetPercentageExternal;

    public ScaleComboBox(final float[] theValueList,
                         final float theMinValue,
                         final float theMaxValue) {

      super(theValueList, theMinValue, theMaxValue, "Scale");
      externalScaleSet = false;
      lastSetPercentageExternal = -1;

      // Set up before the listener is attached.
      KeyboardActionUtility.disablePageNavigationKeyActions(this);

      // Runs before addActionListener, so this initial 100% never reaches actionPerformed and
      // never writes an attribute.
      setValue(1.0f);
      addActionListener(this);
    }

    /**
     * Turns a user change of the combo value into a custom ScaleFactor attribute and switches off
     * fit scaling. An event whose rounded percentage equals the last externally set one is
     * dropped, e.g. after setValueExternal(0.75f) records 75, a later event still showing 75% does
     * nothing, while 80% writes ScaleFactor and FitToPagesSelected.FALSE.
     */
    public void actionPerformed(final ActionEvent theEvent) {
     PrintRequestAttributeSet theAttributeSet;
     float theScaleFactor;
     boolean isScalePercentageChanged;
     float theNewValue;              // 1.0f for 100%
     int theNewPercentage;

      theAttributeSet = PREVIEW_CONTROL_PANEL.getPrintAttributeSet();
      // The ScaleFactor written to the attribute set is this value, read before
      // super.actionPerformed runs.
      theScaleFactor = getValue();
      isScalePercentageChanged = false;
      theNewValue = 0.0f;
      theNewPercentage = 0;

      super.actionPerformed(theEvent);

      // Events caused by setValueExternal end here, after the superclass has handled them.
      if (externalScaleSet) {
        return;
      }

      // setting new value
      theNewValue = getValue();
      // Rounded like lastSetPercentageExternal, so 1.25f gives 125.
      theNewPercentage = Math.round(theNewValue * 100.0f);

      // attribute changed?
      isScalePercentageChanged = (lastSetPercentageExternal != theNewPercentage);
      if (!isScalePercentageChanged) {
        return;
      }

      // changing scale attribute
      theAttributeSet.add(new ScaleFactor(theScaleFactor));
      // Marks the new factor as a manual scale so handleAttributeSetChange later takes the custom
      // branch and selects the factor button.
      theAttributeSet.add(FitToPagesSelected.FALSE);

      // change button selection
      if (SCALE_FACTOR_BUTTON != null && !SCALE_FACTOR_BUTTON.isSelected()) {
        SCALE_FACTOR_BUTTON.setSelected(true);
      }

      // Passes this panel as the source of the update.
      PREVIEW_CONTROL_PANEL.handleAttributeSetUpdate(ScaleFactorToolbarPanel.this);

      // Clears the remembered external percentage so that any following user change, even back to
      // that percentage, is accepted.
      lastSetPercentageExternal = -1;
    }

    /**
     * If <code>isFitScalingSelected</code> is set to <code>true</code>
     * the external change will be checked against minimum and maximum
     * scale value first.
     *
     * @param theValue
     * @param isFitScalingSelected
     */
    public void setValueExternal(final float theValue, final boolean isFitScalingSelected) {
     // Clamping happens only in fit mode: e.g. a fit-computed factor of 0.1f with a minimum of
     // 0.25f is shown as 0.25f and recorded as 25, while in custom mode the value is passed to
     // setValue unchanged.
     float theCheckedValue;
     float theMinValue;
     float theMaxValue;

      theCheckedValue = theValue;
      theMinValue = 0.0f;
      theMaxValue = 0.0f;

      if (isFitScalingSelected) {
        theMinValue = getMinimumValue();
        theMaxValue = getMaximumValue();

        if (theValue < theMinValue) {
          theCheckedValue = theMinValue;
        } else if (theValue > theMaxValue) {
          theCheckedValue = theMaxValue;
        }
      }

      // The flag must be set before setValue so that actionPerformed returns before writing
      // attributes, and it is cleared afterwards so that later user edits are handled again.
      externalScaleSet = true;
      setValue(theCheckedValue);
      lastSetPercentageExternal = Math.round(100.0f * theCheckedValue);
      externalScaleSet = false;
    }

  }
  
  /**
   * Selecting it performs no action of its own; its selected state is changed by the combo box and
   * by handleAttributeSetChange to show that a custom factor is active.
   */
  private static class ScaleFactorButton extends AbstractToolBarToggleButton {

    private ScaleFactorButton() {
      super((ImageIcon) null, "Factor");
    }

    public void actionPerformed(ActionEvent e) {
    
    }

  }

  /**
   * Requests scaling that fits the content onto one page across and one page down.
   */
  private class ScaleFitPageButton extends AbstractToolBarToggleButton {

    private final FitToPages FIT_ONE_PAGE;

    private ScaleFitPageButton() {
      super("preview/scaleFitPage.png", "Fit Page");
      FIT_ONE_PAGE = new FitToPages(1, 1);

      addActionListener(this);
    }

    /**
     * The locale argument only selects the localized label from ResourceAdministrator; its value
     * is not used otherwise.
     */
    private ScaleFitPageButton(Locale theLocale) {
      super("preview/scaleFitPage.png", ResourceAdministrator.getLocalizedString("scaleFitPage"));
      FIT_ONE_PAGE = new FitToPages(1, 1);

      addActionListener(this);
    }

    /**
     * Overwrites any FitToPages attribute with 1 x 1 and enables fit scaling, then reports the
     * change with a null source; the resulting scale reaches the combo box through
     * handleAttributeSetChange.
     */
    public void actionPerformed(final ActionEvent theEvent) {
     PrintRequestAttributeSet theAttributeSet;

      theAttributeSet = PREVIEW_CONTROL_PANEL.getPrintAttributeSet();

      theAttributeSet.add(FIT_ONE_PAGE);
      theAttributeSet.add(FitToPagesSelected.TRUE);

      SCALE_COMBO_BOX.requestFocus();
      // change reported to setAttributeSet
      PREVIEW_CONTROL_PANEL.handleAttributeSetUpdate(null);
    }

  }

  /**
   * Requests one page across and 999 pages down, which handleAttributeSetChange recognises as fit
   * width because the width is 1 and the height is not.
   */
  private class ScaleFitWidthButton extends AbstractToolBarToggleButton {

    private final FitToPages FIT_ONE_PAGE_WIDE;

    private ScaleFitWidthButton() {
      super("preview/scaleFitWidth.png", "Fit Width");
      FIT_ONE_PAGE_WIDE = new FitToPages(1, 999);
    }

    private ScaleFitWidthButton(Locale theLocale) {
      super("preview/scaleFitWidth.png", ResourceAdministrator.getLocalizedString("scaleFitWidth"));
      FIT_ONE_PAGE_WIDE = new FitToPages(1, 999);
    }

    /**
     * Same sequence as the fit page button, but with the one-page-wide FitToPages value.
     */
    public void actionPerformed(final ActionEvent theEvent) {
      PrintRequestAttributeSet theAttributeSet;

      theAttributeSet = PREVIEW_CONTROL_PANEL.getPrintAttributeSet();

      theAttributeSet.add(FIT_ONE_PAGE_WIDE);
      theAttributeSet.add(FitToPagesSelected.TRUE);

      SCALE_COMBO_BOX.requestFocus();
      // change reported to setAttributeSet
      PREVIEW_CONTROL_PANEL.handleAttributeSetUpdate(null);
    }

  }

  /* *********************************************************************** */
  /*                                                                         */
  /* constructors                                                            */
  /*                                                                         */
  /* *********************************************************************** */
  public ScaleFactorToolbarPanel(final PreviewPrintableControlPanel thePreviewControlPanel) {
    // A null locale makes all labels use the built-in English texts.
    this(thePreviewControlPanel, null);
  }

  public ScaleFactorToolbarPanel(final PreviewPrintableControlPanel thePreviewControlPanel, final Locale theLocale) {
    super(thePreviewControlPanel);
    FullyNavigableAttributeSetPrintable thePreviewPrintable;
    int theFitScalingSupportCode;

    thePreviewPrintable = null;

    // existing?
    thePreviewPrintable = PREVIEW_CONTROL_PANEL.getPreviewPrintable();
    // The combo box is created before the buttons because its limits come from the current
    // attribute set and handleAttributeSetChange needs it at the end of construction.
    SCALE_COMBO_BOX = createScaleComboBox();

    // creating buttons
    if (thePreviewPrintable instanceof FitScalabilityCoded) {
      FIT_SCALABLE_PRINTABLE = (FitScalabilityCoded) thePreviewPrintable;
      // Support code 1 gives both fit buttons, codes 2 and 3 give only fit width, and any other
      // code leaves both fit buttons null.
      theFitScalingSupportCode = FIT_SCALABLE_PRINTABLE.getFitScalingSupportCode();

      SCALE_FACTOR_BUTTON = new ScaleFactorButton();
      FIT_PAGE_BUTTON = createFitPageButton(theFitScalingSupportCode, theLocale);
      FIT_WIDTH_BUTTON = createFitWidthButton(theFitScalingSupportCode, theLocale);
    } else {
      FIT_SCALABLE_PRINTABLE = null;

      SCALE_FACTOR_BUTTON = null;
      FIT_PAGE_BUTTON = null;
      FIT_WIDTH_BUTTON = null;
    }

    if (theLocale == null) {
      SCALE_LABEL = new JLabel("Scale:");
    } else {
      SCALE_LABEL = new JLabel(ResourceAdministrator.getLocalizedString("scale") + ":");
    }

    // Controls are added before the first synchronisation so the initial attribute set selects a
    // button and sets the displayed scale.
    addControls();
    handleAttributeSetChange(thePreviewControlPanel.getPrintAttributeSet());
  }

  /* *********************************************************************** */
  /*                                                                         */
  /* public methods                                                          */
  /*                                                                         */
  /* *********************************************************************** */
  public void handleAttributeSetChange(final PrintRequestAttributeSet theAttributeSet) {
    FitToPagesSelected theFitToPagesSelectedAttribute;
    FitToPages theFitToPagesAttribute;
    ScaleFactor theScaleFactorAttribute;
    float theScaleFactor;
    boolean isFitScalingSelected;
    int theFitPagesWide;
    int theFitPagesHigh;

    theFitToPagesSelectedAttribute = null;
    theFitToPagesAttribute = null;
    theScaleFactorAttribute = null;
    theScaleFactor = 1.0f;
    isFitScalingSelected = false;
    theFitPagesWide = 0;
    theFitPagesHigh = 0;

    // FitToPagesSelected?
    theFitToPagesSelectedAttribute = (FitToPagesSelected) theAttributeSet.get(FitToPagesSelected.class);
    // A reference comparison with the TRUE constant; any other value or a missing attribute leads
    // to the custom branch.
    if (   theFitToPagesSelectedAttribute == FitToPagesSelected.TRUE
        && (FIT_WIDTH_BUTTON != null || FIT_PAGE_BUTTON != null)) {
    // change automatic scale
      theFitToPagesAttribute = (FitToPages) theAttributeSet.get(FitToPages.class);
      // no FitToPages->unlimited scaling to fit one page width
      //
      // sole fit width support (code 2) supports no fit pages
      if (theFitToPagesAttribute == null) {
        // For other support codes with no FitToPages attribute, no button selection is changed,
        // but the printable's scale is still shown, unclamped.
        if (FIT_SCALABLE_PRINTABLE.getFitScalingSupportCode() == 2) {
          FIT_WIDTH_BUTTON.setSelected(true);
          isFitScalingSelected = true;
        }
      // set by user
      } else {
        theFitPagesWide = theFitToPagesAttribute.getWidth();
        theFitPagesHigh = theFitToPagesAttribute.getHeight();
        // only fit page wide possible
        if (theFitPagesWide == 1) {
          // With support code 2 or 3 there is no fit page button, so a 1 x 1 request falls through
          // to selecting fit width.
          if (theFitPagesHigh == 1 && FIT_PAGE_BUTTON != null) {
            FIT_PAGE_BUTTON.setSelected(true);
            isFitScalingSelected = true;
          } else if (FIT_WIDTH_BUTTON != null) {
            FIT_WIDTH_BUTTON.setSelected(true);
            isFitScalingSelected = true;
          }
        // more sides fit incompatible with fit page buttons
        } else {
          if (SCALE_FACTOR_BUTTON != null) {
            SCALE_FACTOR_BUTTON.setSelected(true);
          }
        }
      }
      // even if not set
      theScaleFactor = FIT_SCALABLE_PRINTABLE.getScaleFactor();

    } else {
      // select custom
      if (SCALE_FACTOR_BUTTON != null) {
        SCALE_FACTOR_BUTTON.setSelected(true);
      }

      // ScaleFactor found?
      theScaleFactorAttribute = (ScaleFactor) theAttributeSet.get(ScaleFactor.class);
      if (theScaleFactorAttribute != null) {
        theScaleFactor = theScaleFactorAttribute.getValue();
      }
    }

    // Clamping to the combo box limits is applied only when a fit button was actually selected
    // here.
    SCALE_COMBO_BOX.setValueExternal(theScaleFactor, isFitScalingSelected);
  }

  /* *********************************************************************** */
  /*                                                                         */
  /* protected mehtods                                                       */
  /*                                                                         */
  /* *********************************************************************** */
  protected void addControls() {
    ButtonGroup theButtonGroup;
    JPanel theInnerPanel;

    theButtonGroup = null;
    theInnerPanel = null;

    // no control buttons?
    if (SCALE_FACTOR_BUTTON == null) {
      add(SCALE_LABEL);
      add(SCALE_COMBO_BOX.createContainingSpinnerPanel(0.05f));
      return;
    }

    // An exact class comparison, so a subclass of NimbusLookAndFeel takes the first branch.
    if (UIManager.getLookAndFeel().getClass() != NimbusLookAndFeel.class) {
      theInnerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
      theInnerPanel.add(SCALE_LABEL);
      theInnerPanel.add(SCALE_COMBO_BOX.createContainingSpinnerPanel(0.05f));
      add(theInnerPanel);
    } else {
      add(SCALE_LABEL);
      add(SCALE_COMBO_BOX);
    }

    theButtonGroup = new ButtonGroup();
    // The factor button joins the group so selecting it clears the fit buttons, although it is not
    // added to the panel.
    theButtonGroup.add(SCALE_FACTOR_BUTTON);
    if (FIT_PAGE_BUTTON != null) {
      add(FIT_PAGE_BUTTON);
      theButtonGroup.add(FIT_PAGE_BUTTON);
    }
    if (FIT_WIDTH_BUTTON != null) {
      add(FIT_WIDTH_BUTTON);
      theButtonGroup.add(FIT_WIDTH_BUTTON);
    }
  }

  /* *********************************************************************** */
  /*                                                                         */
  /* private helper mehtods                                                  */
  /*                                                                         */
  /* *********************************************************************** */
  private AbstractToolBarToggleButton createFitPageButton(final int theFitScalingSupportCode, final Locale theLocale) {
   AbstractToolBarToggleButton theButton;

    theButton = null;

    if (theFitScalingSupportCode == 1) {
      if (theLocale == null) {
        theButton = new ScaleFitPageButton();
      } else {
        theButton = new ScaleFitPageButton(theLocale);
      }
    }

    return theButton;
  }

  /**
   * Returns a fit width button for support codes 1, 2 and 3, otherwise null.
   */
  private AbstractToolBarToggleButton createFitWidthButton(final int theFitScalingSupportCode, final Locale theLocale) {
   AbstractToolBarToggleButton theButton;

    theButton = null;

    if (   theFitScalingSupportCode == 1
        || theFitScalingSupportCode == 3
        || theFitScalingSupportCode == 2) {
      if (theLocale == null) {
        theButton = new ScaleFitWidthButton();
      } else {
        theButton = new ScaleFitWidthButton(theLocale);
      }
    }

    return theButton;
  }

  /**
   * Limits start from the values computed by ContentDialogAdministrator and are replaced by
   * ScaleFactorMin or ScaleFactorMax when those attributes are present in the set; the preset list
   * runs from 25% to 200%.
   */
  private ScaleComboBox createScaleComboBox() {
    final float[] SCALE_FACTOR_LIST = {0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    PrintRequestAttributeSet theAttributeSet;
    ScaleFactorMin theMinAttribute;
    ScaleFactorMax theMaxAttribute;
    float theMin;
    float theMax;

    theAttributeSet = PREVIEW_CONTROL_PANEL.getPrintAttributeSet();
    theMinAttribute = null;
    theMaxAttribute = null;
    theMin = ContentDialogAdministrator.getMinScaleFactor(theAttributeSet);
    theMax = ContentDialogAdministrator.getMaxScaleFactor(theAttributeSet);

    theMinAttribute = (ScaleFactorMin) theAttributeSet.get(ScaleFactorMin.class);
    if (theMinAttribute != null) {
      theMin = theMinAttribute.getValue();
    }

    theMaxAttribute = (ScaleFactorMax) theAttributeSet.get(ScaleFactorMax.class);
    if (theMaxAttribute != null) {
      theMax = theMaxAttribute.getValue();
    }

    return new ScaleComboBox(SCALE_FACTOR_LIST, theMin, theMax);
  }

}
