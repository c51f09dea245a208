package jpdf.printer;

import java.awt.Component;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import jpdf.ability.CloneableViewComponent;

/**
*<p> This class is a convenience class that provides various versions of a static method for building instances of Printer corresponding to a Component and any relevant information.</p>
*<p> Here is a summary of its functionality: </p>
*
*
 * <ul>
*
 * <li>allows building of a Printer to its basic default configuration.</li>
*
 * <li>allows configuration of the Printer for any PrintRequestAttributeSet to be used during the printing process.</li>
*
 * <li>allows setting of the text to be used as the title of the Printer.</li>
*
 * <li>allows configuration of the Printer's scaling feature.</li>
*
 * </ul>
*
 * <p> @see AbstractComponentPrinter</p>
*
 * <p> @see GenericComponentPrinter</p>
*
 */
public class PrinterFactory {

	/**
*This variable can be used to globally disable scaling Printers. Disabling scaling Printers is done by setting it to <b>false</b>. <b>true</b> is its default value.
*/
	private static boolean toBuildScalingPrinters = true;


	/**
*
This private default constructor prevents this class from being instantiated, since only its static
* methods are to be used.
*/
	private PrinterFactory() {
	}

	/**
*Builds a Printer to the default mode for theComponent. The title is obtained from
* AbstractComponentPrinter.getTitleForComponent(theComponent).
*<p> @param theComponent the Component to be printed.</p>
*<p> @return the built Printer.</p>
*<p> @see AbstractComponentPrinter#getTitleForComponent(Component)</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent) {
		// The title comes from the component itself and the print mode from
		// GenericComponentPrinter's default, so this matches the three-argument overload with
		// those two values filled in.
		return buildComponentPrinter(theComponent, AbstractComponentPrinter.getTitleForComponent(
				                                           theComponent), GenericComponentPrinter.getDefaultPrintMode());
	}


	/**
*The same as: buildComponentPrinter(theComponent, getTitleForComponent(theComponent), getDefaultPrintMode(), theAttributeSet).
*<p> @param theComponent the Component to be printed.</p>
*<p> @return the built Printer.</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent,

	    PrintRequestAttributeSet theAttributeSet) {
		return buildComponentPrinter(theComponent, AbstractComponentPrinter.getTitleForComponent(
				                                           theComponent), GenericComponentPrinter.getDefaultPrintMode(), theAttributeSet);
	}


	/**
*The same as: buildComponentPrinter(theComponent, theTitle, getDefaultPrintMode()).
*<p> @param theComponent the Component to be printed.</p>
*<p> @return the built Printer.</p>
*<p> @see #buildComponentPrinter(Component, String, int)</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent, String theTitle) {
		return buildComponentPrinter(theComponent, theTitle, GenericComponentPrinter.getDefaultPrintMode());
	}


	/**
*The same as: buildComponentPrinter(theComponent, theTitle, getDefaultPrintMode(), theAttributeSet).
*<p> @param theComponent the Component to be printed.</p>
*<p> @return the built Printer.</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent, String theTitle,

	    PrintRequestAttributeSet theAttributeSet) {
		return buildComponentPrinter(theComponent, theTitle, GenericComponentPrinter.getDefaultPrintMode(), 
				                   theAttributeSet);
	}


	/**
*The same as: buildComponentPrinter(theComponent, getTitleForComponent(theComponent), thePrintMode).
*<p> @param theComponent the Component to be printed.</p>
*<p> @param thePrintMode the print mode to be used for the Component when printing it.</p>
*<p> @return the built Printer.</p>
*<p> @see #buildComponentPrinter(Component, String, int)</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent, int thePrintMode) {
		return buildComponentPrinter(theComponent, AbstractComponentPrinter.getTitleForComponent(
				                                           theComponent), thePrintMode);
	}


	/**
*The same as: buildComponentPrinter(theComponent, getTitleForComponent(theComponent), thePrintMode, 
* theAttributeSet).
*<p> @param theComponent the Component to be printed.</p>
*<p> @param thePrintMode the print mode to be used for the Component when printing it.</p>
*<p> @return the built Printer.</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent, int thePrintMode, PrintRequestAttributeSet theAttributeSet) {
		return buildComponentPrinter(theComponent, AbstractComponentPrinter.getTitleForComponent(
				                                           theComponent), thePrintMode, theAttributeSet);
	}


	/**
*Builds a Printer as buildComponentPrinter(theComponent, theTitle, thePrintMode) does, and sets
* theAttributeSet on it.
*<p> @return the built Printer.</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent, String theTitle, int thePrintMode, PrintRequestAttributeSet theAttributeSet) {
		// theAttributeSet is handed to setAttributeSet unchecked, so a null set reaches the
		// printer as is; the single-page printComponent, by contrast, skips the call when the set
		// is null.
		AbstractComponentPrinter theComponentPrinter = null;

		// The print mode matters only for the generic printers built there; the tailored table,
		// tree and text printers ignore it.
		theComponentPrinter = buildComponentPrinter(theComponent, theTitle, thePrintMode);
		theComponentPrinter.setAttributeSet(theAttributeSet);
		return theComponentPrinter;
	}


	/**
 *<p> This method builds the best appropriate Printer for theComponent to be printed according to its class
 * in order to print it using thePrintMode. theTitle is the title of the Printer.</p>
*
*
 * <p> Notice the current support for tailored Printers for JTables, JTrees, JTextAreas, JTextPanes,
* and JEditorPanes. If theComponent is none of these, a generic Printer is returned.</p>
*
*<p> @param theComponent the Component to be printed.</p>
*<p> @param theTitle the title of the Printer.</p>
*<p> @param thePrintMode the print mode to be used.</p>
*<p> @return the built Printer.</p>
*<p> @see #setToBuildScalingPrinters(boolean)</p>
*/
	public static AbstractComponentPrinter buildComponentPrinter(Component theComponent, String theTitle, int thePrintMode) {
		AbstractComponentPrinter theComponentPrinter = null;
		// The global flag is read once, so every branch of this build sees the same choice even if
		// setToBuildScalingPrinters is called meanwhile.
		boolean isToBuildScalingPrinters = isToBuildScalingPrinters();

		// The order of tests matters: JTextPane is a subclass of JEditorPane, so it must be tested
		// first, or text panes would get an EditorPanePrinter. A null component matches no test
		// and ends in the generic branch.
		if (theComponent instanceof JTable)
			theComponentPrinter = isToBuildScalingPrinters ? new TableComponentPrinter((JTable) theComponent, 
					                                                                     theTitle) : new UnscalableTableComponentPrinter((JTable) theComponent, 
					                                                                                                                        theTitle);
		else if (theComponent instanceof JTree)
			theComponentPrinter = isToBuildScalingPrinters ? new TreeComponentPrinter((JTree) theComponent, theTitle)
					: new UnscalableTreeComponentPrinter((JTree) theComponent, theTitle);
		else if (theComponent instanceof JTextArea)
			theComponentPrinter = isToBuildScalingPrinters ? new TextAreaPrinter((JTextArea) theComponent, 
					                                                                   theTitle) : new UnscalableTextAreaPrinter((JTextArea) theComponent, theTitle);
		else if (theComponent instanceof JTextPane)
			theComponentPrinter = isToBuildScalingPrinters ? new TextPanePrinter((JTextPane) theComponent, 
					                                                                   theTitle) : new UnscalableTextPanePrinter((JTextPane) theComponent, theTitle);
		else if (theComponent instanceof JEditorPane)
			theComponentPrinter = isToBuildScalingPrinters ? new EditorPanePrinter((JEditorPane) theComponent, 
					                                                                     theTitle) : new UnscalableEditorPanePrinter((JEditorPane) theComponent, 
					                                                                                                                        theTitle);
		else
			if (isToBuildScalingPrinters) {
				// The cloneable printer is chosen only when the component is both a
				// CloneableViewComponent and a JComponent, because its constructor takes a
				// JComponent. This happens only when scaling is on; the unscalable branch ignores
				// CloneableViewComponent.
				if ((theComponent instanceof CloneableViewComponent) && (theComponent instanceof JComponent))
					theComponentPrinter = new CloneableGenericComponentPrinter((JComponent) theComponent, theTitle, thePrintMode, true, true);
				else
					theComponentPrinter = new GenericComponentPrinter(theComponent, theTitle, thePrintMode);
			} else
				theComponentPrinter = new UnscalableGenericComponentPrinter(theComponent, theTitle, thePrintMode);
		// Every branch assigns a printer, so the result is never null.
		return theComponentPrinter;
	}


