package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Locale;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSize;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.attribute.LengthSyntax;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.manage.ResourceAdministrator;

/**
 * A container for the offsets of the page content from its margins: one controller for the top,
 * the left and the right offset (attributes OffsetTop, OffsetLeft and OffsetRight), shown in the
 * units of the media sizes. An offset of zero removes the attribute.
 */
public abstract class OffsetsContainerPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * The offsets arranged as a diamond: the top offset above, the left and right offsets below it
     * on either side.
     */
    public static class DiamondLayout extends OffsetsContainerPanel {

        /**
         * Constructs the offsets panel with English texts.
         *
         * @param isUpdatedImmediately whether each change is applied at once
         * @param theFractionDigits    the number of fraction digits of the offset values
         * @param isTitled             whether the panel has a titled border
         */
        public DiamondLayout(boolean isUpdatedImmediately, int theFractionDigits, boolean isTitled) {
            super(null, isUpdatedImmediately, theFractionDigits);
            initializeContents(null, isTitled);
        }

        /**
         * Constructs the offsets panel with localized texts.
         *
         * @param theLocale            the locale
         * @param isUpdatedImmediately whether each change is applied at once
         * @param theFractionDigits    the number of fraction digits of the offset values
         * @param isTitled             whether the panel has a titled border
         */
        public DiamondLayout(Locale theLocale, boolean isUpdatedImmediately, int theFractionDigits,
                boolean isTitled) {
            super(theLocale, isUpdatedImmediately, theFractionDigits);
            initializeContents(theLocale, isTitled);
        }

        private void initializeContents(Locale theLocale, boolean isTitled) {
            PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
            GridBagConstraints theConstraints = new GridBagConstraints();

            setLayout(new GridBagLayout());
            if (isTitled) {
                setBorder(AbstractContentContainerPanel.createTitledBorder(getName()));
            }
            theConstraints.insets = new Insets(2, 3, 2, 3);
            theConstraints.gridx = 1;
            theConstraints.gridy = 0;
            add(theControllerList[TOP_INDEX].getDisplayComponent(), theConstraints);
            theConstraints.gridx = 0;
            theConstraints.gridy = 1;
            add(theControllerList[LEFT_INDEX].getDisplayComponent(), theConstraints);
            theConstraints.gridx = 2;
            add(theControllerList[RIGHT_INDEX].getDisplayComponent(), theConstraints);
        }
    }

    /**
     * The controller of one offset: a label above a spinner.
     */
    private static class OffsetPanel extends AbstractPrintOptionsPanel implements ChangeListener {
        private final Class CATEGORY;
        private final boolean UPDATED_IMMEDIATELY;
        private final JSpinner SPINNER;
        private boolean initializing = false;

        private OffsetPanel(String theName, Class theCategory, boolean isUpdatedImmediately,
                int theFractionDigits) {
            super(theName);
            JLabel theLabel = new JLabel(theName);
            StringBuilder thePattern = new StringBuilder("0");
            double theStep = 1;

            CATEGORY = theCategory;
            UPDATED_IMMEDIATELY = isUpdatedImmediately;
            for (int ii = 0; ii < theFractionDigits; ii++) {
                thePattern.append((ii == 0) ? ".0" : "0");
                theStep = theStep / 10;
            }
            SPINNER = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 999.0, theStep));
            SPINNER.setEditor(new JSpinner.NumberEditor(SPINNER, thePattern.toString()));
            ((JSpinner.DefaultEditor) SPINNER.getEditor()).getTextField().setColumns(4);
            SPINNER.addChangeListener(this);
            theLabel.setLabelFor(SPINNER);

            setLayout(new BorderLayout(0, DEFAULT_LABEL_CONTROL_GAP));
            add(theLabel, BorderLayout.NORTH);
            add(SPINNER, BorderLayout.CENTER);
        }

        @Override
        public void initializePrintOptions(PrintInfoHolder theInfoHolder) {
            Attribute theAttribute = theInfoHolder.getAttributeSet().get(CATEGORY);
            double theValue = 0;

            if (theAttribute instanceof LengthSyntax) {
                theValue = ((LengthSyntax) theAttribute).getLength(ResourceAdministrator.getMediaSizeUnits());
            }
            initializing = true;
            SPINNER.setValue(Double.valueOf(theValue));
            initializing = false;
        }

        @Override
        public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) {
            PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
            float theValue = ((Number) SPINNER.getValue()).floatValue();
            boolean isInches = (ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH);

            if (theValue <= 0) {
                theAttributeSet.remove(CATEGORY);
            } else if (CATEGORY == OffsetTop.class) {
                theAttributeSet.add(new OffsetTop(theValue, isInches));
            } else if (CATEGORY == OffsetLeft.class) {
                theAttributeSet.add(new OffsetLeft(theValue, isInches));
            } else {
                theAttributeSet.add(new OffsetRight(theValue, isInches));
            }
            return true;
        }

        /**
         * Applies a changed value at once when so constructed, and lets an updatable window show
         * it.
         */
        @Override
        public void stateChanged(ChangeEvent theEvent) {
            PrintInfoHolder theInfoHolder = null;
            Window theWindow = null;

            if (UPDATED_IMMEDIATELY && !initializing) {
                theInfoHolder = getPrintInfoHolder();
                if (theInfoHolder != null) {
                    updatePrintOptions(theInfoHolder);
                    theWindow = SwingUtilities.getWindowAncestor(this);
                    if (theWindow instanceof UpdatableDisplay) {
                        ((UpdatableDisplay) theWindow).updateDisplay();
                    }
                }
            }
        }
    }

    /** The slots of the offset controllers. */
    static final int TOP_INDEX = 0;
    static final int LEFT_INDEX = 1;
    static final int RIGHT_INDEX = 2;

    /**
     * Constructs the container and its three offset controllers.
     *
     * @param theLocale            the locale, null for English texts
     * @param isUpdatedImmediately whether each change is applied at once
     * @param theFractionDigits    the number of fraction digits of the offset values
     */
    protected OffsetsContainerPanel(Locale theLocale, boolean isUpdatedImmediately, int theFractionDigits) {
        super(((theLocale == null) ? "Offsets" : ResourceAdministrator.getLocalizedString("offsets")) + " (" + ResourceAdministrator.getMediaSizeUnitsString() + ")",
                buildControllerList(theLocale, isUpdatedImmediately, theFractionDigits));
    }

    private static PrintOptionsController[] buildControllerList(Locale theLocale,
            boolean isUpdatedImmediately, int theFractionDigits) {
        PrintOptionsController[] theList = new PrintOptionsController[3];

        theList[TOP_INDEX] = new OffsetPanel((theLocale == null) ? "Top" : ResourceAdministrator.getLocalizedString("top"), OffsetTop.class,
                isUpdatedImmediately, theFractionDigits);
        theList[LEFT_INDEX] = new OffsetPanel((theLocale == null) ? "Left" : ResourceAdministrator.getLocalizedString("left"), OffsetLeft.class,
                isUpdatedImmediately, theFractionDigits);
        theList[RIGHT_INDEX] = new OffsetPanel((theLocale == null) ? "Right" : ResourceAdministrator.getLocalizedString("right"), OffsetRight.class,
                isUpdatedImmediately, theFractionDigits);
        return theList;
    }
}
