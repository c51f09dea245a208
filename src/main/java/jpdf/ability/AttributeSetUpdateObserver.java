package jpdf.ability;

import javax.print.attribute.AttributeSet;

/**
 * Is informed when an attribute set has been updated, for example by a print
 * dialog or a preview.
 */
public interface AttributeSetUpdateObserver {

    /**
     * Called after an attribute set has been updated.
     *
     * @param theUpdatedAttributeSet The attribute set that was updated.
     * @param theUpdater The object that updated the attribute set.
     */
    void updatedAttributeSet(AttributeSet theUpdatedAttributeSet, Object theUpdater);
}
