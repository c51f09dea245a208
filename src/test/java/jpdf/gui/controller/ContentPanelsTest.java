/*
 * Drives ScaleFactorPanel on its own and inside a FitFixedOrScalePanel against a holder built by
 * PanelFixture, and checks what each panel writes to the attribute set. The scale panel shows a
 * ScaleFactor as a percentage. Writing a changed scale also sets FitToPagesSelected to FALSE,
 * while an unchanged scale leaves the set alone.
 */
package jpdf.gui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.ScaleFactor;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;

/** Scale factor and fit to pages panels. */
class ContentPanelsTest {

    @Test
    void aNewScaleIsWrittenAndSwitchesFittingOffWhileAnUnchangedOneChangesNothing() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(new ScaleFactor(0.5f), FitToPagesSelected.TRUE);
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        ScaleFactorPanel thePanel = new ScaleFactorPanel(0.25f, 4f, false, true, false);
        JSpinner theSpinner = PanelFixture.find(thePanel, JSpinner.class).get(0);

        thePanel.initializePrintOptions(theHolder);
        // A ScaleFactor of 0.5 shows as 50 percent.
        assertEquals(50, thePanel.getScalePercent());
        // Nothing changed, so fitting stays selected.
        thePanel.updatePrintOptions(theHolder);
        assertSame(FitToPagesSelected.TRUE, theSet.get(FitToPagesSelected.class));

        theSpinner.setValue(150);
        // 150 percent is written as a factor of 1.5.
        thePanel.updatePrintOptions(theHolder);
        assertEquals(new ScaleFactor(1.5f), theSet.get(ScaleFactor.class));
        assertSame(FitToPagesSelected.FALSE, theSet.get(FitToPagesSelected.class));

        // Outside 25% to 400%.
        ((JSpinner.DefaultEditor) theSpinner.getEditor()).getTextField().setText("900");
        // 900 percent is a factor of 9, above the maximum of 4, so the typed text is refused on
        // update.
        assertThrows(InputDataException.class, () -> thePanel.updatePrintOptions(theHolder));
    }

    @Test
    void fittingOnePageWideOrScalingIsShownAndWrittenBack() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(FitToPagesSelected.TRUE);
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        ScaleFactorPanel theScalePanel = new ScaleFactorPanel(0.25f, 4f, false, false, true);
        FitFixedOrScalePanel thePanel = new FitFixedOrScalePanel.TwoRowLayout("Fit", theScalePanel, false);

        // The scale panel is initialized before the panel that holds it.
        theScalePanel.initializePrintOptions(theHolder);
        thePanel.initializePrintOptions(theHolder);
        // Fitting is selected, so the scale panel starts disabled.
        assertFalse(theScalePanel.isEnabled());
        thePanel.updatePrintOptions(theHolder);
        // The selected fit writes one page wide by 999 pages tall.
        assertEquals(new FitToPages(1, 999), theSet.get(FitToPages.class));
        assertSame(FitToPagesSelected.TRUE, theSet.get(FitToPagesSelected.class));

        // Switching to the scale button and setting 200 percent replaces fitting with a factor of
        // 2.
        thePanel.getButtonList()[FitFixedOrScalePanel.SCALE_INDEX].doClick();
        PanelFixture.find(theScalePanel, JSpinner.class).get(0).setValue(200);
        thePanel.updatePrintOptions(theHolder);
        assertEquals(new ScaleFactor(2f), theSet.get(ScaleFactor.class));
        assertSame(FitToPagesSelected.FALSE, theSet.get(FitToPagesSelected.class));
    }
}
