package jpdf.printer.text.html;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.CompositeView;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.BlockView;
import javax.swing.text.html.CSS;

import jpdf.manage.PrintManager;
import jpdf.printer.text.ViewUtility;

/**
 *
 * HtmlViewUtility provides utility methods for getting view information from
 * text components that use HTML kits.
 *
 *
 */
public class HtmlViewUtility extends ViewUtility {

  /**
   * Options that are used to adjust page breaks.
   */
  public static class BreakAdjustmentPreferences {

    /**
     * Limits are written as multiples of 72. 2 * 72 = 144, (int) (1.5 * 72) = 108 and (int) (0.5 *
     * 72) = 36.
     */
    public int maxEmptySpaceForHeaderElement = 2 * 72;
    public int maxEmptySpaceForDefinitionTermElement = (int) (1.5 * 72);
    public int maxEmptySpaceForTableElement = (int) (1.5 * 72);
    public int maxEmptySpaceForTableRowElement = 72;
    public int maxEmptySpaceForTopMargin = 80;
    public int maxEmptySpaceForOtherBlockElement = (int) (0.5 * 72);
  }

  /**
   * Options that are used to adjust page breaks, with separate limits for
   * each header level.
   */
  public static class AdjustBreakPreferences {

    /**
     * Each limit is the most blank space accepted at the page foot when the break is moved up to
     * the top of that kind of element.
     */
    public int maxEmptySpaceFor_H1_Element = 2 * 72;
    public int maxEmptySpaceFor_H2_Element = 2 * 72;
    public int maxEmptySpaceFor_H3_Element = (int) (1.5 * 72);
    public int maxEmptySpaceFor_Hx_Element = 72;
    public int maxEmptySpaceFor_TABLE_Element = (int) (1.5 * 72);
    public int maxEmptySpaceFor_TR_Element = 72;
    public int maxEmptySpaceFor_DT_Element = (int) (1.5 * 72);
    public int maxEmptySpaceForOtherBlockElement = (int) (0.5 * 72);
    public boolean examine_TR_contents = false;
    public int maxEmptySpaceForTopMargin = 80;

    public AdjustBreakPreferences() {
    }

    /**
     * Converts the older preferences. h1, h2 and h3 all take the single header limit, while the Hx
     * limit and examine_TR_contents keep their defaults because the older class has no fields for
     * them.
     */
    private AdjustBreakPreferences(
            BreakAdjustmentPreferences theOldPreferrences) {
      maxEmptySpaceFor_H1_Element = theOldPreferrences.maxEmptySpaceForHeaderElement;
      maxEmptySpaceFor_H2_Element = theOldPreferrences.maxEmptySpaceForHeaderElement;
      maxEmptySpaceFor_H3_Element = theOldPreferrences.maxEmptySpaceForHeaderElement;
      maxEmptySpaceFor_TABLE_Element = theOldPreferrences.maxEmptySpaceForTableElement;
      maxEmptySpaceFor_TR_Element = theOldPreferrences.maxEmptySpaceForTableRowElement;
      maxEmptySpaceFor_DT_Element = theOldPreferrences.maxEmptySpaceForDefinitionTermElement;
      maxEmptySpaceForOtherBlockElement = theOldPreferrences.maxEmptySpaceForOtherBlockElement;
      maxEmptySpaceForTopMargin = theOldPreferrences.maxEmptySpaceForTopMargin;
    }

    protected int computeMaxEmptySpaceForBlockElement(
            int thePageIndex,
            String theElementName,
            boolean isHeaderView,
            boolean isTableView,
            boolean isTableRowView, 
            boolean isInsideTableView) {
      // Header level takes precedence over table and row flags. Header names other than h1, h2 and
      // h3 use the Hx limit.
      int theMaxEmptySpace = maxEmptySpaceForOtherBlockElement;

      if (isHeaderView) {
        if (theElementName.equals("h1")) {
          theMaxEmptySpace = maxEmptySpaceFor_H1_Element;
        } else if (theElementName.equals("h2")) {
          theMaxEmptySpace = maxEmptySpaceFor_H2_Element;
        } else if (theElementName.equals("h3")) {
          theMaxEmptySpace = maxEmptySpaceFor_H3_Element;
        } else { // assume it is the same as h4, h5 or h6
          theMaxEmptySpace = maxEmptySpaceFor_Hx_Element;
        }
      } else if (isTableView) {
        theMaxEmptySpace = maxEmptySpaceFor_TABLE_Element;
      } else if (isTableRowView) {
        theMaxEmptySpace = maxEmptySpaceFor_TR_Element;
      }

      return theMaxEmptySpace;
    }
  }

  /**
   * Internal helper class to hold information about a view.
   */
  private static class ViewInfo {

    /**
     * RECTANGLE is the last allocation computed during the descent. It is set even when VIEW is
     * null.
     */
    private final View VIEW;
    private final Rectangle RECTANGLE;

    private ViewInfo(View theView, Rectangle theRectangle) {
      VIEW = theView;
      RECTANGLE = theRectangle;
    }
  }

  /**
   * Prevents instantiation of an HtmlViewUtility.
   */
  private HtmlViewUtility() {
  }

