/*
 * Builds the preview toolbar's zoom controls: a percentage combo box, Fit Page and Fit Width
 * toggle buttons, plus zoom in and out actions bound to keys and menu items. Zoom changes made in
 * the combo box go to PREVIEW_CONTROL_PANEL.setZoomFactor, while the fit buttons ask the control
 * panel for a computed factor and show it in the box. Changes coming back from the control panel
 * arrive through handleZoomFactorChange, which selects the matching toggle.
 * ZoomComboBox.setValueExternal marks each value written from outside, so that showing a value
 * does not send it straight back to the control panel.
 */
package jpdf.gui.preview2.toolbar;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.gui.preview2.ZoomFactorChangeObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.gui.component.toolbar.AbstractToolBarToggleButton;
import priritec.gui.utility.KeyboardActionUtility;

/**
 * Acts both as the toolbar panel and as the zoom observer, so it receives every factor the control
 * panel applies, including ones it requested itself.
 */
public class ZoomFactorToolbarPanel extends AbstractPreviewToolbarPanel implements ZoomFactorChangeObserver {

    /**
     * Shows and edits the current zoom as a fraction, where 1.0 is 100%.
     */
    protected final ZoomComboBox ZOOM_COMBO_BOX;
    /**
     * This toggle joins the button group but is never added to the panel, so selecting it only
     * clears the selection of the two fit buttons to mark a plain zoom factor.
     */
    protected final AbstractToolBarToggleButton ZOOM_FACTOR_BUTTON;
    protected final AbstractToolBarToggleButton FIT_PAGE_BUTTON;
    protected final AbstractToolBarToggleButton FIT_WIDTH_BUTTON;
    protected final JLabel ZOOM_LABEL;


    /**
     * Tells a zoom typed or picked by the user apart from one written by setValueExternal, and
     * forwards only the user's changes to the control panel.
     */
    private class ZoomComboBox extends PercentageInputComboBox implements ActionListener {


        /**
         * True only while setValueExternal is running, so that any action event fired by its
         * setValue call is ignored.
         */
        private boolean externalZoomSet = false;
        /**
         * Rounded percentage of the last value written from outside, or -1 once a user change has
         * been forwarded; it lets an event that repeats the same value be skipped.
         */
        private int lastSetPercentageExternal = -1;


        public ZoomComboBox() {

            // Preset choices run from 25% to 200%.
            super(new float[] { 0.25f, 0.50f, 0.75f, 1.0f, 1.25f, 1.50f, 2.0f }, 0.2f, 4.0f, "Zoom");

            // JPDF provides preview navigation shortcuts
            KeyboardActionUtility.disablePageNavigationKeyActions(this);

            // default the workspace zoom to "100%"
            setValue(1.0f);
            // The listener is added after the default is set, so setting the default does not run
            // actionPerformed, which reads ZOOM_FACTOR_BUTTON. That field is still unassigned
            // because the outer constructor builds this box first.
            addActionListener(this);

        }


        public void actionPerformed(ActionEvent theEvent) {

            boolean isZoomPercentageChanged = false;
            float theNewValue = 0.0f;
            int theNewPercentage = 0;

            // The base class handles the event first, before the value is read below.
            super.actionPerformed(theEvent);

            if (externalZoomSet)
                return;

            theNewValue = getValue();
            // Rounding to whole percentages means, for example, a fit factor of 1.234 and a
            // repeated event carrying 1.234 both give 123.
            theNewPercentage = Math.round(theNewValue * 100f);
            // For example, after a fit width set 123, an event at 123 returns below and keeps Fit
            // Width selected, while typing 150 differs and switches to a plain factor.
            isZoomPercentageChanged = (lastSetPercentageExternal != theNewPercentage);

            // if the percentage is not changed, then the user must have selected/pressed
            // tab -- do not attempt to change the manual input control setting
            if (!isZoomPercentageChanged)
                return;

            // if the zoom factor button is not selected, then select it
            if (!ZOOM_FACTOR_BUTTON.isSelected())
                ZOOM_FACTOR_BUTTON.setSelected(true);

            // set the zoom factor after selecting the zoom factor button
            PREVIEW_CONTROL_PANEL.setZoomFactor(ZoomFactorToolbarPanel.this, theNewValue);

            // set this to keep us from performing processing again
            lastSetPercentageExternal = -1;

        }


        /**
         * Shows a factor decided elsewhere without treating it as user input, and records its
         * percentage for the comparison in actionPerformed.
         */
        public void setValueExternal(float theValue) {

            externalZoomSet = true;
            setValue(theValue);
            // Recorded only after setValue, so a later event carrying the same value is recognised
            // as no change.
            lastSetPercentageExternal = Math.round(100f * theValue);
            externalZoomSet = false;

        }


    }


    /**
     * Has no icon and no listener; only handleZoomFactorChange and the combo box select it.
     */
    private static class ZoomFactorButton extends AbstractToolBarToggleButton {


