package priritec.gui.component.input;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.component.combo.PercentageInputComboBox;
import priritec.gui.component.popup.ColorSelectionPopupPanel;

/**
 * This is a customized JPanel that has a color(with a popup panel added) and a
 * transparency(with a spinner panel added) gui for selecting the color's
 * transparency. The color and transparency selections can be observed by
 * implementing ColorChangeObserver and its color and transparency update
 * methods.
 */
public class ColorTransparencyInputPanel extends JPanel {

	/**
	 * This interface lets an observer to be informed about changes in properties
	 * of this component.
	 */
	public interface ColorChangeObserver {

		/**
		 * Update the transparency after a change has occurred.
		 * 
		 * @param theTransparency
		 *            New transparency value.
		 */
		void transparencyChanged(float theTransparency);

		/**
		 * Update the color after a change has occurred.
		 * 
		 * @param theNewColor
		 *            New color.
		 */
		void colorChanged(Color theNewColor);
	}

	/** This class observes and passes color change events to <tt>CHANGE_OBSERVER</tt>. */
	private class ColorSelectionActionListener implements ActionListener {

		/** Get notified about change in color. */
		public void actionPerformed(ActionEvent theEvent) {
			// The cast holds because this listener is registered only on the color popup panel.
			ColorSelectionPopupPanel theSelectionPanel = (ColorSelectionPopupPanel) theEvent.getSource();
			informChangeObserver(theSelectionPanel.getSelectedColor());
		}
	}

	/** This class observes and passes percentage change events to <tt>CHANGE_OBSERVER</tt>. */
	private class TransparencySelectionActionListener implements ActionListener {

		/** Get notified about change in transparency. */
		public void actionPerformed(ActionEvent theEvent) {
			PercentageInputComboBox theComboBox = (PercentageInputComboBox) theEvent.getSource();
			// getValue yields a number, so this resolves to the overload that calls
			// transparencyChanged.
			informChangeObserver(theComboBox.getValue());
		}
	}

	/** Observer for color and transparency changes. */
	private final ColorChangeObserver CHANGE_OBSERVER;

	/** Color selection gui component. */
	private ColorSelectionPopupPanel colorPopupPanel = null;

	/** Transparency selection gui component. */
	private PercentageInputComboBox transparencyComboBox = null;

	/**
	 * Create this panel by specifying the colors the user can pick from the
	 * color panel as well as the initial color and the initial transparency
	 * settings.
	 * 
	 * @param theObserver
	 *            Observer to be informed of changes.
	 * 
	 * @param thePanelTitle
	 *            Title of this panel. If this is null, this panel will have no
	 *            title(i.e. no TitledBorder).
	 * 
	 * @param theLayout
	 *            Layout manager to be used for this panel.
	 * 
	 * @param theColorList
	 *            List of colors for the color panel.
	 * 
	 * @param theInitialColorIndex
	 *            Index of the initial color to be used in <tt>theColorList</tt>.
	 * 
	 * @param theInitialTransparency
	 *            Initial transparency value. This must be between 0.0 and 1.0
	 *            inclusive.
	 */
	public ColorTransparencyInputPanel(ColorChangeObserver theObserver, String thePanelTitle, LayoutManager theLayout,
			Color[] theColorList, int theInitialColorIndex, float theInitialTransparency) {
		this(theObserver, thePanelTitle, theLayout, theColorList, theInitialColorIndex, theInitialTransparency, "Color",
				"Transparency");
	}

	/**
	 * Create this panel by specifying the colors the user can pick from the
	 * color panel as well as the initial color and the initial transparency
	 * settings.
	 * 
	 * @param theObserver
	 *            Observer to be informed of changes.
	 * 
	 * @param thePanelTitle
	 *            Title of this panel. If this is null, this panel will have no
	 *            title(i.e. no TitledBorder).
	 * 
	 * @param theLayout
	 *            Layout manager to be used for this panel.
	 * 
	 * @param theColorList
	 *            List of colors for the color panel.
	 * 
	 * @param theInitialColorIndex
	 *            Index of the initial color to be used in <tt>theColorList</tt>.
	 * 
	 * @param theInitialTransparency
	 *            Initial transparency value. This must be between 0.0 and 1.0
	 *            inclusive.
	 * 
	 * @param theColorTitle
	 *            Title for the label corresponding to the color panel/section.
	 * 
	 * @param theTransparencyTitle
	 *            Title for the label corresponding to the transparency panel/section.
	 */
	public ColorTransparencyInputPanel(ColorChangeObserver theObserver, String thePanelTitle, LayoutManager theLayout,
			Color[] theColorList, int theInitialColorIndex, float theInitialTransparency, String theColorTitle,
			String theTransparencyTitle) {
		super(theLayout);

		// The value is checked before the observer is stored or any child component is built.
		if ((theInitialTransparency < 0.0) || (theInitialTransparency > 1.0)) {
			String theMsg = "The transparency must be between 0.0 and 1.0 inclusive. Invalid value: "
					+ theInitialTransparency;
			throw new IllegalArgumentException(theMsg);
		}

		// A null observer is accepted, and both informChangeObserver overloads then skip
		// notification.
		CHANGE_OBSERVER = theObserver;

		initializeContents(thePanelTitle, theColorList, theInitialColorIndex, theInitialTransparency, theColorTitle,
				theTransparencyTitle);
	}

