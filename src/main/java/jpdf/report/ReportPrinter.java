package jpdf.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTable;

import jpdf.ability.Selector;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.SetupDialog;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.AbstractPrinter;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.ComponentListPrinter;
import jpdf.printer.DefaultComponentPrinterBuilder;
import jpdf.printer.DefaultTableColumnResizer;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.GapPainter;
import jpdf.printer.TableComponentPrinter;
import jpdf.report.decoration.ReportDecoration;
import jpdf.report.table.ReportTable;
import jpdf.report.table.TableSectionOptions;
import jpdf.utility.ComponentDecorationPainter;
import jpdf.utility.PageDecorationPainter;
import jpdf.utility.StringDecorationPainter;
import jpdf.utility.TwinDecorationPainter;

public class ReportPrinter extends ComponentListPrinter {

  /** Client property key for "start new page height" in Swing components. */
  public static final String START_PAGE_HEIGHT_PROPERTY_KEY = "JPDF_SNPH";

  /** Client property key for "continuation text" in Swing components. */
  public static final String CONTINUATION_STRING_PROPERTY_KEY = "JPDF_ContinuationString";

  /** Special continuation text string, meaning none. */
  public static final String CONTINUATION_NONE = "[-none-]";

  private ReportOptions REPORT_OPTIONS;

  // Used to build a ComponentPrinter for each component in a report.
  // Subclass is needed here to override to make adjustments
  //   specific to the type of printer created.
  private static class ReportComponentPrinterBuilder extends DefaultComponentPrinterBuilder {

    // Used to set column width preferences for report components:
    private final AbstractSectionOptions[] SECTION_OPTIONS_LIST;
    private final JComponent[] COMPONENT_ARRAY;

    private ReportComponentPrinterBuilder(AbstractSectionOptions[] theSectionOptionsList,
                                          JComponent[] theComponentArray) {
      SECTION_OPTIONS_LIST = theSectionOptionsList;
      COMPONENT_ARRAY = theComponentArray;
    }

    /** Build a printer for HTML text aware of page breaks, or whatever
     *    {@link DefaultComponentPrinterBuilder} builds for other components.
     *  @param  theComponent  Component that the printer is to print.
     *  @param  theTitle  Page title labeling a logical page of the component
     *                      when printed.
     */
    public AbstractComponentPrinter buildComponentPrinter(JComponent theComponent,
                                                          String theTitle) {
      AbstractComponentPrinter thePrinter = null;
      TableComponentPrinter theTablePrinter = null;
      TableSectionOptions theTableSectionOptions = null;
      float[] theColResizeWeights = null;
      int theSectionIndex = 0;

      // First, obtain default printer from base class:
      thePrinter = super.buildComponentPrinter(theComponent, theTitle);

      // Here are some type-specific adjustments that are peculiar to reports:
      if (thePrinter instanceof EditorPanePrinter) {

        // Only make editor panes that are for HTML content aware of page breaks:
        if (((EditorPanePrinter) thePrinter).isEditorPaneContentHtml()) {
          ((EditorPanePrinter) thePrinter).setToAdjustPageBreaks();
        }

      } else if (thePrinter instanceof TableComponentPrinter) {

        theSectionIndex = getReportSectionIndex(theComponent);

        // Short-circuit: -1 must be tested before indexing SECTION_OPTIONS_LIST.
        if (theSectionIndex >= 0 &&
            SECTION_OPTIONS_LIST[theSectionIndex] instanceof TableSectionOptions) {

          // Get column size instructions for the particular table:
          theTableSectionOptions = (TableSectionOptions) SECTION_OPTIONS_LIST[theSectionIndex];
          theColResizeWeights = theTableSectionOptions.getColumnResizeWeights();

          // Without weights the printer keeps the column resizer the base builder gave it.
          if (theColResizeWeights != null) {

            theTablePrinter = (TableComponentPrinter) thePrinter;

            // Set default column resizer-- reapportions column widths
            //   in accordance to specified weights:
            theTablePrinter.setColumnResizer(new DefaultTableColumnResizer(theColResizeWeights));
          }
        }
      }

      return thePrinter;
    }

