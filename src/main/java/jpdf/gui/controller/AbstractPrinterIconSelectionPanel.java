/*
 * Shows one icon per print service in a grid and lets the user pick one by mouse or arrow keys,
 * passing each choice to the superclass's setSelectedPrintService. initializeSelectionList sorts
 * the services, clears the panel and calls the subclass's loadPrinterIcons. Each grid cell is a
 * PrinterIconPanel wrapping an AbstractPrinterIconLabel, and the label's opacity stores whether it
 * is selected. Focus changes recolour every icon, and selection reads isFocusOwner to choose the
 * foreground colour. When the panel sits in the scroll pane built by createContainingScrollPane,
 * its height is fitted to a row count and arrow-key moves scroll the selected row into view.
 */
package jpdf.gui.controller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import jpdf.manage.ResourceAdministrator;
import jpdf.printer.swing.DoNotPrintConfigure;

import priritec.gui.ability.InputFocusable;
import priritec.gui.layout.RowLayout;
import priritec.gui.plaf.PlafPainter;
import priritec.gui.utility.UIUtility;
import priritec.system.utility.ImageUtility;

/**
 * Subclasses fill the grid in loadPrinterIcons and return a value of zero or more when the default
 * service got an icon. Keyboard navigation casts every component to PrinterIconPanel, so the grid
 * should hold only those.
 */
