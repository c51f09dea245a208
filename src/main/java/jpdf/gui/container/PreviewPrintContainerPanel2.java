/*
 * Builds a print dialog page with a printer selection row across the top, a column of print
 * options on the left and a print preview filling the rest. A static builder fills an array of
 * eleven controllers, one slot per index constant, and passes it to the superclass constructor.
 * initializeContents then reads that array back through getPrintOptionsControllerList and places
 * each controller's display component. The banner page and cover page slots stay null unless a
 * preference or a cover page factory enables them, so the layout code checks those two slots
 * before using them. The two constructors differ only in whether controllers and border titles get
 * a locale.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.BannerPagePanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.CoverPagePanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FileOutputPanel;
import jpdf.gui.controller.JobNameInputPanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.gui.controller.UserNameInputPanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullColLayout;

/**
 * A version of PreviewPrintContainerPanel with an alternate layout.
 * 
 * 
 */
public class PreviewPrintContainerPanel2 extends AbstractPrintOptionsContainerPanel
{

  /**
   * Slot positions in the controller array; every builder and layout method finds a controller by
   * these, so each added controller needs its own index below PANEL_COUNT. The numbers are not
   * display order, for example the file type control is slot 10 but shows next to slot 3.
   */
  private static final int PRINTER_SEL_PANEL_INDEX = 0;
  private static final int RANGE_PANEL_INDEX = 1;
  private static final int COPY_PANEL_INDEX = 2;
  private static final int TO_FILE_PANEL_INDEX = 3;
  private static final int JOB_NAME_PANEL_INDEX = 4;
  private static final int USER_NAME_PANEL_INDEX = 5;
  private static final int PREVIEW_PANEL_INDEX = 6;
  private static final int BANNER_PAGE_PANEL_INDEX = 7; //Not always used.
  private static final int PRINT_ODD_EVEN_PANEL_INDEX = 8;
  private static final int COVER_PAGE_PANEL_INDEX = 9; //Not always used.
  private static final int TO_FILE_TYPE_PANEL_INDEX = 10;
  
  /**
   * Array length, which must stay one above the highest index (10); a smaller value makes the
   * assignment to TO_FILE_TYPE_PANEL_INDEX throw ArrayIndexOutOfBoundsException.
   */
  private static final int PANEL_COUNT = 11;
  
  /**
   * Text field width in columns, shared by the job name and user name inputs so both fields match.
   */
  private static final int NAME_FIELD_COLS = 14;
  
  /**
   * Constructor, without a locale.
   */
  public PreviewPrintContainerPanel2 ()
  {
    // The controllers must be built in a static method because the array is needed as a superclass
    // constructor argument; layout can only run after super returns.
    super ("PreviewPrint", buildControllerList ());
    
    // A null locale makes the titled borders use fixed English text instead of resource lookups.
    initializeContents (null);
  }
  
  /**
   * Constructor.
   * 
   * @param theLocale Locale
   */
  public PreviewPrintContainerPanel2 (Locale theLocale)
  {
    // Same sequence as the no-locale constructor, but each controller is built with the locale.
    super ("PreviewPrint", buildControllerList (theLocale));
    
    initializeContents (theLocale);
  }
  
  
  /**
   * Get preview control panel.
   * 
   * @return PreviewPrintableControlPanel
   */
  public PreviewPrintableControlPanel getPreviewControlPanel ()
  {
    // The cast holds because both builders put the result of createPreviewControlPanel in this
    // slot.
    return (PreviewPrintableControlPanel)this.getPrintOptionsControllerList () [PREVIEW_PANEL_INDEX];
  }

  
  