	/** Get the currently selected color. */
	public Color getColor() {
		// The value is read from the component each time; this panel keeps no copy of the
		// selection.
		return getColorPopupPanel().getSelectedColor();
	}

	/** Get the currently selected transparency. */
	public float getTransparency() {
		return getTransparencyComboBox().getValue();
	}

	/**
	 * Select the color in the color panel.
	 * 
	 * @param theColor
	 *            Color to be selected in the color panel.
	 * 
	 * @param isToBeAddedIfNotPresent
	 *            Whether the specified color should be added to the color list
	 *            if the color doesn't exist in the color list.
	 * 
	 * @return Result of the selection in the color panel.
	 */
	public boolean setColor(Color theColor, boolean isToBeAddedIfNotPresent) {
		return getColorPopupPanel().selectColor(theColor, isToBeAddedIfNotPresent);
	}

	/**
	 * Select the transparency in the transparency combo box.
	 * 
	 * @param theTransparency
	 *            Transparency value to use. Valid range is from 0.0 to 1.0.
	 */
	public void setTransparency(float theTransparency) {
		// This applies the same 0.0 to 1.0 inclusive rule as the constructor, checked before the
		// combo box is touched.
		if ((theTransparency < 0.0) || (theTransparency > 1.0)) {
			String theMsg = "The transparency must be between 0.0 and 1.0 inclusive. Invalid value: " + theTransparency;
			throw new IllegalArgumentException(theMsg);
		}
		getTransparencyComboBox().setValue(theTransparency);
	}

	/**
	 * Create the popup panel for the color selection.
	 * 
	 * @param theColorList
	 *            List of colors the user can choose from.
	 * 
	 * @param theSelectedColorIndex
	 *            Index of the color to be selected initially.
	 * 
	 * @return Color selection GUI component.
	 */
	private ColorSelectionPopupPanel createColorPopupPanel(Color[] theColorList, int theSelectedColorIndex) {
		colorPopupPanel = new ColorSelectionPopupPanel(theColorList, 1, 0);
		// The index must be within theColorList, otherwise this throws
		// ArrayIndexOutOfBoundsException.
		colorPopupPanel.selectColor(theColorList[theSelectedColorIndex], true);
		// The listener is registered after the initial selection, so setting up the panel sends no
		// colorChanged to the observer.
		colorPopupPanel.addActionListener(new ColorSelectionActionListener());

		return colorPopupPanel;
	}

	/**
	 * Create the combo box for the transparency.
	 * 
	 * @param theInitialTransparency
	 *            Value that will be initially selected.
	 * 
	 * @return Transparency selection GUI component.
	 */
	private PercentageInputComboBox createTransparencyComboBox(float theInitialTransparency) {
		// These are preset choices in quarter steps across the 0.0 to 1.0 range passed below.
		float[] theValueList = new float[] { 0.0f, 0.25f, 0.50f, 0.75f, 1.0f };
		transparencyComboBox = new PercentageInputComboBox(theValueList, 0.0f, 1.0f, "Transparency");
		transparencyComboBox.setValue(theInitialTransparency);
		// The listener is added after the initial value is set, so construction sends no
		// transparencyChanged either.
		transparencyComboBox.addActionListener(new TransparencySelectionActionListener());

		return transparencyComboBox;
	}

	/** Get the GUI component for color selection. */
	private ColorSelectionPopupPanel getColorPopupPanel() {
		return colorPopupPanel;
	}

	/** Get the GUI component for transparency selection. */
	private PercentageInputComboBox getTransparencyComboBox() {
		return transparencyComboBox;
	}

	/**
	 * Inform the observer of transparency change event.
	 * 
	 * @param theNewTransparency
	 *            New transparency value.
	 */
	private void informChangeObserver(float theNewTransparency) {
		if (CHANGE_OBSERVER != null) {
			CHANGE_OBSERVER.transparencyChanged(theNewTransparency);
		}
	}

	/**
	 * Inform the observer of color change event.
	 * 
	 * @param theNewColor
	 *            New color.
	 */
	private void informChangeObserver(Color theNewColor) {
		if (CHANGE_OBSERVER != null) {
			CHANGE_OBSERVER.colorChanged(theNewColor);
		}
	}

	/** Prepare the gui and assign necessary values for the components. */
	private void initializeContents(String thePanelTitle, Color[] theColorList, int theInitialColorIndex,
			float theInitialTransparency, String theColorTitle, String theTransparencyTitle) {
		// A null title leaves the panel without a border.
		if (thePanelTitle != null) {
			setBorder(BorderFactory.createTitledBorder(thePanelTitle));
		}
		// The char concatenation appends a colon, and a null title shows as "null:".
		add(new JLabel(theColorTitle + ':'));
		add(createColorPopupPanel(theColorList, theInitialColorIndex));

		add(new JLabel(" " + theTransparencyTitle + ':'));
		// The combo box is not added directly; the panel returned by createContainingSpinnerPanel
		// is what goes into the layout.
		add(createTransparencyComboBox(theInitialTransparency).createContainingSpinnerPanel(0.10f));
	}
}
