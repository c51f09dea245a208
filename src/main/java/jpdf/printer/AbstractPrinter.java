package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Date;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.ContentAlignable;
import jpdf.ability.Titled;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.PageContentFrame;
import jpdf.manage.PrintJobAdministrator;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;
import jpdf.utility.PageDecorationUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

import priritec.system.constant.SystemConstant;

/**
 * The base of every JPDF printer: a {@link Printable} with a title and a print
 * request attribute set, which prints the JPDF page decorations (headers,
 * footers, page frame...) around its content.
 * <p>
 * The printer holds the print parameters used by the decorations
 * ({@link #PRINT_PARAM_HOLDER}: title, date, page number and count, scale) and
 * the decoration state ({@link #DECORATION_OPTIONS}: content rectangle of the
 * last decorated page, subheader painter, minimum offsets). The page count
 * shown in decorations, and an offset added to the page numbers shown, can be
 * set apart from the real page count, for printers that print part of a larger
 * document.
 */
public abstract class AbstractPrinter implements Printable, Titled {

    /** The marker replaced by a name in {@link #replaceNameMarker(String, String)}. */
    public static final String NAME_MARKER = "[-N-]";

    /** Whether the running VM is a 1.4 VM. */
    protected static final boolean RUNNING_VM_1_4 = SystemConstant.RUNNING_VM_1_4;

    // Debug switches, shared by all printers.
    private static boolean toDebugPrinting = false;
    private static boolean toDebugPrintingDetailed = false;
    private static boolean toPrintContentFrame = false;

    /** The print parameters (title, date, page number and count, scale) used by the decorations. */
    protected final PrintParameterHolder PRINT_PARAM_HOLDER = new PrintParameterHolder();

    /** The decoration state of this printer, updated each time decorations are printed or measured. */
    protected final PageDecorationUtility.DecorationOptions DECORATION_OPTIONS =
        new PageDecorationUtility.DecorationOptions();

    private String title = null;
    private PrintRequestAttributeSet attributeSet = null;
    private PrintCustomizer printCustomizer = null;
    // -1 means the display page count is the page count.
    private int displayPageCount = -1;
    private int displayPageNumberOffset = 0;
    private boolean toPrintPageDecorations = true;
    private boolean toPrintWithImage = false;

    /**
     * Creates a printer with the given title, using a copy of the current
     * default print attributes of the PrintManager.
     *
     * @param theTitle the title of the printer, used for the print job and the
     *        title marker of headers and footers.
     */
    public AbstractPrinter(String theTitle) {
        this(theTitle, PrintManager.getDefaultPrintAttributes());
    }

    /**
     * Creates a printer with the given title and a copy of the given
     * attributes.
     *
     * @param theTitle the title of the printer.
     * @param theAttributeSet the attributes, copied; may be null.
     */
    public AbstractPrinter(String theTitle, AttributeSet theAttributeSet) {
        PRINT_PARAM_HOLDER.date = new Date();
        setTitle(theTitle);
        setAttributeSet(copyAttributeSet(theAttributeSet));
    }

    // ------------------------------------------------------------------
    // static members
    // ------------------------------------------------------------------

    /**
     * Replaces every name marker ({@link #NAME_MARKER}) of a text with a name.
     *
     * @param theText the text holding the markers.
     * @param theName the name; null is replaced by an empty string.
     * @return the text with the markers replaced.
     */
    public static String replaceNameMarker(String theText, String theName) {
        return PrintParameterHolder.replaceAll(theText, NAME_MARKER, (theName == null) ? "" : theName);
    }

    /** Returns whether printers report their printing steps as print job status. */
    public static boolean isToDebugPrinting() {
        return toDebugPrinting;
    }

    /**
     * Sets whether printers report their printing steps as print job status,
     * which the status observers log.
     */
    public static void setToDebugPrinting(boolean isToDebug) {
        toDebugPrinting = isToDebug;
    }

    /** Returns whether printers report, as print job status, each printing method they run. */
    public static boolean isToDebugPrintingDetailed() {
        return toDebugPrintingDetailed;
    }

    /** Sets whether printers report, as print job status, each printing method they run. */
    public static void setToDebugPrintingDetailed(boolean isToDebug) {
        toDebugPrintingDetailed = isToDebug;
    }