  /**
   * Returns an adjusted page break to avoid cutting certain view elements and
   * to avoid having too much blank space at the bottom of a page, using the
   * default adjustment preferences.
   *
   * @param theTextComponent is the text component to be displayed.
   * @param thePageIndex is the index of the page that ends at the break.
   * @param theCandidatePageBreak is the initial page break.
   * @param theMaximumPageBreak is the upper limit for the adjusted page break.
   * @return an adjusted page break, or the candidate page break if no change
   * should be made.
   */
  public static int adjustCandidatePageBreak(
          JTextComponent theTextComponent,
          int thePageIndex,
          int theCandidatePageBreak,
          int theMaximumPageBreak) {
    return adjustCandidatePageBreak(
            theTextComponent,
            thePageIndex,
            theCandidatePageBreak,
            theMaximumPageBreak,
            new AdjustBreakPreferences());
  }

  /**
   * Returns an adjusted page break to avoid cutting certain view elements and
   * to avoid having too much blank space at the bottom of a page.
   *
   * @param theTextComponent is the text component to be displayed.
   * @param thePageIndex is the index of the page that ends at the break.
   * @param theCandidatePageBreak is the initial page break.
   * @param theMaximumPageBreak is the upper limit for the adjusted page break.
   * @param thePreferences are the maximum amounts of blank space that are
   * acceptable for each kind of element.
   * @return an adjusted page break, or the candidate page break if no change
   * should be made.
   */
  public static int adjustCandidatePageBreak(
          JTextComponent theTextComponent,
          int thePageIndex,
          int theCandidatePageBreak,
          int theMaximumPageBreak,
          BreakAdjustmentPreferences thePreferences) {
    return adjustCandidatePageBreak(
            theTextComponent,
            thePageIndex,
            theCandidatePageBreak,
            theMaximumPageBreak,
            new AdjustBreakPreferences(thePreferences));
  }

