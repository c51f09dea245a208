/*
 * Holds the print settings for one report section: the attribute set for its content, optional
 * header and footer decoration builders, a content name and a start-new-page height. Subclasses
 * implement addSectionComponents(ArrayList) to append their components, and the protected helpers
 * place a header decoration before the content and a footer after it, returning how many entries
 * were added. ReportFactory stores that count back with setComponentCount, and later lookups use
 * it to map component positions to sections. Decoration panels get a shared attribute set that
 * sizes them to the page width; every other component gets the section's own set.
 */
package jpdf.report;

import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.attribute.SizeToFitPageWidth;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.ReportDecoration;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.decoration.TitleOptions;

public abstract class AbstractSectionOptions
{
    //. CONSTANTS ======================================

    public static final int DEFAULT_START_NEW_PAGE_HEIGHT = 144;

    /**
     * Shared by every instance, built once when the class loads and returned for any decoration
     * panel.
     */
    private static final PrintRequestAttributeSet TITLE_ATTRIBUTE_SET =
        buildTitleAttributeSet();

    //. ATTRIBUTES =====================================

    private final PrintRequestAttributeSet
        PRINT_ATTRIBUTE_SET;

    /**
     * Null means the section has no header decoration; it is set directly or through
     * setSectionHeaderTitle.
     */
    private ReportDecorationBuilder sectionHeaderBuilder = null;
    private ReportDecorationBuilder sectionFooterBuilder = null;
    private String contentName = null;
    /**
     * Returned by getStartNewPageHeight for the first component of the section.
     */
    private int startNewPageHeight = DEFAULT_START_NEW_PAGE_HEIGHT;
    /**
     * Number of entries this section contributed to the report's component list; it stays 0 until
     * setComponentCount is called.
     */
    private int componentCount = 0;

    //. CONSTRUCTORS ===================================

    public AbstractSectionOptions(PrintRequestAttributeSet theAttributeSet)
    {
        PRINT_ATTRIBUTE_SET = theAttributeSet;
    }



    public AbstractSectionOptions(PrintRequestAttributeSet theAttributeSet,
            String theHeaderTitle)
    {
        PRINT_ATTRIBUTE_SET = theAttributeSet;
        // A null title leaves the header builder null.
        setSectionHeaderTitle(theHeaderTitle);
    }



    public AbstractSectionOptions(PrintRequestAttributeSet theAttributeSet,
            String theHeaderTitle, String theFooterTitle)
    {
        PRINT_ATTRIBUTE_SET = theAttributeSet;
        setSectionHeaderTitle(theHeaderTitle);
        setSectionFooterTitle(theFooterTitle);
    }



    public AbstractSectionOptions(PrintRequestAttributeSet theAttributeSet,
            ReportDecorationBuilder theHeaderBuilder, ReportDecorationBuilder theFooterBuilder)
    {
        PRINT_ATTRIBUTE_SET = theAttributeSet;
        setSectionHeaderBuilder(theHeaderBuilder);
        setSectionFooterBuilder(theFooterBuilder);
    }

    //. ABSTRACT METHODS ===============================

    public abstract int addSectionComponents(ArrayList theComponentList);

    //. ACCESSORS ======================================

    public String computeContentComponentName(JComponent theContentComponent)
    //~ Used to provide a name for the specified component.
    {
        ReportDecorationBuilder theHeaderBuilder = null;
        String theName = null;

        // The name comes from three sources in turn: the component's own name, then this section's
        // content name, then the title text of a BasicReportTitleBuilder header. A header of any
        // other builder type, or no header, yields null.
        theName = theContentComponent.getName();

        if (theName != null)
        {
            return theName;
        }

        theName = getContentName();

        if (theName != null)
        {
            return theName;
        }

        theHeaderBuilder = getSectionHeaderBuilder();

        if (theHeaderBuilder instanceof BasicReportTitleBuilder)
        {
            theName = ((BasicReportTitleBuilder) theHeaderBuilder).getTitleText();
            return theName;
        }

        return null;
    }



    public int getComponentCount()
    {
        return componentCount;
    }



    public String getContentName()
    {
        return contentName;
    }



    public PrintRequestAttributeSet getPrintAttributeSet()
    {
        return PRINT_ATTRIBUTE_SET;
    }



