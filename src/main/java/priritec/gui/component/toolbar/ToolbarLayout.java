package priritec.gui.component.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Wraps components into rows like FlowLayout. It can pin one end component to the far edge of the
 * last row, and it publishes the row count and heights as client properties on the container.
 */
class ToolbarLayout extends FlowLayout {

	// Public Constants
	public static final String ROW_COUNT_PROPERTY_KEY = "ToolbarLayout.rowCount";
	/**
	 * The stored array can be longer than the row count and keep stale heights from an earlier
	 * layout, so readers must stop at the row count.
	 */
	public static final String ROW_HEIGHTS_PROPERTY_KEY = "ToolbarLayout.rowHeights";

	// Private Instance Data
	private Component endComponent = null;
	private boolean toUseFullRowHeight = false;
	private int verticalAlignment = SwingConstants.CENTER;
	/**
	 * A negative value leaves the first row's height to its components; zero or more forces that
	 * height.
	 */
	private int firstRowHeight = -1;

	// Public Methods
	public ToolbarLayout() {
		super();
	}

	public ToolbarLayout(int theHorizontalAlignment) {
		super(theHorizontalAlignment);
	}

	public ToolbarLayout(int theHorizontalAlignment, int theHGap, int theVGap) {
		super(theHorizontalAlignment, theHGap, theVGap);
	}

	public ToolbarLayout(int theHorizontalAlignment, int theHGap, int theVGap, int theVerticalAlignment) {
		super(theHorizontalAlignment, theHGap, theVGap);
		setVerticalAlignment(theVerticalAlignment);
	}

	public Component getEndComponent() {
		return endComponent;
	}