  /**
   * Returns an adjusted page break to avoid cutting certain view elements and
   * to avoid having too much blank space at the bottom of a page.
   *
   * <p>
   * Header, table, table row, definition term and other block elements are
   * considered when adjusting breaks. The kind of element determines the
   * maximum amount of blank space that is acceptable at the page break.
   * <p>
   * The contents of table rows are only examined if the preferences ask for
   * it.
   *
   * @param theTextComponent is the text component to be displayed.
   * @param thePageIndex is the index of the page that ends at the break.
   * @param theCandidatePageBreak is the initial page break.
   * @param theMaximumPageBreak is the upper limit for the adjusted page break.
   * @param thePreferences are preferences for page split behavior.
   * @return an adjusted page break, or the candidate page break if no change
   * should be made.
   */
  public static int adjustCandidatePageBreak(
          JTextComponent theTextComponent,
          int thePageIndex,
          int theCandidatePageBreak,
          int theMaximumPageBreak,
          AdjustBreakPreferences thePreferences) {

    // Two units is enough to move a break off a line's top edge or above a table's top edge.
    final int CHOP_ADJUST = 2;

    Rectangle theViewRectangle = new Rectangle();
    ViewInfo theViewInfo = null;
    String theElementName = null;
    // The UI must be a BasicTextUI, or the cast throws before any adjustment.
    View theRootView = ((BasicTextUI) theTextComponent.getUI()).getRootView(theTextComponent);
    View theParentView = theRootView;
    View theChildView = null;
    View theAssociatedView = null;
    boolean isPageBlockView = false;
    boolean isHeaderView = false;
    boolean isTableView = false;
    boolean isTableRowView = false;
    boolean isTableComponentView = false;
    boolean isInsideTableView = false;
    int theViewIndex = 0;
    int theAdjustedPageBreak = theCandidatePageBreak;
    int theViewTop = 0;
    int theEmptySpace = 0;
    int theMaxEmptySpace = 0;
    int theViewBottom = 0;
    int theTextTop = 0;
    int theBreakCharIndex = 0;

    // The break character is the last one whose glyph ends at or above the candidate break, so the
    // descent follows the text that stays on this page.
    theBreakCharIndex = getCharIndexAtYOffset(theTextComponent, theCandidatePageBreak);

    // Descend through the view hierarchy toward the view containing the
    // character at the break.
    while (theViewIndex >= 0) {
      // With backward bias, an offset on a boundary between two children selects the one that ends
      // there. A result below zero means no child holds the offset, and the descent stops.
      theViewIndex = theParentView.getViewIndex(theBreakCharIndex, Position.Bias.Backward);

      if (theViewIndex < 0) {
        break;
      }

      theChildView = theParentView.getView(theViewIndex);
      theElementName = theChildView.getElement().getName();
      // The previous level's rectangle is passed in as the parent's allocation and reused, so each
      // child rectangle is placed within its parent's. The descent starts from an empty rectangle
      // at 0,0.
      theViewRectangle = (Rectangle) theParentView.getChildAllocation(theViewIndex, theViewRectangle);

      // A "center" wrapper is replaced by its first child, so the wrapped block is what gets
      // classified. The cast throws if the view is not a CompositeView. A wrapper with no children
      // is kept as it is.
      if (theElementName.equals("center")) {
        if (((CompositeView) theChildView).getViewCount() > 0) {
          theChildView = ((CompositeView) theChildView).getView(0);
          theElementName = theChildView.getElement().getName();
        }
      }

      // Any two-letter name starting with 'h' counts as a header. That covers h1 to h6 and also
      // any other two-letter name starting with 'h'.
      isHeaderView = (theElementName.length() == 2) && (theElementName.charAt(0) == 'h');
      isTableView = theElementName.equals("table");
      // Matched by class name rather than by type. The substring test also matches nested classes,
      // such as row and cell views, whose names begin with the TableView class name.
      isTableComponentView = theChildView.getClass().getName().indexOf("swing.text.html.TableView") >= 0;
      isPageBlockView = isHeaderView || isTableComponentView || (theChildView instanceof BlockView);

      if (isPageBlockView) {
        // Bottom is inclusive. For y = 100 and height = 50 it is 149.
        theViewBottom = theViewRectangle.y + theViewRectangle.height - 1;
        theViewTop = theViewRectangle.y;
        isTableRowView = theElementName.equals("tr");

        try {
          // A bottom of zero or less means the view has no usable allocation. Such a view is never
          // treated as ending on this page.
          if ((theViewBottom > 0)
                  && (theViewBottom <= theMaximumPageBreak)) {
            // The view ends on this page.
            if (theElementName.equals("html")) {
              // Break at the end of the page.
              theAdjustedPageBreak = theMaximumPageBreak;
              break;
            } else if (isTableView || isTableRowView) {
              // A table or row that fits entirely on the page ends the page just below its last
              // row of pixels, so nothing after it is pulled up.
              theAdjustedPageBreak = theViewBottom;
              break;
            }
          }

          theMaxEmptySpace = thePreferences.computeMaxEmptySpaceForBlockElement(
                  thePageIndex,
                  theElementName,
                  isHeaderView,
                  isTableView,
                  isTableRowView, 
                  isInsideTableView);

          if (isTableComponentView) {
            // If the view is part of a table, don't give up on this element until
            // the top of the enclosing table is known.
          } else {
            theTextTop = theTextComponent.modelToView(theChildView.getStartOffset()).y;

            // Text that starts below the candidate break belongs to the next page, so deeper views
            // are not examined.
            if (theTextTop > theCandidatePageBreak) {
              // The text of this view starts below the candidate break.
              break;
            } else if (theTextTop == theCandidatePageBreak) {
              // Slightly decrease the page break, so that it occurs between
              // lines of text.
              theCandidatePageBreak -= CHOP_ADJUST;
              theAdjustedPageBreak = theCandidatePageBreak;
              break;
            }
          }

          // A top of zero or less is treated as unallocated and skipped. A view starting below the
          // candidate cannot pull the break up.
          if (theViewTop > 0) {
            if (theViewTop > theCandidatePageBreak) {
              break;
            }
            // This is the blank space left at the page foot if the break moves up to the view's
            // top. With a maximum break of 720 and a top of 650 it is 70, which is within the 144
            // allowed for h1 but over the 36 for other blocks.
            theEmptySpace = theMaximumPageBreak - theViewTop;
            // Equal to the limit is accepted here. The header check at 390 uses a strict
            // comparison instead.
            if (theEmptySpace <= theMaxEmptySpace) {
              theAdjustedPageBreak = theViewTop;

              // Moves two units further up so the table's top edge is not cut off.
              if (isTableView) {

                // Make sure the top of the table is viewable.
                theAdjustedPageBreak -= CHOP_ADJUST;
              }

              // If the element containing this view is a <dd> element, try its <dt>
              // sibling instead.
              theAssociatedView = theElementName.equals("dd") ? theChildView : getContainingView(theChildView, "dd");

              // For a dd, or a view inside one, the preceding sibling is tried as well, measured
              // including its top margin. It is accepted only within the dt limit, which is
              // separate from the block limits above.
              if (theAssociatedView != null) {
                theAssociatedView = getPrecedingSiblingView(theAssociatedView);
                theViewTop = computeViewTop(theTextComponent,
                        theAssociatedView,
                        true);

                if (theViewTop > theCandidatePageBreak) {
                  break;
                }
                theEmptySpace = theMaximumPageBreak - theViewTop;

                if (theEmptySpace <= thePreferences.maxEmptySpaceFor_DT_Element) {
                  theAdjustedPageBreak = theViewTop;
                  theChildView = theAssociatedView;
                }
              }
              // The first block that fits the limit ends the descent, whether or not the dd
              // adjustment applied.
              break;
            }
          }
        } catch (Throwable theEx) {
          // Any failure while examining a block abandons all adjustment and returns the candidate
          // unchanged.
          PrintManager.handleException(theEx, false);
          return theCandidatePageBreak;
        }
      }

      // If option is set to consider table row contents, look through table row
      // elements. Otherwise, treat them as break points like other views.
      if (isTableRowView && !thePreferences.examine_TR_contents) {
        break;
      }

      theParentView = theChildView;

      // Once a table is entered, this stays true for every deeper level of the descent.
      if (isTableView) {
        // The following views are nested inside the table.
        isInsideTableView = true;
      }
    }

    try {
      // If a table follows and starts a short distance above the adjusted
      // break, move the page break up to the top of the table.
      theViewInfo = getFollowingContentViewInfo(theRootView, theChildView);

      // A following table that starts less than 30 above the adjusted break pulls the break up to
      // its top. An adjusted break of 700 with a table at 680 moves the break to 680.
      if ((theViewInfo != null) && (theViewInfo.VIEW != null) &&
              (theViewInfo.RECTANGLE.y < theAdjustedPageBreak)) {
        View theView = theViewInfo.VIEW;
        String theName = theView.getElement().getName();

        if (theName.equals("table") &&
                ((theAdjustedPageBreak - theViewInfo.RECTANGLE.y) < 30)) {
          theAdjustedPageBreak = theViewInfo.RECTANGLE.y;
        }
      }

      // If the preceding view is a header that starts close enough to the
      // bottom of the page, break above the header.
      if (!theElementName.equals("content")) {
        // Skipped when the descent ended on a "content" leaf. Otherwise a header just before the
        // final view can pull the break above itself.
        theViewInfo = null;
        theViewInfo = getPrecedingContentViewInfo(theRootView, theChildView);

        if ((theViewInfo != null) && (theViewInfo.VIEW != null)) {
          String theName = theViewInfo.VIEW.getElement().getName();
          isHeaderView = (theName.length() == 2) && (theName.charAt(0) == 'h');

          if (isHeaderView) {
            theEmptySpace = theMaximumPageBreak - theViewInfo.RECTANGLE.y;
            theMaxEmptySpace = thePreferences.computeMaxEmptySpaceForBlockElement(
                    thePageIndex,
                    theName,
                    true, false, false, false);

            // The header's own level chooses the limit. A header starting 100 above the maximum
            // break with an h1 limit of 144 moves the break to the header's top.
            if (theEmptySpace < theMaxEmptySpace) {
              theAdjustedPageBreak = theViewInfo.RECTANGLE.y;
            }
          }
        }
      }
    } catch (Throwable theEx) {
      // Errors in this phase are reported, and the break found by the descent is kept.
      PrintManager.handleException(theEx, false);
    }

    return theAdjustedPageBreak;
  }

