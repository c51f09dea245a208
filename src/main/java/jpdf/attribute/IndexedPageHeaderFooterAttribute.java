package jpdf.attribute;

import java.util.Locale;

/**
 * A header or footer made of several headers or footers, each applying to a
 * category of pages (such as the first page and all later pages).
 */
public interface IndexedPageHeaderFooterAttribute extends PageHeaderFooterAttribute {

    /**
     * Returns the page number of the first page of a category.
     *
     * @param theCategoryIndex  Index of the category, as in
     *   {@link #getPageCategoryTitles(Locale)}.
     *
     * @return  One-based page number.
     */
    int getFirstPageNoForCategory(int theCategoryIndex);


    /**
     * Returns the titles of the page categories.
     *
     * @param theLocale  Language of the titles; if null, English titles.
     *
     * @return  One title per category.
     */
    String[] getPageCategoryTitles(Locale theLocale);

}
