/*
 * Assembles a ReportPrinter from report options and one or more section options. The four public
 * entry points funnel into one that checks the primary section index, asks each section in turn to
 * append its components to a shared list and records each section's count back on it. Those counts
 * are then walked in the same section order to pick an attribute set for every component and to
 * find the first non-decoration component of the primary section. The sections, component array,
 * attribute sets and primary component index all go to the ReportPrinter constructor.
 */
package jpdf.report;

import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.ability.PrintAttributeSetGettable;
import jpdf.report.decoration.ReportDecoration;

public class ReportFactory
{

    //. CONSTRUCTORS ===================================

    private ReportFactory()
    //~ Override default constructor so that it is not "public".
    {
    }

    //. METHODS =======================================

    public static ReportPrinter createReportPrinter(String theReportTitle,
            AbstractSectionOptions theSectionOptions)
    {
        // A lone section is wrapped in a one-element array and becomes the primary section at
        // index 0.
        AbstractSectionOptions[] theSectionOptionsList = new AbstractSectionOptions[1];
        theSectionOptionsList[0] = theSectionOptions;

        return createReportPrinter(new ReportOptions(theReportTitle), theSectionOptionsList, 0);
    }



    public static ReportPrinter createReportPrinter(ReportOptions theReportOptions,
            AbstractSectionOptions theSectionOptions)
    {
        AbstractSectionOptions[] theSectionOptionsList = new AbstractSectionOptions[1];
        theSectionOptionsList[0] = theSectionOptions;

        return createReportPrinter(theReportOptions, theSectionOptionsList, 0);
    }



    public static ReportPrinter createReportPrinter(String theReportTitle,
            AbstractSectionOptions[] theSectionOptionsList, int thePrimarySectionIndex)
    {
        // A plain title is turned into a ReportOptions with continuation text included.
        return createReportPrinter(new ReportOptions(theReportTitle),
            theSectionOptionsList, thePrimarySectionIndex);
    }



    public static ReportPrinter createReportPrinter(ReportOptions theReportOptions,
            AbstractSectionOptions[] theSectionOptionsList, int thePrimarySectionIndex)
    {
        PrintRequestAttributeSet[] theASArray = null;
        JComponent[] theComponentArray = null;

        ReportPrinter theReportPrinter = null;
        String theMsg = null;
        int thePrimaryComponentIndex = 0;

        // Only the upper bound is checked; for example, with 3 sections, index 3 fails with a
        // message naming 2 as the last valid index.
        if (thePrimarySectionIndex >= theSectionOptionsList.length)
        {
            theMsg = "Invalid Primary Section Index: " + thePrimarySectionIndex + ".\n" +
                "Must not exceed the index of the last section (" +
                (theSectionOptionsList.length - 1) + ").";

            throw new IllegalArgumentException(theMsg);
        }

        // Order matters: buildComponentArray sets each section's component count, and the next two
        // calls rely on those counts to map array positions to sections.
        theComponentArray = buildComponentArray(theSectionOptionsList);
        theASArray = buildAttributeSetArray(theSectionOptionsList, theComponentArray);

        thePrimaryComponentIndex = computePrimaryComponentIndex(theSectionOptionsList,
            theComponentArray, thePrimarySectionIndex);

        theReportPrinter =
            new ReportPrinter
            (
                theReportOptions, theSectionOptionsList, theComponentArray,
                thePrimaryComponentIndex, theASArray
            );

        return theReportPrinter;
    }



    private static PrintRequestAttributeSet[] buildAttributeSetArray(
            AbstractSectionOptions[] theSectionOptionsList, JComponent[] theComponentArray)
    {
        PrintRequestAttributeSet[] theASL = null;
        AbstractSectionOptions theSectionOptions = null;
        JComponent theComponent = null;

        int theSectionComponentCount = 0;
        int theComponentIndex = 0;
        int theSectionIndex = 0;

        theASL = new PrintRequestAttributeSet[theComponentArray.length];

        for (theSectionIndex = 0; theSectionIndex < theSectionOptionsList.length;
        theSectionIndex++)
        {
            theSectionOptions = theSectionOptionsList[theSectionIndex];
            theSectionComponentCount = theSectionOptions.getComponentCount();

            // Components are taken in section order, so the running index lines up with the array
            // only while each stored count matches what that section added.
            for (int ii = 0; ii < theSectionComponentCount; ii++)
            {
                theComponent = theComponentArray[theComponentIndex];

                // A component that supplies its own attribute set takes precedence over the
                // section's choice.
                if (theComponent instanceof PrintAttributeSetGettable)
                {
                    theASL[theComponentIndex] =
                                ((PrintAttributeSetGettable) theComponent).getPrintAttributeSet();
                }
                else
                {
                    theASL[theComponentIndex] = theSectionOptions.getPrintAttributeSet(theComponent);
                }

                theComponentIndex++;
            }
        }

        return theASL;
    }



    private static JComponent[] buildComponentArray(AbstractSectionOptions[] theSectionOptionsList)
    {
        //. DEFINE VARIABLES ===============================

        AbstractSectionOptions theSectionOptions = null;
        JComponent[] theComponentArray = null;
        // The initial capacity of three per section fits a header, one content component and a
        // footer; the list grows as needed.
        ArrayList theReportComponents = new ArrayList(3 * theSectionOptionsList.length);

        int theComponentCount = 0;
        int theListSize = 0;
        int thePrimaryComponentIndex = 0;
        int theSectionIndex = 0;

        //. EXECUTIVE LOGIC ================================

        //. Call each Section Options' corresponding method for adding components
        //  to the List.

        for (theSectionIndex = 0; theSectionIndex < theSectionOptionsList.length;
        theSectionIndex++)
        {
            theSectionOptions = theSectionOptionsList[theSectionIndex];

            // Each section appends to the same list, so its components follow those of all earlier
            // sections.
            theComponentCount = theSectionOptions.addSectionComponents(theReportComponents);

            theSectionOptions.setComponentCount(theComponentCount);
        }

        //. Convert the List into an Array.

        theListSize = theReportComponents.size();

        theComponentArray = (JComponent[]) theReportComponents.toArray(new JComponent[theListSize]);

        return theComponentArray;
    }



    private static int computePrimaryComponentIndex(AbstractSectionOptions[] theSectionOptionsList,
            JComponent[] theComponentArray, int thePrimarySectionIndex)
    {
        //. DEFINE VARIABLES ===============================

        int theComponentCount = 0;

        //. EXECUTIVE LOGIC ================================

        for (int theSectionIndex = 0; theSectionIndex < theSectionOptionsList.length;
        theSectionIndex++)
        {
            // Example: sections of 3 and 4 entries with primary index 1 start the scan at 3 and
            // return the first non-ReportDecoration at or after it. The scan runs to the end of
            // the array rather than the section's end.
            if (theSectionIndex == thePrimarySectionIndex)
            {
                for (int ii = theComponentCount; ii < theComponentArray.length; ii++)
                {
                    if (!(theComponentArray[ii] instanceof ReportDecoration))
                    {
                        return ii;
                    }
                }
            }

            theComponentCount += theSectionOptionsList[theSectionIndex].getComponentCount();
        }

        // Reached when no non-decoration component is found from the primary section onward.
        return 0;
    }
}
