package jpdf.gui.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JComboBox;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

/**
 * The page size panel: a list of the media sizes of the selected print service. A
 * change of the size is passed on at once to the dialog's margins panel, since it
 * changes the printable area.
 * <P>
 * Attribute used: MEDIA (MediaSizeName), and RequestMediaSizeName when the request
 * holds one.
 */
public class PageSizePanel extends AbstractPrintOptionsControllerPanel
        implements PrintServiceSelectionObserver
{
    /** An entry of the list: a media size name shown by its readable name. */
    private static class MediaSizeItem
    {
        /** The media size name. */
        private final MediaSizeName MEDIA_SIZE_NAME;

        private MediaSizeItem(MediaSizeName theMediaSizeName)
        {
            MEDIA_SIZE_NAME = theMediaSizeName;
        }

        public boolean equals(Object theObject)
        {
            return (theObject instanceof MediaSizeItem)
                    && (((MediaSizeItem) theObject).MEDIA_SIZE_NAME == MEDIA_SIZE_NAME);
        }

        public int hashCode()
        {
            return MEDIA_SIZE_NAME.hashCode();
        }

        public String toString()
        {
            return ResourceAdministrator.getMediaSizeName(MEDIA_SIZE_NAME,
                    isDisplayedWithDimensions(), true);
        }
    }


    /** Passes a new size on to the dialog's margins panel. */
    private class SizeChangeListener implements ActionListener
    {
        public void actionPerformed(ActionEvent theEvent)
        {
            if (!fillingList)
            {
                informPrintableAreaUpdateObserver();
            }
        }
    }


    /** Whether the sizes are shown with their dimensions. */
    private static boolean displayedWithDimensions = false;

    /** The list of media sizes. */
    private final JComboBox MEDIA_SIZE_COMBO_BOX;

    /** True while the list is being filled, when selections are not passed on. */
    private boolean fillingList = false;


    /**
     * Constructs a non-localized panel.
     */
    public PageSizePanel()
    {
        this("Page Size:");
    }


    /**
     * Constructs a localized panel.
     *
     * @param theLocale the locale
     */
    public PageSizePanel(Locale theLocale)
    {
        this(ResourceAdministrator.getLocalizedString("pageSize"));
    }


    /**
     * Constructs the panel: the label, then the list.
     *
     * @param theLabelText the label text, also the panel's name
     */
    public PageSizePanel(String theLabelText)
    {
        super(theLabelText);
        MEDIA_SIZE_COMBO_BOX = new JComboBox();
        MEDIA_SIZE_COMBO_BOX.addActionListener(new SizeChangeListener());
        PrintComponentFactory.arrangeLabeledComponentContents(this, theLabelText, -1,
                MEDIA_SIZE_COMBO_BOX, DEFAULT_LABEL_CONTROL_GAP);
    }


    /**
     * Answers whether the sizes are shown with their dimensions.
     *
     * @return true if shown with dimensions
     */
    public static boolean isDisplayedWithDimensions()
    {
        return displayedWithDimensions;
    }


    /**
     * Sets whether the sizes are shown with their dimensions, for panels built afterwards
     * and lists filled afterwards.
     *
     * @param isWithDimensions true to show the dimensions
     */
    public static void setDisplayedWithDimensions(boolean isWithDimensions)
    {
        displayedWithDimensions = isWithDimensions;
    }


    /**
     * Returns the media size name chosen.
     *
     * @return the media size name, or null for an empty list
     */
    public MediaSizeName getSelectedMediaSizeName()
    {
        MediaSizeItem theItem = (MediaSizeItem) MEDIA_SIZE_COMBO_BOX.getSelectedItem();
        return (theItem == null) ? null : theItem.MEDIA_SIZE_NAME;
    }


    /**
     * Fills the list for the selected print service and selects the size of the holder's
     * attribute set.
     *
     * @param theInfoHolder the print information
     */
    public void initializePrintOptions(PrintInfoHolder theInfoHolder)
    {
        fillList(theInfoHolder, PrintUtility.getMediaSizeName(theInfoHolder.getAttributeSet()));
        theInfoHolder.getPrintServiceSetter().addSelectionObserver(this);
    }


    /**
     * Fills the list again for the newly selected print service, keeping the chosen size.
     *
     * @param theInfoHolder the print information
     */
    public void selectedPrintService(PrintInfoHolder theInfoHolder)
    {
        MediaSizeName theMediaSizeName = getSelectedMediaSizeName();

        fillList(theInfoHolder, (theMediaSizeName == null)
                ? PrintUtility.getMediaSizeName(theInfoHolder.getAttributeSet()) : theMediaSizeName);
    }


    /**
     * Writes the chosen media size name (also into a RequestMediaSizeName the request
     * holds, which takes precedence over the MEDIA attribute).
     *
     * @param theInfoHolder the print information
     * @return true
     */
    public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
    {
        PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
        MediaSizeName theMediaSizeName = getSelectedMediaSizeName();

        if (theMediaSizeName != null)
        {
            theAttributeSet.add(theMediaSizeName);
            if (theAttributeSet.containsKey(RequestMediaSizeName.class))
            {
                theAttributeSet.add(new RequestMediaSizeName(theMediaSizeName));
            }
        }
        return true;
    }


    /**
     * Fills the list with the media size names the selected print service supports (the
     * given one added when missing), and selects the given one.
     */
    private void fillList(PrintInfoHolder theInfoHolder, MediaSizeName theSelectedName)
    {
        PrintService thePrintService = theInfoHolder.getSelectedPrintService();
        Object theSupported = null;
        ArrayList theItemList = new ArrayList();
        MediaSizeItem theSelectedItem = new MediaSizeItem(theSelectedName);

        if (thePrintService != null)
        {
            theSupported = thePrintService.getSupportedAttributeValues(Media.class,
                    theInfoHolder.getDocFlavor(), null);
        }
        if (theSupported instanceof Media[])
        {
            Media[] theMediaList = (Media[]) theSupported;
            for (int ii = 0; ii < theMediaList.length; ii++)
            {
                if (theMediaList[ii] instanceof MediaSizeName)
                {
                    theItemList.add(new MediaSizeItem((MediaSizeName) theMediaList[ii]));
                }
            }
        }
        if (!theItemList.contains(theSelectedItem))
        {
            theItemList.add(theSelectedItem);
        }

        fillingList = true;
        MEDIA_SIZE_COMBO_BOX.removeAllItems();
        for (int ii = 0; ii < theItemList.size(); ii++)
        {
            MEDIA_SIZE_COMBO_BOX.addItem(theItemList.get(ii));
        }
        MEDIA_SIZE_COMBO_BOX.setSelectedItem(theSelectedItem);
        fillingList = false;
    }
}