    // Using the built-in array of components to be printed, return the index
    //   of a given component:
    private int getComponentIndex(JComponent theComponent) {
      for (int ii = 0; ii < COMPONENT_ARRAY.length; ii++) {
        // Identity match against the same array passed to the base printer. A component listed
        // twice always resolves to its first index.
        if (theComponent == COMPONENT_ARRAY[ii]) {
          return ii;
        }
      }
      return -1;  // not found
    }

    // Using the built-in array of components to be printed, return the index
    //   of the section containing a given component:
    private int getReportSectionIndex(JComponent theComponent) {
      int theComponentIndex = getComponentIndex(theComponent);
      int theSectionComponentCount = 0;

      if (theComponentIndex < 0) {
        return -1;
      }

      for (int ii = 0; ii < SECTION_OPTIONS_LIST.length; ii++) {
        theSectionComponentCount += SECTION_OPTIONS_LIST[ii].getComponentCount();

        // Sections claim consecutive runs of the component array, in order. With section counts 2
        // and 3, components 0-1 map to section 0 and 2-4 to section 1; index 5 or higher falls
        // past every section and yields -1.
        if (theSectionComponentCount > theComponentIndex) {
          return ii;
        }
      }
      return -1;
    }
  }


  // Used to identify data tables, to exclude decoration tables:
  private static class DataTablePrinterSelector implements Selector {
    public boolean isSelected(Object theObject) {
      // Every object offered to this selector must be an AbstractComponentPrinter, or the cast
      // throws.
      AbstractComponentPrinter thePrinter = (AbstractComponentPrinter) theObject;
      Component theTargetComponent = thePrinter.getTargetComponent();

      // A component that is both a ReportTable and a ReportDecoration counts as decoration and is
      // left out of continuous row numbering.
      return
        (theTargetComponent instanceof ReportTable &&
         ! (theTargetComponent instanceof ReportDecoration));
    }
  }


  // Used as a page subheader decoration painter,
  //   for "continuation" text at top of pages.
  // Prevents painting of continuation text at top of first page.
  private class HighLevelContinuationStringPainter extends StringDecorationPainter {

    private HighLevelContinuationStringPainter() {
      super(
        0,
        6,
        new Font("System", Font.ITALIC, 12));
      // Initial text is the raw option string. Each page later replaces it with the
      // name-substituted version or with null.
      setStringText(REPORT_OPTIONS.getContinuationText());
      setStringColor(REPORT_OPTIONS.getContinuationTextColor());
    }

    public int getRequiredHeight(int theAvailableWidth,
                                 PrintParameterHolder thePrintParamHolder) {
      // Page 1 reserves no height, so the subheader area is empty there. The text is refreshed
      // before measuring because the required height depends on it.
      if (thePrintParamHolder.pageNo == 1) {
        return 0;  // don't print on first page
      } else {
        // Determine the content name continued from the previous page:
        updateContinuationString(thePrintParamHolder.pageNo - 1);
        return super.getRequiredHeight(theAvailableWidth, thePrintParamHolder);
      }
    }

    public int print(Graphics2D the2DGraphics,
                     int theAvailableWidth,
                     int theXShift,
                     int theYShift,
                     PrintParameterHolder thePrintParamHolder) {
      if (thePrintParamHolder.pageNo == 1) {
        return 0;  // don't print on first page
      } else {
        // Determine the content name continued from the previous page:
        updateContinuationString(thePrintParamHolder.pageNo - 1);
        return super.print(the2DGraphics,
                           theAvailableWidth,
                           theXShift,
                           theYShift,
                           thePrintParamHolder);
      }
    }

