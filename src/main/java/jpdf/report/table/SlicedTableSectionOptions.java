package jpdf.report.table;

import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.decoration.TitleOptions;

/**
 * Section options for a table that is printed as a series of slices, each
 * slice being a separate report table with an optional header and footer.
 * <p>
 * The slices are determined by a TableSlicer object.  When only a number of
 * slice columns is given, a DefaultTableSlicer is created for them.
 */
public class SlicedTableSectionOptions
extends TableSectionOptions
{

   /**
    * The object responsible for breaking the table into slices
    */
   public final TableSlicer TABLE_SLICER;

   /**
    * For each slice level, the page height at which a new slice should start
    * a new page if it does not fit on the current page.
    */
   private final Integer[] SLICE_START_NEW_PAGE_HEIGHT;
   
   /**
    * Creates a sliced table section using a DefaultTableSlicer over the given
    * number of slice columns.  There is no table footer.
    */
   public SlicedTableSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    TableData theTableData,
                                    int theSliceColCount){
      this(theAttributeSet,
           theTableData,
           null,
           new DefaultTableSlicer(theTableData,theSliceColCount));
   }
   
   /**
    * Creates a sliced table section using a DefaultTableSlicer over the given
    * number of slice columns and the given slice footer builder.
    * @param theSliceFooterBuilder the footer builder or <code>null</code> if
    *        no footer is desired.
    */
   public SlicedTableSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    TableData theTableData,
                                    ReportDecorationBuilder theSliceFooterBuilder,
                                    int theSliceColCount){
      this(theAttributeSet,
           theTableData,
           theSliceFooterBuilder,
           new DefaultTableSlicer(theTableData,theSliceColCount));
   }
   
   /**
    * Creates a sliced table section using the given slicer.  There is no
    * table footer.
    * @param theSlicer specifies how the table data is split into slices
    */
   public SlicedTableSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    TableData theTableData,
                                    TableSlicer theSlicer){
      this(theAttributeSet,
           theTableData,
           null,
           theSlicer);
   }
   
   /**
    * Creates a sliced table section using the given slicer and slice footer
    * builder.
    * @param theSliceFooterBuilder the footer builder or <code>null</code> if
    *        no footer is desired.
    */
   public SlicedTableSectionOptions(PrintRequestAttributeSet theAttributeSet,
                                    TableData theTableData,
                                    ReportDecorationBuilder theSliceFooterBuilder,
                                    TableSlicer theSlicer){
      super(theAttributeSet,theTableData,theSliceFooterBuilder);
      TABLE_SLICER = theSlicer;
      // One start new page height per slicer level, indexed by level minus one.
      SLICE_START_NEW_PAGE_HEIGHT = new Integer[theSlicer.getLevelCount()];
      TitleOptions theTitleOptions = 
                   ReportStandardizer.getSubsectionHeaderTitleOptions();
      // Installs the default header. It has to be a BasicReportTitleBuilder because its title text
      // is replaced for each slice.
      setTableHeaderBuilder(new BasicReportTitleBuilder(true,
                                                        "Slice Header",
                                                        theTitleOptions));
      return;
   }

   /**
    * Adds the sliced table components to the list of components needed to
    * print the section, with the section header inserted before them and the
    * section footer appended after them.
    * @return the number of components added during this call.
    */
   @Override
   public int addSectionComponents(ArrayList theComponentList){
      
      ReportDecorationBuilder theDecorationBuilder = null;
      SlicedReportTable theReportTable = null;
      JComponent theDecorationComponent = null;
      int theInitialComponentCount = -1;
      int theSectionComponentCount = 0;

      theInitialComponentCount = theComponentList.size();
      
      theReportTable = new SlicedReportTable(this);
      // Slice tables are added first. The section header is built afterwards and inserted ahead of
      // them at the section's starting index.
      theReportTable.addSlicedTableComponents(this,theComponentList);
      
      theDecorationBuilder = getSectionHeaderBuilder();
      if(theDecorationBuilder != null){
         theDecorationComponent = theDecorationBuilder.buildDecorationComponent(
                                                                theComponentList,
                                                                null);
         theComponentList.add(
                        theInitialComponentCount,
                        theDecorationComponent);
      }
      
      theDecorationBuilder = getSectionFooterBuilder();
      if(theDecorationBuilder != null){
         theDecorationComponent = theDecorationBuilder.buildDecorationComponent(
                                                                theComponentList,
                                                                null);
         theComponentList.add(theDecorationComponent);
      }
      
      // Called only after every slice and decoration for this section has been built.
      TABLE_SLICER.prepareDataForPrinting();
      
      theSectionComponentCount = theComponentList.size()-theInitialComponentCount;
      return theSectionComponentCount;
   }
   
   /**
    * Gets the page height (in points) at which a slice should start a new
    * page if the slice does not fit on the current page.  This method can
    * return <code>null</code> if no start new page height has been specified
    * for the slice level.  The height is attached to the printed component as
    * a client property with the key "JPDF_SNPH".
    * @param theSliceLevel the level at which slicing occurs: 1 = top-most, etc.
    */
   public Integer getSliceStartNewPageHeight(int theSliceLevel){
      return SLICE_START_NEW_PAGE_HEIGHT[theSliceLevel-1];
   }
   
   /**
    * <code>true</code> if the DefaultTableSlicer removes repeating values;
    * always <code>false</code> for other slicers.
    */
   public boolean isToRemoveRepeatingValues(){
      if(TABLE_SLICER instanceof DefaultTableSlicer){
         return ((DefaultTableSlicer)TABLE_SLICER).isToRemoveRepeatingValues();
      }else{
         //Other slicers are presumed not to remove repeating values.
         return false;
      }
   }
   
   /**
    * Sets the height (in pixels) at which a new slice should start a new page 
    * if it does not fit within the remaining space at the bottom of the page.
    * 
    * @param theSliceLevel the level at which the new start new page height will
    *        apply
    */
   public void setSliceStartNewPageHeight(int theSliceLevel,int theHeight){
      //Level 1 = location 0 in the start new page height list.
      SLICE_START_NEW_PAGE_HEIGHT[theSliceLevel-1] = new Integer(theHeight);
      return;
   }
   
   /**
    * Sets the builder of the "heading text" printed at the beginning of each
    * slice.  The builder must be an instance of BasicReportTitleBuilder.
    * @param theBuilder must be a BasicReportTitleBuilder object or
    *        an IllegalArgumentException is thrown.
    */
   @Override
   public void setTableHeaderBuilder(ReportDecorationBuilder theBuilder){
      String theMsg = null;
      
      // addSectionTableComponents casts the header builder to BasicReportTitleBuilder in order to
      // set each slice's title. A null builder is also rejected here.
      if(!(theBuilder instanceof BasicReportTitleBuilder)){
         theMsg = "The Sliced Table Header Builder must be an instance of "
                  +"jpdf.report.decoration.BasicReportTitleBuilder";
         throw new IllegalArgumentException(theMsg);
      }
      
      super.setTableHeaderBuilder(theBuilder);
      return;
   }
   
   /**
    * Indicates whether the DefaultTableSlicer should remove repeating values.
    * Has no effect for other slicers.
    * @param isToRemove <code>true</code> to remove repeating values
    */
   public void setToRemoveRepeatingValues(boolean isToRemove){
      if(TABLE_SLICER instanceof DefaultTableSlicer){
         ((DefaultTableSlicer)TABLE_SLICER).setToRemoveRepeatingValues(isToRemove);
      }
      return;
   }
   
   /**
    * Adds a report table slice and the associated decoration to a component
    * list.  A header is included when the slicer provides header text.
    */
   @Override
   int addSectionTableComponents(ArrayList theComponentList, 
                                 ReportTable theReportTable){
      
      BasicReportTitleBuilder theHeaderBuilder = null;
      ReportDecorationBuilder theFooterBuilder = null;
      SlicedReportTable theSliceTable = (SlicedReportTable)theReportTable;
      JComponent theDecorationComponent = null;
      Integer theStartNewPageHeight = null;
      String theSliceHeaderText = null;
      final String theStartReportDivisionName;
      int theInitialComponentCount = theComponentList.size();
      int theAddedComponentCount = 0;
      int theSliceLevel = theSliceTable.getSliceLevel();
      
      //Header
      theSliceHeaderText = TABLE_SLICER.computeSliceHeaderText(theSliceTable);
      // The single shared header builder has its title text overwritten right before each build.
      // The text must therefore be set and used in the same step.
      if(theSliceHeaderText!=null){
         theHeaderBuilder = 
            (BasicReportTitleBuilder)getTableHeaderBuilder();
         theHeaderBuilder.setTitleText(theSliceHeaderText);
         theDecorationComponent = theHeaderBuilder.buildDecorationComponent(
                                                         theComponentList,
                                                         theReportTable);
         theComponentList.add(theDecorationComponent);
      }
      //If theSliceHeaderText==null, no Header is needed

      //Specify the height at which the header/table should start a new page
      theStartNewPageHeight = getSliceStartNewPageHeight(theSliceLevel);        
      // The header carries the start new page height when one was built. Otherwise the table
      // carries it.
      if(theStartNewPageHeight != null){
         if(theDecorationComponent != null){
            theDecorationComponent.putClientProperty(
                     "JPDF_SNPH",
                     theStartNewPageHeight);
         }else{ //No header, so the table carries the start new page height
            theReportTable.putClientProperty(
                     "JPDF_SNPH",
                     theStartNewPageHeight);
         }
      }
      
      //The continuation string is the division name at which this slice
      //starts; it goes on the header or, without one, on the table.
      theStartReportDivisionName = theSliceTable.getStartDivisionName();
      if(theStartReportDivisionName!=null){
         if(theDecorationComponent != null){
            theDecorationComponent.putClientProperty(
                  "JPDF_ContinuationString",
                  theStartReportDivisionName);
         }else{ //No header, so the table carries the continuation string
            theSliceTable.putClientProperty(
                  "JPDF_ContinuationString",
                  theStartReportDivisionName);
         }
      }
      
      // The order in the list is header, then slice table, then footer.
      theComponentList.add(theReportTable);
      
      //Footer
      theFooterBuilder = getTableFooterBuilder();
      if(theFooterBuilder != null){
         // theDecorationComponent is reused here for the footer. That is only correct because the
         // header-based property assignments above are already done.
         theDecorationComponent = theFooterBuilder.buildDecorationComponent(
                                                         theComponentList,
                                                         theReportTable);
         theComponentList.add(theDecorationComponent);
      }
      
      // The count covers only this slice's header, table and footer.
      theAddedComponentCount = theComponentList.size()-theInitialComponentCount;
      return theAddedComponentCount;
   }
}
