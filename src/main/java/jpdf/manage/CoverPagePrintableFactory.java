package jpdf.manage;

import java.awt.print.Printable;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Builds the cover page that is printed before a print job whose attribute
 * set holds {@link jpdf.attribute.CoverPage#TRUE}.  It is set with
 * {@link PrintCustomizationFacade#setCoverPagePrintableFactory(CoverPagePrintableFactory)};
 * with none set, no cover pages are printed.
 *
 * @see DefaultCoverPagePrintable.Factory
 */
public interface CoverPagePrintableFactory {

    /**
     * Builds the cover page of a print job.
     *
     * @param theJobTitle  The title of the job.
     * @param thePrintJobTarget  The Printable or Pageable that the job prints.
     * @param theRequestAttributeSet  The attribute set of the job.
     * @param thePrintService  The print service that runs the job.
     *
     * @return  A Printable that prints the cover page.
     */
    Printable buildCoverPagePrintable(String theJobTitle, Object thePrintJobTarget,
                                      PrintRequestAttributeSet theRequestAttributeSet,
                                      PrintService thePrintService);

}
