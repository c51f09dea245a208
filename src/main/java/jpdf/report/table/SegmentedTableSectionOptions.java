package jpdf.report.table;

import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.swing.JComponent;

import jpdf.attribute.OffsetLeft;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.decoration.TitleOptions;

/**
 * The SegmentedTableSectionOptions class provides a method for including a
 * segmented table within the JPDF set of standardized report components.
 * A segmented table breaks a single table into separate table segments based
 * on the contents of its segmentation columns.
 * <p>
 * The SegmentedTableSectionOptions builder presupposes certain standards for 
 * segment headers and segment footers.  The builders for each segmentation
 * level can be replaced when the standardized formats do not match the needs
 * of the table.
 */
public class SegmentedTableSectionOptions
                                    extends TableSectionOptions
{
   /**
    * Client property key under which header and footer components carry their segmentation level,
    * so getPrintAttributeSet can find the level of components that are not SegmentedReportTable
    * objects.
    */
   private static final String SEG_LEVEL_PROPERTY_KEY = "JPDF_SegLevel";
   
   /**
    * The minimum font size to use within the headers for a segmented table.
    */
   private static final int MINIMUM_HEADER_FONT_SIZE = 10;
   
   /**
    * The number of points per inch used by the Java Printing API.
    */
   private static final int PIXELS_PER_INCH = 72;
   
   /**
    * The default indent (in inches) for each segmentation level below the
    * top level.
    */
   private static final float DEFAULT_SEGMENT_INDENT = 0.25f;
   
   /**
    * The total number of columns in the table which are used to divide the
    * table into segments.  See the SegmentedReportTable.getSegmentationLevel()
    * method for further details.
    */
   public final int SEGMENTATION_COLUMNS;
   
   /**
    * For each segmentation level, an array of PrintRequestAttributeSet objects
    * containing the information needed to "indent" the segment sub-division a
    * certain amount.  The first element in each row is for report tables and
    * the second element is for decoration panels.  This is <code>null</code>
    * when there is only one segmentation column.
    */
   private final PrintRequestAttributeSet[][] SEG_PRINT_ATTRIBUTE_SET;
   
   /**
    * Integer objects for each level of table segmentation.
    */
   private final Integer[] SEG_LEVEL;
   
   /**
    * The height (in points) at which each segment starts a new page if it
    * does not fit on the current page, per segmentation level.
    */
   private final Integer[] SEG_START_NEW_PAGE_HEIGHT;

   /**
    * Objects responsible for building the header for each segment.
    */
   private final ReportDecorationBuilder[] SEG_HEADER_BUILDER;

   /**
    * Objects responsible for building the footer for each segment.
    */
   private final ReportDecorationBuilder[] SEG_FOOTER_BUILDER;
   
   /**
    * The number of inches that each segment's contents are indented per
    * segmentation level.  In other words, the "actual" segment indent is 
    * <code>segmentIndentInches * (segment level - 1)</code>
    */
   private float segmentIndentInches = DEFAULT_SEGMENT_INDENT; 

   
   /**
    * Constructs a new segmented report table section with the provided data
    * (details) for printing with the default header and no footer.
    * <p>
    * The number of columns to use for segmentation must be at least 1 and less
    * than the number of table columns.
    */
   public SegmentedTableSectionOptions(
                  PrintRequestAttributeSet theAttributeSet,
                  TableData theTableData,
                  int theSegmentationColCount){
      // A null footer builder means level 1 starts with no footer, and so do the lower levels,
      // which copy level 1's builder.
      this(theAttributeSet,theTableData,null,theSegmentationColCount);
   }
   
   /**
    * Constructs a new segmented report table section with the provided data
    * (details) for printing with the default header and the provided footer.
    * <p>
    * The number of columns to use for segmentation must be at least 1 and less
    * than the number of table columns.
    */
   public SegmentedTableSectionOptions(
                  PrintRequestAttributeSet theAttributeSet,
                  TableData theTableData,
                  ReportDecorationBuilder theSegmentFooterBuilder,
                  int theSegmentationColCount){
      super(theAttributeSet,theTableData,theSegmentFooterBuilder);

      // Both checks run after the superclass constructor, so an invalid count is rejected only
      // after the table data has been handed to the superclass.
      if(theSegmentationColCount < 1){
         String theMsg = "The number of Segmentation Columns must be "
                         + "greater than zero.";
         throw new IllegalArgumentException(theMsg);
      }else if(theSegmentationColCount >= theTableData.getColumnCount()){
         String theMsg = "The number of Segmentation Columns must be less "
                         + "than the number of columns in the table";
         throw new IllegalArgumentException(theMsg);
      }
      SEGMENTATION_COLUMNS = theSegmentationColCount;
      
      SEG_LEVEL = new Integer[SEGMENTATION_COLUMNS];
      // The level Integer objects are created once here and reused as client property values on
      // every header and footer at that level.
      for(int ii=0;ii<SEGMENTATION_COLUMNS;ii++){
         SEG_LEVEL[ii] = new Integer(ii+1);
      }
      
      SEG_START_NEW_PAGE_HEIGHT = new Integer[SEGMENTATION_COLUMNS];
      SEG_HEADER_BUILDER = new ReportDecorationBuilder[SEGMENTATION_COLUMNS];
      SEG_FOOTER_BUILDER = new ReportDecorationBuilder[SEGMENTATION_COLUMNS];
      
      // Level 1 uses the section header title style only when there are nested levels; with a
      // single segmentation column it uses the subsection style.
      SEG_HEADER_BUILDER[0] = buildSegmentTitleBuilder(
                                                      theSegmentationColCount,
                                                      1);//[Segmentation Level] 
      // The superclass setter is called directly because SEG_HEADER_BUILDER[0] was already
      // assigned on the line above.
      super.setTableHeaderBuilder(SEG_HEADER_BUILDER[0]);
      // Picks up the footer builder given to the superclass constructor, so level 1 segments use
      // the table footer.
      SEG_FOOTER_BUILDER[0] = getTableFooterBuilder();
      
      for(int ii=1;ii<theSegmentationColCount;ii++){
         SEG_HEADER_BUILDER[ii] = buildSegmentTitleBuilder(
                                                      theSegmentationColCount,
                                                            ii+1);
         // Lower levels share level 1's footer builder as constructed. A later
         // setTableFooterBuilder replaces only level 1; deeper levels keep this builder until set
         // explicitly.
         SEG_FOOTER_BUILDER[ii] = SEG_FOOTER_BUILDER[0];
      }
      
      // The indent cache is only needed when levels below the top exist. Only getPrintAttributeSet
      // reads it, for levels of 2 or more.
      if(theSegmentationColCount > 1){
         SEG_PRINT_ATTRIBUTE_SET = 
                           new PrintRequestAttributeSet[SEGMENTATION_COLUMNS][2];
      }else{
         SEG_PRINT_ATTRIBUTE_SET = null;
      }
      
      return;
   }

   /**
    * Adds the segmented table components to the list of components needed to
    * print the section, with the section header inserted before them and the
    * section footer appended after them.
    * @return the number of components added during this call.
    */
   @Override
   public int addSectionComponents(ArrayList theComponentList){
      ReportDecorationBuilder theDecorationBuilder = null;
      SegmentedReportTable theReportTable = null;
      JComponent theDecorationComponent = null;
      int theInitialComponentCount = -1;
      int theSectionComponentCount = 0;

      theInitialComponentCount = theComponentList.size();
      
      // Segment tables are added first. The section header is built afterwards, so its builder
      // receives the list already holding them.
      theReportTable = new SegmentedReportTable(this);
      theReportTable.addSegmentedTableComponents(
                                       this,theComponentList,
                                       SEGMENTATION_COLUMNS);
      
      theDecorationBuilder = getSectionHeaderBuilder();
      if(theDecorationBuilder != null){
         theDecorationComponent = theDecorationBuilder.buildDecorationComponent(
                                                                theComponentList,
                                                                null);
         // Inserted at the index where this section began, ahead of all segment components just
         // added.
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
      
      // The returned count includes the section header and footer, if present, as well as all
      // segment components.
      theSectionComponentCount = theComponentList.size()-theInitialComponentCount;
      return theSectionComponentCount;
   }
   
   /**
    * Retrieves the object responsible for building components to print at the
    * bottom of the specified segment or <code>null</code> if no such footer 
    * should be printed.
    */
   public ReportDecorationBuilder getSegmentFooterBuilder(
                                                int theSegmentationLevel){
      // Levels are 1-based: level 1 maps to index 0. A level of 0, or one above
      // SEGMENTATION_COLUMNS, throws ArrayIndexOutOfBoundsException.
      return SEG_FOOTER_BUILDER[theSegmentationLevel-1];
   }
   
   /**
    * Retrieves the object responsible for building the header for a given
    * segmentation level.  This method will return <code>null</code> if no
    * segment header is required.
    */
   public ReportDecorationBuilder getSegmentHeaderBuilder(
                                                int theSegmentationLevel){
      return SEG_HEADER_BUILDER[theSegmentationLevel-1];
   }
   
   /**
    * Retrieves the page height (in points) at which a segment should start a
    * new page if the segment does not fit on the current page.  This method
    * can return <code>null</code> if no start new page height has been
    * specified for the segmentation level.  The height is attached to the
    * printed component as a client property with the key "JPDF_SNPH".
    */
   public Integer getSegmentStartNewPageHeight(int theSegmentationLevel){
      return SEG_START_NEW_PAGE_HEIGHT[theSegmentationLevel-1];
   }
   
   /**
    * Retrieves the number of pixels (72 per inch) that the contents of each
    * segmentation level are indented from the level above it.
    */
   public int getSegmentIndent(){
      // Truncates to whole points: the default 0.25 inch gives 18.
      return (int)(segmentIndentInches*PIXELS_PER_INCH);
   }
   
   /**
    * Specifies that a given column (with an index that does not include the 
    * segmentation columns) will expand when excess room is available on the 
    * page.
    */
   @Override
   public void setColumnResizeable(int theColIndex){
      // Indexes count only the non-segmentation columns. With 6 table columns and 2 segmentation
      // columns, the largest index is 3.
      int theMaxColIndex = TABLE_DATA.getColumnCount()-1-SEGMENTATION_COLUMNS;
      setColResizeable(theColIndex,theMaxColIndex);
      return;
   }
   
   /**
    * Specifies how the width of each non-segmentation column is adjusted when 
    * extra space is available on the page.
    * No defensive copy is made of the array of resize weights.
    */
   @Override
   public void setColumnResizeWeights(float[] theColResizeWeights){
      int theMaxColIndex = TABLE_DATA.getColumnCount()-1-SEGMENTATION_COLUMNS;
      if(theColResizeWeights.length != theMaxColIndex+1){
         String theMsg = "The number of Resize Weights ("
                         +theColResizeWeights.length
                         +") must be the same "
                         +"as the number of table columns ("
                         +(theMaxColIndex+1)
                         +").";
         throw new IllegalArgumentException(theMsg);
      }
      setColResizeWeights(theColResizeWeights);
      return;
   }
   
   /**
    * Specifies the object responsible for building the footer for each 
    * segment at the specified segmentation level.  Level 1 sets the table
    * footer builder.
    * @param theBuilder used to create the segment footers at the specified
    *                   segmentation level.
    */
   public void setSegmentFooterBuilder(int theSegmentationLevel,
                                       ReportDecorationBuilder theBuilder){
      // Level 1 goes through setTableFooterBuilder so that the superclass's table footer and
      // SEG_FOOTER_BUILDER[0] stay the same object.
      if(theSegmentationLevel == 1){
         setTableFooterBuilder(theBuilder);
      }else{
         SEG_FOOTER_BUILDER[theSegmentationLevel-1] = theBuilder;
      }
      
      return;
   }
   
   /**
    * Specifies the object responsible for building the header for each
    * segment at the specified segmentation level.  Level 1 sets the table
    * header builder.
    * @param theBuilder used to create the segment headers (at the specified 
    *                   segmentation level).
    */
   public void setSegmentHeaderBuilder(int theSegmentationLevel,
                                       ReportDecorationBuilder theBuilder){
      // Level 1 goes through the overridden setTableHeaderBuilder, which updates both the
      // superclass header and SEG_HEADER_BUILDER[0].
      if(theSegmentationLevel == 1){
         setTableHeaderBuilder(theBuilder);
      }else{
      SEG_HEADER_BUILDER[theSegmentationLevel-1] = theBuilder;
      }
      return;
   }
   
   /**
    * Sets the number of pixels (72=1") that a segment's contents indent per
    * segmentation level.  If <code>theIndent</code> is less than or equal to
    * 0, the indent is set to 0 pixels.
    */
   public void setSegmentIndent(int theIndent){
      // Non-positive values turn indentation off. getPrintAttributeSet then uses the unindented
      // attribute set for every level.
      if(theIndent <= 0){
         segmentIndentInches = 0f;
      }else{
         // Stored in inches: 18 points becomes 0.25 inch.
         segmentIndentInches = theIndent/(float)PIXELS_PER_INCH;
      }
   }
   
   /**
    * Sets the height (in pixels) at which a new segment should start a new
    * page if it does not completely fit on the current page. 
    * @param theSegmentationLevel the level at which the new start new page
    *        height will apply: 1 = top-most, etc.
    */
   public void setSegmentStartNewPageHeight(int theSegmentationLevel,
                                            int theHeight){
      // The value is not range-checked, and the level is 1-based.
      SEG_START_NEW_PAGE_HEIGHT[theSegmentationLevel-1] = 
            new Integer(theHeight);
   }
   
   /**
    * Specifies the object responsible for building components to print at the
    * bottom of the top level segments.
    * @param theBuilder used to create the segment footer
    */
   @Override
   public void setTableFooterBuilder(ReportDecorationBuilder  theBuilder){
      // Keeps level 1's footer in step with the table footer. Lower levels that still share the
      // old builder are not updated.
      super.setTableFooterBuilder(theBuilder);
      SEG_FOOTER_BUILDER[0] = theBuilder;
   }
   
   /**
    * Specifies the object responsible for building components to print at the
    * top of the top level segments.
    * @param theBuilder used to create the segment header
    */
   @Override
   public void setTableHeaderBuilder(ReportDecorationBuilder  theBuilder){
      super.setTableHeaderBuilder(theBuilder);
      SEG_HEADER_BUILDER[0] = theBuilder;
   }
   
   /**
    * Adds the footer component for the given segment table, if its
    * segmentation level has a footer builder.
    */
   protected void addSegmentFooterComponent(ArrayList theComponentList,
                                            SegmentedReportTable theSegmentTable){
      ReportDecorationBuilder theFooterBuilder = getTableFooterBuilder(); 
      JComponent theFooterComponent = null;
      int theSegmentationLevel = theSegmentTable.getSegmentationLevel();
      
      theFooterBuilder = getSegmentFooterBuilder(theSegmentationLevel);
      // A level with a null footer builder adds nothing to the list.
      if(theFooterBuilder == null){
         return;
      }
      
      theFooterComponent = theFooterBuilder.buildDecorationComponent(
                                                            theComponentList,
                                                            theSegmentTable);
      
      // The level is attached after the component is added to the list, but before any attribute
      // set is looked up for it.
      theComponentList.add(theFooterComponent);
      theFooterComponent.putClientProperty(
                              SEG_LEVEL_PROPERTY_KEY,
                              SEG_LEVEL[theSegmentationLevel-1]);
      
      return;
   }
   
   /**
    * Adds the header component for the given segment table.  If no header
    * builder exists for the segmentation level but a start new page height
    * does, the height is attached to <code>theSegmentTable</code> instead.
    */
   protected void addSegmentHeaderComponent(ArrayList theComponentList,
                                            SegmentedReportTable theSegmentTable){
      ReportDecorationBuilder theHeaderBuilder = null;
      JComponent theHeaderComponent = null;
      Integer theStartNewPageHeight = null;
      String theContinuationStringContentName = null;
     
      int theSegmentationLevel = theSegmentTable.getSegmentationLevel();
      theStartNewPageHeight = getSegmentStartNewPageHeight(
                                                   theSegmentationLevel);
      
      theHeaderBuilder = getSegmentHeaderBuilder(theSegmentationLevel);
      // Without a header, a start new page height is attached to the segment table itself, so the
      // segment can still move to a new page as a whole.
      if(theHeaderBuilder == null){
         //If no table segment header is specified but a height to start a new
         //page is specified, the start new page height is relegated to the 
         //table itself: the segmented group.
         if(theStartNewPageHeight != null){
            theSegmentTable.putClientProperty(
                     "JPDF_SNPH",
                     theStartNewPageHeight);
         }
         return;
      }
      
      theHeaderComponent = theHeaderBuilder.buildDecorationComponent(
                                                       theComponentList,
                                                       theSegmentTable);
      
      theComponentList.add(theHeaderComponent);
      if(theStartNewPageHeight != null){
         theHeaderComponent.putClientProperty(
                  "JPDF_SNPH",
                  theStartNewPageHeight);
      }
      
      //Specify the continuation string for the segment header.
      if(SEGMENTATION_COLUMNS > 1){
         //At the top level, no continuation string is expected
         if(theSegmentationLevel == 1){
            theHeaderComponent.putClientProperty(
                  "JPDF_ContinuationString", 
                  "[-none-]");
         }else{
            theContinuationStringContentName = 
               theSegmentTable.buildContinuationStringContentName();
            
            theHeaderComponent.putClientProperty(
                           "JPDF_ContinuationString", 
                           theContinuationStringContentName);
         }
      }
      
      // Lets getPrintAttributeSet indent this header to its segment's level.
      theHeaderComponent.putClientProperty(
                              SEG_LEVEL_PROPERTY_KEY,
                              SEG_LEVEL[theSegmentationLevel-1]);
      
      return;
   }

   /**
    * Obtains an attribute set with offset information.  The segmentation
    * level comes from a SegmentedReportTable or, for other components, from
    * the Integer client property SEG_LEVEL_PROPERTY_KEY.  Levels below the
    * top level get a left offset indented by the segment indent.
    */
   @Override
   protected PrintRequestAttributeSet getPrintAttributeSet(JComponent theComponent){
      
      //Report table relies on the section options to set the group indent
      
      PrintRequestAttributeSet theAttributeSet = null;
      Object theSegmentationLevelProperty = null;
      int theSegmentationLevel = -1;
      int theAttributeSetIndex = 0;
      int theColIndex = 0;
      
      if(theComponent instanceof SegmentedReportTable){
         theSegmentationLevel = 
            ((SegmentedReportTable)theComponent).getSegmentationLevel();
      }else{
         theSegmentationLevelProperty = theComponent.getClientProperty(
                                                          SEG_LEVEL_PROPERTY_KEY);
         // Components without an Integer level property keep -1, and so are treated like the top
         // level.
         if(theSegmentationLevelProperty instanceof Integer){
            theSegmentationLevel = ((Integer)theSegmentationLevelProperty).intValue(); 
         }
      }
      
      //The top level table is just like any other table in the world of reports.
      if(theSegmentationLevel <= 1){
         return super.getPrintAttributeSet(theComponent);
      }else if(getSegmentIndent()==0){
         return super.getPrintAttributeSet(theComponent);
      }
      
      theAttributeSetIndex = theSegmentationLevel-1;
      // Tables and decoration panels are cached separately, because the base attribute set they
      // start from can differ.
      if(isDecorationPanel(theComponent)){
         theColIndex = 1;
      }
      theAttributeSet = SEG_PRINT_ATTRIBUTE_SET[theAttributeSetIndex][theColIndex];
      // Built once per level and component kind, then reused. A change to the indent after the
      // first lookup does not update sets already cached.
      if(theAttributeSet==null){
         theAttributeSet = 
            buildSegmentAttributeSet(theComponent,theSegmentationLevel);
         SEG_PRINT_ATTRIBUTE_SET[theAttributeSetIndex][theColIndex] = 
            theAttributeSet;
      }
      
      return theAttributeSet;
   }
   
   /**
    * Builds and retrieves an attribute set for use by segments.
    */
   private PrintRequestAttributeSet buildSegmentAttributeSet(
                                                JComponent theComponent,
                                                int theSegmentationLevel){

      PrintRequestAttributeSet theAttributeSet = 
         super.getPrintAttributeSet(theComponent);
      float theLeftOffsetInches = 0;
      
      // Copied before adding the offset, so the shared superclass attribute set is not modified.
      theAttributeSet = new HashPrintRequestAttributeSet(theAttributeSet);
      theLeftOffsetInches = OffsetLeft.getOffset(theAttributeSet,
                                                 Size2DSyntax.INCH,
                                                 0f);
      // The indent is added to any existing left offset: a 0.5 inch base offset at level 3 with a
      // 0.25 inch indent gives 1.0 inch.
      theLeftOffsetInches = theLeftOffsetInches+
                             getSegmentIndentInches()*(theSegmentationLevel-1);
      theAttributeSet.add(
               new OffsetLeft(theLeftOffsetInches,true));
      return theAttributeSet;
   }
   
   private ReportDecorationBuilder buildSegmentTitleBuilder(
                                            int theSegmentationColCount, 
                                            int theSegmentationLevel){
      TitleOptions theTitleOptions = null;
      
      if(theSegmentationColCount>1){
         if(theSegmentationLevel==1){
            theTitleOptions = ReportStandardizer.getSectionHeaderTitleOptions();
         }else{
            theTitleOptions = ReportStandardizer.getSubsectionHeaderTitleOptions();
         }
      }else{
         theTitleOptions = ReportStandardizer.getSubsectionHeaderTitleOptions();
      }
      
      return new SegmentedReportTable.SegmentTitleBuilder(theTitleOptions);
   }
   
   /**
    * The number of inches that each segment's contents are indented per
    * segmentation level.
    */
   private float getSegmentIndentInches(){
      return segmentIndentInches;
   }
}
