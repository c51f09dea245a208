package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Stack;

import javax.print.attribute.AttributeSet;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jpdf.ability.CloneableViewTree;
import jpdf.ability.PageBreakAdjusterTree;
import jpdf.ability.Unscalable;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TreeExpansion;
import jpdf.printer.swing.PrintSwingUtility;
import jpdf.printer.swing.TreeCellPrintRenderer;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.plaf.PlafPainter;

/**
 * Prints a tree component (subclass of <code>JTree</code>) across the printed page(s).
 * This component printer optionally replaces the cell renderer of the printed tree
 * with a variant more suited to printing.
 */

public class TreeComponentPrinter extends AbstractComponentPrinter
{
    /**
     * A key for the client property to set on the target <i>tree</i> component. If the
     * client property is set to the value <code>Boolean.FALSE</code> then the renderer of
     * the target tree component will not be replaced by a variant more suited to printing,
     * which is a default behavior when printing trees. A
     * <code>DefaultTreeCellRenderer</code> is replaced by a print renderer built from it.
     */
    
    public static final String REPLACE_TREE_RENDERER_PROPERTY_KEY =
                                "JpdfReplaceTreeRenderer";
    private final JTree ORIGINAL_TARGET_TREE;
    private final TreePath[] SELECTION_PATHS;
    private TreeExpansion lastUsedTreeExpansionAttribute = null;
    /**
     * Holds, for each page row of the grid, the cumulative y offset of the last printed pixel in
     * scaled units. It starts at -1 before page 0, so entry k minus entry k-1 is the height of
     * page k. The array grows through expandOffsetArray when there are more than ten page rows.
     */
    private int[] componentEndYOffset = new int[10];
    private int emptySpaceAtLastPageBottom = 0;
    
    /**
     * Constructs a component printer for printing a clone of the view of the specified
     * component, using the specified string title. The cell renderer of the printed tree
     * will, unless further specified, be replaced by a variant more suited to printing.
     *
     * @param theTreeComponent the target <i>tree</i> component to be printed.
     * @param theTitle the string title for the target component, which may be
     * <code>null</code> for non-titled component printers.
     * @throws NullPointerException if the specified tree component to print is null.
     */
    
    public TreeComponentPrinter(JTree theTreeComponent, String theTitle)
    {
        this(theTreeComponent, theTitle, true);
    }

    /**
     * Constructs a component printer for printing the specified component, using the
     * specified string title. The cell renderer of the printed tree will, unless
     * further specified, be replaced by a variant more suited to printing.
     *
     * @param theTreeComponent the target <i>tree</i> component to be printed.
     * @param theTitle the string title for the target component, which may be
     * <code>null</code> for non-titled component printers.
     * @param isToCloneView a flag indicating whether you want this component printer to
     * create and print a clone of the specified component's view.  Pass a value of
     * <code>true</code> to ensure that the view of the specified component is not altered
     * during the process of printing the component; pass a value of <code>false</code> to
     * print the original component.
     * @throws NullPointerException if the specified tree component to print is null.
     */
    
    public TreeComponentPrinter(JTree theTreeComponent, String theTitle,
                                boolean isToCloneView)
    {
        super((isToCloneView ? cloneTreeView(theTreeComponent) : theTreeComponent),
              theTitle, isToCloneView);
        
        // JTree.getSelectionPaths() returns null when nothing is selected, so an empty array is
        // stored instead. This keeps SELECTION_PATHS non-null for the loop in
        // updateSelectionPaths.
        if (theTreeComponent.isSelectionEmpty())
        {
            SELECTION_PATHS = new TreePath[0];
        }
        else
        {
            SELECTION_PATHS = theTreeComponent.getSelectionPaths();
        }
        
        if (isToCloneView)
        {
            ORIGINAL_TARGET_TREE = theTreeComponent;
        }
        else
        {
            ORIGINAL_TARGET_TREE = cloneTreeView(theTreeComponent);
        }
        
        // The client property is read from the printed tree, not from the tree passed in. When a
        // clone is printed, the property reaches it only if the cloning step copied it.
        if (isToReplaceRenderer((JTree)TARGET_COMPONENT))
        {
            replaceCloneRenderer((JTree)TARGET_COMPONENT);
        }
    }
    
    /**
     * Returns a <i>clone</i> of the view of the specified component. This method
     * accomplishes this by calling the <code>cloneView()</code> method for the specified
     * tree, if it is an instance of the <code>CloneableViewTree</code> interface.
     * Otherwise, this method creates a new instance of the tree's class (or a plain
     * <code>JTree</code>) that shares the model of the original tree.
     *
     * @param theOriginalTree the tree component whose view is to
     * be cloned.
     * @return the cloned tree for the specified source tree.
     * @throws NullPointerException if the specified original tree is <code>null</code>.
     * @see jpdf.ability.CloneableViewTree#cloneView()
     */
    