  /**
   * Computes a break between pages based on the position of a view with the
   * specified element name and containing the given text, if not found,
   * <tt>-1</tt> is returned, and if an exception occurs while computing the
   * break point, <tt>-1</tt> is returned.
   *
   * @param theTextComponent is the Swing text component to be viewed.
   * @param theTargetElementName is the name of the element (such as "h1",
   * "table" or "tr") that should be at the top of one of the pages.
   * @param theTargetElementText is the text that the element must display.
   * @return an integer near the top of the specified view (before its borders
   * and padding), or -1.
   */
  public static int computeElementViewTopBreak(
          JTextComponent theTextComponent,
          String theTargetElementName,
          String theTargetElementText) {
    View theTargetView = null;
    int theBreak = -1;

    theTargetView = findView(theTextComponent, theTargetElementName, theTargetElementText);

    if (theTargetView == null) {
      return -1;
    }

    try {
      // On BadLocationException the result stays -1, the same as for a view that was not found.
      theBreak = computeViewTop(theTextComponent, theTargetView, false);
    } catch (BadLocationException theEx) {
    }

    return theBreak;
  }

  /**
   * Returns an array of integers representing page breaks based on the
   * positions of one or more views with the specified element name.
   *
   * @param theTextComponent is the Swing text component to be viewed.
   * @param theTargetElementName is the name of the element (such as "h1",
   * "table" or "tr") that should be at the top of one of the pages.
   * @return the integers near the top of each matching view (before its
   * borders and padding), or an empty array (<tt>new int[0]</tt>).
   */
  public static int[] computeElementViewTopBreaks(
          JTextComponent theTextComponent,
          String theTargetElementName) {
    View theRootView = theTextComponent.getUI().getRootView(theTextComponent);
    Vector theBreakVector = new Vector();
    int[] theBreakArray = null;
    Integer theBreak = null;

    // The name is lowercased and trimmed, and element names are compared exactly.
    theTargetElementName = theTargetElementName.toLowerCase().trim();
    computeElementViewTopBreaks(theTextComponent, theRootView, theTargetElementName, theBreakVector);

    theBreakArray = new int[theBreakVector.size()];

    for (int ii = 0; ii < theBreakArray.length; ii++) {
      theBreak = (Integer) theBreakVector.elementAt(ii);
      theBreakArray[ii] = theBreak.intValue();
    }

    return theBreakArray;
  }