        private ZoomFactorButton() {
            super((ImageIcon)null, "Factor");
        }


        public void actionPerformed(ActionEvent theEvent) {
            // no action listener -- handling is performed by handleZoomFactorChange
        }


    }


    /**
     * Asks the control panel for the zoom that fits a whole page and shows that factor in the
     * combo box.
     */
    private class ZoomFitPageButton extends AbstractToolBarToggleButton {


        private ZoomFitPageButton() {
            super("preview/zoomFitPage.png", "Fit Page");
            addActionListener(this);
        }


        /**
         * The locale only selects the localized label lookup; theLocale itself is not passed on.
         */
        private ZoomFitPageButton(Locale theLocale) {
            super("preview/zoomFitPage.png", ResourceAdministrator.getLocalizedString("zoomFitPage"));
            addActionListener(this);
        }


        public void actionPerformed(ActionEvent theEvent) {

            float theZoomFactor = 0.0f;

            // request the focus when one of the zoom buttons is pressed (so
            // that the page navigation buttons will not work when the zoom
            // text box has the focus)
            ZOOM_COMBO_BOX.requestFocus();

            // The returned factor goes through setValueExternal, so the combo box does not send it
            // back as a manual zoom that would deselect this button.
            theZoomFactor = PREVIEW_CONTROL_PANEL.setZoomFactorFitPage(ZoomFactorToolbarPanel.this);
            ZOOM_COMBO_BOX.setValueExternal(theZoomFactor);

        }


    }


    /**
     * Same flow as the fit page button, but the control panel computes a factor that fits the page
     * width.
     */
    private class ZoomFitWidthButton extends AbstractToolBarToggleButton {


        private ZoomFitWidthButton() {
            super("preview/zoomFitWidth.png", "Fit Width");
            addActionListener(this);
        }


        private ZoomFitWidthButton(Locale theLocale) {
            super("preview/zoomFitWidth.png", ResourceAdministrator.getLocalizedString("zoomFitWidth"));
            addActionListener(this);
        }


        public void actionPerformed(ActionEvent theEvent) {

            float theZoomFactor = 0.0f;

            // request the focus when one of the zoom buttons is pressed (so
            // that the page navigation buttons will not work when the zoom
            // text box has the focus)
            ZOOM_COMBO_BOX.requestFocus();

            theZoomFactor = PREVIEW_CONTROL_PANEL.setZoomFactorFitWidth(ZoomFactorToolbarPanel.this);
            ZOOM_COMBO_BOX.setValueExternal(theZoomFactor);

        }


    }


    /**
     * Raises the zoom by ZOOM_INCREMENT through the combo box, so the change goes through the same
     * path as a typed value; for example, 1.25 becomes 1.35.
     */
    private class ZoomInAction extends AbstractAction {


        public void actionPerformed(ActionEvent theEvent) {

            float theZoomValue = ZOOM_COMBO_BOX.getValue();
            theZoomValue += ZOOM_INCREMENT;
            ZOOM_COMBO_BOX.setValue(theZoomValue);

        }


    }


    /**
     * Lowers the zoom by ZOOM_INCREMENT through the combo box; for example, 1.0 becomes 0.9.
     */
    private class ZoomOutAction extends AbstractAction {


        public void actionPerformed(ActionEvent theEvent) {

            float theZoomValue = ZOOM_COMBO_BOX.getValue();
            theZoomValue -= ZOOM_INCREMENT;
            ZOOM_COMBO_BOX.setValue(theZoomValue);

        }


    }


    /**
     * Each action is a single instance, shared by the key bindings and by every menu item that
     * buildMenuItemList returns.
     */
    private final ZoomOutAction ZOOM_OUT_ACTION = new ZoomOutAction();
    private final ZoomInAction ZOOM_IN_ACTION = new ZoomInAction();
    /**
     * Step for the zoom actions and for the spinner built in addControls: 0.10, that is ten
     * percentage points.
     */
    private final float ZOOM_INCREMENT = 0.10f;


