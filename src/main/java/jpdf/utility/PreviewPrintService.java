package jpdf.utility;

import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.PrinterState;
import javax.print.attribute.standard.RequestingUserName;
import javax.print.event.PrintServiceAttributeListener;

/**
 * This class is a implementation of the PrintService interface that simulates
 * a valid print service for previewing. However, when a print job is actually
 * requested from this print service, an exception will be thrown that
 * indicates the print service does not support printing.<br/>
 * <br/>
 * The default page format attributes supplied by PrintUtility are added to
 * the default request attribute set.
 */
public class PreviewPrintService implements PrintService
{
    /**
     * The supported document flavors.
     */
    private static final DocFlavor[] SUPPORTED_DOC_FLAVORS = new DocFlavor[]
    {
        DocFlavor.SERVICE_FORMATTED.PRINTABLE,
        DocFlavor.SERVICE_FORMATTED.PAGEABLE
    };
    
    /**
     * The media types supported by this print service.
     */
    private static final MediaSizeName[] SUPPORTED_MEDIA_SIZES = new MediaSizeName[]
    {
        MediaSizeName.NA_LETTER,
        MediaSizeName.LEDGER,
        MediaSizeName.NA_LEGAL,
        MediaSizeName.EXECUTIVE,
        MediaSizeName.ISO_A3,
        MediaSizeName.ISO_A4,
        MediaSizeName.ISO_A5,
        MediaSizeName.ISO_B4,
        MediaSizeName.ISO_B5
    };
    
    /**
     * The orientations supported by this class.
     */
    private static final OrientationRequested[] SUPPORTED_ORIENTATIONS = new OrientationRequested[]
    {
        OrientationRequested.PORTRAIT,
        OrientationRequested.LANDSCAPE,
        OrientationRequested.REVERSE_LANDSCAPE
    };
    
    /**
     * The attribute set used to provide this class with an identity.
     */
    private final PrintServiceAttributeSet SERVICE_ATTRIBUTE_SET =
        new HashPrintServiceAttributeSet();
    
    /**
     * The attribute set used to provide default print request attribute set support.
     */
    private final PrintRequestAttributeSet REQUEST_DEFAULT_ATTRIBUTE_SET =
        new HashPrintRequestAttributeSet();
    
    /**
     * The categories for all the Attributes added to the default request
     * attribute set.
     */
    private final Class[] SUPPORTED_ATTRIBUTE_CATEGORIES;
    
    /**
     * The name used to identify this print service.
     */
    private final String PRINT_SERVICE_NAME;
    
    /**
     * Constructs a new PreviewPrintService.
     * @param thePrintServiceName the name used to identify this print service.
     * @throws NullPointerException if the print service name string is
     * null.
     */
    public PreviewPrintService(final String thePrintServiceName)
    {
        Locale theDefaultLocale = null;
        Attribute[] theAttributeArray = null;
        
        // A null name is not rejected here; the PrinterName built below is what throws the
        // NullPointerException, after this field is already assigned.
        PRINT_SERVICE_NAME = thePrintServiceName;
        theDefaultLocale = Locale.getDefault();
        
        //---------------------------------
        //Initialize the Service Attributes.
        //---------------------------------
        
        SERVICE_ATTRIBUTE_SET.add(new PrinterName(thePrintServiceName, theDefaultLocale));
        // Matches the Chromaticity.COLOR request default, which is also the only value offered for
        // that category.
        SERVICE_ATTRIBUTE_SET.add(ColorSupported.SUPPORTED);
        // Reported as accepting jobs even though createPrintJob always throws, so the service can
        // be queried and previewed but never printed to.
        SERVICE_ATTRIBUTE_SET.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        SERVICE_ATTRIBUTE_SET.add(PrinterState.IDLE);
        SERVICE_ATTRIBUTE_SET.add(new PrinterInfo("PreviewPrintService", theDefaultLocale));
        
        //---------------------------------
        //Initialize the Default Attributes.
        //---------------------------------
        
        REQUEST_DEFAULT_ATTRIBUTE_SET.add(Chromaticity.COLOR);
        // Only categories present in this default set count as supported, so every request
        // attribute that should be accepted needs a default here.
        REQUEST_DEFAULT_ATTRIBUTE_SET.add(new Copies(1));
        REQUEST_DEFAULT_ATTRIBUTE_SET.add(new JobName("Java Printing", theDefaultLocale));
        REQUEST_DEFAULT_ATTRIBUTE_SET.add(new RequestingUserName("JPDF", theDefaultLocale));
        
        // Must run before the categories are collected below; anything added afterwards would be
        // left out of SUPPORTED_ATTRIBUTE_CATEGORIES and reported as unsupported.
        PrintUtility.addDefaultPageFormatAttributes(REQUEST_DEFAULT_ATTRIBUTE_SET);
        
        //Populate the Supported Categories.
        theAttributeArray = REQUEST_DEFAULT_ATTRIBUTE_SET.toArray();
        
        // An attribute set holds at most one attribute per category, so the array has one entry
        // per distinct category, with no duplicates.
        SUPPORTED_ATTRIBUTE_CATEGORIES = new Class[theAttributeArray.length];
        
        for(int ii = 0; ii < SUPPORTED_ATTRIBUTE_CATEGORIES.length; ii++)
        {
            // Service attributes such as PrinterName are never collected here, so
            // isAttributeCategorySupported answers only for request categories.
            SUPPORTED_ATTRIBUTE_CATEGORIES[ii] = theAttributeArray[ii].getCategory();
        }
    }
    
