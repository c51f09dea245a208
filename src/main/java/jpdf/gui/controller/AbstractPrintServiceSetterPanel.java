package jpdf.gui.controller;

import java.util.ArrayList;

import javax.print.PrintService;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSetter;
import jpdf.manage.PrintManager;

import priritec.gui.ability.WaitCursorable;

/**
 * AbstractPrintServiceSetterPanel  provides a basic implementation of the 
 * PrintServiceSetter interface and is required by the deriving class 
 * implementations in order to implement addSelectionObserver method and 
 * possibly to  add the PrintServiceSelectionObservers into the 
 * observerList member list.
 *<p><b>IMPORTANT NOTE:</b><br>
 *	Subclass implementations must not allow the method <br>
 *
 *	informSelectionObservers() <br>
 *
 *	to be invoked undesirably.
 * </p>
 *
 * @see PrintServiceSelectionObserver
 */
public abstract class AbstractPrintServiceSetterPanel
                          extends AbstractPrintOptionsControllerPanel
                          implements PrintServiceSetter {

 private PrintInfoHolder printInfoHolder = null;
 /**
  * Observers are kept in registration order. Nothing checks for duplicates, so one added twice is
  * notified twice.
  */
 private ArrayList observerList = new ArrayList(5);
 private PrintService selectedPrintService = null;

public AbstractPrintServiceSetterPanel(String theName)  {
  super(theName);
}
 /**
  * addSelectionObserver is the method which will be used by
  * deriving class implementers in order to add the desired 
  *PrintServiceSelectionObservers to the observerList
  * ArrayList.
  * 
  * @param theObserver is the PrintServiceSelectionObserver to be added
  *	to the observerList ArrayList.
  * @see AbstractPrintServiceSetterPanel#getObserverList()
  */
public void addSelectionObserver(PrintServiceSelectionObserver theObserver) {
 ArrayList theObserverList = getObserverList();

   // A null observer is accepted here but would fail with a NullPointerException when observers
   // are notified.
   theObserverList.add(theObserver);
}
 ///////////////////////////////////////////////////////////////////////
 // PrintServiceSetter interface methods
 ///////////////////////////////////////////////////////////////////////
public PrintService getSelectedPrintService()  {
  return selectedPrintService;
}
 /**
  * informSelectionObservers supplies the management of Observers to
  * handle selections made by deriving class implementations. All print
  * option setters which desire notification of selected print service
  * changes must be registered with addSelectionObserver in order to
  * receive notification of a selection change.
  *
  * @see AbstractPrintServiceSetterPanel#addSelectionObserver(PrintServiceSelectionObserver)
  */
public void informSelectionObservers()  {
 PrintServiceSelectionObserver theObserver = null;
 PrintInfoHolder theInfoHolder = getPrintInfoHolder();
 WaitCursorable theWaitCursorable = null;
 ArrayList theObserverList = getObserverList();
 // The size is captured once, so observers added during a notification are not called in that
 // pass.
 int theListSize = theObserverList.size();

   // Represent to the user via the wait cursor that the action
   // taken is being processed
   theWaitCursorable = displayWaitCursor();  
   
   for (int ii = 0; ii < theListSize; ii++)  {
     theObserver = (PrintServiceSelectionObserver)theObserverList.get(ii);
     // Observers are notified in the order of registration and are
     // given the PrintInfoHolder rather than the selected PrintService.
     theObserver.selectedPrintService(theInfoHolder);
   } // for

   // The cursor is reset only when displayWaitCursor returned a WaitCursorable.
   if (theWaitCursorable != null)  {
     theWaitCursorable.setDefaultCursor();
   }
}

public void initializePrintOptions(PrintInfoHolder theInfoHolder) {
 // getPrintInfoHolder() only returns a value once the setter
 // has been initialized through this method.
 setPrintInfoHolder(theInfoHolder);
}
  
/**
 * Null is resolved to the default service. Observers are notified only when the resolved service
 * differs from the current one.
 */
public PrintService setSelectedPrintService(PrintService thePrintService)  {

  if (thePrintService == null)  {
    thePrintService = PrintManager.getDefaultPrintService();
  }

  // This is an identity comparison, so a distinct but equal PrintService instance still counts as
  // a change and triggers notification.
  if (thePrintService != selectedPrintService)  {
    selectedPrintService = thePrintService;

    // The field is set before notifying, so observers calling getSelectedPrintService see the new
    // service.
    informSelectionObservers();
  }

  // Returns the resolved service even when nothing changed, so a null argument comes back as the
  // default service.
  return thePrintService;
}

public boolean updatePrintOptions(PrintInfoHolder theInfoHolder) {
 // Nothing to update here; the PrintInfoHolder is only stored by
 // initializePrintOptions.
 return true;
}
// Protected Methods .......................................
protected PrintInfoHolder getPrintInfoHolder()  {
  // Returns null unless initializePrintOptions has been invoked before.
  return printInfoHolder;
}
protected void setPrintInfoHolder(PrintInfoHolder theInfoHolder)  {
  printInfoHolder = theInfoHolder;
}
// Private Methods .......................................
 /**
  *getObserverList provides access to a private ArrayList
  * of registered print options setters for purposes of 
  * notifying them any changes in the print options selection. 
  *
  * @see PrintServiceSelectionObserver
  * @see AbstractPrintServiceSetterPanel#informSelectionObservers()
  * @see AbstractPrintServiceSetterPanel#addSelectionObserver(PrintServiceSelectionObserver)
  */
private ArrayList getObserverList()  {
  return observerList;
}





} // AbstractPrintServiceSetterPanel
