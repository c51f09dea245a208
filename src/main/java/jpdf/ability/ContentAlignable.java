package jpdf.ability;

/**
 * A printer whose page contents may be aligned within the printable area of the
 * page, as set by the alignment factor attributes.
 */
public interface ContentAlignable {

    /**
     * Returns whether the contents are horizontally aligned within the page.
     *
     * @return Whether horizontal alignment applies.
     */
    boolean isHorizontallyAlignable();

    /**
     * Returns whether the contents are vertically aligned within the page.
     *
     * @return Whether vertical alignment applies.
     */
    boolean isVerticallyAlignable();
}
