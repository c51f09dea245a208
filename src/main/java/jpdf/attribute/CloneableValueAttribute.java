package jpdf.attribute;

import javax.print.attribute.Attribute;

/**
 * An attribute whose value is mutable (such as a document or a component), so
 * that an attribute set copied for a dialog or a print job must hold a copy
 * of it rather than the attribute itself.
 */
public interface CloneableValueAttribute extends Attribute {

    /**
     * Returns a copy of this attribute whose value may be changed without
     * changing this attribute.
     *
     * @return  Copy of this attribute, or this attribute itself if there is
     *          nothing to copy.
     */
    Attribute cloneAttribute();

}
