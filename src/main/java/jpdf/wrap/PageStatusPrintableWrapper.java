package jpdf.wrap;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import jpdf.manage.PrintJobAdministrator;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 * The Class PageStatusPrintableWrapper is a {@link Printable} Wrapper
 * class that reports the page being printed to the print job status, either
 * as a localized "printing page" message with the page number or, in debug
 * mode, as "Start Page" and "Done Page" messages.
 */
public class PageStatusPrintableWrapper extends AbstractPrintableWrapper {

    /** The text that is to appear as a message when printing a page. */
    private final String PRINTING_PAGE;

    /** The parameters specifying whether to print page status in a debug style. */
    private final boolean IS_FOR_DEBUG;

    /**
     * Instantiates a new PageStatusPrintableWrapper {@link Printable}
     * wrapping the specified {@link Printable} with a message indicating the
     * next page.
     *
     * @param theTargetPrintable the {@link Printable} to be wrapped with the
     * wrapper adding a page status message.
     */
    public PageStatusPrintableWrapper(Printable theTargetPrintable) {
        // Defaults to the normal, localized page message.
        this(theTargetPrintable, false);
    }

    /**
     * Instantiates a new PageStatusPrintableWrapper {@link Printable}
     * wrapping the specified {@link Printable} with a message indicating the
     * next page.
     *
     * @param theTargetPrintable the {@link Printable} to be wrapped with the
     * wrapper adding a page status message.
     * @param isForDebug indicates if the message should be in a debug mode.
     */
    public PageStatusPrintableWrapper(Printable theTargetPrintable, boolean isForDebug) {
        super(theTargetPrintable);

        IS_FOR_DEBUG = isForDebug;

        if (IS_FOR_DEBUG) {
            PRINTING_PAGE = null;
        } else {
            // Only the normal mode reads this prefix; in debug mode it stays null.
            PRINTING_PAGE = ResourceAdministrator.getLocalizedString("printingPage") + ": ";
        }
    }

    /*
         * (non-Javadoc)
         *
         * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
         */
    @Override
    public int print(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
        int theReturnValue = 0;

        if (IS_FOR_DEBUG) {
            theReturnValue = printDebug(theGraphics, thePageFormat, thePageIndex);
        } else {
            theReturnValue = printNormal(theGraphics, thePageFormat, thePageIndex);
        }

        return theReturnValue;
    }

    /** Prints the page, reporting its start, its result and any error. */
    private int printDebug(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
        String theMsg = null;
        int theReturnValue = 0;
        // Page numbers shown are 1-based, so index 0 appears as page 1.
        theMsg = "\nStart Page " + (thePageIndex + 1) + " using " + theGraphics.getClass().getName();
        PrintJobAdministrator.updatePrintJobStatus(theMsg);
        try {
            theReturnValue = TARGET_PRINTABLE.print(theGraphics, thePageFormat, thePageIndex);
            theMsg = " Done Page " + (thePageIndex + 1) + ".  Return Code: "
                    + (theReturnValue == Printable.NO_SUCH_PAGE? "NO_SUCH_PAGE" : "PAGE_EXISTS");
            PrintJobAdministrator.updatePrintJobStatus(theMsg);
        } catch (Throwable theEx) {
            theMsg = "** Printing Error: " + theEx + "\n"
                    + "\t    " + theEx.getStackTrace()[0];
            PrintJobAdministrator.updatePrintJobStatus(theMsg);
            PrintManager.handleException(theEx);
            theReturnValue = Printable.NO_SUCH_PAGE;
        }

        // Debug mode reports on every call, so a page asked for several times shows several Start
        // and Done messages.
        lastPageIndex = thePageIndex;

        return theReturnValue;
    }

    /** Prints the page, reporting its number once per existing page. */
    private int printNormal(Graphics theGraphics, PageFormat thePageFormat, int thePageIndex) {
        int theReturnValue = 0;
        try {
            theReturnValue = TARGET_PRINTABLE.print(theGraphics, thePageFormat, thePageIndex);
        } catch (PrinterException theEx) {
            // A failure ends the job by reporting no such page.
            PrintManager.handleException(theEx);
            theReturnValue = Printable.NO_SUCH_PAGE;
        }

        // Reports only the first call for each index. The NO_SUCH_PAGE call past the last page is
        // not reported, and repeated calls for one page give a single message.
        if (thePageIndex != lastPageIndex && theReturnValue != Printable.NO_SUCH_PAGE) {
            PrintJobAdministrator.updatePrintJobStatus(PRINTING_PAGE + (thePageIndex + 1));
        }

        lastPageIndex = thePageIndex;

        return theReturnValue;
    }

    /**
     * The Class Encloser wraps a {@link Printable} with
     * {@link PageStatusPrintableWrapper} for putting
     * messages containing the page number to be printed.
     */
    public static class Encloser implements PrintManager.PrintableEncloser {

        /** The indicator whether this enclosure would wrap another Printable by
         * a debug Page status message wrapper. */
        private final boolean IS_DEBUG_WRAPPER;
        
        /**
         * Instantiates a new page status printable encloser.
         */
        public Encloser() {
            this(false);
        }
        
        /**
         * Instantiates a new page status printable encloser with boolean
         * indicator for debugging.
         *
         * @param isForDebug the boolean indicator whether this enclosure would wrap
         * another Printable by a debug Page status message wrapper.
         */
        public Encloser(boolean isForDebug) {
            IS_DEBUG_WRAPPER = isForDebug;
        }
        
        /*
         * (non-Javadoc)
         * @see jpdf.manage.PrintManager.PrintableEncloser#wrapPrintable(java.awt.print.Printable)
         */
        @Override
        public Printable wrapPrintable(Printable thePrintable) {
            // A new wrapper per call keeps lastPageIndex from carrying over between jobs.
            return new PageStatusPrintableWrapper(thePrintable, IS_DEBUG_WRAPPER);
        }

    }

    /** The last page printed. */
    private int lastPageIndex = -1;

}