    public static JTree cloneTreeView(JTree theOriginalTree)
    {
        Constructor theConstructor = null;
        JTree theCloneTree = null;
        Object[] theArgList = null;
        Class[] theArgClassList = null;
        
        if (theOriginalTree instanceof CloneableViewTree)
        {
            theCloneTree = ((CloneableViewTree)theOriginalTree).cloneView();
        }
        else
        {
            try
            {
              //set up to create tree with model, if possible
              theArgClassList = new Class[]{TreeModel.class};
              theArgList = new Object[]{theOriginalTree.getModel()};
              
              theConstructor = theOriginalTree.getClass().getConstructor(theArgClassList);
              
              if (theConstructor != null)
              {
                theCloneTree = (JTree)theConstructor.newInstance(theArgList);
              }
            }
            catch (Exception theEx)
            {
              //no model constructor
            }
            
            // When both a model constructor and a no-argument constructor exist, this attempt runs
            // second and replaces the instance built above. The model is set explicitly
            // afterwards, so both paths share the original model.
            try
            {
              //prefer the no-argument constructor if present, setting the model afterwards
              theArgClassList = new Class[]{};
              theArgList = new Object[]{};
              theConstructor = theOriginalTree.getClass().getConstructor(theArgClassList);
              
              if (theConstructor != null)
              {
                theCloneTree = (JTree)theConstructor.newInstance(theArgList);
                theCloneTree.setModel(theOriginalTree.getModel());
              }
            }
            catch (Exception theEx)
            {
              //no no-argument constructor
            }
            
            // This is reached only when neither public constructor could be used, so the clone
            // falls back to a plain JTree on the same model.
            if (theCloneTree == null)
            {
              theCloneTree = new JTree(theOriginalTree.getModel());
            }

            setTreeComponentCloneProperties(theOriginalTree, theCloneTree);
        }
        
        theCloneTree.setSize(theOriginalTree.getSize());
        theCloneTree.setDoubleBuffered(false);
        
        PlafPainter.getPlafPainter().prepareToPrint(theCloneTree);
        
        // Expansion is copied row by row in ascending order. Expanding row ii only inserts rows
        // after it, so each earlier row index still names the same node in both trees. This holds
        // only while both trees show the same model and start with the same visible rows.
        expandCloneNodes(theOriginalTree, theCloneTree);
        
        // Selection is copied by row index, so it must come after the expansion above. Otherwise
        // the rows would name different nodes.
        theCloneTree.setSelectionRows(theOriginalTree.getSelectionRows());
        
        return theCloneTree;
    }
    
    /**
     * Returns the amount of empty space at the bottom of the last page required to
     * print the component, as computed by the last page grid size computation.
     *
     * @return the amount of unused space at the bottom of the last page.
     */
    
    @Override
    public int getEmptySpaceAtLastPageBottom()
    {
        return emptySpaceAtLastPageBottom;
    }
    
    /**
     * Sets the clone properties of the specified tree to be the same as the original.
     * This method is used when creating a clone of a given <code>JTree</code> object.
     *
     * @param theOriginalTree the original tree to clone.
     * @param theClone the clone tree being cloned.
     * @throws NullPointerException if any parameter is <code>null</code>.
     */
    
    public static void setTreeComponentCloneProperties(JTree theOriginalTree,
                                                       JTree theClone)
    {
        theClone.setCellRenderer(theOriginalTree.getCellRenderer());
        theClone.setRowHeight(theOriginalTree.getRowHeight());
        theClone.setRootVisible(theOriginalTree.isRootVisible());
        theClone.setShowsRootHandles(theOriginalTree.getShowsRootHandles());
        setComponentCloneProperties(theOriginalTree, theClone, false);
    }
    
    /**
     * Determines by how many rows the candidate page break should be moved up. If the
     * specified tree is a <code>PageBreakAdjusterTree</code>, the decision is delegated
     * to it; otherwise zero is returned, which keeps the candidate page break.
     *
     * @param theTree the candidate tree component containing the page breaks.
     * @param thePageRowIndex the row index of the page in the page grid, counting from
     * zero.
     * @param theLastPageNodeIndex the index of the last row on the page.
     * @param thePageNodeCount the number of rows on the page.
     * @param theScaleFactor the scale factor for printing the tree.
     * @param theEmptySpaceAtBottom the amount of empty space remaining at the bottom of
     * the page.
     * @return the number of rows to move the page break up; zero keeps the candidate
     * page break.
     */
    
    protected int adjustCandidatePageBreakNode(JTree theTree, int thePageRowIndex,
                                               int theLastPageNodeIndex,
                                               int thePageNodeCount,
                                               float theScaleFactor,
                                               int theEmptySpaceAtBottom)
    {
        int theMoveNodeCount = 0;
        
        if (theTree instanceof PageBreakAdjusterTree)
        {
            theMoveNodeCount =
              ((PageBreakAdjusterTree)theTree).adjustCandidatePageBreakNode(thePageRowIndex,
                                                        theLastPageNodeIndex,
                                                        thePageNodeCount,
                                                        theScaleFactor,
                                                        theEmptySpaceAtBottom);
        }

        return theMoveNodeCount;
    }

    /**
     * Compute the size of the page grid for printing the tree component. The width and
     * height of the page grid indicate the number of pages required in the horizontal
     * and vertical directions to print the component. The horizontal dimension
     * increases beyond one only if the scaled tree is wider than the available width of
     * the page and the number of pages wide is not forced to one.<br><br>
     * 
     * The vertical dimension of the page grid size is determined by the row height of the
     * target tree. If the row height is greater than zero, then the fixed row height is
     * used to determine the number of rows that can be printed on each page. Otherwise
     * the height of each row is used to calculate the overall page grid height.
     *
     * @param thePageFormat the <code>java.awt.print.PageFormat</code> object
     * specifying various page characteristics for the current page.
     * @param theAttributeSet the set of printer attributes applicable to the printed
     * page.
     * @param PAGE_GRID_SIZE the page grid size result dimension object initialized by
     * the caller that is to have its <i>width</i> and <i>height</i> fields set by
     * this method with the corresponding size grid details for the component.
     */
    
