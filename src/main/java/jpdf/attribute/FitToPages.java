package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Specifies on how many pages wide and how many pages high the content is to
 * fit when it is scaled to fit pages (see {@link FitToPagesSelected}).  The
 * content is scaled by the smaller of the two factors that make it fit the
 * width and the height.
 */
public class FitToPages extends SizeSyntax implements PrintRequestAttribute {

    /**
     * For serialization compatibility.
     */
    private static final long serialVersionUID = 120;


    /**
     * Constructs a new fit-to-pages attribute.
     *
     * @param thePagesWide  Number of pages across.
     * @param thePagesHigh  Number of pages down.
     *
     * @exception IllegalArgumentException  (Unchecked exception) Thrown if a
     *   number is negative.
     */
    public FitToPages(final int thePagesWide, final int thePagesHigh) {
        super(thePagesWide, thePagesHigh);
    }


    /**
     * Returns the category of this attribute, the class itself.
     *
     * @return  FitToPages.class.
     */
    @Override
    public final Class getCategory() {
        return FitToPages.class;
    }


    /**
     * Returns the name of this attribute.
     *
     * @return  "@fit-to-pages".
     */
    @Override
    public final String getName() {
        return "@fit-to-pages";
    }

}
