/*
 * Checks that a component list pageable keeps, for each component, the attribute set it was given,
 * takes each page format's orientation from that set, and reports the first of the titles passed
 * in as its title.
 */
package jpdf.pageable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.print.PageFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import jpdf.printer.ComponentListPageable;

class AbstractAttributeSetListPageableTest {

    @Test
    void eachComponentKeepsItsOwnPageFormatAndAttributeSet() {
        PrintRequestAttributeSet thePortraitSet = new HashPrintRequestAttributeSet();
        PrintRequestAttributeSet theLandscapeSet = new HashPrintRequestAttributeSet();
        thePortraitSet.add(OrientationRequested.PORTRAIT);
        theLandscapeSet.add(OrientationRequested.LANDSCAPE);

        ComponentListPageable thePageable = new ComponentListPageable(
                new JComponent[] {new JLabel("first"), new JLabel("second")},
                new String[] {"Report", "Appendix"},
                new PrintRequestAttributeSet[] {thePortraitSet, theLandscapeSet});
        // The last page is used because it must belong to the second component, however many pages
        // the first one takes.
        int theLastPage = thePageable.getNumberOfPages() - 1;

        assertEquals("Report", thePageable.getTitle());
        assertEquals(PageFormat.PORTRAIT, thePageable.getPageFormat(0).getOrientation());
        assertEquals(PageFormat.LANDSCAPE, thePageable.getPageFormat(theLastPage).getOrientation());
        // assertSame requires the very set that was passed in, not an equal one.
        assertSame(theLandscapeSet, thePageable.getPageAttributeSet(theLastPage));
    }
}