    @Override
    protected void computePageGridSize(PageFormat thePageFormat,
                                       AttributeSet theAttributeSet,
                                       Dimension PAGE_GRID_SIZE)
    {
        final int EXTRA_WIDTH_PIXELS = 9;
        
        int theTreeRowCount;
        int theTreeRowHeight;
        int thePageGridWidth = 1;
        int thePageGridHeight = 0;
        int theAvailableWidthOnPage = 0;
        int theRequiredHeight = 0;
        float theScaleFactor = 0.0f;
        Dimension theScaledComponentSize = null;
        TreeCellRenderer theCellRenderer = null;
        JTree theTargetTree = (JTree)TARGET_COMPONENT;
        
        theScaleFactor = computeScaleFactor(thePageFormat,
                                            theAttributeSet,
                                            SCALE_FACTOR_INFO_HOLDER);

        theTreeRowHeight = theTargetTree.getRowHeight();

        theAvailableWidthOnPage =
                 PageDecorationUtility.computeAvailablePageWidth(thePageFormat,
                                                                 theAttributeSet,
                                                                 DECORATION_OPTIONS,
                                                                 0);
        
        theCellRenderer = theTargetTree.getCellRenderer();
        
        if (theCellRenderer instanceof TreeCellPrintRenderer)
        {
          ((TreeCellPrintRenderer)theCellRenderer).setPrintParameters(
                                            theAvailableWidthOnPage,
                                            theScaleFactor);
        }
        
        // The tree is laid out at a width slightly narrower than the available page width, with a
        // large placeholder height. The UI then measures the height that width needs, and that
        // height replaces the placeholder.
        if (SizeToFitPageWidth.isToSizeToFitWidth(theAttributeSet))
        {
            theScaledComponentSize =
              new Dimension(theAvailableWidthOnPage-10,
                            9999);
            theTargetTree.setPreferredSize(theScaledComponentSize);
            theTargetTree.setSize(theScaledComponentSize);
            
            theRequiredHeight = updateCachedPreferredSize(theTargetTree);
            
            theScaledComponentSize.height = theRequiredHeight;
            theTargetTree.setPreferredSize(theScaledComponentSize);
        }

        theTreeRowCount = theTargetTree.getRowCount();
        
        // Preferred size is taken after the optional width fitting, so it reflects the fitted
        // width and measured height.
        theScaledComponentSize = theTargetTree.getPreferredSize();

        //widen the tree slightly beyond its preferred width
        theScaledComponentSize.width += EXTRA_WIDTH_PIXELS;
        theTargetTree.setSize(theScaledComponentSize);

        // The tree keeps its unscaled size for painting; only the copy used for page counting is
        // scaled.
        theScaledComponentSize.width =
                (int)(theScaledComponentSize.width * theScaleFactor);
        
        theScaledComponentSize.height =
                (int)(theScaledComponentSize.height * theScaleFactor);

        if (theScaledComponentSize.width > theAvailableWidthOnPage &&
            getForcePagesWide() != 1)
        {
            // Ceiling division. For example, a scaled width of 1300 on 600 available gives 2.17 +
            // 0.999, which truncates to 3 pages wide.
            thePageGridWidth = (int)
              ((float)theScaledComponentSize.width/theAvailableWidthOnPage + 0.999f);
        }

        // A positive row height means every row has that height and pages can be counted
        // arithmetically. Zero or less means each row's bounds must be measured.
        if (theTreeRowHeight > 0)
        {
            thePageGridHeight = updateOffsetsArray_FixedRowHeight(theTargetTree,
                                                                  thePageFormat,
                                                                  theAttributeSet,
                                                                  theTreeRowCount,
                                                                  theTreeRowHeight,
                                                                  theAvailableWidthOnPage,
                                                                  theScaleFactor);
        }
        else
        {
            thePageGridHeight = updateOffsetsArray_VariableRowHeight(theTargetTree,
                                                                     thePageFormat,
                                                                     theAttributeSet,
                                                                     theTreeRowCount,
                                                                     theAvailableWidthOnPage,
                                                                     theScaleFactor);
        }
            
        PAGE_GRID_SIZE.width = thePageGridWidth;
        PAGE_GRID_SIZE.height = thePageGridHeight;
    }
    
    /**
     * Returns the height of the component on the specified page. Since page breaks fall
     * between rows, the height need not be the same for all pages. If the specified page
     * index is less than 0, or equal to or greater than the page grid height, then zero
     * is returned.
     *
     * @param thePageIndex the index of the page, starting from zero.
     * @return the height for the specified page.
     */
    
    @Override
    protected int getComponentHeightOnPage(int thePageIndex)
    {
        // Out-of-range page indexes, including any index before the grid is computed, yield 0.
        if (thePageIndex >= 0 && thePageIndex < PAGE_GRID_SIZE.height)
        {
            if (thePageIndex == 0)
            {
                // With offsets starting at -1, page 0's stored end offset is one less than its
                // height, so 1 is added back here.
                return componentEndYOffset[0] + 1;
            }
            else
            {
                return (componentEndYOffset[thePageIndex] -
                        componentEndYOffset[thePageIndex-1]);
            }
        }
        else
        {
            return 0;
        }
    }

    /**
     * Prepares for printing the tree component using configured printer attribute info.
     * In particular, updates the cached preferred size of the tree if its border was
     * changed, and applies the tree expansion and selection highlighting attributes.
     *
     * @param thePageFormat the <code>java.awt.print.PageFormat</code> object
     * specifying various page characteristics for the current page.
     * @param theAttributeSet the set of printer attributes applicable to the printed
     * page.
     */
    
