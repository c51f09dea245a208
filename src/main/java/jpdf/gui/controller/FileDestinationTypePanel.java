package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;

import jpdf.attribute.FileDestinationType;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.KeyboardActionUtility;

/**
 * A panel to display the file destination type options, and to modify the
 * <code>{@link PrintRequestAttributeSet}</code> corresponding to the options.
 * 
 */
public class FileDestinationTypePanel extends AbstractPrintOptionsControllerPanel
{
   /**
    * Used to place file type information -- a description and an extension --
    * into a combo box.
    */
   private static class FileTypeItem
   {

      // Instance Variables.
      
      /**
       * File destination type.
       */
      protected final FileDestinationType DESTINATION_TYPE;
      
      /**
       * Textual description of the file type.
       */
      protected final String DISPLAY_STRING;
      
      /**
       * File type extension (without the dot "." prefix)
       */
      protected final String FILE_EXTENSION;
      
      
      
      // Constructors
   
      /**
       * Creates a FileTypeItem object.
       * 
       * @param theDisplayString
       *    text describing the file type
       * @param theFileExtension
       *    extension of the file
       * @param theDestinationType
       *    file destination type of the file
       */
      protected FileTypeItem(String theDisplayString, 
                             String theFileExtension, 
                             FileDestinationType theDestinationType)
      {
         DISPLAY_STRING       = theDisplayString;
         FILE_EXTENSION       = theFileExtension;
         DESTINATION_TYPE     = theDestinationType;
      }

      
      // Instance Methods
      
      /**
       * Provides the display text for this file type item.
       * 
       * @return
       *    description of this file type
       */
      @Override
      public String toString()
      {
         // The combo box's default renderer shows this text, so it is the label the user sees for
         // the item.
         return(DISPLAY_STRING);
      }
      
   }
   

   /**
    * Implements the combo box used for selecting a file type.
    */
   private class FileTypeSelectionComboBox
      extends JComboBox
      implements ActionListener
   {
      /**
       * Creates the combo box.
       * 
       * @param theItemList
       *    available list of selections
       */
      private FileTypeSelectionComboBox(FileTypeItem[] theItemList)
      {
         // The listener is added only after the items are installed, so building the box sends no
         // selection to the observer.
         super(theItemList);
         // Selections made in code through setSelectedItem, as in initializePrintOptions, also
         // reach this handler, not only the user's picks.
         addActionListener(this);
      }
      
      /**
       * Handles the event generated when an item is selected in the combo box.
       * 
       * @param theEvent
       *    event describing the selection
       */
      @Override
      public void actionPerformed(ActionEvent theEvent)
      {
         // With no observer set, the selection is kept only in the box, and updatePrintOptions
         // reads it from there.
         FileTypeSelectionObserver theObserver = getSelectionObserver();
         FileTypeItem theSelectedItem = (FileTypeItem) 
            getFileTypeComboBox().getSelectedItem();

         if (theObserver != null)
         {
            theSelectedItem = (FileTypeItem) 
               getFileTypeComboBox().getSelectedItem();
            // Only the extension is passed on, without the dot, for example "pdf"; the destination
            // type stays in the item. The box always holds at least the printer item, so a
            // selected item is expected here.
            theObserver.selectedFileType(theSelectedItem.FILE_EXTENSION);
         }
      }

   }


   /**
    * Communicates changes in the file type combo box, such that other file 
    * handling objects may be notified.
    */
   public interface FileTypeSelectionObserver
   {
      /**
       * Informs observers of the selected file type.
       * 
       * @param theFileTypeExtension
       *    the file extension corresponding to the selection (without the dot or "." prefix).
       */
      void selectedFileType(String theFileTypeExtension); 
   }

   
   
   
   // Class Constants

   /**
    * Printer file destination type.
    */
   private final FileTypeItem PRINTER_FILE;

