/*
 * Builds a print service page where the user picks a printer from a grid of icons, with printer
 * details and a properties button below it. Two controllers are built statically into an array
 * passed to the superclass: an icon selection panel, small or regular by a flag, and a printer
 * information panel. initializeContents then places the selection panel's scroll pane in the
 * center and the information strip at the bottom, inside a titled border. Only the locale
 * constructor localizes the controllers and the border title.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.AbstractPrinterIconSelectionPanel;
import jpdf.gui.controller.PrinterIconSelectionPanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSmallIconSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * A print service panel showing a printer icon selection panel, with the
 * printer information panel and properties button at the bottom.
 * 
 * 
 */
public class PrintService_1i_ContainerPanel extends AbstractPrintOptionsContainerPanel
{

  /**
   * Slot positions in the two-element controller array read by every layout method.
   */
  private static final int PRINTER_SEL_PANEL_INDEX = 0;
  private static final int PRINTER_INFO_PANEL_INDEX = 1;
  
  private static final int PANEL_COUNT = 2;
  
  /**
   * Constructor, excluding specifying the locale (not 
   * localized :-( ).
   * 
   */
  public PrintService_1i_ContainerPanel (PrintService theDefaultPrintService, 
    int thePrinterIconColCount, int thePrinterIconRowCount, boolean isToUseSmallIcons)
  {
    // Delegates with the fixed name "Print Service", so the controllers and border title are not
    // localized.
    this ("Print Service",
      theDefaultPrintService, thePrinterIconColCount, thePrinterIconRowCount, isToUseSmallIcons);
  }
  
  
  /**
   * Constructor, including the locale (localized :-) ).
   * 
   */
  public PrintService_1i_ContainerPanel (Locale theLocale, 
    PrintService theDefaultPrintService, int thePrinterIconColCount, 
    int thePrinterIconRowCount, boolean isToUseSmallIcons)
  {
    // The panel name comes from the printService resource key; initializeContents gets the locale
    // so the border title is looked up the same way.
    super (
      ResourceAdministrator.getLocalizedString ("printService"),
      buildControllerList (theLocale, theDefaultPrintService, 
        thePrinterIconColCount, thePrinterIconRowCount, isToUseSmallIcons));
      
      initializeContents (theLocale);
  }
  
  
  
  
  /**
   * Constructor.
   * 
   * @param theName String
   * @param theDefaultPrintService PrintService
   * @param thePrinterIconColCount int
   * @param thePrinterIconRowCount int
   * @param isToUseSmallIcons boolean
   */
  public PrintService_1i_ContainerPanel (String theName, 
    PrintService theDefaultPrintService, int thePrinterIconColCount, 
    int thePrinterIconRowCount, boolean isToUseSmallIcons)
  {
    // theName only reaches the superclass; initializeContents receives null, so the border still
    // reads "Print Service" whatever name is passed.
    super (theName, buildControllerList (
      theDefaultPrintService, thePrinterIconColCount, thePrinterIconRowCount, isToUseSmallIcons));
    
    initializeContents (null);
  }

  
  