    @Override
    protected void prepareForPrinting(PageFormat thePageFormat,
                                      AttributeSet theAttributeSet)
    {
        JTree theTargetTree = (JTree)TARGET_COMPONENT;
        // The border is captured before super.prepareForPrinting, which may replace it. Any change
        // there invalidates the UI's cached preferred size.
        Border theBorder = theTargetTree.getBorder();
        super.prepareForPrinting(thePageFormat, theAttributeSet);
        
        if (theTargetTree.getBorder() != theBorder)
        {
            updateCachedPreferredSize(theTargetTree);
        }
        
        // Expansion must be applied before selection, because updateSelectionPaths only reselects
        // paths that are visible after expansion.
        updateTreeExpansion(theTargetTree, theAttributeSet);
        updateSelectionPaths(theTargetTree, theAttributeSet);
    }

    /**
     * Prints the part of the scaled tree component that falls on the specified page.
     *
     * @param the2DGraphics the <code>Graphics2D</code> target print context.
     * @param thePageRowIndex the row index of the current page, starting from zero.
     * @param thePageColIndex the column index of the current page, starting from zero.
     * @param theAttributeSet the set of printer attributes applicable to the printed
     * page.
     * @param theScaleFactor the scale factor applied to the context.
     */
    
    @Override
    protected void printTargetComponent(Graphics2D the2DGraphics,
                                        int thePageRowIndex,
                                        int thePageColIndex,
                                        AttributeSet theAttributeSet,
                                        float theScaleFactor)
    {
        // This is the rectangle held by DECORATION_OPTIONS itself, so the y and height changes
        // below alter that shared object.
        Rectangle theClipRegion = DECORATION_OPTIONS.pageContentRectangle;
        int theXShift = 0, theYShift = 0;
        
        if (thePageRowIndex == 0)
        {
            theClipRegion.y += getEmptySpaceAtFirstPageTop();
        }
        else
        {
            paintContinuationString(the2DGraphics,
                                    theClipRegion,
                                    theScaleFactor);
        }
        
        // The +1 turns the inclusive end offset into a height. For example, with end offsets 499
        // and 979, page 0 clips 500 pixels and page 1 clips 980 - 500 = 480.
        theClipRegion.height = componentEndYOffset[thePageRowIndex]+1;
        
        if (thePageRowIndex > 0)
        {
            theClipRegion.height -= componentEndYOffset[thePageRowIndex-1]+1;
        }

        the2DGraphics.setClip(theClipRegion);
        // Each page column shows the next full content width of the tree, so column c shifts the
        // drawing left by c widths.
        theXShift = theClipRegion.x - theClipRegion.width * thePageColIndex;
        theYShift = theClipRegion.y;
        
        if (thePageRowIndex > 0)
        {
            // This moves the first pixel of page k to the clip top. It subtracts everything
            // printed on earlier pages, for example 500 for page 1 above.
            theYShift -= (componentEndYOffset[thePageRowIndex-1]+1);
        }
        
        the2DGraphics.translate(theXShift, theYShift);
        
        // Scaling comes after translation, so the shifts above are in page units while the painted
        // tree uses unscaled coordinates.
        if (theScaleFactor != 1.0f)
        {
            the2DGraphics.scale(theScaleFactor, theScaleFactor);
        }
        
        paintTargetComponent(the2DGraphics);
        
        if (isToPrintPageContentFrame())
        {
            drawPageContentFrame(the2DGraphics, Color.black);
        }

        if (isToPrintContentFrame())
        {
            drawContentFrame(the2DGraphics, Color.black);
        }
    }
    
    private static void collapseAllNodes(JTree theTree)
    {
        // Rows are collapsed from the last up to the first. Collapsing a row removes only rows
        // after it, so the indexes still to be visited stay valid.
        int theLastRow = theTree.getRowCount() - 1;
        
        for (int ii=theLastRow; ii >= 0; --ii)
        {
          theTree.collapseRow(ii);
        }
    }

    private static void collapseNodes(JTree theTree, Enumeration theNodes)
    {
        while (theNodes.hasMoreElements())
        {
          theTree.collapsePath(createNodePath((TreeNode)theNodes.nextElement()));
        }
    }

    /**
     * This builds a root-first path by walking parents upward; a stack reverses the order. It
     * needs a model whose nodes are TreeNodes with parent links.
     */
    private static TreePath createNodePath(TreeNode theNode)
    {
        TreeNode[] theAncestryArray = null;
        Stack theAncestryStack = new Stack();
        
        while (theNode != null)
        {
          theAncestryStack.push(theNode);
          theNode = theNode.getParent();
        }
        
        theAncestryArray = new TreeNode[theAncestryStack.size()];
        
        for (int ii=0; ii < theAncestryArray.length; ii++)
        {
          theAncestryArray[ii] = (TreeNode)theAncestryStack.pop();
        }
        
        return (new TreePath(theAncestryArray));
    }
    
    private static void expandAll(JTree theTree)
    {
        expandAll(theTree, (TreeNode)theTree.getModel().getRoot());
    }
    
