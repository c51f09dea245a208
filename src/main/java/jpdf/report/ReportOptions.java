/*
 * Holds report-wide settings: the fixed report title, continuation text and its colour, an
 * optional page subheader painter, and two flags that default to true. The default continuation
 * text is built once at class load from a localized resource. Each new instance takes that text
 * along with the foreground colour of the standard subsection header title options, and setters
 * can replace either afterwards.
 */
package jpdf.report;

import java.awt.Color;

import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PageDecorationPainter;

/**
 *
 * Defines additional styles and constraints that apply report-wide.
 *
 */

public class ReportOptions
{
    //. CONSTANTS ======================================

    private static final String DEFAULT_CONTINUATION_TEXT;

    //. CLASS INITIALIZER ==============================

    static
    {
        String theContinuationString = null;

        // Any Throwable from the lookup, including a null string reaching toLowerCase, drops to
        // the fixed English text, so class loading does not fail here.
        try
        //~ Build the default continuation text from the localized resource.
        {
            theContinuationString = "[-N-] (" + ResourceAdministrator.getLocalizedString(
                    "continuation").toLowerCase() + ")";
        }
        catch (Throwable theEx)
        //~ Fall back to a non-localized message if the localized string
        //. is unavailable.
        {
            theContinuationString = "[-N-] (continuation)";
        }

        DEFAULT_CONTINUATION_TEXT = theContinuationString;
    }

    //. ATTRIBUTES =====================================

    public final String REPORT_TITLE;

    private PageDecorationPainter pageSubheaderPainter = null;
    private String continuationText = null;
    /**
     * The BLACK default is replaced in the constructor by the subsection header colour.
     */
    private Color continuationTextColor = Color.BLACK;
    private boolean toIncludeContinuationText = true;
    /**
     * Has no constructor parameter; only setToUseContinuousRowNumbers changes it.
     */
    private boolean toUseContinuousRowNumbers = true;

    //. CONSTRUCTORS ===================================

    public ReportOptions(String theReportTitle)
    {
        // Continuation text is included by default.
        this(theReportTitle, true);
    }



    public ReportOptions(String theReportTitle, boolean isToIncludeContinuationText)
    {
        REPORT_TITLE = theReportTitle;

        toIncludeContinuationText = isToIncludeContinuationText;

        continuationText = DEFAULT_CONTINUATION_TEXT;
        // Read from the shared subsection header title options each time an instance is created.
        continuationTextColor = ReportStandardizer.getSubsectionHeaderTitleOptions()
                .getForegroundColor();
    }

    //. ACCESSORS ======================================

    public String getContinuationText()
    {
        return continuationText;
    }



    public Color getContinuationTextColor()
    {
        return continuationTextColor;
    }



    public PageDecorationPainter getPageSubheaderPainter()
    {
        return pageSubheaderPainter;
    }



    public boolean isToIncludeContinuationText()
    {
        return toIncludeContinuationText;
    }



    public boolean isToUseContinuousRowNumbers()
    {
        return toUseContinuousRowNumbers;
    }



    public void setContinuationText(String theText)
    {
        continuationText = theText;
    }



    public void setContinuationTextColor(Color theColor)
    {
        continuationTextColor = theColor;
    }



    public void setPageSubheaderPainter(PageDecorationPainter thePainter)
    {
        pageSubheaderPainter = thePainter;
    }



    public void setToIncludeContinuationText(boolean isToInclude)
    {
        toIncludeContinuationText = isToInclude;
    }



    public void setToUseContinuousRowNumbers(boolean isToUse)
    {
        toUseContinuousRowNumbers = isToUse;
    }
}