  /**
   * Returns an array of integers representing page breaks based on the
   * positions of one or more views with the specified element name and text
   * pattern.
   *
   * @param theTextComponent is the Swing text component to be viewed.
   * @param theTargetElementName is the name of the element (such as "h1",
   * "table" or "tr") that should be at the top of one of the pages.
   * @param theTargetElementTextPattern is the regex pattern that the trimmed
   * text of the element must match.
   * @return the integers near the top of each matching view (before its
   * borders and padding), or an empty array (<tt>new int[0]</tt>).
   */
  public static int[] computeElementViewTopBreaks(
          JTextComponent theTextComponent,
          String theTargetElementName,
          String theTargetElementTextPattern) {
    Pattern theTargetTextPattern = null;
    View theRootView = theTextComponent.getUI().getRootView(theTextComponent);
    Vector theBreakVector = new Vector();
    int[] theBreakArray = null;
    Integer theBreak = null;

    // An invalid pattern throws PatternSyntaxException here. matches() requires the whole trimmed
    // text to match, not just a part of it.
    theTargetTextPattern = Pattern.compile(theTargetElementTextPattern);
    theTargetElementName = theTargetElementName.toLowerCase().trim();
    computeElementViewTopBreaks(
            theTextComponent,
            theRootView,
            theTargetElementName,
            theTargetTextPattern,
            theBreakVector);

    theBreakArray = new int[theBreakVector.size()];

    for (int ii = 0; ii < theBreakArray.length; ii++) {
      theBreak = (Integer) theBreakVector.elementAt(ii);
      theBreakArray[ii] = theBreak.intValue();
    }

    return theBreakArray;
  }

  /**
   * Finds the first view within the specified text component with the given
   * element name whose trimmed text equals the given text; if not found,
   * <tt>null</tt> is returned.
   *
   * @param theTextComponent is a Swing text component.
   * @param theTargetElementName is the name of the element with the given
   * text.
   * @param theTargetElementText is the text that the named element must
   * display.
   * @return the located view, or <tt>null</tt>.
   */
  public static View findView(
          JTextComponent theTextComponent,
          String theTargetElementName,
          String theTargetElementText) {
    View theRootView = theTextComponent.getUI().getRootView(theTextComponent);

    // Only trimmed, not lowercased, so the name must already match the element name's case.
    theTargetElementName = theTargetElementName.trim();
    return findView(theRootView, theTargetElementName, theTargetElementText);
  }

  /**
   * Returns the bottom y value of the last child of the first view below the
   * root view in the HTML view hierarchy.
   * @param theTextComponent is the Swing text component to be viewed.
   * @return the bottom y value, <tt>-1</tt> if the last child has no
   * allocation, or <tt>0</tt> if there are no children.
   */
  public static int getBodyViewBottom(JTextComponent theTextComponent) {
    Rectangle theRectangle = null;
    int theBottom = 0;
    int theChildCount = 0;
    // Measured on the root's first child, whose cast to CompositeView throws if it is some other
    // kind of view.
    View theRootView = ((BasicTextUI) theTextComponent.getUI()).getRootView(
            theTextComponent).getView(0);

    theChildCount = ((CompositeView) theRootView).getViewCount();

    if (theChildCount > 0) {
      theRectangle = (Rectangle) theRootView.getChildAllocation(
              theChildCount - 1, new Rectangle());

      if (theRectangle == null) {
        theBottom = -1;
      } else {
        // This bottom is exclusive, unlike the inclusive bottoms used while adjusting breaks.
        theBottom = theRectangle.y + theRectangle.height;
      }
    }

    return (theBottom);
  }

  /**
   * Determines if text at the specified y position of the specified text
   * component is within the viewing area of a table.
   * @param theTextComponent is the Swing text component to be viewed.
   * @param theYOffset is the position within the text component against which
   * to check for a table.
   * @return <tt>true</tt> if a view containing the specified position is or
   * descendent of a view named "table";
   * <tt>false</tt> otherwise.
   */
  public static boolean isTablePresent(JTextComponent theTextComponent,
          int theYOffset) {
    String theElementName = null;
    View theRootView = ((BasicTextUI) theTextComponent.getUI()).getRootView(theTextComponent);
    View theParentView = theRootView;
    View theChildView = null;
    boolean isTableView = false;
    int theViewIndex = 0;
    int theCharIndex = getCenterPointCharIndex(theTextComponent, theYOffset);

    // Descend through the view hierarchy toward the view containing the
    // character at the position.
    while (theViewIndex >= 0) {
      theViewIndex = theParentView.getViewIndex(theCharIndex, Position.Bias.Backward);

      if (theViewIndex < 0) {
        break;
      }

      theChildView = theParentView.getView(theViewIndex);
      theElementName = theChildView.getElement().getName();
      isTableView = theElementName.equals("table");

      // Stops at the first table on the path from the root, so nested tables give the same answer.
      if (isTableView) {
        return true;
      }

      theParentView = theChildView;
    }

    return isTableView;
  }

  /**
   * Adds the top of each view with the given element name to the vector.
   * @param theTextComponent is the text component containing the view.
   * @param theParentView is the view to be searched.
   * @param theTargetElementName is the name of the elements whose views are
   * searched for.
   * @param theBreakVector is a vector, modified to contain Integer break
   * values.
   */
  private static void computeElementViewTopBreaks(
          JTextComponent theTextComponent,
          View theParentView,
          String theTargetElementName,
          Vector theBreakVector) {
    String theViewElementName = theParentView.getElement().getName();
    View theChildView = null;
    int theChildViewCount = 0;
    int theViewTop = 0;

    // A matching view contributes its top and is not searched inside, so nested elements of the
    // same name add nothing.
    if (theViewElementName.equals(theTargetElementName)) {
      try {
        theViewTop = computeViewTop(theTextComponent, theParentView, false);
        theBreakVector.add(new Integer(theViewTop));
      } catch (BadLocationException theEx) {
      }

      // Do not iterate over any inner elements.
      return;
    }

    theChildViewCount = theParentView.getViewCount();

    for (int ii = 0; ii < theChildViewCount; ii++) {
      theChildView = theParentView.getView(ii);

      // Skip content elements.
      if (!theChildView.getElement().getName().equals("content")) {
        computeElementViewTopBreaks(
                theTextComponent,
                theChildView,
                theTargetElementName,
                theBreakVector);
      }
    }
  }

