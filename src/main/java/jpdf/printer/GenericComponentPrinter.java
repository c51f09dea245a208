package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import jpdf.ability.ContentAlignable;
import jpdf.ability.PageBreakAdjuster;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintManager;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PageDecorationUtility;
import jpdf.wrap.EllipsisEliminatorGraphics2DWrapper;

import priritec.gui.utility.UIUtility;

/**
 * This class scales a GUI <code>Component</code> to fit on pages and prints it
 * as though it were being printed on paper. This printing style is
 * <it>WYSIWYG</it> (i.e. <it>What You See Is What You Get</it>).
 */
public class GenericComponentPrinter extends AbstractComponentPrinter implements
    ContentAlignable
{
  //////////////////////////////////////////////////////////////////////////////
  ///////////////////////////// CLASSES DEFINITION /////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Internal frame that mimics the decorations (title bar, icon, buttons) of
   * a top-level window so that they can be painted along with the window's
   * content. It doesn't cater for resizing and moving.
   */
  private class WindowDecorationInternalFrame extends JInternalFrame
  {
    // //////////////////////////////////////////////////////////////////////
    // /////////////////////////// CONSTRUCTORS /////////////////////////////
    // //////////////////////////////////////////////////////////////////////

    /**
     * @param theWindowToBeDecorated
     *          a <code>JDialog</code> that is to be used for initialization.
     */
    private WindowDecorationInternalFrame(JDialog theWindowToBeDecorated)
    {
      // A dialog is shown as closable but not maximizable or iconifiable; its resizable flag
      // follows the dialog.
      super(theWindowToBeDecorated.getTitle(), theWindowToBeDecorated
          .isResizable(), true);

      Image theIconImage = null;
      JFrame theParentFrame = null;

      // Only a resizable dialog shows an icon, taken from its nearest JFrame ancestor. Any other
      // dialog gets no frame icon.
      if (theWindowToBeDecorated.isResizable())
      {
        theParentFrame = (JFrame) UIUtility.getAncestorInstanceOfClass(
            theWindowToBeDecorated, JFrame.class);

        if (theParentFrame != null)
        {
          theIconImage = theParentFrame.getIconImage();
        }
      }

      initialize(theWindowToBeDecorated, theIconImage);
    }

    /**
     * @param theWindowToBeDecorated
     *          a <code>JFrame</code> that is to be used for initialization.
     */
    private WindowDecorationInternalFrame(JFrame theWindowToBeDecorated)
    {
      // Top-level frames are treated as closable, maximizable and iconifiable.
      super(theWindowToBeDecorated.getTitle(),
          theWindowToBeDecorated.isResizable(), true,
          true,
          true);

      // A frame uses its own icon image; null means no icon.
      initialize(theWindowToBeDecorated, theWindowToBeDecorated.getIconImage());
    }

    // ////////////////////////////////////////////////////////////////////////
    // /////////////////////////// PUBLIC METHODS ///////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Overridden to return <code>true</code> so that the decorations are
     * always painted as those of an active window.
     * 
     * @return <code>true</code>
     */
    public boolean isSelected()
    {
      return true;
    }

    /**
     * Overridden to paint using the native <code>LookAndFeel</code> if there
     * is one. In all cases, this method wraps around the original
     * <code>javax.swing.JInternalFrame.paint(Graphics)</code>
     */
    public void paint(Graphics theGraphics)
    {
      boolean isChangedLAF = false;

      if (NATIVE_LOOK_AND_FEEL != null)
      {
        // UIManager.setLookAndFeel changes the LAF for the whole application, so it is switched
        // back right after painting. The restore happens only if the switch succeeded, because a
        // failed switch leaves the current LAF in place.
        isChangedLAF = setLookAndFeel(NATIVE_LOOK_AND_FEEL);
      }

      super.paint(theGraphics);

      if (isChangedLAF)
      {
        setLookAndFeel(CURRENT_LOOK_AND_FEEL);
      }
    }

    // ////////////////////////////////////////////////////////////////////////
    // //////////////////////// HELPER PRIVATE METHODS //////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Initializes this <code>WindowDecorationInternalFrame</code> from the
     * specified <code>theWindowToBeDecorated</code> and
     * <code>theIconImage</code>.
     * 
     * @param theWindowToBeDecorated
     *          the <code>Window</code> to be decorated
     * @param theIconImage
     *          the icon image to use for the window's 'icon'
     */
    private void initialize(Window theWindowToBeDecorated, Image theIconImage)
    {
      setSize(theWindowToBeDecorated.getSize());

      if (theIconImage == null)
      {
        // A null icon leaves the title bar without one.
        setFrameIcon(null);
      }
      else
      {
        setFrameIcon(new ImageIcon(theIconImage));
      }

      // Must be displayable for internal frames' resources (e.g. frame icon,
      // closing button actions, etc.) to be properly initialized.
      addNotify();

      // Used to force internal frame's update
      invalidate();

      // AWT requires the tree lock to be held while validateTree runs.
      synchronized (getTreeLock())
      {
        validateTree();
      }
    }
  }

  // //////////////////////////////////////////////////////////////////////////
  // ////////////////////////// CONSTANTS DEFINITION ///////////////////////////
  // //////////////////////////////////////////////////////////////////////////

  /**
   * When specified as the print mode, image capturing will be used for
   * printing (but not for preview display).
   */
  public static final int USE_IMAGE = 0;

  /**
   * When specified as the print mode, image capturing will not be used for
   * printing.
   */
  public static final int DONT_USE_IMAGE = 1;

  /**
   * When specified as the print mode, image capturing will only be used when
   * the output spans more than one page.
   */
  public static final int USE_IMAGE_IF_MULTIPAGE = 2;

  // //////////////////////////////////////////////////////////////////////////
  // ///////////////////// CONSTANTS AND VARIABLE INSTANCES ///////////////////////
  // //////////////////////////////////////////////////////////////////////////

  /** See 'setDefaultPrintMode' and 'getDefaultPrintMode'. */
  private static int defaultPrintMode = USE_IMAGE;
  /** See 'setToUseNativeWindowDecorations' and 'isToUseNativeWindowDecorations'. */
  private static boolean toUseNativeWindowDecorations = false;
  private final Dimension CLIP_TO_SIZE =
      new Dimension(0, 0);
  /**
   * A CLIP_START_POINT.x of -1 means no clip, and any value of 0 or more makes CLIP_TO_SIZE the
   * print size. Both objects are changed in place and never replaced.
   */
  private final Point CLIP_START_POINT =
      new Point(-1, -1);
  /** The print mode given at construction time. */
  private final int PRINT_MODE;
  /**
   * Initialized in the constructor when we have a <code>Window</code> and
   * 'isToUseNativeWindowDecorations' to true.
   */
  private final LookAndFeel NATIVE_LOOK_AND_FEEL;

  /** The current <code>LookAndFeel</code> at construction time. */
  private final LookAndFeel CURRENT_LOOK_AND_FEEL =
      UIManager.getLookAndFeel();

  /** Internal frame used for Window Decoration */
  protected final JInternalFrame WINDOW_DECORATION_INTERNAL_FRAME;

  /**
   * Scaled end Y offset of the component for each page grid row, since not
   * all rows in a page grid are of the same height.
   */
  private int[]
      componentEndYOffset =
      new int[10];
  /**
   * Needed to be able to know how much empty space is beneath the component on
   * the last page (of the last grid row).
   */
  private int emptySpaceAtLastPageBottom = 0;

  // //////////////////////////////////////////////////////////////////////////
  // /////////////////////////// CONSTRUCTORS /////////////////////////////////
  // //////////////////////////////////////////////////////////////////////////

  /**
   * Constructs a <code>GenericComponentPrinter</code> for
   * <code>theComponentToBePrinted</code>, using the title
   * <code>theTitle</code> and the default print mode.
   * 
   * @param theComponentToBePrinted
   *          the GUI <code>Component</code> to be printed
   * @param theTitle
   *          the title to be used for the <code>Component</code> being printed
   */
  public GenericComponentPrinter(Component theComponentToBePrinted,
      String theTitle)
  {
    this(theComponentToBePrinted, theTitle, getDefaultPrintMode());
  }

  /**
   * Constructs a <code>GenericComponentPrinter</code> for
   * <code>theComponentToBePrinted</code>, using the title
   * <code>theTitle</code> and the attribute set
   * <code>theAttributeSet</code>.
   * 
   * @param theComponentToBePrinted
   *          the GUI <code>Component</code> to be printed
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   */
  public GenericComponentPrinter(Component theComponentToBePrinted,
      String theTitle, AttributeSet theAttributeSet)
  {
    this(theComponentToBePrinted, theTitle, getDefaultPrintMode(),
        theAttributeSet);
  }

  /**
   * Constructs a <code>GenericComponentPrinter</code> for
   * <code>theComponentToBePrinted</code>, using the title
   * <code>theTitle</code> and the specified print mode
   * <code>thePrintMode</code>.
   * 
   * @param theComponentToBePrinted
   *          the GUI <code>Component</code> to be printed
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param thePrintMode
   *          the print mode: <code>DONT_USE_IMAGE, USE_IMAGE</code> or
   *          <code>USE_IMAGE_IF_MULTIPAGE</code>.
   */
  public GenericComponentPrinter(Component theComponentToBePrinted,
      String theTitle, int thePrintMode)
  {
    // The static settings (default print mode and native decorations) are read when the printer is
    // built, so changing them later does not affect this instance.
    super(theComponentToBePrinted, theTitle, false);

    // Not validated here: any value other than USE_IMAGE or USE_IMAGE_IF_MULTIPAGE behaves as
    // DONT_USE_IMAGE in isToUseImage.
    PRINT_MODE = thePrintMode;

    // Initialize the Window Decoration derived object
    if (theComponentToBePrinted instanceof Window)
    {
      // NATIVE_LOOK_AND_FEEL must be assigned before the decoration frame is built, because the
      // builder reads it. CURRENT_LOOK_AND_FEEL is already set, since field initializers run
      // before this constructor body.
      NATIVE_LOOK_AND_FEEL =
          isToUseNativeWindowDecorations() ? getNativeLookAndFeel() : null;
      WINDOW_DECORATION_INTERNAL_FRAME =
          buildWindowDecorationInternalFrame(theComponentToBePrinted);
    }
    else
    {
      NATIVE_LOOK_AND_FEEL = null;
      WINDOW_DECORATION_INTERNAL_FRAME = null;
    }
  }

  /**
   * Constructs a <code>GenericComponentPrinter</code> for
   * <code>theComponentToBePrinted</code>, using the title
   * <code>theTitle</code>, the print mode <code>thePrintMode</code> and the
   * attribute set <code>theAttributeSet</code>.
   * 
   * @param theComponentToBePrinted
   *          the GUI <code>Component</code> to be printed
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param thePrintMode
   *          the print mode: <code>DONT_USE_IMAGE, USE_IMAGE</code> or
   *          <code>USE_IMAGE_IF_MULTIPAGE</code>.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   */
  public GenericComponentPrinter(Component theComponentToBePrinted,
      String theTitle, int thePrintMode, AttributeSet theAttributeSet)
  {
    super(theComponentToBePrinted, theTitle, theAttributeSet, false);

    PRINT_MODE = thePrintMode;

    // Initialize the Window Decoration derived object
    if (theComponentToBePrinted instanceof Window)
    {
      NATIVE_LOOK_AND_FEEL =
          isToUseNativeWindowDecorations() ? getNativeLookAndFeel() : null;
      WINDOW_DECORATION_INTERNAL_FRAME =
          buildWindowDecorationInternalFrame(theComponentToBePrinted);
    }
    else
    {
      NATIVE_LOOK_AND_FEEL = null;
      WINDOW_DECORATION_INTERNAL_FRAME = null;
    }
  }

  /**
   * Constructs a <code>GenericComponentPrinter</code> for
   * <code>theComponentToBePrinted</code>, using the title
   * <code>theTitle</code>, the print mode <code>thePrintMode</code> and
   * specifying whether the specified component is a clone or not.
   * 
   * @param theComponentToBePrinted
   *          the GUI <code>Component</code> to be printed
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param thePrintMode
   *          the print mode: <code>DONT_USE_IMAGE, USE_IMAGE</code> or
   *          <code>USE_IMAGE_IF_MULTIPAGE</code>.
   * @param isComponentClone
   *          indicates whether the specified component is a clone or not.
   */
  GenericComponentPrinter(Component theComponentToBePrinted, String theTitle,
      int thePrintMode, boolean isComponentClone)
  {
    super(theComponentToBePrinted, theTitle, isComponentClone);

    PRINT_MODE = thePrintMode;

    // Initialize the Window Decoration derived object
    if (theComponentToBePrinted instanceof Window)
    {
      NATIVE_LOOK_AND_FEEL =
          isToUseNativeWindowDecorations() ? getNativeLookAndFeel() : null;
      WINDOW_DECORATION_INTERNAL_FRAME =
          buildWindowDecorationInternalFrame(theComponentToBePrinted);
    }
    else
    {
      NATIVE_LOOK_AND_FEEL = null;
      WINDOW_DECORATION_INTERNAL_FRAME = null;
    }
  }

  // //////////////////////////////////////////////////////////////////////////
  // ////////////////////////////// PUBLIC METHODS ///////////////////////////////
  // //////////////////////////////////////////////////////////////////////////

  /**
   * Clips the target component so only the area of the component starting at
   * the component's upper-left corner and extending by
   * <code>theClipWidth</code> and <code>theClipHeight</code> is printed.
   * <p>
   * Clipping aids in such things as printing a subcomponent of
   * poorly-designed/structured components. Similarly, it can be used to print
   * only the data-part of a large table instead of printing the whole table
   * (including all of its headers and footers, if any).
   * </p>
   * <p>
   * If the clip area extends past the component's current size, it is
   * reduced to fit within the component.
   * </p>
   * 
   * @param theClipWidth
   *          the clipping width
   * @param theClipHeight
   *          the clipping height
   */
  public void clipTargetComponent(int theClipWidth, int theClipHeight)
  {
    clipTargetComponent(theClipWidth, theClipHeight, 0, 0);
  }

  /**
   * Clips the target component using <code>theClipWidth</code>,
   * <code>theClipHeight</code>,
   * <code>theStartX</code> and <code>theStartY</code> as starting points
   * for the area to be printed, relative to the component's upper-left corner.
   * 
   * @param theClipWidth
   *          the clipping width
   * @param theClipHeight
   *          the clipping height
   * @param theStartX
   *          the clipping start X coordinate
   * @param theStartY
   *          the clipping start Y coordinate
   */
  public void clipTargetComponent(int theClipWidth, int theClipHeight,
      int theStartX, int theStartY)
  {
    // Negative starts become 0, then the size is cut to the component: a 300-wide component
    // clipped from X 100 with width 500 keeps 200.
    int theTargetWidth = TARGET_COMPONENT.getWidth();
    int theTargetHeight = TARGET_COMPONENT.getHeight();

    if (theStartX < 0)
    {
      theStartX = 0;
    }
    if (theStartY < 0)
    {
      theStartY = 0;
    }

    if ((theStartX + theClipWidth) > theTargetWidth)
    {
      theClipWidth = theTargetWidth - theStartX;
    }

    if ((theStartY + theClipHeight) > theTargetHeight)
    {
      theClipHeight = theTargetHeight - theStartY;
    }

    CLIP_TO_SIZE.width = theClipWidth;
    CLIP_TO_SIZE.height = theClipHeight;

    CLIP_START_POINT.x = theStartX;
    CLIP_START_POINT.y = theStartY;
  }

  /**
   * Removes any clipping so that the target component is printed at its
   * actual size.
   */
  public void clipTargetComponentToActualSize()
  {
    // An X of -1 switches the clip off everywhere it is tested.
    CLIP_TO_SIZE.width = 0;
    CLIP_TO_SIZE.height = 0;

    CLIP_START_POINT.x = -1;
    CLIP_START_POINT.y = -1;
  }

  /**
   * Clips the target component to its preferred size, starting at the
   * component's upper left corner and clipping at the component's preferred
   * height and width.
   * 
   * @see java.awt.Component#getPreferredSize
   */
  public void clipTargetComponentToPreferredSize()
  {
    // A preferred size larger than the current size is cut to the current size by
    // clipTargetComponent.
    Dimension thePreferredSize = TARGET_COMPONENT.getPreferredSize();

    clipTargetComponent(thePreferredSize.width, thePreferredSize.height);
  }

  /**
   * Gets the default printing style for printing components.
   * 
   * @return the default printing style; could be <code>USE_IMAGE, DONT_USE_IMAGE</code> or
   *         <code>USE_IMAGE_IF_MULTIPAGE</code>
   */
  public static int getDefaultPrintMode()
  {
    return defaultPrintMode;
  }

  /**
   * Overridden to return the last page's empty space.
   * 
   * @return an <code>int</code> as stated.
   */
  public int getEmptySpaceAtLastPageBottom()
  {
    return emptySpaceAtLastPageBottom;
  }

  /**
   * Overridden to return a code indicating which fit scaling can be requested
   * for this kind of printer.
   * 
   * @return The method overrides the
   *         <code>AbstractComponentPrinter.getFitScalingSupportCode</code>
   */
  public int getFitScalingSupportCode()
  {
    // A target component that adjusts page breaks also supports fit scaling
    // vertically.
    if (TARGET_COMPONENT instanceof PageBreakAdjuster)
    {
      return 3;
    }

    return 1;
  }

  /**
   * @return the starting X coordinate of the target component's clipping area.
   */
  public int getTargetComponentClipStartX()
  {
    return CLIP_START_POINT.x;
  }

  /**
   * @return the starting Y coordinate of the target component's clipping area.
   */
  public int getTargetComponentClipStartY()
  {
    return CLIP_START_POINT.y;
  }

  /**
   * @return the <code>int</code> height of the target component's clipping
   *         area.
   */
  public int getTargetComponentClipToHeight()
  {
    return CLIP_TO_SIZE.height;
  }

  /**
   * @return the <code>int</code> width of the target component's clipping
   *         area.
   */
  public int getTargetComponentClipToWidth()
  {
    return CLIP_TO_SIZE.width;
  }

  /**
   * Gets the size of this <code>GenericComponentPrinter's</code> target
   * component.
   * Takes into consideration whether or not and how the target
   * component has been
   * clipped.
   * 
   * @return the <code>Dimension</code> to be considered the size of
   *         the target component.
   */
  public Dimension getTargetComponentPrintSize()
  {
    if (CLIP_START_POINT.x >= 0)
    {
      // The clip Dimension itself is returned, so later clip calls change what the caller holds.
      return CLIP_TO_SIZE;
    }

    return TARGET_COMPONENT.getSize();
  }

  /**
   * Overridden to return <code>false</code>; no background color is printed
   * for the target component.
   */
  public boolean isBackgroundColorSupported()
  {
    return false;
  }

  /**
   * Overridden to return <code>true</code> since horizontal alignment is
   * supported by the <code>GenericComponentPrinter</code>.
   * 
   * @return an indication as stated.
   */
  public boolean isHorizontallyAlignable()
  {
    return true;
  }

  /**
   * Overridden to return <code>false</code>; image printing of generic
   * components is controlled by the print mode.
   * 
   * @return the <code>boolean</code> indicating whether or not the printed
   *         output is enclosed in an image.
   */
  public boolean isToPrintWithImage()
  {
    return false;
  }

  /**
   * @return <code>true</code> if native Window Decorations are to be used;
   *         <code>false</code> otherwise.
   */
  public static boolean isToUseNativeWindowDecorations()
  {
    return toUseNativeWindowDecorations;
  }

  /**
   * Overridden to return <code>true</code> only if the target component is
   * not a <code>PageBreakAdjuster</code>, so that the vertical alignment
   * factor does not interfere with components that adjust the page breaks.
   * 
   * @return an indication as stated.
   */
  public boolean isVerticallyAlignable()
  {
    return !(TARGET_COMPONENT instanceof PageBreakAdjuster);
  }

  /**
   * Prints the specified <code>theComponent</code>, using the title
   * <code>theTitle</code> and an attribute set built from the default
   * attribute set.
   * 
   * @param theComponent
   *          the <code>Component</code> to be printed; if it is a
   *          <code>java.awt.print.Printable</code> it is printed as such.
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @see java.awt.print.Printable
   */
  public static void printComponent(Component theComponent, String theTitle)
  {
    // This form passes false for saving defaults, while the title-and-attribute-set form passes
    // true.
    printComponent(theComponent, theTitle, AttributeSetFactory.buildFromDefaultAttributeSet(true),
        getDefaultPrintMode(), false, PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
  }

  /**
   * Prints the specified component, using the default title.
   * 
   * @param theComponent
   *          the <code>Component</code> to be printed; if it is a
   *          <code>java.awt.print.Printable</code> it is printed as such.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   * @see java.awt.print.Printable
   */
  public static void printComponent(Component theComponent,
      PrintRequestAttributeSet theAttributeSet)
  {
    printComponent(theComponent, getTitleForComponent(theComponent),
        theAttributeSet, getDefaultPrintMode(), false,
        PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
  }

  /**
   * Prints the specified component, using the given title.
   * 
   * @param theComponent
   *          the <code>Component</code> to be printed; if it is a
   *          <code>java.awt.print.Printable</code> it is printed as such.
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   * @see java.awt.print.Printable
   */
  public static void printComponent(Component theComponent, String theTitle,
      PrintRequestAttributeSet theAttributeSet)
  {
    printComponent(theComponent, theTitle, theAttributeSet, getDefaultPrintMode(),
        true, PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
  }

  /**
   * Prints the specified component, using the given title and the given print
   * mode <code>thePrintMode</code>.
   * <p>
   * The attribute set is not saved as defaults.
   * </p>
   * 
   * @param theComponent
   *          the <code>Component</code> to be printed; if it is a
   *          <code>java.awt.print.Printable</code> it is printed as such.
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   * @param thePrintMode
   *          the print mode: <code>DONT_USE_IMAGE, USE_IMAGE</code> or
   *          <code>USE_IMAGE_IF_MULTIPAGE</code>.
   * @param isStatusDialogDisplayed
   *          indicates whether the print status dialog should be displayed or
   *          not.
   * @param isStatusDialogModal
   *          indicates whether the print status dialog should be displayed as
   *          modal or not.
   * @see java.awt.print.Printable
   */
  public static void printComponent(Component theComponent, String theTitle,
      PrintRequestAttributeSet theAttributeSet, int thePrintMode,
      boolean isStatusDialogDisplayed, boolean isStatusDialogModal)
  {
    GenericComponentPrinter theComponentPrinter = null;

    // A Printable component is printed as it is, so the title and the print mode are not used.
    if (theComponent instanceof Printable)
    {
      PrintManager.printPrintable(
          (Printable) theComponent,
          theAttributeSet,
          null,
          null,
          false,
          isStatusDialogDisplayed,
          isStatusDialogModal);
    }
    else
    {
      theComponentPrinter =
          new GenericComponentPrinter(theComponent, theTitle, thePrintMode);
      // A null attribute set leaves the printer's own set in place, but null is still passed on to
      // PrintManager.
      if (theAttributeSet != null)
      {
        theComponentPrinter.setAttributeSet(theAttributeSet);
      }
      PrintManager.printPrintable(
          theComponentPrinter,
          theAttributeSet,
          null,
          null,
          false,
          isStatusDialogDisplayed,
          isStatusDialogModal);
    }
  }

  /**
   * Prints the specified component, using the given title and the given print
   * mode <code>thePrintMode</code>, optionally saving the attribute set as
   * defaults and optionally displaying the print status dialog, modal or not.
   * 
   * @param theComponent
   *          the <code>Component</code> to be printed; if it is a
   *          <code>java.awt.print.Printable</code> it is printed as such.
   * @param theTitle
   *          the title to be used for the <code>Component</code> being
   *          printed.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   * @param thePrintMode
   *          the print mode: <code>DONT_USE_IMAGE, USE_IMAGE</code> or
   *          <code>USE_IMAGE_IF_MULTIPAGE</code>.
   * @param isSavedAsDefaults
   *          indicates whether or not the attribute set can be saved as
   *          defaults.
   * @param isStatusDialogDisplayed
   *          indicates whether the print status dialog should be displayed or
   *          not.
   * @param isStatusDialogModal
   *          indicates whether the print status dialog should be displayed as
   *          modal or not.
   * @see java.awt.print.Printable
   */
  public static void printComponent(Component theComponent, String theTitle,
      PrintRequestAttributeSet theAttributeSet, int thePrintMode,
      boolean isSavedAsDefaults, boolean isStatusDialogDisplayed,
      boolean isStatusDialogModal)
  {
    GenericComponentPrinter theComponentPrinter = null;

    if (theComponent instanceof Printable)
    {
      PrintManager.printPrintable(
          (Printable) theComponent,
          theAttributeSet,
          null,
          null,
          isSavedAsDefaults,
          isStatusDialogDisplayed,
          isStatusDialogModal);
    }
    else
    {
      theComponentPrinter =
          new GenericComponentPrinter(theComponent, theTitle, thePrintMode);
      if (theAttributeSet != null)
      {
        theComponentPrinter.setAttributeSet(theAttributeSet);
      }
      PrintManager.printPrintable(
          theComponentPrinter,
          theAttributeSet,
          null,
          null,
          isSavedAsDefaults,
          isStatusDialogDisplayed,
          isStatusDialogModal);
    }
  }

  /**
   * Sets the default printing style for all components.
   * The default is <code>USE_IMAGE</code>. This default can be changed on a
   * per-object basis using the constructor methods.
   * 
   * @param defaultPrintMode
   *          the print mode: <code>DONT_USE_IMAGE, USE_IMAGE</code> or
   *          <code>USE_IMAGE_IF_MULTIPAGE</code>.
   */
  public static void setDefaultPrintMode(int defaultPrintMode)
  {
    // Only these three values are accepted; the constructors do not check their print mode
    // argument.
    if (
        (defaultPrintMode != USE_IMAGE) &&
            (defaultPrintMode != DONT_USE_IMAGE) &&
            (defaultPrintMode != USE_IMAGE_IF_MULTIPAGE))
    {
      throw new IllegalArgumentException("Invalid Print Mode: " +
          defaultPrintMode);
    }

    GenericComponentPrinter.defaultPrintMode = defaultPrintMode;
  }

  /**
   * Sets whether top-level windows are printed with the native window
   * decorations. By default this is set to <code>false</code>.
   * <p>
   * The method <code>setToUseNativeWindowDecorations(true)</code> should be
   * called before a <code>GenericComponentPrinter</code> is created (e.g.
   * before a call to
   * <code>printComponent(Component,PrintRequestAttributeSet)</code>) to have
   * its desired effect. To reset to normal behavior, invoke
   * <code>setToUseNativeWindowDecorations(false)</code>.
   * </p>
   * 
   * @param isToUseNative
   *          set to <code>true</code> to make the
   *          <code>GenericComponentPrinter</code> use the native window
   *          decoration; set to <code>false</code> to reset to default
   *          handling of window decorations.
   * @see #isToUseNativeWindowDecorations()
   */
  public static void setToUseNativeWindowDecorations(boolean isToUseNative)
  {
    GenericComponentPrinter.toUseNativeWindowDecorations = isToUseNative;
  }

  // ////////////////////////////////////////////////////////////////////////
  // //////////////////////// HELPER PROTECTED METHODS ///////////////////////
  // ////////////////////////////////////////////////////////////////////////

  /**
   * Gives a chance to a component that is a <code>PageBreakAdjuster</code>
   * to adjust the page breaks.
   * 
   * @return the offset adjustment, or 0 if the component is not a
   *         <code>PageBreakAdjuster</code>.
   */
  protected int adjustCandidatePageBreakOffset(Component theComponent,
      int thePageRowIndex,
      int thePageBreakOffset, float theScaleFactor, int thePageAvailableHeight)
  {
    int theOffsetAdjustment = 0;

    // Any other component never adjusts, so its break stays at the full page height.
    if (theComponent instanceof PageBreakAdjuster)
    {
      theOffsetAdjustment =
          ((PageBreakAdjuster) theComponent).adjustCandidatePageBreakOffset(
          thePageRowIndex,
          thePageBreakOffset,
          theScaleFactor,
          thePageAvailableHeight);
    }

    return theOffsetAdjustment;
  }

  /**
   * Computes the size of the page grid that should be used to print
   * this <code>GenericComponentPrinter's</code> target component and stores
   * it in <code>PAGE_GRID_SIZE</code>.
   * 
   * @param thePageFormat
   *          the page format to be used during the computation.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   * @param PAGE_GRID_SIZE
   *          the page grid size.
   */
  protected void computePageGridSize(PageFormat thePageFormat,
      AttributeSet theAttributeSet, Dimension PAGE_GRID_SIZE)
  {
    ContinuationStringPainter theContinuationPainter =
        getContinuationPainter();
    Dimension theComponentSize = null;
    boolean isAtComponentBottom = false;
    float theScaleFactor = 0.0f;
    int theScaledComponentWidth = 0;
    int theScaledComponentHeight = 0;
    int thePageGridWidth = 1;
    int theGridRowIndex = -1;
    int theAvailableWidthOnPage = 0;
    int theTotalAvailableWidth = 0;
    int theTotalAvailableHeight = 0;
    int thePageAvailableHeight = 0;
    int thePageBreakAdjustment = 0;
    int theFirstPageEmptyTopSpace = getEmptySpaceAtFirstPageTop();
    int theLastPageUsedHeight = 0;

    // Rows are laid out top to bottom, and componentEndYOffset[i] receives the scaled Y at which
    // row i ends, so each row's height is its entry minus the previous one. For example, a
    // component 1500 high after scaling, on pages with 700 available each, gives end offsets 700,
    // 1400 and 1500.
    computePageGridSize:
    {
      theScaleFactor =
          computeScaleFactor(thePageFormat, theAttributeSet, SCALE_FACTOR_INFO_HOLDER);
      theComponentSize = getTargetComponentPrintSize();
      // Both values are rounded to the nearest unit, so 333 * 0.5 = 166.5 becomes 167.
      // printTargetComponent rounds the same way, so the grid and the painting agree on the scaled
      // size.
      theScaledComponentWidth = (int) (theComponentSize.width * theScaleFactor + 0.5f);
      theScaledComponentHeight = (int) (theComponentSize.height * theScaleFactor + 0.5f);

      theAvailableWidthOnPage =
          PageDecorationUtility.computeAvailablePageWidth(
          thePageFormat,
          theAttributeSet,
          DECORATION_OPTIONS,
          0);

      // When getForcePagesWide() is 1, the grid stays one page wide even if the component is
      // wider. Adding 0.999 rounds the page count up: 1000 / 400 = 2.5 gives 3, while 800 / 400 =
      // 2.0 stays 2.
      if ((theScaledComponentWidth > theAvailableWidthOnPage) && getForcePagesWide() != 1)
      {
        // The component is too wide to fit on one page, and this is allowed for
        // this run.
        thePageGridWidth = (int) ((float) theScaledComponentWidth / theAvailableWidthOnPage + 0.999f);
            // round
        // to next
        // integer
      }
      theTotalAvailableWidth = theAvailableWidthOnPage * thePageGridWidth;

      // Compute the page grid height.
      PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;

      // The loop below runs at least once, so even a component with no scaled height gets one
      // row.
      theTotalAvailableHeight = 0;
      isAtComponentBottom = false;

      // The page number is advanced before each row, so computeAvailablePageHeight sees the number
      // that row will be printed with. The first row gets the display offset plus one.
      PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();

      while (!isAtComponentBottom)
      {
        ++theGridRowIndex;
        ++PRINT_PARAM_HOLDER.pageNo;

        thePageAvailableHeight =
            PageDecorationUtility.computeAvailablePageHeight(
            thePageFormat,
            theAttributeSet,
            DECORATION_OPTIONS,
            PRINT_PARAM_HOLDER);

        // Only reserve empty space at first page's top and not on all of them.
        if (theGridRowIndex == 0)
        {
          thePageAvailableHeight -= theFirstPageEmptyTopSpace;
        }
        else if (theContinuationPainter != null)
        {
          // Every row after the first loses the height of the continuation string, which
          // printTargetComponent paints on each of those pages.
          thePageAvailableHeight -= theContinuationPainter.getRequiredHeight(theScaleFactor);
        }

        theTotalAvailableHeight += thePageAvailableHeight;
        // Once the running total reaches the scaled height, this row is the last one, and its
        // break is not adjusted.
        isAtComponentBottom = (theTotalAvailableHeight >= theScaledComponentHeight);

        if (!isAtComponentBottom)
        {
          // Let the component adjust the break, e.g. to avoid splitting a
          // table row over two pages.
          thePageBreakAdjustment =
              adjustCandidatePageBreakOffset(
              TARGET_COMPONENT,
              theGridRowIndex,
              theTotalAvailableHeight,
              theScaleFactor,
              thePageAvailableHeight);
          // Only a positive adjustment moves the break up; zero or a negative value leaves it at
          // the full page height. An adjustment of 20 component units at scale 0.5 becomes 10 page
          // units.
          if (thePageBreakAdjustment > 0)
          {
            // The adjustment is reported in unscaled component coordinates;
            // scale it to page coordinates.
            thePageBreakAdjustment = (int) (theScaleFactor * thePageBreakAdjustment + 0.5f);

            // Keep at least 1 inch of content on a page.
            if ((thePageAvailableHeight - thePageBreakAdjustment) < 72)
            {
              // With 600 available and an adjustment of 560, only 40 would remain, so the
              // adjustment drops to 528 and leaves 72. A page with 72 or less available gets no
              // adjustment. On the first row, when empty top space is reserved, the requested
              // adjustment is kept unchanged.
              if ((theGridRowIndex > 0) || (theFirstPageEmptyTopSpace == 0))
              {
                thePageBreakAdjustment = ((thePageAvailableHeight <= 72) ? 0 : thePageAvailableHeight - 72);
              }
            }
            // Pulling the running total back makes the next row start at the adjusted break, so
            // the content cut from this page moves to the next one.
            theTotalAvailableHeight -= thePageBreakAdjustment;
          }
        }

        // Expand array if needed
        if (theGridRowIndex >= componentEndYOffset.length)
        {
          // The array starts with 10 entries and is replaced once the row count outgrows it. The
          // result is assigned back to the field, so later rows and the paint methods index the
          // larger array.
          componentEndYOffset =
              expandOffsetArray(
              componentEndYOffset,
              theScaledComponentHeight,
              theTotalAvailableHeight);
        }

        // Store the scaled end offset of the component for this row.
        componentEndYOffset[theGridRowIndex] = theTotalAvailableHeight;
      }
      // The last row's end is overwritten with the component's own height, because the running
      // total usually overshoots it by the unused part of the last page.
      componentEndYOffset[theGridRowIndex] = theScaledComponentHeight;
      theLastPageUsedHeight = componentEndYOffset[theGridRowIndex];
      if (theGridRowIndex > 0)
      {
        theLastPageUsedHeight -= componentEndYOffset[theGridRowIndex - 1];
      }
      // The empty space is the last row's available height minus what the component uses of it. In
      // the example above, the last row uses 1500 - 1400 = 100 of 700, leaving 600.
      setEmptySpaceAtLastPageBottom(thePageAvailableHeight - theLastPageUsedHeight);
    }

    // Clamped to 0 because a forced single-page width can leave the component wider than the
    // available width.
    EXTRA_SPACE.width = theTotalAvailableWidth - theScaledComponentWidth;
    if (EXTRA_SPACE.width < 0)
    {
      EXTRA_SPACE.width = 0;
    }
    // This is never negative: the loop only ends once the total reaches the scaled height, and the
    // break on the last row is never adjusted.
    EXTRA_SPACE.height = theTotalAvailableHeight - theScaledComponentHeight;

    PAGE_GRID_SIZE.width = thePageGridWidth;
    // The grid height is the number of rows, which is one more than the last row index.
    PAGE_GRID_SIZE.height = theGridRowIndex + 1;
  }

  /**
   * Builds the component image for the specified page.
   * 
   * @param the2DPrintGraphics
   *          the <code>Graphics2D</code> of the printer.
   * @param theScaleFactor
   *          the scale factor being used for printing.
   * @param thePageRowIndex
   *          the row index on the page grid of the page containing the cell
   *          for which a component image is to be built.
   * @param thePageColIndex
   *          the column index of the page being printed.
   * @param theXStart
   *          the starting X coordinate on the component being printed.
   * @param theYStart
   *          the starting Y coordinate of the image.
   * @param theImageWidth
   *          the image width
   * @param theImageHeight
   *          the image height
   * @param isWithContentFrame
   *          set to <code>true</code> if a content frame is to be displayed
   *          around the component's drawing area.
   * @return an <code>Image</code> containing the target component drawing.
   */
  protected Image createComponentImage(Graphics2D the2DPrintGraphics,
      float theScaleFactor, int thePageRowIndex, int thePageColIndex,
      // The component part to build the image from
      int theXStart, int theYStart, int theImageWidth, int theImageHeight,
      boolean isWithContentFrame)
  {
    final int CONTENT_FRAME_SPACE = 4;
    GraphicsConfiguration theGraphicsConfig = the2DPrintGraphics.getDeviceConfiguration();
    Graphics2D theImageGraphics = null;
    Dimension theTargetPrintSize = getTargetComponentPrintSize();
    Image theImage = null;
    boolean isClipToSizeSpecified = CLIP_START_POINT.x >= 0;
    // Pages in the first grid column get an image one pixel wider, and painting in them is shifted
    // right by one unit of the scaled space.
    int theXFix = (thePageColIndex == 0) ? 1 : 0;

    createComponentImage:
    {
      // Reserve room for the content frame, and one extra column on pages of
      // the first grid column.
      if (isWithContentFrame)
      {
        // The 4 extra pixels in each direction leave room for the frame line. The clip set below
        // keeps the component out of that margin.
        theImageWidth += CONTENT_FRAME_SPACE;
        theImageHeight += CONTENT_FRAME_SPACE;
      }
      theImageWidth += theXFix;

      theImage =
          theGraphicsConfig.createCompatibleImage(
          theImageWidth,
          theImageHeight);

      theImageGraphics = (Graphics2D) theImage.getGraphics();
      // Fill component image's bounding box with a white color prior to
      // drawing the component.
      theImageGraphics.setColor(Color.WHITE);
      theImageGraphics.fillRect(0, 0, theImageWidth, theImageHeight);

      if (isWithContentFrame)
      {
        theImageGraphics.clipRect(
            0,
            0,
            theImageWidth - CONTENT_FRAME_SPACE,
            theImageHeight - CONTENT_FRAME_SPACE);
      }

      try
      {
        // From here on, every call goes through the wrapper, including the final dispose.
        theImageGraphics = prepareScalableGraphics(theImageGraphics);

        if (theScaleFactor != 1.0f)
        {
          theImageGraphics.scale(theScaleFactor, theScaleFactor);
        }

        // The decoration frame is painted at the image's scaled origin, before any clip or page
        // translation.
        if (WINDOW_DECORATION_INTERNAL_FRAME != null)
        {
          WINDOW_DECORATION_INTERNAL_FRAME.paint(theImageGraphics);
        }

        // clipRect takes translated coordinates, so it keeps exactly the component area from the
        // clip start for CLIP_TO_SIZE.
        if (isClipToSizeSpecified)
        {
          theImageGraphics.translate(-CLIP_START_POINT.x, -CLIP_START_POINT.y);
          theImageGraphics.clipRect(
              CLIP_START_POINT.x,
              CLIP_START_POINT.y,
              CLIP_TO_SIZE.width,
              CLIP_TO_SIZE.height);
        }

        // theXStart and theYStart are unscaled component coordinates, because this translation
        // happens after the scale.
        theImageGraphics.translate(-theXStart + theXFix, -theYStart);
        paintTargetComponent(theImageGraphics);
      }
      catch(Exception theEx)
      {
        // A painting failure is handed to PrintManager, and the partly painted image is still
        // returned, white wherever nothing was drawn.
        PrintManager.handleException(theEx);
      }

      if (isWithContentFrame)
      {
        // The clip is removed so the frame can reach into the margin reserved above. It is drawn
        // in the same scaled and translated space as the component.
        theImageGraphics.setClip(null);
        theImageGraphics.setColor(Color.BLACK);
        if (isClipToSizeSpecified)
        {
          theImageGraphics.drawRect(
              CLIP_START_POINT.x,
              CLIP_START_POINT.y,
              CLIP_TO_SIZE.width,
              CLIP_TO_SIZE.height);
        }
        else
        {
          theImageGraphics.drawRect(
              0,
              0,
              theTargetPrintSize.width,
              theTargetPrintSize.height);
        }
      }
      theImageGraphics.dispose();
    }

    return theImage;
  }

  /**
   * Draws the specified page using a buffered image.
   * 
   * @param the2DGraphics
   *          drawing graphics.
   * @param theClipRegion
   *          the clip area.
   * @param theScaledComponentWidth
   *          the component's width in scaled unit.
   * @param theScaledComponentHeight
   *          the component's height in scaled unit.
   * @param theScaleFactor
   *          the scale factor.
   * @param thePageGridSize
   *          the page grid size.
   * @param thePageRowIndex
   *          the row according to page grid size.
   * @param thePageColIndex
   *          the column according to page grid size.
   * @param theHorizontalAlignmentFactor
   *          the horizontal alignment factor to be used;
   * @param theVerticalAlignmentFactor
   *          the vertical alignment factor to be used;
   * @param isWithContentFrame
   *          set to <code>true</code> if a content frame is to be displayed
   *          around the component's drawing area;<code>false</code>
   *          otherwise.
   */
  protected void drawComponentImage(Graphics2D the2DGraphics,
      Rectangle theClipRegion,
      int theScaledComponentWidth, int theScaledComponentHeight,
      float theScaleFactor,
      Dimension thePageGridSize, int thePageRowIndex, int thePageColIndex,
      float theHorizontalAlignmentFactor, float theVerticalAlignmentFactor,
      boolean isWithContentFrame)
  {
    // Sizes here are in scaled page units. The offsets passed to createComponentImage are
    // converted back to component units further down.
    Dimension theTargetPrintSize = getTargetComponentPrintSize();
    Image theImage = null;
    // Variables used as parameters for printing
    int theTargetXShift = 0;
    int theTargetYShift = 0;
    int theImageXShift = 0;
    int theImageYShift = 0;
    int theImageWidth = 0;
    int theImageHeight = 0;

    drawComponentImage:
    {
      // Compute horizontal and vertical shifts according to current
      // alignment factor and page position.
      theImageXShift = (int) (EXTRA_SPACE.width * theHorizontalAlignmentFactor);
      // The alignment shift is a fraction of the free space: with 200 units of extra width and a
      // factor of 0.5, the content moves right by 100.
      theImageYShift = (int) (EXTRA_SPACE.height * theVerticalAlignmentFactor);
      theImageWidth = theTargetPrintSize.width;
      if (theScaleFactor != 1.0f)
      {
        // Rounded up with 0.99 so the last partial pixel of the scaled width is kept: 301 * 0.5 =
        // 150.5 gives 151.
        theImageWidth = (int) (theImageWidth * theScaleFactor + 0.99f);  // round to next pixel
      }
      // Each column before this one has already used a full clip-region width.
      theImageWidth -= theClipRegion.width * thePageColIndex;

      // The row height comes from the end offsets computed in computePageGridSize, for example
      // 1400 - 700 = 700 for the second row.
      theImageHeight = componentEndYOffset[thePageRowIndex];
      if (thePageRowIndex > 0)
      {
        theImageHeight -= componentEndYOffset[thePageRowIndex - 1];
      }

      // On the first column the content is shifted right, so it has that much less room. Later
      // columns start that much earlier in the component, so they get the room back. A
      // single-column grid keeps the full width, and the clamp below limits it to the page.
      if (thePageColIndex == 0)
      {
        if (thePageColIndex < PAGE_GRID_SIZE.width - 1)
        {
          // only if we have at least 2 columns
          theImageWidth -= theImageXShift;
        }
      }
      else
      {
        theImageWidth += theImageXShift;
      }

      if (thePageRowIndex == 0)
      {
        if (thePageRowIndex < PAGE_GRID_SIZE.height - 1)
        {
          // only if we have at least 2 rows
          theImageHeight -= theImageYShift;
        }
      }
      else
      {
        theImageHeight += theImageYShift;
      }

      // No image is ever larger than the page's content rectangle.
      theImageWidth = Math.min(theImageWidth, theClipRegion.width);
      theImageHeight = Math.min(theImageHeight, theClipRegion.height);

      // This is the page's origin in scaled component space: the width of the previous columns and
      // the previous row's end offset, each reduced by the alignment shift on pages after the
      // first.
      theTargetXShift = theClipRegion.width * thePageColIndex;
      if (thePageRowIndex > 0)
      {
        theTargetYShift = componentEndYOffset[thePageRowIndex - 1];
      }

      if (thePageColIndex > 0)
      {
        theTargetXShift -= theImageXShift;
      }
      if (thePageRowIndex > 0)
      {
        theTargetYShift -= theImageYShift;
      }

      if (theScaleFactor != 1.0f)
      {
        // Divided by the scale factor because createComponentImage translates after scaling. A row
        // starting at 700 at scale 0.5 starts at component Y 1400.
        theTargetXShift = (int) (theTargetXShift / theScaleFactor);
        theTargetYShift = (int) (theTargetYShift / theScaleFactor);
      }

      theImage =
          createComponentImage(
          the2DGraphics,
          theScaleFactor,
          thePageRowIndex,
          thePageColIndex,
          theTargetXShift,
          theTargetYShift,
          theImageWidth,
          theImageHeight,
          isWithContentFrame);

      // Now do the scaled image painting according to current
      // alignment factors.
      if (thePageColIndex == 0)
      {
        // Only the first column and the first row move the graphics; on later pages the shift is
        // already taken out of the target offsets.
        the2DGraphics.translate(theImageXShift, 0);
      }

      if (thePageRowIndex == 0)
      {
        the2DGraphics.translate(0, theImageYShift);
      }

      // The image is drawn unscaled, since scaling was applied while it was being painted.
      the2DGraphics.drawImage(theImage, theClipRegion.x, theClipRegion.y, null);

      // The image is the part of the component this page shows, so the page content frame runs
      // around it, as on the direct path.
      if (isToPrintPageContentFrame())
      {
        the2DGraphics.setColor(Color.BLACK);
        the2DGraphics.drawRect(theClipRegion.x, theClipRegion.y, theImageWidth, theImageHeight);
      }
    }
  }

  /**
   * The <code>GenericComponentPrinter</code> must override this method since
   * the page-grid it uses is not homogeneous (i.e. height of grid cells
   * vary).
   * 
   * @param thePageIndex
   *          the index of the page for which the height of the page content is
   *          being queried.
   * @return an <code>int</code> representing the height swept by the
   *         component's content when rendering the page of the specified
   *         index.
   */
  protected int getComponentHeightOnPage(int thePageIndex)
  {
    // thePageIndex is used as a grid row index into componentEndYOffset; values outside the grid
    // give 0.
    if ((thePageIndex >= 0) && (thePageIndex < PAGE_GRID_SIZE.height))
    {
      if (thePageIndex == 0)
      {
        // Row 0 starts at 0, so its height is its end offset.
        return componentEndYOffset[0];
      }

      return (componentEndYOffset[thePageIndex] -
          componentEndYOffset[thePageIndex - 1]);
    }

    return 0;
  }

  /**
   * Overridden to return <code>false</code> since borders are not supported
   * for raw GUI <code>Component</code>s.
   * 
   * @return an <code>boolean</code> indicating whether or not borders are
   *         supported.
   */
  protected boolean isBorderSupported()
  {
    return false;
  }

  /**
   * Paints the specified page using direct drawing.
   * 
   * @param the2DGraphics
   *          drawing graphics.
   * @param theClipRegion
   *          the clip area.
   * @param theScaledComponentWidth
   *          the component's width in scaled unit.
   * @param theScaledComponentHeight
   *          the component's height in scaled unit.
   * @param theScaleFactor
   *          the scale factor.
   * @param thePageGridSize
   *          the page grid size.
   * @param thePageRowIndex
   *          the row according to page grid size.
   * @param thePageColIndex
   *          the column according to page grid size.
   * @param theHorizontalAlignmentFactor
   *          the horizontal alignment factor to be used;
   * @param theVerticalAlignmentFactor
   *          the vertical alignment factor to be used;
   * @param isWithContentFrame
   *          set to <code>true</code> if a content frame is to be displayed
   *          around the component's drawing area;<code>false</code>
   *          otherwise.
   */
  protected void paintComponent(Graphics2D the2DGraphics,
      Rectangle theClipRegion,
      int theScaledComponentWidth, int theScaledComponentHeight,
      float theScaleFactor,
      Dimension thePageGridSize, int thePageRowIndex, int thePageColIndex,
      float theHorizontalAlignmentFactor, float theVerticalAlignmentFactor,
      boolean isWithContentFrame)
  {
    int theXShift = 0;
    int theYShift = 0;

    paintComponent:
    {
      // Adjust clipping region's height if we are not on the last row
      if (thePageRowIndex < (thePageGridSize.height - 1))
      {
        // Add 1 to the height to account for any potential content change of
        // the border.
        theClipRegion.height = componentEndYOffset[thePageRowIndex] + 1;

        // We are not on the first row so factor in the fact that we did not
        // start at 0.
        if (thePageRowIndex > 0)
        {
          // Only the first row keeps the extra unit. With end offsets 700 and 1400, row 0 is
          // clipped to 701 and row 1 to 1400 + 1 - 701 = 700. The last row keeps the full clip
          // height.
          theClipRegion.height -= (componentEndYOffset[thePageRowIndex - 1] + 1);
        }
      }

      // Clip to this page's region.
      the2DGraphics.setClip(theClipRegion);

      // This moves the left edge of this column's part of the component to the clip's left edge.
      theXShift = theClipRegion.x - (theClipRegion.width * thePageColIndex);

      theYShift = theClipRegion.y;

      if (thePageRowIndex > 0)
      {
        // Row k starts one unit past the previous row's end. The line at that end is therefore
        // printed only on the earlier page, whose clip includes the extra unit.
        theYShift -= (componentEndYOffset[thePageRowIndex - 1] + 1);
      }

      // Add to the X origin coordinate and Y origin coordinate any vertical
      // and/or horizontal alignment shift.
      theXShift += theHorizontalAlignmentFactor == 0.0f ? 1 : (int) (EXTRA_SPACE.width * theHorizontalAlignmentFactor);
      // A zero factor still shifts by one unit rather than zero. Any other factor shifts by that
      // fraction of the free space, truncated.
      theYShift += theVerticalAlignmentFactor == 0.0f ? 1 : (int) (EXTRA_SPACE.height * theVerticalAlignmentFactor);
      the2DGraphics.translate(theXShift, theYShift);

      if (theScaleFactor != 1.0f)
      {
        the2DGraphics.scale(theScaleFactor, theScaleFactor);
      }

      // Decorations are painted in the scaled space before the clip start is applied, so clipping
      // does not move them.
      if (WINDOW_DECORATION_INTERNAL_FRAME != null)
      {
        WINDOW_DECORATION_INTERNAL_FRAME.paint(the2DGraphics);
      }

      // If we have a clip size specified, move the graphics origin to the
      // clip start point and clip the graphics context to the clip size.
      if (CLIP_START_POINT.x >= 0)
      {
        // clipRect takes translated coordinates, so it keeps exactly the component area from the
        // start point for CLIP_TO_SIZE.
        the2DGraphics.translate(-CLIP_START_POINT.x, -CLIP_START_POINT.y);
        the2DGraphics.clipRect(
            CLIP_START_POINT.x,
            CLIP_START_POINT.y,
            CLIP_TO_SIZE.width,
            CLIP_TO_SIZE.height);
      }

      // Finally paint the target component
      paintTargetComponent(the2DGraphics);
      // Reset the origin of this graphics context if we moved it.
      if (CLIP_START_POINT.x >= 0)
      {
        // Only the clip-start translation is undone, so the content frame is drawn relative to the
        // scaled page origin. The clip rectangle set above stays in place.
        the2DGraphics.translate(CLIP_START_POINT.x, CLIP_START_POINT.y);
      }

      if (isWithContentFrame)
      {
        drawContentFrame(the2DGraphics, Color.BLACK);
      }
    }
  }

  /**
   * Returns the <code>Graphics2D</code> that should be used to paint the
   * target component when doing direct or indirect painting of the target
   * component.
   * Subclasses may override this method to supply a different
   * <code>Graphics2D</code>.
   * <p>
   * The default version returns an
   * <code>EllipsisEliminatorGraphics2DWrapper</code> around the specified
   * <code>Graphics2D</code>.
   * </p>
   * 
   * @param the2DGraphics
   *          the source <code>Graphics2D</code>.
   * @return the <code>Graphics2D</code> where the caller should paint.
   */
  protected Graphics2D prepareScalableGraphics(Graphics2D the2DGraphics)
  {
    return new EllipsisEliminatorGraphics2DWrapper(the2DGraphics);
  }

  /**
   * Prints out the portion targeted to be printed by this
   * <code>GenericComponentPrinter</code>.
   * 
   * @param the2DGraphics
   *          the <code>Graphics2D</code> context of the page being
   *          printed.
   * @param thePageRowIndex
   *          the row index for which a dispatch is being made.
   * @param thePageColIndex
   *          the column index for which a dispatch is being made.
   * @param theAttributeSet
   *          the attribute set to be used for printing.
   * @param theScaleFactor
   *          the scale factor to be used when printing.
   */
  protected void printTargetComponent(Graphics2D the2DGraphics,
      int thePageRowIndex,
      int thePageColIndex, AttributeSet theAttributeSet, float theScaleFactor)
  {
    // This is the rectangle held by DECORATION_OPTIONS, so the Y change on the first row and the
    // height change in paintComponent apply to it directly.
    final Rectangle theContentRectangle =
        DECORATION_OPTIONS.pageContentRectangle;
    Dimension theComponentSize = null;
    float theHorizontalAlignmentFactor = 0.0f;
    float theVerticalAlignmentFactor = 0.0f;
    // See if the print mode requires an image
    boolean isToUseImage =
        isToUseImage(the2DGraphics, PAGE_GRID_SIZE);
    // If the Graphics Context is not a PrinterGraphics, we are on display
    boolean isPreviewDisplay = !(the2DGraphics instanceof PrinterGraphics);
    boolean isWithContentFrame = isToPrintContentFrame();
    boolean isWithPageContentFrame = isToPrintPageContentFrame();
    int theScaledComponentWidth = 0;
    int theScaledComponentHeight = 0;

    // Get the unscaled size of the target component, which may or may
    // not represent the clipped (visible only) area of the component.
    theComponentSize = getTargetComponentPrintSize();

    // Compute the scaled component size
    theScaledComponentWidth = (int) (theComponentSize.width * theScaleFactor + 0.5f);
    // The same rounding as in computePageGridSize, so the sizes passed on match the grid.
    theScaledComponentHeight = (int) (theComponentSize.height * theScaleFactor + 0.5f);

    // Get horizontal and vertical alignment factors if this component
    // supports them.
    if (isHorizontallyAlignable())
    {
      theHorizontalAlignmentFactor =
          AlignmentFactorHorizontal.getAlignmentFactor(theAttributeSet);
    }
    // A PageBreakAdjuster keeps a vertical factor of 0, because isVerticallyAlignable is false for
    // it.
    if (isVerticallyAlignable())
    {
      theVerticalAlignmentFactor =
          AlignmentFactorVertical.getAlignmentFactor(theAttributeSet);
    }

    // Adjust the vertical offset if this is the first page
    if (thePageRowIndex == 0)
    {
      // Only add the page top's empty space if first page.
      theContentRectangle.y += getEmptySpaceAtFirstPageTop();
    }
    else
    // Paint continuation string if not first page.
    {
      // Later rows get the continuation string in the space computePageGridSize reserved for it.
      paintContinuationString(the2DGraphics, theContentRectangle, theScaleFactor);
    }

    // Print with an image if we must and are not on display, else paint
    // directly to the graphics context.
    if (isToUseImage && !isPreviewDisplay)
    {
      // The image path is taken only on PrinterGraphics; a preview always paints directly,
      // whatever the print mode.
      drawComponentImage(
          the2DGraphics,
          theContentRectangle,
          theScaledComponentWidth,
          theScaledComponentHeight,
          theScaleFactor,
          PAGE_GRID_SIZE,
          thePageRowIndex,
          thePageColIndex,
          theHorizontalAlignmentFactor,
          theVerticalAlignmentFactor,
          isWithContentFrame);
    }
    else
    // direct drawing
    {
      // The direct path wraps the page graphics here, while the image path wraps the image's
      // graphics inside createComponentImage.
      the2DGraphics =
          prepareScalableGraphics(the2DGraphics);
      paintComponent(
          the2DGraphics,
          theContentRectangle,
          theScaledComponentWidth,
          theScaledComponentHeight,
          theScaleFactor,
          PAGE_GRID_SIZE,
          thePageRowIndex,
          thePageColIndex,
          theHorizontalAlignmentFactor,
          theVerticalAlignmentFactor,
          isWithContentFrame);
      if (isWithPageContentFrame)
      {
        drawPageContentFrame(the2DGraphics, Color.BLACK);
      }
    }
  }

  // ///////////////////////////////////////////////////////////////////////
  // //////////////////////// HELPER PRIVATE METHODS /////////////////////////
  // ///////////////////////////////////////////////////////////////////////

  /**
   * Builds, if applicable (i.e. only if there is a decoration to paint), and
   * returns the <code>JInternalFrame</code> that will be used to paint the
   * window decorations.
   * <p>
   * Only decorated <code>JFrame</code>s and <code>JDialog</code>s get a
   * decoration frame.
   * </p>
   * 
   * @param theComponentToBePrinted
   *          the component being printed whose geometry attributes are to be
   *          used to initialize the result.
   * @return a valid <code>JInternalFrame</code> if the window has decorations;
   *         <code>null</code> otherwise.
   */
  private JInternalFrame buildWindowDecorationInternalFrame(
      Component theComponentToBePrinted)
  {
    JInternalFrame theInternalFrame = null;
    boolean isChangedLAF = false;

    buildWindowDecorationInternalFrame:
    {
      // Swing components take their UI delegates from the current LAF when they are created, so
      // the native LAF is installed only around building the frame and is then restored.
      if (NATIVE_LOOK_AND_FEEL != null)
      {
        isChangedLAF = setLookAndFeel(NATIVE_LOOK_AND_FEEL);
      }

      if (theComponentToBePrinted instanceof JFrame)
      {
        // Undecorated windows, and windows that are neither a JFrame nor a JDialog, get no
        // decoration frame.
        if (!((JFrame) theComponentToBePrinted).isUndecorated())
        {
          theInternalFrame =
              new WindowDecorationInternalFrame(
              (JFrame) theComponentToBePrinted);
        }
      }
      else if (theComponentToBePrinted instanceof JDialog)
      {
        if (!((JDialog) theComponentToBePrinted).isUndecorated())
        {
          theInternalFrame =
              new WindowDecorationInternalFrame(
              (JDialog) theComponentToBePrinted);
        }
      }

      if (isChangedLAF)
      {
        setLookAndFeel(CURRENT_LOOK_AND_FEEL);
      }
    }

    return theInternalFrame;
  }

  /**
   * Retrieves and returns the system <code>LookAndFeel</code> if the current
   * one is not native. It is meant to be installed when painting the
   * decorations of a top-level window.
   * 
   * @return a <code>LookAndFeel</code> representing the native L&F, or
   *         <code>null</code> if the current one is native or the native one
   *         cannot be loaded.
   */
  private static LookAndFeel getNativeLookAndFeel()
  {
    LookAndFeel theCurrentLAF = UIManager.getLookAndFeel();
    LookAndFeel theNativeLAF = null;
    ClassLoader theClassLoader = null;
    Class theNativeLAFClass = null;

    getNativeLookAndFeel:
    {
      // Returns null when the current LAF is already native, and also when loading or creating the
      // system LAF class fails, because every Throwable is caught.
      if (!theCurrentLAF.isNativeLookAndFeel())
      {
        try
        {
          theClassLoader = GenericComponentPrinter.class.getClassLoader();
          theNativeLAFClass =
              theClassLoader.loadClass(UIManager.getSystemLookAndFeelClassName());
          theNativeLAF = (LookAndFeel) theNativeLAFClass.newInstance();
        }
        catch(Throwable theEx)
        {
          // Ignored; no native LAF is returned.
        }
      }
    }

    return theNativeLAF;
  }

  /**
   * Determines whether an image-based output should be built or not.
   * 
   * @param the2DGraphics
   *          the 2D graphics context that can be used during the decision.
   * @param thePageGridSize
   *          the dimension of the page grid to be used for this printing run.
   * @return <code>true</code> if an image-based capture should be made;
   *         <code>false</code> otherwise.
   */
  private boolean isToUseImage(Graphics2D the2DGraphics,
      Dimension thePageGridSize)
  {
    // A 2 by 1 grid gives 2 pages and so uses the image; a single page does not.
    if (PRINT_MODE == USE_IMAGE_IF_MULTIPAGE)
    {
      return ((thePageGridSize.width * thePageGridSize.height) > 1);
    }
    return (PRINT_MODE == USE_IMAGE);
  }

  /**
   * Sets the specified empty space as the last page's bottom one.
   * 
   * @param theEmptySpace
   *          the empty space at the last page's bottom.
   */
  private void setEmptySpaceAtLastPageBottom(int theEmptySpace)
  {
    emptySpaceAtLastPageBottom = theEmptySpace;
  }

  /**
   * Utility method used to set the L&F.
   * 
   * @param theLAF
   *          the look and feel to set.
   * @return <code>true</code> if successful in setting the LAF and
   *         <code>false</code> otherwise.
   */
  private static boolean setLookAndFeel(LookAndFeel theLAF)
  {
    boolean isSuccessful = false;

    try
    {
      // On failure the LAF is unchanged and false is returned, so callers skip the restore.
      UIManager.setLookAndFeel(theLAF);
      isSuccessful = true;
    }
    catch(Exception theEx)
    {
      // Ignored; the caller sees that the LAF is unchanged.
    }

    return isSuccessful;
  }
}
