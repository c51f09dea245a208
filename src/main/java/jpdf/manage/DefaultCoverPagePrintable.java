/*
 * Builds and paints a print-job cover page. The nested factory gathers the job title, the printer
 * name, the requesting user and a page count derived from the job target, and hands them to the
 * constructor. The constructor fixes the date, time and workstation values at creation. At paint
 * time, localized labels are joined with the non-null values and measured together with the title.
 * Those sizes set a frame width clamped between a minimum and the imageable width. The frame is
 * placed by the superclass alignment, and then the title, separator line, info lines and rounded
 * border are drawn in that order.
 */
package jpdf.manage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.net.InetAddress;
import java.util.Date;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.RequestingUserName;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.PageFrame;
import jpdf.printable.AbstractPageContentPrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PrintUtility;
import jpdf.wrap.AbstractPrintableWrapper;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.gui.constant.FontConstant;

/**
 * Default implementation of a print job Cover Page.
 */

public class DefaultCoverPagePrintable extends AbstractPageContentPrintable {

  /**
   * Creates one cover page per request, always with the shared static attribute set rather than
   * the request's own attributes.
   */
  public static class Factory implements CoverPagePrintableFactory {

    @Override
    public Printable buildCoverPagePrintable(String theJobTitle, Object thePrintJobTarget,
        PrintRequestAttributeSet theRequestAttributeSet, PrintService thePrintService) {
      RequestingUserName theRequestingUser = null;
      String theUserName = null;
      int thePrintPageCount = -1;
      // The request's RequestingUserName wins; without it the JVM's user.name property is used, or
      // "???" when that property is absent too.
      theRequestingUser = (RequestingUserName) theRequestAttributeSet
          .get(RequestingUserName.class);
      if (theRequestingUser != null) {
        theUserName = theRequestingUser.getValue();
      } else {
        theUserName = System.getProperty("user.name", "???");
      }

      // A result of -1 means the count is unknown, and the constructor then leaves the Pages line
      // out.
      thePrintPageCount = computePageCount(thePrintJobTarget, theRequestAttributeSet);

      return new DefaultCoverPagePrintable(theJobTitle, thePrintService.getName(), theUserName,
          COVER_PAGE_ATTRIBUTE_SET, thePrintPageCount);
    }
  }


  /**
   * Resolved once per class load and shared by every instance; it stays null when the host lookup
   * fails, which drops the Workstation line from every cover page.
   */
  public static final String WORKSTATION_NAME;

  static {
    String theWorkstationName = null;
    // Throwable is caught so that a failed name lookup cannot abort class initialization.
    try {
      theWorkstationName = InetAddress.getLocalHost().getHostName();
    } catch (Throwable theEx) {
      // workstation name stays unknown
    }
    WORKSTATION_NAME = theWorkstationName;
  }

  private static final AttributeSet COVER_PAGE_ATTRIBUTE_SET = buildCoverPageAttributeSet();
  private static final BasicStroke FRAME_STROKE = new BasicStroke(4.0f);

  private static final Font BIG_TITLE_FONT = FontConstant.BIG_BOLD_FONT.deriveFont(32f);
  private static final Font SMALL_TITLE_FONT = FontConstant.BIG_BOLD_FONT.deriveFont(24f);

  // labels, text values
  private static final String[] LABEL_LOOKUP_KEY = { "printService", "label.username", "workstation", "date",
      "time", "pages" };
  private static final String[] LABEL_DEFAULT = { "Printer:", "User Name:", "Workstation:", "Date:", "Time:",
      "Pages:" };
  private static final int PJ_INFO_LINE_HEIGHT = 20;

  /**
   * Indexed in step with LABEL_LOOKUP_KEY and LABEL_DEFAULT (printer, user, workstation, date,
   * time, pages); a null slot means that line is neither counted nor drawn.
   */
  private final String[] LABEL_VALUE = new String[LABEL_LOOKUP_KEY.length];

  private final String PRINT_JOB_TITLE;
  private final Font TITLE_FONT;


  public DefaultCoverPagePrintable(String thePrintJobTitle, String thePrinterName, String theUserName,
      AttributeSet theAttributeSet, int thePageCount) {
    super("Print Job Cover Page", theAttributeSet);

    Date theCurrentDate = new Date();

    PRINT_JOB_TITLE = thePrintJobTitle;
    // The title must be non-null, since its length is read here; a 30-character title gets the
    // 24pt font, and one of 25 characters or fewer gets 32pt.
    TITLE_FONT = PRINT_JOB_TITLE.length() > 25 ? SMALL_TITLE_FONT : BIG_TITLE_FONT;

    LABEL_VALUE[0] = thePrinterName;
    LABEL_VALUE[1] = theUserName;
    LABEL_VALUE[2] = WORKSTATION_NAME;
    // Date and time are captured when the page object is built, not when it is painted.
    LABEL_VALUE[3] = ResourceAdministrator.getDateFormat().format(theCurrentDate);
    LABEL_VALUE[4] = ResourceAdministrator.getTimeFormat().format(theCurrentDate);
    // A negative count leaves slot 5 null, so no Pages line appears.
    if (thePageCount >= 0) {
      LABEL_VALUE[5] = Integer.toString(thePageCount);
    }

  }

