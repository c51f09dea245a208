package jpdf.attribute;

import java.io.Serializable;

/**
 * Class {@code SizeSyntax} is an abstract base class
 * for immutable attributes whose values are integer-valued sizes.
 */
public abstract class SizeSyntax 
    implements Serializable, Cloneable
{
    private static final long serialVersionUID = 120L;
    
    
        // the required width size value
    private final int WIDTH;
    
        // the required height size value
    private final int HEIGHT;
    
    
    /**
     * Constructs an {@code SizeSyntax} object.
     * Both the width and height size values must be non-negative.
     *
     * @param theWidth the required width size value (x)
     * @param theHeight the required height size value (y)
     *
     * @exception IllegalArgumentException is thrown if {@code theWidth}
     *            is less than zero, or if {@code theHeight} is 
     *            less than zero.
     */
    protected SizeSyntax(int theWidth, int theHeight)
    {
        // Zero is accepted for either value; only negatives are rejected.
        if (theWidth < 0)
            throw new IllegalArgumentException(
                "The width cannot be less than zero.");
        if (theHeight < 0)
            throw new IllegalArgumentException(
                "The height cannot be less than zero.");
        WIDTH = theWidth;
        HEIGHT = theHeight;
    }
    
    
    /**
     * Determines whether this size attribute is equivalent to the passed in
     * object. To be equivalent, all of the following conditions must be true:
     * <ol type=1>
     *   <li>{@code theObject} is not null.
     *   <li>{@code theObject} is an instance of {@code SizeSyntax}.
     *   <li>This object's width and height size values are equal to those of {@code theObject}.
     * </ol>
     *
     * @param  theObject  Object to compare to.
     *
     * @return True if {@code theObject} is equivalent to this size,
     *         false otherwise.
     */
    @Override
    public boolean equals(Object theObject)
    {
        // A null argument fails instanceof and returns false. Any two SizeSyntax subclasses with
        // the same width and height compare equal, whatever their class.
        if (!(theObject instanceof SizeSyntax))
            return false;
    
        return ((WIDTH  == ((SizeSyntax)theObject).getWidth()) &&
                (HEIGHT == ((SizeSyntax)theObject).getHeight()));
    }
    
    
    /**
     * Gets the height size value (y) of this {@code SizeSyntax} object.
     *
     * @return  height size value
     */
    public int getHeight()
    {
        return HEIGHT;
    }
    
    
    /**
     * Returns the size of this syntax as an integer array
     * containing two elements. The first is the width (x), the second 
     * is height (y).
     *
     * @return An integer array representing this size.
     */
    public int[] getSize()
    {
        // A new array is returned on every call, so changing it does not change this size.
        return new int[]{WIDTH, HEIGHT};
    }
    
    
    /**
     * Gets the width size value (x) of this {@code SizeSyntax} object.
     *
     * @return  width size value
     */
    public int getWidth()
    {
        return WIDTH;
    }

    
    /**
     * Returns a hashcode for this size.
     *
     * @return The hashcode: the low 16 bits of the width combined with
     *         the low 16 bits of the height shifted into the high half
     */
    @Override
    public int hashCode()
    {
        // Here & binds tighter than |, so the low 16 bits of each value are kept. Width 612 and
        // height 792 give (792 << 16) | 612 = 51905124. Sizes that differ by multiples of 65536
        // share a hash code; this is still consistent with equals.
        return WIDTH&0xFFFF | ((HEIGHT&0xFFFF) << 16);
    }
    
    
    /**
     * Determines whether this SizeSyntax {@code equals} the 
     * width and height size values in the passed in {@code theWidth} and 
     * {@code theHeight} values.
     *
     * @param theWidth width to compare (x).
     * @param theHeight height to compare (y)
     *
     * @return {@code true} or {@code false}
     */
    public boolean isEqualSize(int theWidth, int theHeight)
    {
        return WIDTH == theWidth && HEIGHT == theHeight;
    }
    
    
    /**
     * Returns a {@link String String} representation of this Size.
     * If the Width is {@code 612} and Height is {@code 792},
     * the {@code String} returned is <tt>"(612, 792)"</tt>.
     *
     * @return String representation of this size.
     */
    @Override
    public String toString()
    {
        return ("(" + WIDTH + ", " + HEIGHT + ")");
    }
}
