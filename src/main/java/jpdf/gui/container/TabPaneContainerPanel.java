package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Locale;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;

/**
 * A container showing each of its controllers on a tab of its own, titled by the controller's
 * name. When a tab that displays the printout (an UpdatableDisplay, such as a preview) is
 * selected, or any tab when such a display stands beside the tabs, the other controllers are
 * first applied to the print information so the display shows them; an entry that cannot be
 * applied keeps the previous tab selected.
 */
public class TabPaneContainerPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Applies the options and refreshes a display tab when it is selected.
     */
    private class TabSelectionListener implements ChangeListener {
        private int previousIndex = 0;
        private boolean reverting = false;

        @Override
        public void stateChanged(ChangeEvent theEvent) {
            int theIndex = TABBED_PANE.getSelectedIndex();
            PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
            int theControllerIndex = getControllerIndex(theControllerList, theIndex);
            PrintOptionsController theDisplay = null;

            if (reverting) {
                // Going back to the tab of the refused entry applies nothing.
                previousIndex = theIndex;
            } else if ((theIndex >= 0) && (theControllerIndex < theControllerList.length)) {
                // The display is the selected tab itself, or the display beside the tabs.
                if (theControllerList[theControllerIndex] instanceof UpdatableDisplay) {
                    theDisplay = theControllerList[theControllerIndex];
                } else if ((FIRST_TAB_INDEX > 0) && (theControllerList[0] instanceof UpdatableDisplay)) {
                    theDisplay = theControllerList[0];
                }
                if ((theDisplay != null) && (infoHolder != null)) {
                    if (updateOtherControllers(theDisplay)) {
                        ((UpdatableDisplay) theDisplay).updateDisplay();
                    } else {
                        reverting = true;
                        TABBED_PANE.setSelectedIndex(previousIndex);
                        reverting = false;
                        return;
                    }
                }
                focusOnFirstInputComponent(TABBED_PANE.getSelectedComponent());
                previousIndex = theIndex;
            }
        }

        /**
         * Finds the controller shown on a tab; empty slots have no tab.
         */
        private int getControllerIndex(PrintOptionsController[] theControllerList, int theTabIndex) {
            int theControllerIndex = FIRST_TAB_INDEX;
            int theTabCount = 0;

            for (; theControllerIndex < theControllerList.length; theControllerIndex++) {
                if (theControllerList[theControllerIndex] != null) {
                    if (theTabCount == theTabIndex) {
                        break;
                    }
                    theTabCount++;
                }
            }
            return theControllerIndex;
        }
    }

    /** The tabs of the controllers. */
    private final JTabbedPane TABBED_PANE = new JTabbedPane();

    /** The first controller shown on a tab; those before it are laid out by a subclass. */
    private final int FIRST_TAB_INDEX;

    /** The print information of the dialog, known once the options are initialized. */
    private PrintInfoHolder infoHolder = null;

    /**
     * Constructs a tabbed container with a tab for each controller.
     *
     * @param theControllerList the controllers, each shown on a tab
     */
    public TabPaneContainerPanel(PrintOptionsController[] theControllerList) {
        this("TabPane", theControllerList, 0);
        setLayout(new BorderLayout());
        add(TABBED_PANE, BorderLayout.CENTER);
    }

    /**
     * Constructs a tabbed container with tabs for the controllers from a given slot on. The
     * caller places the tabbed pane.
     *
     * @param theName           the name of the panel
     * @param theControllerList the controllers
     * @param theFirstTabIndex  the first controller shown on a tab
     */
    protected TabPaneContainerPanel(String theName, PrintOptionsController[] theControllerList, int theFirstTabIndex) {
        super(theName, theControllerList);
        FIRST_TAB_INDEX = theFirstTabIndex;
        setBorder(EMPTY_BORDER);
        for (int ii = theFirstTabIndex; ii < theControllerList.length; ii++) {
            if (theControllerList[ii] != null) {
                TABBED_PANE.addTab(theControllerList[ii].getName(), theControllerList[ii].getDisplayComponent());
            }
        }
        TABBED_PANE.addChangeListener(new TabSelectionListener());
    }

    /**
     * Gives the focus to the first input component of a tab's component. This must be done on
     * the Event Dispatch Thread.
     *
     * @param theComponent the component, usually the selected tab's
     *
     * @return true if the focus was requested
     */
    public static boolean focusOnFirstInputComponent(Component theComponent) {
        boolean isFocused = false;

        if (theComponent instanceof Container) {
            isFocused = focusOnFirstInputComponent((Container) theComponent);
        }
        return isFocused;
    }

    /**
     * Gets the tabbed pane of the controllers.
     *
     * @return the tabbed pane
     */
    public JTabbedPane getTabbedPane() {
        return TABBED_PANE;
    }

    /**
     * Initializes the controllers and keeps the print information for the display tabs.
     *
     * @param theInfoHolder the information holder to initialize the data with
     */
    @Override
    public void initializePrintOptions(PrintInfoHolder theInfoHolder) {
        infoHolder = theInfoHolder;
        super.initializePrintOptions(theInfoHolder);
    }

    /**
     * Applies every controller but the display to the print information.
     *
     * @return false when an entry was refused
     */
    private boolean updateOtherControllers(PrintOptionsController theDisplayController) {
        PrintOptionsController[] theControllerList = getPrintOptionsControllerList();
        boolean isToProceed = true;

        try {
            for (int ii = 0; (ii < theControllerList.length) && isToProceed; ii++) {
                if ((theControllerList[ii] != null) && (theControllerList[ii] != theDisplayController)) {
                    isToProceed = theControllerList[ii].updatePrintOptions(infoHolder);
                }
            }
        } catch (InputDataException theEx) {
            handleInputDataException(theEx);
            isToProceed = false;
        }
        return isToProceed;
    }
}