	/**
 *<p> This method builds the best appropriate Printer for theComponent to be printed according to its class
 * in order to print it according to theAttributeSet. theTitle is the title of the Printer.</p>
*
*
 * <p> Notice the current support for JTextAreas, JTextPanes, and JEditorPanes.</p>
*
*<p> @param theComponent the Component to be printed.</p>
*<p> @param theTitle the title of the Printer.</p>
*<p> @param theAttributeSet the set of printing attributes to be set on the Printer.</p>
*<p> @return the built Printer.</p>
*<p> @throws IllegalArgumentException if theComponent is not a JTextArea or a JEditorPane.</p>
*<p> @see #setToBuildScalingPrinters(boolean)</p>
*/
	public static AbstractTextComponentPrinter buildTextComponentPrinter(JTextComponent theComponent, String theTitle, PrintRequestAttributeSet theAttributeSet) {
		AbstractTextComponentPrinter theComponentPrinter = null;
		// Read once for the same reason as in buildComponentPrinter; no print mode is involved for
		// text components.
		boolean isToBuildScalingPrinters = isToBuildScalingPrinters();

		// JTextPane is tested before JEditorPane for the same subclass reason. A JTextComponent of
		// any other kind, such as a JTextField, reaches the exception below. A null component also
		// ends there, and getClass then throws NullPointerException instead.
		if (theComponent instanceof JTextArea)
			theComponentPrinter = isToBuildScalingPrinters ? new TextAreaPrinter((JTextArea) theComponent, 
					                                                                   theTitle) : new UnscalableTextAreaPrinter((JTextArea) theComponent, theTitle);
		else if (theComponent instanceof JTextPane)
			theComponentPrinter = isToBuildScalingPrinters ? new TextPanePrinter((JTextPane) theComponent, 
					                                                                   theTitle) : new UnscalableTextPanePrinter((JTextPane) theComponent, theTitle);
		else if (theComponent instanceof JEditorPane)
			theComponentPrinter = isToBuildScalingPrinters ? new EditorPanePrinter((JEditorPane) theComponent, 
					                                                                     theTitle) : new UnscalableEditorPanePrinter((JEditorPane) theComponent, 
					                                                                                                                        theTitle);
		else {
			// JTextPane is not named because it counts as a JEditorPane.
			String theMsg = "The component for which a Printer is to be built must be a direct or indirect instance of either JTextArea or JEditorPane.\n Illegal text component class: " + theComponent.getClass().getName();
			throw new IllegalArgumentException(theMsg);
		}

		// The set is applied after construction, so any set chosen by the constructor is replaced,
		// null included.
		theComponentPrinter.setAttributeSet(theAttributeSet);
		return theComponentPrinter;
	}


