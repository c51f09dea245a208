package priritec.gui.component.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**********************************************************************************************************
 * <code>ToolbarContainerPanel</code> is an extension of the <code>JPanel</code> component that
 * positions its subcomponents with a {@link ToolbarLayout} manager and paints separators between
 * the rows.
 * 
 **********************************************************************************************************/
public class ToolbarContainerPanel extends JPanel
{
	public static final Color		DEFAULT_SHADOW_COLOR		=	new Color(99, 99, 99);
	/**
	 * This border is a 3-pixel edge on the bottom only, with nothing on the top, left or right.
	 */
	public static final Border		DEFAULT_TOOLBAR_BORDER	=	BorderFactory.createMatteBorder(0, 0, 3, 0, DEFAULT_SHADOW_COLOR);
	public static final int			DEFAULT_HORIZONTAL_GAP		=	0;
	/**
	 * The vertical gap also sets the separator height in paint.
	 */
	public static final int			DEFAULT_VERTICAL_GAP		=	4;
	
	/**
	 * Used to separate rows.
	 */
	private final JSeparator ROW_SEPARATOR		=	new JSeparator();
	
	/**********************************************************************************************
	 * 
	 * Creates a default <code>ToolbarContainerPanel</code>.
	 * 
	 **********************************************************************************************/
	public ToolbarContainerPanel()
	{
		this(DEFAULT_TOOLBAR_BORDER);
	}
	
	/**********************************************************************************************
	 * 
	 * Creates a default {@link ToolbarContainerPanel} with a default {@link MatteBorder} set
	 * as the border using the specified color.
	 * 
	 * @param theShadowColor The shadow color for the default {@link MatteBorder}.
	 * 
	 **********************************************************************************************/
	public ToolbarContainerPanel(final Color theShadowColor)
	{
		this(BorderFactory.createMatteBorder(0, 0, 3, 0, theShadowColor), DEFAULT_HORIZONTAL_GAP, DEFAULT_VERTICAL_GAP);
	}
	
	/**********************************************************************************************
	 * 
	 * Creates a default {@link ToolbarContainerPanel} with the specified border.
	 * 
	 * @param theBorder	The border to use for the <code>ToolbarContainerPanel</code> panel.
	 * 
	 **********************************************************************************************/
	public ToolbarContainerPanel(final Border theBorder)
	{
		this(theBorder, DEFAULT_HORIZONTAL_GAP, DEFAULT_VERTICAL_GAP);
	}
	
	/**********************************************************************************************
	 * 
	 * Creates a default {@link ToolbarContainerPanel} with the specified border, horizontal gap,
	 * and vertical gap.
	 * 
	 * @param theBorder			The border to use for the <code>ToolbarContainerPanel</code> panel.
	 * @param theHorizontalGap	The horizontal gap.
	 * @param theVerticalGap	The vertical gap.
	 * 
	 **********************************************************************************************/
	public ToolbarContainerPanel(final Border theBorder, final int theHorizontalGap, final int theVerticalGap)
	{
		super();
		
		// Creates the layout manager
		final ToolbarLayout theLayout	=	new ToolbarLayout(0, theHorizontalGap, theVerticalGap);
		
		// By default set up to use the full row height
		theLayout.setToUseFullRowHeight(true);
		// The getters and setters below cast getLayout() to ToolbarLayout. Replacing the layout
		// with another type makes them throw ClassCastException.
		setLayout(theLayout);
		setBorder(theBorder);
	}
	
	/**********************************************************************************************
	 * 
	 * Return the horizontal gap.
	 * 
	 * @return The horizontal gap.
	 * 
	 **********************************************************************************************/
	public int getHorizontalGap() 
	{
		// Cache the layout manager
		final ToolbarLayout theLayout	=	(ToolbarLayout) getLayout();
		
		return theLayout.getHgap();
	}

	/**********************************************************************************************
	 * 
	 * Returns rows used.
	 * 
	 * @return The rows used.
	 * 
	 **********************************************************************************************/
	public int getRowCount()
	{
		// An absent property counts as zero rows.
		Integer theRowCount	=	(Integer) getClientProperty("ToolbarLayout.rowCount");
		
		return theRowCount	==	null	?	0	:	theRowCount;
	}

	/**********************************************************************************************
	 * 
	 * Returns an integer array containing all the row heights used in the panel.
	 * 
	 * @return An integer array containing all the row heights used in the panel.
	 * 
	 **********************************************************************************************/
	public int[] getRowHeights()
	{
		// An absent property gives an empty array rather than null.
		int[] theRowHeights	=	(int[]) getClientProperty("ToolbarLayout.rowHeights");
		
		return theRowHeights	==	null	?	new int[0]	:	theRowHeights;
	}

