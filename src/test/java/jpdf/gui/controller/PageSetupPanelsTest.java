/*
 * Checks the page setup panels for orientation, page size and margins, plus the height of the page
 * size list and the text of a size string. Most tests build a holder, call initializePrintOptions,
 * change the widgets, call updatePrintOptions and read the attribute set. Margins go through
 * PrintUtility.buildPrintableArea and AbstractPrintOptionsControllerPanel.computeMarginValues,
 * which convert between four edge margins and a MediaPrintableArea, and the round trip must return
 * the same margins. Units and locale are global ResourceAdministrator settings, so every test
 * starts in inches and restores any setting it changes.
 */
package jpdf.gui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.container.PageSetup_4_ContainerPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

/** Orientation, page size and margins panels. */
class PageSetupPanelsTest {

    /**
     * US Letter, 8.5 by 11 inches, is the sheet that every margin case here is measured against.
     */
    private static final MediaSize LETTER = MediaSize.getMediaSizeForName(MediaSizeName.NA_LETTER);

    @BeforeEach
    void useInches() throws Exception {
        // The holder call starts the library when it has not been started, so the unit setting
        // below runs on an initialized environment.
        PanelFixture.holder();
        // Inches are set before each test because all margins asserted below are in inches and the
        // locale test switches units.
        ResourceAdministrator.setMediaSizeUnitsInches();
    }

    @Test
    void orientationIsShownAndWrittenBack() throws Exception {
        PrintInfoHolder theHolder = PanelFixture.holder(OrientationRequested.LANDSCAPE);
        PrintRequestAttributeSet theSet = theHolder.getAttributeSet();
        PageOrientationPanel thePanel = new PageOrientationPanel(true);

        thePanel.initializePrintOptions(theHolder);
        // Landscape in the set selects button 1.
        assertTrue(thePanel.getButtonList()[1].isSelected());

        // The reverse-landscape switch is static, so finally turns it off again; left on, later
        // updates would write REVERSE_LANDSCAPE for a plain landscape choice.
        try {
            PageOrientationPanel.setToUseReverseForLandscape(true);
            thePanel.updatePrintOptions(theHolder);
            assertSame(OrientationRequested.REVERSE_LANDSCAPE, theSet.get(OrientationRequested.class));
        } finally {
            PageOrientationPanel.setToUseReverseForLandscape(false);
        }

        // Button 2 writes REVERSE_PORTRAIT, which isReverse and isLandscape then classify as
        // reversed but not landscape.
        thePanel.getButtonList()[2].setSelected(true);
        thePanel.updatePrintOptions(theHolder);
        assertSame(OrientationRequested.REVERSE_PORTRAIT, theSet.get(OrientationRequested.class));
        assertTrue(PageOrientationPanel.isReverse(theSet));
        assertFalse(PageOrientationPanel.isLandscape(theSet));
    }

    @Test
    void pageSizeIsShownAndWrittenBackAlsoIntoARequestedSize() throws Exception {
        // The set holds both the plain media name and a RequestMediaSizeName, so the update must
        // leave Letter in both places.
        PrintInfoHolder theHolder = PanelFixture.holder(MediaSizeName.ISO_A4,
                new RequestMediaSizeName(MediaSizeName.ISO_A4));
        PageSizePanel thePanel = new PageSizePanel();
        JComboBox<?> theList = PanelFixture.find(thePanel, JComboBox.class).get(0);

        thePanel.initializePrintOptions(theHolder);
        assertSame(MediaSizeName.ISO_A4, thePanel.getSelectedMediaSizeName());

        // The list shows display names, so the Letter entry is found by comparing each item's text
        // with the name ResourceAdministrator gives for NA_LETTER.
        for (int ii = 0; ii < theList.getItemCount(); ii++) {
            if (theList.getItemAt(ii).toString().equals(ResourceAdministrator.getMediaSizeName(MediaSizeName.NA_LETTER))) {
                theList.setSelectedIndex(ii);
            }
        }
        thePanel.updatePrintOptions(theHolder);
        // Letter must come back both from PrintUtility.getMediaSizeName and as the Media entry of
        // the set.
        assertSame(MediaSizeName.NA_LETTER, PrintUtility.getMediaSizeName(theHolder.getAttributeSet()));
        assertSame(MediaSizeName.NA_LETTER, theHolder.getAttributeSet().get(Media.class));
    }

    @Test
    void theLowPageSetupTabKeepsThePageSizeListAtItsOwnHeight() {
        PageSetup_4_ContainerPanel thePanel = new PageSetup_4_ContainerPanel(false, true);
        JComboBox<?> theList = PanelFixture.find(PanelFixture.find(thePanel, PageSizePanel.class).get(0),
                JComboBox.class).get(0);
        JFrame theFrame = new JFrame();

        try {
            theFrame.add(thePanel);
            // pack lays the frame out at preferred sizes, and the list's laid-out height must
            // equal its preferred height, so the tab does not stretch it.
            theFrame.pack();
            assertEquals(theList.getPreferredSize().height, theList.getHeight());
        } finally {
            // Disposing in finally keeps a failed assertion from leaving the window open.
            theFrame.dispose();
        }
    }

