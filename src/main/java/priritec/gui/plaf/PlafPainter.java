package priritec.gui.plaf;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import priritec.gui.component.button.AbstractArrowButton;
import priritec.gui.component.popup.AbstractComboPopupPanel;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.UneditableSpinner;
import priritec.gui.component.table.TableCellRendererWrapper;

/**
 * Paints specialized PLAF components, such as arrow buttons.
 */
public abstract class PlafPainter
{
	// -----------------------------------------------------------------
	// Inner Classes
	// -----------------------------------------------------------------

	/**
	 * The default arrow button used as a combo popup button.
	 */
	public class DefaultComboPopupButton extends AbstractArrowButton
	{
		/**
		 * An inner class, so it needs an enclosing PlafPainter. The arrow is painted by that
		 * painter.
		 */
		public DefaultComboPopupButton()
		{
			super(true);

			// Not focusable, so clicking the arrow button leaves keyboard focus where it was.
			setFocusable(false);
			setRequestFocusEnabled(false);
			setFocusTraversalKeysEnabled(false);
		}

		//-----------------------------------------------------------------------------------
		// Implementation in AbstractArrowButton

		protected void paintArrow(Graphics theGraphics)
		{
			paintComboButtonArrow(theGraphics, this);
		}
	}

	/**
	 * Creates an arrow icon that is suppose to look like a button's down arrow.
	 * The icon's height is specified in the constructor.  The width is
	 * ARROW_HEIGHT * 2.
	 */
	public class ButtonDownArrowIcon implements Icon
	{
		protected final int ARROW_HEIGHT;

		// -------------------------------------------------------------------
		// Constructor

		public ButtonDownArrowIcon(int theArrowHeight)
		{
			ARROW_HEIGHT = theArrowHeight;
		}

		// -------------------------------------------------------------------
		// Implementation in Icon Interface

		public int getIconHeight() { return ARROW_HEIGHT; }

		/**
		 * Width is twice the height. The standard height of 5 gives a 10 by 5 icon.
		 */
		public int getIconWidth() { return ARROW_HEIGHT*2; }

		public void paintIcon(Component theComponent, Graphics theGraphics,
				int theX, int theY)
		{
			// Throws ClassCastException if this icon is put on a component that is not an
			// AbstractButton.
			paintButtonDownArrow(theGraphics, (AbstractButton)theComponent,
					ARROW_HEIGHT, theX, theY);
		}
	}

	// -----------------------------------------------------------------
	// Properties
	// -----------------------------------------------------------------

	public static Color CONTROL_COLOR;
	/**
	 * These colors are public, static and mutable. They are set once by the static initializer
	 * below.
	 */
	public static Color CONTROL_SHADOW_COLOR;
	public static Color CONTROL_DARK_SHADOW_COLOR;
	public static Color CONTROL_HIGHLIGHT_COLOR;
	public static Color CONTROL_LIGHT_HIGHLIGHT_COLOR;
	public static Color CONTROL_TEXT_COLOR;

	public static Color SELECTION_BACKGROUND_COLOR;
	public static Color SELECTION_FOREGROUND_COLOR;

	private static final int STANDARD_ARROW_HEIGHT = 5;

	// -----------------------------------------------------------------
	// Fields
	// -----------------------------------------------------------------

	protected final Color FOCUS_COLOR;

	/**
	 * Created lazily by getPlafPainter() or set once through setPlafPainter().
	 */
	private static PlafPainter plafSpecificPainter = null;

	// -----------------------------------------------------------------
	// Static Initializer
	// -----------------------------------------------------------------