    /**
     * This class will not support the addPrintServiceAttributeListener method
     * and will throw an UnsupportedOperationException in all cases.
     * @param theListener ignored.
     * @throws UnsupportedOperationException in all cases.
     */
    @Override
    public void addPrintServiceAttributeListener(final PrintServiceAttributeListener theListener)
    {
        throw new UnsupportedOperationException("Print Service Attribute Listeners are not supported.");
    }
    
    /**
     * This class does not supporting actually printing, so this class will
     * throw an UnsupportedOperationException in all cases.
     * @return this class will not return and exception will be thrown indicating
     * that this print service is not supported.
     * @throws UnsupportedOperationException in all cases.
     */
    @Override
    public DocPrintJob createPrintJob()
    {
        String theMsg = null;
        
        // Thrown whatever the state of the service attributes.
        theMsg = "This Print Service (" + PRINT_SERVICE_NAME + ") does not support printing.";
        throw new UnsupportedOperationException(theMsg);
    }
    
    /**
     * Returns this print services attribute object with the specified category.
     * @param theCategory the category of attributes that is to be returned.
     * @return this print services attribute object with the specified category.
     * @throws NullPointerException if the category object is null.
     * @throws IllegalArgumentException if the category is not a print service
     * attribute object.
     */
    @Override
    public PrintServiceAttribute getAttribute(final Class theCategory)
    {
        if(theCategory == null)
        {
            throw new NullPointerException("The Category cannot be NULL.");
        }
        
        // Assignability is tested, so any subtype of PrintServiceAttribute is accepted as a
        // category.
        if(!PrintServiceAttribute.class.isAssignableFrom(theCategory))
        {
            throw new IllegalArgumentException("The Category ("
                    + theCategory.getName() + ") is not a PrintServiceAttribute.");
        }
        
        // The cast holds because only PrintServiceAttribute instances are added to this set; a
        // category that was never added yields null.
        return((PrintServiceAttribute)SERVICE_ATTRIBUTE_SET.get(theCategory));
    }
    
    /**
     * Returns the print service attribute set.
     * @return the print service attribute set.
     */
    @Override
    public PrintServiceAttributeSet getAttributes()
    {
        // The view cannot be modified, so callers cannot change the identity of this service.
        return(AttributeSetUtilities.unmodifiableView(SERVICE_ATTRIBUTE_SET));
    }
    