    @Test
    void marginsAndPrintableAreaConvertBothWaysInEveryOrientation() {
        // All four combinations of landscape and reverse use four different margins, top 1.0, left
        // 0.75, bottom 1.5 and right 0.5, so any swapped edge in either conversion changes a
        // result.
        boolean[] theFlags = {false, true};
        for (boolean isLandscape : theFlags) {
            for (boolean isReverse : theFlags) {
                MediaPrintableArea theArea = PrintUtility.buildPrintableArea(LETTER,
                        1.0f, 0.75f, 1.5f, 0.5f, isLandscape, isReverse);
                AbstractPrintOptionsControllerPanel.MarginValuesHolder theMargins =
                        AbstractPrintOptionsControllerPanel.computeMarginValues(LETTER, theArea,
                                isLandscape, isReverse, null);
                String theCase = "landscape " + isLandscape + ", reverse " + isReverse;
                // A tolerance of 0.01 inch absorbs float rounding in the two conversions.
                assertEquals(1.0f, theMargins.topMargin, 0.01f, theCase);
                assertEquals(0.75f, theMargins.leftMargin, 0.01f, theCase);
                assertEquals(1.5f, theMargins.bottomMargin, 0.01f, theCase);
                assertEquals(0.5f, theMargins.rightMargin, 0.01f, theCase);
            }
        }
    }

    @Test
    void marginsAreKeptAndMarginsBelowThePrintersMinimumAreRaised() throws Exception {
        // Margins of 1.0, 0.75, 1.25 and 0.75 inch lie inside the printer's printable area, so
        // initialize followed by update must write them back unchanged.
        PrintInfoHolder theHolder = PanelFixture.holder(MediaSizeName.NA_LETTER,
                OrientationRequested.PORTRAIT,
                PrintUtility.buildPrintableArea(LETTER, 1.0f, 0.75f, 1.25f, 0.75f, false, false));
        PageMarginsPanel thePanel = new PageMarginsPanel();

        thePanel.initializePrintOptions(theHolder);
        thePanel.updatePrintOptions(theHolder);
        AbstractPrintOptionsControllerPanel.MarginValuesHolder theMargins =
                AbstractPrintOptionsControllerPanel.computeMarginValues(theHolder.getAttributeSet(), null);
        assertEquals(1.0f, theMargins.topMargin, 0.01f);
        assertEquals(0.75f, theMargins.leftMargin, 0.01f);
        assertEquals(1.25f, theMargins.bottomMargin, 0.01f);
        assertEquals(0.75f, theMargins.rightMargin, 0.01f);

        // The stand-in printer cannot print within half an inch of the edge.
        theHolder = PanelFixture.holder(MediaSizeName.NA_LETTER, OrientationRequested.PORTRAIT,
                PrintUtility.buildPrintableArea(LETTER, 0.1f, 0.1f, 1.0f, 0.1f, false, false));
        // A new panel is built for the second holder, so nothing set up for the first holder
        // carries over.
        thePanel = new PageMarginsPanel();
        thePanel.initializePrintOptions(theHolder);
        thePanel.updatePrintOptions(theHolder);
        theMargins = AbstractPrintOptionsControllerPanel.computeMarginValues(theHolder.getAttributeSet(), null);
        // Each 0.1 inch margin is raised to the 0.5 inch minimum, while the 1.0 inch bottom margin
        // is already above it and stays.
        assertEquals(0.5f, theMargins.topMargin, 0.01f);
        assertEquals(0.5f, theMargins.leftMargin, 0.01f);
        assertEquals(1.0f, theMargins.bottomMargin, 0.01f);
        assertEquals(0.5f, theMargins.rightMargin, 0.01f);
    }

    @Test
    void inchSizesKeepTheirFractionDigitAfterAMetricLocale() {
        // The default locale is saved so that finally can restore the print locale after the
        // switch to the UK.
        Locale theDefaultLocale = Locale.getDefault();

        try {
            // Local units under the UK locale are metric; after switching back to inches, the
            // Letter size must still be formatted with its fraction digit as 8.5 x 11.
            ResourceAdministrator.setMediaSizeUnitsLocal();
            ResourceAdministrator.setPrintLocale(Locale.UK);
            ResourceAdministrator.setMediaSizeUnitsInches();
            assertEquals("8.5 x 11 " + ResourceAdministrator.getMediaSizeUnitsString(),
                    ResourceAdministrator.getMediaSizeString(LETTER, false, true));
        } finally {
            ResourceAdministrator.setPrintLocale(theDefaultLocale);
        }
    }
}