    public ReportDecorationBuilder getSectionFooterBuilder()
    {
        return sectionFooterBuilder;
    }
    
    

    
    public ReportDecorationBuilder getSectionHeaderBuilder()
    {
        return sectionHeaderBuilder;
    }



    public int getSectionStartNewPageHeight()
    {
        return startNewPageHeight;
    }



    public boolean isDecorationPanel(JComponent theComponent)
    {
        // Both tests must pass, so a ReportDecoration that is not a JPanel is not treated as a
        // decoration panel and gets the section's attribute set.
        return ((theComponent instanceof ReportDecoration) && (theComponent instanceof JPanel));
    }



    public void setContentName(String theName)
    {
        contentName = theName;
    }



    public void setSectionFooterBuilder(ReportDecorationBuilder theBuilder)
    {

        sectionFooterBuilder = theBuilder;

    }



    public void setSectionFooterTitle(String theFooterTitle)
    {
        ReportDecorationBuilder theBuilder = null;
        TitleOptions theTitleOptions = null;

        // A null title clears any footer builder, including one set earlier with
        // setSectionFooterBuilder.
        if (theFooterTitle == null)
        {
            setSectionFooterBuilder(null);
        }
        else
        {
            theTitleOptions = ReportStandardizer.getSectionFooterTitleOptions();
            // Built with false and the section footer title options, where setSectionHeaderTitle
            // passes true and the header options.
            theBuilder = new BasicReportTitleBuilder(false, theFooterTitle, theTitleOptions);
            setSectionFooterBuilder(theBuilder);
        }
    }



    public void setSectionHeaderBuilder(ReportDecorationBuilder theBuilder)
    {
        sectionHeaderBuilder = theBuilder;
    }



    public void setSectionHeaderTitle(String theHeaderTitle)
    {
        ReportDecorationBuilder theBuilder = null;
        TitleOptions theTitleOptions = null;

        if (theHeaderTitle == null)
        {
            // A null title clears any header builder set earlier.
            setSectionHeaderBuilder(null);
        }
        else
        {
            theTitleOptions = ReportStandardizer.getSectionHeaderTitleOptions();
            theBuilder = new BasicReportTitleBuilder(true, theHeaderTitle, theTitleOptions);
            setSectionHeaderBuilder(theBuilder);
        }
    }



    public void setSectionStartNewPageHeight(int theHeight)
    {
        startNewPageHeight = theHeight;
    }

    //. METHODS ========================================

    protected int addSectionComponents(ArrayList theComponentList, JComponent theContentComponent)
    {
        //. DEFINE VARIABLES ===============================

        ReportDecorationBuilder theDecorationBuilder = null;
        JComponent theDecorationComponent = null;

        // Recorded before anything is added, so the header can be inserted at this position and
        // the number of added entries worked out at the end.
        int theInitialComponentCount = theComponentList.size();
        int theSectionComponentCount = 0;

        //. EXECUTIVE LOGIC ================================

        theDecorationBuilder = getSectionHeaderBuilder();

        if (theDecorationBuilder != null)
        {
            // The builder receives the list before the content is added, together with the content
            // component.
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent
                    (theComponentList, theContentComponent);

            // Inserting at the starting size appends the header, so it lands just before the
            // content.
            theComponentList.add(theInitialComponentCount, theDecorationComponent);
        }

        theComponentList.add(theContentComponent);

        theDecorationBuilder = getSectionFooterBuilder();

        if (theDecorationBuilder != null)
        {
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent
                    (theComponentList, theContentComponent);

            theComponentList.add(theDecorationComponent);
        }

        // Example: a list of 5 with both header and footer grows to 8, so 3 is returned; with
        // neither decoration the result is 1.
        theSectionComponentCount = theComponentList.size() - theInitialComponentCount;

        return theSectionComponentCount;
    }