    /**
     * Returns false for leaves and true otherwise. A node is expanded directly only when none of
     * its children needed expanding. Nodes with non-leaf descendants are opened because
     * JTree.expandPath also expands every ancestor of the path.
     */
    private static boolean expandAll(JTree theTree, TreeNode theTreeNode)
    {
        Enumeration theNodeChildren = null;
        boolean isWithChildren = false;
        boolean isExpanded = false;
        
        if (theTreeNode.isLeaf())
        {
          return (false);
        }
        
        theNodeChildren = theTreeNode.children();
        isWithChildren = (theNodeChildren != null && theNodeChildren.hasMoreElements());
        
        if (isWithChildren)
        {
            while (theNodeChildren.hasMoreElements())
            {    
              if (expandAll(theTree, (TreeNode)theNodeChildren.nextElement()))
              {
                isExpanded = true;
              }
            }
            
            if (!isExpanded)
            {
              theTree.expandPath(createNodePath(theTreeNode));
            }
        }
        else
        {
          theTree.expandPath(createNodePath(theTreeNode));
        }
        
        return (true);
    }
    
    private static void expandCloneNodes(JTree theOriginalTree, JTree theCloneTree)
    {
        int theRowCount = theOriginalTree.getRowCount();
        
        // With a visible, collapsed root, no other row is visible, so collapsing row 0 reproduces
        // the whole state.
        if (theOriginalTree.isRootVisible() && theOriginalTree.isCollapsed(0))
        {
          theCloneTree.collapseRow(0);
        }
        else
        {
            for (int ii=0; ii < theRowCount; ii++)
            {
                if (theOriginalTree.isExpanded(ii))
                {
                  theCloneTree.expandRow(ii);
                }
            }
        }
    }
    
    private static void expandToLevel(JTree theTree, int theTargetLevel)
    {
        TreeNode theRootNode = (TreeNode)theTree.getModel().getRoot();
        // Collapsing the root first discards earlier expansion, so a level below the current one
        // actually hides rows. A target level of 0 or less leaves only the root row.
        theTree.collapsePath(new TreePath(theRootNode));
        
        if (theTargetLevel > 0)
        {
          expandToLevel(theTree, theRootNode, 0, theTargetLevel);
        }
    }
    
    private static void expandToLevel(JTree theTree, TreeNode theTreeNode,
                                      int theCurrentLevel, int theTargetLevel)
    {
        Enumeration theNodeChildren = null;
        TreeNode theChildNode = null;
        boolean isWithChildren = false;
        int theNextLevel = theCurrentLevel + 1;
        
        if (theCurrentLevel > theTargetLevel)
        {
          return;
        }
        
        if (theTreeNode.isLeaf())
        {
          return;
        }
        
        theNodeChildren = theTreeNode.children();
        isWithChildren = (theNodeChildren != null && theNodeChildren.hasMoreElements());

        
        // The node sits one level above the target. It is expanded to show its children, and those
        // children are then collapsed, hiding any grandchildren left expanded from earlier.
        if (theNextLevel == theTargetLevel)
        {
          theTree.expandPath(createNodePath(theTreeNode));
          
          if (isWithChildren)
          {
            //get rid of grand-children
            collapseNodes(theTree, theNodeChildren);
          }
          
          return;
        }
        
        if (isWithChildren)
        {
            while (theNodeChildren.hasMoreElements())
            {    
              theChildNode = (TreeNode)theNodeChildren.nextElement();
              
              // Leaf children are skipped because they cannot be expanded. Deeper non-leaf
              // children open their ancestors through expandPath.
              if (!theChildNode.isLeaf())
              {
                expandToLevel(theTree, theChildNode, theNextLevel, theTargetLevel);
              }
            }
            
            theTree.expandPath(createNodePath(theTreeNode));
        }
        else
        {
          theTree.expandPath(createNodePath(theTreeNode));
        }
    }
    
    private boolean isToReplaceRenderer(JTree theTree)
    {
        Object theReplaceRendererProperty = null;
        boolean isToReplace = true;
        
        //unscalable printers keep their renderer on pre-1.4 VMs
        if (!RUNNING_VM_1_4 && this instanceof Unscalable)
        {
          return (false);
        }
        
        theReplaceRendererProperty = theTree.getClientProperty(REPLACE_TREE_RENDERER_PROPERTY_KEY);

        // Only a Boolean value is honored; a missing property or any other type means the renderer
        // is replaced.
        if (theReplaceRendererProperty instanceof Boolean)
        {
          isToReplace = ((Boolean)theReplaceRendererProperty).booleanValue();
        }
        
        return (isToReplace);
    }
    
    private void replaceCloneRenderer(JTree theCloneTree)
    {
        TreeCellRenderer theOriginalRenderer = ORIGINAL_TARGET_TREE.getCellRenderer();
        TreeCellRenderer theCloneRenderer = theCloneTree.getCellRenderer();
        TreeCellRenderer thePrintTargetRenderer = null;
        TreeCellRenderer theReplacementRenderer = null;

        // The clone's renderer is the source when the original tree cloned itself, or when both
        // trees use a plain DefaultTreeCellRenderer. Otherwise the original tree's renderer is
        // used. Renderers that are not DefaultTreeCellRenderer instances are never replaced.
        if ((ORIGINAL_TARGET_TREE instanceof CloneableViewTree) ||
            (theOriginalRenderer.getClass() == DefaultTreeCellRenderer.class &&
             theCloneRenderer.getClass() == DefaultTreeCellRenderer.class))
        {
           thePrintTargetRenderer = theCloneTree.getCellRenderer();
        }
        else
        {
           thePrintTargetRenderer = ORIGINAL_TARGET_TREE.getCellRenderer();
        }

        if (thePrintTargetRenderer instanceof DefaultTreeCellRenderer)
        {
            theReplacementRenderer = PrintSwingUtility.
                buildPrintTreeCellRenderer((DefaultTreeCellRenderer)thePrintTargetRenderer);
            theCloneTree.setCellRenderer(theReplacementRenderer);
        }
    }
    