    // Obtains and stores text for a new continuation string:
    private void updateContinuationString(int thePageIndex) {
      String theContinuationContentName = null;
      String theContinuationText = null;
      int theFirstPrinterIndex = 0;

      // The page-to-printer lookup runs only once the page count is no longer -1. Before that, a
      // placeholder name is substituted.
      if (ReportPrinter.this.getPageCount() != -1) {
        theFirstPrinterIndex = ReportPrinter.this.getPrinterIndexForPage(thePageIndex);
        theContinuationContentName = getContinuationContentName(theFirstPrinterIndex);
      } else {
        theContinuationContentName = "???";  // page count not known yet
      }

      // Identity comparison. It matches the constant returned by getContinuationContentName when
      // no name is found, and a client property holding that same constant.
      if (theContinuationContentName == CONTINUATION_NONE) {
        setStringText(null);

      } else {
        // To the user-specified continuation text, apply the content name found:
        theContinuationText =
          AbstractPrinter.replaceNameMarker(
            REPORT_OPTIONS.getContinuationText(), theContinuationContentName);
        setStringText(theContinuationText);
      }
    }

    // Returns content name of the component printer, or of a preceding one if necessary,
    //   or the special continuation string CONTINUATION_NONE, which means
    //   that continuation text should not be printed.
    private String getContinuationContentName(int thePrinterIndex) {
      JComponent theTargetComponent = null;
      String theContentName = null;

      // Walks backward from the given printer to printer 0 and takes the nearest content name. If
      // printer 0 is named "Sales" and printers 1 and 2 have none, index 2 yields "Sales".
      for (int ii = thePrinterIndex; ii >= 0; ii--) {
        theTargetComponent = (JComponent) ReportPrinter.this.getComponentPrinter(ii).getTargetComponent();
        theContentName = (String)
          theTargetComponent.getClientProperty(CONTINUATION_STRING_PROPERTY_KEY);
        if (theContentName != null) {
          break;
        }
      }

      if (theContentName == null) {         // no content name found
        theContentName = CONTINUATION_NONE; // so signal no continuation text
      }

      return theContentName;
    }
  }


  /** Builds a ReportPrinter.
   *  @param  theReportOptions  Host for reference to report title.
   *  @param  theSectionOptionsList  Each {@link AbstractSectionOptions} object here
   *            groups a set of report components into sections, specifying
   *            among other things the start-new-page height.
   *  @param  theComponentArray  List of report components.
   *  @param  thePrimaryComponentIndex  Index, in the list of report components,
   *            of the principal component.
   *  @param  theAttributeSetList  Each entry (possibly null) is an
   *            attribute set for a corresponding report component.
   */
  ReportPrinter(ReportOptions theReportOptions,
                AbstractSectionOptions[] theSectionOptionsList,
                JComponent[] theComponentArray,
                int thePrimaryComponentIndex,
                PrintRequestAttributeSet[] theAttributeSetList) {
    super(theComponentArray,
          thePrimaryComponentIndex,
          theReportOptions.REPORT_TITLE,
          theAttributeSetList,
          buildGapArray(theComponentArray, 0),
          new ReportComponentPrinterBuilder(
            theSectionOptionsList, theComponentArray));
    // Must be assigned before configure, which may build a HighLevelContinuationStringPainter
    // whose constructor reads REPORT_OPTIONS.
    REPORT_OPTIONS = theReportOptions;
    configure(theReportOptions, theSectionOptionsList, theComponentArray);
  }


  public void customizePrintDialog(AbstractPrintDialog theDialog) {
    super.customizePrintDialog(theDialog);

    // Hide the controller for selected table rows, highlighting etc.,
    //   except in print and setup dialogs:
    if (theDialog instanceof PrintDialog) {
      ; // no action needed
    } else if (theDialog instanceof SetupDialog) {
      ; // no action needed
    } else {
      theDialog.setControllerVisible(HighlightSelectionsPanel.class, false);
    }
  }