    /** Returns whether a frame is drawn around the printed component (a debugging aid). */
    public static boolean isToPrintContentFrame() {
        return toPrintContentFrame;
    }

    /** Sets whether a frame is drawn around the printed component (a debugging aid). */
    public static void setToPrintContentFrame(boolean isToPrint) {
        toPrintContentFrame = isToPrint;
    }

    /**
     * Returns a graphics context drawing nowhere visible, used to lay out and
     * measure components when computing page counts.
     */
    protected static Graphics2D buildPageCountGraphics() {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    }

    /**
     * Returns whether a graphics context draws into an image that has
     * transparency (a page image built by a preview), rather than onto a page.
     */
    protected static boolean isTransparentImageGraphics(Graphics2D the2DGraphics) {
        GraphicsConfiguration theConfiguration = the2DGraphics.getDeviceConfiguration();

        return theConfiguration != null
            && theConfiguration.getDevice().getType() == GraphicsDevice.TYPE_IMAGE_BUFFER
            && theConfiguration.getColorModel().getTransparency() != Transparency.OPAQUE;
    }

    /**
     * Returns a longer copy of an offset array.
     *
     * @param theArray the array to expand.
     * @param theIncrement the number of entries to add.
     * @return the new array, starting with the entries of the old one.
     */
    protected static int[] expandOffsetArray(int[] theArray, int theIncrement) {
        int[] theNewArray = new int[theArray.length + Math.max(theIncrement, 1)];

        System.arraycopy(theArray, 0, theNewArray, 0, theArray.length);
        return theNewArray;
    }

    /**
     * Returns a longer copy of an offset array holding one entry per page,
     * long enough for the whole content as estimated from the part done so
     * far: an array of 10 pages holding 1000 of 4000 units grows to 41 entries.
     *
     * @param theArray the array to expand, one entry per page done so far.
     * @param theTotalSize the size of the whole content.
     * @param theDoneSize the size of the content placed on the pages so far.
     * @return the new array, starting with the entries of the old one.
     */
    protected static int[] expandOffsetArray(int[] theArray, int theTotalSize, int theDoneSize) {
        long theEstimate = theArray.length + 1;

        if (theDoneSize > 0 && theTotalSize > theDoneSize) {
            theEstimate = ((long) theArray.length * theTotalSize) / theDoneSize + 1;
        }
        // Never less than one more entry, never more than one page per unit of content.
        theEstimate = Math.max(theEstimate, theArray.length + 1);
        theEstimate = Math.min(theEstimate, (long) theArray.length + Math.max(theTotalSize, 1) + 1);
        return expandOffsetArray(theArray, (int) (theEstimate - theArray.length));
    }

    // Copies an attribute set into a new print request attribute set, keeping
    // only the print request attributes.
    private static PrintRequestAttributeSet copyAttributeSet(AttributeSet theAttributeSet) {
        PrintRequestAttributeSet theCopy = null;

        if (theAttributeSet != null) {
            theCopy = new HashPrintRequestAttributeSet();
            for (Attribute theAttribute : theAttributeSet.toArray()) {
                if (theAttribute instanceof PrintRequestAttribute) {
                    theCopy.add(theAttribute);
                }
            }
        }
        return theCopy;
    }

    // ------------------------------------------------------------------
    // public instance members
    // ------------------------------------------------------------------

    /**
     * Returns the attributes of this printer, the set itself (not a copy);
     * may be null.
     */
    public PrintRequestAttributeSet getAttributeSet() {
        return attributeSet;
    }

    /**
     * Sets the attributes of this printer. The set itself is kept, so later
     * changes to it apply to the printer.
     */
    public void setAttributeSet(PrintRequestAttributeSet theAttributeSet) {
        attributeSet = theAttributeSet;
    }

    /** Returns the title of this printer. */
    @Override
    public String getTitle() {
        return title;
    }

    /** Sets the title of this printer, also replacing the title marker of decorations. */
    public void setTitle(String theTitle) {
        title = theTitle;
        PRINT_PARAM_HOLDER.title = (theTitle == null) ? "" : theTitle;
    }