    /**
     * Returns the default value of the Attribute.
     * @param theCategory the Category to retrieve.
     * @throws NullPointerException if the category object is null.
     * @return the default value of the Attribute.
     * @throws IllegalArgumentException if the Category is not an attribute.
     */
    @Override
    public Object getDefaultAttributeValue(final Class theCategory)
    {
        if(theCategory == null)
        {
            throw new NullPointerException("The Category cannot be NULL.");
        }
        
        if(!Attribute.class.isAssignableFrom(theCategory))
        {
            throw new IllegalArgumentException("The Category ("
                    + theCategory.getName() + ") is not an Attribute.");
        }
        
        // Returns the attribute instance itself, or null when the category has no default, even if
        // it is a valid Attribute category.
        return(REQUEST_DEFAULT_ATTRIBUTE_SET.get(theCategory));
    }
    
    /**
     * Returns the name used to identify this print service.
     * @return the name used to identify this print service.
     */
    @Override
    public String getName()
    {
        return(PRINT_SERVICE_NAME);
    }
    
    /**
     * This operation is not supported by this print service and will always
     * return null.
     * @return null in all cases.
     */
    @Override
    public ServiceUIFactory getServiceUIFactory()
    {
        // Null tells callers this service offers no custom UI.
        return(null);
    }
    
    /**
     * Returns the supported Attribute Categories.
     * @return the supported Attribute Categories.
     */
    @Override
    public Class[] getSupportedAttributeCategories()
    {
        // Callers receive a copy, so changing it cannot alter which categories are supported.
        return SUPPORTED_ATTRIBUTE_CATEGORIES.clone();
    }
    
    /**
     * Returns the supported values for the attribute category.
     * @param theCategory the attribute category, this parameter cannot be null.
     * @param theFlavor the doc flavor, this parameter can be null.
     * @param theAttributeSet attributes to test, this parameter can be null.
     * @return the supported values for the attribute category, or null if the
     * category is not supported.
     * @throws NullPointerException if the Category object is null.
     * @throws IllegalArgumentException if the Doc Flavor is not supported or
     * the category is not an attribute.
     */
    @Override
    public Object getSupportedAttributeValues(final Class theCategory,
        final DocFlavor theFlavor, final AttributeSet theAttributeSet)
    {
        MediaSize theMediaSize = null;
        
        //Validate the Category.
        if(theCategory == null)
        {
            throw new NullPointerException("The Category cannot be NULL.");
        }
        
        if(!Attribute.class.isAssignableFrom(theCategory))
        {
            throw new IllegalArgumentException("The Category ("
                    + theCategory.getName() + ") is not an Attribute.");
        }
        
        //Validate the Flavor.
        if((theFlavor != null) && !isDocFlavorSupported(theFlavor))
        {
            // The flavor is checked before category support, so an unsupported flavor throws even
            // for an unsupported category.
            throw new IllegalArgumentException("Unsupported Doc Flavor: " + theFlavor);
        }
        
        //Validate that the Category is Supported.
        if(!isAttributeCategorySupported(theCategory))
        {
            // Null is the contract's answer for an unsupported category, as opposed to an empty
            // array.
            return(null);
        }
        
        //Retrieve the appropriate supported category.
        if(theCategory == OrientationRequested.class)
        {
            // Copies keep callers from altering the list checked by isSupportedOrientation.
            return(SUPPORTED_ORIENTATIONS.clone());
        }
        else if(theCategory == Media.class)
        {
            // MediaSizeName has Media as its category, so the supported media are offered as size
            // names.
            return(SUPPORTED_MEDIA_SIZES.clone());
        }
        else if(theCategory == MediaPrintableArea.class)
        {
            // The printable area depends on the chosen paper, so nothing can be offered without an
            // attribute set.
            if(theAttributeSet == null)
            {
                return(null);
            }
            
            //The attribute set is active, so the properly sized
            //MediaPrintableArea can be returned.
            theMediaSize = PrintUtility.getMediaSize(theAttributeSet);
            if(theMediaSize == null)
            {
                // No media size could be resolved from the attribute set, so no area can be
                // computed.
                return(null);
            }
            
            // A single area is offered, the one PrintUtility builds for the resolved size.
            return(new MediaPrintableArea[]
            {
                PrintUtility.buildPrintableArea(theMediaSize)
            });
        }
        else if(theCategory == Chromaticity.class)
        {
            // Colour is the only choice, matching the Chromaticity.COLOR default.
            return(new Chromaticity[]{Chromaticity.COLOR});
        }
        
        //Anything else would be what is set by default
        //in the request attribute set.
        return(REQUEST_DEFAULT_ATTRIBUTE_SET.get(theCategory));
    }
    
