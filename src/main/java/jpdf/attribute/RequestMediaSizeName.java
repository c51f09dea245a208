package jpdf.attribute;

import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.utility.PrintUtility;

/**
 * This printable attribute is designated to allow specification of a 
 * <i>specific</i>, <i>named</i> MediaSize.
 */
public class RequestMediaSizeName 
    implements PrintRequestAttribute
{
    private static final long serialVersionUID = 120L;
    
    private final MediaSizeName MEDIA_SIZE_NAME;
    
    
    /** Creates a {@code RequestMediaSizeName} attribute 
     *  with the specified Media Size Name.
     *
     *  @exception IllegalArgumentException is thrown if {@code theMediaSizeName}
     *             is {@code null}.
     */
    public RequestMediaSizeName(MediaSizeName theMediaSizeName)
    {
        // Checking here guarantees that hashCode, toString and getMediaSize never see a null name.
        if (theMediaSizeName == null)
            throw new IllegalArgumentException(
                "The Request Media Size Name cannot be null.");
        
        MEDIA_SIZE_NAME = theMediaSizeName;
    }
    
    
    /** Returns the category of this class.
     *
     *  @return Class object which is {@code Attribute} or a subinterface.
     */
    @Override
    public final Class getCategory()
    { return RequestMediaSizeName.class; }
    
    /** Answers the MediaSize for this Name attribute.
     *
     *  @return the Required Media Size for this Page Media Size Name attribute.
     *          If this attribute's Media Size Name does not result in 
     *          a MediaSize, the default media size is returned.
     */
    public MediaSize getMediaSize()
    {
        return getMediaSize(MEDIA_SIZE_NAME);
    }
    
    /** Answers the MediaSize for the specified <i>Media Size Name</i>.
     *
     *  @param theMediaSizeName the name of the desired Media Size
     *
     *  @return The required Media Size for the specified Media Size Name.
     *          If the {@code theMediaSizeName} does not result in a MediaSize,
     *          the default media size is returned.
     */
    public static MediaSize getMediaSize(MediaSizeName theMediaSizeName) 
    {
        // getMediaSizeForName returns null when no MediaSize is registered for the name, so this
        // method never returns null as long as the default does not.
        MediaSize theMediaSize = 
            MediaSize.getMediaSizeForName(theMediaSizeName);
        
        if (theMediaSize == null)
        {   // use default...
            theMediaSize = PrintUtility.DEFAULT_MEDIA_SIZE;
        }
        
        return theMediaSize;
    }
    
    /** Answers the Media Size Name for this attribute.
     *
     *  @return the Media Size Name for this attribute.
     */
    public MediaSizeName getMediaSizeName()
    {
        return MEDIA_SIZE_NAME;
    }
    
    /** Returns the name of this attribute.
     *
     *  @return "@request-media-size-name".
     */
    @Override
    public final String getName()
    { 
        return "@request-media-size-name"; 
    }
    
    /** Answers the hash code for this object.
     *
     *  @return hash code value for this object.
     */ 
    @Override
    public int hashCode()
    {
        // MEDIA_SIZE_NAME is never null; the constructor rejects null.
        return MEDIA_SIZE_NAME.hashCode();
    }
    
    /** Converts this Media Size to its String form, 
     *  showing the Requested Media Size Name and the
     *  corresponding dimensions in Inches.
     *  When no corresponding MediaSize exists, the dimensions 
     *  of the default media size are used.
     *
     *  @return String representation of this <i>Request Media Size Name</i>.
     */
    @Override
    public String toString()
    {
        // When the name has no registered MediaSize, the dimensions shown are those of the default
        // media size, not of the name.
        return (MEDIA_SIZE_NAME.toString() + " " + 
            getMediaSize().toString(MediaSize.INCH, "inches"));
    }
}
