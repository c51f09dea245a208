package jpdf.attribute;

import java.io.Serializable;

import javax.print.attribute.PrintRequestAttribute;

/**
 * Describes the tree expansion type attribute.
 * This attribute indicates how a tree is repsented on a printout.
 */
public class TreeExpansion
implements Serializable,Cloneable,PrintRequestAttribute
{
    /**
     * The tree is represented only as it appears currently in the application gui,
     * so if the gui shows nodes A, B, and D and not C, where D is a child of C and C a
     * child of A, then only nodes A, B, and D are printed.  Subtree nodes are not
     * included unless they too are shown.
     */
    public final static int CURRENT_EXPANSION_TYPE = 0;
    /**
     * The tree is expanded to the level represented by the TO_LEVEL enumeration, so if
     * the TO_LEVEL enumeration is set to 3, three levels (with a single root node) will
     * be printed.
     */
    public final static int LEVEL_EXPANSION_TYPE = 1;
    /**
     * The tree is expanded entirely for printing, so the all nodes present in the tree
     * are printed.
     */
    public final static int TOTAL_EXPANSION_TYPE = 2;
    /**
     * The servial version unique ID.
     */
    private final static long serialVersionUID = 120L;

    /**
     * Indicates the type of tree expanison used through the tree expansion syntax description
     * defined in the field.
     *
     * @serial
     */
    protected final int TYPE;
    /**
     * Defines the level to print the tree to.
     *
     * @serial
     */
    protected final int LEVEL;
    /**
     * Default Constructor - Creates a new instance of this class using the given tree
     * expansion handling type.  The isToLevelExpansion() flag will return false.  No
     * value can be given to the to_level parameter.  To use this option use
     *
     * <ul>
     * <li>CURRENT_EXPANSION_TYPE for printing the tree in the curent state.</li>
     * <li>TOTAL_EXPANSION_TYPE for printing the tree fully expanded.</li>
     * </ul>
     *
     * @param theType Indicates the type of expansion that will be used when printing
     *                nodes of the tree.
     *
     * @exception IllegalArgumentException if theType is LEVEL_EXPANSION_TYPE.  This
     *                                     exception is also thrown if theType is not
     *                                     a recognized tree expansion option.
     */
    public TreeExpansion(int theType)
    {
        // This constructor has no level argument, so the level type is rejected; the other two
        // types always get level 0.
        if (theType == LEVEL_EXPANSION_TYPE)
        {
            String theMsg =   "This consturctor cannot be used for To Level tree expansion.";
            throw new IllegalArgumentException(theMsg);
        } /* end of if statement */
        else
            if (theType == CURRENT_EXPANSION_TYPE || theType == TOTAL_EXPANSION_TYPE)
            {
                TYPE = theType;
                LEVEL = 0;
            } /* end of else if statement */
            else
            {
                throw new IllegalArgumentException("Invalid Tree Expansion Type: " + theType);
            } /* end of else statement */

    } /* end of Constructor */
    /**
     * Constructor - Creates a new instance of this class with the specified to level
     * flag and the print level.  Use the theType field to indicate what the meaning
     * of theLevel.  If theType is LEVEL_EXPANSION_TYPE, theLevel indiates the number
     * of tree levels that should be printed.  Indication values indicate a part of a
     * tree, to print an entire tree, see TreeExpansion(int theType).
     *
     * @param theType Indicates the type of expansion that will be used when printing
     *                nodes of the tree.
     * @param theLevel Defines the level to print the tree to depending which option
     *                 was chosen for theType.
     *
     * @exception IllegalArgumentException is thrown if an unrecognized theType value
     *                                     was given.
     */
    public TreeExpansion(int theType,int theLevel)
    {
        // All three types are accepted and theLevel is not range checked, so
        // TreeExpansion(TOTAL_EXPANSION_TYPE,5) keeps level 5.
        if (theType == LEVEL_EXPANSION_TYPE || theType == CURRENT_EXPANSION_TYPE ||
            theType == TOTAL_EXPANSION_TYPE)
        {
            TYPE = theType;
            // The level is stored for every type, so TreeExpansion(TOTAL_EXPANSION_TYPE,5) is not
            // equal to TreeExpansion(TOTAL_EXPANSION_TYPE).
            LEVEL = theLevel;
        } /* end of if statement */
        else
            throw new IllegalArgumentException("Invalid Tree Expansion Type: " + theType);

    } /* end of Constructor */
    /**
     * Compares this object the given object for equality.  This object and the other
     * object are equal if the two objects are the same class and conatin the same
     * property values.
     */
    public boolean equals(Object theObject)
    {
        // The instanceof test lets a subclass instance compare equal when its type and level
        // match.
        if (theObject instanceof TreeExpansion == false)
            return false;

        // Both type and level must match, even for types that do not use the level.
        return (TYPE == ((TreeExpansion)theObject).TYPE && LEVEL == ((TreeExpansion)theObject).LEVEL);
    } /* end of equals */
    /**
     * Returns a hash code for this object based on the same property values used
     * by the equals method.
     */
    public int hashCode()
    {
        return (31 * TYPE + LEVEL);
    } /* end of hashCode */
    /**
     * Get printing category for this class.  Used for categories for which the given
     * print request attribute applies.
     */
    public final Class getCategory()
    {
        // The category is fixed and final, so a print attribute set keyed by category holds at
        // most one tree expansion, subclasses included.
        return TreeExpansion.class;
    } /* end of getCategory */
    /**
     * Returns the level of this tree expansion.  This field is only valid if this tree
     * expansion is to level expansion (see the isToLevelExpansion method).
     */
    public int getLevel()
    {
        return LEVEL;
    } /* end of getLevel */
    /**
     * Gets name of this print request attribute.  This method will return the value
     * "@tree-expansion" for all objects of this class.
     */
    public final String getName()
    {
        // Fixed and final, so every instance reports the same attribute name.
        return "@tree-expansion";
    } /* end of getName */
    /**
     * Returns the type of this tree expansion (see the CURRENT_EXPANSION_TYPE,
     * LEVEL_EXPANSION_TYPE, TOTAL_EXPANSION_TYPE for possible return types).
     */
    public int getType()
    {
        return TYPE;
    } /* end of getType */
    /**
     * Indicates whether this tree expansion option indicates that only the current
     * exapsion should be used when printing this tree.  This method will only return
     * true if the printout will mirror the state of the tree when print is selected
     * from the GUI.
     *
     * @see #getType
     */
    public boolean isCurrentExpansion()
    {
        return (TYPE == CURRENT_EXPANSION_TYPE);
    } /* end of isCurrentExpansion */
    /**
     * Indicates whether this tree expansion is of the to level variety.  If this method
     * returns true then this tree will be expanded up to getLevel() levels.
     *
     * @return Returns true if this expansion setting calls for a certain number of
     *         tree levels to be printed.  If this method returns true, then the level
     *         value can be retrieved through the getLevel() method.
     */
    public boolean isToLevelExpansion()
    {
        // Only in this case does getLevel carry meaning for how far the tree is printed.
        return (TYPE == LEVEL_EXPANSION_TYPE);
    } /* end of isToLevelExpansion */
    /**
     * Indicates whether this tree expansion option indicates that a totally expanded
     * exapsion should be used when printing this tree.
     *
     * @see #getType
     */
    public boolean isTotalExpansion()
    {
        return (TYPE == TOTAL_EXPANSION_TYPE);
    } /* end of isTotalExpansion */
    /**
     * Returns a representation for this tree expansion.
     */
    public String toString()
    {
        // Any type other than current or total is reported as a level expansion, for example "To
        // Level 3".
        if (TYPE == CURRENT_EXPANSION_TYPE)
            return "Current";
        else
            if (TYPE == TOTAL_EXPANSION_TYPE)
                return "Total";
            else
                return "To Level " + LEVEL;
    } /* end of toString */

} /* end of class TreeExpansion */
