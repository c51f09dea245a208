package jpdf.gui.component;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;

import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.AbstractToolBarButton;
import priritec.gui.component.toolbar.ToolbarContainerPanel;
import priritec.system.manage.BasicResourceManager;

/**
 * The Class PrintParameterMarkerToolBarPanel.
 */
public class PrintParameterMarkerToolBarPanel extends JPanel {

    /**
     * The Interface NoteTextComponent.
     */
    public interface NoteTextComponent {
    }

    /**
     * The Class AbstractNoteTextButton.
     */
    private static abstract class AbstractNoteTextButton extends AbstractToolBarButton {

        /**
         * Protected constructor to build a new note text button.
         * 
         * @param theIconFileName the icon file's name
         * @param theToolTipText  the tool tip text
         */
        protected AbstractNoteTextButton(final String theIconFileName, final String theToolTipText) {
            super(theIconFileName, theToolTipText);
            // Every marker button starts disabled. The panel enables all of them only while a
            // component carrying the listener from getNoteComponentFocusListener has focus.
            setEnabled(false);
        }

        /**
         * Insert text into focused component.
         * 
         * @param theText the text
         */
        protected void insertTextIntoFocusedComponent(final String theText) {
            // Retrieve the current keyboard focus manager
            JTextComponent theFocusTextComponent;
            KeyboardFocusManager theFocusManager;
            Component theFocusComponent;

            theFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

            // Check if a note text component has focus and is enabled and
            // editable, so the insertion is possible
            theFocusComponent = theFocusManager.getFocusOwner();
            // getFocusOwner may return null when no component of this application has focus. The
            // instanceof tests below are then false and the call beeps.
            theFocusTextComponent = null;
            // Both tests are needed: NoteTextComponent marks the fields that accept markers, and
            // JTextComponent provides replaceSelection. A component passing only one of the two is
            // rejected with a beep.
            if ((theFocusComponent instanceof NoteTextComponent) && (theFocusComponent instanceof JTextComponent)) {
                theFocusTextComponent = (JTextComponent) theFocusComponent;
                if (theFocusTextComponent.isEnabled() && theFocusTextComponent.isEditable()) {
                    // Replaces any selected text with the marker, or inserts it at the caret when
                    // nothing is selected.
                    theFocusTextComponent.replaceSelection(theText);
                } else {
                    // A disabled or read-only note field can still hold focus and so enable the
                    // buttons, which is why the insertion is refused here rather than by the
                    // button state.
                    BasicResourceManager.beep();
                }
            } else {
                BasicResourceManager.beep();
            }
        }

    }

    /**
     * The Class DateButton.
     */
    private static class DateButton extends AbstractNoteTextButton {
        /**
         * Private constructor to build a new date button.
         */
        private DateButton() {
            super("marker/date.png", "Date");
        }

        /**
         * Private constructor to build a new date button.
         * 
         */
        private DateButton(Locale theLocal) {
            super("marker/date.png", ResourceAdministrator.getLocalizedString("date"));
        }
        /**
         * Action performed.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            // Each button inserts its own fixed token; only the letter between the dashes differs.
            insertTextIntoFocusedComponent("[-d-]");
        }
    }

    /**
     * The Class TimeButton.
     */
    private static class TimeButton extends AbstractNoteTextButton {
        /**
         * Private constructor to build a new time button.
         */
        private TimeButton() {
            super("marker/time.png", "Time");
        }

        /**
         * Private constructor to build a new time button.
         * 
         */
        private TimeButton(Locale theLocal) {
            super("marker/time.png", ResourceAdministrator.getLocalizedString("time"));
        }

        /**
         * Action performed.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            insertTextIntoFocusedComponent("[-t-]");
        }
    }

    /**
     * The Class PageNumberButton.
     */
    private static class PageNumberButton extends AbstractNoteTextButton {
        /**
         * Private constructor to build a new page number button.
         */
        private PageNumberButton() {
            super("marker/pageNumber.png", "Page Number");
        }

        /**
         * Private constructor to build a new page number button.
         * 
         */
        private PageNumberButton(Locale theLocal) {
            super("marker/pageNumber.png", ResourceAdministrator.getLocalizedString("pageNumber"));
        }

        /**
         * Action performed.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            insertTextIntoFocusedComponent("[-p-]");
        }
    }

    /**
     * The Class PageCountButton.
     */
    private static class PageCountButton extends AbstractNoteTextButton {
        /**
         * Private constructor to build a new page count button.
         */
        private PageCountButton() {
            super("marker/pageCount.png", "Page Count");
        }

