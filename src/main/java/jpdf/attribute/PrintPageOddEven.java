package jpdf.attribute;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * This attribute doesn't specify a physical attribute of a printed page,
 * but rather, specifies which pages within a given Printed Document
 * should actually be physically printed on a given device:
 * either only the odd numbered or only the even numbered pages.
 */
public class PrintPageOddEven extends EnumSyntax 
    implements PrintRequestAttribute
{
    /**
     * The values 0 and 1 index both ENUM_VALUE_TABLE and ENUM_STRING_TABLE, so their order in both
     * tables must follow these values.
     */
    public static final PrintPageOddEven ODD_ONLY = 
        new PrintPageOddEven(0);
    public static final PrintPageOddEven EVEN_ONLY =  
        new PrintPageOddEven(1);

    private static final PrintPageOddEven[] ENUM_VALUE_TABLE =
        {ODD_ONLY, EVEN_ONLY};

    private static final String[] ENUM_STRING_TABLE =
        {"Only Odd Numbered Pages", "Only Even Numbered Pages"};

    private static final long serialVersionUID = 120L;


    // Creates a new odd/even attribute with the specified enumeration index.
    private PrintPageOddEven(int theEnumIndex)
    {
        super(theEnumIndex);
    }

    
    /** Returns the category of this class.
     *
     *  @return Class object which is {@code Attribute} or a subinterface.
     */
    @Override
    public final Class getCategory()
    { return PrintPageOddEven.class; }

    /** Returns the name of this attribute.
     *
     *  @return "@print-odd-even-pages".
     */
    @Override
    public final String getName()
    { return "@print-odd-even-pages"; }
    
    /** Determines if the specified value is an Even number.
     *
     *  @return {@code true} if the specified value 
     *          is an Even number (even numbers are divisible by two),
     *          {@code false} if the value is an Odd number.
     */
    public static boolean isEven(int theNumber)
    {
        // For negative odd numbers the remainder is -1, not 1, so the test against 0 still
        // classifies them correctly; 0 counts as even.
        return (theNumber % 2 == 0);
    }
    
    
    /** Answers whether a page with the specified page number should be 
     *  printed based on the Even/Odd Page Property of this attribute.
     *
     *  @return {@code true} if the page identified by the specified 
     *          page number should be printed, 
     *          {@code false} otherwise
     */
    public boolean isToPrint(int thePageNo)
    {
        // Comparing with == is valid even after deserialization, because EnumSyntax resolves to
        // the instance in getEnumValueTable. Any instance other than EVEN_ONLY is treated as odd.
        if (this == EVEN_ONLY)
            return isEven(thePageNo);
        
        return !isEven(thePageNo);
    }

    
    // Returns the string table of the enumeration.
    @Override
    protected String[] getStringTable()
    { return ENUM_STRING_TABLE; }

    // Returns the enumeration value table.
    @Override
    protected EnumSyntax[] getEnumValueTable()
    { return ENUM_VALUE_TABLE; }

}
