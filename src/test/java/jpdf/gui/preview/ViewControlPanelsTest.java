/*
 * Checks the older pageable and printable preview panels with no dialog around them. It covers
 * page navigation and writing a page image, and which pages the overview selects at first under
 * each customization setting and window width. It also checks that the view window's orientation
 * toolbar updates both the holder's set and the view's page format. Books are built from
 * NUMBERED_PAGES, whose text moves down 20 pixels per page so that the pages render differently.
 * Customization settings are static, so each test that changes them resets them to the defaults in
 * finally.
 */
package jpdf.gui.preview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.gui.GuiCustomizationFacade;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.DialogDriver;
import jpdf.manage.PrintManager;

import priritec.system.manage.BasicApplicationManager;

/**
 * The page views of the old preview package, which a caller's own view window shows.
 */
class ViewControlPanelsTest {

    /** Draws its page number; has as many pages as the book gives it. */
    private static final Printable NUMBERED_PAGES = (Graphics theGraphics, PageFormat theFormat, int theIndex) -> {
        // The y position moves 20 per page (100 for page 1, 120 for page 2), so two pages give
        // different pixels in the region compared below.
        theGraphics.drawString("Page " + (theIndex + 1), 100, 100 + 20 * theIndex);
        return Printable.PAGE_EXISTS;
    };

    @BeforeAll
    static void start() throws Exception {
        // Skipped when initialization has already run, so test classes in one JVM initialize only
        // once.
        if (!BasicApplicationManager.isInitialized()) PrintManager.initializeEnvironment();
    }

    private static Book createBook(int thePageCount) {
        Book theBook = new Book();
        // All pages share one default PageFormat, so only the page count varies between books.
        theBook.append(NUMBERED_PAGES, new PageFormat(), thePageCount);
        return theBook;
    }

    @Test
    void aPageablePreviewNavigatesAndWritesThePageImage(@TempDir File theFolder) throws Exception {
        File theFile = new File(theFolder, "page.png");
        BufferedImage[] theImages = new BufferedImage[2];

        // The panel is built and clicked on the event thread. Exceptions are wrapped because a
        // Runnable cannot throw checked exceptions.
        SwingUtilities.invokeAndWait(() -> {
            try {
                PreviewPageableControlPanel thePanel = new PreviewPageableControlPanel(createBook(2));

                assertEquals(2, thePanel.getPageCount());
                // On the first page there is no previous page, so navigateToPrevious reports
                // false.
                assertFalse(thePanel.navigateToPrevious());
                thePanel.PAGE_NEXT_BUTTON.doClick();
                assertEquals(1, thePanel.getCurrentPageIndex());
                // At index 1 of 2 there is no next page, and the label counts pages from one.
                assertFalse(thePanel.PAGE_NEXT_BUTTON.isEnabled());
                assertEquals("Page 2 of 2", thePanel.PAGE_NUMBER_LABEL.getText().trim());

                // Page 0 is written although page 2 is current, so the file is compared with
                // createPageImage(0).
                assertTrue(ViewWindowAdministrator.writePageImageFile(thePanel, theFile, 0, false));
                theImages[0] = thePanel.createPageImage(0);
                theImages[1] = thePanel.createPageImage(1);
            } catch (Exception theEx) {
                throw new RuntimeException(theEx);
            }
        });
        BufferedImage theWritten = ImageIO.read(theFile);
        assertEquals(theImages[0].getWidth(), theWritten.getWidth());
        // The written file and the in-memory image must agree in width and at one point near page
        // 1's text line.
        assertEquals(theImages[0].getRGB(120, 95), theWritten.getRGB(120, 95));
        // The 300 x 200 region holds both text lines (y 100 and y 120), so the two pages must
        // differ inside it.
        assertFalse(java.util.Arrays.equals(
            theImages[0].getRGB(0, 0, 300, 200, null, 0, 300),
            theImages[1].getRGB(0, 0, 300, 200, null, 0, 300)));
    }

    @Test
    void theOverviewSelectsThePagesThatTheCustomizationAsksFor() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Two fixed columns make the first row pages 0 and 1 of the five.
                GuiCustomizationFacade.setOverviewWindowFixedColumnCount(2);
                GuiCustomizationFacade.setOverviewToInitiallySelectFirstRowOfPages();
                assertArrayEquals(new int[] {0, 1},
                    new OverviewPageableControlPanel(createBook(5), 0.2f, 1f).getSelectedPageIndices());