        /**
         * Private constructor to build a new page count button.
         * 
         */
        private PageCountButton(Locale theLocal) {
            super("marker/pageCount.png", ResourceAdministrator.getLocalizedString("pageCount"));
        }

        /**
         * Action performed.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            insertTextIntoFocusedComponent("[-n-]");
        }
    }

    /**
     * The Class ScaleFactorButton.
     */
    private static class ScaleFactorButton extends AbstractNoteTextButton {
        /**
         * Private constructor to build a new scale factor button.
         */
        private ScaleFactorButton() {
            super("marker/scaleFactor.png", "Scale Percentage");
        }

        /**
         * Private constructor to build a new scale factor button.
         * 
         */
        private ScaleFactorButton(Locale theLocal) {
            super("marker/scaleFactor.png", ResourceAdministrator.getLocalizedString("scalePercentage"));
        }

        /**
         * Action performed.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            insertTextIntoFocusedComponent("[-s-]");
        }
    }

    /**
     * The Class TitleButton.
     */
    private static class TitleButton extends AbstractNoteTextButton {
        /**
         * Private constructor to build a new title button.
         */
        private TitleButton() {
            super("marker/title.png", "Title");
        }

        /**
         * Private constructor to build a new title button.
         * 
         */
        private TitleButton(Locale theLocal) {
            super("marker/title.png", ResourceAdministrator.getLocalizedString("title"));
        }

        /**
         * Action performed.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void actionPerformed(final ActionEvent theEvent) {
            // Case matters: "[-T-]" is the title token, while "[-t-]" from TimeButton is the time
            // token.
            insertTextIntoFocusedComponent("[-T-]");
        }
    }

    /**
     * The Class NoteTextComponentFocusListener.
     */
    private class NoteTextComponentFocusListener implements FocusListener {

        /**
         * Focus gained.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void focusGained(final FocusEvent theEvent) {
            // This inner class is not a component, so setEnabled resolves to the enclosing panel's
            // override, which toggles every button at once.
            setEnabled(true);
        }

        /**
         * Focus lost.
         * 
         * @param theEvent
         *            the the event
         */
        @Override
        public void focusLost(final FocusEvent theEvent) {
            // One listener instance is shared by all registered fields, so the buttons follow
            // whichever focus event arrived last.
            setEnabled(false);
        }
    }

    /** The Focus Listener for the toolbar. */
    private final FocusListener NOTE_FOCUS_LISTENER = new NoteTextComponentFocusListener();

    /**
     * Public constructor to build a new print parameter marker toolbar panel.
     */
    public PrintParameterMarkerToolBarPanel() {
        // Initialize the JPanel
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));

        // Set a standard border
        setBorder(createBorder());

        // Add all the buttons
        add(new DateButton());
        // FlowLayout.LEFT places the buttons left to right in the order they are added, starting
        // with the date button above. Both constructors use the same order.
        add(new TimeButton());
        add(new PageNumberButton());
        add(new PageCountButton());
        add(new ScaleFactorButton());
        add(new TitleButton());
    }

    /**
     * Public constructor to build a new print parameter marker toolbar panel.
     * 
     */
    public PrintParameterMarkerToolBarPanel(Locale theLocale) {
        // Initialize the JPanel
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));

        // Set a standard border
        setBorder(createBorder());

        // Add all the buttons
        add(new DateButton(theLocale));
        add(new TimeButton(theLocale));
        add(new PageNumberButton(theLocale));
        add(new PageCountButton(theLocale));
        add(new ScaleFactorButton(theLocale));
        add(new TitleButton(theLocale));
    }

    /**
     * Gets the note text component focus listener.
     * 
     * @return the note text component focus listener
     */
    public FocusListener getNoteComponentFocusListener() {
        // Always the same instance, so it can be added to several note fields and later removed
        // from them with removeFocusListener.
        return NOTE_FOCUS_LISTENER;
    }

    /**
     * Sets the enabled state of the component.
     * 
     * @param isEnabled true, if the component should be enabled
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        Component[] theComponentList;

        theComponentList = getComponents();
        // Only the child buttons change state. super.setEnabled is not called, so the panel's own
        // enabled flag keeps its previous value.
        for (int ii = 0; ii < theComponentList.length; ii++) {
            theComponentList[ii].setEnabled(isEnabled);
        }
    }

    /**
     * Creates the border.
     * 
     * @return the border
     */
    private Border createBorder() {
        Border theInnerBorder;

        theInnerBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
        // The shared toolbar border forms the outside and the raised etched border sits inside it.
        return BorderFactory.createCompoundBorder(ToolbarContainerPanel.DEFAULT_TOOLBAR_BORDER, theInnerBorder);
    }

}