	public int getFirstRowHeight() {
		return firstRowHeight;
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public boolean isToUseFullRowHeight() {
		return toUseFullRowHeight;
	}

	@Override
	public void layoutContainer(Container theTargetContainer) {

		/**
		 * Method:
		 * - Lay out container components in horizontal rows, obeying the specified
		 * horizontal alignment and size, and justifying the endComponent to the right
		 * end.
		 * 
		 * Notes:
		 * - If the endComponent belongs to the same container, it will be moved to the
		 * end of the list of components, before laying out.
		 */

		Insets theInsets = null;
		Component[] theComponentList = null;
		Component theComponent = null;
		Dimension theComponentSize = null;
		int theXPos = 0;
		int theYPos = 0;
		int theRowHeight = 0;
		int theMaxWidth = 0;
		int theFirstRowComponentNo = 0;
		int ii = 0;
		int theLastIndex = 0;
		int theHGap = 0;
		int theVGap = 0;
		boolean isLeftToRight = true;
		int[] theRowHeights = null;
		int theFirstRowHeight = getFirstRowHeight();
		int theRowIndex = 0;

		// The tree lock keeps the child list and sizes from changing while rows are measured and
		// placed.
		synchronized (theTargetContainer.getTreeLock()) {
			theComponentList = getComponentList(theTargetContainer);
			theInsets = theTargetContainer.getInsets();
			isLeftToRight = theTargetContainer.getComponentOrientation().isLeftToRight();
			theLastIndex = theComponentList.length - 1;
			theHGap = getHgap();
			theVGap = getVgap();
			theXPos = 0;
			theYPos = theInsets.top;
			theRowHeight = 0;
			theFirstRowComponentNo = 0;
			theRowHeights = null;

			/* Return if no components to lay out */
			if (theLastIndex < 0) {
				// With no children, the client properties keep whatever the previous layout
				// stored.
				return;
			}

			/* Get row heights array */
			theRowHeights = (int[])((JComponent)theTargetContainer).getClientProperty(ROW_HEIGHTS_PROPERTY_KEY);
			// The cast above requires the target to be a JComponent, or a ClassCastException is
			// thrown. An array stored by an earlier layout is reused and grown here rather than
			// replaced.
			if (theRowHeights == null) {
				theRowHeights = new int[4];
			}

			/* Calculate maximum width */
			theMaxWidth = theTargetContainer.getWidth() - (theInsets.left + theInsets.right);

			/* Loop through each component, laying out in rows */
			for (ii = 0; ii <= theLastIndex; ++ii) {
				theComponent = theComponentList[ii];

				// A component starts a new row only when the current row already holds something
				// and the component would overrun. The first component of a row is always kept,
				// even if it is wider than the container.
				if (theComponent.isVisible()) {
					// The preferred size is set on the component here because arrangeComponentRow
					// reads it back with getSize, so it must be set before any row is arranged.
					theComponentSize = theComponent.getPreferredSize();

					/* Set the preferred size before lay out, to save searching its size later */
					theComponent.setSize(theComponentSize.width, theComponentSize.height);

					/* Lay out row if adding current component goes past the maximum */
					if (theXPos > 0 && theXPos + theComponentSize.width > theMaxWidth) {

						/* Lay out row, but exclude the current component */
						arrangeComponentRow(theTargetContainer, theComponentList, theInsets.left, theYPos, theMaxWidth,
								theMaxWidth - theXPos, theRowHeight, theFirstRowComponentNo, ii - 1, isLeftToRight,
								false);

						/* Record the row height, growing the array if needed */
						if (theRowIndex >= theRowHeights.length) {
							theRowHeights = allocateBiggerArray(theRowHeights);
						}
						theRowHeights[theRowIndex] = theRowHeight;
						++theRowIndex;

						/* Reset the starting positions for the next row */
						theXPos = theComponentSize.width;
						theYPos += theVGap + theRowHeight;
						theRowHeight = theComponentSize.height;
						theFirstRowComponentNo = ii;
					}

					/* Else add to the current row */
					else {

						/* Add the horizontal gap before each component, except the first */
						if (theXPos > 0) {
							theXPos += theHGap;
						}

						/* Add the current component width */
						theXPos += theComponentSize.width;

						/* User can force a certain row height */
						if (theRowIndex == 0 && theFirstRowHeight >= 0) {
							// The forced height replaces the height of every component in row 0,
							// even taller ones.
							theRowHeight = theFirstRowHeight;
						}
						/* Else get actual row height from the larger component in the row */
						else {
							theRowHeight = Math.max(theRowHeight, theComponentSize.height);
						}
					}
				}
			}

			/* Lay out the last row, including the current component */
			arrangeComponentRow(theTargetContainer, theComponentList, theInsets.left, theYPos, theMaxWidth,
					theMaxWidth - theXPos, theRowHeight, theFirstRowComponentNo, theLastIndex, isLeftToRight, true);

			/* Save the last row height */
			if (theRowIndex >= theRowHeights.length) {
				theRowHeights = allocateBiggerArray(theRowHeights);
			}
			// The row count stored below is this index plus one, because the last row is recorded
			// without advancing the index.
			theRowHeights[theRowIndex] = theRowHeight;
			/* Save the row count in the client property */
			((JComponent)theTargetContainer).putClientProperty(ToolbarLayout.ROW_COUNT_PROPERTY_KEY, new Integer(
					theRowIndex + 1));
			/* Save the row heights in the client property */
			((JComponent)theTargetContainer).putClientProperty(ROW_HEIGHTS_PROPERTY_KEY, theRowHeights);
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container theTargetContainer) {
		// The minimum is the preferred size, so the container is never given less room than its
		// rows need.
		return preferredLayoutSize(theTargetContainer);
	}

	@Override
	public Dimension preferredLayoutSize(Container theTargetContainer) {

		/**
		 * Method:
		 * - Return the preferred size of the container.
		 */

		Insets theInsets = null;
		Component[] theComponentList = null;
		Component theComponent = null;
		Dimension theComponentPreferredSize = null;
		int theXPos = 0;
		int theYPos = 0;
		int theRowHeight = 0;
		int ii = 0;
		int theHGap = 0;
		int theVGap = 0;
		int theMaxWidth = 0;
		int theFirstRowHeight = getFirstRowHeight();
		int theRowIndex = 0;
		boolean isUnsized = false;

		synchronized (theTargetContainer.getTreeLock()) {
			theComponentList = getComponentList(theTargetContainer);
			theInsets = theTargetContainer.getInsets();
			theHGap = getHgap();
			theVGap = getVgap();
			theXPos = 0;
			theYPos = theInsets.top;
			theRowHeight = 0;
			/* Calculate maximum width */
			theMaxWidth = theTargetContainer.getWidth() - (theInsets.left + theInsets.right);
			isUnsized = theMaxWidth <= 0;
			if (isUnsized) {
				theMaxWidth = Integer.MAX_VALUE;
			}

			/* Loop through each component, determining if it goes to the next row */
			for (ii = 0; ii < theComponentList.length; ++ii) {
				theComponent = theComponentList[ii];

				/* Only determine row layout if the component is visible */
				if (theComponent.isVisible()) {
					theComponentPreferredSize = theComponent.getPreferredSize();

					/* Lay out row if adding current component goes past the maximum */
					if (theXPos > 0 && theXPos + theComponentPreferredSize.width > theMaxWidth) {

						/* Reset the starting positions for the next row */
						theXPos = theComponentPreferredSize.width;
						theYPos += theVGap + theRowHeight;
						theRowHeight = theComponentPreferredSize.height;
						++theRowIndex;
					}

					/* Else add to the current row */
					else {

						/* Add the horizontal gap before each component, except the first */
						if (theXPos > 0) {
							theXPos += theHGap;
						}

						/* Add the current component width */
						theXPos += theComponentPreferredSize.width;
						/* User can force a certain row height */
						if (theRowIndex == 0 && theFirstRowHeight >= 0) {
							theRowHeight = theFirstRowHeight;
						}
						/* Else get the actual row height determined by the large component */
						else {
							theRowHeight = Math.max(theRowHeight, theComponentPreferredSize.height);
						}
					}
				}
			}
		}
		// The width is the container's current width minus insets, not a sum of component widths.
		// Before the container is sized, all components are kept on one row and the width of that
		// row is requested.
		return new Dimension(isUnsized ? theInsets.left + theXPos + theInsets.right : theMaxWidth,
				theYPos + theRowHeight + theInsets.bottom);
	}

	public void setEndComponent(Component theEndComponent) {
		endComponent = theEndComponent;
	}

	public void setFirstRowHeight(int theHeight) {
		firstRowHeight = theHeight;
	}

	public void setToUseFullRowHeight(boolean isToUseFullHeight) {
		toUseFullRowHeight = isToUseFullHeight;
	}

	public void setVerticalAlignment(int theAlignment) {
		if (theAlignment != SwingConstants.TOP && theAlignment != SwingConstants.BOTTOM
				&& theAlignment != SwingConstants.CENTER) {
			String theMsg = "Invalid Vertical Alignment: " + theAlignment;
			throw new IllegalArgumentException(theMsg);
		}
		verticalAlignment = theAlignment;
	}

	// Private Methods
	private int[] allocateBiggerArray(int[] theOriginalArray) {

		/**
		 * Method:
		 * - Allocate an array bigger than the specified one and copy the contents.
		 */

		int[] theBiggerArray = new int[theOriginalArray.length + 3];

		// The array grows by 3 over its starting length of 4, for example 4 to 7 to 10.
		for (int ii = 0; ii < theOriginalArray.length; ++ii) {
			theBiggerArray[ii] = theOriginalArray[ii];
		}

		return theBiggerArray;
	}

	private void arrangeComponentRow(Container theTargetContainer, Component[] theComponentList, int theRowStartX,
			int theRowStartY, int theMaxWidth, int theRequiredWidth, int theRowHeight, int theFirstRowCompIndex,
			int theLastRowCompIndex, boolean isLeftToRight, boolean isLastRow) {

		/**
		 * Method:
		 * - Arranges horizontally the components specified.
		 * 
		 * Notes:
		 * - Justifies the last component if it is the end component.
		 */

		Dimension theTargetSize = theTargetContainer.getSize();
		Dimension theComponentSize = null;
		Component theComponent = null;
		Component theEndComponent = getEndComponent();
		int theXPos = theRowStartX;
		int ii = 0;
		int theHGap = getHgap();
		int theRowAlignment = getAlignment();
		int theVerticalAlignment = getVerticalAlignment();

		/* Adjust the row x start position according to the horizontal alignment and orientation */
		switch (theRowAlignment) {
			// The required width is the leftover space in the row. Right-to-left rows are mirrored
			// when placed, so LEFT adds the leftover there to end up at the left edge. LEADING and
			// unknown values add no offset. CENTER with 41 left over shifts by 20.
			case LEFT:
				theXPos += isLeftToRight ? 0 : theRequiredWidth;
				break;
			case CENTER:
				theXPos += theRequiredWidth / 2;
				break;
			case RIGHT:
				theXPos += isLeftToRight ? theRequiredWidth : 0;
				break;
			case TRAILING:
				theXPos += theRequiredWidth;
				break;
			default:
				break;
		}

		/* User wants to use the full row height */
		if (isToUseFullRowHeight()) {
			for (ii = theFirstRowCompIndex; ii <= theLastRowCompIndex; ++ii) {
				theComponent = theComponentList[ii];
				if (theComponent.isVisible()) {
					/* Set the component height to the full row height */
					theComponentSize = theComponent.getSize();
					// Every visible component is stretched to the row height, so the vertical
					// alignment setting has no effect in this mode.
					theComponentSize.height = theRowHeight;
					theComponent.setSize(theComponentSize);

					/* Start from the left side */
					if (isLeftToRight) {
						theComponent.setLocation(theXPos, theRowStartY);
					}
					/* Start from the right side */
					else {
						// Mirrors the x position. With a width of 500, an offset of 10 and a
						// component 40 wide, x is 450.
						theComponent.setLocation(theTargetSize.width - theXPos - theComponentSize.width, theRowStartY);
					}
					theXPos += theComponentSize.width + theHGap;
				}
			}
		}
		/* Item heights can vary - align the specified way */
		else {
			/* Align to top */
			if (theVerticalAlignment == SwingConstants.TOP) {
				for (ii = theFirstRowCompIndex; ii <= theLastRowCompIndex; ++ii) {
					theComponent = theComponentList[ii];
					if (theComponent.isVisible()) {
						theComponentSize = theComponent.getSize();

						/* Start from the left side */
						if (isLeftToRight) {
							theComponent.setLocation(theXPos, theRowStartY);
						}
						/* Start from the right side */
						else {
							theComponent.setLocation(theTargetSize.width - theXPos - theComponentSize.width,
									theRowStartY);
						}
						theXPos += theComponentSize.width + theHGap;
					}
				}
			}
			/* Align vertically at middle */
			else if (theVerticalAlignment == SwingConstants.CENTER) {
				for (ii = theFirstRowCompIndex; ii <= theLastRowCompIndex; ++ii) {
					theComponent = theComponentList[ii];
					if (theComponent.isVisible()) {

						theComponentSize = theComponent.getSize();
						/* Start from the left side */
						if (isLeftToRight) {
							// Integer division rounds down. With a row 30 high and a component 19
							// high, the offset is 5.
							theComponent.setLocation(theXPos, theRowStartY
									+ (theRowHeight - theComponentSize.height) / 2);
						}
						/* Start from the right side */
						else {
							theComponent.setLocation(theTargetSize.width - theXPos - theComponentSize.width,
									theRowStartY + (theRowHeight - theComponentSize.height) / 2);
						}

						theXPos += theComponentSize.width + theHGap;
					}
				}
			}
			/* Default to bottom */
			else {
				for (ii = theFirstRowCompIndex; ii <= theLastRowCompIndex; ++ii) {
					theComponent = theComponentList[ii];
					if (theComponent.isVisible()) {

						theComponentSize = theComponent.getSize();
						/* Start from the left side */
						if (isLeftToRight) {
							// The component's bottom edge sits on the bottom of the row.
							theComponent.setLocation(theXPos, theRowStartY + (theRowHeight - theComponentSize.height));
						}
						/* Start from the right side */
						else {
							theComponent.setLocation(theTargetSize.width - theXPos - theComponentSize.width,
									theRowStartY + (theRowHeight - theComponentSize.height));
						}
						theXPos += theComponentSize.width + theHGap;
					}
				}
			}
		}

		/* Align the end component to the right side */
		if (isLastRow) {
			// This matches only when the end component is the last entry, which getComponentList
			// ensures when it is a child. Its y from the row placement is kept.
			if (theEndComponent == theComponentList[theLastRowCompIndex]) {
				if (isLeftToRight) {
					// Puts the component's right edge at the right end of the usable width.
					theXPos = theRowStartX + theMaxWidth - theEndComponent.getWidth();
				} else {
					theXPos = theRowStartX;
				}
				theEndComponent.setLocation(theXPos, theEndComponent.getY());
			}
		}
	}

	private Component[] getComponentList(Container theTargetContainer) {

		/**
		 * Method:
		 * - Shift the end component to the end of the list of components to lay out.
		 */

		Component[] theComponentList = theTargetContainer.getComponents();
		Component theEndComponent = getEndComponent();
		boolean isFound = false;
		int theLastIndex = theComponentList.length - 1;

		if (theEndComponent == null) {
			return theComponentList;
		}

		// Each entry from the end component on takes the next entry's value. For example, [A, E,
		// B, C] becomes [A, B, C, E]. The loop stops before the last index, so an end component
		// that is already last is left as is, and one that isn't a child is never added.
		for (int ii = 0; ii < theLastIndex; ++ii) {
			if (theComponentList[ii] == theEndComponent) {
				isFound = true;
			}
			if (isFound) {
				theComponentList[ii] = theComponentList[ii + 1];
			}
		}

		if (isFound) {
			theComponentList[theLastIndex] = theEndComponent;
		}

		return theComponentList;
	}
}