	static
	{
		// This runs once, when the class loads, using the look and feel current at that moment. A
		// later look and feel change does not refresh these colors.
		Color theColor = null;

		// Only CONTROL_COLOR is read from UIManager. The two shadows are derived from it with
		// darker(), so "control" must be defined here.
		if( isUsingGtkLookAndFeel() ) {
			CONTROL_COLOR = UIManager.getColor("control");
			CONTROL_SHADOW_COLOR = new ColorUIResource(CONTROL_COLOR.darker());
			CONTROL_DARK_SHADOW_COLOR = new ColorUIResource(CONTROL_SHADOW_COLOR.darker());
			CONTROL_HIGHLIGHT_COLOR = new ColorUIResource(222, 222, 222);
			CONTROL_LIGHT_HIGHLIGHT_COLOR = new ColorUIResource(Color.white);
			CONTROL_TEXT_COLOR = new ColorUIResource(Color.black);

			SELECTION_BACKGROUND_COLOR = new ColorUIResource(164, 223, 255);
			SELECTION_FOREGROUND_COLOR = CONTROL_TEXT_COLOR;

		}else if( isUsingSynthLookAndFeel() ) {
			theColor = UIManager.getColor("control");
			CONTROL_COLOR = (theColor != null)? theColor : new ColorUIResource(111, 111, 111);

			theColor = UIManager.getColor("controlShadow");
			CONTROL_SHADOW_COLOR = (theColor != null)? theColor :
				new ColorUIResource(CONTROL_COLOR.darker());

			theColor = UIManager.getColor("controlDkShadow");
			CONTROL_DARK_SHADOW_COLOR = ((theColor != null)? theColor :
				new ColorUIResource(CONTROL_SHADOW_COLOR.darker()));

			theColor = UIManager.getColor("controlHighlight");
			CONTROL_HIGHLIGHT_COLOR = (theColor != null)? theColor :
				new ColorUIResource(222, 222, 222);

			theColor = UIManager.getColor("controlLtHighlight");
			CONTROL_LIGHT_HIGHLIGHT_COLOR = (theColor != null)? theColor :
				new ColorUIResource(Color.white);

			theColor = UIManager.getColor("controlText");
			CONTROL_TEXT_COLOR = (theColor != null)? theColor : new ColorUIResource(Color.black);

			theColor = UIManager.getColor("ComboBox.selectionBackground");
			SELECTION_BACKGROUND_COLOR = (theColor != null)? theColor :
				new ColorUIResource(164, 223, 255);

			theColor = UIManager.getColor("ComboBox.selectionForeground");
			// Falls back to the text color chosen above, so it is never null.
			SELECTION_FOREGROUND_COLOR = (theColor != null)? theColor : CONTROL_TEXT_COLOR;

		}else {
			// No fallbacks here, so any color is null when its key is absent from the current look
			// and feel.
			CONTROL_COLOR = UIManager.getColor("control");
			CONTROL_SHADOW_COLOR = UIManager.getColor("controlShadow");
			CONTROL_DARK_SHADOW_COLOR = UIManager.getColor("controlDkShadow");
			CONTROL_HIGHLIGHT_COLOR = UIManager.getColor("controlHighlight");
			CONTROL_LIGHT_HIGHLIGHT_COLOR = UIManager.getColor("controlLtHighlight");
			CONTROL_TEXT_COLOR = UIManager.getColor("controlText");

			SELECTION_BACKGROUND_COLOR = UIManager.getColor("ComboBox.selectionBackground");
			SELECTION_FOREGROUND_COLOR = UIManager.getColor("ComboBox.selectionForeground");
		}
	}

	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------

	protected PlafPainter()
	{
		// Subclasses can pass another UIManager key. FOCUS_COLOR is null when that key is
		// undefined.
		this("Button.focus"); //default focus color key
	}

	protected PlafPainter(String theFocusColorKey)
	{
		FOCUS_COLOR = UIManager.getColor(theFocusColorKey);
	}

	// -----------------------------------------------------------------
	// Icon Build Methods
	// -----------------------------------------------------------------

	/**
	 * Returns an Icon that displays a button's down arrow.
	 */
	public Icon buildButtonDownArrowIcon()
	{
		// Uses getStandardArrowHeight(), which subclasses may override.
		return new ButtonDownArrowIcon(getStandardArrowHeight());
	}

	/**
	 * Returns an Icon that displays a button's down arrow.
	 *
	 * @param theArrowHeight Specifies the height of the arrow painted in the Icon.
	 * The width of the Icon is 2 * theArrowHeight.
	 */
	public Icon buildButtonDownArrowIcon(int theArrowHeight)
	{
		return new ButtonDownArrowIcon(theArrowHeight);
	}

	/**
	 * Returns the default arrow button to use as a combo popup button.
	 */
	public JButton buildComboPopupButton()
	{
		return new DefaultComboPopupButton();
	}

