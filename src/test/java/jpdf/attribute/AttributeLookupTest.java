package jpdf.attribute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.function.Predicate;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;

import org.junit.jupiter.api.Test;

class AttributeLookupTest {

    /** A boolean look-up with the two instances of its attribute and the value it answers when absent. */
    private record BooleanLookup(Predicate<AttributeSet> lookup, BooleanSyntax trueValue,
                                 BooleanSyntax falseValue, boolean absentValue) { }

    private static final List<BooleanLookup> BOOLEAN_LOOKUPS = List.of(
        new BooleanLookup(BackgroundColorOnPage::isBackgroundColorOnPage, BackgroundColorOnPage.TRUE, BackgroundColorOnPage.FALSE, false),
        new BooleanLookup(ColumnHeaders::isToInclude, ColumnHeaders.TRUE, ColumnHeaders.FALSE, true),
        new BooleanLookup(RowHeaders::isToInclude, RowHeaders.TRUE, RowHeaders.FALSE, false),
        new BooleanLookup(ContentBorder::isToPrintBorder, ContentBorder.TRUE, ContentBorder.FALSE, false),
        new BooleanLookup(ContentHeadersOnEveryPage::isOnEveryPage, ContentHeadersOnEveryPage.TRUE, ContentHeadersOnEveryPage.FALSE, true),
        new BooleanLookup(CoverPage::isToPrintCoverPage, CoverPage.TRUE, CoverPage.FALSE, false),
        new BooleanLookup(FitToPagesSelected::isFitSelected, FitToPagesSelected.TRUE, FitToPagesSelected.FALSE, false),
        new BooleanLookup(HighlightSelections::isToHighlightSelections, HighlightSelections.TRUE, HighlightSelections.FALSE, false),
        new BooleanLookup(PageContentFrame::isToPrintPageContentFrame, PageContentFrame.TRUE, PageContentFrame.FALSE, false),
        new BooleanLookup(PageFrame::isToPrintPageFrame, PageFrame.TRUE, PageFrame.FALSE, false),
        new BooleanLookup(SelectedRows::isToPrintSelectedRows, SelectedRows.TRUE, SelectedRows.FALSE, false),
        new BooleanLookup(SizeColumnsToFitData::isToSizeToFitData, SizeColumnsToFitData.TRUE, SizeColumnsToFitData.FALSE, false),
        new BooleanLookup(SizeToFitPageWidth::isToSizeToFitWidth, SizeToFitPageWidth.TRUE, SizeToFitPageWidth.FALSE, false),
        new BooleanLookup(SplitColumns::isToSplitColumns, SplitColumns.TRUE, SplitColumns.FALSE, false),
        new BooleanLookup(UseBackgroundColor::isToUseBackgroundColor, UseBackgroundColor.TRUE, UseBackgroundColor.FALSE, true),
        new BooleanLookup(WrapToFitPage::isToWrap, WrapToFitPage.TRUE, WrapToFitPage.FALSE, false),
        // The grid look-ups take the value for an absent attribute from the caller (the table's own setting).
        new BooleanLookup(theSet -> TableGridHorizontal.isToPrintGrid(theSet, true), TableGridHorizontal.TRUE, TableGridHorizontal.FALSE, true),
        new BooleanLookup(theSet -> TableGridVertical.isToPrintGrid(theSet, false), TableGridVertical.TRUE, TableGridVertical.FALSE, false));

    @Test
    void booleanLookupsAnswerTheDefaultWhenAbsentAndTheValueWhenPresent() {
        for (BooleanLookup theLookup : BOOLEAN_LOOKUPS) {
            PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
            String theName = theLookup.trueValue().getClass().getSimpleName();

            assertEquals(theLookup.absentValue(), theLookup.lookup().test(null), theName + " with a null set");
            assertEquals(theLookup.absentValue(), theLookup.lookup().test(theSet), theName + " when absent");
            // The value opposite to the default is added, then replaced by the other one.
            theSet.add((PrintRequestAttribute) (theLookup.absentValue() ? theLookup.falseValue() : theLookup.trueValue()));
            assertEquals(!theLookup.absentValue(), theLookup.lookup().test(theSet), theName + " when present");
            theSet.add((PrintRequestAttribute) (theLookup.absentValue() ? theLookup.trueValue() : theLookup.falseValue()));
            assertEquals(theLookup.absentValue(), theLookup.lookup().test(theSet), theName + " when replaced");
        }
    }

