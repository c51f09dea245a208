package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jpdf.attribute.PageFootNotes;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageNotesSyntax;
import jpdf.attribute.StringArraySyntax;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrintOptionsControllerPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * The notes tab: the left, center and right notes of the page header (PageHeadNotes) and of the
 * page footer (PageFootNotes). A header or footer of another kind in the attribute set (a report
 * header, for example) would be replaced by notes, so its notes are disabled.
 */
public class Notes_3_ContainerPanel extends AbstractPrintOptionsContainerPanel implements InitializableDisplay {

    /**
     * The options a notes container is built with.
     */
    public static class ConstructionOptions {
        /** Whether each change of a note is applied at once (for a live preview). */
        public boolean updatedImmediately = false;

        /** Whether the header and footer notes are on two tabs instead of one above the other. */
        public boolean tabbedArrangement = false;

        /** Whether a preview of the notes is included. */
        public boolean previewIncluded = false;

        /** Whether a printer selection is included. */
        public boolean printerSelectionIncluded = false;

        /** Whether the panel is kept low. */
        public boolean toMinimizeHeight = false;

        /**
         * Constructs options with the header and footer notes one above the other.
         *
         * @param isUpdatedImmediately whether each change is applied at once
         */
        public ConstructionOptions(boolean isUpdatedImmediately) {
            updatedImmediately = isUpdatedImmediately;
        }

        /**
         * Constructs options with every setting given.
         *
         * @param isUpdatedImmediately       whether each change is applied at once
         * @param isTabbedArrangement        whether the header and footer notes are on two tabs
         * @param isPreviewIncluded          whether a preview of the notes is included
         * @param isPrinterSelectionIncluded whether a printer selection is included
         * @param isToMinimizeHeight         whether the panel is kept low
         */
        public ConstructionOptions(boolean isUpdatedImmediately, boolean isTabbedArrangement,
                boolean isPreviewIncluded, boolean isPrinterSelectionIncluded, boolean isToMinimizeHeight) {
            this(isUpdatedImmediately);
            tabbedArrangement = isTabbedArrangement;
            previewIncluded = isPreviewIncluded;
            printerSelectionIncluded = isPrinterSelectionIncluded;
            toMinimizeHeight = isToMinimizeHeight;
        }
    }

    /**
     * The controller of the three notes of the header or of the footer. Built updated
     * immediately, it writes each change of a note at once (for a live preview).
     */
    private static class NotesPanel extends AbstractPrintOptionsControllerPanel implements DocumentListener {
        private final boolean HEADER;
        private final JTextField[] FIELDS = new JTextField[3];

