package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.PreviewPrintContainerPanel2;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

/**
 * A print dialog whose options container holds an embedded print preview.
 *
 */
public class PreviewPrintDialog2 extends AbstractPrintDialog
		implements InitializableDisplay
{
	
	/**
	 * Constructs a new print dialog box with the specified parent owner and default title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Frame</CODE> ancestor of 
	 *	the <CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 */
	public PreviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable)
	{
		this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"));
	}


	
	/**
	 * Constructs a new print dialog box with the specified parent owner and title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Frame</CODE> ancestor of the 
	 *	<CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 * @param theTitle the desired title to display in the dialog box.
	 */
	public PreviewPrintDialog2(Frame theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle)
	{
		// The container panel is built by a static helper because it must exist before the
		// superclass constructor runs.
		super(theOwner, theTitle, thePrintable, buildControllerContainer());
		
		// update the parent title if required
		if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar())
		{
			displayPrintServiceInTitleBar();
		}
	}


	/**
	 * Constructs a new print dialog box with the specified parent owner and default title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Dialog</CODE> ancestor of 
	 *	the <CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 */
	public PreviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable)
	{
		this(theOwner, thePrintable, ResourceAdministrator.getLocalizedString("title.printDialog"));
	}


	
	/**
	 * Constructs a new print dialog box with the specified parent owner and title.
	 *
	 * @param theOwner the first non-<CODE>null</CODE> <CODE>Dialog</CODE> ancestor of the 
	 *	<CODE>parentComponent</CODE>, or <CODE>null</CODE> if none exists.
	 * @param thePrintable the documents <CODE>Printable</CODE> print object.
	 * @param theTitle the desired title to display in the dialog box.
	 */
	public PreviewPrintDialog2(Dialog theOwner, FullyNavigableAttributeSetPrintable thePrintable, String theTitle)
	{
		// The container panel is built by a static helper because it must exist before the
		// superclass constructor runs.
		super(theOwner, theTitle, thePrintable, buildControllerContainer());

		// update the parent title if required
		if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar())
		{
			displayPrintServiceInTitleBar();
		}
	}


	/**
	 * Prepares the dialog for display to the user. This method should be called prior to 
	 * showing the dialog.
	 */
	public void initializeDisplay() 
	{
		// Local Variables
		PreviewPrintContainerPanel2 theContainerPanel = null;
		// Works only with the PreviewPrintContainerPanel2 that buildControllerContainer supplies.
		// A different container type would fail the cast.
		PreviewPrintableControlPanel thePreviewControlPanel = null;
		
		// get the container panel
		theContainerPanel = (PreviewPrintContainerPanel2)getPrintOptionsContainerPanel();
		
		// get the preview print controller
		thePreviewControlPanel = theContainerPanel.getPreviewControlPanel();
		
		// initialize display
		thePreviewControlPanel.initializeDisplay();
	}

	
	/**
	 * Displays this dialog with unique mnemonic keys. The dialog is made non-resizable
	 * and is at least 560 pixels wide.
	 */
	public void show()
	{
		// set the unique mnemonics
		setUniqueMnemonics(25);

		// make sure the dialog cannot be resized
		setResizable(false);

		// repack the dialog
		pack();
		
		// set a minimum size if required
		if (getWidth() < 560)
		{
			// This follows pack(), which would otherwise reset the size. Only the width is raised,
			// and the packed height is kept. For example, a packed width of 480 becomes 560, while
			// 600 stays 600.
			setSize(560, getHeight());
		}

		// call the parent show method
		super.show();
	}


	
	// primary helper method for constructors
	private static AbstractPrintOptionsContainerPanel buildControllerContainer()
	{
		// Local Variable
		AbstractPrintOptionsContainerPanel theContainerPanel = null;
		// Uses the JVM default locale, not one taken from the owner window.
		Locale theLocale = Locale.getDefault();
		
		// create the container panel
		theContainerPanel = new PreviewPrintContainerPanel2(theLocale);

		return (theContainerPanel);
	}


	

	


}