    /**
     * Returns the number of pages of this printer, or -1 while it is not known.
     * This base class does not know it.
     */
    public int getPageCount() {
        return -1;
    }

    /**
     * Returns the page count shown by the page decorations: the count set by
     * {@link #setDisplayPageCount(int)}, or the page count if none is set.
     */
    public int getDisplayPageCount() {
        return (displayPageCount >= 0) ? displayPageCount : getPageCount();
    }

    /**
     * Sets the page count shown by the page decorations, for a printer that
     * prints part of a larger document; -1 shows the printer's own page count.
     */
    public void setDisplayPageCount(int thePageCount) {
        displayPageCount = thePageCount;
    }

    /**
     * Returns the number added to the page numbers shown by the decorations:
     * with an offset of 3 the first page shows 4.
     */
    public int getDisplayPageNumberOffset() {
        return displayPageNumberOffset;
    }

    /** Sets the number added to the page numbers shown by the decorations. */
    public void setDisplayPageNumberOffset(int theOffset) {
        displayPageNumberOffset = theOffset;
    }

    /** Returns the customizer called before each page is printed, or null. */
    public PrintCustomizer getPrintCustomizer() {
        return printCustomizer;
    }

    /** Sets the customizer called before each page is printed; null for none. */
    public void setPrintCustomizer(PrintCustomizer theCustomizer) {
        printCustomizer = theCustomizer;
    }

    /**
     * Returns whether a frame is drawn around the content area of each page,
     * as the PageContentFrame attribute asks.
     */
    public boolean isToPrintPageContentFrame() {
        return PageContentFrame.isToPrintPageContentFrame(getAttributeSet());
    }

    /** Returns whether the page decorations are drawn (they are always laid out). */
    public boolean isToPrintPageDecorations() {
        return toPrintPageDecorations;
    }

    /**
     * Sets whether the page decorations are drawn. When they are not, they are
     * still laid out so the content rectangle is the same.
     */
    public void setToPrintPageDecorations(boolean isToPrint) {
        toPrintPageDecorations = isToPrint;
    }

    /** Returns whether the PrintManager prints this printer's pages through an image. */
    public boolean isToPrintWithImage() {
        return toPrintWithImage;
    }

    /** Sets whether the PrintManager prints this printer's pages through an image. */
    public void setToPrintWithImage(boolean isToPrintWithImage) {
        toPrintWithImage = isToPrintWithImage;
    }

    // ------------------------------------------------------------------
    // protected instance members
    // ------------------------------------------------------------------

    /**
     * Computes the point where content of the given size starts so that it is
     * aligned in the clip of the graphics as the alignment attributes say (a
     * content that is not {@link ContentAlignable} starts at the top left).
     * Content larger than the clip starts at the clip's edge.
     *
     * @param the2DGraphics the graphics, clipped to the content area.
     * @param theContentWidth the content width, in the graphics' units.
     * @param theContentHeight the content height, in the graphics' units.
     * @param theAttributeSet the attributes holding the alignment factors.
     * @param theScaleFactor the scale factor already applied to the graphics.
     * @return the top left point of the content.
     */
    protected Point computeAlignedContentStartPoint(Graphics2D the2DGraphics, int theContentWidth,
            int theContentHeight, AttributeSet theAttributeSet, float theScaleFactor) {
        Rectangle theClip = the2DGraphics.getClipBounds();
        Point theStartPoint = new Point();
        float theHorizontalFactor = 0f;
        float theVerticalFactor = 0f;

        if (theClip == null) {
            return theStartPoint;
        }
        if (this instanceof ContentAlignable) {
            if (((ContentAlignable) this).isHorizontallyAlignable()) {
                theHorizontalFactor = AlignmentFactorHorizontal.getAlignmentFactor(theAttributeSet);
            }
            if (((ContentAlignable) this).isVerticallyAlignable()) {
                theVerticalFactor = AlignmentFactorVertical.getAlignmentFactor(theAttributeSet);
            }
        }
        theStartPoint.x = theClip.x + (int) (Math.max(0, theClip.width - theContentWidth) * theHorizontalFactor);
        theStartPoint.y = theClip.y + (int) (Math.max(0, theClip.height - theContentHeight) * theVerticalFactor);
        return theStartPoint;
    }