  /**
   * Slots are set by index, so assignment order has no effect on layout; slots 7 and 9 may remain
   * null.
   */
  private static PrintOptionsController [] buildControllerList ()
  {
    PrintOptionsController [] theList = new PrintOptionsController [PANEL_COUNT];

    theList [PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout ("Printer", -1);
    
    theList [RANGE_PANEL_INDEX] = new PrintPageRangePanel ();
    theList [COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout (true);
    theList [TO_FILE_PANEL_INDEX] = new FileOutputPanel ("South");
    theList [TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel ();
    theList [JOB_NAME_PANEL_INDEX] = new JobNameInputPanel (-1, NAME_FIELD_COLS);
    theList [USER_NAME_PANEL_INDEX] = new UserNameInputPanel (-1, NAME_FIELD_COLS);
    
    theList [PREVIEW_PANEL_INDEX] = createPreviewControlPanel ();
    
    // When the preference is off the banner slot stays null and createJobAttributesPanel skips it.
    if (PrintDialogPreferences.isToIncludeBannerPageController ())
      theList [BANNER_PAGE_PANEL_INDEX] = new BannerPagePanel ("Center");
    
    theList [PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel ();
    
    // The cover page controller is only created when a cover page factory is registered.
    if (PrintCustomizationFacade.getCoverPagePrintableFactory () != null)
      theList [COVER_PAGE_PANEL_INDEX] = new CoverPagePanel ();
    
    return theList;
  }
  
  
  private static PrintOptionsController [] buildControllerList (Locale theLocale)
  {
    PrintOptionsController [] theList = new PrintOptionsController [PANEL_COUNT];

    // The printer selection title comes from the printService resource key, not a fixed string as
    // in the no-locale builder.
    String thePanelName = ResourceAdministrator.getLocalizedString ("printService");
    
    theList [PRINTER_SEL_PANEL_INDEX] = new PrinterSelectionPanel.OneRowLayout (theLocale, thePanelName, -1);
    
    theList [RANGE_PANEL_INDEX] = new PrintPageRangePanel (theLocale);
    theList [COPY_PANEL_INDEX] = new CopySpecificationPanel.TitledLayout (theLocale, true);
    theList [TO_FILE_PANEL_INDEX] = new FileOutputPanel (theLocale, "South");
    theList [TO_FILE_TYPE_PANEL_INDEX] = new FileDestinationTypePanel (theLocale);
    theList [JOB_NAME_PANEL_INDEX] = new JobNameInputPanel (theLocale, -1, NAME_FIELD_COLS);
    theList [USER_NAME_PANEL_INDEX] = new UserNameInputPanel (theLocale, -1, NAME_FIELD_COLS);
    
    theList [PREVIEW_PANEL_INDEX] = createPreviewControlPanel ();
    
    if (PrintDialogPreferences.isToIncludeBannerPageController ())
      theList [BANNER_PAGE_PANEL_INDEX] = new BannerPagePanel (theLocale, "Center");
    
    theList [PRINT_ODD_EVEN_PANEL_INDEX] = new PrintPageOddEvenPanel (theLocale);
    
    if (PrintCustomizationFacade.getCoverPagePrintableFactory () != null)
      theList [COVER_PAGE_PANEL_INDEX] = new CoverPagePanel (theLocale);

    return theList;
  }
  
  
  /**
   * Stacks the optional banner and cover page controls above the job name and user name controls
   * in a single titled column.
   */
  private JPanel createJobAttributesPanel (Locale theLocale, PrintOptionsController [] theControllerList)
  {
    JPanel theJobAttPanel = new JPanel (new BorderLayout ());
    
    JPanel theInnerPanel = new JPanel ();
    
    String theBorderTitle = null;
    
    // Becomes the grid row count, between 2 and 4 depending on which optional controllers exist.
    int theComponentCount = 0;
    
    //=== Add the inner panel with all attribute input controls ===
    if (theLocale == null)
      theBorderTitle = "Job Attributes";
    else
      theBorderTitle = ResourceAdministrator.getLocalizedString ("jobAttributes");
    
    theJobAttPanel.setBorder (BorderFactory.createTitledBorder (theBorderTitle));  
    
    if (theControllerList [BANNER_PAGE_PANEL_INDEX] != null)
      theInnerPanel.add (theControllerList [BANNER_PAGE_PANEL_INDEX].getDisplayComponent ());
    
    if (theControllerList [COVER_PAGE_PANEL_INDEX] != null)
      theInnerPanel.add (theControllerList [COVER_PAGE_PANEL_INDEX].getDisplayComponent ());
    
    theInnerPanel.add (theControllerList [JOB_NAME_PANEL_INDEX].getDisplayComponent ());
    theInnerPanel.add (theControllerList [USER_NAME_PANEL_INDEX].getDisplayComponent ());
    
    theComponentCount = theInnerPanel.getComponentCount ();
    
    // The layout is set after adding because its row count depends on how many controls were
    // added; with both optional slots filled this is 4 rows, 1 column and a 3 pixel vertical gap.
    theInnerPanel.setLayout (new GridLayout (theComponentCount, 1, 0, 3));    
    
    // Placing the grid NORTH keeps its rows at preferred height instead of stretching them over
    // the border panel's height.
    theJobAttPanel.add (theInnerPanel, BorderLayout.NORTH);
    
    return theJobAttPanel;
  }
  
  
  /**
   * Builds the left column holding, top to bottom, the file output group, page range, copies and
   * job attributes.
   */
  private JPanel createOptionsPanel (Locale theLocale, PrintOptionsController [] theControllerList)
  {
    PrintPageRangePanel thePageRangePanel = null;
    JPanel theOptionsPanel = null;
    JPanel theOddEvenDisplayPanel = null;

    // The range panel is added to the column as a component itself rather than through
    // getDisplayComponent, so it must be a Swing component.
    thePageRangePanel = (PrintPageRangePanel)theControllerList [RANGE_PANEL_INDEX];

    theOptionsPanel = new JPanel (new FullColLayout (7));
    
    // Left-aligned row with 7 pixel horizontal and 2 pixel vertical gaps for the odd/even control.
    theOddEvenDisplayPanel = new JPanel (new FlowLayout (FlowLayout.LEFT, 7, 2));    
    theOddEvenDisplayPanel.add (theControllerList [PRINT_ODD_EVEN_PANEL_INDEX].getDisplayComponent ());
    // The odd/even control gets no row of its own; it is placed beneath the page range controls.
    thePageRangePanel.addComponentBelow ( 
      theOddEvenDisplayPanel);
    
    theOptionsPanel.add (createToFilePanel (theControllerList));
    
    theOptionsPanel.add (thePageRangePanel);
    
    theOptionsPanel.add (theControllerList [COPY_PANEL_INDEX].getDisplayComponent ());
    
    theOptionsPanel.add (createJobAttributesPanel (theLocale, theControllerList));

    return theOptionsPanel;
  }
  
  
  /**
   * Shared by both builders and takes no locale, so the preview controller is the same in either
   * constructor.
   */
  private static PreviewPrintableControlPanel createPreviewControlPanel ()
  {
    return PreviewPrintableControlPanel.createEmbeddableInstance (null, true);
  }
  
  
  private JPanel createPreviewDisplayPanel (Locale theLocale, PrintOptionsController [] theControllerList)
  {
    JComponent theDisplayComponent = null;
    JPanel thePreviewPanel = new JPanel (new BorderLayout ());
    
    String theBorderTitle = null;
    
    if (theLocale == null)
      theBorderTitle = "Preview";
    else
      theBorderTitle = ResourceAdministrator.getLocalizedString ("preview");
    
    thePreviewPanel.setBorder (BorderFactory.createTitledBorder (theBorderTitle));
    
    // A 350 by 250 pixel preferred size feeds into this container's preferred size, giving the
    // preview room when the window is sized to fit.
    thePreviewPanel.setPreferredSize (new Dimension (350, 250));    
    
    theDisplayComponent = theControllerList [PREVIEW_PANEL_INDEX].getDisplayComponent ();
    
    thePreviewPanel.add (theDisplayComponent, BorderLayout.CENTER);
    
    return thePreviewPanel;
  }
  
  
  /**
   * Stacks the file output and file type controls in one column; the centered FlowLayout with zero
   * gaps keeps that column at preferred size and centered horizontally.
   */
  private JPanel createToFilePanel (PrintOptionsController [] theControllerList)
  {
    JPanel theToFilePanel = new JPanel (new FlowLayout (FlowLayout.CENTER, 0, 0));
    
    JPanel theInnerPanel = new JPanel (new ColLayout ());
    
    theInnerPanel.add (theControllerList [TO_FILE_PANEL_INDEX].getDisplayComponent ());
    theInnerPanel.add (theControllerList [TO_FILE_TYPE_PANEL_INDEX].getDisplayComponent ());    
    
    theToFilePanel.add (theInnerPanel);
    
    return theToFilePanel;
  }
  
  
  /**
   * Order matters here: label widths are equalized before the panels are laid out, and the file
   * type panel is linked to the file output panel only after both exist in the array.
   */
  private void initializeContents (Locale theLocale)
  {
    PrintOptionsController [] theControllerList = this.getPrintOptionsControllerList ();
    
    FileDestinationTypePanel theFileTypePanel = null;
    FileOutputPanel theToFilePanel = null;

    //=== Always disable the Page keys ===
    ((PrinterSelectionPanel) theControllerList [PRINTER_SEL_PANEL_INDEX]).disablePageKeys ();
    
    //=== Set the labels all to the same width ===
    setControllerLabelWidths (theControllerList);
    
    //=== Set the layout ===
    this.setLayout (new BorderLayout (7, 7));
    // EMPTY_BORDER is inherited from the superclass.
    this.setBorder (EMPTY_BORDER);
    
    // The printer row spans the top; the options column goes WEST at its preferred width and the
    // preview in CENTER takes the remaining space.
    this.add (theControllerList [PRINTER_SEL_PANEL_INDEX].getDisplayComponent (), BorderLayout.NORTH);
    
    this.add (createOptionsPanel (theLocale, theControllerList), BorderLayout.WEST); 
    this.add (createPreviewDisplayPanel (theLocale, theControllerList), BorderLayout.CENTER);
    
    //=== Link FileDestinationTypePanel to FileOutputPanel ===
    theFileTypePanel = (FileDestinationTypePanel)theControllerList [TO_FILE_TYPE_PANEL_INDEX];
    theToFilePanel = (FileOutputPanel)theControllerList [TO_FILE_PANEL_INDEX];
    
    // Registers the file output panel to be notified when the file type selection changes.
    theFileTypePanel.setSelectionObserver (theToFilePanel);
  }
  
  
  /**
   * Takes the larger of the job name and user name label widths and applies it to both so their
   * text fields line up, for example widths 60 and 75 both become 75. Starting from 0 means a
   * width below 0 is never applied.
   */
  private static void setControllerLabelWidths (PrintOptionsController [] theList)
  {
    int thePreferredWidth = 0;
    int theWidth = 0;
    
    thePreferredWidth = 
      ((AbstractPrintOptionsPanel)theList [JOB_NAME_PANEL_INDEX]).getLabelPreferredWidth ();

    if (thePreferredWidth > theWidth)
      theWidth = thePreferredWidth;

    thePreferredWidth = 
      ((AbstractPrintOptionsPanel)theList [USER_NAME_PANEL_INDEX]).getLabelPreferredWidth ();

    if (thePreferredWidth > theWidth)
      theWidth = thePreferredWidth;


    //=== Now set preferred width for all ===
    ((AbstractPrintOptionsPanel)theList [JOB_NAME_PANEL_INDEX]).setLabelPreferredWidth (theWidth);
    
    ((AbstractPrintOptionsPanel)theList [USER_NAME_PANEL_INDEX]).setLabelPreferredWidth (theWidth);
  }
  
  
}