  /**
   * Returns the number of sheets to be printed, or -1 when unknown. Printables are counted through
   * PrintUtility, and Pageables report their own count, with UNKNOWN_NUMBER_OF_PAGES mapped to -1.
   * Any other target stays at -1.
   */
  public static int computePageCount(Object thePrintJobTarget, PrintRequestAttributeSet theRequestAttributeSet) {
    boolean isNumberUpSupported = false;
    int thePageCount = -1;
    int thePrintPageCount = -1;

    if (thePrintJobTarget instanceof Printable) {
      thePageCount = PrintUtility.computePrintablePageCount((Printable) thePrintJobTarget);
    } else if (thePrintJobTarget instanceof Pageable) {
      thePageCount = ((Pageable) thePrintJobTarget).getNumberOfPages();
      if (thePageCount == Pageable.UNKNOWN_NUMBER_OF_PAGES) {
        thePageCount = -1;
      }
    }

    // Only a positive count goes through the request-based conversion, told whether an n-up
    // wrapper is in the target chain; zero passes through as 0 and -1 stays -1.
    if (thePageCount > 0) {
      isNumberUpSupported = isNumberUpWrapperPresent(thePrintJobTarget);
      thePrintPageCount = PrintUtility.computePrintPageCount(theRequestAttributeSet, thePageCount,
          isNumberUpSupported);
    } else if (thePageCount == 0) {
      thePrintPageCount = 0;
    }

    return thePrintPageCount;
  }

  /**
   * Frame height is the title ascent plus descent, plus 20 per info line, plus 20 padding; for
   * example, ascent 30, descent 8 and six lines give 30+8+120+20 = 178.
   */
  @Override
  protected void paintPageContents(Graphics2D the2DGraphics, PageFormat thePageFormat, int thePageIndex,
      AttributeSet theAttributeSet, float theScaleFactor) {
    final int MIN_FRAME_WIDTH = 360;

    FontMetrics theTitleFontMetrics = null;
    String[] thePrintJobInfo = null;
    String[] thePrintJobInfoLabels = buildPrintJobInfoLabels();

    String thePrintJobTitle = PRINT_JOB_TITLE;
    Point theStartPoint = null;
    Point theDrawPoint = new Point();
    int thePrintJobInfoCount = 0;
    int theTitleWidth = 0;
    int theFrameWidth = 0;
    int theFrameHeight = 0;
    int theTitleFontAscent = 0;
    int theTitleFontDescent = 0;
    int theMaxFrameWidth = 0;
    int theInfoRequiredWidth = 0;

    // Write Cover Page title
    the2DGraphics.setFont(TITLE_FONT);
    theTitleFontMetrics = the2DGraphics.getFontMetrics();
    theTitleFontAscent = theTitleFontMetrics.getAscent();
    theTitleFontDescent = theTitleFontMetrics.getDescent();
    theTitleWidth = theTitleFontMetrics.stringWidth(thePrintJobTitle);

    thePrintJobInfo = buildPrintJobInfo(thePrintJobInfoLabels);
    // The extra 20 leaves 10 pixels each side, matching the 10-pixel left indent used for the info
    // lines; an all-null info set yields -1+20 = 19, below the minimum width.
    theInfoRequiredWidth = computeInfoRequiredWidth(the2DGraphics, thePrintJobInfoLabels, thePrintJobInfo) + 20;
    thePrintJobInfoCount = countPrintJobInfo(thePrintJobInfo);
    theMaxFrameWidth = ((int)thePageFormat.getImageableWidth() - 20);
    theFrameWidth = (theTitleWidth + 20);
    theFrameHeight = theTitleFontAscent + theTitleFontDescent + (PJ_INFO_LINE_HEIGHT * thePrintJobInfoCount) +
        20;

    // get ready to draw. adjust frame parameters if needed
    if (theFrameWidth < MIN_FRAME_WIDTH) {
      theFrameWidth = MIN_FRAME_WIDTH;
    }
    if (theFrameWidth > theMaxFrameWidth) {
      theFrameWidth = theMaxFrameWidth;
    }
    if (theInfoRequiredWidth > theFrameWidth) {
      theFrameWidth = theInfoRequiredWidth;
      if (theFrameWidth > theMaxFrameWidth) {
        theFrameWidth = theMaxFrameWidth;
      }
    }

    // top-left corner of the aligned frame
    theStartPoint = computeAlignedContentStartPoint(the2DGraphics, theFrameWidth, theFrameHeight, theAttributeSet,
        theScaleFactor);

    // print title: centered if it fits, otherwise truncated
    if (theFrameWidth > theTitleWidth) {
      // Centres the title; for example, frame 360 and title 200 put it 80 pixels in.
      theDrawPoint.x = theStartPoint.x + ((theFrameWidth - theTitleWidth) / 2);
    } else {
      // The title fills the frame, so it starts 10 pixels in and is cut to the frame width minus
      // 20.
      theDrawPoint.x = theStartPoint.x + PJ_INFO_LINE_HEIGHT / 2;
      thePrintJobTitle = truncatePrintJobTitle(thePrintJobTitle, theTitleFontMetrics, theFrameWidth
          - 20);
    }

    // The baseline sits one ascent below the frame top, so the glyph tops meet the top edge.
    theDrawPoint.y = theStartPoint.y + theTitleFontAscent;

    the2DGraphics.setColor(Color.BLUE);
    the2DGraphics.drawString(thePrintJobTitle, theDrawPoint.x, theDrawPoint.y);
    the2DGraphics.setColor(Color.BLACK);

    theDrawPoint.x = theStartPoint.x + PJ_INFO_LINE_HEIGHT / 2;
    // The separator runs along the title's descent line across the full frame width; printJobInfo
    // then steps down 20 before each line.
    theDrawPoint.y = theDrawPoint.y + theTitleFontDescent;
    the2DGraphics.drawLine(theStartPoint.x, theDrawPoint.y, theStartPoint.x
        + theFrameWidth, theDrawPoint.y);

    // print job info (username, date, time, pages...)
    printJobInfo(the2DGraphics, theDrawPoint, thePrintJobInfoLabels, thePrintJobInfo);

    // draw cover page frame
    the2DGraphics.setStroke(FRAME_STROKE);
    // The border is drawn last with the 4-point stroke and 8-pixel corner arcs; the stroke stays
    // set on the graphics afterwards.
    the2DGraphics.drawRoundRect(theStartPoint.x, theStartPoint.y, theFrameWidth, theFrameHeight, 8, 8);
  }