    public ZoomFactorToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel) {
        // A null locale selects the English labels written in the code instead of resource
        // lookups.
        this(thePreviewControlPanel, null);
    }


    public ZoomFactorToolbarPanel(PreviewPrintableControlPanel thePreviewControlPanel, Locale theLocale) {

        super(thePreviewControlPanel);

        // Built before the other controls; the combo box's listener is only added after its
        // default is set, so this order causes no early event.
        ZOOM_COMBO_BOX = new ZoomComboBox();
        ZOOM_FACTOR_BUTTON = new ZoomFactorButton();
        if (theLocale == null) {
            FIT_PAGE_BUTTON = new ZoomFitPageButton();
            FIT_WIDTH_BUTTON = new ZoomFitWidthButton();
            ZOOM_LABEL = new JLabel("Zoom: ");
        }
        else {
            FIT_PAGE_BUTTON = new ZoomFitPageButton(theLocale);
            FIT_WIDTH_BUTTON = new ZoomFitWidthButton(theLocale);
            ZOOM_LABEL = new JLabel(ResourceAdministrator.getLocalizedString("zoom") + ": ");
        }

        // Bindings go on the control panel's maps and use the action fields, which are set before
        // this constructor body runs.
        addKeyboardActions();

        addControls();

    }


    /**
     * Each call creates two new menu items that share this panel's zoom actions. They show
     * Ctrl+Plus and Ctrl+Minus as accelerators.
     */
    public JMenuItem[] buildMenuItemList() {

        JMenuItem[] theMenuItems = new JMenuItem[2];

        theMenuItems[0] = new JMenuItem(ZOOM_IN_ACTION);
        theMenuItems[0].setText(ResourceAdministrator.getLocalizedString("zoomIn"));
        // The accelerator uses VK_PLUS, while the window-wide bindings in addKeyboardActions use
        // VK_EQUALS with and without Shift.
        theMenuItems[0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, KeyEvent.CTRL_MASK));

        theMenuItems[1] = new JMenuItem(ZOOM_OUT_ACTION);
        theMenuItems[1].setText(ResourceAdministrator.getLocalizedString("zoomOut"));
        theMenuItems[1].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.CTRL_MASK));

        return theMenuItems;

    }


    /**
     * Observer callback: selects the toggle matching the mode the control panel reports and shows
     * the new factor. Fit width is checked first when both flags are set.
     */
    public void handleZoomFactorChange(float theNewZoomFactor, boolean isFitWidthSelected, boolean isFitPageSelected) {

        if (isFitWidthSelected) {
            // For a fit mode, a panel narrower or shorter than 25 pixels, for example 10 by 400,
            // leaves both the toggles and the combo box unchanged.
            if ((PREVIEW_CONTROL_PANEL.getWidth() < 25) || (PREVIEW_CONTROL_PANEL.getHeight() < 25))
                return;  // do not process -- the canvas is not shown
            FIT_WIDTH_BUTTON.setSelected(true);
        }
        else if (isFitPageSelected) {
            if ((PREVIEW_CONTROL_PANEL.getWidth() < 25) || (PREVIEW_CONTROL_PANEL.getHeight() < 25))
                return;  // do not process -- the canvas is not shown
            FIT_PAGE_BUTTON.setSelected(true);
        }
        else {
            ZOOM_FACTOR_BUTTON.setSelected(true);
        }

        // Written as an external value, so echoing the control panel's own factor does not call
        // setZoomFactor again.
        ZOOM_COMBO_BOX.setValueExternal(theNewZoomFactor);

    }


    protected void addControls() {

        ButtonGroup theButtonGroup = new ButtonGroup();
        JPanel theOuterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // unless Nimbus is in use, wrap the label and spinner into a panel
        if (UIManager.getLookAndFeel().getClass() != NimbusLookAndFeel.class) {
            theOuterPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
            theOuterPanel.add(ZOOM_LABEL);
            // The spinner steps by the same 0.10 increment as the zoom actions.
            theOuterPanel.add(ZOOM_COMBO_BOX.createContainingSpinnerPanel(ZOOM_INCREMENT));
            add(theOuterPanel);
        }
        else {
            add(ZOOM_LABEL);
            add(ZOOM_COMBO_BOX);
        }

        add(FIT_PAGE_BUTTON);
        add(FIT_WIDTH_BUTTON);

        // Grouping makes the three toggles mutually exclusive, which lets the hidden factor button
        // stand for "no fit mode".
        theButtonGroup.add(ZOOM_FACTOR_BUTTON);
        theButtonGroup.add(FIT_PAGE_BUTTON);
        theButtonGroup.add(FIT_WIDTH_BUTTON);

    }


    private void addKeyboardActions() {

        KeyStroke theKeyStroke = null;
        // WHEN_IN_FOCUSED_WINDOW makes the shortcuts work whichever component in the window has
        // focus.
        InputMap theInputMap = PREVIEW_CONTROL_PANEL.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap theActionMap = PREVIEW_CONTROL_PANEL.getActionMap();
        String theActionName = null;

        theActionName = "zoomIn";
        // Ctrl+= is bound both with and without Shift, so zoom in works whether or not the user
        // holds Shift for the plus sign.
        theKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK);
        theInputMap.put(theKeyStroke, theActionName);
        theKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.CTRL_MASK);
        theInputMap.put(theKeyStroke, theActionName);
        theActionMap.put(theActionName, ZOOM_IN_ACTION);

        theActionName = "zoomOut";
        // Only Ctrl+- is bound for zoom out; no Shift variant is added.
        theKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.CTRL_MASK);
        theInputMap.put(theKeyStroke, theActionName);
        theActionMap.put(theActionName, ZOOM_OUT_ACTION);

    }


}
