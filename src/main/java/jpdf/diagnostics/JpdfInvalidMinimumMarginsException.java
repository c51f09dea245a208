package jpdf.diagnostics;

import javax.print.PrintService;

/**
 * An exception that is thrown when a {@link PrintService} is determined to be returning a
 * {@link PageFormat} with an invalid {@link PageFormat#getPaper() Paper} object -- 
 * where the logical X or Y coordinate (in points) is negative, and/or the width or height 
 * of the printable area is &gt; the dimensions of the page.
 * This indicates that the printable/logical X or Y origin is outside the physical <I>top-left</I> corner
 * of the physical page and/or that the right or bottom corner of the printable area is outside the
 * physical <I>bottom-right</I> corner of the physical page.  
 * <BR><BR>
 * Processing may proceed by temporarily <I>fixing</I> the page during processing to enforce 
 * 'fixed' minimum margins that ARE within the physical page area.
 * However, this 'fix' will change the printable margins, and thus will change the usable page real estate.
 * If this occurs, an error message will be displayed, indicating that the print parameters 
 * should be adjusted.
 */
public class JpdfInvalidMinimumMarginsException extends JpdfExpectedException {
    /**
     * These are public final fields, so they are assigned once in the constructor and never
     * change.
     */
    public final PrintService PRINT_SERVICE;   // The printer.
    /**
     * Applied to each non-compliant margin only. The unit is points (1/72 inch), as in PageFormat
     * and Paper.
     */
    public final float FIXED_MINIMUM_MARGIN; // The value (in points) to use for the non-compliant margins.
    private final boolean MESSAGE_LOCALIZED; // Flag specifying whether the message is (at some point) to be localized.

/**
 * Constructor that accepts a message and a flag specifying whether the message is (at some point) 
 * to be localized.
 * 
 * @param thePrintService  The Printer.
 * @param theMessage       The message to be displayed to the user.
 * @param isMessageLocalized  Flag specifying whether theMessage String is (at some point) to be localized.
 * @param theFixedMinimumMargin   The fized margin value (in points) to be be used for all
 *                                  of the non-compliant margins.
 */
public JpdfInvalidMinimumMarginsException(PrintService thePrintService, 
                                          String theMessage,
                                          boolean isMessageLocalized, 
                                          float theFixedMinimumMargin 
                                         ) {
    // The message is stored as given. MESSAGE_LOCALIZED only records whether it is to be localized
    // later, so no translation happens here.
    super(theMessage);
    PRINT_SERVICE = thePrintService;
    MESSAGE_LOCALIZED = isMessageLocalized;
    FIXED_MINIMUM_MARGIN = theFixedMinimumMargin;
}

/**
 * Returns true if the message is (at some point) to be localized.
 */
public boolean isLocalized() {
    return(MESSAGE_LOCALIZED);
}

/**
 * Returns true indicating that this exception represents a print warning.
 */    
public boolean isWarning() {
    // Always a warning, because processing can continue with FIXED_MINIMUM_MARGIN in place of the
    // invalid margins.
    return(true);
}

} // End public class JpdfInvalidMinimumMarginsException extends JpdfExpectedException
