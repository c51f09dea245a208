/*
 * Checks that an exception trace printer spreads a long trace over several pages.
 */
package jpdf.printer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PageFormat;

import org.junit.jupiter.api.Test;

class ExceptionTracePrinterTest {

    private static Throwable deepThrowable(int theDepth) {
        // Each level of recursion adds a stack frame, so the exception made at depth 0 carries at
        // least 150 deepThrowable frames, enough to need a second page.
        return (theDepth == 0) ? new IllegalStateException("deep") : deepThrowable(theDepth - 1);
    }

    @Test
    void printsAnExceptionTraceOnPages() throws Exception {
        ExceptionTracePrinter thePrinter = new ExceptionTracePrinter(deepThrowable(150), "Trace");

        assertTrue(PrinterTestSupport.printPages(thePrinter, new PageFormat()).size() >= 2);
    }
}