  /** Call this to use the first table header that it finds
   *    as a page subheader printed at the tops of pages.
   *  @param  theTopMargin  Margin, in points (72 points = 1 inch),
   *            above the table header.
   *  @param  theBottomMargin  Margin, in points, below the table header.
   *  @param  theLeftIndent  Left indent, in points, of the table header.
   *  @param  isBelowExistingSubheaderPainter  Pass true to place the table header
   *            below an existing page subheader painter, false to place it above.
   */
  public void setPageSubheaderPainterToFirstTableHeader(
                int theTopMargin,
                int theBottomMargin,
                int theLeftIndent,
                boolean isBelowExistingSubheaderPainter) {
    ComponentDecorationPainter thePainter = null;
    AbstractComponentPrinter thePrinter = null;
    PageDecorationPainter theExistingSubheaderPainter = null;
    JComponent theTargetComponent = null;
    JTable theTable = null;
    int theComponentCount = getComponentCount();

    // Only the first JTable among the printers supplies the header. If there is none, the page
    // subheader painter is left unchanged.
    for (int ii = 0; ii < theComponentCount; ii++) {
      thePrinter = getComponentPrinter(ii);
      theTargetComponent = (JComponent) thePrinter.getTargetComponent();

      if (theTargetComponent instanceof JTable) {
        theTable = (JTable) theTargetComponent;
        thePainter = new ComponentDecorationPainter(
                           theTable.getTableHeader(), thePrinter.getAttributeSet(), false);

        thePainter.setLeftIndent(theLeftIndent);
        thePainter.setTopMargin(theTopMargin);
        thePainter.setBottomMargin(theBottomMargin);
        // This reads the currently installed subheader, which may already be the options' painter
        // or a continuation painter installed by configure.
        theExistingSubheaderPainter = DECORATION_OPTIONS.pageSubheaderPainter;

        if (theExistingSubheaderPainter != null) {  // combine with existing subheader painter
          // The first painter passed to TwinDecorationPainter sits above the second, so the
          // existing painter goes first when the table header belongs below it.
          if (isBelowExistingSubheaderPainter) {
            setPageSubheaderPainter(
              new TwinDecorationPainter(theExistingSubheaderPainter, thePainter));
          } else {
            setPageSubheaderPainter(
              new TwinDecorationPainter(thePainter, theExistingSubheaderPainter));
          }
        } else {
          setPageSubheaderPainter(thePainter);
        }
        break;
      }
    }
  }


  // Override to keep a footer decoration on the same page as the preceding
  //   component when there is room for it:
  protected boolean isToStartNewPage(int thePreviousComponentIndex) {
    AbstractComponentPrinter thePrinter = null;
    JComponent theNextComponent = null;
    boolean isToStartNewPage = false;
    int theNextComponentIndex = thePreviousComponentIndex + 1;
    int theRequiredHeight = 0;
    int theGap = getGapHeight(thePreviousComponentIndex);
    int theAvailableEmptySpace = 0;

    // First, find out whether a new page is called for under default conditions:
    isToStartNewPage = super.isToStartNewPage(thePreviousComponentIndex);
    // This override only cancels a new page the base class asked for. It never forces one.
    if (! isToStartNewPage) {
      return isToStartNewPage;  // no reason found yet to force a new page
    }

    // A height of -1 means the next component has no minimum-height check, so the base decision
    // stands.
    if (getStartNewPageHeight(theNextComponentIndex) == -1) {
      return isToStartNewPage;  // no minimum height check for next component, so leave as is
    }

    // Under certain conditions, we don't want footer decorations separated from the
    //   end of sections:
    thePrinter = getComponentPrinter(theNextComponentIndex);
    theNextComponent = (JComponent) thePrinter.getTargetComponent();
    if (! (theNextComponent instanceof ReportDecoration &&
           ((ReportDecoration) theNextComponent).isFooter())) {
      return isToStartNewPage;  // next item is not a footer decoration, so leave as is
    }

    theRequiredHeight = thePrinter.getTargetComponentPrintSize().height;
    thePrinter = getComponentPrinter(thePreviousComponentIndex);
    // The footer must fit in the previous component's leftover space minus the gap. With 100
    // points empty and a gap of 10, the limit is 90; a 90-point footer still gets a new page
    // because the test is strict.
    theAvailableEmptySpace = thePrinter.getEmptySpaceAtLastPageBottom() - theGap;

    if (theRequiredHeight < theAvailableEmptySpace) {
      isToStartNewPage = false;  // there's room for the footer, so don't start a new page
    }

    return isToStartNewPage;
  }