    /**
     * Returns the supported Doc Flavors.
     * @return the supported Doc Flavors, can never be null.
     */
    @Override
    public DocFlavor[] getSupportedDocFlavors()
    {
        // The internal array is returned as is; isDocFlavorSupported reads through this method.
        return(SUPPORTED_DOC_FLAVORS);
    }
    
    /**
     * Returns the unsupported Attributes and/or Attribute values.
     * @param theFlavor the doc flavor, this parameter can be null.
     * @param theAttributeSet the attribute set to test, this parameter can be null.
     * @return the attribute set with the unsupported attributes, or null if
     * there are none.
     * @throws IllegalArgumentException if the Flavor type is not supported.
     */
    @Override
    public AttributeSet getUnsupportedAttributes(final DocFlavor theFlavor,
        final AttributeSet theAttributeSet)
    {
        AttributeSet theUnsupportedAttributeSet = null;
        Attribute[] theAttributeArray = null;
        
        //Check for Exceptions conditions.
        if((theFlavor != null) && !isDocFlavorSupported(theFlavor))
        {
            throw new IllegalArgumentException("Unsupported Doc Flavor: " + theFlavor);
        }
        
        // A null flavor is allowed and skips the flavor check, but a null set short-circuits to
        // null.
        if(theAttributeSet == null)
        {
            //Without attributes there can be no unsupported attributes.
            return(null);
        }
        
        // The result is kept separate from the input set, so the caller's set is left unchanged.
        theUnsupportedAttributeSet = new HashAttributeSet();
        theAttributeArray = theAttributeSet.toArray();
        
        for(int ii = 0; ii < theAttributeArray.length; ii++)
        {
            // An attribute whose check throws ClassCastException is left out of the result
            // entirely, counted neither as supported nor unsupported.
            try
            {
                //Check the attribute's category.
                if(!isAttributeCategorySupported(theAttributeArray[ii].getCategory()))
                {
                    //The attributes category is not supported.
                    theUnsupportedAttributeSet.add(theAttributeArray[ii]);
                }
                else
                {
                    //Make sure the attribute's values are supported.
                    if(!isAttributeValueSupported(theAttributeArray[ii], theFlavor, theAttributeSet))
                    {
                        // Its category is supported but the value is not, for example a
                        // MediaSizeName outside SUPPORTED_MEDIA_SIZES.
                        theUnsupportedAttributeSet.add(theAttributeArray[ii]);
                    }
                }
            }
            catch(ClassCastException theEx)
            {
                //The attribute is skipped.
            }
        }
        
        // The contract reports "all supported" as null rather than as an empty set.
        if(theUnsupportedAttributeSet.isEmpty())
        {
            theUnsupportedAttributeSet = null;
        }
        
        return(theUnsupportedAttributeSet);
    }
    
    /**
     * Determines if the supplied attribute category is supported.
     * @param theCategory the attribute to test.
     * @return true if the attribute category is supported, otherwise false.
     */
    @Override
    public boolean isAttributeCategorySupported(final Class theCategory)
    {
        //Iterate through the supported categories and return true if the
        //supplied category is found, otherwise return false.
        for(int ii = 0; ii < SUPPORTED_ATTRIBUTE_CATEGORIES.length; ii++)
        {
            // Exact class equality is required; a subclass of a supported category does not match.
            // A null category throws NullPointerException here.
            if(theCategory.equals(SUPPORTED_ATTRIBUTE_CATEGORIES[ii]))
            {
                return(true);
            }
        }
        
        return(false);
    }
    
