package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FilePermission;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Destination;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

import jpdf.attribute.RequestDestinationFile;
import jpdf.attribute.RequestFileDestination;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.manage.BasicOptionPaneManager;

/**
 * A sub-panel to display the Print File Options.
 *
 *
 */
public class FileOutputPanel extends AbstractPrintOptionsControllerPanel
   implements PrintServiceSelectionObserver, 
              FileDestinationTypePanel.FileTypeSelectionObserver
{
   /**
    * The default destination file (out.prn). Used when there isn't any other
    * indication of the file to use.
    */
   protected static final String DEFAULT_DESTINATION_FILE = "out.prn";
   
   /**
    * Indicates when file system access privileges are available.
    */
   protected final boolean FILE_ACCESS_ALLOWED;
   
   
   
   // Support Classes
   
   /**
    *  Specialized file chooser -- for use when creating or choosing a
    *  file to which to spool print output.
    */
   private static class DestinationFileChooser
      extends JFileChooser
   {
      
      // Instance Variables /* */
      
      /**
       * Indicates when to require the user to confirm file overwrites.
       */
      private boolean OVERWRITE_CONFIRMED;
      
      

      // Constructors /* */
      
      /*
       *   Constructor for "choose" destination file dialog.
       *   Specialized behavior is applied for denial of overwrite
       *   permission requests. 
       */
      private DestinationFileChooser(String theTitle, String theButtonText,
         String theButtonToolTip, File theStartingFile,
         boolean isOverwriteConfirmed)
      {
         // Configure the button presentation.
         if (theButtonText != null)
         {
            setApproveButtonText(theButtonText);
            // The mnemonic is the first character of the text, so the text must not be empty or
            // charAt(0) throws StringIndexOutOfBoundsException; null text skips both calls.
            setApproveButtonMnemonic(theButtonText.charAt(0));
         }
         if (theButtonToolTip != null)
            setApproveButtonToolTipText(theButtonToolTip);
         
         // Configure the initial file selection.
         if (theStartingFile != null)
         {
            // Ensure file visibility, if the file exists.
            if (theStartingFile.exists())
               ensureFileIsVisible(theStartingFile);
            
            // Set the selected file (whether existing or not), so that the
            // dialog displays a relevant file name. 
            setSelectedFile(theStartingFile);
         }
         
         // Initialize the context.
         OVERWRITE_CONFIRMED = isOverwriteConfirmed;

         // Configure the file chooser.
         configure(true, FILES_ONLY);
         
         // Set the title of the dialog.
         setDialogTitle(theTitle);
      }
      
      
      
      // Instance Method
      
      /*
       *  (non-Javadoc)
       * @see javax.swing.JFileChooser#approveSelection()
       */
      @Override
      public void approveSelection()
      {
         File theSelectedFile = null;
         String theTitle = null;
         String theMsg = null;
         // This starts true, so choosers without overwrite confirmation, and files that do not
         // exist yet, are approved without a prompt.
         boolean isToApprove = true;
         int theSelection = 0;
         
         // Check for overwrite interaction.
         if (OVERWRITE_CONFIRMED)
         {
            // Determine the selected file.
            theSelectedFile = this.getSelectedFile();
            // A null selection skips the prompt and goes straight to the base class.
            if (theSelectedFile != null)
            {
               // Only an existing file prompts. Answering no skips super.approveSelection, so the
               // dialog stays open for another choice.
               if (theSelectedFile.exists())
               {
                  // Get the message strings.
                  theTitle = ResourceAdministrator.getLocalizedString(
                        "printToFile.title");
                  theMsg = ResourceAdministrator.getLocalizedString(
                        "printToFile.overwrite");
                  
                  // Get overwrite confirmation.
                  isToApprove = BasicOptionPaneManager.displayYesNoDialog(
                     null, theTitle, theMsg, true);
               }
            }
         }

         // Pass along the approval for processing through  the
         // base class.
         if (isToApprove)
            super.approveSelection();
      }
      
      
      // Helpers
      
      /*
       * Configure the file chooser with feature usage and the file
       * selection mode.
       */
      protected void configure(boolean isWithAcceptAllFilter,
                               int theFileSelectionMode)
      {
         // Specify the use of the accept-all file filter for the dialog.
         setAcceptAllFileFilterUsed(isWithAcceptAllFilter);
         
         // Set the file selection mode.
         setFileSelectionMode(theFileSelectionMode);
      }

   }

   
   
   
   // Instance Variables /* */
   
   /**
    *  Check-box for spooling print output to a file.
    */
   private JCheckBox printToFileCheckBox = null;

   /**
    * The extension of the currently selected file, or null
    * if none. Note that the extension does not contain the dot
    * or "." prefix.
    */
   private String selectedFileExtension = null;

   
   
   // Constructors
   
   /**
    * Constructs the file output control panel, with the default name of
    * "Print To File".
    * 
    * @param theBorderLayoutConstraint
    *    BorderLayout constraint to apply
    */
   public FileOutputPanel(String theBorderLayoutConstraint)
   {
      // With a null locale the fixed English name given here labels both the panel and the check
      // box.
      this(null, "Print To File", true, theBorderLayoutConstraint);
   }

   
   /**
    * Constructs the file output control panel, with the localized
    * print-to-file name.
    * 
    * @param theLocale
    *    locale for the panel, null for default
    * @param theBorderLayoutConstraint
    *    BorderLayout constraint to apply
    */
   public FileOutputPanel(Locale theLocale,
                          String theBorderLayoutConstraint)
   {
      // The name comes from resources; it labels both the panel and the check box.
      this(theLocale,
           ResourceAdministrator.getLocalizedString("printToFile.title"),
           true, theBorderLayoutConstraint
          );
   } 

   /**
    * Constructs the file output control panel. The optionally supplied name
    * is placed onto the print-to-file check-box, and is also used to label
    * the panel.
    * 
    * @param theName
    *      name to place on the panel
    * @param theBorderLayoutConstraint
    *    BorderLayout constraint to apply
    */
   public FileOutputPanel(String theName,
                          String theBorderLayoutConstraint)
   {
      this(null, theName, true, theBorderLayoutConstraint);
   }

   
   /**
    * Constructs the default file output control panel. The default
    * file name is "out.prn", and the default setting of the
    * print-to-file check-box is false (not to print to file).
    * 
    * @param theLocale
    *    locale for the panel, null for default
    * @param theName
    *      name to place on the panel
    * @param theBorderLayoutConstraint
    *    BorderLayout constraint to apply
    */
   public FileOutputPanel(Locale theLocale,
                          String theName,
                          String theBorderLayoutConstraint)
   {
      this(theLocale, theName, true, theBorderLayoutConstraint);
   }

   
   /**
    * Constructs the default file output control panel. The default
    * file name is "out.prn", and the default setting of the
    * print-to-file check-box is false (not to print to file).
    * 
    * @param theLocale
    *    locale for the panel, null for default
    * @param theName
    *      name to place on the panel
    * @param isToInitializeContents
    *      true to create the layout, false to allow subclasses to complete initialization first
    * @param theBorderLayoutConstraint
    *    BorderLayout constraint to apply
    */
   FileOutputPanel(Locale theLocale,
                   String theName, 
                   boolean isToInitializeContents,
                   String theBorderLayoutConstraint)
   {
      // theLocale is not used further here; theName alone labels the panel and, through
      // initializeContents, the check box.
      super(theName);
      
      // Check and store the file access context.
      FILE_ACCESS_ALLOWED = isFileSystemAccessAllowed();
      
      // FILE_ACCESS_ALLOWED is computed once, before the contents, so later security manager
      // policy changes do not affect this panel. Passing false leaves the check box uncreated, and
      // a subclass must create it before any method that reads getPrintToFileCheckBox runs.
      if (isToInitializeContents)
         initializeContents(theName, theBorderLayoutConstraint);
   }
   

   
   
   // Instance Methods

   /*
    *  (non-Javadoc)
    * @see AbstractPrintOptionsControllerPanel#initializePrintOptions(PrintInfoHolder)
    */
   @Override
   public void initializePrintOptions(
      PrintInfoHolder theInfoHolder)
   {
      // Get the print attribute set.
      PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();

      // Declare local variables.
      Destination theDestinationAttribute = null;

      if (FILE_ACCESS_ALLOWED)
      {
         // Initialize the check-box from the attribute set .
         theDestinationAttribute = (Destination) 
            thePrintRequestAttributeSet.get(Destination.class);
         // The check box mirrors whether the shared set already holds a Destination, whatever its
         // URI.
         getPrintToFileCheckBox().setSelected(theDestinationAttribute != null);
      }
      else
      {
         // Without file access the check box is left as it is, and any Destination already in the
         // shared set is removed.
         thePrintRequestAttributeSet.remove(Destination.class);
      }
      
      // Save the instance as an observer of print service selection changes.
      theInfoHolder.getPrintServiceSetter().addSelectionObserver(this);
   }

   /*
    *  (non-Javadoc)
    * @see FileDestinationTypePanel.FileTypeSelectionObserver#selectedFileType(String)
    */
   @Override
   public void selectedFileType(String theFileTypeExtension)
   {
      // Store the selected file extension (may be null).
      selectedFileExtension = theFileTypeExtension;
   } 
   
   /*
    *  (non-Javadoc)
    * @see jpdf.gui.PrintServiceSelectionObserver#selectedPrintService(PrintInfoHolder)
    */
   @Override
   public void selectedPrintService(PrintInfoHolder theInfoHolder)
   {
      // Get the elements of the print info holder.
      PrintService thePrintService = theInfoHolder.getSelectedPrintService();
      PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();

      
      // Declare local variables.
      JCheckBox thePrintToFileCheckBox = null;  
      File theDestinationFile = null;
      boolean isFileOutputSupported = false;

      // Without file access the check box keeps its state and no file lookup is made.
      if (FILE_ACCESS_ALLOWED)
      {
         // Determine the file output support of the print service.
         isFileOutputSupported = thePrintService.isAttributeCategorySupported(
                                       Destination.class);
   
         // Enable or disable the file output as appropriate.
         thePrintToFileCheckBox = getPrintToFileCheckBox();
         // The enabled state follows each newly selected service and overrides the initial state
         // taken from RequestFileDestination's default.
         thePrintToFileCheckBox.setEnabled(isFileOutputSupported);
         
         theDestinationFile = getDestinationFile(thePrintService, 
               thePrintRequestAttributeSet, false);
         // Called without the chooser, getDestinationFile never returns null, so the tooltip
         // always shows a path. It is the resolved file before any extension from the file type
         // panel is applied.
         thePrintToFileCheckBox.setToolTipText(theDestinationFile.toString());
      }
   } 

   /*
    *  (non-Javadoc)
    * @see AbstractPrintOptionsControllerPanel#updatePrintOptions(PrintInfoHolder)
    */
   @Override
   public boolean updatePrintOptions(PrintInfoHolder theInfoHolder)
      throws InputDataException
   {
      // Get the elements of the print info holder.
      PrintService thePrintService = theInfoHolder.getSelectedPrintService();
      PrintRequestAttributeSet thePrintRequestAttributeSet = theInfoHolder.getAttributeSet();

      // Declare local variables.
      File theDestinationFile = null;
      // This becomes false only when the chooser closes without an approved file. Without file
      // access the set is left untouched and true is returned.
      boolean isToProceed = true;
      
      // When not printing to file, RequestDestinationFile is kept (the last argument is false), so
      // the next getDestinationFile call can start from the previously chosen file.
      if (FILE_ACCESS_ALLOWED)
      {
         // Attempt file selection and update, if the print-to-file check
         // box is selected.
         // Otherwise, remove prior print-to-file settings from the
         // attribute set.
         if (getPrintToFileCheckBox().isSelected())
         {
            // Determine the output file, accounting for file chooser interaction.
            theDestinationFile = getDestinationFile(thePrintService, 
                  thePrintRequestAttributeSet, true);
            
            // Check if the file is available.
            if (theDestinationFile != null)
            {
               // Update the print attributes, as appropriate.
               updateAttributeSet(thePrintRequestAttributeSet,  true, 
                  theDestinationFile, false);
            }
            else
            {
               // Indicate not to proceed, as no file was chosen.
               isToProceed = false;
            }
         }
         else
         {
            // Update the attribute set.
            updateAttributeSet(thePrintRequestAttributeSet, false, null, false);
            
            // As an additional safeguard, explicitly remove theDestination
            // print attribute.
            thePrintRequestAttributeSet.remove(Destination.class);
         }
      }
      
      // Done.
      return(isToProceed);
   } 
   
   
   
   
   // Protected/Private Helper Methods
   
   
   /**
    * Selects a desired destination file from the file chooser dialog.
    *
    * @param theStartFile
    *   the initial selection, or null if none is used
    * @param isOverwriteConfirmed
    *   flag indicating when to confirm file overwrites
    *
    * @return file
    *   the chosen file, or null if none is selected
    */   
   protected File chooseDestinationFile(File theStartFile,
      boolean isOverwriteConfirmed)
   {
      // Declare local variables.
      DestinationFileChooser theChooser = null;
      // The dialog title reuses the check box label, so the check box must already exist.
      String theChooserTitle = getPrintToFileCheckBox().getText();
      String theButtonText = ResourceAdministrator.getLocalizedString(
         "button.ok");
      // This stays null when the dialog is cancelled or closed without approval.
      File theSelectedFile = null;
      
      // Create and configure the destination file chooser.
      theChooser = new DestinationFileChooser(theChooserTitle, theButtonText,
            null, theStartFile, isOverwriteConfirmed);

      // Prompt for the destination file.
      if (theChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      {
         // Retrieve the selected file.
         theSelectedFile = theChooser.getSelectedFile();
      }
      
      // Done.
      return(theSelectedFile);
   }
   
   // Helpers
   
   /**
    * Creates the print to file checkbox with a title based on the given locale.
    * 
    * @param theLocale
    *    locale for the string resource, null for default
    * @return
    *    the check box entitled "Output to File"
    */
   protected JCheckBox createPrintToFileCheckBox(Locale theLocale)
   {
      // Declare local variables.
      String theText = null;
      
      // Determine the printer selection text.
      if (theLocale == null)
         theText = "Output to File";
      else
         theText = ResourceAdministrator.getLocalizedString(
                    "printToFile.title");
      
      // Create the check box.
      return(createPrintToFileCheckBox(theText));
   }
   
   /**
    * Creates the print to file checkbox with the given labeling text.
    * 
    * @param theCheckBoxText
    *    the text for the checkbox title
    * @return
    *    the created check box
    */
   protected JCheckBox createPrintToFileCheckBox(String theCheckBoxText)
   {
      // Create and save the check-box.
      printToFileCheckBox = new JCheckBox(theCheckBoxText);

      // Set the initial enabled state from the default file destination request.
      printToFileCheckBox.setEnabled(RequestFileDestination.getDefaultValue());
      
      // Done.
      return(printToFileCheckBox);
   }

   
   /**
    * Determines the desired destination file, and displays
    * the file chooser dialog when desired.
    *
    * @param thePrintService
    *   the selected printer
    * @param thePrintRequestAttributeSet
    *   current attributes
    * @param isToShowFileChooser
    *   when to engage the file chooser dialog
    *
    * @return selectedFile
    *    the selected destination file, or null if no selection
    */
   protected File getDestinationFile(PrintService thePrintService,
      PrintRequestAttributeSet thePrintRequestAttributeSet,
      boolean isToShowFileChooser)
   {
      // Declare local variables.
      RequestDestinationFile theReqDestinationAttribute = null;
      Destination theDestinationAttribute = null;
      File theStartFile = null;
      File theSelectedFile = null;
      String theStartFilePath = null;
      String theSelectedFileExtension = null;
      boolean isKnownDestinationFile = false;
      
      // The lookup order is a Destination already in the request, then RequestDestinationFile,
      // then the service's default Destination, and finally out.prn relative to the working
      // directory. A failure at any step, such as new File(URI) rejecting a URI that is not a
      // hierarchical file URI, skips the remaining lookups and falls to out.prn.
      try
      {
         // First, check for an existing destination attribute to get the 
         // destination file.
         theDestinationAttribute = (Destination)
              thePrintRequestAttributeSet.get(Destination.class);
         // Based on the result, attempt to create the respective file.
         if (theDestinationAttribute != null)
         {
            theStartFile = new File(theDestinationAttribute.getURI());
            isKnownDestinationFile = true;
         }

         // Check if the destination file is obtained.
         if (!isKnownDestinationFile)
         {
            // Check for a RequestDestinationFile attribute from which the destination
            // file is discernable.
            theReqDestinationAttribute = (RequestDestinationFile)
                  thePrintRequestAttributeSet.get(RequestDestinationFile.class);
            // Based on the result, attempt to create the respective file.
            if (theReqDestinationAttribute != null)
            {
               theStartFile = new File(theReqDestinationAttribute.getURI());
               isKnownDestinationFile = true;
            }
         }
         
         // Check if the destination file is obtained.
         if (!isKnownDestinationFile)
         {
            // As a final step, check the printer for a default Destination attribute.
            // Note that the existence of this attribute does not imply an activation
            // of the print-to-file action for the printer.
            theDestinationAttribute = (Destination) thePrintService.getDefaultAttributeValue(
                  Destination.class);
            // Based on the result, attempt to create the respective file.
            if (theDestinationAttribute != null)
            {
               theStartFile = new File(theDestinationAttribute.getURI());
               isKnownDestinationFile = true;
            }
         }
      }
      catch(Throwable theEx)
      {
         // Continue with the attempt to resolve the destination.
      }
      
      // Check if the start file can be resolved
      if (!isKnownDestinationFile)
      {
         // Default to the out.prn file.
         theStartFile = new File(DEFAULT_DESTINATION_FILE);
         // After this the start file is never null, so without the chooser this method never
         // returns null.
         isKnownDestinationFile = true;
      }
         
      // Without the file chooser, the start file is the result.
      theSelectedFile = theStartFile;

      // Check if file chooser interaction is needed for a final determination
      // of the destination file.
      if (isToShowFileChooser)
      {
         // Check if a specific file extension is selected -- to be applied
         // within the file chooser.
         theSelectedFileExtension = getSelectedFileExtension();
         // The extension chosen in the file type panel is applied only when the chooser is shown.
         // For example, /tmp/out.prn with "pdf" opens the dialog at /tmp/out.pdf. If
         // getCanonicalPath throws, the dialog opens at the unmodified file.
         if (theSelectedFileExtension != null)
         {
            try
            {
               theStartFile = new File(buildNewFileName(
                                       theStartFile.getCanonicalPath(), 
                                       theSelectedFileExtension));
            }
            catch (IOException theEx)
            {
               // Continue by displaying the file chooser dialog with
               // the default start file.
            }
         }
         
         // Interact with the file chooser dialog in order to obtain a final
         // determination of the destination file.
         theSelectedFile = chooseDestinationFile(theStartFile, true);
      }
      
      // Done.
      return(theSelectedFile);
   } 
   

   /**
    * Provides the Check Box for selecting file as the print destination.
    * 
    * @return
    *    the Check Box
    */
   protected JCheckBox getPrintToFileCheckBox()
   {
      return(printToFileCheckBox);
   }
   
   /**
    * Indicates if access to the file system is available.
    * 
    * @return
    *    true iff access to the file system is allowed
    */
   protected static boolean isFileSystemAccessAllowed()
   {
      // Declare local variables.
      SecurityManager theSecurityManager = System.getSecurityManager();
      FilePermission theFilePermission = null;
      boolean isFileAccessAllowed = true;
      
      // Attempt to verify permission to access all files in the
      // fileSystem.
      if (theSecurityManager != null)
      {
         // With no security manager, access is assumed. Otherwise read and write on every file
         // (the "<<ALL FILES>>" target) must be granted; any narrower grant makes checkPermission
         // throw, and the result is false.
         try
         {
            theFilePermission = new FilePermission(
                  "<<ALL FILES>>", "read,write");
            theSecurityManager.checkPermission(theFilePermission);
         }
         catch(SecurityException theEx)
         {
            // Set the resulting flag.
            isFileAccessAllowed = false;
         }
      }
      
      // Done.
      return(isFileAccessAllowed);
   }
   

   
   /**
    * Updates the attribute set based on print-to-file check-box interaction.
    *
    * @param thePrintRequestAttributeSet
    *   the existing attribute set
    * @param isToFile
    *   the status of the check-box
    * @param theDestinationFile
    *   the selected destination file, or null if none 
    * @param isToRemoveRequestDestinationFile
    *   flag requesting further resetting of the request destination file
    */
   protected void updateAttributeSet(PrintRequestAttributeSet 
      thePrintRequestAttributeSet, boolean isToFile, File theDestinationFile,
      boolean isToRemoveRequestDestinationFile)
   {
      // Declare local variables.
      RequestFileDestination theFileDestinationAttribute = null;
      // Each attribute is added only when its value differs, and adding replaces the set's
      // existing attribute of the same category. isToFile true requires a non-null file, because
      // its URI becomes the Destination. With a null file, RequestDestinationFile is removed only
      // when isToRemoveRequestDestinationFile is set; otherwise it survives for later lookups.
      RequestDestinationFile theDestinationFileAttribute = null;
      Destination theDestinationAttribute = null;
      URI theDestinationUri = null;
      
      // Check the current attribute set.
      theFileDestinationAttribute = (RequestFileDestination) 
         thePrintRequestAttributeSet.get(RequestFileDestination.class);
      theDestinationFileAttribute = (RequestDestinationFile) 
         thePrintRequestAttributeSet.get(RequestDestinationFile.class);
      theDestinationAttribute = (Destination) 
         thePrintRequestAttributeSet.get(Destination.class);
      
      // Change the file destination state of the attribute as needed.
      if ((theFileDestinationAttribute == null) ||
          (theFileDestinationAttribute.getValue() != isToFile))
      {
         thePrintRequestAttributeSet.add((isToFile) ? 
            RequestFileDestination.TRUE : RequestFileDestination.FALSE);
      }
      
      // Update the RequestDestinationFile attribute, if a destinationFile
      // is selected.
      if (theDestinationFile != null)
      {
         theDestinationUri = theDestinationFile.toURI();
         // An equal URI leaves the existing attribute in place.
         if ((theDestinationFileAttribute == null) ||
             !theDestinationFileAttribute.getURI().equals(theDestinationUri))
         {
            // Add the destination file attribute, which creates a new
            // destination file or replaces the existing one.
            thePrintRequestAttributeSet.add(new RequestDestinationFile(
                  theDestinationUri));
         }
      }
      else if (isToRemoveRequestDestinationFile && 
               (theDestinationFileAttribute != null))
      {
         // Remove the request destination file attribute.
         thePrintRequestAttributeSet.remove(RequestDestinationFile.class);
      }

      // Update the desintation attribute, when the print-to-file flag
      // is set -- and as enabled by a specific destination file.
      // Otherwise, when the print-to-file flag selection indicates not to print to
      // file -- remove the destination attribute.
      if (isToFile)
      {
         // Only add the destination attribute when the destination URI changes.
         if ((theDestinationAttribute == null) ||
             !theDestinationAttribute.getURI().equals(theDestinationUri))
         {
            // Replace the destination attribute.
            thePrintRequestAttributeSet.add(new Destination(theDestinationUri));
         }
      }
      else
         thePrintRequestAttributeSet.remove(Destination.class);
      
   } 
   
   /**
    * Substitutes the file extension of the old file name witht the new file
    * extension. Neither extension, with the prefix dots, should contain dots.
    * 
    * @param theOldFileName
    *    old file name, with or without extension
    * @param theNewExtension
    *    new extension
    * @return
    *    the new file name -- including extension with prefix dot
    */
   String buildNewFileName(String theOldFileName, String theNewExtension)
   {
      // Declare local variables.
      String theNewFileName = theOldFileName;
      // Only the last dot of the file name counts; a dot in a folder name is ignored. With "pdf",
      // "out.prn" gives "out.pdf", "a.b.prn" gives "a.b.pdf" and "out" gives "out.pdf", while ".prn"
      // (dot at index 0) is returned unchanged.
      int theLastPeriodOndex = theOldFileName.lastIndexOf('.');
      if (theLastPeriodOndex < theOldFileName.lastIndexOf(File.separatorChar))
      {
         theLastPeriodOndex = -1;
      }
      
      // Construct the new file name based on an indexing of the last
      // "." or dot within the old file name.
      if (theLastPeriodOndex > 0)
      {
         // Truncate the last old extension (in full) and append the new extension.
         theNewFileName = theOldFileName.substring(0, theLastPeriodOndex) + '.' + theNewExtension;
      }
      else
      {
         // Check if the old file name contains no dot.
         if (theLastPeriodOndex < 0)
         {
            // Append the new extension to the old file name.
            theNewFileName = theOldFileName + '.' + theNewExtension;
         }
      }
      
      // Done.
      return(theNewFileName);
   }
   

   /**
    * Accessor for the currently selected file extension.
    * 
    * @return
    *    the extension -- without the dot or "." prefix -- or null if none is selected.
    */
   private String getSelectedFileExtension()
   {
      return(selectedFileExtension);
   }

   /**
    * Set up the file output selection panel.
    *
    * @param theCheckBoxText
    *      the text to place upon the check box
    * @param theBorderLayoutConstraint
    *    BorderLayout constraint to apply
    */
   private void initializeContents(String theCheckBoxText,
                                   String theBorderLayoutConstraint)
   {
      // The check box created here is the one every other method reads through
      // getPrintToFileCheckBox.
      setLayout(new BorderLayout());
      add(createPrintToFileCheckBox(theCheckBoxText), theBorderLayoutConstraint);
   }
   
}