   /**
    * JPEG file destination type.
    */
   private final FileTypeItem JPEG_FILE;

   /**
    * PNG file destination type.
    */
   private final FileTypeItem PNG_FILE;

   /**
    * PDF file destination type.
    */
   private final FileTypeItem PDF_FILE;

   /**
    * TIFF file destination type.
    */
   private final FileTypeItem TIFF_FILE;
   
   
   
   // Instance Variables
   
   /**
    * Interface element allowing selection of the destination file type.
    */
   private FileTypeSelectionComboBox fileTypeComboBox = null;

   /**
    * Observer of changes in file types.
    */
   private FileTypeSelectionObserver selectionObserver = null;
   
   
   
   
   // Constructors
   
   /**
    * Default constructor creates the file type display panel. The name for
    * the panel defaults to "Destination File Type".
    */
   public FileDestinationTypePanel()
   {
      // A null locale makes the item labels the fixed English strings rather than resource
      // lookups.
      this(null, "Destination File Type");
   }

   /**
    * Constructs an instance of <code>FileDestinationTypePanel</code>.
    *
    * @param theLocale
    *      the locale for this panel, null for default locale.
    */
   public FileDestinationTypePanel(Locale theLocale)
   {
      // The panel name is looked up from resources whatever theLocale is. Only a non-null locale
      // switches the item labels to resources, and the locale value itself is not passed on.
      this(theLocale, ResourceAdministrator.getLocalizedString("fileType"));
   }
   

   /**
    * Constructs an instance of <code>FileDestinationTypePanel</code>.
    *
    * @param theLocale
    *      the locale for this panel, null for default locale.
    * @param theName
    *      <code>Panel</code> name.
    */
   public FileDestinationTypePanel(Locale theLocale, String theName)
   {
      super(theName);

      // The item fields are final, so each branch must assign all five before the combo box is
      // built.
      if (theLocale == null)
      {
         PRINTER_FILE = new FileTypeItem("Printer File", "prn", FileDestinationType.PRINTER_FILE);
         JPEG_FILE    = new FileTypeItem("JPEG Image File", "jpg", FileDestinationType.JPEG_IMAGE_FILE);
         PNG_FILE     = new FileTypeItem("PNG Image File", "png", FileDestinationType.PNG_IMAGE_FILE);
         PDF_FILE     = new FileTypeItem("PDF File", "pdf", FileDestinationType.PDF_FILE);
         TIFF_FILE    = new FileTypeItem("TIFF Image File", "tiff", FileDestinationType.TIFF_FILE);
      }
      else
      {
         PRINTER_FILE = new FileTypeItem(ResourceAdministrator.getLocalizedString("fileTypePrinter"), 
                                         "prn", FileDestinationType.PRINTER_FILE);
         JPEG_FILE    = new FileTypeItem(ResourceAdministrator.getLocalizedString("fileTypeJpeg"), 
                                         "jpg", FileDestinationType.JPEG_IMAGE_FILE);
         PNG_FILE     = new FileTypeItem(ResourceAdministrator.getLocalizedString("fileTypePng"), 
                                         "png", FileDestinationType.PNG_IMAGE_FILE);
         PDF_FILE     = new FileTypeItem(ResourceAdministrator.getLocalizedString("fileTypePdf"), 
                                         "pdf", FileDestinationType.PDF_FILE);
         TIFF_FILE    = new FileTypeItem(ResourceAdministrator.getLocalizedString("fileTypeTiff"), 
                                         "tiff", FileDestinationType.TIFF_FILE);
      }
         
      // This must follow the item assignments, since createFileTypeComboBox reads those fields.
      add(createFileTypeComboBox());
      setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
   } 

   
   
   
   // Instance Methods

