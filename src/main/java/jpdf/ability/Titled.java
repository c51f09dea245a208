package jpdf.ability;

/**
 * An object that has a title, used for example as the name of a print job or
 * in the title bar of a preview window.
 */
public interface Titled {

    /**
     * Returns the title of this object.
     *
     * @return The title; may be null.
     */
    String getTitle();
}