	/**********************************************************************************************
	 * 
	 * Return the vertical gap.
	 * 
	 * @return The vertical gap.
	 * 
	 **********************************************************************************************/
	public int getVerticalGap() 
	{
		// Cache the layout manager
		final ToolbarLayout theLayout	=	(ToolbarLayout) getLayout();
		
		return theLayout.getVgap();
	}

	/***********************************************************************************************
	 * 
	 * Displays separators between the panel's components whenever there are more than one row.
	 * 
	 * @param theGraphics The graphics object to use when rendering.
	 * 
	 ***********************************************************************************************/
	@Override
	public void paint(Graphics theGraphics)
	{
		// Cache the insets
		final Insets	theInsets		=	getInsets();
		// The loop needs one height per separator, that is at least rowCount - 1 entries.
		final int[]		theRowHeights	=	getRowHeights();
		// With zero rows this is -1, so the early return is skipped but the loop below does not
		// run.
		final int		theLastRowindex	=	getRowCount() - 1;
		final int		theWidth		=	getWidth() - (theInsets.left + theInsets.right);
		final int		theVerticalGap	=	getVerticalGap();
		
		// Paints the component as normal
		super.paint(theGraphics);
		
		// If only one row then separators are unneeded
		if (theLastRowindex == 0)
			return;
		
		// The separator is never added to the panel, so it is sized here. It spans the width
		// inside the insets and is as tall as the vertical gap.
		ROW_SEPARATOR.setBounds(0, 0, theWidth, theVerticalGap);
		
		// Separators are measured from the left inset and from below the top inset.
		theGraphics.translate(theInsets.left, theInsets.top);
		
		for (int ii	= 0; ii < theLastRowindex; ++ii)
		{
			// Each pass moves down past one row, paints the separator into the gap below it, then
			// skips the gap. For example, with a top inset of 2, heights {30, 28} and a gap of 4,
			// one separator covers y 32 to 36.
			theGraphics.translate(0, theRowHeights[ii]);
			
			ROW_SEPARATOR.paint(theGraphics);
			
			theGraphics.translate(0, theVerticalGap);
		}
	}
	
	/**********************************************************************************************
	 * 
	 * Sets the specified component as the end component of the panel.
	 * 
	 * @param theEndComponent The specified component as the end component of the panel.
	 * 
	 **********************************************************************************************/
	public void setEndComponent(final Component theEndComponent)
	{
		// Cache the layout manager
		final ToolbarLayout theLayout	=	(ToolbarLayout) getLayout();
		
		theLayout.setEndComponent(theEndComponent);
	}
	
	/**********************************************************************************************
	 * 
	 * Sets the first row height to use.
	 * 
	 * @param theHeight	The first row height to use when calculating the layout of the panel. 
	 * 
	 **********************************************************************************************/
	public void setFirstRowHeight(final int theHeight)
	{
		// Cache the layout manager
		final ToolbarLayout theLayout	=	(ToolbarLayout) getLayout();
		
		theLayout.setFirstRowHeight(theHeight);
	}
	
	/**********************************************************************************************
	 * 
	 * Used to set whether to use the full row height to when laying out components or just the 
	 * default height.
	 * 
	 * @param isToUseFullHeight	<code>true</code> to set the layout manager to use the full row height,
	 * 							<code>false</code> to use the default row height.
	 * 
	 **********************************************************************************************/
	public void setToUseFullRowHeight(final boolean isToUseFullHeight)
	{
		// Cache the layout manager
		final ToolbarLayout theLayout	=	(ToolbarLayout) getLayout();
		
		theLayout.setToUseFullRowHeight(isToUseFullHeight);
	}
	
	/**********************************************************************************************
	 * 
	 * Sets the default vertical alignment of the components with respect to the 
	 * <code>ToolbarLayout</code> layout manager.
	 * 
	 * @param theVerticalAlignment The default vertical alignment of the components with respect to the
	 * 							   <code>ToolbarLayout</code> layout manager.
	 *
	 **********************************************************************************************/
	public void setVerticalAlignment(final int theVerticalAlignment)
	{
		// Cache the layout manager
		final ToolbarLayout theLayout	=	(ToolbarLayout) getLayout();
		
		theLayout.setVerticalAlignment(theVerticalAlignment);
	}
}