  /**
   * Places the frame a quarter of the way down and centred horizontally, with a page frame
   * enabled.
   */
  private static AttributeSet buildCoverPageAttributeSet() {
    AttributeSet theAttributeSet = null;
    theAttributeSet = AttributeSetFactory.buildNew(false, null, 0.30f);
    theAttributeSet.add(new AlignmentFactorVertical(0.25f));
    theAttributeSet.add(new AlignmentFactorHorizontal(0.5f));
    theAttributeSet.add(PageFrame.TRUE);
    return theAttributeSet;
  }

  /**
   * Joins each label and value with one space, and leaves null wherever the value is null; it
   * relies on the labels matching LABEL_VALUE in length and order.
   */
  private String[] buildPrintJobInfo(String[] theLabel) {
    String[] thePrintJobInfo = new String[theLabel.length];
    for (int ii = 0; ii < theLabel.length; ii++) {
      if (LABEL_VALUE[ii] != null) {
        thePrintJobInfo[ii] = theLabel[ii] + " " + LABEL_VALUE[ii];
      }
    }
    return thePrintJobInfo;
  }

  /**
   * Labels are looked up again on every paint.
   */
  private String[] buildPrintJobInfoLabels() {
    String[] theLabel = new String[LABEL_LOOKUP_KEY.length];
    for (int ii = 0; ii < theLabel.length; ii++) {
      try {
        // some defaults have the ":" built-in, some don't.
        if (!LABEL_LOOKUP_KEY[ii].startsWith("label.")) {
          // Keys without the "label." prefix get a colon appended, and prefixed keys are used as
          // returned.
          theLabel[ii] = ResourceAdministrator.getLocalizedString(LABEL_LOOKUP_KEY[ii]) + ":";
        } else {
          theLabel[ii] = ResourceAdministrator.getLocalizedString(LABEL_LOOKUP_KEY[ii]);
        }
      } catch (Throwable theEx) {
        // Any failure in the lookup falls back to the English default for that index only.
        theLabel[ii] = LABEL_DEFAULT[ii];
      }
    }
    return theLabel;
  }