  /**
   * The flag only chooses the panel class; both get the title "Printer", the default service and
   * the same column and row counts.
   */
  private static PrintOptionsController [] buildControllerList (
    PrintService theDefaultPrintService, int thePrinterIconColCount, int thePrinterIconRowCount,
    boolean isToUseSmallIcons)
  {
    PrintOptionsController [] theList = new PrintOptionsController [PANEL_COUNT];
    
    if (isToUseSmallIcons == true)
      theList [PRINTER_SEL_PANEL_INDEX] = new PrinterSmallIconSelectionPanel ("Printer", 
        theDefaultPrintService, thePrinterIconColCount, thePrinterIconRowCount);
    else
      theList [PRINTER_SEL_PANEL_INDEX] = new PrinterIconSelectionPanel ("Printer", 
        theDefaultPrintService, thePrinterIconColCount, thePrinterIconRowCount);
    
    theList [PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel (-1, 0);
    
    return theList;
  }
  
  
  /**
   * Same choice as the no-locale builder, with the locale passed to both controllers.
   */
  private static PrintOptionsController [] buildControllerList (Locale theLocale,
    PrintService theDefaultPrintService, int thePrinterIconColCount, int thePrinterIconRowCount,
    boolean isToUseSmallIcons)
  {
    PrintOptionsController [] theList = new PrintOptionsController [PANEL_COUNT];
    
    if (isToUseSmallIcons == true)
      theList [PRINTER_SEL_PANEL_INDEX] = new PrinterSmallIconSelectionPanel (theLocale,
        "Printer", theDefaultPrintService, thePrinterIconColCount, 
        thePrinterIconRowCount);
    else
      theList [PRINTER_SEL_PANEL_INDEX] = new PrinterIconSelectionPanel (theLocale,
        "Printer", theDefaultPrintService, thePrinterIconColCount, 
        thePrinterIconRowCount);
    
    theList [PRINTER_INFO_PANEL_INDEX] = new PrinterInformationPanel (theLocale, -1, 0);
    
    return theList;
  }
  
    
  /**
   * Puts the printer information in CENTER and the selection panel's properties button to the
   * EAST.
   */
  private JPanel createInfoPanel (PrintOptionsController [] theControllerList)
  {
    AbstractPrinterIconSelectionPanel theSelectionPanel = null;
    JButton thePropertiesButton = null;
    JPanel theButtonPanel = new JPanel (); //Default flow layout centers the buttons.
    JPanel theInfoPanel = null;
    
    theSelectionPanel = (AbstractPrinterIconSelectionPanel)theControllerList [PRINTER_SEL_PANEL_INDEX];
    
    thePropertiesButton = theSelectionPanel.getPropertiesButton ();
    
    //=== Add button panel containing properties buttons ===
    if (thePropertiesButton != null)
      theButtonPanel.add (thePropertiesButton);
       
    theInfoPanel = new JPanel (new BorderLayout (7, 7));
    theInfoPanel.add (
      theControllerList [PRINTER_INFO_PANEL_INDEX].getDisplayComponent (), BorderLayout.CENTER);
    theInfoPanel.add (theButtonPanel, BorderLayout.EAST);
    
    return theInfoPanel;
  }
  


  
  private JScrollPane createSelectionScrollPane (PrintOptionsController [] theControllerList)
  {
    // The selection panel supplies its own scroll pane, which is added in place of its display
    // component so the icon grid can scroll.
    return 
      ((AbstractPrinterIconSelectionPanel)theControllerList [PRINTER_SEL_PANEL_INDEX]).
        createContainingScrollPane ();
  }
  
  
  

  /**
   * Equalizes label widths, sets the outer border and places the scroll pane and information
   * strip.
   */
  private void initializeContents (Locale theLocale)
  {
    PrintOptionsController [] theControllerList = this.getPrintOptionsControllerList ();
    
    String thePanelTitle = null;
    
    Border theInnerBorder = null;
    
    //=== Set the labels all to the same width ===
    setControllerLabelWidths (theControllerList);
    
    //=== Set overall border ===
    if (theLocale == null)
      thePanelTitle = "Print Service";
    else
      thePanelTitle = ResourceAdministrator.getLocalizedString ("printService");
    
    //=== Build overall layout ===
    this.setLayout (new BorderLayout (7, 7));
    
    theInnerBorder = BorderFactory.createTitledBorder (thePanelTitle);
    // The empty border sits outside the titled border, leaving a margin around the title line.
    this.setBorder (new CompoundBorder (EMPTY_BORDER, theInnerBorder));
    
    // CENTER gives the icon grid all space left over after the information strip takes its
    // preferred height at SOUTH.
    this.add (createSelectionScrollPane (theControllerList), BorderLayout.CENTER);
    
    this.add (createInfoPanel (theControllerList), BorderLayout.SOUTH);
  }

  
  
  
  /**
   * Only the information panel has a label here, so the width it reports is written straight back
   * to it rather than compared with another panel.
   */
  private static void setControllerLabelWidths (PrintOptionsController [] theList)
  {
    int thePreferredWidth = 0;
    
    thePreferredWidth = 
      ((AbstractPrintOptionsPanel)theList [PRINTER_INFO_PANEL_INDEX]).getLabelPreferredWidth ();
    
    ((AbstractPrintOptionsPanel)theList [PRINTER_INFO_PANEL_INDEX]).setLabelPreferredWidth (
      thePreferredWidth);
  }
}