  /**
   * Adds the top of each view with the given element name whose text matches
   * the pattern to the vector.
   *
   * @param theTextComponent is the Swing text component to be viewed.
   * @param theParentView is the view to be searched.
   * @param theTargetElementName is the name of the element that should be at
   * the top of one of the pages.
   * @param theTargetTextPattern is the regular expression that the text in the
   * element being searched for must match.
   * @param theBreakVector is for internal recursive use, must be initialized
   * to a new Vector, <tt>new Vector()</tt>, in the first call.
   */
  private static void computeElementViewTopBreaks(
          JTextComponent theTextComponent,
          View theParentView,
          String theTargetElementName,
          Pattern theTargetTextPattern,
          Vector theBreakVector) {
    String theViewElementName = theParentView.getElement().getName();
    String theViewElementText = null;
    View theChildView = null;
    int theChildViewCount = 0;
    int theViewTop = 0;

    if (theViewElementName.equals(theTargetElementName)) {
      try {
        // Found named view; check the text it displays.
        theViewElementText = getViewText(theParentView).trim();

        // A named view whose text does not match is still searched inside for matching
        // descendants.
        if (theTargetTextPattern.matcher(theViewElementText).matches()) {
          theViewTop = computeViewTop(theTextComponent, theParentView, false);
          theBreakVector.add(new Integer(theViewTop));
          // Do not iterate over any inner elements.
          return;
        }
      } catch (BadLocationException theEx) {
      }
    }

    theChildViewCount = theParentView.getViewCount();

    for (int ii = 0; ii < theChildViewCount; ii++) {
      theChildView = theParentView.getView(ii);

      // Skip content elements.
      if (!theChildView.getElement().getName().equals("content")) {
        computeElementViewTopBreaks(theTextComponent, theChildView, theTargetElementName, theTargetTextPattern, theBreakVector);
      }
    }
  }

  /**
   * Computes an integer near the top of the specified view, e.g. before
   * associated margins, if requested.
   *
   * @param theTextComponent is the Swing text component to be viewed.
   * @param theView is the view whose position is to be computed.
   * @param isOuterMarginIncluded whether the top margin of the view is
   * included.
   * @return the y offset of the top of the specified view.
   */
  private static int computeViewTop(
          JTextComponent theTextComponent,
          View theView,
          boolean isOuterMarginIncluded) throws BadLocationException {
    Rectangle theViewRectangle = null;
    int theViewCharOffset = theView.getStartOffset();
    int theViewTop = 0;

    // A view starting at offset 0 keeps a top of 0 without being measured. Otherwise the result
    // can fall below zero when the spacing exceeds the text's y.
    if (theViewCharOffset > 0) {
      theViewRectangle = theTextComponent.modelToView(theViewCharOffset);

      // Conservatively, assume the cut point will be the top of the space
      // defined by the view (above any top margin, padding and border).
      theViewTop = theViewRectangle.y - computeViewTopSpace(theView, isOuterMarginIncluded);
    }

    return theViewTop;
  }

  /**
   * Computes the space above the text of the specified view, from its top
   * padding, border and, if requested, margin, plus the top spacing of its
   * first descendants.
   *
   * @param theParentView is the view whose top space is to be computed.
   * @param isOuterMarginIncluded whether the top margin of the view is
   * included.
   * @return the space above the text of the specified view.
   */
  private static int computeViewTopSpace(
          View theParentView, boolean isOuterMarginIncluded) {
    // Added with a visible top border only when the outer margin is left out.
    final int MINIMUM_TOP_MARGIN = 4;
    AttributeSet theAttributeSet = theParentView.getAttributes();
    View theChildView = null;
    Object theAttributeValue = null;
    float theTopSpace = 0.0f;
    float theBorderWidth = 0.0f;

    // With 5px padding, a 1px border and the margin excluded, the space is 5 + 1 + 4 = 10 before
    // descendants are added.
    theAttributeValue = theAttributeSet.getAttribute(CSS.Attribute.PADDING_TOP);

    if (theAttributeValue != null) {
      theTopSpace += getCssLengthValue(theAttributeValue);
    }

    // If a top border is displayed, also include a minimum top margin width.
    theAttributeValue = theAttributeSet.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);
    if (theAttributeValue != null) {
      theBorderWidth = getCssLengthValue(theAttributeValue);

      if (theBorderWidth > 0.0f) {
        theTopSpace += theBorderWidth;

        if (!isOuterMarginIncluded) {
          theTopSpace += MINIMUM_TOP_MARGIN;
        }
      }
    }