   /*
    *  (non-Javadoc)
    * @see AbstractPrintOptionsControllerPanel#initializePrintOptions(PrintInfoHolder)
    */
   @Override
   public void initializePrintOptions(PrintInfoHolder theInfoHolder)
   {
      // Get the print attribute set.
      PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();
   
      FileDestinationType theFileTypeAttribute = null;
      JComboBox theComboBox = null;
      FileTypeItem theComboItem = null;
      int theItemCount = 0;
      
      // Initialize the combo box from the attribute set.
      theFileTypeAttribute = (FileDestinationType) theAttributeSet.get(FileDestinationType.class);

      // With no attribute, or with a type that has no item in the box (such as PDF when PDF
      // printing is disallowed), the current selection is left unchanged.
      if (theFileTypeAttribute != null)
      {
         theComboBox = getFileTypeComboBox();
         theItemCount = theComboBox.getItemCount();
         
         for (int ii=0; ii<theItemCount; ii++)
         {
            theComboItem = (FileTypeItem) theComboBox.getItemAt(ii);
            // Items are matched by reference, so the attribute must be the same instance as the
            // constant held by the item.
            if (theComboItem.DESTINATION_TYPE == theFileTypeAttribute)
            {
               theComboBox.setSelectedItem(theComboItem);
               break;
            }
         }
      }
   }
   
   
   /**
    * Sets the file type change observer.
    * 
    * @param theObserver
    *    observer of file type changes
    */
   public void setSelectionObserver(FileTypeSelectionObserver theObserver)
   {
      selectionObserver = theObserver;
   }

   /*
    *  (non-Javadoc)
    * @see AbstractPrintOptionsControllerPanel#updatePrintOptions(PrintInfoHolder)
    */
   @Override
   public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
   {
      // Get the print attribute set.
      PrintRequestAttributeSet theAttributeSet = theInfoHolder.getAttributeSet();

      FileTypeItem theSelectedItem = null;
         
      // Handle the file type selection.
      theSelectedItem = (FileTypeItem) getFileTypeComboBox().getSelectedItem();
      // The printer file type is stored as the absence of the attribute, never as an attribute
      // value.
      if (theSelectedItem.DESTINATION_TYPE == FileDestinationType.PRINTER_FILE)
      {
         // Undo the file destination type setting.
         theAttributeSet.remove(FileDestinationType.class);
      }
      else
      {
         // Set the file destination type attribute.
         theAttributeSet.add(theSelectedItem.DESTINATION_TYPE);
      }
      
      // Done.
      return(true);
   }
   
   
   
   
   // Protected/Private Helper Methods
   
   private FileTypeSelectionComboBox createFileTypeComboBox()
   {
      // Create and submit the combo box.
      ArrayList theItemList = new ArrayList(7);
      FileTypeItem[] theItemArray = null;
      
      // Add all of the applicable file type options.
      theItemList.add(PRINTER_FILE);
      // Items appear in this order. The printer item is added first and always, so it is the
      // initial selection and the box is never empty. PDF and TIFF entries exist only when the
      // facade allows them.
      if (PrintCustomizationFacade.isPdfPrintingAllowed())
         theItemList.add(PDF_FILE);
      theItemList.add(JPEG_FILE);
      theItemList.add(PNG_FILE);
      if (PrintCustomizationFacade.isTiffPrintingAllowed())
         theItemList.add(TIFF_FILE);
      // A typed array is needed because the combo box constructor takes FileTypeItem[].
      theItemArray = (FileTypeItem[]) theItemList.toArray(new FileTypeItem[0]);

      // Create the combo box.
      fileTypeComboBox = new FileTypeSelectionComboBox(theItemArray);

      // Unregister certain key actions.
      KeyboardActionUtility.disablePageNavigationKeyActions(fileTypeComboBox);

      // Done.
      return(fileTypeComboBox);
   } 

   private FileTypeSelectionComboBox getFileTypeComboBox()
   {
      return(fileTypeComboBox);
   } 

   private FileTypeSelectionObserver getSelectionObserver()
   {
      return(selectionObserver);
   }
   
}