    /**
     * Indicates whether the attribute value is supported by this print
     * service. Media size names and orientations are checked against the
     * supported values; other attributes only need a supported category.
     * @param theAttributeValue the attribute to test.
     * @param theFlavor the doc flavor, this parameter can be null.
     * @param theAttributeSet the attribute set associated with the attribute,
     * this parameter can be null.
     * @return true if the attribute value is supported, otherwise false.
     * @throws NullPointerException if the Attribute object is null.
     * @throws IllegalArgumentException if the Flavor type is not supported.
     */
    @Override
    public boolean isAttributeValueSupported(final Attribute theAttributeValue,
        final DocFlavor theFlavor, final AttributeSet theAttributeSet)
    {
        Class theCategory = null;
        
        // Checked explicitly because getCategory below would otherwise throw without this message.
        if(theAttributeValue == null)
        {
            throw new NullPointerException("Null Attribute Value not allowed.");
        }
        
        //Validate the Doc Flavor.
        if((theFlavor != null) && !isDocFlavorSupported(theFlavor))
        {
            throw new IllegalArgumentException("Unsupported Doc Flavor: " + theFlavor);
        }
        
        //Retrieve the Category, if it is not supported return false.
        theCategory = theAttributeValue.getCategory();
        
        if(!isAttributeCategorySupported(theCategory))
        {
            // The value is not examined when its category has no default in the request set.
            return(false);
        }
        
        //Check for specific support.
        if(theAttributeValue instanceof MediaSizeName)
        {
            // Only size names are checked; another Media subtype such as MediaTray passes whenever
            // the Media category is supported.
            return(isSupportedMedia((MediaSizeName)theAttributeValue));
        }
        else if(theAttributeValue instanceof OrientationRequested)
        {
            // REVERSE_PORTRAIT is the one standard orientation that fails this check.
            return(isSupportedOrientation((OrientationRequested)theAttributeValue));
        }
        
        // Any other value with a supported category is accepted as is; Copies(99) is reported
        // supported although the default is 1.
        return(true);
    }
    
    /**
     * Indicates whether the Doc flavor is supported by this print service.
     * @param theFlavor the doc flavor, this parameter cannot be null.
     * @return true if the Doc Flavor is supported, otherwise false.
     * @throws NullPointerException if the Doc Flavor object is null.
     */
    @Override
    public boolean isDocFlavorSupported(final DocFlavor theFlavor)
    {
        // Goes through the public getter, so an override of getSupportedDocFlavors also changes
        // what is accepted here.
        final DocFlavor[] theDocSupportedFlavors = getSupportedDocFlavors();
        
        for(int ii = 0; ii < theDocSupportedFlavors.length; ii++)
        {
            // A null flavor throws NullPointerException here; callers that allow null test for it
            // before calling.
            if(theFlavor.equals(theDocSupportedFlavors[ii]))
            {
                return(true);
            }
        }
        
        return(false);
    }

    /**
     * This operation is not supported and will always throw an 
     * UnsupportedOperationException.
     * @param listener ignored.
     * @throws UnsupportedOperationException in all cases.
     */
    @Override
    public void removePrintServiceAttributeListener(final PrintServiceAttributeListener listener)
    {
        throw new UnsupportedOperationException("Print Service Attribute Listeners are not supported.");
    }
    
    /**
     * Returns whether the supplied media size is supported.
     * @param theMediaSizeName the media size to check for support.
     * @return true if the media size is supported otherwise false.
     */
    private boolean isSupportedMedia(final MediaSizeName theMediaSizeName)
    {
        //Iterate through the supported media sizes and if we find the
        //requested size, return true.
        for(int ii = 0; ii < SUPPORTED_MEDIA_SIZES.length; ii++)
        {
            // A null size name cannot reach this point, since isAttributeValueSupported only calls
            // it after an instanceof test.
            if(theMediaSizeName.equals(SUPPORTED_MEDIA_SIZES[ii]))
            {
                return(true);
            }
        }
        
        return(false);
    }
    
    /**
     * Returns whether the supplied orientation is supported.
     * @param theOrientationRequested the orientation to check for support.
     * @return true if the orientation is supported otherwise false.
     */
    private boolean isSupportedOrientation(final OrientationRequested theOrientationRequested)
    {
        for(int ii = 0; ii < SUPPORTED_ORIENTATIONS.length; ii++)
        {
            if(theOrientationRequested.equals(SUPPORTED_ORIENTATIONS[ii]))
            {
                return(true);
            }
        }
        
        return(false);
    }
}