    if (isOuterMarginIncluded) {
      theAttributeValue = theAttributeSet.getAttribute(CSS.Attribute.MARGIN_TOP);

      if (theAttributeValue != null) {
        theTopSpace += getCssLengthValue(theAttributeValue);
      }
    }

    // Add the top spacing of each first child view down the hierarchy.
    while ((theParentView instanceof CompositeView) && (((CompositeView) theParentView).getViewCount() != 0)) {
      // Descendants add their padding, border and margin whether or not the outer margin was
      // requested, following first children down to a leaf.
      theChildView = ((CompositeView) theParentView).getView(0);
      theAttributeSet = theChildView.getAttributes();
      theAttributeValue = theAttributeSet.getAttribute(CSS.Attribute.PADDING_TOP);

      if (theAttributeValue != null) {
        theTopSpace += getCssLengthValue(theAttributeValue);
      }

      theAttributeValue = theAttributeSet.getAttribute(CSS.Attribute.BORDER_TOP_WIDTH);

      if (theAttributeValue != null) {
        theTopSpace += getCssLengthValue(theAttributeValue);
      }

      theAttributeValue = theAttributeSet.getAttribute(CSS.Attribute.MARGIN_TOP);

      if (theAttributeValue != null) {
        theTopSpace += getCssLengthValue(theAttributeValue);
      }

      theParentView = theChildView;
    }

