/*
 * A fixed set of four page layouts, each a constant that wraps an index from 0 to 3. The private
 * constructor means no other instances are created outside this class.
 */
package jpdf.gui.preview2;

import java.io.Serializable;

public final class PageLayout implements Serializable {

  private static final long serialVersionUID = 200L;

  public static final PageLayout SINGLE_PAGE = new PageLayout(0);
  public static final PageLayout SINGLE_ROW = new PageLayout(1);
  public static final PageLayout SINGLE_COL = new PageLayout(2);
  public static final PageLayout FULL_GRID = new PageLayout(3);

  private final int LAYOUT_INDEX;

  private PageLayout(int theIndex) {
    LAYOUT_INDEX = theIndex;
  }

  public boolean equals(Object theObject) {
    if (theObject == null) return false;
    if (this == theObject) return true;
    // Requires an exact class match, then compares indexes through hashCode, so a deserialized
    // copy equals its constant even when it is a different object.
    if (theObject.getClass() != PageLayout.class) return false;
    return LAYOUT_INDEX == theObject.hashCode();
  }

  public int hashCode() {
    return LAYOUT_INDEX;
  }

  public String toString() {
    return "PageLayout [" + LAYOUT_INDEX + "]";
  }
}