	/**
*Operates as the method
* PrinterFactory.buildTextComponentPrinter(theComponent, theTitle, theAttributeSet), except that theComponentClone is given to the Printer, rather than being created by it.
*<p> @throws IllegalArgumentException if theComponent and theComponentClone are not of the same class.</p>
*/
	public static AbstractTextComponentPrinter buildTextComponentPrinter(JTextComponent theComponent,

	    JTextComponent theComponentClone, String theTitle, PrintRequestAttributeSet theAttributeSet) {
		AbstractTextComponentPrinter theComponentPrinter = null;
		String theMsg = null;
		boolean isToBuildScalingPrinters = isToBuildScalingPrinters();

		// The classes must be exactly equal: a clone of a subclass or superclass is rejected even
		// when the casts below would succeed. A null component or clone throws
		// NullPointerException here, before any printer is built.
		if (theComponent.getClass() != theComponentClone.getClass()) {
			theMsg = "The component and clone to be used by the Printer to be built must be of the same class.\n" + " Component Class: " + theComponent.getClass().getName() + "\nClone Class: " + theComponentClone.getClass().getName();
			throw new IllegalArgumentException(theMsg);
		}

		// Component and clone share one class, so casting the clone to the component's type cannot
		// fail.
		if (theComponent instanceof JTextArea)
			theComponentPrinter = isToBuildScalingPrinters ? new TextAreaPrinter((JTextArea) theComponent, 
					                                                                   (JTextArea) theComponentClone, theTitle) : new UnscalableTextAreaPrinter(
					                                                                                                                                                   (JTextArea) theComponent, (JTextArea) theComponentClone, theTitle);
		else if (theComponent instanceof JTextPane)
			theComponentPrinter = isToBuildScalingPrinters ? new TextPanePrinter((JTextPane) theComponent, 
					                                                                   (JTextPane) theComponentClone, theTitle) : new UnscalableTextPanePrinter(
					                                                                                                                                                   (JTextPane) theComponent, (JTextPane) theComponentClone, theTitle);
		else if (theComponent instanceof JEditorPane)
			theComponentPrinter = isToBuildScalingPrinters ? new EditorPanePrinter((JEditorPane) theComponent, 
					                                                                     (JEditorPane) theComponentClone, theTitle) : new UnscalableEditorPanePrinter(
					                                                                                                                                                         (JEditorPane) theComponent, (JEditorPane) theComponentClone, theTitle);
		else {
			theMsg = "The component for which a Printer is to be built must be a direct or indirect instance of either JTextArea or JEditorPane.\n Illegal text component class: " + theComponent.getClass().getName();
			throw new IllegalArgumentException(theMsg);
		}

		// Applied after construction, as in the three-argument overload.
		theComponentPrinter.setAttributeSet(theAttributeSet);
		return theComponentPrinter;
	}


	/**
 * <p> @return true if scaling Printers are to be built by this factory, false otherwise.</p>
*
 */
	public static boolean isToBuildScalingPrinters() {
		// Only builds made by this factory read the flag; printers already built keep the class
		// they were given.
		return toBuildScalingPrinters;
	}


	/**
*Sets whether the PrinterFactory builds scaling Printers. When false, the Unscalable Printer classes
* are used instead.
*/
	public static void setToBuildScalingPrinters(boolean isToBuildScalingPrinters) {
		// A static, process-wide setting: it changes every later build from any caller, not just
		// the current one.
		toBuildScalingPrinters = isToBuildScalingPrinters;
	}


}