  // Called by the constructor to set up the printer with the
  //   features specified in the report's options:
  private void configure(ReportOptions theReportOptions,
                         AbstractSectionOptions[] theSectionOptionsList,
                         JComponent[] theComponentArray) {
    PageDecorationPainter thePageSubheaderPainter = null;
    GapPainter theGapPainter = null;

    // Pick up "start new page" minimum heights for all components:
    setStartNewPageHeightForAllComponents(theSectionOptionsList, theComponentArray);

    // Set gap painters, if any, for all components:
    for (int ii = 0; ii < theComponentArray.length; ii++) {
      // Gap painters are keyed by the same index as the component array.
      if (theComponentArray[ii] instanceof ReportDecoration) {
        // Decorative components may be asked to paint gaps:
        theGapPainter = ((ReportDecoration) theComponentArray[ii]).getGapPainter();

        if (theGapPainter != null) {
          setGapPainter(ii, theGapPainter);
        }
      }
    }

    // If the user wants continuous row numbering, configure it:
    if (theReportOptions.isToUseContinuousRowNumbers()) {
      // The selector restricts continuous numbering to data tables, so decoration tables keep
      // their own row numbers.
      configureForContinuousTableRowNumbering(new DataTablePrinterSelector());
    }

    // If the user has provided a page subheader, install it:
    thePageSubheaderPainter = theReportOptions.getPageSubheaderPainter();

    if (thePageSubheaderPainter != null) {
      setPageSubheaderPainter(thePageSubheaderPainter);
    }

    // If the user wants continuation text at the top of pages
    //   continuing from the previous page, configure it, per the parameter settings:
    if (theReportOptions.isToIncludeContinuationText()) {
      configureForContinuationStrings(theReportOptions, theComponentArray);
    }
  }


  // Called by the method configure to configure this printer
  //   to print strings of the form
  //   "Name (continued)" at the top of an output page,
  //   whenever the component content continues from the page before.
  private void configureForContinuationStrings(ReportOptions theReportOptions,
                                               JComponent[] theComponentArray) {
    AbstractTextComponentPrinter theTextPrinter = null;
    PageDecorationPainter thePageSubheaderPainter = null;
    TableComponentPrinter theTablePrinter = null;
    String theContinuationText = null;
    Color theContinuationTextColor = null;
    boolean isWithContentNameProperties = false;


    // If no components contain the "name" client property (JPDF_ContinuationString),
    //   skip configuring high-level continuation text:
    for (int ii = 0; ii < theComponentArray.length; ii++) {
      // Every element of the component array must be non-null here.
      if ((theComponentArray[ii].getClientProperty(CONTINUATION_STRING_PROPERTY_KEY))
            != null) {
        isWithContentNameProperties = true;
        break;
      }
    }

    // The high-level continuation painter is added only when at least one component carries a
    // content name. Without one, every page would show no text.
    if (isWithContentNameProperties) {
      // Install a new page subheader painter for continuation strings:
      thePageSubheaderPainter = theReportOptions.getPageSubheaderPainter();

      // If no page subheader painter has been set up yet, add the continuation painter,
      //   or, if a painter is already installed, combine it with the new one:
      if (thePageSubheaderPainter == null) {
        setPageSubheaderPainter(new HighLevelContinuationStringPainter());
      } else {
        // Wraps the options' painter that configure installed just before, so the continuation
        // text appears beneath it.
        setPageSubheaderPainter(
          new TwinDecorationPainter(
            thePageSubheaderPainter, new HighLevelContinuationStringPainter()));
      }
    }

    // Feed the continuation text specification from the ReportOptions
    //   object to all the children:
    theContinuationText = theReportOptions.getContinuationText();
    theContinuationTextColor = theReportOptions.getContinuationTextColor();

    for (int ii = 0; ii < theComponentArray.length; ii++) {
      // Continuation text is handed to every non-decoration printer whether or not any component
      // has a content name.
      if (! (theComponentArray[ii] instanceof ReportDecoration)) {  // if not decorational...
         // ...then allow component printer to display continuation text if needed,
         //    but leave decoration components alone:
        getComponentPrinter(ii).setContinuationText(
          theContinuationText, theContinuationTextColor);
      }
    }
  }