    private void setEmptySpaceAtLastPageBottom(int theEmptySpace)
    {
        emptySpaceAtLastPageBottom = theEmptySpace;
    }
    
    private TreeExpansion getLastUsedTreeExpansionAttribute()
    {
        return (lastUsedTreeExpansionAttribute);
    }
    
    private void setLastUsedTreeExpansionAttribute(TreeExpansion theTreeExpansionAttribute)
    {
        lastUsedTreeExpansionAttribute = theTreeExpansionAttribute;
    }
    
    /**
     * Returns the height the UI needs for the tree at its current width. Only a BasicTreeUI can be
     * forced to recompute; other UIs report their preferred height as is.
     */
    private int updateCachedPreferredSize(JTree theTree)
    {
        //resetting the left child indent makes the UI recompute its cached preferred size
        TreeUI theTargetTreeUI = theTree.getUI();
        int theLeftChildIndent = 0;
        int theRequiredHeight = 0;
        
        if (theTargetTreeUI instanceof BasicTreeUI)
        {
            theLeftChildIndent =
              ((BasicTreeUI)theTargetTreeUI).getLeftChildIndent();
            
            ((BasicTreeUI)theTargetTreeUI).setLeftChildIndent(theLeftChildIndent);
            theRequiredHeight =
                ((BasicTreeUI)theTargetTreeUI).getPreferredSize(theTree, false).height;
        }
        else
        {
            theRequiredHeight = theTree.getPreferredSize().height;
        }
        
        return theRequiredHeight;
    }
    
    private int updateOffsetsArray_FixedRowHeight(JTree theTargetTree,
                                                  PageFormat thePageFormat,
                                                  AttributeSet theAttributeSet,
                                                  int theTreeRowCount,
                                                  int theTreeRowHeight,
                                                  int theAvailableWidthOnPage,
                                                  float theScaleFactor)
    {
        ContinuationStringPainter theContinuationPainter =
                                    getContinuationPainter();
        Insets theInsets = ((JTree)TARGET_COMPONENT).getInsets();
        boolean isAtTreeBottom = false;
        float theScaledRowHeight = theTreeRowHeight * theScaleFactor;
        int theOffsetIncrement = 0;
        int theGridRowIndex = -1;
        int theComponentEndYOffset = -1;
        int theAvailableHeightOnPage = 0;
        int thePageRowCount = 0;
        int theAllPagesRowCount = 0;
        int theBottomInsetOverflow = 0;
        int theMoveNodeCount = 0;
        int theEmptySpaceAtBottom = 0;
        int theRemainingHeightOnLastPage = 0;
        int theLastPageUsedHeight = 0;
        
        // Insets are scaled with rounding. For example, a top inset of 3 at scale 0.75 becomes
        // (int)(2.25 + 0.5) = 2.
        theInsets.top = (int)((theInsets.top * theScaleFactor) + 0.5f);
        theInsets.bottom = (int)((theInsets.bottom * theScaleFactor) + 0.5f);
        
        PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;
        // The page number is set before each height query so decorations that vary per page, such
        // as headers showing the number, are measured for the right page.
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
        
        while (!isAtTreeBottom)
        {
            theGridRowIndex++;
            PRINT_PARAM_HOLDER.pageNo++;
            
            theAvailableHeightOnPage =
                  PageDecorationUtility.computeAvailablePageHeight(thePageFormat,
                                                                   theAttributeSet,
                                                                   DECORATION_OPTIONS,
                                                                   PRINT_PARAM_HOLDER);
            if (theGridRowIndex == 0)
            {
                // Only the first page carries the top inset and the empty space reserved above the
                // tree. Later pages lose the continuation string height instead.
                theAvailableHeightOnPage -= theInsets.top;
                theAvailableHeightOnPage -= getEmptySpaceAtFirstPageTop();
            }
            else if (theContinuationPainter != null)
            {
                theAvailableHeightOnPage -=
                        theContinuationPainter.getRequiredHeight(theScaleFactor);
            }
            
            // Truncates to whole rows. For example, 700 available at a scaled row height of 16 ×
            // 0.75 = 12 gives 58 rows, leaving 4 pixels empty.
            thePageRowCount = (int)(theAvailableHeightOnPage/theScaledRowHeight);
            theAllPagesRowCount += thePageRowCount;
            
            // The last page is trimmed to the rows that remain, so theAllPagesRowCount never
            // exceeds the tree row count.
            if (theAllPagesRowCount >= theTreeRowCount)
            {
                thePageRowCount -= (theAllPagesRowCount - theTreeRowCount);
                theAllPagesRowCount = theTreeRowCount;
                isAtTreeBottom = true;
            }
            
            if (!isAtTreeBottom)
            {
                theEmptySpaceAtBottom = theAvailableHeightOnPage -
                                        (int)(thePageRowCount*theScaledRowHeight);
                theMoveNodeCount =
                  adjustCandidatePageBreakNode(theTargetTree,
                                     theGridRowIndex,
                                     theAllPagesRowCount - 1, //pass last visible row
                                     thePageRowCount,
                                     theScaleFactor,
                                     theEmptySpaceAtBottom);
                
                // The adjuster may not empty a page. When the page already holds zero rows the
                // clamp becomes -1, and no rows move.
                if (theMoveNodeCount >= thePageRowCount)
                {
                    theMoveNodeCount = thePageRowCount - 1; //at least one row per page!
                }

                if (theMoveNodeCount > 0)
                {
                    thePageRowCount -= theMoveNodeCount;
                    theAllPagesRowCount -= theMoveNodeCount;
                }
            }
            
            // The page advances by the rounded height of its rows. On page 0 this includes the top
            // inset, matching the inset subtracted from its available height.
            theOffsetIncrement = (int)(thePageRowCount*theScaledRowHeight + 0.5f);
            
            if (theGridRowIndex == 0)
            {
                theOffsetIncrement += theInsets.top;
            }
            
            //fall back to the whole page when no row fits on it
            if (theOffsetIncrement <= 0)
            {
                theOffsetIncrement = theAvailableHeightOnPage;
                
                if (theGridRowIndex == 0)
                {
                    theOffsetIncrement += theInsets.top;
                }
            }
            
            theComponentEndYOffset += theOffsetIncrement;
            
            if (theGridRowIndex >= componentEndYOffset.length)
            {
              componentEndYOffset = expandOffsetArray(componentEndYOffset, theTreeRowCount,
                                                      theAllPagesRowCount);
            }
            
            componentEndYOffset[theGridRowIndex] = theComponentEndYOffset;
        }
        
        // This is the space left on the last page. updateYOffsetArray_BottomInset uses it for the
        // bottom inset and returns the index of the last page row, from which the page count is
        // derived.
        theRemainingHeightOnLastPage = theAvailableHeightOnPage - theOffsetIncrement;
        
        // A bottom inset that overflows adds a page, whose offset needs a slot in the array.
        if (theGridRowIndex + 1 >= componentEndYOffset.length)
        {
          componentEndYOffset = expandOffsetArray(componentEndYOffset, 1);
        }
        
        theGridRowIndex = updateYOffsetArray_BottomInset(componentEndYOffset,
                                             theGridRowIndex,
                                             theRemainingHeightOnLastPage,
                                             theInsets.bottom,
                                             0);
        theLastPageUsedHeight = componentEndYOffset[theGridRowIndex];
        
        if (theGridRowIndex > 0)
        {
            theLastPageUsedHeight -= componentEndYOffset[theGridRowIndex-1];
        }
        
        // The empty space is measured against the last page's own available height, which may
        // differ from page 0's.
        setEmptySpaceAtLastPageBottom(theAvailableHeightOnPage - theLastPageUsedHeight);
        
        return (theGridRowIndex+1);
    }
    
