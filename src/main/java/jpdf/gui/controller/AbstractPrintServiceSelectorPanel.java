package jpdf.gui.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.swing.JButton;
import javax.swing.JDialog;

import jpdf.gui.PrintServiceSelector;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;

import priritec.system.constant.SystemConstant;

/**
 * AbstractPrintServiceSelectorPanel is an abstract class which allows
 * an implementation to focus on the specific GUI apparatus/components
 * or other specific elements intended by its specific use; i.e., - The
 * WYSIWYG method should  allow the listing of PrintServices through combo box or
 * another similar component, whereas the Simplified Print Dialog should utilize
 * radio buttons to allow the user to specifically select the intended targeted
 * destination of the print job.Additionally, the desired interface methods for
 * PrintServiceSelector and PrintServiceSetter are implemented in this class.
 * 
 * @see jpdf.gui.PrintServiceSelector
 * @see jpdf.gui.PrintServiceSetter
 */
public abstract class AbstractPrintServiceSelectorPanel
                          extends AbstractPrintServiceSetterPanel
                          implements PrintServiceSelector {

/**
 * PropertiesButtonEventListener is the inner class which will handle
 * the actions of  pressing the  Properties button which allows access to the
 * current print job's properties.
 */
private class PropertiesButtonEventListener implements ActionListener {

/**
 * Tries the print service's own dialog first. The native dialog is used only when no dialog came
 * from the ServiceUIFactory and the native fallback flag is set.
 */
public void actionPerformed(ActionEvent theEvent)
{
PrintService theSelectedPrintService = getSelectedPrintService();
ServiceUIFactory theServiceUIFactory =
                              theSelectedPrintService.getServiceUIFactory();
boolean isShown = false;
JDialog thePropertiesDialog = null;

   if (theServiceUIFactory != null)  {
     // Requesting JDIALOG_UI for the main role is what makes the cast to JDialog apply. A factory
     // that cannot supply that UI returns null, which leads to the fallback below.
     thePropertiesDialog = (JDialog)theServiceUIFactory.getUI(ServiceUIFactory.MAIN_UIROLE, ServiceUIFactory.JDIALOG_UI);

     if (thePropertiesDialog != null)  {
       thePropertiesDialog.setVisible(true);
       isShown = true;
     }
   }

   // Reached both when the service has no factory and when its factory gave no dialog.
   if (!isShown)  {
     if (isToShowNativePropertiesDialog()) {
       if (!displayNativeWindowsPropertiesDialog(theSelectedPrintService))  {
         // The button stays disabled until setSelectedPrintService runs again and recomputes its
         // enabled state, so a launch that fails is not retried on every click.
         getPropertiesButton().setEnabled(false);
       }
     }
   }

   
}
 /**
  * This method handles the displaying  of the Windows printer properties 
  * dialog in a separate process.
  * 
  * @param theSelectedPrintService is a PrintService whose properties window
  *              is to be displayed.
  * @return boolean flag which returns <b>true</b> if the command displaying
  *                 the print properties window could be started, or
  *                 <b>false</b> otherwise, in which case an error message
  *                 is displayed.
  */
public boolean displayNativeWindowsPropertiesDialog(
                                                  PrintService theSelectedPrintService) 
{
  String thePrintServiceName = theSelectedPrintService.getName();

  // Windows command opening the printer properties dialog for the named printer
  String theWinCmd = null;
  boolean isDisplayed = false;

  theWinCmd = "RUNDLL32 PRINTUI.DLL,PrintUIEntry /v \"Windows XP\" /e /n \"" +
               thePrintServiceName + "\"";

  try  {
    displayWaitCursor(1);
    // exec returns once the process is started and does not wait for the dialog. A true result
    // therefore means only that the command was launched.
    Process theProcess = Runtime.getRuntime().exec(theWinCmd);
    theProcess.getOutputStream().close();
    theProcess.getInputStream().close();
    theProcess.getErrorStream().close();
    isDisplayed = true;
  }
  catch (Exception theEx)  {
    // Any failure to start the process is reported here and also shown to the user as a printer
    // error; the method then returns false.
    PrintManager.handleException(theEx, false);
    ResourceAdministrator.displayPrinterError(
                                    "msg.printerPropertiesDialogNotAvailable");
  }

   return isDisplayed;
}
} // PropertiesButtonEventListener

 /**
  * Orders services by display name, not full name. With '\' as delimiter, "\\a\HP4000" and
  * "\\b\HP4000" compare as 0. The casts throw ClassCastException for anything other than a
  * PrintService.
  */
 private static class DisplayNameComparator implements Comparator {
 
 public int compare(Object theObject1, Object theObject2)  {
   String theName1 = getPrintServiceDisplayName((PrintService)theObject1);
   String theName2 = getPrintServiceDisplayName((PrintService)theObject2);

   // Case is ignored, so "hp4000" sorts before "HP8000".
   return theName1.compareToIgnoreCase(theName2);
 }
 
 /**
  * Identity equality is enough because PRINT_SERVICE_COMPARATOR is the one shared instance.
  */
 public boolean equals(Object theObject)  {
   return theObject == this;
 }
} // DisplayNameComparator

/**
 * PRINT_SERVICE_COMPARATOR must be a single instance representing a
 * java.util.Comparator implementation which is used to arrange the various
 * print services' display names into ascending alphabetical order, ignoring
 * case, within some deriving class implementation.
 *
 * @see #getPrintServiceDisplayName(PrintService)
 */
 final static DisplayNameComparator PRINT_SERVICE_COMPARATOR =
                                                 new DisplayNameComparator();

/** 
 * prefixDelimiterCharacter is used by getPrintServiceDisplayName method to
 * format the print services into a fashion that only the the name after the
 * last occurrence of this character will be displayed.
 *
 * @see #getPrintServiceDisplayName(PrintService)
 */
private static Character prefixDelimiterCharacter = null;
/**
 * toShowNativePropertiesDialog is a flag which is used by some deriving class
 * implementations to determine if the native printer properties dialog should
 * be available as a backup when other less robust schemes are not available to
 * display the printer properties dialog or window.
 * <br>
 *<b>IMPORTANT NOTE:</b> 
 * <BLOCKQUOTE>
 * The flag can only be changed while SystemConstant.RUNNING_ON_WINDOWS is
 * <b>true</b>; under a non-Windows operating system it stays <b>false</b>.
 * </BLOCKQUOTE>
 * 
 * @see SystemConstant
 */
private static boolean toShowNativePropertiesDialog = false;

/**
 * The propertiesButton when displayed will allow the user to change the
 * currently selected PrintService's properties if allowed, and such changes
 * to the properties might include paper size, orientation and similar
 * properties.
 */
   private JButton propertiesButton = null;

public AbstractPrintServiceSelectorPanel(Locale theLocale, String theName)  {
  // The preference is read once, at construction. Changing it later does not add or remove a
  // button on an existing panel.
  this(theLocale, theName, PrintDialogPreferences.isToDisplayPrintServicePropertiesButton());
}

public AbstractPrintServiceSelectorPanel(Locale theLocale, String theName, 
                                                 boolean isToCreatePropertiesButton)  {
  super(theName);

  // Without the button, getPropertiesButton returns null and setSelectedPrintService skips all
  // enabling logic.
  if (isToCreatePropertiesButton)  {
    createPropertiesButton(theLocale);
  }
}

/** 
 * getPrefixDelimiterCharacter returns a Character object which delimits
 * the prefix of print service names; only the part of the name after its
 * last occurrence is displayed when a <code>list</code> of print services
 * is rendered. It is primarily used by the static method
 * getPrintServiceDisplayName.
 * <P>
 * For example Windows2000 print services are listed in the format
 * \\ServerName\PrinterName. So if this method returned the '\' Character then the
 * print service display name would be PrinterName. 
 *<p>
 *<b>NOTE:</b>
 *<blockquote>
 * A <b>null</b> prefix set represents that no prefixing is to employed by 
 * getPrintServiceDisplayName.
 *</blockquote>
 * The default setting is <b>null</b>.
 * 
 * @return Character delimiting the prefix removed when displaying the name of a 
 *            PrintService.
 * 
 * @see AbstractPrintServiceSelectorPanel#getPrintServiceDisplayName(PrintService)
 * @see AbstractPrintServiceSelectorPanel#setPrefixDelimiterCharacter(Character)
 */
 public static Character getPrefixDelimiterCharacter() {
   return prefixDelimiterCharacter;
 }
 /**
 * getPropertiesButton returns a JButton object which is a button which is to
 * be displayed in the Panel and functions to allow the user to view the 
 * currently selected PrintService's properties and such changes
 * to the properties might include paper size, orientation and similar
 * properties.
 *
 * @return JButton is the Properties button which when selected will display
 *           the Printer Properties dialog window, or <b>null</b> if no
 *           button was created.
 */
public JButton getPropertiesButton() {
    return propertiesButton;
  }






 /**
 * initializeSelectionList initializes the selectable list of PrintServices
 * and does so thru the desired GUI apparatus and/or other GUI components.
 * For example, it may be a JList, JComboBox, a set of JRadioButtons or
 * some other type.
 *<p>
 *The list renders the PrintServices, whether embodied as a set of radio buttons,
 *list of of JTextFields, or entries into JComboBox, it must be sorted according to
 *the Name property of the various print services and rendered so that they can be
 *selected while optionally displaying their status or possibly a graphical avatar
 *which provides visual recognition of the particular print service.
 *
 * @see JList#setListData(Object[])
 * @see PrintServiceRegistry#lookupPrintServices(DocFlavor,AttributeSet)
 * @see PrintService
 */
public void initializeSelectionList()  {
  // The null flavor is passed on unchanged to the registry lookup.
  initializeSelectionList((DocFlavor)null);
}

public void initializeSelectionList(DocFlavor theDocFlavor)  {
PrintService[] thePrintServiceList = null;
String theMsg = null;

  thePrintServiceList = PrintServiceRegistry.lookupPrintServices(
                                                           theDocFlavor, null);

  // An empty lookup is treated as an error rather than an empty list. Concatenating a null flavor
  // puts "null" in the message.
  if (thePrintServiceList.length == 0)  {
    theMsg = "There are no Print Services available which support this Doc Flavor:\n  " +
              theDocFlavor;

     throw new IllegalArgumentException(theMsg);
  }

  // Delegates to the overload that takes the services that were found.
  initializeSelectionList(thePrintServiceList);
}
/** 
 * isToShowNativePropertiesDialog will return <b>true</b> if the deriving class
 * implementations  should display the native operating system dialog window for 
 * the currently selected print service.
 * 
 * @return boolean flag which returns true if the system native Printer
 *                  Properties dialog window is to be displayed as a backup
 *                  alternative if the custom dialog window from a valid 
 *                  ServiceUIFactory cannot be displayed.
 */
 public static boolean isToShowNativePropertiesDialog() {
   return toShowNativePropertiesDialog;
 }
 /** 
 * setPrefixDelimiterCharacter allows setting a Character object which 
 * delimits the prefix of print service names; only the part of the name
 * after its last occurrence is displayed when a <code>list</code> of print
 * services is rendered. It is primarily used 
 * by the static method getPrintServiceDisplayName. 
 *<p>
 *<b>NOTE:</b>
 *<blockquote>
 * A <b>null</b> prefix set represents that no prefixing is to employed by 
 * getPrintServiceDisplayName.
 *</blockquote>
 * The default is in a <b>null</b> setting.
 *
 * @see AbstractPrintServiceSelectorPanel#getPrintServiceDisplayName(PrintService)
 * @see AbstractPrintServiceSelectorPanel#getPrefixDelimiterCharacter()
 */
 public static void setPrefixDelimiterCharacter(Character theCharacter) {
   // The field is static, so a change affects every panel and the comparator. Lists already sorted
   // by PRINT_SERVICE_COMPARATOR keep their old order.
   prefixDelimiterCharacter = theCharacter;
 }

public PrintService setSelectedPrintService(PrintService thePrintService)  {
  JButton thePropertiesButton = getPropertiesButton();
  boolean isPropertiesDialogAvailable = false;

   // The superclass replaces null with the default service and notifies observers. Its return
   // value is the service actually selected.
   thePrintService = super.setSelectedPrintService(thePrintService);

    if (thePropertiesButton != null)  {
      // Null here means there was no default service either.
      if (thePrintService == null)   {
        thePropertiesButton.setEnabled(false);
      }
      else  {
        // The button is enabled if either the native fallback or a ServiceUIFactory can show a
        // dialog. This runs on every call, even when the selection did not change.
        isPropertiesDialogAvailable = isToShowNativePropertiesDialog() ||
                               (thePrintService.getServiceUIFactory() != null);
        thePropertiesButton.setEnabled(isPropertiesDialogAvailable);
      }
    }
   return thePrintService;
}
 /** 
 * setToShowNativePropertiesDialog allows setting a flag which is used by 
 * deriving class implementations to determine if the native printer properties 
 * dialog should be available as a backup when other less robust schemes are 
 * not available to display the printer properties dialog or window.
 * The setting is only applied when running on Windows.
 * <br>
 * The reasons the native printer properties dialog may be needed could
 * be that the particular ServiceUIFactory for a particular PrintService may
 * not be able to provide a graphical user interface, in which case the
 * ServiceUIFactory getUI method will return <b>null</b>.
 *<br>
 * The default toShowNativePropertiesDialog setting is <b>false</b>.
 * 
 * @see PrintService#getServiceUIFactory()
 * @see ServiceUIFactory
 * @see ServiceUIFactory#getUI
 */
public static void setToShowNativePropertiesDialog(boolean isToShowNative) {
  // Off Windows the call is ignored and the flag keeps its false default.
  if (SystemConstant.RUNNING_ON_WINDOWS)  {
    toShowNativePropertiesDialog = isToShowNative;
  }
}

/**
 * getPrintServiceDisplayName will extract a portion of the PrintService's
 * name property for selection rendering purposes, as long as non-<b>null</b> value
 * has been set using the method setPrefixDelimiterCharacter. If no valid 
 * prefixDelimiterCharacter value has been set using the setPrefixDelimiterCharacter
 * method, or the name does not contain it, then the PrintService's actual
 * name is returned.
 *<p>
 * This schemes allows aesthetic formatting of print services for display
 * purposes, such as network print services which are referred to with a
 * fully expanded name. The setPrefixDelimiterCharacter method gives the ability
 * for example to convert <P>
 *
 *	 <i>\\printserver1.example\HP4000</i><br> 
 *	 <i>\\printserver2.example\HP8000</i><br>
 *	 <i>\\printserver2.example\XeroxColor</i><br>
 *
 * <p>
 * Into <p>
 *	 <i>HP4000</i><br> 
 *	 <i>HP8000</i><br>
 *	 <i>XeroxColor</i><br>
 *<p>
 * The deriving class implementation is intended to use this method in such a 
 * fashion so that the method getSelectedPrintService for PrintServiceSelector 
 * will return the correctly selected PrintService despite the fact that changes 
 * in those names have been made by this method. 
 * 
 * @return String representing the portion following the last occurrence of the 
 *           prefix delimiter character in the PrintService's name property.
 * @see PrintServiceSelector#getSelectedPrintService()
 */
static String getPrintServiceDisplayName(PrintService thePrintService) {
Character thePrefixDelimiterCharacter = getPrefixDelimiterCharacter();
String thePrinterName = thePrintService.getName();
int theCharIndex = 0;

  // The static delimiter is read on each call, so names follow the current setting.
  if (thePrefixDelimiterCharacter != null)  {
    theCharIndex = thePrinterName.lastIndexOf(thePrefixDelimiterCharacter.
                                                         charValue());

    if (theCharIndex >= 0)  {
      // The +1 skips the delimiter itself. "\\printserver1.example\HP4000" has its last '\' at
      // index 22, giving "HP4000". A name that ends with the delimiter yields an empty string.
      thePrinterName = thePrinterName.substring(theCharIndex + 1);
    }
  }

  return thePrinterName;
}

 private JButton createPropertiesButton(Locale theLocale)  {
   String theText = null;

   // With a null locale the fixed English label is used instead of the resource lookup.
   if (theLocale == null)  {
     theText = "Properties...";
   }
   else  {
     theText = ResourceAdministrator.getLocalizedString("button.properties");
   }

   propertiesButton = new JButton(theText);
   // The listener is an inner class, so it acts on this panel's selected service and button.
   propertiesButton.addActionListener(new PropertiesButtonEventListener());
   // A non-focusable button leaves keyboard focus where it was when the button is clicked.
   propertiesButton.setFocusable(false);

   return propertiesButton;
 }





  
} // AbstractPrintServiceSelectorPanel
