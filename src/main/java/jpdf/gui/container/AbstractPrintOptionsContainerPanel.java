package jpdf.gui.container;

import java.awt.Component;
import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.PrintableViewer;
import jpdf.gui.preview2.AbstractPreviewControlPanel;

/**
 * The Class AbstractPrintOptionsContainerPanel.
 */
public abstract class AbstractPrintOptionsContainerPanel extends AbstractPrintOptionsPanel {

	/** The Print Options Controller list. */
	private PrintOptionsController[] printOptionsControllerList = null;

	/**
	 * Public constructor to build a new abstract print options container panel.
	 * 
	 * @param theName                    the title of the panel
	 * @param thePrintOptionsController  array with the controller
	 * 
	 */
	public AbstractPrintOptionsContainerPanel(final String theName, PrintOptionsController[] thePrintOptionsController) {
		super(theName);
		// The array is kept as passed, without a copy, so later changes by the caller are seen
		// here. Slots may be null, but a null array makes the loops below throw
		// NullPointerException.
		printOptionsControllerList = thePrintOptionsController;
	}

	/**
	 * Gets the Printable Viewer.
	 * 
	 * @return the printable viewer
	 */
	public PrintableViewer getPrintableViewer() {
		// Returns null when no controller, however deeply nested, implements PrintableViewer.
		return (PrintableViewer) getPrintOptionsController(PrintableViewer.class);
	}

	/**
	 * Gets the first Print Options controller that is an instance of a given class.
	 * 
	 * @param theClass the class to find an appropriate instance for
	 * 
	 * @return the first fond entry, null if none was found
	 */
	public PrintOptionsController getPrintOptionsController(final Class theClass) {
		PrintOptionsController[] theControllerList;
		PrintOptionsController theInstance;
		theControllerList = getPrintOptionsControllerList();
		theInstance = null;
		// Depth-first search in list order. A direct match is returned before any nested container
		// is searched, and a container that itself matches is returned rather than searched. Null
		// slots fail both instanceof tests and are skipped.
		for (int ii = 0; ii < theControllerList.length; ii++) {
			if (theClass.isInstance(theControllerList[ii])) {
				theInstance = theControllerList[ii];
				break;
			} else {
				if (theControllerList[ii] instanceof AbstractPrintOptionsContainerPanel) {
					theInstance = ((AbstractPrintOptionsContainerPanel) theControllerList[ii]).getPrintOptionsController(theClass);
					if (theInstance != null) {
						break;
					}
				}
			}
		}
		return theInstance;
	}

	/**
	 * Gets the print options controller list.
	 * 
	 * @return the print options controller list
	 */
	public PrintOptionsController[] getPrintOptionsControllerList() {
		return printOptionsControllerList;
	}

	/**
	 * Gets the print options controller list.
	 * 
	 * @param theClass the class to find an appropriate instance for
	 * 
	 * @return the print options controller list
	 */
	public Object[] getPrintOptionsControllerList(final Class theClass) {
		PrintOptionsController[] theControllerList;
		Object[] theReturnList;
		ArrayList theArrayList;
		int theArraySize;

		theControllerList = getPrintOptionsControllerList();
		theReturnList = null;
		theArrayList = new ArrayList(4);
		theArraySize = 0;

		for (int ii = 0; ii < theControllerList.length; ii++) {
			// At this top level a matching container is collected but not searched, whereas
			// findControllerListRecursive both collects and searches a matching nested container.
			if (theClass.isInstance(theControllerList[ii])) {
				theArrayList.add(theControllerList[ii]);
			} else {
				if (theControllerList[ii] instanceof AbstractPrintOptionsContainerPanel) {
					findControllerListRecursive((AbstractPrintOptionsContainerPanel) theControllerList[ii], theClass, theArrayList);
				}
			}
		}
		theArraySize = theArrayList.size();
		if (theArraySize > 0) {
			// The array gets theClass as its runtime component type, so callers can cast it, for
			// example to PrintServiceSetter[]. toArray fills it because its length equals the list
			// size. With no match the result is null, not an empty array.
			theReturnList = (Object[]) Array.newInstance(theClass, theArraySize);
			theReturnList = theArrayList.toArray(theReturnList);
		} else {
			theReturnList = null;
		}
		return theReturnList;
	}

	/**
	 * Gets the print service setter.
	 * 
	 * @return the print service setter
	 */
	public PrintServiceSetter getPrintServiceSetter() {
		return (PrintServiceSetter) getPrintOptionsController(PrintServiceSetter.class);
	}

	/**
	 * Initializes the Print Options from a given Print Info holder.
	 * 
	 * @param theInfoHolder the information holder to initialize the data with.
	 */
	@Override
	public void initializePrintOptions(final PrintInfoHolder theInfoHolder) {
		PrintOptionsController[] thePrintOptionsControllerList;
		thePrintOptionsControllerList = getPrintOptionsControllerList();
		for (int ii = 0; ii < thePrintOptionsControllerList.length; ii++) {
			if (thePrintOptionsControllerList[ii] != null) {
				thePrintOptionsControllerList[ii].initializePrintOptions(theInfoHolder);
			}
		}
	}

