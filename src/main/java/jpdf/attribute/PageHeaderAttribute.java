package jpdf.attribute;

/**
 * A header printed at the top of every page.  All page headers share this
 * interface as their category, so an attribute set holds one header at most.
 */
public interface PageHeaderAttribute extends PageHeaderFooterAttribute {
}