public abstract class AbstractPrinterIconSelectionPanel extends AbstractPrintServiceSelectorPanel implements
  FocusListener,
  InputFocusable {

  /**
   * Pixel gap between grid columns; setColCountToFit adds it to the icon width to get one column's
   * width.
   */
  private static final int HORIZONTAL_GAP_WIDTH = 3;

  /**
   * Pixel gap between grid rows; getRowHeight adds one gap back, so that each row's height
   * includes its gap.
   */
  private static final int VERTICAL_GAP_WIDTH = 1;

  /**
   * Width of the empty border on every side, which is why sizing code subtracts or adds it twice.
   */
  private static final int BORDER_WIDTH = 3;

  /**
   * Shared by all icon labels: each label adds it when built, and setEnabled removes it or adds it
   * again.
   */
  protected final IconSelectionListener SELECTION_LISTENER = new IconSelectionListener();

  /**
   * Gives the panel keyboard focus on a press in blank space, either on this panel or on its
   * ContainingPanel.
   */
  private final MousePressListener MOUSE_PRESS_LISTENER = new MousePressListener();

  private final Border SPACE_BORDER = BorderFactory.createEmptyBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH,
    BORDER_WIDTH);

  /**
   * Labels compare their service with this one to mark themselves as the default and to start out
   * selected.
   */
  protected final PrintService DEFAULT_PRINT_SERVICE;

  /**
   * Number of icon rows the enclosing scroll pane is sized to show; initializeSelectionList lowers
   * it when the grid has fewer rows.
   */
  private final int VIEWPORT_ROW_COUNT;

  // Constructors --------------------------------------------------------------

  public AbstractPrinterIconSelectionPanel(Locale theLocale, String theName, PrintService theDefaultPrintService,
    int theColCount, int theViewportRowCount) {
    super(theLocale, theName);
    this.DEFAULT_PRINT_SERVICE = theDefaultPrintService;
    this.VIEWPORT_ROW_COUNT = theViewportRowCount;
    // Runs after both final fields are set, so the layout and listeners are installed before any
    // icons are loaded.
    this.initializeContents(theColCount);
  }

  //Printer selection panel methods --------------------------------------------

  public JScrollPane createContainingScrollPane() {
    JScrollPane theScrollPane = null;
    JScrollBar theScrollBar = null;
    // The panel is wrapped in a ContainingPanel, not placed directly in the viewport; setEnabled
    // relies on that parent type to toggle the parent's listener and opacity.
    theScrollPane = new JScrollPane(new ContainingPanel(this));
    // The scroll pane and both scroll bars are made non-focusable, so focus stays on this panel
    // and its arrow-key listener.
    theScrollPane.setFocusable(false);
    theScrollBar = theScrollPane.getVerticalScrollBar();
    theScrollBar.setFocusable(false);
    // A 3-pixel unit increment gives fine-grained scrolling on each click of the scroll bar
    // arrows.
    theScrollBar.setUnitIncrement(3);
    theScrollBar = theScrollPane.getHorizontalScrollBar();
    theScrollBar.setFocusable(false);
    theScrollBar.setUnitIncrement(3);
    return theScrollPane;
  }

  //FocusListener methods ------------------------------------------------------

  @Override
  public void focusGained(FocusEvent theEvent) {
    // Selected icons take the selection colours only while the panel holds focus; focusLost
    // switches them back to black on the control colour.
    this.setIconColors(true);
  }

  @Override
  public void focusLost(FocusEvent theEvent) {
    this.setIconColors(false);
  }

  //Public instance methods ----------------------------------------------------

  @Override
  public void initializeSelectionList(PrintService[] thePrintServiceList) {
    JScrollPane theContainingScrollPane = null;
    Dimension theSize = null;
    Insets theScrollPaneInsets = null;
    int theDefaultIconIndex = 0;
    int theViewportRowCount = this.VIEWPORT_ROW_COUNT;
    int theIconRowCount = 0;
    // Arrays.sort sorts the caller's array in place, so the caller sees the new order.
    Arrays.sort(thePrintServiceList, AbstractPrintServiceSelectorPanel.PRINT_SERVICE_COMPARATOR);
    // Removing the old icons first lets this method be called again without duplicating icons.
    this.removeAll();
    theDefaultIconIndex = this.loadPrinterIcons(thePrintServiceList, this.DEFAULT_PRINT_SERVICE);
    // Calls the superclass directly, because labels for the default service already marked
    // themselves selected in their constructor and only the recorded service needs setting.
    if (theDefaultIconIndex >= 0) {
      super.setSelectedPrintService(this.DEFAULT_PRINT_SERVICE);
    }
    theIconRowCount = this.getRowCount();
    // Example: with VIEWPORT_ROW_COUNT 4 and 2 icon rows the viewport shows 2 rows; it never drops
    // below getMinimumRowCount, which is 1 here.
    if (theViewportRowCount > theIconRowCount) {
      int theMinimumRowCount = this.getMinimumRowCount();
      theViewportRowCount = (theIconRowCount < theMinimumRowCount ? theMinimumRowCount : theIconRowCount);
    }
    theContainingScrollPane = UIUtility.getAncestorScrollPane(this);
    if (theContainingScrollPane != null) {
      theScrollPaneInsets = theContainingScrollPane.getInsets();
      theSize = theContainingScrollPane.getPreferredSize();
      // Example: 3 rows of 41 pixels, a 3-pixel border and scroll pane insets of 1 and 1 give 123
      // + 6 + 2 = 131. Only the height changes, and the scroll pane keeps its preferred width.
      theSize.height = (theViewportRowCount * this.getRowHeight() + BORDER_WIDTH * 2) + (theScrollPaneInsets.top
        + theScrollPaneInsets.bottom);
      theContainingScrollPane.setPreferredSize(theSize);
    }
  }

  /**
   * Needs at least one component and a parent. Example: a parent 200 pixels wide and icons 60 wide
   * give cells of 63 and 200 / 63 = 3 columns; narrower parents still get 1 column.
   */
  public void setColCountToFit() {
    Component theFirstIconPanel = this.getComponent(0);
    GridLayout theLayout = (GridLayout) this.getLayout();
    int theCellWidth = theFirstIconPanel.getSize().width + HORIZONTAL_GAP_WIDTH;
    int theContainerWidth = 0;
    int theFitCols = 0;
    theContainerWidth = this.getParent().getWidth();
    theFitCols = theContainerWidth / theCellWidth;
    if (theFitCols < 1) {
      theFitCols = 1;
    }
    theLayout.setColumns(theFitCols);
  }

  @Override
  public void setEnabled(boolean isEnabled) {
    Component[] theComponentList = this.getComponents();
    Container theParent = null;
    // Acts only on a real change of state, so listeners are never added twice or removed when they
    // are absent.
    if (isEnabled != this.isEnabled()) {
      super.setEnabled(isEnabled);
      theParent = this.getParent();
      if (isEnabled) {
        // Opacity follows the enabled state, so the white background is painted only while the
        // panel is enabled.
        this.setOpaque(true);
        this.addMouseListener(MOUSE_PRESS_LISTENER);
        if (theParent instanceof ContainingPanel) {
          theParent.addMouseListener(MOUSE_PRESS_LISTENER);
          ((JPanel) theParent).setOpaque(true);
        }
        for (int ii = 0; ii < theComponentList.length; ii++) {
          if (theComponentList[ii] instanceof PrinterIconPanel) {
            ((PrinterIconPanel) theComponentList[ii]).getIconLabel().addMouseListener(SELECTION_LISTENER);
          }
        }
      } else {
        this.setOpaque(false);
        this.removeMouseListener(MOUSE_PRESS_LISTENER);
        if (theParent instanceof ContainingPanel) {
          theParent.removeMouseListener(MOUSE_PRESS_LISTENER);
          ((JPanel) theParent).setOpaque(false);
        }
        for (int ii = 0; ii < theComponentList.length; ii++) {
          if (theComponentList[ii] instanceof PrinterIconPanel) {
            ((PrinterIconPanel) theComponentList[ii]).getIconLabel().removeMouseListener(SELECTION_LISTENER);
          }
        }
      }
    }
  }

  @Override
  public PrintService setSelectedPrintService(PrintService thePrintService) {
    // Routes the selection through the icons, which also forwards the service to the superclass,
    // and returns the argument unchanged.
    this.setSelectedIcon(thePrintService);
    return thePrintService;
  }

  protected int getColumnCount() {
    return ((GridLayout) this.getLayout()).getColumns();
  }

  /**
   * @return the number of rows needed to display all print head icons
   */
  protected int getRowCount() {
    // Ceiling division of the component count by the column count. Example with 3 columns: 7 icons
    // give 6 / 3 = 2, plus 1 makes 3 rows; 6 icons give 1.67, truncated to 1, plus 1 makes 2 rows;
    // 0 icons give 1 row.
    return (int) ((float) (this.getComponentCount() - 1) / this.getColumnCount()) + 1;
  }

  /**
   * @return the height of one row of printer icons
   */
  protected int getRowHeight() {
    int theRowCount = this.getRowCount();
    // n rows have only n - 1 gaps, so one gap is added back to make each row's share include a
    // gap. Example: 3 rows of 40 with gaps of 1 give a preferred height of 128, and 128 - 6 + 1 =
    // 123, so each row is 41.
    int theAvailableHeight = this.getPreferredSize().height - BORDER_WIDTH * 2 + VERTICAL_GAP_WIDTH;
    if (theRowCount == 0) {
      return 0;
    } else {
      return theAvailableHeight / theRowCount;
    }
  }

  //Protected instance methods -------------------------------------------------

  protected abstract int loadPrinterIcons(PrintService[] thePrintServiceList, PrintService theDefaultPrintService);

  /**
   * Package-private hook for the smallest number of rows the viewport is sized to.
   */
  int getMinimumRowCount() {
    return 1;
  }

  /**
   * @return the index of the currently selected icon, or -1 when no icon is selected
   */
  private int getSelectedIconIndex() {
    // Scans in component order, so the result is also the grid position that the row and column
    // arithmetic uses.
    PrinterIconPanel theIconPanel = null;
    Component[] theComponentList = this.getComponents();
    int theSelectedIconIndex = -1;
    for (int ii = 0; ii < theComponentList.length; ii++) {
      if (theComponentList[ii] instanceof PrinterIconPanel) {
        theIconPanel = (PrinterIconPanel) theComponentList[ii];
        if (theIconPanel.isSelected()) {
          theSelectedIconIndex = ii;
          break;
        }
      }
    }
    return theSelectedIconIndex;
  }

  private void initializeContents(int theColCount) {
    // Zero rows lets GridLayout add as many rows as needed while keeping the given number of
    // columns.
    this.setLayout(new GridLayout(0, theColCount, HORIZONTAL_GAP_WIDTH, VERTICAL_GAP_WIDTH));
    this.setBackground(Color.WHITE);
    this.setOpaque(true);
    this.setBorder(SPACE_BORDER);
    // The panel must be focusable for IconNavigationKeyListener to receive key events.
    this.setFocusable(true);
    this.setRequestFocusEnabled(true);
    this.addFocusListener(this);
    this.addKeyListener(new IconNavigationKeyListener());
    this.addMouseListener(MOUSE_PRESS_LISTENER);
    // This listener removes itself after the first resize.
    this.addComponentListener(new ComponentSizedListener());
  }

  /**
   * selects and scrolls to the icon at the given offset from the current icon
   * @param theIndexOffset the offset of the icon to be selected from the current icon
   */
  private void selectIcon(int theIndexOffset) {
    PrinterIconPanel theIconPanel = null;
    Component[] theComponentList = this.getComponents();
    int theOldSelectedIconIndex = this.getSelectedIconIndex();
    int theNewSelectedIconIndex = 0;

    // Example with 3 columns and 7 icons: from index 4, DOWN gives 7, which is out of range, so
    // nothing changes. With nothing selected the old index is -1, so RIGHT selects index 0 and
    // LEFT gives -2, which is ignored.
    theNewSelectedIconIndex = theOldSelectedIconIndex + theIndexOffset;
    // ensure that the new index is in the allowed range
    if (theNewSelectedIconIndex >= 0 && theNewSelectedIconIndex < theComponentList.length) {
      theIconPanel = (PrinterIconPanel) theComponentList[theNewSelectedIconIndex];
      // select the new icon
      this.setSelectedIcon(theIconPanel.getIconLabel());
      // Scrolls only when the row changes, checked by comparing the y positions of the two icons,
      // or when nothing was selected before.
      if (theOldSelectedIconIndex < 0
        || theComponentList[theNewSelectedIconIndex].getY() != theComponentList[theOldSelectedIconIndex].getY()) {
        // scroll to new icon if it is displayed in a new row
        this.scrollVericallyToIcon(false, theNewSelectedIconIndex);
      }
    }
  }

  /**
   * scroll vertically so that the icon with the given index is visible
   */
  private void scrollVericallyToIcon(boolean isInitialScroll, int theIconIndex) {
    JScrollPane theContainingScrollPane = UIUtility.getAncestorScrollPane(this);
    JViewport theContainingViewport = null;
    int theColCount = 0;
    int theIconRowIndex = 0;
    int theRowHeight = 0;
    int theViewYPos = 0;
    int theViewHeight = 0;
    int theIconYPos = 0;

    // Scrolling happens only when the vertical scroll bar is visible; otherwise every row is
    // already shown.
    if (theContainingScrollPane != null && theContainingScrollPane.getVerticalScrollBar().isVisible()) {
      theColCount = this.getColumnCount();
      // Derives the icon's top edge from its grid row and the row height, not from the component's
      // own bounds.
      theIconRowIndex = theIconIndex / theColCount;
      theRowHeight = this.getRowHeight();
      theIconYPos = theRowHeight * theIconRowIndex;
      theContainingViewport = theContainingScrollPane.getViewport();
      theViewYPos = theContainingViewport.getViewPosition().y;
      theViewHeight = theContainingViewport.getHeight();
      // Example: view height 100, row 41, icon top 123, view top 0; 164 exceeds 100, so a
      // non-initial move gives 123 - 100 + 41 + 2 = 66 and the row ends 2 pixels above the view's
      // bottom. An initial scroll, or a view shorter than two rows, puts the row at the top
      // instead.
      if (theIconYPos < theViewYPos) {
        // icon is above viewport bounds
        theViewYPos = theIconYPos;
      } else if (theIconYPos + theRowHeight > theViewYPos + theViewHeight) {
        // icon is below viewport bounds
        if (!isInitialScroll && theViewHeight >= 2 * theRowHeight) {
          theViewYPos = theIconYPos - theViewHeight + theRowHeight + 2;
        } else {
          theViewYPos = theIconYPos;
        }
      }
      // The x coordinate is always 0, so each vertical scroll also resets any horizontal scroll.
      theContainingViewport.setViewPosition(new Point(0, theViewYPos));
    }
  }

  /**
   * Every label gets the background colour, but only opaque labels, which are the selected ones,
   * paint it.
   */
  private void setIconColors(boolean isFocussed) {
    PrinterIconPanel theIconPanel = null;
    Component[] theComponentList = this.getComponents();
    Color theIconBackground = null;
    Color theSelectedIconForeground = null;
    Color theUnselectedIconForeground = Color.BLACK;

    if (isFocussed) {
      theSelectedIconForeground = PlafPainter.SELECTION_FOREGROUND_COLOR;
      theIconBackground = PlafPainter.SELECTION_BACKGROUND_COLOR;
    } else {
      theSelectedIconForeground = Color.BLACK;
      theIconBackground = PlafPainter.CONTROL_COLOR;
    }
    for (int ii = 0; ii < theComponentList.length; ii++) {
      if (theComponentList[ii] instanceof PrinterIconPanel) {
        theIconPanel = (PrinterIconPanel) theComponentList[ii];
        if (theIconPanel.isSelected()) {
          theIconPanel.setIconForeground(theSelectedIconForeground);
        } else {
          theIconPanel.setIconForeground(theUnselectedIconForeground);
        }
        ((PrinterIconPanel) theComponentList[ii]).setIconBackground(theIconBackground);
      }
    }
  }

  private void setSelectedIcon(PrintService thePrintService) {
    PrinterIconPanel theIconPanel = null;
    Component[] theComponentList = this.getComponents();
    // Focus decides the selected label's foreground colour in PrinterIconPanel.setSelected.
    boolean isFocussed = this.isFocusOwner();
    for (int ii = 0; ii < theComponentList.length; ii++) {
      if (theComponentList[ii] instanceof PrinterIconPanel) {
        theIconPanel = (PrinterIconPanel) theComponentList[ii];
        // Each icon is selected only if its service equals the argument; a null argument matches
        // none, so every icon is deselected.
        theIconPanel.setSelected(isFocussed, theIconPanel.getPrintService().equals(thePrintService));
      }
    }
    // The superclass records the argument even when no icon matched it.
    super.setSelectedPrintService(thePrintService);
  }

  /**
   * deselects all printer icons and sets the passed printer label selected
   * @param thePrinterLabel
   */
  private void setSelectedIcon(AbstractPrinterIconLabel thePrinterLabel) {
    // Unlike the service-based overload, this one clears every icon and then selects the given
    // label directly.
    Component[] theComponentList = this.getComponents();
    boolean isFocussed = this.isFocusOwner();

    for (int ii = 0; ii < theComponentList.length; ii++) {
      if (theComponentList[ii] instanceof PrinterIconPanel) {
        ((PrinterIconPanel) theComponentList[ii]).setSelected(isFocussed, false);
      }
    }

    // Selecting last ensures exactly one label is opaque; the immediate repaint that follows shows
    // the change without waiting for the repaint queue.
    thePrinterLabel.setSelected(isFocussed, true);
    super.setSelectedPrintService(thePrinterLabel.PRINT_SERVICE);

    // paint immediately
    this.paintImmediately(0, 0, this.getWidth(), this.getHeight());
  }

  /**
   * panel that is inserted into the JScrollPane and contains the printer selection panel.
   */

  private static class ContainingPanel extends JPanel {

    // Constructors ----------------------------------------------------------------

    private ContainingPanel(AbstractPrinterIconSelectionPanel thePrinterSelectionPanel) {
      super(new RowLayout(2, 1, 0));
      this.setOpaque(true);
      // Uses the same background as the grid panel, so the area beside and below the grid looks
      // the same.
      this.setBackground(thePrinterSelectionPanel.getBackground());
      // A press in the empty area of the scroll view also focuses the grid panel.
      this.addMouseListener(thePrinterSelectionPanel.MOUSE_PRESS_LISTENER);
      this.add(thePrinterSelectionPanel);
    }
  }

  private class ComponentSizedListener extends ComponentAdapter {

    // Public instance methods ---------------------------------------------------

    @Override
    public void componentResized(ComponentEvent theEvent) {
      // Runs on the first resize only and then unregisters itself, so later resizes never move the
      // view. On that first resize a preselected default icon is scrolled into view and placed at
      // the top row.
      int theSelectedIconIndex = AbstractPrinterIconSelectionPanel.this.getSelectedIconIndex();
      if (theSelectedIconIndex >= 0) {
        // scroll selected icon to the visible field when the Panel was initially sized
        AbstractPrinterIconSelectionPanel.this.scrollVericallyToIcon(true, theSelectedIconIndex);
      }
      // listener is no longer needed
      AbstractPrinterIconSelectionPanel.this.removeComponentListener(this);
    }
  }

  /**
   * Class used to navigate between the printer icons with the arrow keys.
   */

  private class IconNavigationKeyListener extends KeyAdapter {

    //KeyListener methods ----------------------------------------------------------

    @Override
    public void keyPressed(KeyEvent theEvent) {
      // Each arrow key is consumed so that the scroll pane or other ancestors do not also act on
      // it.
      int theKeyCode = theEvent.getKeyCode();
      if (theKeyCode == KeyEvent.VK_LEFT) {
        AbstractPrinterIconSelectionPanel.this.selectIcon(-1);
        theEvent.consume();
      } else if (theKeyCode == KeyEvent.VK_RIGHT) {
        AbstractPrinterIconSelectionPanel.this.selectIcon(+1);
        theEvent.consume();
      } else if (theKeyCode == KeyEvent.VK_DOWN) {
        // Moving by the column count keeps the same column in the next or previous row; a move
        // past the first or last icon is ignored in selectIcon.
        AbstractPrinterIconSelectionPanel.this.selectIcon(+AbstractPrinterIconSelectionPanel.this.getColumnCount());
        theEvent.consume();
      } else if (theKeyCode == KeyEvent.VK_UP) {
        AbstractPrinterIconSelectionPanel.this.selectIcon(-AbstractPrinterIconSelectionPanel.this.getColumnCount());
        theEvent.consume();
      }
    }
  }

  /**
   * Class that calls the panels {@code requestFocus()} method on a mouse press in a printer icon.
   */

  private class MousePressListener extends MouseAdapter {

    //MouseListener methods --------------------------------------------------------

    /**
     * calls the panels {@code requestFocus()} method
     * @param theEvent the mouse event that caused this method call
     */
    @Override
    public void mousePressed(MouseEvent theEvent) {
      // Only requests focus; selection changes come from IconSelectionListener on the labels.
      AbstractPrinterIconSelectionPanel.this.requestFocus();
    }
  }

  private class IconSelectionListener extends MouseAdapter {

    //MouseListener methods --------------------------------------------------------

    @Override
    public void mouseEntered(MouseEvent theEvent) {
      // The cast holds because this listener is only added to AbstractPrinterIconLabel instances.
      AbstractPrinterIconLabel thePrinterLabel = (AbstractPrinterIconLabel) theEvent.getSource();
      thePrinterLabel.setBorder(thePrinterLabel.ROLLOVER_BORDER);
    }

    /**
     * change the border of the icon label to the default border
     * @param theEvent the mouse event that caused this method call
     */
    @Override
    public void mouseExited(MouseEvent theEvent) {
      AbstractPrinterIconLabel thePrinterLabel = (AbstractPrinterIconLabel) theEvent.getSource();
      thePrinterLabel.setBorder(thePrinterLabel.DEFAULT_BORDER);
    }

    /**
     * mouse press click in a printer icon
     * @param theEvent the mouse event that caused this method call
     */
    @Override
    public void mousePressed(MouseEvent theEvent) {
      AbstractPrinterIconLabel thePrinterLabel = (AbstractPrinterIconLabel) theEvent.getSource();
      // A press on an already selected label only requests focus and leaves the selection as it
      // is.
      AbstractPrinterIconSelectionPanel.this.requestFocus();
      if (!thePrinterLabel.isSelected()) {
        AbstractPrinterIconSelectionPanel.this.setSelectedIcon(thePrinterLabel);
      }
    }
  }

  //Inner classes --------------------------------------------------------------

  /**
   * Label that shows a printer icon; its opacity marks whether it is selected.
   */
  protected abstract static class AbstractPrinterIconLabel extends JLabel implements DoNotPrintConfigure {

    //Instance constants ---------------------------------------------------------

    /**
     * the print service for this label
     */
    protected final PrintService PRINT_SERVICE;
    /**
     * the border that is drawn when the mouse rolls over the label
     */
    protected final Border ROLLOVER_BORDER = BorderFactory.createLineBorder(PlafPainter.SELECTION_BACKGROUND_COLOR, 1);
    /**
     * the default border of the label
     */
    protected final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);
    /**
     * {@code true} when this icon corresponds to the default icon
     */
    protected final boolean DEFAULT;

    //Constructors ---------------------------------------------------------------

    protected AbstractPrinterIconLabel(AbstractPrinterIconSelectionPanel theContainingPanel,
      PrintService thePrintService, ImageIcon thePrinterIcon, String theLabelText) {
      // The text and icon are centred horizontally within the label.
      super(theLabelText, thePrinterIcon, SwingConstants.CENTER);
      this.PRINT_SERVICE = thePrintService;
      // The service must be non-null because equals is called on it; the panel's
      // DEFAULT_PRINT_SERVICE is already set, since the panel constructor assigns it before icons
      // are loaded.
      this.DEFAULT = thePrintService.equals(theContainingPanel.DEFAULT_PRINT_SERVICE);
      this.initializeContents(theContainingPanel, thePrintService, thePrinterIcon);
      // The default label starts selected with focus taken as absent, so its foreground is black
      // until focus arrives.
      if (this.DEFAULT) {
        this.setSelected(false, true);
      }
    }

    //Protected instance methods -------------------------------------------------

    /**
     * @return {@code true} when the printer icon corresponds to the default printer
     */
    protected boolean isDefault() {
      return this.DEFAULT;
    }

    /**
     * @return the selected state of this label
     */
    protected boolean isSelected() {
      // A selected label is opaque, so opacity is used as the selection flag and no separate field
      // is kept.
      return this.isOpaque();
    }

    /**
     * Draws a red filled circle with a white check mark two pixels thick, drawing each stroke
     * twice shifted by one pixel in x. Example: size 16 at (0,0) gives half 8, a short stroke from
     * (2,9) to (6,14) and (3,9) to (7,14), then a long stroke from (11,3) to (8,14) and (10,3) to
     * (7,14).
     */
    protected void paintCheckCircle(Graphics theGraphics, int theCircleSize, int theXPos1, int theYPos1) {
      int theCircleHalfSize = theCircleSize / 2;
      int theXPos2 = 0;
      int theYPos2 = 0;
      theGraphics.setColor(Color.RED);
      theGraphics.fillOval(theXPos1, theYPos1, theCircleSize, theCircleSize);
      theGraphics.setColor(Color.WHITE);
      // draw check mark
      theXPos1 += 2;
      theYPos1 += theCircleHalfSize + 1;
      theXPos2 = theXPos1 + theCircleHalfSize - 4;
      theYPos2 = theYPos1 + theCircleHalfSize - 3;
      theGraphics.drawLine(theXPos1, theYPos1, theXPos2, theYPos2);
      theXPos1 += 1;
      theXPos2 += 1;
      theGraphics.drawLine(theXPos1, theYPos1, theXPos2, theYPos2);
      theXPos1 += theCircleHalfSize;
      theYPos1 -= (theCircleHalfSize - 2);
      theXPos2 += 1;
      theGraphics.drawLine(theXPos1, theYPos1, theXPos2, theYPos2);
      theXPos1 -= 1;
      theXPos2 -= 1;
      theGraphics.drawLine(theXPos1, theYPos1, theXPos2, theYPos2);
    }

    protected void setSelected(boolean isFocussed, boolean isSelected) {
      //set the opacity instead of selection
      // this makes it possible to paint the labels background
      this.setOpaque(isSelected);
      // The selection foreground colour is used only when the label is both selected and focused;
      // every other case uses black.
      if (isFocussed) {
        this.setForeground(isSelected ? PlafPainter.SELECTION_FOREGROUND_COLOR : Color.BLACK);
      } else {
        this.setForeground(Color.BLACK);
      }
      this.repaint();
    }

    //Instance initialization ----------------------------------------------------

    private void initializeContents(AbstractPrinterIconSelectionPanel theContainingPanel,
      PrintService thePrintService, ImageIcon thePrinterIcon) {
      PrinterIsAcceptingJobs theAcceptingJobsAttribute = null;
      // getAttribute returns null when the service does not report whether it accepts jobs; in
      // that case the label keeps its icon and gets no tooltip.
      theAcceptingJobsAttribute = thePrintService.getAttribute(PrinterIsAcceptingJobs.class);
      this.setOpaque(false);
      this.setBorder(this.DEFAULT_BORDER);
      if (theAcceptingJobsAttribute != null) {
        // A service not accepting jobs gets a tooltip looked up by the attribute's string, and its
        // icon is replaced by the result of createTransparentImageIcon with 128.
        if (theAcceptingJobsAttribute == PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS) {
          this.setToolTipText(ResourceAdministrator.getLocalizedString(theAcceptingJobsAttribute.toString()));
          this.setIcon(ImageUtility.createTransparentImageIcon(thePrinterIcon, 128));
        }
      }
      // Added when the label is built, which is why setEnabled only needs to add it again after
      // removing it.
      this.addMouseListener(theContainingPanel.SELECTION_LISTENER);
    }
  }

  protected static class PrinterIconPanel extends JPanel {

    //Constructors ---------------------------------------------------------------

    protected PrinterIconPanel(AbstractPrinterIconLabel thePrinterIconLabel, boolean isCenterAligned) {
      // Zero gaps keep the label tight within its grid cell, either centred or left-aligned.
      super(new FlowLayout(isCenterAligned ? FlowLayout.CENTER : FlowLayout.LEFT, 0, 0));
      this.setOpaque(false);
      this.add(thePrinterIconLabel);
    }

    //Protected instance methods -------------------------------------------------

    protected AbstractPrinterIconLabel getIconLabel() {
      // The label is always the first and only child, since the constructor adds exactly one
      // component.
      return (AbstractPrinterIconLabel) this.getComponent(0);
    }

    protected PrintService getPrintService() {
      return ((AbstractPrinterIconLabel) this.getComponent(0)).PRINT_SERVICE;
    }

    /**
     * @return {@code true} when the printer icon corresponds to the default printer
     */
    protected boolean isDefault() {
      return ((AbstractPrinterIconLabel) this.getComponent(0)).isDefault();
    }

    protected boolean isSelected() {
      return ((AbstractPrinterIconLabel) this.getComponent(0)).isSelected();
    }

    protected void setIconBackground(Color theColor) {
      ((AbstractPrinterIconLabel) this.getComponent(0)).setBackground(theColor);
    }

    protected void setIconForeground(Color theColor) {
      ((AbstractPrinterIconLabel) this.getComponent(0)).setForeground(theColor);
    }

    protected void setSelected(boolean isFocussed, boolean isSelected) {
      ((AbstractPrinterIconLabel) this.getComponent(0)).setSelected(isFocussed, isSelected);
    }
  }

}
