/*
 * Checks that each job option panel shows the matching attribute of a print request after
 * initializePrintOptions and writes its widget state back into the same set on updatePrintOptions.
 * Each test builds a PrintInfoHolder over a fresh attribute set with PanelFixture.holder, finds
 * the panel's Swing widgets, edits them directly and then reads the set. initializePrintOptions
 * runs before any widget is read or edited, and every update writes into the holder's own set, so
 * later asserts see earlier writes. Bad input must surface as InputDataException.
 */
package jpdf.gui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.JobSheets;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.RequestingUserName;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import jpdf.attribute.CoverPage;
import jpdf.attribute.PrintPageOddEven;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;

/** Page range, copies, N-up, odd/even, cover and banner page, job and user name panels. */
class JobPanelsTest {

    @Test
    void pageRangeIsShownWrittenBackAndRemovedForAllPages() throws Exception {
        // The holder starts with pages 2 through 5, so the first text field must show the lower
        // bound and the second the upper bound.
        PrintInfoHolder theHolder = PanelFixture.holder(new PageRanges(2, 5));
        PrintPageRangePanel thePanel = new PrintPageRangePanel();
        List<JTextField> theFields = PanelFixture.find(thePanel, JTextField.class);

        thePanel.initializePrintOptions(theHolder);
        assertEquals("2", theFields.get(0).getText());
        assertEquals("5", theFields.get(1).getText());
        // An empty upper bound is accepted and means a single page: 2 with nothing after it
        // becomes PageRanges(2), page 2 alone.
        theFields.get(1).setText("");
        thePanel.updatePrintOptions(theHolder);
        assertEquals(new PageRanges(2), theHolder.getAttributeSet().get(PageRanges.class));

        // Selecting the all-pages button removes the PageRanges category rather than writing a
        // full range, so a null get means every page.
        thePanel.getButtonList()[PrintPageRangePanel.ALL_INDEX].setSelected(true);
        thePanel.updatePrintOptions(theHolder);
        assertNull(theHolder.getAttributeSet().get(PageRanges.class));
    }

    @Test
    void malformedPageRangesAreRejected() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(new PageRanges(1, 3));
        PrintPageRangePanel thePanel = new PrintPageRangePanel();
        List<JTextField> theFields = PanelFixture.find(thePanel, JTextField.class);
        PrintPageMultiRangePanel theMultiPanel = new PrintPageMultiRangePanel();
        JTextField theMultiField = PanelFixture.find(theMultiPanel, JTextField.class).get(0);

        thePanel.initializePrintOptions(theHolder);
        // A lower bound of 4 above the upper bound of 3 is refused, and the exception names the
        // upper field as the component to point the user at.
        theFields.get(0).setText("4");
        InputDataException theEx = assertThrows(InputDataException.class,
                () -> thePanel.updatePrintOptions(theHolder));
        assertSame(theFields.get(1), theEx.INPUT_COMPONENT);
        // A non-numeric bound is refused as well; after both failures the set still holds the
        // original 1-3 range.
        theFields.get(0).setText("x");
        assertThrows(InputDataException.class, () -> thePanel.updatePrintOptions(theHolder));
        assertEquals(new PageRanges(1, 3), theHolder.getAttributeSet().get(PageRanges.class));