        private NotesPanel(Locale theLocale, String theName, boolean isHeader, boolean isUpdatedImmediately) {
            super(theName, isUpdatedImmediately);
            JPanel theFieldPanel = new JPanel(new GridLayout(2, 3, 7, DEFAULT_LABEL_CONTROL_GAP));
            JLabel[] theLabels = new JLabel[3];

            HEADER = isHeader;
            theLabels[0] = new JLabel((theLocale == null) ? "Left" : ResourceAdministrator.getLocalizedString("left"));
            theLabels[1] = new JLabel((theLocale == null) ? "Center" : ResourceAdministrator.getLocalizedString("center"));
            theLabels[2] = new JLabel((theLocale == null) ? "Right" : ResourceAdministrator.getLocalizedString("right"));
            for (int ii = 0; ii < 3; ii++) {
                FIELDS[ii] = new JTextField(12);
                FIELDS[ii].getDocument().addDocumentListener(this);
                theLabels[ii].setLabelFor(FIELDS[ii]);
                theFieldPanel.add(theLabels[ii]);
            }
            for (int ii = 0; ii < 3; ii++) {
                theFieldPanel.add(FIELDS[ii]);
            }
            setLayout(new BorderLayout());
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(theName),
                    BorderFactory.createEmptyBorder(0, 5, 5, 5)));
            add(theFieldPanel, BorderLayout.NORTH);
        }

        private Class getCategory() {
            return HEADER ? PageHeaderAttribute.class : PageFooterAttribute.class;
        }

        /**
         * Whether the set holds a header (or footer) that is no notes, which the notes would
         * replace.
         */
        private boolean isHoldingOtherKind(AttributeSet theAttributeSet) {
            Attribute theAttribute = (theAttributeSet == null) ? null : theAttributeSet.get(getCategory());

            return (theAttribute != null) && !(theAttribute instanceof PageNotesSyntax);
        }

        @Override
        public void initializePrintOptions(PrintInfoHolder theInfoHolder) {
            Attribute theAttribute = theInfoHolder.getAttributeSet().get(getCategory());
            String[] theNotes = {"", "", ""};

            if (theAttribute instanceof PageNotesSyntax) {
                theNotes[0] = ((PageNotesSyntax) theAttribute).getLeftNote();
                theNotes[1] = ((PageNotesSyntax) theAttribute).getCenterNote();
                theNotes[2] = ((PageNotesSyntax) theAttribute).getRightNote();
            }
            for (int ii = 0; ii < 3; ii++) {
                FIELDS[ii].setText(theNotes[ii]);
            }
            initializeUpdatableContainer(theInfoHolder);
        }

        @Override
        public void insertUpdate(DocumentEvent theEvent) {
            updateImmediately();
        }

        @Override
        public void removeUpdate(DocumentEvent theEvent) {
            updateImmediately();
        }

        @Override
        public void changedUpdate(DocumentEvent theEvent) {
            updateImmediately();
        }

        @Override
        public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) {
            PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
            String[] theNotes = new String[3];

            if (isEnabled()) {
                for (int ii = 0; ii < 3; ii++) {
                    theNotes[ii] = FIELDS[ii].getText();
                }
                if (StringArraySyntax.isContainingOnlyWhitespace(theNotes)) {
                    // Empty notes remove notes, but never a header or footer of another kind.
                    if (!isHoldingOtherKind(theAttributeSet)) {
                        theAttributeSet.remove(getCategory());
                    }
                } else if (HEADER) {
                    theAttributeSet.add(new PageHeadNotes(theNotes[0], theNotes[1], theNotes[2]));
                } else {
                    theAttributeSet.add(new PageFootNotes(theNotes[0], theNotes[1], theNotes[2]));
                }
            }
            return true;
        }
    }

    /** Slot positions in the controller array. */
    private static final int HEADER_PANEL_INDEX = 0;
    private static final int FOOTER_PANEL_INDEX = 1;
    private static final int PANEL_COUNT = 2;

    /** The attribute set the dialog starts from. */
    private final AttributeSet ATTRIBUTE_SET;

    /**
     * Constructor with English texts and the name "Notes".
     *
     * @param theAttributeSet the attribute set the dialog starts from, may be null
     * @param theOptions      the construction options
     */
    public Notes_3_ContainerPanel(AttributeSet theAttributeSet, ConstructionOptions theOptions) {
        super("Notes", buildControllerList(null, theOptions.updatedImmediately));
        ATTRIBUTE_SET = theAttributeSet;
        initializeContents(theOptions);
    }

    /**
     * Constructor for a localized panel.
     *
     * @param theAttributeSet the attribute set the dialog starts from, may be null
     * @param theLocale       the locale
     * @param theOptions      the construction options
     */
    public Notes_3_ContainerPanel(AttributeSet theAttributeSet, Locale theLocale, ConstructionOptions theOptions) {
        super(ResourceAdministrator.getLocalizedString("tab.notes"),
                buildControllerList(theLocale, theOptions.updatedImmediately));
        ATTRIBUTE_SET = theAttributeSet;
        initializeContents(theOptions);
    }

    /**
     * Disables the notes that would replace a header or footer of another kind in the starting
     * attribute set. This is done once the panel is displayed, so the disabled look is right.
     */
    @Override
    public void initializeDisplay() {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();

        for (int ii = 0; ii < PANEL_COUNT; ii++) {
            if (((NotesPanel) theControllerList[ii]).isHoldingOtherKind(ATTRIBUTE_SET)) {
                ((NotesPanel) theControllerList[ii]).setEnabled(false);
            }
        }
    }

    private static PrintOptionsController[] buildControllerList(Locale theLocale, boolean isUpdatedImmediately) {
        PrintOptionsController[] theList = new PrintOptionsController[PANEL_COUNT];

        theList[HEADER_PANEL_INDEX] = new NotesPanel(theLocale,
                (theLocale == null) ? "Header" : ResourceAdministrator.getLocalizedString("header"), true,
                isUpdatedImmediately);
        theList[FOOTER_PANEL_INDEX] = new NotesPanel(theLocale,
                (theLocale == null) ? "Footer" : ResourceAdministrator.getLocalizedString("footer"), false,
                isUpdatedImmediately);
        return theList;
    }

    private void initializeContents(ConstructionOptions theOptions) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        JTabbedPane theTabbedPane = null;
        JPanel theColumnPanel = null;

        setLayout(new BorderLayout());
        setBorder(EMPTY_BORDER);
        if (theOptions.tabbedArrangement) {
            theTabbedPane = new JTabbedPane();
            for (int ii = 0; ii < PANEL_COUNT; ii++) {
                theTabbedPane.addTab(theControllerList[ii].getName(), theControllerList[ii].getDisplayComponent());
            }
            add(theTabbedPane, BorderLayout.NORTH);
        } else {
            theColumnPanel = new JPanel(new GridLayout(PANEL_COUNT, 1, 0, 7));
            addPrintOptionDisplayComponents(theColumnPanel);
            add(theColumnPanel, BorderLayout.NORTH);
        }
    }
}
