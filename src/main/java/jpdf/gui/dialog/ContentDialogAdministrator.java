package jpdf.gui.dialog;

import java.awt.Component;
import java.awt.Font;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.AttributeSet;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.text.JTextComponent;

import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.ContentContainerPanel;
import jpdf.gui.container.ContentFontContainerPanel;
import jpdf.gui.container.ContentTableContainerPanel;
import jpdf.gui.container.ContentTextContainerPanel;
import jpdf.gui.container.ContentTreeContainerPanel;
import jpdf.printer.AbstractArrayPrinter;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.TextPrinter;
import jpdf.printer.TreeComponentPrinter;

/**
 * Static factory for the options containers shown in content dialogs. It also holds the default
 * scale-factor range that every container created here starts from.
 */
public class ContentDialogAdministrator
{
	// fields
	private static float minScaleFactor = 0.2f;
	/**
	 * Defaults are 0.2 and 4.0. The setters change them for every container created afterwards.
	 * Containers already built keep the float values they were given.
	 */
	private static float maxScaleFactor = 4.0f;
	
	/**
	 * Uses the administrator-wide scale defaults directly, with no attribute set to override them.
	 */
	public static AbstractContentContainerPanel createBasicPrintableOptionsContainer(Locale theLocale, boolean
			isUpdatedImmediately, Printable thePrintable, boolean isToMinimizeHeight)
	{
		return (ContentContainerPanel.createInstanceForBasicPrintable(thePrintable,
				theLocale, 
				getMinScaleFactor(), 
				getMaxScaleFactor(), 
				isUpdatedImmediately,
				isToMinimizeHeight));
	}


	
	public static AbstractContentContainerPanel createComponentOptionsContainer(Locale theLocale, 
			boolean isUpdatedImmediately, boolean isToMinimizeHeight)
	{
		// Builds the component container with no printable attached.
		return (ContentContainerPanel.createInstanceForComponentPrintable(null,
				theLocale, 
				getMinScaleFactor(), 
				getMaxScaleFactor(), 
				isUpdatedImmediately,
				isToMinimizeHeight));	
	}


	
	public static AbstractContentContainerPanel createComponentOptionsContainer(Locale theLocale, 
			boolean isUpdatedImmediately, Printable thePrintable, boolean isToMinimizeHeight)
	{
		// return the container
		return (ContentContainerPanel.createInstanceForComponentPrintable(thePrintable,
				theLocale, 
				getMinScaleFactor(), 
				getMaxScaleFactor(), 
				isUpdatedImmediately,
				isToMinimizeHeight));
	}


	
	public static AbstractContentContainerPanel createFontOptionsContainer(Locale theLocale, boolean
			isUpdatedImmediately, Font theDefaultFont, boolean isToMinimizeHeight)
	{
		return (ContentFontContainerPanel.createInstance(theLocale, theDefaultFont, isUpdatedImmediately, isToMinimizeHeight));
	}


	
	/**
	 * Picks the container type from the component behind the printable. When the printable is the
	 * matching printer subclass, the container is built from that printer. Otherwise it is built
	 * from the bare component. The array and text printer checks are reached only when no Swing
	 * component is found. A null printable falls through to the basic container.
	 */
	public static AbstractContentContainerPanel createOptionsContainer(Locale theLocale, AttributeSet theAttributeSet, 
			Printable thePrintable, boolean isUpdatedImmediately, boolean isToMinimizeHeight)
	{
		AbstractContentContainerPanel theContainer = null;
		Printable thePrimaryPrintable = thePrintable;
		Component thePrintComponent = null;
		Font theFont = null;
		
		// Scale factors found in the attribute set override the defaults. A null set keeps the
		// defaults.
		float theMinScaleFactor = getMinScaleFactor(theAttributeSet);
		float theMaxScaleFactor = getMaxScaleFactor(theAttributeSet);
		
		// get the primary print component
		thePrintComponent = getPrintComponent(thePrintable);

		// JTable, JTree and JTextComponent are all JComponents, so they must be tested before the
		// generic component branch below. Otherwise they would get the plain component container.
		if (thePrintComponent instanceof JTable)
		{
			// determine the type of printable
			if (thePrimaryPrintable instanceof TableComponentPrinter)
			{
				// cast to table component printable
				theContainer = ContentTableContainerPanel.createInstance(
						(TableComponentPrinter)thePrimaryPrintable,
						theLocale, 
						theMinScaleFactor,
						theMaxScaleFactor,
						isUpdatedImmediately,
						isToMinimizeHeight);
			}
			else
			{
				// Reached when the table is the printable itself or comes from a printer that is
				// not a TableComponentPrinter.
				theContainer = ContentTableContainerPanel.createInstance(
						(JTable)thePrintComponent,
						theLocale, 
						theMinScaleFactor,
						theMaxScaleFactor,
						isUpdatedImmediately,
						isToMinimizeHeight);
			}
		}
		else if (thePrintComponent instanceof JTree)
		{
			// determine the type of printable
			if (thePrimaryPrintable instanceof TreeComponentPrinter)
			{
				theContainer = ContentTreeContainerPanel.createInstance(
						(TreeComponentPrinter)thePrimaryPrintable,
						theLocale, 
						theMinScaleFactor,
						theMaxScaleFactor,
						isUpdatedImmediately,
						isToMinimizeHeight);
			}
			else
			{
				theContainer = ContentTreeContainerPanel.createInstance(
						(JTree)thePrintComponent,
						theLocale, 
						theMinScaleFactor,
						theMaxScaleFactor,
						isUpdatedImmediately,
						isToMinimizeHeight);
			}
		}
		else if (thePrintComponent instanceof JTextComponent)
		{
			// determine the type of printable
			if (thePrimaryPrintable instanceof AbstractTextComponentPrinter)
			{
				theContainer = ContentTextContainerPanel.createInstance(
						(AbstractTextComponentPrinter)thePrimaryPrintable,
						theLocale, 
						theMinScaleFactor,
						theMaxScaleFactor,
						isUpdatedImmediately,
						isToMinimizeHeight);
			}
			else
			{
				theContainer = ContentTextContainerPanel.createInstance(
						(JTextComponent)thePrintComponent,
						theLocale, 
						theMinScaleFactor,
						theMaxScaleFactor,
						isUpdatedImmediately,
						isToMinimizeHeight);
			}
		}
		else if ((thePrintComponent instanceof JComponent) ||
				(thePrintComponent instanceof JDialog) ||
				(thePrintComponent instanceof JFrame) ||
				(thePrintComponent instanceof JWindow))
		{
			// Passes the original printable rather than the extracted component, so printers that
			// wrap a component keep their own settings.
			theContainer = createComponentOptionsContainer(theLocale, 
					isUpdatedImmediately, thePrintable, isToMinimizeHeight);
		}
		else if (thePrintable instanceof AbstractArrayPrinter)
		{
			// get the default font
			theFont = ((AbstractArrayPrinter)thePrintable).DEFAULT_CONTENT_FONT;
			
			// create the container
			theContainer = createFontOptionsContainer(theLocale, isUpdatedImmediately, 
					theFont, isToMinimizeHeight);
		}
		else if (thePrintable instanceof TextPrinter)
		{
			// get the default font
			theFont = ((TextPrinter)thePrintable).getDefaultFont();
			
			// create the container
			theContainer = createFontOptionsContainer(theLocale, isUpdatedImmediately, 
					theFont, isToMinimizeHeight);
		}
		else
		{
			// Fallback for any other printable, including null.
			theContainer = createBasicPrintableOptionsContainer(theLocale, isUpdatedImmediately,
				thePrintable, isToMinimizeHeight);
		}
		
		return (theContainer);
	}


	
	public static AbstractContentContainerPanel createTableOptionsContainer(Locale theLocale, 
			boolean isUpdatedImmediately, boolean isToMinimizeHeight)
	{
		// The cast to JTable picks the component overload of createInstance. A bare null would be
		// ambiguous with the TableComponentPrinter overload and would not compile. The same
		// applies to the text and tree variants below.
		return (ContentTableContainerPanel.createInstance((JTable)null, theLocale, 
				getMinScaleFactor(), getMaxScaleFactor(), isUpdatedImmediately,
				isToMinimizeHeight));
	}


	
	public static AbstractContentContainerPanel createTextOptionsContainer(Locale theLocale, 
			boolean isUpdatedImmediately, boolean isToMinimizeHeight)
	{
		// The cast to JTextComponent selects the component overload over the
		// AbstractTextComponentPrinter one.
		return (ContentTextContainerPanel.createInstance((JTextComponent)null, theLocale, 
				getMinScaleFactor(), getMaxScaleFactor(), isUpdatedImmediately,
				isToMinimizeHeight));
	}


	
	public static AbstractContentContainerPanel createTreeOptionsContainer(Locale theLocale, 
			boolean isUpdatedImmediately, boolean isToMinimizeHeight)
	{
		// The cast to JTree selects the component overload over the TreeComponentPrinter one.
		return (ContentTreeContainerPanel.createInstance((JTree)null, theLocale, 
				getMinScaleFactor(), getMaxScaleFactor(), isUpdatedImmediately,
				isToMinimizeHeight));
	}


	
	/**
	 * Return the current maximum scale factor for all content containers created using this 
	 * administrator when the container is not given an explicit maximum scale factor attribute.
	 * <BR> The default value is 4.0.
	 *
	 * @return the current maximum scale factor for the content containers created using 
	 *		this administrator.
	 */
	public static float getMaxScaleFactor()
	{
		return (maxScaleFactor);
	}


	
	/**
	 * The current default is passed as the fallback, so a set without a maximum attribute yields
	 * the default.
	 */
	public static float getMaxScaleFactor(AttributeSet theAttributeSet)
	{
		float theScaleFactor = getMaxScaleFactor();
		
		if (theAttributeSet != null)
		{
			theScaleFactor = ScaleFactorMax.getScaleFactorMax(theAttributeSet, theScaleFactor);
		}
		
		return (theScaleFactor);
	}


	
	/**
	 * Return the current minimum scale factor for all content containers created using this 
	 * administrator when the container is not given an explicit minimum scale factor attribute.
	 * <BR> The default value is 0.2.
	 *
	 * @return the current minimum scale factor for the content containers created using 
	 *		this administrator.
	 */
	public static float getMinScaleFactor()
	{
		return (minScaleFactor);
	}


	
	/**
	 * The current default is passed as the fallback, so a set without a minimum attribute yields
	 * the default.
	 */
	public static float getMinScaleFactor(AttributeSet theAttributeSet)
	{
		float theScaleFactor = getMinScaleFactor();
		
		if (theAttributeSet != null)
		{
			theScaleFactor = ScaleFactorMin.getScaleFactorMin(theAttributeSet, theScaleFactor);
		}
		
		return (theScaleFactor);
	}


	
	/**
	 * Set the maximum scale factor for all content containers created using this administrator
	 * when the container is not given an explicit maximum scale factor attribute.
	 * <BR> The default value is 4.0.
	 *
	 * @param theScaleFactor the maximum scale factor to use for all created content containers 
	 *	when the container is not given an explicit maximum scale factor.
	 */
	public static void setMaxScaleFactor(float theScaleFactor)
	{
		ContentDialogAdministrator.maxScaleFactor = theScaleFactor;
	}


	
	/**
	 * Set the minimum scale factor for all content containers created using this administrator
	 * when the container is not given an explicit minimum scale factor attribute.
	 * <BR> The default value is 0.2.
	 *
	 * @param theScaleFactor the minimum scale factor to use for all created content containers 
	 *	when the container is not given an explicit minimum scale factor.
	 */
	public static void setMinScaleFactor(float theScaleFactor)
	{
		ContentDialogAdministrator.minScaleFactor = theScaleFactor;
	}


	
	/**
	 * JDialog, JFrame and JWindow are not JComponents, so they are listed separately. Returns null
	 * for a null printable or for printables that wrap no component.
	 */
	private static Component getPrintComponent(Printable thePrintable)
	{
		Component thePrintComponent = null;

		if ((thePrintable instanceof JComponent) ||
				(thePrintable instanceof JDialog) ||
				(thePrintable instanceof JFrame) ||
				(thePrintable instanceof JWindow))
		{
			thePrintComponent = (Component)thePrintable;
		}
		else if (thePrintable instanceof AbstractComponentPrinter)
		{
			thePrintComponent = ((AbstractComponentPrinter)thePrintable).getTargetComponent();
		}
		else if (thePrintable instanceof AbstractComponentListPrinter)
		{
			thePrintComponent = ((AbstractComponentListPrinter)thePrintable).getPrimaryComponent();
		}
		
		return (thePrintComponent);
	}



}