  // Called by the constructor to set up start-new-page heights for all components:
  private void setStartNewPageHeightForAllComponents(
                                       AbstractSectionOptions[] theSectionOptionsList,
                                       JComponent[] theComponentArray) {
    final int ONE_INCH = 72;  // default start-new-page height for all components
    AbstractSectionOptions theSectionOptions = null;
    int theSectionComponentCount = 0;
    int theSectionFirstComponentIndex = 0;
    int theComponentIndex = 0;


    // First, set up a fallback value of one inch for all components:
    setStartNewPageHeight(ONE_INCH);

    // Then, for every section and component, set up the actual start-new-page height:
    for (int theSectionIndex = 0;
         theSectionIndex < theSectionOptionsList.length;
         theSectionIndex++) {
      theSectionOptions = theSectionOptionsList[theSectionIndex];
      theSectionComponentCount = theSectionOptions.getComponentCount();

      // Set the minimum height for the start of the section (applied to first component):
      theSectionFirstComponentIndex = theComponentIndex;
      // The first component of each section is set even when the section's count is zero or less,
      // so every section advances the index by at least one. The sum of the counts must not exceed
      // the component array length, or the lookup below runs off the array.
      setStartNewPageHeightForSectionComponent(theSectionOptions,
                                               theComponentArray,
                                               theComponentIndex,
                                               theSectionFirstComponentIndex);
      theComponentIndex++;

      // Set the minimum height for the rest of the section
      //   (applied to the rest of the section's components in the component chain):
      for (int ii = 1; ii < theSectionComponentCount; ii++) {
        setStartNewPageHeightForSectionComponent(theSectionOptions,
                                                 theComponentArray,
                                                 theComponentIndex,
                                                 theSectionFirstComponentIndex);
        theComponentIndex++;
      }
    }
  }


  // Called by the method setStartNewPageHeightForAllComponents to
  //   set up start-new-page height for one component.
  private void setStartNewPageHeightForSectionComponent(
                       AbstractSectionOptions theSectionOptions,
                       JComponent[] theComponentArray,
                       int theComponentIndex,
                       int theSectionFirstComponentIndex) {
    JComponent theComponent = theComponentArray[theComponentIndex];
    Object theStartNewPageHeightProperty = null;
    int theStartNewPageHeight = 0;

    // Obtain start-new-page height from the component's client property,
    //   if there is one, else fall back to the section options:
    theStartNewPageHeightProperty =
      theComponent.getClientProperty(START_PAGE_HEIGHT_PROPERTY_KEY);

    // Only an Integer property overrides the section options; any other type is ignored.
    if (theStartNewPageHeightProperty instanceof Integer) {
      theStartNewPageHeight = ((Integer) theStartNewPageHeightProperty).intValue();
    } else {
      theStartNewPageHeight =
        theSectionOptions.getStartNewPageHeight(
          theComponentArray, theComponentIndex, theSectionFirstComponentIndex);
    }

    setStartNewPageHeight(theComponentIndex, theStartNewPageHeight);
  }
}