        theMultiPanel.initializePrintOptions(theHolder);
        // The multi-range panel accepts comma-separated entries with spaces, and the stored value
        // equals the same ranges parsed without the spaces.
        theMultiField.setText("1-3, 5, 8-9");
        theMultiPanel.updatePrintOptions(theHolder);
        assertEquals(new PageRanges("1-3,5,8-9"), theHolder.getAttributeSet().get(PageRanges.class));
        // A non-numeric end inside one range makes the whole entry fail.
        theMultiField.setText("1-x");
        assertThrows(InputDataException.class, () -> theMultiPanel.updatePrintOptions(theHolder));
    }

    @Test
    void copiesAndCollationAreShownAndWrittenBack() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(new Copies(3), SheetCollate.COLLATED);
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        CopySpecificationPanel thePanel = new CopySpecificationPanel.TitledLayout(true);
        JSpinner theSpinner = thePanel.getCopiesSpinner();

        thePanel.initializePrintOptions(theHolder);
        assertEquals(3, theSpinner.getValue());
        assertTrue(thePanel.getCollateCheckBox().isSelected());
        // With three copies, unticking collation writes UNCOLLATED explicitly instead of removing
        // the category.
        thePanel.getCollateCheckBox().setSelected(false);
        thePanel.updatePrintOptions(theHolder);
        assertSame(SheetCollate.UNCOLLATED, theSet.get(SheetCollate.class));

        // A single copy cannot be collated.
        theSpinner.setValue(1);
        // Setting the spinner to 1 disables the check box at once, before any update, and the
        // update then removes SheetCollate altogether.
        assertFalse(thePanel.getCollateCheckBox().isEnabled());
        thePanel.updatePrintOptions(theHolder);
        assertEquals(new Copies(1), theSet.get(Copies.class));
        assertNull(theSet.get(SheetCollate.class));

        ((JSpinner.DefaultEditor) theSpinner.getEditor()).getTextField().setText("many");
        // The spinner's value is still 1, yet the update throws, so the panel reads the typed
        // editor text rather than falling back to the last committed value.
        assertThrows(InputDataException.class, () -> thePanel.updatePrintOptions(theHolder));
    }

    @Test
    void numberUpIsShownToTheObserverAndWrittenBack() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(new NumberUp(4));
        NumberUpPanel thePanel = new NumberUpPanel();
        List<Integer> theSeen = new ArrayList<>();

        // The observer is set before initialization, so it also sees the value loaded from the
        // set: 4 on initialize, then 9 from the click.
        thePanel.setSelectionObserver(theSeen::add);
        thePanel.initializePrintOptions(theHolder);
        // Clicking the button at index 4 yields 9-up, as the observed list [4, 9] and the written
        // NumberUp(9) both show.
        thePanel.getButtonList()[4].doClick();
        thePanel.updatePrintOptions(theHolder);
        assertEquals(List.of(4, 9), theSeen);
        assertEquals(new NumberUp(9), theHolder.getAttributeSet().get(NumberUp.class));
    }

    @Test
    void oddOrEvenPagesAreShownAndAllPagesRemoveTheChoice() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(PrintPageOddEven.EVEN_ONLY);
        PrintPageOddEvenPanel thePanel = new PrintPageOddEvenPanel();
        JComboBox<?> theChoice = PanelFixture.find(thePanel, JComboBox.class).get(0);

        thePanel.initializePrintOptions(theHolder);
        // EVEN_ONLY shows as index 2 and ODD_ONLY as index 1, while index 0 is the all-pages
        // choice that removes the attribute instead of storing a value.
        assertEquals(2, theChoice.getSelectedIndex());
        theChoice.setSelectedIndex(1);
        thePanel.updatePrintOptions(theHolder);
        assertSame(PrintPageOddEven.ODD_ONLY, theHolder.getAttributeSet().get(PrintPageOddEven.class));
        theChoice.setSelectedIndex(0);
        thePanel.updatePrintOptions(theHolder);
        assertNull(theHolder.getAttributeSet().get(PrintPageOddEven.class));
    }

    @Test
    void coverPageAndBannerPageAreShownAndWrittenBack() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(CoverPage.TRUE, JobSheets.STANDARD);
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        CoverPagePanel theCoverPanel = new CoverPagePanel();
        BannerPagePanel theBannerPanel = new BannerPagePanel("Center");

        theCoverPanel.initializePrintOptions(theHolder);
        assertTrue(theCoverPanel.getCheckBox().isSelected());
        // Unticking the cover page writes CoverPage.FALSE, so the category stays in the set with a
        // false value.
        theCoverPanel.getCheckBox().setSelected(false);
        theCoverPanel.updatePrintOptions(theHolder);
        assertSame(CoverPage.FALSE, theSet.get(CoverPage.class));

        theBannerPanel.initializePrintOptions(theHolder);
        theBannerPanel.updatePrintOptions(theHolder);
        // The stand-in printer has no banner pages, so the request must not ask for one.
        assertFalse(theHolder.getSelectedPrintService().isAttributeCategorySupported(JobSheets.class));
        assertNull(theSet.get(JobSheets.class));
    }

    @Test
    void jobAndUserNamesAreShownTrimmedAndRemovedWhenBlank() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(new JobName("Report", null));
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        JobNameInputPanel theJobPanel = new JobNameInputPanel(-1, 10);
        UserNameInputPanel theUserPanel = new UserNameInputPanel(-1, 10);

        theJobPanel.initializePrintOptions(theHolder);
        assertEquals("Report", theJobPanel.getTextField().getText());
        // Leading and trailing spaces are trimmed before the name is stored.
        theJobPanel.getTextField().setText("  Invoice ");
        theJobPanel.updatePrintOptions(theHolder);
        assertEquals(new JobName("Invoice", null), theSet.get(JobName.class));
        // A name of only blanks counts as empty and removes JobName from the set instead of
        // storing an empty name.
        theJobPanel.getTextField().setText("  ");
        theJobPanel.updatePrintOptions(theHolder);
        assertNull(theSet.get(JobName.class));

        // With no user in the request, the user running the program is asked for.
        theUserPanel.initializePrintOptions(theHolder);
        // The expected value comes from the user.name system property, so the check follows
        // whichever account runs the test.
        theUserPanel.updatePrintOptions(theHolder);
        assertEquals(new RequestingUserName(System.getProperty("user.name"), null),
                theSet.get(RequestingUserName.class));
    }
}