                GuiCustomizationFacade.setOverviewToInitiallySelectFirstPage();
                assertArrayEquals(new int[] {0},
                    new OverviewPageableControlPanel(createBook(5), 0.2f, 1f).getSelectedPageIndices());

                GuiCustomizationFacade.setOverviewToInitiallySelectAllPages();
                // All five pages of the book are selected.
                assertEquals(5, new OverviewPageableControlPanel(createBook(5), 0.2f, 1f).getSelectedPageIndices().length);
            } finally {
                // The reset runs inside the same invokeAndWait, so later tests start from the
                // defaults even when an assertion failed.
                GuiCustomizationFacade.setOverviewToInitiallySelectDefaultPages();
                GuiCustomizationFacade.setOverviewWindowFixedColumnCount(0);
            }
        });
    }

    @Test
    void theOverviewSelectsTheFirstRowThatItShowsWithColumnsFittedToItsWidth() throws Exception {
        // A real frame gives the overview a width to fit its columns into, unlike the previous
        // test, which fixed the column count.
        JFrame theFrame = DialogDriver.onEdt(JFrame::new);

        try {
            GuiCustomizationFacade.setOverviewToInitiallySelectFirstRowOfPages();
            OverviewPageableControlPanel thePanel = DialogDriver.onEdt(() -> {
                OverviewPageableControlPanel theOverview = new OverviewPageableControlPanel(createBook(8), 0.2f, 1f);
                theFrame.add(theOverview);
                // Pages of 124 pixels in cells of 134: five columns fit into 700 pixels.
                theFrame.setSize(700, 600);
                // Made visible so that layout runs and the column count follows the frame's width.
                theFrame.setVisible(true);
                return theOverview;
            });
            // Five columns fit (5 x 134 = 670 is within 700, while six would need 804), so the
            // first row is pages 0 to 4 of the eight.
            assertArrayEquals(new int[] {0, 1, 2, 3, 4}, DialogDriver.onEdt(thePanel::getSelectedPageIndices));
        } finally {
            // Resets the selection mode even when an assertion above failed.
            GuiCustomizationFacade.setOverviewToInitiallySelectDefaultPages();
            DialogDriver.onEdt(() -> {
                theFrame.dispose();
                return null;
            });
        }
    }

    @Test
    void aLandscapeClickInTheViewWindowToolbarReachesTheView() throws Exception {
        // The holder is created from null for its first two arguments and the printable flavor.
        PrintInfoHolder theHolder =
            ViewWindowAdministrator.createInfoHolder(null, null, DocFlavor.SERVICE_FORMATTED.PRINTABLE);

        SwingUtilities.invokeAndWait(() -> {
            OverviewPrintableControlPanel theView = new OverviewPrintableControlPanel("Overview", 0.2f, 1f);
            // The toolbar asks its window only for the holder and the view.
            ViewWindow theWindow = (ViewWindow) Proxy.newProxyInstance(ViewWindow.class.getClassLoader(),
                new Class<?>[] {ViewWindow.class}, (theProxy, theMethod, theArgs) ->
                    theMethod.getName().equals("getPrintInfoHolder") ? theHolder : theView);

            theView.initializePrintOptions(theHolder);
            // A one-page printable, so the view has a page 0 whose format can be measured.
            theView.setPrintable((theGraphics, theFormat, theIndex) ->
                (theIndex == 0) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE);
            // The second radio button is the landscape one, as the assertion that follows shows.
            DialogDriver.findAll(new ViewWindowAdministrator.OrientationSelectionPanel(theWindow, null, true),
                JRadioButton.class).get(1).doClick();

            // The click reaches both the holder's set, which gets LANDSCAPE, and the view, whose
            // page 0 format becomes wider than tall.
            assertEquals(OrientationRequested.LANDSCAPE, theHolder.getAttributeSet().get(OrientationRequested.class));
            PageFormat theFormat = theView.getPageImageDisplayPanel().getPageFormat(0);
            assertTrue(theFormat.getWidth() > theFormat.getHeight());
        });
    }
}