    protected int addSectionComponents(ArrayList theComponentList,
            JComponent[] theContentComponents)
    {
        //. DEFINE VARIABLES ===============================

        ReportDecorationBuilder theDecorationBuilder = null;
        JComponent theDecorationComponent = null;

        int theInitialComponentCount = theComponentList.size();
        int theSectionComponentCount = 0;
        int ii = 0;

        //. EXECUTIVE LOGIC ================================

        theDecorationBuilder = getSectionHeaderBuilder();

        if (theDecorationBuilder != null)
        {
            // With several content components there is no single one to hand the builder, so null
            // is passed for both header and footer.
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent
                    (theComponentList, null);

            theComponentList.add(theInitialComponentCount, theDecorationComponent);
        }

        for (ii = 0; ii < theContentComponents.length; ii++)
        {
            theComponentList.add(theContentComponents[ii]);
        }

        theDecorationBuilder = getSectionFooterBuilder();

        if (theDecorationBuilder != null)
        {
            theDecorationComponent = theDecorationBuilder.buildDecorationComponent
                    (theComponentList, null);

            theComponentList.add(theDecorationComponent);
        }

        // Example: 4 content components plus a header and footer add 6; an empty array with no
        // decorations returns 0.
        theSectionComponentCount = theComponentList.size() - theInitialComponentCount;

        return theSectionComponentCount;
    }



    protected PrintRequestAttributeSet getPrintAttributeSet(JComponent theComponent)
    {
        // Decoration panels share TITLE_ATTRIBUTE_SET; every other component, including a
        // decoration that is not a panel, gets the section's set.
        if (isDecorationPanel(theComponent))
        {
            return TITLE_ATTRIBUTE_SET;
        }
        else
        {
            return PRINT_ATTRIBUTE_SET;
        }
    }



    protected int getStartNewPageHeight(JComponent[] theComponentArray,
            int theComponentIndex, int theSectionFirstComponentIndex)
    {
        final int HALF_INCH = 36;
        final int ONE_INCH = 72;
        final int ONE_AND_HALF_INCH = 108;

        ReportDecoration theDecorationComponent = null;
        JComponent theComponent = theComponentArray[theComponentIndex];
        int theSectionIndex = 0;
        int theStartNewPageHeight = 0;

        // Checked before anything else, so the section's first component gets the configurable
        // section height even when it is a header decoration.
        if (theComponentIndex == theSectionFirstComponentIndex)
        //~ This is the first component in a section.
        {
            return getSectionStartNewPageHeight();
        }

        if (theComponent instanceof ReportDecoration)
        {
            theDecorationComponent = (ReportDecoration) theComponent;

            // Headers need 108, footer panels use the printer's fit rule, and any other footer
            // decoration needs only 36.
            if (theDecorationComponent.isHeader())
            //~ A header component should avoid appearing in the footer of
            //. a page.
            {
                theStartNewPageHeight = ONE_AND_HALF_INCH;
            }
            else if (theComponent instanceof JPanel)
            //~ This is a footer decoration panel (containing the footer component).
            //. Place footer on this page if necessary.
            {
                theStartNewPageHeight = AbstractComponentListPrinter.START_NEW_PAGE_IF_NOT_FIT;
            }
            else
            //~ This footer string should be kept with the last row of content.
            {
                theStartNewPageHeight = HALF_INCH;
            }
        }
        else
        //~ This is a body component.
        {
            theStartNewPageHeight = ONE_INCH;

            // A body row right after a header decoration needs only 36 instead of 72; after a
            // footer decoration it keeps 72.
            if (theComponentArray[theComponentIndex - 1] instanceof ReportDecoration)
            //~ Keep this first row component on the same page as its header (must
            //. ensure that there is a header component).
            {
                theDecorationComponent = (ReportDecoration) theComponentArray[theComponentIndex
                        - 1];

                if (theDecorationComponent.isHeader())
                {
                    theStartNewPageHeight = HALF_INCH;
                }
            }
        }

        return theStartNewPageHeight;
    }



    void setComponentCount(int theCount)
    {
        // Package-level, so only code in jpdf.report, such as ReportFactory, stores the count
        // returned by addSectionComponents.
        componentCount = theCount;
    }



    private static PrintRequestAttributeSet buildTitleAttributeSet()
    //~ Builds the attribute set used for decoration panels.
    {
        PrintRequestAttributeSet theTitleAttributeSet = new HashPrintRequestAttributeSet();
        // Decoration panels are flagged to be scaled to fit the page width.
        theTitleAttributeSet.add(SizeToFitPageWidth.TRUE);

        return theTitleAttributeSet;
    }
}