	/**
	 * Returns the TableCellRendererWrapper that this object wants to use to
	 * render the table header cells of the specified table (null if no wrapper is
	 * needed).
	 */
	public TableCellRendererWrapper buildHeaderCellRendererWrapper(JTable theTable)
	{
		// This base version never returns null. Only an override can return null to skip the
		// wrapper.
		return new TableCellRendererWrapper(theTable);
	}

	// -----------------------------------------------------------------
	// Component Customization Methods
	// -----------------------------------------------------------------

	/**
	 * Tells the specified AbstractArrowButton that it can be customized for
	 * this Plaf.
	 */
	public void customizeComponent(AbstractArrowButton theArrowButton) {}

	/**
	 * Tells the specified AbstractComboPopupPanel that it can be customized for
	 * this Plaf.
	 */
	public void customizeComponent(AbstractComboPopupPanel thePopupPanel) {}

	/**
	 * Tells the specified PopupMenuButton that it can be customized for
	 * this Plaf.
	 */
	public void customizeComponent(PopupMenuButton thePopupMenuButton)
	{
		//set the insets
		Insets theMargin = thePopupMenuButton.getMargin();
		int theMinMargin = 0;
		// Takes the smaller of the top and left margins.
		theMinMargin	=	(theMargin.top>theMargin.left)? theMargin.left : theMargin.top;

		theMargin.right = theMinMargin;
		theMargin.bottom = theMinMargin;
		theMargin.top = theMinMargin;
		// Example: top 2 and left 14 give a minimum of 2, so the margin becomes top 2, right 2,
		// bottom 2 and left 6. The button must already have a non-null margin.
		theMargin.left = theMinMargin + 4;
		thePopupMenuButton.setMargin(theMargin);

		//set the icon text gap
		thePopupMenuButton.setIconTextGap(6);
	}

	/**
	 * Tells the specified UneditableSpinner that it can be customized for
	 * this Plaf.
	 */
	public void customizeComponent(UneditableSpinner theUneditableSpinner) {}

	// -----------------------------------------------------------------
	// Get Default/Standard Values Methods
	// -----------------------------------------------------------------

	/**
	 * Returns the standard font for labels for this Plaf.
	 */
	public Font getDefaultLabelFont()
	{
		Font theFont = UIManager.getFont("Label.font");
		// Falls back to a fresh JLabel's font when the look and feel has no "Label.font".
		if( theFont == null ) theFont = (new JLabel()).getFont();

		return theFont;
	}

	/**
	 * Returns the standard background color for text fields for this Plaf.
	 */
	public Color getDefaultTextFieldBackground()
	{
		Color theBackgroundColor = UIManager.getColor("TextField.background");
		// Falls back to a fresh JTextField's background when "TextField.background" is undefined.
		if( theBackgroundColor == null )
			theBackgroundColor = (new JTextField()).getBackground();

		return theBackgroundColor;
	}

	/**
	 * Returns the name of the Plaf that this object paints.
	 */
	public String getName()
	{
		// Reports the look and feel current now, which may not be the one this painter was chosen
		// for.
		return UIManager.getLookAndFeel().getName();
	}

	/**
	 * Returns a PlafPainter specific to the Plaf.
	 */
	public static PlafPainter getPlafPainter()
	{
		// Created once and kept. It is not recreated when the look and feel changes. After this,
		// setPlafPainter() always throws.
		if(plafSpecificPainter == null) plafSpecificPainter = createPlafSpecificPainter();

		return plafSpecificPainter;
	}

	/**
	 * Returns whether or not this Plaf animates buttons when the mouse rolls over a button.
	 */
	public boolean isButtonRolloverAnimated()
	{
		return false;
	}

	/**
	 * If using GTK look and feel, return true; otherwise, false is returned.
	 */
	public static boolean isUsingGtkLookAndFeel()
	{
		// A case-sensitive substring match on the look and feel name.
		return UIManager.getLookAndFeel().getName().indexOf("GTK") >= 0;
	}

	/**
	 * If using Synth look and feel, return true; otherwise, false is returned.
	 */
	public static boolean isUsingSynthLookAndFeel()
	{
		return UIManager.getLookAndFeel().getName().indexOf("Synth") >= 0;
	}

	// -----------------------------------------------------------------
	// Paint Methods
	// -----------------------------------------------------------------