    @Test
    void valueLookupsAnswerTheGivenDefaultWhenAbsentAndTheValueWhenPresent() {
        PrintRequestAttributeSet theSet = new HashPrintRequestAttributeSet();
        Font theFont = new Font("Monospaced", Font.BOLD, 14);

        assertEquals(0.8f, ScaleFactor.getScaleFactor(null, 0.8f));
        assertEquals(0.8f, ScaleFactorMax.getScaleFactorMax(theSet, 0.8f));
        assertEquals(0.2f, ScaleFactorMin.getScaleFactorMin(theSet, 0.2f));
        assertEquals(0.1f, OffsetLeft.getOffset(null, Size2DSyntax.INCH, 0.1f));
        assertEquals(0f, OffsetTop.getOffset(theSet, Size2DSyntax.MM, 0f));
        assertSame(Color.BLACK, ForegroundColor.getColor(theSet, Color.BLACK));
        assertSame(theFont, ContentFont.getFont(null, theFont));

        // Each attribute is its own category, so one scale factor never answers for another.
        theSet.add(new ScaleFactor(1.5f));
        theSet.add(new ScaleFactorMax(2.0f));
        theSet.add(new ScaleFactorMin(0.5f));
        theSet.add(new OffsetLeft(0.5f, true));
        theSet.add(new OffsetRight(1.0f, true));
        theSet.add(new OffsetTop(25.4f, false));
        theSet.add(new ForegroundColor(Color.RED));
        theSet.add(new ContentFont(theFont));
        assertEquals(1.5f, ScaleFactor.getScaleFactor(theSet, 1f));
        assertEquals(2.0f, ScaleFactorMax.getScaleFactorMax(theSet, 1f));
        assertEquals(0.5f, ScaleFactorMin.getScaleFactorMin(theSet, 1f));
        // Offsets convert to the units asked for.
        assertEquals(12.7f, OffsetLeft.getOffset(theSet, Size2DSyntax.MM, 0f), 0.001f);
        assertEquals(1.0f, OffsetRight.getOffset(theSet, Size2DSyntax.INCH, 0f), 0.001f);
        assertEquals(1.0f, OffsetTop.getOffset(theSet, Size2DSyntax.INCH, 0f), 0.001f);
        assertEquals(Color.RED, ForegroundColor.getColor(theSet, Color.BLACK));
        assertEquals(theFont, ContentFont.getFont(theSet, null));
    }

    @Test
    void booleanSingletonsSurviveSerialization() throws Exception {
        for (BooleanLookup theLookup : BOOLEAN_LOOKUPS) {
            assertSame(theLookup.trueValue(), roundTrip(theLookup.trueValue()));
            assertSame(theLookup.falseValue(), roundTrip(theLookup.falseValue()));
        }
        // Compared by identity in FileOutputPanel too.
        assertSame(RequestFileDestination.TRUE, roundTrip(RequestFileDestination.TRUE));
        assertSame(RequestFileDestination.FALSE, roundTrip(RequestFileDestination.FALSE));
    }

    static Object roundTrip(Object theObject) throws Exception {
        ByteArrayOutputStream theBytes = new ByteArrayOutputStream();

        try (ObjectOutputStream theOut = new ObjectOutputStream(theBytes)) {
            theOut.writeObject(theObject);
        }
        try (ObjectInputStream theIn = new ObjectInputStream(new ByteArrayInputStream(theBytes.toByteArray()))) {
            return theIn.readObject();
        }
    }
}
