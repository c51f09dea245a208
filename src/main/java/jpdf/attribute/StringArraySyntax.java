package jpdf.attribute;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Class {@code StringArraySyntax} is an abstract base class
 * for immutable attributes whose values are string arrays.
 */
public abstract class StringArraySyntax 
    implements Serializable, Cloneable
{
    private static final long serialVersionUID = 120L;
    
    
        // the required valued string array
    private final String[] STRING_ARRAY;
    
    
    /**
     * Constructs an {@code StringArraySyntax} object.
     *
     * @param theValue the required value string array
     */
    protected StringArraySyntax(String[] theValue)
    {
        STRING_ARRAY = theValue;
    }
    
    
    /**
     * Determines whether this String array attribute is equivalent to the passed in
     * object. To be equivalent, all of the following conditions must be true:
     * <ol type=1>
     *   <li>{@code theObject} is not null.
     *   <li>{@code theObject} is an instance of {@code StringArraySyntax}.
     *   <li>This object's array values are equal to those of {@code theObject}.
     * </ol>
     *
     * @param  theObject  Object to compare to.
     *
     * @return True if {@code theObject} is equivalent to this String array,
     *         false otherwise.
     */
    @Override
    public boolean equals(Object theObject)
    {
        StringArraySyntax theStringArraySyntaxObject = null;
        
        // A null argument fails instanceof and returns false. Subclasses holding equal arrays
        // compare equal regardless of class.
        if (!(theObject instanceof StringArraySyntax))
            return false;
    
            // They are both StringArray objects...
        theStringArraySyntaxObject = (StringArraySyntax)theObject;
        
            // MUST be two equal sized arrays 
            // with identical elements to be equal
        if (theStringArraySyntaxObject.getArrayLength() != 
            STRING_ARRAY.length)
            return false;
        
        // Comparison is by position, so the same strings in a different order are unequal.
        for (int ii = 0; ii < STRING_ARRAY.length; ii++)
        {
            if (!Objects.equals(theStringArraySyntaxObject.getArrayElementValue(ii),
                STRING_ARRAY[ii]))
            {   // only takes one to make them unequal
                return false;
            }
        }
        
        return true;
    }
    
    
    /**
     * Gets the String element value at the specified array index.
     *
     * @param theIndex  array index of the value to be retrieved
     *
     * @return  String value at specified array index
     */
    public String getArrayElementValue(int theIndex)
    {
        return STRING_ARRAY[theIndex];
    }
    
    
    /**
     * Returns the total number of elements (length) 
     * in the String array as an integer.
     *
     * @return An integer holding the number of elements in the array.
     */
    public int getArrayLength()
    {
        return STRING_ARRAY.length;
    }

    
    /**
     * Gets the hash code for this Syntax String Array.
     *
     * @return  hash code
     */
    @Override
    public int hashCode()
    {
        // Arrays.hashCode depends on element order and values, matching the element-wise equals;
        // it yields 0 for a null array and hashes null elements as 0.
        return Arrays.hashCode(STRING_ARRAY);
    }
    
    
    /**
     * Determines if all elements in the String array are 
     * either null or contain only white space.
     *
     * @return {@code true} or {@code false}
     */
    public boolean isContainingOnlyWhitespace()
    {
        return isContainingOnlyWhitespace(STRING_ARRAY);
    }
    
    /**
     * Determines if all elements in the specified String array are 
     * either null or contain only white space.
     *
     * @param theStringArrray the String array to be checked
     *
     * @return {@code true} or {@code false}
     */
    public static boolean isContainingOnlyWhitespace(String[] theStringArrray)
    {
        // Null elements are skipped, so an array holding only nulls, or an empty array, returns
        // true. Trim removes every character up to U+0020, so tabs and newlines count as white
        // space.
        for (int ii = 0; ii < theStringArrray.length; ii++)
        {
            if (theStringArrray[ii] == null)
            {
                continue;
            }
            
            if (theStringArrray[ii].trim().length() != 0)
            {   // there is at least one non-white-space character
                return false;
            }
        }
        
            // All the strings in the array contain only white space characters
        return true;
    }
    
    /**
     * Determines whether this String Array {@code equals} 
     * the String array values in the specified String array.
     *
     * @param theArray the String array to be checked for equality.
     *
     * @return {@code true} or {@code false}
     */
    public boolean isEqualArray(String[] theArray)
    {
            // MUST be two equal sized arrays to be equal
        if (theArray.length != STRING_ARRAY.length)
            return false;
        
        // theArray must not be null because its length is read first. Elements are compared by
        // position, and the order must match.
        for (int ii = 0; ii < STRING_ARRAY.length; ii++)
        {
            if (!Objects.equals(theArray[ii], STRING_ARRAY[ii]))
            {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Returns a String representation of this String Array Syntax.
     * For example: <tt>"String Array[17]"</tt>.
     *
     * @return String representation of this String array.
     */
    @Override
    public String toString()
    {
        return ("String Array[" + STRING_ARRAY.length + "]");
    }
}