    // The float sum is truncated, so 10.5 becomes 10.
    return (int) theTopSpace;
  }

  /**
   * Finds the first view at or below the given view with the given element
   * name whose trimmed text equals the given text; if not found,
   * <tt>null</tt> is returned.
   *
   * @param theParentView is the view to be searched.
   * @param theTargetElementName is the name of the element with the given
   * text.
   * @param theTargetElementText is the text that the named element must
   * display.
   */
  private static View findView(
          View theParentView,
          String theTargetElementName,
          String theTargetElementText) {
    String theViewElementName = theParentView.getElement().getName();

    String theViewElementText = null;
    View theChildView = null;
    View theFoundView = null;
    int theChildViewCount = 0;

    if (theViewElementName.equals(theTargetElementName)) {
      try {
        // Found named view; check the text it displays.
        theViewElementText = getViewText(theParentView).trim();

        // Exact, case-sensitive comparison with the trimmed text.
        if (theTargetElementText.equals(theViewElementText)) {
          return theParentView;
        }
      } catch (BadLocationException theEx) {
      }
    }

    theChildViewCount = theParentView.getViewCount();

    for (int ii = 0; ii < theChildViewCount; ii++) {
      theChildView = theParentView.getView(ii);

      // Skip content elements.
      if (!theChildView.getElement().getName().equals("content")) {
        theFoundView = findView(theChildView, theTargetElementName, theTargetElementText);

        if (theFoundView != null) {
          return theFoundView;
        }
      }
    }

    return theFoundView;
  }

  /**
   * Returns the position within the text component of the center point for
   * reading character positions.
   * @param theTextComponent is a Swing text component (generally a JTextPane
   * or JEditorPane).
   * @param theYOffset is the y position of the text characters at the center
   * point for reading character positions.
   * @return the position of the character closest to the specified y position
   * at the horizontal center of the text component.
   */
  private static int getCenterPointCharIndex(
          JTextComponent theTextComponent, int theYOffset) {
    Insets theInsets = theTextComponent.getInsets();
    int theCharOffset = 0;
    int theCenterX = 0;

    // With left and right insets of 10 and a width of 620, x is 10 + 600 / 2 = 310.
    theCenterX = theInsets.left + ((theTextComponent.getWidth() -
            (theInsets.left + theInsets.right)) / 2);
    theCharOffset = theTextComponent.viewToModel(new Point(theCenterX,
            theYOffset));
    return theCharOffset;
  }

  /**
   * Returns the position of the last character, searching back from a point
   * slightly below the specified y position at the horizontal center, whose
   * bottom is at or above the specified y position.
   *
   * @param theTextComponent is a Swing text component (generally a JTextPane
   * or JEditorPane).
   * @param theYOffset is the position from which to find the nearest upper
   * character position.
   * @return the position of the character closest to the specified y position.
   */
  private static int getCharIndexAtYOffset(
          JTextComponent theTextComponent, int theYOffset) {
    Rectangle theCharRectangle = null;
    int theCharBottom = 0;
    // Starts 20 below the requested offset, then steps back one character at a time until a
    // character's bottom is at or above the offset. If index 0 is reached, it is returned without
    // being checked. On BadLocationException the exception is reported and the current index is
    // returned.
    int theCharIndex = getCenterPointCharIndex(theTextComponent, theYOffset + 20);

    try {
      while (theCharIndex > 0) {
        theCharRectangle = theTextComponent.modelToView(theCharIndex);
        theCharBottom = theCharRectangle.y + theCharRectangle.height - 1;

        if (theCharBottom <= theYOffset) {
          return theCharIndex;
        }

        theCharIndex--;
      }
    } catch (BadLocationException theEx) {
      PrintManager.handleException(theEx);
    }

    return theCharIndex;
  }

  /**
   * Returns the view that contains the specified view and is named
   * theContainingElementName.
   *
   * @param theView is a Swing text view.
   * @param theContainingElementName is the name of the element that contains
   * the specified view.
   * @return the view containing the specified view and is named
   * theContainingElementName, or <tt>null</tt> if not found.
   */
  private static View getContainingView(View theView,
          String theContainingElementName) {
    String theElementName = null;
    View theParentView = theView.getParent();
    View theContainingView = null;

    // The search starts from the parent, so the view itself never matches.
    while (theParentView != null) {
      theElementName = theParentView.getElement().getName();

      if (theElementName.equals(theContainingElementName)) {
        theContainingView = theParentView;
        break;
      }

      theParentView = theParentView.getParent();
    }

    return theContainingView;
  }

  /**
   * Returns the numeric value of the attribute value as a floating point
   * number. If not a valid number, 0 is returned.
   * @param theAttributeValue is an object representing an CSS value (such as a
   * margin width or a padding width).
   * @return the corresponding float value.
   */
  private static float getCssLengthValue(Object theAttributeValue) {
    String theValueString = theAttributeValue.toString();
    float theLengthValue = 0.0f;

    // Only a "px" suffix is stripped. Values in other units fail to parse and count as 0.
    if (theValueString.endsWith("px")) {
      theValueString = theValueString.substring(0, theValueString.length() - 2);
    }

    try {
      theLengthValue = Float.valueOf(theValueString);
    } catch (NumberFormatException theEx) {
      theLengthValue = 0.0f;
    }

    return theLengthValue;
  }

  /**
   * Returns information about the view that follows the specified view. The
   * view in the returned information is <tt>null</tt> if none is found.
   *
   * @param theRootView is a root view representing an HTML view.
   * @param theView is a view that is descendent of the root view.
   * @return the following view and its allocation.
   */
  private static ViewInfo getFollowingContentViewInfo(View theRootView,
          View theView) {
    Rectangle theViewRectangle = new Rectangle();
    View theParentView = theRootView;
    View thePositionView = null;
    View theFollowingContentView = null;

    // getEndOffset is already one past the view's last character, so this probes the character
    // after that. The test at 1006 then accepts any view starting at or after the given view's end
    // offset.
    int theViewCharOffset = theView.getEndOffset() + 1;
    int theViewIndex = 0;

    // Descend through the view hierarchy toward the view containing the
    // character after the specified view.
    if (theViewCharOffset < theRootView.getEndOffset()) {
      while (theViewIndex >= 0) {
        theViewIndex = theParentView.getViewIndex(theViewCharOffset, Position.Bias.Backward);

        if (theViewIndex < 0) {
          // A descent ending inside an image leaf takes that image as the neighbouring view.
          if (theParentView.getElement().getName().equals("img")) {
            theFollowingContentView = theParentView;
          }

          break;
        }

        theViewRectangle = (Rectangle) theParentView.getChildAllocation(theViewIndex, theViewRectangle);
        thePositionView = theParentView.getView(theViewIndex);

        if (thePositionView.getStartOffset() >= theViewCharOffset - 1) {
          theFollowingContentView = thePositionView;
          break;
        }

        theParentView = thePositionView;
      }
    }

    return new ViewInfo(theFollowingContentView, theViewRectangle);
  }

  /**
   * Returns information about the view that precedes the specified view. The
   * view in the returned information is <tt>null</tt> if none is found.
   *
   * @param theRootView is a root view representing an HTML view.
   * @param theView is a view that is descendent of the root view.
   * @return the preceding view and its allocation.
   */
  private static ViewInfo getPrecedingContentViewInfo(View theRootView,
          View theView) {
    Rectangle theViewRectangle = new Rectangle();
    View theParentView = theRootView;
    View thePositionView = null;
    View theFollowingContentView = null;

    int theViewStartOffset = theView.getStartOffset();
    int theEndOffset = 0;
    // This is the character just before the view's start.
    int theViewCharOffset = theViewStartOffset - 1;
    int theViewIndex = 0;

    // Descend through the view hierarchy toward the view containing the
    // character before the specified view.
    if (theViewCharOffset < theRootView.getEndOffset()) {
      while (theViewIndex >= 0) {
        theViewIndex = theParentView.getViewIndex(theViewCharOffset, Position.Bias.Backward);

        if (theViewIndex < 0) {
          if (theParentView.getElement().getName().equals("img")) {
            theFollowingContentView = theParentView;
          }

          break;
        }

        theViewRectangle = (Rectangle) theParentView.getChildAllocation(theViewIndex, theViewRectangle);
        thePositionView = theParentView.getView(theViewIndex);

        theEndOffset = thePositionView.getEndOffset();

        // Accepts a view whose end offset lies between two before the given view's start and that
        // start. For a start of 120 the probe is 119 and end offsets 118 to 120 qualify.
        if ((theEndOffset >= theViewCharOffset - 1) &&
                (theEndOffset <= theViewStartOffset)) {
          theFollowingContentView = thePositionView;
          break;
        }

        theParentView = thePositionView;
      }
    }

    return new ViewInfo(theFollowingContentView, theViewRectangle);
  }
}
