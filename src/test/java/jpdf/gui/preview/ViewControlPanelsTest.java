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

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jpdf.gui.GuiCustomizationFacade;
import jpdf.manage.PrintManager;

import priritec.system.manage.BasicApplicationManager;

/**
 * The page views of the old preview package, which a caller's own view window shows.
 */
class ViewControlPanelsTest {

    /** Draws its page number; has as many pages as the book gives it. */
    private static final Printable NUMBERED_PAGES = (Graphics theGraphics, PageFormat theFormat, int theIndex) -> {
        theGraphics.drawString("Page " + (theIndex + 1), 100, 100 + 20 * theIndex);
        return Printable.PAGE_EXISTS;
    };

    @BeforeAll
    static void start() throws Exception {
        if (!BasicApplicationManager.isInitialized()) PrintManager.initializeEnvironment();
    }

    private static Book createBook(int thePageCount) {
        Book theBook = new Book();
        theBook.append(NUMBERED_PAGES, new PageFormat(), thePageCount);
        return theBook;
    }

    @Test
    void aPageablePreviewNavigatesAndWritesThePageImage(@TempDir File theFolder) throws Exception {
        File theFile = new File(theFolder, "page.png");
        BufferedImage[] theImages = new BufferedImage[2];

        SwingUtilities.invokeAndWait(() -> {
            try {
                PreviewPageableControlPanel thePanel = new PreviewPageableControlPanel(createBook(2));

                assertEquals(2, thePanel.getPageCount());
                assertFalse(thePanel.navigateToPrevious());
                thePanel.PAGE_NEXT_BUTTON.doClick();
                assertEquals(1, thePanel.getCurrentPageIndex());
                assertFalse(thePanel.PAGE_NEXT_BUTTON.isEnabled());
                assertEquals("Page 2 of 2", thePanel.PAGE_NUMBER_LABEL.getText().trim());

                assertTrue(ViewWindowAdministrator.writePageImageFile(thePanel, theFile, 0, false));
                theImages[0] = thePanel.createPageImage(0);
                theImages[1] = thePanel.createPageImage(1);
            } catch (Exception theEx) {
                throw new RuntimeException(theEx);
            }
        });
        BufferedImage theWritten = ImageIO.read(theFile);
        assertEquals(theImages[0].getWidth(), theWritten.getWidth());
        assertEquals(theImages[0].getRGB(120, 95), theWritten.getRGB(120, 95));
        assertFalse(java.util.Arrays.equals(
            theImages[0].getRGB(0, 0, 300, 200, null, 0, 300),
            theImages[1].getRGB(0, 0, 300, 200, null, 0, 300)));
    }

    @Test
    void theOverviewSelectsThePagesThatTheCustomizationAsksFor() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                GuiCustomizationFacade.setOverviewWindowFixedColumnCount(2);
                GuiCustomizationFacade.setOverviewToInitiallySelectFirstRowOfPages();
                assertArrayEquals(new int[] {0, 1},
                    new OverviewPageableControlPanel(createBook(5), 0.2f, 1f).getSelectedPageIndices());

                GuiCustomizationFacade.setOverviewToInitiallySelectFirstPage();
                assertArrayEquals(new int[] {0},
                    new OverviewPageableControlPanel(createBook(5), 0.2f, 1f).getSelectedPageIndices());

                GuiCustomizationFacade.setOverviewToInitiallySelectAllPages();
                assertEquals(5, new OverviewPageableControlPanel(createBook(5), 0.2f, 1f).getSelectedPageIndices().length);
            } finally {
                GuiCustomizationFacade.setOverviewToInitiallySelectDefaultPages();
                GuiCustomizationFacade.setOverviewWindowFixedColumnCount(0);
            }
        });
    }
}
