package jpdf.attribute;

/**
 * A footer printed at the bottom of every page.  All page footers share this
 * interface as their category, so an attribute set holds one footer at most.
 * The y shift given to {@link #print print} is the bottom edge of the footer.
 */
public interface PageFooterAttribute extends PageHeaderFooterAttribute {
}