    /**
     * Returns the total height left for content on several pages, the
     * decorations of each page taken off.
     *
     * @param thePageFormat the page format.
     * @param theAttributeSet the attributes holding the decorations.
     * @param theFirstPageNo the 1-based number of the first page, before the display offset.
     * @param thePageCount the number of pages.
     * @return the sum of the heights available on the pages.
     */
    protected int computeTotalAvailableHeight(PageFormat thePageFormat, AttributeSet theAttributeSet,
            int theFirstPageNo, int thePageCount) {
        int theTotalHeight = 0;

        for (int ii = 0; ii < thePageCount; ii++) {
            // Decorations may differ from page to page, e.g. a first page header.
            PRINT_PARAM_HOLDER.pageNo = theFirstPageNo + ii + getDisplayPageNumberOffset();
            theTotalHeight += PageDecorationUtility.computeAvailablePageHeight(
                thePageFormat, theAttributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
        }
        return theTotalHeight;
    }

    /**
     * Prepares the printer for printing with the given page format and
     * attributes; the date and time formats of the decorations follow the
     * attributes. Subclasses extend it.
     */
    protected void prepareForPrinting(PageFormat thePageFormat, AttributeSet theAttributeSet) {
        PRINT_PARAM_HOLDER.setDateStyle(HeaderFooterDateFormat.getDateStyle(theAttributeSet));
        PRINT_PARAM_HOLDER.setTimeStyle(HeaderFooterTimeFormat.getTimeStyle(theAttributeSet));
    }

    /**
     * Prints the page decorations of this printer's attributes (drawn only if
     * {@link #isToPrintPageDecorations()}), then clips the graphics to the
     * rectangle left for the content, which DECORATION_OPTIONS also holds.
     *
     * @param the2DGraphics the page graphics.
     * @param thePageFormat the page format.
     * @param thePageIndex the 0-based page index; the number shown adds 1 and the display offset.
     * @param thePageCount the page count shown.
     * @param theScaleFactor the scale factor of the content, shown by the scale marker.
     */
    protected void printPageDecorations(Graphics2D the2DGraphics, PageFormat thePageFormat,
            int thePageIndex, int thePageCount, float theScaleFactor) {
        AttributeSet theAttributeSet = getAttributeSet();
        Graphics2D theDecorationGraphics = the2DGraphics;

        if (!isToPrintPageDecorations()) {
            theDecorationGraphics = new NoDrawGraphics2DWrapper(the2DGraphics);
        }
        PRINT_PARAM_HOLDER.pageNo = thePageIndex + 1 + getDisplayPageNumberOffset();
        PRINT_PARAM_HOLDER.pageCount = thePageCount;
        PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;
        PRINT_PARAM_HOLDER.pageGridWidth = 1;
        DECORATION_OPTIONS.pageIndex = thePageIndex;
        if (theAttributeSet == null) {
            PageDecorationUtility.printStandardPageDecorations(theDecorationGraphics, thePageFormat,
                DECORATION_OPTIONS,
                new String[] {getClass().getName(), PRINT_PARAM_HOLDER.title, PRINT_PARAM_HOLDER.date.toString()},
                null);
        } else {
            PageDecorationUtility.printStandardPageDecorations(theDecorationGraphics, theAttributeSet,
                thePageFormat, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
        }
        // The content is drawn on the caller's graphics, clipped to the content area.
        the2DGraphics.setClip(DECORATION_OPTIONS.pageContentRectangle);
    }

    /**
     * Sets the least space, in points, kept between the imageable edges of
     * the page and the content.
     */
    protected void setMinimumOffsets(int theLeft, int theTop, int theRight, int theBottom) {
        DECORATION_OPTIONS.minimumOffsets.set(theTop, theLeft, theBottom, theRight);
    }

    /** Reports a status message for the current print job. */
    protected void updatePrintJobStatus(String theStatusMsg) {
        PrintJobAdministrator.updatePrintJobStatus(theStatusMsg);
    }

    /** Reports, as print job status, that a printing method of this printer runs. */
    protected void updatePrintJobStatusMethod(String theMethodName) {
        updatePrintJobStatus(getClass().getName() + "." + theMethodName + "()");
    }
}