	/**
	 * Paints the down arrow for the specified button in the specified graphics
	 * context.
	 */
	public abstract void paintButtonDownArrow(Graphics theGraphics,
			AbstractButton theButton);

	/**
	 * Paints a down arrow in the specified graphics context.  The left-most
	 * point of the arrow starts at X=theX, and the Y point of the arrow
	 * is always starting at Y=theY.
	 *
	 * @param theArrowHeight The Y-height of the arrow.
	 * @param theX The left-most X point of the arrow.
	 * @param theY The Y point of the arrow.
	 */
	public abstract void paintButtonDownArrow(Graphics theGraphics,
			AbstractButton theButton, int theArrowHeight, int theX, int theY);

	/**
	 * Paints the left arrow in the specified graphics context.
	 */
	public abstract void paintButtonLeftArrow(Graphics theGraphics,
			AbstractButton theButton);

	/**
	 * Paints the right arrow in the specified graphics context.
	 */
	public abstract void paintButtonRightArrow(Graphics theGraphics,
			AbstractButton theButton);

	/**
	 * Paints the up arrow in the specified graphics context.
	 */
	public abstract void paintButtonUpArrow(Graphics theGraphics,
			AbstractButton theButton);

	/**
	 * Paints the down arrow in the combo button.
	 */
	public void paintComboButtonArrow(Graphics theGraphics, AbstractButton theButton)
	{
		paintButtonDownArrow(theGraphics, theButton);
	}

	/**
	 * Paints the focus border for the specified button onto the specified
	 * graphics context.
	 *
	 * @param theGraphics The graphics context to paint the rectangle in.
	 * @param theButton The button to paint the focus rectangle for.
	 */
	public abstract void paintFocusRectangle(Graphics theGraphics,
			AbstractArrowButton theButton);

	/**
	 * Paints the focus rectangle for the specified AbstractComboPopupPanel.
	 *
	 * @param theGraphics The graphics context to paint the rectangle in.
	 * @param thePopupPanel The AbstractComboPopupPanel to paint the focus rectangle for.
	 */
	public void paintFocusRectangle(Graphics theGraphics, AbstractComboPopupPanel thePopupPanel) {}

	/**
	 * Paints the focus rectangle for the specified UneditableSpinner.
	 *
	 * @param theGraphics The graphics context to paint the rectangle in.
	 * @param theUneditableSpinner The UneditableSpinner to paint the focus rectangle for.
	 */
	public void paintFocusRectangle(Graphics theGraphics, UneditableSpinner theUneditableSpinner) {}

	/**
	 * Paints a focus rectangle around the inner border of the component.
	 *
	 * @param theGraphics The graphics object to paint onto.
	 */
	public void paintFocusRectangle(Graphics theGraphics, JComponent theComponent)
	{
		paintFocusRectangle(theGraphics, theComponent, 0, 0, 1, 1);
	}

	/**
	 * Paints a focus rectangle around the inner border of the component, using
	 * the specified position and size values.
	 *
	 * @param theGraphics The graphics object to paint onto.
	 */
	public abstract void paintFocusRectangle(Graphics theGraphics, JComponent theComponent,
			int theX, int theY, int theWidth, int theHeight);

	/**
	 * Called before the specified component is painted on the screen.  This
	 * method sets the colors of the selected value component according to
	 * whether it has the focus while the popup is hidden.
	 *
	 * @param theGraphics The graphics object to paint onto.
	 */
	public void prepareToPaint(Graphics theGraphics, AbstractComboPopupPanel thePopupPanel)
	{
		JPanel theValuePanel = thePopupPanel.getSelectedValuePanel();
		// Requires the selected value panel to hold at least one child, and its first child must
		// be a JComponent.
		JComponent theValueComponent = (JComponent)theValuePanel.getComponent(0);
		// Highlighted only while the panel has focus and its popup is closed.
		boolean isSelected = theValuePanel.isFocusOwner() &&
			!thePopupPanel.isPopupVisible();

		prepareToPaintSelectionComponent(
				thePopupPanel, theValueComponent, isSelected);
	}