	/**
	 * Sets the Options Panels to the given enable state.
	 * 
	 * @param isEnabled the flag indicating whether to enable or disable the panels
	 * 
	 * @param isToIncludePreviewControllers a flag indicating whether to also change
	 *        the preview controllers
	 */
	public void setAllControllersEnabled(boolean isEnabled, boolean isToIncludePreviewControllers) {
		PrintOptionsController[] theControllerList;

		theControllerList = getPrintOptionsControllerList();
		for (int ii = 0; ii < theControllerList.length; ii++) {
			if (theControllerList[ii] != null) {
				if (theControllerList[ii] instanceof AbstractPrintOptionsContainerPanel) {
					((AbstractPrintOptionsContainerPanel) theControllerList[ii]).setAllControllersEnabled(isEnabled, isToIncludePreviewControllers);
				} else {
					// Containers are always descended into with both flags. Leaf controllers are
					// cast to Component, and AbstractPreviewControlPanel instances change only when
					// preview controllers are included.
					if (isToIncludePreviewControllers || (!(theControllerList[ii] instanceof AbstractPreviewControlPanel))) {
						((Component) theControllerList[ii]).setEnabled(isEnabled);
					}
				}
			}
		}
	}

	/**
	 * Updates the Print Options into a given Print Info holder.
	 * 
	 * @param theInfoHolder the information holder to initialize the data with.
	 * 
	 * @return true, if the calling task should proceed and false otherwiese
	 * 
	 * @throws InputDataException the input data exception
	 */
	@Override
	public boolean updatePrintOptions(final PrintInfoHolder theInfoHolder) throws InputDataException {
		PrintOptionsController[] thePrintOptionsControllerList;
		boolean isToProceed;

		thePrintOptionsControllerList = getPrintOptionsControllerList();
		isToProceed = true;
		for (int ii = 0; ii < thePrintOptionsControllerList.length; ii++) {
			if (thePrintOptionsControllerList[ii] != null) {
				// Stops at the first controller returning false, and later controllers are not
				// updated. An empty list, or one holding only nulls, yields true.
				isToProceed = thePrintOptionsControllerList[ii].updatePrintOptions(theInfoHolder);
				if (!isToProceed) {
					break;
				}
			}
		}
		return isToProceed;
	}

	/**
	 * Adds the print option display components on the component according to the
	 * panel borders found in the hold controllers
	 */
	protected void addPrintOptionDisplayComponents() {
		// 9999 only means up to the end; the end index is clamped to the last slot.
		addPrintOptionDisplayComponents(this, 0, 9999);
	}

	/**
	 * Adds the print option display components on a panel according to the panel
	 * borders found in the hold controllers
	 * 
	 * @param thePanel the panel to add the controller's display components to
	 */
	protected void addPrintOptionDisplayComponents(final JPanel thePanel) {
		addPrintOptionDisplayComponents(thePanel, 0, 9999);
	}

	/**
	 * Adds the print option display components on the component according to the
	 * panel borders found in the hold controllers
	 * 
	 * @param theStartIndex the first controller to use for display
	 * @param theEndIndex   the last controller to use for display
	 */
	protected void addPrintOptionDisplayComponents(final JPanel thePanel, int theStartIndex, int theEndIndex) {
		PrintOptionsController[] thePrintOptionsControllerList;
		int theLastIndex;

		thePrintOptionsControllerList = getPrintOptionsControllerList();
		theLastIndex = thePrintOptionsControllerList.length - 1;
		// Example: with 3 controllers an end of 9999 becomes 2, so slots 0 to 2 are added. A
		// negative start index is not checked and throws, while a start beyond the end adds
		// nothing.
		if (theEndIndex > theLastIndex) {
			theEndIndex = theLastIndex;
		}

		// Now add all print options controllers
		for (int ii = theStartIndex; ii <= theEndIndex; ii++) {
			// Skip empty controller slots
			if (thePrintOptionsControllerList[ii] != null) {
				// Display components are added in slot order, which fixes their order in the
				// panel's layout.
				thePanel.add(thePrintOptionsControllerList[ii].getDisplayComponent());
			}
		}
	}

	/**
	 * Find controller list recursive.
	 * 
	 * @param theContainer the container
	 * @param theClass     the class
	 * @param theArrayList the array list
	 */
	private static void findControllerListRecursive(AbstractPrintOptionsContainerPanel theContainer, final Class theClass,
			ArrayList theArrayList) {
		PrintOptionsController[] theControllerList;

		theControllerList = theContainer.getPrintOptionsControllerList();
		for (int ii = 0; ii < theControllerList.length; ii++) {
			if (theClass.isInstance(theControllerList[ii])) {
				theArrayList.add(theControllerList[ii]);
			}
			if (theControllerList[ii] instanceof AbstractPrintOptionsContainerPanel) {
				findControllerListRecursive((AbstractPrintOptionsContainerPanel) theControllerList[ii], theClass, theArrayList);
			}
		}
	}

}