    private int updateOffsetsArray_VariableRowHeight(JTree theTargetTree,
                                                     PageFormat thePageFormat,
                                                     AttributeSet theAttributeSet,
                                                     int theTreeRowCount,
                                                     int theAvailableWidthOnPage,
                                                     float theScaleFactor)
    {
        ContinuationStringPainter theContinuationPainter =
                                    getContinuationPainter();
        Insets theInsets = theTargetTree.getInsets();
        boolean isAtTreeBottom = false;
        float theLastRowHeight = 0.0f;
        float theUsedHeight = 0.0f;
        int theOffsetIncrement = 0;
        int theGridRowIndex = -1;
        int theComponentEndYOffset = -1;
        int theAvailableHeightOnPage = 0;
        // The last row carries over between pages, so each page starts with the row after the
        // previous page's last row.
        int theLastRowOnPage = -1;
        int thePageRowCount = 0;
        int theMoveNodeCount = 0;
        int theRemainingHeightOnLastPage = 0;
        int theLastPageUsedHeight = 0;
        
        theInsets.top = (int)((theInsets.top * theScaleFactor) + 0.5f);
        theInsets.bottom = (int)((theInsets.bottom * theScaleFactor) + 0.5f);
        
        PRINT_PARAM_HOLDER.scaleFactor = theScaleFactor;
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
        
        while (!isAtTreeBottom)
        {
            theGridRowIndex++;
            PRINT_PARAM_HOLDER.pageNo++;
            
            theAvailableHeightOnPage =
                  PageDecorationUtility.computeAvailablePageHeight(thePageFormat,
                                                                   theAttributeSet,
                                                                   DECORATION_OPTIONS,
                                                                   PRINT_PARAM_HOLDER);
            
            if (theGridRowIndex == 0)
            {
                theAvailableHeightOnPage -= getEmptySpaceAtFirstPageTop();
                theUsedHeight = theInsets.top;
            }
            else
            {
                if (theContinuationPainter != null)
                {
                    theAvailableHeightOnPage -=
                        theContinuationPainter.getRequiredHeight(theScaleFactor);
                }
                
                theUsedHeight = 0.0f;
            }
            
            thePageRowCount = 0;
            
            // Rows are added until the page is full or overfull. A row that exactly fills the page
            // is kept.
            while (theUsedHeight < theAvailableHeightOnPage)
            {
                theLastRowOnPage++;
                thePageRowCount++;
                
                // Past the last row, there is no row height to read; the tree is finished.
                if (theLastRowOnPage >= theTreeRowCount)
                {
                    //we have reached the end of the list
                    isAtTreeBottom = true;
                    break;
                }
                
                theLastRowHeight = (theTargetTree.getRowBounds(theLastRowOnPage).height *
                                    theScaleFactor);
                
                theUsedHeight += theLastRowHeight;
            }

            //the loop can go over by at most one row, so back that row out
            if (theUsedHeight > theAvailableHeightOnPage)
            {
                theUsedHeight -= theLastRowHeight;
                theLastRowOnPage--;
                thePageRowCount--;
            }
            
            // After the back-out, the tree is finished only if the row index ran past the last
            // row.
            isAtTreeBottom = !(theLastRowOnPage < theTreeRowCount);
            
            if (!isAtTreeBottom)
            {
                theMoveNodeCount =
                  adjustCandidatePageBreakNode(theTargetTree,
                                     theGridRowIndex,
                                     theLastRowOnPage, //last visible row
                                     thePageRowCount,
                                     theScaleFactor,
                                     theAvailableHeightOnPage -
                                     (int)theUsedHeight);
                
                if (theMoveNodeCount >= thePageRowCount)
                {
                    theMoveNodeCount = thePageRowCount - 1; //at least one row per page!
                }
                
                // Rows moved to the next page are removed from the end, subtracting each one's own
                // scaled height.
                for (int ii=1; ii <= theMoveNodeCount; ii++)
                {
                    theLastRowHeight = (theTargetTree.getRowBounds(theLastRowOnPage).height *
                                        theScaleFactor);
                    
                    theUsedHeight -= theLastRowHeight;
                    theLastRowOnPage--;
                    thePageRowCount--;
                }
            }
            
            // A page with no used height advances by its full available height, as in the
            // fixed-height case.
            theOffsetIncrement = (theUsedHeight > 0.0f ?
                                  (int)(theUsedHeight+0.5f) : theAvailableHeightOnPage);
            
            theComponentEndYOffset += theOffsetIncrement;

            if (theGridRowIndex >= componentEndYOffset.length)
            {
              componentEndYOffset = expandOffsetArray(componentEndYOffset, theTreeRowCount,
                                                      theLastRowOnPage);
            }
            
            componentEndYOffset[theGridRowIndex] = theComponentEndYOffset;
        }
        
        theRemainingHeightOnLastPage = theAvailableHeightOnPage - theOffsetIncrement;
        
        // A bottom inset that overflows adds a page, whose offset needs a slot in the array.
        if (theGridRowIndex + 1 >= componentEndYOffset.length)
        {
          componentEndYOffset = expandOffsetArray(componentEndYOffset, 1);
        }
        
        theGridRowIndex = updateYOffsetArray_BottomInset(componentEndYOffset,
                                             theGridRowIndex,
                                             theRemainingHeightOnLastPage,
                                             theInsets.bottom,
                                             0);
        
        theLastPageUsedHeight = componentEndYOffset[theGridRowIndex];
        
        if (theGridRowIndex > 0)
        {
            theLastPageUsedHeight -= componentEndYOffset[theGridRowIndex-1];
        }
        
        setEmptySpaceAtLastPageBottom(theAvailableHeightOnPage - theLastPageUsedHeight);
        
        return (theGridRowIndex+1);
    }
    