	/**
	 * Called before the specified component is painted on the screen.  This
	 * method sets the colors of the spinner's text field according to whether
	 * it has the focus.
	 *
	 * @param theGraphics The graphics object to paint onto.
	 */
	public void prepareToPaint(Graphics theGraphics, UneditableSpinner theUneditableSpinner)
	{
		// The spinner's editor must be a JSpinner.DefaultEditor, or this throws
		// ClassCastException.
		JTextField theTextField = ((JSpinner.DefaultEditor)
				theUneditableSpinner.getEditor()).getTextField();
		prepareToPaintSelectionComponent(
				theUneditableSpinner, theTextField, theTextField.isFocusOwner());
	}

	/**
	 * Called to prepare the specified component before it is to be printed to
	 * paper.  Does nothing by default.
	 */
	public void prepareToPrint(JCheckBox theCheckBox) {}

	/**
	 * Called to prepare the specified component before it is to be printed to
	 * paper.  Does nothing by default.
	 */
	public void prepareToPrint(JTable theTable) {}

	/**
	 * Called to prepare the specified component before it is to be printed to
	 * paper.  Does nothing by default.
	 */
	public void prepareToPrint(JTree theTree) {}

	// -----------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------

	/**
	 * Sets the PlafPainter for this plaf.
	 */
	public static void setPlafPainter(PlafPainter thePlafPainter)
	{
		// Can be set only once, and only before the first getPlafPainter() call. Passing null
		// leaves it unset, so it can be set again later.
		if(plafSpecificPainter != null) {
			throw new IllegalStateException("The Plaf Painter has already been set.  "+
				"It cannot be set again.");
		}
		plafSpecificPainter = thePlafPainter;
	}

	// -----------------------------------------------------------------
	// Protected Utility Methods
	// -----------------------------------------------------------------

	/**
	 * Gets the standard height of an arrow painted for a button that is
	 * an arrow button.
	 */
	protected int getStandardArrowHeight()
	{
		return STANDARD_ARROW_HEIGHT;
	}

	/**
	 * Called to prepare the selection component before it is to be painted on
	 * the screen.  This method will change the colors of the selection components
	 * used to paint the custom combo popups.
	 *
	 * @param theParentComponent Is the parent component of the selection component.
	 * @param theSelectionComponent Is the current selection component.
	 * @param isSelected Is true if the selection component is selected.
	 */
	protected void prepareToPaintSelectionComponent(JComponent theParentComponent,
		JComponent theSelectionComponent, boolean isSelected)
	{
		if( isSelected ) {
			theSelectionComponent.setBackground(SELECTION_BACKGROUND_COLOR);
			theSelectionComponent.setForeground(SELECTION_FOREGROUND_COLOR);

		}else {
			// When not selected, the component takes its parent's colors, which undoes an earlier
			// highlight.
			theSelectionComponent.setBackground(theParentComponent.getBackground());
			theSelectionComponent.setForeground(theParentComponent.getForeground());
		}
	}

	// -----------------------------------------------------------------
	// Private Utility Methods
	// -----------------------------------------------------------------

	/**
	 * Creates a PlafPainter for the current Plaf.
	 */
	private static PlafPainter createPlafSpecificPainter()
	{
		PlafPainter thePainter = null;
		LookAndFeel theLookAndFeel = UIManager.getLookAndFeel();
		Class theLookAndFeelClass = null;

		// With no look and feel, the class stays null and DefaultPlafPainter is chosen below.
		if( theLookAndFeel != null ) theLookAndFeelClass = theLookAndFeel.getClass();

		// This is an exact class match. A subclass of one of these look and feels gets
		// DefaultPlafPainter.
		if( theLookAndFeelClass == MotifLookAndFeel.class ) {
			thePainter = new MotifPlafPainter();

		}else if( theLookAndFeelClass == WindowsLookAndFeel.class ) {
			if( WindowsPlafPainter.isUsingXpStyle() ) {
				thePainter = new WindowsXpPlafPainter();
			}else {
				thePainter = new WindowsPlafPainter();
			}

		}else if( theLookAndFeelClass == MetalLookAndFeel.class ) {
			if( MetalPlafPainter.isUsingOceanTheme() ) {
				thePainter = new OceanPlafPainter();
			}else {
				thePainter = new MetalPlafPainter();
			}

		}else { //any other (or no) look and feel
			thePainter = new DefaultPlafPainter();
		}

		return thePainter;
	}

}