  private int computeInfoRequiredWidth(Graphics2D the2DGraphics, String[] theLabel, String[] thePrintJobInfo) {
    // Measures with BIG_BOLD_FONT, the font printJobInfo draws with, including the offset by which
    // printJobInfo right-aligns each line; returns -1 when every entry is null.
    FontMetrics theFontMetrics = the2DGraphics.getFontMetrics(FontConstant.BIG_BOLD_FONT);
    int theMaxLabelWidth = -1;
    int theMaxRequiredWidth = -1;
    int theRequiredWidth = -1;

    for (int ii = 0; ii < theLabel.length; ii++) {
      theMaxLabelWidth = Math.max(theMaxLabelWidth, theFontMetrics.stringWidth(theLabel[ii]));
    }
    for (int ii = 0; ii < thePrintJobInfo.length; ii++) {
      if (thePrintJobInfo[ii] != null) {
        theRequiredWidth = theMaxLabelWidth - theFontMetrics.stringWidth(theLabel[ii])
            + theFontMetrics.stringWidth(thePrintJobInfo[ii]);
        if (theRequiredWidth > theMaxRequiredWidth) {
          theMaxRequiredWidth = theRequiredWidth;
        }
      }
    }
    return theMaxRequiredWidth;
  }

  /**
   * Counts the same non-null entries that printJobInfo draws, so the frame height matches the
   * lines painted.
   */
  private int countPrintJobInfo(String[] thePrintJobInfo) {
    int theCount = 0;

    for (int ii = 0; ii < thePrintJobInfo.length; ii++) {
      if (thePrintJobInfo[ii] != null) {
        theCount++;
      }
    }
    return theCount;
  }

  /**
   * Walks the wrapper chain through getTargetPrintable and returns true at the first
   * PageUpPrintableWrapper; the walk ends at the first non-wrapper, including null.
   */
  private static boolean isNumberUpWrapperPresent(Object thePrintJobTarget) {
    while (thePrintJobTarget instanceof AbstractPrintableWrapper) {
      if (thePrintJobTarget instanceof PageUpPrintableWrapper) {
        return true;
      }

      thePrintJobTarget = ((AbstractPrintableWrapper)thePrintJobTarget).getTargetPrintable();
    }

    return false;
  }

  /**
   * Advances the caller's point y by 20 for each drawn line, and leaves BIG_BOLD_FONT set on the
   * graphics.
   */
  private void printJobInfo(Graphics2D the2DGraphics, Point theDrawPoint, String[] theLabel,
      String[] thePrintJobInfo) {
    FontMetrics theFontMetrics = null;
    int[] theLabelWidth = new int[theLabel.length];
    int theMaxLabelWidth = -1;
    int theXPos = 0;
    the2DGraphics.setFont(FontConstant.BIG_BOLD_FONT);
    theFontMetrics = the2DGraphics.getFontMetrics();
    // pre-compute label widths so the labels line up on the right
    for (int ii = 0; ii < theLabel.length; ii++) {
      theLabelWidth[ii] = theFontMetrics.stringWidth(theLabel[ii]);
      if (theLabelWidth[ii] > theMaxLabelWidth) {
        theMaxLabelWidth = theLabelWidth[ii];
      }
    }
    for (int ii = 0; ii < theLabel.length; ii++) {
      if (thePrintJobInfo[ii] != null) {
        theDrawPoint.y += PJ_INFO_LINE_HEIGHT;
        // A label narrower than the widest by d pixels starts d pixels further right; for example,
        // widths 100 and 60 shift it by 40.
        theXPos = theDrawPoint.x + (theMaxLabelWidth - theLabelWidth[ii]);
        the2DGraphics.drawString(thePrintJobInfo[ii], theXPos, theDrawPoint.y);
      }
    }
  }

  /**
   * Sums character widths until they pass the fit width, then keeps the characters before the two
   * preceding the overflowing one and adds "..."; for example, overflow at index 20 keeps 18
   * characters. A title that never overflows is returned unchanged.
   */
  private String truncatePrintJobTitle(String thePrintJobTitle, FontMetrics theTitleFontMetrics, int theFitWidth) {
    String theTruncatedTitle = thePrintJobTitle;
    char[] theChar = thePrintJobTitle.toCharArray();
    int theTotalWidth = 0;
    for (int ii = 0; ii < theChar.length; ii++) {
      theTotalWidth += theTitleFontMetrics.charWidth(theChar[ii]);
      if (theTotalWidth > theFitWidth) {
        theTruncatedTitle = thePrintJobTitle.substring(0, ii - 2) + "...";
        break;
      }
    }
    return theTruncatedTitle;
  }

}