    private void updateSelectionPaths(JTree theTargetTree, AttributeSet theAttributeSet)
    {
        boolean isToHiliteSelections =
                HighlightSelections.isToHighlightSelections(theAttributeSet);
        
        // Selection is always cleared first, so turning highlighting off prints no selection even
        // if the tree had one.
        theTargetTree.clearSelection();
        
        if (isToHiliteSelections)
        {
            // The paths come from the tree passed to the constructor. Paths hidden by the current
            // expansion are skipped rather than selected, since selecting them could change what
            // is visible.
            for (int ii=0; ii < SELECTION_PATHS.length; ii++)
            {
                if (theTargetTree.isVisible(SELECTION_PATHS[ii]))
                {
                    theTargetTree.addSelectionPath(SELECTION_PATHS[ii]);
                }
            }
        }
    }
    
    private void updateTreeExpansion(JTree theTargetTree, AttributeSet theAttributeSet)
    {
        TreeExpansion theTreeExpansionAttribute = null;
        TreeExpansion theLastUsedTreeExpansionAttribute = null;
        int theExpansionType = 0;
        int theExpansionLevel = 0;
      
        theTreeExpansionAttribute =
            (TreeExpansion)theAttributeSet.get(TreeExpansion.class);
        
        if (theTreeExpansionAttribute == null)
        {
          return;
        }
        
        theLastUsedTreeExpansionAttribute = getLastUsedTreeExpansionAttribute();
        
        //ignore equal attributes
        if (!theTreeExpansionAttribute.equals(theLastUsedTreeExpansionAttribute))
        {
            theExpansionType = theTreeExpansionAttribute.getType();
            
            if (theExpansionType == 0)
            {
                // On first use the tree already mirrors the original's expansion from cloning, so
                // restoring is needed only after a different attribute changed it.
                if (theLastUsedTreeExpansionAttribute != null)
                {
                    //restore the expansion state of the original tree
                    collapseAllNodes(theTargetTree);
                    expandCloneNodes(ORIGINAL_TARGET_TREE, theTargetTree);
                }
            }
            else if (theExpansionType == 1)
            {
                theExpansionLevel = theTreeExpansionAttribute.getLevel();
                
                // A visible root occupies a level of its own. For example, level 2 with a visible
                // root expands one level below the root.
                if (theTargetTree.isRootVisible())
                {
                    theExpansionLevel--;
                }
                
                expandToLevel(theTargetTree, theExpansionLevel);
            }
            else
            {
                expandAll(theTargetTree);
            }
        }

        // The attribute is recorded even when equal to the last one, so the next call compares
        // against the most recent request.
        setLastUsedTreeExpansionAttribute(theTreeExpansionAttribute);
    }
}
